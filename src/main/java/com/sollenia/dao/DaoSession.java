/*
 * Builds one data-access object for each of six entity types over a shared SQLite database and
 * hands them out through getters. The constructor copies each DAO's configuration from the
 * supplied map and gives the copy an identity scope of the requested type. It then builds each DAO
 * on that copy with this session as owner, and registers it under its entity class so the base
 * session can route generic entity calls to it. clear() empties all six identity scopes held in
 * those copies.
 */
package com.sollenia.dao;

import android.database.sqlite.SQLiteDatabase;

import com.sollenia.bean.AdImage;
import com.sollenia.bean.BarChart;
import com.sollenia.bean.MonitorTemp;
import com.sollenia.bean.MonthBG;
import com.sollenia.bean.dreamRecord;
import com.sollenia.bean.sleepRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the map's configurations; each holds the identity scope its DAO uses
     * and that clear() empties.
     */
    private final DaoConfig dreamRecordDaoConfig;
    private final DaoConfig sleepRecordDaoConfig;
    private final DaoConfig barChartDaoConfig;
    private final DaoConfig monthBGDaoConfig;
    private final DaoConfig monitorTempDaoConfig;
    private final DaoConfig adImageDaoConfig;

    private final dreamRecordDao dreamRecordDao;
    private final sleepRecordDao sleepRecordDao;
    private final BarChartDao barChartDao;
    private final MonthBGDao monthBGDao;
    private final MonitorTempDao monitorTempDao;
    private final AdImageDao adImageDao;

    /**
     * The map must hold an entry for each of the six DAO classes; a missing one makes get return
     * null and the following clone call throw.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up on the next line private to this session rather
        // than attached to the map's shared configuration object.
        dreamRecordDaoConfig = daoConfigMap.get(dreamRecordDao.class).clone();
        dreamRecordDaoConfig.initIdentityScope(type);

        sleepRecordDaoConfig = daoConfigMap.get(sleepRecordDao.class).clone();
        sleepRecordDaoConfig.initIdentityScope(type);

        barChartDaoConfig = daoConfigMap.get(BarChartDao.class).clone();
        barChartDaoConfig.initIdentityScope(type);

        monthBGDaoConfig = daoConfigMap.get(MonthBGDao.class).clone();
        monthBGDaoConfig.initIdentityScope(type);

        monitorTempDaoConfig = daoConfigMap.get(MonitorTempDao.class).clone();
        monitorTempDaoConfig.initIdentityScope(type);

        adImageDaoConfig = daoConfigMap.get(AdImageDao.class).clone();
        adImageDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every configuration has its identity scope, since each DAO
        // takes its configuration in its constructor.
        dreamRecordDao = new dreamRecordDao(dreamRecordDaoConfig, this);
        sleepRecordDao = new sleepRecordDao(sleepRecordDaoConfig, this);
        barChartDao = new BarChartDao(barChartDaoConfig, this);
        monthBGDao = new MonthBGDao(monthBGDaoConfig, this);
        monitorTempDao = new MonitorTempDao(monitorTempDaoConfig, this);
        adImageDao = new AdImageDao(adImageDaoConfig, this);

        registerDao(dreamRecord.class, dreamRecordDao);
        registerDao(sleepRecord.class, sleepRecordDao);
        registerDao(BarChart.class, barChartDao);
        registerDao(MonthBG.class, monthBGDao);
        registerDao(MonitorTemp.class, monitorTempDao);
        registerDao(AdImage.class, adImageDao);
    }
    
    /**
     * Drops cached entities from all six identity scopes, so later loads in this session no longer
     * hand back instances cached before the call.
     */
    public void clear() {
        dreamRecordDaoConfig.getIdentityScope().clear();
        sleepRecordDaoConfig.getIdentityScope().clear();
        barChartDaoConfig.getIdentityScope().clear();
        monthBGDaoConfig.getIdentityScope().clear();
        monitorTempDaoConfig.getIdentityScope().clear();
        adImageDaoConfig.getIdentityScope().clear();
    }

    public dreamRecordDao getDreamRecordDao() {
        return dreamRecordDao;
    }

    public sleepRecordDao getSleepRecordDao() {
        return sleepRecordDao;
    }

    public BarChartDao getBarChartDao() {
        return barChartDao;
    }

    public MonthBGDao getMonthBGDao() {
        return monthBGDao;
    }

    public MonitorTempDao getMonitorTempDao() {
        return monitorTempDao;
    }

    public AdImageDao getAdImageDao() {
        return adImageDao;
    }

}
