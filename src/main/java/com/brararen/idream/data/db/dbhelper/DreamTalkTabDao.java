/*
 * Maps DreamTalkTab entities to and from a 26-column SQLite table through greenDAO's AbstractDao,
 * keyed by a Long row id held in the entity's id field. The Properties ordinals, the column list
 * in createTable, the bind positions in both bindValues methods and the cursor offsets in readKey
 * and readEntity all follow one shared column order. Bind position n carries the property with
 * ordinal n-1, and cursor column offset+n carries ordinal n. Writes go from entity to statement
 * through bindValues, reads go from cursor to entity through readEntity, and after an insert
 * updateKeyAfterInsert copies the new row id back into the entity, so a column change must be made
 * in all of these places together.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.DreamTalkTab;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "DreamTalkTab".
*/
public class DreamTalkTabDao extends AbstractDao<DreamTalkTab, Long> {

    /**
     * createTable and dropTable spell this table name out again in their own SQL strings instead
     * of reading this constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "DreamTalkTab";

    /**
     * Properties of entity DreamTalkTab.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name; only Id is flagged as the key, and it maps to _id, which createTable declares
         * INTEGER PRIMARY KEY so SQLite can assign it when no id is bound.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * Field and column names use the spelling Tital and TITAL throughout; queries built from
         * these Properties rely on the names matching the created columns exactly as written.
         */
        public final static Property Tital = new Property(2, String.class, "tital", false, "TITAL");
        public final static Property Titalbelow = new Property(3, String.class, "titalbelow", false, "TITALBELOW");
        /**
         * BackimageId, LeftimageId and Position are Integer fields stored in INTEGER columns and
         * are widened to long when bound.
         */
        public final static Property BackimageId = new Property(4, Integer.class, "backimageId", false, "BACKIMAGE_ID");
        public final static Property LeftimageId = new Property(5, Integer.class, "leftimageId", false, "LEFTIMAGE_ID");
        /**
         * Content is a Long stored in an INTEGER column, like Content_all and Content_seven at
         * ordinals 24 and 25.
         */
        public final static Property Content = new Property(6, Long.class, "content", false, "CONTENT");
        public final static Property Yearandday = new Property(7, String.class, "yearandday", false, "YEARANDDAY");
        public final static Property NetKey = new Property(8, String.class, "netKey", false, "NET_KEY");
        public final static Property Position = new Property(9, Integer.class, "position", false, "POSITION");
        public final static Property Type = new Property(10, String.class, "type", false, "TYPE");
        public final static Property ImageUrl = new Property(11, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property LittleIconUrl = new Property(12, String.class, "littleIconUrl", false, "LITTLE_ICON_URL");
        public final static Property IconUrl = new Property(13, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Tital_zh_simple = new Property(14, String.class, "tital_zh_simple", false, "TITAL_ZH_SIMPLE");
        public final static Property Titalbelow_zh_simple = new Property(15, String.class, "titalbelow_zh_simple", false, "TITALBELOW_ZH_SIMPLE");
        public final static Property Tital_en = new Property(16, String.class, "tital_en", false, "TITAL_EN");
        public final static Property Titalbelow_en = new Property(17, String.class, "titalbelow_en", false, "TITALBELOW_EN");
        public final static Property Tital_ko = new Property(18, String.class, "tital_ko", false, "TITAL_KO");
        public final static Property Titalbelow_ko = new Property(19, String.class, "titalbelow_ko", false, "TITALBELOW_KO");
        public final static Property Tital_ja = new Property(20, String.class, "tital_ja", false, "TITAL_JA");
        public final static Property Titalbelow_ja = new Property(21, String.class, "titalbelow_ja", false, "TITALBELOW_JA");
        /**
         * The zh_TW column names contain a double underscore, TITAL_ZH__TW and TITALBELOW_ZH__TW,
         * while the field names have one; raw SQL against this table must use the column names
         * exactly as given here.
         */
        public final static Property Tital_zh_TW = new Property(22, String.class, "tital_zh_TW", false, "TITAL_ZH__TW");
        public final static Property Titalbelow_zh_TW = new Property(23, String.class, "titalbelow_zh_TW", false, "TITALBELOW_ZH__TW");
        public final static Property Content_all = new Property(24, Long.class, "content_all", false, "CONTENT_ALL");
        public final static Property Content_seven = new Property(25, Long.class, "content_seven", false, "CONTENT_SEVEN");
    }


    /**
     * Builds the DAO from a config alone, with no session passed to AbstractDao.
     */
    public DreamTalkTabDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Passes both the config and the owning DaoSession to AbstractDao.
     */
    public DreamTalkTabDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
    */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing; with false, an existing
        // table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order and only _id carries a constraint, so every other
        // column accepts NULL, which is what bindValues leaves in place for null fields.
        db.execSQL("CREATE TABLE " + constraint + "\"DreamTalkTab\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"TITAL\" TEXT," + // 2: tital
                "\"TITALBELOW\" TEXT," + // 3: titalbelow
                "\"BACKIMAGE_ID\" INTEGER," + // 4: backimageId
                "\"LEFTIMAGE_ID\" INTEGER," + // 5: leftimageId
                "\"CONTENT\" INTEGER," + // 6: content
                "\"YEARANDDAY\" TEXT," + // 7: yearandday
                "\"NET_KEY\" TEXT," + // 8: netKey
                "\"POSITION\" INTEGER," + // 9: position
                "\"TYPE\" TEXT," + // 10: type
                "\"IMAGE_URL\" TEXT," + // 11: imageUrl
                "\"LITTLE_ICON_URL\" TEXT," + // 12: littleIconUrl
                "\"ICON_URL\" TEXT," + // 13: iconUrl
                "\"TITAL_ZH_SIMPLE\" TEXT," + // 14: tital_zh_simple
                "\"TITALBELOW_ZH_SIMPLE\" TEXT," + // 15: titalbelow_zh_simple
                "\"TITAL_EN\" TEXT," + // 16: tital_en
                "\"TITALBELOW_EN\" TEXT," + // 17: titalbelow_en
                "\"TITAL_KO\" TEXT," + // 18: tital_ko
                "\"TITALBELOW_KO\" TEXT," + // 19: titalbelow_ko
                "\"TITAL_JA\" TEXT," + // 20: tital_ja
                "\"TITALBELOW_JA\" TEXT," + // 21: titalbelow_ja
                "\"TITAL_ZH__TW\" TEXT," + // 22: tital_zh_TW
                "\"TITALBELOW_ZH__TW\" TEXT," + // 23: titalbelow_zh_TW
                "\"CONTENT_ALL\" INTEGER," + // 24: content_all
                "\"CONTENT_SEVEN\" INTEGER);"); // 25: content_seven
    }

    /**
     * Drops the underlying database table.
    */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail, while true
        // turns that case into a no-op; either way a successful drop deletes every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DreamTalkTab\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DreamTalkTab entity) {
        // Statements can be reused between entities, so clearing first resets every parameter to
        // NULL; each null field below is then simply skipped and stays NULL, whereas without the
        // clear it would keep the previous entity's bound value.
        stmt.clearBindings();
 
        // Bind positions are 1-based, so each field goes to its Property ordinal plus one: id
        // (ordinal 0) to position 1, content_seven (ordinal 25) to 26. A null id is left unbound,
        // so on insert SQLite assigns the INTEGER PRIMARY KEY a new rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String tital = entity.getTital();
        if (tital != null) {
            stmt.bindString(3, tital);
        }
 
        String titalbelow = entity.getTitalbelow();
        if (titalbelow != null) {
            stmt.bindString(4, titalbelow);
        }
 
        // Integer values are widened to long for bindLong; a backimageId of 7, for example, binds
        // as 7L.
        Integer backimageId = entity.getBackimageId();
        if (backimageId != null) {
            stmt.bindLong(5, backimageId);
        }
 
        Integer leftimageId = entity.getLeftimageId();
        if (leftimageId != null) {
            stmt.bindLong(6, leftimageId);
        }
 
        // content, content_all and content_seven are already Long and bind without any conversion.
        Long content = entity.getContent();
        if (content != null) {
            stmt.bindLong(7, content);
        }
 
        String yearandday = entity.getYearandday();
        if (yearandday != null) {
            stmt.bindString(8, yearandday);
        }
 
        String netKey = entity.getNetKey();
        if (netKey != null) {
            stmt.bindString(9, netKey);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(10, position);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(11, type);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(12, imageUrl);
        }
 
        String littleIconUrl = entity.getLittleIconUrl();
        if (littleIconUrl != null) {
            stmt.bindString(13, littleIconUrl);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(14, iconUrl);
        }
 
        String tital_zh_simple = entity.getTital_zh_simple();
        if (tital_zh_simple != null) {
            stmt.bindString(15, tital_zh_simple);
        }
 
        String titalbelow_zh_simple = entity.getTitalbelow_zh_simple();
        if (titalbelow_zh_simple != null) {
            stmt.bindString(16, titalbelow_zh_simple);
        }
 
        String tital_en = entity.getTital_en();
        if (tital_en != null) {
            stmt.bindString(17, tital_en);
        }
 
        String titalbelow_en = entity.getTitalbelow_en();
        if (titalbelow_en != null) {
            stmt.bindString(18, titalbelow_en);
        }
 
        String tital_ko = entity.getTital_ko();
        if (tital_ko != null) {
            stmt.bindString(19, tital_ko);
        }
 
        String titalbelow_ko = entity.getTitalbelow_ko();
        if (titalbelow_ko != null) {
            stmt.bindString(20, titalbelow_ko);
        }
 
        String tital_ja = entity.getTital_ja();
        if (tital_ja != null) {
            stmt.bindString(21, tital_ja);
        }
 
        String titalbelow_ja = entity.getTitalbelow_ja();
        if (titalbelow_ja != null) {
            stmt.bindString(22, titalbelow_ja);
        }
 
        String tital_zh_TW = entity.getTital_zh_TW();
        if (tital_zh_TW != null) {
            stmt.bindString(23, tital_zh_TW);
        }
 
        String titalbelow_zh_TW = entity.getTitalbelow_zh_TW();
        if (titalbelow_zh_TW != null) {
            stmt.bindString(24, titalbelow_zh_TW);
        }
 
        Long content_all = entity.getContent_all();
        if (content_all != null) {
            stmt.bindLong(25, content_all);
        }
 
        // The last parameter, position 26, matches the 26 columns created above; adding a column
        // means extending this list and the SQLiteStatement version identically.
        Long content_seven = entity.getContent_seven();
        if (content_seven != null) {
            stmt.bindLong(26, content_seven);
        }
    }

    /**
     * Binds the same values to the same positions as the DatabaseStatement version, but for
     * Android's SQLiteStatement; the two methods must stay in step so that either statement path
     * writes identical rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DreamTalkTab entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String tital = entity.getTital();
        if (tital != null) {
            stmt.bindString(3, tital);
        }
 
        String titalbelow = entity.getTitalbelow();
        if (titalbelow != null) {
            stmt.bindString(4, titalbelow);
        }
 
        Integer backimageId = entity.getBackimageId();
        if (backimageId != null) {
            stmt.bindLong(5, backimageId);
        }
 
        Integer leftimageId = entity.getLeftimageId();
        if (leftimageId != null) {
            stmt.bindLong(6, leftimageId);
        }
 
        Long content = entity.getContent();
        if (content != null) {
            stmt.bindLong(7, content);
        }
 
        String yearandday = entity.getYearandday();
        if (yearandday != null) {
            stmt.bindString(8, yearandday);
        }
 
        String netKey = entity.getNetKey();
        if (netKey != null) {
            stmt.bindString(9, netKey);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(10, position);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(11, type);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(12, imageUrl);
        }
 
        String littleIconUrl = entity.getLittleIconUrl();
        if (littleIconUrl != null) {
            stmt.bindString(13, littleIconUrl);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(14, iconUrl);
        }
 
        String tital_zh_simple = entity.getTital_zh_simple();
        if (tital_zh_simple != null) {
            stmt.bindString(15, tital_zh_simple);
        }
 
        String titalbelow_zh_simple = entity.getTitalbelow_zh_simple();
        if (titalbelow_zh_simple != null) {
            stmt.bindString(16, titalbelow_zh_simple);
        }
 
        String tital_en = entity.getTital_en();
        if (tital_en != null) {
            stmt.bindString(17, tital_en);
        }
 
        String titalbelow_en = entity.getTitalbelow_en();
        if (titalbelow_en != null) {
            stmt.bindString(18, titalbelow_en);
        }
 
        String tital_ko = entity.getTital_ko();
        if (tital_ko != null) {
            stmt.bindString(19, tital_ko);
        }
 
        String titalbelow_ko = entity.getTitalbelow_ko();
        if (titalbelow_ko != null) {
            stmt.bindString(20, titalbelow_ko);
        }
 
        String tital_ja = entity.getTital_ja();
        if (tital_ja != null) {
            stmt.bindString(21, tital_ja);
        }
 
        String titalbelow_ja = entity.getTitalbelow_ja();
        if (titalbelow_ja != null) {
            stmt.bindString(22, titalbelow_ja);
        }
 
        String tital_zh_TW = entity.getTital_zh_TW();
        if (tital_zh_TW != null) {
            stmt.bindString(23, tital_zh_TW);
        }
 
        String titalbelow_zh_TW = entity.getTitalbelow_zh_TW();
        if (titalbelow_zh_TW != null) {
            stmt.bindString(24, titalbelow_zh_TW);
        }
 
        Long content_all = entity.getContent_all();
        if (content_all != null) {
            stmt.bindLong(25, content_all);
        }
 
        Long content_seven = entity.getContent_seven();
        if (content_seven != null) {
            stmt.bindLong(26, content_seven);
        }
    }

    /**
     * offset is the index of this entity's first column in the cursor, so the key is the column at
     * offset itself; checking isNull first keeps a NULL _id as null instead of reading it as a
     * number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DreamTalkTab readEntity(Cursor cursor, int offset) {
        // Uses the all-arguments constructor, so argument order must match its parameter order as
        // well as the column offsets; with offset 3, for example, id comes from column 3 and
        // content_seven from column 28. Each column is tested with isNull so that SQL NULL comes
        // back as a null field.
        DreamTalkTab entity = new DreamTalkTab( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tital
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // titalbelow
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // backimageId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // leftimageId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // yearandday
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // netKey
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // position
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // type
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // imageUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // littleIconUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // iconUrl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // tital_zh_simple
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // titalbelow_zh_simple
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // tital_en
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // titalbelow_en
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // tital_ko
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // titalbelow_ko
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // tital_ja
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // titalbelow_ja
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // tital_zh_TW
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // titalbelow_zh_TW
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // content_all
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25) // content_seven
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DreamTalkTab entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets as the
        // constructor path, so both readEntity methods must agree column by column; a NULL column
        // sets its field to null rather than leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTital(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitalbelow(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getInt reads the INTEGER column as a 32-bit value for the Integer fields backimageId,
        // leftimageId and position, while the Long fields use getLong.
        entity.setBackimageId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLeftimageId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setYearandday(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNetKey(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPosition(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImageUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLittleIconUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIconUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTital_zh_simple(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTitalbelow_zh_simple(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTital_en(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTitalbelow_en(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTital_ko(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTitalbelow_ko(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTital_ja(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTitalbelow_ja(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTital_zh_TW(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTitalbelow_zh_TW(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setContent_all(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setContent_seven(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DreamTalkTab entity, long rowId) {
        // The rowid SQLite reports for the inserted row is the _id value, because _id is an
        // INTEGER PRIMARY KEY; inserting with a null id into a table whose largest _id is 41
        // typically gives rowId 42, which the entity then holds.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DreamTalkTab entity) {
        // A null entity gives a null key instead of being dereferenced; otherwise the result is
        // the entity's id, which is itself null until one is set or an insert assigns it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DreamTalkTab entity) {
        // Reports true only when id is non-null, so an entity created with a null id and not yet
        // inserted counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update operations on this entity type; together with hasKey, this
        // lets rows be updated by the id the entity holds.
        return true;
    }
    
}
