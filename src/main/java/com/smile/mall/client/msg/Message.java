/*
 * Generic message frame: header integers for OS type, flow number, message id, characteristic and
 * length, a typed Content payload, and a one-byte CRC.
 */
package com.smile.mall.client.msg;

import com.smile.mall.client.content.Content;

/**
 * 基础消息类
 */
public class Message<T extends Content> {

    private int osType;
    /**
     * MainOutboundHandler overwrites this value with its own counter on every write, so a value
     * set by a caller is not what gets encoded.
     */
    private int flowNo;
    private int messageId;
    private int characteristic;
    private int length;
    /**
     * The payload type is bounded to Content. ReqMessage, RespMessage and SyncMessage extend the
     * raw type, so their own type parameters do not reach this field.
     */
    private T data;
    private byte crc;

    public int getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(int characteristic) {
        this.characteristic = characteristic;
    }

    public int getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(int flowNo) {
        this.flowNo = flowNo;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public byte getCrc() {
        return crc;
    }

    public void setCrc(byte crc) {
        this.crc = crc;
    }
}
