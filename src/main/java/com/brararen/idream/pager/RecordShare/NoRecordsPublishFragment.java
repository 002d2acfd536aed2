/*
 * Offers an empty-state screen that reuses the no-records layout, but its button opens
 * TanSuoActivity and finishes the host activity when the device is online. When offline, it shows
 * the network-settings prompt instead. onDestroy cancels the held call, if there is one, on a
 * separate thread, and registers the fragment with LeakCanary.
 */
package com.brararen.idream.pager.RecordShare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.somniloquyCircle.TanSuoActivity;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.okhttp.Call;

public class NoRecordsPublishFragment extends Fragment {
    TextView tv_listen_to_others;
    int transfer;
    int position;
    Call mycall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_records, container, false);
        tv_listen_to_others = (TextView) view.findViewById(R.id.tv_listen_to_others);
        tv_listen_to_others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetUtils.isNetworkConnected(getActivity())) {
                    NetUtils.alertSetNetwork(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), TanSuoActivity.class);
                    // The host activity finishes right after starting the new one, so going back
                    // does not return to this empty screen.
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cancel check runs on a new thread, and both the null check and the already-cancelled
        // check happen there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mycall != null) {
                    if (!mycall.isCanceled()) {
                        mycall.cancel();
                    }
                }
            }
        }).start();


        // If the fragment is still referenced after destruction, LeakCanary reports it once the
        // watcher is registered here.
        RefWatcher refWatcher = SnailApplication.getRefWatcher(getActivity());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }
}
