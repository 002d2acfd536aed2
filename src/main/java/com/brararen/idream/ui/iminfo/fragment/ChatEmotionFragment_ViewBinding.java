/*
 * Connects ChatEmotionFragment's fields to views found by id in a given root view, and clears them
 * again. The constructor fills the pager field and both icon fields. unbind nulls them and may be
 * called only once per instance.
 */
package com.brararen.idream.ui.iminfo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class ChatEmotionFragment_ViewBinding implements Unbinder {
  private ChatEmotionFragment target;

  @UiThread
  public ChatEmotionFragment_ViewBinding(ChatEmotionFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in the error message.
    target.fragmentChat = Utils.findRequiredViewAsType(source, R.id.fragment_chat, "field 'fragmentChat'", ViewPager.class);
    target.emotionDefault = Utils.findRequiredViewAsType(source, R.id.emotion_default, "field 'emotionDefault'", ImageView.class);
    target.emotionSnail = Utils.findRequiredViewAsType(source, R.id.emotion_snail, "field 'emotionSnail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatEmotionFragment target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentChat = null;
    target.emotionDefault = null;
    target.emotionSnail = null;
  }
}
