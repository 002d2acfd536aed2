/*
 * Binds one received chat message into the accept row layout. setData first decides whether to
 * show the timestamp by comparing this message with the previous entry of the shared messages
 * list. It then loads the avatar, falling back in turn to the last URL this holder loaded, the
 * configured header resource and a default image. Next it takes one of three branches: a care
 * request or its yes/no answer, a custom topic or light message, or an ordinary emoji, text, image
 * or voice message. Most branches explicitly hide every content view they don't use, because a
 * recycled holder keeps the previous row's visibility. Clicks go to the ChatItemListener or are
 * posted on EventBus.
 */
package com.brararen.idream.ui.iminfo.adapter.talkadapter.holder;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.brararen.idream.R;
import com.brararen.idream.ui.iminfo.adapter.talkadapter.ChatMessageAdapter;
import com.brararen.idream.ui.iminfo.model.ChatMessage;
import com.brararen.idream.ui.iminfo.util.EmojiHelper;
import com.brararen.idream.ui.iminfo.util.ChatMessageType;
import com.brararen.idream.ui.iminfo.util.DensityUtil;
import com.brararen.idream.ui.iminfo.widget.BubbleImageView;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.image.ImageLoader;
import com.brararen.idream.ui.widget.filter.AdTextDetector;
import com.brararen.idream.ui.widget.filter.SensitiveWordChecker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ChatAcceptViewHolder extends BaseViewHolder<ChatMessage> {
    /**
     * These views are filled by ButterKnife.bind in the constructor and are usable only after that
     * call.
     */
    @BindView(R.id.chat_item_date)
    TextView chatItemDate;
    @BindView(R.id.chat_item_header)
    ImageView chatItemHeader;
    @BindView(R.id.rlChatInner)
    ImageView rlChatInner;
    @BindView(R.id.rlChatContent)
    TextView rlChatContent;
    @BindView(R.id.rlChatTopic)
    RelativeLayout rlChatTopic;
    @BindView(R.id.chat_item_content_image)
    BubbleImageView chatItemContentImage;
    @BindView(R.id.chat_item_voice)
    ImageView chatItemVoice;
    @BindView(R.id.chat_item_voice_time)
    TextView chatItemVoiceTime;
    @BindView(R.id.chat_item_content_text)
    TextView chatItemContentText;
    @BindView(R.id.talkAdRemind)
    LinearLayout talkAdRemindView;//此为广告提示按钮
    @BindView(R.id.chat_item_layout_content)
    LinearLayout chatItemLayoutContent;
    @BindView(R.id.voice_message_readed)
    ImageView voiceMessageReaded;
    @BindView(R.id.rlChatBag)
    FrameLayout rlChatBag;
    @BindView(R.id.tv_care_result)
    TextView tvCareResult;
    @BindView(R.id.chat_item_emotion_image)
    ImageView chatItemEmotionImage;
    @BindView(R.id.care_message)
    RelativeLayout careMessage;
    @BindView(R.id.tv_care_aggree)
    TextView tvCareAggree;
    @BindView(R.id.tv_care_refuse)
    TextView tvCareRefuse;
    @BindView(R.id.care_message_aggree_or_refuse)
    RelativeLayout careMessageAggreeOrRefuse;
    @BindView(R.id.tvLightMessageTitle)
    TextView lightMessageTitle;
    @BindView(R.id.tvLightMessageContent)
    TextView lightMessageContent;
    @BindView(R.id.ivLightMessageIcon)
    ImageView lightMessageHeart;
    @BindView(R.id.tvLightMessageContents)
    FrameLayout flLightMessage;
    /**
     * Comes from the adapter. It must be non-null before any header, image or voice click, since
     * each of those handlers calls it directly.
     */
    private ChatMessageAdapter.ChatItemListener listener;
    private  Handler handler;
    /**
     * Same list reference the adapter passed in. setData reads the entry just before this row's
     * position.
     */
    List<ChatMessage> messages;
    /**
     * Drawable id for the avatar when no URL is known. 0 means unset and selects the default head
     * drawable.
     */
    private int headerRes;

    public ChatAcceptViewHolder(ViewGroup root, ChatMessageAdapter.ChatItemListener listener, Handler handler, List<ChatMessage> messages) {
        super(root, R.layout.item_chat_accept);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        this.handler = handler;
        this.messages = messages;
    }

    public void setHeaderRes(int res) {
        this.headerRes = res;
    }
    /**
     * Indexed by the message's topic color index together with bubbleInnerImages, so that index
     * must be 0 to 4. The two arrays pair by position, for example index 2 gives both purple
     * entries.
     */
    int[] bubbleBackgrounds = new int[]{R.drawable.bg_topic_outter_yellow, R.drawable.bg_topic_outter_red, R.drawable.bg_topic_outter_purple,
            R.drawable.bg_topic_outter_green, R.drawable.bg_topic_outter_blue};
    int[] bubbleInnerImages = new int[]{R.mipmap.shape_topic_card_yellow_sleepless, R.mipmap.shape_topic_card_red_sleepless, R.mipmap.shape_topic_card_purple_sleepless,
            R.mipmap.shape_topic_card_green_sleepless, R.mipmap.shape_topic_card_blue_sleepless};
    /**
     * Starts empty and is set whenever a bound message has a non-blank avatar URL. Later messages
     * bound to this same holder without a URL reuse it.
     */
    String lastHeaderUrl = "";

    @Override
    public void setData(final ChatMessage message) {
        chatItemDate.setText(DateUtils2.formatDateMinute(message.getTime()));
        // The click handlers below call getDataPosition again when clicked, so they report the
        // row's position at click time rather than this captured value.
        final int position = getDataPosition();
        // The first row always shows its date.
        if (position == 0) setDateVisible(true);
        else {
            // messages must hold at least position entries for this lookup.
            final ChatMessage previousMessage = messages.get(position - 1);
            // 与上一条消息间隔五分钟以上才显示时间
            if (message.getTime() - previousMessage.getTime() >= 300000) {
                // Example: times 1,000,000 and 1,300,000 differ by exactly 300,000, so the date
                // shows. A later time of 1,299,999 would hide it.
                setDateVisible(true);
            } else {
                setDateVisible(false);
            }
        }
        // A non-blank URL is remembered before loading, with the default head drawable as both
        // placeholder and error image.
        if (!StringUtils2.isBlankText(message.getAvatarUrl())) {
                    RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.head)//加载中的图片
                            .error(R.drawable.head);//加载错误的图片
        lastHeaderUrl = message.getAvatarUrl();
        Glide.with(getContext()).load(message.getAvatarUrl()).apply(options).into(chatItemHeader);
        }else {

            // No URL on this message: use the remembered URL, else headerRes if set, else the
            // default head drawable.
            if (StringUtils2.isBlankText(lastHeaderUrl)) {
                if (headerRes != 0)
                    ImageLoader.loadResource(chatItemHeader,headerRes);
                else
                    chatItemHeader.setImageResource(R.drawable.head);
            } else {
                RequestOptions options = new RequestOptions()
                                .placeholder(R.drawable.head)//加载中的图片
                                .error(R.drawable.head);//加载错误的图片
                Glide.with(getContext()).load(lastHeaderUrl).apply(options).into(chatItemHeader);
            }
        }

        // Reports the row's data position and the side tag left. The listener field is read when
        // the click happens.
        chatItemHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listener.onHeaderClick(getDataPosition(), "left");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Care messages: content yes or no shows the answered state, and any other content shows
        // the request with agree and refuse buttons. All non-care content views are hidden first.
        if(message.isCareMessage()){
            String contents = message.getContent();
            chatItemVoice.setVisibility(View.GONE);
            chatItemContentText.setVisibility(View.GONE);
            talkAdRemindView.setVisibility(View.GONE);
            chatItemLayoutContent.setVisibility(View.GONE);
            chatItemVoiceTime.setVisibility(View.GONE);
            chatItemContentImage.setVisibility(View.GONE);
            chatItemEmotionImage.setVisibility(View.GONE);
            rlChatTopic.setVisibility(View.GONE);
            flLightMessage.setVisibility(View.GONE);
            voiceMessageReaded.setVisibility(View.GONE);
            if("yes".equals(contents)){
                careMessage.setVisibility(View.GONE);
                // An answered request hides the avatar and shows the result bubble, with a
                // background and text chosen by the answer.
                chatItemHeader.setVisibility(View.GONE);
                careMessageAggreeOrRefuse.setVisibility(View.VISIBLE);
                careMessageAggreeOrRefuse.setBackgroundResource(R.drawable.bg_agree_grzy);
                tvCareResult.setText(getContext().getResources().getString(R.string.tv_care_result_aggree));

            }else if("no".equals(contents)){
                careMessage.setVisibility(View.GONE);
                chatItemHeader.setVisibility(View.GONE);
                careMessageAggreeOrRefuse.setVisibility(View.VISIBLE);
                careMessageAggreeOrRefuse.setBackgroundResource(R.drawable.bg_refuse_grzy);
                tvCareResult.setText(getContext().getResources().getString(R.string.tv_care_result_refuse));
            }else {
                // A pending request shows the avatar and the prompt. Both button listeners are set
                // again on every bind.
                careMessage.setVisibility(View.VISIBLE);
                chatItemHeader.setVisibility(View.VISIBLE);
                careMessageAggreeOrRefuse.setVisibility(View.GONE);
                tvCareAggree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The answer is posted on the default EventBus as a new care ChatMessage
                        // with content yes, for any ChatMessage subscriber to handle. This row is
                        // not changed here.
                        ChatMessage messages = new ChatMessage();
                        messages.setCareMessage(true);
                        messages.setContent("yes");
                        EventBus.getDefault().post(messages);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvCareRefuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Same as the agree path, but the posted content is no.
                        ChatMessage messages = new ChatMessage();
                        messages.setCareMessage(true);
                        messages.setContent("no");
                        EventBus.getDefault().post(messages);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }



        }
        else if(message.isCustomMessage()){
            // getCustomType is called with equals, so a custom message must carry a non-null type.
            // A custom type that is neither topic nor light changes no views.
            if(message.getCustomType().equals(ChatMessageType.TOPIC)){
                chatItemHeader.setVisibility(View.VISIBLE);
                rlChatTopic.setVisibility(View.VISIBLE);
                // The outer background and inner image come from the same color index, so they
                // always form a matched pair.
                rlChatBag.setBackgroundResource(bubbleBackgrounds[message.getTopicColorIndex()]);
                rlChatInner.setImageResource(bubbleInnerImages[message.getTopicColorIndex()]);
                rlChatContent.setText(message.getContent());
                flLightMessage.setVisibility(View.GONE);
                careMessageAggreeOrRefuse.setVisibility(View.GONE);
                careMessage.setVisibility(View.GONE);
                chatItemVoice.setVisibility(View.GONE);
                chatItemContentText.setVisibility(View.GONE);
                talkAdRemindView.setVisibility(View.GONE);
                chatItemLayoutContent.setVisibility(View.GONE);
                chatItemVoiceTime.setVisibility(View.GONE);
                chatItemContentImage.setVisibility(View.GONE);
                chatItemEmotionImage.setVisibility(View.GONE);
                voiceMessageReaded.setVisibility(View.GONE);
            }else if(message.getCustomType().equals(ChatMessageType.LIGHT)){
                // Light messages hide the avatar and every other content view and show only the
                // light card.
                chatItemHeader.setVisibility(View.GONE);
                flLightMessage.setVisibility(View.VISIBLE);
                careMessageAggreeOrRefuse.setVisibility(View.GONE);
                rlChatTopic.setVisibility(View.GONE);
                careMessage.setVisibility(View.GONE);
                chatItemVoice.setVisibility(View.GONE);
                chatItemContentText.setVisibility(View.GONE);
                talkAdRemindView.setVisibility(View.GONE);
                chatItemLayoutContent.setVisibility(View.GONE);
                chatItemVoiceTime.setVisibility(View.GONE);
                chatItemContentImage.setVisibility(View.GONE);
                chatItemEmotionImage.setVisibility(View.GONE);
                voiceMessageReaded.setVisibility(View.GONE);
                // State 1 shows the title and the waiting text on one background. Any other state
                // hides the title and shows the heart icon with the other text and background.
                if(message.getLightingState() == 1){
                    flLightMessage.setBackgroundResource(R.drawable.bg_drawable_by_light);
                    lightMessageHeart.setVisibility(View.GONE);
                    lightMessageTitle.setVisibility(View.VISIBLE);
                    lightMessageTitle.setText(getContext().getResources().getString(R.string.light_by));
                    lightMessageContent.setText(getContext().getResources().getString(R.string.waiting_light_to));
                }else {
                    flLightMessage.setBackgroundResource(R.drawable.bg_drawable_light_to);
                    lightMessageHeart.setVisibility(View.VISIBLE);
                    lightMessageTitle.setVisibility(View.GONE);
                    lightMessageContent.setText(getContext().getResources().getString(R.string.light_all));
                }

            }

        }else {
            // Ordinary message: the care, light and topic views are hidden and the avatar shown.
            // The content is then chosen by which field is set, checked in the order text content,
            // image URL, voice path.
            careMessage.setVisibility(View.GONE);
            flLightMessage.setVisibility(View.GONE);
            careMessageAggreeOrRefuse.setVisibility(View.GONE);
            rlChatTopic.setVisibility(View.GONE);
            chatItemHeader.setVisibility(View.VISIBLE);
            if (message.getContent() != null) {
                // Content that exactly matches an emoji name is shown as a single standalone emoji
                // image instead of as text.
                Integer resId = EmojiHelper.emojiMap.get(message.getContent());
                if (resId != null) {
                    chatItemVoice.setVisibility(View.GONE);
                    chatItemLayoutContent.setVisibility(View.GONE);
                    chatItemVoiceTime.setVisibility(View.GONE);
                    chatItemContentText.setVisibility(View.GONE);
                    talkAdRemindView.setVisibility(View.GONE);
                    voiceMessageReaded.setVisibility(View.GONE);
                    chatItemContentImage.setVisibility(View.GONE);
                    chatItemEmotionImage.setVisibility(View.VISIBLE);
                    chatItemEmotionImage.setImageResource(resId);
                } else {
                    // The converted text from parseEmojiText is set first, then read back as plain
                    // text for the word and ad checks.
                    chatItemContentText.setText(DensityUtil.parseEmojiText(getContext(), chatItemContentText, message.getContent()));
                    String text = chatItemContentText.getText().toString();
                    if (text != null) {
                        // Sensitive words take precedence: the text is replaced with the filtered
                        // version and the ad prompt stays hidden, even if ad text is also present.
                        // Otherwise the ad prompt shows only when ad text is detected.
                        if (SensitiveWordChecker.containsSensitiveWord(text)) {
                            chatItemContentText.setText(SensitiveWordChecker.filter(text));
                            talkAdRemindView.setVisibility(View.GONE);
                        } else if (AdTextDetector.containsAd(text)) {
                            talkAdRemindView.setVisibility(View.VISIBLE);
                        } else {
                            talkAdRemindView.setVisibility(View.GONE);
                        }
                    } else {
                        talkAdRemindView.setVisibility(View.GONE);
                    }
                    chatItemVoice.setVisibility(View.GONE);
                    chatItemContentText.setVisibility(View.VISIBLE);
                    chatItemLayoutContent.setVisibility(View.VISIBLE);
                    // Clears any voice click handler left on this shared layout by an earlier bind
                    // of this holder.
                    chatItemLayoutContent.setOnClickListener(null);
                    chatItemVoiceTime.setVisibility(View.GONE);
                    chatItemContentImage.setVisibility(View.GONE);
                    chatItemEmotionImage.setVisibility(View.GONE);
                    voiceMessageReaded.setVisibility(View.GONE);
                }
                // Width is reset to wrap content because the voice branch sets a fixed width on
                // this same layout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chatItemLayoutContent.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                chatItemLayoutContent.setLayoutParams(layoutParams);
            } else if (message.getImageUrl() != null) {
                chatItemVoice.setVisibility(View.GONE);
                chatItemLayoutContent.setVisibility(View.GONE);
                chatItemVoiceTime.setVisibility(View.GONE);
                chatItemContentText.setVisibility(View.GONE);
                talkAdRemindView.setVisibility(View.GONE);
                chatItemEmotionImage.setVisibility(View.GONE);
                voiceMessageReaded.setVisibility(View.GONE);
                // The image placeholder and error drawable cover slow or failed loads. A click
                // passes the image view and the current data position.
                chatItemContentImage.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.ease_default_image)//加载中的图片
                        .error(R.drawable.ease_default_image);//加载错误的图片
                Glide.with(getContext()).load(message.getImageUrl()).apply(options).into(chatItemContentImage);
                chatItemContentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        listener.onImageClick(chatItemContentImage, getDataPosition());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Reset for the same reason as the text branch, so a fixed voice width doesn't
                // carry over.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chatItemLayoutContent.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                chatItemLayoutContent.setLayoutParams(layoutParams);
            } else if (message.getVoicePath() != null) {
                chatItemVoice.setVisibility(View.VISIBLE);
                chatItemLayoutContent.setVisibility(View.VISIBLE);
                chatItemContentText.setVisibility(View.GONE);
                talkAdRemindView.setVisibility(View.GONE);
                chatItemVoiceTime.setVisibility(View.VISIBLE);
                chatItemContentImage.setVisibility(View.GONE);
                chatItemEmotionImage.setVisibility(View.GONE);
                chatItemVoiceTime.setText(DensityUtil.formatVoiceTime(message.getVoiceDuration()));
                // The unread marker shows until the message is flagged as listened.
                if (message.isListened()) {
                    voiceMessageReaded.setVisibility(View.GONE);
                } else {
                    voiceMessageReaded.setVisibility(View.VISIBLE);
                }
                // Example: a duration of 15,000 gives 15 + 80 = 95, converted from dp to pixels.
                // The result is truncated to whole dp, so 15,999 also gives 95.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chatItemLayoutContent.getLayoutParams();
                // 语音气泡宽度随时长增加
                layoutParams.width = ScreenUtils.dpToPx((int) (message.getVoiceDuration() / 1000 + 80));
                chatItemLayoutContent.setLayoutParams(layoutParams);
                // After notifying the listener, the marker is hidden and the message object is
                // flagged as listened, so a later bind of the same object keeps the marker hidden.
                chatItemLayoutContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        listener.onVoiceClick(chatItemVoice, getDataPosition());
                        voiceMessageReaded.setVisibility(View.GONE);
                        message.setListened(true);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

    }

    /**
     * Uses GONE, so a hidden date takes no space in the row.
     */
    public void setDateVisible(boolean flag) {
        if (flag) chatItemDate.setVisibility(View.VISIBLE);
        else chatItemDate.setVisibility(View.GONE);
    }
}
