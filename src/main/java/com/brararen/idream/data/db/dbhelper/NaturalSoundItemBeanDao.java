/*
 * Maps NaturalSoundItemBean objects to rows of the NATURAL_SOUND_ITEM_BEAN SQLite table by
 * extending greenDAO's AbstractDao, which drives these methods for inserts, updates and loads.
 * Properties gives each field a column ordinal, Java type, primary-key flag and column name;
 * createTable lays the columns out in that ordinal order. bindValues writes an entity into a
 * statement at position ordinal+1, and readKey and readEntity read a cursor at offset+ordinal. All
 * four places share one column order, so adding, removing or moving a field means editing each of
 * them the same way. The Long id lives in "_id", and after an insert the new row id is written
 * back into the entity.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.network.model.sleepreport.NaturalSoundItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "NATURAL_SOUND_ITEM_BEAN".
*/
public class NaturalSoundItemBeanDao extends AbstractDao<NaturalSoundItemBean, Long> {

    /**
     * Table name exposed to greenDAO and callers; createTable and dropTable spell the same name as
     * literals, so a rename must touch all three.
     */
    public static final String TABLENAME = "NATURAL_SOUND_ITEM_BEAN";

    /**
     * Properties of entity NaturalSoundItemBean.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * ordinal 0 is the only primary key, and each ordinal must equal the column's position in
         * createTable and its cursor offset in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        /**
         * Fields typed with a primitive class such as long.class or int.class map to NOT NULL
         * columns and are always bound, while String and Long fields map to nullable columns that
         * are bound only when non-null.
         */
        public final static Property Created = new Property(2, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(3, long.class, "updated", false, "UPDATED");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property NameZh = new Property(6, String.class, "nameZh", false, "NAME_ZH");
        public final static Property NameEn = new Property(7, String.class, "nameEn", false, "NAME_EN");
        public final static Property NameKr = new Property(8, String.class, "nameKr", false, "NAME_KR");
        public final static Property NameFr = new Property(9, String.class, "nameFr", false, "NAME_FR");
        public final static Property NameDe = new Property(10, String.class, "nameDe", false, "NAME_DE");
        public final static Property NameIt = new Property(11, String.class, "nameIt", false, "NAME_IT");
        public final static Property NameEs = new Property(12, String.class, "nameEs", false, "NAME_ES");
        public final static Property NameJp = new Property(13, String.class, "nameJp", false, "NAME_JP");
        public final static Property Expire = new Property(14, int.class, "expire", false, "EXPIRE");
        public final static Property Category = new Property(15, String.class, "category", false, "CATEGORY");
        public final static Property Url = new Property(16, String.class, "url", false, "URL");
        public final static Property Cover = new Property(17, String.class, "cover", false, "COVER");
        public final static Property PlayCover = new Property(18, String.class, "playCover", false, "PLAY_COVER");
        public final static Property Rank = new Property(19, int.class, "rank", false, "RANK");
        /**
         * Booleans are stored in an INTEGER column as 1 for true and 0 for false, converted in
         * bindValues and readEntity.
         */
        public final static Property IsNew = new Property(20, boolean.class, "isNew", false, "IS_NEW");
        public final static Property NewStatus = new Property(21, boolean.class, "newStatus", false, "NEW_STATUS");
        public final static Property Vip = new Property(22, int.class, "vip", false, "VIP");
        public final static Property VipFree = new Property(23, int.class, "vipFree", false, "VIP_FREE");
        public final static Property RecommendCategory = new Property(24, String.class, "recommendCategory", false, "RECOMMEND_CATEGORY");
        public final static Property Avatar = new Property(25, String.class, "avatar", false, "AVATAR");
        public final static Property Buy = new Property(26, int.class, "buy", false, "BUY");
    }


    /**
     * Builds the DAO from a DaoConfig alone, passing it straight to AbstractDao.
     */
    public NaturalSoundItemBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor, but also hands the DaoSession to AbstractDao.
     */
    public NaturalSoundItemBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; "_id" is INTEGER PRIMARY KEY,
        // which SQLite uses as the rowid, so inserting with a NULL id lets SQLite assign the next
        // row id.
        db.execSQL("CREATE TABLE " + constraint + "\"NATURAL_SOUND_ITEM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UNIQUE\" TEXT," + // 1: unique
                "\"CREATED\" INTEGER NOT NULL ," + // 2: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 3: updated
                "\"STATUS\" TEXT," + // 4: status
                "\"NAME\" TEXT," + // 5: name
                "\"NAME_ZH\" TEXT," + // 6: nameZh
                "\"NAME_EN\" TEXT," + // 7: nameEn
                "\"NAME_KR\" TEXT," + // 8: nameKr
                "\"NAME_FR\" TEXT," + // 9: nameFr
                "\"NAME_DE\" TEXT," + // 10: nameDe
                "\"NAME_IT\" TEXT," + // 11: nameIt
                "\"NAME_ES\" TEXT," + // 12: nameEs
                "\"NAME_JP\" TEXT," + // 13: nameJp
                "\"EXPIRE\" INTEGER NOT NULL ," + // 14: expire
                "\"CATEGORY\" TEXT," + // 15: category
                "\"URL\" TEXT," + // 16: url
                "\"COVER\" TEXT," + // 17: cover
                "\"PLAY_COVER\" TEXT," + // 18: playCover
                "\"RANK\" INTEGER NOT NULL ," + // 19: rank
                "\"IS_NEW\" INTEGER NOT NULL ," + // 20: isNew
                "\"NEW_STATUS\" INTEGER NOT NULL ," + // 21: newStatus
                "\"VIP\" INTEGER NOT NULL ," + // 22: vip
                "\"VIP_FREE\" INTEGER NOT NULL ," + // 23: vipFree
                "\"RECOMMEND_CATEGORY\" TEXT," + // 24: recommendCategory
                "\"AVATAR\" TEXT," + // 25: avatar
                "\"BUY\" INTEGER NOT NULL );"); // 26: buy
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op rather than an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NATURAL_SOUND_ITEM_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity, using 1-based positions where position
     * equals the Property ordinal plus one, e.g. Unique (ordinal 1) goes to position 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NaturalSoundItemBean entity) {
        // Clearing first matters because statements are reused: a null field is skipped below, and
        // without this it would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 as NULL, so on insert SQLite picks the row id, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }
        // Primitive fields have no null state and are bound every time, matching their NOT NULL
        // columns.
        stmt.bindLong(3, entity.getCreated());
        stmt.bindLong(4, entity.getUpdated());
 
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
 
        String nameKr = entity.getNameKr();
        if (nameKr != null) {
            stmt.bindString(9, nameKr);
        }
 
        String nameFr = entity.getNameFr();
        if (nameFr != null) {
            stmt.bindString(10, nameFr);
        }
 
        String nameDe = entity.getNameDe();
        if (nameDe != null) {
            stmt.bindString(11, nameDe);
        }
 
        String nameIt = entity.getNameIt();
        if (nameIt != null) {
            stmt.bindString(12, nameIt);
        }
 
        String nameEs = entity.getNameEs();
        if (nameEs != null) {
            stmt.bindString(13, nameEs);
        }
 
        String nameJp = entity.getNameJp();
        if (nameJp != null) {
            stmt.bindString(14, nameJp);
        }
        // Expire is ordinal 14, so it binds at position 15; the int widens to long for bindLong.
        stmt.bindLong(15, entity.getExpire());
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(16, category);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(17, url);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(18, cover);
        }
 
        String playCover = entity.getPlayCover();
        if (playCover != null) {
            stmt.bindString(19, playCover);
        }
        stmt.bindLong(20, entity.getRank());
        // Booleans are written as 1L or 0L, the form readEntity turns back into true and false.
        stmt.bindLong(21, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(22, entity.getNewStatus() ? 1L: 0L);
        stmt.bindLong(23, entity.getVip());
        stmt.bindLong(24, entity.getVipFree());
 
        String recommendCategory = entity.getRecommendCategory();
        if (recommendCategory != null) {
            stmt.bindString(25, recommendCategory);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(26, avatar);
        }
        // Position 27 is the last one and belongs to Buy, ordinal 26; the statement therefore
        // carries 27 parameters, one per column.
        stmt.bindLong(27, entity.getBuy());
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement; both
     * bodies must change together or the two paths would write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NaturalSoundItemBean entity) {
        // Cleared for the same reason as in the other overload, so a skipped null field binds
        // NULL, not a leftover value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }
        stmt.bindLong(3, entity.getCreated());
        stmt.bindLong(4, entity.getUpdated());
 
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
 
        String nameKr = entity.getNameKr();
        if (nameKr != null) {
            stmt.bindString(9, nameKr);
        }
 
        String nameFr = entity.getNameFr();
        if (nameFr != null) {
            stmt.bindString(10, nameFr);
        }
 
        String nameDe = entity.getNameDe();
        if (nameDe != null) {
            stmt.bindString(11, nameDe);
        }
 
        String nameIt = entity.getNameIt();
        if (nameIt != null) {
            stmt.bindString(12, nameIt);
        }
 
        String nameEs = entity.getNameEs();
        if (nameEs != null) {
            stmt.bindString(13, nameEs);
        }
 
        String nameJp = entity.getNameJp();
        if (nameJp != null) {
            stmt.bindString(14, nameJp);
        }
        stmt.bindLong(15, entity.getExpire());
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(16, category);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(17, url);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(18, cover);
        }
 
        String playCover = entity.getPlayCover();
        if (playCover != null) {
            stmt.bindString(19, playCover);
        }
        stmt.bindLong(20, entity.getRank());
        stmt.bindLong(21, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(22, entity.getNewStatus() ? 1L: 0L);
        stmt.bindLong(23, entity.getVip());
        stmt.bindLong(24, entity.getVipFree());
 
        String recommendCategory = entity.getRecommendCategory();
        if (recommendCategory != null) {
            stmt.bindString(25, recommendCategory);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(26, avatar);
        }
        stmt.bindLong(27, entity.getBuy());
    }

    /**
     * Returns the primary key from column offset+0, or null when that column is NULL, without
     * building the whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NaturalSoundItemBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so each column is read at
        // offset plus its ordinal, e.g. with offset 5 the name column (ordinal 5) is read at index
        // 10; nullable columns become null via isNull, and the argument order must match the
        // entity constructor's parameter order.
        NaturalSoundItemBean entity = new NaturalSoundItemBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unique
            cursor.getLong(offset + 2), // created
            cursor.getLong(offset + 3), // updated
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nameZh
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nameEn
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nameKr
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // nameFr
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // nameDe
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // nameIt
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // nameEs
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // nameJp
            cursor.getInt(offset + 14), // expire
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // category
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // url
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // cover
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // playCover
            cursor.getInt(offset + 19), // rank
            cursor.getShort(offset + 20) != 0, // isNew
            cursor.getShort(offset + 21) != 0, // newStatus
            cursor.getInt(offset + 22), // vip
            cursor.getInt(offset + 23), // vipFree
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // recommendCategory
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // avatar
            cursor.getInt(offset + 26) // buy
        );
        // The entity is fully built from the current cursor row; the cursor position is not moved
        // here.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NaturalSoundItemBean entity, int offset) {
        // Overwrites every field of an existing entity, id included, from the current row using
        // the same offset+ordinal indexes as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated(cursor.getLong(offset + 2));
        entity.setUpdated(cursor.getLong(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNameZh(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNameEn(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNameKr(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNameFr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNameDe(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNameIt(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNameEs(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNameJp(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Expire, rank, vip, vipFree and buy are read with getInt and no isNull check, matching
        // their NOT NULL int columns.
        entity.setExpire(cursor.getInt(offset + 14));
        entity.setCategory(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCover(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPlayCover(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRank(cursor.getInt(offset + 19));
        // A stored 1 becomes true and 0 becomes false; any other non-zero value also reads as
        // true.
        entity.setIsNew(cursor.getShort(offset + 20) != 0);
        entity.setNewStatus(cursor.getShort(offset + 21) != 0);
        entity.setVip(cursor.getInt(offset + 22));
        entity.setVipFree(cursor.getInt(offset + 23));
        entity.setRecommendCategory(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setAvatar(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setBuy(cursor.getInt(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NaturalSoundItemBean entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity so later updates and deletes can
        // find the row by key, e.g. inserting with a null id into an empty table yields rowId 1
        // and sets id to 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NaturalSoundItemBean entity) {
        // A null entity yields a null key instead of throwing, unlike hasKey below.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(NaturalSoundItemBean entity) {
        // Reports whether the entity already carries an id; the entity must be non-null, since
        // getId is called on it directly.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place.
        return true;
    }
    
}
