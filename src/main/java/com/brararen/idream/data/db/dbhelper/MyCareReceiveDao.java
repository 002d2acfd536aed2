package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.MyCareReceive;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.b.c_2;
import org.greenrobot.greendao.g;

/** 
 * DAO for table "MyCareReceive".
*/
public class MyCareReceiveDao extends a_2<MyCareReceive, Long> {

    public static final String TABLENAME = "MyCareReceive";

    /**
     * Properties of entity MyCareReceive.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g UId = new g(1, String.class, "uId", false, "U_ID");
        public final static g Name = new g(2, String.class, "name", false, "NAME");
        public final static g Isconduct = new g(3, Boolean.class, "isconduct", false, "ISCONDUCT");
        public final static g Updated = new g(4, Long.class, "updated", false, "UPDATED");
    }


    public MyCareReceiveDao(org.greenrobot.greendao.d.a_2 config) {
        super(config);
    }
    
    public MyCareReceiveDao(org.greenrobot.greendao.d.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.b.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"MyCareReceive\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"U_ID\" TEXT," + // 1: uId
                "\"NAME\" TEXT," + // 2: name
                "\"ISCONDUCT\" INTEGER," + // 3: isconduct
                "\"UPDATED\" INTEGER);"); // 4: updated
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.b.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MyCareReceive\"";
        db.a(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(c_2 stmt, MyCareReceive entity) {
        stmt.d();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        String uId = entity.getUId();
        if (uId != null) {
            stmt.a(2, uId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.a(3, name);
        }
 
        Boolean isconduct = entity.getIsconduct();
        if (isconduct != null) {
            stmt.a(4, isconduct ? 1L: 0L);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.a(5, updated);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyCareReceive entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uId = entity.getUId();
        if (uId != null) {
            stmt.bindString(2, uId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Boolean isconduct = entity.getIsconduct();
        if (isconduct != null) {
            stmt.bindLong(4, isconduct ? 1L: 0L);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(5, updated);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyCareReceive readEntity(Cursor cursor, int offset) {
        MyCareReceive entity = new MyCareReceive( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isconduct
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // updated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyCareReceive entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsconduct(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setUpdated(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MyCareReceive entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyCareReceive entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MyCareReceive entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
