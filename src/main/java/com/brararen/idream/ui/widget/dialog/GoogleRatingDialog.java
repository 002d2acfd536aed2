/*
 * Bottom-anchored rating sheet in which a hand icon bobs above a star picker until a star is
 * chosen. Choosing a star changes the picture, title, text and action button to match. The action
 * button opens the Play Store for the top position (4) and a GoogleAdviceDialog for any other
 * position, closing this dialog in both cases. requestReview and handleReviewInfo run the Play
 * in-app review flow. The request completes asynchronously, and on success launchReviewFlow is
 * started with the returned ReviewInfo.
 */
package com.brararen.idream.ui.widget.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.brararen.idream.R;
import com.brararen.idream.databinding.DialogRatingBinding;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.LogUtils;

public class GoogleRatingDialog extends BaseDialogFragment {
    /**
     * View binding created in onCreateView; every other method reaches the views through it, so
     * none of them may run before onCreateView.
     */
    DialogRatingBinding binding;

    /**分析评论信息，然后可能通过检查任何潜在错误采取某种行动*/
    private void handleReviewInfo(ReviewManager manager, Task<ReviewInfo> task) {
        // A failed request carries a ReviewException; its error code is read and discarded, and
        // only its string form is logged.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            // mActivity comes from the base class. Completion of the flow is passed to
            // onReviewFinished, and failure to ReviewFailureListener.
            Task<Void> flow = manager.launchReviewFlow(mActivity, reviewInfo);
            flow.addOnCompleteListener(result -> {
                onReviewFinished(result);
            });
            flow.addOnFailureListener(new ReviewFailureListener(this));
        } else {
            ReviewException reviewException = (ReviewException) task.getException();
            reviewException.getErrorCode();
            LogUtils.d("评价错误：" + ((ReviewException) task.getException()).toString());
        }
    }

    /**
     * 当应用程序完成评论流程时，在提示完成后调用
     */
    private static void onReviewFinished(Task<Void> result) {
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDialogLayout();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The window background is made transparent and the title is removed before the content is
        // inflated.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        binding = DialogRatingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //绑定点击等事件
        bindListeners();
        // Posted so that the animation starts once the hand view is attached.
        binding.googleRankHand.post(new Runnable() {
            @Override
            public void run() {
                startHandAnimation();
            }
        });
    }

    /**
     * 停止hand动画
     */
    private void stopHandAnimation() {
        // Cancelling and then clearing the animation returns the hand to its untranslated
        // position.
        if (binding.googleRankHand.getAnimation() != null) {
            binding.googleRankHand.getAnimation().cancel();
        }
        binding.googleRankHand.clearAnimation();
    }

    /**
     * Bottom gravity, full width, and a height that wraps the layout; called from
     * onActivityCreated, after the view exists.
     */
    private void setDialogLayout() {
        if (getDialog() != null) {
            Window window = this.getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
            this.getDialog().setCancelable(true);
            this.getDialog().setCanceledOnTouchOutside(true);
        }

    }

    /**
     * onClick事件
     */
    private void bindListeners() {
        binding.tvRating.setOnClickListener(this::onCloseClick);
        binding.tvLater.setOnClickListener(this::onLaterClick);
        binding.googleRankStars.setOnSelect(position -> onRatingSelected(position));
        // This replaces the earlier onCloseClick listener on tvRating, because a view keeps only
        // one click listener, so tapping tvRating submits.
        binding.tvRating.setOnClickListener(this::onSubmitClick);
    }

    /**
     * hand平移动画
     */
    private void startHandAnimation() {
        // Moves on the Y axis from 0 to −10 dp in 500 ms and back, repeating forever, so the hand
        // bobs 10 dp upward until it is stopped.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -DensityUtils.dp2px(10));
        animation.setDuration(500);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        binding.googleRankHand.startAnimation(animation);
    }

    /**
     * 打开google商店
     */
    private void openStore() {
        // The market: URI targets the store app. If starting it throws, for example when no app
        // handles it, the catch opens the same details page as an https link.
        try {
            if (getContext().getPackageName() != null) {
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(goToMarket);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(goToMarket);
        }
    }

    /**
     * google评论
     */
    private void requestReview() {
        // The ReviewManager is created for the host activity, and handleReviewInfo receives both
        // the manager and the finished task.
        ReviewManager manager = ReviewManagerFactory.create(getActivity());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> handleReviewInfo(manager, task));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onLaterClick(View v) {
        dismiss();
    }

    /**
     * position is zero-based. Positions 0 and 1 share the lowest picture and texts, while 2 to 4
     * each get their own. Only 4 labels the button go_rating instead of submit. Any other value
     * changes only the hand and button visibility.
     */
    private void onRatingSelected(int position) {
        LogUtils.d("position:" + position);
        stopHandAnimation();
        // Once a star is chosen, the hint hand is stopped and hidden and the action button is
        // shown.
        binding.googleRankHand.setVisibility(View.INVISIBLE);
        binding.tvRating.setVisibility(View.VISIBLE);
        int imgId = R.drawable.google_rank_5;
        switch (position) {
            case 0:
            case 1:
                imgId = R.drawable.google_rank_2;
                binding.imgStatus.setImageResource(imgId);
                binding.tvTitle.setText(R.string.rate_title1);
                binding.tvContent.setText(R.string.rate_tips1);
                binding.tvRating.setText(R.string.submit);
                break;
            case 2:
                imgId = R.drawable.google_rank_3;
                binding.imgStatus.setImageResource(imgId);
                binding.tvTitle.setText(R.string.rate_title2);
                binding.tvContent.setText(R.string.rate_tips2);
                binding.tvRating.setText(R.string.submit);
                break;
            case 3:
                imgId = R.drawable.google_rank_4;
                binding.imgStatus.setImageResource(imgId);
                binding.tvTitle.setText(R.string.rate_title3);
                binding.tvContent.setText(R.string.rate_tips3);
                binding.tvRating.setText(R.string.submit);
                break;
            case 4:
                imgId = R.drawable.google_rank_5;
                binding.imgStatus.setImageResource(imgId);
                binding.tvTitle.setText(R.string.rate_title4);
                binding.tvContent.setText(R.string.rate_tips4);
                binding.tvRating.setText(R.string.go_rating);
                break;
        }

    }

    private void onSubmitClick(View v) {
        // Reads the picker's current position, where 4 means the top rating. The advice dialog is
        // shown through getFragmentManager before this one is dismissed.
        if (binding.googleRankStars.getSelectPosition() == 4) {
            //打开googlePlay
            openStore();
            dismiss();
        } else {
            //打开反馈页
            new GoogleAdviceDialog().show(getFragmentManager(), "GoogleAdviceDialog");
            dismiss();
        }
    }

}
