/*
 * Maps ChallengeOperationRecord objects to a SQLite table of the same name through greenDAO's
 * AbstractDao. createTable and dropTable issue the DDL, bindValues writes an entity's eight fields
 * into a prepared statement, and readKey and readEntity turn cursor columns back into objects.
 * Four places share one column order: the Properties ordinals, the CREATE TABLE column list, the
 * 1-based bind positions and the 0-based cursor offsets. Adding or reordering a column means
 * changing all four together. The key is the Long id in "_id", which updateKeyAfterInsert fills in
 * from the row id after an insert.
 */
package com.brararen.idream.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.greendao.bean.ChallengeOperationRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ChallengeOperationRecord".
*/
public class ChallengeOperationRecordDao extends AbstractDao<ChallengeOperationRecord, Long> {

    /**
     * The same table name is written again literally inside the SQL strings below, so renaming
     * needs both changes.
     */
    public static final String TABLENAME = "ChallengeOperationRecord";

    /**
     * Properties of entity ChallengeOperationRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal equals the cursor offset used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OperationLocalTime = new Property(1, String.class, "operationLocalTime", false, "OPERATION_LOCAL_TIME");
        public final static Property OperationDate = new Property(2, String.class, "operationDate", false, "OPERATION_DATE");
        public final static Property Operation = new Property(3, String.class, "operation", false, "OPERATION");
        public final static Property RequestSignPagerStatus = new Property(4, String.class, "requestSignPagerStatus", false, "REQUEST_SIGN_PAGER_STATUS");
        public final static Property SignNetTime = new Property(5, String.class, "signNetTime", false, "SIGN_NET_TIME");
        public final static Property SignResult = new Property(6, String.class, "signResult", false, "SIGN_RESULT");
        public final static Property SignFailReason = new Property(7, String.class, "signFailReason", false, "SIGN_FAIL_REASON");
    }


    /**
     * Passes the config, and in the second form also the owning session, straight to AbstractDao.
     */
    public ChallengeOperationRecordDao(DaoConfig config) {
        super(config);
    }
    
    public ChallengeOperationRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing on an existing table; without it SQLite
        // throws if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring "_id" as INTEGER PRIMARY KEY makes it the SQLite rowid, so a row inserted with
        // a NULL id gets a fresh number. All other columns are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"ChallengeOperationRecord\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OPERATION_LOCAL_TIME\" TEXT," + // 1: operationLocalTime
                "\"OPERATION_DATE\" TEXT," + // 2: operationDate
                "\"OPERATION\" TEXT," + // 3: operation
                "\"REQUEST_SIGN_PAGER_STATUS\" TEXT," + // 4: requestSignPagerStatus
                "\"SIGN_NET_TIME\" TEXT," + // 5: signNetTime
                "\"SIGN_RESULT\" TEXT," + // 6: signResult
                "\"SIGN_FAIL_REASON\" TEXT);"); // 7: signFailReason
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite throws when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ChallengeOperationRecord\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChallengeOperationRecord entity) {
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound. Clearing first makes every skipped parameter NULL. For example, if entity A has
        // signResult "x" and B has null, B would otherwise be stored with "x".
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the rowid on insert.
        if (id != null) {
            // Bind positions are 1-based, always one more than the property ordinal and cursor
            // offset.
            stmt.bindLong(1, id);
        }
 
        String operationLocalTime = entity.getOperationLocalTime();
        if (operationLocalTime != null) {
            stmt.bindString(2, operationLocalTime);
        }
 
        String operationDate = entity.getOperationDate();
        if (operationDate != null) {
            stmt.bindString(3, operationDate);
        }
 
        String operation = entity.getOperation();
        if (operation != null) {
            stmt.bindString(4, operation);
        }
 
        String requestSignPagerStatus = entity.getRequestSignPagerStatus();
        if (requestSignPagerStatus != null) {
            stmt.bindString(5, requestSignPagerStatus);
        }
 
        String signNetTime = entity.getSignNetTime();
        if (signNetTime != null) {
            stmt.bindString(6, signNetTime);
        }
 
        String signResult = entity.getSignResult();
        if (signResult != null) {
            stmt.bindString(7, signResult);
        }
 
        String signFailReason = entity.getSignFailReason();
        if (signFailReason != null) {
            stmt.bindString(8, signFailReason);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a wider cursor; with offset
        // 3, the id is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChallengeOperationRecord readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order; a NULL column becomes a null field, never
        // a default value.
        ChallengeOperationRecord entity = new ChallengeOperationRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // operationLocalTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // operationDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // operation
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // requestSignPagerStatus
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // signNetTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // signResult
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // signFailReason
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChallengeOperationRecord entity, int offset) {
        // Overwrites every field of the given object, setting it to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOperationLocalTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOperationDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOperation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRequestSignPagerStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSignNetTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSignResult(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSignFailReason(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChallengeOperationRecord entity, long rowId) {
        // Because "_id" aliases the rowid, the insert's rowId is the stored id; it is written back
        // so the entity carries its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChallengeOperationRecord entity) {
        // Returns null both for a null entity and for one whose id was never set, such as an
        // entity not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets AbstractDao run update operations for this entity, which are keyed by the id.
        return true;
    }
    
}
