/*
 * Callback that passes five untyped values to the receiver in one call.
 */
package com.drarotro.mall.bussness.utils.listener;

public interface FiveParamListener {
    void onFiveListener(Object first, Object second, Object third, Object fourth, Object fifth);
}
