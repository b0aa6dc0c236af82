/*
 * Holds fixed build constants: package name, build type, a timeout value, version label, debug
 * flag and distribution channel.
 */
package com.drarotro.mall;

public final class AppInfo {
  public static final String PACKAGE_NAME = "com.drarotro.mall";
  public static final String BUILD_TYPE = "release";
  public static final int TIMEOUT = 60;
  public static final String VERSION_NAME = "1.1.0-release";
  public static final boolean DEBUG = false;
  public static final String CHANNEL = "xiaomi";
}
