package com.brararen.idream.event;

/** Kinds of the app's {@link JsonPayload} EventBus events. */
public enum EventType {
    ALARM_START,
    ANALYSIS,
    BUY_HELP_MUSIC,
    DATA_IM_INFO,
    DELETE_AUDIO_DATA,
    DELETE_AUDIO_DATA_COMPLETE,
    DISMISS_REPORT_DELETE_TIPS,
    DISSMISS_ALARM_TIPS,
    GOTO_MALL,
    POST_DREAMTALK,
    REFRESH_AUDIO_DATA,
    REFRESH_AUDIO_DATA_STATE,
    REFRESH_AUDIO_STATUS_IN_REPORT,
    REFRESH_DREAM_COUNT,
    REFRESH_REPORT_DATA,
    REPORT_DOWNLOAD_COMPLETE,
    REPORT_DOWNLOAD_PROGRESS,
    REPORT_SYNC_COMPLETE,
    REPORT_UPLOAD_COMPLETE,
    SELECT_AUDIO_PATH,
    SELECT_REPORT,
    SHARE_ANALYSIS_DATA,
    SLEEP_STATE,
    SMART_ALARM_START,
    SNOOZE_TIMEUP,
    TURN_TO_COMMUNITY,
    UPDATE_CLOUD_STATUS,
    ALARM_RING,
    /** The user's profile changed (name, picture ...): lists showing it redraw. */
    REFRESH_USER_INFO,
    /** A sleep-monitoring period ended (SleepService checks the recording). */
    PEROID_EVENT
}
