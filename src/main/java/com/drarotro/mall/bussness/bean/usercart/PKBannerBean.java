package com.drarotro.mall.bussness.bean.usercart;

import java.io.Serializable;

/**
 * Holds one banner image address as a single public field.
 */
public class PKBannerBean implements Serializable {
    public String url;
}
