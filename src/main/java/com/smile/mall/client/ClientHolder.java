/*
 * Static slot for the shared Client; SimpleClient's constructor stores itself here, replacing any
 * earlier value.
 */
package com.smile.mall.client;

/**
 * 客户端holder
 *
 */
public class ClientHolder {
  private static Client clientInstance;

  public static Client getClient() {
    return clientInstance;
  }

  static void setClient(Client client) {
    ClientHolder.clientInstance = client;
  }
}
