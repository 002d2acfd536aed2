/*
 * Shows a tip card whose title and message depend on an integer "type" argument, and which can
 * optionally hide the edit-age button. The two static factories put "type" and, optionally,
 * "reportType" in the argument bundle. onCreate reads them into fields, onCreateView picks the
 * texts and layout from those fields, and onActivityCreated then sets the window to 280 dp wide
 * and centred. Tapping edit-age opens the profile editing screen and closes the tip.
 */
package com.brararen.idream.ui.widget.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.brararen.idream.R;
import com.brararen.idream.ui.compilemyinfo.activity.CompileMyInfoActivity;
import com.brararen.idream.utils.DensityUtils;

public class SleepReportTipsDialog extends DialogFragment {

    /**
     * Defaults to 0, so the sleep-age texts show when no arguments were supplied.
     */
    int tipType = 0;
    /**
     * Stays at -1 for dialogs built by newInstance; only the value 100 changes the layout.
     */
    int reportType = -1 ;
    TextView titleText ;
    TextView messageText ;
    ImageView closeIcon ;
    TextView editAgeButton ;
    TextView sleepAgeTip ;

    private void applyWindowLayout(){

        // Guarded because getDialog can return null, for example when the fragment is not shown as
        // a dialog.
        if(this.getDialog()!=null){
            Window window = this.getDialog().getWindow() ;
            if(window!=null){
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = DensityUtils.dp2px(280);
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.CENTER ;
                window.setAttributes(attributes);
            }
            this.getDialog().setCancelable(true);
            this.getDialog().setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyWindowLayout();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args!=null){
            // These keys must match the ones written by newInstance and newInstanceWithReport.
            tipType = args.getInt("type",0);
            reportType = args.getInt("reportType",-1) ;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0)) ;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Fragment-level cancel setting; applyWindowLayout later calls setCancelable(true) on the
        // dialog itself, after this has run.
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_report_tip,container,false);
        titleText = (TextView) view.findViewById(R.id.tv_title) ;
        messageText = (TextView) view.findViewById(R.id.tv_message) ;
        editAgeButton = (TextView) view.findViewById(R.id.tv_edit_age) ;
        sleepAgeTip = (TextView) view.findViewById(R.id.tv_sleepage_tip) ;
        closeIcon = (ImageView) view.findViewById(R.id.iv_close) ;
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        // Any tap on the edit-age button goes through openCompileInfo, which also dismisses this
        // dialog.
        editAgeButton.setOnClickListener(v->openCompileInfo(v));

        // For report type 100 the edit button is removed and the sleep-age tip gets 25, 8, 25 and
        // 25 dp margins; the cast requires the tip's parent to be a RelativeLayout.
        if(reportType==100){
            editAgeButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sleepAgeTip.getLayoutParams();
            layoutParams.setMargins(DensityUtils.dp2px(25),DensityUtils.dp2px(8),DensityUtils.dp2px(25),DensityUtils.dp2px(25));
            sleepAgeTip.setLayoutParams(layoutParams);
        }

        // A type outside 0 to 2 leaves the title, message and tip visibility as the layout defines
        // them.
        switch (tipType){
            case 0:
                // Only type 0 shows the sleep-age tip, and it uses string resources.
                titleText.setText(R.string.sleep_age_title);
                messageText.setText(R.string.sleep_age_tips);
                sleepAgeTip.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Types 1 and 2 use hard-coded literals instead of resources, so these texts do
                // not change with the device language.
                titleText.setText("睡眠能量") ;
                messageText.setText("睡眠能量代表您的睡眠为身体带来的积极影响，越高的睡眠能量，代表睡眠效率越高。");
                sleepAgeTip.setVisibility(View.GONE);
                break;
            case 2:
                titleText.setText("风险评估") ;
                messageText.setText("风险评估是根据睡眠监测数据特征，为您提出相关度较高的可能存在的风险和问题，提高对于相关问题的关注度，为您的睡眠健康保驾护航。");
                sleepAgeTip.setVisibility(View.GONE);
                break;
        }

        return view;
    }

    /**
     * Opens the profile screen with source "REPORT" and then dismisses the tip; getContext must be
     * non-null, so this only works while the fragment is attached.
     */
    private void openCompileInfo(View v) {
        Intent intent = new Intent(getContext(), CompileMyInfoActivity.class);
        intent.putExtra("source","REPORT");
        getContext().startActivity(intent);
        dismissAllowingStateLoss();
    }

    public static SleepReportTipsDialog newInstance(int type){
        Bundle args = new Bundle();
        args.putInt("type",type);
        SleepReportTipsDialog sleepReportTipsDialog = new SleepReportTipsDialog();
        sleepReportTipsDialog.setArguments(args);
        return sleepReportTipsDialog ;
    }

    /**
     * Like newInstance, but also stores the report type that onCreateView checks against 100.
     */
    public static SleepReportTipsDialog newInstanceWithReport(int type,int report){
        Bundle args = new Bundle();
        args.putInt("type",type);
        args.putInt("reportType",report);
        SleepReportTipsDialog sleepReportTipsDialog = new SleepReportTipsDialog();
        sleepReportTipsDialog.setArguments(args);
        return sleepReportTipsDialog ;
    }


}
