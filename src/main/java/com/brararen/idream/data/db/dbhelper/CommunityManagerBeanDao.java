/*
 * Maps CommunityManagerBean objects to rows of the COMMUNITY_MANAGER_BEAN SQLite table through
 * greenDAO's AbstractDao, keyed by a nullable Long id. Each entry in the nested Properties class
 * has an ordinal, and that ordinal fixes the field's position everywhere: createTable declares the
 * columns in ordinal order, both bindValues methods bind field N at statement parameter N+1, and
 * both readEntity methods read field N at cursor position offset+N. The map field and the list
 * field pass through the two converter fields, turned into text on write and back into objects on
 * read. After an insert, updateKeyAfterInsert copies the generated row id back into the entity.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.ListConverter;
import com.brararen.idream.data.db.MapConverter;
import com.brararen.idream.data.db.model.CommunityManagerBean;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * The generic arguments set the entity type to CommunityManagerBean and the key type to Long,
 * which is why readKey, getKey and updateKeyAfterInsert all deal in Long ids.
 */
public class CommunityManagerBeanDao extends AbstractDao<CommunityManagerBean, Long>{
    /**
     * The same table name is written out as a literal inside createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "COMMUNITY_MANAGER_BEAN";

    /**
     * Properties of entity CommunityManagerBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * Id is the only entry with the flag set to true, and its column is named _id rather than
         * after the field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column name UNIQUE is an SQL keyword, but the schema always quotes column names, so
         * SQLite accepts it as an identifier.
         */
        public final static Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        /**
         * Properties with primitive Java types such as int, long and boolean map to INTEGER NOT
         * NULL columns, are bound on every write and are read without a null check.
         */
        public final static Property Total = new Property(2, int.class, "total", false, "TOTAL");
        public final static Property OperationUserId = new Property(3, String.class, "operationUserId", false, "OPERATION_USER_ID");
        public final static Property DreamTalkUnique = new Property(4, String.class, "dreamTalkUnique", false, "DREAM_TALK_UNIQUE");
        public final static Property DreamTalkUserId = new Property(5, String.class, "dreamTalkUserId", false, "DREAM_TALK_USER_ID");
        public final static Property DreamTalkUserName = new Property(6, String.class, "dreamTalkUserName", false, "DREAM_TALK_USER_NAME");
        public final static Property DreamTalkUserAvatar = new Property(7, String.class, "dreamTalkUserAvatar", false, "DREAM_TALK_USER_AVATAR");
        public final static Property DreamTalkUserGender = new Property(8, String.class, "dreamTalkUserGender", false, "DREAM_TALK_USER_GENDER");
        public final static Property DreamTalkImageBgUrl = new Property(9, String.class, "dreamTalkImageBgUrl", false, "DREAM_TALK_IMAGE_BG_URL");
        public final static Property ImageWidth = new Property(10, int.class, "imageWidth", false, "IMAGE_WIDTH");
        public final static Property ImageLength = new Property(11, int.class, "imageLength", false, "IMAGE_LENGTH");
        public final static Property DreamTalkAudioUrl = new Property(12, String.class, "dreamTalkAudioUrl", false, "DREAM_TALK_AUDIO_URL");
        public final static Property DreamTalkAudioDuration = new Property(13, String.class, "dreamTalkAudioDuration", false, "DREAM_TALK_AUDIO_DURATION");
        public final static Property DreamTalkUpNums = new Property(14, long.class, "dreamTalkUpNums", false, "DREAM_TALK_UP_NUMS");
        public final static Property DreamTalkCommentNums = new Property(15, long.class, "dreamTalkCommentNums", false, "DREAM_TALK_COMMENT_NUMS");
        public final static Property DreamTalkContent = new Property(16, String.class, "dreamTalkContent", false, "DREAM_TALK_CONTENT");
        public final static Property DreamTalkCreatedTime = new Property(17, String.class, "dreamTalkCreatedTime", false, "DREAM_TALK_CREATED_TIME");
        public final static Property DreamTalkOriginalCreatedTime = new Property(18, long.class, "dreamTalkOriginalCreatedTime", false, "DREAM_TALK_ORIGINAL_CREATED_TIME");
        public final static Property DreamTalkRegion = new Property(19, String.class, "dreamTalkRegion", false, "DREAM_TALK_REGION");
        /**
         * Boolean properties are stored as INTEGER columns holding 1 or 0 and are turned back into
         * booleans when rows are read.
         */
        public final static Property IsUp = new Property(20, boolean.class, "isUp", false, "IS_UP");
        public final static Property Status = new Property(21, String.class, "status", false, "STATUS");
        /**
         * The property type is String because the column holds the text that notifyUsersConverter
         * produces, while the entity itself holds a HashMap of String to String.
         */
        public final static Property NotifyUsers = new Property(22, String.class, "notifyUsers", false, "NOTIFY_USERS");
        /**
         * As with NotifyUsers, the column holds text, and upPeopleHeaderUrlsConverter turns it
         * into the entity's List of String and back.
         */
        public final static Property UpPeopleHeaderUrls = new Property(23, String.class, "upPeopleHeaderUrls", false, "UP_PEOPLE_HEADER_URLS");
        public final static Property IsSelected = new Property(24, boolean.class, "isSelected", false, "IS_SELECTED");
        public final static Property IsPlaying = new Property(25, boolean.class, "isPlaying", false, "IS_PLAYING");
        public final static Property IsEnd = new Property(26, boolean.class, "isEnd", false, "IS_END");
        public final static Property IsListened = new Property(27, boolean.class, "isListened", false, "IS_LISTENED");
        public final static Property IsPrivacy = new Property(28, boolean.class, "isPrivacy", false, "IS_PRIVACY");
        public final static Property IsSetUpHeaderUrls = new Property(29, boolean.class, "isSetUpHeaderUrls", false, "IS_SET_UP_HEADER_URLS");
        public final static Property IsReport = new Property(30, boolean.class, "isReport", false, "IS_REPORT");
        /**
         * Unlike the other Is-prefixed properties, IsFollowed has type String, so it lands in a
         * nullable TEXT column and is bound and read as a string rather than as 1 or 0.
         */
        public final static Property IsFollowed = new Property(31, String.class, "isFollowed", false, "IS_FOLLOWED");
        public final static Property IsFavorite = new Property(32, boolean.class, "isFavorite", false, "IS_FAVORITE");
        public final static Property DreamTalkCreatedYear = new Property(33, String.class, "dreamTalkCreatedYear", false, "DREAM_TALK_CREATED_YEAR");
        public final static Property Type = new Property(34, String.class, "type", false, "TYPE");
        public final static Property IsRecommend = new Property(35, boolean.class, "isRecommend", false, "IS_RECOMMEND");
        /**
         * This int property has its own INTEGER NOT NULL column, separate from the TEXT column of
         * DreamTalkImageBgUrl at ordinal 9.
         */
        public final static Property DreamTalkImageBgUrlTest = new Property(36, int.class, "dreamTalkImageBgUrlTest", false, "DREAM_TALK_IMAGE_BG_URL_TEST");
        public final static Property SaveType = new Property(37, String.class, "saveType", false, "SAVE_TYPE");
        public final static Property FollowUnique = new Property(38, String.class, "followUnique", false, "FOLLOW_UNIQUE");
        /**
         * JoinType is the last ordinal, 39. A new property would take ordinal 40, a new column at
         * the end of createTable, bind index 41 in both bindValues methods and cursor position
         * offset+40 in both readEntity methods; all five places must change together.
         */
        public final static Property JoinType = new Property(39, String.class, "joinType", false, "JOIN_TYPE");
    }

    /**
     * One converter instance per DAO serves both directions: the bindValues methods call
     * convertToDatabaseValue and the readEntity methods call convertToEntityProperty.
     */
    private final MapConverter notifyUsersConverter = new MapConverter();
    /**
     * Used the same way as notifyUsersConverter, but for the upPeopleHeaderUrls list.
     */
    private final ListConverter upPeopleHeaderUrlsConverter = new ListConverter();

    /**
     * Hands the configuration straight to AbstractDao; this constructor takes no DaoSession.
     */
    public CommunityManagerBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Same as the single-argument constructor, but also gives AbstractDao the DaoSession this DAO
     * belongs to.
     */
    public CommunityManagerBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false the prefix is empty, so running this against a database that
        // already has the table makes SQLite raise an error instead of doing nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The trailing comments give each column's Property ordinal. _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so a row inserted with a NULL id gets a generated key, and AUTOINCREMENT
        // stops SQLite from reusing the ids of deleted rows. Primitive-typed properties become
        // INTEGER NOT NULL, and reference-typed ones become nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMUNITY_MANAGER_BEAN\" (" + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," // 0: id
                + "\"UNIQUE\" TEXT," // 1: unique
                + "\"TOTAL\" INTEGER NOT NULL ," // 2: total
                + "\"OPERATION_USER_ID\" TEXT," // 3: operationUserId
                + "\"DREAM_TALK_UNIQUE\" TEXT," // 4: dreamTalkUnique
                + "\"DREAM_TALK_USER_ID\" TEXT," // 5: dreamTalkUserId
                + "\"DREAM_TALK_USER_NAME\" TEXT," // 6: dreamTalkUserName
                + "\"DREAM_TALK_USER_AVATAR\" TEXT," // 7: dreamTalkUserAvatar
                + "\"DREAM_TALK_USER_GENDER\" TEXT," // 8: dreamTalkUserGender
                + "\"DREAM_TALK_IMAGE_BG_URL\" TEXT," // 9: dreamTalkImageBgUrl
                + "\"IMAGE_WIDTH\" INTEGER NOT NULL ," // 10: imageWidth
                + "\"IMAGE_LENGTH\" INTEGER NOT NULL ," // 11: imageLength
                + "\"DREAM_TALK_AUDIO_URL\" TEXT," // 12: dreamTalkAudioUrl
                + "\"DREAM_TALK_AUDIO_DURATION\" TEXT," // 13: dreamTalkAudioDuration
                + "\"DREAM_TALK_UP_NUMS\" INTEGER NOT NULL ," // 14: dreamTalkUpNums
                + "\"DREAM_TALK_COMMENT_NUMS\" INTEGER NOT NULL ," // 15: dreamTalkCommentNums
                + "\"DREAM_TALK_CONTENT\" TEXT," // 16: dreamTalkContent
                + "\"DREAM_TALK_CREATED_TIME\" TEXT," // 17: dreamTalkCreatedTime
                + "\"DREAM_TALK_ORIGINAL_CREATED_TIME\" INTEGER NOT NULL ," // 18: dreamTalkOriginalCreatedTime
                + "\"DREAM_TALK_REGION\" TEXT," // 19: dreamTalkRegion
                + "\"IS_UP\" INTEGER NOT NULL ," // 20: isUp
                + "\"STATUS\" TEXT," // 21: status
                + "\"NOTIFY_USERS\" TEXT," // 22: notifyUsers
                + "\"UP_PEOPLE_HEADER_URLS\" TEXT," // 23: upPeopleHeaderUrls
                + "\"IS_SELECTED\" INTEGER NOT NULL ," // 24: isSelected
                + "\"IS_PLAYING\" INTEGER NOT NULL ," // 25: isPlaying
                + "\"IS_END\" INTEGER NOT NULL ," // 26: isEnd
                + "\"IS_LISTENED\" INTEGER NOT NULL ," // 27: isListened
                + "\"IS_PRIVACY\" INTEGER NOT NULL ," // 28: isPrivacy
                + "\"IS_SET_UP_HEADER_URLS\" INTEGER NOT NULL ," // 29: isSetUpHeaderUrls
                + "\"IS_REPORT\" INTEGER NOT NULL ," // 30: isReport
                + "\"IS_FOLLOWED\" TEXT," // 31: isFollowed
                + "\"IS_FAVORITE\" INTEGER NOT NULL ," // 32: isFavorite
                + "\"DREAM_TALK_CREATED_YEAR\" TEXT," // 33: dreamTalkCreatedYear
                + "\"TYPE\" TEXT," // 34: type
                + "\"IS_RECOMMEND\" INTEGER NOT NULL ," // 35: isRecommend
                + "\"DREAM_TALK_IMAGE_BG_URL_TEST\" INTEGER NOT NULL ," // 36: dreamTalkImageBgUrlTest
                + "\"SAVE_TYPE\" TEXT," // 37: saveType
                + "\"FOLLOW_UNIQUE\" TEXT," // 38: followUnique
                + "\"JOIN_TYPE\" TEXT);"); // 39: joinType
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMUNITY_MANAGER_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds every field of the entity into a greenDAO insert or update statement. Parameters are
     * 1-based, so Property ordinal N goes to index N+1; for example total, ordinal 2, is bound at
     * index 3, and joinType, ordinal 39, at index 40.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CommunityManagerBean entity) {
        // The statement can be reused for many entities, and null fields below are skipped rather
        // than bound. Clearing first resets every index to NULL, so a skipped field is stored as
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound and so stays NULL, which lets the AUTOINCREMENT key column
        // generate the id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }
        // Primitive values are bound on every call, which keeps the NOT NULL columns filled.
        stmt.bindLong(3, entity.getTotal());
 
        String operationUserId = entity.getOperationUserId();
        if (operationUserId != null) {
            stmt.bindString(4, operationUserId);
        }
 
        String dreamTalkUnique = entity.getDreamTalkUnique();
        if (dreamTalkUnique != null) {
            stmt.bindString(5, dreamTalkUnique);
        }
 
        String dreamTalkUserId = entity.getDreamTalkUserId();
        if (dreamTalkUserId != null) {
            stmt.bindString(6, dreamTalkUserId);
        }
 
        String dreamTalkUserName = entity.getDreamTalkUserName();
        if (dreamTalkUserName != null) {
            stmt.bindString(7, dreamTalkUserName);
        }
 
        String dreamTalkUserAvatar = entity.getDreamTalkUserAvatar();
        if (dreamTalkUserAvatar != null) {
            stmt.bindString(8, dreamTalkUserAvatar);
        }
 
        String dreamTalkUserGender = entity.getDreamTalkUserGender();
        if (dreamTalkUserGender != null) {
            stmt.bindString(9, dreamTalkUserGender);
        }
 
        String dreamTalkImageBgUrl = entity.getDreamTalkImageBgUrl();
        if (dreamTalkImageBgUrl != null) {
            stmt.bindString(10, dreamTalkImageBgUrl);
        }
        // Width and height-like ints are widened to long for bindLong; no range check is needed
        // because any int fits.
        stmt.bindLong(11, entity.getImageWidth());
        stmt.bindLong(12, entity.getImageLength());
 
        String dreamTalkAudioUrl = entity.getDreamTalkAudioUrl();
        if (dreamTalkAudioUrl != null) {
            stmt.bindString(13, dreamTalkAudioUrl);
        }
 
        String dreamTalkAudioDuration = entity.getDreamTalkAudioDuration();
        if (dreamTalkAudioDuration != null) {
            stmt.bindString(14, dreamTalkAudioDuration);
        }
        stmt.bindLong(15, entity.getDreamTalkUpNums());
        stmt.bindLong(16, entity.getDreamTalkCommentNums());
 
        String dreamTalkContent = entity.getDreamTalkContent();
        if (dreamTalkContent != null) {
            stmt.bindString(17, dreamTalkContent);
        }
 
        String dreamTalkCreatedTime = entity.getDreamTalkCreatedTime();
        if (dreamTalkCreatedTime != null) {
            stmt.bindString(18, dreamTalkCreatedTime);
        }
        stmt.bindLong(19, entity.getDreamTalkOriginalCreatedTime());
 
        String dreamTalkRegion = entity.getDreamTalkRegion();
        if (dreamTalkRegion != null) {
            stmt.bindString(20, dreamTalkRegion);
        }
        // Booleans are encoded as 1L for true and 0L for false.
        stmt.bindLong(21, entity.getIsUp() ? 1L: 0L);
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(22, status);
        }
 
        // A null map is skipped and stored as NULL. A non-null map, even an empty one, goes
        // through the converter and is stored as whatever text it returns.
        HashMap<String, String> notifyUsers = entity.getNotifyUsers();
        if (notifyUsers != null) {
            stmt.bindString(23, notifyUsersConverter.convertToDatabaseValue(notifyUsers));
        }
 
        // The list follows the same rule as the map: null becomes a NULL column, and anything
        // else, including an empty list, is converted to text.
        List<String> upPeopleHeaderUrls = entity.getUpPeopleHeaderUrls();
        if (upPeopleHeaderUrls != null) {
            stmt.bindString(24, upPeopleHeaderUrlsConverter.convertToDatabaseValue(upPeopleHeaderUrls));
        }
        stmt.bindLong(25, entity.getIsSelected() ? 1L: 0L);
        stmt.bindLong(26, entity.getIsPlaying() ? 1L: 0L);
        stmt.bindLong(27, entity.getIsEnd() ? 1L: 0L);
        stmt.bindLong(28, entity.getIsListened() ? 1L: 0L);
        stmt.bindLong(29, entity.getIsPrivacy() ? 1L: 0L);
        stmt.bindLong(30, entity.getIsSetUpHeaderUrls() ? 1L: 0L);
        stmt.bindLong(31, entity.getIsReport() ? 1L: 0L);
 
        // isFollowed is a String, so it gets the null check of the text columns instead of the
        // 1L/0L encoding used by the boolean properties around it.
        String isFollowed = entity.getIsFollowed();
        if (isFollowed != null) {
            stmt.bindString(32, isFollowed);
        }
        stmt.bindLong(33, entity.getIsFavorite() ? 1L: 0L);
 
        String dreamTalkCreatedYear = entity.getDreamTalkCreatedYear();
        if (dreamTalkCreatedYear != null) {
            stmt.bindString(34, dreamTalkCreatedYear);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(35, type);
        }
        stmt.bindLong(36, entity.getIsRecommend() ? 1L: 0L);
        // This int getter is bound on every call like the other primitives, at index 37 for
        // ordinal 36.
        stmt.bindLong(37, entity.getDreamTalkImageBgUrlTest());
 
        String saveType = entity.getSaveType();
        if (saveType != null) {
            stmt.bindString(38, saveType);
        }
 
        String followUnique = entity.getFollowUnique();
        if (followUnique != null) {
            stmt.bindString(39, followUnique);
        }
 
        // joinType is the last parameter, index 40, which matches the 40 columns created by
        // createTable.
        String joinType = entity.getJoinType();
        if (joinType != null) {
            stmt.bindString(40, joinType);
        }
    }

    /**
     * Performs the same bindings as the DatabaseStatement overload, but on a raw Android
     * SQLiteStatement. The two overloads must stay identical in index order, null handling and
     * boolean encoding, or rows written through one path would read back differently from the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommunityManagerBean entity) {
        // As in the other overload, clearing first makes every skipped nullable field NULL rather
        // than the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound so the database assigns one on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }
        stmt.bindLong(3, entity.getTotal());
 
        String operationUserId = entity.getOperationUserId();
        if (operationUserId != null) {
            stmt.bindString(4, operationUserId);
        }
 
        String dreamTalkUnique = entity.getDreamTalkUnique();
        if (dreamTalkUnique != null) {
            stmt.bindString(5, dreamTalkUnique);
        }
 
        String dreamTalkUserId = entity.getDreamTalkUserId();
        if (dreamTalkUserId != null) {
            stmt.bindString(6, dreamTalkUserId);
        }
 
        String dreamTalkUserName = entity.getDreamTalkUserName();
        if (dreamTalkUserName != null) {
            stmt.bindString(7, dreamTalkUserName);
        }
 
        String dreamTalkUserAvatar = entity.getDreamTalkUserAvatar();
        if (dreamTalkUserAvatar != null) {
            stmt.bindString(8, dreamTalkUserAvatar);
        }
 
        String dreamTalkUserGender = entity.getDreamTalkUserGender();
        if (dreamTalkUserGender != null) {
            stmt.bindString(9, dreamTalkUserGender);
        }
 
        String dreamTalkImageBgUrl = entity.getDreamTalkImageBgUrl();
        if (dreamTalkImageBgUrl != null) {
            stmt.bindString(10, dreamTalkImageBgUrl);
        }
        stmt.bindLong(11, entity.getImageWidth());
        stmt.bindLong(12, entity.getImageLength());
 
        String dreamTalkAudioUrl = entity.getDreamTalkAudioUrl();
        if (dreamTalkAudioUrl != null) {
            stmt.bindString(13, dreamTalkAudioUrl);
        }
 
        String dreamTalkAudioDuration = entity.getDreamTalkAudioDuration();
        if (dreamTalkAudioDuration != null) {
            stmt.bindString(14, dreamTalkAudioDuration);
        }
        stmt.bindLong(15, entity.getDreamTalkUpNums());
        stmt.bindLong(16, entity.getDreamTalkCommentNums());
 
        String dreamTalkContent = entity.getDreamTalkContent();
        if (dreamTalkContent != null) {
            stmt.bindString(17, dreamTalkContent);
        }
 
        String dreamTalkCreatedTime = entity.getDreamTalkCreatedTime();
        if (dreamTalkCreatedTime != null) {
            stmt.bindString(18, dreamTalkCreatedTime);
        }
        stmt.bindLong(19, entity.getDreamTalkOriginalCreatedTime());
 
        String dreamTalkRegion = entity.getDreamTalkRegion();
        if (dreamTalkRegion != null) {
            stmt.bindString(20, dreamTalkRegion);
        }
        // Same 1L/0L boolean encoding as the DatabaseStatement overload.
        stmt.bindLong(21, entity.getIsUp() ? 1L: 0L);
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(22, status);
        }
 
        // Same converter and the same null rule as the other overload, so both write paths store
        // identical text for a given map.
        HashMap<String, String> notifyUsers = entity.getNotifyUsers();
        if (notifyUsers != null) {
            stmt.bindString(23, notifyUsersConverter.convertToDatabaseValue(notifyUsers));
        }
 
        // Same list conversion and null handling as the DatabaseStatement overload.
        List<String> upPeopleHeaderUrls = entity.getUpPeopleHeaderUrls();
        if (upPeopleHeaderUrls != null) {
            stmt.bindString(24, upPeopleHeaderUrlsConverter.convertToDatabaseValue(upPeopleHeaderUrls));
        }
        stmt.bindLong(25, entity.getIsSelected() ? 1L: 0L);
        stmt.bindLong(26, entity.getIsPlaying() ? 1L: 0L);
        stmt.bindLong(27, entity.getIsEnd() ? 1L: 0L);
        stmt.bindLong(28, entity.getIsListened() ? 1L: 0L);
        stmt.bindLong(29, entity.getIsPrivacy() ? 1L: 0L);
        stmt.bindLong(30, entity.getIsSetUpHeaderUrls() ? 1L: 0L);
        stmt.bindLong(31, entity.getIsReport() ? 1L: 0L);
 
        String isFollowed = entity.getIsFollowed();
        if (isFollowed != null) {
            stmt.bindString(32, isFollowed);
        }
        stmt.bindLong(33, entity.getIsFavorite() ? 1L: 0L);
 
        String dreamTalkCreatedYear = entity.getDreamTalkCreatedYear();
        if (dreamTalkCreatedYear != null) {
            stmt.bindString(34, dreamTalkCreatedYear);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(35, type);
        }
        stmt.bindLong(36, entity.getIsRecommend() ? 1L: 0L);
        stmt.bindLong(37, entity.getDreamTalkImageBgUrlTest());
 
        String saveType = entity.getSaveType();
        if (saveType != null) {
            stmt.bindString(38, saveType);
        }
 
        String followUnique = entity.getFollowUnique();
        if (followUnique != null) {
            stmt.bindString(39, followUnique);
        }
 
        // joinType is bound at index 40, which is also the last index in the other overload.
        String joinType = entity.getJoinType();
        if (joinType != null) {
            stmt.bindString(40, joinType);
        }
    }

    /**
     * The key is the first of this entity's columns. offset is where those columns begin in the
     * cursor, so the same code works when other columns come before them in the result. A NULL _id
     * gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the 40 columns that start at offset. The argument order is also the
     * constructor's parameter order and follows the Property ordinals, so reordering either one
     * shifts values into the wrong fields.
     */
    @Override
    public CommunityManagerBean readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first so that NULL becomes a Java null. Columns
        // declared NOT NULL are read directly, and booleans use getShort != 0, so 1 reads as true,
        // 0 as false, and any other nonzero value also as true. The converters only run on
        // non-NULL text.
        CommunityManagerBean entity = new CommunityManagerBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),// id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),// unique
                cursor.getInt(offset + 2),// total
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),// operationUserId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),// dreamTalkUnique
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),// dreamTalkUserId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),// dreamTalkUserName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),// dreamTalkUserAvatar
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),// dreamTalkUserGender
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),// dreamTalkImageBgUrl
                cursor.getInt(offset + 10),// imageWidth
                cursor.getInt(offset + 11),// imageLength
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),// dreamTalkAudioUrl
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),// dreamTalkAudioDuration
                cursor.getLong(offset + 14),// dreamTalkUpNums
                cursor.getLong(offset + 15),// dreamTalkCommentNums
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),// dreamTalkContent
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),// dreamTalkCreatedTime
                cursor.getLong(offset + 18),// dreamTalkOriginalCreatedTime
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),// dreamTalkRegion
                cursor.getShort(offset + 20) != 0,// isUp
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),// status
                cursor.isNull(offset + 22) ? null : notifyUsersConverter.convertToEntityProperty(cursor.getString(offset + 22)),// notifyUsers
                cursor.isNull(offset + 23) ? null : upPeopleHeaderUrlsConverter.convertToEntityProperty(cursor.getString(offset + 23)),// upPeopleHeaderUrls
                cursor.getShort(offset + 24) != 0,// isSelected
                cursor.getShort(offset + 25) != 0,// isPlaying
                cursor.getShort(offset + 26) != 0,// isEnd
                cursor.getShort(offset + 27) != 0,// isListened
                cursor.getShort(offset + 28) != 0,// isPrivacy
                cursor.getShort(offset + 29) != 0,// isSetUpHeaderUrls
                cursor.getShort(offset + 30) != 0,// isReport
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31),// isFollowed
                cursor.getShort(offset + 32) != 0,// isFavorite
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33),// dreamTalkCreatedYear
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34),// type
                cursor.getShort(offset + 35) != 0,// isRecommend
                cursor.getInt(offset + 36),// dreamTalkImageBgUrlTest
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37),// saveType
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38),// followUnique
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39)// joinType
        );
        // The fully built entity is returned as is; its id is whatever the _id column held.
        return entity;
    }
 
    /**
     * Overwrites every field of an existing instance, id included, from the row at offset, for
     * example to refresh an entity already held in memory. A NULL column sets the field to null,
     * so no earlier in-memory value survives.
     */
    @Override
    public void readEntity(Cursor cursor, CommunityManagerBean entity, int offset) {
        // The id is replaced too, so after this call the instance carries the key of the row it
        // was read from.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTotal(cursor.getInt(offset + 2));
        entity.setOperationUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDreamTalkUnique(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDreamTalkUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDreamTalkUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDreamTalkUserAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDreamTalkUserGender(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDreamTalkImageBgUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImageWidth(cursor.getInt(offset + 10));
        entity.setImageLength(cursor.getInt(offset + 11));
        entity.setDreamTalkAudioUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDreamTalkAudioDuration(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDreamTalkUpNums(cursor.getLong(offset + 14));
        entity.setDreamTalkCommentNums(cursor.getLong(offset + 15));
        entity.setDreamTalkContent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDreamTalkCreatedTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDreamTalkOriginalCreatedTime(cursor.getLong(offset + 18));
        entity.setDreamTalkRegion(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // Same decoding as in the constructor-based readEntity: any nonzero stored value gives
        // true.
        entity.setIsUp(cursor.getShort(offset + 20) != 0);
        entity.setStatus(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // The converters are only called for non-NULL text; a NULL column sets the map or list to
        // null instead of to an empty collection.
        entity.setNotifyUsers(cursor.isNull(offset + 22) ? null : notifyUsersConverter.convertToEntityProperty(cursor.getString(offset + 22)));
        entity.setUpPeopleHeaderUrls(cursor.isNull(offset + 23) ? null : upPeopleHeaderUrlsConverter.convertToEntityProperty(cursor.getString(offset + 23)));
        entity.setIsSelected(cursor.getShort(offset + 24) != 0);
        entity.setIsPlaying(cursor.getShort(offset + 25) != 0);
        entity.setIsEnd(cursor.getShort(offset + 26) != 0);
        entity.setIsListened(cursor.getShort(offset + 27) != 0);
        entity.setIsPrivacy(cursor.getShort(offset + 28) != 0);
        entity.setIsSetUpHeaderUrls(cursor.getShort(offset + 29) != 0);
        entity.setIsReport(cursor.getShort(offset + 30) != 0);
        // isFollowed is read as a nullable string, matching how both bindValues methods write it.
        entity.setIsFollowed(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setIsFavorite(cursor.getShort(offset + 32) != 0);
        entity.setDreamTalkCreatedYear(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setType(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setIsRecommend(cursor.getShort(offset + 35) != 0);
        // This int column is NOT NULL in the schema, so it is read directly without an isNull
        // check.
        entity.setDreamTalkImageBgUrlTest(cursor.getInt(offset + 36));
        entity.setSaveType(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setFollowUnique(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // Position offset+39 is the last column, the same one that bindValues writes at parameter
        // 40.
        entity.setJoinType(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
    }

    /**
     * rowId is the id that SQLite gave the inserted row. It is stored on the entity and also
     * returned as its key. For example, inserting an entity whose id is null and getting rowId 12
     * leaves getId() returning 12, and hasKey then returns true.
     */
    @Override
    protected final Long updateKeyAfterInsert(CommunityManagerBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(CommunityManagerBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this dereferences the entity without a check, so the caller must pass a
     * non-null entity. It returns true once an id exists, whether the caller set it or
     * updateKeyAfterInsert filled it in after an insert.
     */
    @Override
    public boolean hasKey(CommunityManagerBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao's update operations run for this entity type, and they use
     * the bindValues methods above to write the changed rows.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
