/*
 * Fragment page with a ruler picker for weight, storing the selected value as a truncated int that
 * getWeight returns. The argument value is copied in onCreate and the views are found in
 * onCreateView. onViewCreated positions the ruler in initView and only then registers the
 * listener. Each settled ruler value then updates both the label and the field, while values seen
 * mid-drag only update the label.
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

public class WeightPager extends BaseFragment {
    /**
     * Holds -1 until set. initView treats 0 or less as no value.
     */
    private int weight = -1;

    TextView titleView;
    RulerValuePicker ruler;
    private View rootView;


    @Override
    protected void initListener() {
        // Registered after initView has placed the ruler, so the starting selection does not reach
        // this listener.
        ruler.setValuePickerListener(new RulerValuePickerListener() {
            @Override
            public void onValueChange(float currentValue) {
                if (titleView != null) {
                    titleView.setText(((int) currentValue) + "公斤");
                }
                // Truncated toward zero: 72.8 is stored as 72, matching the label text.
                weight = (int) currentValue;
            }

            @Override
            public void onIntermediateValueChange(float currentValue) {
                if (titleView != null) {
                    titleView.setText(((int) currentValue) + "公斤");
                }
            }
        });
    }

    @Override
    protected void initView() {
        if (weight > 0) {
            // A positive value from the arguments is shown as is. Otherwise the ruler and the
            // field are both set to 60, keeping them in agreement.
            ruler.selectValue(weight);
        } else {
            ruler.selectValue(60F);
            weight = 60;
        }
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_weight;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A bundle without this key gives 0 from getInt, which initView replaces with 60.
            weight = arguments.getInt("WEIGHT");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.pager_weight, null);
        }
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        ruler = (RulerValuePicker) rootView.findViewById(R.id.weight_ruler_picker);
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
     * Gives the argument value, or 60 when none was given, until callback a has fired.
     */
    public int getWeight() {
        return weight;
    }

}
