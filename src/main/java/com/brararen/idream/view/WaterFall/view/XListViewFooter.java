package com.brararen.idream.view.WaterFall.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;

/**
 * The load-more row under a PXListView: says whether pulling up loads more, a load is running, or
 * there is nothing more; hidden rows take no height.
 */
public class XListViewFooter extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NODATA = 3;

    private final TextView hint;
    private int state = STATE_NORMAL;

    public XListViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        hint = new TextView(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        hint.setPadding(pad, pad, pad, pad);
        addView(hint);
        setState(STATE_NORMAL);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_READY:
                hint.setText(R.string.xlistview_footer_ready);
                break;
            case STATE_LOADING:
                hint.setText(R.string.xlistview_footer_loading);
                break;
            case STATE_NODATA:
                hint.setText(R.string.xlistview_footer_nodata);
                break;
            default:
                hint.setText(R.string.xlistview_footer_normal);
                break;
        }
    }

    public void show() {
        hint.setVisibility(VISIBLE);
        setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void hideFooterView() {
        hint.setVisibility(GONE);
        setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }
}
