/*
 * Generic response wrapper with a success flag, an error code and message, and a payload of type
 * T.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

/**
 * 接口返回的统一外层
 */
public class BaseDomain<T> implements Serializable {

    public boolean success;
    public String errCode;
    public String errMsg;
    public T data;
}
