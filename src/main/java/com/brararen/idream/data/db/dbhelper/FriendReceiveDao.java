/*
 * Maps FriendReceive objects to and from rows of the FriendReceive SQLite table on top of
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. The two bindValues
 * overloads copy the eleven fields into statement parameters 1 to 11, and readKey and both
 * readEntity overloads read them back from a cursor, starting at an offset the caller gives. The
 * Properties ordinals fix that shared order: the field with ordinal n sits at DDL position n, bind
 * index n+1 and cursor column offset+n. Every field is boxed and every column nullable, so each
 * write skips nulls and each read checks isNull.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.FriendReceive;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FriendReceive": friend requests the user received and how they were answered.
 */
public class FriendReceiveDao extends AbstractDao<FriendReceive, Long> {

    /**
     * Mixed-case table name; SQLite matches identifiers regardless of case, and createTable and
     * dropTable quote the same spelling.
     */
    public static final String TABLENAME = "FriendReceive";

    /**
     * Properties of entity FriendReceive.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Entries give the ordinal, Java type, field name, primary-key flag and column name; Id is
         * the only key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        public final static Property Updated = new Property(2, Long.class, "updated", false, "UPDATED");
        public final static Property Userunique = new Property(3, String.class, "userunique", false, "USERUNIQUE");
        /**
         * Field uId maps to column U_ID, not to the field name upper-cased, so queries must go
         * through this constant or use U_ID.
         */
        public final static Property UId = new Property(4, String.class, "uId", false, "U_ID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
        public final static Property Gender = new Property(7, String.class, "gender", false, "GENDER");
        public final static Property Birth = new Property(8, Long.class, "birth", false, "BIRTH");
        public final static Property Content = new Property(9, String.class, "content", false, "CONTENT");
        /**
         * Highest ordinal, 10, so resultStatus binds at index 11 and is read from offset+10.
         */
        public final static Property ResultStatus = new Property(10, String.class, "resultStatus", false, "RESULT_STATUS");
    }

    public FriendReceiveDao(DaoConfig config) {
        super(config);
    }

    public FriendReceiveDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True adds IF NOT EXISTS, which makes the call a no-op on an existing table; with false,
        // execSQL fails in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All identifiers are quoted so that UNIQUE can serve as a column name. _id, as INTEGER
        // PRIMARY KEY, is the SQLite rowid and gets a value when inserted as NULL. No column is
        // declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FriendReceive\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"UNIQUE\" TEXT," + // 1: unique
                "\"UPDATED\" INTEGER," + // 2: updated
                "\"USERUNIQUE\" TEXT," + // 3: userunique
                "\"U_ID\" TEXT," + // 4: uId
                "\"NAME\" TEXT," + // 5: name
                "\"AVATAR\" TEXT," + // 6: avatar
                "\"GENDER\" TEXT," + // 7: gender
                "\"BIRTH\" INTEGER," + // 8: birth
                "\"CONTENT\" TEXT," + // 9: content
                "\"RESULT_STATUS\" TEXT);"); // 10: resultStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FriendReceive\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity for insert or update at index ordinal + 1 (updated, ordinal 2, goes to 3),
     * skipping null fields so they are stored as NULL; the SQLiteStatement overload below repeats
     * the same mapping and must be kept equal.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendReceive entity) {
        // Clears values left from the previous use of the statement, so a skipped null field
        // really ends up NULL.
        stmt.clearBindings();

        // Leaving the id unbound lets SQLite choose the new rowid, which updateKeyAfterInsert then
        // copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }

        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(3, updated);
        }

        String userunique = entity.getUserunique();
        if (userunique != null) {
            stmt.bindString(4, userunique);
        }

        String uId = entity.getUId();
        if (uId != null) {
            stmt.bindString(5, uId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }

        Long birth = entity.getBirth();
        if (birth != null) {
            stmt.bindLong(9, birth);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }

        String resultStatus = entity.getResultStatus();
        if (resultStatus != null) {
            stmt.bindString(11, resultStatus);
        }
    }

    /**
     * Same mapping for a plain Android SQLiteStatement; the indices and null checks must match the
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendReceive entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }

        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(3, updated);
        }

        String userunique = entity.getUserunique();
        if (userunique != null) {
            stmt.bindString(4, userunique);
        }

        String uId = entity.getUId();
        if (uId != null) {
            stmt.bindString(5, uId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }

        Long birth = entity.getBirth();
        if (birth != null) {
            stmt.bindLong(9, birth);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }

        String resultStatus = entity.getResultStatus();
        if (resultStatus != null) {
            stmt.bindString(11, resultStatus);
        }
    }

    /**
     * Reads only the key column at offset, giving null when _id is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity, reading the field with ordinal n from column offset+n; a nonzero offset
     * serves cursors whose first columns belong to something else, so with offset 3 resultStatus
     * is read from column 13.
     */
    @Override
    public FriendReceive readEntity(Cursor cursor, int offset) {
        // Arguments follow the FriendReceive constructor's parameter order, and each column is
        // tested with isNull so that NULL becomes a null field.
        FriendReceive entity = new FriendReceive( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unique
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // updated
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userunique
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatar
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gender
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // birth
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // content
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // resultStatus
        );
        return entity;
    }

    /**
     * Refills an existing entity from the row instead of creating one, using the same offset+n
     * layout.
     */
    @Override
    public void readEntity(Cursor cursor, FriendReceive entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdated(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserunique(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGender(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBirth(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setResultStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * Stores SQLite's row id, which is the _id value here, into the inserted entity and returns it
     * as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(FriendReceive entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Yields null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(FriendReceive entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id; greenDAO's save uses this to choose update over insert.
     */
    @Override
    public boolean hasKey(FriendReceive entity) {
        return entity.getId() != null;
    }

    /**
     * Lets the base class write keys back into entities, as updateKeyAfterInsert does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
