package com.smile.mall.client.content.sync;

import com.smile.mall.client.base.MessageDesc;
import com.smile.mall.client.content.SyncContent;

/**
 * 竞拍大厅 活动被终止
 */
@MessageDesc(messageId=12288,type="拍卖终止")
public class TerminateAuctionContent implements SyncContent {

}
