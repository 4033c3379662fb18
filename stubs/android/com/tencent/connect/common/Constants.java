package com.tencent.connect.common;

/**
 * Stand-in for the QQ Open SDK's constants (the SDK can't be had here): the keys of the login
 * result and the request codes the app checks in onActivityResult.
 */
public class Constants {

    public static final String PARAM_ACCESS_TOKEN = "access_token";
    public static final String PARAM_EXPIRES_IN = "expires_in";
    public static final String PARAM_OPEN_ID = "openid";

    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_APPBAR = 10100;
}
