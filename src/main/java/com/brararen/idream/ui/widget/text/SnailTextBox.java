/*
 * Builds a titled text input from the text_box layout with an optional code button and a clear
 * button. Construction inflates the layout into this LinearLayout, caches its children in a
 * TextBoxViews holder, applies title, hint and margins from XML and wires the listeners. A text
 * watcher shows the clear button whenever the input holds text and hides it when the input is
 * empty, and tapping the button empties the field. The public methods forward to the cached views.
 */
package com.brararen.idream.ui.widget.text;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.ui.countrycode.activity.CountryCodeActivity;
import com.brararen.idream.utils.StringUtils;

public class SnailTextBox extends LinearLayout {
    View rootView;
    TextBoxViews holder;

    public SnailTextBox(Context context) {
        this(context, null);
    }

    public SnailTextBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnailTextBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(final Context context, AttributeSet attrs, int defStyleAttr) {
        rootView = LayoutInflater.from(context).inflate(R.layout.text_box, this, true);
        holder = new TextBoxViews(rootView);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SnailTextBox, defStyleAttr, 0);
        // styleable indices: 0 code button, 1 title clickable, 2 hint,
        // 4 input left margin, 5 title left margin, 6 title
        int titleRef = a.getResourceId(6, 0);
        // A title resource id is preferred over the literal string; the hint follows the same
        // rule.
        String titleStr = a.getString(6);
        int hintRef = a.getResourceId(2, 0);
        String hintStr = a.getString(2);
        int edLeftMargin = a.getDimensionPixelOffset(4, 0);
        int tvLeftMargin = a.getDimensionPixelOffset(5, 0);
        boolean titleClickable = a.getBoolean(1, false);
        boolean codeButtonVisible = a.getBoolean(0, false);
        a.recycle();

        // The code button keeps its layout visibility unless the attribute asks for it to be
        // shown.
        if (codeButtonVisible) {
            holder.codeButton.setVisibility(VISIBLE);
        }
        if (titleRef != 0) {
            holder.titleView.setText(titleRef);
        } else {
            holder.titleView.setText(titleStr);
        }
        if (hintRef != 0) {
            holder.inputView.setHint(hintRef);
        } else {
            holder.inputView.setHint(hintStr);
        }

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.inputView.getLayoutParams();
        // Written every time, so an absent input margin becomes 0; the title margin changes only
        // when non-zero.
        linearParams.leftMargin = edLeftMargin;
        holder.inputView.setLayoutParams(linearParams);

        if (tvLeftMargin != 0) {
            LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
            linearParams2.leftMargin = tvLeftMargin;
            holder.titleView.setLayoutParams(linearParams2);
        }

        // A non-clickable title drops its compound drawables; a clickable one starts
        // CountryCodeActivity from the constructor's context.
        if (!titleClickable) {
            holder.titleView.setCompoundDrawables(null, null, null, null);
        } else {
            holder.titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CountryCodeActivity.class);
                    context.startActivity(intent);
                }
            });
        }

        holder.inputView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText calls, so text set in code also toggles
                // the button.
                if (!StringUtils.isEmpty(holder.inputView.getText().toString())){
                    holder.clearButton.setVisibility(View.VISIBLE);
                } else {
                    holder.clearButton.setVisibility(View.GONE);
                }
            }
        });

        holder.clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which hides the button; the explicit hide
                // acts on the tapped view directly.
                holder.inputView.setText("");
                v.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Added watchers run alongside the internal one that manages the clear button.
     */
    public void addTextWatcher(TextWatcher watcher) {
        holder.inputView.addTextChangedListener(watcher);
    }

    public TextView getCodeButton() {
        return holder.codeButton;
    }

    public String getText() {
        return holder.inputView.getText().toString();
    }

    public void setCodeClick(OnClickListener listener) {
        holder.codeButton.setOnClickListener(listener);
    }

    public void setText(String input) {
        holder.inputView.setText(input);
    }

    public void setTitle(String title) {
        holder.titleView.setText(title);
    }

    /**
     * Each lookup expects the id in text_box with the cast view type.
     */
    class TextBoxViews {
        TextView titleView;
        EditText inputView;
        ImageView clearButton;
        TextView codeButton;

        TextBoxViews(View root) {
            this.titleView = (TextView) root.findViewById(R.id.tv_tittle);
            this.inputView = (EditText) root.findViewById(R.id.et_data);
            this.clearButton = (ImageView) root.findViewById(R.id.iv_clear_number);
            this.codeButton = (TextView) root.findViewById(R.id.tv_get_code);
        }
    }
}
