/*
 * Maps Message objects to rows of the SQLite table Message and back, for greenDAO's AbstractDao.
 * The Properties ordinals fix one column order that createTable, both bindValues overloads and
 * both readEntity methods must share: ordinal n is cursor column offset+n and statement parameter
 * n+1. Null fields are left unbound and read back as null, and Booleans are stored as INTEGER 1 or
 * 0. After an insert, the SQLite row id becomes the entity's Long id, so later updates and deletes
 * can find the row.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.Message;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "Message".
*/
public class MessageDao extends AbstractDao<Message, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "Message";

    /**
     * Properties of entity Message.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, whether it is the primary key,
         * and the column name; Id is the only key here and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * The column name UNIQUE is also an SQL keyword, so it only works as a name because
         * createTable puts every column name in double quotes.
         */
        public final static Property Unique = new Property(2, String.class, "unique", false, "UNIQUE");
        public final static Property Tittle = new Property(3, String.class, "tittle", false, "TITTLE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property SendTime = new Property(5, String.class, "sendTime", false, "SEND_TIME");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        /**
         * Readed and CheckToDelete are Booleans stored in INTEGER columns as 1 or 0, or as NULL
         * when unset.
         */
        public final static Property Readed = new Property(8, Boolean.class, "readed", false, "READED");
        public final static Property CheckToDelete = new Property(9, Boolean.class, "checkToDelete", false, "CHECK_TO_DELETE");
        public final static Property DiscountCodes = new Property(10, String.class, "discountCodes", false, "DISCOUNT_CODES");
        public final static Property ImageUrl = new Property(11, String.class, "imageUrl", false, "IMAGE_URL");
    }


    public MessageDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public MessageDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if the table already exists; true adds IF NOT
        // EXISTS, so a repeated call leaves the existing table alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id declared INTEGER PRIMARY KEY is an alias for SQLite's row id, so inserting with id
        // left unbound lets SQLite assign the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"Message\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"UNIQUE\" TEXT," + // 2: unique
                "\"TITTLE\" TEXT," + // 3: tittle
                "\"CONTENT\" TEXT," + // 4: content
                "\"SEND_TIME\" TEXT," + // 5: sendTime
                "\"URL\" TEXT," + // 6: url
                "\"TYPE\" TEXT," + // 7: type
                "\"READED\" INTEGER," + // 8: readed
                "\"CHECK_TO_DELETE\" INTEGER," + // 9: checkToDelete
                "\"DISCOUNT_CODES\" TEXT," + // 10: discountCodes
                "\"IMAGE_URL\" TEXT);"); // 11: imageUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Message\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Statements are reused across entities and a null field binds nothing, so clearing first
        // resets every parameter to NULL; without it a null field would keep the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based, one above the Property ordinal: id with ordinal 0
            // binds at 1, and imageUrl with ordinal 11 binds at 12.
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(3, unique);
        }
 
        String tittle = entity.getTittle();
        if (tittle != null) {
            stmt.bindString(4, tittle);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(6, sendTime);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
 
        Boolean readed = entity.getReaded();
        if (readed != null) {
            // true is stored as 1 and false as 0; a null Boolean leaves parameter 9 as NULL.
            stmt.bindLong(9, readed ? 1L: 0L);
        }
 
        Boolean checkToDelete = entity.getCheckToDelete();
        if (checkToDelete != null) {
            stmt.bindLong(10, checkToDelete ? 1L: 0L);
        }
 
        String discountCodes = entity.getDiscountCodes();
        if (discountCodes != null) {
            stmt.bindString(11, discountCodes);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(12, imageUrl);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        // Same binding as the DatabaseStatement overload, but on Android's SQLiteStatement; the
        // two must keep identical indexes and conversions, or rows written through one path would
        // read back differently.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(3, unique);
        }
 
        String tittle = entity.getTittle();
        if (tittle != null) {
            stmt.bindString(4, tittle);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(6, sendTime);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
 
        Boolean readed = entity.getReaded();
        if (readed != null) {
            stmt.bindLong(9, readed ? 1L: 0L);
        }
 
        Boolean checkToDelete = entity.getCheckToDelete();
        if (checkToDelete != null) {
            stmt.bindLong(10, checkToDelete ? 1L: 0L);
        }
 
        String discountCodes = entity.getDiscountCodes();
        if (discountCodes != null) {
            stmt.bindString(11, discountCodes);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(12, imageUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; a NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so with offset 3 the id
        // is read from column 3 and imageUrl from column 14; each NULL column becomes null in the
        // matching constructor argument.
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // unique
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tittle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sendTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // readed
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // checkToDelete
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // discountCodes
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // imageUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Overwrites every field of an existing Message from the same column positions the
        // two-argument readEntity uses, and sets a field to null where its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUnique(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTittle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSendTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any non-zero stored value reads as true, so a 2 written by other SQL still maps to true;
        // only 0 maps to false.
        entity.setReaded(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setCheckToDelete(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setDiscountCodes(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImageUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        // Stores the row id returned by the insert into the entity, so getKey and hasKey see it
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Message entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Message entity) {
        // Unlike getKey, this reads from entity directly, so it expects a non-null argument; a
        // Message with no id set reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, matching the setters the three-argument readEntity uses to refill an
        // existing instance.
        return true;
    }
    
}
