/*
 * Turns an RxJava error from a network call into a code and message, shows the message as a short
 * toast, and hands both to the caller's listener inside a BaseDomain. HTTP errors keep their
 * status code, timeouts and connection failures get fixed negative codes, and anything else gets
 * -10000 with the throwable's own message.
 */
package com.drarotro.mall.api;

import android.content.Context;

import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.MyThrowable;
import com.drarotro.mall.bussness.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import io.reactivex.functions.Consumer;

import retrofit2.HttpException;

public class ThrowableHandler {
    public static void doThrowable(Context context, Throwable throwable, Consumer<BaseDomain> listener){
        MyThrowable myException = new MyThrowable();
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // The HTTP status becomes a string code, e.g. a 404 response yields errCode "404".
            myException.errCode = httpException.code() + "";
            myException.errMsg = ((HttpException) throwable).getMessage();
        } else if (throwable instanceof SocketTimeoutException) {
            myException.errCode = "-10001";
            myException.errMsg = "服务器响应超时，请稍后再试";
        } else if (throwable instanceof ConnectException) {
            myException.errCode = "-10002";
            myException.errMsg = "连接服务器失败，请稍后再试";
        } else {
            myException.errCode = "-10000";
            // Any other throwable lands here; its message may be null, which then reaches both the
            // toast and the listener.
            myException.errMsg = throwable.getMessage();
        }
        ToastUtils.showToastShort(context, myException.errMsg);
        BaseDomain baseDomain = new BaseDomain();
        baseDomain.errCode = myException.errCode;
        baseDomain.errMsg = myException.errMsg;
        // The listener runs after the toast; anything it throws is printed and swallowed, so it
        // never reaches the calling subscriber.
        try {
            listener.accept(baseDomain);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
