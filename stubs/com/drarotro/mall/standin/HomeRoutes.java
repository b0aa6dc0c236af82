/*
 * Home-screen and app-config endpoints of the mall HTTP backend stand-in (see MallBackend):
 * categories, king-kong entries, home coupons, the group-buy snapshot, auction rooms, the
 * recommended-goods list, rules, app versions and the message-type list.
 */
package com.drarotro.mall.standin;

import com.drarotro.mall.standin.MallBackend.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class HomeRoutes {

    /** Goods per page of the recommended list. */
    static final int LIKE_PAGE_SIZE = 10;

    private final MallData data;

    HomeRoutes(MallData data) {
        this.data = data;
    }

    void register(MallBackend backend) {
        backend.route("m/mall/spu/all-category-list", this::categoryList);
        backend.route("m/king-kong/list", this::kingKongs);
        backend.route("m/coupon/index/info", this::homeCoupons);
        backend.route("m/three-free-one/snapshot", this::groupSnapshot);
        backend.route("m/auction/activity/room-list", this::auctionRooms);
        backend.route("m/mall/search/random-spu-list", this::likeList);
        backend.route("m/rich-Text/list", this::rules);
        backend.route("m/version", this::version);
        backend.loginRoute("m/user/message/list", this::messageTypes);
    }

    /** The category tree: top categories with subCategories below each. */
    private Object categoryList(Call call) {
        return categoryTree("0");
    }

    private List<Object> categoryTree(String parentId) {
        List<Object> list = new ArrayList<>();
        for (MallData.Category category : data.categories) {
            if (parentId.equals(category.parentId)) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", category.id);
                bean.put("name", category.name);
                bean.put("iconUrl", category.iconUrl);
                bean.put("imageUrl", category.imageUrl);
                bean.put("parentId", category.parentId);
                bean.put("showInHomePage", category.showInHomePage);
                bean.put("subCategories", categoryTree(category.id));
                list.add(bean);
            }
        }
        return list;
    }

    private Object kingKongs(Call call) {
        List<Object> list = new ArrayList<>();
        for (MallData.KingKong entry : data.kingKongs) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", entry.id);
            bean.put("name", entry.name);
            bean.put("icon", entry.icon);
            bean.put("type", entry.type);
            bean.put("activityId", entry.activityId);
            list.add(bean);
        }
        return list;
    }

    /**
     * HomeCouponBean: logged out, the new-user coupons on offer as SUCCESS (endTime 1: no countdown); logged in,
     * the user's own new-user coupons with their status and, as endTime, when the first open one
     * runs out (0 when none is open: the block hides).
     */
    private Object homeCoupons(Call call) {
        long now = System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        long endTime;
        if (call.user == null) {
            for (MallData.CouponTemplate template : data.couponTemplates.values()) {
                if (template.newUser) {
                    Map<String, Object> offered = coupon(template, null);
                    offered.put("status", "SUCCESS"); // on offer: HomeCouponAdapter shows it usable
                    list.add(offered);
                }
            }
            endTime = list.isEmpty() ? 0 : 1;
        } else {
            endTime = Long.MAX_VALUE;
            for (MallData.UserCoupon owned : data.userCoupons) {
                MallData.CouponTemplate template = data.couponTemplates.get(owned.templateId);
                if (owned.userId != call.user.id || !template.newUser) {
                    continue;
                }
                if ("SUCCESS".equals(owned.status) && owned.endTime <= now) {
                    owned.status = "EXPIRED";
                }
                if ("SUCCESS".equals(owned.status)) {
                    endTime = Math.min(endTime, owned.endTime);
                }
                list.add(coupon(template, owned));
            }
            if (endTime == Long.MAX_VALUE) {
                endTime = 0;
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("endTime", endTime);
        bean.put("indexCouponVoList", list);
        return bean;
    }

    static Map<String, Object> coupon(MallData.CouponTemplate template, MallData.UserCoupon owned) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", owned == null ? template.id : owned.id);
        bean.put("name", template.name);
        bean.put("amount", template.amount);
        bean.put("conditionAmount", template.conditionAmount);
        bean.put("remarks", template.remarks);
        bean.put("type", template.type);
        bean.put("scene", template.scene);
        bean.put("activityId", template.activityId);
        if (owned != null) {
            bean.put("status", owned.status);
            bean.put("startTime", owned.startTime);
            bean.put("endTime", owned.endTime);
            bean.put("createTime", owned.createTime);
            bean.put("enabled", "SUCCESS".equals(owned.status));
        }
        return bean;
    }

    /**
     * The open group-buy room that ends last, with its members; null when none is open. The home card
     * shows groupPrice and marketPrice as they come (no fen conversion), so they go out in yuan.
     */
    private Object groupSnapshot(Call call) {
        long now = System.currentTimeMillis();
        MallData.GroupRoom found = null;
        for (MallData.GroupRoom room : data.groupRooms) {
            if ("OPEN".equals(room.status) && room.endTime > now && (found == null || room.endTime > found.endTime)) {
                found = room;
            }
        }
        if (found == null) {
            return null;
        }
        MallData.Product product = data.products.get(found.spuId);
        List<Object> userList = new ArrayList<>();
        for (Long memberId : found.members) {
            MallData.User member = data.users.get(memberId);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("userId", String.valueOf(member.id));
            user.put("url", member.avatarImageUrl);
            user.put("nickName", member.nickname);
            userList.add(user);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("roomId", found.roomId);
        bean.put("status", found.status);
        bean.put("endTime", found.endTime);
        bean.put("activityId", found.activityId);
        bean.put("url", product.logoUrl);
        bean.put("groupPrice", found.groupPrice / 100);
        bean.put("marketPrice", product.marketPrice / 100);
        bean.put("userList", userList);
        if (call.user != null) {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("userId", String.valueOf(call.user.id));
            user.put("inGroup", found.members.contains(call.user.id));
            bean.put("user", user);
        }
        return bean;
    }

    /**
     * pageNo, pageSize (and sessionTime: only rooms starting then) -> rooms running first, then those
     * to come, then ended ones; reserved tells whether the caller booked the room.
     */
    private Object auctionRooms(Call call) {
        final long now = System.currentTimeMillis();
        long sessionTime = call.longParam("sessionTime", 0);
        List<MallData.AuctionRoom> rooms = new ArrayList<>();
        for (MallData.AuctionRoom room : data.auctionRooms) {
            if (sessionTime <= 0 || room.startTime == sessionTime) {
                rooms.add(room);
            }
        }
        Collections.sort(rooms, new Comparator<MallData.AuctionRoom>() {
            @Override
            public int compare(MallData.AuctionRoom a, MallData.AuctionRoom b) {
                int byStatus = Integer.compare(rank(a.status(now)), rank(b.status(now)));
                return byStatus != 0 ? byStatus : Long.compare(a.startTime, b.startTime);
            }
        });
        List<Object> list = new ArrayList<>();
        for (MallData.AuctionRoom room : MallData.page(rooms, call.intParam("pageNo", 1), call.intParam("pageSize", 10))) {
            MallData.Product product = data.products.get(room.spuId);
            MallData.Sku sku = data.sku(room.skuId);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("roomId", room.roomId);
            bean.put("skuId", room.skuId);
            bean.put("sessionId", room.sessionId);
            bean.put("productName", product.name);
            bean.put("url", sku.imageUrls);
            bean.put("marketPrice", sku.marketPrice);
            bean.put("startPrice", room.startPrice);
            bean.put("limitPrice", room.limitPrice);
            bean.put("currentPrice", room.currentPrice);
            bean.put("startTime", room.startTime);
            bean.put("endTime", room.endTime);
            bean.put("status", room.status(now));
            bean.put("offerTimes", room.offerTimes);
            bean.put("visitedTimes", room.visitedTimes);
            bean.put("reserved", call.user != null && room.reservedBy.contains(call.user.id));
            list.add(bean);
        }
        return list;
    }

    private static int rank(String status) {
        switch (status) {
            case "AUCTION_STATE_STARTING":
                return 0;
            case "AUCTION_STATE_PREPARED":
                return 1;
            default:
                return 2;
        }
    }

    /**
     * searchAfter, categoryId, salePriceAsc -> HomeLikeBean: goods of the category and those below
     * it (all goods without one), by lowest price ascending (descending when salePriceAsc is false),
     * one page after the spuId given as searchAfter; searchAfter of the answer is the last spuId.
     */
    private Object likeList(Call call) {
        String categoryId = call.str("categoryId");
        Set<String> categoryIds = categoryId == null ? null : data.subtree(categoryId);
        final Boolean asc = call.bool("salePriceAsc");
        List<MallData.Product> goods = new ArrayList<>();
        for (MallData.Product product : data.products.values()) {
            if (categoryIds == null || categoryIds.contains(product.categoryId)) {
                goods.add(product);
            }
        }
        if (asc != null) {
            Collections.sort(goods, new Comparator<MallData.Product>() {
                @Override
                public int compare(MallData.Product a, MallData.Product b) {
                    int byPrice = asc ? Long.compare(a.minPrice(), b.minPrice()) : Long.compare(b.minPrice(), a.minPrice());
                    return byPrice != 0 ? byPrice : a.id.compareTo(b.id);
                }
            });
        }
        int from = MallData.after(goods, call.str("searchAfter"));
        List<Object> spuList = new ArrayList<>();
        String last = null;
        for (int i = from; i < goods.size() && i < from + LIKE_PAGE_SIZE; i++) {
            MallData.Product product = goods.get(i);
            spuList.add(data.spuRow(product));
            last = product.id;
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("spuList", spuList);
        bean.put("searchAfter", last);
        return bean;
    }

    private Object rules(Call call) {
        List<Object> list = new ArrayList<>();
        for (MallData.Rule rule : data.rules) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", rule.id);
            bean.put("code", rule.code);
            bean.put("title", rule.title);
            bean.put("path", rule.path);
            list.add(bean);
        }
        return list;
    }

    /** platformEnum (ANDROID when not given) -> AppUpDateBean of its newest version, or null. */
    private Object version(Call call) {
        String platform = call.str("platformEnum") == null ? "ANDROID" : call.str("platformEnum");
        MallData.AppVersion newest = null;
        for (MallData.AppVersion version : data.versions) {
            if (platform.equals(version.platformEnum) && (newest == null || version.structureCode > newest.structureCode)) {
                newest = version;
            }
        }
        if (newest == null) {
            return null;
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", newest.id);
        bean.put("versionCode", newest.versionCode);
        bean.put("structureCode", newest.structureCode);
        bean.put("platformEnum", newest.platformEnum);
        bean.put("forceUpdate", newest.forceUpdate);
        bean.put("description", newest.description);
        bean.put("path", newest.path);
        return bean;
    }

    /** One MessageTypeBean per category of the user's messages: the newest one and the unread count. */
    private Object messageTypes(Call call) {
        Map<String, MallData.Message> newest = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (MallData.Message message : data.messages) {
            if (message.userId != call.user.id) {
                continue;
            }
            MallData.Message seen = newest.get(message.category);
            if (seen == null || message.createTime > seen.createTime) {
                newest.put(message.category, message);
            }
            Integer count = unread.get(message.category);
            unread.put(message.category, (count == null ? 0 : count) + (message.read ? 0 : 1));
        }
        List<MallData.Message> heads = new ArrayList<>(newest.values());
        Collections.sort(heads, new Comparator<MallData.Message>() {
            @Override
            public int compare(MallData.Message a, MallData.Message b) {
                return Long.compare(b.createTime, a.createTime);
            }
        });
        List<Object> list = new ArrayList<>();
        for (MallData.Message message : heads) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", message.id);
            bean.put("category", message.category);
            bean.put("title", message.title);
            bean.put("content", message.content);
            bean.put("createTime", message.createTime);
            bean.put("count", unread.get(message.category));
            list.add(bean);
        }
        return list;
    }
}
