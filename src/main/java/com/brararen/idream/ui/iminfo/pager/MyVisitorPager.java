/*
 * Shows a two-column, paged list of the current user's visitors, or an upgrade prompt, or an
 * offline panel. On each resume it checks the network and reads the stored user and that user's
 * membership rows from the local database. It then either shows the prompt or reloads page 1
 * through the visitor presenter. The presenter answers through loadSuccess, loadMoreSuccess or
 * loadFail, which end the spinners, update the adapter and keep the shared pager counter in step.
 * followPresenter is handed to the adapter and reports back here, and a successful follow also
 * reloads page 1.
 */
package com.brararen.idream.ui.iminfo.pager;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.iminfo.adapter.MyVisitorAdapter;
import com.brararen.idream.ui.iminfo.model.ImUserItem;
import com.brararen.idream.ui.iminfo.relation.VisitorListPresenter;
import com.brararen.idream.ui.iminfo.relation.VisitorListView;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.FollowPresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.FollowView;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSimple;
import com.brararen.idream.utils.NetworkUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyVisitorPager extends BaseFragment implements VisitorListView, FollowView {

    Unbinder unbinder;
    @BindView(R.id.xrv_my_visitor)
    XRecyclerViewSimple mXrvMyVisitor;
    @BindView(R.id.ll_woman)
    LinearLayout llWoman;
    @BindView(R.id.ll_man)
    LinearLayout llMan;
    @BindView(R.id.btn_open_vip)
    Button btnOpenVip;
    @BindView(R.id.rl_non_vip)
    LinearLayout rlNonVip;
    @BindView(R.id.ll_nodata_list)
    LinearLayout llNodataList;
    @BindView(R.id.ll_no_net)
    RelativeLayout llNoNet;
    private MyVisitorAdapter myVisitorAdapter;
    /**
     * Created in initView and used by every load path; it is detached in onDestroyView.
     */
    private VisitorListPresenter myVisitorPresenter;
    /**
     * Shared with the adapter, so follow results come back through this fragment's FollowView
     * methods.
     */
    FollowPresenter followPresenter;
    /**
     * Held in a field so initXRecyclerView can remove this same instance before adding it, which
     * keeps offsets from stacking if it runs more than once.
     */
    private RecyclerView.ItemDecoration mDecor = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Even and odd adapter positions get mirrored horizontal padding
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) view.getLayoutParams();
            // With two spans, even positions get 4dp left and 16dp right padding, and odd
            // positions get the reverse, each with 9dp on top; e.g. position 2 is even, so it gets
            // 4dp left and 16dp right.
            if (param.getViewAdapterPosition() % 2 == 0) {
                outRect.set(DensityUtils.dp2px(4), DensityUtils.dp2px(9),
                        DensityUtils.dp2px(16), 0);
            } else {
                outRect.set(DensityUtils.dp2px(16), DensityUtils.dp2px(9),
                        DensityUtils.dp2px(4), 0);
            }
        }
    };
    /**
     * 1-based page number of the latest request, shared by refresh, load-more, resume, follow and
     * failure handling.
     */
    int pager=1;

    @Override
    protected int setContentLayout() {
        return R.layout.pager_my_visitor;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view from the base class is needed first, because the bound fields are looked
        // up inside it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // initView must come before obtainData, because obtainData passes followPresenter to the
        // adapter and it would still be null otherwise.
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the views are already bound and the adapter is already
        // attached when the layout manager and listener are set.
        initXRecyclerView();
    }

    private void initXRecyclerView() {
        // Two spans, matching the even/odd split in mDecor.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mXrvMyVisitor.setLayoutManager(layoutManager);
        mXrvMyVisitor.removeItemDecoration(mDecor);
        mXrvMyVisitor.addItemDecoration(mDecor);
        mXrvMyVisitor.setLoadingMoreEnabled(true);
        mXrvMyVisitor.setPullRefreshEnabled(true);
        mXrvMyVisitor.setLoadingListener(new XRecyclerViewSimple.LoadingListener() {
            @Override
            public void onRefresh() {
                pager=1;
                // A pull-refresh always restarts from page 1.
                myVisitorPresenter.loadVisitors(pager);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; loadFail steps it back if that page
                // fails.
                pager=pager+1;
                myVisitorPresenter.loadVisitors(pager);
            }
        });
    }

    @Override
    protected void initView() {
        myVisitorPresenter = new VisitorListPresenter(this);
        followPresenter = new FollowPresenter(this);
    }

    @Override
    protected void obtainData() {
        // The adapter starts with no rows; replaceVisitors and appendVisitors fill it later.
        myVisitorAdapter = new MyVisitorAdapter(getContext(), followPresenter);
        mXrvMyVisitor.setAdapter(myVisitorAdapter);

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so when online the membership state is checked
        // again and the list reloads each time.
        if(NetworkUtils.isNetworkAvailable(getContext())) {
            llNoNet.setVisibility(View.GONE);
            // Precondition: a stored user row exists, since its id is read right away on the next
            // line.
            IDreamUser user = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
            List<UserMemer> userMemers = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(user.getUnique())).list();
            // Visitors are only listed for an active membership; otherwise the upgrade prompt is shown
            if (userMemers.size() > 0) {
                // Only the first membership row is consulted, and an expired one is treated like
                // having none.
                if (userMemers.get(0).getExpired()) {
                    String gender = user.getGender();
                    mXrvMyVisitor.setVisibility(View.GONE);
                    rlNonVip.setVisibility(View.VISIBLE);
                    if (gender == null) {
                        gender = "MALE";
                    }
                    // FEMALE shows llMan; any other value, including the MALE default used for
                    // null, shows llWoman.
                    if (gender.equals("FEMALE")) {
                        llMan.setVisibility(View.VISIBLE);
                        llWoman.setVisibility(View.GONE);
                    } else {
                        llMan.setVisibility(View.GONE);
                        llWoman.setVisibility(View.VISIBLE);
                    }
                } else {
                    mXrvMyVisitor.setVisibility(View.VISIBLE);
                    rlNonVip.setVisibility(View.GONE);
                    // The list is reloaded from page 1.
                    pager=1;
                    myVisitorPresenter.loadVisitors(pager);
                }
            } else {
                // No membership row at all gives the same prompt as an expired one.
                mXrvMyVisitor.setVisibility(View.GONE);
                rlNonVip.setVisibility(View.VISIBLE);
                String gender = user.getGender();
                if (gender == null) {
                    gender = "MALE";
                }
                if (gender.equals("FEMALE")) {
                    llMan.setVisibility(View.VISIBLE);
                    llWoman.setVisibility(View.GONE);
                } else {
                    llMan.setVisibility(View.GONE);
                    llWoman.setVisibility(View.VISIBLE);
                }
            }
        }else {
            // Offline: both the list and the prompt are hidden, and no load is started.
            mXrvMyVisitor.setVisibility(View.GONE);
            rlNonVip.setVisibility(View.GONE);
            llNoNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView builds new presenters, so the ones belonging to this view are let go
        // together with it.
        unbinder.unbind();
        myVisitorPresenter.detach();
        followPresenter.release();
    }

    @Override
    public void loadSuccess(List<ImUserItem> visitor) {
        // Replaces every adapter row, so it only ends the refresh spinner; load-more results go
        // through loadMoreSuccess instead.
        mXrvMyVisitor.refreshComplete();
        myVisitorAdapter.replaceVisitors(visitor);
        if(visitor.size()>0){
            llNodataList.setVisibility(View.GONE);
        }else {
            llNodataList.setVisibility(View.VISIBLE);
        }
        // Posted on the default EventBus after each replacement, including an empty one.
        JsonPayload payload = new JsonPayload(EventType.DATA_IM_INFO);
        EventBus.getDefault().post(payload);

    }

    @Override
    public void loadFail(String msg) {
        // Both spinners are ended, because the failure may come from either a refresh or a
        // load-more.
        mXrvMyVisitor.refreshComplete();
        mXrvMyVisitor.loadMoreComplete();
        // A failed load-more keeps the same page for the next attempt.
        if (pager > 1) {
            pager = pager - 1;
        }
        // This message counts as an empty result, not an error: the empty panel appears only if
        // the adapter has no rows, so a failed later page keeps the rows already shown.
        if (msg.equals("visitor-not-exists")) {
            if (myVisitorAdapter.getItemCount() == 0) {
                llNodataList.setVisibility(View.VISIBLE);
            }
        }else {
            // Any other message shows the generic network error toast.
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.net_errer), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void loadMoreSuccess(List<ImUserItem> visitor) {
        // Appends rows without touching the empty panel or posting the data event.
        mXrvMyVisitor.loadMoreComplete();
        myVisitorAdapter.appendVisitors(visitor);

    }

    @OnClick(R.id.btn_open_vip)
    public void onViewClicked() {
        // Opens the membership screen and passes "Visitor" as its source extra.
        Intent intent=new Intent(getActivityContext(), SnailMemberActivity.class);
        intent.putExtra("source","Visitor");
        getActivityContext().startActivity(intent);
    }

    @Override
    public void followSuccess(String path) {
        // A successful follow fetches the list again from page 1.
        pager=1;
        myVisitorPresenter.loadVisitors(pager);
    }

    /**
     * The other follow outcomes leave the screen unchanged.
     */
    @Override
    public void followFailedForFollowNotExists() {

    }

    @Override
    public void followFailedForUserNotExists() {

    }

    @Override
    public void followFailedForOthers() {

    }

    @Override
    public void followCancelSuccess() {

    }

    @Override
    public void followCancelFailedForOthers() {

    }
}
