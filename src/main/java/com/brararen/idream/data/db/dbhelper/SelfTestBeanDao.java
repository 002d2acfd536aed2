/*
 * Persists SelfTestBean rows, each an id, a user and a created time, in a three-column table
 * through greenDAO's AbstractDao, using the bean's getters and setters. bindValues binds the three
 * fields at parameters 1 to 3 and skips null ones. readEntity reads the columns at offset plus 0
 * to 2 and maps NULL to null.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.SelfTestBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "SelfTestBean" (the user's sleep self tests), written the way the other DAOs of
 * this package are.
 */
public class SelfTestBeanDao extends AbstractDao<SelfTestBean, Long> {

    public static final String TABLENAME = "SelfTestBean";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property User = new Property(1, String.class, "user", false, "USER");
        public static final Property Created = new Property(2, Long.class, "created", false, "CREATED");
    }

    public SelfTestBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public SelfTestBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite picks an id when none is
        // bound and may reuse the id of a deleted highest row. CREATED has no NOT NULL because
        // created is a Long that can be null.
        db.execSQL("CREATE TABLE " + constraint + "\"SelfTestBean\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USER\" TEXT," + // 1: user
                "\"CREATED\" INTEGER);"); // 2: created
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SelfTestBean\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SelfTestBean entity) {
        // Cleared first so that a null user or created time is stored as NULL, not the previous
        // row's value left on the reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(2, user);
        }
        // A null created time leaves parameter 3 unbound, so the row stores NULL and readEntity
        // returns null for it.
        Long created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(3, created);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SelfTestBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(2, user);
        }
        Long created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(3, created);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor; the id is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SelfTestBean readEntity(Cursor cursor, int offset) {
        SelfTestBean entity = new SelfTestBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SelfTestBean entity, int offset) {
        // Each column is read at offset plus its ordinal, with isNull mapping NULL to null for all
        // three.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(SelfTestBean entity, long rowId) {
        // Writes the row id from the insert back into the bean as its id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SelfTestBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SelfTestBean entity) {
        // Expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
