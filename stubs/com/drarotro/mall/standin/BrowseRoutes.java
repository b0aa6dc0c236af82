/*
 * Product-browsing endpoints of the mall HTTP backend stand-in (see MallBackend): keyword search
 * with category, brand, label, shop, activity and price filters, sorting and paging over MallData's
 * products; brand and label lists; the product page (SKUs, specs, parameters, labels); reviews; the
 * best coupon for a product; the group-buy rooms shown on the product page; shop details; and the
 * free-shipping zone's price tiers. Reviews and the zone's tiers are this area's own seed.
 */
package com.drarotro.mall.standin;

import com.drarotro.mall.standin.MallBackend.ApiException;
import com.drarotro.mall.standin.MallBackend.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class BrowseRoutes {

    /** Goods per page of a search. */
    static final int SEARCH_PAGE_SIZE = 10;

    /** One review of a product. */
    static class Comment {
        String spuId;
        long userId;
        String skuId;
        String comment;
        String pictures;
        long createTime;
    }

    /** One price tier of a selective-sale zone: its goods are the listed products. */
    static class ShippingType {
        String zoneId;
        int activityId;
        String aliasName;
        long minPrice;
        long maxPrice;
        boolean selectFromStock;
        List<String> spuIds = new ArrayList<>();
    }

    private final MallData data;
    final List<Comment> comments;
    final List<ShippingType> shippingTypes = new ArrayList<>();

    BrowseRoutes(MallData data) {
        this.data = data;
        this.comments = data.comments;
        long now = System.currentTimeMillis();
        comment("100001", 10001L, "200001", "手机很流畅，拍照清晰", "comment/1.png,comment/2.png", now - 5 * MallData.DAY);
        comment("100001", 10002L, "200002", "白色很好看", null, now - 4 * MallData.DAY);
        comment("100001", 10001L, "200001", "电池耐用，物流快", null, now - 2 * MallData.DAY);
        comment("100008", 10002L, "200012", "每天一袋刚刚好", null, now - 3 * MallData.DAY);
        shippingType("601", 6011, "9块9", 0, 990, "100011");
        shippingType("601", 6012, "19块9", 991, 1990, "100002");
        shippingType("601", 6013, "29块9", 1991, 2990, "100010", "100014");
        shippingType("604", 604, "0元购", 0, 1990, "100011", "100002");
    }

    void register(MallBackend backend) {
        backend.route("m/mall/search/keyword", this::search);
        backend.route("m/mall/spu/category-brand-list", this::brands);
        backend.route("m/mall/spu/label-list", this::labels);
        backend.route("m/mall/spu/detail", this::detail);
        backend.route("m/comment/query-comment-page", this::commentPage);
        backend.loginRoute("m/coupon/user", this::bestCoupon);
        backend.route("m/three-free-one/simple-room-list", this::groupRooms);
        backend.route("m/mobile/search-merchant-detail", this::shop);
        backend.route("m/activity/selective-sale/condition", this::shippingTypes);
    }

    // ---------------------------------------------------------------------------------- search

    /**
     * KeyWordSearchBean: the products matching every filter given, sorted by salePriceAsc or
     * soldAsc (by id without either), one page after the spuId given as searchAfter; searchAfter of
     * the answer is the page's last spuId (null for an empty page): the request after the last page
     * comes back empty.
     */
    private Object search(Call call) {
        String keyword = call.str("keyword");
        Set<String> categories = null;
        for (String key : new String[]{"categoryId1s", "categoryId2s", "categoryId3s"}) {
            for (String id : list(call, key)) {
                if (categories == null) {
                    categories = new HashSet<>();
                }
                categories.addAll(data.subtree(id));
            }
        }
        List<String> brandIds = list(call, "brandIds");
        List<String> labelIds = list(call, "labelIds");
        String merchantId = call.str("merchantId");
        String activityType = call.str("activityType");
        String activityId = call.str("activityId");
        long minPrice = call.longParam("minPrice", 0);
        long maxPrice = call.longParam("maxPrice", 0);
        List<MallData.Product> goods = new ArrayList<>();
        for (MallData.Product product : data.products.values()) {
            if (keyword != null && !matches(product, keyword)
                    || categories != null && !categories.contains(product.categoryId)
                    || !brandIds.isEmpty() && !brandIds.contains(brandId(product.brand))
                    || !labelIds.isEmpty() && !hasLabel(product, labelIds)
                    || merchantId != null && !merchantId.equals(product.merchantId)
                    || activityType != null && !product.activityTypes.contains(activityType)
                    || activityId != null && !inZone(product, activityId)
                    || minPrice > 0 && product.minPrice() < minPrice
                    || maxPrice > 0 && product.minPrice() > maxPrice) {
                continue;
            }
            goods.add(product);
        }
        final Boolean priceAsc = flag(call, "salePriceAsc");
        final Boolean soldAsc = flag(call, "soldAsc");
        Collections.sort(goods, new Comparator<MallData.Product>() {
            @Override
            public int compare(MallData.Product a, MallData.Product b) {
                int by = 0;
                if (priceAsc != null) {
                    by = priceAsc ? Long.compare(a.minPrice(), b.minPrice()) : Long.compare(b.minPrice(), a.minPrice());
                } else if (soldAsc != null) {
                    by = soldAsc ? Long.compare(a.sold(), b.sold()) : Long.compare(b.sold(), a.sold());
                }
                return by != 0 ? by : a.id.compareTo(b.id);
            }
        });
        int from = MallData.after(goods, call.str("searchAfter"));
        List<Object> spus = new ArrayList<>();
        int to = Math.min(goods.size(), from + SEARCH_PAGE_SIZE);
        for (int i = from; i < to; i++) {
            spus.add(data.spuRow(goods.get(i)));
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("searchAfter", to > from ? goods.get(to - 1).id : null);
        bean.put("fixedPriceSpus", spus);
        bean.put("auctionSkus", new ArrayList<>());
        bean.put("bargainSkus", new ArrayList<>());
        bean.put("snapUpSkus", new ArrayList<>());
        return bean;
    }

    private boolean matches(MallData.Product product, String keyword) {
        if (product.name.contains(keyword) || product.brand.contains(keyword)) {
            return true;
        }
        for (MallData.Category category : data.categories) {
            if (category.name.contains(keyword) && data.subtree(category.id).contains(product.categoryId)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasLabel(MallData.Product product, List<String> labelIds) {
        for (String label : product.labels) {
            if (labelIds.contains(labelId(label))) {
                return true;
            }
        }
        return false;
    }

    private boolean inZone(MallData.Product product, String activityId) {
        for (ShippingType type : shippingTypes) {
            if (activityId.equals(String.valueOf(type.activityId))) {
                return type.spuIds.contains(product.id);
            }
        }
        return false;
    }

    /** A list parameter: a JSON array, or a single value. */
    private static List<String> list(Call call, String key) {
        List<String> values = new ArrayList<>();
        String value = call.str(key);
        if (value == null) {
            return values;
        }
        if (value.startsWith("[")) {
            JsonArray array = JsonParser.parseString(value).getAsJsonArray();
            for (JsonElement element : array) {
                values.add(element.getAsString());
            }
        } else {
            values.add(value);
        }
        return values;
    }

    /** A sort flag sent as true/false or as 1/0. */
    private static Boolean flag(Call call, String key) {
        String value = call.str(key);
        if (value == null) {
            return null;
        }
        return "true".equals(value) || "1".equals(value);
    }

    /** Brands and labels are numbered in the order the products first name them. */
    private List<String> brandNames() {
        List<String> names = new ArrayList<>();
        for (MallData.Product product : data.products.values()) {
            if (!names.contains(product.brand)) {
                names.add(product.brand);
            }
        }
        return names;
    }

    private List<String> labelNames() {
        List<String> names = new ArrayList<>();
        for (MallData.Product product : data.products.values()) {
            for (String label : product.labels) {
                if (!names.contains(label)) {
                    names.add(label);
                }
            }
        }
        return names;
    }

    private String brandId(String brand) {
        return String.valueOf(brandNames().indexOf(brand) + 1);
    }

    private String labelId(String label) {
        return String.valueOf(labelNames().indexOf(label) + 1);
    }

    private Object brands(Call call) {
        List<Object> list = new ArrayList<>();
        for (String name : brandNames()) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", brandId(name));
            bean.put("name", name);
            bean.put("logoUrl", "brand/" + brandId(name) + ".png");
            list.add(bean);
        }
        return list;
    }

    private Object labels(Call call) {
        List<Object> list = new ArrayList<>();
        for (String name : labelNames()) {
            list.add(label(name));
        }
        return list;
    }

    private Map<String, Object> label(String name) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", labelId(name));
        bean.put("name", name);
        bean.put("description", name);
        bean.put("iconUrl", "label/" + labelId(name) + ".png");
        return bean;
    }

    // ---------------------------------------------------------------------------------- product

    private MallData.Product product(String id) throws ApiException {
        MallData.Product product = id == null ? null : data.products.get(id);
        if (product == null) {
            throw new ApiException("m_spu_0001", "商品不存在或已下架");
        }
        return product;
    }

    /** The id of the three-free-one activity: its king-kong entry's. */
    private String threeFreeOneActivity() {
        for (MallData.KingKong entry : data.kingKongs) {
            if ("THREE_FREE_ONE".equals(entry.type)) {
                return entry.activityId;
            }
        }
        return null;
    }

    /**
     * The price the product page shows for a SKU bought as three-free-one (activityPrice): the group
     * price of the product's first open room, else the sale price. Orders of that type are charged it.
     */
    static long activityPrice(MallData data, MallData.Product product, MallData.Sku sku) {
        if (product.activityTypes.contains("THREE_FREE_ONE")) {
            for (MallData.GroupRoom room : data.groupRooms) {
                if (room.spuId.equals(product.id) && "OPEN".equals(room.status)) {
                    return room.groupPrice;
                }
            }
        }
        return sku.salePrice;
    }

    /**
     * id -> NewCommodityDetailBean (a logged-in caller's view goes into the browsing history): specs and skuMap keyed by numeric property ids (spec id * 100 +
     * value id, from the SKU's "spec:value;..." properties), the first SKU in stock as defaultSku;
     * a three-free-one product carries its activity, group price and stock on each SKU.
     */
    private Object detail(Call call) throws ApiException {
        MallData.Product product = product(call.str("id"));
        MallData.Shop shop = data.shops.get(product.merchantId);
        boolean threeFreeOne = product.activityTypes.contains("THREE_FREE_ONE");
        Map<Integer, Map<String, Object>> specs = new LinkedHashMap<>();
        Map<String, Object> skuMap = new LinkedHashMap<>();
        Map<String, Object> defaultSku = null;
        List<String> banner = new ArrayList<>();
        banner.add(product.logoUrl);
        for (MallData.Sku sku : product.skus) {
            String[] properties = sku.properties.split(";");
            String[] names = sku.propertyNames.split(";");
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < properties.length; i++) {
                String[] pv = properties[i].split(":");
                String[] nv = names[i].split(":");
                int specId = Integer.parseInt(pv[0]);
                int propertyId = specId * 100 + Integer.parseInt(pv[1]);
                ids.add(String.valueOf(propertyId));
                Map<String, Object> spec = specs.get(specId);
                if (spec == null) {
                    spec = new LinkedHashMap<>();
                    spec.put("id", specId);
                    spec.put("name", nv[0]);
                    spec.put("properties", new ArrayList<Map<String, Object>>());
                    specs.put(specId, spec);
                }
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> values = (List<Map<String, Object>>) spec.get("properties");
                boolean known = false;
                for (Map<String, Object> value : values) {
                    known |= value.get("id").equals(propertyId);
                }
                if (!known) {
                    Map<String, Object> value = new LinkedHashMap<>();
                    value.put("id", propertyId);
                    value.put("name", nv[1]);
                    value.put("hasStock", true);
                    values.add(value);
                }
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", sku.id);
            bean.put("properties", String.join(",", ids));
            bean.put("propertyNames", sku.propertyNames.replace(";", " "));
            bean.put("salePrice", sku.salePrice);
            bean.put("marketPrice", sku.marketPrice);
            bean.put("stock", sku.stock);
            bean.put("sold", sku.sold);
            bean.put("imageUrls", sku.imageUrls);
            bean.put("activityType", threeFreeOne ? "THREE_FREE_ONE" : null);
            bean.put("activityId", threeFreeOne ? threeFreeOneActivity() : null);
            bean.put("activityPrice", activityPrice(data, product, sku));
            bean.put("activityStock", sku.stock);
            Collections.sort(ids);
            skuMap.put(String.join(",", ids), bean);
            if (defaultSku == null && sku.stock > 0) {
                defaultSku = bean;
            }
            banner.add(sku.imageUrls);
        }
        List<Object> labels = new ArrayList<>();
        for (String name : product.labels) {
            labels.add(label(name));
        }
        List<Map<String, String>> params = new ArrayList<>();
        params.add(param("品牌", product.brand));
        for (MallData.Category category : data.categories) {
            if (category.id.equals(product.categoryId)) {
                params.add(param("分类", category.name));
            }
        }
        for (Map<String, Object> spec : specs.values()) {
            List<String> values = new ArrayList<>();
            for (Object value : (List<?>) spec.get("properties")) {
                values.add((String) ((Map<?, ?>) value).get("name"));
            }
            params.add(param((String) spec.get("name"), String.join("/", values)));
        }
        params.add(param("店铺", shop.name));
        params.add(param("发货", product.labels.contains("包邮") ? "包邮" : "不包邮"));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", product.id);
        bean.put("name", product.name);
        bean.put("brand", product.brand);
        bean.put("merchantId", product.merchantId);
        bean.put("merchantName", shop.name);
        bean.put("imMerchantId", shop.imMerchantId);
        bean.put("totalSold", product.sold());
        bean.put("follow", call.user != null && followed(data.followedSpus, call.user.id, product.id));
        if (call.user != null) {
            data.recordView(call.user.id, product.id);
        }
        bean.put("bannerImageH5", String.join(",", banner));
        bean.put("detailImageH5", "spu/detail/" + product.id + "-1.png,spu/detail/" + product.id + "-2.png");
        bean.put("params", MallBackend.GSON.toJson(params));
        bean.put("labels", labels);
        bean.put("specs", new ArrayList<>(specs.values()));
        bean.put("skuMap", skuMap);
        bean.put("defaultSku", defaultSku == null ? skuMap.values().iterator().next() : defaultSku);
        return bean;
    }

    private static boolean followed(Map<Long, Map<String, Long>> follows, long userId, String id) {
        Map<String, Long> ids = follows.get(userId);
        return ids != null && ids.containsKey(id);
    }

    private static Map<String, String> param(String key, String value) {
        Map<String, String> bean = new LinkedHashMap<>();
        bean.put("key", key);
        bean.put("value", value);
        return bean;
    }

    /** pageNo, pageSize, spuId -> newest reviews first; every row carries the total as totalRows. */
    private Object commentPage(Call call) throws ApiException {
        MallData.Product product = product(call.str("spuId"));
        List<Comment> found = new ArrayList<>();
        for (Comment comment : comments) {
            if (comment.spuId.equals(product.id)) {
                found.add(comment);
            }
        }
        Collections.sort(found, new Comparator<Comment>() {
            @Override
            public int compare(Comment a, Comment b) {
                return Long.compare(b.createTime, a.createTime);
            }
        });
        List<Object> list = new ArrayList<>();
        for (Comment comment : MallData.page(found, call.intParam("pageNo", 1), call.intParam("pageSize", 10))) {
            MallData.User user = data.users.get(comment.userId);
            MallData.Sku sku = data.sku(comment.skuId);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("avatarImageUrl", user.avatarImageUrl);
            bean.put("nickName", user.nickname);
            bean.put("comment", comment.comment);
            bean.put("spec", sku == null ? null : sku.propertyNames.replace(";", " "));
            bean.put("pictures", comment.pictures);
            bean.put("totalRows", found.size());
            list.add(bean);
        }
        return list;
    }

    /**
     * amount, scene, spuId -> the caller's open coupon of that scene (or of every scene) with the
     * largest amount whose threshold the amount reaches; null when none.
     */
    private Object bestCoupon(Call call) throws ApiException {
        product(call.str("spuId"));
        long amount = call.longParam("amount", 0);
        String scene = call.str("scene");
        long now = System.currentTimeMillis();
        MallData.UserCoupon best = null;
        for (MallData.UserCoupon owned : data.userCoupons) {
            MallData.CouponTemplate template = data.couponTemplates.get(owned.templateId);
            if (owned.userId != call.user.id || !"SUCCESS".equals(owned.status) || owned.endTime <= now
                    || !("ALL".equals(template.scene) || template.scene.equals(scene))
                    || template.conditionAmount > amount) {
                continue;
            }
            if (best == null || template.amount > data.couponTemplates.get(best.templateId).amount) {
                best = owned;
            }
        }
        if (best == null) {
            return null;
        }
        MallData.CouponTemplate template = data.couponTemplates.get(best.templateId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", template.id);
        bean.put("name", template.name);
        bean.put("amount", template.amount);
        bean.put("conditionAmount", template.conditionAmount);
        bean.put("userCouponId", best.id);
        return bean;
    }

    /** activityId, spuId, pageNo, pageSize -> CommodityThreeOneBean: the count of open rooms and a page of them. */
    private Object groupRooms(Call call) throws ApiException {
        MallData.Product product = product(call.str("spuId"));
        String activityId = call.str("activityId");
        List<MallData.GroupRoom> rooms = new ArrayList<>();
        for (MallData.GroupRoom room : data.groupRooms) {
            if (room.spuId.equals(product.id) && "OPEN".equals(room.status)
                    && (activityId == null || activityId.equals(room.activityId))) {
                rooms.add(room);
            }
        }
        List<Object> list = new ArrayList<>();
        for (MallData.GroupRoom room : MallData.page(rooms, call.intParam("pageNo", 1), call.intParam("pageSize", 10))) {
            List<Object> users = new ArrayList<>();
            for (Long memberId : room.members) {
                MallData.User member = data.users.get(memberId);
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("userId", String.valueOf(member.id));
                user.put("url", member.avatarImageUrl);
                user.put("nickName", member.nickname);
                user.put("score", 0);
                user.put("brokenTimes", 0);
                users.add(user);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("roomId", room.roomId);
            bean.put("status", "THREE_FREE_ONE_CREATED");
            bean.put("endTime", room.endTime);
            bean.put("activityId", room.activityId);
            bean.put("url", product.logoUrl);
            bean.put("groupPrice", room.groupPrice);
            bean.put("marketPrice", product.marketPrice);
            if (call.user != null) {
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("userId", String.valueOf(call.user.id));
                user.put("inGroup", room.members.contains(call.user.id));
                bean.put("user", user);
            }
            bean.put("userList", users);
            list.add(bean);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("rooms", rooms.size());
        bean.put("list", list);
        return bean;
    }

    // ---------------------------------------------------------------------------------- shops

    /** id -> ShopInfoBean with the counts of its SKUs and auction rooms. */
    private Object shop(Call call) throws ApiException {
        MallData.Shop shop = call.str("id") == null ? null : data.shops.get(call.str("id"));
        if (shop == null) {
            throw new ApiException("m_merchant_0001", "店铺不存在");
        }
        int skus = 0;
        Set<String> spuIds = new HashSet<>();
        for (MallData.Product product : data.products.values()) {
            if (product.merchantId.equals(shop.id)) {
                skus += product.skus.size();
                spuIds.add(product.id);
            }
        }
        int auctions = 0;
        for (MallData.AuctionRoom room : data.auctionRooms) {
            if (spuIds.contains(room.spuId)) {
                auctions++;
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", shop.id);
        bean.put("name", shop.name);
        bean.put("logo", shop.logo);
        bean.put("label", shop.label);
        bean.put("imMerchantId", shop.imMerchantId);
        bean.put("skuCount", skus);
        bean.put("auctionActivitiesCount", auctions);
        bean.put("registrationActivitiesCount", 0);
        bean.put("rushBuyCount", 0);
        bean.put("activityCount", auctions);
        bean.put("following", call.user != null && followed(data.followedShops, call.user.id, shop.id));
        return bean;
    }

    // ---------------------------------------------------------------------------------- zones

    /** activityId (and type) -> FreeShippingTypeBean: the zone's price tiers. */
    private Object shippingTypes(Call call) {
        String zoneId = call.str("activityId");
        List<Object> list = new ArrayList<>();
        for (ShippingType type : shippingTypes) {
            if (type.zoneId.equals(zoneId)) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("activityId", type.activityId);
                bean.put("selectFromStock", type.selectFromStock);
                bean.put("minPrice", type.minPrice);
                bean.put("maxPrice", type.maxPrice);
                bean.put("aliasName", type.aliasName);
                list.add(bean);
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("selectFromStock", false);
        bean.put("list", list);
        return bean;
    }

    // ---------------------------------------------------------------------------------- seed

    private void comment(String spuId, long userId, String skuId, String text, String pictures, long createTime) {
        Comment comment = new Comment();
        comment.spuId = spuId;
        comment.userId = userId;
        comment.skuId = skuId;
        comment.comment = text;
        comment.pictures = pictures;
        comment.createTime = createTime;
        comments.add(comment);
    }

    private void shippingType(String zoneId, int activityId, String aliasName, long minPrice, long maxPrice, String... spuIds) {
        ShippingType type = new ShippingType();
        type.zoneId = zoneId;
        type.activityId = activityId;
        type.aliasName = aliasName;
        type.minPrice = minPrice;
        type.maxPrice = maxPrice;
        type.spuIds.addAll(Arrays.asList(spuIds));
        shippingTypes.add(type);
    }
}
