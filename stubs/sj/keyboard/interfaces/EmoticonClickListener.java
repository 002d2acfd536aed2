package sj.keyboard.interfaces;

/**
 * Stand-in for XhsEmoticonsKeyboard (sj.keyboard / com.sj.emoji), which no registry serves.
 * Hears a tap on an emoticon cell (o is the EmojiBean or EmoticonEntity) or on the delete cell
 * (isDelBtn, o null). actionType is the one its page set was given.
 */
public interface EmoticonClickListener {
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
