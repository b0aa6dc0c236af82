/*
 * Robolectric tests that walk the app's start path and its mine tab against the in-process backend
 * from AppTestSupport. They cover the first-run consent dialog and guide, a later start that skips
 * both, the mine tab's user data, badge and entries, a login demanded before that tab opens, and a
 * session token the backend has expired. setUp fetches the backend and resets the app's static
 * state before every test. Each screen is built with Robolectric.buildActivity from the Intent the
 * previous one started, taken with nextStarted. Data loaded in the background is awaited with
 * waitFor, which takes a condition and a timeout in milliseconds.
 */
package com.drarotro.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drarotro.mall.activity.LoginActivity;
import com.drarotro.mall.activity.MainActivity;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.message.MessageTypeBean;
import com.drarotro.mall.bussness.bean.usercart.LoginBean;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.bus.EventBusUtils;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.TreeMap;

import static com.drarotro.mall.AppTestSupport.logIn;
import static com.drarotro.mall.AppTestSupport.joined;
import static com.drarotro.mall.AppTestSupport.nextStarted;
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



    /**
     * First run: the splash shows the consent dialog and agreeing records the launch. The guide
     * follows, skipping it opens home, and home must show a category and a product from the
     * backend. Native graphics mode makes Robolectric draw the views for real.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstRunAgreeGoesThroughGuideToHomeWithBackendData() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());
        AppTestSupport.show("1-splash-consent", splash);
        consent.findViewById(R.id.tv_agree).performClick();
        // The default passed is true, so reading false proves that agreeing wrote the flag.
        assertFalse(PreferenceUtil.getBooleanValue("global_file", "IS_FIRST_LAUCH", true));

        Intent guide = nextStarted();
        assertEquals(GuidActivity.class.getName(), guide.getComponent().getClassName());
        // The splash finishes itself once it hands over to the guide.
        assertTrue(splash.isFinishing());

        Activity guid = Robolectric.buildActivity(GuidActivity.class, guide).setup().get();
        AppTestSupport.show("2-guide", guid);
        guid.findViewById(R.id.tv_jump).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Home loads in the background, so the test polls for up to 15 seconds until both the
        // category name and the product name are shown.
        waitFor(() -> joined(home).contains("数码") && joined(home).contains("星河 X1 智能手机"), 15000);
        AppTestSupport.show("3-main-home", home);
    }

    /**
     * Declining consent ends the process through System.exit, so a temporary SecurityManager
     * catches the exit instead of letting it stop the test JVM. The SuppressWarnings covers the
     * SecurityManager API, which is deprecated for removal.
     */
    @Test
    @SuppressWarnings("removal")
    public void firstRunDeclineExits() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        SecurityManager previous = System.getSecurityManager();
        // A one-element array lets the anonymous class record the status; -1 means no exit was
        // seen.
        int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Left empty so every other permission check passes and only the exit is caught.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                // Throwing is what keeps the JVM running; the click then fails with this
                // exception, which is swallowed below.
                throw new SecurityException("exit");
            }
        });
        try {
            consent.findViewById(R.id.tv_not_agree).performClick();
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally, so the rest of the run has the normal security manager even if
            // the click fails another way.
            System.setSecurityManager(previous);
        }
        assertEquals(0, exitStatus[0]);
        assertFalse(consent.isShowing());
        // Declining leaves the first-launch flag at true, so the next start asks again.
        assertTrue(PreferenceUtil.getBooleanValue("global_file", "IS_FIRST_LAUCH", true));
    }

    /**
     * With the first-launch flag cleared and the guide marked as shown for the current
     * versionCode, the splash must start MainActivity directly, with no consent dialog showing.
     */
    @Test
    public void laterStartSkipsConsentAndGuide() {
        PreferenceUtil.setBooleanValue("global_file", "IS_FIRST_LAUCH", false);
        PreferenceUtil.setShareReshowGuide(CommonUtils.getVersion().versionCode);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }


    /**
     * Logged in as 13800000001, the mine tab must show the name, phone number and order counts.
     * The message badge must equal the unread total the backend reports.
     */
    @Test
    public void mineTabShowsLoggedInUserOrderCountsAndUnreadBadge() {
        logIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_user).performClick();
        waitFor(() -> findMine(main) != null && joined(main).contains("小明") && joined(main).contains("待付款\n"), 15000);
        assertTrue(joined(main).contains("13800000001"));

        int unread = 0;
        // The expected badge comes from the same API the app calls: the counts of all message
        // types summed, fetched with a blocking call.
        for (MessageTypeBean type : ApiClientProvider.getBodyDisposable().getMessageTypeList(new TreeMap<>()).blockingFirst().data) {
            unread += type.count;
        }
        TextView badge = main.findViewById(R.id.tv_msg_count);
        // A zero total would make the badge check prove little, so unread must be positive.
        assertTrue(unread > 0);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(String.valueOf(unread), badge.getText().toString());
    }

    /**
     * Each mine-tab entry, found by its label, must start the activity paired with it in the
     * table; class names there are relative to com.drarotro.mall.
     */
    @Test
    public void mineTabEntriesOpenTheirScreens() {
        logIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_user).performClick();
        waitFor(() -> findMine(main) != null, 15000);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // Intents started while the tab opened were drained just above, so each nextStarted below
        // returns the screen its own click opened.
        View mine = findMine(main).getView();
        String[][] entries = {
                {"设置", "activity.MyInformationActivity"}, {"我的拍卖", "activity.RegistrationRecordActivity"},
                {"我的预约", "activity.MyOrderActivity"}, {"保证金记录", "activity.BondHistoryActivity"},
                {"报名费记录", "activity.BondHistoryActivity"}, {"我的红包", "ui.activitynew.mine.MyRedPackActivity"},
                {"我的优惠券", "ui.activitynew.mine.MyCouponActivity"}, {"我的PK房间", "ui.activitynew.mine.pk.PKRoomListActivity"},
                {"邀请好友", "activity.InviteFriendsActivity"}, {"我的好友", "activity.MyFriendsActivity"},
                {"我的关注", "activity.MyFollowsActivity"}, {"浏览记录", "activity.BrowserHistoryActivity"},
                {"我的余额", "activity.MyMoneyActivity"}, {"我的收益", "activity.MyIncomeActivity"},
                {"联系客服", "ui.activitynew.CustomServiceActivity"}};
        List<String> types = new java.util.ArrayList<>();
        for (String[] entry : entries) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            mine.findViewsWithText(found, entry[0], View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            Intent next = nextStarted();
            assertEquals("com.drarotro.mall." + entry[1], next.getComponent().getClassName());
            // Only entries that pass a type extra add to the list, in table order, so the two
            // BondHistoryActivity entries must give exactly these two values.
            if (next.hasExtra("type")) types.add(next.getStringExtra("type"));
        }
        assertEquals("[DEPOSIT, BARGAIN_APPLY]", types.toString());
    }

    /**
     * After the backend expires the session token, opening the mine tab must still load the name.
     * The stored token must differ from the one given at login, and the login state must stay on.
     */
    @Test
    public void expiredTokenIsRefreshedAndTheRequestRepeated() {
        LoginBean login = logIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> joined(main).contains("星河 X1 智能手机"), 15000);
        synchronized (backend.data()) {
            backend.data().expireToken(AppPrefs.getToken(main));
        }
        main.findViewById(R.id.rb_user).performClick();
        waitFor(() -> findMine(main) != null && joined(main).contains("小明"), 15000);
        assertFalse(login.token.equals(AppPrefs.getToken(main)));
        assertTrue(AppPrefs.getLoginState(main));
    }

    /**
     * Without a login, tapping the mine tab must start LoginActivity and leave the tab unopened.
     */
    @Test
    public void mineTabAsksForLoginThenOpensAfterIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_user).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(null, findMine(main));

        logIn("13800000001");
        // The login intent carries an EventBusModel under its class's simple name; posting it
        // after logIn must make MainActivity open the mine tab without LoginActivity running.
        EventBusModel jump = (EventBusModel) login.getSerializableExtra(EventBusModel.class.getSimpleName());
        EventBusUtils.post(jump);
        waitFor(() -> findMine(main) != null && joined(main).contains("小明"), 15000);
    }

    /**
     * Returns the MineFragment only while it is visible, otherwise null, so a fragment that exists
     * but is hidden does not count as an opened tab.
     */
    private static Fragment findMine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.isVisible()) return f;
        }
        return null;
    }
}
