/*
 * Maps AdImage objects to rows of the "AdImage" table for greenDAO. The Properties list, the
 * CREATE TABLE text, both bindValues overloads and both readEntity methods all use one fixed
 * column order, id first and linkType fifteenth, so a column can be added or moved only by
 * changing all of them together. Writes go through bindValues and reads through readKey and
 * readEntity. After an insert, updateKeyAfterInsert copies the new row id into the entity. Every
 * column except _id has no constraint and every field is a nullable wrapper, so a null field
 * round-trips as SQL NULL.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.AdImage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AdImage": the splash-screen adverts.
 */
public class AdImageDao extends AbstractDao<AdImage, Long> {

    /**
     * The table name is written here unquoted; createTable and dropTable repeat it in quotes, so a
     * rename must change all three.
     */
    public static final String TABLENAME = "AdImage";

    /**
     * Properties of entity AdImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, which is also the cursor column at offset 0
         * and one less than the bind index. true marks the primary key, and "_id" is the SQL
         * column name, the only one that differs from its field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EndTime = new Property(1, Long.class, "endTime", false, "endTime");
        public final static Property Status = new Property(2, String.class, "status", false, "status");
        public final static Property Image = new Property(3, String.class, "image", false, "image");
        /**
         * Integer fields such as isDownload, showtime and isShare live in INTEGER columns, are
         * bound with bindLong and are read back with getInt.
         */
        public final static Property IsDownload = new Property(4, Integer.class, "isDownload", false, "isDownload");
        public final static Property StartTime = new Property(5, Long.class, "startTime", false, "startTime");
        public final static Property Unique = new Property(6, String.class, "unique", false, "unique");
        public final static Property Updated = new Property(7, Long.class, "updated", false, "updated");
        public final static Property Url = new Property(8, String.class, "url", false, "url");
        public final static Property Showtime = new Property(9, Integer.class, "showtime", false, "showtime");
        public final static Property Event = new Property(10, String.class, "event", false, "event");
        public final static Property IsShare = new Property(11, Integer.class, "isShare", false, "isShare");
        public final static Property Tatil = new Property(12, String.class, "tatil", false, "tatil");
        public final static Property Text = new Property(13, String.class, "text", false, "text");
        /**
         * Ordinal 14 is the last, giving 15 columns; readEntity reads offsets 0 through 14.
         */
        public final static Property LinkType = new Property(14, String.class, "linkType", false, "linkType");
    }

    public AdImageDao(DaoConfig config) {
        super(config);
    }

    public AdImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes SQLite fail the
        // statement; with true, a second call does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every name is double-quoted, which lets the "unique" column use an SQL keyword as its
        // name. "_id" INTEGER PRIMARY KEY is SQLite's alias for the rowid, so an insert that
        // leaves it null gets a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "\"AdImage\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"endTime\" INTEGER," + // 1: endTime
                "\"status\" TEXT," + // 2: status
                "\"image\" TEXT," + // 3: image
                "\"isDownload\" INTEGER," + // 4: isDownload
                "\"startTime\" INTEGER," + // 5: startTime
                "\"unique\" TEXT," + // 6: unique
                "\"updated\" INTEGER," + // 7: updated
                "\"url\" TEXT," + // 8: url
                "\"showtime\" INTEGER," + // 9: showtime
                "\"event\" TEXT," + // 10: event
                "\"isShare\" INTEGER," + // 11: isShare
                "\"tatil\" TEXT," + // 12: tatil
                "\"text\" TEXT," + // 13: text
                "\"linkType\" TEXT);"); // 14: linkType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent fails; with true, the call does
        // nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AdImage\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdImage entity) {
        // Clears the previous entity's values first. A statement is bound again for each entity,
        // and a null field skips its bind, so without this the old value would be written instead
        // of NULL.
        stmt.clearBindings();

        // Bind indexes are one-based, so the property with ordinal n binds at n + 1; for example,
        // status, ordinal 2, binds at 3.
        Long id = entity.getId();
        if (id != null) {
            // The id is bound only when set, so an insert with a null id leaves _id NULL and
            // SQLite assigns the row id.
            stmt.bindLong(1, id);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(2, endTime);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }

        Integer isDownload = entity.getIsDownload();
        if (isDownload != null) {
            // The Integer widens to long here; the column stores it as INTEGER either way.
            stmt.bindLong(5, isDownload);
        }

        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(6, startTime);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(7, unique);
        }

        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(8, updated);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }

        Integer showtime = entity.getShowtime();
        if (showtime != null) {
            stmt.bindLong(10, showtime);
        }

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(11, event);
        }

        Integer isShare = entity.getIsShare();
        if (isShare != null) {
            stmt.bindLong(12, isShare);
        }

        String tatil = entity.getTatil();
        if (tatil != null) {
            stmt.bindString(13, tatil);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(14, text);
        }

        String linkType = entity.getLinkType();
        if (linkType != null) {
            stmt.bindString(15, linkType);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the Android SQLiteStatement path. Both
     * must change together, or the two paths write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AdImage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(2, endTime);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }

        Integer isDownload = entity.getIsDownload();
        if (isDownload != null) {
            stmt.bindLong(5, isDownload);
        }

        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(6, startTime);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(7, unique);
        }

        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(8, updated);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }

        Integer showtime = entity.getShowtime();
        if (showtime != null) {
            stmt.bindLong(10, showtime);
        }

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(11, event);
        }

        Integer isShare = entity.getIsShare();
        if (isShare != null) {
            stmt.bindLong(12, isShare);
        }

        String tatil = entity.getTatil();
        if (tatil != null) {
            stmt.bindString(13, tatil);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(14, text);
        }

        String linkType = entity.getLinkType();
        if (linkType != null) {
            stmt.bindString(15, linkType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, where this table's part of the row starts in the
        // cursor; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AdImage readEntity(Cursor cursor, int offset) {
        // The offset shifts every column, so with offset 3 the id is read from column 3 and
        // linkType from column 17. The argument order must match the AdImage constructor, since
        // each value is passed by position.
        AdImage entity = new AdImage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // endTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // isDownload
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // startTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // unique
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // updated
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // url
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // showtime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // event
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // isShare
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // tatil
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // text
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // linkType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdImage entity, int offset) {
        // Overwrites every field of the given entity, setting it to null where the column is NULL,
        // so no earlier value survives a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEndTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsDownload(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStartTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUnique(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdated(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShowtime(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setEvent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsShare(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setTatil(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setText(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLinkType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(AdImage entity, long rowId) {
        // rowId is the id SQLite gave the new row; it is copied into the entity and returned as
        // its key, which ties the entity object to its row after the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdImage entity) {
        // Returns the id as it is, so an entity not yet inserted has a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdImage entity) {
        // Unlike getKey, this dereferences the entity, so it needs a non-null argument; an entity
        // with a null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true means an AdImage that is already loaded may be filled in place, which the
        // three-argument readEntity does.
        return true;
    }

}
