/*
 * Inflates item_material_only_icon into a required parent and binds the parent as the root,
 * exposing an icon and a RoundMessageView. The steps are a null check, inflating with attachment,
 * then bind over parent's children. A missing icon or messages id ends in a NullPointerException
 * naming the first id that was not found.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.bottomNavigation.internal.RoundMessageView;

public final class ItemMaterialOnlyIconBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RoundMessageView messages;

  private ItemMaterialOnlyIconBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull RoundMessageView messages) {
    this.rootView = rootView;
    this.icon = icon;
    this.messages = messages;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialOnlyIconBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed because @NonNull is not enforced at run time. A null parent stops here with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is attached to parent as part of inflation, so getRoot later returns parent and
    // not a separate layout root.
    inflater.inflate(R.layout.item_material_only_icon, parent);
    // Searches all of parent's children, not just the views inflated above.
    return bind(parent);
  }

  @NonNull
  public static ItemMaterialOnlyIconBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      // icon is checked before messages, so when both are absent only icon is reported.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.messages;
      RoundMessageView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      // The root stays typed as View, so any container works as parent.
      return new ItemMaterialOnlyIconBinding(rootView, icon, messages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
