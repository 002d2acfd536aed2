/*
 * Maps MonitorTemp readings, each a time and a float value, to the two-column SQLite table
 * MonitorTemp for greenDAO's AbstractDao. The table has no primary key column, so every key method
 * yields null or false, and an inserted row is never tied back to its entity. Times are stored as
 * epoch milliseconds in an INTEGER column and rebuilt as a Date on read; both columns may be NULL.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.MonitorTemp;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "MonitorTemp".
*/
public class MonitorTempDao extends AbstractDao<MonitorTemp, Void> {

    public static final String TABLENAME = "MonitorTemp";

    /**
     * Properties of entity MonitorTemp.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Time with ordinal 0 and Datavalue with ordinal 1 fix the bind indexes 1 and 2 and the
         * cursor columns offset and offset+1.
         */
        public final static Property Time = new Property(0, Date.class, "time", false, "TIME");
        public final static Property Datavalue = new Property(1, Float.class, "datavalue", false, "DATAVALUE");
    }


    public MonitorTempDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public MonitorTempDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared a key, so rows carry only SQLite's hidden row id, which this DAO
        // never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"MonitorTemp\" (" + //
                "\"TIME\" INTEGER," + // 0: time
                "\"DATAVALUE\" REAL);"); // 1: datavalue
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MonitorTemp\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MonitorTemp entity) {
        // Clearing first makes a null time or value bind as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Date time = entity.getTime();
        if (time != null) {
            // Stores milliseconds since the epoch, so a Date 1500 ms after the epoch is written as
            // 1500.
            stmt.bindLong(1, time.getTime());
        }
 
        Float datavalue = entity.getDatavalue();
        if (datavalue != null) {
            // The Float is widened to double for the REAL column; reading it back with getFloat
            // narrows it again.
            stmt.bindDouble(2, datavalue);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MonitorTemp entity) {
        stmt.clearBindings();
 
        Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(1, time.getTime());
        }
 
        Float datavalue = entity.getDatavalue();
        if (datavalue != null) {
            stmt.bindDouble(2, datavalue);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MonitorTemp readEntity(Cursor cursor, int offset) {
        MonitorTemp entity = new MonitorTemp( //
            cursor.isNull(offset + 0) ? null : new Date(cursor.getLong(offset + 0)), // time
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1) // datavalue
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MonitorTemp entity, int offset) {
        // Rebuilds the Date from the stored milliseconds, so a stored 1500 becomes a Date 1500 ms
        // after the epoch.
        entity.setTime(cursor.isNull(offset + 0) ? null : new Date(cursor.getLong(offset + 0)));
        entity.setDatavalue(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MonitorTemp entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MonitorTemp entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MonitorTemp entity) {
        // Always false, as no entity of this table carries a key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
