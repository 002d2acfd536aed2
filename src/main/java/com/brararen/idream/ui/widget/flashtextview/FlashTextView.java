/*
 * A text view that repeatedly types out its own text. Each constructor captures the current text
 * and posts a tick message (what = 1). Every 500 ms the handler shows one more character, resets
 * to empty after the full string, and reposts itself. Attaching to a window restarts the tick, and
 * detaching removes it.
 */
package com.brararen.idream.ui.widget.flashtextview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class FlashTextView extends AppCompatTextView {

    /**
     * This is a snapshot taken in startTyping. The handler's own setText calls never change it, so
     * the loop always replays this string.
     */
    String fullText = "";
    int fullLength = 0;
    int visibleCount = 0;

    Handler flashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            visibleCount++;
            // For example, with "abc" the ticks show "a", "ab" and "abc". On the fourth tick
            // visibleCount is 4, which is more than 3, so the text goes back to "". One cycle
            // therefore takes length + 1 ticks, which is 2 s here.
            if (visibleCount <= fullLength) {
                setText(fullText.substring(0, visibleCount));
            }else {
                visibleCount = 0;
                setText(fullText.substring(0, visibleCount));
            }

            // The handler reposts itself, so typing continues until onDetachedFromWindow removes
            // message 1.
            flashHandler.sendEmptyMessageDelayed(1, 500);
        }
    };

    public FlashTextView(Context context) {
        super(context);
        startTyping(context);
    }

    public FlashTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        startTyping(context);
    }

    public FlashTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startTyping(context);
    }

    public void startTyping(Context context){
        // This runs at construction, so only text set through XML attributes is captured. Text set
        // later is not captured unless startTyping runs again.
        fullText = getText().toString();
        fullLength = fullText.length();
        flashHandler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any pending tick is cleared before posting, so attaching leaves exactly one tick queued.
        flashHandler.removeMessages(1);
        flashHandler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        flashHandler.removeMessages(1);
        super.onDetachedFromWindow();
    }
}
