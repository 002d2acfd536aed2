/*
 * Reads and writes IdolAlbumListBean objects as rows of the IDOL_ALBUM_LIST_BEAN table using
 * greenDAO's AbstractDao, with the unique string as the primary key. The bindValues overloads copy
 * the entity's six fields into insert or update parameters, and the readEntity methods copy a
 * cursor row back into an object. Both directions locate each column by its ordinal in Properties:
 * cursor column offset plus ordinal, and bind index ordinal plus 1. Column position is the only
 * thing linking entity fields to the data, so the table definition, both binders and both readers
 * have to keep the same order.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.IdolAlbumListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "IDOL_ALBUM_LIST_BEAN".
*/
public class IdolAlbumListBeanDao extends AbstractDao<IdolAlbumListBean, String> {

    public static final String TABLENAME = "IDOL_ALBUM_LIST_BEAN";

    /**
     * Properties of entity IdolAlbumListBean, mapping fields to column names.
     */
    public static class Properties {
        /**
         * The true argument marks Unique as the key column; it is the one text column declared NOT
         * NULL.
         */
        public final static Property Unique = new Property(0, String.class, "unique", true, "UNIQUE");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Num = new Property(3, int.class, "num", false, "NUM");
        /**
         * IsCollect is placed before AuthorStr here, and every bind and read in this class follows
         * that order rather than grouping types together.
         */
        public final static Property IsCollect = new Property(4, boolean.class, "isCollect", false, "IS_COLLECT");
        public final static Property AuthorStr = new Property(5, String.class, "authorStr", false, "AUTHOR_STR");
    }


    public IdolAlbumListBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public IdolAlbumListBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NUM and IS_COLLECT come from primitive fields and are NOT NULL; NAME, AVATAR and
        // AUTHOR_STR can be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"IDOL_ALBUM_LIST_BEAN\" (" + //
                "\"UNIQUE\" TEXT PRIMARY KEY NOT NULL ," + // 0: unique
                "\"NAME\" TEXT," + // 1: name
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"NUM\" INTEGER NOT NULL ," + // 3: num
                "\"IS_COLLECT\" INTEGER NOT NULL ," + // 4: isCollect
                "\"AUTHOR_STR\" TEXT);"); // 5: authorStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // The IF EXISTS clause is added only when ifExists is true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IDOL_ALBUM_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IdolAlbumListBean entity) {
        // Bindings are cleared so that any skipped null field reaches the database as NULL and not
        // as a value left over from an earlier call.
        stmt.clearBindings();
 
        String unique = entity.getUnique();
        if (unique != null) {
            // If unique is null, parameter 1 stays NULL and the NOT NULL primary key makes the
            // statement fail.
            stmt.bindString(1, unique);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        stmt.bindLong(4, entity.getNum());
        // isCollect sits at ordinal 4 and therefore binds at index 5, as 1 for true and 0 for
        // false.
        stmt.bindLong(5, entity.getIsCollect() ? 1L: 0L);
 
        String authorStr = entity.getAuthorStr();
        if (authorStr != null) {
            // authorStr is the last column, at ordinal 5, so its bind index is 6.
            stmt.bindString(6, authorStr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IdolAlbumListBean entity) {
        // Mirrors the DatabaseStatement overload for the plain Android SQLiteStatement type; any
        // change in one must be copied to the other.
        stmt.clearBindings();
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(1, unique);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        stmt.bindLong(4, entity.getNum());
        stmt.bindLong(5, entity.getIsCollect() ? 1L: 0L);
 
        String authorStr = entity.getAuthorStr();
        if (authorStr != null) {
            stmt.bindString(6, authorStr);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset plus 0 and
        // returned as null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public IdolAlbumListBean readEntity(Cursor cursor, int offset) {
        // With offset 0, isCollect comes from column 4 and authorStr from column 5; num is read
        // with getInt and has no null check, since its column is NOT NULL.
        IdolAlbumListBean entity = new IdolAlbumListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // unique
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.getInt(offset + 3), // num
            cursor.getShort(offset + 4) != 0, // isCollect
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // authorStr
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IdolAlbumListBean entity, int offset) {
        // Overwrites every field of the given object, using the same column positions as the
        // constructing readEntity.
        entity.setUnique(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNum(cursor.getInt(offset + 3));
        // getShort followed by != 0 turns the stored 1 or 0 back into a boolean.
        entity.setIsCollect(cursor.getShort(offset + 4) != 0);
        entity.setAuthorStr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(IdolAlbumListBean entity, long rowId) {
        // The key is a string the entity already holds, so rowId plays no part.
        return entity.getUnique();
    }
    
    @Override
    public String getKey(IdolAlbumListBean entity) {
        // For a null entity this returns null and does not throw.
        if(entity != null) {
            return entity.getUnique();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IdolAlbumListBean entity) {
        // An entity whose unique value is null counts as having no key.
        return entity.getUnique() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this table may be updated.
        return true;
    }
    
}
