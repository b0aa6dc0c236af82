/*
 * Turns received bytes into Message objects. A frame is a 2-byte head marker, a 2-byte length
 * counting header plus body, a 15-byte header, the body and a 2-byte tail marker; decode checks
 * both markers, decodeHeader builds the message, and subclasses decode the body. Split frames wait
 * in tmpBuf across calls, and several frames in one buffer are decoded in turn.
 */
package com.smile.mall.client.codec;

import com.smile.mall.client.base.ContentMetadata;
import com.smile.mall.client.content.Content;
import com.smile.mall.client.msg.Message;
import com.smile.mall.client.msg.ReqMessage;
import com.smile.mall.client.msg.RespMessage;
import com.smile.mall.client.msg.SyncMessage;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * 解码：传输格式-->实体对象
 *
 */
public abstract class Decoder extends Codec {
  /**
   * tmpBuf holds an incomplete frame from its head marker; needTmp is true only while that buffer
   * itself is being decoded.
   */
  volatile ByteBuf tmpBuf = null;
  volatile boolean needTmp = false;

  protected Decoder() {
    super();
  }

  private static final int LEN_TAIL = 2;
  /**
   * Characteristic 2, version 1, crc 1, message id 2, flow number 4, ack number 4, os type 1.
   */
  private static final int LEN_IN_HEADER = 15;
  private static final int LEN_NOT_IN_HEADER = 4;

  public void decode(ByteBuf content, List<Message<? extends Content>> out)
      throws CodecException {
    // 存在半包时，需要将后续数据拼接到tmpBuf中
    if (tmpBuf != null && !needTmp) { // 接着半包的解析
      // 检查拼接后数据的最后两个字节是否为报文尾，是则拼接后的tmpBuf可作为完整报文解析
      tmpBuf.writeBytes(content);
      short tail;
      // Until the tail arrives each call only appends and returns.
      tail = tmpBuf.getShort(tmpBuf.writerIndex() - LEN_TAIL);
      if ((tail & 0xFFFF) == CodecConstants.TAIL) {
        needTmp = true;
        // needTmp is set first so this recursive call parses tmpBuf as a frame instead of
        // appending it to itself.
        decode(tmpBuf, out);
        tmpBuf = null;
        needTmp = false;
      }
      return;
    }

    content.markReaderIndex();

    short head;

    head = content.readShort();
    if ((head & 0xFFFF) != CodecConstants.HEAD) {
      throw new CodecException("错误的报文开头");
    }
    short length;

    length = content.readShort();

    // Example: a 20-byte body gives length 35 and leftLen 20; the whole frame is 2+2+15+20+2 = 41
    // bytes.
    int leftLen = length - LEN_IN_HEADER;
    if (content.readableBytes() >= LEN_IN_HEADER) { // 报文头长，一次性读完HEAD部分字段
      Message<? extends Content> msg = decodeHeader(content, length);
      ContentMetadata contentDesc = metadataLoader.findMetadata(msg.getMessageId());
      // 再继续读Body
      if (content.readableBytes() >= leftLen + LEN_TAIL) {
        content.markReaderIndex();
        // The reader jumps past the body to check the tail, then resets to the body start for
        // decodeContent.
        content.setIndex(content.readerIndex() + leftLen, content.writerIndex());
        if ((content.readShort() & 0xFFFF) != CodecConstants.TAIL) {
          throw new CodecException("错误的报文结尾");
        }
        content.resetReaderIndex();
        ((Message) msg).setData(decodeContent(content, leftLen, contentDesc.getType()));
        out.add(msg);
      } else { // 半包，需要维护当前的一些状态
        // Both half-frame branches rewind to the mark at the frame start, so tmpBuf keeps the
        // whole frame.
        content.resetReaderIndex();
        tmpBuf = content;
        return;
      }

      // 跳过报文结尾
      content.readShort();
      // Leftover bytes are another frame from the same read.
      if (content.readableBytes() > 0) {
        decode(content, out);
      }
    } else { // 半包，需要维护当前的一些状态
      content.resetReaderIndex();
      tmpBuf = content;
    }
  }

  /**
   * 解码得到消息头对象
   *
   * @param content 组装好的数据{@link ByteBuf}
   * @param length 报文头中记录的报文长度
   * @return 消息头对象
   */
  public Message<? extends Content> decodeHeader(ByteBuf content, int length)
      throws CodecException {
    Message<? extends Content> message;
    // 低字节为消息类型
    short characteristic = content.readShort();
    int type = characteristic & 0xFF;
    switch (type) {
      case CodecConstants.TYPE_REQ:
        message = new ReqMessage<>();
        break;
      case CodecConstants.TYPE_RESP:
        message = new RespMessage<>();
        break;
      case CodecConstants.TYPE_SYNC:
        message = new SyncMessage<>();
        break;
      default:
        throw new CodecException("未识别的消息类型");
    }

    message.setLength(length);
    message.setCharacteristic(characteristic);

    byte protocolVersion;
    protocolVersion = content.readByte();
    // A frame whose version byte differs from this decoder's content type code is rejected.
    if (protocolVersion != getContentType().getCode()) {
      throw new CodecException("当前解码器不支持此类编码解析");
    }
    byte crc = content.readByte();
    message.setCrc(crc);

    short messageId = content.readShort();
    message.setMessageId(messageId);

    int flowNo = content.readInt();
    message.setFlowNo(flowNo);

    int ackNo = content.readInt();
    // The ack field is read for every type to keep offsets aligned, but kept only on responses.
    if (message instanceof RespMessage) {
      ((RespMessage) message).setAckNo(ackNo);
    }

    byte osType;
    osType = content.readByte();

    message.setOsType(osType);

    return message;
  }

  public List<Message<? extends Content>> decodeMessage(ByteBuf content) throws CodecException {
    List<Message<? extends Content>> out = new ArrayList<>();
    try {
      decode(content, out);
    } catch (Exception e) {
      tmpBuf = null;
      needTmp = false;
    }
    return out;
  }

  /**
   * 解码body部分字节码为相应的可读实体
   *
   * @param buf {@link ByteBuf}
   * @param length 长度
   * @return {@link Content}
   */
  protected abstract Content decodeContent(
      ByteBuf buf, int length, Class<? extends Content> requiredType);
}
