/*
 * Exposes SleepStatus rows from snailsleep.db, reading only the ones that share the latest TIME.
 * onCreate opens the writable database into db, which query and insert need afterwards. getType
 * maps .../SleepStatus and .../SleepStatus/# under SleepStatusEnty.AUTOHORITY to MIME types.
 * Insert appends rows and notifies a URI made from CONTENT_URI plus the new id.
 */
package com.brararen.idream.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.brararen.idream.data.db.dbhelper.THDevOpenHelper;

public class SleepStatusProvider extends ContentProvider {
    private static final UriMatcher mMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    THDevOpenHelper mDbHelper = null;
    SQLiteDatabase db = null;
    static {
        mMatcher.addURI(SleepStatusEnty.AUTOHORITY , SleepStatusEnty.TABLE_NAME , SleepStatusEnty.ITEM);
        mMatcher.addURI(SleepStatusEnty.AUTOHORITY , SleepStatusEnty.TABLE_NAME + "/#" , SleepStatusEnty.ITEM_ID );
    }
    public SleepStatusProvider() {

    }

    @Override
    public boolean onCreate() {
        mDbHelper = new THDevOpenHelper(getContext() , "snailsleep.db" , null);
        db = mDbHelper.getWritableDatabase();
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projections, String selection, String[] selectionArgs, String sortOrder) {
        // The subquery finds the largest TIME and the outer select returns every row with that
        // value, so ties give several rows. For example, TIME values 5, 9 and 9 return both 9
        // rows. In an empty table max(TIME) is NULL, the comparison is never true, and the cursor
        // is empty. The caller's arguments are ignored.
        String sql = "select * from SleepStatus where TIME=(select max(TIME) from SleepStatus)";
        Cursor mycs = db.rawQuery(sql,new String[]{});
        // Registers the cursor for change notifications on the caller's URI.
        mycs.setNotificationUri(getContext().getContentResolver(), uri);
        return mycs;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        String type;
        switch (mMatcher.match(uri)) {
            case SleepStatusEnty.ITEM:
                type = SleepStatusEnty.CONTENT_TYPE;
                break;
            case SleepStatusEnty.ITEM_ID:
                type = SleepStatusEnty.CONTENT_ITEM_TYPE;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return type;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // "time" is the null-column hack that lets an empty ContentValues still insert a row.
        long result = db.insert(SleepStatusEnty.TABLE_NAME, "time", contentValues);
        // -1 from a failed insert, or an id of 0, raises SQLException.
        if (result <= 0) {
            throw new SQLException("Failed to insert row into" + uri);
        }
        // For example, row id 4 gives .../SleepStatusProvider/SleepStatus/4.
        Uri insertedUserUri = ContentUris.withAppendedId
                                                (SleepStatusEnty.CONTENT_URI,
                                                        result);
        getContext().getContentResolver().notifyChange(insertedUserUri, null);
        return insertedUserUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
