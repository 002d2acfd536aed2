/*
 * Persists TalkMessage entities as thirteen-column rows through greenDAO's AbstractDao, keyed by a
 * Long that SQLite assigns on insert. Writing goes through the bindValues pair, which leaves null
 * fields unbound so they are stored as NULL. Reading goes through readKey and the readEntity pair,
 * which turn NULL columns back into null. The message time is stored as epoch milliseconds and the
 * two Boolean flags as 0 or 1, so every column is TEXT or INTEGER.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.TalkMessage;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TalkMessage": the chat messages sent and received.
 */
public class TalkMessageDao extends AbstractDao<TalkMessage, Long> {

    public static final String TABLENAME = "TalkMessage";

    /**
     * Properties of entity TalkMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at cursor column offset + n and bound at index n + 1. Properties,
         * createTable, both bindValues methods and both readEntity methods must keep the same
         * thirteen-column order, or values land in the wrong fields.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * UNIQUE is an SQL keyword. createTable quotes it so it works as a column name, and
         * hand-written SQL on it needs the same quotes.
         */
        public final static Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        public final static Property LoginId = new Property(2, String.class, "loginId", false, "LOGIN_ID");
        public final static Property FromUserName = new Property(3, String.class, "fromUserName", false, "FROM_USER_NAME");
        public final static Property FromUserAvatar = new Property(4, String.class, "fromUserAvatar", false, "FROM_USER_AVATAR");
        public final static Property ToUserName = new Property(5, String.class, "toUserName", false, "TO_USER_NAME");
        public final static Property ToUserAvatar = new Property(6, String.class, "toUserAvatar", false, "TO_USER_AVATAR");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property MessageType = new Property(8, Integer.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property MessageState = new Property(9, Integer.class, "messageState", false, "MESSAGE_STATE");
        /**
         * Declared as Date but kept in an INTEGER column; bindValues and readEntity convert to and
         * from milliseconds.
         */
        public final static Property Time = new Property(10, Date.class, "time", false, "TIME");
        /**
         * Both Boolean properties map to INTEGER columns holding 0 or 1.
         */
        public final static Property IsSend = new Property(11, Boolean.class, "isSend", false, "IS_SEND");
        public final static Property Isread = new Property(12, Boolean.class, "isread", false, "ISREAD");
    }

    public TalkMessageDao(DaoConfig config) {
        super(config);
    }

    public TalkMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is, even if its columns differ
        // from the ones listed here.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TalkMessage\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"UNIQUE\" TEXT," + // 1: unique
                "\"LOGIN_ID\" TEXT," + // 2: loginId
                "\"FROM_USER_NAME\" TEXT," + // 3: fromUserName
                "\"FROM_USER_AVATAR\" TEXT," + // 4: fromUserAvatar
                "\"TO_USER_NAME\" TEXT," + // 5: toUserName
                "\"TO_USER_AVATAR\" TEXT," + // 6: toUserAvatar
                "\"CONTENT\" TEXT," + // 7: content
                "\"MESSAGE_TYPE\" INTEGER," + // 8: messageType
                "\"MESSAGE_STATE\" INTEGER," + // 9: messageState
                "\"TIME\" INTEGER," + // 10: time
                "\"IS_SEND\" INTEGER," + // 11: isSend
                "\"ISREAD\" INTEGER);"); // 12: isread
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent; with true, the
        // drop does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TalkMessage\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TalkMessage entity) {
        // Clearing first makes each null field bind as NULL rather than keep a value bound for an
        // earlier entity on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, so SQLite assigns the next row id on insert.
            stmt.bindLong(1, id);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }

        String loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindString(3, loginId);
        }

        String fromUserName = entity.getFromUserName();
        if (fromUserName != null) {
            stmt.bindString(4, fromUserName);
        }

        String fromUserAvatar = entity.getFromUserAvatar();
        if (fromUserAvatar != null) {
            stmt.bindString(5, fromUserAvatar);
        }

        String toUserName = entity.getToUserName();
        if (toUserName != null) {
            stmt.bindString(6, toUserName);
        }

        String toUserAvatar = entity.getToUserAvatar();
        if (toUserAvatar != null) {
            stmt.bindString(7, toUserAvatar);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }

        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            // messageType and messageState are Integers widened to long for binding; readEntity
            // uses getInt, which gives back the same value.
            stmt.bindLong(9, messageType);
        }

        Integer messageState = entity.getMessageState();
        if (messageState != null) {
            stmt.bindLong(10, messageState);
        }

        Date time = entity.getTime();
        if (time != null) {
            // Date.getTime gives epoch milliseconds, so a Date 1500 ms after the epoch is stored
            // as 1500.
            stmt.bindLong(11, time.getTime());
        }

        Boolean isSend = entity.getIsSend();
        if (isSend != null) {
            // true binds 1 and false binds 0.
            stmt.bindLong(12, isSend ? 1L : 0L);
        }

        Boolean isread = entity.getIsread();
        if (isread != null) {
            stmt.bindLong(13, isread ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TalkMessage entity) {
        // Must bind exactly as the DatabaseStatement overload does; a change to one needs the same
        // change in the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }

        String loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindString(3, loginId);
        }

        String fromUserName = entity.getFromUserName();
        if (fromUserName != null) {
            stmt.bindString(4, fromUserName);
        }

        String fromUserAvatar = entity.getFromUserAvatar();
        if (fromUserAvatar != null) {
            stmt.bindString(5, fromUserAvatar);
        }

        String toUserName = entity.getToUserName();
        if (toUserName != null) {
            stmt.bindString(6, toUserName);
        }

        String toUserAvatar = entity.getToUserAvatar();
        if (toUserAvatar != null) {
            stmt.bindString(7, toUserAvatar);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }

        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindLong(9, messageType);
        }

        Integer messageState = entity.getMessageState();
        if (messageState != null) {
            stmt.bindLong(10, messageState);
        }

        Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(11, time.getTime());
        }

        Boolean isSend = entity.getIsSend();
        if (isSend != null) {
            stmt.bindLong(12, isSend ? 1L : 0L);
        }

        Boolean isread = entity.getIsread();
        if (isread != null) {
            stmt.bindLong(13, isread ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the base offset, or null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TalkMessage readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the thirteen columns starting at offset, passed to the
        // constructor in column order.
        TalkMessage entity = new TalkMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unique
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // loginId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromUserName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fromUserAvatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // toUserName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toUserAvatar
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // messageType
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // messageState
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)), // time
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isSend
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0 // isread
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TalkMessage entity, int offset) {
        // Refills an existing entity with the same mapping as the constructing overload, column by
        // column.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLoginId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFromUserAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToUserName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToUserAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMessageType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMessageState(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        // The stored milliseconds become a Date again, so 1500 reads back as a Date 1500 ms after
        // the epoch; NULL stays null.
        entity.setTime(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
        // Any non-zero value reads as true: 1 gives true, 0 gives false and NULL gives null.
        entity.setIsSend(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsread(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(TalkMessage entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, an alias of SQLite's row id, so the row id of the insert is
        // the new key. Writing it back means the in-memory message carries the id it was stored
        // under, for example 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TalkMessage entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TalkMessage entity) {
        // The entity must be non-null; a null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
