package com.brararen.idream.ui.iminfo.util;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import com.brararen.idream.ui.iminfo.adapter.talkadapter.EmojiGridAdapter;
import com.brararen.idream.ui.iminfo.model.EmojiItem;

/**
 * Joins the emoji pages to the chat's text box: a tapped emoji goes in at the cursor (snail
 * stickers drawn as images), the snail page's last cell deletes backwards (a whole sticker at
 * once). One instance serves the screen whose text box was bound last.
 */
public class ChatInputHelper {

    private static ChatInputHelper instance;
    private EditText editText;

    private ChatInputHelper() {
    }

    public static synchronized ChatInputHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ChatInputHelper();
        }
        return instance;
    }

    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    /** Drops the bound text box, so a closed screen is not kept. */
    public void release() {
        editText = null;
    }

    public AdapterView.OnItemClickListener getItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editText == null) {
                    return;
                }
                Adapter adapter = parent.getAdapter();
                if (adapter instanceof EmojiGridAdapter && position == adapter.getCount() - 1) {
                    deleteBackwards();
                } else {
                    insert(String.valueOf(adapter.getItem(position)));
                }
            }
        };
    }

    /** For the EmojiItem pages (EmojiPageFragment): the tapped item's emoji goes in at the cursor. */
    public AdapterView.OnItemClickListener getEmojiItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editText != null) {
                    insert(((EmojiItem) parent.getAdapter().getItem(position)).getEmoji());
                }
            }
        };
    }

    private void insert(String emoji) {
        int cursor = editText.getSelectionStart();
        Editable text = editText.getText();
        if (cursor < 0 || cursor > text.length()) {
            cursor = text.length();
        }
        StringBuilder builder = new StringBuilder(text.toString());
        builder.insert(cursor, emoji);
        editText.setText(DensityUtil.parseEmojiText(editText.getContext(), editText, builder.toString()));
        editText.setSelection(cursor + emoji.length());
    }

    private void deleteBackwards() {
        int cursor = editText.getSelectionStart();
        Editable text = editText.getText();
        if (cursor <= 0) {
            return;
        }
        String before = text.subSequence(0, cursor).toString();
        for (String key : EmojiHelper.emojiMap.keySet()) {
            if (before.endsWith(key)) {
                text.delete(cursor - key.length(), cursor);
                return;
            }
        }
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
