/*
 * Stand-in for JCore (cn.jiguang, not served by any registry): the current time in seconds
 * (this build has no push server to report a server time).
 */
package cn.jiguang.api;

public class JCoreInterface {
    public static long getReportTime() {
        return System.currentTimeMillis() / 1000;
    }
}
