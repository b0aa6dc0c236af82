/*
 * Extends PresenterModel with a refresh-completion signal and a callback for one page of coupons
 * plus its page number.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.mine.CouponBean;

import java.util.List;

public  interface CouponListView extends PresenterModel{

    void refreshFinish();

    void onCouponSucc(List<CouponBean> data,int page);
}
