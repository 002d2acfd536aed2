package com.brararen.idream.somniloquyCircle.common;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.widget.EditText;

import com.sj.emoji.EmojiBean;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;

/**
 * The emoticon panel shared by the comment inputs (the dream-talk card's comment popup and the
 * article screen's bar): one set of Unicode emoji, 3 lines of 7 cells a page with a delete cell.
 * The emoji are text, so a tap inserts the emoji itself into the input.
 */
public class SimpleCommonUtils {
    /** Emoticons (U+1F600..U+1F64F) then a few hearts, moons and stars. */
    private static final int[][] EMOJI_RANGES = {{0x1F600, 0x1F64F}, {0x2764, 0x2764}, {0x1F319, 0x1F31F}, {0x1F4A4, 0x1F4A4}};
    private static final float EMOJI_SCALE = 1.2f;

    /** Emoji typed or inserted into the input are drawn a little larger than the text. */
    public static void initEmoticonsEditText(EmoticonsEditText etContent) {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int i = 0;
                while (i < s.length()) {
                    int cp = Character.codePointAt(s, i);
                    int n = Character.charCount(cp);
                    if (isEmoji(cp) && s.getSpans(i, i + n, RelativeSizeSpan.class).length == 0) {
                        s.setSpan(new RelativeSizeSpan(EMOJI_SCALE), i, i + n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    i += n;
                }
            }
        });
    }

    public static boolean isEmoji(int codePoint) {
        for (int[] range : EMOJI_RANGES) {
            if (codePoint >= range[0] && codePoint <= range[1]) {
                return true;
            }
        }
        return false;
    }

    /** The panel's pages; taps reach listener as Constants.EMOTICON_CLICK_TEXT. */
    public static PageSetAdapter getCommonAdapter(Context context, EmoticonClickListener listener) {
        List<EmojiBean> emojis = new ArrayList<>();
        for (int[] range : EMOJI_RANGES) {
            for (int cp = range[0]; cp <= range[1]; cp++) {
                emojis.add(new EmojiBean(0, new String(Character.toChars(cp))));
            }
        }
        PageSetAdapter adapter = new PageSetAdapter();
        adapter.add(new PageSetEntity("emoji", emojis, 3, 7, true, listener, Constants.EMOTICON_CLICK_TEXT));
        return adapter;
    }

    /**
     * The delete cell: removes the selection, or else the character before the cursor (a whole
     * emoji, both halves of a surrogate pair).
     */
    public static void delClick(EditText editText) {
        Editable text = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        if (end > start) {
            text.delete(start, end);
        } else if (start > 0) {
            text.delete(Character.offsetByCodePoints(text, start, -1), start);
        }
    }
}
