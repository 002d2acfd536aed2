/*
 * A button whose background and text color change with the pressed, focused, enabled and
 * window-focused states. setup reads styled attributes by index and builds three GradientDrawables
 * for the normal, pressed and unable looks. It registers them in a StateListDrawable and builds a
 * ColorStateList, and both follow the row order of stateSets. Each setter changes one field and
 * reapplies it to its drawable or rebuilds the text colors. onMeasure reapplies the round corner
 * radius once the height is known.
 */
package com.brararen.idream.ui.iminfo.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.brararen.idream.R;

public class StateButton extends AppCompatButton {
	private int normalTextColor = 0;
	private int pressedTextColor = 0;
	private int unableTextColor = 0;
	private int animationDuration = 0;

	private float radius = 0.0F;
	private boolean round;
	private float dashWidth = 0.0F;
	private float dashGap = 0.0F;

	private int normalStrokeWidth = 0;
	private int pressedStrokeWidth = 0;
	private int unableStrokeWidth = 0;

	private int normalStrokeColor = 0;
	private int pressedStrokeColor = 0;
	private int unableStrokeColor = 0;

	private int normalBackgroundColor = 0;
	private int pressedBackgroundColor = 0;
	private int unableBackgroundColor = 0;

	private GradientDrawable normalDrawable;
	private GradientDrawable pressedDrawable;
	private GradientDrawable unableDrawable;

	ColorStateList textColors;

	/**
	 * Rows are pressed+enabled, enabled+focused, enabled, and window focused. The order matters
	 * because StateListDrawable and ColorStateList use the first row that matches. If enabled
	 * alone came first, a pressed button would match the normal row.
	 */
	private int[][] stateSets;
	StateListDrawable stateBackground;


	public StateButton(Context context) {
		this(context, null);
	}

	public StateButton(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.buttonStyle);
	}

	public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setup(attrs);
	}

	@SuppressWarnings("deprecation")
	private void setup(AttributeSet attrs) {

		stateSets = new int[4][];

		Drawable background = getBackground();

		// A background that is already a StateListDrawable, for example one set by a style, is
		// reused, and the states below are added to it.
		if (background != null && background instanceof StateListDrawable) {
			stateBackground = (StateListDrawable) background;
		} else {
			stateBackground = new StateListDrawable();
		}

		normalDrawable = new GradientDrawable();
		pressedDrawable = new GradientDrawable();
		unableDrawable = new GradientDrawable();

		stateSets[0] = new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled };
		stateSets[1] = new int[] { android.R.attr.state_enabled, android.R.attr.state_focused };
		stateSets[2] = new int[] { android.R.attr.state_enabled };
		stateSets[3] = new int[] { android.R.attr.state_window_focused };


		// Attribute indices into R.styleable.StateButton
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StateButton);


		textColors = getTextColors();

		// The current text color for each state set becomes the default, so a missing text color
		// attribute keeps the existing color for that state.
		int defaultNormalTextColor = this.textColors.getColorForState(stateSets[2], getCurrentTextColor());
		int defaultPressedTextColor = this.textColors.getColorForState(stateSets[0], getCurrentTextColor());
		int defaultUnableTextColor = this.textColors.getColorForState(stateSets[3], getCurrentTextColor());

		normalTextColor = a.getColor(5, defaultNormalTextColor);

		pressedTextColor = a.getColor(9, defaultPressedTextColor);

		unableTextColor = a.getColor(16, defaultUnableTextColor);

		applyTextColors();

		// The fade duration falls back to the field's starting value of 0, so state changes switch
		// instantly unless the attribute sets a duration.
		animationDuration = a.getInteger(0, animationDuration);

		stateBackground.setEnterFadeDuration(animationDuration);

		// Missing background colors default to 0, which as an ARGB color is fully transparent.
		normalBackgroundColor = a.getColor(2, 0);

		pressedBackgroundColor = a.getColor(6, 0);

		unableBackgroundColor = a.getColor(13, 0);

		normalDrawable.setColor(normalBackgroundColor);
		pressedDrawable.setColor(pressedBackgroundColor);
		unableDrawable.setColor(unableBackgroundColor);

		radius = a.getDimensionPixelSize(1, 0);
		round = a.getBoolean(10, false);
		normalDrawable.setCornerRadius(radius);
		pressedDrawable.setCornerRadius(radius);
		unableDrawable.setCornerRadius(radius);

		// The dash width and gap are read only here and are shared by all three strokes; setStroke
		// applies them on every call, and a dash width of 0 draws a solid stroke.
		dashWidth = a.getDimensionPixelSize(12, 0);
		dashGap = a.getDimensionPixelSize(11, 0);

		normalStrokeWidth = a.getDimensionPixelSize(4, 0);
		pressedStrokeWidth = a.getDimensionPixelSize(8, 0);
		unableStrokeWidth = a.getDimensionPixelSize(15, 0);

		normalStrokeColor = a.getColor(3, 0);
		pressedStrokeColor = a.getColor(7, 0);
		unableStrokeColor = a.getColor(14, 0);

		applyStrokes();

		// The pressed look is registered for both the pressed row and the focused row, so a
		// focused, enabled button that is not pressed also looks pressed.
		stateBackground.addState(stateSets[0], pressedDrawable);
		stateBackground.addState(stateSets[1], pressedDrawable);
		stateBackground.addState(stateSets[2], normalDrawable);
		stateBackground.addState(stateSets[3], unableDrawable);
		setBackgroundDrawable(stateBackground);

		// Every attribute read happens before recycle, because the TypedArray must not be used
		// after it.
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The radius depends on the measured height, which is only known after super.onMeasure.
		// Example: a button 96px tall gets radius 48, which gives fully rounded ends.
		setRound(round);
	}

	public void setNormalStrokeColor(@ColorInt int normalStrokeColor) {
		this.normalStrokeColor = normalStrokeColor;
		setStroke(normalDrawable, this.normalStrokeColor, this.normalStrokeWidth);
	}

	public void setPressedStrokeColor(@ColorInt int pressedStrokeColor) {
		this.pressedStrokeColor = pressedStrokeColor;
		setStroke(pressedDrawable, this.pressedStrokeColor, this.pressedStrokeWidth);
	}

	public void setUnableStrokeColor(@ColorInt int unableStrokeColor) {
		this.unableStrokeColor = unableStrokeColor;
		setStroke(unableDrawable, this.unableStrokeColor, this.unableStrokeWidth);
	}

	public void setNormalStrokeWidth(int normalStrokeWIdth) {
		this.normalStrokeWidth = normalStrokeWIdth;
		setStroke(normalDrawable, this.normalStrokeColor, this.normalStrokeWidth);
	}

	public void setPressedStrokeWidth(int pressedStrokeWIdth) {
		this.pressedStrokeWidth = pressedStrokeWIdth;
		setStroke(pressedDrawable, this.pressedStrokeColor, this.pressedStrokeWidth);
	}

	public void setUnableStrokeWidth(int unableStrokeWIdth) {
		this.unableStrokeWidth = unableStrokeWIdth;
		setStroke(unableDrawable, this.unableStrokeColor, this.unableStrokeWidth);
	}

	private void applyStrokes() {
		setStroke(normalDrawable, this.normalStrokeColor, this.normalStrokeWidth);
		setStroke(pressedDrawable, this.pressedStrokeColor, this.pressedStrokeWidth);
		setStroke(unableDrawable, this.unableStrokeColor, this.unableStrokeWidth);
	}

	/**
	 * Despite the parameter names, this serves all three drawables. GradientDrawable.setStroke
	 * takes the width before the color, then the dash width and gap.
	 */
	private void setStroke(GradientDrawable gradientDrawable, int normalStrokeColor2, int normalStrokeWidth2) {
		gradientDrawable.setStroke(normalStrokeWidth2, normalStrokeColor2, this.dashWidth, this.dashGap);
	}

	public void setRadius(@FloatRange(from = 0.0D) float radius) {
		this.radius = radius;
		normalDrawable.setCornerRadius(this.radius);
		pressedDrawable.setCornerRadius(this.radius);
		unableDrawable.setCornerRadius(this.radius);
	}


	/**
	 * Before measurement getMeasuredHeight returns 0, so calling this early sets radius 0 until
	 * onMeasure runs again. Passing false leaves the current radius unchanged.
	 */
	public void setRound(boolean round) {
		this.round = round;
		int measuredHeight = getMeasuredHeight();
		if (this.round) {
			setRadius(measuredHeight / 2.0F);
		}
	}

	/**
	 * Per-corner radii replace the single radius, but a round button gets a single radius again on
	 * its next measure.
	 */
	public void setRadius(float[] radii) {
		normalDrawable.setCornerRadii(radii);
		pressedDrawable.setCornerRadii(radii);
		unableDrawable.setCornerRadii(radii);
	}

	public void setNormalBackgroundColor(@ColorInt int normalBackgroundColor) {
		this.normalBackgroundColor = normalBackgroundColor;
		normalDrawable.setColor(this.normalBackgroundColor);
	}

	public void setPressedBackgroundColor(@ColorInt int pressedBackgroundColor) {
		this.pressedBackgroundColor = pressedBackgroundColor;
		pressedDrawable.setColor(this.pressedBackgroundColor);
	}

	public void setUnableBackgroundColor(@ColorInt int unableBackgroundColor) {
		this.unableBackgroundColor = unableBackgroundColor;
		unableDrawable.setColor(this.unableBackgroundColor);
	}

	/**
	 * The fade is in milliseconds and is applied when the background enters a new state.
	 */
	public void setAnimationDuration(@IntRange(from = 0L) int duration) {
		this.animationDuration = duration;
		stateBackground.setEnterFadeDuration(this.animationDuration);
	}

	private void applyTextColors() {
		// The entries line up with the stateSets rows: the pressed color covers the pressed and
		// focused rows, the normal color covers the enabled row, and the unable color covers the
		// window-focused row.
		int[] textColorsList = { this.pressedTextColor, this.pressedTextColor, this.normalTextColor, this.unableTextColor };
		ColorStateList colorStateList = new ColorStateList(this.stateSets, textColorsList);
		textColors = colorStateList;
		setTextColor(colorStateList);
	}

	/**
	 * Each text color setter rebuilds the whole ColorStateList from the three stored colors.
	 */
	public void setNormalTextColor(@ColorInt int color) {
		this.normalTextColor = color;
		applyTextColors();
	}

	public void setPressedTextColor(@ColorInt int color) {
		this.pressedTextColor = color;
		applyTextColors();
	}

	public void setUnableTextColor(@ColorInt int unableTextColor) {
		this.unableTextColor = unableTextColor;
		applyTextColors();
	}
}
