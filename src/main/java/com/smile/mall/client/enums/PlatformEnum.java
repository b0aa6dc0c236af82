/*
 * Names the client platforms, each with a code and a Chinese label.
 */
package com.smile.mall.client.enums;

public enum PlatformEnum {
	/**
	 * 安卓
	 */
	ANDROID("ANDROID", "安卓"),
	/**
	 * 苹果
	 */
	IOS("IOS", "苹果"),
	/**
	 * pc
	 */
	PC("PC", "电脑"),

	/**
	 * 微信小程序
	 */
	WX_LITE("WX_LITE", "微信小程序");

	private String code;
	private String msg;

	PlatformEnum(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	/**
	 * Linear, case-sensitive scan over all constants; an unknown or null code returns null rather
	 * than throwing.
	 */
	public static PlatformEnum getByCode(String code) {
		for (PlatformEnum pe : PlatformEnum.values()) {
			if (pe.getCode().equals(code)) return pe;
		}
		return null;
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
