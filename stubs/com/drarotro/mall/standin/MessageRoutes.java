/*
 * Message, app-update and web-page parts of the mall HTTP backend stand-in (see MallBackend): the
 * messages of one category (reading marks them read), and the plain files the app opens outside
 * the JSON API under the same base path: the update packages of MallData.versions (app/...), the
 * rule pages (article/<code>.html) and H5 pages that call the app's "webapp" bridge (h5/...).
 */
package com.drarotro.mall.standin;

import com.drarotro.mall.standin.MallBackend.Call;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class MessageRoutes {

    private final MallData data;

    MessageRoutes(MallData data) {
        this.data = data;
        seedLinks();
        seedKinds(System.currentTimeMillis());
    }

    void register(MallBackend backend, HttpServer server) {
        backend.loginRoute("m/user/message/info", this::messages);
        server.createContext(MallBackend.BASE_PATH + "app/", this::servePackage);
        server.createContext(MallBackend.BASE_PATH + "article/", this::serveRule);
        server.createContext(MallBackend.BASE_PATH + "h5/", this::servePage);
    }

    /** Trade messages point at the order whose number they name, auction messages at the room the user booked. */
    private void seedLinks() {
        Pattern number = Pattern.compile("\\d{6}");
        for (MallData.Message message : data.messages) {
            Matcher matcher = number.matcher(message.content == null ? "" : message.content);
            if ("TRANSACTION_INFO".equals(message.category) && matcher.find()) {
                for (MallData.Order order : data.orders) {
                    if (order.id.equals(matcher.group())) {
                        message.links.put("orderId", order.id);
                    }
                }
            }
            if ("DAILY_AUCTION".equals(message.category)) {
                for (MallData.AuctionRoom room : data.auctionRooms) {
                    if (room.reservedBy.contains(message.userId)) {
                        auction(message, room.roomId);
                    }
                }
            }
        }
    }

    /** Read messages of 小明 of the other kinds the message list has buttons for, older than the seeded ones. */
    private void seedKinds(long now) {
        MallData.Message message = message("TRANSACTION_INFO", "拼团成功", "TEAM_SUCCESS", now - 4 * MallData.DAY);
        message.links.put("spuId", "100008");
        message("TRANSACTION_INFO", "退货申请已通过", "RETURN_REQUEST", now - 5 * MallData.DAY).links.put("orderId", "800006");
        message("TRANSACTION_INFO", "退款申请中", "REFUND_APPLICATION", now - 6 * MallData.DAY).links.put("orderId", "800006");
        auction(message("DAILY_AUCTION", "出价被超越", "OFFER_PRICE", now - MallData.DAY), "410002");
        String[][] game = {{"AWAIT_PK", "等待PK"}, {"START_PK", "PK开始"}, {"FREE_ORDER_FAILED", "免单失败"},
                {"STAKE_SUCCESS", "押注成功"}, {"FREE_ORDER_SUCCESS", "免单成功"}, {"STAKE_FAILED", "押注失败"}};
        for (int i = 0; i < game.length; i++) {
            message = message("GAME", game[i][1], game[i][0], now - (i + 1) * MallData.HOUR);
            message.links.put("roomId", "400001");
            message.links.put("spuId", "100008");
            message.links.put("name", "三人一拼");
            message.links.put("activityId", "603");
            message.links.put("operationId", "1");
            message.links.put("endTime", now + 6 * MallData.HOUR);
        }
    }

    private MallData.Message message(String category, String title, String status, long createTime) {
        MallData.Message message = new MallData.Message();
        message.id = data.newId();
        message.userId = 10001;
        message.category = category;
        message.title = title;
        message.content = title;
        message.status = status;
        message.createTime = createTime;
        message.read = true;
        data.messages.add(message);
        return message;
    }

    private void auction(MallData.Message message, String roomId) {
        for (MallData.AuctionRoom room : data.auctionRooms) {
            if (room.roomId.equals(roomId)) {
                message.links.put("roomId", room.roomId);
                message.links.put("sessionId", room.sessionId);
                message.links.put("skuId", room.skuId);
            }
        }
    }

    /** category, pageNo, pageSize -> the user's MessageListBeans of the category, newest first; those sent are read. */
    private Object messages(Call call) throws MallBackend.ApiException {
        String category = call.str("category");
        if (category == null) {
            throw new MallBackend.ApiException("m_message_0001", "消息类型不能为空");
        }
        List<MallData.Message> mine = new ArrayList<>();
        for (MallData.Message message : data.messages) {
            if (message.userId == call.user.id && category.equals(message.category)) {
                mine.add(message);
            }
        }
        Collections.sort(mine, (a, b) -> Long.compare(b.createTime, a.createTime));
        List<Object> list = new ArrayList<>();
        for (MallData.Message message : MallData.page(mine, call.intParam("pageNo", 1), call.intParam("pageSize", 10))) {
            message.read = true;
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("title", message.title);
            bean.put("content", message.content);
            bean.put("category", message.category);
            bean.put("createTime", message.createTime);
            bean.put("status", message.status);
            if (message.links.containsKey("spuId")) {
                bean.put("logoUrl", data.products.get(message.links.get("spuId")).logoUrl); // the product's picture
            }
            bean.putAll(message.links);
            list.add(bean);
        }
        return list;
    }

    private void servePackage(HttpExchange exchange) throws IOException {
        String path = relative(exchange);
        byte[] body = null;
        synchronized (data) {
            for (MallData.AppVersion version : data.versions) {
                if (path.equals(version.path)) {
                    body = ("PK\u0003\u0004 mall " + version.versionCode + " (" + version.structureCode + ")")
                            .getBytes(StandardCharsets.ISO_8859_1);
                }
            }
        }
        send(exchange, body, "application/vnd.android.package-archive");
    }

    private void serveRule(HttpExchange exchange) throws IOException {
        String path = relative(exchange);
        String page = null;
        synchronized (data) {
            for (MallData.Rule rule : data.rules) {
                if (path.equals(rule.path)) {
                    page = "<html><head><title>" + rule.title + "</title></head><body><h3>" + rule.title
                            + "</h3></body></html>";
                }
            }
        }
        send(exchange, page == null ? null : page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** h5/bridge.html: a page with one link per call of the app's webapp bridge. */
    private void servePage(HttpExchange exchange) throws IOException {
        String page = null;
        if ("h5/bridge.html".equals(relative(exchange))) {
            page = "<html><head><title>活动</title></head><body>"
                    + "<a onclick=\"webapp.jumpToPKRoom()\">PK房间</a>"
                    + "<a onclick=\"webapp.jumpToThreeFreeOne(603)\">三免一</a>"
                    + "<a onclick=\"webapp.openHome()\">首页</a>"
                    + "<a onclick=\"webapp.back2LastPage()\">返回</a>"
                    + "<a onclick=\"webapp.shareHelpWebapp(1)\">助力</a>"
                    + "<a onclick=\"webapp.shareHelpWebapp(0)\">邀请</a>"
                    + "</body></html>";
        }
        send(exchange, page == null ? null : page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static String relative(HttpExchange exchange) {
        return exchange.getRequestURI().getPath().substring(MallBackend.BASE_PATH.length());
    }

    private static void send(HttpExchange exchange, byte[] body, String contentType) throws IOException {
        if (body == null) {
            body = "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
        } else {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(200, body.length);
        }
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
