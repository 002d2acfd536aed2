package com.brararen.idream.ui.iminfo.util;

import com.brararen.idream.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The chat's two emoji sets, in page order. emojiMap holds the app's own snail stickers: the key is
 * the text a message carries, the value the drawable it is shown as. systemEmojiMap holds the
 * phone's own emoji: the key is the emoji's text, the value its code point.
 */
public class EmojiHelper {

    public static final Map<String, Integer> emojiMap = new LinkedHashMap<>();
    public static final Map<String, Integer> systemEmojiMap = new LinkedHashMap<>();

    static {
        int[] stickers = {R.drawable.ic_snail_emoji_1, R.drawable.ic_snail_emoji_2, R.drawable.ic_snail_emoji_3,
                R.drawable.ic_snail_emoji_4, R.drawable.ic_snail_emoji_5, R.drawable.ic_snail_emoji_6,
                R.drawable.ic_snail_emoji_7, R.drawable.ic_snail_emoji_8};
        for (int i = 0; i < stickers.length; i++) {
            emojiMap.put("[蜗牛" + (i + 1) + "]", stickers[i]);
        }
        // The faces block of Unicode emoji, U+1F600 to U+1F644.
        for (int codePoint = 0x1F600; codePoint <= 0x1F644; codePoint++) {
            systemEmojiMap.put(new String(Character.toChars(codePoint)), codePoint);
        }
    }
}
