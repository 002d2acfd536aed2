/*
 * Stores SyncReportBean entities in a two-column table whose primary key is the user id string
 * itself, so no row-id key is generated. bindValues writes userId and syncTime, the readEntity
 * pair reads them back in the same column order, and the key methods all return userId.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.SyncReportBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SyncReportBean": one sync time per user, keyed by the user id.
 */
public class SyncReportBeanDao extends AbstractDao<SyncReportBean, String> {

    public static final String TABLENAME = "SyncReportBean";

    /**
     * Properties of entity SyncReportBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        /**
         * A primitive long, so it is always bound and always read without a null check, matching
         * the NOT NULL column.
         */
        public final static Property SyncTime = new Property(1, long.class, "syncTime", false, "SYNC_TIME");
    }

    public SyncReportBeanDao(DaoConfig config) {
        super(config);
    }

    public SyncReportBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SyncReportBean\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: userId
                "\"SYNC_TIME\" INTEGER NOT NULL);"); // 1: syncTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SyncReportBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncReportBean entity) {
        // Clearing first keeps a userId bound for an earlier entity from staying in slot 1 when
        // this entity's userId is null.
        stmt.clearBindings();

        String userId = entity.getUserId();
        // A null userId leaves slot 1 NULL, which the NOT NULL primary key rejects, so userId must
        // be set before an insert.
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        stmt.bindLong(2, entity.getSyncTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncReportBean entity) {
        // Binds exactly as the DatabaseStatement overload does; the two must change together.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        stmt.bindLong(2, entity.getSyncTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SyncReportBean readEntity(Cursor cursor, int offset) {
        // The constructor takes userId, then syncTime, the same order as the columns at offset and
        // offset + 1.
        SyncReportBean entity = new SyncReportBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.getLong(offset + 1) // syncTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SyncReportBean entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSyncTime(cursor.getLong(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(SyncReportBean entity, long rowId) {
        // rowId is ignored because a TEXT primary key is not an alias of SQLite's row id; the key
        // is whatever userId the entity already holds.
        return entity.getUserId();
    }

    @Override
    public String getKey(SyncReportBean entity) {
        if (entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SyncReportBean entity) {
        // The entity must be non-null; a null userId counts as having no key.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
