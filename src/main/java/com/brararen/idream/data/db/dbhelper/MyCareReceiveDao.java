/*
 * Maps MyCareReceive records to the SQLite table MyCareReceive for greenDAO's AbstractDao; each
 * record holds an id, a string uId, a name, a Boolean isconduct and a Long updated value. The
 * Properties ordinals set one column order shared by createTable, both bindValues overloads and
 * both readEntity methods: ordinal n is parameter n+1 and cursor column offset+n. Null fields stay
 * unbound and read back as null, and isconduct is stored as INTEGER 1 or 0. After an insert, the
 * SQLite row id becomes the entity's id, which getKey and hasKey then report.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.MyCareReceive;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "MyCareReceive".
*/
public class MyCareReceiveDao extends AbstractDao<MyCareReceive, Long> {

    public static final String TABLENAME = "MyCareReceive";

    /**
     * Properties of entity MyCareReceive.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is flagged as the primary key; UId is an ordinary text column with no uniqueness
         * constraint in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UId = new Property(1, String.class, "uId", false, "U_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Isconduct = new Property(3, Boolean.class, "isconduct", false, "ISCONDUCT");
        /**
         * Updated is a Long stored as INTEGER; it is bound and read unchanged, with no conversion
         * to a date here.
         */
        public final static Property Updated = new Property(4, Long.class, "updated", false, "UPDATED");
    }


    public MyCareReceiveDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public MyCareReceiveDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so calling this when the table already exists does
        // not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Quoting each name keeps it an identifier; _id declared INTEGER PRIMARY KEY aliases the
        // row id, so an unbound id gets the next row id on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"MyCareReceive\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"U_ID\" TEXT," + // 1: uId
                "\"NAME\" TEXT," + // 2: name
                "\"ISCONDUCT\" INTEGER," + // 3: isconduct
                "\"UPDATED\" INTEGER);"); // 4: updated
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MyCareReceive\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MyCareReceive entity) {
        // Clearing first makes a null field bind as NULL rather than as the value left from the
        // previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uId = entity.getUId();
        if (uId != null) {
            stmt.bindString(2, uId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Boolean isconduct = entity.getIsconduct();
        if (isconduct != null) {
            // true becomes 1 and false becomes 0 at parameter 4, one above the ordinal 3.
            stmt.bindLong(4, isconduct ? 1L: 0L);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(5, updated);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyCareReceive entity) {
        // Must mirror the DatabaseStatement overload exactly in indexes and conversions, since
        // either path may write the row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uId = entity.getUId();
        if (uId != null) {
            stmt.bindString(2, uId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Boolean isconduct = entity.getIsconduct();
        if (isconduct != null) {
            stmt.bindLong(4, isconduct ? 1L: 0L);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(5, updated);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the entity's first column, returning null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyCareReceive readEntity(Cursor cursor, int offset) {
        // Column offset+3 holds isconduct; getShort != 0 turns 1 into true and 0 into false, and
        // any other non-zero value also into true.
        MyCareReceive entity = new MyCareReceive( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isconduct
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // updated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyCareReceive entity, int offset) {
        // Overwrites each field of the given entity from columns offset through offset+4, setting
        // a field to null where its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsconduct(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setUpdated(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MyCareReceive entity, long rowId) {
        // Records the row id from the insert as the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyCareReceive entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MyCareReceive entity) {
        // Reads from entity directly, so it needs a non-null argument, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True, matching the setters the three-argument readEntity writes through.
        return true;
    }
    
}
