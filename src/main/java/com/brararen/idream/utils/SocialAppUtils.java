/*
 * Hands the user off to other apps. openQqQrCard fires a QR-card deep link built from a ticket.
 * shareToWechat copies fixed text to the clipboard and then starts another app's launcher.
 * openWeiboUserProfile opens a user profile in its app when isPackageInstalled finds it, and
 * otherwise as an http page. The first two methods catch a failed launch and show a not-installed
 * toast.
 */
package com.brararen.idream.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;

import java.util.List;

public class SocialAppUtils {

    /**
     * 通过二维码令牌，呼起手机QQ的添加QQ页面
     *
     *
     * @param cont
     * @param randomTicket 二维码令牌
     */
    public static boolean openQqQrCard(Activity cont, String randomTicket) {
        // mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D +randomTicket
        Intent i = new Intent();
        // The ticket is appended as is, after the encoded inner URL's k= parameter.
        i.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"+randomTicket));
        try {
            cont.startActivity(i);
        } catch (Exception ex) {
            Toast.makeText(SnailSleepApplication.getInstance().getApplicationContext() , "检查到您手机没有安装QQ，请安装后使用该功能" , Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    public static void shareToWechat(Activity cont) {
        ClipboardManager clipboard = (ClipboardManager) cont.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is set and the toast shown before the launch, so both happen even when the
        // launch then fails.
        ClipData clip = ClipData.newPlainText("text", "蜗牛睡眠");
        clipboard.setPrimaryClip(clip);
        Toast.makeText(SnailSleepApplication.getInstance().getApplicationContext() , cont.getResources().getString(R.string.record_share_copy) , Toast.LENGTH_SHORT).show();

        try{
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm" , "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts the other app in its own task rather than on top of this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            cont.startActivity(intent);
        }catch(ActivityNotFoundException ex){
            Toast.makeText(SnailSleepApplication.getInstance().getApplicationContext() , "检查到您手机没有安装微信，请安装后使用该功能" , Toast.LENGTH_SHORT).show();
        }
    }

    /** 打开微博用户个人主页
     * @param t_uid 对方的Uid
     */
    public static void openWeiboUserProfile(Context context , String t_uid) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.addCategory(Intent.CATEGORY_BROWSABLE);

        // Picks the app scheme when the package is installed and an http page otherwise; the uid
        // is appended unencoded in both cases.
        if (isWeiboInstalled(context)) {
            // sinaweibo://userinfo?uid=UID
            i.setData(Uri.parse("sinaweibo://userinfo?uid=" + t_uid));

        } else {
            i.setData(Uri.parse("http://weibo.cn/qr/userinfo?uid=" + t_uid));
        }

        // No handler check here: if no activity accepts the intent, startActivity throws
        // ActivityNotFoundException to the caller.
        context.startActivity(i);
    }

    public static boolean isWeiboInstalled(Context context) {
        return isPackageInstalled(context , "com.sina.weibo"); // com.sina.weibo是新浪微博的包名
    }
    /**
     * Scans every installed package returned with flags 0 and compares names exactly; a null
     * package manager gives false.
     */
    public static boolean isPackageInstalled(Context context , String packagename) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) return false;
        List<PackageInfo> list = pm.getInstalledPackages(0);
        for (PackageInfo info : list) {
            if (info.packageName.equals(packagename)) { return true;
            }
        }
        return false;
    }

}
