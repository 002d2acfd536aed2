/*
 * Maps NatureChoosenBean objects to and from rows of a 15-column SQLite table through the greenDAO
 * AbstractDao contract. The Properties ordinals, the CREATE TABLE column order, the cursor offsets
 * in both readEntity methods and the 1-based bind indices in both bindValues methods all describe
 * the same column layout, so any column change must touch every one of them. Strings are stored as
 * TEXT and ints as INTEGER. Booleans are stored as INTEGER 1 or 0. The two string lists are
 * flattened to TEXT by StringConverter on write and rebuilt by it on read. createTable must have
 * run on the database before any read or write here.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.NatureChoosenBean;
import com.brararen.idream.data.db.model.StringConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "NATURE_CHOOSEN_BEAN".
 */
public class NatureChoosenBeanDao extends AbstractDao<NatureChoosenBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, because those methods spell
     * the name out instead of using this constant.
     */
    public static final String TABLENAME = "NATURE_CHOOSEN_BEAN";

    /**
     * Properties of entity NatureChoosenBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: readEntity reads it at cursor offset +
         * ordinal, and bindValues binds it at index ordinal + 1. For example, Name has ordinal 3,
         * so it is read at offset + 3 and bound at index 4. Id is the primary key and is stored in
         * the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * UNIQUE is an SQL keyword, so createTable and dropTable quote every identifier.
         */
        public final static Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        /**
         * Primitive-typed properties become NOT NULL columns and are read without an isNull check.
         */
        public final static Property Price = new Property(2, int.class, "price", false, "PRICE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Cover = new Property(5, String.class, "cover", false, "COVER");
        public final static Property SpecialEffect = new Property(6, String.class, "specialEffect", false, "SPECIAL_EFFECT");
        public final static Property Describe = new Property(7, String.class, "describe", false, "DESCRIBE");
        public final static Property PlayNum = new Property(8, int.class, "playNum", false, "PLAY_NUM");
        /**
         * VipFree, Bought and CanPlay are kept as INTEGER 1 or 0 and read back as true for any
         * nonzero value.
         */
        public final static Property VipFree = new Property(9, boolean.class, "vipFree", false, "VIP_FREE");
        public final static Property Bought = new Property(10, boolean.class, "bought", false, "BOUGHT");
        public final static Property CanPlay = new Property(11, boolean.class, "canPlay", false, "CAN_PLAY");
        /**
         * Declared as String because the column holds the converted TEXT, while the entity field
         * is a List<String>.
         */
        public final static Property AttributeTags = new Property(12, String.class, "attributeTags", false, "ATTRIBUTE_TAGS");
        public final static Property FunctionTags = new Property(13, String.class, "functionTags", false, "FUNCTION_TAGS");
        /**
         * Downflag is a boxed Integer, so unlike Price and PlayNum it may be NULL in the table and
         * null on the entity.
         */
        public final static Property Downflag = new Property(14, Integer.class, "downflag", false, "DOWNFLAG");
    }

    /**
     * Each converter instance is used only for its own list column, both when reading and when
     * binding.
     */
    private final StringConverter attributeTagsConverter = new StringConverter();
    private final StringConverter functionTagsConverter = new StringConverter();

    public NatureChoosenBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public NatureChoosenBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in ordinal order. Only the primitive fields (price, playNum and the three
        // booleans) get NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NATURE_CHOOSEN_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UNIQUE\" TEXT," + // 1: unique
                "\"PRICE\" INTEGER NOT NULL ," + // 2: price
                "\"NAME\" TEXT," + // 3: name
                "\"URL\" TEXT," + // 4: url
                "\"COVER\" TEXT," + // 5: cover
                "\"SPECIAL_EFFECT\" TEXT," + // 6: specialEffect
                "\"DESCRIBE\" TEXT," + // 7: describe
                "\"PLAY_NUM\" INTEGER NOT NULL ," + // 8: playNum
                "\"VIP_FREE\" INTEGER NOT NULL ," + // 9: vipFree
                "\"BOUGHT\" INTEGER NOT NULL ," + // 10: bought
                "\"CAN_PLAY\" INTEGER NOT NULL ," + // 11: canPlay
                "\"ATTRIBUTE_TAGS\" TEXT," + // 12: attributeTags
                "\"FUNCTION_TAGS\" TEXT," + // 13: functionTags
                "\"DOWNFLAG\" INTEGER);"); // 14: downflag
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NATURE_CHOOSEN_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(NatureChoosenBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NatureChoosenBean entity) {
        // The entity must not be null. A null id means the row has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public NatureChoosenBean readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns start after other columns in the same cursor.
        // Nullable columns are tested with isNull first, so SQL NULL becomes Java null; the tag
        // lists stay null instead of going through the converter.
        NatureChoosenBean entity = new NatureChoosenBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unique
                cursor.getInt(offset + 2), // price
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cover
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // specialEffect
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // describe
                cursor.getInt(offset + 8), // playNum
                cursor.getShort(offset + 9) != 0, // vipFree
                cursor.getShort(offset + 10) != 0, // bought
                cursor.getShort(offset + 11) != 0, // canPlay
                cursor.isNull(offset + 12) ? null : attributeTagsConverter.convertToEntityProperty(cursor.getString(offset + 12)), // attributeTags
                cursor.isNull(offset + 13) ? null : functionTagsConverter.convertToEntityProperty(cursor.getString(offset + 13)), // functionTags
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // downflag
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, NatureChoosenBean entity, int offset) {
        // Refills an existing entity with the same column mapping as the constructor-based
        // readEntity, so the two methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPrice(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCover(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSpecialEffect(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescribe(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPlayNum(cursor.getInt(offset + 8));
        // A stored 1 gives true, and a stored 0 gives false.
        entity.setVipFree(cursor.getShort(offset + 9) != 0);
        entity.setBought(cursor.getShort(offset + 10) != 0);
        entity.setCanPlay(cursor.getShort(offset + 11) != 0);
        // A NULL column leaves the list null rather than empty.
        entity.setAttributeTags(cursor.isNull(offset + 12) ? null : attributeTagsConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setFunctionTags(cursor.isNull(offset + 13) ? null : functionTagsConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setDownflag(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(NatureChoosenBean entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite's row id is the key, so it is written back
        // onto the entity. For example, an insert that returns rowId 7 sets id to 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NatureChoosenBean entity) {
        // The statement is reused across entities. Without clearing, a null field would keep the
        // value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, which stores NULL in the INTEGER PRIMARY KEY column, so
        // SQLite assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(3, entity.getPrice());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }

        String specialEffect = entity.getSpecialEffect();
        if (specialEffect != null) {
            stmt.bindString(7, specialEffect);
        }

        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(8, describe);
        }
        stmt.bindLong(9, entity.getPlayNum());
        // true is bound as 1 and false as 0, which the getShort(...) != 0 reads turn back into the
        // same value.
        stmt.bindLong(10, entity.getVipFree() ? 1L: 0L);
        stmt.bindLong(11, entity.getBought() ? 1L: 0L);
        stmt.bindLong(12, entity.getCanPlay() ? 1L: 0L);

        List<String> attributeTags = entity.getAttributeTags();
        if (attributeTags != null) {
            // Only a null list leaves the column NULL. An empty list still goes through the
            // converter and is stored as whatever text it produces.
            stmt.bindString(13, attributeTagsConverter.convertToDatabaseValue(attributeTags));
        }

        List<String> functionTags = entity.getFunctionTags();
        if (functionTags != null) {
            stmt.bindString(14, functionTagsConverter.convertToDatabaseValue(functionTags));
        }

        Integer downflag = entity.getDownflag();
        if (downflag != null) {
            // Bound as a long. The column is read back with getInt.
            stmt.bindLong(15, downflag.intValue());
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, for greenDAO's DatabaseStatement wrapper. Both
     * overloads must be kept identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NatureChoosenBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }
        stmt.bindLong(3, entity.getPrice());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }

        String specialEffect = entity.getSpecialEffect();
        if (specialEffect != null) {
            stmt.bindString(7, specialEffect);
        }

        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(8, describe);
        }
        stmt.bindLong(9, entity.getPlayNum());
        stmt.bindLong(10, entity.getVipFree() ? 1L: 0L);
        stmt.bindLong(11, entity.getBought() ? 1L: 0L);
        stmt.bindLong(12, entity.getCanPlay() ? 1L: 0L);

        List<String> attributeTags = entity.getAttributeTags();
        if (attributeTags != null) {
            stmt.bindString(13, attributeTagsConverter.convertToDatabaseValue(attributeTags));
        }

        List<String> functionTags = entity.getFunctionTags();
        if (functionTags != null) {
            stmt.bindString(14, functionTagsConverter.convertToDatabaseValue(functionTags));
        }

        Integer downflag = entity.getDownflag();
        if (downflag != null) {
            stmt.bindLong(15, downflag.intValue());
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows readEntity(cursor, entity, offset) to refresh existing entity
        // instances.
        return true;
    }

}
