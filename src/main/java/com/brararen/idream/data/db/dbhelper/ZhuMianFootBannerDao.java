/*
 * Maps ZhuMianFootBanner objects to and from a 16-column SQLite table through greenDAO. Properties
 * gives each column an ordinal, Java type, field name and column name, and createTable declares
 * the columns in the same order. The bindValues methods write the fields into 1-based statement
 * parameters, and the readEntity methods read them back from cursor positions offset+0 to
 * offset+15. The order must match everywhere: the property with ordinal i is bound at parameter
 * i+1 and read at offset+i. The Long id in the "_id" column is the row key, and
 * updateKeyAfterInsert copies the row id that SQLite assigned back onto the inserted object.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.ZhuMianFootBanner;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * The key type is Long, the same as the id property. greenDAO calls the overridden methods below
 * to bind, read and track keys for this entity type.
 */
public class ZhuMianFootBannerDao extends AbstractDao<ZhuMianFootBanner, Long> {

    /**
     * Matches the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ZhuMianFootBanner";

    /**
     * Each Property's first argument is its column ordinal, which fixes its parameter index in
     * bindValues and its cursor position in readEntity. A new column needs a new ordinal here plus
     * matching changes in all those places.
     */
    public static class Properties {
        /**
         * The fourth argument, true, marks this as the primary-key property, stored in the "_id"
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id",
                true, "_id");
        /**
         * The "UNIQUE" column is an ordinary TEXT column with no constraint. Because UNIQUE is
         * also an SQL keyword, createTable double-quotes every column name.
         */
        public final static Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        public final static Property Created = new Property(2, Long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(3, Long.class, "updated", false, "UPDATED");
        public final static Property Start = new Property(4, Long.class, "start", false, "START");
        public final static Property End = new Property(5, Long.class, "end", false, "END");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property ImageUrl = new Property(7, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property DownLoadUrl = new Property(8, String.class, "downLoadUrl", false, "DOWN_LOAD_URL");
        public final static Property IsShare = new Property(9, String.class, "isShare", false, "IS_SHARE");
        public final static Property ShareTitle = new Property(10, String.class, "shareTitle", false, "SHARE_TITLE");
        public final static Property ShareContent = new Property(11, String.class, "shareContent", false, "SHARE_CONTENT");
        public final static Property Description = new Property(12, String.class, "description", false, "DESCRIPTION");
        public final static Property Event = new Property(13, String.class, "event", false, "EVENT");
        /**
         * The only Integer property: it is stored as INTEGER, bound through bindLong and read back
         * with getInt.
         */
        public final static Property Sequence = new Property(14, Integer.class, "sequence", false, "SEQUENCE");
        public final static Property LinkType = new Property(15, String.class, "linkType", false, "LINK_TYPE");
    }


    /**
     * Builds the DAO from the config alone, with no session.
     */
    public ZhuMianFootBannerDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Also passes a DaoSession to the base class along with the config.
     */
    public ZhuMianFootBannerDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建表
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "ZhuMianFootBanner", so running it when the table already exists is not an error. With
        // false it is plain CREATE TABLE.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY, SQLite treats it as the row id. An insert that
        // leaves it NULL gets a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"ZhuMianFootBanner\" (" +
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
        // With ifExists true this builds DROP TABLE IF EXISTS "ZhuMianFootBanner", which succeeds
        // even when the table is absent. With false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZhuMianFootBanner\"";
        db.execSQL(sql);
    }

    /**
     * This overload binds through greenDAO's DatabaseStatement wrapper, and the one below binds
     * through Android's SQLiteStatement. Their bodies must stay the same, or the two statement
     * paths will write different rows.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ZhuMianFootBanner entity) {
        // Null fields are skipped instead of bound. Clearing first turns those parameters into
        // NULL. Without it, a reused statement would keep the previous object's value for any
        // field that is null now.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // SQL parameters start at 1, so the parameter index is the ordinal plus one: id,
            // ordinal 0, goes to parameter 1.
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
            // The Integer is unboxed and widened to long for bindLong. For example, a sequence of
            // 3 is stored as INTEGER 3.
            stmt.bindLong(15, sequence);
        }

        String linkType = entity.getLinkType();
        if (linkType != null) {
            // linkType has ordinal 15, so it binds to parameter 16, the last one.
            stmt.bindString(16, linkType);
        }

    }


    @Override
    protected final void bindValues(SQLiteStatement stmt, ZhuMianFootBanner entity) {
        // Clearing is needed here for the same reason as in the DatabaseStatement overload: a
        // skipped null field must not keep an earlier value.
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

    /**
     * Reads only the key column, which is the first column of this entity's block in the row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key instead of 0, which getLong would return for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new object from the 16 columns that start at offset. For example, offset 0 reads
     * columns 0 to 15, and offset 16 reads columns 16 to 31.
     */
    @Override
    public ZhuMianFootBanner readEntity(Cursor cursor, int offset) {
        // Each argument checks isNull first, so a NULL column becomes a null field rather than 0
        // or a default.
        ZhuMianFootBanner entity = new ZhuMianFootBanner( //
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

    /**
     * Fills an existing object instead of creating one. Every setter runs, so a NULL column
     * overwrites the field with null.
     */
    @Override
    public void readEntity(Cursor cursor, ZhuMianFootBanner entity, int offset) {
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
        // getInt matches the Integer type of sequence. Other numeric columns use getLong.
        entity.setSequence(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setLinkType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /**
     * Runs after an insert. It stores the row id on the object so later updates and deletes can
     * find the row, and returns that same id, boxed, as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ZhuMianFootBanner entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null object as well as for an object whose id has not been set yet.
     */
    @Override
    public Long getKey(ZhuMianFootBanner entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this expects a non-null object. An object with a null id counts as having no
     * key, so it has not been inserted yet.
     */
    @Override
    public boolean hasKey(ZhuMianFootBanner entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows greenDAO to update rows for this entity, not only insert and delete
     * them.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
