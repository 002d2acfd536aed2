/*
 * Loads and saves the single reminder row for a RemindOnView, then reschedules reminder
 * notifications after each save. loadRemind sets the remind field that loadRing and saveRemind
 * reuse; without it saveRemind inserts a new row.
 */
package com.brararen.idream.ui.clock.alarm;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnailRingDao;
import com.brararen.idream.data.db.model.RemindTime;
import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.ui.clock.activity.ClocksettingActivity;
import com.brararen.idream.ui.clock.fragment.remindsetting.RemindOnView;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.NotificationHelper;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class RemindPresenter extends WeakReferenceHolder<RemindOnView> {
    RemindTime remind;
    SnailRing ring = null;

    public RemindPresenter(RemindOnView baseView) {
        super(baseView);
    }

    public void loadRemind() {
        try {
            // Zero or several rows raise DaoException here, resetting the table in the handler
            // below.
            remind = SleepDaoFactory.remindTimeDao.queryBuilder().uniqueOrThrow();
            value.restoreRemind();
            int[] alarmTime = DateUtils2.parseHourMinute(remind.getTime());
            value.setRemindTime(alarmTime);
            value.peroidUI(remind.getDays());
        } catch (DaoException e) {
            // Any DaoException from the load deletes every stored reminder row and resets the view to
            // defaults.
            e.printStackTrace();
            SleepDaoFactory.remindTimeDao.deleteAll();
            value.defaultRemind();
        }
    }

    public SnailRing loadRing() {
        if (remind != null) {
            // A null ring id becomes -1 for the lookup; with no matching row, ring becomes null.
            long ringId = remind.getRing() == null ? -1 : remind.getRing();
            ring = SleepDaoFactory.snailRingDao.loadByRowId(ringId);
        } else {
            // Without a loaded reminder, the first type 4 ring is used, the type
            // RemindStarPresenter assigns; if none exists, the previous ring value is returned.
            List<SnailRing> list = SleepDaoFactory.snailRingDao.queryBuilder().where(SnailRingDao.Properties.Type.eq(4)).limit(1).build().list();
            if (list != null && list.size() > 0) {
                ring = list.get(0);
            }
        }
        return ring;
    }

    public void saveRemind() {
        if (remind == null)
            remind = new RemindTime();
        // Stored as 1 for on and -1 for off; the cast requires a ClocksettingActivity context.
        int enable = ((ClocksettingActivity) value.getActivityContext()).remindOn ? 1 : -1;
        remind.setEnable(enable);


        int[] time = value.getRemindTime();
        String h = DateUtils2.padTwoDigits(time[0] + "");
        String m = DateUtils2.padTwoDigits(time[1] + "");
        String alarmTime = h + ":" + m;
        remind.setTime(alarmTime);

        String weekdays = value.getPeroid();
        remind.setDays(weekdays);

        // No selected ring is stored as null rather than -1; loadRing maps null back to -1.
        if (value.getRing() != null) {
            remind.setRing(value.getRing().getId());
        } else {
            remind.setRing(null);
        }

        //如果Id是空的，则说明此remind没有被持久化过，进行insert
        if (remind.getId() == null) {
            SleepDaoFactory.remindTimeDao.insert(remind);
        } else {
            //否则进行update
            SleepDaoFactory.remindTimeDao.update(remind);
        }

        // Scheduling runs only after the row has been inserted or updated.
        NotificationHelper.scheduleRemindAlarms(value.getActivityContext());
    }

}
