/*
 * Collects a nature-sound list that arrives in length-prefixed byte packets and stores it as
 * database rows. addString appends each packet's payload to a shared byte buffer, getNatureString
 * drains that buffer into a String, and save splits the String on "/" and inserts one NutureMusic
 * row per name, also pointing every alarm at the first entry. All packets must go through the same
 * instance before save, since the buffer belongs to that instance.
 */
package com.brararen.idream.s2Pillow;

import android.content.Context;
import android.text.TextUtils;

import com.brararen.idream.Myutils.Log;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.NutureMusic;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;

import java.util.ArrayList;
import java.util.List;

public class NatureMusicManager {
    Context mContext;
    List<Byte> alldata = new ArrayList<>();
    /**
     * Assigned in the constructor, so the most recently built instance is the one getInstance
     * returns.
     */
    static NatureMusicManager mInstance;

    public NatureMusicManager(Context context) {
        mContext = context;
        if (alldata != null) {
            alldata.clear();
        } else {
            alldata = new ArrayList<>();
        }
        mInstance = this;
    }


    public static NatureMusicManager getInstance(Context context) {
        if (mInstance == null) {
            return new NatureMusicManager(context);
        }
        return mInstance;
    }

    public void addString(byte[] data) {
        if (data == null || data.length < 2) {
            return;
        }
        // Byte 0 is ignored and byte 1 is the payload length; {x, 3, 'a', 'b', 'c'} appends a, b,
        // c. Lengths of 128 or more read as negative and are dropped, as are lengths longer than
        // the bytes after the header.
        int len = data[1];
        if (len < 0 || len > data.length - 2) {
            return;
        }
        byte[] tempData = new byte[len];
        System.arraycopy(data, 2, tempData, 0, len);
        for (byte b : tempData) {
            alldata.add(b);
        }
    }

    public String getNatureString() {
        byte[] data = new byte[alldata.size()];
        for (int i = 0; i < alldata.size(); i++) {
            data[i] = alldata.get(i);
        }
        alldata.clear();
        // Decodes with the platform default charset; the buffer is already cleared, so a second
        // call returns an empty string.
        return new String(data);
    }


    public void save() {

        String getNatureString = getNatureString();
        if (!TextUtils.isEmpty(getNatureString)) {
            Log.d("自然音列表：" + getNatureString);

            String[] ids = getNatureString.split("/");
            for (int i = 0; i < ids.length; i++) {
                // Skipping does not renumber, so music ids keep their list positions and leave a
                // gap where Autumn was.
                if (ids[i].equals("Autumn"))
                    continue;
                NutureMusic naturalMusic = new NutureMusic();
                naturalMusic.setMusicid(i);
                naturalMusic.setName(ids[i]);
                // Names outside these five cases get no English name.
                switch (ids[i]) {
                    case "暖系炉火": {
                        naturalMusic.setEnname("Firelight");
                        break;
                    }
                    case "听见涛声": {
                        naturalMusic.setEnname("Waves");
                        break;
                    }
                    case "涓涓细流": {
                        naturalMusic.setEnname("Trickle");
                        break;
                    }
                    case "太空乐手": {
                        naturalMusic.setEnname("Space Bands");
                        break;
                    }
                    case "八音盒": {
                        naturalMusic.setEnname("Music Box");
                        break;
                    }
                }

                // Only position 0 is marked selected, and every stored alarm gets its name and id
                // 1; if position 0 is Autumn, nothing is selected and the alarms are left
                // unchanged.
                if (i == 0) {
                    naturalMusic.setSelected(true);
                    List<Alarms> alarmses = SleepDaoFactory.alarmsDao.loadAll();
                    for (Alarms alarms : alarmses) {
                        alarms.setNaturesoundname(naturalMusic.getName());
                        alarms.setNaturesoundid(i + 1);
                        SleepDaoFactory.alarmsDao.update(alarms);
                    }
                } else {
                    naturalMusic.setSelected(false);
                }
                SleepDaoFactory.natureMusicDao.insert(naturalMusic);
            }

        }

    }
}
