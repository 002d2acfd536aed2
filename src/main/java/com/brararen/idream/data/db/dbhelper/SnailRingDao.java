/*
 * Maps SnailRing objects to rows of the SNAIL_RING table for greenDAO, whose AbstractDao base
 * calls these hooks to write and read rows. createTable and dropTable manage the schema. The two
 * bindValues overloads turn an entity into statement parameters, and readKey and both readEntity
 * variants turn a cursor row back into an entity. The column order in the CREATE statement, the
 * bind positions (ordinal plus one) and the cursor offsets (offset plus ordinal) must stay in step
 * with the Properties ordinals, so adding or moving a column means editing all of them together.
 * After an insert, the row id is written back into the entity as its key.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.SnailRing;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * The key is the nullable Long id held in the _id column, which is declared INTEGER PRIMARY KEY
 * and so aliases the SQLite rowid.
 */
public class SnailRingDao extends AbstractDao<SnailRing, Long> {

    public static final String TABLENAME = "SNAIL_RING";

    public SnailRingDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public SnailRingDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "SNAIL_RING"
        // (...), so running it against an existing table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns marked NOT NULL back primitive long or int fields, which always carry a value;
        // TEXT columns back nullable Strings. An insert that leaves _id NULL lets SQLite assign
        // the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"SNAIL_RING\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UNIQUE\" TEXT," + // 1: unique
                "\"CREATED\" INTEGER NOT NULL ," + // 2: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 3: updated
                "\"STATUS\" TEXT," + // 4: status
                "\"NAME\" TEXT," + // 5: name
                "\"NAME_EN\" TEXT," + // 6: nameEn
                "\"NAME_ZH\" TEXT," + // 7: nameZh
                "\"NAME_KOR\" TEXT," + // 8: nameKor
                "\"ANCHOR\" TEXT," + // 9: anchor
                "\"URL\" TEXT," + // 10: url
                "\"PATH\" TEXT," + // 11: path
                "\"COVER\" TEXT," + // 12: cover
                "\"DURATION\" INTEGER NOT NULL ," + // 13: duration
                "\"TYPE\" INTEGER NOT NULL ," + // 14: type
                "\"USE_NUM\" INTEGER NOT NULL ," + // 15: useNum
                "\"RANK\" INTEGER NOT NULL );"); // 16: rank
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SNAIL_RING\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement whose placeholders follow the column order above, so parameter n
     * holds the column with ordinal n-1; for example name, ordinal 5, goes to parameter 6.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SnailRing entity) {
        // Clearing first matters when a statement is reused: without it a null field would keep
        // the previous entity's value instead of being written as NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so on insert SQLite chooses the rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }
        // created and updated are primitives and are bound unconditionally, which satisfies their
        // NOT NULL constraint.
        stmt.bindLong(3, entity.getCreated());
        stmt.bindLong(4, entity.getUpdated());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String nameEn = entity.getNameEn();
        if (nameEn != null) {
            stmt.bindString(7, nameEn);
        }

        String nameZh = entity.getNameZh();
        if (nameZh != null) {
            stmt.bindString(8, nameZh);
        }

        String nameKor = entity.getNameKor();
        if (nameKor != null) {
            stmt.bindString(9, nameKor);
        }

        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(10, anchor);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(12, path);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(13, cover);
        }
        // duration, type, useNum and rank are int values widened to long for binding.
        stmt.bindLong(14, entity.getDuration());
        stmt.bindLong(15, entity.getType());
        stmt.bindLong(16, entity.getUseNum());
        stmt.bindLong(17, entity.getRank());
    }

    /**
     * Binds the same positions as the DatabaseStatement overload, but for the Android
     * SQLiteStatement path; a change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SnailRing entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }
        stmt.bindLong(3, entity.getCreated());
        stmt.bindLong(4, entity.getUpdated());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String nameEn = entity.getNameEn();
        if (nameEn != null) {
            stmt.bindString(7, nameEn);
        }

        String nameZh = entity.getNameZh();
        if (nameZh != null) {
            stmt.bindString(8, nameZh);
        }

        String nameKor = entity.getNameKor();
        if (nameKor != null) {
            stmt.bindString(9, nameKor);
        }

        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(10, anchor);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(12, path);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(13, cover);
        }
        stmt.bindLong(14, entity.getDuration());
        stmt.bindLong(15, entity.getType());
        stmt.bindLong(16, entity.getUseNum());
        stmt.bindLong(17, entity.getRank());
    }

    /**
     * offset is the index of this entity's first column in the cursor, which is non-zero when the
     * row is part of a wider result; with offset 3 the id is read from column 3, and a NULL there
     * gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SnailRing readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset to offset+16 in Properties order; for offset 0,
        // cover comes from column 12 and rank from column 16. Nullable columns are tested with
        // isNull first, so a NULL becomes null instead of being read as a value.
        SnailRing entity = new SnailRing(
            cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unique
            cursor.getLong(offset + 2), // created
            cursor.getLong(offset + 3), // updated
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nameEn
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nameZh
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nameKor
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // anchor
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // url
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // path
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // cover
            cursor.getInt(offset + 13), // duration
            cursor.getInt(offset + 14), // type
            cursor.getInt(offset + 15), // useNum
            cursor.getInt(offset + 16) // rank
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SnailRing entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column mapping
        // as the constructor form above, so no field keeps its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0))); // id
        entity.setUnique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)); // unique
        entity.setCreated(cursor.getLong(offset + 2)); // created
        entity.setUpdated(cursor.getLong(offset + 3)); // updated
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)); // status
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)); // name
        entity.setNameEn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)); // nameEn
        entity.setNameZh(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)); // nameZh
        entity.setNameKor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)); // nameKor
        entity.setAnchor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9)); // anchor
        entity.setUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10)); // url
        entity.setPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11)); // path
        entity.setCover(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12)); // cover
        entity.setDuration(cursor.getInt(offset + 13)); // duration
        entity.setType(cursor.getInt(offset + 14)); // type
        entity.setUseNum(cursor.getInt(offset + 15)); // useNum
        entity.setRank(cursor.getInt(offset + 16)); // rank
     }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SnailRing entity, long rowId) {
        // Receives the rowid SQLite assigned on insert; because _id aliases the rowid, that value
        // is the new primary key and is stored back into the entity.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SnailRing entity) {
        // Accepts a null entity and returns null for it instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SnailRing entity) {
        // Unlike getKey this dereferences entity, so a null argument throws NullPointerException;
        // an entity whose id is still null counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity SnailRing.<br/>
     * Can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal equals the column's position in createTable and its offset in
         * readEntity. Only Id has the primary-key flag set.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        /**
         * created and updated use the primitive long.class, matching their NOT NULL columns.
         */
        public final static Property Created = new Property(2, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(3, long.class, "updated", false, "UPDATED");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property NameEn = new Property(6, String.class, "nameEn", false, "NAME_EN");
        public final static Property NameZh = new Property(7, String.class, "nameZh", false, "NAME_ZH");
        public final static Property NameKor = new Property(8, String.class, "nameKor", false, "NAME_KOR");
        public final static Property Anchor = new Property(9, String.class, "anchor", false, "ANCHOR");
        public final static Property Url = new Property(10, String.class, "url", false, "URL");
        public final static Property Path = new Property(11, String.class, "path", false, "PATH");
        public final static Property Cover = new Property(12, String.class, "cover", false, "COVER");
        public final static Property Duration = new Property(13, int.class, "duration", false, "DURATION");
        public final static Property Type = new Property(14, int.class, "type", false, "TYPE");
        public final static Property UseNum = new Property(15, int.class, "useNum", false, "USE_NUM");
        public final static Property Rank = new Property(16, int.class, "rank", false, "RANK");
    }

}
