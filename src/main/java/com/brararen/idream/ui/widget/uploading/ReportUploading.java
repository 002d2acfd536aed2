/*
 * Shows a tappable status icon for sending reports and tracks the upload with a three-value
 * UploadState. A tap in NORMAL spins the icon and enqueues UpdateReportWorker; the result comes
 * back later as an EventBus JsonPayload, which is received only while the view is attached to a
 * window. Success shows the uploaded icon and, through resetHandler, hides the whole view three
 * seconds later, while a failed sync returns to NORMAL so another tap retries and shows a tips
 * dialog.
 */
package com.brararen.idream.ui.widget.uploading;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.brararen.idream.R;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.event.EventType;
import com.brararen.idream.ui.widget.dialog.TipsDialogFragment;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.workmanager.report.UpdateReportWorker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportUploading extends RelativeLayout {
    /**
     * Kept for the failure dialog, which casts it to FragmentActivity, so this view must be
     * inflated with a FragmentActivity context or a failed sync throws ClassCastException.
     */
    Context context;

    ImageView statusIcon;
    UploadState uploadState = UploadState.NORMAL;

    public ReportUploading(Context context) {
        super(context);
        initView(context);
    }

    public ReportUploading(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReportUploading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_report_uploading, this, true);
        statusIcon = view.findViewById(R.id.img_status);
        statusIcon.setOnClickListener(this::onIconClicked);
        statusIcon.setImageResource(R.drawable.report_not_upload);
    }

    private void onIconClicked(View view) {
        handleClick();
    }

    private void startUpload() {
        uploadState = UploadState.UPLOADING;
        statusIcon.setImageResource(R.drawable.report_uploading);
        // Turns a full circle about the icon's centre every 1000 ms; a repeat count of -1 repeats
        // without end, so only the completion events below stop the spin.
        Animation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(-1);
        statusIcon.startAnimation(animation);
        UpdateReportWorker.enqueueWork(-1L);
    }

    public void handleClick() {
        // Taps while UPLOADING or UPLOADED fall to default and are ignored, so one upload runs at
        // a time; nothing here moves UPLOADED back to NORMAL.
        switch (uploadState) {
            case NORMAL:
                startUpload();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // Drops any pending hide message so it cannot fire after the view has left the window.
        resetHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsonPayload message) {
        EventType type = message.getType();
        switch (type) {
            case REPORT_UPLOAD_COMPLETE:
                LogUtils.d("报告上传完成");
                // The running animation is cancelled and then cleared so the icon stops spinning
                // before the static image is set.
                Animation completeA = statusIcon.getAnimation();
                if (completeA != null) {
                    completeA.cancel();
                }
                statusIcon.clearAnimation();
                uploadState = UploadState.UPLOADED;
                statusIcon.setImageResource(R.drawable.report_uploaded);
                // resetHandler ignores the message code, so any delayed message hides the view
                // after 3000 ms.
                resetHandler.sendEmptyMessageDelayed(1, 3000);
                break;
            case REPORT_SYNC_COMPLETE:
                // A payload without the result key counts as a failed sync.
                boolean result = message.getBoolean("result", false);
                LogUtils.d("报告上传完成");
                Animation animation = statusIcon.getAnimation();
                if (animation != null) {
                    animation.cancel();
                }
                statusIcon.clearAnimation();
                if (result) {
                    uploadState = UploadState.UPLOADED;
                    statusIcon.setImageResource(R.drawable.report_uploaded);
                    resetHandler.sendEmptyMessageDelayed(1, 3000);
                } else {
                    // Back to NORMAL so the next tap runs startUpload again.
                    uploadState = UploadState.NORMAL;
                    statusIcon.setImageResource(R.drawable.report_not_upload);
                    TipsDialogFragment tipsDialogFragment = new TipsDialogFragment();
                    tipsDialogFragment.setContent("当前您的网络不通畅，关爱你的人可能看不到这份报告哦");
                    tipsDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), new TipsDialogFragment.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    // Hides the view a while after a successful upload
    Handler resetHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            setVisibility(GONE);
        }
    };

    enum UploadState {
        NORMAL,
        UPLOADING,
        UPLOADED,
    }
}
