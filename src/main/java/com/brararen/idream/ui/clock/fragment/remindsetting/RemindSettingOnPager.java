/*
 * Fragment where the user edits the reminder: hour and minute on a time picker, weekdays as seven
 * checkboxes, and the ring. When the view is created, RemindPresenter fills it through
 * setRemindTime, peroidUI or defaultRemind. The getters let the presenter read the edited values
 * when saveRemind runs on pause. The ring shown and held in remindRing comes from the ring id of
 * the stored RemindTime and is reloaded on every resume, so a ring picked in
 * SelectRemindRingActivity appears on return.
 */
package com.brararen.idream.ui.clock.fragment.remindsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.RemindTime;
import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.clock.activity.SelectRemindRingActivity;
import com.brararen.idream.ui.clock.alarm.RemindPresenter;
import com.brararen.idream.ui.widget.timeSelector.widget.TimePicker;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RemindSettingOnPager extends BaseFragment implements RemindOnView{

    @BindView(R.id.cb_first)
    CheckBox cbFirst;
    @BindView(R.id.cb_second)
    CheckBox cbSecond;
    @BindView(R.id.cb_third)
    CheckBox cbThird;
    @BindView(R.id.cb_four)
    CheckBox cbFour;
    @BindView(R.id.cb_five)
    CheckBox cbFive;
    @BindView(R.id.cb_six)
    CheckBox cbSix;
    @BindView(R.id.cb_senven)
    CheckBox cbSenven;
    @BindView(R.id.ll_day_of_week)
    LinearLayout llDayOfWeek;
    @BindView(R.id.tv_ring_name)
    TextView tvRingName;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.rootview)
    LinearLayout rootview;
    @BindView(R.id.remind_timepicker)
    TimePicker remindTimepicker;
    @BindView(R.id.rl_remindname)
    RelativeLayout rlRemindname;

    RemindPresenter remindOnPresenter;
    Unbinder unbinder;

    /**
     * Set by defaultRemind and overwritten on each resume from the stored remind time; null when
     * that row has no ring.
     */
    SnailRing remindRing;

    @Override
    protected int setContentLayout() {
        return R.layout.pager_remind_on_layout;
    }

    @Override
    protected void initView() {
        // Relies on the presenter having been built in onCreateView before initView is called.
        remindOnPresenter.loadRemind();
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder =  ButterKnife.bind(this, view);
        // Must come after binding and before initView; otherwise loadRemind runs on a null
        // presenter.
        remindOnPresenter = new RemindPresenter(this);
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves on every pause, before onDestroyView unbinds the widgets the getters read.
        remindOnPresenter.saveRemind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void restoreRemind(){
    }

    public void setRingName(SnailRing snailRing){

    }

    @Override
    public void defaultRemind() {
        // Fallback values: 22:00, period codes 2 to 6 (the cbFirst to cbFive boxes), and whatever
        // ring the presenter's loadRing supplies.
        remindTimepicker.setTime(22, 0);
        peroidUI("2,3,4,5,6");
        remindRing = remindOnPresenter.loadRing();
    }

    @Override
    public void setRemindTime(int[] time) {
        // Index 0 is the hour and index 1 the minute; an array shorter than two throws
        // ArrayIndexOutOfBoundsException.
        remindTimepicker.setTime(time[0], time[1]);
    }

    @Override
    public void peroidUI(String peroid) {
        // Null or empty input clears every box. Matching uses contains, so separators don't
        // matter: "2,3,4,5,6" checks cbFirst through cbFive and clears cbSix and cbSenven.
        if(TextUtils.isEmpty(peroid)){
            peroid = "";
        }
        // Code 1 drives cbSenven, and codes 2 to 7 drive cbFirst to cbSix in order.
        if(peroid.contains("1")){
            cbSenven.setChecked(true);
        }else{
            cbSenven.setChecked(false);
        }
        if(peroid.contains("2")){
            cbFirst.setChecked(true);
        }else{
            cbFirst.setChecked(false);
        }
        if(peroid.contains("3")){
            cbSecond.setChecked(true);
        }else{
            cbSecond.setChecked(false);
        }
        if(peroid.contains("4")){
            cbThird.setChecked(true);
        }else{
            cbThird.setChecked(false);
        }
        if(peroid.contains("5")){
            cbFour.setChecked(true);
        }else{
            cbFour.setChecked(false);
        }
        if(peroid.contains("6")){
            cbFive.setChecked(true);
        }else{
            cbFive.setChecked(false);
        }
        if(peroid.contains("7")){
            cbSix.setChecked(true);
        }else{
            cbSix.setChecked(false);
        }
    }

    @Override
    public String getPeroid() {
        // Builds the codes in box order, 2 to 7 then 1, joined with commas. For example, cbFirst,
        // cbThird and cbSenven checked gives "2,4,1", and no boxes checked gives an empty string.
        // Passing the result back into peroidUI checks the same boxes.
        String peroid = "";
        List<String> peroids = new ArrayList<>();
        if(cbFirst.isChecked()){
            peroids.add("2");
        }
        if (cbSecond.isChecked()){
            peroids.add("3");
        }
        if (cbThird.isChecked()){
            peroids.add("4");
        }
        if ((cbFour.isChecked())){
            peroids.add("5");
        }
        if (cbFive.isChecked()){
            peroids.add("6");
        }
        if (cbSix.isChecked()){
            peroids.add("7");
        }
        if (cbSenven.isChecked()){
            peroids.add("1");
        }
        for(int i=0;i<peroids.size();i++){
            if(i==0){
                peroid = peroids.get(0);
            }else{
                peroid += "," + peroids.get(i);
            }
        }
        return peroid;
    }

    @Override
    public SnailRing getRing() {
        return remindRing;
    }

    @Override
    public int[] getRemindTime() {
        return remindTimepicker.getTime();
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }


    @OnClick({R.id.rootview, R.id.rl_remindname})
    public void onViewClicked(View ev) {
        // Only the ring row acts; clicks on rootview reach this method but fall through.
        if(ev.getId() == R.id.rl_remindname){
            //隐藏闹钟提示
            EventBus.getDefault().post(new JsonPayload(EventType.DISSMISS_ALARM_TIPS));
            Intent intent = new Intent(getActivity(), SelectRemindRingActivity.class);
            startActivityForResult(intent, 1002);
            ActivityAnimUtils.enterFromBottom(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Expects at most one RemindTime row, since greenDAO's unique() throws when the query
        // returns several.
        RemindTime remindTime = SleepDaoFactory.remindTimeDao.queryBuilder().unique();
        if (remindTime != null && remindTime.getRing() != null) {
            remindRing = SleepDaoFactory.snailRingDao.loadByRowId(remindTime.getRing());
            // A ring id that matches no row leaves remindRing null and the label unchanged.
            if (remindRing != null) {
                // The language preference picks the name field: zh uses getName, en and ko use
                // getNameEn, and zh_TW uses getNameZh. Any other value keeps the label's previous
                // text.
                String zhLan = PrefsUtils.getString(getActivity(), "KEY_LANGUAGE", "zh");
                if (zhLan.equals("zh")) {
                    tvRingName.setText(remindRing.getName());
                } else if (zhLan.equals("en")) {
                    tvRingName.setText(remindRing.getNameEn());
                } else if (zhLan.equals("zh_TW")) {
                    tvRingName.setText(remindRing.getNameZh());
                } else if (zhLan.equals("ko")) {
                    tvRingName.setText(remindRing.getNameEn());
                }
            }
        } else {
            // No ring is assigned, so the held ring is cleared and the default label is shown.
            remindRing = null;
            tvRingName.setText(getString(R.string.clocksetting_pager_remind_ring_default));
        }
    }
}
