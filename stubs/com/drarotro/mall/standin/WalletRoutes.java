/*
 * Wallet endpoints of the mall HTTP backend stand-in (see MallBackend): each user's red packets and
 * their states (INIT frozen, SUCCEED credited, RECOVER taken back), the balance worked out from them,
 * the withdrawal rules (minimum and maximum per withdrawal, first and later, times per day and per
 * month, fee), withdrawals and their records, the income list, the user's coupons (MallData's coupon
 * templates and user coupons) and the goods those coupons apply to. A withdrawal pays out through
 * no payment service: it is recorded and answered; a refused one answers o_user_account_00014.
 */
package com.drarotro.mall.standin;

import com.drarotro.mall.standin.MallBackend.ApiException;
import com.drarotro.mall.standin.MallBackend.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WalletRoutes {

    /** Error code the app shows in the withdrawal dialog. */
    static final String REFUSED = "o_user_account_00014";

    public static class RedPack {
        public String id;
        public long userId;
        public String type;
        public String typeDesc;
        /** INIT (frozen), SUCCEED (credited) or RECOVER (taken back). */
        public String status;
        public long money;
        public long createTime;
        public String friendName;
        public String friendAvatarUrl;
        public String dealName;
        public String dealAvatarUrl;
        public String orderStatus;
        public String orderStatusDesc;
        public String roomId;
        public String sessionTime;
        public int bidTimes;
        public int overTimes;
        public String retrieveReason;
        public long retrieveTime;
    }

    public static class Withdrawal {
        public String id;
        public long userId;
        public long money;
        public long fee;
        /** APPLY (paying out), SUCCEED (paid). */
        public String status;
        public long requestTime;
        /** Cashable amount left after it. */
        public long leftMoney;
    }

    /** Withdrawal rules, money in fen. */
    public static class CashConfig {
        public int firstSmallLimit = 100;
        public int firstBigLimit = 2000;
        public int laterSmallLimit = 1000;
        public int laterBigLimit = 20000;
        public int dayTimeLimit = 1;
        public int monthTimeLimit = 10;
        /** Fee in thousandths of the amount. */
        public int feePermille = 1;
    }

    private final MallData data;
    final List<RedPack> redPacks = new ArrayList<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final CashConfig config = new CashConfig();

    WalletRoutes(MallData data) {
        this.data = data;
        seed(System.currentTimeMillis());
    }

    void register(MallBackend backend) {
        backend.loginRoute("mid/user-account/search-account", this::balance);
        backend.loginRoute("m/cash/search-user-cash-config", this::cashConfig);
        backend.loginRoute("m/cash/insert-user-cash", this::withdraw);
        backend.loginRoute("m/cash/record-list", this::withdrawalList);
        backend.loginRoute("m/redpackage/search-mobile-redpackage-page", this::incomeList);
        backend.loginRoute("m/redpackage/search-detail-list", this::redPackList);
        backend.loginRoute("m/redpackage/search-details", this::redPackDetails);
        backend.loginRoute("m/coupon/user/info", this::myCoupons);
        backend.loginRoute("m/coupon/spu/list", this::couponGoods);
    }

    /** Credited packets less what was withdrawn; user.balance is kept equal to it. */
    private long cashable(long userId) {
        long sum = 0;
        for (RedPack pack : redPacks) {
            if (pack.userId == userId && "SUCCEED".equals(pack.status)) {
                sum += pack.money;
            }
        }
        for (Withdrawal withdrawal : withdrawals) {
            if (withdrawal.userId == userId) {
                sum -= withdrawal.money;
            }
        }
        return sum;
    }

    /** MyBalanceBean. */
    private Object balance(Call call) {
        long freeze = 0;
        long recover = 0;
        long cashed = 0;
        for (RedPack pack : redPacks) {
            if (pack.userId == call.user.id) {
                if ("INIT".equals(pack.status)) {
                    freeze += pack.money;
                } else if ("RECOVER".equals(pack.status)) {
                    recover += pack.money;
                }
            }
        }
        for (Withdrawal withdrawal : withdrawals) {
            if (withdrawal.userId == call.user.id) {
                cashed += withdrawal.money;
            }
        }
        long cashable = cashable(call.user.id);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("currentAmount", cashable + freeze);
        bean.put("cashableAmount", cashable);
        bean.put("freezeAmount", freeze);
        bean.put("cashAmount", cashed);
        bean.put("recoverAmount", recover);
        return bean;
    }

    /** UserWithdrawConfigBean: the limits and their descriptions. */
    private Object cashConfig(Call call) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("firstSmallLimit", config.firstSmallLimit);
        bean.put("firstBigLimit", config.firstBigLimit);
        bean.put("laterSmallLimit", config.laterSmallLimit);
        bean.put("laterBigLimit", config.laterBigLimit);
        bean.put("dayTimeLimit", config.dayTimeLimit);
        bean.put("monthTimeLimit", config.monthTimeLimit);
        bean.put("firstDes", "首次提现" + yuan(config.firstSmallLimit) + "元起，单笔最高" + yuan(config.firstBigLimit) + "元");
        bean.put("laterDes", "之后每次" + yuan(config.laterSmallLimit) + "元起，单笔最高" + yuan(config.laterBigLimit) + "元，手续费" + config.feePermille / 10.0 + "%");
        bean.put("timeDes", "每天最多" + config.dayTimeLimit + "次，每月最多" + config.monthTimeLimit + "次");
        bean.put("firstRemark", bean.get("firstDes"));
        bean.put("laterRemark", bean.get("laterDes"));
        bean.put("timeRemark", bean.get("timeDes"));
        return bean;
    }

    /** platform, requestMoney (fen) -> the withdrawal id; refusals answer o_user_account_00014. */
    private Object withdraw(Call call) throws ApiException {
        long now = System.currentTimeMillis();
        long amount = Math.round(Double.parseDouble(call.str("requestMoney") == null ? "0" : call.str("requestMoney")));
        int today = 0;
        int month = 0;
        int total = 0;
        String day = format(now, "yyyyMMdd");
        String monthKey = format(now, "yyyyMM");
        for (Withdrawal withdrawal : withdrawals) {
            if (withdrawal.userId == call.user.id) {
                total++;
                today += day.equals(format(withdrawal.requestTime, "yyyyMMdd")) ? 1 : 0;
                month += monthKey.equals(format(withdrawal.requestTime, "yyyyMM")) ? 1 : 0;
            }
        }
        long small = total == 0 ? config.firstSmallLimit : config.laterSmallLimit;
        long big = total == 0 ? config.firstBigLimit : config.laterBigLimit;
        long cashable = cashable(call.user.id);
        if (amount <= 0 || amount > cashable) {
            throw new ApiException(REFUSED, "可提现金额不足");
        }
        if (amount < small) {
            throw new ApiException(REFUSED, "单笔提现金额不能低于" + yuan(small) + "元");
        }
        if (amount > big) {
            throw new ApiException(REFUSED, "单笔提现金额不能高于" + yuan(big) + "元");
        }
        if (today >= config.dayTimeLimit) {
            throw new ApiException(REFUSED, "每天最多提现" + config.dayTimeLimit + "次");
        }
        if (month >= config.monthTimeLimit) {
            throw new ApiException(REFUSED, "每月最多提现" + config.monthTimeLimit + "次");
        }
        Withdrawal withdrawal = new Withdrawal();
        withdrawal.id = data.newId();
        withdrawal.userId = call.user.id;
        withdrawal.money = amount;
        withdrawal.fee = amount * config.feePermille / 1000;
        withdrawal.status = "APPLY";
        withdrawal.requestTime = now;
        withdrawal.leftMoney = cashable - amount;
        withdrawals.add(withdrawal);
        call.user.balance = withdrawal.leftMoney;
        return withdrawal.id;
    }

    private List<Withdrawal> withdrawalsOf(long userId) {
        List<Withdrawal> list = new ArrayList<>();
        for (Withdrawal withdrawal : withdrawals) {
            if (withdrawal.userId == userId) {
                list.add(withdrawal);
            }
        }
        Collections.sort(list, new Comparator<Withdrawal>() {
            @Override
            public int compare(Withdrawal a, Withdrawal b) {
                return Long.compare(b.requestTime, a.requestTime);
            }
        });
        return list;
    }

    /** pageNo, pageSize -> WithdrawalListBean, newest first. */
    private Object withdrawalList(Call call) {
        List<Object> list = new ArrayList<>();
        for (Withdrawal withdrawal : MallData.page(withdrawalsOf(call.user.id), call.intParam("pageNo", 1), call.intParam("pageSize", 10))) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("requestTime", format(withdrawal.requestTime, "yyyy-MM-dd HH:mm:ss"));
            bean.put("description", "手续费" + yuan(withdrawal.fee) + "元");
            bean.put("method", "微信零钱");
            bean.put("money", withdrawal.money);
            bean.put("status", withdrawal.status);
            bean.put("statusDesc", statusDesc(withdrawal.status));
            bean.put("leftMoney", withdrawal.leftMoney);
            list.add(bean);
        }
        return list;
    }

    private List<RedPack> packsOf(long userId, String status) {
        List<RedPack> list = new ArrayList<>();
        for (RedPack pack : redPacks) {
            if (pack.userId == userId && (status == null || status.equals(pack.status))) {
                list.add(pack);
            }
        }
        Collections.sort(list, new Comparator<RedPack>() {
            @Override
            public int compare(RedPack a, RedPack b) {
                return Long.compare(b.createTime, a.createTime);
            }
        });
        return list;
    }

    /** pageNo, pageSize -> IncomeBean of the packets not taken back, newest first. */
    private Object incomeList(Call call) {
        List<RedPack> income = new ArrayList<>();
        for (RedPack pack : packsOf(call.user.id, null)) {
            if (!"RECOVER".equals(pack.status)) {
                income.add(pack);
            }
        }
        List<Object> list = new ArrayList<>();
        for (RedPack pack : MallData.page(income, call.intParam("pageNo", 1), call.intParam("pageSize", 20))) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("createTime", String.valueOf(pack.createTime));
            bean.put("money", pack.money);
            bean.put("type", pack.type);
            list.add(bean);
        }
        return list;
    }

    /**
     * pageNo, pageSize, status (none: every packet and every withdrawal as type APPLY) -> one page,
     * newest first, as a list of {month: [RedPackDetailBean...]} in month order.
     */
    private Object redPackList(Call call) {
        String status = call.str("status");
        List<Object[]> rows = new ArrayList<>();
        for (RedPack pack : packsOf(call.user.id, status)) {
            rows.add(new Object[]{pack.createTime, pack.id, pack.type, pack.typeDesc, statusDesc(pack.status), pack.money});
        }
        if (status == null) {
            for (Withdrawal withdrawal : withdrawalsOf(call.user.id)) {
                rows.add(new Object[]{withdrawal.requestTime, withdrawal.id, "APPLY", "提现", statusDesc(withdrawal.status), withdrawal.money});
            }
        }
        Collections.sort(rows, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return Long.compare((Long) b[0], (Long) a[0]);
            }
        });
        Map<String, List<Object>> months = new LinkedHashMap<>();
        for (Object[] row : MallData.page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 10))) {
            String month = format((Long) row[0], "yyyy年MM月");
            if (!months.containsKey(month)) {
                months.put(month, new ArrayList<>());
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", row[1]);
            bean.put("type", row[2]);
            bean.put("typeDesc", row[3]);
            bean.put("statusDesc", row[4]);
            bean.put("money", row[5]);
            bean.put("createTime", format((Long) row[0], "yyyy-MM-dd HH:mm"));
            months.get(month).add(bean);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> month : months.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put(month.getKey(), month.getValue());
            list.add(group);
        }
        return list;
    }

    /** id, type -> RedPackDetailsBean of the caller's packet (or withdrawal for type APPLY). */
    private Object redPackDetails(Call call) throws ApiException {
        String id = call.str("id");
        Map<String, Object> bean = new LinkedHashMap<>();
        if ("APPLY".equals(call.str("type"))) {
            for (Withdrawal withdrawal : withdrawalsOf(call.user.id)) {
                if (withdrawal.id.equals(id)) {
                    bean.put("type", "APPLY");
                    bean.put("typeDesc", "提现");
                    bean.put("status", withdrawal.status);
                    bean.put("statusDesc", statusDesc(withdrawal.status));
                    bean.put("money", withdrawal.money);
                    bean.put("createTime", format(withdrawal.requestTime, "yyyy-MM-dd HH:mm:ss"));
                    return bean;
                }
            }
            throw new ApiException("m_redpackage_0001", "记录不存在");
        }
        for (RedPack pack : packsOf(call.user.id, null)) {
            if (pack.id.equals(id)) {
                bean.put("type", pack.type);
                bean.put("typeDesc", pack.typeDesc);
                bean.put("status", pack.status);
                bean.put("statusDesc", statusDesc(pack.status));
                bean.put("money", pack.money);
                bean.put("createTime", format(pack.createTime, "yyyy-MM-dd HH:mm:ss"));
                bean.put("friendName", pack.friendName);
                bean.put("friendAvatarUrl", pack.friendAvatarUrl);
                bean.put("dealName", pack.dealName);
                bean.put("dealAvatarUrl", pack.dealAvatarUrl);
                bean.put("orderStatus", pack.orderStatus);
                bean.put("orderStatusDesc", pack.orderStatusDesc);
                bean.put("roomId", pack.roomId);
                bean.put("sessionTime", pack.sessionTime);
                bean.put("bidTimes", pack.bidTimes);
                bean.put("overTimes", pack.overTimes);
                if ("RECOVER".equals(pack.status)) {
                    bean.put("retrieveReason", pack.retrieveReason);
                    bean.put("retrieveTime", format(pack.retrieveTime, "yyyy-MM-dd HH:mm:ss"));
                }
                return bean;
            }
        }
        throw new ApiException("m_redpackage_0001", "红包不存在");
    }

    private List<MallData.UserCoupon> couponsOf(long userId) {
        long now = System.currentTimeMillis();
        List<MallData.UserCoupon> list = new ArrayList<>();
        for (MallData.UserCoupon owned : data.userCoupons) {
            if (owned.userId == userId) {
                if ("SUCCESS".equals(owned.status) && owned.endTime <= now) {
                    owned.status = "EXPIRED";
                }
                list.add(owned);
            }
        }
        return list;
    }

    /** pageNo, pageSize -> the caller's coupons, usable ones first, newest first within each. */
    private Object myCoupons(Call call) {
        List<MallData.UserCoupon> owned = couponsOf(call.user.id);
        Collections.sort(owned, new Comparator<MallData.UserCoupon>() {
            @Override
            public int compare(MallData.UserCoupon a, MallData.UserCoupon b) {
                int usable = Boolean.compare("SUCCESS".equals(b.status), "SUCCESS".equals(a.status));
                return usable != 0 ? usable : Long.compare(b.createTime, a.createTime);
            }
        });
        List<Object> list = new ArrayList<>();
        for (MallData.UserCoupon coupon : MallData.page(owned, call.intParam("pageNo", 1), call.intParam("pageSize", 10))) {
            list.add(HomeRoutes.coupon(data.couponTemplates.get(coupon.templateId), coupon));
        }
        return list;
    }

    /**
     * pageNo, pageSize -> CouponGoodsBean of the goods the caller's usable coupons apply to (scene
     * ALL: every product; another scene: products of that activity), activityPrice the lowest price.
     */
    private Object couponGoods(Call call) {
        List<String> scenes = new ArrayList<>();
        for (MallData.UserCoupon coupon : couponsOf(call.user.id)) {
            if ("SUCCESS".equals(coupon.status)) {
                scenes.add(data.couponTemplates.get(coupon.templateId).scene);
            }
        }
        List<MallData.Product> goods = new ArrayList<>();
        for (MallData.Product product : data.products.values()) {
            boolean applies = scenes.contains("ALL");
            for (String type : product.activityTypes) {
                applies |= scenes.contains(type);
            }
            if (applies) {
                goods.add(product);
            }
        }
        List<Object> list = new ArrayList<>();
        for (MallData.Product product : MallData.page(goods, call.intParam("pageNo", 1), call.intParam("pageSize", 10))) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("spuId", product.id);
            bean.put("name", product.name);
            bean.put("logoUrl", product.logoUrl);
            bean.put("marketPrice", product.marketPrice);
            bean.put("activityPrice", product.minPrice());
            list.add(bean);
        }
        return list;
    }

    private static String statusDesc(String status) {
        switch (status) {
            case "INIT":
                return "冻结中";
            case "SUCCEED":
                return "已到账";
            case "RECOVER":
                return "已失效";
            case "APPLY":
                return "提现中";
            default:
                return status;
        }
    }

    private static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    // ------------------------------------------------------------------------------------ seed

    private void seed(long now) {
        MallData.User ming = data.users.get(10001L);
        MallData.User hong = data.users.get(10002L);
        RedPack invite = pack(ming, "INVITE_NEW", "邀请新人", "SUCCEED", 5000, now - 9 * MallData.DAY);
        invite.friendName = hong.nickname;
        invite.friendAvatarUrl = hong.avatarImageUrl;
        RedPack auction = pack(ming, "DAILY_AUCTION", "加价被超越", "SUCCEED", 6000, now - 2 * MallData.DAY);
        auction.roomId = "410001";
        auction.sessionTime = "10:00";
        auction.bidTimes = 3;
        auction.overTimes = 2;
        auction.dealName = hong.nickname;
        auction.dealAvatarUrl = hong.avatarImageUrl;
        for (MallData.Message message : data.messages) { // the red-packet notice points at this packet
            if (message.userId == ming.id && "RED_ENVELOPES".equals(message.category)) {
                message.links.put("redPackageId", auction.id);
                message.links.put("redPackageType", auction.type);
            }
        }
        pack(ming, "FRIEND_CONTRIBUTION", "好友贡献", "SUCCEED", 3800, now - 40 * MallData.DAY);
        RedPack order = pack(ming, "INVITE_NEW_ORDER", "好友下单", "INIT", 800, now - MallData.DAY);
        order.friendName = hong.nickname;
        order.orderStatus = "UN_COMMENT";
        order.orderStatusDesc = "待评价";
        RedPack lost = pack(ming, "SNAP_UP", "抢购红包", "RECOVER", 200, now - 6 * MallData.DAY);
        lost.orderStatus = "REFUND_SUCCESS";
        lost.orderStatusDesc = "已退款";
        lost.retrieveReason = "订单已退款";
        lost.retrieveTime = now - 5 * MallData.DAY;
        // An earlier withdrawal of 20.00, so 小明's cashable amount is his seeded balance 128.00.
        Withdrawal paid = new Withdrawal();
        paid.id = data.newId();
        paid.userId = ming.id;
        paid.money = 2000;
        paid.fee = 2;
        paid.status = "SUCCEED";
        paid.requestTime = now - 35 * MallData.DAY;
        paid.leftMoney = 3800 - 2000;
        withdrawals.add(paid);
        // 小红's one credited packet, the balance UserRoutes shows for her.
        RedPack friend = pack(hong, "INVITE_NEW", "邀请新人", "SUCCEED", 1500, now - 3 * MallData.DAY);
        friend.friendName = ming.nickname;
        hong.balance = cashable(hong.id);
        // A store-wide coupon besides the new-user ones, so one opens the coupon goods.
        data.giveCoupon(ming, data.couponTemplates.get("704"), now - MallData.HOUR);
    }

    private RedPack pack(MallData.User user, String type, String typeDesc, String status, long money, long createTime) {
        RedPack pack = new RedPack();
        pack.id = data.newId();
        pack.userId = user.id;
        pack.type = type;
        pack.typeDesc = typeDesc;
        pack.status = status;
        pack.money = money;
        pack.createTime = createTime;
        redPacks.add(pack);
        return pack;
    }
}
