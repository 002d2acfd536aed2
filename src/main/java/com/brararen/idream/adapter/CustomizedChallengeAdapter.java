/*
 * Shows customized challenge rooms in a RecyclerView and opens a room's detail screen when its row
 * is tapped. Each bind fills one row from a CustomizedChallengeBean: avatar, name, member count,
 * wake and sleep labels, join status, a sign-in icon and the fund amount. A tap starts a
 * background lookup of the room on the server. A success starts CustomHouseInfoActivity from the
 * network callback. Known failures are turned into handler messages that show a dialog on the UI
 * thread. The handler field is replaced on every bind and read when a row is tapped.
 * clearAllhander empties whichever handler the field holds at that moment.
 */
package com.brararen.idream.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.brararen.idream.activity.custom_challenge.CustomizedChallengeActivity;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Callback;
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

public class CustomizedChallengeAdapter extends RecyclerView.Adapter {
    /**
     * This initial list is replaced by the constructor's argument. The adapter keeps the caller's
     * list reference and does not copy it.
     */
    private List<CustomizedChallengeBean> mCustomizedChallengeBeans = new ArrayList<CustomizedChallengeBean>();
    private Context mContext;
    /**
     * This field is reassigned on every bind, so it always refers to the handler created by the
     * most recent bind.
     */
    Handler handler;
    public CustomizedChallengeAdapter(Context context, List<CustomizedChallengeBean> data) {
        this.mCustomizedChallengeBeans = data;
        this.mContext = context;
    }

    /**
     * This only swaps the list reference. The caller must notify the adapter itself for the new
     * rows to appear.
     */
    public void setCustomizedDatas(List<CustomizedChallengeBean> datas){
        this.mCustomizedChallengeBeans = datas;
    }

    /**
     * Looks up every child view once per inflated row, so rebinding a recycled row reuses these
     * references.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView mHouseImage;
        private TextView mHouseName;
        private TextView mHousePersons;
        private TextView join_statues;
        private TextView mLabel_up;
        private TextView mLabel_sleep;
        private TextView mCustom_challenge_allMoney;
        private ImageView mTz_state;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mHouseImage = (ImageView) itemView.findViewById(R.id.houseImage);
            mHouseName = (TextView) itemView.findViewById(R.id.houseName);
            mHousePersons = (TextView) itemView.findViewById(R.id.housePersons);
            join_statues = (TextView) itemView.findViewById(R.id.join_statues);
            mLabel_up = (TextView) itemView.findViewById(R.id.label_up);
            mLabel_sleep = (TextView) itemView.findViewById(R.id.label_sleep);
            mCustom_challenge_allMoney = (TextView) itemView.findViewById(R.id.custom_challenge_allMoney);
            mTz_state = (ImageView)itemView.findViewById(R.id.tz_state);
        }
    }

    /**
     * Every row uses the same layout, and viewType is ignored.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_customization_challenge, parent, false);
        return new CustomizedChallengeAdapter.ItemViewHolder(inflate);

    }

    /**
     * Every visibility that a branch below can change is set again on each bind. Without that, a
     * recycled row would keep the icon or label state of the row it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final CustomizedChallengeBean customizedChallengeBean = mCustomizedChallengeBeans.get(position);
        // The handler is created during binding on the UI thread, so dialogs requested from the
        // network callback thread are shown on the UI thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    // Message 2 means the room has already started, 5 means no such room, and 4
                    // covers a failed request or any other server message.
                    case 2:
                    case 4:
                    case 5:
                        final AlertDialog dialog = new AlertDialog(mContext).builder();
                        dialog.setCancelable(false);
                        dialog.setMsg(msg.what == 2 ? "活动已开始，您无法查看" : msg.what == 5 ? "暂无该房间" : "查询失败");
                        dialog.setPositiveButton(mContext.getResources().getString(R.string.queding), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // The context must be a CustomizedChallengeActivity or this cast throws.
                        // The dialog is skipped while that activity is finishing, so it is never
                        // shown over a closing screen.
                        if (!((CustomizedChallengeActivity)mContext).isFinishing()) {
                            dialog.show();
                        }
                        break;
                }
            }
        };
        // A non-empty avatar is loaded with 3-pixel rounded corners. An empty avatar or a failed
        // load both fall back to the default avatar image.
        if(!StringUtils.isEmpty(customizedChallengeBean.getAvatar())){
            Glide.with(mContext).load(customizedChallengeBean.getAvatar())
                    .transform(new RoundedCornersTransformation(3, 0, RoundedCornersTransformation.CornerType.ALL))
                    .error(R.drawable.dztzjh_tx_bg).into(itemViewHolder.mHouseImage);
        }else{
            //默认图片
            itemViewHolder.mHouseImage.setImageResource(R.drawable.dztzjh_tx_bg);
        }
        itemViewHolder.mHouseName.setText(customizedChallengeBean.getName());
        itemViewHolder.mHousePersons.setText(customizedChallengeBean.getJoindPerson() + "人");
        // Subtype "U" shows only the wake label and "D" shows only the sleep label. Any other
        // value, null included, shows both labels.
        if ("U".equals(customizedChallengeBean.getSubType())){
            itemViewHolder.mLabel_up.setVisibility(View.VISIBLE);
            itemViewHolder.mLabel_sleep.setVisibility(View.GONE);
        }else if("D".equals(customizedChallengeBean.getSubType())){
            itemViewHolder.mLabel_up.setVisibility(View.GONE);
            itemViewHolder.mLabel_sleep.setVisibility(View.VISIBLE);
        }else{
            //双基
            itemViewHolder.mLabel_up.setVisibility(View.VISIBLE);
            itemViewHolder.mLabel_sleep.setVisibility(View.VISIBLE);
        }

        // The status icon is shown only when the user has joined, the activity has started and
        // today's round has started. Every other combination hides it.
        if (customizedChallengeBean.isJoind()){
            itemViewHolder.join_statues.setText("已参加");
            if (customizedChallengeBean.isAstart()) {//活动已开始
                if (customizedChallengeBean.isTstart()) {//今天已开始
                    itemViewHolder.mTz_state.setVisibility(View.VISIBLE);
                    // The ydk picture is used when the matching sign flag is true and the wdk
                    // picture when it is false. "U" checks isSignU and "D" checks isSignD.
                    if ("U".equals(customizedChallengeBean.getSubType())) {
                        if (customizedChallengeBean.isSignU()){
                            itemViewHolder.mTz_state.setImageResource(R.drawable.hxg_ydk_pic);
                        }else{
                            itemViewHolder.mTz_state.setImageResource(R.drawable.hxg_wdk_pic);
                        }
                    } else if ("D".equals(customizedChallengeBean.getSubType())) {
                        if (customizedChallengeBean.isSignD()){
                            itemViewHolder.mTz_state.setImageResource(R.drawable.hxg_ydk_pic);
                        }else{
                            itemViewHolder.mTz_state.setImageResource(R.drawable.hxg_wdk_pic);
                        }
                    } else {
                        //双基
                        long netTime = customizedChallengeBean.getToday();
                        // For a combined room, the hour is taken from the text before the first
                        // ':' in the formatted server time. The bind throws if that text is not an
                        // integer.
                        String[] split_time = TimeUtil.getStrTimeHourAndMain(netTime).split(":");
                        if (split_time.length > 0) {
                            int hour = Integer.parseInt(split_time[0]);
                            // Hours 4–7 use the wake flag and hours 20–23 use the sleep flag. For
                            // example, hour 6 checks isSignU, hour 21 checks isSignD, and hour 12
                            // hides the icon.
                            if (hour >= 4 && hour <= 7) {
                                //显示起床打卡图标
                                if (customizedChallengeBean.isSignU()){
                                    itemViewHolder.mTz_state.setImageResource(R.drawable.hxg_ydk_pic);
                                }else{
                                    itemViewHolder.mTz_state.setImageResource(R.drawable.hxg_wdk_pic);
                                }
                            } else if (hour >=20 && hour <=23) {
                                //显示睡眠打卡图标
                                if (customizedChallengeBean.isSignD()){
                                    itemViewHolder.mTz_state.setImageResource(R.drawable.hxg_ydk_pic);
                                }else{
                                    itemViewHolder.mTz_state.setImageResource(R.drawable.hxg_wdk_pic);
                                }
                            } else {
                                itemViewHolder.mTz_state.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {//今天还没开始
                    itemViewHolder.mTz_state.setVisibility(View.GONE);
                }
            } else {
                itemViewHolder.mTz_state.setVisibility(View.GONE);
            }

        }else{
            // Rows the user has not joined show one of two status texts, depending on whether the
            // activity has started, and never show the icon.
            if (customizedChallengeBean.isAstart()){
                itemViewHolder.join_statues.setText("进行中");
            }else{
                itemViewHolder.join_statues.setText("报名中");
            }
            itemViewHolder.mTz_state.setVisibility(View.GONE);
        }
        // The amount is divided by 100 for display. If getMoney is integral, the division
        // truncates, so 12345 shows as 123.
        itemViewHolder.mCustom_challenge_allMoney.setText("挑战基金" + customizedChallengeBean.getMoney() / 100 + "元");
        // The bean is captured per row. handler is the field, read when the row is tapped, not the
        // handler built in this bind.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSeachHouse(customizedChallengeBean,handler);
            }
        });
    }

    /**
     * This reads the list passed in last, so that list must not be null.
     */
    @Override
    public int getItemCount() {
        return mCustomizedChallengeBeans.size();
    }

    /**
     * 根据房间号查找房间
     *
     */
    private void getSeachHouse(final CustomizedChallengeBean bean,final Handler handler){
        // The request is started on a new thread. Its result comes back on OkHttp's callback
        // thread, which is why outcomes other than a successful open go through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The stored "default" marker for a missing login is sent as an empty user rather
                // than as the literal string.
                String user = CacheUtils.getString(SnailApplication.getContext(),"LOGIN_USER","default");
                HashMap<String, Object> map = new HashMap<String, Object>();
                if("default".equals(user)){
                    user = "";
                }
                map.put("user",user);
                map.put("custom",bean.getUnique());
                try {
                    // The room is looked up by the bean's unique id. getRequestParams adds the
                    // context-dependent query parameters, and its encoding exception is caught
                    // below.
                    String url = Httputil.tempBaseurl + "/snail-challenge/custom/detail" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                    // Read, write and connect timeouts are each set to 2 seconds, so a slow server
                    // reaches onFailure, and then the "query failed" dialog, quickly.
                    httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                    httpClient.setWriteTimeout(2,TimeUnit.SECONDS);
                    httpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                    Request request = new Request.Builder().url(url).get().build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // Any transport failure is shown as a failed query (message 4).
                            handler.sendEmptyMessage(4);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // A non-2xx response only closes the body and shows no dialog. A
                            // successful body that is not valid JSON likewise only prints the
                            // stack trace.
                            if(response.isSuccessful()){
                                String result = response.body().string();
                                Log.e("查找房间返回结果"+result);
                                try {
                                    JSONObject object = new JSONObject(result);
                                    String message = object.optString("message");
                                    // When the server answers "OK", the detail screen is started
                                    // straight from the callback with the room id and both join
                                    // flags taken from the bean, not from the server reply.
                                    if ("OK".equals(message)){
                                        Intent intent = new Intent(mContext, CustomHouseInfoActivity.class);
                                        intent.putExtra("CUSTOM_ID",bean.getUnique());
                                        intent.putExtra("IS_JOIN",bean.isJoind());
                                        intent.putExtra("IS_JOIN_OTHER",bean.isJoindother());
                                        mContext.startActivity(intent);
                                    } else if ("custom-has-started".equals(message)){
                                        handler.sendEmptyMessage(2);
                                    } else if ("challengecustom-not-exists".equals(message)){
                                        handler.sendEmptyMessage(5);
                                    }else{
                                        // Any other message string, including a missing one (which
                                        // optString turns into ""), falls through to the
                                        // failed-query dialog.
                                        handler.sendEmptyMessage(4);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // The body is closed here because it is not read on this path. The
                                // successful path closes it by reading it with string().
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
     * 清楚所有的handler消息
     */
    public void clearAllhander(){
        // This clears only the handler currently held in the field, meaning the one from the most
        // recent bind. It does nothing if no row has been bound yet.
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }
}
