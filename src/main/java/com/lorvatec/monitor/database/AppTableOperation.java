/*
 * Stores and reads the monitor's collected records in a local SQLite database through one shared
 * instance, whose Android Context sits in a static field set by getInstance. Most operations
 * follow the same steps: open a connection from DatabaseConnector, create the table with
 * DatabaseRecovery.createTableIfNotExists, read or write, then close the connection in finally.
 * Many text columns pass through FieldCrypto on the way in and out, and rows that fail to decrypt
 * are skipped or, in one case, the whole table is cleared. A corruption error calls
 * DatabaseRecovery.recover, and other errors are logged when logging is enabled. checkFlagAndClean
 * compares the check values stored in e_N013 with the current key and empties every table on a
 * mismatch.
 */
package com.lorvatec.monitor.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.lorvatec.monitor.Config;
import com.lorvatec.monitor.Constants;
import com.lorvatec.monitor.imp.ADInfo;
import com.lorvatec.monitor.imp.AppJsonInfo;
import com.lorvatec.monitor.imp.AppLaunchInfo;
import com.lorvatec.monitor.imp.ApInfo;
import com.lorvatec.monitor.imp.ApplicationInfo2;
import com.lorvatec.monitor.imp.CampaignInfo;
import com.lorvatec.monitor.imp.EGUser;
import com.lorvatec.monitor.imp.EventInfo;
import com.lorvatec.monitor.imp.PageInfo;
import com.lorvatec.monitor.imp.ServiceInfo;
import com.lorvatec.monitor.imp.WakeInfo;
import com.lorvatec.monitor.push.AppMonitorManager;
import com.lorvatec.monitor.storage.CryptoException;
import com.lorvatec.monitor.storage.FieldCrypto;
import com.lorvatec.monitor.storage.guard.ConnectionGuard;
import com.lorvatec.monitor.utils.DateUtils2;
import com.lorvatec.monitor.utils.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 应用数据表的增删改查操作
 */
public final class AppTableOperation {

    private final String dbName = "lorvatec";
    /**
     * Key in the private "sputil" SharedPreferences under which checkFlagAndClean stores the time
     * the key was first set up; getLong returning -1 means it was never written.
     */
    private final String flagKey = "fl_app";
    /**
     * Static and shared by all callers. Each non-null getInstance call overwrites it, and the
     * static methods insertFirstStart and selectLorvatecId read it directly, so getInstance must have
     * been called with a non-null context before those are used.
     */
    private static Context context;
    /**
     * Put before each table name in clearTables to build a DELETE statement that empties that
     * table.
     */
    private static String deletePrefix = "DELETE FROM  ";

    /**
     * Holder idiom: the JVM creates the single AppTableOperation the first time InstanceHolder is
     * touched, which happens in getInstance, and class initialisation ensures this happens once
     * even when callers run at the same time.
     */
    private static final class InstanceHolder {
        private static final AppTableOperation instance = new AppTableOperation();
    }

    /**
     * Stores the given context in the static field and returns the shared instance, so every later
     * operation uses the context of the most recent non-null caller. A null argument returns null
     * and keeps the earlier context, so callers must check the result before chaining calls.
     */
    public static AppTableOperation getInstance(Context contexts) {

        if (contexts == null) {
            if (Config.debugEnabled) {
                Logger.e(Config.TAG, "context is null in AppTableOperation....");
            }
            return null;
        }
        context = contexts;
        return InstanceHolder.instance;
    }

    // 删除所有表的数据
    private static synchronized void clearTables(SQLiteDatabase db) {
        // Static and synchronized on the class, so it does not share the instance lock held by the
        // other synchronized methods. It works on the connection passed in and neither opens nor
        // closes it; a null connection is ignored.
        if (null == db) {
            return;
        }
        try {
            // All fifteen deletes run in one transaction. If any of them throws,
            // setTransactionSuccessful is never reached and endTransaction in finally rolls back
            // every delete, so the tables are emptied together or not at all.
            db.beginTransaction();

            db.execSQL(deletePrefix + "e_N002");
            db.execSQL(deletePrefix + "e_N003");
            db.execSQL(deletePrefix + "e_N004");
            db.execSQL(deletePrefix + "e_N012");
            db.execSQL(deletePrefix + "e_N007");
            db.execSQL(deletePrefix + "e_N010");
            db.execSQL(deletePrefix + "e_N009");
            db.execSQL(deletePrefix + "e_N013");
            db.execSQL(deletePrefix + "e_N001");
            db.execSQL(deletePrefix + "e_N011");
            db.execSQL(deletePrefix + "e_N008");
            db.execSQL(deletePrefix + "e_N005");
            db.execSQL(deletePrefix + "e_N006");
            db.execSQL(deletePrefix + "e_N014");
            db.execSQL(deletePrefix + "e_N015");

            db.setTransactionSuccessful();
        } catch (SQLiteDatabaseCorruptException e) {
            // Corruption is handed to DatabaseRecovery, and the finally block still ends the
            // transaction.
            DatabaseRecovery.getInstance(context).recover();
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "AppTableOperation -> deleteTableContent: " + e.toString());
                e.printStackTrace();
            }
        } finally {
            // Checked because beginTransaction itself may have thrown, in which case there is no
            // transaction to end.
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    /**
     * @Description: 插入AD表信息
     */
    private synchronized void insertADInfo(ADInfo adInfo2) {
        // Private helper reached only from updateADInfo when no row matched. A CryptoException
        // from ADInfo.toContentValues makes it return without inserting.
        try {

            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            // The instance returned here is thrown away. Each method calls getInstance this way
            // before the static createTableIfNotExists.
            DatabaseRecovery.getInstance(context);
            // The same schema string is repeated in updateADInfo, selectADInfo and deleteADInfo.
            // Create-if-not-exists leaves an existing table as it is, so all copies must change
            // together, and a changed copy still does not alter tables already on a device.
            DatabaseRecovery.createTableIfNotExists("e_N005",
                    "create table if not exists e_N005 (aaa Integer Primary Key Autoincrement , aa varchar(20) , ab varchar(1) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    db);
            ContentValues values = ADInfo.toContentValues(context, adInfo2);
            db.insert("e_N005", null, values);

        } catch (CryptoException e) {
            return;
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
            return;
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "insertADInfo: " + e.toString());
            }
        } finally {
            // Runs on every exit, including the early return on a null database and the returns in
            // the catch blocks, so each openDatabase call is followed by closeDatabase even when
            // it returned null.
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }

    /**
     * @Description: 保存第一次启动时候的UUID
     */
    public static void insertFirstStart(String uuid) {
        // Static and not synchronized, so it depends on the static context set by an earlier
        // getInstance call and is not serialised with the instance methods. Failures are
        // swallowed, and the caller gets no signal whether the uuid was stored.
        try {

            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null != db) {

                DatabaseRecovery.getInstance(context);
                DatabaseRecovery.createTableIfNotExists("e_N004",
                        "create table if not exists e_N004( epa TEXT,epb TEXT, epc TEXT, aa varchar(50) not null)",
                        db);
                // Clearing before inserting keeps e_N004 at a single row, so selectLorvatecId sees
                // only the latest uuid.
                db.execSQL("delete from e_N004");

                // The uuid is bound as a parameter and stored without encryption in aa, which is
                // declared not null. A null uuid breaks that constraint and ends in the Throwable
                // catch, after the delete above has already emptied the table.
                db.execSQL("insert into e_N004(aa) values (?)", new Object[]{uuid});
                // Logged on every success, whatever Config.logEnabled says.
                Logger.e(Constants.LOG_TAG, "------ 数据存储成功 ------");
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "------ insertFirstStart exception -----");
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }

    /**
     * @Description:第一次启动时候的获取UUID
     */
    public static String selectLorvatecId() {
        // Stays the empty string when the table has no rows, when the database cannot be opened,
        // or when any error occurs.
        String uuid = "";
        try {

            // Like insertFirstStart, static and not synchronized. It creates e_N004 when needed,
            // so the first call on a new database returns the empty string instead of failing.
            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null != db) {

                DatabaseRecovery.getInstance(context);
                DatabaseRecovery.createTableIfNotExists("e_N004",
                        "create table if not exists e_N004( epa TEXT,epb TEXT, epc TEXT, aa varchar(50) not null)",
                        db);

                Cursor cursor = db.rawQuery("select aa from e_N004", null);

                try {
                    // Every row is read and the last one wins; insertFirstStart keeps the table at
                    // a single row, so usually only one row is read.
                    while (cursor.moveToNext()) {

                        uuid = cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
                // Returning from inside try still runs finally, so the connection is closed before
                // the value reaches the caller.
                return uuid;
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "------ selectLorvatecId exception -----");
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
        return uuid;
    }

    /**
     * @Description: 插入一条唤醒时间记录
     */
    private synchronized void insertWakeTime() {
        // Adds a check row to e_N013 without creating the table first. Any failure other than
        // corruption, including a table that does not exist yet, ends in the empty catch and is
        // not logged.
        try {

            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            // epa receives FieldCrypto.getCheckValue, which checkFlagAndClean later decrypts and
            // compares with "lorvatec". aab is the current time in milliseconds as a string.
            db.execSQL("insert into e_N013(epa,aab) values (?,?)",
                    new Object[]{FieldCrypto.getCheckValue(context), System.currentTimeMillis() + ""});
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
            return;
        } catch (Throwable e) {
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }

    /**
     * @Description: 查询page表
     */
    public synchronized List<PageInfo> selectPageInfo(String flag) {
        // Returns the rows of e_N010 newer than the cutoff that have both ac and ad filled and
        // whose af equals flag.
        List<PageInfo> list = new ArrayList<PageInfo>();
        PageInfo pageInfo = null;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                // A null result here differs from the empty or partial list returned after other
                // failures, so callers must handle both.
                return null;
            }
            DatabaseRecovery.getInstance(context);
            // This e_N010 schema is repeated word for word in completePageInfo and deletePageInfo
            // and must be kept the same in all three.
            DatabaseRecovery.createTableIfNotExists("e_N010",
                    "create table if not exists e_N010 ( aaa Integer Primary Key Autoincrement , aa varchar(100) , ab varchar(200) , ac varchar(50) ,ad varchar(50) ,ae Integer ,af char(13) ,ag varchar(5) ,ah varchar(200) ,ai varchar(200) ,aj varchar(200) ,ak varchar(500) ,al varchar(200), am varchar(1),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    db);

            // The cutoff from DateUtils2.getPastTime is joined into the SQL text, while flag is
            // bound as a parameter. A non-empty ad picks rows whose end time has been written, for
            // example by completePageInfo.
            String sql = "select * from e_N010 where aab > " + DateUtils2.getPastTime(new Date(), 15)
                    + " and ac != '' and ad != '' and af = ?;";
            // String.valueOf turns a null flag into the text "null", so a null argument matches
            // only rows whose af holds that literal text.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(flag)});
            while (cursor.moveToNext()) {
                try {
                    // Column indexes are looked up again for each row, inside the per-row try.
                    int aa = cursor.getColumnIndex("aa");
                    int ab = cursor.getColumnIndex("ab");
                    int ac = cursor.getColumnIndex("ac");
                    int ad = cursor.getColumnIndex("ad");
                    int ae = cursor.getColumnIndex("ae");
                    int af = cursor.getColumnIndex("af");
                    int ag = cursor.getColumnIndex("ag");
                    int ah = cursor.getColumnIndex("ah");
                    int ai = cursor.getColumnIndex("ai");
                    int aj = cursor.getColumnIndex("aj");
                    int ak = cursor.getColumnIndex("ak");
                    int al = cursor.getColumnIndex("al");
                    // Unlike the lines above, this uses getColumnIndexOrThrow. Its
                    // IllegalArgumentException is not caught by the per-row CryptoException
                    // handler, so a missing am column ends the whole scan in the outer catch, and
                    // the list is returned as it stands.
                    int am = cursor.getColumnIndexOrThrow("am");
                    pageInfo = new PageInfo();
                    pageInfo.pageId = cursor.getString(aa);
                    // Columns ab and ag through ak are decrypted; aa, ac, ad, ae, af, al and am
                    // are read as stored.
                    pageInfo.pageName = FieldCrypto.decrypt(context, cursor.getString(ab));
                    pageInfo.openType = cursor.getString(ac);
                    pageInfo.clickType = cursor.getString(ad);
                    pageInfo.startTime = cursor.getInt(ae);
                    pageInfo.registerTime = cursor.getString(af);
                    pageInfo.backupinfo4 = FieldCrypto.decrypt(context, cursor.getString(ag));
                    pageInfo.title = FieldCrypto.decrypt(context, cursor.getString(ah));
                    pageInfo.eventTag = FieldCrypto.decrypt(context, cursor.getString(ai));
                    pageInfo.jsonData = FieldCrypto.decrypt(context, cursor.getString(aj));
                    pageInfo.backupinfo3 = FieldCrypto.decrypt(context, cursor.getString(ak));
                    pageInfo.previousApp = cursor.getString(am);
                    pageInfo.wakeType = cursor.getString(al);

                    // Reached only if every decrypt in the row succeeded, so a row with any field
                    // that cannot be decrypted is dropped as a whole and the scan goes on.
                    list.add(pageInfo);
                } catch (CryptoException e) {
                    // 解密失败时跳过该条数据
                }
            }

        } catch (SQLiteDatabaseCorruptException e) {
            // After recover, control falls through to finally and the list gathered before the
            // corruption was detected is returned.
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "selectPageInfo: " + e.toString());
            }
        } finally {
            // The cursor is closed before the connection; the select methods here keep this order
            // in their cleanup.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseConnector.getInstance(context).closeDatabase();
        }
        return list;
    }

    /**
     * @Description: 检查密钥标识，必要时清空所有表数据，并记录唤醒时间
     */
    public final void checkFlagAndClean() {
        // Not synchronized: it reads the database directly and then calls the synchronized
        // insertWakeTime. It returns at once if getInstance has never stored a context.
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("sputil", Context.MODE_PRIVATE);
        if (sp == null) {
            return;
        }
        // A stored flag means the key was set up on an earlier call, so the check rows in e_N013
        // are compared with the current key. With no flag, the key is checked or created and the
        // flag is written.
        if (sp.getLong(flagKey, -1) != -1) {
            Cursor cursor = null;
            try {
                // 获取数据库
                SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
                // When the connection cannot be opened, ConnectionGuard is released instead of
                // calling closeDatabase, and this path adds no check row.
                if (null == db) {
                    ConnectionGuard.getInstance(context).release();
                    return;
                }

                DatabaseRecovery.getInstance(context);
                DatabaseRecovery.createTableIfNotExists("e_N013",
                        "create table if not exists e_N013 (aaa Integer Primary Key Autoincrement , aa varchar(100) , ab varchar(2) , ac char(13) , ad char(13) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                        db);
                String sql = "select * from e_N013";
                cursor = db.rawQuery(sql, null);
                // The scan stops at the first row that decrypts to a value that is neither empty
                // nor the expected check string, and that single mismatch empties every table. A
                // CryptoException from decrypt ends the scan in the empty catch without clearing
                // anything.
                while (cursor.moveToNext()) {
                    // 校验值解密后既不为空也不是 "lorvatec" 时清空所有表
                    String v = FieldCrypto.decrypt(context, cursor.getString(cursor.getColumnIndex("epa")));
                    if (!TextUtils.isEmpty(v) && !"lorvatec".equals(v)) {
                        // clearTables runs its own transaction on the connection opened above and
                        // does not close it.
                        clearTables(db);
                        break;
                    }
                }
            } catch (Throwable e) {
            }
            // This cleanup sits after the try, not in finally; every throwable is caught above, so
            // it is still reached when the scan fails.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // This branch returns the connection through ConnectionGuard.release instead of
            // DatabaseConnector.closeDatabase, before insertWakeTime opens a new one.
            ConnectionGuard.getInstance(context).release();
            // Each call that finds the flag adds one more check row, so e_N013 grows by a row per
            // call until it is emptied.
            insertWakeTime();
        } else {
            // 验证秘钥
            if (!FieldCrypto.checkKey(context)) {
                FieldCrypto.initKey(context);
            }
            long t = System.currentTimeMillis();
            // commit writes synchronously, so the flag is saved before the first check row is
            // inserted. Example: the first call gets -1 from getLong, stores the current time and
            // inserts one check row; the next call reads that time and takes the comparison
            // branch.
            sp.edit().putLong(flagKey, t).commit();
            insertWakeTime();
        }
    }

    /**
     * @Description: 修改PageInfo持续时间
     */
    public synchronized void completePageInfo(long time) {
        // Closes the latest page row. It looks only at the row with the largest aaa, and only
        // while its ad is empty, then writes time into ad if more than one second has passed since
        // the start stored in ac.
        Cursor cursor = null;
        try {
            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }

            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N010",
                    "create table if not exists e_N010 ( aaa Integer Primary Key Autoincrement , aa varchar(100) , ab varchar(200) , ac varchar(50) ,ad varchar(50) ,ae Integer ,af char(13) ,ag varchar(5) ,ah varchar(200) ,ai varchar(200) ,aj varchar(200) ,ak varchar(500) ,al varchar(200), am varchar(1),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    db);

            // The subquery picks the newest row in the whole table, so if that row already has an
            // end time nothing is selected, even when older rows are still open.
            String sql = "select ac, aaa from e_N010 where ad = '' and aaa = (select MAX(aaa) from e_N010);";

            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                // ac must hold a number as text; a non-numeric value throws NumberFormatException,
                // which reaches the Throwable catch and is logged there.
                long beforeTime = Long.parseLong(cursor.getString(cursor.getColumnIndex("ac")));

                // Example: ac = 1000000 and time = 1000500 give 500 ms, not above
                // DateUtils.SECOND_IN_MILLIS (1000), so ad stays empty; time = 1002000 gives 2000
                // and the row is stamped. A difference of exactly 1000 is not enough.
                if ((time - beforeTime) > DateUtils.SECOND_IN_MILLIS) {
                    // Both values are numbers joined into the SQL text: time is written into ad as
                    // text, and aaa comes from the row just read.
                    String sql1 = "update e_N010 set ad = '" + time + "'" + " where aaa = "
                            + cursor.getInt(cursor.getColumnIndex("aaa"));
                    db.execSQL(sql1);
                }
            }

        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "completePageInfo: " + e.toString());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }

    /**
     * @Description: 修改AD表，没有修改到数据时插入
     */
    public synchronized void updateADInfo(ADInfo adInfo) {
        // Rewrites the e_N005 rows whose aa equals adInfo.id, and inserts a new row when no row
        // changed.
        try {

            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N005",
                    "create table if not exists e_N005 (aaa Integer Primary Key Autoincrement , aa varchar(20) , ab varchar(1) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    db);

            // This method has no separate CryptoException catch, so a failure in toContentValues
            // ends in the Throwable catch and is logged when logging is enabled.
            ContentValues cv = ADInfo.toContentValues(context, adInfo);
            // String.valueOf turns a null id into the text "null". The returned row count decides
            // whether to fall back to an insert.
            int result = db.update("e_N005", cv, "aa == ?", new String[]{String.valueOf(adInfo.id)});
            if (result <= 0) {
                // insertADInfo opens and closes its own connection through DatabaseConnector while
                // this method's connection is still open, and this method closes again in finally.
                // Both methods are synchronized on the same instance, so the nested call re-enters
                // the lock already held.
                insertADInfo(adInfo);
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
            return;
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "updateADInfo: " + e.toString());
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }

    /**
     * @Description: 插入ServicePullInfo表信息
     */
    public synchronized void insertServicePullInfo(AppLaunchInfo policyInfo) {
        // All four fields are encrypted before the insert. If any encrypt throws CryptoException,
        // nothing is inserted and the method returns silently after finally closes the connection.
        try {

            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N014",
                    "create table if not exists e_N014(aaa Integer Primary Key Autoincrement , aa varchar(100), ab varchar(100), ac varchar(100), ad varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null);",
                    db);
            ContentValues values = new ContentValues();
            values.put("aa", FieldCrypto.encrypt(context, policyInfo.name));
            values.put("ab", FieldCrypto.encrypt(context, policyInfo.type));
            values.put("ac", FieldCrypto.encrypt(context, policyInfo.content));
            values.put("ad", FieldCrypto.encrypt(context, policyInfo.time));
            // aab holds the insert time in milliseconds as text; the time-filtered selects compare
            // it with the cutoff from DateUtils2.getPastTime.
            values.put("aab", System.currentTimeMillis() + "");
            db.insert("e_N014", null, values);
        } catch (CryptoException e) {
            return;
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
            return;
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "insertServicePullInfo: " + e.toString());
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }

    /**
     * @Description: 插入ServicePullPolicy表信息
     */
    public synchronized void insertServicePullPolicy(ServiceInfo policyInfo) {
        // Follows insertServicePullInfo, but for e_N015 and with extra stored in ad. ad comes
        // after the epa, epb and epc columns in this schema, which has no effect because values
        // are put by column name.
        try {

            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N015",
                    "create table if not exists e_N015(aaa Integer Primary Key Autoincrement ,aa varchar(100), ab varchar(100), ac varchar(150),  epa TEXT,epb TEXT, epc TEXT, ad varchar(200), aab varchar(50) not null);",
                    db);
            ContentValues values = new ContentValues();
            values.put("aa", FieldCrypto.encrypt(context, policyInfo.name));
            values.put("ab", FieldCrypto.encrypt(context, policyInfo.type));
            values.put("ac", FieldCrypto.encrypt(context, policyInfo.content));
            values.put("ad", FieldCrypto.encrypt(context, policyInfo.extra));
            values.put("aab", System.currentTimeMillis() + "");
            db.insert("e_N015", null, values);
        } catch (CryptoException e) {
            return;
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
            return;
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "insertServicePullPolicy: " + e.toString());
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }

    /**
     * @Description: 插入CampaignInfo表信息
     */
    public synchronized void insertCampaignInfo(CampaignInfo info) {
        // The row's contents come entirely from CampaignInfo.toContentValues; a CryptoException
        // from it skips the insert silently.
        try {

            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            DatabaseRecovery.getInstance(context);
            // In e_N008 aab is nullable, unlike most tables here. A row with a NULL aab is
            // accepted but never matches the aab > cutoff filter in selectCampaignInfo, because
            // comparisons with NULL are not true in SQL.
            DatabaseRecovery.createTableIfNotExists("e_N008",
                    "create table if not exists e_N008 (aaa Integer Primary Key Autoincrement , aa varchar(50) not null, ab varchar(10), ac varchar(200), ad varchar(2), ae varchar(500), af varchar(2), ag varchar(2), ah varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))",
                    db);

            ContentValues values = CampaignInfo.toContentValues(context, info);
            db.insert("e_N008", null, values);
        } catch (CryptoException e) {
            return;
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
            return;
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "insertCampaignInfo: " + e.toString());
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }

    /**
     * @param: Info 唤醒信息
     * @Description: 插入唤醒数据WakeInfo
     */
    public synchronized void insertWakeInfo(WakeInfo info) {

        // Stores one wake record, with appName, packageName and versionName encrypted and
        // startTime as given.
        try {

            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N013",
                    "create table if not exists e_N013 (aaa Integer Primary Key Autoincrement , aa varchar(100) , ab varchar(2) , ac char(13) , ad char(13) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    db);
            ContentValues values = new ContentValues();
            values.put("aa", FieldCrypto.encrypt(context, info.appName));
            values.put("ab", FieldCrypto.encrypt(context, info.packageName));
            values.put("ac", FieldCrypto.encrypt(context, info.versionName));
            // startTime is stored unencrypted, unlike the three fields above.
            values.put("ad", info.startTime);
            values.put("aab", System.currentTimeMillis() + "");
            // Rows written here leave epa empty. The check rows added by insertWakeTime right
            // after carry only epa and aab, and both kinds share e_N013, which selectWakeInfo and
            // checkFlagAndClean read without telling them apart.
            db.insert("e_N013", null, values);

        } catch (CryptoException e) {
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "insertWakeInfo: " + e.toString());
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
        // 数据库可用时，无论插入是否成功都记录一次唤醒时间
        insertWakeTime();
    }

    /**
     * @Description: 插入AppJson表信息接口
     */
    public synchronized void insertAppJson(AppJsonInfo info) {
        // Stores one encrypted JSON string in e_N001, where aab is nullable.
        try {

            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N001",
                    "create table if not exists e_N001 (aaa Integer Primary Key Autoincrement , aa text,  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))",
                    db);
            ContentValues values = new ContentValues();
            // A CryptoException here skips the insert, and the caller is told nothing in either
            // case.
            values.put("aa", FieldCrypto.encrypt(context, info.json));
            values.put("aab", System.currentTimeMillis() + "");
            db.insert("e_N001", null, values);

        } catch (CryptoException e) {
            return;
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
            return;
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "insertAppJson: " + e.toString());
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }

    /**
     * @Description: 插入应用信息表信息
     */
    public synchronized void insertApplicationInfo(ApplicationInfo2 info) {
        try {

            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N007",
                    "create table if not exists e_N007 (aaa Integer Primary Key Autoincrement , aa varchar(20) , ab varchar(20) ,ac varchar(5) ,ad varchar(5) ,ae char(13) ,ag varchar(50) ,ah varchar(15) ,ai varchar(5) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    db);
            ContentValues values = new ContentValues();
            // openType, state, startTime and installTime are stored as given; only packageName,
            // versionName and versionCode are encrypted.
            values.put("ac", info.openType);
            values.put("ad", info.state);
            values.put("aa", info.startTime);
            // A null end time is replaced by the current time in milliseconds as text, so this
            // method never writes a null ab.
            values.put("ab", info.endTime != null ? info.endTime : System.currentTimeMillis() + "");
            values.put("ae", info.installTime);
            values.put("ag", FieldCrypto.encrypt(context, info.packageName));
            values.put("ah", FieldCrypto.encrypt(context, info.versionName));
            values.put("ai", FieldCrypto.encrypt(context, info.versionCode));
            values.put("aab", System.currentTimeMillis() + "");
            db.insert("e_N007", null, values);

        } catch (CryptoException e) {
            return;
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
            return;
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "insertApplicationInfo: " + e.toString());
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }

    /**
     * @Description: 从事件表获取数据
     */
    public synchronized List<EventInfo> selectEventInfo() {
        // Returns every event in e_N009 newer than the cutoff, or null when the database cannot be
        // opened.
        List<EventInfo> list = new ArrayList<EventInfo>();
        Cursor cursor = null;
        EventInfo event = null;
        try {

            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return null;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N009",
                    "create table if not exists e_N009 (aaa Integer Primary Key Autoincrement , aa varchar(50) , ab varchar(500), ac varchar(50),ad char(13) ,ae varchar(15) ,af varchar(5) ,ag varchar(50) ,ah varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))",
                    db);
            // aab is nullable in e_N009, and rows with a NULL aab never pass the > comparison.
            String sql = "select * from e_N009 where aab > " + DateUtils2.getPastTime(new Date(), 15);
            cursor = db.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                try {
                    // Columns aa through ag are required and throw IllegalArgumentException when
                    // absent. That exception escapes the per-row CryptoException handler and ends
                    // the scan in the outer catch; ah uses getColumnIndex instead.
                    int aa = cursor.getColumnIndexOrThrow("aa");
                    int ab = cursor.getColumnIndexOrThrow("ab");
                    int ac = cursor.getColumnIndexOrThrow("ac");
                    int ad = cursor.getColumnIndexOrThrow("ad");
                    int ae = cursor.getColumnIndexOrThrow("ae");
                    int af = cursor.getColumnIndexOrThrow("af");
                    int ag = cursor.getColumnIndexOrThrow("ag");
                    int ah = cursor.getColumnIndex("ah");

                    event = new EventInfo();
                    event.id = cursor.getString(aa);
                    // name, accountType, eventValue, eventLabel and kvs are decrypted; id,
                    // eventTime and eventFlag are read as stored.
                    event.name = FieldCrypto.decrypt(context, cursor.getString(ac));
                    event.accountType = FieldCrypto.decrypt(context, cursor.getString(af));
                    event.eventValue = FieldCrypto.decrypt(context, cursor.getString(ae));
                    event.eventTime = cursor.getString(ad);
                    event.eventLabel = FieldCrypto.decrypt(context, cursor.getString(ag));
                    event.kvs = FieldCrypto.decrypt(context, cursor.getString(ab));
                    event.eventFlag = cursor.getString(ah);
                    // Added only after all five decrypts succeed; a row that fails is skipped and
                    // the scan goes on.
                    list.add(event);
                } catch (CryptoException e) {
                    // 解密失败时跳过该条数据
                }
            }

        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "selectEventInfo: " + e.toString());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseConnector.getInstance(context).closeDatabase();
        }
        return list;
    }

    /**
     * @param: id 主键id值
     * @Description: 根据id删除App Json表中的数据
     */
    public synchronized void deleteAppJson(long id) {
        try {

            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N001",
                    "create table if not exists e_N001 (aaa Integer Primary Key Autoincrement , aa text,  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))",
                    db);
            // id is a long, so joining it into the SQL gives plain digits. An id that matches no
            // row deletes nothing and raises no error.
            String sql = "delete from e_N001 where aaa = " + id + ";";
            db.execSQL(sql);

        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
            return;
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "delete: e_N001" + e.toString());
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }

    }

    /**
     * @Description: 获取一条唤醒数据信息
     */
    public synchronized WakeInfo selectWakeInfo() {
        // Never returns null. The WakeInfo created here is returned empty when the database cannot
        // be opened or no row qualifies, and partly filled when a column lookup or decrypt fails
        // partway through.
        WakeInfo wakeInfo = new WakeInfo();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return wakeInfo;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N013",
                    "create table if not exists e_N013 (aaa Integer Primary Key Autoincrement , aa varchar(100) , ab varchar(2) , ac char(13) , ad char(13) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    db);
            String sql = "select * from e_N013 where aab > " + DateUtils2.getPastTime(new Date(), 15);
            cursor = db.rawQuery(sql, null);
            // Only the first row of the result is used; with no ORDER BY, SQLite decides which
            // qualifying row comes first.
            if (cursor.moveToNext()) {
                try {
                    wakeInfo.appName = FieldCrypto.decrypt(context,
                            cursor.getString(cursor.getColumnIndexOrThrow("aa")));
                    wakeInfo.packageName = FieldCrypto.decrypt(context,
                            cursor.getString(cursor.getColumnIndexOrThrow("ab")));
                    wakeInfo.versionName = FieldCrypto.decrypt(context,
                            cursor.getString(cursor.getColumnIndexOrThrow("ac")));
                    // startTime is read without decryption, matching insertWakeInfo, which stores
                    // it as given.
                    wakeInfo.startTime = cursor.getString(cursor.getColumnIndexOrThrow("ad"));
                } catch (IllegalArgumentException | CryptoException e) {
                }
            }

        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "selectWakeInfo: " + e.toString());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseConnector.getInstance(context).closeDatabase();
        }

        return wakeInfo;
    }

    /**
     * @Description: 修改CampaignInof表
     * @param: updateRefreshTime
     */
    public synchronized void updateCampaignInfoTime(String updateRefreshTime) {
        try {

            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N008",
                    "create table if not exists e_N008 (aaa Integer Primary Key Autoincrement , aa varchar(50) not null, ab varchar(10), ac varchar(200), ad varchar(2), ae varchar(500), af varchar(2), ag varchar(2), ah varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))",
                    db);
            ContentValues values = new ContentValues();
            values.put("ah", updateRefreshTime);
            // Only rows whose ah is exactly the empty string are stamped; NULL = '' is not true in
            // SQL, so rows with a NULL ah are left alone. Once stamped, selectCampaignInfo finds
            // them when passed the same updateRefreshTime.
            db.update("e_N008", values, "ah = ''", null);

        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
            return;
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "updateCampaignInfoTime: " + e.toString());
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }

    /**
     * @Description: 查询 APP_OPEN 一条数据，解密失败时清空该表
     */
    public synchronized AppJsonInfo selectAppJsonOne() {
        // Returns the first e_N001 row newer than the cutoff, or null when there is none or the
        // database cannot be opened.
        AppJsonInfo openInfo = null;
        Cursor appJsonCursor = null;
        SQLiteDatabase db = null;
        try {
            db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return openInfo;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N001",
                    "create table if not exists e_N001 (aaa Integer Primary Key Autoincrement , aa text,  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))",
                    db);
            String selectOpenSql = "select * from e_N001 where aab > " + DateUtils2.getPastTime(new Date(), 15);
            appJsonCursor = db.rawQuery(selectOpenSql, null);
            if (appJsonCursor.moveToNext()) {
                // openInfo is created and its id set before the decrypt, so when decrypt throws
                // the caller still gets a non-null object whose json was never assigned.
                openInfo = new AppJsonInfo();
                openInfo.id = appJsonCursor.getInt(appJsonCursor.getColumnIndexOrThrow("aaa"));
                openInfo.json = FieldCrypto.decrypt(context,
                        appJsonCursor.getString(appJsonCursor.getColumnIndexOrThrow("aa")));
            }
        } catch (CryptoException e) {
            // One row that cannot be decrypted clears the whole e_N001 table, not just that row;
            // finally still closes the connection afterwards.
            if (db != null) {
                db.delete("e_N001", null, null);
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "selectAppJsonOne: " + e.toString());
            }
        } finally {
            if (appJsonCursor != null && !appJsonCursor.isClosed()) {
                appJsonCursor.close();
            }
            DatabaseConnector.getInstance(context).closeDatabase();
        }
        return openInfo;
    }

    /**
     * @Description: 查询CampaignInfo表
     * @param: refreshTime
     */
    public synchronized List<CampaignInfo> selectCampaignInfo(String refreshTime) {
        List<CampaignInfo> list = new ArrayList<CampaignInfo>();
        Cursor cursor = null;
        CampaignInfo campaignInfo = null;
        SQLiteDatabase db = null;
        try {
            // A null refreshTime is replaced by AppMonitorManager.ssd, read at call time, and that
            // value is bound to the ah = ? placeholder.
            if (refreshTime == null) {
                refreshTime = AppMonitorManager.ssd;
            }
            db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return null;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N008",
                    "create table if not exists e_N008 (aaa Integer Primary Key Autoincrement , aa varchar(50) not null, ab varchar(10), ac varchar(200), ad varchar(2), ae varchar(500), af varchar(2), ag varchar(2), ah varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))",
                    db);

            // Only rows stamped with this refresh time and inserted after the cutoff are returned.
            String sql = "select * from e_N008 where ah = ? and aab > " + DateUtils2.getPastTime(new Date(), 15);
            cursor = db.rawQuery(sql, new String[]{refreshTime});

            while (cursor.moveToNext()) {
                try {
                    // Only aa, ab, ag and ac are read; type and content are decrypted, while id
                    // and flag are taken as stored.
                    int aa = cursor.getColumnIndexOrThrow("aa");
                    int ab = cursor.getColumnIndexOrThrow("ab");
                    int ag = cursor.getColumnIndexOrThrow("ag");
                    int ac = cursor.getColumnIndexOrThrow("ac");

                    campaignInfo = new CampaignInfo();
                    campaignInfo.id = (cursor.getString(aa));
                    campaignInfo.type = FieldCrypto.decrypt(context, cursor.getString(ab));
                    campaignInfo.flag = (cursor.getString(ag));
                    campaignInfo.content = FieldCrypto.decrypt(context, cursor.getString(ac));
                    // Here the per-row catch also covers IllegalArgumentException, so a row with a
                    // missing column is skipped and does not end the scan.
                    list.add(campaignInfo);
                } catch (IllegalArgumentException | CryptoException e) {
                }
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }

        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "selectCampaignInfo: " + e.toString());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseConnector.getInstance(context).closeDatabase();
        }
        return list;
    }

    /**
     * @Description: 查询用户信息
     */
    public synchronized EGUser getUserInfo() {
        // Returns null when the database cannot be opened or an error occurs, and otherwise
        // whatever EGUser.fromCursor builds.
        EGUser backupInfo = null;
        Cursor cursor = null;
        try {

            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return null;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N012",
                    "create table if not exists e_N012 ( aaa Integer Primary Key Autoincrement , aa varchar(50) , ak varchar(50) , ab varchar(50) ,ac varchar(50),ad varchar(20) ,ae Integer ,af varchar(20) ,ag varchar(15) ,ah varchar(5) ,ai varchar(5) ,aj varchar(500) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    db);
            // No selection and no time filter, so EGUser.fromCursor receives a cursor over every
            // row of e_N012, with the columns in the order listed here.
            cursor = db.query("e_N012", new String[]{"aa", "ak", "ab", "ac", "ae", "af", "ad", "ag", "ah", "ai",
                    "aj"}, null, null, null, null, null, null);
            backupInfo = EGUser.fromCursor(context, cursor);
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "getUserInfo: " + e.toString());
            }
        } finally {
            // The isClosed check keeps this close harmless if the cursor was already closed.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseConnector.getInstance(context).closeDatabase();
        }
        return backupInfo;
    }

    /**
     * @Description: 查询ServicePullInfo表
     */
    public synchronized List<AppLaunchInfo> getServicePullInfo() {
        // Returns null when the database cannot be opened, and otherwise the decrypted rows of
        // e_N014 inserted after the cutoff.
        List<AppLaunchInfo> policyInfos = new ArrayList<AppLaunchInfo>();
        Cursor cursor = null;
        AppLaunchInfo policyInfo = null;
        try {

            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return null;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N014",
                    "create table if not exists e_N014(aaa Integer Primary Key Autoincrement , aa varchar(100), ab varchar(100), ac varchar(100), ad varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null);",
                    db);
            // The cutoff is joined into the selection text, and no selection arguments are passed.
            cursor = db.query("e_N014", new String[]{"aa", "ab", "ac", "ad"},
                    "aab > " + DateUtils2.getPastTime(new Date(), 15), null, null,
                    null, null);
            while (cursor.moveToNext()) {
                // A row with a missing column or a failed decrypt in any of the four fields is
                // skipped, and the remaining rows are still read.
                try {
                    policyInfo = new AppLaunchInfo();
                    policyInfo.name = FieldCrypto.decrypt(context,
                            cursor.getString(cursor.getColumnIndexOrThrow("aa")));
                    policyInfo.type = FieldCrypto.decrypt(context,
                            cursor.getString(cursor.getColumnIndexOrThrow("ab")));
                    policyInfo.content = FieldCrypto.decrypt(context,
                            cursor.getString(cursor.getColumnIndexOrThrow("ac")));
                    policyInfo.time = FieldCrypto.decrypt(context,
                            cursor.getString(cursor.getColumnIndexOrThrow("ad")));
                    policyInfos.add(policyInfo);
                } catch (IllegalArgumentException | CryptoException e) {
                }
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "getServicePullInfo: " + e.toString());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseConnector.getInstance(context).closeDatabase();
        }
        return policyInfos;
    }

    /**
     * @Description: 查询ServicePullPolicy表
     */
    public synchronized List<ServiceInfo> getServicePullPolicy() {
        List<ServiceInfo> policyInfos = new ArrayList<ServiceInfo>();
        Cursor cursor = null;
        ServiceInfo policyInfo = null;
        try {

            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return null;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N015",
                    "create table if not exists e_N015(aaa Integer Primary Key Autoincrement ,aa varchar(100), ab varchar(100), ac varchar(150),  epa TEXT,epb TEXT, epc TEXT, ad varchar(200), aab varchar(50) not null);",
                    db);
            // Unlike the other list queries, this one has no aab filter, so every row in e_N015 is
            // returned, however old.
            cursor = db.query("e_N015", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                try {
                    policyInfo = new ServiceInfo();
                    policyInfo.name = FieldCrypto.decrypt(context,
                            cursor.getString(cursor.getColumnIndexOrThrow("aa")));
                    policyInfo.type = FieldCrypto.decrypt(context,
                            cursor.getString(cursor.getColumnIndexOrThrow("ab")));
                    policyInfo.content = FieldCrypto.decrypt(context,
                            cursor.getString(cursor.getColumnIndexOrThrow("ac")));
                    policyInfo.extra = FieldCrypto.decrypt(context,
                            cursor.getString(cursor.getColumnIndexOrThrow("ad")));
                    policyInfos.add(policyInfo);
                } catch (IllegalArgumentException | CryptoException e) {
                }
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "getServicePullPolicy: " + e.toString());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseConnector.getInstance(context).closeDatabase();
        }
        return policyInfos;
    }

    /**
     * @Description: 查询AD表
     */
    public synchronized List<ADInfo> selectADInfo() {
        List<ADInfo> list = new ArrayList<ADInfo>();
        ADInfo adInfo = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();

            if (null == db) {
                return null;
            }

            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N005",
                    "create table if not exists e_N005 (aaa Integer Primary Key Autoincrement , aa varchar(20) , ab varchar(1) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    db);
            String sql = "select * from e_N005 where aab > " + DateUtils2.getPastTime(new Date(), 15);
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                try {
                    adInfo = new ADInfo();
                    // id is read as plain text from aa, the same column updateADInfo matches on;
                    // only status is decrypted.
                    adInfo.id = cursor.getString(cursor.getColumnIndexOrThrow("aa"));
                    adInfo.status = FieldCrypto.decrypt(context,
                            cursor.getString(cursor.getColumnIndexOrThrow("ab")));
                    list.add(adInfo);
                } catch (IllegalArgumentException | CryptoException e) {
                }
            }
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }

        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "selectADInfo: " + e.toString());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseConnector.getInstance(context).closeDatabase();
        }
        return list;
    }

    /**
     * @Description: 查询AP表
     */
    public synchronized List<ApInfo> selectAPInfo() {
        List<ApInfo> list = new ArrayList<ApInfo>();
        ApInfo apInfo = null;
        Cursor cursor = null;
        try {

            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return null;
            }
            DatabaseRecovery.getInstance(context);
            // In e_N006 ad is not null while aab is nullable; rows with a NULL aab never pass the
            // cutoff filter below.
            DatabaseRecovery.createTableIfNotExists("e_N006",
                    "create table if not exists e_N006 (aaa Integer Primary Key Autoincrement , aa varchar(50) , ab varchar(50) ,ac varchar(100) , epa TEXT,epb TEXT, epc TEXT, ad varchar(50) not null, aab varchar(50))",
                    db);

            String sql = "select * from e_N006 where aab > " + DateUtils2.getPastTime(new Date(), 15);
            cursor = db.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                try {
                    apInfo = new ApInfo();
                    apInfo.ssid = FieldCrypto.decrypt(context,
                            cursor.getString(cursor.getColumnIndexOrThrow("aa")));
                    apInfo.bindId = FieldCrypto.decrypt(context,
                            cursor.getString(cursor.getColumnIndexOrThrow("ab")));
                    apInfo.level = FieldCrypto.decrypt(context,
                            cursor.getString(cursor.getColumnIndexOrThrow("ac")));
                    // connectInfo is read as stored; ssid, bindId and level are decrypted.
                    apInfo.connectInfo = cursor.getString(cursor.getColumnIndexOrThrow("ad"));
                    list.add(apInfo);
                } catch (IllegalArgumentException | CryptoException e) {
                }
            }

        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "selectAPInfo: " + e.toString());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseConnector.getInstance(context).closeDatabase();
        }
        return list;
    }

    /**
     * @Description: 删除应用信息表的数据
     */
    public synchronized void deleteApplicationInfo() {
        try {

            // Empties e_N007 entirely, after creating it if needed so the delete also works on a
            // new database.
            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N007",
                    "create table if not exists e_N007 (aaa Integer Primary Key Autoincrement , aa varchar(20) , ab varchar(20) ,ac varchar(5) ,ad varchar(5) ,ae char(13) ,ag varchar(50) ,ah varchar(15) ,ai varchar(5) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    db);
            String sql = "delete from e_N007";
            db.execSQL(sql);
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
            return;
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "deleteApplicationInfo: " + e.toString());
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }

    /**
     * @Description: 删除事件表的数据
     */
    public synchronized void deleteEventInfo() {
        try {

            // Empties e_N009 entirely, creating it first if needed.
            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N009",
                    "create table if not exists e_N009 (aaa Integer Primary Key Autoincrement , aa varchar(50) , ab varchar(500), ac varchar(50),ad char(13) ,ae varchar(15) ,af varchar(5) ,ag varchar(50) ,ah varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))",
                    db);
            String sql = "delete from e_N009";
            db.execSQL(sql);
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
            return;
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "deleteEventInfo: " + e.toString());
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }

    /**
     * @Description: 删除唤醒数据信息
     */
    public synchronized void deleteWakeInfo() {
        try {

            // Empties e_N013, which also removes the check rows that checkFlagAndClean compares
            // with the key; until insertWakeTime adds another, that comparison has no rows to look
            // at.
            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N013",
                    "create table if not exists e_N013 (aaa Integer Primary Key Autoincrement , aa varchar(100) , ab varchar(2) , ac char(13) , ad char(13) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    db);

            String sql = "delete from e_N013;";
            db.execSQL(sql);
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
            return;
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "deleteWakeInfo: " + e.toString());
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }

    /**
     * @Description: 删除CampaignInfo数据
     */
    public synchronized void deleteCampaignInfo() {
        try {

            // Empties e_N008, including rows already stamped by updateCampaignInfoTime.
            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N008",
                    "create table if not exists e_N008 (aaa Integer Primary Key Autoincrement , aa varchar(50) not null, ab varchar(10), ac varchar(200), ad varchar(2), ae varchar(500), af varchar(2), ag varchar(2), ah varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50))",
                    db);
            String sql = "delete from e_N008;";
            db.execSQL(sql);
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
            return;
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "deleteCampaignInfo: " + e.toString());
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }

    /**
     * @Description: 删除ServicePullInfo表的数据
     */
    public synchronized void deleteServicePullInfo() {
        try {

            // db.delete with a null where clause removes every row, the same result as the plain
            // DELETE statements used elsewhere.
            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N014",
                    "create table if not exists e_N014(aaa Integer Primary Key Autoincrement , aa varchar(100), ab varchar(100), ac varchar(100), ad varchar(50),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null);",
                    db);
            db.delete("e_N014", null, null);
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
            return;
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "deleteServicePullInfo: " + e.toString());
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }

    /**
     * @Description: 删除ServicePullPolicy表的数据
     */
    public synchronized void deleteServicePullPolicy() {
        try {

            // Empties e_N015, the table getServicePullPolicy reads without a time filter.
            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N015",
                    "create table if not exists e_N015(aaa Integer Primary Key Autoincrement ,aa varchar(100), ab varchar(100), ac varchar(150),  epa TEXT,epb TEXT, epc TEXT, ad varchar(200), aab varchar(50) not null);",
                    db);
            db.delete("e_N015", null, null);
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
            return;
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "deleteServicePullPolicy: " + e.toString());
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }

    /**
     * @Description: 删除AD表
     */
    public synchronized void deleteADInfo() {
        try {

            // Empties e_N005; a later updateADInfo then finds no row and falls back to an insert.
            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N005",
                    "create table if not exists e_N005 (aaa Integer Primary Key Autoincrement , aa varchar(20) , ab varchar(1) , epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    db);
            String sql = "delete from e_N005;";
            db.execSQL(sql);
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
            return;
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "deleteADInfo: " + e.toString());
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }

    /**
     * @Description: 删除AP表
     */
    public synchronized void deleteAPInfo() {
        try {

            // Empties e_N006, the table selectAPInfo reads.
            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N006",
                    "create table if not exists e_N006 (aaa Integer Primary Key Autoincrement , aa varchar(50) , ab varchar(50) ,ac varchar(100) , epa TEXT,epb TEXT, epc TEXT, ad varchar(50) not null, aab varchar(50))",
                    db);

            String sql = "delete from e_N006;";
            db.execSQL(sql);

        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
            return;
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "deleteAPInfo: " + e.toString());
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }

    /**
     * @Description: 删除多张表的所有数据
     */
    public synchronized void deleteApplicationAllInfo() {
        try {

            // Empties six tables: e_N012, e_N007, e_N010, e_N009, e_N013 and e_N008. Unlike
            // clearTables, it uses no transaction and does not create the tables first.
            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            String sql_one = "delete from e_N012;";
            String sql_two = "delete from e_N007;";

            String sql_four = "delete from e_N010;";
            String sql_five = "delete from e_N009;";
            String sql_six = "delete from e_N013;";

            String sql_eight = "delete from e_N008;";

            String[] sql_arrays = new String[]{sql_one, sql_two,
                    sql_four, sql_five, sql_six,
                    sql_eight};
            // Statements run in array order. If one fails, for example because its table does not
            // exist yet, the rest are skipped, the deletes already run stay in effect, and the
            // error is logged in the Throwable catch.
            for (int i = 0; i < sql_arrays.length; i++) {
                db.execSQL(sql_arrays[i]);
            }

        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
            return;
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "deleteApplicationAllInfo: " + e.toString());
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }

    /**
     * @Description: 删除page表中已完成或过期的数据
     */
    public synchronized void deletePageInfo() {
        try {

            SQLiteDatabase db = DatabaseConnector.getInstance(context).openDatabase();
            if (null == db) {
                return;
            }
            DatabaseRecovery.getInstance(context);
            DatabaseRecovery.createTableIfNotExists("e_N010",
                    "create table if not exists e_N010 ( aaa Integer Primary Key Autoincrement , aa varchar(100) , ab varchar(200) , ac varchar(50) ,ad varchar(50) ,ae Integer ,af char(13) ,ag varchar(5) ,ah varchar(200) ,ai varchar(200) ,aj varchar(200) ,ak varchar(500) ,al varchar(200), am varchar(1),  epa TEXT,epb TEXT, epc TEXT, aab varchar(50) not null)",
                    db);
            // Removes rows whose end time ad is set and rows whose aab is at or before the cutoff
            // from DateUtils2.getPastTime with 5, a smaller argument than the 15 the select
            // methods use. Rows with an empty ad and a newer aab are kept, so the open row that
            // completePageInfo updates survives.
            String sql = "delete from e_N010 where ad != '' or aab <=" + DateUtils2.getPastTime(new Date(), 5);
            db.execSQL(sql);
        } catch (SQLiteDatabaseCorruptException e) {
            if (null != context) {
                DatabaseRecovery.getInstance(context).recover();
            }
            return;
        } catch (Throwable e) {
            if (Config.logEnabled) {
                Logger.e(Constants.LOG_TAG, "delete: e_N010" + e.toString());
            }
        } finally {
            DatabaseConnector.getInstance(context).closeDatabase();
        }
    }
}
