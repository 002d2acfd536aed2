/*
 * Maps Friends entities to and from rows of the "Friends" SQLite table for greenDAO's AbstractDao,
 * which calls these hooks when it inserts, updates, loads and refreshes entities. Column position
 * is the contract the members share. The Properties ordinals, the column list in createTable, the
 * 1-based bind indices in both bindValues overloads and the cursor offsets in readKey and
 * readEntity all use the same sixteen positions. Adding, removing or reordering a column therefore
 * means editing every one of them together. The key is the _id column, which is copied back into
 * the entity after an insert.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.Friends;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Friends": the user's friends.
 */
public class FriendsDao extends AbstractDao<Friends, Long> {

    /**
     * The DDL in createTable and dropTable spells the table name out as a literal instead of using
     * this constant, so renaming the table means changing those strings as well.
     */
    public static final String TABLENAME = "Friends";

    /**
     * Properties of entity Friends.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as the primary key. Its column _id is declared
         * INTEGER PRIMARY KEY, so SQLite treats it as the rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column name UNIQUE is an SQL keyword, which is why createTable double-quotes every
         * column name; raw SQL against this column must quote it too.
         */
        public final static Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        public final static Property Created = new Property(2, Long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(3, Long.class, "updated", false, "UPDATED");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        /**
         * Here UId maps to column U_ID, while IDreamUserDao maps its UId to UID. Raw SQL touching
         * both tables must use each Properties entry's column name rather than assume one
         * spelling.
         */
        public final static Property UId = new Property(5, String.class, "uId", false, "U_ID");
        public final static Property Username = new Property(6, String.class, "username", false, "USERNAME");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
        public final static Property Gender = new Property(8, String.class, "gender", false, "GENDER");
        public final static Property Birth = new Property(9, Long.class, "birth", false, "BIRTH");
        public final static Property Region = new Property(10, String.class, "region", false, "REGION");
        public final static Property RemarkName = new Property(11, String.class, "remarkName", false, "REMARK_NAME");
        public final static Property IsFriend = new Property(12, Integer.class, "isFriend", false, "IS_FRIEND");
        public final static Property IsVip = new Property(13, Integer.class, "isVip", false, "IS_VIP");
        public final static Property Level = new Property(14, Integer.class, "level", false, "LEVEL");
        /**
         * Iscare is the only Boolean property in this table; it is stored in an INTEGER column as
         * 1 or 0 (see bindValues and readEntity).
         */
        public final static Property Iscare = new Property(15, Boolean.class, "iscare", false, "ISCARE");
    }

    public FriendsDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor hands the DaoSession to AbstractDao; the one-argument constructor above
     * passes only the config.
     */
    public FriendsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "Friends" (...),
        // so running it on an existing table does nothing. With false, an existing table makes
        // execSQL fail. No column other than _id carries a constraint, so every other column
        // accepts NULL.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"Friends\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"UNIQUE\" TEXT," + // 1: unique
                "\"CREATED\" INTEGER," + // 2: created
                "\"UPDATED\" INTEGER," + // 3: updated
                "\"STATUS\" INTEGER," + // 4: status
                "\"U_ID\" TEXT," + // 5: uId
                "\"USERNAME\" TEXT," + // 6: username
                "\"AVATAR\" TEXT," + // 7: avatar
                "\"GENDER\" TEXT," + // 8: gender
                "\"BIRTH\" INTEGER," + // 9: birth
                "\"REGION\" TEXT," + // 10: region
                "\"REMARK_NAME\" TEXT," + // 11: remarkName
                "\"IS_FRIEND\" INTEGER," + // 12: isFriend
                "\"IS_VIP\" INTEGER," + // 13: isVip
                "\"LEVEL\" INTEGER," + // 14: level
                "\"ISCARE\" INTEGER);"); // 15: iscare
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail. Dropping the
        // table removes every stored friend row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Friends\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Friends entity) {
        // The same compiled statement is reused from entity to entity, so bindings are cleared
        // first. Without this, a field that is null on this entity would keep the value bound for
        // the previous one instead of being written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null field is left unbound, and SQLite treats an unbound parameter as NULL. For a new
        // entity whose id is null, _id is NULL on insert, so SQLite assigns the next rowid;
        // updateKeyAfterInsert then copies that rowid back.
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

        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(4, updated);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            // Integer fields are widened to long for binding, and SQLite stores them in the
            // INTEGER column.
            stmt.bindLong(5, status);
        }

        String uId = entity.getUId();
        if (uId != null) {
            stmt.bindString(6, uId);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(7, username);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(9, gender);
        }

        Long birth = entity.getBirth();
        if (birth != null) {
            stmt.bindLong(10, birth);
        }

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(11, region);
        }

        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(12, remarkName);
        }

        Integer isFriend = entity.getIsFriend();
        if (isFriend != null) {
            stmt.bindLong(13, isFriend);
        }

        Integer isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindLong(14, isVip);
        }

        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(15, level);
        }

        Boolean iscare = entity.getIscare();
        if (iscare != null) {
            // true binds 1L and false binds 0L; a null Iscare leaves parameter 16 unbound, so the
            // column is NULL.
            stmt.bindLong(16, iscare ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Friends entity) {
        // This overload binds the same values at the same indices as the DatabaseStatement
        // overload above, but for Android's SQLiteStatement. The two must stay identical, or rows
        // written through one path would differ from rows written through the other.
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

        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(4, updated);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }

        String uId = entity.getUId();
        if (uId != null) {
            stmt.bindString(6, uId);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(7, username);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(9, gender);
        }

        Long birth = entity.getBirth();
        if (birth != null) {
            stmt.bindLong(10, birth);
        }

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(11, region);
        }

        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(12, remarkName);
        }

        Integer isFriend = entity.getIsFriend();
        if (isFriend != null) {
            stmt.bindLong(13, isFriend);
        }

        Integer isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindLong(14, isVip);
        }

        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(15, level);
        }

        Boolean iscare = entity.getIscare();
        if (iscare != null) {
            stmt.bindLong(16, iscare ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the first entity column, so the key sits at offset + 0. The isNull check keeps a
        // NULL _id as null instead of handing back a number from getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Friends readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start: with offset 0, columns 0
        // to 15 are read, and with offset 3, id comes from column 3 and iscare from column 18.
        // Every column is null-checked so that NULL stays null in the boxed fields. The arguments
        // must follow the order of the Friends constructor's parameters. Iscare is decoded as
        // getShort != 0, so a stored 0 reads false and any other number, such as 2, reads true.
        Friends entity = new Friends( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unique
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // created
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // updated
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // username
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // avatar
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // gender
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // birth
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // region
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // remarkName
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // isFriend
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // isVip
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // level
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0 // iscare
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Friends entity, int offset) {
        // Overwrites every field of an existing instance, using the same positions and null
        // handling as the constructing readEntity, so AbstractDao can refresh an object already
        // held in memory.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUpdated(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setUId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUsername(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGender(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBirth(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setRegion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemarkName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsFriend(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIsVip(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setLevel(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setIscare(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Friends entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the rowid returned by the insert is the _id value.
        // Writing it into the entity lets later updates or deletes of this same object find its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Friends entity) {
        // A null entity yields a null key instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Friends entity) {
        // Unlike getKey, this does not check for null, so entity must be non-null. It returns
        // false for an entity whose id is still null, such as one not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao change entity instances in place, which
        // updateKeyAfterInsert and the three-argument readEntity both do.
        return true;
    }

}
