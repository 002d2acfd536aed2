/*
 * Maps NatureChossenTypeBean objects to a 5-column SQLite table through the greenDAO AbstractDao
 * contract. Property ordinals, CREATE TABLE column order, cursor offsets and 1-based bind indices
 * must stay aligned. The chosenNatures list of NatureChoosenBean is serialized into one TEXT
 * column by NaturalChossenBeanListConverter; this DAO writes nothing to the NatureChoosenBean
 * table itself. An inserted row gets its SQLite row id copied back into the entity's id.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.NaturalChossenBeanListConverter;
import com.brararen.idream.data.db.model.NatureChoosenBean;
import com.brararen.idream.data.db.model.NatureChossenTypeBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "NATURE_CHOSSEN_TYPE_BEAN".
*/
public class NatureChossenTypeBeanDao extends AbstractDao<NatureChossenTypeBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "NATURE_CHOSSEN_TYPE_BEAN";

    /**
     * Properties of entity NatureChossenTypeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is both the cursor offset (offset + ordinal) and the bind index minus one.
         * For example, Title has ordinal 3 and is bound at index 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        public final static Property Rank = new Property(2, int.class, "rank", false, "RANK");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        /**
         * Declared as String because the column stores converter text, while the entity field is a
         * List<NatureChoosenBean>.
         */
        public final static Property ChosenNatures = new Property(4, String.class, "chosenNatures", false, "CHOSEN_NATURES");
    }

    /**
     * Used for both directions: list to TEXT in bindValues, and TEXT to list in both readEntity
     * methods.
     */
    private final NaturalChossenBeanListConverter chosenNaturesConverter = new NaturalChossenBeanListConverter();

    public NatureChossenTypeBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public NatureChossenTypeBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only rank is NOT NULL, because it is the only primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"NATURE_CHOSSEN_TYPE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UNIQUE\" TEXT," + // 1: unique
                "\"RANK\" INTEGER NOT NULL ," + // 2: rank
                "\"TITLE\" TEXT," + // 3: title
                "\"CHOSEN_NATURES\" TEXT);"); // 4: chosenNatures
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NATURE_CHOSSEN_TYPE_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(NatureChossenTypeBean entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NatureChossenTypeBean entity) {
        // The entity must not be null. A null id means the row has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public NatureChossenTypeBean readEntity(Cursor cursor, int offset) {
        // A NULL CHOSEN_NATURES column gives a null list without calling the converter. Any
        // non-null text is handed to the converter to rebuild the beans.
        NatureChossenTypeBean entity = new NatureChossenTypeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unique
            cursor.getInt(offset + 2), // rank
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : chosenNaturesConverter.convertToEntityProperty(cursor.getString(offset + 4)) // chosenNatures
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NatureChossenTypeBean entity, int offset) {
        // Must use the same offsets as the constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRank(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChosenNatures(cursor.isNull(offset + 4) ? null : chosenNaturesConverter.convertToEntityProperty(cursor.getString(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NatureChossenTypeBean entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the returned row id becomes the entity's id. For
        // example, rowId 3 sets id to 3.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing entities to be refreshed in place by readEntity.
        return true;
    }
    
    @Override
    protected final void bindValues(SQLiteStatement stmt, NatureChossenTypeBean entity) {
        // Clears values left from the previous entity bound to this reused statement, so null
        // fields end up NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving a null id unbound lets SQLite assign the next row id on insert.
            stmt.bindLong(1, id);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }
        // Rank is always bound, matching its NOT NULL column.
        stmt.bindLong(3, entity.getRank());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        List<NatureChoosenBean> chosenNatures = entity.getChosenNatures();
        // A null list leaves the column NULL. An empty list is still converted and stored as the
        // converter's text.
        if (chosenNatures != null) {
            stmt.bindString(5, chosenNaturesConverter.convertToDatabaseValue(chosenNatures));
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, for greenDAO's DatabaseStatement wrapper. Both
     * overloads must change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NatureChossenTypeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }
        stmt.bindLong(3, entity.getRank());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        List<NatureChoosenBean> chosenNatures = entity.getChosenNatures();
        if (chosenNatures != null) {
            stmt.bindString(5, chosenNaturesConverter.convertToDatabaseValue(chosenNatures));
        }
    }

}
