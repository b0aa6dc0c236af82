package com.smile.mall.client.content.sync;

import com.smile.mall.client.base.MessageDesc;
import com.smile.mall.client.content.SyncContent;

/**
 * 竞拍大厅 开拍
 */
@MessageDesc(messageId=12293,type="拍卖开始")
public class AuctionStartContent implements SyncContent {

}
