package com.brararen.idream.ui.widget.code_edit_text;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The field for the verification code sent by SMS or e-mail. It takes digits only, at most the
 * code's length (android:maxLength, else {@link #DEFAULT_CODE_LENGTH}); the listener hears before
 * each change and once every digit is in.
 */
public class VerificationCodeEditText extends EditText {

    static final int DEFAULT_CODE_LENGTH = 4;

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final int codeLength;
    private CodeChangeListeners.CodeChangeListener listener;

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The platform may give every EditText a large default limit, so the code's length is
        // read from the layout, not from the filters.
        codeLength = attrs == null ? DEFAULT_CODE_LENGTH
                : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", DEFAULT_CODE_LENGTH);
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(codeLength)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (listener != null) {
                    listener.beforeCodeChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null && s.length() == codeLength) {
                    listener.onCodeChanged(s);
                }
            }
        });
    }

    public void setOnVerificationCodeChangedListener(CodeChangeListeners.CodeChangeListener listener) {
        this.listener = listener;
    }
}
