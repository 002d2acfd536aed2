/*
 * Maps MeditationAlbumBean objects to rows of the MEDITATION_ALBUM_BEAN SQLite table through
 * greenDAO's AbstractDao, keyed by the entity's string unique field. createTable and dropTable
 * manage the schema. The two bindValues overloads copy an entity into an insert or update
 * statement, and readKey and the two readEntity methods turn a cursor row back into a key or an
 * object. All of them rely on one shared column order, the ordinal in Properties: ordinal n is
 * bind parameter n+1 and cursor column offset+n. Adding, removing or reordering a column therefore
 * means changing the DDL, Properties, both bindValues overloads and both readEntity methods
 * together.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.network.model.item.MeditationAlbumBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEDITATION_ALBUM_BEAN".
*/
public class MeditationAlbumBeanDao extends AbstractDao<MeditationAlbumBean, String> {

    /**
     * Table name for callers and queries; createTable and dropTable write the same quoted name as
     * a literal instead of reading this constant, so the three must be kept equal by hand.
     */
    public static final String TABLENAME = "MEDITATION_ALBUM_BEAN";

    /**
     * Properties of entity MeditationAlbumBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property whose fourth argument, the primary-key flag, is true;
         * its String type matches the key type given to AbstractDao.
         */
        public final static Property Unique = new Property(0, String.class, "unique", true, "UNIQUE");
        public final static Property Created = new Property(1, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(2, long.class, "updated", false, "UPDATED");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property NameZh = new Property(5, String.class, "nameZh", false, "NAME_ZH");
        public final static Property NameEn = new Property(6, String.class, "nameEn", false, "NAME_EN");
        public final static Property NameKor = new Property(7, String.class, "nameKor", false, "NAME_KOR");
        public final static Property Icon = new Property(8, String.class, "icon", false, "ICON");
        public final static Property SelectIcon = new Property(9, String.class, "selectIcon", false, "SELECT_ICON");
        public final static Property Rank = new Property(10, int.class, "rank", false, "RANK");
        /**
         * Boolean properties such as this one are stored in an INTEGER column as 1 or 0, since the
         * table uses no separate boolean type.
         */
        public final static Property NeedPay = new Property(11, boolean.class, "needPay", false, "NEED_PAY");
        public final static Property VipNeedPay = new Property(12, boolean.class, "vipNeedPay", false, "VIP_NEED_PAY");
        /**
         * The only floating-point column: it is created as REAL, written with bindDouble and read
         * with getDouble.
         */
        public final static Property Price = new Property(13, double.class, "price", false, "PRICE");
        public final static Property PlayNum = new Property(14, int.class, "playNum", false, "PLAY_NUM");
        public final static Property EnableShare = new Property(15, boolean.class, "enableShare", false, "ENABLE_SHARE");
        public final static Property Favorite = new Property(16, boolean.class, "favorite", false, "FAVORITE");
        public final static Property Buy = new Property(17, boolean.class, "buy", false, "BUY");
        public final static Property Sales = new Property(18, boolean.class, "sales", false, "SALES");
    }


    /**
     * Builds the DAO without a session; the base class takes table and column metadata from
     * config.
     */
    public MeditationAlbumBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but it also hands a DaoSession to the base class.
     */
    public MeditationAlbumBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so running it against a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is quoted because UNIQUE is an SQL keyword and could not otherwise name
        // a column. Columns are listed in ordinal order; the primitive-backed columns are NOT
        // NULL, and the TEXT columns other than UNIQUE accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDITATION_ALBUM_BEAN\" (" +
                "\"UNIQUE\" TEXT PRIMARY KEY NOT NULL ," + // 0: unique
                "\"CREATED\" INTEGER NOT NULL ," + // 1: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 2: updated
                "\"STATUS\" TEXT," + // 3: status
                "\"NAME\" TEXT," + // 4: name
                "\"NAME_ZH\" TEXT," + // 5: nameZh
                "\"NAME_EN\" TEXT," + // 6: nameEn
                "\"NAME_KOR\" TEXT," + // 7: nameKor
                "\"ICON\" TEXT," + // 8: icon
                "\"SELECT_ICON\" TEXT," + // 9: selectIcon
                "\"RANK\" INTEGER NOT NULL ," + // 10: rank
                "\"NEED_PAY\" INTEGER NOT NULL ," + // 11: needPay
                "\"VIP_NEED_PAY\" INTEGER NOT NULL ," + // 12: vipNeedPay
                "\"PRICE\" REAL NOT NULL ," + // 13: price
                "\"PLAY_NUM\" INTEGER NOT NULL ," + // 14: playNum
                "\"ENABLE_SHARE\" INTEGER NOT NULL ," + // 15: enableShare
                "\"FAVORITE\" INTEGER NOT NULL ," + // 16: favorite
                "\"BUY\" INTEGER NOT NULL ," + // 17: buy
                "\"SALES\" INTEGER NOT NULL );"); // 18: sales
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw; true turns
        // that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDITATION_ALBUM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeditationAlbumBean entity) {
        // Resets every parameter to NULL before binding, because a statement may be reused.
        // Without this, a null string field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // Parameter 1 is the primary key. A null unique leaves it NULL, which the NOT NULL key
        // column rejects on insert, so the caller must set unique before saving.
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(1, unique);
        }
        stmt.bindLong(2, entity.getCreated());
        stmt.bindLong(3, entity.getUpdated());
 
        // Each nullable string is bound only when present. Skipping the bind leaves the parameter
        // NULL after clearBindings, which is how a null field becomes a NULL column.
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
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(9, icon);
        }
 
        String selectIcon = entity.getSelectIcon();
        if (selectIcon != null) {
            stmt.bindString(10, selectIcon);
        }
        // Parameters 11 to 19 carry the primitive fields and are always bound; rank widens from
        // int to long without loss.
        stmt.bindLong(11, entity.getRank());
        // Booleans become 1 or 0. For example, needPay true binds 1 to parameter 12, and
        // readEntity turns it back into true with getShort(offset + 11) != 0.
        stmt.bindLong(12, entity.getNeedPay() ? 1L: 0L);
        stmt.bindLong(13, entity.getVipNeedPay() ? 1L: 0L);
        stmt.bindDouble(14, entity.getPrice());
        stmt.bindLong(15, entity.getPlayNum());
        stmt.bindLong(16, entity.getEnableShare() ? 1L: 0L);
        stmt.bindLong(17, entity.getFavorite() ? 1L: 0L);
        stmt.bindLong(18, entity.getBuy() ? 1L: 0L);
        stmt.bindLong(19, entity.getSales() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MeditationAlbumBean entity) {
        // Same mapping as the DatabaseStatement overload, for Android's own statement type. An
        // index changed in one overload must be changed in the other, or rows written through the
        // two paths would differ.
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
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(9, icon);
        }
 
        String selectIcon = entity.getSelectIcon();
        if (selectIcon != null) {
            stmt.bindString(10, selectIcon);
        }
        stmt.bindLong(11, entity.getRank());
        stmt.bindLong(12, entity.getNeedPay() ? 1L: 0L);
        stmt.bindLong(13, entity.getVipNeedPay() ? 1L: 0L);
        stmt.bindDouble(14, entity.getPrice());
        stmt.bindLong(15, entity.getPlayNum());
        stmt.bindLong(16, entity.getEnableShare() ? 1L: 0L);
        stmt.bindLong(17, entity.getFavorite() ? 1L: 0L);
        stmt.bindLong(18, entity.getBuy() ? 1L: 0L);
        stmt.bindLong(19, entity.getSales() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row; a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MeditationAlbumBean readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway through a wider row, and column offset+n
        // holds ordinal n. String columns are checked with isNull so that NULL maps to null, while
        // primitive columns are read directly because the schema declares them NOT NULL. Booleans
        // use getShort(...) != 0, so any nonzero stored value, such as 2, reads as true.
        MeditationAlbumBean entity = new MeditationAlbumBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // unique
            cursor.getLong(offset + 1), // created
            cursor.getLong(offset + 2), // updated
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nameZh
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nameEn
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nameKor
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // icon
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // selectIcon
            cursor.getInt(offset + 10), // rank
            cursor.getShort(offset + 11) != 0, // needPay
            cursor.getShort(offset + 12) != 0, // vipNeedPay
            cursor.getDouble(offset + 13), // price
            cursor.getInt(offset + 14), // playNum
            cursor.getShort(offset + 15) != 0, // enableShare
            cursor.getShort(offset + 16) != 0, // favorite
            cursor.getShort(offset + 17) != 0, // buy
            cursor.getShort(offset + 18) != 0 // sales
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MeditationAlbumBean entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the constructing
        // readEntity. Every field is overwritten from the row, the key included.
        entity.setUnique(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreated(cursor.getLong(offset + 1));
        entity.setUpdated(cursor.getLong(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNameZh(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNameEn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNameKor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIcon(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSelectIcon(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRank(cursor.getInt(offset + 10));
        entity.setNeedPay(cursor.getShort(offset + 11) != 0);
        entity.setVipNeedPay(cursor.getShort(offset + 12) != 0);
        entity.setPrice(cursor.getDouble(offset + 13));
        entity.setPlayNum(cursor.getInt(offset + 14));
        entity.setEnableShare(cursor.getShort(offset + 15) != 0);
        entity.setFavorite(cursor.getShort(offset + 16) != 0);
        entity.setBuy(cursor.getShort(offset + 17) != 0);
        entity.setSales(cursor.getShort(offset + 18) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(MeditationAlbumBean entity, long rowId) {
        // The key is the string the application supplies, not the SQLite rowId, so the rowId from
        // the insert is ignored and the entity's own unique is returned unchanged.
        return entity.getUnique();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MeditationAlbumBean entity) {
        // Null-safe: a null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getUnique();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MeditationAlbumBean entity) {
        // Unlike getKey, this dereferences entity directly, so entity must not be null; an entity
        // whose unique is null counts as having no key.
        return entity.getUnique() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true in every case, so the base class treats these entities as modifiable in
        // place.
        return true;
    }
    
}
