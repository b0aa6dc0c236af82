/*
 * Netty-based Client. The constructor creates the event-loop group and one MessageChecker and
 * publishes the instance in ClientHolder; init loads message metadata, and connect builds a
 * pipeline of codec and logging handlers that share that checker. The live Channel sits in one
 * field that the send methods test, close clears, and a close listener resets when the connection
 * drops.
 */
package com.smile.mall.client;

import android.content.Context;

import com.smile.mall.client.base.ContentType;
import com.smile.mall.client.check.MessageCheckCapable;
import com.smile.mall.client.check.MessageChecker;
import com.smile.mall.client.codec.Decoder;
import com.smile.mall.client.codec.Encoder;
import com.smile.mall.client.codec.json.JsonDecoder;
import com.smile.mall.client.codec.json.JsonEncoder;
import com.smile.mall.client.content.ReqContent;
import com.smile.mall.client.content.RespContent;
import com.smile.mall.client.content.SyncContent;
import com.smile.mall.client.handler.RespHandler;
import com.smile.mall.client.in.MainInboundHandler;
import com.smile.mall.client.loader.SimpleContentDescLoader;
import com.smile.mall.client.log.LogCapable;
import com.smile.mall.client.out.MainOutboundHandler;
import com.smile.mall.client.utils.SendUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.io.IOException;

/**
 * 简单客户端
 *
 */
public class SimpleClient implements Client {
  /**
   * One group for the client's lifetime; each connect attaches a new channel to it.
   */
  private final EventLoopGroup group;
  private Channel channel;
  private LogCapable logCapable;
  /**
   * The same object goes to both the inbound and the outbound main handler, so both work on one
   * table of pending requests.
   */
  private final MessageCheckCapable checkCapable;

  public SimpleClient(LogCapable logCapable) throws IOException, ClassNotFoundException {
    this.group = new NioEventLoopGroup();
    this.logCapable = logCapable;
    this.checkCapable = new MessageChecker();
    ClientHolder.setClient(this);
  }

  @Override
  public void close() throws IOException {
    if (null != channel) {
      // The field is cleared before closing so the close listener sees a different value and skips
      // its unregister path.
      Channel closing = channel;
      channel = null;
      closing.close();
      logCapable.tipLog("连接已断开");
    }
  }

  @Override
  public void connect(String host, int port, ContentType type) throws InterruptedException {
    Bootstrap bootstrap = new Bootstrap();
    Encoder encoder = null;
    Decoder decoder = null;

    // The content type picks the encoder and decoder pair installed in the pipeline; JSON selects
    // the JSON pair.
    switch (type) {
      case JSON:
        encoder = new JsonEncoder();
        decoder = new JsonDecoder();
        break;

      default:
        break;
    }

    final Encoder finalEncoder = encoder;
    final Decoder finalDecoder = decoder;

    bootstrap
        .group(group)
        .channel(NioSocketChannel.class)
        .option(ChannelOption.SO_KEEPALIVE, true)
        .handler(
            new ChannelInitializer() {

              @Override
              public void channelActive(ChannelHandlerContext ctx) throws Exception {
                super.channelActive(ctx);
              }

              @Override
              protected void initChannel(Channel channel) throws Exception {
                // Inbound events run head to tail, so MainInboundHandler handles reads before
                // ClientInboundHandler logs what it passes on.
                channel.pipeline().addLast(new MainInboundHandler(finalDecoder, checkCapable));
                channel.pipeline().addLast(new ClientInboundHandler(logCapable));
                // Outbound writes travel tail to head, so ClientOutboundHandler, added last, sees
                // a write before MainOutboundHandler.
                channel
                    .pipeline()
                    .addLast(new MainOutboundHandler(finalEncoder, checkCapable, logCapable));
                channel.pipeline().addLast(new ClientOutboundHandler());

                // Set during channel setup, so the field can be non-null before the connect
                // attempt finishes.
                SimpleClient.this.channel = channel;
                channel
                    .closeFuture()
                    .addListener(
                        new ChannelFutureListener() {
                          @Override
                          public void operationComplete(ChannelFuture future) throws Exception {
                            // the initializer leaves the pipeline once the channel is set up, so the
                            // lost connection is seen here; a close made by close() is not one
                            if (SimpleClient.this.channel == channel) {
                              SimpleClient.this.channel = null;
                              logCapable.unregister();
                            }
                          }
                        });
              }
            });

    // sync blocks until the attempt completes and rethrows its failure, so the success tip is
    // logged only after connecting.
    bootstrap.connect(host, port).sync();
    logCapable.tipLog("成功连接到服务器！");
  }

  @Override
  public void init(Context context) throws IOException, ClassNotFoundException {
    // The codecs look up message ids and body classes through this same loader singleton.
    SimpleContentDescLoader.getInstance()
        .loadContentMetadata("com.smile.mall.client.content", context);
  }

  @Override
  public void sendReq(ReqContent req) {
    // With no connection the request is dropped and only a tip is logged; the same holds for the
    // other send methods.
    if (null != channel) {
      SendUtil.sendContent(channel, req, null);
    } else {
      logCapable.tipLog("连接状态：未连接");
    }
  }

  @Override
  public void sendResp(RespContent resp) {
    if (null != channel) {
      // Responses and sync notices are written as content objects, bypassing SendUtil.
      channel.writeAndFlush(resp);
    } else {
      logCapable.tipLog("连接状态：未连接");
    }
  }

  @Override
  public void sendSyn(SyncContent syn) {
    if (null != channel) {
      channel.writeAndFlush(syn);
    } else {
      logCapable.tipLog("连接状态：未连接");
    }
  }

  @Override
  public void sendReq(ReqContent req, RespHandler<? extends RespContent> respHandler) {
    if (null != channel) {
      SendUtil.sendContent(channel, req, respHandler);
    } else {
      logCapable.tipLog("连接状态：未连接");
    }
  }
}
