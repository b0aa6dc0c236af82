/*
 * Runs a single-item checkout screen. It reads product, price, quantity and order details from the
 * launching intent, then shows the first saved address, a coupon and the amount to pay. A pay tap
 * becomes a server order and then a payment. Prices are whole cents held in longs and shown
 * divided by 100. Payment runs from createOrder through the presenter to
 * creatOnePriceOrderSuccess, then payOder, payeOrderSuccess, the Pingpp result in
 * onActivityResult, and refreshOrder2 polling until refreshSuccess reads "PAYED". The coupon
 * callbacks change couponId, couponAmount and couponChosen and re-render them through initData.
 */
package com.drarotro.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pingplusplus.android.Pingpp;
import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.AddressListBean;
import com.drarotro.mall.bussness.bean.CommodityCouponBean;
import com.drarotro.mall.bussness.bean.RefreshOrderBean;
import com.drarotro.mall.bussness.bean.mine.CouponBean;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.widget.dialog.LoadingDialog;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.presenter.ConfirmOrderPresenter;
import com.drarotro.mall.view.ConfirmOrderView;
import com.drarotro.mall.ui.activitynew.mine.pay.PaySuccessNewActivity;
import com.drarotro.mall.widget.LoadingProgress;
import com.drarotro.mall.widget.dialog.CouponListDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Serves as the ConfirmOrderView that ConfirmOrderPresenter reports back to; createPresenter
 * passes this activity as both context and view.
 */
public class ConfirmOrderActivity extends BaseActivity<ConfirmOrderPresenter>
        implements View.OnClickListener, ConfirmOrderView {
    private View groupBack;
    private LinearLayout messageGroup;
    private LinearLayout redPackGroup;
    private TextView nameText, phoneText, addressText, addAddressText, redPackText;
    private TextView commodityNameText, singlePriceText, payText;
    /**
     * Dismissed when a payment or address-picker result comes back in onActivityResult.
     */
    public LoadingDialog loadingDialog;
    private EditText messageEdit;
    private TextView totalPriceText;
    private View alipayGroup;
    private TextView amountText;
    private TextView plusText;
    private TextView couponPriceText;
    private View wechatGroup;
    private ImageView wechatChooseImage;
    private ImageView alipayChooseImage;
    private TextView reduceText;
    private ImageView commodityImage;
    private TextView commodityTotalPriceText;
    private TextView payPriceText;
    private String shopName;
    private String commodityName;
    private String imgUrl;
    /**
     * Unit price in cents; every displayed amount multiplies by 0.01, so 1999 shows as 19.99.
     */
    private long salePrice;
    /**
     * Quantity ordered, sent as productCount and multiplied by salePrice in every total; the
     * reduce button never takes it below 1.
     */
    private int amount = 1;
    private String skuId;
    private String activityId;
    /**
     * Purchase mode from the intent, default 3. It picks the coupon scene and boughtType, locks
     * the quantity for 0 and 8, and decides whether tapping pay may create an order.
     */
    private int flag;
    private String redPack;
    private String sessionId;
    /**
     * Non-empty once an order exists, either passed in by the launcher or set by
     * creatOnePriceOrderSuccess; pay then reuses it instead of creating another.
     */
    private String orderId;
    private TextView shopNameText;
    private View addressGroup;
    /**
     * Empty until an address is loaded or picked; pay is refused while it is empty.
     */
    private String addressId = "";
    /**
     * Either "WEIXIN" or "ALIPAY", set by the payment rows; "ALIPAY" maps to index 0 and anything
     * else to 1 when the success screen opens.
     */
    private String paymentMethod = "WEIXIN";
    private String roomId;
    /**
     * Discount in cents, applied to the displayed total only; createOrder sends the undiscounted
     * amount and the coupon goes with payOder as userCouponId.
     */
    private long couponAmount = 0L;
    /**
     * Has three states: "default" means no coupon applies, null means the user cleared the choice
     * in the dialog, and any other value is a user coupon id sent on payment.
     */
    private String couponId = "default";
    private List<CouponBean> coupons = new ArrayList<>();
    private CouponListDialog couponDialog;
    /**
     * False for a coupon the server picked in getCouponSuccess, true after the user confirms in
     * the dialog; it selects which label initData shows.
     */
    private boolean couponChosen = false;
    private LoadingProgress loadingProgress;
    /**
     * Quantity the coupon list and dialog were last built for; when it differs from amount, the
     * next tap requests a fresh list and builds a new dialog.
     */
    private int lastAmountCount;
    /**
     * Number of saved addresses in the last list; zero sends the address tap to the add screen
     * instead of the picker.
     */
    private int addressCount = 0;
    private String spuId;
    /**
     * Count of coupons in the latest list whose enabled flag is set; it is reset before each list
     * request and shown when couponId is null.
     */
    private int enabledCouponCount = 0;

    /**
     * Asks the server for the coupon to apply by default, only for flags 7 to 10, sending the
     * current total in cents and a scene per flag. Example: flag 9, salePrice 1999 and amount 2
     * send amount 3998 with scene GOODS, and the answer arrives in getCouponSuccess. Other flags
     * leave the coupon state untouched.
     */
    private void requestCoupon() {
        if (flag == 7 || flag == 8 || flag == 9 || flag == 10) {
            params = new TreeMap<>();
            params.put("amount", salePrice * (long) amount);
            params.put("spuId", spuId);
            switch (flag) {
                case 7:
                    params.put("scene", "TEAM");
                    break;
                case 8:
                    params.put("scene", "THREE_FREE_ONE");
                    break;
                case 9:
                    params.put("scene", "GOODS");
                    break;
                case 10:
                    params.put("scene", "NEW_PERSON_ZERO_YUAN_ZONE");
                    break;
            }
            presenter.getCoupon(params);
        } else {
            return;
        }

    }

    /**
     * Fetches the full coupon list for the picker. Only flags 7 to 10 pass the guard above the
     * switch, and the reply goes to getCouponListSucc.
     */
    private void requestCouponList() {
        if (flag == 7 || flag == 8 || flag == 9 || flag == 10) {
        } else {
            return;
        }
        // Reset here because getCouponListSucc adds to the count rather than assigning it.
        enabledCouponCount = 0;
        params = new TreeMap<>();
        params.put("amount", salePrice * (long) amount);
        params.put("spuId", spuId);
        switch (flag) {
            case 1:
                params.put("scene", "SNAP_UP");
                break;
            case 0:
                params.put("scene", "DAILY_AUCTION");
                break;
            case 7:
                params.put("scene", "TEAM");
                break;
            case 8:
                params.put("scene", "THREE_FREE_ONE");
                break;
            case 9:
                params.put("scene", "GOODS");
                break;
            case 10:
                params.put("scene", "NEW_PERSON_ZERO_YUAN_ZONE");
                break;
            default:
                params.put("scene", "FIXED_PRICE");
        }
        presenter.getCouponList(params);
    }

    /**
     * Reuses the existing dialog unless the quantity changed since it was built, because the
     * coupon list it wraps was fetched for that quantity's total.
     */
    private void showCouponDialog() {
        if (couponDialog == null || lastAmountCount != amount) {
            couponDialog = new CouponListDialog(this, coupons, new CouponListDialog.onBeSure() {
                @Override
                public void beSure(CouponBean couponBean) {
                    // Null means the user picked no coupon: the discount drops to 0 and couponId
                    // becomes null, so initData shows the enabled-coupon count and payOder leaves
                    // the coupon out.
                    if (couponBean == null) {
                        couponAmount = 0;
                        couponId = null;
                    } else {
                        couponAmount = couponBean.amount;
                        couponId = couponBean.getId();
                    }
                    couponDialog.dismissDialog();
                    couponChosen = true;
                    initData();
                }
            });
        }
        // Recorded after building so the next tap on the coupon row can tell whether the cached
        // list is stale.
        lastAmountCount = amount;
        couponDialog.showDialog();
    }

    /**
     * Launch overload for an order that may already exist. It carries sessionId, redPack and
     * orderId but no roomId, activityId or coupon extras, so those stay null or 0.
     */
    public static void startActivity(Activity activity, String shopName, String commodityName, String imgUrl,
                                     long salePrice, int amount, String skuId, String spuId, String sessionId, String redPack,
                                     String orderId, int flag) {
        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
        intent.putExtra("shopName", shopName);
        intent.putExtra("commodityName", commodityName);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("salePrice", salePrice);
        intent.putExtra("amount", amount);
        intent.putExtra("skuId", skuId);
        intent.putExtra("spuId", spuId);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("redPack", redPack);
        intent.putExtra("flag", flag);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);

    }



    /**
     * Binds the views and renders the first screen from fields that shouldLoadData fills from the
     * intent.
     */
    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(ConfirmOrderActivity.this, R.style.loading);
        groupBack = findViewById(R.id.group_back);
        reduceText = findViewById(R.id.tv_reduce);
        amountText = findViewById(R.id.tv_amount);
        plusText = (TextView) findViewById(R.id.tv_plus);
        shopNameText = findViewById(R.id.tv_shop_name);
        commodityNameText = (TextView) findViewById(R.id.tv_commodity_name);
        singlePriceText = (TextView) findViewById(R.id.tv_single_price);
        payPriceText = (TextView) findViewById(R.id.tv_pay_price);
        totalPriceText = (TextView) findViewById(R.id.tv_total_price);
        addressGroup = findViewById(R.id.group_address);
        wechatGroup = findViewById(R.id.group_wechat);
        alipayGroup = findViewById(R.id.group_zhifubao);
        wechatChooseImage = (ImageView) findViewById(R.id.iv_wechat_choose);
        alipayChooseImage = (ImageView) findViewById(R.id.iv_zhifubao_choose);
        commodityImage = (ImageView) findViewById(R.id.iv_commodity);
        payText = (TextView) findViewById(R.id.tv_pay);
        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        addressText = (TextView) findViewById(R.id.tv_address_text);
        addAddressText = (TextView) findViewById(R.id.tv_add_address);
        messageEdit = (EditText) findViewById(R.id.et_message);
        redPackText = (TextView) findViewById(R.id.tv_redpack_text);
        redPackGroup = (LinearLayout) findViewById(R.id.group_hongbao);
        messageGroup = (LinearLayout) findViewById(R.id.group_et);
        commodityTotalPriceText = (TextView) findViewById(R.id.tv_commodity_total_price);
        couponPriceText = (TextView) findViewById(R.id.tv_coupon_price);

        if (flag == 3 || flag == 4) {
            redPackGroup.setVisibility(View.GONE);
        }
        // The red packet row shows only for a non-empty redPack other than "0"; this check comes
        // after the flag check, so it sets the final visibility.
        if (!TextUtils.isEmpty(redPack) && !"0".equals(redPack)) {
            redPackGroup.setVisibility(View.VISIBLE);
            redPackText.setText("可获得：" + redPack + "元红包");
        } else {
            redPackGroup.setVisibility(View.GONE);
        }
        shopNameText.setText(shopName);
        commodityNameText.setText(commodityName);
        ImageDisplayUtils.display(context, commodityImage, imgUrl);
        // 订单原价
        commodityTotalPriceText.setText(getString(R.string.price_num,MoneyUtils.format2decimal(salePrice * amount * 0.01)));
        // 单件
        singlePriceText.setText(MoneyUtils.format2decimal(salePrice * 0.01));
        // 数量
        amountText.setText("" + amount);

        // Example: salePrice 1999, amount 3 and couponAmount 1000 show 49.97; a coupon larger than
        // the 5997 total shows 0 instead of a negative amount.
        if (couponAmount > salePrice * amount) {
            payPriceText.setText(String.valueOf(0));
            totalPriceText.setText(String.valueOf(0));
        } else {
            payPriceText.setText(MoneyUtils.format2decimal((salePrice * amount - couponAmount) * 0.01));
            totalPriceText.setText(MoneyUtils.format2decimal((salePrice * amount - couponAmount) * 0.01));
        }

        groupBack.setOnClickListener(this);
        plusText.setOnClickListener(this);
        amountText.setOnClickListener(this);
        reduceText.setOnClickListener(this);
        addressGroup.setOnClickListener(this);
        wechatGroup.setOnClickListener(this);
        alipayGroup.setOnClickListener(this);
        couponPriceText.setOnClickListener(this);
        payText.setOnClickListener(this);

        // Flags 0 and 8 fix the quantity, so neither stepper button responds.
        if (flag == 0 || flag == 8) {
            reduceText.setClickable(false);
            plusText.setClickable(false);
        } else {
            reduceText.setClickable(true);
            plusText.setClickable(true);
        }

        // Addresses load only for a logged-in user; otherwise login opens, and the
        // KEY_LOGIN_SUCCESS event or the event_refresh message loads them later.
        if (AppPrefs.getLoginState(context)) {
            initListener();
        } else {
            ActivityUtils.startActivity(LoginActivity.class);
        }
        // The default coupon is requested up front so the first total can include it;
        // requestCoupon repeats the same flag check.
        if (flag == 7 ||
                flag == 8 ||
                flag == 9 ||
                flag == 10) {
            requestCoupon();
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_confirm_order);
    }



    /**
     * Stores the new id before paying, so the payment result, status polling and success screen
     * all use it, and onResume locks editing once it is set.
     */
    @Override
    public void creatOnePriceOrderSuccess(String orderId) {
        this.orderId = orderId;
        payOder(orderId);
    }

    /**
     * Builds the create-order request from the current quantity and flag; the server reply goes to
     * creatOnePriceOrderSuccess, which pays at once.
     */
    public void createOrder() {
        // Cleared rather than left as is, so keys from an earlier request are not sent with this
        // one.
        params.clear();

        String boughtType = null;
        switch (flag) {
            case 8:
                boughtType = "THREE_FREE_ONE";
                break;
            case 10:
                boughtType = "NEW_PERSON_ZERO_YUAN_ZONE";
                break;
            case 1:
                boughtType = "SNAP_UP";
                // Only the SNAP_UP path sends sessionId.
                params.put("sessionId", sessionId);
                break;
            case 9:
                boughtType = "GOODS";
                break;
            case 0:
                boughtType = "DAILY_AUCTION";
                break;
            case 7:
                boughtType = "TEAM";
                break;
            default:
                boughtType = "FIXED_PRICE";
        }
        params.put("boughtType", boughtType);

        if (!TextUtils.isEmpty(roomId)) {
            params.put("roomId", roomId);
        }
        // Both amounts are the undiscounted total in cents; the coupon is applied later through
        // payOder.
        params.put("orderMoney", salePrice * (long) amount);
        params.put("paymentMoney", salePrice * (long) amount);
        params.put("platform", "ANDROID");
        params.put("productCount", amount);
        params.put("skuId", skuId);
        if (!TextUtils.isEmpty(activityId)) {
            params.put("activityId", activityId);
        }
        // Sent only when text remains after trimming.
        String remark = messageEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }
        presenter.creatOnePriceOrder(params);
    }

    /**
     * Copies each launch extra into a field, using defaults of amount 1, flag 3, price 0 and
     * coupon 0 when extras are absent, and always returns true.
     */
    @Override
    protected boolean shouldLoadData() {
        Intent intent = getIntent();
        loadingProgress = new LoadingProgress(this);
        shopName = intent.getStringExtra("shopName");
        commodityName = intent.getStringExtra("commodityName");
        imgUrl = intent.getStringExtra("imgUrl");
        salePrice = intent.getLongExtra("salePrice", 0);
        amount = intent.getIntExtra("amount", 1);
        skuId = intent.getStringExtra("skuId");
        spuId = intent.getStringExtra("spuId");
        flag = intent.getIntExtra("flag", 3);
        redPack = intent.getStringExtra("redPack");
        sessionId = intent.getStringExtra("sessionId");
        orderId = intent.getStringExtra("orderId");
        activityId = intent.getStringExtra("activityId");
        roomId = intent.getStringExtra("roomId");
        couponAmount = intent.getLongExtra("coupon", 0L);
        // Starts equal to the initial quantity, so the first coupon tap fetches the list only when
        // no coupons are cached.
        lastAmountCount = amount;
        LogUtils.d("确认订单类型" + flag);
        return true;
    }

    /**
     * Requests the address list; the reply arrives in getAddressSuccess.
     */
    @Override
    protected void initListener() {
        presenter.getAddressList();
    }

    /**
     * Re-renders the coupon label and both totals from the current fields. Quantity changes and
     * both coupon-setting callbacks call it.
     */
    @Override
    protected void initData() {
        // With "default" the row is unclickable; otherwise it is clickable and shows the enabled
        // count when couponId is null, or the discount under a chosen or default label.
        if ("default".equals(couponId)) {
            couponPriceText.setText(getString(R.string.no_coupon_can_use));
            couponPriceText.setClickable(false);
        } else {
            couponPriceText.setClickable(true);
            if (couponId == null) {
                couponPriceText.setText(getString(R.string.coupon_enable_count, String.valueOf(enabledCouponCount)));
            } else {
                couponPriceText.setText(getString(couponChosen ? R.string.choose_coupon : R.string.default_coupon, MoneyUtils.format2decimal(couponAmount * 0.01)));
            }
        }
        commodityTotalPriceText.setText(getString(R.string.rmb) + MoneyUtils.format2decimal(salePrice * amount * 0.01));
        // Uses the same clamping as initViews, so a coupon worth more than the order total shows
        // 0.
        if (couponAmount > salePrice * amount) {
            payPriceText.setText(String.valueOf(0));
            totalPriceText.setText(String.valueOf(0));
        } else {
            payPriceText.setText(MoneyUtils.format2decimal((salePrice * amount - couponAmount) * 0.01));
            totalPriceText.setText(MoneyUtils.format2decimal((salePrice * amount - couponAmount) * 0.01));
        }
    }

    /**
     * Takes the first address as the delivery address. A null or empty list clears the fields and
     * addressId, which blocks paying until an address is added.
     */
    @Override
    public void getAddressSuccess(List<AddressListBean> list) {
        if (list != null && list.size() > 0) {
            addressCount = list.size();
            AddressListBean entity = list.get(0);
            addressId = entity.getId() + "";
            addAddressText.setVisibility(View.GONE);
            addressText.setText(entity.getContent() + entity.getAddress());
            phoneText.setText(entity.getPhone());
            nameText.setText(entity.getUserName());
        } else {
            addressCount = 0;
            addAddressText.setVisibility(View.VISIBLE);
            addressText.setText("");
            phoneText.setText("");
            nameText.setText("");
            addressId = "";
        }
    }
    /**
     * Tells the coupon dialog that loading has ended.
     */
    @Override
    public void getCouponFinish() {
        couponDialog.loadFinish();
    }

    /**
     * An empty result only shows a toast and keeps the previous list; otherwise the list is
     * replaced, the enabled coupons are counted and the picker opens.
     */
    @Override
    public void getCouponListSucc(List<CouponBean> datas) {
        if (datas == null || datas.size() == 0) {
            showToast("无可用优惠券");
        } else {
            coupons.clear();
            coupons.addAll(datas);
            for (int i = 0; i < coupons.size(); i++) {
                if (coupons.get(i).getEnabled()) {
                    enabledCouponCount++;
                }
            }
            showCouponDialog();
        }
    }

    /**
     * Applies the server's default coupon and marks it as not user-chosen; a null bean sets
     * couponId back to "default", which disables the coupon row.
     */
    @Override
    public void getCouponSuccess(CommodityCouponBean bean) {
        if (bean != null) {
            couponAmount = bean.getAmount();
            couponId = bean.getUserCouponId();
            couponChosen = false;
        } else {
            couponAmount = 0;
            couponId = "default";
        }
        initData();
    }

    /**
     * Handles two results: the Pingpp payment result, and the address picker, which answers
     * request code 1 with result code 2.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                loadingDialog.dismiss();
                // "success" starts status polling with notify true; "fail" and "invalid" only show
                // a toast, and any other value is only logged.
                if (result.equals("success")) {
                    refreshOrder2(orderId, true);
                } else if (result.equals("fail")) {
                    Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_LONG).show();
                } else if (result.equals("invalid")) {
                    Toast.makeText(getApplicationContext(), "您未安装微信客户端", Toast.LENGTH_LONG).show();
                }
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                System.out.println("支付数据" + result + "支付数据" + errorMsg + "支付数据" + extraMsg);
            } else {
                loadingDialog.dismiss();
            }
        } else if (requestCode == 1 && resultCode == 2) {
            loadingDialog.dismiss();
            // The picker returns the address id under "code", with the display text, phone and
            // name under separate keys.
            addressId = data.getStringExtra("code");
            String content = data.getStringExtra("text");
            String phone = data.getStringExtra("phone");
            String userName = data.getStringExtra("userName");
            addAddressText.setVisibility(View.GONE);
            addressText.setText(content);
            phoneText.setText(phone);
            nameText.setText(userName);
        }
    }

    /**
     * Dispatches taps on the screen's controls after dropping repeats that come too soon after the
     * last one.
     */
    @Override
    public void onClick(View view) {
        //防止重复点击
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {

            case R.id.group_back:
                finish();
                break;
            case R.id.tv_reduce:
                // The floor of 1 keeps the quantity positive; each change asks for a new default
                // coupon and re-renders the totals.
                if (amount > 1) {
                    amount--;
                    amountText.setText(String.valueOf(amount));
                    requestCoupon();
                    initData();
                }
                break;
            case R.id.tv_plus:
                amount++;
                amountText.setText(String.valueOf(amount));
                requestCoupon();
                initData();
                break;
            case R.id.group_wechat:
                wechatChooseImage.setImageResource(R.mipmap.choose_pay_red);
                alipayChooseImage.setImageResource(R.mipmap.choose_pay_white);
                paymentMethod = "WEIXIN";
                break;
            case R.id.group_zhifubao:
                wechatChooseImage.setImageResource(R.mipmap.choose_pay_white);
                alipayChooseImage.setImageResource(R.mipmap.choose_pay_red);
                paymentMethod = "ALIPAY";
                break;
            case R.id.tv_coupon_price:
                // A new list is fetched when none is cached or the quantity changed since the
                // dialog was built, because coupon eligibility is requested for the total.
                if (coupons.size() <= 0 || lastAmountCount != amount) {
                    requestCouponList();
                } else {
                    showCouponDialog();
                }
                break;
            case R.id.group_address:
                if (!AppPrefs.getLoginState(context)) {
                    ActivityUtils.startActivity(LoginActivity.class);
                } else {
                    // Users with saved addresses go to the picker with intentFlag 1, and others go
                    // to the add screen; both use request code 1, which onActivityResult checks.
                    if (addressCount > 0) {
                        Intent intent = new Intent(this, AddressActivity.class);
                        intent.putExtra("intentFlag", 1);
                        startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent(this, AddAddressActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
                break;
            case R.id.tv_pay:
                // Paying needs an address and a network connection. Flags 0 and 6 never create an
                // order here and need an orderId from the launcher; other flags create one the
                // first time and reuse orderId afterwards.
                if (TextUtils.isEmpty(addressId)) {
                    showToast("请选择收货地址");
                } else {
                    if (AppPrefs.isNetworkConnected(ConfirmOrderActivity.this)) {
                        if (flag != 0 & flag != 6) {
                            if (TextUtils.isEmpty(orderId)) {
                                createOrder();
                            } else {
                                payOder(orderId);
                            }
                        } else {
                            if (TextUtils.isEmpty(orderId)) {
                                showToast("还未创建订单");
                            } else {
                                payOder(orderId);
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A login success event reloads the address list.
     */
    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.eventBusAction) {
            case "KEY_LOGIN_SUCCESS":
                initListener();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once an order exists its quantity and remark are fixed, so the stepper is disabled and
        // the message field hidden.
        if (!TextUtils.isEmpty(orderId)) {
            reduceText.setClickable(false);
            plusText.setClickable(false);
            messageGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the payment request for an existing order with the chosen method and address. The
     * coupon id is added only when it is non-empty and not "default", and the reply goes to
     * payeOrderSuccess.
     */
    public void payOder(String orderId) {
        params.clear();
        params.put("orderId", orderId);
        params.put("paymentMethod", paymentMethod);
        params.put("userExpressId", addressId);
        if (!TextUtils.isEmpty(couponId) && !"default".equals(couponId)) {
            params.put("userCouponId", couponId);
        }
        presenter.payOrder(params);
    }

    /**
     * A null reply skips the payment SDK and opens the success screen; otherwise the data goes to
     * Pingpp, whose result returns in onActivityResult.
     */
    @Override
    public void payeOrderSuccess(String data) {
        if (data == null) {
            PaySuccessNewActivity.startActivity(context, paymentMethod.equals("ALIPAY") ? 0 : 1,orderId, spuId, imgUrl, commodityName);
        } else {
            Pingpp.createPayment(ConfirmOrderActivity.this, data);
        }
    }

    /**
     * Keeps polling the order status with notify false until it reads "PAYED", then hides the
     * loading view and opens the success screen.
     */
    @Override
    public void refreshSuccess(RefreshOrderBean bean) {
        if (!"PAYED".equals(bean.getPaymentStatus())) {
            refreshOrder2(orderId, false);
        } else {
            showOrHideLoading(false);
            PaySuccessNewActivity.startActivity(context, paymentMethod.equals("ALIPAY") ? 0 : 1,orderId, spuId, imgUrl, commodityName);
        }
    }


    @Override
    public void showOrHideLoading(boolean show) {
        toggleLoading(show, loadingProgress);
    }

    /**
     * An event_refresh message reloads the addresses when the user is logged in, or opens login
     * otherwise.
     */
    @Override
    protected void onMessageReceived(EventMessage message) {
        super.onMessageReceived(message);
        if ("event_refresh".equals(message.method)) {
            if (AppPrefs.getLoginState(context)) {
                initListener();
            } else {
                ActivityUtils.startActivity(LoginActivity.class);
            }
        }
    }

    /**
     * Uses a fresh map so earlier payment keys are not sent; the presenter answers in
     * refreshSuccess.
     */
    private void refreshOrder2(String orderId, final boolean notify) {
        params = new TreeMap<>();
        params.put("orderId", orderId);
        presenter.refreshOrder(params, notify);
    }

    /**
     * Launch overload for a new order. It carries roomId, activityId and a preset coupon amount
     * but no orderId, so paying creates an order unless flag is 0 or 6.
     */
    public static void startActivity(Activity activity, String shopName, String commodityName, String imgUrl,
                                     long salePrice, int amount, String skuId, int flag, String roomId, String activityId,
                                     long couponAmount, String spuId) {
        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
        intent.putExtra("shopName", shopName);
        intent.putExtra("commodityName", commodityName);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("salePrice", salePrice);
        intent.putExtra("amount", amount);
        intent.putExtra("skuId", skuId);
        intent.putExtra("spuId", spuId);
        intent.putExtra("flag", flag);
        intent.putExtra("roomId", roomId);
        intent.putExtra("activityId", activityId);
        intent.putExtra("coupon", couponAmount);
        activity.startActivity(intent);
    }

    @Override
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter(this, this);
    }


}
