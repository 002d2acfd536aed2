package sj.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.EmoticonsFuncView;
import sj.keyboard.widget.EmoticonsIndicatorView;
import sj.keyboard.widget.EmoticonsToolBarView;
import sj.keyboard.widget.FuncLayout;

/**
 * Stand-in for XhsEmoticonsKeyboard (sj.keyboard / com.sj.emoji), which no registry serves.
 * The input bar with its emoticon panel: the bar the subclass inflates (inflateKeyboardBar), then
 * the panel (FuncLayout) holding the subclass's function view (inflateFunc) under key -1. Shipping
 * no resources, it finds its views by the id names of the app's layouts: et_chat, img_face,
 * btn_send, iv_zan and keyboard_container in the bar, view_epv, view_eiv and view_etv in the
 * function view. The soft keyboard counts as open while it covers over a quarter of the window.
 */
public class XhsEmoticonsKeyBoardW extends LinearLayout implements View.OnClickListener, FuncLayout.OnFuncChangeListener {
    public static final int FUNC_TYPE_EMOTION = -1;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected EmoticonsEditText mEtChat;
    protected ImageView mBtnFace;
    protected View mBtnSend;
    protected ImageView mIvZan;
    protected FuncLayout mLyKvml;
    public View mKeyboardcontainer;
    protected EmoticonsFuncView mEmoticonsFuncView;
    protected EmoticonsIndicatorView mEmoticonsIndicatorView;
    protected EmoticonsToolBarView mEmoticonsToolBarView;

    private boolean softKeyboardPop;
    private int softKeyboardHeight;

    public XhsEmoticonsKeyBoardW(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        inflateKeyboardBar();
        mLyKvml = new FuncLayout(context);
        addView(mLyKvml, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, EmoticonsKeyboardUtils.dip2px(context, 240)));
        initView();
        initFuncView();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View root = getRootView();
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int covered = root.getHeight() - r.bottom;
                if (covered > root.getHeight() / 4) {
                    if (!softKeyboardPop || covered != softKeyboardHeight) {
                        softKeyboardPop = true;
                        softKeyboardHeight = covered;
                        OnSoftPop(covered);
                    }
                } else if (softKeyboardPop) {
                    softKeyboardPop = false;
                    OnSoftClose();
                }
            }
        });
    }

    protected View find(View in, String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : in.findViewById(id);
    }

    /**
     * Empty in this stub, so the bar is only what a subclass inflates here; the library's own
     * keyboard inflates its bar layout in this method.
     */
    protected void inflateKeyboardBar() {
    }

    /**
     * Returns null in this stub, so no emoticon panel is added unless a subclass overrides it; the
     * library's own keyboard inflates its emoticon function layout here.
     */
    protected View inflateFunc() {
        return null;
    }

    protected void initView() {
        mEtChat = (EmoticonsEditText) find(this, "et_chat");
        mBtnFace = (ImageView) find(this, "img_face");
        mBtnSend = find(this, "btn_send");
        mIvZan = (ImageView) find(this, "iv_zan");
        mKeyboardcontainer = find(this, "keyboard_container");
        if (mKeyboardcontainer == null) mKeyboardcontainer = this;
        if (mBtnFace != null) mBtnFace.setOnClickListener(this);
    }

    protected void initFuncView() {
        View func = inflateFunc();
        if (func != null) {
            mLyKvml.addFuncView(FUNC_TYPE_EMOTION, func);
            mEmoticonsFuncView = (EmoticonsFuncView) find(func, "view_epv");
            mEmoticonsIndicatorView = (EmoticonsIndicatorView) find(func, "view_eiv");
            mEmoticonsToolBarView = (EmoticonsToolBarView) find(func, "view_etv");
            if (mEmoticonsFuncView != null) {
                mEmoticonsFuncView.setOnIndicatorListener(new EmoticonsFuncView.OnEmoticonsPageViewListener() {
                    @Override
                    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
                    }

                    @Override
                    public void playTo(int position, PageSetEntity pageSetEntity) {
                        if (mEmoticonsIndicatorView != null) mEmoticonsIndicatorView.playTo(position, pageSetEntity);
                    }

                    @Override
                    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
                        if (mEmoticonsIndicatorView != null) mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
                    }
                });
            }
        }
        mLyKvml.setOnFuncChangeListener(this);
        initEditView();
    }

    /** Touching the input closes the panel for the soft keyboard. */
    protected void initEditView() {
        if (mEtChat == null) return;
        mEtChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLyKvml.isFuncShown()) {
                    mLyKvml.hideAllFuncView();
                    EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
                }
            }
        });
    }

    public void setAdapter(PageSetAdapter pageSetAdapter) {
        if (mEmoticonsFuncView != null && pageSetAdapter != null) {
            mEmoticonsFuncView.setAdapter(pageSetAdapter);
        }
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        mLyKvml.addOnKeyBoardListener(listener);
    }

    public void toggleFuncView(int key) {
        mLyKvml.toggleFuncView(key, softKeyboardPop, mEtChat);
    }

    public void setFuncViewHeight(int height) {
        mLyKvml.updateHeight(height);
    }

    /** Closes the soft keyboard and the panel. */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
        mLyKvml.hideAllFuncView();
    }

    @Override
    public void onFuncChange(int key) {
    }

    /** The soft keyboard opened, height px high: the panel takes its height and gives way. */
    public void OnSoftPop(int height) {
        mLyKvml.updateHeight(height);
        if (mLyKvml.isFuncShown()) mLyKvml.hideAllFuncView();
    }

    public void OnSoftClose() {
    }

    protected void showText() {
        if (mEtChat != null) mEtChat.setVisibility(VISIBLE);
    }

    protected void showVoice() {
        if (mEtChat != null) mEtChat.setVisibility(GONE);
        reset();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnFace) toggleFuncView(FUNC_TYPE_EMOTION);
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    public View getBtnSend() {
        return mBtnSend;
    }

    public boolean isSoftKeyboardPop() {
        return softKeyboardPop;
    }
}
