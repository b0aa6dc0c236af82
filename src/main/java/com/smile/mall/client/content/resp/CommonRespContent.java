package com.smile.mall.client.content.resp;

import com.smile.mall.client.base.MessageDesc;
import com.smile.mall.client.content.RespContent;

/**
 * 通用应答
 */
@MessageDesc(messageId=4101,type="通用应答")
public class CommonRespContent extends RespContent {

}
