/*
 * Static helpers for writing to a Netty channel. sendContent and sendMessage wrap the response
 * handler in a ReqSupportPromise, which MainOutboundHandler then stamps with the outgoing flow
 * number. sendAck writes a CommonRespContent carrying the given ack number through the handler
 * context, with no handler attached.
 */
package com.smile.mall.client.utils;

import com.smile.mall.client.content.ReqContent;
import com.smile.mall.client.content.RespContent;
import com.smile.mall.client.content.resp.CommonRespContent;
import com.smile.mall.client.handler.RespHandler;
import com.smile.mall.client.msg.ReqMessage;
import com.smile.mall.client.promise.ReqSupportPromise;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

public final class SendUtil {

    private SendUtil(){

    }

    /**
     * 发送数据
     * @param cextx 上下文对象
     * @param ackNo 响应id
     */
    public static void sendAck(ChannelHandlerContext cextx,int ackNo){

        CommonRespContent ret = new CommonRespContent();
        ret.setAckNo(ackNo);

        // Written through the context rather than the channel, so it travels only through handlers
        // placed before this context in the outbound direction.
        cextx.writeAndFlush(ret);

    }

    /**
     * 发送内容
     * @param channel   通道对象
     * @param content   请求内容
     * @param handler   响应结果处理器
     */
    public static void sendContent(Channel channel, ReqContent content,RespHandler<? extends RespContent> handler){

        // The promise must be passed with the write, or the outbound handler would see a plain
        // promise and record no flow number for this request.
        ReqSupportPromise promise = new ReqSupportPromise(channel,handler);
        channel.writeAndFlush(content,promise);
    }

    /**
     * 发信消息
     * @param channel   通道对象
     * @param message   消息对象
     * @param handler   响应结果处理对象
     */
    public static void sendMessage(Channel channel,ReqMessage<? extends ReqContent> message,RespHandler<? extends RespContent> handler){

        ReqSupportPromise promise = new ReqSupportPromise(channel,handler);
        channel.writeAndFlush(message,promise);
    }

}
