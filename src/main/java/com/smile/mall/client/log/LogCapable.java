/*
 * Callbacks for logging inbound and outbound messages, caught exceptions and tip text, plus
 * unregister.
 */
package com.smile.mall.client.log;

import com.smile.mall.client.msg.Message;

public interface LogCapable {

    void inLog(Message msg);

    void exceptionCatch(Throwable e);

    void outLog(Message msg);

    void unregister();

    void tipLog(String data);
}
