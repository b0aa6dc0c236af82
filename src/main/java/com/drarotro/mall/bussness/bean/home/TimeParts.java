package com.drarotro.mall.bussness.bean.home;

public class TimeParts {

    public long hour;
    public long minute;
    public long second;
}
