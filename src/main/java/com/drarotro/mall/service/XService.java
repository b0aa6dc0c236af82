/*
 * Subclasses the JPush JCommonService without adding or overriding any behavior.
 */
package com.drarotro.mall.service;

import cn.jpush.android.service.JCommonService;

public class XService extends JCommonService {

}
