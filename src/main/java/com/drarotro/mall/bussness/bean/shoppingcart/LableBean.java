package com.drarotro.mall.bussness.bean.shoppingcart;

import java.io.Serializable;

/**
 * Selectable label with an id and a name; select starts at 0, meaning unselected.
 */
public class LableBean implements Serializable {
    public String id;
    public String name;
    //选中状态; 0代表未选中,1代表选中
    public int select = 0;
}
