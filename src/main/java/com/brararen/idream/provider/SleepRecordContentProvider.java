/*
 * Serves the SleepRecord table of snailsleep.db. onCreate opens the writable database into db, and
 * query, insert and update use it from then on. Only getType consults the static UriMatcher, which
 * is built from SleepProvideEnty's profile paths. Query returns at most one record chosen by a
 * fixed filter, insert announces new rows under SleepProvideEnty.CONTENT_URI, and update edits one
 * row identified by _id.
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

public class SleepRecordContentProvider extends ContentProvider {
    private static final UriMatcher mMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    THDevOpenHelper mDbHelper = null;
    SQLiteDatabase db = null;
    static {
        mMatcher.addURI(SleepProvideEnty.AUTOHORITY , SleepProvideEnty.TABLE_NAME , SleepProvideEnty.ITEM);
        mMatcher.addURI(SleepProvideEnty.AUTOHORITY , SleepProvideEnty.TABLE_NAME + "/#" , SleepProvideEnty.ITEM_ID);

    }
    public SleepRecordContentProvider() {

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
        // Keeps only rows whose LIGHT_TO_DEEP_LIMIT is non-null and below 0.01, then returns the
        // one with the largest BEGIN_TIME, so the cursor has zero or one row. For example, limits
        // 0.005 at BEGIN_TIME 200 and 0.002 at 100 yield the 200 row, and a 0.3 row is never
        // returned. The caller's arguments are ignored.
        String sql = "select * from SleepRecord Where LIGHT_TO_DEEP_LIMIT<0.01 AND LIGHT_TO_DEEP_LIMIT IS NOT NULL"+
                "  ORDER BY BEGIN_TIME DESC LIMIT 1";
        Cursor mycs = db.rawQuery(sql, null);
        mycs.setNotificationUri(getContext().getContentResolver(), uri);
        return mycs;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {

        String type;
        switch (mMatcher.match(uri)) {
            case SleepProvideEnty.ITEM:
                type = SleepProvideEnty.CONTENT_TYPE;
                break;
            case SleepProvideEnty.ITEM_ID:
                type = SleepProvideEnty.CONTENT_ITEM_TYPE;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return type;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // "PILLOW_RAW_DATA" is the null-column hack, so an empty ContentValues still creates a row
        // with that column null.
        long result = db.insert("SleepRecord", "PILLOW_RAW_DATA", contentValues);
        // A failed insert returns -1, which lands here and throws, as does an id of 0.
        if (result <= 0) {
            throw new SQLException("Failed to insert row into" + uri);
        }
        // For example, row id 7 becomes .../SleepRecordContentProvider/SleepRecord/7, and
        // observers of that URI are then notified.
        Uri insertedUserUri = ContentUris.withAppendedId
                (SleepProvideEnty.CONTENT_URI,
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
        // The selection string is replaced by "_id=?", so selectionArgs must carry the row id as
        // its one element. Returns the number of rows updated.
        int rowCount = db.update("SleepRecord" , contentValues , "_id=?" , selectionArgs);
        return rowCount;
    }
}
