/*
 * Maps SleepStatus objects to rows of the SleepStatus SQLite table for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues methods copy an entity's fields into statement
 * parameters for writes, and the readKey and readEntity methods rebuild keys and objects from
 * cursor columns. Properties, the CREATE statement, the bind indexes and the cursor offsets share
 * one column order: ordinal n binds to parameter n+1 and is read at offset+n. After an insert, the
 * new row id is written back into the entity.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.SleepStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class SleepStatusDao extends AbstractDao<SleepStatus, Long> {

    /**
     * Kept equal to the name quoted in createTable and dropTable, which repeat it as a literal.
     */
    public static final String TABLENAME = "SleepStatus";

    /**
     * Properties of entity SleepStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key; it maps to column _id at ordinal 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, Long.class, "time", false, "TIME");
        public final static Property Status = new Property(2, Integer.class, "status", false, "STATUS");
        public final static Property LightSleepCount = new Property(3, Integer.class, "lightSleepCount", false, "LIGHT_SLEEP_COUNT");
        public final static Property SleepCount = new Property(4, Integer.class, "sleepCount", false, "SLEEP_COUNT");
    }

    public SleepStatusDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public SleepStatusDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "SleepStatus" (...), so
        // calling it on an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, SQLite uses it as the rowid and assigns one when an
        // insert leaves it unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"SleepStatus\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TIME\" INTEGER," + // 1: time
                "\"STATUS\" INTEGER," + // 2: status
                "\"LIGHT_SLEEP_COUNT\" INTEGER," + // 3: lightSleepCount
                "\"SLEEP_COUNT\" INTEGER);"); // 4: sleepCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SleepStatus\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepStatus entity) {
        // clearBindings first resets every parameter to NULL, so a null field skipped below is
        // stored as NULL instead of keeping a value bound for a previous entity on the reused
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based, so property ordinal 0 goes to parameter 1.
            stmt.bindLong(1, id);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // Integer fields are widened to long, since bindLong is the only integer binder used.
            stmt.bindLong(3, status);
        }
 
        Integer lightSleepCount = entity.getLightSleepCount();
        if (lightSleepCount != null) {
            stmt.bindLong(4, lightSleepCount);
        }
 
        Integer sleepCount = entity.getSleepCount();
        if (sleepCount != null) {
            stmt.bindLong(5, sleepCount);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; both must
     * keep the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepStatus entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(3, status);
        }
 
        Integer lightSleepCount = entity.getLightSleepCount();
        if (lightSleepCount != null) {
            stmt.bindLong(4, lightSleepCount);
        }
 
        Integer sleepCount = entity.getSleepCount();
        if (sleepCount != null) {
            stmt.bindLong(5, sleepCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the window starting at offset; a NULL there gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SleepStatus readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes a Java null rather than 0;
        // a row with STATUS NULL yields status null.
        SleepStatus entity = new SleepStatus(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // lightSleepCount
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // sleepCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SleepStatus entity, int offset) {
        // Refills an existing instance in place with the same offset mapping as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLightSleepCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSleepCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SleepStatus entity, long rowId) {
        // rowId is SQLite's id for the inserted row, which equals _id here, so the entity gains
        // its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SleepStatus entity) {
        // A null entity gives a null key instead of a dereference.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SleepStatus entity) {
        // True only when an id is set, the same value getKey returns.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets entities of this DAO be updated as well as inserted and deleted.
        return true;
    }
}
