/*
 * Exercises the mall app's invite, friends, follow and browse-history screens under Robolectric,
 * against a backend whose data the tests seed and inspect directly. Each test logs in a seeded
 * phone number and builds an activity. It polls until the asynchronous loads have rendered, then
 * taps views and checks both the on-screen texts and the backend's data. Helpers search the view
 * tree for visible views by text or id, open the activity a tap started, count adapter rows and
 * wait out tap throttling. All access to backend.data() here happens inside synchronized blocks on
 * that object.
 */
package com.drarotro.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarotro.mall.activity.BrowserHistoryActivity;
import com.drarotro.mall.activity.FollowGoodsActivity;
import com.drarotro.mall.activity.FollowshopActivity;
import com.drarotro.mall.activity.InviteFriendsActivity;
import com.drarotro.mall.activity.MainActivity;
import com.drarotro.mall.activity.MyFollowsActivity;
import com.drarotro.mall.activity.MyFriendsActivity;
import com.drarotro.mall.activity.MyInviteFriendsListActivity;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.usercart.LoginBean;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.standin.MallBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

import static com.drarotro.mall.AppTestSupport.logIn;
import static com.drarotro.mall.AppTestSupport.register;
import static com.drarotro.mall.AppTestSupport.joined;
import static com.drarotro.mall.AppTestSupport.visibleTexts;
import static com.drarotro.mall.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /**
     * Assigned again before every test; tests seed and read its data() maps only while holding
     * that object's lock.
     */
    private MallBackend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        // Runs after the backend is fetched, so each test starts from the static app state
        // AppTestSupport leaves, not from the previous test's login.
        AppTestSupport.resetAppStatics();
    }


    /** Registers a new user through the app's client, invited by the given code. */
    private static View withText(View view, String text) {
        // Depth-first search for the first visible view whose trimmed text equals the given text
        // exactly, or null. The visibility check comes first, so a hidden parent hides its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Trimming means " 邀请有礼 " matches "邀请有礼", while a longer text that merely contains it does
        // not.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }


    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the most recent started-activity intent off the shadow queue. If nothing was
        // started it is null, and the next line throws, failing the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The same intent is reused so its extras reach the new activity; setup() runs it through
        // create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Counts the adapter's data list rather than laid-out children, so rows scrolled off
        // screen still count; gives 0 before an adapter is attached.
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Waits out the app's 800 ms double-click guard before the next tap. */
    private static void pauseBetweenTaps() {
        // The extra 50 ms over the guard is a margin; the wait polls the wall clock with a 5000 ms
        // cap.
        long until = System.currentTimeMillis() + 850;
        waitFor(() -> System.currentTimeMillis() > until, 5000);
    }

    private static View visibleWithId(View view, int id) {
        // Same visible-only depth-first search as withText, but matching by view id.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = visibleWithId(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void inviteEntryShowsEarningsMyInvitesAndRanking() {
        logIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home page fills in asynchronously, so the entry text is polled for before it is
        // looked up.
        waitFor(() -> withText(main.getWindow().getDecorView(), "邀请有礼") != null, 15000);
        View entry = withText(main.getWindow().getDecorView(), "邀请有礼");
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        // Climbs from the matched text view to the first ancestor with a click listener, because
        // the label itself need not be clickable.
        entry.performClick();
        InviteFriendsActivity invite = next(main, InviteFriendsActivity.class);
        // 小红 (order done, in a group room) and 小刚 (just registered): 1.00 + 3.00 + 5.00 + 1.00
        waitFor(() -> joined(invite).contains("小刚"), 15000);
        String texts = joined(invite);
        assertTrue(texts, texts.contains("小红"));
        assertTrue(texts, texts.contains("收益排行榜") && texts.contains("我的好友"));
        assertTrue(texts, texts.contains("小明"));
        // A substring check, so a formatted total such as 10.00 passes.
        assertTrue(texts, ((TextView) invite.findViewById(R.id.tv_money_get)).getText().toString().contains("10"));
    }

    @Test
    public void moreOnTheInvitePageOpensTheFullInviteList() {
        // 小华 was invited by 小红; ten more friends of 小红 fill the invite page, the full list pages them.
        for (int i = 0; i < 10; i++) {
            // Registers phones 13900000010 through 13900000019, all invited by code INV10002.
            register("1390000001" + i, "INV10002");
        }
        logIn("13800000002");
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        waitFor(() -> visibleWithId(invite.getWindow().getDecorView(), R.id.tv_check_more) != null, 15000);
        // The earlier invitee is absent from the invite page, which the ten newer invitees fill.
        assertFalse(joined(invite).contains("小华"));
        visibleWithId(invite.getWindow().getDecorView(), R.id.tv_check_more).performClick();
        MyInviteFriendsListActivity list = next(invite, MyInviteFriendsListActivity.class);
        // Exactly ten rows; the name checked next ends in the same four digits as the last phone
        // registered, 13900000019.
        waitFor(() -> rows(list) == 10, 15000);
        assertTrue(joined(list).contains("用户0019"));
    }

    @Test
    public void followListsShowGoodsAndShopsAndUnfollowTakesEffect() {
        synchronized (backend.data()) {
            // LinkedHashMap keeps the seeded follows in insertion order.
            LinkedHashMap<String, Long> spus = new LinkedHashMap<>();
            spus.put("100001", 1L);
            spus.put("100005", 2L);
            backend.data().followedSpus.put(10001L, spus);
            LinkedHashMap<String, Long> shops = new LinkedHashMap<>();
            shops.put("301", 1L);
            backend.data().followedShops.put(10001L, shops);
        }
        logIn("13800000001");
        MyFollowsActivity follows = Robolectric.buildActivity(MyFollowsActivity.class).setup().get();
        waitFor(() -> joined(follows).contains("纯棉圆领T恤") && joined(follows).contains("星河 X1 智能手机"), 15000);
        // The matched title's parent is taken as the row, so its own unfollow button is tapped.
        View row = (View) withText(follows.getWindow().getDecorView(), "纯棉圆领T恤").getParent();
        TextView unfollow = row.findViewById(R.id.tv_unflow);
        assertEquals("取消收藏", unfollow.getText().toString());
        unfollow.performClick();
        waitFor(() -> "收藏".equals(unfollow.getText().toString()), 15000);
        synchronized (backend.data()) {
            // The backend check is on 100005, so the row matched by title is expected to be that
            // spu.
            assertFalse(backend.data().followedSpus.get(10001L).containsKey("100005"));
        }
        ((androidx.viewpager.widget.ViewPager) follows.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> joined(follows).contains("数码旗舰店"), 15000);
        assertTrue(joined(follows).contains("6件商品"));
        assertTrue(joined(follows).contains("3场活动"));
    }

    @Test
    public void friendCountsAndActiveAndInactiveFriends() {
        logIn("13800000001");
        MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        // 小红 ordered two days ago (active), 小刚 registered a minute ago and has not ordered.
        waitFor(() -> joined(friends).contains("小红"), 15000);
        String texts = joined(friends);
        // The trailing space in "今日新增 " checks the label is there whatever count follows it.
        assertTrue(texts, texts.contains("活跃 1") && texts.contains("今日新增 "));
        assertFalse(texts.contains("小刚"));
        pauseBetweenTaps();
        // Switching to the inactive filter must swap the list contents, so the active friend
        // disappears.
        friends.findViewById(R.id.tv_not_active_friends).performClick();
        waitFor(() -> joined(friends).contains("小刚"), 15000);
        assertFalse(joined(friends).contains("小红"));
    }

    @Test
    public void followedGoodsAndShopsScreensListAndUnfollow() {
        synchronized (backend.data()) {
            LinkedHashMap<String, Long> spus = new LinkedHashMap<>();
            spus.put("100008", 1L);
            backend.data().followedSpus.put(10002L, spus);
            LinkedHashMap<String, Long> shops = new LinkedHashMap<>();
            shops.put("303", 1L);
            backend.data().followedShops.put(10002L, shops);
        }
        logIn("13800000002");
        FollowGoodsActivity goods = Robolectric.buildActivity(FollowGoodsActivity.class).setup().get();
        waitFor(() -> joined(goods).contains("每日坚果 30袋"), 15000);
        FollowshopActivity shops = Robolectric.buildActivity(FollowshopActivity.class).setup().get();
        waitFor(() -> joined(shops).contains("良品食铺"), 15000);
        // Looked up from the activity, which finds the first match; with one followed shop seeded
        // there is one row.
        TextView unfollow = shops.findViewById(R.id.tv_follow);
        unfollow.performClick();
        waitFor(() -> "收藏".equals(unfollow.getText().toString()), 15000);
        synchronized (backend.data()) {
            // Unfollowing empties the user's map rather than removing it.
            assertTrue(backend.data().followedShops.get(10002L).isEmpty());
        }
    }

    @Test
    public void viewedProductsAreInTheHistoryAndCanBeDeletedOneOrAll() {
        logIn("13800000002");
        synchronized (backend.data()) {
            // Cleared first so the three detail calls below leave exactly three history rows.
            backend.data().browseHistory.remove(10002L);
        }
        for (String spuId : new String[]{"100003", "100008", "100009"}) {
            TreeMap<String, Object> detail = new TreeMap<>();
            detail.put("id", spuId);
            // Calls the app's own client synchronously via blockingFirst; viewing a detail is what
            // the history screen then lists.
            assertTrue(ApiClientProvider.getBodyDisposable().getNewCommodityDetail(detail).blockingFirst().success);
        }
        BrowserHistoryActivity history = Robolectric.buildActivity(BrowserHistoryActivity.class).setup().get();
        waitFor(() -> rows(history) == 3, 15000);
        List<String> texts = visibleTexts(history);
        // The title expected higher up is the one removed by deleting row 0 below.
        assertTrue(texts.indexOf("夏威夷果 500g") < texts.indexOf("无线蓝牙耳机"));

        RecyclerView list = history.findViewById(R.id.recyclerView);
        pauseBetweenTaps();
        // getChildAt(0) is the first laid-out row.
        list.getChildAt(0).findViewById(R.id.iv_item_browser_delete).performClick();
        waitFor(() -> rows(history) == 2, 15000);
        assertFalse(joined(history).contains("夏威夷果 500g"));

        pauseBetweenTaps();
        history.findViewById(R.id.iv_delete_all).performClick();
        pauseBetweenTaps();
        // Delete-all opens a confirmation dialog; the throttle is waited out again before tapping
        // its confirm view.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        waitFor(() -> rows(history) == 0, 15000);
        synchronized (backend.data()) {
            assertTrue(backend.data().browseHistory.get(10002L).isEmpty());
        }
    }

    @Test
    public void emptyListsShowNoRowsAndDeleteAllWithNothingAsksNothing() {
        logIn("13800000004");
        BrowserHistoryActivity history = Robolectric.buildActivity(BrowserHistoryActivity.class).setup().get();
        // Waits for the adapter, then a further second, so a late empty response has arrived
        // before zero rows are asserted.
        waitFor(() -> history.findViewById(R.id.recyclerView) != null && ((RecyclerView) history.findViewById(R.id.recyclerView)).getAdapter() != null, 15000);
        long answered = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > answered, 5000);
        assertEquals(0, rows(history));
        int dialogs = ShadowDialog.getShownDialogs().size();
        pauseBetweenTaps();
        history.findViewById(R.id.iv_delete_all).performClick();
        // Checked straight after the click: with no rows, delete-all must not show any new dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        MyFollowsActivity follows = Robolectric.buildActivity(MyFollowsActivity.class).setup().get();
        waitFor(() -> joined(follows).contains("我的收藏"), 15000);
        // The page title shows, yet no row carries the unfollow label.
        assertFalse(joined(follows).contains("取消收藏"));

        MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        waitFor(() -> joined(friends).contains("好友数 0"), 15000);
        // With zero friends, the list group is hidden entirely.
        assertEquals(View.GONE, friends.findViewById(R.id.group_list).getVisibility());
    }
}
