/*
 * Holds one order summary: id, name, status text, amount paid, purchase type and the SKU lines it
 * contains, each with image, name, price and a quality string. Both classes only store and return
 * values, and their setters assign without checks or copies.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {

    private String id;
    private List<ListSkuBean> listSku;
    private String name;
    /**
     * A plain string, so any status text is accepted and no enum check happens here.
     */
    private String orderStatusEnum;
    /**
     * Held as a float, which keeps only about seven significant decimal digits, unlike the long
     * amounts in OrderDetailsBean.
     */
    private float paymentMoney;
    private String boughtType; // 购买类型

    public String getBoughtType() {
        return boughtType;
    }

    public String getId() {
        return id;
    }

    public List<ListSkuBean> getListSku() {
        return listSku;
    }

    public String getName() {
        return name;
    }

    public String getOrderStatusEnum() {
        return orderStatusEnum;
    }

    public float getPaymentMoney() {
        return paymentMoney;
    }

    public void setBoughtType(String boughtType) {
        this.boughtType = boughtType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setListSku(List<ListSkuBean> listSku) {
        this.listSku = listSku;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderStatusEnum(String orderStatusEnum) {
        this.orderStatusEnum = orderStatusEnum;
    }

    public void setPaymentMoney(float paymentMoney) {
        this.paymentMoney = paymentMoney;
    }

    public static class ListSkuBean implements Serializable {
        private String imageUrls;
        private String name;
        private float price;
        /**
         * Kept as a String here, while DetailVoListBean stores quality as an int, so moving values
         * between them needs a conversion.
         */
        private String quality;

        public String getImageUrls() {
            return imageUrls;
        }

        public String getName() {
            return name;
        }

        public float getPrice() {
            return price;
        }

        public String getQuality() {
            return quality;
        }

        public void setImageUrls(String imageUrls) {
            this.imageUrls = imageUrls;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }
    }
}
