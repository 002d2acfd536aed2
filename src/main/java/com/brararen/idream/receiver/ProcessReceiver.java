/*
 * Routes broadcasts by their event_type extra. Host messages switch or report the stored server
 * choice. Notice messages open the page named by the page extra. handleNotice picks an activity,
 * may post an ANALYSIS event on EventBus, and switches to a night-talk screen instead if one is on
 * top of ActivityStack. handleHost stores hostType in preferences and always replies with a
 * com.brararen.idream.reply broadcast that carries a message text.
 */
package com.brararen.idream.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.iminfo.activity.ImInfoActivity;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.nighttalk.activity.NightTalkActivity;
import com.brararen.idream.ui.nighttalk.activity.NightTalkHomeActivity;
import com.brararen.idream.ui.nighttalk.activity.NightTalkMatchActivity;
import com.brararen.idream.utils.ActivityStack;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SysUtils;

import org.greenrobot.eventbus.EventBus;

public class ProcessReceiver extends BroadcastReceiver {
    public static final int TYPE_HOST = 0;
    public static final int TYPE_NOTICE = 1;
    public static final String EVENT_TYPE = "event_type";
    public static final String ACTION = "com.brararen.idream.process";
    public static final String PAGE = "page";
    public static final String NIGHT_TALK = "nightTalk";
    public static final String NIGHT_HOME = "nightHome";
    public static final String IM_INFO = "imInfo";
    public static final String WEEK_ANALYSIS = "weekAnalysis";
    public static final String MONTH_ANALYSIS = "monthAnalysis";
    public static final String MAIN_PAGE = "mainActivity";


    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing event_type counts as TYPE_HOST; any value other than 0 or 1 is ignored.
        int type = intent.getIntExtra(EVENT_TYPE, TYPE_HOST);
        if (type == TYPE_HOST) {
            handleHost(context, intent);
        } else if (type == TYPE_NOTICE) {
            handleNotice(context, intent);
        }
    }

    public void handleNotice(Context context, Intent intent) {
        String page = intent.getStringExtra(PAGE);
        Intent intentPage = null;
        if (NIGHT_TALK.equals(page)) {
            // A night-talk notice opens NightTalkActivity only while that activity is already
            // running; otherwise nothing is started.
            if (!NightTalkActivity.isRunning) {
                return;
            }
            intentPage = new Intent(context, NightTalkActivity.class);
        } else if (NIGHT_HOME.equals(page)) {
            // The night home page is not opened while either night-talk screen is running. Without
            // a logged-in user (LOGIN_USER read with default as the fallback), MainActivity opens
            // instead.
            if (SysUtils.isActivityRunning(NightTalkHomeActivity.class.getName())
                || SysUtils.isActivityRunning(NightTalkActivity.class.getName())) {
                return;
            }
            String loginUserId = PrefsUtils.getString("LOGIN_USER", "default");
            if (TextUtils.isEmpty(loginUserId) || "default".equals(loginUserId)) {
                intentPage = new Intent(context, MainActivity.class);
            } else {
                intentPage = new Intent(context, NightTalkHomeActivity.class);
            }
        } else if (IM_INFO.equals(page)) {
            intentPage = new Intent(context, ImInfoActivity.class);
        } else if (MAIN_PAGE.equals(page)) {
            intentPage = new Intent(context, MainActivity.class);
        } else if (WEEK_ANALYSIS.equals(page)) {
            // For weekly and monthly analysis, MainActivity receives the kind in its type extra,
            // and an ANALYSIS event with the same type is also posted.
            intentPage = new Intent(context, MainActivity.class);
            intentPage.putExtra("type", WEEK_ANALYSIS);
            JsonPayload payload = new JsonPayload(EventType.ANALYSIS);
            payload.putString("type", WEEK_ANALYSIS);
            EventBus.getDefault().post(payload);
        } else if (MONTH_ANALYSIS.equals(page)) {
            intentPage = new Intent(context, MainActivity.class);
            intentPage.putExtra("type", MONTH_ANALYSIS);
            JsonPayload payload = new JsonPayload(EventType.ANALYSIS);
            payload.putString("type", MONTH_ANALYSIS);
            EventBus.getDefault().post(payload);
        }
        // When NightTalkActivity, NightTalkMatchActivity or NightTalkHomeActivity is on top, that
        // activity's class replaces whatever page was chosen, even an unknown one. Any EventBus
        // post above has already happened by then.
        Activity activity = ActivityStack.getInstance().peekTop();
        if (activity instanceof NightTalkActivity
                || activity instanceof NightTalkMatchActivity
                || activity instanceof NightTalkHomeActivity) {
            intentPage = new Intent(context, activity.getClass());
        }
        if (intentPage != null) {
            // setFlags replaces all flags with SINGLE_TOP before NEW_TASK is added. SINGLE_TOP
            // lets a matching top activity receive the intent instead of a new copy being created.
            // NEW_TASK is required when starting an activity from a receiver's Context.
            intentPage.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intentPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Every extra of the incoming broadcast, including page and event_type, is copied to
            // the opened activity.
            intentPage.putExtras(intent);
            context.startActivity(intentPage);
        }
    }

    private void handleHost(Context context, Intent intent) {
        int hostType = intent.getIntExtra("hostType", 0);
        String msg = "";
        // Values 0 to 2 save the chosen host and set a message naming it. Value 3 only reads the
        // saved hostType and reports it. Any other value leaves msg empty.
        switch (hostType) {
            case 0:
                msg = "域名已切换至正式服务器";
                PrefsUtils.saveInt("hostType", hostType);
                break;
            case 1:
                msg = "域名已切换至测试服务器";
                PrefsUtils.saveInt("hostType", hostType);
                break;
            case 2:
                msg = "域名已切换至阿泽服务器";
                PrefsUtils.saveInt("hostType", hostType);
                break;
            case 3:
                int type = PrefsUtils.getInt("hostType", 0);
                if (type == 0) {
                    msg = "域名是正式服务器";
                } else if (type == 1) {
                    msg = "域名是测试服务器";
                } else if (type == 2) {
                    msg = "域名是阿泽服务器";
                }
                break;
        }
        Intent replyIntent = new Intent("com.brararen.idream.reply");
        replyIntent.putExtra("reply", msg);
        context.sendBroadcast(replyIntent);
    }
}
