/*
 * Mutable set of int countdown fields, all starting at zero; unlike its neighbours it does not
 * implement Serializable.
 */
package com.drarotro.mall.bussness.bean.home;

public class CountDownTime {
    public int firstValue = 0;
    public int secondValue = 0;
    public int thirdValue = 0;
    public int fourthValue = 0;
    public int fifthValue = 0;
    public int sixthValue = 0;
    public int days, hours, minutes, seconds;
    public int hour, minute, second;

}
