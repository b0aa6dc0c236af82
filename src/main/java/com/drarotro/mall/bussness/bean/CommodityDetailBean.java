/*
 * Carries the detail of one commodity as a serializable bean. It holds banner and detail image
 * strings for H5 and PC, brand, name, prices and a follow flag, plus nested beans for the activity
 * map, SKU list, specs, labels and merchant info. Each field is private and read or written only
 * through its own getter and setter, with no validation or copying. specs lists the named options
 * with their properties, while skuList holds each concrete SKU with its own prices, stock and
 * property strings; nothing in this class links the two lists.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so any change to the fields of this class or its nested classes
 * changes the computed value and breaks deserialization of instances written earlier.
 */
public class CommodityDetailBean implements Serializable {

    private ActivityMapBean activityMap;
    private String bannerImageH5;
    private String bannerImagePc;
    private String brand;
    private String detailImageH5;
    private String detailImagePc;
    private boolean follow;
    private String id;
    private String imMerchantId;
    private List<LabelsBean> labels;
    private String logoUrl;
    /**
     * marketPrice is a double while salePrice is a long, so arithmetic that mixes the two is done
     * in double. SkuListBean stores its own marketPrice as an int.
     */
    private double marketPrice;
    private MerchantInfoBean merchantInfo;
    private String name;
    private String params;
    private long salePrice;
    /**
     * The getter returns this same list reference, so callers that change it change the bean.
     * Until it is set, the field is null.
     */
    private List<SkuListBean> skuList;
    /**
     * Each SpecsBean is one named option group holding its own list of PropertiesBean values.
     */
    private List<SpecsBean> specs;

    public ActivityMapBean getActivityMap() {
        return activityMap;
    }

    public String getBannerImageH5() {
        return bannerImageH5;
    }

    public String getBannerImagePc() {
        return bannerImagePc;
    }

    public String getBrand() {
        return brand;
    }

    public String getDetailImageH5() {
        return detailImageH5;
    }

    public String getDetailImagePc() {
        return detailImagePc;
    }

    public String getId() {
        return id;
    }

    public String getImMerchantId() {
        return imMerchantId;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public MerchantInfoBean getMerchantInfo() {
        return merchantInfo;
    }

    public String getName() {
        return name;
    }

    public String getParams() {
        return params;
    }

    public long getSalePrice() {
        return salePrice;
    }

    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    public List<SpecsBean> getSpecs() {
        return specs;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setActivityMap(ActivityMapBean activityMap) {
        this.activityMap = activityMap;
    }

    public void setBannerImageH5(String bannerImageH5) {
        this.bannerImageH5 = bannerImageH5;
    }

    public void setBannerImagePc(String bannerImagePc) {
        this.bannerImagePc = bannerImagePc;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDetailImageH5(String detailImageH5) {
        this.detailImageH5 = detailImageH5;
    }

    public void setDetailImagePc(String detailImagePc) {
        this.detailImagePc = detailImagePc;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImMerchantId(String imMerchantId) {
        this.imMerchantId = imMerchantId;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setMerchantInfo(MerchantInfoBean merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setSalePrice(long salePrice) {
        this.salePrice = salePrice;
    }

    public void setSkuList(List<SkuListBean> skuList) {
        this.skuList = skuList;
    }

    public void setSpecs(List<SpecsBean> specs) {
        this.specs = specs;
    }

    /**
     * Has the same shape as CommodityActivityDetailBean.ActivityMapBean but is a separate class,
     * so values cannot be assigned across the two beans without copying.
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
         * Shares its id, sessions and type fields with DAILYAUCTIONBean and SNAPUPBean, but each
         * kind keeps its own session class.
         */
        public static class BARGAINBean implements Serializable{
            private String id;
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
             * Ties a session id to a sessionTime string and a skuId. The skuId is stored as set
             * and is not checked against skuList.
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
         * Has the same fields as the other kinds, with sessions typed to SessionsBeanX.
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
             * Has the same three string fields as the other session classes, each passed through
             * unchanged.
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
         * Has the same fields as the other kinds, with sessions typed to SessionsBean.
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
             * Has the same shape as SessionsBeanX and SessionsBeanXX but is a distinct type.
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
     * One concrete SKU. properties and propertyNames are single Strings kept exactly as given,
     * with no parsing into lists.
     */
    public static class SkuListBean implements Serializable{
        private String id;
        private String imageUrls;
        /**
         * Held as an int, so its range tops out at 2,147,483,647, while salePrice beside it is a
         * long.
         */
        private int marketPrice;
        private String properties;
        private String propertyNames;
        private long salePrice;
        /**
         * Starts at 0 and is stored without any bounds check, so the setter also accepts negative
         * values unchanged.
         */
        private int stock;

        public String getId() {
            return id;
        }

        public String getImageUrls() {
            return imageUrls;
        }

        public int getMarketPrice() {
            return marketPrice;
        }

        public String getProperties() {
            return properties;
        }

        public String getPropertyNames() {
            return propertyNames;
        }

        public long getSalePrice() {
            return salePrice;
        }

        public int getStock() {
            return stock;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageUrls(String imageUrls) {
            this.imageUrls = imageUrls;
        }

        public void setMarketPrice(int marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setProperties(String properties) {
            this.properties = properties;
        }

        public void setPropertyNames(String propertyNames) {
            this.propertyNames = propertyNames;
        }

        public void setSalePrice(long salePrice) {
            this.salePrice = salePrice;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }
    }

    /**
     * An option group with an id, a name and the list of PropertiesBean values that can be chosen
     * within it.
     */
    public static class SpecsBean implements Serializable{
        private String id;
        private String name;
        private List<PropertiesBean> properties;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<PropertiesBean> getProperties() {
            return properties;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProperties(List<PropertiesBean> properties) {
            this.properties = properties;
        }

        /**
         * Each property is just an id and a display name, with no price or stock of its own.
         */
        public static class PropertiesBean implements Serializable{
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Has the same fields as the LabelsBean in CommodityActivityDetailBean but is not
     * interchangeable with it.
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
     * Its counts are ints defaulting to 0, and its strings default to null until set.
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
}
