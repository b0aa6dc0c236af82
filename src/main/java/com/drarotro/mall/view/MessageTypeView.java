/*
 * Extends PresenterModel with callbacks for app update data or an argument-free update failure,
 * and for the message-type list.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.message.MessageTypeBean;
import com.drarotro.mall.bussness.bean.splash.AppUpDateBean;

import java.util.List;

public interface MessageTypeView extends PresenterModel {
    void updateAppSuccess(AppUpDateBean result);

    void updateFail();

    void getMessageSuccess(List<MessageTypeBean> lists);
}
