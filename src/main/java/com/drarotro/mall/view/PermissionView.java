/*
 * Extends PresenterModel with one callback that reports a granted permission by an integer type.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;

public interface PermissionView extends PresenterModel {
    void applyPermissionSuccess(int type);
}
