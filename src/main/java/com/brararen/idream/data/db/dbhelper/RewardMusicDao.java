/*
 * Persists RewardMusic rows, each holding a user id, an album id and a start value, in a
 * four-column table through greenDAO's AbstractDao, keyed by an autoincrementing _id. bindValues
 * writes the fields at 1-based parameters 1 to 4, and readEntity reads them back at cursor offset
 * plus 0 to 3. These two orders and the CREATE TABLE order must match. Fields are read and written
 * directly, not through accessors.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.RewardMusic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RewardMusic": the reward albums of each user, with the time each reward began.
 */
public class RewardMusicDao extends AbstractDao<RewardMusic, Long> {

    public static final String TABLENAME = "RewardMusic";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property AlbumId = new Property(2, String.class, "albumId", false, "ALBUM_ID");
        public final static Property Start = new Property(3, long.class, "start", false, "START");
    }

    public RewardMusicDao(DaoConfig config) {
        super(config);
    }

    public RewardMusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // START is INTEGER NOT NULL because start is a primitive long; USER_ID and ALBUM_ID accept
        // NULL. AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"RewardMusic\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"ALBUM_ID\" TEXT," + // 2: albumId
                "\"START\" INTEGER NOT NULL);"); // 3: start
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RewardMusic\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RewardMusic entity) {
        // The statement is reused, and a null id, user id or album id is skipped rather than
        // bound. Clearing first makes those columns NULL instead of the previous entity's values.
        stmt.clearBindings();
        // With no id bound, SQLite assigns one on insert.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.userId != null) {
            stmt.bindString(2, entity.userId);
        }
        if (entity.albumId != null) {
            stmt.bindString(3, entity.albumId);
        }
        stmt.bindLong(4, entity.start);
    }

    /**
     * Same bindings as the DatabaseStatement overload; a column change must be repeated in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RewardMusic entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.userId != null) {
            stmt.bindString(2, entity.userId);
        }
        if (entity.albumId != null) {
            stmt.bindString(3, entity.albumId);
        }
        stmt.bindLong(4, entity.start);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public RewardMusic readEntity(Cursor cursor, int offset) {
        // Builds the entity through its four-argument constructor in column order: id, user id,
        // album id, start. It must agree with the three-argument overload below.
        return new RewardMusic(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, RewardMusic entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.userId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.albumId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.start = cursor.getLong(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(RewardMusic entity, long rowId) {
        // Stores the generated row id on the entity, so it reports a key from then on.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(RewardMusic entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(RewardMusic entity) {
        // Expects a non-null entity.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
