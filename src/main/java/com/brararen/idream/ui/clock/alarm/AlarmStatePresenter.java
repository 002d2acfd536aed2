/*
 * Reads the alarm and reminder tables, deletes every row after the first in each, and tells the
 * RingSelectListener whether each first row has enable == 1; an empty table reports false.
 */
package com.brararen.idream.ui.clock.alarm;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.RemindTime;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.clock.activity.RingSelectListener;

import java.util.List;

public class AlarmStatePresenter extends BasePresenter<RingSelectListener> {

    public AlarmStatePresenter(RingSelectListener baseView) {
        super(baseView);
    }

    public void loadAlarmStates() {
        boolean alarmsChanged = false;
        boolean remindsChanged = false;
        //读取闹钟数据，判断是否为开
        List<Alarms> alarmList = SleepDaoFactory.alarmsDao.loadAll();
        if (alarmList != null && alarmList.size() > 0) {
            alarmsChanged = alarmList.get(0).getEnable() == 1 ? true : false;
            // Trimming to one row keeps AlarmPresenter.loadAlarm's uniqueOrThrow from failing,
            // which would wipe the whole alarm table.
            if (alarmList.size() > 1) {
                for (int i = 1; i < alarmList.size(); i++) {
                    SleepDaoFactory.alarmsDao.delete(alarmList.get(i));
                }
            }
        } else {
            alarmsChanged = false;
        }

        //读取明星提示音数据，判断是否为开
        List<RemindTime> remindList = SleepDaoFactory.remindTimeDao.loadAll();
        if (remindList != null && remindList.size() > 0) {
            remindsChanged = remindList.get(0).getEnable() == 1 ? true : false;
            // Same trim for reminders, which RemindPresenter.loadRemind also reads with
            // uniqueOrThrow.
            if (remindList.size() > 1) {
                for (int i = 1; i < remindList.size(); i++) {
                    SleepDaoFactory.remindTimeDao.delete(remindList.get(i));
                }
            }
        }

        //通知页面UI更改
        view.onRingChanged(alarmsChanged, remindsChanged);
    }
}
