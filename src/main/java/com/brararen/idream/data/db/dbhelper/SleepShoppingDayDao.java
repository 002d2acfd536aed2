/*
 * Maps SleepShoppingDay entities to rows of a SQLite table through greenDAO: static helpers create
 * and drop the table, the two bindValues overloads copy an entity's 27 fields into statement
 * parameters for writes, and readKey and the readEntity methods rebuild entities from cursor rows.
 * The _id column holds the Long key, and after an insert the row id the database assigned is
 * written back into the entity. Four things must stay in step, since nothing maps them by name:
 * the column order in createTable, the 1-based parameter indexes in bindValues, the 0-based cursor
 * offsets in readEntity and the ordinals in Properties. Null fields are stored as SQL NULL and
 * read back as null.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.SleepShoppingDay;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "SleepShoppingDay".
*/
public class SleepShoppingDayDao extends AbstractDao<SleepShoppingDay, Long> {
    /**
     * createTable and dropTable spell this same name inside double quotes instead of reading this
     * constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "SleepShoppingDay";

    /**
     * Passes only the table configuration to AbstractDao, with no session.
     */
    public SleepShoppingDayDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session to AbstractDao together with the configuration, so the DAO is tied to
     * that session.
     */
    public SleepShoppingDayDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Example: with ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS
        // "SleepShoppingDay" and does nothing when the table already exists; with false it is a
        // plain CREATE TABLE, which fails if the table is there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in the order 0 to 26 given in the trailing comments, and the cursor
        // offsets in readEntity rely on that order. _id is INTEGER PRIMARY KEY, which in SQLite
        // makes it the row id, so an insert that leaves it NULL gets an id chosen by the database.
        // No other column has a NOT NULL constraint, which matches the nullable wrapper types the
        // entity uses.
        db.execSQL("CREATE TABLE " + constraint + "\"SleepShoppingDay\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"REPORT_ID\" INTEGER," + // 1: reportID
                "\"TYPE\" TEXT," + // 2: type
                "\"KIND\" TEXT," + // 3: kind
                "\"TITLE\" TEXT," + // 4: title
                "\"TITLE_ENGLISH\" TEXT," + // 5: titleEnglish
                "\"TITLE_ZHHANT\" TEXT," + // 6: titleZHHant
                "\"TITLE_FRENCH\" TEXT," + // 7: titleFrench
                "\"TITLE_KOREAN\" TEXT," + // 8: titleKorean
                "\"TITLE_SPANISH\" TEXT," + // 9: titleSpanish
                "\"TITLE_JAPANESE\" TEXT," + // 10: titleJapanese
                "\"TITLE_GERMAN\" TEXT," + // 11: titleGerman
                "\"TITLE_RUSSIAN\" TEXT," + // 12: titleRussian
                "\"CONTENT\" TEXT," + // 13: content
                "\"CONTENT_ENGLISH\" TEXT," + // 14: contentEnglish
                "\"CONTENT_ZHHANT\" TEXT," + // 15: contentZHHant
                "\"CONTENT_FRENCH\" TEXT," + // 16: contentFrench
                "\"CONTENT_KOREAN\" TEXT," + // 17: contentKorean
                "\"CONTENT_SPANISH\" TEXT," + // 18: contentSpanish
                "\"CONTENT_JAPANESE\" TEXT," + // 19: contentJapanese
                "\"CONTENT_GERMAN\" TEXT," + // 20: contentGerman
                "\"CONTENT_RUSSIAN\" TEXT," + // 21: contentRussian
                "\"IMAGE_URL\" TEXT," + // 22: imageUrl
                "\"SHOPPING_URL\" TEXT," + // 23: shoppingUrl
                "\"LEVEL\" INTEGER," + // 24: level
                "\"PRICE\" INTEGER," + // 25: price
                "\"RECMMEND_FRIENDLINESS\" INTEGER);"); // 26: recmmendFriendliness
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Example: with ifExists false this runs DROP TABLE "SleepShoppingDay", which fails if the
        // table is missing; with true, IF EXISTS makes dropping an absent table a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SleepShoppingDay\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement for one entity. Statement parameters are 1-based, so the
     * field in column n goes into parameter n+1: id goes to 1 and price, column 25, goes to 26.
     * This overload takes greenDAO's DatabaseStatement wrapper, and the overload below takes an
     * Android SQLiteStatement and binds the same way, so a change to one must be copied to the
     * other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepShoppingDay entity) {
        // Statements can be reused for several entities, so clearing first ensures that a field
        // skipped below because it is null ends up as SQL NULL and does not keep the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which means NULL, and on insert that lets SQLite
        // choose the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // reportID is bound as a long like id, but it is an ordinary column and not part of the
        // key.
        Long reportID = entity.getReportID();
        if (reportID != null) {
            stmt.bindLong(2, reportID);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String kind = entity.getKind();
        if (kind != null) {
            stmt.bindString(4, kind);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String titleEnglish = entity.getTitleEnglish();
        if (titleEnglish != null) {
            stmt.bindString(6, titleEnglish);
        }
 
        String titleZHHant = entity.getTitleZHHant();
        if (titleZHHant != null) {
            stmt.bindString(7, titleZHHant);
        }
 
        String titleFrench = entity.getTitleFrench();
        if (titleFrench != null) {
            stmt.bindString(8, titleFrench);
        }
 
        String titleKorean = entity.getTitleKorean();
        if (titleKorean != null) {
            stmt.bindString(9, titleKorean);
        }
 
        String titleSpanish = entity.getTitleSpanish();
        if (titleSpanish != null) {
            stmt.bindString(10, titleSpanish);
        }
 
        String titleJapanese = entity.getTitleJapanese();
        if (titleJapanese != null) {
            stmt.bindString(11, titleJapanese);
        }
 
        String titleGerman = entity.getTitleGerman();
        if (titleGerman != null) {
            stmt.bindString(12, titleGerman);
        }
 
        String titleRussian = entity.getTitleRussian();
        if (titleRussian != null) {
            stmt.bindString(13, titleRussian);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(14, content);
        }
 
        String contentEnglish = entity.getContentEnglish();
        if (contentEnglish != null) {
            stmt.bindString(15, contentEnglish);
        }
 
        String contentZHHant = entity.getContentZHHant();
        if (contentZHHant != null) {
            stmt.bindString(16, contentZHHant);
        }
 
        String contentFrench = entity.getContentFrench();
        if (contentFrench != null) {
            stmt.bindString(17, contentFrench);
        }
 
        String contentKorean = entity.getContentKorean();
        if (contentKorean != null) {
            stmt.bindString(18, contentKorean);
        }
 
        String contentSpanish = entity.getContentSpanish();
        if (contentSpanish != null) {
            stmt.bindString(19, contentSpanish);
        }
 
        String contentJapanese = entity.getContentJapanese();
        if (contentJapanese != null) {
            stmt.bindString(20, contentJapanese);
        }
 
        String contentGerman = entity.getContentGerman();
        if (contentGerman != null) {
            stmt.bindString(21, contentGerman);
        }
 
        String contentRussian = entity.getContentRussian();
        if (contentRussian != null) {
            stmt.bindString(22, contentRussian);
        }
 
        // Text fields go through bindString; only null is skipped, so an empty string is stored as
        // an empty string and not as NULL.
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(23, imageUrl);
        }
 
        String shoppingUrl = entity.getShoppingUrl();
        if (shoppingUrl != null) {
            stmt.bindString(24, shoppingUrl);
        }
 
        // The Integer is widened to long because the statement only offers a long binder for
        // integer values.
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(25, level);
        }
 
        Integer price = entity.getPrice();
        if (price != null) {
            stmt.bindLong(26, price);
        }
 
        // Parameter 27 is the last one and matches column 26, RECMMEND_FRIENDLINESS, the final
        // column in createTable.
        Integer RecmmendFriendliness = entity.getRecmmendFriendliness();
        if (RecmmendFriendliness != null) {
            stmt.bindLong(27, RecmmendFriendliness);
        }
    }

    /**
     * Binds the same fields to the same parameter positions as the DatabaseStatement overload, so
     * the row that is written does not depend on which statement type greenDAO passes in.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepShoppingDay entity) {
        // Clearing matters here for the same reason as above: parameters that are not set must
        // read as NULL and not as leftovers from the last bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long reportID = entity.getReportID();
        if (reportID != null) {
            stmt.bindLong(2, reportID);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String kind = entity.getKind();
        if (kind != null) {
            stmt.bindString(4, kind);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String titleEnglish = entity.getTitleEnglish();
        if (titleEnglish != null) {
            stmt.bindString(6, titleEnglish);
        }
 
        String titleZHHant = entity.getTitleZHHant();
        if (titleZHHant != null) {
            stmt.bindString(7, titleZHHant);
        }
 
        String titleFrench = entity.getTitleFrench();
        if (titleFrench != null) {
            stmt.bindString(8, titleFrench);
        }
 
        String titleKorean = entity.getTitleKorean();
        if (titleKorean != null) {
            stmt.bindString(9, titleKorean);
        }
 
        String titleSpanish = entity.getTitleSpanish();
        if (titleSpanish != null) {
            stmt.bindString(10, titleSpanish);
        }
 
        String titleJapanese = entity.getTitleJapanese();
        if (titleJapanese != null) {
            stmt.bindString(11, titleJapanese);
        }
 
        String titleGerman = entity.getTitleGerman();
        if (titleGerman != null) {
            stmt.bindString(12, titleGerman);
        }
 
        String titleRussian = entity.getTitleRussian();
        if (titleRussian != null) {
            stmt.bindString(13, titleRussian);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(14, content);
        }
 
        String contentEnglish = entity.getContentEnglish();
        if (contentEnglish != null) {
            stmt.bindString(15, contentEnglish);
        }
 
        String contentZHHant = entity.getContentZHHant();
        if (contentZHHant != null) {
            stmt.bindString(16, contentZHHant);
        }
 
        String contentFrench = entity.getContentFrench();
        if (contentFrench != null) {
            stmt.bindString(17, contentFrench);
        }
 
        String contentKorean = entity.getContentKorean();
        if (contentKorean != null) {
            stmt.bindString(18, contentKorean);
        }
 
        String contentSpanish = entity.getContentSpanish();
        if (contentSpanish != null) {
            stmt.bindString(19, contentSpanish);
        }
 
        String contentJapanese = entity.getContentJapanese();
        if (contentJapanese != null) {
            stmt.bindString(20, contentJapanese);
        }
 
        String contentGerman = entity.getContentGerman();
        if (contentGerman != null) {
            stmt.bindString(21, contentGerman);
        }
 
        String contentRussian = entity.getContentRussian();
        if (contentRussian != null) {
            stmt.bindString(22, contentRussian);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(23, imageUrl);
        }
 
        String shoppingUrl = entity.getShoppingUrl();
        if (shoppingUrl != null) {
            stmt.bindString(24, shoppingUrl);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(25, level);
        }
 
        Integer price = entity.getPrice();
        if (price != null) {
            stmt.bindLong(26, price);
        }
 
        Integer RecmmendFriendliness = entity.getRecmmendFriendliness();
        if (RecmmendFriendliness != null) {
            stmt.bindLong(27, RecmmendFriendliness);
        }
    }

    /**
     * Reads only the primary key from column offset+0. offset is the cursor column where this
     * entity's columns begin: 0 for a plain query on this table, and larger when other columns
     * come before them in the row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull first keeps a NULL key, which means null in Java, apart from a stored 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SleepShoppingDay readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 27 consecutive columns starting at offset and passes them to
        // the constructor in column order, so the argument order must match the constructor's
        // parameter order exactly. Each column is checked with isNull first, so SQL NULL becomes
        // Java null. Example: with offset 3, price is read from column 28 and the last column from
        // column 29.
        SleepShoppingDay entity = new SleepShoppingDay( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // reportID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // kind
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // titleEnglish
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // titleZHHant
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // titleFrench
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // titleKorean
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // titleSpanish
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // titleJapanese
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // titleGerman
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // titleRussian
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // content
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // contentEnglish
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // contentZHHant
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // contentFrench
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // contentKorean
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // contentSpanish
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // contentJapanese
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // contentGerman
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // contentRussian
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // imageUrl
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // shoppingUrl
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // level
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // price
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26) // RecmmendFriendliness
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SleepShoppingDay entity, int offset) {
        // Overwrites all 27 fields of an existing entity from the row, using the same offsets as
        // the constructor path above. A field whose column is NULL is set to null and does not
        // keep its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // reportID is read with getLong like the key, but only column 0 is used as the key
        // elsewhere in this class.
        entity.setReportID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKind(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitleEnglish(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitleZHHant(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitleFrench(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitleKorean(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTitleSpanish(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTitleJapanese(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTitleGerman(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTitleRussian(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setContentEnglish(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setContentZHHant(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setContentFrench(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setContentKorean(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setContentSpanish(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setContentJapanese(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setContentGerman(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setContentRussian(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setImageUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setShoppingUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // The three numeric columns at the end are read with getInt to fit their Integer setters,
        // while id and reportID use getLong for their Long fields.
        entity.setLevel(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setPrice(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setRecmmendFriendliness(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SleepShoppingDay entity, long rowId) {
        // rowId is the id SQLite gave the new row. Because _id is the row id alias, storing it
        // makes the object agree with its row: an insert with a null id that the database numbers
        // 42 leaves the entity with id 42.
        entity.setId(rowId);
        // Handed back to AbstractDao as the key of the newly inserted entity.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SleepShoppingDay entity) {
        // A null entity gives a null key and no exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SleepShoppingDay entity) {
        // Unlike getKey, there is no null check here, so the entity must not be null. A new entity
        // whose id is still null returns false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update entities of this type and refresh them in place
        // through the readEntity overload that fills an existing entity.
        return true;
    }

    /**
     * Properties of entity SleepShoppingDay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its ordinal, which equals the column's position
         * in createTable. The last argument is the column name used in generated SQL. Only Id has
         * true as its fourth argument, marking it as the primary key.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ReportID = new Property(1, Long.class, "reportID", false, "REPORT_ID");
        public static final Property Type = new Property(2, String.class, "type", false, "TYPE");
        public static final Property Kind = new Property(3, String.class, "kind", false, "KIND");
        public static final Property Title = new Property(4, String.class, "title", false, "TITLE");
        public static final Property TitleEnglish = new Property(5, String.class, "titleEnglish", false, "TITLE_ENGLISH");
        public static final Property TitleZHHant = new Property(6, String.class, "titleZHHant", false, "TITLE_ZHHANT");
        public static final Property TitleFrench = new Property(7, String.class, "titleFrench", false, "TITLE_FRENCH");
        public static final Property TitleKorean = new Property(8, String.class, "titleKorean", false, "TITLE_KOREAN");
        public static final Property TitleSpanish = new Property(9, String.class, "titleSpanish", false, "TITLE_SPANISH");
        public static final Property TitleJapanese = new Property(10, String.class, "titleJapanese", false, "TITLE_JAPANESE");
        public static final Property TitleGerman = new Property(11, String.class, "titleGerman", false, "TITLE_GERMAN");
        public static final Property TitleRussian = new Property(12, String.class, "titleRussian", false, "TITLE_RUSSIAN");
        public static final Property Content = new Property(13, String.class, "content", false, "CONTENT");
        public static final Property ContentEnglish = new Property(14, String.class, "contentEnglish", false, "CONTENT_ENGLISH");
        public static final Property ContentZHHant = new Property(15, String.class, "contentZHHant", false, "CONTENT_ZHHANT");
        public static final Property ContentFrench = new Property(16, String.class, "contentFrench", false, "CONTENT_FRENCH");
        public static final Property ContentKorean = new Property(17, String.class, "contentKorean", false, "CONTENT_KOREAN");
        public static final Property ContentSpanish = new Property(18, String.class, "contentSpanish", false, "CONTENT_SPANISH");
        public static final Property ContentJapanese = new Property(19, String.class, "contentJapanese", false, "CONTENT_JAPANESE");
        public static final Property ContentGerman = new Property(20, String.class, "contentGerman", false, "CONTENT_GERMAN");
        public static final Property ContentRussian = new Property(21, String.class, "contentRussian", false, "CONTENT_RUSSIAN");
        public static final Property ImageUrl = new Property(22, String.class, "imageUrl", false, "IMAGE_URL");
        public static final Property ShoppingUrl = new Property(23, String.class, "shoppingUrl", false, "SHOPPING_URL");
        /**
         * Level, Price and RecmmendFriendliness are typed Integer, matching the Integer binds and
         * getInt reads above. Query conditions built from them compare against INTEGER columns.
         */
        public static final Property Level = new Property(24, Integer.class, "level", false, "LEVEL");
        public static final Property Price = new Property(25, Integer.class, "price", false, "PRICE");
        /**
         * Ordinal 26 is the last one. Adding a column means extending the ordinals, createTable,
         * both bindValues overloads and both readEntity methods together, so that the positions
         * keep matching.
         */
        public static final Property RecmmendFriendliness = new Property(26, Integer.class, "RecmmendFriendliness", false, "RECMMEND_FRIENDLINESS");
    }
    
}
