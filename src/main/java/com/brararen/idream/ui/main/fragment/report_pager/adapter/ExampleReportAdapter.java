/*
 * Supplies a list-style widget with full-width example report images, one per item. The
 * constructor picks one of three fixed sets of ten drawables from the language stored in
 * preferences, so the item count is always ten. getView shows the drawable for the requested
 * position through the skin support library's resource lookup. It creates an ImageView only when
 * no recycled view is passed in.
 */
package com.brararen.idream.ui.main.fragment.report_pager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brararen.idream.R;
import com.brararen.idream.utils.PrefsUtils;

import skin.support.content.res.SkinCompatResources;

public class ExampleReportAdapter extends BaseAdapter {

    /**
     * Used for every drawable lookup, while the ImageView itself is created from the parent's
     * context.
     */
    Context context;

    /**
     * Drawable ids indexed by item position; set once in the constructor and not changed
     * afterwards.
     */
    int[] imageIds = null;


    public ExampleReportAdapter(Context context) {
        this.context = context;
        // The language preference defaults to "zh" when unset, and any value other than "en" or
        // "zh_TW" falls through to the last set, so both "zh" and an unknown code such as "fr"
        // pick the bg_example_report_week images.
        String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
        if ("en".equals(language)) {
            this.imageIds = new int[]{
                    R.drawable.bg_example_report_yw_week1,
                    R.drawable.bg_example_report_yw_week2,
                    R.drawable.bg_example_report_yw_week3,
                    R.drawable.bg_example_report_yw_week4,
                    R.drawable.bg_example_report_yw_week5,
                    R.drawable.bg_example_report_yw_week6,
                    R.drawable.bg_example_report_yw_week7,
                    R.drawable.bg_example_report_yw_week8,
                    R.drawable.bg_example_report_yw_week9,
                    R.drawable.bg_example_report_yw_week10,
            };
        } else if ("zh_TW".equals(language)) {
            this.imageIds = new int[]{
                    R.drawable.bg_example_report_ft_week1,
                    R.drawable.bg_example_report_ft_week2,
                    R.drawable.bg_example_report_ft_week3,
                    R.drawable.bg_example_report_ft_week4,
                    R.drawable.bg_example_report_ft_week5,
                    R.drawable.bg_example_report_ft_week6,
                    R.drawable.bg_example_report_ft_week7,
                    R.drawable.bg_example_report_ft_week8,
                    R.drawable.bg_example_report_ft_week9,
                    R.drawable.bg_example_report_ft_week10,
            };
        } else {
            this.imageIds = new int[]{
                    R.drawable.bg_example_report_week1,
                    R.drawable.bg_example_report_week2,
                    R.drawable.bg_example_report_week3,
                    R.drawable.bg_example_report_week4,
                    R.drawable.bg_example_report_week5,
                    R.drawable.bg_example_report_week6,
                    R.drawable.bg_example_report_week7,
                    R.drawable.bg_example_report_week8,
                    R.drawable.bg_example_report_week9,
                    R.drawable.bg_example_report_week10,
            };
        }
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    /**
     * Items are identified by position only: getItem always returns null and getItemId always
     * returns 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view keeps the scale type and layout params it got when first created, so on
        // reuse only the drawable is replaced; the cast assumes every recycled view came from this
        // method.
        if(convertView == null){
            convertView=new ImageView(parent.getContext());

            ((ImageView) convertView).setImageDrawable(SkinCompatResources.getDrawable(context, imageIds[position]));
            ((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_XY);
            // Width fills the parent and height wraps the content, so with FIT_XY the image is
            // stretched across the full width.
            ViewGroup.LayoutParams varaintLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(varaintLayoutParams);
        }else {
            ((ImageView)convertView).setImageDrawable(SkinCompatResources.getDrawable(context, imageIds[position]));
        }
        return convertView;
    }
}
