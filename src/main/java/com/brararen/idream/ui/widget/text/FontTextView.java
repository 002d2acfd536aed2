/*
 * Text view that can render with a bundled font and adjust its paint from XML attributes. The
 * attribute constructors read paint flags, fake bold and a font number that maps to a file name;
 * applyTypeface then loads that file from the assets' fonts folder. The context-only constructor
 * reads no attributes, so it loads no font unless setTypefaceName is called.
 */
package com.brararen.idream.ui.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.brararen.idream.R;

/**
 * 字体选择
 */

public class FontTextView extends AppCompatTextView {
    private String typefaceName = "";

    public FontTextView(Context context) {
        super(context);
        this.applyTypeface(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyAttributes(attrs);
        this.applyTypeface(context);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.applyAttributes(attrs);
        this.applyTypeface(context);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
        //画笔标志
        int paintFlags = a.getInt(1, 0);
        if (paintFlags != 0) {
            // setFlags replaces every paint flag, so anti-aliasing is switched back on afterwards;
            // a value of 0 leaves the paint untouched.
            this.getPaint().setFlags(paintFlags);
            this.getPaint().setAntiAlias(true);
        }
        //粗体
        boolean fakeBold = a.getBoolean(0, false);
        if (fakeBold) {
            this.getPaint().setFakeBoldText(true);
        }

        //获取字体编号
        int typefaceNum = a.getInt(2, 0);
        // Numbers 1 to 3 select a font file; 0 and any other number leave typefaceName empty, so
        // no font is loaded.
        if (typefaceNum != 0) {
            switch (typefaceNum) {
                case 1:
                    typefaceName = "DINCondensedBold.ttf";
                    break;
                case 2:
                    typefaceName = "ocra.ttf";
                    break;
                case 3:
                    typefaceName = "Roboto-Thin.ttf";
                default:
                    break;

            }
        }

        //上面的回收掉，节约资源
        a.recycle();
    }

    private void applyTypeface(Context context) {
        if (!TextUtils.isEmpty(typefaceName)) {
            setTypefaceName(typefaceName);
        }
    }

    /**
     * Records the name and builds the typeface from "fonts/" plus the name in the app assets,
     * applying it only when a typeface comes back.
     */
    public void setTypefaceName(String typefaceName) {
        this.typefaceName = typefaceName;
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + typefaceName);
        if (typeface != null) {
            setTypeface(typeface);
        }
        System.gc();
    }
}
