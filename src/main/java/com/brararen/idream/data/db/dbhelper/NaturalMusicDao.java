/*
 * Maps NaturalMusic objects to rows of the NaturalMusic table through greenDAO's AbstractDao,
 * keyed by a Long stored in "_id". Every field is a wrapper type backed by a nullable column: a
 * null field is left unbound and stored as NULL, and a NULL column is read back as null. Boolean
 * fields are stored as INTEGER 0 or 1 and decoded by testing for non-zero. "_id" is declared
 * INTEGER PRIMARY KEY, so an insert without an id gets a row id from SQLite, which
 * updateKeyAfterInsert copies back into the entity. Property ordinals, createTable's column order,
 * bind slots minus one and cursor offsets must all stay aligned.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.NaturalMusic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * <p>
 * Dao for table "NaturalMusic".
 */
public class NaturalMusicDao extends AbstractDao<NaturalMusic, Long> {

    /**
     * The name is mixed case, so createTable and dropTable quote it to keep its exact spelling.
     */
    public static final String TABLENAME = "NaturalMusic";

    /**
     * Properties of entity NaturalMusic.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The only key column. Its column name is "_id", not a name derived from the property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Musicid = new Property(1, String.class, "musicid", false, "MUSICID");
        public final static Property Muicname = new Property(2, String.class, "muicname", false, "MUICNAME");
        public final static Property Englishmusicname = new Property(3, String.class, "englishmusicname", false, "ENGLISHMUSICNAME");
        public final static Property Hantmusicname = new Property(4, String.class, "hantmusicname", false, "HANTMUSICNAME");
        public final static Property Komusicname = new Property(5, String.class, "komusicname", false, "KOMUSICNAME");
        public final static Property Jamusicname = new Property(6, String.class, "jamusicname", false, "JAMUSICNAME");
        public final static Property Downurl = new Property(7, String.class, "downurl", false, "DOWNURL");
        public final static Property Downloadpath = new Property(8, String.class, "downloadpath", false, "DOWNLOADPATH");
        /**
         * Downflag, Expires and Type are nullable Integers stored in INTEGER columns and bound
         * through bindLong.
         */
        public final static Property Downflag = new Property(9, Integer.class, "downflag", false, "DOWNFLAG");
        public final static Property ImageUrl = new Property(10, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property PlayImageUrl = new Property(11, String.class, "playImageUrl", false, "PLAY_IMAGE_URL");
        public final static Property Imagepath = new Property(12, String.class, "imagepath", false, "IMAGEPATH");
        /**
         * A nullable Long, unlike the primitive updated field in NaturalCategoryBeanDao.
         */
        public final static Property Updated = new Property(13, Long.class, "updated", false, "UPDATED");
        public final static Property Status = new Property(14, String.class, "status", false, "STATUS");
        public final static Property Expires = new Property(15, Integer.class, "expires", false, "EXPIRES");
        public final static Property Type = new Property(16, Integer.class, "type", false, "TYPE");
        public final static Property CategoryId = new Property(17, String.class, "categoryId", false, "CATEGORY_ID");
        /**
         * IsSelected, Playstatues and IsNew are nullable Booleans stored as INTEGER, so each can
         * be true, false or null.
         */
        public final static Property IsSelected = new Property(18, Boolean.class, "isSelected", false, "IS_SELECTED");
        public final static Property Playstatues = new Property(19, Boolean.class, "playstatues", false, "PLAYSTATUES");
        public final static Property IsNew = new Property(20, Boolean.class, "isNew", false, "IS_NEW");
    }


    /**
     * Builds a DAO from the table configuration alone, with no session attached.
     */
    public NaturalMusicDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Same as the single-argument constructor but also passes the owning DaoSession to
     * AbstractDao.
     */
    public NaturalMusicDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does not
        // fail when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" is INTEGER PRIMARY KEY without NOT NULL, which in SQLite makes it an alias of the
        // row id. Inserting NULL there assigns the next row id, and no other column has a
        // constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"NaturalMusic\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MUSICID\" TEXT," + // 1: musicid
                "\"MUICNAME\" TEXT," + // 2: muicname
                "\"ENGLISHMUSICNAME\" TEXT," + // 3: englishmusicname
                "\"HANTMUSICNAME\" TEXT," + // 4: hantmusicname
                "\"KOMUSICNAME\" TEXT," + // 5: komusicname
                "\"JAMUSICNAME\" TEXT," + // 6: jamusicname
                "\"DOWNURL\" TEXT," + // 7: downurl
                "\"DOWNLOADPATH\" TEXT," + // 8: downloadpath
                "\"DOWNFLAG\" INTEGER," + // 9: downflag
                "\"IMAGE_URL\" TEXT," + // 10: imageUrl
                "\"PLAY_IMAGE_URL\" TEXT," + // 11: playImageUrl
                "\"IMAGEPATH\" TEXT," + // 12: imagepath
                "\"UPDATED\" INTEGER," + // 13: updated
                "\"STATUS\" TEXT," + // 14: status
                "\"EXPIRES\" INTEGER," + // 15: expires
                "\"TYPE\" INTEGER," + // 16: type
                "\"CATEGORY_ID\" TEXT," + // 17: categoryId
                "\"IS_SELECTED\" INTEGER," + // 18: isSelected
                "\"PLAYSTATUES\" INTEGER," + // 19: playstatues
                "\"IS_NEW\" INTEGER);"); // 20: isNew
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "NaturalMusic", which does not
        // fail when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NaturalMusic\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NaturalMusic entity) {
        // The statement is reused, and null fields are skipped below. Clearing first makes each
        // skipped slot bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, so SQLite picks the row id on insert. A set id is
        // stored as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
 
        // Each text field binds to its ordinal plus one: Musicid has ordinal 1 and binds to slot
        // 2.
        String musicid = entity.getMusicid();
        if (musicid != null) {
            stmt.bindString(2, musicid);
        }
 
        String muicname = entity.getMuicname();
        if (muicname != null) {
            stmt.bindString(3, muicname);
        }
 
        String englishmusicname = entity.getEnglishmusicname();
        if (englishmusicname != null) {
            stmt.bindString(4, englishmusicname);
        }
 
        String hantmusicname = entity.getHantmusicname();
        if (hantmusicname != null) {
            stmt.bindString(5, hantmusicname);
        }
 
        String komusicname = entity.getKomusicname();
        if (komusicname != null) {
            stmt.bindString(6, komusicname);
        }
 
        String jamusicname = entity.getJamusicname();
        if (jamusicname != null) {
            stmt.bindString(7, jamusicname);
        }
 
        String downurl = entity.getDownurl();
        if (downurl != null) {
            stmt.bindString(8, downurl);
        }
 
        String downloadpath = entity.getDownloadpath();
        if (downloadpath != null) {
            stmt.bindString(9, downloadpath);
        }
 
        // The Integer is unboxed to int and widened to long, because bindLong is the only integer
        // binder.
        Integer downflag = entity.getDownflag();
        if (downflag != null) {
            stmt.bindLong(10, downflag.intValue());
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(11, imageUrl);
        }
 
        String playImageUrl = entity.getPlayImageUrl();
        if (playImageUrl != null) {
            stmt.bindString(12, playImageUrl);
        }
 
        String imagepath = entity.getImagepath();
        if (imagepath != null) {
            stmt.bindString(13, imagepath);
        }
 
        // Updated has ordinal 13, so it binds to slot 14 only when set.
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(14, updated.longValue());
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(15, status);
        }
 
        Integer expires = entity.getExpires();
        if (expires != null) {
            stmt.bindLong(16, expires.intValue());
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(17, type.intValue());
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(18, categoryId);
        }
 
        // true binds 1 and false binds 0, while null skips the slot so it stays NULL. That keeps
        // the three states apart when the row is read back.
        Boolean isSelected = entity.getIsSelected();
        if (isSelected != null) {
            stmt.bindLong(19, isSelected ? 1L: 0L);
        }
 
        Boolean playstatues = entity.getPlaystatues();
        if (playstatues != null) {
            stmt.bindLong(20, playstatues ? 1L: 0L);
        }
 
        // IsNew has ordinal 20 and binds to slot 21, the last column of the table.
        Boolean isNew = entity.getIsNew();
        if (isNew != null) {
            stmt.bindLong(21, isNew ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NaturalMusic entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Unboxing here cannot throw, because the null check above guards it.
            stmt.bindLong(1, id);
        }
 
        String musicid = entity.getMusicid();
        if (musicid != null) {
            stmt.bindString(2, musicid);
        }
 
        String muicname = entity.getMuicname();
        if (muicname != null) {
            stmt.bindString(3, muicname);
        }
 
        String englishmusicname = entity.getEnglishmusicname();
        if (englishmusicname != null) {
            stmt.bindString(4, englishmusicname);
        }
 
        String hantmusicname = entity.getHantmusicname();
        if (hantmusicname != null) {
            stmt.bindString(5, hantmusicname);
        }
 
        String komusicname = entity.getKomusicname();
        if (komusicname != null) {
            stmt.bindString(6, komusicname);
        }
 
        String jamusicname = entity.getJamusicname();
        if (jamusicname != null) {
            stmt.bindString(7, jamusicname);
        }
 
        String downurl = entity.getDownurl();
        if (downurl != null) {
            stmt.bindString(8, downurl);
        }
 
        String downloadpath = entity.getDownloadpath();
        if (downloadpath != null) {
            stmt.bindString(9, downloadpath);
        }
 
        Integer downflag = entity.getDownflag();
        if (downflag != null) {
            // Auto-unboxing turns the Integer into an int that is then widened to long, which
            // gives the same value as the explicit intValue call in the other overload.
            stmt.bindLong(10, downflag);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(11, imageUrl);
        }
 
        String playImageUrl = entity.getPlayImageUrl();
        if (playImageUrl != null) {
            stmt.bindString(12, playImageUrl);
        }
 
        String imagepath = entity.getImagepath();
        if (imagepath != null) {
            stmt.bindString(13, imagepath);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(14, updated);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(15, status);
        }
 
        Integer expires = entity.getExpires();
        if (expires != null) {
            stmt.bindLong(16, expires);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(17, type);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(18, categoryId);
        }
 
        Boolean isSelected = entity.getIsSelected();
        if (isSelected != null) {
            // Same 1/0 encoding as the DatabaseStatement overload.
            stmt.bindLong(19, isSelected ? 1L: 0L);
        }
 
        Boolean playstatues = entity.getPlaystatues();
        if (playstatues != null) {
            stmt.bindLong(20, playstatues ? 1L: 0L);
        }
 
        Boolean isNew = entity.getIsNew();
        if (isNew != null) {
            stmt.bindLong(21, isNew ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column sits at offset + 0. A NULL row id yields null, and any other value is
        // boxed to Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NaturalMusic readEntity(Cursor cursor, int offset) {
        // Every column is tested with isNull, because every field is a wrapper type. Boolean
        // columns are decoded as getShort != 0: stored 1 gives true, 0 gives false, NULL gives
        // null. With offset 2, for example, isNew comes from cursor column 22.
        NaturalMusic entity = new NaturalMusic(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // musicid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // muicname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // englishmusicname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hantmusicname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // komusicname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // jamusicname
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // downurl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // downloadpath
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // downflag
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // imageUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // playImageUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imagepath
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // updated
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // status
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // expires
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // type
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // categoryId
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // isSelected
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // playstatues
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0 // isNew
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NaturalMusic entity, int offset) {
        // Refreshes an existing instance in place with the same mapping as the constructor form.
        // Every setter is called, so NULL columns clear the matching fields to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMusicid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMuicname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnglishmusicname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHantmusicname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKomusicname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJamusicname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDownurl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDownloadpath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDownflag(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setImageUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPlayImageUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImagepath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUpdated(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setStatus(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExpires(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setType(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setCategoryId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Any non-zero stored value reads as true, not only 1.
        entity.setIsSelected(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setPlaystatues(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setIsNew(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(NaturalMusic entity, long rowId) {
        // Copies SQLite's row id into the entity so it carries its key after insert. For example,
        // an insert with a null id that SQLite stores as row 7 leaves the entity with id 7 and
        // returns 7. Because "_id" aliases the row id, an id set before insert comes back
        // unchanged.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NaturalMusic entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NaturalMusic entity) {
        // Unlike getKey, this expects a non-null entity. It is false until an id has been set or
        // assigned by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows for this entity as well as insert
        // them.
        return true;
    }
    
}
