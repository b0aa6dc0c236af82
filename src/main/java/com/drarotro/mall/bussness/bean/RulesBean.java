/*
 * Serializable holder of four public fields, set and read directly without accessors.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class RulesBean implements Serializable {

    public String code;
    public String path;
    public int id;
    public String title;
}
