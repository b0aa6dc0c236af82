/*
 * Stand-in for Umeng analytics (com.umeng, whose served build fails JVM verification):
 * page tracking calls that record nothing and send nothing.
 */
package com.umeng.analytics;

public class MobclickAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
