package com.brararen.idream.ui.iminfo.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.iminfo.model.ImageLocationEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows a chat image full screen. The image comes from the sticky ImageLocationEvent the chat
 * posts before starting this screen; a tap on it closes the screen without a transition.
 */
public class TalkImageActivity extends BaseActivity {
    @BindView(R.id.full_image)
    ImageView fullImage;
    @BindView(R.id.full_lay)
    LinearLayout fullLay;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_talk_image);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        ImageLocationEvent event = EventBus.getDefault().removeStickyEvent(ImageLocationEvent.class);
        if (event != null) {
            Glide.with(this).load(event.getImageUrl()).into(fullImage);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void obtainData() {
    }

    @OnClick(R.id.full_image)
    public void onClick() {
        finish();
        overridePendingTransition(0, 0);
    }
}
