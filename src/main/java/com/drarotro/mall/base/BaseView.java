package com.drarotro.mall.base;

/**
 * 页面持有的presenter
 */
public interface BaseView {

    /**
     * 页面销毁时解除绑定
     */
    void detachView();
}
