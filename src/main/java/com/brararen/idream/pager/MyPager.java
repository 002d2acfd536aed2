/*
 * Builds the "my" page of the main screen: the user's profile, membership badge, pillow binding
 * status and a set of rows that open other screens. onCreate applies the stored language and
 * caches the host activity, which onCreateView needs before it inflates the layout, wires every
 * clickable row to onClick and registers DownReceiver. On each resume loginUserInfo reloads the
 * logged-in user from the database, and the IS_BINDING_PILLOW and MODE_STATE cache values decide
 * the pillow label. A sync started by tongbuSleepData shows a progress HUD that DownReceiver
 * dismisses before it fetches the pillow binding through getUserPillowInfocallback, whose result
 * is saved to the cache and shown through mhandler.
 */
package com.brararen.idream.pager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.AdUtil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.FileUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.AddFriendsActivity;
import com.brararen.idream.activity.DeviceChoiceActivity;
import com.brararen.idream.activity.FriendListActivity;
import com.brararen.idream.activity.GoodAppRecommendActivity;
import com.brararen.idream.activity.HowUserAppActivity;
import com.brararen.idream.activity.LoginActivity;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.activity.MyCareActivity;
import com.brararen.idream.activity.MyCouponsActivity;
import com.brararen.idream.ui.my_dreamtalk.MyDreamTalkActivity;
import com.brararen.idream.activity.MyInfoActivity;
import com.brararen.idream.activity.MyWalletNewActivity;
import com.brararen.idream.activity.PermissionActivity;
import com.brararen.idream.activity.PillowInfoActivity;
import com.brararen.idream.ui.phone_setting.activity.PhoneSettingActivity;
import com.brararen.idream.activity.SpecialServiceActivity;
import com.brararen.idream.activity.TalkListActivity;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.RemindTime;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.service.DownLoadDataService;
import com.brararen.idream.view.HeadImage;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment-style page hosted by MainActivity that acts as the single click listener for every row
 * it wires in setListener; results of the screens it opens for a result come back through
 * onActivityResult, keyed by request codes 300, 666 and 900.
 */
public class MyPager extends BasePager implements View.OnClickListener {

    private RelativeLayout shezi;
    private Context mactivity;
    private RelativeLayout my_care;
    private LinearLayout user_info;
    private RelativeLayout my_friends;
    private RelativeLayout ib_setup;
    private RelativeLayout ib_run_setup;
    private RelativeLayout clean_cache;
    private RelativeLayout my_share_dreamtalk;
    private TextView langue_seting_content;
    private TextView woniu_id;
    private RelativeLayout model_chince;
    private TextView model_seting;
    private TextView jifen;
    private RelativeLayout opinion_with_me;
    private RelativeLayout my_youhuijuan;
    private RelativeLayout how_use;
    private RelativeLayout my_challenge_waller;
    private RelativeLayout add_my_pillow;
    private CheckBox record_off;
    String TAG = "MyPager";
    boolean DBUG = SnailApplication.DEBUG;
    private View view;
    /**
     * Label that shows either the "add pillow" prompt or the user name plus the pillow suffix; it
     * is written from onResume, loginUserInfo, mhandler and the unbind dialog.
     */
    public TextView tv_pillow_user;
    private RelativeLayout mApp_recommend;
    private ImageView iv_user_head_member;
    private TextView tv_user_name;
    private HeadImage iv_user_icon;
    /**
     * Shown only while a pillow is bound in state 1, BLE is not connected and the mode is not 1;
     * the other paths hide it.
     */
    public TextView tv_disconnected;
    private RelativeLayout join_member;
    private TextView beifen_time;
    private RemindTime remindTime;
    /**
     * Shared progress HUD: tongbuSleepData and the pillow reconnect in onActivityResult show it,
     * and the receivers dismiss it.
     */
    public SVProgressHUD svProgressHUD;
    /**
     * Filled by loginUserInfo and read by onResume and mhandler to build the pillow label, so it
     * stays null until a logged-in user has been loaded.
     */
    private String userName;
    private TextView tv_share_dreamtalk;
    private RelativeLayout rl_member_bg;
    private TextView rl_teshu_service;
    private ImageView iv_member;
    private RelativeLayout yaoqing;
    private MainActivity mainActivity;
    private TextView tv_level;
    /**
     * Stays null until initReceive registers it; the null check there keeps the receiver from
     * being registered twice when the view is recreated.
     */
    private DownReceiver myReceiver;
    private ImageView mMessage_readed;
    private ImageView iv_app_message;
    private ImageView iv_app_addfriends;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("设置语言");
        // Resources are updated in place, so the chosen locale has to be set here, before
        // onCreateView inflates any string resources.
        Configuration config = getResources().getConfiguration();
        String language2 = CacheUtils.getString(SnailApplication.getApplication(), "LANGUAGE", "");
        // A stored LANGUAGE value wins over the system locale. "zh_TW" is split into language and
        // country, and any other value is used as a bare language, so a stored "en" becomes
        // Locale("en", "").
        if (!"".equals(language2)) {
            Locale locale2 = null;
            if (language2.equals("zh_TW")) {
                locale2 = new Locale("zh", "TW");
            } else {
                locale2 = new Locale(language2, "");
            }
            DisplayMetrics dm = getResources().getDisplayMetrics();
            config.locale = locale2; // 此处为语言参数设置
            getResources().updateConfiguration(config, dm);

        } else {
            // With nothing stored, the current system locale is saved for later launches. "zh_TW"
            // is kept whole, while other locales keep only the part before "_", so "en_US" is
            // saved as "en" and "zh_CN" as "zh".
            String language = config.locale.toString();
            if (language.equals("zh_TW")) {
                CacheUtils.putString(SnailApplication.getApplication(), "LANGUAGE", config.locale.toString());
            } else {
                String[] str = language.split("_");
                String languageReal = str[0];
                CacheUtils.putString(SnailApplication.getApplication(), "LANGUAGE", languageReal);
            }
        }
        // Both references have to be set here because onCreateView, initReceive and the click
        // handlers use them. The cast requires the host activity to be a MainActivity, or it
        // throws ClassCastException.
        mactivity = getActivity();
        mainActivity = (MainActivity) getActivity();
        svProgressHUD = new SVProgressHUD(mactivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: findView must fill the fields, and attach listeners through setListener,
        // before initReceive registers the receiver whose callbacks touch those views.
        view = View.inflate(mactivity, R.layout.my_pager, null);
        findView();
        initData();
        initReceive();
        return view;
    }

    private void initReceive() {
        if (myReceiver != null) {
            return;
        }
        // Registered on the activity context for the "com.brararen.DOWN_COMPLETION" action only;
        // onDestroy unregisters it with the same context.
        myReceiver = new DownReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.brararen.DOWN_COMPLETION");
        mactivity.registerReceiver(myReceiver, mFilter);
    }


    private void findView() {
        mMessage_readed = ((ImageView) view.findViewById(R.id.message_readed));
        iv_user_icon = ((HeadImage) view.findViewById(R.id.iv_user_icon));
        iv_member = ((ImageView) view.findViewById(R.id.iv_member));
        iv_user_head_member = ((ImageView) view.findViewById(R.id.iv_user_head_member));
        woniu_id = ((TextView) view.findViewById(R.id.woniu_id));
        tv_user_name = ((TextView) view.findViewById(R.id.tv_user_name));
        beifen_time = ((TextView) view.findViewById(R.id.beifen_time));
        iv_app_message = ((ImageView) view.findViewById(R.id.iv_app_message));
        iv_app_addfriends = ((ImageView) view.findViewById(R.id.iv_app_addfriends));
        how_use = ((RelativeLayout) view.findViewById(R.id.how_use));
        ib_setup = ((RelativeLayout) view.findViewById(R.id.ib_setup));
        opinion_with_me = (RelativeLayout) view.findViewById(R.id.opinion_with_me);
        user_info = (LinearLayout) view.findViewById(R.id.user_info);
        yaoqing = (RelativeLayout) view.findViewById(R.id.yaoqing_friend);
        my_youhuijuan = (RelativeLayout) view.findViewById(R.id.my_youhuijuan);
        add_my_pillow = (RelativeLayout) view.findViewById(R.id.add_my_pillow);
        tv_pillow_user = (TextView) view.findViewById(R.id.tv_pillow_user);
        ib_run_setup = ((RelativeLayout) view.findViewById(R.id.ib_run_setup));
        my_share_dreamtalk = (RelativeLayout) view.findViewById(R.id.my_share_dreamtalk);
        tv_share_dreamtalk = ((TextView) view.findViewById(R.id.tv_share_dreamtalk));
        my_challenge_waller = (RelativeLayout) view.findViewById(R.id.my_challenge_waller);
        tv_disconnected = (TextView) view.findViewById(R.id.tv_disconnected);
        join_member = (RelativeLayout) view.findViewById(R.id.join_member);
        rl_member_bg= (RelativeLayout) view.findViewById(R.id.rl_member_bg);
        rl_teshu_service = (TextView) view.findViewById(R.id.rl_teshu_service);
        mApp_recommend = (RelativeLayout) view.findViewById(R.id.app_recommend);
        my_friends = ((RelativeLayout) view.findViewById(R.id.my_friends));
        my_care = ((RelativeLayout) view.findViewById(R.id.my_care));
        tv_level=(TextView) view.findViewById(R.id.tv_level);
        jifen=(TextView) view.findViewById(R.id.jifen);
        // Called last because it dereferences every view found above; a missing id in my_pager
        // would make it throw NullPointerException.
        setListener();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs first so that userName is filled before the pillow label is built below.
        loginUserInfo();
        // Binding states as used here: 0 means no pillow, 1 means an active binding, and 2 is what
        // getUserPillowInfocallback stores after reading the binding from the server.
        int is_binding_pillow = CacheUtils.getInt(mactivity, "IS_BINDING_PILLOW", 0);
        if (is_binding_pillow == 1) {
            tv_pillow_user.setText(userName + mactivity.getResources().getString(R.string.tv_pillow_user));
            int mode = CacheUtils.getInt(getActivity(), "MODE_STATE", 1);
            // MODE_STATE defaults to 1. For example, state 1 with BLE disconnected and mode 2
            // shows the "disconnected" label, while mode 1 hides it whatever the connection.
            if (!SnailApplication.isBleConnected && mode != 1) {
                tv_disconnected.setVisibility(View.VISIBLE);
            } else {
                tv_disconnected.setVisibility(View.GONE);
            }

        } else if (is_binding_pillow == 2) {
            tv_pillow_user.setText(userName + mactivity.getResources().getString(R.string.tv_pillow_user));
            // States 2 and 0 both remove the floating view held by the application.
            SnailApplication.floatManager.removeView();
        } else {
            tv_pillow_user.setText(mactivity.getResources().getString(R.string.add_my_pillow));
            SnailApplication.floatManager.removeView();
            tv_disconnected.setVisibility(View.GONE);
        }
        // Compared against the value onCreate stores. It defaults to "zh" when unset, so
        // Simplified Chinese or no setting shows the run-setup row, while "zh_TW" or "en" hides
        // it.
        if (CacheUtils.getString(mactivity, "LANGUAGE", "zh").equals("zh")) {
            ib_run_setup.setVisibility(View.VISIBLE);
        } else {
            ib_run_setup.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the MAPAGER_FIRST flag each time the page is paused.
        CacheUtils.putBoolean(mactivity, "MAPAGER_FIRST", false);
    }


    /**
     * Reads an image file from a filesystem path, not a URL. It returns null when the file is
     * missing or cannot be decoded, and the finally block closes the stream in both cases.
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            try {
                bitmap = BitmapFactory.decodeStream(fis);  //把流转化为Bitmap图片
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void loginUserInfo() {

        try {
            // "default" is the value meaning nobody is logged in; the same unique key selects both
            // the user row and the membership row.
            String unique = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
            // get(0) throws when no row matches. The catch at the end then skips the rest, so the
            // views keep whatever they showed before.
            final IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list().get(0);
            // Users whose login type is "OTHERS" take the logged-out branch below, just like a
            // missing user.
            if (iDreamUser != null && !iDreamUser.getLoginType().equals("OTHERS")) {
                String name = iDreamUser.getUserName();
                String uid = iDreamUser.getUId();
                // Also updates the field that onActivityResult and the logged-out branch use to
                // pick the default avatar.
                sex = iDreamUser.getGender();
                userName = name;

                iDreamUser.getLoginType();
                iDreamUser.getUserHeadImageUrl();

                File file = new File(SnailApplication.PIC_PATH + "/user.jpg");
                // The literal text "null" counts as no name, the same as an empty string.
                if (!("null".equals(name)) && !StringUtils.isEmpty(name)) {
                    tv_user_name.setText(name);
                } else {
                    tv_user_name.setText(getResources().getString(R.string.empty_name));
                }
                woniu_id.setText(uid);
                List<UserMemer> userMemers = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(unique)).list();
                // With no membership row the badge falls back to the non-member icon, but the
                // level and points texts are left unchanged.
                if(userMemers.size() > 0){
                    UserMemer userMemer=userMemers.get(0);
                    if (userMemer.getExpired()) {
                        iv_member.setImageResource(R.drawable.wdhy_why_icon);
                        iv_user_head_member.setVisibility(View.GONE);
                        rl_member_bg.setBackgroundResource(R.drawable.wdhy_wnhy_wgm_bg);
                        Drawable drawable =mactivity.getResources().getDrawable(R.drawable.wdhy_wnhy_wgm_v);
                        // setCompoundDrawables draws with the drawable's own bounds, so the bounds
                        // must be set first or the icon would not be sized.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        rl_teshu_service.setCompoundDrawables(drawable, null, null, null);
                    }else {
                        iv_member.setImageResource(R.drawable.wdhy_yhy_icon);
                        iv_user_head_member.setVisibility(View.VISIBLE);
                        rl_member_bg.setBackgroundResource(R.drawable.wdhy_wnhy_bg);
                        Drawable drawable =mactivity.getResources().getDrawable(R.drawable.wdhy_membered_icon_small);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        rl_teshu_service.setCompoundDrawables(drawable, null, null, null);

                    }
                    // Shows the level with a "Lv" prefix, so level 3 becomes "Lv3"; points are
                    // shown as a plain number.
                    tv_level.setText("Lv"+userMemer.getLevel()+"");
                    jifen.setText(userMemer.getPoints()+"");
                }else {
                    iv_member.setImageResource(R.drawable.wdhy_why_icon);
                    iv_user_head_member.setVisibility(View.GONE);
                }
                // A cached avatar is used only when user.jpg exists and is larger than 100 bytes.
                // Otherwise the gender default is shown at once and a download runs in the
                // background.
                if (file.exists() && file.length() > 100) {
                    iv_user_icon.setImageBitmap(getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
                } else {

                    if (sex != null && "MALE".equals(sex)) {
                        iv_user_icon.setImageResource(R.drawable.man_avatar);
                    } else {
                        iv_user_icon.setImageResource(R.drawable.women_avatar);
                    }
                    // The download runs off the main thread. Its completion sends message 0 to
                    // handler, which reloads user.jpg on the handler's thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the download when the stored head-image URL is null or empty,
                            // so the gender default stays.
                            if (iDreamUser.getUserHeadImageUrl() != null && !"".equals(iDreamUser.getUserHeadImageUrl())) {
                                AdUtil.DownLoadPicture(getActivity(), iDreamUser.getUserHeadImageUrl(), new AdUtil.DownloadComplete() {
                                    @Override
                                    public void complete() {
                                        handler.sendEmptyMessage(0);
                                    }
                                });
                            }
                        }
                    }).start();

                }

                // Reports the user profile and the push registration id to the analytics helper on
                // every successful load, which happens on each resume.
                SensorsUtils.getUserInfo(mactivity);
                String registrationId = JPushInterface.getRegistrationID(SnailApplication.getApplication());
                SensorsUtils.sendJGid(mactivity, registrationId);

            } else {
                // Logged-out view: gender default avatar, the login prompt as the name and the
                // add-pillow label.
                if (sex != null && "MALE".equals(sex)) {
                    iv_user_icon.setImageResource(R.drawable.man_avatar);
                } else {
                    iv_user_icon.setImageResource(R.drawable.women_avatar);
                }
                tv_user_name.setText(getResources().getString(R.string.denglu));
                tv_pillow_user.setText(mactivity.getResources().getString(R.string.add_my_pillow));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Moves the pillow label update onto the handler's looper. Message 1 is sent from
     * getUserPillowInfocallback, which runs on the HTTP client's worker thread.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tv_pillow_user.setText(userName + mactivity.getResources().getString(R.string.tv_pillow_user));
                    break;
            }
        }
    };

    /**
     * Downloads the avatar with a blocking execute call, so it has to run off the main thread. It
     * builds a GET request with eAvatar and type=JPEG as query parameters.
     */
    private void geteAvatar(String ID) {
        OkHttpClient ossClient = Httputil.getOKhttpClientForSS(getActivity());
        Map<String,Object> keymap=new HashMap<>();
        keymap.put("eAvatar",ID);
        keymap.put("type","JPEG");
        try {
            String url =Httputil.baseurl+"/snail/v1/user/avatar/get"+ Httputil.getRequestParams(getActivity(), keymap);
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Response response = ossClient.newCall(request).execute();
            // On a non-success status the body is closed before throwing; the catch below logs it
            // and leaves user.jpg untouched.
            if(!response.isSuccessful()) {
                response.body().close();
                throw new IOException("Unexpected code " + response);
            }
            // On success the response bytes are written to user.jpg, then message 0 makes handler
            // show the new file.
            FileUtils.writeFile(response.body().bytes(),SnailApplication.PIC_PATH + "/user.jpg",true);
            handler.sendEmptyMessage(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the looper of the thread that constructs the page; message 0 reloads the avatar
     * from user.jpg after a download finishes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    iv_user_icon.setImageBitmap(getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
                    break;
            }
        }
    };

    /**
     * Starts as "MALE" and is replaced by the stored gender. A null or any non-"MALE" value
     * selects the women avatar wherever it is checked.
     */
    private String sex = "MALE";

    /**
     * Every row routes to onClick, which branches on the view id; a row left out here never reacts
     * to taps.
     */
    private void setListener() {
        iv_app_message.setOnClickListener(this);
        iv_app_addfriends.setOnClickListener(this);
        user_info.setOnClickListener(this);
        ib_setup.setOnClickListener(this);
        opinion_with_me.setOnClickListener(this);
        yaoqing.setOnClickListener(this);
        how_use.setOnClickListener(this);
        add_my_pillow.setOnClickListener(this);
        ib_run_setup.setOnClickListener(this);
        my_share_dreamtalk.setOnClickListener(this);
        mApp_recommend.setOnClickListener(this);
        my_challenge_waller.setOnClickListener(this);
        join_member.setOnClickListener(this);
        rl_teshu_service.setOnClickListener(this);
        my_friends.setOnClickListener(this);
        my_care.setOnClickListener(this);
        my_youhuijuan.setOnClickListener(this);
    }


    private void initData() {
    }


    private void setFootViewUi() {
    }

    /**
     * Request codes: 300 comes from LoginActivity, 666 from PhoneSettingActivity, 900 from
     * PillowInfoActivity; 200 is accepted but does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first three request codes are exclusive, but 900 is tested separately below.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
        } else if (requestCode == 300) {
            if (resultCode == Activity.RESULT_OK) {
                // Takes the user row matching LOGIN_USER to set the storage path and gender.
                List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(CacheUtils.getString(mactivity, "LOGIN_USER", "default"))).build().list();
                if (iDreamUsers.size() > 0) {
                    IDreamUser iDreamUser = iDreamUsers.get(0);
                    // The storage path is switched to the new user before any sync or refresh
                    // below reads data.
                    SnailApplication.Setpath(iDreamUser.getUnique());
                    if (iDreamUser != null) {
                        sex = iDreamUser.getGender();
                    }
                }
                // With RESULT_OK the login screen must return an Intent, and when result is true
                // it must also carry a "Message" extra, because switching on a null string throws.
                boolean result = data.getBooleanExtra("result", false);
                String message = data.getStringExtra("Message");
                if (result) {
                    switch (message) {
                        case "login_succeed":
                            // Login success: shows the saved avatar and cached name, stops
                            // playback, starts the sleep-data sync and then refreshes whichever
                            // sibling pages already exist.
                            iv_user_icon.setImageBitmap(getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
                            String username = CacheUtils.getString(getActivity(), "USER_NAME", "");
                            tv_user_name.setText(username);
                            if (SnailApplication.serviceManager.isPlaying()) {
                                SnailApplication.serviceManager.stop();
                            }
                            tongbuSleepData();
                            if (mainActivity.sleepRecordPager != null) {
                                mainActivity.sleepRecordPager.Refresh();
                            }
                            if (mainActivity.zhuMianPager != null) {
                                mainActivity.zhuMianPager.refreshMusicData();
                            }
                            if (mainActivity.sleepPager != null && mainActivity.sleepPager.dreamTalkPager != null) {
                                mainActivity.sleepPager.dreamTalkPager.initData();
                            }
                            String userId = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
                            MobclickAgent.onProfileSignIn(userId);
                            break;
                        case "umAuth_succeed":
                        case "register_succeed":
                            break;
                    }
                } else {
                    // A failed or cancelled login falls back to the gender default avatar.
                    if (sex != null && "MALE".equals(sex)) {
                        iv_user_icon.setImageResource(R.drawable.man_avatar);
                    } else {
                        iv_user_icon.setImageResource(R.drawable.women_avatar);
                    }
                }
            }
        } else if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            // Coming back from the settings screen reloads the profile first, then refreshes
            // music, playback and record pages the same way as after a login.
            loginUserInfo();
            if (mainActivity.zhuMianPager != null) {
                mainActivity.zhuMianPager.refreshMusicData();
            }
            if (SnailApplication.serviceManager.isPlaying()) {
                SnailApplication.serviceManager.stop();
            }
            if (mainActivity.sleepRecordPager != null) {
                mainActivity.sleepRecordPager.Refresh();
            }
            if (mainActivity.sleepPager != null && mainActivity.sleepPager.dreamTalkPager != null) {
                mainActivity.sleepPager.dreamTalkPager.initData();
            }
        }
        if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
            int mode = CacheUtils.getInt(getActivity(), "MODE_STATE", 1);
            // A reconnect is tried only in mode 2, while disconnected and with Bluetooth turned
            // on; the model string, defaulting to "S1", picks the S1 or S2 connection path.
            if (!SnailApplication.isBleConnected && mode == 2) {
                if (SnailApplication.bluetoothMain.isBluetoothOpen()) {
                    svProgressHUD.showWithStatus(getResources().getString(R.string.get_pillow_info), SVProgressHUD.SVProgressHUDMaskType.Clear);
                    String deviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                    switch (deviceModel) {
                        case "S1":
                            SnailApplication.bluetoothMain.reConnect();
                            break;
                        case "S2":
                            SnailApplication.s2DeviceControl.connect();
                            break;
                    }
                }
            }
        }
    }


    /**
     * Callback for the pillow-binding request. Failures are ignored, and responses are handled on
     * the HTTP client's worker thread, which is why the UI update goes through mhandler.
     */
    com.squareup.okhttp.Callback getUserPillowInfocallback = new com.squareup.okhttp.Callback() {
        @Override
        public void onFailure(Request request, IOException e) {

        }

        @Override
        public void onResponse(Response response) throws IOException {
            String result = response.body().string();
            if (SnailApplication.DEBUG) {
                Log.d("用户枕头信息返回结果：" + result);
            }
            try {
                JSONObject resultJson = new JSONObject(result);
                String message = resultJson.getString("message");

                // The "message" field decides the path; any value other than "OK" or an access-key
                // error is ignored.
                switch (message) {
                    case "OK":

                        JSONObject object = resultJson.getJSONObject("result");
                        JSONArray array = object.optJSONArray("entities");
                        // Only the first entity is used. An empty list leaves the cache untouched
                        // and the label unchanged.
                        if (array.length() > 0) {
                            JSONObject jsonObjectData = array.getJSONObject(0);
                            String pillowMC = jsonObjectData.optString("pillow");
                            CacheUtils.putString(mactivity, "BING_DEVICE_MAC", pillowMC);
                            jsonObjectData.optString("device");
                            String pillowName = jsonObjectData.optString("name");
                            CacheUtils.putString(mactivity, "BING_DEVICE_NAME", pillowName);
                            String type = jsonObjectData.optString("type");
                            CacheUtils.putString(mactivity, "BING_DEVICE_MODEL", type);
                            String pillowSN = jsonObjectData.optString("sn");
                            String pillowMCU = jsonObjectData.optString("mcuNO");
                            CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_SN", pillowSN);
                            CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_MCU", pillowMCU);
                            // Records the binding as state 2 with MODE_STATE 2, the values that
                            // onResume and PillowInfo read later.
                            CacheUtils.putBoolean(mactivity, "is_first_binding", true);
                            CacheUtils.putInt(mactivity, "IS_BINDING_PILLOW", 2);
                            CacheUtils.putInt(mactivity, "MODE_STATE", 2);
                            mhandler.sendEmptyMessage(1);
                        }
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                        if (SnailApplication.DEBUG) {
                            Log.e("error-accesskey");
                        }
                        // An access-key error reissues the same request with this callback, so
                        // each such response starts another request.
                        Httputil.getUserPillowInfo(mactivity, getUserPillowInfocallback);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows the sync HUD, starts the download service and empties the readed-temp table. The HUD
     * stays up until DownReceiver or NoSleepDataReceiver dismisses it.
     */
    public void tongbuSleepData() {
        CacheUtils.getBoolean(mactivity, "HAS_SLEEPDATA", false);
        svProgressHUD.showWithStatus(mactivity.getResources().getString(R.string.tongbu_ing));
        Intent intent = new Intent(mactivity, DownLoadDataService.class);
        mactivity.startService(intent);
        SleepDaoFactory.readedTempDao.deleteAll();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_app_addfriends:
                Intent addFriendsIntent = new Intent(mactivity, AddFriendsActivity.class);
                startActivity(addFriendsIntent);
                break;
            case R.id.user_info:
                final Intent intentuserInfo = new Intent(getActivity(), MyInfoActivity.class);
                startActivity(intentuserInfo);
                SensorsUtils.ClickUserHead(mactivity);
                break;
            case R.id.yaoqing_friend:
                ShareUtils.Nvitationfriend(mactivity, null, true);
                break;
            case R.id.iv_app_message:
                Intent talkListIntent = new Intent(mactivity, TalkListActivity.class);
                mactivity.startActivity(talkListIntent);
                break;
            case R.id.rl_teshu_service:
                Intent specialServiceIntent = new Intent(mactivity, SpecialServiceActivity.class);
                startActivity(specialServiceIntent);
                SensorsUtils.ClickMemberInfo(mactivity);
                break;
            case R.id.my_challenge_waller:
                Intent walletIntent = new Intent(mactivity, MyWalletNewActivity.class);
                startActivity(walletIntent);
                break;
            case R.id.add_my_pillow:
                // Only state 0 starts the binding flow; states 1 and 2 both go to PillowInfo,
                // which handles each of them differently.
                if (CacheUtils.getInt(mactivity, "IS_BINDING_PILLOW", 0) == 0) {
                    bindingPillow();
                } else {
                    PillowInfo();
                }
                break;
            case R.id.my_youhuijuan:
                Intent myCouponsIntent = new Intent(mactivity, MyCouponsActivity.class);
                myCouponsIntent.putExtra("FROMPAY", false);
                startActivity(myCouponsIntent);
                break;
            case R.id.my_share_dreamtalk:
                // Dream talk requires a login. Logged-out users get a dialog whose login button
                // opens LoginActivity with request code 300, handled in onActivityResult.
                if (CacheUtils.getString(mainActivity, "LOGIN_USER", "default").equals("default")) {
                    AlertDialog dialog = new AlertDialog(mainActivity);
                    dialog.builder()
                            .setTitle(mainActivity.getResources().getString(R.string.tips))
                            .setMsg(mainActivity.getResources().getString(R.string.denglu_and_look))
                            .setCancelable(false)
                            .setPositiveButton(mainActivity.getResources().getString(R.string.denglu), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mactivity, LoginActivity.class);
                                    startActivityForResult(intent, 300);
                                }
                            })
                            .setNegativeButton(mainActivity.getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .show();
                } else {
                    Intent dreamTalkIntent = new Intent(mactivity, MyDreamTalkActivity.class);
                    startActivity(dreamTalkIntent);
                }
                break;
            case R.id.my_friends:
                Intent friendListIntent = new Intent(mactivity, FriendListActivity.class);
                startActivity(friendListIntent);
                break;
            case R.id.my_care:
                Intent careIntent = new Intent(mactivity, MyCareActivity.class);
                startActivity(careIntent);
                break;
            case R.id.join_member:
                Intent joinMemberIntent = new Intent(mactivity, SpecialServiceActivity.class);
                startActivity(joinMemberIntent);
                SensorsUtils.ClickMemberInfo(mactivity);
                break;
            case R.id.how_use:
                Intent howUseIntent = new Intent(mactivity, HowUserAppActivity.class);
                startActivity(howUseIntent);
                break;
            case R.id.opinion_with_me:

                // Uploads the log before opening feedback. The feedback extra info carries the
                // logged-in id, or DEFAULT_LOGIN_USER when nobody is logged in.
                Httputil.uploadLogBySelf(SnailApplication.getApplication());
                String userId = CacheUtils.getString(getActivity(), "LOGIN_USER", "default");
                if (userId.equals("default")) {
                    userId = CacheUtils.getString(getActivity(), "DEFAULT_LOGIN_USER", "default");
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("UserID", userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                FeedbackAPI.setAppExtInfo(jsonObject);
                FeedbackAPI.openFeedbackActivity();
                break;

            case R.id.ib_run_setup:
                Intent permissionIntent = new Intent(mainActivity, PermissionActivity.class);
                mactivity.startActivity(permissionIntent);
                break;
            case R.id.ib_setup:
                Intent setActivityIntent = new Intent(mactivity, PhoneSettingActivity.class);
                // Request code 666 makes onActivityResult reload the profile when settings return
                // RESULT_OK.
                startActivityForResult(setActivityIntent, 666);
                break;
            case R.id.app_recommend:
                mactivity.startActivity(new Intent(getContext(), GoodAppRecommendActivity.class));
                break;

        }
    }

    /**
     * 枕头信息
     */
    private void PillowInfo() {
        // State 1 opens the pillow info screen with request code 900, whose RESULT_OK may trigger
        // a reconnect. Any other state reaches here only as 2 from onClick, and it is shown as an
        // invalid binding.
        if (CacheUtils.getInt(getActivity(), "IS_BINDING_PILLOW", 0) == 1) {
            //绑定有效
            //绑定有效默认直接跳转到枕头信息界面
            Intent intent = new Intent(mainActivity, PillowInfoActivity.class);
            startActivityForResult(intent, 900);
        } else {
            //绑定失效
            AlertDialog bindInvalidDialog = new AlertDialog(getActivity()).builder();
            bindInvalidDialog.setTitle(getResources().getString(R.string.tips))
                    .setMsg(getResources().getString(R.string.bangding_shixiao));
            bindInvalidDialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming resets the cache to the unbound state (binding 0, mode 1, empty
                    // MCU), updates the labels and posts a JIANCE_MODE event so EventBus
                    // subscribers can switch mode.
                    CacheUtils.putBoolean(getActivity(), "is_first_binding", true);
                    CacheUtils.putInt(getActivity(), "IS_BINDING_PILLOW", 0);
                    CacheUtils.putInt(getActivity(), "MODE_STATE", 1);
                    CacheUtils.putString(getActivity(), "BING_DEVICE_MCU", "");
                    tv_pillow_user.setText(mactivity.getResources().getString(R.string.add_my_pillow));
                    tv_disconnected.setVisibility(View.GONE);
                    BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.JIANCE_MODE);
                    EventBus.getDefault().post(bluetoothEvent);
                }
            });
            bindInvalidDialog.show();
        }
    }

    /**
     * 绑定枕头
     */
    private void bindingPillow() {
        // Binding needs a logged-in user; the login dialog uses request code 300 like the dream
        // talk row.
        if (CacheUtils.getString(mainActivity, "LOGIN_USER", "default").equals("default")) {
            AlertDialog dialog = new AlertDialog(mainActivity);
            dialog.builder()
                    .setTitle(mainActivity.getResources().getString(R.string.tips))
                    .setMsg(mainActivity.getResources().getString(R.string.denglu_add_pillow))
                    .setCancelable(false)
                    .setPositiveButton(mainActivity.getResources().getString(R.string.denglu), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mactivity, LoginActivity.class);
                            startActivityForResult(intent, 300);
                        }
                    })
                    .setNegativeButton(mainActivity.getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .show();
        } else {
            // With BLE support the device choice screen opens without a result; otherwise a dialog
            // explains that the phone is not supported.
            if (SnailApplication.isSpportBle) {
                Intent deviceChoiceIntent = new Intent(mactivity, DeviceChoiceActivity.class);
                startActivity(deviceChoiceIntent);
            } else {
                AlertDialog iosDialog = new AlertDialog(getActivity());
                iosDialog.builder()
                        .setMsg(getResources().getString(R.string.phone_not_support))
                        .setTitle(getResources().getString(R.string.tips))
                        .setNegativeButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                iosDialog.show();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initReceive registered on the same context.
        if (myReceiver != null) {
            mactivity.unregisterReceiver(myReceiver);
        }
    }

    /**
     * Runs the same post-login steps as a successful login result: refreshes records, music and
     * dream talk, stops playback, starts the data sync and signs the user in to analytics.
     */
    class EmailLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mainActivity.sleepRecordPager != null) {
                mainActivity.sleepRecordPager.Refresh();
            }
            if (mainActivity.zhuMianPager != null) {
                mainActivity.zhuMianPager.refreshMusicData();
            }
            if (SnailApplication.serviceManager.isPlaying()) {
                SnailApplication.serviceManager.stop();
            }
            if (mainActivity.sleepPager != null && mainActivity.sleepPager.dreamTalkPager != null) {
                mainActivity.sleepPager.dreamTalkPager.initData();
            }
            tongbuSleepData();
            String userId = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
            MobclickAgent.onProfileSignIn(userId);
        }
    }

    /**
     * Dismisses the sync HUD and then requests the pillow binding from a new thread; the result
     * arrives through getUserPillowInfocallback.
     */
    class NoSleepDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            svProgressHUD.dismiss();
            new Thread() {
                @Override
                public void run() {
                    Httputil.getUserPillowInfo(mactivity, getUserPillowInfocallback);
                }
            }.start();
        }
    }

    /**
     * Handles "com.brararen.DOWN_COMPLETION": dismisses the sync HUD, refreshes the records page
     * and fetches the pillow binding from a new thread.
     */
    class DownReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            svProgressHUD.dismiss();
            // The records page is refreshed before the binding request, so newly downloaded data
            // shows even if the pillow request fails.
            if (mainActivity.sleepRecordPager != null) {
                mainActivity.sleepRecordPager.Refresh();
            }
            new Thread() {
                @Override
                public void run() {
                    Httputil.getUserPillowInfo(mactivity, getUserPillowInfocallback);
                }
            }.start();
        }
    }

}
