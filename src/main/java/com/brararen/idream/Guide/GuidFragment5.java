/*
 * Guide page that plays an entrance sequence. The two triangle images rotate in from opposite
 * sides, and when the right-hand rotation ends, a handler message fades the text image in over 500
 * ms. lazyLoad binds the three views and starts the sequence. stopLoad and onPause hide all three,
 * and onResume replays the sequence while the user-visible hint is set, so the page animates again
 * each time it comes back into view.
 */
package com.brararen.idream.Guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.brararen.idream.R;

public class GuidFragment5 extends LazyLoadFragment {

    View rootView;

    ImageView img_white_triangle,img_blue_triangle;
    ImageView img_text;

    public static GuidFragment5 newInstance() {
        GuidFragment5 fragment = new GuidFragment5();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_guid_fragment5;
    }

    @Override
    protected void lazyLoad() {
       rootView=getContentView();

        img_white_triangle=(ImageView)rootView.findViewById(R.id.img_white_triangle);
        img_blue_triangle=(ImageView)rootView.findViewById(R.id.img_blue_triangle);
        img_text=(ImageView)rootView.findViewById(R.id.img_text);

        // Starts the first run right after binding, because resetAnimotion dereferences all three
        // views.
        resetAnimotion();

    }

    @Override
    protected void stopLoad() {
        super.stopLoad();

        // Hides everything so that leaving and returning to the page does not show the final frame
        // before the replay.
        img_white_triangle.setVisibility(View.INVISIBLE);
        img_blue_triangle.setVisibility(View.INVISIBLE);
        img_text.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onPause() {
        super.onPause();

        // img_text is only assigned in lazyLoad, so this check skips hiding when the views were
        // never bound. Checking one view is enough because all three are assigned together.
        if(img_text!=null)
        {
            img_white_triangle.setVisibility(View.INVISIBLE);
            img_blue_triangle.setVisibility(View.INVISIBLE);
            img_text.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The replay runs only while the page is flagged as visible, so resuming while another
        // guide page is shown leaves this one hidden.
        if(this.getUserVisibleHint()==true)
        {
           resetAnimotion();
        }

    }

    public void resetAnimotion()
    {
        img_white_triangle.setVisibility(View.VISIBLE);
        img_blue_triangle.setVisibility(View.VISIBLE);

        // Clearing any animation still attached first makes a replay start from the beginning
        // instead of continuing an earlier run.
        img_white_triangle.clearAnimation();
        img_blue_triangle.clearAnimation();
        img_text.clearAnimation();

        // The text stays hidden until the handler fades it in after the right rotation ends.
        img_text.setVisibility(View.INVISIBLE);

        Animation leftanimation= AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_form_left);
        img_white_triangle.setAnimation(leftanimation);
        leftanimation.start();

        Animation rightanimation= AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_form_right);
        rightanimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of the animation only posts a message. The value 1 is not read, and
                // handleMessage reacts to any message it receives.
                handler.sendEmptyMessage(1);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        img_blue_triangle.setAnimation(rightanimation);
        rightanimation.start();
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * fragment, so handleMessage runs there.
     */
    Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Alpha goes from 0 (transparent) to 1 (opaque). The view is made visible together
            // with setAnimation, so the fade shows on the next draw.
            AlphaAnimation alphaAnimation= new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(500);
            img_text.setAnimation(alphaAnimation);

            img_text.setVisibility(View.VISIBLE);
        }
    };

}
