/*
 * Groups the name string of the app's custom push-message permission.
 */
package com.drarotro.mall;

public final class AppManifest {
  public static final class PushPermission {
    public static final String JPUSH_MESSAGE = "com.drarotro.mall.permission.JPUSH_MESSAGE";
  }
}
