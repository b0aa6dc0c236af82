/*
 * Wraps a list of bid records for an auction room. Each BidListBean holds one bid's user id, bid
 * price, red package amount, deal flag and display details. Both classes implement Serializable,
 * so the list and its records serialize together.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;
import java.util.List;

public class AuctionRoomHistoryInfo implements Serializable {

    /**
     * bidList has no setter and no initializer, so it stays null unless it is filled another way;
     * callers should check for null before iterating.
     */
    private List<BidListBean> bidList;

    public List<BidListBean> getBidList() {
        return bidList;
    }

    public static class BidListBean implements Serializable {
        /**
         * The numeric fields are boxed Long, so a missing value stays null, and unboxing it into a
         * long throws NullPointerException.
         */
        private Long userId;
        private Long bidPrice;
        private Long redPackage;
        private boolean deal;
        private String phone;
        private String avatarUrl;
        private String nickname;

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public Long getBidPrice() {
            return bidPrice;
        }

        public void setBidPrice(Long bidPrice) {
            this.bidPrice = bidPrice;
        }

        public Long getRedPackage() {
            return redPackage;
        }

        public void setRedPackage(Long redPackage) {
            this.redPackage = redPackage;
        }

        public boolean isDeal() {
            return deal;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
