/*
 * Netty outbound handler that stamps each write with a sequence number and encodes messages. Every
 * write, including pass-through objects, takes the next number from a shared counter. If the
 * promise is a ReqSupportPromise, the number is stored on it and the promise goes to the optional
 * checker's uncheck before encoding. A Message receives the number as its flowNo and is encoded
 * whole. A bare Content is encoded with the number passed alongside it. Any other object is
 * forwarded unchanged. For example, with a fresh handler, a Content written after one Message is
 * encoded with 2.
 */
package com.smile.mall.client.out;

import com.smile.mall.client.check.MessageCheckCapable;
import com.smile.mall.client.codec.Encoder;
import com.smile.mall.client.content.Content;
import com.smile.mall.client.log.LogCapable;
import com.smile.mall.client.msg.Message;
import com.smile.mall.client.promise.ReqSupportPromise;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 主要输出
 */
public class MainOutboundHandler extends ChannelOutboundHandlerAdapter {

    private final Encoder encoder;

    private final MessageCheckCapable checker;

    /**
     * Counter owned by this handler instance. It starts at 0, so the first write gets 1.
     * incrementAndGet keeps numbers distinct across threads and wraps to negative past
     * Integer.MAX_VALUE.
     */
    private AtomicInteger ai;

    private LogCapable logCapable;

    public MainOutboundHandler(Encoder encoder, LogCapable logCapable) {
        // With this constructor the checker is null, so the uncheck step below is skipped.
        this(encoder,null,logCapable);
    }

    public MainOutboundHandler(Encoder encoder, MessageCheckCapable checker) {
        // With this constructor the encoder receives a null LogCapable.
        this(encoder,checker,null);
    }

    public MainOutboundHandler(Encoder encoder, MessageCheckCapable checker,LogCapable logCapable) {
        this.encoder = encoder;
        this.checker = checker;
        this.ai = new AtomicInteger();
        this.logCapable = logCapable;
    }

    @Override
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {

        int incrAi = ai.incrementAndGet();
        if (promise instanceof ReqSupportPromise) {
            ReqSupportPromise reqSupportPromise = (ReqSupportPromise) promise;
            // The promise is given the same number the frame is encoded with, so later code can
            // match the write by its flow number.
            reqSupportPromise.setFlowNo(incrAi);
            if (checker != null) {
                checker.uncheck(reqSupportPromise);
            }
        }

        if (msg instanceof Message) {
            Message message = (Message) msg;
            message.setFlowNo(incrAi);// 数据流编号刷新
            msg = encoder.encode(message,logCapable);
            super.write(ctx,msg,promise);
            return;
        }

        if (msg instanceof Content) {
            Content content = (Content) msg;
            msg = encoder.encode(content,logCapable, incrAi);
            super.write(ctx, msg, promise);
            return;
        }

        super.write(ctx, msg, promise);
    }

}
