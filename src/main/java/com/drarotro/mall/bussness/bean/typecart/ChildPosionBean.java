/*
 * Holds an item position together with the location of its parent, both as plain ints.
 */
package com.drarotro.mall.bussness.bean.typecart;

import java.io.Serializable;

public class ChildPosionBean implements Serializable {
    public int position;
    public int parentLocation;
}
