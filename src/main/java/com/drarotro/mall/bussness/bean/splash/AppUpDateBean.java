package com.drarotro.mall.bussness.bean.splash;

import java.io.Serializable;

public class AppUpDateBean implements Serializable {
    /*"id": "本版本更的id",*/
    public String id;
    /*"versionCode": "AndroidApp 版本号",*/
    public String versionCode;
    /*"structureCode": 版本结构代码，例如： 1.2.1.3 中的3,*/
    public int structureCode;
    /*"platformEnum":"平台名称(ANDROID,IOS)",*/
    public String platformEnum;
    /*"forceUpdate":bollenn 是否强制更新（true则强制更新，false 不强制更新）,*/
    public boolean forceUpdate;
    /*"description":"更新描叙",*/
    public String description;
    /*"path":"更新包的下载地址"*/
    public String path;
}
