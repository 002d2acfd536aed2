/*
 * Shows the daily sleep reports as a horizontal, snapping card carousel with a row of
 * recommendation ads beneath it. When the view is created it binds the views, builds the
 * presenter, loads the current user's sleep records that have an end time, newest first, and
 * starts a banner load on a worker thread; refreshRecommend later swaps the ad list on the UI
 * thread. Scrolling shrinks cards by their distance from the center and stores the exactly
 * centered one in the card adapter. An event bus subscription reloads records, hides the delete
 * tip or scrolls to a chosen date while the views are still bound.
 */
package com.brararen.idream.ui.main.fragment.report_pager.report;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hoc.hoclib.adlib.AdBannerListener;
import com.hoc.hoclib.adlib.AdView;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.EventType;
import com.brararen.idream.data.db.dbhelper.AdverttisementDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.network.model.advertisement.ADType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.main.fragment.report_pager.adapter.CardAdapter;
import com.brararen.idream.ui.main.fragment.report_pager.adapter.RecommendAdapter;
import com.brararen.idream.ui.widget.report_card.ReportCardPlaceholder;
import com.brararen.idream.ui.widget.report_card.SpeedRecyclerView;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日报
 */
public class DayReportPager extends BaseFragment implements ReportView {
    @BindView(R.id.recyclerView)
    SpeedRecyclerView recyclerView;
    @BindView(R.id.rl_recommend)
    RecyclerView rlRecommend;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Set in onCreateView; unbinding it in onDestroyView nulls the three bound views above.
     */
    Unbinder unbinder;
    RecommendAdapter recommendAdapter;
    CardAdapter cardAdapter;
    SnapHelper snapHelper;
    LinearLayoutManager layoutManager2;
    ReportPresenter dayReportPagerPresenter;
    List<SleepRecord> sleepRecordList;
    /**
     * Starts with one blank placeholder added in obtainData and is replaced outright by the
     * queried list in refreshRecommend.
     */
    List<Adverttisement> recommandEntityList = new ArrayList<>();//广告信息
    ReportCardPlaceholder mCardScaleHelper = null;
    AdView adView;
    int dataEndCount = 30;
    boolean needRefresh = false;
    Adverttisement adverttisement;
    boolean isAddAd=false;

    @Override
    protected int setContentLayout() {
        return R.layout.pager_dayreport_layout;
    }

    @Override
    protected void initView() {
        // The presenter is created first because obtainData hands it to the card adapter and uses
        // it for the banner load. The delete tip stays visible unless the preference is stored as
        // false; a missing key counts as true.
        dayReportPagerPresenter = new ReportPresenter(this);

        //添加删除提示
        if(PrefsUtils.getBoolean(getActivity(), "NEED_SHOW_DELETE_REPORT_TIPS",true)){
            tvTips.setVisibility(View.VISIBLE);
        }else{
            tvTips.setVisibility(View.GONE);
        }
    }

    @Override
    protected void obtainData() {
        // The banner load runs on a plain worker thread so it does not hold up view creation.
        new Thread(new Runnable() {
            @Override
            public void run() {
                dayReportPagerPresenter.loadBanner();
            }
        }).start();

        // 报告载入
        String loginID = PrefsUtils.getString(getActivity(), "LOGIN_USER", "");
        // Only the logged-in user's records with an end time are taken, ordered by BeginTime
        // descending, so index 0 is the latest record; with no stored login id the filter uses an
        // empty string.
        sleepRecordList = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.EndTime.isNotNull(),
                        SleepRecordDao.Properties.LoginID.eq(loginID))
                .orderDesc(SleepRecordDao.Properties.BeginTime).list();
        // If that query finds nothing, it falls back to the same user's records whose DataType
        // equals 100, still newest first.
        if (sleepRecordList == null || sleepRecordList.size() == 0) {
            sleepRecordList = SleepDaoFactory.sleepDao.queryBuilder()
                    .where(SleepRecordDao.Properties.DataType.eq(100),
                            SleepRecordDao.Properties.LoginID.eq(loginID))
                    .orderDesc(SleepRecordDao.Properties.BeginTime).list();
        }
        // A blank entry gives the recommendation row one item to show until refreshRecommend
        // replaces the list.
        Adverttisement adTemp = new Adverttisement();
        recommandEntityList.add(adTemp);
        recommendAdapter = new RecommendAdapter(getActivity(), recommandEntityList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlRecommend.setLayoutManager(linearLayoutManager);
        rlRecommend.setAdapter(recommendAdapter);
        // Adds a 14 dp gap to the right of every recommendation item and no offset on the other
        // sides.
        rlRecommend.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
                outRect.set(0, 0, DensityUtils.dpToPx(14), 0);
            }
        });
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(i);
        }
        // A reversed horizontal layout puts adapter position 0, the newest record, at the right
        // edge, with older records further left.
        layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager2.setReverseLayout(true);
        cardAdapter = new CardAdapter(sleepRecordList, getActivity(), dayReportPagerPresenter, layoutManager2, this);
        recyclerView.setAdapter(cardAdapter);
        recyclerView.setLayoutManager(layoutManager2);
        //破除默认的动画效果
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        // Starts the carousel at position 0, the newest card.
        recyclerView.smoothScrollToPosition(0);
        // The snap helper settles each fling with one card centered, and the scroll listener asks
        // it which card that is.
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void initListener() {
        // Rescales the visible cards on every scroll so the centered card is full height and the
        // others shrink with their distance from the center.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView reports a zero delta when the visible range changes after a layout
                // without movement; the snapped card is then reset to full size on both axes.
                if (dx == 0 && dy == 0) {
                    View centerView = snapHelper.findSnapView(layoutManager2);
                    if (centerView != null) {
                        centerView.setScaleX(1);
                        centerView.setScaleY(1);
                    }
                } else {
                    int left = layoutManager2.findFirstVisibleItemPosition();
                    int right = layoutManager2.findLastVisibleItemPosition();

                    for (int i = left; i <= right; i++) {
                        View view = layoutManager2.findViewByPosition(i);
                        float currentX = view.getX() + view.getMeasuredWidth() / 2;
                        int viewWidth = recyclerView.getMeasuredWidth();
                        // scale is the pixel distance between the card's center and the list's
                        // center.
                        float scale = Math.abs(currentX - (viewWidth / 2));
                        // Worked example: if 306 dp converts to 612 px, the divisor is 3672, so a
                        // card 612 px off center gets 1 - 612/3672 ≈ 0.833; anything further is
                        // clamped to 0.8333333, and a centered card gets 1.
                        float sxf = 1 - scale / (ScreenUtils.dpToPx(306) * 6);
                        if (sxf < 0.8333333f) {
                            sxf = 0.8333333f;
                        }
                        if (sxf > 1) {
                            sxf = 1;
                        }
                        // Only the height is scaled while scrolling; the zero-delta branch resets
                        // both axes.
                        view.setScaleY(sxf);
                        // Because the distance is an absolute value, sxf reaches 1 only when the
                        // offset is zero or negligible, so lastBoundPosition tracks only a card
                        // that is exactly centered.
                        if (sxf == 1) {
                            cardAdapter.lastBoundPosition = i;
                        }
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("TAG", "onScrollStateChanged: "+newState);
            }
        });
    }

    @Override
    public Activity getActivityContext() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration runs from onCreate to onDestroy, which outlasts the view, so onMessageEvent
        // returns early once onDestroyView has nulled the bound views.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initView, obtainData and initListener because all three use bound
        // fields, and obtainData must come before initListener, which needs the layout manager,
        // snap helper and card adapter it creates.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, contentView);
        initView();
        obtainData();
        initListener();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug("Density:" + getDensity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recyclerView, rlRecommend and tvTips, and a null recyclerView is what
        // onMessageEvent checks before handling an event.
        unbinder.unbind();
    }
    /*检测设备密度
    */
    private float getDensity() {
        // Reads the default display's density through the hosting activity, so the fragment must
        // be attached; onResume only logs the value.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsonPayload payload) {
        EventType type = payload.getType();
        if (recyclerView == null) {
            return;
        }
        switch (type) {
            case REFRESH_REPORT_DATA:
                // Reruns the same two-step query as obtainData and passes the result to the card
                // adapter; the field is replaced as well, so SELECT_REPORT searches the refreshed
                // list.
                String loginID = PrefsUtils.getString(getActivity(), "LOGIN_USER", "");
                sleepRecordList = SleepDaoFactory.sleepDao.queryBuilder()
                        .where(SleepRecordDao.Properties.EndTime.isNotNull(), SleepRecordDao.Properties.LoginID.eq(loginID)).orderDesc(SleepRecordDao.Properties.BeginTime).list();
                if (sleepRecordList == null || sleepRecordList.size() == 0) {
                    sleepRecordList = SleepDaoFactory.sleepDao.queryBuilder()
                            .where(SleepRecordDao.Properties.DataType.eq(100),
                                    SleepRecordDao.Properties.LoginID.eq(loginID))
                            .orderDesc(SleepRecordDao.Properties.BeginTime).list();
                }
                cardAdapter.setRecords(sleepRecordList);
                break;
            case DISMISS_REPORT_DELETE_TIPS:
                tvTips.setVisibility(View.GONE);
                break;
            case SELECT_REPORT:
                // A missing or empty date leaves the carousel where it is.
                String seletcedDate = payload.getString("seletcedDate", "");
                if(!TextUtils.isEmpty(seletcedDate)){
                    // Picks the earliest record whose BeginTime is not before the selected date,
                    // without the login or end-time filters, so the match may not be in the
                    // displayed list.
                    SleepRecord sleepRecord = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.BeginTime.ge(seletcedDate)).orderAsc(SleepRecordDao.Properties.BeginTime).limit(1).unique();
                    if(sleepRecord!=null){
                        // indexOf compares with SleepRecord.equals; the list order matches adapter
                        // positions, so a found index can be scrolled to directly, and a record
                        // not in the list is ignored.
                        int indexOf = sleepRecordList.indexOf(sleepRecord);
                        if (indexOf >= 0) {
                            recyclerView.smoothScrollToPosition(indexOf);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setCurrentItem(int position) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2001) {
            // After a result for request code 2001 the first completely visible card is rebound;
            // if no card is completely visible, the layout manager returns
            // RecyclerView.NO_POSITION, which is -1.
            int firstPosition = layoutManager2.findFirstCompletelyVisibleItemPosition();
            cardAdapter.notifyItemChanged(firstPosition);
        }
    }

    public void bindTittle(CommonNavigator commonNavigator) {

    }

    @Override
    public void refreshRecommend() {
        // Selects ads of the sleepDataList type whose Start is at or before now and whose End is
        // at or after now, in Sequence order; each bound reads the clock separately.
        final List<Adverttisement> adverts = SleepDaoFactory.adverttisementDao.queryBuilder()
                .where(AdverttisementDao.Properties.Type.eq(ADType.sleepDataList.name()))
                .where(AdverttisementDao.Properties.Start.le(Long.valueOf(System.currentTimeMillis())))
                .where(AdverttisementDao.Properties.End.ge(Long.valueOf(System.currentTimeMillis())))
                .orderAsc(AdverttisementDao.Properties.Sequence).build().list();
        final Activity activity = getActivity();
        // With no current ads or a detached fragment nothing changes, so the blank placeholder
        // stays in the row.
        if (adverts.size() != 0 && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The queried list replaces the placeholder list outright, and the later
                    // insert and removal act on it directly.
                    recommandEntityList = adverts;
                    // A third-party banner is added only when the application enables window ads
                    // and the list type equals 15.
                    if (SnailSleepApplication.windowAdEnable && SnailSleepApplication.sleepDataListType.equals("15")) {
                        adView = new AdView(activity, 12, "YOUR_AD_APP_ID");
                        recommendAdapter.setAdView(adView);
                        adverttisement = new Adverttisement();
                        adverttisement.setType("third");
                        if(recommandEntityList.size()>0){
                            // The banner entry of type third goes at index 1, so it follows the
                            // first local ad.
                            recommandEntityList.add(1,adverttisement);
                        }else{
                            recommandEntityList.add(adverttisement);
                        }
                        isAddAd=true;
                        adView.setAdBannerListener(new AdBannerListener() {
                            @Override
                            public void onAdShow(Object adInfo) {
                                AnalyticsTracker.trackHomeAd(getActivity(), "Recommand_HT_SHOW", 2);
                                LogUtils.debug("广告显示");
                            }

                            @Override
                            public void onAdClick() {
                                AnalyticsTracker.trackHomeAd(getActivity(), "Recommand_HT_CLICK", 2);
                                LogUtils.debug("广告点击");
                            }

                            @Override
                            public void onAdError(String error) {
                                LogUtils.debug("广告错误" + error);
                                // On a load error the banner entry is removed from the shared list
                                // and the adapter is given the list again, leaving only the local
                                // ads.
                                recommandEntityList.remove(adverttisement);
                                recommendAdapter.setAdverts(recommandEntityList);
                            }
                        });
                    }
                    // Passes the final list to the adapter, with or without the banner entry.
                    recommendAdapter.setAdverts(recommandEntityList);
                }
            });

        }
    }

    @Override
    public void onVisableChange(boolean visableStatus) {
        super.onVisableChange(visableStatus);
        // Records a Day report view each time the pager becomes visible, and nothing when it is
        // hidden.
        if(visableStatus) {
            AnalyticsTracker.trackReportShow(getActivity(), "Day");
        }
    }
}
