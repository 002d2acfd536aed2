/*
 * Shows one sleep-music album as a header plus a playable track list, keyed by the "albumId"
 * argument. The album record is read from the local database in initView and fills the header. The
 * presenter's loadSpecial then calls back getSpecialListSuccess, which builds one of two adapters
 * depending on the album's source. Row taps drive the shared player manager, and the registered
 * player listener redraws the rows on every playback change. EventBus carries two kinds of events:
 * TextHolder favorite changes, which this fragment both posts and consumes, and a JsonPayload
 * purchase request. The root view is cached, so a recreated view reuses its widgets, data and
 * adapter instead of loading again.
 */
package com.brararen.idream.ui.helpsleep.pager.helpsleeppager;

import android.app.Activity;
import android.net.Uri;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.text.TextHolder;
import com.brararen.idream.data.db.dbhelper.HelpSleepMusicSpecialDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.HelpMusicAlbumList;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.adapter.BaseRecyclerAdapter.BaseViewHolder;
import com.brararen.idream.ui.adapter.SimpleRecyclerAdapter;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepPresenter2;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepTrackListView;
import com.brararen.idream.ui.helpsleep.activity.AnchorInfoActivity;
import com.brararen.idream.ui.helpsleep.activity.HelpSleepActivity;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.helpsleep.HelpSleepFavorites;
import com.brararen.idream.utils.helpsleep.ValueFormatter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the track-list view callbacks, so the presenter created in initView can hand the
 * loaded tracks back to getSpecialListSuccess.
 */
public class HelpSleepMusicCommentPager2 extends BaseFragment implements HelpSleepTrackListView {
    /**
     * Found by hand on rootView rather than bound, because ButterKnife binds only against the
     * header view.
     */
    RecyclerView recyclerView;
    /**
     * Read in onCreate. It keys the database lookup in initView and the album favorite calls in
     * onViewClicked.
     */
    String ALBUM_ID;
    /**
     * Every bound view lives in header_help_sleep_pager, because ButterKnife.bind is given the
     * header view, not the root.
     */
    @BindView(R.id.helpsleep_music_author_head)
    HeadImage helpsleepMusicAuthorHead;
    @BindView(R.id.helpsleep_music_author)
    TextView helpsleepMusicAuthor;
    @BindView(R.id.music_play_number)
    TextView musicPlayNumber;
    @BindView(R.id.tv_helpsleep_type)
    TextView tvHelpsleepType;
    @BindView(R.id.rl_music_info)
    RelativeLayout rlMusicInfo;
    @BindView(R.id.music_productions)
    TextView musicProductions;
    @BindView(R.id.music_describe)
    TextView musicDescribe;
    @BindView(R.id.music_collect)
    TextView musicCollect;
    @BindView(R.id.tv_helpsleep_share)
    TextView tvHelpsleepShare;
    @BindView(R.id.music_buy)
    TextView musicBuy;
    /**
     * Inflated once and reused. Each new adapter receives it through setHeaderView, and
     * refreshBuyed reaches the buy button through it.
     */
    View header;
    /**
     * The play queue handed to the player. For non-XMLY albums it is rebuilt from musicList with
     * toTrack, so adapter position i and queue index i name the same item.
     */
    List<Track> trackList = new ArrayList<>();

    /**
     * Backing list of snailAdapter. onEvent also scans it to sync favorite flags.
     */
    List<HelpMusicAlbumList> musicList = new ArrayList<>();
    /**
     * Loaded in initView. Collect clicks and refreshBuyed change it in memory, and collect clicks
     * also write it back to the database.
     */
    public HelpSleepMusicSpecial helpSleepMusicSpecial;
    private HelpSleepPresenter2 helpSleepMusicListPresenter;
    /**
     * Set only when the album source is "XMLY". Otherwise snailAdapter is used, and only the
     * chosen adapter is attached to the list.
     */
    SimpleRecyclerAdapter<Track> xmlyAdapter;
    SimpleRecyclerAdapter<HelpMusicAlbumList> snailAdapter;
    /**
     * Shared app-wide player. The listener added in initListener is removed again in
     * onDestroyView.
     */
    private XmPlayerManager mPlayerManager = SnailSleepApplication.getXmPlayerManager();
    private Handler dataHander = new Handler();
    /**
     * Cached across onCreateView calls, so returning to the fragment reuses the inflated views and
     * the loaded list.
     */
    View rootView;
    /**
     * Replaced on every onCreateView and released in onDestroyView, which nulls the bound fields
     * until the next bind.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so ALBUM_ID is ready when initView queries by it. The
        // arguments bundle must be present.
        ALBUM_ID = getArguments().getString("albumId");
    }

    /**
     * Syncs favorite changes posted as TextHolder into musicList by unique key. State 0 clears the
     * flag and any other value sets it. The adapter is refreshed only when a flag actually
     * changes. The heart click in this fragment updates the same object before posting, so its own
     * event finds the flag already matching and causes no refresh.
     */
    @Subscribe
    public void onEvent(TextHolder textHolder) {
        // Nothing is synced before getSpecialListSuccess has created snailAdapter. For an
        // XMLY-sourced album snailAdapter stays null, so events are ignored.
        if (snailAdapter != null && musicList != null) {
            for (HelpMusicAlbumList musicAlbumList : musicList) {
                // Entries without a unique key are skipped, which also keeps equals from running
                // on a null key.
                if (!TextUtils.isEmpty(musicAlbumList.getUnique())) {
                    if (musicAlbumList.getUnique().equals(textHolder.getUnique())) {
                        if (textHolder.getFavoriteState() == 0) {
                            if (musicAlbumList.getIsFavorite()) {
                                musicAlbumList.setIsFavorite(false);
                                snailAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (!musicAlbumList.getIsFavorite()) {
                                musicAlbumList.setIsFavorite(true);
                                snailAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initView() {
        // Created here so that onCreateView can call loadSpecial right after initView returns.
        helpSleepMusicListPresenter = new HelpSleepPresenter2(this);
        // Takes the first stored album whose SpecialUnique equals ALBUM_ID. A matching row must
        // exist, since get(0) on an empty result throws IndexOutOfBoundsException.
        helpSleepMusicSpecial =
                SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder().where(HelpSleepMusicSpecialDao.
                        Properties.SpecialUnique.eq(ALBUM_ID)).build().list().get(0);
        // The buy button shows only for a paid album that is not yet bought. For example,
        // needPay=true with isBuy=false gives VISIBLE, and every other combination gives GONE.
        if (helpSleepMusicSpecial.getNeedPay()) {
            if (helpSleepMusicSpecial.getIsBuy()) {
                musicBuy.setVisibility(View.GONE);
            } else {
                musicBuy.setVisibility(View.VISIBLE);
            }
        } else {
            musicBuy.setVisibility(View.GONE);
        }
        // The collect label starts from the stored favorite flag. onViewClicked flips the flag and
        // the label together.
        if (helpSleepMusicSpecial.getIsFavorite()) {
            musicCollect.setText(getActivity().getResources().getString(R.string.story_has_collect));
        } else {
            musicCollect.setText(getActivity().getResources().getString(R.string.story_collect));
        }
    }

    @Override
    protected void obtainData() {
        // The language preference defaults to "zh". "zh_TW" selects the Zh fields, "en" selects
        // the En fields, and any other value falls back to the base name and description. Both
        // adapters use the same rule.
        String lanugage = PrefsUtils.getString("KEY_LANGUAGE", "zh");
        if (lanugage.equals("zh_TW")) {
            tvHelpsleepType.setText(helpSleepMusicSpecial.getNameZh());
            musicDescribe.setText(helpSleepMusicSpecial.getDescZh());
        } else if (lanugage.equals("en")) {
            tvHelpsleepType.setText(helpSleepMusicSpecial.getNameEn());
            musicDescribe.setText(helpSleepMusicSpecial.getDescEn());
        } else {
            tvHelpsleepType.setText(helpSleepMusicSpecial.getName());
            musicDescribe.setText(helpSleepMusicSpecial.getDesc());
        }
        Glide.with(getContext()).load(helpSleepMusicSpecial.getAnchorAvatar()).into(helpsleepMusicAuthorHead);
        helpsleepMusicAuthor.setText(helpSleepMusicSpecial.getAnchorName());
        // The count is shown in units of ten thousand with a "w" suffix. For example, 50000
        // becomes 5.0 and displays as "5.0w", because a float concatenated into a string keeps its
        // ".0".
        float musicPlayNumberper = helpSleepMusicSpecial.getPlayNum() / 10000;
        musicPlayNumber.setText(musicPlayNumberper + "w");

    }

    /**
     * Public hook that marks the album bought. It updates only the in-memory record; no database
     * write happens here.
     */
    public void refreshBuyed() {
        if (helpSleepMusicSpecial != null) {
            helpSleepMusicSpecial.setIsBuy(true);
        }
        // Going through header rather than the musicBuy field still works after onDestroyView has
        // unbound the fields, since header outlives the binding.
        if (header != null && header.findViewById(R.id.music_buy) != null) {
            header.findViewById(R.id.music_buy).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // Called on both the first and the cached onCreateView path, which balances the removal in
        // every onDestroyView.
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first creation builds, binds and loads everything. Later creations, for example
        // after a back-stack return, reuse rootView and only rebind and reregister.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            // Inflated against recyclerView to get layout params, but not attached. The adapter
            // adds it once getSpecialListSuccess runs.
            header = inflater.inflate(R.layout.header_help_sleep_pager, recyclerView, false);
            // Binding must come before initView, because initView writes to musicBuy and
            // musicCollect.
            unbinder = ButterKnife.bind(this, header);
            initView();
            // obtainData and loadSpecial both read helpSleepMusicSpecial, so both must follow
            // initView.
            obtainData();
            initListener();
            helpSleepMusicListPresenter.loadSpecial(helpSleepMusicSpecial);
            // onDestroyView always unregisters, so each creation path must register again, as the
            // else branch also does.
            EventBus.getDefault().register(this);
        } else {
            // Rebinding to the same header restores the fields that onDestroyView's unbind
            // cleared.
            unbinder = ButterKnife.bind(this, header);
            initListener();
            EventBus.getDefault().register(this);
            // Redraws the rows so their play indicators catch up with playback changes made while
            // the listener was removed.
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        return rootView;
    }

    @OnClick({R.id.helpsleep_music_author_head, R.id.helpsleep_music_author, R.id.music_buy,
            R.id.music_collect, R.id.tv_helpsleep_share})
    public void onViewClicked(View view) {
        // A login user equal to "default" (in any case) counts as not logged in. Buy and collect
        // then open LoginActivity instead.
        String USER = PrefsUtils.getString("LOGIN_USER", "");
        switch (view.getId()) {
            case R.id.helpsleep_music_author_head:
            case R.id.helpsleep_music_author:
                Intent anchorIntent = new Intent(getActivity(), AnchorInfoActivity.class);
                // The anchor id is passed to AnchorInfoActivity under the "StoryAnchorID" key.
                anchorIntent.putExtra("StoryAnchorID", helpSleepMusicSpecial.getAnchor());
                startActivity(anchorIntent);
                break;
            case R.id.music_buy:
                if ("default".equalsIgnoreCase(USER)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    showBuy();
                }
                break;
            case R.id.music_collect:
                if ("default".equalsIgnoreCase(USER)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // A paid album can be collected only once bought; an unbought paid album opens
                    // the buy banner instead. A free album toggles directly. For example,
                    // needPay=false with isFavorite=true resets the label, calls unfavoriteAlbum
                    // and saves the record.
                    if (helpSleepMusicSpecial.getNeedPay()) {
                        if (helpSleepMusicSpecial.getIsBuy()) {
                            if (helpSleepMusicSpecial.getIsFavorite()) {
                                helpSleepMusicSpecial.setIsFavorite(false);
                                musicCollect.setText(getActivity().getResources().getString(R.string.story_collect));
                                HelpSleepFavorites.unfavoriteAlbum(ALBUM_ID);
                            } else {
                                if ("default".equalsIgnoreCase(USER)) {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                } else {
                                    helpSleepMusicSpecial.setIsFavorite(true);
                                    musicCollect.setText(getActivity().getResources().getString(R.string.story_has_collect));
                                    HelpSleepFavorites.favoriteAlbum(ALBUM_ID);
                                }
                            }
                            // Persisting the flag lets initView show the same label the next time
                            // this album opens.
                            SleepDaoFactory.helpSleepMusicSpecialDao.update(helpSleepMusicSpecial);
                        } else {
                            if ("default".equalsIgnoreCase(PrefsUtils.getString("LOGIN_USER", ""))) {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            } else {
                                showBuy();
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
                }
                break;
            case R.id.tv_helpsleep_share:
                // The link carries the album's unique id. Name, description and cover always use
                // the base fields, whatever the language preference.
                String musicShare = "https://app.example/share/index.html#/?id=" + helpSleepMusicSpecial.getSpecialUnique();
                ShareHelper.shareInviteWithText(getActivityContext(), null, true,
                        helpSleepMusicSpecial.getName(), helpSleepMusicSpecial.getDesc(),
                        musicShare, helpSleepMusicSpecial.getCover());
                break;
        }
    }


    /**
     * Does nothing unless the host is a HelpSleepActivity. The banner text is the buy_all_album
     * format, filled with the formatted price and the album name, and tapping the banner calls
     * gotobuy.
     */
    private void showBuy() {
        if (mActivity instanceof HelpSleepActivity) {
            ((HelpSleepActivity) mActivity).showBuyBanner(
                    String.format(getString(R.string.buy_all_album), ValueFormatter.format(helpSleepMusicSpecial.getPrice()),
                            helpSleepMusicSpecial.getName()), new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            gotobuy();
                            // Reports the tap to the analytics click tracker after the purchase
                            // event has been posted.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        }
    }

    /**
     * Casts mActivity without a type check, so it must only run while hosted by a
     * HelpSleepActivity. The snail row click calls it after starting a bought album.
     */
    private void showBuyed() {
        ((HelpSleepActivity) mActivity).showBoughtBanner(
                String.format(getString(R.string.enjoy_all_album),
                        helpSleepMusicSpecial.getName()));
    }

    /**
     * Asks for a purchase by posting a BUY_HELP_MUSIC payload with the album's id, name, price and
     * type. The keys are strings that subscribers must match exactly as written.
     */
    private void gotobuy() {
        JsonPayload jsonPayload = new JsonPayload(EventType.BUY_HELP_MUSIC);
        jsonPayload.putString("ALBUM_ID", helpSleepMusicSpecial.getSpecialUnique());
        jsonPayload.putString("ALBUM_NAME", helpSleepMusicSpecial.getName());
        jsonPayload.put("ALBUM_PICE", helpSleepMusicSpecial.getPrice());
        jsonPayload.putInt("ALBUM_TYPE", helpSleepMusicSpecial.getSpecialtype());
        EventBus.getDefault().post(jsonPayload);
    }


    @Override
    public void onDestroyView() {
        // Undoes the registrations of onCreateView in the same order. Root view and header are
        // kept for reuse.
        if (mPlayerManager != null) {
            mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
        }
        EventBus.getDefault().unregister(this);
        // Unbinding nulls the bound header fields. header itself stays valid for refreshBuyed and
        // the next bind.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Start, pause, stop and track switch each rebind every row through notifyDataSetChanged,
     * which recomputes highlight and animation in convert. The remaining callbacks are ignored.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayPause() {
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void onPlayStop() {
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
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
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void onBufferingStart() {

        }

        @Override
        public void onBufferingStop() {

        }

        @Override
        public void onBufferProgress(int i) {

        }

        @Override
        public void onPlayProgress(int i, int i1) {

        }

        @Override
        public boolean onError(XmPlayerException e) {
            LogUtils.debug("音乐播放错误");
            // Returning false means the error is only logged here.
            return false;
        }
    };

    /**
     * The presenter is detached in onDestroy rather than onDestroyView, so it survives view
     * recreation along with the cached rootView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (helpSleepMusicListPresenter != null) {
            helpSleepMusicListPresenter.detach();
        }
    }


    /**
     * This layout must contain the recycler_view id that onCreateView looks up.
     */
    @Override
    protected int setContentLayout() {
        return R.layout.fragment_help_music_comment;
    }

    /**
     * An "XMLY" album with a non-null trackList gets the track adapter over a copy of those
     * tracks. Any other case gets the snail adapter, with trackList rebuilt from albumLists one to
     * one. Each call builds a fresh adapter and moves the header onto it. The album's source must
     * be non-null for equals.
     */
    @Override
    public void getSpecialListSuccess(List<Track> trackList, List<HelpMusicAlbumList> albumLists) {
        if (helpSleepMusicSpecial.getSource().equals("XMLY") && trackList != null) {
            this.trackList.clear();
            this.trackList.addAll(trackList);
            xmlyAdapter = createXmlyAdapter();
            xmlyAdapter.setHeaderView(header);
            recyclerView.setAdapter(xmlyAdapter);
        } else {
            musicList.clear();
            // albumLists must be non-null here, because addAll(null) throws a
            // NullPointerException.
            musicList.addAll(albumLists);
            this.trackList.clear();
            for (HelpMusicAlbumList musicInfo : musicList) {
                this.trackList.add(musicInfo.toTrack());
            }
            snailAdapter = createSnailAdapter();
            snailAdapter.setHeaderView(header);
            recyclerView.setAdapter(snailAdapter);
        }
    }

    /**
     * Failure is ignored. No adapter is attached, so the header does not appear either.
     */
    @Override
    public void getSpecialListFail(String msg) {

    }

    @Override
    public Activity getActivityContext() {
        // getActivity returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    /**
     * The adapter's backing list is the trackList field itself, so later changes to that list show
     * up in the rows.
     */
    private SimpleRecyclerAdapter createXmlyAdapter() {
        xmlyAdapter = new SimpleRecyclerAdapter<Track>(mActivity, trackList, R.layout.item_sleepmusic_info_adapter) {

            @Override
            public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
                super.onViewAttachedToWindow(holder);
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder holder1 = (BaseViewHolder) holder;
                    try {
                        MusicPlayIconView musicPlayIconView = (MusicPlayIconView) holder1.findView(R.id.voise_playint_icon);
                        if (mPlayerManager.getCurrSound().equals((Track) holder1.getTag()) && mPlayerManager.isPlaying()) {
                            musicPlayIconView.startPlay();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void convert(BaseViewHolder holder, Track track, int position) {
                // The tag lets onViewAttachedToWindow recover this row's track.
                holder.setTag(track);
                String title = track.getTrackTitle();
                String zhTitle = "";
                String enTitle = "";
                String title1 = "";
                // the title holds up to three "|"-separated language variants
                String[] titles = title.split("\\|");
                // Each part is assigned by index. For example, "A|B|C" gives title1 "A", zhTitle
                // "B" and enTitle "C". A title without "|" fills only title1, so zh_TW and en then
                // show an empty name. Parts past the third are ignored.
                for (int i = 0; i < titles.length; i++) {
                    switch (i) {
                        case 0:
                            title1 = titles[0];
                            break;
                        case 1:
                            zhTitle = titles[1];
                            break;
                        case 2:
                            enTitle = titles[2];
                            break;
                    }
                }
                String lanugage = PrefsUtils.getString("KEY_LANGUAGE", "zh");
                if (lanugage.equals("zh_TW")) {
                    holder.setText2(R.id.music_name, zhTitle);
                } else if (lanugage.equals("en")) {
                    holder.setText2(R.id.music_name, enTitle);
                } else {
                    holder.setText2(R.id.music_name, title1);
                }
                // Falls back to the track tags when the track has no announcer.
                String anchorName = track.getAnnouncer() == null ? track.getTrackTags() : track.getAnnouncer().getNickname();

                holder.setText2(R.id.music_anchor, anchorName);
                holder.setText2(R.id.music_time, DateUtils2.formatElapsed(track.getDuration()));
                // The favorite heart is hidden in XMLY rows, and these rows never set
                // music_position.
                holder.findView(R.id.music_like_choice).setVisibility(View.GONE);

                PlayableModel currentSound = mPlayerManager.getCurrSound();
                // The row of the current sound gets a visible, animating icon and the selected
                // text color on all five fields. Every other row gets a hidden, stopped icon and
                // the normal color.
                if (track.equals(currentSound)) {
                    holder.findView(R.id.voise_playint_icon).setVisibility(View.VISIBLE);
                    MusicPlayIconView playIconView = (MusicPlayIconView) holder.findView(R.id.voise_playint_icon);
                    playIconView.startPlay();
                    holder.setTextColor2(R.id.music_position, ContextCompat.getColor(mActivity, R.color.story_info_adapter_select));
                    holder.setTextColor2(R.id.music_name, ContextCompat.getColor(mActivity, R.color.story_info_adapter_select));
                    holder.setTextColor2(R.id.music_time, ContextCompat.getColor(mActivity, R.color.story_info_adapter_select));
                    holder.setTextColor2(R.id.music_anchor, ContextCompat.getColor(mActivity, R.color.story_info_adapter_select));
                    holder.setTextColor2(R.id.music_xmly, ContextCompat.getColor(mActivity, R.color.story_info_adapter_select));
                } else {
                    holder.findView(R.id.voise_playint_icon).setVisibility(View.GONE);
                    MusicPlayIconView playIconView = (MusicPlayIconView) holder.findView(R.id.voise_playint_icon);
                    playIconView.stopPlay();
                    holder.setTextColor2(R.id.music_position, ContextCompat.getColor(mActivity, R.color.story_info_adapter));
                    holder.setTextColor2(R.id.music_name, ContextCompat.getColor(mActivity, R.color.story_info_adapter));
                    holder.setTextColor2(R.id.music_time, ContextCompat.getColor(mActivity, R.color.story_info_adapter));
                    holder.setTextColor2(R.id.music_anchor, ContextCompat.getColor(mActivity, R.color.story_info_adapter));
                    holder.setTextColor2(R.id.music_xmly, ContextCompat.getColor(mActivity, R.color.story_info_adapter));
                }

                // Corrects the animation that the branch above always started. A current track
                // that is paused is stopped again here.
                if (track.equals(currentSound)) {
                    if (mPlayerManager.isPlaying()) {
                        MusicPlayIconView playIconView = (MusicPlayIconView) holder.findView(R.id.voise_playint_icon);
                        playIconView.startPlay();
                    } else {
                        MusicPlayIconView playIconView = (MusicPlayIconView) holder.findView(R.id.voise_playint_icon);
                        playIconView.stopPlay();
                    }
                }
                // Sharing uses the base title part, not the language-selected one.
                final String shareTitle = title1;
                holder.setOnClick(R.id.ll_music_info_adapter, new View.OnClickListener() {//item的点击监听
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // currentSound was captured when the row was bound. Every track switch
                        // rebinds all rows, which keeps it up to date. Tapping the current track
                        // toggles pause and play. Tapping any other track starts the whole list
                        // from this row.
                        if (track.equals(currentSound)) {
                            if (mPlayerManager.isPlaying()) {
                                mPlayerManager.pause();
                                MusicPlayIconView playIconView = (MusicPlayIconView) holder.findView(R.id.voise_playint_icon);
                                playIconView.stopPlay();
                            } else {
                                mPlayerManager.play();
                                MusicPlayIconView playIconView = (MusicPlayIconView) holder.findView(R.id.voise_playint_icon);
                                playIconView.startPlay();
                            }
                        } else {
                            mPlayerManager.playList(trackList, position);
                            // The album of the tapped track must exist locally with a matching
                            // XmlyId. Its unique id is then saved as CURRENT_PLAY_ALBUMID, and
                            // play type 0 is set.
                            HelpSleepMusicSpecial special = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder().where(HelpSleepMusicSpecialDao.Properties.XmlyId.eq(track.getAlbum().getAlbumId() + "")).unique();
                            PrefsUtils.saveString("CURRENT_PLAY_ALBUMID", special.getSpecialUnique());
                            SnailSleepApplication.getAppUtils().setPlayType(0);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.setOnClick(R.id.music_share, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Query values are URI-encoded: the base title, the 64 stream URL and the
                        // large cover, with type 4 and the track's sequence id. The small cover is
                        // passed as the share image.
                        String musicShare = "https://app.example/share/index.html#/single?title=" + Uri.encode(shareTitle)
                                + "&url=" + Uri.encode(track.getPlayUrl64()) + "&cover=" + Uri.encode(track.getCoverUrlLarge())
                                + "&type=4&id=" + track.getSequenceId();
                        String anchorName = track.getAnnouncer() == null ? track.getTrackTags() : track.getAnnouncer().getNickname();
                        ShareHelper.shareInviteWithText(mActivity, null, true,
                                shareTitle, anchorName, musicShare,
                                track.getCoverUrlSmall());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        };
        return xmlyAdapter;
    }

    /**
     * Backed by the musicList field. Its positions match trackList because getSpecialListSuccess
     * builds both lists from the same albumLists.
     */
    private SimpleRecyclerAdapter createSnailAdapter() {
        snailAdapter = new SimpleRecyclerAdapter<HelpMusicAlbumList>(mActivity,
                musicList, R.layout.item_sleepmusic_info_adapter) {
            @Override
            public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
                super.onViewAttachedToWindow(holder);
                if (holder instanceof BaseViewHolder) {
                    BaseViewHolder holder1 = (BaseViewHolder) holder;
                    try {
                        MusicPlayIconView musicPlayIconView = (MusicPlayIconView) holder1.findView(R.id.voise_playint_icon);
                        PlayableModel currentSound = mPlayerManager.getCurrSound();
                        HelpMusicAlbumList musicInfo = (HelpMusicAlbumList) holder1.getTag();
                        // Same matching rule as in convert. For example, a unique key "ab" hashes
                        // to 3105, so the row matches a current sound whose data id is -3105.
                        if (currentSound != null && (musicInfo.getUnique().hashCode() * (-1)) ==
                                currentSound.getDataId() && mPlayerManager.isPlaying()) {
                            musicPlayIconView.startPlay();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void convert(BaseViewHolder holder, HelpMusicAlbumList musicInfo, int position) {
                // Stored so that onViewAttachedToWindow can recover this row's entry.
                holder.setTag(musicInfo);
                // The number is 1-based: position 0 shows "1.".
                holder.setText2(R.id.music_position, (position + 1) + ".");
                // Re-reads this album from the database on every bind. The click handlers below
                // use its isSales and isBuy flags rather than those of the in-memory field. A
                // matching row must exist for get(0).
                HelpSleepMusicSpecial helpSleepMusicSpecial1 = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder().where(
                        HelpSleepMusicSpecialDao.Properties.SpecialUnique.eq(helpSleepMusicSpecial.getSpecialUnique())).
                        build().list().get(0);
                String lanugage = PrefsUtils.getString("KEY_LANGUAGE", "zh");
                if (lanugage.equals("zh_TW")) {
                    holder.setText2(R.id.music_name, musicInfo.getNameZh());
                } else if (lanugage.equals("en")) {
                    holder.setText2(R.id.music_name, musicInfo.getNameEn());
                } else {
                    holder.setText2(R.id.music_name, musicInfo.getName());
                }
                holder.setText2(R.id.music_anchor, helpSleepMusicSpecial1.getAnchorName());
                // The duration is narrowed to int before formatting.
                holder.setText2(R.id.music_time, DateUtils2.formatElapsed((int) musicInfo.getDuration()));
                holder.findView(R.id.music_like_choice).setVisibility(View.VISIBLE);

                PlayableModel currentSound = mPlayerManager.getCurrSound();
                // Declared final so that the play click handler can reach the same icon instance.
                final MusicPlayIconView playIconView = (MusicPlayIconView) holder.findView(R.id.voise_playint_icon);
                // local music ids are the negated hash of the unique key
                if (currentSound != null && (musicInfo.getUnique().hashCode() * (-1)) ==
                        currentSound.getDataId()) {
                    playIconView.setVisibility(View.VISIBLE);
                    playIconView.startPlay();
                    holder.setTextColor2(R.id.music_position, ContextCompat.getColor(mActivity, R.color.story_info_adapter_select));
                    holder.setTextColor2(R.id.music_name, ContextCompat.getColor(mActivity, R.color.story_info_adapter_select));
                    holder.setTextColor2(R.id.music_time, ContextCompat.getColor(mActivity, R.color.story_info_adapter_select));
                    holder.setTextColor2(R.id.music_anchor, ContextCompat.getColor(mActivity, R.color.story_info_adapter_select));
                    holder.setTextColor2(R.id.music_xmly, ContextCompat.getColor(mActivity, R.color.story_info_adapter_select));
                    // Corrects the animation started just above: a current but paused track is
                    // stopped.
                    if (mPlayerManager.isPlaying()) {
                        playIconView.startPlay();
                    } else {
                        playIconView.stopPlay();
                    }
                } else {
                    playIconView.setVisibility(View.GONE);
                    playIconView.stopPlay();
                    holder.setTextColor2(R.id.music_position, ContextCompat.getColor(mActivity, R.color.story_info_adapter));
                    holder.setTextColor2(R.id.music_name, ContextCompat.getColor(mActivity, R.color.story_info_adapter));
                    holder.setTextColor2(R.id.music_time, ContextCompat.getColor(mActivity, R.color.story_info_adapter));
                    holder.setTextColor2(R.id.music_anchor, ContextCompat.getColor(mActivity, R.color.story_info_adapter));
                    holder.setTextColor2(R.id.music_xmly, ContextCompat.getColor(mActivity, R.color.story_info_adapter));
                }
                holder.setOnClick(R.id.ll_music_info_adapter, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (currentSound != null && (musicInfo.getUnique().hashCode() * (-1)) ==
                                currentSound.getDataId()) {
                            if (mPlayerManager.isPlaying()) {
                                mPlayerManager.pause();
                                playIconView.stopPlay();
                            } else {
                                mPlayerManager.play();
                                playIconView.startPlay();
                            }
                        } else {
                            // A paid track plays the full queue from this row when the album is on
                            // sale. When it is bought, it also does so and shows the bought
                            // banner. Otherwise only the buy banner opens. A free track plays the
                            // full queue when the album is on sale or bought.
                            if (musicInfo.getNeedPay()) {
                                if (helpSleepMusicSpecial1.getIsSales()) {
                                    mPlayerManager.playList(trackList, position);
                                    // Records the track's own album id, where the XMLY adapter
                                    // looks the album up instead.
                                    PrefsUtils.saveString("CURRENT_PLAY_ALBUMID", musicInfo.getAlbumId());
                                    SnailSleepApplication.getAppUtils().setPlayType(0);
                                } else if (helpSleepMusicSpecial1.getIsBuy()) {
                                    mPlayerManager.playList(trackList, position);
                                    PrefsUtils.saveString("CURRENT_PLAY_ALBUMID", musicInfo.getAlbumId());
                                    SnailSleepApplication.getAppUtils().setPlayType(0);
                                    showBuyed();
                                } else {
                                    showBuy();
                                }
                            } else {
                                if (helpSleepMusicSpecial1.getIsSales() || helpSleepMusicSpecial1.getIsBuy()) {
                                    mPlayerManager.playList(trackList, position);
                                    PrefsUtils.saveString("CURRENT_PLAY_ALBUMID", musicInfo.getAlbumId());
                                    SnailSleepApplication.getAppUtils().setPlayType(0);
                                } else {
                                    // Otherwise the queue holds only this one track, and
                                    // CURRENT_PLAY_ALBUMID is not saved.
                                    List<Track> playList = new ArrayList<>();
                                    playList.add(trackList.get(position));
                                    mPlayerManager.playList(playList, 0);
                                }
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // The "copy" drawable marks a favorite and the plain one marks a non-favorite. The
                // click handler below switches between them.
                if (musicInfo.getIsFavorite()) {
                    holder.setImageResource(R.id.music_like_choice, R.drawable.ic_collection_mhq_copy);
                } else {
                    holder.setImageResource(R.id.music_like_choice, R.drawable.ic_collection_mhq);
                }
                // Rows flagged as XMLY show the XMLY mark in place of the heart, so they cannot be
                // favorited from here.
                if (musicInfo.getIsXMLY()) {
                    holder.findView(R.id.music_xmly).setVisibility(View.VISIBLE);
                    holder.findView(R.id.music_like_choice).setVisibility(View.GONE);
                } else {
                    holder.findView(R.id.music_xmly).setVisibility(View.GONE);
                    holder.findView(R.id.music_like_choice).setVisibility(View.VISIBLE);
                }
                holder.setOnClick(R.id.music_like_choice, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Paid tracks can be favorited only when the album is on sale or bought;
                        // otherwise the buy banner opens. Each toggle updates the flag and icon,
                        // shows a dialog, calls the favorites helper, saves the row, and posts a
                        // TextHolder with state 1 or 0. The other TextHolder subscribers use that
                        // post to update their own copies.
                        boolean favorite = musicInfo.getIsFavorite();
                        if (musicInfo.getNeedPay()) {
                            if (helpSleepMusicSpecial1.getIsSales()) {
                                if (!favorite) {
                                    musicInfo.setIsFavorite(true);
                                    holder.setImageResource(R.id.music_like_choice, R.drawable.ic_collection_mhq_copy);
                                    showSuccessDialog(getString(R.string.collect_success));
                                    HelpSleepFavorites.favoriteMusic(musicInfo);
                                } else {
                                    musicInfo.setIsFavorite(false);
                                    holder.setImageResource(R.id.music_like_choice, R.drawable.ic_collection_mhq);
                                    showSuccessDialog(getString(R.string.collect_out_success));
                                    HelpSleepFavorites.unfavoriteMusic(musicInfo);
                                }
                                SleepDaoFactory.helpMusicAlbumListDao.update(musicInfo);
                                TextHolder textHolder = new TextHolder();
                                textHolder.setUnique(musicInfo.getUnique());
                                textHolder.setFavoriteState(musicInfo.getIsFavorite() ? 1 : 0);
                                textHolder.post();
                            } else if (helpSleepMusicSpecial1.getIsBuy()) {
                                if (!favorite) {
                                    musicInfo.setIsFavorite(true);
                                    holder.setImageResource(R.id.music_like_choice, R.drawable.ic_collection_mhq_copy);
                                    showSuccessDialog(getString(R.string.collect_success));
                                    HelpSleepFavorites.favoriteMusic(musicInfo);
                                } else {
                                    musicInfo.setIsFavorite(false);
                                    holder.setImageResource(R.id.music_like_choice, R.drawable.ic_collection_mhq);
                                    showSuccessDialog(getString(R.string.collect_out_success));
                                    HelpSleepFavorites.unfavoriteMusic(musicInfo);
                                }
                                SleepDaoFactory.helpMusicAlbumListDao.update(musicInfo);
                                TextHolder textHolder = new TextHolder();
                                textHolder.setUnique(musicInfo.getUnique());
                                textHolder.setFavoriteState(musicInfo.getIsFavorite() ? 1 : 0);
                                textHolder.post();
                            } else {
                                showBuy();
                            }
                        } else {
                            if (!favorite) {
                                musicInfo.setIsFavorite(true);
                                holder.setImageResource(R.id.music_like_choice, R.drawable.ic_collection_mhq_copy);
                                showSuccessDialog(getString(R.string.collect_success));
                                HelpSleepFavorites.favoriteMusic(musicInfo);
                            } else {
                                musicInfo.setIsFavorite(false);
                                holder.setImageResource(R.id.music_like_choice, R.drawable.ic_collection_mhq);
                                showSuccessDialog(getString(R.string.collect_out_success));
                                HelpSleepFavorites.unfavoriteMusic(musicInfo);
                            }
                            SleepDaoFactory.helpMusicAlbumListDao.update(musicInfo);
                            TextHolder textHolder = new TextHolder();
                            textHolder.setUnique(musicInfo.getUnique());
                            textHolder.setFavoriteState(musicInfo.getIsFavorite() ? 1 : 0);
                            textHolder.post();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.setOnClick(R.id.music_share, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // The share type is 1 when the album's special type is 0, and 3 for any
                        // other value.
                        int type = 1;
                        if (helpSleepMusicSpecial1.getSpecialtype() == 0) {
                            type = 1;
                        } else {
                            type = 3;
                        }
                        // Name, play URL, image URL and unique id are URI-encoded into the link.
                        // The author name and image are passed to ShareHelper separately.
                        String musicShare = "https://app.example/share/index.html#/single?title=" + Uri.encode(musicInfo.getName())
                                + "&url=" + Uri.encode(musicInfo.getPlayurl()) + "&cover=" + Uri.encode(musicInfo.getImageUrl())
                                + "&type=" + type + "&id=" + Uri.encode(musicInfo.getUnique());
                        ShareHelper.shareInviteWithText(mActivity, null, true,
                                musicInfo.getName(), musicInfo.getAnchorName(), musicShare,
                                musicInfo.getImageUrl());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        };
        return snailAdapter;
    }
}
