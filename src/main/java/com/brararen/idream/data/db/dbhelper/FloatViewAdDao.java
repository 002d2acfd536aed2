/*
 * Persists FloatViewAd objects in the FloatViewAd table via greenDAO, keyed by a Long id stored in
 * the _id column. Unlike a text key, this id can be left null and taken from SQLite: the insert
 * binds NULL for it, SQLite assigns a rowid, and updateKeyAfterInsert copies that value back into
 * the entity. Every column is nullable, so each bind and read step checks for null. Properties
 * ordinals, bind indexes (ordinal + 1) and cursor positions (offset + ordinal) have to stay
 * aligned across all methods.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.FloatViewAd;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "FloatViewAd".
 */
public class FloatViewAdDao extends AbstractDao<FloatViewAd, Long> {

    /**
     * createTable and dropTable spell the table name out again instead of using this constant, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "FloatViewAd";

    /**
     * Properties of entity FloatViewAd.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key property stored in the _id column; it is the boxed Long so an entity can
         * exist before it has an id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Location = new Property(3, String.class, "location", false, "LOCATION");
        /**
         * Start and End are boxed Long, so a missing value is stored as NULL rather than 0.
         */
        public final static Property Start = new Property(4, Long.class, "start", false, "START");
        public final static Property End = new Property(5, Long.class, "end", false, "END");
        public final static Property Event = new Property(6, String.class, "event", false, "EVENT");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        /**
         * An Integer field held in an INTEGER column; it is bound with bindLong by widening and
         * read back with getInt.
         */
        public final static Property IsShare = new Property(8, Integer.class, "isShare", false, "IS_SHARE");
        public final static Property ShareTitle = new Property(9, String.class, "shareTitle", false, "SHARE_TITLE");
        public final static Property ShareContent = new Property(10, String.class, "shareContent", false, "SHARE_CONTENT");
        public final static Property Image = new Property(11, String.class, "image", false, "IMAGE");
        public final static Property Url = new Property(12, String.class, "url", false, "URL");
        public final static Property Online = new Property(13, String.class, "online", false, "ONLINE");
        public final static Property Status = new Property(14, String.class, "status", false, "STATUS");
        /**
         * Boolean kept in an INTEGER column as 0 or 1, because SQLite has no boolean column type;
         * null stays NULL.
         */
        public final static Property Hasshow = new Property(15, Boolean.class, "hasshow", false, "HASSHOW");
    }


    public FloatViewAdDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public FloatViewAdDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // ifNotExists true makes a repeated call harmless on an existing table; false makes it
        // raise an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid, so
        // inserting NULL there lets SQLite pick the next id; no other column has a constraint, so
        // any field may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"FloatViewAd\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UNIQUE\" TEXT," + // 1: unique
                "\"NAME\" TEXT," + // 2: name
                "\"LOCATION\" TEXT," + // 3: location
                "\"START\" INTEGER," + // 4: start
                "\"END\" INTEGER," + // 5: end
                "\"EVENT\" TEXT," + // 6: event
                "\"TYPE\" TEXT," + // 7: type
                "\"IS_SHARE\" INTEGER," + // 8: isShare
                "\"SHARE_TITLE\" TEXT," + // 9: shareTitle
                "\"SHARE_CONTENT\" TEXT," + // 10: shareContent
                "\"IMAGE\" TEXT," + // 11: image
                "\"URL\" TEXT," + // 12: url
                "\"ONLINE\" TEXT," + // 13: online
                "\"STATUS\" TEXT," + // 14: status
                "\"HASSHOW\" INTEGER);"); // 15: hasshow
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FloatViewAd\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FloatViewAd entity) {
        // Clearing first resets all 16 parameters to NULL; each field below is skipped when null,
        // so without this a reused statement would carry the previous entity's values into the
        // row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so an insert gets a rowid from SQLite, which
            // updateKeyAfterInsert then stores on the entity.
            stmt.bindLong(1, id);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(4, location);
        }

        Long start = entity.getStart();
        if (start != null) {
            // A null start or end is simply not bound and lands as NULL, unlike a primitive long
            // that would store 0.
            stmt.bindLong(5, start);
        }

        Long end = entity.getEnd();
        if (end != null) {
            stmt.bindLong(6, end);
        }

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(7, event);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }

        Integer isShare = entity.getIsShare();
        if (isShare != null) {
            // The Integer is unboxed and widened to long; for example, isShare 1 is stored as
            // INTEGER 1.
            stmt.bindLong(9, isShare);
        }

        String shareTitle = entity.getShareTitle();
        if (shareTitle != null) {
            stmt.bindString(10, shareTitle);
        }

        String shareContent = entity.getShareContent();
        if (shareContent != null) {
            stmt.bindString(11, shareContent);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(12, image);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(13, url);
        }

        String online = entity.getOnline();
        if (online != null) {
            stmt.bindString(14, online);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(15, status);
        }

        Boolean hasshow = entity.getHasshow();
        if (hasshow != null) {
            // Maps true to 1 and false to 0; a null hasshow leaves parameter 16 NULL.
            stmt.bindLong(16, hasshow ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FloatViewAd entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; the two must bind
        // the same fields at the same indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(4, location);
        }

        Long start = entity.getStart();
        if (start != null) {
            stmt.bindLong(5, start);
        }

        Long end = entity.getEnd();
        if (end != null) {
            stmt.bindLong(6, end);
        }

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(7, event);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }

        Integer isShare = entity.getIsShare();
        if (isShare != null) {
            stmt.bindLong(9, isShare);
        }

        String shareTitle = entity.getShareTitle();
        if (shareTitle != null) {
            stmt.bindString(10, shareTitle);
        }

        String shareContent = entity.getShareContent();
        if (shareContent != null) {
            stmt.bindString(11, shareContent);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(12, image);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(13, url);
        }

        String online = entity.getOnline();
        if (online != null) {
            stmt.bindString(14, online);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(15, status);
        }

        Boolean hasshow = entity.getHasshow();
        if (hasshow != null) {
            stmt.bindLong(16, hasshow ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the entity's first column at offset + 0; the isNull check makes a NULL
        // _id come back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FloatViewAd readEntity(Cursor cursor, int offset) {
        // Constructor arguments run in column order 0 to 15, and each is checked with isNull
        // first, so NULL columns become null fields instead of default numbers or false.
        FloatViewAd entity = new FloatViewAd(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unique
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // location
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // start
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // end
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // event
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // isShare
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // shareTitle
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // shareContent
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // image
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // url
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // online
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // status
                cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0 // hasshow
        );
        // The new instance belongs to the caller; nothing here keeps a reference to it.
        return entity;
    }

    /**
     * Refreshes an existing instance in place, id included, with the same column mapping as the
     * constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, FloatViewAd entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStart(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEnd(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setEvent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsShare(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setShareTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setShareContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOnline(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Any nonzero stored value reads as true: 1 becomes true, 0 becomes false and NULL becomes
        // null.
        entity.setHasshow(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(FloatViewAd entity, long rowId) {
        // rowId is the id SQLite gave the new row; because _id aliases the rowid, writing it into
        // the entity lets getKey and hasKey see the stored key right after the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FloatViewAd entity) {
        // Returns null both for a null entity and for one whose id has not been set or assigned
        // yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FloatViewAd entity) {
        // False until an id is set by hand or assigned in updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls for this entity type; the row to change is matched by its _id value.
        return true;
    }

}
