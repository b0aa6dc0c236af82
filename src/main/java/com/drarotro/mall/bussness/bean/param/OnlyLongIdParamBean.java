/*
 * Serializable wrapper for one long id; the no-argument constructor leaves id at 0.
 */
package com.drarotro.mall.bussness.bean.param;

import java.io.Serializable;

public class OnlyLongIdParamBean implements Serializable {
    public long id;

    public OnlyLongIdParamBean() {
    }

    public OnlyLongIdParamBean(long id) {
        this.id = id;
    }
}
