/*
 * Builds a titled text input from the edit_box layout with an optional code button, a clear button
 * and a password visibility toggle. The constructor inflates the layout into this LinearLayout and
 * caches its child views in an EditBoxViews holder. It then applies title, hint, input type and
 * margins from XML and wires the listeners. A text watcher keeps the clear button in step with
 * whether the input is empty, and the eye button switches the input between hidden and shown
 * characters. The public methods pass through to the cached views, so they depend on holder being
 * filled in the constructor.
 */
package com.brararen.idream.ui.widget.text;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.ui.countrycode.activity.CountryCodeActivity;
import com.brararen.idream.utils.StringUtils;

public class SnailEditBox extends LinearLayout {
    View rootView;
    EditBoxViews holder;
    private boolean showPasswordToggle = false;
    /**
     * Starts false, matching hidden text; each tap on the eye button flips it.
     */
    private boolean passwordVisible = false;

    public SnailEditBox(Context context) {
        this(context, null);
    }

    public SnailEditBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnailEditBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(final Context context, AttributeSet attrs, int defStyleAttr) {
        rootView = LayoutInflater.from(context).inflate(R.layout.edit_box, this, true);
        // Inflating with attachToRoot true adds the layout's views as children of this box, and
        // the holder looks each one up by id once.
        holder = new EditBoxViews(rootView);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SnailEditBox, defStyleAttr, 0);
        // styleable indices: 0 code button, 1 title clickable, 2 hint, 3 input type,
        // 4 password toggle, 5 input left margin, 6 title left margin, 7 title
        int titleRef = a.getResourceId(7, 0);
        // A resource reference wins over a literal string; the hint follows the same rule.
        String titleStr = a.getString(7);
        int hintRef = a.getResourceId(2, 0);
        String hintStr = a.getString(2);
        int edLeftMargin = a.getDimensionPixelOffset(5, 0);
        int tvLeftMargin = a.getDimensionPixelOffset(6, 0);
        boolean titleClickable = a.getBoolean(1, false);
        boolean codeButtonVisible = a.getBoolean(0, false);
        showPasswordToggle = a.getBoolean(4, false);

        if (codeButtonVisible) {
            holder.codeButton.setVisibility(VISIBLE);
        }
        if (titleRef != 0) {
            holder.titleView.setText(titleRef);
        } else {
            holder.titleView.setText(titleStr);
        }
        if (hintRef != 0) {
            holder.inputView.setHint(hintRef);
        } else {
            holder.inputView.setHint(hintStr);
        }

        int inputType = a.getInt(3, 0);
        a.recycle();
        // Input type 0 means the attribute was absent, which leaves the layout's own type in
        // place.
        if (inputType != 0) {
            holder.inputView.setInputType(inputType);
        }

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.inputView.getLayoutParams();
        // The input margin is always written, so an absent attribute resets it to 0; the title
        // margin below changes only when non-zero.
        linearParams.leftMargin = edLeftMargin;
        holder.inputView.setLayoutParams(linearParams);

        if (tvLeftMargin != 0) {
            LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
            linearParams2.leftMargin = tvLeftMargin;
            holder.titleView.setLayoutParams(linearParams2);
        }

        // Without a clickable title the compound drawables are removed; with one, taps open
        // CountryCodeActivity from the given context.
        if (!titleClickable) {
            holder.titleView.setCompoundDrawables(null, null, null, null);
        } else {
            holder.titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CountryCodeActivity.class);
                    context.startActivity(intent);
                }
            });
        }

        holder.inputView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(holder.inputView.getText().toString())){
                    // In password-toggle mode typing never shows the clear button, though emptying
                    // the text still hides it.
                    if (!showPasswordToggle) {
                        holder.clearButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.clearButton.setVisibility(View.GONE);
                }
            }
        });

        if (showPasswordToggle) {
            holder.eyeButton.setVisibility(VISIBLE);
        } else {
            holder.eyeButton.setVisibility(GONE);
        }

        holder.clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing re-enables input that setEditEnable(false) may have locked, then hides
                // the tapped button.
                SnailEditBox.this.setEditEnable(true);
                holder.inputView.setText("");
                v.setVisibility(View.GONE);
            }
        });

        holder.eyeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // PasswordTransformationMethod masks the characters;
                // HideReturnsTransformationMethod shows them in plain form.
                if (passwordVisible) {
                    passwordVisible = false;
                    holder.inputView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    holder.eyeButton.setImageResource(R.drawable.login_ic_password_eye);
                } else {
                    passwordVisible = true;
                    holder.eyeButton.setImageResource(R.drawable.login_ic_password_eye_on);
                    holder.inputView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Blank text counts as empty here, so three spaces put the cursor at 0 rather than
                // 3.
                String inputText = "";
                if (holder.inputView != null && holder.inputView.getText() != null
                        && !StringUtils.isBlank(holder.inputView.getText().toString())) {
                    inputText = holder.inputView.getText().toString();
                }
                // keep the cursor at the end after switching the transformation
                holder.inputView.setSelection(inputText.length());
            }
        });
    }

    public void addTextWatcher(TextWatcher watcher) {
        holder.inputView.addTextChangedListener(watcher);
    }

    public void removeTextWatcher(TextWatcher watcher) {
        holder.inputView.removeTextChangedListener(watcher);
    }

    public TextView getCodeButton() {
        return holder.codeButton;
    }

    /**
     * Returns the current input as a String; an empty field gives "".
     */
    public String getText() {
        return holder.inputView.getText().toString();
    }

    public void setCodeClick(OnClickListener listener) {
        holder.codeButton.setOnClickListener(listener);
    }

    public void setEditEnable(boolean isEnable) {
        holder.inputView.setEnabled(isEnable);
    }

    public void setText(String input) {
        holder.inputView.setText(input);
    }

    public void setTitle(String title) {
        holder.titleView.setText(title);
    }

    /**
     * Each id must exist in edit_box with the cast view type; a different type throws
     * ClassCastException during construction.
     */
    class EditBoxViews {
        TextView titleView;
        EditText inputView;
        ImageView clearButton;
        TextView codeButton;
        ImageView eyeButton;

        EditBoxViews(View root) {
            this.titleView = (TextView) root.findViewById(R.id.tv_tittle);
            this.inputView = (EditText) root.findViewById(R.id.et_data);
            this.clearButton = (ImageView) root.findViewById(R.id.iv_clear_number);
            this.codeButton = (TextView) root.findViewById(R.id.tv_get_code);
            this.eyeButton = (ImageView) root.findViewById(R.id.iv_eye);
        }
    }
}
