/*
 * Stores and loads IdolAudioEntity objects in the IDOL_AUDIO_ENTITY table through greenDAO's
 * AbstractDao, keyed by the unique string. Properties assigns each of the fourteen fields an
 * ordinal, and that ordinal fixes its position everywhere else: its place in the CREATE TABLE
 * statement, its bind index minus one in both bindValues overloads, and its distance from the
 * cursor offset in readKey and both readEntity methods. Text fields may be null and are then left
 * unbound, so they reach the row as NULL. The int and boolean fields are primitives that are
 * always bound and always read back without a null check. Because the mapping depends only on
 * position, inserting a field in the middle means renumbering every later index in all of these
 * methods.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.IdolAudioEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "IDOL_AUDIO_ENTITY".
*/
public class IdolAudioEntityDao extends AbstractDao<IdolAudioEntity, String> {

    public static final String TABLENAME = "IDOL_AUDIO_ENTITY";

    /**
     * Properties of entity IdolAudioEntity, mapping fields to column names.
     */
    public static class Properties {
        /**
         * Unique is the only property flagged as primary key, at ordinal 0, and every key method
         * reads or returns this field.
         */
        public final static Property Unique = new Property(0, String.class, "unique", true, "UNIQUE");
        public final static Property Idol = new Property(1, String.class, "idol", false, "IDOL");
        public final static Property IdolName = new Property(2, String.class, "idolName", false, "IDOL_NAME");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Album = new Property(4, String.class, "album", false, "ALBUM");
        public final static Property AlbumName = new Property(5, String.class, "albumName", false, "ALBUM_NAME");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
        public final static Property Story = new Property(7, String.class, "story", false, "STORY");
        public final static Property Lyrics = new Property(8, String.class, "lyrics", false, "LYRICS");
        /**
         * Length and CommentNum are the first two primitive fields, at ordinals 9 and 10, so their
         * columns are NOT NULL.
         */
        public final static Property Length = new Property(9, int.class, "length", false, "LENGTH");
        public final static Property CommentNum = new Property(10, int.class, "commentNum", false, "COMMENT_NUM");
        /**
         * Sole and Favorite are booleans held in INTEGER columns as 1 or 0.
         */
        public final static Property Sole = new Property(11, boolean.class, "sole", false, "SOLE");
        public final static Property Favorite = new Property(12, boolean.class, "favorite", false, "FAVORITE");
        /**
         * UserId comes after the primitive fields, at ordinal 13, which makes it the last column
         * and the highest bind index, 14.
         */
        public final static Property UserId = new Property(13, String.class, "userId", false, "USER_ID");
    }


    public IdolAudioEntityDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public IdolAudioEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Turns the boolean flag into the optional IF NOT EXISTS clause; without it, creating a
        // table that already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The fourteen columns are listed in ordinal order, and only UNIQUE among the text columns
        // is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"IDOL_AUDIO_ENTITY\" (" + //
                "\"UNIQUE\" TEXT PRIMARY KEY NOT NULL ," + // 0: unique
                "\"IDOL\" TEXT," + // 1: idol
                "\"IDOL_NAME\" TEXT," + // 2: idolName
                "\"NAME\" TEXT," + // 3: name
                "\"ALBUM\" TEXT," + // 4: album
                "\"ALBUM_NAME\" TEXT," + // 5: albumName
                "\"AVATAR\" TEXT," + // 6: avatar
                "\"STORY\" TEXT," + // 7: story
                "\"LYRICS\" TEXT," + // 8: lyrics
                "\"LENGTH\" INTEGER NOT NULL ," + // 9: length
                "\"COMMENT_NUM\" INTEGER NOT NULL ," + // 10: commentNum
                "\"SOLE\" INTEGER NOT NULL ," + // 11: sole
                "\"FAVORITE\" INTEGER NOT NULL ," + // 12: favorite
                "\"USER_ID\" TEXT);"); // 13: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Passing ifExists false makes the drop fail when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IDOL_AUDIO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IdolAudioEntity entity) {
        // Clearing resets every parameter to NULL, so each text field skipped below is stored as
        // NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        String unique = entity.getUnique();
        if (unique != null) {
            // A null unique leaves parameter 1 NULL, and the NOT NULL primary key then rejects the
            // row.
            stmt.bindString(1, unique);
        }
 
        String idol = entity.getIdol();
        if (idol != null) {
            stmt.bindString(2, idol);
        }
 
        String idolName = entity.getIdolName();
        if (idolName != null) {
            stmt.bindString(3, idolName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(5, album);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(6, albumName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
 
        String story = entity.getStory();
        if (story != null) {
            stmt.bindString(8, story);
        }
 
        String lyrics = entity.getLyrics();
        if (lyrics != null) {
            // lyrics, at ordinal 8, is the last of the nine text fields in a row and binds at
            // index 9.
            stmt.bindString(9, lyrics);
        }
        // int values are widened to long because bindLong is the only integer binder the statement
        // offers.
        stmt.bindLong(10, entity.getLength());
        stmt.bindLong(11, entity.getCommentNum());
        // The two booleans at ordinals 11 and 12 bind at indexes 12 and 13, as 1 for true and 0
        // for false.
        stmt.bindLong(12, entity.getSole() ? 1L: 0L);
        stmt.bindLong(13, entity.getFavorite() ? 1L: 0L);
 
        String userId = entity.getUserId();
        if (userId != null) {
            // userId, at ordinal 13, binds at index 14 after the four primitive columns.
            stmt.bindString(14, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IdolAudioEntity entity) {
        // Repeats the DatabaseStatement overload for Android's SQLiteStatement type; the fourteen
        // indexes must match that version one for one.
        stmt.clearBindings();
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(1, unique);
        }
 
        String idol = entity.getIdol();
        if (idol != null) {
            stmt.bindString(2, idol);
        }
 
        String idolName = entity.getIdolName();
        if (idolName != null) {
            stmt.bindString(3, idolName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(5, album);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(6, albumName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
 
        String story = entity.getStory();
        if (story != null) {
            stmt.bindString(8, story);
        }
 
        String lyrics = entity.getLyrics();
        if (lyrics != null) {
            stmt.bindString(9, lyrics);
        }
        stmt.bindLong(10, entity.getLength());
        stmt.bindLong(11, entity.getCommentNum());
        stmt.bindLong(12, entity.getSole() ? 1L: 0L);
        stmt.bindLong(13, entity.getFavorite() ? 1L: 0L);
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(14, userId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL key column comes back as null rather than as an empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public IdolAudioEntity readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order; with offset 0, sole comes from
        // column 11, favorite from 12 and userId from 13.
        IdolAudioEntity entity = new IdolAudioEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // unique
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // idol
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // idolName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // album
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // albumName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatar
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // story
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lyrics
            cursor.getInt(offset + 9), // length
            cursor.getInt(offset + 10), // commentNum
            cursor.getShort(offset + 11) != 0, // sole
            cursor.getShort(offset + 12) != 0, // favorite
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IdolAudioEntity entity, int offset) {
        // Sets all fourteen fields on an existing object, using the same positions and null
        // handling as the constructing readEntity.
        entity.setUnique(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIdol(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIdolName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlbum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlbumName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStory(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLyrics(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // length and commentNum are read with getInt and no null check, because their columns are
        // NOT NULL.
        entity.setLength(cursor.getInt(offset + 9));
        entity.setCommentNum(cursor.getInt(offset + 10));
        // Any nonzero stored value reads back as true, and 0 reads back as false.
        entity.setSole(cursor.getShort(offset + 11) != 0);
        entity.setFavorite(cursor.getShort(offset + 12) != 0);
        entity.setUserId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final String updateKeyAfterInsert(IdolAudioEntity entity, long rowId) {
        // The primary key is the unique string set before the insert, so the SQLite rowId is
        // ignored.
        return entity.getUnique();
    }
    
    @Override
    public String getKey(IdolAudioEntity entity) {
        // A null entity gives a null key and does not throw.
        if(entity != null) {
            return entity.getUnique();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IdolAudioEntity entity) {
        // An entity counts as keyed only when unique is set; a null unique means it has no key.
        return entity.getUnique() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this table may be updated in place.
        return true;
    }
    
}
