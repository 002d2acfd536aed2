/*
 * Binds the edit box dialog holder's text field and its two buttons by id, and nulls them again on
 * unbind. Every lookup is required, so the layout must provide all three ids with matching view
 * types.
 */
package com.brararen.idream.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class EditBoxDialog$ViewHolder_ViewBinding implements Unbinder {
  private EditBoxDialog.ViewHolder target;

  @UiThread
  public EditBoxDialog$ViewHolder_ViewBinding(EditBoxDialog.ViewHolder target, View source) {
    this.target = target;

    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", Button.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditBoxDialog.ViewHolder target = this.target;
    // target is cleared before the fields, so calling unbind a second time hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContent = null;
    target.cancle = null;
    target.btSave = null;
  }
}
