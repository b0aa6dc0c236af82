/*
 * Holds one friend's nickname, phone, avatar url, creation time and contribution value, and
 * implements Serializable.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class MyfriendsBean implements Serializable {

    private String nickname;
    private String phone;
    private String headImageUrl;
    /**
     * createTime and contributionValue have getters only and default to 0; nickname and phone can
     * also be set.
     */
    private long createTime;
    private long contributionValue;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getContributionValue() {
        return contributionValue;
    }
}
