/*
 * Fragment page with a ruler picker for height, whose chosen value is kept as an int in the height
 * field and read through getHeight. onCreate copies the starting value from the arguments.
 * onCreateView inflates the layout once and finds the label and the ruler. onViewCreated calls
 * initView before initListener, so the ruler receives its starting value before any listener is
 * registered, and initView has to write height itself.
 */
package com.brararen.idream.ui.widget.age_height_weight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kevalpatel2106.rulerpicker.RulerValuePicker;
import com.kevalpatel2106.rulerpicker.RulerValuePickerListener;
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseFragment;

/**
 * Height page showing the value in "厘米". height changes through callback a, not b, and takes
 * the 160 default when the view is set up without a valid value.
 */
public class HeightPager extends BaseFragment {
    /**
     * Holds -1 until onCreate or initView sets it. initView treats any value of 0 or below as
     * unset.
     */
    private int height = -1;

    TextView titleView;
    RulerValuePicker ruler;
    private View rootView;


    @Override
    protected void initListener() {
        ruler.setValuePickerListener(new RulerValuePickerListener() {
            @Override
            public void onValueChange(float currentValue) {
                if (titleView != null) {
                    // The float is truncated toward zero, so 170.9 is shown and stored as 170.
                    titleView.setText(((int) currentValue) + "厘米");
                }
                height = (int) currentValue;
            }

            @Override
            public void onIntermediateValueChange(float currentValue) {
                // Only the label follows a drag in progress. The field keeps the last settled
                // value.
                if (titleView != null) {
                    titleView.setText(((int) currentValue) + "厘米");
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Bundle.getInt returns 0 for a missing key, and that lands in the default branch just
        // like -1 does.
        if (height > 0) {
            ruler.selectValue(height);
        } else {
            ruler.selectValue(160F);
            height = 160;
        }
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_height;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            height = arguments.getInt("HEIGHT");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated once and kept, so the label and ruler lookups below hit the same views on
            // every recreation.
            rootView = inflater.inflate(R.layout.pager_height, null);
        }
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        ruler = (RulerValuePicker) rootView.findViewById(R.id.height_ruler_picker);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        obtainData();
        initListener();
    }

    /**
     * Gives the argument value, or 160 once the view is set up without a valid one, until
     * callback a has fired.
     */
    public int getHeight() {
        return height;
    }

}
