/*
 * Keeps one sync timestamp per logged-in user in a local greenDAO table, matching rows on the user
 * id stored in preferences under LOGIN_USER. getLastTime reads that timestamp and updateLastTime
 * updates or inserts it. When a query fails, both methods delete every row for that user;
 * updateLastTime then writes a fresh row.
 */
package com.brararen.idream.data.db.model;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SyncReportBeanDao;
import com.brararen.idream.utils.PreferenceUtils;

public class SyncReportBean {
    private String userId;
    private long syncTime;

    /**
     * Returns syncTime from one row matching the current user, or 0 when no row exists or the
     * query throws.
     */
    public static long getLastTime() {
        long reportId = 0;
        try {
            SyncReportBean bean = SleepDaoFactory.syncReportBeanDao.queryBuilder().where(SyncReportBeanDao.Properties.UserId.eq(PreferenceUtils.getString("LOGIN_USER", ""))).limit(1).build().unique();
            if (bean != null) reportId = bean.getSyncTime();
        } catch (Exception e) {
            // A failed read clears all of this user's rows, so the next updateLastTime inserts a
            // single fresh row; this method still returns 0.
            SleepDaoFactory.syncReportBeanDao.queryBuilder().where(SyncReportBeanDao.Properties.UserId.eq(PreferenceUtils.getString("LOGIN_USER", ""))).buildDelete().executeDeleteWithoutDetachingEntities();
        }
        return reportId;
    }

    /**
     * Updates the user's existing row in place, or inserts one when none is found, so each user
     * normally holds one row.
     */
    public static void updateLastTime(long lastTime) {
        try {
            SyncReportBean bean = SleepDaoFactory.syncReportBeanDao.queryBuilder().where(SyncReportBeanDao.Properties.UserId.eq(PreferenceUtils.getString("LOGIN_USER", ""))).limit(1).build().unique();
            if (bean != null) {
                bean.setSyncTime(lastTime);
                SleepDaoFactory.syncReportBeanDao.update(bean);
            } else {
                SyncReportBean bean1 = new SyncReportBean();
                bean1.setUserId(PreferenceUtils.getString("LOGIN_USER", ""));
                bean1.setSyncTime(lastTime);
                SleepDaoFactory.syncReportBeanDao.insert(bean1);
            }
        } catch (Exception e) {
            // On any failure the user's rows are wiped and one new row holding lastTime is
            // inserted; an exception thrown here propagates to the caller.
            SleepDaoFactory.syncReportBeanDao.queryBuilder().where(SyncReportBeanDao.Properties.UserId.eq(PreferenceUtils.getString("LOGIN_USER", ""))).buildDelete().executeDeleteWithoutDetachingEntities();
            SyncReportBean bean = new SyncReportBean();
            bean.setUserId(PreferenceUtils.getString("LOGIN_USER", ""));
            bean.setSyncTime(lastTime);
            SleepDaoFactory.syncReportBeanDao.insert(bean);
        }
    }

    public long getSyncTime() {
        return this.syncTime;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public SyncReportBean(String userId, long syncTime) {
        this.userId = userId;
        this.syncTime = syncTime;
    }

    public SyncReportBean() {
    }

}
