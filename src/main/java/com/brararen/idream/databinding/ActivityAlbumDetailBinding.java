/*
 * Binds the views of the activity_album_detail layout, whose root is a NestedScrollView. inflate
 * creates the view tree and passes it to bind, which looks up nineteen required children one by
 * one. The binding is built only when all nineteen are found. Otherwise bind throws
 * NullPointerException naming the first missing id, in the order the lookups are written.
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
import com.brararen.idream.ui.widget.music.MusicLabel;

public final class ActivityAlbumDetailBinding implements ViewBinding {
    /**
     * The scroll view at the top of the layout, returned by getRoot. Unlike some bindings, it has
     * no separate public field.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * A custom view found by id like the others. This binding adds no setup for it.
     */
    @NonNull
    public final MusicLabel attributesLabel;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivFavorite;

    @NonNull
    public final ImageView ivPic;

    @NonNull
    public final LinearLayout llReco;

    @NonNull
    public final RelativeLayout rlInfo;

    /**
     * Lookup only; no adapter or layout manager is attached to either list in this class.
     */
    @NonNull
    public final RecyclerView rvMusics;

    @NonNull
    public final RecyclerView rvReco;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvAuthorTip;

    @NonNull
    public final TextView tvDes;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPlay;

    @NonNull
    public final TextView tvPlayNums;

    @NonNull
    public final TextView tvReco;

    @NonNull
    public final TextView tvReward;

    @NonNull
    public final TextView tvSongs;

    /**
     * Private, so the only way in is bind, which passes the views in declaration order once all of
     * them have been found. The argument order must match the field order, because several
     * arguments share a type and a swap would still compile.
     */
    private ActivityAlbumDetailBinding(@NonNull NestedScrollView rootView,
            @NonNull MusicLabel attributesLabel, @NonNull ImageView ivArrow,
            @NonNull ImageView ivBack, @NonNull ImageView ivCover, @NonNull ImageView ivFavorite,
            @NonNull ImageView ivPic, @NonNull LinearLayout llReco, @NonNull RelativeLayout rlInfo,
            @NonNull RecyclerView rvMusics, @NonNull RecyclerView rvReco,
            @NonNull TextView tvAuthor, @NonNull TextView tvAuthorTip, @NonNull TextView tvDes,
            @NonNull TextView tvName, @NonNull TextView tvPlay, @NonNull TextView tvPlayNums,
            @NonNull TextView tvReco, @NonNull TextView tvReward, @NonNull TextView tvSongs) {
        this.rootView = rootView;
        this.attributesLabel = attributesLabel;
        this.ivArrow = ivArrow;
        this.ivBack = ivBack;
        this.ivCover = ivCover;
        this.ivFavorite = ivFavorite;
        this.ivPic = ivPic;
        this.llReco = llReco;
        this.rlInfo = rlInfo;
        this.rvMusics = rvMusics;
        this.rvReco = rvReco;
        this.tvAuthor = tvAuthor;
        this.tvAuthorTip = tvAuthorTip;
        this.tvDes = tvDes;
        this.tvName = tvName;
        this.tvPlay = tvPlay;
        this.tvPlayNums = tvPlayNums;
        this.tvReco = tvReco;
        this.tvReward = tvReward;
        this.tvSongs = tvSongs;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated without attaching; attaching, if asked for, is done
        // afterwards through addView. With attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_album_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind either returns a complete binding or throws, so callers never get a partly filled
        // object.
        return bind(root);
    }

    @NonNull
    public static ActivityAlbumDetailBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup that is running. After a break it identifies the view that
        // was missing.
        int id;
        // Each lookup that returns null breaks out of this block. Falling through to the code
        // after it always means a required view was absent.
        missingId: {
            id = R.id.attributesLabel;
            // findChildViewById searches below the root, not the root itself. It returns null when
            // the id is not present, or when the root is not a ViewGroup.
            MusicLabel attributesLabel = ViewBindings.findChildViewById(rootView, id);
            if (attributesLabel == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            // For example, if iv_cover were absent from the layout, the first three lookups would
            // succeed, id would hold R.id.iv_cover, and this null check would break out. The
            // thrown message would then name iv_cover, and later views would not be looked up at
            // all.
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_favorite;
            ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
            if (ivFavorite == null) {
                break missingId;
            }

            id = R.id.iv_pic;
            ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.ll_reco;
            LinearLayout llReco = ViewBindings.findChildViewById(rootView, id);
            if (llReco == null) {
                break missingId;
            }

            id = R.id.rl_info;
            RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
            if (rlInfo == null) {
                break missingId;
            }

            id = R.id.rv_musics;
            RecyclerView rvMusics = ViewBindings.findChildViewById(rootView, id);
            if (rvMusics == null) {
                break missingId;
            }

            id = R.id.rv_reco;
            RecyclerView rvReco = ViewBindings.findChildViewById(rootView, id);
            if (rvReco == null) {
                break missingId;
            }

            id = R.id.tv_author;
            TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthor == null) {
                break missingId;
            }

            // Ids with mixed case, such as tv_authorTip and tv_playNums, are matched exactly as
            // named in the layout; the field names are camel-cased from them.
            id = R.id.tv_authorTip;
            TextView tvAuthorTip = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorTip == null) {
                break missingId;
            }

            id = R.id.tv_des;
            TextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_play;
            TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
            if (tvPlay == null) {
                break missingId;
            }

            id = R.id.tv_playNums;
            TextView tvPlayNums = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayNums == null) {
                break missingId;
            }

            id = R.id.tv_reco;
            TextView tvReco = ViewBindings.findChildViewById(rootView, id);
            if (tvReco == null) {
                break missingId;
            }

            id = R.id.tv_reward;
            TextView tvReward = ViewBindings.findChildViewById(rootView, id);
            if (tvReward == null) {
                break missingId;
            }

            id = R.id.tv_songs;
            TextView tvSongs = ViewBindings.findChildViewById(rootView, id);
            if (tvSongs == null) {
                break missingId;
            }

            // The cast of the root to NestedScrollView throws ClassCastException if the layout's
            // top view is a different type. This is reached only after all nineteen lookups
            // succeeded.
            return new ActivityAlbumDetailBinding((NestedScrollView) rootView, attributesLabel,
                    ivArrow, ivBack, ivCover, ivFavorite, ivPic, llReco, rlInfo, rvMusics, rvReco,
                    tvAuthor, tvAuthorTip, tvDes, tvName, tvPlay, tvPlayNums, tvReco, tvReward,
                    tvSongs);
        }
        // Converts the recorded id into its package:type/entry resource name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view is reported as NullPointerException rather than returning null,
        // so a layout without one of these ids fails at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
