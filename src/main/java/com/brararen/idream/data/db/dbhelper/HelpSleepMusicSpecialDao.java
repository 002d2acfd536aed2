/*
 * Maps HelpSleepMusicSpecial objects to rows of the HELP_SLEEP_MUSIC_SPECIAL table through
 * greenDAO's AbstractDao, keyed by the string specialUnique rather than a numeric row id. The
 * static createTable and dropTable methods build the schema from quoted SQL. On the way in, a
 * bindValues overload copies every entity field into insert or update statement slots 1 to 33. On
 * the way out, readKey and the two readEntity methods pull the same fields from cursor columns
 * offset+0 to offset+32. The Properties ordinals, the column order in createTable, the bind
 * indexes and the cursor offsets all describe one layout, so each change must be made in all of
 * them together.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table {@link HelpSleepMusicSpecial}.
 */
public class HelpSleepMusicSpecialDao extends AbstractDao<HelpSleepMusicSpecial, String> {

    /**
     * Must equal the quoted table name used in createTable and dropTable, since those methods
     * write the name out as a literal instead of using this constant.
     */
    public static final String TABLENAME = "HELP_SLEEP_MUSIC_SPECIAL";

    /**
     * Properties of entity HelpSleepMusicSpecial.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set to true. This ordinal is the cursor offset
         * readKey reads, and bindValues binds the value at index 1 because statement parameters
         * are 1-based.
         */
        public final static Property SpecialUnique = new Property(0, String.class, "specialUnique", true, "SPECIAL_UNIQUE");
        /**
         * Holds a primitive long, so the column is declared INTEGER NOT NULL and is read back with
         * getLong without a null check.
         */
        public final static Property Created = new Property(1, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(2, long.class, "updated", false, "UPDATED");
        /**
         * The int value is widened to a long when bound, and is read back with getInt.
         */
        public final static Property Specialtype = new Property(3, int.class, "specialtype", false, "SPECIALTYPE");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property NameZh = new Property(6, String.class, "nameZh", false, "NAME_ZH");
        public final static Property NameEn = new Property(7, String.class, "nameEn", false, "NAME_EN");
        public final static Property NameKor = new Property(8, String.class, "nameKor", false, "NAME_KOR");
        public final static Property Desc = new Property(9, String.class, "desc", false, "DESC");
        public final static Property DescZh = new Property(10, String.class, "descZh", false, "DESC_ZH");
        public final static Property DescEn = new Property(11, String.class, "descEn", false, "DESC_EN");
        public final static Property DescKor = new Property(12, String.class, "descKor", false, "DESC_KOR");
        public final static Property DescJapan = new Property(13, String.class, "descJapan", false, "DESC_JAPAN");
        public final static Property Cover = new Property(14, String.class, "cover", false, "COVER");
        public final static Property HotCover = new Property(15, String.class, "hotCover", false, "HOT_COVER");
        public final static Property Source = new Property(16, String.class, "source", false, "SOURCE");
        public final static Property XmlyId = new Property(17, String.class, "xmlyId", false, "XMLY_ID");
        public final static Property Type = new Property(18, String.class, "type", false, "TYPE");
        public final static Property Rank = new Property(19, int.class, "rank", false, "RANK");
        /**
         * Boolean properties are stored as INTEGER 0 or 1 and turned back into booleans by testing
         * the stored value for non-zero.
         */
        public final static Property NeedPay = new Property(20, boolean.class, "needPay", false, "NEED_PAY");
        public final static Property IsSales = new Property(21, boolean.class, "isSales", false, "IS_SALES");
        public final static Property Price = new Property(22, int.class, "price", false, "PRICE");
        public final static Property PlayNum = new Property(23, int.class, "playNum", false, "PLAY_NUM");
        public final static Property EnableShare = new Property(24, boolean.class, "enableShare", false, "ENABLE_SHARE");
        public final static Property Anchor = new Property(25, String.class, "anchor", false, "ANCHOR");
        public final static Property AnchorName = new Property(26, String.class, "anchorName", false, "ANCHOR_NAME");
        public final static Property AnchorAvatar = new Property(27, String.class, "anchorAvatar", false, "ANCHOR_AVATAR");
        public final static Property IsBuy = new Property(28, boolean.class, "isBuy", false, "IS_BUY");
        public final static Property IsFavorite = new Property(29, boolean.class, "isFavorite", false, "IS_FAVORITE");
        public final static Property IsUpFavorite = new Property(30, boolean.class, "isUpFavorite", false, "IS_UP_FAVORITE");
        public final static Property VipNeedPay = new Property(31, boolean.class, "vipNeedPay", false, "VIP_NEED_PAY");
        public final static Property IsHot = new Property(32, boolean.class, "isHot", false, "IS_HOT");
    }


    /**
     * Builds the DAO from configuration alone, with no session attached.
     */
    public HelpSleepMusicSpecialDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao together with the configuration.
     */
    public HelpSleepMusicSpecialDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "HELP_SLEEP_MUSIC_SPECIAL" (...), so calling it on an existing table does nothing; with
        // false, that call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here sets the cursor positions read by readEntity, so it must follow the
        // Properties ordinals. Every primitive field is NOT NULL, and of the TEXT columns only the
        // primary key is.
        db.execSQL("CREATE TABLE " + constraint + "\"HELP_SLEEP_MUSIC_SPECIAL\" (" +
                "\"SPECIAL_UNIQUE\" TEXT PRIMARY KEY NOT NULL ," + // 0: specialUnique
                "\"CREATED\" INTEGER NOT NULL ," + // 1: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 2: updated
                "\"SPECIALTYPE\" INTEGER NOT NULL ," + // 3: specialtype
                "\"STATUS\" TEXT," + // 4: status
                "\"NAME\" TEXT," + // 5: name
                "\"NAME_ZH\" TEXT," + // 6: nameZh
                "\"NAME_EN\" TEXT," + // 7: nameEn
                "\"NAME_KOR\" TEXT," + // 8: nameKor
                "\"DESC\" TEXT," + // 9: desc
                "\"DESC_ZH\" TEXT," + // 10: descZh
                "\"DESC_EN\" TEXT," + // 11: descEn
                "\"DESC_KOR\" TEXT," + // 12: descKor
                "\"DESC_JAPAN\" TEXT," + // 13: descJapan
                "\"COVER\" TEXT," + // 14: cover
                "\"HOT_COVER\" TEXT," + // 15: hotCover
                "\"SOURCE\" TEXT," + // 16: source
                "\"XMLY_ID\" TEXT," + // 17: xmlyId
                "\"TYPE\" TEXT," + // 18: type
                "\"RANK\" INTEGER NOT NULL ," + // 19: rank
                "\"NEED_PAY\" INTEGER NOT NULL ," + // 20: needPay
                "\"IS_SALES\" INTEGER NOT NULL ," + // 21: isSales
                "\"PRICE\" INTEGER NOT NULL ," + // 22: price
                "\"PLAY_NUM\" INTEGER NOT NULL ," + // 23: playNum
                "\"ENABLE_SHARE\" INTEGER NOT NULL ," + // 24: enableShare
                "\"ANCHOR\" TEXT," + // 25: anchor
                "\"ANCHOR_NAME\" TEXT," + // 26: anchorName
                "\"ANCHOR_AVATAR\" TEXT," + // 27: anchorAvatar
                "\"IS_BUY\" INTEGER NOT NULL ," + // 28: isBuy
                "\"IS_FAVORITE\" INTEGER NOT NULL ," + // 29: isFavorite
                "\"IS_UP_FAVORITE\" INTEGER NOT NULL ," + // 30: isUpFavorite
                "\"VIP_NEED_PAY\" INTEGER NOT NULL ," + // 31: vipNeedPay
                "\"IS_HOT\" INTEGER NOT NULL );"); // 32: isHot
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true this produces DROP TABLE IF EXISTS "HELP_SLEEP_MUSIC_SPECIAL", which
        // runs without error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HELP_SLEEP_MUSIC_SPECIAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HelpSleepMusicSpecial entity) {
        // Bindings are cleared first because the statement can be reused across entities and null
        // strings below are skipped rather than bound. Without clearing, a slot left empty would
        // keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // The key is bound only when present; a null key leaves slot 1 as NULL, and the column's
        // NOT NULL constraint then applies.
        String specialUnique = entity.getSpecialUnique();
        if (specialUnique != null) {
            stmt.bindString(1, specialUnique);
        }
        // Bind index is always the property ordinal plus one: created has ordinal 1 and goes to
        // slot 2, updated has ordinal 2 and goes to slot 3.
        stmt.bindLong(2, entity.getCreated());
        stmt.bindLong(3, entity.getUpdated());
        stmt.bindLong(4, entity.getSpecialtype());
 
        // Every nullable String follows the same pattern: a null value is not bound, so after
        // clearBindings the column receives SQL NULL, and readEntity turns it back into null.
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String nameZh = entity.getNameZh();
        if (nameZh != null) {
            stmt.bindString(7, nameZh);
        }
 
        String nameEn = entity.getNameEn();
        if (nameEn != null) {
            stmt.bindString(8, nameEn);
        }
 
        String nameKor = entity.getNameKor();
        if (nameKor != null) {
            stmt.bindString(9, nameKor);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(10, desc);
        }
 
        String descZh = entity.getDescZh();
        if (descZh != null) {
            stmt.bindString(11, descZh);
        }
 
        String descEn = entity.getDescEn();
        if (descEn != null) {
            stmt.bindString(12, descEn);
        }
 
        String descKor = entity.getDescKor();
        if (descKor != null) {
            stmt.bindString(13, descKor);
        }
 
        String descJapan = entity.getDescJapan();
        if (descJapan != null) {
            stmt.bindString(14, descJapan);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(15, cover);
        }
 
        String hotCover = entity.getHotCover();
        if (hotCover != null) {
            stmt.bindString(16, hotCover);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(17, source);
        }
 
        String xmlyId = entity.getXmlyId();
        if (xmlyId != null) {
            stmt.bindString(18, xmlyId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(19, type);
        }
        // From here the indexes jump past the text block: rank has ordinal 19 and binds at 20,
        // matching the RANK column position in createTable.
        stmt.bindLong(20, entity.getRank());
        // Booleans are written as 1L for true and 0L for false, which is the encoding readEntity
        // decodes with getShort(...) != 0.
        stmt.bindLong(21, entity.getNeedPay() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsSales() ? 1L: 0L);
        stmt.bindLong(23, entity.getPrice());
        stmt.bindLong(24, entity.getPlayNum());
        stmt.bindLong(25, entity.getEnableShare() ? 1L: 0L);
 
        // anchor has ordinal 25 and binds at 26. The three anchor strings sit between two runs of
        // boolean columns, so their slots must not be shifted when flags are added.
        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(26, anchor);
        }
 
        String anchorName = entity.getAnchorName();
        if (anchorName != null) {
            stmt.bindString(27, anchorName);
        }
 
        String anchorAvatar = entity.getAnchorAvatar();
        if (anchorAvatar != null) {
            stmt.bindString(28, anchorAvatar);
        }
        // The trailing five flags fill slots 29 to 33. Slot 33 is the last of the 33 columns, so a
        // new column would take slot 34 and offset +33.
        stmt.bindLong(29, entity.getIsBuy() ? 1L: 0L);
        stmt.bindLong(30, entity.getIsFavorite() ? 1L: 0L);
        stmt.bindLong(31, entity.getIsUpFavorite() ? 1L: 0L);
        stmt.bindLong(32, entity.getVipNeedPay() ? 1L: 0L);
        stmt.bindLong(33, entity.getIsHot() ? 1L: 0L);
    }

    /**
     * Does the same work for the platform SQLiteStatement that the overload above does for
     * greenDAO's DatabaseStatement. Both must bind the same values at the same indexes, or rows
     * written through one path will read back differently.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HelpSleepMusicSpecial entity) {
        // Cleared for the same reason as in the other overload: skipped null strings must not
        // inherit values from an earlier entity.
        stmt.clearBindings();
 
        String specialUnique = entity.getSpecialUnique();
        if (specialUnique != null) {
            stmt.bindString(1, specialUnique);
        }
        stmt.bindLong(2, entity.getCreated());
        stmt.bindLong(3, entity.getUpdated());
        stmt.bindLong(4, entity.getSpecialtype());
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String nameZh = entity.getNameZh();
        if (nameZh != null) {
            stmt.bindString(7, nameZh);
        }
 
        String nameEn = entity.getNameEn();
        if (nameEn != null) {
            stmt.bindString(8, nameEn);
        }
 
        String nameKor = entity.getNameKor();
        if (nameKor != null) {
            stmt.bindString(9, nameKor);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(10, desc);
        }
 
        String descZh = entity.getDescZh();
        if (descZh != null) {
            stmt.bindString(11, descZh);
        }
 
        String descEn = entity.getDescEn();
        if (descEn != null) {
            stmt.bindString(12, descEn);
        }
 
        String descKor = entity.getDescKor();
        if (descKor != null) {
            stmt.bindString(13, descKor);
        }
 
        String descJapan = entity.getDescJapan();
        if (descJapan != null) {
            stmt.bindString(14, descJapan);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(15, cover);
        }
 
        String hotCover = entity.getHotCover();
        if (hotCover != null) {
            stmt.bindString(16, hotCover);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(17, source);
        }
 
        String xmlyId = entity.getXmlyId();
        if (xmlyId != null) {
            stmt.bindString(18, xmlyId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(19, type);
        }
        // Same layout as the first overload: ordinal plus one, with booleans as 1L or 0L.
        stmt.bindLong(20, entity.getRank());
        stmt.bindLong(21, entity.getNeedPay() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsSales() ? 1L: 0L);
        stmt.bindLong(23, entity.getPrice());
        stmt.bindLong(24, entity.getPlayNum());
        stmt.bindLong(25, entity.getEnableShare() ? 1L: 0L);
 
        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(26, anchor);
        }
 
        String anchorName = entity.getAnchorName();
        if (anchorName != null) {
            stmt.bindString(27, anchorName);
        }
 
        String anchorAvatar = entity.getAnchorAvatar();
        if (anchorAvatar != null) {
            stmt.bindString(28, anchorAvatar);
        }
        // The final flags occupy slots 29 to 33, as in the DatabaseStatement overload.
        stmt.bindLong(29, entity.getIsBuy() ? 1L: 0L);
        stmt.bindLong(30, entity.getIsFavorite() ? 1L: 0L);
        stmt.bindLong(31, entity.getIsUpFavorite() ? 1L: 0L);
        stmt.bindLong(32, entity.getVipNeedPay() ? 1L: 0L);
        stmt.bindLong(33, entity.getIsHot() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it is read at offset + 0; a NULL
        // key comes back as null rather than an empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row. offset is where this entity's columns begin, so
     * with offset 5 the key is read from column 5 and isHot from column 37.
     */
    @Override
    public HelpSleepMusicSpecial readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position, so their order must match the entity constructor's
        // parameter order as well as the column order.
        HelpSleepMusicSpecial entity = new HelpSleepMusicSpecial(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // specialUnique
            cursor.getLong(offset + 1), // created
            cursor.getLong(offset + 2), // updated
            cursor.getInt(offset + 3), // specialtype
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nameZh
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nameEn
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nameKor
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // desc
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // descZh
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // descEn
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // descKor
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // descJapan
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // cover
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // hotCover
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // source
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // xmlyId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // type
            cursor.getInt(offset + 19), // rank
            cursor.getShort(offset + 20) != 0, // needPay
            cursor.getShort(offset + 21) != 0, // isSales
            cursor.getInt(offset + 22), // price
            cursor.getInt(offset + 23), // playNum
            cursor.getShort(offset + 24) != 0, // enableShare
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // anchor
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // anchorName
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // anchorAvatar
            cursor.getShort(offset + 28) != 0, // isBuy
            cursor.getShort(offset + 29) != 0, // isFavorite
            cursor.getShort(offset + 30) != 0, // isUpFavorite
            cursor.getShort(offset + 31) != 0, // vipNeedPay
            cursor.getShort(offset + 32) != 0 // isHot
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity in place, using the same offsets and null
     * handling as the constructing readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, HelpSleepMusicSpecial entity, int offset) {
        // The key field is reassigned too, so after this call the entity carries whatever key the
        // cursor row holds.
        entity.setSpecialUnique(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreated(cursor.getLong(offset + 1));
        entity.setUpdated(cursor.getLong(offset + 2));
        entity.setSpecialtype(cursor.getInt(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNameZh(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNameEn(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNameKor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDesc(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDescZh(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDescEn(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDescKor(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDescJapan(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCover(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setHotCover(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSource(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setXmlyId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setType(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRank(cursor.getInt(offset + 19));
        // Decodes booleans the same way as the constructing overload, so both read paths agree on
        // what counts as true.
        entity.setNeedPay(cursor.getShort(offset + 20) != 0);
        entity.setIsSales(cursor.getShort(offset + 21) != 0);
        entity.setPrice(cursor.getInt(offset + 22));
        entity.setPlayNum(cursor.getInt(offset + 23));
        entity.setEnableShare(cursor.getShort(offset + 24) != 0);
        entity.setAnchor(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setAnchorName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setAnchorAvatar(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setIsBuy(cursor.getShort(offset + 28) != 0);
        entity.setIsFavorite(cursor.getShort(offset + 29) != 0);
        entity.setIsUpFavorite(cursor.getShort(offset + 30) != 0);
        entity.setVipNeedPay(cursor.getShort(offset + 31) != 0);
        // Offset + 32 is the last column of the entity's block; the 33 reads here match the 33
        // slots bound in bindValues.
        entity.setIsHot(cursor.getShort(offset + 32) != 0);
     }
    
    /**
     * Returns the entity's own string key and ignores rowId, because the primary key is the
     * SPECIAL_UNIQUE text column, not the SQLite row id.
     */
    @Override
    protected final String updateKeyAfterInsert(HelpSleepMusicSpecial entity, long rowId) {
        return entity.getSpecialUnique();
    }
    
    /**
     * Accepts a null entity and returns null for it, so callers that may pass null get no
     * exception here.
     */
    @Override
    public String getKey(HelpSleepMusicSpecial entity) {
        if(entity != null) {
            return entity.getSpecialUnique();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity without a check, so a null argument throws
     * NullPointerException. It returns false only when specialUnique is null.
     */
    @Override
    public boolean hasKey(HelpSleepMusicSpecial entity) {
        return entity.getSpecialUnique() != null;
    }

    /**
     * Always returns true, so AbstractDao treats this entity as one whose fields it may reset in
     * place through the three-argument readEntity.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
