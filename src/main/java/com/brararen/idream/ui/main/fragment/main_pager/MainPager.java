/*
 * Runs the main page as a fragment: it binds the layout's views, creates presenters that supply
 * alarm times, member info, challenge text and a logo ad, and shows their results through
 * view-interface callbacks. onCreateView runs initView, obtainData and initListener in that order,
 * and later lifecycle calls start and stop banner scrolling, picker blinking and player listeners.
 * An endless pager shows database ads, optionally joined by one ad bid for on a background thread,
 * whose report URLs sit in fields shared with the banner click handler. Taps route through
 * onViewClicked, gated by login, network and microphone permission, and EventBus events update
 * pillow and music state.
 */
package com.brararen.idream.ui.main.fragment.main_pager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.FlagEvent;
import com.brararen.idream.data.db.dbhelper.AdverttisementDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.network.model.advertisement.ADType;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.challenge.home.GoodHabitNewActivity;
import com.brararen.idream.ui.clock.activity.ClocksettingActivity;
import com.brararen.idream.ui.helpsleep.activity.HelpSleepActivity;
import com.brararen.idream.ui.helpsleep.pager.NaturalMusicPager;
import com.brararen.idream.ui.iminfo.relation.NewMessagePresenter;
import com.brararen.idream.ui.iminfo.relation.RedDotView;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.nighttalk.activity.NightTalkHomeActivity;
import com.brararen.idream.ui.phone_setting.activity.AboutMeActivity;
import com.brararen.idream.ui.pillow.SimplePillowInfoActivity;
import com.brararen.idream.ui.pillow.s1.RecordNetActivity;
import com.brararen.idream.ui.systemnotify.activity.SystemNotifyActivity;
import com.brararen.idream.ui.webview.WebViewActivity;
import com.brararen.idream.ui.webview.WebViewActivityforAd;
import com.brararen.idream.ui.widget.auto_scroll_viewpager.AutoScrollViewPager;
import com.brararen.idream.ui.widget.auto_scroll_viewpager.XCircleIndicator;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.dialog.PermissionRationaleDialog;
import com.brararen.idream.ui.widget.floatview.FloatingView;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;
import com.brararen.idream.ui.widget.timeSelector.widget.AlarmSelecter;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.AdBidClient;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.BluetoothManage.BluetoothEventType;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.SysUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.yanzhenjie.permission.Permission;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements three view interfaces so its presenters and the red-dot message presenter can call
 * back into it. Several paths cast getActivity() to MainActivity, so the fragment must be hosted
 * by that activity.
 */
public class MainPager extends BaseFragment implements RedDotView, MainPagerIconAdView, MainPagerView {

	@BindView(R.id.alarm_selecter)
	AlarmSelecter alarmSelecter;

	@BindView(R.id.viewpager_scroller)
	AutoScrollViewPager viewpagerScroller;
	@BindView(R.id.page_indictor)
	XCircleIndicator pageIndictor;

	@BindView(R.id.img_new)
	ImageView imgNew;

	@BindView(R.id.img_message)
	ImageView imgMessage;

	@BindView(R.id.img_device)
	ImageView imgDevice;

	@BindView(R.id.tv_device)
	TextView tvDevice;

	@BindView(R.id.img_logo)
	ImageView imgLogo;

	@BindView(R.id.ll_to_alarm_setting)
	LinearLayout llToAlarmSetting;

	@BindView(R.id.view_smart_device)
	View viewSmartDevice;
	@BindView(R.id.tv_conntect_state)
	TextView tvConntectState;

	@BindView(R.id.ll_expect_sleep_duration)
	LinearLayout llExpectSleepDuration;
	@BindView(R.id.tv_expecte)
	TextView tvExpectSleepDurationHour;
	@BindView(R.id.tv_expect_minute)
	TextView tvExpectSleepDurationMinute;
	@BindView(R.id.tv_no_alarm)
	TextView tvNoAlarm;

	@BindView(R.id.tv_start_sleep)
	TextView tvStartSleep;

	@BindView(R.id.ll_music)
	LinearLayout llMusic;

	@BindView(R.id.ll_smart_device)
	RelativeLayout llSmartDevice;
	@BindView(R.id.ll_dream_talk)
	RelativeLayout llDreamTalk;
	@BindView(R.id.floatingView)
	FloatingView floatingView;
	@BindView(R.id.help_sleep_icon)
	ImageView helpSleepIcon;
	@BindView(R.id.point)
	ImageView point;
	@BindView(R.id.iv_challenge_glint)
	ImageView mIvGlintChallenge;
	@BindView(R.id.tv_challenge)
	TextView mTvChallenge;

	/**
	 * Built in onCreate, before any view exists, so that setGlintChallenge in initView can attach
	 * it to the challenge image.
	 */
	public Animation mAlphaAnimation;
	@BindView(R.id.img_voise_play)
	MusicPlayIconView voisePlayintIcon;

	@BindView(R.id.ll_challenge)
	LinearLayout llChallenge;
	/**
	 * Set in onCreateView. onDestroyView calls unbind, after which every bound field is null.
	 */
	Unbinder unbinder;
	@BindView(R.id.ll_start_sleep)
	LinearLayout llStartSleep;

	MainPagerPresenter mainPagerPresenter;
	private IconAdPresenter mainPagerIconPresenter;

	/**
	 * Shares the application's music player. Its isPlaying result decides whether the playing icon
	 * survives a pause or stop of the other player.
	 */
	private NaturalMusicPager.NaturalMusicManager naturalMusicManager = NaturalMusicPager.NaturalMusicManager.getInstance(SnailSleepApplication.musicPlayer);
	/**
	 * Assigned in initView, so it is null until onCreateView has run.
	 */
	private XmPlayerManager xmPlayerManager;
	/**
	 * Guide overlay built only on the first launch and null otherwise, hence the null checks
	 * before each remove.
	 */
	public com.renj.hightlight.HighLight highLight;
	/**
	 * Request code used for the clock settings screen and matched again in onActivityResult.
	 */
	final int REQUEST_CODE = 1000;
	/**
	 * True when the last clock-settings result changed exactly one of alarm and remind. onResume
	 * then skips one blinking start and resets the flag.
	 */
	boolean switchStateChanged = false;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy. Events therefore keep arriving between
		// onDestroyView and onDestroy, when bound views are already null.
		EventBus.getDefault().register(this);
		// The default of true makes the guide appear on the first launch. The flag is cleared
		// right after, so the guide is built only once.
		if (PrefsUtils.getBoolean("SHOW_MAIN_PAGER_GUIDE", true)) {
			showStartSleepGuideView();
			PrefsUtils.saveBoolean(getActivity(), "SHOW_MAIN_PAGER_GUIDE", false);
		}
		AnalyticsTracker.trackMainPageShow(SnailSleepApplication.getApplicationInstance().getApplicationContext());
		SnailLogger.error("展示首页");
		// Must run before onCreateView, because setGlintChallenge, called from initView, attaches
		// this animation.
		initAlaphaAnimation();

	}

	@Override
	protected int setContentLayout() {
		return R.layout.pager_main_layout;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SnailLogger.debug("MainPager onHiddenChanged:" + hidden);
		// Showing the page again after a fragment transaction hid it resumes blinking and banner
		// scrolling. Hiding it stops both and also drops the guide overlay.
		if (!hidden) {
			alarmSelecter.startBlinking(2000);
			viewpagerScroller.startAutoScroll();
		} else {
			if (highLight != null) {
				highLight.remove();
			}
			alarmSelecter.stopBlinking();
			viewpagerScroller.stopAutoScroll();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Checks for unread messages on every resume. The presenter reports back through this
		// fragment's red-dot callbacks.
		messagePresenter.checkNewMessage();
		// Music may have been started on another screen, so the playing icon is restored here. The
		// reverse swap happens only through the player listener and onEvent.
		if (xmPlayerManager.isPlaying() || naturalMusicManager.isPlaying()) {
			helpSleepIcon.setVisibility(View.GONE);
			voisePlayintIcon.setVisibility(View.VISIBLE);
			voisePlayintIcon.startPlay();
		}
		// Everything below is skipped while the fragment is not marked as visible to the user.
		if (getUserVisibleHint()) {
			viewpagerScroller.startAutoScroll();
			// After a clock-settings result that changed only one switch, onActivityResult has
			// already put that picker into an open or close state, so blinking is skipped for this
			// one resume.
			if (!switchStateChanged) {
				alarmSelecter.startBlinking(2000);
			}
			switchStateChanged = false;
			mainPagerPresenter.refreshClockTimes();

			// MODE_STATE defaults to 1. The value 1 hides the smart device entry and labels the
			// button with the start-sleep text; any other value shows the entry and uses the
			// start-record text.
			if (PrefsUtils.getInt("MODE_STATE", 1) == 1) {
				viewSmartDevice.setVisibility(View.GONE);
				llSmartDevice.setVisibility(View.GONE);
				tvStartSleep.setText(R.string.main_pager_start_sleep);
			} else {
				viewSmartDevice.setVisibility(View.VISIBLE);
				llSmartDevice.setVisibility(View.VISIBLE);
				tvStartSleep.setText(R.string.main_pager_start_record);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the repeating work started in onResume and onHiddenChanged while the page is off
		// screen.
		alarmSelecter.stopBlinking();
		viewpagerScroller.stopAutoScroll();

	}

	@Override
	protected void initView() {
		// The presenters are created here because obtainData and initListener, which run next,
		// both call into them.
		mainPagerPresenter = new MainPagerPresenter(this);
		mainPagerIconPresenter = new IconAdPresenter(this);
		xmPlayerManager = SnailSleepApplication.getXmPlayerManager();
		// The initial pillow text comes from the stored bound flag. Later changes arrive through
		// onBluetoothEvent.
		if (SnailSleepApplication.isDeviceBound) {
			tvConntectState.setEnabled(true);
			tvConntectState.setText(R.string.pillow_connected);
		} else {
			tvConntectState.setEnabled(false);
			tvConntectState.setText(R.string.pillow_disconnected);
		}
		// This only hides the section. onResume sets both visibility and button label each time
		// the page is visible.
		if (PrefsUtils.getInt("MODE_STATE", 1) == 1) {
			viewSmartDevice.setVisibility(View.GONE);
			llSmartDevice.setVisibility(View.GONE);
		}

		// The new badge stays until the night-chat entry is tapped, which clears this flag for
		// good.
		if (PrefsUtils.getBoolean("SHOW_NIGHT_CHAT_TIPS", true)) {
			imgNew.setVisibility(View.VISIBLE);
		} else {
			imgNew.setVisibility(View.GONE);
		}
		setGlintChallenge();
	}

	@Override
	protected void obtainData() {
		mainPagerPresenter.loadUserMemberInfo();
		showAdvertisement();
		// English always uses the built-in challenge text. Other languages ask the presenter, and
		// the text arrives later in getChallengeDes.
		if ("en".equals(PrefsUtils.getString("KEY_LANGUAGE", "zh"))) {
			mTvChallenge.setText(getResources().getString(R.string.main_pager_chanllenge));
		} else {
			mainPagerPresenter.loadChallengeDes();
		}
	}

	@Override
	protected void initListener() {
		// Time changes on the picker go straight to the presenter's listener.
		alarmSelecter.setTimeChangeListener(mainPagerPresenter.timeSelectorListener);
		viewpagerScroller.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Maps the huge pager position onto an indicator dot: with 4 ads, position
				// 1073741821 gives 1073741821 % 4 = 1, so dot 1 lights. The list must be
				// non-empty, which showAdvertisement guarantees.
				pageIndictor.setCurrentPage(position % adverttisementList.size());
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Follows the same path as tapping ll_to_alarm_setting in onViewClicked.
		alarmSelecter.setAlarmIconClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (highLight != null) {
					highLight.remove();
				}
				Intent intent = new Intent(getActivity(), ClocksettingActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
				ActivityAnimUtils.enterFromBottom(getActivity());
				AnalyticsTracker.trackMainPageClick(getActivity(), "Clock");
			}
		});

		// Removed again in onDestroyView and in onDestroy.
		xmPlayerManager.addPlayerStatusListener(iXmPlayerStatusListener);
	}

	@Override
	public Activity getActivityContext() {
		// getActivity() returns null while the fragment is not attached, so callers can receive
		// null.
		return getActivity();
	}

	public void startLogoAnimation() {
		Animation shake = AnimationUtils.loadAnimation(getActivityContext(), R.anim.shake);
		imgLogo.startAnimation(shake);
	}

	/**
	 * Requires the host to be MainActivity; any other activity makes the cast throw.
	 */
	@Override
	public void starSleepAnimation() {
		((MainActivity) getActivity()).startSleepAnimation();
	}

	public void cancleAlarm() {
	}

	public void cancleRemind() {
	}

	@Override
	public void setExpectTime(boolean isClockChange, String alarmOnOff, int hour, int minute) {
		// A negative hour or minute means no alarm time is set. The duration row is then hidden
		// and the not-open text is shown, prefixed by alarmOnOff when the clock itself changed.
		if (hour < 0 || minute < 0) {
			if (isClockChange) {
				tvNoAlarm.setVisibility(View.VISIBLE);
				tvNoAlarm.setText(alarmOnOff + getResources().getString(R.string.main_pager_alarm_has_not_open));
				llExpectSleepDuration.setVisibility(View.GONE);
			} else {
				tvNoAlarm.setVisibility(View.VISIBLE);
				tvNoAlarm.setText(getResources().getString(R.string.main_pager_alarm_has_not_open));
				llExpectSleepDuration.setVisibility(View.GONE);
			}
		} else {
			tvNoAlarm.setVisibility(View.GONE);
			llExpectSleepDuration.setVisibility(View.VISIBLE);
			// The numbers are shown unpadded, so 7 hours 5 minutes reads as 7 and 5.
			tvExpectSleepDurationHour.setText("" + hour);
			tvExpectSleepDurationMinute.setText("" + minute);
		}
	}

	@Override
	public void setClockTime(boolean alarmOpen, boolean remindOpen, int alarmHour, int alarmMinute, int remindHour, int remindMinute) {
		// Open flags are applied first. Picker 1 then takes the alarm time and picker 2 the remind
		// time.
		alarmSelecter.setPickerEnabled(alarmOpen, remindOpen);
		alarmSelecter.setPickerPosition(1, alarmHour, alarmMinute);
		alarmSelecter.setPickerPosition(2, remindHour, remindMinute);
	}

	public void setNewAlarm() {

	}

	public void setNewRemindTip() {
	}

	public void showPillowNotifyDialog() {
		// Defaults to true, so the notice keeps appearing until it is dismissed with the checkbox
		// ticked.
		if (PrefsUtils.getBoolean(getActivity(), "IS_SHOW_MODE_NOTIFY_SLEEP", true)) {
			final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.challenge_dialog).create();
			final View view = LayoutInflater.from(getActivity()).inflate(R.layout.pillow_mode_notify, null);
			dialog.setCanceledOnTouchOutside(false);
			// show() comes before setContentView because AlertDialog installs its own layout when
			// first shown, which would replace a view set earlier. The transparent background lets
			// the custom layout's own drawing show.
			dialog.show();
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			// A fixed 276 by 525 dp, converted to pixels for the current screen density.
			int width = ScreenUtils.dpToPxWithContext(getActivity(), 276);
			int height = ScreenUtils.dpToPxWithContext(getActivity(), 525);
			dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
			final ViewHolder holder = new ViewHolder(view);
			holder.close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Stores the inverse of the checkbox, so a ticked box means the notice is
					// never shown again. This runs on every dismissal, including the close button.
					PrefsUtils.saveBoolean(getActivity(), "IS_SHOW_MODE_NOTIFY_SLEEP", !holder.cbCh.isChecked());
				}
			});
		} else {
			((MainActivity) getActivity()).startSleepAnimation();
		}
	}

	public void showContinueSleepDialog() {
	}

	@Override
	public void showNotConnectDialog() {
		SnailLogger.debug("枕头未连接");
		// With Bluetooth switched off, the user is asked to enable it instead of seeing the
		// not-connected message.
		if (!SnailSleepApplication.bleScanner.isBluetoothEnabled()) {
			SysUtils.requestBluetoothEnable(getActivity());
		} else {
			new com.bigkoo.svprogresshud.SVProgressHUD(getActivity()).showInfoWithStatus(getString(R.string.not_connect_yet));
		}
	}

	@Override
	public void showAudioNotTransportDialog() {
		final CustomAlertDialog transportDialog = new CustomAlertDialog(getActivity());
		transportDialog.build()
				.setMessage(getResources().getString(R.string.transporting_tip))
				.setWarning(getResources().getString(R.string.transport_waring))
				.setTitle(getResources().getString(R.string.tips))
				.setPositiveButton(getResources().getString(R.string.transport_now), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The upload screen opens only on Wi-Fi. Otherwise a second dialog offers
						// the system Wi-Fi settings, and its cancel button does nothing.
						if (NetworkUtils.isWifiConnected(SnailSleepApplication.getApplicationInstance())) {
							SnailSleepApplication.notifyCount = 1;
							Intent intent = new Intent(getActivity(), RecordNetActivity.class);
							intent.putExtra("fromSleepInfo", -1);
							getActivity().startActivity(intent);
						} else {
							final CustomAlertDialog wifiDialog = new CustomAlertDialog(getActivity());
							wifiDialog.build()
									.setMessage(getResources().getString(R.string.transport_no_wifi))
									.setPositiveButton(getResources().getString(R.string.transport_goto_wifisetting), new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
										}
									})
									.setNegativeButton(getResources().getString(R.string.transport_cancle), new View.OnClickListener() {
										@Override
										public void onClick(View v) {

										}
									});
							wifiDialog.show();

						}

					}
				})
				.setNegativeButton(getResources().getString(R.string.transport_never), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Sets flag 1 on every record whose TransportFlag is not 1, one update per
						// record on the calling thread. Records already at 1 are excluded by the
						// query, so a repeat tap changes nothing.
						List<SleepRecord> records = SleepDaoFactory.sleepDao.queryBuilder()
								.where(SleepRecordDao.Properties.TransportFlag.notEq(1))
								.list();
						for (SleepRecord record : records) {
							record.setTransportFlag(1);
							SleepDaoFactory.sleepDao.update(record);
						}

					}
				});

		transportDialog.show();

	}

	public void showSettingDialog(final Context context, final List<String> permissions) {
		// Lists the readable names of the denied permissions, one per line.
		String message = context.getString(R.string.message_permission_always_failed,
				TextUtils.join("\n", Permission.transformText(context, permissions)));
		// The dialog cannot be cancelled, so the user must pick settings or cancel. Settings leads
		// to setPermission, whose return callback asks for the permission again.
		new android.support.v7.app.AlertDialog.Builder(context).setCancelable(false)
				.setTitle(R.string.title_dialog)
				.setMessage(message)
				.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setPermission();
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	public void showAdvertisement() {
		// Loads ads of the main type whose Start is at or before now and whose End is at or after
		// now, ordered by Sequence ascending.
		adverttisementList = SleepDaoFactory.adverttisementDao.queryBuilder()
				.where(AdverttisementDao.Properties.Type.eq(ADType.main.name()))
				.where(AdverttisementDao.Properties.Start.le(System.currentTimeMillis()))
				.where(AdverttisementDao.Properties.End.ge(System.currentTimeMillis()))
				.orderAsc(AdverttisementDao.Properties.Sequence).build().list();
		// An empty result gets one blank entry, so the pager has a page and every position % size
		// has a non-zero divisor.
		if (adverttisementList.size() == 0) {
			adverttisementList.add(new Adverttisement());
		}
		viewpagerScroller.setAdapter(advertisement);
		// Starting in the middle of the huge range lets the user swipe both ways. The start is
		// rounded down to a multiple of the list size, so it shows the first ad.
		viewpagerScroller.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % adverttisementList.size());
		viewpagerScroller.setStopScrollWhenTouch(true);
		viewpagerScroller.setInterval(2000);
		viewpagerScroller.startAutoScroll();
		// The indicator starts at dot 0, matching the rounded start item chosen above.
		pageIndictor.initData(adverttisementList.size(), 0);
		pageIndictor.setCurrentPage(0);

        //请求第三方广告
        if (SnailSleepApplication.windowAdEnable && SnailSleepApplication.mainType.equals("14")) {
            // This WebView is built only to read the default user agent string for the bid
            // request, then destroyed at once. Creating it here keeps it on the UI thread, which
            // WebView requires.
            WebView webView = new WebView(getActivity());
            final String userAgent = webView.getSettings().getUserAgentString();
            webView.destroy();
            // The bid request runs off the UI thread. Anything that touches views is posted back
            // through runOnUiThread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    AdBidClient.requestBid(userAgent, 2109, new AdBidClient.BidCallback() {
                        @Override
                        public void onBidSucceeded(JSONObject response) {
                            SnailLogger.debug("广告返回值：" + response.toString());
                            // Only result 0 is handled. Any other result, a missing first ad, or a
                            // missing click_url array ends the callback with nothing changed.
                            int result = response.optInt("result");
                            if (result == 0) {
                                JSONArray ads = response.optJSONArray("ads");
                                JSONObject adsObject = ads == null ? null : ads.optJSONObject(0);
                                if (adsObject == null) {
                                    return;
                                }
                                String img = adsObject.optString("img");
                                JSONArray click_url = adsObject.optJSONArray("click_url");
                                if (click_url == null) {
                                    return;
                                }
                                // The first entry of click_url becomes the ad's target URL.
                                String url = click_url.optString(0);
                                String deep_url = adsObject.optString("deep_url");
                                final Adverttisement adverttisement = new Adverttisement();
                                adverttisement.setImage(img);
                                adverttisement.setUrl(url);
                                adverttisement.setCreated(System.currentTimeMillis());
                                // The banner click handler checks for the link type "third" to
                                // decide whether to use the report arrays below.
                                adverttisement.setLinkType("third");
                                // 上报地址，click是点击上报，click_type是点击行为类型
                                exposure = adsObject.optJSONArray("exposure");
                                action_url = adsObject.optJSONArray("action_url");
                                click = adsObject.optJSONArray("click");
                                click_type = adsObject.optInt("click_type");
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The ad is inserted at index 2 only when the list already
                                        // holds more than two ads. The indicator is then rebuilt
                                        // for the new size.
                                        int itemSize = adverttisementList.size();
										if (itemSize > 2 && pageIndictor != null){
											adverttisementList.add(2, adverttisement);
											pageIndictor.initData(adverttisementList.size(), 0);
											pageIndictor.setCurrentPage(0);
										}
                                        // Pages already built are not rebuilt here, because
                                        // getItemPosition keeps the default that reports every
                                        // item as unchanged.
                                        advertisement.notifyDataSetChanged();
										//曝光和动作上报
										if (exposure != null && action_url != null) {
											// Both arrays must be present before any exposure is
											// reported. In each URL, {action} becomes 5 and {time}
											// becomes the current time in seconds; for example,
											// 12345678 ms gives 12345.
											for (int i = 0; i < exposure.length(); i++) {
												String exposure_url = exposure.optString(i);
												if (exposure_url.contains("{action}")) {
													exposure_url = exposure_url.replace("{action}", "5");
												}
												if (exposure_url.contains("{time}")) {
													exposure_url = exposure_url.replace("{time}", "" + System.currentTimeMillis() / 1000);
												}
												AdBidClient.reportBannerExposure(exposure_url);
											}
											for (int i = 0; i < action_url.length(); i++) {
												String action_u = action_url.optString(i);

												if (action_u.contains("{action}")) {
													action_u = action_u.replace("{action}", "5");
												}
												if (action_u.contains("{time}")) {
													action_u = action_u.replace("{time}", "" + System.currentTimeMillis() / 1000);
												}
												AdBidClient.reportBannerExposure(action_u);
											}
											AnalyticsTracker.trackHomeAd(getActivity(), "Banner_PUBRIGHT_SHOW", 3);
										}
                                    }
                                });


                            }
                        }

                        @Override
                        public void onBidFailed(String error) {
                            // A failed bid is only logged, and the banner keeps its database ads.
                            SnailLogger.debug("广告返回值失败：" + error);
                        }

                    });
                }
            }.start();
        }
	}

	/**
	 * Report data from the latest bid, read by the banner click handler. A click_type of 1 sends
	 * clicks to the system viewer.
	 */
	int click_type;
	JSONArray exposure;
	JSONArray action_url;


	/**
	 * Returns the start-sleep button's top-left corner in window coordinates as {x, y}.
	 */
	public int[] getStartSleepPosition() {
		int[] location = new int[2];
		llStartSleep.getLocationInWindow(location);//获取在当前窗口内的绝对坐标

		SnailLogger.debug("坐标为：" + location[0] + "," + location[1]);
		return location;
	}

	/**
	 * Data source for the banner pager, assigned by showAdvertisement and never empty after that
	 * call.
	 */
	List<Adverttisement> adverttisementList;

	@Override
	public int getBarrery() {
		// The stored battery level is a float with a default of 100, truncated toward zero, so
		// 87.9 gives 87.
		return (int) PrefsUtils.getFloat(getActivity(), "BATTERY", 100);
	}

	@Override
	public void getLogoAD() {
		// With window ads disabled nothing is requested and a member result is tracked. With no
		// network, a no_net result is tracked instead.
		if (SnailSleepApplication.windowAdEnable) {
			if (!NetworkUtils.isNetworkConnected(getActivity())) {
				AnalyticsTracker.trackLogoAd(getActivity(), SnailSleepApplication.logoType, "no_net", 0);
				return;
			}
			// logoType "0" uses requestLogoAd, while "8" and every other value use loadIconAd.
			// Results return through getIconAdSuccess or getIconAdFail.
			switch (SnailSleepApplication.logoType) {
				case "0":
					SnailLogger.debug("获取ICON路径_蜗牛");
					mainPagerIconPresenter.requestLogoAd();
					break;
				case "8":
					SnailLogger.debug("获取ICON路径_推啊");
					mainPagerIconPresenter.loadIconAd();
					break;
				default:
					SnailLogger.debug("获取ICON路径_推啊");
					mainPagerIconPresenter.loadIconAd();
					break;
			}
		} else {
			AnalyticsTracker.trackLogoAd(getActivity(), SnailSleepApplication.logoType, "member", 0);
		}
	}

	private void setPermission() {
		// Does nothing while detached. Otherwise it opens the app's system permission settings;
		// coming back re-runs getPermission, so the settings dialog can repeat until permission is
		// granted or the user cancels.
		FragmentActivity activity = getActivity();
		if (activity != null) {
			com.yanzhenjie.permission.AndPermission
					.with(activity).runtime().setting()
					.onComeback(new com.yanzhenjie.permission.Setting.Action() {
						@Override
						public void onAction() {
							getPermission();
						}
					})
					.start();
		}
	}

	private void getPermission() {
		final Context context = getActivity();
		if (context != null) {
			// Asks for the microphone group, showing the rationale dialog first.
			com.yanzhenjie.permission.AndPermission.with(context).runtime().permission(com.yanzhenjie.permission.Permission.Group.MICROPHONE)
					.rationale(new PermissionRationaleDialog()
					)
					.onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
						@Override
						public void onAction(List<String> data) {
							// Same start sequence as the branch in onViewClicked that skips the
							// permission: the animation plays only when MODE_STATE is 1, then the
							// presenter starts sleep.
							if (PrefsUtils.getInt("MODE_STATE", 1) == 1) {
								((MainActivity) context).startSleepAnimation();
							}
							mainPagerPresenter.startSleep();
						}
					})
					.onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
						@Override
						public void onAction(@NonNull List<String> data) {
							// Only a permanent denial leads to the settings dialog. An ordinary
							// denial does nothing, so the user can tap the button again.
							if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(getActivity(), data)) {
								showSettingDialog(context, data);
							}
						}
					})
					.start();
		}
	}

	@OnClick({R.id.ll_to_alarm_setting, R.id.img_message, R.id.ll_start_sleep, R.id.ll_music, R.id.ll_smart_device, R.id.ll_dream_talk, R.id.img_logo, R.id.alarm_selecter,
			R.id.ll_challenge, R.id.floatingView, R.id.iv_challenge_glint})
	public void onViewClicked(View view) {

		// An empty or "default" value counts as not logged in, in the branches below.
		String loginUser = PrefsUtils.getString(getActivity(), "LOGIN_USER", "");
		// Any tap handled here dismisses the first-launch guide.
		if (highLight != null) {
			highLight.remove();
		}
		switch (view.getId()) {
			case R.id.ll_dream_talk:
				// Tapping this entry clears its new badge for good, even when there is no network.
				imgNew.setVisibility(View.GONE);
				PrefsUtils.saveBoolean("SHOW_NIGHT_CHAT_TIPS", false);
				if (NetworkUtils2.isNetworkAvailable(getActivity())) {
					Intent nightTalkIntent = new Intent(mActivity, NightTalkHomeActivity.class);
					nightTalkIntent.putExtra("source", "MainNightTalk");
					mActivity.startActivity(nightTalkIntent);
				} else {
					NetworkUtils2.showNoNetworkDialog(getActivity());
				}
				break;
			case R.id.floatingView:
				if (NetworkUtils2.isNetworkAvailable(getActivity())) {
					Intent nightTalkIntent = new Intent(mActivity, NightTalkHomeActivity.class);
					nightTalkIntent.putExtra("source", "MainSnail");
					mActivity.startActivity(nightTalkIntent);
				} else {
					NetworkUtils2.showNoNetworkDialog(getActivity());
				}
				break;
			case R.id.ll_music:
				AnalyticsTracker.trackMainPageClick(getActivity(), "HelpSleep");
				startActivity(new Intent(getActivity(), HelpSleepActivity.class));
				break;
			case R.id.ll_smart_device:
				AnalyticsTracker.trackMainPageClick(getActivity(), "SmartPillow");
				startActivity(new Intent(getActivity(), SimplePillowInfoActivity.class));
				break;

			case R.id.ll_to_alarm_setting:
			case R.id.alarm_selecter:
				if (highLight != null) {
					highLight.remove();
				}
				Intent intent = new Intent(getActivity(), ClocksettingActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
				ActivityAnimUtils.enterFromBottom(getActivity());
				AnalyticsTracker.trackMainPageClick(getActivity(), "Clock");
				break;
			case R.id.ll_start_sleep:
				SnailLogger.debug("点击开始睡眠");
				// When not logged in, login opens and the host activity finishes, so sleep is not
				// started.
				if (StringUtils2.isBlankText(loginUser) || loginUser.equals("default")) {
					Intent intentStart = new Intent(getActivity(), LoginActivity.class);
					getActivityContext().startActivity(intentStart);
					getActivity().finish();
					break;
				}
				// IS_RECORD defaults to true. Then microphone permission is needed before sleep
				// starts; otherwise sleep starts directly.
				if (PrefsUtils.getBoolean(SnailSleepApplication.getApplicationInstance(), "IS_RECORD", true)) {
					getPermission();
				} else {
					if (PrefsUtils.getInt("MODE_STATE", 1) == 1) {
						((MainActivity) getActivity()).startSleepAnimation();
					}
					mainPagerPresenter.startSleep();
				}

				break;
			case R.id.ll_challenge:
				AnalyticsTracker.trackMainPageClick(getActivity(), "Challenge");
				// When not logged in, login opens without finishing the host, unlike the
				// start-sleep and message branches.
				if (loginUser == null || TextUtils.isEmpty(loginUser) || "default".equals(loginUser)) {
					Intent intent2 = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent2);
				} else {
					startActivity(new Intent(getActivity(), GoodHabitNewActivity.class));
					ActivityAnimUtils.enterFromBottom(getActivity());
				}
				break;
			case R.id.iv_challenge_glint:
				AnalyticsTracker.trackMainPageClick(getActivity(), "ChallengeLarge");
				if (StringUtils2.isDefaultOrEmpty(loginUser)) {
					Intent intentChallenge = new Intent(getActivity(), LoginActivity.class);
					startActivity(intentChallenge);
				} else {
					startActivity(new Intent(getActivity(), GoodHabitNewActivity.class));
					ActivityAnimUtils.enterFromBottom(getActivity());
				}
				break;
			case R.id.img_message:
				AnalyticsTracker.trackMainPageClick(getActivity(), "Message");
				if (StringUtils2.isBlankText(loginUser) || loginUser.equals("default")) {
					Intent intent2 = new Intent(getActivity(), LoginActivity.class);
					getActivityContext().startActivity(intent2);
					getActivity().finish();
					break;
				}
				Intent intent2 = new Intent(getActivity(), SystemNotifyActivity.class);
				startActivity(intent2);
				// isShow holds the red-dot state from setPointShow, so the click is tracked only
				// while the dot was shown.
				if (isShow) {
					AnalyticsTracker.trackMessageClick("MainPager");
				}
				break;
			case R.id.img_logo:
				// With ads disabled, the logo opens the about screen and the method returns at
				// once.
				if (!SnailSleepApplication.windowAdEnable) {
					startActivity(new Intent(getActivity(), AboutMeActivity.class));
					return;
				}
				if (!NetworkUtils.isNetworkConnected(getContext())) {
					startActivity(new Intent(getActivity(), AboutMeActivity.class));
				} else {
					// linkType, landUrl and description come from getIconAdSuccess and start
					// empty. Before any logo ad arrives, a tap with network therefore opens the
					// about screen.
					if (StringUtils2.isBlankText(linkType)) {
						if (!StringUtils2.isBlankText(landUrl)) {
							Intent intent1 = new Intent(getContext(), WebViewActivity.class);
							intent1.putExtra("url", landUrl);
							intent1.putExtra("isShare", 1);
							intent1.putExtra("Discription", description);
							startActivity(intent1);
						} else {
							startActivity(new Intent(getActivity(), AboutMeActivity.class));
						}
					} else {
						// With a link type set, the stored values are wrapped in an Adverttisement
						// and handed to AdRequestHelper with the source MainLogoAd.
						Adverttisement adverttisement = new Adverttisement();
						adverttisement.setUrl(landUrl);
						adverttisement.setDescription(description);
						adverttisement.setIsShare(1);
						adverttisement.setLinkType(linkType);
						AdRequestHelper.openAdTarget(mActivity, adverttisement, "MainLogoAd");
					}
					// Tracked as success on every tap made with network, including the
					// about-screen fallback.
					AnalyticsTracker.trackLogoAd(getActivity(), SnailSleepApplication.logoType, "success", 1);
				}
				break;
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Binding must happen before the three setup calls, because they all touch bound views.
		// initView creates the presenters and the player manager, obtainData sets
		// adverttisementList, and initListener relies on all of these.
		unbinder = ButterKnife.bind(this, view);
		initView();
		obtainData();
		initListener();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the work that would touch views about to be unbound. unbind must run only once,
		// since the binding throws on a second call.
		viewpagerScroller.stopAutoScroll();
		xmPlayerManager.removePlayerStatusListener(iXmPlayerStatusListener);
		unbinder.unbind();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate.
		EventBus.getDefault().unregister(this);
		// Guards the case where onCreateView never ran and the manager was never assigned.
		if (xmPlayerManager != null) {
			xmPlayerManager.removePlayerStatusListener(iXmPlayerStatusListener);
		}
		// Bound views are already null here after onDestroyView's unbind, hence these checks.
		if (voisePlayintIcon != null) {
			voisePlayintIcon.stopPlay();
		}
		mainPagerPresenter.detach();
		mainPagerIconPresenter.detach();
		if (mAlphaAnimation != null) {
			mAlphaAnimation.cancel();
		}
		if (mIvGlintChallenge != null) {
			mIvGlintChallenge.clearAnimation();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only clock-settings results with code 200 are handled, and data must be non-null for
		// them.
		if (REQUEST_CODE == requestCode && resultCode == 200) {
			boolean forAlarm = data.getBooleanExtra("alarmChange", false);
			boolean forRemind = data.getBooleanExtra("remindChange", false);
			if (forAlarm) {
				// XOR is true when exactly one switch changed: alarm alone gives true, both give
				// false. The remind branch below computes the same value.
				switchStateChanged = forAlarm ^ forRemind;
				boolean isAlarmOn = data.getBooleanExtra("isAlarmOn", false);
				if (isAlarmOn) {
					// Alarm changes update picker 2 along with the not-open text and the duration
					// row. The last argument is true only when remind did not also change.
					alarmSelecter.setOpenState(2, 500, !forRemind);
					tvNoAlarm.setVisibility(View.GONE);
					llExpectSleepDuration.setVisibility(View.VISIBLE);
				} else {
					tvNoAlarm.setVisibility(View.VISIBLE);
					tvNoAlarm.setText(getResources().getString(R.string.main_pager_alarm_has_not_open));
					llExpectSleepDuration.setVisibility(View.GONE);
					alarmSelecter.setCloseState(2, 1000, !forRemind);
				}
			}
			if (forRemind) {
				switchStateChanged = forRemind ^ forAlarm;
				boolean isRemindOn = data.getBooleanExtra("isRemindOn", false);
				if (isRemindOn) {
					// Remind changes update picker 1. The last argument is true only when the
					// alarm did not also change.
					alarmSelecter.setOpenState(1, 500, !forAlarm);
				} else {
					alarmSelecter.setCloseState(1, 1000, !forAlarm);
				}
			}
		}
	}

	/**
	 * Ble 状态变化
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBluetoothEvent(BluetoothEvent event) {
		BluetoothEventType eventType = event.getType();
		// After onDestroyView, tvConntectState is null. Only SLEEP_STATUS still goes through,
		// since it touches no bound view.
		if (tvConntectState == null && eventType != BluetoothEventType.SLEEP_STATUS) {
			return;
		}
		switch (eventType) {
			case DEVICE_CONNECTING:
				SnailLogger.debug("设备连接中");
				tvConntectState.setEnabled(true);
				tvConntectState.setText(R.string.pillow_connecting);
				break;
			case GET_INFO_COMPLETE:
				SnailLogger.debug("枕头信息获取完毕");
				tvConntectState.setEnabled(true);
				tvConntectState.setText(R.string.pillow_connected);
				break;
			// DEVICE_CONNECT_STATUS is shown as disconnected, the same as a timeout.
			case DEVICE_CONNECT_STATUS:
				SnailLogger.debug("设备断开连接");
				tvConntectState.setEnabled(false);
				tvConntectState.setText(R.string.pillow_disconnected);
				break;
			case DEVICE_CONNECT_TIMEOUT:
				SnailLogger.debug("设备连接超时");
				tvConntectState.setEnabled(false);
				tvConntectState.setText(R.string.pillow_disconnected);
				break;
			case SLEEP_STATUS:
				// Only a true SLEEP_STATUS starts the animation and sleep monitoring through the
				// host MainActivity.
				boolean startRecord = event.getBoolean("SLEEP_STATUS", false);
				if (startRecord) {
					((MainActivity) getActivity()).startSleepAnimation();
					((MainActivity) getActivity()).mainPresenter.startSleepMonitoring();
				}
				break;
			default:
				break;
		}

	}


	/**
	 * Holds the views of the pillow notice dialog. showPillowNotifyDialog reads only close and
	 * cbCh.
	 */
	static class ViewHolder {
		@BindView(R.id.tv_title)
		TextView tvTitle;
		@BindView(R.id.tv_tips)
		TextView tvTips;
		@BindView(R.id.tv_tv0)
		TextView tvTv0;
		@BindView(R.id.tv_tv1)
		TextView tvTv1;
		@BindView(R.id.tv_tv2)
		TextView tvTv2;
		@BindView(R.id.tv_tv3)
		TextView tvTv3;
		@BindView(R.id.tv_tv4)
		TextView tvTv4;
		@BindView(R.id.tv_tv5)
		TextView tvTv5;
		@BindView(R.id.tv_tv6)
		TextView tvTv6;
		@BindView(R.id.tv_tv7)
		TextView tvTv7;
		@BindView(R.id.cb_ch)
		CheckBox cbCh;
		@BindView(R.id.close)
		ImageView close;
		@BindView(R.id.rl_details)
		LinearLayout rlDetails;

		ViewHolder(View view) {
			// The Unbinder returned here is not kept, so these bindings are never cleared.
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Last red-dot state from setPointShow, read when the message icon is tapped.
	 */
	boolean isShow;

	@Override
	public void setPointShow(boolean show) {
		isShow = show;
		if (show) {
			point.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the dot's layout space, so the icons around it do not shift.
			point.setVisibility(View.INVISIBLE);
		}
	}

	public void hasNewMessage() {
	}

	/**
	 * Created with the fragment as its callback target before any view exists. checkNewMessage is
	 * called on it from onResume.
	 */
	private NewMessagePresenter messagePresenter = new NewMessagePresenter(this);


	/**
	 * No thread mode is given, so it runs on the posting thread. enabled true swaps the help icon
	 * for the animated playing icon, and false swaps back.
	 */
	@Subscribe
	public void onEvent(FlagEvent event) {
		//更改UI
		if (event.enabled) {
			helpSleepIcon.setVisibility(View.GONE);
			voisePlayintIcon.setVisibility(View.VISIBLE);
			voisePlayintIcon.startPlay();
		} else {
			helpSleepIcon.setVisibility(View.VISIBLE);
			voisePlayintIcon.setVisibility(View.GONE);
			voisePlayintIcon.stopPlay();
		}
	}

	/**
	 * Follows the XmPlayerManager's state. Start shows the playing icon; pause and stop restore
	 * the help icon only when the natural music player is silent, so one player stopping does not
	 * hide the other's icon.
	 */
	private IXmPlayerStatusListener iXmPlayerStatusListener = new IXmPlayerStatusListener() {
		@Override
		public void onPlayStart() {
			helpSleepIcon.setVisibility(View.GONE);
			voisePlayintIcon.setVisibility(View.VISIBLE);
			voisePlayintIcon.startPlay();
		}

		@Override
		public void onPlayPause() {
			if (!naturalMusicManager.isPlaying()) {
				helpSleepIcon.setVisibility(View.VISIBLE);
				voisePlayintIcon.setVisibility(View.GONE);
				voisePlayintIcon.stopPlay();
			}
		}

		@Override
		public void onPlayStop() {
			if (!naturalMusicManager.isPlaying()) {
				helpSleepIcon.setVisibility(View.VISIBLE);
				voisePlayintIcon.setVisibility(View.GONE);
				voisePlayintIcon.stopPlay();
			}
		}

		@Override
		public void onSoundPlayComplete() {

		}

		@Override
		public void onSoundPrepared() {

		}

		@Override
		public void onSoundSwitch(PlayableModel playableModel, PlayableModel playableModel1) {

		}

		@Override
		public void onBufferingStart() {

		}

		@Override
		public void onBufferingStop() {

		}

		@Override
		public void onBufferProgress(int i) {

		}

		@Override
		public void onPlayProgress(int i, int i1) {

		}

		@Override
		public boolean onError(XmPlayerException e) {
			// An error restores the help icon whether or not the other player is still playing.
			helpSleepIcon.setVisibility(View.VISIBLE);
			voisePlayintIcon.setVisibility(View.GONE);
			voisePlayintIcon.stopPlay();
			return false;
		}
	};


	JSONArray click;

	/**
	 * Endless banner adapter: getCount is Integer.MAX_VALUE and each position maps to position %
	 * list size, so swiping loops over the list in either direction.
	 */
	PagerAdapter advertisement = new PagerAdapter() {
		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			// instantiateItem returns the page's ImageView itself as the key, so identity
			// comparison is enough here and destroyItem can cast it back.
			return view == object;
		}

		@Override
		public int getItemPosition(@NonNull Object object) {
			return super.getItemPosition(object);
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, final int position) {
			// The index is fixed when the page is built. The click listener reads the list at that
			// index when tapped.
			final int index = position % adverttisementList.size();

			ImageView ad = new ImageView(getActivityContext());
			ad.setScaleType(ImageView.ScaleType.FIT_XY);
			container.addView(ad);

			// The default drawable shows while the image loads and when loading fails.
			RequestOptions options = new RequestOptions()
					.error(R.drawable.btn_shouye_default)
					.placeholder(R.drawable.btn_shouye_default);

			com.bumptech.glide.Glide.with(getActivity())
					.load(adverttisementList.get(index).getImage())
					.apply(options)
					.into(ad);

			ad.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Adverttisement advertisement = adverttisementList.get(index);
					// Bid ads use the shared report fields. click_type 1 opens the raw URL with
					// the system VIEW action; any other value fills the URL's {action} and {time}
					// placeholders and opens it in WebViewActivityforAd.
					if (advertisement.getLinkType()!=null && advertisement.getLinkType().equals("third")) {
						if (click_type==1){
						String url = advertisement.getUrl();
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(url);
							intent.setData(content_url);
							getActivity().startActivity(intent);
							if (action_url != null) {
								// Click reports fill {action} with 6, whereas exposure used 5.
								// Both the action_url list and the click list are sent.
								for (int i = 0; i < action_url.length(); i++) {
									SnailLogger.debug("API首页banner点击上报");
									String url_action = action_url.optString(i);
									if (url_action.contains("{action}")) {
										url_action = url_action.replace("{action}", "6");
									}
									if (url_action.contains("{time}")) {
										url_action = url_action.replace("{time}", "" + System.currentTimeMillis() / 1000);
									}
									AdBidClient.reportBannerExposure(url_action);
									SnailLogger.debug("API首页banner点击上报url：" + url_action);
								}
							}
							if (click != null && click.length() > 0) {
								for (int i = 0; i < click.length(); i++) {
									SnailLogger.debug("API首页banner点击上报click");
									String url_click = click.optString(i);
									if (url_click.contains("{action}")) {
										url_click = url_click.replace("{action}", "6");
									}
									if (url_click.contains("{time}")) {
										url_click = url_click.replace("{time}", "" + System.currentTimeMillis() / 1000);
									}
									AdBidClient.reportBannerExposure(url_click);
									SnailLogger.debug("API首页banner点击上报clickurl：" + url_click);
								}
							}
						}else {
							String url = advertisement.getUrl();
							if (url.contains("{action}")) {
								url = url.replace("{action}", "6");
							}
							if (url.contains("{time}")) {
								url = url.replace("{time}", "" + System.currentTimeMillis() / 1000);
							}
							// 打开第三方广告
							Intent intent = new Intent(getActivity(), WebViewActivityforAd.class);
							intent.putExtra("url", url);
							getActivity().startActivity(intent);
							if (action_url != null) {
								for (int i = 0; i < action_url.length(); i++) {
									String url_action = action_url.optString(i);
									if (url_action.contains("{action}")) {
										url_action = url_action.replace("{action}", "6");
									}
									if (url_action.contains("{time}")) {
										url_action = url_action.replace("{time}", "" + System.currentTimeMillis() / 1000);
									}
									AdBidClient.reportBannerExposure(url_action);
									SnailLogger.debug("API首页banner点击上报url：" + url_action);
								}
							}
							if (click != null && click.length() > 0) {
								for (int i = 0; i < click.length(); i++) {
									String url_click = click.optString(i);
									if (url_click.contains("{action}")) {
										url_click = url_click.replace("{action}", "6");
									}
									if (url_click.contains("{time}")) {
										url_click = url_click.replace("{time}", "" + System.currentTimeMillis() / 1000);
									}
									AdBidClient.reportBannerExposure(url_click);
									SnailLogger.debug("API首页banner点击上报clickurl：" + url_click);
								}
							}
						}

						AnalyticsTracker.trackHomeAd(getActivity(), "Banner_PUBRIGHT_CLICK", index);
					} else {
						// Database ads go to AdRequestHelper with the source MainBanner, tracked
						// with their list index.
						AdRequestHelper.openAdTarget(getActivity(), advertisement, "MainBanner");
						AnalyticsTracker.trackHomeAd(getActivity(), "Banner", index);
					}
					// Passes the tapped view to the analytics SDK's click tracker.
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			return ad;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			// Removes the page view that instantiateItem added to the container.
			container.removeView((View) object);
		}
	};

	/**
	 * Logo ad state from getIconAdSuccess, read by the logo tap in onViewClicked. All of it starts
	 * empty.
	 */
	String iconUrl = "";
	String landUrl = "";
	String description = "";
	String linkType = "";

	@Override
	public void getIconAdSuccess(String url, String landurl, String describtion, String linkType) {
		iconUrl = url;
		landUrl = landurl;
		description = describtion;
		this.linkType = linkType;
		// A blank url keeps the current logo and is tracked as no_task. A failed load falls back
		// to the default logo drawable.
		if (!StringUtils2.isBlankText(url)) {
			RequestOptions options = new RequestOptions().error(R.drawable.ic_logo_home_page);
			com.bumptech.glide.Glide.with(getContext()).load(url).apply(options).into(imgLogo);
			AnalyticsTracker.trackLogoAd(getActivity(), SnailSleepApplication.logoType, "success", 0);
		} else {
			AnalyticsTracker.trackLogoAd(getActivity(), SnailSleepApplication.logoType, "no_task", 0);
		}
	}

	@Override
	public void getIconAdFail() {
		AnalyticsTracker.trackLogoAd(getActivity(), SnailSleepApplication.logoType, "snail_net_errer", 0);
	}


	public void showStartSleepGuideView() {
		// Adds the guide layout as an overlay. It stays until a tap, the alarm icon, or hiding the
		// page removes it.
		highLight = new com.renj.hightlight.HighLight(getActivity());
		highLight.addLayout(R.layout.start_sleep_guide);
	}

	public void initAlaphaAnimation() {
		// Fades from 0 to 1 over 1500 ms, then back, forever. A repeat count of -1 means
		// Animation.INFINITE and REVERSE plays each repeat backwards, so one full fade-in-out
		// takes 3000 ms.
		mAlphaAnimation = new AlphaAnimation(0, 1);
		mAlphaAnimation.setDuration(1500);
		mAlphaAnimation.setInterpolator(new LinearInterpolator());
		mAlphaAnimation.setRepeatCount(-1);
		mAlphaAnimation.setRepeatMode(Animation.REVERSE);
		mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				SnailLogger.error("挑战图标闪动开始 ");
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				SnailLogger.error("挑战图标闪动结束 ");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

	}

	/**
	 * 设置首页挑战banner的图片
	 */
	public void setGlintChallenge() {
		// Screen height in pixels from the default display, converted to dp for the 720 check.
		int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		SnailLogger.error("screenHeight=" + screenHeight + "/" + ScreenUtils.pxToDp(screenHeight));
		// Screens at least 720 dp tall get a language-specific image that blinks with
		// mAlphaAnimation; shorter screens hide the image.
		if (ScreenUtils.pxToDp(screenHeight) >= 720) {
			String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
			if ("en".equals(language)) {
				mIvGlintChallenge.setImageResource(R.drawable.bg_challenge2_homepage);
			} else if ("zh_TW".equals(language)) {
				mIvGlintChallenge.setImageResource(R.drawable.bg_challenge3_homepage);
			} else {
				mIvGlintChallenge.setImageResource(R.drawable.bg_challenge1_homepage);
			}
			mIvGlintChallenge.setVisibility(View.VISIBLE);
			mIvGlintChallenge.setAnimation(mAlphaAnimation);
			mIvGlintChallenge.startAnimation(mAlphaAnimation);
		} else {
			mIvGlintChallenge.setVisibility(View.GONE);
		}
	}

	/**
	 * 展示挑战说明
	 */
	@Override
	public void getChallengeDes(String description) {
		setChallengeDes(description);
	}

	private void setChallengeDes(String description) {
		// The description can arrive after onDestroyView, when the bound view is already null.
		if (mTvChallenge != null) {
			String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
			//英文时展示默认挑战文案
			if ("en".equals(language)) {
				mTvChallenge.setText(getResources().getString(R.string.main_pager_chanllenge));
			} else {
				// A blank or "default" description falls back to the built-in challenge text.
				if (StringUtils2.isDefaultOrEmpty(description)) {
					mTvChallenge.setText(getResources().getString(R.string.main_pager_chanllenge));
				} else {
					mTvChallenge.setText("" + description);
				}
			}
		}
	}
}
