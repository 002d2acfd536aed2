/*
 * Connects NightTalkActivity's view fields to views found by ID under a source view, and attaches
 * debounced click listeners to the back, report and heart views. The constructor does the binding
 * and unbind undoes it: unbind nulls every field, removes the three listeners and clears the
 * stored target. A second unbind throws IllegalStateException. Butter Knife's findRequiredView
 * throws when an ID is absent from source, so every listed view must exist in the layout.
 */
package com.brararen.idream.ui.nighttalk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.brararen.idream.R;
import com.brararen.idream.ui.iminfo.widget.NoScrollViewPager;
import com.brararen.idream.ui.iminfo.widget.StateButton;
import com.brararen.idream.ui.widget.text.CountTextView;

public class NightTalkActivity_ViewBinding implements Unbinder {
  private NightTalkActivity target;

  /**
   * This view is kept, along with reportButtonView and heartButtonView, so that unbind can remove
   * its listener without searching for the view again.
   */
  private View backButtonView;

  private View reportButtonView;

  private View heartButtonView;

  @UiThread
  public NightTalkActivity_ViewBinding(final NightTalkActivity target, View source) {
    this.target = target;

    View view;
    target.tvNightlightRemind = Utils.findRequiredViewAsType(source, R.id.tv_nightlight_remind, "field 'tvNightlightRemind'", TextView.class);
    // The description string names both the field and the click method so that a missing-view
    // error can identify what required it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backButtonView = view;
    // Butter Knife's DebouncingOnClickListener ignores a second click that arrives before the
    // first has been processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back and report clicks pass the clicked view to onViewClicked(View), which can tell
        // them apart by ID.
        target.onViewClicked(p0);
      }
    });
    target.talkUserName = Utils.findRequiredViewAsType(source, R.id.talk_user_name, "field 'talkUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_report, "field 'ivReport' and method 'onViewClicked'");
    target.ivReport = Utils.castView(view, R.id.iv_report, "field 'ivReport'", ImageView.class);
    reportButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNighttalkRemind = Utils.findRequiredViewAsType(source, R.id.tv_nighttalk_remind, "field 'tvNighttalkRemind'", TextView.class);
    target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", EasyRecyclerView.class);
    target.emotionVoice = Utils.findRequiredViewAsType(source, R.id.emotion_voice, "field 'emotionVoice'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EmojiconEditText.class);
    target.voiceText = Utils.findRequiredViewAsType(source, R.id.voice_text, "field 'voiceText'", TextView.class);
    target.emotionButton = Utils.findRequiredViewAsType(source, R.id.emotion_button, "field 'emotionButton'", ImageView.class);
    target.emotionAdd = Utils.findRequiredViewAsType(source, R.id.emotion_add, "field 'emotionAdd'", ImageView.class);
    target.emotionSend = Utils.findRequiredViewAsType(source, R.id.emotion_send, "field 'emotionSend'", StateButton.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.emotion_layout, "field 'emotionLayout'", RelativeLayout.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", CountTextView.class);
    view = Utils.findRequiredView(source, R.id.heart, "field 'heart' and method 'onViewClicked'");
    target.heart = Utils.castView(view, R.id.heart, "field 'heart'", ImageView.class);
    heartButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The heart click calls the no-argument onViewClicked overload, unlike the back and report
        // clicks.
        target.onViewClicked();
      }
    });
    // timeLess is bound as a plain View, so it gets no cast to a more specific type.
    target.timeLess = Utils.findRequiredView(source, R.id.time_less, "field 'timeLess'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NightTalkActivity target = this.target;
    // The target field doubles as a bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so any repeat call fails at the check
    // above.
    this.target = null;

    target.tvNightlightRemind = null;
    target.ivBack = null;
    target.talkUserName = null;
    target.ivReport = null;
    target.tvNighttalkRemind = null;
    target.chatList = null;
    target.emotionVoice = null;
    target.editText = null;
    target.voiceText = null;
    target.emotionButton = null;
    target.emotionAdd = null;
    target.emotionSend = null;
    target.viewpager = null;
    target.emotionLayout = null;
    target.timer = null;
    target.heart = null;
    target.timeLess = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the activity
    // through target.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    reportButtonView.setOnClickListener(null);
    reportButtonView = null;
    heartButtonView.setOnClickListener(null);
    heartButtonView = null;
  }
}
