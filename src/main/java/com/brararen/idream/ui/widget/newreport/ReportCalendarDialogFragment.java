/*
 * Full-screen dialog that hosts ReportCalendarChooseView and returns the day the user picks.
 * showCalendar stores the result listener, puts the starting date into the arguments and shows the
 * dialog. onCreate reads that date back, onCreateView inflates the layout in a transparent,
 * title-less window, onViewCreated binds the calendar and the root tap, and onActivityCreated
 * stretches the window over the screen. A non-empty day click calls the listener and dismisses;
 * the close button or a tap on the root layout dismisses without a callback. The listener lives
 * only in a field, not in the arguments, so a fragment rebuilt by the system has none and just
 * dismisses on selection.
 */
package com.brararen.idream.ui.widget.newreport;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.ui.sleepReport.newreport.adapter.ReportCalendarAdapter;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils;

import java.util.Date;

/**
 * 报告日历弹窗，带有日历选择和周报月报切换按钮
 */
public class ReportCalendarDialogFragment extends BaseDialogFragment {

    private ShowTimeListener selectListener;

    public interface ShowTimeListener {
        void onShowTimeSelected(String showTime);
    }

    FrameLayout rootLayout;
    ReportCalendarChooseView calendarView;

    private Date date;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configureWindow();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content is set, so it is done here before
        // the view is returned.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // rootView is an inherited field; it is the view handed back to the framework below.
        rootView = inflater.inflate(R.layout.dialog_report_calendar, container, false);

        rootLayout = rootView.findViewById(R.id.fl_root);
        calendarView = rootView.findViewById(R.id.reportCalendar);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if called before the dialog is created, so it belongs in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomDialogTranslucentStatus);
        //获取上次选择的日期
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If no DATE was supplied, date stays null and the calendar view skips binding.
            date = (Date) bundle.getSerializable("DATE");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindCalendar();

        bindRootClick();
    }

    /**
     * 点击根布局关闭弹窗
     */
    private void bindRootClick() {
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on child views that have their own click handlers are consumed there, so
                // only taps on the bare root area close the dialog.
                dismissAllowingStateLoss();
            }
        });
    }


    /**
     * 设置弹窗全屏、刘海屏显示和可取消
     */
    private void configureWindow() {
        // Runs in onActivityCreated, when the dialog and its window exist. On API 28 and above the
        // window may also extend into the display cutout on the short edges.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                if (Build.VERSION.SDK_INT >= 28) {
                    layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                window.setAttributes(layoutParams);
            }
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);

        }
    }


    /**
     * Empty show times are ignored and leave the dialog open. Otherwise the listener runs before
     * the dialog is dismissed.
     */
    private void bindCalendar() {
        calendarView.setCalendarDate(date, new ReportCalendarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String showTime) {
                if (!StringUtils.isEmpty(showTime)) {
                    LogUtils.i("报告的showTime=" + showTime);
                    //调用日历回调
                    if (selectListener != null) {
                        selectListener.onShowTimeSelected(showTime);
                    }

                    // dismissAllowingStateLoss avoids the exception a plain dismiss raises once
                    // the host has saved its state.
                    dismissAllowingStateLoss();
                }

            }
        });

        calendarView.setCloseCalendarListener(new ReportCalendarChooseView.CloseListener() {
            @Override
            public void close() {
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * The listener and date must be passed here, before show. Exceptions from setArguments on an
     * already added fragment, or from show, are only logged, so the dialog may not appear.
     */
    public void showCalendar(FragmentManager fm, Date date, ShowTimeListener selectListener) {
        if (fm != null) {
            try {
                this.selectListener = selectListener;
                //传入上次选择的时间
                Bundle bundle = new Bundle();
                bundle.putSerializable("DATE", date);
                setArguments(bundle);

                show(fm, "");
            } catch (Exception e) {
                LogUtils.i("error=" + e.getMessage());
            }
        }
    }


}
