/*
 * Maps NaturalCategoryBean objects to rows of the NATURAL_CATEGORY_BEAN table through greenDAO's
 * AbstractDao, keyed by the string held in the UNIQUE column rather than by the SQLite row id.
 * Each Property ordinal is also a column's position in createTable, its bind slot minus one in
 * bindValues, and its distance from the cursor offset in readKey and readEntity, so these four
 * places must change together. The base class binds an entity into a reused statement on insert or
 * update, and builds or refreshes entities from query cursors through readEntity. Table setup and
 * teardown go through the static createTable and dropTable.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.network.model.sleepreport.NaturalCategoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * <p>
 * Dao for table "NATURAL_CATEGORY_BEAN".
 */
public class NaturalCategoryBeanDao extends AbstractDao<NaturalCategoryBean, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "NATURAL_CATEGORY_BEAN";

    /**
     * Properties of entity NaturalCategoryBean.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this as the primary key, and getKey, hasKey and updateKeyAfterInsert
         * all read it from getUnique.
         */
        public final static Property Unique = new Property(0, String.class, "unique", true, "UNIQUE");
        /**
         * Created, Updated and Rank are primitives backed by NOT NULL columns, so they are always
         * bound and read without a null check.
         */
        public final static Property Created = new Property(1, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(2, long.class, "updated", false, "UPDATED");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property NameZh = new Property(5, String.class, "nameZh", false, "NAME_ZH");
        public final static Property NameEn = new Property(6, String.class, "nameEn", false, "NAME_EN");
        public final static Property Cover = new Property(7, String.class, "cover", false, "COVER");
        public final static Property Rank = new Property(8, int.class, "rank", false, "RANK");
    }


    /**
     * Builds a DAO from the table configuration alone, with no session attached.
     */
    public NaturalCategoryBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Same as the single-argument constructor but also passes the owning DaoSession to
     * AbstractDao.
     */
    public NaturalCategoryBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does not throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here fixes the positions that bindValues and readEntity rely on. UNIQUE
        // is TEXT PRIMARY KEY NOT NULL, so every row needs a non-null key.
        db.execSQL("CREATE TABLE " + constraint + "\"NATURAL_CATEGORY_BEAN\" (" +
                "\"UNIQUE\" TEXT PRIMARY KEY NOT NULL ," + // 0: unique
                "\"CREATED\" INTEGER NOT NULL ," + // 1: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 2: updated
                "\"STATUS\" TEXT," + // 3: status
                "\"NAME\" TEXT," + // 4: name
                "\"NAME_ZH\" TEXT," + // 5: nameZh
                "\"NAME_EN\" TEXT," + // 6: nameEn
                "\"COVER\" TEXT," + // 7: cover
                "\"RANK\" INTEGER NOT NULL );"); // 8: rank
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "NATURAL_CATEGORY_BEAN", which
        // succeeds even when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NATURAL_CATEGORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NaturalCategoryBean entity) {
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound. Clearing first makes a skipped slot bind as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null key leaves slot 1 as NULL, which the NOT NULL primary key constraint rejects when
        // the statement runs.
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(1, unique);
        }
        // The slot is the property ordinal plus one: Created has ordinal 1, so it binds to slot 2.
        stmt.bindLong(2, entity.getCreated());
        stmt.bindLong(3, entity.getUpdated());
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String nameZh = entity.getNameZh();
        if (nameZh != null) {
            stmt.bindString(6, nameZh);
        }
 
        String nameEn = entity.getNameEn();
        if (nameEn != null) {
            stmt.bindString(7, nameEn);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(8, cover);
        }
        // Rank has ordinal 8, so it binds to slot 9, and the int is widened to long for bindLong.
        stmt.bindLong(9, entity.getRank());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement, so the two overloads
     * must keep the same slots and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NaturalCategoryBean entity) {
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
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String nameZh = entity.getNameZh();
        if (nameZh != null) {
            stmt.bindString(6, nameZh);
        }
 
        String nameEn = entity.getNameEn();
        if (nameEn != null) {
            stmt.bindString(7, nameEn);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(8, cover);
        }
        stmt.bindLong(9, entity.getRank());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a cursor whose entity columns start after other
        // columns. The key is the first of them, and a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public NaturalCategoryBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order. Nullable text columns are tested with
        // isNull, while the NOT NULL numeric ones are read directly. With offset 3, for example,
        // rank comes from cursor column 11.
        NaturalCategoryBean entity = new NaturalCategoryBean(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // unique
                cursor.getLong(offset + 1), // created
                cursor.getLong(offset + 2), // updated
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // status
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nameZh
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nameEn
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cover
                cursor.getInt(offset + 8) // rank
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NaturalCategoryBean entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the constructor
        // form, overwriting every field.
        entity.setUnique(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreated(cursor.getLong(offset + 1));
        entity.setUpdated(cursor.getLong(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNameZh(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNameEn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCover(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRank(cursor.getInt(offset + 8));
     }

    @Override
    protected final String updateKeyAfterInsert(NaturalCategoryBean entity, long rowId) {
        // The key is the entity's own string, so the SQLite rowId is ignored and the entity is
        // left unchanged.
        return entity.getUnique();
    }

    @Override
    public String getKey(NaturalCategoryBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getUnique();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NaturalCategoryBean entity) {
        // Unlike getKey, this expects a non-null entity, and it reports whether the string key is
        // set.
        return entity.getUnique() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows for this entity as well as insert
        // them.
        return true;
    }
    
}
