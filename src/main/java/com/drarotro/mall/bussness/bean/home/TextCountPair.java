/*
 * Mutable pairing of a text string with an int count, not Serializable.
 */
package com.drarotro.mall.bussness.bean.home;

public  class TextCountPair {
    public String text;
    public int count;
}
