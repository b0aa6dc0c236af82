/*
 * Carries the detail of one commodity inside an activity as a serializable bean. It holds prices,
 * times, counts and flags, plus nested beans for the activity map, labels, merchant info and
 * phases. Each field is private and read or written only through its own getter and setter, which
 * pass the value straight through with no check, copy or derived value, so the object holds
 * whatever was last set. Each nested type is static and implements Serializable, which Java
 * serialization needs for the whole object graph to be written. Unset references stay null,
 * numbers 0 and flags false.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping any field changes that value, and instances serialized before the change then fail
 * to deserialize with InvalidClassException.
 */
public class CommodityActivityDetailBean implements Serializable {

    /**
     * Groups activity entries by kind into three separate lists. The map itself may be null, and
     * so may each list inside it, so a reader has to check both levels before iterating.
     */
    private ActivityMapBean activityMap;
    private boolean applied;
    private int applyCount;
    /**
     * Held as a long like startTime, endTime and auctionStartTime. The bean never compares these
     * times with one another, so any ordering between them, such as this one falling before
     * startTime, is up to whoever fills the bean.
     */
    private long applyEndTime;//商家保证金支付结束时间
    /**
     * Like every price in this class it is a long, so it has no fractional part. Only
     * redPackageRate and settlementRate are doubles.
     */
    private long applyFee;
    private long auctionStartTime;//拍卖活动开始时间
    private String bannerImageH5;
    private long bottomPrice;
    private String detailImageH5;
    private long endTime;
    private boolean follow;
    private String imMerchantId;
    /**
     * A single String rather than a list, so several URLs, if present, stay in one value exactly
     * as set. The bean does no splitting or parsing of it.
     */
    private String imageUrls;
    /**
     * The getter and setter hand the same List reference through. Adding to or removing from the
     * returned list therefore changes this bean's labels directly.
     */
    private List<LabelsBean> labels;
    private long marketPrice;
    private MerchantInfoBean merchantInfo;
    private String params;
    private long perCutPrice;
    private int perPeople;
    /**
     * Each PhasesBean pairs a peopleCount with a price. The list keeps whatever order it was set
     * with and is not sorted or validated here.
     */
    private List<PhasesBean> phases;
    /**
     * A list of strings here, unlike the single-String propertyNames field of
     * CommodityDetailBean.SkuListBean, so a value of one cannot be assigned to the other without
     * conversion.
     */
    private List<String> propertyNames;
    private double redPackageRate;
    private long salePrice;
    /**
     * sessionId and sessionTime are both Strings, while startTime and endTime are longs. The bean
     * does not parse sessionTime or relate it to the numeric times.
     */
    private String sessionId;
    private String sessionTime;
    private double settlementRate;
    private String skuId;
    private String skuName;
    /**
     * snapUpCount is an int that starts at 0, so an unset count and a real zero look the same to
     * readers.
     */
    private int snapUpCount;
    private boolean snapUpped;
    private String spuId;
    private long startTime;
    private long startingPrice;

    public ActivityMapBean getActivityMap() {
        return activityMap;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public long getApplyEndTime() {
        return applyEndTime;
    }

    public long getApplyFee() {
        return applyFee;
    }

    public long getAuctionStartTime() {
        return auctionStartTime;
    }

    public String getBannerImageH5() {
        return bannerImageH5;
    }

    public long getBottomPrice() {
        return bottomPrice;
    }

    public String getDetailImageH5() {
        return detailImageH5;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getImMerchantId() {
        return imMerchantId;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public long getMarketPrice() {
        return marketPrice;
    }

    public MerchantInfoBean getMerchantInfo() {
        return merchantInfo;
    }

    public String getParams() {
        return params;
    }

    public long getPerCutPrice() {
        return perCutPrice;
    }

    public int getPerPeople() {
        return perPeople;
    }

    public List<PhasesBean> getPhases() {
        return phases;
    }

    public List<String> getPropertyNames() {
        return propertyNames;
    }

    public double getRedPackageRate() {
        return redPackageRate;
    }

    public long getSalePrice() {
        return salePrice;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionTime() {
        return sessionTime;
    }

    public double getSettlementRate() {
        return settlementRate;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public int getSnapUpCount() {
        return snapUpCount;
    }

    public String getSpuId() {
        return spuId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStartingPrice() {
        return startingPrice;
    }

    /**
     * Boolean properties use the JavaBeans "is" prefix, which makes their property names applied,
     * follow and snapUpped rather than getApplied and so on.
     */
    public boolean isApplied() {
        return applied;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isSnapUpped() {
        return snapUpped;
    }

    public void setActivityMap(ActivityMapBean activityMap) {
        this.activityMap = activityMap;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setApplyEndTime(long applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public void setApplyFee(long applyFee) {
        this.applyFee = applyFee;
    }

    public void setAuctionStartTime(long auctionStartTime) {
        this.auctionStartTime = auctionStartTime;
    }

    public void setBannerImageH5(String bannerImageH5) {
        this.bannerImageH5 = bannerImageH5;
    }

    public void setBottomPrice(long bottomPrice) {
        this.bottomPrice = bottomPrice;
    }

    public void setDetailImageH5(String detailImageH5) {
        this.detailImageH5 = detailImageH5;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setImMerchantId(String imMerchantId) {
        this.imMerchantId = imMerchantId;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    public void setMarketPrice(long marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setMerchantInfo(MerchantInfoBean merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setPerCutPrice(long perCutPrice) {
        this.perCutPrice = perCutPrice;
    }

    public void setPerPeople(int perPeople) {
        this.perPeople = perPeople;
    }

    public void setPhases(List<PhasesBean> phases) {
        this.phases = phases;
    }

    public void setPropertyNames(List<String> propertyNames) {
        this.propertyNames = propertyNames;
    }

    public void setRedPackageRate(double redPackageRate) {
        this.redPackageRate = redPackageRate;
    }

    public void setSalePrice(long salePrice) {
        this.salePrice = salePrice;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionTime(String sessionTime) {
        this.sessionTime = sessionTime;
    }

    public void setSettlementRate(double settlementRate) {
        this.settlementRate = settlementRate;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setSnapUpCount(int snapUpCount) {
        this.snapUpCount = snapUpCount;
    }

    public void setSnapUpped(boolean snapUpped) {
        this.snapUpped = snapUpped;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStartingPrice(long startingPrice) {
        this.startingPrice = startingPrice;
    }

    /**
     * Holds one list per activity kind under upper-case field names, with accessors named to
     * match, for example getDAILY_AUCTION. The three lists are independent: a commodity can have
     * entries in any, all or none of them, and nothing here keeps them in step.
     */
    public static class ActivityMapBean implements Serializable{
        private List<BARGAINBean> BARGAIN;
        private List<DAILYAUCTIONBean> DAILY_AUCTION;
        private List<SNAPUPBean> SNAP_UP;

        public List<BARGAINBean> getBARGAIN() {
            return BARGAIN;
        }

        public List<DAILYAUCTIONBean> getDAILY_AUCTION() {
            return DAILY_AUCTION;
        }

        public List<SNAPUPBean> getSNAP_UP() {
            return SNAP_UP;
        }

        public void setBARGAIN(List<BARGAINBean> BARGAIN) {
            this.BARGAIN = BARGAIN;
        }

        public void setDAILY_AUCTION(List<DAILYAUCTIONBean> DAILY_AUCTION) {
            this.DAILY_AUCTION = DAILY_AUCTION;
        }

        public void setSNAP_UP(List<SNAPUPBean> SNAP_UP) {
            this.SNAP_UP = SNAP_UP;
        }

        /**
         * BARGAINBean, DAILYAUCTIONBean and SNAPUPBean share the same fields (id, sessions and
         * type), but they are separate classes. An entry of one kind therefore cannot be placed in
         * another kind's list without copying it field by field.
         */
        public static class BARGAINBean implements Serializable{
            private String id;
            /**
             * Holds sessions as SessionsBeanXX, which is a different type from the SessionsBeanX
             * and SessionsBean used by the other two kinds.
             */
            private List<SessionsBeanXX> sessions;
            private String type;

            public String getId() {
                return id;
            }

            public List<SessionsBeanXX> getSessions() {
                return sessions;
            }

            public String getType() {
                return type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSessions(List<SessionsBeanXX> sessions) {
                this.sessions = sessions;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Each session ties an id to a sessionTime string and a skuId, stored exactly as set.
             * The session classes of the three kinds have the same shape but are distinct types.
             */
            public static class SessionsBeanXX implements Serializable{
                private String id;
                private String sessionTime;
                private String skuId;

                public String getId() {
                    return id;
                }

                public String getSessionTime() {
                    return sessionTime;
                }

                public String getSkuId() {
                    return skuId;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setSessionTime(String sessionTime) {
                    this.sessionTime = sessionTime;
                }

                public void setSkuId(String skuId) {
                    this.skuId = skuId;
                }
            }
        }

        /**
         * Has the same shape as BARGAINBean, but its sessions list is typed to SessionsBeanX.
         */
        public static class DAILYAUCTIONBean implements Serializable{
            private String id;
            private List<SessionsBeanX> sessions;
            private String type;

            public String getId() {
                return id;
            }

            public List<SessionsBeanX> getSessions() {
                return sessions;
            }

            public String getType() {
                return type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSessions(List<SessionsBeanX> sessions) {
                this.sessions = sessions;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Has the same three string fields as the other session classes and no logic of its
             * own.
             */
            public static class SessionsBeanX implements Serializable{
                private String id;
                private String sessionTime;
                private String skuId;

                public String getId() {
                    return id;
                }

                public String getSessionTime() {
                    return sessionTime;
                }

                public String getSkuId() {
                    return skuId;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setSessionTime(String sessionTime) {
                    this.sessionTime = sessionTime;
                }

                public void setSkuId(String skuId) {
                    this.skuId = skuId;
                }
            }
        }

        /**
         * Has the same shape as the other two kinds, but its sessions list is typed to
         * SessionsBean.
         */
        public static class SNAPUPBean implements Serializable{
            private String id;
            private List<SessionsBean> sessions;
            private String type;

            public String getId() {
                return id;
            }

            public List<SessionsBean> getSessions() {
                return sessions;
            }

            public String getType() {
                return type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSessions(List<SessionsBean> sessions) {
                this.sessions = sessions;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Has the same three string fields as SessionsBeanX and SessionsBeanXX, each stored
             * unchanged.
             */
            public static class SessionsBean implements Serializable{
                private String id;
                private String sessionTime;
                private String skuId;

                public String getId() {
                    return id;
                }

                public String getSessionTime() {
                    return sessionTime;
                }

                public String getSkuId() {
                    return skuId;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setSessionTime(String sessionTime) {
                    this.sessionTime = sessionTime;
                }

                public void setSkuId(String skuId) {
                    this.skuId = skuId;
                }
            }
        }
    }

    /**
     * Has the same four string fields as CommodityDetailBean.LabelsBean, but it is a distinct
     * class, so moving a label between the two beans needs a field-by-field copy.
     */
    public static class LabelsBean implements Serializable{
        private String description;
        private String iconUrl;
        private String id;
        private String name;

        public String getDescription() {
            return description;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * activityCount and spuCount are ints that start at 0, so a missing count cannot be told apart
     * from a real zero.
     */
    public static class MerchantInfoBean implements Serializable{
        private int activityCount;
        private String code;
        private String id;
        private String label;
        private String logoUrl;
        private String name;
        private int spuCount;

        public int getActivityCount() {
            return activityCount;
        }

        public String getCode() {
            return code;
        }

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getName() {
            return name;
        }

        public int getSpuCount() {
            return spuCount;
        }

        public void setActivityCount(int activityCount) {
            this.activityCount = activityCount;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSpuCount(int spuCount) {
            this.spuCount = spuCount;
        }
    }

    /**
     * price is a long and peopleCount an int. Nothing here enforces any relation between phases,
     * such as counts that rise from one phase to the next.
     */
    public static class PhasesBean implements Serializable{
        private int peopleCount;
        private long price;

        public int getPeopleCount() {
            return peopleCount;
        }

        public long getPrice() {
            return price;
        }

        public void setPeopleCount(int peopleCount) {
            this.peopleCount = peopleCount;
        }

        public void setPrice(long price) {
            this.price = price;
        }
    }
}
