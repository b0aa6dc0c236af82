package com.drarotro.mall;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.activity.CommodityDetailsActivity;
import com.drarotro.mall.activity.LogisticsInformationActivity;
import com.drarotro.mall.activity.MainActivity;
import com.drarotro.mall.activity.NewCommodityDetailsActivity;
import com.drarotro.mall.activity.OrderDetailActivity;
import com.drarotro.mall.activity.RefundActivity;
import com.drarotro.mall.activity.RedPackDetailsActivity;
import com.drarotro.mall.activity.SsytemMsgActivity;
import com.drarotro.mall.activity.TestActivity;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.usercart.LoginBean;
import com.drarotro.mall.bussness.utils.ShareUtils;
import com.drarotro.mall.bussness.utils.storage.StoragePaths;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.config2.AppConfig;
import com.drarotro.mall.im.JMessageLoginHelper;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.service.JPushReceiver;
import com.drarotro.mall.standin.MallBackend;
import com.drarotro.mall.standin.MallData;
import com.drarotro.mall.ui.activity.chat.ChatActivity;
import com.drarotro.mall.ui.activity.webview.WebWithTileActivity;
import com.drarotro.mall.ui.activitynew.CustomServiceActivity;
import com.drarotro.mall.ui.activitynew.activ.groupbuy.ThreeFreeOneActivity;
import com.drarotro.mall.ui.activitynew.message.MessageDetailListActivity;
import com.drarotro.mall.ui.activitynew.message.game.PKFailActivity;
import com.drarotro.mall.ui.activitynew.message.game.PKSuccessActivity;
import com.drarotro.mall.ui.activitynew.mine.pk.PKRoomListActivity;
import com.drarotro.mall.widget.dialog.ShareDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import static com.drarotro.mall.AppTestSupport.logIn;
import static com.drarotro.mall.AppTestSupport.joined;
import static com.drarotro.mall.AppTestSupport.nextStarted;
import static com.drarotro.mall.AppTestSupport.recordWeChat;
import static com.drarotro.mall.AppTestSupport.visibleTexts;
import static com.drarotro.mall.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private MallBackend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        AppTestSupport.resetAppStatics();
    }



    /** A plain screen to start others from, as the app's screens do. */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }





    private static boolean read(MallBackend backend, String category) {
        synchronized (backend.data()) {
            for (MallData.Message m : backend.data().messages) {
                if (m.userId == 10001 && category.equals(m.category) && !m.read) return false;
            }
        }
        return true;
    }

    @Test
    public void messagesTabOpensCategoryWhoseMessageActionOpensTheOrder() {
        logIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_type).performClick();
        String trade = main.getString(R.string.msg_buy);
        waitFor(() -> joined(main).contains(trade), 15000);
        RecyclerView types = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.drarotro.mall.ui.activitynew.message.MessageTypeFragment) types = f.getView().findViewById(R.id.recyclerView);
        }
        for (int i = 0; i < types.getChildCount(); i++) {
            if (visibleTextsOf(types.getChildAt(i)).contains(trade)) types.getChildAt(i).performClick();
        }
        Intent detail = nextStarted();
        assertEquals(MessageDetailListActivity.class.getName(), detail.getComponent().getClassName());
        assertFalse(read(backend, "TRANSACTION_INFO"));

        MessageDetailListActivity list = Robolectric.buildActivity(MessageDetailListActivity.class, detail).setup().get();
        waitFor(() -> joined(list).contains("您的订单800001还未支付"), 15000);
        assertTrue(read(backend, "TRANSACTION_INFO"));
        RecyclerView messages = list.findViewById(R.id.recyclerView);
        messages.getChildAt(0).findViewById(R.id.tv_right).performClick();
        Intent order = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("800001", order.getStringExtra("extra_id"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h4000dp")
    public void eachMessageButtonOpensItsScreen() throws Exception {
        logIn("13800000001");
        // category, message title, button text -> started screen, extra, its value (a prefix for web pages)
        Object[][] cases = {
                {"TRANSACTION_INFO", "商家已发货", "查看物流", LogisticsInformationActivity.class, "extra_id", "800004"},
                {"TRANSACTION_INFO", "拼团成功", "查看商品", NewCommodityDetailsActivity.class, "extra_id", "100008"},
                {"TRANSACTION_INFO", "退货申请已通过", "查看", RefundActivity.class, "extra_id", "800006"},
                {"TRANSACTION_INFO", "退款申请中", "查看", OrderDetailActivity.class, "extra_type", "true"},
                {"DAILY_AUCTION", "出价被超越", "加一口", CommodityDetailsActivity.class, "extra_room_id", "410002"},
                {"DAILY_AUCTION", "拍卖即将开始", "查看", CommodityDetailsActivity.class, "extra_room_id", "410003"},
                {"GAME", "等待PK", "去看看", NewCommodityDetailsActivity.class, "extra_id", "100008"},
                {"GAME", "PK开始", "开始PK", WebWithTileActivity.class, "extra_url", AppConfig.GOLD_EGG_URL + "role=0&roomId=400001&token="},
                {"GAME", "免单失败", "PK结果", WebWithTileActivity.class, "extra_url", AppConfig.PK_RESULT_SHARE_URL + "400001&playerId=1"},
                {"GAME", "押注成功", "领取奖励", PKFailActivity.class, "extra_id", "400001"},
                {"GAME", "免单成功", "领取奖励", PKSuccessActivity.class, "extra_id", "400001"},
                {"GAME", "押注失败", "PK结果", WebWithTileActivity.class, "extra_url", AppConfig.PK_RESULT_SHARE_URL + "400001&playerId=1"},
                {"GAME", "押注失败", "其他PK", ThreeFreeOneActivity.class, "extra_type", "603"},
        };
        MessageDetailListActivity list = null;
        for (Object[] c : cases) {
            if (list == null || !c[0].equals(list.getIntent().getStringExtra("extra_flag"))) {
                MessageDetailListActivity.startActivity(host(), (String) c[0], "", 0);
                MessageDetailListActivity opened = list = Robolectric.buildActivity(MessageDetailListActivity.class, nextStarted()).setup().get();
                waitFor(() -> joined(opened).contains((String) c[1]), 15000);
            }
            RecyclerView messages = list.findViewById(R.id.recyclerView);
            for (int i = 0; i < messages.getChildCount(); i++) {
                View row = messages.getChildAt(i);
                if (!c[1].equals(((android.widget.TextView) row.findViewById(R.id.tv_title)).getText().toString())) continue;
                for (int id : new int[]{R.id.tv_left, R.id.tv_right}) {
                    android.widget.TextView button = row.findViewById(id);
                    if (button.getVisibility() == View.VISIBLE && c[2].equals(button.getText().toString())) button.performClick();
                }
            }
            Intent next = nextStarted();
            assertEquals(c[2] + "", ((Class<?>) c[3]).getName(), next.getComponent().getClassName());
            assertTrue(c[2] + "", String.valueOf(next.getExtras().get((String) c[4])).startsWith((String) c[5]));
        }
        List<BaseReq> sent = recordWeChat(); // 邀请拼团 of 等待PK shares once the product picture is loaded
        RecyclerView messages = list.findViewById(R.id.recyclerView);
        for (int i = 0; i < messages.getChildCount(); i++) {
            View row = messages.getChildAt(i);
            if ("等待PK".equals(((android.widget.TextView) row.findViewById(R.id.tv_title)).getText().toString())) row.findViewById(R.id.tv_left).performClick();
        }
        waitFor(() -> !sent.isEmpty(), 15000);
    }

    @Test
    public void signedOrderMessageOffersTheReview() {
        long userId = AppTestSupport.register("13900002601", null);
        logIn("13900002601");
        MallData.Message signed = new MallData.Message();
        signed.id = "m2601";
        signed.userId = userId;
        signed.category = "TRANSACTION_INFO";
        signed.title = "订单已签收";
        signed.content = "您的订单已签收";
        signed.status = "ORDER_SIGNING";
        signed.createTime = System.currentTimeMillis();
        synchronized (backend.data()) {
            backend.data().messages.add(signed);
        }
        MessageDetailListActivity.startActivity(host(), "TRANSACTION_INFO", "", 0);
        MessageDetailListActivity list = Robolectric.buildActivity(MessageDetailListActivity.class, nextStarted()).setup().get();
        waitFor(() -> joined(list).contains("订单已签收"), 15000);
        View review = ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tv_left);
        assertEquals(View.VISIBLE, review.getVisibility());
        review.performClick();
        assertEquals(OrderDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static String visibleTextsOf(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.widget.TextView) sb.append(((android.widget.TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) sb.append(visibleTextsOf(g.getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void systemMessageOpensTheNoticeAndRedPacketMessageItsPacket() throws InterruptedException {
        logIn("13800000001");
        MessageDetailListActivity.startActivity(host(), "SYSTEM", "系统消息", 0);
        MessageDetailListActivity list = Robolectric.buildActivity(MessageDetailListActivity.class, nextStarted()).setup().get();
        waitFor(() -> joined(list).contains("欢迎来到商城"), 15000);
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent notice = nextStarted();
        assertEquals(SsytemMsgActivity.class.getName(), notice.getComponent().getClassName());
        SsytemMsgActivity screen = Robolectric.buildActivity(SsytemMsgActivity.class, notice).setup().get();
        assertTrue(joined(screen).contains("欢迎来到商城"));

        MessageDetailListActivity.startActivity(host(), "RED_ENVELOPES", "红包消息", 0);
        MessageDetailListActivity packs = Robolectric.buildActivity(MessageDetailListActivity.class, nextStarted()).setup().get();
        waitFor(() -> joined(packs).contains("红包到账"), 15000);
        Thread.sleep(900); // taps within 800 ms of the last one are ignored
        ((RecyclerView) packs.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Activity pack = Robolectric.buildActivity(RedPackDetailsActivity.class, nextStarted()).setup().get();
        waitFor(() -> joined(pack).contains("加价被超越"), 15000);
    }

    private static void imLogin(String imId) {
        boolean[] done = new boolean[1];
        JMessageClient.login(imId, "123456", new BasicCallback() {
            @Override
            public void gotResult(int code, String msg) {
                assertEquals(0, code);
                done[0] = true;
            }
        });
        waitFor(() -> done[0], 5000);
    }

    private ChatActivity openChatWith(String peer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("extra_string", "小红");
        intent.putExtra("extra_id", peer);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    @Test
    public void chatBetweenTwoUsersCarriesTextAndPicture() throws Exception {
        LoginBean ming = logIn("13800000001");
        boolean[] in = new boolean[1];
        JMessageLoginHelper.LoginJMessage(new BasicCallback() {
            @Override
            public void gotResult(int code, String msg) {
                in[0] = code == 0;
            }
        });
        waitFor(() -> in[0], 5000);
        ChatActivity chat = openChatWith("im10002");
        assertTrue(CommonDao.getInstance().getChatUsers().contains("im10002"));
        android.widget.EditText input = chat.findViewById(R.id.ed_content);
        input.setText("你好，小红");
        chat.findViewById(R.id.tv_send).performClick();
        waitFor(() -> joined(chat).contains("你好，小红"), 5000);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Thread.sleep(850); // the screen ignores a second click within 800 ms
        chat.findViewById(R.id.iv_camera).performClick();
        Intent capture = shadowOf(chat).getNextStartedActivityForResult().intent;
        Field pathField = ChatActivity.class.getDeclaredField("imagePath");
        pathField.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream((String) pathField.get(chat))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2, 5000);

        // the other user reads both and answers; the open chat shows the answer
        imLogin("im10002");
        Conversation withMing = JMessageClient.getSingleConversation(ming.imUserId, null);
        List<Message> got = withMing.getAllMessage();
        assertEquals(ContentType.text, got.get(0).getContentType());
        assertEquals(ContentType.image, got.get(1).getContentType());
        JMessageClient.sendMessage(withMing.createSendTextMessage("收到图片了"));
        waitFor(() -> joined(chat).contains("收到图片了"), 5000);
    }

    @Test
    public void openChatShowsNoMessageOfAnotherConversation() {
        AppTestSupport.register("13900002401", null);
        AppTestSupport.register("13900002402", null);
        AppTestSupport.register("13900002403", null);
        String partner = logIn("13900002402").imUserId;
        String other = logIn("13900002403").imUserId;
        String me = logIn("13900002401").imUserId;
        imLogin(me);
        ChatActivity chat = openChatWith(partner);
        imLogin(other);
        JMessageClient.sendMessage(Conversation.createSingleConversation(me, null).createSendTextMessage("别的会话"));
        imLogin(partner);
        JMessageClient.sendMessage(Conversation.createSingleConversation(me, null).createSendTextMessage("本会话"));
        waitFor(() -> joined(chat).contains("本会话"), 5000);
        assertFalse(joined(chat).contains("别的会话"));
    }

    @Test
    public void emptyChatTextIsNotSent() {
        logIn("13800000001");
        imLogin("im10001");
        ChatActivity chat = openChatWith("im10002");
        int before = JMessageClient.getSingleConversation("im10002", null).getAllMessage().size();
        chat.findViewById(R.id.tv_send).performClick();
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
        assertEquals(before, JMessageClient.getSingleConversation("im10002", null).getAllMessage().size());
    }

    @Test
    public void customServiceCopiesTheSupportAccount() {
        Activity screen = Robolectric.buildActivity(CustomServiceActivity.class).setup().get();
        screen.findViewById(R.id.tv_copy_wx).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("example_support", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void webPageLoadsWithTheWebappBridge() {
        String url = AppConfig.getPicUrl() + "h5/bridge.html";
        WebWithTileActivity.startWebActivity(host(), url, "活动");
        WebWithTileActivity web = Robolectric.buildActivity(WebWithTileActivity.class, nextStarted()).setup().get();
        assertTrue(joined(web).contains("活动"));
        android.webkit.WebView inner = findSystemWebView(web.getWindow().getDecorView());
        assertEquals(url, shadowOf(inner).getLastLoadedUrl());
        assertTrue(shadowOf(inner).getJavascriptInterface("webapp") == web);
    }

    private static android.webkit.WebView findSystemWebView(View view) {
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.webkit.WebView found = findSystemWebView(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void bridgeCallsOpenTheirScreensShareAndGoBack() throws Exception {
        List<BaseReq> sent = recordWeChat();
        logIn("13800000001");
        // the user info the login screens keep
        CommonDao.getInstance().saveUserInfo(com.drarotro.mall.bussness.utils.JsonUtils.GsonString(
                ApiClientProvider.getBodyDisposable().getUserInfo(new TreeMap<>()).blockingFirst().data));
        WebWithTileActivity.startWebActivity(host(), AppConfig.getPicUrl() + "h5/bridge.html", "");
        WebWithTileActivity web = Robolectric.buildActivity(WebWithTileActivity.class, nextStarted()).setup().get();

        web.jumpToPKRoom();
        assertEquals(PKRoomListActivity.class.getName(), nextStarted().getComponent().getClassName());
        web.jumpToThreeFreeOne(603);
        assertEquals(ThreeFreeOneActivity.class.getName(), nextStarted().getComponent().getClassName());
        web.openHome();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        web.shareHelpWebapp(1);
        WXMiniProgramObject card = (WXMiniProgramObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject;
        assertTrue(card.path, card.path.startsWith("pages_activity/smashEggShare/smashEggShare?inviteCode=10001&playerId=1"));
        web.back2LastPage();
        assertTrue(web.isFinishing());
    }

    @Test
    public void shareDialogSendsTheLinkToTheChosenPlace() throws Exception {
        List<BaseReq> sent = recordWeChat();
        Activity host = Robolectric.buildActivity(CustomServiceActivity.class).setup().get();
        new ShareDialog(host, type -> ShareUtils.shareUrl(AppConfig.getShareUrl() + "10001", "注册有礼", "邀请你来", type)).showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_circle).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(AppConfig.getShareUrl() + "10001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("注册有礼", req.message.title);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newerVersionIsOfferedAndItsPackageDownloadedAndInstalled() throws Exception {
        MallData.AppVersion newer = AppTestSupport.addVersion("1.1.1", 111);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
            new File(StoragePaths.DOWNLOAD_DIR, "drarotro.apk").delete();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && joined(main).contains("新版本：1.1.1"), 15000);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();
            Intent install = nextStarted();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            byte[] apk = Files.readAllBytes(new File(StoragePaths.DOWNLOAD_DIR, "drarotro.apk").toPath());
            assertTrue(new String(apk, "ISO-8859-1").startsWith("PK\u0003\u0004 mall 1.1.1"));
        } finally {
            synchronized (backend.data()) {
                backend.data().versions.remove(newer);
            }
        }
    }

    @Test
    public void noNewerVersionShowsNoUpdate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> joined(main).contains("星河 X1 智能手机"), 15000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
    }

    @Test
    public void rulesFromTheBackendAreSavedAndReadBackFromSqlite() {
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> CommonDao.getInstance().getRules() != null && !CommonDao.getInstance().getRules().isEmpty(), 15000);
        boolean agreement = false;
        for (com.drarotro.mall.bussness.bean.RulesBean rule : CommonDao.getInstance().getRules()) {
            agreement |= "USER_AGREEMENT".equals(rule.code) && "article/USER_AGREEMENT.html".equals(rule.path);
        }
        assertTrue(agreement);
    }

    @Test
    public void testActivityShowsItsIconsInOneRow() {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.test_gridview);
        assertEquals(10, grid.getAdapter().getCount());
        assertEquals(10, grid.getNumColumns());
    }
    private static final String PUSH_ROOM_410003 = "{\"type\":\"0\",\"skuId\":\"200012\",\"sessionId\":\"420003\",\"roomId\":\"410003\"}";

    private static ActivityController<CommodityDetailsActivity> auctionRoom(String roomId, String sessionId, String skuId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("extra_id", skuId);
        intent.putExtra("session_id", sessionId);
        intent.putExtra("extra_room_id", roomId);
        return Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup();
    }

    /** Delivers a JPush broadcast as the library would, straight to the app's receiver. */
    private static void push(String action, String extras) {
        Intent intent = new Intent(action);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    private static void forgetStartedActivities() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    @Test
    public void pushInAnAuctionRoomReopensTheRoomItNames() {
        logIn("13800000001");
        auctionRoom("410002", "420002", "200004");
        forgetStartedActivities();
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, PUSH_ROOM_410003);
        Intent next = nextStarted();
        assertEquals(CommodityDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("410003", next.getStringExtra("extra_room_id"));
        assertEquals("420003", next.getStringExtra("session_id"));
        assertEquals("200012", next.getStringExtra("extra_id"));
        assertEquals(0, next.getIntExtra("type", -1));
    }

    @Test
    public void pushAfterLeavingTheRoomOpensNothing() throws Exception {
        logIn("13800000001");
        auctionRoom("410002", "420002", "200004");
        ActivityController<CommodityDetailsActivity> second = auctionRoom("410003", "420003", "200012");
        Field checked = CommodityDetailsActivity.class.getDeclaredField("roomChecked");
        checked.setAccessible(true);
        waitFor(() -> {
            try {
                return Boolean.TRUE.equals(checked.get(second.get()));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, 10000);
        second.pause().stop().destroy();
        forgetStartedActivities();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, PUSH_ROOM_410003);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
