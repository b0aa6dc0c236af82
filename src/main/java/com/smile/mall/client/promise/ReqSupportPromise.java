/*
 * Flow-number promise that also holds the response handler SendUtil attaches when sending a
 * request.
 */
package com.smile.mall.client.promise;

import com.smile.mall.client.handler.RespHandler;

import io.netty.channel.Channel;

/**
 * 携带请求数据的promise
 */
public class ReqSupportPromise extends FlowNoPromise {

    private final RespHandler respHandler;

    public ReqSupportPromise(Channel channel, RespHandler respHandler) {
        super(channel);
        this.respHandler = respHandler;
    }

    public RespHandler getRespHandler() {
        return respHandler;
    }
}
