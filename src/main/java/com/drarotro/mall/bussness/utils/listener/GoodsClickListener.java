/*
 * Callback that hands back the clicked goods item as an untyped object.
 */
package com.drarotro.mall.bussness.utils.listener;

/**
 * 商品点击：回传被点击的商品
 */
public interface GoodsClickListener {
    void onClickLitener(Object goods);
}
