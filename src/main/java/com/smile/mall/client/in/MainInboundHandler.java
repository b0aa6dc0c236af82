/*
 * Netty inbound handler that turns raw ByteBuf reads into decoded messages, lets an optional
 * checker inspect responses, and passes each message on down the pipeline.
 */
package com.smile.mall.client.in;

import android.util.Log;

import com.smile.mall.client.check.MessageCheckCapable;
import com.smile.mall.client.codec.Decoder;
import com.smile.mall.client.msg.Message;
import com.smile.mall.client.msg.RespMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class MainInboundHandler extends ChannelInboundHandlerAdapter {

    private final Decoder decoder;
    private final MessageCheckCapable checker;

    public MainInboundHandler(Decoder decoder) {
        // With no checker, response messages are forwarded without inspection.
        this(decoder, null);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (msg instanceof ByteBuf) {
            ByteBuf byteBuf = (ByteBuf) msg;
            // One buffer can yield several messages; each is checked and then sent downstream on
            // its own, in decode order.
            for (Message message : this.decoder.decodeMessage(byteBuf)) {
                if (message instanceof RespMessage) {
                    if (this.checker != null) {
                        this.checker.check((RespMessage) message, ctx);
                    }
                }
                // Catching per message means a failure downstream is logged and the remaining
                // decoded messages are still passed on.
                try {
                    super.channelRead(ctx, message);
                } catch (Exception e) {
                    Log.e("编码异常",""+e);
                }
            }
        } else {
            super.channelRead(ctx, msg);
        }
    }

    public MainInboundHandler(Decoder decoder, MessageCheckCapable checker) {
        this.decoder = decoder;
        this.checker = checker;
    }
}
