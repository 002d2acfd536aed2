/*
 * Shows the pillow screen, whose binding label opens SearchDeviceActivity when tapped.
 */
package com.brararen.idream.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.activity.SearchDeviceActivity;

public class MyPillowFragment extends BaseFragment {
    /**
     * TAG
     */
    private static final String TAG = MyPillowFragment.class.getSimpleName();
    private boolean DEBUG = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view to its
        // container.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_content_mypillow, null);
        initView(contentView);
        return contentView;
    }

    /**
     * Each tap on the binding TextView starts a new SearchDeviceActivity from the host activity.
     */
    private void initView(View contentView) {
        TextView mypillow_fragment_pillow_binding = (TextView) contentView.findViewById(R.id.mypillow_fragment_pillow_binding);
        mypillow_fragment_pillow_binding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchDeviceActivity.class));
            }
        });
    }
}
