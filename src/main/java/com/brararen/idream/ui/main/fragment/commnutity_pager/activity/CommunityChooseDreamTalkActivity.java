/*
 * Lets the user pick a recorded sleep-talk clip from two fragment pages, see its waveform, drag
 * two markers to choose a span, loop-play that span, and cut it to a file before opening the
 * publish screen. In "report_share" mode a share panel replaces the clip controls. A chosen path
 * arrives through an EventBus SELECT_AUDIO_PATH event, or through a database lookup by begin time.
 * initLocale then submits LoadAudioTask to the shared thread pool, which hands a SoundFile and
 * player back to the UI thread, where setupWaveform places the markers and starts playback. Marker
 * drags keep screen offsets (startX, endX) and waveform pixels (startPos, endPos) linked through
 * pixelRate, while two handler loops refresh the play cursor and the duration label. Sharing
 * reuses a stored share URL or uploads the entry first, then sends through ShareSDK.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.main.fragment.commnutity_pager.pager.ChooseAllDreamTalkPager;
import com.brararen.idream.ui.main.fragment.commnutity_pager.pager.ChooseTagDreamTalkPager;
import com.brararen.idream.ui.sleepReport.SleepReportPresenter;
import com.brararen.idream.ui.sleepReport.SleepReportSharePresenter;
import com.brararen.idream.ui.widget.waveview.audio.AudioPlayer;
import com.brararen.idream.ui.widget.waveview.audio.SoundFile;
import com.brararen.idream.ui.widget.waveview.audio.TimeFormatter;
import com.brararen.idream.ui.widget.waveview.wave.MarkerView;
import com.brararen.idream.ui.widget.waveview.wave.WaveformView;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.audio.DreamPathUtils;
import com.brararen.idream.utils.dialog.DialogHelper;
import com.brararen.idream.utils.dialog.ThreadPoolHolder;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passes itself to SleepReportSharePresenter in onCreate, so requestReport and the failure
 * callbacks below are the results of a share upload. It also listens to both waveform markers
 * through MarkerListener.
 */
public class CommunityChooseDreamTalkActivity extends BaseActivity implements BaseView, SleepReportPresenter, MarkerView.MarkerListener {
    /**
     * The bound views below are filled by ButterKnife in initView, are null before that call, and
     * are unbound in onDestroy.
     */
    @BindView(R.id.iv_community_choose_dreamtalk_back)
    ImageView mIvCommunityChooseDreamtalkBack;
    @BindView(R.id.tv_community_choose_dreamtalk_next)
    TextView mTvCommunityChooseDreamtalkNext;
    @BindView(R.id.rl_challenge_all_dreamtalk)
    RelativeLayout mRlChallengeAllDreamtalk;
    @BindView(R.id.tv_challenge_all_dreamtalk)
    TextView mTvChallengeAllDreamtalk;
    @BindView(R.id.view_challenge_all_dreamtalk)
    View mViewChallengeAllDreamtalk;
    @BindView(R.id.rl_challenge_tag_dreamtalk)
    RelativeLayout mRlChallengeTagDreamtalk;
    @BindView(R.id.tv_challenge_tag_dreamtalk)
    TextView mTvChallengeTagDreamtalk;
    @BindView(R.id.view_challenge_tag_dreamtalk)
    View mViewChallengeTagDreamtalk;

    @BindView(R.id.vp_pager)
    ViewPager mVpPager;
    @BindView(R.id.ll_community_choose_dreamtalk_container)
    LinearLayout mLlCommunityChooseDreamtalkContainer;
    @BindView(R.id.tv_clip_time)
    TextView mTvClipTime;
    @BindView(R.id.tv_clip_time_des)
    TextView mTvClipTimeDes;
    @BindView(R.id.waveview)
    WaveformView mWaveview;
    @BindView(R.id.startmarker)
    MarkerView mStartmarker;
    @BindView(R.id.endmarker)
    MarkerView mEndmarker;
    @BindView(R.id.rl_clip_container)
    RelativeLayout mRlClipContainer;
    @BindView(R.id.rl_clip_time)
    RelativeLayout mRlClipTime;
    /**
     * Share panel shown instead of the clip controls in "report_share" mode, and hidden again when
     * the ic_fb_tc_sq channel is picked.
     */
    @BindView(R.id.ll_container_share)
    LinearLayout mLlContainerShare;
    @BindView(R.id.ll_clip_time)
    LinearLayout mLlClipTime;
    private Unbinder unbinder;
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerChooseDreamTalkAdapter pagerAdapter;
    private ChooseAllDreamTalkPager allDreamTalkPager;
    private ChooseTagDreamTalkPager tagDreamTalkPager;
    /**
     * Application context read once at construction and used for the first-run preference in
     * initData.
     */
    private Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * -1 means no begin time was passed. Any other value is matched against dreamRecord.BeginTime
     * in onCreate.
     */
    public long audioTime = -1;
    private SleepReportSharePresenter shareUploadHelper;
    /**
     * Only "report" and "report_share" change behaviour. Any other value, including null from a
     * missing extra, takes the plain path.
     */
    public String fromType = "";
    /**
     * Message code of the playback polling loop, so that loop can be removed without touching
     * other messages.
     */
    private final int pollMessageWhat = 100;
    /**
     * Static, so every instance sees the type from the most recent SELECT_AUDIO_PATH event.
     */
    public static String mediaType = "";
    private String audioPath = "";
    private String duration;
    /**
     * Drives clipTimeUpdater. resetWaveform and onDestroy clear it.
     */
    private Handler uiHandler = new Handler();//更新剪切时间
    /**
     * While true, the back-press listener ignores the key. The flag is set by LoadAudioTask and
     * cleared on every exit path of that task.
     */
    private boolean isLoading = false;
    /**
     * Drawable id of the share channel waiting for an upload to finish, read later by
     * shareToPlatform.
     */
    private int pendingShareChannel;
    /**
     * Set by clipAudio and cleared when ClipAudioTask ends. It blocks the back key while a clip is
     * being written.
     */
    private boolean isClipping = false;
    /**
     * Entry delivered with SELECT_AUDIO_PATH in "report_share" mode. The share buttons pass it to
     * shareByChannel, which only shows a tip while it is null.
     */
    private AudioEntivy reportAudio;
    /**
     * Written by LoadAudioTask on a pool thread and later read by ClipAudioTask to write the cut
     * section.
     */
    SoundFile soundFile;
    File audioFile;
    AudioPlayer player;
    float density;
    /**
     * Seconds text for each marker, parsed as floats by clipTimeUpdater. It starts at "0" so the
     * label can be computed before any drag.
     */
    String startTimeText = String.valueOf(0);
    String endTimeText = String.valueOf(0);
    private SVProgressHUD progressHud17;
    /**
     * At most one load task and one clip task are tracked. Submitting a new one first cancels the
     * previous one through ThreadPoolHolder.
     */
    private LoadAudioTask loadTask;
    private ClipAudioTask clipTask;
    /**
     * Built by requestReport and read by shareToPlatform. shareByChannel uses a local variable of
     * the same name instead.
     */
    private String shareUrl;
    /**
     * Entry whose database record receives the URL returned after an upload.
     */
    private AudioEntivy shareEntivy;

    /**
     * Serves the two fixed pages from fragments in list order: index 0 is the "all" page and index
     * 1 is the tag page.
     */
    private class ViewPagerChooseDreamTalkAdapter extends FragmentStatePagerAdapter {

        public ViewPagerChooseDreamTalkAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes FragmentStatePagerAdapter drop and re-create pages
            // whenever the data set is reported changed.
            return POSITION_NONE;
        }
    }

    /**
     * Snapshots the touch x and both marker offsets, so markerTouchMove can apply a total delta to
     * fixed starting values. It also recomputes pixelRate against the full measured width, for
     * example maxPos 2000 over width 1040 gives about 1.92. This rate then replaces the one
     * setupWaveform derived.
     */
    @Override
    public void markerTouchStart(MarkerView marker, float x) {
        if (!mWaveview.isInitialized()) {
            return;
        }
        pixelRate = (float) mWaveview.maxPos() / mWaveview.getMeasuredWidth();
        touchStartX = x;
        dragStartStartX = startX;
        dragStartEndX = endX;
    }

    @Override
    public void markerTouchMove(MarkerView marker, float x) {
        if (!mWaveview.isInitialized()) {
            return;
        }
        // The delta is always taken from the first touch and applied to the snapshot, so many move
        // events do not pile up rounding errors.
        float delta = x - touchStartX;
        LogUtils.errorTagged("RATE", "RATE=" + pixelRate);

        // Dragging the start marker shifts both ends by the same delta, so the span keeps its
        // length until one end is clamped. For example, start 100 and end 300 dragged by +50
        // become 150 and 350.
        if (marker == mStartmarker) {
            startX = clampPosition((int) (dragStartStartX + delta));
            startPos = (int) (startX * pixelRate);

            endX = clampPosition((int) (dragStartEndX + delta));
            endPos = (int) (endX * pixelRate);
        } else {
            // Dragging the end marker moves only the end, and it can never pass left of the start
            // marker.
            endX = clampPosition((int) (dragStartEndX + delta));
            if (endX < startX) {
                endX = startX;
            }
            endPos = (int) (endX * pixelRate);
        }

        updateMarkers();
    }

    /**
     * Releasing the start marker replays from the new start. Releasing the end marker only moves
     * the stop point if playback is running, so the current pass ends at the new end. Otherwise it
     * also restarts playback from startPos.
     */
    @Override
    public void markerTouchEnd(MarkerView marker) {
        if (!mWaveview.isInitialized()) {
            return;
        }
        if (marker == mStartmarker) {
            startPlayback(startPos);
        } else {
            if (player != null && !player.isPlaying()) {
                playEndFrame = mWaveview.pixelsToMillisecs(endPos);
                startPlayback(startPos);
            } else {
                playEndFrame = mWaveview.pixelsToMillisecs(endPos);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
        shareUploadHelper = new SleepReportSharePresenter(this);
        // Only a begin time other than -1 triggers the lookup. unique() expects at most one record
        // with that begin time and yields null when none matches.
        if (audioTime != -1) {
            dreamRecord dreamRecordResult = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.BeginTime.eq(audioTime)).build().unique();
            if (dreamRecordResult != null) {
                String creatTime = dreamRecordResult.getDreamData();
                String dreamID = dreamRecordResult.getSleepID();
                // The audio path is built from the record's date, dream id and sleep id, then
                // loaded through initLocale.
                String audioPathInt = DreamPathUtils.getFilePath(creatTime, dreamRecordResult.getDreamID(), dreamID);
                LogUtils.debug("选中的文件地址：" + audioPathInt);
                audioPath = audioPathInt;
                initLocale();
            }
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_community_choose_dream_talk);
        Intent intent = getIntent();
        if (intent != null) {
            fromType = intent.getStringExtra("FromType");
            // Falls back to -1 when the extra is absent, which skips the database lookup in
            // onCreate.
            audioTime = intent.getLongExtra("AudioTime", -1);
        }
        unbinder = ButterKnife.bind(this);
        initViews();
        allDreamTalkPager = new ChooseAllDreamTalkPager();
        tagDreamTalkPager = new ChooseTagDreamTalkPager();
        fragments.add(allDreamTalkPager);
        fragments.add(tagDreamTalkPager);
        pagerAdapter = new ViewPagerChooseDreamTalkAdapter(getSupportFragmentManager());
        mVpPager.setAdapter(pagerAdapter);
        mVpPager.setCurrentItem(0);
        mVpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the title and shows the underline of the selected page, and dims the
                // other one. Cases 0 and 1 match the two fragments added above.
                switch (position) {
                    case 0:
                        mTvChallengeAllDreamtalk.setTextColor(getResources().getColor(R.color.community_choose_dream_talk_pager_title_selected_color));
                        mViewChallengeAllDreamtalk.setVisibility(View.VISIBLE);
                        mTvChallengeTagDreamtalk.setTextColor(getResources().getColor(R.color.community_choose_dream_talk_pager_title_normal_color));
                        mViewChallengeTagDreamtalk.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        mTvChallengeAllDreamtalk.setTextColor(getResources().getColor(R.color.community_choose_dream_talk_pager_title_normal_color));
                        mViewChallengeAllDreamtalk.setVisibility(View.INVISIBLE);
                        mTvChallengeTagDreamtalk.setTextColor(getResources().getColor(R.color.community_choose_dream_talk_pager_title_selected_color));
                        mViewChallengeTagDreamtalk.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The back key is ignored while a load or clip is running, so the worker tasks never post
        // results to a finished screen that way.
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                if (!isLoading && !isClipping) {
                    finish();
                }
            }
        });
        // In "report_share" mode the next button and the clip views start hidden and the share
        // panel is shown.
        if ("report_share".equals(fromType)) {
            mTvCommunityChooseDreamtalkNext.setVisibility(View.GONE);
            mRlClipTime.setVisibility(View.GONE);
            mRlClipContainer.setVisibility(View.GONE);
            mLlContainerShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both markers report their touches to this activity. The task references start empty.
     */
    private void initViews() {
        progressHud17 = new SVProgressHUD(this);
        loadTask = null;
        clipTask = null;
        mStartmarker.setListener(this);
        mEndmarker.setListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The tips dialog appears only on the first visit that is not "report_share". The
        // preference is then set to false so it never shows again.
        boolean isFirstClip = PrefsUtils.getBoolean(appContext, "CLIP_DREAMTALK_IS_FIRST", true);
        if (!"report_share".equals(fromType)) {
            if (isFirstClip) {
                showClipTips();
                PrefsUtils.saveBoolean(appContext, "CLIP_DREAMTALK_IS_FIRST", false);
            }
        }
    }

    private void showClipTips() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.save_image_dialog).create();
        View clipTips = LayoutInflater.from(this).inflate(R.layout.dialog_community_clip_tips, null);
        RelativeLayout relativeLayout = (RelativeLayout) clipTips.findViewById(R.id.rl_dialog);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Display display1 = getWindowManager().getDefaultDisplay();
        int width = display1.getWidth();
        int height = display1.getHeight();
        // The full-screen content is set after show(), once the dialog's window exists, and sized
        // to the display width and height.
        dialog.setContentView(clipTips, new ViewGroup.LayoutParams(width, height));
        // Dismisses the tip automatically after 2000 ms. The isShowing check skips the dismiss
        // when a tap already closed it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
            }
        }, 2000);
    }

    public void removeActivityCollector() {
    }

    @Override
    protected void onDestroy() {
        // Clearing audioReady makes a LoadAudioTask that finishes after this point skip its
        // hand-off to setupWaveform.
        audioReady = false;
        isLoading = false;
        isClipping = false;
        if (loadTask != null) {
            ThreadPoolHolder.getInstance().cancel(loadTask);
        }
        if (clipTask != null) {
            ThreadPoolHolder.getInstance().cancel(clipTask);
        }
        // The listener is cleared before release, so a late onCompletion cannot call startPlayback
        // on a released player.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.setPlaybackListener(null);
            player.release();
            player = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (playbackHandler != null) {
            playbackHandler.removeCallbacksAndMessages(null);
        }
        if (progressHud17 != null) {
            if (progressHud17.isShowing()) {
                progressHud17.dismiss();
            }
            progressHud17 = null;
        }
        // Also releases the shared player used for the plain playback in "report_share" mode.
        com.brararen.idream.utils.audio.AudioPlayer.getInstance(CommunityChooseDreamTalkActivity.this).release();
        unbinder.unbind();
        super.onDestroy();
        // Unregisters after super.onDestroy, pairing the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void obtainData() {

    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    public void initActivityCollector() {

    }

    @OnClick({R.id.iv_community_choose_dreamtalk_back, R.id.tv_community_choose_dreamtalk_next,
            R.id.rl_challenge_all_dreamtalk, R.id.rl_challenge_tag_dreamtalk,
            R.id.ll_wechat, R.id.ll_wechatmoment,
            R.id.ll_qq, R.id.ll_qqzone, R.id.ll_dreamtalk, R.id.ll_webo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_community_choose_dreamtalk_back:
                finish();
                break;
            case R.id.rl_challenge_all_dreamtalk:
                mVpPager.setCurrentItem(0);
                break;
            case R.id.rl_challenge_tag_dreamtalk:
                mVpPager.setCurrentItem(1);
                break;
            case R.id.tv_community_choose_dreamtalk_next:
                // Without a loaded waveform there is nothing to cut, so a one-row tip is shown
                // instead.
                if (mWaveview == null || !mWaveview.isInitialized()) {
                    DialogHelper.showTipsDialog(this, "ONE_ROW", getString(R.string.community_choose_dream_talk), null, null);
                    return;
                }
                // The label holds whole seconds from clipTimeUpdater. Only 3 to 20 inclusive is
                // accepted: "2" or "21" stops playback and shows the tip, while "15" starts the
                // clip.
                duration = mTvClipTime.getText().toString().trim();
                if (Integer.valueOf(duration) < 3 || Integer.valueOf(duration) > 20) {
                    if (progressHud17 != null && progressHud17.isShowing()) {
                        progressHud17.dismiss();
                    }
                    if (player != null && player.isPlaying()) {
                        player.pause();
                    }
                    playbackHandler.removeMessages(pollMessageWhat);
                    playbackHandler.removeCallbacksAndMessages(null);
                    DialogHelper.showTipsDialog(this, "TWO_ROW", getString(R.string.community_clip_dream_talk_tips), null, null);
                    return;
                } else {
                    startClip();
                }
                break;
            // Each share button passes its drawable id as the channel key, which the switch
            // statements in shareByChannel and shareToPlatform use.
            case R.id.ll_wechat:
                shareByChannel(R.drawable.btn_wechat_mhxqy, reportAudio);
                break;
            case R.id.ll_wechatmoment:
                shareByChannel(R.drawable.btn_circle_mhxqy, reportAudio);
                break;
            case R.id.ll_webo:
                shareByChannel(R.drawable.btn_weibo_mhxqy, reportAudio);
                break;
            case R.id.ll_qq:
                shareByChannel(R.drawable.btn_qq_mhxqy, reportAudio);
                break;
            case R.id.ll_qqzone:
                shareByChannel(R.drawable.btn_qq_space_mhxqy, reportAudio);
                break;
            case R.id.ll_dreamtalk:
                shareByChannel(R.drawable.ic_fb_tc_sq, reportAudio);
                break;
        }
    }

    /**
     * Pauses playback and passes -1 to setPlayback, which hides the cursor before cutting.
     */
    private void startClip() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        mWaveview.setPlayback(-1);
        clipAudio();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1987 is the request code used for the publish screen. When it returns RESULT_OK this
        // picker closes too.
        if (requestCode == 1987 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * With a waveform loaded, it converts the marker positions from pixels to seconds and then to
     * frames, and hands them to ClipAudioTask. Without one, it opens the publish screen directly
     * with the duration text.
     */
    private void clipAudio() {
        if (mWaveview.isInitialized()) {
            if (progressHud17 != null && progressHud17.isShowing()) {
                progressHud17.dismiss();
            }
            progressHud17.showWithStatus(getResources().getString(R.string.community_clipping));
            isClipping = true;
            //保存时的 开头 和结尾时间
            double startTime = mWaveview.pixelsToSeconds(startPos);
            double endTime = mWaveview.pixelsToSeconds(endPos);
            //开头和结尾的帧数
            int startFrame = mWaveview.secondsToFrames(startTime);
            int endFrame = mWaveview.secondsToFrames(endTime);
            LogUtils.errorTagged("ClipMusic", "startTime=" + startTime + "endTime=" + endTime + "startFrame=" + startFrame + "endFrame=" + endFrame);
            // Cancels a clip still queued or running, so only the newest selection is written.
            if (clipTask != null) {
                ThreadPoolHolder.getInstance().cancel(clipTask);
            }
            clipTask = new ClipAudioTask(startFrame, endFrame);
            ThreadPoolHolder.getInstance().submit(clipTask);
        } else {
            if ("report".equals(fromType) || "report_share".equals(fromType)) {
                Intent intent0 = new Intent(this, CommunityPublishDreamTalkActivity.class);
                intent0.putExtra("FromType", fromType);
                // Duration falls back to "0" when the text is null, empty or the literal "null".
                intent0.putExtra("Duration", (duration != null && !TextUtils.isEmpty(duration) && !"null".equalsIgnoreCase(duration)) ? duration : "0");
                startActivityForResult(intent0, 1987);
            } else {
                Intent intent1 = new Intent(this, CommunityPublishDreamTalkActivity.class);
                intent1.putExtra("Duration", (duration != null && !TextUtils.isEmpty(duration) && !"null".equalsIgnoreCase(duration)) ? duration : "0");
                startActivityForResult(intent1, 1987);
            }
        }
    }

    /**
     * Can run on the pool thread, so the layout changes and the player release are posted to the
     * UI thread. The player is released with its listener cleared, and both handler loops are
     * emptied.
     */
    private void resetWaveform() {
        // Clears all three flags before a new load, so the back key works again and an older
        // pending hand-off is skipped.
        audioReady = false;
        isLoading = false;
        isClipping = false;
        // setupWaveform returns early while hasSoundFile() is true. Clearing the sound file here
        // comes before each new load is laid out.
        if (mWaveview != null) {
            mWaveview.setInitialized(false);
            mWaveview.setSoundFile(null);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWaveview.getLayoutParams();
                    LogUtils.errorTagged("width", mStartmarker.getWidth() + "");
                    LogUtils.errorTagged("width", mEndmarker.getWidth() + "");
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    mWaveview.setLayoutParams(layoutParams);
                    mWaveview.setVisibility(View.GONE);
                }
            });
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.setPlaybackListener(null);
                    player.release();
                    player = null;
                }
            }
        });
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (playbackHandler != null) {
            playbackHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Set by LoadAudioTask once it starts and cleared by resetWaveform and onDestroy. It gates the
     * final hand-off to setupWaveform.
     */
    boolean audioReady;

    /**
     * 加载播放
     */
    public void initLocale() {
        File file = new File(audioPath);
        LogUtils.errorTagged("File=", file.getAbsolutePath());
        // Missing file: it clears the old waveform, shows an info message, and puts the markers
        // back at the two edges without starting a load.
        if (file != null && !file.exists()) {
            resetWaveform();
            if (mWaveview != null) {
                mWaveview.setVisibility(View.VISIBLE);
            }
            if (progressHud17 != null && progressHud17.isShowing()) {
                progressHud17.dismiss();
            }
            progressHud17.showInfoWithStatus(getString(R.string.community_release_dream_talk_failed_file_no_exist));
            if (mWaveview != null && mStartmarker != null && mEndmarker != null) {
                RelativeLayout.LayoutParams paramsStart = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsStart.setMargins(0, 0, 0, 0);
                mStartmarker.setLayoutParams(paramsStart);

                RelativeLayout.LayoutParams paramsEnd = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The end marker sits at the measured waveform width minus half the start marker's
                // width.
                paramsEnd.setMargins(mWaveview.getMeasuredWidth() - mStartmarker.getWidth() / 2, 0, 0, 0);
                mEndmarker.setLayoutParams(paramsEnd);
            }
            isLoading = false;
            return;
        }

        // Every exit path of LoadAudioTask dismisses this loading message.
        progressHud17.showWithStatus(getResources().getString(R.string.net_request_loading));
        // Load the sound file in a background thread
        if (loadTask != null) {
            ThreadPoolHolder.getInstance().cancel(loadTask);
        }
        loadTask = new LoadAudioTask();
        ThreadPoolHolder.getInstance().submit(loadTask);

    }

    /**
     * 加载成功后播放的效果
     */
    private void setupWaveform() {
        // Nothing to do when no sound was decoded, or when the view already holds a sound file.
        if (soundFile == null || mWaveview.hasSoundFile()) {
            return;
        }

        mStartmarker.setVisibility(View.VISIBLE);
        mEndmarker.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWaveview.getLayoutParams();
        LogUtils.errorTagged("width", mStartmarker.getWidth() + "");
        LogUtils.errorTagged("width", mEndmarker.getWidth() + "");
        // Insets the waveform by half a marker width on each side, so the marker centres line up
        // with its two ends.
        layoutParams.leftMargin = mStartmarker.getWidth() / 2;
        layoutParams.rightMargin = mEndmarker.getWidth() / 2;
        mWaveview.setLayoutParams(layoutParams);
        mWaveview.setSoundFile(soundFile);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        density = displaymetrics.density;
        mWaveview.applyDensity(density);
        // -1 forces clipTimeUpdater to format both marker times on its first run.
        lastStartX = -1;
        lastEndX = -1;
        maxPos = mWaveview.maxPos();
        // Waveform pixels per screen pixel over the width the markers can travel. For example,
        // maxPos 2000, width 1040 and marker width 40 give 2000 / 1000 = 2.0.
        pixelRate = (float) mWaveview.maxPos() / (mWaveview.getMeasuredWidth() - mStartmarker.getWidth());
        LogUtils.errorTagged("ratee", "" + pixelRate);
        startX = (int) (mWaveview.secondsToPixels(0.000) / pixelRate);
        // The initial span is 0 to 20 seconds. If secondsToPixels(20) is 1600 and the rate is 2.0,
        // endX is 800.
        endX = (int) (mWaveview.secondsToPixels(20.000) / pixelRate);
        startPos = startX;
        // For a recording shorter than 20 seconds the end is clamped to the sound's end. With
        // maxPos 1000 and rate 2.0, endX becomes 500 and endPos 1000.
        if (endX > maxPos / pixelRate) {
            endX = (int) (maxPos / pixelRate);
            endPos = maxPos;
            LogUtils.errorTagged("MARKER", "endX" + endX + "/mMaxPos=" + maxPos + "/rate="
                    + pixelRate + "mWaveview.maxPos()=" + mWaveview.maxPos() + "mWaveview.getMeasuredWidth()="
                    + mWaveview.getMeasuredWidth() + "mStartmarker.getWidth()=" + mStartmarker.getWidth());
        } else {
            endPos = mWaveview.secondsToPixels(20.000);
        }
        LogUtils.errorTagged("mEndValue", "" + endPos);
        // Starts the 100 ms label refresh, then places the markers and plays the span from the
        // start.
        uiHandler.postDelayed(clipTimeUpdater, 100);
        updateMarkers();
        startPlayback(startPos);
    }

    /**
     * 取剪切时间
     */
    private Runnable clipTimeUpdater = new Runnable() {
        @Override
        public void run() {
            if (startX != lastStartX) {
                startTimeText = formatTime(startPos);
                lastStartX = startX;
            }
            if (endX != lastEndX) {
                endTimeText = formatTime(endPos);
                lastEndX = endX;
            }
            mTvClipTime.setText((int) (Float.valueOf(endTimeText) - Float.valueOf(startTimeText)) + "");
            uiHandler.postDelayed(clipTimeUpdater, 100);
        }
    };

    /**
     * Length of the loaded sound in waveform pixels, copied from mWaveview.maxPos() in
     * setupWaveform.
     */
    private int maxPos;
    /**
     * Marker offsets in screen pixels, used directly as the markers' left margins.
     */
    private int startX;
    private int endX;
    private int lastStartX;
    private int lastEndX;
    private int startPos; //开始拖动位置
    private int endPos; //拖动停止位置
    /**
     * Both values come from pixelsToMillisecs, so they hold milliseconds and are compared with the
     * player's current position.
     */
    private int playStartFrame, playEndFrame;
    private float touchStartX;
    private int dragStartStartX;//起点的偏移值
    private int dragStartEndX;//终点的偏移值
    /**
     * Converts a screen offset to a waveform pixel by multiplication, for example an offset of 150
     * times 2.0 gives 300.
     */
    private float pixelRate;

    /**
     * Returns "" while no waveform is initialized, otherwise the TimeFormatter text for the
     * seconds at that waveform pixel.
     */
    private String formatTime(int pixels) {
        if (mWaveview != null && mWaveview.isInitialized()) {
            return TimeFormatter.format(mWaveview.pixelsToSeconds(pixels));
        } else {
            return "";
        }
    }

    /**
     * Each message updates the cursor and, while the player is still playing and no poll is
     * already queued, posts the next poll message 10 ms later, so only one loop runs at a time.
     * The removeCallbacksAndMessages(null) that follows removeMessages everywhere also stops it.
     */
    Handler playbackHandler = new Handler() {
        /*
         * 播放进度更新 handler
         */
        @Override
        public void handleMessage(Message msg) {
            // The cursor is always refreshed. Only the re-send below depends on the player still
            // playing.
            updatePlayback();
            if (player != null && player.isPlaying() && !playbackHandler.hasMessages(pollMessageWhat)) {
                playbackHandler.sendEmptyMessageDelayed(pollMessageWhat, 10);
            }
        }
    };

    /**
     * 开始播放才有视图的指针跟随
     */
    private synchronized void startPlayback(int startPosition) {
        // Does nothing until LoadAudioTask has handed a player over.
        if (player == null) {
            return;
        }
        // Pauses and clears any queued poll first, so restarting never leaves two polling loops.
        if (player != null && player.isPlaying()) {
            player.pause();
            playbackHandler.removeMessages(pollMessageWhat);
            playbackHandler.removeCallbacksAndMessages(null);
        }
        // The play window is taken from the current marker positions in milliseconds.
        // updatePlayback stops at playEndFrame.
        playStartFrame = mWaveview.pixelsToMillisecs(startPosition);
        playEndFrame = mWaveview.pixelsToMillisecs(endPos);

        //添加播放结束需要的监听，实现循环播放
        player.setPlaybackListener(new AudioPlayer.PlaybackListener() {
            @Override
            public void onCompletion() {
                mWaveview.setPlayback(-1);
                updatePlayback();
                playbackHandler.removeMessages(pollMessageWhat);
                playbackHandler.removeCallbacksAndMessages(null);
                startPlayback(startPos);
            }
        });

        player.seekTo(playStartFrame);
        player.start();

        // Sends the first poll at once. handleMessage then keeps the 10 ms loop going while
        // playback lasts.
        Message msg = new Message();
        msg.what = pollMessageWhat;
        playbackHandler.sendMessage(msg);
    }


    /**
     * 每10毫秒更新一次播放进度
     */
    private void updatePlayback() {
        if (player != null) {
            int now = player.getCurrentPosition();

            // Converts the player position in milliseconds to a waveform pixel so the cursor
            // follows the audio.
            int playbackX = mWaveview.millisecsToPixels(now); // 根据当前播放的帧，得到当前指针的位置坐标
            mWaveview.setPlayback(playbackX);
            // At or past the span end it pauses and stops polling. It loops again only when the
            // span is at least 3 seconds: 2.0 to 4.5 seconds stays paused, while 2.0 to 6.0
            // restarts.
            if (now >= playEndFrame) {
                mWaveview.setPlayFinish(1);
                if (player != null && player.isPlaying()) {
                    player.pause();
                    playbackHandler.removeMessages(pollMessageWhat);
                    playbackHandler.removeCallbacksAndMessages(null);
                    if (mWaveview.pixelsToSeconds(endPos) - mWaveview.pixelsToSeconds(startPos) >= 3) { //选段不短于3秒时循环播放
                        startPlayback(startPos);
                    }
                }
            } else {
                mWaveview.setPlayFinish(0);
                mWaveview.invalidate();
            }
        }
    }

    /**
     * Moves both markers to their screen offsets and gives the waveform the selected range in
     * waveform pixels.
     */
    private void updateMarkers() {
        int startLeft = startX;
        int endLeft = endX;
        LogUtils.errorTagged("width", mStartmarker.getWidth() + "");
        LogUtils.errorTagged("width", mEndmarker.getWidth() + "");
        LogUtils.errorTagged("width", startX + "");
        LogUtils.errorTagged("width", endX + "");
        RelativeLayout.LayoutParams paramsStart = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsStart.setMargins(startLeft, 0, 0, 0);
        mStartmarker.setLayoutParams(paramsStart);

        LogUtils.errorTagged("end", "mEndPos" + endX + "/mEndValue=" + endPos + "/mMaxPos=" + maxPos);
        RelativeLayout.LayoutParams paramsEnd = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps the end marker at least one marker width right of the start, so they never
        // overlap. With startX 100, endX 120 and width 40, the end marker is drawn at 140.
        if (endX - startX > mStartmarker.getWidth()) {
            paramsEnd.setMargins(endLeft, 0, 0, 0);
            LogUtils.errorTagged("MARKER", "endX" + endLeft);
        } else {
            paramsEnd.setMargins(startX + mStartmarker.getWidth(), 0, 0, 0);
            LogUtils.errorTagged("MARKER", "mStartPos" + startX + "/mStartmarker.getWidth()=" + mStartmarker.getWidth());
        }
        mEndmarker.setLayoutParams(paramsEnd);
        mWaveview.setParameters(startPos, endPos, 0);
        mWaveview.invalidate();
    }

    /**
     * Works in screen pixels but checks the bounds in waveform pixels. With rate 2.0 and maxPos
     * 2000, 600 stays 600, -5 becomes 0, and 1100 (2200 scaled) becomes 1000.
     */
    private int clampPosition(int pos) {
        LogUtils.errorTagged("pos", "pos=" + mWaveview.getMeasuredWidth() + "/pos=" + maxPos + "rat=" + pixelRate);
        int scaled = (int) (pos * pixelRate);
        if (scaled < 0) {
            return 0;
        }
        if (scaled >= maxPos) {
            return (int) (maxPos / pixelRate);
        }
        return pos;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback and cursor polling stop when the screen leaves the foreground. onResume does
        // not restart them; the next marker release does.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        if (playbackHandler != null) {
            playbackHandler.removeMessages(pollMessageWhat);
            playbackHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Delivered on the main thread, so the view changes and playback calls below run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(JsonPayload loginEventBus) {
        EventType event = loginEventBus.getType();
        switch (event) {
            case SELECT_AUDIO_PATH:
                String path = loginEventBus.getString("path", "");
                mediaType = loginEventBus.getString("type", "");
                LogUtils.error("选中的录音文件是：" + path);
                audioPath = path;
                // In "report_share" mode, an event carrying an AudioEntivy switches to the share
                // panel and plays the file plainly. An event without one only updates the path.
                if ("report_share".equals(fromType)) {
                    reportAudio = (AudioEntivy) loginEventBus.get("AudioEntivy", null);
                    if (reportAudio != null) {
                        mTvCommunityChooseDreamtalkNext.setVisibility(View.GONE);
                        mRlClipTime.setVisibility(View.GONE);
                        mRlClipContainer.setVisibility(View.GONE);
                        mLlContainerShare.setVisibility(View.VISIBLE);
                        // Releases the waveform player so only the shared player makes sound.
                        if (player != null) {
                            if (player.isPlaying()) {
                                player.stop();
                            }
                            player.setPlaybackListener(null);
                            player.release();
                            player = null;
                        }
                        try {
                            com.brararen.idream.utils.audio.AudioPlayer.getInstance(CommunityChooseDreamTalkActivity.this).play(audioPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // In the other modes, the new path is loaded into the waveform editor.
                    initLocale();
                }
                break;
        }
    }

    /**
     * Runs on a ThreadPoolHolder thread. All view and HUD changes are posted with runOnUiThread,
     * and player is assigned on the UI thread too.
     */
    class LoadAudioTask implements Runnable {

        @Override
        public void run() {
            resetWaveform();
            if (mWaveview != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWaveview.setVisibility(View.VISIBLE);
                    }
                });
            }
            audioFile = new File(audioPath);
            LogUtils.errorTagged("File=", audioFile.getAbsolutePath());
            // Marks the load as live. A later resetWaveform or onDestroy clears it and stops the
            // final hand-off.
            audioReady = true;
            isLoading = true;
            LogUtils.errorTagged("File=", audioFile.getName());
            final AudioPlayer loadedPlayer;
            try {
                soundFile = SoundFile.create(audioFile.getAbsolutePath(), null);
                // A null result or an exception dismisses the HUD and clears isLoading without
                // touching the player, so the editor stays empty.
                if (soundFile == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressHud17 != null && progressHud17.isShowing()) {
                                progressHud17.dismiss();
                            }
                            isLoading = false;
                        }
                    });
                    return;
                }
                // The player is created on the worker thread and handed to the UI thread just
                // before setupWaveform runs, so startPlayback in setupWaveform can find it.
                loadedPlayer = new AudioPlayer(soundFile);
            } catch (final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressHud17 != null && progressHud17.isShowing()) {
                            progressHud17.dismiss();
                        }
                        isLoading = false;
                    }
                });
                e.printStackTrace();
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressHud17 != null && progressHud17.isShowing()) {
                        progressHud17.dismiss();
                    }
                    isLoading = false;
                }
            });
            // Skipped when the screen was destroyed or a newer load reset the state during
            // decoding.
            if (audioReady) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        player = loadedPlayer;
                        setupWaveform();
                    }
                };
                runOnUiThread(runnable);
            }

            // Clears the reference so initLocale and onDestroy do not cancel a finished task.
            loadTask = null;
        }
    }

    /**
     * Holds the frame range captured in clipAudio and writes it on a pool thread.
     */
    class ClipAudioTask implements Runnable {
        private int clipStartFrame;
        private int clipEndFrame;

        public ClipAudioTask(int startFrame, int endFrame) {
            this.clipStartFrame = startFrame;
            this.clipEndFrame = endFrame;
        }

        @Override
        public void run() {
            // Always writes to the same file name, deleting any earlier clip first, so only the
            // latest cut exists.
            File f = new File(SnailSleepApplication.communityAudioDir, "Clip.mp3");
            if (f.exists()) {
                f.delete();
            }
            String outPath = f.getAbsolutePath();
            try {
                // The third argument is a frame count: start 100 and end 900 write 800 frames
                // starting at frame 100.
                soundFile.writeFile(f, clipStartFrame, clipEndFrame - clipStartFrame);
            } catch (Exception e) {
                // Removes a partly written file, dismisses the HUD and returns without opening the
                // publish screen.
                if (f.exists()) {
                    f.delete();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressHud17 != null && progressHud17.isShowing()) {
                            progressHud17.dismiss();
                        }
                        isClipping = false;
                    }
                });
                LogUtils.errorTagged("cheapMp3", "Error " + e.toString());
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));
                LogUtils.errorTagged("Ringdroid", "Error: Failed to create " + outPath);
                LogUtils.errorTagged("Ringdroid", writer.toString());
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressHud17 != null && progressHud17.isShowing()) {
                        progressHud17.dismiss();
                    }
                    isClipping = false;
                }
            });
            LogUtils.errorTagged("outPath=", outPath);
            // The two intents differ only in the FromType extra, which is passed on just for the
            // "report" modes.
            if ("report".equals(fromType) || "report_share".equals(fromType)) {
                Intent intent0 = new Intent(CommunityChooseDreamTalkActivity.this, CommunityPublishDreamTalkActivity.class);
                intent0.putExtra("FromType", fromType);
                intent0.putExtra("Duration", (duration != null && !TextUtils.isEmpty(duration) && !"null".equalsIgnoreCase(duration)) ? duration : "0");
                startActivityForResult(intent0, 1987);
            } else {
                Intent intent1 = new Intent(CommunityChooseDreamTalkActivity.this, CommunityPublishDreamTalkActivity.class);
                intent1.putExtra("Duration", (duration != null && !TextUtils.isEmpty(duration) && !"null".equalsIgnoreCase(duration)) ? duration : "0");
                startActivityForResult(intent1, 1987);
            }

            clipTask = null;
        }
    }

    // 分享

    private void shareByChannel(int channel, AudioEntivy entivy) {
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
        final String title = getString(R.string.community_share_dream_talk_title);
        final String content = getResources().getString(R.string.share_dreamtalk_content);
        String shareUrl = "";
        if (entivy != null) {
            // Uses the first record with the entry's begin time. Its stored share URL, if any,
            // allows sharing without a new upload.
            List<dreamRecord> recordList = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.BeginTime.eq(entivy.getBeginTime())).build().list();
            if (recordList != null && recordList.size() > 0) {
                dreamRecord record = recordList.get(0);
                if (record != null) {
                    shareUrl = record.getShareUrl();
                }
            }
            // Stops the shared player before sharing or switching to clip mode.
            com.brararen.idream.utils.audio.AudioPlayer.getInstance(CommunityChooseDreamTalkActivity.this).stop();
           switch (channel) {
                case R.drawable.btn_wechat_mhxqy:
                    // A stored URL is shared as a web page at once. Otherwise the entry is
                    // uploaded, and requestReport finishes the share.
                    if (!StringUtils2.isDefaultOrEmpty(shareUrl)) {
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        shareParams.setTitle(title);
                        shareParams.setText(content);
                        shareParams.setImageData(bitmap);
                        shareParams.setUrl(shareUrl);
                        shareParams.setShareType(Platform.SHARE_WEBPAGE);
                        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                        platform.setPlatformActionListener(shareListener); // 设置分享事件回调
                        // 执行图文分享
                        platform.share(shareParams);
                    } else {
                        uploadEntivy(channel, entivy);
                    }
                    break;
                case R.drawable.btn_circle_mhxqy:
                    if (!StringUtils2.isDefaultOrEmpty(shareUrl)) {
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        shareParams.setTitle(title);
                        shareParams.setText(content);
                        shareParams.setImageData(bitmap);
                        shareParams.setUrl(shareUrl);
                        shareParams.setShareType(Platform.SHARE_WEBPAGE);
                        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                        platform.setPlatformActionListener(shareListener); // 设置分享事件回调
                        // 执行图文分享
                        platform.share(shareParams);
                    } else {
                        uploadEntivy(channel, entivy);
                    }
                    break;
                case R.drawable.btn_weibo_mhxqy:
                    if (!StringUtils2.isDefaultOrEmpty(shareUrl)) {
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        shareParams.setTitle(title);
                        // The SinaWeibo text also carries the URL, appended to the content.
                        shareParams.setText(content + shareUrl);
                        shareParams.setImageData(bitmap);
                        shareParams.setUrl(shareUrl);
                        shareParams.setShareType(Platform.SHARE_WEBPAGE);
                        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                        platform.setPlatformActionListener(shareListener); // 设置分享事件回调
                        // 执行图文分享
                        platform.share(shareParams);

                    } else {
                        uploadEntivy(channel, entivy);
                    }
                    break;
                case R.drawable.btn_qq_mhxqy:
                    if (!StringUtils2.isDefaultOrEmpty(shareUrl)) {
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        shareParams.setTitle(title);
                        // The QQ and QZone parameters also set a title URL.
                        shareParams.setTitleUrl(shareUrl);
                        shareParams.setText(content);
                        shareParams.setImageData(bitmap);
                        shareParams.setUrl(shareUrl);
                        shareParams.setShareType(Platform.SHARE_WEBPAGE);
                        Platform platform = ShareSDK.getPlatform(QQ.NAME);
                        platform.setPlatformActionListener(shareListener); // 设置分享事件回调
                        // 执行图文分享
                        platform.share(shareParams);
                    } else {
                        uploadEntivy(channel, entivy);
                    }
                    break;
                case R.drawable.btn_qq_space_mhxqy:
                    if (!StringUtils2.isDefaultOrEmpty(shareUrl)) {
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        shareParams.setTitle(title);
                        shareParams.setTitleUrl(shareUrl);
                        shareParams.setText(content);
                        shareParams.setImageData(bitmap);
                        shareParams.setUrl(shareUrl);
                        shareParams.setShareType(Platform.SHARE_WEBPAGE);
                        Platform platform = ShareSDK.getPlatform(QZone.NAME);
                        platform.setPlatformActionListener(shareListener); // 设置分享事件回调
                        // 执行图文分享
                        platform.share(shareParams);

                    } else {
                        uploadEntivy(channel, entivy);
                    }
                    break;
                // This channel leaves the share panel, shows the clip controls, and loads the
                // current audioPath into the waveform editor.
                case R.drawable.ic_fb_tc_sq:
                    mTvCommunityChooseDreamtalkNext.setVisibility(View.VISIBLE);
                    mRlClipTime.setVisibility(View.VISIBLE);
                    mRlClipContainer.setVisibility(View.VISIBLE);
                    mLlContainerShare.setVisibility(View.GONE);
                    initLocale();
                    break;
            }
        } else {
            // Shows a tip when no entry has been chosen yet.
            if (progressHud17 != null) {
                if (progressHud17.isShowing()) {
                    progressHud17.dismiss();
                }
                progressHud17.showInfoWithStatus(getString(R.string.community_choose_dreamtalk));
            }
        }
    }

    // 分享结果回调
    PlatformActionListener shareListener = new PlatformActionListener() {

        // Each callback posts an empty task to the main looper, so share results change nothing on
        // screen.
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };

    /**
     * 上传分享的话音信息
     */
    private void uploadEntivy(int channel, AudioEntivy entivy) {
        // Remembers the channel and entry, so requestReport can save the URL and shareToPlatform
        // can pick the platform.
        pendingShareChannel = channel;
        shareEntivy = entivy;
        if (progressHud17 != null) {
            if (progressHud17.isShowing()) {
                progressHud17.dismiss();
            }
            progressHud17.showWithStatus(getResources().getString(R.string.share_uploading));
        }
        shareUploadHelper.fetchUploadToken(entivy);
    }

    @Override
    public void requestSnore() {
        // Posted to the UI thread. It replaces the upload HUD with the upload-failed message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressHud17 != null) {
                    if (progressHud17.isShowing()) {
                        progressHud17.dismiss();
                    }
                    progressHud17.showInfoWithStatus(getString(R.string.share_upload_failed));
                }
            }
        });
    }

    @Override
    public void requestReport(String shareUnique) {
        LogUtils.error("shareUnique=" + shareUnique);
        if (progressHud17 != null && progressHud17.isShowing()) {
            progressHud17.dismiss();
        }
        // The page URL is built from the community base URL and the returned id. The record update
        // and the share happen only when the id is not empty or default.
        shareUrl = HttpUrlConfig.communityH5Baseurl + "/share/index.html#/dream?id=" + shareUnique;
        if (!StringUtils2.isDefaultOrEmpty(shareUnique)) {
            if (shareEntivy != null) {
                // Saves the URL on the matching record, so the next shareByChannel for this entry
                // skips the upload.
                List<dreamRecord> recordList = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.BeginTime.eq(shareEntivy.getBeginTime())).build().list();
                if (recordList != null && recordList.size() > 0) {
                    dreamRecord record = recordList.get(0);
                    record.setShareUrl(shareUrl);
                    SleepDaoFactory.dreamRecordDao.update(record);
                }
            }
            shareToPlatform();
        }
    }

    @Override
    public void requestDreamTalk() {
        // Posted to the UI thread. It replaces the upload HUD with the login_no_user message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressHud17 != null) {
                    if (progressHud17.isShowing()) {
                        progressHud17.dismiss();
                    }
                    progressHud17.showInfoWithStatus(getString(R.string.login_no_user));
                }
            }
        });
    }

    @Override
    public void markerLeft(MarkerView marker, int position) {

    }

    @Override
    public void markerRight(MarkerView marker, int position) {

    }

    @Override
    public void markerFocus(MarkerView marker) {

    }

    @Override
    public void markerEnter(MarkerView marker) {

    }

    @Override
    public void requestAd() {
        // Also shows the upload-failed message, like requestSnore.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressHud17 != null) {
                    if (progressHud17.isShowing()) {
                        progressHud17.dismiss();
                    }
                    progressHud17.showInfoWithStatus(getString(R.string.share_upload_failed));
                }
            }
        });
    }

    /**
     * 分享到微信朋友圈、微信好友、微博、QQ、QQ空间
     */
    private void shareToPlatform() {
        // Uses the same parameters as shareByChannel but reads pendingShareChannel and the
        // shareUrl field. It has no upload fallback, and the ic_fb_tc_sq channel is not handled
        // here.
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
        final String title = getString(R.string.community_share_dream_talk_title);
        final String content = getResources().getString(R.string.share_dreamtalk_content);
        switch (pendingShareChannel) {
            case R.drawable.btn_wechat_mhxqy:
                if (!StringUtils2.isDefaultOrEmpty(shareUrl)) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setTitle(title);
                    shareParams.setText(content);
                    shareParams.setImageData(bitmap);
                    shareParams.setUrl(shareUrl);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                    platform.setPlatformActionListener(shareListener); // 设置分享事件回调
                    // 执行图文分享
                    platform.share(shareParams);
                }
                break;
            case R.drawable.btn_circle_mhxqy:
                if (!StringUtils2.isDefaultOrEmpty(shareUrl)) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setTitle(title);
                    shareParams.setText(content);
                    shareParams.setImageData(bitmap);
                    shareParams.setUrl(shareUrl);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                    platform.setPlatformActionListener(shareListener); // 设置分享事件回调
                    // 执行图文分享
                    platform.share(shareParams);
                }
                break;
            case R.drawable.btn_weibo_mhxqy:
                if (!StringUtils2.isDefaultOrEmpty(shareUrl)) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setTitle(title);
                    shareParams.setText(content + shareUrl);
                    shareParams.setImageData(bitmap);
                    shareParams.setUrl(shareUrl);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                    platform.setPlatformActionListener(shareListener); // 设置分享事件回调
                    // 执行图文分享
                    platform.share(shareParams);

                }
                break;
            case R.drawable.btn_qq_mhxqy:
                if (!StringUtils2.isDefaultOrEmpty(shareUrl)) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setTitle(title);
                    shareParams.setTitleUrl(shareUrl);
                    shareParams.setText(content);
                    shareParams.setImageData(bitmap);
                    shareParams.setUrl(shareUrl);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    Platform platform = ShareSDK.getPlatform(QQ.NAME);
                    platform.setPlatformActionListener(shareListener); // 设置分享事件回调
                    // 执行图文分享
                    platform.share(shareParams);
                }
                break;
            case R.drawable.btn_qq_space_mhxqy:
                if (!StringUtils2.isDefaultOrEmpty(shareUrl)) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setTitle(title);
                    shareParams.setTitleUrl(shareUrl);
                    shareParams.setText(content);
                    shareParams.setImageData(bitmap);
                    shareParams.setUrl(shareUrl);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    Platform platform = ShareSDK.getPlatform(QZone.NAME);
                    platform.setPlatformActionListener(shareListener); // 设置分享事件回调
                    // 执行图文分享
                    platform.share(shareParams);

                }
                break;
        }
    }
}
