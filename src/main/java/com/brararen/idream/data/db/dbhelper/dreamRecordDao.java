/*
 * Maps dreamRecord objects to and from rows of the SQLite table "dreamRecord" through greenDAO's
 * AbstractDao. Properties gives each field an ordinal, a Java type and a column name. createTable
 * lays out the columns in that same order, bindValues writes fields to 1-based statement
 * parameters, and readEntity reads them back from 0-based cursor columns shifted by an offset.
 * These places must keep one column order, or every later value lands in the wrong field. Null
 * fields stay unbound and so store as SQL NULL, and Boolean fields are stored as 0/1 integers.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.dreamRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "dreamRecord".
 */
public class dreamRecordDao extends AbstractDao<dreamRecord, Long> {

    /**
     * Same name that createTable and dropTable write, quoted, into their SQL.
     */
    public static final String TABLENAME = "dreamRecord";

    /**
     * Properties of entity dreamRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set, mapped to "_id", which createTable declares
         * INTEGER PRIMARY KEY so SQLite treats it as the rowid.
         */
        public final static Property Id = new Property(0 , Long.class, "id", true, "_id");
        public final static Property BeginTime = new Property(1 , Long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(2 , Long.class, "endTime", false, "END_TIME");
        public final static Property DreamData = new Property(3 , String.class, "dreamData", false, "DREAM_DATA");
        public final static Property DreamID = new Property(4 , Integer.class, "dreamID", false, "DREAM_ID");
        public final static Property Duration = new Property(5 , Integer.class, "duration", false, "DURATION");
        public final static Property DisPlayDuration = new Property(6 , Integer.class, "disPlayDuration", false, "DIS_PLAY_DURATION");
        public final static Property LoginID = new Property(7 , String.class, "loginID", false, "LOGIN_ID");
        public final static Property SleepID = new Property(8 , String.class, "sleepID", false, "SLEEP_ID");
        public final static Property ShareUrl = new Property(9 , String.class, "shareUrl", false, "SHARE_URL");
        public final static Property IsPlay = new Property(10 , Integer.class, "isPlay", false, "IS_PLAY");
        public final static Property ServerUnique = new Property(11 , String.class, "serverUnique", false, "SERVER_UNIQUE");
        /**
         * Boolean properties such as this one, IsMark and IsDownload sit in INTEGER columns,
         * converted to 1/0 in bindValues and back with a non-zero test in readEntity.
         */
        public final static Property IsShareDreamCircle = new Property(12 , Boolean.class, "isShareDreamCircle", false, "IS_SHARE_DREAM_CIRCLE");
        public final static Property Volume = new Property(13 , Integer.class, "volume", false, "VOLUME");
        public final static Property StartCount = new Property(14 , Integer.class, "startCount", false, "START_COUNT");
        public final static Property EndCount = new Property(15 , Integer.class, "endCount", false, "END_COUNT");
        public final static Property CloudServerUnique = new Property(16 , String.class, "cloudServerUnique", false, "CLOUD_SERVER_UNIQUE");
        public final static Property IsMark = new Property(17 , Boolean.class, "isMark", false, "IS_MARK");
        public final static Property IsDownload = new Property(18 , Boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property DownloadPath = new Property(19 , String.class, "downloadPath", false, "DOWNLOAD_PATH");
    }


    /**
     * Passes the config straight to AbstractDao and gives no DaoSession.
     */
    public dreamRecordDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but also hands the owning DaoSession to AbstractDao.
     */
    public dreamRecordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The trailing space lets the clause sit between TABLE and the name, so true gives CREATE
        // TABLE IF NOT EXISTS "dreamRecord" (...) and false gives CREATE TABLE "dreamRecord"
        // (...).
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in Properties ordinal order 0 to 19, and bindValues and readEntity index
        // into that order.
        db.execSQL("CREATE TABLE " + constraint + "\"dreamRecord\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BEGIN_TIME\" INTEGER," + // 1: beginTime
                "\"END_TIME\" INTEGER," + // 2: endTime
                "\"DREAM_DATA\" TEXT," + // 3: dreamData
                "\"DREAM_ID\" INTEGER," + // 4: dreamID
                "\"DURATION\" INTEGER," + // 5: duration
                "\"DIS_PLAY_DURATION\" INTEGER," + // 6: disPlayDuration
                "\"LOGIN_ID\" TEXT," + // 7: loginID
                "\"SLEEP_ID\" TEXT," + // 8: sleepID
                "\"SHARE_URL\" TEXT," + // 9: shareUrl
                "\"IS_PLAY\" INTEGER," + // 10: isPlay
                "\"SERVER_UNIQUE\" TEXT," + // 11: serverUnique
                "\"IS_SHARE_DREAM_CIRCLE\" INTEGER," + // 12: isShareDreamCircle
                "\"VOLUME\" INTEGER," + // 13: volume
                "\"START_COUNT\" INTEGER," + // 14: startCount
                "\"END_COUNT\" INTEGER," + // 15: endCount
                "\"CLOUD_SERVER_UNIQUE\" TEXT," + // 16: cloudServerUnique
                "\"IS_MARK\" INTEGER," + // 17: isMark
                "\"IS_DOWNLOAD\" INTEGER," + // 18: isDownload
                "\"DOWNLOAD_PATH\" TEXT);"); // 19: downloadPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error when the table is absent, so callers pass
        // true when the table may not exist yet.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"dreamRecord\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, dreamRecord entity) {
        // Statements can be reused for several entities, so earlier bindings are cleared first;
        // otherwise a field that is null now would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the insert stores NULL in the rowid column and SQLite
        // picks a new id, which updateKeyAfterInsert then copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(2, beginTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(3, endTime);
        }
 
        String dreamData = entity.getDreamData();
        if (dreamData != null) {
            stmt.bindString(4, dreamData);
        }
 
        Integer dreamID = entity.getDreamID();
        if (dreamID != null) {
            // Integer values are widened to long for bindLong; parameter 5 is ordinal 4 plus one,
            // the same +1 shift used for every field.
            stmt.bindLong(5, dreamID);
        }
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(6, duration);
        }
 
        Integer disPlayDuration = entity.getDisPlayDuration();
        if (disPlayDuration != null) {
            stmt.bindLong(7, disPlayDuration);
        }
 
        String loginID = entity.getLoginID();
        if (loginID != null) {
            stmt.bindString(8, loginID);
        }
 
        String sleepID = entity.getSleepID();
        if (sleepID != null) {
            stmt.bindString(9, sleepID);
        }
 
        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(10, shareUrl);
        }
 
        Integer isPlay = entity.getIsPlay();
        if (isPlay != null) {
            stmt.bindLong(11, isPlay);
        }
 
        String serverUnique = entity.getServerUnique();
        if (serverUnique != null) {
            stmt.bindString(12, serverUnique);
        }
 
        Boolean isShareDreamCircle = entity.getIsShareDreamCircle();
        if (isShareDreamCircle != null) {
            // Boolean is written as 1L for true and 0L for false because the column is INTEGER.
            stmt.bindLong(13, isShareDreamCircle ? 1L: 0L);
        }
 
        Integer volume = entity.getVolume();
        if (volume != null) {
            stmt.bindLong(14, volume);
        }
 
        Integer startCount = entity.getStartCount();
        if (startCount != null) {
            stmt.bindLong(15, startCount);
        }
 
        Integer endCount = entity.getEndCount();
        if (endCount != null) {
            stmt.bindLong(16, endCount);
        }
 
        String cloudServerUnique = entity.getCloudServerUnique();
        if (cloudServerUnique != null) {
            stmt.bindString(17, cloudServerUnique);
        }
 
        Boolean isMark = entity.getIsMark();
        if (isMark != null) {
            stmt.bindLong(18, isMark ? 1L: 0L);
        }
 
        Boolean isDownload = entity.getIsDownload();
        if (isDownload != null) {
            stmt.bindLong(19, isDownload ? 1L: 0L);
        }
 
        String downloadPath = entity.getDownloadPath();
        if (downloadPath != null) {
            // Parameter 20 is the last column, ordinal 19, so binding ends at the table's final
            // column.
            stmt.bindString(20, downloadPath);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for a plain Android SQLiteStatement; a
     * column change must be copied into both methods or the two write paths will disagree.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, dreamRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(2, beginTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(3, endTime);
        }
 
        String dreamData = entity.getDreamData();
        if (dreamData != null) {
            stmt.bindString(4, dreamData);
        }
 
        Integer dreamID = entity.getDreamID();
        if (dreamID != null) {
            stmt.bindLong(5, dreamID);
        }
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(6, duration);
        }
 
        Integer disPlayDuration = entity.getDisPlayDuration();
        if (disPlayDuration != null) {
            stmt.bindLong(7, disPlayDuration);
        }
 
        String loginID = entity.getLoginID();
        if (loginID != null) {
            stmt.bindString(8, loginID);
        }
 
        String sleepID = entity.getSleepID();
        if (sleepID != null) {
            stmt.bindString(9, sleepID);
        }
 
        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(10, shareUrl);
        }
 
        Integer isPlay = entity.getIsPlay();
        if (isPlay != null) {
            stmt.bindLong(11, isPlay);
        }
 
        String serverUnique = entity.getServerUnique();
        if (serverUnique != null) {
            stmt.bindString(12, serverUnique);
        }
 
        Boolean isShareDreamCircle = entity.getIsShareDreamCircle();
        if (isShareDreamCircle != null) {
            stmt.bindLong(13, isShareDreamCircle ? 1L: 0L);
        }
 
        Integer volume = entity.getVolume();
        if (volume != null) {
            stmt.bindLong(14, volume);
        }
 
        Integer startCount = entity.getStartCount();
        if (startCount != null) {
            stmt.bindLong(15, startCount);
        }
 
        Integer endCount = entity.getEndCount();
        if (endCount != null) {
            stmt.bindLong(16, endCount);
        }
 
        String cloudServerUnique = entity.getCloudServerUnique();
        if (cloudServerUnique != null) {
            stmt.bindString(17, cloudServerUnique);
        }
 
        Boolean isMark = entity.getIsMark();
        if (isMark != null) {
            stmt.bindLong(18, isMark ? 1L: 0L);
        }
 
        Boolean isDownload = entity.getIsDownload();
        if (isDownload != null) {
            stmt.bindLong(19, isDownload ? 1L: 0L);
        }
 
        String downloadPath = entity.getDownloadPath();
        if (downloadPath != null) {
            stmt.bindString(20, downloadPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0, where offset is the index of this entity's first column in
        // the cursor row; a NULL _id gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public dreamRecord readEntity(Cursor cursor, int offset) {
        // The constructor takes the first 18 values in ordinal order. With offset 3, for example,
        // dreamData (ordinal 3) is read from cursor column 6 and isMark (ordinal 17) from column
        // 20. Each value is null when its column is NULL, so absent numbers do not turn into 0.
        dreamRecord entity = new dreamRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // beginTime
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // endTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dreamData
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // dreamID
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // duration
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // disPlayDuration
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // loginID
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sleepID
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // shareUrl
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // isPlay
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // serverUnique
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isShareDreamCircle
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // volume
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // startCount
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // endCount
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // cloudServerUnique
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0 // isMark
        );
        // isDownload and downloadPath are not constructor arguments, so they are set after
        // construction using the same null handling and non-zero-means-true rule.
        entity.setIsDownload(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setDownloadPath(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, dreamRecord entity, int offset) {
        // Refills an existing object instead of creating one. All 20 fields are assigned, nulls
        // included, so no value from the object's earlier state survives the read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBeginTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEndTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDreamData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDreamID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDuration(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDisPlayDuration(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLoginID(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSleepID(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShareUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsPlay(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setServerUnique(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // getShort(...) != 0 treats any non-zero stored value as true, not only 1.
        entity.setIsShareDreamCircle(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setVolume(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setStartCount(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setEndCount(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setCloudServerUnique(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIsMark(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setIsDownload(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setDownloadPath(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(dreamRecord entity, long rowId) {
        // Writes the rowid SQLite assigned into the entity, so getKey and hasKey return it for
        // later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(dreamRecord entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(dreamRecord entity) {
        // Dereferences entity directly, so the caller must pass a non-null object; a record counts
        // as stored only once its id is set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations on this entity type.
        return true;
    }
    
}
