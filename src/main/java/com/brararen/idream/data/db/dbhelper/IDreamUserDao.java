/*
 * Maps IDreamUser entities to and from rows of the "IDreamUser" SQLite table for greenDAO's
 * AbstractDao, which calls these hooks on insert, update, load and refresh. All members share
 * nineteen column positions: the Properties ordinals, the column order in createTable, the 1-based
 * indices in both bindValues overloads, and the cursor offsets in readKey and readEntity. A schema
 * change must keep all of these aligned. Rows are keyed by _id, and the SQLite rowid is written
 * back into the entity after each insert so later updates address the same row.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.IDreamUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IDreamUser": the accounts that logged in on this device.
 */
public class IDreamUserDao extends AbstractDao<IDreamUser, Long> {

    /**
     * createTable and dropTable repeat the table name as a literal, so a rename has to touch those
     * strings as well as this constant.
     */
    public static final String TABLENAME = "IDreamUser";

    /**
     * Properties of entity IDreamUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id, at ordinal 0, is the only property flagged as the primary key. Its _id column is
         * INTEGER PRIMARY KEY, which makes it SQLite's rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * UNIQUE is an SQL keyword used here as a column name, so it only works because
         * createTable double-quotes every identifier. Hand-written SQL must quote it the same way.
         */
        public final static Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        public final static Property Created = new Property(2, Long.class, "created", false, "CREATED");
        public final static Property LoginId = new Property(3, String.class, "loginId", false, "LOGIN_ID");
        public final static Property LoginType = new Property(4, String.class, "loginType", false, "LOGIN_TYPE");
        public final static Property Password = new Property(5, String.class, "password", false, "PASSWORD");
        public final static Property UserName = new Property(6, String.class, "userName", false, "USER_NAME");
        public final static Property UserHeadImageUrl = new Property(7, String.class, "userHeadImageUrl", false, "USER_HEAD_IMAGE_URL");
        public final static Property Gender = new Property(8, String.class, "gender", false, "GENDER");
        public final static Property Birth = new Property(9, Long.class, "birth", false, "BIRTH");
        public final static Property Height = new Property(10, Integer.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(11, Integer.class, "weight", false, "WEIGHT");
        public final static Property Region = new Property(12, String.class, "region", false, "REGION");
        public final static Property Industry = new Property(13, String.class, "industry", false, "INDUSTRY");
        public final static Property Email = new Property(14, String.class, "email", false, "EMAIL");
        public final static Property Phone = new Property(15, String.class, "phone", false, "PHONE");
        /**
         * IsBindPhone is the only Boolean property in this table and is kept in an INTEGER column
         * as 1 or 0.
         */
        public final static Property IsBindPhone = new Property(16, Boolean.class, "isBindPhone", false, "IS_BIND_PHONE");
        public final static Property BindPhone = new Property(17, String.class, "bindPhone", false, "BIND_PHONE");
        /**
         * The column is named UID here but U_ID in FriendsDao. Code that builds SQL over both
         * tables should take the name from each Properties entry instead of assuming one form.
         */
        public final static Property UId = new Property(18, String.class, "uId", false, "UID");
    }

    public IDreamUserDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor passes the DaoSession through to AbstractDao; the one-argument form passes
     * only the config.
     */
    public IDreamUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS "IDreamUser" (...), which leaves an
        // existing table untouched. With false, execSQL fails when the table is already present.
        // Apart from _id, the columns have no constraints and may hold NULL.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IDreamUser\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"UNIQUE\" TEXT," + // 1: unique
                "\"CREATED\" INTEGER," + // 2: created
                "\"LOGIN_ID\" TEXT," + // 3: loginId
                "\"LOGIN_TYPE\" TEXT," + // 4: loginType
                "\"PASSWORD\" TEXT," + // 5: password
                "\"USER_NAME\" TEXT," + // 6: userName
                "\"USER_HEAD_IMAGE_URL\" TEXT," + // 7: userHeadImageUrl
                "\"GENDER\" TEXT," + // 8: gender
                "\"BIRTH\" INTEGER," + // 9: birth
                "\"HEIGHT\" INTEGER," + // 10: height
                "\"WEIGHT\" INTEGER," + // 11: weight
                "\"REGION\" TEXT," + // 12: region
                "\"INDUSTRY\" TEXT," + // 13: industry
                "\"EMAIL\" TEXT," + // 14: email
                "\"PHONE\" TEXT," + // 15: phone
                "\"IS_BIND_PHONE\" INTEGER," + // 16: isBindPhone
                "\"BIND_PHONE\" TEXT," + // 17: bindPhone
                "\"UID\" TEXT);"); // 18: uId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true makes dropping a missing table a no-op, while false makes execSQL fail in
        // that case. A successful drop deletes every saved user row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IDreamUser\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IDreamUser entity) {
        // The compiled statement is shared across entities, so old bindings must be cleared.
        // Otherwise a field that is null now would silently reuse the previous entity's value at
        // that index instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Each null field is skipped, and a parameter left unbound is NULL in SQLite. A new user
        // with id null is therefore inserted with _id NULL, and SQLite chooses the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }

        Long created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(3, created);
        }

        String loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindString(4, loginId);
        }

        String loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindString(5, loginType);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }

        String userHeadImageUrl = entity.getUserHeadImageUrl();
        if (userHeadImageUrl != null) {
            stmt.bindString(8, userHeadImageUrl);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(9, gender);
        }

        Long birth = entity.getBirth();
        if (birth != null) {
            stmt.bindLong(10, birth);
        }

        Integer height = entity.getHeight();
        if (height != null) {
            // Height and weight are Integer fields, widened to long for bindLong and stored in
            // INTEGER columns.
            stmt.bindLong(11, height);
        }

        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(12, weight);
        }

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(13, region);
        }

        String industry = entity.getIndustry();
        if (industry != null) {
            stmt.bindString(14, industry);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(15, email);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(16, phone);
        }

        Boolean isBindPhone = entity.getIsBindPhone();
        if (isBindPhone != null) {
            // A Boolean is bound as a number: true gives 1L and false gives 0L at index 17, and
            // null leaves IS_BIND_PHONE as NULL.
            stmt.bindLong(17, isBindPhone ? 1L : 0L);
        }

        String bindPhone = entity.getBindPhone();
        if (bindPhone != null) {
            stmt.bindString(18, bindPhone);
        }

        String uId = entity.getUId();
        if (uId != null) {
            stmt.bindString(19, uId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IDreamUser entity) {
        // This overload for Android's SQLiteStatement repeats the DatabaseStatement overload field
        // for field and index for index. Editing one without the other would make rows differ
        // depending on which statement type AbstractDao uses.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }

        Long created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(3, created);
        }

        String loginId = entity.getLoginId();
        if (loginId != null) {
            stmt.bindString(4, loginId);
        }

        String loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindString(5, loginType);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }

        String userHeadImageUrl = entity.getUserHeadImageUrl();
        if (userHeadImageUrl != null) {
            stmt.bindString(8, userHeadImageUrl);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(9, gender);
        }

        Long birth = entity.getBirth();
        if (birth != null) {
            stmt.bindLong(10, birth);
        }

        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(11, height);
        }

        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(12, weight);
        }

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(13, region);
        }

        String industry = entity.getIndustry();
        if (industry != null) {
            stmt.bindString(14, industry);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(15, email);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(16, phone);
        }

        Boolean isBindPhone = entity.getIsBindPhone();
        if (isBindPhone != null) {
            stmt.bindLong(17, isBindPhone ? 1L : 0L);
        }

        String bindPhone = entity.getBindPhone();
        if (bindPhone != null) {
            stmt.bindString(18, bindPhone);
        }

        String uId = entity.getUId();
        if (uId != null) {
            stmt.bindString(19, uId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 0 because _id is this entity's first column. A NULL _id
        // becomes null instead of a number from getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IDreamUser readEntity(Cursor cursor, int offset) {
        // Reads the nineteen columns starting at offset. With offset 0, columns 0 to 18 are read;
        // with offset 5, id comes from column 5 and uId from column 23. Each value is null-checked
        // so NULL stays null in the boxed fields. The arguments must match the order of the
        // IDreamUser constructor's parameters. isBindPhone is decoded as getShort != 0, so 0 reads
        // as false and any other stored number reads as true.
        IDreamUser entity = new IDreamUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unique
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // created
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // loginId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // loginType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // password
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userHeadImageUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // gender
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // birth
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // height
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // weight
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // region
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // industry
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // email
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // phone
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // isBindPhone
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // bindPhone
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // uId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IDreamUser entity, int offset) {
        // Refills an existing IDreamUser from the cursor with the same positions and null rules as
        // the constructing readEntity, so AbstractDao can refresh an instance without replacing
        // it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLoginId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLoginType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserHeadImageUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGender(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBirth(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setHeight(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setWeight(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setRegion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIndustry(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEmail(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPhone(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // As in the constructing readEntity, a NULL IS_BIND_PHONE gives null, 0 gives false, and
        // any other value gives true.
        entity.setIsBindPhone(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setBindPhone(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(IDreamUser entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the rowid from the insert is the new _id. Setting it on
        // the entity means hasKey becomes true and later updates target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IDreamUser entity) {
        // A null entity gives a null key; no exception is thrown.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IDreamUser entity) {
        // Unlike getKey, there is no null check, so a null entity must not be passed. The method
        // returns false until an id has been assigned, for example by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows AbstractDao to modify entities in place, as updateKeyAfterInsert and the
        // three-argument readEntity do.
        return true;
    }

}
