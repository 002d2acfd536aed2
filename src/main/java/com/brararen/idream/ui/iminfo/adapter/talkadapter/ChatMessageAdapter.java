/*
 * Builds chat rows for a RecyclerArrayAdapter by using each message's direction as its view type:
 * type 1 gets a received-message holder and type 2 a sent-message holder. Every holder gets the
 * click listener, this adapter's single Handler, the messages list and the header resource for its
 * side when it is created. So setListener and the header setters must run before rows are created,
 * or those rows keep the earlier values.
 */
package com.brararen.idream.ui.iminfo.adapter.talkadapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.brararen.idream.ui.iminfo.adapter.talkadapter.holder.ChatAcceptViewHolder;
import com.brararen.idream.ui.iminfo.adapter.talkadapter.holder.ChatSendViewHolder;
import com.brararen.idream.ui.iminfo.model.ChatMessage;

import java.util.List;

public class ChatMessageAdapter extends RecyclerArrayAdapter<ChatMessage> {
    private ChatItemListener listener;
    public Handler handler = new Handler();
    /**
     * Kept apart from getAllData. Holders read it by position, so it must match the adapter data
     * in order. setMessages swaps this reference, but holders already created keep the list they
     * were given.
     */
    List<ChatMessage> messages;
    private int acceptHeaderRes;

    public void setAcceptHeaderRes(int res) {
        this.acceptHeaderRes = res;
    }

    private int sendHeaderRes;

    public void setSendHeaderRes(int res) {
        this.sendHeaderRes = res;
    }


    public ChatMessageAdapter(Context context, List<ChatMessage> messages) {
        super(context);
        this.messages = messages;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case 1: // 收到的消息
                holder = new ChatAcceptViewHolder(parent, listener, handler, messages);
                ((ChatAcceptViewHolder) holder).setHeaderRes(acceptHeaderRes);
                break;
            case 2: // 发出的消息
                holder = new ChatSendViewHolder(parent, listener, handler, messages);
                ((ChatSendViewHolder) holder).setHeaderResId(sendHeaderRes);
                break;
        }
        return holder;
    }

    @Override
    public int getViewType(int position) {
        // The direction is returned unchanged as the view type, so it must be 1 or 2 for
        // OnCreateViewHolder to build a holder.
        return getAllData().get(position).getDirection();
    }

    public void setListener(ChatItemListener listener) {
        this.listener = listener;
    }

    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public interface ChatItemListener {
        void onHeaderClick(int data, final String side);

        void onImageClick(View image, int position);

        void onVoiceClick(ImageView image, int position);

    }
}
