/*
 * Maps BackroundBean entities to the BACKROUND_BEAN table for greenDAO's AbstractDao, following
 * the same hook pattern as the AdImage5 mapping but with five columns and a String key. The key is
 * the "unique" text, a NOT NULL primary key supplied by the caller, so an insert never generates
 * it. Property ordinals, the CREATE TABLE column order, bind indices (ordinal + 1) and cursor
 * offsets must stay aligned.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.BackroundBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "BACKROUND_BEAN". */
public class BackroundBeanDao extends AbstractDao<BackroundBean, String> {

    public static final String TABLENAME = "BACKROUND_BEAN";

    /**
     * Properties of entity BackroundBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Unique is the key property; its column "UNIQUE", like "END", is a SQL keyword and works
         * only because it is quoted in the SQL.
         */
        public final static Property Unique = new Property(0, String.class, "unique", true, "UNIQUE");
        public final static Property Image = new Property(1, String.class, "image", false, "IMAGE");
        public final static Property Start = new Property(2, long.class, "start", false, "START");
        public final static Property End = new Property(3, long.class, "end", false, "END");
        public final static Property HasCached = new Property(4, boolean.class, "hasCached", false, "HAS_CACHED");
    }


    public BackroundBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BackroundBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // "IF NOT EXISTS " is added only when ifNotExists is true, so a repeat call on an existing
        // table then does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT PRIMARY KEY NOT NULL means SQLite rejects an insert whose unique is null, since
        // bindValues leaves that parameter unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"BACKROUND_BEAN\" (" +
                "\"UNIQUE\" TEXT PRIMARY KEY NOT NULL ," + // 0: unique
                "\"IMAGE\" TEXT," + // 1: image
                "\"START\" INTEGER NOT NULL ," + // 2: start
                "\"END\" INTEGER NOT NULL ," + // 3: end
                "\"HAS_CACHED\" INTEGER NOT NULL );"); // 4: hasCached
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BACKROUND_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BackroundBean entity) {
        // Clearing first means a null unique or image binds as SQL NULL instead of a prior
        // entity's value.
        stmt.clearBindings();
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(1, unique);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(2, image);
        }
        stmt.bindLong(3, entity.getStart());
        stmt.bindLong(4, entity.getEnd());
        // HasCached is stored as 1 for true and 0 for false.
        stmt.bindLong(5, entity.getHasCached() ? 1L: 0L);
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw SQLiteStatement; the two must bind the same
     * indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BackroundBean entity) {
        stmt.clearBindings();
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(1, unique);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(2, image);
        }
        stmt.bindLong(3, entity.getStart());
        stmt.bindLong(4, entity.getEnd());
        stmt.bindLong(5, entity.getHasCached() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor, and the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BackroundBean readEntity(Cursor cursor, int offset) {
        // For offset 0, the columns read run from unique at 0 to hasCached at 4. Any nonzero
        // hasCached reads as true.
        BackroundBean entity = new BackroundBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // unique
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // image
            cursor.getLong(offset + 2), // start
            cursor.getLong(offset + 3), // end
            cursor.getShort(offset + 4) != 0 // hasCached
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BackroundBean entity, int offset) {
        entity.setUnique(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setImage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStart(cursor.getLong(offset + 2));
        entity.setEnd(cursor.getLong(offset + 3));
        entity.setHasCached(cursor.getShort(offset + 4) != 0);
     }
    
    /**
     * The SQLite row id is ignored because the key is the caller-supplied unique string, which is
     * returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(BackroundBean entity, long rowId) {
        return entity.getUnique();
    }
    
    @Override
    public String getKey(BackroundBean entity) {
        if(entity != null) {
            return entity.getUnique();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BackroundBean entity) {
        // Expects a non-null entity. It is true whenever unique is set, which an insert requires
        // anyway given the NOT NULL key column.
        return entity.getUnique() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
