package com.drarotro.mall.bussness.utils.utils;

/**
 * Progress display helper held by MyFriendsActivity (its field is declared but no member is used).
 */
public class ProgressHelper {
}
