/*
 * Serializable carrier of one address whose eight private fields are set only by the constructor
 * and have no getters or setters, so nothing in this class reads them back.
 */
package com.drarotro.mall.bussness.bean.param;

import java.io.Serializable;

public class AddressParamBean implements Serializable {
    private String address;
    private boolean defaultAddress;
    private long id;
    private String phone;
    private String userId;
    private String userName;
    private String content;
    private String postalCode;

    /**
     * Arguments map one-to-one onto the fields in the same order, with no null, format or range
     * checks.
     */
    public AddressParamBean(String address, boolean defaultAddress, long id, String phone, String userId, String userName, String content, String postalCode) {
        this.address = address;
        this.defaultAddress = defaultAddress;
        this.id = id;
        this.phone = phone;
        this.userId = userId;
        this.userName = userName;
        this.content = content;
        this.postalCode = postalCode;
    }
}
