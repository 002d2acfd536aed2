/*
 * Maps SnailBadge objects to and from a 29-column SQLite table named SnailBadge, through
 * greenDAO's AbstractDao. Column positions are fixed: property ordinal k, column k in createTable,
 * statement binding index k+1 and cursor column offset+k all mean the same field, so adding or
 * reordering a field means changing all four places together. On write, bindValues copies the
 * entity's getters into a statement and leaves null fields unbound. On read, readEntity turns a
 * cursor row back into an object, mapping SQL NULL to Java null. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity, and getKey and hasKey then report it.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.SnailBadge;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SnailBadge".
*/
public class SnailBadgeDao extends AbstractDao<SnailBadge, Long> {

    /**
     * Table name used by the DAO; createTable and dropTable spell the same name again as a quoted
     * literal, so a rename must touch all three.
     */
    public static final String TABLENAME = "SnailBadge";

    /**
     * Properties of entity SnailBadge.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; Id is
         * the only property with the flag set, and its column "_id" is the INTEGER PRIMARY KEY
         * declared in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column name UNIQUE is also an SQL keyword; it works as a column only because every
         * SQL string here wraps column names in double quotes.
         */
        public final static Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        public final static Property Badgeid = new Property(2, String.class, "badgeid", false, "BADGEID");
        public final static Property Creadtime = new Property(3, Long.class, "creadtime", false, "CREADTIME");
        public final static Property Updated = new Property(4, Long.class, "updated", false, "UPDATED");
        public final static Property Cover = new Property(5, String.class, "cover", false, "COVER");
        public final static Property Cover_bg = new Property(6, String.class, "cover_bg", false, "COVER_BG");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
        /**
         * Boolean properties have no SQL boolean type behind them: the column is INTEGER, written
         * as 1 or 0 by bindValues and read back by readEntity as nonzero-means-true.
         */
        public final static Property Isget = new Property(9, Boolean.class, "isget", false, "ISGET");
        public final static Property Isclick = new Property(10, Boolean.class, "isclick", false, "ISCLICK");
        /**
         * Integer-typed properties share INTEGER columns with the Long ones; bindValues widens
         * them with bindLong and readEntity narrows them back with getInt.
         */
        public final static Property BadgeType = new Property(11, Integer.class, "badgeType", false, "BADGE_TYPE");
        public final static Property BadgeName = new Property(12, String.class, "badgeName", false, "BADGE_NAME");
        public final static Property BadgeNameEn = new Property(13, String.class, "badgeNameEn", false, "BADGE_NAME_EN");
        public final static Property BadgeNameKo = new Property(14, String.class, "badgeNameKo", false, "BADGE_NAME_KO");
        public final static Property BadgeNameJa = new Property(15, String.class, "badgeNameJa", false, "BADGE_NAME_JA");
        public final static Property BadgeNameZh = new Property(16, String.class, "badgeNameZh", false, "BADGE_NAME_ZH");
        public final static Property Access = new Property(17, String.class, "access", false, "ACCESS");
        public final static Property BadgeDescribe = new Property(18, String.class, "badgeDescribe", false, "BADGE_DESCRIBE");
        public final static Property BadgeDescribeEn = new Property(19, String.class, "badgeDescribeEn", false, "BADGE_DESCRIBE_EN");
        public final static Property BadgeDescribeKo = new Property(20, String.class, "badgeDescribeKo", false, "BADGE_DESCRIBE_KO");
        public final static Property BadgeDescribeJa = new Property(21, String.class, "badgeDescribeJa", false, "BADGE_DESCRIBE_JA");
        public final static Property BadgeDescribeZh = new Property(22, String.class, "badgeDescribeZh", false, "BADGE_DESCRIBE_ZH");
        public final static Property Introduce = new Property(23, String.class, "introduce", false, "INTRODUCE");
        public final static Property IntroduceEn = new Property(24, String.class, "introduceEn", false, "INTRODUCE_EN");
        public final static Property IntroduceKo = new Property(25, String.class, "introduceKo", false, "INTRODUCE_KO");
        public final static Property IntroduceJa = new Property(26, String.class, "introduceJa", false, "INTRODUCE_JA");
        public final static Property IntroduceZh = new Property(27, String.class, "introduceZh", false, "INTRODUCE_ZH");
        /**
         * Last ordinal is 28, so the table has 29 columns and the highest binding index in
         * bindValues is 29.
         */
        public final static Property Standard = new Property(28, Integer.class, "standard", false, "STANDARD");
    }


    /**
     * Passes the configuration straight to AbstractDao; this form takes no session.
     */
    public SnailBadgeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor, but also hands the session to AbstractDao.
     */
    public SnailBadgeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order in this statement must match the Properties ordinals, because the cursor
        // reads in readEntity are by position and not by name; "_id" INTEGER PRIMARY KEY also
        // makes it the SQLite rowid, which is assigned automatically when no id is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"SnailBadge\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UNIQUE\" TEXT," + // 1: unique
                "\"BADGEID\" TEXT," + // 2: badgeid
                "\"CREADTIME\" INTEGER," + // 3: creadtime
                "\"UPDATED\" INTEGER," + // 4: updated
                "\"COVER\" TEXT," + // 5: cover
                "\"COVER_BG\" TEXT," + // 6: cover_bg
                "\"URL\" TEXT," + // 7: url
                "\"STATUS\" TEXT," + // 8: status
                "\"ISGET\" INTEGER," + // 9: isget
                "\"ISCLICK\" INTEGER," + // 10: isclick
                "\"BADGE_TYPE\" INTEGER," + // 11: badgeType
                "\"BADGE_NAME\" TEXT," + // 12: badgeName
                "\"BADGE_NAME_EN\" TEXT," + // 13: badgeNameEn
                "\"BADGE_NAME_KO\" TEXT," + // 14: badgeNameKo
                "\"BADGE_NAME_JA\" TEXT," + // 15: badgeNameJa
                "\"BADGE_NAME_ZH\" TEXT," + // 16: badgeNameZh
                "\"ACCESS\" TEXT," + // 17: access
                "\"BADGE_DESCRIBE\" TEXT," + // 18: badgeDescribe
                "\"BADGE_DESCRIBE_EN\" TEXT," + // 19: badgeDescribeEn
                "\"BADGE_DESCRIBE_KO\" TEXT," + // 20: badgeDescribeKo
                "\"BADGE_DESCRIBE_JA\" TEXT," + // 21: badgeDescribeJa
                "\"BADGE_DESCRIBE_ZH\" TEXT," + // 22: badgeDescribeZh
                "\"INTRODUCE\" TEXT," + // 23: introduce
                "\"INTRODUCE_EN\" TEXT," + // 24: introduceEn
                "\"INTRODUCE_KO\" TEXT," + // 25: introduceKo
                "\"INTRODUCE_JA\" TEXT," + // 26: introduceJa
                "\"INTRODUCE_ZH\" TEXT," + // 27: introduceZh
                "\"STANDARD\" INTEGER);"); // 28: standard
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error;
        // with true it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SnailBadge\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field of the entity into a prepared statement whose parameters follow the
     * table's column order; this overload serves greenDAO's Database abstraction and must stay
     * identical to the SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SnailBadge entity) {
        // Null fields are skipped rather than bound, so without clearing first a statement used
        // before would still carry the previous entity's values in those slots; after clearing, an
        // unbound slot goes to SQLite as NULL.
        stmt.clearBindings();
 
        // Binding index is ordinal plus one because statement parameters count from 1; a null id
        // leaves slot 1 as NULL, and the primary key then receives a new rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }
 
        String badgeid = entity.getBadgeid();
        if (badgeid != null) {
            stmt.bindString(3, badgeid);
        }
 
        Long creadtime = entity.getCreadtime();
        if (creadtime != null) {
            stmt.bindLong(4, creadtime);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(5, updated);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }
 
        String cover_bg = entity.getCover_bg();
        if (cover_bg != null) {
            stmt.bindString(7, cover_bg);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        // Boolean is three-state here: null stays NULL, true binds 1 and false binds 0.
        Boolean isget = entity.getIsget();
        if (isget != null) {
            stmt.bindLong(10, isget ? 1L: 0L);
        }
 
        Boolean isclick = entity.getIsclick();
        if (isclick != null) {
            stmt.bindLong(11, isclick ? 1L: 0L);
        }
 
        // Integer unboxes and widens to long for bindLong; a null value is simply not bound.
        Integer badgeType = entity.getBadgeType();
        if (badgeType != null) {
            stmt.bindLong(12, badgeType);
        }
 
        String badgeName = entity.getBadgeName();
        if (badgeName != null) {
            stmt.bindString(13, badgeName);
        }
 
        String badgeNameEn = entity.getBadgeNameEn();
        if (badgeNameEn != null) {
            stmt.bindString(14, badgeNameEn);
        }
 
        String badgeNameKo = entity.getBadgeNameKo();
        if (badgeNameKo != null) {
            stmt.bindString(15, badgeNameKo);
        }
 
        String badgeNameJa = entity.getBadgeNameJa();
        if (badgeNameJa != null) {
            stmt.bindString(16, badgeNameJa);
        }
 
        String badgeNameZh = entity.getBadgeNameZh();
        if (badgeNameZh != null) {
            stmt.bindString(17, badgeNameZh);
        }
 
        String access = entity.getAccess();
        if (access != null) {
            stmt.bindString(18, access);
        }
 
        String badgeDescribe = entity.getBadgeDescribe();
        if (badgeDescribe != null) {
            stmt.bindString(19, badgeDescribe);
        }
 
        String badgeDescribeEn = entity.getBadgeDescribeEn();
        if (badgeDescribeEn != null) {
            stmt.bindString(20, badgeDescribeEn);
        }
 
        String badgeDescribeKo = entity.getBadgeDescribeKo();
        if (badgeDescribeKo != null) {
            stmt.bindString(21, badgeDescribeKo);
        }
 
        String badgeDescribeJa = entity.getBadgeDescribeJa();
        if (badgeDescribeJa != null) {
            stmt.bindString(22, badgeDescribeJa);
        }
 
        String badgeDescribeZh = entity.getBadgeDescribeZh();
        if (badgeDescribeZh != null) {
            stmt.bindString(23, badgeDescribeZh);
        }
 
        String introduce = entity.getIntroduce();
        if (introduce != null) {
            stmt.bindString(24, introduce);
        }
 
        String introduceEn = entity.getIntroduceEn();
        if (introduceEn != null) {
            stmt.bindString(25, introduceEn);
        }
 
        String introduceKo = entity.getIntroduceKo();
        if (introduceKo != null) {
            stmt.bindString(26, introduceKo);
        }
 
        String introduceJa = entity.getIntroduceJa();
        if (introduceJa != null) {
            stmt.bindString(27, introduceJa);
        }
 
        String introduceZh = entity.getIntroduceZh();
        if (introduceZh != null) {
            stmt.bindString(28, introduceZh);
        }
 
        // Ordinal 28 lands at index 29, the last parameter of the statement.
        Integer standard = entity.getStandard();
        if (standard != null) {
            stmt.bindLong(29, standard);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for callers holding an Android
     * SQLiteStatement directly; any change to one overload has to be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SnailBadge entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must not
        // inherit an earlier value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }
 
        String badgeid = entity.getBadgeid();
        if (badgeid != null) {
            stmt.bindString(3, badgeid);
        }
 
        Long creadtime = entity.getCreadtime();
        if (creadtime != null) {
            stmt.bindLong(4, creadtime);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(5, updated);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }
 
        String cover_bg = entity.getCover_bg();
        if (cover_bg != null) {
            stmt.bindString(7, cover_bg);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        // Same 1/0 encoding as the other overload, so both write paths produce rows that
        // readEntity decodes alike.
        Boolean isget = entity.getIsget();
        if (isget != null) {
            stmt.bindLong(10, isget ? 1L: 0L);
        }
 
        Boolean isclick = entity.getIsclick();
        if (isclick != null) {
            stmt.bindLong(11, isclick ? 1L: 0L);
        }
 
        Integer badgeType = entity.getBadgeType();
        if (badgeType != null) {
            stmt.bindLong(12, badgeType);
        }
 
        String badgeName = entity.getBadgeName();
        if (badgeName != null) {
            stmt.bindString(13, badgeName);
        }
 
        String badgeNameEn = entity.getBadgeNameEn();
        if (badgeNameEn != null) {
            stmt.bindString(14, badgeNameEn);
        }
 
        String badgeNameKo = entity.getBadgeNameKo();
        if (badgeNameKo != null) {
            stmt.bindString(15, badgeNameKo);
        }
 
        String badgeNameJa = entity.getBadgeNameJa();
        if (badgeNameJa != null) {
            stmt.bindString(16, badgeNameJa);
        }
 
        String badgeNameZh = entity.getBadgeNameZh();
        if (badgeNameZh != null) {
            stmt.bindString(17, badgeNameZh);
        }
 
        String access = entity.getAccess();
        if (access != null) {
            stmt.bindString(18, access);
        }
 
        String badgeDescribe = entity.getBadgeDescribe();
        if (badgeDescribe != null) {
            stmt.bindString(19, badgeDescribe);
        }
 
        String badgeDescribeEn = entity.getBadgeDescribeEn();
        if (badgeDescribeEn != null) {
            stmt.bindString(20, badgeDescribeEn);
        }
 
        String badgeDescribeKo = entity.getBadgeDescribeKo();
        if (badgeDescribeKo != null) {
            stmt.bindString(21, badgeDescribeKo);
        }
 
        String badgeDescribeJa = entity.getBadgeDescribeJa();
        if (badgeDescribeJa != null) {
            stmt.bindString(22, badgeDescribeJa);
        }
 
        String badgeDescribeZh = entity.getBadgeDescribeZh();
        if (badgeDescribeZh != null) {
            stmt.bindString(23, badgeDescribeZh);
        }
 
        String introduce = entity.getIntroduce();
        if (introduce != null) {
            stmt.bindString(24, introduce);
        }
 
        String introduceEn = entity.getIntroduceEn();
        if (introduceEn != null) {
            stmt.bindString(25, introduceEn);
        }
 
        String introduceKo = entity.getIntroduceKo();
        if (introduceKo != null) {
            stmt.bindString(26, introduceKo);
        }
 
        String introduceJa = entity.getIntroduceJa();
        if (introduceJa != null) {
            stmt.bindString(27, introduceJa);
        }
 
        String introduceZh = entity.getIntroduceZh();
        if (introduceZh != null) {
            stmt.bindString(28, introduceZh);
        }
 
        Integer standard = entity.getStandard();
        if (standard != null) {
            stmt.bindLong(29, standard);
        }
    }

    /**
     * Reads only the primary key, column offset+0, as a Long, or null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new SnailBadge from one row through its full constructor, passing arguments in
     * ordinal order; offset is the index of this entity's first column in the cursor, which lets
     * the same code read rows where these columns do not start at 0.
     */
    @Override
    public SnailBadge readEntity(Cursor cursor, int offset) {
        // Each argument checks isNull before reading, because getLong, getInt and getShort would
        // return 0 for NULL and turn a missing value into a real number; for the Boolean columns,
        // a stored 2 would also read as true, since any nonzero short counts.
        SnailBadge entity = new SnailBadge( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unique
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // badgeid
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // creadtime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // updated
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cover
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cover_bg
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isget
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isclick
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // badgeType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // badgeName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // badgeNameEn
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // badgeNameKo
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // badgeNameJa
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // badgeNameZh
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // access
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // badgeDescribe
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // badgeDescribeEn
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // badgeDescribeKo
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // badgeDescribeJa
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // badgeDescribeZh
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // introduce
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // introduceEn
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // introduceKo
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // introduceJa
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // introduceZh
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28) // standard
        );
        // Never returns null: a row whose columns are all NULL still yields an entity, with every
        // field null.
        return entity;
    }
     
    /**
     * Fills an existing entity in place instead of allocating one; every setter is called, so
     * fields NULL in the row are overwritten with null rather than kept.
     */
    @Override
    public void readEntity(Cursor cursor, SnailBadge entity, int offset) {
        // Same positional rule as the constructor form: column offset+k feeds the property with
        // ordinal k.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBadgeid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreadtime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUpdated(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCover(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCover_bg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Decodes the 1/0 stored by bindValues; NULL becomes null rather than false.
        entity.setIsget(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsclick(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setBadgeType(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setBadgeName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBadgeNameEn(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBadgeNameKo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBadgeNameJa(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBadgeNameZh(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAccess(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBadgeDescribe(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setBadgeDescribeEn(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBadgeDescribeKo(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBadgeDescribeJa(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setBadgeDescribeZh(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIntroduce(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setIntroduceEn(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIntroduceKo(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setIntroduceJa(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIntroduceZh(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // Last column, offset+28; a row with fewer columns than offset+29 would fail here.
        entity.setStandard(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
     }
    
    /**
     * Called with the rowid SQLite returned for the insert; since "_id" is the INTEGER PRIMARY
     * KEY, that rowid is the row's key, so copying it into the entity keeps the object in step
     * with the stored row, for example an insert with id null that got rowid 7 leaves the entity
     * with id 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(SnailBadge entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's id, and returns null both for a null entity and for an entity not yet
     * given an id.
     */
    @Override
    public Long getKey(SnailBadge entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id, either set by the caller or filled in by
     * updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(SnailBadge entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that rows of this table may be updated in place, not only
     * inserted and deleted.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
