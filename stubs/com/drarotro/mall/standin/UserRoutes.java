/*
 * User endpoints of the mall HTTP backend stand-in (see MallBackend): SMS codes, phone login and
 * registration, token refresh, user info, order-state counts and logout.
 */
package com.drarotro.mall.standin;

import com.drarotro.mall.standin.MallBackend.ApiException;
import com.drarotro.mall.standin.MallBackend.Call;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserRoutes {

    private final MallData data;

    UserRoutes(MallData data) {
        this.data = data;
    }

    void register(MallBackend backend) {
        backend.route("m/user/sms", this::sendSms);
        backend.route("m/user/login", this::phoneLogin);
        backend.route("m/user/register", this::register);
        backend.route("m/user/login-token", this::newToken);
        backend.loginRoute("m/user/info", this::userInfo);
        backend.loginRoute("m/order/count-oredr-status", this::orderStateCount);
        backend.loginRoute("m/user/logout", this::logout);
    }

    /** phone, smsEnum -> sends a code; m_sms_0003 while the last one is under a minute old. */
    private Object sendSms(Call call) throws ApiException {
        String phone = call.str("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiException("m_sms_0001", "手机号格式不正确");
        }
        long now = System.currentTimeMillis();
        MallData.SmsCode last = data.smsCodes.get(phone);
        if (last != null && now - last.sentAt < data.smsInterval) {
            throw new ApiException("m_sms_0003", "验证码已发送，请稍后再试");
        }
        MallData.SmsCode code = new MallData.SmsCode();
        code.code = data.randomDigits(6);
        code.smsEnum = call.str("smsEnum");
        code.sentAt = now;
        data.smsCodes.put(phone, code);
        if (data.smsLog != null) {
            data.smsLog.println("SMS " + code.smsEnum + " to " + phone + ": " + code.code);
        }
        return null;
    }

    void checkCode(String phone, String code) throws ApiException {
        MallData.SmsCode sent = phone == null ? null : data.smsCodes.get(phone);
        if (sent == null || !sent.code.equals(code) || System.currentTimeMillis() - sent.sentAt > data.smsTtl) {
            throw new ApiException("m_sms_0002", "验证码错误或已过期");
        }
    }

    /** phone, messageCode -> LoginBean; m_user_0008 when the phone has no user (the code stays for register). */
    private Object phoneLogin(Call call) throws ApiException {
        String phone = call.str("phone");
        checkCode(phone, call.str("messageCode"));
        MallData.User user = data.userByPhone(phone);
        if (user == null) {
            throw new ApiException("m_user_0008", "该手机号未注册");
        }
        data.smsCodes.remove(phone);
        return loginBean(user, data.newSession(user));
    }

    /** verifyCode, phone, inviterCode? -> new user and LoginBean. */
    private Object register(Call call) throws ApiException {
        String phone = call.str("phone");
        checkCode(phone, call.str("verifyCode"));
        if (data.userByPhone(phone) != null) {
            throw new ApiException("m_user_0009", "该手机号已注册");
        }
        data.smsCodes.remove(phone);
        MallData.User user = data.newUser(phone, System.currentTimeMillis());
        String inviterCode = call.str("inviterCode");
        for (MallData.User inviter : data.users.values()) {
            if (inviterCode != null && inviterCode.equalsIgnoreCase(inviter.inviteCode) && inviter != user) {
                user.inviterId = inviter.id;
            }
        }
        return loginBean(user, data.newSession(user));
    }

    static Map<String, Object> loginBean(MallData.User user, MallData.Session session) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("token", session.token);
        bean.put("refreshToken", session.refreshToken);
        bean.put("userId", String.valueOf(user.id));
        bean.put("imUserId", user.imUserId);
        bean.put("bindPhone", user.phone != null);
        return bean;
    }

    /** refreshToken -> a good token (a new one once the old has run out); sys_0008 when the refresh token is unknown or run out. */
    private Object newToken(Call call) throws ApiException {
        String refreshToken = call.str("refreshToken");
        MallData.Session session = refreshToken == null ? null : data.sessions.get(refreshToken);
        long now = System.currentTimeMillis();
        if (session == null || session.refreshExpiresAt <= now) {
            throw new ApiException("sys_0008", "登录已失效，请重新登录");
        }
        // a token that is still good is handed out again, so requests already on their way with it still work
        if (session.tokenExpiresAt <= now) {
            data.retiredTokens.put(session.token, session.refreshToken);
            session.token = data.randomHex(16);
            session.tokenExpiresAt = now + data.tokenTtl;
        }
        return session.token;
    }

    /** UserInfoBean of the token's user. */
    private Object userInfo(Call call) {
        MallData.User user = call.user;
        Map<String, Object> base = new LinkedHashMap<>();
        base.put("userId", user.id);
        base.put("nickname", user.nickname);
        base.put("avatarImageUrl", user.avatarImageUrl);
        base.put("phone", user.phone);
        base.put("email", user.email);
        base.put("userSexEnum", user.userSexEnum);
        base.put("userLevelEnum", user.userLevelEnum);
        base.put("inviteCode", user.inviteCode);
        base.put("weChat", user.weChat);
        List<Object> baseList = new ArrayList<>();
        baseList.add(base);
        int friendCount = 0;
        for (MallData.User other : data.users.values()) {
            if (other.inviterId != null && other.inviterId == user.id) {
                friendCount++;
            }
        }
        int roomNum = 0;
        for (MallData.GroupRoom room : data.groupRooms) {
            if (room.members.contains(user.id) && "OPEN".equals(room.status)) {
                roomNum++;
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("balance", user.balance);
        info.put("friendCount", friendCount);
        info.put("roomNum", roomNum);
        info.put("userBaseVoList", baseList);
        return info;
    }

    /** OderStateCountBean counted from the user's orders. */
    private Object orderStateCount(Call call) {
        int unPay = 0, notShipped = 0, shipped = 0, signed = 0, unComment = 0, refund = 0;
        for (MallData.Order order : data.orders) {
            if (order.userId != call.user.id) {
                continue;
            }
            switch (order.orderStatusEnum) {
                case "UNPAY":
                    unPay++;
                    break;
                case "NOT_SHIPPED":
                    notShipped++;
                    break;
                case "SHIPPED":
                    shipped++;
                    break;
                case "SIGNED":
                    signed++;
                    break;
                case "UN_COMMENT":
                    unComment++;
                    break;
                case "REFUND_APPLY":
                case "REFUND_APPLY_SUCCESS":
                case "REFUND_EXPRESS":
                case "REFUNDING":
                    refund++;
                    break;
                default:
                    break;
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("unPay", unPay);
        bean.put("notShipped", notShipped);
        bean.put("shipped", shipped);
        bean.put("unSigned", shipped);
        bean.put("signed", signed);
        bean.put("unComment", unComment);
        bean.put("refundCount", refund);
        return bean;
    }

    /** Ends the session of the token. */
    private Object logout(Call call) {
        for (Iterator<MallData.Session> it = data.sessions.values().iterator(); it.hasNext(); ) {
            if (call.token.equals(it.next().token)) {
                it.remove();
            }
        }
        return null;
    }
}
