/*
 * Maps SleepRiskBean objects to five-column rows and back through greenDAO's AbstractDao, keyed by
 * a Long that SQLite assigns on insert. bindValues writes the columns and the readEntity pair
 * reads them, both in one fixed order: id, riskType, level, rank, contents. On write, Gson turns
 * the contents list into JSON text; on read, it parses that text back into a list.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.SleepRiskBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

import java.util.List;

/**
 * DAO for table "SleepRiskBean" (the sleep-risk advice by risk type, level and rank), written the
 * way the other DAOs of this package are; contents are kept as a JSON array.
 */
public class SleepRiskBeanDao extends AbstractDao<SleepRiskBean, Long> {

    public static final String TABLENAME = "SleepRiskBean";

    public static class Properties {
        /**
         * Ordinal n is read at cursor column offset + n and bound at index n + 1. Adding or
         * reordering a property needs matching changes in createTable, both bindValues methods and
         * readEntity.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property RiskType = new Property(1, String.class, "riskType", false, "RISK_TYPE");
        public static final Property Level = new Property(2, Integer.class, "level", false, "LEVEL");
        public static final Property Rank = new Property(3, Integer.class, "rank", false, "RANK");
        public static final Property Contents = new Property(4, String.class, "contents", false, "CONTENTS");
    }

    public SleepRiskBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public SleepRiskBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SleepRiskBean\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"RISK_TYPE\" TEXT," + // 1: riskType
                "\"LEVEL\" INTEGER," + // 2: level
                "\"RANK\" INTEGER," + // 3: rank
                "\"CONTENTS\" TEXT);"); // 4: contents
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SleepRiskBean\"");
    }

    /**
     * A null list gives null, which bindValues leaves unbound, so the column stays NULL. An empty
     * list gives "[]", which reads back as an empty list, so the two cases stay apart across a
     * round trip.
     */
    private static String contentsToJson(List<SleepRiskBean.ContentsBean> contents) {
        return contents == null ? null : new Gson().toJson(contents);
    }

    /**
     * The TypeToken subclass keeps the generic element type at run time, so Gson builds
     * ContentsBean objects rather than maps. Malformed JSON makes Gson throw JsonSyntaxException,
     * which leaves readEntity.
     */
    private static List<SleepRiskBean.ContentsBean> contentsFromJson(String json) {
        return new Gson().fromJson(json, new TypeToken<List<SleepRiskBean.ContentsBean>>() {
        }.getType());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepRiskBean entity) {
        // Clearing first makes any null field on this entity bind as SQL NULL rather than keep a
        // value bound for an earlier entity on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, so SQLite picks the next row id on insert.
            stmt.bindLong(1, id);
        }
        String riskType = entity.getRiskType();
        if (riskType != null) {
            stmt.bindString(2, riskType);
        }
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(3, level);
        }
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(4, rank);
        }
        String contents = contentsToJson(entity.getContents());
        if (contents != null) {
            stmt.bindString(5, contents);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepRiskBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String riskType = entity.getRiskType();
        if (riskType != null) {
            stmt.bindString(2, riskType);
        }
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(3, level);
        }
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(4, rank);
        }
        String contents = contentsToJson(entity.getContents());
        if (contents != null) {
            stmt.bindString(5, contents);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SleepRiskBean readEntity(Cursor cursor, int offset) {
        SleepRiskBean entity = new SleepRiskBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SleepRiskBean entity, int offset) {
        // Each isNull check keeps a NULL column as null rather than a number read from it, so a
        // missing level or rank stays distinct from 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRiskType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLevel(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRank(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setContents(cursor.isNull(offset + 4) ? null : contentsFromJson(cursor.getString(offset + 4)));
    }

    @Override
    protected final Long updateKeyAfterInsert(SleepRiskBean entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, which SQLite makes an alias of the row id, so the
        // row id of the insert is the key. For example, inserting with a null id that SQLite
        // stores as row 7 sets the entity's id to 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SleepRiskBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SleepRiskBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
