/*
 * Maps ChallengeOperationRecord objects to and from a SQLite table through greenDAO's AbstractDao.
 * The table has one integer key and seven text columns. bindValues copies entity fields into
 * numbered statement parameters, and readEntity pulls the same fields back from cursor columns by
 * position. After an insert, updateKeyAfterInsert stores the new row id on the entity. The column
 * order in createTable, the bind indices, the cursor offsets and the Properties ordinals form one
 * layout, so a column added or moved in one place must be matched in all four.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.ChallengeOperationRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class ChallengeOperationRecordDao extends AbstractDao<ChallengeOperationRecord, Long> {

    /**
     * The SQL strings in createTable and dropTable spell this table name out instead of using the
     * constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "ChallengeOperationRecord";

    public ChallengeOperationRecordDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ChallengeOperationRecordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The trailing space keeps the concatenation valid, giving CREATE TABLE IF NOT EXISTS
        // "ChallengeOperationRecord"; with ifNotExists false the plain CREATE TABLE fails if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so SQLite treats it as the row id and assigns one
        // when a NULL id is inserted; without AUTOINCREMENT, an id freed by deleting the highest
        // row can be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"ChallengeOperationRecord\" (" +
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
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, execSQL raises an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ChallengeOperationRecord\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChallengeOperationRecord entity) {
        // The statement may be reused, and a null field below is simply left unbound; after
        // clearBindings an unbound parameter is NULL in SQLite, so no value from the previous
        // entity leaks into this row.
        stmt.clearBindings();
 
        // Parameter indices are 1-based while readEntity's cursor offsets are 0-based, so layout
        // position n binds at n+1; operation, for example, is position 3 and parameter 4.
        Long id = entity.getId();
        if (id != null) {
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
    protected final void bindValues(SQLiteStatement stmt, ChallengeOperationRecord entity) {
        // Same bindings as the DatabaseStatement overload, but on Android's SQLiteStatement; the
        // two must stay identical or rows written by one path will differ from the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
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
        // The key is the first of this entity's columns, and offset is where those columns start
        // in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @SuppressWarnings("UnnecessaryLocalVariable")
    @Override
    public ChallengeOperationRecord readEntity(Cursor cursor, int offset) {
        // Builds a new entity from eight consecutive columns starting at offset, turning each NULL
        // column into a null field rather than an empty string; with offset 2, id comes from
        // column 2 and signFailReason from column 9.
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
     
    @Override
    public void readEntity(Cursor cursor, ChallengeOperationRecord entity, int offset) {
        // Overwrites every field of an existing instance, setting a field back to null when its
        // column is NULL, so none of the old state survives.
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
    public Long getKey(ChallengeOperationRecord entity) {
        // Accepts a null entity, unlike hasKey, which calls getId directly and so needs a non-null
        // entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(ChallengeOperationRecord entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that stored entities of this type can be changed and
        // written back by key.
        return true;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(ChallengeOperationRecord entity, long rowId) {
        // Copying the assigned row id onto the entity lets later updates and deletes find the row;
        // an entity inserted with a null id that lands in row 7 then reports getId() as 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Properties of entity ChallengeOperationRecord.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a field name, a primary-key flag and a
         * column name; the ordinal equals the readEntity cursor offset, and Id is the only
         * property flagged as the key.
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
    
}
