/*
 * Exposes the MonitorTemp table of snailsleep.db. onCreate opens a writable database into db,
 * which query and insert use afterwards. getType maps .../MonitorTemp and .../MonitorTemp/# under
 * SleepDataEnty.AUTOHORITY to the directory and item MIME types, while query and insert never
 * consult the matcher. Each inserted row is announced on CONTENT_URI with the new row id appended.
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

public class SleepDataProvider extends ContentProvider {
    private static final UriMatcher mMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    THDevOpenHelper mDbHelper = null;
    SQLiteDatabase db = null;
    static {
        mMatcher.addURI(SleepDataEnty.AUTOHORITY , SleepDataEnty.TABLE_NAME , SleepDataEnty.ITEM);
        mMatcher.addURI(SleepDataEnty.AUTOHORITY , SleepDataEnty.TABLE_NAME + "/#" , SleepDataEnty.ITEM_ID );
    }
    public SleepDataProvider() {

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
        // Returns all rows and columns of MonitorTemp, ignoring the URI, projection, selection and
        // sort order. The empty argument array suits the SQL, which has no placeholders.
        String sql = "select * from MonitorTemp";
        Cursor mycs = db.rawQuery(sql,new String[]{});
        // Ties the cursor to the caller's URI so observers of that URI can learn of changes.
        mycs.setNotificationUri(getContext().getContentResolver(), uri);
        return mycs;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        String type;
        switch (mMatcher.match(uri)) {
            case SleepDataEnty.ITEM:
                type = SleepDataEnty.CONTENT_TYPE;
                break;
            case SleepDataEnty.ITEM_ID:
                type = SleepDataEnty.CONTENT_ITEM_TYPE;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return type;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // "Time" is the null-column hack, so an empty ContentValues still inserts a row with Time
        // set to null. Failure is reported as -1.
        long result = db.insert(SleepDataEnty.TABLE_NAME, "Time", contentValues);
        // Any id of 0 or less throws instead of producing a URI.
        if (result <= 0) {
            throw new SQLException("Failed to insert row into" + uri);
        }
        Uri insertedUserUri = ContentUris.withAppendedId
                                                (SleepDataEnty.CONTENT_URI,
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
