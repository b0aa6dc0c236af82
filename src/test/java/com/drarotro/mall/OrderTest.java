/*
 * Drives the mall app's order screens end to end under Robolectric, against the in-process
 * MallBackend whose data the tests read and edit directly. Each test builds activities from
 * intents. It taps views through the tapAfterPause helper or through text searches, and polls with
 * waitFor until the screen or the backend reaches the expected state. Screens that one activity
 * starts are rebuilt from the captured intent. Results are handed back with receiveResult, or with
 * deliverResult, which calls onActivityResult by reflection. Every read and write of the backend's
 * data holds the lock on backend.data(), and setUp logs in a fresh session before each test.
 */
package com.drarotro.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.activity.AddAddressActivity;
import com.drarotro.mall.activity.AddressActivity;
import com.drarotro.mall.activity.AfterSalesListActivity;
import com.drarotro.mall.activity.CommentActivity;
import com.drarotro.mall.activity.ConfirmOrderActivity;
import com.drarotro.mall.activity.ExpressCompanyActivity;
import com.drarotro.mall.activity.LogisticsInformationActivity;
import com.drarotro.mall.activity.OrderDetailActivity;
import com.drarotro.mall.activity.PlusImageActivity;
import com.drarotro.mall.activity.RefundActivity;
import com.drarotro.mall.activity.MainActivity;
import com.drarotro.mall.activity.NewCommodityDetailsActivity;
import com.drarotro.mall.activity.OrderCenterActivity;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.activity.PaySuccessActivity;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.standin.MallBackend;
import com.drarotro.mall.ui.activitynew.CustomServiceActivity;
import com.drarotro.mall.standin.MallData;
import com.drarotro.mall.ui.activitynew.mine.pay.PaySuccessNewActivity;
import com.drarotro.mall.ui.fragment.OrderListFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingplusplus.android.Pingpp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeMap;

import static com.drarotro.mall.AppTestSupport.joined;
import static com.drarotro.mall.AppTestSupport.logIn;
import static com.drarotro.mall.AppTestSupport.recordWeChat;
import static com.drarotro.mall.AppTestSupport.visibleTexts;
import static com.drarotro.mall.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Shared data model behind the API client. Helpers and tests lock it before touching its
     * orders, coupons or addresses.
     */
    private MallBackend backend;

    @Before
    public void setUp() {
        // Taken first so that the statics reset and the login below act on the same backend the
        // assertions later inspect.
        backend = AppTestSupport.backend();
        // Cleared before logging in, so values held from a previous test (user info, cached
        // singletons) cannot leak into this one.
        AppTestSupport.resetAppStatics();
        // Most helpers below count or match records of user 10001, so they assume this login owns
        // that id.
        logIn("13800000001");
    }

    @Test
    public void mineCountOpensOrderCentreAtThatTab() {
        // setup() runs create, start and resume, so the bottom tabs already exist when they are
        // clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_user).performClick();
        // Waits until the mine tab has loaded the user's data and drawn the unpaid-count view;
        // clicking before then would find a null view.
        waitFor(() -> joined(main).contains("小明") && main.findViewById(R.id.tv_un_pay) != null, 15000);
        main.findViewById(R.id.tv_un_pay).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderCenterActivity.class.getName(), started.getComponent().getClassName());
        // Rebuilding the activity from the captured intent carries over the tab extra the mine
        // page chose.
        OrderCenterActivity centre = Robolectric.buildActivity(OrderCenterActivity.class, started).setup().get();
        // The first order card's status text shows that the centre opened on the unpaid tab and
        // that its list has loaded.
        waitFor(() -> joined(centre).contains("等待买家付款"), 15000);
        assertTrue(joined(centre).contains("待付款"));
    }

    @Test
    public void confirmOrderWithCouponStaysUnpaidWhenPaymentIsCancelled() {
        // Five bags at 6900 cents each come to ¥345, so the best coupon of ¥30 is preselected and
        // the page waits for the address and that label.
        ConfirmOrderActivity confirm = confirmOrder();
        waitFor(() -> joined(confirm).contains("科技园路1号") && joined(confirm).contains("已为你选择最大优惠 -¥30"), 15000);
        tapAfterPause(confirm.findViewById(R.id.tv_coupon_price));
        // The coupon picker is a dialog; its title text is searched without needing a click
        // listener, because the listener sits on an ancestor row.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新人满减券", false) != null, 15000);
        View coupons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View coupon = find(coupons, "新人满减券", false);
        while (!coupon.hasOnClickListeners()) coupon = (View) coupon.getParent();
        // The loop above climbs from the matched text to the first ancestor with a click listener,
        // which is the coupon row itself.
        coupon.performClick();
        coupons.findViewById(R.id.tv_sure).performClick();
        java.util.List<String> texts = visibleTexts(confirm);
        // Choosing the ¥10 coupon instead gives 345 − 10 = 335, the figure read from the view
        // right after the due label.
        assertTrue(texts.contains("已选优惠 -¥10"));
        assertEquals("335", texts.get(texts.indexOf("实付款：") + 1));
        // Counted before paying, so the wait below can tell that placing the order marked exactly
        // one more coupon as used.
        int used = usedCoupons();
        tapAfterPause(confirm.findViewById(R.id.tv_pay));
        // Paying creates the order at once; the payment SDK is never answered here, so the order
        // should stay unpaid.
        MallData.Order order = waitForNewOrder("THREE_FREE_ONE");
        waitFor(() -> usedCoupons() == used + 1, 15000);
        synchronized (backend.data()) {
            assertEquals("UNPAY", order.orderStatusEnum);
            for (MallData.UserCoupon chosen : backend.data().userCoupons) {
                // Only the coupon with template 702, the one chosen in the dialog, must be used;
                // other coupons of this user are not checked.
                if (chosen.userId == 10001 && chosen.templateId.equals("702")) assertEquals("USED", chosen.status);
            }
        }
        // With no payment result delivered, no success screen may have been started.
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void plusAndMinusChangeTheAmountTheDueAndTheCouponOfTheOrder() {
        // The coupon's id is prefixed with a nanosecond count, so repeated runs never add a
        // duplicate id, and Long.MAX_VALUE keeps it from ever expiring.
        synchronized (backend.data()) { // a storewide coupon of its own: ¥30 off from ¥299
            MallData.UserCoupon coupon = new MallData.UserCoupon();
            coupon.id = "9" + System.nanoTime();
            coupon.templateId = "704";
            coupon.userId = 10001;
            coupon.status = "SUCCESS";
            coupon.endTime = Long.MAX_VALUE;
            backend.data().userCoupons.add(coupon);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("shopName", "良品食铺").putExtra("commodityName", "每日坚果 30袋")
                .putExtra("salePrice", 8990L).putExtra("amount", 4).putExtra("skuId", "200012")
                .putExtra("spuId", "100008").putExtra("flag", 9);
        // Four bags at 8990 cents give ¥359.6, enough for the ¥30 coupon: 359.6 − 30 = 329.6.
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        waitFor(() -> joined(confirm).contains("科技园路1号") && joined(confirm).contains("已为你选择最大优惠 -¥30"), 15000);
        tapAfterPause(confirm.findViewById(R.id.tv_reduce));
        // One bag less is 3 × 89.9 = 269.7, below ¥299, so no coupon applies and the due equals
        // the subtotal.
        waitFor(() -> joined(confirm).contains("暂无可用优惠券"), 15000); // ¥269.7 is under the coupon's threshold
        java.util.List<String> texts = visibleTexts(confirm);
        assertEquals("3", ((TextView) confirm.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("269.7", texts.get(texts.indexOf("实付款：") + 1));
        // Back to four bags, the coupon is chosen again without opening the picker.
        tapAfterPause(confirm.findViewById(R.id.tv_plus));
        waitFor(() -> joined(confirm).contains("已为你选择最大优惠 -¥30"), 15000);
        texts = visibleTexts(confirm);
        assertEquals("4", ((TextView) confirm.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("329.6", texts.get(texts.indexOf("实付款：") + 1));
        tapAfterPause(confirm.findViewById(R.id.tv_pay));
        // GOODS is the bought type an order from this flag produces; the item's quantity must
        // follow the last plus tap.
        MallData.Order order = waitForNewOrder("GOODS");
        synchronized (backend.data()) {
            // The field is named quality in the data model and holds the item count.
            assertEquals(4, order.items.get(0).quality);
        }
    }

    @Test
    public void threeFreeOneFromTheProductPageIsChargedTheGroupPriceItShowed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommodityDetailsActivity.class).putExtra("extra_id", "100008");
        NewCommodityDetailsActivity detail = Robolectric.buildActivity(NewCommodityDetailsActivity.class, intent).setup().get();
        // The group-buy button's label appears only after the product and its open group have
        // loaded.
        waitFor(() -> joined(detail).contains("发起3免1"), 15000);
        tapAfterPause(detail.findViewById(R.id.ll_buy_by_activity));
        // Uses the AppTestSupport helper instead of shadowOf(detail), since the button's start is
        // looked up through that helper.
        Intent started = AppTestSupport.nextStarted();
        assertEquals(6900L, started.getLongExtra("salePrice", 0)); // the open room's group price, not the SKU's 8990
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, started).setup().get();
        waitFor(() -> joined(confirm).contains("科技园路1号"), 15000);
        tapAfterPause(confirm.findViewById(R.id.tv_pay));
        // The price kept on the order item is in cents, the same unit as the salePrice extra.
        MallData.Order order = waitForNewOrder("THREE_FREE_ONE");
        synchronized (backend.data()) {
            assertEquals(6900, order.items.get(0).price);
        }
    }

    @Test
    public void paidOrderOpensPaySuccess() throws Exception {
        ConfirmOrderActivity confirm = confirmOrder();
        waitFor(() -> joined(confirm).contains("科技园路1号") && joined(confirm).contains("已为你选择最大优惠"), 15000);
        java.util.List<String> texts = visibleTexts(confirm);
        // The due amount is read from the screen and later compared with the success page's text.
        String due = texts.get(texts.indexOf("实付款：") + 1);
        int used = usedCoupons();
        tapAfterPause(confirm.findViewById(R.id.tv_pay));
        MallData.Order order = waitForNewOrder("THREE_FREE_ONE");
        waitFor(() -> usedCoupons() == used + 1, 15000);
        synchronized (backend.data()) {
            // Marked paid in the backend before the success result is delivered, so anything the
            // app loads back afterwards shows a paid order.
            order.orderStatusEnum = "NOT_SHIPPED"; // the billing side has the money
        }
        // Pingpp.REQUEST_CODE_PAYMENT is the request code the payment SDK answers on; the result
        // extra carries the success string.
        deliverResult(confirm, Pingpp.REQUEST_CODE_PAYMENT, new Intent().putExtra("pay_result", "success"));
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda store the intent it polled, so it can be used
        // after the wait.
        waitFor(() -> (started[0] = shadowOf(confirm).getNextStartedActivity()) != null, 15000);
        assertEquals(PaySuccessNewActivity.class.getName(), started[0].getComponent().getClassName());
        Activity success = Robolectric.buildActivity(PaySuccessNewActivity.class, started[0]).setup().get();
        // The success page shows the amount as ¥, the due value and the 元 suffix, matching the
        // confirm page's figure.
        waitFor(() -> joined(success).contains("¥" + due + "元"), 15000);
        java.util.List<BaseReq> sent = recordWeChat(); // the share sends once the product picture is loaded
        success.findViewById(R.id.tv_share).performClick();
        // The click alone may not send anything; the wait allows for the image load that comes
        // first.
        waitFor(() -> !sent.isEmpty(), 15000);
    }

    @Test
    public void oldPaySuccessPageShowsAmountRecommendationsAndShares() throws Exception {
        // Registered before the activity is built, so events the page posts while it is created
        // are captured; it is unregistered right after.
        Posted listener = new Posted();
        EventBus.getDefault().register(listener);
        java.util.List<BaseReq> sent = recordWeChat();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class)
                .putExtra("extra_money", 329900L).putExtra("extra_id", "800002");
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();
        EventBus.getDefault().unregister(listener);
        // The first event is the one with method event_pay, the second names the order id and the
        // list fragment class.
        assertEquals("event_pay", listener.messages.get(0).method);
        assertEquals("800002", listener.messages.get(1).text);
        assertEquals(OrderListFragment.class.getName(), listener.messages.get(1).relClassName);
        // The amount extra is in cents: 329900 becomes 3299.00, formatted with two decimals.
        assertEquals("支付金额   ¥3299.00元", ((TextView) success.findViewById(R.id.tv_money)).getText().toString());
        waitFor(() -> joined(success).contains("你可能喜欢"), 15000);
        tapAfterPause(success.findViewById(R.id.tv_share));
        // ll_chat is the share dialog's chat option; clicking it should produce the recorded
        // WeChat request.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_chat).performClick();
        // The invite code comes from the logged-in user's first base record, the one the shared
        // link must end with.
        String invite = CommonDao.getInstance().getUserInfo().getUserBaseVoList().get(0).getInviteCode();
        assertTrue(((WXWebpageObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject).webpageUrl.endsWith("inviteCode=" + invite));
    }

    @Test
    public void payAnUnpaidOrderFromItsDetail() {
        MallData.Order order = seeded("800001");
        synchronized (backend.data()) {
            // Owned by another user, the order's first load fails and the detail shows its reload
            // panel.
            order.userId = 10002; // the first load fails
        }
        OrderDetailActivity detail = detail(order);
        waitFor(() -> detail.findViewById(R.id.ll_reload).getVisibility() == View.VISIBLE, 15000);
        synchronized (backend.data()) {
            order.userId = 10001;
        }
        // After the owner is restored, the reload tap must hide the panel and draw the pay button.
        tapAfterPause(detail.findViewById(R.id.tv_reload));
        waitFor(() -> detail.findViewById(R.id.ll_reload).getVisibility() == View.GONE, 15000);
        waitFor(() -> "支付".equals(((TextView) detail.findViewById(R.id.tv_click_right)).getText().toString()), 15000);
        tapAfterPause(detail.findViewById(R.id.tv_click_right));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // group_zhifubao picks Alipay in the pay dialog before tv_pay starts the charge.
        dialog.findViewById(R.id.group_zhifubao).performClick();
        tapAfterPause(dialog.findViewById(R.id.tv_pay));
        // The backend answers the charge with a cancel, which the page reports as a toast.
        waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()), 15000); // the billing stand-in answers cancel
        assertEquals("UNPAY", status(order));
        // A success result delivered afterwards finishes the detail page, though its status in the
        // backend stays as it was.
        deliverResult(detail, Pingpp.REQUEST_CODE_PAYMENT, new Intent().putExtra("pay_result", "success"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // The page is finishing yet still has its views, so the product row can be tapped and must
        // open that product.
        tapAfterPause(detail.findViewById(R.id.rl_commodity));
        Intent product = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewCommodityDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("100008", product.getStringExtra("extra_id"));
    }

    @Test
    public void auctionOrderDetailPaysOnTheConfirmPageWithItsProduct() {
        // placeOrder returns the new id, which seeded then turns into the backend record.
        MallData.Order order = seeded(placeOrder("200005", "DAILY_AUCTION"));
        OrderDetailActivity detail = detail(order);
        waitFor(() -> "支付".equals(((TextView) detail.findViewById(R.id.tv_click_right)).getText().toString()), 15000);
        tapAfterPause(detail.findViewById(R.id.tv_click_right));
        // Auction orders are not paid in a dialog; the pay button sends them to the confirm page.
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // 100004 is the product that SKU 200005 belongs to in the backend data.
        assertEquals("100004", confirm.getStringExtra("spuId"));
    }

    @Test
    public void arbitrateARefusedRefundWithdrawItThenCancelTheRefund() {
        MallData.Order order = seeded("800003");
        synchronized (backend.data()) {
            order.orderStatusEnum = "REFUND_APPLY_FAIL"; // the shop has refused the refund
            // The newest createTime puts this refund first in the after-sales list, so the rows
            // below include it.
            order.createTime = System.currentTimeMillis(); // on top of the after-sales list, whatever other refunds it holds
        }
        OrderDetailActivity detail = detail(order);
        // With a refused refund, the left button offers arbitration; the page waits until the
        // status has been drawn.
        waitFor(() -> "申请仲裁".equals(((TextView) detail.findViewById(R.id.tv_click_left)).getText().toString()), 15000);
        tapAfterPause(detail.findViewById(R.id.tv_click_left));
        // tv_right is the confirm button of the dialog that asks before arbitration is filed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(detail::isFinishing, 15000);
        assertEquals("ARBITRATE_APPLY", status(order));
        // Built without extras, the after-sales list shows the logged-in user's refunds.
        Activity list = Robolectric.buildActivity(AfterSalesListActivity.class).setup().get();
        waitFor(() -> joined(list).contains("仲裁中"), 15000);
        // The row's right button in the arbitrating state withdraws the arbitration, which returns
        // the order to the refused state.
        tapAfterPause(row(list, "仲裁中").findViewById(R.id.tv_right));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> joined(list).contains("卖家已拒绝"), 15000);
        assertEquals("REFUND_APPLY_FAIL", status(order));
        // In the refused state the same button cancels the refund, which restores the paid,
        // not-shipped status.
        tapAfterPause(row(list, "卖家已拒绝").findViewById(R.id.tv_right));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> "NOT_SHIPPED".equals(status(order)), 15000);
    }

    @Test
    public void addAnAddressAndChooseItForTheOrder() {
        ConfirmOrderActivity confirm = confirmOrder();
        waitFor(() -> joined(confirm).contains("科技园路1号"), 15000);
        tapAfterPause(confirm.findViewById(R.id.group_address));
        Intent pick = shadowOf(confirm).getNextStartedActivity();
        // intentFlag 1 opens the address list in pick mode, where tapping a row returns it.
        assertEquals(1, pick.getIntExtra("intentFlag", 0));
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        waitFor(() -> joined(list).contains("广东省深圳市南山区科技园路1号"), 15000);
        // The plus row opens the form that adds an address.
        list.findViewById(R.id.rl_address_plus).performClick();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((TextView) add.findViewById(R.id.et_name)).setText("老王");
        ((TextView) add.findViewById(R.id.et_phone)).setText("13900000009");
        ((TextView) add.findViewById(R.id.et_detail_address)).setText("长安街9号");
        // The region picker opens with a preset region, so confirming it without scrolling fills
        // the province, city and district.
        tapAfterPause(add.findViewById(R.id.group_shengshiqu));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("北京市北京市东城区", ((TextView) add.findViewById(R.id.tv_chooseAddress)).getText().toString());
        tapAfterPause(add.findViewById(R.id.tv_save));
        // Saving finishes the form; the list must then show the new address with its region.
        waitFor(add::isFinishing, 15000);
        waitFor(() -> joined(list).contains("北京市北京市东城区长安街9号"), 15000);
        // Tapping the new row in pick mode sets result code 2 with the chosen address.
        row(list, "老王").performClick();
        assertEquals(2, shadowOf(list).getResultCode());
        // receiveResult hands the captured request, code 2 and the list's result intent back to
        // the confirm page, as Android would.
        shadowOf(confirm).receiveResult(pick, 2, shadowOf(list).getResultIntent());
        assertTrue(joined(confirm).contains("老王"));
        assertTrue(joined(confirm).contains("北京市北京市东城区"));
    }

    @Test
    public void addressListSetsDefaultEditsAndDeletes() {
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        waitFor(() -> joined(list).contains("小明公司"), 15000);
        // tv_default makes this row the default; the backend then lists it first with the default
        // flag.
        row(list, "小明公司").findViewById(R.id.tv_default).performClick();
        waitFor(() -> defaultAddressName().equals("小明公司"), 15000);
        row(list, "小明公司").findViewById(R.id.tv_change).performClick();
        // tv_change opens the form prefilled with the row's data, which is checked before it is
        // edited.
        Intent edit = shadowOf(list).getNextStartedActivity();
        AddAddressActivity change = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        assertEquals("软件产业基地2栋", ((TextView) change.findViewById(R.id.et_detail_address)).getText().toString());
        ((TextView) change.findViewById(R.id.et_detail_address)).setText("软件产业基地3栋");
        tapAfterPause(change.findViewById(R.id.tv_save));
        waitFor(() -> joined(list).contains("广东省深圳市南山区软件产业基地3栋"), 15000);
        row(list, "小明公司").findViewById(R.id.tv_cancel).performClick();
        // The delete dialog's confirm text has a trailing space, and find matches the text
        // exactly.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定 ");
        waitFor(() -> !joined(list).contains("小明公司"), 15000);
        // Deleting the default address leaves the other one as the default.
        assertEquals("小明", defaultAddressName());
    }

    @Test
    public void addressFormRejectsMissingFieldsAndBadPhone() {
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.et_phone)).setText("13900000009");
        ((TextView) add.findViewById(R.id.et_detail_address)).setText("长安街9号");
        // The phone and street are set but not the name, so saving must be refused.
        tapAfterPause(add.findViewById(R.id.group_shengshiqu));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        tapAfterPause(add.findViewById(R.id.tv_save));
        // Each check returns before the page finishes, which the last assertion confirms.
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_name)).setText("老王");
        ((TextView) add.findViewById(R.id.et_phone)).setText("1390000");
        tapAfterPause(add.findViewById(R.id.tv_save));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void cancelAnOrderInItsDetailThenDeleteItFromTheList() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("skuId", "200013");
        params.put("productCount", 1);
        // The order is created but never sent to pay, so it starts unpaid and can be cancelled.
        MallData.Order order = seeded(ApiClientProvider.getBodyDisposable().creatOnePriceOrder(params).blockingFirst().data);
        OrderDetailActivity detail = detail(order);
        // The middle button reads cancel only once the unpaid detail has loaded.
        waitFor(() -> "取消订单".equals(((TextView) detail.findViewById(R.id.tv_click_middle)).getText().toString()), 15000);
        tapAfterPause(detail.findViewById(R.id.tv_click_middle));
        waitFor(detail::isFinishing, 15000);
        assertEquals("CANCEL", status(order));
        // Tab 0 is the list of all orders.
        OrderCenterActivity centre = orderCentre(0);
        RecyclerView orders = centre.findViewById(R.id.recyclerView);
        waitFor(() -> {
            // Rows outside the screen are not attached to the RecyclerView, so the loop scrolls
            // down until a delete button appears.
            orders.scrollBy(0, 400); // the closed orders are further down
            return joined(centre).contains("删除");
        }, 15000);
        // Counted just before the delete, so the wait below proves that one cancelled order was
        // removed.
        int cancelled = cancelledOrders();
        clickText(centre, "删除");
        // The delete click opens a dialog; the pause lets it show before its confirm text is
        // searched.
        pause();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        waitFor(() -> cancelledOrders() == cancelled - 1, 15000);
    }

    @Test
    public void cancelAndPayUnpaidOrdersFromTheList() {
        // The three orders are placed newest last; they are found below by product name, not by
        // position.
        MallData.Order auction = seeded(placeOrder("200005", "DAILY_AUCTION")); // the newest order is on top
        MallData.Order unpaid = seeded(placeOrder("200016", null));
        MallData.Order cancelled = seeded(placeOrder("200010", null));
        // Tab 1 holds the unpaid orders.
        OrderCenterActivity centre = orderCentre(1);
        tapAfterPause(orderRow(centre, 1, "商务长袖衬衫").findViewById(R.id.tv_left));
        // The dialog's left button is the one that cancels the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick(); // 取消订单
        waitFor(() -> "CANCEL".equals(status(cancelled)), 15000);
        tapAfterPause(orderRow(centre, 1, "不粘炒锅 32cm").findViewById(R.id.tv_right));
        android.app.Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.group_zhifubao).performClick();
        tapAfterPause(pay.findViewById(R.id.tv_pay));
        // The list reports the cancelled charge with its own toast text, different from the detail
        // page's.
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()), 15000); // the charge went to the billing stand-in
        assertEquals("UNPAY", status(unpaid));
        tapAfterPause(orderRow(centre, 1, "轻薄笔记本 14英寸").findViewById(R.id.tv_right)); // an auction order is paid on the confirm page
        Intent confirm = shadowOf(centre).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // flag 0 and the order id tell the confirm page to pay an existing order.
        assertEquals(0, confirm.getIntExtra("flag", -1));
        assertEquals(auction.id, confirm.getStringExtra("orderId"));
        // Tapping the row body, not a button, opens the order's detail.
        tapAfterPause(orderRow(centre, 1, "不粘炒锅 32cm"));
        assertEquals(OrderDetailActivity.class.getName(), nextStarted(centre));
    }

    @Test
    public void confirmReceiptOfAShippedOrderFromTheList() {
        MallData.Order order = seeded(placeOrder("200002", null));
        synchronized (backend.data()) {
            // A paid order sits under tab 2, where its left button applies for a refund.
            order.orderStatusEnum = "NOT_SHIPPED"; // paid
        }
        OrderCenterActivity paid = orderCentre(2);
        tapAfterPause(orderRow(paid, 2, "星河 X1 智能手机").findViewById(R.id.tv_left)); // 申请退款
        assertEquals(RefundActivity.class.getName(), nextStarted(paid));
        synchronized (backend.data()) {
            order.orderStatusEnum = "SHIPPED"; // the shop has sent it
        }
        // Tab 3 holds shipped orders: left shows logistics, right confirms receipt.
        OrderCenterActivity centre = orderCentre(3);
        tapAfterPause(orderRow(centre, 3, "星河 X1 智能手机").findViewById(R.id.tv_left));
        assertEquals(LogisticsInformationActivity.class.getName(), nextStarted(centre));
        tapAfterPause(orderRow(centre, 3, "星河 X1 智能手机").findViewById(R.id.tv_right));
        // The pause lets the confirm dialog show before its text is searched.
        pause();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        waitFor(() -> "UN_COMMENT".equals(status(order)), 15000);
        // Tab 4 holds received orders waiting for a review.
        OrderCenterActivity received = orderCentre(4);
        tapAfterPause(orderRow(received, 4, "星河 X1 智能手机").findViewById(R.id.tv_right)); // 评价商品
        assertEquals(CommentActivity.class.getName(), nextStarted(received));
        tapAfterPause(orderRow(received, 4, "星河 X1 智能手机").findViewById(R.id.tv_left)); // 退货
        Intent back = shadowOf(received).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("event_add", false)); // a return, not a refund
        synchronized (backend.data()) {
            order.orderStatusEnum = "REFUND_APPLY";
        }
        // An order in refund appears under tab 0, where its right button only views the detail.
        OrderCenterActivity all = orderCentre(0);
        tapAfterPause(orderRow(all, 0, "星河 X1 智能手机").findViewById(R.id.tv_right)); // 查看详情
        assertEquals(OrderDetailActivity.class.getName(), nextStarted(all));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp") // a phone-sized screen leaves room for the tracking lines
    public void shippedOrderShowsLogisticsConfirmReceiptThenReview() throws Exception {
        // Order 800004 is seeded as shipped with a tracking record.
        MallData.Order order = seeded("800004");
        OrderDetailActivity detail = detail(order);
        waitFor(() -> "确认收货".equals(((TextView) detail.findViewById(R.id.tv_click_right)).getText().toString()), 15000);
        // The middle button opens logistics; the detail screen stays open for the receipt
        // confirmation that follows.
        tapAfterPause(detail.findViewById(R.id.tv_click_middle));
        Intent track = shadowOf(detail).getNextStartedActivity();
        assertEquals(LogisticsInformationActivity.class.getName(), track.getComponent().getClassName());
        Activity logistics = Robolectric.buildActivity(LogisticsInformationActivity.class, track).setup().get();
        // The tracking number and the joined status lines must both be drawn, which needs the
        // taller screen this test sets.
        waitFor(() -> joined(logistics).contains("SF800004") && joined(logistics).contains("已签收|运输中"), 15000);
        tapAfterPause(detail.findViewById(R.id.tv_click_right));
        waitFor(() -> "UN_COMMENT".equals(status(order)), 15000);
        // A fresh detail activity loads the new status, which offers a review.
        OrderDetailActivity received = detail(order);
        waitFor(() -> "评价".equals(((TextView) received.findViewById(R.id.tv_click_middle)).getText().toString()), 15000);
        tapAfterPause(received.findViewById(R.id.tv_click_middle));
        Activity comment = Robolectric.buildActivity(CommentActivity.class, shadowOf(received).getNextStartedActivity()).setup().get();
        ((android.widget.RatingBar) comment.findViewById(R.id.rb_comment)).setRating(4);
        ((TextView) comment.findViewById(R.id.et_comment_content)).setText("很好用");
        // 188 is the request code the PictureSelector result answers on; pickedPhotos writes the
        // files it points to.
        deliverResult(comment, 188, pickedPhotos("review-photo"));
        tapAfterPause(comment.findViewById(R.id.tv_submit));
        waitFor(comment::isFinishing, 15000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("SUCCEED", status(order));
        // The review is read back through the app's own API client, the first entry of the
        // product's first page.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("spuId", "100009");
        params.put("pageNo", 1);
        params.put("pageSize", 10);
        com.drarotro.mall.bussness.bean.CommentListBean review = ApiClientProvider.getBodyDisposable().getCommentList(params).blockingFirst().data.get(0);
        assertEquals("很好用", review.getComment()); // the product's review list shows it, with the photo from the OSS stand-in
        // fetch downloads the stored picture, whose content is the bytes pickedPhotos wrote.
        assertEquals("review-photo-bytes", fetch(review.getPictures()));
    }

    @Test
    public void reviewWithoutTextOrPhotosIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("extra_id", "800005");
        Activity comment = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // No rating, text or photo was given, so the submit is refused with a toast.
        tapAfterPause(comment.findViewById(R.id.tv_submit));
        assertEquals("请添加评论内容或上传相关图片！", ShadowToast.getTextOfLatestToast());
        // The order id is looked up only after the tap, to check that the refused submit left its
        // status unchanged.
        assertEquals("UN_COMMENT", status(seeded("800005")));
    }

    @Test
    public void requestARefundWithAReasonAndAPhoto() throws Exception {
        MallData.Order order = seeded("800002");
        // event_add true opens the return form for a received order rather than a plain refund.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class).putExtra("extra_id", order.id).putExtra("event_add", true);
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
        // The commodity name shows that the order has loaded before the form is filled.
        waitFor(() -> ((TextView) refund.findViewById(R.id.tv_commodity_name)).getText().length() > 0, 15000);
        ((TextView) refund.findViewById(R.id.et_remark)).setText("不想要了");
        deliverResult(refund, 188, pickedPhotos("blurry-photo", "refund-photo"));
        RecyclerView photos = refund.findViewById(R.id.rv_refund);
        // Two picked photos give three children in the photo grid.
        waitFor(() -> photos.getChildCount() == 3, 15000);
        tapAfterPause(photos.getChildAt(0)); // the first photo opens in the viewer, where it is deleted
        // The viewer is started for a result, so its request code and intent are kept.
        org.robolectric.shadows.ShadowActivity.IntentForResult view = shadowOf(refund).getNextStartedActivityForResult();
        assertEquals(10, view.requestCode);
        // The intent is parcelled first, as Android does between screens, so the viewer gets its
        // own copy of the list.
        PlusImageActivity viewer = Robolectric.buildActivity(PlusImageActivity.class, parcelled(view.intent)).setup().get();
        // The counter reads position over total, here the first of two photos.
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.position_tv)).getText().toString());
        tapAfterPause(viewer.findViewById(R.id.delete_tv));
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.position_tv)).getText().toString());
        tapAfterPause(viewer.findViewById(R.id.back_iv));
        // Leaving the viewer sets result code 11, whose intent carries the shortened list back to
        // the refund page.
        assertEquals(11, shadowOf(viewer).getResultCode());
        shadowOf(refund).receiveResult(view.intent, 11, parcelled(shadowOf(viewer).getResultIntent()));
        // One photo fewer leaves two children in the grid.
        waitFor(() -> photos.getChildCount() == 2, 15000);
        tapAfterPause(refund.findViewById(R.id.tv_refund));
        waitFor(() -> "REFUND_APPLY".equals(status(order)), 15000);
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("orderId", order.id);
        String pictures = ApiClientProvider.getBodyDisposable().getOderInfo(params).blockingFirst().data.getDetailVoList().get(0).getPictures();
        // Only the photo kept, the second one picked, must have been uploaded and stored on the
        // order.
        assertEquals("refund-photo-bytes", fetch(pictures)); // the photo left went to the OSS stand-in
    }

    @Test
    public void deletingTheLastOfTwoPhotosInTheViewerShowsTheOneLeft() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlusImageActivity.class)
                .putStringArrayListExtra("img_list", new java.util.ArrayList<>(java.util.Arrays.asList("first.jpg", "second.jpg"))).putExtra("position", 1);
        PlusImageActivity viewer = Robolectric.buildActivity(PlusImageActivity.class, intent).setup().get();
        tapAfterPause(viewer.findViewById(R.id.delete_tv)); // the pager moved back before it learnt of the shorter list, and threw
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.position_tv)).getText().toString());
    }

    @Test
    public void sendTheReturnParcelWithACourierChosenFromTheList() {
        MallData.Order order = seeded("800006");
        synchronized (backend.data()) {
            // With the return accepted, the form shows the return address and asks for courier and
            // tracking number.
            order.orderStatusEnum = "REFUND_APPLY_SUCCESS"; // the shop has accepted the return
        }
        // extra_type true opens the form in its shipping stage.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class).putExtra("extra_id", order.id).putExtra("extra_type", true);
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
        waitFor(() -> joined(refund).contains("退货仓1号"), 15000);
        tapAfterPause(refund.findViewById(R.id.group_express_company));
        Intent pick = shadowOf(refund).getNextStartedActivity();
        Activity couriers = Robolectric.buildActivity(ExpressCompanyActivity.class, pick).setup().get();
        waitFor(() -> joined(couriers).contains("顺丰速运"), 15000);
        // The courier name is matched without needing a listener; the loop below climbs to its
        // clickable row.
        View name = find(couriers.getWindow().getDecorView(), "顺丰速运", false);
        while (!name.hasOnClickListeners()) name = (View) name.getParent();
        name.performClick();
        // The courier page's result code and intent are handed back to the refund page as it would
        // receive them.
        shadowOf(refund).receiveResult(pick, shadowOf(couriers).getResultCode(), shadowOf(couriers).getResultIntent());
        assertEquals("顺丰速运", ((TextView) refund.findViewById(R.id.tv_express_company)).getText().toString());
        ((TextView) refund.findViewById(R.id.et_tv_express_code)).setText("ZT123456");
        tapAfterPause(refund.findViewById(R.id.tv_refund));
        waitFor(() -> "REFUND_EXPRESS".equals(status(order)), 15000);
    }

    @Test
    public void courierListOffersTheLastCompanyToo() {
        Activity couriers = Robolectric.buildActivity(ExpressCompanyActivity.class).setup().get();
        // Only the last name is checked, which fails if the list drops its final entry.
        waitFor(() -> joined(couriers).contains("京东物流"), 15000); // the last company the backend lists
    }

    @Test
    public void afterSalesListShowsRefunds() {
        Activity list = Robolectric.buildActivity(AfterSalesListActivity.class).setup().get();
        waitFor(() -> joined(list).contains("退款¥"), 15000);
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // extra_type true opens the order detail in its after-sales form.
        assertTrue(open.getBooleanExtra("extra_type", false)); // the after-sales view of the order
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_order_code)).getText().length() > 0, 15000);
        // That form hides the shipping block.
        assertEquals(View.GONE, detail.findViewById(R.id.group_express).getVisibility());
        // ll_shop opens customer service for the order.
        detail.findViewById(R.id.ll_shop).performClick();
        assertEquals(CustomServiceActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void arbitratedReturnOffersToShipTheGoodsBack() {
        // A fresh user keeps this test's after-sales list free of the seeded user's refunds.
        long userId = AppTestSupport.register("13900002501", null);
        logIn("13900002501");
        MallData.Order shipped = seeded("800004");
        // The new order copies the seeded shipped order's merchant, SKU and price but belongs to
        // the new user.
        MallData.Order order = new MallData.Order(); // a shipped order of its own
        synchronized (backend.data()) {
            order.id = "802501";
            order.userId = userId;
            order.merchantId = shipped.merchantId;
            order.orderStatusEnum = "SHIPPED";
            order.boughtType = "GOODS";
            order.createTime = System.currentTimeMillis();
            MallData.OrderItem item = new MallData.OrderItem();
            item.skuId = shipped.items.get(0).skuId;
            item.quality = 1;
            item.price = shipped.items.get(0).price;
            order.items.add(item);
            backend.data().orders.add(order);
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("orderId", order.id);
        params.put("refundStatus", "REFUND_APPLY");
        // The refund is requested through the API before the status is moved to arbitration
        // success.
        assertTrue(ApiClientProvider.getBodyDisposable().refund(params).blockingFirst().success);
        synchronized (backend.data()) {
            order.orderStatusEnum = "ARBITRATE_SUCCESS"; // arbitration found for the buyer, who sends the goods back
        }
        Activity list = Robolectric.buildActivity(AfterSalesListActivity.class).setup().get();
        waitFor(() -> joined(list).contains("仲裁成功"), 15000);
        // tv_middle is the row's ship button, shown only in this state.
        TextView ship = row(list, "仲裁成功").findViewById(R.id.tv_middle);
        assertEquals(View.VISIBLE, ship.getVisibility());
        assertEquals("发货", ship.getText().toString());
    }

    @Test
    public void payWithoutAddressAsksForOne() {
        // Logging in again replaces setUp's session with a user that has no saved address.
        logIn("13800000002"); // has no address
        ConfirmOrderActivity confirm = confirmOrder();
        // Without an address the confirm page shows the add-address entry instead.
        waitFor(() -> confirm.findViewById(R.id.tv_add_address).getVisibility() == View.VISIBLE, 15000);
        tapAfterPause(confirm.findViewById(R.id.tv_pay));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------------------------- helpers

    /** The PictureSelector result (request 188) of compressed photos, written to the cache as NAME.jpg. */
    private static Intent pickedPhotos(String... names) throws Exception {
        // Each name becomes a file NAME.jpg in the app cache holding the text NAME-bytes, so later
        // downloads can be checked against it.
        java.util.ArrayList<LocalMedia> picked = new java.util.ArrayList<>();
        for (String name : names) {
            java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
            java.nio.file.Files.write(photo.toPath(), (name + "-bytes").getBytes("UTF-8"));
            LocalMedia media = new LocalMedia();
            // Marked compressed with its path, as the picker's result would hold.
            media.setCompressed(true);
            media.setCompressPath(photo.getPath());
            picked.add(media);
        }
        // Wraps the list in the result intent the picker returns.
        return PictureSelector.putIntentResult(picked);
    }

    /** The content at an uploaded photo's (https) address on the OSS stand-in. */
    private static String fetch(String url) throws Exception {
        // The stored address is https; the scheme is swapped to http before the stream is opened.
        // The \A delimiter makes next() return the whole body, and an empty body throws.
        try (java.io.InputStream in = new java.net.URL(url.replaceFirst("^https:", "http:")).openStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The copy a screen receives: Android parcels intents between activities. */
    private static Intent parcelled(Intent intent) {
        // Writing and then reading back from the start (setDataPosition(0)) yields a separate
        // Intent with the same extras; recycle returns the parcel to its pool.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The order with this id (seeded or placed). */
    private MallData.Order seeded(String id) {
        // Searched under the backend lock; fails the test at once when no order has this id.
        synchronized (backend.data()) {
            for (MallData.Order order : backend.data().orders) {
                if (order.id.equals(id)) return order;
            }
        }
        throw new AssertionError("no order " + id);
    }

    private OrderDetailActivity detail(MallData.Order order) {
        // extra_id is the only extra the detail needs to load the order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("extra_id", order.id);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    /**
     * Counts cancelled orders of user 10001 under the lock; used to prove that exactly one was
     * deleted.
     */
    private int cancelledOrders() {
        int count = 0;
        synchronized (backend.data()) {
            for (MallData.Order order : backend.data().orders) {
                if (order.userId == 10001 && "CANCEL".equals(order.orderStatusEnum)) count++;
            }
        }
        return count;
    }

    /**
     * Waits 900 ms, past the 800 ms tap guard and long enough for a dialog to show; an interrupt
     * fails the test.
     */
    private static void pause() {
        try {
            Thread.sleep(900);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The list row (RecyclerView child) that shows the given text. */
    private static View row(Activity activity, String text) {
        // Fails the test when no attached row holds the text.
        View row = row((RecyclerView) activity.findViewById(R.id.recyclerView), text);
        if (row == null) throw new AssertionError("no row reads " + text);
        return row;
    }

    /**
     * Only children attached to the RecyclerView are searched; rows scrolled out of view are not
     * found. Returns the first row holding a TextView with exactly this text, or null.
     */
    private static View row(RecyclerView recycler, String text) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            java.util.List<String> texts = new java.util.ArrayList<>();
            collectTexts(child, texts);
            if (texts.contains(text)) return child;
        }
        return null;
    }

    /** The row of the order centre's list at TAB that shows the product NAME, once loaded. */
    private static View orderRow(OrderCenterActivity centre, int tab, String name) {
        // The array lets the polled lambda keep the row it found.
        View[] found = new View[1];
        waitFor(() -> {
            // Every fragment whose extra_lable argument equals the tab is checked; the last one
            // checked decides the result.
            for (Fragment fragment : centre.getSupportFragmentManager().getFragments()) {
                if (fragment.getArguments().getInt("extra_lable") == tab) found[0] = row((RecyclerView) fragment.getView().findViewById(R.id.recyclerView), name);
            }
            return found[0] != null;
        }, 15000);
        // Fails with the product name if the wait ended without a row.
        if (found[0] == null) throw new AssertionError("no row reads " + name);
        return found[0];
    }

    /** An order placed through the app's API client and sent to pay with the default address, left unpaid when the billing answers cancel (as ConfirmOrderActivity does). */
    private static String placeOrder(String skuId, String boughtType) {
        // A one-item order of this SKU, with a bought type only when one is given.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("skuId", skuId);
        params.put("productCount", 1);
        if (boughtType != null) params.put("boughtType", boughtType);
        // The new order's id is the response data.
        String id = ApiClientProvider.getBodyDisposable().creatOnePriceOrder(params).blockingFirst().data;
        // The map is reused for the pay request, so the order fields are cleared first.
        params.clear();
        params.put("orderId", id);
        params.put("paymentMethod", "WEIXIN");
        // The first address the user lists is used; the response is ignored, and the order stays
        // unpaid.
        params.put("userExpressId", com.drarotro.mall.api.HttpsRetrofitManager.getHttpsApiObj().getAddressList(new Object()).blockingFirst().data.get(0).getId());
        ApiClientProvider.getBodyDisposable().payOrder(params).blockingFirst();
        return id;
    }

    private static String nextStarted(Activity activity) {
        // Consumes the next started intent; returns its class name, or null when nothing was
        // started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Depth first, it adds the text of every TextView in order, visible or not.
     */
    private static void collectTexts(View view, java.util.List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * The default address is the first in the list when its flag is set; otherwise, or when the
     * list is empty, the empty name is returned.
     */
    private String defaultAddressName() {
        java.util.List<com.drarotro.mall.bussness.bean.AddressListBean> list = com.drarotro.mall.api.HttpsRetrofitManager.getHttpsApiObj().getAddressList(new Object()).blockingFirst().data;
        return list.isEmpty() || !list.get(0).isDefaultAddress() ? "" : list.get(0).getUserName();
    }

    /** A three-free-one order of five bags at the group price the product page shows. */
    private ConfirmOrderActivity confirmOrder() {
        // flag 8 with 6900 cents and five bags: 5 × 69 = ¥345 before coupons.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("shopName", "良品食铺").putExtra("commodityName", "每日坚果 30袋").putExtra("imgUrl", "sku/200012.png")
                .putExtra("salePrice", 6900L).putExtra("amount", 5).putExtra("skuId", "200012")
                .putExtra("spuId", "100008").putExtra("flag", 8);
        return Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
    }

    private OrderCenterActivity orderCentre(int tab) {
        // extra_flag picks the tab: 0 all, 1 unpaid, 2 paid, 3 shipped, 4 received.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCenterActivity.class).putExtra("extra_flag", tab);
        return Robolectric.buildActivity(OrderCenterActivity.class, intent).setup().get();
    }

    private void deliverResult(Activity activity, int requestCode, Intent data) {
        try {
            // onActivityResult is protected, so it is found on Activity and made accessible;
            // invoke still runs the screen's override, always with RESULT_OK.
            java.lang.reflect.Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, Activity.RESULT_OK, data);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private MallData.Order waitForNewOrder(String boughtType) {
        // One millisecond earlier, so an order created within the same millisecond still passes
        // the strict createTime check.
        long started = System.currentTimeMillis() - 1;
        MallData.Order[] found = new MallData.Order[1];
        // Polls under the lock for user 10001's orders of this bought type created after the
        // start; if several match, the last one in list order is kept.
        waitFor(() -> {
            synchronized (backend.data()) {
                for (MallData.Order order : backend.data().orders) {
                    if (order.userId == 10001 && boughtType.equals(order.boughtType) && order.createTime > started) {
                        found[0] = order;
                    }
                }
            }
            return found[0] != null;
        }, 15000);
        return found[0];
    }

    /**
     * Counts user 10001's coupons marked USED, read under the lock.
     */
    private int usedCoupons() {
        int used = 0;
        synchronized (backend.data()) {
            for (MallData.UserCoupon coupon : backend.data().userCoupons) {
                if (coupon.userId == 10001 && "USED".equals(coupon.status)) used++;
            }
        }
        return used;
    }

    /**
     * The status is read under the lock, since the backend may change it while tests poll.
     */
    private String status(MallData.Order order) {
        synchronized (backend.data()) {
            return order.orderStatusEnum;
        }
    }



    /**
     * Searches the whole window from its decor view.
     */
    private static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Fails the test when no visible, clickable view shows the text.
     */
    private static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view reads " + text);
        view.performClick();
    }

    /**
     * Requires a click listener on the matched view.
     */
    private static View find(View view, String text) {
        return find(view, text, true);
    }

    /**
     * A view that is not visible cuts off its whole subtree. The match is depth first on exact
     * text, and when clickable is set the TextView itself must have a listener.
     */
    private static View find(View view, String text, boolean clickable) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && (!clickable || view.hasOnClickListeners())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, clickable);
                if (found != null) return found;
            }
        }
        return null;
    }



    /** Keeps the EventMessages the app posts. */
    public static class Posted {
        /**
         * Filled in posting order; tests read it by index.
         */
        final java.util.List<EventMessage> messages = new java.util.ArrayList<>();

        /**
         * EventBus calls this for each EventMessage posted while the instance is registered.
         */
        @Subscribe
        public void on(EventMessage message) {
            messages.add(message);
        }
    }

    /** The screens ignore a tap within 800 ms of the last one (CommonUtils.isFastDoubleClick). */
    private static void tapAfterPause(View view) {
        try {
            // 900 ms is past the 800 ms window, so the click below is never dropped as a double
            // tap; an interrupt fails the test.
            Thread.sleep(900);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }
}
