/*
 * Turns views into bitmaps, stacks bitmaps and text lines vertically into one image, and writes
 * results to a PNG path or to the device gallery. Captures either go through the view's drawing
 * cache or draw the view into a new RGB_565 canvas while another background is briefly swapped in.
 * The merge methods size the output to the wider input and the summed heights plus padding.
 * saveImageToGallery reports its outcome through a dialog that closes itself after two seconds.
 */
package com.brararen.idream.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * Fetched once when the class loads, so the application instance must exist before any method
     * here is first called; it is used only for the analytics event.
     */
    private static final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    /**
     * 将Bitmap图片保存成png文件
     *
     * @param bitmap   图片
     * @param filePath 文件名
     */
    public static void saveBitmapToFile(Bitmap bitmap, String filePath) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(filePath);
            if (outputStream != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Also reached after a successful close, and closing a FileOutputStream twice has no
            // effect. Failures are only printed, so the caller cannot tell whether the file was
            // written.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 指定颜色截取一个view并返回一个bitmap
     */
    public static Bitmap captureView(View view, int colorResId) {
        view.clearFocus();
        view.setPressed(false);

        // The caching flag and the cache background colour are saved so they can be put back after
        // the copy.
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        int color = view.getDrawingCacheBackgroundColor();

        // The value is handed straight to setDrawingCacheBackgroundColor as a colour; zero keeps
        // whatever colour the view already had.
        if (colorResId != 0) {
            view.setDrawingCacheBackgroundColor(colorResId);
        }
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        // No cache is built, for example, for a view with zero width or height, and the method
        // then returns null.
        if (cacheBitmap == null) {
            return null;
        }

        // The copy outlives destroyDrawingCache, which releases the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    /**
     * 截取viewgroup的可见区域
     */
    public static Bitmap captureViewGroup(ViewGroup viewGroup, int resId) {
        int height = 0;
        // The loop runs once, so the height is that of the first child alone; with no children
        // getChildAt returns null and the call throws.
        for (int i = 0; i < 1; i++) {
            height += viewGroup.getChildAt(i).getHeight();
        }
        Drawable drawable = viewGroup.getBackground();
        // The background is swapped only while drawing and put back afterwards, so the capture
        // gets that fill without changing the screen.
        viewGroup.setBackgroundResource(resId);
        // RGB_565 has no alpha and uses 2 bytes per pixel, so a 1080 x 2400 capture takes about
        // 5.2 MB.
        Bitmap bitmap = Bitmap.createBitmap
                (viewGroup.getWidth(), height, Bitmap.Config.RGB_565);
        viewGroup.draw(new Canvas(bitmap));
        viewGroup.setBackgroundDrawable(drawable);
        return bitmap;
    }

    /**
     * 截取ScrollView
     */
    public static Bitmap captureScrollView(ScrollView scrollView, int resId) {

        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < 1; i++) {
            // The scroll view's single child spans the full scrollable content, so the bitmap is
            // sized to include the part scrolled out of view; the child's background, not the
            // scroll view's, is the one swapped.
            h += scrollView.getChildAt(i).getHeight();
        }
        Drawable drawable = scrollView.getChildAt(0).getBackground();
        scrollView.getChildAt(0).setBackgroundResource(resId);
        bitmap = Bitmap.createBitmap
                (scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        scrollView.draw(new Canvas(bitmap));
        scrollView.getChildAt(0).setBackgroundDrawable(drawable);
        return bitmap;
    }

    /**
     * 截取viewgroup的完整高度
     */
    public static Bitmap captureViewGroupHeight(ViewGroup viewGroup, int resId) {
        int height = 0;
        // Uses the group's own height, its on-screen bounds, rather than a child's height as
        // captureViewGroup does.
        height += viewGroup.getHeight();
        Drawable drawable = viewGroup.getBackground();
        viewGroup.setBackgroundResource(resId);
        Bitmap bitmap = Bitmap.createBitmap
                (viewGroup.getWidth(), height, Bitmap.Config.RGB_565);
        viewGroup.draw(new Canvas(bitmap));
        viewGroup.setBackgroundDrawable(drawable);
        return bitmap;
    }

    /**
     * 截取view的全部高度
     */
    public static Bitmap captureNestedScrollView(NestedScrollView nestedScrollView, int resId) {
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < 1; i++) {
            h += nestedScrollView.getChildAt(i).getHeight();
        }
        Drawable drawable = nestedScrollView.getChildAt(0).getBackground();
        nestedScrollView.getChildAt(0).setBackgroundResource(resId);
        bitmap = Bitmap.createBitmap
                (nestedScrollView.getWidth(), h, Bitmap.Config.RGB_565);
        nestedScrollView.draw(new Canvas(bitmap));
        nestedScrollView.getChildAt(0).setBackgroundDrawable(drawable);
        return bitmap;
    }

    /**
     * 将两张图像合并成一张
     *
     * @param top       上图
     * @param last      下图
     * @param colorCode 颜色值
     */
    public static Bitmap concatBitmapsWithColor(Bitmap top, Bitmap last, String colorCode) {
        // The width is that of the wider bitmap. last is centred against the output width: top 1080
        // and last 720 give x = 180.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(top.getWidth(), last.getWidth()),
                top.getHeight() + last.getHeight(), Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);

        // A null or empty colorCode leaves the new bitmap's zeroed pixels, which show as black; an
        // unparseable code makes parseColor throw IllegalArgumentException.
        if (!TextUtils.isEmpty(colorCode))
            canvas.drawColor(Color.parseColor(colorCode));

        // top is drawn at x 0 rather than centred, so a narrower top leaves a strip on its right.
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(last, (bitmap.getWidth() - last.getWidth()) / 2, top.getHeight(), null);

        return bitmap;
    }

    /**
     * 将两张图片合并成一张
     *
     * @param top         上图
     * @param last        下图
     * @param colorResId  颜色
     * @param topPadding  上图顶部内边距
     * @param lastPadding 下图底部内边距
     */
    public static Bitmap concatBitmaps(Bitmap top, Bitmap last, int colorResId, int topPadding, int lastPadding) {
        // topPadding is the gap between top and last and lastPadding the strip under last: top
        // 300, last 200, paddings 20 and 40 give a 560 px image with last at y 320.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(top.getWidth(), last.getWidth()),
                top.getHeight() + last.getHeight() + lastPadding + topPadding, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);

        // ADD onto the all-zero new bitmap leaves the given value as the fill; it is used as a
        // colour, not looked up as a resource.
        canvas.drawColor(colorResId, PorterDuff.Mode.ADD);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(last, (bitmap.getWidth() - last.getWidth()) / 2, top.getHeight() + topPadding, null);

        return bitmap;
    }

    /**
     * 将字符串添加到图像下方
     *
     * @param topPadding  上边距
     * @param lastPadding 下边距
     */
    public static Bitmap appendTextBelow(Bitmap top, String text, int colorResId, int topPadding, int lastPadding) {
        Paint paint = new Paint();
        // 15dp serves both as the text size and as the height reserved for the text line in the
        // output.
        paint.setTextSize(ScreenUtils.dpToPx(15));
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#5F6379"));

        int width = (int) paint.measureText(text);

        Bitmap bitmap = Bitmap.createBitmap(Math.max(top.getWidth(), width),
                top.getHeight() + ScreenUtils.dpToPx(15) + lastPadding + topPadding, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(colorResId, PorterDuff.Mode.ADD);
        canvas.drawBitmap(top, 0, 0, null);
        // drawText takes the baseline, so the 15dp line sits above it and descenders reach into
        // lastPadding. The text is centred on the output width.
        canvas.drawText(text, (bitmap.getWidth() - width) / 2, top.getHeight() + topPadding + ScreenUtils.dpToPx(15), paint);

        return bitmap;
    }

    /**
     * 将文本添加到图像上方
     */
    public static Bitmap prependTextAbove(String text, Bitmap last, int colorResId, int topPadding, int lastPadding) {
        Paint paint = new Paint();
        paint.setTextSize(ScreenUtils.dpToPx(20));
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#5F6379"));

        int width = (int) paint.measureText(text);

        // Height is last plus a 20dp text line plus both paddings.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(last.getWidth(), width),
                last.getHeight() + ScreenUtils.dpToPx(20) + lastPadding + topPadding, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(colorResId, PorterDuff.Mode.ADD);

        // Centred against last's width, not the output width: last 720 and text 300 give x 210.
        // The baseline lies topPadding plus 20dp from the top.
        canvas.drawText(text, (last.getWidth() - width) / 2, topPadding + ScreenUtils.dpToPx(20), paint);
        // lastPadding is the gap between baseline and image, and the image ends at the bottom
        // edge: topPadding 30, a 60 px line, lastPadding 20 and last 500 give 610 px with the
        // image at y 110.
        canvas.drawBitmap(last, 0, topPadding + ScreenUtils.dpToPx(20) + lastPadding, null);

        return bitmap;
    }

    /**
     * Every path after the mount check ends in showSaveDialog, which casts context to Activity, so
     * callers must pass an Activity.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp, String from) {
        // 首先保存图片
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(context, "保存失败，查看存储权限是否打开",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (FileUtils.getAvailableSdCardMb() < 800) {
            showSaveDialog(context, R.drawable.ic_svstatus_error, "手机内存不足");
            return;
        }
        String file_path = "";
        // Two device brands matched here get DCIM/Camera; every other brand writes straight into
        // DCIM.
        if (Build.BRAND.equals("Xiaomi") || Build.BRAND.equals("HUAWEI")) { // 小米手机或华为手机
            file_path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        } else {
            file_path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/";
        }
        File appDir = new File(file_path);
        if (!appDir.exists()) {
            // mkdir creates only the last directory and its result is not checked; if the folder
            // is still missing, the stream below fails and the failure dialog shows.
            appDir.mkdir();
        }
        // The name is the current time in milliseconds, so two saves in the same millisecond write
        // the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            showSaveDialog(context, R.drawable.ic_svstatus_error, "保存失败");
            e.printStackTrace();
            return;
        } catch (IOException e) {
            showSaveDialog(context, R.drawable.ic_svstatus_error, "保存失败");
            e.printStackTrace();
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Only a FileNotFoundException from insertImage leads to the failure dialog here; either
        // way the scanner broadcast below still runs for the written file.
        try {
            // 其次把文件插入到系统图库
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            ChallengeRecordUtils.saveChallengeOperation("打卡成功页面保存至相册", null, null, null, null);
            AnalyticsTracker.trackChallengeSignSuccess(appContext, from, "SAVE");
            LogUtils.debug("打卡成功页面保存至相册");
            showSaveDialog(context, R.drawable.ic_svstatus_success, "保存成功");
        } catch (FileNotFoundException e) {
            showSaveDialog(context, R.drawable.ic_svstatus_error, "保存失败");
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file
                .getPath()))));
    }

    private static void showSaveDialog(Context context, int iconRes, String text) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.save_image_dialog).create();
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_save_notify, null);
        dialog.setCanceledOnTouchOutside(false);
        // show() runs the dialog's creation, which installs the alert's own layout, so
        // setContentView must come after it to replace that layout with this view.
        dialog.show();
        ImageView iconView = (ImageView) view.findViewById(R.id.toast_iv_letter);
        TextView dreamDes = (TextView) view.findViewById(R.id.tv_content);
        dreamDes.setText(text);

        iconView.setImageResource(iconRes);
        // The cast requires context to be an Activity; another Context type throws
        // ClassCastException.
        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));

        //保存两秒钟就自动关闭
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2000);
    }
}
