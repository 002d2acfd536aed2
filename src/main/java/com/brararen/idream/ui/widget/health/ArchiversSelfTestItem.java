package com.brararen.idream.ui.widget.health;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.brararen.idream.data.db.model.healthreminder.SleepArchiversBean;
import com.brararen.idream.databinding.ItemArcSelfTestViewBinding;

import java.util.List;

/**
 * The card of a self test in the sleep archive ("selfTest" entries): its date above it, then the
 * test's title, result and a link to the details as the layout gives them.
 */
public class ArchiversSelfTestItem extends FrameLayout {

    private final ItemArcSelfTestViewBinding binding;

    public ArchiversSelfTestItem(Context context) {
        this(context, null);
    }

    public ArchiversSelfTestItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArchiversSelfTestItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ItemArcSelfTestViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /** Shows the entry at index of archivers: its date when it is the first of its day. */
    public void setData(List<SleepArchiversBean> archivers, int index, SleepArchiversBean bean) {
        binding.headDate.setData(archivers, index, bean);
    }
}
