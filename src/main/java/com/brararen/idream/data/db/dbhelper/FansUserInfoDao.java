/*
 * Maps FansUserInfo objects to rows of the FANS_USER_INFO SQLite table through greenDAO's
 * AbstractDao, keyed by the string in the UNIQUE column. createTable and dropTable manage the
 * schema, the bindValues overloads write an entity's fields into a prepared insert or update
 * statement, and readKey and the readEntity methods turn cursor columns back into objects. Column
 * order ties them together: Properties ordinal N is SQL column N, bind parameter N + 1 and cursor
 * column offset + N, so a new column must go in the same position in every method.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.FansUserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "FANS_USER_INFO".
 */
public class FansUserInfoDao extends AbstractDao<FansUserInfo, String> {

    public static final String TABLENAME = "FANS_USER_INFO";

    /**
     * Properties of entity FansUserInfo.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key property (fourth argument true) whose value the entity supplies itself;
         * SQLite never generates a value for this TEXT key.
         */
        public final static Property Unique = new Property(0, String.class, "unique", true, "UNIQUE");
        public final static Property Fan = new Property(1, String.class, "fan", false, "FAN");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Remark = new Property(3, String.class, "remark", false, "REMARK");
        public final static Property Gender = new Property(4, String.class, "gender", false, "GENDER");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Introduction = new Property(6, String.class, "introduction", false, "INTRODUCTION");
        /**
         * Declared as primitive long, so it has no null state; its column is NOT NULL and it is
         * bound and read without null checks.
         */
        public final static Property Created = new Property(7, long.class, "created", false, "CREATED");
    }


    /**
     * Both constructors only hand the DaoConfig, which carries the table name, columns and
     * prepared statements, to AbstractDao.
     */
    public FansUserInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public FansUserInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false, an existing table raises an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column names are double-quoted, so UNIQUE, an SQL keyword, is read as a column name
        // rather than as a constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"FANS_USER_INFO\" (" +
                "\"UNIQUE\" TEXT PRIMARY KEY NOT NULL ," + // 0: unique
                "\"FAN\" TEXT," + // 1: fan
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
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FANS_USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FansUserInfo entity) {
        // The statement is reused across entities; clearing resets every parameter to NULL, so a
        // field skipped below for being null is written as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        String unique = entity.getUnique();
        if (unique != null) {
            // Bind indexes are 1-based, one more than the Properties ordinal; a null unique leaves
            // parameter 1 NULL, and the NOT NULL primary key then makes the insert fail.
            stmt.bindString(1, unique);
        }

        String fan = entity.getFan();
        if (fan != null) {
            stmt.bindString(2, fan);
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
        // getCreated returns a primitive, so parameter 8 is always bound; a zero is stored as 0,
        // never as NULL.
        stmt.bindLong(8, entity.getCreated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FansUserInfo entity) {
        // Same binding as the DatabaseStatement overload above, but for Android's SQLiteStatement;
        // both must keep the same field-to-index order.
        stmt.clearBindings();

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(1, unique);
        }

        String fan = entity.getFan();
        if (fan != null) {
            stmt.bindString(2, fan);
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
        // offset is the cursor index of this entity's first column, which is nonzero when its
        // columns follow other columns in a wider result row; the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public FansUserInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches column order; each
        // text column goes through isNull so a NULL column becomes a null field.
        FansUserInfo entity = new FansUserInfo(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // unique
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fan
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
     * Overwrites every field of an existing instance from the row at offset instead of creating a
     * new one, using the same column positions as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, FansUserInfo entity, int offset) {
        entity.setUnique(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFan(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIntroduction(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreated(cursor.getLong(offset + 7));
    }

    /**
     * The key is the entity's own text, not SQLite's rowid, so rowId is ignored and the existing
     * unique is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(FansUserInfo entity, long rowId) {
        return entity.getUnique();
    }

    /**
     * Returns null both for a null entity and for one whose unique is unset.
     */
    @Override
    public String getKey(FansUserInfo entity) {
        if (entity != null) {
            return entity.getUnique();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FansUserInfo entity) {
        return entity.getUnique() != null;
    }

    /**
     * Returning true allows update calls for this entity type; the row to change is matched by its
     * UNIQUE key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
