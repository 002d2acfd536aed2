/*
 * Shows four action rows and a cancel row in a bottom sheet. onCreateView wires each action row to
 * the listener stored at that moment, so the setters have to be called before the view is created;
 * a listener set later is not applied. The cancel row is the only one that dismisses the dialog
 * from here.
 */
package com.brararen.idream.ui.widget.talkmoremunefialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;

/**
 * The chat's "more" menu at the bottom of the screen: add care, remark, blacklist and report, each
 * handed to the listener the chat set; cancel only closes the menu.
 */
public class TalkMoreMenuDialogFragment extends BaseDialogFragment {
    private View.OnClickListener remarkClickListener;
    private View.OnClickListener blackClickListener;
    private View.OnClickListener reportClickListener;
    private View.OnClickListener addCareClickListener;

    public void setRemarkClickListener(View.OnClickListener listener) {
        this.remarkClickListener = listener;
    }

    public void setBlackClickListener(View.OnClickListener listener) {
        this.blackClickListener = listener;
    }

    public void setReportClickListener(View.OnClickListener listener) {
        this.reportClickListener = listener;
    }

    public void setAddCareClickListener(View.OnClickListener listener) {
        this.addCareClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is set up before any content is attached: no title bar, a transparent
        // background so the layout's own background shows, and placement at the bottom of the
        // screen.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
        // The view is inflated without attaching it to the container; the returned root is what
        // the fragment attaches.
        View root = inflater.inflate(R.layout.talk_more_menu_dialog, container, false);
        bind(root, R.id.tv_make_remark, remarkClickListener);
        bind(root, R.id.tv_make_black, blackClickListener);
        bind(root, R.id.tv_make_report, reportClickListener);
        bind(root, R.id.tv_add_care, addCareClickListener);
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dismiss also works after the host's state has been saved, where a plain
                // dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        return root;
    }

    /** A row whose listener was not set does nothing. */
    private static void bind(View root, int id, View.OnClickListener listener) {
        // Rows missing from the layout, and rows whose listener was never set, are left without a
        // click handler.
        View row = root.findViewById(id);
        if (row != null && listener != null) {
            row.setOnClickListener(listener);
        }
    }
}
