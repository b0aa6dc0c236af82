/*
 * Annotation for a message class declaring its id, its kind as a string, and whether it is a
 * client message.
 */
package com.smile.mall.client.base;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention keeps the values readable through reflection while the program runs.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageDesc {

  /**
   * 报文ID
   *
   * @return 报文ID
   */
  int messageId();

  /**
   * 报文类型，可选值：请求报文[reqContent]/响应报文[respContent]/同步报文[syncContent]
   *
   * @return 报文类型
   */
  String type();


  /**
   * 是否为客户端报文，true:客户端报文，false：服务端报文。该字段默认值为false。
   *
   * @return true:客户端报文，false：服务端报文
   */
  boolean client() default false;
}
