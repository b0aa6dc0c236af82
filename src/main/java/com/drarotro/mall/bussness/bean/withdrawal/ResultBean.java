package com.drarotro.mall.bussness.bean.withdrawal;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Wraps one product result with its attributes and per-SKU data, all held in public fields of
 * non-static inner classes.
 */
public class ResultBean implements Serializable {

    public ResultDataBean result;

    public class ResultDataBean implements Serializable {

        public int id;
        public String name;
        public long minPrice;
        public String img;
        public int minId;
        public List<AttriButeBean> attributeList;
        /**
         * Maps a String key to the stock and price data of one SKU.
         */
        public Map<String, SKUData> skuData;
    }


    public class SKUData implements Serializable {
        public int productId;
        public int stocksNumber;
        /**
         * The price here is a String, while minPrice in ResultDataBean is a long.
         */
        public String price;
    }


    public class AttriButeBean implements Serializable {
        public List<StandardInfoList> standardInfoList;
        public String standardListName;
    }

    public class StandardInfoList implements Serializable {
        public String standardName;
        public int attrValueId;
        /**
         * isSelect is an int and not a boolean, so it reads as 0 when not set.
         */
        public int isSelect;
    }
}
