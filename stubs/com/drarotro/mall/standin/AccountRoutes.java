/*
 * Account endpoints of the mall HTTP backend stand-in (see MallBackend): WeChat code login and
 * binding (WeChat itself can't be had: the codes it would hand out are put into MallData.wxCodes),
 * binding a phone to a WeChat sign-in, changing the phone, saving the profile, STS credentials for
 * the object store, and a stand-in for the OSS object store (path-style PUT/GET under the bucket)
 * that keeps what is put with valid credentials and serves it back.
 */
package com.drarotro.mall.standin;

import com.drarotro.mall.standin.MallBackend.ApiException;
import com.drarotro.mall.standin.MallBackend.Call;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

class AccountRoutes {

    /** The bucket the app uploads to (AppConfig.getBucketName()). */
    static final String BUCKET = "sm-mng-pic";
    private static final long STS_TTL = MallData.HOUR;

    private static class Sts {
        String accessKeyId;
        String accessKeySecret;
        long userId;
        long expiresAt;
    }

    private final MallData data;
    private final UserRoutes userRoutes;
    /** WeChat sign-ins not bound to a phone yet: the id handed to the app -> openId. */
    private final Map<String, String> pendingWx = new LinkedHashMap<>();
    /** securityToken -> credentials. */
    private final Map<String, Sts> stsTokens = new LinkedHashMap<>();
    /** Object key -> content. */
    private final Map<String, byte[]> objects = new LinkedHashMap<>();

    AccountRoutes(MallData data) {
        this.data = data;
        this.userRoutes = new UserRoutes(data);
        for (MallData.User user : data.users.values()) {
            if (user.weChat) {
                data.wxUsers.put("wx-openid-" + user.id, user.id);
            }
        }
    }

    void register(MallBackend backend, HttpServer server) {
        backend.route("m/user/wx-login", this::wxLogin);
        backend.route("m/user/bind-cell-phone", this::bindPhone);
        backend.loginRoute("m/user/save-phone", this::savePhone);
        backend.loginRoute("m/user/save-wx", this::saveWx);
        backend.loginRoute("m/user/save-info", this::saveInfo);
        backend.loginRoute("m/user/image/sts", this::sts);
        server.createContext("/" + BUCKET + "/", this::objectStore);
    }

    /** The WeChat account an auth code signs in; a code works once. */
    private String openId(Call call) throws ApiException {
        String code = call.str("code");
        String openId = code == null ? null : data.wxCodes.remove(code);
        if (openId == null) {
            throw new ApiException("m_user_0014", "微信授权已失效，请重试");
        }
        return openId;
    }

    /** code -> LoginBean of the bound user; m_user_9999,<id> when the WeChat account has no phone yet. */
    private Object wxLogin(Call call) throws ApiException {
        String openId = openId(call);
        Long userId = data.wxUsers.get(openId);
        MallData.User user = userId == null ? null : data.users.get(userId);
        if (user == null) {
            String id = null;
            for (Map.Entry<String, String> pending : pendingWx.entrySet()) {
                if (pending.getValue().equals(openId)) {
                    id = pending.getKey();
                }
            }
            if (id == null) {
                id = data.newId();
                pendingWx.put(id, openId);
            }
            throw new ApiException("m_user_9999," + id, "请绑定手机号");
        }
        return UserRoutes.loginBean(user, data.newSession(user));
    }

    /** userId (the pending WeChat id), phone, verifyCode, inviterCode? -> LoginBean of the phone's user, registered when new. */
    private Object bindPhone(Call call) throws ApiException {
        String openId = call.str("userId") == null ? null : pendingWx.get(call.str("userId"));
        if (openId == null) {
            throw new ApiException("m_user_0010", "微信信息有误，请重试");
        }
        String phone = call.str("phone");
        userRoutes.checkCode(phone, call.str("verifyCode"));
        MallData.User user = data.userByPhone(phone);
        if (user != null && user.weChat) {
            throw new ApiException("m_user_0011", "该手机号已绑定其他微信");
        }
        data.smsCodes.remove(phone);
        if (user == null) {
            user = data.newUser(phone, System.currentTimeMillis());
            String inviterCode = call.str("inviterCode");
            for (MallData.User inviter : data.users.values()) {
                if (inviterCode != null && inviterCode.equalsIgnoreCase(inviter.inviteCode) && inviter != user) {
                    user.inviterId = inviter.id;
                }
            }
        }
        pendingWx.remove(call.str("userId"));
        data.wxUsers.put(openId, user.id);
        user.weChat = true;
        return UserRoutes.loginBean(user, data.newSession(user));
    }

    /** code, phone -> the user's phone changed to this one, checked with the SMS code sent to it. */
    private Object savePhone(Call call) throws ApiException {
        String phone = call.str("phone");
        userRoutes.checkCode(phone, call.str("code"));
        MallData.User owner = data.userByPhone(phone);
        if (owner == call.user) {
            throw new ApiException("m_user_0015", "新手机号与原手机号相同");
        }
        if (owner != null) {
            throw new ApiException("m_user_0009", "该手机号已被使用");
        }
        data.smsCodes.remove(phone);
        call.user.phone = phone;
        return null;
    }

    /** code -> the WeChat account bound to the user (in place of any earlier one). */
    private Object saveWx(Call call) throws ApiException {
        String openId = openId(call);
        Long owner = data.wxUsers.get(openId);
        if (owner != null && owner != call.user.id) {
            throw new ApiException("m_user_0012", "该微信已绑定其他账号");
        }
        for (Iterator<Long> it = data.wxUsers.values().iterator(); it.hasNext(); ) {
            if (it.next() == call.user.id) {
                it.remove();
            }
        }
        data.wxUsers.put(openId, call.user.id);
        call.user.weChat = true;
        return null;
    }

    /** nickname, email, userSexEnum, avatarImageUrl -> the profile saved; an empty avatar keeps the old one. */
    private Object saveInfo(Call call) throws ApiException {
        String nickname = call.str("nickname");
        if (nickname == null || nickname.trim().isEmpty()) {
            throw new ApiException("m_user_0013", "请输入昵称");
        }
        String email = call.str("email");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiException("m_user_0016", "邮箱格式不正确");
        }
        String sex = call.str("userSexEnum");
        if (sex != null && !"MAN".equals(sex) && !"GIRL".equals(sex)) {
            throw new ApiException("m_user_0017", "性别有误");
        }
        MallData.User user = call.user;
        user.nickname = nickname.trim();
        user.email = email;
        if (sex != null) {
            user.userSexEnum = sex;
        }
        if (call.str("avatarImageUrl") != null) {
            user.avatarImageUrl = call.str("avatarImageUrl");
        }
        return null;
    }

    /** sessionNameEnum -> temporary credentials for uploads to the object store. */
    private Object sts(Call call) {
        Sts sts = new Sts();
        sts.accessKeyId = "STS." + data.randomHex(8);
        sts.accessKeySecret = data.randomHex(16);
        sts.userId = call.user.id;
        sts.expiresAt = System.currentTimeMillis() + STS_TTL;
        String securityToken = data.randomHex(24);
        stsTokens.put(securityToken, sts);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("accessKeyId", sts.accessKeyId);
        bean.put("accessKeySecret", sts.accessKeySecret);
        bean.put("securityToken", securityToken);
        bean.put("expiration", sts.expiresAt);
        return bean;
    }

    /** PUT keeps the object when the request carries live STS credentials; GET serves it back. */
    private void objectStore(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(BUCKET.length() + 2);
        int status;
        byte[] body = new byte[0];
        synchronized (data) {
            if ("PUT".equals(exchange.getRequestMethod())) {
                Sts sts = stsTokens.get(exchange.getRequestHeaders().getFirst("x-oss-security-token"));
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                if (sts == null || sts.expiresAt <= System.currentTimeMillis() || authorization == null
                        || !authorization.startsWith("OSS " + sts.accessKeyId + ":")) {
                    status = 403;
                    body = ossError("InvalidAccessKeyId", "The OSS access key id or security token is not valid.");
                } else {
                    byte[] content = readAll(exchange.getRequestBody());
                    objects.put(key, content);
                    exchange.getResponseHeaders().set("ETag", "\"" + md5(content) + "\"");
                    status = 200;
                }
            } else {
                byte[] content = objects.get(key);
                if (content == null) {
                    status = 404;
                    body = ossError("NoSuchKey", "The specified key does not exist.");
                } else {
                    status = 200;
                    body = content;
                    exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                }
            }
        }
        exchange.getResponseHeaders().set("x-oss-request-id", data.randomHex(12));
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] ossError(String code, String message) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message></Error>").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] content) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
