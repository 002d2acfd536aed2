package com.brararen.idream.utils.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brararen.idream.R;

/**
 * Covers a screen's container with the network-error view when its data failed to load; a tap on
 * it takes the view away and calls the retry callback.
 */
public class RetryLayoutHelper {

    public interface RetryCallback {
        void onRetry();
    }

    public static void showRetry(final ViewGroup container, final RetryCallback callback) {
        if (container == null) {
            return;
        }
        final View retryView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_net_error_view, container, false);
        retryView.setClickable(true);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(retryView);
                if (callback != null) {
                    callback.onRetry();
                }
            }
        });
        container.addView(retryView);
    }
}
