/*
 * Maps ReadedTemp entities to a fifteen-column SQLite table whose first column, _id, is an INTEGER
 * PRIMARY KEY, using greenDAO. createTable and dropTable manage the schema, and the two bindValues
 * overloads write fields into statements. readKey and the two readEntity methods read rows back,
 * while updateKeyAfterInsert, getKey and hasKey supply row identity. Properties ordinals, CREATE
 * TABLE column order, bind indices minus one and cursor offsets all share one sequence 0 to 14, so
 * reordering any one of them breaks the others. Booleans are stored as INTEGER 1 or 0 and read
 * back with any nonzero value as true.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.ReadedTemp;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class ReadedTempDao extends AbstractDao<ReadedTemp, Long> {

    public static final String TABLENAME = "ReadedTemp";

    /**
     * Id, at ordinal 0, is the only Property whose fourth argument is true, marking it as the
     * primary key. It maps to the column _id rather than an upper-cased name.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        /**
         * UNIQUE is an SQL keyword. It works as a column name only because every identifier in the
         * generated SQL is wrapped in double quotes.
         */
        public final static Property Unique = new Property(2, String.class, "unique", false, "UNIQUE");
        public final static Property Tittle = new Property(3, String.class, "tittle", false, "TITTLE");
        public final static Property RecommendType = new Property(4, String.class, "recommendType", false, "RECOMMEND_TYPE");
        /**
         * Recommend, Reported and Jubao are Boolean fields kept in INTEGER columns. The boxed type
         * allows a third state, null, which is stored as SQL NULL.
         */
        public final static Property Recommend = new Property(5, Boolean.class, "recommend", false, "RECOMMEND");
        /**
         * The counts are Integer, so a missing count is stored and read back as null rather than
         * 0.
         */
        public final static Property CommentNum = new Property(6, Integer.class, "commentNum", false, "COMMENT_NUM");
        public final static Property GoodNum = new Property(7, Integer.class, "goodNum", false, "GOOD_NUM");
        public final static Property NotGoodNum = new Property(8, Integer.class, "notGoodNum", false, "NOT_GOOD_NUM");
        public final static Property ShareNum = new Property(9, Integer.class, "shareNum", false, "SHARE_NUM");
        public final static Property ImageUrl = new Property(10, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Url = new Property(11, String.class, "url", false, "URL");
        public final static Property Reported = new Property(12, Boolean.class, "reported", false, "REPORTED");
        public final static Property SelectType = new Property(13, Integer.class, "selectType", false, "SELECT_TYPE");
        public final static Property Jubao = new Property(14, Boolean.class, "jubao", false, "JUBAO"); 
    }


    public ReadedTempDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ReadedTempDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is an alias for the rowid. A row inserted with
        // _id unbound therefore gets an id assigned by SQLite, which updateKeyAfterInsert then
        // copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"ReadedTemp\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"UNIQUE\" TEXT," + // 2: unique
                "\"TITTLE\" TEXT," + // 3: tittle
                "\"RECOMMEND_TYPE\" TEXT," + // 4: recommendType
                "\"RECOMMEND\" INTEGER," + // 5: recommend
                "\"COMMENT_NUM\" INTEGER," + // 6: commentNum
                "\"GOOD_NUM\" INTEGER," + // 7: goodNum
                "\"NOT_GOOD_NUM\" INTEGER," + // 8: notGoodNum
                "\"SHARE_NUM\" INTEGER," + // 9: shareNum
                "\"IMAGE_URL\" TEXT," + // 10: imageUrl
                "\"URL\" TEXT," + // 11: url
                "\"REPORTED\" INTEGER," + // 12: reported
                "\"SELECT_TYPE\" INTEGER," + // 13: selectType
                "\"JUBAO\" INTEGER);"); // 14: jubao
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table succeeds silently; with false, it fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ReadedTemp\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadedTemp entity) {
        // Clearing first stops a field that is null now from keeping the value bound for a
        // previous entity on the same prepared statement.
        stmt.clearBindings();
 
        // A null id is left unbound so SQLite assigns the rowid. A set id, say 7, binds at index 1
        // and becomes that row's key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(3, unique);
        }
 
        String tittle = entity.getTittle();
        if (tittle != null) {
            stmt.bindString(4, tittle);
        }
 
        String recommendType = entity.getRecommendType();
        if (recommendType != null) {
            stmt.bindString(5, recommendType);
        }
 
        Boolean recommend = entity.getRecommend();
        if (recommend != null) {
            // Booleans are encoded as 1L for true and 0L for false, and null stays unbound so the
            // column stores SQL NULL.
            stmt.bindLong(6, recommend ? 1L: 0L);
        }
 
        Integer commentNum = entity.getCommentNum();
        if (commentNum != null) {
            // Integer counts unbox and widen to long for binding, so a commentNum of 15 binds as
            // 15L at index 7.
            stmt.bindLong(7, commentNum);
        }
 
        Integer goodNum = entity.getGoodNum();
        if (goodNum != null) {
            stmt.bindLong(8, goodNum);
        }
 
        Integer notGoodNum = entity.getNotGoodNum();
        if (notGoodNum != null) {
            stmt.bindLong(9, notGoodNum);
        }
 
        Integer shareNum = entity.getShareNum();
        if (shareNum != null) {
            stmt.bindLong(10, shareNum);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(11, imageUrl);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(12, url);
        }
 
        Boolean reported = entity.getReported();
        if (reported != null) {
            stmt.bindLong(13, reported ? 1L: 0L);
        }
 
        Integer selectType = entity.getSelectType();
        if (selectType != null) {
            stmt.bindLong(14, selectType);
        }
 
        Boolean jubao = entity.getJubao();
        if (jubao != null) {
            stmt.bindLong(15, jubao ? 1L: 0L);
        }
    }

    /**
     * Same mapping against the platform SQLiteStatement. Any change to indices or boolean encoding
     * must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadedTemp entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(3, unique);
        }
 
        String tittle = entity.getTittle();
        if (tittle != null) {
            stmt.bindString(4, tittle);
        }
 
        String recommendType = entity.getRecommendType();
        if (recommendType != null) {
            stmt.bindString(5, recommendType);
        }
 
        Boolean recommend = entity.getRecommend();
        if (recommend != null) {
            stmt.bindLong(6, recommend ? 1L: 0L);
        }
 
        Integer commentNum = entity.getCommentNum();
        if (commentNum != null) {
            stmt.bindLong(7, commentNum);
        }
 
        Integer goodNum = entity.getGoodNum();
        if (goodNum != null) {
            stmt.bindLong(8, goodNum);
        }
 
        Integer notGoodNum = entity.getNotGoodNum();
        if (notGoodNum != null) {
            stmt.bindLong(9, notGoodNum);
        }
 
        Integer shareNum = entity.getShareNum();
        if (shareNum != null) {
            stmt.bindLong(10, shareNum);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(11, imageUrl);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(12, url);
        }
 
        Boolean reported = entity.getReported();
        if (reported != null) {
            stmt.bindLong(13, reported ? 1L: 0L);
        }
 
        Integer selectType = entity.getSelectType();
        if (selectType != null) {
            stmt.bindLong(14, selectType);
        }
 
        Boolean jubao = entity.getJubao();
        if (jubao != null) {
            stmt.bindLong(15, jubao ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the entity's starting offset, and returns null when that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReadedTemp readEntity(Cursor cursor, int offset) {
        // Field n is read from column offset + n, so with offset 0 jubao comes from column 14.
        // Each value passes through isNull first so SQL NULL becomes Java null. Boolean columns
        // are read as a short and compared with zero: a stored 1 or 2 gives true, and 0 gives
        // false.
        ReadedTemp entity = new ReadedTemp( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // unique
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tittle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // recommendType
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // recommend
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // commentNum
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // goodNum
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // notGoodNum
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // shareNum
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // imageUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // url
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // reported
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // selectType
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0 // jubao
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReadedTemp entity, int offset) {
        // Overwrites every field of an existing entity, id included, using the same offsets and
        // decoding as the constructing form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUnique(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTittle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecommendType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecommend(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setCommentNum(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setGoodNum(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setNotGoodNum(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setShareNum(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setImageUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReported(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setSelectType(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setJubao(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ReadedTemp entity, long rowId) {
        // After an insert, the rowid SQLite assigned is written into the entity and returned as
        // its key. A new entity with a null id thus ends up with, for example, id 12, matching its
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ReadedTemp entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override    
    public boolean hasKey(ReadedTemp entity) {
        // True once an id is present, whether set by the caller or written back by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }
}
