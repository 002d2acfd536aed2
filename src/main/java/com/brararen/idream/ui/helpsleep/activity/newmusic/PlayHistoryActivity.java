/*
 * Shows the logged-in user's play history from the database, newest first, and offers a clear-all
 * action that deletes those rows. When there is no history, an empty-state view replaces the list.
 * An EventBus subscription and a PlayReceiver registered in initView keep the rows in step with
 * playback, and onDestroy unregisters both. The rows live in historyList, the one list handed to
 * the adapter, so clearing or refilling it and then calling updateHistoryList is how the list
 * changes.
 */
package com.brararen.idream.ui.helpsleep.activity.newmusic;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.PlayHistoryBeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.PlayHistoryBean;
import com.brararen.idream.event.music.MusicStatusEvent;
import com.brararen.idream.service.music.MusicPlayReceiver;
import com.brararen.idream.service.music.PlayReceiver;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.helpsleep.adapter.newmusic.PlayHistoryAdapter;
import com.brararen.idream.ui.helpsleep.entity.MusicRecorder;
import com.brararen.idream.ui.widget.music.ErrorItem;
import com.brararen.idream.utils.NaturalMusicManager;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayHistoryActivity extends BaseActivity {

    ErrorItem errorView;
    RecyclerView historyRecyclerView;

    /**
     * Created in initRecyclerView, so it stays null until initListener has run; every use checks
     * for null first.
     */
    private PlayHistoryAdapter historyAdapter;
    /**
     * The same list object is reused for the whole life of the screen: setHistoryList and
     * clear-all empty and refill it rather than replacing it.
     */
    private List<PlayHistoryBean> historyList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_play_history);
        errorView = (ErrorItem) findViewById(R.id.error);
        historyRecyclerView = (RecyclerView) findViewById(R.id.rv_history);
        EventBus.getDefault().register(this);
        PlayReceiver.registerReceiver(this, playReceiver);
        // Resets an application-wide static each time this screen is built; other code reads it
        // through SnailSleepApplication.
        SnailSleepApplication.playSource = "";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        initRecyclerView(historyRecyclerView);
        findViewById(R.id.iv_back).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.tv_clearAll).setOnClickListener(view -> onViewClicked(view));
    }

    @Override
    protected void obtainData() {
        // The stored login user scopes both the query here and the clear-all delete, so each user
        // sees only their own rows.
        String userId = PreferenceUtils.getString("LOGIN_USER", "");
        List<PlayHistoryBean> list = SleepDaoFactory.playHistoryBeanDao
                .queryBuilder()
                .where(PlayHistoryBeanDao.Properties.User.eq(userId))
                .orderDesc(PlayHistoryBeanDao.Properties.Created)
                .build()
                .list();
        // A null or empty result shows the empty-state view and hides the list, so only one of the
        // two is ever visible.
        if (list != null && list.size() > 0) {
            historyRecyclerView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            setHistoryList(list);
        } else {
            errorView.setVisibility(View.VISIBLE);
            errorView.showError(R.drawable.content_empty, getString(R.string.content_empty));
            historyRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in initView; without this, broadcasts and events would
        // still reach a destroyed activity.
        PlayReceiver.unregisterReceiver(this, playReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                PlayHistoryActivity.this.finish();
                break;
            case R.id.tv_clearAll:
                String userId = PreferenceUtils.getString("LOGIN_USER", "");
                // Counts first so the delete and the UI reset only run when the user has at least
                // one row; with zero rows the screen is left as it is.
                long count = SleepDaoFactory.playHistoryBeanDao
                        .queryBuilder()
                        .where(PlayHistoryBeanDao.Properties.User.eq(userId))
                        .count();
                if (count > 0) {
                    // Deletes the rows directly in the database without detaching entities that
                    // greenDAO may still hold in its session cache.
                    SleepDaoFactory.playHistoryBeanDao
                            .queryBuilder()
                            .where(PlayHistoryBeanDao.Properties.User.eq(userId))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    if (historyList != null && historyList.size() > 0)
                        historyList.clear();
                    if (historyAdapter != null) {
                        // Passes the now-empty shared list so the adapter shows no rows before the
                        // empty-state view is shown.
                        historyAdapter.updateHistoryList(historyList);

                    }
                    errorView.setVisibility(View.VISIBLE);
                    errorView.showError(R.drawable.content_empty, getString(R.string.content_empty));
                    historyRecyclerView.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Spacing in dp: the first row gets 13 on every side, the last row 143 at the
                // bottom, and the others 13 at the sides and bottom. With three rows, position 0
                // gets 13 on top, position 1 gets 0 on top, and position 2 gets 143 below. With a
                // single row, the position 0 case wins, so that row gets only 13 below.
                int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
                if (pos == 0) {
                    outRect.set(DensityUtils.dp2px(13), DensityUtils.dp2px(13), DensityUtils.dp2px(13), DensityUtils.dp2px(13));
                } else if (historyAdapter != null && historyAdapter.getItemCount() > 0) {
                    // the last item gets extra space at the bottom
                    if (pos == historyAdapter.getItemCount() - 1) {
                        outRect.set(DensityUtils.dp2px(13), 0, DensityUtils.dp2px(13), DensityUtils.dp2px(143));
                    } else {
                        outRect.set(DensityUtils.dp2px(13), 0, DensityUtils.dp2px(13), DensityUtils.dp2px(13));
                    }
                } else {
                    outRect.set(DensityUtils.dp2px(13), 0, DensityUtils.dp2px(13), DensityUtils.dp2px(13));
                }
            }
        });
        // Progress callbacks call notifyDataSetChanged often, and with no item animator those full
        // refreshes redraw without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        historyAdapter = new PlayHistoryAdapter(getHostContext());
        recyclerView.setAdapter(historyAdapter);
    }


    /**
     * Delivered on the main thread, so the adapter can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicStatusEvent event) {
        if (event != null) {
            // On "stop", every recorder held by NaturalMusicManager is marked as not playing
            // before the redraw. Any other action only redraws.
            if ("stop".equals(event.action)) {
                List<MusicRecorder> list = NaturalMusicManager.getInstance(SnailSleepApplication.getMusicPlayer())
                        .getRecorderList();
                if (list != null && list.size() > 0) {
                    for (MusicRecorder recorder : list) {
                        recorder.setPlaying(false);
                    }
                }
            }
            refreshAdapter();
        }
    }

    /**
     * Only progress, start, pause, resume and error cause a redraw. Track change, buffering and
     * stop are ignored here; a stop is handled through the MusicStatusEvent subscription.
     */
    private PlayReceiver playReceiver = new MusicPlayReceiver() {
        @Override
        protected void onTrackChanged() {

        }

        @Override
        protected void onBuffering() {

        }

        protected void onProgressChanged(int pos, int total) {
            refreshAdapter();
        }

        @Override
        protected void onStarted() {
            refreshAdapter();
        }

        @Override
        protected void onStopped() {

        }

        @Override
        protected void onPaused() {
            refreshAdapter();
        }

        @Override
        protected void onResumed() {
            refreshAdapter();
        }

        @Override
        protected void onPlayError() {
            refreshAdapter();
        }
    };


    /**
     * Redraws every row so the adapter can re-read the player state for each item.
     */
    private void refreshAdapter() {
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the query result into historyList instead of keeping the caller's list, so
     * historyList stays the one object the adapter and clear-all share.
     */
    private void setHistoryList(List<PlayHistoryBean> list) {
        if (historyList != null) {
            if (historyList.size() > 0) {
                historyList.clear();
            }
            if (list != null && list.size() > 0) {
                historyList.addAll(list);
            }
        }

        if (historyAdapter != null) {
            historyAdapter.updateHistoryList(historyList);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Passes focus changes on to BaseActivity's hooks.
            onWindowFocused(this);
        } else {
            onWindowUnfocused(this);
        }
    }
}
