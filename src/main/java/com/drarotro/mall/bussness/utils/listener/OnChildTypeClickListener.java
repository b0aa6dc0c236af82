/*
 * Callback for clicks inside list rows; the receiver casts the data object itself.
 */
package com.drarotro.mall.bussness.utils.listener;

/**
 * 列表子控件点击：哪个控件、哪一行、第几项、对应数据
 */
public interface OnChildTypeClickListener {
    void onChildTypeClick(int type, int position, int childPosition, Object data);
}
