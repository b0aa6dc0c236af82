/*
 * Extends PresenterModel with a callback for one page of messages plus its page number, and a
 * refresh-completion signal.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.message.MessageListBean;

import java.util.List;

public interface MessageListView extends PresenterModel {
    void onSuccess(List<MessageListBean> list, int page);

    void refreshFinish();
}
