/*
 * Maps Adverttisement objects to rows of the "Adverttisement" table for greenDAO, with twenty
 * columns in one fixed order from id to buttonContent. That order ties together the Properties
 * ordinals, the CREATE TABLE text, the bind indexes of both bindValues overloads (ordinal plus
 * one) and the cursor offsets of both readEntity methods, so all of them must change together.
 * Unlike the field names, the SQL column names are upper case with underscores, such as LINK_TYPE
 * for linkType, so raw SQL must use those names. Inserts hand the new row id back through
 * updateKeyAfterInsert.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.Adverttisement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Adverttisement": the adverts and banners the server sends, told apart by type
 * and shown between start and end in sequence order.
 */
public class AdverttisementDao extends AbstractDao<Adverttisement, Long> {

    /**
     * The table name is written here unquoted; createTable and dropTable write it again inside
     * quotes, so a rename touches all three.
     */
    public static final String TABLENAME = "Adverttisement";

    /**
     * Properties of entity Adverttisement.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are the ordinal, the Java type, the field name, the primary-key flag and
         * the column name; only Id is the key, and it is stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Column UNIQUE, like END below, is an SQL keyword; createTable double-quotes it, and any
         * hand-written SQL must quote it too.
         */
        public final static Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        public final static Property Created = new Property(2, Long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(3, Long.class, "updated", false, "UPDATED");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        public final static Property Location = new Property(7, String.class, "location", false, "LOCATION");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        /**
         * start and end are Long values stored in INTEGER columns and read with getLong, so the
         * full long range round-trips.
         */
        public final static Property Start = new Property(9, Long.class, "start", false, "START");
        public final static Property End = new Property(10, Long.class, "end", false, "END");
        /**
         * sequence is an Integer that is bound with bindLong and read back with getInt, so only
         * int-range values come back unchanged.
         */
        public final static Property Sequence = new Property(11, Integer.class, "sequence", false, "SEQUENCE");
        public final static Property Image = new Property(12, String.class, "image", false, "IMAGE");
        public final static Property Url = new Property(13, String.class, "url", false, "URL");
        public final static Property LinkType = new Property(14, String.class, "linkType", false, "LINK_TYPE");
        public final static Property Event = new Property(15, String.class, "event", false, "EVENT");
        public final static Property IsShare = new Property(16, Integer.class, "isShare", false, "IS_SHARE");
        public final static Property ShareTitle = new Property(17, String.class, "shareTitle", false, "SHARE_TITLE");
        public final static Property ShareContent = new Property(18, String.class, "shareContent", false, "SHARE_CONTENT");
        /**
         * Ordinal 19 is the last, giving 20 columns in all.
         */
        public final static Property ButtonContent = new Property(19, String.class, "buttonContent", false, "BUTTON_CONTENT");
    }

    public AdverttisementDao(DaoConfig config) {
        super(config);
    }

    public AdverttisementDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, a second call fails because the table exists; true turns that
        // call into a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column but _id is nullable, matching the wrapper types of the entity. "_id"
        // INTEGER PRIMARY KEY is SQLite's rowid alias, so an insert that leaves it NULL gets a new
        // id. The quoting lets UNIQUE and END serve as column names.
        db.execSQL("CREATE TABLE " + constraint + "\"Adverttisement\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"UNIQUE\" TEXT," + // 1: unique
                "\"CREATED\" INTEGER," + // 2: created
                "\"UPDATED\" INTEGER," + // 3: updated
                "\"STATUS\" TEXT," + // 4: status
                "\"NAME\" TEXT," + // 5: name
                "\"DESCRIPTION\" TEXT," + // 6: description
                "\"LOCATION\" TEXT," + // 7: location
                "\"TYPE\" TEXT," + // 8: type
                "\"START\" INTEGER," + // 9: start
                "\"END\" INTEGER," + // 10: end
                "\"SEQUENCE\" INTEGER," + // 11: sequence
                "\"IMAGE\" TEXT," + // 12: image
                "\"URL\" TEXT," + // 13: url
                "\"LINK_TYPE\" TEXT," + // 14: linkType
                "\"EVENT\" TEXT," + // 15: event
                "\"IS_SHARE\" INTEGER," + // 16: isShare
                "\"SHARE_TITLE\" TEXT," + // 17: shareTitle
                "\"SHARE_CONTENT\" TEXT," + // 18: shareContent
                "\"BUTTON_CONTENT\" TEXT);"); // 19: buttonContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table fails the statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Adverttisement\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Adverttisement entity) {
        // Bindings from the previous entity are cleared first. Since a null field skips its bind,
        // a reused statement would otherwise write the old value where NULL belongs.
        stmt.clearBindings();

        // Bind positions are one-based: ordinal n binds at n + 1, so id (0) goes to 1 and
        // buttonContent (19) goes to 20.
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, so an insert stores NULL in _id and SQLite assigns the row
            // id.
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

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(8, location);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }

        Long start = entity.getStart();
        if (start != null) {
            // Long values such as start are bound as they are; a null start leaves the column NULL
            // rather than 0.
            stmt.bindLong(10, start);
        }

        Long end = entity.getEnd();
        if (end != null) {
            stmt.bindLong(11, end);
        }

        Integer sequence = entity.getSequence();
        if (sequence != null) {
            // sequence (ordinal 11) binds at 12, with the Integer widened to long.
            stmt.bindLong(12, sequence);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(13, image);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(14, url);
        }

        String linkType = entity.getLinkType();
        if (linkType != null) {
            stmt.bindString(15, linkType);
        }

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(16, event);
        }

        Integer isShare = entity.getIsShare();
        if (isShare != null) {
            // isShare, ordinal 16, is also an Integer and binds at 17.
            stmt.bindLong(17, isShare);
        }

        String shareTitle = entity.getShareTitle();
        if (shareTitle != null) {
            stmt.bindString(18, shareTitle);
        }

        String shareContent = entity.getShareContent();
        if (shareContent != null) {
            stmt.bindString(19, shareContent);
        }

        String buttonContent = entity.getButtonContent();
        if (buttonContent != null) {
            // buttonContent is the 20th and last parameter; a new column would take 21 here and in
            // the SQLiteStatement overload.
            stmt.bindString(20, buttonContent);
        }
    }

    /**
     * The same twenty bindings for Android's SQLiteStatement. The library may bind through either
     * overload, so the two must stay identical or the two paths would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Adverttisement entity) {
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

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(8, location);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }

        Long start = entity.getStart();
        if (start != null) {
            stmt.bindLong(10, start);
        }

        Long end = entity.getEnd();
        if (end != null) {
            stmt.bindLong(11, end);
        }

        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(12, sequence);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(13, image);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(14, url);
        }

        String linkType = entity.getLinkType();
        if (linkType != null) {
            stmt.bindString(15, linkType);
        }

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(16, event);
        }

        Integer isShare = entity.getIsShare();
        if (isShare != null) {
            stmt.bindLong(17, isShare);
        }

        String shareTitle = entity.getShareTitle();
        if (shareTitle != null) {
            stmt.bindString(18, shareTitle);
        }

        String shareContent = entity.getShareContent();
        if (shareContent != null) {
            stmt.bindString(19, shareContent);
        }

        String buttonContent = entity.getButtonContent();
        if (buttonContent != null) {
            stmt.bindString(20, buttonContent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's part of the row; a NULL there gives
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Adverttisement readEntity(Cursor cursor, int offset) {
        // Values go to the constructor by position, so their order must match the Adverttisement
        // constructor. With offset 2, id is read from column 2, sequence from column 13 and
        // buttonContent from column 21.
        Adverttisement entity = new Adverttisement( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unique
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // created
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // updated
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // location
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // start
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // end
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // sequence
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // image
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // url
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // linkType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // event
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // isShare
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // shareTitle
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // shareContent
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // buttonContent
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Adverttisement entity, int offset) {
        // Refills an existing entity from the row. Every field is set, to null where the column is
        // NULL, so nothing from its previous state is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUpdated(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStart(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setEnd(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setSequence(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setImage(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLinkType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEvent(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsShare(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setShareTitle(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setShareContent(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setButtonContent(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    @Override
    protected final Long updateKeyAfterInsert(Adverttisement entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row; storing it in the entity lets later
        // key-based calls find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Adverttisement entity) {
        // An entity that was never inserted has a null id, and so a null key; a null entity also
        // gives null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Adverttisement entity) {
        // Calls getId on the argument directly, so unlike getKey it needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the library fill an already loaded Adverttisement in place, as the
        // three-argument readEntity does.
        return true;
    }

}
