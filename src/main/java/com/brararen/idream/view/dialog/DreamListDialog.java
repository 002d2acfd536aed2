/*
 * Builds the whole dialog in the constructor and fills it again on each showDialog call. Entries
 * that are dreamRecord become check boxes, and any other entry becomes a plain text line, in list
 * order. Checking or unchecking a box adds or removes its record in checkedData, which the caller
 * reads through getCheckedData. The button only runs the caller's listener; closing the dialog is
 * left to dismiss.
 */
package com.brararen.idream.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.data.db.model.dreamRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * A list to pick recordings from: a title, then for each group its heading and one check box per
 * recording (its start time and length in seconds), and a button that runs the caller's action on
 * the recordings checked.
 */
public class DreamListDialog {
    private final Dialog dialog;
    private final LinearLayout list;
    private final List<dreamRecord> checkedData = new ArrayList<>();

    public DreamListDialog(Context context, String title, String buttonText, View.OnClickListener onButton) {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        root.addView(titleView);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        // Height 0 with weight 1 gives the scroll area the space that the title and the button
        // leave.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button button = new Button(context);
        button.setText(buttonText);
        button.setOnClickListener(onButton);
        root.addView(button);
        dialog.setContentView(root);
    }

    /** Shows the entries: text entries are group headings, dreamRecord entries can be checked. */
    public void showDialog(List<?> entries) {
        list.removeAllViews();
        // Each showing starts with nothing checked, because the old rows and the records checked
        // in them are dropped together.
        checkedData.clear();
        Context context = dialog.getContext();
        for (Object entry : entries) {
            if (entry instanceof dreamRecord) {
                final dreamRecord record = (dreamRecord) entry;
                CheckBox box = new CheckBox(context);
                // A null begin time or duration is shown as 0 rather than failing on unboxing.
                long begin = record.getBeginTime() == null ? 0 : record.getBeginTime();
                int duration = record.getDuration() == null ? 0 : record.getDuration();
                box.setText(TimeUtil.getStrTime(begin) + "  " + duration + "s");
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            checkedData.add(record);
                        } else {
                            // List.remove drops the first element equal to this record.
                            checkedData.remove(record);
                        }
                    }
                });
                list.addView(box);
            } else {
                TextView heading = new TextView(context);
                // String.valueOf keeps a null entry from throwing; it shows as "null".
                heading.setText(String.valueOf(entry));
                list.addView(heading);
            }
        }
        dialog.show();
    }

    /** The recordings checked now. */
    public List<dreamRecord> getCheckedData() {
        // Returns the live list, not a copy, so it changes with later checks and is cleared by the
        // next showDialog. Records are in the order they were checked.
        return checkedData;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
