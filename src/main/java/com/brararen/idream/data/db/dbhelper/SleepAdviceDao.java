/*
 * Maps SleepAdvice objects to and from a SQLite table of 25 columns through greenDAO's
 * AbstractDao: a long primary key, a long report id and 23 text columns. createTable and dropTable
 * manage the schema. The two bindValues overloads copy an entity's fields into statement
 * parameters 1 to 25. The readEntity methods rebuild or refill an entity from a cursor row,
 * starting at a given column offset. The same column order is hard-coded in the Properties
 * ordinals, the CREATE TABLE text, the bind indices and the cursor offsets, so a column added or
 * moved in one place must be changed in all four.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.SleepAdvice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "SleepAdvice".
*/
public class SleepAdviceDao extends AbstractDao<SleepAdvice, Long> {

    /**
     * createTable and dropTable spell this table name out in their own SQL strings rather than
     * reading this constant, so the two must be kept equal by hand.
     */
    public static final String TABLENAME = "SleepAdvice";

    /**
     * Properties of entity SleepAdvice.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal (0) is the column's position in every query row, and one less than its bind
         * index. The true flag marks the primary key, and "_id" is the column name used in SQL,
         * while "id" is the entity field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Long is stored as an INTEGER column. A null value is left unbound and so is written as
         * NULL.
         */
        public final static Property ReportID = new Property(1, Long.class, "reportID", false, "REPORT_ID");
        /**
         * Every property from ordinal 2 on is a String stored in a TEXT column, as the CREATE
         * TABLE statement shows.
         */
        public final static Property UserID = new Property(2, String.class, "userID", false, "USER_ID");
        public final static Property WeekFirstTime = new Property(3, String.class, "weekFirstTime", false, "WEEK_FIRST_TIME");
        /**
         * The field and column names are used as they stand. Renaming either one changes the
         * schema and the accessors that bindValues and readEntity call.
         */
        public final static Property MouthFirstTime = new Property(4, String.class, "mouthFirstTime", false, "MOUTH_FIRST_TIME");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property SleepDataType = new Property(6, String.class, "sleepDataType", false, "SLEEP_DATA_TYPE");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        /**
         * Title at ordinal 7 is followed by eight language variants at ordinals 8 to 15. Content
         * at ordinal 16 has the same eight variants at ordinals 17 to 24, so both groups stay in
         * the same language order.
         */
        public final static Property TitleEnglish = new Property(8, String.class, "titleEnglish", false, "TITLE_ENGLISH");
        public final static Property TitleZHHant = new Property(9, String.class, "titleZHHant", false, "TITLE_ZHHANT");
        public final static Property TitleFrench = new Property(10, String.class, "titleFrench", false, "TITLE_FRENCH");
        public final static Property TitleKorean = new Property(11, String.class, "titleKorean", false, "TITLE_KOREAN");
        public final static Property TitleSpanish = new Property(12, String.class, "titleSpanish", false, "TITLE_SPANISH");
        public final static Property TitleJapanese = new Property(13, String.class, "titleJapanese", false, "TITLE_JAPANESE");
        public final static Property TitleGerman = new Property(14, String.class, "titleGerman", false, "TITLE_GERMAN");
        public final static Property TitleRussian = new Property(15, String.class, "titleRussian", false, "TITLE_RUSSIAN");
        /**
         * Content is the start of the second text group. Its ordinal 16 gives bind index 17 and,
         * with a zero offset, cursor column 16.
         */
        public final static Property Content = new Property(16, String.class, "content", false, "CONTENT");
        public final static Property ContentEnglish = new Property(17, String.class, "contentEnglish", false, "CONTENT_ENGLISH");
        public final static Property ContentZHHant = new Property(18, String.class, "contentZHHant", false, "CONTENT_ZHHANT");
        public final static Property ContentFrench = new Property(19, String.class, "contentFrench", false, "CONTENT_FRENCH");
        public final static Property ContentKorean = new Property(20, String.class, "contentKorean", false, "CONTENT_KOREAN");
        public final static Property ContentSpanish = new Property(21, String.class, "contentSpanish", false, "CONTENT_SPANISH");
        public final static Property ContentJapanese = new Property(22, String.class, "contentJapanese", false, "CONTENT_JAPANESE");
        public final static Property ContentGerman = new Property(23, String.class, "contentGerman", false, "CONTENT_GERMAN");
        public final static Property ContentRussian = new Property(24, String.class, "contentRussian", false, "CONTENT_RUSSIAN");
    };


    /**
     * This constructor creates the DAO without a session and hands the table configuration
     * straight to AbstractDao.
     */
    public SleepAdviceDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor also passes the owning DaoSession to AbstractDao, so the DAO is tied to
     * that session.
     */
    public SleepAdviceDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " is needed. With ifNotExists true, the statement
        // begins CREATE TABLE IF NOT EXISTS "SleepAdvice" (, and with false it begins CREATE TABLE
        // "SleepAdvice" (.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, "_id" INTEGER PRIMARY KEY is an alias for the rowid, so an insert with a NULL
        // id gets a new id from the database. No column has a NOT NULL constraint, which agrees
        // with bindValues leaving null fields unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"SleepAdvice\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"REPORT_ID\" INTEGER," + // 1: reportID
                "\"USER_ID\" TEXT," + // 2: userID
                "\"WEEK_FIRST_TIME\" TEXT," + // 3: weekFirstTime
                "\"MOUTH_FIRST_TIME\" TEXT," + // 4: mouthFirstTime
                "\"TYPE\" TEXT," + // 5: type
                "\"SLEEP_DATA_TYPE\" TEXT," + // 6: sleepDataType
                "\"TITLE\" TEXT," + // 7: title
                "\"TITLE_ENGLISH\" TEXT," + // 8: titleEnglish
                "\"TITLE_ZHHANT\" TEXT," + // 9: titleZHHant
                "\"TITLE_FRENCH\" TEXT," + // 10: titleFrench
                "\"TITLE_KOREAN\" TEXT," + // 11: titleKorean
                "\"TITLE_SPANISH\" TEXT," + // 12: titleSpanish
                "\"TITLE_JAPANESE\" TEXT," + // 13: titleJapanese
                "\"TITLE_GERMAN\" TEXT," + // 14: titleGerman
                "\"TITLE_RUSSIAN\" TEXT," + // 15: titleRussian
                "\"CONTENT\" TEXT," + // 16: content
                "\"CONTENT_ENGLISH\" TEXT," + // 17: contentEnglish
                "\"CONTENT_ZHHANT\" TEXT," + // 18: contentZHHant
                "\"CONTENT_FRENCH\" TEXT," + // 19: contentFrench
                "\"CONTENT_KOREAN\" TEXT," + // 20: contentKorean
                "\"CONTENT_SPANISH\" TEXT," + // 21: contentSpanish
                "\"CONTENT_JAPANESE\" TEXT," + // 22: contentJapanese
                "\"CONTENT_GERMAN\" TEXT," + // 23: contentGerman
                "\"CONTENT_RUSSIAN\" TEXT);"); // 24: contentRussian
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true this builds DROP TABLE IF EXISTS "SleepAdvice", which does nothing
        // when the table is absent. With false, SQLite reports an error if the table does not
        // exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SleepAdvice\"";
        db.execSQL(sql);
    }

    /**
     * This overload binds through greenDAO's DatabaseStatement wrapper, and the one below binds
     * through Android's SQLiteStatement. Their bodies must stay identical so that both paths write
     * the same columns.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepAdvice entity) {
        // clearBindings sets every parameter back to NULL. If a statement is reused for another
        // entity, a null field skipped below is then stored as NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        // When id is null, parameter 1 stays NULL, so an insert lets SQLite assign the rowid.
        // updateKeyAfterInsert then copies that rowid back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long reportID = entity.getReportID();
        if (reportID != null) {
            // Bind indices are 1-based and equal to ordinal plus one: ReportID has ordinal 1, so
            // it binds to parameter 2, and UserID with ordinal 2 binds to parameter 3.
            stmt.bindLong(2, reportID);
        }
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(3, userID);
        }
 
        String weekFirstTime = entity.getWeekFirstTime();
        if (weekFirstTime != null) {
            stmt.bindString(4, weekFirstTime);
        }
 
        String mouthFirstTime = entity.getMouthFirstTime();
        if (mouthFirstTime != null) {
            stmt.bindString(5, mouthFirstTime);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String sleepDataType = entity.getSleepDataType();
        if (sleepDataType != null) {
            stmt.bindString(7, sleepDataType);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        String titleEnglish = entity.getTitleEnglish();
        if (titleEnglish != null) {
            stmt.bindString(9, titleEnglish);
        }
 
        String titleZHHant = entity.getTitleZHHant();
        if (titleZHHant != null) {
            stmt.bindString(10, titleZHHant);
        }
 
        String titleFrench = entity.getTitleFrench();
        if (titleFrench != null) {
            stmt.bindString(11, titleFrench);
        }
 
        String titleKorean = entity.getTitleKorean();
        if (titleKorean != null) {
            stmt.bindString(12, titleKorean);
        }
 
        String titleSpanish = entity.getTitleSpanish();
        if (titleSpanish != null) {
            stmt.bindString(13, titleSpanish);
        }
 
        String titleJapanese = entity.getTitleJapanese();
        if (titleJapanese != null) {
            stmt.bindString(14, titleJapanese);
        }
 
        String titleGerman = entity.getTitleGerman();
        if (titleGerman != null) {
            stmt.bindString(15, titleGerman);
        }
 
        String titleRussian = entity.getTitleRussian();
        if (titleRussian != null) {
            stmt.bindString(16, titleRussian);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(17, content);
        }
 
        String contentEnglish = entity.getContentEnglish();
        if (contentEnglish != null) {
            stmt.bindString(18, contentEnglish);
        }
 
        String contentZHHant = entity.getContentZHHant();
        if (contentZHHant != null) {
            stmt.bindString(19, contentZHHant);
        }
 
        String contentFrench = entity.getContentFrench();
        if (contentFrench != null) {
            stmt.bindString(20, contentFrench);
        }
 
        String contentKorean = entity.getContentKorean();
        if (contentKorean != null) {
            stmt.bindString(21, contentKorean);
        }
 
        String contentSpanish = entity.getContentSpanish();
        if (contentSpanish != null) {
            stmt.bindString(22, contentSpanish);
        }
 
        String contentJapanese = entity.getContentJapanese();
        if (contentJapanese != null) {
            stmt.bindString(23, contentJapanese);
        }
 
        String contentGerman = entity.getContentGerman();
        if (contentGerman != null) {
            stmt.bindString(24, contentGerman);
        }
 
        String contentRussian = entity.getContentRussian();
        if (contentRussian != null) {
            // The last index, 25, matches the 25 columns. A new column would take index 26 here
            // and in the SQLiteStatement overload.
            stmt.bindString(25, contentRussian);
        }
    }

    /**
     * This overload mirrors the DatabaseStatement version line for line, clearing the bindings
     * first and skipping null fields, so it leaves those parameters NULL.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepAdvice entity) {
        // As in the other overload, clearing first means any field skipped below is written as
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long reportID = entity.getReportID();
        if (reportID != null) {
            stmt.bindLong(2, reportID);
        }
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(3, userID);
        }
 
        String weekFirstTime = entity.getWeekFirstTime();
        if (weekFirstTime != null) {
            stmt.bindString(4, weekFirstTime);
        }
 
        String mouthFirstTime = entity.getMouthFirstTime();
        if (mouthFirstTime != null) {
            stmt.bindString(5, mouthFirstTime);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String sleepDataType = entity.getSleepDataType();
        if (sleepDataType != null) {
            stmt.bindString(7, sleepDataType);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        String titleEnglish = entity.getTitleEnglish();
        if (titleEnglish != null) {
            stmt.bindString(9, titleEnglish);
        }
 
        String titleZHHant = entity.getTitleZHHant();
        if (titleZHHant != null) {
            stmt.bindString(10, titleZHHant);
        }
 
        String titleFrench = entity.getTitleFrench();
        if (titleFrench != null) {
            stmt.bindString(11, titleFrench);
        }
 
        String titleKorean = entity.getTitleKorean();
        if (titleKorean != null) {
            stmt.bindString(12, titleKorean);
        }
 
        String titleSpanish = entity.getTitleSpanish();
        if (titleSpanish != null) {
            stmt.bindString(13, titleSpanish);
        }
 
        String titleJapanese = entity.getTitleJapanese();
        if (titleJapanese != null) {
            stmt.bindString(14, titleJapanese);
        }
 
        String titleGerman = entity.getTitleGerman();
        if (titleGerman != null) {
            stmt.bindString(15, titleGerman);
        }
 
        String titleRussian = entity.getTitleRussian();
        if (titleRussian != null) {
            stmt.bindString(16, titleRussian);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(17, content);
        }
 
        String contentEnglish = entity.getContentEnglish();
        if (contentEnglish != null) {
            stmt.bindString(18, contentEnglish);
        }
 
        String contentZHHant = entity.getContentZHHant();
        if (contentZHHant != null) {
            stmt.bindString(19, contentZHHant);
        }
 
        String contentFrench = entity.getContentFrench();
        if (contentFrench != null) {
            stmt.bindString(20, contentFrench);
        }
 
        String contentKorean = entity.getContentKorean();
        if (contentKorean != null) {
            stmt.bindString(21, contentKorean);
        }
 
        String contentSpanish = entity.getContentSpanish();
        if (contentSpanish != null) {
            stmt.bindString(22, contentSpanish);
        }
 
        String contentJapanese = entity.getContentJapanese();
        if (contentJapanese != null) {
            stmt.bindString(23, contentJapanese);
        }
 
        String contentGerman = entity.getContentGerman();
        if (contentGerman != null) {
            stmt.bindString(24, contentGerman);
        }
 
        String contentRussian = entity.getContentRussian();
        if (contentRussian != null) {
            stmt.bindString(25, contentRussian);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read here, at offset + 0. When an entity's columns start later in
        // a row, for example at offset 3, the key is read from column 3 and reportID would sit in
        // column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SleepAdvice readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow ordinal order, from id through contentRussian. Each
        // isNull check turns a NULL column into a Java null instead of whatever getLong or
        // getString would return for a NULL value.
        SleepAdvice entity = new SleepAdvice(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // reportID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // weekFirstTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mouthFirstTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sleepDataType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // titleEnglish
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // titleZHHant
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // titleFrench
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // titleKorean
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // titleSpanish
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // titleJapanese
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // titleGerman
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // titleRussian
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // content
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // contentEnglish
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // contentZHHant
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // contentFrench
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // contentKorean
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // contentSpanish
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // contentJapanese
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // contentGerman
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // contentRussian
        );
        // A new instance is returned on every call. The overload below fills an existing instance
        // from the same column layout instead.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SleepAdvice entity, int offset) {
        // Each setter is called, including with null for NULL columns, so every field of the given
        // instance is overwritten and no stale value from an earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReportID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWeekFirstTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMouthFirstTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSleepDataType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitleEnglish(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTitleZHHant(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTitleFrench(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTitleKorean(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTitleSpanish(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTitleJapanese(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTitleGerman(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTitleRussian(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setContent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setContentEnglish(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setContentZHHant(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setContentFrench(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setContentKorean(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setContentSpanish(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setContentJapanese(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setContentGerman(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // The last column read is offset + 24, which is the 25th column counted from offset. This
        // matches the 25 parameters bound in bindValues.
        entity.setContentRussian(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SleepAdvice entity, long rowId) {
        // Because "_id" aliases the rowid, the rowId returned by the insert is the new primary
        // key. Storing it on the entity lets later updates and deletes that go through getKey find
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SleepAdvice entity) {
        // A null entity gives a null key here instead of an exception. A non-null entity with no
        // id also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SleepAdvice entity) {
        // Whether a key exists is judged only by the id field, so an entity whose id is still null
        // is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true reports that SleepAdvice instances can be changed in place. This matches
        // the setters called by the in-place readEntity overload and by updateKeyAfterInsert.
        return true;
    }
    
}
