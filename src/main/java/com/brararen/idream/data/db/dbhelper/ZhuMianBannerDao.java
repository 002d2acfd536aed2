/*
 * Maps ZhuMianBanner objects to rows of a sixteen-column SQLite table through greenDAO's
 * AbstractDao, which calls these methods when it writes or loads rows. bindValues copies each
 * non-null field into a prepared statement at a 1-based position. readEntity and readKey read the
 * same fields back from a cursor at 0-based positions, counted from an offset the caller supplies.
 * Four orderings must stay in step: the CREATE TABLE column list, the Property ordinals, the bind
 * positions and the cursor positions; changing one alone would put values into the wrong columns.
 * The key is a row id that SQLite assigns on insert when none is set, and it is copied back into
 * the entity afterwards.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.ZhuMianBanner;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "ZhuMianBanner".
 */
public class ZhuMianBannerDao extends AbstractDao<ZhuMianBanner, Long> {

    /**
     * The same name appears quoted in createTable and dropTable; all three must match.
     */
    public static final String TABLENAME = "ZhuMianBanner";

    /**
     * Properties of entity ZhuMianBanner, referencing its column names.
     */
    public static class Properties {

        /**
         * Each Property gives ordinal, Java type, field name, key flag and column name. The
         * ordinal equals the column's cursor position after offset and is one less than its bind
         * index, so Sequence at ordinal 14 is read from offset + 14 and bound at 15.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        public static final Property Created = new Property(2, Long.class, "created", false, "CREATED");
        public static final Property Updated = new Property(3, Long.class, "updated", false, "UPDATED");
        /**
         * Start, End, Created and Updated are Long values in INTEGER columns; nothing here fixes
         * their units.
         */
        public static final Property Start = new Property(4, Long.class, "start", false, "START");
        public static final Property End = new Property(5, Long.class, "end", false, "END");
        public static final Property Status = new Property(6, String.class, "status", false, "STATUS");
        public static final Property ImageUrl = new Property(7, String.class, "imageUrl", false, "IMAGE_URL");
        public static final Property DownLoadUrl = new Property(8, String.class, "downLoadUrl", false, "DOWN_LOAD_URL");
        /**
         * IsShare is a String, not a Boolean, so it is stored as TEXT exactly as given and is
         * never turned into 1 or 0.
         */
        public static final Property IsShare = new Property(9, String.class, "isShare", false, "IS_SHARE");
        public static final Property ShareTitle = new Property(10, String.class, "shareTitle", false, "SHARE_TITLE");
        public static final Property ShareContent = new Property(11, String.class, "shareContent", false, "SHARE_CONTENT");
        public static final Property Description = new Property(12, String.class, "description", false, "DESCRIPTION");
        public static final Property Event = new Property(13, String.class, "event", false, "EVENT");
        /**
         * Sequence is the only Integer field; it is stored in an INTEGER column and read back with
         * getInt.
         */
        public static final Property Sequence = new Property(14, Integer.class, "sequence", false, "SEQUENCE");
        public static final Property LinkType = new Property(15, String.class, "linkType", false, "LINK_TYPE");
    }


    public ZhuMianBannerDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Session-aware constructor; the DaoSession goes to the base class alongside the
     * configuration.
     */
    public ZhuMianBannerDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS "ZhuMianBanner" (...),
        // which leaves an existing table alone instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Quoting each identifier lets SQL keywords such as UNIQUE and END serve as column names.
        // "_id" INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert with a NULL id receives a
        // generated one.
        db.execSQL("CREATE TABLE " + constraint + "\"ZhuMianBanner\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UNIQUE\" TEXT," + // 1: unique
                "\"CREATED\" INTEGER," + // 2: created
                "\"UPDATED\" INTEGER," + // 3: updated
                "\"START\" INTEGER," + // 4: start
                "\"END\" INTEGER," + // 5: end
                "\"STATUS\" TEXT," + // 6: status
                "\"IMAGE_URL\" TEXT," + // 7: imageUrl
                "\"DOWN_LOAD_URL\" TEXT," + // 8: downLoadUrl
                "\"IS_SHARE\" TEXT," + // 9: isShare
                "\"SHARE_TITLE\" TEXT," + // 10: shareTitle
                "\"SHARE_CONTENT\" TEXT," + // 11: shareContent
                "\"DESCRIPTION\" TEXT," + // 12: description
                "\"EVENT\" TEXT," + // 13: event
                "\"SEQUENCE\" INTEGER," + // 14: sequence
                "\"LINK_TYPE\" TEXT);"); // 15: linkType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZhuMianBanner\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, ZhuMianBanner entity) {
        // Clearing resets all sixteen parameters to NULL. The null fields below are skipped
        // instead of bound, so skipping this step would let a reused statement keep the previous
        // entity's values in those positions.
        statement.clearBindings();
 
        // A null id stays unbound, i.e. NULL, so SQLite assigns the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }
 
        // Bind positions follow Property ordinal + 1: unique has ordinal 1 and binds at 2.
        String unique = entity.getUnique();
        if (unique != null) {
            statement.bindString(2, unique);
        }
 
        Long created = entity.getCreated();
        if (created != null) {
            statement.bindLong(3, created);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            statement.bindLong(4, updated);
        }
 
        Long start = entity.getStart();
        if (start != null) {
            statement.bindLong(5, start);
        }
 
        Long end = entity.getEnd();
        if (end != null) {
            statement.bindLong(6, end);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            statement.bindString(7, status);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            statement.bindString(8, imageUrl);
        }
 
        String downLoadUrl = entity.getDownLoadUrl();
        if (downLoadUrl != null) {
            statement.bindString(9, downLoadUrl);
        }
 
        String isShare = entity.getIsShare();
        if (isShare != null) {
            statement.bindString(10, isShare);
        }
 
        String shareTitle = entity.getShareTitle();
        if (shareTitle != null) {
            statement.bindString(11, shareTitle);
        }
 
        String shareContent = entity.getShareContent();
        if (shareContent != null) {
            statement.bindString(12, shareContent);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            statement.bindString(13, description);
        }
 
        String event = entity.getEvent();
        if (event != null) {
            statement.bindString(14, event);
        }
 
        // The Integer widens to long for bindLong; reading uses getInt on the same column.
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            statement.bindLong(15, sequence);
        }
 
        // linkType is the last column, at ordinal 15, so its bind index 16 equals the column
        // count.
        String linkType = entity.getLinkType();
        if (linkType != null) {
            statement.bindString(16, linkType);
        }
    }

    /**
     * Identical mapping on Android's SQLiteStatement rather than greenDAO's DatabaseStatement;
     * both overloads must use the same positions and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ZhuMianBanner entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }
 
        Long created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(3, created);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(4, updated);
        }
 
        Long start = entity.getStart();
        if (start != null) {
            stmt.bindLong(5, start);
        }
 
        Long end = entity.getEnd();
        if (end != null) {
            stmt.bindLong(6, end);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(8, imageUrl);
        }
 
        String downLoadUrl = entity.getDownLoadUrl();
        if (downLoadUrl != null) {
            stmt.bindString(9, downLoadUrl);
        }
 
        String isShare = entity.getIsShare();
        if (isShare != null) {
            stmt.bindString(10, isShare);
        }
 
        String shareTitle = entity.getShareTitle();
        if (shareTitle != null) {
            stmt.bindString(11, shareTitle);
        }
 
        String shareContent = entity.getShareContent();
        if (shareContent != null) {
            stmt.bindString(12, shareContent);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(13, description);
        }
 
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(14, event);
        }
 
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(15, sequence);
        }
 
        String linkType = entity.getLinkType();
        if (linkType != null) {
            stmt.bindString(16, linkType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key; the isNull check lets a NULL _id come back as null rather than a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ZhuMianBanner readEntity(Cursor cursor, int offset) {
        // Values are passed by position, so the argument order must match both the ZhuMianBanner
        // constructor's parameters and the column order. For example, the fifth argument, offset +
        // 4, is start.
        ZhuMianBanner entity = new ZhuMianBanner(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unique
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // created
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // updated
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // start
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // end
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imageUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // downLoadUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // isShare
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // shareTitle
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // shareContent
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // description
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // event
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // sequence
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // linkType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ZhuMianBanner entity, int offset) {
        // Refreshes an existing object in place. Every field is overwritten, and NULL columns set
        // fields to null, so nothing from the object's earlier state remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUpdated(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStart(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEnd(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImageUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDownLoadUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsShare(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setShareTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setShareContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDescription(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEvent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSequence(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setLinkType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ZhuMianBanner entity, long rowId) {
        // rowId comes from the insert; after this the entity carries its row's key, and the same
        // value is returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ZhuMianBanner entity) {
        // A null entity gives null rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ZhuMianBanner entity) {
        // Dereferences entity without a check, so it must not be null; an entity with no id yet
        // counts as keyless.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities of this type may be updated.
        return true;
    }
    
}
