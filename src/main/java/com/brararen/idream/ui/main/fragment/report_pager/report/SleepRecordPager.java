/*
 * Shows the user's sleep archive as one vertical list that mixes sleep records and self-test
 * results read from the local database. onViewCreated calls initView to build the RecyclerView and
 * adapter, then obtainData to merge both query results, newest first, into the shared archivers
 * list that the adapter receives. The view is inflated once and reused, and EventBus registration
 * lasts from onCreateView to onDestroyView. Incoming events either reload the list from the
 * database or only redraw it.
 */
package com.brararen.idream.ui.main.fragment.report_pager.report;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SelfTestBeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.model.SelfTestBean;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.healthreminder.SleepArchiversBean;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.event.EventType;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.healthreminder.adapter.SleepArchivesAdapter;
import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;
import com.brararen.idream.ui.widget.xrecyclerview.MyLinearLayoutManager;
import com.brararen.idream.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:睡眠档案页面
 */
public class SleepRecordPager extends BaseFragment implements SleepArchiveCallback {

    /**
     * Inflated only while null, so later onCreateView calls return the same view tree.
     */
    private View rootView;
    RecyclerView rvArchives;

    private LinearLayoutManager mLayoutManager;
    private SleepArchivesAdapter adapter;
    List<SleepRecord> sleepRecords;
    List<SelfTestBean> selfTestBeans;
    /**
     * Reused on every load: it is cleared and refilled, and the adapter gets this same list
     * instance each time.
     */
    List<SleepArchiversBean> archivers = new ArrayList<>();
    SleepArchivePresenter sleepArchivePresenter;

    private void loadSleepRecords() {
        archivers.clear();
        String userId = PreferenceUtils.getString(getActivity(), "LOGIN_USER", "");
        // Keeps rows whose DataType is not 100 and whose EndTime is set, for the login id stored
        // in preferences (empty string if none is stored). The BeginTime order is overridden by
        // the merged sort below.
        sleepRecords = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.DataType.notEq(100), SleepRecordDao.Properties.EndTime.isNotNull(), SleepRecordDao.Properties.LoginID.eq(userId)).orderDesc(SleepRecordDao.Properties.BeginTime).list();
        selfTestBeans = SleepDaoFactory.selfTestBeanDao.queryBuilder().where(SelfTestBeanDao.Properties.User.eq(userId)).orderDesc(SelfTestBeanDao.Properties.Created).list();
        archivers.addAll(sleepRecords);
        archivers.addAll(selfTestBeans);
        Collections.sort(archivers, new Comparator<SleepArchiversBean>() {
            @Override
            public int compare(SleepArchiversBean o1, SleepArchiversBean o2) {
                // Sorts newest first by creation time in whole seconds. For example, o1 =
                // 1,000,500 ms and o2 = 3,000,000 ms give 3000 - 1000 = 2000, which is positive,
                // so o2 comes first. Items created within the same second compare equal.
                int i = (int) ((o2.getCreate() / 1000) - (o1.getCreate() / 1000));
                return i;
            }
        });
        // Needs the adapter built by initView, so this must not run before it.
        adapter.setArchivers(archivers);
    }

    protected void initData() {

    }

    @Override
    public void onVisableChange(boolean isVisible) {
        super.onVisableChange(isVisible);
    }

    @Override
    protected void initView() {
        sleepArchivePresenter = new SleepArchivePresenter(this);
        // Setup runs only on the first initView call for this instance. Because rootView is
        // reused, the RecyclerView keeps its decoration, layout manager and adapter from that
        // first call.
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置 RecyclerView 布局方式为纵向布局
            RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Adds a 13dp gap below every item.
                    outRect.set(0, 0, 0, DpConverter.dp2px(13));
                }
            };
            rvArchives.addItemDecoration(itemDecoration);
            // Clears the item animator so list changes appear without change animations.
            rvArchives.setItemAnimator(null);
            rvArchives.setNestedScrollingEnabled(false);
            rvArchives.setFocusable(false);
            rvArchives.setFocusableInTouchMode(false);
            rvArchives.setLayoutManager(mLayoutManager);
            // The adapter gets this fragment as its callback and shares the presenter created
            // above.
            adapter = new SleepArchivesAdapter(mContext, this, sleepArchivePresenter);
            rvArchives.setAdapter(adapter);
        }
    }

    @Override
    protected void obtainData() {
        loadSleepRecords();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_sleep_record;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.pager_sleep_record, null);
        }
        rvArchives = (RecyclerView) rootView.findViewById(R.id.rv_archivers);
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventBus.getDefault().register(this);
        isViewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsonPayload msg) {
        EventType type = msg.getType();
        if (type != null) {
            switch (type) {
                case REFRESH_REPORT_DATA:
                    // Reloads from the database, rebuilding and re-sorting the merged list.
                    loadSleepRecords();
                    break;
                case REFRESH_USER_INFO:
                    // Redraws the existing rows without querying again.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order below matters: initView creates the adapter that obtainData fills through
        // loadSleepRecords.
        isFirstLoad = false;
        initView();
        obtainData();
        initData();
    }
}
