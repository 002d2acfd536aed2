package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * Stand-in for skin-support's SkinCompatCardView (skin.support, not served): with no skin to apply it is
 * a card view and nothing more.
 */
public class SkinCompatCardView extends CardView {

    public SkinCompatCardView(Context context) {
        super(context);
    }

    public SkinCompatCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinCompatCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
