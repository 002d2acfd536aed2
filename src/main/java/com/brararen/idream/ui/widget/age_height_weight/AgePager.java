/*
 * Fragment page that lets the user pick a date on a year-month-day wheel and returns the chosen
 * Date through getDate. onCreate reads an optional epoch-millisecond value from the arguments.
 * onCreateView inflates the layout once and finds the frame that hosts the wheel. onViewCreated
 * then runs initView, which builds the picker in that frame and preselects either the argument
 * date or a fixed fallback date. The picker exists only after onViewCreated, so a caller that
 * reads the date earlier gets null.
 */
package com.brararen.idream.ui.widget.age_height_weight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.TimePickerView;
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.utils.DateUtils2;

import java.util.Calendar;
import java.util.Date;

public class AgePager extends BaseFragment {
    /**
     * Epoch milliseconds taken from the arguments. -1 means no value was given, and initView then
     * falls back to the fixed default date.
     */
    private long ageMillis = -1;
    private TimePickerView picker;
    FrameLayout container;
    private View rootView;


    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // The wheel is attached to container, so onCreateView must have found fl_container before
        // this runs.
        picker = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY, container);
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        int endYear = instance.get(Calendar.YEAR);

        // Years run from 1000 up to the current year, so no future year can be selected.
        picker.setRange(1000, endYear);
        Date datetime;
        datetime = ageMillis >= 0 ? new Date(ageMillis) : DateUtils2.parseDate("1990-06-06");
        picker.setTime(datetime);
        picker.setCyclic(false);
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_age;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getLong gives 0 when the key is absent, so any non-null bundle replaces -1,
            // and initView then shows the epoch date instead of the default.
            ageMillis = arguments.getLong("AGE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated only once and reused when the view is recreated. It is inflated without a
            // parent, so it is not attached here.
            rootView = inflater.inflate(R.layout.pager_age, null);
        }
        this.container = (FrameLayout) rootView.findViewById(R.id.fl_container);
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

    public Date getDate() {
        if (picker != null) {
            return picker.getTime();
        } else {
            return null;
        }
    }

}
