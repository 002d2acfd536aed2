/*
 * Exercises two content providers through Robolectric. resolver() registers the monitor-data
 * provider under its authority and returns the application resolver, so every call goes through
 * URI matching the way other apps' calls would. The tests cover insert and query of a row, the
 * MIME types for list and item URIs, a rejected unknown path, and delete and update returning 0. A
 * separate test calls the dream-record provider object directly and updates a row selected by its
 * id.
 */
package com.brararen.idream.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SleepDataProviderTest {

    private ContentResolver resolver() {
        // Registration must come before any resolver call; otherwise the resolver has no provider
        // for this authority.
        Robolectric.setupContentProvider(SleepDataProvider.class, SleepDataEnty.AUTOHORITY);
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void insertedMonitorValuesComeBackFromQuery() {
        ContentResolver resolver = resolver();
        ContentValues values = new ContentValues();
        // TIME is a millisecond timestamp stored as a long and DATAVALUE a float; both are read
        // back with the matching cursor getters.
        values.put("TIME", 1700000000000L);
        values.put("DATAVALUE", 42.5f);
        Uri row = resolver.insert(SleepDataEnty.CONTENT_URI, values);

        // The returned URI is the collection URI plus "/" and the new row id, and that id is
        // positive.
        assertTrue(ContentUris.parseId(row) > 0);
        assertTrue(row.toString().startsWith(SleepDataEnty.CONTENT_URI.toString() + "/"));
        Cursor cursor = resolver.query(SleepDataEnty.CONTENT_URI, null, null, null, null);
        // Exactly one row comes back, so the table starts empty in each test's fresh application.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(1700000000000L, cursor.getLong(cursor.getColumnIndex("TIME")));
        assertEquals(42.5f, cursor.getFloat(cursor.getColumnIndex("DATAVALUE")), 0f);
        cursor.close();
    }

    @Test
    public void typesFollowTheUriAndUnknownUrisAreRejected() {
        ContentResolver resolver = resolver();
        // The collection URI maps to the list type and a URI ending in an id, here 3, maps to the
        // item type.
        assertEquals(SleepDataEnty.CONTENT_TYPE, resolver.getType(SleepDataEnty.CONTENT_URI));
        assertEquals(SleepDataEnty.CONTENT_ITEM_TYPE,
                resolver.getType(ContentUris.withAppendedId(SleepDataEnty.CONTENT_URI, 3)));
        // Any path the provider does not match, such as "/other", throws IllegalArgumentException
        // from getType.
        assertThrows(IllegalArgumentException.class, () -> resolver.getType(
                Uri.parse("content://" + SleepDataEnty.AUTOHORITY + "/other")));
    }

    @Test
    public void deleteAndUpdateChangeNothing() {
        ContentResolver resolver = resolver();
        ContentValues values = new ContentValues();
        values.put("DATAVALUE", 1f);
        resolver.insert(SleepDataEnty.CONTENT_URI, values);
        // Both delete and update report 0 rows, and the inserted row is still there afterwards.
        assertEquals(0, resolver.delete(SleepDataEnty.CONTENT_URI, null, null));
        values.put("DATAVALUE", 2f);
        assertEquals(0, resolver.update(SleepDataEnty.CONTENT_URI, values, null, null));
        Cursor cursor = resolver.query(SleepDataEnty.CONTENT_URI, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.close();
    }

    @Test
    public void aDreamRecordUpdatedThroughItsProviderChangesThatDreamRecord() {
        // Calls the provider object directly, not through the resolver, under its full class name
        // as the authority.
        DreamRecordContentProvider dreams = Robolectric.setupContentProvider(DreamRecordContentProvider.class,
                "com.brararen.idream.provider.DreamRecordContentProvider");
        ContentValues values = new ContentValues();
        values.put("DREAM_DATA", "first");
        long id = ContentUris.parseId(dreams.insert(DreamRecordEnty.CONTENT_URI, values));
        values.put("DREAM_DATA", "second");
        // The selection is null and the id arrives only as the selection argument; the provider
        // reports one row changed.
        assertEquals(1, dreams.update(DreamRecordEnty.CONTENT_URI, values, null, new String[]{String.valueOf(id)}));
        Cursor cursor = dreams.query(DreamRecordEnty.CONTENT_URI, null, null, null, null);
        cursor.moveToFirst();
        assertEquals("second", cursor.getString(cursor.getColumnIndex("DREAM_DATA")));
        cursor.close();
    }
}
