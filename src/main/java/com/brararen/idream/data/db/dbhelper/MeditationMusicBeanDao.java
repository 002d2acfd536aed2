/*
 * Maps MeditationMusicBean objects to rows of the MEDITATION_MUSIC_BEAN SQLite table through
 * greenDAO's AbstractDao, with the string unique field as primary key. The static createTable and
 * dropTable methods handle the schema. The bindValues overloads push an entity's fields into a
 * prepared statement, and readKey and the readEntity pair rebuild a key or an object from a
 * cursor. The shared contract is positional: Properties ordinal n is bind parameter n+1 and cursor
 * column offset+n. The DDL, both bind overloads and both readers must therefore change in step
 * whenever a column is added or moved.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.network.model.item.MeditationMusicBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEDITATION_MUSIC_BEAN".
*/
public class MeditationMusicBeanDao extends AbstractDao<MeditationMusicBean, String> {

    /**
     * Table name used by callers; the DDL and DROP statements below repeat it as a quoted literal,
     * so renaming means editing all three.
     */
    public static final String TABLENAME = "MEDITATION_MUSIC_BEAN";

    /**
     * Properties of entity MeditationMusicBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the primary key (fourth argument true), typed String to match the key type
         * passed to AbstractDao.
         */
        public final static Property Unique = new Property(0, String.class, "unique", true, "UNIQUE");
        public final static Property Created = new Property(1, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(2, long.class, "updated", false, "UPDATED");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property NameZh = new Property(5, String.class, "nameZh", false, "NAME_ZH");
        public final static Property NameEn = new Property(6, String.class, "nameEn", false, "NAME_EN");
        public final static Property NameKor = new Property(7, String.class, "nameKor", false, "NAME_KOR");
        /**
         * Duration and rank are int-backed INTEGER NOT NULL columns, bound with bindLong and read
         * with getInt.
         */
        public final static Property Duration = new Property(8, int.class, "duration", false, "DURATION");
        public final static Property Rank = new Property(9, int.class, "rank", false, "RANK");
        /**
         * A nullable string column between rank and needPay; its ordinal 10 maps to bind parameter
         * 11 and cursor column offset+10.
         */
        public final static Property Album = new Property(10, String.class, "album", false, "ALBUM");
        public final static Property NeedPay = new Property(11, boolean.class, "needPay", false, "NEED_PAY");
        public final static Property VipNeedPay = new Property(12, boolean.class, "vipNeedPay", false, "VIP_NEED_PAY");
        public final static Property PlayNum = new Property(13, int.class, "playNum", false, "PLAY_NUM");
        public final static Property Url = new Property(14, String.class, "url", false, "URL");
        public final static Property Cover = new Property(15, String.class, "cover", false, "COVER");
        public final static Property Favorite = new Property(16, boolean.class, "favorite", false, "FAVORITE");
        /**
         * Unlike the boolean flags, downFlag is a plain int, so values other than 0 and 1 survive
         * a write and read unchanged.
         */
        public final static Property DownFlag = new Property(17, int.class, "downFlag", false, "DOWN_FLAG");
    }


    /**
     * Builds the DAO from config alone, with no session attached.
     */
    public MeditationMusicBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes a DaoSession to the base class, alongside the config.
     */
    public MeditationMusicBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when requested, making a repeated call harmless instead of
        // an error on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Identifiers are quoted so that the keyword UNIQUE can name a column. Primitive-backed
        // columns are NOT NULL, while status, the name variants, album, url and cover may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDITATION_MUSIC_BEAN\" (" +
                "\"UNIQUE\" TEXT PRIMARY KEY NOT NULL ," + // 0: unique
                "\"CREATED\" INTEGER NOT NULL ," + // 1: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 2: updated
                "\"STATUS\" TEXT," + // 3: status
                "\"NAME\" TEXT," + // 4: name
                "\"NAME_ZH\" TEXT," + // 5: nameZh
                "\"NAME_EN\" TEXT," + // 6: nameEn
                "\"NAME_KOR\" TEXT," + // 7: nameKor
                "\"DURATION\" INTEGER NOT NULL ," + // 8: duration
                "\"RANK\" INTEGER NOT NULL ," + // 9: rank
                "\"ALBUM\" TEXT," + // 10: album
                "\"NEED_PAY\" INTEGER NOT NULL ," + // 11: needPay
                "\"VIP_NEED_PAY\" INTEGER NOT NULL ," + // 12: vipNeedPay
                "\"PLAY_NUM\" INTEGER NOT NULL ," + // 13: playNum
                "\"URL\" TEXT," + // 14: url
                "\"COVER\" TEXT," + // 15: cover
                "\"FAVORITE\" INTEGER NOT NULL ," + // 16: favorite
                "\"DOWN_FLAG\" INTEGER NOT NULL );"); // 17: downFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDITATION_MUSIC_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeditationMusicBean entity) {
        // All parameters go back to NULL first; a reused statement would otherwise carry over
        // values for any string field this entity leaves null.
        stmt.clearBindings();
 
        // Binds the key to parameter 1. If unique is null the parameter stays NULL, and an insert
        // then fails the NOT NULL primary-key constraint.
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(1, unique);
        }
        stmt.bindLong(2, entity.getCreated());
        stmt.bindLong(3, entity.getUpdated());
 
        // Optional strings are bound only when non-null; an unbound parameter is NULL after
        // clearBindings, which stores the null.
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String nameZh = entity.getNameZh();
        if (nameZh != null) {
            stmt.bindString(6, nameZh);
        }
 
        String nameEn = entity.getNameEn();
        if (nameEn != null) {
            stmt.bindString(7, nameEn);
        }
 
        String nameKor = entity.getNameKor();
        if (nameKor != null) {
            stmt.bindString(8, nameKor);
        }
        // Duration goes to parameter 9 and rank to 10, both widened from int to long.
        stmt.bindLong(9, entity.getDuration());
        stmt.bindLong(10, entity.getRank());
 
        // Album occupies parameter 11, so the string and primitive bindings alternate here rather
        // than being grouped.
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(11, album);
        }
        // Flags are stored as 1 or 0. For example, vipNeedPay false binds 0 to parameter 13, and
        // readEntity gets false back from getShort(offset + 12) != 0.
        stmt.bindLong(12, entity.getNeedPay() ? 1L: 0L);
        stmt.bindLong(13, entity.getVipNeedPay() ? 1L: 0L);
        stmt.bindLong(14, entity.getPlayNum());
 
        // URL and cover are optional strings at parameters 15 and 16.
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(15, url);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(16, cover);
        }
        stmt.bindLong(17, entity.getFavorite() ? 1L: 0L);
        // Parameter 18 is the last one and matches the 18 columns of the table.
        stmt.bindLong(18, entity.getDownFlag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MeditationMusicBean entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement. The two must keep
        // identical indexes, or saving through either path would put values in different columns.
        stmt.clearBindings();
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(1, unique);
        }
        stmt.bindLong(2, entity.getCreated());
        stmt.bindLong(3, entity.getUpdated());
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String nameZh = entity.getNameZh();
        if (nameZh != null) {
            stmt.bindString(6, nameZh);
        }
 
        String nameEn = entity.getNameEn();
        if (nameEn != null) {
            stmt.bindString(7, nameEn);
        }
 
        String nameKor = entity.getNameKor();
        if (nameKor != null) {
            stmt.bindString(8, nameKor);
        }
        stmt.bindLong(9, entity.getDuration());
        stmt.bindLong(10, entity.getRank());
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(11, album);
        }
        stmt.bindLong(12, entity.getNeedPay() ? 1L: 0L);
        stmt.bindLong(13, entity.getVipNeedPay() ? 1L: 0L);
        stmt.bindLong(14, entity.getPlayNum());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(15, url);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(16, cover);
        }
        stmt.bindLong(17, entity.getFavorite() ? 1L: 0L);
        stmt.bindLong(18, entity.getDownFlag());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's slice of the cursor row, returning
        // null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MeditationMusicBean readEntity(Cursor cursor, int offset) {
        // Column offset+n feeds constructor argument n, so offset lets the entity sit inside a
        // wider joined row. String columns are checked with isNull first to map NULL to null. NOT
        // NULL primitives are read straight through, and flags become true for any nonzero short,
        // for example 1 gives true and 0 gives false.
        MeditationMusicBean entity = new MeditationMusicBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // unique
            cursor.getLong(offset + 1), // created
            cursor.getLong(offset + 2), // updated
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nameZh
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nameEn
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nameKor
            cursor.getInt(offset + 8), // duration
            cursor.getInt(offset + 9), // rank
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // album
            cursor.getShort(offset + 11) != 0, // needPay
            cursor.getShort(offset + 12) != 0, // vipNeedPay
            cursor.getInt(offset + 13), // playNum
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // url
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // cover
            cursor.getShort(offset + 16) != 0, // favorite
            cursor.getInt(offset + 17) // downFlag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MeditationMusicBean entity, int offset) {
        // Overwrites every field of an existing instance, key included, using the same offsets as
        // the constructing readEntity.
        entity.setUnique(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreated(cursor.getLong(offset + 1));
        entity.setUpdated(cursor.getLong(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNameZh(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNameEn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNameKor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDuration(cursor.getInt(offset + 8));
        entity.setRank(cursor.getInt(offset + 9));
        entity.setAlbum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNeedPay(cursor.getShort(offset + 11) != 0);
        entity.setVipNeedPay(cursor.getShort(offset + 12) != 0);
        entity.setPlayNum(cursor.getInt(offset + 13));
        entity.setUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCover(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFavorite(cursor.getShort(offset + 16) != 0);
        entity.setDownFlag(cursor.getInt(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(MeditationMusicBean entity, long rowId) {
        // The key is supplied by the application, so the rowId returned by the insert is discarded
        // and the existing unique is returned.
        return entity.getUnique();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MeditationMusicBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getUnique();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MeditationMusicBean entity) {
        // Requires a non-null entity, since it calls getUnique directly; a null unique means the
        // entity has no key.
        return entity.getUnique() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, so the base class treats instances as updatable in place.
        return true;
    }
    
}
