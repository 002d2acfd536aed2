/*
 * Maps Berceuse objects to rows of a 28-column SQLite table through greenDAO, using the Long `_id`
 * column as the primary key. Each Properties entry's ordinal fixes one column's place, and the
 * same order is repeated in four places: the CREATE TABLE statement, the 1-based parameters in
 * both bindValues methods, and the cursor offsets in both readEntity methods. AbstractDao calls
 * bindValues before executing an insert or update statement, and calls updateKeyAfterInsert with
 * the new row id afterwards. It calls readKey and readEntity for each cursor row a query returns.
 * Adding, removing or reordering a column means editing all of these places together, or values
 * land in the wrong column.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.Berceuse;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * Specialises greenDAO's AbstractDao for Berceuse entities keyed by Long, so the base class
 * supplies the insert, update, delete and query logic and calls back here for column binding and
 * cursor reading.
 */
public class BerceuseDao extends AbstractDao<Berceuse, Long> {

    /**
     * Table name as a constant; createTable and dropTable repeat the same name as a quoted
     * literal, so a rename has to change all three.
     */
    public static final String TABLENAME = "Berceuse";

    /**
     * Properties of entity Berceuse.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, which equals the cursor offset read in
         * readEntity and is one less than the parameter index bound in bindValues. The true flag
         * marks this as the primary key, stored in the `_id` column rather than an upper-case
         * name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Muicname = new Property(1, String.class, "muicname", false, "MUICNAME");
        public final static Property Englishmusicname = new Property(2, String.class, "englishmusicname", false, "ENGLISHMUSICNAME");
        public final static Property Hantmusicname = new Property(3, String.class, "hantmusicname", false, "HANTMUSICNAME");
        public final static Property Cachepath = new Property(4, String.class, "cachepath", false, "CACHEPATH");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Downurl = new Property(6, String.class, "downurl", false, "DOWNURL");
        public final static Property Downloadpath = new Property(7, String.class, "downloadpath", false, "DOWNLOADPATH");
        /**
         * Integer properties are stored as SQLite INTEGER and widened to long when bound; a null
         * Integer is stored as NULL, not 0.
         */
        public final static Property Cacheflag = new Property(8, Integer.class, "cacheflag", false, "CACHEFLAG");
        public final static Property Downflag = new Property(9, Integer.class, "downflag", false, "DOWNFLAG");
        public final static Property Type = new Property(10, Integer.class, "type", false, "TYPE");
        public final static Property Needpay = new Property(11, Integer.class, "needpay", false, "NEEDPAY");
        public final static Property Payed = new Property(12, Integer.class, "payed", false, "PAYED");
        public final static Property Price = new Property(13, Integer.class, "price", false, "PRICE");
        public final static Property ImageUrl = new Property(14, String.class, "imageUrl", false, "IMAGE_URL");
        /**
         * Long rather than Integer, so values above the int range survive both binding (bindLong)
         * and reading (getLong at offset 15).
         */
        public final static Property PrePlayTime = new Property(15, Long.class, "prePlayTime", false, "PRE_PLAY_TIME");
        public final static Property Singer = new Property(16, String.class, "singer", false, "SINGER");
        public final static Property Updated = new Property(17, String.class, "updated", false, "UPDATED");
        public final static Property Favorite = new Property(18, Integer.class, "favorite", false, "FAVORITE");
        public final static Property UniqueID = new Property(19, String.class, "uniqueID", false, "UNIQUE_ID");
        public final static Property Duration = new Property(20, Integer.class, "duration", false, "DURATION");
        public final static Property NewStatus = new Property(21, Integer.class, "newStatus", false, "NEW_STATUS");
        public final static Property DeleteStatus = new Property(22, String.class, "deleteStatus", false, "DELETE_STATUS");
        public final static Property DownStatus = new Property(23, String.class, "downStatus", false, "DOWN_STATUS");
        /**
         * A Boolean property with no boolean SQLite type behind it: it is written as 1 or 0 and
         * read back as true for any non-zero value.
         */
        public final static Property Listen = new Property(24, Boolean.class, "listen", false, "LISTEN");
        public final static Property Zhuanjiid = new Property(25, String.class, "zhuanjiid", false, "ZHUANJIID");
        public final static Property Source = new Property(26, String.class, "source", false, "SOURCE");
        /**
         * Last ordinal 27, so each row has 28 columns and bindValues goes up to parameter index
         * 28.
         */
        public final static Property XmlyId = new Property(27, String.class, "xmlyId", false, "XMLY_ID");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no session attached.
     */
    public BerceuseDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Same as the one-argument constructor, but also passes the owning DaoSession to the base
     * class.
     */
    public BerceuseDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // For example, with ifNotExists true the statement begins `CREATE TABLE IF NOT EXISTS
        // "Berceuse" (`, and with false it begins `CREATE TABLE "Berceuse" (`, which fails if the
        // table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring `_id` as INTEGER PRIMARY KEY makes it the SQLite rowid alias, so inserting a
        // NULL id makes SQLite assign the next row id. Columns are listed in Properties ordinal
        // order, and every other column is nullable with no default value.
        db.execSQL("CREATE TABLE " + constraint + "\"Berceuse\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MUICNAME\" TEXT," + // 1: muicname
                "\"ENGLISHMUSICNAME\" TEXT," + // 2: englishmusicname
                "\"HANTMUSICNAME\" TEXT," + // 3: hantmusicname
                "\"CACHEPATH\" TEXT," + // 4: cachepath
                "\"URL\" TEXT," + // 5: url
                "\"DOWNURL\" TEXT," + // 6: downurl
                "\"DOWNLOADPATH\" TEXT," + // 7: downloadpath
                "\"CACHEFLAG\" INTEGER," + // 8: cacheflag
                "\"DOWNFLAG\" INTEGER," + // 9: downflag
                "\"TYPE\" INTEGER," + // 10: type
                "\"NEEDPAY\" INTEGER," + // 11: needpay
                "\"PAYED\" INTEGER," + // 12: payed
                "\"PRICE\" INTEGER," + // 13: price
                "\"IMAGE_URL\" TEXT," + // 14: imageUrl
                "\"PRE_PLAY_TIME\" INTEGER," + // 15: prePlayTime
                "\"SINGER\" TEXT," + // 16: singer
                "\"UPDATED\" TEXT," + // 17: updated
                "\"FAVORITE\" INTEGER," + // 18: favorite
                "\"UNIQUE_ID\" TEXT," + // 19: uniqueID
                "\"DURATION\" INTEGER," + // 20: duration
                "\"NEW_STATUS\" INTEGER," + // 21: newStatus
                "\"DELETE_STATUS\" TEXT," + // 22: deleteStatus
                "\"DOWN_STATUS\" TEXT," + // 23: downStatus
                "\"LISTEN\" INTEGER," + // 24: listen
                "\"ZHUANJIID\" TEXT," + // 25: zhuanjiid
                "\"SOURCE\" TEXT," + // 26: source
                "\"XMLY_ID\" TEXT);"); // 27: xmlyId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true this yields `DROP TABLE IF EXISTS "Berceuse"`, which succeeds even
        // when the table is missing; with false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Berceuse\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Berceuse entity) {
        // Resetting all parameters to NULL first is what lets the null checks below simply skip a
        // field; without it, a reused statement would keep the previous entity's value for any
        // field that is null now.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite generates the row id, which
        // updateKeyAfterInsert then copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String muicname = entity.getMuicname();
        if (muicname != null) {
            stmt.bindString(2, muicname);
        }

        String englishmusicname = entity.getEnglishmusicname();
        if (englishmusicname != null) {
            stmt.bindString(3, englishmusicname);
        }

        String hantmusicname = entity.getHantmusicname();
        if (hantmusicname != null) {
            stmt.bindString(4, hantmusicname);
        }

        String cachepath = entity.getCachepath();
        if (cachepath != null) {
            stmt.bindString(5, cachepath);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }

        String downurl = entity.getDownurl();
        if (downurl != null) {
            stmt.bindString(7, downurl);
        }

        String downloadpath = entity.getDownloadpath();
        if (downloadpath != null) {
            stmt.bindString(8, downloadpath);
        }

        Integer cacheflag = entity.getCacheflag();
        if (cacheflag != null) {
            // Auto-unboxing turns the Integer into an int, which is then widened to long for
            // bindLong; negative and zero values are stored unchanged.
            stmt.bindLong(9, cacheflag);
        }

        Integer downflag = entity.getDownflag();
        if (downflag != null) {
            stmt.bindLong(10, downflag);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(11, type);
        }

        Integer needpay = entity.getNeedpay();
        if (needpay != null) {
            stmt.bindLong(12, needpay);
        }

        Integer payed = entity.getPayed();
        if (payed != null) {
            stmt.bindLong(13, payed);
        }

        Integer price = entity.getPrice();
        if (price != null) {
            stmt.bindLong(14, price);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(15, imageUrl);
        }

        Long prePlayTime = entity.getPrePlayTime();
        if (prePlayTime != null) {
            // Bound with bindLong directly, so the full 64-bit range is kept.
            stmt.bindLong(16, prePlayTime);
        }

        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(17, singer);
        }

        String updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindString(18, updated);
        }

        Integer favorite = entity.getFavorite();
        if (favorite != null) {
            stmt.bindLong(19, favorite);
        }

        String uniqueID = entity.getUniqueID();
        if (uniqueID != null) {
            stmt.bindString(20, uniqueID);
        }

        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(21, duration);
        }

        Integer newStatus = entity.getNewStatus();
        if (newStatus != null) {
            stmt.bindLong(22, newStatus);
        }

        String deleteStatus = entity.getDeleteStatus();
        if (deleteStatus != null) {
            stmt.bindString(23, deleteStatus);
        }

        String downStatus = entity.getDownStatus();
        if (downStatus != null) {
            stmt.bindString(24, downStatus);
        }

        Boolean listen = entity.getListen();
        // There is no bindBoolean, so true is stored as 1L and false as 0L; readEntity turns any
        // non-zero value back into true.
        if (listen != null) {
            stmt.bindLong(25, listen ? 1L : 0L);
        }

        String zhuanjiid = entity.getZhuanjiid();
        if (zhuanjiid != null) {
            stmt.bindString(26, zhuanjiid);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(27, source);
        }

        String xmlyId = entity.getXmlyId();
        if (xmlyId != null) {
            // Parameter 28 is the last one and matches the 28th column, XMLY_ID, in createTable.
            stmt.bindString(28, xmlyId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Berceuse entity) {
        // Same reason as in the other overload: cleared parameters default to NULL, so a skipped
        // null field is stored as NULL instead of an old value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String muicname = entity.getMuicname();
        if (muicname != null) {
            stmt.bindString(2, muicname);
        }

        String englishmusicname = entity.getEnglishmusicname();
        if (englishmusicname != null) {
            stmt.bindString(3, englishmusicname);
        }

        String hantmusicname = entity.getHantmusicname();
        if (hantmusicname != null) {
            stmt.bindString(4, hantmusicname);
        }

        String cachepath = entity.getCachepath();
        if (cachepath != null) {
            stmt.bindString(5, cachepath);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }

        String downurl = entity.getDownurl();
        if (downurl != null) {
            stmt.bindString(7, downurl);
        }

        String downloadpath = entity.getDownloadpath();
        if (downloadpath != null) {
            stmt.bindString(8, downloadpath);
        }

        Integer cacheflag = entity.getCacheflag();
        if (cacheflag != null) {
            stmt.bindLong(9, cacheflag);
        }

        Integer downflag = entity.getDownflag();
        if (downflag != null) {
            stmt.bindLong(10, downflag);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(11, type);
        }

        Integer needpay = entity.getNeedpay();
        if (needpay != null) {
            stmt.bindLong(12, needpay);
        }

        Integer payed = entity.getPayed();
        if (payed != null) {
            stmt.bindLong(13, payed);
        }

        Integer price = entity.getPrice();
        if (price != null) {
            stmt.bindLong(14, price);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(15, imageUrl);
        }

        Long prePlayTime = entity.getPrePlayTime();
        if (prePlayTime != null) {
            stmt.bindLong(16, prePlayTime);
        }

        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(17, singer);
        }

        String updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindString(18, updated);
        }

        Integer favorite = entity.getFavorite();
        if (favorite != null) {
            stmt.bindLong(19, favorite);
        }

        String uniqueID = entity.getUniqueID();
        if (uniqueID != null) {
            stmt.bindString(20, uniqueID);
        }

        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(21, duration);
        }

        Integer newStatus = entity.getNewStatus();
        if (newStatus != null) {
            stmt.bindLong(22, newStatus);
        }

        String deleteStatus = entity.getDeleteStatus();
        if (deleteStatus != null) {
            stmt.bindString(23, deleteStatus);
        }

        String downStatus = entity.getDownStatus();
        if (downStatus != null) {
            stmt.bindString(24, downStatus);
        }

        Boolean listen = entity.getListen();
        if (listen != null) {
            // Same 1/0 encoding as the other overload, so both write paths produce values
            // readEntity decodes the same way.
            stmt.bindLong(25, listen ? 1L : 0L);
        }

        String zhuanjiid = entity.getZhuanjiid();
        if (zhuanjiid != null) {
            stmt.bindString(26, zhuanjiid);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(27, source);
        }

        String xmlyId = entity.getXmlyId();
        if (xmlyId != null) {
            stmt.bindString(28, xmlyId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset; a NULL `_id` gives null instead of the 0
        // that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Berceuse readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps SQL NULL as a Java null, since getInt, getLong and getShort
        // return 0 for NULL. The listen column is read as a short and compared with 0, so a stored
        // 1 becomes true, 0 becomes false, and NULL stays null.
        Berceuse entity = new Berceuse( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // muicname
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // englishmusicname
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hantmusicname
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cachepath
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // downurl
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // downloadpath
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // cacheflag
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // downflag
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // type
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // needpay
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // payed
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // price
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // imageUrl
                cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // prePlayTime
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // singer
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // updated
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // favorite
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // uniqueID
                cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // duration
                cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // newStatus
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // deleteStatus
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // downStatus
                cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // listen
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // zhuanjiid
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // source
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // xmlyId
        );
        // Returns a new instance on every call; this overload never reuses an object.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Berceuse entity, int offset) {
        // Uses the same offset arithmetic as the constructing overload, so both readEntity methods
        // must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMuicname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnglishmusicname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHantmusicname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCachepath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDownurl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDownloadpath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCacheflag(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDownflag(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setNeedpay(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setPayed(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setPrice(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setImageUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPrePlayTime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setSinger(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUpdated(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFavorite(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setUniqueID(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDuration(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setNewStatus(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setDeleteStatus(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDownStatus(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // Any non-zero stored value becomes true, not only 1; for example, a stored 2 also reads
        // back as true.
        entity.setListen(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setZhuanjiid(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSource(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setXmlyId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
    }

    @Override
    protected final Long updateKeyAfterInsert(Berceuse entity, long rowId) {
        entity.setId(rowId);
        // Returns the same value that was just stored, boxed as a Long, so the caller gets the new
        // key without a second call to getId.
        return rowId;
    }

    @Override
    public Long getKey(Berceuse entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            // Handles a null entity here because callers may pass an entity that is absent.
            return null;
        }
    }

    @Override
    public boolean hasKey(Berceuse entity) {
        // Unlike getKey, this does not check for a null entity, so a null argument throws
        // NullPointerException; callers must pass a real instance.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Fixed to true; nothing in this DAO makes the answer depend on state.
        return true;
    }

}
