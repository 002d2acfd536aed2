/*
 * Adapts the XhsEmoticonsKeyBoardW bar for posting comments, with its own bar and emoticon-panel
 * layouts. Both the input field and the face button require a login first. A cached "LOGIN_USER"
 * value of "default" counts as logged out, and in that case a dialog offers to open LoginActivity
 * instead of acting. While text is present, a send button replaces the zan icon. Touching the
 * empty input with the literal comment hint clears mType on the host, so the Context must be a
 * HealthySleepInfoActivity. reset and onFuncChange keep the face button's icon in step with which
 * panel is open.
 */
package com.brararen.idream.emoticonskeyboard.userdef;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.HealthySleepInfoActivity;
import com.brararen.idream.activity.LoginActivity;
import com.brararen.idream.view.dialog.AlertDialog;

import sj.keyboard.XhsEmoticonsKeyBoardW;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * 表情盘
 */
public class SimpleUserdefEmoticonsKeyBoard extends XhsEmoticonsKeyBoardW{
    /**
     * Height in dp given to the function panel when the soft keyboard closes while panel key -2 is
     * current; dip2px converts it, so at density 2.0 it becomes 240 px.
     */
    public final int APPS_HEIGHT = 120;
    public SimpleUserdefEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initEditView() {
        // Runs the login check on ACTION_DOWN. It returns false, so the EditText still handles the
        // touch itself, placing the cursor and showing the keyboard.
        mEtChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // "default" is the fallback when no user is cached, so matching it means
                        // nobody is logged in.
                        String mLogin = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                        if(mLogin.equals("default")){
                            AlertDialog dialog = new AlertDialog(mContext);
                            dialog.builder().setTitle(mContext.getResources().getString(R.string.tips))
                                    .setMsg(mContext.getResources().getString(R.string.denglu_publish_comment)).setCancelable(false).setPositiveButton(mContext.getResources().getString(R.string.denglu), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    mContext.startActivity(intent);
                                }
                            }).setNegativeButton(mContext.getResources().getString(R.string.ctv_quxiao), new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                                    .show();
                        }else{
                            // Restores focusability when the field is not focused so this touch
                            // can give it focus.
                            if(!mEtChat.isFocused()){
                                mEtChat.setFocusable(true);
                                mEtChat.setFocusableInTouchMode(true);
                            }
                            // Matches only when the hint is exactly "发表评论" and the text is blank
                            // after trimming. The cast throws ClassCastException if the keyboard
                            // is hosted by any other activity.
                            if("发表评论".equals(mEtChat.getHint())&& TextUtils.isEmpty(mEtChat.getText().toString().trim())){
                                ((HealthySleepInfoActivity) mContext).mType = "";

                                Log.d("SimpleUserdefEmoticonsKeyBorad"+(((HealthySleepInfoActivity) mContext).mType));
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });
        // 有输入内容时显示发送按钮，否则显示点赞按钮
        mEtChat.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even only spaces, shows send and hides zan; deleting
                // everything swaps them back.
                if (!TextUtils.isEmpty(s.toString())){
                    mBtnSend.setVisibility(VISIBLE);
                    mIvZan.setVisibility(GONE);
                }else {
                    mIvZan.setVisibility(VISIBLE);
                    mBtnSend.setVisibility(GONE);
                }
            }});
    }

    @Override
    protected void inflateKeyboardBar() {
        // Inflates the custom bar layout directly into this view group.
        mInflater.inflate(R.layout.view_keyboard_userdef, this);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected View inflateFunc() {
        // Inflated with no parent; the base keyboard places the returned panel view.
        return mInflater.inflate(R.layout.view_func_emoticon_userdef, null);
    }

    @Override
    public void reset() {
        // Closes the soft keyboard and all panels, then puts back the face icon and the default
        // comment hint.
        EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
        mLyKvml.hideAllFuncView();
        mBtnFace.setImageResource(R.drawable.jksxq_bq);
        mEtChat.setHint(getResources().getString(R.string.publish_comment));
    }

    @Override
    public void onFuncChange(int key) {
        // Key -1 is the emoticon panel opened from img_face; while it is open the button shows the
        // keyboard icon, and any other key restores the face icon.
        if (-1 == key) {
            mBtnFace.setImageResource(R.drawable.jksxq_jp);
        } else {
            mBtnFace.setImageResource(R.drawable.jksxq_bq);
        }
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // Resizes the panel only when panel key -2 is current; other panels keep their height.
        if (mLyKvml.getCurrentFuncKey() == -2) {
            setFuncViewHeight(EmoticonsKeyboardUtils.dip2px(getContext(), APPS_HEIGHT));
        }
    }

    @Override
    protected void showText() {
        mEtChat.setVisibility(VISIBLE);
        mBtnFace.setVisibility(VISIBLE);
    }

    @Override
    protected void showVoice() {
        // Voice mode hides the text field and face button, and calls reset to close the keyboard
        // and any open panel.
        mEtChat.setVisibility(GONE);
        mBtnFace.setVisibility(GONE);
        reset();
    }

    @Override
    public void onClick(View v) {
        // Only img_face is handled; clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.img_face:
                // Same logged-out test as the input touch, showing the same login dialog.
                String mLogin = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                if(mLogin.equals("default")){
                    AlertDialog dialog = new AlertDialog(mContext);
                    dialog.builder().setTitle(mContext.getResources().getString(R.string.tips))
                            .setMsg(mContext.getResources().getString(R.string.denglu_publish_comment)).setCancelable(false).setPositiveButton(mContext.getResources().getString(R.string.denglu), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        }
                    }).setNegativeButton(mContext.getResources().getString(R.string.ctv_quxiao), new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                            .show();
                }else{
                    // Opens or closes panel -1, the key that onFuncChange maps to the keyboard
                    // icon.
                    toggleFuncView(-1);
                }
                break;
        }
    }

    /**
     * Exposes the zan icon so the host can attach its own click handling.
     */
    public ImageView getIvZan() {
        return mIvZan;
    }
}
