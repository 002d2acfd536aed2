package com.brararen.idream.view.WaterFall.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The list base of the waterfall views (HealthySleepPager's article feed): a scrolling list of
 * the adapter's rows whose taps go to a PLA_AdapterView.OnItemClickListener with the row's
 * position, header rows counted.
 */
public class PLA_AdapterView<T extends Adapter> extends ListView {

    public interface OnItemClickListener {
        void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
    }

    public PLA_AdapterView(Context context) {
        super(context);
    }

    public PLA_AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(PLA_AdapterView.this, view, position, id);
            }
        });
    }
}
