/*
 * Adds no methods to PresenterModel, for implementers that need only its contract.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;

public interface EmptyView extends PresenterModel {
}
