/*
 * Fills the archive's head card from the one user row in the database: refresh reads it, picks the
 * female or male figure, and passes age, height and weight to show. show displays the number, or
 * the empty text when the value is zero or less. Age is worked out from the birth time in ms.
 */
package com.brararen.idream.ui.widget.health;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.databinding.ItemArchivesHeadViewBinding;

import java.util.Calendar;

/**
 * The head card of the sleep archive: the user's figure (male or female) with age, height and
 * weight, or the "not filled in" text for each value the profile lacks.
 */
public class ArchivesHeadItem extends FrameLayout {

    private final ItemArchivesHeadViewBinding binding;

    public ArchivesHeadItem(Context context) {
        this(context, null);
    }

    public ArchivesHeadItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArchivesHeadItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ItemArchivesHeadViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /** Shows the logged-in user's profile as the database holds it now. */
    public void refresh() {
        IDreamUser user = null;
        try {
            // unique() expects at most one user row; any runtime failure of the query is printed
            // and treated like no user, so every value shows as not filled in.
            user = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Any gender but FEMALE (in any letter case) shows the male figure, and so does a missing
        // user.
        boolean female = user != null && "FEMALE".equalsIgnoreCase(user.getGender());
        binding.rlFemale.setVisibility(female ? View.VISIBLE : View.GONE);
        binding.rlMale.setVisibility(female ? View.GONE : View.VISIBLE);
        int age = user == null ? 0 : age(user.getBirth());
        show(binding.tvAgeData, binding.tvAgeEmpty, age);
        show(binding.tvHeightData, binding.tvHeightEmpty, user == null || user.getHeight() == null ? 0 : user.getHeight());
        show(binding.tvWeightData, binding.tvWeightEmpty, user == null || user.getWeight() == null ? 0 : user.getWeight());
    }

    private static void show(TextView data, TextView empty, int value) {
        data.setVisibility(value > 0 ? View.VISIBLE : View.GONE);
        empty.setVisibility(value > 0 ? View.GONE : View.VISIBLE);
        if (value > 0) {
            data.setText(String.valueOf(value));
        }
    }

    /** Whole years from birth (ms) to today; 0 when birth is unknown. */
    static int age(Long birth) {
        if (birth == null || birth <= 0) {
            return 0;
        }
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birth);
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Drop a year when this year's birthday has not come yet: born 20 June 1990, today 10
        // March 2024 gives 2024 - 1990 = 34, then 33.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        // A birth time in the future gives a negative difference, which is kept at 0.
        return Math.max(years, 0);
    }
}
