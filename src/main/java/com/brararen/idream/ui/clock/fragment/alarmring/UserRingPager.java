/*
 * Lists songs found on the device by a LocalMusicPresenter, with a search box that filters the
 * list, and lets the user pick one song as the ring for every alarm. A tap deletes stored type-3
 * SnailRing rows, inserts the chosen song as a new type-3 ring, and points every Alarms row at its
 * id. It then plays the song and reports the choice. showSearchData keeps the full list and builds
 * or refreshes the adapter on the UI thread. Playback stops when the page is hidden.
 */
package com.brararen.idream.ui.clock.fragment.alarmring;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnailRingDao;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.clock.adapter.LocalSongAdapter;
import com.brararen.idream.ui.clock.alarm.LocalMusicPresenter;
import com.brararen.idream.ui.clock.model.RingItem;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.audio.MediaPlayerManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class UserRingPager extends BaseFragment implements UserRingView {
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.searchview)
    EditText searchview;
    @BindView(R.id.indexListView)
    ListView indexListView;
    Unbinder unbinder;
    LocalSongAdapter localSongAdapter;
    /**
     * Full scanned list. The adapter is given it again whenever the search box is emptied.
     */
    List<RingItem> scannedsongs;
    LocalMusicPresenter userRingPresenter;
    MediaPlayerManager mediaPlayManage;
    @BindView(R.id.tv_music)
    TextView tvMusic;

    @Override
    protected int setContentLayout() {
        return R.layout.user_alarm_ring;
    }

    @Override
    protected void initView() {
        userRingPresenter = new LocalMusicPresenter(this);
        mediaPlayManage = MediaPlayerManager.getInstance(getActivity());
    }

    @Override
    protected void obtainData() {
        userRingPresenter.loadLocalMusic();
    }

    @Override
    protected void initListener() {
        indexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Wraps each visible row and hides its check mark before the tapped row is marked.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    LocalSongAdapter.ViewHolder itemView = new LocalSongAdapter.ViewHolder(parent.getChildAt(i));
                    itemView.imgChecked.setVisibility(View.GONE);
                }
                // Every song is disabled, and only those whose title equals the tapped row's text
                // are enabled. Two songs sharing that title would each rewrite the ring, update
                // the alarms and start playback.
                for (int i = 0; i < scannedsongs.size(); i++) {
                    RingItem ringItem = scannedsongs.get(i);
                    ringItem.setEnabled(false);
                    LocalSongAdapter.ViewHolder itemView = new LocalSongAdapter.ViewHolder(view);
                    String selectName = itemView.tvSongname.getText().toString();
                    if (selectName.equals(ringItem.getTitle())) {
                        scannedsongs.get(i).setEnabled(true);
                        itemView.imgChecked.setVisibility(View.VISIBLE);
                        //替换本地铃声并应用到所有闹钟
                        SleepDaoFactory.snailRingDao.queryBuilder()
                                .where(SnailRingDao.Properties.Type.eq(3))
                                .buildDelete()
                                .executeDeleteWithoutDetachingEntities();
                        // After the delete above, this is the only type-3 ring. Its inserted row
                        // id becomes the ring id of every alarm.
                        SnailRing pendRing = new SnailRing();
                        pendRing.setType(3);
                        pendRing.setPath(scannedsongs.get(i).getUri());
                        pendRing.setName(scannedsongs.get(i).getTitle());
                        long ringId = SleepDaoFactory.snailRingDao.insert(pendRing);
                        List<Alarms> alarmsList = SleepDaoFactory.alarmsDao.loadAll();
                        for (Alarms alarm : alarmsList) {
                            alarm.setRingid(ringId);
                            SleepDaoFactory.alarmsDao.update(alarm);
                        }
                        // Previews the chosen song through the shared player.
                        mediaPlayManage.playFile(scannedsongs.get(i).getUri());
                        AnalyticsTracker.trackClockRing(getActivity(), "Local");
                    }
                }
                // Reports the list click to the analytics SDK after the selection has been
                // handled.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        searchview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A blank or whitespace-only query clears the filter and restores the full scanned
                // list. Otherwise the trimmed text is filtered, but only once an adapter exists.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    indexListView.clearTextFilter();
                    if (localSongAdapter != null && scannedsongs != null)
                        localSongAdapter.setSongs(scannedsongs);
                } else if (localSongAdapter != null) {
                    localSongAdapter.getFilter().filter(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound before initView and initListener, which use indexListView and
        // searchview.
        unbinder = ButterKnife.bind(this, view);
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Dropping the adapter means the next showSearchData builds a fresh one for the new views.
        localSongAdapter = null;
    }

    @Override
    public void showSearchData(List<RingItem> data) {
        // Kept even when the fragment has no activity, so clearSelect and the search reset still
        // see the latest list.
        scannedsongs = data;
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Posted to the UI thread so the list can be updated whichever thread the presenter calls
        // from.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view may have been unbound before this runs; unbind sets indexListView to
                // null.
                if (indexListView == null) {
                    return;
                }
                if (scannedsongs != null && scannedsongs.size() > 0) {
                    // The first non-empty result creates the adapter and enables text filtering;
                    // later results only notify it. tvMusic is shown only for a null or empty
                    // result.
                    if (localSongAdapter != null) {
                        localSongAdapter.notifyDataSetChanged();
                    } else {
                        localSongAdapter = new LocalSongAdapter(scannedsongs, getActivity());
                        indexListView.setAdapter(localSongAdapter);
                        indexListView.setTextFilterEnabled(true);
                    }
                    tvMusic.setVisibility(View.GONE);
                } else {
                    tvMusic.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    /**
     * Needs both scannedsongs and the adapter, so it must not run before a non-empty list has been
     * shown.
     */
    public void clearSelect() {
        for (int i = 0; i < scannedsongs.size(); i++) {
            scannedsongs.get(i).setEnabled(false);
        }
        localSongAdapter.notifyDataSetChanged();
    }


    @Override
    public void onVisableChange(boolean isVisable) {
        super.onVisableChange(isVisable);
        LogUtils.debug("SnailRingPager 是否可见：" + isVisable);
        // Hidden: stop playback. Shown: update the adapter's checked state once songs and adapter
        // exist.
        if (!isVisable) {
            MediaPlayerManager.getInstance(getActivity()).stop();
        } else if (scannedsongs != null && localSongAdapter != null) {
            localSongAdapter.updateCheckedState();
        }
    }
}
