/*
 * Maps BarChart objects to rows of the BarChart SQLite table through greenDAO, with a nullable
 * integer key and nullable value and color columns. The static methods create or drop the table.
 * The base AbstractDao calls the bind methods to write an entity into an insert or update
 * statement, and the read methods to build or refill an entity from a cursor row. The column order
 * id, value, color is shared by the Properties ordinals, the bind indexes (one higher) and the
 * cursor offsets, so all of them must change together. After an insert, the new row id is written
 * back into the entity as its key.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.BarChart;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class BarChartDao extends AbstractDao<BarChart, Long> {

    public static final String TABLENAME = "BarChart";

    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag mark id as the key, stored in the column named "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Value = new Property(1, Float.class, "value", false, "VALUE");
        public final static Property Color = new Property(2, Integer.class, "color", false, "COLOR");
    }


    public BarChartDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public BarChartDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BarChart\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VALUE\" REAL," + // 1: value
                "\"COLOR\" INTEGER);"); // 2: color
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BarChart\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BarChart entity) {
        // Null fields are skipped rather than bound, so clearing first makes them bind as SQL NULL
        // instead of keeping a value left over from a previous entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Float value = entity.getValue();
        if (value != null) {
            // The Float widens to double for binding; the Integer color below is likewise bound as
            // a long.
            stmt.bindDouble(2, value);
        }
 
        Integer color = entity.getColor();
        if (color != null) {
            stmt.bindLong(3, color);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BarChart entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Float value = entity.getValue();
        if (value != null) {
            stmt.bindDouble(2, value);
        }
 
        Integer color = entity.getColor();
        if (color != null) {
            stmt.bindLong(3, color);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BarChart readEntity(Cursor cursor, int offset) {
        // A NULL column yields null rather than 0; for example, a row with no color gives an
        // entity whose color is null.
        BarChart entity = new BarChart(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // value
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // color
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BarChart entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setColor(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BarChart entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY, SQLite uses it as the row id, so rowId is
        // the new key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BarChart entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BarChart entity) {
        // Unlike getKey, this dereferences entity, so the caller must pass a non-null one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
