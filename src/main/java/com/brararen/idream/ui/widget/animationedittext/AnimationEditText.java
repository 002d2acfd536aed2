/*
 * A compound input field. When built with attributes it reads them first, then inflates its layout
 * and configures the input type, icon and country code. A TextWatcher on the inner EditText shows
 * the clear button once text exists, and either hides a label or, with animation on, moves and
 * resizes it between its own spot and the message view's spot. Those positions and text sizes are
 * captured the first time window focus changes and are shared with the watcher through
 * originLocation, labelLocation and textSizes, which hold zeros until then.
 */
package com.brararen.idream.ui.widget.animationedittext;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.utils.TextSizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AnimationEditText extends RelativeLayout {
    static String CHARACTER_PATTERN = "^[(0-9)|(a-z)|(A-Z)|(@.)]*$";
    // the duration for the animation that moves the hint text
    private int animDuration = 200;
    // the default text
    private String hintText;

    // the text shown once the field has input
    private String activeText;

    // true: the label is animated, false: the label is only hidden
    private boolean animateLabel;

    // the location of the message view in the window
    private int[] originLocation = new int[2];

    // the location of the floating label in the window
    private int[] labelLocation = new int[2];

    // whether the country code view is shown
    private boolean showCountryCode;

    // the icon shown by the input field, 0 for none
    private int iconResId;

    /**
     * Changes only in animated mode: it becomes 1 when the label moves up on the first character
     * and 0 again when the text empties, so later keystrokes do not replay the animation. In
     * non-animated mode it stays 0.
     */
    private int labelState = 0; // 0 idle, 1 animated/up

    private TextView floatingLabel;

    private EditText inputField;

    private ImageView iconView;

    private ImageView clearButton;

    private TextView countryCodeView;

    private TextView messageView;

    // 0 text, 1 number, 2 number, 3 number password, 4 text password
    private int inputType;

    /**
     * Index 0 holds the message view's text size and index 1 the label's own size, both in sp and
     * filled on the first window focus; they are the start and end sizes of the label animations.
     */
    private float[] textSizes = new float[2];

    private Context context;

    /**
     * Cleared after the first window focus change so positions and sizes are captured only once.
     */
    boolean firstLayout = true;

    /**
     * Without attributes the defaults apply: no animation, no hint, no country code, no icon and
     * plain text input.
     */
    public AnimationEditText(Context context) {
        super(context);
        this.context = context;
        setup(context);
    }

    public AnimationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
        setup(context);
    }

    /**
     * 读取自定义属性
     *
     * @param context context
     * @param attrs attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by index within the AnimationEditText styleable, so these indices
        // must match the order of its attributes; recycle returns the array afterwards.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.AnimationEditText);
        animateLabel = array.getBoolean(4,
                false);
        activeText = array.getString(5);
        hintText = array.getString(0);
        showCountryCode = array.getBoolean(3, false);
        iconResId = array.getResourceId(2, 0);

        showCountryCode = array.getBoolean(3, false);
        inputType = array.getInt(1, 0);
        array.recycle();
    }

    /**
     * 初始化操作
     *
     * @param context context
     */
    private void setup(Context context) {
        // inflate the layout and bind the views
        bindViews(LayoutInflater.from(context).inflate(R.layout.animation_edittext, this));
        // readAttributes runs before bindViews, and bindViews before bindListeners, because
        // bindViews applies the attribute values and the listeners use the views it binds.
        bindListeners();
    }

    private void bindViews(View rootView) {
        inputField = (EditText) rootView.findViewById(R.id.et_phone);
        clearButton = (ImageView) rootView.findViewById(R.id.iv_phone_clear);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        floatingLabel = (TextView) rootView.findViewById(R.id.tv_to_message);
        iconView = (ImageView) rootView.findViewById(R.id.iv_icon);
        countryCodeView = (TextView) rootView.findViewById(R.id.tv_country_code);
        if (hintText != null) {
            floatingLabel.setText(hintText);
        }

        if (showCountryCode) {
            countryCodeView.setVisibility(View.VISIBLE);
        } else {
            countryCodeView.setVisibility(View.GONE);
        }

        if (iconResId == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(iconResId);
        }

        // Types 1 and 2 are handled alike. Types 3 and 4 add a password transformation so
        // characters are masked. Any other value leaves the EditText's own input type.
        switch (inputType) {
            case 0:
                inputField.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 3:
                inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                inputField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case 4:
                inputField.setInputType(InputType.TYPE_CLASS_TEXT);
                inputField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            default:
                break;
        }
    }

    private void bindListeners() {
        // set the listener to clear the inputField upon tap
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button and restores
                // the label.
                inputField.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Empty text sends the label back to the message view's position and size and
                // shows the hint again; in non-animated mode the label simply reappears.
                if (text.length() == 0) {
                    clearButton.setVisibility(View.INVISIBLE);
                    if (!animateLabel) {
                        floatingLabel.setVisibility(View.VISIBLE);
                    } else {
                        labelState = 0;
                        // The offset from the label's position to the message view's. Animating
                        // translation from 0 back to it moves the label over the message view; for
                        // example, a label at y 250 and a message at y 300 give 50.
                        float xTranslation = originLocation[0] - labelLocation[0];
                        float yTranslation = originLocation[1] - labelLocation[1];
                        animateLabel(0, xTranslation, 0, yTranslation, textSizes[1], textSizes[0]);
                        floatingLabel.setText(hintText);
                    }
                } else if (text.length() >= 1) {
                    // Only the first character after an empty field acts here; while labelState is
                    // 1, further input leaves the label and clear button as they are.
                    if (labelState == 0) {
                        clearButton.setVisibility(View.VISIBLE);
                        if (!animateLabel) {
                            floatingLabel.setVisibility(View.INVISIBLE);
                        } else {
                            labelState = 1;
                            float xTranslation = originLocation[0] - labelLocation[0];
                            float yTranslation = originLocation[1] - labelLocation[1];
                            // Translation runs from the offset to 0 so the label returns to its
                            // laid-out spot, and its size moves from the message view's size to
                            // its own.
                            animateLabel(xTranslation, 0, yTranslation, 0, textSizes[0], textSizes[1]);
                            floatingLabel.setText(activeText);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if(firstLayout) {
            // Read here, after the window has been laid out; positions taken in the constructor
            // would still be zero.
            messageView.getLocationInWindow(originLocation);
            floatingLabel.getLocationInWindow(labelLocation);
            // Sizes are converted from px to sp because setTextSize(float) and the TextSize
            // animator treat the value as sp.
            textSizes[0] = TextSizeUtils.pxToSp(context, messageView.getTextSize());
            textSizes[1] = TextSizeUtils.pxToSp(context, floatingLabel.getTextSize());
            // The label starts at the message view's text size and, through the translation below,
            // over the message view, which is its resting state for an empty field.
            floatingLabel.setTextSize(textSizes[0]);

            floatingLabel.setTranslationX(originLocation[0] - labelLocation[0]);
            floatingLabel.setTranslationY(originLocation[1] - labelLocation[1]);

            firstLayout = false;
        }
    }

    private void animateLabel(float startX, float endX, float startY, float endY, float startSize,
            float endSize) {
        // The property names resolve to setTranslationX, setTranslationY and setTextSize on the
        // label, and all three run together for animDuration milliseconds.
        ObjectAnimator animTranslationX = ObjectAnimator
                .ofFloat(floatingLabel, "TranslationX", startX, endX);
        ObjectAnimator animTranslationY = ObjectAnimator
                .ofFloat(floatingLabel, "TranslationY", startY, endY);
        ObjectAnimator animTextSize = ObjectAnimator
                .ofFloat(floatingLabel, "TextSize", startSize, endSize);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animTranslationX, animTranslationY, animTextSize);
        animSetXY.setDuration(animDuration).start();
    }

    /**
     * This method returns the user input in the inputField
     *
     * @return a string contains retrieved inputField value
     */
    public String getText() {
        return inputField.getText().toString();
    }

    /**
     * 设置国家码
     *
     * @param country 国家码文字
     */
    public void setCodeText(String country) {
        countryCodeView.setText(country);
    }

    public void setCodeTextOnclick(OnClickListener onClickListener) {
        // Attaches the listener to the country code view, which stays gone unless the attribute
        // that shows it was true.
        countryCodeView.setOnClickListener(onClickListener);
    }

}
