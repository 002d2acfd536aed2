/*
 * Stores SleepRecord entities in the SQLite table SleepRecord through greenDAO's AbstractDao,
 * which calls the hooks here to bind an entity into a statement, to build or refill one from a
 * cursor row, and to read or set its key. Each column's ordinal in Properties is its cursor offset
 * in readKey and in both readEntity methods, and ordinal plus one is its parameter index in both
 * bindValues methods. These places and the column order in createTable must therefore change
 * together. After an insert, updateKeyAfterInsert writes the new row id into the entity's id. Null
 * wrapper fields stay unbound and read back as null, and userAge alone is NOT NULL.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.SleepRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "SleepRecord".
*/
public class SleepRecordDao extends AbstractDao<SleepRecord, Long> {

    /**
     * Table name the base class works with. createTable and dropTable each spell the same name in
     * their own quoted literal, so renaming the table means changing all three strings together.
     */
    public static final String TABLENAME = "SleepRecord";

    /**
     * Properties of entity SleepRecord and their column names.
     */
    public static class Properties {
        /**
         * Key property: ordinal 0, primary-key flag true, column _id. Its type is the wrapper
         * Long, so a new entity can carry no key. In that case bindValues leaves parameter 1
         * unbound, and because the column is declared INTEGER PRIMARY KEY, SQLite picks the row id
         * itself. updateKeyAfterInsert then copies that id back into the entity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The arguments are ordinal, Java type, entity property name, primary-key flag and column
         * name. The ordinal drives every index in this DAO: AvePauseSpan has ordinal 1, so it is
         * read at cursor offset + 1 and bound at parameter index 2. Inserting a new property
         * anywhere but the end would shift every later ordinal and every hard-coded index that
         * follows it.
         */
        public final static Property AvePauseSpan = new Property(1, Integer.class, "avePauseSpan", false, "AVE_PAUSE_SPAN");
        /**
         * BeginTime, EndTime, ShowTime, WakeUp and ClickBeginTime are Strings in TEXT columns. Any
         * SQL ordering or range test on them is text comparison, not numeric; for example, "9"
         * sorts after "10".
         */
        public final static Property BeginTime = new Property(2, String.class, "beginTime", false, "BEGIN_TIME");
        public final static Property DataType = new Property(3, Integer.class, "dataType", false, "DATA_TYPE");
        public final static Property DeepSleep = new Property(4, Integer.class, "deepSleep", false, "DEEP_SLEEP");
        /**
         * DeviceIsUpload is typed Integer, not Boolean, so it is stored and read as a plain
         * integer with no 1/0 conversion. UserIsUpload, TransportFlag and TransportReportFlag work
         * the same way, whereas IsFeedback and CareInfoUpload are Boolean and go through the 1/0
         * mapping.
         */
        public final static Property DeviceIsUpload = new Property(5, Integer.class, "deviceIsUpload", false, "DEVICE_IS_UPLOAD");
        public final static Property DreamCount = new Property(6, Integer.class, "dreamCount", false, "DREAM_COUNT");
        public final static Property DreamStatus = new Property(7, Integer.class, "dreamStatus", false, "DREAM_STATUS");
        public final static Property EndTime = new Property(8, String.class, "endTime", false, "END_TIME");
        /**
         * Float properties map to REAL columns. They are written with bindDouble, which widens the
         * float, and read back with getFloat, which narrows it again. For example, 0.1f binds as
         * 0.10000000149011612 and reads back as 0.1f, so a raw SQL comparison of this column with
         * the literal 0.1 does not match exactly.
         */
        public final static Property EmpetyLimit = new Property(9, Float.class, "empetyLimit", false, "EMPETY_LIMIT");
        public final static Property FallinSleep = new Property(10, Integer.class, "fallinSleep", false, "FALLIN_SLEEP");
        /**
         * IsLongest is an Integer, while the neighbouring IsNightLongest and IsNoonLongest are
         * Boolean. All three become INTEGER columns, but only the Boolean ones pass through the
         * 1/0 conversion in bindValues and the != 0 test in readEntity. IS_LONGEST keeps whatever
         * integer the entity held.
         */
        public final static Property IsLongest = new Property(11, Integer.class, "isLongest", false, "IS_LONGEST");
        /**
         * Boolean property stored in an INTEGER column: true is bound as 1 and false as 0. On
         * read, any non-zero value becomes true, so a row written by other SQL with 2 in this
         * column still loads as true.
         */
        public final static Property IsNightLongest = new Property(12, Boolean.class, "isNightLongest", false, "IS_NIGHT_LONGEST");
        public final static Property IsNoonLongest = new Property(13, Boolean.class, "isNoonLongest", false, "IS_NOON_LONGEST");
        public final static Property LightSleep = new Property(14, Integer.class, "lightSleep", false, "LIGHT_SLEEP");
        /**
         * String properties map to TEXT columns and are bound with bindString only when non-null.
         * A null field is stored as SQL NULL and comes back as null, not as any string value.
         */
        public final static Property LoginID = new Property(15, String.class, "loginID", false, "LOGIN_ID");
        public final static Property LightToDeepLimit = new Property(16, Float.class, "lightToDeepLimit", false, "LIGHT_TO_DEEP_LIMIT");
        public final static Property MaxPauseSpan = new Property(17, Integer.class, "maxPauseSpan", false, "MAX_PAUSE_SPAN");
        public final static Property SnorePersent = new Property(18, Integer.class, "snorePersent", false, "SNORE_PERSENT");
        public final static Property SnorePauseTotalTime = new Property(19, Integer.class, "snorePauseTotalTime", false, "SNORE_PAUSE_TOTAL_TIME");
        public final static Property SnorePauseCount = new Property(20, Integer.class, "snorePauseCount", false, "SNORE_PAUSE_COUNT");
        /**
         * Property name mEnergy, column M_ENERGY. The entity accessors are getMEnergy and
         * setMEnergy, which is the spelling that bindValues and readEntity call.
         */
        public final static Property MEnergy = new Property(21, Float.class, "mEnergy", false, "M_ENERGY");
        public final static Property Score = new Property(22, Integer.class, "score", false, "SCORE");
        public final static Property ShowTime = new Property(23, String.class, "showTime", false, "SHOW_TIME");
        public final static Property SnoreCount = new Property(24, Integer.class, "snoreCount", false, "SNORE_COUNT");
        public final static Property SnoreFreqency = new Property(25, Integer.class, "snoreFreqency", false, "SNORE_FREQENCY");
        public final static Property SnoreScore = new Property(26, Integer.class, "snoreScore", false, "SNORE_SCORE");
        /**
         * Long property in an INTEGER column, read with getLong, so the full 64-bit range
         * round-trips. The Integer properties are read with getInt, so only values that fit in 32
         * bits come back unchanged; that holds for anything this DAO itself binds from an Integer.
         */
        public final static Property SleepData = new Property(27, Long.class, "sleepData", false, "SLEEP_DATA");
        public final static Property SleepStatus = new Property(28, Integer.class, "sleepStatus", false, "SLEEP_STATUS");
        public final static Property SnoreTotalDuration = new Property(29, Integer.class, "snoreTotalDuration", false, "SNORE_TOTAL_DURATION");
        public final static Property SnorePureTotalTime = new Property(30, Integer.class, "snorePureTotalTime", false, "SNORE_PURE_TOTAL_TIME");
        public final static Property TopDeabel = new Property(31, Integer.class, "topDeabel", false, "TOP_DEABEL");
        public final static Property UserIsUpload = new Property(32, Integer.class, "userIsUpload", false, "USER_IS_UPLOAD");
        public final static Property WakeLimit = new Property(33, Float.class, "wakeLimit", false, "WAKE_LIMIT");
        public final static Property WakeSleep = new Property(34, Integer.class, "wakeSleep", false, "WAKE_SLEEP");
        public final static Property WakeUp = new Property(35, String.class, "wakeUp", false, "WAKE_UP");
        public final static Property SleepAge = new Property(36, Integer.class, "sleepAge", false, "SLEEP_AGE");
        public final static Property SleepMarks = new Property(37, String.class, "sleepMarks", false, "SLEEP_MARKS");
        public final static Property SnoreNum = new Property(38, Integer.class, "snoreNum", false, "SNORE_NUM");
        public final static Property NoiseNum = new Property(39, Integer.class, "noiseNum", false, "NOISE_NUM");
        public final static Property DreamNum = new Property(40, Integer.class, "dreamNum", false, "DREAM_NUM");
        public final static Property TransportFlag = new Property(41, Integer.class, "transportFlag", false, "TRANSPORT_FLAG");
        public final static Property TransportReportFlag = new Property(42, Integer.class, "transportReportFlag", false, "TRANSPORT_REPORT_FLAG");
        public final static Property SleepType = new Property(43, Integer.class, "sleepType", false, "SLEEP_TYPE");
        public final static Property EnvironmentNoise = new Property(44, Integer.class, "environmentNoise", false, "ENVIRONMENT_NOISE");
        public final static Property TurnOverCount = new Property(45, Integer.class, "turnOverCount", false, "TURN_OVER_COUNT");
        public final static Property NotDetected = new Property(46, Integer.class, "notDetected", false, "NOT_DETECTED");
        public final static Property RawData = new Property(47, String.class, "rawData", false, "RAW_DATA");
        public final static Property StopAlarm = new Property(48, Integer.class, "stopAlarm", false, "STOP_ALARM");
        /**
         * The column name UNIQUE is an SQL keyword. createTable declares it in double quotes so
         * SQLite accepts it as an identifier, and any hand-written SQL that names this column
         * needs the same quoting.
         */
        public final static Property Unique = new Property(49, String.class, "unique", false, "UNIQUE");
        public final static Property Region = new Property(50, String.class, "region", false, "REGION");
        public final static Property Zone = new Property(51, String.class, "zone", false, "ZONE");
        public final static Property Version = new Property(52, String.class, "version", false, "VERSION");
        /**
         * The underscore in the property name wake_list carries into the accessor names
         * getWake_list and setWake_list. The column is WAKE_LIST with a single underscore.
         */
        public final static Property Wake_list = new Property(53, String.class, "wake_list", false, "WAKE_LIST");
        /**
         * EXPLAIN is also an SQL keyword, so the same quoting rule applies as for UNIQUE. The
         * property is Boolean and is therefore stored as 1 or 0.
         */
        public final static Property Explain = new Property(54, Boolean.class, "explain", false, "EXPLAIN");
        public final static Property ExplainResult = new Property(55, String.class, "explainResult", false, "EXPLAIN_RESULT");
        public final static Property IsFeedback = new Property(56, Boolean.class, "isFeedback", false, "IS_FEEDBACK");
        /**
         * CareInfoUpload is Boolean and gets the 1/0 mapping. SQL that selects rows where it is
         * true must compare the column with the integer 1.
         */
        public final static Property CareInfoUpload = new Property(57, Boolean.class, "careInfoUpload", false, "CARE_INFO_UPLOAD");
        public final static Property ClickBeginTime = new Property(58, String.class, "clickBeginTime", false, "CLICK_BEGIN_TIME");
        /**
         * The column name I_DEEP_SCALE__SCORE has a double underscore where the property name
         * iDeepScale_Score has one. The five score properties after it follow the same pattern, so
         * code that names these columns should use these constants rather than retyping the column
         * text.
         */
        public final static Property IDeepScale_Score = new Property(59, Integer.class, "iDeepScale_Score", false, "I_DEEP_SCALE__SCORE");
        public final static Property ISleepDuration_Score = new Property(60, Integer.class, "iSleepDuration_Score", false, "I_SLEEP_DURATION__SCORE");
        public final static Property IFallSleepTime_Score = new Property(61, Integer.class, "iFallSleepTime_Score", false, "I_FALL_SLEEP_TIME__SCORE");
        public final static Property IFallSleepDuration_Score = new Property(62, Integer.class, "iFallSleepDuration_Score", false, "I_FALL_SLEEP_DURATION__SCORE");
        public final static Property IWake_Score = new Property(63, Integer.class, "iWake_Score", false, "I_WAKE__SCORE");
        public final static Property IGetupStable_Score = new Property(64, Integer.class, "iGetupStable_Score", false, "I_GETUP_STABLE__SCORE");
        public final static Property IWakeUpCount = new Property(65, Integer.class, "iWakeUpCount", false, "I_WAKE_UP_COUNT");
        /**
         * The String properties ending in Ex are TEXT columns. This DAO stores their text exactly
         * as the entity holds it and applies no parsing, length limit or format check.
         */
        public final static Property SnoreDataEx = new Property(66, String.class, "snoreDataEx", false, "SNORE_DATA_EX");
        public final static Property NoiseDataEx = new Property(67, String.class, "noiseDataEx", false, "NOISE_DATA_EX");
        public final static Property PhysicalDataEx = new Property(68, String.class, "physicalDataEx", false, "PHYSICAL_DATA_EX");
        public final static Property SleepDurationEx = new Property(69, String.class, "sleepDurationEx", false, "SLEEP_DURATION_EX");
        public final static Property SleepEnterEx = new Property(70, String.class, "sleepEnterEx", false, "SLEEP_ENTER_EX");
        public final static Property SleepDeepEx = new Property(71, String.class, "sleepDeepEx", false, "SLEEP_DEEP_EX");
        public final static Property SleepDeepProportionEx = new Property(72, String.class, "sleepDeepProportionEx", false, "SLEEP_DEEP_PROPORTION_EX");
        public final static Property SleepMemberEx = new Property(73, String.class, "sleepMemberEx", false, "SLEEP_MEMBER_EX");
        public final static Property BackgroundVolume = new Property(74, Integer.class, "backgroundVolume", false, "BACKGROUND_VOLUME");
        public final static Property LightSnoreFrequency = new Property(75, Integer.class, "lightSnoreFrequency", false, "LIGHT_SNORE_FREQUENCY");
        public final static Property LightSnoreDb = new Property(76, Integer.class, "lightSnoreDb", false, "LIGHT_SNORE_DB");
        public final static Property DeepSnoreFrequency = new Property(77, Integer.class, "deepSnoreFrequency", false, "DEEP_SNORE_FREQUENCY");
        public final static Property DeepSnoreDb = new Property(78, Integer.class, "deepSnoreDb", false, "DEEP_SNORE_DB");
        public final static Property BodyMoveCount = new Property(79, Integer.class, "bodyMoveCount", false, "BODY_MOVE_COUNT");
        public final static Property SnoreBodyMoveCount = new Property(80, Integer.class, "snoreBodyMoveCount", false, "SNORE_BODY_MOVE_COUNT");
        public final static Property DreamtalkMoveCount = new Property(81, Integer.class, "dreamtalkMoveCount", false, "DREAMTALK_MOVE_COUNT");
        public final static Property NoiseMoveCount = new Property(82, Integer.class, "noiseMoveCount", false, "NOISE_MOVE_COUNT");
        public final static Property SpecialNoiseCount = new Property(83, Integer.class, "specialNoiseCount", false, "SPECIAL_NOISE_COUNT");
        public final static Property FallSleepDurationDataEx = new Property(84, String.class, "fallSleepDurationDataEx", false, "FALL_SLEEP_DURATION_DATA_EX");
        public final static Property DeepSleepPercentDataEx = new Property(85, String.class, "deepSleepPercentDataEx", false, "DEEP_SLEEP_PERCENT_DATA_EX");
        public final static Property SleepDurationDataEx = new Property(86, String.class, "sleepDurationDataEx", false, "SLEEP_DURATION_DATA_EX");
        /**
         * The only property typed with a primitive, long.class, and the only column declared NOT
         * NULL. Because the field cannot be null, both bindValues methods bind it unconditionally
         * at index 88, and both readEntity methods call getLong at offset + 87 with no isNull
         * test. The table itself rejects NULL in this column.
         */
        public final static Property UserAge = new Property(87, long.class, "userAge", false, "USER_AGE");
        public final static Property SleepLevelEx = new Property(88, Integer.class, "sleepLevelEx", false, "SLEEP_LEVEL_EX");
        public final static Property SleepDescEx = new Property(89, String.class, "sleepDescEx", false, "SLEEP_DESC_EX");
        /**
         * Ordinal 90 is the last value passed to the SleepRecord constructor in the first
         * readEntity. Every property from ordinal 91 onward is filled by setter calls after
         * construction, so adding a column means adding a setter call there, not a constructor
         * argument.
         */
        public final static Property MoreRecords = new Property(90, String.class, "moreRecords", false, "MORE_RECORDS");
        /**
         * S2liteStart and S2liteEnd are Long and read with getLong, like SleepData. They are the
         * first properties that readEntity loads through setters instead of the constructor.
         */
        public final static Property S2liteStart = new Property(91, Long.class, "s2liteStart", false, "S2LITE_START");
        public final static Property S2liteEnd = new Property(92, Long.class, "s2liteEnd", false, "S2LITE_END");
        public final static Property Empty = new Property(93, Integer.class, "empty", false, "EMPTY");
        public final static Property BackgroundNoiseDataEx = new Property(94, String.class, "backgroundNoiseDataEx", false, "BACKGROUND_NOISE_DATA_EX");
        public final static Property SleepDurationStatus = new Property(95, Integer.class, "sleepDurationStatus", false, "SLEEP_DURATION_STATUS");
        public final static Property FallSleepDurationStatus = new Property(96, Integer.class, "fallSleepDurationStatus", false, "FALL_SLEEP_DURATION_STATUS");
        public final static Property DeepSleepRatioStatus = new Property(97, Integer.class, "deepSleepRatioStatus", false, "DEEP_SLEEP_RATIO_STATUS");
        public final static Property SleepScoreEx = new Property(98, Integer.class, "sleepScoreEx", false, "SLEEP_SCORE_EX");
        public final static Property SleepHabit = new Property(99, String.class, "sleepHabit", false, "SLEEP_HABIT");
        public final static Property SleepHabitDays = new Property(100, Integer.class, "sleepHabitDays", false, "SLEEP_HABIT_DAYS");
        public final static Property PreSleepState = new Property(101, String.class, "preSleepState", false, "PRE_SLEEP_STATE");
        public final static Property PostSleepState = new Property(102, String.class, "postSleepState", false, "POST_SLEEP_STATE");
        /**
         * The property name is ahi, but the entity accessors are getAHI and setAHI; OsaNumber
         * likewise uses getOSANumber and setOSANumber. A search for the property name alone will
         * not find the call sites in bindValues and readEntity.
         */
        public final static Property Ahi = new Property(103, Float.class, "ahi", false, "AHI");
        public final static Property SleepRank = new Property(104, String.class, "sleepRank", false, "SLEEP_RANK");
        public final static Property OsaNumber = new Property(105, Integer.class, "osaNumber", false, "OSA_NUMBER");
        public final static Property TotalOSADuration = new Property(106, Integer.class, "totalOSADuration", false, "TOTAL_OSA_DURATION");
        public final static Property MaxOSADuration = new Property(107, Integer.class, "maxOSADuration", false, "MAX_OSA_DURATION");
        /**
         * MaxOSATimestamp is Long and read with getLong, so values above 2147483647 are kept
         * without truncation. The Integer duration columns around it are read with getInt.
         */
        public final static Property MaxOSATimestamp = new Property(108, Long.class, "maxOSATimestamp", false, "MAX_OSA_TIMESTAMP");
        public final static Property AvgOSADuration = new Property(109, Integer.class, "avgOSADuration", false, "AVG_OSA_DURATION");
        public final static Property SnoreAvgMaxVolume = new Property(110, Integer.class, "snoreAvgMaxVolume", false, "SNORE_AVG_MAX_VOLUME");
        public final static Property ContinousSnoreInfo = new Property(111, String.class, "continousSnoreInfo", false, "CONTINOUS_SNORE_INFO");
        public final static Property OtherVoiceCount = new Property(112, Integer.class, "otherVoiceCount", false, "OTHER_VOICE_COUNT");
        public final static Property RemDuration = new Property(113, Integer.class, "remDuration", false, "REM_DURATION");
        public final static Property PoseList = new Property(114, String.class, "poseList", false, "POSE_LIST");
        public final static Property TotalDreamTalkDuration = new Property(115, Integer.class, "totalDreamTalkDuration", false, "TOTAL_DREAM_TALK_DURATION");
        public final static Property WholeSnoreInfo = new Property(116, String.class, "wholeSnoreInfo", false, "WHOLE_SNORE_INFO");
        public final static Property WholeSnoreFrenquency = new Property(117, Integer.class, "wholeSnoreFrenquency", false, "WHOLE_SNORE_FRENQUENCY");
        /**
         * ObstructiveRatio, TotalSnoreEnergyIndex and SnoreTimeIndex are Float in REAL columns.
         * They share the widen-on-write, narrow-on-read path of every Float property in this DAO.
         */
        public final static Property ObstructiveRatio = new Property(118, Float.class, "obstructiveRatio", false, "OBSTRUCTIVE_RATIO");
        public final static Property TotalSnoreEnergyIndex = new Property(119, Float.class, "totalSnoreEnergyIndex", false, "TOTAL_SNORE_ENERGY_INDEX");
        public final static Property SnoreTimeIndex = new Property(120, Float.class, "snoreTimeIndex", false, "SNORE_TIME_INDEX");
        public final static Property ObstructiveInfo = new Property(121, String.class, "obstructiveInfo", false, "OBSTRUCTIVE_INFO");
        public final static Property LastWakeDuration = new Property(122, Integer.class, "lastWakeDuration", false, "LAST_WAKE_DURATION");
        public final static Property WakeThreadHold = new Property(123, Float.class, "wakeThreadHold", false, "WAKE_THREAD_HOLD");
        /**
         * Last property, ordinal 124, so the table has 125 columns. Cursor offsets run from offset
         * + 0 to offset + 124, and bind indexes run from 1 to 125. A new column would go after
         * this one with ordinal 125 and bind index 126.
         */
        public final static Property LightThreadHold = new Property(124, Float.class, "lightThreadHold", false, "LIGHT_THREAD_HOLD");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no session passed to the base class.
     */
    public SleepRecordDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO and passes the owning DaoSession to AbstractDao along with the config.
     */
    public SleepRecordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "SleepRecord"
        // (...), which does nothing when the table already exists. With false it is a plain CREATE
        // TABLE, which fails with an SQL error if the table exists. The trailing space in the
        // fragment keeps it apart from the quoted table name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must equal the Properties ordinals shown in the trailing comments. _id
        // INTEGER PRIMARY KEY makes the key an alias of the SQLite row id. Boolean columns are
        // INTEGER and Float columns are REAL. USER_AGE is the only NOT NULL column; every other
        // column accepts NULL, which is what an unbound parameter writes.
        db.execSQL("CREATE TABLE " + constraint + "\"SleepRecord\" (" +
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
                "\"IS_NOON_LONGEST\" INTEGER," + // 13: isNoonLongest
                "\"LIGHT_SLEEP\" INTEGER," + // 14: lightSleep
                "\"LOGIN_ID\" TEXT," + // 15: loginID
                "\"LIGHT_TO_DEEP_LIMIT\" REAL," + // 16: lightToDeepLimit
                "\"MAX_PAUSE_SPAN\" INTEGER," + // 17: maxPauseSpan
                "\"SNORE_PERSENT\" INTEGER," + // 18: snorePersent
                "\"SNORE_PAUSE_TOTAL_TIME\" INTEGER," + // 19: snorePauseTotalTime
                "\"SNORE_PAUSE_COUNT\" INTEGER," + // 20: snorePauseCount
                "\"M_ENERGY\" REAL," + // 21: mEnergy
                "\"SCORE\" INTEGER," + // 22: score
                "\"SHOW_TIME\" TEXT," + // 23: showTime
                "\"SNORE_COUNT\" INTEGER," + // 24: snoreCount
                "\"SNORE_FREQENCY\" INTEGER," + // 25: snoreFreqency
                "\"SNORE_SCORE\" INTEGER," + // 26: snoreScore
                "\"SLEEP_DATA\" INTEGER," + // 27: sleepData
                "\"SLEEP_STATUS\" INTEGER," + // 28: sleepStatus
                "\"SNORE_TOTAL_DURATION\" INTEGER," + // 29: snoreTotalDuration
                "\"SNORE_PURE_TOTAL_TIME\" INTEGER," + // 30: snorePureTotalTime
                "\"TOP_DEABEL\" INTEGER," + // 31: topDeabel
                "\"USER_IS_UPLOAD\" INTEGER," + // 32: userIsUpload
                "\"WAKE_LIMIT\" REAL," + // 33: wakeLimit
                "\"WAKE_SLEEP\" INTEGER," + // 34: wakeSleep
                "\"WAKE_UP\" TEXT," + // 35: wakeUp
                "\"SLEEP_AGE\" INTEGER," + // 36: sleepAge
                "\"SLEEP_MARKS\" TEXT," + // 37: sleepMarks
                "\"SNORE_NUM\" INTEGER," + // 38: snoreNum
                "\"NOISE_NUM\" INTEGER," + // 39: noiseNum
                "\"DREAM_NUM\" INTEGER," + // 40: dreamNum
                "\"TRANSPORT_FLAG\" INTEGER," + // 41: transportFlag
                "\"TRANSPORT_REPORT_FLAG\" INTEGER," + // 42: transportReportFlag
                "\"SLEEP_TYPE\" INTEGER," + // 43: sleepType
                "\"ENVIRONMENT_NOISE\" INTEGER," + // 44: environmentNoise
                "\"TURN_OVER_COUNT\" INTEGER," + // 45: turnOverCount
                "\"NOT_DETECTED\" INTEGER," + // 46: notDetected
                "\"RAW_DATA\" TEXT," + // 47: rawData
                "\"STOP_ALARM\" INTEGER," + // 48: stopAlarm
                "\"UNIQUE\" TEXT," + // 49: unique
                "\"REGION\" TEXT," + // 50: region
                "\"ZONE\" TEXT," + // 51: zone
                "\"VERSION\" TEXT," + // 52: version
                "\"WAKE_LIST\" TEXT," + // 53: wake_list
                "\"EXPLAIN\" INTEGER," + // 54: explain
                "\"EXPLAIN_RESULT\" TEXT," + // 55: explainResult
                "\"IS_FEEDBACK\" INTEGER," + // 56: isFeedback
                "\"CARE_INFO_UPLOAD\" INTEGER," + // 57: careInfoUpload
                "\"CLICK_BEGIN_TIME\" TEXT," + // 58: clickBeginTime
                "\"I_DEEP_SCALE__SCORE\" INTEGER," + // 59: iDeepScale_Score
                "\"I_SLEEP_DURATION__SCORE\" INTEGER," + // 60: iSleepDuration_Score
                "\"I_FALL_SLEEP_TIME__SCORE\" INTEGER," + // 61: iFallSleepTime_Score
                "\"I_FALL_SLEEP_DURATION__SCORE\" INTEGER," + // 62: iFallSleepDuration_Score
                "\"I_WAKE__SCORE\" INTEGER," + // 63: iWake_Score
                "\"I_GETUP_STABLE__SCORE\" INTEGER," + // 64: iGetupStable_Score
                "\"I_WAKE_UP_COUNT\" INTEGER," + // 65: iWakeUpCount
                "\"SNORE_DATA_EX\" TEXT," + // 66: snoreDataEx
                "\"NOISE_DATA_EX\" TEXT," + // 67: noiseDataEx
                "\"PHYSICAL_DATA_EX\" TEXT," + // 68: physicalDataEx
                "\"SLEEP_DURATION_EX\" TEXT," + // 69: sleepDurationEx
                "\"SLEEP_ENTER_EX\" TEXT," + // 70: sleepEnterEx
                "\"SLEEP_DEEP_EX\" TEXT," + // 71: sleepDeepEx
                "\"SLEEP_DEEP_PROPORTION_EX\" TEXT," + // 72: sleepDeepProportionEx
                "\"SLEEP_MEMBER_EX\" TEXT," + // 73: sleepMemberEx
                "\"BACKGROUND_VOLUME\" INTEGER," + // 74: backgroundVolume
                "\"LIGHT_SNORE_FREQUENCY\" INTEGER," + // 75: lightSnoreFrequency
                "\"LIGHT_SNORE_DB\" INTEGER," + // 76: lightSnoreDb
                "\"DEEP_SNORE_FREQUENCY\" INTEGER," + // 77: deepSnoreFrequency
                "\"DEEP_SNORE_DB\" INTEGER," + // 78: deepSnoreDb
                "\"BODY_MOVE_COUNT\" INTEGER," + // 79: bodyMoveCount
                "\"SNORE_BODY_MOVE_COUNT\" INTEGER," + // 80: snoreBodyMoveCount
                "\"DREAMTALK_MOVE_COUNT\" INTEGER," + // 81: dreamtalkMoveCount
                "\"NOISE_MOVE_COUNT\" INTEGER," + // 82: noiseMoveCount
                "\"SPECIAL_NOISE_COUNT\" INTEGER," + // 83: specialNoiseCount
                "\"FALL_SLEEP_DURATION_DATA_EX\" TEXT," + // 84: fallSleepDurationDataEx
                "\"DEEP_SLEEP_PERCENT_DATA_EX\" TEXT," + // 85: deepSleepPercentDataEx
                "\"SLEEP_DURATION_DATA_EX\" TEXT," + // 86: sleepDurationDataEx
                "\"USER_AGE\" INTEGER NOT NULL," + // 87: userAge
                "\"SLEEP_LEVEL_EX\" INTEGER," + // 88: sleepLevelEx
                "\"SLEEP_DESC_EX\" TEXT," + // 89: sleepDescEx
                "\"MORE_RECORDS\" TEXT," + // 90: moreRecords
                "\"S2LITE_START\" INTEGER," + // 91: s2liteStart
                "\"S2LITE_END\" INTEGER," + // 92: s2liteEnd
                "\"EMPTY\" INTEGER," + // 93: empty
                "\"BACKGROUND_NOISE_DATA_EX\" TEXT," + // 94: backgroundNoiseDataEx
                "\"SLEEP_DURATION_STATUS\" INTEGER," + // 95: sleepDurationStatus
                "\"FALL_SLEEP_DURATION_STATUS\" INTEGER," + // 96: fallSleepDurationStatus
                "\"DEEP_SLEEP_RATIO_STATUS\" INTEGER," + // 97: deepSleepRatioStatus
                "\"SLEEP_SCORE_EX\" INTEGER," + // 98: sleepScoreEx
                "\"SLEEP_HABIT\" TEXT," + // 99: sleepHabit
                "\"SLEEP_HABIT_DAYS\" INTEGER," + // 100: sleepHabitDays
                "\"PRE_SLEEP_STATE\" TEXT," + // 101: preSleepState
                "\"POST_SLEEP_STATE\" TEXT," + // 102: postSleepState
                "\"AHI\" REAL," + // 103: ahi
                "\"SLEEP_RANK\" TEXT," + // 104: sleepRank
                "\"OSA_NUMBER\" INTEGER," + // 105: osaNumber
                "\"TOTAL_OSA_DURATION\" INTEGER," + // 106: totalOSADuration
                "\"MAX_OSA_DURATION\" INTEGER," + // 107: maxOSADuration
                "\"MAX_OSA_TIMESTAMP\" INTEGER," + // 108: maxOSATimestamp
                "\"AVG_OSA_DURATION\" INTEGER," + // 109: avgOSADuration
                "\"SNORE_AVG_MAX_VOLUME\" INTEGER," + // 110: snoreAvgMaxVolume
                "\"CONTINOUS_SNORE_INFO\" TEXT," + // 111: continousSnoreInfo
                "\"OTHER_VOICE_COUNT\" INTEGER," + // 112: otherVoiceCount
                "\"REM_DURATION\" INTEGER," + // 113: remDuration
                "\"POSE_LIST\" TEXT," + // 114: poseList
                "\"TOTAL_DREAM_TALK_DURATION\" INTEGER," + // 115: totalDreamTalkDuration
                "\"WHOLE_SNORE_INFO\" TEXT," + // 116: wholeSnoreInfo
                "\"WHOLE_SNORE_FRENQUENCY\" INTEGER," + // 117: wholeSnoreFrenquency
                "\"OBSTRUCTIVE_RATIO\" REAL," + // 118: obstructiveRatio
                "\"TOTAL_SNORE_ENERGY_INDEX\" REAL," + // 119: totalSnoreEnergyIndex
                "\"SNORE_TIME_INDEX\" REAL," + // 120: snoreTimeIndex
                "\"OBSTRUCTIVE_INFO\" TEXT," + // 121: obstructiveInfo
                "\"LAST_WAKE_DURATION\" INTEGER," + // 122: lastWakeDuration
                "\"WAKE_THREAD_HOLD\" REAL," + // 123: wakeThreadHold
                "\"LIGHT_THREAD_HOLD\" REAL);"); // 124: lightThreadHold
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true the SQL is DROP TABLE IF EXISTS "SleepRecord", which does nothing
        // when the table is missing. With false it is DROP TABLE "SleepRecord", which errors when
        // the table is absent. Dropping removes every stored SleepRecord row along with the table
        // definition.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SleepRecord\"";
        db.execSQL(sql);
    }

    /**
     * Copies an entity into a prepared insert or update statement through greenDAO's
     * DatabaseStatement wrapper. Each field is fetched once through its getter and, when non-null,
     * bound at its ordinal plus one, because statement parameters count from 1 while ordinals
     * count from 0. The indexes assume the statement lists its columns in ordinal order.
     */
    @Override
    protected  final void bindValues(DatabaseStatement stmt, SleepRecord entity) {
        // Clears every parameter first. Bindings on a prepared statement persist between
        // executions, so without this a null field would carry over the value bound for the
        // previous entity at that index instead of becoming NULL.
        stmt.clearBindings();
 
        // The key is bound only when present. For an insert with a null id, parameter 1 stays NULL
        // and SQLite assigns a fresh row id to the INTEGER PRIMARY KEY column. An entity that
        // already has an id is written with that id, so a second plain INSERT with the same id
        // violates the primary key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Integer fields are unboxed and widened to long for bindLong. avePauseSpan has ordinal 1,
        // so it binds at index 2.
        Integer avePauseSpan = entity.getAvePauseSpan();
        if (avePauseSpan != null) {
            stmt.bindLong(2, avePauseSpan);
        }
 
        String beginTime = entity.getBeginTime();
        if (beginTime != null) {
            // beginTime is bound as TEXT at index 3. The DAO stores whatever text the entity holds
            // and does not parse or check it as a time.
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
            // empetyLimit, at ordinal 9, binds at index 10. The float is widened to double here
            // and narrowed back by getFloat in readEntity.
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
 
        Boolean isNightLongest = entity.getIsNightLongest();
        if (isNightLongest != null) {
            // A Boolean is written as 1L for true and 0L for false, and the column is left NULL
            // when the field is null. The column can therefore hold three states, which readEntity
            // maps back to true, false and null.
            stmt.bindLong(13, isNightLongest ? 1L: 0L);
        }
 
        Boolean isNoonLongest = entity.getIsNoonLongest();
        if (isNoonLongest != null) {
            stmt.bindLong(14, isNoonLongest ? 1L: 0L);
        }
 
        Integer lightSleep = entity.getLightSleep();
        if (lightSleep != null) {
            stmt.bindLong(15, lightSleep);
        }
 
        String loginID = entity.getLoginID();
        if (loginID != null) {
            stmt.bindString(16, loginID);
        }
 
        Float lightToDeepLimit = entity.getLightToDeepLimit();
        if (lightToDeepLimit != null) {
            stmt.bindDouble(17, lightToDeepLimit);
        }
 
        Integer maxPauseSpan = entity.getMaxPauseSpan();
        if (maxPauseSpan != null) {
            stmt.bindLong(18, maxPauseSpan);
        }
 
        Integer snorePersent = entity.getSnorePersent();
        if (snorePersent != null) {
            stmt.bindLong(19, snorePersent);
        }
 
        Integer snorePauseTotalTime = entity.getSnorePauseTotalTime();
        if (snorePauseTotalTime != null) {
            stmt.bindLong(20, snorePauseTotalTime);
        }
 
        Integer snorePauseCount = entity.getSnorePauseCount();
        if (snorePauseCount != null) {
            stmt.bindLong(21, snorePauseCount);
        }
 
        Float mEnergy = entity.getMEnergy();
        if (mEnergy != null) {
            stmt.bindDouble(22, mEnergy);
        }
 
        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(23, score);
        }
 
        String showTime = entity.getShowTime();
        if (showTime != null) {
            stmt.bindString(24, showTime);
        }
 
        Integer snoreCount = entity.getSnoreCount();
        if (snoreCount != null) {
            stmt.bindLong(25, snoreCount);
        }
 
        Integer snoreFreqency = entity.getSnoreFreqency();
        if (snoreFreqency != null) {
            stmt.bindLong(26, snoreFreqency);
        }
 
        Integer snoreScore = entity.getSnoreScore();
        if (snoreScore != null) {
            stmt.bindLong(27, snoreScore);
        }
 
        Long sleepData = entity.getSleepData();
        if (sleepData != null) {
            // sleepData is a Long bound directly with bindLong, so no widening happens and any
            // 64-bit value is kept.
            stmt.bindLong(28, sleepData);
        }
 
        Integer sleepStatus = entity.getSleepStatus();
        if (sleepStatus != null) {
            stmt.bindLong(29, sleepStatus);
        }
 
        Integer snoreTotalDuration = entity.getSnoreTotalDuration();
        if (snoreTotalDuration != null) {
            stmt.bindLong(30, snoreTotalDuration);
        }
 
        Integer snorePureTotalTime = entity.getSnorePureTotalTime();
        if (snorePureTotalTime != null) {
            stmt.bindLong(31, snorePureTotalTime);
        }
 
        Integer topDeabel = entity.getTopDeabel();
        if (topDeabel != null) {
            stmt.bindLong(32, topDeabel);
        }
 
        Integer userIsUpload = entity.getUserIsUpload();
        if (userIsUpload != null) {
            stmt.bindLong(33, userIsUpload);
        }
 
        Float wakeLimit = entity.getWakeLimit();
        if (wakeLimit != null) {
            stmt.bindDouble(34, wakeLimit);
        }
 
        Integer wakeSleep = entity.getWakeSleep();
        if (wakeSleep != null) {
            stmt.bindLong(35, wakeSleep);
        }
 
        String wakeUp = entity.getWakeUp();
        if (wakeUp != null) {
            stmt.bindString(36, wakeUp);
        }
 
        Integer sleepAge = entity.getSleepAge();
        if (sleepAge != null) {
            stmt.bindLong(37, sleepAge);
        }
 
        String sleepMarks = entity.getSleepMarks();
        if (sleepMarks != null) {
            stmt.bindString(38, sleepMarks);
        }
 
        Integer snoreNum = entity.getSnoreNum();
        if (snoreNum != null) {
            stmt.bindLong(39, snoreNum);
        }
 
        Integer noiseNum = entity.getNoiseNum();
        if (noiseNum != null) {
            stmt.bindLong(40, noiseNum);
        }
 
        Integer dreamNum = entity.getDreamNum();
        if (dreamNum != null) {
            stmt.bindLong(41, dreamNum);
        }
 
        Integer transportFlag = entity.getTransportFlag();
        if (transportFlag != null) {
            stmt.bindLong(42, transportFlag);
        }
 
        Integer transportReportFlag = entity.getTransportReportFlag();
        if (transportReportFlag != null) {
            stmt.bindLong(43, transportReportFlag);
        }
 
        Integer sleepType = entity.getSleepType();
        if (sleepType != null) {
            stmt.bindLong(44, sleepType);
        }
 
        Integer environmentNoise = entity.getEnvironmentNoise();
        if (environmentNoise != null) {
            stmt.bindLong(45, environmentNoise);
        }
 
        Integer turnOverCount = entity.getTurnOverCount();
        if (turnOverCount != null) {
            stmt.bindLong(46, turnOverCount);
        }
 
        Integer notDetected = entity.getNotDetected();
        if (notDetected != null) {
            stmt.bindLong(47, notDetected);
        }
 
        String rawData = entity.getRawData();
        if (rawData != null) {
            stmt.bindString(48, rawData);
        }
 
        Integer stopAlarm = entity.getStopAlarm();
        if (stopAlarm != null) {
            stmt.bindLong(49, stopAlarm);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            // unique, at ordinal 49, binds at index 50. Despite its name, createTable gives the
            // UNIQUE column no uniqueness constraint, so duplicate values across rows are
            // accepted.
            stmt.bindString(50, unique);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(51, region);
        }
 
        String zone = entity.getZone();
        if (zone != null) {
            stmt.bindString(52, zone);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(53, version);
        }
 
        String wake_list = entity.getWake_list();
        if (wake_list != null) {
            stmt.bindString(54, wake_list);
        }
 
        Boolean explain = entity.getExplain();
        if (explain != null) {
            // explain follows the Boolean rule: index 55 receives 1 or 0, or stays NULL when the
            // field is null.
            stmt.bindLong(55, explain ? 1L: 0L);
        }
 
        String explainResult = entity.getExplainResult();
        if (explainResult != null) {
            stmt.bindString(56, explainResult);
        }
 
        Boolean isFeedback = entity.getIsFeedback();
        if (isFeedback != null) {
            stmt.bindLong(57, isFeedback ? 1L: 0L);
        }
 
        Boolean careInfoUpload = entity.getCareInfoUpload();
        if (careInfoUpload != null) {
            stmt.bindLong(58, careInfoUpload ? 1L: 0L);
        }
 
        String clickBeginTime = entity.getClickBeginTime();
        if (clickBeginTime != null) {
            stmt.bindString(59, clickBeginTime);
        }
 
        Integer iDeepScale_Score = entity.getIDeepScale_Score();
        if (iDeepScale_Score != null) {
            stmt.bindLong(60, iDeepScale_Score);
        }
 
        Integer iSleepDuration_Score = entity.getISleepDuration_Score();
        if (iSleepDuration_Score != null) {
            stmt.bindLong(61, iSleepDuration_Score);
        }
 
        Integer iFallSleepTime_Score = entity.getIFallSleepTime_Score();
        if (iFallSleepTime_Score != null) {
            stmt.bindLong(62, iFallSleepTime_Score);
        }
 
        Integer iFallSleepDuration_Score = entity.getIFallSleepDuration_Score();
        if (iFallSleepDuration_Score != null) {
            stmt.bindLong(63, iFallSleepDuration_Score);
        }
 
        Integer iWake_Score = entity.getIWake_Score();
        if (iWake_Score != null) {
            stmt.bindLong(64, iWake_Score);
        }
 
        Integer iGetupStable_Score = entity.getIGetupStable_Score();
        if (iGetupStable_Score != null) {
            stmt.bindLong(65, iGetupStable_Score);
        }
 
        Integer iWakeUpCount = entity.getIWakeUpCount();
        if (iWakeUpCount != null) {
            stmt.bindLong(66, iWakeUpCount);
        }
 
        String snoreDataEx = entity.getSnoreDataEx();
        if (snoreDataEx != null) {
            stmt.bindString(67, snoreDataEx);
        }
 
        String noiseDataEx = entity.getNoiseDataEx();
        if (noiseDataEx != null) {
            stmt.bindString(68, noiseDataEx);
        }
 
        String physicalDataEx = entity.getPhysicalDataEx();
        if (physicalDataEx != null) {
            stmt.bindString(69, physicalDataEx);
        }
 
        String sleepDurationEx = entity.getSleepDurationEx();
        if (sleepDurationEx != null) {
            stmt.bindString(70, sleepDurationEx);
        }
 
        String sleepEnterEx = entity.getSleepEnterEx();
        if (sleepEnterEx != null) {
            stmt.bindString(71, sleepEnterEx);
        }
 
        String sleepDeepEx = entity.getSleepDeepEx();
        if (sleepDeepEx != null) {
            stmt.bindString(72, sleepDeepEx);
        }
 
        String sleepDeepProportionEx = entity.getSleepDeepProportionEx();
        if (sleepDeepProportionEx != null) {
            stmt.bindString(73, sleepDeepProportionEx);
        }
 
        String sleepMemberEx = entity.getSleepMemberEx();
        if (sleepMemberEx != null) {
            stmt.bindString(74, sleepMemberEx);
        }
 
        Integer backgroundVolume = entity.getBackgroundVolume();
        if (backgroundVolume != null) {
            stmt.bindLong(75, backgroundVolume);
        }
 
        Integer lightSnoreFrequency = entity.getLightSnoreFrequency();
        if (lightSnoreFrequency != null) {
            stmt.bindLong(76, lightSnoreFrequency);
        }
 
        Integer lightSnoreDb = entity.getLightSnoreDb();
        if (lightSnoreDb != null) {
            stmt.bindLong(77, lightSnoreDb);
        }
 
        Integer deepSnoreFrequency = entity.getDeepSnoreFrequency();
        if (deepSnoreFrequency != null) {
            stmt.bindLong(78, deepSnoreFrequency);
        }
 
        Integer deepSnoreDb = entity.getDeepSnoreDb();
        if (deepSnoreDb != null) {
            stmt.bindLong(79, deepSnoreDb);
        }
 
        Integer bodyMoveCount = entity.getBodyMoveCount();
        if (bodyMoveCount != null) {
            stmt.bindLong(80, bodyMoveCount);
        }
 
        Integer snoreBodyMoveCount = entity.getSnoreBodyMoveCount();
        if (snoreBodyMoveCount != null) {
            stmt.bindLong(81, snoreBodyMoveCount);
        }
 
        Integer dreamtalkMoveCount = entity.getDreamtalkMoveCount();
        if (dreamtalkMoveCount != null) {
            stmt.bindLong(82, dreamtalkMoveCount);
        }
 
        Integer noiseMoveCount = entity.getNoiseMoveCount();
        if (noiseMoveCount != null) {
            stmt.bindLong(83, noiseMoveCount);
        }
 
        Integer specialNoiseCount = entity.getSpecialNoiseCount();
        if (specialNoiseCount != null) {
            stmt.bindLong(84, specialNoiseCount);
        }
 
        String fallSleepDurationDataEx = entity.getFallSleepDurationDataEx();
        if (fallSleepDurationDataEx != null) {
            stmt.bindString(85, fallSleepDurationDataEx);
        }
 
        String deepSleepPercentDataEx = entity.getDeepSleepPercentDataEx();
        if (deepSleepPercentDataEx != null) {
            stmt.bindString(86, deepSleepPercentDataEx);
        }
 
        String sleepDurationDataEx = entity.getSleepDurationDataEx();
        if (sleepDurationDataEx != null) {
            stmt.bindString(87, sleepDurationDataEx);
        }
 
        // userAge is bound without a null check because the property is a primitive long. Index 88
        // therefore always carries a value, matching the NOT NULL constraint on USER_AGE.
        stmt.bindLong(88, entity.getUserAge());
 
        Integer sleepLevelEx = entity.getSleepLevelEx();
        if (sleepLevelEx != null) {
            stmt.bindLong(89, sleepLevelEx);
        }
 
        String sleepDescEx = entity.getSleepDescEx();
        if (sleepDescEx != null) {
            stmt.bindString(90, sleepDescEx);
        }
 
        String moreRecords = entity.getMoreRecords();
        if (moreRecords != null) {
            stmt.bindString(91, moreRecords);
        }

        // From here on, the blocks cover the properties that readEntity loads through setters.
        // Their bind indexes still follow ordinal plus one, so s2liteStart, at ordinal 91, binds
        // at 92.
        Long s2liteStart = entity.getS2liteStart();
        if (s2liteStart != null) {
            stmt.bindLong(92, s2liteStart);
        }

        Long s2liteEnd = entity.getS2liteEnd();
        if (s2liteEnd != null) {
            stmt.bindLong(93, s2liteEnd);
        }

        Integer empty = entity.getEmpty();
        if (empty != null) {
            stmt.bindLong(94, empty);
        }

        String backgroundNoiseDataEx = entity.getBackgroundNoiseDataEx();
        if (backgroundNoiseDataEx != null) {
            stmt.bindString(95, backgroundNoiseDataEx);
        }

        Integer sleepDurationStatus = entity.getSleepDurationStatus();
        if (sleepDurationStatus != null) {
            stmt.bindLong(96, sleepDurationStatus);
        }

        Integer fallSleepDurationStatus = entity.getFallSleepDurationStatus();
        if (fallSleepDurationStatus != null) {
            stmt.bindLong(97, fallSleepDurationStatus);
        }

        Integer deepSleepRatioStatus = entity.getDeepSleepRatioStatus();
        if (deepSleepRatioStatus != null) {
            stmt.bindLong(98, deepSleepRatioStatus);
        }

        Integer sleepScoreEx = entity.getSleepScoreEx();
        if (sleepScoreEx != null) {
            stmt.bindLong(99, sleepScoreEx);
        }

        String sleepHabit = entity.getSleepHabit();
        if (sleepHabit != null) {
            stmt.bindString(100, sleepHabit);
        }

        Integer sleepHabitDays = entity.getSleepHabitDays();
        if (sleepHabitDays != null) {
            stmt.bindLong(101, sleepHabitDays);
        }

        String preSleepState = entity.getPreSleepState();
        if (preSleepState != null) {
            stmt.bindString(102, preSleepState);
        }

        String postSleepState = entity.getPostSleepState();
        if (postSleepState != null) {
            stmt.bindString(103, postSleepState);
        }

        // The field is read through getAHI, although the property and the local variable are named
        // ahi. It binds at index 104 as a double.
        Float ahi = entity.getAHI();
        if (ahi != null) {
            stmt.bindDouble(104, ahi);
        }

        String sleepRank = entity.getSleepRank();
        if (sleepRank != null) {
            stmt.bindString(105, sleepRank);
        }

        Integer osaNumber = entity.getOSANumber();
        if (osaNumber != null) {
            stmt.bindLong(106, osaNumber);
        }

        Integer totalOSADuration = entity.getTotalOSADuration();
        if (totalOSADuration != null) {
            stmt.bindLong(107, totalOSADuration);
        }

        Integer maxOSADuration = entity.getMaxOSADuration();
        if (maxOSADuration != null) {
            stmt.bindLong(108, maxOSADuration);
        }

        Long maxOSATimestamp = entity.getMaxOSATimestamp();
        if (maxOSATimestamp != null) {
            stmt.bindLong(109, maxOSATimestamp);
        }

        Integer avgOSADuration = entity.getAvgOSADuration();
        if (avgOSADuration != null) {
            stmt.bindLong(110, avgOSADuration);
        }

        Integer snoreAvgMaxVolume = entity.getSnoreAvgMaxVolume();
        if (snoreAvgMaxVolume != null) {
            stmt.bindLong(111, snoreAvgMaxVolume);
        }

        String continousSnoreInfo = entity.getContinousSnoreInfo();
        if (continousSnoreInfo != null) {
            stmt.bindString(112, continousSnoreInfo);
        }

        Integer otherVoiceCount = entity.getOtherVoiceCount();
        if (otherVoiceCount != null) {
            stmt.bindLong(113, otherVoiceCount);
        }

        Integer remDuration = entity.getRemDuration();
        if (remDuration != null) {
            stmt.bindLong(114, remDuration);
        }

        String poseList = entity.getPoseList();
        if (poseList != null) {
            stmt.bindString(115, poseList);
        }

        Integer totalDreamTalkDuration = entity.getTotalDreamTalkDuration();
        if (totalDreamTalkDuration != null) {
            stmt.bindLong(116, totalDreamTalkDuration);
        }

        String wholeSnoreInfo = entity.getWholeSnoreInfo();
        if (wholeSnoreInfo != null) {
            stmt.bindString(117, wholeSnoreInfo);
        }

        Integer wholeSnoreFrenquency = entity.getWholeSnoreFrenquency();
        if (wholeSnoreFrenquency != null) {
            stmt.bindLong(118, wholeSnoreFrenquency);
        }

        Float obstructiveRatio = entity.getObstructiveRatio();
        if (obstructiveRatio != null) {
            stmt.bindDouble(119, obstructiveRatio);
        }

        Float totalSnoreEnergyIndex = entity.getTotalSnoreEnergyIndex();
        if (totalSnoreEnergyIndex != null) {
            stmt.bindDouble(120, totalSnoreEnergyIndex);
        }

        Float snoreTimeIndex = entity.getSnoreTimeIndex();
        if (snoreTimeIndex != null) {
            stmt.bindDouble(121, snoreTimeIndex);
        }

        String obstructiveInfo = entity.getObstructiveInfo();
        if (obstructiveInfo != null) {
            stmt.bindString(122, obstructiveInfo);
        }

        Integer lastWakeDuration = entity.getLastWakeDuration();
        if (lastWakeDuration != null) {
            stmt.bindLong(123, lastWakeDuration);
        }

        Float wakeThreadHold = entity.getWakeThreadHold();
        if (wakeThreadHold != null) {
            stmt.bindDouble(124, wakeThreadHold);
        }

        Float lightThreadHold = entity.getLightThreadHold();
        if (lightThreadHold != null) {
            // Last parameter, index 125, equal to the column count. Every one of the 125 columns
            // therefore needs a placeholder in the statement this binds into.
            stmt.bindDouble(125, lightThreadHold);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but applied to Android's SQLiteStatement
     * directly. The base class uses one overload or the other depending on the database wrapper in
     * use, so both bodies must bind the same index for every field; otherwise rows written through
     * one path would load into the wrong fields.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepRecord entity) {
        // Clearing here serves the same purpose as in the other overload: parameters left from the
        // previous execution must not leak into this row's null fields.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each Integer is unboxed only after its null check. Passing a null Integer to bindLong
        // would throw a NullPointerException during unboxing, which is why every nullable block is
        // guarded.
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
 
        // SQLite has no boolean type, so the ternary turns the field into 1L or 0L, long literals
        // that match bindLong's parameter.
        Boolean isNightLongest = entity.getIsNightLongest();
        if (isNightLongest != null) {
            stmt.bindLong(13, isNightLongest ? 1L: 0L);
        }
 
        Boolean isNoonLongest = entity.getIsNoonLongest();
        if (isNoonLongest != null) {
            stmt.bindLong(14, isNoonLongest ? 1L: 0L);
        }
 
        Integer lightSleep = entity.getLightSleep();
        if (lightSleep != null) {
            stmt.bindLong(15, lightSleep);
        }
 
        String loginID = entity.getLoginID();
        if (loginID != null) {
            stmt.bindString(16, loginID);
        }
 
        Float lightToDeepLimit = entity.getLightToDeepLimit();
        if (lightToDeepLimit != null) {
            stmt.bindDouble(17, lightToDeepLimit);
        }
 
        Integer maxPauseSpan = entity.getMaxPauseSpan();
        if (maxPauseSpan != null) {
            stmt.bindLong(18, maxPauseSpan);
        }
 
        Integer snorePersent = entity.getSnorePersent();
        if (snorePersent != null) {
            stmt.bindLong(19, snorePersent);
        }
 
        Integer snorePauseTotalTime = entity.getSnorePauseTotalTime();
        if (snorePauseTotalTime != null) {
            stmt.bindLong(20, snorePauseTotalTime);
        }
 
        Integer snorePauseCount = entity.getSnorePauseCount();
        if (snorePauseCount != null) {
            stmt.bindLong(21, snorePauseCount);
        }
 
        Float mEnergy = entity.getMEnergy();
        if (mEnergy != null) {
            stmt.bindDouble(22, mEnergy);
        }
 
        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(23, score);
        }
 
        String showTime = entity.getShowTime();
        if (showTime != null) {
            stmt.bindString(24, showTime);
        }
 
        Integer snoreCount = entity.getSnoreCount();
        if (snoreCount != null) {
            stmt.bindLong(25, snoreCount);
        }
 
        Integer snoreFreqency = entity.getSnoreFreqency();
        if (snoreFreqency != null) {
            stmt.bindLong(26, snoreFreqency);
        }
 
        Integer snoreScore = entity.getSnoreScore();
        if (snoreScore != null) {
            stmt.bindLong(27, snoreScore);
        }
 
        Long sleepData = entity.getSleepData();
        if (sleepData != null) {
            stmt.bindLong(28, sleepData);
        }
 
        Integer sleepStatus = entity.getSleepStatus();
        if (sleepStatus != null) {
            stmt.bindLong(29, sleepStatus);
        }
 
        Integer snoreTotalDuration = entity.getSnoreTotalDuration();
        if (snoreTotalDuration != null) {
            stmt.bindLong(30, snoreTotalDuration);
        }
 
        Integer snorePureTotalTime = entity.getSnorePureTotalTime();
        if (snorePureTotalTime != null) {
            stmt.bindLong(31, snorePureTotalTime);
        }
 
        Integer topDeabel = entity.getTopDeabel();
        if (topDeabel != null) {
            stmt.bindLong(32, topDeabel);
        }
 
        Integer userIsUpload = entity.getUserIsUpload();
        if (userIsUpload != null) {
            stmt.bindLong(33, userIsUpload);
        }
 
        Float wakeLimit = entity.getWakeLimit();
        if (wakeLimit != null) {
            stmt.bindDouble(34, wakeLimit);
        }
 
        Integer wakeSleep = entity.getWakeSleep();
        if (wakeSleep != null) {
            stmt.bindLong(35, wakeSleep);
        }
 
        String wakeUp = entity.getWakeUp();
        if (wakeUp != null) {
            stmt.bindString(36, wakeUp);
        }
 
        Integer sleepAge = entity.getSleepAge();
        if (sleepAge != null) {
            stmt.bindLong(37, sleepAge);
        }
 
        String sleepMarks = entity.getSleepMarks();
        if (sleepMarks != null) {
            stmt.bindString(38, sleepMarks);
        }
 
        Integer snoreNum = entity.getSnoreNum();
        if (snoreNum != null) {
            stmt.bindLong(39, snoreNum);
        }
 
        Integer noiseNum = entity.getNoiseNum();
        if (noiseNum != null) {
            stmt.bindLong(40, noiseNum);
        }
 
        Integer dreamNum = entity.getDreamNum();
        if (dreamNum != null) {
            stmt.bindLong(41, dreamNum);
        }
 
        Integer transportFlag = entity.getTransportFlag();
        if (transportFlag != null) {
            stmt.bindLong(42, transportFlag);
        }
 
        Integer transportReportFlag = entity.getTransportReportFlag();
        if (transportReportFlag != null) {
            stmt.bindLong(43, transportReportFlag);
        }
 
        Integer sleepType = entity.getSleepType();
        if (sleepType != null) {
            stmt.bindLong(44, sleepType);
        }
 
        Integer environmentNoise = entity.getEnvironmentNoise();
        if (environmentNoise != null) {
            stmt.bindLong(45, environmentNoise);
        }
 
        Integer turnOverCount = entity.getTurnOverCount();
        if (turnOverCount != null) {
            stmt.bindLong(46, turnOverCount);
        }
 
        Integer notDetected = entity.getNotDetected();
        if (notDetected != null) {
            stmt.bindLong(47, notDetected);
        }
 
        String rawData = entity.getRawData();
        if (rawData != null) {
            stmt.bindString(48, rawData);
        }
 
        Integer stopAlarm = entity.getStopAlarm();
        if (stopAlarm != null) {
            stmt.bindLong(49, stopAlarm);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(50, unique);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(51, region);
        }
 
        String zone = entity.getZone();
        if (zone != null) {
            stmt.bindString(52, zone);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(53, version);
        }
 
        // wake_list binds at index 54 through getWake_list, which keeps the underscore of the
        // property name.
        String wake_list = entity.getWake_list();
        if (wake_list != null) {
            stmt.bindString(54, wake_list);
        }
 
        Boolean explain = entity.getExplain();
        if (explain != null) {
            stmt.bindLong(55, explain ? 1L: 0L);
        }
 
        String explainResult = entity.getExplainResult();
        if (explainResult != null) {
            stmt.bindString(56, explainResult);
        }
 
        Boolean isFeedback = entity.getIsFeedback();
        if (isFeedback != null) {
            stmt.bindLong(57, isFeedback ? 1L: 0L);
        }
 
        Boolean careInfoUpload = entity.getCareInfoUpload();
        if (careInfoUpload != null) {
            stmt.bindLong(58, careInfoUpload ? 1L: 0L);
        }
 
        String clickBeginTime = entity.getClickBeginTime();
        if (clickBeginTime != null) {
            stmt.bindString(59, clickBeginTime);
        }
 
        Integer iDeepScale_Score = entity.getIDeepScale_Score();
        if (iDeepScale_Score != null) {
            stmt.bindLong(60, iDeepScale_Score);
        }
 
        Integer iSleepDuration_Score = entity.getISleepDuration_Score();
        if (iSleepDuration_Score != null) {
            stmt.bindLong(61, iSleepDuration_Score);
        }
 
        Integer iFallSleepTime_Score = entity.getIFallSleepTime_Score();
        if (iFallSleepTime_Score != null) {
            stmt.bindLong(62, iFallSleepTime_Score);
        }
 
        Integer iFallSleepDuration_Score = entity.getIFallSleepDuration_Score();
        if (iFallSleepDuration_Score != null) {
            stmt.bindLong(63, iFallSleepDuration_Score);
        }
 
        Integer iWake_Score = entity.getIWake_Score();
        if (iWake_Score != null) {
            stmt.bindLong(64, iWake_Score);
        }
 
        Integer iGetupStable_Score = entity.getIGetupStable_Score();
        if (iGetupStable_Score != null) {
            stmt.bindLong(65, iGetupStable_Score);
        }
 
        Integer iWakeUpCount = entity.getIWakeUpCount();
        if (iWakeUpCount != null) {
            stmt.bindLong(66, iWakeUpCount);
        }
 
        String snoreDataEx = entity.getSnoreDataEx();
        if (snoreDataEx != null) {
            stmt.bindString(67, snoreDataEx);
        }
 
        String noiseDataEx = entity.getNoiseDataEx();
        if (noiseDataEx != null) {
            stmt.bindString(68, noiseDataEx);
        }
 
        String physicalDataEx = entity.getPhysicalDataEx();
        if (physicalDataEx != null) {
            stmt.bindString(69, physicalDataEx);
        }
 
        String sleepDurationEx = entity.getSleepDurationEx();
        if (sleepDurationEx != null) {
            stmt.bindString(70, sleepDurationEx);
        }
 
        String sleepEnterEx = entity.getSleepEnterEx();
        if (sleepEnterEx != null) {
            stmt.bindString(71, sleepEnterEx);
        }
 
        String sleepDeepEx = entity.getSleepDeepEx();
        if (sleepDeepEx != null) {
            stmt.bindString(72, sleepDeepEx);
        }
 
        String sleepDeepProportionEx = entity.getSleepDeepProportionEx();
        if (sleepDeepProportionEx != null) {
            stmt.bindString(73, sleepDeepProportionEx);
        }
 
        String sleepMemberEx = entity.getSleepMemberEx();
        if (sleepMemberEx != null) {
            stmt.bindString(74, sleepMemberEx);
        }
 
        Integer backgroundVolume = entity.getBackgroundVolume();
        if (backgroundVolume != null) {
            stmt.bindLong(75, backgroundVolume);
        }
 
        Integer lightSnoreFrequency = entity.getLightSnoreFrequency();
        if (lightSnoreFrequency != null) {
            stmt.bindLong(76, lightSnoreFrequency);
        }
 
        Integer lightSnoreDb = entity.getLightSnoreDb();
        if (lightSnoreDb != null) {
            stmt.bindLong(77, lightSnoreDb);
        }
 
        Integer deepSnoreFrequency = entity.getDeepSnoreFrequency();
        if (deepSnoreFrequency != null) {
            stmt.bindLong(78, deepSnoreFrequency);
        }
 
        Integer deepSnoreDb = entity.getDeepSnoreDb();
        if (deepSnoreDb != null) {
            stmt.bindLong(79, deepSnoreDb);
        }
 
        Integer bodyMoveCount = entity.getBodyMoveCount();
        if (bodyMoveCount != null) {
            stmt.bindLong(80, bodyMoveCount);
        }
 
        Integer snoreBodyMoveCount = entity.getSnoreBodyMoveCount();
        if (snoreBodyMoveCount != null) {
            stmt.bindLong(81, snoreBodyMoveCount);
        }
 
        Integer dreamtalkMoveCount = entity.getDreamtalkMoveCount();
        if (dreamtalkMoveCount != null) {
            stmt.bindLong(82, dreamtalkMoveCount);
        }
 
        Integer noiseMoveCount = entity.getNoiseMoveCount();
        if (noiseMoveCount != null) {
            stmt.bindLong(83, noiseMoveCount);
        }
 
        Integer specialNoiseCount = entity.getSpecialNoiseCount();
        if (specialNoiseCount != null) {
            stmt.bindLong(84, specialNoiseCount);
        }
 
        String fallSleepDurationDataEx = entity.getFallSleepDurationDataEx();
        if (fallSleepDurationDataEx != null) {
            stmt.bindString(85, fallSleepDurationDataEx);
        }
 
        String deepSleepPercentDataEx = entity.getDeepSleepPercentDataEx();
        if (deepSleepPercentDataEx != null) {
            stmt.bindString(86, deepSleepPercentDataEx);
        }
 
        String sleepDurationDataEx = entity.getSleepDurationDataEx();
        if (sleepDurationDataEx != null) {
            stmt.bindString(87, sleepDurationDataEx);
        }
 
        // userAge is again bound unconditionally at 88. This binding must stay outside any null
        // check, because an unbound parameter would write NULL and the NOT NULL column would
        // reject the insert with a constraint error.
        stmt.bindLong(88, entity.getUserAge());
 
        Integer sleepLevelEx = entity.getSleepLevelEx();
        if (sleepLevelEx != null) {
            stmt.bindLong(89, sleepLevelEx);
        }
 
        String sleepDescEx = entity.getSleepDescEx();
        if (sleepDescEx != null) {
            stmt.bindString(90, sleepDescEx);
        }
 
        String moreRecords = entity.getMoreRecords();
        if (moreRecords != null) {
            stmt.bindString(91, moreRecords);
        }

        Long s2liteStart = entity.getS2liteStart();
        if (s2liteStart != null) {
            stmt.bindLong(92, s2liteStart);
        }

        Long s2liteEnd = entity.getS2liteEnd();
        if (s2liteEnd != null) {
            stmt.bindLong(93, s2liteEnd);
        }

        Integer empty = entity.getEmpty();
        if (empty != null) {
            stmt.bindLong(94, empty);
        }

        String backgroundNoiseDataEx = entity.getBackgroundNoiseDataEx();
        if (backgroundNoiseDataEx != null) {
            stmt.bindString(95, backgroundNoiseDataEx);
        }

        Integer sleepDurationStatus = entity.getSleepDurationStatus();
        if (sleepDurationStatus != null) {
            stmt.bindLong(96, sleepDurationStatus);
        }

        Integer fallSleepDurationStatus = entity.getFallSleepDurationStatus();
        if (fallSleepDurationStatus != null) {
            stmt.bindLong(97, fallSleepDurationStatus);
        }

        Integer deepSleepRatioStatus = entity.getDeepSleepRatioStatus();
        if (deepSleepRatioStatus != null) {
            stmt.bindLong(98, deepSleepRatioStatus);
        }

        Integer sleepScoreEx = entity.getSleepScoreEx();
        if (sleepScoreEx != null) {
            stmt.bindLong(99, sleepScoreEx);
        }

        String sleepHabit = entity.getSleepHabit();
        if (sleepHabit != null) {
            stmt.bindString(100, sleepHabit);
        }

        Integer sleepHabitDays = entity.getSleepHabitDays();
        if (sleepHabitDays != null) {
            stmt.bindLong(101, sleepHabitDays);
        }

        String preSleepState = entity.getPreSleepState();
        if (preSleepState != null) {
            stmt.bindString(102, preSleepState);
        }

        String postSleepState = entity.getPostSleepState();
        if (postSleepState != null) {
            stmt.bindString(103, postSleepState);
        }

        Float ahi = entity.getAHI();
        if (ahi != null) {
            stmt.bindDouble(104, ahi);
        }

        String sleepRank = entity.getSleepRank();
        if (sleepRank != null) {
            stmt.bindString(105, sleepRank);
        }

        // getOSANumber supplies the osaNumber field, which binds at index 106, one past its
        // ordinal 105.
        Integer osaNumber = entity.getOSANumber();
        if (osaNumber != null) {
            stmt.bindLong(106, osaNumber);
        }

        Integer totalOSADuration = entity.getTotalOSADuration();
        if (totalOSADuration != null) {
            stmt.bindLong(107, totalOSADuration);
        }

        Integer maxOSADuration = entity.getMaxOSADuration();
        if (maxOSADuration != null) {
            stmt.bindLong(108, maxOSADuration);
        }

        Long maxOSATimestamp = entity.getMaxOSATimestamp();
        if (maxOSATimestamp != null) {
            stmt.bindLong(109, maxOSATimestamp);
        }

        Integer avgOSADuration = entity.getAvgOSADuration();
        if (avgOSADuration != null) {
            stmt.bindLong(110, avgOSADuration);
        }

        Integer snoreAvgMaxVolume = entity.getSnoreAvgMaxVolume();
        if (snoreAvgMaxVolume != null) {
            stmt.bindLong(111, snoreAvgMaxVolume);
        }

        String continousSnoreInfo = entity.getContinousSnoreInfo();
        if (continousSnoreInfo != null) {
            stmt.bindString(112, continousSnoreInfo);
        }

        Integer otherVoiceCount = entity.getOtherVoiceCount();
        if (otherVoiceCount != null) {
            stmt.bindLong(113, otherVoiceCount);
        }

        Integer remDuration = entity.getRemDuration();
        if (remDuration != null) {
            stmt.bindLong(114, remDuration);
        }

        String poseList = entity.getPoseList();
        if (poseList != null) {
            stmt.bindString(115, poseList);
        }

        Integer totalDreamTalkDuration = entity.getTotalDreamTalkDuration();
        if (totalDreamTalkDuration != null) {
            stmt.bindLong(116, totalDreamTalkDuration);
        }

        String wholeSnoreInfo = entity.getWholeSnoreInfo();
        if (wholeSnoreInfo != null) {
            stmt.bindString(117, wholeSnoreInfo);
        }

        Integer wholeSnoreFrenquency = entity.getWholeSnoreFrenquency();
        if (wholeSnoreFrenquency != null) {
            stmt.bindLong(118, wholeSnoreFrenquency);
        }

        Float obstructiveRatio = entity.getObstructiveRatio();
        if (obstructiveRatio != null) {
            stmt.bindDouble(119, obstructiveRatio);
        }

        Float totalSnoreEnergyIndex = entity.getTotalSnoreEnergyIndex();
        if (totalSnoreEnergyIndex != null) {
            stmt.bindDouble(120, totalSnoreEnergyIndex);
        }

        Float snoreTimeIndex = entity.getSnoreTimeIndex();
        if (snoreTimeIndex != null) {
            stmt.bindDouble(121, snoreTimeIndex);
        }

        String obstructiveInfo = entity.getObstructiveInfo();
        if (obstructiveInfo != null) {
            stmt.bindString(122, obstructiveInfo);
        }

        Integer lastWakeDuration = entity.getLastWakeDuration();
        if (lastWakeDuration != null) {
            stmt.bindLong(123, lastWakeDuration);
        }

        Float wakeThreadHold = entity.getWakeThreadHold();
        if (wakeThreadHold != null) {
            stmt.bindDouble(124, wakeThreadHold);
        }

        Float lightThreadHold = entity.getLightThreadHold();
        if (lightThreadHold != null) {
            // Final binding of this overload. The index sequence 1 to 125 has no gaps, so
            // subtracting one from any index gives the matching Properties ordinal.
            stmt.bindDouble(125, lightThreadHold);
        }
    }

    /**
     * Reads only the key column of a row. The offset is where this entity's columns start in the
     * cursor: 0 for a plain query on this table, and larger when the row sits inside a wider
     * result with other columns first. A NULL _id yields null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new SleepRecord from the 125 columns that start at offset. Every nullable column is
     * tested with isNull before reading, because the primitive cursor getters cannot represent
     * NULL while the entity fields are wrappers. For example, a NULL in SCORE at offset + 22 gives
     * a null score, not 0.
     */
    @Override
    public SleepRecord readEntity(Cursor cursor, int offset) {
        // The arguments go positionally into a SleepRecord constructor that takes ordinals 0
        // through 90 in order; the trailing comments name the field each expression fills.
        // Swapping two expressions of the same type would still compile but would put values into
        // the wrong fields.
        SleepRecord entity = new SleepRecord(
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
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isNoonLongest
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // lightSleep
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // loginID
            cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16), // lightToDeepLimit
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // maxPauseSpan
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // snorePersent
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // snorePauseTotalTime
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // snorePauseCount
            cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21), // mEnergy
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // score
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // showTime
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // snoreCount
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // snoreFreqency
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // snoreScore
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // sleepData
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // sleepStatus
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // snoreTotalDuration
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // snorePureTotalTime
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // topDeabel
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // userIsUpload
            cursor.isNull(offset + 33) ? null : cursor.getFloat(offset + 33), // wakeLimit
            cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // wakeSleep
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // wakeUp
            cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36), // sleepAge
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // sleepMarks
            cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38), // snoreNum
            cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39), // noiseNum
            cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40), // dreamNum
            cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41), // transportFlag
            cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42), // transportReportFlag
            cursor.isNull(offset + 43) ? null : cursor.getInt(offset + 43), // sleepType
            cursor.isNull(offset + 44) ? null : cursor.getInt(offset + 44), // environmentNoise
            cursor.isNull(offset + 45) ? null : cursor.getInt(offset + 45), // turnOverCount
            cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46), // notDetected
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // rawData
            cursor.isNull(offset + 48) ? null : cursor.getInt(offset + 48), // stopAlarm
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // unique
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // region
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // zone
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // version
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // wake_list
            cursor.isNull(offset + 54) ? null : cursor.getShort(offset + 54) != 0, // explain
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // explainResult
            cursor.isNull(offset + 56) ? null : cursor.getShort(offset + 56) != 0, // isFeedback
            cursor.isNull(offset + 57) ? null : cursor.getShort(offset + 57) != 0, // careInfoUpload
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // clickBeginTime
            cursor.isNull(offset + 59) ? null : cursor.getInt(offset + 59), // iDeepScale_Score
            cursor.isNull(offset + 60) ? null : cursor.getInt(offset + 60), // iSleepDuration_Score
            cursor.isNull(offset + 61) ? null : cursor.getInt(offset + 61), // iFallSleepTime_Score
            cursor.isNull(offset + 62) ? null : cursor.getInt(offset + 62), // iFallSleepDuration_Score
            cursor.isNull(offset + 63) ? null : cursor.getInt(offset + 63), // iWake_Score
            cursor.isNull(offset + 64) ? null : cursor.getInt(offset + 64), // iGetupStable_Score
            cursor.isNull(offset + 65) ? null : cursor.getInt(offset + 65), // iWakeUpCount
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // snoreDataEx
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // noiseDataEx
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // physicalDataEx
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // sleepDurationEx
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // sleepEnterEx
            cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // sleepDeepEx
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // sleepDeepProportionEx
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // sleepMemberEx
            cursor.isNull(offset + 74) ? null : cursor.getInt(offset + 74), // backgroundVolume
            cursor.isNull(offset + 75) ? null : cursor.getInt(offset + 75), // lightSnoreFrequency
            cursor.isNull(offset + 76) ? null : cursor.getInt(offset + 76), // lightSnoreDb
            cursor.isNull(offset + 77) ? null : cursor.getInt(offset + 77), // deepSnoreFrequency
            cursor.isNull(offset + 78) ? null : cursor.getInt(offset + 78), // deepSnoreDb
            cursor.isNull(offset + 79) ? null : cursor.getInt(offset + 79), // bodyMoveCount
            cursor.isNull(offset + 80) ? null : cursor.getInt(offset + 80), // snoreBodyMoveCount
            cursor.isNull(offset + 81) ? null : cursor.getInt(offset + 81), // dreamtalkMoveCount
            cursor.isNull(offset + 82) ? null : cursor.getInt(offset + 82), // noiseMoveCount
            cursor.isNull(offset + 83) ? null : cursor.getInt(offset + 83), // specialNoiseCount
            cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84), // fallSleepDurationDataEx
            cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85), // deepSleepPercentDataEx
            cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86), // sleepDurationDataEx
            cursor.getLong(offset + 87), // userAge
            cursor.isNull(offset + 88) ? null : cursor.getInt(offset + 88), // sleepLevelEx
            cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89), // sleepDescEx
            cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90) // moreRecords
        );
        // Ordinals 91 to 124 are not constructor parameters, so they are assigned through setters
        // on the freshly built entity. Each uses the same isNull guard and offset arithmetic;
        // s2liteStart comes from offset + 91.
        entity.setS2liteStart(cursor.isNull(offset + 91) ? null : cursor.getLong(offset + 91));
        entity.setS2liteEnd(cursor.isNull(offset + 92) ? null : cursor.getLong(offset + 92));
        entity.setEmpty(cursor.isNull(offset + 93) ? null : cursor.getInt(offset + 93));
        entity.setBackgroundNoiseDataEx(cursor.isNull(offset + 94) ? null : cursor.getString(offset + 94));
        entity.setSleepDurationStatus(cursor.isNull(offset + 95) ? null : cursor.getInt(offset + 95));
        entity.setFallSleepDurationStatus(cursor.isNull(offset + 96) ? null : cursor.getInt(offset + 96));
        entity.setDeepSleepRatioStatus(cursor.isNull(offset + 97) ? null : cursor.getInt(offset + 97));
        entity.setSleepScoreEx(cursor.isNull(offset + 98) ? null : cursor.getInt(offset + 98));
        entity.setSleepHabit(cursor.isNull(offset + 99) ? null : cursor.getString(offset + 99));
        entity.setSleepHabitDays(cursor.isNull(offset + 100) ? null : cursor.getInt(offset + 100));
        entity.setPreSleepState(cursor.isNull(offset + 101) ? null : cursor.getString(offset + 101));
        entity.setPostSleepState(cursor.isNull(offset + 102) ? null : cursor.getString(offset + 102));
        // setAHI receives the REAL value at offset + 103, narrowed to float by getFloat.
        entity.setAHI(cursor.isNull(offset + 103) ? null : cursor.getFloat(offset + 103));
        entity.setSleepRank(cursor.isNull(offset + 104) ? null : cursor.getString(offset + 104));
        entity.setOSANumber(cursor.isNull(offset + 105) ? null : cursor.getInt(offset + 105));
        entity.setTotalOSADuration(cursor.isNull(offset + 106) ? null : cursor.getInt(offset + 106));
        entity.setMaxOSADuration(cursor.isNull(offset + 107) ? null : cursor.getInt(offset + 107));
        entity.setMaxOSATimestamp(cursor.isNull(offset + 108) ? null : cursor.getLong(offset + 108));
        entity.setAvgOSADuration(cursor.isNull(offset + 109) ? null : cursor.getInt(offset + 109));
        entity.setSnoreAvgMaxVolume(cursor.isNull(offset + 110) ? null : cursor.getInt(offset + 110));
        entity.setContinousSnoreInfo(cursor.isNull(offset + 111) ? null : cursor.getString(offset + 111));
        entity.setOtherVoiceCount(cursor.isNull(offset + 112) ? null : cursor.getInt(offset + 112));
        entity.setRemDuration(cursor.isNull(offset + 113) ? null : cursor.getInt(offset + 113));
        entity.setPoseList(cursor.isNull(offset + 114) ? null : cursor.getString(offset + 114));
        entity.setTotalDreamTalkDuration(cursor.isNull(offset + 115) ? null : cursor.getInt(offset + 115));
        entity.setWholeSnoreInfo(cursor.isNull(offset + 116) ? null : cursor.getString(offset + 116));
        entity.setWholeSnoreFrenquency(cursor.isNull(offset + 117) ? null : cursor.getInt(offset + 117));
        entity.setObstructiveRatio(cursor.isNull(offset + 118) ? null : cursor.getFloat(offset + 118));
        entity.setTotalSnoreEnergyIndex(cursor.isNull(offset + 119) ? null : cursor.getFloat(offset + 119));
        entity.setSnoreTimeIndex(cursor.isNull(offset + 120) ? null : cursor.getFloat(offset + 120));
        entity.setObstructiveInfo(cursor.isNull(offset + 121) ? null : cursor.getString(offset + 121));
        entity.setLastWakeDuration(cursor.isNull(offset + 122) ? null : cursor.getInt(offset + 122));
        entity.setWakeThreadHold(cursor.isNull(offset + 123) ? null : cursor.getFloat(offset + 123));
        // Last column read, offset + 124. In a wider result row, the columns after this entity
        // start at offset + 125.
        entity.setLightThreadHold(cursor.isNull(offset + 124) ? null : cursor.getFloat(offset + 124));
        // The entity is returned with all 125 fields set, including its id, so callers receive a
        // keyed record.
        return entity;
    }
     
    /**
     * Refills an existing SleepRecord in place from the row at offset, setting all 125 fields
     * through setters in ordinal order. Unlike the other readEntity, it keeps the caller's object.
     * Every field is overwritten, so a NULL column sets the field to null instead of leaving its
     * old value.
     */
    @Override
    public void readEntity(Cursor cursor, SleepRecord entity, int offset) {
        // The id is also reset from the row, so after this call the entity's key reflects the
        // database row even if it held another id before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAvePauseSpan(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setBeginTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDataType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDeepSleep(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDeviceIsUpload(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDreamCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDreamStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setEndTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // getFloat narrows the stored REAL back to float, which restores the original value for
        // anything this DAO wrote with bindDouble.
        entity.setEmpetyLimit(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setFallinSleep(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIsLongest(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        // getShort(...) != 0 turns the stored number back into a Boolean. A stored 0 gives false,
        // a stored 1 gives true, and NULL gives null through the isNull test.
        entity.setIsNightLongest(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setIsNoonLongest(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setLightSleep(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setLoginID(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLightToDeepLimit(cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16));
        entity.setMaxPauseSpan(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setSnorePersent(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setSnorePauseTotalTime(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setSnorePauseCount(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setMEnergy(cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21));
        entity.setScore(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setShowTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSnoreCount(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setSnoreFreqency(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setSnoreScore(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        // getLong keeps the full 64-bit value for the Long property sleepData.
        entity.setSleepData(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setSleepStatus(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setSnoreTotalDuration(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setSnorePureTotalTime(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setTopDeabel(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setUserIsUpload(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setWakeLimit(cursor.isNull(offset + 33) ? null : cursor.getFloat(offset + 33));
        entity.setWakeSleep(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        entity.setWakeUp(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setSleepAge(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
        entity.setSleepMarks(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setSnoreNum(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setNoiseNum(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
        entity.setDreamNum(cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40));
        entity.setTransportFlag(cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41));
        entity.setTransportReportFlag(cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42));
        entity.setSleepType(cursor.isNull(offset + 43) ? null : cursor.getInt(offset + 43));
        entity.setEnvironmentNoise(cursor.isNull(offset + 44) ? null : cursor.getInt(offset + 44));
        entity.setTurnOverCount(cursor.isNull(offset + 45) ? null : cursor.getInt(offset + 45));
        entity.setNotDetected(cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46));
        entity.setRawData(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setStopAlarm(cursor.isNull(offset + 48) ? null : cursor.getInt(offset + 48));
        entity.setUnique(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setRegion(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setZone(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setVersion(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setWake_list(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setExplain(cursor.isNull(offset + 54) ? null : cursor.getShort(offset + 54) != 0);
        entity.setExplainResult(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setIsFeedback(cursor.isNull(offset + 56) ? null : cursor.getShort(offset + 56) != 0);
        entity.setCareInfoUpload(cursor.isNull(offset + 57) ? null : cursor.getShort(offset + 57) != 0);
        entity.setClickBeginTime(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setIDeepScale_Score(cursor.isNull(offset + 59) ? null : cursor.getInt(offset + 59));
        entity.setISleepDuration_Score(cursor.isNull(offset + 60) ? null : cursor.getInt(offset + 60));
        entity.setIFallSleepTime_Score(cursor.isNull(offset + 61) ? null : cursor.getInt(offset + 61));
        entity.setIFallSleepDuration_Score(cursor.isNull(offset + 62) ? null : cursor.getInt(offset + 62));
        entity.setIWake_Score(cursor.isNull(offset + 63) ? null : cursor.getInt(offset + 63));
        entity.setIGetupStable_Score(cursor.isNull(offset + 64) ? null : cursor.getInt(offset + 64));
        entity.setIWakeUpCount(cursor.isNull(offset + 65) ? null : cursor.getInt(offset + 65));
        entity.setSnoreDataEx(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setNoiseDataEx(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setPhysicalDataEx(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setSleepDurationEx(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setSleepEnterEx(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setSleepDeepEx(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setSleepDeepProportionEx(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setSleepMemberEx(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setBackgroundVolume(cursor.isNull(offset + 74) ? null : cursor.getInt(offset + 74));
        entity.setLightSnoreFrequency(cursor.isNull(offset + 75) ? null : cursor.getInt(offset + 75));
        entity.setLightSnoreDb(cursor.isNull(offset + 76) ? null : cursor.getInt(offset + 76));
        entity.setDeepSnoreFrequency(cursor.isNull(offset + 77) ? null : cursor.getInt(offset + 77));
        entity.setDeepSnoreDb(cursor.isNull(offset + 78) ? null : cursor.getInt(offset + 78));
        entity.setBodyMoveCount(cursor.isNull(offset + 79) ? null : cursor.getInt(offset + 79));
        entity.setSnoreBodyMoveCount(cursor.isNull(offset + 80) ? null : cursor.getInt(offset + 80));
        entity.setDreamtalkMoveCount(cursor.isNull(offset + 81) ? null : cursor.getInt(offset + 81));
        entity.setNoiseMoveCount(cursor.isNull(offset + 82) ? null : cursor.getInt(offset + 82));
        entity.setSpecialNoiseCount(cursor.isNull(offset + 83) ? null : cursor.getInt(offset + 83));
        entity.setFallSleepDurationDataEx(cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84));
        entity.setDeepSleepPercentDataEx(cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85));
        entity.setSleepDurationDataEx(cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86));
        // There is no isNull test here: USER_AGE is NOT NULL, and the field is a primitive that
        // could not hold null anyway.
        entity.setUserAge(cursor.getLong(offset + 87));
        entity.setSleepLevelEx(cursor.isNull(offset + 88) ? null : cursor.getInt(offset + 88));
        entity.setSleepDescEx(cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89));
        // moreRecords is set here like the rest, while the other readEntity passes it as the final
        // constructor argument. Both read offset + 90.
        entity.setMoreRecords(cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90));
        entity.setS2liteStart(cursor.isNull(offset + 91) ? null : cursor.getLong(offset + 91));
        entity.setS2liteEnd(cursor.isNull(offset + 92) ? null : cursor.getLong(offset + 92));
        entity.setEmpty(cursor.isNull(offset + 93) ? null : cursor.getInt(offset + 93));
        entity.setBackgroundNoiseDataEx(cursor.isNull(offset + 94) ? null : cursor.getString(offset + 94));
        entity.setSleepDurationStatus(cursor.isNull(offset + 95) ? null : cursor.getInt(offset + 95));
        entity.setFallSleepDurationStatus(cursor.isNull(offset + 96) ? null : cursor.getInt(offset + 96));
        entity.setDeepSleepRatioStatus(cursor.isNull(offset + 97) ? null : cursor.getInt(offset + 97));
        entity.setSleepScoreEx(cursor.isNull(offset + 98) ? null : cursor.getInt(offset + 98));
        entity.setSleepHabit(cursor.isNull(offset + 99) ? null : cursor.getString(offset + 99));
        entity.setSleepHabitDays(cursor.isNull(offset + 100) ? null : cursor.getInt(offset + 100));
        entity.setPreSleepState(cursor.isNull(offset + 101) ? null : cursor.getString(offset + 101));
        entity.setPostSleepState(cursor.isNull(offset + 102) ? null : cursor.getString(offset + 102));
        entity.setAHI(cursor.isNull(offset + 103) ? null : cursor.getFloat(offset + 103));
        entity.setSleepRank(cursor.isNull(offset + 104) ? null : cursor.getString(offset + 104));
        entity.setOSANumber(cursor.isNull(offset + 105) ? null : cursor.getInt(offset + 105));
        entity.setTotalOSADuration(cursor.isNull(offset + 106) ? null : cursor.getInt(offset + 106));
        entity.setMaxOSADuration(cursor.isNull(offset + 107) ? null : cursor.getInt(offset + 107));
        entity.setMaxOSATimestamp(cursor.isNull(offset + 108) ? null : cursor.getLong(offset + 108));
        entity.setAvgOSADuration(cursor.isNull(offset + 109) ? null : cursor.getInt(offset + 109));
        entity.setSnoreAvgMaxVolume(cursor.isNull(offset + 110) ? null : cursor.getInt(offset + 110));
        entity.setContinousSnoreInfo(cursor.isNull(offset + 111) ? null : cursor.getString(offset + 111));
        entity.setOtherVoiceCount(cursor.isNull(offset + 112) ? null : cursor.getInt(offset + 112));
        entity.setRemDuration(cursor.isNull(offset + 113) ? null : cursor.getInt(offset + 113));
        entity.setPoseList(cursor.isNull(offset + 114) ? null : cursor.getString(offset + 114));
        entity.setTotalDreamTalkDuration(cursor.isNull(offset + 115) ? null : cursor.getInt(offset + 115));
        entity.setWholeSnoreInfo(cursor.isNull(offset + 116) ? null : cursor.getString(offset + 116));
        entity.setWholeSnoreFrenquency(cursor.isNull(offset + 117) ? null : cursor.getInt(offset + 117));
        entity.setObstructiveRatio(cursor.isNull(offset + 118) ? null : cursor.getFloat(offset + 118));
        entity.setTotalSnoreEnergyIndex(cursor.isNull(offset + 119) ? null : cursor.getFloat(offset + 119));
        entity.setSnoreTimeIndex(cursor.isNull(offset + 120) ? null : cursor.getFloat(offset + 120));
        entity.setObstructiveInfo(cursor.isNull(offset + 121) ? null : cursor.getString(offset + 121));
        entity.setLastWakeDuration(cursor.isNull(offset + 122) ? null : cursor.getInt(offset + 122));
        entity.setWakeThreadHold(cursor.isNull(offset + 123) ? null : cursor.getFloat(offset + 123));
        entity.setLightThreadHold(cursor.isNull(offset + 124) ? null : cursor.getFloat(offset + 124));
     }
    
    /**
     * Called after an insert with the row id SQLite used. It writes that id into the entity and
     * returns it as the key, so an entity inserted with a null id holds its new key afterwards.
     * For example, the first insert with a null id into an empty table receives rowId 1, and the
     * entity's id becomes 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(SleepRecord entity, long rowId) {
        entity.setId(rowId);
        // The value goes back boxed as Long and is the key the base class receives for this
        // entity.
        return rowId;
    }
    
    /**
     * Returns the entity's id, or null when the entity itself is null, so asking for the key of no
     * entity gives no key rather than an exception. An unsaved entity whose id is still null also
     * yields null.
     */
    @Override
    public Long getKey(SleepRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity has an id, whether set by the caller or written back by
     * updateKeyAfterInsert. Only null is tested, so an entity with id 0 counts as having a key.
     */
    @Override
    public boolean hasKey(SleepRecord entity) {
        return entity.getId() != null;
    }

    /**
     * Answers true for every entity. This matches the fact that the DAO mutates SleepRecord
     * objects itself, through setId in updateKeyAfterInsert and through the setters in the
     * refilling readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
