/*
 * Extends PresenterModel with callbacks for a message-type list, its failure, an argument-free
 * getIMList request and refresh completion.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.message.MessageTypeBean;

import java.util.List;

public interface ImListView extends PresenterModel {
    void getListSuccecc(List<MessageTypeBean> typeBeans);

    void getListFail();

    void getIMList();

    void refreshFinish();
}
