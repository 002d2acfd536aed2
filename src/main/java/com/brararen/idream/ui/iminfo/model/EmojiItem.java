package com.brararen.idream.ui.iminfo.model;

/**
 * One cell of the emoji pages: the emoji's text, as it goes into the message.
 */
public class EmojiItem {
    private final String emoji;

    public EmojiItem(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
