/*
 * Adapter for a list or grid view that inflates chat_item_emoji for each EmojiItem and writes the
 * item's emoji text into its itemEmoji TextView.
 */
package com.brararen.idream.ui.iminfo.adapter.talkadapter;

import android.widget.AbsListView;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.iminfo.model.EmojiItem;

import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

import java.util.Collection;

public class EmojiItemAdapter extends KJAdapter<EmojiItem> {

    public EmojiItemAdapter(
            AbsListView view, Collection<EmojiItem> mDatas) {
        super(view, mDatas, R.layout.chat_item_emoji);
    }

    /**
     * isScrolling is ignored, so the text is set the same way during scrolling.
     */
    @Override
    public void convert(AdapterHolder cell,
                        EmojiItem item, boolean isScrolling) {
            ((TextView) cell.getView(R.id.itemEmoji)).setText(item.getEmoji());
    }

}
