/*
 * Constants for SleepStatusProvider: the authority and SleepStatus table name that build its two
 * matcher paths and CONTENT_URI, the ITEM and ITEM_ID codes, and the MIME type getType returns for
 * each code.
 */
package com.brararen.idream.provider;

import android.net.Uri;

public class SleepStatusEnty {
    public static final String AUTOHORITY =  "com.brararen.idream.provider.SleepStatusProvider";
    public static final String TABLE_NAME =  "SleepStatus";
    public static final String COLUMN_ID = "datavalue";
    public static final Uri CONTENT_URI = Uri.parse("content://com.brararen.idream"
            +".provider.SleepStatusProvider/SleepStatus");
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/SleepStatus";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/SleepStatus";
    public static final int ITEM = 1;
    public static final int ITEM_ID = 2;
}
