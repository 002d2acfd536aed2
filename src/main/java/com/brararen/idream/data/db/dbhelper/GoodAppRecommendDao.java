/*
 * Maps GoodAppRecommend objects to rows of the GoodAppRecommend table through greenDAO's
 * AbstractDao, keyed by the numeric column _id. createTable and dropTable manage the schema,
 * bindValues fills statements from an entity, and readKey and readEntity rebuild keys and objects
 * from cursor rows. Because _id is an INTEGER PRIMARY KEY, SQLite treats it as the row id. An
 * entity inserted with a null id therefore receives a new one, and updateKeyAfterInsert writes
 * that value back into the object. Property ordinals, CREATE column order, bind indexes and cursor
 * offsets must stay aligned.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.GoodAppRecommend;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "GoodAppRecommend".
*/
public class GoodAppRecommendDao extends AbstractDao<GoodAppRecommend, Long> {

    public static final String TABLENAME = "GoodAppRecommend";

    /**
     * Properties of entity GoodAppRecommend.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key, and its boxed Long type lets an unsaved entity carry a null
         * id; queries must use the column name _id, not id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property ImageUrl = new Property(3, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Level = new Property(5, String.class, "level", false, "LEVEL");
        /**
         * A boxed Integer, so a missing position is stored as NULL and read back as null, not 0.
         */
        public final static Property Position = new Property(6, Integer.class, "position", false, "POSITION");
    }


    public GoodAppRecommendDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public GoodAppRecommendDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL, so every field may be empty; a NULL _id on insert makes SQLite
        // assign a fresh row id.
        db.execSQL("CREATE TABLE " + constraint + "\"GoodAppRecommend\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"TITLE\" TEXT," + // 2: title
                "\"IMAGE_URL\" TEXT," + // 3: imageUrl
                "\"URL\" TEXT," + // 4: url
                "\"LEVEL\" TEXT," + // 5: level
                "\"POSITION\" INTEGER);"); // 6: position
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "GoodAppRecommend", which does nothing when
        // the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GoodAppRecommend\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodAppRecommend entity) {
        // Resets every placeholder to NULL, so skipped null fields are stored as NULL, and leaving
        // index 1 unbound on insert lets SQLite choose the id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(6, level);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            // The int is widened to long for bindLong, and SQLite stores both as INTEGER.
            stmt.bindLong(7, position.intValue());
        }
    }

    /**
     * Same bindings for Android's SQLiteStatement; id and position are auto-unboxed here, but only
     * after each passes its null check.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodAppRecommend entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(6, level);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(7, position);
        }
    }

    /**
     * For example, a row whose _id is 42 at offset 0 gives Long 42, and a NULL _id gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Every column, position included, is tested with isNull first, so NULL values come back as
     * null rather than 0 or an empty string.
     */
    @Override
    public GoodAppRecommend readEntity(Cursor cursor, int offset) {
        GoodAppRecommend entity = new GoodAppRecommend(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imageUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // level
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // position
        );
        return entity;
    }
     
    /**
     * Overwrites all fields of an existing object from the row, using the same offsets as the
     * constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, GoodAppRecommend entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLevel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPosition(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /**
     * The insert's rowId is the new _id. It is stored into the entity and returned, so an object
     * inserted with a null id leaves holding its key, typically one more than the largest existing
     * _id.
     */
    @Override
    protected final Long updateKeyAfterInsert(GoodAppRecommend entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Accepts a null entity and returns null instead of throwing.
     */
    @Override
    public Long getKey(GoodAppRecommend entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; false means no id is set yet, as before a first insert.
     */
    @Override
    public boolean hasKey(GoodAppRecommend entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
