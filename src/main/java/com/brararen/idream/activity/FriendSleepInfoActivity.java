/*
 * Shows a followed person's profile and recent sleep reports, and lets the user relabel or
 * unfollow them. onCreate reads the person's ids, name, avatar, VIP flag and level from the
 * launching Intent and fills the header. When online, it then fetches the report list on a worker;
 * each report's raw file is downloaded synchronously into the friend report folder before a
 * FriendSleepRecord row is inserted. Network callbacks never touch views: they post numeric codes
 * to the handler, which runs on the main thread, prunes the table to the newest 30 begin times and
 * rebuilds the list adapter. Label and unfollow requests report back the same way, and tapping a
 * row opens SleepInfoForFriendActivity with that row's database id.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brararen.idream.data.network.model.sleepreport.ReportListBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.R;
import com.brararen.idream.ReportAnalysis.SleepReportUtils;
import com.brararen.idream.SleepManage.SleepReportManager;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.FriendSleepRecord;
import com.brararen.idream.data.db.model.Friends;
import com.brararen.idream.data.db.dbhelper.FriendSleepRecordDao;
import com.brararen.idream.data.db.dbhelper.FriendsDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.view.HeadImage;
import com.brararen.idream.view.MenuPopwindoView.MenuPopwindow2;
import com.brararen.idream.view.MenuPopwindoView.MenuPopwindowBean;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own OnClickListener, so the back arrow and the menu icon share the onClick
 * switch below.
 */
public class FriendSleepInfoActivity extends Activity implements View.OnClickListener {

    /**
     * Log tag, used by saveFile when it logs each report's start time.
     */
    public static final String TAG = "FriendSleepInfoActivit";
    /**
     * Id of the followed person. It filters FriendSleepRecord rows, names the friend report folder
     * and is sent as "unique" or "folk" in every request.
     */
    private String frienduserId;
    private String userName;
    private String avatar;
    private ImageView iv_back;
    private HeadImage iv_user_icon;
    private ListView lv_sleepreport_day;
    private ImageView sleep_report_lot;
    private ImageView iv_user_head_member;
    private TextView tv_user_name;
    private ImageView iv_member;
    private TextView tv_dengji;
    /**
     * A value of 1 shows the member badge and the filled member icon; any other value, including
     * the default 0 when the extra is absent, shows the plain icon.
     */
    private int isVip;
    private int level;
    private SVProgressHUD svProgressHUD;
    private MyDayAdapter myDayAdapter;
    /**
     * Begin time of this person's newest stored record as a long, or 0 when there is none; it is
     * set once in setinitdata.
     */
    long lastdata;
    private TextView woniu_id;
    private TextView care_remind2;
    /**
     * Key of this person's Friends row. It is distinct from frienduserId, is used to look up and
     * update that row, and is forwarded to the detail screen.
     */
    private String friendFolkId;

    /**
     * Order matters here: views must be bound before listeners are set, and the extras must be
     * read before setinitdata shows them. The progress HUD must also exist before setinitdata,
     * because getSleepData shows it at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_sleep_info);
        bindViews();
        setListener();
        // Absent string extras leave these fields null, and absent int extras give 0.
        frienduserId = getIntent().getStringExtra("USER_ID");
        userName = getIntent().getStringExtra("USER_NAME");
        avatar = getIntent().getStringExtra("USER_AVATAR");
        isVip = getIntent().getIntExtra("USER_VIP", 0);
        level = getIntent().getIntExtra("USER_LEVEL", 0);
        friendFolkId = getIntent().getStringExtra("USER_FOLK_ID");


        svProgressHUD = new SVProgressHUD(this);
        setinitdata();
    }


    /**
     * Besides finding views, this builds the two-entry popup menu. list is a field initialised
     * when the activity is constructed, so it is already non-null here, and the order of entries
     * fixes the index handled in onItemClick.
     */
    private void bindViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        sleep_report_lot = (ImageView) findViewById(R.id.sleep_report_lot);
        iv_user_icon = (HeadImage) findViewById(R.id.iv_user_icon);
        iv_user_head_member = (ImageView) findViewById(R.id.iv_user_head_member);
        iv_member = (ImageView) findViewById(R.id.iv_member);
        tv_dengji = (TextView) findViewById(R.id.tv_dengji);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        woniu_id = (TextView) findViewById(R.id.woniu_id);
        lv_sleepreport_day = (ListView) findViewById(R.id.lv_sleepreport_day);
        care_remind2 = (TextView) findViewById(R.id.care_remind2);

        String[] texts = {getResources().getString(R.string.xiugai_biaoqian),getResources().getString(R.string.quxiao_guanzhu)};
        for (int i = 0; i < texts.length; i++) {
            MenuPopwindowBean popwindowBean = new MenuPopwindowBean();
            popwindowBean.setText(texts[i]);
            list.add(popwindowBean);
        }

        pw = new MenuPopwindow2(this, list);
        pw.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Index 0 opens the label picker. Index 1 asks for confirmation before
                // unfollowing, and only the positive button acts.
                if (index == 0) {
                    showCareBiaoqian();
                } else if (index == 1) {
                    AlertDialog dialog = new AlertDialog(FriendSleepInfoActivity.this).builder();
                    dialog.setMsg(getResources().getString(R.string.queding_quxiao_care));
                    dialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Connectivity is checked at the moment of the tap, so an offline tap
                            // only shows an error and sends nothing.
                            if (NetUtils.isNetworkConnected(FriendSleepInfoActivity.this)) {
                                deleCarePeople();
                            } else {
                                svProgressHUD.showErrorWithStatus(getResources().getString(R.string.jiancha_net));
                            }

                        }
                    });
                    dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    dialog.show();
                }
            }
        });

    }
    //给某人打标签详情页面
    private void showCareBiaoqian() {
        // Builds a full-screen dialog for picking one relationship label for this person and
        // sending it to the server.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_care_biaoqian, null);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown first and then given the inflated view at the display's full width
        // and height; touching outside it closes it.
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, params);

        RelativeLayout point = (RelativeLayout) view.findViewById(R.id.point);

        ImageView iv_tatil = (ImageView) view.findViewById(R.id.iv_tatil);

        final CheckBox biaoqian_father = (CheckBox) view.findViewById(R.id.biaoqian_father);
        final CheckBox biaoqian_mother = (CheckBox) view.findViewById(R.id.biaoqian_mother);
        final CheckBox biaoqian_qinren = (CheckBox) view.findViewById(R.id.biaoqian_qinren);
        final CheckBox biaoqian_laogong = (CheckBox) view.findViewById(R.id.biaoqian_laogong);
        final CheckBox biaoqian_laopo = (CheckBox) view.findViewById(R.id.biaoqian_laopo);
        final CheckBox biaoqian_friend = (CheckBox) view.findViewById(R.id.biaoqian_friend);
        final CheckBox biaoqian_son = (CheckBox) view.findViewById(R.id.biaoqian_son);
        final CheckBox biaoqian_daughter = (CheckBox) view.findViewById(R.id.biaoqian_daughter);
        TextView bt_true = (TextView) view.findViewById(R.id.bt_true);

        // The title image follows the cached language, which defaults to "zh". Exact matches for
        // "zh" and "en" are tested first, so "zh_TW" falls through to the contains checks; any
        // other language keeps the layout's own image.
        String language = CacheUtils.getString(this, "LANGUAGE", "zh");
        if (language.equals("zh")) {
            iv_tatil.setImageResource(R.drawable.wdga_xzbq_z);
        } else if (language.equals("en")) {
            iv_tatil.setImageResource(R.drawable.wdga_xzbq_e);
        } else if (language.contains("zh_TW")) {
            iv_tatil.setImageResource(R.drawable.wdga_xzbq_f);
        } else if (language.contains("ja")) {
            iv_tatil.setImageResource(R.drawable.wdga_xzbq_j);
        } else if (language.contains("ko")) {
            iv_tatil.setImageResource(R.drawable.wdga_xzbq_k);
        }

        // A one-element array lets the final listeners below change the chosen code. It starts at
        // "F", matching the father box, so confirming without any tap sends "F".
        final String[] biaoqian = new String[]{"F"};
        // The eight boxes act as a single-choice group by hand. Each click checks its own box,
        // unchecks the other seven and stores its code, so the last box tapped decides the label.
        biaoqian_father.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                biaoqian_father.setChecked(true);
                biaoqian_mother.setChecked(false);
                biaoqian_qinren.setChecked(false);
                biaoqian_laogong.setChecked(false);
                biaoqian_laopo.setChecked(false);
                biaoqian_friend.setChecked(false);
                biaoqian_son.setChecked(false);
                biaoqian_daughter.setChecked(false);
                biaoqian[0] = "F";
            }
        });
        biaoqian_mother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                biaoqian_father.setChecked(false);
                biaoqian_mother.setChecked(true);
                biaoqian_qinren.setChecked(false);
                biaoqian_laogong.setChecked(false);
                biaoqian_laopo.setChecked(false);
                biaoqian_friend.setChecked(false);
                biaoqian_son.setChecked(false);
                biaoqian_daughter.setChecked(false);
                biaoqian[0] = "M";
            }
        });
        biaoqian_qinren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                biaoqian_father.setChecked(false);
                biaoqian_mother.setChecked(false);
                biaoqian_qinren.setChecked(true);
                biaoqian_laogong.setChecked(false);
                biaoqian_laopo.setChecked(false);
                biaoqian_friend.setChecked(false);
                biaoqian_son.setChecked(false);
                biaoqian_daughter.setChecked(false);
                biaoqian[0] = "FA";
            }
        });
        biaoqian_laogong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                biaoqian_father.setChecked(false);
                biaoqian_mother.setChecked(false);
                biaoqian_qinren.setChecked(false);
                biaoqian_laogong.setChecked(true);
                biaoqian_laopo.setChecked(false);
                biaoqian_friend.setChecked(false);
                biaoqian_son.setChecked(false);
                biaoqian_daughter.setChecked(false);
                biaoqian[0] = "H";
            }
        });
        biaoqian_laopo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                biaoqian_father.setChecked(false);
                biaoqian_mother.setChecked(false);
                biaoqian_qinren.setChecked(false);
                biaoqian_laogong.setChecked(false);
                biaoqian_laopo.setChecked(true);
                biaoqian_friend.setChecked(false);
                biaoqian_son.setChecked(false);
                biaoqian_daughter.setChecked(false);
                biaoqian[0] = "W";
            }
        });
        biaoqian_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                biaoqian_father.setChecked(false);
                biaoqian_mother.setChecked(false);
                biaoqian_qinren.setChecked(false);
                biaoqian_laogong.setChecked(false);
                biaoqian_laopo.setChecked(false);
                biaoqian_friend.setChecked(true);
                biaoqian_son.setChecked(false);
                biaoqian_daughter.setChecked(false);
                biaoqian[0] = "FR";
            }
        });
        biaoqian_son.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                biaoqian_father.setChecked(false);
                biaoqian_mother.setChecked(false);
                biaoqian_qinren.setChecked(false);
                biaoqian_laogong.setChecked(false);
                biaoqian_laopo.setChecked(false);
                biaoqian_friend.setChecked(false);
                biaoqian_son.setChecked(true);
                biaoqian_daughter.setChecked(false);
                biaoqian[0] = "S";
            }
        });
        biaoqian_daughter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                biaoqian_father.setChecked(false);
                biaoqian_mother.setChecked(false);
                biaoqian_qinren.setChecked(false);
                biaoqian_laogong.setChecked(false);
                biaoqian_laopo.setChecked(false);
                biaoqian_friend.setChecked(false);
                biaoqian_son.setChecked(false);
                biaoqian_daughter.setChecked(true);
                biaoqian[0] = "D";
            }
        });
        // Sends the chosen code for frienduserId and closes the dialog at once; the result arrives
        // later as handler code 5 or 6.
        bt_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoCare(frienduserId, biaoqian[0]);
                dialog.dismiss();
            }
        });
        // Tapping the point area closes the dialog without sending anything.
        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    //    修改关注标签
    private void gotoCare(final String toUni, final String biaoqian) {
        // Posts the new label. user is the cached login id, or an empty string when the cache
        // returns only the "default" fallback. The call is enqueued, so its outcome arrives on an
        // OkHttp thread and reaches the main thread as code 5 for "OK", or 6 for a failed call or
        // "folk-not-exits". Any other message, or a body that is not JSON, sends nothing and
        // leaves the HUD as it was.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(FriendSleepInfoActivity.this, "LOGIN_USER", "default");
                OkHttpClient client = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                String baseUrl = Httputil.baseurl1 + "/snail-sns/folk/label/update";
                HashMap<String, Object> params = new HashMap<>();
                if ("default".equals(userId)) userId = "";
                params.put("user", userId);
                params.put("unique", toUni);
                params.put("label", biaoqian);
                try {
                    RequestBody requestBody = Httputil.getRequestBody(SnailApplication.getContext(), params);
                    Request request = new Request.Builder().url(baseUrl).post(requestBody).build();
                    client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(6);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String Jsonresult = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message)) {
                                    handler.sendEmptyMessage(5);
                                } else if ("folk-not-exits".equals(message)) {
                                    handler.sendEmptyMessage(6);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //修改备注弹窗
    private void showBeizhutanchuan() {
        // Builds a dialog that edits this person's display name, prefilled with the name currently
        // shown in the header.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_xiugai_beizhu, null);
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, params);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside an AlertDialog bring up the soft
        // keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final RelativeLayout point = (RelativeLayout) view.findViewById(R.id.point);
        final Button bt_baocun = (Button) view.findViewById(R.id.bt_baocun);
        final EditText et_beizhu = (EditText) view.findViewById(R.id.et_beizhu);
        et_beizhu.setText(tv_user_name.getText().toString());
        bt_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request starts, and the text is read from the
                // EditText after dismissal; an empty entry is still sent.
                dialog.dismiss();
                updataRemarkName(et_beizhu.getText().toString());
            }
        });
        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Remark confirmed by the server, set only when the server answered "OK". It is written on an
     * OkHttp callback thread and read on the main thread by the handler.
     */
    String newRemarkName;

    /**
     * Posts the remark with user and unique, like the other requests. A failed call is ignored. On
     * "OK", the new name is stored before code 4 is sent, so the handler already sees it.
     */
    private void updataRemarkName(final String RemarkName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(FriendSleepInfoActivity.this, "LOGIN_USER", "default");
                OkHttpClient client = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                String baseUrl = Httputil.baseurl1 + "/snail-sns/folk/remark";
                HashMap<String, Object> params = new HashMap<>();
                if ("default".equals(userId)) userId = "";
                params.put("user", userId);
                params.put("unique", frienduserId);
                params.put("remark", RemarkName);
                try {
                    RequestBody requestBody = Httputil.getRequestBody(SnailApplication.getContext(), params);
                    Request request = new Request.Builder().url(baseUrl).post(requestBody).build();
                    client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String Jsonresult = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message)) {
                                    newRemarkName = RemarkName;
                                    handler.sendEmptyMessage(4);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

//    取关

    private void deleCarePeople() {
        // Asks the server to drop this person from the follow list. A failed call sends code 3. An
        // "OK" sends code 4, whose handling updates the local tables and closes the screen, and
        // also clears the cached IS_HAS_CARE flag.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(FriendSleepInfoActivity.this, "LOGIN_USER", "default");
                OkHttpClient client = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                String baseUrl = Httputil.baseurl1 + "/snail-sns/folk/delete";
                HashMap<String, Object> params = new HashMap<>();
                if ("default".equals(userId)) userId = "";
                params.put("user", userId);
                params.put("unique", frienduserId);
                try {
                    RequestBody requestBody = Httputil.getRequestBody(SnailApplication.getContext(), params);
                    Request request = new Request.Builder().url(baseUrl).post(requestBody).build();
                    client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(3);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String Jsonresult = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message)) {
                                    handler.sendEmptyMessage(4);
                                    CacheUtils.putBoolean(FriendSleepInfoActivity.this, "IS_HAS_CARE", false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Popup menu opened from the report icon; bindViews fills it once with the label and unfollow
     * entries.
     */
    MenuPopwindow2 pw;
    List<MenuPopwindowBean> list = new ArrayList<>();

    private void setListener() {
        iv_back.setOnClickListener(this);
        sleep_report_lot.setOnClickListener(this);

    }

    /**
     * Fills the header from the Intent extras, reads local data, then starts the sync. Without a
     * connection only an error is shown and the list adapter is never set, so the list stays
     * empty.
     */
    private void setinitdata() {
        tv_user_name.setText(userName);
        // An empty or null avatar skips Glide and keeps the layout's image; a failed load shows
        // the default head drawable.
        if (!StringUtils.isEmpty(avatar)) {
            Glide.with(this)
                    .load(avatar).error(R.drawable.head).into(iv_user_icon);
        }
        if (isVip == 1) {
            iv_member.setImageResource(R.drawable.wdhy_yhy_icon);
            iv_user_head_member.setVisibility(View.VISIBLE);
        } else {
            iv_member.setImageResource(R.drawable.wdhy_why_icon);
            iv_user_head_member.setVisibility(View.GONE);
        }
        // For example, level 3 shows "Lv3", and a missing extra shows "Lv0".
        tv_dengji.setText("Lv" + level);
        // Sorted newest first by begin time, so element 0 is the latest record.
        List<FriendSleepRecord> list = SleepDaoFactory.friendSleepRecordDao.queryBuilder()
                .where(FriendSleepRecordDao.Properties.LoginID.eq(frienduserId)).orderDesc(FriendSleepRecordDao.Properties.BeginTime).list();
        if (list.size() > 0) {
            lastdata = TimeUtil.StringToLong(list.get(0).getBeginTime());
        } else {
            lastdata = 0;
        }

        // Looked up by friendFolkId, not frienduserId. When no row matches, the id text keeps its
        // layout value.
        List<Friends> friendsList = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.Unique.eq(friendFolkId)).list();
        if (friendsList.size() > 0) {
            woniu_id.setText(friendsList.get(0).getUId());
        }

        if (NetUtils.isNetworkConnected(this)) {
            getSleepData();
        } else {
            svProgressHUD.showErrorWithStatus(getResources().getString(R.string.wangluo_tishi));
        }
    }

    /**
     * Shows the sync HUD and fetches this person's report list with a GET whose query string comes
     * from Httputil.getRequestParams. Every outcome except an encoding failure ends in a handler
     * code that dismisses or replaces the HUD: 2 for success, with or without entries, and 3 for a
     * failed call, a non-"OK" message or unparsable JSON.
     */
    private void getSleepData() {
        svProgressHUD.showWithStatus(getResources().getString(R.string.tongbu_ing));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(FriendSleepInfoActivity.this, "LOGIN_USER", "default");
                OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                String baseUrl = Httputil.baseurl1 + "/snail-sns/folk/sleepdata/list";
                HashMap<String, Object> map = new HashMap<>();
                if ("default".equals(userId)) userId = "";
                map.put("user", userId);
                map.put("folk", frienduserId);
                try {
                    String requestParams = Httputil.getRequestParams(SnailApplication.getContext(), map);
                    String url = baseUrl + requestParams;
                    Request request = new Request.Builder().url(url).get().build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(3);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String Jsonresult = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message)) {
                                    // The same body is parsed twice: once as a JSONObject to read
                                    // the message, and again with Gson into ReportListBean to get
                                    // the entries.
                                    ReportListBean result = new Gson().fromJson(Jsonresult, ReportListBean.class);
                                    if (result.getResult() != null) {
                                        List<ReportListBean.ResultBean.EntitiesBean> beanList = result.getResult().getEntities();
//                                        有数据
                                        if (beanList != null && beanList.size() > 0) {
//                                            清除之前数据，再保存新数据
                                            SleepDaoFactory.friendSleepRecordDao.deleteAll();
                                            // This runs on the OkHttp callback thread, so the
                                            // synchronous downloads in saveReportData do not block
                                            // the UI. The whole table was just emptied, so the
                                            // count check only skips a later entry whose begin
                                            // time string equals one already saved in this loop.
                                            for (int i = 0; i < beanList.size(); i++) {
                                                ReportListBean.ResultBean.EntitiesBean entitiesBean = beanList.get(i);
                                                String begintime = TimeUtil.getStrTime(entitiesBean.getDate());
                                                long count = SleepDaoFactory.friendSleepRecordDao.queryBuilder().where(FriendSleepRecordDao.Properties.BeginTime.eq(begintime)).count();
                                                if (count == 0) {
                                                    saveReportData(entitiesBean);
                                                }
                                                // Code 2 is sent once the last entry has been
                                                // handled, whether or not its save worked, so the
                                                // handler reads the table only after every insert
                                                // has run.
                                                if (i == (beanList.size() - 1)) {
                                                    handler.sendEmptyMessage(2);
                                                }
                                            }
                                        } else {
                                            // An empty or null entity list leaves the existing
                                            // rows in place and still refreshes the list from
                                            // them.
                                            handler.sendEmptyMessage(2);
                                        }
                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }
                                } else {
                                    handler.sendEmptyMessage(3);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(3);
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Downloads one report's raw data file and inserts its row. An entity with no raw data is
     * skipped. The row is written only when saveFile reports the file is on disk, so each row
     * inserted here has its file. This must run off the main thread because it uses execute.
     */
    private void saveReportData(final ReportListBean.ResultBean.EntitiesBean entitiesBean) {

        ReportListBean.ResultBean.EntitiesBean.RawDataBean rawData = entitiesBean.getRawData();
        if (rawData != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("raw", rawData.getUnique());

            try {
                String requestParams = Httputil.getRequestParams(SnailApplication.getContext(), map);
                // Uses baseurl and the SS client, not the baseurl1 and AS client used by the list
                // and folk requests.
                String baseUrl = Httputil.baseurl + "/snail/v1/sleep/data/get/file";
                String url = baseUrl + requestParams;
                OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                Request request = new Request.Builder().url(url).get().build();
                try {
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        boolean isSave = saveFile(entitiesBean, rawData, response);
                        if (isSave) {
                            saveData(entitiesBean);
                        }
                    }
                    // The body is closed whether or not the response succeeded. An IOException
                    // from execute or while saving is only logged, and that entry is skipped.
                    response.body().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Writes the response body into this person's report folder under a name built from the
     * record's begin time. Returns true when the file already exists or was written, and false on
     * any IOException.
     */
    private boolean saveFile(ReportListBean.ResultBean.EntitiesBean entitiesBean,
                             ReportListBean.ResultBean.EntitiesBean.RawDataBean rawData, Response response) {
        boolean result = false;
        try {
            String sleepStartTime = TimeUtil.getStrTime(entitiesBean.getDate());
            Log.e(TAG, "entitiesBean: " + entitiesBean.getDate() + "sleepStartTime:" + sleepStartTime);
            String reportPath = SleepReportManager.getFriendReportPath(frienduserId);
            // Spaces and colons become dashes, and "-cmm" is appended unless already present; a
            // time part of "23:40:00" gives a name ending in "23-40-00-cmm".
            String name = sleepStartTime.replace(" ", "-").replace(":", "-");
            if (!name.contains("cmm")) {
                name += "-cmm";
            }
            File file = new File(SnailApplication.FRIEND_REPORT_PATH + reportPath, name);
            // An existing file is kept as is and counts as saved; the body is left unread.
            if (!file.exists()) {
                /**
                 * 保存文件
                 */
                InputStream is = response.body().byteStream();
                byte[] buf = new byte[1024];
                int len = 0;
                // If the folder does not exist, FileOutputStream throws FileNotFoundException,
                // which the outer catch turns into false.
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // Copies in 1024-byte chunks until read returns -1; the finally block closes
                    // both streams even if a write fails.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                } finally {
                    is.close();
                    fos.close();
                }
                result = file.exists();
            } else {
                result = true;
            }

        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Maps one server entry to a FriendSleepRecord for frienduserId and inserts it. Times go
     * through TimeUtil.getStrTime, and duration fields are divided by 60, so a server value of
     * 5400 is stored as 90.
     */
    private void saveData(ReportListBean.ResultBean.EntitiesBean entitiesBean) {
        FriendSleepRecord sleepRecord = new FriendSleepRecord();
        sleepRecord.setLoginID(frienduserId);
        sleepRecord.setUserIsUpload(1);
        sleepRecord.setBeginTime(TimeUtil.getStrTime(entitiesBean.getDate()));
        sleepRecord.setEndTime(TimeUtil.getStrTime(entitiesBean.getSleepEnd()));
        sleepRecord.setDataType(entitiesBean.getDataType());
        sleepRecord.setDeepSleep(entitiesBean.getSleepDeep() / 60);
        sleepRecord.setDreamCount(entitiesBean.getDream());
        sleepRecord.setDreamStatus(entitiesBean.getDreamLand());
        sleepRecord.setSleepStatus(entitiesBean.getSelfEvaluation());
        sleepRecord.setSleepMarks((String) entitiesBean.getDescription());
        sleepRecord.setEmpetyLimit((float) entitiesBean.getEmptyLimit());
        // These flags and counters are fixed for every downloaded record: the longest, uploaded
        // and transport flags are 1, and the dream, snore and noise counts are 0.
        sleepRecord.setIsLongest(1);
        sleepRecord.setLightSleep(entitiesBean.getSleepShallow() / 60);
        sleepRecord.setLightToDeepLimit((float) entitiesBean.getLightToDeepLimit());
        sleepRecord.setMaxPauseSpan(entitiesBean.getMaxPauseSpan());
        sleepRecord.setMEnergy((float) entitiesBean.getMEnergy());
        sleepRecord.setScore(entitiesBean.getDayScore());
        sleepRecord.setShowTime(TimeUtil.getStrTimeForShowtime(entitiesBean.getShowTime()));
        sleepRecord.setSnoreCount(entitiesBean.getSnoreCount());
        sleepRecord.setSnoreFreqency((int) entitiesBean.getSnoreFrequency());
        sleepRecord.setSnoreScore(entitiesBean.getSnoreScore());
        sleepRecord.setSnoreTotalDuration(entitiesBean.getSnoreTotalDuration());
        sleepRecord.setTopDeabel((int) entitiesBean.getTopDeabel());
        sleepRecord.setWakeLimit((float) entitiesBean.getWakeLimit());
        sleepRecord.setSleepType(entitiesBean.getSleepType());
        sleepRecord.setEnvironmentNoise(entitiesBean.getEnvironmentalNoise());
        sleepRecord.setTurnOverCount(entitiesBean.getTurnOverCount());
        // Only sleep type 0 is marked as the night's longest; every other type stores false.
        if (entitiesBean.getSleepType() == 0) {
            sleepRecord.setIsNightLongest(true);
        } else {
            sleepRecord.setIsNightLongest(false);
        }
        sleepRecord.setWakeSleep(entitiesBean.getWakeSleep() / 60);
        sleepRecord.setFallinSleep(entitiesBean.getSleepEnter() / 60);
        sleepRecord.setWakeUp(TimeUtil.getStrTime(entitiesBean.getWakeUp()));
        int deep2light;
        // A light sleep of 0 or a score of 0 gives a percentage of 0. The light check also keeps
        // the divisor from being zero when both durations are 0.
        if (sleepRecord.getLightSleep() == 0 || entitiesBean.getDayScore() == 0) {
            deep2light = 0;
        } else {
            // Integer percentage of deep sleep, as SleepCalculate computes it: 90 deep and 150
            // light give 9000 / 240 = 37.
            deep2light = sleepRecord.getDeepSleep() * 100 / (sleepRecord.getDeepSleep() + sleepRecord.getLightSleep());
        }
        // Sleep age is derived from the day score together with this deep-sleep percentage.
        sleepRecord.setSleepAge(SleepReportUtils.getSleepAge(entitiesBean.getDayScore(), deep2light));
        sleepRecord.setDreamNum(0);
        sleepRecord.setSnoreNum(0);
        sleepRecord.setNoiseNum(0);
        sleepRecord.setTransportFlag(1);
        SleepDaoFactory.friendSleepRecordDao.insert(sleepRecord);
    }


    /**
     * Back closes the screen; the report icon opens the popup menu anchored to it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.sleep_report_lot:
                pw.showPopupWindow(sleep_report_lot);
                break;
        }
    }

    /**
     * Created with the main thread's Looper, because the field is set while the Activity is
     * constructed. Codes posted from OkHttp threads therefore run here, where they may touch views
     * and the HUD.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Shows the stored remark as the name when one is set.
                case 1:
                    if (!StringUtils.isEmpty(newRemarkName)) {
                        tv_user_name.setText(newRemarkName);
                    }
                    break;
                // Ends the sync: dismisses the HUD, prunes old rows and rebuilds the adapter from
                // a fresh query.
                case 2:
                    svProgressHUD.dismiss();
                    List<FriendSleepRecord> dateList = SleepDaoFactory.friendSleepRecordDao.queryBuilder()
                            .where(FriendSleepRecordDao.Properties.LoginID.eq(frienduserId)).orderDesc(FriendSleepRecordDao.Properties.BeginTime).list();

                    // With 35 rows, element 29 is the 30th newest, and every row whose begin time
                    // string sorts earlier is deleted. Rows sharing that exact begin time survive.
                    // The statement filters by begin time alone, across the whole table.
                    if (dateList.size() > 30) {
                        FriendSleepRecord sleepRecord = dateList.get(29);
                        String binganTime = sleepRecord.getBeginTime();
                        SleepDaoFactory.daoSession.getDatabase().execSQL("delete from FriendSleepRecord where BEGIN_TIME < ?", new Object[]{binganTime});
                    }
                    // The table is queried again after the delete so the adapter sees the pruned
                    // set; the empty-state hint shows only when no rows remain.
                    List<FriendSleepRecord> datelist2 = SleepDaoFactory.friendSleepRecordDao.queryBuilder()
                            .where(FriendSleepRecordDao.Properties.LoginID.eq(frienduserId)).orderDesc(FriendSleepRecordDao.Properties.BeginTime).list();

                    if (datelist2.size() > 0) {
                        care_remind2.setVisibility(View.GONE);
                    } else {
                        care_remind2.setVisibility(View.VISIBLE);
                    }

                    myDayAdapter = new MyDayAdapter(datelist2);
                    lv_sleepreport_day.setAdapter(myDayAdapter);
                    break;
                case 3:
                    svProgressHUD.showErrorWithStatus(getResources().getString(R.string.net_error));
                    break;
                // Shows the unfollow message, marks the Friends row for friendFolkId as not
                // followed, deletes every FriendSleepRecord row and closes the screen.
                case 4:
                    svProgressHUD.showSuccessWithStatus(getResources().getString(R.string.quxiao_guanzhu));
                    List<Friends> mlist = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.Unique.eq(friendFolkId)).list();
                    if (mlist.size() > 0) {
                        Friends friends = mlist.get(0);
                        friends.setIscare(false);
                        SleepDaoFactory.friendsDao.update(friends);
                    }
                    SleepDaoFactory.friendSleepRecordDao.deleteAll();
                    finish();
                    break;
                // Codes 5 and 6 carry the label update result: each shows a success or failure
                // message, then closes the popup menu.
                case 5:
                    svProgressHUD.showSuccessWithStatus(getResources().getString(R.string.xiugai_success));
                    pw.dismiss();
                    break;
                case 6:
                    svProgressHUD.showErrorWithStatus(getResources().getString(R.string.xiugai_fail));
                    pw.dismiss();
                    break;
            }
        }
    };

    /**
     * List adapter over the records passed to its constructor, newest first as queried; row views
     * are recycled through ViewHolder.
     */
    class MyDayAdapter extends BaseAdapter {
        private List<FriendSleepRecord> list;

        public MyDayAdapter(List<FriendSleepRecord> list) {
            super();
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id.
            return i;
        }

        /**
         * Every branch below sets each visibility and image it touches, because a recycled row
         * still carries the previous record's state.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(FriendSleepInfoActivity.this,
                        R.layout.sleep_report_adapter_day, null);
                viewHolder.tv_week = (TextView) view.findViewById(R.id.tv_week);
                viewHolder.tv_moth_and_day = (TextView) view
                        .findViewById(R.id.tv_moth_and_day);
                viewHolder.sleep_times = (TextView) view
                        .findViewById(R.id.sleep_times);
                viewHolder.sleep_long_times = (TextView) view
                        .findViewById(R.id.sleep_long_times);
                viewHolder.sleep_score = (TextView) view
                        .findViewById(R.id.sleep_score);
                viewHolder.iv_star = (ImageView) view.findViewById(R.id.iv_star);
                viewHolder.info_dayreport = (RelativeLayout) view.findViewById(R.id.info_dayreport);
                viewHolder.iv_choice = (ImageView) view.findViewById(R.id.iv_choice);
                viewHolder.ll_choice = (LinearLayout) view.findViewById(R.id.ll_choice);
                viewHolder.iv_report_day_line = (android.widget.ImageView) view.findViewById(R.id.iv_report_day_line);
                viewHolder.iv_sample = (android.widget.ImageView) view.findViewById(R.id.iv_sample);
                viewHolder.iv_pillow_flag = (android.widget.ImageView) view.findViewById(R.id.iv_pillow_flag);
                viewHolder.iv_line_up = (android.widget.ImageView) view.findViewById(R.id.iv_line_up);
                viewHolder.iv_line_down = (android.widget.ImageView) view.findViewById(R.id.iv_line_down);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            final FriendSleepRecord sleepRecord = list.get(i);

            long common1, common2, lastalarmwake;
            // A begin clock time from 10:00 up to, but not including, 16:00 gets the sun strip
            // (for example 13:30); anything else, such as 23:10, gets the moon strip.
            common1 = TimeUtil.StringToLongNoyear("10:00");
            common2 = TimeUtil.StringToLongNoyear("16:00");
            // Begin and end times are "yyyy-MM-dd HH:mm:ss" strings, the same pattern parsed for
            // the duration below. Characters 11 to 16 are therefore "HH:mm", and 5 to 10 are
            // "MM-dd".
            lastalarmwake = TimeUtil.StringToLongNoyear(sleepRecord.getBeginTime().substring(11, 16));

            //报告界面左边条的显示效果
            if (lastalarmwake >= common1 && lastalarmwake < common2) {
                viewHolder.iv_report_day_line.setImageResource(R.drawable.bg_dayreport_left_sun);
            } else {
                viewHolder.iv_report_day_line.setImageResource(R.drawable.bg_dayreport_left_moon);
            }


            // The connecting line above is hidden on the first row and the one below on the last
            // row, so a lone row shows neither.
            if (i == 0) {
                viewHolder.iv_line_up.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.iv_line_up.setVisibility(View.VISIBLE);
            }
            if (i == (list.size() - 1)) {
                viewHolder.iv_line_down.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.iv_line_down.setVisibility(View.VISIBLE);
            }
            // iv_sample is hidden here and then set again from the data type further down.
            viewHolder.iv_sample.setVisibility(View.GONE);

            viewHolder.ll_choice.setVisibility(View.GONE);

            // The week index is used as 1-based into the weekdays array, so index 1 reads element
            // 0.
            int week = DateUtil.getWeekindex(sleepRecord.getBeginTime());
            String[] items = getResources().getStringArray(R.array.weekdays);
            viewHolder.tv_week.setText(items[week - 1]);
            String moth_and_day = sleepRecord.getBeginTime().substring(5, 10);
            viewHolder.tv_moth_and_day.setText(moth_and_day);
            viewHolder.sleep_score.setText(sleepRecord.getScore() + "");
            viewHolder.sleep_times.setText(sleepRecord.getBeginTime().substring(11, 16) + "-" + sleepRecord.getEndTime().substring(11, 16));

            // Simplified Chinese and "zh_TW" use one set of badge images; every other language
            // uses the other set.
            String language = CacheUtils.getString(FriendSleepInfoActivity.this, "LANGUAGE", "zh");
            if (language.equals("zh") || language.equals("zh_TW")) {
                viewHolder.iv_sample.setImageResource(R.drawable.sleep_report_day);
                viewHolder.iv_pillow_flag.setImageResource(R.drawable.smjl_znz_zw_shape);
            } else {
                viewHolder.iv_sample.setImageResource(R.drawable.sleep_report_day_en);
                viewHolder.iv_pillow_flag.setImageResource(R.drawable.smjl_znz_yw_shape);
            }

            // Data type 100 shows the sample badge, types above 1 other than 100 show the pillow
            // flag, and types 0 and 1 show neither.
            if (sleepRecord.getDataType() == 100) {
                viewHolder.iv_sample.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_sample.setVisibility(View.GONE);
            }
            if (sleepRecord.getDataType() > 1 && sleepRecord.getDataType() != 100) {
                viewHolder.iv_pillow_flag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_pillow_flag.setVisibility(View.GONE);
            }
            // Both times are cut to whole minutes before subtracting. A 23:10 start with a 07:25
            // end the next day gives 495 minutes, shown as "8h15min"; under an hour only minutes
            // show, for example "45min".
            long TotalTime = DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", sleepRecord.getEndTime()).getTime() / 1000 / 60 - DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", sleepRecord.getBeginTime()).getTime() / 1000 / 60;
            int H = ((int) TotalTime) / 60;
            int M = ((int) TotalTime) % 60;
            if (H == 0) {
                viewHolder.sleep_long_times.setText(M + "min");
            } else {
                viewHolder.sleep_long_times.setText(H + "h" + M + "min");
            }

//                设置星星数目
            if (sleepRecord.getScore() >= 95) {
                // Score bands: 95 and above gets five stars, 80 to 94 four, 70 to 79 three, 60 to
                // 69 two, and 59 and below one; the top two bands share one text colour.
                viewHolder.iv_star.setImageResource(R.drawable.star_5);
                viewHolder.sleep_score.setTextColor(Color.parseColor("#18cba9"));
            } else if (sleepRecord.getScore() >= 80 && sleepRecord.getScore() <= 94) {
                viewHolder.iv_star.setImageResource(R.drawable.star_4);
                viewHolder.sleep_score.setTextColor(Color.parseColor("#18cba9"));
            } else if (sleepRecord.getScore() >= 70 && sleepRecord.getScore() <= 79) {
                viewHolder.iv_star.setImageResource(R.drawable.star_3);
                viewHolder.sleep_score.setTextColor(Color.parseColor("#0191ef"));
            } else if (sleepRecord.getScore() >= 60 && sleepRecord.getScore() <= 69) {
                viewHolder.iv_star.setImageResource(R.drawable.star_2);
                viewHolder.sleep_score.setTextColor(Color.parseColor("#b1a173"));
            } else if (sleepRecord.getScore() <= 59) {
                viewHolder.iv_star.setImageResource(R.drawable.star_1);
                viewHolder.sleep_score.setTextColor(Color.parseColor("#ec6262"));
            }

            // Opens the detail screen with this row's database id, friendFolkId and TYPE 1. The
            // listener is set again on every bind, so a recycled row opens its current record.
            viewHolder.info_dayreport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long id = sleepRecord.getId();
                    Intent intent = new Intent(FriendSleepInfoActivity.this, SleepInfoForFriendActivity.class);
                    intent.putExtra("SleepReportID", id);
                    intent.putExtra("FriendFolkId",friendFolkId);
                    intent.putExtra("TYPE", 1);
                    startActivity(intent);
                }
            });

            return view;
        }
    }

    /**
     * Holds one row's views and is stored as the row's tag, so findViewById runs only when a row
     * is first inflated.
     */
    class ViewHolder {
        TextView tv_week, tv_moth_and_day, sleep_times,
                sleep_long_times, sleep_score;
        ImageView iv_star;
        RelativeLayout info_dayreport;
        ImageView iv_choice;
        LinearLayout ll_choice;
        android.widget.ImageView iv_report_day_line;
        android.widget.ImageView iv_sample;
        android.widget.ImageView iv_pillow_flag;
        android.widget.ImageView iv_line_up;
        android.widget.ImageView iv_line_down;
    }
}
