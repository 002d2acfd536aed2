/*
 * Gives typed, non-null references to the views of the activity_music_details layout. Both inflate
 * overloads inflate that layout and pass its root to bind, which looks up the twenty child views
 * by ID and calls the private constructor only when all are found. The first child that cannot be
 * found ends the lookups with a NullPointerException naming its resource, so no binding with a
 * null field is ever built. The root must be a NestedScrollView, because bind casts it to that
 * type.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.music.ErrorItem;
import com.brararen.idream.ui.widget.music.MusicLabel;

public final class ActivityMusicDetailsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the very view passed to bind, not one of the looked-up
   * children.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MusicLabel albumAttributesLabel;

  @NonNull
  public final MusicLabel attributesLabel;

  @NonNull
  public final ErrorItem error;

  @NonNull
  public final MusicLabel featuresLabel;

  @NonNull
  public final ImageView ivAlbumCover;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llLikeReco;

  @NonNull
  public final RelativeLayout rlAlbum;

  @NonNull
  public final RecyclerView rvLikeReco;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvAlbumSongsPlayNums;

  @NonNull
  public final TextView tvAlbumTip;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvLikeReco;

  @NonNull
  public final TextView tvName;

  /**
   * Called only from bind, with views already found. Several parameters share a type (six
   * ImageViews, six TextViews, three MusicLabels), so swapping two arguments in the call still
   * compiles but puts the wrong widget in a field.
   */
  private ActivityMusicDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull MusicLabel albumAttributesLabel, @NonNull MusicLabel attributesLabel,
      @NonNull ErrorItem error, @NonNull MusicLabel featuresLabel, @NonNull ImageView ivAlbumCover,
      @NonNull ImageView ivBack, @NonNull ImageView ivBg, @NonNull ImageView ivCover,
      @NonNull ImageView ivFavorite, @NonNull ImageView ivShare, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llLikeReco, @NonNull RelativeLayout rlAlbum,
      @NonNull RecyclerView rvLikeReco, @NonNull TextView tvAlbumName,
      @NonNull TextView tvAlbumSongsPlayNums, @NonNull TextView tvAlbumTip, @NonNull TextView tvDes,
      @NonNull TextView tvLikeReco, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.albumAttributesLabel = albumAttributesLabel;
    this.attributesLabel = attributesLabel;
    this.error = error;
    this.featuresLabel = featuresLabel;
    this.ivAlbumCover = ivAlbumCover;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivCover = ivCover;
    this.ivFavorite = ivFavorite;
    this.ivShare = ivShare;
    this.llContent = llContent;
    this.llLikeReco = llLikeReco;
    this.rlAlbum = rlAlbum;
    this.rvLikeReco = rvLikeReco;
    this.tvAlbumName = tvAlbumName;
    this.tvAlbumSongsPlayNums = tvAlbumSongsPlayNums;
    this.tvAlbumTip = tvAlbumTip;
    this.tvDes = tvDes;
    this.tvLikeReco = tvLikeReco;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with no parent, the root's layout_ attributes from
   * the XML produce no layout params.
   */
  @NonNull
  public static ActivityMusicDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is passed only so it can generate the root's
    // layout params; attaching, when asked, happens through the explicit addView below.
    View root = inflater.inflate(R.layout.activity_music_details, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // id is set before each lookup and left holding the ID that failed, so a break carries it out
    // of this labeled block to the error path. The block's only normal exit is the return, so the
    // code after it runs only when a view is missing.
    missingId: {
      id = R.id.albumAttributesLabel;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when none has the ID. Its result is cast to the declared type unchecked,
      // so a view with this ID but another class throws ClassCastException on assignment.
      MusicLabel albumAttributesLabel = ViewBindings.findChildViewById(rootView, id);
      if (albumAttributesLabel == null) {
        break missingId;
      }

      id = R.id.attributesLabel;
      MusicLabel attributesLabel = ViewBindings.findChildViewById(rootView, id);
      if (attributesLabel == null) {
        break missingId;
      }

      id = R.id.error;
      ErrorItem error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.featuresLabel;
      MusicLabel featuresLabel = ViewBindings.findChildViewById(rootView, id);
      if (featuresLabel == null) {
        break missingId;
      }

      id = R.id.iv_albumCover;
      ImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Example: with albumAttributesLabel through ivBack found but no iv_bg child, id still holds
      // R.id.iv_bg when this break fires. The lookups from iv_cover on are skipped, and the
      // message names iv_bg.
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_likeReco;
      LinearLayout llLikeReco = ViewBindings.findChildViewById(rootView, id);
      if (llLikeReco == null) {
        break missingId;
      }

      id = R.id.rl_album;
      RelativeLayout rlAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rlAlbum == null) {
        break missingId;
      }

      id = R.id.rv_likeReco;
      RecyclerView rvLikeReco = ViewBindings.findChildViewById(rootView, id);
      if (rvLikeReco == null) {
        break missingId;
      }

      id = R.id.tv_albumName;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_albumSongsPlayNums;
      TextView tvAlbumSongsPlayNums = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumSongsPlayNums == null) {
        break missingId;
      }

      id = R.id.tv_albumTip;
      TextView tvAlbumTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTip == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_likeReco;
      TextView tvLikeReco = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeReco == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast to NestedScrollView happens only after all twenty lookups succeed, so a root of
      // another type with every child present fails here with ClassCastException.
      return new ActivityMusicDetailsBinding((NestedScrollView) rootView, albumAttributesLabel,
          attributesLabel, error, featuresLabel, ivAlbumCover, ivBack, ivBg, ivCover, ivFavorite,
          ivShare, llContent, llLikeReco, rlAlbum, rvLikeReco, tvAlbumName, tvAlbumSongsPlayNums,
          tvAlbumTip, tvDes, tvLikeReco, tvName);
    }
    // getResourceName turns the int ID into its package:type/entry name, so the message shows the
    // layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
