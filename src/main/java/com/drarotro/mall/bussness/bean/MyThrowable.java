/*
 * Holds an error code and message; it does not extend Throwable.
 */
package com.drarotro.mall.bussness.bean;

public class MyThrowable {

    public String errCode;
    public String errMsg;
}
