/*
 * Maps FriendSleepRecord objects to rows of the FriendSleepRecord SQLite table and back, as a
 * greenDAO AbstractDao keyed by a Long id. Each of the 41 entries in Properties fixes one column
 * by an index from 0 to 40. That index is used three ways: as the column position in createTable,
 * as bind slot index + 1 in both bindValues methods, and as cursor position offset + index in
 * readKey and both readEntity methods. On insert the superclass binds the entity through
 * bindValues and then passes the new row id to updateKeyAfterInsert, which stores it in the
 * entity; reads go through readKey and readEntity. A column added, removed or reordered must
 * change all these places together, or values land in the wrong fields.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.FriendSleepRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FriendSleepRecord".
*/
public class FriendSleepRecordDao extends AbstractDao<FriendSleepRecord, Long> {

    /**
     * Table name; createTable and dropTable write the same name as a quoted literal instead of
     * using this constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "FriendSleepRecord";

    /**
     * Properties of entity FriendSleepRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 and the only property whose primary-key flag is true; its column is _id,
         * declared INTEGER PRIMARY KEY, so in SQLite it is the row id and an insert with a null id
         * receives a fresh one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each later property passes its index, boxed Java type, field name, false for primary
         * key, and the column name, which is the field name in upper snake case, as AVE_PAUSE_SPAN
         * for avePauseSpan.
         */
        public final static Property AvePauseSpan = new Property(1, Integer.class, "avePauseSpan", false, "AVE_PAUSE_SPAN");
        /**
         * String properties map to TEXT columns, are bound with bindString and are read back with
         * getString.
         */
        public final static Property BeginTime = new Property(2, String.class, "beginTime", false, "BEGIN_TIME");
        public final static Property DataType = new Property(3, Integer.class, "dataType", false, "DATA_TYPE");
        public final static Property DeepSleep = new Property(4, Integer.class, "deepSleep", false, "DEEP_SLEEP");
        public final static Property DeviceIsUpload = new Property(5, Integer.class, "deviceIsUpload", false, "DEVICE_IS_UPLOAD");
        public final static Property DreamCount = new Property(6, Integer.class, "dreamCount", false, "DREAM_COUNT");
        public final static Property DreamStatus = new Property(7, Integer.class, "dreamStatus", false, "DREAM_STATUS");
        public final static Property EndTime = new Property(8, String.class, "endTime", false, "END_TIME");
        /**
         * Float properties map to REAL columns; they are bound as double and read back with
         * getFloat, so a value goes float to double to float without change.
         */
        public final static Property EmpetyLimit = new Property(9, Float.class, "empetyLimit", false, "EMPETY_LIMIT");
        public final static Property FallinSleep = new Property(10, Integer.class, "fallinSleep", false, "FALLIN_SLEEP");
        public final static Property IsLongest = new Property(11, Integer.class, "isLongest", false, "IS_LONGEST");
        /**
         * The one Boolean property; its column is INTEGER holding 1 or 0, converted in bindValues
         * and readEntity.
         */
        public final static Property IsNightLongest = new Property(12, Boolean.class, "isNightLongest", false, "IS_NIGHT_LONGEST");
        public final static Property LightSleep = new Property(13, Integer.class, "lightSleep", false, "LIGHT_SLEEP");
        public final static Property LoginID = new Property(14, String.class, "loginID", false, "LOGIN_ID");
        public final static Property LightToDeepLimit = new Property(15, Float.class, "lightToDeepLimit", false, "LIGHT_TO_DEEP_LIMIT");
        public final static Property MaxPauseSpan = new Property(16, Integer.class, "maxPauseSpan", false, "MAX_PAUSE_SPAN");
        /**
         * Field name mEnergy becomes column M_ENERGY, and the entity accessors are getMEnergy and
         * setMEnergy.
         */
        public final static Property MEnergy = new Property(17, Float.class, "mEnergy", false, "M_ENERGY");
        public final static Property Score = new Property(18, Integer.class, "score", false, "SCORE");
        public final static Property ShowTime = new Property(19, String.class, "showTime", false, "SHOW_TIME");
        public final static Property SnoreCount = new Property(20, Integer.class, "snoreCount", false, "SNORE_COUNT");
        public final static Property SnoreFreqency = new Property(21, Integer.class, "snoreFreqency", false, "SNORE_FREQENCY");
        public final static Property SnoreScore = new Property(22, Integer.class, "snoreScore", false, "SNORE_SCORE");
        /**
         * Long like Id, so it is bound and read as a 64-bit value rather than through getInt as
         * the Integer columns are.
         */
        public final static Property SleepData = new Property(23, Long.class, "sleepData", false, "SLEEP_DATA");
        public final static Property SleepStatus = new Property(24, Integer.class, "sleepStatus", false, "SLEEP_STATUS");
        public final static Property SnoreTotalDuration = new Property(25, Integer.class, "snoreTotalDuration", false, "SNORE_TOTAL_DURATION");
        public final static Property TopDeabel = new Property(26, Integer.class, "topDeabel", false, "TOP_DEABEL");
        public final static Property UserIsUpload = new Property(27, Integer.class, "userIsUpload", false, "USER_IS_UPLOAD");
        public final static Property WakeLimit = new Property(28, Float.class, "wakeLimit", false, "WAKE_LIMIT");
        public final static Property WakeSleep = new Property(29, Integer.class, "wakeSleep", false, "WAKE_SLEEP");
        public final static Property WakeUp = new Property(30, String.class, "wakeUp", false, "WAKE_UP");
        public final static Property SleepAge = new Property(31, Integer.class, "sleepAge", false, "SLEEP_AGE");
        public final static Property SleepMarks = new Property(32, String.class, "sleepMarks", false, "SLEEP_MARKS");
        public final static Property SnoreNum = new Property(33, Integer.class, "snoreNum", false, "SNORE_NUM");
        public final static Property NoiseNum = new Property(34, Integer.class, "noiseNum", false, "NOISE_NUM");
        public final static Property DreamNum = new Property(35, Integer.class, "dreamNum", false, "DREAM_NUM");
        public final static Property TransportFlag = new Property(36, Integer.class, "transportFlag", false, "TRANSPORT_FLAG");
        public final static Property SleepType = new Property(37, Integer.class, "sleepType", false, "SLEEP_TYPE");
        public final static Property EnvironmentNoise = new Property(38, Integer.class, "environmentNoise", false, "ENVIRONMENT_NOISE");
        public final static Property TurnOverCount = new Property(39, Integer.class, "turnOverCount", false, "TURN_OVER_COUNT");
        /**
         * Highest index, 40; it occupies bind slot 41 and cursor position offset + 40, the last
         * place in every mapping method.
         */
        public final static Property RawData = new Property(40, String.class, "rawData", false, "RAW_DATA");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession handed to the superclass.
     */
    public FriendSleepRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with the DaoSession that owns it, passed on to AbstractDao.
     */
    public FriendSleepRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order follows the Properties indices 0 to 40; only _id carries a constraint, so
        // every other column accepts NULL, which is how a null Java field is stored.
        db.execSQL("CREATE TABLE " + constraint + "\"FriendSleepRecord\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AVE_PAUSE_SPAN\" INTEGER," + // 1: avePauseSpan
                "\"BEGIN_TIME\" TEXT," + // 2: beginTime
                "\"DATA_TYPE\" INTEGER," + // 3: dataType
                "\"DEEP_SLEEP\" INTEGER," + // 4: deepSleep
                "\"DEVICE_IS_UPLOAD\" INTEGER," + // 5: deviceIsUpload
                "\"DREAM_COUNT\" INTEGER," + // 6: dreamCount
                "\"DREAM_STATUS\" INTEGER," + // 7: dreamStatus
                "\"END_TIME\" TEXT," + // 8: endTime
                "\"EMPETY_LIMIT\" REAL," + // 9: empetyLimit
                "\"FALLIN_SLEEP\" INTEGER," + // 10: fallinSleep
                "\"IS_LONGEST\" INTEGER," + // 11: isLongest
                "\"IS_NIGHT_LONGEST\" INTEGER," + // 12: isNightLongest
                "\"LIGHT_SLEEP\" INTEGER," + // 13: lightSleep
                "\"LOGIN_ID\" TEXT," + // 14: loginID
                "\"LIGHT_TO_DEEP_LIMIT\" REAL," + // 15: lightToDeepLimit
                "\"MAX_PAUSE_SPAN\" INTEGER," + // 16: maxPauseSpan
                "\"M_ENERGY\" REAL," + // 17: mEnergy
                "\"SCORE\" INTEGER," + // 18: score
                "\"SHOW_TIME\" TEXT," + // 19: showTime
                "\"SNORE_COUNT\" INTEGER," + // 20: snoreCount
                "\"SNORE_FREQENCY\" INTEGER," + // 21: snoreFreqency
                "\"SNORE_SCORE\" INTEGER," + // 22: snoreScore
                "\"SLEEP_DATA\" INTEGER," + // 23: sleepData
                "\"SLEEP_STATUS\" INTEGER," + // 24: sleepStatus
                "\"SNORE_TOTAL_DURATION\" INTEGER," + // 25: snoreTotalDuration
                "\"TOP_DEABEL\" INTEGER," + // 26: topDeabel
                "\"USER_IS_UPLOAD\" INTEGER," + // 27: userIsUpload
                "\"WAKE_LIMIT\" REAL," + // 28: wakeLimit
                "\"WAKE_SLEEP\" INTEGER," + // 29: wakeSleep
                "\"WAKE_UP\" TEXT," + // 30: wakeUp
                "\"SLEEP_AGE\" INTEGER," + // 31: sleepAge
                "\"SLEEP_MARKS\" TEXT," + // 32: sleepMarks
                "\"SNORE_NUM\" INTEGER," + // 33: snoreNum
                "\"NOISE_NUM\" INTEGER," + // 34: noiseNum
                "\"DREAM_NUM\" INTEGER," + // 35: dreamNum
                "\"TRANSPORT_FLAG\" INTEGER," + // 36: transportFlag
                "\"SLEEP_TYPE\" INTEGER," + // 37: sleepType
                "\"ENVIRONMENT_NOISE\" INTEGER," + // 38: environmentNoise
                "\"TURN_OVER_COUNT\" INTEGER," + // 39: turnOverCount
                "\"RAW_DATA\" TEXT);"); // 40: rawData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL fail; with true the call is
        // a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FriendSleepRecord\"";
        db.execSQL(sql);
    }

    /**
     * Copies every field of the entity into the statement through the greenDAO Database wrapper;
     * parameter slots are 1-based, so a property with index i binds at slot i + 1, e.g. beginTime,
     * index 2, binds at slot 3.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendSleepRecord entity) {
        // The statement is reused across entities; clearing first resets all slots to NULL, so a
        // field skipped below because it is null is written as NULL rather than keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound and thus NULL, which lets SQLite choose the row id on
        // insert; updateKeyAfterInsert then stores that id in the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Integer values unbox and widen to long for bindLong, so any int, negative ones included,
        // is stored exactly.
        Integer avePauseSpan = entity.getAvePauseSpan();
        if (avePauseSpan != null) {
            stmt.bindLong(2, avePauseSpan);
        }
 
        // Strings are bound as given; an empty string is stored as an empty TEXT value, not as
        // NULL.
        String beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindString(3, beginTime);
        }
 
        Integer dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindLong(4, dataType);
        }
 
        Integer deepSleep = entity.getDeepSleep();
        if (deepSleep != null) {
            stmt.bindLong(5, deepSleep);
        }
 
        Integer deviceIsUpload = entity.getDeviceIsUpload();
        if (deviceIsUpload != null) {
            stmt.bindLong(6, deviceIsUpload);
        }
 
        Integer dreamCount = entity.getDreamCount();
        if (dreamCount != null) {
            stmt.bindLong(7, dreamCount);
        }
 
        Integer dreamStatus = entity.getDreamStatus();
        if (dreamStatus != null) {
            stmt.bindLong(8, dreamStatus);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(9, endTime);
        }
 
        // bindDouble receives the float widened to double, a widening that loses nothing.
        Float empetyLimit = entity.getEmpetyLimit();
        if (empetyLimit != null) {
            stmt.bindDouble(10, empetyLimit);
        }
 
        Integer fallinSleep = entity.getFallinSleep();
        if (fallinSleep != null) {
            stmt.bindLong(11, fallinSleep);
        }
 
        Integer isLongest = entity.getIsLongest();
        if (isLongest != null) {
            stmt.bindLong(12, isLongest);
        }
 
        // Booleans become 1 for true and 0 for false, matching the getShort(...) != 0 test in
        // readEntity.
        Boolean isNightLongest = entity.getIsNightLongest();
        if (isNightLongest != null) {
            stmt.bindLong(13, isNightLongest ? 1L: 0L);
        }
 
        Integer lightSleep = entity.getLightSleep();
        if (lightSleep != null) {
            stmt.bindLong(14, lightSleep);
        }
 
        String loginID = entity.getLoginID();
        if (loginID != null) {
            stmt.bindString(15, loginID);
        }
 
        Float lightToDeepLimit = entity.getLightToDeepLimit();
        if (lightToDeepLimit != null) {
            stmt.bindDouble(16, lightToDeepLimit);
        }
 
        Integer maxPauseSpan = entity.getMaxPauseSpan();
        if (maxPauseSpan != null) {
            stmt.bindLong(17, maxPauseSpan);
        }
 
        Float mEnergy = entity.getMEnergy();
        if (mEnergy != null) {
            stmt.bindDouble(18, mEnergy);
        }
 
        // score, index 18, binds at slot 19; every slot in this method is its property index plus
        // one.
        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(19, score);
        }
 
        String showTime = entity.getShowTime();
        if (showTime != null) {
            stmt.bindString(20, showTime);
        }
 
        Integer snoreCount = entity.getSnoreCount();
        if (snoreCount != null) {
            stmt.bindLong(21, snoreCount);
        }
 
        Integer snoreFreqency = entity.getSnoreFreqency();
        if (snoreFreqency != null) {
            stmt.bindLong(22, snoreFreqency);
        }
 
        Integer snoreScore = entity.getSnoreScore();
        if (snoreScore != null) {
            stmt.bindLong(23, snoreScore);
        }
 
        // sleepData is a Long and binds through bindLong with no narrowing.
        Long sleepData = entity.getSleepData();
        if (sleepData != null) {
            stmt.bindLong(24, sleepData);
        }
 
        Integer sleepStatus = entity.getSleepStatus();
        if (sleepStatus != null) {
            stmt.bindLong(25, sleepStatus);
        }
 
        Integer snoreTotalDuration = entity.getSnoreTotalDuration();
        if (snoreTotalDuration != null) {
            stmt.bindLong(26, snoreTotalDuration);
        }
 
        // topDeabel, index 26, binds at slot 27 like the other Integer columns.
        Integer topDeabel = entity.getTopDeabel();
        if (topDeabel != null) {
            stmt.bindLong(27, topDeabel);
        }
 
        Integer userIsUpload = entity.getUserIsUpload();
        if (userIsUpload != null) {
            stmt.bindLong(28, userIsUpload);
        }
 
        Float wakeLimit = entity.getWakeLimit();
        if (wakeLimit != null) {
            stmt.bindDouble(29, wakeLimit);
        }
 
        Integer wakeSleep = entity.getWakeSleep();
        if (wakeSleep != null) {
            stmt.bindLong(30, wakeSleep);
        }
 
        String wakeUp = entity.getWakeUp();
        if (wakeUp != null) {
            stmt.bindString(31, wakeUp);
        }
 
        Integer sleepAge = entity.getSleepAge();
        if (sleepAge != null) {
            stmt.bindLong(32, sleepAge);
        }
 
        String sleepMarks = entity.getSleepMarks();
        if (sleepMarks != null) {
            stmt.bindString(33, sleepMarks);
        }
 
        Integer snoreNum = entity.getSnoreNum();
        if (snoreNum != null) {
            stmt.bindLong(34, snoreNum);
        }
 
        Integer noiseNum = entity.getNoiseNum();
        if (noiseNum != null) {
            stmt.bindLong(35, noiseNum);
        }
 
        Integer dreamNum = entity.getDreamNum();
        if (dreamNum != null) {
            stmt.bindLong(36, dreamNum);
        }
 
        Integer transportFlag = entity.getTransportFlag();
        if (transportFlag != null) {
            stmt.bindLong(37, transportFlag);
        }
 
        Integer sleepType = entity.getSleepType();
        if (sleepType != null) {
            stmt.bindLong(38, sleepType);
        }
 
        Integer environmentNoise = entity.getEnvironmentNoise();
        if (environmentNoise != null) {
            stmt.bindLong(39, environmentNoise);
        }
 
        Integer turnOverCount = entity.getTurnOverCount();
        if (turnOverCount != null) {
            stmt.bindLong(40, turnOverCount);
        }
 
        // Last field, rawData, binds at slot 41, matching the 41 columns created in createTable.
        String rawData = entity.getRawData();
        if (rawData != null) {
            stmt.bindString(41, rawData);
        }
    }

    /**
     * Same slot layout and null handling as the DatabaseStatement overload, but on an Android
     * SQLiteStatement; both overloads must bind the same fields to the same slots, or rows written
     * through one would differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendSleepRecord entity) {
        // Without this reset a null field would keep whatever value the prior entity left bound in
        // its slot.
        stmt.clearBindings();
 
        // A null id stays unbound, so SQLite sees no value for _id and assigns a row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer avePauseSpan = entity.getAvePauseSpan();
        if (avePauseSpan != null) {
            stmt.bindLong(2, avePauseSpan);
        }
 
        String beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindString(3, beginTime);
        }
 
        Integer dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindLong(4, dataType);
        }
 
        Integer deepSleep = entity.getDeepSleep();
        if (deepSleep != null) {
            stmt.bindLong(5, deepSleep);
        }
 
        Integer deviceIsUpload = entity.getDeviceIsUpload();
        if (deviceIsUpload != null) {
            stmt.bindLong(6, deviceIsUpload);
        }
 
        Integer dreamCount = entity.getDreamCount();
        if (dreamCount != null) {
            stmt.bindLong(7, dreamCount);
        }
 
        Integer dreamStatus = entity.getDreamStatus();
        if (dreamStatus != null) {
            stmt.bindLong(8, dreamStatus);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(9, endTime);
        }
 
        Float empetyLimit = entity.getEmpetyLimit();
        if (empetyLimit != null) {
            stmt.bindDouble(10, empetyLimit);
        }
 
        Integer fallinSleep = entity.getFallinSleep();
        if (fallinSleep != null) {
            stmt.bindLong(11, fallinSleep);
        }
 
        Integer isLongest = entity.getIsLongest();
        if (isLongest != null) {
            stmt.bindLong(12, isLongest);
        }
 
        // isNightLongest true binds 1 and false binds 0; null leaves the slot NULL, so the column
        // has three possible states.
        Boolean isNightLongest = entity.getIsNightLongest();
        if (isNightLongest != null) {
            stmt.bindLong(13, isNightLongest ? 1L: 0L);
        }
 
        Integer lightSleep = entity.getLightSleep();
        if (lightSleep != null) {
            stmt.bindLong(14, lightSleep);
        }
 
        String loginID = entity.getLoginID();
        if (loginID != null) {
            stmt.bindString(15, loginID);
        }
 
        Float lightToDeepLimit = entity.getLightToDeepLimit();
        if (lightToDeepLimit != null) {
            stmt.bindDouble(16, lightToDeepLimit);
        }
 
        Integer maxPauseSpan = entity.getMaxPauseSpan();
        if (maxPauseSpan != null) {
            stmt.bindLong(17, maxPauseSpan);
        }
 
        // mEnergy is fetched through getMEnergy and binds as double at slot 18, its index 17 plus
        // one.
        Float mEnergy = entity.getMEnergy();
        if (mEnergy != null) {
            stmt.bindDouble(18, mEnergy);
        }
 
        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(19, score);
        }
 
        String showTime = entity.getShowTime();
        if (showTime != null) {
            stmt.bindString(20, showTime);
        }
 
        Integer snoreCount = entity.getSnoreCount();
        if (snoreCount != null) {
            stmt.bindLong(21, snoreCount);
        }
 
        Integer snoreFreqency = entity.getSnoreFreqency();
        if (snoreFreqency != null) {
            stmt.bindLong(22, snoreFreqency);
        }
 
        Integer snoreScore = entity.getSnoreScore();
        if (snoreScore != null) {
            stmt.bindLong(23, snoreScore);
        }
 
        Long sleepData = entity.getSleepData();
        if (sleepData != null) {
            stmt.bindLong(24, sleepData);
        }
 
        Integer sleepStatus = entity.getSleepStatus();
        if (sleepStatus != null) {
            stmt.bindLong(25, sleepStatus);
        }
 
        Integer snoreTotalDuration = entity.getSnoreTotalDuration();
        if (snoreTotalDuration != null) {
            stmt.bindLong(26, snoreTotalDuration);
        }
 
        Integer topDeabel = entity.getTopDeabel();
        if (topDeabel != null) {
            stmt.bindLong(27, topDeabel);
        }
 
        Integer userIsUpload = entity.getUserIsUpload();
        if (userIsUpload != null) {
            stmt.bindLong(28, userIsUpload);
        }
 
        Float wakeLimit = entity.getWakeLimit();
        if (wakeLimit != null) {
            stmt.bindDouble(29, wakeLimit);
        }
 
        Integer wakeSleep = entity.getWakeSleep();
        if (wakeSleep != null) {
            stmt.bindLong(30, wakeSleep);
        }
 
        String wakeUp = entity.getWakeUp();
        if (wakeUp != null) {
            stmt.bindString(31, wakeUp);
        }
 
        Integer sleepAge = entity.getSleepAge();
        if (sleepAge != null) {
            stmt.bindLong(32, sleepAge);
        }
 
        String sleepMarks = entity.getSleepMarks();
        if (sleepMarks != null) {
            stmt.bindString(33, sleepMarks);
        }
 
        Integer snoreNum = entity.getSnoreNum();
        if (snoreNum != null) {
            stmt.bindLong(34, snoreNum);
        }
 
        Integer noiseNum = entity.getNoiseNum();
        if (noiseNum != null) {
            stmt.bindLong(35, noiseNum);
        }
 
        Integer dreamNum = entity.getDreamNum();
        if (dreamNum != null) {
            stmt.bindLong(36, dreamNum);
        }
 
        Integer transportFlag = entity.getTransportFlag();
        if (transportFlag != null) {
            stmt.bindLong(37, transportFlag);
        }
 
        Integer sleepType = entity.getSleepType();
        if (sleepType != null) {
            stmt.bindLong(38, sleepType);
        }
 
        Integer environmentNoise = entity.getEnvironmentNoise();
        if (environmentNoise != null) {
            stmt.bindLong(39, environmentNoise);
        }
 
        // turnOverCount, index 39, binds at slot 40.
        Integer turnOverCount = entity.getTurnOverCount();
        if (turnOverCount != null) {
            stmt.bindLong(40, turnOverCount);
        }
 
        // rawData closes the list at slot 41.
        String rawData = entity.getRawData();
        if (rawData != null) {
            stmt.bindString(41, rawData);
        }
    }

    /**
     * Reads the primary key from the column at offset, the first column of this entity's block;
     * the isNull check keeps a NULL key as null rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the 41 columns starting at offset; offset is nonzero when this
     * table's columns follow others in a row, e.g. with offset 5 the id comes from column 5 and
     * rawData from column 45.
     */
    @Override
    public FriendSleepRecord readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the property indices 0 to 40; each NULL column becomes a
        // null argument, and each other column is read with the getter matching its boxed type.
        FriendSleepRecord entity = new FriendSleepRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // avePauseSpan
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // beginTime
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // dataType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // deepSleep
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // deviceIsUpload
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dreamCount
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dreamStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // endTime
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // empetyLimit
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // fallinSleep
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // isLongest
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isNightLongest
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // lightSleep
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // loginID
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // lightToDeepLimit
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // maxPauseSpan
            cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // mEnergy
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // score
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // showTime
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // snoreCount
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // snoreFreqency
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // snoreScore
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // sleepData
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // sleepStatus
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // snoreTotalDuration
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // topDeabel
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // userIsUpload
            cursor.isNull(offset + 28) ? null : cursor.getFloat(offset + 28), // wakeLimit
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // wakeSleep
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // wakeUp
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // sleepAge
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // sleepMarks
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // snoreNum
            cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // noiseNum
            cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // dreamNum
            cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36), // transportFlag
            cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // sleepType
            cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38), // environmentNoise
            cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39), // turnOverCount
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40) // rawData
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the same 41 columns; NULL columns set
     * fields back to null rather than leaving their old values.
     */
    @Override
    public void readEntity(Cursor cursor, FriendSleepRecord entity, int offset) {
        // The id is refreshed too, so after this call the entity carries whatever key the row
        // holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAvePauseSpan(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setBeginTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDataType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDeepSleep(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDeviceIsUpload(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDreamCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDreamStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setEndTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // getFloat narrows the stored REAL to float; a value first written from a Float comes back
        // unchanged.
        entity.setEmpetyLimit(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setFallinSleep(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIsLongest(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false, and NULL gives
        // null.
        entity.setIsNightLongest(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setLightSleep(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setLoginID(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLightToDeepLimit(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setMaxPauseSpan(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setMEnergy(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        entity.setScore(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setShowTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSnoreCount(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setSnoreFreqency(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setSnoreScore(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        // sleepData uses getLong, matching its Long type and the bindLong used on write.
        entity.setSleepData(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setSleepStatus(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setSnoreTotalDuration(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setTopDeabel(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setUserIsUpload(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setWakeLimit(cursor.isNull(offset + 28) ? null : cursor.getFloat(offset + 28));
        entity.setWakeSleep(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setWakeUp(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setSleepAge(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setSleepMarks(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setSnoreNum(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setNoiseNum(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        entity.setDreamNum(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        entity.setTransportFlag(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
        entity.setSleepType(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        entity.setEnvironmentNoise(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setTurnOverCount(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
        // rawData at offset + 40 is the last column of the block this entity reads.
        entity.setRawData(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
     }
    
    /**
     * Called after an insert with SQLite's row id; since _id is an INTEGER PRIMARY KEY the row id
     * is the key, so it is written into the entity and returned boxed, e.g. rowId 12 sets id to 12
     * and returns 12.
     */
    @Override
    protected final Long updateKeyAfterInsert(FriendSleepRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's id, or null for a null entity instead of throwing; an entity not yet
     * inserted, whose id is still null, also yields null.
     */
    @Override
    public Long getKey(FriendSleepRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once an id is set, by the caller or by updateKeyAfterInsert; the entity is dereferenced
     * without a null check, so a null argument throws NullPointerException.
     */
    @Override
    public boolean hasKey(FriendSleepRecord entity) {
        return entity.getId() != null;
    }

    /**
     * Reports to AbstractDao that entities of this type are updateable; the answer is constant, so
     * no per-entity check applies.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
