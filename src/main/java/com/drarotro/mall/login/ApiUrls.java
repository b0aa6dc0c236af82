/*
 * Holds the app's mode flags and the full endpoint URLs, each formed by joining the base URL
 * without its trailing slash to a fixed path. All URL constants are computed once at class load
 * from AppConfig's base URL. The public static flags and channel are mutable and shared by every
 * reader.
 */
package com.drarotro.mall.login;

import com.drarotro.mall.config2.AppConfig;

public class ApiUrls {

    // 是否为测试模式
    public static boolean testMode;
    // 去掉末尾的斜杠
    public static final String baseUrl =
            AppConfig.getApiBaseUrl().substring(
                    0, AppConfig.getApiBaseUrl().length() - 1);
    // 是否显示日志
    public static boolean logEnabled = true;
    /**
     * Assigned in the static block below, which runs after the fields declared above it.
     */
    public static String channel;

    static {
        // 设置渠道
        channel = "default";
    }

    public static boolean debugMode = true;

    //获取验证码
    public static final String smsUrl = baseUrl + "/m/user/sms";
    //登录
    public static final String loginUrl = baseUrl + "/m/user/login";
    //注册
    public static final String registerUrl = baseUrl + "/m/user/register";
    //获取用户信息
    public static final String infoUrl = baseUrl + "/m/user/info";
    //用Tocken登陆
    public static final String loginTokenUrl = baseUrl + "/m/user/login-token";
    //退出注销
    public static final String logoutUrl = baseUrl + "/m/user/logout";
    //保存手机号
    public static final String savePhoneUrl = baseUrl + "/m/user/save-phone";
    //保存用户信息
    public static final String saveInfoUrl = baseUrl + "/m/user/save-info";
    //获取图片token
    public static final String imageTokenUrl = baseUrl + "/m/user/image/token";
    //获取图片sts凭证
    public static final String imageStsUrl = baseUrl + "/m/user/image/sts";
    //添加收货地址
    public static final String addressAddUrl = baseUrl + "/m/user/address/add";
    //查询收货地址列表
    public static final String addressListUrl = baseUrl + "/m/user/address/list";
    //设置/取消默认收货地址
    public static final String saveDefaultAddressUrl = baseUrl + "/m/user/address/save-default-address";
    //收货地址单个删除
    public static final String addressDeleteUrl = baseUrl + "/m/user/address/delete";
    //收货地址单个保存
    public static final String addressSaveUrl = baseUrl + "/m/user/address/save";
    // 确认订单接口
    public static final String initOrderUrl = baseUrl + "/m/order/init-order";
    // 创建订单
    public static final String createActivityOrderUrl = baseUrl + "/m/order/create-activity-order";
    // 修改订单支付状态
    public static final String modifyOrderPayStatusUrl = baseUrl + "/m/order/modify-order-pay-status";
    // /m/order/search-order-list
    public static final String searchOrderListUrl = baseUrl + "/m/order/search-order-list";
    // /m/order/modify-order-cancel-status
    public static final String modifyOrderCancelStatusUrl = baseUrl + "/m/order/modify-order-cancel-status";
    /**
     * Paths here start with a slash because baseUrl has had its own trailing slash removed.
     */
    public static final String modifyOrderExpressStatusUrl = baseUrl + "/m/order/modify-order-express-status";
    public static final String delOrderDelStatusUrl = baseUrl + "/m/order/del-order-del-status";
    // /m/order/search-order-detail
    public static final String searchOrderDetailUrl = baseUrl + "/m/order/search-order-detail";
    // /m/order/search-refund-batch-order-detail-list
    public static final String searchRefundBatchOrderDetailListUrl = baseUrl + "/m/order/search-refund-batch-order-detail-list";


    //查询物流公司
    public static final String expressListUrl = baseUrl + "/m/order/get-express-list";
    //查询产品信息
    public static final String spuDetailUrl = baseUrl + "/m/mall/spu/detail";
    //好友信息
    public static final String friendInfoUrl = baseUrl + "/m/user/friend/info";
    //好友列表
    public static final String friendListUrl = baseUrl + "/m/user/friend/list";

}
