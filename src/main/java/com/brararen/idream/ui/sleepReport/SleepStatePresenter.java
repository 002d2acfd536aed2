/*
 * Shows and saves two groups of tags on a sleep record: what happened before sleep, and what kind
 * of dream it was. Each group has six icons and six labels matched by index. The init methods turn
 * the stored integers into selected indices for a StateAdapter. saveRecord reads the selections
 * back, encodes them as powers of two and updates the record in the database. Both init methods
 * must run before saveRecord, since it reads both adapters.
 */
package com.brararen.idream.ui.sleepReport;

import android.text.TextUtils;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.sleepReport.adapter.StateAdapter;
import com.brararen.idream.utils.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class SleepStatePresenter extends BasePresenter<SleepStateView2> {

    StateAdapter sleepAdapter;
    StateAdapter dreamAdapter;
    int[] sleepIcons = {
            R.drawable.selector_drink,
            R.drawable.selector_pressed,
            R.drawable.selector_sport,
            R.drawable.selector_eat,
            R.drawable.selector_coffe,
            R.drawable.selector_strange,
    };
    /**
     * These initializers run during construction after super(view) returns, so they depend on the
     * base constructor having already stored the view.
     */
    String[] sleepLabels = {
            view.getActivityContext().getString(R.string.sleep_report_drink),
            view.getActivityContext().getString(R.string.sleep_report_pressed),
            view.getActivityContext().getString(R.string.sleep_report_sport),
            view.getActivityContext().getString(R.string.sleep_report_eat),
            view.getActivityContext().getString(R.string.sleep_report_coffe),
            view.getActivityContext().getString(R.string.sleep_report_strange)
    };

    int[] dreamIcons = {
            R.drawable.selector_good_dream,
            R.drawable.selector_bad_dream,
            R.drawable.selector_no_dream,
            R.drawable.selector_spring_dream,
            R.drawable.selector_insipid_dream,
            R.drawable.selector_scared_dream,
    };
    String[] dreamLabels = {
            view.getActivityContext().getString(R.string.sleep_report_dream_good),
            view.getActivityContext().getString(R.string.sleep_report_dream_bad),
            view.getActivityContext().getString(R.string.sleep_report_dream_no),
            view.getActivityContext().getString(R.string.sleep_report_dream_spring),
            view.getActivityContext().getString(R.string.sleep_report_dream_insipid),
            view.getActivityContext().getString(R.string.sleep_report_dream_scared)
    };


    public SleepStatePresenter(SleepStateView2 view) {
        super(view);
    }

    /**
     * sleep state adapter
     */
    public void initSleepAdapter(SleepRecord sleep) {
        List<Integer> selected = new ArrayList<>();
        int sleepStatus = 0;
        if (sleep.getSleepStatus() != null) {
            sleepStatus = sleep.getSleepStatus();
            if ((sleepStatus & 1) != 0) {
                selected.add(0);
            }
            if ((sleepStatus & 2) != 0) {
                selected.add(1);
            }
            if ((sleepStatus & 4) != 0) {
                selected.add(2);
            }
            if ((sleepStatus & 8) != 0) {
                selected.add(3);
            }
            if ((sleepStatus & 0x10) != 0) {
                selected.add(4);
            }
            if ((sleepStatus & 0x20) != 0) {
                selected.add(5);
            }
        }

        sleepAdapter = new StateAdapter(view.getActivityContext(), sleepLabels, sleepIcons, selected);
        sleepAdapter.setMultiChoice(false);
        view.setSleepStateAdapter(sleepAdapter);

    }

    /**
     * dreamStatus holds a single value, not a bit set. It maps 1, 2, 8, 16 and 32 to indices 0, 1,
     * 3, 4 and 5, and both 3 and 4 to index 2. Any other value, including null, selects nothing.
     */
    public void initDreamAdapter(SleepRecord sleep) {
        List<Integer> selected = new ArrayList<>();
        int dreamStatus = 0;
        if (sleep.getDreamStatus() != null) {
            dreamStatus = sleep.getDreamStatus();
        }

        switch (dreamStatus) {
            case 0:
                // 0, 无
                selected.clear();
                break;
            case 1:
                // 好梦 0
                selected.add(0);
                break;
            case 2:
                // 噩梦 1
                selected.add(1);
                break;
            case 3:
            case 4:
                // 无梦 2
                selected.add(2);
                break;
            case 8:
                // 春梦 3
                selected.add(3);
                break;
            case 16:
                // 乏味 4
                selected.add(4);
                break;
            case 32:
                // 惊吓 5
                selected.add(5);
                break;
            default:
                // 非法 或者 无数据
                selected.clear();
                break;
        }

        dreamAdapter = new StateAdapter(view.getActivityContext(), dreamLabels, dreamIcons, selected);
        dreamAdapter.setMultiChoice(true);
        view.setDreamStateAdapter(dreamAdapter);
    }

    /**
     * Returns whether the notes, dream or pre-sleep tags changed, but only for records whose
     * userIsUpload is 1. Other records are still written but return false.
     */
    public boolean saveRecord(SleepRecord sleep) {
        boolean changed = false;
        String sleepNotes = view.getDate();
        if (!TextUtils.isEmpty(sleepNotes)) {
            AnalyticsTracker.trackSleepExtraInfo(SnailSleepApplication.getApplicationInstance(), "SleepDiray");
            changed = true;
        }
        // The notes are stored even when empty; only non-empty notes count as a change.
        sleep.setSleepMarks(sleepNotes);
        List<Integer> dreamSelected = dreamAdapter.getSelected();
        List<Integer> sleepSelected = sleepAdapter.getSelected();
        // Each selected index i overwrites dreamStatus with 2^i, so if several are selected the
        // last one wins. Index 2 stores 4, which initDreamAdapter maps back to index 2. With
        // nothing selected, the previous dreamStatus is kept.
        for (int i : dreamSelected) {
            int d = (int) Math.pow(2, i);
            sleep.setDreamStatus(d);
            AnalyticsTracker.trackSleepExtraInfo(SnailSleepApplication.getApplicationInstance(), "DreamState");
            changed = true;
        }

        int prev = sleep.getSleepStatus() == null ? 0 : sleep.getSleepStatus();
        int status = 0;
        // Pre-sleep tags are summed as a bit set: indices 0 and 3 give 1 + 8 = 9. A change is
        // detected by comparing with the previous value, where null counts as 0.
        for (int i : sleepSelected) {
            status += (int) Math.pow(2, i);
        }
        if (prev != status) {
            AnalyticsTracker.trackSleepExtraInfo(SnailSleepApplication.getApplicationInstance(), "BeforeSleep");
            changed = true;
        }
        sleep.setSleepStatus(status);
        if (sleep.getUserIsUpload() == null || sleep.getUserIsUpload() != 1) {
            changed = false;
        }
        SleepDaoFactory.sleepDao.update(sleep);
        return changed;
    }
}
