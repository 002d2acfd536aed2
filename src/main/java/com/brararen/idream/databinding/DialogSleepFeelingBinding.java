/*
 * Maps the dialog_sleep_feeling layout onto typed fields: a close image, a title, four radio
 * buttons and the RadioGroup in rg. Callers inflate through either overload or pass an existing
 * root to bind. bind resolves all seven children in a fixed order and returns an instance only if
 * each is found; otherwise it throws and names the first missing id. The root must be a
 * RelativeLayout, and getRoot returns it.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class DialogSleepFeelingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RadioButton rbDuomeng;

  @NonNull
  public final RadioButton rbHenhao;

  @NonNull
  public final RadioButton rbPibei;

  @NonNull
  public final RadioButton rbZaoxing;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final TextView tvTitle;

  private DialogSleepFeelingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull RadioButton rbDuomeng, @NonNull RadioButton rbHenhao, @NonNull RadioButton rbPibei,
      @NonNull RadioButton rbZaoxing, @NonNull RadioGroup rg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rbDuomeng = rbDuomeng;
    this.rbHenhao = rbHenhao;
    this.rbPibei = rbPibei;
    this.rbZaoxing = rbZaoxing;
    this.rg = rg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSleepFeelingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, nothing attached. The root's layout_ attributes are therefore
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSleepFeelingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added by hand afterwards. That
    // path needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sleep_feeling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSleepFeelingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is overwritten before each search. On a failed search the break carries that
    // exact id to the message below. For example, if the first three radio buttons are found but
    // rb_zaoxing is not, the message names rb_zaoxing.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rb_duomeng;
      RadioButton rbDuomeng = ViewBindings.findChildViewById(rootView, id);
      if (rbDuomeng == null) {
        break missingId;
      }

      id = R.id.rb_henhao;
      RadioButton rbHenhao = ViewBindings.findChildViewById(rootView, id);
      if (rbHenhao == null) {
        break missingId;
      }

      id = R.id.rb_pibei;
      RadioButton rbPibei = ViewBindings.findChildViewById(rootView, id);
      if (rbPibei == null) {
        break missingId;
      }

      id = R.id.rb_zaoxing;
      RadioButton rbZaoxing = ViewBindings.findChildViewById(rootView, id);
      if (rbZaoxing == null) {
        break missingId;
      }

      // The radio buttons are found by searching from the root, not from rg, so each button is
      // located wherever it sits under the root.
      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed. A root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new DialogSleepFeelingBinding((RelativeLayout) rootView, ivClose, rbDuomeng, rbHenhao,
          rbPibei, rbZaoxing, rg, tvTitle);
    }
    // getResourceName builds the readable resource name from the id kept in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
