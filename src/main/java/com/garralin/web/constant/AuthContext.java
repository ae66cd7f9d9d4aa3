/*
 * String constants: the request header name for the access token, plus three key names for user
 * ID, user name and user.
 */
package com.garralin.web.constant;

public class AuthContext {
    public static final String AUTH_HEADER_NAME = "access_token"; //授权标识
    public static final String AUTH_USER_ID = "_$user_id$_";
    public static final String AUTH_USER_NAME = "_$user_name$_";
    public static final String AUTH_USER = "_$user$_";
}
