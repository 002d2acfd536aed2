/*
 * Shows one vote option whose button width doubles as a result bar. resetState puts it in the
 * votable state, with the button at full width and clicks forwarded to VoteSelectListener.
 * setProgress shrinks the button to the share left after the given percentage. setVoted disables
 * it and shows the ticket count, the voted overlay and, when haveVoted is true, the voted icon.
 * setProgress and resetState size the button inside post, so they see the view's laid-out width.
 */
package com.brararen.idream.ui.widget.vote_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.R;

public class VoteView extends RelativeLayout{
    private View voteButton;
    private TextView titleText;
    private TextView ticketsText;
    private View votedView;
    private ImageView votedIcon;
    private VoteSelectListener selectListener;

    public VoteView(Context context) {
        this(context,null);
    }

    public VoteView(Context context,AttributeSet attributeSet){
        this(context,attributeSet,0);
    }

    public VoteView(Context context,AttributeSet attributeSet,int defStyle){
        super(context,attributeSet,defStyle);
        initView(context);
    }

    private void initView(Context context){
        // Inflates with attachToRoot, so the layout's views become children of this view and are
        // found through it.
        View view = LayoutInflater.from(context).inflate(R.layout.vote_view,this,true);
        voteButton = view.findViewById(R.id.v_vote);
        votedView = view.findViewById(R.id.v_voted);
        titleText = view.findViewById(R.id.tv_title);
        votedIcon = view.findViewById(R.id.iv_voted);
        ticketsText = view.findViewById(R.id.tv_tickets);
    }

    public void resetState(){
        // Posted so getWidth returns the laid-out width; the button is stretched back to this
        // view's full width.
        voteButton.post(new Runnable() {
            @Override
            public void run() {
                int width = getWidth();
                RelativeLayout.LayoutParams lp =  (LayoutParams) voteButton.getLayoutParams();
                lp.width = width;
                voteButton.setLayoutParams(lp);
            }
        });
        voteButton.setEnabled(true);
        // The listener is read at click time, so setSelectListener may be called before or after
        // resetState.
        voteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectListener != null){
                    selectListener.onSelect();
                }
            }
        });
        votedIcon.setVisibility(GONE);
        ticketsText.setVisibility(GONE);
        votedView.setVisibility(GONE);
    }

    public void setProgress(final int progress,final boolean animated){
        //投票前或投票后设置百分比进度条
        if(voteButton == null){
            return;
        }
        voteButton.post(new Runnable() {
            @Override
            public void run() {
                // targetWidth is (100 - progress) / 100 of this view's width; width 600 and
                // progress 30 give 0.7 * 600 = 420 pixels.
                final int width = getWidth();
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) voteButton.getLayoutParams();
                //设置默认灰色背景
                voteButton.setBackgroundResource(R.drawable.bg_solid_24293c_0_8_0_8);
                final int targetWidth = (int) ((1.0f * (100 - progress) / 100) * width);
                if(animated){
                    // Animates from full width down to the target over 500 ms, updating the layout
                    // params on each frame.
                    ValueAnimator animator = ValueAnimator.ofInt(width,targetWidth);
                    animator.setDuration(500);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Integer animatedValue = (Integer)animator.getAnimatedValue();
                            if (layoutParams != null){
                                // Frames above the start width, which occur only when progress is
                                // negative, jump straight to the target.
                                if(animatedValue == null || animatedValue > width){
                                    layoutParams.width = targetWidth;
                                }else{
                                    layoutParams.width = animatedValue;
                                }
                                voteButton.setLayoutParams(layoutParams);
                            }
                        }
                    });
                    animator.start();
                }else{
                    layoutParams.width = targetWidth;
                    voteButton.setLayoutParams(layoutParams);
                }
            }
        });
    }


    public void setSelectListener(VoteSelectListener listener){
        selectListener = listener;
    }

    public void setSelectUi(boolean selected){
        if(selected){
            voteButton.setBackgroundResource(R.drawable.bg_stroke_gradient_5d8af1_3167e3);
            titleText.setTextColor(getResources().getColor(R.color.text_normal_ffffff));
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            voteButton.setBackgroundResource(R.drawable.bg_solid_24293c_8);
            titleText.setTextColor(getResources().getColor(R.color.text_normal_bfc2cc));
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public void setTickets(String tickets){
        if(ticketsText != null){
            ticketsText.setText(tickets);
        }
    }

    public void setTitle(String title) {
        if (titleText != null){
            titleText.setText(title);
        }
    }

    public void setVoted(boolean haveVoted){
        // The button stops taking clicks, so no further selection is reported.
        voteButton.setEnabled(false);
        titleText.setTextColor(getResources().getColor(R.color.text_normal_ffffff));
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        voteButton.setBackgroundResource(R.drawable.bg_solid_24293c_8);
        if(haveVoted){
            // The voted icon is shown only when haveVoted is true.
            votedIcon.setVisibility(VISIBLE);
        }else{
            votedIcon.setVisibility(GONE);
        }
        ticketsText.setVisibility(VISIBLE);
        votedView.setVisibility(VISIBLE);
    }

    public interface VoteSelectListener{
        void onSelect();
    }
}
