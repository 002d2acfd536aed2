/*
 * Maps ShuiQianStory objects to a 19-column SQLite table through greenDAO's AbstractDao, keyed by
 * _id. Every field, the id included, is a nullable Long, Integer or String. Each bindValues step
 * therefore binds only non-null values, and each read checks isNull first, so NULL survives a
 * round trip as null. Names and descriptions each occupy five columns, one per language variant,
 * handled as separate fields. Properties, createTable, the bind indices and both readEntity
 * overloads all follow one column order.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.ShuiQianStory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ShuiQianStory": the bedtime stories.
 */
public class ShuiQianStoryDao extends AbstractDao<ShuiQianStory, Long> {

    public static final String TABLENAME = "ShuiQianStory";

    /**
     * Properties of entity ShuiQianStory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 18 are the column positions that readEntity adds to its offset; only Id is
         * marked as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        public final static Property Created = new Property(2, Long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(3, Long.class, "updated", false, "UPDATED");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property NameZHHant = new Property(7, String.class, "nameZHHant", false, "NAME_ZHHANT");
        public final static Property NameEnglish = new Property(8, String.class, "nameEnglish", false, "NAME_ENGLISH");
        public final static Property NameKorean = new Property(9, String.class, "nameKorean", false, "NAME_KOREAN");
        public final static Property NameJapanese = new Property(10, String.class, "nameJapanese", false, "NAME_JAPANESE");
        public final static Property Description = new Property(11, String.class, "description", false, "DESCRIPTION");
        public final static Property DescriptionZHHant = new Property(12, String.class, "descriptionZHHant", false, "DESCRIPTION_ZHHANT");
        public final static Property DescriptionEnglish = new Property(13, String.class, "descriptionEnglish", false, "DESCRIPTION_ENGLISH");
        public final static Property DescriptionKorean = new Property(14, String.class, "descriptionKorean", false, "DESCRIPTION_KOREAN");
        public final static Property DescriptionJapanese = new Property(15, String.class, "descriptionJapanese", false, "DESCRIPTION_JAPANESE");
        /**
         * listenNum is an Integer stored as INTEGER; it is the only numeric field read with getInt
         * rather than getLong.
         */
        public final static Property ListenNum = new Property(16, Integer.class, "listenNum", false, "LISTEN_NUM");
        public final static Property CoverUrl = new Property(17, String.class, "coverUrl", false, "COVER_URL");
        public final static Property Author = new Property(18, String.class, "author", false, "AUTHOR");
    }

    public ShuiQianStoryDao(DaoConfig config) {
        super(config);
    }

    public ShuiQianStoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite assigns an id when the
        // entity has none and may reuse the id of a deleted highest row. UNIQUE here is only a
        // quoted column name of plain TEXT with no uniqueness constraint, so duplicate values are
        // accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"ShuiQianStory\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"UNIQUE\" TEXT," + // 1: unique
                "\"CREATED\" INTEGER," + // 2: created
                "\"UPDATED\" INTEGER," + // 3: updated
                "\"STATUS\" TEXT," + // 4: status
                "\"TYPE\" TEXT," + // 5: type
                "\"NAME\" TEXT," + // 6: name
                "\"NAME_ZHHANT\" TEXT," + // 7: nameZHHant
                "\"NAME_ENGLISH\" TEXT," + // 8: nameEnglish
                "\"NAME_KOREAN\" TEXT," + // 9: nameKorean
                "\"NAME_JAPANESE\" TEXT," + // 10: nameJapanese
                "\"DESCRIPTION\" TEXT," + // 11: description
                "\"DESCRIPTION_ZHHANT\" TEXT," + // 12: descriptionZHHant
                "\"DESCRIPTION_ENGLISH\" TEXT," + // 13: descriptionEnglish
                "\"DESCRIPTION_KOREAN\" TEXT," + // 14: descriptionKorean
                "\"DESCRIPTION_JAPANESE\" TEXT," + // 15: descriptionJapanese
                "\"LISTEN_NUM\" INTEGER," + // 16: listenNum
                "\"COVER_URL\" TEXT," + // 17: coverUrl
                "\"AUTHOR\" TEXT);"); // 18: author
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, SQLite treats a missing table as success instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ShuiQianStory\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShuiQianStory entity) {
        // greenDAO reuses the compiled statement across entities, and every field below is bound
        // only when non-null. Clearing first makes each skipped field NULL instead of the value
        // left from the previous entity.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so SQLite generates the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based, so each field binds at its Properties ordinal plus one: id
            // (ordinal 0) binds at 1, and author (ordinal 18) at 19.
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

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }

        // The five name columns take parameters 7 to 11 in the order default, ZHHant, English,
        // Korean, Japanese; the descriptions follow at 12 to 16 in the same order.
        String nameZHHant = entity.getNameZHHant();
        if (nameZHHant != null) {
            stmt.bindString(8, nameZHHant);
        }

        String nameEnglish = entity.getNameEnglish();
        if (nameEnglish != null) {
            stmt.bindString(9, nameEnglish);
        }

        String nameKorean = entity.getNameKorean();
        if (nameKorean != null) {
            stmt.bindString(10, nameKorean);
        }

        String nameJapanese = entity.getNameJapanese();
        if (nameJapanese != null) {
            stmt.bindString(11, nameJapanese);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(12, description);
        }

        String descriptionZHHant = entity.getDescriptionZHHant();
        if (descriptionZHHant != null) {
            stmt.bindString(13, descriptionZHHant);
        }

        String descriptionEnglish = entity.getDescriptionEnglish();
        if (descriptionEnglish != null) {
            stmt.bindString(14, descriptionEnglish);
        }

        String descriptionKorean = entity.getDescriptionKorean();
        if (descriptionKorean != null) {
            stmt.bindString(15, descriptionKorean);
        }

        String descriptionJapanese = entity.getDescriptionJapanese();
        if (descriptionJapanese != null) {
            stmt.bindString(16, descriptionJapanese);
        }

        Integer listenNum = entity.getListenNum();
        if (listenNum != null) {
            // listenNum is unboxed and widened to long for binding; readEntity narrows it back
            // with getInt.
            stmt.bindLong(17, listenNum);
        }

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(18, coverUrl);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(19, author);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShuiQianStory entity) {
        // Same bindings as the DatabaseStatement overload, for the raw SQLiteStatement path; a
        // column change must be repeated in both.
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

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }

        String nameZHHant = entity.getNameZHHant();
        if (nameZHHant != null) {
            stmt.bindString(8, nameZHHant);
        }

        String nameEnglish = entity.getNameEnglish();
        if (nameEnglish != null) {
            stmt.bindString(9, nameEnglish);
        }

        String nameKorean = entity.getNameKorean();
        if (nameKorean != null) {
            stmt.bindString(10, nameKorean);
        }

        String nameJapanese = entity.getNameJapanese();
        if (nameJapanese != null) {
            stmt.bindString(11, nameJapanese);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(12, description);
        }

        String descriptionZHHant = entity.getDescriptionZHHant();
        if (descriptionZHHant != null) {
            stmt.bindString(13, descriptionZHHant);
        }

        String descriptionEnglish = entity.getDescriptionEnglish();
        if (descriptionEnglish != null) {
            stmt.bindString(14, descriptionEnglish);
        }

        String descriptionKorean = entity.getDescriptionKorean();
        if (descriptionKorean != null) {
            stmt.bindString(15, descriptionKorean);
        }

        String descriptionJapanese = entity.getDescriptionJapanese();
        if (descriptionJapanese != null) {
            stmt.bindString(16, descriptionJapanese);
        }

        Integer listenNum = entity.getListenNum();
        if (listenNum != null) {
            stmt.bindLong(17, listenNum);
        }

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(18, coverUrl);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(19, author);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor: 0 for a plain query,
        // larger when columns of other tables come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShuiQianStory readEntity(Cursor cursor, int offset) {
        // Passes the columns to the constructor in ordinal order, so the constructor's parameter
        // order must match the table; the trailing comments name the field each argument feeds.
        ShuiQianStory entity = new ShuiQianStory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unique
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // created
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // updated
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nameZHHant
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nameEnglish
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // nameKorean
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // nameJapanese
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // description
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // descriptionZHHant
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // descriptionEnglish
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // descriptionKorean
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // descriptionJapanese
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // listenNum
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // coverUrl
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // author
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShuiQianStory entity, int offset) {
        // Refills an existing entity through setters, reading the same columns in the same order
        // as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUpdated(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNameZHHant(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNameEnglish(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNameKorean(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNameJapanese(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDescription(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDescriptionZHHant(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDescriptionEnglish(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDescriptionKorean(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDescriptionJapanese(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // The isNull check keeps a NULL listen count as null rather than turning it into a number.
        entity.setListenNum(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setCoverUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAuthor(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(ShuiQianStory entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, it is the same value as the SQLite row id, so the
        // insert's rowId becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShuiQianStory entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShuiQianStory entity) {
        // Expects a non-null entity; a story that was not given an id and is not yet inserted
        // reports no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks ShuiQianStory as updatable for AbstractDao, as in the other DAOs of
        // this package.
        return true;
    }

}
