/*
 * Shows the logged-in user's dream-talk categories as a list, keeps each category's count in a
 * local database table, and refreshes those counts from the server's tabInfo endpoint. Requests
 * run on background threads and write what they parse into the table through the DAO. Each path
 * then sends message 1 to the handler, which reloads the user's rows ordered by position into
 * itemInfos; message 2 then redraws the adapter or shows the empty panel. A boolean saved under
 * IS_QUANBU chooses the "seven" or the "all" count mode. The popup menu flips it, and the fetches
 * and count updates read the saved value. Offline, stored rows are re-localized or given the count
 * last cached for the current mode.
 */
package com.brararen.idream.pager.FindPager;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.renj.hightlight.HighLight;
import com.brararen.idream.AudioUtil.RecordPublishManager;
import com.brararen.idream.Entity.DreamTalkTabBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.activity.RecordPublishActivity;
import com.brararen.idream.evets.ChallengeCouponDialogEvent;
import com.brararen.idream.data.db.model.DreamTalkTab;
import com.brararen.idream.data.db.dbhelper.DreamTalkTabDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.somniloquyCircle.CardSlideActivity;
import com.brararen.idream.somniloquyCircle.Manager.DataManager;
import com.brararen.idream.somniloquyCircle.TanSuoActivity;
import com.brararen.idream.view.MenuPopwindoView.MenuPopwindow;
import com.brararen.idream.view.MenuPopwindoView.MenuPopwindowBean;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.view.somniloquy.SmallButtonView;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment page whose list rows open the card screen for a category, and which also listens for
 * its own list clicks. It reads the shared itemInfos list both in the adapter and in onItemClick,
 * so a row position always refers to the list the adapter last drew.
 */
public class DreamTalkPager extends BasePager implements AdapterView.OnItemClickListener {
    ListView dragListView;
    SmallButtonView smallButtonView;
    RelativeLayout yaoqing_friend;
    private TextView tv_jinqi;
    /**
     * Rows currently shown. It is replaced only by handler message 1, and the adapter and
     * onItemClick read it. It stays null until the first message 1 arrives, which is why getCount
     * returns 0 for null.
     */
    List<DreamTalkTab> itemInfos;
    /**
     * Beans parsed by the last full category fetch in initDefaultDreamTalk. They are rebuilt from
     * scratch on every successful "OK" response.
     */
    private List<DreamTalkTabBean> list;
    /**
     * Beans parsed by the last count-only fetch in getNums. findBean matches them to stored rows
     * by type.
     */
    private List<DreamTalkTabBean> allOrSevenList;
    String TAG = "DreamTalkPager";
    boolean DBUG = SnailApplication.DEBUG;
    public Context mactivity;
    public View view;
    private DreamTabAdapter adapter;
    MenuPopwindow pw;
    ImageView img_record_publish;
    private ProgressBar pb_dodata;
    private LinearLayout ll_no_net;
    private LinearLayout ll_data_has;
    /**
     * Handler() binds to the Looper of the thread that builds the pager, so the background threads
     * and the OkHttp callbacks reach the views only through these two messages. Message 1 reloads
     * the data and message 2 draws it, so every refresh path only has to send 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The cases are chained: 1 always posts 2, so a redraw always follows a reload, and
            // the two never run in the reverse order.
            switch (msg.what) {
                case 1:
                    // The same "default" fallback user id is used wherever rows are written, so
                    // rows written while no user is saved are read back here under that same id.
                    String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    // Ordering by Position makes the list follow the server's index values that
                    // setEntity stored, not the order in which the rows were inserted.
                    itemInfos = SleepDaoFactory.dreamTalkTabDao.queryBuilder().orderAsc(DreamTalkTabDao.Properties.Position).where(DreamTalkTabDao.Properties.UserId.eq(userId)).list();
                    handler.sendEmptyMessage(2);
                    break;
                case 2:
                    // With no rows for this user, the empty panel shows and the list panel hides.
                    // The progress bar keeps whatever visibility it had, and the adapter is not
                    // notified.
                    if (itemInfos.size() <= 0) {
                        ll_no_net.setVisibility(View.VISIBLE);
                        ll_data_has.setVisibility(View.GONE);
                    } else {
                        ll_no_net.setVisibility(View.GONE);
                        ll_data_has.setVisibility(View.VISIBLE);
                        pb_dodata.setVisibility(View.GONE);
                        // The adapter reads itemInfos directly, so notifying it after the field
                        // was replaced in case 1 is enough to show the new rows.
                        adapter.notifyDataSetChanged();
                        smallButtonView.startAnimotion();
                    }
                    break;
            }
        }
    };
    /**
     * The same activity object as mactivity, cast so that MainActivity-only members such as llMain
     * can be reached. The cast in onCreate fails with ClassCastException if any other activity
     * hosts this pager.
     */
    private MainActivity mainActivity;
    /**
     * Holds exactly one menu entry: the label of the mode that is not active. bindViews appends to
     * it, and onDestroyView clears it, so a recreated view again starts with one entry.
     */
    List<MenuPopwindowBean> menuPoplist = new ArrayList<MenuPopwindowBean>();
    /**
     * Mirrors the saved IS_QUANBU flag for the popup handler. true means the "seven" mode is
     * active and false means "all".
     */
    boolean isQuanBU = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both context fields are filled here, before onCreateView, which needs them to inflate
        // views and read resources.
        super.onCreate(savedInstanceState);
        mactivity = getActivity();
        mainActivity = (MainActivity) getActivity();
        //发现页埋点
        SensorsUtils.TabFind(mactivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with no parent and kept in the field, because bindViews and
        // initData both look up children through it.
        view = View.inflate(mactivity, R.layout.dream_pager, null);
        // Views must be bound before initData, which checks dragListView and attaches the adapter
        // and listeners to the bound views.
        bindViews();
        initData();
        return view;
    }

    private void bindViews() {
        dragListView = (ListView) view.findViewById(R.id.other_drag_list);             //梦话圈地区的listview
        smallButtonView = (SmallButtonView) view.findViewById(R.id.smallbutton);
        yaoqing_friend = (RelativeLayout) view.findViewById(R.id.yaoqing_friend);
        pb_dodata = (ProgressBar) view.findViewById(R.id.pb_dodata);
        // The progress bar and the empty panel start hidden. Only the empty-panel click and
        // handler message 2 change them afterwards.
        pb_dodata.setVisibility(View.GONE);
        ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
        ll_no_net.setVisibility(View.GONE);
        ll_data_has = (LinearLayout) view.findViewById(R.id.ll_data_has);
        img_record_publish = (ImageView) view.findViewById(R.id.img_record_publish);
        img_record_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share_record_intent = new Intent(getActivity(), RecordPublishActivity.class);
                // Passes the current checked recordings from RecordPublishManager as a
                // Serializable extra under "dreamList". The cast requires that the returned list
                // is Serializable at run time.
                share_record_intent.putExtra("dreamList", (Serializable) RecordPublishManager.getAllCheckData());
                startActivity(share_record_intent);
                // 梦话发布埋点

                SensorsUtils.ReleaseDreamTalk(mactivity);
            }
        });
        // The publish icon follows the saved language. "zh" and "zh_TW" each have their own
        // drawable, and every other value, such as "ja", uses the third one.
        String Language = CacheUtils.getString(getActivity(), "LANGUAGE", "zh");

        if ("zh".equals(Language)) {
            img_record_publish.setImageResource(R.drawable.mhq_issue_icon);
        } else if (Language.equals("zh_TW")) {
            img_record_publish.setImageResource(R.drawable.mhq_issue_icon_ft);
        } else {
            img_record_publish.setImageResource(R.drawable.mhq_issue_icon_yw);
        }
        tv_jinqi = (TextView) view.findViewById(R.id.tv_jinqi);
        // The label shows the active mode and the single menu entry offers the other one. When the
        // flag is true, the label reads jinqitian and the entry reads quanbu; when it is false,
        // the two strings swap places.
        isQuanBU = CacheUtils.getBoolean(SnailApplication.getContext(), "IS_QUANBU", true);
        if (isQuanBU) {
            tv_jinqi.setText(mactivity.getResources().getString(R.string.jinqitian));
            String[] texts = new String[]{mactivity.getResources().getString(R.string.quanbu)};
            // The array always has one element, so this loop adds exactly one entry to
            // menuPoplist.
            for (int i = 0; i < texts.length; i++) {
                MenuPopwindowBean bean = new MenuPopwindowBean();
                bean.setText(texts[i]);
                menuPoplist.add(bean);
            }
        } else {
            tv_jinqi.setText(mactivity.getResources().getString(R.string.quanbu));
            String[] texts = new String[]{mactivity.getResources().getString(R.string.jinqitian)};
            for (int i = 0; i < texts.length; i++) {
                MenuPopwindowBean bean = new MenuPopwindowBean();
                bean.setText(texts[i]);
                menuPoplist.add(bean);
            }
        }
        // The popup is built from menuPoplist itself, so changing the entry's text in the click
        // handler below changes what the popup shows the next time it opens.
        pw = new MenuPopwindow(mainActivity, menuPoplist);
        pw.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu has only one entry, so any click flips the mode. Example: with the flag
                // true, a click sets it to false, relabels the entry jinqitian, sets the label to
                // quanbu and fetches "all" counts.
                if (isQuanBU) {
                    isQuanBU = false;
                    MenuPopwindowBean bean = menuPoplist.get(position);
                    bean.setText(mactivity.getResources().getString(R.string.jinqitian));
                    tv_jinqi.setText(mactivity.getResources().getString(R.string.quanbu));
                    CacheUtils.putBoolean(SnailApplication.getContext(), "IS_QUANBU", isQuanBU);
                    // getNums is asynchronous, so the list keeps its old counts until handler
                    // message 1 runs after the fetch or after the offline copy.
                    getNums("all");
                } else {
                    isQuanBU = true;
                    MenuPopwindowBean bean = menuPoplist.get(position);
                    bean.setText(mactivity.getResources().getString(R.string.quanbu));
                    tv_jinqi.setText(mactivity.getResources().getString(R.string.jinqitian));
                    CacheUtils.putBoolean(SnailApplication.getContext(), "IS_QUANBU", isQuanBU);
                    getNums("seven");
                }
                // decideSevenOrAll and the offline branch of getNums read this saved value, not
                // the field isQuanBU, so each branch stores it before the fetch starts.
                pw.dismiss();
            }
        });
        tv_jinqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the mode label, so it opens next to the text the user
                // tapped.
                pw.showPopupWindow(tv_jinqi);
            }
        });
    }

    /**
     * 显示梦话圈引导层
     */
    private void showPillowPagerGuideView() {
        // Hides the explore button while the first guide layer shows, then brings it back when
        // that layer is clicked. The publish icon is hidden for the second layer and shown again
        // when the second layer is clicked.
        smallButtonView.setVisibility(View.INVISIBLE);
        HighLight highLight = new HighLight(mainActivity)
                .setOnClickCallback(new com.renj.hightlight.HighLight.OnClickCallback() {
                    @Override
                    public void onClick() {
                        smallButtonView.setVisibility(View.VISIBLE);
                        img_record_publish.setVisibility(View.INVISIBLE);
                        // The second layer is built inside the first layer's click callback, so it
                        // is created only after the user dismisses the first one.
                        HighLight highLight = new HighLight(mainActivity)
                                .setOnClickCallback(new com.renj.hightlight.HighLight.OnClickCallback() {
                                    @Override
                                    public void onClick() {
                                        img_record_publish.setVisibility(View.VISIBLE);
                                        // Clearing PILLOW_PAGER_FIRST here is what stops setGuid
                                        // from scheduling the guide again on later visits.
                                        CacheUtils.putBoolean(mactivity, "PILLOW_PAGER_FIRST", false);
                                    }
                                });
                        // The language is read again inside the callback, so the second layer
                        // follows the language saved at click time. Values other than "zh",
                        // "zh_TW", "ja" and "ko" use the _en layout.
                        String language = CacheUtils.getString(mactivity, "LANGUAGE", "zh");
                        if (language.equals("zh")) {
                            highLight.addLayout(R.layout.pillow_guide2);
                        } else if (language.equals("zh_TW")) {
                            highLight.addLayout(R.layout.pillow_guide2_tw);
                        } else if (language.equals("ja")) {
                            highLight.addLayout(R.layout.pillow_guide2_ja);
                        } else if (language.equals("ko")) {
                            highLight.addLayout(R.layout.pillow_guide2_ko);
                        } else {
                            highLight.addLayout(R.layout.pillow_guide2_en);
                        }
                    }
                });
        // Picks the first layer's layout with the same language mapping as the second layer: "zh"
        // uses the plain layout, "zh_TW", "ja" and "ko" use their suffixed layouts, and every
        // other value uses _en.
        String language = CacheUtils.getString(mactivity, "LANGUAGE", "zh");
        if (language.equals("zh")) {
            highLight.addLayout(R.layout.pillow_guide1);
        } else if (language.equals("zh_TW")) {
            highLight.addLayout(R.layout.pillow_guide1_tw);
        } else if (language.equals("ja")) {
            highLight.addLayout(R.layout.pillow_guide1_ja);
        } else if (language.equals("ko")) {
            highLight.addLayout(R.layout.pillow_guide1_ko);
        } else {
            highLight.addLayout(R.layout.pillow_guide1_en);
        }
    }

    /**
     * 显示梦话圈引导层
     */
    private void showPillowPagerGuideViewEn() {
        // Builds a two-step guide: the first layer outlines the explore button, and clicking it
        // builds and shows a second layer that outlines the publish icon. setIntercept(true) makes
        // the layer consume touches until it is clicked.
        HighLight highLight = new HighLight(mainActivity)
                .anchor(mainActivity.llMain)
                .setIntercept(true)
                //是否开启透明底部
                .setShadow(false)
                //是否开启自带的边界修饰
                .setIsNeedBorder(true)
                //关闭Shadow不透明度
                .setShadow(false)
                //效果为线型效果
                .setMyBroderType(HighLight.MyType.FULL_LINE)
                .addHighLight(R.id.smallbutton, R.layout.pillow_guide1_en, new HighLight.OnPosCallback() {
                    @Override
                    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                        // Places the tip from the highlighted view's bounds. For example, a target
                        // 80 px wide gives a right margin of rightMargin + 20 - 33, which is
                        // rightMargin - 13, and the tip's top sits 2 px above the target's bottom
                        // edge.
                        marginInfo.rightMargin = rightMargin + rectF.width() / 4 - 33f;
                        marginInfo.topMargin = rectF.bottom - 2f;
                    }
                }, HighLight.MyShape.SMALL_CIRCULAR)
                .setOnClickCallback(new com.renj.hightlight.HighLight.OnClickCallback() {
                    @Override
                    public void onClick() {
                        HighLight highLight = new HighLight(mainActivity)
                                .anchor(mainActivity.llMain)
                                .setRadius(4)
                                .setIntercept(true)
                                //是否开启透明底部
                                .setShadow(false)
                                //是否开启自带的边界修饰
                                .setIsNeedBorder(true)
                                //关闭Shadow不透明度
                                .setShadow(false)
                                //效果为线型效果
                                .setMyBroderType(HighLight.MyType.FULL_LINE)
                                .addHighLight(R.id.img_record_publish, R.layout.pillow_guide2_en, new HighLight.OnPosCallback() {
                                    @Override
                                    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                                        // The second tip sits above the publish icon. The bottom
                                        // margin adds the icon's height, so a 60 px icon lifts the
                                        // tip 60 px above the margin the library passes in.
                                        marginInfo.rightMargin = rightMargin + rectF.width() / 4 - 30f;
                                        marginInfo.bottomMargin = bottomMargin + rectF.height();
                                    }
                                }, HighLight.MyShape.SMALL_CIRCULAR);
                        highLight.show();
                    }
                });

        highLight.show();
    }

    /**
     * Same two-step guide as the English one, with the _ja layouts and slightly different offsets
     * for those layouts.
     */
    private void showPillowPagerGuideViewJa() {
        HighLight highLight = new HighLight(mainActivity)
                .anchor(mainActivity.llMain)
                .setIntercept(true)
                //是否开启透明底部
                .setShadow(false)
                //是否开启自带的边界修饰
                .setIsNeedBorder(true)
                //关闭Shadow不透明度
                .setShadow(false)
                //效果为线型效果
                .setMyBroderType(HighLight.MyType.FULL_LINE)
                .addHighLight(R.id.smallbutton, R.layout.pillow_guide1_ja, new HighLight.OnPosCallback() {
                    @Override
                    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                        // Example: a target 80 px wide gives a right margin of rightMargin + 20 -
                        // 22, which is rightMargin - 2, and the tip's top is set 5 px above the
                        // target's bottom edge.
                        marginInfo.rightMargin = rightMargin + rectF.width() / 4 - 22f;
                        marginInfo.topMargin = rectF.bottom - 5f;
                    }
                }, HighLight.MyShape.SMALL_CIRCULAR)
                .setOnClickCallback(new com.renj.hightlight.HighLight.OnClickCallback() {
                    @Override
                    public void onClick() {
                        HighLight highLight = new HighLight(mainActivity)
                                .anchor(mainActivity.llMain)
                                .setRadius(4)
                                .setIntercept(true)
                                //是否开启透明底部
                                .setShadow(false)
                                //是否开启自带的边界修饰
                                .setIsNeedBorder(true)
                                //关闭Shadow不透明度
                                .setShadow(false)
                                //效果为线型效果
                                .setMyBroderType(HighLight.MyType.FULL_LINE)
                                .addHighLight(R.id.img_record_publish, R.layout.pillow_guide2_ja, new HighLight.OnPosCallback() {
                                    @Override
                                    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                                        marginInfo.rightMargin = rightMargin + rectF.width() / 4 - 24f;
                                        // Lifts the tip by the icon height less 2 px. A 60 px icon
                                        // gives bottomMargin + 58.
                                        marginInfo.bottomMargin = bottomMargin + rectF.height() - 2f;
                                    }
                                }, HighLight.MyShape.SMALL_CIRCULAR);
                        highLight.show();
                    }
                });

        highLight.show();
    }

    /**
     * Same two-step guide with the _ko layouts. Only the offsets and layouts differ from the other
     * language variants.
     */
    private void showPillowPagerGuideViewKo() {
        HighLight highLight = new HighLight(mainActivity)
                .anchor(mainActivity.llMain)
                .setIntercept(true)
                //是否开启透明底部
                .setShadow(false)
                //是否开启自带的边界修饰
                .setIsNeedBorder(true)
                //关闭Shadow不透明度
                .setShadow(false)
                //效果为线型效果
                .setMyBroderType(HighLight.MyType.FULL_LINE)
                .addHighLight(R.id.smallbutton, R.layout.pillow_guide1_ko, new HighLight.OnPosCallback() {
                    @Override
                    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                        // Example: a target 80 px wide gives a right margin of rightMargin + 20 -
                        // 20, which equals rightMargin.
                        marginInfo.rightMargin = rightMargin + rectF.width() / 4 - 20f;
                        marginInfo.topMargin = rectF.bottom - 5f;
                    }
                }, HighLight.MyShape.SMALL_CIRCULAR)
                .setOnClickCallback(new com.renj.hightlight.HighLight.OnClickCallback() {
                    @Override
                    public void onClick() {
                        HighLight highLight = new HighLight(mainActivity)
                                .anchor(mainActivity.llMain)
                                .setRadius(4)
                                .setIntercept(true)
                                //是否开启透明底部
                                .setShadow(false)
                                //是否开启自带的边界修饰
                                .setIsNeedBorder(true)
                                //关闭Shadow不透明度
                                .setShadow(false)
                                //效果为线型效果
                                .setMyBroderType(HighLight.MyType.FULL_LINE)
                                .addHighLight(R.id.img_record_publish, R.layout.pillow_guide2_ko, new HighLight.OnPosCallback() {
                                    @Override
                                    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                                        marginInfo.rightMargin = rightMargin + rectF.width() / 4 - 30f;
                                        marginInfo.bottomMargin = bottomMargin + rectF.height() - 2f;
                                    }
                                }, HighLight.MyShape.SMALL_CIRCULAR);
                        highLight.show();
                    }
                });
        highLight.show();
    }

    /**
     * Same two-step guide with the _tw layouts. Unlike the other variants, the second layer here
     * does not call setRadius(4).
     */
    private void showPillowPagerGuideViewFt() {
        HighLight highLight = new HighLight(mainActivity)
                .anchor(mainActivity.llMain)
                .setIntercept(true)
                //是否开启透明底部
                .setShadow(false)
                //是否开启自带的边界修饰
                .setIsNeedBorder(true)
                //关闭Shadow不透明度
                .setShadow(false)
                //效果为线型效果
                .setMyBroderType(HighLight.MyType.FULL_LINE)
                .addHighLight(R.id.smallbutton, R.layout.pillow_guide1_tw, new HighLight.OnPosCallback() {
                    @Override
                    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                        // Example: a target 80 px wide gives a right margin of rightMargin + 20 -
                        // 28, which is rightMargin - 8.
                        marginInfo.rightMargin = rightMargin + rectF.width() / 4 - 28f;
                        marginInfo.topMargin = rectF.bottom - 5f;
                    }
                }, HighLight.MyShape.SMALL_CIRCULAR)
                .setOnClickCallback(new com.renj.hightlight.HighLight.OnClickCallback() {
                    @Override
                    public void onClick() {
                        HighLight highLight = new HighLight(mainActivity)
                                .anchor(mainActivity.llMain)
                                .setIntercept(true)
                                //是否开启透明底部
                                .setShadow(false)
                                //是否开启自带的边界修饰
                                .setIsNeedBorder(true)
                                //关闭Shadow不透明度
                                .setShadow(false)
                                //效果为线型效果
                                .setMyBroderType(HighLight.MyType.FULL_LINE)
                                .addHighLight(R.id.img_record_publish, R.layout.pillow_guide2_tw, new HighLight.OnPosCallback() {
                                    @Override
                                    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                                        marginInfo.rightMargin = rightMargin + rectF.width() / 4 - 30f;
                                        marginInfo.bottomMargin = bottomMargin + rectF.height() - 2f;
                                    }
                                }, HighLight.MyShape.SMALL_CIRCULAR);
                        highLight.show();
                    }
                });

        highLight.show();
    }

    /**
     * Attaches a new adapter, then fills the table from the server when online, or re-localizes
     * the stored rows when offline. Either way the list is drawn through handler message 1. It
     * runs from onCreateView and again from the coupon event, so each call replaces the adapter
     * and reattaches the listeners.
     */
    public void initData() {
        if (dragListView != null) {
            adapter = new DreamTabAdapter();                     //梦话分类的banner适配器
            dragListView.setAdapter(adapter);
            final String userId = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
            // When online, the saved flag picks the request type: false asks for "all" and true
            // asks for "seven". A missing flag counts as true.
            if (NetUtils.isNetworkConnected(mactivity)) {
                boolean isQuanBU = CacheUtils.getBoolean(SnailApplication.getContext(), "IS_QUANBU", true);
                if (!isQuanBU) {
                    initDefaultDreamTalk(userId, "all");
                } else {
                    initDefaultDreamTalk(userId, "seven");
                }
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This query has no ordering. The order does not matter here, because each
                        // row is localized and updated on its own, and message 1 reloads the rows
                        // ordered by position.
                        List<DreamTalkTab> itemInfos = SleepDaoFactory.dreamTalkTabDao.queryBuilder().where(DreamTalkTabDao.Properties.UserId.eq(userId)).list();
                        String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
                        //进行本地化
                        if (itemInfos != null) {
                            for (int i = 0; i < itemInfos.size(); i++) {
                                final DreamTalkTab dreamTalkTab = itemInfos.get(i);
                                // Copies the stored per-language columns into the displayed title
                                // and subtitle. Example: with "ko", Tital_ko becomes the title.
                                // Any language not listed falls back to the simplified-Chinese
                                // columns, the same as "zh".
                                switch (language) {
                                    case "zh":
                                        dreamTalkTab.setTital(dreamTalkTab.getTital_zh_simple());
                                        dreamTalkTab.setTitalbelow(dreamTalkTab.getTitalbelow_zh_simple());
                                        break;
                                    case "en":
                                        dreamTalkTab.setTital(dreamTalkTab.getTital_en());
                                        dreamTalkTab.setTitalbelow(dreamTalkTab.getTitalbelow_en());
                                        break;
                                    case "ko":
                                        dreamTalkTab.setTital(dreamTalkTab.getTital_ko());
                                        dreamTalkTab.setTitalbelow(dreamTalkTab.getTitalbelow_ko());
                                        break;
                                    case "ja":
                                        dreamTalkTab.setTital(dreamTalkTab.getTital_ja());
                                        dreamTalkTab.setTitalbelow(dreamTalkTab.getTitalbelow_ja());
                                        break;
                                    case "zh_TW":
                                        dreamTalkTab.setTital(dreamTalkTab.getTital_zh_TW());
                                        dreamTalkTab.setTitalbelow(dreamTalkTab.getTitalbelow_zh_TW());
                                        break;
                                    default:
                                        dreamTalkTab.setTital(dreamTalkTab.getTital_zh_simple());
                                        dreamTalkTab.setTitalbelow(dreamTalkTab.getTitalbelow_zh_simple());
                                        break;
                                }
                                // Writing each row back lets handler message 1, which reads the
                                // table again, show the localized titles.
                                SleepDaoFactory.dreamTalkTabDao.update(dreamTalkTab);
                            }
                        }
                        // Sent even when the query returns no rows, so the empty panel can be
                        // shown.
                        handler.sendEmptyMessage(1);
                    }
                }).start();
            }
            // Runs right after the request or the thread has only been started, so the listeners
            // are in place before any data arrives.
            initUiAndListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取梦话所有的次数
        if (NetUtils.isNetworkConnected(mactivity)) {
            boolean isQuanBU = CacheUtils.getBoolean(SnailApplication.getContext(), "IS_QUANBU", true);
            if (!isQuanBU) {
                getNums("all");
            } else {
                getNums("seven");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    public void initUiAndListener() {
        // Row clicks go to this pager's onItemClick.
        dragListView.setOnItemClickListener(this);
        smallButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TanSuoActivity.class);
                startActivity(intent);
            }
        });
        ll_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When online, the full category fetch for the saved mode is started, and message
                // 1 is also sent at once. The immediate message redraws from what the table holds
                // now, and the request's callback sends another message 1 when it finishes.
                if (NetUtils.isNetworkConnected(mactivity)) {
                    pb_dodata.setVisibility(View.VISIBLE);
                    final String userId = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
                    boolean isQuanBU = CacheUtils.getBoolean(SnailApplication.getContext(), "IS_QUANBU", true);
                    if (!isQuanBU) {
                        initDefaultDreamTalk(userId, "all");
                    } else {
                        initDefaultDreamTalk(userId, "seven");
                    }
                    handler.sendEmptyMessage(1);
                } else {
                    // When offline, a dialog offers to open the system settings screen through the
                    // "android.settings.SETTINGS" action. The negative button only closes the
                    // dialog.
                    AlertDialog dialog = new AlertDialog(mainActivity).builder();
                    dialog.setTitle(mactivity.getResources().getString(R.string.no_has_net))
                            .setMsg(mactivity.getResources().getString(R.string.have_no_netdata));
                    dialog.setPositiveButton(mactivity.getResources().getString(R.string.shezi), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent("android.settings.SETTINGS");
                            startActivity(intent);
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

    /**
     * 点击分类进入梦话详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The DataManager singleton is released and then given the clicked row's type and page 1
        // before the activity starts, so the card screen starts from the first page of that
        // category.
        Intent intent = new Intent(mactivity, CardSlideActivity.class);
        DataManager.getIntance().release();
        DataManager.getIntance().type = itemInfos.get(position).getType();
        DataManager.getIntance().page = 1;
        mactivity.startActivity(intent);
        // Reads itemInfos by the clicked position. This is the same list the adapter drew, so the
        // position matches the row.
        Log.d(itemInfos.get(position).getTital() + itemInfos.get(position).getPosition() + itemInfos.get(position).getType());
    }

    //获取所有的梦话详情tab页面次数
    public void getNums(final String type) {
        // Online, it refreshes only the counts, and the stored titles and images stay as they are.
        // Offline, it copies the count cached for the current mode into the displayed count. Both
        // branches finish by sending message 1.
        if (NetUtils.isNetworkConnected(mactivity)) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("type", type);
                    try {
                        // Same endpoint and parameters as initDefaultDreamTalk. Only the response
                        // fields used differ. If building the parameters throws
                        // UnsupportedEncodingException, the catch below logs it and no message is
                        // sent.
                        String url = Httputil.baseurl + "/snail/v1/sdvoice/list/tabInfo" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                        // The connect timeout is 300 ms. A connection that is not made in time
                        // ends in onFailure, which still sends message 1 so the stored rows are
                        // drawn.
                        client.setConnectTimeout(300, TimeUnit.MILLISECONDS);     //300毫秒连接超时
                        Request request = new Request.Builder().url(url).get().build();
                        Call call = client.newCall(request);
                        // enqueue runs the callbacks on an OkHttp thread, not the main thread.
                        // That is why every outcome reaches the UI through the handler.
                        call.enqueue(new com.squareup.okhttp.Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                handler.sendEmptyMessage(1);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                // A response that is not successful has its body closed without
                                // being read, then message 1 redraws the stored rows.
                                if (response.isSuccessful()) {
                                    String json = response.body().string();
                                    android.util.Log.d(TAG, "parseJson: " + json);
                                    try {
                                        JSONObject jsonObject = new JSONObject(json);
                                        String message = jsonObject.getString("message");
                                        // Any message other than "OK" leaves the table untouched
                                        // and only redraws it.
                                        if ("OK".equals(message)) {
                                            JSONObject resultObject = jsonObject.getJSONObject("result");
                                            // The result object holds one JSON object per category
                                            // key. They are first collected into a map keyed by
                                            // that category key.
                                            Iterator<String> keys = resultObject.keys();
                                            Map<String, JSONObject> map = new HashMap<String, JSONObject>();
                                            while (keys.hasNext()) {
                                                String key = keys.next();
                                                JSONObject value = resultObject.getJSONObject(key);
                                                map.put(key, value);
                                            }
                                            if (map != null) {
                                                allOrSevenList = new ArrayList<DreamTalkTabBean>();
                                                for (Map.Entry<String, JSONObject> entry : map.entrySet()) {
                                                    JSONObject value = entry.getValue();
                                                    DreamTalkTabBean bean = new DreamTalkTabBean();
                                                    bean.netKeyType = entry.getKey();
                                                    String subData = value.getString("subData");
                                                    // A subData that contains a dash is kept as text in
                                                    // newestDay. Any other value is parsed as a whole
                                                    // number, so "42" gives num 42.
                                                    if (subData.contains("-")) {
                                                        bean.newestDay = subData;
                                                    } else {
                                                        bean.num = Long.parseLong(subData);
                                                    }
                                                    allOrSevenList.add(bean);
                                                }
                                            }

                                            // Each row takes the server entry whose key matches its
                                            // type, so the order of entries and rows does not
                                            // matter. A row with no matching entry is skipped.
                                            List<DreamTalkTab> itemInfos = SleepDaoFactory.dreamTalkTabDao.queryBuilder().where(DreamTalkTabDao.Properties.UserId.eq(userId)).list();
                                            if (itemInfos != null) {
                                                for (int i = 0; i < itemInfos.size(); i++) {
                                                    DreamTalkTab dreamTalkTab = itemInfos.get(i);
                                                    DreamTalkTabBean bean = findBean(allOrSevenList, dreamTalkTab.getType());
                                                    if (bean != null) {
                                                        // The row's displayed count and its cached count for
                                                        // the current mode both take bean.num.
                                                        // decideSevenOrAll reads the saved flag at this
                                                        // moment to choose which cached column to set.
                                                        dreamTalkTab.setContent(bean.num);
                                                        decideSevenOrAll(bean, dreamTalkTab);
                                                        SleepDaoFactory.dreamTalkTabDao.update(dreamTalkTab);
                                                    }
                                                }
                                            }
                                            handler.sendEmptyMessage(1);
                                        } else {
                                            handler.sendEmptyMessage(1);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A JSON error, such as a missing "message", "result" or
                                        // "subData" key, leaves the rows unchanged and only
                                        // redraws.
                                        handler.sendEmptyMessage(1);
                                    }
                                } else {
                                    response.body().close();
                                    handler.sendEmptyMessage(1);

                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            //离线情况下
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Reads the saved flag, not the field, so the value stored by the popup click
                    // just before this call is the one used.
                    boolean isQuanBU = CacheUtils.getBoolean(SnailApplication.getContext(), "IS_QUANBU", true);
                    String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    List<DreamTalkTab> itemInfos = SleepDaoFactory.dreamTalkTabDao.queryBuilder().where(DreamTalkTabDao.Properties.UserId.eq(userId)).list();
                    if (itemInfos != null) {
                        for (int i = 0; i < itemInfos.size(); i++) {
                            DreamTalkTab dreamTalkTab = itemInfos.get(i);
                            // Example: with the flag false, a row whose cached content_all is 37
                            // shows 37, whatever content_seven holds.
                            if (!isQuanBU) {
                                dreamTalkTab.setContent(dreamTalkTab.getContent_all());
                            } else {
                                dreamTalkTab.setContent(dreamTalkTab.getContent_seven());
                            }
                            SleepDaoFactory.dreamTalkTabDao.update(dreamTalkTab);
                        }
                    }
                    handler.sendEmptyMessage(1);
                }
            }).start();
        }
    }

    /**
     * 从服务器获取梦话分类并存入数据库
     */
    public void initDefaultDreamTalk(final String userId, final String type) {
        // Downloads the full category set and rewrites the user's rows in the table. The field
        // list is rebuilt from the response, and then rows are inserted, updated or replaced
        // depending on how many are already stored. Each outcome ends by sending message 1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("type", type);
                try {
                    String url = Httputil.baseurl + "/snail/v1/sdvoice/list/tabInfo" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    client.setConnectTimeout(300, TimeUnit.MILLISECONDS);     //300毫秒连接超时
                    Request request = new Request.Builder().url(url).get().build();
                    Call call = client.newCall(request);
                    call.enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String json = response.body().string();
                                // userId is captured when the method is called, so rows are
                                // written under the user who was logged in when the request
                                // started.
                                String s = userId;
                                parseJson(s, json);
                            } else {
                                response.body().close();
                                handler.sendEmptyMessage(1);
                            }
                        }

                        // Parses everything into beans before touching the table. A JSONException
                        // from any category, such as a missing language key, therefore aborts
                        // before any row is written.
                        private void parseJson(String userId, String json) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message)) {
                                    // The saved language picks which title keys become the
                                    // displayed title. "ko" reads "title_kor" and "zh_TW" reads
                                    // "title_zh"; unknown languages use "title", like "zh".
                                    String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
                                    JSONObject resultObject = jsonObject.getJSONObject("result");
                                    Iterator<String> keys = resultObject.keys();
                                    Map<String, JSONObject> map = new HashMap<String, JSONObject>();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        JSONObject value = resultObject.getJSONObject(key);
                                        map.put(key, value);
                                    }
                                    if (map != null) {
                                        list = new ArrayList<DreamTalkTabBean>();
                                        for (Map.Entry<String, JSONObject> entry : map.entrySet()) {
                                            DreamTalkTabBean bean = new DreamTalkTabBean();
                                            String netKeyType = entry.getKey();
                                            bean.netKeyType = netKeyType;
                                            JSONObject value = entry.getValue();
                                            bean.userId = userId;
                                            switch (language) {
                                                case "zh":
                                                    bean.title = value.getString("title");
                                                    bean.describe = value.getString("sub_title");
                                                    break;
                                                case "en":
                                                    bean.title = value.getString("title_en");
                                                    bean.describe = value.getString("sub_title_en");
                                                    break;
                                                case "ko":
                                                    bean.title = value.getString("title_kor");
                                                    bean.describe = value.getString("sub_title_kor");
                                                    break;
                                                case "ja":
                                                    bean.title = value.getString("title_ja");
                                                    bean.describe = value.getString("sub_title_ja");
                                                    break;
                                                case "zh_TW":
                                                    bean.title = value.getString("title_zh");
                                                    bean.describe = value.getString("sub_title_zh");
                                                    break;
                                                default:
                                                    bean.title = value.getString("title");
                                                    bean.describe = value.getString("sub_title");
                                                    break;
                                            }
                                            bean.imageUrl = value.getString("imageUrl");
                                            bean.iconUrl = value.getString("iconUrl");
                                            bean.littleIconUrl = value.getString("littleIconUrl");
                                            String subData = value.getString("subData");
                                            // Same subData rule as in getNums: a value with a dash
                                            // goes to newestDay, and any other value is parsed as
                                            // a count into num.
                                            if (subData.contains("-")) {
                                                bean.newestDay = subData;
                                            } else {
                                                bean.num = Long.parseLong(subData);

                                            }
                                            // index becomes the row's position through setEntity,
                                            // and handler message 1 sorts the list by that
                                            // position.
                                            bean.index = value.getInt("index");
                                            // All five language versions are stored as well, so
                                            // the offline branch of initData can re-localize the
                                            // rows later without a request.
                                            bean.titles_zh_simple = value.getString("title");
                                            bean.describes_zh_simple = value.getString("sub_title");
                                            bean.titles_en = value.getString("title_en");
                                            bean.describes_en = value.getString("sub_title_en");
                                            bean.titles_ko = value.getString("title_kor");
                                            bean.describes_ko = value.getString("sub_title_kor");
                                            bean.titles_ja = value.getString("title_ja");
                                            bean.describes_ja = value.getString("sub_title_ja");
                                            bean.titles_zh_TW = value.getString("title_zh");
                                            bean.describes_zh_TW = value.getString("sub_title_zh");

                                            list.add(bean);
                                        }
                                    }
                                    List<DreamTalkTab> itemInfos = SleepDaoFactory.dreamTalkTabDao.queryBuilder().where(DreamTalkTabDao.Properties.UserId.eq(userId)).list();
                                    // No stored rows for this user means a first fill, so one new
                                    // row is inserted per parsed bean.
                                    if (itemInfos.size() == 0) {
                                        //表中第一次插入本地化数据
                                        for (int i = 0; i < list.size(); i++) {
                                            DreamTalkTabBean dreamTalkTabBean = list.get(i);
                                            DreamTalkTab dreamTalkTab = new DreamTalkTab();
                                            setEntity(userId, dreamTalkTabBean, dreamTalkTab);
                                            decideSevenOrAll(dreamTalkTabBean, dreamTalkTab);
                                            SleepDaoFactory.dreamTalkTabDao.insert(dreamTalkTab);
                                        }
                                    } else if (itemInfos.size() == list.size()) {
                                        // 更新本地化数据
                                        for (int i = 0; i < itemInfos.size(); i++) {
                                            // When the counts match, the i-th bean is paired with
                                            // the i-th stored row by index. setEntity overwrites
                                            // every field of the row, type and position included,
                                            // so the row takes on the whole identity of its bean.
                                            DreamTalkTabBean dreamTalkTabBean = list.get(i);
                                            DreamTalkTab dreamTalkTab = itemInfos.get(i);
                                            setEntity(userId, dreamTalkTabBean, dreamTalkTab);
                                            decideSevenOrAll(dreamTalkTabBean, dreamTalkTab);
                                            SleepDaoFactory.dreamTalkTabDao.update(dreamTalkTab);
                                        }
                                    } else if (itemInfos.size() != list.size()) {
                                        //先删除，再插入
                                        SleepDaoFactory.dreamTalkTabDao.deleteAll();
                                        for (int i = 0; i < list.size(); i++) {
                                            DreamTalkTabBean dreamTalkTabBean = list.get(i);
                                            DreamTalkTab dreamTalkTab = new DreamTalkTab();
                                            setEntity(userId, dreamTalkTabBean, dreamTalkTab);
                                            decideSevenOrAll(dreamTalkTabBean, dreamTalkTab);
                                            SleepDaoFactory.dreamTalkTabDao.insert(dreamTalkTab);
                                        }
                                    }
                                    handler.sendEmptyMessage(1);
                                } else if ("no-task".equals(message)) {
                                    //没有数据
                                    SleepDaoFactory.dreamTalkTabDao.deleteAll();
                                    handler.sendEmptyMessage(1);
                                } else {
                                    handler.sendEmptyMessage(1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(1);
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
     * Caches a bean's count in the column for the current saved mode. Example: with the flag true
     * and num 12, content_seven becomes 12 and content_all is left untouched. The offline branch
     * of getNums later reads these columns back.
     */
    private void decideSevenOrAll(DreamTalkTabBean dreamTalkTabBean, DreamTalkTab dreamTalkTab) {
        boolean isQuanBU = CacheUtils.getBoolean(SnailApplication.getContext(), "IS_QUANBU", true);
        if (!isQuanBU) {
            dreamTalkTab.setContent_all(dreamTalkTabBean.num);
        } else {
            dreamTalkTab.setContent_seven(dreamTalkTabBean.num);
        }
    }

    /**
     * Returns the bean whose server key equals the given type, or null when there is none.
     */
    private DreamTalkTabBean findBean(List<DreamTalkTabBean> beans, String type) {
        // A linear scan in which the first bean with a matching key wins. Beans with a null key
        // are skipped and never match.
        for (DreamTalkTabBean bean : beans) {
            if (bean.netKeyType != null && bean.netKeyType.equals(type)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Copies every field of a bean into a row. The stored position comes from the bean's index and
     * drives the list order. For a newest-day category, the count comes from num and the date text
     * from newestDay, which is what getView shows.
     */
    private void setEntity(String userId, DreamTalkTabBean dreamTalkTabBean, DreamTalkTab dreamTalkTab) {
        dreamTalkTab.setUserId(userId);
        dreamTalkTab.setTital(dreamTalkTabBean.title);
        dreamTalkTab.setTitalbelow(dreamTalkTabBean.describe);
        dreamTalkTab.setType(dreamTalkTabBean.netKeyType); //netKeyType就是type
        dreamTalkTab.setImageUrl(dreamTalkTabBean.imageUrl);
        dreamTalkTab.setIconUrl(dreamTalkTabBean.iconUrl);
        dreamTalkTab.setLittleIconUrl(dreamTalkTabBean.littleIconUrl);
        dreamTalkTab.setContent(dreamTalkTabBean.num);
        dreamTalkTab.setYearandday(dreamTalkTabBean.newestDay);
        dreamTalkTab.setPosition(dreamTalkTabBean.index);
        dreamTalkTab.setTital_zh_simple(dreamTalkTabBean.titles_zh_simple);
        dreamTalkTab.setTitalbelow_zh_simple(dreamTalkTabBean.describes_zh_simple);
        dreamTalkTab.setTital_en(dreamTalkTabBean.titles_en);
        dreamTalkTab.setTitalbelow_en(dreamTalkTabBean.describes_en);
        dreamTalkTab.setTital_ko(dreamTalkTabBean.titles_ko);
        dreamTalkTab.setTitalbelow_ko(dreamTalkTabBean.describes_ko);
        dreamTalkTab.setTital_ja(dreamTalkTabBean.titles_ja);
        dreamTalkTab.setTitalbelow_ja(dreamTalkTabBean.describes_ja);
        dreamTalkTab.setTital_zh_TW(dreamTalkTabBean.titles_zh_TW);
        dreamTalkTab.setTitalbelow_zh_TW(dreamTalkTabBean.describes_zh_TW);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps a late message 1 or 2, posted by a network callback,
        // from touching views after the pager is gone.
        handler.removeCallbacksAndMessages(null);
        // This removes all sticky events held by the default bus, not only the coupon event
        // handled here.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the entries means the next bindViews call starts the menu again from one entry
        // instead of adding a second one.
        if (menuPoplist != null) {
            menuPoplist.clear();
        }
    }

    public void setGuid() {
        //首次进入引导层
        boolean isFirst = CacheUtils.getBoolean(mactivity, "PILLOW_PAGER_FIRST", true);
        if (isFirst) {
            // Posting to the button's queue runs the guide after the current layout pass, once the
            // views it depends on have been laid out.
            smallButtonView.post(new Runnable() {
                @Override
                public void run() {
                    showPillowPagerGuideView();
                }
            });
        }
    }

    /**
     * 优惠卷弹窗刷新数据
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChallengeCouponDialogEvent event) {
        Log.e("ChallengeResultEvent=" + event.isIn() + "/" + event.getFrom());
        boolean refresh = event.isRefresh();
        // Only a refresh event rebuilds the adapter and repeats the full load. Because the
        // subscription is sticky, an event posted before registration is still delivered.
        if (refresh) {
            initData();
        }
    }

    /**
     * Draws itemInfos rows. It holds no data of its own, so handler message 2 makes it show new
     * rows just by calling notifyDataSetChanged.
     */
    class DreamTabAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return itemInfos == null ? 0 : itemInfos.size();
        }

        @Override
        public Object getItem(int position) {

            // getItem throws IndexOutOfBoundsException for a position past the end when the list
            // is not null.
            return itemInfos == null ? null : itemInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CustomViewHolder cvh = null;
            // Recycled rows keep their holder in the view tag, so the child lookups run only once
            // for each inflated row.
            if (convertView == null) {
                cvh = new CustomViewHolder();
                convertView = LayoutInflater.from(mactivity).inflate(R.layout.drag_list_item, null);
                cvh.txttitle = (TextView) convertView.findViewById(R.id.drag_list_item_text);
                cvh.txttitle_below = (TextView) convertView.findViewById(R.id.drag_list_item_text_below);
                cvh.tv_shuzi = (TextView) convertView.findViewById(R.id.tv_shuzi);
                cvh.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                cvh.iv_faxian_heat = (ImageView) convertView.findViewById(R.id.iv_faxian_heat);
                cvh.iv_item_bg = (ImageView) convertView.findViewById(R.id.iv_item_bg);

                convertView.setTag(cvh);

            } else {
                cvh = (CustomViewHolder) convertView.getTag();
            }
            if (itemInfos != null && itemInfos.size() > 0) {
                // The position check guards against a row being drawn after itemInfos was replaced
                // by a shorter list.
                if (position < itemInfos.size()) {
                    final DreamTalkTab itemInfo = itemInfos.get(position);
                    final CustomViewHolder holder = cvh;
                    // The background image loads asynchronously into the row's image view, and the
                    // placeholder shows until it arrives.
                    Glide.with(DreamTalkPager.this.getActivity()).load(itemInfo.getImageUrl()).placeholder(R.drawable.mhq_zwt_pic).into(new DrawableImageViewTarget(cvh.iv_item_bg){
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> anim) {
                            super.onResourceReady(drawable, anim);
                        }
                    });
                    // Title, subtitle, icon and count are filled at once, whether or not the
                    // background image loads.
                    holder.txttitle.setText(itemInfo.getTital());
                    // The subtitle is wrapped in dashes, so "abc" is shown as "- abc -".
                    holder.txttitle_below.setText("- " + itemInfo.getTitalbelow() + " -");
                    //fire icon
                    Glide.with(DreamTalkPager.this.getActivity()).load(itemInfo.getIconUrl()).into(holder.iv_faxian_heat);
                    // A "NEWEST" category shows its stored date text in place of a count.
                    if (itemInfo.getType().equals("NEWEST")) {
                        holder.tv_shuzi.setText(itemInfo.getYearandday());
                    } else {
                        // Counts from 0 to 99999 are shown as the plain number. Exactly 100000 is
                        // shown as the count divided by 100000 followed by the ten_thround string.
                        // Any other value, including negative counts, is shown as the count
                        // divided by 100000 followed by the ten_throunds string.
                        if (itemInfo.getContent() >= 0 && itemInfo.getContent() < 100000) {
                            holder.tv_shuzi.setText((itemInfo.getContent()) + "");
                        } else if (itemInfo.getContent() == 100000) {
                            holder.tv_shuzi.setText(itemInfo.getContent() / 100000 + mactivity.getResources().getString(R.string.ten_thround));
                        } else {
                            holder.tv_shuzi.setText(itemInfo.getContent() / 100000 + mactivity.getResources().getString(R.string.ten_throunds));
                        }
                    }

                }
            }
            return convertView;
        }

        /**
         * Caches one inflated row's child views. rl_item is looked up in getView but never read
         * there.
         */
        class CustomViewHolder {
            public TextView txttitle;
            public TextView txttitle_below;
            public TextView tv_shuzi;
            public RelativeLayout rl_item;
            public ImageView iv_faxian_heat;
            public ImageView iv_item_bg;
        }

    }
}
