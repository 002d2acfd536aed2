/*
 * Constants for SleepRecordContentProvider: its authority, which is the same string as
 * DreamRecordEnty's; the profile path and match codes its UriMatcher registers; the SleepRecord
 * MIME types returned by getType; and CONTENT_URI, the base for URIs of inserted rows.
 */
package com.brararen.idream.provider;

import android.net.Uri;

public class SleepProvideEnty {
    public static final String AUTOHORITY =  "com.brararen.idream.provider.SleepRecordContentProvider";
    public static final String TABLE_NAME =  "profile";
    public static final String COLUMN_ID = "WAKE_LIMIT";
    public static final String COLUMN_NAME = "beginTime";
    public static final Uri CONTENT_URI = Uri.parse("content://com.brararen.idream"
            +".provider.SleepRecordContentProvider/SleepRecord");
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/SleepRecord";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/SleepRecord";
    public static final int ITEM = 1;
    public static final int ITEM_ID = 2;
}
