/*
 * Maps NutureMusic objects to and from rows of the NutureMusic SQLite table through greenDAO's
 * AbstractDao, keyed by the Long id held in the "_id" column. The Properties ordinals fix one
 * column order that createTable, both bindValues overloads (parameter index = ordinal + 1) and
 * both readEntity methods (cursor column = offset + ordinal) all rely on, so they must change
 * together. An entity with a null id is inserted with "_id" left NULL, SQLite assigns a row id,
 * and updateKeyAfterInsert writes that id back into the entity.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.NutureMusic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
* DAO for table "NutureMusic".
*/
public class NutureMusicDao extends AbstractDao<NutureMusic, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "NutureMusic";

    /**
     * Properties of entity NutureMusic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Enname = new Property(2, String.class, "enname", false, "ENNAME");
        public final static Property Musicid = new Property(3, Integer.class, "musicid", false, "MUSICID");
        public final static Property Selected = new Property(4, Boolean.class, "selected", false, "SELECTED");
    }


    public NutureMusicDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public NutureMusicDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, a call on a database that already has the table does nothing;
        // with false, such a call fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NutureMusic\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ENNAME\" TEXT," + // 2: enname
                "\"MUSICID\" INTEGER," + // 3: musicid
                "\"SELECTED\" INTEGER);"); // 4: selected
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NutureMusic\"";
        db.execSQL(sql);
    }

    /**
     * Binds fields as 1-based parameters in Property order and skips null fields; this overload
     * and the SQLiteStatement one below must keep identical indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NutureMusic entity) {
        // Clearing first resets every parameter to NULL, so a skipped null field is stored as SQL
        // NULL instead of keeping a value bound earlier on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String enname = entity.getEnname();
        if (enname != null) {
            stmt.bindString(3, enname);
        }
 
        Integer musicid = entity.getMusicid();
        if (musicid != null) {
            stmt.bindLong(4, musicid);
        }
 
        Boolean selected = entity.getSelected();
        if (selected != null) {
            // The Boolean becomes 1 or 0 in an INTEGER column; selected = true binds 1 at index 5,
            // which is ordinal 4 plus one.
            stmt.bindLong(5, selected ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NutureMusic entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String enname = entity.getEnname();
        if (enname != null) {
            stmt.bindString(3, enname);
        }
 
        Integer musicid = entity.getMusicid();
        if (musicid != null) {
            stmt.bindLong(4, musicid);
        }
 
        Boolean selected = entity.getSelected();
        if (selected != null) {
            stmt.bindLong(5, selected ? 1L: 0L);
        }
    }

    /**
     * Reads only the key column at position offset; a NULL there yields a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NutureMusic readEntity(Cursor cursor, int offset) {
        // Builds a new entity from five consecutive columns starting at offset; with offset 2,
        // name comes from column 3 and selected from column 6. Any nonzero stored selected reads
        // back as true, and a NULL column gives null, not 0 or false.
        NutureMusic entity = new NutureMusic(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // enname
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // musicid
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // selected
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NutureMusic entity, int offset) {
        // Refills an existing entity with the same column mapping, overwriting every field,
        // including setting it to null when the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMusicid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSelected(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NutureMusic entity, long rowId) {
        // "_id" is INTEGER PRIMARY KEY, so the row id SQLite returns is the key; storing it lets
        // later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NutureMusic entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(NutureMusic entity) {
        // Unlike getKey this dereferences the entity, so the argument must be non-null; the result
        // turns true once an id is set, for example by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that entities of this type can be changed in place, as
        // updateKeyAfterInsert and the two-argument readEntity both do.
        return true;
    }
    
}
