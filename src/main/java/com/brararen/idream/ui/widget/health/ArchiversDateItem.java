package com.brararen.idream.ui.widget.health;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.brararen.idream.data.db.model.healthreminder.SleepArchiversBean;
import com.brararen.idream.databinding.ItemArcDateViewBinding;

import java.util.Calendar;
import java.util.List;

/**
 * The date above an entry of the sleep archive (day of month and month). The entries come newest
 * first; the date is shown only above the first entry of each day.
 */
public class ArchiversDateItem extends FrameLayout {

    private final ItemArcDateViewBinding binding;

    public ArchiversDateItem(Context context) {
        this(context, null);
    }

    public ArchiversDateItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArchiversDateItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ItemArcDateViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /** Shows the day of time (ms): "05" and "3月". */
    public void setDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        binding.tvDay.setText(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
        binding.tvMonth.setText((calendar.get(Calendar.MONTH) + 1) + "月");
    }

    /**
     * Shows the date of the entry at index when it is the first of its day in archivers, and hides
     * it when the entry before it was made on the same day.
     */
    public void setData(List<SleepArchiversBean> archivers, int index, SleepArchiversBean bean) {
        boolean firstOfDay = index <= 0 || archivers == null || index > archivers.size()
                || !sameDay(archivers.get(index - 1).getCreate(), bean.getCreate());
        setVisibility(firstOfDay ? VISIBLE : GONE);
        if (firstOfDay) {
            setDate(bean.getCreate());
        }
    }

    static boolean sameDay(long a, long b) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(a);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(b);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
