/*
 * Maps PillowMusic objects to and from the eleven-column PillowMusic SQLite table through
 * AbstractDao, keyed by the Long id in "_id". Five String fields go to TEXT columns and the Long
 * and Integer fields go to INTEGER columns, each nullable on both the write and the read side. The
 * Properties ordinals fix the column order shared by createTable, both bindValues overloads
 * (parameter index = ordinal + 1) and both readEntity methods (cursor column = offset + ordinal),
 * so adding, removing or reordering a field means editing all five together. A null id leaves
 * "_id" NULL on insert, SQLite assigns a row id, and updateKeyAfterInsert stores that id in the
 * entity so later updates and deletes can find the row.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.PillowMusic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
* DAO for table "PillowMusic".
*/
public class PillowMusicDao extends AbstractDao<PillowMusic, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "PillowMusic";

    /**
     * Properties of entity PillowMusic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Muicname = new Property(1, String.class, "muicname", false, "MUICNAME");
        public final static Property Englishmusicname = new Property(2, String.class, "englishmusicname", false, "ENGLISHMUSICNAME");
        public final static Property Hantmusicname = new Property(3, String.class, "hantmusicname", false, "HANTMUSICNAME");
        /**
         * Unlike the Integer fields below, this one is a Long, so bind and read use the full
         * 64-bit value with getLong.
         */
        public final static Property PrePlayTime = new Property(4, Long.class, "prePlayTime", false, "PRE_PLAY_TIME");
        public final static Property Singer = new Property(5, String.class, "singer", false, "SINGER");
        /**
         * Held as a String in a TEXT column; whatever text the entity carries is stored and
         * returned unchanged, with no parsing here.
         */
        public final static Property Updated = new Property(6, String.class, "updated", false, "UPDATED");
        public final static Property Favorite = new Property(7, Integer.class, "favorite", false, "FAVORITE");
        public final static Property MusicID = new Property(8, Integer.class, "musicID", false, "MUSIC_ID");
        public final static Property Duration = new Property(9, Integer.class, "duration", false, "DURATION");
        /**
         * The highest ordinal, 10, so this is bind parameter 11 and, with offset 0, cursor column
         * 10.
         */
        public final static Property NewStatus = new Property(10, Integer.class, "newStatus", false, "NEW_STATUS");
    }


    public PillowMusicDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public PillowMusicDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, a call on a database that already has the table does nothing;
        // with false, such a call fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PillowMusic\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MUICNAME\" TEXT," + // 1: muicname
                "\"ENGLISHMUSICNAME\" TEXT," + // 2: englishmusicname
                "\"HANTMUSICNAME\" TEXT," + // 3: hantmusicname
                "\"PRE_PLAY_TIME\" INTEGER," + // 4: prePlayTime
                "\"SINGER\" TEXT," + // 5: singer
                "\"UPDATED\" TEXT," + // 6: updated
                "\"FAVORITE\" INTEGER," + // 7: favorite
                "\"MUSIC_ID\" INTEGER," + // 8: musicID
                "\"DURATION\" INTEGER," + // 9: duration
                "\"NEW_STATUS\" INTEGER);"); // 10: newStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PillowMusic\"";
        db.execSQL(sql);
    }

    /**
     * Binds fields as 1-based parameters in Property order and skips null fields; this overload
     * and the SQLiteStatement one below must keep identical indices, or values land in the wrong
     * columns.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PillowMusic entity) {
        // Clearing first resets every parameter to NULL, so a skipped null field is stored as SQL
        // NULL instead of keeping a value bound earlier on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String muicname = entity.getMuicname();
        if (muicname != null) {
            stmt.bindString(2, muicname);
        }
 
        String englishmusicname = entity.getEnglishmusicname();
        if (englishmusicname != null) {
            stmt.bindString(3, englishmusicname);
        }
 
        String hantmusicname = entity.getHantmusicname();
        if (hantmusicname != null) {
            stmt.bindString(4, hantmusicname);
        }
 
        Long prePlayTime = entity.getPrePlayTime();
        if (prePlayTime != null) {
            // The Long is bound as is; readEntity reads it back with getLong, so the full range
            // round-trips.
            stmt.bindLong(5, prePlayTime);
        }
 
        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(6, singer);
        }
 
        String updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindString(7, updated);
        }
 
        Integer favorite = entity.getFavorite();
        if (favorite != null) {
            // Integer values widen to long for binding and come back through getInt, so any int
            // round-trips unchanged.
            stmt.bindLong(8, favorite);
        }
 
        Integer musicID = entity.getMusicID();
        if (musicID != null) {
            stmt.bindLong(9, musicID);
        }
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(10, duration);
        }
 
        Integer newStatus = entity.getNewStatus();
        if (newStatus != null) {
            stmt.bindLong(11, newStatus);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload above, for a raw Android SQLiteStatement; the
     * indices, from 1 for id through 11 for newStatus, must stay in step with it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PillowMusic entity) {
        // Same reason as above: without clearing, a null field could inherit the value from an
        // earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String muicname = entity.getMuicname();
        if (muicname != null) {
            stmt.bindString(2, muicname);
        }
 
        String englishmusicname = entity.getEnglishmusicname();
        if (englishmusicname != null) {
            stmt.bindString(3, englishmusicname);
        }
 
        String hantmusicname = entity.getHantmusicname();
        if (hantmusicname != null) {
            stmt.bindString(4, hantmusicname);
        }
 
        Long prePlayTime = entity.getPrePlayTime();
        if (prePlayTime != null) {
            stmt.bindLong(5, prePlayTime);
        }
 
        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(6, singer);
        }
 
        String updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindString(7, updated);
        }
 
        Integer favorite = entity.getFavorite();
        if (favorite != null) {
            stmt.bindLong(8, favorite);
        }
 
        Integer musicID = entity.getMusicID();
        if (musicID != null) {
            stmt.bindLong(9, musicID);
        }
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(10, duration);
        }
 
        Integer newStatus = entity.getNewStatus();
        if (newStatus != null) {
            stmt.bindLong(11, newStatus);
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
    public PillowMusic readEntity(Cursor cursor, int offset) {
        // Builds a new entity from eleven consecutive columns starting at offset, passing them to
        // the constructor in ordinal order; with offset 3, muicname is read from column 4,
        // prePlayTime from column 7 and newStatus from column 13. Each NULL column gives a null
        // field, not 0 or an empty string.
        PillowMusic entity = new PillowMusic(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // muicname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // englishmusicname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hantmusicname
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // prePlayTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // singer
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // updated
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // favorite
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // musicID
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // duration
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // newStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PillowMusic entity, int offset) {
        // Refills an existing entity with the same mapping as the constructor-based readEntity,
        // overwriting every field, including setting it to null when its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMuicname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnglishmusicname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHantmusicname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getLong here matches the Long binding of prePlayTime; using getInt would cut values
        // outside the int range.
        entity.setPrePlayTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSinger(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdated(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFavorite(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setMusicID(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDuration(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setNewStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PillowMusic entity, long rowId) {
        // "_id" is INTEGER PRIMARY KEY, so the row id SQLite returns is the key; storing it keeps
        // the entity and its row linked.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PillowMusic entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PillowMusic entity) {
        // Unlike getKey this dereferences the entity, so the argument must be non-null; it becomes
        // true once an id is set, for example by updateKeyAfterInsert.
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
