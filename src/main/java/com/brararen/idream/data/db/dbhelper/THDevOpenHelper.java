package com.brararen.idream.data.db.dbhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Open helper of snailsleep.db. Unlike DaoMaster.DevOpenHelper it keeps the user's rows on a
 * schema bump: tables that are new in this version are created, and columns a DAO has but the
 * stored table lacks are added. Nothing is dropped.
 */
public class THDevOpenHelper extends DaoMaster.OpenHelper {

    public THDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " keeping the data");
        // Running this first means a table that is new gets all its columns here, and the column
        // pass finds nothing to add to it.
        DaoMaster.createAllTables(db, true);
        for (AbstractDao<?, ?> dao : new DaoMaster(db).newSession().getAllDaos()) {
            Set<String> columns = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + dao.getTablename() + "\")", null);
            try {
                while (cursor.moveToNext()) {
                    // Upper-casing with Locale.ROOT on both sides makes the match case-insensitive
                    // whatever the device locale.
                    columns.add(cursor.getString(cursor.getColumnIndex("name")).toUpperCase(Locale.ROOT));
                }
            } finally {
                cursor.close();
            }
            for (Property property : dao.getProperties()) {
                if (!columns.contains(property.columnName.toUpperCase(Locale.ROOT))) {
                    // Added columns carry no constraint, and existing rows hold NULL in them. For
                    // example, an Integer property LEVEL missing from table X yields ALTER TABLE
                    // "X" ADD COLUMN "LEVEL" INTEGER.
                    db.execSQL("ALTER TABLE \"" + dao.getTablename() + "\" ADD COLUMN \""
                            + property.columnName + "\" " + sqlType(property.type));
                }
            }
        }
    }

    /**
     * Boolean, Date and all integer types fall through to INTEGER, matching how the DAOs store
     * flags as 0 or 1 and dates as milliseconds.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == Double.class || type == double.class || type == Float.class || type == float.class) {
            return "REAL";
        }
        return "INTEGER";
    }
}
