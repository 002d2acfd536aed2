/*
 * Collapses long text to a fixed number of lines and appends a tappable fold/unfold icon. Each
 * measure pass keeps the original text in fullText. It builds either a trimmed string ending in
 * "...[icon]" or the full string ending in "[icon]", replaces the tag with an IconSpan and a
 * ClickableSpan, and sets the result. Tapping the icon flips expanded and changes the max line
 * count, which triggers another measure that rebuilds the text with the other icon.
 */
package com.brararen.idream.ui.widget.text;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.IconSpan;
import com.brararen.idream.utils.LinkMovementUtils;

public class EndPicTextView extends TextView {

    private final String iconTag = "[icon]";
    private String fullText;
    private String appliedText;
    private boolean expanded = false;
    private boolean textApplied = false;
    /**
     * Line limit read from XML at construction; getMaxLines gives -1 when the limit is not a line
     * count, and then no icon is added.
     */
    private int collapsedLines;

    public EndPicTextView(Context context) {
        this(context, null);
    }

    public EndPicTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndPicTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        collapsedLines = this.getMaxLines();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        try {
            if (getLineCount() == 0) {
                return;
            }

            if (collapsedLines == -1) {
                return;
            }

            if (getText() == null) {
                return;
            }

            // Captured when the shown text is not the one this method set. Later passes see the
            // spanned text this method set, so fullText is not overwritten.
            if (TextUtils.isEmpty(fullText) || !getText().toString().equals(appliedText)) {
                fullText = getText().toString();
            }

            String build;
            if (!expanded) {
                String text = fullText;

                if (getLayout() == null) {
                    return;
                }

                // Text that is not ellipsized on the last collapsed line already fits and is left
                // as is; once an icon has been applied, later passes continue so toggling keeps
                // working.
                if (getLayout().getEllipsisCount(collapsedLines - 1) == 0 && !textApplied) {
                    return;
                }

                // trim the text until it fits into the collapsed lines together with the icon
                int visibleChars = collapsedLines * getMeasuredWidth();
                // The budget is lines times width in pixels, so 2 lines at 300 px gives 600. One
                // character is dropped per loop until the text plus suffix measures at most 600 or
                // the text is empty.
                while (getPaint().measureText(text + "...[icon]") > visibleChars && text.length() - 1 >= 0) {
                    text = text.substring(0, text.length() - 1);
                }
                build = text + "...[icon]";
            } else {
                build = fullText + "[icon]";
            }

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(build);
            // lastIndexOf finds the appended tag, so an "[icon]" inside the text itself stays
            // plain.
            final int spanIndex = build.lastIndexOf(iconTag);

            if (spanIndex >= 0) {
                IconSpan lessSpan = new IconSpan(getContext(), expanded ? R.drawable.music_btn_fold : R.drawable.music_btn_unfold);

                spannableStringBuilder.setSpan(lessSpan, spanIndex, spanIndex + iconTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (expanded) {
                            expanded = false;
                            setMaxLines(collapsedLines);
                        } else {
                            expanded = true;
                            setMaxLines(Integer.MAX_VALUE);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        if (ds != null) {
                            ds.setUnderlineText(false);
                        }
                    }
                };
                spannableStringBuilder.setSpan(clickableSpan, spanIndex, spanIndex + iconTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Recorded before setText so the next pass recognises its own output and keeps
            // fullText.
            appliedText = build;
            this.setText(spannableStringBuilder);
            // A ClickableSpan gets taps only when a movement method is installed; focusability is
            // cleared afterwards.
            setMovementMethod(LinkMovementUtils.getMovementMethod());
            setFocusable(false);

            if (!textApplied) {
                textApplied = true;
            }
        } catch (Exception ignored) {
        }
    }
}
