/*
 * Loads the single stored alarm row into an AlarmSettingView and writes the view's settings back
 * to it. loadAlarm fills the alarm and ring fields that saveAlarm and loadRing reuse, so running
 * it first makes saveAlarm update the existing row instead of inserting one. Saving may also send
 * two alarm-time packets to the pillow through CommandSender. vibrate and stopVibrate play a short
 * vibration preview through the system Vibrator.
 */
package com.brararen.idream.ui.clock.alarm;

import android.app.Service;
import android.os.Handler;
import android.os.Vibrator;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.ui.clock.activity.ClocksettingActivity;
import com.brararen.idream.ui.clock.fragment.alarmsetting.AlarmSettingView;
import com.brararen.idream.ui.pillow.CommandSender;
import com.brararen.idream.ui.pillow.PillowCommands;
import com.brararen.idream.utils.DateTools;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import java.nio.ByteBuffer;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class AlarmPresenter extends WeakReferenceHolder<AlarmSettingView> {
    /**
     * Null until loadAlarm succeeds or saveAlarm creates one; a null id on it sends saveAlarm down
     * the insert branch.
     */
    public Alarms alarm;
    public SnailRing ring;

    Vibrator vibrator;

    public AlarmPresenter(AlarmSettingView baseView) {
        super(baseView);

    }

    public void loadAlarm() {
        try {
            // uniqueOrThrow raises DaoException when the table has no row or more than one, so
            // both cases reach the reset handler below.
            alarm = SleepDaoFactory.alarmsDao.queryBuilder().uniqueOrThrow();
            value.restoreAlarm();
            int[] alarmTime = DateUtils2.parseHourMinute(alarm.getAlarmtime());
            value.setAlarmTime(alarmTime);
            value.peroidUI(alarm.getDaysofweek());
            value.setIsVibrator(alarm.getIsvibrate() == 1);
            String snooze = alarm.getSnooze();
            int isSnooze = 0;
            // A null or non-numeric snooze string leaves isSnooze at 0, which turns snooze off;
            // "10" turns it on with 10.
            try {
                isSnooze = Integer.parseInt(snooze);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            value.setSnooze(isSnooze > 0, isSnooze);
            value.setSnoozeAwitch(isSnooze > 0);
            // The stored smart time is divided by 5 for the view, e.g. 15 gives 3, and 17 also
            // gives 3 through integer division.
            value.setSmartWakeUp(alarm.getSmartenable() == 1, alarm.getSmarttime() / 5);
            value.setVolume(alarm.getVolume());

            // If the alarm's ring id has no row, the first stored ring is used and its id written
            // back so the next load finds it; with an empty table, ring stays null and no name is
            // set.
            ring = SleepDaoFactory.snailRingDao.loadByRowId(alarm.getRingid());
            if (ring != null) {
                value.setRingName(ring);
            } else {
                List<SnailRing> list = SleepDaoFactory.snailRingDao.loadAll();
                if (list != null && list.size() > 0) {
                    ring = list.get(0);
                    value.setRingName(ring);
                    alarm.setRingid(ring.getId());
                    SleepDaoFactory.alarmsDao.update(alarm);
                }
            }
        } catch (DaoException e) {
            // Any DaoException thrown in this block deletes every stored alarm and resets the view to
            // defaults.
            e.printStackTrace();
            SleepDaoFactory.alarmsDao.deleteAll();
            value.defaultAlarm();
        }
    }

    public void saveAlarm() {
        if (alarm == null)
            alarm = new Alarms();
        // Flags are stored as 1 for on and -1 for off, matching the == 1 checks in loadAlarm; the
        // cast requires a ClocksettingActivity context.
        int enable = ((ClocksettingActivity) value.getActivityContext()).alarmOn ? 1 : -1;
        alarm.setEnable(enable);


        int[] time = value.getAlarmTime();
        String h = DateUtils2.padTwoDigits(time[0] + "");
        String m = DateUtils2.padTwoDigits(time[1] + "");
        // Zero-padding turns {7, 5} into "07:05", the form parseHourMinute reads back in
        // loadAlarm.
        String alarmTime = h + ":" + m;
        alarm.setAlarmtime(alarmTime);

        String weekdays = value.getPeroid();
        alarm.setDaysofweek(weekdays);


        long ringid = value.getRing() == null ? -1 : value.getRing().getId();
        alarm.setRingid(ringid);

        int vib = value.getIsVibrator() ? 1 : -1;
        alarm.setIsvibrate(vib);

        int volume = value.getVolume();
        alarm.setVolume(volume);

        int snooze = value.getSnooze();
        alarm.setSnooze(snooze + "");

        int smartTime = value.getSmartTime();
        // Only a positive time enables smart wake-up; the raw value is stored either way.
        if (smartTime > 0) {
            alarm.setSmartenable(1);
            alarm.setSmarttime(smartTime);
        } else {
            alarm.setSmartenable(-1);
            alarm.setSmarttime(smartTime);
        }

        //如果Id是空的，则说明此Alarm没有被持久化过，进行insert
        if (alarm.getId() == null) {
            // Alarm type 0 is set only on first insert; updates keep the row's existing type.
            alarm.setAlarmtype(0);
            SleepDaoFactory.alarmsDao.insert(alarm);
        } else {
            //否则进行update
            SleepDaoFactory.alarmsDao.update(alarm);
        }

        String curDeviceModel = PrefsUtils.getString("BING_DEVICE_MODEL", "S1");
        int optioncode = PrefsUtils.getInt("MODE_STATE", 1);
        // Packets go out only when the saved mode is 2 and the bound model is "S2"; the defaults 1
        // and "S1" send nothing.
        if (optioncode == 2 && curDeviceModel.equals("S2")) {
            byte isEable = enable == 1 ? (byte) 0x81 : (byte) 0x01;
            // Sized exactly for the command prefix plus seven bytes: a flag (0x81 when enabled,
            // else 0x01), hour, minute, a zero, the weekday bitmask, smart time and a zero; an
            // extra put without enlarging the allocation throws BufferOverflowException.
            ByteBuffer byteBuffer = ByteBuffer.allocate(7 + PillowCommands.setRtcAlarmTime.length)
                    .put(PillowCommands.setRtcAlarmTime)
                    .put(isEable)
                    .put((byte) time[0])
                    .put((byte) time[1])
                    .put((byte) 0)
                    .put((byte) DateTools.weekdaysToBitmask(weekdays))
                    .put((byte) smartTime)
                    .put((byte) 0);
            CommandSender.getInstance();
            CommandSender.sendPacket(byteBuffer.array());

            // A second packet with the same command follows: 0x02 then six zero bytes.
            byteBuffer = ByteBuffer.allocate(7 + PillowCommands.setRtcAlarmTime.length)
                    .put(PillowCommands.setRtcAlarmTime)
                    .put((byte) 0x02)
                    .put((byte) 0)
                    .put((byte) 0)
                    .put((byte) 0)
                    .put((byte) 0)
                    .put((byte) 0)
                    .put((byte) 0);
            CommandSender.getInstance();
            CommandSender.sendPacket(byteBuffer.array());
        }
        LogUtils.debug("闹钟设置：" + "\n"
                + "开关：" + alarm.getEnable() + "\n"
                + "音量：" + alarm.getVolume() + "\n"
                + "震动：" + alarm.getIsvibrate() + "\n"
                + "工作日设置：" + alarm.getDaysofweek() + "\n"
                + "智能唤醒：" + alarm.getSmartenable() + "\n"
                + "诱导唤醒时间：" + alarm.getSmarttime() + "\n"
                + "选择手机铃声：" + alarm.getRingid() + "\n"
                + "选择枕头铃声：" + alarm.getPillowringid() + "\n"
                + "闹钟时间：" + alarm.getAlarmtime());
    }


    /**
     * With a loaded alarm this returns its ring, or null if the id has no row; otherwise the first
     * stored ring, and with an empty table whatever ring already held.
     */
    public SnailRing loadRing() {
        if (alarm != null) {
            ring = SleepDaoFactory.snailRingDao.loadByRowId(alarm.getRingid());
        } else {
            List<SnailRing> list = SleepDaoFactory.snailRingDao.queryBuilder().build().list();
            if(list.size()>0)
                ring = list.get(0);
        }

        return ring;
    }

    public void vibrate() {
        vibrator = (Vibrator) value.getActivityContext().getSystemService(Service.VIBRATOR_SERVICE);
        long[] pattern = {400, 400, 400, 400};   // 停止 开启 停止 开启
        // Repeat index 2 restarts the pattern at its third element, so after the first 400 ms wait
        // it cycles 400 ms on and off until cancelled; the handler cancels it after 2000 ms.
        vibrator.vibrate(pattern, 2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopVibrate();
            }
        }, 2000);

    }

    public void stopVibrate() {
        // The service is fetched here again, so this works even if vibrate never set the field.
        vibrator = (Vibrator) value.getActivityContext().getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.cancel();
    }
}
