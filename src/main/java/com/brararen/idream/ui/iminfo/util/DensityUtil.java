package com.brararen.idream.ui.iminfo.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.Map;

/** Size conversions for the chat screens: dp values to whole pixels, rounded to nearest. */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dp2px(context, dip);
    }

    public static int dipToPx(Context context, float dip) {
        return dp2px(context, dip);
    }

    /**
     * The text with every snail sticker key (EmojiHelper.emojiMap) drawn as its image, one line
     * high in the given view. Null text gives an empty text.
     */
    public static CharSequence parseEmojiText(Context context, TextView textView, String text) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        int size = textView.getLineHeight();
        for (Map.Entry<String, Integer> emoji : EmojiHelper.emojiMap.entrySet()) {
            int start = text.indexOf(emoji.getKey());
            while (start >= 0) {
                Drawable drawable = ContextCompat.getDrawable(context, emoji.getValue());
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                    spannable.setSpan(new ImageSpan(drawable), start, start + emoji.getKey().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = text.indexOf(emoji.getKey(), start + emoji.getKey().length());
            }
        }
        return spannable;
    }

    /** A voice length in milliseconds as whole seconds with a seconds mark: 15400 gives 15". */
    public static String formatVoiceTime(long millis) {
        return (millis / 1000) + "\"";
    }
}
