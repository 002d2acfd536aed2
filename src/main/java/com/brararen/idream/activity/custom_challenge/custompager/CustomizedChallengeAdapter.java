/*
 * Lists custom challenge rooms in a RecyclerView and reacts to a tap on a room. Binding fills each
 * row from its CustomizedChallengeBean: avatar, name, room ID, head count, lock icon, U/D labels,
 * join status text, check-in badge and fund amount. A tap runs getSeachHouse on a new thread,
 * which queries the server for that room and the stored user. If the returned status is not KICKED
 * it opens CustomHouseInfoActivity; otherwise it posts message 1 to the shared handler, which
 * shows the single reused tichudialog and schedules message 2 to close it after 2000 ms.
 */
package com.brararen.idream.activity.custom_challenge.custompager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.brararen.idream.data.network.model.challenge.CustomizedChallengeBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.custom_challenge.CustomHouseInfoActivity;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomizedChallengeAdapter extends RecyclerView.Adapter{

    /**
     * Both the constructor and setCustomizedDatas replace this reference with the caller's list
     * rather than copying it, and binding and getItemCount read it directly.
     */
    private List<CustomizedChallengeBean> mCustomizedChallengeBeans = new ArrayList<>();
    private Context mContext;
    /**
     * One dialog instance is created in the constructor with the challenge_dialog style and reused
     * for every kicked-room tap.
     */
    AlertDialog tichudialog;

    public CustomizedChallengeAdapter(Context context, List<CustomizedChallengeBean> customizedChallengeBeans) {
        this.mCustomizedChallengeBeans = customizedChallengeBeans;
        this.mContext = context;
        svProgressHUD = new SVProgressHUD(mContext);
        tichudialog = new AlertDialog.Builder(mContext, R.style.challenge_dialog).create();
    }

    /**
     * Nothing here tells the RecyclerView about the new list, so the caller has to request a
     * refresh before rows reflect it.
     */
    public void setCustomizedDatas(List<CustomizedChallengeBean> customizedChallengeBeans) {
        this.mCustomizedChallengeBeans = customizedChallengeBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_customization_challenge, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final CustomizedChallengeBean customizedChallengeBean = mCustomizedChallengeBeans.get(position);
        // An empty avatar sets the placeholder directly; otherwise Glide loads it with corner
        // radius 3 and margin 0 on all corners, falling back to the same placeholder on error. The
        // explicit else is needed because a recycled holder may still show the previous row's
        // image.
        if (!StringUtils.isEmpty(customizedChallengeBean.getAvatar())) {
            Glide.with(mContext).load(customizedChallengeBean.getAvatar())
                    .transform(new RoundedCornersTransformation(3, 0, RoundedCornersTransformation.CornerType.ALL))
                    .error(R.drawable.dztzjh_tx_bg)
                    .into(itemViewHolder.mHouseImage);
        } else {
            itemViewHolder.mHouseImage.setImageResource(R.drawable.dztzjh_tx_bg);
        }
        itemViewHolder.mHouseName.setText(customizedChallengeBean.getName());
        itemViewHolder.tv_house_id.setText("房间ID："+customizedChallengeBean.getRoom());
        itemViewHolder.mHousePersons.setText(customizedChallengeBean.getJoindPerson() + "人");
        // Visibility is set on both branches because holders are reused across rows.
        if (customizedChallengeBean.isLocked()) {
            itemViewHolder.locked_statues.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.locked_statues.setVisibility(View.GONE);
        }
        // Sub type "U" shows only the up label, "D" only the sleep label, and any other value,
        // null included, shows both.
        if ("U".equals(customizedChallengeBean.getSubType())) {
            itemViewHolder.mLabel_up.setVisibility(View.VISIBLE);
            itemViewHolder.mLabel_sleep.setVisibility(View.GONE);
        } else if("D".equals(customizedChallengeBean.getSubType())) {
            itemViewHolder.mLabel_up.setVisibility(View.GONE);
            itemViewHolder.mLabel_sleep.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.mLabel_up.setVisibility(View.VISIBLE);
            itemViewHolder.mLabel_sleep.setVisibility(View.VISIBLE);
        }
        // The check-in badge can only appear for a joined room whose isAstart and isTstart are
        // both true; U rooms use isSignU, D rooms use isSignD, and mixed rooms choose by the
        // current hour below.
        if (customizedChallengeBean.isJoind()) {
            itemViewHolder.join_statues.setText("已参加");
            if (customizedChallengeBean.isAstart()) {
                if (customizedChallengeBean.isTstart()) {
                    itemViewHolder.mTz_state.setVisibility(View.VISIBLE);
                    if ("U".equals(customizedChallengeBean.getSubType())) {
                        if (customizedChallengeBean.isSignU()) {
                            itemViewHolder.mTz_state.setImageResource(R.drawable.hxg_ydk_pic);
                        } else {
                            itemViewHolder.mTz_state.setImageResource(R.drawable.hxg_wdk_pic);
                        }
                    } else if ("D".equals(customizedChallengeBean.getSubType())) {
                        if (customizedChallengeBean.isSignD()) {
                            itemViewHolder.mTz_state.setImageResource(R.drawable.hxg_ydk_pic);
                        } else {
                            itemViewHolder.mTz_state.setImageResource(R.drawable.hxg_wdk_pic);
                        }
                    } else {
                        final long netTime = customizedChallengeBean.getToday();
                        // The first ':'-separated field of the formatted getToday time is parsed
                        // as an integer hour. For example "06:15" gives 6, which falls in 4–7 and
                        // uses isSignU, while "21:30" gives 21, which falls in 20–23 and uses
                        // isSignD. Any other hour hides the badge. A non-numeric first field makes
                        // parseInt throw.
                        String[] times = TimeUtil.getStrTimeHourAndMain(netTime).split(":");
                        if (times.length > 0) {
                            int house = Integer.parseInt(times[0]);
                            if (house >= 4 && house <= 7){
                                if (customizedChallengeBean.isSignU()) {
                                    itemViewHolder.mTz_state.setImageResource(R.drawable.hxg_ydk_pic);
                                } else {
                                    itemViewHolder.mTz_state.setImageResource(R.drawable.hxg_wdk_pic);
                                }
                            } else if (house >= 20 && house <= 23) {
                                if (customizedChallengeBean.isSignD()) {
                                    itemViewHolder.mTz_state.setImageResource(R.drawable.hxg_ydk_pic);
                                } else {
                                    itemViewHolder.mTz_state.setImageResource(R.drawable.hxg_wdk_pic);
                                }
                            } else {
                                itemViewHolder.mTz_state.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    itemViewHolder.mTz_state.setVisibility(View.GONE);
                }
            } else {
                itemViewHolder.mTz_state.setVisibility(View.GONE);
            }
        } else {
            // Rows the user has not joined show "进行中" once isAstart is true and "报名中" before that,
            // and never show the badge.
            if (customizedChallengeBean.isAstart()) {
                itemViewHolder.join_statues.setText("进行中");
            } else {
                itemViewHolder.join_statues.setText("报名中");
            }
            itemViewHolder.mTz_state.setVisibility(View.GONE);
        }
        // The amount is divided by 100 before display; with an integer amount such as 12345 the
        // fraction is dropped and 123 is shown.
        itemViewHolder.mCustom_challenge_allMoney.setText("挑战基金" + customizedChallengeBean.getMoney() / 100 + "元");
        // The listener captures this row's bean, so each tap queries its own room even after the
        // holder is rebound.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSeachHouse(customizedChallengeBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCustomizedChallengeBeans.size();
    }

    /**
     * The whole request setup runs on a fresh thread, and the HTTP call is then enqueued
     * asynchronously, so the result arrives in the OkHttp callback rather than on this thread.
     */
    private void getSeachHouse(final CustomizedChallengeBean customizedChallengeBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                String userName = userId;
                // "default" is the fallback returned when no LOGIN_USER is cached, so a logged-out
                // user is sent as an empty user parameter.
                if ("default".equals(userId)) {
                    userName = "";
                }
                map.put("user", userName);
                map.put("room", customizedChallengeBean.getRoom());

                try {
                    String url = Httputil.tempBaseurl + "/snail-challenge/custom/query" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                    // Read, write and connect timeouts are each set to 2 seconds on the client
                    // returned for this request.
                    httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                    httpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                    httpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                    //设置访问网络
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    //开始执行网络请求 并接收回调信息
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        // A failed request is dropped here with no message to the handler and no
                        // navigation.
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // A successful response consumes its body through string(), while a
                            // non-successful one closes the body without reading it.
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                Log.e("查找房间返回结果"+result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String message = jsonObject.optString("message");
                                    // Only a message of "OK" leads to any action; any other
                                    // message does nothing.
                                    if ("OK".equals(message)) {
                                        if (!jsonObject.optJSONObject("result").optString("status").equals("KICKED")) {
                                            // The extras CUSTOM_ID, IS_JOIN and IS_JOIN_OTHER pass
                                            // the bean's unique ID and join flags to the room
                                            // screen.
                                            Intent intent = new Intent(mContext, CustomHouseInfoActivity.class);
                                            intent.putExtra("CUSTOM_ID", customizedChallengeBean.getUnique());
                                            intent.putExtra("IS_JOIN", customizedChallengeBean.isJoind());
                                            intent.putExtra("IS_JOIN_OTHER", customizedChallengeBean.isJoindother());
                                            mContext.startActivity(intent);
                                        } else {
                                            // The dialog is not shown from this callback thread;
                                            // instead message 1 is delivered through the handler,
                                            // whose no-arg constructor bound it to the looper of
                                            // the thread that constructed the adapter.
                                            handler.sendEmptyMessage(1);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                response.body().close();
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
     * Looks up each row's views once per inflated item so that binding only sets their contents.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView mHouseImage;
        private TextView mHouseName;
        private TextView tv_house_id;
        private TextView mHousePersons;
        private TextView join_statues;
        private ImageView locked_statues;
        private TextView mLabel_up;
        private TextView mLabel_sleep;
        private TextView mCustom_challenge_allMoney;
        private ImageView mTz_state;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mHouseImage = (ImageView) itemView.findViewById(R.id.houseImage);
            mHouseName = (TextView) itemView.findViewById(R.id.houseName);
            tv_house_id = (TextView) itemView.findViewById(R.id.tv_house_id);
            mHousePersons = (TextView) itemView.findViewById(R.id.housePersons);
            join_statues = (TextView) itemView.findViewById(R.id.join_statues);
            locked_statues = (ImageView) itemView.findViewById(R.id.locked_statues);
            mLabel_up = (TextView)itemView.findViewById(R.id.label_up);
            mLabel_sleep = (TextView)itemView.findViewById(R.id.label_sleep);
            mCustom_challenge_allMoney = (TextView) itemView.findViewById(R.id.custom_challenge_allMoney);
            mTz_state = (ImageView) itemView.findViewById(R.id.tz_state);
        }
    }

    SVProgressHUD svProgressHUD;
    /**
     * what 1 shows the kicked dialog and what 2 dismisses it if present; other values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ShowTichuDailog();
                    break;
                case 2:
                    if (tichudialog != null) {
                        tichudialog.dismiss();
                    }
                    break;
            }
        }
    };


    /**
     * Inflates a fresh content view on every call. Only when the dialog is not already showing
     * does it clear pending auto-dismiss messages, and it always queues a new one for 2000 ms
     * later. So a second call at 1000 ms while the dialog is open leaves the first message in
     * place, and the dialog closes at 2000 ms.
     */
    private void ShowTichuDailog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_tichu_dialog, null);
        RelativeLayout point = (RelativeLayout) view.findViewById(R.id.point);
        if ( !tichudialog.isShowing()){
            handler.removeMessages(2);
            tichudialog.show();
        }
        // Cancel by back key or outside touch is turned off, so the dialog closes only through the
        // timed message or a tap on point.
        tichudialog.setCancelable(false);
        tichudialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        tichudialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        tichudialog.setContentView(view);
        handler.sendEmptyMessageDelayed(2, 2000);
        // A tap on point closes the dialog at once and drops the pending timed dismissal.
        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tichudialog.dismiss();
                handler.removeMessages(2);
            }
        });
    }
}
