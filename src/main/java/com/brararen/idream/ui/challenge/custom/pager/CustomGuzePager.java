/*
 * Shows the custom-challenge rules layout, and opens a help web page in WebViewActivityForProtocol
 * when the details text is tapped. onCreate stores the host activity in context. onViewCreated
 * binds the views and installs the click listener. The listener later uses that stored context to
 * start the activity, so the tap path depends on onCreate having run first.
 */
package com.brararen.idream.ui.challenge.custom.pager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.challenge.BaseChallengePager;
import com.brararen.idream.ui.webview.WebViewActivityForProtocol;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 定制挑战规则
 */

public class CustomGuzePager extends BaseChallengePager implements BaseView {

    private ScrollView guize_xianqing;
    private TextView check_details;          //点击查看详情
    Context context ;
    private View view;
    /**
     * 获取全局Context
     */
    public final Context mApplicationContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        guize_xianqing = (ScrollView) view.findViewById(R.id.guize_xianqing);
        check_details = (TextView) view.findViewById(R.id.check_details);
        check_details.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                Intent intent = new Intent(context, WebViewActivityForProtocol.class);
                // The page address is the configured challenge H5 base URL with a fixed help-page
                // path appended. The extras are keyed by the plain strings url, Discription and
                // isShare, so anything reading them must use exactly these spellings.
                intent.putExtra("url", HttpUrlConfig.challengeH5Baseurl + "/snailH5/help-plan-snail.html");
                intent.putExtra("Discription","定制挑战规则");
                intent.putExtra("isShare",1);
                context.startActivity(intent);
                // The click is reported to the Sensors Data tracker after the web activity has
                // been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }




    @Override
    public Activity getActivityContext() {
        return getActivity();
    }



    @Override
    protected int setContentLayout() {
        return R.layout.custom_guize_pager;
    }


}
