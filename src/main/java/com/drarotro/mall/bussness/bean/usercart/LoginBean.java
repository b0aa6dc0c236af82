package com.drarotro.mall.bussness.bean.usercart;

import java.io.Serializable;

/**
 * Holds the result of a login: the tokens, the user ids and whether a phone is bound.
 */
public class LoginBean implements Serializable {
    public String refreshToken;
    public boolean bindPhone;
    public String token;
    public String userId;
    public String imUserId;
}
