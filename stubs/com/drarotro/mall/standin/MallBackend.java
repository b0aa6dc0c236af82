/*
 * Stand-in for the mall's HTTP backend (the gateway behind AppConfig.getApiBaseUrl()), which can't
 * be had. An in-process server on 127.0.0.1 that keeps its own data in memory (MallData, seeded at
 * start) and answers each endpoint the app calls in the app's envelope BaseDomain
 * {"success","errCode","errMsg","data"} with the error codes the app branches on. Each path has one
 * handler (UserRoutes, HomeRoutes...); requests come as JSON bodies, form bodies or no body, and the
 * user is found from the "token" header.
 */
package com.drarotro.mall.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MallBackend {

    /** Path prefix of every endpoint; the app's MallService paths are relative to it. */
    static final String BASE_PATH = "/gateway/mobile/v1/";

    /** One handler per endpoint path. */
    interface Route {
        Object handle(Call call) throws ApiException;
    }

    /** A failed call: answered with success false and this errCode / errMsg. */
    static class ApiException extends Exception {
        final String errCode;

        ApiException(String errCode, String errMsg) {
            super(errMsg);
            this.errCode = errCode;
        }
    }

    /** One request: its path (relative to BASE_PATH), the token header and the parameters. */
    static class Call {
        final String path;
        final String token;
        final Map<String, String> params;
        final MallData.User user;

        Call(String path, String token, Map<String, String> params, MallData.User user) {
            this.path = path;
            this.token = token;
            this.params = params;
            this.user = user;
        }

        String str(String key) {
            String value = params.get(key);
            return value == null || value.isEmpty() || "null".equals(value) ? null : value;
        }

        int intParam(String key, int def) {
            String value = str(key);
            return value == null ? def : (int) Double.parseDouble(value);
        }

        long longParam(String key, long def) {
            String value = str(key);
            return value == null ? def : (long) Double.parseDouble(value);
        }

        Boolean bool(String key) {
            String value = str(key);
            return value == null ? null : Boolean.valueOf(value);
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final MallData data;
    private final Map<String, Route> routes = new HashMap<>();
    /** Routes that answer sys_0004 / sys_0007 without a valid token. */
    private final Set<String> loginRoutes = new HashSet<>();

    private MallBackend(HttpServer server) {
        this.server = server;
        this.data = new MallData();
        new UserRoutes(data).register(this);
        new AccountRoutes(data).register(this, server);
        new HomeRoutes(data).register(this);
        new OrderRoutes(data).register(this);
        new MessageRoutes(data).register(this, server);
        new AuctionRoutes(data).register(this);
        new BrowseRoutes(data).register(this);
        new WalletRoutes(data).register(this);
        new SocialRoutes(data).register(this);
        new GroupRoutes(data).register(this);
        new PictureRoutes().register(server);
        executor = Executors.newSingleThreadExecutor();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1 on a free port. */
    public static MallBackend start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            MallBackend backend = new MallBackend(server);
            server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base URL to point AppConfig.getApiBaseUrl() at (system property mall.api.url). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The data the server keeps, for tests (read it under synchronized (data())). */
    public MallData data() {
        return data;
    }

    /** A path anyone may call; the user is set when a valid token comes with it. */
    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A path that needs a logged-in user. */
    void loginRoute(String path, Route route) {
        routes.put(path, route);
        loginRoutes.add(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        Map<String, Object> envelope;
        try {
            Route route = path.startsWith(BASE_PATH) ? routes.get(path.substring(BASE_PATH.length())) : null;
            if (route == null) {
                status = 404;
                envelope = envelope(false, "404", "no such path: " + path, null);
            } else {
                Map<String, String> params = readParams(exchange);
                String token = exchange.getRequestHeaders().getFirst("token");
                synchronized (data) {
                    envelope = dispatch(path.substring(BASE_PATH.length()), route, token, params);
                }
            }
        } catch (RuntimeException e) {
            envelope = envelope(false, "sys_0001", String.valueOf(e), null);
        }
        byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private Map<String, Object> dispatch(String path, Route route, String token, Map<String, String> params) {
        try {
            MallData.User user = null;
            if (token != null && !token.isEmpty()) {
                MallData.Session session = data.sessionByToken(token);
                if (session != null && session.tokenExpiresAt <= System.currentTimeMillis() || data.retired(token)) {
                    throw new ApiException("sys_0007", "登录已过期");
                }
                user = session == null ? null : data.users.get(session.userId);
            }
            if (user == null && loginRoutes.contains(path)) {
                throw new ApiException("sys_0004", "请先登录");
            }
            return envelope(true, null, null, route.handle(new Call(path, token, params, user)));
        } catch (ApiException e) {
            return envelope(false, e.errCode, e.getMessage(), null);
        }
    }

    private static Map<String, Object> envelope(boolean success, String errCode, String errMsg, Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("success", success);
        envelope.put("errCode", errCode);
        envelope.put("errMsg", errMsg);
        envelope.put("data", data);
        return envelope;
    }

    /** Query string plus a JSON object body or a form body; every value as a string. */
    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = readBody(exchange.getRequestBody()).trim();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.startsWith("{") && (contentType == null || !contentType.contains("form-urlencoded"))) {
            JsonObject object = JsonParser.parseString(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                if (!value.isJsonNull()) {
                    params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        } else {
            parseForm(body, params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Starts the stand-in and prints its base URL and the seeded phones; runs until killed. */
    public static void main(String[] args) {
        MallBackend backend = start();
        System.out.println("mall backend stand-in: " + backend.baseUrl());
        System.out.println("run the app with -Dmall.api.url=" + backend.baseUrl());
        for (MallData.User user : backend.data.users.values()) {
            System.out.println("user " + user.id + " phone " + user.phone);
        }
        synchronized (backend.data) {
            backend.data.smsLog = System.out;
        }
        System.out.println("SMS codes are printed here when sent");
    }
}
