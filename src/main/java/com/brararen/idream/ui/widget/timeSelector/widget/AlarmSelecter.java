/*
 * Compound layout around a CirclePicker with two pickers on a 24-hour dial, plus an alarm icon, an
 * hour and minute readout and a status line. Picker positions are dial values where 720 units span
 * 24 hours, and timeToAngle and angleToTime convert in each direction. setTimeChangeListener
 * adapts the picker's PickerListener into a SelectionListener and shows the edited time while
 * dragging. A BlinkHandler message 1 is posted 3000 ms after a release or a state change; it hides
 * the other indicators and starts the icon blinking, and editing removes any pending one.
 */
package com.brararen.idream.ui.widget.timeSelector.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.timeSelector.listener.PickerListener;
import com.brararen.idream.ui.widget.timeSelector.listener.SelectionListener;

import java.lang.ref.WeakReference;

public class AlarmSelecter extends RelativeLayout {
    Context context;

    View rootView;
    ViewHolder holder;
    SelectionListener timeChangeListener;
    /**
     * Length in ms of each fade direction, reused by the handler when it restarts blinking.
     */
    int blinkDuration = 2000;
    int[] startTime = new int[2];
    int[] endTime = new int[2];
    BlinkHandler handler;

    public AlarmSelecter(Context context) {
        super(context);
        init(context);
    }

    public AlarmSelecter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlarmSelecter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view itself, so its views become children of this layout. The
     * holder must exist before any other public method runs, and the handler binds to the looper
     * of the constructing thread.
     */
    public void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.alarm_selecter_layout, this, true);
        holder = new ViewHolder(rootView);
        handler = new BlinkHandler(context);
    }

    //设置指示位置，picker为1，表示第一个，picker：1 2
    public void setPickerPosition(int picker, float hour, float minute) {
        // Only the chosen picker's value is replaced, and both values are written back together; a
        // picker number other than 1 or 2 writes the current positions back unchanged. Example:
        // 7:30 becomes (7*60+30)*720/24/60 = 225.
        float[] angles = holder.circlePicker.getCurrentPosition();
        switch (picker) {
            case 1:
                angles[0] = timeToAngle(hour, minute);
                break;
            case 2:
                angles[1] = timeToAngle(hour, minute);
        }
        holder.circlePicker.setPositions(angles[0], angles[1]);
    }


    //设置picker是否可拖动，picker1和picker2，可以只设置一个，也可以都设置
    public void setPickerEnabled(boolean picker1, boolean picker2) {
        holder.circlePicker.setPickerEnabled(picker1, picker2);
    }

    //添加时间监听回调，可以用AlarmSelecter的方法设置picker初始位置和type等
    public void setTimeChangeListener(final SelectionListener listener) {
        timeChangeListener = listener;
        // Replaces any earlier picker listener; every callback below calls listener directly.
        holder.circlePicker.setOnTimerChangeListener(new PickerListener() {
            @Override
            public void onStartChanged(float start, float end) {
                // Both change callbacks convert the two positions to [hour, minute], notify the
                // listener, then cancel a pending blink and show the moved picker's time padded to
                // two digits, so 9 shows "09".
                int[] startThisTime = angleToTime(start);
                int[] endThisTime = angleToTime(end);
                listener.onStartChanged(startThisTime[0], startThisTime[1], endThisTime[0], endThisTime[1]);
                startTime = startThisTime;

                handler.removeMessages(1);
                hideIndicators();
                holder.llEditing.setVisibility(View.VISIBLE);
                holder.timeHour.setText(startThisTime[0] >= 10 ? startThisTime[0] + "" : ("0" + startThisTime[0]));
                holder.timeMinute.setText(startThisTime[1] >= 10 ? startThisTime[1] + "" : ("0" + startThisTime[1]));
            }

            @Override
            public void onEndChanged(float start, float end) {
                int[] startThisTime = angleToTime(start);
                int[] endThisTime = angleToTime(end);
                listener.onEndChanged(startThisTime[0], startThisTime[1], endThisTime[0], endThisTime[1]);
                endTime = endThisTime;

                handler.removeMessages(1);
                hideIndicators();
                holder.llEditing.setVisibility(View.VISIBLE);
                holder.timeHour.setText(endThisTime[0] >= 10 ? endThisTime[0] + "" : ("0" + endThisTime[0]));
                holder.timeMinute.setText(endThisTime[1] >= 10 ? endThisTime[1] + "" : ("0" + endThisTime[1]));
            }

            @Override
            public void onStartDrag(float time1, float time2) {
                listener.onStartDrag(time1, time2);
            }

            @Override
            public void onEndDrag(float time1, float time2) {
                listener.onEndDrag(time1, time2);
            }

            @Override
            public void onRelease() {
                // Release schedules the icon to reappear and blink after 3000 ms, unless a later
                // change removes the message first.
                handler.sendEmptyMessageDelayed(1, 3000);
                listener.onReset();
            }
        });
    }

    //time [hour, min],角度转为时间
    private int[] angleToTime(float angle) {
        int hour, minute;
        // Inverse of timeToAngle with truncation: 225.7 maps to 451.4 minutes, which gives hour 7
        // and minute 31.
        float t = angle * (60 * 24) / 720;
        hour = (int) Math.floor(t / 60);
        minute = (int) Math.floor(t % 60);
        return new int[]{hour, minute};
    }

    //开启指示图标的闪烁动画
    public void startBlinking(int duration) {
        this.blinkDuration = duration;
        // Fades from opaque to invisible and back without end, each direction lasting duration ms.
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(blinkDuration);
        holder.imgAlarmIcon.startAnimation(animation);
    }

    //停止闪烁
    public void stopBlinking() {
        Animation animation = holder.imgAlarmIcon.getAnimation();
        if (animation != null) {
            animation.cancel();
            holder.imgAlarmIcon.clearAnimation();
        }
    }


    /**
     * Fields are filled by the generated AlarmSelecter$ViewHolder_ViewBinding through
     * ButterKnife.bind.
     */
    static class ViewHolder {
        @BindView(R.id.circle_picker)
        CirclePicker circlePicker;
        @BindView(R.id.img_alarm_icon)
        ImageView imgAlarmIcon;
        @BindView(R.id.time_hour)
        TextView timeHour;
        @BindView(R.id.time_minute)
        TextView timeMinute;
        @BindView(R.id.ll_editing)
        LinearLayout llEditing;
        @BindView(R.id.tv_alarm_close_open)
        TextView tvAlarmCloseOpen;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * picker部分picker=1 2
     * type：闹钟=1 ； 提醒=2
     *
     * @param picker
     * @param type
     */
    //picker设置为开启状态   就是显示打开闹钟 关掉了就是关闭了闹钟
    public void setOpenState(int picker, int type, boolean isText) {
        // Hides the indicators, updates the picker and, when isText is set, shows the status line
        // with a string for picker 1 or 2; another picker number leaves the previous text visible.
        // The blink is scheduled after 3000 ms, as in setCloseState.
        hideIndicators();
        holder.circlePicker.setOpenState(picker, type);
        if (isText) {
            holder.tvAlarmCloseOpen.setVisibility(VISIBLE);
            switch (picker) {
                case 1:
                    holder.tvAlarmCloseOpen.setText(getResources().getString(R.string.main_pager_remind_has_open));
                    break;
                case 2:
                    holder.tvAlarmCloseOpen.setText(getResources().getString(R.string.main_pager_alarm_has_open));
                    break;
            }
        }
        handler.sendEmptyMessageDelayed(1, 3000);
    }


    /**
     * picker部分picker=1 2
     * type：闹钟=1 ； 提醒=2
     *
     * @param picker
     * @param type
     */
    //picker设置为关闭状态   就是显示关闭闹钟 关掉了就是关闭了闹钟
    public void setCloseState(int picker, int type, boolean isText) {
        hideIndicators();
        holder.circlePicker.setCloseState(picker, type);

        if (isText) {
            holder.tvAlarmCloseOpen.setVisibility(VISIBLE);
            switch (picker) {
                case 1:
                    holder.tvAlarmCloseOpen.setText(getResources().getString(R.string.main_pager_remind_has_close));
                    break;
                case 2:
                    holder.tvAlarmCloseOpen.setText(getResources().getString(R.string.main_pager_alarm_has_close));
                    break;
            }
        }
        handler.sendEmptyMessageDelayed(1, 3000);
    }


    //隐藏关闭提醒闹钟文本
    public void hideIndicators() {
        // Unlike stopBlinking, clears the icon animation even when none is set, then hides the
        // editing readout, the icon and the status text.
        Animation animation = holder.imgAlarmIcon.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        holder.imgAlarmIcon.clearAnimation();
        holder.llEditing.setVisibility(GONE);
        holder.imgAlarmIcon.setVisibility(GONE);
        holder.tvAlarmCloseOpen.setVisibility(GONE);
    }


    /**
     * 设置M指示器的监听器
     * @param l 监听器
     */
    public void setAlarmIconClickListener(OnClickListener l) {
        holder.imgAlarmIcon.setOnClickListener(l);
    }

    //time[hour, min], 时间转为角度
    private float timeToAngle(float hour, float minute) {
        // 720 units per 1440 minutes makes half a unit per minute, so 23:59 gives 719.5.
        return (hour * 60 + minute) * 720 / 24 / 60;
    }

    class BlinkHandler extends Handler {
        WeakReference<Context> contextRef;

        public BlinkHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled; it is the delayed request posted by onRelease,
            // setOpenState and setCloseState.
            if (msg.what == 1) {
                hideIndicators();
                holder.imgAlarmIcon.setVisibility(View.VISIBLE);
                startBlinking(blinkDuration);
            }
        }
    }

}
