/*
 * Holds the action strings for broadcasts, so that senders and receivers match on the same value.
 */
package com.brararen.idream.Myutils;

/**
 * @Description: 存放广播的物件
 */
public class BroadcastKey {
    /**
     * Receivers compare these values as exact strings. The prefixes vary between constants, some
     * under com.brararen.idream and some under com.brararen, so the constant should be referenced
     * rather than the name rebuilt by hand.
     */
    public static final String currentState = "com.brararen.idream.SleepManage.CurrentStatus";
    public static final String DIRECTION_CHANGE = "com.brararen.DIRECTION_CHANGE";
    public static final String UP_COMPLETION = "com.brararen.UP_COMPLETION";
    public static final String DOWN_COMPLETION = "com.brararen.DOWN_COMPLETION";
    public static final String REFRESH_DATA = "com.brararen.REFRESH_DATA";
    public static final String SHOW_YINDAO = "com.brararen.SHOW_YINDAO";
    public static final String MUSIC_CONTROL = "com.brararen.idream.musicControl";
    public static final String PEROID_TIME= "com.brararen.idream.SleepManage.PEROID_TIME";
    public static final String PLAY_STATE = "com.brararen.mobleplay.PLAY_STATE";
    public static final String MUSIC_ERRER = "com.brararen.MUSIC_ERRER";
    public static final String MUSIC_DELETE_STATE = "com.brararen.MUSIC_DELETE_STATE";
    public static final String UPDATAXMLA = "com.brararen.idream.MUSICPLAY.UPDATAXMLY";
    public static final String EMAIL_LOGIN_SUCCESS = "com.brararen.EMAIL_LOGIN_SUCCESS";
    public static final String ZHUMIAN_DATA_SUCCESS = "com.brararen.ZHUMIAN_DATA_SUCCESS";
    public static final String RECEIVE_MESSAGE = "com.brararen.RECEIVE_MESSAGE";
    public static final String NO_SLEEPDATA = "com.brararen.NO_SLEEPDATA";
    public static final String RECEIVE_DELETE_FRIEND = "com.brararen.RECEIVE_DELETE_FRIEND";

}
