/*
 * Builds outgoing frames: encode takes the message id from the content class's metadata, copies a
 * response's ack number, logs when given a LogCapable, then writes the head marker, a length, the
 * 15-byte header, the subclass's body and the tail marker. The three-argument encode first wraps
 * bare content in the message type matching its interface.
 */
package com.smile.mall.client.codec;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.smile.mall.client.base.ContentMetadata;
import com.smile.mall.client.content.Content;
import com.smile.mall.client.content.ReqContent;
import com.smile.mall.client.content.RespContent;
import com.smile.mall.client.content.SyncContent;
import com.smile.mall.client.log.LogCapable;
import com.smile.mall.client.msg.Message;
import com.smile.mall.client.msg.ReqMessage;
import com.smile.mall.client.msg.RespMessage;
import com.smile.mall.client.msg.SyncMessage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 编码：实体对象-->传输格式 流程： <br>
 *
 * <p>1、head 2、length 3、header 4、data 5、end
 *
 */
public abstract class Encoder extends Codec {

  protected Encoder() {
    super();
  }

  public ByteBuf encode(Message<? extends Content> input) throws CodecException {
    return encode(input, null);
  }

  protected ByteBuf encodeHeader(Message<? extends Content> input) {
    ByteBuf buf = Unpooled.buffer();
    byte dummy = 0x00;
    // The zero byte and the type byte form the 2-byte characteristic the decoder reads, type in
    // the low byte.
    buf.writeByte(dummy);

    // 写报文类型
    if (input instanceof RespMessage) {
      buf.writeByte(CodecConstants.TYPE_RESP);
    } else if (input instanceof ReqMessage) {
      buf.writeByte(CodecConstants.TYPE_REQ);
    } else if (input instanceof SyncMessage) {
      buf.writeByte(CodecConstants.TYPE_SYNC);
    }

    // This code is the version byte the decoder compares with its own type.
    buf.writeByte(getContentType().getCode());
    // Zero fills the crc slot; the zero at the end fills the os type slot.
    buf.writeByte(dummy);
    buf.writeShort(input.getMessageId());
    buf.writeInt(input.getFlowNo());
    if (input instanceof RespMessage) {
      buf.writeInt(((RespMessage) input).getAckNo());
    } else {
      // Other types still get a zero ack so every header is 15 bytes.
      buf.writeInt(0);
    }
    buf.writeByte(dummy);

    return buf;
  }

  /**
   * 编码
   *
   * @param input 被编码的消息
   * @param logCapable 日志能力
   * @return 编码得到的目标格式对象
   * @throws CodecException 编码异常
   */
  public ByteBuf encode(Message<? extends Content> input, LogCapable logCapable)
      throws CodecException {

    Content content = input.getData();
    if (null == content) {
      Log.d("报文正文为空对象：{}", JSON.toJSONString(input));
      throw new CodecException("报文正文为空对象");
    }
    ContentMetadata contentMetadata = metadataLoader.findMetadata(content.getClass());
    // Any message id already set is overwritten by the one registered for the content class.
    input.setMessageId(contentMetadata.getMessageId());

    if (content instanceof RespContent) {
      // Response content needs a RespMessage wrapper, since the cast copies its ack number into
      // it.
      RespContent respContent = (RespContent) content;
      ((RespMessage) input).setAckNo(respContent.getAckNo());
    }

    // 记录日志
    if (logCapable != null) {
      logCapable.outLog(input);
    }

    ByteBuf buf = Unpooled.buffer();

    buf.writeShort(CodecConstants.HEAD); // 写入报文起始字节

    ByteBuf header = encodeHeader(input);
    ByteBuf body = encodeBody(input.getData());

    // The length leaves out head, length and tail; a 20-byte body gives 15 + 20 = 35.
    int len = header.readableBytes() + body.readableBytes();

    buf.writeShort(len);
    // 写头部
    buf.writeBytes(header);

    // 写内容部分
    buf.writeBytes(body);

    buf.writeShort(CodecConstants.TAIL); // 写入报文结束字节
    return buf;
  }

  /**
   * 编码
   *
   * @param input 被编码对象
   * @param logCapable 日志能力
   * @param flowNo 流水号
   * @return 编码得到的目标格式对象
   * @throws CodecException 编码异常
   */
  public ByteBuf encode(Content input, LogCapable logCapable, int flowNo) throws CodecException {
    Message message;
    // Response is tested first, then request, then sync.
    if (input instanceof RespContent) {
      message = new RespMessage<>();
    } else if (input instanceof ReqContent) {
      message = new ReqMessage<>();
    } else if (input instanceof SyncContent) {
      message = new SyncMessage<>();
    } else {
      message = null;
    }

    message.setFlowNo(flowNo);
    message.setData(input);
    return encode(message, logCapable);
  }

  protected abstract ByteBuf encodeBody(Content input);

  protected ByteBuf encrypt(ByteBuf body) {
    return null;
  }

  /**
   * 附带后端标识字段
   *
   * @return 标识字段内容
   */
  protected ByteBuf attachIdentify() {
    return null;
  }
}
