/*
 * Offers pillow help through a back icon and two text links, one for a help video and one for a
 * help document. The video link checks connectivity first: with no network it offers the system
 * settings, on network type 1 it opens VideoPlayActivity straight away, and on any other type it
 * asks for confirmation first. The document link hands its URI to whichever app handles
 * ACTION_VIEW. Views are looked up in initActivityCollector and given listeners in initLocale, so
 * initView must keep that order.
 */
package com.brararen.idream.ui.pillow.s1;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PillowRemindActivity extends BaseActivity implements View.OnClickListener, BaseView {

    private ImageView backIcon;
    private TextView videoText;
    private TextView wordText;

    @Override
    protected void initListener() {
    }

    @Override
    protected void obtainData() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pillow_remind);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The lookup must come before initLocale, which calls setOnClickListener on these fields
        // and would otherwise hit null references.
        initActivityCollector();
        initLocale();

    }

    private void initLocale() {
        backIcon.setOnClickListener(this);
        videoText.setOnClickListener(this);
        wordText.setOnClickListener(this);
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    private void initActivityCollector() {
        backIcon = findViewById(R.id.iv_back);
        videoText = findViewById(R.id.tv_video);
        wordText = findViewById(R.id.tv_word);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            //帮助视频
            case R.id.tv_video:
                // Two checks are layered: NetworkUtils2 decides whether any network is usable,
                // then NetworkUtils reports its type. Only type 1 skips the confirmation dialog.
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    int networkType = NetworkUtils.getNetworkType(this);
                    if (networkType == 1) {
                        // VideoPlayActivity reads the address from the "videourl" extra, so the
                        // key must match exactly.
                        Intent intent = new Intent(this, VideoPlayActivity.class);
                        intent.putExtra("videourl", "http://files.example/%E6%99%BA%E8%83%BD%E6%9E%95%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91.mp4");
                        startActivity(intent);
                    } else {
                        // For other network types the user confirms before the video loads. The
                        // positive button starts the same player with the same address; the
                        // negative one only records the click.
                        final CustomAlertDialog alertDialog = new CustomAlertDialog(this).build();
                        alertDialog.setTitle(getResources().getString(R.string.tips)).
                                setMessage(getResources().getString(R.string.net_remind));
                        alertDialog.setPositiveButton(getResources().getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                Intent intent = new Intent(PillowRemindActivity.this, VideoPlayActivity.class);
                                intent.putExtra("videourl", "http://files.example/%E6%99%BA%E8%83%BD%E6%9E%95%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91.mp4");
                                startActivity(intent);
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        alertDialog.setNegativeButton(getResources().getString(R.string.no), new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        alertDialog.show();
                    }
                } else {
                    // With no usable network, the dialog's positive button opens the general
                    // system settings screen. Returning from there does not retry the video, so
                    // the user must tap the link again.
                    final CustomAlertDialog alertDialog = new CustomAlertDialog(this).build();
                    alertDialog.setTitle(getResources().getString(R.string.no_has_net)).
                            setMessage(getResources().getString(R.string.have_no_netdata));
                    alertDialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                            startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    alertDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    alertDialog.show();
                }
                break;
            //帮助文档
            case R.id.tv_word:
                // The document is not shown in-app; an implicit ACTION_VIEW intent lets the system
                // pick an app that can open the URI.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("http://files.example/%E6%99%BA%E8%83%BD%E6%9E%95%E8%AF%B4%E6%98%8E%E4%B9%A6.pdf");
                intent.setData(uri);
                startActivity(intent);
                break;
            default:
                break;
        }
        // Runs after every branch, including those that finish or open a dialog, so each click on
        // a registered view is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
