package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * Stand-in for XhsEmoticonsKeyboard (sj.keyboard / com.sj.emoji), which no registry serves.
 * The panel under the input bar holding the function views (the emoticon pages, ...) by key; at
 * most one shows, in the soft keyboard's place and at its height.
 */
public class FuncLayout extends LinearLayout {
    /** No function view shows. */
    public static final int DEF_KEY = Integer.MIN_VALUE;

    public interface OnFuncKeyBoardListener {
        /** A function view opened, height px high. */
        void OnFuncPop(int height);

        void OnFuncClose();
    }

    public interface OnFuncChangeListener {
        void onFuncChange(int key);
    }

    private final SparseArray<View> funcViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> keyBoardListeners = new ArrayList<>();
    private OnFuncChangeListener onFuncChangeListener;
    private int currentFuncKey = DEF_KEY;
    private int height;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        height = EmoticonsKeyboardUtils.dip2px(context, 240);
        setVisibility(GONE);
    }

    public void addFuncView(int key, View view) {
        if (view == null || funcViews.get(key) != null) return;
        funcViews.put(key, view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
    }

    public int getCurrentFuncKey() {
        return currentFuncKey;
    }

    public boolean isFuncShown() {
        return currentFuncKey != DEF_KEY && getVisibility() == VISIBLE;
    }

    /** The panel's height from now on (the last soft keyboard height, usually). */
    public void updateHeight(int height) {
        if (height <= 0) return;
        this.height = height;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        onFuncChangeListener = listener;
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        if (listener != null && !keyBoardListeners.contains(listener)) keyBoardListeners.add(listener);
    }

    /**
     * The view of key opens (closing the soft keyboard), or, when it already shows, gives way to
     * the soft keyboard on editText; a key without a view closes the panel and opens the keyboard.
     */
    public void toggleFuncView(int key, boolean isSoftKeyboardPop, EditText editText) {
        if (funcViews.get(key) == null || (currentFuncKey == key && isFuncShown())) {
            hideAllFuncView();
            if (editText != null) EmoticonsKeyboardUtils.openSoftKeyboard(editText);
            return;
        }
        if (isSoftKeyboardPop && editText != null) EmoticonsKeyboardUtils.closeSoftKeyboard(editText);
        showFuncView(key);
    }

    private void showFuncView(int key) {
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentFuncKey = key;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        }
        setVisibility(VISIBLE);
        if (onFuncChangeListener != null) onFuncChangeListener.onFuncChange(key);
        for (OnFuncKeyBoardListener l : keyBoardListeners) l.OnFuncPop(height);
    }

    public void hideAllFuncView() {
        boolean wasShown = isFuncShown();
        for (int i = 0; i < funcViews.size(); i++) funcViews.valueAt(i).setVisibility(GONE);
        currentFuncKey = DEF_KEY;
        setVisibility(GONE);
        if (onFuncChangeListener != null) onFuncChangeListener.onFuncChange(DEF_KEY);
        if (wasShown) {
            for (OnFuncKeyBoardListener l : keyBoardListeners) l.OnFuncClose();
        }
    }
}
