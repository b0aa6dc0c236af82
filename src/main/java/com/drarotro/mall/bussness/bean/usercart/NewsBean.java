package com.drarotro.mall.bussness.bean.usercart;

import java.io.Serializable;

/**
 * Public-field holder for one message, its sender name, id and creation time, which is kept as a
 * String here.
 */
public class NewsBean implements Serializable {

    public String content;
    public String sendUsername;
    public String id;
    public String createTime;
}
