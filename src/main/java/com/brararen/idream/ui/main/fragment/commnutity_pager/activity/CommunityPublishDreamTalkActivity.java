/*
 * Lets the user publish a recorded dream-talk clip to the community, with a short text, optional
 * @-mentions, a background picture and a coarse region. Setup runs in three steps: initView sets
 * up the layout, binding, duration labels and back handling; initData sets the random local
 * default background, starts the location request and shows the privacy row only for reports;
 * obtainData attaches the text watcher. All state lives in fields shared by the click handler, the
 * activity results and the presenter callbacks. The publish button validates the text, fills
 * dreamTalkBean and passes it to presenter.uploadImage. The presenter answers through the
 * CommunityDreamTalkView methods, which clear the progress HUD and then either show a message or
 * move on to the post details.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.model.community.CommunityDreamTalkBean;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.CommunityDreamTalkPresenter2;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.CommunityDreamTalkView;
import com.brararen.idream.ui.widget.audioProgress.AudioProgress;
import com.brararen.idream.ui.widget.dialog.ActionSheet;
import com.brararen.idream.ui.widget.dialog.PermissionRationaleDialog;
import com.brararen.idream.ui.widget.filter.SensitiveWordChecker;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.MusicPlayer;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.RoundedCornersTransformation;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.dialog.DialogHelper;
import com.brararen.idream.utils.dialog.DialogHelper.ConfirmCallback;
import com.brararen.idream.utils.dialog.DialogHelper.DismissCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;


/**
 * Serves as the CommunityDreamTalkView for CommunityDreamTalkPresenter2, so the create callbacks
 * further down run only after presenter.uploadImage has been called. The update-related callbacks
 * are left empty because this screen only creates posts.
 */
public class CommunityPublishDreamTalkActivity extends BaseActivity implements CommunityDreamTalkView {

    /**
     * These codes are matched in the same onActivityResult switch as UCrop.REQUEST_CROP, so each
     * must stay distinct from that library value and from the others.
     */
    private static final int REQUEST_CODE_GALLERY = 1001;
    private static final int REQUEST_CODE_CAMERA = 1002;
    private static final int REQUEST_CODE_AT = 1003;


    /**
     * ButterKnife fills these fields in initView and unbinder.unbind clears them in onDestroy.
     * They are null before bind, so nothing may touch them earlier.
     */
    @BindView(R.id.btn_community_publish_change_bg)
    Button mBtnCommunityPublishChallengeBg;
    @BindView(R.id.et_community_publish_dreamtalk_des)
    EditText mEtCommunityPublishDreamtalkDes;
    @BindView(R.id.tv_community_publish_des)
    TextView mTvCommunityPublishDes;
    @BindView(R.id.iv_community_publish_bg)
    ImageView mIvCommunityPublishBg;
    @BindView(R.id.iv_community_publish_dreamtalk_back)
    ImageView mIvCommunityPublishDreamtalkBack;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    @BindView(R.id.tv_community_publish_dreamtalk_friend)
    TextView mTvCommunityPublishDreamtalkFriend;
    @BindView(R.id.tv_community_publish_dreamtalk_max_words)
    TextView mTvCommunityPublishDreamtalkMaxWords;
    @BindView(R.id.iv_community_publish_try_listen_play)
    ImageView mIvCommunityPublishTryListenPlay;
    @BindView(R.id.audioprogress)
    AudioProgress mAudioprogress;
    @BindView(R.id.ll_progress)
    LinearLayout mLlProgress;
    @BindView(R.id.audioprogress_smaple)
    AudioProgress mAudioprogressSmaple;
    @BindView(R.id.img_palypause)
    ImageView mImgPalypause;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.tv_duration_sample)
    TextView mTvDurationSample;
    @BindView(R.id.ll_report_check)
    LinearLayout mLlReportCheck;
    @BindView(R.id.iv_check)
    ImageView mIvCheck;

    /**
     * The application context, not this activity, is used for toasts, preferences, Glide loads and
     * the location client, so those long-lived users do not hold the activity itself.
     */
    private Context context = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * The HUD shown while publishing. Every failure and success callback dismisses it, and
     * onDestroy sets it to null, which is why each use is null-checked.
     */
    private SVProgressHUD progressDialog;
    /**
     * Built up step by step: initData stores the default image file, and the publish click fills
     * every other field just before the bean is handed to the presenter.
     */
    private CommunityDreamTalkBean dreamTalkBean = new CommunityDreamTalkBean();

    /**
     * Holds the dismiss callback of the success dialog, which navigates away. onDestroy drops the
     * reference.
     */
    private DismissCallback pendingDialogAction;

    private CommunityDreamTalkPresenter2 presenter;

    private RequestOptions glideOptions;
    /**
     * Stays "default" until a crop succeeds and then becomes "crop". It is passed to
     * presenter.uploadImage, and the one-time picture tip at publish fires only while it is still
     * "default".
     */
    private String imageSource = "default";
    /**
     * Set from the intrinsic size of the default drawable once Glide delivers it, or from the
     * output size UCrop reports. If publish is pressed before either happens, both are still 0.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * The recorded clip at a fixed name in the community audio directory. The preview button
     * refuses to play when this file does not exist.
     */
    private File clipFile;
    private Unbinder unbinder;
    /**
     * Holds the "FromType" extra. The value "report" shows the privacy row, makes the post private
     * by default and, after success, opens the details with the Share flag.
     */
    private String fromType = "";
    private HashMap<String, String> notifyUsers = new HashMap<>();
    /**
     * The clip length in seconds, as a string from the "Duration" extra. It is shown as mm:ss in
     * initView and parsed with Integer.valueOf at publish.
     */
    private String duration = "0";
    /**
     * These two flags form the preview state: stopped is (false,false), playing is (true,false)
     * and paused is (false,true). Clip completion returns to stopped.
     */
    private boolean isPlaying = false;
    private boolean isPaused = false;
    /**
     * The last progress reported by the AudioProgress animation listener. Resume restarts the
     * animation from this value instead of from zero.
     */
    private float playProgress;
    /**
     * Mirrors the input into the preview caption and the character counter. onDestroy removes it
     * from the field and then sets it to null.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mTvCommunityPublishDes.setText(s.toString());
            // The counter shows the raw length, including spaces, through the
            // community_release_lengths format; typing "hello" gives 5.
            mTvCommunityPublishDreamtalkMaxWords.setText(String.format(getResources().getString(R.string.community_release_lengths), s.toString().length()));

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every edit, so the toast appears again on each change that leaves fewer
            // than five characters, including deleting the text down to empty.
            if (editable.length() < 5) {
                Toast.makeText(context, getResources().getString(R.string.community_release_limit_words), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Created only in startLocationUpdates, after the location permission is granted. It stays
     * null otherwise, so onDestroy checks it first.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    /**
     * city starts as the fallback string in initData and is overwritten by the location callback.
     * At publish, a blank city falls back to province, and then to the fallback string.
     */
    private String city;
    private String province;
    /**
     * Copied into dreamTalkBean.privacy at publish. initData sets it from fromType, and the check
     * icon toggles it.
     */
    private boolean isPrivate = false;

    /**
     * Set true only in onCreateSuccess, and reset to false by each failure callback. While it is
     * true, the back actions finish without asking for confirmation.
     */
    private boolean isPublishing = false;

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, or the bound fields would not find their
        // views.
        setContentView(R.layout.activity_community_publish_dream_talk);
        presenter = new CommunityDreamTalkPresenter2(this);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra. The check below also rejects a literal
        // "null" string.
        if (intent != null) {
            fromType = intent.getStringExtra("FromType");
            duration = intent.getStringExtra("Duration");
        }
        if (duration != null && !TextUtils.isEmpty(duration) && !"null".equalsIgnoreCase(duration)) {
            // Zero-pads the seconds: "7" becomes "00:07" and "45" becomes "00:45". A value of
            // three or more characters leaves both labels as the layout set them.
            if (duration.length() == 1) {
                mTvDuration.setText("00" + ":0" + duration);
                mTvDurationSample.setText("00" + ":0" + duration);
            } else if (duration.length() == 2) {
                mTvDuration.setText("00" + ":" + duration);
                mTvDurationSample.setText("00" + ":" + duration);
            }
        } else {
            // Normalises a missing duration to "0", so the publish step parses a number.
            duration = "0";
            mTvDuration.setText("00:00");
            mTvDurationSample.setText("00:00");
        }

        // The same fixed file is played by the preview button and checked before playing.
        clipFile = new File(SnailSleepApplication.communityAudioDir, "Clip.mp3");

        progressDialog =  new SVProgressHUD(this);

        // The hardware back button follows the same rule as the back icon. After a successful
        // publish it finishes at once; otherwise a confirmation dialog finishes the activity only
        // when the user confirms.
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                if (isPublishing) {
                    finish();
                } else {
                    DialogHelper.showTipsDialog(CommunityPublishDreamTalkActivity.this,
                            "ONE_ROW_WITH_BUTTON", getString(R.string.community_quit_edit_dream_talk_tips),
                            new ConfirmCallback() {
                                @Override
                                public void onConfirmed() {
                                    finish();
                                }
                            }, null);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mAudioprogress.setAutoStop(false);
        // The options center-crop the image, then round its corners with radius 6. They skip both
        // the disk and memory caches, because crops are always written to the same file name and a
        // cached copy would show the previous picture. A failed load shows pic_mohu_mhq.
        glideOptions = new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(SnailSleepApplication.getApplicationInstance().getApplicationContext(), 6))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.pic_mohu_mhq).dontAnimate();
        // The fallback region, used until the location callback supplies a city.
        city = getResources().getString(R.string.woniu_xingqiu);
        // The location permission is asked on every open. When granted, startLocationUpdates runs.
        requestLocationPermission();
        // 从本地选取一张图片作为默认背景
        int randomImage = new Random().nextInt(8);
        // nextInt(8) yields 0 through 7, so the files pic0.jpg to pic7.jpg are expected in the
        // community image directory. For example, 3 selects pic3.jpg, and a missing file shows the
        // error drawable.
        File defaultImageFile = new File(SnailSleepApplication.communityImageDir, "pic" + randomImage + ".jpg");
        dreamTalkBean.defaultImageFile = defaultImageFile;

        // This first load only measures the drawable Glide delivers with glideOptions applied,
        // which fills imageWidth and imageHeight. The second load below displays it.
        Glide.with(context).load(defaultImageFile).apply(glideOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                imageWidth = drawable.getIntrinsicWidth();
                imageHeight = drawable.getIntrinsicHeight();
                LogUtils.debug("width=" + imageWidth + "height=" + imageHeight);
            }
        });

        Glide.with(context).load(defaultImageFile).apply(glideOptions).into(mIvCommunityPublishBg);
        mTvCommunityPublishDreamtalkMaxWords.setText(String.format(getResources().getString(R.string.community_release_lengths), 0));

        // Report posts show the privacy row and start private; every other source hides the row
        // and publishes publicly.
        if ("report".equals(fromType)) {
            mLlReportCheck.setVisibility(View.VISIBLE);
            isPrivate = true;
        } else {
            mLlReportCheck.setVisibility(View.GONE);
            isPrivate = false;
        }

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void obtainData() {
        // The watcher is attached only here, after initData has already set the counter to 0.
        mEtCommunityPublishDreamtalkDes.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDestroy() {
        // 摧毁定位功能
        if (null != locationClient) {
            // The location client is stopped before being destroyed, which ends a pending single
            // fix.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Releases the shared player so the preview clip stops when this screen goes away.
        MusicPlayer.getInstance().release();

        // 释放资源
        if (null != mEtCommunityPublishDreamtalkDes) {
            // The listener is removed before the field is cleared, so the view does not keep
            // calling a watcher that is being dropped.
            mEtCommunityPublishDreamtalkDes.removeTextChangedListener(textWatcher);
            mEtCommunityPublishDreamtalkDes = null;
        }

        if (null != textWatcher) {
            textWatcher = null;
        }

        if (mAudioprogress != null) {
            mAudioprogress.reset();
        }

        if (null != pendingDialogAction) {
            pendingDialogAction = null;
        }

        // The HUD is dismissed if still visible before the reference is dropped.
        if (null != progressDialog) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            progressDialog = null;
        }
        // The views are unbound before super.onDestroy, after all the view cleanup above.
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.iv_community_publish_dreamtalk_back, R.id.tv_publish, R.id.tv_community_publish_dreamtalk_friend,
            R.id.iv_community_publish_try_listen_play, R.id.btn_community_publish_change_bg, R.id.iv_check})
    public void onViewClicked(View view) {
        // One handler serves all six bound clickable views.
        switch (view.getId()) {
            case R.id.iv_check:
                // Flips isPrivate. The icon set in each branch reflects the new state, with
                // btn_frame_choose_before_fb meaning private.
                if (isPrivate) {
                    mIvCheck.setImageResource(R.drawable.btn_frame_choose_after_fb);
                    isPrivate = false;
                } else {
                    mIvCheck.setImageResource(R.drawable.btn_frame_choose_before_fb);
                    isPrivate = true;
                }
                break;
            case R.id.btn_community_publish_change_bg:
                // Changing the background starts with the camera permission; the picker sheet
                // appears only after it is granted.
                requestImagePermission();
                break;
            case R.id.iv_community_publish_dreamtalk_back:
                if (isPublishing) {
                    finish();
                } else {
                    DialogHelper.showTipsDialog(this, "ONE_ROW_WITH_BUTTON", getString(R.string.community_quit_edit_dream_talk_tips),
                            new ConfirmCallback() {
                                @Override
                                public void onConfirmed() {
                                    finish();
                                }
                            }, null);
                }
                break;
            case R.id.iv_community_publish_try_listen_play:
                // Without the recorded clip there is nothing to preview, so a tip is shown and the
                // rest of this case is skipped.
                if (clipFile == null || !clipFile.exists()) {
                    DialogHelper.showTipsDialog(CommunityPublishDreamTalkActivity.this, "ONE_ROW",
                            getString(R.string.community_release_dream_talk_failed_file_no_exist), null, null);
                    break;
                }

                // Pausing keeps playProgress at its last reported value, so a later resume can
                // continue the bar from there.
                if (isPlaying) {
                    isPlaying = false;
                    isPaused = true;
                    mIvCommunityPublishTryListenPlay.setImageResource(R.drawable.btn_play_fb);
                    MusicPlayer.getInstance().pause4();
                    mAudioprogress.pause();
                } else {
                    isPlaying = true;
                    // Resuming continues both the player and the bar; the bar animates over the
                    // player's total duration, starting from playProgress.
                    if (isPaused) {
                        isPaused = false;
                        MusicPlayer.getInstance().resume();
                        mIvCommunityPublishTryListenPlay.setImageResource(R.drawable.btn_time_out_fb);
                        mAudioprogress.animateProgress(MusicPlayer.getInstance().getDuration(), playProgress);
                    } else {
                        // On a fresh start the bar is animated from 0 only once the player reports
                        // it is prepared, which is when getDuration is read.
                        isPaused = false;
                        String audioPath = clipFile.getAbsolutePath();
                        MusicPlayer.getInstance().play(audioPath, null);
                        MusicPlayer.getInstance().setPreparedListener(new MusicPlayer.PreparedListener() {
                            @Override
                            public void onPrepared2() {
                                mIvCommunityPublishTryListenPlay.setImageResource(R.drawable.btn_time_out_fb);
                                mAudioprogress.animateProgress(MusicPlayer.getInstance().getDuration(), 0);
                            }
                        });
                    }

                    // The completion listener is installed again on every play or resume. It
                    // returns to the stopped state and clears the progress bar.
                    MusicPlayer.getInstance().setCompletionListener(new MusicPlayer.CompletionListener() {
                        @Override
                        public void onCompletion3() {
                            isPlaying = false;
                            isPaused = false;
                            mIvCommunityPublishTryListenPlay.setImageResource(R.drawable.btn_play_fb);
                            mAudioprogress.setProgress(0);
                            mAudioprogress.reset();
                        }
                    });

                    // Keeps playProgress up to date while the bar animates; this is the value used
                    // when resuming.
                    mAudioprogress.setAnimationListener(new AudioProgress.AnimationListener() {
                        @Override
                        public void onAnimationEnd2(Animator animation) {

                        }

                        @Override
                        public void onProgressUpdate(float mCurrentProgress) {
                            playProgress = mCurrentProgress;
                        }
                    });
                }
                break;
            case R.id.tv_community_publish_dreamtalk_friend:

                // The friend search returns the chosen users to onActivityResult under
                // REQUEST_CODE_AT.
                Intent i = new Intent(getHostContext(), SearchFriendsActivity.class);
                startActivityForResult(i, REQUEST_CODE_AT);
                break;

            case R.id.tv_publish:
                LogUtils.debug("城市：" + province + "/" + city);
                // 发布前校验
                if (null != mEtCommunityPublishDreamtalkDes && mEtCommunityPublishDreamtalkDes.length() < 5) {
                    DialogHelper.showTipsDialog(CommunityPublishDreamTalkActivity.this, "TWO_ROW",
                            getString(R.string.community_edit_dream_talk_tips), null, new DismissCallback() {
                                @Override
                                public void onDismissed() {
                                    if ("default".equals(imageSource) && PrefsUtils.getBoolean(context, "RELEASE_DREAMTALK_CHOOSE_PICTURE_IS_FIRST", true)){
                                        DialogHelper.showTipsDialog(CommunityPublishDreamTalkActivity.this, "ONE_ROW",
                                        getString(R.string.community_edit_upload_pic_tips), null, null);
                                        PrefsUtils.saveBoolean(context, "RELEASE_DREAMTALK_CHOOSE_PICTURE_IS_FIRST", false);
                                    }
                                }
                            });
                    return;
                }
                // Checked on the trimmed text. A hit blocks publishing with a tip.
                if (SensitiveWordChecker.containsSensitiveWord(mEtCommunityPublishDreamtalkDes.getText().toString().trim())) {
                    DialogHelper.showTipsDialog(CommunityPublishDreamTalkActivity.this, "TWO_ROW",
                            getString(R.string.community_edit_illegal_dream_talk_tips), null, null);
                    return;
                }
                // The first publish attempt with the default picture only shows the picture tip,
                // stores the flag as false and stops. The next press goes ahead with the default
                // image.
                if ("default".equals(imageSource) && PrefsUtils.getBoolean(context, "RELEASE_DREAMTALK_CHOOSE_PICTURE_IS_FIRST", true)){
                    DialogHelper.showTipsDialog(CommunityPublishDreamTalkActivity.this, "ONE_ROW",
                            getString(R.string.community_edit_upload_pic_tips), null, null);
                    PrefsUtils.saveBoolean(context, "RELEASE_DREAMTALK_CHOOSE_PICTURE_IS_FIRST", false);
                    return;
                }
                // The bean carries the sizes as strings, so an unset size is sent as "0".
                dreamTalkBean.imageWidth = imageWidth + "";
                dreamTalkBean.imageLength = imageHeight + "";
                dreamTalkBean.privacy = isPrivate;
                LogUtils.debug("CommunityPrivacy=" + dreamTalkBean.privacy);
                // The user id comes from preferences and is empty when no login is stored.
                dreamTalkBean.userId = PrefsUtils.getString(context, "LOGIN_USER", "");

                String content = mEtCommunityPublishDreamtalkDes.getText().toString().trim() + "";
                dreamTalkBean.content = content;
                // Region fallback: a blank city takes the province, and if that is blank too, the
                // fallback string. The result is written back into city.
                if (StringUtils2.isBlankText(city)) {
                    if (StringUtils2.isBlankText(province)) {
                        city = getResources().getString(R.string.woniu_xingqiu);
                    } else {
                        city = province;
                    }
                }
                dreamTalkBean.region = city;

                // 将内容中不存在的@用户去除
                Iterator<String> iterator = notifyUsers.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String name = notifyUsers.get(key);
                    if (!content.contains("@" + name)) {
                        iterator.remove();
                    }
                }
                LogUtils.debug("notifyUser=" + notifyUsers);
                dreamTalkBean.notifyUsers = notifyUsers;
                // The duration string is parsed here; a non-numeric value other than empty or
                // "null" would throw NumberFormatException.
                if (duration != null && !TextUtils.isEmpty(duration) && !"null".equalsIgnoreCase(duration)) {
                    dreamTalkBean.dreamTalkLength = Integer.valueOf(duration);
                } else {
                    dreamTalkBean.dreamTalkLength = 0;
                }

                // The HUD stays up until one of the presenter callbacks dismisses it.
                if (null != progressDialog) {
                    progressDialog.showWithStatus(getString(R.string.community_publishing_tips));
                }
                // isPublishing is not set here, so back still asks for confirmation while the
                // upload runs.
                presenter.uploadImage(imageSource, dreamTalkBean);
                break;
        }
    }

    private void requestImagePermission() {
        // Only the camera permission group is requested. On grant, a non-cancelable sheet, which
        // can still be dismissed by an outside touch, offers the gallery or the camera.
        com.yanzhenjie.permission.AndPermission.with(this)
                .runtime()
                .permission(com.yanzhenjie.permission.Permission.Group.CAMERA)
                 .rationale(new PermissionRationaleDialog()).onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                new ActionSheet(CommunityPublishDreamTalkActivity.this).build().setCancelable(false).setCanceledOnTouchOutside(true)
                        .addItem(null, 0, getResources().getString(R.string.userinfo_tu_ku), ActionSheet.SheetColor.Blue, new ActionSheet.OnItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                openGalleryPicker();
                            }
                        }).addItem(null, 0, getResources().getString(R.string.userinfo_paizhao), ActionSheet.SheetColor.Blue, new ActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        takePhoto();
                    }
                }).show();
            }
        }).onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(@NonNull List<String> data) {
                // A plain denial does nothing. Only a permanent denial leads to the dialog that
                // offers the system settings.
                if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(CommunityPublishDreamTalkActivity.this, data)) {
                    showImagePermissionDenied(CommunityPublishDreamTalkActivity.this, data);
                }
            }
        }).start();
    }

    /**
     * The message lists the denied permissions, one per line, in readable form. The positive
     * button opens the settings flow, and both buttons report the click to the analytics helper.
     */
    public void showImagePermissionDenied(Context context, List<String> data) {
        String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(context, data)));

        new AlertDialog.Builder(context).setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        openImagePermissionSettings();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    private void openImagePermissionSettings() {
        // When the user comes back from settings, the permission is requested again. That retries
        // the camera flow, or shows the dialog again if the permission is still denied.
        com.yanzhenjie.permission.AndPermission.with(this).runtime().setting().onComeback(new com.yanzhenjie.permission.Setting.Action() {
            @Override
            public void onAction() {
                requestImagePermission();
            }
        }).start();
    }

    /**
     * Same dialog as for the camera permission, except that the positive button leads back to the
     * location request.
     */
    public void showLocationPermissionDenied(Context context, List<String> data) {
        String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(context, data)));

        new AlertDialog.Builder(context).setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        openLocationPermissionSettings();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    private void openLocationPermissionSettings() {
        // Returning from settings asks for the location permission again, which starts location
        // updates if it is now granted.
        com.yanzhenjie.permission.AndPermission.with(this).runtime().setting().onComeback(new com.yanzhenjie.permission.Setting.Action() {
            @Override
            public void onAction() {
                requestLocationPermission();
            }
        }).start();
    }

    /**
     * 打开位置访问权限
     *
     */
    private void requestLocationPermission() {
        // Called from initData and again after returning from settings. Granting starts one
        // location fix; a permanent denial shows the settings dialog.
        com.yanzhenjie.permission.AndPermission.with(this)
                .runtime()
                .permission(com.yanzhenjie.permission.Permission.Group.LOCATION)
                .rationale(new PermissionRationaleDialog()).onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                startLocationUpdates();
            }
        }).onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(@NonNull List<String> data) {
                if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(CommunityPublishDreamTalkActivity.this, data)) {
                    showLocationPermissionDenied(CommunityPublishDreamTalkActivity.this, data);
                }
            }
        }).start();
    }

    private void startLocationUpdates() {

        // A new client and option pair is created on each call and stored in the public fields
        // that onDestroy cleans up.
        locationClient = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();

        //设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation) {
                    // An error code of 0 means a usable fix and fills both province and city. Any
                    // other code resets city to the fallback and leaves province as it was.
                    if (aMapLocation.getErrorCode() == 0) {
                        province = aMapLocation.getProvince();
                        city = aMapLocation.getCity();
                    } else {
                        city = getResources().getString(R.string.woniu_xingqiu);
                        //定位失败
                        LogUtils.debugTagged("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        });

        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置单次定位
        locationOption.setOnceLocation(true);

        //获取一次定位结果
        locationOption.setOnceLocationLatest(true);

        //需要返回地址信息
        locationOption.setNeedAddress(true);

        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();

    }

    /**
     * 打开相册图片选择器
     */
    private void openGalleryPicker() {

        // The picked image's URI comes back in data.getData() under REQUEST_CODE_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * 打开相机
     */
    private void takePhoto() {
        launchCameraIntent();
    }

    private void launchCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 照片属性
        File imageFile = new File(SnailSleepApplication.communityImageDir, "community_change.jpg");
        if (imageFile.exists()) {
            imageFile.delete();
        }

        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.getUriForFile(this, "com.brararen.idream", imageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            Uri uri = Uri.fromFile(imageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, and then the request code picks the flow.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case REQUEST_CODE_AT:
                if (resultCode == RESULT_OK && data != null) {
                    // The extra is a serialized HashMap from a user key to a display name. Each
                    // name not already present as "@name" is appended; for example, content "hi"
                    // with key1→nameA becomes "hi@nameA". Every entry is merged into notifyUsers.
                    HashMap<String, String> users = (HashMap) data.getSerializableExtra("NotifyUsers");
                    if (users != null) {
                        StringBuffer sb = new StringBuffer();
                        String content = mEtCommunityPublishDreamtalkDes.getText().toString().trim();
                        sb.append(content);
                        for (String key : users.keySet()) {
                            notifyUsers.put(key, users.get(key));
                            if (!content.contains("@" + notifyUsers.get(key))) {
                                sb.append("@" + notifyUsers.get(key));
                            }
                        }
                        // setText fires the text watcher, so the caption and counter refresh. The
                        // cursor is then moved to the end.
                        mEtCommunityPublishDreamtalkDes.setText(sb.toString());
                        mEtCommunityPublishDreamtalkDes.setSelection(mEtCommunityPublishDreamtalkDes.getText().length());
                        LogUtils.debug("notifyUser=" + notifyUsers);
                    }
                }
                break;

            //从相册选择完图片后
            case REQUEST_CODE_GALLERY:
                if (resultCode == RESULT_OK) {

                    // Both picture flows crop into the same fixed file, deleted first. The 4:5
                    // ratio matches the maximum size: 686 × 5 / 4 = 857.5, rounded up to 858.
                    File cropImage = new File(SnailSleepApplication.communityImageDir, "community_change_crop.jpg");
                    if (cropImage.exists()) {
                        cropImage.delete();
                    }

                    UCrop.of(data.getData(), Uri.fromFile(cropImage))
                            .withAspectRatio(4, 5)
                            .withMaxResultSize(686, 858)
                            .start(CommunityPublishDreamTalkActivity.this);
                }
                break;
            //从相机拍摄完照片后
            case REQUEST_CODE_CAMERA:
                if (resultCode == RESULT_OK) {

                    File cropImage = new File(SnailSleepApplication.communityImageDir, "community_change_crop.jpg");
                    if (cropImage.exists()) {
                        cropImage.delete();
                    }

                    // This is the file launchCameraIntent told the camera to write, and it becomes
                    // the crop source.
                    File imageFile = new File(SnailSleepApplication.communityImageDir, "community_change.jpg");
                    UCrop.of(Uri.fromFile(imageFile), Uri.fromFile(cropImage))
                            .withAspectRatio(4, 5)
                            .withMaxResultSize(686, 858)
                            .start(CommunityPublishDreamTalkActivity.this);
                }
                break;

            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // UCrop returns the cropped file's URI. Only when it is present does the
                    // picture switch to the crop and imageSource become "crop".
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        Glide.with(SnailSleepApplication.getApplicationInstance().getApplicationContext()).load(resultUri).apply(glideOptions).into(mIvCommunityPublishBg);
                        imageSource = "crop";
                        float scale = getResources().getDisplayMetrics().density;
                        // UCrop reports the output size in these extras; -1 is kept if either
                        // extra is absent. The density scale is only logged.
                        imageWidth = data.getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, -1);
                        imageHeight = data.getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, -1);
                        LogUtils.debug("width=" + imageWidth + "height=" + imageHeight + "scale=" + scale);
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    // A crop error is only logged. The previous picture and imageSource stay as
                    // they were.
                    LogUtils.debug("cropError=" + UCrop.getError(data));
                }
                break;
        }

    }

    @Override
    public void onCreateSuccess(final CommunityDreamTalkBean bean) {
        // isPublishing is set first, so any later back press, and the finish after navigation,
        // skip the confirmation dialog.
        isPublishing = true;
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        AnalyticsTracker.trackPostCreated(context);

        // Both branches show the same success tip. Dismissing it navigates, and only report posts
        // ask the details screen to share.
        if ("report".equals(fromType)) {
            pendingDialogAction = new DismissCallback() {
                @Override
                public void onDismissed() {
                    navigateAfterPublish(bean, true);
                }
            };

            DialogHelper.showTipsDialog(this, "ONE_ROW", getString(R.string.community_release_dream_talk_success_tips), null, pendingDialogAction);
        } else {
            pendingDialogAction = new DismissCallback() {
                @Override
                public void onDismissed() {
                    navigateAfterPublish(bean, false);
                }
            };

            DialogHelper.showTipsDialog(this, "ONE_ROW", getString(R.string.community_release_dream_talk_success_tips), null, pendingDialogAction);
        }

    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    @Override
    public void onImageMissing() {
        // Each failure callback resets isPublishing, dismisses the HUD and shows a matching tip,
        // which leaves the form ready to publish again.
        isPublishing = false;
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        DialogHelper.showTipsDialog(CommunityPublishDreamTalkActivity.this, "ONE_ROW",
                getString(R.string.community_release_dream_talk_failed_file_no_exist), null, null);
    }

    @Override
    public void onInvalidUser() {
        isPublishing = false;
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        DialogHelper.showTipsDialog(this, "ONE_ROW",
                getString(R.string.community_release_dream_talk_failed_invalid_user), null, null);
    }

    @Override
    public void onDreamTalkEmpty() {
        // An empty dream talk reuses the "file does not exist" message.
        isPublishing = false;
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        DialogHelper.showTipsDialog(this, "ONE_ROW",
                getString(R.string.community_release_dream_talk_failed_file_no_exist), null, null);
    }

    @Override
    public void onCreateInvalidIntroduction() {
        // Shows the same minimum-length tip as the local check in the publish click.
        isPublishing = false;
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        DialogHelper.showTipsDialog(this, "TWO_ROW",
                getString(R.string.community_edit_dream_talk_tips), null, null);
    }

    @Override
    public void onInvalidRegion() {
        isPublishing = false;
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        DialogHelper.showTipsDialog(this, "ONE_ROW",
                getString(R.string.community_release_dream_talk_failed_region_no_exist), null, null);
    }

    /**
     * Update results do not apply to this create-only screen, so these three callbacks are empty.
     */
    @Override
    public void onUpdateSuccess() {

    }

    @Override
    public void onDreamTalkNotExists() {

    }

    @Override
    public void onUpdateInvalidIntroduction() {

    }

    @Override
    public void onRequestFailed() {
        // This is the only callback here that moves itself onto the UI thread, so it may be called
        // from a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isPublishing = false;
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
                DialogHelper.showTipsDialog(CommunityPublishDreamTalkActivity.this, "ONE_ROW",
                        getString(R.string.community_release_net_error_dream_talk_tips), null, null);
            }
        });

    }

    private void navigateAfterPublish(final CommunityDreamTalkBean bean, boolean shouldShare) {

        // The details screen opens only for a non-null bean with a non-blank id. It gets the post
        // id and "From" = "AD", plus Share = true for reports.
        if (null != bean) {
            String dreamTalkId = bean.dreamTalkId;
            if (!StringUtils2.isBlankText(dreamTalkId)) {
                Intent toCommunityDreamTalkDetailsActivity =
                        new Intent(this, CommunityDreamTalkDetailsActivity.class);
                toCommunityDreamTalkDetailsActivity.putExtra("DreamTalkPostId", dreamTalkId);
                toCommunityDreamTalkDetailsActivity.putExtra("From", "AD");
                if (shouldShare) {
                    toCommunityDreamTalkDetailsActivity.putExtra("Share", true);
                }
                startActivity(toCommunityDreamTalkDetailsActivity);
            }
        }
        // finish runs whether or not navigation happened, so this screen always closes after the
        // success dialog.
        finish();

    }

    @Override
    public void finish() {
        // Every exit, including a confirmed back press without publishing, returns RESULT_OK to
        // the caller.
        setResult(RESULT_OK);
        super.finish();
    }
}
