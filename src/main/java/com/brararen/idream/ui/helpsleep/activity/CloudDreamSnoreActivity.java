/*
 * Shows the current user's cloud-stored snore, dream-talk, voice and noise recordings and lets the
 * user check items to download or delete in batches. CloudDreamPresenter does the cloud work and
 * reports back through the CloudDreamView callbacks; after a load, the list is rebuilt from the
 * local dreamRecord table rather than from callback data. audioList is the shared state: it is
 * refilled in place, handed to DreamSnoreAdapter, and its checked flags select items for both
 * batch actions. The manage label's text doubles as the edit-mode switch.
 */
package com.brararen.idream.ui.helpsleep.activity;

import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.helpsleep.adapter.DreamSnoreAdapter;
import com.brararen.idream.ui.helpsleep.presenter.CloudDreamPresenter;
import com.brararen.idream.ui.helpsleep.presenter.CloudDreamView;
import com.brararen.idream.ui.widget.xrecyclerview.MyLinearLayoutManager;
import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;
import com.brararen.idream.utils.audio.AudioPlayer;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.audio.AudioTypes.DreamType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CloudDreamSnoreActivity extends BaseActivity implements CloudDreamView {

    //返回
    ImageView backButton;
    //title
    TextView titleView;
    //管理
    TextView managerView;
    //数据
    RecyclerView recyclerView;
    //没有数据
    LinearLayout noDataLayout;
    //取消下载和删除按钮
    LinearLayout cancelDownloadLayout;
    //删除
    Button deleteButton;
    //下载
    Button downloadButton;
    /**
     * Kept as one list object and refilled in place by loadCloudRecords; its checked flags select
     * the items for download and delete.
     */
    List<AudioEntivy> audioList = new ArrayList<>();
    private DreamSnoreAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Created in initContentView, so initData must not run before that.
     */
    private CloudDreamPresenter presenter;


    /**
     * Rebuilds the list from the database before toggling the empty view, so visibility reflects
     * the new contents.
     */
    @Override
    public void onCloudRecordsLoaded() {
        loadCloudRecords();
        refreshEmptyView();
    }

    @Override
    public void onCloudRecordsLoadFailed() {
        refreshEmptyView();
    }
    @Override
    public void onDeleteFailed() {
        // Only a message is shown; edit mode and the checked items stay as they were.
        if (progressHud != null) {
            progressHud.showInfoWithStatus(getString(R.string.sleep_report_delete_dreamtalk_failed));
        }
    }
    @Override
    public void onDownloadSuccess(AudioEntivy entity, int count) {
        // Posted to the UI thread because it touches views and the adapter, so the callback may
        // arrive on any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                LogUtils.i("Count=" + count);
                // Only a count of zero or less finishes the batch. With calls carrying 2, 1 and 0,
                // the first two just refresh the list, and the last shows completion, leaves edit
                // mode and resets the manage label.
                if (count <= 0) {
                    if (progressHud != null) {
                        // 下载完成
                        progressHud.showSuccessWithStatus(getString(R.string.download_complete));
                    }
                    exitEditMode(false);
                    if (managerView != null) {
                        managerView.setText(getString(R.string.manage));
                    }
                }
            }
        });
    }
    @Override
    public void onDownloadFailed(int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Failures with a count above zero show nothing; the failure message and the
                // edit-mode exit wait for a call with a count of zero or less.
                if (count <= 0) {
                    if (progressHud != null) {
                        progressHud.showInfoWithStatus(getString(R.string.download_fail));
                    }
                    exitEditMode(false);
                    if (managerView != null) {
                        managerView.setText(getString(R.string.manage));
                    }
                }
            }
        });
    }
    @Override
    public void onDeleteSuccess() {
        // After a delete, the progress is closed, other listeners are told the cloud status
        // changed, and the list is reloaded through the presenter, which ends in
        // onCloudRecordsLoaded.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
        EventBus.getDefault().post(new JsonPayload(EventType.UPDATE_CLOUD_STATUS));
        initData();
    }

    @Override
    public void onCloudRecordsCleared() {
        // Empties the shared list; exitEditMode(false) then shows the empty view and puts the
        // adapter back in normal mode.
        if (audioList != null && audioList.size() > 0) {
            audioList.clear();
        }
        exitEditMode(false);
    }
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_cloud_dream_snore);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        managerView = (TextView) findViewById(R.id.tv_manager);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        downloadButton = (Button) findViewById(R.id.btn_download);
        cancelDownloadLayout = (LinearLayout) findViewById(R.id.rl_cancel_download);
        // All four controls route to onClick, which switches on the view id.
        backButton.setOnClickListener(this::onClick);
        managerView.setOnClickListener(this::onClick);
        deleteButton.setOnClickListener(this::onClick);
        downloadButton.setOnClickListener(this::onClick);
        presenter = new CloudDreamPresenter(this);
    }

    @Override
    protected void initView() {
        initRecyclerView();
        // true skips refreshEmptyView because no data has been loaded yet; the action bar is
        // hidden and the adapter starts in normal mode.
        exitEditMode(true);
    }
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        presenter.loadCloudAudios();
    }

    /**
     * Clears every checked flag, so a later edit session starts with nothing selected.
     */
    private void uncheckAll() {
        if (audioList != null && audioList.size() > 0) {
            for (int i = 0; i < audioList.size(); i++) {
                audioList.get(i).setChecked(false);
            }
        }
    }

    private void deleteSelected() {
        // With nothing listed, there is nothing to delete, so edit mode is left at once.
        if (audioList != null && audioList.size() == 0) {
            exitEditMode(false);
            return;
        }
        // Playback stops and the playing marker is cleared before deleting, so no row keeps
        // showing as playing.
        AudioPlayer.getInstance(this).stop();
        if (adapter != null) {
            adapter.playingHolder.setPlayingId("");
            adapter.notifyDataSetChanged();
        }
        List<String> deleteList = new ArrayList<>();
        for (int i = 0; i < audioList.size(); i++) {
            AudioEntivy audioEntivy = audioList.get(i);
            boolean isChecked = audioEntivy.isChecked();
            if (isChecked) {
                // Deletion is requested by the cloud unique ids of the checked items.
                deleteList.add(audioEntivy.getCloudServerUnique());
            }
        }
        // If nothing is checked, nothing is sent and the screen stays in edit mode.
        if (deleteList.size() > 0) {
            if (progressHud != null) {
                progressHud.showWithStatus(getString(R.string.delete_cloud));
            }
            presenter.deleteCloudAudios(deleteList);
        }
    }

    private void downloadSelected() {
        if (audioList != null && audioList.size() == 0) {
            exitEditMode(false);
            return;
        }
        AudioPlayer.getInstance(this).stop();
        if (adapter != null) {
            adapter.playingHolder.setPlayingId("");
            adapter.notifyDataSetChanged();
        }
        List<AudioEntivy> downloadList = new ArrayList<>();
        for (int i = 0; i < audioList.size(); i++) {
            AudioEntivy audioEntivy = audioList.get(i);
            boolean isChecked = audioEntivy.isChecked();
            if (isChecked) {
                downloadList.add(audioEntivy);
            }
        }
        // Whole entities are passed here rather than ids; with none checked, nothing is sent and
        // edit mode stays on.
        if (downloadList.size() > 0) {
            if (progressHud != null) {
                progressHud.showWithStatus("正在下载");
            }
            presenter.downloadCloudAudios(downloadList);
        }
    }

    private void loadCloudRecords() {
        if (audioList != null) {
            List<AudioEntivy> dataList = new ArrayList<>();
            // Rows are matched to the login id stored in preferences, which defaults to an empty
            // string.
            String loginID = PreferenceUtils.getString("LOGIN_USER", "");
            // greenDAO ANDs the where conditions with the whereOr group. The query selects the
            // user's rows whose DreamID is one of four DreamType ordinals and whose
            // CloudServerUnique is set, newest BeginTime first. Because DreamID is compared with
            // enum ordinals, reordering DreamType changes which rows match.
            List<dreamRecord> dreamRecords = SleepDaoFactory.dreamRecordDao.queryBuilder()
                    .where(dreamRecordDao.Properties.LoginID.eq(loginID))
                    .whereOr(dreamRecordDao.Properties.DreamID.eq(DreamType.SNORE.ordinal()),
                            dreamRecordDao.Properties.DreamID.eq(DreamType.DREAM_TALK.ordinal()),
                            dreamRecordDao.Properties.DreamID.eq(DreamType.PEOPLE_VOICE.ordinal()),
                            dreamRecordDao.Properties.DreamID.eq(DreamType.NOISE.ordinal()))
                    .orderDesc(dreamRecordDao.Properties.BeginTime).where(dreamRecordDao.Properties.CloudServerUnique.isNotNull()).build().list();
            for (int i = 0; i < dreamRecords.size(); i++) {
                dreamRecord audioRecord = dreamRecords.get(i);
                // Null rows are skipped; each remaining row is converted into the adapter's entity
                // type.
                if (audioRecord != null) {
                    AudioEntivy audioEntivy = audioRecord.convertAudioEntity(audioRecord);
                    dataList.add(audioEntivy);
                }
            }
            // Contents are replaced in place, so the list object given to the adapter stays the
            // same.
            if (audioList.size() > 0) {
                audioList.clear();
            }
            audioList.addAll(dataList);
            if (adapter != null) {
                adapter.setAudioList(audioList);
            }
        }
    }

    private void initRecyclerView() {
        // The null check makes this setup run once, even if initView is called again.
        if (layoutManager == null) {
            RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int position = lp.getViewAdapterPosition();
                    // The first row gets 24 dp above it and every row gets 16 dp below; rows at
                    // adapter positions 0 and 1 get top offsets of 24 and 0 dp.
                    if (position == 0) {
                        outRect.set(0, DensityUtils.dp2px(24), 0, DpConverter.dp2px(16));
                    } else {
                        outRect.set(0, 0, 0, DpConverter.dp2px(16));
                    }
                }
            };
            layoutManager = new LinearLayoutManager(getHostContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
            // Without an item animator, notifyDataSetChanged after playback or check changes
            // redraws rows without animation.
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new DreamSnoreAdapter(this, "CLOUD");
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Shows the list when audioList has entries and the no-data layout otherwise; with no data,
     * the manage label is reset, so the next tap on it enters edit mode.
     */
    private void refreshEmptyView() {
        if (recyclerView != null && noDataLayout != null) {
            if (audioList != null && audioList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                if (managerView != null) {
                    managerView.setText(getString(R.string.manage));
                }
            }
        }
    }

    private void enterEditMode() {
        AudioPlayer.getInstance(this).stop();
        // Without an adapter, the method returns after stopping playback and leaves the action bar
        // hidden.
        if (adapter == null) {
            return;
        }
        if (cancelDownloadLayout != null) {
            cancelDownloadLayout.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.playingHolder.setPlayingId("");
            adapter.setEditMode("EDIT");
        }
    }

    /**
     * isInit true skips refreshEmptyView during first setup; every other caller passes false, so
     * the empty view follows the current list.
     */
    private void exitEditMode(boolean isInit) {
        if (cancelDownloadLayout != null) {
            cancelDownloadLayout.setVisibility(View.GONE);
        }
        if (!isInit) {
            refreshEmptyView();
        }
        uncheckAll();
        if (adapter != null) {
            adapter.setEditMode("NORMAL");
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_manager:
                // The label text is the edit-mode state: the manage text enters edit mode and
                // switches to the wancheng text, the wancheng text leaves edit mode, and any other
                // text does nothing.
                String title = managerView.getText().toString();
                if (getString(R.string.manage).equals(title)) {
                    managerView.setText(getString(R.string.wancheng));
                    enterEditMode();
                } else if (getString(R.string.wancheng).equals(title)) {
                    managerView.setText(getString(R.string.manage));
                    exitEditMode(false);
                }
                break;
            case R.id.btn_delete:
                deleteSelected();
                break;
            case R.id.btn_download:
                downloadSelected();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Adapter progress and the hud are closed before super.onDestroy, and the shared player is
        // released, not just stopped.
        if (adapter != null) {
            adapter.dismissProgress();
        }
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
        AudioPlayer.getInstance(this).release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pausing stops playback and clears the playing marker, so rows no longer show as playing
        // when the screen returns.
        super.onPause();
        AudioPlayer.getInstance(this).stop();
        if (adapter != null) {
            adapter.playingHolder.setPlayingId("");
            adapter.notifyDataSetChanged();
        }
    }
}
