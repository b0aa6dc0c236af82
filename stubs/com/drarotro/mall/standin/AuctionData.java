/*
 * Part of the mall backend stand-in: the state of the daily auctions beside MallData.auctionRooms
 * (bids, winners, bookings, the rooms of auction orders), shared by AuctionRoutes (HTTP) and
 * AuctionSocketServer (the live rooms). Read and change it under synchronized (MallData).
 */
package com.drarotro.mall.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class AuctionData {

    public static class Bid {
        public long userId;
        public long price;
        public long time;
    }

    private static final Map<MallData, AuctionData> ALL = new WeakHashMap<>();

    final MallData data;
    /** Bids per room id, newest first. */
    final Map<String, List<Bid>> bids = new HashMap<>();
    /** Winner per ended room id (absent: no bid, or not ended). */
    public final Map<String, Long> winners = new HashMap<>();
    /** Rooms whose end was announced. */
    final Map<String, Boolean> ended = new HashMap<>();
    /** Target price per "userId:roomId" booking. */
    public final Map<String, Long> bookings = new HashMap<>();
    /** Room id of each deposit, fee and auction order. */
    final Map<String, String> orderRooms = new HashMap<>();
    /** The auction phase of the bargain sessions (the room of CommodityDetailsActivity type 6), not in the daily lists. */
    public final List<MallData.AuctionRoom> bargainRooms = new ArrayList<>();

    /** The bargain sessions (GroupRoutes' own), handed over by GroupRoutes. */
    final List<GroupRoutes.BargainSession> bargains = new ArrayList<>();

    private AuctionData(MallData data) {
        this.data = data;
    }

    /** Takes the bargain sessions of GroupRoutes; the auction room of each starts at its auctionStartTime. */
    void bargains(List<GroupRoutes.BargainSession> sessions) {
        bargains.addAll(sessions);
        for (GroupRoutes.BargainSession session : sessions) {
            MallData.AuctionRoom room = new MallData.AuctionRoom();
            room.roomId = "44" + session.sessionId.substring(2);
            room.sessionId = session.sessionId;
            room.skuId = session.skuId;
            for (MallData.Product product : data.products.values()) {
                for (MallData.Sku sku : product.skus) {
                    room.spuId = sku.id.equals(room.skuId) ? product.id : room.spuId;
                }
            }
            room.startPrice = session.bottomPrice;
            room.currentPrice = session.bottomPrice;
            room.stepPrice = session.perCutPrice;
            room.limitPrice = data.sku(session.skuId).salePrice;
            room.startTime = session.auctionStartTime;
            room.endTime = session.endTime;
            bargainRooms.add(room);
        }
    }

    GroupRoutes.BargainSession bargain(String sessionId) {
        for (GroupRoutes.BargainSession session : bargains) {
            if (session.sessionId.equals(sessionId)) {
                return session;
            }
        }
        return null;
    }

    /** True when the user's sign-up for the bargain session of the room counts (its fee order paid, or no fee). */
    boolean signedUp(MallData.AuctionRoom room, long userId) {
        for (long[] apply : bargain(room.sessionId).counted(data)) {
            if (apply[0] == userId) {
                return true;
            }
        }
        return false;
    }

    /** The daily auction rooms and the bargain auction rooms. */
    List<MallData.AuctionRoom> allRooms() {
        List<MallData.AuctionRoom> rooms = new ArrayList<>(data.auctionRooms);
        rooms.addAll(bargainRooms);
        return rooms;
    }

    public static synchronized AuctionData of(MallData data) {
        AuctionData auctions = ALL.get(data);
        if (auctions == null) {
            auctions = new AuctionData(data);
            ALL.put(data, auctions);
        }
        return auctions;
    }

    MallData.AuctionRoom room(String roomId) {
        for (MallData.AuctionRoom room : allRooms()) {
            if (room.roomId.equals(roomId)) {
                return room;
            }
        }
        return null;
    }

    public List<Bid> bids(String roomId) {
        List<Bid> list = bids.get(roomId);
        if (list == null) {
            list = new ArrayList<>();
            bids.put(roomId, list);
        }
        return list;
    }

    /** The running deadline of a room. */
    long deadline(MallData.AuctionRoom room) {
        return room.endTime;
    }

    boolean ended(MallData.AuctionRoom room, long now) {
        return Boolean.TRUE.equals(ended.get(room.roomId)) || now >= deadline(room) || room.currentPrice >= room.limitPrice;
    }

    /** Rooms with a cap of 1000 yuan or more ask for a deposit of 100 yuan. */
    static long depositOf(MallData.AuctionRoom room) {
        return room.limitPrice >= 100000 ? 10000 : 0;
    }
}
