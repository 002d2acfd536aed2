/*
 * Maps AdImage5 entities to rows of the AD_IMAGE5 SQLite table for greenDAO's AbstractDao, which
 * calls these hooks when it inserts, updates, loads and refreshes rows. createTable and dropTable
 * set up or remove the table. bindValues writes an entity's 31 fields into a prepared statement's
 * parameters, and the readEntity methods rebuild an entity from a cursor row. Column order is
 * shared by every part: the Property ordinals, the CREATE TABLE column list, the 1-based statement
 * parameters and the 0-based cursor offsets must all stay aligned. The key is the nullable Long id
 * held in "_id", which is filled from the SQLite row id after an insert.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.AdImage5;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "AD_IMAGE5". */
public class AdImage5Dao extends AbstractDao<AdImage5, Long> {

    /**
     * Holds the same table name that createTable and dropTable write into their SQL.
     */
    public static final String TABLENAME = "AD_IMAGE5";

    /**
     * Properties of entity AdImage5.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal used as the cursor offset in readEntity (one less than
         * the bind index in bindValues), the Java type, the entity field name, whether it is the
         * primary key, and the column name; only Id is marked as key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property JdUrl = new Property(3, String.class, "jdUrl", false, "JD_URL");
        public final static Property VideoUrlS = new Property(4, String.class, "videoUrlS", false, "VIDEO_URL_S");
        public final static Property VideoUrlB = new Property(5, String.class, "videoUrlB", false, "VIDEO_URL_B");
        public final static Property AndroidImg = new Property(6, String.class, "androidImg", false, "ANDROID_IMG");
        /**
         * Primitive-typed properties such as this long map to NOT NULL columns, while object types
         * (Long, String) map to nullable columns.
         */
        public final static Property Start = new Property(7, long.class, "start", false, "START");
        public final static Property End = new Property(8, long.class, "end", false, "END");
        public final static Property Status = new Property(9, String.class, "status", false, "STATUS");
        public final static Property Created = new Property(10, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(11, long.class, "updated", false, "UPDATED");
        public final static Property Device = new Property(12, String.class, "device", false, "DEVICE");
        public final static Property LinkType = new Property(13, String.class, "linkType", false, "LINK_TYPE");
        /**
         * Boolean properties are stored as INTEGER 0 or 1; bindValues and readEntity do the
         * conversion.
         */
        public final static Property Share = new Property(14, boolean.class, "share", false, "SHARE");
        public final static Property ShareTitle = new Property(15, String.class, "shareTitle", false, "SHARE_TITLE");
        public final static Property ShareContent = new Property(16, String.class, "shareContent", false, "SHARE_CONTENT");
        public final static Property MaterialType = new Property(17, String.class, "materialType", false, "MATERIAL_TYPE");
        public final static Property Render = new Property(18, int.class, "render", false, "RENDER");
        public final static Property Iphone8Img = new Property(19, String.class, "iphone8Img", false, "IPHONE8_IMG");
        public final static Property IphoneXsImg = new Property(20, String.class, "iphoneXsImg", false, "IPHONE_XS_IMG");
        public final static Property IpadImg = new Property(21, String.class, "ipadImg", false, "IPAD_IMG");
        public final static Property Unique = new Property(22, String.class, "unique", false, "UNIQUE");
        public final static Property LastShowTime = new Property(23, long.class, "lastShowTime", false, "LAST_SHOW_TIME");
        public final static Property ChannelType = new Property(24, String.class, "channelType", false, "CHANNEL_TYPE");
        public final static Property ChannelTypeBak = new Property(25, String.class, "channelTypeBak", false, "CHANNEL_TYPE_BAK");
        public final static Property Show = new Property(26, boolean.class, "show", false, "SHOW");
        public final static Property Cached = new Property(27, boolean.class, "cached", false, "CACHED");
        public final static Property AndroidAppId = new Property(28, String.class, "androidAppId", false, "ANDROID_APP_ID");
        public final static Property Event = new Property(29, String.class, "event", false, "EVENT");
        public final static Property UserTag = new Property(30, String.class, "userTag", false, "USER_TAG");
    }


    /**
     * Builds the DAO from a DaoConfig without a session.
     */
    public AdImage5Dao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument form but also hands the DaoSession to AbstractDao.
     */
    public AdImage5Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table leaves it
        // as is instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is double-quoted because names such as END and UNIQUE are SQL keywords.
        // A column added here needs a matching Property, bind index and cursor offset in the same
        // position. "_id" INTEGER PRIMARY KEY makes that column an alias of SQLite's row id, so an
        // insert with no bound id gets one assigned, and updateKeyAfterInsert copies it back.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_IMAGE5\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"URL\" TEXT," + // 2: url
                "\"JD_URL\" TEXT," + // 3: jdUrl
                "\"VIDEO_URL_S\" TEXT," + // 4: videoUrlS
                "\"VIDEO_URL_B\" TEXT," + // 5: videoUrlB
                "\"ANDROID_IMG\" TEXT," + // 6: androidImg
                "\"START\" INTEGER NOT NULL ," + // 7: start
                "\"END\" INTEGER NOT NULL ," + // 8: end
                "\"STATUS\" TEXT," + // 9: status
                "\"CREATED\" INTEGER NOT NULL ," + // 10: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 11: updated
                "\"DEVICE\" TEXT," + // 12: device
                "\"LINK_TYPE\" TEXT," + // 13: linkType
                "\"SHARE\" INTEGER NOT NULL ," + // 14: share
                "\"SHARE_TITLE\" TEXT," + // 15: shareTitle
                "\"SHARE_CONTENT\" TEXT," + // 16: shareContent
                "\"MATERIAL_TYPE\" TEXT," + // 17: materialType
                "\"RENDER\" INTEGER NOT NULL ," + // 18: render
                "\"IPHONE8_IMG\" TEXT," + // 19: iphone8Img
                "\"IPHONE_XS_IMG\" TEXT," + // 20: iphoneXsImg
                "\"IPAD_IMG\" TEXT," + // 21: ipadImg
                "\"UNIQUE\" TEXT," + // 22: unique
                "\"LAST_SHOW_TIME\" INTEGER NOT NULL ," + // 23: lastShowTime
                "\"CHANNEL_TYPE\" TEXT," + // 24: channelType
                "\"CHANNEL_TYPE_BAK\" TEXT," + // 25: channelTypeBak
                "\"SHOW\" INTEGER NOT NULL ," + // 26: show
                "\"CACHED\" INTEGER NOT NULL ," + // 27: cached
                "\"ANDROID_APP_ID\" TEXT," + // 28: androidAppId
                "\"EVENT\" TEXT," + // 29: event
                "\"USER_TAG\" TEXT);"); // 30: userTag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, SQLite reports an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_IMAGE5\"";
        db.execSQL(sql);
    }

    /**
     * Parameters are 1-based and follow the CREATE TABLE column order, so the field at Property
     * ordinal n binds at n + 1; for example share, ordinal 14, binds at 15, and userTag, ordinal
     * 30, binds at 31.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AdImage5 entity) {
        // Statements are reused across entities, so clearing first makes every parameter skipped
        // below for a null field bind as SQL NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so on insert SQLite picks the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String jdUrl = entity.getJdUrl();
        if (jdUrl != null) {
            stmt.bindString(4, jdUrl);
        }
 
        String videoUrlS = entity.getVideoUrlS();
        if (videoUrlS != null) {
            stmt.bindString(5, videoUrlS);
        }
 
        String videoUrlB = entity.getVideoUrlB();
        if (videoUrlB != null) {
            stmt.bindString(6, videoUrlB);
        }
 
        String androidImg = entity.getAndroidImg();
        if (androidImg != null) {
            stmt.bindString(7, androidImg);
        }
        // Long fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(8, entity.getStart());
        stmt.bindLong(9, entity.getEnd());
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(10, status);
        }
        stmt.bindLong(11, entity.getCreated());
        stmt.bindLong(12, entity.getUpdated());
 
        String device = entity.getDevice();
        if (device != null) {
            stmt.bindString(13, device);
        }
 
        String linkType = entity.getLinkType();
        if (linkType != null) {
            stmt.bindString(14, linkType);
        }
        // True is stored as 1 and false as 0.
        stmt.bindLong(15, entity.getShare() ? 1L: 0L);
 
        String shareTitle = entity.getShareTitle();
        if (shareTitle != null) {
            stmt.bindString(16, shareTitle);
        }
 
        String shareContent = entity.getShareContent();
        if (shareContent != null) {
            stmt.bindString(17, shareContent);
        }
 
        String materialType = entity.getMaterialType();
        if (materialType != null) {
            stmt.bindString(18, materialType);
        }
        // Render is an int field bound through bindLong, which widens it without loss.
        stmt.bindLong(19, entity.getRender());
 
        String iphone8Img = entity.getIphone8Img();
        if (iphone8Img != null) {
            stmt.bindString(20, iphone8Img);
        }
 
        String iphoneXsImg = entity.getIphoneXsImg();
        if (iphoneXsImg != null) {
            stmt.bindString(21, iphoneXsImg);
        }
 
        String ipadImg = entity.getIpadImg();
        if (ipadImg != null) {
            stmt.bindString(22, ipadImg);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(23, unique);
        }
        stmt.bindLong(24, entity.getLastShowTime());
 
        String channelType = entity.getChannelType();
        if (channelType != null) {
            stmt.bindString(25, channelType);
        }
 
        String channelTypeBak = entity.getChannelTypeBak();
        if (channelTypeBak != null) {
            stmt.bindString(26, channelTypeBak);
        }
        stmt.bindLong(27, entity.getShow() ? 1L: 0L);
        stmt.bindLong(28, entity.getCached() ? 1L: 0L);
 
        String androidAppId = entity.getAndroidAppId();
        if (androidAppId != null) {
            stmt.bindString(29, androidAppId);
        }
 
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(30, event);
        }
 
        String userTag = entity.getUserTag();
        if (userTag != null) {
            stmt.bindString(31, userTag);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement.
     * AbstractDao picks whichever matches the database it was given, so any change to one overload
     * has to be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AdImage5 entity) {
        // Clears leftover bindings for the same reason as in the other overload, so a null field
        // becomes NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String jdUrl = entity.getJdUrl();
        if (jdUrl != null) {
            stmt.bindString(4, jdUrl);
        }
 
        String videoUrlS = entity.getVideoUrlS();
        if (videoUrlS != null) {
            stmt.bindString(5, videoUrlS);
        }
 
        String videoUrlB = entity.getVideoUrlB();
        if (videoUrlB != null) {
            stmt.bindString(6, videoUrlB);
        }
 
        String androidImg = entity.getAndroidImg();
        if (androidImg != null) {
            stmt.bindString(7, androidImg);
        }
        stmt.bindLong(8, entity.getStart());
        stmt.bindLong(9, entity.getEnd());
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(10, status);
        }
        stmt.bindLong(11, entity.getCreated());
        stmt.bindLong(12, entity.getUpdated());
 
        String device = entity.getDevice();
        if (device != null) {
            stmt.bindString(13, device);
        }
 
        String linkType = entity.getLinkType();
        if (linkType != null) {
            stmt.bindString(14, linkType);
        }
        stmt.bindLong(15, entity.getShare() ? 1L: 0L);
 
        String shareTitle = entity.getShareTitle();
        if (shareTitle != null) {
            stmt.bindString(16, shareTitle);
        }
 
        String shareContent = entity.getShareContent();
        if (shareContent != null) {
            stmt.bindString(17, shareContent);
        }
 
        String materialType = entity.getMaterialType();
        if (materialType != null) {
            stmt.bindString(18, materialType);
        }
        stmt.bindLong(19, entity.getRender());
 
        String iphone8Img = entity.getIphone8Img();
        if (iphone8Img != null) {
            stmt.bindString(20, iphone8Img);
        }
 
        String iphoneXsImg = entity.getIphoneXsImg();
        if (iphoneXsImg != null) {
            stmt.bindString(21, iphoneXsImg);
        }
 
        String ipadImg = entity.getIpadImg();
        if (ipadImg != null) {
            stmt.bindString(22, ipadImg);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(23, unique);
        }
        stmt.bindLong(24, entity.getLastShowTime());
 
        String channelType = entity.getChannelType();
        if (channelType != null) {
            stmt.bindString(25, channelType);
        }
 
        String channelTypeBak = entity.getChannelTypeBak();
        if (channelTypeBak != null) {
            stmt.bindString(26, channelTypeBak);
        }
        stmt.bindLong(27, entity.getShow() ? 1L: 0L);
        stmt.bindLong(28, entity.getCached() ? 1L: 0L);
 
        String androidAppId = entity.getAndroidAppId();
        if (androidAppId != null) {
            stmt.bindString(29, androidAppId);
        }
 
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(30, event);
        }
 
        String userTag = entity.getUserTag();
        if (userTag != null) {
            stmt.bindString(31, userTag);
        }
    }

    /**
     * The offset is the index of this entity's first column in the cursor, which is nonzero when
     * its columns follow others in a joined query. A NULL "_id" yields a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads columns offset through offset + 30 in Property order; with offset 5, for instance, id
     * comes from column 5 and userTag from column 35.
     */
    @Override
    public AdImage5 readEntity(Cursor cursor, int offset) {
        // Object-typed fields test cursor.isNull first so SQL NULL becomes Java null, while
        // primitive fields, whose columns are NOT NULL, are read directly. Booleans use
        // getShort(...) != 0, so any nonzero stored value such as 1 or 2 reads as true and only 0
        // reads as false. The arguments follow the constructor's parameter order, which here
        // matches the Property order.
        AdImage5 entity = new AdImage5(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // jdUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // videoUrlS
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // videoUrlB
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // androidImg
            cursor.getLong(offset + 7), // start
            cursor.getLong(offset + 8), // end
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // status
            cursor.getLong(offset + 10), // created
            cursor.getLong(offset + 11), // updated
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // device
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // linkType
            cursor.getShort(offset + 14) != 0, // share
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // shareTitle
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // shareContent
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // materialType
            cursor.getInt(offset + 18), // render
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // iphone8Img
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // iphoneXsImg
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // ipadImg
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // unique
            cursor.getLong(offset + 23), // lastShowTime
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // channelType
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // channelTypeBak
            cursor.getShort(offset + 26) != 0, // show
            cursor.getShort(offset + 27) != 0, // cached
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // androidAppId
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // event
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30) // userTag
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row at offset, with the same null and
     * boolean handling as the constructing overload. It fills an instance in place, as for a
     * refresh, instead of allocating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, AdImage5 entity, int offset) {
        // A NULL "_id" column sets the id to null, after which hasKey returns false for this
        // entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJdUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoUrlS(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideoUrlB(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAndroidImg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStart(cursor.getLong(offset + 7));
        entity.setEnd(cursor.getLong(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreated(cursor.getLong(offset + 10));
        entity.setUpdated(cursor.getLong(offset + 11));
        entity.setDevice(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLinkType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Stored 1 gives true and 0 gives false, mirroring the 1L/0L written by bindValues.
        entity.setShare(cursor.getShort(offset + 14) != 0);
        entity.setShareTitle(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setShareContent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMaterialType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRender(cursor.getInt(offset + 18));
        entity.setIphone8Img(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIphoneXsImg(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIpadImg(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUnique(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLastShowTime(cursor.getLong(offset + 23));
        entity.setChannelType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setChannelTypeBak(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setShow(cursor.getShort(offset + 26) != 0);
        entity.setCached(cursor.getShort(offset + 27) != 0);
        entity.setAndroidAppId(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setEvent(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setUserTag(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
     }
    
    /**
     * The long row id SQLite returns from the insert becomes the entity's id, so a newly inserted
     * entity carries the key assigned through the "_id" alias column. The same value is returned
     * as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(AdImage5 entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Tolerates a null entity by returning null.
     */
    @Override
    public Long getKey(AdImage5 entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, expects a non-null entity. It is true only once an id is set, either by the
     * caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(AdImage5 entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao update and refresh entities of this type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
