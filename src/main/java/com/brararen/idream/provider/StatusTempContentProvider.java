/*
 * Exposes the StatusTemp table of snailsleep.db and also updates rows of SleepRecord. onCreate
 * opens the writable database into db, and query, insert and update all use it afterwards. getType
 * resolves .../StatusTemp and .../StatusTemp/# through the static matcher, while the other methods
 * ignore the URI's path. Insert writes into StatusTemp and announces the row under
 * StatusTempProvideEnty.CONTENT_URI, and update changes a SleepRecord row chosen by _id.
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

public class StatusTempContentProvider extends ContentProvider {
    /**
     * Shared by all instances and filled once in the static block before any lookup; unmatched
     * URIs yield NO_MATCH, which makes getType throw IllegalArgumentException.
     */
    private static final UriMatcher mMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    THDevOpenHelper mDbHelper = null;
    SQLiteDatabase db = null;
    static {
        // Codes are registered from StatusTempProvideEnty, the same class getType compares them with.
        mMatcher.addURI(StatusTempProvideEnty.AUTOHORITY , StatusTempProvideEnty.TABLE_NAME , StatusTempProvideEnty.ITEM);
        mMatcher.addURI(StatusTempProvideEnty.AUTOHORITY , StatusTempProvideEnty.TABLE_NAME + "/#" , StatusTempProvideEnty.ITEM_ID);

    }
    public StatusTempContentProvider() {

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
        // Returns every StatusTemp row and column; projections, selection and sortOrder are not
        // applied.
        String sql = "select * from StatusTemp";
        Cursor mycs = db.rawQuery(sql, new String[]{});
        // Lets observers of the caller's URI be told when the data changes.
        mycs.setNotificationUri(getContext().getContentResolver(), uri);
        return mycs;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {

        String type;
        switch (mMatcher.match(uri)) {
            case StatusTempProvideEnty.ITEM:
                type = StatusTempProvideEnty.CONTENT_TYPE;
                break;
            case StatusTempProvideEnty.ITEM_ID:
                type = StatusTempProvideEnty.CONTENT_ITEM_TYPE;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return type;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // "PILLOW_RAW_DATA" serves as the null-column hack, so an empty ContentValues still
        // inserts a row with that column null.
        long result = db.insert(StatusTempProvideEnty.TABLE_NAME, "PILLOW_RAW_DATA", contentValues);
        // Covers the -1 failure result and an id of 0; both throw SQLException rather than
        // returning a URI.
        if (result <= 0) {
            throw new SQLException("Failed to insert row into" + uri);
        }
        // The URI is built on StatusTempProvideEnty.CONTENT_URI, so row 3 becomes .../StatusTemp/3.
        Uri insertedUserUri = ContentUris.withAppendedId
                (StatusTempProvideEnty.CONTENT_URI,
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
        // Targets the SleepRecord table, not StatusTemp. The selection string is ignored, and
        // selectionArgs must hold the _id as its single element. Returns the count of changed
        // rows.
        int rowCount = db.update("SleepRecord" , contentValues , "_id=?" , selectionArgs);
        return rowCount;
    }
}
