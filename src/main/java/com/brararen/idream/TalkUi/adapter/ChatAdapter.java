/*
 * Shows a chat as a list of text rows built from TalkMessage records. The caller swaps the whole
 * list through refresh, and each row is redrawn from its position in that list. Clicks go back to
 * the chat screen's listener, keyed by the row's position.
 */
package com.brararen.idream.TalkUi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brararen.idream.TalkUi.ChatActivity;
import com.brararen.idream.data.db.model.TalkMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat rows: each message as a bubble, the user's own on the right and the friend's on the
 * left. A message still sending or failed says so under its text.
 */
public class ChatAdapter extends BaseAdapter {
    private final Context context;
    private List<TalkMessage> datas;
    private final ChatActivity.OnChatItemClickListener listener;

    public ChatAdapter(Context context, List<TalkMessage> datas, ChatActivity.OnChatItemClickListener listener) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getItem need no null check.
        this.datas = datas == null ? new ArrayList<TalkMessage>() : datas;
        this.listener = listener;
    }

    /** Shows these messages. */
    public void refresh(List<TalkMessage> datas) {
        // The given list is kept as it is, so changes the caller makes to it show at the next
        // redraw.
        this.datas = datas == null ? new ArrayList<TalkMessage>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public TalkMessage getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; any other view is replaced by a new
        // TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Padding is 10dp turned into pixels: at density 3.0 that is 30 px on each side.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        TalkMessage message = datas.get(position);
        // A null isSend counts as the friend's message, so that row sits on the left.
        boolean mine = Boolean.TRUE.equals(message.getIsSend());
        view.setGravity(mine ? Gravity.END : Gravity.START);
        view.setTextColor(mine ? Color.WHITE : Color.LTGRAY);
        String text = message.getContent() == null ? "" : message.getContent();
        Integer state = message.getMessageState();
        // Only the user's own messages get a state marker; a null state adds none.
        if (mine && state != null && state == ChatActivity.MSG_STATE_SENDING) {
            text += "\n…";
        } else if (mine && state != null && state == ChatActivity.MSG_STATE_FAIL) {
            text += "\n!";
        }
        view.setText(text);
        // Read while the row is drawn, so the click uses the message type this row was drawn with.
        final boolean photo = message.getMessageType() != null && message.getMessageType() == ChatActivity.MSG_TYPE_PHOTO;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photo rows call onPhotoClick and all other rows call onTextClick, each with the
                // row's position; with no listener a click does nothing.
                if (listener != null && photo) {
                    listener.onPhotoClick(position);
                } else if (listener != null) {
                    listener.onTextClick(position);
                }
            }
        });
        return view;
    }
}
