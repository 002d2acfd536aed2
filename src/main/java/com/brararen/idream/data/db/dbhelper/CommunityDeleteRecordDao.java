/*
 * Persists CommunityDeleteRecord objects, an id plus two text fields, in a SQLite table through
 * greenDAO's AbstractDao. bindValues writes fields into parameters 1 to 3 and readEntity reads
 * columns 0 to 2 from a cursor offset. updateKeyAfterInsert puts the assigned id onto the entity.
 * createTable, these indices and the Properties ordinals share one layout.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.CommunityDeleteRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class CommunityDeleteRecordDao extends AbstractDao<CommunityDeleteRecord, Long> {

    /**
     * Unlike the table name in createTable and dropTable, this constant is not used by the SQL
     * strings, which spell the name out themselves.
     */
    public static final String TABLENAME = "COMMUNITY_DELETE_RECORD";

    public CommunityDeleteRecordDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public CommunityDeleteRecordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite give each inserted NULL id a value above any id ever used in
        // this table, so ids of deleted rows are never handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMUNITY_DELETE_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UNIQUE\" TEXT," + // 1: unique
                "\"USER_UNIQUE\" TEXT);"); // 2: userUnique
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMUNITY_DELETE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommunityDeleteRecord entity) {
        // Unbound parameters are NULL after clearBindings, so a null unique or userUnique is
        // stored as NULL rather than keeping a value from an earlier bind.
        stmt.clearBindings();
 
        Long _id = entity.getId();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }
 
        String userUnique = entity.getUserUnique();
        if (userUnique != null) {
            stmt.bindString(3, userUnique);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommunityDeleteRecord entity) {
        // Must bind exactly the same indices as the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long _id = entity.getId();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }
 
        String userUnique = entity.getUserUnique();
        if (userUnique != null) {
            stmt.bindString(3, userUnique);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @SuppressWarnings("UnnecessaryLocalVariable")
    @Override
    public CommunityDeleteRecord readEntity(Cursor cursor, int offset) {
        // Reads three columns starting at offset; with offset 4, id is column 4 and userUnique
        // column 6, and a NULL column becomes a null field.
        CommunityDeleteRecord entity = new CommunityDeleteRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unique
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // userUnique
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CommunityDeleteRecord entity, int offset) {
        // Overwrites all three fields of an existing instance, including nulling those whose
        // columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserUnique(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CommunityDeleteRecord entity) {
        // Returns null for a null entity, while hasKey needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(CommunityDeleteRecord entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(CommunityDeleteRecord entity, long rowId) {
        // rowId is the AUTOINCREMENT value or the supplied id; storing it lets later updates and
        // deletes locate the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Properties of entity CommunityDeleteRecord.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals match the readEntity offsets, and Id is the primary key mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        public final static Property UserUnique = new Property(2, String.class, "userUnique", false, "USER_UNIQUE");
    }
    
}
