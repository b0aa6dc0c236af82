/*
 * Channel promise that also carries a flow number and a message type. MainOutboundHandler fills in
 * the flow number during a write. tryFailure simply delegates to DefaultChannelPromise.
 */
package com.smile.mall.client.promise;

import io.netty.channel.Channel;
import io.netty.channel.DefaultChannelPromise;

/**
 * 获取流水号的
 */
public class FlowNoPromise extends DefaultChannelPromise{

    private int flowNo;
    private int msgType;

    public FlowNoPromise(Channel channel) {
        super(channel);
    }

    public int getFlowNo() {
        return flowNo;
    }

    public int getMsgType() {
        return msgType;
    }

    @Override
    public boolean tryFailure(Throwable cause) {
        return super.tryFailure(cause);
    }

    public void setFlowNo(int flowNo) {
        this.flowNo = flowNo;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
