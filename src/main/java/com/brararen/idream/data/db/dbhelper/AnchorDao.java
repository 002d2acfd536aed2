/*
 * Maps Anchor entities to rows of the "ANCHOR" SQLite table for greenDAO, following the same
 * create, bind, read and Properties pattern as the other DAO. The key is a String stored in the
 * text primary-key column ANCHOR_UNIQUE, so the value the caller sets on the entity is the key and
 * no rowid is copied back after insert. Five numeric columns are NOT NULL and backed by primitive
 * fields: these are bound and read without null checks. The remaining text columns stay nullable.
 * Column order must agree across the table definition, bind indexes, cursor offsets and Property
 * ordinals.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.Anchor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "ANCHOR".
 */
public class AnchorDao extends AbstractDao<Anchor, String> {

    /**
     * This name must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ANCHOR";

    /**
     * ANCHOR_UNIQUE is TEXT PRIMARY KEY NOT NULL, so an insert with no key fails the constraint.
     * CREATED, UPDATED, LIKE_NUM, PLAY_NUM and LAST_LIKE are NOT NULL INTEGER columns, matching
     * primitive entity fields. The trailing numbers are the ordinals used elsewhere in the class.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ANCHOR\" (" +
                "\"ANCHOR_UNIQUE\" TEXT PRIMARY KEY NOT NULL ," + // 0: anchorUnique
                "\"CREATED\" INTEGER NOT NULL ," + // 1: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 2: updated
                "\"STATUS\" TEXT," + // 3: status
                "\"NAME\" TEXT," + // 4: name
                "\"TYPE\" TEXT," + // 5: type
                "\"AVATAR\" TEXT," + // 6: avatar
                "\"MINI_AVATAR\" TEXT," + // 7: miniAvatar
                "\"GENDER\" TEXT," + // 8: gender
                "\"TAG\" TEXT," + // 9: tag
                "\"DESC\" TEXT," + // 10: desc
                "\"CONTENT_TYPE\" TEXT," + // 11: contentType
                "\"LIKE_NUM\" INTEGER NOT NULL ," + // 12: likeNum
                "\"PLAY_NUM\" INTEGER NOT NULL ," + // 13: playNum
                "\"LAST_LIKE\" INTEGER NOT NULL );"); // 14: lastLike
    }

    /**
     * With ifExists false, dropping a missing table raises an error. Dropping discards every
     * stored anchor row.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANCHOR\"";
        db.execSQL(sql);
    }

    public AnchorDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * This constructor also passes the DaoSession to the base class.
     */
    public AnchorDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Each index is one higher than its column ordinal: anchorUnique (ordinal 0) binds to index 1
     * and lastLike (ordinal 14) binds to index 15. The SQLiteStatement overload must stay
     * identical to this one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Anchor entity) {
        // Null strings are skipped rather than bound. Clearing first makes a skipped parameter
        // NULL instead of a value left over from an earlier entity.
        stmt.clearBindings();

        // A null key leaves ANCHOR_UNIQUE NULL, which the NOT NULL primary key rejects, so the
        // insert fails.
        String anchorUnique = entity.getAnchorUnique();
        if (anchorUnique != null) {
            stmt.bindString(1, anchorUnique);
        }
        // Primitive getters cannot return null, so these columns are always bound and always
        // satisfy their NOT NULL constraints.
        stmt.bindLong(2, entity.getCreated());
        stmt.bindLong(3, entity.getUpdated());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }

        String miniAvatar = entity.getMiniAvatar();
        if (miniAvatar != null) {
            stmt.bindString(8, miniAvatar);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(9, gender);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(10, tag);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(11, desc);
        }

        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(12, contentType);
        }
        // likeNum and playNum are int values widened for bindLong. lastLike is a long and is bound
        // as it is.
        stmt.bindLong(13, entity.getLikeNum());
        stmt.bindLong(14, entity.getPlayNum());
        stmt.bindLong(15, entity.getLastLike());
    }

    /**
     * This overload uses the same mapping as the DatabaseStatement overload, so both must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Anchor entity) {
        stmt.clearBindings();

        String anchorUnique = entity.getAnchorUnique();
        if (anchorUnique != null) {
            stmt.bindString(1, anchorUnique);
        }
        stmt.bindLong(2, entity.getCreated());
        stmt.bindLong(3, entity.getUpdated());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }

        String miniAvatar = entity.getMiniAvatar();
        if (miniAvatar != null) {
            stmt.bindString(8, miniAvatar);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(9, gender);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(10, tag);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(11, desc);
        }

        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(12, contentType);
        }
        stmt.bindLong(13, entity.getLikeNum());
        stmt.bindLong(14, entity.getPlayNum());
        stmt.bindLong(15, entity.getLastLike());
    }

    /**
     * Reads the text key from the first of this entity's columns, starting at the given offset. A
     * NULL column gives null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Anchor readEntity(Cursor cursor, int offset) {
        // The arguments follow the Anchor constructor's parameter order. The NOT NULL columns at
        // ordinals 1, 2, 12, 13 and 14 are read directly, with no isNull check. The nullable text
        // columns go through isNull so that SQL NULL stays Java null.
        Anchor entity = new Anchor(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // anchorUnique
                cursor.getLong(offset + 1), // created
                cursor.getLong(offset + 2), // updated
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // status
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatar
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // miniAvatar
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // gender
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tag
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // desc
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // contentType
                cursor.getInt(offset + 12), // likeNum
                cursor.getInt(offset + 13), // playNum
                cursor.getLong(offset + 14) // lastLike
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Anchor entity, int offset) {
        // Refreshes an existing instance from the same column offsets, overwriting each field.
        entity.setAnchorUnique(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreated(cursor.getLong(offset + 1));
        entity.setUpdated(cursor.getLong(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMiniAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGender(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTag(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDesc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContentType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLikeNum(cursor.getInt(offset + 12));
        entity.setPlayNum(cursor.getInt(offset + 13));
        entity.setLastLike(cursor.getLong(offset + 14));
    }

    /**
     * The key is text, not the rowid, so rowId is ignored. The key is whatever the caller set on
     * the entity before the insert.
     */
    @Override
    protected final String updateKeyAfterInsert(Anchor entity, long rowId) {
        return entity.getAnchorUnique();
    }

    /**
     * Returns null for a null entity, or for an entity whose key has not been set.
     */
    @Override
    public String getKey(Anchor entity) {
        if (entity != null) {
            return entity.getAnchorUnique();
        } else {
            return null;
        }
    }

    /**
     * The entity must be non-null: a null entity throws NullPointerException here, whereas getKey
     * returns null.
     */
    @Override
    public boolean hasKey(Anchor entity) {
        return entity.getAnchorUnique() != null;
    }

    /**
     * Returning true tells the base class that Anchor entities may be updated in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity Anchor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property has the primary-key flag set. Its property name is "AnchorUnique",
         * while the column name stays "ANCHOR_UNIQUE".
         */
        public final static Property AnchorUnique = new Property(0, String.class, "AnchorUnique", true,
                "ANCHOR_UNIQUE");
        /**
         * The primitive long.class type here and on Updated and LastLike mirrors the NOT NULL
         * columns, which are read without null checks.
         */
        public final static Property Created = new Property(1, long.class, "created", false,
                "CREATED");
        public final static Property Updated = new Property(2, long.class, "updated", false,
                "UPDATED");
        public final static Property Status = new Property(3, String.class, "status", false,
                "STATUS");
        public final static Property Name = new Property(4, String.class, "name", false,
                "NAME");
        public final static Property Type = new Property(5, String.class, "type", false,
                "TYPE");
        public final static Property Avatar = new Property(6, String.class, "avatar", false,
                "AVATAR");
        public final static Property MiniAvatar = new Property(7, String.class, "miniAvatar", false,
                "MINI_AVATAR");
        public final static Property Gender = new Property(8, String.class, "gender", false,
                "GENDER");
        public final static Property Tag = new Property(9, String.class, "tag", false,
                "TAG");
        public final static Property Desc = new Property(10, String.class, "desc", false,
                "DESC");
        public final static Property ContentType = new Property(11, String.class, "contentType", false,
                "CONTENT_TYPE");
        /**
         * LikeNum and PlayNum use int.class, matching the getInt reads. Counts larger than the int
         * range would not round-trip.
         */
        public final static Property LikeNum = new Property(12, int.class, "likeNum", false,
                "LIKE_NUM");
        public final static Property PlayNum = new Property(13, int.class, "playNum", false,
                "PLAY_NUM");
        public final static Property LastLike = new Property(14, long.class, "lastLike", false,
                "LAST_LIKE");
    }

}
