package com.drarotro.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.activity.AfterSalesListActivity;
import com.drarotro.mall.activity.ConfirmOrderActivity;
import com.drarotro.mall.activity.MainActivity;
import com.drarotro.mall.activity.OrderCenterActivity;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.usercart.LoginBean;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.standin.MallBackend;
import com.drarotro.mall.standin.MallData;
import com.drarotro.mall.ui.activitynew.mine.pay.PaySuccessNewActivity;
import com.drarotro.mall.ui.fragment.OrderListFragment;
import com.pingplusplus.android.Pingpp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeMap;

import static com.drarotro.mall.AppTestSupport.visibleTexts;
import static com.drarotro.mall.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    private MallBackend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        AppTestSupport.resetAppStatics();
        logIn("13800000001");
    }

    @Test
    public void mineCountOpensOrderCentreAtThatTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_user).performClick();
        waitFor(() -> joined(main).contains("小明") && main.findViewById(R.id.tv_un_pay) != null, 15000);
        main.findViewById(R.id.tv_un_pay).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderCenterActivity.class.getName(), started.getComponent().getClassName());
        OrderCenterActivity centre = Robolectric.buildActivity(OrderCenterActivity.class, started).setup().get();
        waitFor(() -> joined(centre).contains("等待买家付款"), 15000);
        assertTrue(joined(centre).contains("待付款"));
    }

    @Test
    public void confirmOrderWithCouponStaysUnpaidWhenPaymentIsCancelled() {
        ConfirmOrderActivity confirm = confirmOrder();
        waitFor(() -> joined(confirm).contains("科技园路1号") && joined(confirm).contains("已为你选择最大优惠 -¥30"), 15000);
        int used = usedCoupons();
        tapAfterPause(confirm.findViewById(R.id.tv_pay));
        MallData.Order order = waitForNewOrder();
        waitFor(() -> usedCoupons() == used + 1, 15000);
        synchronized (backend.data()) {
            assertEquals("UNPAY", order.orderStatusEnum);
        }
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void afterSalesListShowsRefunds() {
        Activity list = Robolectric.buildActivity(AfterSalesListActivity.class).setup().get();
        waitFor(() -> joined(list).contains("退款¥"), 15000);
    }

    @Test
    public void payWithoutAddressAsksForOne() {
        logIn("13800000002"); // has no address
        ConfirmOrderActivity confirm = confirmOrder();
        waitFor(() -> confirm.findViewById(R.id.tv_add_address).getVisibility() == View.VISIBLE, 15000);
        tapAfterPause(confirm.findViewById(R.id.tv_pay));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------------------------- helpers

    private ConfirmOrderActivity confirmOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("shopName", "星河旗舰店").putExtra("commodityName", "星河 X1 智能手机")
                .putExtra("salePrice", 329900L).putExtra("amount", 1).putExtra("skuId", "200001")
                .putExtra("spuId", "100001").putExtra("flag", 8);
        return Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
    }

    private OrderCenterActivity orderCentre(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCenterActivity.class).putExtra("extra_flag", tab);
        return Robolectric.buildActivity(OrderCenterActivity.class, intent).setup().get();
    }

    private void deliverPayResult(Activity activity, Intent data) {
        try {
            java.lang.reflect.Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, Pingpp.REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private MallData.Order waitForNewOrder() {
        long started = System.currentTimeMillis() - 1;
        MallData.Order[] found = new MallData.Order[1];
        waitFor(() -> {
            synchronized (backend.data()) {
                for (MallData.Order order : backend.data().orders) {
                    if (order.userId == 10001 && "THREE_FREE_ONE".equals(order.boughtType) && order.createTime > started) {
                        found[0] = order;
                    }
                }
            }
            return found[0] != null;
        }, 15000);
        return found[0];
    }

    private int usedCoupons() {
        int used = 0;
        synchronized (backend.data()) {
            for (MallData.UserCoupon coupon : backend.data().userCoupons) {
                if (coupon.userId == 10001 && "USED".equals(coupon.status)) used++;
            }
        }
        return used;
    }

    private MallData.Order newestUnpaid() {
        MallData.Order newest = null;
        synchronized (backend.data()) {
            for (MallData.Order order : backend.data().orders) {
                if (order.userId == 10001 && "UNPAY".equals(order.orderStatusEnum) && (newest == null || order.createTime > newest.createTime)) newest = order;
            }
        }
        return newest;
    }

    private String status(MallData.Order order) {
        synchronized (backend.data()) {
            return order.orderStatusEnum;
        }
    }

    private boolean ordersContain(MallData.Order order) {
        synchronized (backend.data()) {
            return backend.data().orders.contains(order);
        }
    }

    private static String joined(Activity activity) {
        return String.join("\n", visibleTexts(activity));
    }

    private static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    private static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view reads " + text);
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.hasOnClickListeners()) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Logs a seeded user in through the app's own API client, as the login screens do. */
    private LoginBean logIn(String phone) {
        synchronized (backend.data()) {
            backend.data().smsCodes.remove(phone);
        }
        TreeMap<String, Object> sms = new TreeMap<>();
        sms.put("phone", phone);
        sms.put("smsEnum", "LOGIN");
        ApiClientProvider.getNoTokenDisposable().sendSMS(sms).blockingFirst();
        TreeMap<String, Object> login = new TreeMap<>();
        login.put("phone", phone);
        synchronized (backend.data()) {
            login.put("messageCode", backend.data().smsCode(phone));
        }
        BaseDomain<LoginBean> result = ApiClientProvider.getNoTokenDisposable().getPhoneLogin(login).blockingFirst();
        assertTrue(result.errMsg, result.success);
        AppPrefs.setToken(RuntimeEnvironment.getApplication(), result.data.token, result.data.refreshToken, result.data.userId, result.data.imUserId);
        AppPrefs.setLoginState(RuntimeEnvironment.getApplication(), true);
        return result.data;
    }

    /** The screens ignore a tap within 800 ms of the last one (CommonUtils.isFastDoubleClick). */
    private static void tapAfterPause(View view) {
        try {
            Thread.sleep(900);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }
}