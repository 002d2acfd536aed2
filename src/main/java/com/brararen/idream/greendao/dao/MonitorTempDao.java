/*
 * Maps MonitorTemp objects, a Date time and a Float value, to a two-column table with no primary
 * key column. The key type is Void, so readKey, getKey and updateKeyAfterInsert all return null,
 * and rows cannot be found, updated or deleted by key. Identical rows can be inserted more than
 * once. Time is stored as INTEGER milliseconds from Date.getTime and rebuilt with new Date(long).
 * The value is stored as REAL and read back with getFloat.
 */
package com.brararen.idream.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.greendao.bean.MonitorTemp;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "MonitorTemp".
*/
public class MonitorTempDao extends AbstractDao<MonitorTemp, Void> {

    public static final String TABLENAME = "MonitorTemp";

    /**
     * Properties of entity MonitorTemp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 equal the cursor offsets below; neither property is flagged as primary
         * key.
         */
        public final static Property Time = new Property(0, Date.class, "time", false, "TIME");
        public final static Property Datavalue = new Property(1, Float.class, "datavalue", false, "DATAVALUE");
    }


    public MonitorTempDao(DaoConfig config) {
        super(config);
    }
    
    public MonitorTempDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No key column is declared; SQLite still gives each row a hidden rowid that this DAO
        // never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"MonitorTemp\" (" + //
                "\"TIME\" INTEGER," + // 0: time
                "\"DATAVALUE\" REAL);"); // 1: datavalue
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MonitorTemp\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MonitorTemp entity) {
        stmt.clearBindings();
 
        Date time = entity.getTime();
        if (time != null) {
            // Stores milliseconds since the epoch, so new Date(1000) is written as 1000.
            stmt.bindLong(1, time.getTime());
        }
 
        Float datavalue = entity.getDatavalue();
        if (datavalue != null) {
            // The Float widens to double for the REAL column; getFloat narrows it back when
            // reading.
            stmt.bindDouble(2, datavalue);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read at this offset.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MonitorTemp readEntity(Cursor cursor, int offset) {
        // new Date(long) restores the exact millisecond value that bindValues stored.
        MonitorTemp entity = new MonitorTemp( //
            cursor.isNull(offset + 0) ? null : new Date(cursor.getLong(offset + 0)), // time
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1) // datavalue
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MonitorTemp entity, int offset) {
        entity.setTime(cursor.isNull(offset + 0) ? null : new Date(cursor.getLong(offset + 0)));
        entity.setDatavalue(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(MonitorTemp entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MonitorTemp entity) {
        // Null for every entity, so no loaded object can be matched back to its row by key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
