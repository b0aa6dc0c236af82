package com.drarotro.mall;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.drarotro.mall.activity.CommodityDetailsActivity;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.bean.usercart.LoginBean;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.standin.AuctionData;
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

import static com.drarotro.mall.AppTestSupport.visibleTexts;
import static com.drarotro.mall.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AuctionTest {

    private static AuctionSocketServer socketServer;
    private MallBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.backend();
        AppTestSupport.resetAppStatics();
        synchronized (AuctionTest.class) {
            if (socketServer == null) {
                socketServer = AuctionSocketServer.start(backend);
                System.setProperty("mall.socket.host", "127.0.0.1");
                System.setProperty("mall.socket.port", String.valueOf(socketServer.port()));
            }
        }
    }

    private LoginBean logIn(String phone) {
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
        BaseDomain<UserInfoBean> info = ApiClientProvider.getBodyDisposable().getUserInfo(new TreeMap<>()).blockingFirst();
        CommonDao.getInstance().saveUserInfo(new Gson().toJson(info.data));
        return result.data;
    }

    /** A second bidder speaking the client's frames over a plain socket. */
    static class Bidder implements AutoCloseable {
        final Socket socket;
        final JsonDecoder decoder = new JsonDecoder();
        final JsonEncoder encoder = new JsonEncoder();
        final List<Content> received = new ArrayList<>();
        int flowNo;

        Bidder(String token, long roomId) throws Exception {
            socket = new Socket("127.0.0.1", socketServer.port());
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
            ByteBuf buf = encoder.encode(content, null, ++flowNo);
            byte[] bytes = new byte[buf.readableBytes()];
            buf.readBytes(bytes);
            OutputStream out = socket.getOutputStream();
            out.write(bytes);
            out.flush();
        }

        <T extends Content> Message<? extends Content> next(Class<T> type) throws Exception {
            socket.setSoTimeout(10000);
            InputStream in = socket.getInputStream();
            while (true) {
                for (Content content : received) {
                    if (type.isInstance(content)) {
                        received.remove(content);
                        return lastMessages.remove(content);
                    }
                }
                byte[] buffer = new byte[8192];
                int n = in.read(buffer);
                if (n < 0) throw new AssertionError("closed");
                for (Message<? extends Content> message : decoder.decodeMessage(Unpooled.wrappedBuffer(buffer, 0, n))) {
                    received.add(message.getData());
                    lastMessages.put(message.getData(), message);
                }
            }
        }

        final java.util.Map<Content, Message<? extends Content>> lastMessages = new java.util.IdentityHashMap<>();

        @SuppressWarnings("unchecked")
        <T extends Content> T content(Class<T> type) throws Exception {
            return (T) next(type).getData();
        }

        @Override
        public void close() throws Exception {
            socket.close();
        }
    }

    private static void waitText(TextView view, java.util.function.Predicate<String> condition) {
        try {
            waitFor(() -> condition.test(view.getText().toString()), 10000);
        } catch (AssertionError e) {
            throw new AssertionError("button shows " + view.getText(), e);
        }
    }

    private static String joined(Activity activity) {
        return String.join("|", visibleTexts(activity));
    }

    private Activity openRoom(MallData.AuctionRoom room) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("extra_id", room.skuId);
        intent.putExtra("session_id", room.sessionId);
        intent.putExtra("extra_room_id", room.roomId);
        return Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup().get();
    }

    private MallData.AuctionRoom room(String roomId) {
        synchronized (backend.data()) {
            for (MallData.AuctionRoom room : backend.data().auctionRooms) {
                if (room.roomId.equals(roomId)) return room;
            }
        }
        throw new AssertionError(roomId);
    }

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
        SimpleContentDescLoader.getInstance().loadContentMetadata("com.smile.mall.client.content", RuntimeEnvironment.getApplication());
        OfferReqContent offer = new OfferReqContent();
        offer.setPrice(2600);
        AuthRespContent auth = new AuthRespContent();
        auth.setToken("t-1");
        auth.setAckNo(7);
        ByteBuf buf = Unpooled.buffer();
        JsonEncoder encoder = new JsonEncoder();
        buf.writeBytes(encoder.encode(offer, null, 1));
        buf.writeBytes(encoder.encode(auth, null, 2));
        buf.writeBytes(encoder.encode(new TerminateAuctionContent(), null, 3));
        List<Message<? extends Content>> messages = new JsonDecoder().decodeMessage(buf);
        assertEquals(3, messages.size());
        assertEquals(2, messages.get(0).getMessageId());
        assertEquals(2600, ((OfferReqContent) messages.get(0).getData()).getPrice());
        assertEquals(4097, messages.get(1).getMessageId());
        assertEquals(7, ((RespMessage<?>) messages.get(1)).getAckNo());
        assertEquals("t-1", ((AuthRespContent) messages.get(1).getData()).getToken());
        assertEquals(12288, messages.get(2).getMessageId());
        assertTrue(messages.get(2).getData() instanceof TerminateAuctionContent);
    }

    @Test
    public void auctionListShowsTodaysSessionRooms() {
        logIn("13800000001");
        Activity list = Robolectric.buildActivity(AuctionListActivity.class).setup().get();
        String name;
        synchronized (backend.data()) {
            name = backend.data().products.get(room("410002").spuId).name;
        }
        waitFor(() -> joined(list).contains(name), 10000);
    }

    @Test
    public void enterRoomBidIsBroadcastThenOutbidThenEndNamesWinnerAndOrder() throws Exception {
        logIn("13800000002");
        String otherToken = token("13800000002");
        logIn("13800000001");
        MallData.AuctionRoom room = room("410002");
        long price;
        synchronized (backend.data()) {
            room.endTime = System.currentTimeMillis() + 3600000;
            price = room.currentPrice;
        }
        Activity activity = openRoom(room);
        TextView decide = activity.findViewById(R.id.tv_decide);
        String first = "出价" + MoneyUtils.format2decimal((price + room.stepPrice) * 0.01);
        waitText(decide, text -> text.equals(first));

        try (Bidder other = new Bidder(otherToken, Long.parseLong(room.roomId))) {
            assertTrue(other.content(RoomRespContent.class).isSucceed());
            decide.performClick();
            BidInfoSyncContent seen = other.content(BidInfoSyncContent.class);
            assertEquals(price + room.stepPrice, seen.getBidPrice());
            assertEquals(10001L, seen.getUserId());

            OfferReqContent low = new OfferReqContent();
            low.setPrice(price + room.stepPrice);
            other.send(low);
            OfferRespContent refused = other.content(OfferRespContent.class);
            assertFalse(refused.isSucceed());

            OfferReqContent high = new OfferReqContent();
            high.setPrice(price + 2 * room.stepPrice);
            other.send(high);
            assertTrue(other.content(OfferRespContent.class).isSucceed());
            assertEquals(10002L, other.content(BidInfoSyncContent.class).getUserId());
            String next = "出价" + MoneyUtils.format2decimal((price + 3 * room.stepPrice) * 0.01);
            waitText(decide, text -> text.equals(next));

            Thread.sleep(1100);
            decide.performClick();
            assertEquals(10001L, other.content(BidInfoSyncContent.class).getUserId());
            synchronized (backend.data()) {
                room.endTime = System.currentTimeMillis();
            }
            waitText(decide, text -> text.startsWith("支付"));
            assertEquals(Long.valueOf(10001L), AuctionData.of(backend.data()).winners.get(room.roomId));
        }
        Thread.sleep(1100); // the screen ignores a second tap within a second
        decide.performClick();
        waitFor(() -> {
            synchronized (backend.data()) {
                for (MallData.Order order : backend.data().orders) {
                    if (order.userId == 10001L && "DAILY_AUCTION".equals(order.boughtType)) return true;
                }
            }
            return false;
        }, 10000);
    }

    @Test
    public void badTokenCannotEnterAndEndedRoomShowsEnded() throws Exception {
        try (Bidder stranger = new Bidder("no-such-token", 410002L)) {
            RoomRespContent resp = stranger.content(RoomRespContent.class);
            assertFalse(resp.isSucceed());
        }
        logIn("13800000001");
        Activity activity = openRoom(room("410001"));
        TextView decide = activity.findViewById(R.id.tv_decide);
        waitText(decide, "活动结束"::equals);
    }
}
