/*
 * Central holder of the app's fixed strings and connection settings: page routes, share links,
 * request paths, message and activity type codes, and endpoint defaults. getApiBaseUrl, getHost,
 * getPort, getEndpoint and getPicUrl each read a JVM system property on every call and fall back
 * to a built-in default, so a property set before a call changes that call's result. Other values
 * are compile-time constants or are computed once when the class initialises. Paths ending in "=",
 * "?" or "&" expect the caller to append a value.
 */
package com.drarotro.mall.config2;

public class AppConfig {

    /**
     * 主页tab选项卡
     */
    public static final String HOME_PAGE = "pages/home/home";

    /**
     * 商品分享
     */
    public static final String PRODUCT_SHARE_PATH = "pages_home/productDetail/productDetail?isShare=true&spuId=";

    /**
     * 邀新分享
     */
    public static final String INVITE_NEW_PATH = "pages_activity/inviteNew/inviteNew?isShare=true&&inviteCode=";

    /**
     * Java runs static initialisers in textual order, so this field sits above QR_CODE_URL,
     * pkRoomUrl, PK_RESULT_SHARE_URL and GOLD_EGG_URL, which concatenate it once at class load;
     * QR_CODE_URL's time parameter is therefore the clock reading at load time, not at each use.
     */
    private static final String HOST_URL = defaultHostUrl();

    /**
     * Not cached; the default ends in a slash and the m/ request paths below have no leading
     * slash, so plain concatenation of the two yields exactly one separator.
     */
    public static String getApiBaseUrl() {return System.getProperty("mall.api.url", "https://api.shop.example/gateway/mobile/v1/");}



    private static String defaultDatabaseName() { return "sm_merchant_prod117";}

    /**
     * Public and not final, so any code may reassign it at runtime; it starts from
     * defaultDatabaseName() when the class initialises.
     */
    public static String databaseName = defaultDatabaseName();

    private static String defaultHostUrl() { return "https://mobile.shop.example";}

    /**
     * Returns a prefix ending in "inviteCode=", to which the caller appends the code, e.g. "AB12"
     * gives a link ending "inviteCode=AB12".
     */
    public static String getShareUrl() { return "https://mobile.shop.example/#/share/share-register?inviteCode=";
    }

      /**
       * Both socket settings come back as Strings, so a caller needing a numeric port must parse
       * getPort's result.
       */
      public static String getHost() {
        return System.getProperty("mall.socket.host", "203.0.113.10");
    }
     public static String getPort() {
        return System.getProperty("mall.socket.port", "30091");
    }
    /**
     * Fixed at 0, with no system-property override, unlike the neighbouring getters.
     */
    public static int getMiniProgramEnvi() { return 0;
    }


    public static String getEndpoint() { return System.getProperty("mall.oss.endpoint", "oss-cn-zhangjiakou.aliyuncs.com"); }

    /**
     * Unlike getEndpoint, the bucket name cannot be overridden through a system property.
     */
    public static String getBucketName() {return "sm-mng-pic";}

    /**
     * The default ends in a slash, so a relative picture key appended directly forms a full
     * address; an override through "mall.pic.url" needs the same trailing slash.
     */
    public static String getPicUrl() { return System.getProperty("mall.pic.url", "https://cdn.shop.example/");}

    /**
     * 扫码支付付款吗
     */
    public static final String QR_CODE_URL = HOST_URL + "/#/qr-code?time=" + System.currentTimeMillis();

    /**
     * Ends in "?", so callers add query parameters directly; PK_RESULT_SHARE_URL instead ends in
     * "roomId=" and takes only the room id.
     */
    public static final String pkRoomUrl = HOST_URL + "/#/game/pk-room?";

    public static final String PK_RESULT_SHARE_URL = HOST_URL + "/#/game/pk-result-share?roomId=";

    /**
     * 微信平台
     */
    public static final String PLATFORM_WEIXIN = "WEIXIN";

    /**
     * 支付宝平台
     */
    public static final String PLATFORM_ALIPAY = "ALIPAY";

    /**
     * Android平台
     */
    public static final String ANDROID_PLATFORM = "ANDROID";

    /**
     * 隐私政策路径
     */
    public static final String PRIVACY_POLICY_URL = "article/PRIVACY_POLICY.html";

    /**
     * 默认页面码
     */
    public static final String DEFAULT_CODE = "0";

    /**
     * 金蛋活动URL
     */
    public static final String GOLD_EGG_URL = HOST_URL + "/#/game/gold-egg?from=Android&";

    /**
     * 砸蛋分享链接
     */
    public static final String EGG_SHARE_PATH = "pages_activity/smashEggShare/smashEggShare?inviteCode=";

    /**
     * 砸蛋游戏领取奖励接口
     */
    public static final String EGG_GAME_RECEIVE_PATH = "m/activity/egg-game/receive-rewards";

    /**
     * 包邮活动--订单创建成功
     */
    public static final String FREE_ORDER_SUCCESS_TYPE = "FREE_ORDER_SUCCESS";

    /**
     * 包邮活动--订单创建失败
     */
    public static final String FREE_ORDER_FAILED_TYPE = "FREE_ORDER_FAILED";

    /**
     * 包邮活动--订单已失效
     */
    public static final String FREE_ORDER_INVALID_TYPE = "FREE_ORDER_INVALID";

    /**
     * 踢球声援--开始PK
     */
    public static final String START_PK_TYPE = "START_PK";

    /**
     * 踢球声援--PK结束
     */
    public static final String TEAM_SUCCESS_TYPE = "TEAM_SUCCESS";

    /**
     * 交易明细
     */
    public static final String TRANSACTION_INFO_TYPE = "TRANSACTION_INFO";

    /**
     * 订单类消息
     */
    public static final String SEND_GOODS_TYPE = "SEND_GOODS";
    public static final String ORDER_SIGNING_TYPE = "ORDER_SIGNING";
    public static final String ORDER_UNPAID_TYPE = "ORDER_UNPAID";
    /**
     * CODE_FIVE to CODE_EIGHT, like DEFAULT_CODE, are digit Strings rather than ints, so
     * comparisons must use String equals.
     */
    public static final String CODE_FIVE = "5";
    public static final String CODE_SIX = "6";
    public static final String CODE_SEVEN = "7";
    public static final String CODE_EIGHT = "8";

    /**
     * 抢购提醒
     */
    public static final String SNAP_UP_TYPE = "SNAP_UP";

    /**
     * 砍价提醒
     */
    public static final String BARGAIN_TYPE = "BARGAIN";

    /**
     * 每日竞拍提醒
     */
    public static final String DAILY_AUCTION_TYPE = "DAILY_AUCTION";

    /**
     * 押身家成功反馈
     */
    public static final String STAKE_SUCCESS_TYPE = "STAKE_SUCCESS";

    /**
     * 押身家提醒
     */
    public static final String STAKE_FAILED_TYPE = "STAKE_FAILED";

    /**
     * 系统公告零元购type
     */
    public static final String ZERO_DOLLARS_TO_BUY_TYPE = "ZERO_DOLLARS_TO_BUY";

    /**
     * 红包通知
     */
    public static final String RED_ENVELOPE_TYPE = "RED_ENVELOPE";

    /**
     * 限额红包通知
     */
    public static final String RED_ENVELOPES_TYPE = "RED_ENVELOPES";

    /**
     * 小游戏通知
     */
    public static final String GAME_TYPE = "GAME";

    /**
     * 系统提示
     */
    public static final String SYSTEM_TYPE = "SYSTEM";

    /**
     * 限时九九折提醒
     */
    public static final String NINE_PIECES_OF_NINE_TYPE = "NINE_PIECES_OF_NINE";

    /**
     * 订单创建相关
     */
    public static final String INIT_STATE = "INIT";  // 初始化
    public static final String SUCCEED_STATE = "SUCCEED";  // 成功
    public static final String RECOVER_STATE = "RECOVER";  // 恢复

    /**
     * 三拼一
     */
    public  static final String THREE_FREE_ONE_TYPE = "THREE_FREE_ONE";
    /**
     * 三拼一批
     */
    public  static final String THREE_FREE_ONE_BAT_TYPE = "THREE_FREE_ONE_BAT";
    /**
     * 三拼一邀新
     */
    public  static final String THREE_FREE_ONE_INVITE_NEW_TYPE = "THREE_FREE_ONE_INVITE_NEW";

    /**
     * 新人限制红包
     */
    public static final String NEW_USER_TYPE = "NEW_USER";

    public static final String NO_THRESHOLD_TYPE = "NO_THRESHOLD";

    /**
     * PageSize
     */
    private static final int PAGE_SIZE = 2;

    /**
     * LIMIT
     */
    public static final int LIMIT = 10;

    /**
     * 文章分享
     */
    public static final String RICHTEXT_PATH = "pages/tabbar/richtext/richtext?path=";

    /**
     * 查询用户现金
     */
    public static final String CASH_CONFIG_PATH = "m/cash/search-user-cash-config";

    /**
     * 签到分享
     */
    public static final String SIGN_PREFIX = "shopapp2019";

    /**
     * 转跳共享智能
     */
    public static final String SCHEME = "shopapp";
    public static final String HOME_HOST = "home";

    /**
     * These request paths carry no scheme, host or leading slash and must be joined to a base
     * address before use.
     */
    public static final String SELECTIVE_SALE_CONDITION_PATH = "m/activity/selective-sale/condition";
    public static final String ALL_CATEGORY_LIST_PATH = "m/mall/spu/all-category-list";

    /**
     * 红包详细列表
     */
    public static final String REDPACKAGE_DETAIL_LIST_PATH = "m/redpackage/search-detail-list";


    /**
     * 红包详细
     */
    public static final String REDPACKAGE_DETAILS_PATH = "m/redpackage/search-details";

    /**
     * 用户平台相关信息
     */
    public static final String USER_INFO_PATH = "m/user/info";

    /**
     * 新人零元购
     */
    public static final String NEW_PERSON_ZERO_YUAN_ZONE_TYPE = "NEW_PERSON_ZERO_YUAN_ZONE";

    /**
     * 修改订单状态
     */
    public static final String MODIFY_ORDER_CANCEL_REFUND_PATH = "m/order/modify-order-cancel-refund-status";

    /**
     * 查询订单详细
     */
    public static final String SEARCH_ORDER_DETAIL_PATH = "m/order/search-order-detail";

    /**
     * 查询批量订单详情表
     */
    public static final String SEARCH_REFUND_BATCH_ORDER_PATH = "m/order/search-refund-batch-order-detail-list";

    /**
     * 查询评论分页表
     */
    public static final String QUERY_COMMENT_PAGE_PATH = "m/comment/query-comment-page";

    /**
     * 新增评价
     */
    public static final String ADD_COMMENT_PATH = "m/comment/add";

    /**
     * 三拼一快照
     */
    public static final String THREE_FREE_ONE_SNAPSHOT_PATH = "m/three-free-one/snapshot";

    /**
     * 三拼一支付成功
     */
    public static final String THREE_FREE_ONE_PAY_SUCCEED_PATH = "m/three-free-one/pay-succeed";




}
