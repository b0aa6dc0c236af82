package com.drarotro.mall.bussness.bean.usercart;

import java.io.Serializable;
import java.util.List;

/**
 * Public-field holder for one order, with its money amounts, status strings, refund deadlines,
 * express data and its SKU lines.
 */
public class OrderListBean implements Serializable {
    public String id;
    public String name;
    public long redPackage;
    public long createTime;
    public String orderStatusEnum;//订单状态
    public long paymentMoney;
    public String merchantId;
    public List<OrderSkuBean> listSku;
    /**
     * Like the other money fields, expressFee is a long and reads as 0 when it is not set.
     */
    public long expressFee;

    public String arbitrateStatus;//仲裁状态
    public String sessionTime;
    public long cancelEndTime;//取消申请时间
    public long refundApplySuccessEndTime;//退款发货时间
    public long refundExpressEndTime;//退款确货时间
    public long refundSuccessEndTime;//退款成功时间
    public boolean refundFlag;//能否申请退款
    public String specs;
    public String boughtType;
    public String originExpressStatus;
    public long buyerRedPackage;
    public String expressStatus;


    /**
     * A non-static inner class, so each OrderSkuBean instance is bound to an enclosing
     * OrderListBean instance.
     */
    public class OrderSkuBean implements Serializable {
        public String imageUrls;
        public String name;
        public long price;
        public int quality;
        public String specs;
    }
}
