/*
 * Persists TalkList entities as six-column rows through greenDAO's AbstractDao, keyed by a Long
 * that SQLite assigns on insert. bindValues writes the fields in column order and skips nulls, so
 * they stay NULL. The readEntity pair reads rows from a cursor at a given offset: one builds a new
 * entity and the other refills an existing one. The Boolean isread flag is stored as the integer 0
 * or 1.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.TalkList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TalkList": one row per chat partner.
 */
public class TalkListDao extends AbstractDao<TalkList, Long> {

    public static final String TABLENAME = "TalkList";

    /**
     * Properties of entity TalkList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at cursor column offset + n and bound at index n + 1. Properties,
         * createTable, both bindValues methods and both readEntity methods must therefore list the
         * columns in the same order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LoginId = new Property(1, String.class, "loginId", false, "LOGIN_ID");
        /**
         * UNIQUE is an SQL keyword. createTable wraps it in double quotes so it works as a column
         * name, and hand-written SQL touching this column must quote it the same way.
         */
        public final static Property Unique = new Property(2, String.class, "unique", false, "UNIQUE");
        public final static Property Uptime = new Property(3, Long.class, "uptime", false, "UPTIME");
        public final static Property LastMessage = new Property(4, String.class, "lastMessage", false, "LAST_MESSAGE");
        public final static Property Isread = new Property(5, Boolean.class, "isread", false, "ISREAD");
    }

    public TalkListDao(DaoConfig config) {
        super(config);
    }

    public TalkListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TalkList\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"LOGIN_ID\" TEXT," + // 1: loginId
                "\"UNIQUE\" TEXT," + // 2: unique
                "\"UPTIME\" INTEGER," + // 3: uptime
                "\"LAST_MESSAGE\" TEXT," + // 4: lastMessage
                "\"ISREAD\" INTEGER);"); // 5: isread
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TalkList\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TalkList entity) {
        // Clearing first makes a null field on this entity bind as NULL instead of keeping a value
        // from an earlier bind on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, so SQLite assigns the next row id on insert.
            stmt.bindLong(1, id);
        }

        String loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindString(2, loginId);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(3, unique);
        }

        Long uptime = entity.getUptime();
        if (uptime != null) {
            stmt.bindLong(4, uptime);
        }

        String lastMessage = entity.getLastMessage();
        if (lastMessage != null) {
            stmt.bindString(5, lastMessage);
        }

        Boolean isread = entity.getIsread();
        if (isread != null) {
            // true is stored as 1 and false as 0; a null flag is left unbound and stored as NULL.
            stmt.bindLong(6, isread ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TalkList entity) {
        // Identical binding to the DatabaseStatement overload above; change both together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindString(2, loginId);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(3, unique);
        }

        Long uptime = entity.getUptime();
        if (uptime != null) {
            stmt.bindLong(4, uptime);
        }

        String lastMessage = entity.getLastMessage();
        if (lastMessage != null) {
            stmt.bindString(5, lastMessage);
        }

        Boolean isread = entity.getIsread();
        if (isread != null) {
            stmt.bindLong(6, isread ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TalkList readEntity(Cursor cursor, int offset) {
        // Any non-zero stored isread reads as true, so 1 gives true, 0 gives false and NULL gives
        // null.
        TalkList entity = new TalkList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // unique
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // uptime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastMessage
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0 // isread
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TalkList entity, int offset) {
        // Refills the given entity in place, with the same column order and null handling as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUnique(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUptime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setLastMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsread(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(TalkList entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and so aliases SQLite's row id. The row id returned by the
        // insert is written back into the entity, so row 12 sets id to 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TalkList entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TalkList entity) {
        // The entity must be non-null; a null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
