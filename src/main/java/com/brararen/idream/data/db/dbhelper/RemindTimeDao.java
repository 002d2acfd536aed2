/*
 * Maps RemindTime objects to rows of the "RemindTime" SQLite table through greenDAO's AbstractDao,
 * which drives these methods during inserts, loads and updates. Writing goes entity → bindValues →
 * statement parameters 1 to 7. Reading goes cursor row → readEntity, from a column offset. The id,
 * time, days, isworkday, daysofweek, enable and ring columns keep one order across the CREATE
 * TABLE text, the bind indexes, the cursor offsets and the Properties ordinals. Every column
 * except the key may hold NULL, and each field crosses both ways as null.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.RemindTime;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class RemindTimeDao extends AbstractDao<RemindTime, Long> {
 
    /**
     * Repeated literally inside the SQL of createTable and dropTable, so renaming the table means
     * editing all three places.
     */
    public static final String TABLENAME = "RemindTime";
     
    public RemindTimeDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes the DaoSession on to AbstractDao.
     */
    public RemindTimeDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // An empty prefix makes CREATE fail when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column besides the key is NOT NULL, which is why every bind below is guarded by a
        // null check. "_id" as INTEGER PRIMARY KEY lets SQLite choose the key when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"RemindTime\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TIME\" TEXT," + // 1: time
                "\"DAYS\" TEXT," + // 2: days
                "\"ISWORKDAY\" INTEGER," + // 3: isworkday
                "\"DAYSOFWEEK\" TEXT," + // 4: daysofweek
                "\"ENABLE\" INTEGER," + // 5: enable
                "\"RING\" INTEGER);"); // 6: ring
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // The IF EXISTS form turns dropping a missing table into a no-op rather than an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RemindTime\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RemindTime entity) {
        // Clearing leaves every parameter NULL, so a field skipped for being null is written as
        // NULL instead of reusing a value left from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
 
        String days = entity.getDays();
        if (days != null) {
            stmt.bindString(3, days);
        }
 
        // The Integer is unboxed into bindLong only after the null check, so a null isworkday
        // becomes SQL NULL rather than an exception.
        Integer isworkday = entity.getIsworkday();
        if (isworkday != null) {
            stmt.bindLong(4, isworkday);
        }
 
        String daysofweek = entity.getDaysofweek();
        if (daysofweek != null) {
            stmt.bindString(5, daysofweek);
        }
 
        Integer enable = entity.getEnable();
        if (enable != null) {
            stmt.bindLong(6, enable);
        }
 
        // ring is stored as a plain INTEGER column, bound the same way as the key.
        Long ring = entity.getRing();
        if (ring != null) {
            stmt.bindLong(7, ring);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RemindTime entity) {
        // Mirrors the DatabaseStatement overload above for Android's SQLiteStatement; any change
        // must go into both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
 
        String days = entity.getDays();
        if (days != null) {
            stmt.bindString(3, days);
        }
 
        Integer isworkday = entity.getIsworkday();
        if (isworkday != null) {
            stmt.bindLong(4, isworkday);
        }
 
        String daysofweek = entity.getDaysofweek();
        if (daysofweek != null) {
            stmt.bindString(5, daysofweek);
        }
 
        Integer enable = entity.getEnable();
        if (enable != null) {
            stmt.bindLong(6, enable);
        }
 
        Long ring = entity.getRing();
        if (ring != null) {
            stmt.bindLong(7, ring);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is the first one of this entity's block in the row, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    /** @inheritdoc */
    @Override
    public RemindTime readEntity(Cursor cursor, int offset) {
        // Each column is null-checked before reading, because getInt or getLong on a NULL column
        // would give 0 and lose the difference between "unset" and zero. For example, a NULL
        // ENABLE yields a null enable, not 0.
        RemindTime entity = new RemindTime( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // days
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // isworkday
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // daysofweek
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // enable
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // ring
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RemindTime entity, int offset) {
        // Same mapping as the constructor form above, but overwrites the fields of an object the
        // caller already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDays(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsworkday(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDaysofweek(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnable(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRing(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RemindTime entity, long rowId) {
        // Writes the rowid from the insert back into the entity, so hasKey turns true and later
        // updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RemindTime entity) {
        // Null-safe: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RemindTime entity) {
        // Dereferences the entity directly, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to run updates for this entity type.
        return true;
    }
  

    /**
     * Query descriptors whose ordinals 0 to 6 match the cursor offsets in readEntity. Isworkday
     * and Enable are Integer and Ring is Long, matching the nullable columns.
     */
    public static class Properties{
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        public final static Property Days = new Property(2, String.class, "days", false, "DAYS");
        public final static Property Isworkday = new Property(3, Integer.class, "isworkday", false, "ISWORKDAY");
        public final static Property Daysofweek = new Property(4, String.class, "daysofweek", false, "DAYSOFWEEK");
        public final static Property Enable = new Property(5, Integer.class, "enable", false, "ENABLE");
        public final static Property Ring = new Property(6, Long.class, "ring", false, "RING");
    }

}
