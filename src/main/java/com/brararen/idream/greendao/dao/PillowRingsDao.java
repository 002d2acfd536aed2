/*
 * Maps PillowRings objects to and from a keyless SQLite table with nine columns: eight TEXT name
 * columns and an INTEGER id. The static createTable and dropTable build or remove the table.
 * bindValues copies an object's fields into a statement, and the two readEntity methods turn a
 * cursor row back into an object, either new or refilled. Column positions must agree in four
 * places: the Properties ordinal, the CREATE TABLE order, the 1-based bind index and the 0-based
 * cursor offset. The key methods all return null, so the DAO never identifies a row by key.
 */
package com.brararen.idream.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.greendao.bean.PillowRings;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PillowRings".
*/
public class PillowRingsDao extends AbstractDao<PillowRings, Void> {

    /**
     * The table name also appears quoted inside the SQL strings below, and the two must stay
     * identical.
     */
    public static final String TABLENAME = "PillowRings";

    /**
     * Properties of entity PillowRings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, a primary-key flag and the SQL
         * column name. The ordinal is the cursor offset used in readEntity and one less than the
         * bind index, so Ringname at 0 binds at 1. No property here is flagged as a primary key.
         */
        public final static Property Ringname = new Property(0, String.class, "ringname", false, "RINGNAME");
        public final static Property Enringname = new Property(1, String.class, "enringname", false, "ENRINGNAME");
        public final static Property Hantringname = new Property(2, String.class, "hantringname", false, "HANTRINGNAME");
        public final static Property Japanringname = new Property(3, String.class, "Japanringname", false, "JAPANRINGNAME");
        public final static Property Koringname = new Property(4, String.class, "Koringname", false, "KORINGNAME");
        public final static Property Frenchringname = new Property(5, String.class, "Frenchringname", false, "FRENCHRINGNAME");
        public final static Property Germanringname = new Property(6, String.class, "Germanringname", false, "GERMANRINGNAME");
        public final static Property Spanishringname = new Property(7, String.class, "Spanishringname", false, "SPANISHRINGNAME");
        /**
         * Ringid is the only numeric column. Being an Integer, it can hold null, which readEntity
         * produces from a SQL NULL.
         */
        public final static Property Ringid = new Property(8, Integer.class, "ringid", false, "RINGID");
    };


    public PillowRingsDao(DaoConfig config) {
        super(config);
    }
    
    public PillowRingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "PillowRings"
        // (...), so a repeated call does nothing. With false, a second call fails because the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PillowRings\" (" +
                "\"RINGNAME\" TEXT," + // 0: ringname
                "\"ENRINGNAME\" TEXT," + // 1: enringname
                "\"HANTRINGNAME\" TEXT," + // 2: hantringname
                "\"JAPANRINGNAME\" TEXT," + // 3: Japanringname
                "\"KORINGNAME\" TEXT," + // 4: Koringname
                "\"FRENCHRINGNAME\" TEXT," + // 5: Frenchringname
                "\"GERMANRINGNAME\" TEXT," + // 6: Germanringname
                "\"SPANISHRINGNAME\" TEXT," + // 7: Spanishringname
                "\"RINGID\" INTEGER);"); // 8: ringid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS, which does nothing when the table
        // is absent. With false, the drop fails in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PillowRings\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PillowRings entity) {
        // The statement is reused across rows, and its bindings persist until cleared. Clearing
        // first makes every field skipped below for being null go in as SQL NULL instead of the
        // previous row's value.
        stmt.clearBindings();
 
        String ringname = entity.getRingname();
        if (ringname != null) {
            stmt.bindString(1, ringname);
        }
 
        String enringname = entity.getEnringname();
        if (enringname != null) {
            stmt.bindString(2, enringname);
        }
 
        String hantringname = entity.getHantringname();
        if (hantringname != null) {
            stmt.bindString(3, hantringname);
        }
 
        String Japanringname = entity.getJapanringname();
        if (Japanringname != null) {
            stmt.bindString(4, Japanringname);
        }
 
        String Koringname = entity.getKoringname();
        if (Koringname != null) {
            stmt.bindString(5, Koringname);
        }
 
        String Frenchringname = entity.getFrenchringname();
        if (Frenchringname != null) {
            stmt.bindString(6, Frenchringname);
        }
 
        String Germanringname = entity.getGermanringname();
        if (Germanringname != null) {
            stmt.bindString(7, Germanringname);
        }
 
        String Spanishringname = entity.getSpanishringname();
        if (Spanishringname != null) {
            stmt.bindString(8, Spanishringname);
        }
 
        Integer ringid = entity.getRingid();
        if (ringid != null) {
            // bindLong widens the Integer. Ringid sits at bind index 9 because SQLite parameters
            // count from 1 while its ordinal 8 counts from 0.
            stmt.bindLong(9, ringid);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No column is a key, so there is nothing to read. getKey and updateKeyAfterInsert below
        // likewise return null, and the row id SQLite assigns is ignored.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public PillowRings readEntity(Cursor cursor, int offset) {
        // offset lets these columns start part way through a cursor row; with offset 3, ringid is
        // read from column 11. Each column is checked with isNull first, so a SQL NULL becomes a
        // Java null rather than the 0 that getInt would return.
        PillowRings entity = new PillowRings(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ringname
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // enringname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hantringname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Japanringname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Koringname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Frenchringname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Germanringname
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Spanishringname
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // ringid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PillowRings entity, int offset) {
        // Refills an existing object in place, using the same column mapping as the constructor
        // form above. Both methods must change together when a column is added.
        entity.setRingname(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEnringname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHantringname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJapanringname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKoringname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFrenchringname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGermanringname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSpanishringname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRingid(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(PillowRings entity, long rowId) {
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(PillowRings entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True tells the base class that an instance can be refreshed in place, which the
        // setter-based readEntity supports.
        return true;
    }
    
}
