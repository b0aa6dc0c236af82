/*
 * Holds a content string and a showFire flag with getters and setters; showFire defaults to false
 * until it is set.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class FlowHotBean implements Serializable {

    private String content;
    private boolean showFire;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getShowFire() {
        return showFire;
    }

    public void setShowFire(boolean showFire) {
        this.showFire = showFire;
    }
}
