/*
 * Serves the dreamRecord table of the shared snailsleep.db through a ContentProvider. onCreate
 * opens a writable database into the db field, and query, insert and update use that field
 * directly, so they depend on onCreate having run first. Only getType reads the static UriMatcher,
 * whose paths and codes come from DreamRecordEnty. Query and insert never look at the incoming
 * URI's path, and insert announces each new row on a URI built from DreamRecordEnty.CONTENT_URI.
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

public class DreamRecordContentProvider extends ContentProvider {
    /**
     * Maps .../profile to ITEM and .../profile/# to ITEM_ID under DreamRecordEnty.AUTOHORITY, and
     * any other URI to NO_MATCH, which makes getType throw.
     */
    private static final UriMatcher mMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    THDevOpenHelper mDbHelper = null;
    SQLiteDatabase db = null;
    static {
        mMatcher.addURI(DreamRecordEnty.AUTOHORITY, "profile", DreamRecordEnty.ITEM);
        mMatcher.addURI(DreamRecordEnty.AUTOHORITY, "profile/#", DreamRecordEnty.ITEM_ID);

    }
    public DreamRecordContentProvider() {

    }

    @Override
    public boolean onCreate() {
        mDbHelper = new THDevOpenHelper(getContext(), "snailsleep.db", null);
        db = mDbHelper.getWritableDatabase();
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projections, String selection, String[] selectionArgs, String sortOrder) {
        // Returns every row and column; projections, selection, selectionArgs and sortOrder have
        // no effect.
        String sql = "select * from dreamRecord";
        Cursor mycs = db.rawQuery(sql, null);
        mycs.setNotificationUri(getContext().getContentResolver(), uri);
        return mycs;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {

        String type;
        switch (mMatcher.match(uri)) {
            case DreamRecordEnty.ITEM:
                type = DreamRecordEnty.CONTENT_TYPE;
                break;
            case DreamRecordEnty.ITEM_ID:
                type = DreamRecordEnty.CONTENT_ITEM_TYPE;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return type;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // SQLiteDatabase.insert returns -1 on failure. Passing "dreamID" as the null-column hack
        // lets an empty ContentValues still insert a row with that column set to null.
        long result = db.insert("dreamRecord", "dreamID", contentValues);
        // Any row id of 0 or less ends in an SQLException instead of a returned URI.
        if (result <= 0) {
            throw new SQLException("Failed to insert row into" + uri);
        }
        Uri insertedUserUri = ContentUris.withAppendedId
                (DreamRecordEnty.CONTENT_URI,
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
        // The selection string is ignored and the fixed clause "_id=?" is used instead, so the
        // caller passes the row id as the single element of selectionArgs. Returns the number of
        // rows changed.
        int rowCount = db.update("dreamRecord" , contentValues , "_id=?" , selectionArgs);
        return rowCount;
    }
}
