/*
 * Supplies a grid of emoji cells: one per name, plus a trailing delete button. Each cell is a new
 * square ImageView whose padding is an eighth of itemSize, and names are turned into drawables
 * through EmojiHelper.emojiMap.
 */
package com.brararen.idream.ui.iminfo.adapter.talkadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brararen.idream.R;
import com.brararen.idream.ui.iminfo.util.EmojiHelper;

import java.util.List;

public class EmojiGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> emojiNames;
    private int itemSize;

    /**
     * itemSize is each cell's width and height in pixels, and the padding is derived from it.
     */
    public EmojiGridAdapter(Context context, List<String> emojiNames, int itemSize) {
        this.context = context;
        this.emojiNames = emojiNames;
        this.itemSize = itemSize;
    }

    @Override
    public int getCount() {
        // 多出的最后一个位置用来放表情删除按钮
        return emojiNames.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The extra delete position equals emojiNames.size(), so it yields null instead of a name.
        return position < emojiNames.size() ? getEmojiName(position) : null;
    }

    public String getEmojiName(int position) {
        return emojiNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        // Example: itemSize 96 gives 12 pixels of padding on every side, which leaves a 72-pixel
        // image area.
        imageView.setPadding(itemSize / 8, itemSize / 8, itemSize / 8, itemSize / 8);
        imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        // 最后一个Item位置为表情删除按钮
        if (position == getCount() - 1) {
            imageView.setImageResource(R.drawable.compose_emotion_delete);
        } else {
            // Any position before the last must name a key present in emojiMap to yield a resource
            // id.
            String emojiName = emojiNames.get(position);
            Integer resId = EmojiHelper.emojiMap.get(emojiName);
            imageView.setImageResource(resId);
        }
        return imageView;
    }
}
