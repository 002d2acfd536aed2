/*
 * Shows a topic text at the bottom of the screen on a coloured background picked by index. Callers
 * chain setListener, setTopic and setIndex before showing it, since all three are read only when
 * the view is created or clicked. onStart makes the window full-width and anchors it to the
 * bottom. Every button dismisses first. send then reports the index and topic. next replaces the
 * send view's click handler with one that only records analytics, then calls onNext.
 */
package com.brararen.idream.ui.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.ui.widget.text.TransparentTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TopicDialog extends BaseDialogFragment {

    Unbinder unbinder;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.send)
    TransparentTextView send;
    @BindView(R.id.bag)
    FrameLayout bag;

    /**
     * Five outer backgrounds indexed by index; an index outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException in onCreateView.
     */
    int[] bgRes = {R.drawable.bg_topic_outter_yellow,
            R.drawable.bg_topic_outter_red,
            R.drawable.bg_topic_outter_purple,
            R.drawable.bg_topic_outter_green,
            R.drawable.bg_topic_outter_blue};
    int[] inRes = {R.drawable.bg_topic_inner_yellow,
            R.drawable.bg_topic_inner_red,
            R.drawable.bg_topic_inner_purple,
            R.drawable.bg_topic_inner_green,
            R.drawable.bg_topic_inner_blue};

    private TopicListener listener;
    /**
     * Defaults to empty so the content view shows nothing, not an error, when setTopic is never
     * called.
     */
    private String topic = "";
    /**
     * Defaults to 0, which selects the first (yellow) background.
     */
    private int index;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment after a
     * configuration change or process restart.
     */
    public TopicDialog() {
    }

    public TopicDialog setListener(TopicListener listener) {
        this.listener = listener;
        return this;
    }

    public TopicDialog setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public TopicDialog setIndex(int index) {
        this.index = index;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = inflater.inflate(R.layout.dialog_topic, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // For example, setIndex(2) gives bgRes[2], the purple outer background.
        bag.setBackgroundResource(bgRes[index]);
        content.setText(topic);
        return rootView;
    }

    /**
     * Window attributes are set in onStart because the dialog window has been shown by then and
     * accepts layout changes.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;   //此处可以设置dialog显示的位置
        // MATCH_PARENT width with WRAP_CONTENT height makes a full-width sheet as tall as its
        // content.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_close, R.id.send, R.id.next})
    public void onViewClicked(View view) {
        // Dismissing first is safe for the listener calls below because they use only the index
        // and topic fields, not the views.
        dismissAllowingStateLoss();
        switch (view.getId()) {
            case R.id.send:
                if (listener != null) {
                    listener.onSend(index, topic);
                }
                break;
            case R.id.next:
                if (listener != null) {
                    // Runs only when a listener is set; the new handler replaces the binding's
                    // one, so later taps on send no longer reach onViewClicked.
                    findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Only reports the click to Sensors Analytics auto-tracking; no dialog
                            // action follows.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    listener.onNext();
                }
                break;
        }
    }

    public interface TopicListener {
        void onNext();

        void onSend(int index, String content);
    }
}
