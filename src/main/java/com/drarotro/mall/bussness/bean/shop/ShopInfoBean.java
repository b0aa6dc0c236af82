package com.drarotro.mall.bussness.bean.shop;

import java.io.Serializable;

/**
 * Shop profile holder whose private fields are each exposed through one plain getter and setter,
 * with no validation, derived values or side effects. Each count is stored independently exactly
 * as set, and following stays false until setFollowing is called.
 */
public class ShopInfoBean implements Serializable {

    /**
     * The int counts default to 0 until their setters assign them.
     */
    private int activityCount;
    private int auctionActivitiesCount;
    private String id;
    /**
     * Kept apart from id; the two strings are stored and returned independently of each other.
     */
    private String imMerchantId;
    private String label;
    private String logo;
    private String mallBackground;
    private String merchantType;
    private String name;
    private int registrationActivitiesCount;
    private int rushBuyCount;
    private int skuCount;
    private String slogan;
    //是否关注，true - 已关注，false - 未关注
    private boolean following;

    /**
     * Getters return the stored field directly with no defaulting, so any String field that was
     * never set comes back null.
     */
    public int getActivityCount() {
        return activityCount;
    }

    public int getAuctionActivitiesCount() {
        return auctionActivitiesCount;
    }

    public String getId() {
        return id;
    }

    public String getImMerchantId() {
        return imMerchantId;
    }

    public String getLabel() {
        return label;
    }

    public String getLogo() {
        return logo;
    }

    public String getMallBackground() {
        return mallBackground;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public String getName() {
        return name;
    }

    public int getRegistrationActivitiesCount() {
        return registrationActivitiesCount;
    }

    public int getRushBuyCount() {
        return rushBuyCount;
    }

    public int getSkuCount() {
        return skuCount;
    }

    public String getSlogan() {
        return slogan;
    }

    /**
     * The boolean getter uses the is prefix, which follows the JavaBeans convention for a boolean
     * property.
     */
    public boolean isFollowing() {
        return following;
    }

    /**
     * Setters assign without checks, so negative counts or null strings are stored as given.
     */
    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public void setAuctionActivitiesCount(int auctionActivitiesCount) {
        this.auctionActivitiesCount = auctionActivitiesCount;
    }

    /**
     * This is the only way to change the follow state; the field comment gives true as followed
     * and false as not followed.
     */
    public void setFollowing(boolean following) {
        this.following = following;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImMerchantId(String imMerchantId) {
        this.imMerchantId = imMerchantId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMallBackground(String mallBackground) {
        this.mallBackground = mallBackground;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegistrationActivitiesCount(int registrationActivitiesCount) {
        this.registrationActivitiesCount = registrationActivitiesCount;
    }

    public void setRushBuyCount(int rushBuyCount) {
        this.rushBuyCount = rushBuyCount;
    }

    public void setSkuCount(int skuCount) {
        this.skuCount = skuCount;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }
}
