/*
 * Holds three credential strings, an access key id, an access key secret and a security token, all
 * read-only through getters.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class PicTokenBean implements Serializable {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
