/*
 * Renders one outgoing chat message into a recycled row. setData shows the timestamp only when
 * enough time has passed since the previous entry of the shared message list, and loads the avatar
 * with a fallback chain. It then shows the block for the message kind (care, topic card, light,
 * emoji or text, image, voice) and hides the others. Text passes the sensitive-word and ad checks
 * before display. Avatar, image and voice clicks go to the adapter's ChatItemListener with the
 * row's position at click time, and a click on the failure icon posts the message to the default
 * EventBus.
 */
package com.brararen.idream.ui.iminfo.adapter.talkadapter.holder;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.brararen.idream.R;
import com.brararen.idream.ui.iminfo.adapter.talkadapter.ChatMessageAdapter;
import com.brararen.idream.ui.iminfo.util.EmojiHelper;
import com.brararen.idream.ui.iminfo.util.ChatMessageType;
import com.brararen.idream.ui.iminfo.util.DensityUtil;
import com.brararen.idream.ui.iminfo.model.ChatMessage;
import com.brararen.idream.ui.iminfo.widget.BubbleImageView;
import com.brararen.idream.ui.widget.filter.AdTextDetector;
import com.brararen.idream.ui.widget.filter.SensitiveWordChecker;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Because rows are recycled, every branch of setData must set the visibility of each view it cares
 * about; anything left unset keeps the state from the message bound before.
 */
public class ChatSendViewHolder extends BaseViewHolder<ChatMessage> {

    @BindView(R.id.chat_item_date)
    TextView chatItemDate;
    @BindView(R.id.chat_item_header)
    ImageView chatItemHeader;
    @BindView(R.id.chat_item_content_text)
    TextView chatItemContentText;
    @BindView(R.id.chat_item_content_image)
    BubbleImageView chatItemContentImage;
    @BindView(R.id.chat_item_fail)
    ImageView chatItemFail;
    @BindView(R.id.chat_item_progress)
    ProgressBar chatItemProgress;
    @BindView(R.id.chat_item_voice)
    ImageView chatItemVoice;
    @BindView(R.id.chat_item_layout_content)
    LinearLayout chatItemLayoutContent;
    @BindView(R.id.chat_item_voice_time)
    TextView chatItemVoiceTime;
    @BindView(R.id.car_message_send)
    RelativeLayout carMessageSend;
    @BindView(R.id.tv_care_message_result)
    TextView tvCareMessageResult;
    @BindView(R.id.chat_item_emotion_image)
    ImageView chatItemEmotionImage;
    @BindView(R.id.chat_item_layout)
    RelativeLayout chatItemLayout;
    @BindView(R.id.rl_chat_inner)
    ImageView rlChatInner;
    @BindView(R.id.rl_chat_content)
    TextView rlChatContent;
    @BindView(R.id.rl_chat_bag)
    FrameLayout rlChatBag;
    @BindView(R.id.rl_chat_topic)
    RelativeLayout rlChatTopic;
    @BindView(R.id.light_message_title)
    TextView lightMessageTitle;
    @BindView(R.id.light_message_heart)
    ImageView lightMessageHeart;
    @BindView(R.id.light_message_content)
    TextView lightMessageContent;
    @BindView(R.id.fl_light_message)
    RelativeLayout flLightMessage;
    @BindView(R.id.talk_ad_remind_view)
    LinearLayout talkAdRemindView;

    /**
     * Parallel to innerImages: the same index selects the outer frame background and the inner
     * card image of one colour, so both arrays must keep the same length and order.
     */
    int[] outerBackgrounds = new int[]{
            R.drawable.bg_topic_outter_yellow,
            R.drawable.bg_topic_outter_red,
            R.drawable.bg_topic_outter_purple,
            R.drawable.bg_topic_outter_green,
            R.drawable.bg_topic_outter_blue

    };
    /**
     * Indexed by getTopicColorIndex, which must therefore lie in 0..4 for these five entries.
     */
    int[] innerImages = new int[]{
            R.mipmap.shape_topic_card_yellow_sleepless,
            R.mipmap.shape_topic_card_red_sleepless,
            R.mipmap.shape_topic_card_purple_sleepless,
            R.mipmap.shape_topic_card_green_sleepless,
            R.mipmap.shape_topic_card_blue_sleepless,

    };

    /**
     * Zero means no local avatar resource has been set, which makes setData fall back to the
     * default head drawable.
     */
    private int headerResId;
    private ChatMessageAdapter.ChatItemListener listener;
    private Handler handler;
    /**
     * Must be the same list the adapter displays, because setData indexes it with getDataPosition
     * to find the previous message.
     */
    List<ChatMessage> messages;
    /**
     * Kept across binds of this holder: the last non-blank avatar URL it saw is reused for later
     * messages that carry none.
     */
    String headerUrl = "";

    public ChatSendViewHolder(ViewGroup parent, ChatMessageAdapter.ChatItemListener listener, Handler handler, List<ChatMessage> messages) {
        // The super constructor inflates item_chat_send into parent, and ButterKnife.bind then
        // fills every @BindView field; setData depends on both having run.
        super(parent, R.layout.item_chat_send);
        ButterKnife.bind(this,itemView);
        this.listener = listener;
        this.handler = handler;
        this.messages = messages;
    }

    /**
     * Only consulted when both the message's avatar URL and the cached headerUrl are blank.
     */
    public void setHeaderResId(int resId) {
        this.headerResId = resId;
    }

    @Override
    public void setData(final ChatMessage message) {
        chatItemDate.setText(DateUtils2.formatDateMinute(message.getTime()));
        // getDataPosition is the index into the data list, so position 0 has no predecessor and
        // always shows its date.
        int position = getDataPosition();
        if (position == 0) {
            setDateVisible(true);
        } else {
            ChatMessage lastMessage = messages.get(position - 1);
            // Shows the date when this message is at least 300000 ms (5 minutes) after the
            // previous one. For example, times 1,000,000 and 1,300,000 give a gap of 300,000, so
            // the date shows; a gap of 299,999 hides it.
            if (message.getTime() - lastMessage.getTime() >= 5 * 60 * 1000) {
                setDateVisible(true);
            } else {
                setDateVisible(false);
            }
        }

        // Avatar precedence: the message's own URL, then the cached headerUrl, then headerResId,
        // then the bundled head drawable. The head drawable is also the Glide placeholder and
        // error image.
        if (StringUtils2.isBlankText(message.getAvatarUrl())) {
            if (StringUtils2.isBlankText(headerUrl)) {
                if (headerResId != 0) {
                    ImageLoader.loadResource(chatItemHeader, headerResId);
                } else {
                    chatItemHeader.setImageResource(R.drawable.head);
                }
            } else {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.head)
                        .error(R.drawable.head);
                Glide.with(getContext())
                        .load(headerUrl)
                        .apply(options)
                        .into(chatItemHeader);
            }
        } else {
            // Caching before the load lets later rows without an avatar reuse this URL.
            headerUrl = message.getAvatarUrl();
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.head)
                    .error(R.drawable.head);
            Glide.with(getContext())
                    .load(message.getAvatarUrl())
                    .apply(options)
                    .into(chatItemHeader);
        }

        chatItemHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reads the position when clicked, not when bound, so the listener gets the row's
                // current index; "right" tags the side of the sent message.
                listener.onHeaderClick(getDataPosition(), "right");
                // Reports the click to the Sensors Data analytics SDK; the
                // @SensorsDataInstrumented annotation marks the method for its tracking.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Care messages take priority over all other kinds and hide every other content block.
        if (message.isCareMessage()) {
            carMessageSend.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the avatar's space, so the care card stays aligned
            // with other rows.
            chatItemHeader.setVisibility(View.INVISIBLE);
            rlChatTopic.setVisibility(View.GONE);
            flLightMessage.setVisibility(View.GONE);
            chatItemVoice.setVisibility(View.GONE);
            chatItemContentText.setVisibility(View.GONE);
            talkAdRemindView.setVisibility(View.GONE);
            chatItemLayoutContent.setVisibility(View.GONE);
            chatItemVoiceTime.setVisibility(View.GONE);
            chatItemContentImage.setVisibility(View.GONE);
            chatItemEmotionImage.setVisibility(View.GONE);
            String result = message.getContent();
            // The content string holds the answer: "yes" and "no" pick the agree or refuse text,
            // and anything else, including null, shows the sent-request text.
            if ("yes".equals(result)) {
                tvCareMessageResult.setText(getContext().getResources().getString(R.string.tv_care_message_aggree));
            } else if ("no".equals(result)) {
                tvCareMessageResult.setText(getContext().getResources().getString(R.string.tv_care_message_refuse));
            } else {
                tvCareMessageResult.setText(getContext().getResources().getString(R.string.tv_care_message_send));
            }
        } else {
            if (message.isCustomMessage()) {
                // getCustomType is compared by equals, so a custom message with a null type would
                // throw here. Custom types other than TOPIC and LIGHT change no visibility at all.
                if (message.getCustomType().equals(ChatMessageType.TOPIC)) {
                    chatItemHeader.setVisibility(View.VISIBLE);
                    rlChatTopic.setVisibility(View.VISIBLE);
                    // The colour index picks matching entries from the two parallel drawable
                    // arrays; the topic text is shown only after sensitive-word filtering.
                    rlChatBag.setBackgroundResource(outerBackgrounds[message.getTopicColorIndex()]);
                    rlChatInner.setImageResource(innerImages[message.getTopicColorIndex()]);
                    rlChatContent.setText(SensitiveWordChecker.filter(message.getContent()));
                    flLightMessage.setVisibility(View.GONE);
                    carMessageSend.setVisibility(View.GONE);
                    chatItemVoice.setVisibility(View.GONE);
                    chatItemContentText.setVisibility(View.GONE);
                    talkAdRemindView.setVisibility(View.GONE);
                    chatItemLayoutContent.setVisibility(View.GONE);
                    chatItemVoiceTime.setVisibility(View.GONE);
                    chatItemContentImage.setVisibility(View.GONE);
                    chatItemEmotionImage.setVisibility(View.GONE);
                } else if (message.getCustomType().equals(ChatMessageType.LIGHT)) {
                    // Light messages drop the avatar entirely with GONE, unlike care messages, so
                    // the light card takes the full row width.
                    chatItemHeader.setVisibility(View.GONE);
                    flLightMessage.setVisibility(View.VISIBLE);
                    rlChatTopic.setVisibility(View.GONE);
                    carMessageSend.setVisibility(View.GONE);
                    chatItemVoice.setVisibility(View.GONE);
                    chatItemContentText.setVisibility(View.GONE);
                    talkAdRemindView.setVisibility(View.GONE);
                    chatItemLayoutContent.setVisibility(View.GONE);
                    chatItemVoiceTime.setVisibility(View.GONE);
                    chatItemContentImage.setVisibility(View.GONE);
                    chatItemEmotionImage.setVisibility(View.GONE);
                    // State 1 shows the title and the waiting text. Any other value hides the
                    // title and shows the heart with the all-lit text. Both states use the same
                    // background.
                    if (message.getLightingState() == 1) {
                        flLightMessage.setBackgroundResource(R.drawable.bg_drawable_light_to);
                        lightMessageHeart.setVisibility(View.GONE);
                        lightMessageTitle.setVisibility(View.VISIBLE);
                        lightMessageTitle.setText(getContext().getResources().getString(R.string.light_to));
                        lightMessageContent.setText(getContext().getResources().getString(R.string.waiting_light_by));
                    } else {
                        flLightMessage.setBackgroundResource(R.drawable.bg_drawable_light_to);
                        lightMessageHeart.setVisibility(View.VISIBLE);
                        lightMessageTitle.setVisibility(View.GONE);
                        lightMessageContent.setText(getContext().getResources().getString(R.string.light_all));
                    }
                }
            } else {
                carMessageSend.setVisibility(View.GONE);
                rlChatTopic.setVisibility(View.GONE);
                flLightMessage.setVisibility(View.GONE);
                chatItemHeader.setVisibility(View.VISIBLE);
                // Plain messages are routed by the first non-null field in order: content, then
                // image URL, then voice path. If all three are null, the content views keep their
                // previous visibility.
                if (message.getContent() != null) {
                    // 在java代码里面加载表情
                    Integer emoji = EmojiHelper.emojiMap.get(message.getContent());

                    // A hit means the whole content string is a key of emojiMap; it is then drawn
                    // as a single drawable, not as text, and counted as a custom emoji send.
                    if (emoji != null) {
                        chatItemVoice.setVisibility(View.GONE);
                        chatItemLayoutContent.setVisibility(View.GONE);
                        chatItemVoiceTime.setVisibility(View.GONE);
                        chatItemContentText.setVisibility(View.GONE);
                        talkAdRemindView.setVisibility(View.GONE);
                        chatItemContentImage.setVisibility(View.GONE);
                        chatItemEmotionImage.setVisibility(View.VISIBLE);
                        chatItemEmotionImage.setImageResource(emoji);
                        AnalyticsTracker.trackEmojiSent(getContext(),"Snail");
                    } else {
                        String content = message.getContent();
                        // The sensitive-word and ad checks below read the text back from the view
                        // after parseEmojiText, so they see the rendered text, not the raw
                        // content.
                        chatItemContentText.setText(DensityUtil.parseEmojiText(getContext(), chatItemContentText, content));
                        // This only records a system emoji send for analytics; it does not change
                        // what is displayed.
                        Integer emojiOfPhone = (Integer) EmojiHelper.systemEmojiMap.get(message.getContent());
                        if (emojiOfPhone != null){
                            AnalyticsTracker.trackEmojiSent(getContext(),"System");
                        }
                        String contentText = chatItemContentText.getText().toString();
                        if (contentText != null) {
                            // The sensitive-word check runs first, so text that is both sensitive
                            // and ad-like shows filtered and without the ad reminder.
                            if(SensitiveWordChecker.containsSensitiveWord(contentText)){
                                chatItemContentText.setText(SensitiveWordChecker.filter(contentText));
                                talkAdRemindView.setVisibility(View.GONE);
                            }else {
                                if (AdTextDetector.containsAd(contentText)) {
                                    talkAdRemindView.setVisibility(View.VISIBLE);
                                } else {
                                    talkAdRemindView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            talkAdRemindView.setVisibility(View.GONE);
                        }
                        chatItemVoice.setVisibility(View.GONE);
                        chatItemContentText.setVisibility(View.VISIBLE);
                        chatItemLayoutContent.setVisibility(View.VISIBLE);
                        chatItemVoiceTime.setVisibility(View.GONE);
                        chatItemContentImage.setVisibility(View.GONE);
                        chatItemEmotionImage.setVisibility(View.GONE);
                    }

                    // Clears any voice click handler left by an earlier bind, so tapping a text or
                    // emoji bubble does nothing.
                    chatItemLayoutContent.setOnClickListener(null);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatItemLayoutContent.getLayoutParams();
                    // Undoes the fixed width the voice branch sets, so text bubbles size to their
                    // content.
                    params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    chatItemLayoutContent.setLayoutParams(params);
                } else if (message.getImageUrl() != null) {
                    chatItemVoice.setVisibility(View.GONE);
                    chatItemLayoutContent.setVisibility(View.GONE);
                    chatItemVoiceTime.setVisibility(View.GONE);
                    chatItemContentText.setVisibility(View.GONE);
                    talkAdRemindView.setVisibility(View.GONE);
                    chatItemEmotionImage.setVisibility(View.GONE);
                    chatItemContentImage.setVisibility(View.VISIBLE);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.ease_default_image)
                            .error(R.drawable.ease_default_image);
                    Glide.with(getContext())
                            .load(message.getImageUrl())
                            .apply(options)
                            .into(chatItemContentImage);
                    // Logs the image URL at debug level.
                    LogUtils.debug("图片地址：" + message.getImageUrl());
                    chatItemContentImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Passes the image view itself along with the position, so the
                            // listener can use the tapped view.
                            listener.onImageClick(chatItemContentImage, getDataPosition());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // Resets the width for the same reason as in the text branch, even though this
                    // container is hidden here.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatItemLayoutContent.getLayoutParams();
                    params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    chatItemLayoutContent.setLayoutParams(params);
                } else if (message.getVoicePath() != null) {
                    chatItemVoice.setVisibility(View.VISIBLE);
                    chatItemLayoutContent.setVisibility(View.VISIBLE);
                    chatItemContentText.setVisibility(View.GONE);
                    talkAdRemindView.setVisibility(View.GONE);
                    chatItemVoiceTime.setVisibility(View.VISIBLE);
                    chatItemContentImage.setVisibility(View.GONE);
                    chatItemEmotionImage.setVisibility(View.GONE);
                    // The duration label and the bubble width below both come from
                    // getVoiceDuration.
                    chatItemVoiceTime.setText(DensityUtil.formatVoiceTime(message.getVoiceDuration()));
                    chatItemLayoutContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Hands over the voice icon view, not the tapped container, together
                            // with the current position.
                            listener.onVoiceClick(chatItemVoice, getDataPosition());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatItemLayoutContent.getLayoutParams();
                    // The width grows with length: duration divided by 1000, plus 80, in dp. A
                    // duration of 12500 gives 12 + 80 = 92 dp, converted to pixels.
                    params.width = ScreenUtils.dpToPx((int) ((message.getVoiceDuration() / 1000) + 80));
                    chatItemLayoutContent.setLayoutParams(params);
                }
            }
        }

        // 3: sending, 4: failed, 5: finished
        switch (message.getSendStatus()) {
            // Any status other than 3, 4 or 5 falls to default and leaves both indicators as the
            // previous bind of this row set them.
            case 3:
                chatItemProgress.setVisibility(View.VISIBLE);
                chatItemFail.setVisibility(View.GONE);
                break;
            case 4:
                chatItemProgress.setVisibility(View.GONE);
                chatItemFail.setVisibility(View.VISIBLE);
                break;
            case 5:
                chatItemProgress.setVisibility(View.GONE);
                chatItemFail.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Set on every bind, whatever the status, but it can only be tapped while the icon is
        // visible (status 4).
        chatItemFail.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Posts the bound message object itself, so a subscriber for ChatMessage on the
                // default bus receives the exact instance shown in this row.
                EventBus.getDefault().post(message);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * GONE removes the date's space from the row; the time text is set in setData whether or not
     * it is shown.
     */
    public void setDateVisible(boolean visible) {
        if (visible) {
            chatItemDate.setVisibility(View.VISIBLE);
        } else {
            chatItemDate.setVisibility(View.GONE);
        }
    }

}
