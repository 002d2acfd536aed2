package com.brararen.idream.ui.widget.mine_item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;

/**
 * Settings row with an icon, a title, an optional description and a label whose drawable shows the
 * read state.
 */
public class MineItem extends RelativeLayout {
    private ImageView iconView;
    private TextView titleView;
    private TextView desView;
    private ImageView labelView;

    /**
     * True while the unread drawable is showing. animateLabel only plays its animation in that
     * case.
     */
    private boolean isRead = false;

    public MineItem(Context context) {
        this(context, null);
    }

    public MineItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.MineItem, defStyleAttr, 0);
        String title = attributes.getString(3);
        String des = attributes.getString(0);
        Drawable icon = attributes.getDrawable(1);
        // Attributes are read by position in R.styleable.MineItem, so the indices must follow its
        // attribute order.
        final int layoutType = attributes.getInteger(2, 0);
        attributes.recycle();

        View view = LayoutInflater.from(context).inflate(R.layout.mine_item, this, true);
        iconView = view.findViewById(R.id.iv_icon);
        titleView = view.findViewById(R.id.tv_title);
        desView = view.findViewById(R.id.tv_des);
        labelView = view.findViewById(R.id.iv_label);
        LinearLayout containerView = view.findViewById(R.id.ll_container);

        if (icon != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(icon);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(des)) {
            desView.setVisibility(VISIBLE);
            desView.setText(des);
        }

        // Layout type 1 indents the whole text container by 26dp, not only the title.
        if(layoutType == 1) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) containerView.getLayoutParams();
            layoutParams.leftMargin = DpConverter.dpToPx(26);
            containerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Every path reaches listener.onFinish: after the animation ends, at once when there is
     * nothing to animate, or on an exception. Callers can therefore chain work on it.
     */
    public void animateLabel(final OnFinishListener listener) {
        try {
            if (isRead && labelView != null) {
                AnimationSet animationSet = new AnimationSet(true);
                // The label grows to four times its size about its centre while fading from half
                // opacity to nothing, over 250ms.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 4, 1, 4, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                //设置渐变动画
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.0f);
                animationSet.addAnimation(alphaAnimation);
                //将实现的各种动画添加到动画集合中
                animationSet.addAnimation(scaleAnimation);
                //设置动画执行时间
                animationSet.setDuration(250);
                //添加动画执行监听器
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (labelView != null) {
                            // The label switches to the read drawable only after the animation, so
                            // it does not change in the middle of the burst.
                            labelView.setImageResource(R.drawable.mine_item_label_select);
                        }
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                //设置动画
                labelView.startAnimation(animationSet);
            } else if (listener != null) {
                listener.onFinish();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    public void setDes(String des) {
        // Null or empty text leaves the description as it was instead of clearing it.
        if (desView != null && !TextUtils.isEmpty(des)) {
            desView.setVisibility(VISIBLE);
            desView.setText(des);
        }
    }

    public void setIcon(String url) {
        if (iconView != null && !TextUtils.isEmpty(url)) {
            iconView.setVisibility(VISIBLE);
            // A failed load shows ic_answer. A null or empty url leaves the current icon
            // unchanged.
            RequestOptions requestOptions = new RequestOptions().error(R.drawable.ic_answer);
            Glide.with(getContext()).load(url).apply(requestOptions).into(iconView);
        }
    }

    /**
     * Only VISIBLE marks the item unread; INVISIBLE and GONE both mean read. The label view itself
     * is never hidden; only its drawable changes.
     */
    public void setReadVisibility(int visibility) {
        if (labelView != null) {
            if (visibility == VISIBLE) {
                isRead = true;
                labelView.setImageResource(R.drawable.circle_ff711f_6);
            } else {
                isRead = false;
                labelView.setImageResource(R.drawable.mine_item_label_select);
            }
        }
    }

    public void setTitle(String title) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setTitleEllipsize(TextUtils.TruncateAt where) {
        if (titleView != null) {
            titleView.setEllipsize(where);
        }
    }

    public void setTitleMaxEms(int ems) {
        if (titleView != null) {
            titleView.setMaxEms(ems);
        }
    }

    public void setTitleMaxLines(int maxLines) {
        if (titleView != null) {
            titleView.setMaxLines(maxLines);
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
