/*
 * Shows the current login's marked sleep recordings of four dream types as a list, with an edit
 * mode for removing the marks. loadSnoreData reads matching dreamRecord rows, converts them to
 * AudioEntivy and hands the shared audioList to DreamSnoreAdapter. obtainData runs that load only
 * while dataLoaded is false, so cancelCollect and the UPDATE_CLOUD_STATUS event clear the flag
 * before calling it. onViewCreated binds the views and registers with EventBus, then calls
 * initView, obtainData and initListener in that order, because loading and the visibility code
 * need the adapter and views to exist. resetState and updateListVisibility decide which of the
 * list, empty layout, cancel button and non-VIP banner are visible.
 */
package com.brararen.idream.ui.helpsleep.pager.clloectpager;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.helpsleep.adapter.DreamSnoreAdapter;
import com.brararen.idream.ui.widget.xrecyclerview.MyLinearLayoutManager;
import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;
import com.brararen.idream.audio.AudioTypes;
import com.brararen.idream.utils.audio.AudioPlayer;
import com.brararen.idream.utils.UserUtils;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 收藏梦话页面
 */

public class DreamSnorePager extends BaseFragment {

    /**
     * Bound in onViewCreated and null before that, which is why the visibility helpers check them
     * for null.
     */
    RecyclerView recyclerView;
    TextView desText;
    Button buyVipButton;
    RelativeLayout noVipLayout;
    TextView cancelText;
    LinearLayout noDataLayout;

    private LinearLayoutManager layoutManager;
    private DreamSnoreAdapter adapter;
    /**
     * The same instance is passed to the adapter and refilled in place, and cancelCollect reads
     * the checked flags that edit mode sets on these items.
     */
    List<AudioEntivy> audioList = new ArrayList<>();
    /**
     * Looked up in the host activity's layout rather than this fragment's, so they may be null and
     * are checked before use.
     */
    private TextView collectMenuText;
    private TextView cloudText;
    private boolean dataLoaded = false; // 是否已加载过数据

    /**
     *  取消收藏
     */
    private void cancelCollect(){
        // Stops playback and clears the playing id before unmarking, so the list stops showing a
        // removed item as playing.
        if (mSvProgressHUD != null) {
            mSvProgressHUD.showWithStatus("\u6b63\u5728\u53d6\u6d88\u6536\u85cf");
        }
        AudioPlayer.getInstance(getActivity()).stop();
        if(adapter != null){
            adapter.playingHolder.setPlayingId("");
            adapter.notifyDataSetChanged();
        }
        // Checked records are unmarked rather than deleted: IsMark becomes false, so the row drops
        // out of the IsMark query in loadSnoreData. An id with no stored row loads as null and is
        // skipped.
        for (int i = 0; i < audioList.size(); i++) {
            AudioEntivy audio = audioList.get(i);
            if(audio.isChecked()){
                dreamRecord record = SleepDaoFactory.dreamRecordDao.load(audio.getId());
                if (record != null) {
                    record.setIsMark(false);
                    SleepDaoFactory.dreamRecordDao.update(record);
                }
            }
        }
        if (mSvProgressHUD != null && mSvProgressHUD.isShowing()) {
            mSvProgressHUD.dismiss();
        }
        dataLoaded = false; // 将 dataLoaded 设置为 false，以便在下一次调用 obtainData() 时加载数据
        // If nothing marked remains, the reload reaches updateListVisibility's empty branch, which
        // leaves edit mode and resets the host menu text.
        obtainData();
    }

    /**
     *  全部不选中
     */
    private void uncheckAll(){
        // Clears every selection flag so the next cancel only affects items checked after this
        // reset.
        if(audioList != null && audioList.size() > 0){
            for (int i = 0; i< audioList.size(); i++){
                AudioEntivy audio = audioList.get(i);
                audio.setChecked(false);
            }
        }
    }


    /**
     * 加载本地收藏的梦话
     */
    private void loadSnoreData() {
        if (audioList != null) {
            List<AudioEntivy> orderAudioList = new ArrayList<>();
            // With no stored login, the query matches only rows whose LoginID equals the empty
            // default.
            String uid = PreferenceUtils.getString("LOGIN_USER", "");
            QueryBuilder<dreamRecord> recordQueryBuilder = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.LoginID.eq(uid));
            // Conditions are combined with AND: same login, DreamID equal to one of the four
            // DreamType ordinals, DreamData neither null nor "change", and IsMark true, newest
            // BeginTime first.
            List<dreamRecord> records = recordQueryBuilder.whereOr(dreamRecordDao.Properties.DreamID.eq(AudioTypes.DreamType.SNORE.ordinal()), dreamRecordDao.Properties.DreamID.eq(AudioTypes.DreamType.DREAM_TALK.ordinal()), dreamRecordDao.Properties.DreamID.eq(AudioTypes.DreamType.PEOPLE_VOICE.ordinal()), dreamRecordDao.Properties.DreamID.eq(AudioTypes.DreamType.NOISE.ordinal()))
                    .orderDesc(dreamRecordDao.Properties.BeginTime).where(dreamRecordDao.Properties.DreamData.isNotNull(), dreamRecordDao.Properties.DreamData.notEq("change"))
                    .where(dreamRecordDao.Properties.IsMark.eq(true)).build().list();

            // Null rows are skipped, and the query's newest-first order is kept in the converted
            // list.
            for (dreamRecord record : records) {
                if (record != null) {
                    orderAudioList.add(record.convertAudioEntity(record));
                }
            }
            // Cleared and refilled instead of replaced, so the adapter keeps the same list object.
            if (audioList.size() > 0) {
                audioList.clear();
            }
            audioList.addAll(orderAudioList);
            if (adapter != null) {
                adapter.setAudioList(audioList);
            }
        }
    }

    @Override
    protected void initView() {
        initRecyclerView();
        refreshView();
    }

    @Override
    protected void obtainData() {
        // 已经加载过数据则不再重复加载
        if (!dataLoaded) {
            loadSnoreData();
            updateListVisibility();
            dataLoaded = true;
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_dream_snore;
    }

    // 初始化RecyclerView
    private void initRecyclerView() {
        if (layoutManager == null) {
            // The first row gets 18dp above and 16dp below; every other row gets only 16dp below,
            // so rows are spaced evenly with extra room at the top.
            RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                    if (params.getViewAdapterPosition() == 0) {
                        outRect.set(0, DensityUtils.dp2px(18), 0, DpConverter.dp2px(16));
                    } else {
                        outRect.set(0, 0, 0, DpConverter.dp2px(16));
                    }
                }
            };
            layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter is built with the "LOCAL" mode string.
            adapter = new DreamSnoreAdapter(getActivity(), "LOCAL");
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void initListener() {
        // Both buttons go through onClick, which picks the action from the view id.
        buyVipButton.setOnClickListener(this::onBuyVipClicked);
        cancelText.setOnClickListener(this::onCancelClicked);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the fragment is shown again: playback stops and the playing id is cleared
        // so no row still shows as playing.
        if (!hidden) {
            AudioPlayer.getInstance(getActivity()).stop();
            if(adapter != null){
                adapter.playingHolder.setPlayingId("");
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void onBuyVipClicked(View view) {
        onClick(view);
    }

    private void onCancelClicked(View view) {
        onClick(view);
    }

    // 更新列表可见性
    private void updateListVisibility() {
        // Returns early if called before onViewCreated has bound the views.
        if (recyclerView == null || noDataLayout == null) return;

        if (audioList != null && audioList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            // An empty list forces the fragment out of edit mode and puts the host's menu label
            // back to "manage".
            resetState(); // 重置状态
            if (collectMenuText != null) {
                collectMenuText.setText(mActivity.getString(R.string.manage));
            }
        }
    }

    // 更新非VIP布局可见性
    private void updateNoVipVisibility() {
        if (noVipLayout != null) {
            if (UserUtils.isVip()) {
                noVipLayout.setVisibility(View.GONE);
            } else {
                noVipLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 进入编辑模式
     */
    public void showEditMode() {
        // Playback stops even when the adapter is missing. Then the cancel button is shown and the
        // VIP banner hidden while rows are being selected.
        AudioPlayer.getInstance(getActivity()).stop();
        if(adapter == null){
            return;
        }
        if(cancelText != null){
            cancelText.setVisibility(View.VISIBLE);
        }
        if (noVipLayout != null) {
            noVipLayout.setVisibility(View.GONE);
        }
        if(adapter != null){
            adapter.playingHolder.setPlayingId("");
            adapter.setEditMode("EDIT");
        }
    }

    /**
     * 退出编辑模式
     */
    public void refreshView() {
        // Leaves edit mode first, then shows the list or the empty layout based on the current
        // data.
        resetState();
        updateListVisibility();
    }

    /**
     *  重置状态
     */
    private void resetState(){
        // Hides the cancel button, sets the VIP banner from the current status, clears all checks
        // and returns the adapter to "NORMAL".
        if (cancelText != null) {
            cancelText.setVisibility(View.GONE);
        }
        updateNoVipVisibility();
        uncheckAll();
        if (adapter != null) {
            adapter.setEditMode("NORMAL");
        }
    }


    // 点击事件
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_buyVip:
                // Opens the member page route through FlutterBoost with request code 1006, and
                // passes "collect" as the source argument.
                Map<String, Object> params = new HashMap<>();
                params.put("pageName", "SnailMemberPage");
                params.put("source", "collect");
                FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                        .pageName("SnailMemberPage")
                        .arguments(params)
                        .requestCode(1006)
                        .build();
                FlutterBoost.instance().open(options);
                break;
            case R.id.tv_cancel:
                // This is the last case, so it needs no break.
                cancelCollect();
        }

    }

    @Override
    public void onDestroy() {
        DreamSnoreAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.dismissProgress();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onViewCreated, so the subscription lasts as long as the
        // view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsonPayload event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            // Rebinds the rows, then updates the VIP banner and shows cloudText only for VIP
            // users.
            case REFRESH_REPORT_DATA:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                updateNoVipVisibility();
                if (cloudText != null) {
                    if (UserUtils.isVip()) {
                        cloudText.setVisibility(View.VISIBLE);
                    } else {
                        cloudText.setVisibility(View.GONE);
                    }
                }
                break;
            case UPDATE_CLOUD_STATUS:
                // Clears the guard so obtainData actually reloads from the database.
                dataLoaded = false;
                obtainData();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        desText = view.findViewById(R.id.tv_des);
        buyVipButton = view.findViewById(R.id.btn_buyVip);
        noVipLayout = view.findViewById(R.id.rl_noVip);
        cancelText = view.findViewById(R.id.tv_cancel);
        noDataLayout = view.findViewById(R.id.ll_no_data);
        // Registered after the views are bound, so main-thread events find them set.
        EventBus.getDefault().register(this);
        collectMenuText = getActivity().findViewById(R.id.collect_right_mune);
        cloudText = getActivity().findViewById(R.id.tv_cloud);
        // initView must run before obtainData so the adapter exists when setAudioList is called.
        initView();
        obtainData();
        initListener();
    }
}
