/*
 * Maps StatusTemp objects, each a name and a status string, to a two-column keyless SQLite table.
 * createTable and dropTable manage the table, bindValues fills a statement from an object, and the
 * readEntity pair rebuilds or refills an object from a cursor row. The key methods return null, so
 * rows are never identified by key.
 */
package com.brararen.idream.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.greendao.bean.StatusTemp;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "StatusTemp".
*/
public class StatusTempDao extends AbstractDao<StatusTemp, Void> {

    public static final String TABLENAME = "StatusTemp";

    /**
     * Properties of entity StatusTemp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is cursor offset 0 and bind index 1. Status follows at offset 1 and bind index
         * 2.
         */
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        public final static Property Status = new Property(1, String.class, "status", false, "STATUS");
    };


    public StatusTempDao(DaoConfig config) {
        super(config);
    }
    
    public StatusTempDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated call harmless. Without it, creating a table that already
        // exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"StatusTemp\" (" +
                "\"NAME\" TEXT," + // 0: name
                "\"STATUS\" TEXT);"); // 1: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StatusTemp\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, StatusTemp entity) {
        // Clearing first makes a null name or status bind as SQL NULL rather than as a value left
        // from the prior row.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(2, status);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so readKey, getKey and updateKeyAfterInsert all return null, and
        // the insert row id is dropped.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public StatusTemp readEntity(Cursor cursor, int offset) {
        // offset marks where these two columns start in the cursor row; with offset 4, status
        // comes from column 5.
        StatusTemp entity = new StatusTemp(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StatusTemp entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(StatusTemp entity, long rowId) {
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(StatusTemp entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets an instance be refreshed in place through the setter-based readEntity.
        return true;
    }
    
}
