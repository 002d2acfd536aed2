/*
 * Stores each PlayHistoryBean as a row of a 16-column SQLite table through greenDAO's AbstractDao,
 * keyed by an autoincrementing _id. Both bindValues overloads first call texts to collect the nine
 * text values; the tags and sounds are turned into strings by the two converter fields. They then
 * bind these with the numeric and boolean fields at 1-based parameter indices. readEntity reverses
 * this, reading each column at the cursor offset plus its ordinal and passing the two converted
 * columns back through the same converters. Bean fields are accessed directly, except the tags,
 * which go through getter and setter.
 */
package com.brararen.idream.data.db.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brararen.idream.data.db.ListConverter;
import com.brararen.idream.data.db.NaturalMusicListConverter;
import com.brararen.idream.data.db.model.PlayHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PlayHistoryBean": what each user played (songs, or the natural sounds of a mix),
 * newest by CREATED.
 */
public class PlayHistoryBeanDao extends AbstractDao<PlayHistoryBean, Long> {

    public static final String TABLENAME = "PlayHistoryBean";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User = new Property(1, String.class, "user", false, "USER");
        /**
         * The field unique is stored in column UNIQUE_ID, not UNIQUE, so raw SQL must use the
         * column name given here.
         */
        public final static Property Unique = new Property(2, String.class, "unique", false, "UNIQUE_ID");
        public final static Property Created = new Property(3, long.class, "created", false, "CREATED");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Cover = new Property(5, String.class, "cover", false, "COVER");
        public final static Property Album = new Property(6, String.class, "album", false, "ALBUM");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property Duration = new Property(8, long.class, "duration", false, "DURATION");
        /**
         * Booleans are kept as INTEGER NOT NULL holding 1 or 0.
         */
        public final static Property NeedPay = new Property(9, boolean.class, "needPay", false, "NEED_PAY");
        public final static Property VipFree = new Property(10, boolean.class, "vipFree", false, "VIP_FREE");
        public final static Property Buy = new Property(11, boolean.class, "buy", false, "BUY");
        public final static Property Reward = new Property(12, boolean.class, "reward", false, "REWARD");
        public final static Property MusicFunctionTags = new Property(13, String.class, "musicFunctionTags", false, "MUSIC_FUNCTION_TAGS");
        public final static Property ContentType = new Property(14, String.class, "contentType", false, "CONTENT_TYPE");
        public final static Property Sounds = new Property(15, String.class, "sounds", false, "SOUNDS");
    }

    /**
     * One converter instance of each kind per DAO, used by both texts and readEntity, so writing
     * and reading go through the same string form.
     */
    private final ListConverter musicFunctionTagsConverter = new ListConverter();
    private final NaturalMusicListConverter soundsConverter = new NaturalMusicListConverter();

    public PlayHistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public PlayHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns an id when none is bound and
        // does not reuse the ids of deleted rows. CREATED, DURATION and the four flags are NOT
        // NULL because their fields are primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"PlayHistoryBean\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER\" TEXT," + // 1: user
                "\"UNIQUE_ID\" TEXT," + // 2: unique
                "\"CREATED\" INTEGER NOT NULL ," + // 3: created
                "\"NAME\" TEXT," + // 4: name
                "\"COVER\" TEXT," + // 5: cover
                "\"ALBUM\" TEXT," + // 6: album
                "\"URL\" TEXT," + // 7: url
                "\"DURATION\" INTEGER NOT NULL ," + // 8: duration
                "\"NEED_PAY\" INTEGER NOT NULL ," + // 9: needPay
                "\"VIP_FREE\" INTEGER NOT NULL ," + // 10: vipFree
                "\"BUY\" INTEGER NOT NULL ," + // 11: buy
                "\"REWARD\" INTEGER NOT NULL ," + // 12: reward
                "\"MUSIC_FUNCTION_TAGS\" TEXT," + // 13: musicFunctionTags
                "\"CONTENT_TYPE\" TEXT," + // 14: contentType
                "\"SOUNDS\" TEXT);"); // 15: sounds
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PlayHistoryBean\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayHistoryBean entity) {
        stmt.clearBindings();
        // Computed once per bind, so each converter runs a single time. Each bindText call below
        // pairs one array position with its 1-based parameter: texts[2], the name, goes to 5
        // because CREATED occupies 4.
        String[] texts = texts(entity);
        // A null id leaves parameter 1 cleared, so _id is inserted as NULL and SQLite generates
        // the row id that updateKeyAfterInsert then stores.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        bindText(stmt, 2, texts[0]);
        bindText(stmt, 3, texts[1]);
        stmt.bindLong(4, entity.created);
        bindText(stmt, 5, texts[2]);
        bindText(stmt, 6, texts[3]);
        bindText(stmt, 7, texts[4]);
        bindText(stmt, 8, texts[5]);
        stmt.bindLong(9, entity.duration);
        // true and false become 1 and 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(10, entity.needPay ? 1L : 0L);
        stmt.bindLong(11, entity.vipFree ? 1L : 0L);
        stmt.bindLong(12, entity.buy ? 1L : 0L);
        stmt.bindLong(13, entity.reward ? 1L : 0L);
        bindText(stmt, 14, texts[6]);
        bindText(stmt, 15, texts[7]);
        bindText(stmt, 16, texts[8]);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayHistoryBean entity) {
        stmt.clearBindings();
        String[] texts = texts(entity);
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        // Maps array positions to parameters without bindText, which accepts only
        // DatabaseStatement. Positions 0 and 1 go to i + 2, giving parameters 2 and 3. Positions 2
        // to 5 skip CREATED at 4 and go to i + 3, so the url at position 5 binds at 8.
        for (int i : new int[]{0, 1, 2, 3, 4, 5}) {
            if (texts[i] != null) {
                stmt.bindString(i < 2 ? i + 2 : i + 3, texts[i]);
            }
        }
        stmt.bindLong(4, entity.created);
        stmt.bindLong(9, entity.duration);
        stmt.bindLong(10, entity.needPay ? 1L : 0L);
        stmt.bindLong(11, entity.vipFree ? 1L : 0L);
        stmt.bindLong(12, entity.buy ? 1L : 0L);
        stmt.bindLong(13, entity.reward ? 1L : 0L);
        // The last three positions come after the boolean columns: i + 8 puts tags (6) at 14,
        // content type (7) at 15 and sounds (8) at 16, matching the DatabaseStatement overload.
        for (int i : new int[]{6, 7, 8}) {
            if (texts[i] != null) {
                stmt.bindString(i + 8, texts[i]);
            }
        }
    }

    /** user, unique, name, cover, album, url, function tags, content type, sounds as stored. */
    private String[] texts(PlayHistoryBean entity) {
        // Null tags or sounds stay null, so the converters are called only with a value, and the
        // column is left NULL.
        return new String[]{entity.user, entity.unique, entity.name, entity.cover, entity.album, entity.url,
                entity.getMusicFunctionTags() == null ? null : musicFunctionTagsConverter.convertToDatabaseValue(entity.getMusicFunctionTags()),
                entity.contentType,
                entity.sounds == null ? null : soundsConverter.convertToDatabaseValue(entity.sounds)};
    }

    /**
     * Skipping null leaves the cleared parameter in place, so the column is written as NULL.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public PlayHistoryBean readEntity(Cursor cursor, int offset) {
        PlayHistoryBean entity = new PlayHistoryBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayHistoryBean entity, int offset) {
        // The key is at offset itself; the other columns follow at offset plus their ordinal.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.user = text(cursor, offset + 1);
        entity.unique = text(cursor, offset + 2);
        entity.created = cursor.getLong(offset + 3);
        entity.name = text(cursor, offset + 4);
        entity.cover = text(cursor, offset + 5);
        entity.album = text(cursor, offset + 6);
        entity.url = text(cursor, offset + 7);
        entity.duration = cursor.getLong(offset + 8);
        // Flags are read as short and compared with 0.
        entity.needPay = cursor.getShort(offset + 9) != 0;
        entity.vipFree = cursor.getShort(offset + 10) != 0;
        entity.buy = cursor.getShort(offset + 11) != 0;
        entity.reward = cursor.getShort(offset + 12) != 0;
        String tags = text(cursor, offset + 13);
        // A NULL tags column gives null tags; otherwise ListConverter rebuilds the tags from the
        // stored string.
        entity.setMusicFunctionTags(tags == null ? null : musicFunctionTagsConverter.convertToEntityProperty(tags));
        entity.contentType = text(cursor, offset + 14);
        String sounds = text(cursor, offset + 15);
        entity.sounds = sounds == null ? null : soundsConverter.convertToEntityProperty(sounds);
    }

    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(PlayHistoryBean entity, long rowId) {
        // Writes the generated row id back into the bean, so later updates and deletes address the
        // same row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(PlayHistoryBean entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(PlayHistoryBean entity) {
        // Expects a non-null entity; a bean not yet inserted has a null id.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
