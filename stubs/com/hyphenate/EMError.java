// Stand-in for the Hyphenate (Easemob) IM SDK (Android-only native core, see chat/EMClient):
// the error codes its callbacks and exceptions carry.
package com.hyphenate;

public class EMError {
    public static final int USER_ALREADY_LOGIN = 200;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_ALREADY_EXIST = 203;
    /** MainActivity registers the account when a login ends with this code. */
    public static final int USER_NOT_FOUND = 204;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    /** The addressee has the sender on its black list; the chat screens show "in_black". */
    public static final int USER_PERMISSION_DENIED = 210;
}
