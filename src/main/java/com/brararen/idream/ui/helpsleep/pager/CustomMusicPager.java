/*
 * Shows the user's custom music from the local database, or a prompt to add some when there is
 * none. onCreateView binds the views first, then loads the list from the DAO and registers a
 * status listener on the app-wide player manager. Player events redraw the list, and onDestroyView
 * removes the listener. Tapping either add control opens CustomMusicActivity with request code
 * 200. When that activity returns RESULT_OK, onActivityResult reloads the database and either
 * updates the adapter or creates it if the list had been empty.
 */
package com.brararen.idream.ui.helpsleep.pager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.CustomMusic;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.helpsleep.activity.CustomMusicActivity;
import com.brararen.idream.ui.helpsleep.adapter.SnailCustomMusicInfoAdapter;
import com.brararen.idream.utils.LogUtils;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.List;

public class CustomMusicPager extends BaseFragment {
    @BindView(R.id.custom_music_list)
    ListView customMusicList;
    @BindView(R.id.tv_add_custommusic)
    TextView tvAddCustommusic;
    @BindView(R.id.iv_add_custommusic)
    ImageView ivAddCustommusic;
    Unbinder unbinder;
    /**
     * Stays null until the database first returns at least one item, which is why the player
     * callbacks check for null.
     */
    SnailCustomMusicInfoAdapter snailCustomMusicInfoAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen before obtainData, because obtainData changes the visibility of the
        // bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void obtainData() {
        List<CustomMusic> customMusics = SleepDaoFactory.customMusicDao.loadAll();
        // For a non-empty list, hide the text prompt, show the add icon and build the adapter with
        // the shared player manager. For an empty list, show only the text prompt and leave the
        // adapter unset.
        if (customMusics.size() > 0) {
            tvAddCustommusic.setVisibility(View.GONE);
            ivAddCustommusic.setVisibility(View.VISIBLE);
            snailCustomMusicInfoAdapter = new SnailCustomMusicInfoAdapter(getActivity(), customMusics, SnailSleepApplication.getXmPlayerManager());
            customMusicList.setAdapter(snailCustomMusicInfoAdapter);
        } else {
            tvAddCustommusic.setVisibility(View.VISIBLE);
            ivAddCustommusic.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // The manager is application-wide, so this registration outlives the view unless
        // onDestroyView removes it.
        SnailSleepApplication.getXmPlayerManager().addPlayerStatusListener(mPlayerStatusListener);
    }

    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            // Start, pause, stop and track switch each redraw every row, so the adapter reflects
            // the player's new state.
            if (snailCustomMusicInfoAdapter != null) {
                snailCustomMusicInfoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayPause() {
            if (snailCustomMusicInfoAdapter != null) {
                snailCustomMusicInfoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayStop() {
            if (snailCustomMusicInfoAdapter != null) {
                snailCustomMusicInfoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSoundPlayComplete() {

        }

        @Override
        public void onSoundPrepared() {

        }

        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
            //切换播放内容后
            if (snailCustomMusicInfoAdapter != null) {
                snailCustomMusicInfoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onBufferingStart() {

        }

        @Override
        public void onBufferingStop() {

        }

        @Override
        public void onBufferProgress(int percent) {

        }

        @Override
        public void onPlayProgress(int currPos, int duration) {

        }

        @Override
        public boolean onError(XmPlayerException exception) {
            LogUtils.d("音乐播放错误");
            return false;
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregisters the listener added in initListener, so the shared manager stops calling into
        // this fragment once its view is gone.
        SnailSleepApplication.getXmPlayerManager().removePlayerStatusListener(mPlayerStatusListener);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.custom_music_pager;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 matches the request code used in onViewClicked; any other result, including a
        // cancel, leaves the list as it is.
        if (requestCode == 200 && resultCode == this.getActivity().RESULT_OK){
            List<CustomMusic> customMusics = SleepDaoFactory.customMusicDao.loadAll();
            if (customMusics.size() > 0) {
                tvAddCustommusic.setVisibility(View.GONE);
                ivAddCustommusic.setVisibility(View.VISIBLE);
                // An existing adapter just gets the new list. If the first load was empty there is
                // no adapter yet, so one is created and attached here.
                if (snailCustomMusicInfoAdapter != null) {
                    snailCustomMusicInfoAdapter.updateMusicList(customMusics);
                } else {
                    snailCustomMusicInfoAdapter = new SnailCustomMusicInfoAdapter(getActivity(), customMusics, SnailSleepApplication.getXmPlayerManager());
                    customMusicList.setAdapter(snailCustomMusicInfoAdapter);
                }
            } else {
                tvAddCustommusic.setVisibility(View.VISIBLE);
                ivAddCustommusic.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.iv_add_custommusic,R.id.tv_add_custommusic})
    public void onViewClicked(View view) {
        // The text prompt and the icon both start the same screen with the same request code.
        switch (view.getId()) {
            case R.id.tv_add_custommusic:
            case R.id.iv_add_custommusic:
                Intent intent  = new Intent(getContext(), CustomMusicActivity.class);
                startActivityForResult(intent,200);
                break;
        }
    }
}
