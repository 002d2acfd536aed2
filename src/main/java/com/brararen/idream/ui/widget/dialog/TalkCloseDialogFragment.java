/*
 * Shows a two-button confirmation dialog 310 dp wide whose message can be replaced, and notifies a
 * TalkCloseListener only when ok is tapped. Callers set the text and listener before the view is
 * created. onCreateView applies the text, onActivityCreated sets the width, and onDestroyView
 * releases the bindings.
 */
package com.brararen.idream.ui.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.ui.widget.text.FontTextView;
import com.brararen.idream.utils.ScreenUtils;

public class TalkCloseDialogFragment extends BaseDialogFragment {

  @BindView(R.id.content)
  FontTextView content;
  Unbinder unbinder;

  /**
   * Applied once in onCreateView; setting it after the view exists does not change the shown text.
   */
  String text;
  TalkCloseListener listener;

  public void setListener(TalkCloseListener listener) {
    this.listener = listener;
  }

  /**
   * Returns this so the text can be set in the same expression that creates the fragment.
   */
  public TalkCloseDialogFragment setText(String text){
    this.text = text;
    return this;
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Only outside touches are blocked; the back key can still cancel the dialog, and doing so
    // does not call the listener.
    getDialog().setCanceledOnTouchOutside(false);
    rootView = inflater.inflate(R.layout.dialog_talk_close, container, false);
    unbinder = ButterKnife.bind(this, rootView);

    // Empty or null text keeps the message defined in dialog_talk_close.
    if (!TextUtils.isEmpty(text)) content.setText(text);

    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    setLocation();
  }

  private void setLocation() {
    Window window = getDialog().getWindow();

    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();

      // Sets only the width; height and gravity stay as the window already had them.
      params.width = ScreenUtils.dpToPx(310);
      window.setAttributes(params);
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick({R.id.cancel, R.id.ok})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.cancel:
        break;
      case R.id.ok:
        // The listener hears of the confirmation before the dialog is dismissed; cancel only
        // dismisses.
        if (listener != null) listener.onConfirm();
        break;
    }

    dismissAllowingStateLoss();
  }

  public interface TalkCloseListener {
    void onConfirm();
  }
}
