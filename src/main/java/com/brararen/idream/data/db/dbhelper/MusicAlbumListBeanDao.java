/*
 * Maps MusicAlbumListBean objects to rows of the MUSIC_ALBUM_LIST_BEAN SQLite table and back,
 * through greenDAO's AbstractDao with a String key. Properties fixes each field's zero-based
 * column position; the table schema, both bindValues methods and both readEntity methods must keep
 * that same order of 28 columns. Writes go through bindValues, which puts fields onto 1-based
 * statement parameters. Reads go through readKey and readEntity, which take values from zero-based
 * cursor columns starting at a caller-supplied offset. The two ListConverter fields turn the two
 * tag lists into single TEXT values and back.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.ListConverter;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "MUSIC_ALBUM_LIST_BEAN".
 */
public class MusicAlbumListBeanDao extends AbstractDao<MusicAlbumListBean, String> {

    /**
     * Table name used by the DAO; createTable and dropTable repeat it as a literal, so a rename
     * has to change all three.
     */
    public static final String TABLENAME = "MUSIC_ALBUM_LIST_BEAN";

    /**
     * Properties of entity MusicAlbumListBean.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's zero-based position, and it must match the
         * cursor offsets used in readEntity. The boolean argument marks the primary key, and only
         * UNIQUE is marked true.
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
        public final static Property AlbumId = new Property(9, String.class, "albumId", false, "ALBUM_ID");
        public final static Property IsXMLY = new Property(10, boolean.class, "isXMLY", false, "IS_XMLY");
        public final static Property Playurl = new Property(11, String.class, "playurl", false, "PLAYURL");
        public final static Property ImageUrl = new Property(12, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Cachepath = new Property(13, String.class, "cachepath", false, "CACHEPATH");
        public final static Property Downurl = new Property(14, String.class, "downurl", false, "DOWNURL");
        public final static Property Type = new Property(15, String.class, "type", false, "TYPE");
        public final static Property Cacheflag = new Property(16, Integer.class, "cacheflag", false, "CACHEFLAG");
        public final static Property Rank = new Property(17, int.class, "rank", false, "RANK");
        public final static Property NeedPay = new Property(18, boolean.class, "needPay", false, "NEED_PAY");
        public final static Property VipNeedPay = new Property(19, boolean.class, "vipNeedPay", false, "VIP_NEED_PAY");
        public final static Property AnchorName = new Property(20, String.class, "anchorName", false, "ANCHOR_NAME");
        public final static Property IsFavorite = new Property(21, boolean.class, "isFavorite", false, "IS_FAVORITE");
        public final static Property IsUpFavorite = new Property(22, boolean.class, "isUpFavorite", false, "IS_UP_FAVORITE");
        public final static Property Md5 = new Property(23, String.class, "md5", false, "MD5");
        public final static Property VipFree = new Property(24, boolean.class, "vipFree", false, "VIP_FREE");
        public final static Property BuyNew = new Property(25, boolean.class, "buyNew", false, "BUY_NEW");
        public final static Property MusicFunctionTags = new Property(26, String.class, "musicFunctionTags", false, "MUSIC_FUNCTION_TAGS");
        public final static Property AlbumFunctionTags = new Property(27, String.class, "albumFunctionTags", false, "ALBUM_FUNCTION_TAGS");
    }

    /**
     * Two separate converter instances, one per list column. Each one is used on the write path
     * (convertToDatabaseValue) and the read path (convertToEntityProperty) for its own column, so
     * a value written by one is read back by the same kind.
     */
    private final ListConverter musicFunctionTagsConverter = new ListConverter();
    private final ListConverter albumFunctionTagsConverter = new ListConverter();

    /**
     * Builds the DAO from a DaoConfig without a session.
     */
    public MusicAlbumListBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument form, but also passes the owning DaoSession to AbstractDao.
     */
    public MusicAlbumListBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts "CREATE TABLE IF NOT EXISTS ", so calling it
        // again on an existing table does nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields (long, int, boolean) get NOT NULL columns because bindValues always
        // binds them. Nullable String, Integer and List fields get plain columns that may hold
        // NULL. Booleans are stored as INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_ALBUM_LIST_BEAN\" (" +
                "\"UNIQUE\" TEXT PRIMARY KEY NOT NULL ," + // 0: unique
                "\"CREATED\" INTEGER NOT NULL ," + // 1: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 2: updated
                "\"STATUS\" TEXT," + // 3: status
                "\"NAME\" TEXT," + // 4: name
                "\"NAME_ZH\" TEXT," + // 5: nameZh
                "\"NAME_EN\" TEXT," + // 6: nameEn
                "\"NAME_KOR\" TEXT," + // 7: nameKor
                "\"DURATION\" INTEGER NOT NULL ," + // 8: duration
                "\"ALBUM_ID\" TEXT," + // 9: albumId
                "\"IS_XMLY\" INTEGER NOT NULL ," + // 10: isXMLY
                "\"PLAYURL\" TEXT," + // 11: playurl
                "\"IMAGE_URL\" TEXT," + // 12: imageUrl
                "\"CACHEPATH\" TEXT," + // 13: cachepath
                "\"DOWNURL\" TEXT," + // 14: downurl
                "\"TYPE\" TEXT," + // 15: type
                "\"CACHEFLAG\" INTEGER," + // 16: cacheflag
                "\"RANK\" INTEGER NOT NULL ," + // 17: rank
                "\"NEED_PAY\" INTEGER NOT NULL ," + // 18: needPay
                "\"VIP_NEED_PAY\" INTEGER NOT NULL ," + // 19: vipNeedPay
                "\"ANCHOR_NAME\" TEXT," + // 20: anchorName
                "\"IS_FAVORITE\" INTEGER NOT NULL ," + // 21: isFavorite
                "\"IS_UP_FAVORITE\" INTEGER NOT NULL ," + // 22: isUpFavorite
                "\"MD5\" TEXT," + // 23: md5
                "\"VIP_FREE\" INTEGER NOT NULL ," + // 24: vipFree
                "\"BUY_NEW\" INTEGER NOT NULL ," + // 25: buyNew
                "\"MUSIC_FUNCTION_TAGS\" TEXT," + // 26: musicFunctionTags
                "\"ALBUM_FUNCTION_TAGS\" TEXT);"); // 27: albumFunctionTags
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_ALBUM_LIST_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Writes one entity onto a prepared insert or update statement. Parameter n holds the Property
     * at position n-1. For example, IsXMLY (Property 10) is bound at 11 and read back from cursor
     * column offset+10.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MusicAlbumListBean entity) {
        // Statements are reused for many entities. Null fields are skipped rather than bound, so
        // without this clear a null field would keep the previous entity's value instead of
        // becoming SQL NULL.
        stmt.clearBindings();
 
        // UNIQUE is the NOT NULL primary key. If it is null here it stays unbound, and the
        // database rejects the row.
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(1, unique);
        }
        // Primitive fields are bound every time, with no null check, which satisfies the NOT NULL
        // columns.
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
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(10, albumId);
        }
        // A boolean is stored as 1 for true and 0 for false; readEntity turns any non-zero value
        // back into true.
        stmt.bindLong(11, entity.getIsXMLY() ? 1L: 0L);
 
        String playurl = entity.getPlayurl();
        if (playurl != null) {
            stmt.bindString(12, playurl);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(13, imageUrl);
        }
 
        String cachepath = entity.getCachepath();
        if (cachepath != null) {
            stmt.bindString(14, cachepath);
        }
 
        String downurl = entity.getDownurl();
        if (downurl != null) {
            stmt.bindString(15, downurl);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(16, type);
        }
 
        // The boxed Integer is the only numeric field that may be null. Null leaves CACHEFLAG as
        // SQL NULL, which readEntity turns back into null rather than 0.
        Integer cacheflag = entity.getCacheflag();
        if (cacheflag != null) {
            stmt.bindLong(17, cacheflag);
        }
        stmt.bindLong(18, entity.getRank());
        stmt.bindLong(19, entity.getNeedPay() ? 1L: 0L);
        stmt.bindLong(20, entity.getVipNeedPay() ? 1L: 0L);
 
        String anchorName = entity.getAnchorName();
        if (anchorName != null) {
            stmt.bindString(21, anchorName);
        }
        stmt.bindLong(22, entity.getIsFavorite() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsUpFavorite() ? 1L: 0L);
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(24, md5);
        }
        stmt.bindLong(25, entity.getVipFree() ? 1L: 0L);
        stmt.bindLong(26, entity.getBuyNew() ? 1L: 0L);
 
        // A null list leaves the column NULL. A non-null list, even an empty one, is stored as
        // whatever text the converter produces.
        List<String> musicFunctionTags = entity.getMusicFunctionTags();
        if (musicFunctionTags != null) {
            stmt.bindString(27, musicFunctionTagsConverter.convertToDatabaseValue(musicFunctionTags));
        }
 
        List<String> albumFunctionTags = entity.getAlbumFunctionTags();
        if (albumFunctionTags != null) {
            stmt.bindString(28, albumFunctionTagsConverter.convertToDatabaseValue(albumFunctionTags));
        }
    }

    /**
     * Does the same work as the SQLiteStatement overload through greenDAO's DatabaseStatement
     * wrapper. The two bodies must be kept identical in indices and null handling.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MusicAlbumListBean entity) {
        // Clears earlier bindings so skipped null fields become NULL and do not carry over from
        // the last entity.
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
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(10, albumId);
        }
        stmt.bindLong(11, entity.getIsXMLY() ? 1L: 0L);
 
        String playurl = entity.getPlayurl();
        if (playurl != null) {
            stmt.bindString(12, playurl);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(13, imageUrl);
        }
 
        String cachepath = entity.getCachepath();
        if (cachepath != null) {
            stmt.bindString(14, cachepath);
        }
 
        String downurl = entity.getDownurl();
        if (downurl != null) {
            stmt.bindString(15, downurl);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(16, type);
        }
 
        Integer cacheflag = entity.getCacheflag();
        // As in the other overload, the Integer is unboxed to a long only when it is not null.
        if (cacheflag != null) {
            stmt.bindLong(17, cacheflag);
        }
        stmt.bindLong(18, entity.getRank());
        stmt.bindLong(19, entity.getNeedPay() ? 1L: 0L);
        stmt.bindLong(20, entity.getVipNeedPay() ? 1L: 0L);
 
        String anchorName = entity.getAnchorName();
        if (anchorName != null) {
            stmt.bindString(21, anchorName);
        }
        stmt.bindLong(22, entity.getIsFavorite() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsUpFavorite() ? 1L: 0L);
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(24, md5);
        }
        stmt.bindLong(25, entity.getVipFree() ? 1L: 0L);
        stmt.bindLong(26, entity.getBuyNew() ? 1L: 0L);
 
        List<String> musicFunctionTags = entity.getMusicFunctionTags();
        // Tag lists go through the same converters as the read path, keeping stored text readable
        // by convertToEntityProperty.
        if (musicFunctionTags != null) {
            stmt.bindString(27, musicFunctionTagsConverter.convertToDatabaseValue(musicFunctionTags));
        }
 
        List<String> albumFunctionTags = entity.getAlbumFunctionTags();
        if (albumFunctionTags != null) {
            stmt.bindString(28, albumFunctionTagsConverter.convertToDatabaseValue(albumFunctionTags));
        }
    }

    /**
     * Returns the primary key from the first selected column at offset, or null when that column
     * is NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row. Column offset+i holds Property i; a non-zero offset
     * lets this row's columns come after other selected columns. NOT NULL columns are read with no
     * isNull check. Nullable ones map SQL NULL to Java null, so with offset 5, a NULL at cursor
     * column 21 gives a null cacheflag.
     */
    @Override
    public MusicAlbumListBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed in Property order to the entity's positional constructor, so that
        // constructor's parameter order must match columns 0 to 27.
        MusicAlbumListBean entity = new MusicAlbumListBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // unique
            cursor.getLong(offset + 1), // created
            cursor.getLong(offset + 2), // updated
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nameZh
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nameEn
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nameKor
            cursor.getLong(offset + 8), // duration
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // albumId
            cursor.getShort(offset + 10) != 0, // isXMLY
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // playurl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imageUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cachepath
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // downurl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // type
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // cacheflag
            cursor.getInt(offset + 17), // rank
            cursor.getShort(offset + 18) != 0, // needPay
            cursor.getShort(offset + 19) != 0, // vipNeedPay
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // anchorName
            cursor.getShort(offset + 21) != 0, // isFavorite
            cursor.getShort(offset + 22) != 0, // isUpFavorite
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // md5
            cursor.getShort(offset + 24) != 0, // vipFree
            cursor.getShort(offset + 25) != 0, // buyNew
            cursor.isNull(offset + 26) ? null : musicFunctionTagsConverter.convertToEntityProperty(cursor.getString(offset + 26)), // musicFunctionTags
            cursor.isNull(offset + 27) ? null : albumFunctionTagsConverter.convertToEntityProperty(cursor.getString(offset + 27)) // albumFunctionTags
        );
        // The new entity is returned to AbstractDao, which handles any caching by key.
        return entity;
    }
     
    /**
     * Fills an existing entity in place with the same column mapping as the constructor form.
     * Every field is overwritten, including with null for NULL columns, so nothing stays from the
     * entity's earlier state.
     */
    @Override
    public void readEntity(Cursor cursor, MusicAlbumListBean entity, int offset) {
        // The key is overwritten too, so the entity takes the row's primary key.
        entity.setUnique(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreated(cursor.getLong(offset + 1));
        entity.setUpdated(cursor.getLong(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNameZh(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNameEn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNameKor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDuration(cursor.getLong(offset + 8));
        entity.setAlbumId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Booleans are read as short and compared with 0, matching the 1 or 0 written by
        // bindValues.
        entity.setIsXMLY(cursor.getShort(offset + 10) != 0);
        entity.setPlayurl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImageUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCachepath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDownurl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Keeps a NULL CACHEFLAG as null rather than letting getInt turn it into 0.
        entity.setCacheflag(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setRank(cursor.getInt(offset + 17));
        entity.setNeedPay(cursor.getShort(offset + 18) != 0);
        entity.setVipNeedPay(cursor.getShort(offset + 19) != 0);
        entity.setAnchorName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIsFavorite(cursor.getShort(offset + 21) != 0);
        entity.setIsUpFavorite(cursor.getShort(offset + 22) != 0);
        entity.setMd5(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setVipFree(cursor.getShort(offset + 24) != 0);
        entity.setBuyNew(cursor.getShort(offset + 25) != 0);
        // A NULL tag column becomes a null list; only non-NULL text is passed to the converter.
        entity.setMusicFunctionTags(cursor.isNull(offset + 26) ? null : musicFunctionTagsConverter.convertToEntityProperty(cursor.getString(offset + 26)));
        entity.setAlbumFunctionTags(cursor.isNull(offset + 27) ? null : albumFunctionTagsConverter.convertToEntityProperty(cursor.getString(offset + 27)));
     }
    
    /**
     * The key is the entity's own UNIQUE string and not a database row id, so the rowId from the
     * insert is ignored and the key is returned as it is.
     */
    @Override
    protected final String updateKeyAfterInsert(MusicAlbumListBean entity, long rowId) {
        return entity.getUnique();
    }
    
    /**
     * Accepts a null entity and returns null for it; otherwise returns the UNIQUE value, which may
     * itself be null.
     */
    @Override
    public String getKey(MusicAlbumListBean entity) {
        if(entity != null) {
            return entity.getUnique();
        } else {
            return null;
        }
    }

    /**
     * Reads entity.getUnique() directly, so the caller must pass a non-null entity. Returns false
     * when UNIQUE is null.
     */
    @Override
    public boolean hasKey(MusicAlbumListBean entity) {
        return entity.getUnique() != null;
    }

    /**
     * Returning true lets AbstractDao fill existing entities in place through the three-argument
     * readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
