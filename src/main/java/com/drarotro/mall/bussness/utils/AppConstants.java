/*
 * Holds the string and int literals that separate parts of the app must agree on: Intent and
 * Bundle extra keys, notification and event names, push type values, URL schemes and a user-agent
 * prefix. Sender and receiver both refer to the same constant, so changing a value changes what is
 * matched on both sides. enabledFlag is the only mutable member.
 */
package com.drarotro.mall.bussness.utils;

public class AppConstants {
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_ID = "YOUR_APP_ID";
    /**
     * intent&bundle extra name
     **/
    public static final String EXTRA_ADDR = "extra_addr";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_REFRESH = "extra_refresh";
    public static final String EXTRA_TIMMSG = "extra_timmsg";
    public static final String EXTRA_INT = "extra_int";
    /**
     * Unlike its neighbours, the value is "name", without the extra_ prefix.
     */
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_FLAG = "extra_flag";
    public static final String EXTRA_SEX = "extra_sex";
    public static final String EXTRA_PACK = "extra_pack";
    public static final String EXTRA_LATLNG = "extra_latlng";
    public static final String EXTRA_PWD = "extra_pwd";
    public static final String EXTRA_FEE = "extra_fee";
    public static final String EXTRA_CARD = "extra_card";
    public static final String EXTRA_FAIL = "extra_fail";
    public static final String EXTRA_FANS = "extra_fans";
    public static final String EXTRA_DEVICE = "extra_device";
    public static final String EXTRA_PIN = "extra_pin";
    public static final String EXTRA_MONEY = "extra_money";
    public static final String EXTRA_CP_MONEY = "extra_cp_money";
    public static final String EXTRA_RESPONSE = "extra_response";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_ROOM_ID = "extra_room_id";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_STRING = "extra_string";
    public static final String EXTRA_DOMAIN = "extra_domain";
    public static final String EXTRA_ACTION_DOMAIN = "extra_action_domain";
    public static final String EXTRA_ACTIVITY = "extra_activity";
    public static final String EXTRA_LABLE = "extra_lable";
    public static final String EXTRA_PAYWAY = "extra_payway";

    /**
     * The schemes are bare words without "://", and the suffix includes its leading dot, so they
     * are for comparing parts of a URL.
     */
    public static final String HTTP_SCHEME = "http";
    public static final String HTTPS_SCHEME = "https";
    public static final String GIF_SUFFIX = ".gif";

    public static final int DEFAULT_LIMIT = 10;
    /**
     * The string value, spelled as shown, is the key; the constant's name can change freely, but
     * editing the value makes it a different key.
     */
    public static final String KEY_IS_FIRST_LAUNCH = "IS_FIRST_LAUCH";

    /**
     * The only non-final member. As a static field it is shared by all code in the process and
     * starts as false on every launch.
     */
    public static boolean enabledFlag = false;
    /**
     * 设置UA信息
     */
    public static final String USER_AGENT = "TTZCMobile/1.1 ";

    /**
     * Three plain int states, 0 to 2, shared wherever these names are compared.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    /**
     * push推送传入type值
     */
    public static final String TEAM_TYPE = "TEAM";
    public static final String ROOM_INFO_TYPE = "roominfo";
    public static final String GOODS_TYPE = "GOODS";
    public static final String NEW_PERSON_ZONE_TYPE = "NEW_PERSON_ZERO_YUAN_ZONE";
    public static final String PUSH_TYPE = "push";
    public static final String MAIN_TAB_KEY = "KEY_MAIN_TAB";
    /**
     * 登录成功之后的通知
     */
    public static final String LOGIN_SUCCESS_KEY = "KEY_LOGIN_SUCCESS";
    /**
     * Unlike the KEY_-prefixed notification names around it, this value is a lowercase key string.
     */
    public static final String SESSION_ID_KEY = "session_id";
    public static final String LOGIN_USERINFO_SUCCESS_KEY = "KEY_LOGIN_GET_USERINFO_SUCCESS";
    public static final String WX_LOGIN_SUCCESS_KEY = "KEY_ACTION_WX_LOGIN_SUCCESS";
    public static final String LOGOUT_SUCCESS_KEY = "KEY_LOGIN_OUT_SUCCESS";
    public static final String LOGIN_OUT = "_login_out";
    /**
     * 修改手机成功之后的通知
     */
    public static final String ALTER_PHONE_SUCCESS_KEY = "KEY_ACION_ALTER_PHONE_SUCCESS";
    /**
     * 支付成功
     */
    public static final String PAY_SUCCESS_KEY = "KEY_ACTION_PAY_SUCCESS";
    /**
     * 通知栏开启
     */
    public static final String OPEN_NOTIFICATION_KEY = "KEY_ACTION_OPEN_NOTIFICATION";

    /**
     * 主页跳转到登录
     */
    public static final String HOME_LOGIN_JUMP_KEY = "KEY_HOME_LOGIN_JUMP";
    /**
     * 去PK
     */
    public static final String GO_PK_KEY = "KEY_GO_PK";
    /**
     * 完成购买
     */
    public static final String FINISH_BUY_KEY = "KEY_FINISH_BUY";
    public static final String PK_START_ROOM_KEY = "KEY_PK_START_ROOM";
    /**
     * 商品关注
     */
    public static final String COMMODITY_FOLLOW_KEY = "KEY_COMMODITY_FOLLOW";

    /**
     * 去下注
     */
    public static final String GO_BET_KEY = "KEY_GO_BET";
    /**
     * 退出应用
     */
    public static final String APP_EXIT_ACTION = "appExite";
    public static final String COUNT_REFRESH_ACTION = "COUNT_REFRESH";
    public static final String COUNT_CHANGE_ACTION = "COUNT_CHANGE";
    /**
     * 退出群聊
     */
    public static final String EVENT_EXIT_GROUP = "EVENT_EXIT_GROUP";
    /**
     * Value kept exactly as written; it follows the lowercase event_ style of the names below.
     */
    public static final String EVENT_DKQ = "event_dkq";
    /**
     * 订单成功
     */
    public static final String DEAL_ORDER_SUCCESS_ACTION = "DEAL_ORDER_SUCCESS";
    /**
     * 退款订单成功
     */
    public static final String DEAL_REFUND_SUCCESS_ACTION = "DEAL_REFUND_ORDER_SUCCESS";
    /**
     * 跳转好友申请
     */
    public static final String JUMP_NEW_FRIENDS_KEY = "KEY_JUMP_2_NEW_FRIENDS";


    /**
     * Generic lowercase event names with an event_ prefix; each value is distinct, so listeners
     * can tell them apart by string.
     */
    public static final String EVENT_FINISH = "event_finish";
    public static final String EVENT_RELOGIN = "event_relogin";
    public static final String EVENT_REFRESH = "event_refresh";
    public static final String EVENT_LOAD_MORE = "event_loadmore";
    public static final String EVENT_LOAD_INIT = "event_loadinit";
    public static final String EVENT_RESTART = "event_restart";
    public static final String EVENT_JUMP = "event_jump";
    public static final String EVENT_DELETE = "event_delete";
    public static final String EVENT_BALANCE = "event_balance";
    public static final String EVENT_PAY = "event_pay";
    public static final String EVENT_ADD = "event_add";
    public static final String EVENT_MIN = "event_min";
    public static final String EVENT_TO = "event_to";
    public static final String EVENT_CONNECTED = "event_connected";
    public static final String EVENT_ERROR = "event_error";
    public static final String EVENT_TIMEOUT = "event_timeout";
    public static final String EVENT_CHANGE = "event_change";
}
