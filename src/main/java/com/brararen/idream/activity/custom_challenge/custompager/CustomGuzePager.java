/*
 * Shows a rules-detail screen and, when the check_details text is tapped, opens
 * WebViewActivityForProtocol on the challenge-rules HTML page under Httputil.tempBaseurl. onCreate
 * stores the activity as the context that onCreateView later uses both to inflate the layout and
 * to start the web activity.
 */
package com.brararen.idream.activity.custom_challenge.custompager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.R;
import com.brararen.idream.activity.WebViewActivityForProtocol;
import com.brararen.idream.pager.BasePager;

/**
 * function:规则详情
 */
public class CustomGuzePager extends BasePager {

    Context context;
    private View view;
    private ScrollView guize_xianqing;
    private TextView check_details;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which reads this context for inflation and for the tap's
        // Intent.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the returned view is not attached here and is handed
        // back whole as this pager's content.
        view = View.inflate(context, R.layout.custom_guize_pager, null);
        guize_xianqing = (ScrollView) view.findViewById(R.id.guize_xianqing);
        check_details = (TextView) view.findViewById(R.id.check_details);
        check_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tiaoZhanProtocolIntent = new Intent(context, WebViewActivityForProtocol.class);
                // The extra keys "url", "Discription" and "isShare" are spelled as given and have
                // to match what the receiving activity reads; the page path is appended to the
                // base URL.
                tiaoZhanProtocolIntent.putExtra("url", Httputil.tempBaseurl + "/challengeRules/challengeRules.html");
                tiaoZhanProtocolIntent.putExtra("Discription", "定制挑战规则");
                tiaoZhanProtocolIntent.putExtra("isShare", 1);
                context.startActivity(tiaoZhanProtocolIntent);
            }
        });
        return view;
    }

}
