/*
 * Holds one address entry as plain fields with accessors, and implements Serializable so an
 * instance and its fields can be written and read by Java object serialization.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class AddressListBean implements Serializable {

    private long id;
    private String userName;
    private String phone;
    private String address;
    private String content;
    private String postalCode;
    /**
     * defaultAddress starts false, so an entry is not the default until it is set to true.
     */
    private boolean defaultAddress;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * userName, address and postalCode have getters but no setters, so code outside this class can
     * only read them.
     */
    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
}
