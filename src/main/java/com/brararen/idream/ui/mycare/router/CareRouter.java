package com.brararen.idream.ui.mycare.router;

import android.app.Activity;

import com.brararen.idream.R;
import com.brararen.idream.ui.mycare.caring.CaringPresenter;
import com.brararen.idream.ui.widget.dialog.ActionSheet;

/**
 * Opens the care-label chooser for one friend: a bottom sheet of the labels (family, father,
 * mother, husband, wife, friend, son, daughter). The picked label's code goes to the presenter:
 * with mode "uplabel" it changes the label of the existing care (id is the care's unique),
 * otherwise it asks to care for the friend (id is the friend) under that label.
 */
public class CareRouter {

    static final String MODE_UPDATE_LABEL = "uplabel";

    /** Label codes, in the order the sheet lists them, and their texts. */
    static final String[] LABEL_CODES = {"FA", "F", "M", "H", "W", "FR", "S", "D"};
    private static final int[] LABEL_TEXTS = {R.string.family, R.string.father, R.string.mother,
            R.string.laogong, R.string.laopo, R.string.gay_friend, R.string.son, R.string.daughter};

    public static void open(Activity activity, final String id, final CaringPresenter presenter, final String mode) {
        ActionSheet sheet = new ActionSheet(activity).build()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        for (int i = 0; i < LABEL_CODES.length; i++) {
            final String code = LABEL_CODES[i];
            sheet.addItem(null, 0, activity.getString(LABEL_TEXTS[i]), ActionSheet.SheetColor.Blue,
                    new ActionSheet.OnItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            choose(presenter, id, mode, code);
                        }
                    });
        }
        sheet.show();
    }

    /** Sends the picked label: a label change for "uplabel", a care request otherwise. */
    static void choose(CaringPresenter presenter, String id, String mode, String code) {
        if (MODE_UPDATE_LABEL.equals(mode)) {
            presenter.updateCareLabel(id, code);
        } else {
            presenter.addCare2(id, code);
        }
    }
}
