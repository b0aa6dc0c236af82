/*
 * Holds an invitation activity's id, coupon amount and earned amount plus three lists: behavior
 * and award pairs (ListBean), a ranking (RankListBean) and invited friends (FriendListBean). Every
 * class implements Serializable, so the nested lists serialize with the parent. The outer class
 * has getters only, so each list stays null unless it is filled by some means other than its
 * methods.
 */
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

    public long getCouponAmount() {
        return couponAmount;
    }

    public long getHasEarnedMoney() {
        return hasEarnedMoney;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<RankListBean> getRankList() {
        return rankList;
    }

    public List<FriendListBean> getFriendList() {
        return friendList;
    }

    /**
     * Pairs a behavior string with the award amount tied to it.
     */
    public static class ListBean implements Serializable {
        private String behavior;
        private long awardAmount;

        public String getBehavior() {
            return behavior;
        }

        public long getAwardAmount() {
            return awardAmount;
        }
    }

    /**
     * Ranking entry in which only name can be changed through a setter.
     */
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

        public long getAwardAmount() {
            return awardAmount;
        }
    }

    public static class FriendListBean implements Serializable {
        private String name;
        private String thumbnail;
        /**
         * firstLoginTime is a raw long with no unit fixed here, so formatting is left to callers.
         */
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

        public long getFirstLoginTime() {
            return firstLoginTime;
        }
    }
}
