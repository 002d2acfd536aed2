/*
 * Maps HistorysearchWord objects to rows of the HISTORYSEARCH_WORD SQLite table through greenDAO's
 * AbstractDao, keyed by the word text. Writes pass through the two bindValues overloads, which
 * fill statement parameters in the column order declared by createTable and numbered by the
 * Properties ordinals. Reads pass through readKey and the two readEntity methods, which take each
 * column at the cursor offset plus that same ordinal. The ordinal, the CREATE TABLE position, the
 * bind index minus one and the cursor offset must stay in step, so adding or reordering a column
 * means editing every one of these places together.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.model.HistorysearchWord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "HISTORYSEARCH_WORD".
*/
public class HistorysearchWordDao extends AbstractDao<HistorysearchWord, String> {

    /**
     * createTable and dropTable write this name into their SQL directly, so renaming the table
     * means changing all three.
     */
    public static final String TABLENAME = "HISTORYSEARCH_WORD";

    /**
     * Properties of entity HistorysearchWord, mapping fields to column names.
     */
    public static class Properties {
        /**
         * Only Word passes true as the primary-key flag, and its ordinal 0 is why readKey reads
         * the column at offset plus 0.
         */
        public final static Property Word = new Property(0, String.class, "word", true, "WORD");
        public final static Property LinkType = new Property(1, String.class, "linkType", false, "LINK_TYPE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Rank = new Property(3, int.class, "rank", false, "RANK");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        /**
         * A primitive long maps to an INTEGER NOT NULL column, so this value can never come back
         * as null.
         */
        public final static Property Updata = new Property(5, long.class, "updata", false, "UPDATA");
        /**
         * Stored as an INTEGER; bindValues writes 1 or 0 and readEntity turns any nonzero value
         * back into true.
         */
        public final static Property IsHot = new Property(6, boolean.class, "isHot", false, "IS_HOT");
    }


    public HistorysearchWordDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public HistorysearchWordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Text columns other than WORD accept NULL, which matches the null checks in bindValues,
        // while primitive fields always hold a value and get NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORYSEARCH_WORD\" (" + //
                "\"WORD\" TEXT PRIMARY KEY NOT NULL ," + // 0: word
                "\"LINK_TYPE\" TEXT," + // 1: linkType
                "\"URL\" TEXT," + // 2: url
                "\"RANK\" INTEGER NOT NULL ," + // 3: rank
                "\"TYPE\" TEXT," + // 4: type
                "\"UPDATA\" INTEGER NOT NULL ," + // 5: updata
                "\"IS_HOT\" INTEGER NOT NULL );"); // 6: isHot
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORYSEARCH_WORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistorysearchWord entity) {
        // The statement is reused, and a null field skips its bind; clearing first makes that
        // parameter NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String word = entity.getWord();
        if (word != null) {
            // SQLite parameter indexes start at 1, so Word at ordinal 0 binds at index 1 and each
            // later column binds at its ordinal plus 1.
            stmt.bindString(1, word);
        }
 
        String linkType = entity.getLinkType();
        if (linkType != null) {
            stmt.bindString(2, linkType);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        stmt.bindLong(4, entity.getRank());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
        stmt.bindLong(6, entity.getUpdata());
        // A true value is written as 1 and false as 0.
        stmt.bindLong(7, entity.getIsHot() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistorysearchWord entity) {
        // These are the same bindings as the DatabaseStatement overload, applied to a raw Android
        // SQLiteStatement; both overloads must list the columns in the same order.
        stmt.clearBindings();
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(1, word);
        }
 
        String linkType = entity.getLinkType();
        if (linkType != null) {
            stmt.bindString(2, linkType);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        stmt.bindLong(4, entity.getRank());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
        stmt.bindLong(6, entity.getUpdata());
        stmt.bindLong(7, entity.getIsHot() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns sit after other columns in the cursor; with offset
        // 3, word is read from column 3 and isHot from column 9.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public HistorysearchWord readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, word through isHot, and read
        // rank and updata directly as primitives.
        HistorysearchWord entity = new HistorysearchWord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // word
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // linkType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.getInt(offset + 3), // rank
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.getLong(offset + 5), // updata
            cursor.getShort(offset + 6) != 0 // isHot
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HistorysearchWord entity, int offset) {
        // Fills an existing object in place, using the same columns and conversions as the
        // constructing readEntity, so the two methods must change together.
        entity.setWord(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLinkType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRank(cursor.getInt(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdata(cursor.getLong(offset + 5));
        entity.setIsHot(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(HistorysearchWord entity, long rowId) {
        // The key is the word that was already on the entity, so the rowId returned by the insert
        // is ignored.
        return entity.getWord();
    }
    
    @Override
    public String getKey(HistorysearchWord entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getWord();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistorysearchWord entity) {
        // An entity whose word is null counts as having no key.
        return entity.getWord() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this table may be updated in place.
        return true;
    }
    
}
