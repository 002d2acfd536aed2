/*
 * Stores SleepHealthSleeplessBean objects in one eleven-column SQLite table, with greenDAO's
 * AbstractDao calling these methods to insert, update, load and delete rows. Writing goes through
 * the bindValues pair, which copies non-null fields into statement positions 1 to 11. Reading goes
 * through readEntity, which copies cursor columns offset to offset + 10 back into the bean. The
 * Properties ordinals, the CREATE TABLE order, the bind positions and the cursor offsets follow
 * one column order and must change together.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.SleepHealthSleeplessBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "SleepHealthSleeplessBean", written the way the other DAOs of this package are.
 */
public class SleepHealthSleeplessBeanDao extends AbstractDao<SleepHealthSleeplessBean, Long> {

    /**
     * Matches the quoted table name in the DDL strings below; the three have to stay equal.
     */
    public static final String TABLENAME = "SleepHealthSleeplessBean";

    /**
     * Ordinals run 0 to 10 and serve as the column indices everywhere else in this class.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property FallSleepDuration = new Property(1, Integer.class, "fallSleepDuration", false, "FALL_SLEEP_DURATION");
        public static final Property WakeupDuration = new Property(2, Integer.class, "wakeupDuration", false, "WAKEUP_DURATION");
        public static final Property Level = new Property(3, Integer.class, "level", false, "LEVEL");
        public static final Property LevelName = new Property(4, String.class, "levelName", false, "LEVEL_NAME");
        public static final Property First = new Property(5, String.class, "first", false, "FIRST");
        public static final Property Second = new Property(6, String.class, "second", false, "SECOND");
        public static final Property Third = new Property(7, String.class, "third", false, "THIRD");
        public static final Property Fourth = new Property(8, String.class, "fourth", false, "FOURTH");
        public static final Property Result = new Property(9, String.class, "result", false, "RESULT");
        /**
         * As the highest ordinal this is the last column, bound at position 11 and read at offset
         * + 10.
         */
        public static final Property Uploaded = new Property(10, Boolean.class, "uploaded", false, "UPLOADED");
    }

    public SleepHealthSleeplessBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public SleepHealthSleeplessBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists true turns the call into a no-op for an existing table, while false makes SQLite
     * fail on one; no column carries NOT NULL, so any field can be saved as NULL.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SleepHealthSleeplessBean\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"FALL_SLEEP_DURATION\" INTEGER," + // 1: fallSleepDuration
                "\"WAKEUP_DURATION\" INTEGER," + // 2: wakeupDuration
                "\"LEVEL\" INTEGER," + // 3: level
                "\"LEVEL_NAME\" TEXT," + // 4: levelName
                "\"FIRST\" TEXT," + // 5: first
                "\"SECOND\" TEXT," + // 6: second
                "\"THIRD\" TEXT," + // 7: third
                "\"FOURTH\" TEXT," + // 8: fourth
                "\"RESULT\" TEXT," + // 9: result
                "\"UPLOADED\" INTEGER);"); // 10: uploaded
    }

    /**
     * Removes the table with all its rows; when ifExists is false, a missing table is an error.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SleepHealthSleeplessBean\"");
    }

    /**
     * Bind positions are ordinal + 1 because SQLite numbers parameters from 1, so
     * fallSleepDuration (ordinal 1) goes to position 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepHealthSleeplessBean entity) {
        // Every position is set back to NULL first, since the base class reuses statements and a
        // skipped null field would otherwise carry the last entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving id unbound inserts NULL into the INTEGER PRIMARY KEY, which makes SQLite assign
        // the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer fallSleepDuration = entity.getFallSleepDuration();
        if (fallSleepDuration != null) {
            stmt.bindLong(2, fallSleepDuration);
        }
        Integer wakeupDuration = entity.getWakeupDuration();
        if (wakeupDuration != null) {
            stmt.bindLong(3, wakeupDuration);
        }
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(4, level);
        }
        String levelName = entity.getLevelName();
        if (levelName != null) {
            stmt.bindString(5, levelName);
        }
        String first = entity.getFirst();
        if (first != null) {
            stmt.bindString(6, first);
        }
        String second = entity.getSecond();
        if (second != null) {
            stmt.bindString(7, second);
        }
        String third = entity.getThird();
        if (third != null) {
            stmt.bindString(8, third);
        }
        String fourth = entity.getFourth();
        if (fourth != null) {
            stmt.bindString(9, fourth);
        }
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(10, result);
        }
        Boolean uploaded = entity.getUploaded();
        if (uploaded != null) {
            // Booleans become 1 or 0; a null uploaded flag is left as NULL instead of being stored
            // as false.
            stmt.bindLong(11, uploaded ? 1L : 0L);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement, which the base class uses when it holds the raw
     * statement; this overload and the previous one must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepHealthSleeplessBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer fallSleepDuration = entity.getFallSleepDuration();
        if (fallSleepDuration != null) {
            stmt.bindLong(2, fallSleepDuration);
        }
        Integer wakeupDuration = entity.getWakeupDuration();
        if (wakeupDuration != null) {
            stmt.bindLong(3, wakeupDuration);
        }
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(4, level);
        }
        String levelName = entity.getLevelName();
        if (levelName != null) {
            stmt.bindString(5, levelName);
        }
        String first = entity.getFirst();
        if (first != null) {
            stmt.bindString(6, first);
        }
        String second = entity.getSecond();
        if (second != null) {
            stmt.bindString(7, second);
        }
        String third = entity.getThird();
        if (third != null) {
            stmt.bindString(8, third);
        }
        String fourth = entity.getFourth();
        if (fourth != null) {
            stmt.bindString(9, fourth);
        }
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(10, result);
        }
        Boolean uploaded = entity.getUploaded();
        if (uploaded != null) {
            stmt.bindLong(11, uploaded ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Fills a fresh bean through the overload below, so only one place maps columns.
     */
    @Override
    public SleepHealthSleeplessBean readEntity(Cursor cursor, int offset) {
        SleepHealthSleeplessBean entity = new SleepHealthSleeplessBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * The caller's offset lets this table's columns sit anywhere in the cursor; WAKEUP_DURATION is
     * index 2 with offset 0 and index 7 with offset 5. NULL columns map to null fields.
     */
    @Override
    public void readEntity(Cursor cursor, SleepHealthSleeplessBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFallSleepDuration(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setWakeupDuration(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLevel(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setLevelName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFirst(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSecond(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setThird(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFourth(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setResult(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // getShort(...) != 0 turns 1 into true and 0 into false, and any other nonzero value also
        // reads as true.
        entity.setUploaded(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
    }

    /**
     * rowId equals the new _id because that column is SQLite's row id alias; storing it keeps the
     * bean usable for later updates and deletes.
     */
    @Override
    protected final Long updateKeyAfterInsert(SleepHealthSleeplessBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity returns null, as does a bean whose id was never set.
     */
    @Override
    public Long getKey(SleepHealthSleeplessBean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Calls getId directly, so a null entity throws a NullPointerException.
     */
    @Override
    public boolean hasKey(SleepHealthSleeplessBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true permits the base class to write into entities, as updateKeyAfterInsert does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
