/*
 * Adapter over BaseRecyclerAdapter that picks each row's layout from the message's direction.
 * Direction 1 inflates the received-message layout and 2 inflates the sent-message layout.
 */
package com.brararen.idream.ui.iminfo.adapter.talkadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brararen.idream.R;
import com.brararen.idream.ui.adapter.BaseRecyclerAdapter;
import com.brararen.idream.ui.iminfo.model.ChatMessage;

import java.util.List;

public class ChatPlainAdapter extends BaseRecyclerAdapter<ChatMessage> {

    public ChatPlainAdapter(Context context, List<ChatMessage> list) {
        super(context, list);
    }

    @Override
    public int getDataItemViewType(int i, ChatMessage chatMessage) {
        // The direction is passed through as the view type that createItemViewHolder switches on.
        return chatMessage.getDirection();
    }

    @Override
    public void convert(BaseViewHolder holder, ChatMessage chatMessage, int i) {

    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 1: // 收到的消息
                // The false argument inflates with the parent's layout params but leaves attaching
                // the row to the RecyclerView.
                view = inflater.inflate(R.layout.item_chat_accept, parent, false);
                break;
            case 2: // 发出的消息
                view = inflater.inflate(R.layout.item_chat_send, parent, false);
                break;

        }
        return new BaseViewHolder(view);
    }

}
