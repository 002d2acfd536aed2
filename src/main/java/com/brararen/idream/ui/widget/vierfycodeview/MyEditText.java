package com.brararen.idream.ui.widget.vierfycodeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyEditText extends androidx.appcompat.widget.AppCompatEditText {
    private long lastClickTime = 0 ;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Swallows a touch-down that follows the previous one within 500 ms.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                final long now = System.currentTimeMillis();
                // A down within 500 ms of the previous one is consumed before super, so it neither
                // moves the cursor nor starts a double-tap selection. The timestamp still
                // advances, so a steady run of quick taps keeps being swallowed.
                if (now - lastClickTime < 500) {
                    lastClickTime = now;
                    return true;
                }
                lastClickTime = now;
                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Keeps the cursor at the end of the text.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // every time the selection changes the cursor position is set to end
        this.setSelection(this.getText().length());
    }
}
