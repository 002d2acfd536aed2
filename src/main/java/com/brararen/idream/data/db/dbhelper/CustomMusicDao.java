/*
 * Maps CustomMusic objects to rows of the CUSTOM_MUSIC SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long stored in "_id". Properties gives each column's ordinal,
 * Java type, field name and column name, and the static createTable and dropTable build and remove
 * the table. bindValues writes an entity into a prepared statement, and readKey and readEntity
 * read a row back from a cursor, both in the same column order. That order must agree everywhere:
 * a bind index is the property ordinal plus one, and a cursor index is the offset plus the
 * ordinal. After an insert, updateKeyAfterInsert copies the new row id into the entity.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.CustomMusic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "CUSTOM_MUSIC".
*/
public class CustomMusicDao extends AbstractDao<CustomMusic, Long> {

    /**
     * The same table name is also written out as a literal in createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "CUSTOM_MUSIC";

    /**
     * Properties of entity CustomMusic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks this as the primary key, and ordinal 0 puts it first in every
         * bind and cursor position below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UniqueID = new Property(1, String.class, "uniqueID", false, "UNIQUE_ID");
        public final static Property Muicname = new Property(2, String.class, "muicname", false, "MUICNAME");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Downurl = new Property(4, String.class, "downurl", false, "DOWNURL");
        public final static Property Downloadpath = new Property(5, String.class, "downloadpath", false, "DOWNLOADPATH");
        public final static Property ImageUrl = new Property(6, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Singer = new Property(7, String.class, "singer", false, "SINGER");
        /**
         * Favorite and Duration are boxed Integers stored as INTEGER columns, so they can be null
         * as well as zero.
         */
        public final static Property Favorite = new Property(8, Integer.class, "favorite", false, "FAVORITE");
        public final static Property Duration = new Property(9, Integer.class, "duration", false, "DURATION");
    }


    /**
     * Builds the DAO from its table configuration alone, with no session attached.
     */
    public CustomMusicDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but also ties the DAO to the session that owns it.
     */
    public CustomMusicDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The trailing space keeps the concatenation well formed, giving CREATE TABLE IF NOT
        // EXISTS "CUSTOM_MUSIC" (...); with false the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, "_id" INTEGER PRIMARY KEY becomes an alias of the rowid, so inserting a row
        // with a null id gets a rowid assigned, and updateKeyAfterInsert copies that value into
        // the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_MUSIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UNIQUE_ID\" TEXT," + // 1: uniqueID
                "\"MUICNAME\" TEXT," + // 2: muicname
                "\"URL\" TEXT," + // 3: url
                "\"DOWNURL\" TEXT," + // 4: downurl
                "\"DOWNLOADPATH\" TEXT," + // 5: downloadpath
                "\"IMAGE_URL\" TEXT," + // 6: imageUrl
                "\"SINGER\" TEXT," + // 7: singer
                "\"FAVORITE\" INTEGER," + // 8: favorite
                "\"DURATION\" INTEGER);"); // 9: duration
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table succeeds quietly instead of raising an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_MUSIC\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomMusic entity) {
        // Clearing first stops a reused statement from keeping values from the previous entity,
        // because null fields below are simply left unbound, and SQLite stores an unbound
        // parameter as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind index 1 is ordinal 0 plus one; when id is null it stays unbound and SQLite
            // assigns the rowid on insert.
            stmt.bindLong(1, id);
        }
 
        String uniqueID = entity.getUniqueID();
        if (uniqueID != null) {
            stmt.bindString(2, uniqueID);
        }
 
        String muicname = entity.getMuicname();
        if (muicname != null) {
            stmt.bindString(3, muicname);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String downurl = entity.getDownurl();
        if (downurl != null) {
            stmt.bindString(5, downurl);
        }
 
        String downloadpath = entity.getDownloadpath();
        if (downloadpath != null) {
            stmt.bindString(6, downloadpath);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(7, imageUrl);
        }
 
        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(8, singer);
        }
 
        Integer favorite = entity.getFavorite();
        if (favorite != null) {
            // The Integer is widened to long for bindLong, so a favorite of 1 is stored as the
            // INTEGER 1.
            stmt.bindLong(9, favorite);
        }
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(10, duration);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomMusic entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two must list the same fields at the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uniqueID = entity.getUniqueID();
        if (uniqueID != null) {
            stmt.bindString(2, uniqueID);
        }
 
        String muicname = entity.getMuicname();
        if (muicname != null) {
            stmt.bindString(3, muicname);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String downurl = entity.getDownurl();
        if (downurl != null) {
            stmt.bindString(5, downurl);
        }
 
        String downloadpath = entity.getDownloadpath();
        if (downloadpath != null) {
            stmt.bindString(6, downloadpath);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(7, imageUrl);
        }
 
        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(8, singer);
        }
 
        Integer favorite = entity.getFavorite();
        if (favorite != null) {
            stmt.bindLong(9, favorite);
        }
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(10, duration);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so with offset 3 the key
        // is read from column 3; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CustomMusic readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL becomes a null field instead of the
        // 0 or empty value a getter would return; the argument order must match the property
        // ordinals, for example duration at offset + 9.
        CustomMusic entity = new CustomMusic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uniqueID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // muicname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // downurl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // downloadpath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imageUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // singer
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // favorite
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // duration
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CustomMusic entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUniqueID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMuicname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownurl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownloadpath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImageUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSinger(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFavorite(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDuration(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CustomMusic entity, long rowId) {
        // Copies the rowid SQLite returned into the entity, so later updates or deletes of the
        // same object can find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CustomMusic entity) {
        // A null entity gives a null key here instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CustomMusic entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null; it returns true
        // once an id is set, whether by the caller or after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations on this entity type, which matching
        // rows by "_id" makes possible.
        return true;
    }
    
}
