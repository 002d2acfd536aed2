/*
 * Maps Alarms entities to rows of the "Alarms" SQLite table for greenDAO's AbstractDao base class.
 * The static methods create or drop the table, the bindValues overloads copy entity fields into
 * statement parameters, and readKey and readEntity turn cursor columns back into keys and
 * entities. The Properties class describes the same columns for query building. One column order
 * ties the table definition, the bind indexes, the cursor offsets and the Property ordinals
 * together, so adding, removing or moving a column means changing all of them. Rows are keyed by a
 * nullable Long id stored in "_id".
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.Alarms;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "Alarms".
 */
public class AlarmsDao extends AbstractDao<Alarms, Long> {

    /**
     * The same name appears quoted inside the SQL built by createTable and dropTable, so a rename
     * has to change all three places.
     */
    public static final String TABLENAME = "Alarms";

    /**
     * Every column except "_id" allows NULL, which is why each field is a nullable wrapper type.
     * "_id" is declared INTEGER PRIMARY KEY, so SQLite treats it as the rowid and assigns a value
     * when an insert leaves it NULL. The trailing numbers are the ordinals used by the cursor
     * reads and the Properties class.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS \"Alarms\" (", so
        // running it against an existing table is not an error. With false, running it again
        // fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"Alarms\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DAYSOFWEEK\" TEXT," + // 1: daysofweek
                "\"ALARMTIME\" TEXT," + // 2: alarmtime
                "\"SNOOZE\" TEXT," + // 3: snooze
                "\"RINGID\" INTEGER," + // 4: ringid
                "\"VOLUME\" INTEGER," + // 5: volume
                "\"ISWORKDAY\" INTEGER," + // 6: isworkday
                "\"ENABLE\" INTEGER," + // 7: enable
                "\"SMARTENABLE\" INTEGER," + // 8: smartenable
                "\"SMARTTIME\" INTEGER," + // 9: smarttime
                "\"ISVIBRATE\" INTEGER," + // 10: isvibrate
                "\"PILLOWRINGID\" INTEGER," + // 11: pillowringid
                "\"ALARMNAME\" TEXT," + // 12: alarmname
                "\"ALARMTYPE\" INTEGER," + // 13: alarmtype
                "\"YEARANDDAY\" TEXT," + // 14: yearandday
                "\"NATURESOUNDID\" INTEGER," + // 15: naturesoundid
                "\"NATURESOUNDNAME\" TEXT," + // 16: naturesoundname
                "\"NATURESOUNDVOLUME\" INTEGER);"); // 17: naturesoundvolume
    }

    /**
     * With ifExists false, dropping a table that is not there raises an error. Dropping removes
     * all stored alarm rows.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Alarms\"";
        db.execSQL(sql);
    }

    public AlarmsDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * This constructor also passes the DaoSession to the base class. The single-argument form
     * passes only the config.
     */
    public AlarmsDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Parameter indexes are one higher than the column ordinals: id (ordinal 0) binds to index 1
     * and naturesoundvolume (ordinal 17) binds to index 18. The SQLiteStatement overload repeats
     * this mapping, so both must be edited together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Alarms entity) {
        // A null field is skipped rather than bound, and a cleared parameter reads as NULL.
        // Without this call, a reused statement would keep the previous entity's value in any
        // column whose field is now null.
        stmt.clearBindings();

        // When id is null, "_id" is left NULL and SQLite assigns the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String daysofweek = entity.getDaysofweek();
        if (daysofweek != null) {
            stmt.bindString(2, daysofweek);
        }

        String alarmtime = entity.getAlarmtime();
        if (alarmtime != null) {
            stmt.bindString(3, alarmtime);
        }

        String snooze = entity.getSnooze();
        if (snooze != null) {
            stmt.bindString(4, snooze);
        }

        Long ringid = entity.getRingid();
        if (ringid != null) {
            stmt.bindLong(5, ringid);
        }

        // Integer fields are widened to long for bindLong. readEntity reads them back with getInt,
        // so values outside the int range would not round-trip.
        Integer volume = entity.getVolume();
        if (volume != null) {
            stmt.bindLong(6, volume);
        }

        Integer isworkday = entity.getIsworkday();
        if (isworkday != null) {
            stmt.bindLong(7, isworkday);
        }

        Integer enable = entity.getEnable();
        if (enable != null) {
            stmt.bindLong(8, enable);
        }

        Integer smartenable = entity.getSmartenable();
        if (smartenable != null) {
            stmt.bindLong(9, smartenable);
        }

        Integer smarttime = entity.getSmarttime();
        if (smarttime != null) {
            stmt.bindLong(10, smarttime);
        }

        Integer isvibrate = entity.getIsvibrate();
        if (isvibrate != null) {
            stmt.bindLong(11, isvibrate);
        }

        Long pillowringid = entity.getPillowringid();
        if (pillowringid != null) {
            stmt.bindLong(12, pillowringid);
        }

        String alarmname = entity.getAlarmname();
        if (alarmname != null) {
            stmt.bindString(13, alarmname);
        }

        Integer alarmtype = entity.getAlarmtype();
        if (alarmtype != null) {
            stmt.bindLong(14, alarmtype);
        }

        String yearandday = entity.getYearandday();
        if (yearandday != null) {
            stmt.bindString(15, yearandday);
        }

        Integer naturesoundid = entity.getNaturesoundid();
        if (naturesoundid != null) {
            stmt.bindLong(16, naturesoundid);
        }

        String naturesoundname = entity.getNaturesoundname();
        if (naturesoundname != null) {
            stmt.bindString(17, naturesoundname);
        }

        Integer naturesoundvolume = entity.getNaturesoundvolume();
        if (naturesoundvolume != null) {
            stmt.bindLong(18, naturesoundvolume);
        }
    }

    /**
     * This overload has the same column-to-index mapping and null handling as the
     * DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Alarms entity) {
        // Clearing is needed for the same reason as above: a skipped null must not inherit an
        // earlier binding.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String daysofweek = entity.getDaysofweek();
        if (daysofweek != null) {
            stmt.bindString(2, daysofweek);
        }

        String alarmtime = entity.getAlarmtime();
        if (alarmtime != null) {
            stmt.bindString(3, alarmtime);
        }

        String snooze = entity.getSnooze();
        if (snooze != null) {
            stmt.bindString(4, snooze);
        }

        Long ringid = entity.getRingid();
        if (ringid != null) {
            stmt.bindLong(5, ringid);
        }

        Integer volume = entity.getVolume();
        if (volume != null) {
            stmt.bindLong(6, volume);
        }

        Integer isworkday = entity.getIsworkday();
        if (isworkday != null) {
            stmt.bindLong(7, isworkday);
        }

        Integer enable = entity.getEnable();
        if (enable != null) {
            stmt.bindLong(8, enable);
        }

        Integer smartenable = entity.getSmartenable();
        if (smartenable != null) {
            stmt.bindLong(9, smartenable);
        }

        Integer smarttime = entity.getSmarttime();
        if (smarttime != null) {
            stmt.bindLong(10, smarttime);
        }

        Integer isvibrate = entity.getIsvibrate();
        if (isvibrate != null) {
            stmt.bindLong(11, isvibrate);
        }

        Long pillowringid = entity.getPillowringid();
        if (pillowringid != null) {
            stmt.bindLong(12, pillowringid);
        }

        String alarmname = entity.getAlarmname();
        if (alarmname != null) {
            stmt.bindString(13, alarmname);
        }

        Integer alarmtype = entity.getAlarmtype();
        if (alarmtype != null) {
            stmt.bindLong(14, alarmtype);
        }

        String yearandday = entity.getYearandday();
        if (yearandday != null) {
            stmt.bindString(15, yearandday);
        }

        Integer naturesoundid = entity.getNaturesoundid();
        if (naturesoundid != null) {
            stmt.bindLong(16, naturesoundid);
        }

        String naturesoundname = entity.getNaturesoundname();
        if (naturesoundname != null) {
            stmt.bindString(17, naturesoundname);
        }

        Integer naturesoundvolume = entity.getNaturesoundvolume();
        if (naturesoundvolume != null) {
            stmt.bindLong(18, naturesoundvolume);
        }
    }

    /**
     * The offset is where this entity's columns start in the cursor row. "_id" is the first of
     * them, so a row whose columns start at 4 has its key at column 4. A NULL column yields null
     * instead of 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Alarms readEntity(Cursor cursor, int offset) {
        // The arguments must follow the order of the Alarms constructor's parameters. Each value
        // is read from column offset plus ordinal, so with offset 3, alarmname (ordinal 12) comes
        // from column 15. The isNull checks keep SQL NULL as Java null, because getInt and getLong
        // would otherwise give 0.
        Alarms entity = new Alarms(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // daysofweek
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // alarmtime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // snooze
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // ringid
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // volume
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // isworkday
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // enable
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // smartenable
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // smarttime
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // isvibrate
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // pillowringid
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // alarmname
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // alarmtype
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // yearandday
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // naturesoundid
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // naturesoundname
                cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17) // naturesoundvolume
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Alarms entity, int offset) {
        // Overwrites every field of an existing instance from the same columns, including setting
        // fields to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDaysofweek(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlarmtime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSnooze(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRingid(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setVolume(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIsworkday(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setEnable(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSmartenable(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSmarttime(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIsvibrate(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPillowringid(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setAlarmname(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAlarmtype(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setYearandday(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNaturesoundid(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setNaturesoundname(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setNaturesoundvolume(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
    }

    /**
     * "_id" is the rowid alias, so the rowId returned by the insert is the new key. It is written
     * back into the entity so that later hasKey and getKey calls see it.
     */
    @Override
    protected final Long updateKeyAfterInsert(Alarms entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for an entity that has not yet been given an id.
     */
    @Override
    public Long getKey(Alarms entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so a null entity throws NullPointerException.
     */
    @Override
    public boolean hasKey(Alarms entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that Alarms entities may be updated in place, for
     * example through the three-argument readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity Alarms.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are the ordinal, the Java type, the entity property name, the
         * primary-key flag and the column name. Only Id has the flag set, and it is the only
         * property whose column name ("_id") differs from its upper-cased property name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true,
                "_id");
        public final static Property Daysofweek = new Property(1, String.class, "daysofweek", false,
                "DAYSOFWEEK");
        public final static Property Alarmtime = new Property(2, String.class, "alarmtime", false,
                "ALARMTIME");
        public final static Property Snooze = new Property(3, String.class, "snooze", false,
                "SNOOZE");
        public final static Property Ringid = new Property(4, Long.class, "ringid", false,
                "RINGID");
        public final static Property Volume = new Property(5, Integer.class, "volume", false,
                "VOLUME");
        public final static Property Isworkday = new Property(6, Integer.class, "isworkday", false,
                "ISWORKDAY");
        public final static Property Enable = new Property(7, Integer.class, "enable", false,
                "ENABLE");
        public final static Property Smartenable = new Property(8, Integer.class, "smartenable", false,
                "SMARTENABLE");
        public final static Property Smarttime = new Property(9, Integer.class, "smarttime", false,
                "SMARTTIME");
        public final static Property Isvibrate = new Property(10, Integer.class, "isvibrate", false,
                "ISVIBRATE");
        /**
         * Like Ringid, this uses Long.class to match the getLong read and bindLong write, while
         * the other numeric properties use Integer.class.
         */
        public final static Property Pillowringid = new Property(11, Long.class, "pillowringid", false,
                "PILLOWRINGID");
        public final static Property Alarmname = new Property(12, String.class, "alarmname", false,
                "ALARMNAME");
        public final static Property Alarmtype = new Property(13, Integer.class, "alarmtype", false,
                "ALARMTYPE");
        public final static Property Yearandday = new Property(14, String.class, "yearandday", false,
                "YEARANDDAY");
        public final static Property Naturesoundid = new Property(15, Integer.class, "naturesoundid", false,
                "NATURESOUNDID");
        public final static Property Naturesoundname = new Property(16, String.class, "naturesoundname", false,
                "NATURESOUNDNAME");
        public final static Property Naturesoundvolume = new Property(17, Integer.class, "naturesoundvolume", false,
                "NATURESOUNDVOLUME");
    }

}
