/*
 * Maps LogUploadConfigBean objects to rows of LOG_UPLOAD_CONFIG_BEAN through greenDAO's
 * AbstractDao, keyed by a Long ID stored in the _id column. The Properties ordinals, the
 * createTable column order, the 1-based bind indexes and the cursor offsets all follow one order
 * of nine columns. ID comes first, at ordinal 0, bind index 1 and offset + 0. An entity inserted
 * without an ID receives one from SQLite, and updateKeyAfterInsert copies that row id back into
 * the object so that it carries its key after the insert.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.LogUploadConfigBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class LogUploadConfigBeanDao extends AbstractDao<LogUploadConfigBean, Long> {

    public static final String TABLENAME = "LOG_UPLOAD_CONFIG_BEAN";

    /**
     * Properties of entity LogUploadConfigBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ID is the only property flagged as primary key, which is why getKey, hasKey and readKey
         * all work on column 0. Its type is Long rather than long so that null can mean no key
         * assigned yet.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property Unique = new Property(1, String.class, "unique", false, "UNIQUE");
        public final static Property Num = new Property(2, int.class, "num", false, "NUM");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Threshold = new Property(4, int.class, "threshold", false, "THRESHOLD");
        public final static Property Model = new Property(5, String.class, "model", false, "MODEL");
        public final static Property Os = new Property(6, String.class, "os", false, "OS");
        public final static Property OsVersion = new Property(7, String.class, "osVersion", false, "OS_VERSION");
        public final static Property AppVersion = new Property(8, String.class, "appVersion", false, "APP_VERSION");
    }

    public LogUploadConfigBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public LogUploadConfigBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the rowid, so a NULL bound
        // there gets a fresh row id on insert. NUM and THRESHOLD are NOT NULL because they come
        // from int fields, and quoting keeps names such as UNIQUE identifiers rather than
        // keywords.
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_UPLOAD_CONFIG_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ID
                "\"UNIQUE\" TEXT," + // 1: unique
                "\"NUM\" INTEGER NOT NULL ," + // 2: num
                "\"TYPE\" TEXT," + // 3: type
                "\"THRESHOLD\" INTEGER NOT NULL ," + // 4: threshold
                "\"MODEL\" TEXT," + // 5: model
                "\"OS\" TEXT," + // 6: os
                "\"OS_VERSION\" TEXT," + // 7: osVersion
                "\"APP_VERSION\" TEXT);"); // 8: appVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_UPLOAD_CONFIG_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LogUploadConfigBean entity) {
        // Clearing first keeps values from the previously bound entity out of parameters left
        // unbound below; those parameters read as NULL instead.
        stmt.clearBindings();

        Long ID = entity.getID();
        // A null ID is left unbound, so the insert stores NULL into _id and SQLite assigns the
        // next row id; a non-null ID is written as given.
        if (ID != null) {
            stmt.bindLong(1, ID);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }
        // num and threshold are ints and are bound unconditionally, which keeps their NOT NULL
        // columns filled.
        stmt.bindLong(3, entity.getNum());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        stmt.bindLong(5, entity.getThreshold());

        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(6, model);
        }

        String os = entity.getOs();
        if (os != null) {
            stmt.bindString(7, os);
        }

        String osVersion = entity.getOsVersion();
        if (osVersion != null) {
            stmt.bindString(8, osVersion);
        }

        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(9, appVersion);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(LogUploadConfigBean entity) {
        // A null entity yields null rather than an exception. Otherwise the key is whatever ID
        // holds, which may itself be null before insert.
        if (entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public LogUploadConfigBean readEntity(Cursor cursor, int offset) {
        // offset is the first cursor column of this entity; with offset 2, ID is read from column
        // 2 and appVersion from column 10. Nullable columns go through isNull so that NULL stays
        // null, while num and threshold are read directly.
        LogUploadConfigBean entity = new LogUploadConfigBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unique
                cursor.getInt(offset + 2), // num
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
                cursor.getInt(offset + 4), // threshold
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // model
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // os
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // osVersion
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // appVersion
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogUploadConfigBean entity, int offset) {
        // Overwrites every field of an existing object from the same columns, so nothing from its
        // earlier state survives.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnique(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNum(cursor.getInt(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setThreshold(cursor.getInt(offset + 4));
        entity.setModel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOs(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOsVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAppVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LogUploadConfigBean entity, long rowId) {
        // rowId is the id SQLite gave the new row, and _id is that rowid. For example, inserting
        // with ID null and getting rowId 12 sets ID to 12 and returns 12 as the key.
        entity.setID(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LogUploadConfigBean entity) {
        // An ID of null counts as no key, as with an object not yet inserted.
        return entity.getID() != null;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset + 0, so a key can be obtained without building the
        // whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LogUploadConfigBean entity) {
        // Same bindings as the DatabaseStatement overload. Index order must match createTable in both.
        stmt.clearBindings();

        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }

        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(2, unique);
        }
        stmt.bindLong(3, entity.getNum());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        stmt.bindLong(5, entity.getThreshold());

        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(6, model);
        }

        String os = entity.getOs();
        if (os != null) {
            stmt.bindString(7, os);
        }

        String osVersion = entity.getOsVersion();
        if (osVersion != null) {
            stmt.bindString(8, osVersion);
        }

        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(9, appVersion);
        }
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
