/*
 * Holds one product comment's author avatar and nickname, its text, spec and pictures, and a total
 * row count.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class CommentListBean implements Serializable {

    private String avatarImageUrl;
    private String nickName;
    private String comment;
    private String spec;
    /**
     * pictures is a single String rather than a list, so any split into several images happens
     * outside this class.
     */
    private String pictures;
    private int totalRows;

    public String getAvatarImageUrl() {
        return avatarImageUrl;
    }

    public void setAvatarImageUrl(String avatarImageUrl) {
        this.avatarImageUrl = avatarImageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getComment() {
        return comment;
    }

    public String getSpec() {
        return spec;
    }

    public String getPictures() {
        return pictures;
    }

    public int getTotalRows() {
        return totalRows;
    }
}
