/*
 * Controls the bottom bar of a sign screen. The bar stays hidden until setResult or setOngoing is
 * called, and either call makes the whole bar visible. setResult shows or hides the result row,
 * and it splits the screen width evenly among one or two buttons. setOngoing toggles the
 * in-progress text. The listener setters ignore null, so an existing listener is never cleared
 * through them.
 */
package com.brararen.idream.ui.widget.health;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.ScreenUtils;

public class SignBottomItem extends LinearLayout {

    private TextView ongoingText;
    private LinearLayout resultLayout;
    private TextView shareButton;
    private TextView doneButton;
    private TextView shareTipText;

    public SignBottomItem(@NonNull Context context) {
        this(context, null);
    }

    public SignBottomItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignBottomItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sign_bottom_view, this, true);
        ongoingText = (TextView) itemView.findViewById(R.id.tv_ongoing);
        resultLayout = (LinearLayout) itemView.findViewById(R.id.ll_result);
        shareButton = (TextView) itemView.findViewById(R.id.tv_share);
        doneButton = (TextView) itemView.findViewById(R.id.tv_done);
        shareTipText = (TextView) itemView.findViewById(R.id.tv_shareTip);

        setVisibility(GONE);
    }

    public void setDoneClickListener(OnClickListener listener) {
        if (listener != null) {
            doneButton.setOnClickListener(listener);
        }
    }

    public void setOngoingClickListener(OnClickListener listener) {
        if (listener != null) {
            ongoingText.setOnClickListener(listener);
        }
    }

    public void setShareClickListener(OnClickListener listener) {
        if (listener != null) {
            shareButton.setOnClickListener(listener);
        }
    }

    /**
     * When hasResult is false, only the result row is hidden. Button widths and the share tip keep
     * whatever an earlier call gave them.
     */
    public void setResult(boolean hasResult, boolean showShare) {
        setVisibility(VISIBLE);
        if (hasResult) {
            resultLayout.setVisibility(VISIBLE);
            //布局几个按钮
            if (showShare) {
                // Two buttons each get half the usable width, and the share tip is shown with
                // them.
                setButtonWidth(shareButton, 2);
                setButtonWidth(doneButton, 2);
                shareTipText.setVisibility(VISIBLE);
            } else {
                // With one button, only the done button is sized and made visible. The share
                // button keeps its state from the layout or from earlier calls.
                setButtonWidth(doneButton, 1);
            }
        } else {
            resultLayout.setVisibility(GONE);
        }
    }

    private void setButtonWidth(TextView view, int count) {
        // A count of zero would divide by zero below, so non-positive counts return early.
        if (count <= 0) {
            return;
        }
        try {
            if (view != null) {
                // If the parent is not a RelativeLayout, the cast throws and the empty catch
                // swallows it. The button then keeps its width and does not become visible.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (params != null) {
                    // Width is (screen - 26dp - 13dp*(count-1)) / count. For example, at density 3
                    // on a 1080px screen: count 2 gives (1080 - 78 - 39) / 2 = 481px, and count 1
                    // gives 1002px.
                    int width = (ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(26) - DensityUtils.dp2px(13) * (count - 1)) / count;
                    params.width = width;
                    view.setLayoutParams(params);
                }
                view.setVisibility(VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    public void setOngoing(boolean ongoing) {
        setVisibility(VISIBLE);
        if (ongoing) {
            ongoingText.setVisibility(VISIBLE);
        } else {
            ongoingText.setVisibility(GONE);
        }
    }

}
