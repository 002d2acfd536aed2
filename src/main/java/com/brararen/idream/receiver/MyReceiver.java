/*
 * Handles JPush broadcasts by matching each intent's action. Most actions are only logged, and a
 * received notification is forwarded to MessageAcceptService. An opened notification becomes a
 * Message: it is filled from the alert text and the JSON in EXTRA_EXTRA, saved or marked read in
 * the local message table, and then used to pick which screen to start. The screen depends on the
 * message's type, imageUrl and url fields, and on whether the cached LOGIN_USER is still
 * "default". printBundle only builds log text. The whole handler runs inside one try block, so any
 * exception ends handling of that broadcast with no action.
 */
package com.brararen.idream.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.GuideActivity;
import com.brararen.idream.activity.MessageInfoActivity;
import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import com.brararen.idream.activity.WebViewActivity;
import com.brararen.idream.data.db.model.Message;
import com.brararen.idream.data.db.dbhelper.MessageDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.service.MessageAcceptService;
import com.brararen.idream.somniloquyCircle.CardSlideActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only logged; a stopped push state does not change how the broadcast is handled.
        boolean pushStopped = JPushInterface.isPushStopped(SnailApplication.getContext());
        Log.d(TAG, "pushStopped=" + pushStopped);
        try {
            // If the intent has no extras, bundle is null and printBundle's keySet call throws, so
            // the outer catch ends the call before any branch runs.
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // The notification id is read only for the log; processNotification passes the
                // whole bundle on anyway.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                processNotification(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // "default" is the marker for no logged-in user. It is stored as the message's
                // userId and tested again below to choose the logged-out paths.
                String user = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                // EXTRA_ALERT is the visible notification text, kept as the message content.
                String content = bundle.getString(JPushInterface.EXTRA_ALERT);

                //保存到本地数据库
                final Message message = new Message();
                message.setContent(content);
                message.setUserId(user);
                message.setCheckToDelete(false);
                // Marked read at creation because this branch only runs after the user has opened
                // the notification.
                message.setReaded(true);

                try {
                    //解析额外数据
                    JSONObject jsonExtra = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    for (Iterator iterator = jsonExtra.keys(); iterator.hasNext(); ) {
                        String key = iterator.next().toString();
                        // optString turns non-string values into text, so {"sendTime":12} stores
                        // "12".
                        String value = jsonExtra.optString(key);

                        // Unknown keys fall to default and are ignored, so extra server fields
                        // never fail the parse.
                        switch (key) {
                            case "unique":
                                message.setUnique(value);
                                break;
                            case "sendTime":
                                message.setSendTime(value);
                                break;
                            case "type":
                                message.setType(value);
                                break;
                            case "title":
                                message.setTittle(value);
                                break;
                            case "coupons":
                                // The coupons value is kept in discountCodes and is later reused
                                // as the pushID for DREAMTALK messages.
                                message.setDiscountCodes(value);
                                break;
                            case "imageUrl":
                                message.setImageUrl(value);
                                break;
                            case "url":
                                message.setUrl(value);
                                break;
                            default:
                                break;
                        }
                    }
                } catch (JSONException e) {
                    // With type left null the message is not DREAMTALK. It is still looked up and
                    // stored, and no screen opens unless imageUrl or url were set before the
                    // error.
                    Log.e(TAG, "Get message extra JSON error!");
                }
                // Reports the click with the unique value, which is null when the JSON lacked it
                // or failed to parse.
                SensorsUtils.messageClick(SnailApplication.getContext(), message.getUnique());

                //说梦卡被点击
                if ("DREAMTALK".equals(message.getType())) {
                    //未登录时
                    if (user.equals("default") || TextUtils.isEmpty(user)) {
                        try {
                            Intent view = new Intent(context, GuideActivity.class);
                            // NEW_TASK is required because the receiver's context is not an
                            // Activity.
                            view.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(view);
                        } catch (Exception e) {
                        }
                    } else {
                        //跳转到说梦卡界面，pushID 取自 coupons 字段
                        Intent view = new Intent(context, CardSlideActivity.class);
                        // The card screen gets the coupons value under the key pushID.
                        view.putExtra("pushID", message.getDiscountCodes());
                        view.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(view);
                    }

                } else {

                    //先查询，若数据库没有再插入
                    Message temp = SleepDaoFactory.messageDao.queryBuilder()
                            .where(MessageDao.Properties.UserId.eq(user),
                                    MessageDao.Properties.Unique.eq(message.getUnique())).unique();
                    // The lookup matches both user and unique. On a hit only the read flag is
                    // written back, so newly parsed fields are dropped. On a miss the freshly
                    // built message is stored whole. DREAMTALK messages never reach this storage
                    // step.
                    if (temp != null) {
                        temp.setReaded(true);
                        SleepDaoFactory.messageDao.update(temp);
                    } else {
                        SleepDaoFactory.messageDao.insertOrReplace(message);
                    }


                    String type = message.getType();
                    Log.d("TYPE", String.valueOf(type));

                    //未登录时
                    if (user.equals("default")) {
                        // Only the literal "default" counts as logged out in this branch. For such
                        // users a usable URL opens in whatever app handles ACTION_VIEW, and the
                        // type is ignored.
                        String url = message.getUrl();
                        // The check rejects null, empty and the text "null", which a server can
                        // send as a placeholder.
                        if (url != null && !TextUtils.equals("null", url)
                                && !TextUtils.isEmpty(url)) {
                            // startsWith("http") also admits https; any other scheme opens
                            // nothing.
                            if (url.startsWith("http")) {
                                try {
                                    Intent view = new Intent(Intent.ACTION_VIEW);
                                    view.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    view.setData(Uri.parse(url));
                                    context.startActivity(view);
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else {
                        // needUser is checked before the image test, so such a message goes to the
                        // web view even when it also carries an image.
                        if ("needUser".equals(type)) {
                            //此条推送的链接需要带上用户标识
                            String uniqueID = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                            Intent intent1 = new Intent(context, WebViewActivity.class);
                            intent1.putExtra("url", message.getUrl() + "?unique=" + uniqueID);
                            intent1.putExtra("Discription", "蜗牛睡眠");
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent1);
                        } else if (message.getImageUrl() != null && !TextUtils.isEmpty(message.getImageUrl())
                                && !TextUtils.equals("null", message.getImageUrl())) {

                            //说明点击的时候是图片形式的通知
                            String openUrl = message.getUrl();
                            // This image branch catches any non-needUser message with a real
                            // imageUrl, whatever its type. A NORMAL message with an image is
                            // handled here, and a non-http url opens nothing.
                            com.brararen.idream.Myutils.Log.e("openUrl=" + openUrl);
                            if (!TextUtils.isEmpty(openUrl) && openUrl.startsWith("http")) {
                                // A plain substring test: any URL containing that domain goes to
                                // the shopping web view instead of the generic one.
                                if (openUrl.contains("youzan.com")) {
                                    Intent shoppingIntent = new Intent(context, ShoppingWebViewActivity.class);
                                    shoppingIntent.putExtra("url", openUrl);
                                    shoppingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    shoppingIntent.putExtra("Discription", "有赞商城");
                                    context.startActivity(shoppingIntent);
                                } else {
                                    Intent intent1 = new Intent(context, WebViewActivity.class);
                                    intent1.putExtra("url", message.getUrl());
                                    intent1.putExtra("Discription", "蜗牛睡眠");
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent1);
                                }
                            }
                        } else if ("NORMAL".equals(type)) {
                            // Reached only by NORMAL messages without an image. With a usable URL
                            // it uses the same shop-or-web split as the image branch.
                            if (!TextUtils.isEmpty(message.getUrl()) && !TextUtils.equals("null", message.getUrl())) {
                                if (message.getUrl().contains("youzan.com")) {
                                    Intent shoppingIntent = new Intent(context, ShoppingWebViewActivity.class);
                                    shoppingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    shoppingIntent.putExtra("url", message.getUrl());
                                    shoppingIntent.putExtra("Discription", "有赞商城");
                                    context.startActivity(shoppingIntent);
                                } else {
                                    Intent intent1 = new Intent(context, WebViewActivity.class);
                                    intent1.putExtra("url", message.getUrl());
                                    intent1.putExtra("Discription", "蜗牛睡眠");
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent1);
                                }
                            } else {
                                // With no URL the message itself is passed to the detail screen,
                                // which shows the stored content.
                                Intent messageInfoIntent = new Intent(context, MessageInfoActivity.class);
                                messageInfoIntent.putExtra("message", message);
                                messageInfoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(messageInfoIntent);
                            }
                        } else if ("URGENCY".equals(type)) {
                            // Saves a click flag and the send time under a per-user key, for
                            // example user "u1" gives "URGENCY_SEND_TIME_u1", then opens the
                            // detail screen. A type that matches none of these branches opens
                            // nothing, though its row was still stored above.
                            CacheUtils.putString(SnailApplication.getContext(), "URGENCY_JPUSH_CLICK", "URGENCY");
                            CacheUtils.putString(SnailApplication.getContext(), "URGENCY_SEND_TIME_" + user, message.getSendTime());
                            Intent messageInfoIntent = new Intent(context, MessageInfoActivity.class);
                            messageInfoIntent.putExtra("message", message);
                            messageInfoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(messageInfoIntent);
                        }
                    }
                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // The extra defaults to false when missing, so the log then reports a disconnect.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Swallows every failure from the branches above, including failed activity starts and
            // database errors.
            e.getStackTrace();
        }
    }

    // 将通知数据交给 MessageAcceptService 处理
    private void processNotification(Context context, Bundle bundle) {
        // Copies every extra onto the service intent, so MessageAcceptService sees the same JPush
        // keys as this receiver.
        Intent notificationService = new Intent(context, MessageAcceptService.class);
        notificationService.putExtras(bundle);
        context.startService(notificationService);
    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // The notification id and connection flag are read with typed getters because they are not
        // strings. Other keys use getString, which yields null for non-string values.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra is skipped with a log line rather than parsed, since an empty
                // string is not valid JSON.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // Each inner JSON pair is written under the outer key, for example a line
                        // "key:<EXTRA_EXTRA key>, value: [type - NORMAL]".
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
