/*
 * Holds the constants DreamRecordContentProvider relies on: the authority and profile paths its
 * UriMatcher registers, the codes getType switches on, the MIME types it returns, and the base URI
 * for inserted rows.
 */
package com.brararen.idream.provider;

import android.net.Uri;

public class DreamRecordEnty {
    public static final String AUTOHORITY =  "com.brararen.idream.provider.SleepRecordContentProvider";
    public static final String TABLE_NAME =  "profile";
    public static final Uri CONTENT_URI = Uri.parse("content://com.brararen.idream"
            +".provider.SleepRecordContentProvider/dreamRecord");
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/dreamRecord";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/dreamRecord";
    public static final int ITEM = 1;
    public static final int ITEM_ID = 2;
}
