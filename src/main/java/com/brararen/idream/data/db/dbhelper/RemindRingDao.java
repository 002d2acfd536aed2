/*
 * Maps RemindRing objects to rows of the REMIND_RING SQLite table for greenDAO's AbstractDao,
 * which calls these methods when it inserts, loads, updates and keys entities. createTable and
 * dropTable manage the schema. The two bindValues overloads copy an entity into a statement's
 * seven parameters. The readKey and readEntity methods copy a cursor row back, starting at a given
 * column offset. All of them share one column order (id, ringName, englishName, fantiName,
 * isDownded, downloadUrl, localPath), so the SQL, the bind indexes, the cursor offsets and the
 * Properties ordinals must change together.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.RemindRing;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class RemindRingDao extends AbstractDao<RemindRing, Long> {
 
    /**
     * Must match the quoted table name written out literally in createTable and dropTable, since
     * neither method reads this constant.
     */
    public static final String TABLENAME = "REMIND_RING";
     
    public RemindRingDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but also hands the DaoSession to AbstractDao.
     */
    public RemindRingDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of making the statement
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY, so in SQLite it aliases the rowid and an insert without an
        // id is given one. IS_DOWNDED is the only NOT NULL column, matching the primitive boolean
        // that bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"REMIND_RING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RING_NAME\" TEXT," + // 1: ringName
                "\"ENGLISH_NAME\" TEXT," + // 2: englishName
                "\"FANTI_NAME\" TEXT," + // 3: fantiName
                "\"IS_DOWNDED\" INTEGER NOT NULL ," + // 4: isDownded
                "\"DOWNLOAD_URL\" TEXT," + // 5: downloadUrl
                "\"LOCAL_PATH\" TEXT);"); // 6: localPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMIND_RING\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RemindRing entity) {
        // Clearing first resets every parameter to NULL, so a null field skipped below is stored
        // as NULL rather than keeping a value bound for an earlier entity on a reused statement.
        stmt.clearBindings();
 
        // Statement parameters are 1-based, so the field at cursor offset 0 (id) binds at index 1
        // and each later field at its offset plus one.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ringName = entity.getRingName();
        if (ringName != null) {
            stmt.bindString(2, ringName);
        }
 
        String englishName = entity.getEnglishName();
        if (englishName != null) {
            stmt.bindString(3, englishName);
        }
 
        String fantiName = entity.getFantiName();
        if (fantiName != null) {
            stmt.bindString(4, fantiName);
        }
        // Always bound, with no null check: true is stored as 1 and false as 0.
        stmt.bindLong(5, entity.getIsDownded() ? 1L: 0L);
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(6, downloadUrl);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(7, localPath);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RemindRing entity) {
        // Binds exactly as the DatabaseStatement overload above but on Android's SQLiteStatement;
        // the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ringName = entity.getRingName();
        if (ringName != null) {
            stmt.bindString(2, ringName);
        }
 
        String englishName = entity.getEnglishName();
        if (englishName != null) {
            stmt.bindString(3, englishName);
        }
 
        String fantiName = entity.getFantiName();
        if (fantiName != null) {
            stmt.bindString(4, fantiName);
        }
        stmt.bindLong(5, entity.getIsDownded() ? 1L: 0L);
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(6, downloadUrl);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(7, localPath);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, which can be above zero when the
        // cursor also carries other columns; the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    /** @inheritdoc */
    @Override
    public RemindRing readEntity(Cursor cursor, int offset) {
        // Arguments follow the RemindRing constructor's parameter order, and SQL NULL becomes Java
        // null for the object fields. isDownded is read without a null check, and any nonzero
        // value becomes true.
        RemindRing entity = new RemindRing( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ringName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // englishName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fantiName
            cursor.getShort(offset + 4) != 0, // isDownded
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // downloadUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // localPath
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RemindRing entity, int offset) {
        // Refills an existing object in place with the same mapping as the constructor form above,
        // so the two readEntity methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRingName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnglishName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFantiName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsDownded(cursor.getShort(offset + 4) != 0);
        entity.setDownloadUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocalPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RemindRing entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so an object inserted with a null id
        // carries its key afterwards; for example, rowId 5 sets id to 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RemindRing entity) {
        // A null entity yields a null key rather than a method call on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RemindRing entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this entity may be updated.
        return true;
    }
  

    /**
     * Column descriptors for building queries, giving the ordinal, Java type, field name,
     * primary-key flag and column name. Each ordinal equals the cursor offset used in readEntity.
     */
    public static class Properties{
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RingName = new Property(1, String.class, "ringName", false, "RING_NAME");
        public final static Property EnglishName = new Property(2, String.class, "englishName", false, "ENGLISH_NAME");
        public final static Property FantiName = new Property(3, String.class, "fantiName", false, "FANTI_NAME");
        /**
         * Uses the primitive boolean type, unlike the object types of the other fields, in line
         * with the NOT NULL column.
         */
        public final static Property IsDownded = new Property(4, boolean.class, "isDownded", false, "IS_DOWNDED");
        public final static Property DownloadUrl = new Property(5, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property LocalPath = new Property(6, String.class, "localPath", false, "LOCAL_PATH");
    }

}
