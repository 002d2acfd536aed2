/*
 * Shows the pillow's music list on a main-screen page and gates it on Bluetooth state. onResume
 * builds the adapter from every stored PillowMusic row, then calls setUiInfo. setUiInfo, which
 * also runs when the page becomes visible, picks one of two overlays: one for Bluetooth off, and
 * one for Bluetooth on without a pillow connection. Otherwise the list is shown.
 */
package com.brararen.idream.pager.zhu_mian_pager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.LullabyAdapter.PillowPagerAdapter;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.data.db.model.PillowMusic;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.pager.BasePager;

import java.util.List;

public class ZhenTouMusicPager extends BasePager {

    private View view;
    private Context mactivity;
    /**
     * Public, like pillowPagerAdapter, so code outside this class can reach the list and its
     * adapter.
     */
    public RecyclerView music_listview;
    boolean DBUG = SnailApplication.DEBUG;
    String TAG = "ZhenTouMusicPager";
    public PillowPagerAdapter pillowPagerAdapter;
    private MainActivity mainActivity;
    private RelativeLayout rl_describe;
    private TextView tv_describe;
    private Button bt_qushezhi1;
    private LinearLayout ll_mengban_zhentoumusic;
    private ProgressBar pb_hypnotic;
    private LinearLayout ll_mengban_zhentoumusic2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mactivity = getActivity();
        mainActivity = (MainActivity) getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(mactivity, R.layout.music_zhumian_pager, null);

        rl_describe = (RelativeLayout) view.findViewById(R.id.rl_describe);//描述布局
        // The description layout is hidden each time the view is built.
        rl_describe.setVisibility(View.GONE);//描述布局隐藏
        music_listview = (RecyclerView) view.findViewById(R.id.listview_music);
        music_listview.setLayoutManager(new LinearLayoutManager(mactivity));
        pb_hypnotic = (ProgressBar) view.findViewById(R.id.pb_hypnotic);
        ll_mengban_zhentoumusic = (LinearLayout) view.findViewById(R.id.ll_mengban_zhentoumusic);
        ll_mengban_zhentoumusic2 = (LinearLayout) view.findViewById(R.id.ll_mengban_zhentoumusic2);
        bt_qushezhi1 = (Button) view.findViewById(R.id.bt_qushezhi1);

        // Unlike the user-defined page, this button always opens system Bluetooth settings without
        // checking anything.
        bt_qushezhi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mactivity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }
        });
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        //初始化adapter
        List<PillowMusic> pillowMusics = SleepDaoFactory.pillowMusicDao.queryBuilder().list();
        // With no stored rows, the progress bar stays visible and any adapter from an earlier
        // resume is kept.
        if (pillowMusics.size() > 0) {
            pillowPagerAdapter = new PillowPagerAdapter(mactivity, mainActivity);
            music_listview.setAdapter(pillowPagerAdapter);
            pb_hypnotic.setVisibility(View.GONE);
        }
        // Runs after the adapter step, so the list visibility chosen here applies to the fresh
        // adapter.
        setUiInfo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setUiInfo();
        }
    }


    public void setUiInfo() {
        // Bluetooth off: hide the list and the first overlay and show the second. Bluetooth on:
        // hide the second overlay and let the connection choose between the list and the first
        // overlay.
        if (SnailApplication.bluetoothMain.isBluetoothOpen()) {
            //打开蓝牙
            if (ll_mengban_zhentoumusic2 !=null)
                ll_mengban_zhentoumusic2.setVisibility(View.GONE);
            if (SnailApplication.isBleConnected) {
                //如果连接枕头
                removeMengban();
            } else {
                addMengban();
            }
        } else {
            //没有打开蓝牙
            if (music_listview != null) {
                music_listview.setVisibility(View.GONE);
                ll_mengban_zhentoumusic.setVisibility(View.GONE);
                ll_mengban_zhentoumusic2.setVisibility(View.VISIBLE);
            }

        }
    }

    public void addMengban() {
        // Only the list and the first overlay are switched; the second overlay is left as
        // setUiInfo set it.
        if (music_listview != null) {
            music_listview.setVisibility(View.GONE);
            ll_mengban_zhentoumusic.setVisibility(View.VISIBLE);

        }
    }

    public void removeMengban() {
        if (music_listview != null) {
            music_listview.setVisibility(View.VISIBLE);
            ll_mengban_zhentoumusic.setVisibility(View.GONE);
        }
    }

    //刷新列表
    public void notifyList() {
        // This does nothing until onResume has found at least one stored row and built the
        // adapter.
        if (pillowPagerAdapter != null) {
            pillowPagerAdapter.notifyDataSetChanged();

        }
    }


}
