/*
 * Maps OSATemp objects to and from the OSATemp SQLite table through AbstractDao, keyed by the Long
 * id in "_id", alongside a creation Date and three Integer values. Property ordinals set the
 * shared column order: bind parameters sit at ordinal + 1 and cursor columns at offset + ordinal,
 * so createTable, both bindValues overloads and both readEntity methods must change together.
 * createTime is stored as epoch milliseconds in an INTEGER column and rebuilt as a Date on read. A
 * null id leaves "_id" NULL on insert, and updateKeyAfterInsert copies the SQLite row id back into
 * the entity.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.OSATemp;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
* DAO for table "OSATemp".
*/
public class OSATempDao extends AbstractDao<OSATemp, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "OSATemp";

    /**
     * Properties of entity OSATemp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Although typed as Date, this column holds a millisecond count, so sorting on it follows
         * time order.
         */
        public final static Property CreateTime = new Property(1, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property NMaxOSABlockTime = new Property(2, Integer.class, "nMaxOSABlockTime", false, "N_MAX_OSABLOCK_TIME");
        public final static Property NOSATotalTime = new Property(3, Integer.class, "nOSATotalTime", false, "N_OSATOTAL_TIME");
        public final static Property NOSANum = new Property(4, Integer.class, "nOSANum", false, "N_OSANUM");
    }


    public OSATempDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public OSATempDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, repeating creation on an existing table is a no-op; with false it
        // fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OSATemp\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CREATE_TIME\" INTEGER," + // 1: createTime
                "\"N_MAX_OSABLOCK_TIME\" INTEGER," + // 2: nMaxOSABlockTime
                "\"N_OSATOTAL_TIME\" INTEGER," + // 3: nOSATotalTime
                "\"N_OSANUM\" INTEGER);"); // 4: nOSANum
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OSATemp\"";
        db.execSQL(sql);
    }

    /**
     * Binds fields as 1-based parameters in Property order and skips null fields; this overload
     * and the SQLiteStatement one below must keep identical indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OSATemp entity) {
        // Clearing first resets every parameter to NULL, so a skipped null field is stored as SQL
        // NULL rather than keeping a value bound earlier on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // getTime gives milliseconds since the epoch; a Date whose getTime() is 1500 binds
            // 1500 here and readEntity rebuilds it as new Date(1500), so nothing a Date holds is
            // lost.
            stmt.bindLong(2, createTime.getTime());
        }
 
        Integer nMaxOSABlockTime = entity.getNMaxOSABlockTime();
        if (nMaxOSABlockTime != null) {
            // The Integer widens to long for binding and is read back with getInt, so it
            // round-trips unchanged.
            stmt.bindLong(3, nMaxOSABlockTime);
        }
 
        Integer nOSATotalTime = entity.getNOSATotalTime();
        if (nOSATotalTime != null) {
            stmt.bindLong(4, nOSATotalTime);
        }
 
        Integer nOSANum = entity.getNOSANum();
        if (nOSANum != null) {
            stmt.bindLong(5, nOSANum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OSATemp entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime.getTime());
        }
 
        Integer nMaxOSABlockTime = entity.getNMaxOSABlockTime();
        if (nMaxOSABlockTime != null) {
            stmt.bindLong(3, nMaxOSABlockTime);
        }
 
        Integer nOSATotalTime = entity.getNOSATotalTime();
        if (nOSATotalTime != null) {
            stmt.bindLong(4, nOSATotalTime);
        }
 
        Integer nOSANum = entity.getNOSANum();
        if (nOSANum != null) {
            stmt.bindLong(5, nOSANum);
        }
    }

    /**
     * Reads only the key column at position offset; a NULL there yields a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OSATemp readEntity(Cursor cursor, int offset) {
        // Builds a new entity from five consecutive columns starting at offset; with offset 1,
        // createTime is read from column 2 and nOSANum from column 5.
        OSATemp entity = new OSATemp(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // nMaxOSABlockTime
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // nOSATotalTime
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // nOSANum
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OSATemp entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // A NULL CREATE_TIME gives a null Date rather than a Date built from a default number.
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setNMaxOSABlockTime(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setNOSATotalTime(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setNOSANum(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OSATemp entity, long rowId) {
        // "_id" is INTEGER PRIMARY KEY, so the row id SQLite returns is the key; storing it lets
        // later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OSATemp entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OSATemp entity) {
        // Unlike getKey this dereferences the entity, so the argument must be non-null; it becomes
        // true once an id is set, for example by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that entities of this type can be changed in place, as
        // updateKeyAfterInsert and the two-argument readEntity both do.
        return true;
    }
    
}
