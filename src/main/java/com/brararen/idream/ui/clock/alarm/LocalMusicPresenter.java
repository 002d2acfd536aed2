/*
 * Loads the device's audio files from the shared media store on a new background thread and hands
 * them to the view as ring items. Each call to loadLocalMusic starts its own thread and delivers a
 * fresh list through showSearchData, dropping clips shorter than five seconds and entries without
 * a display name.
 */
package com.brararen.idream.ui.clock.alarm;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.clock.fragment.alarmring.UserRingView;
import com.brararen.idream.ui.clock.model.RingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐presenter
 */

public class LocalMusicPresenter extends BasePresenter<UserRingView> {
    public LocalMusicPresenter(UserRingView value) {
        super(value);
    }


    public void loadLocalMusic() {
        // The query and the callback both run on this worker thread, so showSearchData is called
        // off the main thread.
        new Thread() {
            @Override
            public void run() {
                List<RingItem> ringItems = new ArrayList<>();
                Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // The cursor reads below go by position, so this order fixes the indexes: 0 is the
                // name, 1 the file path, 3 the duration in milliseconds.
                String[] columns = {//歌曲列名
                        //标题
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        //文件路径
                        MediaStore.Audio.Media.DATA,
                        //艺术家
                        MediaStore.Audio.Media.ARTIST,
                        //时长
                        MediaStore.Audio.Media.DURATION,
                        //文件大小
                        MediaStore.Audio.Media.SIZE,
                };
                // With no selection every external audio row is returned, sorted by file path.
                Cursor cursor = SnailSleepApplication.getContext().getContentResolver().query(uri, columns, null, null, MediaStore.Audio.Media.DATA);
                // A null cursor still ends in showSearchData, with an empty list.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        RingItem ringItem = new RingItem();
                        // Durations are in milliseconds: a 4999 ms clip is skipped, a 5000 ms clip
                        // is kept.
                        if (cursor.getLong(3) < 5000L) {//过滤掉时间小于五秒的歌曲
                            continue;
                        }
                        String title = cursor.getString(0);
                        // Only the name and the path are copied into the item.
                        if (title != null && title.length() > 0) {
                            ringItem.setTitle(title);
                            ringItem.setUri(cursor.getString(1));
                            ringItems.add(ringItem);
                        }
                    }
                    cursor.close();
                }
                view.showSearchData(ringItems);
            }
        }.start();
    }
}
