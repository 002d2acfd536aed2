/*
 * Maps MusicList511Bean objects to rows of one SQLite table, keyed by the string unique column, on
 * top of greenDAO's AbstractDao, which calls the hooks defined here. Writes go through bindValues,
 * which copies each field into positional statement parameters in the column order createTable
 * declares. Reads go through readKey and the two readEntity methods, which pull the same columns
 * back from a cursor starting at a given offset. Booleans travel as 0/1 integers, and the two tag
 * lists travel as single TEXT values produced by ListConverter instances owned by the DAO. Four
 * things must stay in step: the Properties ordinals, the CREATE TABLE column order, the bind
 * indices (ordinal + 1) and the cursor positions (offset + ordinal), so adding or reordering a
 * field means changing all four together.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.ListConverter;
import com.brararen.idream.data.db.model.MusicList511Bean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MUSIC_LIST511_BEAN".
*/
public class MusicList511BeanDao extends AbstractDao<MusicList511Bean, String> {

    /**
     * createTable and dropTable spell the quoted table name out instead of using this constant, so
     * renaming the table means touching all three places.
     */
    public static final String TABLENAME = "MUSIC_LIST511_BEAN";

    /**
     * Properties of entity MusicList511Bean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. Only Unique is flagged as the key, which matches the String key type of this DAO.
         * The ordinal is the column's position in createTable and in the cursor block read by
         * readEntity.
         */
        public final static Property Unique = new Property(0, String.class, "unique", true, "UNIQUE");
        public final static Property Created = new Property(1, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(2, long.class, "updated", false, "UPDATED");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property NameZh = new Property(5, String.class, "nameZh", false, "NAME_ZH");
        public final static Property NameEn = new Property(6, String.class, "nameEn", false, "NAME_EN");
        public final static Property NameKor = new Property(7, String.class, "nameKor", false, "NAME_KOR");
        public final static Property Duration = new Property(8, long.class, "duration", false, "DURATION");
        public final static Property Album = new Property(9, String.class, "album", false, "ALBUM");
        /**
         * Boolean properties are backed by INTEGER NOT NULL columns that hold 1 for true and 0 for
         * false.
         */
        public final static Property IsXMLY = new Property(10, boolean.class, "isXMLY", false, "IS_XMLY");
        public final static Property Url = new Property(11, String.class, "url", false, "URL");
        public final static Property Cover = new Property(12, String.class, "cover", false, "COVER");
        public final static Property CachePath = new Property(13, String.class, "cachePath", false, "CACHE_PATH");
        public final static Property DownUrl = new Property(14, String.class, "downUrl", false, "DOWN_URL");
        public final static Property CacheFlag = new Property(15, int.class, "cacheFlag", false, "CACHE_FLAG");
        public final static Property MusicType = new Property(16, String.class, "musicType", false, "MUSIC_TYPE");
        public final static Property Rank = new Property(17, int.class, "rank", false, "RANK");
        public final static Property NeedPay = new Property(18, boolean.class, "needPay", false, "NEED_PAY");
        public final static Property VipNeedPay = new Property(19, boolean.class, "vipNeedPay", false, "VIP_NEED_PAY");
        public final static Property AnchorName = new Property(20, String.class, "anchorName", false, "ANCHOR_NAME");
        public final static Property Favorite = new Property(21, boolean.class, "favorite", false, "FAVORITE");
        public final static Property Md5 = new Property(22, String.class, "md5", false, "MD5");
        public final static Property VipFree = new Property(23, boolean.class, "vipFree", false, "VIP_FREE");
        public final static Property Buy = new Property(24, boolean.class, "buy", false, "BUY");
        public final static Property BuyNew = new Property(25, boolean.class, "buyNew", false, "BUY_NEW");
        public final static Property PlayNum = new Property(26, int.class, "playNum", false, "PLAY_NUM");
        public final static Property Lyrics = new Property(27, String.class, "lyrics", false, "LYRICS");
        public final static Property StarReco = new Property(28, boolean.class, "starReco", false, "STAR_RECO");
        /**
         * AttributeTags and FunctionTags are declared as String.class because they are stored as
         * converted TEXT, even though the entity holds them as List<String>.
         */
        public final static Property AttributeTags = new Property(29, String.class, "attributeTags", false, "ATTRIBUTE_TAGS");
        public final static Property FunctionTags = new Property(30, String.class, "functionTags", false, "FUNCTION_TAGS");
        public final static Property CanPlay = new Property(31, boolean.class, "canPlay", false, "CAN_PLAY");
        public final static Property Bought = new Property(32, boolean.class, "bought", false, "BOUGHT");
        public final static Property Describe = new Property(33, String.class, "describe", false, "DESCRIBE");
        /**
         * Level has the last ordinal, 34, so the table has 35 columns; level goes to bind
         * parameter 35 and is read at cursor position offset + 34.
         */
        public final static Property Level = new Property(34, int.class, "level", false, "LEVEL");
    }

    /**
     * Converts the attributeTags list to its stored TEXT form on write and back on read. Both
     * bindValues overloads and both readEntity methods share this same instance, and functionTags
     * has its own instance.
     */
    private final ListConverter attributeTagsConverter = new ListConverter();
    private final ListConverter functionTagsConverter = new ListConverter();

    /**
     * The first constructor passes only the configuration to AbstractDao; the second also hands
     * over the DaoSession.
     */
    public MusicList511BeanDao(DaoConfig config) {
        super(config);
    }
    
    public MusicList511BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "MUSIC_LIST511_BEAN" (...), so running it against an existing table does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns because bindValues always binds them. String and
        // list columns allow NULL because bindValues skips them when the field is null. The column
        // order here is the ordinal order that binding and reading rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_LIST511_BEAN\" (" + //
                "\"UNIQUE\" TEXT PRIMARY KEY NOT NULL ," + // 0: unique
                "\"CREATED\" INTEGER NOT NULL ," + // 1: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 2: updated
                "\"STATUS\" TEXT," + // 3: status
                "\"NAME\" TEXT," + // 4: name
                "\"NAME_ZH\" TEXT," + // 5: nameZh
                "\"NAME_EN\" TEXT," + // 6: nameEn
                "\"NAME_KOR\" TEXT," + // 7: nameKor
                "\"DURATION\" INTEGER NOT NULL ," + // 8: duration
                "\"ALBUM\" TEXT," + // 9: album
                "\"IS_XMLY\" INTEGER NOT NULL ," + // 10: isXMLY
                "\"URL\" TEXT," + // 11: url
                "\"COVER\" TEXT," + // 12: cover
                "\"CACHE_PATH\" TEXT," + // 13: cachePath
                "\"DOWN_URL\" TEXT," + // 14: downUrl
                "\"CACHE_FLAG\" INTEGER NOT NULL ," + // 15: cacheFlag
                "\"MUSIC_TYPE\" TEXT," + // 16: musicType
                "\"RANK\" INTEGER NOT NULL ," + // 17: rank
                "\"NEED_PAY\" INTEGER NOT NULL ," + // 18: needPay
                "\"VIP_NEED_PAY\" INTEGER NOT NULL ," + // 19: vipNeedPay
                "\"ANCHOR_NAME\" TEXT," + // 20: anchorName
                "\"FAVORITE\" INTEGER NOT NULL ," + // 21: favorite
                "\"MD5\" TEXT," + // 22: md5
                "\"VIP_FREE\" INTEGER NOT NULL ," + // 23: vipFree
                "\"BUY\" INTEGER NOT NULL ," + // 24: buy
                "\"BUY_NEW\" INTEGER NOT NULL ," + // 25: buyNew
                "\"PLAY_NUM\" INTEGER NOT NULL ," + // 26: playNum
                "\"LYRICS\" TEXT," + // 27: lyrics
                "\"STAR_RECO\" INTEGER NOT NULL ," + // 28: starReco
                "\"ATTRIBUTE_TAGS\" TEXT," + // 29: attributeTags
                "\"FUNCTION_TAGS\" TEXT," + // 30: functionTags
                "\"CAN_PLAY\" INTEGER NOT NULL ," + // 31: canPlay
                "\"BOUGHT\" INTEGER NOT NULL ," + // 32: bought
                "\"DESCRIBE\" TEXT," + // 33: describe
                "\"LEVEL\" INTEGER NOT NULL );"); // 34: level
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_LIST511_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MusicList511Bean entity) {
        // The statement may be reused across entities, and a null field is written by simply not
        // binding it. Without this reset, that parameter would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        // If unique is null, parameter 1 stays NULL, and the NOT NULL primary key column rejects
        // that on insert. The key must therefore be set before the entity is stored.
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(1, unique);
        }
        // Primitive fields are bound unconditionally. The parameter index is the Property ordinal
        // plus one because SQLite parameters start at 1; for example, created has ordinal 1 and
        // goes to parameter 2.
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
        // duration has ordinal 8, so it binds at parameter 9 and is read back from offset + 8.
        stmt.bindLong(9, entity.getDuration());
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(10, album);
        }
        // Booleans become 1L or 0L; for example, isXMLY true binds 1 at parameter 11 (ordinal 10).
        stmt.bindLong(11, entity.getIsXMLY() ? 1L: 0L);
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(12, url);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(13, cover);
        }
 
        String cachePath = entity.getCachePath();
        if (cachePath != null) {
            stmt.bindString(14, cachePath);
        }
 
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(15, downUrl);
        }
        // The int fields cacheFlag, rank, playNum and level are widened to long for binding and
        // read back with getInt.
        stmt.bindLong(16, entity.getCacheFlag());
 
        String musicType = entity.getMusicType();
        if (musicType != null) {
            stmt.bindString(17, musicType);
        }
        stmt.bindLong(18, entity.getRank());
        stmt.bindLong(19, entity.getNeedPay() ? 1L: 0L);
        stmt.bindLong(20, entity.getVipNeedPay() ? 1L: 0L);
 
        String anchorName = entity.getAnchorName();
        if (anchorName != null) {
            stmt.bindString(21, anchorName);
        }
        stmt.bindLong(22, entity.getFavorite() ? 1L: 0L);
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(23, md5);
        }
        stmt.bindLong(24, entity.getVipFree() ? 1L: 0L);
        stmt.bindLong(25, entity.getBuy() ? 1L: 0L);
        stmt.bindLong(26, entity.getBuyNew() ? 1L: 0L);
        stmt.bindLong(27, entity.getPlayNum());
 
        String lyrics = entity.getLyrics();
        if (lyrics != null) {
            stmt.bindString(28, lyrics);
        }
        stmt.bindLong(29, entity.getStarReco() ? 1L: 0L);
 
        // A null list leaves parameter 30 NULL, and readEntity maps NULL back to null without
        // calling the converter. A non-null list, even an empty one, always goes through the
        // converter.
        List<String> attributeTags = entity.getAttributeTags();
        if (attributeTags != null) {
            stmt.bindString(30, attributeTagsConverter.convertToDatabaseValue(attributeTags));
        }
 
        List<String> functionTags = entity.getFunctionTags();
        if (functionTags != null) {
            stmt.bindString(31, functionTagsConverter.convertToDatabaseValue(functionTags));
        }
        stmt.bindLong(32, entity.getCanPlay() ? 1L: 0L);
        stmt.bindLong(33, entity.getBought() ? 1L: 0L);
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(34, describe);
        }
        // level is the last of the 35 parameters, and that count must equal the number of columns
        // in createTable.
        stmt.bindLong(35, entity.getLevel());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MusicList511Bean entity) {
        // Same binding logic as the DatabaseStatement overload, but for Android's SQLiteStatement.
        // Edit the two together, or the two write paths will store different rows for the same
        // entity.
        stmt.clearBindings();
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(1, unique);
        }
        // Index mapping is identical to the overload above: ordinal plus one.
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
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(10, album);
        }
        stmt.bindLong(11, entity.getIsXMLY() ? 1L: 0L);
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(12, url);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(13, cover);
        }
 
        String cachePath = entity.getCachePath();
        if (cachePath != null) {
            stmt.bindString(14, cachePath);
        }
 
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(15, downUrl);
        }
        stmt.bindLong(16, entity.getCacheFlag());
 
        String musicType = entity.getMusicType();
        if (musicType != null) {
            stmt.bindString(17, musicType);
        }
        stmt.bindLong(18, entity.getRank());
        stmt.bindLong(19, entity.getNeedPay() ? 1L: 0L);
        stmt.bindLong(20, entity.getVipNeedPay() ? 1L: 0L);
 
        String anchorName = entity.getAnchorName();
        if (anchorName != null) {
            stmt.bindString(21, anchorName);
        }
        stmt.bindLong(22, entity.getFavorite() ? 1L: 0L);
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(23, md5);
        }
        stmt.bindLong(24, entity.getVipFree() ? 1L: 0L);
        stmt.bindLong(25, entity.getBuy() ? 1L: 0L);
        stmt.bindLong(26, entity.getBuyNew() ? 1L: 0L);
        stmt.bindLong(27, entity.getPlayNum());
 
        String lyrics = entity.getLyrics();
        if (lyrics != null) {
            stmt.bindString(28, lyrics);
        }
        stmt.bindLong(29, entity.getStarReco() ? 1L: 0L);
 
        List<String> attributeTags = entity.getAttributeTags();
        if (attributeTags != null) {
            // Uses the same converter instance as the other overload, so both write paths produce
            // the same TEXT for a given list.
            stmt.bindString(30, attributeTagsConverter.convertToDatabaseValue(attributeTags));
        }
 
        List<String> functionTags = entity.getFunctionTags();
        if (functionTags != null) {
            stmt.bindString(31, functionTagsConverter.convertToDatabaseValue(functionTags));
        }
        stmt.bindLong(32, entity.getCanPlay() ? 1L: 0L);
        stmt.bindLong(33, entity.getBought() ? 1L: 0L);
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(34, describe);
        }
        stmt.bindLong(35, entity.getLevel());
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, read at offset + 0. A NULL there
        // yields null rather than a string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * @inheritdoc
     */
    @Override
    public MusicList511Bean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns starting at offset, where position offset + i holds
        // the property with ordinal i; with offset 0 that is cursor columns 0 to 34. Nullable
        // columns are checked with isNull first so they become Java null, while primitive columns
        // are read directly. Boolean columns become true for any nonzero stored value. The
        // argument order must match the entity constructor's parameter order, which follows the
        // ordinals.
        MusicList511Bean entity = new MusicList511Bean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // unique
            cursor.getLong(offset + 1), // created
            cursor.getLong(offset + 2), // updated
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nameZh
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nameEn
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nameKor
            cursor.getLong(offset + 8), // duration
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // album
            cursor.getShort(offset + 10) != 0, // isXMLY
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // url
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // cover
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cachePath
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // downUrl
            cursor.getInt(offset + 15), // cacheFlag
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // musicType
            cursor.getInt(offset + 17), // rank
            cursor.getShort(offset + 18) != 0, // needPay
            cursor.getShort(offset + 19) != 0, // vipNeedPay
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // anchorName
            cursor.getShort(offset + 21) != 0, // favorite
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // md5
            cursor.getShort(offset + 23) != 0, // vipFree
            cursor.getShort(offset + 24) != 0, // buy
            cursor.getShort(offset + 25) != 0, // buyNew
            cursor.getInt(offset + 26), // playNum
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // lyrics
            cursor.getShort(offset + 28) != 0, // starReco
            cursor.isNull(offset + 29) ? null : attributeTagsConverter.convertToEntityProperty(cursor.getString(offset + 29)), // attributeTags
            cursor.isNull(offset + 30) ? null : functionTagsConverter.convertToEntityProperty(cursor.getString(offset + 30)), // functionTags
            cursor.getShort(offset + 31) != 0, // canPlay
            cursor.getShort(offset + 32) != 0, // bought
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // describe
            cursor.getInt(offset + 34) // level
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MusicList511Bean entity, int offset) {
        // Overwrites every field of an existing entity using the same column layout as the
        // constructor version, so an entity can be refreshed in place instead of replaced.
        entity.setUnique(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreated(cursor.getLong(offset + 1));
        entity.setUpdated(cursor.getLong(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNameZh(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNameEn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNameKor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDuration(cursor.getLong(offset + 8));
        entity.setAlbum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // As in the constructor version, any nonzero stored value reads as true, so a stored 1
        // gives true and a stored 0 gives false.
        entity.setIsXMLY(cursor.getShort(offset + 10) != 0);
        entity.setUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCover(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCachePath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDownUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCacheFlag(cursor.getInt(offset + 15));
        entity.setMusicType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRank(cursor.getInt(offset + 17));
        entity.setNeedPay(cursor.getShort(offset + 18) != 0);
        entity.setVipNeedPay(cursor.getShort(offset + 19) != 0);
        entity.setAnchorName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFavorite(cursor.getShort(offset + 21) != 0);
        entity.setMd5(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setVipFree(cursor.getShort(offset + 23) != 0);
        entity.setBuy(cursor.getShort(offset + 24) != 0);
        entity.setBuyNew(cursor.getShort(offset + 25) != 0);
        entity.setPlayNum(cursor.getInt(offset + 26));
        entity.setLyrics(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setStarReco(cursor.getShort(offset + 28) != 0);
        // A NULL tag column becomes a null list; otherwise the stored TEXT is handed to the
        // matching converter.
        entity.setAttributeTags(cursor.isNull(offset + 29) ? null : attributeTagsConverter.convertToEntityProperty(cursor.getString(offset + 29)));
        entity.setFunctionTags(cursor.isNull(offset + 30) ? null : functionTagsConverter.convertToEntityProperty(cursor.getString(offset + 30)));
        entity.setCanPlay(cursor.getShort(offset + 31) != 0);
        entity.setBought(cursor.getShort(offset + 32) != 0);
        entity.setDescribe(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // level is the last column, at offset + 34; the next entity in a wider row would start at
        // offset + 35.
        entity.setLevel(cursor.getInt(offset + 34));
     }
    
    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(MusicList511Bean entity, long rowId) {
        // The key is the caller-chosen unique string, not SQLite's rowid, so the rowId from the
        // insert is ignored and the entity's own value is returned.
        return entity.getUnique();
    }
    
    /**
     * @inheritdoc
     */
    @Override
    public String getKey(MusicList511Bean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getUnique();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(MusicList511Bean entity) {
        // Unlike getKey, this calls getUnique directly, so it needs a non-null entity. It returns
        // true once the unique string is set, whether or not a row with that key exists.
        return entity.getUnique() != null;
    }

    /**
     * @inheritdoc
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this table may be updated by key through
        // this DAO.
        return true;
    }
    
}
