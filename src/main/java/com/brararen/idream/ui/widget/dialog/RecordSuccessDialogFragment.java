/*
 * Shows a dialog after a video recording, as a window that spans the screen width with a close
 * button and four share entries. showWithVideo shows it only when the given path points to an
 * existing file. It first stores the path in the arguments, shows the dialog and then logs an
 * analytics event. onCreate reads the path back. The root view is kept in a field and reused
 * across onCreateView calls. onClick acts on the close id by dismissing the dialog.
 */
package com.brararen.idream.ui.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.brararen.idream.R;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils;

import java.io.File;

public class RecordSuccessDialogFragment extends DialogFragment {

    /**
     * Kept across onCreateView calls, so the same view tree can be returned again.
     */
    protected View rootView;

    /**
     * Argument key written by showWithVideo and read back in onCreate.
     */
    public static final String KEY_VIDEO_PATH = "VIDEO_PATH";

    private String videoPath;

    ImageView bgImage;
    TextView titleText;
    ImageView closeButton;
    TextView des1Text;
    TextView des2Text;
    TextView des3Text;

    RelativeLayout douyinLayout;
    RelativeLayout kuaishouLayout;
    RelativeLayout wechatLayout;
    RelativeLayout qqLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            videoPath = arguments.getString(KEY_VIDEO_PATH);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE); // must
        // The first call inflates the view without a parent. Later calls detach the kept view from
        // its old parent, because a view can have only one parent and adding it again would throw
        // IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_record_success, null, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        bgImage = rootView.findViewById(R.id.iv_bg);
        titleText = rootView.findViewById(R.id.tv_title);
        closeButton = rootView.findViewById(R.id.iv_close);
        des1Text = rootView.findViewById(R.id.tv_des1);
        des2Text = rootView.findViewById(R.id.tv_des2);
        des3Text = rootView.findViewById(R.id.tv_des3);
        douyinLayout = rootView.findViewById(R.id.rl_douYin);
        kuaishouLayout = rootView.findViewById(R.id.rl_kuaiShou);
        wechatLayout = rootView.findViewById(R.id.rl_wechat);
        qqLayout = rootView.findViewById(R.id.rl_QQ);
        closeButton.setOnClickListener(this::onClick);
        douyinLayout.setOnClickListener(this::onClick);
        kuaishouLayout.setOnClickListener(this::onClick);
        wechatLayout.setOnClickListener(this::onClick);
        qqLayout.setOnClickListener(this::onClick);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupDefaults();
    }

    private void setupDefaults() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupWindowSize();
        // Back-press cancels the dialog, but touching outside it does not.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Width and height are both set to the screen width, which makes a square window. For example,
     * a 1080px-wide screen gives 1080×1080.
     */
    private void setupWindowSize() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth(getActivity());
            params.height = ScreenUtils.getScreenWidth(getActivity());
            window.setAttributes(params);
        }
    }

    public void showWithVideo(FragmentManager fragmentManager, String videoPath) {
        // A blank path or a missing file shows nothing and sets no arguments. The analytics event
        // is logged only if show() did not throw.
        if (!StringUtils.isBlank(videoPath)) {
            File file = new File(videoPath);
            if (file.exists()) {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_VIDEO_PATH, videoPath);
                setArguments(bundle);
                try {
                    show(fragmentManager, "");
                    AnalyticsUtils.onRecordSuccessShow();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(e.toString());
                }
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Uses dismiss(), which does not allow state loss, unlike the other dialogs in
                // this package.
                dismiss();
                break;
        }
    }
}
