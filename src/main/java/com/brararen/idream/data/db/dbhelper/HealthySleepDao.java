/*
 * Maps HealthySleep objects to rows of the SQLite table "HealthySleep" through greenDAO, with the
 * Long id as the key. Properties, createTable, bindValues and readEntity must all use the same
 * column order (id at position 0 through unique at 16), because writes bind by position and reads
 * index the cursor by position. createTable and dropTable manage the schema. The base AbstractDao
 * calls bindValues to write an entity, readEntity and readKey to turn cursor rows back into
 * objects, and updateKeyAfterInsert to store the row id the database assigns on insert.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.HealthySleep;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * The second type argument is the key type, which matches the Long returned by getKey, readKey and
 * updateKeyAfterInsert.
 */
public class HealthySleepDao extends AbstractDao<HealthySleep, Long> {

    /**
     * Has the same value as the quoted table name written directly into the SQL in createTable and
     * dropTable, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "HealthySleep";

    /**
     * The first argument is each column's ordinal. It equals the column's position in createTable,
     * its cursor index relative to offset in readEntity, and one less than its parameter index in
     * bindValues. Only Id passes true for the primary-key flag, and it maps to the "_id" column
     * rather than an upper-cased name.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Created = new Property(4, Long.class, "created", false, "CREATED");
        public final static Property ReleaseTime = new Property(5, Long.class, "releaseTime", false, "RELEASE_TIME");
        public final static Property Updated = new Property(6, Long.class, "updated", false, "UPDATED");
        public final static Property CommentNum = new Property(7, Long.class, "commentNum", false, "COMMENT_NUM");
        public final static Property GoodNum = new Property(8, Long.class, "goodNum", false, "GOOD_NUM");
        public final static Property ReadNum = new Property(9, Long.class, "readNum", false, "READ_NUM");
        public final static Property ReportNum = new Property(10, Long.class, "reportNum", false, "REPORT_NUM");
        public final static Property ShareNum = new Property(11, Long.class, "shareNum", false, "SHARE_NUM");
        public final static Property Height = new Property(12, Integer.class, "height", false, "HEIGHT");
        public final static Property Width = new Property(13, Integer.class, "width", false, "WIDTH");
        public final static Property Summary = new Property(14, String.class, "summary", false, "SUMMARY");
        public final static Property Title = new Property(15, String.class, "title", false, "TITLE");
        /**
         * UNIQUE is an SQL keyword. It works as a column name only because createTable wraps every
         * column name in double quotes.
         */
        public final static Property Unique = new Property(16, String.class, "unique", false, "UNIQUE");
    }


    /**
     * Builds the DAO without a session. The second constructor also passes the DaoSession to the
     * base class.
     */
    public HealthySleepDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public HealthySleepDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists set, running this on a database that already has the table does
        // nothing; without it, the CREATE fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared NOT NULL, so every field may be stored as NULL, which matches
        // bindValues skipping null fields. "_id" is INTEGER PRIMARY KEY, which in SQLite makes it
        // an alias of the rowid, so an insert with no id value gets a new id from the database.
        db.execSQL("CREATE TABLE " + constraint + "\"HealthySleep\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"COVER\" TEXT," + // 2: cover
                "\"URL\" TEXT," + // 3: url
                "\"CREATED\" INTEGER," + // 4: created
                "\"RELEASE_TIME\" INTEGER," + // 5: releaseTime
                "\"UPDATED\" INTEGER," + // 6: updated
                "\"COMMENT_NUM\" INTEGER," + // 7: commentNum
                "\"GOOD_NUM\" INTEGER," + // 8: goodNum
                "\"READ_NUM\" INTEGER," + // 9: readNum
                "\"REPORT_NUM\" INTEGER," + // 10: reportNum
                "\"SHARE_NUM\" INTEGER," + // 11: shareNum
                "\"HEIGHT\" INTEGER," + // 12: height
                "\"WIDTH\" INTEGER," + // 13: width
                "\"SUMMARY\" TEXT," + // 14: summary
                "\"TITLE\" TEXT," + // 15: title
                "\"UNIQUE\" TEXT);"); // 16: unique
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HealthySleep\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthySleep entity) {
        // Statements are reused across entities, and a null field leaves its parameter unbound.
        // Clearing first resets every parameter to NULL, so a null field is stored as NULL rather
        // than keeping the previous entity's value.
        stmt.clearBindings();
 
        // Parameter indexes start at 1, so each field binds at its Properties ordinal plus one.
        // For example, unique has ordinal 16 and binds at parameter 17. When id is null, the first
        // parameter stays NULL and SQLite assigns a new rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        Long created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(5, created);
        }
 
        Long releaseTime = entity.getReleaseTime();
        if (releaseTime != null) {
            stmt.bindLong(6, releaseTime);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(7, updated);
        }
 
        Long commentNum = entity.getCommentNum();
        if (commentNum != null) {
            stmt.bindLong(8, commentNum);
        }
 
        Long goodNum = entity.getGoodNum();
        if (goodNum != null) {
            stmt.bindLong(9, goodNum);
        }
 
        Long readNum = entity.getReadNum();
        if (readNum != null) {
            stmt.bindLong(10, readNum);
        }
 
        Long reportNum = entity.getReportNum();
        if (reportNum != null) {
            stmt.bindLong(11, reportNum);
        }
 
        Long shareNum = entity.getShareNum();
        if (shareNum != null) {
            stmt.bindLong(12, shareNum);
        }
 
        // The Integer is widened to a long for binding, since SQLite has one integer storage type.
        // readEntity narrows it back with getInt.
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(13, height);
        }
 
        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(14, width);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(15, summary);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(16, title);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(17, unique);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthySleep entity) {
        // Repeats the DatabaseStatement version above for the platform SQLiteStatement type. Both
        // must bind the same fields at the same indexes, or the two write paths would store
        // different rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        Long created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(5, created);
        }
 
        Long releaseTime = entity.getReleaseTime();
        if (releaseTime != null) {
            stmt.bindLong(6, releaseTime);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(7, updated);
        }
 
        Long commentNum = entity.getCommentNum();
        if (commentNum != null) {
            stmt.bindLong(8, commentNum);
        }
 
        Long goodNum = entity.getGoodNum();
        if (goodNum != null) {
            stmt.bindLong(9, goodNum);
        }
 
        Long readNum = entity.getReadNum();
        if (readNum != null) {
            stmt.bindLong(10, readNum);
        }
 
        Long reportNum = entity.getReportNum();
        if (reportNum != null) {
            stmt.bindLong(11, reportNum);
        }
 
        Long shareNum = entity.getShareNum();
        if (shareNum != null) {
            stmt.bindLong(12, shareNum);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(13, height);
        }
 
        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(14, width);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(15, summary);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(16, title);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(17, unique);
        }
    }

    /**
     * Reads only the key column (ordinal 0) of the entity that starts at offset. A NULL there
     * gives a null key instead of the 0 that getLong would return.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public HealthySleep readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read at cursor index offset + i, so the entity's columns can
        // start partway through a wider row. For example, with offset 5, id is read from index 5
        // and unique from index 21. Each isNull check keeps a SQL NULL as a Java null instead of
        // the 0 or empty value a getter might return.
        HealthySleep entity = new HealthySleep( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cover
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // created
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // releaseTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // updated
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // commentNum
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // goodNum
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // readNum
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // reportNum
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // shareNum
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // height
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // width
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // summary
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // title
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // unique
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HealthySleep entity, int offset) {
        // Refreshes an existing instance in place, using the same index rule and null handling as
        // the constructing readEntity. Fields are overwritten even when the new value is null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreated(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setReleaseTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUpdated(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCommentNum(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setGoodNum(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setReadNum(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setReportNum(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setShareNum(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setHeight(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setWidth(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSummary(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTitle(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUnique(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HealthySleep entity, long rowId) {
        // rowId is the value the database gave the new row. Because "_id" aliases the rowid,
        // storing it as the id lets later updates and deletes of this same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HealthySleep entity) {
        // Returns null both for a null entity and for an entity that has not been given an id yet,
        // so callers cannot tell these two cases apart from the result.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HealthySleep entity) {
        // Unlike getKey, this calls a method on entity directly, so entity must be non-null. It
        // returns true only once an id exists, either set by the caller or stored by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base DAO that entities of this type can be updated in place, in
        // addition to being inserted and deleted.
        return true;
    }
    
}
