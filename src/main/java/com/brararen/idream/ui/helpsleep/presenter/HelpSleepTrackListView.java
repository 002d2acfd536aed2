/*
 * Callbacks for loading a track list: success delivers the open SDK's Track objects together with
 * HelpMusicAlbumList records, and failure delivers a message.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import com.brararen.idream.data.db.model.HelpMusicAlbumList;
import com.brararen.idream.ui.base.BaseView;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public interface HelpSleepTrackListView extends BaseView {
    void getSpecialListSuccess(List<Track> obj, List<HelpMusicAlbumList> objects);
    void getSpecialListFail(String msg);
}
