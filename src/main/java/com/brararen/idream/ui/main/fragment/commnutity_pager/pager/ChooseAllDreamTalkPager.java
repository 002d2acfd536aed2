/*
 * Lists one day's recorded sleep audio in two lists, sleep talk and snoring, inside
 * CommunityChooseDreamTalkActivity. initView copies the start date and fromType from the host
 * activity and creates an AudioRecordPresenter. obtainData asks it to load records, and the
 * presenter fills the lists back through setDreamTalkAdapter and setSnoreAdapter. Tapping a row
 * marks it as playing, clears the mark in the other list, and posts a SELECT_AUDIO_PATH event on
 * EventBus with the clip's file path and entity. Tapping the date opens a calendar for a result.
 * The chosen date is stored here and in the host activity, and the records are loaded again.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityChooseDreamTalkActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.adapter.AllDreamTalkAdapter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.AudioListView;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.AudioRecordPresenter;
import com.brararen.idream.ui.main.fragment.report_pager.activity.AudioCalendarActivity;
import com.brararen.idream.ui.widget.mylistview.MyListView;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.audio.AudioPlayer;
import com.brararen.idream.utils.audio.DreamPathUtils;
import com.brararen.idream.utils.audio.SleepTimeQuery;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import skin.support.widget.SkinCompatCardView;

public class ChooseAllDreamTalkPager extends BaseFragment implements AudioListView {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rl_dreamtalk_tittle)
    RelativeLayout rlDreamtalkTittle;
    @BindView(R.id.tv_dream_talk_count)
    TextView tvDreamTalkCount;
    @BindView(R.id.list_dreamtalk)
    MyListView listDreamtalk;
    @BindView(R.id.img_folder)
    ImageView imgFolder;
    @BindView(R.id.tv_folder)
    TextView tvFolder;
    @BindView(R.id.ll_folder)
    LinearLayout llFolder;
    @BindView(R.id.cardview_dream_talk)
    SkinCompatCardView cardviewDreamTalk;
    @BindView(R.id.tv_snore_tittle)
    TextView tvSnoreTittle;
    @BindView(R.id.list_snore)
    MyListView listSnore;

    /**
     * Set when views are bound in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Day to show, in epoch milliseconds. It stays -1 until initView copies the activity's
     * audioTime, and obtainData then replaces it with the value loadRecords returns.
     */
    long date = -1;

    /**
     * True while the sleep-talk list is collapsed. Each tap on the fold bar flips it.
     */
    boolean isfolder = true;

    AudioRecordPresenter chooseAllDreamTalkPresenter;
    AllDreamTalkAdapter dreamTalkAdapter;
    AllDreamTalkAdapter snoreAdapter;
    /**
     * Passed only to the sleep-talk adapter. The snore adapter is created with "", though later
     * setData calls pass this value.
     */
    String fromType = "";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_choose_all_dream_talk;
    }

    @Override
    protected void initView() {
        // The cast requires the host to be CommunityChooseDreamTalkActivity, or a
        // ClassCastException is thrown.
        date = ((CommunityChooseDreamTalkActivity) getActivity()).audioTime;
        fromType = ((CommunityChooseDreamTalkActivity) getActivity()).fromType;
        chooseAllDreamTalkPresenter = new AudioRecordPresenter(this);
    }

    @Override
    protected void obtainData() {
        // The presenter can return a different date from the one requested. The label shows the
        // returned value, formatted as year.month.day with dots.
        date = chooseAllDreamTalkPresenter.loadRecords(date);
        String dateStr = DateUtils3.formatDate("yyyy.MM.dd", new Date(date));
        tvDate.setText(dateStr);
    }

    @Override
    protected void initListener() {
        // The snore list's mark is cleared with -1 first, so at most one row across both lists is
        // marked as playing.
        listDreamtalk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (snoreAdapter != null) {
                    snoreAdapter.updatePlaying(-1);
                }

                dreamTalkAdapter.updatePlaying(i);
                String date1 = ((AudioEntivy) dreamTalkAdapter.getItem(i)).getDreamData();
                String userId = ((AudioEntivy) dreamTalkAdapter.getItem(i)).getSleepID();
                // The file path is built from the row's date string, its id and its sleep id.
                String path = DreamPathUtils.getFilePath(date1, ((AudioEntivy) dreamTalkAdapter.getItem(i)).getDreamID(), userId);
                LogUtils.debug("选中的文件地址：" + path);
                // Subscribers get the path, the fixed type "all", and the entity itself under
                // "AudioEntivy".
                JsonPayload jsonPayload = new JsonPayload(EventType.SELECT_AUDIO_PATH);
                jsonPayload.putString("path", path);
                jsonPayload.putString("type", "all");
                jsonPayload.put("AudioEntivy", (AudioEntivy) dreamTalkAdapter.getItem(i));
                EventBus.getDefault().post(jsonPayload);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
        // Mirrors the sleep-talk listener with the roles of the two adapters swapped.
        listSnore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (dreamTalkAdapter != null) {
                    dreamTalkAdapter.updatePlaying(-1);
                }

                snoreAdapter.updatePlaying(i);
                String date1 = ((AudioEntivy) snoreAdapter.getItem(i)).getDreamData();
                String userId = ((AudioEntivy) snoreAdapter.getItem(i)).getSleepID();
                String path = DreamPathUtils.getFilePath(date1, ((AudioEntivy) snoreAdapter.getItem(i)).getDreamID(), userId);
                LogUtils.debug("选中的文件地址：" + path);
                JsonPayload jsonPayload = new JsonPayload(EventType.SELECT_AUDIO_PATH);
                jsonPayload.putString("path", path);
                jsonPayload.putString("type", "all");
                jsonPayload.put("AudioEntivy", (AudioEntivy) snoreAdapter.getItem(i));
                EventBus.getDefault().post(jsonPayload);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to come before initView and obtainData, because obtainData writes to tvDate.
        // initView has to come before obtainData, because it creates the presenter.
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
    }

    /**
     * 设置梦话适配器
     */
    @Override
    public void setDreamTalkAdapter(List<AudioEntivy> datas, int dreamTalkCount) {
        // On the first call the adapter is created and attached; later calls reuse it through
        // setData. The fold bar shows only with more than four items: 5 items show it, 4 hide it.
        // An empty list hides the list, its title and the fold bar. The count label shows
        // dreamTalkCount, not datas.size().
        if (dreamTalkAdapter != null) {
            if (datas.size() > 0) {
                if (datas.size() > 4) {
                    llFolder.setVisibility(View.VISIBLE);
                } else {
                    llFolder.setVisibility(View.GONE);
                }
                listDreamtalk.setVisibility(View.VISIBLE);
                rlDreamtalkTittle.setVisibility(View.VISIBLE);
                dreamTalkAdapter.setData(datas, fromType);
                tvDreamTalkCount.setText(dreamTalkCount + "");
            } else {
                llFolder.setVisibility(View.GONE);
                listDreamtalk.setVisibility(View.GONE);
                rlDreamtalkTittle.setVisibility(View.GONE);
            }
        } else {
            if (datas.size() > 0) {
                if (datas.size() > 4) {
                    llFolder.setVisibility(View.VISIBLE);
                } else {
                    llFolder.setVisibility(View.GONE);
                }
                listDreamtalk.setVisibility(View.VISIBLE);
                rlDreamtalkTittle.setVisibility(View.VISIBLE);
                dreamTalkAdapter = new AllDreamTalkAdapter(getActivity(), datas, fromType);
                listDreamtalk.setAdapter(dreamTalkAdapter);
                tvDreamTalkCount.setText(dreamTalkCount + "");
            } else {
                llFolder.setVisibility(View.GONE);
                listDreamtalk.setVisibility(View.GONE);
                rlDreamtalkTittle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置呼噜适配器
     */
    @Override
    public void setSnoreAdapter(List<AudioEntivy> datas) {
        // Same create-or-reuse pattern as the sleep-talk list, with no fold bar and no count. An
        // empty list hides the list and its title.
        if (snoreAdapter != null) {
            if (datas.size() > 0) {
                listSnore.setVisibility(View.VISIBLE);
                tvSnoreTittle.setVisibility(View.VISIBLE);
                snoreAdapter.setData(datas, fromType);
            } else {
                listSnore.setVisibility(View.GONE);
                tvSnoreTittle.setVisibility(View.GONE);
            }
        } else {
            if (datas.size() > 0) {
                listSnore.setVisibility(View.VISIBLE);
                tvSnoreTittle.setVisibility(View.VISIBLE);
                snoreAdapter = new AllDreamTalkAdapter(getActivity(), datas, "");
                listSnore.setAdapter(snoreAdapter);
            } else {
                listSnore.setVisibility(View.GONE);
                tvSnoreTittle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code used when the calendar is opened. A missing "selectDate"
        // gives -1, which leaves the current date unchanged.
        if (requestCode == 1001 && data != null) {//日历跳转
            long date = data.getLongExtra("selectDate", -1);
            LogUtils.debug("选中的日期是：" + date);
            if (date != -1) {
                this.date = date;
                ((CommunityChooseDreamTalkActivity) getActivity()).audioTime = date;
                // Unlike obtainData, the date returned here is ignored, so the label shows the
                // date that was picked.
                chooseAllDreamTalkPresenter.loadRecords(this.date);
                String dateStr = DateUtils3.formatDate("yyyy.MM.dd", new Date(this.date));
                tvDate.setText(dateStr);
            }
        }
    }

    @OnClick({R.id.tv_date, R.id.ll_folder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                Intent intent = new Intent(getActivity(), AudioCalendarActivity.class);
                // The calendar receives the sleep time list, an empty report list and the current
                // date.
                intent.putExtra("dreamList", (Serializable) SleepTimeQuery.getSleepTimeList());
                intent.putExtra("reportList", new ArrayList<String>());
                intent.putExtra("date", date);
                startActivityForResult(intent, 1001);
                break;
            case R.id.ll_folder:
                // Expanding rotates the arrow to 180 and shows every row. Collapsing rotates it
                // back to 0, collapses the list and stops the shared AudioPlayer.
                if (isfolder) {
                    imgFolder.setRotation(180);
                    tvFolder.setText(getString(R.string.sleep_report_folder));
                    dreamTalkAdapter.showAll();
                } else {

                    imgFolder.setRotation(0);
                    dreamTalkAdapter.collapse();
                    tvFolder.setText(getString(R.string.sleep_report_unfolder));
                    AudioPlayer.getInstance(getActivity()).stop();
                }
                isfolder = !isfolder;
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Redraws both lists each time the page becomes visible, if their adapters exist.
        if (isVisibleToUser) {
            if (dreamTalkAdapter != null) {
                dreamTalkAdapter.notifyDataSetChanged();
            }
            if (snoreAdapter != null) {
                snoreAdapter.notifyDataSetChanged();
            }
        }
    }
}
