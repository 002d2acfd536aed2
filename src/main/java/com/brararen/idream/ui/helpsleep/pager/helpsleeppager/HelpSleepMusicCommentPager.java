/*
 * Shows the detail page of one help-sleep album. It reads the album record from the local database
 * by the id passed in the arguments and fills the header views. Once the page is visible, it waits
 * 800 ms and then asks HelpSleepPresenter2 for the track list, which returns through
 * getSpecialListSuccess and is shown through one of two adapters. onCreateView runs initView,
 * obtainData and initListener in that order and only then sets isCreview, so visibility changes
 * schedule loading only after the views exist. Favorite toggles are saved to the database and to
 * HelpSleepFavorites, favorite changes from elsewhere arrive as TextHolder events on EventBus, and
 * player status callbacks redraw whichever adapter exists.
 */
package com.brararen.idream.ui.helpsleep.pager.helpsleeppager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.HelpSleepMusicSpecialDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.HelpMusicAlbumList;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.text.TextHolder;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.helpsleep.adapter.SleepMusicInfoAdapter;
import com.brararen.idream.ui.helpsleep.adapter.SleepMusicInfoSnailAdapter;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepPresenter2;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepTrackListView;
import com.brararen.idream.ui.helpsleep.activity.AnchorInfoActivity;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.noscrolllistview.NoScrollListView;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.helpsleep.HelpSleepFavorites;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view for its presenter, so the presenter reports results back through
 * getSpecialListSuccess and getSpecialListFail.
 */
public class HelpSleepMusicCommentPager extends BaseFragment implements HelpSleepTrackListView {
    @BindView(R.id.music_collect)
    TextView musicCollect;
    @BindView(R.id.music_buy)
    TextView musicBuy;
    @BindView(R.id.music_productions)
    TextView musicProductions;
    @BindView(R.id.music_play_number)
    TextView musicPlayNumber;
    @BindView(R.id.helpsleep_scrollview)
    ScrollView helpSleepScrollview;
    @BindView(R.id.rl_music_info)
    RelativeLayout rlMusicInfo;
    Unbinder unbinder;
    @BindView(R.id.tv_helpsleep_type)
    TextView tvHelpsleepType;
    @BindView(R.id.tv_helpsleep_share)
    TextView tvHelpsleepShare;
    @BindView(R.id.helpsleep_music_author_head)
    HeadImage helpsleepMusicAuthorHead;
    @BindView(R.id.helpsleep_music_author)
    TextView helpsleepMusicAuthor;
    @BindView(R.id.music_describe)
    TextView musicDescribe;
    @BindView(R.id.stroy_productions_list)
    NoScrollListView stroyProductionsList;
    /**
     * Player taken from the application; this fragment only adds and removes its status listener
     * and passes the player to the adapters, and it never releases the player here.
     */
    private XmPlayerManager mPlayerManager = SnailSleepApplication.getXmPlayerManager();


    /**
     * Album record loaded in initView; obtainData, the click handler and the presenter callbacks
     * all read it, so initView must run before any of them.
     */
    private HelpSleepMusicSpecial helpSleepMusicSpecial;
    private HelpSleepPresenter2 helpSleepMusicListPresenter;

    /**
     * Album unique id read from the 'albumId' argument; it is the database lookup key and also the
     * key passed to HelpSleepFavorites.
     */
    String ALBUM_ID;
    /**
     * Each successful load creates one of these two adapters, chosen in getSpecialListSuccess;
     * code that touches them checks for null because either may be unset.
     */
    SleepMusicInfoAdapter sleepMusicInfoAdapter;
    SleepMusicInfoSnailAdapter sleepMusicInfoSnailAdapter;

    /**
     * True between onCreateView and onDestroyView; it gates visibility handling and makes
     * presenter results that arrive after the views are unbound get dropped.
     */
    private boolean isCreview = false;
    /**
     * Limits loadSpecial to one request per view lifetime; onDestroyView resets it so a recreated
     * view loads again.
     */
    private boolean isLoad = false;

    /**
     * Delays the list load; pending Load_Data runs are removed when the page is hidden or its view
     * is destroyed.
     */
    private Handler dataHander = new Handler();

    // Requests the track list only once, then shows the list
    private Runnable Load_Data = new Runnable() {
        @Override
        public void run() {
            if (!isLoad) {
                helpSleepMusicListPresenter.loadSpecial(helpSleepMusicSpecial);
                isLoad = true;
            }
            // Runs on every scheduled call, so a list hidden by setUserVisibleHint(false) becomes
            // visible again even when no new request is made.
            stroyProductionsList.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected int setContentLayout() {
        return R.layout.pager_helpsleep_music_comment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must return a Bundle here, otherwise this line throws a
        // NullPointerException.
        ALBUM_ID = getArguments().getString("albumId");
        // Registration lasts until onDestroy, not onDestroyView, so onEvent can fire while no view
        // exists; it guards on the adapter instead.
        EventBus.getDefault().register(this);
    }

    /**
     * Keeps favorite flags in the snail adapter in step with favorite events: the payload is
     * matched against each album's unique, type 0 clears the flag and any other type sets it, and
     * the list is redrawn only when a flag actually changes. Example: an album with isFavorite
     * false and a matching payload of type 1 becomes true and triggers one refresh, while a second
     * identical event changes nothing.
     */
    @Subscribe
    public void onEvent(TextHolder textHolder) {
        if (sleepMusicInfoSnailAdapter == null || sleepMusicInfoSnailAdapter.getAlbums() == null) {
            return;
        }
        for (HelpMusicAlbumList album : sleepMusicInfoSnailAdapter.getAlbums()) {
            if (!TextUtils.isEmpty(album.getUnique()) && album.getUnique().equals(textHolder.getPayload())) {
                if (textHolder.getType() == 0) {
                    if (album.getIsFavorite()) {
                        album.setIsFavorite(false);
                        sleepMusicInfoSnailAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (!album.getIsFavorite()) {
                        album.setIsFavorite(true);
                        sleepMusicInfoSnailAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    protected void initView() {
        // The presenter receives this fragment as its view, which is how loadSpecial results come
        // back to getSpecialListSuccess.
        helpSleepMusicListPresenter = new HelpSleepPresenter2(this);
        stroyProductionsList.setFocusable(false);
        // Requires at least one stored special with this unique; get(0) throws on an empty result,
        // and if several rows match only the first is used.
        helpSleepMusicSpecial = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder()
                .where(HelpSleepMusicSpecialDao.Properties.SpecialUnique.eq(ALBUM_ID))
                .build()
                .list().get(0);
        // The buy button shows only for paid albums that have not been bought; free albums and
        // bought albums hide it.
        if (helpSleepMusicSpecial.getNeedPay()) {
            if (helpSleepMusicSpecial.getIsBuy()) {
                musicBuy.setVisibility(View.GONE);
            } else {
                musicBuy.setVisibility(View.VISIBLE);
            }
        } else {
            musicBuy.setVisibility(View.GONE);
        }
        // The collect label mirrors the stored favorite flag; onViewClicked keeps it in step after
        // each toggle.
        if (helpSleepMusicSpecial.getIsFavorite()) {
            musicCollect.setText(getActivity().getResources().getString(R.string.story_has_collect));
        } else {
            musicCollect.setText(getActivity().getResources().getString(R.string.story_collect));
        }
    }

    @Override
    protected void obtainData() {
        tvHelpsleepType.setText(helpSleepMusicSpecial.getName());
        Glide.with(getContext())
                .load(helpSleepMusicSpecial.getAnchorAvatar())
                .into(helpsleepMusicAuthorHead);
        helpsleepMusicAuthor.setText(helpSleepMusicSpecial.getAnchorName());
        float playnum = helpSleepMusicSpecial.getPlayNum() / 10000;
        musicPlayNumber.setText(playnum + "w");
        musicDescribe.setText(helpSleepMusicSpecial.getDesc());
        // Only a page that is already visible schedules the load here; an off-screen page waits
        // for setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            dataHander.postDelayed(Load_Data, 800);
        }
    }

    /**
     * Pager visibility callback. Before the view exists, isCreview is false and nothing happens,
     * because obtainData schedules the load itself. Afterwards, hiding the page hides the list and
     * cancels any pending load, and showing it schedules Load_Data again 800 ms later.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (isCreview) {
            if (!getUserVisibleHint()) {
                stroyProductionsList.setVisibility(View.GONE);
                dataHander.removeCallbacks(Load_Data);
            } else {
                dataHander.postDelayed(Load_Data, 800);
            }
        }

    }

    @Override
    protected void initListener() {
        // Removed in onDestroy rather than onDestroyView, so player callbacks can arrive after the
        // views are unbound; they touch only the adapters.
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before initView, obtainData and initListener run, because all three
        // use bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
        obtainData();
        initListener();
        // Set last so that setUserVisibleHint starts acting only once the views and the album
        // record are ready.
        isCreview = true;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the snail adapter's album data for this special on every resume; nothing happens
        // until the presenter has produced that adapter.
        if (sleepMusicInfoSnailAdapter != null) {
            sleepMusicInfoSnailAdapter.loadAlbum(helpSleepMusicSpecial.getSpecialUnique());
        }
    }

    @OnClick({R.id.helpsleep_music_author_head, R.id.helpsleep_music_author, R.id.music_buy, R.id.music_collect, R.id.tv_helpsleep_share})
    public void onViewClicked(View view) {
        // A stored user of 'default' (case-insensitive) counts as not logged in, so buy and
        // collect send that user to LoginActivity instead.
        String user = PrefsUtils.getString("LOGIN_USER", "");

        switch (view.getId()) {
            case R.id.helpsleep_music_author_head:
            case R.id.helpsleep_music_author:
                // Both the avatar and the name open the anchor page, keyed by the special's anchor
                // value.
                Intent toAnchorInfo = new Intent(getActivity(), AnchorInfoActivity.class);
                toAnchorInfo.putExtra("StoryAnchorID", helpSleepMusicSpecial.getAnchor());
                startActivity(toAnchorInfo);
                break;

            case R.id.music_buy:
                if ("default".equalsIgnoreCase(user)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    gotobuy();
                }
                break;

            case R.id.music_collect:
                if ("default".equalsIgnoreCase(user)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                }
                // A paid album can be favorited only after purchase, so an unbought paid album
                // starts the login or buy flow instead. In every other case the flag flips, the
                // label and HelpSleepFavorites follow it, and the record is saved.
                if (helpSleepMusicSpecial.getNeedPay()) {
                    if (helpSleepMusicSpecial.getIsBuy()) {
                        if (helpSleepMusicSpecial.getIsFavorite()) {
                            helpSleepMusicSpecial.setIsFavorite(false);
                            musicCollect.setText(getActivity().getResources().getString(R.string.story_collect));
                            HelpSleepFavorites.unfavoriteAlbum(ALBUM_ID);
                        } else {
                            if ("default".equalsIgnoreCase(user)) {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            } else {
                                helpSleepMusicSpecial.setIsFavorite(true);
                                musicCollect.setText(getActivity().getResources().getString(R.string.story_has_collect));
                                HelpSleepFavorites.favoriteAlbum(ALBUM_ID);
                            }
                        }
                        // Saves the flipped flag so that initView shows the same label the next
                        // time the page opens.
                        SleepDaoFactory.helpSleepMusicSpecialDao.update(helpSleepMusicSpecial);
                    } else {
                        if ("default".equalsIgnoreCase(PrefsUtils.getString("LOGIN_USER", ""))) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            gotobuy();
                        }
                    }
                } else {
                    if (helpSleepMusicSpecial.getIsFavorite()) {
                        helpSleepMusicSpecial.setIsFavorite(false);
                        musicCollect.setText(getActivity().getResources().getString(R.string.story_collect));
                        HelpSleepFavorites.unfavoriteAlbum(ALBUM_ID);
                    } else {
                        helpSleepMusicSpecial.setIsFavorite(true);
                        musicCollect.setText(getActivity().getResources().getString(R.string.story_has_collect));
                        HelpSleepFavorites.favoriteAlbum(ALBUM_ID);
                    }
                    SleepDaoFactory.helpSleepMusicSpecialDao.update(helpSleepMusicSpecial);
                }
                break;
            case R.id.tv_helpsleep_share:
                String path = "https://share.example/share/index.html#/?id=" + helpSleepMusicSpecial.getSpecialUnique();
                // Shares the album name, description and cover together with a link built from the
                // special's unique.
                ShareHelper.shareInviteWithText(getActivityContext(), null, true, helpSleepMusicSpecial.getName(), helpSleepMusicSpecial.getDesc(), path, helpSleepMusicSpecial.getCover());
                break;
        }
    }

    /**
     * Starts a purchase by posting a BUY_HELP_MUSIC payload on EventBus that carries the album's
     * id, name, price and type; the purchase itself is handled by whichever subscriber receives
     * that event.
     */
    private void gotobuy() {
        JsonPayload payload = new JsonPayload(EventType.BUY_HELP_MUSIC);
        payload.put("ALBUM_ID", helpSleepMusicSpecial.getSpecialUnique());
        payload.put("ALBUM_NAME", helpSleepMusicSpecial.getName());
        payload.put("ALBUM_PICE", helpSleepMusicSpecial.getPrice());
        payload.put("ALBUM_TYPE", helpSleepMusicSpecial.getSpecialtype());
        EventBus.getDefault().post(payload);
    }

    @Override
    public void onDestroyView() {
        // Unbinds the views and resets both flags so a recreated view loads again; the pending
        // Load_Data is removed because it touches the list view.
        super.onDestroyView();
        unbinder.unbind();
        isCreview = false;
        isLoad = false;
        dataHander.removeCallbacks(Load_Data);
    }

    @Override
    public void onDestroy() {
        // Releases what lives for the whole fragment lifetime: the EventBus registration, the
        // player listener, the presenter's link to this view and the adapters' play icons.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPlayerManager != null) {
            mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
        }
        if (helpSleepMusicListPresenter != null) {
            helpSleepMusicListPresenter.detach();
        }
        if (sleepMusicInfoAdapter != null) {
            sleepMusicInfoAdapter.stopPlayingIcons();
        }

        if (sleepMusicInfoSnailAdapter != null) {
            sleepMusicInfoSnailAdapter.resetPlayIcons();
        }

    }


    /**
     * XMLY albums use the Track list when one is returned and fall back to the snail list when
     * infoList is null; every other source uses the snail list. Results that arrive after
     * onDestroyView are dropped because the list view is already unbound.
     */
    @Override
    public void getSpecialListSuccess(List<Track> infoList, List<HelpMusicAlbumList> snailInfoList) {
        if (!isCreview) {
            return;
        }
        if (helpSleepMusicSpecial.getSource().equals("XMLY")) {
            if (infoList == null) {
                sleepMusicInfoSnailAdapter = new SleepMusicInfoSnailAdapter(getActivity(), snailInfoList, mPlayerManager, 0, helpSleepMusicSpecial.getSpecialUnique());
                stroyProductionsList.setAdapter(sleepMusicInfoSnailAdapter);
            } else {
                sleepMusicInfoAdapter = new SleepMusicInfoAdapter(getActivity(), infoList, mPlayerManager, 0);
                stroyProductionsList.setAdapter(sleepMusicInfoAdapter);
            }
        } else {
            sleepMusicInfoSnailAdapter = new SleepMusicInfoSnailAdapter(getActivity(), snailInfoList, mPlayerManager, 0, helpSleepMusicSpecial.getSpecialUnique());
            stroyProductionsList.setAdapter(sleepMusicInfoSnailAdapter);
        }
    }

    /**
     * Failures are ignored, so the list stays without an adapter.
     */
    @Override
    public void getSpecialListFail(String message) {

    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    /**
     * Redraws whichever adapter exists on start, pause, stop and track switch, so the rows follow
     * the current play state; the buffering, progress, prepared and completion callbacks do
     * nothing.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {

        @Override
        public void onPlayStart() {
            if (sleepMusicInfoAdapter != null) {
                sleepMusicInfoAdapter.notifyDataSetChanged();
            }
            if (sleepMusicInfoSnailAdapter != null) {
                sleepMusicInfoSnailAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayPause() {
            if (sleepMusicInfoAdapter != null) {
                sleepMusicInfoAdapter.notifyDataSetChanged();
            }
            if (sleepMusicInfoSnailAdapter != null) {
                sleepMusicInfoSnailAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayStop() {
            if (sleepMusicInfoAdapter != null) {
                sleepMusicInfoAdapter.notifyDataSetChanged();
            }
            if (sleepMusicInfoSnailAdapter != null) {
                sleepMusicInfoSnailAdapter.notifyDataSetChanged();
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
            if (sleepMusicInfoAdapter != null) {
                sleepMusicInfoAdapter.notifyDataSetChanged();
            }
            if (sleepMusicInfoSnailAdapter != null) {
                sleepMusicInfoSnailAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onBufferingStop() {
        }

        @Override
        public void onBufferProgress(int position) {

        }

        @Override
        public void onPlayProgress(int currPos, int duration) {

        }

        // Only logs the error, and returns false to report it as not handled here.
        @Override
        public boolean onError(XmPlayerException exception) {
            LogUtils.debug("音乐播放错误");
            return false;
        }
    };
}
