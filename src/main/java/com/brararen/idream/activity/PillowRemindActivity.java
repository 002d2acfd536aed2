/*
 * Shows a help screen with three actions: back, a help video and a manual document. The video is
 * checked against the network state first. Playing at once needs a connection of type 1; other
 * connected types ask for confirmation, and with no connection the user is offered the system
 * settings. The manual opens a remote PDF in whatever app handles the link.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.R;
import com.brararen.idream.ui.pillow.s1.VideoPlayActivity;
import com.brararen.idream.view.dialog.AlertDialog;

public class PillowRemindActivity extends Activity implements View.OnClickListener{
    private ImageView iv_back;
    private TextView tv_video;
    private TextView tv_word;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pillow_remind);
        // Areas the layout does not cover show through instead of the theme's window background.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bindViews();
        setListener();
    }

    private void setListener() {
        iv_back.setOnClickListener(this);
        tv_video.setOnClickListener(this);
        tv_word.setOnClickListener(this);
    }

    private void bindViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_word = (TextView) findViewById(R.id.tv_word);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_video:
                // With no connection, the else branch below offers the settings screen instead of
                // the video.
                if(NetUtils.isNetworkConnected(this)){
                    int i = NetUtils.getConnectionType(this);
                    // Only connection type 1 starts the video at once; any other connected type
                    // goes through the confirmation dialog first.
                    if(i==1){
                        Intent intent3 = new Intent(this, VideoPlayActivity.class);
                        // This is the same "videourl" extra and address as in the confirm button
                        // below, so both must change together.
                        intent3.putExtra("videourl", "http://oggsvmuh6.bkt.clouddn.com/%E6%99%BA%E8%83%BD%E6%9E%95%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91.mp4");
                        startActivity(intent3);
                    }else{
                        final AlertDialog dialog = new AlertDialog(this).builder();
                        dialog.setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.net_remind));
                        dialog.setPositiveButton(getResources().getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent3 = new Intent(PillowRemindActivity.this, VideoPlayActivity.class);
                                intent3.putExtra("videourl", "http://oggsvmuh6.bkt.clouddn.com/%E6%99%BA%E8%83%BD%E6%9E%95%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91.mp4");
                                startActivity(intent3);
                            }
                        });
                        // The negative button has no action of its own here.
                        dialog.setNegativeButton(getResources().getString(R.string.no), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        dialog.show();
                    }
                }else{
                    final AlertDialog dialog = new AlertDialog(this).builder();
                    dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
                    dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This opens the general settings screen, not a specific network page.
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    dialog.show();
                }

                break;
            case R.id.tv_word:
                Intent intent = new Intent();
                // The system picks an app that can view the address. If none is installed,
                // startActivity throws ActivityNotFoundException.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://oggsvmuh6.bkt.clouddn.com/%E6%99%BA%E8%83%BD%E6%9E%95%E8%AF%B4%E6%98%8E%E4%B9%A6.pdf");
                intent.setData(content_url);
                startActivity(intent);

                break;
        }
    }



}
