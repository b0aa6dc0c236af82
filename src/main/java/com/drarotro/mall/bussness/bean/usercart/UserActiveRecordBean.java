/*
 * Groups a user's activity records under one dateTime. It keeps three lists: auctions, bargains
 * and snap-ups. Each snap-up record holds its own list of Phases, and each Phases entry pairs a
 * price with a people count. All four nested types are non-static inner classes, so instances need
 * an enclosing UserActiveRecordBean. All fields are public, with no accessors and no checks.
 */
package com.drarotro.mall.bussness.bean.usercart;

import java.io.Serializable;
import java.util.List;

public class UserActiveRecordBean implements Serializable {

    /**
     * dateTime is a long, unlike the day and sessionTime fields of the nested records, which are
     * Strings.
     */
    public long dateTime;
    public List<UserAuctions> userAuctions;
    public List<UserBargains> userBargains;
    public List<UserSnapUps> userSnapUps;

    public class UserSnapUps implements Serializable {

        public String skuId;
        public String skuName;
        public long marketPrice;
        public String logoUrl;
        public String day;
        public long orderPrice;
        public String paymentStatus;
        public String merchant;
        public String merchantId;
        public String orderId;
        public String sessionId;
        public String sessionTime;
        public String snapUpPhase;
        public long redPackage;
        public long cashBack;
        /**
         * Each Phases entry here pairs one price with one people count.
         */
        public List<Phases> phases;
    }


    public class UserAuctions implements Serializable {

        public long hammerPrice;
        public long startingPrice;
        public long stepPrice;
        public String skuId;
        public String day;
        public long highestPrice;
        public long endTime;
        public long bidPrice;
        public String logoUrl;
        public String merchant;
        public String skuName;
        public String refundStatus;
        /**
         * totalBidCount is a String, while the other counts in this file are longs, so it must be
         * parsed before it can be used in arithmetic.
         */
        public String totalBidCount;
        public String userId;
        public String roomId;
        public String paymentStatus;
        public String sessionId;
        public String sessionTime;
        public String merchantId;
        public String orderId;
        public boolean deal;
        public long totalRedPackage;


    }

    public class UserBargains implements Serializable {

        /**
         * The counts, times and prices here are all longs and read as 0 when they are not set.
         */
        public long applyCount;
        public long auctionStartTime;
        public long endTime;
        public long applyEndTime;
        public long perPeople;
        public String sessionTime;
        public String skuId;
        public long perCutPrice;
        public String day;
        public String merchant;
        public long bottomPrice;
        public String skuName;
        public long applyFee;
        public String sessionId;
        public String merchantId;
        public String logoUrl;

    }


    public class Phases implements Serializable {

        public long price;
        public long peopleCount;
    }
}
