/*
 * Maps ImproveSolution objects to rows of the IMPROVE_SOLUTION table through greenDAO's
 * AbstractDao, and the table has no primary key. The Properties ordinals, the column order in
 * createTable, the 1-based bind indexes in both bindValues overloads and the cursor offsets in
 * both readEntity methods all describe the same thirteen columns in the same order. A column added
 * or moved must therefore change all of them together. Strings are stored as nullable TEXT and
 * primitives as NOT NULL INTEGER, with the boolean push kept as 0 or 1. Because the key type is
 * Void, the key methods all answer null or false.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.healthreminder.ImproveSolution;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class ImproveSolutionDao extends AbstractDao<ImproveSolution, Void> {

    public static final String TABLENAME = "IMPROVE_SOLUTION";

    /**
     * Properties of entity ImproveSolution.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the column's position, so ResultUnique at 0 is bound at index 1
         * and read at offset + 0. Every flag here is false, which matches the table having no key
         * column.
         */
        public final static Property ResultUnique = new Property(0, String.class, "resultUnique", false, "RESULT_UNIQUE");
        public final static Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Level = new Property(3, String.class, "level", false, "LEVEL");
        public final static Property Symptom = new Property(4, String.class, "symptom", false, "SYMPTOM");
        public final static Property ReportTimes = new Property(5, int.class, "reportTimes", false, "REPORT_TIMES");
        public final static Property Period = new Property(6, int.class, "period", false, "PERIOD");
        public final static Property Push = new Property(7, boolean.class, "push", false, "PUSH");
        public final static Property Frequency = new Property(8, int.class, "frequency", false, "FREQUENCY");
        public final static Property Time = new Property(9, int.class, "time", false, "TIME");
        public final static Property PushContent = new Property(10, String.class, "pushContent", false, "PUSH_CONTENT");
        public final static Property LastpushTime = new Property(11, long.class, "lastpushTime", false, "LASTPUSH_TIME");
        public final static Property User = new Property(12, String.class, "user", false, "USER");
    }

    public ImproveSolutionDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public ImproveSolutionDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists; with false, SQLite raises an error on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every name is double-quoted so SQLite takes it as an identifier; UNIQUE would otherwise
        // be read as a keyword. Primitive fields get NOT NULL, while String fields may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"IMPROVE_SOLUTION\" (" +
                "\"RESULT_UNIQUE\" TEXT," + // 0: resultUnique
                "\"UNIQUE\" TEXT," + // 1: unique
                "\"NAME\" TEXT," + // 2: name
                "\"LEVEL\" TEXT," + // 3: level
                "\"SYMPTOM\" TEXT," + // 4: symptom
                "\"REPORT_TIMES\" INTEGER NOT NULL ," + // 5: reportTimes
                "\"PERIOD\" INTEGER NOT NULL ," + // 6: period
                "\"PUSH\" INTEGER NOT NULL ," + // 7: push
                "\"FREQUENCY\" INTEGER NOT NULL ," + // 8: frequency
                "\"TIME\" INTEGER NOT NULL ," + // 9: time
                "\"PUSH_CONTENT\" TEXT," + // 10: pushContent
                "\"LASTPUSH_TIME\" INTEGER NOT NULL ," + // 11: lastpushTime
                "\"USER\" TEXT);"); // 12: user
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMPROVE_SOLUTION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ImproveSolution entity) {
        // Clearing first matters because the statement is reused. Without it, a String left
        // unbound below would keep the value from the entity bound before, instead of reading as
        // NULL.
        stmt.clearBindings();

        String resultUnique = entity.getResultUnique();
        // A null String is skipped rather than bound, so the column is stored as NULL and
        // readEntity turns it back into null.
        if (resultUnique != null) {
            stmt.bindString(1, resultUnique);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(4, level);
        }

        String symptom = entity.getSymptom();
        if (symptom != null) {
            stmt.bindString(5, symptom);
        }
        // Primitive getters can't return null, so the int fields, the flag and lastpushTime are
        // bound unconditionally, which keeps their NOT NULL columns filled. The ints widen to long
        // in bindLong without change.
        stmt.bindLong(6, entity.getReportTimes());
        stmt.bindLong(7, entity.getPeriod());
        // true is stored as 1 and false as 0; readEntity treats any nonzero value as true.
        stmt.bindLong(8, entity.getPush() ? 1L : 0L);
        stmt.bindLong(9, entity.getFrequency());
        stmt.bindLong(10, entity.getTime());

        String pushContent = entity.getPushContent();
        if (pushContent != null) {
            stmt.bindString(11, pushContent);
        }
        stmt.bindLong(12, entity.getLastpushTime());

        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(13, user);
        }
    }

    /** @inheritdoc */
    @Override
    public Void getKey(ImproveSolution entity) {
        // Void admits only null, so no entity carries a key; this returns null whatever it is
        // given, even a null entity.
        return null;
    }

    /** @inheritdoc */
    @Override
    public ImproveSolution readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; with offset 4,
        // resultUnique is read from column 4 and user from column 16. String columns are checked
        // with isNull first so that NULL comes back as null, while the NOT NULL integer columns
        // are read directly. The arguments follow the constructor's parameter order, which matches
        // the column order.
        ImproveSolution entity = new ImproveSolution( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // resultUnique
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unique
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // level
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // symptom
                cursor.getInt(offset + 5), // reportTimes
                cursor.getInt(offset + 6), // period
                cursor.getShort(offset + 7) != 0, // push
                cursor.getInt(offset + 8), // frequency
                cursor.getInt(offset + 9), // time
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pushContent
                cursor.getLong(offset + 11), // lastpushTime
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // user
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImproveSolution entity, int offset) {
        // Fills an existing object instead of making a new one, using the same offsets and null
        // handling as the two-argument readEntity. Every setter is called, so no old field value
        // remains.
        entity.setResultUnique(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUnique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSymptom(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReportTimes(cursor.getInt(offset + 5));
        entity.setPeriod(cursor.getInt(offset + 6));
        // getShort(...) != 0 reverses the 1 or 0 written by bindValues.
        entity.setPush(cursor.getShort(offset + 7) != 0);
        entity.setFrequency(cursor.getInt(offset + 8));
        entity.setTime(cursor.getInt(offset + 9));
        entity.setPushContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLastpushTime(cursor.getLong(offset + 11));
        entity.setUser(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(ImproveSolution entity, long rowId) {
        // rowId is ignored because there is no key field to write it into.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ImproveSolution entity) {
        return false;
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ImproveSolution entity) {
        // Same bindings as the DatabaseStatement overload. Both must keep identical indexes and the same null
        // handling.
        stmt.clearBindings();

        String resultUnique = entity.getResultUnique();
        if (resultUnique != null) {
            stmt.bindString(1, resultUnique);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(4, level);
        }

        String symptom = entity.getSymptom();
        if (symptom != null) {
            stmt.bindString(5, symptom);
        }
        stmt.bindLong(6, entity.getReportTimes());
        stmt.bindLong(7, entity.getPeriod());
        stmt.bindLong(8, entity.getPush() ? 1L : 0L);
        stmt.bindLong(9, entity.getFrequency());
        stmt.bindLong(10, entity.getTime());

        String pushContent = entity.getPushContent();
        if (pushContent != null) {
            stmt.bindString(11, pushContent);
        }
        stmt.bindLong(12, entity.getLastpushTime());

        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(13, user);
        }
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that this entity type is not read-only.
        return true;
    }

}
