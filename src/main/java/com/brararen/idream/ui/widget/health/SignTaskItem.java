/*
 * Shows one task row: the task text and a done marker with an icon, a label and a colour.
 * setDoneState either hides the marker or sets all three parts for the done or not-done state.
 * setTask fills the text.
 */
package com.brararen.idream.ui.widget.health;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.utils.StringUtils;

public class SignTaskItem extends RelativeLayout {

    private TextView taskText;
    private LinearLayout doneLayout;
    private ImageView doneIcon;
    private TextView doneText;

    public SignTaskItem(Context context) {
        this(context, null);
    }

    public SignTaskItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignTaskItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sign_task_view, this, true);

        taskText = (TextView) itemView.findViewById(R.id.tv_task);
        doneLayout = (LinearLayout) itemView.findViewById(R.id.ll_done);
        doneIcon = (ImageView) itemView.findViewById(R.id.iv_done);
        doneText = (TextView) itemView.findViewById(R.id.tv_done);
    }

    public void setDoneState(boolean hide, boolean done) {
        // hide wins over done. The marker's icon and label are left as they were and simply not
        // shown.
        if (hide) {
            doneLayout.setVisibility(GONE);
        } else {
            if (done) {
                doneIcon.setImageResource(R.drawable.icon_task_done);
                doneText.setText("\u5df2\u5b8c\u6210");
                doneText.setTextColor(Color.parseColor("#608BF0"));
            } else {
                doneIcon.setImageResource(R.drawable.icon_task_not_done);
                doneText.setText("\u672a\u5b8c\u6210");
                doneText.setTextColor(Color.parseColor("#3A3A3A"));
            }
            // The marker is made visible only after its icon, label and colour are set, so a
            // marker shown again matches the latest state.
            doneLayout.setVisibility(VISIBLE);
        }
    }

    public void setTask(String task) {
        // When StringUtils.isEmpty reports true, the text is cleared, so a reused row does not
        // keep an earlier task.
        if (!StringUtils.isEmpty(task)) {
            taskText.setText(task);
        } else {
            taskText.setText("");
        }
    }

}
