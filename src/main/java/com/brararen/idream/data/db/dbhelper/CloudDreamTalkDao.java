/*
 * Persists CloudDreamTalk objects in a SQLite table through greenDAO's AbstractDao. The table has
 * an integer key, four text columns and five integer columns. bindValues copies entity fields into
 * numbered statement parameters, readEntity rebuilds or refills an entity from cursor columns by
 * position, and updateKeyAfterInsert writes the row id SQLite chose back onto the entity.
 * createTable's column list, the bind indices, the cursor offsets and the Properties ordinals
 * share one ten-column layout and must change together.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.CloudDreamTalk;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class CloudDreamTalkDao extends AbstractDao<CloudDreamTalk, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name as a literal, so a rename has to
     * touch all three places.
     */
    public static final String TABLENAME = "CloudDreamTalk";

    public CloudDreamTalkDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public CloudDreamTalkDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The trailing space yields CREATE TABLE IF NOT EXISTS "CloudDreamTalk"; without it, a
        // second createTable call on an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is double-quoted, which the "UNIQUE" column needs because UNIQUE is an
        // SQL keyword. _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite fills a NULL id
        // with a row id and may reuse the id of a deleted highest row.
        db.execSQL("CREATE TABLE " + constraint + "\"CloudDreamTalk\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UNIQUE\" TEXT," + // 1: unique
                "\"CREATED\" INTEGER," + // 2: created
                "\"UPDATED\" INTEGER," + // 3: updated
                "\"STATUS\" TEXT," + // 4: status
                "\"NAME\" TEXT," + // 5: name
                "\"DATE\" INTEGER," + // 6: date
                "\"LENGTH\" INTEGER," + // 7: length
                "\"DOWNLOAD\" INTEGER," + // 8: download
                "\"DOWNLOAD_PATH\" TEXT);"); // 9: downloadPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CloudDreamTalk\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CloudDreamTalk entity) {
        // Fields that are null below are not bound, and after clearBindings an unbound parameter
        // is NULL, so the previous entity's values cannot carry over when the statement is reused.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which on insert makes SQLite pick the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }
 
        // The Long fields created, updated and date are stored as INTEGER; a null stays NULL in
        // the row instead of becoming 0.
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
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(7, date);
        }
 
        // The Integer fields length and download are widened to long for bindLong, and readEntity
        // reads them back with getInt.
        Integer length = entity.getLength();
        if (length != null) {
            stmt.bindLong(8, length);
        }
 
        Integer download = entity.getDownload();
        if (download != null) {
            stmt.bindLong(9, download);
        }
 
        String downloadPath = entity.getDownloadPath();
        if (downloadPath != null) {
            stmt.bindString(10, downloadPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CloudDreamTalk entity) {
        // Mirrors the DatabaseStatement overload on Android's SQLiteStatement; the index-to-field
        // mapping must stay identical in both.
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
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(7, date);
        }
 
        Integer length = entity.getLength();
        if (length != null) {
            stmt.bindLong(8, length);
        }
 
        Integer download = entity.getDownload();
        if (download != null) {
            stmt.bindLong(9, download);
        }
 
        String downloadPath = entity.getDownloadPath();
        if (downloadPath != null) {
            stmt.bindString(10, downloadPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset in the cursor
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @SuppressWarnings("UnnecessaryLocalVariable")
    @Override
    public CloudDreamTalk readEntity(Cursor cursor, int offset) {
        // Reads ten consecutive columns from offset, mapping each NULL to a null field; with
        // offset 0, length comes from column 7 through getInt and downloadPath from column 9.
        CloudDreamTalk entity = new CloudDreamTalk( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unique
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // created
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // updated
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // date
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // length
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // download
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // downloadPath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CloudDreamTalk entity, int offset) {
        // Refreshes an existing instance in place, resetting any field whose column is NULL back
        // to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUpdated(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setLength(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDownload(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDownloadPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CloudDreamTalk entity) {
        // Returns null for a null entity, whereas hasKey needs a non-null entity because it calls
        // getId directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(CloudDreamTalk entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks CloudDreamTalk rows as changeable in place by key.
        return true;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(CloudDreamTalk entity, long rowId) {
        // Storing rowId on the entity lets later updates and deletes by key find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Properties of entity CloudDreamTalk.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * The Java types here match the reads in readEntity: Long for getLong columns and Integer
         * for getInt columns. Each ordinal equals the column's cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        public final static Property Created = new Property(2, Long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(3, Long.class, "updated", false, "UPDATED");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Date = new Property(6, Long.class, "date", false, "DATE");
        public final static Property Length = new Property(7, Integer.class, "length", false, "LENGTH");
        public final static Property Download = new Property(8, Integer.class, "download", false, "DOWNLOAD");
        public final static Property DownloadPath = new Property(9, String.class, "downloadPath", false, "DOWNLOAD_PATH");
    }
    
}
