/*
 * Redraws a view on each update of a ValueAnimator, holding the view only weakly; once the view
 * has been collected, updates do nothing.
 */
package com.brararen.idream.view;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

public class InvalidateViewOnUpdate implements ValueAnimator.AnimatorUpdateListener {

	private final WeakReference<View> viewRef;

	public InvalidateViewOnUpdate(View view){
		this.viewRef = new WeakReference<View>(view);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		View view = viewRef.get();
		if (view != null)
			view.invalidate();
	}
	
}
