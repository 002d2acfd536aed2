/*
 * Binds the views of the activity_compile_my_info layout to typed final fields: one ImageView, one
 * HeadImage, eight RelativeLayouts and ten TextViews under a LinearLayout root. inflate creates
 * the tree and hands its root to bind. bind looks up all twenty ids in a fixed order, and only
 * when every one resolves does it call the private constructor, which stores each view once. The
 * first id that cannot be found stops the lookups and raises a NullPointerException carrying that
 * id's resource name. A binding therefore never holds a null view, and callers read the public
 * fields directly after a successful bind.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.headimage.HeadImage;

public final class ActivityCompileMyInfoBinding implements ViewBinding {
  /**
   * The layout's top view, exposed through getRoot; bind's cast requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as the app's HeadImage widget, so the view with this id must be a HeadImage or a
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HeadImage myinfoImgUserImage;

  /**
   * Seven of the eight RelativeLayout fields share a name stem with a myinfoTv field, and
   * myinfoRlUserImage shares one with the HeadImage instead. The class itself ties none of them
   * together; any link is made by callers.
   */
  @NonNull
  public final RelativeLayout myinfoRlBrith;

  @NonNull
  public final RelativeLayout myinfoRlHeight;

  @NonNull
  public final RelativeLayout myinfoRlRegion;

  @NonNull
  public final RelativeLayout myinfoRlSignature;

  @NonNull
  public final RelativeLayout myinfoRlUserImage;

  @NonNull
  public final RelativeLayout myinfoRlUsername;

  @NonNull
  public final RelativeLayout myinfoRlUsersex;

  @NonNull
  public final RelativeLayout myinfoRlWeight;

  @NonNull
  public final TextView myinfoTvBrith;

  @NonNull
  public final TextView myinfoTvHeight;

  @NonNull
  public final TextView myinfoTvRegion;

  @NonNull
  public final TextView myinfoTvSignature;

  @NonNull
  public final TextView myinfoTvUsername;

  @NonNull
  public final TextView myinfoTvUsersex;

  @NonNull
  public final TextView myinfoTvWeight;

  @NonNull
  public final TextView tvBirthTip;

  @NonNull
  public final TextView tvGenderTip;

  @NonNull
  public final TextView tvSave;

  /**
   * Takes twenty-one arguments in a fixed order, and many of them are of the same type: nine
   * RelativeLayouts and ten TextViews in a row. Swapping two of the same type still compiles but
   * binds the wrong view to a field, so the call in bind must keep this order.
   */
  private ActivityCompileMyInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull HeadImage myinfoImgUserImage, @NonNull RelativeLayout myinfoRlBrith,
      @NonNull RelativeLayout myinfoRlHeight, @NonNull RelativeLayout myinfoRlRegion,
      @NonNull RelativeLayout myinfoRlSignature, @NonNull RelativeLayout myinfoRlUserImage,
      @NonNull RelativeLayout myinfoRlUsername, @NonNull RelativeLayout myinfoRlUsersex,
      @NonNull RelativeLayout myinfoRlWeight, @NonNull TextView myinfoTvBrith,
      @NonNull TextView myinfoTvHeight, @NonNull TextView myinfoTvRegion,
      @NonNull TextView myinfoTvSignature, @NonNull TextView myinfoTvUsername,
      @NonNull TextView myinfoTvUsersex, @NonNull TextView myinfoTvWeight,
      @NonNull TextView tvBirthTip, @NonNull TextView tvGenderTip, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.myinfoImgUserImage = myinfoImgUserImage;
    this.myinfoRlBrith = myinfoRlBrith;
    this.myinfoRlHeight = myinfoRlHeight;
    this.myinfoRlRegion = myinfoRlRegion;
    this.myinfoRlSignature = myinfoRlSignature;
    this.myinfoRlUserImage = myinfoRlUserImage;
    this.myinfoRlUsername = myinfoRlUsername;
    this.myinfoRlUsersex = myinfoRlUsersex;
    this.myinfoRlWeight = myinfoRlWeight;
    this.myinfoTvBrith = myinfoTvBrith;
    this.myinfoTvHeight = myinfoTvHeight;
    this.myinfoTvRegion = myinfoTvRegion;
    this.myinfoTvSignature = myinfoTvSignature;
    this.myinfoTvUsername = myinfoTvUsername;
    this.myinfoTvUsersex = myinfoTvUsersex;
    this.myinfoTvWeight = myinfoTvWeight;
    this.tvBirthTip = tvBirthTip;
    this.tvGenderTip = tvGenderTip;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompileMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither attached nor given layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompileMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root for bind, while a non-null
    // parent still supplies its layout params. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_compile_my_info, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, otherwise addView is called on null and
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompileMyInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return. The views found so
    // far are locals that go out of scope, and only id carries on to the error path.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.myinfo_img_user_image;
      // The generic lookup returns whatever view has this id, and assigning it to a HeadImage
      // local inserts a cast. A plain ImageView with this id would fail here with
      // ClassCastException rather than with the missing-view error.
      HeadImage myinfoImgUserImage = ViewBindings.findChildViewById(rootView, id);
      if (myinfoImgUserImage == null) {
        break missingId;
      }

      id = R.id.myinfo_rl_brith;
      RelativeLayout myinfoRlBrith = ViewBindings.findChildViewById(rootView, id);
      if (myinfoRlBrith == null) {
        break missingId;
      }

      id = R.id.myinfo_rl_height;
      RelativeLayout myinfoRlHeight = ViewBindings.findChildViewById(rootView, id);
      if (myinfoRlHeight == null) {
        break missingId;
      }

      id = R.id.myinfo_rl_region;
      RelativeLayout myinfoRlRegion = ViewBindings.findChildViewById(rootView, id);
      if (myinfoRlRegion == null) {
        break missingId;
      }

      id = R.id.myinfo_rl_signature;
      RelativeLayout myinfoRlSignature = ViewBindings.findChildViewById(rootView, id);
      if (myinfoRlSignature == null) {
        break missingId;
      }

      id = R.id.myinfo_rl_user_image;
      RelativeLayout myinfoRlUserImage = ViewBindings.findChildViewById(rootView, id);
      if (myinfoRlUserImage == null) {
        break missingId;
      }

      id = R.id.myinfo_rl_username;
      RelativeLayout myinfoRlUsername = ViewBindings.findChildViewById(rootView, id);
      if (myinfoRlUsername == null) {
        break missingId;
      }

      id = R.id.myinfo_rl_usersex;
      RelativeLayout myinfoRlUsersex = ViewBindings.findChildViewById(rootView, id);
      if (myinfoRlUsersex == null) {
        break missingId;
      }

      id = R.id.myinfo_rl_weight;
      RelativeLayout myinfoRlWeight = ViewBindings.findChildViewById(rootView, id);
      if (myinfoRlWeight == null) {
        break missingId;
      }

      id = R.id.myinfo_tv_brith;
      TextView myinfoTvBrith = ViewBindings.findChildViewById(rootView, id);
      if (myinfoTvBrith == null) {
        break missingId;
      }

      id = R.id.myinfo_tv_height;
      TextView myinfoTvHeight = ViewBindings.findChildViewById(rootView, id);
      if (myinfoTvHeight == null) {
        break missingId;
      }

      id = R.id.myinfo_tv_region;
      TextView myinfoTvRegion = ViewBindings.findChildViewById(rootView, id);
      if (myinfoTvRegion == null) {
        break missingId;
      }

      id = R.id.myinfo_tv_signature;
      TextView myinfoTvSignature = ViewBindings.findChildViewById(rootView, id);
      if (myinfoTvSignature == null) {
        break missingId;
      }

      id = R.id.myinfo_tv_username;
      TextView myinfoTvUsername = ViewBindings.findChildViewById(rootView, id);
      if (myinfoTvUsername == null) {
        break missingId;
      }

      id = R.id.myinfo_tv_usersex;
      TextView myinfoTvUsersex = ViewBindings.findChildViewById(rootView, id);
      if (myinfoTvUsersex == null) {
        break missingId;
      }

      id = R.id.myinfo_tv_weight;
      TextView myinfoTvWeight = ViewBindings.findChildViewById(rootView, id);
      if (myinfoTvWeight == null) {
        break missingId;
      }

      id = R.id.tv_birth_tip;
      TextView tvBirthTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthTip == null) {
        break missingId;
      }

      id = R.id.tv_gender_tip;
      TextView tvGenderTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderTip == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The arguments follow the constructor's order exactly. The root cast throws
      // ClassCastException if the layout's top element is not a LinearLayout, even when all twenty
      // views were found.
      return new ActivityCompileMyInfoBinding((LinearLayout) rootView, ivBack, myinfoImgUserImage,
          myinfoRlBrith, myinfoRlHeight, myinfoRlRegion, myinfoRlSignature, myinfoRlUserImage,
          myinfoRlUsername, myinfoRlUsersex, myinfoRlWeight, myinfoTvBrith, myinfoTvHeight,
          myinfoTvRegion, myinfoTvSignature, myinfoTvUsername, myinfoTvUsersex, myinfoTvWeight,
          tvBirthTip, tvGenderTip, tvSave);
    }
    // The reported name has the form package:type/entry, e.g. "com.brararen.idream:id/tv_save".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the lookups stop at the first null. For
    // example, with myinfo_rl_height and tv_save both absent, the message names myinfo_rl_height.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
