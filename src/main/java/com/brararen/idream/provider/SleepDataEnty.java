/*
 * Holds constants for SleepDataProvider: the authority and the MonitorTemp name that form both of
 * its matched paths and its CONTENT_URI, the two match codes, and the directory and single-item
 * MIME types that getType returns.
 */
package com.brararen.idream.provider;

import android.net.Uri;

public class SleepDataEnty {
    public static final String AUTOHORITY =  "com.brararen.idream.provider.SleepDataProvider";
    public static final String TABLE_NAME =  "MonitorTemp";
    public static final String COLUMN_ID = "datavalue";
    public static final Uri CONTENT_URI = Uri.parse("content://com.brararen.idream"
            +".provider.SleepDataProvider/MonitorTemp");
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/MonitorTemp";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/MonitorTemp";
    public static final int ITEM = 1;
    public static final int ITEM_ID = 2;
}
