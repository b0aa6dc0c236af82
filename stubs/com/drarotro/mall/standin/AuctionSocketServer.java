/*
 * Stand-in for the auction socket server (the live bidding rooms behind AppConfig.getHost()/getPort()),
 * which can't be had. A Netty server on 127.0.0.1 speaking the client's own frames through the
 * project's codec (com.smile.mall.client JsonEncoder/JsonDecoder, the same @MessageDesc ids): it asks
 * each new connection for its token (AuthReqContent) and checks it against the mall backend's users,
 * enters rooms (RoomIdReqContent / RoomReqContent), takes bookings (of a deposit room with its deposit
 * order) and bids (a bid must top the current price by the step, or be the start price while nobody
 * has bid; in a bargain room only from a user whose sign-up counts), answers every request with
 * its flow number as ackNo, broadcasts bids and room counts, and starts and ends the auctions of
 * MallData.auctionRooms on their times, naming the winner (AuctionEndContent).
 */
package com.drarotro.mall.standin;

import com.smile.mall.client.codec.json.JsonDecoder;
import com.smile.mall.client.codec.json.JsonEncoder;
import com.smile.mall.client.content.Content;
import com.smile.mall.client.content.req.AuthReqContent;
import com.smile.mall.client.content.req.BookReqContent;
import com.smile.mall.client.content.req.ExitRoomReqContent;
import com.smile.mall.client.content.req.OfferReqContent;
import com.smile.mall.client.content.req.RoomIdReqContent;
import com.smile.mall.client.content.req.RoomReqContent;
import com.smile.mall.client.content.resp.AuthRespContent;
import com.smile.mall.client.content.resp.BookRespContent;
import com.smile.mall.client.content.resp.CommonRespContent;
import com.smile.mall.client.content.resp.ExitRoomRespContent;
import com.smile.mall.client.content.resp.OfferRespContent;
import com.smile.mall.client.content.resp.RoomRespContent;
import com.smile.mall.client.content.sync.AuctionEndContent;
import com.smile.mall.client.content.sync.AuctionStartContent;
import com.smile.mall.client.content.sync.BidInfoSyncContent;
import com.smile.mall.client.content.sync.HeartbeatReqContent;
import com.smile.mall.client.content.sync.NotificationContent;
import com.smile.mall.client.content.vo.RoomInfoVo;
import com.smile.mall.client.content.vo.SyncAuctionBidRecordVo;
import com.smile.mall.client.enums.EnterRoomErrorEnum;
import com.smile.mall.client.enums.PlatformEnum;
import com.smile.mall.client.loader.SimpleContentDescLoader;
import com.smile.mall.client.msg.Message;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.util.AttributeKey;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AuctionSocketServer {

    /** What the server knows of one connection. */
    static class Conn {
        final JsonDecoder decoder = new JsonDecoder();
        final AtomicInteger flowNo = new AtomicInteger();
        int authFlowNo;
        Long userId;
        String roomId;
    }

    private static final AttributeKey<Conn> CONN = AttributeKey.valueOf("auctionConn");

    private final MallData data;
    private final AuctionData auctions;
    /** Makes the deposit orders of bookings, as m/order/create-activity-order does. */
    private final AuctionRoutes routes;
    private final EventLoopGroup group = new NioEventLoopGroup(1);
    private final JsonEncoder encoder;
    private final Set<Channel> channels = new HashSet<>();
    private final Set<String> started = new HashSet<>();
    private Channel server;

    private AuctionSocketServer(MallData data) {
        this.data = data;
        this.auctions = AuctionData.of(data);
        this.routes = new AuctionRoutes(data);
        // the same message ids as the client: the project's own content classes
        try {
            SimpleContentDescLoader.getInstance().loadContentMetadata("com.smile.mall.client.content", null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        this.encoder = new JsonEncoder();
    }

    /** Starts the server on 127.0.0.1 on a free port, serving the rooms of the backend's data. */
    public static AuctionSocketServer start(MallBackend backend) {
        AuctionSocketServer socketServer = new AuctionSocketServer(backend.data());
        try {
            socketServer.server = new ServerBootstrap()
                    .group(socketServer.group)
                    .channel(NioServerSocketChannel.class)
                    .childHandler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel channel) {
                            channel.pipeline().addLast(socketServer.new Handler());
                        }
                    })
                    .bind("127.0.0.1", 0).sync().channel();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        socketServer.group.scheduleAtFixedRate(socketServer::tick, 100, 100, TimeUnit.MILLISECONDS);
        return socketServer;
    }

    public int port() {
        return ((InetSocketAddress) server.localAddress()).getPort();
    }

    public void stop() {
        server.close();
        group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
    }

    class Handler extends ChannelInboundHandlerAdapter {
        @Override
        public void channelActive(ChannelHandlerContext ctx) {
            Conn conn = new Conn();
            ctx.channel().attr(CONN).set(conn);
            channels.add(ctx.channel());
            conn.authFlowNo = send(ctx.channel(), new AuthReqContent());
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            channels.remove(ctx.channel());
            String roomId = ctx.channel().attr(CONN).get().roomId;
            if (roomId != null) {
                notifyPeople(roomId);
            }
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            ByteBuf buf = (ByteBuf) msg;
            Conn conn = ctx.channel().attr(CONN).get();
            try {
                for (Message<? extends Content> message : conn.decoder.decodeMessage(buf)) {
                    synchronized (data) {
                        handle(ctx.channel(), conn, message);
                    }
                }
            } catch (Exception e) {
                ctx.close();
            } finally {
                buf.release();
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }

    private void handle(Channel channel, Conn conn, Message<? extends Content> message) {
        Content content = message.getData();
        int flowNo = message.getFlowNo();
        if (content instanceof AuthRespContent) {
            MallData.Session session = data.sessionByToken(String.valueOf(((AuthRespContent) content).getToken()));
            boolean valid = ((AuthRespContent) content).getAckNo() == conn.authFlowNo && session != null
                    && session.tokenExpiresAt > System.currentTimeMillis() && !data.retired(session.token);
            conn.userId = valid ? session.userId : null;
        } else if (content instanceof HeartbeatReqContent) {
            CommonRespContent resp = new CommonRespContent();
            resp.setAckNo(flowNo);
            send(channel, resp);
        } else if (content instanceof RoomIdReqContent) {
            enter(channel, conn, flowNo, auctions.room(String.valueOf(((RoomIdReqContent) content).getRoomId())));
        } else if (content instanceof RoomReqContent) {
            RoomReqContent req = (RoomReqContent) content;
            MallData.AuctionRoom found = null;
            for (MallData.AuctionRoom room : auctions.allRooms()) {
                if (room.skuId.equals(String.valueOf(req.getSkuId())) && room.sessionId.equals(String.valueOf(req.getSessionId()))) {
                    found = room;
                }
            }
            enter(channel, conn, flowNo, found);
        } else if (content instanceof OfferReqContent) {
            offer(conn, flowNo, ((OfferReqContent) content).getPrice(), channel);
        } else if (content instanceof BookReqContent) {
            book(channel, conn, flowNo, ((BookReqContent) content).getTargetPayAmount());
        } else if (content instanceof ExitRoomReqContent) {
            ExitRoomRespContent resp = new ExitRoomRespContent();
            resp.setAckNo(flowNo);
            resp.setSucceed(true);
            String roomId = conn.roomId;
            conn.roomId = null;
            send(channel, resp);
            if (roomId != null) {
                notifyPeople(roomId);
            }
        }
    }

    private void enter(Channel channel, Conn conn, int flowNo, MallData.AuctionRoom room) {
        RoomRespContent resp = new RoomRespContent();
        resp.setAckNo(flowNo);
        long now = System.currentTimeMillis();
        if (conn.userId == null) {
            resp.setMsg("鉴权失败，请重新登录");
            resp.setState(EnterRoomErrorEnum.AUCTION_STATUS_ENTER_FAILED);
        } else if (room == null) {
            resp.setMsg("房间不存在");
            resp.setState(EnterRoomErrorEnum.AUCTION_STATUS_NOT_AVAILABLE);
        } else {
            conn.roomId = room.roomId;
            room.visitedTimes++;
            boolean finish = auctions.ended(room, now);
            Long winner = auctions.winners.get(room.roomId);
            resp.setSucceed(true);
            resp.setData(roomInfo(room, conn.userId));
            resp.setOfferHistory(history(room.roomId));
            resp.setFinish(finish);
            resp.setBidder(finish && winner != null && winner.equals(conn.userId));
            resp.setPay(resp.isBidder() && paidAuctionOrder(room.roomId, conn.userId));
            resp.setReserve(room.reservedBy.contains(conn.userId));
        }
        send(channel, resp);
        if (resp.isSucceed()) {
            notifyPeople(room.roomId);
        }
    }

    private RoomInfoVo roomInfo(MallData.AuctionRoom room, long userId) {
        RoomInfoVo info = new RoomInfoVo();
        info.setRoomId(Long.parseLong(room.roomId));
        info.setCurrentPrice(room.currentPrice);
        info.setStartPrice(room.startPrice);
        info.setStepPrice(room.stepPrice);
        info.setLimitPrice(room.limitPrice);
        info.setOriginalLimitPrice(room.limitPrice);
        info.setStartTime(room.startTime);
        info.setEndTime(room.endTime);
        info.setCountDownEndTime(auctions.deadline(room));
        info.setCanReserve(System.currentTimeMillis() < room.startTime);
        info.setNeedDeposit(AuctionData.depositOf(room) > 0);
        info.setDepositPrice(AuctionData.depositOf(room));
        info.setUserPayDeposit(paidOrder(room.roomId, userId, "DEPOSIT"));
        info.setOfferLose(false);
        return info;
    }

    private boolean paidAuctionOrder(String roomId, long userId) {
        return paidOrder(roomId, userId, "DAILY_AUCTION");
    }

    private boolean paidOrder(String roomId, long userId, String boughtType) {
        for (MallData.Order order : data.orders) {
            if (order.userId == userId && boughtType.equals(order.boughtType)
                    && roomId.equals(auctions.orderRooms.get(order.id)) && !"UNPAY".equals(order.orderStatusEnum)) {
                return true;
            }
        }
        return false;
    }

    private List<SyncAuctionBidRecordVo> history(String roomId) {
        List<SyncAuctionBidRecordVo> list = new ArrayList<>();
        for (AuctionData.Bid bid : auctions.bids(roomId)) {
            MallData.User user = data.users.get(bid.userId);
            SyncAuctionBidRecordVo vo = new SyncAuctionBidRecordVo();
            vo.setUserId(bid.userId);
            vo.setBidTime(bid.time);
            vo.setBidPrice(bid.price);
            vo.setRedPackage(0L);
            vo.setPhone(user.phone);
            vo.setNickName(user.nickname);
            vo.setAvatarUrl(user.avatarImageUrl);
            vo.setHighestBidder(list.isEmpty());
            vo.setPlatform(PlatformEnum.ANDROID);
            list.add(vo);
        }
        return list;
    }

    private void offer(Conn conn, int flowNo, long price, Channel channel) {
        OfferRespContent resp = new OfferRespContent();
        resp.setAckNo(flowNo);
        resp.setType(1);
        MallData.AuctionRoom room = conn.roomId == null ? null : auctions.room(conn.roomId);
        long now = System.currentTimeMillis();
        List<AuctionData.Bid> bids = room == null ? null : auctions.bids(room.roomId);
        if (conn.userId == null || room == null) {
            resp.setMsg("请先进入房间");
        } else if (now < room.startTime) {
            resp.setMsg("拍卖尚未开始");
        } else if (auctions.ended(room, now)) {
            resp.setMsg("拍卖已结束");
        } else if (AuctionData.depositOf(room) > 0 && !paidOrder(room.roomId, conn.userId, "DEPOSIT")) {
            resp.setMsg("请先缴纳保证金");
        } else if (auctions.bargainRooms.contains(room) && !auctions.signedUp(room, conn.userId)) {
            resp.setMsg("您未报名该场次，无法出价");
        } else if (!bids.isEmpty() && bids.get(0).userId == conn.userId) {
            resp.setMsg("您已是最高出价");
        } else if (price > room.limitPrice
                || (bids.isEmpty() && room.currentPrice == room.startPrice ? price < room.startPrice : price < room.currentPrice + room.stepPrice)) {
            resp.setMsg("出价须高于当前价" + room.stepPrice / 100.0 + "元");
        } else {
            AuctionData.Bid bid = new AuctionData.Bid();
            bid.userId = conn.userId;
            bid.price = price;
            bid.time = now;
            bids.add(0, bid);
            room.currentPrice = price;
            room.offerTimes++;
            resp.setSucceed(true);
            send(channel, resp);
            MallData.User user = data.users.get(conn.userId);
            BidInfoSyncContent info = new BidInfoSyncContent();
            info.setUserId(user.id);
            info.setBidPrice(price);
            info.setBidTime(now);
            info.setCountDownEndTime(auctions.deadline(room));
            info.setPhone(user.phone);
            info.setNickName(user.nickname);
            info.setAvatarUrl(user.avatarImageUrl);
            info.setRedPackage(0);
            broadcast(room.roomId, info);
            if (price >= room.limitPrice) {
                end(room);
            }
            return;
        }
        send(channel, resp);
    }

    private void book(Channel channel, Conn conn, int flowNo, long target) {
        BookRespContent resp = new BookRespContent();
        resp.setAckNo(flowNo);
        MallData.AuctionRoom room = conn.roomId == null ? null : auctions.room(conn.roomId);
        if (conn.userId == null || room == null) {
            resp.setMsg("请先进入房间");
        } else if (System.currentTimeMillis() >= room.startTime) {
            resp.setMsg("拍卖已开始，无法预约");
        } else if (target < room.startPrice || target > room.limitPrice) {
            resp.setMsg("目标价须在起拍价与封顶价之间");
        } else {
            room.reservedBy.add(conn.userId);
            auctions.bookings.put(conn.userId + ":" + room.roomId, target);
            if (AuctionData.depositOf(room) > 0) {
                resp.setOrderId(Long.parseLong(routes.activityOrder(data.users.get(conn.userId), "DAILY_AUCTION", room).id));
            }
            resp.setSucceed(true);
        }
        send(channel, resp);
    }

    /** Starts and ends the auctions on their times. */
    private void tick() {
        synchronized (data) {
            long now = System.currentTimeMillis();
            for (MallData.AuctionRoom room : auctions.allRooms()) {
                if (now >= room.startTime && !auctions.ended(room, now) && started.add(room.roomId)) {
                    broadcast(room.roomId, new AuctionStartContent());
                }
                if (auctions.ended(room, now) && !Boolean.TRUE.equals(auctions.ended.get(room.roomId))) {
                    end(room);
                }
            }
        }
    }

    /** Ends a room: the newest bid wins. */
    private void end(MallData.AuctionRoom room) {
        auctions.ended.put(room.roomId, true);
        List<AuctionData.Bid> bids = auctions.bids(room.roomId);
        AuctionEndContent end = new AuctionEndContent();
        if (!bids.isEmpty()) {
            auctions.winners.put(room.roomId, bids.get(0).userId);
            end.setUserId(bids.get(0).userId);
            end.setMsg(data.users.get(bids.get(0).userId).nickname + "以" + bids.get(0).price / 100.0 + "元拍得");
        } else {
            end.setMsg("流拍");
        }
        broadcast(room.roomId, end);
    }

    private void notifyPeople(String roomId) {
        NotificationContent notification = new NotificationContent();
        int count = 0;
        for (Channel channel : channels) {
            count += roomId.equals(channel.attr(CONN).get().roomId) ? 1 : 0;
        }
        notification.setPeopleCount(count);
        broadcast(roomId, notification);
    }

    private void broadcast(String roomId, Content content) {
        for (Channel channel : new ArrayList<>(channels)) {
            if (roomId.equals(channel.attr(CONN).get().roomId)) {
                send(channel, content);
            }
        }
    }

    /** Sends one frame in one write; returns its flow number. */
    private int send(Channel channel, Content content) {
        int flowNo = channel.attr(CONN).get().flowNo.incrementAndGet();
        try {
            channel.writeAndFlush(encoder.encode(content, null, flowNo));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return flowNo;
    }

    /** Starts the stand-in beside the mall backend stand-in; runs until killed. */
    public static void main(String[] args) {
        MallBackend backend = MallBackend.start();
        AuctionSocketServer socketServer = start(backend);
        System.out.println("mall backend stand-in: " + backend.baseUrl());
        System.out.println("run the app with -Dmall.api.url=" + backend.baseUrl()
                + " -Dmall.socket.host=127.0.0.1 -Dmall.socket.port=" + socketServer.port());
    }
}
