/*
 * Maps FriendsUserInfo objects to rows of the FRIENDS_USER_INFO table through greenDAO's
 * AbstractDao, keyed by the text column UNIQUE. The static createTable and dropTable methods
 * manage the schema. AbstractDao calls bindValues to copy an entity into a prepared statement, and
 * calls readKey and readEntity to turn cursor rows back into keys and objects. Column order is the
 * shared contract: Property ordinal n, the n-th column in the CREATE statement, bind index n+1 and
 * cursor column offset+n all name the same field, so adding or moving a column means changing
 * every one of them together.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.FriendsUserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "FRIENDS_USER_INFO".
*/
public class FriendsUserInfoDao extends AbstractDao<FriendsUserInfo, String> {

    /**
     * Must match the quoted table name that createTable and dropTable spell out literally.
     */
    public static final String TABLENAME = "FRIENDS_USER_INFO";

    /**
     * Properties of entity FriendsUserInfo.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument fixes the column position; the fourth marks the primary key, which
         * only Unique sets, matching PRIMARY KEY in createTable.
         */
        public final static Property Unique = new Property(0, String.class, "unique", true, "UNIQUE");
        public final static Property Friend = new Property(1, String.class, "friend", false, "FRIEND");
        public final static Property CareUnique = new Property(2, String.class, "careUnique", false, "CARE_UNIQUE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
        public final static Property Gender = new Property(5, String.class, "gender", false, "GENDER");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
        public final static Property Introduction = new Property(7, String.class, "introduction", false, "INTRODUCTION");
        /**
         * Created and IsCared are primitives and so can never be null, which is why the table
         * declares both columns NOT NULL.
         */
        public final static Property Created = new Property(8, long.class, "created", false, "CREATED");
        public final static Property IsCared = new Property(9, boolean.class, "isCared", false, "IS_CARED");
        public final static Property Label = new Property(10, String.class, "label", false, "LABEL");
    }


    public FriendsUserInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public FriendsUserInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "FRIENDS_USER_INFO"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FRIENDS_USER_INFO\" (" +
                "\"UNIQUE\" TEXT PRIMARY KEY NOT NULL ," + // 0: unique
                "\"FRIEND\" TEXT," + // 1: friend
                "\"CARE_UNIQUE\" TEXT," + // 2: careUnique
                "\"NAME\" TEXT," + // 3: name
                "\"REMARK\" TEXT," + // 4: remark
                "\"GENDER\" TEXT," + // 5: gender
                "\"AVATAR\" TEXT," + // 6: avatar
                "\"INTRODUCTION\" TEXT," + // 7: introduction
                "\"CREATED\" INTEGER NOT NULL ," + // 8: created
                "\"IS_CARED\" INTEGER NOT NULL ," + // 9: isCared
                "\"LABEL\" TEXT);"); // 10: label
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw; true turns
        // that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIENDS_USER_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Bind indexes are 1-based, so field ordinal n goes to index n+1, from unique at 1 to label at
     * 11.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendsUserInfo entity) {
        // Clearing resets every placeholder to NULL, so a null String field skipped below is
        // written as NULL rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        String unique = entity.getUnique();
        // A null unique leaves index 1 as NULL, which the NOT NULL primary key rejects, so the key
        // must be set before an insert.
        if (unique != null) {
            stmt.bindString(1, unique);
        }
 
        String friend = entity.getFriend();
        if (friend != null) {
            stmt.bindString(2, friend);
        }
 
        String careUnique = entity.getCareUnique();
        if (careUnique != null) {
            stmt.bindString(3, careUnique);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(6, gender);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(8, introduction);
        }
        stmt.bindLong(9, entity.getCreated());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; readEntity maps any
        // non-zero value back to true.
        stmt.bindLong(10, entity.getIsCared() ? 1L: 0L);
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(11, label);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement, and the two
     * must change together when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendsUserInfo entity) {
        stmt.clearBindings();
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(1, unique);
        }
 
        String friend = entity.getFriend();
        if (friend != null) {
            stmt.bindString(2, friend);
        }
 
        String careUnique = entity.getCareUnique();
        if (careUnique != null) {
            stmt.bindString(3, careUnique);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(6, gender);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(8, introduction);
        }
        stmt.bindLong(9, entity.getCreated());
        stmt.bindLong(10, entity.getIsCared() ? 1L: 0L);
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(11, label);
        }
    }

    /**
     * Reads only the key column at offset without building an entity; a NULL key yields null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Offset is the cursor index of this table's first column, so the same code works when these
     * columns follow others in a wider row. NULL text columns become null, while created and
     * isCared are read without an isNull check because their columns are NOT NULL.
     */
    @Override
    public FriendsUserInfo readEntity(Cursor cursor, int offset) {
        FriendsUserInfo entity = new FriendsUserInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // unique
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // friend
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // careUnique
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remark
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gender
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatar
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // introduction
            cursor.getLong(offset + 8), // created
            cursor.getShort(offset + 9) != 0, // isCared
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // label
        );
        return entity;
    }
     
    /**
     * Refills an existing object rather than allocating one, overwriting every field including the
     * key, with the same offsets as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, FriendsUserInfo entity, int offset) {
        entity.setUnique(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFriend(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCareUnique(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIntroduction(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreated(cursor.getLong(offset + 8));
        entity.setIsCared(cursor.getShort(offset + 9) != 0);
        entity.setLabel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /**
     * The key is the caller-assigned UNIQUE text, not the SQLite row id, so rowId is ignored and
     * the entity stays unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(FriendsUserInfo entity, long rowId) {
        return entity.getUnique();
    }
    
    /**
     * Accepts a null entity and returns null instead of throwing.
     */
    @Override
    public String getKey(FriendsUserInfo entity) {
        if(entity != null) {
            return entity.getUnique();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this dereferences entity, so the argument must not be null.
     */
    @Override
    public boolean hasKey(FriendsUserInfo entity) {
        return entity.getUnique() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
