package com.drarotro.mall.bussness.bean.shoppingcart;

import java.io.Serializable;
import java.util.List;

/**
 * Keyword search result holder that groups fixed-price products, three lists of activity goods and
 * merchant groups, plus a searchAfter string. The nested classes are inner rather than static, so
 * each instance is tied to an enclosing KeyWordSearchBean and cannot be created without one.
 * Merchants reuses FixedPriceSpus for its spuList.
 */
public class KeyWordSearchBean implements Serializable {
    public String searchAfter;
    public List<FixedPriceSpus> fixedPriceSpus;
    /**
     * bargainSkus, auctionSkus and snapUpSkus share one element type; the field comments tie each
     * price and count field to a particular activity type.
     */
    public List<KeyWordGoodsBean> bargainSkus;
    public List<KeyWordGoodsBean> auctionSkus;
    public List<KeyWordGoodsBean> snapUpSkus;
    public List<Merchants> merchants;

    /**
     * As a non-static inner class, each instance holds an implicit reference to its enclosing
     * bean, and Java serialization writes that bean along with it.
     */
    public class KeyWordGoodsBean implements Serializable {

        public int snapUpCount;//秒抢已抢数量

        public String skuId; //商品id
        public String skuName; //商品名称
        public String logoUrl; //商品图片
        public String activityType;//活动类型，REGISTRATION:报名, AUCTION:拍卖, RUSH_BUY:秒抢
        public long startingPrice;//起拍价（拍卖）
        public long endTime; //出价时间，活动时间(秒抢), 这个时间不是这轮秒抢/拍卖的结束时间

        public int targetCount; //参与人数，活动下限（ACTIVITY_TYPE_REGISTRATION）
        public long bottomPrice;//底价,砍价底价（ACTIVITY_TYPE_BARGAIN）
        public long marketPrice;//市场价
        public long salePrice;//销售价
        public long snapUpPrice;//秒抢价格
        public long highestPrice;//最高出价,砍价起始价格（ACTIVITY_TYPE_BARGAIN）

        public long perCutPrice;//每次砍价金额,每次帮砍价格（ACTIVITY_TYPE_BARGAIN）
        public long perPeople;//可助力好友人数,砍价出价人数（ACTIVITY_TYPE_BARGAIN）
        public long applyCount;//报名参加人数,出价记录（ACTIVITY_TYPE_REGISTRATION, ACTIVITY_TYPE_AUCTION）
        public String sessionTime;//秒抢所属场次

        //当前登录用户id和本活动的唯一标识规则（如：商品spu，那就是这个spu的id）生成的唯一id(标识用户参与本活动的记录id)
        public String sessionId;  //自定义字段

        public String activityId;  // 自定义字段
        public String merchantLabel;  // 自定义字段
    }

    /**
     * Also used as the element type of Merchants.spuList, so one shape serves both top-level and
     * per-merchant products.
     */
    public class FixedPriceSpus implements Serializable {
        public String spuId; //商品id
        public String spuName; //商品名称
        public String spuLogoUrl; //商品图片
        public long marketPrice;//市场价
        public long minPrice;//销售价
        public List<String> labels;
        public long sold;
    }

    /**
     * Each entry pairs merchant details with that merchant's own product list.
     */
    public class Merchants implements Serializable {
        public String merchant;
        public String merchantId;
        public String merchantLabel;
        public String merchantLogoUrl;
        public List<FixedPriceSpus> spuList;
    }
}
