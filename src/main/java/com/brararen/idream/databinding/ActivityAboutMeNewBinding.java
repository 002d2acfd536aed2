/*
 * Binds the views of the activity_about_me_new layout. inflate creates the view tree and then
 * calls bind. bind looks up each required child by id and builds the binding only if every one is
 * found; otherwise it throws with the resource name of the first missing id. The root
 * RelativeLayout is exposed both through getRoot and as rlRoot.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.seblongwebview.BaseWebView;

public final class ActivityAboutMeNewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llNoNet;

    @NonNull
    public final ProgressBar pbDodata;

    @NonNull
    public final RelativeLayout rlRoot;

    @NonNull
    public final FrameLayout videoContainer;

    @NonNull
    public final BaseWebView webview;

    /**
     * Only bind calls this, after every child lookup has succeeded, so no field is ever null.
     */
    private ActivityAboutMeNewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llNoNet,
            @NonNull ProgressBar pbDodata, @NonNull RelativeLayout rlRoot,
            @NonNull FrameLayout videoContainer, @NonNull BaseWebView webview) {
        this.rootView = rootView;
        this.llNoNet = llNoNet;
        this.pbDodata = pbDodata;
        this.rlRoot = rlRoot;
        this.videoContainer = videoContainer;
        this.webview = webview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutMeNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutMeNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and then added by hand. When attachToParent is
        // true, parent must be non-null, because addView is called on it directly.
        View root = inflater.inflate(R.layout.activity_about_me_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutMeNewBinding bind(@NonNull View rootView) {
        // Records the id of the lookup in progress, so after a break the id that failed is known.
        int id;
        // Each failed lookup breaks out of this block. Only a complete set of views reaches the
        // return inside it.
        missingId: {
            id = R.id.ll_no_net;
            LinearLayout llNoNet = ViewBindings.findChildViewById(rootView, id);
            if (llNoNet == null) {
                break missingId;
            }

            id = R.id.pb_dodata;
            ProgressBar pbDodata = ViewBindings.findChildViewById(rootView, id);
            if (pbDodata == null) {
                break missingId;
            }

            // The root itself serves as rlRoot, so no lookup is made. The cast throws
            // ClassCastException if the inflated root is not a RelativeLayout.
            RelativeLayout rlRoot = (RelativeLayout) rootView;

            id = R.id.videoContainer;
            // findChildViewById searches the descendants of the root, not the root view itself.
            FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            id = R.id.webview;
            BaseWebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            return new ActivityAboutMeNewBinding((RelativeLayout) rootView, llNoNet, pbDodata,
                    rlRoot, videoContainer, webview);
        }
        // Turns the numeric id into its package:type/entry resource name, so the message shows
        // which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
