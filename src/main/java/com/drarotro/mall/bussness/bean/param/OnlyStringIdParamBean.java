/*
 * Serializable wrapper for one String id; the no-argument constructor leaves id null.
 */
package com.drarotro.mall.bussness.bean.param;

import java.io.Serializable;

public class OnlyStringIdParamBean implements Serializable {
    public String id;

    public OnlyStringIdParamBean() {
    }

    public OnlyStringIdParamBean(String id) {
        this.id = id;
    }
}
