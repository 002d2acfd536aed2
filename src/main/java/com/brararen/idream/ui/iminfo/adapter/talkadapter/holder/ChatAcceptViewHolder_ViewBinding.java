/*
 * Connects a ChatAcceptViewHolder to the views of one inflated incoming-message row. The
 * constructor looks up each view by resource id under the given root and stores it in the matching
 * holder field, and unbind later clears those fields. The holder's view fields are usable only
 * between construction and unbind, and unbind may run just once per instance.
 */
package com.brararen.idream.ui.iminfo.adapter.talkadapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.iminfo.widget.BubbleImageView;

public class ChatAcceptViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. The constructor sets it and unbind nulls it, so it also records
   * whether the bindings are still live.
   */
  private ChatAcceptViewHolder target;

  /**
   * Must run on the UI thread. source is the row root, and every lookup below searches only its
   * subtree.
   */
  @UiThread
  public ChatAcceptViewHolder_ViewBinding(ChatAcceptViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException quoting the description string when
    // the id is absent under source or the view is not of the given class. So a layout missing any
    // of these ids fails here at bind time, not later as a null field.
    target.chatItemDate = Utils.findRequiredViewAsType(source, R.id.chat_item_date, "field 'chatItemDate'", TextView.class);
    target.chatItemHeader = Utils.findRequiredViewAsType(source, R.id.chat_item_header, "field 'chatItemHeader'", ImageView.class);
    target.chatItemContentText = Utils.findRequiredViewAsType(source, R.id.chat_item_content_text, "field 'chatItemContentText'", TextView.class);
    target.chatItemContentImage = Utils.findRequiredViewAsType(source, R.id.chat_item_content_image, "field 'chatItemContentImage'", BubbleImageView.class);
    target.chatItemVoice = Utils.findRequiredViewAsType(source, R.id.chat_item_voice, "field 'chatItemVoice'", ImageView.class);
    target.chatItemLayoutContent = Utils.findRequiredViewAsType(source, R.id.chat_item_layout_content, "field 'chatItemLayoutContent'", LinearLayout.class);
    target.chatItemVoiceTime = Utils.findRequiredViewAsType(source, R.id.chat_item_voice_time, "field 'chatItemVoiceTime'", TextView.class);
    target.tvCareAggree = Utils.findRequiredViewAsType(source, R.id.tv_care_aggree, "field 'tvCareAggree'", TextView.class);
    target.tvCareRefuse = Utils.findRequiredViewAsType(source, R.id.tv_care_refuse, "field 'tvCareRefuse'", TextView.class);
    target.careMessage = Utils.findRequiredViewAsType(source, R.id.care_message, "field 'careMessage'", RelativeLayout.class);
    target.tvCareResult = Utils.findRequiredViewAsType(source, R.id.tv_care_result, "field 'tvCareResult'", TextView.class);
    target.careMessageAggreeOrRefuse = Utils.findRequiredViewAsType(source, R.id.care_message_aggree_or_refuse, "field 'careMessageAggreeOrRefuse'", RelativeLayout.class);
    target.chatItemEmotionImage = Utils.findRequiredViewAsType(source, R.id.chat_item_emotion_image, "field 'chatItemEmotionImage'", ImageView.class);
    // The rl-prefixed fields are not all layouts: this one is an ImageView and the next a
    // TextView. Code using them must go by these classes, not by the prefix.
    target.rlChatInner = Utils.findRequiredViewAsType(source, R.id.rl_chat_inner, "field 'rlChatInner'", ImageView.class);
    target.rlChatContent = Utils.findRequiredViewAsType(source, R.id.rl_chat_content, "field 'rlChatContent'", TextView.class);
    target.rlChatBag = Utils.findRequiredViewAsType(source, R.id.rl_chat_bag, "field 'rlChatBag'", FrameLayout.class);
    target.rlChatTopic = Utils.findRequiredViewAsType(source, R.id.rl_chat_topic, "field 'rlChatTopic'", RelativeLayout.class);
    target.lightMessageTitle = Utils.findRequiredViewAsType(source, R.id.light_message_title, "field 'lightMessageTitle'", TextView.class);
    target.lightMessageHeart = Utils.findRequiredViewAsType(source, R.id.light_message_heart, "field 'lightMessageHeart'", ImageView.class);
    target.lightMessageContent = Utils.findRequiredViewAsType(source, R.id.light_message_content, "field 'lightMessageContent'", TextView.class);
    target.flLightMessage = Utils.findRequiredViewAsType(source, R.id.fl_light_message, "field 'flLightMessage'", FrameLayout.class);
    // This field and the ad reminder below exist only in the incoming layout; the send-side
    // binding has the progress and failure views instead.
    target.voiceMessageReaded = Utils.findRequiredViewAsType(source, R.id.voice_message_readed, "field 'voiceMessageReaded'", ImageView.class);
    target.talkAdRemindView = Utils.findRequiredViewAsType(source, R.id.talk_ad_remind_view, "field 'talkAdRemindView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before any field is touched, so a second call sees null and
    // throws instead of silently doing nothing.
    ChatAcceptViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row views, so they can be freed
    // while the holder object lives on.
    target.chatItemDate = null;
    target.chatItemHeader = null;
    target.chatItemContentText = null;
    target.chatItemContentImage = null;
    target.chatItemVoice = null;
    target.chatItemLayoutContent = null;
    target.chatItemVoiceTime = null;
    target.tvCareAggree = null;
    target.tvCareRefuse = null;
    target.careMessage = null;
    target.tvCareResult = null;
    target.careMessageAggreeOrRefuse = null;
    target.chatItemEmotionImage = null;
    target.rlChatInner = null;
    target.rlChatContent = null;
    target.rlChatBag = null;
    target.rlChatTopic = null;
    target.lightMessageTitle = null;
    target.lightMessageHeart = null;
    target.lightMessageContent = null;
    target.flLightMessage = null;
    target.voiceMessageReaded = null;
    target.talkAdRemindView = null;
  }
}
