/*
 * Constants for StatusTempContentProvider: its authority, the StatusTemp table path, the match
 * codes, CONTENT_URI as the base for inserted rows, and the MIME types getType returns, which use
 * the SleepRecord subtype.
 */
package com.brararen.idream.provider;

import android.net.Uri;

public class StatusTempProvideEnty {
    public static final String AUTOHORITY =  "com.brararen.idream.provider.StatusTempContentProvider";
    public static final String TABLE_NAME =  "StatusTemp";
    public static final String COLUMN_ID = "WAKE_LIMIT";
    public static final String COLUMN_NAME = "beginTime";
    public static final Uri CONTENT_URI = Uri.parse("content://com.brararen.idream"
            +".provider.StatusTempContentProvider/StatusTemp");
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/SleepRecord";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/SleepRecord";
    public static final int ITEM = 1;
    public static final int ITEM_ID = 2;
}
