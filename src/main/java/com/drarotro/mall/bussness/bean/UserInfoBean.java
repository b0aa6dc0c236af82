/*
 * Mutable, serializable holder of a user's counters, two float amounts and a list of nested user
 * base records, exposed through plain getters and setters. Each setter stores its argument as
 * given with no checks, and each getter returns the stored value, so a caller fills an instance
 * through the setters before reading it. Until a setter runs, the int and float fields read as
 * zero and the list reads as null.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {

    /**
     * Count fields are plain ints; a negative value or any other int is kept exactly as set.
     */
    private int couponNum;
    private int stayPayCount;
    private int stayGoodCount;
    private int messageCount;
    private int logCount;
    /**
     * Balance is a float, so decimal amounts are held only approximately; 0.1f, for example, is
     * not exactly one tenth.
     */
    private float balance;
    private int makeCount;
    private int alreadyCount;
    /**
     * The same float precision as balance applies to this amount.
     */
    private float incomeCount;
    private int followShopCount;
    private int friendCount;
    private int harvestCount;
    private int followCommodityCount;
    private int roomNum;
    /**
     * Null until setUserBaseVoList is called; it may also be set to null or to an empty list.
     */
    private List<UserBaseVoListBean> userBaseVoList;

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public int getStayPayCount() {
        return stayPayCount;
    }

    public int getStayGoodCount() {
        return stayGoodCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public int getLogCount() {
        return logCount;
    }

    public float getBalance() {
        return balance;
    }

    public int getMakeCount() {
        return makeCount;
    }

    public int getAlreadyCount() {
        return alreadyCount;
    }

    public float getIncomeCount() {
        return incomeCount;
    }

    public int getFollowShopCount() {
        return followShopCount;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public int getHarvestCount() {
        return harvestCount;
    }

    public int getFollowCommodityCount() {
        return followCommodityCount;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by this
     * bean.
     */
    public List<UserBaseVoListBean> getUserBaseVoList() {
        return userBaseVoList;
    }

    public void setStayPayCount(int stayPayCount) {
        this.stayPayCount = stayPayCount;
    }

    public void setStayGoodCount(int stayGoodCount) {
        this.stayGoodCount = stayGoodCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setLogCount(int logCount) {
        this.logCount = logCount;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public void setMakeCount(int makeCount) {
        this.makeCount = makeCount;
    }

    public void setAlreadyCount(int alreadyCount) {
        this.alreadyCount = alreadyCount;
    }

    public void setIncomeCount(float incomeCount) {
        this.incomeCount = incomeCount;
    }

    public void setFollowShopCount(int followShopCount) {
        this.followShopCount = followShopCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public void setHarvestCount(int harvestCount) {
        this.harvestCount = harvestCount;
    }

    public void setFollowCommodityCount(int followCommodityCount) {
        this.followCommodityCount = followCommodityCount;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list also show up here.
     */
    public void setUserBaseVoList(List<UserBaseVoListBean> userBaseVoList) {
        this.userBaseVoList = userBaseVoList;
    }

    /**
     * Static nested class, so it can be created and serialized without an enclosing UserInfoBean.
     */
    public static class UserBaseVoListBean implements Serializable {

        private String phone;
        private String email;
        /**
         * userId is a long, so identifiers beyond the int range fit.
         */
        private long userId;
        private String avatarImageUrl;
        /**
         * Both enum-named fields are plain Strings; any text, including null, is stored unchecked.
         */
        private String userLevelEnum;
        private String inviteCode;
        private String userSexEnum;
        /**
         * Boolean property read through isWeChat rather than a get method, following the JavaBeans
         * naming for booleans.
         */
        private boolean weChat;
        private String nickname;

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public long getUserId() {
            return userId;
        }

        public String getAvatarImageUrl() {
            return avatarImageUrl;
        }

        public String getUserLevelEnum() {
            return userLevelEnum;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getUserSexEnum() {
            return userSexEnum;
        }

        public boolean isWeChat() {
            return weChat;
        }

        public String getNickname() {
            return nickname;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setAvatarImageUrl(String avatarImageUrl) {
            this.avatarImageUrl = avatarImageUrl;
        }

        public void setUserLevelEnum(String userLevelEnum) {
            this.userLevelEnum = userLevelEnum;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public void setUserSexEnum(String userSexEnum) {
            this.userSexEnum = userSexEnum;
        }

        public void setWeChat(boolean weChat) {
            this.weChat = weChat;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
