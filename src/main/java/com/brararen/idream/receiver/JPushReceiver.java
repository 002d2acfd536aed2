/*
 * Handles broadcasts from the JPush SDK. A connection-up broadcast and a new-registration-ID
 * broadcast both call registerJPush, which binds the device's registration ID to the logged-in
 * account on the server. A received notification sets the hasNewSystemMessage flag in preferences.
 * An opened notification reads the type field from its extra JSON to choose which screen to open,
 * but only while a user is logged in. All other actions are only logged.
 */
package com.brararen.idream.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.systemnotify.activity.SystemNotifyActivity;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.StringUtils2;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
 private static final String TAG = "pushtag";

 @Override
 public void onReceive(Context context, Intent intent) {
  Bundle bundle = intent.getExtras();
  Log.d(TAG, "onReceive - " + intent.getAction());
  if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
   // Registration is retried only when the connection comes up; a disconnect does nothing.
   boolean connected = bundle.getBoolean(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
   if (connected)
    registerJPush();
  } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
   String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
   Log.d(TAG, "[MyReceiver] 接收 Registration Id : " + regId);
   registerJPush();
  } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
   Log.d(TAG, "收到了自定义消息。消息内容是：" +
          bundle.getString(JPushInterface.EXTRA_MESSAGE));
  } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
   // Only a preference flag is set here; a notification that merely arrives opens no screen.
   Log.d(TAG, "收到了通知");
   //有了新的系统消息
   PrefsUtils.saveBoolean("hasNewSystemMessage",true);

  } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
   Log.d(TAG, "用户点击打开了通知");
   String type = "";
   try {
    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
    if (null != json) {
     // Walks every key and keeps the value of the key named type. If the extra has no type key or
     // fails to parse, type stays empty, and a logged-in user gets the final else branch below,
     // which opens SystemNotifyActivity.
     Iterator it = json.keys();
     if (it != null) {
      while (it.hasNext()) {
       String key = it.next().toString();
       String value = json.optString(key);
       if ("type".equals(key)) {
        type = value;
       }
      }
     }
    }
   } catch (JSONException e) {
    e.printStackTrace();
   }
   // Nothing is opened when StringUtils2.isDefaultOrEmpty returns true for the stored LOGIN_USER
   // value.
   if (!StringUtils2.isDefaultOrEmpty(PrefsUtils.getString("LOGIN_USER", ""))) {
    // GOOD, COMMENT, CGOOD and REPLY are routed by the stored sleepState. A value of 0 opens
    // SystemNotifyActivity with Title set to Community; any other value opens MainActivity
    // instead.
    if ("GOOD".equals(type) || "COMMENT".equals(type) || "CGOOD".equals(type) || "REPLY".equals(type)) {
     //根据状态决定跳转至哪个Activity
     if(PrefsUtils.getInt("sleepState",0)==0){
      // 点赞点评回复 社区消息
      Intent intentTo = new Intent(context, SystemNotifyActivity.class);
      intentTo.putExtra("Title", "Community");
      // A receiver's Context is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK to
      // start an activity from it.
      intentTo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intentTo);
     }else{
      // 点赞点评回复 主界面
      Intent intentTo = new Intent(context, MainActivity.class);
      intentTo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intentTo);
     }
    } else {
     Intent intentN = new Intent(context, SystemNotifyActivity.class);
     intentN.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
     context.startActivity(intentN);
    }
   }
  } else {
   Log.d(TAG, "Unhandled intent - " + intent.getAction());
  }
 }

 public static void registerJPush() {
  // Returns early when no user is logged in or the SDK has no registration ID yet; the
  // registration-ID broadcast above calls this method again.
  if (TextUtils.isEmpty(PrefsUtils.getString("LOGIN_USER", ""))) {
   return;
  }
  String registrationId = JPushInterface.getRegistrationID(SnailSleepApplication.getApplicationInstance());
  if (TextUtils.isEmpty(registrationId)) {
   return;
  }
  SnailLogger.debug("极光：" + registrationId);
  HashMap<String, String> registrationIdParms = HttpRequestParamsSign.getParamsSign()
           .put("registrationId", registrationId)
           .build();
  RxHttpUtil
           .createHttpRequest(RxHttpUtil.getHttpSignRequest().bindJPush(registrationIdParms))
           .subscribe(new CallSubscriber<ResultBean>(new TypeToken<ResultBean>() {
           }) {
            @Override
            public void onJson(String json) {
             super.onJson(json);
            }

            // Rebuilds the same bindJPush request, reading the registration ID afresh, for
            // CallSubscriber's use.
            @Override
            protected Observable<String> getObservable() {
             HashMap<String, String> registrationIdParms = HttpRequestParamsSign.getParamsSign()
                      .put("registrationId", JPushInterface.getRegistrationID(SnailSleepApplication.getApplicationInstance()))
                      .build();
             return RxHttpUtil.getHttpSignRequest().bindJPush(registrationIdParms);
            }

            // The server's response is ignored, both on success and on failure.
            @Override
            public void onSuccess(ResultBean bean) {

            }

            @Override
            public void onFailed(Throwable e) {

            }
           });
 }
}
