package com.brararen.idream.ui.widget.health;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.healthreminder.SleepArchiversBean;
import com.brararen.idream.databinding.ItemArcSleepRecordViewBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The card of one night in the sleep archive ("sleepRecord" entries): its date above it, the
 * night's date, when sleep began and ended, how long it lasted (the bar is full at twelve hours)
 * and the night's score.
 */
public class ArchiversSleepRecordItem extends FrameLayout {

    /** The bar of the sleep duration is full at twelve hours. */
    static final int FULL_BAR_MINUTES = 12 * 60;

    private final ItemArcSleepRecordViewBinding binding;

    public ArchiversSleepRecordItem(Context context) {
        this(context, null);
    }

    public ArchiversSleepRecordItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArchiversSleepRecordItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ItemArcSleepRecordViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.pbDuration.setMax(FULL_BAR_MINUTES);
    }

    /** Shows the night at index of archivers (a SleepRecord); other entries show their date only. */
    public void setData(List<SleepArchiversBean> archivers, int index, SleepArchiversBean bean) {
        binding.headDate.setData(archivers, index, bean);
        if (!(bean instanceof SleepRecord)) {
            return;
        }
        SleepRecord record = (SleepRecord) bean;
        binding.tvTitle.setText(record.getShowTime());
        binding.tvStart.setText(clock(record.getBeginTime()));
        binding.tvEnd.setText(clock(record.getEndTime()));
        long begin = millis(record.getBeginTime());
        long end = millis(record.getEndTime());
        int minutes = begin > 0 && end > begin ? (int) ((end - begin) / 60000) : 0;
        binding.tvDuration.setText(getContext().getString(R.string.arc_sleep_duration, minutes / 60, minutes % 60));
        binding.pbDuration.setProgress(Math.min(minutes, FULL_BAR_MINUTES));
        int score = record.getScore() == null ? 0 : record.getScore();
        binding.tvScore.setText(String.valueOf(score));
        binding.scoreView.setProgress(score);
    }

    /** ms of a "yyyy-MM-dd HH:mm:ss" time; 0 when it does not parse. */
    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** "HH:mm" of a "yyyy-MM-dd HH:mm:ss" time; the text as it is when it is shorter. */
    private static String clock(String time) {
        return time != null && time.length() >= 16 ? time.substring(11, 16) : (time == null ? "" : time);
    }
}
