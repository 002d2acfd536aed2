/*
 * Resets alarm sounds for the S2 pillow: every stored alarm is pointed at pillow ring id 1, then
 * the pillow ring table is emptied and refilled with a single ring whose id is 1, matching the id
 * the alarms now carry.
 */
package com.brararen.idream.s2Pillow;

import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.PillowRings;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;

import java.util.List;

public class S2SoundManager {

    /**
     * s2枕头初始化闹钟
     */
    public static void initAlarms() {
        List<Alarms> alarmsList = SleepDaoFactory.alarmsDao.queryBuilder().list();
        for (Alarms alarms : alarmsList) {
            alarms.setPillowringid(1L);
            SleepDaoFactory.alarmsDao.update(alarms);
        }
        SleepDaoFactory.pillowRingsDao.deleteAll();
        PillowRings pillowRings = new PillowRings();
        pillowRings.setRingid(1);
        pillowRings.setRingname("舒缓的清晨");
        SleepDaoFactory.pillowRingsDao.insert(pillowRings);
    }
}
