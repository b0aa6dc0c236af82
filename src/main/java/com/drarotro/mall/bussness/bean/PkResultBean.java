/*
 * Holds a result made of a score, broken times, help count, red package and order amounts, the sku
 * logo and name, a coupon in CouponInfoBean and player avatars and scores in PlayerScoresBean
 * entries. All three classes implement Serializable, so the nested objects serialize with the
 * result. Most fields are read-only; setters exist only for redPackage, the coupon start and end
 * times and the player avatar.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;
import java.util.List;

public class PkResultBean implements Serializable {

    private int score;
    private int brokenTimes;
    private int helpCount;
    private long redPackage;
    private long orderPrice;
    private String skuLogo;
    private String skuName;
    /**
     * couponInfo and playerScores have no setters or initializers, so they are null unless filled
     * another way; check them before use.
     */
    private CouponInfoBean couponInfo;
    private List<PlayerScoresBean> playerScores;

    public int getScore() {
        return score;
    }

    public int getBrokenTimes() {
        return brokenTimes;
    }

    public int getHelpCount() {
        return helpCount;
    }

    public long getRedPackage() {
        return redPackage;
    }

    public void setRedPackage(long redPackage) {
        this.redPackage = redPackage;
    }

    public long getOrderPrice() {
        return orderPrice;
    }

    public String getSkuLogo() {
        return skuLogo;
    }

    public String getSkuName() {
        return skuName;
    }

    public CouponInfoBean getCouponInfo() {
        return couponInfo;
    }

    public List<PlayerScoresBean> getPlayerScores() {
        return playerScores;
    }

    public static class CouponInfoBean implements Serializable {
        private long couponMoney;
        /**
         * threshold and couponMoney are separate longs, and nothing here compares them.
         */
        private long threshold;
        private String description;
        private long startTime;
        private long endTime;

        public long getCouponMoney() {
            return couponMoney;
        }

        public long getThreshold() {
            return threshold;
        }

        public String getDescription() {
            return description;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }

    public static class PlayerScoresBean implements Serializable {
        private String avatarUrl;
        /**
         * score defaults to 0 and has no setter.
         */
        private int score;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public int getScore() {
            return score;
        }
    }
}
