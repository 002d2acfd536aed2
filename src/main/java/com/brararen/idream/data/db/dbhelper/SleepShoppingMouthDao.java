/*
 * Maps SleepShoppingMouth objects to and from rows of one SQLite table through greenDAO's
 * AbstractDao, which calls the overridden hooks during inserts, updates, loads and key lookups.
 * The static createTable and dropTable methods manage the table itself, and Properties describes
 * each column for queries. On writes the base class calls a bindValues form to fill a prepared
 * statement, then updateKeyAfterInsert to store the new row id in the object. On reads it calls
 * readKey and a readEntity form with a cursor and column offset. Every member depends on one
 * shared column order: property ordinal n is column n in the CREATE TABLE text, SQL parameter n +
 * 1 when binding, and cursor column offset + n when reading, so a column added or moved in one
 * place must be changed in all of them.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.SleepShoppingMouth;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "SleepShoppingMouth".
*/
public class SleepShoppingMouthDao extends AbstractDao<SleepShoppingMouth, Long> {

    /**
     * Table name exposed to callers; createTable and dropTable spell the same name out literally,
     * so renaming the table means changing all three strings.
     */
    public static final String TABLENAME = "SleepShoppingMouth";

    /**
     * Properties of entity SleepShoppingMouth.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key, stored in column "_id"; its boxed Long type
         * lets null mean the object has not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The first Property argument is the column ordinal: it must equal the column's place in
         * createTable, the cursor index offset + ordinal in readEntity, and the bind index ordinal
         * + 1 in bindValues; for example ShoppingUrl is ordinal 24 and binds as parameter 25.
         */
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property FirstTime = new Property(2, String.class, "firstTime", false, "FIRST_TIME");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Kind = new Property(4, String.class, "kind", false, "KIND");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property TitleEnglish = new Property(6, String.class, "titleEnglish", false, "TITLE_ENGLISH");
        public final static Property TitleZHHant = new Property(7, String.class, "titleZHHant", false, "TITLE_ZHHANT");
        public final static Property TitleFrench = new Property(8, String.class, "titleFrench", false, "TITLE_FRENCH");
        public final static Property TitleKorean = new Property(9, String.class, "titleKorean", false, "TITLE_KOREAN");
        public final static Property TitleSpanish = new Property(10, String.class, "titleSpanish", false, "TITLE_SPANISH");
        public final static Property TitleJapanese = new Property(11, String.class, "titleJapanese", false, "TITLE_JAPANESE");
        public final static Property TitleGerman = new Property(12, String.class, "titleGerman", false, "TITLE_GERMAN");
        public final static Property TitleRussian = new Property(13, String.class, "titleRussian", false, "TITLE_RUSSIAN");
        public final static Property Content = new Property(14, String.class, "content", false, "CONTENT");
        public final static Property ContentEnglish = new Property(15, String.class, "contentEnglish", false, "CONTENT_ENGLISH");
        public final static Property ContentZHHant = new Property(16, String.class, "contentZHHant", false, "CONTENT_ZHHANT");
        public final static Property ContentFrench = new Property(17, String.class, "contentFrench", false, "CONTENT_FRENCH");
        public final static Property ContentKorean = new Property(18, String.class, "contentKorean", false, "CONTENT_KOREAN");
        public final static Property ContentSpanish = new Property(19, String.class, "contentSpanish", false, "CONTENT_SPANISH");
        public final static Property ContentJapanese = new Property(20, String.class, "contentJapanese", false, "CONTENT_JAPANESE");
        public final static Property ContentGerman = new Property(21, String.class, "contentGerman", false, "CONTENT_GERMAN");
        public final static Property ContentRussian = new Property(22, String.class, "contentRussian", false, "CONTENT_RUSSIAN");
        public final static Property ImageUrl = new Property(23, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property ShoppingUrl = new Property(24, String.class, "shoppingUrl", false, "SHOPPING_URL");
        /**
         * Level, Price and RecmmendFriendliness are the only Integer properties; they are stored
         * as SQLite INTEGER, bound by widening to long with bindLong, and read back with getInt.
         */
        public final static Property Level = new Property(25, Integer.class, "level", false, "LEVEL");
        public final static Property Price = new Property(26, Integer.class, "price", false, "PRICE");
        /**
         * Unlike the other properties, this Java field name starts with a capital letter, so any
         * code that refers to the property by its field name must use "RecmmendFriendliness"
         * exactly as written.
         */
        public final static Property RecmmendFriendliness = new Property(27, Integer.class, "RecmmendFriendliness", false, "RECMMEND_FRIENDLINESS");
    }


    /**
     * Builds the DAO from its table configuration only, without passing a DaoSession to the base
     * class.
     */
    public SleepShoppingMouthDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor but also hands the DaoSession to the base class.
     */
    public SleepShoppingMouthDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS", so running it
        // on a database that already has the table does nothing; with false SQLite raises an error
        // if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid, so inserting
        // NULL there makes SQLite choose the id; no column is NOT NULL, so every other field may
        // be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SleepShoppingMouth\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userID
                "\"FIRST_TIME\" TEXT," + // 2: firstTime
                "\"TYPE\" TEXT," + // 3: type
                "\"KIND\" TEXT," + // 4: kind
                "\"TITLE\" TEXT," + // 5: title
                "\"TITLE_ENGLISH\" TEXT," + // 6: titleEnglish
                "\"TITLE_ZHHANT\" TEXT," + // 7: titleZHHant
                "\"TITLE_FRENCH\" TEXT," + // 8: titleFrench
                "\"TITLE_KOREAN\" TEXT," + // 9: titleKorean
                "\"TITLE_SPANISH\" TEXT," + // 10: titleSpanish
                "\"TITLE_JAPANESE\" TEXT," + // 11: titleJapanese
                "\"TITLE_GERMAN\" TEXT," + // 12: titleGerman
                "\"TITLE_RUSSIAN\" TEXT," + // 13: titleRussian
                "\"CONTENT\" TEXT," + // 14: content
                "\"CONTENT_ENGLISH\" TEXT," + // 15: contentEnglish
                "\"CONTENT_ZHHANT\" TEXT," + // 16: contentZHHant
                "\"CONTENT_FRENCH\" TEXT," + // 17: contentFrench
                "\"CONTENT_KOREAN\" TEXT," + // 18: contentKorean
                "\"CONTENT_SPANISH\" TEXT," + // 19: contentSpanish
                "\"CONTENT_JAPANESE\" TEXT," + // 20: contentJapanese
                "\"CONTENT_GERMAN\" TEXT," + // 21: contentGerman
                "\"CONTENT_RUSSIAN\" TEXT," + // 22: contentRussian
                "\"IMAGE_URL\" TEXT," + // 23: imageUrl
                "\"SHOPPING_URL\" TEXT," + // 24: shoppingUrl
                "\"LEVEL\" INTEGER," + // 25: level
                "\"PRICE\" INTEGER," + // 26: price
                "\"RECMMEND_FRIENDLINESS\" INTEGER);"); // 27: RecmmendFriendliness
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored; with false dropping a missing table
        // raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SleepShoppingMouth\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepShoppingMouth entity) {
        // The prepared statement may still hold values from the previous entity, and the steps
        // below skip binding for null fields; clearing first makes each skipped parameter NULL, so
        // an entity with a null price is not written with the last entity's price.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so NULL is inserted into the rowid column and
        // SQLite assigns the next id, which updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userID = entity.getUserID();
        if (userID != null) {
            // Bind indexes are 1-based, one more than the property ordinal: userID is ordinal 1
            // and parameter 2.
            stmt.bindString(2, userID);
        }
 
        String firstTime = entity.getFirstTime();
        if (firstTime != null) {
            stmt.bindString(3, firstTime);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String kind = entity.getKind();
        if (kind != null) {
            stmt.bindString(5, kind);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String titleEnglish = entity.getTitleEnglish();
        if (titleEnglish != null) {
            stmt.bindString(7, titleEnglish);
        }
 
        String titleZHHant = entity.getTitleZHHant();
        if (titleZHHant != null) {
            stmt.bindString(8, titleZHHant);
        }
 
        String titleFrench = entity.getTitleFrench();
        if (titleFrench != null) {
            stmt.bindString(9, titleFrench);
        }
 
        String titleKorean = entity.getTitleKorean();
        if (titleKorean != null) {
            stmt.bindString(10, titleKorean);
        }
 
        String titleSpanish = entity.getTitleSpanish();
        if (titleSpanish != null) {
            stmt.bindString(11, titleSpanish);
        }
 
        String titleJapanese = entity.getTitleJapanese();
        if (titleJapanese != null) {
            stmt.bindString(12, titleJapanese);
        }
 
        String titleGerman = entity.getTitleGerman();
        if (titleGerman != null) {
            stmt.bindString(13, titleGerman);
        }
 
        String titleRussian = entity.getTitleRussian();
        if (titleRussian != null) {
            stmt.bindString(14, titleRussian);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(15, content);
        }
 
        String contentEnglish = entity.getContentEnglish();
        if (contentEnglish != null) {
            stmt.bindString(16, contentEnglish);
        }
 
        String contentZHHant = entity.getContentZHHant();
        if (contentZHHant != null) {
            stmt.bindString(17, contentZHHant);
        }
 
        String contentFrench = entity.getContentFrench();
        if (contentFrench != null) {
            stmt.bindString(18, contentFrench);
        }
 
        String contentKorean = entity.getContentKorean();
        if (contentKorean != null) {
            stmt.bindString(19, contentKorean);
        }
 
        String contentSpanish = entity.getContentSpanish();
        if (contentSpanish != null) {
            stmt.bindString(20, contentSpanish);
        }
 
        String contentJapanese = entity.getContentJapanese();
        if (contentJapanese != null) {
            stmt.bindString(21, contentJapanese);
        }
 
        String contentGerman = entity.getContentGerman();
        if (contentGerman != null) {
            stmt.bindString(22, contentGerman);
        }
 
        String contentRussian = entity.getContentRussian();
        if (contentRussian != null) {
            stmt.bindString(23, contentRussian);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(24, imageUrl);
        }
 
        String shoppingUrl = entity.getShoppingUrl();
        if (shoppingUrl != null) {
            stmt.bindString(25, shoppingUrl);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            // The Integer is unboxed and widened to long because the statement binds all integer
            // values as long.
            stmt.bindLong(26, level);
        }
 
        Integer price = entity.getPrice();
        if (price != null) {
            stmt.bindLong(27, price);
        }
 
        Integer RecmmendFriendliness = entity.getRecmmendFriendliness();
        if (RecmmendFriendliness != null) {
            // Last parameter, 28, must match the 28 columns in createTable; adding a column means
            // adding a bind here and in the other bindValues form.
            stmt.bindLong(28, RecmmendFriendliness);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepShoppingMouth entity) {
        // Same binding as the DatabaseStatement form but on Android's SQLiteStatement; both forms
        // must keep identical indexes and null handling, or rows written through one path would
        // differ from rows written through the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }
 
        String firstTime = entity.getFirstTime();
        if (firstTime != null) {
            stmt.bindString(3, firstTime);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String kind = entity.getKind();
        if (kind != null) {
            stmt.bindString(5, kind);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String titleEnglish = entity.getTitleEnglish();
        if (titleEnglish != null) {
            stmt.bindString(7, titleEnglish);
        }
 
        String titleZHHant = entity.getTitleZHHant();
        if (titleZHHant != null) {
            stmt.bindString(8, titleZHHant);
        }
 
        String titleFrench = entity.getTitleFrench();
        if (titleFrench != null) {
            stmt.bindString(9, titleFrench);
        }
 
        String titleKorean = entity.getTitleKorean();
        if (titleKorean != null) {
            stmt.bindString(10, titleKorean);
        }
 
        String titleSpanish = entity.getTitleSpanish();
        if (titleSpanish != null) {
            stmt.bindString(11, titleSpanish);
        }
 
        String titleJapanese = entity.getTitleJapanese();
        if (titleJapanese != null) {
            stmt.bindString(12, titleJapanese);
        }
 
        String titleGerman = entity.getTitleGerman();
        if (titleGerman != null) {
            stmt.bindString(13, titleGerman);
        }
 
        String titleRussian = entity.getTitleRussian();
        if (titleRussian != null) {
            stmt.bindString(14, titleRussian);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(15, content);
        }
 
        String contentEnglish = entity.getContentEnglish();
        if (contentEnglish != null) {
            stmt.bindString(16, contentEnglish);
        }
 
        String contentZHHant = entity.getContentZHHant();
        if (contentZHHant != null) {
            stmt.bindString(17, contentZHHant);
        }
 
        String contentFrench = entity.getContentFrench();
        if (contentFrench != null) {
            stmt.bindString(18, contentFrench);
        }
 
        String contentKorean = entity.getContentKorean();
        if (contentKorean != null) {
            stmt.bindString(19, contentKorean);
        }
 
        String contentSpanish = entity.getContentSpanish();
        if (contentSpanish != null) {
            stmt.bindString(20, contentSpanish);
        }
 
        String contentJapanese = entity.getContentJapanese();
        if (contentJapanese != null) {
            stmt.bindString(21, contentJapanese);
        }
 
        String contentGerman = entity.getContentGerman();
        if (contentGerman != null) {
            stmt.bindString(22, contentGerman);
        }
 
        String contentRussian = entity.getContentRussian();
        if (contentRussian != null) {
            stmt.bindString(23, contentRussian);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(24, imageUrl);
        }
 
        String shoppingUrl = entity.getShoppingUrl();
        if (shoppingUrl != null) {
            stmt.bindString(25, shoppingUrl);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(26, level);
        }
 
        Integer price = entity.getPrice();
        if (price != null) {
            stmt.bindLong(27, price);
        }
 
        Integer RecmmendFriendliness = entity.getRecmmendFriendliness();
        if (RecmmendFriendliness != null) {
            stmt.bindLong(28, RecmmendFriendliness);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null when it is SQL NULL; with
        // offset 4, for example, the key comes from cursor column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SleepShoppingMouth readEntity(Cursor cursor, int offset) {
        // Builds a new object by passing all 28 column values to the constructor in ordinal order,
        // each SQL NULL becoming Java null; offset lets this entity's columns start later in a
        // wider cursor, so with offset 3 the title is read from column 8.
        SleepShoppingMouth entity = new SleepShoppingMouth( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // firstTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // kind
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // titleEnglish
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // titleZHHant
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // titleFrench
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // titleKorean
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // titleSpanish
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // titleJapanese
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // titleGerman
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // titleRussian
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // content
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // contentEnglish
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // contentZHHant
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // contentFrench
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // contentKorean
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // contentSpanish
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // contentJapanese
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // contentGerman
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // contentRussian
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // imageUrl
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // shoppingUrl
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // level
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // price
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27) // RecmmendFriendliness
        );
        // The returned object holds only what the cursor row contained; nothing else is loaded
        // here.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SleepShoppingMouth entity, int offset) {
        // Overwrites every field of an existing object from the row, setting null wherever the
        // column is NULL, so no value from the object's earlier state survives this read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKind(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitleEnglish(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitleZHHant(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitleFrench(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTitleKorean(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTitleSpanish(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTitleJapanese(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTitleGerman(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTitleRussian(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setContent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setContentEnglish(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setContentZHHant(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setContentFrench(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setContentKorean(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setContentSpanish(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setContentJapanese(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setContentGerman(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setContentRussian(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setImageUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setShoppingUrl(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // Integer columns are read with getInt and boxed; a NULL column yields null rather than 0.
        entity.setLevel(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setPrice(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setRecmmendFriendliness(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SleepShoppingMouth entity, long rowId) {
        // Stores the row id SQLite assigned on insert as the entity's id, so later key-based calls
        // find the same row; for example, an entity inserted with a null id that gets rowid 7 ends
        // up with id 7.
        entity.setId(rowId);
        // The boxed row id is returned as the entity's key.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SleepShoppingMouth entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SleepShoppingMouth entity) {
        // Unlike getKey, this dereferences the entity, so callers must pass a non-null one; it
        // returns true only once an id is set, such as after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Tells the base class that rows of this entity may be updated in place through its
        // primary key.
        return true;
    }
    
}
