/*
 * Maps HelpMusicAlbumList objects to and from rows of one SQLite table keyed by a text column,
 * using greenDAO's AbstractDao. Properties lists the 24 columns with ordinals, createTable and
 * dropTable manage the schema, bindValues copies entity fields into statement parameters, and
 * readEntity and readKey rebuild objects from cursor columns starting at a given offset. Four
 * orders must agree: each Properties ordinal, the column order in createTable, the bind index
 * (ordinal plus one) and the cursor position (offset plus ordinal). Reordering one without the
 * others shifts values into the wrong fields. Booleans are stored as 0 or 1 integers, while absent
 * strings and the boxed cacheflag are stored as NULL.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.HelpMusicAlbumList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "HELP_MUSIC_ALBUM_LIST".
 */
public class HelpMusicAlbumListDao extends AbstractDao<HelpMusicAlbumList, String> {

    /**
     * createTable and dropTable spell the table name out again instead of reading this constant,
     * so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "HELP_MUSIC_ALBUM_LIST";

    /**
     * Properties of entity HelpMusicAlbumList, referencing its column names.
     */
    public static class Properties {
        /**
         * Only this property has its primary-key flag set, so rows are identified by this String
         * and not by a numeric row id; ordinal 0 is cursor column offset+0 and bind parameter 1.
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
        /**
         * Declared as boolean but stored in an INTEGER column: bindValues writes 1 or 0, and
         * readEntity turns any nonzero value back into true.
         */
        public final static Property IsXMLY = new Property(10, boolean.class, "isXMLY", false, "IS_XMLY");
        public final static Property Playurl = new Property(11, String.class, "playurl", false, "PLAYURL");
        public final static Property ImageUrl = new Property(12, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Cachepath = new Property(13, String.class, "cachepath", false, "CACHEPATH");
        public final static Property Downurl = new Property(14, String.class, "downurl", false, "DOWNURL");
        public final static Property Type = new Property(15, String.class, "type", false, "TYPE");
        /**
         * Unlike the primitive int Rank, this property is the boxed Integer type, so its column
         * has no NOT NULL constraint and a missing value comes back as null.
         */
        public final static Property Cacheflag = new Property(16, Integer.class, "cacheflag", false, "CACHEFLAG");
        public final static Property Rank = new Property(17, int.class, "rank", false, "RANK");
        public final static Property NeedPay = new Property(18, boolean.class, "needPay", false, "NEED_PAY");
        public final static Property VipNeedPay = new Property(19, boolean.class, "vipNeedPay", false, "VIP_NEED_PAY");
        public final static Property AnchorName = new Property(20, String.class, "anchorName", false, "ANCHOR_NAME");
        public final static Property IsFavorite = new Property(21, boolean.class, "isFavorite", false, "IS_FAVORITE");
        public final static Property IsUpFavorite = new Property(22, boolean.class, "isUpFavorite", false, "IS_UP_FAVORITE");
        /**
         * As the last of 24 ordinals, 23 sets the highest bind index at 24 and the last cursor
         * column at offset+23.
         */
        public final static Property Md5 = new Property(23, String.class, "md5", false, "MD5");
    }


    public HelpMusicAlbumListDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Same as the single-argument constructor, but also passes the DaoSession to the base class.
     */
    public HelpMusicAlbumListDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS", so a repeated
        // call does nothing; with false, a second call fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Apart from the text primary key, NOT NULL appears on exactly the columns that map to
        // primitive Java fields (long, int, boolean); string columns and the boxed CACHEFLAG may
        // hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HELP_MUSIC_ALBUM_LIST\" (" +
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
                "\"MD5\" TEXT);"); // 23: md5
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; with true,
        // the call does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HELP_MUSIC_ALBUM_LIST\"";
        db.execSQL(sql);
    }

    /**
     * Fills parameters 1 to 24 from the entity; each index is the Properties ordinal plus one,
     * because SQL parameters count from 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HelpMusicAlbumList entity) {
        // Statements are reused across entities, so clearing first makes every skipped null field
        // bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        String unique = entity.getUnique();
        // A null unique leaves parameter 1 as NULL, and the PRIMARY KEY NOT NULL column rejects
        // that on insert.
        if (unique != null) {
            stmt.bindString(1, unique);
        }
        // created and updated are primitives, so they are always bound, with no null check.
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
        // Each boolean is stored as 1L or 0L; for example, isXMLY true binds 1 at parameter 11.
        stmt.bindLong(11, entity.getIsXMLY() ? 1L : 0L);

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

        // Among the numeric fields only the boxed cacheflag needs a null check; when it is null,
        // parameter 17 stays NULL after clearBindings.
        Integer cacheflag = entity.getCacheflag();
        if (cacheflag != null) {
            stmt.bindLong(17, cacheflag.intValue());
        }
        // rank and the following boolean flags are primitives and are always bound, which
        // satisfies their NOT NULL columns.
        stmt.bindLong(18, entity.getRank());
        stmt.bindLong(19, entity.getNeedPay() ? 1L : 0L);
        stmt.bindLong(20, entity.getVipNeedPay() ? 1L : 0L);

        String anchorName = entity.getAnchorName();
        if (anchorName != null) {
            stmt.bindString(21, anchorName);
        }
        stmt.bindLong(22, entity.getIsFavorite() ? 1L : 0L);
        stmt.bindLong(23, entity.getIsUpFavorite() ? 1L : 0L);

        String md5 = entity.getMd5();
        if (md5 != null) {
            // md5 takes the last parameter, 24, matching ordinal 23.
            stmt.bindString(24, md5);
        }
    }

    /**
     * Repeats the same binding sequence for the raw Android SQLiteStatement; any change to one
     * overload must be copied to the other, or the two statement paths will write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HelpMusicAlbumList entity) {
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
        stmt.bindLong(11, entity.getIsXMLY() ? 1L : 0L);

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
        if (cacheflag != null) {
            // Here cacheflag is auto-unboxed to int and widened to long, which gives the same
            // value as the intValue() call in the other overload.
            stmt.bindLong(17, cacheflag);
        }
        stmt.bindLong(18, entity.getRank());
        stmt.bindLong(19, entity.getNeedPay() ? 1L : 0L);
        stmt.bindLong(20, entity.getVipNeedPay() ? 1L : 0L);

        String anchorName = entity.getAnchorName();
        if (anchorName != null) {
            stmt.bindString(21, anchorName);
        }
        stmt.bindLong(22, entity.getIsFavorite() ? 1L : 0L);
        stmt.bindLong(23, entity.getIsUpFavorite() ? 1L : 0L);

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(24, md5);
        }
    }

    /**
     * offset marks where this entity's columns begin within a possibly wider cursor row; for
     * example, offset 5 reads the key from column 5.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL key column yields null instead of a string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public HelpMusicAlbumList readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position to HelpMusicAlbumList's constructor, so their order
        // must match both that constructor's parameters and the column order. Text columns and
        // cacheflag check isNull first; primitive columns are read directly, and boolean columns
        // count any nonzero short as true.
        HelpMusicAlbumList entity = new HelpMusicAlbumList(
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
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // md5
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity, using the same offsets and null handling as
     * the constructing overload, so a caller can reuse one instance instead of allocating a new
     * one.
     */
    @Override
    public void readEntity(Cursor cursor, HelpMusicAlbumList entity, int offset) {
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
        // Any nonzero stored value becomes true: 1 gives true and 0 gives false.
        entity.setIsXMLY(cursor.getShort(offset + 10) != 0);
        entity.setPlayurl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImageUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCachepath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDownurl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Checking isNull first keeps a NULL cacheflag as null instead of reading it as a number.
        entity.setCacheflag(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setRank(cursor.getInt(offset + 17));
        entity.setNeedPay(cursor.getShort(offset + 18) != 0);
        entity.setVipNeedPay(cursor.getShort(offset + 19) != 0);
        entity.setAnchorName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIsFavorite(cursor.getShort(offset + 21) != 0);
        entity.setIsUpFavorite(cursor.getShort(offset + 22) != 0);
        entity.setMd5(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    }

    /**
     * The key is the entity's own unique string, so the SQLite rowId is ignored and the key after
     * insert equals the one set before it.
     */
    @Override
    protected final String updateKeyAfterInsert(HelpMusicAlbumList entity, long rowId) {
        return entity.getUnique();
    }

    @Override
    public String getKey(HelpMusicAlbumList entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getUnique();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HelpMusicAlbumList entity) {
        // True once unique is set; an entity whose unique is null counts as having no key.
        return entity.getUnique() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows, matched by their unique key.
        return true;
    }

}
