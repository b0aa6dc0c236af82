/*
 * Lists the reasons that entering an auction room can fail, each pairing a code string with a
 * Chinese message for display.
 */
package com.smile.mall.client.enums;

public enum EnterRoomErrorEnum {

    AUCTION_STATUS_NOT_START(
            "AUCTION_STATUS_NOT_START",
            "活动未开始"),
    AUCTION_STATUS_ENDED(
            "AUCTION_STATUS_ENDED",
            "活动已结束"),
    AUCTION_NOT_SUPPORT_VISIT(
            "AUCTION_NOT_SUPPORT_VISIT",
            "不支持围观"),
    AUCTION_STATUS_NOT_AVAILABLE(
            "AUCTION_STATUS_NOT_AVAILABLE",
            "房间不可用"),
    AUCTION_STATUS_ENTER_FAILED(
            "AUCTION_STATUS_ENTER_FAILED",
            "进入房间失败");

    private String msg;
    private String code;

    /**
     * Arguments come in code-then-message order, the reverse of the field declarations; each
     * constant's code equals its own name.
     */
    private EnterRoomErrorEnum(String code, String msg) {
        this.msg = msg;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
