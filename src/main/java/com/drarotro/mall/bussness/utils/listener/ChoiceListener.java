/*
 * Callback that reports the position of the chosen item.
 */
package com.drarotro.mall.bussness.utils.listener;

public interface ChoiceListener {
    void onClick(int position);
}
