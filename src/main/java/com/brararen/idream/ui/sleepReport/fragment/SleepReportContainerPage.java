/*
 * Hosts the sleep report, rendered by a Flutter page inside a FlutterBoostFragment, together with
 * its presenter, ad tracking, screenshot progress and screen recording. onCreateView reads the
 * arguments set by newInstance, then runs initView, obtainData and initListener in that order,
 * since the last two need the presenter that initView builds. Recording starts at showRecordDialog
 * and passes through RecordStarter and its actions, which call back into package-private members
 * here such as bindRecordService, setupImmersiveBar, screenRecordRequestCode and the binding. The
 * presenter is paused and released when the page pauses or turns invisible, and it is destroyed in
 * onDestroy.
 */
package com.brararen.idream.ui.sleepReport.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.idlefish.flutterboost.FlutterBoost;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.databinding.SleepReportContainerBinding;
import com.brararen.idream.event.AppEventPoster;
import com.brararen.idream.event.VipRefreshEvent;
import com.brararen.idream.service.ScreenRecordService;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.sleepReport.SleepReport61Activity;
import com.brararen.idream.ui.widget.dialog.RecordVideoDialogFragment;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.ui.ScreenRecorder;
import com.brararen.idream.utils.ui.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SleepReportContainerPage extends BaseFragment {
    /**
     * Packs the arguments under the keys onCreateView reads back; a from value of 1 marks the page
     * as opened from a notification.
     */
    public static SleepReportContainerPage newInstance(int type,
                                                       long reportId,
                                                       int from, String source) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("SleepReportID", reportId);
        args.putInt("SleepReportFrom", from);
        args.putString("Source", source);

        SleepReportContainerPage fragment = new SleepReportContainerPage();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Built anew in initView after any previous one is destroyed; it is null before that, which is
     * why most uses check it.
     */
    SleepReportPresenter presenter;
    SleepReportContainerBinding binding;
    List<Fragment> fragments = new ArrayList<>();

    SVProgressHUD progressHud;
    /**
     * Assigned in bindRecordService and used by RecordStopCallback to unbind the record service.
     */
    ServiceConnection serviceConnection;

    public boolean fromNotification = false;
    /**
     * These defaults stand only when the page has no arguments; otherwise onCreateView overwrites
     * them.
     */
    long reportId = 1;
    int type = 0;
    String source = "";

    /**
     * Request code for the screen capture request made in RecordStartAction; onActivityResult
     * matches results against it.
     */
    int screenRecordRequestCode = 1000;
    boolean recordPaused = false;

    private Adverttisement bottomAd;
    private Adverttisement floatAd;
    private Adverttisement topAd;

    /**
     * Each flag lets the matching ad's show event be tracked at most once per page instance, since
     * nothing here clears them.
     */
    private boolean bottomAdShown = false;
    private boolean floatAdShown = false;
    private boolean topAdShown = false;

    /**
     * The flag is set before tracking, so an exception from tracking still counts as shown and is
     * only logged.
     */
    private void showBottomAd() {
        if (!bottomAdShown) {
            try {
                bottomAdShown = true;
                AnalyticsUtils.trackAdvert(bottomAd, "show");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * A null float ad is not tracked but is still marked as shown.
     */
    private void showFloatAd() {
        if (!floatAdShown) {
            try {
                if (floatAd != null) {
                    AnalyticsUtils.trackAdvert(floatAd, "show");
                }
                floatAdShown = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.sleep_report_container;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setTransparent(getActivity());
        // the recording and screenshot tips show on this page's own progress HUD
        progressHud = new SVProgressHUD(mActivity);

        // The Flutter side receives pageName detailPage inside SleepReport61Activity and detailTab
        // elsewhere; detail pages get a random unique id per instance, while the tab always uses
        // home.
        Map<String, Object> params = new HashMap<>();
        String uuid = "home";
        if (mActivity instanceof SleepReport61Activity) {
            params.put("pageName", "detailPage");
            uuid = UUID.randomUUID().toString() + "_detailPage";
        } else {
            params.put("pageName", "detailTab");
        }
        // Built on FlutterBoost's cached engine; it renders to a texture and does not attach the
        // engine to the activity.
        FlutterBoostFragment fragmentView = new FlutterBoostFragment.CachedEngineFragmentBuilder()
                .url("ReportContainer")
                .uniqueId(uuid)
                .urlParams(params)
                .renderMode(io.flutter.embedding.android.RenderMode.texture)
                .shouldAttachEngineToActivity(false)
                .build();

        // The tag check stops a second Flutter fragment from being added when the child fragment
        // manager already holds one, for example when initView runs again; the fragment built
        // above then goes unused.
        if (getChildFragmentManager().findFragmentByTag("dayReportPager") == null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.flContainer, fragmentView, "dayReportPager")
                    .commitAllowingStateLoss();
        }

        // The old presenter is destroyed first so only one stays alive; the new one gets the
        // FlutterBoost engine.
        if (this.presenter != null) {
            this.presenter.destroy();
        }
        this.presenter = new SleepReportPresenter(mActivity, FlutterBoost.instance().getEngine());
    }

    /**
     * Called by RecordStartAction before capture: it sets dark status bar icons and a layout that
     * extends under the status bar and stays stable as the system bars change.
     */
    final void setupImmersiveBar() {
        com.github.zackratos.ultimatebar.UltimateBar.Companion.with(mActivity)
                .statusDark(true)
                .create()
                .immersionBar();

        mActivity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    protected void obtainData() {

        // Loads the report for reportId and then the ads; this does nothing until initView has
        // created the presenter.
        if (presenter != null) {
            presenter.setReportId(reportId);
            presenter.refreshData();
            presenter.loadAds();
        }
    }

    @Override
    protected void initListener() {
        if (presenter != null) {
            // Presenter callbacks for ad clicks, ad shows and screenshots; the position is bottom,
            // top or float, and any other value is ignored.
            presenter.setActionListener(new SleepReportPresenter.ActionListener() {
                @Override
                public void onAdClick(String position) {
                    switch (position) {
                        case "bottom":
                            // A click before this ad is set is ignored; otherwise the click is
                            // tracked, the ad is opened at its location and a banner click is
                            // logged for its unique id.
                            if (bottomAd == null) break;
                            AnalyticsUtils.trackAdvert(bottomAd, "click");
                            LogUtils.info("点击了" + bottomAd.getEvent());
                            String url = bottomAd.getLocation();
                            AdRequestHelper.openAd(getContext(), bottomAd, url);
                            AnalyticsUtils.trackPageUrl(
                                    getContext(), "click", "banner", bottomAd.getUnique());
                            break;
                        case "top":
                            if (topAd == null) break;
                            AnalyticsUtils.trackAdvert(topAd, "click");
                            LogUtils.info("点击了" + topAd.getEvent());
                            String url2 = topAd.getLocation();
                            AdRequestHelper.openAd(getContext(), topAd, url2);
                            AnalyticsUtils.trackPageUrl(
                                    getContext(), "click", "banner", topAd.getUnique());
                            break;
                        case "float":
                            if (floatAd == null) break;
                            AnalyticsUtils.trackAdvert(floatAd, "click");
                            LogUtils.info("点击了" + floatAd.getEvent());
                            String url3 = floatAd.getLocation();
                            AdRequestHelper.openAd(getContext(), floatAd, url3);
                            AnalyticsUtils.trackPageUrl(
                                    getContext(), "click", "banner", floatAd.getUnique());
                            break;
                    }
                }

                @Override
                public void onAdShow(String position) {
                    switch (position) {
                        case "bottom":
                            showBottomAd();
                            break;
                        case "top":
                            showTopAd();
                            break;
                        case "float":
                            showFloatAd();
                            break;
                    }
                }

                @Override
                public void onScreenshot(SleepRecord record) {
                    showScreenshotProgress(record);
                }
            });
        }
    }

    @Override
    protected void resetLoadState() {
        super.resetLoadState();
        loaded = false;
    }

    @Override
    public void onVisableChange(boolean visible) {
        super.onVisableChange(visible);
        // When the page turns invisible, the presenter is paused and released as in onPause, and a
        // running recording is stopped with reason onPause, for which RecordStopCallback deletes
        // the partial video.
        if (!visible) {
            if (presenter != null) {
                presenter.pause();
                presenter.release();
            }
            if (ScreenRecorder.isRecording()) {
                ScreenRecorder.stop("onPause");
            }
        }
    }

    private void showScreenshotProgress(SleepRecord record) {
        //添加等待Dialog
        if (progressHud != null) {
            progressHud.showWithStatus(getString(R.string.screen_shotting));
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 500);

    }

    public void showRecordDialog() {
        // The RecordStarter holds this page and the dialog so that startRecording can dismiss the
        // dialog before asking for the microphone.
        RecordVideoDialogFragment dialog = new RecordVideoDialogFragment();
        dialog.setDurationListener(new RecordStarter(this, dialog));
        dialog.show(getChildFragmentManager(), "");
    }

    final void bindRecordService() {
        // The connection is stored in a field before binding so RecordStopCallback can unbind the
        // same one; on connect the binder is cast to the service's LocalBinder and the service is
        // handed to ScreenRecorder.
        serviceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName className, IBinder service) {
                ScreenRecorder.setService(((ScreenRecordService.LocalBinder) service).getService());
            }

            public void onServiceDisconnected(ComponentName className) {
            }
        };
        //绑定服务
        Intent bindIntent = new Intent(mActivity, ScreenRecordService.class);
        // BIND_AUTO_CREATE creates the service if needed; starting it as well keeps it running
        // after the unbind in RecordStopCallback.
        mActivity.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // From Android O on, a background start must use startForegroundService, and the service
        // then has to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mActivity.startForegroundService(bindIntent);
        } else {
            mActivity.startService(bindIntent);
        }
    }

    final void resetRecording() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the capture request passes the projection data to ScreenRecorder,
        // and a failure there is logged and reported as an error; a cancel, or a result for any
        // other request code, calls resetRecording.
        if (requestCode == screenRecordRequestCode && resultCode == Activity.RESULT_OK) {
            try {
                ScreenRecorder.setProjectionData(resultCode, data);
            } catch (Exception ex) {
                ex.printStackTrace();
                ScreenRecorder.reportError("error");
            }
        } else {
            LogUtils.debug("拒绝录屏");
            resetRecording();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the whole fragment
        // life, even while its view is gone.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view from BaseFragment's onCreateView to the generated data binding.
        binding = DataBindingUtil.bind(view);

        // SleepReportID falls back to 0, and only a from value of 1 sets fromNotification.
        Bundle args = getArguments();
        if (args != null) {
            reportId = args.getLong("SleepReportID", 0);
            int from = args.getInt("SleepReportFrom", 0);
            if (from == 1) {
                fromNotification = true;
            }
            type = args.getInt("type", 0);
            source = args.getString("Source", "");
        }

        // Order matters: obtainData and initListener use the presenter that initView creates and
        // skip their work if it is missing.
        initView();
        obtainData();
        initListener();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The try also covers a presenter that was never created.
        try {
            presenter.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Both handlers share a name; EventBus tells them apart by event type and delivers on the main
     * thread. Only the VIP_BUY_SUCCESS_REFRESH operation reloads the report data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVipThread(AppEventPoster eventPoster) {
        if (eventPoster != null) {
            String operate = eventPoster.operation;
            LogUtils.info("operation=" + operate);
            if ("VIP_BUY_SUCCESS_REFRESH".equals(operate)) {
                if (presenter != null) {
                    presenter.refreshData();
                }
            }
        }
    }

    /**
     * Any VipRefreshEvent reloads the ads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVipThread(VipRefreshEvent event) {
        if (event != null) {
            if (presenter != null) {
                presenter.loadAds();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is paused and released on each pause, and it is destroyed only in
        // onDestroy.
        if (presenter != null) {
            presenter.pause();
            presenter.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Same once-per-instance tracking as showBottomAd, with the flag set before tracking.
     */
    private void showTopAd() {
        if (!topAdShown) {
            try {
                topAdShown = true;
                LogUtils.debug("顶部广告展示");
                AnalyticsUtils.trackAdvert(topAd, "show");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
