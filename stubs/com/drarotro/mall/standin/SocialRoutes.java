/*
 * Social endpoints of the mall HTTP backend stand-in (see MallBackend): the invite campaign (rewards
 * a user earns from the friends they invited, by the rules below, and a ranking computed from
 * them), the invited-friend list, friend counts and active / inactive friends, follows of goods and
 * shops, and the browsing history that product views record (MallData.recordView). Invite
 * relations are MallData.User.inviterId; this area seeds two more invited users and some follows.
 */
package com.drarotro.mall.standin;

import com.drarotro.mall.standin.MallBackend.ApiException;
import com.drarotro.mall.standin.MallBackend.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SocialRoutes {

    /** Id of the invite campaign. */
    static final String INVITE_ACTIVITY_ID = "605";
    /** Friends shown on the invite page; the full list has its own screen. */
    static final int INVITE_PAGE_FRIENDS = 10;
    /** A friend with an order in this many days is active. */
    static final long ACTIVE_DAYS = 30;

    /** The campaign's rules: what a friend does ("up down" text) and the reward in fen. */
    static final String[] BEHAVIORS = {"好友注册 邀请成功", "好友下单 首单完成", "好友拼团 参团成功", "好友消费 满99元"};
    static final long[] AWARDS = {100, 300, 500, 200};
    static final long SPEND_THRESHOLD = 9900;

    private final MallData data;

    SocialRoutes(MallData data) {
        this.data = data;
        long now = System.currentTimeMillis();
        invitedUser(10003L, "13800000003", "小刚", 10001L, now - MallData.MINUTE);
        invitedUser(10004L, "13800000004", "小华", 10002L, now - 3 * MallData.DAY);
        follow(data.followedSpus, 10001L, "100001", now - 2 * MallData.DAY);
        follow(data.followedSpus, 10001L, "100005", now - MallData.DAY);
        follow(data.followedShops, 10001L, "301", now - MallData.DAY);
    }

    void register(MallBackend backend) {
        backend.loginRoute("m/promotion/activity/invite-new", this::inviteInfo);
        backend.loginRoute("m/promotion/activity/friend-list", this::inviteFriends);
        backend.loginRoute("m/user/friend/info", this::friendCount);
        backend.loginRoute("m/user/friend/list", this::friendList);
        backend.loginRoute("m/user/spu/list", this::followedGoods);
        backend.loginRoute("m/user/spu/add", this::followGoods);
        backend.loginRoute("m/user/spu/cancel", this::unfollowGoods);
        backend.loginRoute("m/user/merchant/list", this::followedShops);
        backend.loginRoute("m/user/merchant/add-follow", this::followShop);
        backend.loginRoute("m/user/merchant/delete-follow", this::unfollowShop);
        backend.loginRoute("m/user/spu/history", this::history);
        backend.loginRoute("m/user/spu/delete-history", this::deleteHistory);
    }

    // --------------------------------------------------------------------------------- invites

    /** The users this user invited, latest first. */
    private List<MallData.User> invitees(long userId) {
        List<MallData.User> list = new ArrayList<>();
        for (MallData.User user : data.users.values()) {
            if (user.inviterId != null && user.inviterId == userId) {
                list.add(user);
            }
        }
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    /** Which rules this friend has met (index into BEHAVIORS). */
    private boolean[] metRules(MallData.User friend) {
        boolean[] met = new boolean[BEHAVIORS.length];
        met[0] = true;
        long spent = 0;
        for (MallData.Order order : data.orders) {
            if (order.userId == friend.id && !"UNPAY".equals(order.orderStatusEnum) && !"CANCEL".equals(order.orderStatusEnum)) {
                met[1] = true;
                for (MallData.OrderItem item : order.items) {
                    spent += item.price * item.quality;
                }
            }
        }
        for (MallData.GroupRoom room : data.groupRooms) {
            met[2] |= room.members.contains(friend.id);
        }
        met[3] = spent >= SPEND_THRESHOLD;
        return met;
    }

    /** Reward earned from one friend. */
    private long award(MallData.User friend) {
        boolean[] met = metRules(friend);
        long sum = 0;
        for (int i = 0; i < met.length; i++) {
            sum += met[i] ? AWARDS[i] : 0;
        }
        return sum;
    }

    private long earned(long userId) {
        long sum = 0;
        for (MallData.User friend : invitees(userId)) {
            sum += award(friend);
        }
        return sum;
    }

    private static Map<String, Object> friendBean(MallData.User friend) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("name", friend.nickname);
        bean.put("thumbnail", friend.avatarImageUrl);
        bean.put("firstLoginTime", friend.createTime);
        return bean;
    }

    /** -> InviteFriendsBean: new-user coupon total, rewards by rule, ranking, first friends. */
    private Object inviteInfo(Call call) {
        long couponAmount = 0;
        for (MallData.CouponTemplate template : data.couponTemplates.values()) {
            couponAmount += template.newUser ? template.amount : 0;
        }
        List<MallData.User> friends = invitees(call.user.id);
        long[] byRule = new long[BEHAVIORS.length];
        for (MallData.User friend : friends) {
            boolean[] met = metRules(friend);
            for (int i = 0; i < met.length; i++) {
                byRule[i] += met[i] ? AWARDS[i] : 0;
            }
        }
        List<Object> list = new ArrayList<>();
        long total = 0;
        for (int i = 0; i < BEHAVIORS.length; i++) {
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("behavior", BEHAVIORS[i]);
            rule.put("awardAmount", byRule[i]);
            list.add(rule);
            total += byRule[i];
        }
        List<MallData.User> ranked = new ArrayList<>();
        for (MallData.User user : data.users.values()) {
            if (earned(user.id) > 0) {
                ranked.add(user);
            }
        }
        ranked.sort((a, b) -> Long.compare(earned(b.id), earned(a.id)));
        List<Object> rankList = new ArrayList<>();
        for (MallData.User user : ranked) {
            Map<String, Object> rank = new LinkedHashMap<>();
            rank.put("name", user.nickname);
            rank.put("thumbnail", user.avatarImageUrl);
            rank.put("awardAmount", earned(user.id));
            rankList.add(rank);
        }
        List<Object> friendList = new ArrayList<>();
        for (MallData.User friend : MallData.page(friends, 1, INVITE_PAGE_FRIENDS)) {
            friendList.add(friendBean(friend));
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("activityId", INVITE_ACTIVITY_ID);
        bean.put("couponAmount", couponAmount);
        bean.put("hasEarnedMoney", total);
        bean.put("list", list);
        bean.put("rankList", rankList);
        bean.put("friendList", friendList);
        return bean;
    }

    /** activityId, pageNo, pageSize -> a page of invited friends. */
    private Object inviteFriends(Call call) throws ApiException {
        if (!INVITE_ACTIVITY_ID.equals(call.str("activityId"))) {
            throw new ApiException("m_promotion_0001", "活动不存在");
        }
        List<Object> page = new ArrayList<>();
        for (MallData.User friend : MallData.page(invitees(call.user.id), call.intParam("pageNo", 1), call.intParam("pageSize", 10))) {
            page.add(friendBean(friend));
        }
        return page;
    }

    // --------------------------------------------------------------------------------- friends

    private boolean active(MallData.User friend, long now) {
        for (MallData.Order order : data.orders) {
            if (order.userId == friend.id && !"CANCEL".equals(order.orderStatusEnum)
                    && now - order.createTime <= ACTIVE_DAYS * MallData.DAY) {
                return true;
            }
        }
        return false;
    }

    /** -> FriendNumBean: friends (invited users), new today, active and inactive. */
    private Object friendCount(Call call) {
        long now = System.currentTimeMillis();
        long today = now - now % MallData.DAY;
        int day = 0;
        int active = 0;
        List<MallData.User> friends = invitees(call.user.id);
        for (MallData.User friend : friends) {
            day += friend.createTime >= today ? 1 : 0;
            active += active(friend, now) ? 1 : 0;
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("friendCount", friends.size());
        bean.put("dayCount", day);
        bean.put("activeCount", active);
        bean.put("noActiveCount", friends.size() - active);
        return bean;
    }

    /** friendTypeEnum FRIEND_ACTIVE | FRIEND_NO_ACTIVE, pageNo, pageSize -> List<MyfriendsBean>. */
    private Object friendList(Call call) throws ApiException {
        String type = call.str("friendTypeEnum");
        if (!"FRIEND_ACTIVE".equals(type) && !"FRIEND_NO_ACTIVE".equals(type)) {
            throw new ApiException("m_user_friend_0001", "好友类型错误");
        }
        long now = System.currentTimeMillis();
        List<MallData.User> chosen = new ArrayList<>();
        for (MallData.User friend : invitees(call.user.id)) {
            if (active(friend, now) == "FRIEND_ACTIVE".equals(type)) {
                chosen.add(friend);
            }
        }
        List<Object> page = new ArrayList<>();
        for (MallData.User friend : MallData.page(chosen, call.intParam("pageNo", 1), call.intParam("pageSize", 10))) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("nickname", friend.nickname);
            bean.put("phone", friend.phone);
            bean.put("headImageUrl", friend.avatarImageUrl);
            bean.put("createTime", friend.createTime);
            bean.put("contributionValue", award(friend));
            page.add(bean);
        }
        return page;
    }

    // --------------------------------------------------------------------------------- follows

    private static void follow(Map<Long, Map<String, Long>> follows, long userId, String id, long when) {
        Map<String, Long> ids = follows.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        ids.remove(id);
        ids.put(id, when);
    }

    /** Stops a follow: false when the user did not follow it. */
    private static boolean unfollow(Map<Long, Map<String, Long>> follows, long userId, String id) {
        Map<String, Long> ids = follows.get(userId);
        return ids != null && ids.remove(id) != null;
    }

    /** The user's ids, latest first, as a page. */
    private static List<Map.Entry<String, Long>> latestFirst(Map<Long, Map<String, Long>> byUser, Call call) {
        Map<String, Long> ids = byUser.get(call.user.id);
        List<Map.Entry<String, Long>> list = ids == null ? new ArrayList<>() : new ArrayList<>(ids.entrySet());
        Collections.reverse(list);
        int pageSize = call.intParam("pageSize", call.intParam("pageSize ", 10));
        return MallData.page(list, call.intParam("pageNo", 1), pageSize);
    }

    private MallData.Product product(String spuId) throws ApiException {
        MallData.Product product = spuId == null ? null : data.products.get(spuId);
        if (product == null) {
            throw new ApiException("m_spu_0001", "商品不存在");
        }
        return product;
    }

    private MallData.Shop shop(String merchantId) throws ApiException {
        MallData.Shop shop = merchantId == null ? null : data.shops.get(merchantId);
        if (shop == null) {
            throw new ApiException("m_merchant_0001", "店铺不存在");
        }
        return shop;
    }

    /** pageNo, pageSize -> List<FollowGoods>, latest follow first. */
    private Object followedGoods(Call call) {
        return goodsPage(data.followedSpus, call);
    }

    /** The user's products of byUser (followed or viewed), latest first, with the time. */
    private List<Object> goodsPage(Map<Long, Map<String, Long>> byUser, Call call) {
        List<Object> page = new ArrayList<>();
        for (Map.Entry<String, Long> entry : latestFirst(byUser, call)) {
            MallData.Product product = data.products.get(entry.getKey());
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("spuId", product.id);
            bean.put("name", product.name);
            bean.put("imageUrl", product.logoUrl);
            bean.put("salePrice", product.minPrice());
            bean.put("createTime", entry.getValue());
            page.add(bean);
        }
        return page;
    }

    /** spuId -> follows the product. */
    private Object followGoods(Call call) throws ApiException {
        MallData.Product product = product(call.str("spuId"));
        follow(data.followedSpus, call.user.id, product.id, System.currentTimeMillis());
        return product.id;
    }

    /** spuId -> stops following the product. */
    private Object unfollowGoods(Call call) throws ApiException {
        MallData.Product product = product(call.str("spuId"));
        if (!unfollow(data.followedSpus, call.user.id, product.id)) {
            throw new ApiException("m_user_spu_0002", "未收藏该商品");
        }
        return product.id;
    }

    /** pageNo, pageSize -> List<FollowShopsBean>: shop, its goods and its auctions. */
    private Object followedShops(Call call) {
        List<Object> page = new ArrayList<>();
        for (Map.Entry<String, Long> entry : latestFirst(data.followedShops, call)) {
            MallData.Shop shop = data.shops.get(entry.getKey());
            int skus = 0;
            List<String> spuIds = new ArrayList<>();
            for (MallData.Product product : data.products.values()) {
                if (shop.id.equals(product.merchantId)) {
                    skus += product.skus.size();
                    spuIds.add(product.id);
                }
            }
            int activities = 0;
            for (MallData.AuctionRoom room : data.auctionRooms) {
                activities += spuIds.contains(room.spuId) ? 1 : 0;
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", shop.id);
            bean.put("name", shop.name);
            bean.put("logo", shop.logo);
            bean.put("skuCount", skus);
            bean.put("activityCount", activities);
            page.add(bean);
        }
        return page;
    }

    /** merchantId -> follows the shop. */
    private Object followShop(Call call) throws ApiException {
        MallData.Shop shop = shop(call.str("merchantId"));
        follow(data.followedShops, call.user.id, shop.id, System.currentTimeMillis());
        return shop.id;
    }

    /** merchantId -> stops following the shop. */
    private Object unfollowShop(Call call) throws ApiException {
        MallData.Shop shop = shop(call.str("merchantId"));
        if (!unfollow(data.followedShops, call.user.id, shop.id)) {
            throw new ApiException("m_user_merchant_0002", "未关注该店铺");
        }
        return shop.id;
    }

    // --------------------------------------------------------------------------------- history

    /** pageNo, pageSize -> List<BrowseListBean>, last viewed first. */
    private Object history(Call call) {
        return goodsPage(data.browseHistory, call);
    }

    /** id: a spuId deletes that entry, "0" deletes all. */
    private Object deleteHistory(Call call) throws ApiException {
        String id = call.str("id");
        if (id == null) {
            throw new ApiException("m_user_spu_0003", "请选择要删除的记录");
        }
        Map<String, Long> history = data.browseHistory.get(call.user.id);
        if ("0".equals(id)) {
            if (history != null) {
                history.clear();
            }
        } else if (history == null || history.remove(id) == null) {
            throw new ApiException("m_user_spu_0004", "浏览记录不存在");
        }
        return id;
    }

    // ------------------------------------------------------------------------------------ seed

    private void invitedUser(long id, String phone, String nickname, long inviterId, long createTime) {
        MallData.User user = new MallData.User();
        user.id = id;
        user.phone = phone;
        user.nickname = nickname;
        user.avatarImageUrl = "avatar/" + id + ".png";
        user.userSexEnum = "MAN";
        user.userLevelEnum = "ORDINARY";
        user.inviteCode = "INV" + id;
        user.imUserId = "im" + id;
        user.inviterId = inviterId;
        user.createTime = createTime;
        data.users.put(id, user);
    }
}
