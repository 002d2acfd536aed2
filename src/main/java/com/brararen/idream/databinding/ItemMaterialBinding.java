/*
 * Binds item_material by inflating it directly into a supplied parent and treating that parent as
 * the binding root. Unlike a detached inflate, there is no option to stay unattached. The icon,
 * label and messages views are then found among parent's children. getRoot returns parent itself.
 * If any of the three ids is missing, a NullPointerException names the first missing id.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.bottomNavigation.internal.RoundMessageView;

public final class ItemMaterialBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final RoundMessageView messages;

  private ItemMaterialBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextView label, @NonNull RoundMessageView messages) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.messages = messages;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time. This explicit check fails early with the
    // message "parent", instead of failing later inside the inflater or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated content to parent immediately, so the
    // binding never exists in a detached state.
    inflater.inflate(R.layout.item_material, parent);
    // Binds parent, not the inflated view. Lookups therefore cover every child parent holds,
    // including children added before this call.
    return bind(parent);
  }

  @NonNull
  public static ItemMaterialBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      // If icon is found but label is not, the exception names label and messages is never looked
      // up.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.messages;
      RoundMessageView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View, so any parent type is
      // accepted.
      return new ItemMaterialBinding(rootView, icon, label, messages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
