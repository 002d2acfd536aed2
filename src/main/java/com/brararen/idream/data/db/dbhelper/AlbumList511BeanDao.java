/*
 * Maps AlbumList511Bean objects to rows of one SQLite table on top of greenDAO's AbstractDao,
 * keyed by the bean's albumUnique text rather than a numeric row id. The static createTable and
 * dropTable build and remove the 43-column table. The bindValues overloads flatten a bean into
 * statement parameters for writes, and readKey and the two readEntity methods turn a cursor row
 * back into a key or a bean. All of these paths depend on one shared column order: Property
 * ordinal n is statement parameter n + 1 and cursor column offset + n. The two list fields pass
 * through ListConverter instances held by the DAO, and boolean fields are stored as 0 or 1
 * integers.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.ListConverter;
import com.brararen.idream.data.db.model.AlbumList511Bean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "ALBUM_LIST511_BEAN".
*/
public class AlbumList511BeanDao extends AbstractDao<AlbumList511Bean, String> {

    /**
     * Table name as it appears in the schema; createTable and dropTable write the same quoted
     * identifier literally instead of using this constant, so a rename has to change all three
     * places.
     */
    public static final String TABLENAME = "ALBUM_LIST511_BEAN";

    /**
     * Properties of entity AlbumList511Bean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only property whose fourth argument is true, which marks ALBUM_UNIQUE as the
         * primary key; its String type matches the DAO's key type parameter. The ordinals in this
         * class must follow the column order in createTable, because readEntity reads column n at
         * offset + n and bindValues writes it to parameter n + 1.
         */
        public final static Property AlbumUnique = new Property(0, String.class, "albumUnique", true, "ALBUM_UNIQUE");
        /**
         * Created and updated are primitive long, so createTable gives them INTEGER NOT NULL
         * columns, and they are bound and read without any null check.
         */
        public final static Property Created = new Property(1, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(2, long.class, "updated", false, "UPDATED");
        /**
         * AlbumType is an int in its own INTEGER column; AlbumStrType at ordinal 17 is a separate
         * nullable TEXT column, and the two are stored and read independently of each other.
         */
        public final static Property AlbumType = new Property(3, int.class, "albumType", false, "ALBUM_TYPE");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property NameZh = new Property(6, String.class, "nameZh", false, "NAME_ZH");
        public final static Property NameEn = new Property(7, String.class, "nameEn", false, "NAME_EN");
        public final static Property NameKor = new Property(8, String.class, "nameKor", false, "NAME_KOR");
        public final static Property Introduction = new Property(9, String.class, "introduction", false, "INTRODUCTION");
        public final static Property IntroductionZh = new Property(10, String.class, "introductionZh", false, "INTRODUCTION_ZH");
        public final static Property IntroductionEn = new Property(11, String.class, "introductionEn", false, "INTRODUCTION_EN");
        public final static Property IntroductionKor = new Property(12, String.class, "introductionKor", false, "INTRODUCTION_KOR");
        public final static Property Cover = new Property(13, String.class, "cover", false, "COVER");
        public final static Property HotCover = new Property(14, String.class, "hotCover", false, "HOT_COVER");
        public final static Property Source = new Property(15, String.class, "source", false, "SOURCE");
        public final static Property XmlyId = new Property(16, String.class, "xmlyId", false, "XMLY_ID");
        public final static Property AlbumStrType = new Property(17, String.class, "albumStrType", false, "ALBUM_STR_TYPE");
        public final static Property Rank = new Property(18, int.class, "rank", false, "RANK");
        /**
         * Boolean properties such as this one live in INTEGER NOT NULL columns holding 1 for true
         * and 0 for false; readEntity treats any nonzero value as true.
         */
        public final static Property NeedPay = new Property(19, boolean.class, "needPay", false, "NEED_PAY");
        public final static Property Sales = new Property(20, boolean.class, "sales", false, "SALES");
        public final static Property Price = new Property(21, int.class, "price", false, "PRICE");
        public final static Property PlayNum = new Property(22, int.class, "playNum", false, "PLAY_NUM");
        public final static Property EnableShare = new Property(23, boolean.class, "enableShare", false, "ENABLE_SHARE");
        public final static Property Anchor = new Property(24, String.class, "anchor", false, "ANCHOR");
        public final static Property AnchorName = new Property(25, String.class, "anchorName", false, "ANCHOR_NAME");
        public final static Property AnchorAvatar = new Property(26, String.class, "anchorAvatar", false, "ANCHOR_AVATAR");
        public final static Property Buy = new Property(27, boolean.class, "buy", false, "BUY");
        public final static Property Favorite = new Property(28, boolean.class, "favorite", false, "FAVORITE");
        public final static Property VipNeedPay = new Property(29, boolean.class, "vipNeedPay", false, "VIP_NEED_PAY");
        public final static Property Hot = new Property(30, boolean.class, "hot", false, "HOT");
        public final static Property Reward = new Property(31, boolean.class, "reward", false, "REWARD");
        public final static Property VipFree = new Property(32, boolean.class, "vipFree", false, "VIP_FREE");
        public final static Property BuyNew = new Property(33, boolean.class, "buyNew", false, "BUY_NEW");
        public final static Property Icon = new Property(34, String.class, "icon", false, "ICON");
        public final static Property SelectIcon = new Property(35, String.class, "selectIcon", false, "SELECT_ICON");
        public final static Property SingleNum = new Property(36, int.class, "singleNum", false, "SINGLE_NUM");
        /**
         * Declared as String although the bean holds a List<String>, because the column itself is
         * TEXT; attributeTagsConverter translates the list on every write and read. FunctionTags
         * at ordinal 38 works the same way through its own converter.
         */
        public final static Property AttributeTags = new Property(37, String.class, "attributeTags", false, "ATTRIBUTE_TAGS");
        public final static Property FunctionTags = new Property(38, String.class, "functionTags", false, "FUNCTION_TAGS");
        public final static Property CanPlay = new Property(39, boolean.class, "canPlay", false, "CAN_PLAY");
        public final static Property Bought = new Property(40, boolean.class, "bought", false, "BOUGHT");
        public final static Property CanBuy = new Property(41, int.class, "canBuy", false, "CAN_BUY");
        public final static Property Describe = new Property(42, String.class, "describe", false, "DESCRIBE");
    }

    /**
     * Converters for the two list-valued fields, created once per DAO instance. Both bindValues
     * overloads and both readEntity methods use them to turn a List<String> into the TEXT column
     * value and back again.
     */
    private final ListConverter attributeTagsConverter = new ListConverter();
    private final ListConverter functionTagsConverter = new ListConverter();

    /**
     * Builds a DAO without a session, passing the table and statement configuration straight to
     * AbstractDao.
     */
    public AlbumList511BeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor, but also hands the owning DaoSession to AbstractDao.
     */
    public AlbumList511BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Worked example: with ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "ALBUM_LIST511_BEAN", which leaves an existing table untouched. With false it is a plain
        // CREATE TABLE, which SQLite rejects when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order of columns here fixes the positions that the numbered bindings and cursor
        // offsets assume. Primitive fields get NOT NULL, while strings and converted lists are
        // nullable TEXT. Because ALBUM_UNIQUE is TEXT PRIMARY KEY NOT NULL, a bean without a key
        // cannot be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"ALBUM_LIST511_BEAN\" (" +
                "\"ALBUM_UNIQUE\" TEXT PRIMARY KEY NOT NULL ," + // 0: albumUnique
                "\"CREATED\" INTEGER NOT NULL ," + // 1: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 2: updated
                "\"ALBUM_TYPE\" INTEGER NOT NULL ," + // 3: albumType
                "\"STATUS\" TEXT," + // 4: status
                "\"NAME\" TEXT," + // 5: name
                "\"NAME_ZH\" TEXT," + // 6: nameZh
                "\"NAME_EN\" TEXT," + // 7: nameEn
                "\"NAME_KOR\" TEXT," + // 8: nameKor
                "\"INTRODUCTION\" TEXT," + // 9: introduction
                "\"INTRODUCTION_ZH\" TEXT," + // 10: introductionZh
                "\"INTRODUCTION_EN\" TEXT," + // 11: introductionEn
                "\"INTRODUCTION_KOR\" TEXT," + // 12: introductionKor
                "\"COVER\" TEXT," + // 13: cover
                "\"HOT_COVER\" TEXT," + // 14: hotCover
                "\"SOURCE\" TEXT," + // 15: source
                "\"XMLY_ID\" TEXT," + // 16: xmlyId
                "\"ALBUM_STR_TYPE\" TEXT," + // 17: albumStrType
                "\"RANK\" INTEGER NOT NULL ," + // 18: rank
                "\"NEED_PAY\" INTEGER NOT NULL ," + // 19: needPay
                "\"SALES\" INTEGER NOT NULL ," + // 20: sales
                "\"PRICE\" INTEGER NOT NULL ," + // 21: price
                "\"PLAY_NUM\" INTEGER NOT NULL ," + // 22: playNum
                "\"ENABLE_SHARE\" INTEGER NOT NULL ," + // 23: enableShare
                "\"ANCHOR\" TEXT," + // 24: anchor
                "\"ANCHOR_NAME\" TEXT," + // 25: anchorName
                "\"ANCHOR_AVATAR\" TEXT," + // 26: anchorAvatar
                "\"BUY\" INTEGER NOT NULL ," + // 27: buy
                "\"FAVORITE\" INTEGER NOT NULL ," + // 28: favorite
                "\"VIP_NEED_PAY\" INTEGER NOT NULL ," + // 29: vipNeedPay
                "\"HOT\" INTEGER NOT NULL ," + // 30: hot
                "\"REWARD\" INTEGER NOT NULL ," + // 31: reward
                "\"VIP_FREE\" INTEGER NOT NULL ," + // 32: vipFree
                "\"BUY_NEW\" INTEGER NOT NULL ," + // 33: buyNew
                "\"ICON\" TEXT," + // 34: icon
                "\"SELECT_ICON\" TEXT," + // 35: selectIcon
                "\"SINGLE_NUM\" INTEGER NOT NULL ," + // 36: singleNum
                "\"ATTRIBUTE_TAGS\" TEXT," + // 37: attributeTags
                "\"FUNCTION_TAGS\" TEXT," + // 38: functionTags
                "\"CAN_PLAY\" INTEGER NOT NULL ," + // 39: canPlay
                "\"BOUGHT\" INTEGER NOT NULL ," + // 40: bought
                "\"CAN_BUY\" INTEGER NOT NULL ," + // 41: canBuy
                "\"DESCRIBE\" TEXT);"); // 42: describe
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement is DROP TABLE IF EXISTS "ALBUM_LIST511_BEAN", which
        // does nothing when the table is absent. With false, dropping a missing table makes SQLite
        // report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALBUM_LIST511_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement with the bean's 43 values, with parameter i holding
     * Property ordinal i - 1. Its body must stay identical to the SQLiteStatement overload below;
     * the two differ only in the statement type they accept.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AlbumList511Bean entity) {
        // The same statement object can be reused for many entities. Clearing first ensures that
        // any parameter skipped below because its field is null is bound as SQL NULL, rather than
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        // The key is bound only when present. If albumUnique is null, parameter 1 stays NULL and
        // the NOT NULL primary key constraint rejects the row, so callers must set the key before
        // storing.
        String albumUnique = entity.getAlbumUnique();
        if (albumUnique != null) {
            stmt.bindString(1, albumUnique);
        }
        // Primitive fields are bound unconditionally because they cannot be null; int values such
        // as albumType widen to long for bindLong.
        stmt.bindLong(2, entity.getCreated());
        stmt.bindLong(3, entity.getUpdated());
        stmt.bindLong(4, entity.getAlbumType());
 
        // Each nullable string follows the same pattern. It is bound when non-null; otherwise it
        // is left unbound, so the column receives NULL and readEntity gives back null for it.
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
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(10, introduction);
        }
 
        String introductionZh = entity.getIntroductionZh();
        if (introductionZh != null) {
            stmt.bindString(11, introductionZh);
        }
 
        String introductionEn = entity.getIntroductionEn();
        if (introductionEn != null) {
            stmt.bindString(12, introductionEn);
        }
 
        String introductionKor = entity.getIntroductionKor();
        if (introductionKor != null) {
            stmt.bindString(13, introductionKor);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(14, cover);
        }
 
        String hotCover = entity.getHotCover();
        if (hotCover != null) {
            stmt.bindString(15, hotCover);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(16, source);
        }
 
        String xmlyId = entity.getXmlyId();
        if (xmlyId != null) {
            stmt.bindString(17, xmlyId);
        }
 
        String albumStrType = entity.getAlbumStrType();
        if (albumStrType != null) {
            stmt.bindString(18, albumStrType);
        }
        // Rank, price and playNum are ints bound as numbers. They sit in INTEGER NOT NULL columns
        // alongside the booleans but keep their full value; for example, a price of 1999 is stored
        // as 1999.
        stmt.bindLong(19, entity.getRank());
        // Booleans become 1L or 0L. For example, needPay true binds 1 into parameter 20, and
        // readEntity later reads that value at offset + 19 as a nonzero short, which gives true.
        stmt.bindLong(20, entity.getNeedPay() ? 1L: 0L);
        stmt.bindLong(21, entity.getSales() ? 1L: 0L);
        stmt.bindLong(22, entity.getPrice());
        stmt.bindLong(23, entity.getPlayNum());
        stmt.bindLong(24, entity.getEnableShare() ? 1L: 0L);
 
        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(25, anchor);
        }
 
        String anchorName = entity.getAnchorName();
        if (anchorName != null) {
            stmt.bindString(26, anchorName);
        }
 
        String anchorAvatar = entity.getAnchorAvatar();
        if (anchorAvatar != null) {
            stmt.bindString(27, anchorAvatar);
        }
        stmt.bindLong(28, entity.getBuy() ? 1L: 0L);
        stmt.bindLong(29, entity.getFavorite() ? 1L: 0L);
        stmt.bindLong(30, entity.getVipNeedPay() ? 1L: 0L);
        stmt.bindLong(31, entity.getHot() ? 1L: 0L);
        stmt.bindLong(32, entity.getReward() ? 1L: 0L);
        stmt.bindLong(33, entity.getVipFree() ? 1L: 0L);
        stmt.bindLong(34, entity.getBuyNew() ? 1L: 0L);
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(35, icon);
        }
 
        String selectIcon = entity.getSelectIcon();
        if (selectIcon != null) {
            stmt.bindString(36, selectIcon);
        }
        stmt.bindLong(37, entity.getSingleNum());
 
        // A null list leaves parameter 38 NULL, and readEntity turns that back into a null list
        // rather than an empty one. Any non-null list, including an empty one, is passed to the
        // converter and stored as whatever text the converter returns.
        List<String> attributeTags = entity.getAttributeTags();
        if (attributeTags != null) {
            stmt.bindString(38, attributeTagsConverter.convertToDatabaseValue(attributeTags));
        }
 
        List<String> functionTags = entity.getFunctionTags();
        if (functionTags != null) {
            stmt.bindString(39, functionTagsConverter.convertToDatabaseValue(functionTags));
        }
        stmt.bindLong(40, entity.getCanPlay() ? 1L: 0L);
        stmt.bindLong(41, entity.getBought() ? 1L: 0L);
        // canBuy is an int, not a boolean, so it is bound as its numeric value and read back with
        // getInt instead of being compared with zero.
        stmt.bindLong(42, entity.getCanBuy());
 
        String describe = entity.getDescribe();
        if (describe != null) {
            // Parameter 43 is the last one, matching the 43 columns declared in createTable.
            stmt.bindString(43, describe);
        }
    }

    /**
     * Android SQLiteStatement form of the binding above, with the same parameter numbering. Adding
     * or reordering a column means changing this overload, the DatabaseStatement overload, both
     * readEntity methods, Properties and createTable together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AlbumList511Bean entity) {
        // Cleared for the same reason as in the other overload: a reused statement must not carry
        // stale values into parameters that are skipped for null fields.
        stmt.clearBindings();
 
        String albumUnique = entity.getAlbumUnique();
        if (albumUnique != null) {
            stmt.bindString(1, albumUnique);
        }
        stmt.bindLong(2, entity.getCreated());
        stmt.bindLong(3, entity.getUpdated());
        stmt.bindLong(4, entity.getAlbumType());
 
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
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(10, introduction);
        }
 
        String introductionZh = entity.getIntroductionZh();
        if (introductionZh != null) {
            stmt.bindString(11, introductionZh);
        }
 
        String introductionEn = entity.getIntroductionEn();
        if (introductionEn != null) {
            stmt.bindString(12, introductionEn);
        }
 
        String introductionKor = entity.getIntroductionKor();
        if (introductionKor != null) {
            stmt.bindString(13, introductionKor);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(14, cover);
        }
 
        String hotCover = entity.getHotCover();
        if (hotCover != null) {
            stmt.bindString(15, hotCover);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(16, source);
        }
 
        String xmlyId = entity.getXmlyId();
        if (xmlyId != null) {
            stmt.bindString(17, xmlyId);
        }
 
        String albumStrType = entity.getAlbumStrType();
        if (albumStrType != null) {
            stmt.bindString(18, albumStrType);
        }
        stmt.bindLong(19, entity.getRank());
        stmt.bindLong(20, entity.getNeedPay() ? 1L: 0L);
        stmt.bindLong(21, entity.getSales() ? 1L: 0L);
        stmt.bindLong(22, entity.getPrice());
        stmt.bindLong(23, entity.getPlayNum());
        stmt.bindLong(24, entity.getEnableShare() ? 1L: 0L);
 
        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(25, anchor);
        }
 
        String anchorName = entity.getAnchorName();
        if (anchorName != null) {
            stmt.bindString(26, anchorName);
        }
 
        String anchorAvatar = entity.getAnchorAvatar();
        if (anchorAvatar != null) {
            stmt.bindString(27, anchorAvatar);
        }
        stmt.bindLong(28, entity.getBuy() ? 1L: 0L);
        stmt.bindLong(29, entity.getFavorite() ? 1L: 0L);
        stmt.bindLong(30, entity.getVipNeedPay() ? 1L: 0L);
        stmt.bindLong(31, entity.getHot() ? 1L: 0L);
        stmt.bindLong(32, entity.getReward() ? 1L: 0L);
        stmt.bindLong(33, entity.getVipFree() ? 1L: 0L);
        stmt.bindLong(34, entity.getBuyNew() ? 1L: 0L);
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(35, icon);
        }
 
        String selectIcon = entity.getSelectIcon();
        if (selectIcon != null) {
            stmt.bindString(36, selectIcon);
        }
        stmt.bindLong(37, entity.getSingleNum());
 
        List<String> attributeTags = entity.getAttributeTags();
        if (attributeTags != null) {
            // Uses the same converter instance as the DatabaseStatement overload, so both write
            // paths store the same text for the same list.
            stmt.bindString(38, attributeTagsConverter.convertToDatabaseValue(attributeTags));
        }
 
        List<String> functionTags = entity.getFunctionTags();
        if (functionTags != null) {
            stmt.bindString(39, functionTagsConverter.convertToDatabaseValue(functionTags));
        }
        stmt.bindLong(40, entity.getCanPlay() ? 1L: 0L);
        stmt.bindLong(41, entity.getBought() ? 1L: 0L);
        stmt.bindLong(42, entity.getCanBuy());
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(43, describe);
        }
    }

    /**
     * Reads only the primary key from a row whose entity columns start at offset, so ALBUM_UNIQUE
     * is at cursor column offset + 0. For example, with offset 0 it reads column 0; a NULL there
     * yields null rather than a string.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AlbumList511Bean readEntity(Cursor cursor, int offset) {
        // Builds a fresh bean through its all-arguments constructor, so the argument order must
        // match both that constructor's parameter order and the table's column order. The offset
        // lets the entity's columns start anywhere in the cursor, with column n read at offset +
        // n. Strings and lists are null-checked, primitive columns are read directly because they
        // are NOT NULL, and booleans come from getShort compared with 0.
        AlbumList511Bean entity = new AlbumList511Bean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // albumUnique
            cursor.getLong(offset + 1), // created
            cursor.getLong(offset + 2), // updated
            cursor.getInt(offset + 3), // albumType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nameZh
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nameEn
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nameKor
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // introduction
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // introductionZh
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // introductionEn
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // introductionKor
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cover
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // hotCover
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // source
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // xmlyId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // albumStrType
            cursor.getInt(offset + 18), // rank
            cursor.getShort(offset + 19) != 0, // needPay
            cursor.getShort(offset + 20) != 0, // sales
            cursor.getInt(offset + 21), // price
            cursor.getInt(offset + 22), // playNum
            cursor.getShort(offset + 23) != 0, // enableShare
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // anchor
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // anchorName
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // anchorAvatar
            cursor.getShort(offset + 27) != 0, // buy
            cursor.getShort(offset + 28) != 0, // favorite
            cursor.getShort(offset + 29) != 0, // vipNeedPay
            cursor.getShort(offset + 30) != 0, // hot
            cursor.getShort(offset + 31) != 0, // reward
            cursor.getShort(offset + 32) != 0, // vipFree
            cursor.getShort(offset + 33) != 0, // buyNew
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // icon
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // selectIcon
            cursor.getInt(offset + 36), // singleNum
            cursor.isNull(offset + 37) ? null : attributeTagsConverter.convertToEntityProperty(cursor.getString(offset + 37)), // attributeTags
            cursor.isNull(offset + 38) ? null : functionTagsConverter.convertToEntityProperty(cursor.getString(offset + 38)), // functionTags
            cursor.getShort(offset + 39) != 0, // canPlay
            cursor.getShort(offset + 40) != 0, // bought
            cursor.getInt(offset + 41), // canBuy
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42) // describe
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AlbumList511Bean entity, int offset) {
        // Refills an existing bean in place through its setters instead of constructing a new one,
        // using the same offsets as the constructor-based readEntity. Every field is overwritten,
        // the key included, so nothing from the bean's earlier state survives.
        entity.setAlbumUnique(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreated(cursor.getLong(offset + 1));
        entity.setUpdated(cursor.getLong(offset + 2));
        entity.setAlbumType(cursor.getInt(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNameZh(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNameEn(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNameKor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIntroduction(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIntroductionZh(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIntroductionEn(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIntroductionKor(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCover(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHotCover(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSource(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setXmlyId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAlbumStrType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRank(cursor.getInt(offset + 18));
        // Any nonzero stored value reads as true, so a NEED_PAY column holding 2 still yields
        // needPay true.
        entity.setNeedPay(cursor.getShort(offset + 19) != 0);
        entity.setSales(cursor.getShort(offset + 20) != 0);
        entity.setPrice(cursor.getInt(offset + 21));
        entity.setPlayNum(cursor.getInt(offset + 22));
        entity.setEnableShare(cursor.getShort(offset + 23) != 0);
        entity.setAnchor(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setAnchorName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setAnchorAvatar(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setBuy(cursor.getShort(offset + 27) != 0);
        entity.setFavorite(cursor.getShort(offset + 28) != 0);
        entity.setVipNeedPay(cursor.getShort(offset + 29) != 0);
        entity.setHot(cursor.getShort(offset + 30) != 0);
        entity.setReward(cursor.getShort(offset + 31) != 0);
        entity.setVipFree(cursor.getShort(offset + 32) != 0);
        entity.setBuyNew(cursor.getShort(offset + 33) != 0);
        entity.setIcon(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setSelectIcon(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setSingleNum(cursor.getInt(offset + 36));
        // A NULL column becomes a null list; otherwise the stored text is converted back by the
        // same converter instance that bindValues used to write it.
        entity.setAttributeTags(cursor.isNull(offset + 37) ? null : attributeTagsConverter.convertToEntityProperty(cursor.getString(offset + 37)));
        entity.setFunctionTags(cursor.isNull(offset + 38) ? null : functionTagsConverter.convertToEntityProperty(cursor.getString(offset + 38)));
        entity.setCanPlay(cursor.getShort(offset + 39) != 0);
        entity.setBought(cursor.getShort(offset + 40) != 0);
        entity.setCanBuy(cursor.getInt(offset + 41));
        // This is the last column, at offset + 42, which matches the 43 parameters bound in
        // bindValues.
        entity.setDescribe(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AlbumList511Bean entity, long rowId) {
        // The key is the bean's own albumUnique string, not a generated id. The rowId that SQLite
        // assigns on insert is therefore ignored, and the existing key is returned unchanged.
        return entity.getAlbumUnique();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AlbumList511Bean entity) {
        // A null entity yields a null key here instead of a dereference.
        if(entity != null) {
            return entity.getAlbumUnique();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AlbumList511Bean entity) {
        // Returns true only when albumUnique is set; a bean whose key is null counts as having no
        // key.
        return entity.getAlbumUnique() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns a constant true, reporting to AbstractDao that this entity type is updateable,
        // which fits the setters that the in-place readEntity relies on.
        return true;
    }
    
}
