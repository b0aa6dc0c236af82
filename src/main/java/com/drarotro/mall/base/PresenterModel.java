package com.drarotro.mall.base;

/**
 * 所有页面回调接口的父接口
 */
public interface PresenterModel {
}
