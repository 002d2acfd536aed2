/*
 * Renders each custom challenge room bean as a card in a RecyclerView and, on a tap, asks the
 * server about that room before opening its detail screen. A tap stores the bean in selectedHouse.
 * Both the request parameters and the success callback read that field, so it must be set before
 * the request is built. If the reply's status is KICKED, the callback posts message 1 to the
 * handler. That shows a non-cancelable tip dialog, which the handler closes two seconds later with
 * message 2. Any other status opens CustomHouseInfoActivity.
 */
package com.brararen.idream.ui.challenge.custom.pager;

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
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.CustomizedChallengeBean;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.custom.activity.CustomHouseInfoActivity;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseListAdapter extends RecyclerView.Adapter {

    /**
     * Application context used only to read the saved login user, so it does not depend on the
     * hosting screen.
     */
    public final Context appContext = SnailSleepApplication.getInstance().getApplicationContext();

    /**
     * The constructor replaces this default with the caller's own list instance, so changes the
     * caller makes to that list appear here after a notify call.
     */
    private List<CustomizedChallengeBean> houseBeans = new ArrayList<>();
    private Context context;
    private BaseRequestObserver queryObserver;
    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * adapter. Message 1 shows the kicked dialog and message 2 closes the tip dialog;
     * showKickedDialog posts message 2 with a delay.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showKickedDialog();
                    break;
                case 2:
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                    break;
            }
        }
    };
    private SVProgressHUD progressHud;
    private AlertDialog tipDialog;
    /**
     * Room whose query is in flight; it starts as an empty bean and each tap replaces it.
     */
    private CustomizedChallengeBean selectedHouse = new CustomizedChallengeBean();

    public HouseListAdapter(Context context, List<CustomizedChallengeBean> houseBeans) {
        this.houseBeans = houseBeans;
        this.context = context;
        // initQueryObserver casts the context to BaseView, so the caller must pass a context that
        // implements BaseView or construction throws ClassCastException.
        initQueryObserver();
        progressHud = new SVProgressHUD(this.context);
        // One dialog instance is reused for every kicked notice; showKickedDialog gives it new
        // content each time.
        tipDialog = new AlertDialog.Builder(this.context, R.style.challenge_dialog).create();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customization_challenge, parent, false);
        HouseViewHolder holder = new HouseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HouseViewHolder houseViewHolder = (HouseViewHolder) holder;
        final CustomizedChallengeBean bean = houseBeans.get(position);
        // A blank avatar URL skips Glide and sets the placeholder directly; Glide also uses the
        // same drawable as its error image when a load fails.
        if (!StringUtils2.isBlankText(bean.getAvatar())) {
            RequestOptions options = new RequestOptions()
                    .transform(new RoundedCorners(3))
                    .error(R.drawable.dztzjh_tx_bg);
            Glide.with(context)
                    .load(bean.getAvatar())
                    .apply(options)
                    .into(houseViewHolder.houseImage);
        } else {
            houseViewHolder.houseImage.setImageResource(R.drawable.dztzjh_tx_bg);
        }
        houseViewHolder.houseName.setText(bean.getName());
        houseViewHolder.houseIdText.setText("房间ID：" + bean.getRoom());
        houseViewHolder.personsText.setText(bean.getJoindPerson() + "人");
        // Every branch below sets visibility or text explicitly because RecyclerView reuses
        // holders, and a view left untouched would keep the previous row's state.
        if (bean.isLocked()) {
            houseViewHolder.lockedIcon.setVisibility(View.VISIBLE);
        } else {
            houseViewHolder.lockedIcon.setVisibility(View.GONE);
        }
        // "U" shows only the up label and "D" only the sleep label; any other value, including an
        // empty one, shows both.
        if ("U".equals(bean.getSubType())) {
            houseViewHolder.upLabel.setVisibility(View.VISIBLE);
            houseViewHolder.sleepLabel.setVisibility(View.GONE);
        } else if ("D".equals(bean.getSubType())) {
            houseViewHolder.upLabel.setVisibility(View.GONE);
            houseViewHolder.sleepLabel.setVisibility(View.VISIBLE);
        } else {
            houseViewHolder.upLabel.setVisibility(View.VISIBLE);
            houseViewHolder.sleepLabel.setVisibility(View.VISIBLE);
        }
        // The state icon is made visible only when joined, astart and tstart are all true; every
        // other combination hides it.
        if (bean.isJoind()) {
            houseViewHolder.joinStatusText.setText("已参加");
            if (bean.isAstart()) {
                if (bean.isTstart()) {
                    houseViewHolder.stateIcon.setVisibility(View.VISIBLE);
                    // Single-type rooms check the flag matching their type: signed shows
                    // shape_ydk_challenge and unsigned shows shape_wdk_challenge.
                    if("U".equals(bean.getSubType())){
                        if(bean.isSignU()){
                            houseViewHolder.stateIcon.setImageResource(R.drawable.shape_ydk_challenge);
                        }else{
                            houseViewHolder.stateIcon.setImageResource(R.drawable.shape_wdk_challenge);
                        }
                    }else if("D".equals(bean.getSubType())){
                        if(bean.isSignD()){
                            houseViewHolder.stateIcon.setImageResource(R.drawable.shape_ydk_challenge);
                        }else{
                            houseViewHolder.stateIcon.setImageResource(R.drawable.shape_wdk_challenge);
                        }
                    }else{
                        // For other subtypes, the text before the first colon of the formatted
                        // today value is read as an hour. Hours 4 to 7 let signU decide, hours 20
                        // to 23 let signD decide, and any other hour hides the icon. For example,
                        // "06:30" gives 6, so signU decides.
                        String timedate = DateUtils2.formatTime(bean.getToday());
                        String[] timeList = timedate.split(":");
                        if(timeList.length>0){
                            int time = Integer.parseInt(timeList[0]);
                            if(time>=4&&time<=7){
                                if(bean.isSignU()){
                                    houseViewHolder.stateIcon.setImageResource(R.drawable.shape_ydk_challenge);
                                }else{
                                    houseViewHolder.stateIcon.setImageResource(R.drawable.shape_wdk_challenge);
                                }
                            }else if(time>=20&&time<=23){
                                if(bean.isSignD()){
                                    houseViewHolder.stateIcon.setImageResource(R.drawable.shape_ydk_challenge);
                                }else{
                                    // An unsigned evening check uses hxg_wdk_pic rather than the
                                    // drawable used for the unsigned morning case.
                                    houseViewHolder.stateIcon.setImageResource(R.drawable.hxg_wdk_pic);
                                }
                            }else{
                                houseViewHolder.stateIcon.setVisibility(View.GONE);
                            }
                        }
                    }

                } else {
                    houseViewHolder.stateIcon.setVisibility(View.GONE);
                }
            } else {
                houseViewHolder.stateIcon.setVisibility(View.GONE);
            }
        } else {
            if (bean.isAstart()) {
                houseViewHolder.joinStatusText.setText("进行中");
            } else {
                houseViewHolder.joinStatusText.setText("报名中");
            }
            houseViewHolder.stateIcon.setVisibility(View.GONE);
        }
        // The amount is divided by 100 before display; with an integer amount, 2550 shows as 25
        // and the remainder is dropped.
        houseViewHolder.moneyText.setText("挑战基金" + bean.getMoney() / 100 + "元");
        // The listener captures this row's final bean, so a tap queries the room bound to the row
        // at bind time.
        houseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                queryHouse(bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return houseBeans.size();
    }

    /**
     * Looks up the row's child views once per holder so that binding does not repeat findViewById.
     */
    public class HouseViewHolder extends RecyclerView.ViewHolder {
        private ImageView houseImage, lockedIcon, stateIcon;
        private TextView houseName, houseIdText, personsText, joinStatusText, upLabel, sleepLabel, moneyText;
        public HouseViewHolder(View itemView) {
            super(itemView);
            houseImage = (ImageView) itemView.findViewById(R.id.houseImage);
            houseName = (TextView) itemView.findViewById(R.id.houseName);
            houseIdText = (TextView) itemView.findViewById(R.id.tv_house_id);
            personsText = (TextView) itemView.findViewById(R.id.housePersons);
            joinStatusText = (TextView) itemView.findViewById(R.id.join_statues);
            lockedIcon = (ImageView) itemView.findViewById(R.id.locked_statues);
            upLabel = (TextView) itemView.findViewById(R.id.label_up);
            sleepLabel = (TextView) itemView.findViewById(R.id.label_sleep);
            moneyText = (TextView) itemView.findViewById(R.id.custom_challenge_allMoney);
            stateIcon = (ImageView) itemView.findViewById(R.id.tz_state);
        }
    }

    /**
     * Each call builds a new observer for a room query reply. Its createRequestObservable
     * delegates to getQueryObservable, so it reads selectedHouse at the moment it is called.
     */
    private void initQueryObserver() {
        queryObserver = new BaseRequestObserver((BaseView) context) {
            @Override
            protected void onSuccess(String value) throws Exception {
                LogUtils.debug("查找房间返回结果" + value);
                try {
                    JSONObject res = new JSONObject(value);
                    String message = res.optString("message");
                    // Only a reply whose message is "OK" leads anywhere. Other replies and JSON
                    // errors make no visible change, and onFailure is empty as well.
                    if ("OK".equals(message)) {
                        JSONObject result = res.optJSONObject("result");
                        String status = result.optString("status");

                        if (status.equals("KICKED")) {
                            handler.sendEmptyMessage(1);
                        } else {
                            // The extras come from selectedHouse, not from the reply, so the bean
                            // must still be the tapped one when the reply arrives. A newer tap
                            // replaces it but disposes this request first.
                            Intent intent = new Intent(context, CustomHouseInfoActivity.class);
                            intent.putExtra("CUSTOM_ID", selectedHouse.getUnique());
                            intent.putExtra("IS_JOIN", selectedHouse.isJoind());
                            intent.putExtra("IS_JOIN_OTHER", selectedHouse.isJoindother());

                            context.startActivity(intent);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onFailure(Throwable ex, boolean dontHandle) throws Exception {

            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                return getQueryObservable();
            }
        };
    }

    /**
     * Signs a request carrying the logged-in user (an empty string if none is saved) and the room
     * of selectedHouse. It returns null when signing throws UnsupportedEncodingException, which
     * queryHouse checks.
     */
    public Observable getQueryObservable() {
        Observable observable = null;
        try {
            String user = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            HashMap<String, Object> params = new HashMap<>();

            params.put("user", user);
            params.put("room", selectedHouse.getRoom());
            observable = RetrofitUtil.getHttpApiService(
                    HttpUrlConfig.tempBaseurl,
                    HttpClient.getOKhttpClientForCS(),
                    StringConverterFactory.create()
            ).queryCustomChallengeHouse(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;

    }

    /**
     * The order matters. The bean is stored first because getQueryObservable reads its room. The
     * previous request is disposed so a late reply for an older room cannot open a screen. A new
     * observer is then built for this tap.
     */
    private void queryHouse(CustomizedChallengeBean bean) {
        selectedHouse = bean;
        disposeObserver(queryObserver);
        initQueryObserver();
        Observable account = getQueryObservable();
        if (account != null) {
            // The network work runs on the IO scheduler and the callbacks run on the main thread.
            // The transformer ties the request to the view's DESTROY lifecycle event through its
            // life subject.
            account.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, ((BaseView) context).getLifeSubject()))
                    .subscribe(queryObserver);

        }
    }
    /**
     * Shows a HUD status, then shows the shared tip dialog with a newly inflated content view.
     * Because the dialog is not cancelable, it closes only through message 2 or a tap on point.
     */
    private void showKickedDialog() {
        progressHud.showInfoWithStatus("房主禁止加入");
        View kickedWindow = LayoutInflater.from(context).inflate(R.layout.dialog_custom_tichu_dialog, null);
        RelativeLayout point = (RelativeLayout) kickedWindow.findViewById(R.id.point);
        // Removing a pending message 2 before showing stops a dismiss left over from an earlier
        // notice from closing this one early. If the dialog is already showing, the earlier timer
        // stays queued alongside the new one.
        if (!tipDialog.isShowing()) {
            handler.removeMessages(2);
            tipDialog.show();
        }
        tipDialog.setCancelable(false);
        tipDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        tipDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        tipDialog.setContentView(kickedWindow);
        // Auto-dismiss after 2000 ms; a tap on point closes it sooner and cancels this message.
        handler.sendEmptyMessageDelayed(2, 2000);
        point.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                tipDialog.dismiss();
                handler.removeMessages(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
    /**
     * Lets the host cancel an in-flight room query when it is destroyed.
     */
    public void disposeQueryObserver() {
        disposeObserver(queryObserver);
    }
    /**
     * Accepts null, so it is harmless before an observer exists.
     */
    public void disposeObserver(BaseRequestObserver observer) {
        if (observer != null) {
            observer.disposeRequest();
        }
    }
}
