/*
 * Fragment page with a two-entry wheel for choosing a gender, reported back as the string "MALE"
 * or "FEMALE". onCreate takes the starting gender from the arguments. onCreateView inflates the
 * layout once and finds its frame. onViewCreated runs initView, which fills the item list and
 * builds the wheel with the matching entry preselected. getGender maps the selected wheel index
 * back through the same list, so the entry order fixed in initView is what both methods depend on.
 */
package com.brararen.idream.ui.widget.age_height_weight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.OptionsPickerView;
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseFragment;

import java.util.ArrayList;

public class GenderPager extends BaseFragment {

    FrameLayout container;
    private View rootView;

    private OptionsPickerView picker;
    /**
     * Only "MALE" selects entry 0. Any other value, including null, selects entry 1.
     */
    private String gender = "FEMALE";
    private ArrayList<String> genderItems = new ArrayList<>();

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // Cleared first so that a recreated view does not append the two entries a second time.
        genderItems.clear();
        genderItems.add("男");
        genderItems.add("女");
        picker = new OptionsPickerView<>(getContext(), container);
        picker.setPicker(genderItems);
        picker.setCyclic(false);
        picker.setLabels("");
        // Entry 0 corresponds to "MALE" and entry 1 to "FEMALE", the same mapping getGender
        // applies in reverse.
        if ("MALE".equals(gender)) {
            picker.setSelectOptions(0);
        } else {
            picker.setSelectOptions(1);
        }
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_gender;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getString yields null when the key is missing, and initView treats null as
            // entry 1.
            gender = arguments.getString("GENDER");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.pager_gender, null);
        }
        this.container = (FrameLayout) rootView.findViewById(R.id.fl_container);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        obtainData();
        initListener();
    }

    public String getGender() {
        if (picker != null) {
            // Only the first index is read because the picker has a single column.
            int[] ints = picker.getSelectOptions();
            if (ints != null && ints.length > 0) {
                int index = ints[0];
                if (genderItems != null && index < genderItems.size()) {
                    return "男".equals(genderItems.get(index)) ? "MALE" : "FEMALE";
                }
            }

        }
        // Returns an empty string when the picker is not built yet, for example before
        // onViewCreated, or when the index is not below the list size.
        return "";
    }

}
