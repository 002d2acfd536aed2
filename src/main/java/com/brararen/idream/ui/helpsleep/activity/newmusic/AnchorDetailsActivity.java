/*
 * Shows one anchor's header and a two-column album grid, loading both from the network through the
 * presenter, or from the local database when offline or when a refresh fails with nothing on
 * screen. The loading listener sets loadType and page before each request. The presenter callbacks
 * read loadType to decide whether to rebuild the header and whether to end the refresh or the
 * load-more indicator. obtainData relies on the presenter and anchorUnique set in initView and on
 * the adapter built in initData. showAlbums is the single place that refills the grid and toggles
 * between the list and the error view.
 */
package com.brararen.idream.ui.helpsleep.activity.newmusic;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.AlbumList511BeanDao;
import com.brararen.idream.data.db.dbhelper.AnchorDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.AlbumListHeadBean;
import com.brararen.idream.data.db.model.Anchor;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.helpsleep.adapter.newmusic.AnchorDetailsAdapter;
import com.brararen.idream.ui.helpsleep.presenter.newmusic.AnchorDetailsPresenter;
import com.brararen.idream.ui.helpsleep.presenter.newmusic.AnchorDetailsView;
import com.brararen.idream.ui.widget.music.ErrorItem;
import com.brararen.idream.ui.widget.xrecyclerview.LoadingMoreFooter;
import com.brararen.idream.ui.widget.xrecyclerview.MyGridLayoutManager;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSimplePreload;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AnchorDetailsActivity extends BaseActivity implements AnchorDetailsView {

    XRecyclerViewSimplePreload recyclerView;
    ErrorItem errorItem;
    private AnchorDetailsAdapter adapter;
    /**
     * Intent extra holding the anchor id; the same id goes to the presenter and to both database
     * queries.
     */
    public static final String EXTRA_ANCHOR_UNIQUE = "ANCHOR_UNIQUE";
    private AnchorDetailsPresenter presenter;
    private String anchorUnique = "";
    /**
     * Backing list handed to the adapter; showAlbums clears and refills it, so it holds only the
     * most recently delivered batch.
     */
    private List<AlbumList511Bean> albumList = new ArrayList<>();
    /**
     * Either "refresh" or "loadMore"; the callbacks compare against "refresh", so any other value
     * takes the load-more path.
     */
    private String loadType = "refresh";
    /**
     * One-based page number, reset to 1 on every refresh and advanced before each load-more
     * request.
     */
    private int page = 1;
    /**
     * Header model carrying the anchor; created lazily in obtainData, and every user null-checks
     * it.
     */
    private AlbumListHeadBean albumHead;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        initRecyclerView();
    }

    @Override
    protected void obtainData() {
        // Created before any request so the callbacks below always have a header to attach an
        // anchor to.
        if (albumHead == null) albumHead = new AlbumListHeadBean();
        if (NetworkUtils2.isNetworkConnected(getHostContext())) {
            loadType = "refresh";
            page = 1;
            presenter.refreshAnchorDetails(anchorUnique);
        } else {
            // Offline start: the header and albums come only from the stored rows.
            loadAnchorFromDb();
            loadAlbumsFromDb();
        }
    }

    @Override
    public void onAlbumsLoaded(List<AlbumList511Bean> albums, int count) {
        // showAlbums runs first because it reads loadType to decide whether the header is rebuilt
        // with the album count.
        showAlbums(albums, count);
        if (recyclerView != null) {
            if ("refresh".equals(loadType)) {
                // When the network produced albums but no anchor, fall back to the stored anchor
                // so the header is not left empty.
                if (albumHead != null && albumHead.anchor == null) loadAnchorFromDb();
                recyclerView.refreshComplete();
            } else {
                recyclerView.loadMoreComplete();
            }
        }

    }

    @Override
    public void onAnchorLoaded(Anchor anchor) {
        if (albumHead != null && anchor != null) {
            albumHead.anchor = anchor;
            // Updates only the header; the album list is not touched.
            adapter.setHeadBean(albumHead);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_anchor_details);
        recyclerView = findViewById(R.id.xrv_anchor);
        errorItem = findViewById(R.id.error);
        presenter = new AnchorDetailsPresenter(this);
        Intent intent = getIntent();
        if (null != intent) {
            // May be null when the extra is absent; the database helpers skip their queries on an
            // empty id.
            anchorUnique = intent.getStringExtra(EXTRA_ANCHOR_UNIQUE);
        }
    }

    private void initRecyclerView() {
        // Two-column grid; the same 2 is passed to the adapter and used as maxCount in the
        // decoration below.
        LinearLayoutManager layoutManager = new MyGridLayoutManager(getHostContext(), 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new AnchorDetailsAdapter(getHostContext(), 2, true, R.layout.anchor_details_head);
        adapter.setActivity(this);
        // Two-column grid spacing; the header and the first position get no offsets
        final RecyclerView.ItemDecoration section = new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                int maxCount = 2;
                int marginWith = DensityUtils.dp2px(14);
                int position = parent.getChildAdapterPosition(view);
                int pStart = position;
                // Shifts past the header so pStart counts content positions: with a header,
                // adapter position 0 gives -1 and position 1 gives 0.
                if (adapter.getHasHeader())
                    pStart = position - 1;
                if (pStart < 0) {
                    outRect.set(0, 0, 0, 0);
                } else if (pStart == 0) {
                    if (adapter.getHasHeader())
                        outRect.set(0, 0, 0, 0);
                    else
                        outRect.set(0, 0, 0, 0);
                } else if (view instanceof LoadingMoreFooter) {
                    outRect.set(0, DensityUtils.dp2px(20), 0, 0);
                } else {
                    // Columns start at pStart 1. If marginWith is 42px, pStart 1 is column 0 with
                    // left 16dp and right 1*42/2 = 21px, and pStart 2 is column 1 with left 42 -
                    // 42/2 = 21px and right 16dp, giving a 42px gutter split evenly.
                    int column = (pStart - 1) % maxCount;
                    if (column == 0) {
                        outRect.left = DensityUtils.dp2px(16);
                        outRect.right = (column + 1) * marginWith / maxCount;
                    } else if (column == 1) {
                        outRect.left = marginWith - column * marginWith / maxCount;
                        outRect.right = DensityUtils.dp2px(16);
                    }
                    // The first grid row sits 13dp below the item above it; later rows use 20dp.
                    if (pStart == 1 || pStart == 2)
                        outRect.top = DensityUtils.dp2px(13);
                    else
                        outRect.top = DensityUtils.dp2px(20);
                    outRect.bottom = 0;
                }
            }
        };
        recyclerView.addItemDecoration(section);
        recyclerView.setOutHeader(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setDes("");
        recyclerView.setLimitNumberToCallLoadMore(10);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerViewSimplePreload.LoadingListener() {
            @Override
            public void onLoadMore() {
                loadType = "loadMore";
                // The page advances before the request; a later refresh resets it to 1.
                page = page + 1;
                if (NetworkUtils2.isNetworkConnected(getHostContext())) {
                    presenter.loadAlbums(anchorUnique, loadType, page);
                } else {
                    // Offline load-more ends paging at once: padded footer plus the no-more state.
                    recyclerView.setFooterPadding(DensityUtils.dp2px(123), 0);
                    recyclerView.setNoMore(true);
                }
            }

            @Override
            public void onRefresh() {
                loadType = "refresh";
                page = 1;
                recyclerView.setFooterPadding(0, 0);
                if (NetworkUtils2.isNetworkConnected(getHostContext())) {
                    presenter.refreshAnchorDetails(anchorUnique);
                } else {
                    // Offline refresh only stops the spinner and leaves the current content in
                    // place.
                    recyclerView.refreshComplete();
                }

            }
        });
    }

    @Override
    public void onRequestFailed() {
        if ("refresh".equals(loadType)) {
            // Stored data is used only when nothing is on screen, so a failed refresh never
            // replaces albums already shown.
            if (albumList == null || albumList.size() <= 0) {
                if (albumHead != null && albumHead.anchor == null) loadAnchorFromDb();
                loadAlbumsFromDb();
            }
            if (recyclerView != null) recyclerView.refreshComplete();
        } else {
            if (recyclerView != null) {
                // A failed load-more ends paging the same way onNoMoreData does.
                recyclerView.setFooterPadding(DensityUtils.dp2px(123), 0);
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void onNoMoreData() {
        if (recyclerView != null) {
            recyclerView.setFooterPadding(DensityUtils.dp2px(123), 0);
            recyclerView.setNoMore(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadAlbumsFromDb() {
        // Queries this anchor's stored albums ordered by Rank descending; the list size becomes
        // the album count shown in the header.
        if (!StringUtils.isEmpty(anchorUnique)) {
            List<AlbumList511Bean> albums = SleepDaoFactory.albumList511BeanDao.queryBuilder()
                    .where(AlbumList511BeanDao.Properties.Anchor.eq(anchorUnique))
                    .orderDesc(AlbumList511BeanDao.Properties.Rank)
                    .build()
                    .list();
            int count = albums != null ? albums.size() : 0;
            showAlbums(albums, count);
        }
    }

    private void loadAnchorFromDb() {

        if (!StringUtils.isEmpty(anchorUnique)) {
            // Takes the first stored anchor with this id and marks the header for refresh before
            // handing it to the adapter.
            List<Anchor> anchors = SleepDaoFactory.anchorDao.queryBuilder()
                    .where(AnchorDao.Properties.AnchorUnique.eq(anchorUnique))
                    .build()
                    .list();
            if (anchors != null && anchors.size() > 0) {
                Anchor storedAnchor = anchors.get(0);
                if (albumHead != null && adapter != null && storedAnchor != null) {
                    albumHead.anchor = storedAnchor;
                    albumHead.refreshHead = true;
                    adapter.setHeadBean(albumHead);
                }
            }
        }
    }

    private void showAlbums(List<AlbumList511Bean> albums, int count) {
        // Replaces, rather than appends to, the backing list with the delivered albums; null or
        // empty input leaves it empty.
        if (albumList != null && albumList.size() > 0) albumList.clear();
        if (albums != null && albums.size() > 0) albumList.addAll(albums);
        if (adapter != null) {
            // On refresh with a known anchor, the anchor's album count is set to count and the
            // header is passed with the list; otherwise only the list goes to the adapter.
            if ("refresh".equals(loadType)) {
                if (albumHead != null) {
                    Anchor storedAnchor = albumHead.anchor;
                    if (storedAnchor != null) {
                        albumHead.anchor.setAlbumNums(count);
                        adapter.setAlbumsWithHead(albumList, albumHead);
                    } else {
                        adapter.setAlbums(albumList);
                    }
                } else {
                    adapter.setAlbums(albumList);
                }
            } else {
                adapter.setAlbums(albumList);
            }
        }

        if (recyclerView != null && errorItem != null) {
            // An empty list hides the grid and shows the error view, with the empty-content image
            // when connected and the no-network image when not.
            if (albumList == null || albumList.size() <= 0) {
                errorItem.setVisibility(View.VISIBLE);
                if (NetworkUtils2.isNetworkConnected(getHostContext()))
                    errorItem.showError(R.drawable.content_empty, getString(R.string.content_empty));
                else
                    errorItem.showError(R.drawable.icon_wifi_error, getString(R.string.net_not_aviable));
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                errorItem.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {

            onWindowFocused(this);
        } else {
            onWindowUnfocused(this);
        }
    }

    @Override
    public void onLoadFinished() {
        // Ends whichever indicator matches the current loadType.
        if ("refresh".equals(loadType)) {
            if (recyclerView != null) recyclerView.refreshComplete();
        } else {
            if (recyclerView != null) recyclerView.loadMoreComplete();
        }
    }
}
