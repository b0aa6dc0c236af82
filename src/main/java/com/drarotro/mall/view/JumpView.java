/*
 * Extends PresenterModel with one argument-free callback for moving to the next page.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;

public interface JumpView extends PresenterModel {
    void jump2NextPage();
}
