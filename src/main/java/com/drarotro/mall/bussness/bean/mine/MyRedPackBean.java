/*
 * Plain Serializable holder for one red-packet list item; every field is public, and any field
 * left unset keeps its Java default.
 */
package com.drarotro.mall.bussness.bean.mine;

import java.io.Serializable;

/**
 * @description 我的红包item数据
 */
public class MyRedPackBean implements Serializable {

    public int picRes;
    /**
     * 无法使用时显示原因
     */
    public String tips;
    /**
     * 可用样式可不使用，其他使用
     */
    public String title;
    /**
     * 红包状态 0：可用；1：不可用
     */
    public int type;
}
