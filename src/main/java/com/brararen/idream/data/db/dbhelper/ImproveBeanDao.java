/*
 * Maps ImproveBean objects to rows of a 23-column SQLite table through greenDAO's AbstractDao,
 * using the text field unique as the primary key instead of a generated row id. createTable and
 * dropTable manage the schema. The two bindValues overloads copy an entity into an insert or
 * update statement, and readKey and the readEntity overloads copy a cursor row back. Properties,
 * the CREATE TABLE string, the bind indices and the cursor offsets all follow one column order and
 * must stay in step. The ImproveSolution is stored as a Gson JSON string and parsed back on read;
 * every other field is a plain string or number.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.healthreminder.ImproveBean;
import com.brararen.idream.data.db.model.healthreminder.ImproveSolution;
import com.google.gson.Gson;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "ImproveBean" (the user's sleep-improvement plans as the report server lists
 * them), keyed by the plan's unique id, written the way the other DAOs of this package are; the
 * plan's solution is kept as JSON.
 */
public class ImproveBeanDao extends AbstractDao<ImproveBean, String> {

    public static final String TABLENAME = "ImproveBean";

    /**
     * Property descriptors for query building. The first argument is the 0-based column ordinal
     * that readEntity adds to its offset, and the fourth marks the primary key, which here is only
     * Unique. The snore and pause counters, score, clock-in count, start, end and the two
     * timestamps are primitives, so their columns are NOT NULL and hold at least the Java default
     * 0.
     */
    public static class Properties {
        public static final Property Unique = new Property(0, String.class, "unique", true, "UNIQUE");
        public static final Property User = new Property(1, String.class, "user", false, "USER");
        public static final Property SleepData = new Property(2, String.class, "sleepData", false, "SLEEP_DATA");
        public static final Property Date = new Property(3, String.class, "date", false, "DATE");
        public static final Property Type = new Property(4, String.class, "type", false, "TYPE");
        public static final Property SnoreDuration = new Property(5, int.class, "snoreDuration", false, "SNORE_DURATION");
        public static final Property SnoreMaxDb = new Property(6, int.class, "snoreMaxDb", false, "SNORE_MAX_DB");
        public static final Property SnoreTimes = new Property(7, int.class, "snoreTimes", false, "SNORE_TIMES");
        public static final Property PauseTime = new Property(8, int.class, "pauseTime", false, "PAUSE_TIME");
        public static final Property PauseDuration = new Property(9, int.class, "pauseDuration", false, "PAUSE_DURATION");
        public static final Property NightPauseTotalTimes = new Property(10, int.class, "nightPauseTotalTimes", false, "NIGHT_PAUSE_TOTAL_TIMES");
        public static final Property SnoreLevel = new Property(11, String.class, "snoreLevel", false, "SNORE_LEVEL");
        public static final Property BreatheLevel = new Property(12, String.class, "breatheLevel", false, "BREATHE_LEVEL");
        public static final Property Score = new Property(13, int.class, "score", false, "SCORE");
        public static final Property Risks = new Property(14, String.class, "risks", false, "RISKS");
        public static final Property TypicalCases = new Property(15, String.class, "typicalCases", false, "TYPICAL_CASES");
        public static final Property ClockInNum = new Property(16, int.class, "clockInNum", false, "CLOCK_IN_NUM");
        /**
         * Declared as String because the column holds JSON text; the entity itself carries an
         * ImproveSolution that bindValues and readEntity convert.
         */
        public static final Property Solution = new Property(17, String.class, "solution", false, "SOLUTION");
        public static final Property Start = new Property(18, int.class, "start", false, "START");
        public static final Property End = new Property(19, int.class, "end", false, "END");
        public static final Property Created = new Property(20, long.class, "created", false, "CREATED");
        public static final Property Updated = new Property(21, long.class, "updated", false, "UPDATED");
        public static final Property Status = new Property(22, String.class, "status", false, "STATUS");
    }

    public ImproveBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Same as the single-argument constructor, but also ties the DAO to a DaoSession.
     */
    public ImproveBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the CREATE TABLE is skipped when the table already exists, so
     * repeated calls do not fail. UNIQUE is TEXT PRIMARY KEY NOT NULL, so SQLite rejects an insert
     * with a null unique or with a unique that is already stored.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ImproveBean\" (" +
                "\"UNIQUE\" TEXT PRIMARY KEY NOT NULL," + // 0: unique
                "\"USER\" TEXT," + // 1: user
                "\"SLEEP_DATA\" TEXT," + // 2: sleepData
                "\"DATE\" TEXT," + // 3: date
                "\"TYPE\" TEXT," + // 4: type
                "\"SNORE_DURATION\" INTEGER NOT NULL," + // 5: snoreDuration
                "\"SNORE_MAX_DB\" INTEGER NOT NULL," + // 6: snoreMaxDb
                "\"SNORE_TIMES\" INTEGER NOT NULL," + // 7: snoreTimes
                "\"PAUSE_TIME\" INTEGER NOT NULL," + // 8: pauseTime
                "\"PAUSE_DURATION\" INTEGER NOT NULL," + // 9: pauseDuration
                "\"NIGHT_PAUSE_TOTAL_TIMES\" INTEGER NOT NULL," + // 10: nightPauseTotalTimes
                "\"SNORE_LEVEL\" TEXT," + // 11: snoreLevel
                "\"BREATHE_LEVEL\" TEXT," + // 12: breatheLevel
                "\"SCORE\" INTEGER NOT NULL," + // 13: score
                "\"RISKS\" TEXT," + // 14: risks
                "\"TYPICAL_CASES\" TEXT," + // 15: typicalCases
                "\"CLOCK_IN_NUM\" INTEGER NOT NULL," + // 16: clockInNum
                "\"SOLUTION\" TEXT," + // 17: solution
                "\"START\" INTEGER NOT NULL," + // 18: start
                "\"END\" INTEGER NOT NULL," + // 19: end
                "\"CREATED\" INTEGER NOT NULL," + // 20: created
                "\"UPDATED\" INTEGER NOT NULL," + // 21: updated
                "\"STATUS\" TEXT);"); // 22: status
    }

    /**
     * With ifExists true, SQLite treats a missing table as success instead of an error.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ImproveBean\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImproveBean entity) {
        // greenDAO reuses compiled statements, and a null field is skipped below rather than
        // bound. Without this clear, the skipped parameter would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
        String unique = entity.getUnique();
        if (unique != null) {
            // Statement parameters are 1-based while Properties ordinals are 0-based, so each
            // field binds at its ordinal plus one: unique (ordinal 0) binds at 1, and status
            // (ordinal 22) at 23.
            stmt.bindString(1, unique);
        }
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(2, user);
        }
        String sleepData = entity.getSleepData();
        if (sleepData != null) {
            stmt.bindString(3, sleepData);
        }
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
        // Primitive int fields are bound without a null check, widened to long by bindLong, to
        // match their NOT NULL columns.
        stmt.bindLong(6, entity.getSnoreDuration());
        stmt.bindLong(7, entity.getSnoreMaxDb());
        stmt.bindLong(8, entity.getSnoreTimes());
        stmt.bindLong(9, entity.getPauseTime());
        stmt.bindLong(10, entity.getPauseDuration());
        stmt.bindLong(11, entity.getNightPauseTotalTimes());
        String snoreLevel = entity.getSnoreLevel();
        if (snoreLevel != null) {
            stmt.bindString(12, snoreLevel);
        }
        String breatheLevel = entity.getBreatheLevel();
        if (breatheLevel != null) {
            stmt.bindString(13, breatheLevel);
        }
        stmt.bindLong(14, entity.getScore());
        String risks = entity.getRisks();
        if (risks != null) {
            stmt.bindString(15, risks);
        }
        String typicalCases = entity.getTypicalCases();
        if (typicalCases != null) {
            stmt.bindString(16, typicalCases);
        }
        stmt.bindLong(17, entity.getClockInNum());
        ImproveSolution solution = entity.getSolution();
        if (solution != null) {
            // A new Gson serializes the whole ImproveSolution on each bind. A null solution leaves
            // parameter 18 cleared, so SOLUTION is stored as NULL.
            stmt.bindString(18, new Gson().toJson(solution));
        }
        stmt.bindLong(19, entity.getStart());
        stmt.bindLong(20, entity.getEnd());
        stmt.bindLong(21, entity.getCreated());
        stmt.bindLong(22, entity.getUpdated());
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(23, status);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the raw Android SQLiteStatement path.
     * Any column change has to be repeated identically in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ImproveBean entity) {
        stmt.clearBindings();
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(1, unique);
        }
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(2, user);
        }
        String sleepData = entity.getSleepData();
        if (sleepData != null) {
            stmt.bindString(3, sleepData);
        }
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
        stmt.bindLong(6, entity.getSnoreDuration());
        stmt.bindLong(7, entity.getSnoreMaxDb());
        stmt.bindLong(8, entity.getSnoreTimes());
        stmt.bindLong(9, entity.getPauseTime());
        stmt.bindLong(10, entity.getPauseDuration());
        stmt.bindLong(11, entity.getNightPauseTotalTimes());
        String snoreLevel = entity.getSnoreLevel();
        if (snoreLevel != null) {
            stmt.bindString(12, snoreLevel);
        }
        String breatheLevel = entity.getBreatheLevel();
        if (breatheLevel != null) {
            stmt.bindString(13, breatheLevel);
        }
        stmt.bindLong(14, entity.getScore());
        String risks = entity.getRisks();
        if (risks != null) {
            stmt.bindString(15, risks);
        }
        String typicalCases = entity.getTypicalCases();
        if (typicalCases != null) {
            stmt.bindString(16, typicalCases);
        }
        stmt.bindLong(17, entity.getClockInNum());
        ImproveSolution solution = entity.getSolution();
        if (solution != null) {
            stmt.bindString(18, new Gson().toJson(solution));
        }
        stmt.bindLong(19, entity.getStart());
        stmt.bindLong(20, entity.getEnd());
        stmt.bindLong(21, entity.getCreated());
        stmt.bindLong(22, entity.getUpdated());
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(23, status);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor: 0 for a plain query,
        // larger when columns of other tables come first. The key sits at that position.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ImproveBean readEntity(Cursor cursor, int offset) {
        // Creates an empty bean and fills it through the three-argument overload, so the
        // column-to-field mapping exists in one place only.
        ImproveBean entity = new ImproveBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImproveBean entity, int offset) {
        // Each column is read at offset plus its Properties ordinal. Nullable text columns check
        // isNull first and map NULL to null, while the NOT NULL integer columns are read directly.
        entity.setUnique(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUser(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSleepData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSnoreDuration(cursor.getInt(offset + 5));
        entity.setSnoreMaxDb(cursor.getInt(offset + 6));
        entity.setSnoreTimes(cursor.getInt(offset + 7));
        entity.setPauseTime(cursor.getInt(offset + 8));
        entity.setPauseDuration(cursor.getInt(offset + 9));
        entity.setNightPauseTotalTimes(cursor.getInt(offset + 10));
        entity.setSnoreLevel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBreatheLevel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setScore(cursor.getInt(offset + 13));
        entity.setRisks(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTypicalCases(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setClockInNum(cursor.getInt(offset + 16));
        // A NULL SOLUTION gives a null solution. Otherwise Gson parses the stored JSON back into
        // an ImproveSolution, reversing bindValues, so stored text must still fit the class's
        // current fields.
        entity.setSolution(cursor.isNull(offset + 17) ? null : new Gson().fromJson(cursor.getString(offset + 17), ImproveSolution.class));
        entity.setStart(cursor.getInt(offset + 18));
        entity.setEnd(cursor.getInt(offset + 19));
        entity.setCreated(cursor.getLong(offset + 20));
        entity.setUpdated(cursor.getLong(offset + 21));
        entity.setStatus(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }

    @Override
    protected final String updateKeyAfterInsert(ImproveBean entity, long rowId) {
        return entity.getUnique();
    }

    @Override
    public String getKey(ImproveBean entity) {
        // A null entity yields a null key instead of an exception.
        return entity != null ? entity.getUnique() : null;
    }

    @Override
    public boolean hasKey(ImproveBean entity) {
        // Expects a non-null entity. An entity counts as keyed once unique is set, which the NOT
        // NULL primary key also requires before an insert can succeed.
        return entity.getUnique() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks ImproveBean as updatable for AbstractDao, as in the other DAOs of
        // this package.
        return true;
    }
}
