/*
 * Robolectric tests that drive the app's auction and bargain screens against the mall backend from
 * AppTestSupport and an auction socket server that is started once per JVM and shared by every
 * test. Bidder acts as a second room member over a plain socket, using the client's own JSON
 * codec, so the tests can watch broadcasts and make counter-bids while the screen is open. Helpers
 * such as room, order and token read the backend's shared data under its lock. Because that data
 * outlives each test, several tests change room times or order states and put them back in finally
 * blocks. Taps are preceded by sleeps of at least 900 ms so that the screens' tap debouncing does
 * not swallow them.
 */
package com.drarotro.mall;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.activity.BondHistoryActivity;
import com.drarotro.mall.activity.MyOrderActivity;
import com.drarotro.mall.activity.RegistrationRecordActivity;
import com.google.android.material.tabs.TabLayout;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.content.Intent;
import android.widget.TextView;

import com.drarotro.mall.activity.CommodityDetailsActivity;
import com.drarotro.mall.activity.ConfirmOrderActivity;
import com.drarotro.mall.activity.ShopDetailsActivity;
import com.drarotro.mall.config2.AppConfig;
import com.drarotro.mall.ui.activitynew.CustomServiceActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.bean.usercart.LoginBean;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.standin.AuctionData;
import com.drarotro.mall.widget.PayTypeDialog;
import com.drarotro.mall.ui.fragment.RegistrationRecordFragment;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.widget.X5WebView;
import com.pingplusplus.android.Pingpp;
import com.drarotro.mall.standin.AuctionSocketServer;
import com.drarotro.mall.standin.MallBackend;
import com.drarotro.mall.standin.MallData;
import com.drarotro.mall.ui.activitynew.activ.auction.AuctionListActivity;
import com.google.gson.Gson;
import com.smile.mall.client.codec.json.JsonDecoder;
import com.smile.mall.client.codec.json.JsonEncoder;
import com.smile.mall.client.content.Content;
import com.smile.mall.client.content.req.AuthReqContent;
import com.smile.mall.client.content.req.OfferReqContent;
import com.smile.mall.client.content.req.RoomIdReqContent;
import com.smile.mall.client.content.resp.AuthRespContent;
import com.smile.mall.client.content.resp.OfferRespContent;
import com.smile.mall.client.content.resp.RoomRespContent;
import com.smile.mall.client.content.sync.BidInfoSyncContent;
import com.smile.mall.client.content.sync.TerminateAuctionContent;
import com.smile.mall.client.loader.SimpleContentDescLoader;
import com.smile.mall.client.msg.Message;
import com.smile.mall.client.msg.RespMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import static com.drarotro.mall.AppTestSupport.logIn;
import static com.drarotro.mall.AppTestSupport.register;
import static com.drarotro.mall.AppTestSupport.joined;
import static com.drarotro.mall.AppTestSupport.nextStarted;
import static com.drarotro.mall.AppTestSupport.recordWeChat;
import static com.drarotro.mall.AppTestSupport.visibleTexts;
import static com.drarotro.mall.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AuctionTest {

    /**
     * Static, because JUnit builds a new AuctionTest for each test while the server, and the port
     * the app was pointed at, must stay the same for the whole JVM.
     */
    private static AuctionSocketServer socketServer;
    private MallBackend backend;

    @Before
    public void setUp() throws Exception {
        // This starts the backend on first use and sets the API, picture and storage properties
        // that the app reads for its URLs.
        backend = AppTestSupport.backend();
        // Clears the cached preferences, database helper, default EventBus and ButterKnife click
        // gate left behind by the previous test's application.
        AppTestSupport.resetAppStatics();
        // The class lock guards the lazy start, so parallel test instances in one JVM cannot start
        // two servers.
        synchronized (AuctionTest.class) {
            if (socketServer == null) {
                socketServer = AuctionSocketServer.start(backend);
                // The host is set here as well as in AppTestSupport.backend(), so the app connects
                // to this server even though that method only sets the host when it is missing.
                System.setProperty("mall.socket.host", "127.0.0.1");
                // The app reads the port from this property, so it must be set before any room
                // screen opens its socket.
                System.setProperty("mall.socket.port", String.valueOf(socketServer.port()));
            }
        }
    }



    /** A second bidder speaking the client's frames over a plain socket. */
    static class Bidder implements AutoCloseable {
        /**
         * One connection per Bidder; close() ends it, which is why the tests use it in
         * try-with-resources.
         */
        final Socket socket;
        /**
         * The decoder keeps bytes of a frame that has not fully arrived between calls, so one
         * instance has to serve every read on this socket.
         */
        final JsonDecoder decoder = new JsonDecoder();
        final JsonEncoder encoder = new JsonEncoder();
        final List<Content> received = new ArrayList<>();
        /**
         * Pre-incremented in send, so the first frame this bidder writes carries flow number 1 and
         * each later frame carries the next number.
         */
        int flowNo;

        /**
         * This follows the server's handshake: it waits for the server's AuthReqContent, answers
         * with the token, acknowledging that request's flow number, and then asks for the room.
         * The RoomRespContent that follows is left for the caller to read.
         */
        Bidder(String token, long roomId) throws Exception {
            socket = new Socket("127.0.0.1", socketServer.port());
            // next() hands back the whole message rather than only its content, because the answer
            // needs the request's flow number.
            Message<? extends Content> auth = next(AuthReqContent.class);
            AuthRespContent resp = new AuthRespContent();
            resp.setToken(token);
            resp.setAckNo(auth.getFlowNo());
            send(resp);
            RoomIdReqContent room = new RoomIdReqContent();
            room.setRoomId(roomId);
            send(room);
        }

        void send(Content content) throws Exception {
            // The encoder takes the content, null and this bidder's flow number, and the readable
            // bytes of the resulting buffer are copied into an array for the socket stream.
            ByteBuf buf = encoder.encode(content, null, ++flowNo);
            byte[] bytes = new byte[buf.readableBytes()];
            buf.readBytes(bytes);
            OutputStream out = socket.getOutputStream();
            out.write(bytes);
            out.flush();
        }

        <T extends Content> Message<? extends Content> next(Class<T> type) throws Exception {
            // With a 10-second read timeout, a frame that never arrives makes the test fail with a
            // SocketTimeoutException instead of hanging.
            socket.setSoTimeout(10000);
            InputStream in = socket.getInputStream();
            while (true) {
                // Contents already decoded are checked first, because one read can bring several
                // frames, for example a bid broadcast together with an offer answer, and later
                // calls must still find them.
                for (Content content : received) {
                    if (type.isInstance(content)) {
                        // Removing during the for-each is fine here only because the method
                        // returns at once, before the iterator is used again.
                        received.remove(content);
                        return lastMessages.remove(content);
                    }
                }
                // At most 8192 bytes are read per call. A frame cut off at the buffer end stays
                // inside the decoder until the rest comes, as
                // aBidSplitBeforeItsLastByteIsDecodedWhenThatByteComes checks.
                byte[] buffer = new byte[8192];
                int n = in.read(buffer);
                // A negative count means the server closed the connection. That happens for
                // example after a refused room entry, and failing here is better than looping
                // forever.
                if (n < 0) throw new AssertionError("closed");
                for (Message<? extends Content> message : decoder.decodeMessage(Unpooled.wrappedBuffer(buffer, 0, n))) {
                    received.add(message.getData());
                    // Keyed by identity, so two contents that compare equal but came in different
                    // messages are not merged. Each content maps back to its own message and its
                    // flow and ack numbers.
                    lastMessages.put(message.getData(), message);
                }
            }
        }

        /**
         * Declared after the constructor but initialised before the constructor body runs, as
         * every field initialiser is, so the handshake in the constructor can already use it.
         */
        final java.util.Map<Content, Message<? extends Content>> lastMessages = new java.util.IdentityHashMap<>();

        @SuppressWarnings("unchecked")
        <T extends Content> T content(Class<T> type) throws Exception {
            // The cast holds because next only returns a message whose data passed
            // type.isInstance.
            return (T) next(type).getData();
        }

        @Override
        public void close() throws Exception {
            socket.close();
        }
    }

    /**
     * Waits on a TextView's text while still idling the main looper. On timeout it adds the text
     * the view shows, so a stuck button state appears in the failure.
     */
    private static void waitText(TextView view, java.util.function.Predicate<String> condition) {
        try {
            waitFor(() -> condition.test(view.getText().toString()), 10000);
        } catch (AssertionError e) {
            throw new AssertionError("button shows " + view.getText(), e);
        }
    }



    /**
     * Type 0 together with the room id opens the daily-auction room, the way the list screen does.
     * setup() runs the activity through create, start and resume, so it loads and connects at
     * once.
     */
    private Activity openRoom(MallData.AuctionRoom room) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("extra_id", room.skuId);
        intent.putExtra("session_id", room.sessionId);
        intent.putExtra("extra_room_id", room.roomId);
        return Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup().get();
    }

    /** Opens the room and books it from its 预约 button, aiming at the given price. */
    private Activity bookInTheRoom(MallData.AuctionRoom room, long price) throws InterruptedException {
        // The button has to read "预约" first: before the room's data arrives, a tap would not open
        // the booking dialog.
        Activity activity = openRoom(room);
        TextView decide = activity.findViewById(R.id.tv_decide);
        waitText(decide, "预约"::equals);
        Thread.sleep(900); // taps within 800 ms of the last one are ignored
        decide.performClick();
        // The booking dialog is the newest dialog right after the tap, so it is taken from
        // ShadowDialog rather than looked up on the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_money)).setText(MoneyUtils.changeF2Y(price));
        dialog.findViewById(R.id.tv_confirm).performClick();
        return activity;
    }

    /**
     * This is a linear search of the shared room list under the data lock. It returns the live
     * object, so tests that change its fields change the backend's state. An unknown id fails the
     * test with that id.
     */
    private MallData.AuctionRoom room(String roomId) {
        synchronized (backend.data()) {
            for (MallData.AuctionRoom room : backend.data().auctionRooms) {
                if (room.roomId.equals(roomId)) return room;
            }
        }
        throw new AssertionError(roomId);
    }

    /**
     * Looks up a backend order by id under the data lock and fails with the id when no order has
     * it; the returned object is live.
     */
    private MallData.Order order(String id) {
        synchronized (backend.data()) {
            for (MallData.Order order : backend.data().orders) {
                if (order.id.equals(id)) return order;
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Finds the user by phone, then the first session held by that user id. A token exists only
     * after that user has logged in at least once, otherwise this throws.
     */
    private String token(String phone) {
        synchronized (backend.data()) {
            long id = backend.data().userByPhone(phone).id;
            for (MallData.Session session : backend.data().sessions.values()) {
                if (session.userId == id) return session.token;
            }
        }
        throw new AssertionError(phone);
    }

    @Test
    public void codecRoundTripKeepsIdsAndFieldsOfTheWrittenClasses() throws Exception {
        // Both codec tests load the content metadata from the content package with the application
        // context before they decode anything.
        SimpleContentDescLoader.getInstance().loadContentMetadata("com.smile.mall.client.content", RuntimeEnvironment.getApplication());
        OfferReqContent offer = new OfferReqContent();
        offer.setPrice(2600);
        AuthRespContent auth = new AuthRespContent();
        auth.setToken("t-1");
        auth.setAckNo(7);
        ByteBuf buf = Unpooled.buffer();
        JsonEncoder encoder = new JsonEncoder();
        // Three frames are written back to back into one buffer, so the decoder has to split them
        // by their own framing and not by the reads.
        buf.writeBytes(encoder.encode(offer, null, 1));
        buf.writeBytes(encoder.encode(auth, null, 2));
        buf.writeBytes(encoder.encode(new TerminateAuctionContent(), null, 3));
        List<Message<? extends Content>> messages = new JsonDecoder().decodeMessage(buf);
        // Each frame comes back as one message, in the order written, keeping its type's message
        // id and its fields.
        assertEquals(3, messages.size());
        assertEquals(2, messages.get(0).getMessageId());
        assertEquals(2600, ((OfferReqContent) messages.get(0).getData()).getPrice());
        assertEquals(4097, messages.get(1).getMessageId());
        // AuthRespContent arrives as a RespMessage, so the ack number 7 set on the content is
        // readable from the message.
        assertEquals(7, ((RespMessage<?>) messages.get(1)).getAckNo());
        assertEquals("t-1", ((AuthRespContent) messages.get(1).getData()).getToken());
        assertEquals(12288, messages.get(2).getMessageId());
        assertTrue(messages.get(2).getData() instanceof TerminateAuctionContent);
    }

    @Test
    public void aBidSplitBeforeItsLastByteIsDecodedWhenThatByteComes() throws Exception {
        SimpleContentDescLoader.getInstance().loadContentMetadata("com.smile.mall.client.content", RuntimeEnvironment.getApplication());
        OfferReqContent offer = new OfferReqContent();
        offer.setPrice(2600);
        // One frame holds a single offer; length is its full size in bytes.
        ByteBuf frame = Unpooled.buffer().writeBytes(new JsonEncoder().encode(offer, null, 1));
        int length = frame.readableBytes();
        JsonDecoder decoder = new JsonDecoder();
        // All bytes but the last, for example 40 of 41, give no message, while the decoder keeps
        // them.
        assertTrue(decoder.decodeMessage(Unpooled.buffer().writeBytes(frame, 0, length - 1)).isEmpty());
        // Feeding only the last byte to the same decoder completes the frame and yields the offer
        // with its price.
        List<Message<? extends Content>> messages = decoder.decodeMessage(Unpooled.buffer().writeBytes(frame, length - 1, 1));
        assertEquals(1, messages.size());
        assertEquals(2600, ((OfferReqContent) messages.get(0).getData()).getPrice());
    }

    @Test
    public void auctionListShowsTodaysSessionRoomsAndThePickedSlotsRooms() {
        logIn("13800000001");
        List<MallData.AuctionRoom> extra = new ArrayList<>();
        // Twelve rooms are added so that, together with the seeded ones, the list reaches the
        // count at which the slot picker appears.
        synchronized (backend.data()) { // the slot picker shows from 15 slots on
            for (int i = 0; i < 12; i++) {
                MallData.AuctionRoom room = new MallData.AuctionRoom();
                // Ids are "41090" followed by i, so i=0 gives "410900" and i=11 gives "4109011";
                // none of them matches a seeded room id.
                room.roomId = "41090" + i;
                room.sessionId = "42090" + i;
                room.spuId = room("410003").spuId;
                room.skuId = room("410003").skuId;
                // Each added room starts i+1 minutes after room 410004, so i=0 starts one minute
                // later and i=11 twelve minutes later. Each runs for an hour, so no added slot
                // matches 410004's start time.
                room.startTime = room("410004").startTime + (i + 1) * 60000L;
                room.endTime = room.startTime + 3600000L;
                extra.add(room);
            }
            backend.data().auctionRooms.addAll(extra);
        }
        // The added rooms are removed in finally, so the other tests see the seeded room list even
        // if this one fails.
        try {
            AuctionListActivity list = Robolectric.buildActivity(AuctionListActivity.class).setup().get();
            // The list is loaded once the product of room 410002 shows among the texts of today's
            // session.
            waitFor(() -> joined(list).contains(productOf("410002")), 10000);
            TextView picker = list.findViewById(R.id.tv_search);
            assertTrue(picker.isShown());
            picker.performClick();
            android.widget.GridView slots = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
            // Steps through the picker's items until one equals 410004's start time. If no slot
            // matched, the loop would run past the adapter's end and fail there.
            int slot = 0;
            while (!slots.getAdapter().getItem(slot).equals(room("410004").startTime)) slot++;
            slots.performItemClick(null, slot, 0);
            // Picking a slot moves the pager to the page with the same index.
            assertEquals(slot, ((androidx.viewpager.widget.ViewPager) list.findViewById(R.id.viewPager)).getCurrentItem());
            View page = list.tabAdapter.getItem(slot).getView();
            List<TextView> found = new ArrayList<>();
            // found is cleared on each pass because findTexts only appends, and the page fills in
            // from the network.
            waitFor(() -> {
                found.clear();
                findTexts(page, productOf("410004"), found);
                return !found.isEmpty();
            }, 10000);
        } finally {
            synchronized (backend.data()) {
                backend.data().auctionRooms.removeAll(extra);
            }
        }
    }

    @Test
    public void enterRoomBidIsBroadcastThenOutbidThenEndNamesWinnerAndOrder() throws Exception {
        // Logging in as the second user first creates a server session whose token the Bidder can
        // use. The second logIn then leaves the app holding the first user's token.
        logIn("13800000002");
        String otherToken = token("13800000002");
        logIn("13800000001");
        MallData.AuctionRoom room = room("410002");
        long price;
        synchronized (backend.data()) {
            // An end time an hour away keeps the room running for the whole test, whatever the
            // seeded time was.
            room.endTime = System.currentTimeMillis() + 3600000;
            price = room.currentPrice;
        }
        Activity activity = openRoom(room);
        TextView decide = activity.findViewById(R.id.tv_decide);
        // The button offers the current price plus one step, shown in yuan: with a price of 1000
        // and a step of 100, 1100 * 0.01 gives 11.0 to format.
        String first = "出价" + MoneyUtils.format2decimal((price + room.stepPrice) * 0.01);
        waitText(decide, text -> text.equals(first));

        // The Bidder enters the same room as the screen, and try-with-resources closes its socket
        // before the order part of the test.
        try (Bidder other = new Bidder(otherToken, Long.parseLong(room.roomId))) {
            assertTrue(other.content(RoomRespContent.class).isSucceed());
            Thread.sleep(900); // taps within 800 ms of the last one are ignored
            decide.performClick();
            // The app's tap reaches the server as a bid, and the other member hears it as a
            // broadcast carrying the bid price and the bidder's id. The expected ids show that the
            // first phone's user is 10001 and the second's is 10002.
            BidInfoSyncContent seen = other.content(BidInfoSyncContent.class);
            assertEquals(price + room.stepPrice, seen.getBidPrice());
            assertEquals(10001L, seen.getUserId());

            // An offer equal to the current top price, one step above the start, is answered with
            // a refusal.
            OfferReqContent low = new OfferReqContent();
            low.setPrice(price + room.stepPrice);
            other.send(low);
            OfferRespContent refused = other.content(OfferRespContent.class);
            assertFalse(refused.isSucceed());

            // Two steps above the start beats the app's bid, so it is accepted and broadcast
            // naming user 10002.
            OfferReqContent high = new OfferReqContent();
            high.setPrice(price + 2 * room.stepPrice);
            other.send(high);
            assertTrue(other.content(OfferRespContent.class).isSucceed());
            assertEquals(10002L, other.content(BidInfoSyncContent.class).getUserId());
            // The screen follows the broadcast: its button now offers one step more, three steps
            // above the starting price.
            String next = "出价" + MoneyUtils.format2decimal((price + 3 * room.stepPrice) * 0.01);
            waitText(decide, text -> text.equals(next));

            // Together with the next sleep, this waits out the screen's one-second pause between
            // bid taps as well as the 800 ms click gate.
            Thread.sleep(1100);
            Thread.sleep(900); // taps within 800 ms of the last one are ignored
            decide.performClick();
            // The app's second bid is broadcast with user 10001 as the top bidder again.
            assertEquals(10001L, other.content(BidInfoSyncContent.class).getUserId());
            synchronized (backend.data()) {
                // Setting the end time to now is how the room is closed. The server then names the
                // winner, and the screen switches its button to a text beginning with "支付".
                room.endTime = System.currentTimeMillis();
            }
            waitText(decide, text -> text.startsWith("支付"));
            assertEquals(Long.valueOf(10001L), AuctionData.of(backend.data()).winners.get(room.roomId));
            Thread.sleep(900); // taps within 800 ms of the last one are ignored
            // The full history dialog lists the bids; row 0 holds the highest bid, shown with the
            // final price and the state "成交".
            activity.findViewById(R.id.tv_people_more).performClick(); // the whole bid history
            android.widget.ListView history = ShadowDialog.getLatestDialog().findViewById(R.id.iv_history);
            View top = history.getAdapter().getView(0, null, history);
            assertEquals(MoneyUtils.format2decimal((price + 3 * room.stepPrice) * 0.01), ((TextView) top.findViewById(R.id.tv_price)).getText().toString());
            assertEquals("成交", ((TextView) top.findViewById(R.id.tv_state)).getText().toString());
            // Dismissed so that the pay tap below is not handled while this dialog is the latest
            // one.
            ShadowDialog.getLatestDialog().dismiss();
        }
        // A deposit order is created for the same room through the API, so the pay tap has to pick
        // the winning order and not this one.
        TreeMap<String, Object> deposit = new TreeMap<>(); // the winner's deposit order is not the one to pay
        deposit.put("activityType", "DAILY_AUCTION");
        deposit.put("skuId", room.skuId);
        deposit.put("sessionId", room.sessionId);
        assertTrue(ApiClientProvider.getBodyDisposable().createActivity(deposit).blockingFirst().success);
        Thread.sleep(1100); // the screen ignores a second tap within a second
        Thread.sleep(900); // taps within 800 ms of the last one are ignored
        decide.performClick();
        // The pay tap opens ConfirmOrderActivity with the order id, which is then checked on the
        // backend.
        Intent pay = nextStarted();
        assertEquals(ConfirmOrderActivity.class.getName(), pay.getComponent().getClassName());
        MallData.Order order = order(pay.getStringExtra("orderId"));
        assertEquals("DAILY_AUCTION", order.boughtType);
        // The item price is the winning bid, three steps above the starting price, not the
        // deposit.
        assertEquals(price + 3 * room.stepPrice, order.items.get(0).price);
    }

    @Test
    public void payTheDepositInTheRoomThenBid() throws Exception {
        logIn("13800000001");
        List<com.drarotro.mall.bussness.bean.RulesBean> rules = ApiClientProvider.getNoTokenDisposable().getRules(new TreeMap<>()).blockingFirst().data;
        // The room's rule page reads its rules from the saved copy, so they are fetched and stored
        // before the room opens.
        CommonDao.getInstance().saveRules(new Gson().toJson(rules)); // as MainActivity does
        MallData.AuctionRoom room = room("410004");
        long start = room.startTime;
        synchronized (backend.data()) {
            // Moving room 410004's start to one minute ago makes it running, so its button offers
            // a bid; the finally block puts the seeded start back.
            room.startTime = System.currentTimeMillis() - 60000;
        }
        try {
            Activity activity = openRoom(room);
            TextView decide = activity.findViewById(R.id.tv_decide);
            waitText(decide, text -> text.startsWith("出价"));
            Thread.sleep(900); // taps within 800 ms of the last one are ignored
            decide.performClick();
            // The first tap brings up the deposit's pay dialog, because this room needs a deposit
            // of 10000 cents before bidding.
            payInRoom(activity, 10000, "DEPOSIT");
            Thread.sleep(900);
            // After the deposit counts as paid, the same button places the bid.
            decide.performClick();
            waitFor(() -> {
                synchronized (backend.data()) {
                    List<AuctionData.Bid> bids = AuctionData.of(backend.data()).bids("410004");
                    // Index 0 holds the latest bid, as the seeding in the registration test puts
                    // new bids at the head, so this waits for the app's own bid.
                    return !bids.isEmpty() && bids.get(0).userId == 10001L;
                }
            }, 10000);
            // The second fragment of the room holds the rule page. Its X5WebView wraps an android
            // WebView whose last loaded URL the shadow records.
            Fragment role = ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(1);
            android.webkit.WebView web = (android.webkit.WebView) ((X5WebView) role.getView().findViewById(R.id.webView)).getView();
            assertEquals(backend.baseUrl() + "article/ACTIVE_DAILY_AUCTION.html", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        } finally {
            synchronized (backend.data()) {
                room.startTime = start;
            }
        }
    }

    @Test
    public void loggingInWithTheRoomOpenKeepsItsThreePages() {
        logIn("13800000001");
        MallData.AuctionRoom room = room("410002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtra("type", 0)
                .putExtra("extra_id", room.skuId).putExtra("session_id", room.sessionId).putExtra("extra_room_id", room.roomId);
        org.robolectric.android.controller.ActivityController<CommodityDetailsActivity> controller = Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup();
        try {
            androidx.viewpager.widget.ViewPager pages = controller.get().findViewById(R.id.view_pager);
            // The room builds its three pages once its data has arrived, so the count is awaited
            // before logging in again.
            waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3, 10000);
            logIn("13800000001"); // storing the new token reloads the open room
            // waitFor is used as a timed pause rather than Thread.sleep, because it keeps idling
            // the main looper, so the reload that the new token triggers actually runs within the
            // 1.5 seconds.
            long reloaded = System.currentTimeMillis() + 1500;
            waitFor(() -> System.currentTimeMillis() > reloaded, 5000);
            assertEquals(3, pages.getAdapter().getCount());
        } finally {
            // Destroying the screen closes its room socket; left open, it would still be connected
            // when the next test's screen enters a room.
            controller.pause().stop().destroy(); // its socket would take the next test's room
        }
    }

    @Test
    public void bargainAuctionRoomEndNamesWinnerAndOpensTheOrder() throws Exception {
        logIn("13800000001");
        MallData.AuctionRoom room;
        synchronized (backend.data()) {
            // Bargain room 1 is moved into its running window by setting its start a minute back
            // and its end an hour ahead.
            room = AuctionData.of(backend.data()).bargainRooms.get(1); // session 430002, no sign-up fee
            room.startTime = System.currentTimeMillis() - 60000;
            room.endTime = System.currentTimeMillis() + 3600000;
        }
        // Type 6 with the sku and session, and no room id, opens the bargain room.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class)
                .putExtra("type", 6).putExtra("extra_id", room.skuId).putExtra("session_id", room.sessionId);
        Activity activity = Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup().get();
        TextView decide = activity.findViewById(R.id.tv_decide);
        waitText(decide, text -> text.startsWith("出价"));
        Thread.sleep(900); // taps within 800 ms of the last one are ignored
        decide.performClick();
        // The tap has been handled once the backend holds a bid for the room.
        waitFor(() -> {
            synchronized (backend.data()) {
                return !AuctionData.of(backend.data()).bids(room.roomId).isEmpty();
            }
        }, 10000);
        synchronized (backend.data()) {
            // Ending the room now makes the single bidder the winner, so the button turns to pay.
            room.endTime = System.currentTimeMillis();
        }
        waitText(decide, text -> text.startsWith("支付"));
        Thread.sleep(900);
        decide.performClick();
        Intent[] started = new Intent[1];
        // The confirm-order screen is started from this activity, so its shadow is polled for the
        // next started intent.
        waitFor(() -> (started[0] = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()) != null, 10000);
        assertEquals(com.drarotro.mall.activity.ConfirmOrderActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void bargainSignUpFeePaidThenTheRoomShowsSignedUp() throws Exception {
        // The session's sign-up count starts at 2, and this user is not among them.
        logIn("13900000007"); // not signed up for session 430001 (sku 200004, fee 1 yuan, two sign-ups)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class)
                .putExtra("type", 2).putExtra("extra_id", "200004").putExtra("session_id", "430001");
        Activity activity = Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup().get();
        TextView decide = activity.findViewById(R.id.tv_decide);
        // The count is awaited rather than the button, because it shows that the session's data
        // has arrived.
        waitText(activity.findViewById(R.id.tv_bargain_people_count), "2"::equals);
        assertEquals("立即报名", decide.getText().toString());
        Thread.sleep(900); // taps within 800 ms of the last one are ignored
        decide.performClick();
        // The fee of 1 yuan is 100 cents; payInRoom marks this user's BARGAIN_APPLY orders paid
        // and reports success to the screen.
        payInRoom(activity, 100, "BARGAIN_APPLY");
        assertEquals("已报名", decide.getText().toString());

        // A fresh screen for the same intent reads the sign-up from the backend: three sign-ups,
        // and the button shows this user as signed up.
        Activity again = Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup().get();
        waitText(again.findViewById(R.id.tv_bargain_people_count), "3"::equals);
        assertEquals("已报名", ((TextView) again.findViewById(R.id.tv_decide)).getText().toString());

        // session 430002 has no fee: signed up at once, and so on reopening
        Intent free = new Intent(intent).putExtra("extra_id", "200013").putExtra("session_id", "430002");
        // The free session's tap signs the user up without any pay dialog, and a reopened screen
        // shows two sign-ups with the button still signed up.
        Activity freeRoom = Robolectric.buildActivity(CommodityDetailsActivity.class, free).setup().get();
        TextView freeDecide = freeRoom.findViewById(R.id.tv_decide);
        waitText(freeDecide, "立即报名"::equals);
        Thread.sleep(900);
        freeDecide.performClick();
        waitText(freeDecide, "已报名"::equals);
        Activity reopened = Robolectric.buildActivity(CommodityDetailsActivity.class, free).setup().get();
        waitText(reopened.findViewById(R.id.tv_bargain_people_count), "2"::equals);
        assertEquals("已报名", ((TextView) reopened.findViewById(R.id.tv_decide)).getText().toString());
    }

    @Test
    public void bookInsideTheRoomShowsBooked() throws Exception {
        logIn("13800000002");
        MallData.AuctionRoom room = room("410003"); // not started, no deposit
        // Booking at the room's limit price, from a room with no deposit, finishes without a pay
        // step.
        Activity activity = bookInTheRoom(room, room.limitPrice);
        waitText(activity.findViewById(R.id.tv_decide), "已预约"::equals);
        synchronized (backend.data()) {
            assertTrue(room.reservedBy.contains(10002L));
            // Bookings are keyed by user id and room id joined with a colon, here "10002:410003",
            // and hold the target price.
            assertEquals(Long.valueOf(room.limitPrice), AuctionData.of(backend.data()).bookings.get("10002:410003"));
        }
        String shop;
        String invite;
        synchronized (backend.data()) {
            shop = backend.data().products.get(room.spuId).merchantId;
            invite = backend.data().users.get(10002L).inviteCode;
        }
        Thread.sleep(900);
        // The shop block opens the shop page for the product's merchant.
        activity.findViewById(R.id.group_shop_info).performClick();
        Intent shopPage = nextStarted();
        assertEquals(ShopDetailsActivity.class.getName(), shopPage.getComponent().getClassName());
        assertEquals(shop, shopPage.getStringExtra("extra_id"));
        Thread.sleep(900);
        activity.findViewById(R.id.ll_service).performClick();
        assertEquals(CustomServiceActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The WeChat API is replaced before the share tap, so the request built by the share
        // dialog is kept in sent instead of going out.
        List<BaseReq> sent = recordWeChat();
        Thread.sleep(900);
        activity.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_chat).performClick();
        // The shared web page is the app's share URL followed by this user's invite code.
        assertEquals(AppConfig.getShareUrl() + invite, ((WXWebpageObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject).webpageUrl);
    }

    @Test
    public void bookADepositRoomInsideTheRoomPaysItsDepositOrder() throws Exception {
        // A freshly registered user has no deposit, so booking this deposit room cannot finish
        // without paying.
        long userId = register("13900001501", null);
        logIn("13900001501"); // a new user
        MallData.AuctionRoom room = room("410004"); // not started, a deposit of 100 yuan
        Activity activity = bookInTheRoom(room, room.startPrice);
        TextView decide = activity.findViewById(R.id.tv_decide);
        // The prompt with the pay-deposit button appears only after the booking request has
        // answered.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_bond) != null, 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_bond).performClick();
        List<MallData.Order> deposits = new ArrayList<>();
        synchronized (backend.data()) {
            for (MallData.Order order : backend.data().orders) {
                // The deposit orders are counted by user, type and the room's sku, so orders of
                // other users or rooms do not count.
                if (order.userId == userId && "DEPOSIT".equals(order.boughtType) && order.items.get(0).skuId.equals(room.skuId)) {
                    deposits.add(order);
                }
            }
        }
        // Exactly one deposit order of 10000 cents must exist, which shows the tap did not create
        // duplicates.
        assertEquals(1, deposits.size());
        assertEquals(10000, deposits.get(0).items.get(0).price);
        // Paying it through the room turns the button to booked.
        payInRoom(activity, 10000, "DEPOSIT");
        assertEquals("已预约", decide.getText().toString());
    }

    @Test
    public void bidInABargainRoomWithoutSignUpIsRefused() throws Exception {
        // A freshly registered user is not signed up for any bargain session.
        register("13900001502", null);
        logIn("13900001502"); // a new user, not signed up for session 430001
        MallData.AuctionRoom room;
        long start;
        long end;
        synchronized (backend.data()) {
            // Bargain room 0 belongs to session 430001. Its times are saved and moved into a
            // running window, then put back in finally.
            room = AuctionData.of(backend.data()).bargainRooms.get(0);
            start = room.startTime;
            end = room.endTime;
            room.startTime = System.currentTimeMillis() - 60000;
            room.endTime = System.currentTimeMillis() + 3600000;
        }
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class)
                    .putExtra("type", 6).putExtra("extra_id", room.skuId).putExtra("session_id", room.sessionId);
            Activity activity = Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup().get();
            TextView decide = activity.findViewById(R.id.tv_decide);
            waitText(decide, text -> text.startsWith("出价"));
            Thread.sleep(900); // taps within 800 ms of the last one are ignored
            decide.performClick();
            // The server refuses the bid, and the screen shows the refusal as a toast.
            waitFor(() -> "您未报名该场次，无法出价".equals(ShadowToast.getTextOfLatestToast()), 10000);
            synchronized (backend.data()) {
                // The refused bid leaves the room's bid list empty.
                assertTrue(AuctionData.of(backend.data()).bids(room.roomId).isEmpty());
            }
        } finally {
            synchronized (backend.data()) {
                room.startTime = start;
                room.endTime = end;
            }
        }
    }

    @Test
    public void bargainSignUpTwiceOrAfterTheWindowIsRefused() throws Exception {
        register("13900001503", null);
        logIn("13900001503"); // a new user
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class)
                .putExtra("type", 2).putExtra("extra_id", "200004").putExtra("session_id", "430001");
        Activity activity = Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup().get();
        TextView decide = activity.findViewById(R.id.tv_decide);
        // The screen has to show the sign-up button before the sign-up made through the API below,
        // so its state is out of date when tapped.
        waitText(decide, "立即报名"::equals);
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("activityType", "BARGAIN");
        params.put("skuId", "200004");
        params.put("sessionId", "430001");
        // The same user signs up through the API, as if from another device. The result's data is
        // the new fee order's id.
        String orderId = ApiClientProvider.getBodyDisposable().createActivity(params).blockingFirst().data; // on another phone
        MallData.Order fee = order(orderId);
        synchronized (backend.data()) {
            // Setting the order's status to NOT_SHIPPED counts as a paid fee, so the backend
            // treats the user as signed up.
            fee.orderStatusEnum = "NOT_SHIPPED"; // the billing side got the fee
        }
        try {
            Thread.sleep(900); // taps within 800 ms of the last one are ignored
            decide.performClick();
            // The stale button's tap is answered with the "already signed up" toast instead of a
            // second fee.
            waitFor(() -> "您已报名该场次".equals(ShadowToast.getTextOfLatestToast()), 10000);
        } finally {
            synchronized (backend.data()) {
                // Putting the status back to UNPAY undoes the sign-up, so later tests on session
                // 430001 see the seeded count.
                fee.orderStatusEnum = "UNPAY"; // the sign-up counts no more, for the session's other tests
            }
        }
        // activityType stays BARGAIN while sku and session switch to a session whose sign-up
        // window has passed.
        params.put("skuId", "200016");
        params.put("sessionId", "430003"); // its sign-ups closed a day ago
        assertEquals("报名已结束", ApiClientProvider.getBodyDisposable().createActivity(params).blockingFirst().errMsg);
    }

    /**
     * Pays the fee the room's pay dialog shows (cents): Ping++ answers cancel, then the billing side
     * gets the money (the user's orders of that type marked paid) and the room hears "success".
     */
    private void payInRoom(Activity activity, long cents, String boughtType) throws Exception {
        // The pay dialog may come after a network round trip, so the wait checks both its type and
        // that it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayTypeDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog pay = ShadowDialog.getLatestDialog();
        // The shown amount is the cents in yuan: 10000 gives 100.0 and 100 gives 1.0 to format.
        assertEquals(MoneyUtils.format2decimal(cents * 0.01), ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        pay.findViewById(R.id.tv_pay).performClick();
        // Tapping pay puts up a loading dialog; it closes once the charge has come back and Ping++
        // has answered.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing(), 10000); // the charge came and Ping++ answered cancel
        long userId = Long.parseLong(AppPrefs.getUserId(activity));
        synchronized (backend.data()) {
            // Every order of this user with the given type is marked paid, not only the newest
            // one.
            for (MallData.Order order : backend.data().orders) {
                if (order.userId == userId && boughtType.equals(order.boughtType)) {
                    order.orderStatusEnum = "NOT_SHIPPED";
                }
            }
        }
        // onActivityResult is protected on Activity, so reflection is used. The call still
        // dispatches to the screen's own override with the Ping++ request code and a "success"
        // result.
        java.lang.reflect.Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(activity, Pingpp.REQUEST_CODE_PAYMENT, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
    }

    @Test
    public void badTokenCannotEnterAndEndedRoomShowsEnded() throws Exception {
        // A token that no session holds is refused on entry, and the room answer reports failure.
        try (Bidder stranger = new Bidder("no-such-token", 410002L)) {
            RoomRespContent resp = stranger.content(RoomRespContent.class);
            assertFalse(resp.isSucceed());
        }
        logIn("13800000001");
        Activity activity = openRoom(room("410001"));
        TextView decide = activity.findViewById(R.id.tv_decide);
        // Room 410001 is over, so its button shows the ended state instead of bid or book.
        waitText(decide, "活动结束"::equals);
    }

    /** The views under root whose text starts with the given one. */
    private static void findTexts(View root, String text, List<TextView> found) {
        // A match is collected without looking inside it. Views are visited depth first in child
        // order, so found.get(0) is the first match in tree order, hidden views included.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            found.add((TextView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                findTexts(((ViewGroup) root).getChildAt(i), text, found);
            }
        }
    }

    /** The row (direct child of a RecyclerView) holding the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // The loop stops only at a view whose parent is a RecyclerView, so the view passed in must
        // sit inside a list row.
        return view;
    }

    /**
     * Waits until the first match in tree order is shown on screen, then returns its list row;
     * another matching row further down is not considered.
     */
    private static View rowNamed(Activity activity, String name) {
        List<TextView> found = new ArrayList<>();
        waitFor(() -> {
            found.clear();
            findTexts(activity.getWindow().getDecorView(), name, found);
            return !found.isEmpty() && found.get(0).isShown();
        }, 10000);
        return row(found.get(0));
    }

    private String productOf(String roomId) {
        synchronized (backend.data()) {
            // The product name is reached through the room's spuId, which is how the list and
            // record screens label rooms.
            return backend.data().products.get(room(roomId).spuId).name;
        }
    }

    @Test
    public void bookRoomFromListThenSeeItInBookings() throws Exception {
        logIn("13800000001");
        MallData.AuctionRoom room = room("410004");
        String name = productOf("410004");
        Activity list = Robolectric.buildActivity(AuctionListActivity.class).setup().get();
        TabLayout tabs = list.findViewById(R.id.tablayout);
        // Tabs are labelled with the session's start time, so the tab whose text equals 410004's
        // hour and minute is selected.
        String time = MoneyUtils.getTimeHM(room.startTime);
        waitFor(() -> tabs.getTabCount() > 0, 10000);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView tab = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab);
            if (tab.getText().toString().equals(time)) tabs.getTabAt(i).select();
        }
        View row = rowNamed(list, name);
        Thread.sleep(900);
        // The row's auction button opens the same booking dialog as in the room.
        row.findViewById(R.id.iv_auction).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_money)).setText(MoneyUtils.changeF2Y(room.startPrice));
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The booking has been made once the backend lists user 10001 among the room's bookers.
        waitFor(() -> {
            synchronized (backend.data()) {
                return room.reservedBy.contains(10001L);
            }
        }, 10000);

        Activity bookings = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // The booking row's action reads "取消预约" while the booking is live.
        TextView state = rowNamed(bookings, name).findViewById(R.id.tv_cancel);
        assertEquals("取消预约", state.getText().toString());
    }

    @Test
    public void cancelBookingMarksItCancelled() throws Exception {
        logIn("13800000001");
        MallData.AuctionRoom room = room("410003");
        synchronized (backend.data()) {
            // The booking is put straight into the backend data, so the bookings screen has one to
            // cancel without going through the UI.
            room.reservedBy.add(10001L);
        }
        Activity bookings = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        TextView cancel = rowNamed(bookings, productOf("410003")).findViewById(R.id.tv_cancel);
        assertEquals("取消预约", cancel.getText().toString());
        Thread.sleep(900);
        cancel.performClick();
        // The row's button turns to "已取消" once the cancel call answers, and the backend drops the
        // booking.
        waitText(cancel, "已取消"::equals);
        synchronized (backend.data()) {
            assertFalse(room.reservedBy.contains(10001L));
        }
    }

    @Test
    public void depositRecordsListPaidDepositsAndNoTypeCloses() {
        logIn("13800000001");
        MallData.AuctionRoom room = room("410004");
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("activityType", "DAILY_AUCTION");
        params.put("skuId", room.skuId);
        params.put("sessionId", room.sessionId);
        // Creating a DAILY_AUCTION activity for room 410004 gives the user a deposit order for the
        // record list.
        assertTrue(ApiClientProvider.getBodyDisposable().createActivity(params).blockingFirst().success);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BondHistoryActivity.class).putExtra("type", "DEPOSIT");
        Activity records = Robolectric.buildActivity(BondHistoryActivity.class, intent).setup().get();
        View row = rowNamed(records, productOf("410004"));
        // The deposit row shows 10000 cents in yuan, prefixed by "¥".
        assertEquals("¥" + MoneyUtils.changeF2Y(10000), ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("保证金", ((TextView) records.findViewById(R.id.tv_title)).getText().toString());

        // Without a type extra the record screen finishes itself.
        Activity noType = Robolectric.buildActivity(BondHistoryActivity.class).setup().get();
        assertTrue(noType.isFinishing());
    }

    @Test
    public void registrationTabsPayTheWonRoomAndReEnterTheBiddingOne() throws Exception {
        logIn("13800000001");
        synchronized (backend.data()) {
            // The test seeds a booking, its own running room 410950, and a top bid by user 10001
            // at the current price in both 410001 and 410950, with 10001 named as the winner of
            // 410001.
            room("410003").reservedBy.add(10001L);
            MallData.AuctionRoom running = new MallData.AuctionRoom(); // this test's own, still running
            running.roomId = "410950";
            running.sessionId = "420950";
            running.spuId = "100009";
            running.skuId = "200013";
            // The start and current price are the same, so the seeded bid equals the start price.
            running.startPrice = running.currentPrice = 1000;
            running.stepPrice = 100;
            running.limitPrice = 3990;
            running.startTime = room("410002").startTime;
            running.endTime = System.currentTimeMillis() + 3600000L;
            backend.data().auctionRooms.add(running);
            for (String roomId : new String[]{"410001", "410950"}) {
                AuctionData.Bid bid = new AuctionData.Bid();
                bid.userId = 10001L;
                bid.price = room(roomId).currentPrice;
                AuctionData.of(backend.data()).bids(roomId).add(0, bid);
            }
            AuctionData.of(backend.data()).winners.put("410001", 10001L);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationRecordActivity.class).putExtra("extra_flag", 2);
        FragmentActivity activity = Robolectric.buildActivity(RegistrationRecordActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        // Flag 2 opens the screen on the "成交" tab.
        assertEquals("成交", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        // count returns -1 until a tab's fragment has a view and its list an adapter, so this
        // waits until every tab has rows.
        waitFor(() -> count(activity, 0) > 0 && count(activity, 1) > 0 && count(activity, 2) > 0, 10000);
        View won = rowNamed(activity, productOf("410001"));
        assertEquals("未支付", ((TextView) won.findViewById(R.id.tv_paystate)).getText().toString());
        assertTrue(((TextView) won.findViewById(R.id.tv_price)).getText().toString().contains(MoneyUtils.changeF2Y(room("410001").currentPrice)));
        // Tapping the unpaid won row opens confirm-order for a DAILY_AUCTION order at the winning
        // price.
        won.performClick();
        Intent pay = nextStarted();
        assertEquals(ConfirmOrderActivity.class.getName(), pay.getComponent().getClassName());
        MallData.Order order = order(pay.getStringExtra("orderId"));
        assertEquals("DAILY_AUCTION", order.boughtType);
        assertEquals(room("410001").currentPrice, order.items.get(0).price);
        synchronized (backend.data()) {
            order.orderStatusEnum = "NOT_SHIPPED"; // paid, as the pay dialog leaves it
        }
        // Posting the pay event makes the record list reload; the row then reads the order's new
        // paid state.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage<>(RegistrationRecordFragment.class, "event_pay", "1")); // as PaySuccessActivity does
        waitFor(() -> "已支付".equals(((TextView) rowNamed(activity, productOf("410001")).findViewById(R.id.tv_paystate)).getText().toString()), 10000);

        // The running room's row offers "去出价", and tapping it opens that room by its id.
        View bidding = rowNamed(activity, productOf("410950"));
        assertEquals("去出价", ((TextView) bidding.findViewById(R.id.tv_topay)).getText().toString());
        Thread.sleep(900);
        bidding.performClick();
        Intent room = nextStarted();
        assertEquals(CommodityDetailsActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("410950", room.getStringExtra("extra_room_id"));
    }

    /** Rows in the tab fragment with the given flag. */
    private static int count(FragmentActivity activity, int flag) {
        // The first fragment whose flag matches and whose view exists is used. Each fragment needs
        // arguments, because they are read before the view check.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("extra_flag") == flag && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
                // -1 stands for a list not yet bound, which stays apart from a bound but empty
                // list of 0.
                return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
            }
        }
        return -1;
    }
}
