/*
 * Shares to WeChat through the app-wide API object, either as a web link to a chat or the moments
 * feed, or as a mini-program card to a chat. Both public methods fill a media message and pass it
 * to send, which wraps it in a request with a transaction id built from a type word and the clock.
 */
package com.drarotro.mall.bussness.utils;

import com.drarotro.mall.base.DraroTroApplication;
import com.drarotro.mall.config2.AppConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 微信分享：网页链接和小程序卡片
 */
public class ShareUtils {

    private static final String MINI_PROGRAM_USER_NAME = "YOUR_MINI_PROGRAM_ID";

    /**
     * @param platform 1 微信好友，2 朋友圈
     */
    public static void shareUrl(String url, String title, String description, int platform) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        // Any platform other than 2 goes to a chat session, so 1, 0 or 3 all send to a friend.
        send(message, "webpage", platform == 2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享小程序页面给微信好友
     */
    public static void shareWebpage(String title, String path, byte[] thumb) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        // WeChat opens this web URL instead of the card on clients that cannot show mini programs.
        miniProgram.webpageUrl = AppConfig.getShareUrl();
        miniProgram.miniprogramType = AppConfig.getMiniProgramEnvi();
        miniProgram.userName = MINI_PROGRAM_USER_NAME;
        miniProgram.path = path;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = title;
        message.thumbData = thumb;
        send(message, "miniProgram", SendMessageToWX.Req.WXSceneSession);
    }

    private static void send(WXMediaMessage message, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The prefix "webpage" or "miniProgram" plus the millisecond clock tags each request so
        // its response can be matched to it.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        DraroTroApplication.getInstance().getVxApi().sendReq(req);
    }
}
