/*
 * Vertical or horizontal strip of small labels, built from a list of strings by setLabels. Styled
 * attributes are read once in the constructor. They decide whether each label is an icon or a text
 * chip, which of two looks it takes, the spacing, the direction, and whether the count is capped.
 * Each setLabels call discards the previous children and builds new ones. In icon mode, any string
 * without a matching drawable adds no view.
 */
package com.brararen.idream.ui.widget.music;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.utils.DensityUtils;

import java.util.List;

public class MusicLabel extends LinearLayout {

    //标签间距
    private int spacing;
    //标签类型（0：图标，1：文字）
    private int labelType;
    //标签样式（决定图标与文字背景的样式）
    private int labelStyle;
    //标签显示方向（0：竖向，其他：横向）
    private int labelDirection;
    //是否限制显示个数
    private boolean limitCount;
    //最大显示数量
    private int maxCount;

    /**
     * Strings recognized in icon mode: VIP and NEW are matched ignoring case, the other two only
     * exactly.
     */
    private final String labelVip = "VIP";
    private final String labelNew = "NEW";
    private final String labelRecommend = "推荐";
    private final String labelLossless = "无损";

    public MusicLabel(Context context) {
        this(context,null);
    }

    public MusicLabel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MusicLabel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // 获取自定义属性值
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MusicLabel, defStyleAttr, 0);
        // Attributes are read by their position in the styleable array. When unset, the defaults
        // are 5px spacing, icon type, style 1, a cap of 1, no cap enforced, and vertical
        // direction.
        spacing = typedArray.getDimensionPixelOffset(2, 5);
        labelType = typedArray.getInteger(3, 0);
        labelStyle = typedArray.getInteger(4, 1);
        maxCount = typedArray.getInt(1, 1);
        limitCount = typedArray.getBoolean(0, false);
        labelDirection = typedArray.getInteger(5,0);
        typedArray.recycle();
        // A zero or negative cap is raised to 1, so at least one label can show when limiting is
        // on.
        if (maxCount <= 0){
            maxCount = 1;
        }
        // Direction 0 gives a vertical column and any other value a horizontal row, overriding the
        // orientation set at the top.
        if (labelDirection == 0) {
            setOrientation(VERTICAL);
        } else {
            setOrientation(HORIZONTAL);
        }
    }

    public void setLabels(List<String> data){
        // Null or empty data clears the previously shown labels and returns early.
        if (data == null || data.size() == 0) {
            removeAllViews();
            return;
        }
        // Non-empty data also starts from an empty strip.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // size is the index of the last label to be placed, and only labels before it get spacing.
        // With five strings, limitCount on and maxCount 3, size is 2. Labels 0 and 1 get the
        // margin, label 2 gets none, and the loop stops at index 3.
        int size = data.size() - 1;
        if (limitCount) {
            size = Math.min(maxCount, data.size()) - 1;
        }
        for (int i = 0; i < data.size(); i++){
            String name = data.get(i);
            if (limitCount && i > maxCount - 1)
                break;
            // Icon mode picks a drawable from one of two sets according to labelStyle. Unknown
            // text, or a style other than 0 or 1, skips the string without adding a view, though
            // its index still counts toward the cap and the spacing check. A labelType other than
            // 0 or 1 adds nothing.
            if (labelType == 0) {
                ImageView imageView = new ImageView(getContext());
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (labelStyle == 0) {
                    if (labelVip.equalsIgnoreCase(name)) {
                        imageView.setImageResource(R.drawable.icon_music_word_vip);
                    } else if (labelNew.equalsIgnoreCase(name)) {
                        imageView.setImageResource(R.drawable.icon_music_word_new);
                    } else if (labelRecommend.equals(name)) {
                        imageView.setImageResource(R.drawable.icon_music_word_recommend);
                    } else if (labelLossless.equals(name)) {
                        imageView.setImageResource(R.drawable.icon_music_word_lossless);
                    } else {
                        continue;
                    }
                } else if (labelStyle == 1) {
                    if (labelVip.equalsIgnoreCase(name)) {
                        imageView.setImageResource(R.drawable.icon_music_pic_vip);
                    } else if (labelNew.equalsIgnoreCase(name)) {
                        imageView.setImageResource(R.drawable.icon_music_pic_new);
                    } else if (labelRecommend.equals(name)) {
                        imageView.setImageResource(R.drawable.icon_music_pic_recommend);
                    } else if (labelLossless.equals(name)) {
                        imageView.setImageResource(R.drawable.icon_music_pic_lossless);
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
                // Spacing goes below each label in a column and to its right in a row.
                if (i < size) {
                    if (labelDirection == 0) {
                        params.bottomMargin = spacing;
                    } else {
                        params.rightMargin = spacing;
                    }
                }
                imageView.setLayoutParams(params);
                addView(imageView);
            } else if (labelType == 1) {
                TextView textView = new TextView(getContext());
                textView.setText(name);
                textView.setTextSize(10);
                textView.setGravity(Gravity.CENTER);
                LayoutParams params;
                if (labelStyle == 1) {
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    textView.setBackgroundResource(R.drawable.bg_solid_66000000_8);
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(16));
                    textView.setPadding(DensityUtils.dp2px(8), 0, DensityUtils.dp2px(8), 0);
                } else {
                    textView.setTextColor(Color.parseColor("#80FFFFFF"));
                    textView.setBackgroundResource(R.drawable.bg_solid_1affffff_4);
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(18));
                    textView.setPadding(DensityUtils.dp2px(6), 0, DensityUtils.dp2px(6), 0);
                }
                if (i < size) {
                    if (labelDirection == 0) {
                        params.bottomMargin = spacing;
                    } else {
                        params.rightMargin = spacing;
                    }
                }
                textView.setLayoutParams(params);
                addView(textView);
            }
        }
    }

}
