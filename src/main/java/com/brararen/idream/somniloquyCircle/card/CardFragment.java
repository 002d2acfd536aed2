/*
 * Shows a swipeable deck of recorded sleep-talk clips in a CardSlidePanel, filled from the shared
 * DataManager singleton or, when that holds nothing, from a location fix followed by a network
 * refresh. The CardSwitchListener built in initView updates the header for each shown card
 * (distance, avatar, name, friend and VIP badges) and stores a local ReadedTemp row the first time
 * a card is seen. Left and right vanishes become NOT_GOOD and GOOD votes sent by GoodOrBad.
 * Sharing, reporting and voting post to endpoints under Httputil.baseurl and, on an access-key
 * error, fetch a new key and send again. A Handler carries results from OkHttp callback threads to
 * its own looper as message codes 1 to 3, and onCreateView must run first because it builds every
 * view the later callbacks touch.
 */
package com.brararen.idream.somniloquyCircle.card;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.SoftKeyboardStateHelper;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.BindYanzhengActivity;
import com.brararen.idream.activity.MyFriendInfoActivity;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.ReadedTemp;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.ReadedTempDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.somniloquyCircle.Manager.DataManager;
import com.brararen.idream.view.HeadImage;
import com.brararen.idream.view.SnailLoading;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CardFragment extends Fragment {
    HeadImage iv_user_icon;
    TextView tv_username;
    TextView tv_distance;
    Button bt_send_message;
    SnailLoading dreamtalk_loading;

    LinearLayout ll_userinfo;
    RelativeLayout relative_headimg;
    ImageView card_share, img_jubao, img_close_dialog, img_myrecord_close, iv_user_head_member;
    View rootView;
    ViewStub viewstub_norecord;
    TextView tv_shre_this_record;
    /**
     * Kept as a field so the panel can call back into this fragment for show, vanish, click and
     * data-state events.
     */
    private CardSlidePanel.CardSwitchListener cardSwitchListener;
    /**
     * Cards built by prepareDataList from DataManager entries, in the same order, so the index the
     * panel reports in onShow and onCardVanish selects the matching item here; items are only
     * appended, never removed.
     */
    private List<CardDataItem> dataList = new ArrayList<>();
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    /**
     * Report dialog, built anew on each tap of the report icon and dismissed by onClickListener
     * from either of its buttons.
     */
    Dialog mCameraDialog;
    /**
     * enterTime and talk_count feed the analytics call in onDestroy: seconds spent on screen and
     * number of onShow calls.
     */
    long enterTime = 0;
    int talk_count = 0;
    /**
     * Feed type for this fragment, copied from the singleton at creation and written back in
     * onResume so the singleton holds it again whenever this fragment returns to the foreground.
     */
    String type = "GOOD";
    /**
     * Read from the arguments and used only when the singleton's type is PUSH, to ask
     * refreshPushData for that item.
     */
    String pushID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before any view is built, because later DataManager calls and the listener
        // branches compare against this type.
        type = DataManager.getIntance().type;
        // Start of the visit; onDestroy subtracts this to get whole seconds, e.g. entering at
        // 10,000 ms and leaving at 75,500 ms reports 65.
        enterTime = System.currentTimeMillis();
        talk_count = 0;
        rootView = inflater.inflate(R.layout.card_layout, null);
        // The fragment must be created with an arguments Bundle, otherwise getArguments() returns
        // null and this line throws.
        pushID = getArguments().getString("pushID");

        initView(rootView);
        return rootView;
    }

    /**
     * Binds every view, attaches the click, keyboard and card listeners, and only then calls
     * prepareDataList, so a listener is already registered whenever the panel is given data.
     */
    private void initView(final View rootView) {
        slidePanel = (CardSlidePanel) rootView.findViewById(R.id.image_slide_panel);
        // Sets the shared refresh flag, the same flag this class sets after every local change to
        // counts or read state.
        DataManager.getIntance().needRefshView = true;

        img_close_dialog = (ImageView) rootView.findViewById(R.id.img_close_dialog);
        dreamtalk_loading = (SnailLoading) rootView.findViewById(R.id.dreamtalk_loading);
        viewstub_norecord = (ViewStub) rootView.findViewById(R.id.viewstub_norecord);
        img_jubao = (ImageView) rootView.findViewById(R.id.img_jubao);
        tv_shre_this_record = (TextView) rootView.findViewById(R.id.tv_shre_this_record);
        card_share = (ImageView) rootView.findViewById(R.id.card_share);
        ll_userinfo = (LinearLayout) rootView.findViewById(R.id.ll_userinfo);
        tv_distance = (TextView) rootView.findViewById(R.id.tv_distance);
        tv_username = (TextView) rootView.findViewById(R.id.tv_username);
        iv_user_icon = (HeadImage) rootView.findViewById(R.id.iv_user_icon);
        bt_send_message = (Button) rootView.findViewById(R.id.bt_send_message);
        relative_headimg = (RelativeLayout) rootView.findViewById(R.id.relative_headimg);
        iv_user_head_member = (ImageView) rootView.findViewById(R.id.iv_user_head_member);
        // Placeholder only; onShow replaces this listener for each shown card with one bound to
        // that card's index.
        bt_send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Sharing is gated on phone binding: phone-login users and bound users share at once,
        // while unbound users are sent to the binding screen at most once per reminder interval
        // and share otherwise.
        card_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String unique = CacheUtils.getString(getActivity(), "LOGIN_USER", "default");
                // Looks up the logged-in user by the unique stored under LOGIN_USER, using the
                // first match, so at least one matching row has to exist.
                IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list().get(0);
                if (!"PHONE".equals(iDreamUser.getLoginType())) {
                    // A missing bind flag is treated as not bound; it is set only on this entity
                    // and is not written back to the database here.
                    if (iDreamUser.getIsBindPhone() == null) {
                        iDreamUser.setIsBindPhone(false);
                    }
                    if (iDreamUser.getIsBindPhone()) {
                        Log.d("btnListener", "梦话圈分享梦话");
                        shareDreamTalk();
                    } else {
                        // A default of 0 means no reminder has been stored, so the first unbound
                        // share always opens the binding screen because the elapsed time is the
                        // whole current epoch time.
                        long lastTime = CacheUtils.getLong(getActivity(), "BIND_PHONE_REMIND_TIME", 0l);
                        long dataTime = System.currentTimeMillis() - lastTime;
                        // 432,000,000 ms is five days; e.g. a reminder at day 0 means a tap on day
                        // 3 just shares, while a tap on day 5 or later opens the binding screen
                        // again and resets the stored time.
                        if (dataTime > 0 && dataTime >= 432000000L) {
                            //跳转至绑定页面
                            Intent intent = new Intent(getActivity(), BindYanzhengActivity.class);
                            intent.putExtra("IS_SKIP", true);
                            intent.putExtra("TYPE", 2);
                            startActivity(intent);
                            // 保存本次提醒的时间
                            CacheUtils.putLong(getActivity(), "BIND_PHONE_REMIND_TIME", System.currentTimeMillis());
                        } else {
                            Log.d("btnListener", "梦话圈分享梦话");
                            shareDreamTalk();
                        }
                    }
                } else {
                    Log.d("btnListener", "梦话圈分享梦话");
                    shareDreamTalk();
                }
            }
        });
        // Closing the card view finishes the whole hosting activity.
        img_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Reporting acts on the card on top of the panel (viewList index 0); a locally stored
        // report flag for that card skips the dialog and shows the already-reported message
        // through handler code 2.
        img_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.brararen.idream.Myutils.Log.d(getTag(), "举报");
                boolean isjubao = false;
                // Finds the local read record of the top card by its unique; without a record,
                // isjubao stays false and the dialog opens.
                List<ReadedTemp> readedTemps = SleepDaoFactory.readedTempDao.queryBuilder().where(ReadedTempDao.Properties.Unique.eq(slidePanel.viewList.get(0).unique)).build().list();
                if (readedTemps != null && readedTemps.size() > 0) {
                    ReadedTemp readedTemp = readedTemps.get(0);
                    if (readedTemp.getJubao() != null) {
                        isjubao = readedTemp.getJubao();
                    }
                }

                if (!isjubao) {
                    // A new Dialog per tap; it closes on an outside touch as well as through its
                    // two buttons.
                    mCameraDialog = new Dialog(getActivity(), R.style.my_dialog);
                    mCameraDialog.setCanceledOnTouchOutside(true);

                    LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.jubao_alert_layout, null);
                    root.findViewById(R.id.jubao_queding).setOnClickListener(onClickListener);
                    root.findViewById(R.id.jubao_quxiao).setOnClickListener(onClickListener);
                    // The checkbox fields are reassigned to the boxes of this new dialog, so
                    // onClickListener always reads the boxes currently on screen.
                    cb_ljyx = (CheckBox) root.findViewById(R.id.cb_ljyx);
                    cbyhxx = (CheckBox) root.findViewById(R.id.cbyhxx);
                    cb_qtyy = (CheckBox) root.findViewById(R.id.cb_qtyy);
                    cb_rsgj = (CheckBox) root.findViewById(R.id.cb_rsgj);
                    cb_yhxx = (CheckBox) root.findViewById(R.id.cb_yhxx);
                    cb_wfxx = (CheckBox) root.findViewById(R.id.cb_wfxx);

                    // All six boxes share one listener, which makes them behave as a single
                    // choice.
                    cb_ljyx.setOnCheckedChangeListener(checkedChangeListener);
                    cbyhxx.setOnCheckedChangeListener(checkedChangeListener);
                    cb_qtyy.setOnCheckedChangeListener(checkedChangeListener);
                    cb_rsgj.setOnCheckedChangeListener(checkedChangeListener);
                    cb_yhxx.setOnCheckedChangeListener(checkedChangeListener);
                    cb_wfxx.setOnCheckedChangeListener(checkedChangeListener);
                    //将布局设置给Dialog
                    mCameraDialog.setContentView(root);
                    Window dialogWindow = mCameraDialog.getWindow();
                    // getWindow() can return null; in that case the dialog is built but not shown.
                    if (dialogWindow != null) {
                        dialogWindow.setGravity(Gravity.BOTTOM);
                        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                        lp.x = 0; // 新位置X坐标
                        lp.y = 0; // 新位置Y坐标
                        // Full screen width, anchored at the bottom with x and y of 0.
                        lp.width = getResources().getDisplayMetrics().widthPixels;
                        // Measuring with 0, 0 passes UNSPECIFIED specs, so the root reports its
                        // natural height; the virtual navigation bar height is added so the
                        // buttons sit above that bar.
                        root.measure(0, 0);
                        lp.height = root.getMeasuredHeight() + UIUtils.getVirtualBarHeigh();
                        lp.alpha = 9f; // 透明度
                        dialogWindow.setAttributes(lp);
                        mCameraDialog.show();
                    }
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        });

        // Tracks the soft keyboard on the root view so the panel's icon row and popup follow
        // keyboard state.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(rootView);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                com.brararen.idream.Myutils.Log.d("TAG", "onSoftKeyboardOpened: 键盘显示");
                // When the keyboard opens, the panel's icon row is marked hidden and made GONE;
                // the catch absorbs the case where the panel has no icon row yet.
                slidePanel.isiconshow = false;
                try {
                    slidePanel.ll_icon.setVisibility(View.GONE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                com.brararen.idream.Myutils.Log.d("TAG", "onSoftKeyboardOpened: 键盘隐藏");
                // When the keyboard closes, the panel's popup is dismissed only if the icon row is
                // still marked hidden, which is the state the open handler leaves behind.
                if (slidePanel != null && slidePanel.popupWindow != null && !slidePanel.isiconshow) {
                    slidePanel.popupWindow.dismiss();
                }
            }
        });

        cardSwitchListener = new CardSlidePanel.CardSwitchListener() {
            @Override
            public void onShow(final int index) {
                com.brararen.idream.Myutils.Log.d("CardFragment", "正在显示-");
                talk_count++;
                if (dataList.size() != 0) {

                    // These five feed types hide the distance line; any other type shows the
                    // card's distance formatted by setText.
                    if (DataManager.getIntance().type.equals("MY") || DataManager.getIntance().type.equals("FOR_FRIENDS") || DataManager.getIntance().type.equals("PUBLIC") || DataManager.getIntance().type.equals("PRIVATE") || DataManager.getIntance().type.equals("OTHERS")) {
                        tv_distance.setVisibility(View.GONE);
                    } else {
                        setText(dataList.get(index).distance);
                    }
                    // A non-empty avatar address is loaded with Glide, falling back to the default
                    // head image on error; an empty one shows the default at once.
                    if (!TextUtils.isEmpty(dataList.get(index).Headimage)) {
                        Glide.with(getActivity()).load(dataList.get(index).Headimage).error(R.drawable.head).into(iv_user_icon);
                    } else {
                        iv_user_icon.setImageDrawable(getResources().getDrawable(R.drawable.head));
                    }
                    // Both the button and the avatar capture this index, so a tap opens the
                    // profile of the user of this card; an empty uId makes the tap do nothing.
                    bt_send_message.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String uid = dataList.get(index).uId;
                            if (!TextUtils.isEmpty(uid)) {
                                Intent intent = new Intent(getActivity(), MyFriendInfoActivity.class);
                                intent.putExtra("KEY", uid);
                                startActivity(intent);
                            }
                        }
                    });
                    relative_headimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String uid = dataList.get(index).uId;
                            if (!TextUtils.isEmpty(uid)) {
                                Intent intent = new Intent(getActivity(), MyFriendInfoActivity.class);
                                intent.putExtra("KEY", uid);
                                startActivity(intent);
                            }
                        }
                    });
                    // Any isFriend value above 0 labels the button as send-message; 0 or negative
                    // labels it add-friend.
                    if (dataList.get(index).isFriend > 0) {
                        bt_send_message.setText(getResources().getText(R.string.send_message));
                    } else {
                        bt_send_message.setText(getResources().getText(R.string.add_friends));
                    }
                    if (dataList.get(index).isvip == 0) {
                        iv_user_head_member.setVisibility(View.INVISIBLE);
                    } else {
                        iv_user_head_member.setVisibility(View.VISIBLE);
                    }
                    // Only transfer value 2 shows the user info row; every other value hides it.
                    if (dataList.get(index).transfer != 2) {
                        ll_userinfo.setVisibility(View.GONE);
                    } else {
                        ll_userinfo.setVisibility(View.VISIBLE);
                    }
                    // The literal text "null" is treated like a missing name and shows the
                    // empty-name string.
                    if (!TextUtils.isEmpty(dataList.get(index).artistName) && !dataList.get(index).artistName.equals("null")) {
                        tv_username.setText(dataList.get(index).artistName);
                    } else {
                        tv_username.setText(getResources().getText(R.string.empty_name));
                    }

                    // For types other than MY, PUBLIC, PRIVATE and FOR_FRIENDS, the vote buttons
                    // show only while the card has no recorded vote (selectType 0).
                    if (!DataManager.getIntance().type.equals("MY") && !DataManager.getIntance().type.equals("PUBLIC") && !DataManager.getIntance().type.equals("PRIVATE") && !DataManager.getIntance().type.equals("FOR_FRIENDS")) {
                        String unique = dataList.get(index).unique;
                        List<ReadedTemp> readedTemps = SleepDaoFactory.readedTempDao.queryBuilder().where(ReadedTempDao.Properties.Unique.eq(unique)).build().list();
                        // No local record yet; the block below creates one.
                        if (readedTemps == null || readedTemps.size() == 0) {

                        } else {
                            ReadedTemp readedTemp = readedTemps.get(0);
                            if (readedTemp.getSelectType() != 0) {
                                slidePanel.rightBtn.setVisibility(View.INVISIBLE);
                                slidePanel.leftBtn.setVisibility(View.INVISIBLE);
                            } else {
                                slidePanel.rightBtn.setVisibility(View.VISIBLE);
                                slidePanel.leftBtn.setVisibility(View.VISIBLE);
                            }
                        }
                        // First sighting of this card: the buttons are shown and a record with
                        // selectType 0 and the report flag false is inserted, so later vanishes of
                        // this card can be voted on.
                        if (readedTemps == null || readedTemps.size() == 0) {
                            slidePanel.rightBtn.setVisibility(View.VISIBLE);
                            slidePanel.leftBtn.setVisibility(View.VISIBLE);
                            ReadedTemp readedTemp = new ReadedTemp();
                            readedTemp.setCommentNum(dataList.get(index).commentNum);
                            readedTemp.setGoodNum(dataList.get(index).likeNum);
                            readedTemp.setNotGoodNum(dataList.get(index).notlikeNum);
                            readedTemp.setReported(false);
                            readedTemp.setSelectType(0);
                            readedTemp.setShareNum(dataList.get(index).shareNum);
                            readedTemp.setTittle(dataList.get(index).tittle);
                            readedTemp.setCommentNum(dataList.get(index).commentNum);
                            readedTemp.setUrl(dataList.get(index).playurl);
                            readedTemp.setUnique(dataList.get(index).unique);
                            readedTemp.setJubao(false);
                            SleepDaoFactory.readedTempDao.insert(readedTemp);
                            // Uses the same index on the singleton's list, relying on dataList
                            // having been built from getData() in the same order.
                            DataManager.getIntance().getData().get(index).getRecordEntity().setIsreaded(true);
                            DataManager.getIntance().needRefshView = true;
                        }
                    }
                    // Own and private feed types never show vote buttons or the user row,
                    // overriding the visibility chosen above.
                    if (DataManager.getIntance().type.equals("MY") || DataManager.getIntance().type.equals("PUBLIC") || DataManager.getIntance().type.equals("PRIVATE") || DataManager.getIntance().type.equals("FOR_FRIENDS")) {
                        slidePanel.rightBtn.setVisibility(View.INVISIBLE);
                        slidePanel.leftBtn.setVisibility(View.INVISIBLE);
                        ll_userinfo.setVisibility(View.GONE);
                    }

                    // OTHERS hides the user row but keeps the vote button state chosen above.
                    if (DataManager.getIntance().type.equals("OTHERS")) {
                        ll_userinfo.setVisibility(View.GONE);
                    }
                    slidePanel.checkToPlay(1);
                }
            }

            @Override
            public void onCardVanish(int index, int type) {
                com.brararen.idream.Myutils.Log.d("CardFragment", "正在消失-" + dataList.get(index).unique + " 消失type=" + type);
                slidePanel.mediaPlayManage.stopplay();
                final String unique = dataList.get(index).unique;
                List<ReadedTemp> readedTemps = SleepDaoFactory.readedTempDao.queryBuilder().where(ReadedTempDao.Properties.Unique.eq(unique)).build().list();
                if (readedTemps != null && readedTemps.size() > 0) {
                    ReadedTemp readedTemp = readedTemps.get(0);
                    if (readedTemp.getSelectType() == 0) {
                        switch (type) {
                            case 0:
                                // GoodOrBad runs on its own thread because it queries and updates
                                // the database before building the request.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        GoodOrBad("NOT_GOOD", unique);
                                    }
                                }).start();
                                break;
                            case 1:
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        GoodOrBad("GOOD", unique);
                                    }
                                }).start();
                                break;
                        }
                    }
                }

            }

            @Override
            public void onItemClick(View cardView, int index) {
                com.brararen.idream.Myutils.Log.d("CardFragment", "卡片点击-" + dataList.get(index).userName);
            }

            @Override
            public void noMoreData() {
                dreamtalk_loading.setVisibility(View.GONE);
                viewstub_norecord.setVisibility(View.VISIBLE);

                img_myrecord_close = (ImageView) rootView.findViewById(R.id.img_myrecord_close);
                img_myrecord_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }

            @Override
            public void prepared() {
                // Posted through the handler so the loading view is changed on the handler's
                // looper whichever thread calls prepared.
                handler.sendEmptyMessage(3);
            }

            @Override
            public void noData() {
                // Shows the loading view while the panel waits for data.
                dreamtalk_loading.setVisibility(View.VISIBLE);
            }
        };
        slidePanel.setCardSwitchListener(cardSwitchListener);

        // Set before prepareDataList so an empty data set starts a refresh instead of showing the
        // empty stub.
        DataManager.getIntance().hasNext = true;
        prepareDataList();
    }

    /**
     * 梦话分享
     */
    private void shareDreamTalk() {
        // Shares the top card: raises the local share count of every entry with the same unique,
        // shows the new count on the top card, opens the share UI with a link built from the
        // panel's first item, and tells the server.
        final String id = slidePanel.viewList.get(0).unique;

        List<DataManager.DataEntity> dataEntities = DataManager.getIntance().getData();
        for (int i = 0; i < dataEntities.size(); i++) {
            DataManager.DataEntity dataEntity = dataEntities.get(i);
            // Each matching entry gets one more share, e.g. a count of 999 becomes 1000 before
            // StringUtils formats it for the label.
            if (dataEntity.getRecordEntity().getUnique().equals(id)) {
                int sharenum = dataEntity.getRecordEntity().getShareNum();
                DataManager.getIntance().getData().get(i).getRecordEntity().setShareNum(sharenum + 1);
                String pingluntext = StringUtils.formatNumber(DataManager.getIntance().getData().get(i).getRecordEntity().getShareNum());
                slidePanel.viewList.get(0).card_pic_fenxiang.setText(pingluntext);
                DataManager.getIntance().needRefshView = true;
            }

        }
        // The link is the panel's first baseUrl with the id appended as a query, e.g. id abc gives
        // baseUrl followed by ?id=abc.
        String url = slidePanel.dataList.get(0).baseUrl + "?id=" + id;
        ShareUtils.shareRecord(SnailApplication.getApplication(), null, true, url, id);
        // The server call is started on its own thread and its reply is handled by
        // notFirstShareCallback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = Httputil.getOKhttp3ClientForSS(SnailApplication.getContext());
                String url = Httputil.baseurl + "/snail/v1/sdvoice/share";
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", id);
                RequestBody requestBody = null;
                try {
                    requestBody = Httputil.getOkhttp3RequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(requestBody).build();
                    okHttpClient.newCall(request).enqueue(notFirstShareCallback);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Built with the looper of the thread that creates the fragment; code 1 reports a successful
     * report, code 2 an already-reported card, and code 3 hides the loading view.
     */
    Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    SVProgressHUD svProgressHUD = new SVProgressHUD(getActivity());
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.somniloquycircle_jubao_sucess));
                    // Stores the report flag on the top card's record so the next tap on the
                    // report icon goes straight to code 2.
                    List<ReadedTemp> readedTemps = SleepDaoFactory.readedTempDao.queryBuilder().where(ReadedTempDao.Properties.Unique.eq(slidePanel.viewList.get(0).unique)).build().list();
                    if (readedTemps != null && readedTemps.size() > 0) {
                        ReadedTemp readedTemp = readedTemps.get(0);
                        readedTemp.setJubao(true);
                        SleepDaoFactory.readedTempDao.update(readedTemp);
                    }
                    break;
                case 2:
                    SVProgressHUD svProgressHUD2 = new SVProgressHUD(getActivity());
                    svProgressHUD2.showInfoWithStatus(getResources().getString(R.string.somniloquycircle_alardy_jubao));
                    break;
                case 3:
                    dreamtalk_loading.setVisibility(View.GONE);
                    break;

            }
        }
    };

    /**
     * 举报
     */
    private void JuBao(final String lables) {
        // Reports the card that is on top when this runs, posting its id with op add and the
        // chosen labels; it is called off the main thread and hands results to the handler.
        final String unique = slidePanel.viewList.get(0).unique;
        String url = Httputil.baseurl + "/snail/v1/sdvoice/report";
        OkHttpClient okHttpClient = Httputil.getOKhttp3ClientForSS(SnailApplication.getContext());
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", unique);
        map.put("op", "add");
        map.put("value", lables);
        RequestBody requestBody = null;
        try {
            requestBody = Httputil.getOkhttp3RequestBody(SnailApplication.getContext(), map);
            Request request = new Request.Builder().url(url).post(requestBody).build();
            // OK leads to handler code 1, reportip-exists to code 2; key errors fetch a new access
            // key and call JuBao again with the same labels, building a fresh request.
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    com.brararen.idream.Myutils.Log.d("服务器连接失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is kept as a string before parsing.
                    String responseString = response.body().string();
                    try {
                        JSONObject responseJson = new JSONObject(responseString);
                        // A reply without a message field throws JSONException here, which is
                        // caught below and only printed.
                        String message = responseJson.getString("message");
                        switch (message) {
                            case "OK":
                                handler.sendEmptyMessage(1);
                                com.brararen.idream.Myutils.Log.d("举报成功：" + responseJson.getString("result"));
                                break;
                            case "error-accesskey":
                            case "expired-accesskey":
                                if (SnailApplication.DEBUG) {
                                    com.brararen.idream.Myutils.Log.e("error-accesskey");
                                }
                                Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                JuBao(lables);
                                break;
                            case "reportip-exists":
                                handler.sendEmptyMessage(2);
                                com.brararen.idream.Myutils.Log.d("梦话已经举报过了：");
                                break;
                            default:
                                com.brararen.idream.Myutils.Log.d(message);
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

    /**
     * Handles both report dialog buttons: confirm collects the checked reasons and sends the
     * report, cancel only closes the dialog.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.jubao_queding:
                    // Labels of checked boxes are joined in a fixed order with no separator; with
                    // the single-choice listener, a user's checks leave at most one label here.
                    String reason = "";
                    if (cb_ljyx.isChecked()) {
                        reason += "垃圾信息";
                    }
                    if (cbyhxx.isChecked()) {
                        reason += "有害信息";
                    }
                    if (cb_rsgj.isChecked()) {
                        reason += "人身攻击";
                    }
                    if (cb_yhxx.isChecked()) {
                        reason += "淫秽信息";
                    }
                    if (cb_wfxx.isChecked()) {
                        reason += "违法信息";
                    }
                    if (cb_qtyy.isChecked()) {
                        reason += "其他原因";
                    }

                    // With nothing checked, a toast asks for a reason and the dialog stays open.
                    if (TextUtils.isEmpty(reason)) {
                        Toast.makeText(getActivity(), "请选择一条原因", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mCameraDialog.dismiss();
                    final String finalReason = reason;
                    // The dialog closes first, then the report is sent on its own thread; the
                    // result arrives through handler codes 1 or 2.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            JuBao(finalReason);
                        }
                    }).start();
                    break;
                case R.id.jubao_quxiao:
                    mCameraDialog.dismiss();
                    break;
            }

        }
    };
    /**
     * Reassigned each time the report dialog is built, so they always point at the boxes of the
     * latest dialog.
     */
    CheckBox cb_ljyx, cbyhxx, cb_qtyy, cb_rsgj, cb_yhxx, cb_wfxx;
    /**
     * Single choice: checking one box unchecks the other five, e.g. checking cb_rsgj while cb_ljyx
     * is on turns cb_ljyx off; the uncheck events this causes reach this listener with isChecked
     * false and do nothing, so there is no loop.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (isChecked) {
                if (buttonView.getId() != cb_ljyx.getId()) {
                    cb_ljyx.setChecked(false);
                }
                if (buttonView.getId() != cbyhxx.getId()) {
                    cbyhxx.setChecked(false);
                }
                if (buttonView.getId() != cb_rsgj.getId()) {
                    cb_rsgj.setChecked(false);
                }
                if (buttonView.getId() != cb_yhxx.getId()) {
                    cb_yhxx.setChecked(false);
                }
                if (buttonView.getId() != cb_wfxx.getId()) {
                    cb_wfxx.setChecked(false);
                }
                if (buttonView.getId() != cb_qtyy.getId()) {
                    cb_qtyy.setChecked(false);
                }
            }
        }
    };

    /**
     * 准备数据
     */
    private void prepareDataList() {
        // With no entries, it either starts a refresh, whose completion calls this method again on
        // the UI thread, or shows the empty stub when hasNext is false; with entries, it copies
        // each one into a CardDataItem, appends it to dataList and hands the list to the panel.
        DataManager dataManager = DataManager.getIntance();
        List<DataManager.DataEntity> dataEntities = dataManager.getData();
        if (dataEntities == null || dataEntities.size() == 0) {
            if (dataManager.hasNext) {
                dreamtalk_loading.setVisibility(View.VISIBLE);
                refshData();
            } else {
                dreamtalk_loading.setVisibility(View.GONE);
                viewstub_norecord.setVisibility(View.VISIBLE);
            }

        } else {
            dreamtalk_loading.setVisibility(View.GONE);
            for (int i = 0; i < dataEntities.size(); i++) {
                DataManager.DataEntity dataEntity = dataEntities.get(i);
                CardDataItem dataItem = new CardDataItem();
                // Zan count feeds likeNum and wu count feeds notlikeNum; onShow copies these into
                // the local read record.
                dataItem.likeNum = dataEntity.getRecordEntity().getZanNum();
                dataItem.shareNum = dataEntity.getRecordEntity().getShareNum();
                dataItem.commentNum = dataEntity.getRecordEntity().getCommentNum();
                dataItem.playurl = dataEntity.getRecordEntity().getUrl();
                dataItem.unique = dataEntity.getRecordEntity().getUnique();
                dataItem.tittle = dataEntity.getRecordEntity().getTittle();
                dataItem.length = dataEntity.getRecordEntity().getLength();
                dataItem.baseUrl = dataEntity.getRecordEntity().getBaseUrl();
                dataItem.notlikeNum = dataEntity.getRecordEntity().getWuNum();
                dataItem.imgposition = dataEntity.getRecordEntity().getImagePositon();
                dataItem.recommend = dataEntity.getRecordEntity().getRecommend();
                dataItem.distance = dataEntity.getRecordEntity().getDistance();
                dataItem.artistName = dataEntity.getRecordEntity().getUserName();
                dataItem.Headimage = dataEntity.getRecordEntity().getHeadimage();
                dataItem.isFriend = dataEntity.getRecordEntity().getIsFriend();
                dataItem.uId = dataEntity.getRecordEntity().getuId();
                dataItem.isvip = dataEntity.getRecordEntity().getIsVip();
                dataItem.transfer = dataEntity.getRecordEntity().getTransfer();
                dataList.add(dataItem);
            }

            // The panel gets the whole accumulated list, including items appended by any earlier
            // call.
            slidePanel.fillData(dataList);
        }
    }

    @Override
    public void onDestroy() {
        // The panel is released and cleared here, so nothing that runs after this point may use
        // slidePanel.
        super.onDestroy();
        com.brararen.idream.Myutils.Log.d("-------------------CardFragment is onDestroy-------------------");
        slidePanel.release();
        slidePanel = null;
        // Whole seconds on screen, truncated, e.g. 65,900 ms gives 65.
        int duration = (int) ((System.currentTimeMillis() - enterTime) / 1000);
        // The analytics report is sent for every type other than MY, with the type, the duration
        // and the number of cards shown.
        if (!DataManager.getIntance().type.equals("MY") || DataManager.getIntance().type.equals("PUBLIC") || DataManager.getIntance().type.equals("PRIVATE")) {
            SensorsUtils.getTabDreamTalkInfo(SnailApplication.getApplication(), DataManager.getIntance().type, duration, talk_count);
        }
        // Drops any pending handler messages so none are handled after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        softKeyboardStateHelper = null;
    }

    /**
     * 点赞或踩梦话
     *
     * @param type
     * @param unique
     */
    private void GoodOrBad(final String type, final String unique) {
        // Runs off the main thread: reads the card's local record, raises the matching local
        // count, stores the vote in the record, then posts the vote to the server.
        List<ReadedTemp> readedTemps = SleepDaoFactory.readedTempDao.queryBuilder().where(ReadedTempDao.Properties.Unique.eq(unique)).build().list();
        List<DataManager.DataEntity> dataEntities = DataManager.getIntance().getData();
        for (int i = 0; i < dataEntities.size(); i++) {
            DataManager.DataEntity dataEntity = dataEntities.get(i);
            // Every entry with this unique is changed, e.g. a zan count of 4 becomes 5 for GOOD,
            // and a wu count rises the same way for NOT_GOOD.
            if (dataEntity.getRecordEntity().getUnique().equals(unique)) {
                switch (type) {
                    case "GOOD":
                        int zanNum = dataEntity.getRecordEntity().getZanNum();
                        DataManager.getIntance().getData().get(i).getRecordEntity().setZanNum(zanNum + 1);
                        break;
                    case "NOT_GOOD":
                        int wunum = dataEntity.getRecordEntity().getWuNum();
                        DataManager.getIntance().getData().get(i).getRecordEntity().setWuNum(wunum + 1);
                        break;

                }
            }
        }

        DataManager.getIntance().getData();
        DataManager.getIntance().needRefshView = true;
        // selectType 1 means GOOD and 2 means NOT_GOOD; any non-zero value hides the vote buttons
        // in onShow and stops onCardVanish from voting again. Without a record, only the counts
        // and the request happen.
        if (readedTemps != null && readedTemps.size() > 0) {
            ReadedTemp readedTemp = readedTemps.get(0);
            switch (type) {
                case "GOOD":
                    readedTemp.setSelectType(1);
                    break;
                case "NOT_GOOD":
                    readedTemp.setSelectType(2);
                    break;
            }
            SleepDaoFactory.readedTempDao.update(readedTemp);
        }

        // The endpoint path depends on the vote; the body is the same for both.
        String url = Httputil.baseurl;
        switch (type) {
            case "GOOD":
                url += "/snail/v1/sdvoice/good";
                break;
            case "NOT_GOOD":
                url += "/snail/v1/sdvoice/notgood";
                break;
        }
        // The voter is the unique stored under LOGIN_USER, or "default" when nothing is stored.
        String userid = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
        final OkHttpClient okHttpClient = Httputil.getOKhttp3ClientForSS(SnailApplication.getContext());
        final HashMap<String, Object> map = new HashMap<>();
        map.put("id", unique);
        map.put("op", "add");
        map.put("user", userid);
        RequestBody requestBody = null;
        try {
            requestBody = Httputil.getOkhttp3RequestBody(SnailApplication.getContext(), map);
            Request request = new Request.Builder().url(url).post(requestBody).build();
            // OK only logs the result; key errors refresh the access key and resend; any other
            // message is only logged.
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    com.brararen.idream.Myutils.Log.d("服务器连接失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseString = response.body().string();
                    try {
                        JSONObject responseJson = new JSONObject(responseString);
                        String message = responseJson.getString("message");
                        switch (message) {
                            case "OK":
                                com.brararen.idream.Myutils.Log.d("点评成功：" + responseJson.getString("result"));
                                break;
                            case "error-accesskey":
                            case "expired-accesskey":
                                if (SnailApplication.DEBUG) {
                                    com.brararen.idream.Myutils.Log.e("error-accesskey");
                                }
                                Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                // A retry sends only the request again, with the body rebuilt
                                // from the same parameters; local counts are not changed again.
                                Request retryRequest = new Request.Builder().url(call.request().url()).post(Httputil.getOkhttp3RequestBody(SnailApplication.getContext(), map)).build();
                                // The same callback handles the retry's reply, so it goes through
                                // this switch again.
                                okHttpClient.newCall(retryRequest).enqueue(this);
                                break;

                            default:
                                com.brararen.idream.Myutils.Log.d(message);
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

    /**
     * 再次分享的接口回调
     */
    okhttp3.Callback notFirstShareCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            com.brararen.idream.Myutils.Log.d("非首次分享梦话服务器访问错误");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String result = response.body().string();
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A missing status or message field throws JSONException, which is caught below
                // and only printed.
                int status = jsonObject.getInt("status");
                if (status == 200) {
                    String message = jsonObject.getString("message");
                    switch (message) {
                        case "OK":
                            // On OK, the server's share count is read from result and only logged;
                            // the local count was already raised in shareDreamTalk.
                            int result2 = jsonObject.getJSONObject("result").getInt("shareNum");
                            com.brararen.idream.Myutils.Log.d("该梦话的分享数：" + result2);
                            break;

                        case "error-accesskey":
                        case "expired-accesskey":
                            if (SnailApplication.DEBUG) {
                                com.brararen.idream.Myutils.Log.e("error-accesskey");
                            }
                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                            // On a key error, a new access key is fetched and a clone of the call,
                            // which carries the same request, is sent with this same callback.
                            call.clone().enqueue(notFirstShareCallback);
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 视图可见调用
     */
    @Override
    public void onResume() {
        // Restores this fragment's type in the singleton, marks the panel as foreground, and
        // resumes the top card's danmu; any exception there, such as an empty card list, is caught
        // and printed.
        super.onResume();
        DataManager.getIntance().type = type;
        slidePanel.isforeground = true;
        try {
            slidePanel.viewList.get(0).resumeDanmu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视图不可见调用
     */
    @Override
    public void onPause() {
        // Pauses playback if a player exists, shows the play icon on the top card, and pauses
        // danmu on every card in the panel.
        super.onPause();
        slidePanel.isforeground = false;
        if (slidePanel.mediaPlayManage != null) {
            slidePanel.mediaPlayManage.pauseplay();
        }
        slidePanel.viewList.get(0).playorpause.setImageDrawable(getResources().getDrawable(R.drawable.play_icon));
        for (int i = 0; i < slidePanel.viewList.size(); i++) {
            CardItemView cardItemView = slidePanel.viewList.get(i);
            cardItemView.pauseDanmu();
        }
    }

    /**
     * Distances of 1000 or more are shown in km with one decimal, e.g. 1500 gives 1.5 and 1000
     * gives 1.0; smaller values, including 0 and negatives, are shown as whole meters, e.g. 999.
     */
    public void setText(long distance) {
        if (distance / 1000 > 0) {
            DecimalFormat df = new DecimalFormat("#.0");
            float result = (float) distance / (float) 1000;
            tv_distance.setText(getResources().getString(R.string.distance) + df.format(result) + getResources().getString(R.string.km));
        } else {
            tv_distance.setText(getResources().getString(R.string.distance) + distance + getResources().getString(R.string.m));
        }
    }

    CardSlidePanel slidePanel;
    /**
     * A new location client is created by each refresh.
     */
    AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Start at 0.00 and keep the last successful fix; if a fix fails, the refresh still runs with
     * the previous or zero values.
     */
    double latitude = 0.00;
    double longitude = 0.00;

    /**
     * On a worker thread, sets up a single high-accuracy location request; the listener then
     * starts the data refresh whether or not the fix succeeded.
     */
    public void refshData() {
        com.brararen.idream.Myutils.Log.d("开始刷新数据");
        new Thread(new Runnable() {
            @Override
            public void run() {
                //初始化定位
                mlocationClient = new AMapLocationClient(SnailApplication.getApplication());
                //初始化定位参数
                mLocationOption = new AMapLocationClientOption();
                //设置定位回调监听
                mlocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // A null or failed location only skips the coordinate update and logging;
                        // the refresh below still runs.
                        if (aMapLocation != null) {
                            if (aMapLocation.getErrorCode() == 0) {
                                //可在其中解析amapLocation获取相应内容。
                                int locationtype = aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                                latitude = aMapLocation.getLatitude();
                                longitude = aMapLocation.getLongitude();
                                double accuracy = aMapLocation.getAccuracy();//获取精度信息
                                aMapLocation.getProvince();
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date = new Date(aMapLocation.getTime());
                                df.format(date);
                                com.brararen.idream.Myutils.Log.d("纬度:" + latitude + "\n经度：" + longitude + "\n精度：" + accuracy + "\n定位结果来源：" + locationtype + "\n位置：" + aMapLocation.getProvince());
                            } else {
                                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                                com.brararen.idream.Myutils.Log.e("AmapError", "location Error, ErrCode:"
                                        + aMapLocation.getErrorCode() + ", errInfo:"
                                        + aMapLocation.getErrorInfo());
                            }
                        }

                        // The branch tests the singleton's type: PUSH loads the item named by
                        // pushID, while any other type calls refreshData with this fragment's own
                        // type and an empty string.
                        if (DataManager.getIntance().type.equals("PUSH")) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Coordinates are copied into locals before the refresh starts
                                    // on its own thread.
                                    double flatitude = CardFragment.this.latitude;
                                    double flongitude = CardFragment.this.longitude;
                                    DataManager.getIntance().refreshPushData(pushID, flatitude, flongitude, new DataManager.DataPrepare() {
                                        @Override
                                        public void complete(boolean isready) {
                                            // complete(false) does nothing, so the loading view
                                            // stays as it is.
                                            if (isready) {
                                                // A fragment no longer attached to an activity skips
                                                // the reload, because runOnUiThread needs the
                                                // activity.
                                                if (getActivity() != null) {
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Reloads on the UI thread; with the refreshed
                                                            // entries now present, the panel is filled.
                                                            prepareDataList();
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    });
                                }
                            }).start();
                        } else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    double flatitude = CardFragment.this.latitude;
                                    double flongitude = CardFragment.this.longitude;
                                    DataManager.getIntance().refreshData(flatitude, flongitude, CardFragment.this.type, "", new DataManager.DataPrepare() {
                                        @Override
                                        public void complete(boolean isready) {
                                            if (isready) {
                                                if (getActivity() != null) {
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            prepareDataList();
                                                        }
                                                    });
                                                }

                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // A single fix is requested, so the listener is expected to fire once per refresh.
                mLocationOption.setOnceLocation(true);
                mLocationOption.setOnceLocationLatest(true);
                mLocationOption.setNeedAddress(true);//设置是否返回地址信息
                //给定位客户端对象设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                //启动定位
                mlocationClient.startLocation();
            }
        }).start();


    }
}
