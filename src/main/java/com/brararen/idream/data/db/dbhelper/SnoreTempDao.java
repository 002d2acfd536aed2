/*
 * Stores and loads SnoreTemp objects in the SnoreTemp table through greenDAO's AbstractDao hooks.
 * Every column except the key accepts NULL and every field is a boxed type, so a null in the
 * object becomes NULL in the row and comes back as null. createTime is a java.util.Date kept as an
 * INTEGER of milliseconds since the epoch, written with getTime() and rebuilt with new Date(long).
 * Bind positions, cursor offsets and Properties ordinals share one column order, and the row id
 * from an insert becomes the entity's id.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.SnoreTemp;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * The key is the Long id in _id, an INTEGER PRIMARY KEY that aliases the SQLite rowid.
 */
public class SnoreTempDao extends AbstractDao<SnoreTemp, Long> {

    public static final String TABLENAME = "SnoreTemp";

    public SnoreTempDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public SnoreTempDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column here is NOT NULL, so any subset of the fields may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SnoreTemp\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CREATE_TIME\" INTEGER," + // 1: createTime
                "\"SNORE_MAX_VOLUME\" INTEGER," + // 2: snoreMaxVolume
                "\"FREQUENCY\" INTEGER," + // 3: frequency
                "\"SNORE_TOTAL_TIME\" INTEGER," + // 4: snoreTotalTime
                "\"N_MAX_OSABLOCK_TIME\" INTEGER," + // 5: nMaxOSABlockTime
                "\"N_OSATOTAL_TIME\" INTEGER," + // 6: nOSATotalTime
                "\"N_OSANUM\" INTEGER," + // 7: nOSANum
                "\"SNORE_PURE_TOTAL_TIME\" INTEGER);"); // 8: snorePureTotalTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SnoreTemp\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n carries the column with ordinal n-1; for example nOSANum, ordinal 7, is bound to
     * parameter 8.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SnoreTemp entity) {
        // Resets every parameter to NULL so that a reused statement does not carry values over
        // from the previously bound entity when a field here is null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A Date 1500 ms after the epoch is stored as the integer 1500; getTime() does not depend
        // on time zone, so none is recorded.
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime.getTime());
        }

        // Integer values are unboxed and widened to long for binding; null ones stay NULL.
        Integer snoreMaxVolume = entity.getSnoreMaxVolume();
        if (snoreMaxVolume != null) {
            stmt.bindLong(3, snoreMaxVolume);
        }

        Integer frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindLong(4, frequency);
        }

        Integer snoreTotalTime = entity.getSnoreTotalTime();
        if (snoreTotalTime != null) {
            stmt.bindLong(5, snoreTotalTime);
        }

        Integer nMaxOSABlockTime = entity.getNMaxOSABlockTime();
        if (nMaxOSABlockTime != null) {
            stmt.bindLong(6, nMaxOSABlockTime);
        }

        Integer nOSATotalTime = entity.getNOSATotalTime();
        if (nOSATotalTime != null) {
            stmt.bindLong(7, nOSATotalTime);
        }

        Integer nOSANum = entity.getNOSANum();
        if (nOSANum != null) {
            stmt.bindLong(8, nOSANum);
        }

        Integer snorePureTotalTime = entity.getSnorePureTotalTime();
        if (snorePureTotalTime != null) {
            stmt.bindLong(9, snorePureTotalTime);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the Android SQLiteStatement path; both must bind
     * the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SnoreTemp entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime.getTime());
        }

        Integer snoreMaxVolume = entity.getSnoreMaxVolume();
        if (snoreMaxVolume != null) {
            stmt.bindLong(3, snoreMaxVolume);
        }

        Integer frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindLong(4, frequency);
        }

        Integer snoreTotalTime = entity.getSnoreTotalTime();
        if (snoreTotalTime != null) {
            stmt.bindLong(5, snoreTotalTime);
        }

        Integer nMaxOSABlockTime = entity.getNMaxOSABlockTime();
        if (nMaxOSABlockTime != null) {
            stmt.bindLong(6, nMaxOSABlockTime);
        }

        Integer nOSATotalTime = entity.getNOSATotalTime();
        if (nOSATotalTime != null) {
            stmt.bindLong(7, nOSATotalTime);
        }

        Integer nOSANum = entity.getNOSANum();
        if (nOSANum != null) {
            stmt.bindLong(8, nOSANum);
        }

        Integer snorePureTotalTime = entity.getSnorePureTotalTime();
        if (snorePureTotalTime != null) {
            stmt.bindLong(9, snorePureTotalTime);
        }
    }

    /**
     * Reads the key from the first column of this entity's part of the cursor; a NULL there yields
     * null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SnoreTemp readEntity(Cursor cursor, int offset) {
        // Maps columns offset to offset+8 in Properties order, and createTime is rebuilt from its
        // millisecond value. The isNull checks are what allow a NULL to come back as null, since
        // getLong and getInt return primitives.
        SnoreTemp entity = new SnoreTemp(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // createTime
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // snoreMaxVolume
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // frequency
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // snoreTotalTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // nMaxOSABlockTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // nOSATotalTime
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // nOSANum
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // snorePureTotalTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SnoreTemp entity, int offset) {
        // Refreshes an existing instance with the same mapping and sets every field, back to null
        // where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); // id
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1))); // createTime
        entity.setSnoreMaxVolume(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2)); // snoreMaxVolume
        entity.setFrequency(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3)); // frequency
        entity.setSnoreTotalTime(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4)); // snoreTotalTime
        entity.setNMaxOSABlockTime(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5)); // nMaxOSABlockTime
        entity.setNOSATotalTime(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6)); // nOSATotalTime
        entity.setNOSANum(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7)); // nOSANum
        entity.setSnorePureTotalTime(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8)); // snorePureTotalTime
     }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SnoreTemp entity, long rowId) {
        // Stores the rowid assigned on insert as the entity's id, which is valid because _id
        // aliases the rowid.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SnoreTemp entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SnoreTemp entity) {
        // Throws on a null entity, unlike getKey; an entity whose id is still null counts as
        // having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity SnoreTemp.<br/>
     * Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Ordinals 0 to 8 match the createTable order and the readEntity offsets; only Id has the
         * primary-key flag set.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as java.util.Date, while the column holds a millisecond INTEGER.
         */
        public final static Property CreateTime = new Property(1, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property SnoreMaxVolume = new Property(2, Integer.class, "snoreMaxVolume", false, "SNORE_MAX_VOLUME");
        public final static Property Frequency = new Property(3, Integer.class, "frequency", false, "FREQUENCY");
        public final static Property SnoreTotalTime = new Property(4, Integer.class, "snoreTotalTime", false, "SNORE_TOTAL_TIME");
        public final static Property NMaxOSABlockTime = new Property(5, Integer.class, "nMaxOSABlockTime", false, "N_MAX_OSABLOCK_TIME");
        public final static Property NOSATotalTime = new Property(6, Integer.class, "nOSATotalTime", false, "N_OSATOTAL_TIME");
        public final static Property NOSANum = new Property(7, Integer.class, "nOSANum", false, "N_OSANUM");
        public final static Property SnorePureTotalTime = new Property(8, Integer.class, "snorePureTotalTime", false, "SNORE_PURE_TOTAL_TIME");
    }

}
