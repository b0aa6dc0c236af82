/*
 * Data of the mall HTTP backend stand-in (MallBackend): users and their sessions and SMS codes,
 * categories, shops, products with SKUs, orders, coupons, king-kong entries, group-buy rooms,
 * auction rooms, messages, rules and app versions, kept in memory from the seed below. Money is in
 * fen, times in epoch milliseconds.
 */
package com.drarotro.mall.standin;

import java.io.PrintStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MallData {

    public static class User {
        public long id;
        public String phone;
        public String nickname;
        public String avatarImageUrl;
        public String email;
        public String userSexEnum;
        public String userLevelEnum;
        public String inviteCode;
        public String imUserId;
        public boolean weChat;
        /** Wallet balance in fen. */
        public long balance;
        public Long inviterId;
        public long createTime;
    }

    public static class Session {
        public String token;
        public String refreshToken;
        public long userId;
        public long tokenExpiresAt;
        public long refreshExpiresAt;
    }

    public static class SmsCode {
        public String code;
        public String smsEnum;
        public long sentAt;
    }

    public static class Category {
        public String id;
        public String parentId;
        public String name;
        public String iconUrl;
        public String imageUrl;
        public boolean showInHomePage;
    }

    public static class Shop {
        public String id;
        public String name;
        public String logo;
        public String label;
        public String imMerchantId;
    }

    public static class Sku {
        public String id;
        public String properties;
        public String propertyNames;
        public long salePrice;
        public long marketPrice;
        public int stock;
        public int sold;
        public String imageUrls;
    }

    public static class Product {
        public String id;
        public String name;
        public String categoryId;
        public String merchantId;
        public String brand;
        public String logoUrl;
        public long marketPrice;
        public String labelDesc;
        public List<String> labels = new ArrayList<>();
        public List<String> activityTypes = new ArrayList<>();
        public List<Sku> skus = new ArrayList<>();

        public long minPrice() {
            long min = Long.MAX_VALUE;
            for (Sku sku : skus) {
                min = Math.min(min, sku.salePrice);
            }
            return skus.isEmpty() ? 0 : min;
        }

        public long sold() {
            long sold = 0;
            for (Sku sku : skus) {
                sold += sku.sold;
            }
            return sold;
        }
    }

    public static class OrderItem {
        public String skuId;
        public int quality;
        public long price;
    }

    public static class Order {
        public String id;
        public long userId;
        public String merchantId;
        public String orderStatusEnum;
        public String boughtType;
        public long createTime;
        public long expressFee;
        public List<OrderItem> items = new ArrayList<>();
    }

    public static class KingKong {
        public String id;
        public String name;
        public String icon;
        public String type;
        public String activityId;
    }

    public static class CouponTemplate {
        public String id;
        public String name;
        public long amount;
        public long conditionAmount;
        public String type;
        public String scene;
        public String activityId;
        public String remarks;
        /** Given to every new user and shown on the home page. */
        public boolean newUser;
        public long validMillis;
    }

    public static class UserCoupon {
        public String id;
        public String templateId;
        public long userId;
        /** SUCCESS (usable), USED or EXPIRED. */
        public String status;
        public long startTime;
        public long endTime;
        public long createTime;
    }

    public static class GroupRoom {
        public String roomId;
        public String activityId;
        public String spuId;
        public String skuId;
        /** Group price in fen. */
        public long groupPrice;
        /** OPEN until three have joined, then FULL. */
        public String status;
        public long endTime;
        public List<Long> members = new ArrayList<>();
    }

    public static class AuctionRoom {
        public String roomId;
        public String sessionId;
        public String spuId;
        public String skuId;
        public long startPrice;
        public long stepPrice;
        public long limitPrice;
        public long currentPrice;
        public long startTime;
        public long endTime;
        public int offerTimes;
        public int visitedTimes;
        public Set<Long> reservedBy = new HashSet<>();

        public String status(long now) {
            if (now < startTime) {
                return "AUCTION_STATE_PREPARED";
            }
            return now < endTime && currentPrice < limitPrice ? "AUCTION_STATE_STARTING" : "AUCTION_STATE_END";
        }
    }

    public static class Message {
        public String id;
        public long userId;
        public String category;
        public String title;
        public String content;
        public String status;
        public long createTime;
        public boolean read;
        /** Ids of what the message points at (orderId, spuId, roomId...), sent as MessageListBean fields. */
        public final Map<String, Object> links = new LinkedHashMap<>();
    }

    public static class Rule {
        public int id;
        public String code;
        public String title;
        public String path;
    }

    public static class AppVersion {
        public String id;
        public String platformEnum;
        public String versionCode;
        public int structureCode;
        public boolean forceUpdate;
        public String description;
        public String path;
    }

    public static final long MINUTE = 60 * 1000L;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;

    /** How long a token and a refresh token stay valid. */
    public long tokenTtl = 2 * HOUR;
    public long refreshTtl = 30 * DAY;
    /** How long an SMS code stays valid, and how soon the same phone may get another. */
    public long smsTtl = 5 * MINUTE;
    public long smsInterval = MINUTE;
    /** Where sent SMS codes are printed (main() sets System.out); null prints nowhere. */
    public PrintStream smsLog;

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    /** Tokens replaced by getNewToken -> the refresh token of their session: they answer sys_0007. */
    public final Map<String, String> retiredTokens = new LinkedHashMap<>();
    public final Map<String, SmsCode> smsCodes = new LinkedHashMap<>();
    /** WeChat sign-in (stand-in): auth codes WeChat handed out -> the WeChat account (openId) they sign in; openId -> the bound user. */
    public final Map<String, String> wxCodes = new LinkedHashMap<>();
    public final Map<String, Long> wxUsers = new LinkedHashMap<>();
    public final List<Category> categories = new ArrayList<>();
    public final Map<String, Shop> shops = new LinkedHashMap<>();
    public final Map<String, Product> products = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    /** Product reviews: BrowseRoutes seeds and lists them, OrderRoutes adds one when an order is reviewed. */
    final List<BrowseRoutes.Comment> comments = new ArrayList<>();
    public final List<KingKong> kingKongs = new ArrayList<>();
    public final Map<String, CouponTemplate> couponTemplates = new LinkedHashMap<>();
    public final List<UserCoupon> userCoupons = new ArrayList<>();
    public final List<GroupRoom> groupRooms = new ArrayList<>();
    public final List<AuctionRoom> auctionRooms = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Rule> rules = new ArrayList<>();
    public final List<AppVersion> versions = new ArrayList<>();
    /** userId -> followed spuIds / shop ids and viewed spuIds, each id -> when (insertion order = oldest first). */
    public final Map<Long, Map<String, Long>> followedSpus = new LinkedHashMap<>();
    public final Map<Long, Map<String, Long>> followedShops = new LinkedHashMap<>();
    public final Map<Long, Map<String, Long>> browseHistory = new LinkedHashMap<>();

    /** A product page seen by a logged-in user: the product moves to the top of the user's history. */
    public void recordView(long userId, String spuId) {
        Map<String, Long> history = browseHistory.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        history.remove(spuId);
        history.put(spuId, System.currentTimeMillis());
    }

    private final SecureRandom random = new SecureRandom();
    private long nextId = 900000;

    MallData() {
        seed(System.currentTimeMillis());
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    String randomDigits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone != null && user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public Session sessionByToken(String token) {
        for (Session session : sessions.values()) {
            if (token.equals(session.token)) {
                return session;
            }
        }
        return null;
    }

    /** Whether this token was replaced by a refresh of a session that is still open. */
    boolean retired(String token) {
        String refreshToken = retiredTokens.get(token);
        return refreshToken != null && sessions.containsKey(refreshToken);
    }

    /** The code last sent to this phone, or null. */
    public String smsCode(String phone) {
        SmsCode code = smsCodes.get(phone);
        return code == null ? null : code.code;
    }

    /** Lets this token run out now, so the next call with it answers sys_0007. */
    public void expireToken(String token) {
        Session session = sessionByToken(token);
        if (session != null) {
            session.tokenExpiresAt = System.currentTimeMillis();
        }
    }

    Session newSession(User user) {
        long now = System.currentTimeMillis();
        Session session = new Session();
        session.token = randomHex(16);
        session.refreshToken = randomHex(16);
        session.userId = user.id;
        session.tokenExpiresAt = now + tokenTtl;
        session.refreshExpiresAt = now + refreshTtl;
        sessions.put(session.refreshToken, session);
        return session;
    }

    User newUser(String phone, long now) {
        User user = new User();
        user.id = nextId++;
        user.phone = phone;
        user.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        user.userSexEnum = "MAN";
        user.userLevelEnum = "ORDINARY";
        user.inviteCode = randomHex(3).toUpperCase();
        user.imUserId = "im" + user.id;
        user.createTime = now;
        users.put(user.id, user);
        for (CouponTemplate template : couponTemplates.values()) {
            if (template.newUser) {
                giveCoupon(user, template, now);
            }
        }
        return user;
    }

    UserCoupon giveCoupon(User user, CouponTemplate template, long now) {
        UserCoupon coupon = new UserCoupon();
        coupon.id = newId();
        coupon.templateId = template.id;
        coupon.userId = user.id;
        coupon.status = "SUCCESS";
        coupon.startTime = now;
        coupon.endTime = now + template.validMillis;
        coupon.createTime = now;
        userCoupons.add(coupon);
        return coupon;
    }

    /** The category and all categories below it. */
    Set<String> subtree(String categoryId) {
        Set<String> ids = new HashSet<>();
        ids.add(categoryId);
        boolean grown = true;
        while (grown) {
            grown = false;
            for (Category category : categories) {
                if (ids.contains(category.parentId) && ids.add(category.id)) {
                    grown = true;
                }
            }
        }
        return ids;
    }

    /** HomeHotBean (and search row) of a product; avatarUrls: the members of its open group-buy rooms. */
    Map<String, Object> spuRow(Product product) {
        List<String> avatars = new ArrayList<>();
        for (GroupRoom room : groupRooms) {
            if (room.spuId.equals(product.id) && "OPEN".equals(room.status)) {
                for (Long memberId : room.members) {
                    avatars.add(users.get(memberId).avatarImageUrl);
                }
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("spuId", product.id);
        bean.put("spuName", product.name);
        bean.put("spuLogoUrl", product.logoUrl);
        bean.put("marketPrice", product.marketPrice);
        bean.put("minPrice", product.minPrice());
        bean.put("sold", product.sold());
        bean.put("labelDesc", product.labelDesc);
        bean.put("labels", product.labels);
        bean.put("activityTypes", product.activityTypes);
        bean.put("avatarUrls", avatars);
        return bean;
    }

    /** Where the page after the product searchAfter starts in goods (0 without one). */
    static int after(List<Product> goods, String searchAfter) {
        for (int i = 0; i < goods.size(); i++) {
            if (goods.get(i).id.equals(searchAfter)) {
                return i + 1;
            }
        }
        return 0;
    }

    Sku sku(String skuId) {
        for (Product product : products.values()) {
            for (Sku sku : product.skus) {
                if (sku.id.equals(skuId)) {
                    return sku;
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------------------------ seed

    private void seed(long now) {
        category("1", "0", "数码", true);
        category("11", "1", "手机通讯", true);
        category("111", "11", "手机", true);
        category("112", "11", "手机配件", true);
        category("12", "1", "电脑办公", true);
        category("121", "12", "笔记本", true);
        category("2", "0", "服饰", true);
        category("21", "2", "男装", true);
        category("211", "21", "T恤", true);
        category("212", "21", "衬衫", false);
        category("22", "2", "女装", true);
        category("221", "22", "连衣裙", true);
        category("3", "0", "食品", true);
        category("31", "3", "零食", true);
        category("311", "31", "坚果", true);
        category("4", "0", "家居", false);
        category("41", "4", "厨具", false);
        category("411", "41", "锅具", false);

        shop("301", "数码旗舰店", "官方");
        shop("302", "优衣服饰", "品牌");
        shop("303", "良品食铺", "优选");

        product("100001", "星河 X1 智能手机", "111", "301", "星河", 399900,
                sku("200001", "1:1", "颜色:黑色", 329900, 50, 120),
                sku("200002", "1:2", "颜色:白色", 339900, 30, 80));
        product("100002", "快充数据线 1米", "112", "301", "星河", 5900,
                sku("200003", "1:1", "长度:1米", 1990, 500, 2300));
        product("100003", "无线蓝牙耳机", "112", "301", "声浪", 29900,
                sku("200004", "1:1", "颜色:白色", 19900, 200, 860));
        product("100004", "轻薄笔记本 14英寸", "121", "301", "星河", 599900,
                sku("200005", "1:1;2:1", "内存:16G;硬盘:512G", 499900, 20, 45),
                sku("200006", "1:2;2:2", "内存:32G;硬盘:1T", 599900, 10, 12));
        product("100005", "纯棉圆领T恤", "211", "302", "优衣", 9900,
                sku("200007", "1:1;2:1", "颜色:白色;尺码:M", 4900, 300, 1500),
                sku("200008", "1:1;2:2", "颜色:白色;尺码:L", 4900, 300, 1320),
                sku("200009", "1:2;2:1", "颜色:黑色;尺码:M", 5900, 0, 900));
        product("100006", "商务长袖衬衫", "212", "302", "优衣", 19900,
                sku("200010", "1:1", "尺码:L", 12900, 80, 210));
        product("100007", "碎花连衣裙", "221", "302", "优衣", 25900,
                sku("200011", "1:1", "尺码:S", 15900, 60, 330));
        product("100008", "每日坚果 30袋", "311", "303", "良品", 12900,
                sku("200012", "1:1", "规格:30袋", 8990, 1000, 5600));
        product("100009", "夏威夷果 500g", "311", "303", "良品", 5990,
                sku("200013", "1:1", "规格:500g", 3990, 400, 2100));
        product("100010", "巴旦木 250g", "311", "303", "良品", 3990,
                sku("200014", "1:1", "规格:250g", 2490, 400, 1800));
        product("100011", "开心果 200g", "311", "303", "良品", 3590,
                sku("200015", "1:1", "规格:200g", 990, 400, 3900));
        product("100012", "不粘炒锅 32cm", "411", "303", "厨乐", 29900,
                sku("200016", "1:1", "尺寸:32cm", 15900, 50, 260));
        Product phone = products.get("100001");
        phone.labels.add("包邮");
        phone.labelDesc = "新品";
        phone.activityTypes.add("DAILY_AUCTION");
        Product nuts = products.get("100008");
        nuts.labels.add("包邮");
        nuts.labels.add("7天无理由");
        nuts.activityTypes.add("THREE_FREE_ONE");
        Product shirt = products.get("100005");
        shirt.labels.add("包邮");
        shirt.activityTypes.add("THREE_FREE_ONE");

        kingKong("501", "邀请有礼", "RED_ENVELOPE", null);
        kingKong("502", "9.9包邮", "NINE_PIECES_OF_NINE", "601");
        kingKong("503", "每日拍卖", "DAILY_AUCTION", "602");
        kingKong("504", "三人一拼", "THREE_FREE_ONE", "603");
        kingKong("505", "0元购", "ZERO_DOLLARS_TO_BUY", "604");

        couponTemplate("701", "新人无门槛券", 500, 0, "NO_THRESHOLD", "NEW_PERSON_ZERO_YUAN_ZONE", "604", true);
        couponTemplate("702", "新人满减券", 1000, 9900, "FULL_REDUCTION", "THREE_FREE_ONE", "603", true);
        couponTemplate("703", "拍卖专享券", 2000, 19900, "FULL_REDUCTION", "DAILY_AUCTION", "602", true);
        couponTemplate("704", "全场满减券", 3000, 29900, "FULL_REDUCTION", "ALL", null, false);

        User ming = seedUser(10001L, "13800000001", "小明", "MAN", 12800, now - 30 * DAY);
        User hong = seedUser(10002L, "13800000002", "小红", "GIRL", 0, now - 10 * DAY);
        hong.inviterId = ming.id;
        hong.weChat = true;
        // 小明's new-user coupons: one used, the rest still open for seven days.
        List<UserCoupon> mingCoupons = new ArrayList<>();
        for (CouponTemplate template : couponTemplates.values()) {
            if (template.newUser) {
                mingCoupons.add(giveCoupon(ming, template, now - DAY));
            }
        }
        mingCoupons.get(0).status = "USED";
        for (CouponTemplate template : couponTemplates.values()) {
            if (template.newUser) {
                giveCoupon(hong, template, now - HOUR);
            }
        }

        order("800001", ming, "UNPAY", now - HOUR, "200012", 1);
        order("800002", ming, "NOT_SHIPPED", now - DAY, "200004", 1);
        order("800003", ming, "NOT_SHIPPED", now - 2 * DAY, "200007", 2);
        order("800004", ming, "SHIPPED", now - 3 * DAY, "200013", 1);
        order("800005", ming, "UN_COMMENT", now - 6 * DAY, "200003", 3);
        order("800006", ming, "REFUND_APPLY", now - 7 * DAY, "200011", 1);
        order("800007", ming, "CANCEL", now - 8 * DAY, "200014", 1);
        order("800008", hong, "SIGNED", now - 2 * DAY, "200015", 2);

        GroupRoom room = new GroupRoom();
        room.roomId = "400001";
        room.activityId = "603";
        room.spuId = "100008";
        room.skuId = "200012";
        room.groupPrice = 6900;
        room.status = "OPEN";
        room.endTime = now + 6 * HOUR;
        room.members.add(ming.id);
        room.members.add(hong.id);
        groupRooms.add(room);

        long today = now - now % DAY;
        auction("410001", "420001", "200001", 100, 1000, 329900, today - 2 * DAY + 10 * HOUR, HOUR, 37, 310);
        auction("410002", "420002", "200004", 100, 500, 19900, now - 10 * MINUTE, HOUR, 5, 88);
        auction("410003", "420003", "200012", 100, 100, 8990, now + HOUR, HOUR, 0, 20);
        auction("410004", "420004", "200005", 100, 2000, 499900, now + 3 * HOUR, HOUR, 0, 6);
        auctionRooms.get(1).currentPrice = 100 + 4 * 500;
        auctionRooms.get(0).currentPrice = 100 + 36 * 1000;
        auctionRooms.get(2).reservedBy.add(ming.id);

        message(ming, "TRANSACTION_INFO", "订单待支付", "您的订单800001还未支付", "ORDER_UNPAID", now - HOUR, false);
        message(ming, "TRANSACTION_INFO", "商家已发货", "您的订单800004已发货", "SEND_GOODS", now - 3 * DAY, true);
        message(ming, "DAILY_AUCTION", "拍卖即将开始", "您预约的拍卖将在1小时后开始", "AUCTION_REMIND", now - 30 * MINUTE, false);
        message(ming, "RED_ENVELOPES", "红包到账", "您获得一个红包", null, now - 2 * DAY, true);
        message(ming, "SYSTEM", "欢迎", "欢迎来到商城", null, now - 30 * DAY, true);
        message(hong, "SYSTEM", "欢迎", "欢迎来到商城", null, now - 10 * DAY, false);

        rule(1, "USER_AGREEMENT", "用户协议");
        rule(2, "PRIVACY_POLICY", "隐私政策");
        rule(3, "USER_LEVEL", "用户等级说明");
        rule(4, "USER_AMOUNT_EXPLAIN", "余额说明");
        rule(5, "ACTIVE_DAILY_AUCTION", "每日拍卖规则");
        rule(6, "ACTIVE_SNAP_UP", "抢购规则");
        rule(7, "ACTIVE_BARGAIN", "砍价规则");
        rule(8, "THREE_FREE_ONE_RULE", "三人一拼规则");

        AppVersion version = new AppVersion();
        version.id = "1";
        version.platformEnum = "ANDROID";
        version.versionCode = "1.1.0";
        version.structureCode = 110;
        version.forceUpdate = false;
        version.description = "1.1.0 上线";
        version.path = "app/mall-1.1.0.apk";
        versions.add(version);
    }

    private void category(String id, String parentId, String name, boolean showInHomePage) {
        Category category = new Category();
        category.id = id;
        category.parentId = parentId;
        category.name = name;
        category.iconUrl = "category/icon/" + id + ".png";
        category.imageUrl = "category/image/" + id + ".png";
        category.showInHomePage = showInHomePage;
        categories.add(category);
    }

    private void shop(String id, String name, String label) {
        Shop shop = new Shop();
        shop.id = id;
        shop.name = name;
        shop.logo = "shop/" + id + ".png";
        shop.label = label;
        shop.imMerchantId = "merchant" + id;
        shops.put(id, shop);
    }

    private Sku sku(String id, String properties, String propertyNames, long salePrice, int stock, int sold) {
        Sku sku = new Sku();
        sku.id = id;
        sku.properties = properties;
        sku.propertyNames = propertyNames;
        sku.salePrice = salePrice;
        sku.stock = stock;
        sku.sold = sold;
        sku.imageUrls = "sku/" + id + ".png";
        return sku;
    }

    private void product(String id, String name, String categoryId, String merchantId, String brand,
                         long marketPrice, Sku... skus) {
        Product product = new Product();
        product.id = id;
        product.name = name;
        product.categoryId = categoryId;
        product.merchantId = merchantId;
        product.brand = brand;
        product.marketPrice = marketPrice;
        product.logoUrl = "spu/" + id + ".png";
        for (Sku sku : skus) {
            sku.marketPrice = marketPrice;
        }
        product.skus.addAll(Arrays.asList(skus));
        products.put(id, product);
    }

    private void kingKong(String id, String name, String type, String activityId) {
        KingKong entry = new KingKong();
        entry.id = id;
        entry.name = name;
        entry.type = type;
        entry.icon = "king-kong/" + id + ".png";
        entry.activityId = activityId;
        kingKongs.add(entry);
    }

    private void couponTemplate(String id, String name, long amount, long conditionAmount, String type,
                                String scene, String activityId, boolean newUser) {
        CouponTemplate template = new CouponTemplate();
        template.id = id;
        template.name = name;
        template.amount = amount;
        template.conditionAmount = conditionAmount;
        template.type = type;
        template.scene = scene;
        template.activityId = activityId;
        template.remarks = name;
        template.newUser = newUser;
        template.validMillis = 7 * DAY;
        couponTemplates.put(id, template);
    }

    private User seedUser(long id, String phone, String nickname, String sex, long balance, long createTime) {
        User user = new User();
        user.id = id;
        user.phone = phone;
        user.nickname = nickname;
        user.avatarImageUrl = "avatar/" + id + ".png";
        user.userSexEnum = sex;
        user.userLevelEnum = "ORDINARY";
        user.inviteCode = "INV" + id;
        user.imUserId = "im" + id;
        user.balance = balance;
        user.createTime = createTime;
        users.put(id, user);
        return user;
    }

    private void order(String id, User user, String status, long createTime, String skuId, int quality) {
        Order order = new Order();
        order.id = id;
        order.userId = user.id;
        order.orderStatusEnum = status;
        order.boughtType = "GOODS";
        order.createTime = createTime;
        OrderItem item = new OrderItem();
        item.skuId = skuId;
        item.quality = quality;
        item.price = sku(skuId).salePrice;
        order.items.add(item);
        for (Product product : products.values()) {
            for (Sku sku : product.skus) {
                if (sku.id.equals(skuId)) {
                    order.merchantId = product.merchantId;
                }
            }
        }
        orders.add(order);
    }

    private void auction(String roomId, String sessionId, String skuId, long startPrice, long stepPrice,
                         long limitPrice, long startTime, long length, int offerTimes, int visitedTimes) {
        AuctionRoom room = new AuctionRoom();
        room.roomId = roomId;
        room.sessionId = sessionId;
        room.skuId = skuId;
        for (Product product : products.values()) {
            for (Sku sku : product.skus) {
                if (sku.id.equals(skuId)) {
                    room.spuId = product.id;
                }
            }
        }
        room.startPrice = startPrice;
        room.currentPrice = startPrice;
        room.stepPrice = stepPrice;
        room.limitPrice = limitPrice;
        room.startTime = startTime;
        room.endTime = startTime + length;
        room.offerTimes = offerTimes;
        room.visitedTimes = visitedTimes;
        auctionRooms.add(room);
    }

    private void message(User user, String category, String title, String content, String status,
                         long createTime, boolean read) {
        Message message = new Message();
        message.id = newId();
        message.userId = user.id;
        message.category = category;
        message.title = title;
        message.content = content;
        message.status = status;
        message.createTime = createTime;
        message.read = read;
        messages.add(message);
    }

    private void rule(int id, String code, String title) {
        Rule rule = new Rule();
        rule.id = id;
        rule.code = code;
        rule.title = title;
        rule.path = "article/" + code + ".html";
        rules.add(rule);
    }

    static <T> List<T> page(List<T> list, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        if (pageSize <= 0 || from >= list.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }
}
