/*
 * Carries music-playback events over one broadcast action. Each static send method builds an
 * Intent with that action and a type extra, plus a percent or the what and extra codes where
 * needed, and broadcasts it. onReceive reads the type back and calls the matching abstract
 * callback. A subclass implements the eight callbacks, must be registered with registerReceiver
 * before any broadcast reaches it, and should be unregistered with unregisterReceiver when done.
 * Senders and the receiver agree only through the shared static key and type strings.
 */
package com.brararen.idream.service.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.brararen.idream.utils.LogUtils;

public abstract class PlayReceiver extends BroadcastReceiver {

    //action
    public static String playAction = "com.meditation.mobleplay.PLAY_RECEIVER";

    //type
    public static String typeKey = "type";
    public static String preparedType = "onPrepared";
    public static String completionType = "onCompletion";
    public static String playStatusType = "onPlayStatus";
    public static String bufferingType = "onBufferingUpdate";
    /**
     * percentKey travels only with bufferingType, and whatKey and extraKey only with errorType.
     */
    public static String percentKey = "percent";
    public static String timeEndType = "onTimeEnd";
    public static String musicChangeType = "musicchange";
    public static String vipMusicType = "VIP_music";
    public static String errorType = "onError";
    public static String whatKey = "what";
    public static String extraKey = "extra";

    /**
     * Listens for playAction only. From API 26 up it goes through ContextCompat with
     * RECEIVER_NOT_EXPORTED, so other apps cannot deliver to it; older versions use the plain
     * Context call. Each registration needs a matching unregisterReceiver on the same Context.
     */
    public static void registerReceiver(Context context, PlayReceiver playReceiver) {
        LogUtils.d("注册音乐广播");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(playAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            ContextCompat.registerReceiver(context, playReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }else {
            context.registerReceiver(playReceiver, intentFilter);
        }
    }

    /**
     * The percent goes as an int extra; the receiver reads it with getInt, which gives 0 if the
     * extra is absent.
     */
    public static void sendBufferingUpdate(Context context, int percent) {
        Intent intent = new Intent();
        intent.setAction(playAction);
        intent.putExtra(typeKey, bufferingType);
        intent.putExtra(percentKey, percent);
        // sendBroadcast is asynchronous, so the callback runs later on the receiver's thread, not
        // inside this call.
        context.sendBroadcast(intent);
    }

    public static void sendCompletion(Context context) {
        Intent intent = new Intent();
        intent.setAction(playAction);
        intent.putExtra(typeKey, completionType);
        context.sendBroadcast(intent);
    }

    /**
     * what and extra are passed through unchanged as ints and come back as the two onError
     * arguments.
     */
    public static void sendError(Context context, int what, int extra) {
        Intent intent = new Intent();
        intent.setAction(playAction);
        intent.putExtra(typeKey, errorType);
        intent.putExtra(whatKey, what);
        intent.putExtra(extraKey, extra);
        context.sendBroadcast(intent);
    }

    public static void sendPlayStatus(Context context) {
        Intent intent = new Intent();
        intent.setAction(playAction);
        intent.putExtra(typeKey, playStatusType);
        context.sendBroadcast(intent);
    }

    public static void sendPrepared(Context context) {
        Intent intent = new Intent();
        intent.setAction(playAction);
        intent.putExtra(typeKey, preparedType);
        context.sendBroadcast(intent);
    }

    public static void sendMusicChange(Context context) {
        Intent intent = new Intent();
        intent.setAction(playAction);
        intent.putExtra(typeKey, musicChangeType);
        context.sendBroadcast(intent);
    }

    public static void sendVipMusic(Context context) {
        Intent intent = new Intent();
        intent.setAction(playAction);
        intent.putExtra(typeKey, vipMusicType);
        context.sendBroadcast(intent);
    }

    public static void sendTimeEnd(Context context) {
        Intent intent = new Intent();
        intent.setAction(playAction);
        intent.putExtra(typeKey, timeEndType);
        context.sendBroadcast(intent);
    }

    /**
     * Null is skipped. Unregistering a receiver that is not currently registered makes
     * Context.unregisterReceiver throw IllegalArgumentException, so call this once per
     * registration.
     */
    public static void unregisterReceiver(Context context, PlayReceiver receiver) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // equals is called on the constant, so an intent with a null action is ignored instead of
        // throwing.
        if (playAction.equals(intent.getAction())) {
            // An intent with no extras is dropped without any callback.
            BaseBundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing or unknown type matches no branch and nothing is called.
                String type = bundle.getString(typeKey);
                if (preparedType.equals(type)) {
                    onPrepared();
                } else if (completionType.equals(type)) {
                    onCompletion();
                } else if (playStatusType.equals(type)) {
                    onPlayStatus();
                } else if (bufferingType.equals(type)) {
                    // A missing int extra reads as 0, both here and in the error branch.
                    onBufferingUpdate(bundle.getInt(percentKey));
                } else if (errorType.equals(type)) {
                    onError(bundle.getInt(whatKey), bundle.getInt(extraKey));
                } else if (timeEndType.equals(type)) {
                    onTimeEnd();
                } else if (musicChangeType.equals(type)) {
                    onMusicChange();
                } else if (vipMusicType.equals(type)) {
                    onVipMusic();
                }
            }

        }
    }

    /**
     * The callbacks run from onReceive, on the main thread by default, so they should return
     * quickly.
     */
    protected abstract void onBufferingUpdate(int percent);

    protected abstract void onCompletion();

    protected abstract void onError(int what, int extra);

    protected abstract void onMusicChange();

    protected abstract void onVipMusic();

    protected abstract void onPlayStatus();

    protected abstract void onTimeEnd();

    protected abstract void onPrepared();
}
