/*
 * Serializable wrapper holding a single roomId string, set by its only constructor.
 */
package com.drarotro.mall.bussness.bean.param;

import java.io.Serializable;

public class PkResultParamBean implements Serializable {
    public String roomId;

    public PkResultParamBean(String roomId) {
        this.roomId = roomId;
    }
}
