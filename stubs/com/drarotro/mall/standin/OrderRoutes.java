/*
 * Order endpoints of the mall HTTP backend stand-in (see MallBackend): addresses per user, coupons for
 * an order, creating an order from a SKU with the price computed here, paying it (a Ping++-style
 * charge: the order stays UNPAY until the billing side marks it paid; a zero amount is paid at once),
 * the payment status, order lists by state, detail with logistics, cancel, delete, confirm receipt,
 * reviews, refunds, arbitration, after-sales list and the courier list. Orders live in MallData.orders;
 * what only these endpoints use (address, coupon, money, logistics, refund...) is kept here.
 */
package com.drarotro.mall.standin;

import com.drarotro.mall.standin.MallBackend.ApiException;
import com.drarotro.mall.standin.MallBackend.Call;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderRoutes {

    static class Address {
        long id;
        long userId;
        String userName;
        String phone;
        String address;
        String content;
        String postalCode;
        boolean defaultAddress;
    }

    /** What an order carries besides MallData.Order. */
    static class OrderInfo {
        Address address;
        MallData.UserCoupon coupon;
        long couponAmount;
        String paymentMethod;
        String remark;
        String expressNo;
        long shippedAt;
        /** The state before a refund, restored when the refund is cancelled. */
        String beforeRefund;
        String arbitrateStatus;
        String returnCompany;
        String returnExpressNo;
        String refundRemark;
        String refundPictures;
        String comment;
        int score;
    }

    static final String[][] COURIERS = {{"1", "顺丰速运"}, {"2", "中通快递"}, {"3", "圆通速递"}, {"4", "韵达快递"}, {"5", "申通快递"}, {"6", "EMS"}, {"7", "百世快递"}, {"8", "京东物流"}};
    static final long PAY_WINDOW = 30 * MallData.MINUTE;

    private final MallData data;
    private final List<Address> addresses = new ArrayList<>();
    private final Map<String, OrderInfo> infos = new LinkedHashMap<>();
    private long nextAddressId = 1;

    OrderRoutes(MallData data) {
        this.data = data;
        long now = System.currentTimeMillis();
        for (MallData.User user : data.users.values()) {
            if (user.id == 10001) {
                address(user, "小明", "13800000001", "科技园路1号", "广东省深圳市南山区", "440000,440300,440305", true);
                address(user, "小明公司", "13800000001", "软件产业基地2栋", "广东省深圳市南山区", "440000,440300,440305", false);
            }
        }
        for (MallData.Order order : data.orders) {
            if ("UNPAY".equals(order.orderStatusEnum)) { // placed with the buyer's default address
                List<Address> own = addressesOf(order.userId);
                info(order).address = own.isEmpty() ? null : own.get(0);
            }
            if (!"UNPAY".equals(order.orderStatusEnum) && !"CANCEL".equals(order.orderStatusEnum)) {
                OrderInfo info = info(order);
                info.paymentMethod = "WEIXIN";
                List<Address> own = addressesOf(order.userId);
                info.address = own.isEmpty() ? null : own.get(0);
                if (!"NOT_SHIPPED".equals(order.orderStatusEnum)) {
                    info.expressNo = "SF" + order.id;
                    info.shippedAt = order.createTime + 2 * MallData.HOUR;
                }
                if (order.orderStatusEnum.startsWith("REFUND")) {
                    info.beforeRefund = "NOT_SHIPPED";
                }
            }
        }
    }

    void register(MallBackend backend) {
        backend.loginRoute("m/user/address/list", this::addressList);
        backend.loginRoute("m/user/address/add", this::addAddress);
        backend.loginRoute("m/user/address/save", this::saveAddress);
        backend.loginRoute("m/user/address/save-default-address", this::defaultAddress);
        backend.loginRoute("m/user/address/delete", this::deleteAddress);
        backend.loginRoute("m/coupon/choice", this::couponChoice);
        backend.loginRoute("m/order/init-order", this::createOrder);
        backend.loginRoute("m/order/modify-order-pay-status", this::pay);
        backend.loginRoute("m/order/sync-order-status", this::payStatus);
        backend.loginRoute("m/three-free-one/pay-succeed", this::paySucceed);
        backend.loginRoute("m/order/search-order-list", this::orderList);
        backend.loginRoute("m/order/search-order-detail", this::orderDetail);
        backend.loginRoute("m/order/search-refund-batch-order-detail-list", this::orderDetail);
        backend.loginRoute("m/order/modify-order-cancel-status", this::cancel);
        backend.loginRoute("m/order/del-order-del-status", this::delete);
        backend.loginRoute("m/order/modify-order-express-status", this::confirmReceived);
        backend.loginRoute("m/comment/add", this::comment);
        backend.loginRoute("m/order/modify-order-refund-status", this::refund);
        backend.loginRoute("m/order/modify-order-arbitrate-status", this::arbitrate);
        backend.loginRoute("m/order/modify-order-cancel-refund-status", this::cancelRefund);
        backend.loginRoute("m/order/search-refund-batch-order-list", this::afterSalesList);
        backend.route("m/order/get-express-list", this::couriers);
    }

    // ------------------------------------------------------------------------------ addresses

    private Address address(MallData.User user, String name, String phone, String street, String region,
                            String code, boolean isDefault) {
        Address address = new Address();
        address.id = nextAddressId++;
        address.userId = user.id;
        address.userName = name;
        address.phone = phone;
        address.address = street;
        address.content = region;
        address.postalCode = code;
        address.defaultAddress = isDefault;
        addresses.add(address);
        return address;
    }

    private List<Address> addressesOf(long userId) {
        List<Address> list = new ArrayList<>();
        for (Address address : addresses) {
            if (address.userId == userId) {
                if (address.defaultAddress) {
                    list.add(0, address);
                } else {
                    list.add(address);
                }
            }
        }
        return list;
    }

    private Address ownAddress(Call call, String id) throws ApiException {
        for (Address address : addresses) {
            if (address.userId == call.user.id && String.valueOf(address.id).equals(id)) {
                return address;
            }
        }
        throw new ApiException("m_address_0002", "收货地址不存在");
    }

    private Object addressList(Call call) {
        List<Object> list = new ArrayList<>();
        for (Address address : addressesOf(call.user.id)) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", address.id);
            bean.put("userName", address.userName);
            bean.put("phone", address.phone);
            bean.put("address", address.address);
            bean.put("content", address.content);
            bean.put("postalCode", address.postalCode);
            bean.put("defaultAddress", address.defaultAddress);
            list.add(bean);
        }
        return list;
    }

    private void fill(Address address, Call call) throws ApiException {
        String name = call.str("userName");
        String phone = call.str("phone");
        if (name == null || phone == null || call.str("address") == null || call.str("content") == null) {
            throw new ApiException("m_address_0001", "请填写完整的收货信息");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new ApiException("m_address_0003", "手机号格式不正确");
        }
        address.userName = name;
        address.phone = phone;
        address.address = call.str("address");
        address.content = call.str("content");
        address.postalCode = call.str("postalCode");
        if (Boolean.TRUE.equals(call.bool("defaultAddress")) || addressesOf(call.user.id).isEmpty()) {
            makeDefault(address, call.user.id);
        }
    }

    private void makeDefault(Address chosen, long userId) {
        for (Address address : addresses) {
            if (address.userId == userId) {
                address.defaultAddress = address == chosen;
            }
        }
        chosen.defaultAddress = true;
    }

    private Object addAddress(Call call) throws ApiException {
        Address address = new Address();
        address.userId = call.user.id;
        fill(address, call);
        address.id = nextAddressId++;
        addresses.add(address);
        return String.valueOf(address.id);
    }

    private Object saveAddress(Call call) throws ApiException {
        fill(ownAddress(call, call.str("id")), call);
        return null;
    }

    private Object defaultAddress(Call call) throws ApiException {
        makeDefault(ownAddress(call, call.str("id")), call.user.id);
        return null;
    }

    private Object deleteAddress(Call call) throws ApiException {
        Address address = ownAddress(call, call.str("id"));
        addresses.remove(address);
        List<Address> left = addressesOf(call.user.id);
        if (address.defaultAddress && !left.isEmpty()) {
            left.get(0).defaultAddress = true;
        }
        return null;
    }

    // -------------------------------------------------------------------------------- coupons

    /** The user's open coupons for a scene and an amount (fen), with whether each applies. */
    private List<MallData.UserCoupon> openCoupons(long userId, String scene) {
        List<MallData.UserCoupon> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (MallData.UserCoupon coupon : data.userCoupons) {
            MallData.CouponTemplate template = data.couponTemplates.get(coupon.templateId);
            if (coupon.userId == userId && "SUCCESS".equals(coupon.status) && coupon.endTime > now
                    && ("ALL".equals(template.scene) || template.scene.equals(scene))) {
                list.add(coupon);
            }
        }
        return list;
    }

    private boolean applies(MallData.UserCoupon coupon, long amount) {
        return amount >= data.couponTemplates.get(coupon.templateId).conditionAmount;
    }

    private MallData.UserCoupon best(long userId, String scene, long amount) {
        MallData.UserCoupon best = null;
        for (MallData.UserCoupon coupon : openCoupons(userId, scene)) {
            if (applies(coupon, amount) && (best == null
                    || data.couponTemplates.get(coupon.templateId).amount > data.couponTemplates.get(best.templateId).amount)) {
                best = coupon;
            }
        }
        return best;
    }

    /** amount, spuId, scene -> the user's coupons for it, enabled when the amount reaches the condition. */
    private Object couponChoice(Call call) {
        long amount = call.longParam("amount", 0);
        MallData.UserCoupon best = best(call.user.id, call.str("scene"), amount);
        List<Object> list = new ArrayList<>();
        for (MallData.UserCoupon coupon : openCoupons(call.user.id, call.str("scene"))) {
            MallData.CouponTemplate template = data.couponTemplates.get(coupon.templateId);
            Map<String, Object> bean = HomeRoutes.coupon(template, coupon);
            bean.put("id", coupon.id);
            bean.put("enabled", applies(coupon, amount));
            bean.put("defaultCoupon", coupon == best);
            list.add(bean);
        }
        return list;
    }

    // --------------------------------------------------------------------------------- orders

    private OrderInfo info(MallData.Order order) {
        OrderInfo info = infos.get(order.id);
        if (info == null) {
            info = new OrderInfo();
            infos.put(order.id, info);
        }
        return info;
    }

    private MallData.Order own(Call call) throws ApiException {
        String id = call.str("orderId");
        for (MallData.Order order : data.orders) {
            if (order.id.equals(id) && order.userId == call.user.id) {
                return order;
            }
        }
        throw new ApiException("m_order_0001", "订单不存在");
    }

    private static long total(MallData.Order order) {
        long total = order.expressFee;
        for (MallData.OrderItem item : order.items) {
            total += item.price * item.quality;
        }
        return total;
    }

    private long paymentMoney(MallData.Order order) {
        return Math.max(0, total(order) - info(order).couponAmount);
    }

    private MallData.Product product(String skuId) {
        for (MallData.Product product : data.products.values()) {
            for (MallData.Sku sku : product.skus) {
                if (sku.id.equals(skuId)) {
                    return product;
                }
            }
        }
        return null;
    }

    /**
     * skuId, productCount, boughtType, roomId?, remark? -> order id; the price comes from the SKU: its
     * sale price, or for a group buy (THREE_FREE_ONE or a roomId) the activityPrice its page showed.
     */
    private Object createOrder(Call call) throws ApiException {
        MallData.Sku sku = data.sku(call.str("skuId"));
        int count = call.intParam("productCount", 1);
        if (sku == null) {
            throw new ApiException("m_order_0002", "商品不存在");
        }
        if (count < 1 || count > sku.stock) {
            throw new ApiException("m_order_0003", "库存不足");
        }
        boolean group = call.str("roomId") != null || "THREE_FREE_ONE".equals(call.str("boughtType"));
        long price = group ? BrowseRoutes.activityPrice(data, product(sku.id), sku) : sku.salePrice; // as the page showed it
        if (call.str("roomId") != null) {
            GroupRoutes.join(data, call.str("roomId"), call.user.id); // a group buy joins its room
        } else if ("THREE_FREE_ONE".equals(call.str("boughtType"))) {
            GroupRoutes.open(data, call.str("activityId"), sku.id, call.user.id); // or starts one
        }
        MallData.Order order = new MallData.Order();
        order.id = data.newId();
        order.userId = call.user.id;
        order.merchantId = product(sku.id).merchantId;
        order.orderStatusEnum = "UNPAY";
        order.boughtType = call.str("boughtType") == null ? "FIXED_PRICE" : call.str("boughtType");
        order.createTime = System.currentTimeMillis();
        MallData.OrderItem item = new MallData.OrderItem();
        item.skuId = sku.id;
        item.quality = count;
        item.price = price;
        order.items.add(item);
        sku.stock -= count;
        data.orders.add(order);
        info(order).remark = call.str("remark");
        return order.id;
    }

    /**
     * orderId, paymentMethod, userExpressId?, userCouponId? -> a Ping++ charge (JSON text) for the amount
     * due; null when nothing is due (the order is paid at once).
     */
    private Object pay(Call call) throws ApiException {
        MallData.Order order = own(call);
        if (!"UNPAY".equals(order.orderStatusEnum)) {
            throw new ApiException("m_order_0004", "订单状态已改变");
        }
        OrderInfo info = info(order);
        if (call.str("userExpressId") != null) {
            info.address = ownAddress(call, call.str("userExpressId"));
        }
        if (info.address == null && !"DEPOSIT".equals(order.boughtType) && !"BARGAIN_APPLY".equals(order.boughtType)) {
            throw new ApiException("m_address_0002", "请选择收货地址");
        }
        String couponId = call.str("userCouponId");
        if (couponId != null && (info.coupon == null || !info.coupon.id.equals(couponId))) {
            MallData.UserCoupon chosen = null;
            for (MallData.UserCoupon coupon : openCoupons(call.user.id, scene(order.boughtType))) {
                if (coupon.id.equals(couponId) && applies(coupon, total(order))) {
                    chosen = coupon;
                }
            }
            if (chosen == null) {
                throw new ApiException("m_coupon_0001", "优惠券不可用");
            }
            if (info.coupon != null) {
                info.coupon.status = "SUCCESS";
            }
            chosen.status = "USED";
            info.coupon = chosen;
            info.couponAmount = data.couponTemplates.get(chosen.templateId).amount;
        }
        info.paymentMethod = call.str("paymentMethod");
        long amount = paymentMoney(order);
        if (amount == 0) {
            paid(order);
            return null;
        }
        // The charge is built locally, not by Ping++: it has the id, object, order_no, amount,
        // channel and paid fields of a Ping++ charge but no credential object, which a real Ping++
        // charge carries so the client SDK can start the payment, and paid is always false here.
        Map<String, Object> charge = new LinkedHashMap<>();
        charge.put("id", "ch_" + data.randomHex(12));
        charge.put("object", "charge");
        charge.put("order_no", order.id);
        charge.put("amount", amount);
        charge.put("channel", "ALIPAY".equals(info.paymentMethod) ? "alipay" : "wx");
        charge.put("paid", false);
        return MallBackend.GSON.toJson(charge);
    }

    private static String scene(String boughtType) {
        return "FIXED_PRICE".equals(boughtType) ? "GOODS" : boughtType;
    }

    /** What the billing side does once the money is in. */
    static void paid(MallData.Order order) {
        order.orderStatusEnum = "NOT_SHIPPED";
    }

    /** orderId -> {paymentStatus: PAYED | UNPAY}. */
    private Object payStatus(Call call) throws ApiException {
        MallData.Order order = own(call);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("paymentStatus", "UNPAY".equals(order.orderStatusEnum) || "CANCEL".equals(order.orderStatusEnum) ? "UNPAY" : "PAYED");
        return bean;
    }

    /** id (order id) -> PaySuccessBean {status, roomId, price}. */
    private Object paySucceed(Call call) throws ApiException {
        call.params.put("orderId", call.str("id"));
        MallData.Order order = own(call);
        Map<String, Object> bean = new LinkedHashMap<>();
        String roomId = null;
        for (MallData.GroupRoom room : data.groupRooms) {
            if (room.members.contains(call.user.id) && room.skuId.equals(order.items.get(0).skuId)) {
                roomId = room.roomId;
            }
        }
        bean.put("status", roomId == null ? null : "THREE_FREE_ONE_CREATED");
        bean.put("roomId", roomId);
        bean.put("price", paymentMoney(order));
        return bean;
    }

    private boolean inState(MallData.Order order, String filter) {
        String status = order.orderStatusEnum;
        if (filter == null) {
            return true;
        }
        if ("SHIPPED_SIGNED".equals(filter)) {
            return "SHIPPED".equals(status) || "SIGNED".equals(status);
        }
        return filter.equals(status);
    }

    private List<MallData.Order> ordersOf(Call call, boolean refunds, String filter) {
        List<MallData.Order> list = new ArrayList<>();
        for (MallData.Order order : data.orders) {
            if (order.userId == call.user.id && inState(order, filter)
                    && (!refunds || order.orderStatusEnum.startsWith("REFUND") || order.orderStatusEnum.startsWith("ARBITRATE") || info(order).beforeRefund != null)) {
                list.add(order);
            }
        }
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    private Map<String, Object> listBean(MallData.Order order) {
        OrderInfo info = info(order);
        MallData.Shop shop = data.shops.get(order.merchantId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", order.id);
        bean.put("name", shop == null ? null : shop.name);
        bean.put("createTime", order.createTime);
        bean.put("orderStatusEnum", order.orderStatusEnum);
        bean.put("paymentMoney", paymentMoney(order));
        bean.put("merchantId", order.merchantId);
        bean.put("expressFee", order.expressFee);
        bean.put("arbitrateStatus", info.arbitrateStatus);
        bean.put("cancelEndTime", "UNPAY".equals(order.orderStatusEnum) ? Math.max(0, order.createTime + PAY_WINDOW - System.currentTimeMillis()) : 0);
        bean.put("refundFlag", "UN_COMMENT".equals(order.orderStatusEnum) || "NOT_SHIPPED".equals(order.orderStatusEnum));
        bean.put("boughtType", order.boughtType);
        bean.put("originExpressStatus", info.beforeRefund);
        bean.put("specs", data.sku(order.items.get(0).skuId).propertyNames);
        List<Object> skus = new ArrayList<>();
        for (MallData.OrderItem item : order.items) {
            MallData.Sku sku = data.sku(item.skuId);
            MallData.Product product = product(item.skuId);
            Map<String, Object> skuBean = new LinkedHashMap<>();
            skuBean.put("imageUrls", sku.imageUrls);
            skuBean.put("name", product.name);
            skuBean.put("price", item.price);
            skuBean.put("quality", item.quality);
            skuBean.put("specs", sku.propertyNames);
            skus.add(skuBean);
        }
        bean.put("listSku", skus);
        return bean;
    }

    /** orderStatusEnum? (UNPAY, NOT_SHIPPED, SHIPPED_SIGNED, UN_COMMENT), pageNo, pageSize -> OrderListBean page. */
    private Object orderList(Call call) {
        List<Object> list = new ArrayList<>();
        for (MallData.Order order : MallData.page(ordersOf(call, false, call.str("orderStatusEnum")),
                call.intParam("pageNo", 1), call.intParam("pageSize", 10))) {
            list.add(listBean(order));
        }
        return list;
    }

    /** pageNo, pageSize -> the orders with a refund, as OrderListBean. */
    private Object afterSalesList(Call call) {
        List<Object> list = new ArrayList<>();
        for (MallData.Order order : MallData.page(ordersOf(call, true, null), call.intParam("pageNo", 1), call.intParam("pageSize", 10))) {
            list.add(listBean(order));
        }
        return list;
    }

    /** orderId -> OrderDetailsBean with one detail per item, the logistics and the shop's return address. */
    private Object orderDetail(Call call) throws ApiException {
        MallData.Order order = own(call);
        OrderInfo info = info(order);
        MallData.Shop shop = data.shops.get(order.merchantId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("boughtType", order.boughtType);
        bean.put("createTime", order.createTime);
        bean.put("id", order.id);
        bean.put("imMerchantId", shop == null ? null : shop.imMerchantId);
        bean.put("merchantId", order.merchantId);
        bean.put("name", shop == null ? null : shop.name);
        bean.put("orderStatusEnum", order.orderStatusEnum);
        bean.put("originExpressStatus", info.beforeRefund);
        bean.put("paymentMoney", paymentMoney(order));
        List<Object> details = new ArrayList<>();
        for (MallData.OrderItem item : order.items) {
            MallData.Sku sku = data.sku(item.skuId);
            MallData.Product product = product(item.skuId);
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("id", order.id);
            detail.put("parentId", order.id);
            detail.put("boughtType", order.boughtType);
            detail.put("createTime", order.createTime);
            detail.put("cancelEndTime", "UNPAY".equals(order.orderStatusEnum) ? order.createTime + PAY_WINDOW : 0);
            detail.put("expressFee", order.expressFee);
            detail.put("imageUrls", sku.imageUrls);
            detail.put("merchantName", shop == null ? null : shop.name);
            detail.put("name", product.name);
            detail.put("orderMoney", total(order));
            detail.put("orderStatusEnum", order.orderStatusEnum);
            detail.put("paymentMethod", info.paymentMethod);
            detail.put("paymentMoney", paymentMoney(order));
            detail.put("pictures", info.refundPictures);
            detail.put("price", item.price);
            detail.put("quality", item.quality);
            detail.put("refundAmount", (int) paymentMoney(order));
            detail.put("refundFlag", "UN_COMMENT".equals(order.orderStatusEnum) || "NOT_SHIPPED".equals(order.orderStatusEnum));
            detail.put("remark", info.remark);
            detail.put("skuId", item.skuId);
            detail.put("specs", sku.propertyNames);
            detail.put("spuId", product.id);
            detail.put("total", paymentMoney(order));
            details.add(detail);
        }
        bean.put("detailVoList", details);
        if (info.address != null) {
            Map<String, Object> logistics = new LinkedHashMap<>();
            logistics.put("company", info.expressNo == null ? null : COURIERS[0][1]);
            logistics.put("expressId", info.expressNo);
            logistics.put("receiveAddress", info.address.content + info.address.address);
            logistics.put("receivePhone", info.address.phone);
            logistics.put("receiveUser", info.address.userName);
            List<Object> track = new ArrayList<>();
            if (info.expressNo != null) {
                track.add(trackLine("已签收", "快件已由本人签收", info.shippedAt + MallData.DAY, order));
                track.add(trackLine("运输中", "快件已到达深圳转运中心", info.shippedAt + 6 * MallData.HOUR, order));
                track.add(trackLine("已揽件", "商家已发货，快递员已揽件", info.shippedAt, order));
            }
            logistics.put("list", track);
            bean.put("logisticsVo", logistics);
        }
        Map<String, Object> back = new LinkedHashMap<>();
        back.put("address", "退货仓1号");
        back.put("content", "浙江省杭州市余杭区");
        back.put("merchantId", order.merchantId);
        back.put("phone", "0571-88880000");
        back.put("userName", shop == null ? "售后部" : shop.name + "售后");
        back.put("defaultAddress", true);
        bean.put("mobileMerchantAddressVo", back);
        return bean;
    }

    private static Map<String, Object> trackLine(String status, String context, long time, MallData.Order order) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("status", status);
        line.put("context", context);
        line.put("ftime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(time)));
        line.put("areaName", "深圳");
        return line;
    }

    private static void expect(MallData.Order order, String... states) throws ApiException {
        for (String state : states) {
            if (state.equals(order.orderStatusEnum)) {
                return;
            }
        }
        throw new ApiException("m_order_0004", "订单状态已改变");
    }

    /** orderId: UNPAY -> CANCEL; the coupon and the stock go back. */
    private Object cancel(Call call) throws ApiException {
        MallData.Order order = own(call);
        expect(order, "UNPAY");
        order.orderStatusEnum = "CANCEL";
        OrderInfo info = info(order);
        if (info.coupon != null) {
            info.coupon.status = "SUCCESS";
            info.coupon = null;
            info.couponAmount = 0;
        }
        for (MallData.OrderItem item : order.items) {
            data.sku(item.skuId).stock += item.quality;
        }
        return null;
    }

    /** orderId: a closed or finished order is removed. */
    private Object delete(Call call) throws ApiException {
        MallData.Order order = own(call);
        expect(order, "CANCEL", "SUCCEED", "REFUND", "REFUND_SUCCESS", "REFUND_FAIL");
        data.orders.remove(order);
        infos.remove(order.id);
        return null;
    }

    /** orderId: SHIPPED / SIGNED -> UN_COMMENT. */
    private Object confirmReceived(Call call) throws ApiException {
        MallData.Order order = own(call);
        expect(order, "SHIPPED", "SIGNED");
        order.orderStatusEnum = "UN_COMMENT";
        return null;
    }

    /** comment?, orderId, score (0-100), pictures? (one of the two): UN_COMMENT -> SUCCEED. */
    private Object comment(Call call) throws ApiException {
        MallData.Order order = own(call);
        expect(order, "UN_COMMENT");
        String text = call.str("comment");
        if (text == null && call.str("pictures") == null) {
            throw new ApiException("m_comment_0001", "请填写评价内容");
        }
        OrderInfo info = info(order);
        info.comment = text;
        info.score = call.intParam("score", 100);
        for (MallData.OrderItem item : order.items) { // the review shows in the product's review list
            BrowseRoutes.Comment review = new BrowseRoutes.Comment();
            review.spuId = product(item.skuId).id;
            review.userId = order.userId;
            review.skuId = item.skuId;
            review.comment = text;
            review.pictures = call.str("pictures");
            review.createTime = System.currentTimeMillis();
            data.comments.add(review);
        }
        order.orderStatusEnum = "SUCCEED";
        return null;
    }

    /**
     * refundStatus REFUND_APPLY (orderId, remark?, pictures?): a paid order goes to REFUND_APPLY;
     * REFUND_EXPRESS (orderId, companyId, expressId): an accepted refund gets the return parcel.
     */
    private Object refund(Call call) throws ApiException {
        MallData.Order order = own(call);
        OrderInfo info = info(order);
        if ("REFUND_EXPRESS".equals(call.str("refundStatus"))) {
            expect(order, "REFUND_APPLY_SUCCESS");
            int company = call.intParam("companyId", -1);
            if (company < 1 || company > COURIERS.length || call.str("expressId") == null) {
                throw new ApiException("m_order_0005", "请填写物流公司和单号");
            }
            info.returnCompany = COURIERS[company - 1][1];
            info.returnExpressNo = call.str("expressId");
            order.orderStatusEnum = "REFUND_EXPRESS";
            return null;
        }
        expect(order, "NOT_SHIPPED", "SHIPPED", "SIGNED", "UN_COMMENT");
        info.beforeRefund = order.orderStatusEnum;
        info.refundRemark = call.str("remark");
        info.refundPictures = call.str("pictures");
        order.orderStatusEnum = "REFUND_APPLY";
        return null;
    }

    /** orderId, arbitrateStatus: ARBITRATE_APPLY asks for it on a refused refund; ARBITRATE_FAIL withdraws it. */
    private Object arbitrate(Call call) throws ApiException {
        MallData.Order order = own(call);
        boolean withdraw = "ARBITRATE_FAIL".equals(call.str("arbitrateStatus"));
        expect(order, withdraw ? "ARBITRATE_APPLY" : "REFUND_APPLY_FAIL");
        info(order).arbitrateStatus = call.str("arbitrateStatus");
        order.orderStatusEnum = withdraw ? "REFUND_APPLY_FAIL" : "ARBITRATE_APPLY";
        return null;
    }

    /** orderId: a refund not yet paid back is withdrawn; the order goes back to its state before. */
    private Object cancelRefund(Call call) throws ApiException {
        MallData.Order order = own(call);
        expect(order, "REFUND_APPLY", "REFUND_APPLY_SUCCESS", "REFUND_APPLY_FAIL", "ARBITRATE_SUCCESS", "REFUND_EXPRESS", "REFUND_FAIL");
        OrderInfo info = info(order);
        order.orderStatusEnum = info.beforeRefund == null ? "NOT_SHIPPED" : info.beforeRefund;
        info.beforeRefund = null;
        info.arbitrateStatus = null;
        return null;
    }

    /** List<ExpressCompanyBean> {id, name}. */
    private Object couriers(Call call) {
        List<Object> list = new ArrayList<>();
        for (String[] courier : COURIERS) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", Integer.parseInt(courier[0]));
            bean.put("name", courier[1]);
            list.add(bean);
        }
        return list;
    }
}
