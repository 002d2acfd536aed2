/*
 * Connects a ChatSendViewHolder to the views of one inflated outgoing-message row. The constructor
 * fills each @BindView field by looking up its id under the row root, and unbind nulls them again.
 * Fields are valid only between the two calls, and a second unbind is rejected.
 */
package com.brararen.idream.ui.iminfo.adapter.talkadapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.iminfo.widget.BubbleImageView;

public class ChatSendViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only while bindings are live; unbind uses it as its once-only guard.
   */
  private ChatSendViewHolder target;

  /**
   * Must run on the UI thread, and only searches within source.
   */
  @UiThread
  public ChatSendViewHolder_ViewBinding(ChatSendViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing or the
    // view has another class. An item_chat_send layout that drifts from these ids or types fails
    // when the holder is built.
    target.chatItemDate = Utils.findRequiredViewAsType(source, R.id.chat_item_date, "field 'chatItemDate'", TextView.class);
    target.chatItemHeader = Utils.findRequiredViewAsType(source, R.id.chat_item_header, "field 'chatItemHeader'", ImageView.class);
    target.chatItemContentText = Utils.findRequiredViewAsType(source, R.id.chat_item_content_text, "field 'chatItemContentText'", TextView.class);
    target.chatItemContentImage = Utils.findRequiredViewAsType(source, R.id.chat_item_content_image, "field 'chatItemContentImage'", BubbleImageView.class);
    // The failure icon and progress bar are specific to sent messages; setData toggles them from
    // the send status.
    target.chatItemFail = Utils.findRequiredViewAsType(source, R.id.chat_item_fail, "field 'chatItemFail'", ImageView.class);
    target.chatItemProgress = Utils.findRequiredViewAsType(source, R.id.chat_item_progress, "field 'chatItemProgress'", ProgressBar.class);
    target.chatItemVoice = Utils.findRequiredViewAsType(source, R.id.chat_item_voice, "field 'chatItemVoice'", ImageView.class);
    target.chatItemLayoutContent = Utils.findRequiredViewAsType(source, R.id.chat_item_layout_content, "field 'chatItemLayoutContent'", LinearLayout.class);
    target.chatItemVoiceTime = Utils.findRequiredViewAsType(source, R.id.chat_item_voice_time, "field 'chatItemVoiceTime'", TextView.class);
    target.carMessageSend = Utils.findRequiredViewAsType(source, R.id.car_message_send, "field 'carMessageSend'", RelativeLayout.class);
    target.tvCareMessageResult = Utils.findRequiredViewAsType(source, R.id.tv_care_message_result, "field 'tvCareMessageResult'", TextView.class);
    target.chatItemEmotionImage = Utils.findRequiredViewAsType(source, R.id.chat_item_emotion_image, "field 'chatItemEmotionImage'", ImageView.class);
    target.chatItemLayout = Utils.findRequiredViewAsType(source, R.id.chat_item_layout, "field 'chatItemLayout'", RelativeLayout.class);
    // As in the incoming binding, these rl-prefixed fields are an ImageView and a TextView, not
    // layouts.
    target.rlChatInner = Utils.findRequiredViewAsType(source, R.id.rl_chat_inner, "field 'rlChatInner'", ImageView.class);
    target.rlChatContent = Utils.findRequiredViewAsType(source, R.id.rl_chat_content, "field 'rlChatContent'", TextView.class);
    target.rlChatBag = Utils.findRequiredViewAsType(source, R.id.rl_chat_bag, "field 'rlChatBag'", FrameLayout.class);
    target.rlChatTopic = Utils.findRequiredViewAsType(source, R.id.rl_chat_topic, "field 'rlChatTopic'", RelativeLayout.class);
    target.lightMessageTitle = Utils.findRequiredViewAsType(source, R.id.light_message_title, "field 'lightMessageTitle'", TextView.class);
    target.lightMessageHeart = Utils.findRequiredViewAsType(source, R.id.light_message_heart, "field 'lightMessageHeart'", ImageView.class);
    target.lightMessageContent = Utils.findRequiredViewAsType(source, R.id.light_message_content, "field 'lightMessageContent'", TextView.class);
    // Bound as a RelativeLayout to match the field type on ChatSendViewHolder. If fl_light_message
    // in this layout were another class, the type check would throw.
    target.flLightMessage = Utils.findRequiredViewAsType(source, R.id.fl_light_message, "field 'flLightMessage'", RelativeLayout.class);
    target.talkAdRemindView = Utils.findRequiredViewAsType(source, R.id.talk_ad_remind_view, "field 'talkAdRemindView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking and clearing the target first makes a repeated call throw, not pass silently.
    ChatSendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the row views be freed even while the holder itself is still
    // referenced.
    target.chatItemDate = null;
    target.chatItemHeader = null;
    target.chatItemContentText = null;
    target.chatItemContentImage = null;
    target.chatItemFail = null;
    target.chatItemProgress = null;
    target.chatItemVoice = null;
    target.chatItemLayoutContent = null;
    target.chatItemVoiceTime = null;
    target.carMessageSend = null;
    target.tvCareMessageResult = null;
    target.chatItemEmotionImage = null;
    target.chatItemLayout = null;
    target.rlChatInner = null;
    target.rlChatContent = null;
    target.rlChatBag = null;
    target.rlChatTopic = null;
    target.lightMessageTitle = null;
    target.lightMessageHeart = null;
    target.lightMessageContent = null;
    target.flLightMessage = null;
    target.talkAdRemindView = null;
  }
}
