/*
 * An error placeholder that inflates item_net_error_view into itself and shows an image and an
 * optional message chosen by the caller.
 */
package com.brararen.idream.ui.widget.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.utils.StringUtils;

public class ErrorItem extends FrameLayout {
    private TextView messageView;
    private ImageView iconView;

    public ErrorItem(@NonNull Context context) {
        this(context, null);
    }

    public ErrorItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context, attrs, defStyleAttr);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_net_error_view, this, true);

        messageView = view.findViewById(R.id.tv_netError);
        iconView = view.findViewById(R.id.iv_netError);
    }

    /**
     * The image is always replaced, while a null or empty message clears the text so that an
     * earlier message is not left showing.
     */
    public void showError(@DrawableRes int image, String message) {
        iconView.setImageResource(image);
        if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setText("");
        }
    }
}
