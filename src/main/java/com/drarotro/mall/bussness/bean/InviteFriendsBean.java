package com.drarotro.mall.bussness.bean;

import java.io.Serializable;
import java.util.List;

public class InviteFriendsBean implements Serializable {

    private String activityId;
    private long couponAmount;
    private long hasEarnedMoney;
    private List<ListBean> list;
    private List<RankListBean> rankList;
    private List<FriendListBean> friendList;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public long getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(long couponAmount) {
        this.couponAmount = couponAmount;
    }

    public long getHasEarnedMoney() {
        return hasEarnedMoney;
    }

    public void setHasEarnedMoney(long hasEarnedMoney) {
        this.hasEarnedMoney = hasEarnedMoney;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<RankListBean> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankListBean> rankList) {
        this.rankList = rankList;
    }

    public List<FriendListBean> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<FriendListBean> friendList) {
        this.friendList = friendList;
    }

    public static class ListBean implements Serializable {
        private String behavior;
        private long awardAmount;

        public String getBehavior() {
            return behavior;
        }

        public void setBehavior(String behavior) {
            this.behavior = behavior;
        }

        public long getAwardAmount() {
            return awardAmount;
        }

        public void setAwardAmount(long awardAmount) {
            this.awardAmount = awardAmount;
        }
    }

    public static class RankListBean implements Serializable {
        private String name;
        private String thumbnail;
        private long awardAmount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public long getAwardAmount() {
            return awardAmount;
        }

        public void setAwardAmount(long awardAmount) {
            this.awardAmount = awardAmount;
        }
    }

    public static class FriendListBean implements Serializable {
        private String name;
        private String thumbnail;
        private long firstLoginTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public long getFirstLoginTime() {
            return firstLoginTime;
        }

        public void setFirstLoginTime(long firstLoginTime) {
            this.firstLoginTime = firstLoginTime;
        }
    }
}
