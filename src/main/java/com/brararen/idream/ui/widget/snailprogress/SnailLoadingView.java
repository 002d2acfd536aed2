/*
 * A loading HUD drawn inside this layout, made from the SVProgressHUD library's layout and default
 * progress view. show removes any current HUD, sets a transparent non-blocking mask, and sets the
 * status text. It then attaches the HUD container to this view with the progress view inside it
 * and plays the enter animation. dismiss plays the exit animation, whose listener calls
 * removeViews. removeViews detaches both views and resets the attached and dismissing flags that
 * isShowing and dismiss read. The construction order matters: the container and progress view must
 * exist before animations are loaded or any public method is used.
 */
package com.brararen.idream.ui.widget.snailprogress;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bigkoo.svprogresshud.SVProgressHUDAnimateUtil;
import com.bigkoo.svprogresshud.view.SVCircleProgressBar;
import com.bigkoo.svprogresshud.view.SVProgressDefaultView;
import com.brararen.idream.R;

import java.lang.ref.WeakReference;

public class SnailLoadingView extends FrameLayout{
    /**
     * The context is held weakly. If it has been collected, the create and animation methods
     * return early and leave their fields null.
     */
    private WeakReference<Context> contextRef;
    private SVProgressDefaultView progressView;

    private ViewGroup parentContainer;
    private ViewGroup hudContainer;

    private Animation inAnimation;
    private Animation outAnimation;

    /**
     * This single layout params object is reused for the progress view, and createProgressView
     * overwrites its gravity with the current gravity field.
     */
    private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    private SVProgressHUD.SVProgressHUDMaskType maskType;
    private int gravity = Gravity.CENTER;

    /**
     * attached is set when the views go in and cleared in removeViews. dismissing is set while the
     * exit animation runs, so repeated dismiss calls start it only once.
     */
    private boolean attached;
    private boolean dismissing;


    public SnailLoadingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SnailLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SnailLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        contextRef = new WeakReference<>(context);
        gravity = Gravity.CENTER;
        createContainer();
        createProgressView();
        initAnimations();
    }

    protected void createContainer()
    {
        Context context = contextRef.get();
        if(context == null)
        {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);

        parentContainer = this;

        // The HUD layout is inflated without a parent and only added to this view by attachViews.
        // It fills this view so a mask background or click blocking covers it completely.
        hudContainer = (ViewGroup) inflater.inflate(R.layout.layout_svprogresshud, null, false);
        hudContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void createProgressView() {
        Context context = contextRef.get();
        if(context == null) {
            return;
        }
        progressView = new SVProgressDefaultView(context);
        layoutParams.gravity = gravity;
        progressView.setLayoutParams(layoutParams);
    }

    /**
     * The animations are loaded once and kept. Both come from the library's resource for the
     * gravity, with true for entering and false for exiting.
     */
    protected void initAnimations() {
        if(inAnimation == null)
            inAnimation = getInAnimation();
        if(outAnimation == null)
            outAnimation = getOutAnimation();
    }

    /**
     * The progress view is taken out of any previous parent first, because a view with a parent
     * cannot be added to another ViewGroup.
     */
    private void attachViews(){
        attached = true;
        parentContainer.addView(hudContainer);
        if(progressView.getParent() != null) {
            ((ViewGroup) progressView.getParent()).removeView(progressView);
        }
        hudContainer.addView(progressView);
    }

    private void display(){
        // Pending handler messages are cleared first so that a queued dismiss cannot hide the HUD
        // just shown.
        dismissHandler.removeCallbacksAndMessages(null);
        attachViews();
        progressView.startAnimation(inAnimation);
    }

    public void setSVPBackground(int color)
    {
        progressView.setSVPBackground(color);
    }

    /**
     * A HUD that is already showing is removed at once, without the exit animation, before the new
     * one is attached.
     */
    public void show(String statusText){
        if(isShowing())
        {
            removeViews();
        }
        setMaskType(SVProgressHUD.SVProgressHUDMaskType.None);
        progressView.showWithStatus(statusText);
        display();
    }

    public SVCircleProgressBar getProgressBar() {
        return progressView.getCircleProgressBar();
    }

    /**
     * Any message on this handler dismisses the HUD. The queue is tied to the thread creating the
     * view.
     */
    private Handler dismissHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
        }
    };

    public void setText(String  text) {
        progressView.setText(text);
    }

    /**
     * 判断控件是否在显示中
     */
    public boolean isShowing() {
        // Either test counts as showing. attached covers the moment before the container gains a
        // parent, and the parent test covers the rest.
        return hudContainer.getParent() != null || attached;
    }

    /**
     *  消失
     */
    public void dismiss() {
        // After a guarded return nothing changes. Otherwise the exit animation runs, and
        // removeViews only happens when it ends.
        if(dismissing || !isShowing())
            return;
        dismissing = true;
        outAnimation.setAnimationListener(dismissAnimationListener);
        progressView.dismiss();
        progressView.startAnimation(outAnimation);
    }

    private void setMaskType(SVProgressHUD.SVProgressHUDMaskType maskType)
    {
        this.maskType = maskType;
        // Each mask type picks a background, whether the full-size container is clickable, and
        // whether touching it dismisses the HUD. A clickable container takes touches so views
        // beneath it get none. For example, BlackCancel uses the overlay colour, blocks touches,
        // and closes on touch.
        switch (maskType){
            case None:
                applyMask(android.R.color.transparent, false, false);
                break;
            case Clear:
                applyMask(android.R.color.transparent, true, false);
                break;
            case ClearCancel:
                applyMask(android.R.color.transparent, true, true);
                break;
            case Black:
                applyMask(R.color.bgColor_overlay, true, false);
                break;
            case BlackCancel:
                applyMask(R.color.bgColor_overlay, true, true);
                break;
            case Gradient:
                applyMask(R.drawable.bg_overlay_gradient, true, false);
                break;
            case GradientCancel:
                applyMask(R.drawable.bg_overlay_gradient, true, true);
                break;
        }
    }

    private void applyMask(int resId, boolean clickable, boolean cancelable){
        hudContainer.setBackgroundResource(resId);
        hudContainer.setClickable(clickable);
        setCancelable(cancelable);
    }

    /**
     * The outer container is looked up inside the inflated HUD layout, so that id must exist
     * there.
     */
    private void setCancelable(boolean cancelable){

        View outmostContainer = hudContainer.findViewById(R.id.sv_outmost_container);

        if(cancelable)
            outmostContainer.setOnTouchListener(cancelTouchListener);
        else
            outmostContainer.setOnTouchListener(null);
    }

    private final View.OnTouchListener cancelTouchListener =new View.OnTouchListener(){
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On the first touch down the HUD starts dismissing and the listener is removed, so
            // later touches do nothing more. Returning false lets the touch reach other handlers.
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                dismiss();
                setCancelable(false);
            }
            return false;
        }
    };

    private Animation.AnimationListener dismissAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            removeViews();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };



    /**
     * Can be called directly for an instant removal. It also ends the exit animation, and
     * resetting dismissing here lets the next dismiss run.
     */
    public void removeViews() {
        progressView.dismiss();
        hudContainer.removeView(progressView);
        parentContainer.removeView(hudContainer);

        attached = false;
        dismissing = false;
    }

    public Animation getInAnimation() {
        Context context = contextRef.get();
        if(context == null){
            return null;
        }
        int res = SVProgressHUDAnimateUtil.getAnimationResource(gravity, true);
        return AnimationUtils.loadAnimation(context, res);
    }

    public Animation getOutAnimation() {
        Context context = contextRef.get();
        if(context == null){
            return null;
        }
        int res = SVProgressHUDAnimateUtil.getAnimationResource(gravity, false);
        return AnimationUtils.loadAnimation(context, res);
    }
}
