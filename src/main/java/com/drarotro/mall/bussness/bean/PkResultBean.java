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
    private CouponInfoBean couponInfo;
    private List<PlayerScoresBean> playerScores;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getBrokenTimes() {
        return brokenTimes;
    }

    public void setBrokenTimes(int brokenTimes) {
        this.brokenTimes = brokenTimes;
    }

    public int getHelpCount() {
        return helpCount;
    }

    public void setHelpCount(int helpCount) {
        this.helpCount = helpCount;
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

    public void setOrderPrice(long orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getSkuLogo() {
        return skuLogo;
    }

    public void setSkuLogo(String skuLogo) {
        this.skuLogo = skuLogo;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public CouponInfoBean getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponInfoBean couponInfo) {
        this.couponInfo = couponInfo;
    }

    public List<PlayerScoresBean> getPlayerScores() {
        return playerScores;
    }

    public void setPlayerScores(List<PlayerScoresBean> playerScores) {
        this.playerScores = playerScores;
    }

    public static class CouponInfoBean implements Serializable {
        private long couponMoney;
        private long threshold;
        private String description;
        private long startTime;
        private long endTime;

        public long getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(long couponMoney) {
            this.couponMoney = couponMoney;
        }

        public long getThreshold() {
            return threshold;
        }

        public void setThreshold(long threshold) {
            this.threshold = threshold;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public void setScore(int score) {
            this.score = score;
        }
    }
}
