/*
 * Public serializable fields for one red package record, with createTime kept as a String rather
 * than a long.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class RedPackDetailBean implements Serializable {

    public String id;
    public String type;
    public String typeDesc;
    public String statusDesc;
    public long money;
    public String createTime;
}
