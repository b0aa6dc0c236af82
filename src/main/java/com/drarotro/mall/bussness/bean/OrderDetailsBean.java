/*
 * Holds the full detail of one order. It covers the seller's identity and address, the overall
 * status and payment, a logistics record with its tracking steps, and a list of sub-order lines.
 * Those lines carry prices, cash-back and red-package amounts, refund state and deadline
 * timestamps. Every class here is a plain holder: getters return fields unchanged, and setters
 * assign without checks or copies, so lists passed in stay shared with the caller. Money and most
 * times are longs, while sessionTime and paymentTime are strings and refundAmount is an int. All
 * nested types are static and Serializable.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level order record. The lines in detailVoList carry their own id, status and parentId, which
 * this class never checks against its own id or status.
 */
public class OrderDetailsBean implements Serializable {

    private String boughtType;
    private long createTime;
    private List<DetailVoListBean> detailVoList;
    private String id;
    private String imMerchantId;
    /**
     * Null until set, and nothing here supplies an empty record as
     * NewCommodityDetailBean.getDefaultSku does, so callers must check before reading its fields.
     * The same holds for mobileMerchantAddressVo.
     */
    private LogisticsVoBean logisticsVo; //物流
    private String merchantId; // 卖家ID
    private MobileMerchantAddressVoBean mobileMerchantAddressVo;
    private String name;//卖家名称
    private String orderStatusEnum;
    private String originExpressStatus;
    /**
     * A long, so no fractional part is kept. OrderBean holds paymentMoney as a float, so copying
     * from it into this field needs an explicit cast.
     */
    private long paymentMoney;
    /**
     * Kept as text, not a long like createTime, and this class does not parse it.
     */
    private String  sessionTime;

    public String getBoughtType() {
        return boughtType;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the stored list itself, possibly null, so changes made through it reach this bean.
     */
    public List<DetailVoListBean> getDetailVoList() {
        return detailVoList;
    }

    public String getId() {
        return id;
    }

    public String getImMerchantId() {
        return imMerchantId;
    }

    public LogisticsVoBean getLogisticsVo() {
        return logisticsVo;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public MobileMerchantAddressVoBean getMobileMerchantAddressVo() {
        return mobileMerchantAddressVo;
    }

    public String getName() {
        return name;
    }

    public String getOrderStatusEnum() {
        return orderStatusEnum;
    }

    public String getOriginExpressStatus() {
        return originExpressStatus;
    }

    public long getPaymentMoney() {
        return paymentMoney;
    }

    public String getSessionTime() {
        return sessionTime;
    }

    public void setBoughtType(String boughtType) {
        this.boughtType = boughtType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDetailVoList(List<DetailVoListBean> detailVoList) {
        this.detailVoList = detailVoList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImMerchantId(String imMerchantId) {
        this.imMerchantId = imMerchantId;
    }

    public void setLogisticsVo(LogisticsVoBean logisticsVo) {
        this.logisticsVo = logisticsVo;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMobileMerchantAddressVo(MobileMerchantAddressVoBean mobileMerchantAddressVo) {
        this.mobileMerchantAddressVo = mobileMerchantAddressVo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderStatusEnum(String orderStatusEnum) {
        this.orderStatusEnum = orderStatusEnum;
    }

    public void setOriginExpressStatus(String originExpressStatus) {
        this.originExpressStatus = originExpressStatus;
    }

    public void setPaymentMoney(long paymentMoney) {
        this.paymentMoney = paymentMoney;
    }

    public void setSessionTime(String sessionTime) {
        this.sessionTime = sessionTime;
    }

    /**
     * Address record tied to a merchant id: address text, contact name and phone, postal code and
     * a label.
     */
    public static class MobileMerchantAddressVoBean implements Serializable{

        private String address;
        private String content;
        /**
         * A boxed Boolean, so it can be null as well as true or false. Unboxing a null value, as
         * in if (bean.getDefaultAddress()), throws NullPointerException.
         */
        private Boolean defaultAddress;
        private String label;
        private String merchantId;
        private String phone;
        private String postalCode;
        private String userName;

        public String getAddress() {
            return address;
        }

        public String getContent() {
            return content;
        }

        public Boolean getDefaultAddress() {
            return defaultAddress;
        }

        public String getLabel() {
            return label;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getPhone() {
            return phone;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getUserName() {
            return userName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDefaultAddress(Boolean defaultAddress) {
            this.defaultAddress = defaultAddress;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * One sub-order line with its own id, status, money amounts and deadline timestamps. Each
     * field is set on its own and none is computed from the others, so total, orderMoney and
     * paymentMoney are not kept consistent here.
     */
    public static class DetailVoListBean implements Serializable {

        private String activityName; //活动 名称

        private String boughtType;
        /**
         * buyerCashBack and cashBack are separate fields, and nothing here derives one from the
         * other; the same holds for buyerRedPackage and redPackage.
         */
        private long buyerCashBack;// 用户实际返现金额
        private long buyerRedPackage; //用户实际获得红包金额

        /**
         * The end-time fields are plain longs that read 0 when never set. This class compares none
         * of them with the current time.
         */
        private long cancelEndTime;// 取消订单结束时间
        private long cashBack;//返现金额
        private long commentEndTime;// 评论结束时间
        private long createTime; // 创建时间

        /**
         * Kept apart from the totals; nothing here adds it into total, orderMoney or paymentMoney.
         */
        private long expressFee; // 运费
        private String id;

        private String imageUrls; // 图片信息

        private String merchantName; // 卖家name

        private String name; //商品标题
        private String orderCashBackStatus;//订单返现状态
        private long  orderMoney; // 订单支付金额

        private String orderStatusEnum; // 子订单状态

        /**
         * Links the line to a parent order id as text, without any check against
         * OrderDetailsBean.id.
         */
        private String parentId;//子订单父ID
        private String paymentMethod; //支付方式

        private long  paymentMoney; //子订单 支付金额

        /**
         * Text, unlike createTime and the other long times.
         */
        private String paymentTime;
        private String pictures; //图片地址
        /**
         * A long unit price; no product of price and quality is computed in this class.
         */
        private long price;

        /**
         * A primitive int that defaults to 0 when never set.
         */
        private int quality; // 数量
        private long redPackage;//物流红包
        private String redPackageStatus;

        /**
         * An int, unlike the long money fields around it, so it tops out at 2147483647. A long
         * amount must be cast down to store here, which drops bits beyond the int range.
         */
        private int refundAmount; //可退金额

        private long refundApplySuccessEndTime;//申请成功后结束时间
        private long refundExpressEndTime; //申请退货,填写物流单号后结束时间

        /**
         * A primitive, so an unset flag reads false and refunds look unavailable until the flag is
         * set true.
         */
        private boolean refundFlag; //是否可以申请退款
        private long refundSuccessEndTime;//退款成功后结束时间
        private String remark;

        private long signEndTime; //签收后结束时间
        private long signingTime; // 签收时间

        private String skuId;
        private String specs; //规格值

        private String spuId;
        private long total; // 订单实际支付金额

        public String getActivityName() {
            return activityName;
        }

        public String getBoughtType() {
            return boughtType;
        }

        public long getBuyerCashBack() {
            return buyerCashBack;
        }

        public long getBuyerRedPackage() {
            return buyerRedPackage;
        }

        public long getCancelEndTime() {
            return cancelEndTime;
        }

        public long getCashBack() {
            return cashBack;
        }

        public long getCommentEndTime() {
            return commentEndTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getExpressFee() {
            return expressFee;
        }

        public String getId() {
            return id;
        }

        public String getImageUrls() {
            return imageUrls;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getName() {
            return name;
        }

        public String getOrderCashBackStatus() {
            return orderCashBackStatus;
        }

        public long getOrderMoney() {
            return orderMoney;
        }

        public String getOrderStatusEnum() {
            return orderStatusEnum;
        }

        public String getParentId() {
            return parentId;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public long getPaymentMoney() {
            return paymentMoney;
        }

        public String getPaymentTime() {
            return paymentTime;
        }

        public String getPictures() {
            return pictures;
        }

        public long getPrice() {
            return price;
        }

        public int getQuality() {
            return quality;
        }

        public long getRedPackage() {
            return redPackage;
        }

        public String getRedPackageStatus() {
            return redPackageStatus;
        }

        public int getRefundAmount() {
            return refundAmount;
        }

        public long getRefundApplySuccessEndTime() {
            return refundApplySuccessEndTime;
        }

        public long getRefundExpressEndTime() {
            return refundExpressEndTime;
        }

        public long getRefundSuccessEndTime() {
            return refundSuccessEndTime;
        }

        public String getRemark() {
            return remark;
        }

        public long getSignEndTime() {
            return signEndTime;
        }

        public long getSigningTime() {
            return signingTime;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getSpecs() {
            return specs;
        }

        public String getSpuId() {
            return spuId;
        }

        public long getTotal() {
            return total;
        }

        public boolean isRefundFlag() {
            return refundFlag;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setBoughtType(String boughtType) {
            this.boughtType = boughtType;
        }

        public void setBuyerCashBack(long buyerCashBack) {
            this.buyerCashBack = buyerCashBack;
        }

        public void setBuyerRedPackage(long buyerRedPackage) {
            this.buyerRedPackage = buyerRedPackage;
        }

        public void setCancelEndTime(long cancelEndTime) {
            this.cancelEndTime = cancelEndTime;
        }

        public void setCashBack(long cashBack) {
            this.cashBack = cashBack;
        }

        public void setCommentEndTime(long commentEndTime) {
            this.commentEndTime = commentEndTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setExpressFee(long expressFee) {
            this.expressFee = expressFee;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageUrls(String imageUrls) {
            this.imageUrls = imageUrls;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderCashBackStatus(String orderCashBackStatus) {
            this.orderCashBackStatus = orderCashBackStatus;
        }

        public void setOrderMoney(long orderMoney) {
            this.orderMoney = orderMoney;
        }

        public void setOrderStatusEnum(String orderStatusEnum) {
            this.orderStatusEnum = orderStatusEnum;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public void setPaymentMoney(long paymentMoney) {
            this.paymentMoney = paymentMoney;
        }

        public void setPaymentTime(String paymentTime) {
            this.paymentTime = paymentTime;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public void setRedPackage(long redPackage) {
            this.redPackage = redPackage;
        }

        public void setRedPackageStatus(String redPackageStatus) {
            this.redPackageStatus = redPackageStatus;
        }

        /**
         * Takes an int, so callers holding a long amount must cast explicitly.
         */
        public void setRefundAmount(int refundAmount) {
            this.refundAmount = refundAmount;
        }

        public void setRefundApplySuccessEndTime(long refundApplySuccessEndTime) {
            this.refundApplySuccessEndTime = refundApplySuccessEndTime;
        }

        public void setRefundExpressEndTime(long refundExpressEndTime) {
            this.refundExpressEndTime = refundExpressEndTime;
        }

        public void setRefundFlag(boolean refundFlag) {
            this.refundFlag = refundFlag;
        }

        public void setRefundSuccessEndTime(long refundSuccessEndTime) {
            this.refundSuccessEndTime = refundSuccessEndTime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSignEndTime(long signEndTime) {
            this.signEndTime = signEndTime;
        }

        public void setSigningTime(long signingTime) {
            this.signingTime = signingTime;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSpecs(String specs) {
            this.specs = specs;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }

        public void setTotal(long total) {
            this.total = total;
        }
    }

    /**
     * Shipment record with carrier, tracking id, receiver details and a list of tracking steps in
     * the order the list was given.
     */
    public static class LogisticsVoBean implements Serializable {
        private String company;
        private String content;
        private String description;
        private String expressId;
        /**
         * Null until set; getList returns the stored list itself, so callers iterating it must
         * handle null.
         */
        private List<ListBean> list;

        /**
         * Receiver name, phone and address are kept here apart from MobileMerchantAddressVoBean,
         * which is tied to a merchant id.
         */
        private String receiveAddress;
        private String receivePhone;

        private String receiveUser;

        public String getCompany() {
            return company;
        }

        public String getContent() {
            return content;
        }

        public String getDescription() {
            return description;
        }

        public String getExpressId() {
            return expressId;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public String getReceivePhone() {
            return receivePhone;
        }

        public String getReceiveUser() {
            return receiveUser;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExpressId(String expressId) {
            this.expressId = expressId;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setReceiveAddress(String receiveAddress) {
            this.receiveAddress = receiveAddress;
        }

        public void setReceivePhone(String receivePhone) {
            this.receivePhone = receivePhone;
        }

        public void setReceiveUser(String receiveUser) {
            this.receiveUser = receiveUser;
        }

        /**
         * One tracking step. Every field, including time, ftime and statusCode, is a String, and
         * nothing here parses or orders them.
         */
        public static class ListBean implements Serializable{
            private String areaCode;

            private String areaName;

            private String context;
            private String ftime;

            private String status;
            private String statusCode;

            private String time;

            public String getAreaCode() {
                return areaCode;
            }

            public String getAreaName() {
                return areaName;
            }

            public String getContext() {
                return context;
            }

            public String getFtime() {
                return ftime;
            }

            public String getStatus() {
                return status;
            }

            public String getStatusCode() {
                return statusCode;
            }

            public String getTime() {
                return time;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public void setFtime(String ftime) {
                this.ftime = ftime;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatusCode(String statusCode) {
                this.statusCode = statusCode;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
