/*
 * Builds the option wheels from Android NumberPickers. setPicker fills each wheel from its list;
 * with linkage, a change on the first or second wheel refills the wheels after it from the nested
 * lists. A wheel with no items is hidden and reads as 0. Confirming passes the three indices to
 * the listener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo:pickerview 2.x, not served): up
 * to three wheels of options; with linkage the second and third wheels list the options under the
 * choice of the wheel before. Confirming hands the three chosen indices to the listener.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private String label1;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> items1 = new ArrayList<>();
    private List<? extends List<T>> items2;
    private List<? extends List<? extends List<T>>> items3;
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this(context, null);
    }

    /** The wheels inside the given container. */
    public OptionsPickerView(Context context, android.view.ViewGroup container) {
        super(context, container);
        wheel1 = new NumberPicker(context);
        wheel2 = new NumberPicker(context);
        wheel3 = new NumberPicker(context);
        wheels.addView(wheel1);
        wheels.addView(wheel2);
        wheels.addView(wheel3);
        wheel1.setOnValueChangedListener((p, o, n) -> {
            if (linkage) {
                refill(wheel2, items2 == null || n >= items2.size() ? null : items2.get(n), 0);
                refill(wheel3, third(n, 0), 0);
            }
        });
        wheel2.setOnValueChangedListener((p, o, n) -> {
            if (linkage) {
                refill(wheel3, third(wheel1.getValue(), n), 0);
            }
        });
    }

    public void setPicker(ArrayList<T> options1) {
        setPicker(options1, null, null, false);
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
                          ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        this.items1 = options1 == null ? new ArrayList<>() : options1;
        this.items2 = options2;
        this.items3 = options3;
        this.linkage = linkage;
        refill(wheel1, items1, 0);
        refill(wheel2, items2 == null || items2.isEmpty() ? null : items2.get(0), 0);
        refill(wheel3, third(0, 0), 0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        setValue(wheel1, option1);
        if (linkage) {
            refill(wheel2, items2 == null || wheel1.getValue() >= items2.size() ? null : items2.get(wheel1.getValue()), option2);
            refill(wheel3, third(wheel1.getValue(), wheel2.getValue()), option3);
        } else {
            setValue(wheel2, option2);
            setValue(wheel3, option3);
        }
    }

    /** The selected index of each wheel (0 for a hidden one). */
    public int[] getSelectOptions() {
        return new int[]{wheel1.getValue(),
                wheel2.getVisibility() == NumberPicker.VISIBLE ? wheel2.getValue() : 0,
                wheel3.getVisibility() == NumberPicker.VISIBLE ? wheel3.getValue() : 0};
    }

    public void setCyclic(boolean cyclic) {
        wheel1.setWrapSelectorWheel(cyclic);
        wheel2.setWrapSelectorWheel(cyclic);
        wheel3.setWrapSelectorWheel(cyclic);
    }

    /** Unit label shown after the first wheel's items (kept for the view). */
    public void setLabels(String label1) {
        // The label is only stored and never shown here, whereas the library's picker draws it
        // beside the first wheel's items.
        this.label1 = label1;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(wheel1.getValue(),
                    wheel2.getVisibility() == NumberPicker.VISIBLE ? wheel2.getValue() : 0,
                    wheel3.getVisibility() == NumberPicker.VISIBLE ? wheel3.getValue() : 0);
        }
    }

    private List<T> third(int i, int j) {
        if (items3 == null || i >= items3.size() || items3.get(i) == null || j >= items3.get(i).size()) {
            return null;
        }
        return items3.get(i).get(j);
    }

    private static void setValue(NumberPicker wheel, int value) {
        wheel.setValue(Math.max(wheel.getMinValue(), Math.min(wheel.getMaxValue(), value)));
    }

    private static <E> void refill(NumberPicker wheel, List<E> items, int selected) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(NumberPicker.GONE);
            return;
        }
        wheel.setVisibility(NumberPicker.VISIBLE);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // Shrink first so the old labels never run past the new range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        setValue(wheel, selected);
    }
}
