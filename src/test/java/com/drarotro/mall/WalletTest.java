/*
 * Robolectric tests for the wallet screens, run against the in-process backend from
 * AppTestSupport. They cover red packets and their withdrawal dialog, the red packet detail tabs,
 * income, the balance screen with its help dialogs, the invite screen, coupons and the balance
 * description. setUp fetches the backend and resets the app's static state. Most tests then log in
 * as 13800000001 (shown as 小明) or 13800000002, whose seeded amounts and records the assertions
 * expect. Screens are built in turn from the Intent the last one started, and background loads are
 * awaited with waitFor. The helpers read texts out of view trees with collect, find list rows with
 * clickRow, and space clicks past the screens' double-click guard with tap.
 */
package com.drarotro.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.activity.CashResultActivity;
import com.drarotro.mall.activity.InviteFriendsActivity;
import com.drarotro.mall.ui.activity.webview.WebWithTileActivity;
import android.widget.PopupWindow;
import com.drarotro.mall.activity.MainActivity;
import com.drarotro.mall.activity.MyBalanceDescribeActivity;
import com.drarotro.mall.activity.MyIncomeActivity;
import com.drarotro.mall.activity.MyMoneyActivity;
import com.drarotro.mall.ui.activity.usercart.CashApplyResultActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.drarotro.mall.activity.RedPackDetailsActivity;
import com.drarotro.mall.activity.WithdrawalRecordActivity;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.usercart.LoginBean;
import com.drarotro.mall.bussness.bean.RulesBean;
import com.drarotro.mall.bussness.utils.JsonUtils;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.widget.MoneyEditText;
import com.drarotro.mall.widget.X5WebView;
import com.drarotro.mall.widget.dialog.WithdrawalDescDialog;
import com.drarotro.mall.standin.MallBackend;
import com.drarotro.mall.standin.MallData;
import com.drarotro.mall.ui.activitynew.commodity.CouponGoodsActivity;
import com.drarotro.mall.ui.activitynew.mine.MyCouponActivity;
import com.drarotro.mall.ui.activitynew.mine.MyRedPackActivity;
import com.drarotro.mall.ui.activitynew.mine.RedEnvelopeDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import static com.drarotro.mall.AppTestSupport.logIn;
import static com.drarotro.mall.AppTestSupport.joined;
import static com.drarotro.mall.AppTestSupport.nextStarted;
import static com.drarotro.mall.AppTestSupport.visibleTexts;
import static com.drarotro.mall.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Kept for the one test that edits the backend's data directly, under the data object's lock.
     */
    private MallBackend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        AppTestSupport.resetAppStatics();
    }




    /** Opens 小明's red packets and, once the balance shows, the withdrawal dialog. */
    private Dialog openWithdrawDialog(MyRedPackActivity redPack) {
        // The click happens only once the 可提现 label is shown, that is, after the red packet data
        // has loaded.
        waitFor(() -> joined(redPack).contains("可提现"), 15000);
        redPack.findViewById(R.id.tv_handle_cash).performClick();
        // A dialog counts only when it is showing and holds the amount field, so another dialog
        // shown meanwhile is not taken for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edt_input_amount) != null, 10000);
        return ShadowDialog.getLatestDialog();
    }

    /** Scrolls the list to the row that shows this text and clicks it. */
    private static void clickRow(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Scrolling only requests a layout. Measuring and laying out the list right away at
            // its own current size binds the row, so findViewHolderForAdapterPosition can return
            // it.
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            // Still null if the row was not bound, and then the row is skipped.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            List<String> texts = new ArrayList<>();
            if (row != null) {
                collect(row.itemView, texts);
            }
            // A match needs a TextView in the row to show exactly this text, not merely to contain
            // it.
            if (texts.contains(text)) {
                row.itemView.performClick();
                return;
            }
        }
        // Reached only after every position has been tried.
        throw new AssertionError("no row shows " + text);
    }

    /** The texts of one tab page of the red packet details. */
    private static String page(ViewPager pager, int tab) {
        List<String> texts = new ArrayList<>();
        // Reads only the fragment the adapter's getItem gives for this tab and joins its texts
        // with |, so a check on one tab does not see the others.
        collect(((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView(), texts);
        return String.join("|", texts);
    }

    /**
     * Walks depth first, parent before children. Each TextView, EditText included, adds its text,
     * and each ViewGroup is walked child by child.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void homeFloatingRedPacketOpensMyRedPacks() {
        logIn("13800000001");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        waitFor(() -> main.findViewById(R.id.iv_red_package) != null, 15000);
        main.findViewById(R.id.iv_red_package).performClick();
        Intent next;
        // Skips any other screens started before the red packet list.
        do {
            next = nextStarted();
        } while (!MyRedPackActivity.class.getName().equals(next.getComponent().getClassName()));
        MyRedPackActivity redPack = Robolectric.buildActivity(MyRedPackActivity.class, next).setup().get();
        waitFor(() -> joined(redPack).contains("老带新领红包") && joined(redPack).contains("可提现"), 15000);
        // Takes home through pause, stop and destroy so its lifecycle ends within the test.
        home.pause().stop().destroy();
    }

    @Test
    public void withdrawFromRedPacksOpensResultAndShowsInRecords() {
        logIn("13800000001");
        MyRedPackActivity redPack = Robolectric.buildActivity(MyRedPackActivity.class).setup().get();
        waitFor(() -> joined(redPack).contains("¥128"), 15000);
        Dialog dialog = openWithdrawDialog(redPack);
        assertTrue(joined(redPack).contains("可提现金额 ¥128"));
        View cash = dialog.findViewById(R.id.tv_handle_cash);
        // Raw touch events reach the confirm button while no amount is typed. After a second of
        // main looper time, the dialog must still be open and no screen started.
        long now = SystemClock.uptimeMillis();
        cash.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        cash.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) dialog.findViewById(R.id.edt_input_amount)).setText("20");
        // With 20 typed, the same button now submits.
        dialog.findViewById(R.id.tv_handle_cash).performClick();

        Intent result = nextStarted();
        assertEquals(CashResultActivity.class.getName(), result.getComponent().getClassName());
        // 128 − 20 = 108.
        waitFor(() -> joined(redPack).contains("¥108"), 10000);
        Activity cashResult = Robolectric.buildActivity(CashResultActivity.class, result).setup().get();
        assertTrue(joined(cashResult), joined(cashResult).contains("¥20"));

        redPack.findViewById(R.id.tv_cash).performClick();
        Activity records = Robolectric.buildActivity(WithdrawalRecordActivity.class, nextStarted()).setup().get();
        waitFor(() -> joined(records).contains("提现中"), 10000);
        assertTrue(joined(records).contains("已到账"));
    }

    @Test
    public void refusedWithdrawalShowsTheBackendMessageInTheDialog() {
        logIn("13800000001");
        MyRedPackActivity redPack = Robolectric.buildActivity(MyRedPackActivity.class).setup().get();
        Dialog dialog = openWithdrawDialog(redPack);
        ((EditText) dialog.findViewById(R.id.edt_input_amount)).setText("5");
        dialog.findViewById(R.id.tv_handle_cash).performClick();
        TextView err = dialog.findViewById(R.id.tv_err_msg);
        waitFor(() -> err.getText().toString().contains("不能低于10.00元"), 10000);
        assertTrue(dialog.isShowing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withdrawButtonTakesOnlyAPositiveAmountWithinTheBalance() {
        logIn("13800000001");
        MyRedPackActivity redPack = Robolectric.buildActivity(MyRedPackActivity.class).setup().get();
        Dialog dialog = openWithdrawDialog(redPack);
        EditText amount = dialog.findViewById(R.id.edt_input_amount);
        TextView button = dialog.findViewById(R.id.tv_handle_cash);
        // 1000 exceeds 128.
        amount.setText("1000");
        assertFalse(button.isEnabled());
        amount.setText("12");
        assertTrue(button.isEnabled());
        amount.setText("");
        assertFalse(button.isEnabled());
        amount.setText("0");
        assertFalse(button.isEnabled());
        // Non-numeric input is rejected whole: the field ends up empty, not 12.
        amount.setText("12a");
        assertEquals("", amount.getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void typingOverASelectedAmountReplacesIt() {
        // Built directly with no attributes; no activity or login is needed.
        EditText amount = new MoneyEditText(RuntimeEnvironment.getApplication(), null);
        amount.setText("12");
        amount.getText().replace(0, 2, "5");
        assertEquals("5", amount.getText().toString());
    }

    @Test
    public void ruleLinkShowsTheWithdrawalRulesPage() {
        logIn("13800000001");
        // The rules are fetched from the backend's no-token API and cached through CommonDao
        // before the screen opens, so the cache holds them when the rule dialog is shown.
        List<RulesBean> rules = ApiClientProvider.getNoTokenDisposable().getRules(new TreeMap<>()).blockingFirst().data;
        CommonDao.getInstance().saveRules(JsonUtils.GsonString(rules));
        MyRedPackActivity redPack = Robolectric.buildActivity(MyRedPackActivity.class).setup().get();
        waitFor(() -> joined(redPack).contains("可提现"), 15000);
        redPack.findViewById(R.id.tv_rule).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WithdrawalDescDialog && dialog.isShowing());
        X5WebView web = dialog.findViewById(R.id.web_desc_content);
        // The URL is also the failure message, so a wrong page is shown in the report.
        assertTrue(String.valueOf(web.getUrl()), String.valueOf(web.getUrl()).endsWith("article/USER_AMOUNT_EXPLAIN.html"));
    }

    @Test
    public void redPackTabsFilterByStatusAndOpenADetail() {
        logIn("13800000001");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RedEnvelopeDetailsActivity.class).putExtra("extra_flag", 1);
        Activity details = Robolectric.buildActivity(RedEnvelopeDetailsActivity.class, start).setup().get();
        ViewPager pager = details.findViewById(R.id.viewPager);
        waitFor(() -> page(pager, 1).contains("邀请新人"), 15000);
        String credited = page(pager, 1);
        assertTrue(credited, credited.contains("加价被超越") && !credited.contains("抢购红包") && !credited.contains("好友下单"));
        // Switched without smooth scrolling so the page is selected at once.
        pager.setCurrentItem(3, false);
        waitFor(() -> page(pager, 3).contains("抢购红包"), 10000);
        assertFalse(page(pager, 3).contains("邀请新人"));

        // Goes back to tab 1's list to open the row.
        clickRow(((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView), "邀请新人");
        Activity detail = Robolectric.buildActivity(RedPackDetailsActivity.class, nextStarted()).setup().get();
        waitFor(() -> joined(detail).contains("小红"), 10000);
        assertTrue(joined(detail), joined(detail).contains("50"));
    }

    @Test
    public void redPackDetailOfAnotherUsersPacketIsRefused() {
        logIn("13800000002");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RedPackDetailsActivity.class)
                .putExtra("extra_id", "900000").putExtra("extra_type", "INVITE_NEW");
        Activity detail = Robolectric.buildActivity(RedPackDetailsActivity.class, start).setup().get();
        waitFor(() -> "红包不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void incomeListShowsThePacketsNotTakenBack() {
        logIn("13800000001");
        Activity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        waitFor(() -> joined(income).contains("加价被超越"), 15000);
        String shown = joined(income);
        assertTrue(shown, shown.contains("+60") && shown.contains("+8") && !shown.contains("抢购红包"));
    }

    @Test
    public void myMoneyWithdrawsTheWholeBalanceToTheApplyResult() {
        logIn("13800000002");
        Activity money = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
        waitFor(() -> joined(money).contains("手续费 0.01"), 15000);
        money.findViewById(R.id.tv_withdrawal).performClick();
        Intent applied = nextStarted();
        assertEquals(CashApplyResultActivity.class.getName(), applied.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(CashApplyResultActivity.class, applied).setup().get();
        assertTrue(joined(result), joined(result).contains("¥15"));
        assertTrue(money.isFinishing());
    }

    /** The screens ignore a second tap within 800 ms (CommonUtils.isFastDoubleClick). */
    private static void tap(View view) {
        // 850 ms is 50 more than the 800 ms window. Because the wait starts after the previous
        // click has returned, consecutive taps are at least that far apart; waitFor polls the
        // clock for up to 5 s.
        long until = System.currentTimeMillis() + 850;
        waitFor(() -> System.currentTimeMillis() > until, 5000);
        view.performClick();
    }

    private static String latestDialogTexts() {
        List<String> texts = new ArrayList<>();
        // Reads the latest dialog's whole decor view, so titles and body texts all count.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return String.join("|", texts);
    }

    @Test
    public void myMoneyExplainsItsAmountsAndLinksTheHelpAndRecords() {
        logIn("13800000002");
        List<RulesBean> rules = ApiClientProvider.getNoTokenDisposable().getRules(new TreeMap<>()).blockingFirst().data;
        CommonDao.getInstance().saveRules(JsonUtils.GsonString(rules));
        Activity money = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
        tap(money.findViewById(R.id.tv_balance));
        assertTrue(latestDialogTexts().contains("余额可用于购物抵扣和提现。"));
        // The first dialog is closed by its own close button, and the next two are dismissed
        // directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        tap(money.findViewById(R.id.group_dongjie));
        assertTrue(latestDialogTexts().contains("冻结中红包说明"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(money.findViewById(R.id.ll_shixiao));
        assertTrue(latestDialogTexts().contains("失效红包说明"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(money.findViewById(R.id.iv_describe));
        Intent help = nextStarted();
        assertEquals(WebWithTileActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("extra_url"), help.getStringExtra("extra_url").endsWith("/article/USER_AMOUNT_EXPLAIN.html"));
        tap(money.findViewById(R.id.tv_Withdrawal_record));
        assertEquals(WithdrawalRecordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void inviteHelpPopupAndTheWayToWithdraw() {
        logIn("13800000001");
        Activity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        waitFor(() -> joined(invite).contains("小红"), 15000);
        tap(invite.findViewById(R.id.group_help));
        // The popup comes from the shadow application's latest PopupWindow, not from the dialog
        // list.
        PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(help.isShowing());
        List<String> texts = new ArrayList<>();
        collect(help.getContentView(), texts);
        assertTrue(texts.contains("帮助说明"));
        help.getContentView().findViewById(R.id.iv_close).performClick();
        assertFalse(help.isShowing());
        tap(invite.findViewById(R.id.group_to_withdrawal));
        Intent next;
        do {
            next = nextStarted();
        } while (!MyRedPackActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void myCouponsRouteByStateAndSceneToTheCouponGoods() {
        logIn("13800000001");
        Activity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        waitFor(() -> joined(coupons).contains("全场满减券"), 15000);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        clickRow(list, "新人无门槛券");
        assertEquals(coupons.getString(R.string.coupon_can_not_use), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        clickRow(list, "全场满减券");
        Intent goods = nextStarted();
        assertEquals(CouponGoodsActivity.class.getName(), goods.getComponent().getClassName());
        Activity goodsPage = Robolectric.buildActivity(CouponGoodsActivity.class, goods).setup().get();
        waitFor(() -> joined(goodsPage).contains("星河 X1 智能手机"), 15000);
        assertTrue(joined(goodsPage), joined(goodsPage).contains("满299"));
    }

    @Test
    public void couponEndingWithinADayIsMarkedDueToday() {
        long userId = AppTestSupport.register("13900002602", null);
        logIn("13900002602");
        long now = System.currentTimeMillis();
        synchronized (backend.data()) {
            for (MallData.UserCoupon coupon : backend.data().userCoupons) {
                if (coupon.userId == userId) { // given six and a half days ago, valid for seven
                    coupon.createTime = coupon.startTime = now - 6 * MallData.DAY - 12 * MallData.HOUR;
                    // Ending 12 hours ahead keeps the coupon valid, with under one day left.
                    coupon.endTime = now + 12 * MallData.HOUR;
                }
            }
        }
        Activity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        waitFor(() -> joined(coupons).contains("新人无门槛券"), 15000);
        assertTrue(joined(coupons), joined(coupons).contains(coupons.getString(R.string.expired_today)));
    }

    @Test
    public void balanceDescriptionShowsItsTextAndGoesBack() {
        Activity describe = Robolectric.buildActivity(MyBalanceDescribeActivity.class).setup().get();
        assertTrue(joined(describe).contains(describe.getString(R.string.wallet_balance_describe_text)));
        describe.findViewById(R.id.group_back).performClick();
        assertTrue(describe.isFinishing());
    }
}
