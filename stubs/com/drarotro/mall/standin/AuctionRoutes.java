/*
 * Stand-in for the auction part of the mall backend (daily auctions): session times, room checks and
 * histories, bookings, deposits and sign-up fees, bond records and the winner's order. The rooms are
 * MallData.auctionRooms (seeded there, shown on the home page); the bids, winners and bookings live
 * in AuctionData, which the auction socket server stand-in (AuctionSocketServer) shares.
 */
package com.drarotro.mall.standin;

import com.drarotro.mall.standin.MallBackend.ApiException;
import com.drarotro.mall.standin.MallBackend.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class AuctionRoutes {

    private final MallData data;
    private final AuctionData auctions;

    AuctionRoutes(MallData data) {
        this.data = data;
        this.auctions = AuctionData.of(data);
    }

    void register(MallBackend backend) {
        backend.route("m/auction/activity/time-list", this::timeList);
        backend.loginRoute("m/auction/activity/user-book", this::book);
        backend.loginRoute("m/auction/activity/query-room", this::queryRoom);
        backend.route("m/auction/activity/query-room-id", this::queryRoomId);
        backend.loginRoute("m/user/activity/user-room-details", this::roomDetails);
        backend.loginRoute("m/mall/spu/auction-sku-detail", this::skuDetail);
        backend.loginRoute("m/mall/spu/bargain-sku-detail", this::skuDetail);
        backend.loginRoute("m/order/create-activity-order", this::activityOrder);
        backend.loginRoute("m/user/activity/user-auction-order", this::auctionOrder);
        backend.loginRoute("m/order/search-no-express-order-list", this::bondList);
        backend.loginRoute("m/order/user-book-list", this::bookList);
        backend.loginRoute("m/order/cancel-book", this::cancelBook);
        backend.loginRoute("m/order/count-snap-up-unpay-oredr-status", this::unpaidCount);
        backend.loginRoute("m/user/activity/user-auction-list", this::userAuctions);
    }

    /** Today's session start times (the auction list tabs), ascending. */
    private Object timeList(Call call) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        TreeSet<Long> times = new TreeSet<>();
        for (MallData.AuctionRoom room : data.auctionRooms) {
            if (room.startTime >= today.getTimeInMillis()) {
                times.add(room.startTime);
            }
        }
        return new ArrayList<>(times);
    }

    private MallData.AuctionRoom room(String roomId) throws ApiException {
        MallData.AuctionRoom room = auctions.room(roomId);
        if (room == null) {
            throw new ApiException("auction_0001", "房间不存在");
        }
        return room;
    }

    /** Books a room that has not started, with the price the user aims at. */
    private Object book(Call call) throws ApiException {
        MallData.AuctionRoom room = room(call.str("roomId"));
        if (System.currentTimeMillis() >= room.startTime) {
            throw new ApiException("auction_0002", "拍卖已开始，无法预约");
        }
        long target = call.longParam("targetPrice", room.startPrice);
        if (target < room.startPrice || target > room.limitPrice) {
            throw new ApiException("auction_0003", "目标价须在起拍价与封顶价之间");
        }
        room.reservedBy.add(call.user.id);
        auctions.bookings.put(call.user.id + ":" + room.roomId, target);
        return null;
    }

    /** True while the room can be entered (not yet ended). */
    private Object queryRoom(Call call) {
        MallData.AuctionRoom room = auctions.room(call.str("id"));
        return room != null && !auctions.ended(room, System.currentTimeMillis());
    }

    private Object queryRoomId(Call call) throws ApiException {
        for (MallData.AuctionRoom room : data.auctionRooms) {
            if (room.skuId.equals(call.str("skuId")) && room.sessionId.equals(call.str("sessionId"))) {
                return room.roomId;
            }
        }
        throw new ApiException("auction_0001", "房间不存在");
    }

    /** The bids of a room, newest first; the winner's bid is the deal. */
    private Object roomDetails(Call call) throws ApiException {
        MallData.AuctionRoom room = room(call.str("roomId"));
        List<Object> bidList = new ArrayList<>();
        Long winner = auctions.winners.get(room.roomId);
        boolean first = true;
        for (AuctionData.Bid bid : auctions.bids(room.roomId)) {
            MallData.User user = data.users.get(bid.userId);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("userId", bid.userId);
            bean.put("bidPrice", bid.price);
            bean.put("redPackage", 0);
            bean.put("deal", first && winner != null && winner == bid.userId);
            bean.put("phone", user.phone);
            bean.put("avatarUrl", user.avatarImageUrl);
            bean.put("nickname", user.nickname);
            bidList.add(bean);
            first = false;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("bidList", bidList);
        return info;
    }

    /** The auction page of a sku in a session (daily auction, or the auction of a bargain session). */
    private Object skuDetail(Call call) throws ApiException {
        MallData.AuctionRoom room = null;
        for (MallData.AuctionRoom candidate : call.path.contains("bargain") ? auctions.bargainRooms : data.auctionRooms) {
            if (candidate.skuId.equals(call.str("skuId")) && candidate.sessionId.equals(call.str("sessionId"))) {
                room = candidate;
            }
        }
        if (room == null) {
            throw new ApiException("midend_common_0001", "商品不存在");
        }
        MallData.Product product = data.products.get(room.spuId);
        MallData.Sku sku = data.sku(room.skuId);
        MallData.Shop shop = data.shops.get(product.merchantId);
        Map<String, Object> merchant = new LinkedHashMap<>();
        merchant.put("id", shop.id);
        merchant.put("name", shop.name);
        merchant.put("logoUrl", shop.logo);
        merchant.put("label", shop.label);
        int spuCount = 0;
        for (MallData.Product other : data.products.values()) {
            spuCount += shop.id.equals(other.merchantId) ? 1 : 0;
        }
        merchant.put("spuCount", spuCount);
        merchant.put("activityCount", 1);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("skuId", room.skuId);
        bean.put("spuId", room.spuId);
        bean.put("sessionId", room.sessionId);
        bean.put("sessionTime", new SimpleDateFormat("HH:mm").format(new Date(room.startTime)));
        bean.put("skuName", product.name + " " + sku.propertyNames);
        bean.put("imageUrls", sku.imageUrls);
        bean.put("marketPrice", sku.marketPrice);
        bean.put("salePrice", sku.salePrice);
        bean.put("startingPrice", room.startPrice);
        bean.put("applyFee", AuctionData.depositOf(room));
        bean.put("startTime", room.startTime);
        bean.put("auctionStartTime", room.startTime);
        bean.put("endTime", room.endTime);
        bean.put("propertyNames", Arrays.asList(sku.propertyNames.split(",")));
        bean.put("merchantInfo", merchant);
        bean.put("follow", false);
        if (call.path.contains("bargain")) {
            GroupRoutes.BargainSession session = auctions.bargain(room.sessionId);
            // the sign-up page (type 2): open from the start until applyEndTime, the fee, the cut per sign-ups
            List<long[]> counted = session.counted(data);
            boolean applied = false;
            for (long[] apply : counted) {
                applied |= apply[0] == call.user.id;
            }
            bean.put("startTime", 0);
            bean.put("applyEndTime", session.applyEndTime);
            bean.put("applyFee", session.applyFee);
            bean.put("bottomPrice", session.bottomPrice);
            bean.put("perCutPrice", session.perCutPrice);
            bean.put("perPeople", session.perPeople);
            bean.put("applyCount", counted.size());
            bean.put("applied", applied);
        }
        return bean;
    }

    /** A deposit (DAILY_AUCTION) or a sign-up fee (BARGAIN) order: its id, to be paid. */
    private Object activityOrder(Call call) throws ApiException {
        String type = call.str("activityType");
        MallData.AuctionRoom room = null;
        for (MallData.AuctionRoom candidate : "BARGAIN".equals(type) ? auctions.bargainRooms : data.auctionRooms) {
            if (candidate.skuId.equals(call.str("skuId")) && candidate.sessionId.equals(call.str("sessionId"))) {
                room = candidate;
            }
        }
        if (room == null || !("DAILY_AUCTION".equals(type) || "BARGAIN".equals(type))) {
            throw new ApiException("auction_0001", "活动不存在");
        }
        if ("BARGAIN".equals(type)) {
            GroupRoutes.BargainSession session = auctions.bargain(room.sessionId);
            if (System.currentTimeMillis() >= session.applyEndTime) {
                throw new ApiException("auction_0006", "报名已结束");
            }
            if (auctions.signedUp(room, call.user.id)) {
                throw new ApiException("auction_0007", "您已报名该场次");
            }
        }
        MallData.Order order = activityOrder(call.user, type, room);
        if ("BARGAIN".equals(type)) {
            auctions.bargain(room.sessionId).applies.add(new long[]{call.user.id, order.createTime, Long.parseLong(order.id)});
        }
        return order.id;
    }

    /** Makes the deposit (DAILY_AUCTION) or sign-up fee (BARGAIN) order of a room; one with nothing to pay is paid at once. */
    MallData.Order activityOrder(MallData.User user, String type, MallData.AuctionRoom room) {
        long amount = "DAILY_AUCTION".equals(type) ? AuctionData.depositOf(room) : auctions.bargain(room.sessionId).applyFee;
        MallData.Order order = order(user, "DAILY_AUCTION".equals(type) ? "DEPOSIT" : "BARGAIN_APPLY", room, amount);
        if (amount == 0) {
            OrderRoutes.paid(order); // nothing to pay
        }
        return order;
    }

    /** The winner's order for a room that ended. */
    private Object auctionOrder(Call call) throws ApiException {
        MallData.AuctionRoom room = room(call.str("roomId"));
        Long winner = auctions.winners.get(room.roomId);
        if (winner == null || winner != call.user.id) {
            throw new ApiException("auction_0004", "您未拍中该商品");
        }
        return winnerOrder(call.user, room).id;
    }

    /** The winner's own order at the hammer price (never the deposit or sign-up order), made once. */
    private MallData.Order winnerOrder(MallData.User user, MallData.AuctionRoom room) {
        for (MallData.Order order : data.orders) {
            if (order.userId == user.id && "DAILY_AUCTION".equals(order.boughtType)
                    && room.roomId.equals(auctions.orderRooms.get(order.id))) {
                return order;
            }
        }
        return order(user, "DAILY_AUCTION", room, room.currentPrice);
    }

    private MallData.Order order(MallData.User user, String boughtType, MallData.AuctionRoom room, long price) {
        MallData.Order order = new MallData.Order();
        order.id = data.newId();
        order.userId = user.id;
        order.merchantId = data.products.get(room.spuId).merchantId;
        order.orderStatusEnum = "UNPAY";
        order.boughtType = boughtType;
        order.createTime = System.currentTimeMillis();
        MallData.OrderItem item = new MallData.OrderItem();
        item.skuId = room.skuId;
        item.quality = 1;
        item.price = price;
        order.items.add(item);
        data.orders.add(order);
        auctions.orderRooms.put(order.id, room.roomId);
        return order;
    }

    /** Orders with no goods to ship (deposits, sign-up fees) of one bought type, newest first. */
    private Object bondList(Call call) {
        String type = call.str("boughtType");
        List<Object> list = new ArrayList<>();
        List<MallData.Order> orders = new ArrayList<>(data.orders);
        Collections.reverse(orders);
        List<MallData.Order> mine = new ArrayList<>();
        for (MallData.Order order : orders) {
            if (order.userId == call.user.id && order.boughtType.equals(type)) {
                mine.add(order);
            }
        }
        int pageSize = call.intParam("pageSize", 10);
        for (MallData.Order order : MallData.page(mine, call.intParam("pageNo", 1), pageSize)) {
            MallData.AuctionRoom room = auctions.room(auctions.orderRooms.get(order.id));
            List<Object> skus = new ArrayList<>();
            long money = 0;
            for (MallData.OrderItem item : order.items) {
                MallData.Sku sku = data.sku(item.skuId);
                Map<String, Object> listSku = new LinkedHashMap<>();
                listSku.put("imageUrls", sku.imageUrls);
                listSku.put("name", data.products.get(room.spuId).name);
                listSku.put("price", item.price);
                listSku.put("quality", item.quality);
                skus.add(listSku);
                money += item.price * item.quality;
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", order.id);
            bean.put("name", data.products.get(room.spuId).name);
            bean.put("boughtType", order.boughtType);
            bean.put("redPackage", 0);
            bean.put("paymentMoney", money);
            bean.put("sessionTime", new SimpleDateFormat("HH:mm").format(new Date(room.startTime)));
            bean.put("orderStatusEnum", order.orderStatusEnum);
            bean.put("listSku", skus);
            list.add(bean);
        }
        return list;
    }

    /** The user's bookings. */
    private Object bookList(Call call) {
        List<Object> list = new ArrayList<>();
        for (MallData.AuctionRoom room : data.auctionRooms) {
            Long target = auctions.bookings.get(call.user.id + ":" + room.roomId);
            if (target == null && !room.reservedBy.contains(call.user.id)) {
                continue;
            }
            MallData.Product product = data.products.get(room.spuId);
            MallData.Sku sku = data.sku(room.skuId);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("sessionTimes", Collections.singletonList(new SimpleDateFormat("HH:mm").format(new Date(room.startTime))));
            bean.put("sessionTimestamps", Collections.singletonList(String.valueOf(room.startTime)));
            bean.put("skuId", room.skuId);
            bean.put("sessionId", room.sessionId);
            bean.put("productName", product.name);
            bean.put("picUrl", sku.imageUrls);
            bean.put("propertyDesc", sku.propertyNames);
            long now = System.currentTimeMillis();
            bean.put("state", !room.reservedBy.contains(call.user.id) ? "CANCELED"
                    : now < room.startTime ? "NOT_START" : auctions.ended(room, now) ? "FINISHED" : "STARTING");
            bean.put("startPrice", room.startPrice);
            bean.put("bookPrice", target == null ? room.startPrice : target);
            bean.put("limitPrice", room.limitPrice);
            bean.put("originalLimitPrice", room.limitPrice);
            bean.put("stepPrice", room.stepPrice);
            bean.put("activityType", "DAILY_AUCTION");
            bean.put("activityName", "每日拍卖");
            list.add(bean);
        }
        return list;
    }

    /** Cancels the booking of a sku in the session starting at hourOfDay:minuteOfHour. */
    private Object cancelBook(Call call) throws ApiException {
        String time = String.format("%02d:%02d", call.intParam("hourOfDay", -1), call.intParam("minuteOfHour", -1));
        for (MallData.AuctionRoom room : data.auctionRooms) {
            if (room.skuId.equals(call.str("skuId")) && room.sessionId.equals(call.str("sessionId"))
                    && time.equals(new SimpleDateFormat("HH:mm").format(new Date(room.startTime)))
                    && room.reservedBy.remove(call.user.id)) {
                return null;
            }
        }
        throw new ApiException("auction_0005", "没有该预约");
    }

    /** The rooms the user bid in, by status: AUCTIONING (still running), DEAL (won), OUT (ended, lost). */
    private Object userAuctions(Call call) {
        long now = System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        for (MallData.AuctionRoom room : data.auctionRooms) {
            List<AuctionData.Bid> bids = auctions.bids(room.roomId);
            long myPrice = 0;
            for (AuctionData.Bid bid : bids) {
                if (bid.userId == call.user.id && bid.price > myPrice) {
                    myPrice = bid.price;
                }
            }
            if (myPrice == 0) {
                continue;
            }
            boolean ended = auctions.ended(room, now);
            Long winner = auctions.winners.get(room.roomId);
            if (winner == null && ended) {
                winner = bids.get(0).userId;
            }
            boolean deal = ended && winner == call.user.id;
            String status = !ended ? "AUCTIONING" : deal ? "DEAL" : "OUT";
            if (!status.equals(call.str("status"))) {
                continue;
            }
            MallData.Order order = deal ? winnerOrder(call.user, room) : null;
            MallData.Product product = data.products.get(room.spuId);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("roomId", room.roomId);
            bean.put("sessionId", room.sessionId);
            bean.put("skuId", room.skuId);
            bean.put("skuName", product.name);
            bean.put("merchantId", product.merchantId);
            bean.put("merchant", data.shops.get(product.merchantId).name);
            bean.put("logoUrl", data.sku(room.skuId).imageUrls);
            bean.put("totalRedPackage", 0);
            bean.put("sessionTime", new SimpleDateFormat("HH:mm").format(new Date(room.startTime)));
            bean.put("startingPrice", room.startPrice);
            bean.put("stepPrice", room.stepPrice);
            bean.put("highestPrice", room.limitPrice);
            bean.put("hammerPrice", room.currentPrice);
            bean.put("bidPrice", myPrice);
            bean.put("endTime", room.endTime);
            bean.put("totalBidCount", String.valueOf(bids.size()));
            bean.put("deal", deal);
            if (order != null) {
                String orderStatus = order.orderStatusEnum;
                bean.put("paymentStatus", "UNPAY".equals(orderStatus) || "CANCEL".equals(orderStatus) ? orderStatus : "PAYED");
                bean.put("refundStatus", !orderStatus.startsWith("REFUND") ? "UN_REFUND"
                        : "REFUND_SUCCESS".equals(orderStatus) || "REFUND_FAIL".equals(orderStatus) ? orderStatus : "REFUNDING");
                bean.put("orderId", order.id);
            }
            bean.put("userId", call.user.id);
            list.add(bean);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("dateTime", now);
        result.put("userAuctions", list);
        return result;
    }

    /** Unpaid orders of a bought type. */
    private Object unpaidCount(Call call) {
        int count = 0;
        for (Iterator<MallData.Order> it = data.orders.iterator(); it.hasNext(); ) {
            MallData.Order order = it.next();
            if (order.userId == call.user.id && order.boughtType.equals(call.str("boughtType"))
                    && "UNPAY".equals(order.orderStatusEnum)) {
                count++;
            }
        }
        return count;
    }
}
