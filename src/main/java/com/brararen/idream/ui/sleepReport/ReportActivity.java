/*
 * Hosts a ReportPager fragment full screen and passes on the "type" and "source" strings the
 * activity was started with. onCreate reads the intent, turns missing values into empty strings,
 * and adds the fragment on a first launch only. While alive, the activity is registered on the
 * default EventBus. It closes itself when a JsonPayload announces a move to the community or a
 * dream talk post, and onDestroy unregisters it.
 */
package com.brararen.idream.ui.sleepReport;

import android.content.Intent;
import android.os.Bundle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brararen.idream.R;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.event.EventType;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.main.fragment.report_pager.ReportPager;
import com.brararen.idream.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportActivity extends BaseActivity {

    private String type = "";
    private String source = "";

    @Override
    protected void initData() {

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_report);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        initStatusBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // 解析外部参数
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            source = intent.getStringExtra("source");
        }
        // Missing extras become "" so the fragment always finds non-null strings under both keys.
        if (StringUtils.isNullOrEmpty(type)) {
            type = "";
        }
        if (StringUtils.isNullOrEmpty(source)) {
            source = "";
        }

        Fragment fragment = new ReportPager();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("source", source);
        fragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // On recreation the fragment manager restores the earlier ReportPager itself, so adding
        // another would stack a second copy. In that case the new instance above is simply
        // dropped.
        if (savedInstanceState == null) {
            transaction.add(R.id.fl_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsonPayload event) {
        if (event == null) return;
        EventType eventType = event.getType();
        if (eventType == EventType.TURN_TO_COMMUNITY || eventType == EventType.POST_DREAMTALK) {
            // Skips finish when the activity is already closing, for example when both event types
            // arrive one after the other.
            if (isFinishing()) return;
            finish();
        }
    }

}
