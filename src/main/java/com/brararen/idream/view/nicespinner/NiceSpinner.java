/*
 * A TextView that works as a spinner. attachDataSource copies the items into mItems, gives the
 * ListPopupWindow an ArrayAdapter over that same list and shows the first item's text. A tap opens
 * the popup, anchored to this view, but only while the view is enabled and has items. Choosing a
 * row sets the text to String.valueOf of that item, dismisses the popup, then forwards the click
 * to each added listener in the order they were added. hideArrow and showArrow move the end
 * compound drawable out to mArrow and back.
 */
package com.brararen.idream.view.nicespinner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text that shows the chosen item and, when tapped, a drop-down list of the items. The arrow
 * is the text's end drawable.
 */
public class NiceSpinner extends TextView {
    /**
     * The adapter and the row-click handler share this list, so a popup position indexes it
     * directly; it is refilled in place and never replaced.
     */
    private final List<Object> mItems = new ArrayList<>();
    private final ListPopupWindow mPopup;
    private final List<AdapterView.OnItemClickListener> mListeners = new ArrayList<>();
    /**
     * The end drawable saved by hideArrow so that showArrow can put it back.
     */
    private Drawable mArrow;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPopup = new ListPopupWindow(context);
        mPopup.setAnchorView(this);
        mPopup.setModal(true);
        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setText(String.valueOf(mItems.get(position)));
                mPopup.dismiss();
                for (AdapterView.OnItemClickListener l : mListeners) {
                    l.onItemClick(parent, view, position, id);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no items there is nothing to list, so the tap is ignored.
                if (isEnabled() && !mItems.isEmpty()) {
                    mPopup.show();
                }
            }
        });
    }

    /** Shows these items; the first is shown as chosen. */
    public <T> void attachDataSource(List<T> items) {
        mItems.clear();
        mItems.addAll(items);
        mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
        // An empty list clears the text.
        setText(mItems.isEmpty() ? "" : String.valueOf(mItems.get(0)));
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListeners.add(listener);
    }

    public void hideArrow() {
        Drawable[] d = getCompoundDrawablesRelative();
        // Index 2 of the relative drawables is the end slot. The arrow is saved only when present,
        // so a second hideArrow keeps the first saved arrow instead of overwriting it with null.
        if (d[2] != null) {
            mArrow = d[2];
        }
        setCompoundDrawablesRelative(d[0], d[1], null, d[3]);
    }

    public void showArrow() {
        Drawable[] d = getCompoundDrawablesRelative();
        // With nothing saved this falls back to the current end drawable, so showArrow before any
        // hideArrow leaves the arrow as it is.
        setCompoundDrawablesRelative(d[0], d[1], mArrow != null ? mArrow : d[2], d[3]);
    }
}
