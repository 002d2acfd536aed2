package com.brararen.idream.ui.iminfo.util;

import com.brararen.idream.ui.iminfo.model.EmojiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji pages' items: the phone's own emoji of the chat (EmojiHelper.systemEmojiMap), in order.
 */
public class EmojiManager {

    public static List<EmojiItem> getEmojiItems() {
        List<EmojiItem> items = new ArrayList<>();
        for (String emoji : EmojiHelper.systemEmojiMap.keySet()) {
            items.add(new EmojiItem(emoji));
        }
        return items;
    }
}
