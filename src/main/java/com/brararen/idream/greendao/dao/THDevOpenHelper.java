package com.brararen.idream.greendao.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Only the upgrade step is overridden. No onCreate appears in this class, so a database file
 * created from scratch gets its tables from the parent type. The switch below runs only for a file
 * that already carries a lower version number than the helper expects.
 */
public class THDevOpenHelper extends DaoMaster.OpenHelper {


    /**
     * Context, file name and cursor factory go straight to the parent. No version number is
     * passed, so the parent decides which stored version counts as old and therefore when
     * onUpgrade runs. SQLiteOpenHelper accepts a null factory and then uses its default cursors.
     */
    public THDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * SQLiteOpenHelper calls this inside a single transaction and stores the new version only
     * after it returns normally. A statement can throw here, for example an ALTER that adds a
     * column the table already has, or one aimed at a table that does not exist. Every step
     * already run in this call then rolls back, the stored version stays at oldVersion, and the
     * exception reaches whoever opened the database. The next open starts the same case again from
     * its first step.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only oldVersion selects the path; newVersion plays no part. Each case ends in break, so
        // a case has to name every step needed from its version onward, and a change written into
        // one case reaches only databases leaving that version. A change meant for every user
        // therefore has to be appended to every case. An oldVersion below 11 or above 24 matches
        // no case: the method returns with the schema untouched, and the helper still records the
        // new version.
        switch (oldVersion) {
            // Path for a database at version 11, the longest script. Only this case creates
            // ReadedTemp and adds dreamRecord SERVER_UNIQUE and AdImage EVENT. It also creates
            // DreamTalkTab without dropping it, whereas cases 12 to 15 drop and rebuild that
            // table.
            case 11:
                // The true flag makes greenDAO's createTable use IF NOT EXISTS. On this path, a
                // DreamTalkTab that is already present therefore keeps its columns and rows
                // instead of being rebuilt.
                DreamTalkTabDao.createTable(db, true);
                // ReadedTemp gets whatever columns its DAO declares; no case alters it afterwards.
                ReadedTempDao.createTable(db, true);
                // A plain ALTER has no existence check: if dreamRecord already held this column,
                // SQLite raises a duplicate column error and the whole upgrade rolls back. Rows
                // stored before the upgrade read NULL in the new column until something writes to
                // it.
                db.execSQL("alter table 'dreamRecord' add 'SERVER_UNIQUE' TEXT;");
                // Table and column names are wrapped in single quotes, which SQLite accepts as
                // identifiers in ALTER TABLE. AdImage gains EVENT here and three more columns
                // next, each in its own statement because one ADD COLUMN adds only one column.
                db.execSQL("alter table 'AdImage' add 'EVENT' TEXT;");
                db.execSQL("alter table 'AdImage' add 'IS_SHARE' INTEGER;");
                db.execSQL("alter table 'AdImage' add 'TATIL' TEXT;");
                db.execSQL("alter table 'AdImage' add 'TEXT' TEXT;");
                // SleepRecord is never created or dropped anywhere in this method. In every case,
                // each column it gains comes from a plain ALTER, and the table keeps all its rows
                // across the upgrade.
                db.execSQL("alter table 'SleepRecord' add 'IS_NIGHT_LONGEST' INTEGER;");//是否是最长睡眠
                db.execSQL("alter table 'SleepRecord' add 'SLEEP_TYPE' INTEGER;");//睡眠类型
                db.execSQL("alter table 'SleepRecord' add 'ENVIRONMENT_NOISE' INTEGER;");//环境噪音
                db.execSQL("alter table 'SleepRecord' add 'TURN_OVER_COUNT' INTEGER;");//翻身次数
                // dreamRecord, like SleepRecord, is only ever extended in place. It gains columns
                // at several points in this script, and each must be absent before the upgrade or
                // the call fails.
                db.execSQL("alter table 'dreamRecord' add 'VOLUME' INTEGER;");
                db.execSQL("alter table 'dreamRecord' add 'IS_SHARE_DREAM_CIRCLE' INTEGER;");
                // GoodAppRecommend is created but never altered. Because this script does not drop
                // it, IF NOT EXISTS leaves an existing GoodAppRecommend table with its old layout.
                GoodAppRecommendDao.createTable(db, true);//新增app精品推荐
                // Berceuse is extended in two groups: these two status columns, and four more
                // further down. It is never created here, so it must exist before the upgrade.
                db.execSQL("alter table 'Berceuse' add 'DELETE_STATUS' TEXT;");//删除状态
                db.execSQL("alter table 'Berceuse' add 'DOWN_STATUS' TEXT;");//下载状态
                // IF NOT EXISTS either leaves an existing Message table as it is or builds a new
                // one. Either way, Message is present when the DISCOUNT_CODES check runs further
                // down. Without it, that check would find no rows and send an ALTER to a missing
                // table.
                MessageDao.createTable(db, true);//初始化信息中心的表格
                // HealthySleep is created here and never altered.
                HealthySleepDao.createTable(db, true);//初始化健康睡眠学院的表格
                // The ClockRings block adds twenty columns, this one and the nineteen after it.
                // ClockRings itself is never created here, so it must exist before the upgrade,
                // and any one of those columns already being present aborts the whole call.
                db.execSQL("alter table 'ClockRings' add 'USERID' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'FENLEIUPDATED' INTEGER;");
                db.execSQL("alter table 'ClockRings' add 'RINGUPDATED' INTEGER;");
                db.execSQL("alter table 'ClockRings' add 'STATUS' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'FENLEISTATUS' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'CLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ENCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'HANTCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'JAPANCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'KOCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'FRENCHCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'GERMANCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'SPANISHCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'COVER' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'AUTHOR' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ISDOWNLOAD' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ISNEEDPAY' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ISLOCAL' TEXT;");
                // UNIQUE is an SQL keyword; the quotes are what let SQLite read it as a column
                // name. Any other SQL that names this column has to quote it as well.
                db.execSQL("alter table 'ClockRings' add 'UNIQUE' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'DOWNLOADSTATUS' INTEGER;");
                // Five content tables are created in a row. None is dropped on any path, so where
                // one already exists IF NOT EXISTS keeps its old layout and rows, and this case
                // adds no columns to them.
                NaturalMusicDao.createTable(db, true);//新增自然音
                ZhuMianBannerDao.createTable(db, true);//新增助眠Bannner
                ZhuMianFootBannerDao.createTable(db, true);//助眠底部Banner
                GoodNightMusicDao.createTable(db, true);//新增晚安音乐Dao
                ShuiQianStoryDao.createTable(db, true);//新增睡前故事Dao
                // The four further Berceuse columns go on with plain ALTERs, so Berceuse must not
                // already hold any of them.
                db.execSQL("alter table 'Berceuse' add 'ZHUANJIID' TEXT;");//助眠专辑id
                db.execSQL("alter table 'Berceuse' add 'SOURCE' TEXT;");//助眠来源
                db.execSQL("alter table 'Berceuse' add 'XMLY_ID' TEXT;");//喜马拉雅音乐id
                db.execSQL("alter table 'Berceuse' add 'LISTEN' INTEGER;");//是否试听
                // UserMemer is built here, earlier in the same case than its LEVEL and POINTS
                // columns, so those two go through the checked helper. On a version 11 database
                // the table is new, and whichever of the two its DAO already declares is skipped
                // instead of failing as a duplicate.
                UserMemerDao.createTable(db, true);//新增会员等级
                CloudDreamTalkDao.createTable(db, true);
                // IDreamUser is never created or dropped here, so it must exist before the
                // upgrade. It gains two columns now and UID a few steps later.
                db.execSQL("alter table 'IDreamUser' add 'IS_BIND_PHONE' INTEGER;");//是否绑定手机号
                db.execSQL("alter table 'IDreamUser' add 'BIND_PHONE' TEXT;");//绑定手机号
                db.execSQL("alter table 'dreamRecord' add 'CLOUD_SERVER_UNIQUE' TEXT;");//云端唯一标识
                // The column is added to the Message table unless its creation above already gave
                // it one. The drop and re-create a few lines later then replace that table and its
                // rows.
                addColumnIfMissing(db, "Message", "DISCOUNT_CODES", "TEXT");//折扣码号
                // Dropping before creating throws away every SnoreTemp row and column, so the
                // table comes back with exactly what its DAO declares. A bare IF NOT EXISTS create
                // would have kept the old layout. Anything stored in SnoreTemp before the upgrade
                // is lost on this path.
                SnoreTempDao.dropTable(db, true);
                SnoreTempDao.createTable(db, true);
                db.execSQL("alter table 'IDreamUser' add 'UID' TEXT;");//用户id
                // This second Message creation follows the DISCOUNT_CODES step, so the column
                // added there survives only if the DAO's own layout includes it.
                MessageDao.dropTable(db, true);
                MessageDao.createTable(db, true);
                addColumnIfMissing(db, "UserMemer", "LEVEL", "INTEGER");//会员等级
                addColumnIfMissing(db, "UserMemer", "POINTS", "INTEGER");//积分
                // The seven tables from here down to MyCareReceive are only created, never altered
                // or dropped in any case. Their layouts depend wholly on their DAOs, and an
                // existing one keeps its old layout.
                FriendSleepRecordDao.createTable(db, true);
                FriendsDao.createTable(db, true);
                TalkListDao.createTable(db, true);
                TalkMessageDao.createTable(db, true);
                FriendReceiveDao.createTable(db, true);
                SnailBadgeDao.createTable(db, true);
                MyCareReceiveDao.createTable(db, true);
                // Alarms gains six columns in three groups in this case: the two here, the three
                // NATURESOUND ones, and ALARMNAME. All are plain ALTERs, so Alarms must exist at
                // version 11 and lack all six.
                db.execSQL("alter table 'Alarms' add 'ALARMTYPE' INTEGER;");//闹钟类型
                db.execSQL("alter table 'Alarms' add 'YEARANDDAY' TEXT;");//年月日
                // ChallengeOperationRecord appears in cases 11 to 20 but not in case 21, while
                // OSATemp and NutureMusic appear down to case 21. A database leaving version 21 is
                // thus expected to hold ChallengeOperationRecord already, and nothing creates it
                // on that path.
                ChallengeOperationRecordDao.createTable(db,true);//挑战操作记录表格新建
                OSATempDao.createTable(db,true);//osa表格新建
                NutureMusicDao.createTable(db,true);//NutureMusic表格新建
                db.execSQL("alter table 'dreamRecord' add 'DIS_PLAY_DURATION' INTEGER;");
                // These four SleepRecord columns are added in cases 11 to 21 and skipped from case
                // 22 on, so a version 22 database must already carry them.
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PERSENT' INTEGER;");//鼾声占比
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_TOTAL_TIME' INTEGER;");//暂停时间
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_COUNT' INTEGER;");//暂停次数
                db.execSQL("alter table 'SleepRecord' add 'TRANSPORT_REPORT_FLAG' INTEGER;");//报告传输标志位
                // AdImage LINK_TYPE likewise appears in cases 11 to 21 only.
                db.execSQL("alter table 'AdImage' add 'LINK_TYPE' TEXT;");//链接类型
                // The three NATURESOUND columns on Alarms appear in cases 11 to 21 only.
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDID' INTEGER;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDNAME' TEXT;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDVOLUME' INTEGER;");//自然音
                // In paths from 11 to 18, SnoreTemp was recreated just above and already has these
                // columns, so they are skipped. From 19 onward they go onto the existing one.
                addColumnIfMissing(db, "SnoreTemp", "N_MAX_OSABLOCK_TIME", "INTEGER");//最大呼吸暂停时间
                addColumnIfMissing(db, "SnoreTemp", "N_OSATOTAL_TIME", "INTEGER");//呼吸暂停总时间
                addColumnIfMissing(db, "SnoreTemp", "N_OSANUM", "INTEGER");//呼吸暂停次数
                // START_COUNT and END_COUNT are added in cases 11 to 22 but not in 23, so a
                // version 23 database must already have both.
                db.execSQL("alter table 'dreamRecord' add 'START_COUNT' INTEGER;");//开始动梦数目
                db.execSQL("alter table 'dreamRecord' add 'END_COUNT' INTEGER;");//结束动梦数目
                // The same column name goes on two tables. SleepRecord takes a plain ALTER because
                // it is never rebuilt. SnoreTemp, rebuilt earlier in this case, takes the checked
                // call in the next statement.
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PURE_TOTAL_TIME' INTEGER;");//鼾声总时长
                addColumnIfMissing(db, "SnoreTemp", "SNORE_PURE_TOTAL_TIME", "INTEGER");//鼾声数据库增加字段
                // ALARMNAME is added in every case from 11 to 23 and skipped only at 24.
                db.execSQL("alter table 'Alarms' add 'ALARMNAME' TEXT;");//闹钟名称
                // Unlike every other added column, this one has a default, so rows already in
                // SleepRecord read 0 instead of NULL: a record stored before the upgrade shows
                // NOT_DETECTED as 0 straight away. SQLite allows ADD COLUMN with a constant
                // default such as 0. Every case ends on this same statement, and it is the whole
                // script for version 24.
                db.execSQL("alter table 'SleepRecord' add 'NOT_DETECTED' INTEGER default 0;");//未检测到鼾声的时间
                // Without this break, control would run on into case 12 and repeat ALTERs for
                // columns just added. SQLite rejects those as duplicates, rolling the entire
                // upgrade back.
                break;
            // Version 12 path: case 11's script minus its first four steps, so this path neither
            // creates ReadedTemp nor adds SERVER_UNIQUE or EVENT. DreamTalkTab is dropped and
            // rebuilt after the dreamRecord columns instead of only created.
            case 12:
                db.execSQL("alter table 'AdImage' add 'IS_SHARE' INTEGER;");
                db.execSQL("alter table 'AdImage' add 'TATIL' TEXT;");
                db.execSQL("alter table 'AdImage' add 'TEXT' TEXT;");
                db.execSQL("alter table 'SleepRecord' add 'IS_NIGHT_LONGEST' INTEGER;");//是否是最长睡眠
                db.execSQL("alter table 'SleepRecord' add 'SLEEP_TYPE' INTEGER;");//睡眠类型
                db.execSQL("alter table 'SleepRecord' add 'ENVIRONMENT_NOISE' INTEGER;");//环境噪音
                db.execSQL("alter table 'SleepRecord' add 'TURN_OVER_COUNT' INTEGER;");//翻身次数
                db.execSQL("alter table 'dreamRecord' add 'VOLUME' INTEGER;");
                db.execSQL("alter table 'dreamRecord' add 'IS_SHARE_DREAM_CIRCLE' INTEGER;");
                // Dropping first means a DreamTalkTab that existed at version 12 loses its rows
                // and old columns and is rebuilt from its DAO.
                DreamTalkTabDao.dropTable(db, true);
                DreamTalkTabDao.createTable(db, true);
                GoodAppRecommendDao.createTable(db, true);//新增app精品推荐
                db.execSQL("alter table 'Berceuse' add 'DELETE_STATUS' TEXT;");//删除状态
                db.execSQL("alter table 'Berceuse' add 'DOWN_STATUS' TEXT;");//下载状态
                // As in case 11, Message is created here and rebuilt again later in this case. The
                // first creation gives the DISCOUNT_CODES check below a table to read.
                MessageDao.createTable(db, true);//初始化信息中心的表格
                HealthySleepDao.createTable(db, true);//初始化健康睡眠学院的表格
                db.execSQL("alter table 'ClockRings' add 'USERID' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'FENLEIUPDATED' INTEGER;");
                db.execSQL("alter table 'ClockRings' add 'RINGUPDATED' INTEGER;");
                db.execSQL("alter table 'ClockRings' add 'STATUS' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'FENLEISTATUS' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'CLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ENCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'HANTCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'JAPANCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'KOCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'FRENCHCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'GERMANCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'SPANISHCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'COVER' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'AUTHOR' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ISDOWNLOAD' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ISNEEDPAY' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ISLOCAL' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'UNIQUE' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'DOWNLOADSTATUS' INTEGER;");
                NaturalMusicDao.createTable(db, true);//新增自然音
                ZhuMianBannerDao.createTable(db, true);//新增助眠Bannner
                ZhuMianFootBannerDao.createTable(db, true);//助眠底部Banner
                GoodNightMusicDao.createTable(db, true);//新增晚安音乐Dao
                ShuiQianStoryDao.createTable(db, true);//新增睡前故事Dao
                db.execSQL("alter table 'Berceuse' add 'ZHUANJIID' TEXT;");//助眠专辑id
                db.execSQL("alter table 'Berceuse' add 'SOURCE' TEXT;");//助眠来源
                db.execSQL("alter table 'Berceuse' add 'XMLY_ID' TEXT;");//喜马拉雅音乐id
                db.execSQL("alter table 'Berceuse' add 'LISTEN' INTEGER;");//是否试听
                // UserMemer is created before its LEVEL and POINTS additions here too, which is
                // why those additions stay checked in this case.
                UserMemerDao.createTable(db, true);//新增会员等级
                CloudDreamTalkDao.createTable(db, true);
                db.execSQL("alter table 'IDreamUser' add 'IS_BIND_PHONE' INTEGER;");//是否绑定手机号
                db.execSQL("alter table 'IDreamUser' add 'BIND_PHONE' TEXT;");//绑定手机号
                db.execSQL("alter table 'dreamRecord' add 'CLOUD_SERVER_UNIQUE' TEXT;");//云端唯一标识
                // Same check as in case 11: Message was built earlier in this case, so
                // DISCOUNT_CODES is added only if that creation did not already include it.
                addColumnIfMissing(db, "Message", "DISCOUNT_CODES", "TEXT");//折扣码号
                // The rows held in SnoreTemp at version 12 are discarded by this drop.
                SnoreTempDao.dropTable(db, true);
                SnoreTempDao.createTable(db, true);
                db.execSQL("alter table 'IDreamUser' add 'UID' TEXT;");//用户id
                MessageDao.dropTable(db, true);
                MessageDao.createTable(db, true);
                addColumnIfMissing(db, "UserMemer", "LEVEL", "INTEGER");//会员等级
                addColumnIfMissing(db, "UserMemer", "POINTS", "INTEGER");//积分
                FriendSleepRecordDao.createTable(db, true);
                FriendsDao.createTable(db, true);
                TalkListDao.createTable(db, true);
                TalkMessageDao.createTable(db, true);
                FriendReceiveDao.createTable(db, true);
                SnailBadgeDao.createTable(db, true);
                MyCareReceiveDao.createTable(db, true);
                db.execSQL("alter table 'Alarms' add 'ALARMTYPE' INTEGER;");//闹钟类型
                db.execSQL("alter table 'Alarms' add 'YEARANDDAY' TEXT;");//年月日
                ChallengeOperationRecordDao.createTable(db,true);//挑战操作记录表格新建
                OSATempDao.createTable(db,true);//osa表格新建
                NutureMusicDao.createTable(db,true);//NutureMusic表格新建
                db.execSQL("alter table 'dreamRecord' add 'DIS_PLAY_DURATION' INTEGER;");
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PERSENT' INTEGER;");//鼾声占比
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_TOTAL_TIME' INTEGER;");//鼾声暂停时长
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_COUNT' INTEGER;");//鼾声暂停次数
                db.execSQL("alter table 'SleepRecord' add 'TRANSPORT_REPORT_FLAG' INTEGER;");//报告传输标志位
                db.execSQL("alter table 'AdImage' add 'LINK_TYPE' TEXT;");//链接类型
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDID' INTEGER;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDNAME' TEXT;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDVOLUME' INTEGER;");//自然音
                // SnoreTemp was rebuilt earlier in this case. These three checks, and the later
                // one for SNORE_PURE_TOTAL_TIME, skip any column the rebuilt table already has.
                addColumnIfMissing(db, "SnoreTemp", "N_MAX_OSABLOCK_TIME", "INTEGER");//最大呼吸暂停时间
                addColumnIfMissing(db, "SnoreTemp", "N_OSATOTAL_TIME", "INTEGER");//呼吸暂停总时间
                addColumnIfMissing(db, "SnoreTemp", "N_OSANUM", "INTEGER");//呼吸暂停次数
                db.execSQL("alter table 'dreamRecord' add 'START_COUNT' INTEGER;");//开始动梦数目
                db.execSQL("alter table 'dreamRecord' add 'END_COUNT' INTEGER;");//结束动梦数目
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PURE_TOTAL_TIME' INTEGER;");//鼾声总时长
                addColumnIfMissing(db, "SnoreTemp", "SNORE_PURE_TOTAL_TIME", "INTEGER");//鼾声数据库增加字段
                db.execSQL("alter table 'Alarms' add 'ALARMNAME' TEXT;");//闹钟名称
                db.execSQL("alter table 'SleepRecord' add 'NOT_DETECTED' INTEGER default 0;");//未检测到鼾声的时间
                break;
            // Version 13 path: it starts at the four SleepRecord columns, which case 12 adds after
            // the AdImage ones. So this path adds none of AdImage's IS_SHARE, TATIL or TEXT and
            // expects them already in place.
            case 13:
                db.execSQL("alter table 'SleepRecord' add 'IS_NIGHT_LONGEST' INTEGER;");//是否是最长睡眠
                db.execSQL("alter table 'SleepRecord' add 'SLEEP_TYPE' INTEGER;");//睡眠类型
                db.execSQL("alter table 'SleepRecord' add 'ENVIRONMENT_NOISE' INTEGER;");//环境噪音
                db.execSQL("alter table 'SleepRecord' add 'TURN_OVER_COUNT' INTEGER;");//翻身次数
                db.execSQL("alter table 'dreamRecord' add 'VOLUME' INTEGER;");
                db.execSQL("alter table 'dreamRecord' add 'IS_SHARE_DREAM_CIRCLE' INTEGER;");
                // DreamTalkTab is again rebuilt from scratch, losing its version 13 rows.
                DreamTalkTabDao.dropTable(db, true);
                DreamTalkTabDao.createTable(db, true);
                GoodAppRecommendDao.createTable(db, true);//新增app精品推荐
                db.execSQL("alter table 'Berceuse' add 'DELETE_STATUS' TEXT;");//删除状态
                db.execSQL("alter table 'Berceuse' add 'DOWN_STATUS' TEXT;");//下载状态
                MessageDao.createTable(db, true);//初始化信息中心的表格
                HealthySleepDao.createTable(db, true);//初始化健康睡眠学院的表格
                db.execSQL("alter table 'ClockRings' add 'USERID' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'FENLEIUPDATED' INTEGER;");
                db.execSQL("alter table 'ClockRings' add 'RINGUPDATED' INTEGER;");
                db.execSQL("alter table 'ClockRings' add 'STATUS' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'FENLEISTATUS' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'CLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ENCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'HANTCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'JAPANCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'KOCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'FRENCHCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'GERMANCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'SPANISHCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'COVER' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'AUTHOR' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ISDOWNLOAD' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ISNEEDPAY' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ISLOCAL' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'UNIQUE' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'DOWNLOADSTATUS' INTEGER;");
                NaturalMusicDao.createTable(db, true);//新增自然音
                ZhuMianBannerDao.createTable(db, true);//新增助眠Bannner
                ZhuMianFootBannerDao.createTable(db, true);//助眠底部Banner
                GoodNightMusicDao.createTable(db, true);//新增晚安音乐Dao
                ShuiQianStoryDao.createTable(db, true);//新增睡前故事Dao
                db.execSQL("alter table 'Berceuse' add 'ZHUANJIID' TEXT;");//助眠专辑id
                db.execSQL("alter table 'Berceuse' add 'SOURCE' TEXT;");//助眠来源
                db.execSQL("alter table 'Berceuse' add 'XMLY_ID' TEXT;");//喜马拉雅音乐id
                db.execSQL("alter table 'Berceuse' add 'LISTEN' INTEGER;");//是否试听
                UserMemerDao.createTable(db, true);//新增会员等级
                CloudDreamTalkDao.createTable(db, true);
                db.execSQL("alter table 'IDreamUser' add 'IS_BIND_PHONE' INTEGER;");//是否绑定手机号
                db.execSQL("alter table 'IDreamUser' add 'BIND_PHONE' TEXT;");//绑定手机号
                db.execSQL("alter table 'dreamRecord' add 'CLOUD_SERVER_UNIQUE' TEXT;");//云端唯一标识
                // Checked because Message was created earlier in this same case.
                addColumnIfMissing(db, "Message", "DISCOUNT_CODES", "TEXT");//折扣码号
                SnoreTempDao.dropTable(db, true);
                SnoreTempDao.createTable(db, true);
                db.execSQL("alter table 'IDreamUser' add 'UID' TEXT;");//用户id
                MessageDao.dropTable(db, true);
                MessageDao.createTable(db, true);
                // Checked for the same reason as in the cases above: UserMemer was created earlier
                // in this case.
                addColumnIfMissing(db, "UserMemer", "LEVEL", "INTEGER");//会员等级
                addColumnIfMissing(db, "UserMemer", "POINTS", "INTEGER");//积分
                FriendSleepRecordDao.createTable(db, true);
                FriendsDao.createTable(db, true);
                TalkListDao.createTable(db, true);
                TalkMessageDao.createTable(db, true);
                FriendReceiveDao.createTable(db, true);
                SnailBadgeDao.createTable(db, true);
                MyCareReceiveDao.createTable(db, true);
                db.execSQL("alter table 'Alarms' add 'ALARMTYPE' INTEGER;");//闹钟类型
                db.execSQL("alter table 'Alarms' add 'YEARANDDAY' TEXT;");//年月日
                ChallengeOperationRecordDao.createTable(db,true);//挑战操作记录表格新建
                OSATempDao.createTable(db,true);//osa表格新建
                NutureMusicDao.createTable(db,true);//NutureMusic表格新建
                db.execSQL("alter table 'dreamRecord' add 'DIS_PLAY_DURATION' INTEGER;");
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PERSENT' INTEGER;");//鼾声占比
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_TOTAL_TIME' INTEGER;");//鼾声暂停时长
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_COUNT' INTEGER;");//鼾声暂停次数
                db.execSQL("alter table 'SleepRecord' add 'TRANSPORT_REPORT_FLAG' INTEGER;");//报告传输标志位
                db.execSQL("alter table 'AdImage' add 'LINK_TYPE' TEXT;");//链接类型
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDID' INTEGER;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDNAME' TEXT;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDVOLUME' INTEGER;");//自然音
                // Checked because SnoreTemp was rebuilt earlier in this case.
                addColumnIfMissing(db, "SnoreTemp", "N_MAX_OSABLOCK_TIME", "INTEGER");//最大呼吸暂停时间
                addColumnIfMissing(db, "SnoreTemp", "N_OSATOTAL_TIME", "INTEGER");//呼吸暂停总时间
                addColumnIfMissing(db, "SnoreTemp", "N_OSANUM", "INTEGER");//呼吸暂停次数
                db.execSQL("alter table 'dreamRecord' add 'START_COUNT' INTEGER;");//开始动梦数目
                db.execSQL("alter table 'dreamRecord' add 'END_COUNT' INTEGER;");//结束动梦数目
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PURE_TOTAL_TIME' INTEGER;");//鼾声总时长
                addColumnIfMissing(db, "SnoreTemp", "SNORE_PURE_TOTAL_TIME", "INTEGER");//鼾声数据库增加字段
                db.execSQL("alter table 'Alarms' add 'ALARMNAME' TEXT;");//闹钟名称
                db.execSQL("alter table 'SleepRecord' add 'NOT_DETECTED' INTEGER default 0;");//未检测到鼾声的时间
                break;
            // Version 14 path: the case 13 script without IS_NIGHT_LONGEST and SLEEP_TYPE, so it
            // begins at ENVIRONMENT_NOISE.
            case 14:
                db.execSQL("alter table 'SleepRecord' add 'ENVIRONMENT_NOISE' INTEGER;");//环境噪音
                db.execSQL("alter table 'SleepRecord' add 'TURN_OVER_COUNT' INTEGER;");//翻身次数
                db.execSQL("alter table 'dreamRecord' add 'VOLUME' INTEGER;");
                db.execSQL("alter table 'dreamRecord' add 'IS_SHARE_DREAM_CIRCLE' INTEGER;");
                DreamTalkTabDao.dropTable(db, true);
                DreamTalkTabDao.createTable(db, true);
                GoodAppRecommendDao.createTable(db, true);//新增app精品推荐
                db.execSQL("alter table 'Berceuse' add 'DELETE_STATUS' TEXT;");//删除状态
                db.execSQL("alter table 'Berceuse' add 'DOWN_STATUS' TEXT;");//下载状态
                MessageDao.createTable(db, true);//初始化信息中心的表格
                HealthySleepDao.createTable(db, true);//初始化健康睡眠学院的表格
                db.execSQL("alter table 'ClockRings' add 'USERID' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'FENLEIUPDATED' INTEGER;");
                db.execSQL("alter table 'ClockRings' add 'RINGUPDATED' INTEGER;");
                db.execSQL("alter table 'ClockRings' add 'STATUS' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'FENLEISTATUS' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'CLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ENCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'HANTCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'JAPANCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'KOCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'FRENCHCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'GERMANCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'SPANISHCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'COVER' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'AUTHOR' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ISDOWNLOAD' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ISNEEDPAY' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ISLOCAL' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'UNIQUE' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'DOWNLOADSTATUS' INTEGER;");
                NaturalMusicDao.createTable(db, true);//新增自然音
                ZhuMianBannerDao.createTable(db, true);//新增助眠Bannner
                ZhuMianFootBannerDao.createTable(db, true);//助眠底部Banner
                GoodNightMusicDao.createTable(db, true);//新增晚安音乐Dao
                ShuiQianStoryDao.createTable(db, true);//新增睡前故事Dao
                db.execSQL("alter table 'Berceuse' add 'ZHUANJIID' TEXT;");//助眠专辑id
                db.execSQL("alter table 'Berceuse' add 'SOURCE' TEXT;");//助眠来源
                db.execSQL("alter table 'Berceuse' add 'XMLY_ID' TEXT;");//喜马拉雅音乐id
                db.execSQL("alter table 'Berceuse' add 'LISTEN' INTEGER;");//是否试听
                UserMemerDao.createTable(db, true);//新增会员等级
                CloudDreamTalkDao.createTable(db, true);
                db.execSQL("alter table 'IDreamUser' add 'IS_BIND_PHONE' INTEGER;");//是否绑定手机号
                db.execSQL("alter table 'IDreamUser' add 'BIND_PHONE' TEXT;");//绑定手机号
                db.execSQL("alter table 'dreamRecord' add 'CLOUD_SERVER_UNIQUE' TEXT;");//云端唯一标识
                addColumnIfMissing(db, "Message", "DISCOUNT_CODES", "TEXT");//折扣码号
                SnoreTempDao.dropTable(db, true);
                SnoreTempDao.createTable(db, true);
                db.execSQL("alter table 'IDreamUser' add 'UID' TEXT;");//用户id
                MessageDao.dropTable(db, true);
                MessageDao.createTable(db, true);
                addColumnIfMissing(db, "UserMemer", "LEVEL", "INTEGER");//会员等级
                addColumnIfMissing(db, "UserMemer", "POINTS", "INTEGER");//积分
                FriendSleepRecordDao.createTable(db, true);
                FriendsDao.createTable(db, true);
                TalkListDao.createTable(db, true);
                TalkMessageDao.createTable(db, true);
                FriendReceiveDao.createTable(db, true);
                SnailBadgeDao.createTable(db, true);
                MyCareReceiveDao.createTable(db, true);
                db.execSQL("alter table 'Alarms' add 'ALARMTYPE' INTEGER;");//闹钟类型
                db.execSQL("alter table 'Alarms' add 'YEARANDDAY' TEXT;");//年月日
                ChallengeOperationRecordDao.createTable(db,true);//挑战操作记录表格新建
                OSATempDao.createTable(db,true);//osa表格新建
                NutureMusicDao.createTable(db,true);//NutureMusic表格新建
                db.execSQL("alter table 'dreamRecord' add 'DIS_PLAY_DURATION' INTEGER;");
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PERSENT' INTEGER;");//鼾声占比
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_TOTAL_TIME' INTEGER;");//鼾声暂停时长
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_COUNT' INTEGER;");//鼾声暂停次数
                db.execSQL("alter table 'SleepRecord' add 'TRANSPORT_REPORT_FLAG' INTEGER;");//报告传输标志位
                db.execSQL("alter table 'AdImage' add 'LINK_TYPE' TEXT;");//链接类型
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDID' INTEGER;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDNAME' TEXT;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDVOLUME' INTEGER;");//自然音
                addColumnIfMissing(db, "SnoreTemp", "N_MAX_OSABLOCK_TIME", "INTEGER");//最大呼吸暂停时间
                addColumnIfMissing(db, "SnoreTemp", "N_OSATOTAL_TIME", "INTEGER");//呼吸暂停总时间
                addColumnIfMissing(db, "SnoreTemp", "N_OSANUM", "INTEGER");//呼吸暂停次数
                db.execSQL("alter table 'dreamRecord' add 'START_COUNT' INTEGER;");//开始动梦数目
                db.execSQL("alter table 'dreamRecord' add 'END_COUNT' INTEGER;");//结束动梦数目
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PURE_TOTAL_TIME' INTEGER;");//鼾声总时长
                addColumnIfMissing(db, "SnoreTemp", "SNORE_PURE_TOTAL_TIME", "INTEGER");//鼾声数据库增加字段
                db.execSQL("alter table 'Alarms' add 'ALARMNAME' TEXT;");//闹钟名称
                db.execSQL("alter table 'SleepRecord' add 'NOT_DETECTED' INTEGER default 0;");//未检测到鼾声的时间
                break;
            // Version 15 path: SleepRecord receives none of the four early columns, and the script
            // begins with dreamRecord VOLUME. This is the last case that rebuilds DreamTalkTab,
            // creates GoodAppRecommend or adds the two Berceuse status columns.
            case 15:
                db.execSQL("alter table 'dreamRecord' add 'VOLUME' INTEGER;");
                db.execSQL("alter table 'dreamRecord' add 'IS_SHARE_DREAM_CIRCLE' INTEGER;");
                // Rebuilt here as in cases 12 to 14, discarding existing rows.
                DreamTalkTabDao.dropTable(db, true);
                DreamTalkTabDao.createTable(db, true);
                GoodAppRecommendDao.createTable(db, true);//新增app精品推荐
                db.execSQL("alter table 'Berceuse' add 'DELETE_STATUS' TEXT;");//删除状态
                db.execSQL("alter table 'Berceuse' add 'DOWN_STATUS' TEXT;");//下载状态
                MessageDao.createTable(db, true);//初始化信息中心的表格
                HealthySleepDao.createTable(db, true);//初始化健康睡眠学院的表格
                db.execSQL("alter table 'ClockRings' add 'USERID' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'FENLEIUPDATED' INTEGER;");
                db.execSQL("alter table 'ClockRings' add 'RINGUPDATED' INTEGER;");
                db.execSQL("alter table 'ClockRings' add 'STATUS' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'FENLEISTATUS' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'CLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ENCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'HANTCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'JAPANCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'KOCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'FRENCHCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'GERMANCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'SPANISHCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'COVER' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'AUTHOR' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ISDOWNLOAD' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ISNEEDPAY' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ISLOCAL' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'UNIQUE' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'DOWNLOADSTATUS' INTEGER;");
                NaturalMusicDao.createTable(db, true);//新增自然音
                ZhuMianBannerDao.createTable(db, true);//新增助眠Bannner
                ZhuMianFootBannerDao.createTable(db, true);//助眠底部Banner
                GoodNightMusicDao.createTable(db, true);//新增晚安音乐Dao
                ShuiQianStoryDao.createTable(db, true);//新增睡前故事Dao
                db.execSQL("alter table 'Berceuse' add 'ZHUANJIID' TEXT;");//助眠专辑id
                db.execSQL("alter table 'Berceuse' add 'SOURCE' TEXT;");//助眠来源
                db.execSQL("alter table 'Berceuse' add 'XMLY_ID' TEXT;");//喜马拉雅音乐id
                db.execSQL("alter table 'Berceuse' add 'LISTEN' INTEGER;");//是否试听
                UserMemerDao.createTable(db, true);//新增会员等级
                CloudDreamTalkDao.createTable(db, true);
                db.execSQL("alter table 'IDreamUser' add 'IS_BIND_PHONE' INTEGER;");//是否绑定手机号
                db.execSQL("alter table 'IDreamUser' add 'BIND_PHONE' TEXT;");//绑定手机号
                db.execSQL("alter table 'dreamRecord' add 'CLOUD_SERVER_UNIQUE' TEXT;");//云端唯一标识
                addColumnIfMissing(db, "Message", "DISCOUNT_CODES", "TEXT");//折扣码号
                SnoreTempDao.dropTable(db, true);
                SnoreTempDao.createTable(db, true);
                db.execSQL("alter table 'IDreamUser' add 'UID' TEXT;");//用户id
                MessageDao.dropTable(db, true);
                MessageDao.createTable(db, true);
                addColumnIfMissing(db, "UserMemer", "LEVEL", "INTEGER");//会员等级
                addColumnIfMissing(db, "UserMemer", "POINTS", "INTEGER");//积分
                FriendSleepRecordDao.createTable(db, true);
                FriendsDao.createTable(db, true);
                TalkListDao.createTable(db, true);
                TalkMessageDao.createTable(db, true);
                FriendReceiveDao.createTable(db, true);
                SnailBadgeDao.createTable(db, true);
                MyCareReceiveDao.createTable(db, true);
                db.execSQL("alter table 'Alarms' add 'ALARMTYPE' INTEGER;");//闹钟类型
                db.execSQL("alter table 'Alarms' add 'YEARANDDAY' TEXT;");//年月日
                ChallengeOperationRecordDao.createTable(db,true);//挑战操作记录表格新建
                OSATempDao.createTable(db,true);//osa表格新建
                NutureMusicDao.createTable(db,true);//NutureMusic表格新建
                db.execSQL("alter table 'dreamRecord' add 'DIS_PLAY_DURATION' INTEGER;");
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PERSENT' INTEGER;");//鼾声占比
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_TOTAL_TIME' INTEGER;");//鼾声暂停时长
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_COUNT' INTEGER;");//鼾声暂停次数
                db.execSQL("alter table 'SleepRecord' add 'TRANSPORT_REPORT_FLAG' INTEGER;");//报告传输标志位
                db.execSQL("alter table 'AdImage' add 'LINK_TYPE' TEXT;");//链接类型
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDID' INTEGER;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDNAME' TEXT;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDVOLUME' INTEGER;");//自然音
                addColumnIfMissing(db, "SnoreTemp", "N_MAX_OSABLOCK_TIME", "INTEGER");//最大呼吸暂停时间
                addColumnIfMissing(db, "SnoreTemp", "N_OSATOTAL_TIME", "INTEGER");//呼吸暂停总时间
                addColumnIfMissing(db, "SnoreTemp", "N_OSANUM", "INTEGER");//呼吸暂停次数
                db.execSQL("alter table 'dreamRecord' add 'START_COUNT' INTEGER;");//开始动梦数目
                db.execSQL("alter table 'dreamRecord' add 'END_COUNT' INTEGER;");//结束动梦数目
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PURE_TOTAL_TIME' INTEGER;");//鼾声总时长
                addColumnIfMissing(db, "SnoreTemp", "SNORE_PURE_TOTAL_TIME", "INTEGER");//鼾声数据库增加字段
                db.execSQL("alter table 'Alarms' add 'ALARMNAME' TEXT;");//闹钟名称
                db.execSQL("alter table 'SleepRecord' add 'NOT_DETECTED' INTEGER default 0;");//未检测到鼾声的时间
                break;
            // Version 16 path: it starts at the Message and HealthySleep creations and the twenty
            // ClockRings columns. A database at 16 keeps its DreamTalkTab, GoodAppRecommend and
            // the two Berceuse status columns untouched.
            case 16:
                // This is the last case that creates Message before the DISCOUNT_CODES step, and
                // so the last that adds DISCOUNT_CODES through the checked helper.
                MessageDao.createTable(db, true);//初始化信息中心的表格
                HealthySleepDao.createTable(db, true);//初始化健康睡眠学院的表格
                db.execSQL("alter table 'ClockRings' add 'USERID' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'FENLEIUPDATED' INTEGER;");
                db.execSQL("alter table 'ClockRings' add 'RINGUPDATED' INTEGER;");
                db.execSQL("alter table 'ClockRings' add 'STATUS' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'FENLEISTATUS' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'CLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ENCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'HANTCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'JAPANCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'KOCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'FRENCHCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'GERMANCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'SPANISHCLASSIFYNAME' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'COVER' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'AUTHOR' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ISDOWNLOAD' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ISNEEDPAY' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'ISLOCAL' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'UNIQUE' TEXT;");
                db.execSQL("alter table 'ClockRings' add 'DOWNLOADSTATUS' INTEGER;");
                NaturalMusicDao.createTable(db, true);//新增自然音
                ZhuMianBannerDao.createTable(db, true);//新增助眠Bannner
                ZhuMianFootBannerDao.createTable(db, true);//助眠底部Banner
                GoodNightMusicDao.createTable(db, true);//新增晚安音乐Dao
                ShuiQianStoryDao.createTable(db, true);//新增睡前故事Dao
                db.execSQL("alter table 'Berceuse' add 'ZHUANJIID' TEXT;");//助眠专辑id
                db.execSQL("alter table 'Berceuse' add 'SOURCE' TEXT;");//助眠来源
                db.execSQL("alter table 'Berceuse' add 'XMLY_ID' TEXT;");//喜马拉雅音乐id
                db.execSQL("alter table 'Berceuse' add 'LISTEN' INTEGER;");//是否试听
                UserMemerDao.createTable(db, true);//新增会员等级
                CloudDreamTalkDao.createTable(db, true);
                db.execSQL("alter table 'IDreamUser' add 'IS_BIND_PHONE' INTEGER;");//是否绑定手机号
                db.execSQL("alter table 'IDreamUser' add 'BIND_PHONE' TEXT;");//绑定手机号
                db.execSQL("alter table 'dreamRecord' add 'CLOUD_SERVER_UNIQUE' TEXT;");//云端唯一标识
                addColumnIfMissing(db, "Message", "DISCOUNT_CODES", "TEXT");//折扣码号
                SnoreTempDao.dropTable(db, true);
                SnoreTempDao.createTable(db, true);
                db.execSQL("alter table 'IDreamUser' add 'UID' TEXT;");//用户id
                MessageDao.dropTable(db, true);
                MessageDao.createTable(db, true);
                addColumnIfMissing(db, "UserMemer", "LEVEL", "INTEGER");//会员等级
                addColumnIfMissing(db, "UserMemer", "POINTS", "INTEGER");//积分
                FriendSleepRecordDao.createTable(db, true);
                FriendsDao.createTable(db, true);
                TalkListDao.createTable(db, true);
                TalkMessageDao.createTable(db, true);
                FriendReceiveDao.createTable(db, true);
                SnailBadgeDao.createTable(db, true);
                MyCareReceiveDao.createTable(db, true);
                db.execSQL("alter table 'Alarms' add 'ALARMTYPE' INTEGER;");//闹钟类型
                db.execSQL("alter table 'Alarms' add 'YEARANDDAY' TEXT;");//年月日
                ChallengeOperationRecordDao.createTable(db,true);//挑战操作记录表格新建
                OSATempDao.createTable(db,true);//osa表格新建
                NutureMusicDao.createTable(db,true);//NutureMusic表格新建
                db.execSQL("alter table 'dreamRecord' add 'DIS_PLAY_DURATION' INTEGER;");
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PERSENT' INTEGER;");//鼾声占比
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_TOTAL_TIME' INTEGER;");//鼾声暂停时长
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_COUNT' INTEGER;");//鼾声暂停次数
                db.execSQL("alter table 'SleepRecord' add 'TRANSPORT_REPORT_FLAG' INTEGER;");//报告传输标志位
                db.execSQL("alter table 'AdImage' add 'LINK_TYPE' TEXT;");//链接类型
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDID' INTEGER;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDNAME' TEXT;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDVOLUME' INTEGER;");//自然音
                addColumnIfMissing(db, "SnoreTemp", "N_MAX_OSABLOCK_TIME", "INTEGER");//最大呼吸暂停时间
                addColumnIfMissing(db, "SnoreTemp", "N_OSATOTAL_TIME", "INTEGER");//呼吸暂停总时间
                addColumnIfMissing(db, "SnoreTemp", "N_OSANUM", "INTEGER");//呼吸暂停次数
                db.execSQL("alter table 'dreamRecord' add 'START_COUNT' INTEGER;");//开始动梦数目
                db.execSQL("alter table 'dreamRecord' add 'END_COUNT' INTEGER;");//结束动梦数目
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PURE_TOTAL_TIME' INTEGER;");//鼾声总时长
                addColumnIfMissing(db, "SnoreTemp", "SNORE_PURE_TOTAL_TIME", "INTEGER");//鼾声数据库增加字段
                db.execSQL("alter table 'Alarms' add 'ALARMNAME' TEXT;");//闹钟名称
                db.execSQL("alter table 'SleepRecord' add 'NOT_DETECTED' INTEGER default 0;");//未检测到鼾声的时间
                break;
            // Version 17 path: it begins with the five content tables and the Berceuse columns. No
            // Message creation comes before the DISCOUNT_CODES step here, so that step is a plain
            // ALTER, and Message must exist at version 17 without that column.
            case 17:
                NaturalMusicDao.createTable(db, true);//新增自然音
                ZhuMianBannerDao.createTable(db, true);//新增助眠Bannner
                ZhuMianFootBannerDao.createTable(db, true);//助眠底部Banner
                GoodNightMusicDao.createTable(db, true);//新增晚安音乐Dao
                ShuiQianStoryDao.createTable(db, true);//新增睡前故事Dao
                db.execSQL("alter table 'Berceuse' add 'ZHUANJIID' TEXT;");//助眠专辑id
                db.execSQL("alter table 'Berceuse' add 'SOURCE' TEXT;");//助眠来源
                db.execSQL("alter table 'Berceuse' add 'XMLY_ID' TEXT;");//喜马拉雅音乐id
                db.execSQL("alter table 'Berceuse' add 'LISTEN' INTEGER;");//是否试听
                UserMemerDao.createTable(db, true);//新增会员等级
                CloudDreamTalkDao.createTable(db, true);
                db.execSQL("alter table 'IDreamUser' add 'IS_BIND_PHONE' INTEGER;");//是否绑定手机号
                db.execSQL("alter table 'IDreamUser' add 'BIND_PHONE' TEXT;");//绑定手机号
                db.execSQL("alter table 'dreamRecord' add 'CLOUD_SERVER_UNIQUE' TEXT;");//云端唯一标识
                // If Message is missing or already has DISCOUNT_CODES, this throws and the upgrade
                // rolls back. The Message rebuild a few steps later cannot help, because it runs
                // after this statement.
                db.execSQL("alter table 'Message' add 'DISCOUNT_CODES' TEXT;");//折扣码号
                SnoreTempDao.dropTable(db, true);
                SnoreTempDao.createTable(db, true);
                db.execSQL("alter table 'IDreamUser' add 'UID' TEXT;");//用户id
                MessageDao.dropTable(db, true);
                MessageDao.createTable(db, true);
                // Still checked, because UserMemer was created earlier in this case.
                addColumnIfMissing(db, "UserMemer", "LEVEL", "INTEGER");//会员等级
                addColumnIfMissing(db, "UserMemer", "POINTS", "INTEGER");//积分
                FriendSleepRecordDao.createTable(db, true);
                FriendsDao.createTable(db, true);
                TalkListDao.createTable(db, true);
                TalkMessageDao.createTable(db, true);
                FriendReceiveDao.createTable(db, true);
                SnailBadgeDao.createTable(db, true);
                MyCareReceiveDao.createTable(db, true);
                db.execSQL("alter table 'Alarms' add 'ALARMTYPE' INTEGER;");//闹钟类型
                db.execSQL("alter table 'Alarms' add 'YEARANDDAY' TEXT;");//年月日
                ChallengeOperationRecordDao.createTable(db,true);//挑战操作记录表格新建
                OSATempDao.createTable(db,true);//osa表格新建
                NutureMusicDao.createTable(db,true);//NutureMusic表格新建
                db.execSQL("alter table 'dreamRecord' add 'DIS_PLAY_DURATION' INTEGER;");
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PERSENT' INTEGER;");//鼾声占比
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_TOTAL_TIME' INTEGER;");//鼾声暂停时长
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_COUNT' INTEGER;");//鼾声暂停次数
                db.execSQL("alter table 'SleepRecord' add 'TRANSPORT_REPORT_FLAG' INTEGER;");//报告传输标志位
                db.execSQL("alter table 'AdImage' add 'LINK_TYPE' TEXT;");//链接类型
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDID' INTEGER;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDNAME' TEXT;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDVOLUME' INTEGER;");//自然音
                addColumnIfMissing(db, "SnoreTemp", "N_MAX_OSABLOCK_TIME", "INTEGER");//最大呼吸暂停时间
                addColumnIfMissing(db, "SnoreTemp", "N_OSATOTAL_TIME", "INTEGER");//呼吸暂停总时间
                addColumnIfMissing(db, "SnoreTemp", "N_OSANUM", "INTEGER");//呼吸暂停次数
                db.execSQL("alter table 'dreamRecord' add 'START_COUNT' INTEGER;");//开始动梦数目
                db.execSQL("alter table 'dreamRecord' add 'END_COUNT' INTEGER;");//结束动梦数目
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PURE_TOTAL_TIME' INTEGER;");//鼾声总时长
                addColumnIfMissing(db, "SnoreTemp", "SNORE_PURE_TOTAL_TIME", "INTEGER");//鼾声数据库增加字段
                db.execSQL("alter table 'Alarms' add 'ALARMNAME' TEXT;");//闹钟名称
                db.execSQL("alter table 'SleepRecord' add 'NOT_DETECTED' INTEGER default 0;");//未检测到鼾声的时间
                break;
            // Version 18 path: it starts at the UserMemer creation. It is the last case that
            // rebuilds SnoreTemp and creates UserMemer, and therefore the last in which LEVEL,
            // POINTS and the SnoreTemp columns go through the checked helper.
            case 18:
                UserMemerDao.createTable(db, true);//新增会员等级
                CloudDreamTalkDao.createTable(db, true);
                db.execSQL("alter table 'IDreamUser' add 'IS_BIND_PHONE' INTEGER;");//是否绑定手机号
                db.execSQL("alter table 'IDreamUser' add 'BIND_PHONE' TEXT;");//绑定手机号
                db.execSQL("alter table 'dreamRecord' add 'CLOUD_SERVER_UNIQUE' TEXT;");//云端唯一标识
                // Plain ALTER as in case 17, because nothing earlier in this case creates Message.
                db.execSQL("alter table 'Message' add 'DISCOUNT_CODES' TEXT;");//折扣码号
                SnoreTempDao.dropTable(db, true);
                SnoreTempDao.createTable(db, true);
                db.execSQL("alter table 'IDreamUser' add 'UID' TEXT;");//用户id
                MessageDao.dropTable(db, true);
                MessageDao.createTable(db, true);
                addColumnIfMissing(db, "UserMemer", "LEVEL", "INTEGER");//会员等级
                addColumnIfMissing(db, "UserMemer", "POINTS", "INTEGER");//积分
                FriendSleepRecordDao.createTable(db, true);
                FriendsDao.createTable(db, true);
                TalkListDao.createTable(db, true);
                TalkMessageDao.createTable(db, true);
                FriendReceiveDao.createTable(db, true);
                SnailBadgeDao.createTable(db, true);
                MyCareReceiveDao.createTable(db, true);
                db.execSQL("alter table 'Alarms' add 'ALARMTYPE' INTEGER;");//闹钟类型
                db.execSQL("alter table 'Alarms' add 'YEARANDDAY' TEXT;");//年月日
                ChallengeOperationRecordDao.createTable(db,true);//挑战操作记录表格新建
                OSATempDao.createTable(db,true);//osa表格新建
                NutureMusicDao.createTable(db,true);//NutureMusic表格新建
                db.execSQL("alter table 'dreamRecord' add 'DIS_PLAY_DURATION' INTEGER;");
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PERSENT' INTEGER;");//鼾声占比
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_TOTAL_TIME' INTEGER;");//鼾声暂停时长
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_COUNT' INTEGER;");//鼾声暂停次数
                db.execSQL("alter table 'SleepRecord' add 'TRANSPORT_REPORT_FLAG' INTEGER;");//报告传输标志位
                db.execSQL("alter table 'AdImage' add 'LINK_TYPE' TEXT;");//链接类型
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDID' INTEGER;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDNAME' TEXT;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDVOLUME' INTEGER;");//自然音
                addColumnIfMissing(db, "SnoreTemp", "N_MAX_OSABLOCK_TIME", "INTEGER");//最大呼吸暂停时间
                addColumnIfMissing(db, "SnoreTemp", "N_OSATOTAL_TIME", "INTEGER");//呼吸暂停总时间
                addColumnIfMissing(db, "SnoreTemp", "N_OSANUM", "INTEGER");//呼吸暂停次数
                db.execSQL("alter table 'dreamRecord' add 'START_COUNT' INTEGER;");//开始动梦数目
                db.execSQL("alter table 'dreamRecord' add 'END_COUNT' INTEGER;");//结束动梦数目
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PURE_TOTAL_TIME' INTEGER;");//鼾声总时长
                addColumnIfMissing(db, "SnoreTemp", "SNORE_PURE_TOTAL_TIME", "INTEGER");//鼾声数据库增加字段
                db.execSQL("alter table 'Alarms' add 'ALARMNAME' TEXT;");//闹钟名称
                db.execSQL("alter table 'SleepRecord' add 'NOT_DETECTED' INTEGER default 0;");//未检测到鼾声的时间
                break;
            // Version 19 path: the first that neither creates UserMemer nor rebuilds SnoreTemp.
            // LEVEL, POINTS and every SnoreTemp column switch to plain ALTERs, and SnoreTemp keeps
            // its rows. Message is still dropped and rebuilt, which empties it.
            case 19:
                db.execSQL("alter table 'IDreamUser' add 'UID' TEXT;");//用户id
                MessageDao.dropTable(db, true);
                MessageDao.createTable(db, true);
                // UserMemer exists at version 19 and is not rebuilt here, so a plain ALTER is
                // used. If the table already had LEVEL, this call would throw and roll the upgrade
                // back rather than skip the column as the checked form does.
                db.execSQL("alter table 'UserMemer' add 'LEVEL' INTEGER;");//会员等级
                db.execSQL("alter table 'UserMemer' add 'POINTS' INTEGER;");//积分
                FriendSleepRecordDao.createTable(db, true);
                FriendsDao.createTable(db, true);
                TalkListDao.createTable(db, true);
                TalkMessageDao.createTable(db, true);
                FriendReceiveDao.createTable(db, true);
                SnailBadgeDao.createTable(db, true);
                MyCareReceiveDao.createTable(db, true);
                db.execSQL("alter table 'Alarms' add 'ALARMTYPE' INTEGER;");//闹钟类型
                db.execSQL("alter table 'Alarms' add 'YEARANDDAY' TEXT;");//年月日
                ChallengeOperationRecordDao.createTable(db, true);//挑战操作记录表格新建
                OSATempDao.createTable(db, true);//osa表格新建
                NutureMusicDao.createTable(db, true);//NutureMusic表格新建
                db.execSQL("alter table 'dreamRecord' add 'DIS_PLAY_DURATION' INTEGER;");
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PERSENT' INTEGER;");//鼾声占比
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_TOTAL_TIME' INTEGER;");//鼾声暂停时长
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_COUNT' INTEGER;");//鼾声暂停次数
                db.execSQL("alter table 'SleepRecord' add 'TRANSPORT_REPORT_FLAG' INTEGER;");//报告传输标志位
                db.execSQL("alter table 'AdImage' add 'LINK_TYPE' TEXT;");//链接类型
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDID' INTEGER;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDNAME' TEXT;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDVOLUME' INTEGER;");//自然音
                // SnoreTemp keeps its rows on this path. Those rows read NULL in the three new
                // columns and in SNORE_PURE_TOTAL_TIME, added below.
                db.execSQL("alter table 'SnoreTemp' add 'N_MAX_OSABLOCK_TIME' INTEGER;");//最大呼吸暂停时间
                db.execSQL("alter table 'SnoreTemp' add 'N_OSATOTAL_TIME' INTEGER;");//呼吸暂停总时间
                db.execSQL("alter table 'SnoreTemp' add 'N_OSANUM' INTEGER;");//呼吸暂停次数
                db.execSQL("alter table 'dreamRecord' add 'START_COUNT' INTEGER;");//开始动梦数目
                db.execSQL("alter table 'dreamRecord' add 'END_COUNT' INTEGER;");//结束动梦数目
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PURE_TOTAL_TIME' INTEGER;");//鼾声总时长
                db.execSQL("alter table 'SnoreTemp' add 'SNORE_PURE_TOTAL_TIME' INTEGER;");//鼾声数据库增加字段
                db.execSQL("alter table 'Alarms' add 'ALARMNAME' TEXT;");//闹钟名称
                db.execSQL("alter table 'SleepRecord' add 'NOT_DETECTED' INTEGER default 0;");//未检测到鼾声的时间
                break;
            // Version 20 path: it starts with the two Alarms type columns and
            // ChallengeOperationRecord. From this case on, Message, IDreamUser, UserMemer and the
            // friend and talk tables are no longer touched.
            case 20:
                db.execSQL("alter table 'Alarms' add 'ALARMTYPE' INTEGER;");//闹钟类型
                db.execSQL("alter table 'Alarms' add 'YEARANDDAY' TEXT;");//年月日
                ChallengeOperationRecordDao.createTable(db, true);//挑战操作记录表格新建
                OSATempDao.createTable(db, true);//osa表格新建
                NutureMusicDao.createTable(db, true);//NutureMusic表格新建
                db.execSQL("alter table 'dreamRecord' add 'DIS_PLAY_DURATION' INTEGER;");
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PERSENT' INTEGER;");//鼾声占比
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_TOTAL_TIME' INTEGER;");//鼾声暂停时长
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_COUNT' INTEGER;");//鼾声暂停次数
                db.execSQL("alter table 'SleepRecord' add 'TRANSPORT_REPORT_FLAG' INTEGER;");//报告传输标志位
                db.execSQL("alter table 'AdImage' add 'LINK_TYPE' TEXT;");//链接类型
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDID' INTEGER;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDNAME' TEXT;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDVOLUME' INTEGER;");//自然音
                db.execSQL("alter table 'SnoreTemp' add 'N_MAX_OSABLOCK_TIME' INTEGER;");//最大呼吸暂停时间
                db.execSQL("alter table 'SnoreTemp' add 'N_OSATOTAL_TIME' INTEGER;");//呼吸暂停总时间
                db.execSQL("alter table 'SnoreTemp' add 'N_OSANUM' INTEGER;");//呼吸暂停次数
                db.execSQL("alter table 'dreamRecord' add 'START_COUNT' INTEGER;");//开始动梦数目
                db.execSQL("alter table 'dreamRecord' add 'END_COUNT' INTEGER;");//结束动梦数目
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PURE_TOTAL_TIME' INTEGER;");//鼾声总时长
                db.execSQL("alter table 'SnoreTemp' add 'SNORE_PURE_TOTAL_TIME' INTEGER;");//鼾声数据库增加字段
                db.execSQL("alter table 'Alarms' add 'ALARMNAME' TEXT;");//闹钟名称
                db.execSQL("alter table 'SleepRecord' add 'NOT_DETECTED' INTEGER default 0;");//未检测到鼾声的时间
                break;
            // Version 21 path: ChallengeOperationRecord and the Alarms type columns are left out,
            // so a database at 21 is expected to have them. OSATemp and NutureMusic are created
            // one last time.
            case 21:
                OSATempDao.createTable(db,true);//osa表格新建
                NutureMusicDao.createTable(db,true);//NutureMusic表格新建

                // From here the script matches the tail of case 20, statement for statement.
                db.execSQL("alter table 'dreamRecord' add 'DIS_PLAY_DURATION' INTEGER;");
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PERSENT' INTEGER;");//鼾声占比
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_TOTAL_TIME' INTEGER;");//鼾声暂停时长
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PAUSE_COUNT' INTEGER;");//鼾声暂停次数
                db.execSQL("alter table 'SleepRecord' add 'TRANSPORT_REPORT_FLAG' INTEGER;");//报告传输标志位
                db.execSQL("alter table 'AdImage' add 'LINK_TYPE' TEXT;");//链接类型
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDID' INTEGER;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDNAME' TEXT;");//自然音
                db.execSQL("alter table 'Alarms' add 'NATURESOUNDVOLUME' INTEGER;");//自然音
                db.execSQL("alter table 'SnoreTemp' add 'N_MAX_OSABLOCK_TIME' INTEGER;");//最大呼吸暂停时间
                db.execSQL("alter table 'SnoreTemp' add 'N_OSATOTAL_TIME' INTEGER;");//呼吸暂停总时间
                db.execSQL("alter table 'SnoreTemp' add 'N_OSANUM' INTEGER;");//呼吸暂停次数
                db.execSQL("alter table 'dreamRecord' add 'START_COUNT' INTEGER;");//开始动梦数目
                db.execSQL("alter table 'dreamRecord' add 'END_COUNT' INTEGER;");//结束动梦数目
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PURE_TOTAL_TIME' INTEGER;");//鼾声总时长
                db.execSQL("alter table 'SnoreTemp' add 'SNORE_PURE_TOTAL_TIME' INTEGER;");//鼾声数据库增加字段
                db.execSQL("alter table 'Alarms' add 'ALARMNAME' TEXT;");//闹钟名称
                db.execSQL("alter table 'SleepRecord' add 'NOT_DETECTED' INTEGER default 0;");//未检测到鼾声的时间
                break;
            // Version 22 path, six statements. dreamRecord gains START_COUNT and END_COUNT,
            // SleepRecord and SnoreTemp each gain SNORE_PURE_TOTAL_TIME, and Alarms gains
            // ALARMNAME. SleepRecord then gains NOT_DETECTED, with 0 on every old row. No table is
            // created or dropped.
            case 22:
                db.execSQL("alter table 'dreamRecord' add 'START_COUNT' INTEGER;");//开始动梦数目
                db.execSQL("alter table 'dreamRecord' add 'END_COUNT' INTEGER;");//结束动梦数目
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PURE_TOTAL_TIME' INTEGER;");//鼾声总时长
                db.execSQL("alter table 'SnoreTemp' add 'SNORE_PURE_TOTAL_TIME' INTEGER;");//鼾声数据库增加字段
                db.execSQL("alter table 'Alarms' add 'ALARMNAME' TEXT;");//闹钟名称
                db.execSQL("alter table 'SleepRecord' add 'NOT_DETECTED' INTEGER default 0;");//未检测到鼾声的时间
                break;
            // Version 23 path, four statements. START_COUNT and END_COUNT are expected to exist
            // already, so it begins at SNORE_PURE_TOTAL_TIME.
            case 23:
                db.execSQL("alter table 'SleepRecord' add 'SNORE_PURE_TOTAL_TIME' INTEGER;");//鼾声总时长
                db.execSQL("alter table 'SnoreTemp' add 'SNORE_PURE_TOTAL_TIME' INTEGER;");//鼾声数据库增加字段
                db.execSQL("alter table 'Alarms' add 'ALARMNAME' TEXT;");//闹钟名称
                db.execSQL("alter table 'SleepRecord' add 'NOT_DETECTED' INTEGER default 0;");//未检测到鼾声的时间
                break;
            // Version 24 path: only NOT_DETECTED is missing, so a single statement is enough.
            case 24:
                db.execSQL("alter table 'SleepRecord' add 'NOT_DETECTED' INTEGER default 0;");//未检测到鼾声的时间
                break;
        }
    }

    /**
     * Adds a column only when the table does not have it yet, for tables that a path may have
     * just built from the DAO's current column list.
     */
    private static void addColumnIfMissing(SQLiteDatabase db, String table, String column, String type) {
        Cursor cursor = db.rawQuery("PRAGMA table_info('" + table + "')", null);
        try {
            while (cursor.moveToNext()) {
                // SQLite treats column names without regard to case, so this match ignores case
                // too: a table holding 'level' counts as having LEVEL. The first match ends the
                // scan.
                if (column.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))) {
                    // Returning from inside try still runs finally, so the cursor is closed on
                    // this early exit as well.
                    return;
                }
            }
        } finally {
            // Runs whether the scan returns early, ends with no match, or throws.
            cursor.close();
        }
        // Reached only when no row matched. The type text is appended after the quoted column name
        // as given. Every call here passes INTEGER or TEXT with no default, so rows already in the
        // table read NULL in the new column. The statement runs inside the upgrade's transaction.
        db.execSQL("alter table '" + table + "' add '" + column + "' " + type + ";");
    }
}
