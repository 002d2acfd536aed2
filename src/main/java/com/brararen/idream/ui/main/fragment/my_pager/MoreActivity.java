/*
 * Shows a screen with a user ID row and a dream-talk row. On resume it reads the first stored user
 * and puts that user's ID in the ID row, or a login prompt for guests. Tapping the ID row copies
 * the ID to the clipboard, or starts login for guests. It registers on the default EventBus in
 * initView, unregisters in onDestroy, and closes itself when a StringBean with value
 * SELECT_COMMUNITY arrives.
 */
package com.brararen.idream.ui.main.fragment.my_pager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.event.StringBean;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.my_dreamtalk.MyDreamTalkActivity;
import com.brararen.idream.ui.widget.mine_item.Mine6Item;
import com.brararen.idream.utils.OperationType;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.UserUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreActivity extends BaseActivity {
    Mine6Item uidItem;

    @Override
    protected void initData() {

    }

    /**
     * Guests get the login prompt text. Otherwise only the first row of the user table is read,
     * and an empty table or null row leaves the previous text in place.
     */
    protected void refreshUid() {
        if (UserUtils.isGuest()) {
            uidItem.setDes("请登录");
        } else {
            List<IDreamUser> userlist = SleepDaoFactory.iDreamUserDao.queryBuilder().list();
            if (userlist != null && userlist.size() > 0) {
                IDreamUser iDreamUser = userlist.get(0);
                if (iDreamUser != null) {
                    String uid = iDreamUser.getUId();
                    if (uidItem != null) {
                        uidItem.setDes(uid);
                    }
                }
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_more);

        uidItem = findViewById(R.id.rl_uid);
        // A view keeps a single click listener, so the listener set on this row two lines below
        // replaces this one. Both forward to onClick, which chooses its branch by view ID.
        findViewById(R.id.rl_uid).setOnClickListener(this::forwardClickUid);
        findViewById(R.id.rl_dreamtalk).setOnClickListener(this::forwardClickDreamTalk);
        findViewById(R.id.rl_uid).setOnClickListener(this::forwardClickUidRow);

        // This registration is paired with the unregister in onDestroy. Without it, onMainEvent is
        // never called.
        EventBus.getDefault().register(this);

    }

    private void forwardClickUid(View view) {
        onClick(view);
    }

    private void forwardClickDreamTalk(View view) {
        onClick(view);
    }

    private void forwardClickUidRow(View view) {
        onClick(view);
    }

    /**
     * Chooses the action by the clicked view's ID. IDs that match no case do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_uid:
                // Guests are sent to login instead, since they have no stored ID to copy.
                if (UserUtils.isGuest()) {
                    UserUtils.startLogin(getHostContext(), OperationType.MINE_OTHER.getValue());
                } else {
                    copyUid();
                }
                break;
            case R.id.rl_dreamtalk:
                AnalyticsUtils.trackMineEvent("my_DreamTalk");
                startActivity(new Intent(getHostContext(), MyDreamTalkActivity.class));
                break;
        }
    }


    /**
     * Copies the first stored user's ID as plain text labelled "text". An empty table, a null row
     * or an empty ID copies nothing and shows no success message.
     */
    private void copyUid() {
        List<IDreamUser> userlist = SleepDaoFactory.iDreamUserDao.queryBuilder().list();
        if (userlist != null && userlist.size() > 0) {
            IDreamUser iDreamUser = userlist.get(0);
            if (iDreamUser != null) {
                String uid = iDreamUser.getUId();
                if (!StringUtils.isEmpty(uid)) {
                    LogUtils.i("复制=" + uid);
                    ClipboardManager cm = (ClipboardManager) getHostContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("text", uid));
                    if (progressHud != null)
                        progressHud.showSuccessWithStatus(getString(R.string.snail_id_copyed));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here updates the ID row after the user returns from the login screen started
        // by onClick.
        refreshUid();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops EventBus from delivering events to the finished
        // activity or keeping a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(StringBean event) {
        if (event != null) {
            // Calling equals on the literal means a null value simply fails to match.
            if ("SELECT_COMMUNITY".equals(event.getValue())) {
                finish();
            }
        }
    }
}
