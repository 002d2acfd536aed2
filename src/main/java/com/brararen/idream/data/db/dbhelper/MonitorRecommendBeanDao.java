/*
 * Maps MonitorRecommendBean objects to rows of a 21-column SQLite table through greenDAO's
 * AbstractDao, with no primary key (the key type is Void). createTable and dropTable manage the
 * schema, the two bindValues overloads copy an entity's fields into insert or update statement
 * parameters, and the readEntity pair rebuilds or refills an entity from a cursor row. All four
 * share one fixed column order, which is also the ordinal order in Properties, so adding, removing
 * or moving a field means changing every one of them in step. Boolean fields are stored as 0/1
 * integers.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.MonitorRecommendBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "MONITOR_RECOMMEND_BEAN".
*/
public class MonitorRecommendBeanDao extends AbstractDao<MonitorRecommendBean, Void> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "MONITOR_RECOMMEND_BEAN";

    /**
     * Properties of entity MonitorRecommendBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The first argument is the column ordinal. It equals the cursor offset used in readEntity
         * and is one less than the one-based bind position in bindValues; for example IsBuy has
         * ordinal 5, is read at offset + 5 and bound at position 6. The false flag marks each
         * property as not a primary key.
         */
        public final static Property Anchor = new Property(0, String.class, "anchor", false, "ANCHOR");
        public final static Property AnchorName = new Property(1, String.class, "anchorName", false, "ANCHOR_NAME");
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER");
        public final static Property PlayCover = new Property(3, String.class, "playCover", false, "PLAY_COVER");
        public final static Property BaseCover = new Property(4, String.class, "baseCover", false, "BASE_COVER");
        /**
         * boolean properties map to INTEGER NOT NULL columns holding 1 for true and 0 for false.
         */
        public final static Property IsBuy = new Property(5, boolean.class, "isBuy", false, "IS_BUY");
        public final static Property MusicId = new Property(6, String.class, "musicId", false, "MUSIC_ID");
        public final static Property SourceType = new Property(7, String.class, "sourceType", false, "SOURCE_TYPE");
        /**
         * Primitive int, so the column is declared NOT NULL and it is always bound, with no null
         * check.
         */
        public final static Property PlayNum = new Property(8, int.class, "playNum", false, "PLAY_NUM");
        public final static Property Album = new Property(9, String.class, "album", false, "ALBUM");
        /**
         * The column name UNIQUE is an SQL keyword; it is usable only because createTable wraps
         * every column name in double quotes.
         */
        public final static Property Unique = new Property(10, String.class, "unique", false, "UNIQUE");
        public final static Property Name = new Property(11, String.class, "name", false, "NAME");
        public final static Property ContentType = new Property(12, String.class, "contentType", false, "CONTENT_TYPE");
        public final static Property Url = new Property(13, String.class, "url", false, "URL");
        /**
         * Created and Duration are primitive longs, stored as NOT NULL integers and bound as they
         * are.
         */
        public final static Property Created = new Property(14, long.class, "created", false, "CREATED");
        public final static Property Duration = new Property(15, long.class, "duration", false, "DURATION");
        public final static Property Location = new Property(16, String.class, "location", false, "LOCATION");
        public final static Property Type = new Property(17, String.class, "type", false, "TYPE");
        public final static Property VipFree = new Property(18, boolean.class, "vipFree", false, "VIP_FREE");
        public final static Property NeedPay = new Property(19, boolean.class, "needPay", false, "NEED_PAY");
        public final static Property IsNew = new Property(20, boolean.class, "isNew", false, "IS_NEW");
    }


    /**
     * Builds the DAO without a session and passes the config straight to AbstractDao.
     */
    public MonitorRecommendBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but also hands the DaoSession to AbstractDao.
     */
    public MonitorRecommendBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "MONITOR_RECOMMEND_BEAN", so calling it again on an existing table does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String fields become nullable TEXT columns and primitive fields become INTEGER NOT NULL.
        // No column is declared PRIMARY KEY, which is consistent with the Void key type. The
        // column order here must match Properties, bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"MONITOR_RECOMMEND_BEAN\" (" +
                "\"ANCHOR\" TEXT," + // 0: anchor
                "\"ANCHOR_NAME\" TEXT," + // 1: anchorName
                "\"COVER\" TEXT," + // 2: cover
                "\"PLAY_COVER\" TEXT," + // 3: playCover
                "\"BASE_COVER\" TEXT," + // 4: baseCover
                "\"IS_BUY\" INTEGER NOT NULL ," + // 5: isBuy
                "\"MUSIC_ID\" TEXT," + // 6: musicId
                "\"SOURCE_TYPE\" TEXT," + // 7: sourceType
                "\"PLAY_NUM\" INTEGER NOT NULL ," + // 8: playNum
                "\"ALBUM\" TEXT," + // 9: album
                "\"UNIQUE\" TEXT," + // 10: unique
                "\"NAME\" TEXT," + // 11: name
                "\"CONTENT_TYPE\" TEXT," + // 12: contentType
                "\"URL\" TEXT," + // 13: url
                "\"CREATED\" INTEGER NOT NULL ," + // 14: created
                "\"DURATION\" INTEGER NOT NULL ," + // 15: duration
                "\"LOCATION\" TEXT," + // 16: location
                "\"TYPE\" TEXT," + // 17: type
                "\"VIP_FREE\" INTEGER NOT NULL ," + // 18: vipFree
                "\"NEED_PAY\" INTEGER NOT NULL ," + // 19: needPay
                "\"IS_NEW\" INTEGER NOT NULL );"); // 20: isNew
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true it
        // does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MONITOR_RECOMMEND_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MonitorRecommendBean entity) {
        // The statement is reused from one entity to the next. Clearing it first means that a null
        // string, which is skipped below, is stored as SQL NULL instead of the previous entity's
        // value at that position.
        stmt.clearBindings();
 
        // Each string is bound only when it is non-null; an unbound parameter stays NULL after
        // clearBindings, so a null field round-trips as null through readEntity.
        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(1, anchor);
        }
 
        String anchorName = entity.getAnchorName();
        if (anchorName != null) {
            stmt.bindString(2, anchorName);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
 
        String playCover = entity.getPlayCover();
        if (playCover != null) {
            stmt.bindString(4, playCover);
        }
 
        String baseCover = entity.getBaseCover();
        if (baseCover != null) {
            stmt.bindString(5, baseCover);
        }
        // Position 6 is ordinal 5 plus one; true is bound as 1L and false as 0L to match the
        // INTEGER column.
        stmt.bindLong(6, entity.getIsBuy() ? 1L: 0L);
 
        String musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindString(7, musicId);
        }
 
        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(8, sourceType);
        }
        // The int playNum widens to long for bindLong; no null check is needed because it is
        // primitive.
        stmt.bindLong(9, entity.getPlayNum());
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(10, album);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(11, unique);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(12, name);
        }
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(13, contentType);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(14, url);
        }
        // Created at position 15 and duration at 16 correspond to ordinals 14 and 15.
        stmt.bindLong(15, entity.getCreated());
        stmt.bindLong(16, entity.getDuration());
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(17, location);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(18, type);
        }
        stmt.bindLong(19, entity.getVipFree() ? 1L: 0L);
        stmt.bindLong(20, entity.getNeedPay() ? 1L: 0L);
        // Position 21 is the last parameter and matches the 21 columns created by createTable.
        stmt.bindLong(21, entity.getIsNew() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. The two
     * bodies must be kept identical, or entities written through one path would differ from those
     * written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MonitorRecommendBean entity) {
        stmt.clearBindings();
 
        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(1, anchor);
        }
 
        String anchorName = entity.getAnchorName();
        if (anchorName != null) {
            stmt.bindString(2, anchorName);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
 
        String playCover = entity.getPlayCover();
        if (playCover != null) {
            stmt.bindString(4, playCover);
        }
 
        String baseCover = entity.getBaseCover();
        if (baseCover != null) {
            stmt.bindString(5, baseCover);
        }
        stmt.bindLong(6, entity.getIsBuy() ? 1L: 0L);
 
        String musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindString(7, musicId);
        }
 
        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(8, sourceType);
        }
        stmt.bindLong(9, entity.getPlayNum());
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(10, album);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(11, unique);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(12, name);
        }
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(13, contentType);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(14, url);
        }
        stmt.bindLong(15, entity.getCreated());
        stmt.bindLong(16, entity.getDuration());
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(17, location);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(18, type);
        }
        stmt.bindLong(19, entity.getVipFree() ? 1L: 0L);
        stmt.bindLong(20, entity.getNeedPay() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsNew() ? 1L: 0L);
    }

    /**
     * With no key field there is nothing to update after an insert, so the SQLite rowId is ignored
     * and null is returned.
     */
    @Override
    protected final Void updateKeyAfterInsert(MonitorRecommendBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * Always null, because the entity has no key; rows cannot be found or told apart by key
     * through this DAO.
     */
    @Override
    public Void getKey(MonitorRecommendBean entity) {
        return null;
    }

    /**
     * Always false, matching getKey, so no entity is ever treated as already having a key.
     */
    @Override
    public boolean hasKey(MonitorRecommendBean entity) {
        return false;
    }

    /**
     * Returning true means entities can be refreshed in place, which the setter-based readEntity
     * overload supports.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public MonitorRecommendBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset + 0 through offset + 20 in constructor argument
        // order, which must match the column order. The offset lets the row be read when this
        // entity's columns do not start at column 0; with offset 0, isBuy is column 5. Strings are
        // checked for NULL first, while primitives are read directly because their columns are NOT
        // NULL; getShort(...) != 0 turns 1 into true and 0 into false.
        MonitorRecommendBean entity = new MonitorRecommendBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // anchor
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // anchorName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cover
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // playCover
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // baseCover
            cursor.getShort(offset + 5) != 0, // isBuy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // musicId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sourceType
            cursor.getInt(offset + 8), // playNum
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // album
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // unique
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // name
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // contentType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // url
            cursor.getLong(offset + 14), // created
            cursor.getLong(offset + 15), // duration
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // location
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // type
            cursor.getShort(offset + 18) != 0, // vipFree
            cursor.getShort(offset + 19) != 0, // needPay
            cursor.getShort(offset + 20) != 0 // isNew
        );
        // A fresh instance is returned on every call; no cache is consulted here.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MonitorRecommendBean entity, int offset) {
        // Refills an existing entity instead of allocating a new one, using the same offsets and
        // null handling as the constructing overload. Every one of the 21 fields is overwritten,
        // so no earlier value survives.
        entity.setAnchor(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAnchorName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlayCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBaseCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Reads the stored 0/1 back as a boolean; any non-zero value gives true.
        entity.setIsBuy(cursor.getShort(offset + 5) != 0);
        entity.setMusicId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSourceType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // playNum is read with getInt, matching its int binding; a stored value outside the int
        // range would not round-trip.
        entity.setPlayNum(cursor.getInt(offset + 8));
        entity.setAlbum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUnique(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setContentType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Created and duration are read with getLong at offsets 14 and 15, matching their bind
        // positions 15 and 16.
        entity.setCreated(cursor.getLong(offset + 14));
        entity.setDuration(cursor.getLong(offset + 15));
        entity.setLocation(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVipFree(cursor.getShort(offset + 18) != 0);
        entity.setNeedPay(cursor.getShort(offset + 19) != 0);
        entity.setIsNew(cursor.getShort(offset + 20) != 0);
     }
    
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read and null is returned for every row.
        return null;
    }    

}
