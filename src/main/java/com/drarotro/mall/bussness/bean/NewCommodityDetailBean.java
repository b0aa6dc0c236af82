/*
 * Holds the detail data of one product: text and image fields, spec groups with their selectable
 * options, labels, and a map from string keys to per-SKU price and stock records. The class and
 * its nested types only store and return values through getters and setters. Every setter assigns
 * its argument as-is without checking or copying it, so lists and the map stay shared with whoever
 * passed them in. The only getter that does not return its field unchanged is getDefaultSku, which
 * substitutes an empty SKU record when none was set. All types implement Serializable, so a
 * product and its nested records can go through Java serialization together.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Fields read as null, zero or false until set; only defaultSku is guarded against null on read.
 */
public class NewCommodityDetailBean implements Serializable {
    private String brand;

    private String bannerImageH5;

    /**
     * Read through getDefaultSku, which never returns null, but setDefaultSku accepts null.
     */
    private SkuMapBean defaultSku;

    private String detailImageH5;

    private String id;

    private String imMerchantId;

    private String name;

    private String params;

    /**
     * Spec groups exactly as given; nothing in this class links their properties to the keys or
     * entries of skuMap.
     */
    private List<SpecsBean> specs;

    private int totalSold;

    /**
     * This class never looks entries up, so the key format is not fixed here; the map reads null
     * until setSkuMap is called.
     */
    private Map<String,SkuMapBean> skuMap;

    private List<LabelsBean> labels;

    private String merchantId; // 卖家ID
    private String merchantName ; // 卖家name

    private boolean follow; // 是否关注

    public String getBannerImageH5() {
        return bannerImageH5;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * When defaultSku is null, a new empty SkuMapBean bound to this product is built on every call
     * and not stored. Two calls therefore return different objects, and values set on that
     * placeholder are lost. Its numeric fields read 0 and its strings null.
     */
    public SkuMapBean getDefaultSku() {
        return defaultSku == null ?  new SkuMapBean() : defaultSku;
    }

    public String getDetailImageH5() {
        return detailImageH5;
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

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getName() {
        return name;
    }

    public String getParams() {
        return params;
    }

    public Map<String,SkuMapBean> getSkuMap() {
        return skuMap;
    }

    public List<SpecsBean> getSpecs() {
        return specs;
    }

    public int getTotalSold() {
        return totalSold;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setBannerImageH5(String bannerImageH5) {
        this.bannerImageH5 = bannerImageH5;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Passing null makes getDefaultSku fall back to a fresh empty record again.
     */
    public void setDefaultSku(SkuMapBean defaultSku) {
        this.defaultSku = defaultSku;
    }

    public void setDetailImageH5(String detailImageH5) {
        this.detailImageH5 = detailImageH5;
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

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * Stores the caller's map itself, so later changes the caller makes to it show through
     * getSkuMap.
     */
    public void setSkuMap(Map<String,SkuMapBean> skuMap) {
        this.skuMap = skuMap;
    }

    /**
     * Keeps the caller's list rather than a copy; the same holds for setLabels.
     */
    public void setSpecs(List<SpecsBean> specs) {
        this.specs = specs;
    }

    public void setTotalSold(int totalSold) {
        this.totalSold = totalSold;
    }

    /**
     * One spec group with an int id, a name and its options. It is static, so it can be created
     * without a product instance.
     */
    public static class SpecsBean implements Serializable {
        private int id;
        private String name;
        private List<PropertiesBean> properties;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<PropertiesBean> getProperties() {
            return properties;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProperties(List<PropertiesBean> properties) {
            this.properties = properties;
        }

        /**
         * One selectable option inside a spec group, identified by an int id and a name.
         */
        public static class PropertiesBean implements Serializable {
            private int id;
            private String name;
            /**
             * Starts as true rather than Java's false default, so an option reads as in stock
             * unless setHasStock(false) is called.
             */
            private boolean hasStock = true;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isHasStock() {
                return hasStock;
            }

            public void setHasStock(boolean hasStock) {
                this.hasStock = hasStock;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * A label attached to the product. Every field, including id, is held as a String.
     */
    public static class LabelsBean implements Serializable {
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
     * Price and stock record for one SKU. It is an inner, non-static class, so each instance holds
     * a reference to its enclosing NewCommodityDetailBean and can only be created through one, as
     * getDefaultSku does. Serializing a record also serializes that enclosing product.
     */
    public class SkuMapBean implements Serializable {
        private String activityId;
        /**
         * The three prices are whole numbers in long fields, so no fractional part is kept. The
         * class does not relate activityPrice, marketPrice and salePrice to each other.
         */
        private long activityPrice;
        private int activityStock; // 活动库存
        private String activityType;
        private String id;
        private String imageUrls;
        private long marketPrice;
        private String properties;
        private String propertyNames;
        private long salePrice;
        /**
         * Sold count and the two stock counts are ints that read 0 until set; nothing here updates
         * one when another changes.
         */
        private int sold;
        private int stock; // 普通商品库存

        public String getActivityId() {
            return activityId;
        }

        public long getActivityPrice() {
            return activityPrice;
        }

        public int getActivityStock() {
            return activityStock;
        }

        public String getActivityType() {
            return activityType;
        }

        public String getId() {
            return id;
        }

        public String getImageUrls() {
            return imageUrls;
        }

        public long getMarketPrice() {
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

        public int getSold() {
            return sold;
        }

        public int getStock() {
            return stock;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setActivityPrice(long activityPrice) {
            this.activityPrice = activityPrice;
        }

        public void setActivityStock(int activityStock) {
            this.activityStock = activityStock;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageUrls(String imageUrls) {
            this.imageUrls = imageUrls;
        }

        public void setMarketPrice(long marketPrice) {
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

        public void setSold(int sold) {
            this.sold = sold;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }
    }

    /**
     * Carries the same twelve fields as SkuMapBean. As a static nested class it needs no enclosing
     * product instance. The two types are unrelated, so values must be copied field by field to
     * move between them.
     */
    public static class DefaultSkuBean implements Serializable{
        private String activityId;
        private long activityPrice;
        private int activityStock; // 活动库存
        private String activityType;
        private String id;
        private String imageUrls;
        private long marketPrice;
        private String properties;
        private String propertyNames;
        /**
         * Like SkuMapBean, prices are long whole numbers and counts are ints, all reading 0 until
         * set.
         */
        private long salePrice;
        private int sold;
        private int stock; // 普通商品库存

        public String getActivityId() {
            return activityId;
        }

        public long getActivityPrice() {
            return activityPrice;
        }

        public int getActivityStock() {
            return activityStock;
        }

        public String getActivityType() {
            return activityType;
        }

        public String getId() {
            return id;
        }

        public String getImageUrls() {
            return imageUrls;
        }

        public long getMarketPrice() {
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

        public int getSold() {
            return sold;
        }

        public int getStock() {
            return stock;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setActivityPrice(long activityPrice) {
            this.activityPrice = activityPrice;
        }

        public void setActivityStock(int activityStock) {
            this.activityStock = activityStock;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageUrls(String imageUrls) {
            this.imageUrls = imageUrls;
        }

        public void setMarketPrice(long marketPrice) {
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

        public void setSold(int sold) {
            this.sold = sold;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }
    }



}
