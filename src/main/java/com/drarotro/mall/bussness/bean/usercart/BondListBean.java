/*
 * Carries one order-like record with a name, id, money amounts, session time, status text and a
 * list of SKU lines, through private fields with plain getters and setters. The data flows in only
 * through the setters and out through the getters, with no checks, so any value, null included, is
 * stored as given. The SKU lines use the static nested ListSkuBean, which can be built without an
 * outer instance. Both classes implement Serializable.
 */
package com.drarotro.mall.bussness.bean.usercart;

import java.io.Serializable;
import java.util.List;

public class BondListBean implements Serializable {
    private String name;
    private String id;
    private String boughtType;
    /**
     * redPackage and paymentMoney are longs, so they read as 0 until set, while the String fields
     * read as null.
     */
    private long redPackage;
    private long paymentMoney;
    private String sessionTime;
    private String orderStatusEnum;
    private List<ListSkuBean> listSku;

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBoughtType(String boughtType) {
        this.boughtType = boughtType;
    }

    public void setRedPackage(long redPackage) {
        this.redPackage = redPackage;
    }

    public void setPaymentMoney(long paymentMoney) {
        this.paymentMoney = paymentMoney;
    }

    public void setSessionTime(String sessionTime) {
        this.sessionTime = sessionTime;
    }

    public void setOrderStatusEnum(String orderStatusEnum) {
        this.orderStatusEnum = orderStatusEnum;
    }

    /**
     * Stores the caller's list reference as is, with no copy, so later changes the caller makes to
     * that list show through getListSku.
     */
    public void setListSku(List<ListSkuBean> listSku) {
        this.listSku = listSku;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getBoughtType() {
        return boughtType;
    }

    public long getRedPackage() {
        return redPackage;
    }

    public long getPaymentMoney() {
        return paymentMoney;
    }

    public String getSessionTime() {
        return sessionTime;
    }

    public String getOrderStatusEnum() {
        return orderStatusEnum;
    }

    public List<ListSkuBean> getListSku() {
        return listSku;
    }

    /**
     * Static nested, so a ListSkuBean can be created and serialized on its own without an
     * enclosing BondListBean.
     */
    public static class ListSkuBean implements Serializable {
        private String imageUrls;
        private String name;
        private long price;
        private int quality;

        public void setImageUrls(String imageUrls) {
            this.imageUrls = imageUrls;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public String getImageUrls() {
            return imageUrls;
        }

        public String getName() {
            return name;
        }

        public long getPrice() {
            return price;
        }

        public int getQuality() {
            return quality;
        }
    }
}
