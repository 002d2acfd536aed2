package com.brararen.idream.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

/**
 * The sleep assistant is reached on WeChat: its code goes to the clipboard (to paste into
 * WeChat's search) and WeChat is opened.
 */
public class AssistantUtils {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /** Copies the assistant's code and opens WeChat; false when WeChat is not installed. */
    public static boolean openWechat(Context context, String code) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && code != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("assistant", code));
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
