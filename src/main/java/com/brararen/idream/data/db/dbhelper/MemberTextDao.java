/*
 * Maps MemberText objects to rows of the MemberText table through greenDAO's AbstractDao, keyed by
 * the String field unique stored in the UNIQUE column. The Properties ordinals, the createTable
 * column order, the 1-based bind indexes and the cursor offsets all follow one order of nine
 * columns, with the key first. The key is set on the object, not by SQLite, so
 * updateKeyAfterInsert ignores the row id and hands back the string the object already holds.
 * created and updated are longs and are always stored, while the status, location, device and
 * three content strings may be NULL.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.MemberText;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class MemberTextDao extends AbstractDao<MemberText, String> {

    public static final String TABLENAME = "MemberText";

    /**
     * Properties of entity MemberText.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Unique is the only property flagged as primary key. getKey, hasKey and readKey all use
         * it at ordinal 0.
         */
        public final static Property Unique = new Property(0, String.class, "unique", true, "UNIQUE");
        public final static Property Created = new Property(1, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(2, long.class, "updated", false, "UPDATED");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        public final static Property Location = new Property(4, String.class, "location", false, "LOCATION");
        public final static Property Device = new Property(5, String.class, "device", false, "DEVICE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property ContentZh = new Property(7, String.class, "contentZh", false, "CONTENT_ZH");
        public final static Property ContentEn = new Property(8, String.class, "contentEn", false, "CONTENT_EN");
    }

    public MemberTextDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public MemberTextDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UNIQUE is TEXT PRIMARY KEY NOT NULL, so SQLite refuses both a second row with the same
        // string and a row with no key. The double quotes keep UNIQUE an identifier rather than a
        // keyword.
        db.execSQL("CREATE TABLE " + constraint + "\"MemberText\" (" +
                "\"UNIQUE\" TEXT PRIMARY KEY NOT NULL ," + // 0: unique
                "\"CREATED\" INTEGER NOT NULL ," + // 1: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 2: updated
                "\"STATUS\" TEXT," + // 3: status
                "\"LOCATION\" TEXT," + // 4: location
                "\"DEVICE\" TEXT," + // 5: device
                "\"CONTENT\" TEXT," + // 6: content
                "\"CONTENT_ZH\" TEXT," + // 7: contentZh
                "\"CONTENT_EN\" TEXT);"); // 8: contentEn
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MemberText\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MemberText entity) {
        // Clearing first means a String left unbound below reads as NULL rather than as the value
        // from the previously bound entity.
        stmt.clearBindings();

        String unique = entity.getUnique();
        // A null unique is left unbound, so the insert meets the NOT NULL constraint on UNIQUE and
        // fails rather than storing a row without a key.
        if (unique != null) {
            stmt.bindString(1, unique);
        }
        // created and updated are longs and are bound unconditionally, matching their NOT NULL
        // columns.
        stmt.bindLong(2, entity.getCreated());
        stmt.bindLong(3, entity.getUpdated());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(5, location);
        }

        String device = entity.getDevice();
        if (device != null) {
            stmt.bindString(6, device);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String contentZh = entity.getContentZh();
        if (contentZh != null) {
            stmt.bindString(8, contentZh);
        }

        String contentEn = entity.getContentEn();
        if (contentEn != null) {
            stmt.bindString(9, contentEn);
        }
    }

    /** @inheritdoc */
    @Override
    public String getKey(MemberText entity) {
        // A null entity gives null; otherwise the key is the unique string as held by the object.
        if (entity != null) {
            return entity.getUnique();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public MemberText readEntity(Cursor cursor, int offset) {
        // offset is the first cursor column of this entity; with offset 3, unique comes from
        // column 3 and contentEn from column 11. String columns go through isNull so that NULL
        // reads as null, while created and updated are read directly as longs.
        MemberText entity = new MemberText( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // unique
                cursor.getLong(offset + 1), // created
                cursor.getLong(offset + 2), // updated
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // status
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // location
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // device
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // contentZh
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // contentEn
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MemberText entity, int offset) {
        // Refills an existing object from the same columns and calls every setter, so none of its
        // earlier values remain.
        entity.setUnique(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreated(cursor.getLong(offset + 1));
        entity.setUpdated(cursor.getLong(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDevice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContentZh(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContentEn(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(MemberText entity, long rowId) {
        // The key is a string the entity already carries, so the SQLite rowId is neither needed
        // nor stored, and the object is left unchanged.
        return entity.getUnique();
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MemberText entity) {
        // Only a null unique counts as missing; the check does not look at the string's content.
        return entity.getUnique() != null;
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset + 0 without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MemberText entity) {
        // Same bindings as the DatabaseStatement overload. Indexes 1 to 9 must follow the column order in
        // createTable.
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

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(5, location);
        }

        String device = entity.getDevice();
        if (device != null) {
            stmt.bindString(6, device);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String contentZh = entity.getContentZh();
        if (contentZh != null) {
            stmt.bindString(8, contentZh);
        }

        String contentEn = entity.getContentEn();
        if (contentEn != null) {
            stmt.bindString(9, contentEn);
        }
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that this entity type is not read-only.
        return true;
    }

}
