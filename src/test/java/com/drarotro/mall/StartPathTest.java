package com.drarotro.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.drarotro.mall.activity.MainActivity;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.usercart.LoginBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.config.PreferenceUtil;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.standin.MallBackend;
import com.drarotro.mall.ui.activity.splash.GuidActivity;
import com.drarotro.mall.ui.activity.splash.SplashActivity;
import com.drarotro.mall.ui.activitynew.mine.MineFragment;
import com.drarotro.mall.widget.MainTabView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.TreeMap;

import static com.drarotro.mall.AppTestSupport.visibleTexts;
import static com.drarotro.mall.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private MallBackend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        AppTestSupport.resetAppStatics();
    }

    private Intent nextStarted() {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    private static String joined(Activity activity) {
        return String.join("|", visibleTexts(activity));
    }

    @Test
    public void firstRunAgreeGoesThroughGuideToHomeWithBackendData() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tv_agree).performClick();
        assertFalse(PreferenceUtil.getBooleanValue("global_file", "IS_FIRST_LAUCH", true));

        Intent guide = nextStarted();
        assertEquals(GuidActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity guid = Robolectric.buildActivity(GuidActivity.class, guide).setup().get();
        guid.findViewById(R.id.tv_jump).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        waitFor(() -> joined(home).contains("数码") && joined(home).contains("星河 X1 智能手机"), 15000);
    }

    @Test
    public void laterStartSkipsConsentAndGuide() {
        PreferenceUtil.setBooleanValue("global_file", "IS_FIRST_LAUCH", false);
        PreferenceUtil.setShareReshowGuide(CommonUtils.getVersion().versionCode);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void mineTabShowsLoggedInUserAndOrderCounts() {
        String phone = "13800000001";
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

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_user).performClick();
        waitFor(() -> findMine(main) != null && joined(main).contains("小明") && joined(main).contains("待付款"), 15000);
        String texts = joined(main);
        assertTrue(texts, texts.contains("13800000001"));
    }

    private static Fragment findMine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.isVisible()) return f;
        }
        return null;
    }
}
