/*
 * Tests the group-buy and PK flows of the mall app end to end under Robolectric. Each test logs a
 * user in, builds real activities or fragments, waits for their asynchronous loads, clicks views
 * and checks the screens and intents that follow. Some tests instead call the app's API client
 * directly and check the replies or the backend's data afterwards. The backend's data is shared by
 * all tests, so every read or change of it takes the data object's lock, and tests that add or
 * remove rooms restore them in a finally block. The helpers tab, action and roomButton find list
 * rows only once the RecyclerView has bound them.
 */
package com.drarotro.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drarotro.mall.activity.ConfirmOrderActivity;
import com.drarotro.mall.activity.MainActivity;
import com.drarotro.mall.activity.NewCommodityDetailsActivity;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.CommodityThreeOneBean;
import com.drarotro.mall.bussness.bean.ThreeFreeOneBean;
import com.drarotro.mall.bussness.bean.usercart.OrderListBean;
import com.drarotro.mall.bussness.bean.param.AddressParamBean;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.bean.usercart.LoginBean;
import com.drarotro.mall.bussness.bean.usercart.PKRoomListBean;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.config2.AppConfig;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.standin.MallBackend;
import com.drarotro.mall.standin.MallData;
import com.drarotro.mall.ui.activity.ZeroBuyActivity;
import com.drarotro.mall.ui.activity.usercart.BargainApplyFragment;
import com.drarotro.mall.ui.activity.webview.WebWithTileActivity;
import com.drarotro.mall.ui.activitynew.activ.groupbuy.ThreeFreeOneActivity;
import com.drarotro.mall.ui.activitynew.message.game.PKFailActivity;
import com.drarotro.mall.ui.activitynew.message.game.PKSuccessActivity;
import com.drarotro.mall.ui.activitynew.mine.MyCouponActivity;
import com.drarotro.mall.ui.activitynew.mine.pk.PKRoomListActivity;
import com.drarotro.mall.ui.activitynew.mine.pay.PaySuccessNewActivity;
import com.drarotro.mall.ui.activitynew.mine.pk.PKRoomListFragment;
import com.drarotro.mall.ui.fragment.BargainRoleFragment;
import com.drarotro.mall.ui.adapter.DetailPkRoomAdapter;
import com.drarotro.mall.ui.adapter.PkRoomListAdapter;
import com.drarotro.mall.ui.adapter.ThreeFreeOneListAdapter;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import static com.drarotro.mall.AppTestSupport.logIn;
import static com.drarotro.mall.AppTestSupport.joined;
import static com.drarotro.mall.AppTestSupport.nextStarted;
import static com.drarotro.mall.AppTestSupport.visibleTexts;
import static com.drarotro.mall.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    /**
     * The backend whose data the app's API calls read and change; tests inspect its rooms, coupons
     * and SMS codes directly.
     */
    private MallBackend backend;

    @Before
    public void setUp() {
        // Taken fresh before each test, and app statics are reset, so that login state from one
        // test does not leak into the next.
        backend = AppTestSupport.backend();
        AppTestSupport.resetAppStatics();
    }




    /**
     * Builds request parameters from alternating keys and values; for example map("roomId",
     * "400101") gives {roomId=400101}. An odd count of arguments fails on keyValues[i + 1], and a
     * repeated key keeps its last value.
     */
    private static TreeMap<String, Object> map(String... keyValues) {
        TreeMap<String, Object> map = new TreeMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** The rows of one tab of the PK room list, once loaded. */
    private static RecyclerView tab(PKRoomListActivity activity, int index) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(index, false);
        // The pager's fragments are told apart by the Integer tag on each fragment's root view,
        // which must equal the tab index.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PKRoomListFragment && Integer.valueOf(index).equals(fragment.getView().getTag())) {
                RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
                // Waits for at least one row, so a tab that loads no rooms at all never returns a
                // list here.
                waitFor(() -> ((PkRoomListAdapter) list.getAdapter()).getData().size() > 0, 10000);
                return list;
            }
        }
        // Reached when no PKRoomListFragment carries the index as its tag.
        throw new AssertionError("no tab " + index);
    }

    /**
     * Encodes each row as "roomId:status", for example "400103:THREE_FREE_ONE_GROUP_SUCCEED", so a
     * whole tab can be compared as one string.
     */
    private static List<String> rooms(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (PKRoomListBean bean : ((PkRoomListAdapter) list.getAdapter()).getData()) {
            ids.add(bean.roomId + ":" + bean.status);
        }
        return ids;
    }

    /** The action button of a room's row, after the list is laid out. */
    private static TextView action(PKRoomListActivity activity, int tab, String roomId) {
        // Loading the tab first guarantees the adapter data holds rows before the search by room
        // id.
        RecyclerView list = tab(activity, tab);
        List<PKRoomListBean> data = ((PkRoomListAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).roomId.equals(roomId)) {
                final int position = i;
                // A row has a view holder only after the RecyclerView has laid it out, so the
                // lookup is polled instead of read once.
                waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
                return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_action);
            }
        }
        // Thrown when the room is not in that tab's data at all, as opposed to present but not yet
        // laid out.
        throw new AssertionError("no room " + roomId);
    }

    @Test
    public void threeFreeOneListsTheActivityProductsAndOpensPkRooms() {
        // Logged in as the user whose PK rooms the later assertions check.
        logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreeFreeOneActivity.class);
        Activity activity = Robolectric.buildActivity(ThreeFreeOneActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Exactly two products are expected, so the wait also fails if the list loads more or
        // fewer.
        waitFor(() -> ((ThreeFreeOneListAdapter) list.getAdapter()).getData().size() == 2, 10000);
        List<String> names = new ArrayList<>();
        for (ThreeFreeOneBean bean : ((ThreeFreeOneListAdapter) list.getAdapter()).getData()) {
            // Each product is recorded as "name price" so the order and group prices are checked
            // in one assertion.
            names.add(bean.productName + " " + bean.groupPrice);
        }
        assertEquals("[纯棉圆领T恤 3900, 每日坚果 30袋 6900]", names.toString());
        assertTrue(joined(activity), joined(activity).contains("纯棉圆领T恤"));
        // The jump button leads from the activity page to the user's PK room list.
        activity.findViewById(R.id.iv_jump_2_room).performClick();
        assertEquals(PKRoomListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pkRoomTabsListTheUsersRoomsByStatus() {
        logIn("13800000001");
        PKRoomListActivity activity = Robolectric.buildActivity(PKRoomListActivity.class).setup().get();
        // The four tab titles must all be shown before any tab is opened.
        assertTrue(joined(activity), joined(activity).contains("全部") && joined(activity).contains("拼团中")
                && joined(activity).contains("PK竞猜") && joined(activity).contains("参与记录"));
        // Tab 0 lists every room of the user, whatever its status.
        List<String> all = rooms(tab(activity, 0));
        assertTrue(all.toString(), all.contains("400001:THREE_FREE_ONE_CREATED") && all.contains("400103:THREE_FREE_ONE_GROUP_SUCCEED")
                && all.contains("400101:THREE_FREE_ONE_FINISHED") && all.contains("400102:THREE_FREE_ONE_FINISHED"));
        // Tab 1 holds the rooms still being created, tab 2 only the one whose group succeeded, and
        // tab 3 the finished rooms without the created one.
        assertTrue(rooms(tab(activity, 1)).contains("400001:THREE_FREE_ONE_CREATED"));
        assertEquals("[400103:THREE_FREE_ONE_GROUP_SUCCEED]", rooms(tab(activity, 2)).toString());
        List<String> finished = rooms(tab(activity, 3));
        assertTrue(finished.toString(), finished.contains("400101:THREE_FREE_ONE_FINISHED") && finished.contains("400102:THREE_FREE_ONE_FINISHED")
                && !finished.contains("400001:THREE_FREE_ONE_CREATED"));
    }

    @Test
    public void goPkOpensTheRoomsEggGame() {
        logIn("13800000001");
        PKRoomListActivity activity = Robolectric.buildActivity(PKRoomListActivity.class).setup().get();
        // Room 400103 sits in tab 2, the succeeded-group tab, whose action opens the game.
        TextView goPk = action(activity, 2, "400103");
        assertEquals("去PK", goPk.getText().toString());
        goPk.performClick();
        Intent web = nextStarted();
        assertEquals(WebWithTileActivity.class.getName(), web.getComponent().getClassName());
        // The game URL carries role=0, the room id and the user's token as query parameters.
        assertTrue(web.getStringExtra("extra_url"), web.getStringExtra("extra_url").contains("role=0&roomId=400103&token="));
    }

    @Test
    public void winnerTakesTheRewardOnThePkSuccessPage() {
        logIn("13800000001");
        // The list is opened with extra_flag 3 and the finished room is then taken from tab 3.
        PKRoomListActivity list = Robolectric.buildActivity(PKRoomListActivity.class, new Intent().putExtra("extra_flag", 3)).setup().get();
        TextView award = action(list, 3, "400101");
        assertEquals("领取奖励", award.getText().toString());
        award.performClick();
        Intent result = nextStarted();
        assertEquals(PKSuccessActivity.class.getName(), result.getComponent().getClassName());
        // The result page is built from the very intent the list started, so its extras are what
        // the list passed.
        Activity success = Robolectric.buildActivity(PKSuccessActivity.class, result).setup().get();
        // Score, name and counts arrive asynchronously, so the test waits on the score before
        // reading the rest.
        waitFor(() -> "320".equals(((TextView) success.findViewById(R.id.tv_score)).getText().toString()), 10000);
        assertEquals("纯棉圆领T恤", ((TextView) success.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("8", ((TextView) success.findViewById(R.id.tv_egg)).getText().toString());
        assertEquals("3", ((TextView) success.findViewById(R.id.tv_friend)).getText().toString());
        success.findViewById(R.id.tv_look).performClick();
        // The share URL is the constant followed by the room id, then "&playerId=" and the
        // extra_payway value the list sent, so that extra carries the player id.
        assertEquals(AppConfig.PK_RESULT_SHARE_URL + "400101&playerId=" + result.getStringExtra("extra_payway"), nextStarted().getStringExtra("extra_url"));
    }

    @Test
    public void loserGetsACouponOnThePkFailPage() {
        logIn("13800000001");
        // Builds the fail-page intent by hand: extra_id is the room, extra_payway the player id
        // used in the share URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PKFailActivity.class)
                .putExtra("extra_id", "400102").putExtra("extra_flag", 0).putExtra("extra_payway", "10001");
        Activity fail = Robolectric.buildActivity(PKFailActivity.class, intent).setup().get();
        waitFor(() -> "90".equals(((TextView) fail.findViewById(R.id.tv_score)).getText().toString()), 10000);
        assertEquals("2", ((TextView) fail.findViewById(R.id.tv_egg)).getText().toString());
        assertEquals("满99可用", ((TextView) fail.findViewById(R.id.tv_full)).getText().toString());
        assertEquals("新人满减券", ((TextView) fail.findViewById(R.id.tv_awar_name)).getText().toString());
        // The invite block is hidden on this page for this room.
        assertEquals(View.GONE, fail.findViewById(R.id.Ly_invite).getVisibility());
        // Tapping the red award opens the user's coupon list.
        fail.findViewById(R.id.iv_award_red).performClick();
        assertEquals(MyCouponActivity.class.getName(), nextStarted().getComponent().getClassName());
        fail.findViewById(R.id.tv_look).performClick();
        Intent web = nextStarted();
        assertEquals(WebWithTileActivity.class.getName(), web.getComponent().getClassName());
        // Same URL shape as on the success page: constant, room id, then the player id from
        // extra_payway.
        assertEquals(AppConfig.PK_RESULT_SHARE_URL + "400102&playerId=10001", web.getStringExtra("extra_url"));
    }

    @Test
    public void resultOfAPkStillRunningIsRefused() {
        logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PKFailActivity.class)
                .putExtra("extra_id", "400103").putExtra("extra_flag", 0);
        Activity fail = Robolectric.buildActivity(PKFailActivity.class, intent).setup().get();
        // The page reports the refusal through a toast and fills in no score.
        waitFor(() -> "PK尚未结束，请稍后再来".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("", ((TextView) fail.findViewById(R.id.tv_score)).getText().toString());
    }

    /** The button of a room (null: the row shown when there is none) on the product page, once it reads text. */
    private static TextView roomButton(RecyclerView rooms, String roomId, String text) {
        // A null roomId matches the row whose getRoomId() is null, since Objects.equals treats two
        // nulls as equal.
        List<CommodityThreeOneBean.ListBean> data = ((DetailPkRoomAdapter) rooms.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            RecyclerView.ViewHolder row = rooms.findViewHolderForAdapterPosition(i);
            // Rows without a view holder are skipped, so an unbound row can never be returned.
            if (java.util.Objects.equals(roomId, data.get(i).getRoomId()) && row != null) {
                TextView button = row.itemView.findViewById(R.id.tv_group_work);
                // Returns null when the first bound matching row shows other text, letting waitFor
                // poll until the button text updates.
                return text.equals(button.getText().toString()) ? button : null;
            }
        }
        return null;
    }

    /**
     * Returns the room's member ids in joining order as a string, for example "[10002, 10001]", or
     * null if no room has that id.
     */
    private String members(String roomId) {
        // Holds the data's lock for the whole scan, as every access in this class does, while the
        // app's calls may change the rooms.
        synchronized (backend.data()) {
            for (MallData.GroupRoom room : backend.data().groupRooms) {
                if (room.roomId.equals(roomId)) {
                    return room.members.toString();
                }
            }
        }
        return null;
    }

    @Test
    public void goGroupOnTheProductPageJoinsTheRoomWithItsOrder() throws InterruptedException {
        logIn("13800000002");
        // The second user opens the room through the API, so the first user sees someone else's
        // room on the product page.
        String roomId = ApiClientProvider.getBodyDisposable().startPKRoom(map("activityId", "603", "skuId", "200012")).blockingFirst().data;
        logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommodityDetailsActivity.class).putExtra("extra_id", "100008");
        NewCommodityDetailsActivity detail = Robolectric.buildActivity(NewCommodityDetailsActivity.class, intent).setup().get();
        RecyclerView rooms = detail.findViewById(R.id.rv_pk_room);
        // Waits until the new room's row is bound and shows its join button text.
        waitFor(() -> roomButton(rooms, roomId, "去拼团") != null, 10000);
        Thread.sleep(900);
        roomButton(rooms, roomId, "去拼团").performClick();
        Intent order = nextStarted();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen receives the room id to join once the order is paid.
        assertEquals(roomId, order.getStringExtra("roomId"));
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, order).setup().get();
        // The order screen's default address loads asynchronously; paying before it appears would
        // send no address.
        waitFor(() -> joined(confirm).contains("科技园路1号"), 10000);
        Thread.sleep(900);
        confirm.findViewById(R.id.tv_pay).performClick();
        // Membership changes only after payment, with the creator first and the joiner appended.
        waitFor(() -> "[10002, 10001]".equals(members(roomId)), 10000);
        assertEquals("[10002, 10001]", members(roomId));
    }

    @Test
    public void startAGroupOnTheProductPageOpensARoomWithItsOrder() throws InterruptedException {
        List<MallData.GroupRoom> before;
        // Snapshot first, so the finally block can put back the rooms removed here and any the
        // test adds.
        synchronized (backend.data()) { // with no open room of the nuts, the page offers to start one
            before = new ArrayList<>(backend.data().groupRooms);
            backend.data().groupRooms.removeIf(room -> "100008".equals(room.spuId) && "OPEN".equals(room.status));
        }
        try {
            logIn("13800000001");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommodityDetailsActivity.class).putExtra("extra_id", "100008");
            RecyclerView rooms = Robolectric.buildActivity(NewCommodityDetailsActivity.class, intent).setup().get().findViewById(R.id.rv_pk_room);
            // A null room id selects the row shown when the product has no open room, whose button
            // starts a group.
            waitFor(() -> roomButton(rooms, null, "发起拼团") != null, 10000);
            Thread.sleep(900);
            roomButton(rooms, null, "发起拼团").performClick();
            ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, nextStarted()).setup().get();
            waitFor(() -> joined(confirm).contains("科技园路1号"), 10000);
            Thread.sleep(900);
            confirm.findViewById(R.id.tv_pay).performClick();
            List<String> started = new ArrayList<>();
            waitFor(() -> {
                synchronized (backend.data()) {
                    for (MallData.GroupRoom room : backend.data().groupRooms) {
                        // Collects every open room of the product's sku; the assertion then
                        // requires exactly one, holding only the paying user.
                        if ("200012".equals(room.skuId) && "OPEN".equals(room.status)) started.add(room.members.toString());
                    }
                }
                return !started.isEmpty();
            }, 10000);
            assertEquals("[[10001]]", started.toString());
            // pageSize 1 fetches the newest order, which is the one just paid.
            String orderId = ApiClientProvider.getBodyDisposable().getOrderList(map("pageNo", "1", "pageSize", "1")).blockingFirst().data.get(0).id;
            // Opens the payment success page directly with that order, in the mode given by the
            // argument 1.
            PaySuccessNewActivity.startActivity(confirm, 1, orderId, "100008", null, "每日坚果 30袋");
            Activity paid = Robolectric.buildActivity(PaySuccessNewActivity.class, nextStarted()).setup().get();
            TextView group = paid.findViewById(R.id.tv_group);
            // The group button's text is set only after the page's own load, so the test waits for
            // it before clicking.
            waitFor(() -> "去看看PK".equals(group.getText().toString()), 10000);
            paid.findViewById(R.id.tv_home).performClick();
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
            group.performClick();
            assertEquals(PKRoomListActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            // Restores the rooms exactly as they were, dropping the one the payment opened.
            synchronized (backend.data()) {
                backend.data().groupRooms.clear();
                backend.data().groupRooms.addAll(before);
            }
        }
    }

    @Test
    public void seeAllPkRoomsOnTheProductPageListsItsRooms() throws InterruptedException {
        logIn("13800000002");
        List<String> opened = new ArrayList<>();
        // Three rooms are opened so that more exist than the product page shows inline.
        for (int i = 0; i < 3; i++) {
            opened.add(ApiClientProvider.getBodyDisposable().startPKRoom(map("activityId", "603", "skuId", "200012")).blockingFirst().data);
        }
        try {
            logIn("13800000001");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommodityDetailsActivity.class).putExtra("extra_id", "100008");
            NewCommodityDetailsActivity detail = Robolectric.buildActivity(NewCommodityDetailsActivity.class, intent).setup().get();
            RecyclerView rooms = detail.findViewById(R.id.rv_pk_room);
            // The inline list stops at two rows even though at least three rooms are open, and the
            // header with the room count has been filled in.
            waitFor(() -> rooms.getAdapter().getItemCount() == 2 && joined(detail).contains("个房间PK拼团"), 10000);
            TextView checkAll = detail.findViewById(R.id.tv_check_all);
            // The see-all link is only expected when rooms exceed the inline rows.
            assertTrue(checkAll.isShown());
            Thread.sleep(900);
            checkAll.performClick();
            List<String> listed = new ArrayList<>();
            waitFor(() -> {
                // The full list appears in a dialog; the poll waits until it is showing and holds
                // every room opened above.
                Dialog dialog = ShadowDialog.getLatestDialog();
                RecyclerView all = dialog == null ? null : dialog.findViewById(R.id.rv_pk_list);
                if (all == null || !dialog.isShowing()) return false;
                listed.clear();
                for (CommodityThreeOneBean.ListBean room : ((DetailPkRoomAdapter) all.getAdapter()).getData()) {
                    listed.add(room.getRoomId());
                }
                return listed.containsAll(opened);
            }, 10000);
            // The count in the page header must equal the number of rooms the dialog lists.
            assertTrue(listed + " " + joined(detail), joined(detail).contains(listed.size() + "个房间PK拼团"));
        } finally {
            synchronized (backend.data()) {
                // Removes only the rooms this test opened, leaving the shared seed rooms in place.
                backend.data().groupRooms.removeIf(room -> opened.contains(room.roomId));
            }
        }
    }

    @Test
    public void joiningRooms() {
        logIn("13800000001");
        // Room 400101 is a finished room; joining it is refused with m_three_0002.
        BaseDomain<String> full = ApiClientProvider.getBodyDisposable().goGroupWork(map("roomId", "400101")).blockingFirst();
        assertFalse(full.success);
        assertEquals("m_three_0002", full.errCode);
        // Placing a group order for that room is refused with the same code, so the check is made
        // before any order is created.
        BaseDomain<String> fullOrder = ApiClientProvider.getBodyDisposable().creatOnePriceOrder(map("roomId", "400101", "skuId", "200008", "boughtType", "THREE_FREE_ONE")).blockingFirst();
        assertEquals("m_three_0002", fullOrder.errCode);
        BaseDomain<String> created = ApiClientProvider.getBodyDisposable().startPKRoom(map("activityId", "603", "skuId", "200008")).blockingFirst();
        assertTrue(created.errMsg, created.success);
        // The creator trying to join their own new room gets m_three_0004.
        BaseDomain<String> again = ApiClientProvider.getBodyDisposable().goGroupWork(map("roomId", created.data)).blockingFirst();
        assertEquals("m_three_0004", again.errCode);
        logIn("13800000002");
        // A different user can join the same room.
        assertTrue(ApiClientProvider.getBodyDisposable().goGroupWork(map("roomId", created.data)).blockingFirst().success);
        // Betting on room 400103 as this user is refused with m_three_0008.
        BaseDomain<String> bet = ApiClientProvider.getBodyDisposable().goBet(map("roomId", "400103")).blockingFirst();
        assertEquals("m_three_0008", bet.errCode);
        synchronized (backend.data()) {
            for (MallData.GroupRoom room : backend.data().groupRooms) {
                if (room.roomId.equals(created.data)) {
                    // The members list keeps creator then joiner, and one join does not close the
                    // room.
                    assertEquals("[10001, 10002]", room.members.toString());
                    assertEquals("OPEN", room.status);
                }
            }
        }
    }

    /** Registers a new user (who gets the new-user coupons) through the app's API client, logs them in and gives them an address. */
    private void newUserWithAddress(String phone) {
        // Registration needs a fresh phone number; the SMS code is then read straight from the
        // backend's data instead of from a message.
        ApiClientProvider.getNoTokenDisposable().sendSMS(map("phone", phone, "smsEnum", "REGISTER")).blockingFirst();
        String code;
        synchronized (backend.data()) {
            code = backend.data().smsCode(phone);
        }
        assertTrue(ApiClientProvider.getNoTokenDisposable().registUser(map("phone", phone, "verifyCode", code)).blockingFirst().success);
        logIn(phone);
        assertTrue(ApiClientProvider.getBodyDisposable().addAddresss(new AddressParamBean("滨海大道8号", true, 0, phone, null, "小新", "广东省深圳市南山区", null)).blockingFirst().success);
    }

    @Test
    public void zeroYuanZoneOrdersAtTheCouponPrice() throws InterruptedException {
        // A brand new user is needed because the zone's price depends on the new-user coupons.
        newUserWithAddress("13900000071");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZeroBuyActivity.class)
                .putExtra("extra_id", "604").putExtra("extra_type", "ZERO_DOLLARS_TO_BUY").putExtra("extra_title", "0元购");
        ZeroBuyActivity activity = Robolectric.buildActivity(ZeroBuyActivity.class, intent).setup().get();
        // The listing shows the after-coupon prices, and the wait ends only when both appear.
        waitFor(() -> joined(activity).contains("券后价¥4.9") && joined(activity).contains("券后价¥14.9"), 10000);
        // Only products of activity 604 are listed, so a product from the group-buy activity must
        // be absent.
        assertTrue(joined(activity), joined(activity).contains("开心果 200g") && !joined(activity).contains("每日坚果 30袋"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(NewCommodityDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page is told which activity the product was opened from.
        assertEquals("NEW_PERSON_ZERO_YUAN_ZONE", detail.getStringExtra("event_add"));
        NewCommodityDetailsActivity page = Robolectric.buildActivity(NewCommodityDetailsActivity.class, detail).setup().get();
        TextView price = page.findViewById(R.id.tv_buy_activity_price);
        // The activity price on the detail page must match the listing's 4.9.
        waitFor(() -> "¥4.9".equals(price.getText().toString()), 10000);
        Thread.sleep(900);
        page.findViewById(R.id.ll_buy_by_activity).performClick();
        Intent order = nextStarted();
        // Buying through the activity marks the order screen with flag 10.
        assertEquals(10, order.getIntExtra("flag", 0));
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, order).setup().get();
        TextView due = confirm.findViewById(R.id.tv_pay_price);
        waitFor(() -> joined(confirm).contains("滨海大道8号") && "4.9".equals(due.getText().toString()), 10000);
        Thread.sleep(900);
        confirm.findViewById(R.id.tv_pay).performClick();
        List<OrderListBean> orders = new ArrayList<>();
        waitFor(() -> {
            orders.clear();
            orders.addAll(ApiClientProvider.getBodyDisposable().getOrderList(map("pageNo", "1", "pageSize", "10")).blockingFirst().data);
            // The screen shows 4.9 while the order record holds 490, so the backend keeps amounts
            // in hundredths; exactly one order is expected for this new user.
            return orders.size() == 1 && orders.get(0).paymentMoney == 490;
        }, 10000);
        assertEquals("NEW_PERSON_ZERO_YUAN_ZONE", orders.get(0).boughtType);
        List<String> zoneCoupons = new ArrayList<>();
        synchronized (backend.data()) { // the zone's coupon went to this order
            for (MallData.UserCoupon coupon : backend.data().userCoupons) {
                // Coupons are matched to the logged-in user by comparing the user id as a string
                // with the one saved in preferences.
                if (String.valueOf(coupon.userId).equals(AppPrefs.getUserId(confirm)) && "701".equals(coupon.templateId)) {
                    zoneCoupons.add(coupon.status);
                }
            }
        }
        // Exactly one coupon of template 701 belongs to the user, and paying marked it used.
        assertEquals("[USED]", zoneCoupons.toString());
    }

    @Test
    public void bargainRecordsShowOpenSignUps() {
        logIn("13800000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is hosted in a bare activity and committed at once, so its views exist
        // before the wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BargainApplyFragment()).commitNow();
        // Each record shows the product name followed by its spec, and both records must be
        // loaded.
        waitFor(() -> joined(host).contains("无线蓝牙耳机 颜色:白色") && joined(host).contains("夏威夷果 500g 规格:500g"), 10000);
        assertTrue(joined(host), joined(host).contains("参与人数2") && joined(host).contains("数码旗舰店"));
        // A product that has no open sign-up must not appear among the records.
        assertFalse(joined(host).contains("不粘炒锅"));
    }

    @Test
    public void bargainRoleShowsItsList() {
        // No login is made; this fragment only needs to lay out its list.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BargainRoleFragment()).commitNow();
        RecyclerView roles = host.findViewById(R.id.rv_back);
        // The list must be visible and arranged as a grid.
        assertTrue(roles.isShown() && roles.getLayoutManager() instanceof GridLayoutManager);
    }
}
