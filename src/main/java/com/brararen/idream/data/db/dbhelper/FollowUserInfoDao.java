/*
 * Stores FollowUserInfo objects in the FOLLOW_USER_INFO table through greenDAO's AbstractDao,
 * using the text in the UNIQUE column as the primary key. Its layout matches FansUserInfoDao
 * except that column 1 is FOLLOW instead of FAN. Writing goes through the bindValues overloads,
 * and reading goes through readKey and the two readEntity forms. All of them rely on Properties
 * ordinal N being bind parameter N + 1 and cursor column offset + N, so any column change must
 * land in the same position everywhere.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.FollowUserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "FOLLOW_USER_INFO".
 */
public class FollowUserInfoDao extends AbstractDao<FollowUserInfo, String> {

    public static final String TABLENAME = "FOLLOW_USER_INFO";

    /**
     * Properties of entity FollowUserInfo.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key supplied by the entity; SQLite never generates a value for a TEXT key.
         */
        public final static Property Unique = new Property(0, String.class, "unique", true, "UNIQUE");
        public final static Property Follow = new Property(1, String.class, "follow", false, "FOLLOW");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Remark = new Property(3, String.class, "remark", false, "REMARK");
        public final static Property Gender = new Property(4, String.class, "gender", false, "GENDER");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Introduction = new Property(6, String.class, "introduction", false, "INTRODUCTION");
        /**
         * Primitive long, so created has no null state; it is stored in a NOT NULL column and is
         * always bound.
         */
        public final static Property Created = new Property(7, long.class, "created", false, "CREATED");
    }


    public FollowUserInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public FollowUserInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this when the table already exists raises an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Names are double-quoted so that UNIQUE, an SQL keyword, works as a column name; only
        // UNIQUE and CREATED carry NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOW_USER_INFO\" (" +
                "\"UNIQUE\" TEXT PRIMARY KEY NOT NULL ," + // 0: unique
                "\"FOLLOW\" TEXT," + // 1: follow
                "\"NAME\" TEXT," + // 2: name
                "\"REMARK\" TEXT," + // 3: remark
                "\"GENDER\" TEXT," + // 4: gender
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"INTRODUCTION\" TEXT," + // 6: introduction
                "\"CREATED\" INTEGER NOT NULL );"); // 7: created
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // ifExists true turns dropping a missing table into a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOW_USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FollowUserInfo entity) {
        // Resets every parameter to NULL before binding, because null fields below are skipped and
        // a reused statement would otherwise keep the last entity's values.
        stmt.clearBindings();

        String unique = entity.getUnique();
        if (unique != null) {
            // Parameter 1 corresponds to ordinal 0; if unique is null it stays NULL, and the NOT
            // NULL primary key then makes the insert fail.
            stmt.bindString(1, unique);
        }

        String follow = entity.getFollow();
        if (follow != null) {
            stmt.bindString(2, follow);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(5, gender);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }

        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(7, introduction);
        }
        // Bound unconditionally because getCreated returns a primitive long that cannot be null.
        stmt.bindLong(8, entity.getCreated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FollowUserInfo entity) {
        // Same field-to-index order as the DatabaseStatement overload, but for Android's
        // SQLiteStatement; change both together.
        stmt.clearBindings();

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(1, unique);
        }

        String follow = entity.getFollow();
        if (follow != null) {
            stmt.bindString(2, follow);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(5, gender);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }

        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(7, introduction);
        }
        stmt.bindLong(8, entity.getCreated());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset locates this entity's first column in the cursor, which matters when its columns
        // sit inside a wider row; the key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public FollowUserInfo readEntity(Cursor cursor, int offset) {
        // Nullable text columns go through isNull before getString; created is read directly
        // because its column is NOT NULL.
        FollowUserInfo entity = new FollowUserInfo(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // unique
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // follow
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remark
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gender
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // introduction
                cursor.getLong(offset + 7) // created
        );
        return entity;
    }

    /**
     * Fills an existing instance in place, using the same column positions as the constructor
     * form.
     */
    @Override
    public void readEntity(Cursor cursor, FollowUserInfo entity, int offset) {
        entity.setUnique(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFollow(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIntroduction(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreated(cursor.getLong(offset + 7));
    }

    /**
     * rowId is not the key for a TEXT primary key, so it is ignored and the entity's own unique is
     * returned.
     */
    @Override
    protected final String updateKeyAfterInsert(FollowUserInfo entity, long rowId) {
        return entity.getUnique();
    }

    /**
     * Returns null both for a null entity and for one with no unique set.
     */
    @Override
    public String getKey(FollowUserInfo entity) {
        if (entity != null) {
            return entity.getUnique();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FollowUserInfo entity) {
        return entity.getUnique() != null;
    }

    /**
     * Returning true lets update calls rewrite rows, which are matched by their UNIQUE value.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
