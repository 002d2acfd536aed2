/*
 * Writes and reads StatusTemp objects, each a name and a status string, in the StatusTemp table
 * through greenDAO's AbstractDao hooks. The table has no primary key column and the key type is
 * Void, so every key hook returns null or false and the rowid from an insert is discarded.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.StatusTemp;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * Void as the key type means rows here have no key to be looked up, updated or deleted by; they
 * differ only in their column values.
 */
public class StatusTempDao extends AbstractDao<StatusTemp, Void> {

    public static final String TABLENAME = "StatusTemp";

    public StatusTempDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public StatusTempDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Neither column is unique or NOT NULL, so duplicate rows and rows with both values NULL
        // can be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"StatusTemp\" (" +
                "\"NAME\" TEXT," + // 0: name
                "\"STATUS\" TEXT);"); // 1: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StatusTemp\"";
        db.execSQL(sql);
    }

    /**
     * Parameter 1 is name and parameter 2 is status, in createTable order; a null field stays NULL
     * after clearBindings.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StatusTemp entity) {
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

    @Override
    protected final void bindValues(SQLiteStatement stmt, StatusTemp entity) {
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
        // With no key column there is nothing to read, so offset is ignored.
        return null;
    }

    /** @inheritdoc */
    @Override
    public StatusTemp readEntity(Cursor cursor, int offset) {
        // Reads name from column offset and status from offset+1.
        StatusTemp entity = new StatusTemp(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // status
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StatusTemp entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0)); // name
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)); // status
     }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(StatusTemp entity, long rowId) {
        // The rowid SQLite assigns is dropped, leaving the entity without any identifier.
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(StatusTemp entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(StatusTemp entity) {
        // Always false, so no entity counts as having a key; greenDAO's save() therefore inserts
        // instead of updating.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity StatusTemp.<br/>
     * Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        public final static Property Status = new Property(1, String.class, "status", false, "STATUS");
    }

}
