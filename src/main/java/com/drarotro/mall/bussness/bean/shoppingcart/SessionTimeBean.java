package com.drarotro.mall.bussness.bean.shoppingcart;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a group name with its list of session strings; sessionList stays null until assigned.
 */
public class SessionTimeBean implements Serializable {
    public String group;
    public List<String> sessionList;
}
