/*
 * Maps ClockRings objects to and from rows of the CLOCK_RINGS SQLite table on top of greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. The two bindValues overloads copy the
 * 28 fields into 1-based statement parameters for inserts and updates, and readKey and the two
 * readEntity overloads copy columns back from a cursor, starting at an offset the caller gives.
 * All of them depend on one shared column order, the ordinal in Properties: DDL position n, bind
 * index n+1 and cursor column offset+n must name the same field. After an insert the base class
 * passes the SQLite row id to updateKeyAfterInsert, which writes it into the entity.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.ClockRings;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO of the older clock screens' alarm rings (table CLOCK_RINGS), in the style of its neighbours.
 */
public class ClockRingsDao extends AbstractDao<ClockRings, Long> {

    /**
     * Table name without quotes; createTable and dropTable spell the same name inside quotes, so a
     * rename has to change all three places.
     */
    public static final String TABLENAME = "CLOCK_RINGS";

    /**
     * Builds the DAO from its column and statement configuration alone, without passing a session
     * to the base class.
     */
    public ClockRingsDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Passes the owning session to the base class along with the configuration.
     */
    public ClockRingsDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which SQLite
        // treats as a no-op when the table already exists; with false, creating an existing table
        // makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is double-quoted, which is what lets a column be called UNIQUE even
        // though that is an SQL keyword. _id is INTEGER PRIMARY KEY, so SQLite makes it the rowid
        // and assigns a value when an insert leaves it NULL. DOWNLOADSTATUS is the only column
        // declared NOT NULL, matching the primitive int the entity keeps for it; every other
        // column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOCK_RINGS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"UNIQUE\" TEXT," + // 1: unique
                "\"TYPE\" INTEGER," + // 2: type
                "\"RINGNAME\" TEXT," + // 3: ringname
                "\"ENRINGNAME\" TEXT," + // 4: enringname
                "\"HANTRINGNAME\" TEXT," + // 5: hantringname
                "\"FRENCHRINGNAME\" TEXT," + // 6: frenchringname
                "\"KORINGNAME\" TEXT," + // 7: koringname
                "\"JAPANRINGNAME\" TEXT," + // 8: japanringname
                "\"GERMANRINGNAME\" TEXT," + // 9: germanringname
                "\"CLASSIFYNAME\" TEXT," + // 10: classifyname
                "\"ENCLASSIFYNAME\" TEXT," + // 11: enclassifyname
                "\"HANTCLASSIFYNAME\" TEXT," + // 12: hantclassifyname
                "\"FRENCHCLASSIFYNAME\" TEXT," + // 13: frenchclassifyname
                "\"KOCLASSIFYNAME\" TEXT," + // 14: koclassifyname
                "\"JAPANCLASSIFYNAME\" TEXT," + // 15: japanclassifyname
                "\"GERMANCLASSIFYNAME\" TEXT," + // 16: germanclassifyname
                "\"COVER\" TEXT," + // 17: cover
                "\"AUTHOR\" TEXT," + // 18: author
                "\"FENLEIUPDATED\" INTEGER," + // 19: fenleiupdated
                "\"RINGUPDATED\" INTEGER," + // 20: ringupdated
                "\"FENLEISTATUS\" TEXT," + // 21: fenleistatus
                "\"STATUS\" TEXT," + // 22: status
                "\"ISNEEDPAY\" TEXT," + // 23: isneedpay
                "\"ISDOWNLOAD\" TEXT," + // 24: isdownload
                "\"ISLOCAL\" TEXT," + // 25: islocal
                "\"DOWNLOADSTATUS\" INTEGER NOT NULL," + // 26: downloadstatus
                "\"RINGPATH\" TEXT);"); // 27: ringpath
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true, dropping a table that does not exist is a no-op in SQLite; with
        // false the missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOCK_RINGS\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement for one entity in column order, with bind index =
     * Properties ordinal + 1 (unique, ordinal 1, goes to index 2). A null field is skipped rather
     * than bound, so it reaches the row as NULL. This overload and the SQLiteStatement one below
     * hold the same mapping and must change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ClockRings entity) {
        // Statements are reused between entities, so old values are cleared first; without this, a
        // field that is null now would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so SQLite picks the new rowid, usually one more
        // than the largest existing _id (8 when the highest is 7); a non-null id writes that exact
        // key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }

        // The Integer is widened to long for binding; SQLite stores both as INTEGER, and
        // readEntity reads the value back with getInt.
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }

        String ringname = entity.getRingname();
        if (ringname != null) {
            stmt.bindString(4, ringname);
        }

        String enringname = entity.getEnringname();
        if (enringname != null) {
            stmt.bindString(5, enringname);
        }

        String hantringname = entity.getHantringname();
        if (hantringname != null) {
            stmt.bindString(6, hantringname);
        }

        String frenchringname = entity.getFrenchringname();
        if (frenchringname != null) {
            stmt.bindString(7, frenchringname);
        }

        String koringname = entity.getKoringname();
        if (koringname != null) {
            stmt.bindString(8, koringname);
        }

        String japanringname = entity.getJapanringname();
        if (japanringname != null) {
            stmt.bindString(9, japanringname);
        }

        String germanringname = entity.getGermanringname();
        if (germanringname != null) {
            stmt.bindString(10, germanringname);
        }

        String classifyname = entity.getClassifyname();
        if (classifyname != null) {
            stmt.bindString(11, classifyname);
        }

        String enclassifyname = entity.getEnclassifyname();
        if (enclassifyname != null) {
            stmt.bindString(12, enclassifyname);
        }

        String hantclassifyname = entity.getHantclassifyname();
        if (hantclassifyname != null) {
            stmt.bindString(13, hantclassifyname);
        }

        String frenchclassifyname = entity.getFrenchclassifyname();
        if (frenchclassifyname != null) {
            stmt.bindString(14, frenchclassifyname);
        }

        String koclassifyname = entity.getKoclassifyname();
        if (koclassifyname != null) {
            stmt.bindString(15, koclassifyname);
        }

        String japanclassifyname = entity.getJapanclassifyname();
        if (japanclassifyname != null) {
            stmt.bindString(16, japanclassifyname);
        }

        String germanclassifyname = entity.getGermanclassifyname();
        if (germanclassifyname != null) {
            stmt.bindString(17, germanclassifyname);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(18, cover);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(19, author);
        }

        // Both numeric fields here are Long and go to the INTEGER parameters 20 and 21 through
        // bindLong; null ones stay NULL.
        Long fenleiupdated = entity.getFenleiupdated();
        if (fenleiupdated != null) {
            stmt.bindLong(20, fenleiupdated);
        }

        Long ringupdated = entity.getRingupdated();
        if (ringupdated != null) {
            stmt.bindLong(21, ringupdated);
        }

        String fenleistatus = entity.getFenleistatus();
        if (fenleistatus != null) {
            stmt.bindString(22, fenleistatus);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(23, status);
        }

        String isneedpay = entity.getIsneedpay();
        if (isneedpay != null) {
            stmt.bindString(24, isneedpay);
        }

        String isdownload = entity.getIsdownload();
        if (isdownload != null) {
            stmt.bindString(25, isdownload);
        }

        String islocal = entity.getIslocal();
        if (islocal != null) {
            stmt.bindString(26, islocal);
        }
        // No null check: downloadstatus comes from a primitive int, so a value is bound on every
        // write, which keeps the NOT NULL column satisfied.
        stmt.bindLong(27, entity.getDownloadstatus());

        // Last parameter: ringpath has ordinal 27, so it binds at 28, matching the 28 columns of
        // the table.
        String ringpath = entity.getRingpath();
        if (ringpath != null) {
            stmt.bindString(28, ringpath);
        }
    }

    /**
     * Same field-to-parameter mapping as the DatabaseStatement overload, for when the base class
     * works with a plain Android SQLiteStatement; the indices and null handling must stay
     * identical to the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClockRings entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }

        String ringname = entity.getRingname();
        if (ringname != null) {
            stmt.bindString(4, ringname);
        }

        String enringname = entity.getEnringname();
        if (enringname != null) {
            stmt.bindString(5, enringname);
        }

        String hantringname = entity.getHantringname();
        if (hantringname != null) {
            stmt.bindString(6, hantringname);
        }

        String frenchringname = entity.getFrenchringname();
        if (frenchringname != null) {
            stmt.bindString(7, frenchringname);
        }

        String koringname = entity.getKoringname();
        if (koringname != null) {
            stmt.bindString(8, koringname);
        }

        String japanringname = entity.getJapanringname();
        if (japanringname != null) {
            stmt.bindString(9, japanringname);
        }

        String germanringname = entity.getGermanringname();
        if (germanringname != null) {
            stmt.bindString(10, germanringname);
        }

        String classifyname = entity.getClassifyname();
        if (classifyname != null) {
            stmt.bindString(11, classifyname);
        }

        String enclassifyname = entity.getEnclassifyname();
        if (enclassifyname != null) {
            stmt.bindString(12, enclassifyname);
        }

        String hantclassifyname = entity.getHantclassifyname();
        if (hantclassifyname != null) {
            stmt.bindString(13, hantclassifyname);
        }

        String frenchclassifyname = entity.getFrenchclassifyname();
        if (frenchclassifyname != null) {
            stmt.bindString(14, frenchclassifyname);
        }

        String koclassifyname = entity.getKoclassifyname();
        if (koclassifyname != null) {
            stmt.bindString(15, koclassifyname);
        }

        String japanclassifyname = entity.getJapanclassifyname();
        if (japanclassifyname != null) {
            stmt.bindString(16, japanclassifyname);
        }

        String germanclassifyname = entity.getGermanclassifyname();
        if (germanclassifyname != null) {
            stmt.bindString(17, germanclassifyname);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(18, cover);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(19, author);
        }

        Long fenleiupdated = entity.getFenleiupdated();
        if (fenleiupdated != null) {
            stmt.bindLong(20, fenleiupdated);
        }

        Long ringupdated = entity.getRingupdated();
        if (ringupdated != null) {
            stmt.bindLong(21, ringupdated);
        }

        String fenleistatus = entity.getFenleistatus();
        if (fenleistatus != null) {
            stmt.bindString(22, fenleistatus);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(23, status);
        }

        String isneedpay = entity.getIsneedpay();
        if (isneedpay != null) {
            stmt.bindString(24, isneedpay);
        }

        String isdownload = entity.getIsdownload();
        if (isdownload != null) {
            stmt.bindString(25, isdownload);
        }

        String islocal = entity.getIslocal();
        if (islocal != null) {
            stmt.bindString(26, islocal);
        }
        stmt.bindLong(27, entity.getDownloadstatus());

        String ringpath = entity.getRingpath();
        if (ringpath != null) {
            stmt.bindString(28, ringpath);
        }
    }

    /**
     * Returns just the primary key from the column at offset, or null when _id is NULL, without
     * building an entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the current row, reading the field with ordinal n from column
     * offset+n; the offset lets this entity's columns sit after other columns in a wider cursor.
     * With offset 0, downloadstatus comes from column 26; with offset 5, from column 31.
     */
    @Override
    public ClockRings readEntity(Cursor cursor, int offset) {
        // Arguments follow the order of the ClockRings constructor parameters, so this order, the
        // DDL and Properties must all agree. Each nullable column is tested with isNull first, so
        // that a NULL column yields a null field rather than whatever the typed getter returns.
        ClockRings entity = new ClockRings( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unique
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ringname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // enringname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // hantringname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // frenchringname
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // koringname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // japanringname
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // germanringname
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // classifyname
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // enclassifyname
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // hantclassifyname
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // frenchclassifyname
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // koclassifyname
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // japanclassifyname
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // germanclassifyname
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // cover
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // author
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // fenleiupdated
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // ringupdated
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // fenleistatus
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // status
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // isneedpay
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // isdownload
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // islocal
            cursor.getInt(offset + 26), // downloadstatus
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // ringpath
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row at the given offset instead of
     * allocating a new one; it reads with the same offset+n layout as the constructor-based
     * version.
     */
    @Override
    public void readEntity(Cursor cursor, ClockRings entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRingname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnringname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHantringname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFrenchringname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKoringname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJapanringname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGermanringname(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setClassifyname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEnclassifyname(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHantclassifyname(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFrenchclassifyname(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setKoclassifyname(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setJapanclassifyname(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGermanclassifyname(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCover(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAuthor(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFenleiupdated(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setRingupdated(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setFenleistatus(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setStatus(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIsneedpay(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setIsdownload(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIslocal(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // Read without an isNull check, matching the primitive setter and the NOT NULL column.
        entity.setDownloadstatus(cursor.getInt(offset + 26));
        entity.setRingpath(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
    }

    /**
     * Called after an insert with SQLite's new row id; because _id is INTEGER PRIMARY KEY, the row
     * id is the key itself, so it is stored into the entity and returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ClockRings entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns the entity's id, or null when the entity itself is null, so a missing entity and one
     * not yet inserted both yield no key.
     */
    @Override
    public Long getKey(ClockRings entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once an id is set, which greenDAO's save uses to choose between update and insert.
     */
    @Override
    public boolean hasKey(ClockRings entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class write new keys back into entities, as
     * updateKeyAfterInsert does after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity ClockRings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each entry gives the ordinal, Java type, field name, whether it is the primary key, and
         * the column name. The ordinal is the cursor offset used in readEntity and one less than
         * the bind index. Only Id is flagged as the primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Ringname = new Property(3, String.class, "ringname", false, "RINGNAME");
        public final static Property Enringname = new Property(4, String.class, "enringname", false, "ENRINGNAME");
        public final static Property Hantringname = new Property(5, String.class, "hantringname", false, "HANTRINGNAME");
        public final static Property Frenchringname = new Property(6, String.class, "frenchringname", false, "FRENCHRINGNAME");
        public final static Property Koringname = new Property(7, String.class, "koringname", false, "KORINGNAME");
        public final static Property Japanringname = new Property(8, String.class, "japanringname", false, "JAPANRINGNAME");
        public final static Property Germanringname = new Property(9, String.class, "germanringname", false, "GERMANRINGNAME");
        public final static Property Classifyname = new Property(10, String.class, "classifyname", false, "CLASSIFYNAME");
        public final static Property Enclassifyname = new Property(11, String.class, "enclassifyname", false, "ENCLASSIFYNAME");
        public final static Property Hantclassifyname = new Property(12, String.class, "hantclassifyname", false, "HANTCLASSIFYNAME");
        public final static Property Frenchclassifyname = new Property(13, String.class, "frenchclassifyname", false, "FRENCHCLASSIFYNAME");
        public final static Property Koclassifyname = new Property(14, String.class, "koclassifyname", false, "KOCLASSIFYNAME");
        public final static Property Japanclassifyname = new Property(15, String.class, "japanclassifyname", false, "JAPANCLASSIFYNAME");
        public final static Property Germanclassifyname = new Property(16, String.class, "germanclassifyname", false, "GERMANCLASSIFYNAME");
        public final static Property Cover = new Property(17, String.class, "cover", false, "COVER");
        public final static Property Author = new Property(18, String.class, "author", false, "AUTHOR");
        /**
         * The two Long properties match the INTEGER columns written with bindLong and read with
         * getLong.
         */
        public final static Property Fenleiupdated = new Property(19, Long.class, "fenleiupdated", false, "FENLEIUPDATED");
        public final static Property Ringupdated = new Property(20, Long.class, "ringupdated", false, "RINGUPDATED");
        public final static Property Fenleistatus = new Property(21, String.class, "fenleistatus", false, "FENLEISTATUS");
        public final static Property Status = new Property(22, String.class, "status", false, "STATUS");
        public final static Property Isneedpay = new Property(23, String.class, "isneedpay", false, "ISNEEDPAY");
        public final static Property Isdownload = new Property(24, String.class, "isdownload", false, "ISDOWNLOAD");
        public final static Property Islocal = new Property(25, String.class, "islocal", false, "ISLOCAL");
        /**
         * Declared with int.class rather than a boxed type, matching the NOT NULL column and the
         * unconditional bind and read.
         */
        public final static Property Downloadstatus = new Property(26, int.class, "downloadstatus", false, "DOWNLOADSTATUS");
        public final static Property Ringpath = new Property(27, String.class, "ringpath", false, "RINGPATH");
    }

}
