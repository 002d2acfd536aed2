/*
 * A text view whose text is painted with a left-to-right two-color gradient. The colors come from
 * GradientTextView attributes, with two color resources as fallbacks. The shader is built from
 * them in onLayout, once the width is known.
 */
package com.brararen.idream.ui.widget.color_size_title_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.brararen.idream.R;

import org.jetbrains.annotations.NotNull;

public class GradientTextView extends AppCompatTextView {

    private int[] gradientColors;

    public GradientTextView(@NonNull @NotNull Context context) {
        this(context, null);
    }

    public GradientTextView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTextView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.GradientTextView, defStyleAttr, 0);
        // The attributes are read by raw index, with index 1 as the start color and index 0 as the
        // end color, so this depends on the attribute order in R.styleable.GradientTextView.
        int startColor = typedArray.getColor(1, getResources().getColor(R.color.text_normal_5d8af1));
        int endColor = typedArray.getColor(0, getResources().getColor(R.color.text_normal_3167e3));
        typedArray.recycle();
        setGradientColors(startColor, endColor);
    }

    /**
     * This only stores a new array. The shader is rebuilt only when onLayout reports a changed
     * layout, so a call made after layout shows nothing until then.
     */
    public void setGradientColors(int startColor, int endColor) {
        gradientColors = new int[2];
        gradientColors[0] = startColor;
        gradientColors[1] = endColor;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilding only on change keeps the gradient matched to the current width without
        // creating a new shader on every layout pass.
        if (changed) {
            getPaint().setShader(new LinearGradient(0, 0, getWidth(), 0, gradientColors, null, Shader.TileMode.CLAMP));
        }
    }
}
