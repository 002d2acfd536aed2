/*
 * Turns the next stored alarm into the sleeping screen's alarm line. A time saved under
 * CHANGED_ALARM_TIME replaces the alarm's own time and enables it for every day before anything is
 * computed. The ring day is today or, once that time has passed, tomorrow; if that weekday is
 * among the alarm's days, the view gets the ring time, or for a smart alarm a window opening
 * smarttime minutes earlier, otherwise it gets a not-enabled message with the weekday name. Along
 * the way the ring id and the alarm hour are written to preferences.
 */
package com.brararen.idream.ui.main.fragment.sleeingpager.sleeping;

import android.text.TextUtils;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.NextAlarmHelper;
import com.brararen.idream.utils.PrefsUtils;

import java.util.Calendar;

public class AlarmPresenter extends BasePresenter<AlarmView> {
    public AlarmPresenter(AlarmView view) {
        super(view);
    }

    /**
     * Same work as showAlarmState; refresh is just another entry point to it.
     */
    public void refresh() {
        showAlarmState();
    }

    public void showAlarmState() {

        Alarms alarms = NextAlarmHelper.getNextAlarm();
        if (alarms != null) {
            String changedAlarmTime=PrefsUtils.getString(SnailSleepApplication.getApplicationInstance(), "CHANGED_ALARM_TIME","");
            if (!TextUtils.isEmpty(changedAlarmTime)){
                // The override only changes the loaded object; "1,2,3,4,5,6,7" covers every
                // Calendar.DAY_OF_WEEK value, so the day check below always passes.
                alarms.setAlarmtime(changedAlarmTime);
                alarms.setDaysofweek("1,2,3,4,5,6,7");
            }
            // A missing ring id is stored as a fixed default instead.
            PrefsUtils.saveLong(SnailSleepApplication.getApplicationInstance(),
                    "ALARM_RING_ID",
                    alarms.getRingid() == null ? 19911101L : alarms.getRingid().longValue());
            // Expects "HH:mm"; temp[0] and temp[1] are reused verbatim, keeping any leading zero,
            // in the text and in CLOCK_HOUR.
            String[] temp = alarms.getAlarmtime().split(":");
            int alarmHour = Integer.parseInt(temp[0]);
            int alarmMinute = Integer.parseInt(temp[1]);
            // 找到日期
            Calendar calendarr = DateUtils2.parseTodayTime(alarms.getAlarmtime());
            Calendar calendar = Calendar.getInstance();
            // Example: checked at 23:00, a 07:00 alarm lies before now and so rings tomorrow.
            if (calendarr.before(calendar)) {
                calendarr.add(Calendar.DAY_OF_YEAR, 1);
            }
            // Calendar numbers Sunday as 1 through Saturday as 7, matching the branches below and
            // the digits in daysofweek.
            int alarmDayofweek = calendarr.get(Calendar.DAY_OF_WEEK);
            String weekday = null;
            if (alarmDayofweek == 1) {
                weekday = SnailSleepApplication.getApplicationInstance().getString(R.string.sunday);
            } else if (alarmDayofweek == 2) {
                weekday = SnailSleepApplication.getApplicationInstance().getString(R.string.monday);
            } else if (alarmDayofweek == 3) {
                weekday = SnailSleepApplication.getApplicationInstance().getString(R.string.tuesday);
            } else if (alarmDayofweek == 4) {
                weekday = SnailSleepApplication.getApplicationInstance().getString(R.string.wednesday);
            } else if (alarmDayofweek == 5) {
                weekday = SnailSleepApplication.getApplicationInstance().getString(R.string.thursday);
            } else if (alarmDayofweek == 6) {
                weekday = SnailSleepApplication.getApplicationInstance().getString(R.string.friday);
            } else if (alarmDayofweek == 7) {
                weekday = SnailSleepApplication.getApplicationInstance().getString(R.string.saturday);
            }
            if (alarms.getSmartenable() == 1) {//智能闹钟
                // Example: 07:10 with smarttime 30 borrows to 06:70 and gives 06:40—07:10; 00:10
                // borrows to hour -1, which becomes 23, giving 23:40—00:10.
                int decreaseMinute = alarmMinute;
                int decreaseHour = alarmHour;
                // 分钟不够减去智能闹钟间隔时向小时借位
                if (alarmMinute < alarms.getSmarttime()) {
                    decreaseMinute = alarmMinute + 60;
                    decreaseHour = alarmHour - 1;
                }
                decreaseMinute = decreaseMinute - alarms.getSmarttime();
                // 借位越过午夜时回到前一天的23点
                if (decreaseHour < 0) {
                    decreaseHour += 24;
                }
                // Zero-padded so hour 6 and minute 5 print as 06:05.
                String hourStr = decreaseHour < 10 ? "0" + decreaseHour : "" + decreaseHour;
                String minStr = decreaseMinute < 10 ? "0" + decreaseMinute : "" + decreaseMinute;
                // 闹钟响铃当天是星期几
                int day = calendarr.get(Calendar.DAY_OF_WEEK);
                // 判断闹钟日排是否包含当天
                if (alarms.getDaysofweek().contains("" + day)) {
                    String content = SnailSleepApplication.getApplicationInstance().getResources().getString(R.string.main_pager_alarm_time) + " " + hourStr + ":" + minStr + "—" + temp[0] + ":" + temp[1];
                    view.showAlarm(content);
                } else {
                    // weekday comes from the ring date, so a Saturday ring whose days omit 7 shows
                    // the Saturday string followed by the not-enabled string.
                    String content = weekday + SnailSleepApplication.getApplicationInstance().getResources().getString(R.string.main_pager_alarm_has_not_open);
                    view.showNoAlarm(content);
                }
            } else {
                // 闹钟响铃当天是星期几
                int day = calendarr.get(Calendar.DAY_OF_WEEK);
                // 判断闹钟日排是否包含当天
                if (alarms.getDaysofweek().contains("" + day)) {
                    String content = SnailSleepApplication.getApplicationInstance().getResources().getString(R.string.main_pager_alarm_time) + " " + temp[0] + ":" + temp[1];
                    view.showAlarm(content);
                } else {
                    String content = weekday + SnailSleepApplication.getApplicationInstance().getResources().getString(R.string.main_pager_alarm_has_not_open);
                    view.showNoAlarm(content);
                }
            }
            PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "CLOCK_HOUR", temp[0]);
            SleepDaoFactory.alarmsDao.detachAll();
        } else {
            // With no next alarm at all the message has no weekday in front.
            String content = SnailSleepApplication.getApplicationInstance().getResources().getString(R.string.main_pager_alarm_has_not_open);
            view.showNoAlarm(content);
        }
    }
}
