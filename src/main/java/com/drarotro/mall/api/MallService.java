/*
 * Declares the client's HTTP calls as a Retrofit interface: a Retrofit instance generates the
 * implementation, and each method becomes one request whose relative path is resolved against that
 * instance's base URL. Every method returns an RxJava Flowable of BaseDomain typed with the
 * expected payload, and with the RxJava call adapter nothing is sent until the Flowable is
 * subscribed. Most calls are form-encoded POSTs filled from a caller-built map. The rest post a
 * typed parameter object or a raw RequestBody, and one is a GET with query parameters. The
 * interface keeps no state of its own.
 */
package com.drarotro.mall.api;

import com.drarotro.mall.bussness.bean.AddressListBean;
import com.drarotro.mall.bussness.bean.AuctionRoomBean;
import com.drarotro.mall.bussness.bean.AuctionRoomHistoryInfo;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.BrowseListBean;
import com.drarotro.mall.bussness.bean.CommentListBean;
import com.drarotro.mall.bussness.bean.CommodityActivityDetailBean;
import com.drarotro.mall.bussness.bean.CommodityCouponBean;
import com.drarotro.mall.bussness.bean.CommodityDetailBean;
import com.drarotro.mall.bussness.bean.CommodityThreeOneBean;
import com.drarotro.mall.bussness.bean.CouponGoodsBean;
import com.drarotro.mall.bussness.bean.ExpressCompanyBean;
import com.drarotro.mall.bussness.bean.FollowShopsBean;
import com.drarotro.mall.bussness.bean.FreeShippingTypeBean;
import com.drarotro.mall.bussness.bean.FriendNumBean;
import com.drarotro.mall.bussness.bean.HomeCouponBean;
import com.drarotro.mall.bussness.bean.InviteFriendsBean;
import com.drarotro.mall.bussness.bean.MyBalanceBean;
import com.drarotro.mall.bussness.bean.MyfriendsBean;
import com.drarotro.mall.bussness.bean.NewCommodityDetailBean;
import com.drarotro.mall.bussness.bean.OrderDetailsBean;
import com.drarotro.mall.bussness.bean.PaySuccessBean;
import com.drarotro.mall.bussness.bean.PicTokenBean;
import com.drarotro.mall.bussness.bean.PkResultBean;
import com.drarotro.mall.bussness.bean.RedPackDetailBean;
import com.drarotro.mall.bussness.bean.RedPackDetailsBean;
import com.drarotro.mall.bussness.bean.RefreshOrderBean;
import com.drarotro.mall.bussness.bean.RulesBean;
import com.drarotro.mall.bussness.bean.ThreeFreeOneBean;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.bean.UserWithdrawConfigBean;
import com.drarotro.mall.bussness.bean.home.HomeHotBean;
import com.drarotro.mall.bussness.bean.home.HomeLikeBean;
import com.drarotro.mall.bussness.bean.home.HomePagerAdBean;
import com.drarotro.mall.bussness.bean.home.KingKongBean;
import com.drarotro.mall.bussness.bean.message.MessageListBean;
import com.drarotro.mall.bussness.bean.message.MessageTypeBean;
import com.drarotro.mall.bussness.bean.mine.CouponBean;
import com.drarotro.mall.bussness.bean.param.AddressParamBean;
import com.drarotro.mall.bussness.bean.param.AuctionListParam;
import com.drarotro.mall.bussness.bean.param.MainDataParamBean;
import com.drarotro.mall.bussness.bean.param.MerchantIdParamBean;
import com.drarotro.mall.bussness.bean.param.OnlyLongIdParamBean;
import com.drarotro.mall.bussness.bean.param.OnlyStringIdParamBean;
import com.drarotro.mall.bussness.bean.param.OrderHandleParamBean;
import com.drarotro.mall.bussness.bean.param.PageParamBean;
import com.drarotro.mall.bussness.bean.param.PaySuccessParamBean;
import com.drarotro.mall.bussness.bean.param.ShippingTypeParamBean;
import com.drarotro.mall.bussness.bean.param.SimplePageParam;
import com.drarotro.mall.bussness.bean.param.WithDrawParamBean;
import com.drarotro.mall.bussness.bean.shop.ShopInfoBean;
import com.drarotro.mall.bussness.bean.shoppingcart.CategoryBrandBean;
import com.drarotro.mall.bussness.bean.shoppingcart.CategoryListBean;
import com.drarotro.mall.bussness.bean.shoppingcart.KeyWordSearchBean;
import com.drarotro.mall.bussness.bean.shoppingcart.LableBean;
import com.drarotro.mall.bussness.bean.shoppingcart.MerchantAdBean;
import com.drarotro.mall.bussness.bean.shoppingcart.SessionTimeBean;
import com.drarotro.mall.bussness.bean.splash.AppUpDateBean;
import com.drarotro.mall.bussness.bean.usercart.BondListBean;
import com.drarotro.mall.bussness.bean.usercart.BookListBean;
import com.drarotro.mall.bussness.bean.usercart.FollowGoods;
import com.drarotro.mall.bussness.bean.usercart.IncomeBean;
import com.drarotro.mall.bussness.bean.usercart.LoginBean;
import com.drarotro.mall.bussness.bean.usercart.NewsBean;
import com.drarotro.mall.bussness.bean.usercart.OderStateCountBean;
import com.drarotro.mall.bussness.bean.usercart.OrderListBean;
import com.drarotro.mall.bussness.bean.usercart.PKRoomListBean;
import com.drarotro.mall.bussness.bean.usercart.UserActiveRecordBean;
import com.drarotro.mall.bussness.bean.withdrawal.WithdrawalListBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit endpoints of the mall backend.
 **/
public interface MallService {

    @FormUrlEncoded
    @POST("m/user/verification-phone")
    Flowable<BaseDomain<LoginBean>> checkPhone(@FieldMap Map<String, Object> params);

    /**
     * Shares the LoginBean payload with checkPhone, getVXLogin, vxBindPhone and registUser, so
     * callers can handle the reply of any of these calls through the same bean.
     */
    @FormUrlEncoded
    @POST("m/user/login")
    Flowable<BaseDomain<LoginBean>> getPhoneLogin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/user/wx-login")
    Flowable<BaseDomain<LoginBean>> getVXLogin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/user/bind-cell-phone")
    Flowable<BaseDomain<LoginBean>> vxBindPhone(@FieldMap Map<String, Object> params);

    /**
     * Like most write calls here, its payload is typed String, so the caller reads only a textual
     * result from BaseDomain rather than a bean.
     */
    @FormUrlEncoded
    @POST("m/user/sms")
    Flowable<BaseDomain<String>> sendSMS(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/user/register")
    Flowable<BaseDomain<LoginBean>> registUser(@FieldMap Map<String, Object> params);

    /**
     * Not form-encoded. The argument goes to the converter registered on the Retrofit instance and
     * is sent as the request body. Typing it as Object lets callers pass any value that converter
     * can serialize.
     */
    @POST("m/user/info")
    Flowable<BaseDomain<UserInfoBean>> getUserInfo(@Body Object params);

    @FormUrlEncoded
    @POST("m/user/save-phone")
    Flowable<BaseDomain<String>> alterUserPhone(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/user/image/sts")
    Flowable<BaseDomain<PicTokenBean>> getPicToken(@FieldMap Map<String, Object> params);

    /**
     * Uses the same path as getHomeCoupon and the same HomeCouponBean result. This variant posts
     * form fields from the map, while getHomeCoupon sends none.
     */
    @FormUrlEncoded
    @POST("m/coupon/index/info")
    Flowable<BaseDomain<HomeCouponBean>> getNewUserCoupon(@FieldMap Map<String, Object> params);

    /**
     * With no parameter and no body, Retrofit posts an empty body, so the server sees the path
     * shared with getNewUserCoupon without any fields.
     */
    @POST("m/coupon/index/info")
    Flowable<BaseDomain<HomeCouponBean>> getHomeCoupon();

    @FormUrlEncoded
    @POST("m/coupon/zero")
    Flowable<BaseDomain<CouponBean>> getZeroCoupon(@FieldMap Map<String, Object> params);

    /**
     * The list query travels as the serialized SimplePageParam body rather than as form fields.
     * The same parameter type is reused by getHomeAuctions.
     */
    @POST("m/coupon/spu/list")
    Flowable<BaseDomain<List<CouponGoodsBean>>> getCouponGoods(@Body SimplePageParam params);

    /**
     * Returns a single CommodityThreeOneBean.ListBean. getAllPKList returns a whole list of the
     * same nested type from a different path.
     */
    @POST("m/three-free-one/snapshot")
    Flowable<BaseDomain<CommodityThreeOneBean.ListBean>> getHomeRoomList(@Body Object params);

    /**
     * This is the only GET. Map entries are appended to the URL as query parameters instead of
     * forming a body. Its path carries the api/1.0.0 prefix, which only login shares, rather than
     * the m/ prefix most calls use.
     */
    @GET("api/1.0.0/account/account/info")
    Flowable<BaseDomain<String>> getAccountInfo(@QueryMap Map<String, Object> params);

    /**
     * The payload is a boxed Integer. When the data is absent it can be null, and unboxing a null
     * Integer throws NullPointerException.
     */
    @FormUrlEncoded
    @POST("m/order/count-snap-up-unpay-oredr-status")
    Flowable<BaseDomain<Integer>> getUnpayOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/mall/search/hot-activity-sku-list")
    Flowable<BaseDomain<List<KeyWordSearchBean.KeyWordGoodsBean>>> getHomeActAd(@FieldMap Map<String, Object> params);

    /**
     * Uses the mid/ path prefix. No other call here starts with it.
     */
    @FormUrlEncoded
    @POST("mid/user-account/search-account")
    Flowable<BaseDomain<MyBalanceBean>> getMyBalance(@FieldMap Map<String, Object> params);

    @POST("m/cash/search-user-cash-config")
    Flowable<BaseDomain<UserWithdrawConfigBean>> getUserCashConfig(@Body Object params);

    /**
     * Sends a typed WithDrawParamBean body, while the neighbouring configuration and record-list
     * calls use an untyped body and form fields. The reply carries only a String payload.
     */
    @POST("m/cash/insert-user-cash")
    Flowable<BaseDomain<String>> getUserCash(@Body WithDrawParamBean params);

    @FormUrlEncoded
    @POST("m/cash/record-list")
    Flowable<BaseDomain<List<WithdrawalListBean>>> getWithdrawalList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/user/logout")
    Flowable<BaseDomain<String>> getLogOut(@FieldMap Map<String, Object> params);

    /**
     * Takes no parameter, so Retrofit posts an empty body; getKingKongs and getHomeCoupon do the
     * same.
     */
    @POST("m/mall/spu/all-category-list")
    Flowable<BaseDomain<List<CategoryListBean>>> getHomeCategoryList();

    /**
     * Fills the same HomePagerAdBean list as getHomePagerAd, but from a different path. One
     * adapter can therefore render either reply.
     */
    @FormUrlEncoded
    @POST("m/ad/location-list")
    Flowable<BaseDomain<List<HomePagerAdBean>>> getHomeIMGAd(@FieldMap Map<String, Object> params);

    @POST("m/king-kong/list")
    Flowable<BaseDomain<List<KingKongBean>>> getKingKongs();

    /**
     * Uses the same path as geMainDataList. This variant sends form fields, that one a
     * converter-serialized MainDataParamBean body, so one endpoint is reached with two encodings.
     */
    @FormUrlEncoded
    @POST("m/mall/search/random-spu-list")
    Flowable<BaseDomain<HomeLikeBean>> getHomeLike(@FieldMap Map<String, Object> params);

    @POST("m/mall/search/random-spu-list")
    Flowable<BaseDomain<HomeLikeBean>> geMainDataList(@Body MainDataParamBean params);

    /**
     * Returns one CommodityThreeOneBean wrapper. getThreeFreeOneList, just below, returns a bare
     * list of ThreeFreeOneBean.
     */
    @FormUrlEncoded
    @POST("m/three-free-one/simple-room-list")
    Flowable<BaseDomain<CommodityThreeOneBean>> getThreeOneList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/three-free-one/product-list")
    Flowable<BaseDomain<List<ThreeFreeOneBean>>> getThreeFreeOneList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/mall/search/hot-spu-list")
    Flowable<BaseDomain<List<HomeHotBean>>> getHomeHot(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/promotion/activity/invite-new")
    Flowable<BaseDomain<InviteFriendsBean>> getInviteFriendsData(@FieldMap Map<String, Object> params);

    /**
     * Returns only the nested FriendListBean entries. This list can be fetched apart from the full
     * InviteFriendsBean that getInviteFriendsData returns.
     */
    @FormUrlEncoded
    @POST("m/promotion/activity/friend-list")
    Flowable<BaseDomain<List<InviteFriendsBean.FriendListBean>>> getMyInviteFriends(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/ad/list")
    Flowable<BaseDomain<List<HomePagerAdBean>>> getHomePagerAd(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/version")
    Flowable<BaseDomain<AppUpDateBean>> getUpdate(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/coupon/user/info")
    Flowable<BaseDomain<List<CouponBean>>> getMyCoupon(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/redpackage/search-mobile-redpackage-page")
    Flowable<BaseDomain<List<IncomeBean>>> getMyIncomeList(@FieldMap Map<String, Object> params);

    /**
     * Shares the OrderListBean element type with getAfterSalesList, so both lists can be bound
     * through the same bean.
     */
    @FormUrlEncoded
    @POST("m/order/search-order-list")
    Flowable<BaseDomain<List<OrderListBean>>> getOrderList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/user/message")
    Flowable<BaseDomain<List<NewsBean>>> getUserMsg(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/coupon/choice")
    Flowable<BaseDomain<List<CouponBean>>> chooseCoupon(@FieldMap Map<String, Object> params);

    /**
     * The payload is a boxed Boolean, so it can be null as well as true or false. A null check is
     * needed before unboxing.
     */
    @FormUrlEncoded
    @POST("m/auction/activity/query-room")
    Flowable<BaseDomain<Boolean>> checkRoom(@FieldMap Map<String, Object> params);

    /**
     * The three order-creation calls (this one, createActivity and createAuctionOrder) each post
     * form fields to their own path and get back a String payload.
     */
    @FormUrlEncoded
    @POST("m/order/init-order")
    Flowable<BaseDomain<String>> creatOnePriceOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/order/create-activity-order")
    Flowable<BaseDomain<String>> createActivity(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/user/activity/user-auction-order")
    Flowable<BaseDomain<String>> createAuctionOrder(@FieldMap Map<String, Object> params);

    /**
     * Each order status change posts to its own modify-order path with form fields and a String
     * payload; the exception is cancelRebackAmount. Nothing here updates any local order copy;
     * getOderInfo or refreshOrderStatu reread it.
     */
    @FormUrlEncoded
    @POST("m/order/modify-order-pay-status")
    Flowable<BaseDomain<String>> payOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/order/cancel-book")
    Flowable<BaseDomain<String>> cancleBook(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/order/modify-order-cancel-status")
    Flowable<BaseDomain<String>> cancleOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/order/del-order-del-status")
    Flowable<BaseDomain<String>> deletOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/order/modify-order-refund-status")
    Flowable<BaseDomain<String>> refund(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/order/modify-order-arbitrate-status")
    Flowable<BaseDomain<String>> arbitrate(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/user/spu/cancel")
    Flowable<BaseDomain<String>> unFollowGoods(@FieldMap Map<String, Object> params);

    /**
     * Paired with unFollowGoods; both are form posts returning String. The followed goods are read
     * back by getFlowGoods with a PageParamBean body.
     */
    @FormUrlEncoded
    @POST("m/user/spu/add")
    Flowable<BaseDomain<String>> followGoods(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/order/search-order-detail")
    Flowable<BaseDomain<OrderDetailsBean>> getOderInfo(@FieldMap Map<String, Object> params);

    /**
     * Reads into the same OrderDetailsBean as getOderInfo, from the refund batch path, so one
     * detail screen model serves both.
     */
    @FormUrlEncoded
    @POST("m/order/search-refund-batch-order-detail-list")
    Flowable<BaseDomain<OrderDetailsBean>> getRefundOderInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/rich-Text/list")
    Flowable<BaseDomain<List<RulesBean>>> getRules(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/order/search-refund-batch-order-list")
    Flowable<BaseDomain<List<OrderListBean>>> getAfterSalesList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/three-free-one/user-room-list")
    Flowable<BaseDomain<List<PKRoomListBean>>> getMyPKRooms(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/activity/egg-game/receive-rewards")
    Flowable<BaseDomain<PkResultBean>> getPkResult(@FieldMap Map<String, Object> params);

    /**
     * goGroupWork, goPK, goBet and startPKRoom post form fields to sibling paths and each reply
     * carries only a String payload.
     */
    @FormUrlEncoded
    @POST("m/three-free-one/join")
    Flowable<BaseDomain<String>> goGroupWork(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/three-free-one/pk")
    Flowable<BaseDomain<String>> goPK(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/three-free-one/bet")
    Flowable<BaseDomain<String>> goBet(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/three-free-one/group")
    Flowable<BaseDomain<String>> startPKRoom(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/order/search-no-express-order-list")
    Flowable<BaseDomain<List<BondListBean>>> getBondList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/order/user-book-list")
    Flowable<BaseDomain<List<BookListBean>>> getBookList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/user/friend/info")
    Flowable<BaseDomain<FriendNumBean>> getFriendsCount(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/user/friend/list")
    Flowable<BaseDomain<List<MyfriendsBean>>> getMyFriends(@FieldMap Map<String, Object> params);

    /**
     * Returns a list of the nested CommodityThreeOneBean.ListBean type, the same element type
     * getHomeRoomList returns singly.
     */
    @FormUrlEncoded
    @POST("m/three-free-one/room-list")
    Flowable<BaseDomain<List<CommodityThreeOneBean.ListBean>>> getAllPKList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/auction/activity/user-book")
    Flowable<BaseDomain<String>> getAuctionBook(@FieldMap Map<String, Object> params);

    /**
     * Sends a PageParamBean body. getBrowseList, getFollowShops and getRedPackList use the same
     * parameter type.
     */
    @POST("m/user/spu/list")
    Flowable<BaseDomain<List<FollowGoods>>> getFlowGoods(@Body PageParamBean params);

    @POST("m/user/spu/history")
    Flowable<BaseDomain<List<BrowseListBean>>> getBrowseList(@Body PageParamBean params);

    /**
     * Identifies the entry through an OnlyStringIdParamBean body, the same type getShopInfo posts.
     */
    @POST("m/user/spu/delete-history")
    Flowable<BaseDomain<String>> deleteBrowseHistory(@Body OnlyStringIdParamBean params);

    @POST("m/user/merchant/list")
    Flowable<BaseDomain<List<FollowShopsBean>>> getFollowShops(@Body PageParamBean params);

    /**
     * Same path and form encoding as getNewCommodityDetail. The two differ only in the bean the
     * converter fills from the reply, CommodityDetailBean here and NewCommodityDetailBean there.
     */
    @FormUrlEncoded
    @POST("m/mall/spu/detail")
    Flowable<BaseDomain<CommodityDetailBean>> getCommodityDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/mall/spu/detail")
    Flowable<BaseDomain<NewCommodityDetailBean>> getNewCommodityDetail(@FieldMap Map<String, Object> params);

    /**
     * The auction, bargain and snap-up detail calls hit three paths but all convert into
     * CommodityActivityDetailBean.
     */
    @FormUrlEncoded
    @POST("m/mall/spu/auction-sku-detail")
    Flowable<BaseDomain<CommodityActivityDetailBean>> getAuctionCommodityDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/mall/spu/bargain-sku-detail")
    Flowable<BaseDomain<CommodityActivityDetailBean>> getBargainCommodityDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/mall/spu/snap-up-sku-detail")
    Flowable<BaseDomain<CommodityActivityDetailBean>> getRushCommodityDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/coupon/user")
    Flowable<BaseDomain<CommodityCouponBean>> getCommodityCoupon(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/comment/query-comment-page")
    Flowable<BaseDomain<List<CommentListBean>>> getCommentList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/ad")
    Flowable<BaseDomain<List<MerchantAdBean>>> getMerchantAd(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/mall/spu/label-list")
    Flowable<BaseDomain<List<LableBean>>> getLableList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/mall/spu/category-brand-list")
    Flowable<BaseDomain<List<CategoryBrandBean>>> getCategoryBrandList(@FieldMap Map<String, Object> params);

    /**
     * Takes a prebuilt okhttp3 RequestBody. Retrofit sends it as given, without the converter, so
     * the caller sets the content type and encoding.
     */
    @POST("m/mall/search/keyword")
    Flowable<BaseDomain<KeyWordSearchBean>> searchByKeyWord(@Body RequestBody keyWord);

    /**
     * Posts a MerchantIdParamBean body. unFlollowShop sends the same type to the delete-follow
     * path.
     */
    @POST("m/user/merchant/add-follow")
    Flowable<BaseDomain<String>> flollowShop(@Body MerchantIdParamBean merchantId);

    @FormUrlEncoded
    @POST("m/order/sync-order-status")
    Flowable<BaseDomain<RefreshOrderBean>> refreshOrderStatu(@FieldMap Map<String, Object> params);

    /**
     * Sends whatever object the caller passes through the converter as the body and expects a list
     * of ExpressCompanyBean.
     */
    @POST("m/order/get-express-list")
    Flowable<BaseDomain<List<ExpressCompanyBean>>> getExpressList(@Body Object params);

    @FormUrlEncoded
    @POST("m/mall/search/activity-sessions")
    Flowable<BaseDomain<List<SessionTimeBean>>> getTimeSession(@FieldMap Map<String, Object> params);

    /**
     * Shares the api/1.0.0 prefix only with getAccountInfo. Its reply is a String payload.
     */
    @FormUrlEncoded
    @POST("api/1.0.0/login/login")
    Flowable<BaseDomain<String>> login(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/user/save-wx")
    Flowable<BaseDomain<String>> getBindVx(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/user/login-token")
    Flowable<BaseDomain<String>> getNewToken(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/comment/add")
    Flowable<BaseDomain<String>> submitComment(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/order/count-oredr-status")
    Flowable<BaseDomain<OderStateCountBean>> getOrderStateCount(@FieldMap Map<String, Object> params);

    /**
     * Unlike the other modify-order calls, it posts an OrderHandleParamBean body, and its payload
     * is typed Object, so the converter's generic representation of the data reaches the caller.
     */
    @POST("m/order/modify-order-cancel-refund-status")
    Flowable<BaseDomain<Object>> cancelRebackAmount(@Body OrderHandleParamBean params);

    @FormUrlEncoded
    @POST("m/order/modify-order-express-status")
    Flowable<BaseDomain<String>> confirmReceived(@FieldMap Map<String, Object> params);

    /**
     * getRoomId returns a String payload, and getRoomInfo returns the detailed
     * AuctionRoomHistoryInfo from a separate path.
     */
    @FormUrlEncoded
    @POST("m/auction/activity/query-room-id")
    Flowable<BaseDomain<String>> getRoomId(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/user/activity/user-room-details")
    Flowable<BaseDomain<AuctionRoomHistoryInfo>> getRoomInfo(@FieldMap Map<String, Object> params);

    /**
     * The payload is a plain list of Long values rather than beans. The rooms themselves are
     * requested with getAuctionRoomList.
     */
    @FormUrlEncoded
    @POST("m/auction/activity/time-list")
    Flowable<BaseDomain<List<Long>>> getAuctionTimeList(@FieldMap Map<String, Object> params);

    /**
     * Uses the same path as getHomeAuctions. This variant posts an AuctionListParam, that one a
     * SimplePageParam, and both convert the reply into an AuctionRoomBean list.
     */
    @POST("m/auction/activity/room-list")
    Flowable<BaseDomain<List<AuctionRoomBean>>> getAuctionRoomList(@Body AuctionListParam params);

    @POST("m/auction/activity/room-list")
    Flowable<BaseDomain<List<AuctionRoomBean>>> getHomeAuctions(@Body SimplePageParam params);

    @FormUrlEncoded
    @POST("m/redpackage/search-details")
    Flowable<BaseDomain<RedPackDetailsBean>> getRedPackDetails(@FieldMap Map<String, Object> params);

    /**
     * The payload nests three levels: a list whose elements map a string key to a list of
     * RedPackDetailBean. For example, [{"a": [x, y]}, {"b": [z]}] yields two maps holding two
     * beans and one bean, so readers walk the list, then each map's entries, then each inner list.
     */
    @POST("m/redpackage/search-detail-list")
    Flowable<BaseDomain<List<Map<String, List<RedPackDetailBean>>>>> getRedPackList(@Body PageParamBean params);

    /**
     * getMessageTypeList returns MessageTypeBean entries, and getMessageDetailList, below, returns
     * MessageListBean entries; both post form fields under m/user/message.
     */
    @FormUrlEncoded
    @POST("m/user/message/list")
    Flowable<BaseDomain<List<MessageTypeBean>>> getMessageTypeList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/user/message/info")
    Flowable<BaseDomain<List<MessageListBean>>> getMessageDetailList(@FieldMap Map<String, Object> params);

    /**
     * The snap-up, bargain and auction record calls post form fields to sibling paths and each
     * fill the same UserActiveRecordBean.
     */
    @FormUrlEncoded
    @POST("m/user/activity/user-snap-up-list")
    Flowable<BaseDomain<UserActiveRecordBean>> getUserSnap(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/user/activity/user-bargain-list")
    Flowable<BaseDomain<UserActiveRecordBean>> getUserBargain(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("m/user/activity/user-auction-list")
    Flowable<BaseDomain<UserActiveRecordBean>> getUserAuction(@FieldMap Map<String, Object> params);

    /**
     * Sends whatever body object the caller supplies through the converter and expects the full
     * AddressListBean list.
     */
    @POST("m/user/address/list")
    Flowable<BaseDomain<List<AddressListBean>>> getAddressList(@Body Object params);

    /**
     * Adding and editing (alterAddress) send the same AddressParamBean shape to different paths,
     * and each reply is only a String payload.
     */
    @POST("m/user/address/add")
    Flowable<BaseDomain<String>> addAddresss(@Body AddressParamBean params);

    @POST("m/user/address/save")
    Flowable<BaseDomain<String>> alterAddress(@Body AddressParamBean params);

    /**
     * setDefaultAddress and deleteAddress identify the address with an OnlyLongIdParamBean body,
     * while deleteBrowseHistory and getShopInfo use OnlyStringIdParamBean.
     */
    @POST("m/user/address/save-default-address")
    Flowable<BaseDomain<String>> setDefaultAddress(@Body OnlyLongIdParamBean params);

    @POST("m/user/address/delete")
    Flowable<BaseDomain<String>> deleteAddress(@Body OnlyLongIdParamBean params);

    @POST("m/mobile/search-merchant-detail")
    Flowable<BaseDomain<ShopInfoBean>> getShopInfo(@Body OnlyStringIdParamBean params);

    @POST("m/user/merchant/delete-follow")
    Flowable<BaseDomain<String>> unFlollowShop(@Body MerchantIdParamBean merchantId);

    /**
     * Posts a ShippingTypeParamBean body and converts the reply into FreeShippingTypeBean.
     */
    @POST("m/activity/selective-sale/condition")
    Flowable<BaseDomain<FreeShippingTypeBean>> getShippingType(@Body ShippingTypeParamBean params);

    /**
     * Posts a PaySuccessParamBean body to a path under m/three-free-one and converts the reply
     * into PaySuccessBean.
     */
    @POST("m/three-free-one/pay-succeed")
    Flowable<BaseDomain<PaySuccessBean>> getPaySuccess(@Body PaySuccessParamBean params);
}
