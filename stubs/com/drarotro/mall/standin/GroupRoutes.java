/*
 * Group-buy ("three free one"), PK-room, zero-yuan-zone and bargain endpoints of the mall HTTP
 * backend stand-in (see MallBackend). A group room (MallData.groupRooms) is grouping while OPEN;
 * when the third member joins it turns FULL and its PK runs until endTime, while others may bet on a
 * player; after endTime the PK is decided from the players' scores (highest score wins, then most
 * broken eggs, then who joined first). Each player or bettor receives the reward once: the winner's
 * order is free, the others get a three-free-one coupon, bettors on the winner a red packet. The PK
 * scores, bets, bargain sessions and sign-ups are this area's own data and seed.
 */
package com.drarotro.mall.standin;

import com.drarotro.mall.standin.MallBackend.ApiException;
import com.drarotro.mall.standin.MallBackend.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class GroupRoutes {

    /** How long the PK of a room runs once it is full. */
    static final long PK_LENGTH = 2 * MallData.HOUR;
    /** Members of a full room. */
    static final int ROOM_SIZE = 3;
    /** Red packet (fen) of a bettor who backed the winner. */
    static final long BET_RED_PACKAGE = 188;
    /** The coupon the other players of a decided PK receive. */
    static final String CONSOLATION_TEMPLATE = "702";
    /** Bargain sign-ups per page. */
    static final int BARGAIN_PAGE_SIZE = 10;

    /** One player of a room's PK. */
    static class Player {
        long userId;
        int score;
        int brokenTimes;
        int helpCount;
    }

    /** The PK of a room: its players in joining order, bets (bettor -> player), who took the reward. */
    static class Pk {
        final List<Player> players = new ArrayList<>();
        final Map<Long, Long> bets = new LinkedHashMap<>();
        final Set<Long> rewarded = new HashSet<>();
    }

    /** A bargain session a user signs up for before applyEndTime; its auction starts later. */
    static class BargainSession {
        String sessionId;
        String skuId;
        long applyFee;
        long bottomPrice;
        long perCutPrice;
        long perPeople;
        long applyEndTime;
        long auctionStartTime;
        long endTime;
        /** userId, time and, for a sign-up made in the app, its fee order's id. */
        final List<long[]> applies = new ArrayList<>();

        /** The sign-ups that count: seeded ones and those whose fee order is not left unpaid. */
        List<long[]> counted(MallData data) {
            List<long[]> counted = new ArrayList<>();
            for (long[] apply : applies) {
                boolean unpaid = false;
                for (MallData.Order order : data.orders) {
                    unpaid |= apply.length > 2 && order.id.equals(String.valueOf(apply[2])) && "UNPAY".equals(order.orderStatusEnum);
                }
                if (!unpaid) {
                    counted.add(apply);
                }
            }
            return counted;
        }
    }

    private final MallData data;
    final Map<String, Pk> pks = new LinkedHashMap<>();
    final List<BargainSession> bargains = new ArrayList<>();

    GroupRoutes(MallData data) {
        this.data = data;
        long now = System.currentTimeMillis();
        MallData.User gang = data.userByPhone("13900000007");
        if (gang == null) {
            gang = data.newUser("13900000007", now - 5 * MallData.DAY);
            gang.nickname = "小刚";
        }
        long ming = 10001L;
        long hong = 10002L;
        fullRoom("400101", "100005", "200008", 3900, now - MallData.DAY,
                player(ming, 320, 8, 3), player(hong, 210, 5, 1), player(gang.id, 150, 4, 0));
        fullRoom("400102", "100005", "200009", 3900, now - 2 * MallData.DAY,
                player(hong, 300, 7, 2), player(ming, 90, 2, 1), player(gang.id, 120, 3, 0));
        fullRoom("400103", "100005", "200008", 3900, now + 3 * MallData.HOUR,
                player(ming, 40, 1, 0), player(hong, 60, 2, 0), player(gang.id, 20, 1, 0));
        bargain("430001", "200004", 100, 9900, 100, 50, now + MallData.DAY, now + 2 * MallData.DAY, 3 * MallData.DAY,
                new long[]{ming, now - 2 * MallData.HOUR}, new long[]{hong, now - MallData.HOUR});
        bargain("430002", "200013", 0, 1990, 50, 20, now + 2 * MallData.HOUR, now + 5 * MallData.HOUR, 2 * MallData.DAY,
                new long[]{ming, now - 30 * MallData.MINUTE});
        bargain("430003", "200016", 200, 9900, 100, 30, now - MallData.DAY, now - 20 * MallData.HOUR, MallData.HOUR,
                new long[]{ming, now - 2 * MallData.DAY});
        AuctionData.of(data).bargains(bargains);
    }

    void register(MallBackend backend) {
        backend.route("m/three-free-one/product-list", this::productList);
        backend.route("m/three-free-one/room-list", this::roomList);
        backend.loginRoute("m/three-free-one/user-room-list", this::userRooms);
        backend.loginRoute("m/three-free-one/join", this::join);
        backend.loginRoute("m/three-free-one/group", this::group);
        backend.loginRoute("m/three-free-one/pk", this::pk);
        backend.loginRoute("m/three-free-one/bet", this::bet);
        backend.loginRoute("m/activity/egg-game/receive-rewards", this::receiveRewards);
        backend.loginRoute("m/coupon/zero", this::zeroCoupon);
        backend.loginRoute("m/user/activity/user-bargain-list", this::userBargains);
    }

    // ------------------------------------------------------------------------------- rooms

    /** THREE_FREE_ONE_CREATED while grouping, _GROUP_SUCCEED while the PK runs, _FINISHED once decided. */
    static String status(MallData.GroupRoom room, long now) {
        if (!"FULL".equals(room.status)) {
            return "THREE_FREE_ONE_CREATED";
        }
        return now < room.endTime ? "THREE_FREE_ONE_GROUP_SUCCEED" : "THREE_FREE_ONE_FINISHED";
    }

    private Pk pk(MallData.GroupRoom room) {
        Pk pk = pks.get(room.roomId);
        if (pk == null) {
            pk = new Pk();
            pks.put(room.roomId, pk);
        }
        for (int i = pk.players.size(); i < room.members.size(); i++) { // members who joined since
            pk.players.add(player(room.members.get(i), 0, 0, 0));
        }
        return pk;
    }

    /** The winning player of a decided room. */
    private Player winner(MallData.GroupRoom room) {
        Player best = null;
        for (Player player : pk(room).players) {
            if (best == null || player.score > best.score
                    || player.score == best.score && player.brokenTimes > best.brokenTimes) {
                best = player;
            }
        }
        return best;
    }

    private Player playerOf(MallData.GroupRoom room, long userId) {
        for (Player player : pk(room).players) {
            if (player.userId == userId) {
                return player;
            }
        }
        return null;
    }

    private MallData.GroupRoom room(Call call) throws ApiException {
        return room(data, call.str("roomId"));
    }

    private static MallData.GroupRoom room(MallData data, String roomId) throws ApiException {
        for (MallData.GroupRoom room : data.groupRooms) {
            if (room.roomId.equals(roomId)) {
                return room;
            }
        }
        throw new ApiException("m_three_0001", "房间不存在");
    }

    /** The caller's part in a room: player, bettor, winner, reward taken. */
    private Map<String, Object> userPart(MallData.GroupRoom room, long userId, long now) {
        Pk pk = pk(room);
        Player own = playerOf(room, userId);
        Long backed = pk.bets.get(userId);
        boolean decided = "THREE_FREE_ONE_FINISHED".equals(status(room, now));
        Player winner = decided ? winner(room) : null;
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", String.valueOf(userId));
        user.put("playerId", own == null ? null : String.valueOf(own.userId));
        user.put("inGroup", room.members.contains(userId));
        user.put("guessing", own == null && backed != null);
        user.put("winPlayer", own != null || backed != null);
        user.put("winner", winner != null && (own != null ? winner == own : backed != null && backed == winner.userId));
        user.put("receiveAward", pk.rewarded.contains(userId));
        user.put("operationId", own != null ? String.valueOf(own.userId) : backed == null ? null : String.valueOf(backed));
        return user;
    }

    private List<Object> userList(MallData.GroupRoom room) {
        List<Object> users = new ArrayList<>();
        for (Long memberId : room.members) {
            MallData.User member = data.users.get(memberId);
            Player player = playerOf(room, memberId);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("userId", String.valueOf(member.id));
            user.put("url", member.avatarImageUrl);
            user.put("nickName", member.nickname);
            user.put("score", player == null ? 0 : player.score);
            user.put("brokenTimes", player == null ? 0 : player.brokenTimes);
            users.add(user);
        }
        return users;
    }

    private Map<String, Object> roomBean(MallData.GroupRoom room, Call call, long now) {
        MallData.Product product = data.products.get(room.spuId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("roomId", room.roomId);
        bean.put("spuId", room.spuId);
        bean.put("activityId", room.activityId);
        bean.put("productName", product.name);
        bean.put("url", product.logoUrl);
        bean.put("groupPrice", room.groupPrice);
        bean.put("marketPrice", product.marketPrice);
        bean.put("status", status(room, now));
        bean.put("endTime", room.endTime);
        bean.put("user", call.user == null ? null : userPart(room, call.user.id, now));
        bean.put("userList", userList(room));
        return bean;
    }

    /**
     * activityId, pageNo, pageSize -> List<ThreeFreeOneBean>: the activity's products, each with the
     * lowest group price of its rooms and the members of its open rooms.
     */
    private Object productList(Call call) {
        String activityId = call.str("activityId");
        List<Object> list = new ArrayList<>();
        List<MallData.Product> goods = new ArrayList<>();
        for (MallData.Product product : data.products.values()) {
            if (product.activityTypes.contains("THREE_FREE_ONE")) {
                goods.add(product);
            }
        }
        for (MallData.Product product : MallData.page(goods, call.intParam("pageNo", 1), call.intParam("pageSize", 10))) {
            long groupPrice = product.minPrice();
            List<Object> users = new ArrayList<>();
            for (MallData.GroupRoom room : data.groupRooms) {
                if (!room.spuId.equals(product.id) || activityId != null && !activityId.equals(room.activityId)) {
                    continue;
                }
                groupPrice = Math.min(groupPrice, room.groupPrice);
                if ("OPEN".equals(room.status)) {
                    for (Long memberId : room.members) {
                        MallData.User member = data.users.get(memberId);
                        Map<String, Object> user = new LinkedHashMap<>();
                        user.put("nickName", member.nickname);
                        user.put("headUrl", member.avatarImageUrl);
                        users.add(user);
                    }
                }
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("spuId", product.id);
            bean.put("productName", product.name);
            bean.put("url", product.logoUrl);
            bean.put("state", "ON_SALE");
            bean.put("marketPrice", product.marketPrice);
            bean.put("groupPrice", groupPrice);
            bean.put("activityId", activityId);
            bean.put("threeFreeOne", true);
            bean.put("labels", product.labels);
            bean.put("list", users.size() > ROOM_SIZE ? users.subList(0, ROOM_SIZE) : users);
            list.add(bean);
        }
        return list;
    }

    /** spuId, activityId, pageNo, pageSize -> the product's rooms, open ones first. */
    private Object roomList(Call call) {
        long now = System.currentTimeMillis();
        String spuId = call.str("spuId");
        String activityId = call.str("activityId");
        List<MallData.GroupRoom> rooms = new ArrayList<>();
        for (MallData.GroupRoom room : data.groupRooms) {
            if ((spuId == null || spuId.equals(room.spuId)) && (activityId == null || activityId.equals(room.activityId))) {
                rooms.add(room);
            }
        }
        rooms.sort(Comparator.comparing((MallData.GroupRoom room) -> !"OPEN".equals(room.status))
                .thenComparing(room -> -room.endTime));
        List<Object> list = new ArrayList<>();
        for (MallData.GroupRoom room : MallData.page(rooms, call.intParam("pageNo", 1), call.intParam("pageSize", 10))) {
            list.add(roomBean(room, call, now));
        }
        return list;
    }

    /** pageNo, pageSize, status? -> List<PKRoomListBean>: rooms the caller plays or bets in, latest end first. */
    private Object userRooms(Call call) {
        long now = System.currentTimeMillis();
        String status = call.str("status");
        List<MallData.GroupRoom> rooms = new ArrayList<>();
        for (MallData.GroupRoom room : data.groupRooms) {
            boolean mine = room.members.contains(call.user.id) || pk(room).bets.containsKey(call.user.id);
            if (mine && (status == null || status.equals(status(room, now)))) {
                rooms.add(room);
            }
        }
        rooms.sort(Comparator.comparing((MallData.GroupRoom room) -> -room.endTime));
        List<Object> list = new ArrayList<>();
        for (MallData.GroupRoom room : MallData.page(rooms, call.intParam("pageNo", 1), call.intParam("pageSize", 10))) {
            list.add(roomBean(room, call, now));
        }
        return list;
    }

    /** roomId -> joins the open room. */
    private Object join(Call call) throws ApiException {
        return join(data, call.str("roomId"), call.user.id);
    }

    /**
     * Adds a user to an open room (the join endpoint, and an order placed with a roomId: see
     * OrderRoutes.createOrder); the third member fills it and starts its PK.
     */
    static String join(MallData data, String roomId, long userId) throws ApiException {
        MallData.GroupRoom room = room(data, roomId);
        if (!"OPEN".equals(room.status) || room.members.size() >= ROOM_SIZE) {
            throw new ApiException("m_three_0002", "房间已满");
        }
        if (room.members.contains(userId)) {
            throw new ApiException("m_three_0004", "您已在该房间");
        }
        room.members.add(userId);
        if (room.members.size() == ROOM_SIZE) {
            room.status = "FULL";
            room.endTime = System.currentTimeMillis() + PK_LENGTH;
        }
        return room.roomId;
    }

    /** activityId, skuId -> a new open room of the SKU's product with the caller as first member. */
    private Object group(Call call) throws ApiException {
        return open(data, call.str("activityId"), call.str("skuId"), call.user.id);
    }

    /** A new open room of the SKU's product (the group endpoint, and a group-buy order without a roomId). */
    static String open(MallData data, String activityId, String skuId, long userId) throws ApiException {
        MallData.Sku sku = skuId == null ? null : data.sku(skuId);
        MallData.Product product = null;
        for (MallData.Product candidate : data.products.values()) {
            if (candidate.skus.contains(sku) && candidate.activityTypes.contains("THREE_FREE_ONE")) {
                product = candidate;
            }
        }
        if (product == null) {
            throw new ApiException("m_three_0005", "商品不参与三人一拼");
        }
        long groupPrice = sku.salePrice;
        for (MallData.GroupRoom other : data.groupRooms) {
            if (other.skuId.equals(sku.id)) {
                groupPrice = Math.min(groupPrice, other.groupPrice);
            }
        }
        MallData.GroupRoom room = new MallData.GroupRoom();
        room.roomId = data.newId();
        room.activityId = activityId;
        room.spuId = product.id;
        room.skuId = sku.id;
        room.groupPrice = groupPrice;
        room.status = "OPEN";
        room.endTime = System.currentTimeMillis() + MallData.DAY;
        room.members.add(userId);
        data.groupRooms.add(room);
        return room.roomId;
    }

    /** roomId -> the caller enters the running PK of a room they are a member of. */
    private Object pk(Call call) throws ApiException {
        MallData.GroupRoom room = room(call);
        if (!"THREE_FREE_ONE_GROUP_SUCCEED".equals(status(room, System.currentTimeMillis()))) {
            throw new ApiException("m_three_0006", "PK未开始或已结束");
        }
        if (playerOf(room, call.user.id) == null) {
            throw new ApiException("m_three_0007", "您不是该房间的玩家");
        }
        return room.roomId;
    }

    /** roomId, playerId? (first player when not given) -> the caller bets on a player of a running PK. */
    private Object bet(Call call) throws ApiException {
        MallData.GroupRoom room = room(call);
        if (!"THREE_FREE_ONE_GROUP_SUCCEED".equals(status(room, System.currentTimeMillis()))) {
            throw new ApiException("m_three_0006", "PK未开始或已结束");
        }
        if (room.members.contains(call.user.id)) {
            throw new ApiException("m_three_0008", "玩家不能押注");
        }
        Pk pk = pk(room);
        if (pk.bets.containsKey(call.user.id)) {
            throw new ApiException("m_three_0009", "您已押注");
        }
        long playerId = call.longParam("playerId", pk.players.get(0).userId);
        if (playerOf(room, playerId) == null) {
            throw new ApiException("m_three_0007", "没有这个玩家");
        }
        pk.bets.put(call.user.id, playerId);
        return room.roomId;
    }

    /**
     * roomId -> PkResultBean of a decided room for a player or bettor: their score, the top three
     * scores and the reward, given the first time (a coupon to the other players).
     */
    private Object receiveRewards(Call call) throws ApiException {
        long now = System.currentTimeMillis();
        MallData.GroupRoom room = room(call);
        if (!"THREE_FREE_ONE_FINISHED".equals(status(room, now))) {
            throw new ApiException("m_three_0003", "PK尚未结束，请稍后再来");
        }
        Pk pk = pk(room);
        Player own = playerOf(room, call.user.id);
        Long backed = pk.bets.get(call.user.id);
        if (own == null && backed == null) {
            throw new ApiException("m_three_0007", "您未参与该房间");
        }
        Player winner = winner(room);
        boolean won = own != null ? own == winner : backed == winner.userId;
        MallData.CouponTemplate template = data.couponTemplates.get(CONSOLATION_TEMPLATE);
        MallData.UserCoupon coupon = null;
        if (own != null && !won) {
            for (MallData.UserCoupon owned : data.userCoupons) {
                if (owned.userId == call.user.id && owned.templateId.equals(template.id) && owned.createTime == room.endTime) {
                    coupon = owned;
                }
            }
            if (coupon == null && !pk.rewarded.contains(call.user.id)) {
                coupon = data.giveCoupon(call.user, template, now);
                coupon.createTime = room.endTime;
            }
        }
        pk.rewarded.add(call.user.id);
        MallData.Product product = data.products.get(room.spuId);
        List<Player> ranked = new ArrayList<>(pk.players);
        Collections.sort(ranked, (a, b) -> Integer.compare(b.score, a.score));
        List<Object> scores = new ArrayList<>();
        for (Player player : ranked.subList(0, Math.min(3, ranked.size()))) {
            Map<String, Object> score = new LinkedHashMap<>();
            score.put("avatarUrl", data.users.get(player.userId).avatarImageUrl);
            score.put("score", player.score);
            scores.add(score);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("score", own == null ? 0 : own.score);
        bean.put("brokenTimes", own == null ? 0 : own.brokenTimes);
        bean.put("helpCount", own == null ? 0 : own.helpCount);
        bean.put("redPackage", own == null && won ? BET_RED_PACKAGE : 0);
        bean.put("orderPrice", room.groupPrice);
        bean.put("skuLogo", product.logoUrl);
        bean.put("skuName", product.name);
        if (coupon != null) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("couponMoney", template.amount);
            info.put("threshold", template.conditionAmount);
            info.put("description", template.name);
            info.put("startTime", coupon.startTime);
            info.put("endTime", coupon.endTime);
            bean.put("couponInfo", info);
        }
        bean.put("playerScores", scores);
        return bean;
    }

    // ------------------------------------------------------------------------- zero-yuan zone

    /** The caller's open no-threshold coupon of the zero-yuan zone, or null. */
    private Object zeroCoupon(Call call) {
        long now = System.currentTimeMillis();
        for (MallData.UserCoupon owned : data.userCoupons) {
            MallData.CouponTemplate template = data.couponTemplates.get(owned.templateId);
            if (owned.userId == call.user.id && "NEW_PERSON_ZERO_YUAN_ZONE".equals(template.scene)
                    && "SUCCESS".equals(owned.status) && owned.endTime > now) {
                return HomeRoutes.coupon(template, owned);
            }
        }
        return null;
    }

    // -------------------------------------------------------------------------------- bargains

    /**
     * dateTime, status (APPLYING: sign-up still open) -> UserActiveRecordBean: the caller's sign-ups
     * made before dateTime, newest first, one page; dateTime of the answer is the last one's time.
     */
    private Object userBargains(Call call) {
        long now = System.currentTimeMillis();
        long before = call.longParam("dateTime", now + 1);
        boolean applying = "APPLYING".equals(call.str("status"));
        List<Object[]> found = new ArrayList<>();
        for (BargainSession session : bargains) {
            if (applying && session.applyEndTime <= now) {
                continue;
            }
            for (long[] apply : session.counted(data)) {
                if (apply[0] == call.user.id && apply[1] < before) {
                    found.add(new Object[]{session, apply[1]});
                }
            }
        }
        found.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        List<Object> list = new ArrayList<>();
        long dateTime = before;
        for (Object[] entry : found.subList(0, Math.min(BARGAIN_PAGE_SIZE, found.size()))) {
            BargainSession session = (BargainSession) entry[0];
            dateTime = (Long) entry[1];
            MallData.Sku sku = data.sku(session.skuId);
            MallData.Product product = null;
            for (MallData.Product candidate : data.products.values()) {
                if (candidate.skus.contains(sku)) {
                    product = candidate;
                }
            }
            MallData.Shop shop = data.shops.get(product.merchantId);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("sessionId", session.sessionId);
            bean.put("skuId", session.skuId);
            bean.put("skuName", product.name + " " + sku.propertyNames);
            bean.put("logoUrl", shop.logo);
            bean.put("merchant", shop.name);
            bean.put("merchantId", shop.id);
            bean.put("applyCount", session.counted(data).size());
            bean.put("applyFee", session.applyFee);
            bean.put("bottomPrice", session.bottomPrice);
            bean.put("perCutPrice", session.perCutPrice);
            bean.put("perPeople", session.perPeople);
            bean.put("applyEndTime", session.applyEndTime);
            bean.put("auctionStartTime", session.auctionStartTime);
            bean.put("endTime", session.endTime);
            bean.put("sessionTime", MallData.HOUR * (session.auctionStartTime / MallData.HOUR) + "");
            bean.put("day", MallData.DAY * (session.auctionStartTime / MallData.DAY) + "");
            list.add(bean);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("dateTime", dateTime);
        bean.put("userBargains", list);
        return bean;
    }

    // ------------------------------------------------------------------------------------ seed

    private static Player player(long userId, int score, int brokenTimes, int helpCount) {
        Player player = new Player();
        player.userId = userId;
        player.score = score;
        player.brokenTimes = brokenTimes;
        player.helpCount = helpCount;
        return player;
    }

    private void fullRoom(String roomId, String spuId, String skuId, long groupPrice, long endTime, Player... players) {
        MallData.GroupRoom room = new MallData.GroupRoom();
        room.roomId = roomId;
        room.activityId = "603";
        room.spuId = spuId;
        room.skuId = skuId;
        room.groupPrice = groupPrice;
        room.status = "FULL";
        room.endTime = endTime;
        Pk pk = new Pk();
        for (Player player : players) {
            room.members.add(player.userId);
            pk.players.add(player);
        }
        data.groupRooms.add(room);
        pks.put(roomId, pk);
    }

    private void bargain(String sessionId, String skuId, long applyFee, long bottomPrice, long perCutPrice,
                         long perPeople, long applyEndTime, long auctionStartTime, long length, long[]... applies) {
        BargainSession session = new BargainSession();
        session.sessionId = sessionId;
        session.skuId = skuId;
        session.applyFee = applyFee;
        session.bottomPrice = bottomPrice;
        session.perCutPrice = perCutPrice;
        session.perPeople = perPeople;
        session.applyEndTime = applyEndTime;
        session.auctionStartTime = auctionStartTime;
        session.endTime = auctionStartTime + length;
        for (long[] apply : applies) {
            session.applies.add(apply);
        }
        bargains.add(session);
    }
}
