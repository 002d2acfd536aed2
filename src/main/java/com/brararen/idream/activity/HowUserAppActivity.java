/*
 * Offers two help videos behind two text views and plays either one in VideoPlayActivity, passing
 * its address in the videourl extra. bindViews must run before setListener, because the listeners
 * are attached to the fields it fills. Each click first checks for a network. Without one, a
 * dialog offers to open the system settings. With one, a connection type of 1 starts playback at
 * once, and any other type asks for confirmation in a dialog first.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.R;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.ui.pillow.s1.VideoPlayActivity;

public class HowUserAppActivity extends Activity implements View.OnClickListener{
    private ImageView iv_back; //返回按钮
    private TextView tv_video,tv_word;//观看视频，查看文档
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_user_app);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        bindViews();
        setListener();
    }
    private void setListener() {
        iv_back.setOnClickListener(this);
        tv_video.setOnClickListener(this);
        tv_word.setOnClickListener(this);
    }

    /*
        绑定View
     */
    private void bindViews() {
        iv_back=(ImageView) findViewById(R.id.iv_back);
        tv_video=(TextView) findViewById(R.id.tv_video);
        tv_word=(TextView) findViewById(R.id.tv_word);
    }

    @Override
    public void onClick(View v) {
        // Stays null for the back arrow; only the connected, type 1 branches assign and use it
        // directly.
        Intent intent=null;
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_video:
                if (NetUtils.isNetworkConnected(this)){
                    // Connection type 1 plays immediately; every other connected type goes through
                    // the confirmation dialog below, whose positive button starts the same video.
                    if (NetUtils.getConnectionType(this)==1){
                        intent=new Intent(this,VideoPlayActivity.class);
                        intent.putExtra("videourl","http://video1.media.example/%E4%BA%A7%E5%93%81%E5%8A%9F%E8%83%BD%E4%BB%8B%E7%BB%8D%EF%BC%88%E8%AF%AD%E9%9F%B3%E7%89%88%EF%BC%89.mp4");
                        startActivity(intent);
                    }else {
                        AlertDialog alertDialog = new AlertDialog(this).builder();
                        alertDialog.setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.net_remind));
                        alertDialog.setPositiveButton(getResources().getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A new local Intent is needed because the outer one is reassigned
                                // and so cannot be captured. The activity has to be named as
                                // HowUserAppActivity.this, since this here is the listener.
                                Intent intent=new Intent(HowUserAppActivity.this,VideoPlayActivity.class);
                                intent.putExtra("videourl","http://video1.media.example/%E4%BA%A7%E5%93%81%E5%8A%9F%E8%83%BD%E4%BB%8B%E7%BB%8D%EF%BC%88%E8%AF%AD%E9%9F%B3%E7%89%88%EF%BC%89.mp4");
                                startActivity(intent);
                            }
                        });
                        alertDialog.setNegativeButton(getResources().getString(R.string.no), new View.OnClickListener() {
                            // Empty handler: declining starts nothing.
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        alertDialog.show();
                    }
                }else {
                    // The no-network dialog offers settings or cancel; neither button starts the
                    // video, so the user has to tap again after connecting.
                    final AlertDialog alertDialog = new AlertDialog(this).builder();
                    alertDialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
                    alertDialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the top-level system settings screen rather than a specific
                            // network page, leaving the user to find the network setting.
                            Intent intent = new Intent(
                                    Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    alertDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    alertDialog.show();
                }
                break;
            // Same flow as the video entry above, differing only in the video address passed to
            // the player.
            case R.id.tv_word:
                if (NetUtils.isNetworkConnected(this)){
                    if (NetUtils.getConnectionType(this)==1){
                        intent=new Intent(this,VideoPlayActivity.class);
                        intent.putExtra("videourl","http://video2.media.example/%E6%99%BA%E8%83%BD%E6%9E%95%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91.mp4");
                        startActivity(intent);
                    }else {
                        AlertDialog alertDialog = new AlertDialog(this).builder();
                        alertDialog.setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.net_remind));
                        alertDialog.setPositiveButton(getResources().getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(HowUserAppActivity.this,VideoPlayActivity.class);
                                intent.putExtra("videourl","http://video2.media.example/%E6%99%BA%E8%83%BD%E6%9E%95%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91.mp4");
                                startActivity(intent);
                            }
                        });
                        alertDialog.setNegativeButton(getResources().getString(R.string.no), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        alertDialog.show();
                    }
                }else {
                    final AlertDialog alertDialog = new AlertDialog(this).builder();
                    alertDialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
                    alertDialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                    Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    alertDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    alertDialog.show();
                }
                break;
        }
    }
}
