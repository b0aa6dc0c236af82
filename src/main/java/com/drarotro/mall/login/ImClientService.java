/*
 * Wraps the shared socket client from ClientHolder to connect with JSON encoding and send room
 * requests, an exit-room response and a bid sync message. connect must run before any send, since
 * every send method uses the same client obtained from ClientHolder. Most payloads besides
 * sendRequest's ids are fixed values set in the methods themselves.
 */
package com.drarotro.mall.login;

import com.smile.mall.client.Client;
import com.smile.mall.client.ClientHolder;
import com.smile.mall.client.base.ContentType;
import com.smile.mall.client.content.req.RoomReqContent;
import com.smile.mall.client.content.resp.ExitRoomRespContent;
import com.smile.mall.client.content.resp.RoomRespContent;
import com.smile.mall.client.content.sync.BidInfoSyncContent;
import com.smile.mall.client.handler.RespHandler;

import io.netty.channel.ChannelHandlerContext;

public class ImClientService {

    public void connect(String host, int port) throws InterruptedException {
        // Blocks and may be interrupted; JSON selects how every later message on this client is
        // encoded.
        ClientHolder.getClient().connect(host, port, ContentType.JSON);
    }

    /**
     * 发送请求
     */
    public void sendRequest(long sessionId, int skuId) {
        Client client = ClientHolder.getClient();
        RoomReqContent roomReqContent = new RoomReqContent();
        roomReqContent.setSessionId(sessionId);
        roomReqContent.setSkuId(skuId);
        // The handler runs when the matching RoomRespContent arrives; it only prints the data on
        // success and ignores failures.
        client.sendReq(roomReqContent, new RespHandler<RoomRespContent>() {
            @Override
            public void resp(RoomRespContent content, ChannelHandlerContext ctx) {
                if (content.isSucceed()) {
                    //进入成功
                    System.out.println(content.getData());
                }
            }
        });
    }

    /**
     * 发送请求
     */
    public void sendRequestWithCallback() {
        Client client = ClientHolder.getClient();
        RoomReqContent roomReqContent = new RoomReqContent();
        // Session and SKU ids are fixed at 1, and the handler below ignores the reply.
        roomReqContent.setSessionId(1L);
        roomReqContent.setSkuId(1L);
        client.sendReq(roomReqContent, new RespHandler<RoomRespContent>() {
            @Override
            public void resp(RoomRespContent content, ChannelHandlerContext ctx) {

            }
        });
    }

    /**
     * 发送响应
     */
    public void sendResponse() {
        Client client = ClientHolder.getClient();
        ExitRoomRespContent exitRoomRespContent = new ExitRoomRespContent();
        exitRoomRespContent.setMsg("退出房间成功");
        exitRoomRespContent.setSucceed(true);
        // Sent as a response with no handler, reporting success with a fixed message.
        client.sendResp(exitRoomRespContent);
    }

    /**
     * 发送同步
     */
    public void sendSync() {
        Client client = ClientHolder.getClient();
        BidInfoSyncContent bidInfoSyncContent = new BidInfoSyncContent();
        bidInfoSyncContent.setAvatarUrl("");
        bidInfoSyncContent.setNickName("张三");
        bidInfoSyncContent.setBidPrice(1000L);
        // A one-way sync carrying fixed avatar, nickname and a bid price of 1000.
        client.sendSyn(bidInfoSyncContent);
    }


}
