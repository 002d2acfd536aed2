/*
 * Compound view that inflates a check box and a checked text label into itself and keeps the two
 * in the same checked state. The starting icon, text and state come from XML attributes. Tapping
 * anywhere on the inflated layout flips the box, and the box's change listener then mirrors the
 * state onto the label and passes it to the registered OnCheckStateChangedListener. setIsCheck
 * drives both widgets, while getCheckState reads only the box.
 */
package com.brararen.idream.ui.widget.checkbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VerticalCheckBoxView extends LinearLayout {

    /**
     * 控件点击监听
     */
    public interface OnCheckStateChangedListener {
        void onCheckStateChanged(boolean isChecked);
    }

    Context context;
    ViewHolder holder;
    OnCheckStateChangedListener listener;
    /**
     * Holds only the state read from XML at construction; later changes live in the check box, not
     * in this field.
     */
    boolean checked = false;

    public VerticalCheckBoxView(Context context) {
        this(context, null);
    }

    public VerticalCheckBoxView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalCheckBoxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_vertical_check_box, this, true);
        holder = new ViewHolder(view);

        // Attributes are read by index from the ReportChartView styleable: 0 is the starting
        // checked state (default false), 1 the drawable and 2 the text.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ReportChartView, defStyleAttr, 0);
        Drawable image = typedArray.getDrawable(1);
        String text = typedArray.getString(2);
        checked = typedArray.getBoolean(0, false);
        // Icon and text are applied only together; if either is missing, both stay as the layout
        // defines them.
        if (image != null && !TextUtils.isEmpty(text)) {
            holder.imgButton.setButtonDrawable(image);
            holder.tvName.setText(text);
        }
        // Runs before the change listener is attached below, so the state from XML never reaches
        // the listener.
        setIsCheck(checked);
        typedArray.recycle();

        // A click on the whole inflated layout inverts the box's current state, so a checked box
        // becomes unchecked and the reverse.
        view.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
              boolean ischeck = holder.imgButton.isChecked();
                // the box's change listener below tells the listener
                setIsCheck(!ischeck);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.imgButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Keeps the label in step when the box itself is tapped, which toggles it without
                // going through setIsCheck.
                holder.tvName.setChecked(isChecked);
                if (listener != null) {
                    listener.onCheckStateChanged(isChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
    }

    /**
     * 设置选中状态
     */
    public void setIsCheck(boolean isCheck) {
        // The box fires its change listener only when its state actually changes, so passing the
        // current state notifies nobody.
        holder.imgButton.setChecked(isCheck);
        holder.tvName.setChecked(isCheck);
    }

    /**
     * 设置资源图标和文字
     */
    public void setButtonDrawableAndText(int image, String text) {
        holder.imgButton.setButtonDrawable(image);
        holder.tvName.setText(text);
    }

    public void setOnCheckStateChanged(OnCheckStateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 获取选中状态
     */
    public boolean getCheckState() {
        return holder.imgButton.isChecked();
    }

    static class ViewHolder {
        @BindView(R.id.img_button)
        CheckBox imgButton;
        @BindView(R.id.tv_name)
        CheckedTextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
