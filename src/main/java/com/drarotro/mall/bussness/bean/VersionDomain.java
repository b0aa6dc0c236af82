/*
 * Serializable pair of an int version code and a version name string.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class VersionDomain implements Serializable {
    public int versionCode;
    public String versionName;
}
