/*
 * Shared string constants whose values are dotted identifiers; code that sends and code that
 * listens must use the same constant so the text matches exactly.
 */
package com.brararen.idream.receiver;

/**
 * These fields are compile-time constants, so Java inlines their values into every class that uses
 * them; after a value changes, each user must be recompiled or it keeps the old text.
 */
public class BroadcastKey {
    public static final String currentState = "com.brararen.idream.SleepManage.CurrentStatus";
    public static final String PEROID_TIME = "com.brararen.idream.SleepManage.PEROID_TIME";
    public static final String MUSIC_CONTROL = "com.brararen.idream.musicControl";
    public static final String ZIRANYIN_START = "com.brararen.idream.ziranyin_start";
    public static final String ZIRANYIN_STOP = "com.brararen.idream.ziranyin_stop";
    public static final String ZIRANYIN_CHANGE = "com.brararen.idream.ziranyin_change";
    public static final String UPDATAXMLA = "com.brararen.idream.MUSICPLAY.UPDATAXMLY";
    public static final String DIRECTION_CHANGE = "com.brararen.DIRECTION_CHANGE";
    public static final String PLAY_STATE = "com.brararen.mobleplay.PLAY_STATE";

    /**
     * The values do not all follow one prefix pattern, as this group and PLAY_STATE show; change a
     * value only together with everything that matches against it.
     */
    public static final String NO_SLEEPDATA = "com.brararen.NO_SLEEPDATA";
    public static final String ZHUMIAN_DATA_SUCCESS = "com.brararen.ZHUMIAN_DATA_SUCCESS";

    public static final String SHOW_YINDAO = "com.brararen.SHOW_YINDAO";

    public static final String RECEIVE_MESSAGE = "com.brararen.RECEIVE_MESSAGE";
    public static final String RECEIVE_DELETE_FRIEND = "com.brararen.RECEIVE_DELETE_FRIEND";
    public static final String EMAIL_LOGIN_SUCCESS = "com.brararen.EMAIL_LOGIN_SUCCESS";
    public static final String REFRESH_DATA = "com.brararen.REFRESH_DATA";

    public static final String MUSIC_ERRER = "com.brararen.MUSIC_ERRER";
    public static final String MUSIC_DELETE_STATE = "com.brararen.MUSIC_DELETE_STATE";

    public static final String UP_COMPLETION = "com.brararen.UP_COMPLETION";
    public static final String DOWN_COMPLETION = "com.brararen.DOWN_COMPLETION";
}
