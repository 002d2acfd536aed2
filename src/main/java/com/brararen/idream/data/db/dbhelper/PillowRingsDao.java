/*
 * Maps PillowRings entities to and from a keyless SQLite table of nine columns, eight text names
 * and one integer id, under greenDAO. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity's fields into a statement, and the two readEntity methods
 * rebuild an entity from a cursor row. Column order is the shared contract: Properties ordinals,
 * CREATE TABLE column order, bind indices minus one and cursor offsets all follow the same
 * sequence 0 to 8. The key type is Void, and every key method returns null or false, so this DAO
 * gives greenDAO no row identity.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.PillowRings;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class PillowRingsDao extends AbstractDao<PillowRings, Void> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "PillowRings";

    /**
     * Each Property's first argument is its column ordinal. readEntity uses it as the cursor
     * offset, and bindValues uses it plus one as the bind index. A fourth argument of false on
     * every entry means no column is a primary key.
     */
    public static class Properties {
        public final static Property Ringname = new Property(0, String.class, "ringname", false, "RINGNAME");
        public final static Property Enringname = new Property(1, String.class, "enringname", false, "ENRINGNAME");
        public final static Property Hantringname = new Property(2, String.class, "hantringname", false, "HANTRINGNAME");
        public final static Property Japanringname = new Property(3, String.class, "Japanringname", false, "JAPANRINGNAME");
        public final static Property Koringname = new Property(4, String.class, "Koringname", false, "KORINGNAME");
        public final static Property Frenchringname = new Property(5, String.class, "Frenchringname", false, "FRENCHRINGNAME");
        public final static Property Germanringname = new Property(6, String.class, "Germanringname", false, "GERMANRINGNAME");
        public final static Property Spanishringname = new Property(7, String.class, "Spanishringname", false, "SPANISHRINGNAME");
        /**
         * Ringid is the only numeric column. It is declared Integer so a SQL NULL can round-trip
         * as null rather than 0.
         */
        public final static Property Ringid = new Property(8, Integer.class, "ringid", false, "RINGID");
    }


    public PillowRingsDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public PillowRingsDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column carries PRIMARY KEY or any constraint, so duplicate rows, even fully identical
        // ones, are accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"PillowRings\" (" + //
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
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table succeeds silently; with false, it fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PillowRings\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PillowRings entity) {
        // Bindings on a prepared statement persist between executions. Clearing them first makes a
        // null field store SQL NULL instead of the value bound for the previous entity.
        stmt.clearBindings();
 
        // Bind indices are 1-based, one more than the Property ordinal: ringname has ordinal 0 and
        // binds at 1, and ringid has ordinal 8 and binds at 9. A null field is simply left
        // unbound.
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
            // The Integer unboxes and widens to long, so a ringid of 42 binds as 42L into the
            // INTEGER column.
            stmt.bindLong(9, ringid);
        }
    }

    /**
     * Repeats the DatabaseStatement overload against the platform SQLiteStatement type. Both must
     * keep the same indices and null handling, or stored rows would depend on which statement type
     * is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PillowRings entity) {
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
            stmt.bindLong(9, ringid);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key is read and every row yields null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public PillowRings readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's nine columns begin, so a query that puts
        // other columns first can still map rows; with offset 3, ringid is read from column 11.
        // Each column is checked with isNull so a SQL NULL becomes Java null rather than an empty
        // string or 0.
        PillowRings entity = new PillowRings( //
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
        // Refills an existing entity in place with the same offsets and null handling as the
        // constructing form. Every field is overwritten, with null where the column is NULL.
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
    protected final Void updateKeyAfterInsert(PillowRings entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(PillowRings entity) {
        // Every entity yields a null key, so no entity can be matched to a stored row by key.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PillowRings entity) {
        // Always false, so every PillowRings counts as having no key.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
