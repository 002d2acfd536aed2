/*
 * Maps UserMemer objects to rows of a twelve-column SQLite table through greenDAO's AbstractDao,
 * which calls these methods when it writes or loads rows. On writes, bindValues copies each
 * non-null field into a prepared statement by 1-based position. On reads, readEntity and readKey
 * take values from a cursor by 0-based position, counted from an offset the caller supplies. The
 * createTable column order, the Property ordinals, the bind positions and the cursor positions
 * must all agree, so adding or moving a column means editing all of them together. After an
 * insert, the row id SQLite produced is copied back into the entity as its key.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.UserMemer;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "UserMemer".
 */
public class UserMemerDao extends AbstractDao<UserMemer, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "UserMemer";

    /**
     * Properties of entity UserMemer, referencing its column names.
     */
    public static class Properties {

        /**
         * Each Property records ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's cursor position after offset and one less than its bind
         * index, so Expires at ordinal 3 is read from offset + 3 and bound at 4. Only Id is marked
         * as the key, and it maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public static final Property Unique = new Property(2, String.class, "unique", false, "UNIQUE");
        public static final Property Expires = new Property(3, Long.class, "expires", false, "EXPIRES");
        /**
         * Expired and RADExpired are Boolean fields, but SQLite has no boolean type, so they live
         * in INTEGER columns as 1 or 0.
         */
        public static final Property Expired = new Property(4, Boolean.class, "expired", false, "EXPIRED");
        public static final Property ExpiresRAD = new Property(5, Long.class, "expiresRAD", false, "EXPIRES_RAD");
        public static final Property RADExpired = new Property(6, Boolean.class, "RADExpired", false, "RADEXPIRED");
        public static final Property DreamsTotal = new Property(7, Integer.class, "dreamsTotal", false, "DREAMS_TOTAL");
        public static final Property DreamsUsed = new Property(8, Integer.class, "dreamsUsed", false, "DREAMS_USED");
        public static final Property Updated = new Property(9, Long.class, "updated", false, "UPDATED");
        public static final Property Level = new Property(10, Integer.class, "level", false, "LEVEL");
        public static final Property Points = new Property(11, Integer.class, "points", false, "POINTS");
    }


    public UserMemerDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Session-aware constructor; the DaoSession is handed to the base class together with the
     * configuration.
     */
    public UserMemerDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "UserMemer"
        // (...), so running it against a database that already has the table does nothing instead
        // of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every identifier is double-quoted so that the SQL keyword UNIQUE can serve as a column
        // name. "_id" INTEGER PRIMARY KEY makes the id an alias of SQLite's rowid, so a row
        // inserted with a NULL id is given one.
        db.execSQL("CREATE TABLE " + constraint + "\"UserMemer\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"UNIQUE\" TEXT," + // 2: unique
                "\"EXPIRES\" INTEGER," + // 3: expires
                "\"EXPIRED\" INTEGER," + // 4: expired
                "\"EXPIRES_RAD\" INTEGER," + // 5: expiresRAD
                "\"RADEXPIRED\" INTEGER," + // 6: RADExpired
                "\"DREAMS_TOTAL\" INTEGER," + // 7: dreamsTotal
                "\"DREAMS_USED\" INTEGER," + // 8: dreamsUsed
                "\"UPDATED\" INTEGER," + // 9: updated
                "\"LEVEL\" INTEGER," + // 10: level
                "\"POINTS\" INTEGER);"); // 11: points
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UserMemer\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, UserMemer entity) {
        // Clearing resets every parameter to NULL first. The null fields below are skipped rather
        // than bound, so without this a statement reused across entities would carry the previous
        // entity's values into those columns.
        statement.clearBindings();
 
        // A null id is left unbound, so the insert sends NULL and SQLite picks the rowid.
        Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            statement.bindString(2, userId);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            statement.bindString(3, unique);
        }
 
        Long expires = entity.getExpires();
        if (expires != null) {
            statement.bindLong(4, expires);
        }
 
        Boolean expired = entity.getExpired();
        if (expired != null) {
            // true is stored as 1 and false as 0; a null Boolean leaves the column NULL, so three
            // states survive the round trip.
            statement.bindLong(5, expired ? 1L: 0L);
        }
 
        Long expiresRAD = entity.getExpiresRAD();
        if (expiresRAD != null) {
            statement.bindLong(6, expiresRAD);
        }
 
        Boolean RADExpired = entity.getRADExpired();
        if (RADExpired != null) {
            statement.bindLong(7, RADExpired ? 1L: 0L);
        }
 
        Integer dreamsTotal = entity.getDreamsTotal();
        if (dreamsTotal != null) {
            // The Integer is widened to long for bindLong, which loses no range.
            statement.bindLong(8, dreamsTotal);
        }
 
        Integer dreamsUsed = entity.getDreamsUsed();
        if (dreamsUsed != null) {
            statement.bindLong(9, dreamsUsed);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            statement.bindLong(10, updated);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            statement.bindLong(11, level);
        }
 
        Integer points = entity.getPoints();
        if (points != null) {
            statement.bindLong(12, points);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but on Android's SQLiteStatement; the two
     * must keep identical positions, conversions and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserMemer entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(3, unique);
        }
 
        Long expires = entity.getExpires();
        if (expires != null) {
            stmt.bindLong(4, expires);
        }
 
        Boolean expired = entity.getExpired();
        if (expired != null) {
            stmt.bindLong(5, expired ? 1L: 0L);
        }
 
        Long expiresRAD = entity.getExpiresRAD();
        if (expiresRAD != null) {
            stmt.bindLong(6, expiresRAD);
        }
 
        Boolean RADExpired = entity.getRADExpired();
        if (RADExpired != null) {
            stmt.bindLong(7, RADExpired ? 1L: 0L);
        }
 
        Integer dreamsTotal = entity.getDreamsTotal();
        if (dreamsTotal != null) {
            stmt.bindLong(8, dreamsTotal);
        }
 
        Integer dreamsUsed = entity.getDreamsUsed();
        if (dreamsUsed != null) {
            stmt.bindLong(9, dreamsUsed);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(10, updated);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(11, level);
        }
 
        Integer points = entity.getPoints();
        if (points != null) {
            stmt.bindLong(12, points);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; the isNull check lets a NULL _id come back as null rather
        // than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserMemer readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position, so their order must match the UserMemer constructor's
        // parameter order as well as the column order.
        UserMemer entity = new UserMemer(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // unique
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // expires
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // expired
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // expiresRAD
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // RADExpired
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dreamsTotal
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dreamsUsed
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // updated
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // level
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // points
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserMemer entity, int offset) {
        // Refreshes an existing object in place. Every field is overwritten, and NULL columns set
        // fields to null, so no earlier value remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUnique(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExpires(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setExpired(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setExpiresRAD(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setRADExpired(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setDreamsTotal(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDreamsUsed(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setUpdated(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setLevel(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPoints(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserMemer entity, long rowId) {
        // rowId is the row's id after the insert; storing it gives the entity its key, and the
        // same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserMemer entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(UserMemer entity) {
        // Unlike getKey, this dereferences entity directly, so it must not be null; an entity
        // whose id is still unset counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities of this type may be updated.
        return true;
    }
    
}
