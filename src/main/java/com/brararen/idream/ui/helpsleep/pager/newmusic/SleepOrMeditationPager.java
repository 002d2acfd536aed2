/*
 * Shows a two-column grid of sleep or meditation albums, chosen by the "PAGE" argument, under a
 * header of recommended album details. onCreate reads the page type, registers for EventBus and
 * play broadcasts, and builds the album and pay presenters. onViewCreated then sets up the grid in
 * initView and asks for the first page in obtainData. Presenter callbacks fill the shared albums
 * list and headBean, with loadMode and pageIndex recording which request is in flight; when
 * offline, albums come from the local album table filtered by album type. EventBus events change
 * buy and favorite flags on those shared beans or open the pay and member dialogs.
 */
package com.brararen.idream.ui.helpsleep.pager.newmusic;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.AlbumList511BeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.AlbumListHeadBean;
import com.brararen.idream.data.db.model.AlbumRecoDetailBean;
import com.brararen.idream.data.db.model.MusicList511Bean;
import com.brararen.idream.event.music.AlbumEvent;
import com.brararen.idream.event.music.MusicEventPoster;
import com.brararen.idream.service.music.MusicPlayReceiver;
import com.brararen.idream.service.music.PlayReceiver;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.helpsleep.adapter.newmusic.AlbumListAdapter;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepView;
import com.brararen.idream.ui.helpsleep.presenter.newmusic.SleepAlbumView;
import com.brararen.idream.ui.helpsleep.presenter.newmusic.AlbumListPresenter;
import com.brararen.idream.ui.helpsleep.presenter.PayPresenter;
import com.brararen.idream.ui.widget.choicepaytype.ChoicePayTypeDialogFragment;
import com.brararen.idream.ui.widget.dialog.MusicDialogFragment;
import com.brararen.idream.ui.widget.music.ErrorItem;
import com.brararen.idream.ui.widget.xrecyclerview.LoadingMoreFooter;
import com.brararen.idream.ui.widget.xrecyclerview.MyGridLayoutManager;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSimplePreload;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.PriceUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.DensityUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Implements both presenter view interfaces, so AlbumListPresenter calls the album and header
 * callbacks and PayPresenter calls the pay callbacks on this same instance.
 */
public class SleepOrMeditationPager extends BaseFragment implements SleepAlbumView, HelpSleepView {
    private View rootView;
    private MyGridLayoutManager layoutManager;
    /**
     * Package-visible views looked up from rootView in onCreateView; the callbacks null-check them
     * because presenter results can arrive when they are not set.
     */
    XRecyclerViewSimplePreload recyclerView;
    ErrorItem errorItem;
    private AlbumListAdapter adapter;
    //数据提供者
    private List<AlbumList511Bean> albums = new ArrayList<>();
    private AlbumListPresenter albumPresenter;
    private PayPresenter payPresenter;
    /**
     * Holds "PAGE_SLEEP" or "PAGE_MEDITATION" from the arguments; every comparison calls equals on
     * the literal, so a null or other value simply matches no branch and nothing is loaded.
     */
    private String pageType = "";
    /**
     * Either "refresh" or "loadMore", set just before each album request and read by
     * onAlbumsLoaded and onRefreshData to decide whether to end the pull-refresh or the load-more
     * spinner.
     */
    private String loadMode = "refresh";
    /**
     * Page number sent to the presenter, reset to 1 on every refresh and incremented before each
     * load-more, so after one refresh and two load-mores it is 3.
     */
    private int pageIndex = 1;
    /**
     * Saved when the pay dialog's confirm button is pressed so onPaySuccess can report the same
     * pay type in its analytics call.
     */
    private String payType;//pay type
    /**
     * Created lazily in obtainData with an empty details list; onDetailsLoaded only fills it when
     * it already exists, so header results that arrive before obtainData are dropped.
     */
    private AlbumListHeadBean headBean;

    /**
     * Registered in onCreate and unregistered in onDestroy; the state-change, started, paused,
     * stopped and completed callbacks all route to refreshPlayState.
     */
    private PlayReceiver playReceiver = new MusicPlayReceiver() {
        @Override
        protected void onTrackChanged() {
        }

        @Override
        protected void onPrepared() {
        }

        protected void onStateChanged(int state, int musicID) {
            refreshPlayState();
        }

        @Override
        protected void onStarted() {
            refreshPlayState();
        }

        @Override
        protected void onBuffering() {
        }

        @Override
        protected void onPaused() {
            refreshPlayState();
        }

        @Override
        protected void onStopped() {
            refreshPlayState();
        }

        @Override
        protected void onCompleted() {
            refreshPlayState();
        }
    };

    private void refreshPlayState() {

    }

    /**
     * Called last in onViewCreated, after initView and obtainData.
     */
    protected void onLazyLoad() {
    }

    /**
     * Builds the layout manager, adapter, item decoration and loading listener once; because
     * rootView and its recycler view are reused across view re-creations, the layoutManager null
     * check keeps a second call from adding another decoration and replacing the adapter.
     */
    @Override
    protected void initView() {
        if (layoutManager == null) {
            // Two spans per row, matching the two-column offset arithmetic in the decoration
            // below.
            layoutManager = new MyGridLayoutManager(getContext(), 2);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            adapter = new AlbumListAdapter(getContext(), 2, true, R.layout.head_album_list, pageType);
            RecyclerView.ItemDecoration recyclerDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Total gutter between the two columns, split between the left item's right
                    // edge and the right item's left edge.
                    int minorEdge = DensityUtils.dp2px(14);
                    int pos = parent.getChildAdapterPosition(view);
                    // Shifts the adapter position so that data items count from 0 and the header,
                    // when present, becomes -1.
                    if (adapter.getHasHeader()) {
                        pos = pos - 1;
                    }
                    // Negative means the header row, which gets no offsets.
                    if (pos < 0) {
                        //header
                        outRect.set(0, 0, 0, 0);
                    } else if (pos == 0) {
                        // Position 0 gets zero offsets whether or not there is a header.
                        if (adapter.getHasHeader()) {
                            outRect.set(0, 0, 0, 0);
                        } else {
                            outRect.set(0, 0, 0, 0);
                        }
                    } else {
                        // The load-more footer only gets a 20dp gap above it, not the column
                        // offsets.
                        if (view instanceof LoadingMoreFooter) {
                            outRect.set(0, DensityUtils.dp2px(20), 0, 0);
                        } else {
                            // Counting from pos 1, odd positions fall in the left column and even
                            // in the right: pos 3 gives (3-1)%2 = 0 (left), pos 4 gives 1 (right).
                            int column = (pos - 1) % 2;
                            if (0 == column) {//0-0.5
                                outRect.left = DensityUtils.dp2px(16);
                                // For the left column this is half the gutter; with integer pixels
                                // a 37px gutter gives 37*1/2 = 18 here.
                                outRect.right = minorEdge * (column + 1) / 2;
                            } else if (column == 1) {//0.5-1
                                // For the right column this is the gutter minus half of it, so
                                // with 37px it is 37 - 18 = 19, and the two halves always add to
                                // the full gutter even when it is odd.
                                outRect.left = minorEdge - minorEdge * column / 2;
                                outRect.right = DensityUtils.dp2px(16);
                            }
                            //the first line gets a smaller top margin
                            if (pos == 1 || pos == 2) {
                                outRect.top = DensityUtils.dp2px(10);
                            } else {
                                outRect.top = DensityUtils.dp2px(20);
                            }
                            outRect.bottom = 0;
                        }
                    }
                }
            };
            recyclerView.addItemDecoration(recyclerDecoration);
            recyclerView.setOutHeader(true);
            // With no item animator, flag changes pushed to the adapter redraw without the default
            // change animation.
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setPullRefreshEnabled(true);
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setDes("");
            recyclerView.setLimitNumberToCallLoadMore(2);
            recyclerView.setAdapter(adapter);

            // Pull-refresh and load-more both go through this listener; both check the network
            // before calling the presenter.
            recyclerView.setLoadingListener(new XRecyclerViewSimplePreload.LoadingListener() {
                @Override
                public void onLoadMore() {
                    // Mode and page are advanced before the network check, so an offline load-more
                    // still moves pageIndex on (1 becomes 2) until the next refresh resets it.
                    loadMode = "loadMore";
                    pageIndex++;
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        if ("PAGE_SLEEP".equals(pageType)) {
                            albumPresenter.loadSleepAlbums(pageIndex, loadMode);
                        } else if ("PAGE_MEDITATION".equals(pageType)) {
                            albumPresenter.loadMeditationAlbums(pageIndex, loadMode);
                        }
                    } else {
                        // Offline, the footer is padded by 123dp and marked as having no more
                        // items, which ends the load-more instead of leaving it pending.
                        if (recyclerView != null) {
                            recyclerView.setFooterPadding(DensityUtils.dp2px(123), 0);
                            recyclerView.setNoMore(true);
                        }
                    }
                }
                @Override
                public void onRefresh() {
                    // A refresh restarts at page 1 and clears the 123dp footer padding that a
                    // previous no-more state may have set.
                    loadMode = "refresh";
                    pageIndex = 1;
                    if (recyclerView != null) {
                        recyclerView.setFooterPadding(0, 0);
                        //net check
                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            //load data
                            albumPresenter.loadHeadDetails(pageType);
                            if ("PAGE_SLEEP".equals(pageType)) {
                                albumPresenter.loadSleepAlbums(pageIndex, loadMode);
                            } else if ("PAGE_MEDITATION".equals(pageType)) {
                                albumPresenter.loadMeditationAlbums(pageIndex, loadMode);
                            }
                        } else {
                            // Offline, the refresh spinner is ended at once and the current albums
                            // stay as they are.
                            recyclerView.refreshComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * on albums loaded
     *
     * @param albums
     */
    @Override
    public void onAlbumsLoaded(List<AlbumList511Bean> albums) {
        // Also called from onRefreshData with rows read from the local table, so the spinner
        // ending below covers that path too.
        setAlbums(albums);
        if (recyclerView != null) {
            if ("refresh".equals(loadMode)) {
                recyclerView.refreshComplete();
            } else {
                recyclerView.loadMoreComplete();
            }
        }
    }

    /**
     * set albums
     *
     * @param albums
     */
    private void setAlbums(List<AlbumList511Bean> albums) {
        // Replaces rather than appends: the list is emptied first, and a null or empty argument
        // leaves it empty.
        if (this.albums != null && this.albums.size() > 0) {
            this.albums.clear();
        }
        if (albums != null && albums.size() > 0) {
            this.albums.addAll(albums);
        }
        if (null != adapter) {
            // The adapter is given the same list instance the fragment keeps.
            adapter.setAlbums(this.albums);
        }

        // Switches between the grid and the error item only when both views exist; an empty list
        // shows the error item with the empty-content image when online or the wifi-error image
        // when offline.
        if (recyclerView != null && errorItem != null) {
            if (this.albums != null && this.albums.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                errorItem.setVisibility(View.GONE);
                return;
            } else {
                errorItem.setVisibility(View.VISIBLE);
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    errorItem.showError(R.drawable.content_empty, getString(R.string.content_empty));
                } else {
                    errorItem.showError(R.drawable.icon_wifi_error, getString(R.string.net_not_aviable));
                }
                recyclerView.setVisibility(View.GONE);
                return;
            }
        }
    }

    /**
     * load data
     */
    @Override
    protected void obtainData() {
        //load head information
        if (headBean == null) {
            // An empty details list is created before the request because onDetailsLoaded needs a
            // non-null headBean.details to fill; being non-null also keeps later calls from
            // requesting the header again.
            headBean = new AlbumListHeadBean();
            headBean.details = new ArrayList<>();
            albumPresenter.loadHeadDetails(pageType);
        }
        // Only loads when nothing is shown yet, so coming back to the view keeps the albums
        // already loaded.
        if (albums != null && albums.size() == 0) {
            if ("PAGE_SLEEP".equals(pageType)) {
                // Online it requests page 1 from the presenter; offline it shows local rows of
                // album type 0, highest Rank first.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    loadMode = "refresh";
                    pageIndex = 1;
                    albumPresenter.loadSleepAlbums(pageIndex, loadMode);
                } else {
                    //local
                    setAlbums(SleepDaoFactory.albumList511BeanDao.queryBuilder().where(AlbumList511BeanDao.Properties.AlbumType.eq(0)).orderDesc(AlbumList511BeanDao.Properties.Rank).list());
                }
            } else if ("PAGE_MEDITATION".equals(pageType)) {
                // Same as the sleep branch, but for album type 1.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    loadMode = "refresh";
                    pageIndex = 1;
                    albumPresenter.loadMeditationAlbums(pageIndex, loadMode);
                } else {
                    //local
                    setAlbums(SleepDaoFactory.albumList511BeanDao.queryBuilder().where(AlbumList511BeanDao.Properties.AlbumType.eq(1)).orderDesc(AlbumList511BeanDao.Properties.Rank).list());
                }
            }
        }
    }

    @Override
    protected int setContentLayout() {
        // Same layout resource that onCreateView inflates.
        return R.layout.pager_sleep_meditation;
    }

    public void onResumeHook() {

    }

    /**
     * True from onPayStart until a success or failure callback; the result dialogs only show while
     * it is true, so a result with no payment started here shows nothing.
     */
    private boolean paying = false;

    @Override
    public void onPayFailed(String error) {
        // The flag is cleared whether or not the dialog was shown.
        if (paying) {
            showErrorInfoDialog(getResources().getString(R.string.pay_fail));
        }
        paying = false;
    }

    /**
     * update recommend list
     *
     * @param detailList
     */
    @Override
    public void onDetailsLoaded(List<AlbumRecoDetailBean> detailList) {
        // Skipped while headBean or its details list is null, which is the case until obtainData
        // has run.
        if (headBean != null && headBean.details != null) {
            if (headBean.details.size() > 0) {
                // Replaces the details in place, so a null or empty detailList leaves the header
                // with no details.
                headBean.details.clear();
            }
            if (detailList != null && detailList.size() > 0) {
                headBean.details.addAll(detailList);
            }
            //refresh head
            headBean.refreshHead = true;
            // refreshHead is set before handing the bean to the adapter, marking the header as
            // changed.
            if (adapter != null) {
                adapter.setHeadBean(headBean);
            }
        }
    }

    @Override
    public void onPayStart() {
        paying = true;
        showDialog(getResources().getString(R.string.pay_ing));
    }

    @Override
    public void onRefreshData() {
        // In refresh mode, if no albums are shown it falls back to the local table for the current
        // page type, then ends the refresh; in load-more mode it marks the list as having no more
        // items, the same as onNoMoreData.
        if ("refresh".equals(loadMode)) {
            if (albums == null || albums.size() <= 0) {
                if ("PAGE_SLEEP".equals(pageType)) {
                    onAlbumsLoaded(SleepDaoFactory.albumList511BeanDao.queryBuilder().where(AlbumList511BeanDao.Properties.AlbumType.eq(0)).orderDesc(AlbumList511BeanDao.Properties.Rank).list());
                } else if ("PAGE_MEDITATION".equals(pageType)) {
                    onAlbumsLoaded(SleepDaoFactory.albumList511BeanDao.queryBuilder().where(AlbumList511BeanDao.Properties.AlbumType.eq(1)).orderDesc(AlbumList511BeanDao.Properties.Rank).list());
                }
            }
            if (recyclerView != null) {
                // Ends the refresh even when albums were already shown and no local fallback ran.
                recyclerView.refreshComplete();
            }
        } else {
            if (recyclerView != null) {
                recyclerView.setFooterPadding(DensityUtils.dp2px(123), 0);
                recyclerView.setNoMore(true);
            }
        }
    }

    /**
     * no more data
     */
    @Override
    public void onNoMoreData() {
        if (recyclerView != null) {
            // The 123dp footer padding is the same value used for the offline load-more case;
            // onRefresh clears it again.
            recyclerView.setFooterPadding(DensityUtils.dp2px(123), 0);
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void onPaySuccess(String albumUnique) {
        // Shows the success dialog only when this fragment started the payment, then clears the
        // flag.
        if (paying) {
            showSuccessDialog(getResources().getString(R.string.pay_success));
        }
        paying = false;
        if (!StringUtils.isEmpty(albumUnique)) {
            // Looks up the bought album in the local table by its unique id and uses only the
            // first match.
            List<AlbumList511Bean> list = SleepDaoFactory.albumList511BeanDao.queryBuilder()
                    .where(AlbumList511BeanDao.Properties.AlbumUnique.eq(albumUnique))
                    .build()
                    .list();
            if (list != null && list.size() > 0) {
                AlbumList511Bean albumList511Bean = list.get(0);
                int albumType = albumList511Bean.getAlbumType();//专辑类型 0-睡眠音乐，1-冥想音乐，2-故事睡前
                // Both buy flags are set and written back to the local table, so offline loads
                // later show the album as bought.
                albumList511Bean.setBuy(true);
                albumList511Bean.setBuyNew(true);
                SleepDaoFactory.albumList511BeanDao.update(albumList511Bean);
                //埋点：成功
                if (albumType == 0) {
                    AnalyticsUtils.trackPay(getContext(), "sleepsong", albumList511Bean.getName(), payType, "success", "null", albumList511Bean.getPrice() / 100, "");
                } else if (albumType == 1) {
                    AnalyticsUtils.trackPay(getContext(), "meditation", albumList511Bean.getName(), payType, "success", "null", albumList511Bean.getPrice() / 100, "");
                }
            }
            //notify that the album was bought
            new AlbumEvent().post(albumUnique, "BUY");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The page type is read before the presenters are created because AlbumListPresenter is
        // built with it.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageType = bundle.getString("PAGE");
        }
        //register event bus
        EventBus.getDefault().register(this);
        //register broadcast receiver
        PlayReceiver.registerReceiver(getContext(), playReceiver);

        // The null checks keep existing presenters if onCreate runs again on the same instance.
        if (albumPresenter == null) {
            albumPresenter = new AlbumListPresenter(this, pageType);
        }
        if (payPresenter == null) {
            payPresenter = new PayPresenter(this);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // The layout is inflated once and kept, so a re-created view gets the same views back; the
        // lookups below still run each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.pager_sleep_meditation, null);
        }
        //初始化view
        recyclerView = rootView.findViewById(R.id.xrv);
        errorItem = rootView.findViewById(R.id.error);
        isViewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Presenters are detached before the receiver and EventBus are unregistered, then the base
        // class is destroyed last.
        if (albumPresenter != null) {
            albumPresenter.detachView();
        }
        if (payPresenter != null) {
            payPresenter.detachView();
        }
        //unregister broadcast receiver
        PlayReceiver.unregisterReceiver(getContext(), playReceiver);
        //unregister event bus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumEvent albumEvent) {
        if (albumEvent != null) {
            final String albumUnique = albumEvent.getAlbumUnique();
            if (!StringUtils.isEmpty(albumUnique)) {
                String type = albumEvent.getAction();
                if ("BUY".equals(type)) { //pay success
                    //update data
                    if (headBean != null && headBean.details != null && headBean.details.size() > 0) {
                        // Iterates a copy of the header details taken on the main thread, emitted
                        // on the io thread; because filter and subscribe come after observeOn, the
                        // matching and the flag changes run later on the main thread, after this
                        // method has returned.
                        Observable.fromIterable(new ArrayList<AlbumRecoDetailBean>(headBean.details))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter(new Predicate<AlbumRecoDetailBean>() {
                                    @Override
                                    public boolean test(AlbumRecoDetailBean albumRecoDetailBean) throws Exception {
                                        return albumRecoDetailBean != null && albumRecoDetailBean.album != null && !StringUtils.isEmpty(albumUnique) && albumUnique.equals(albumRecoDetailBean.album.getAlbumUnique());
                                    }
                                }).subscribe(new Consumer<AlbumRecoDetailBean>() {
                            @Override
                            public void accept(AlbumRecoDetailBean albumRecoDetailBean) throws Exception {
                                if (albumRecoDetailBean != null && albumRecoDetailBean.album != null) {
                                    albumRecoDetailBean.album.setBuy(true);
                                    albumRecoDetailBean.album.setBuyNew(true);
                                    if (headBean != null && adapter != null) {
                                        headBean.refreshHead = true;
                                        // The header is marked for refresh and handed back to the
                                        // adapter once for each matching detail.
                                        adapter.setHeadBean(headBean);
                                    }
                                }
                            }
                        });
                    }
                } else if ("REWARD".equals(type)) {

                } else if ("MUSIC_UNFAVORITE".equals(type)) {
                    String cancelStatus = albumEvent.getCancelStatus();
                    // Only acts when the cancel status is "MUSIC_NO_IDOL"; here the event's id
                    // holds track ids, checked against the music lists inside each header detail.
                    if ("MUSIC_NO_IDOL".equals(cancelStatus)) {
                        try {
                            if (headBean != null && headBean.details != null && headBean.details.size() > 0) {
                                List<AlbumRecoDetailBean> albumRecoDetailBeans = headBean.details;
                                for (int i = 0; i < albumRecoDetailBeans.size(); i++) {
                                    AlbumRecoDetailBean b = albumRecoDetailBeans.get(i);
                                    if (b != null && b.musics != null && b.musics.size() > 0) {
                                        List<MusicList511Bean> detailMusics = b.musics;
                                        // A comma-separated id such as "a,b" clears the favorite
                                        // flag on every track whose id is a or b, in every detail.
                                        if (albumUnique.contains(",")) {
                                            String[] splitUniques = albumUnique.split(",");
                                            if (splitUniques != null && splitUniques.length > 0) {
                                                List<String> splitUniqueList = Arrays.asList(splitUniques);
                                                for (int j = 0; j < detailMusics.size(); j++) {
                                                    MusicList511Bean mb = detailMusics.get(j);
                                                    if (mb != null && !StringUtils.isEmpty(mb.getUnique())) {
                                                        if (splitUniqueList.contains(mb.getUnique())) {
                                                            mb.setFavorite(false);
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            for (int j = 0; j < detailMusics.size(); j++) {
                                                MusicList511Bean db = detailMusics.get(j);
                                                if (db != null && !StringUtils.isEmpty(albumUnique) && albumUnique.equals(db.getUnique())) {
                                                    db.setFavorite(false);
                                                    // With a single id, the first matching track ends
                                                    // the whole handler, so later details are not
                                                    // checked.
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("ALBUM_UNFAVORITE".equals(type)) {
                    try {
                        //更新是否收藏
                        if (albums != null && albums.size() > 0) {
                            if (albumUnique.contains(",")) {
                                String[] splitUniques = albumUnique.split(",");
                                if (splitUniques != null && splitUniques.length > 0) {
                                    final List<String> splitUniqueList = Arrays.asList(splitUniques);
                                    Observable.fromIterable(new ArrayList<AlbumList511Bean>(albums))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .filter(new Predicate<AlbumList511Bean>() {
                                                @Override
                                                public boolean test(AlbumList511Bean albumList511Bean) throws Exception {
                                                    return albumList511Bean != null && splitUniqueList != null && !StringUtils.isEmpty(albumList511Bean.getAlbumUnique()) && splitUniqueList.contains(albumList511Bean.getAlbumUnique());
                                                }
                                            }).subscribe(new Consumer<AlbumList511Bean>() {
                                        @Override
                                        public void accept(AlbumList511Bean albumList511Bean) throws Exception {
                                            if (albumList511Bean != null) {
                                                albumList511Bean.setFavorite(false);
                                            }
                                        }
                                    });
                                }
                            } else {
                                Observable.fromIterable(new ArrayList<AlbumList511Bean>(albums))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .filter(new Predicate<AlbumList511Bean>() {
                                            @Override
                                            public boolean test(AlbumList511Bean albumList511Bean) throws Exception {
                                                return albumList511Bean != null && !StringUtils.isEmpty(albumUnique) && albumUnique.equals(albumList511Bean.getAlbumUnique());
                                            }
                                        }).subscribe(new Consumer<AlbumList511Bean>() {
                                    @Override
                                    public void accept(AlbumList511Bean albumList511Bean) throws Exception {
                                        if (albumList511Bean != null) {
                                            albumList511Bean.setFavorite(false);
                                        }
                                    }
                                });
                            }
                        }
                        //更新head = 区分是多个还是单个
                        if (headBean != null && headBean.details != null && headBean.details.size() > 0) {
                            final List<AlbumRecoDetailBean> details = headBean.details;
                            if (albumUnique.contains(",")) {
                                String[] splitUniques = albumUnique.split(",");
                                if (splitUniques != null && splitUniques.length > 0) {
                                    final List<String> splitUniqueList = Arrays.asList(splitUniques);
                                    // Unlike the grid branch above, this walks headBean.details
                                    // itself rather than a copy.
                                    Observable.fromIterable(details)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .filter(new Predicate<AlbumRecoDetailBean>() {
                                                @Override
                                                public boolean test(AlbumRecoDetailBean albumRecoDetailBean) throws Exception {
                                                    return albumRecoDetailBean != null && albumRecoDetailBean.album != null && splitUniqueList != null && !StringUtils.isEmpty(albumRecoDetailBean.album.getAlbumUnique()) && splitUniqueList.contains(albumRecoDetailBean.album.getAlbumUnique());
                                                }
                                            }).subscribe(new Consumer<AlbumRecoDetailBean>() {
                                        @Override
                                        public void accept(AlbumRecoDetailBean albumRecoDetailBean) throws Exception {
                                            if (albumRecoDetailBean != null && albumRecoDetailBean.album != null) {
                                                albumRecoDetailBean.album.setFavorite(false);
                                            }
                                        }
                                    });
                                }
                            } else {
                                Observable.fromIterable(details)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .filter(new Predicate<AlbumRecoDetailBean>() {
                                            @Override
                                            public boolean test(AlbumRecoDetailBean albumRecoDetailBean) throws Exception {
                                                return albumRecoDetailBean != null && albumRecoDetailBean.album != null && !StringUtils.isEmpty(albumUnique) && albumUnique.equals(albumRecoDetailBean.album.getAlbumUnique());
                                            }
                                        }).subscribe(new Consumer<AlbumRecoDetailBean>() {
                                    @Override
                                    public void accept(AlbumRecoDetailBean albumRecoDetailBean) throws Exception {
                                        if (albumRecoDetailBean != null && albumRecoDetailBean.album != null) {
                                            albumRecoDetailBean.album.setFavorite(false);
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("ALBUM_FAVORITE".equals(type)) {
                    String category = albumEvent.getCategory();
                    //update album unique
                    try {
                        //update current type
                        if ("SLEEPING".equals(category) && "PAGE_SLEEP".equals(pageType)) {
                            updateFavoriteState(albumUnique);
                        } else if ("MEDITATION".equals(category) && "PAGE_MEDITATION".equals(pageType)) {
                            updateFavoriteState(albumUnique);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Sets the favorite flag on albums whose id equals albumUnique exactly, in the grid list and
     * in the header details; no comma splitting is done here, and the changes land later on the
     * main thread.
     */
    private void updateFavoriteState(final String albumUnique) {
        if (albums != null && albums.size() > 0) {
            Observable.fromIterable(new ArrayList<AlbumList511Bean>(albums))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Predicate<AlbumList511Bean>() {
                        @Override
                        public boolean test(AlbumList511Bean album) throws Exception {
                            return album != null && !StringUtils.isEmpty(albumUnique) && albumUnique.equals(album.getAlbumUnique());
                        }
                    }).subscribe(new Consumer<AlbumList511Bean>() {
                @Override
                public void accept(AlbumList511Bean album) throws Exception {
                    if (album != null) {
                        album.setFavorite(true);
                    }
                }
            });
        }
        if (headBean != null && headBean.details != null && headBean.details.size() > 0) {
            Observable.fromIterable(headBean.details)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Predicate<AlbumRecoDetailBean>() {
                        @Override
                        public boolean test(AlbumRecoDetailBean albumRecoDetailBean) throws Exception {
                            return albumRecoDetailBean != null && albumRecoDetailBean.album != null && !StringUtils.isEmpty(albumUnique) && albumUnique.equals(albumRecoDetailBean.album.getAlbumUnique());
                        }
                    }).subscribe(new Consumer<AlbumRecoDetailBean>() {
                @Override
                public void accept(AlbumRecoDetailBean albumRecoDetailBean) throws Exception {
                    if (albumRecoDetailBean != null && albumRecoDetailBean.album != null) {
                        albumRecoDetailBean.album.setFavorite(true);
                    }
                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // initView runs before obtainData so the adapter exists when obtainData calls setAlbums
        // with local rows; obtainData relies on albumPresenter from onCreate.
        super.onViewCreated(view, savedInstanceState);
        isFirstLoad = false;
        //初始化view
        initView();
        //load data
        obtainData();
        //加载数据
        onLazyLoad();
    }

    /**
     * 购买逻辑
     *
     * @param album
     */
    private void showPayDialog(final AlbumList511Bean album) {
        // Does nothing for a null album, which can come from a MusicEventPoster.
        if (album != null) {
            final ChoicePayTypeDialogFragment dialog = new ChoicePayTypeDialogFragment();
            // The price is shown divided by 100 and rounded to two places.
            dialog.setInitData(album.getName(), PriceUtils.divide(album.getPrice(), 100.0, 2) + "", false);
            dialog.show(getChildFragmentManager(), "fragment_bottom_dialog");
            dialog.setBtBuySureClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen pay type is read when confirm is pressed and kept in the field
                    // for onPaySuccess; the pay request goes out before the analytics call and the
                    // dismiss.
                    payType = dialog.getPayType();
                    //type
                    int albumType = album.getAlbumType();
                    //start pay
                    payPresenter.pay(album.getAlbumUnique(), payType, albumType);
                    // Album types 0, 1 and 2 map to the analytics names sleepsong, meditation and
                    // story; any other type is reported with an empty name.
                    String typeName = "";
                    if (albumType == 0) {
                        typeName = "sleepsong";
                    } else if (1 == albumType) {
                        typeName = "meditation";
                    } else if (2 == albumType) {
                        typeName = "story";
                    }
                    //埋点：点击帮助睡眠音乐提交购买
                    AnalyticsUtils.trackPay(getContext(), typeName, album.getName(), payType, "paying", "null", album.getPrice() / 100, "");
                    //dismiss
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 会员
     *
     * @param album
     */
    private void showVipDialog(final AlbumList511Bean album) {
        // Fills a bundle with the album's cover, name, author, price and can-buy value for
        // MusicDialogFragment; "album_songs" is always 0.
        if (album != null) {
            Bundle vipBundle = new Bundle();
            vipBundle.putString("album_cover", album.getCover());//封面
            vipBundle.putString("album_name", album.getName());//名称
            vipBundle.putString("album_author", album.getAnchorName());//作者
            vipBundle.putDouble("album_price", album.getPrice());//单价
            vipBundle.putInt("album_songs", 0);//剩余数量
            vipBundle.putInt("can_buy", album.getCanBuy());
            MusicDialogFragment musicDialogFragment = new MusicDialogFragment();
            musicDialogFragment.showDialog(vipBundle, getChildFragmentManager(), new MusicDialogFragment.BuyCallback() {
                @Override
                public void onBuy() {
                    // Choosing buy in this dialog opens the same pay dialog as a direct BUY
                    // request.
                    showPayDialog(album);
                }
            }, new MusicDialogFragment.VipCallback() {
                @Override
                public void onBuyVip() {
                    Map<String, Object> params = new HashMap<>();
                    params.put("pageName", "SnailMemberPage");
                    params.put("source", "HelpSleepMemberdialog");
                    // Choosing membership opens the Flutter page "SnailMemberPage" through
                    // FlutterBoost, passing the page name and the source as arguments along with
                    // request code 1006.
                    FlutterBoostRouteOptions v = new FlutterBoostRouteOptions.Builder()
                            .pageName("SnailMemberPage")
                            .arguments(params)
                            .requestCode(1006)
                            .build();
                    FlutterBoost.instance().open(v);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicEventPoster poster) {
        if (poster != null) {
            String code = poster.getCode();
            AlbumList511Bean musicBean = poster.getAlbum();
            if ("REWARD".equals(code)) {

            } else if ("VIP".equals(code)) {
                if (!StringUtils.isEmpty(pageType) && pageType.equals(poster.getDestination())) {
                    showVipDialog(musicBean);
                }
            } else if ("BUY".equals(code)) {
                if (!StringUtils.isEmpty(pageType) && pageType.equals(poster.getDestination())) {
                    showPayDialog(musicBean);
                }
            }
        }
    }
}
