/*
 * Shows a two-column, pull-to-refresh grid of people who liked the user, or a membership prompt
 * panel in its place. initView binds the views and creates the presenter with the likers list.
 * initData and initListener each decide which of the grid and the prompt panel is visible, so
 * whichever of them runs later wins. initLocale configures the grid, its adapter and its loading
 * listener, then asks the presenter for the first page. The MyLikeView callbacks stop the spinners
 * and use likers.size() to decide whether further pages may load, while row buttons call the
 * presenter and update the row at once.
 */
package com.brararen.idream.ui.mylike;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.network.model.item.LikerItem;
import com.brararen.idream.ui.adapter.BaseRecyclerAdapter;
import com.brararen.idream.ui.adapter.SimpleRecyclerAdapter;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.personalhome.activity.PersonalHomePageActivity;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.LoginUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;


public class MyLikeActivity extends BaseActivity implements MyLikeView {
    @BindView(R.id.iv_phone_back)
    ImageView mIvPhoneBack;
    @BindView(R.id.xrv_my_like)
    XRecyclerView mXrvMyLike;
    @BindView(R.id.ll_woman)
    LinearLayout mLlWoman;
    @BindView(R.id.ll_man)
    LinearLayout mLlMan;
    @BindView(R.id.btn_open_vip)
    Button mBtnOpenVip;
    @BindView(R.id.rl_non_vip)
    RelativeLayout mRlNonVip;
    private Unbinder unbinder;
    LikerPresenter presenter;
    /**
     * This list is passed both to the presenter and to the adapter, and the paging checks in
     * showLikers and showMoreLikers read its size.
     */
    List<LikerItem> likers = new ArrayList<>();
    SimpleRecyclerAdapter<LikerItem> likerAdapter;
    private RecyclerView.ItemDecoration itemDecoration;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_like);
        // The @BindView fields stay null until this call, and the returned unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        presenter = new LikerPresenter(this);
        presenter.setLikers(likers);
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initData() {
        // Logged-in users get the grid and the first load through initLocale. Everyone else sees
        // only the prompt panel, and the grid and likerAdapter are never set up.
        if (LoginUtils.isLoggedIn()) {
            mRlNonVip.setVisibility(View.GONE);
            mXrvMyLike.setVisibility(View.VISIBLE);
            initLocale();
        } else {
            mRlNonVip.setVisibility(View.VISIBLE);
            mXrvMyLike.setVisibility(View.GONE);
        }
    }

    private void initLocale() {
        // Two spans, so each row of the grid holds two likers.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getHostContext(), 2);

        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.LayoutParams recyclerLP = (RecyclerView.LayoutParams)view.getLayoutParams();
                int position = recyclerLP.getViewAdapterPosition();
                // Even positions are the left column, odd positions the right one
                if (position % 2 == 0) {
                    // The left column gets 4dp on its left, 16dp on its right, 9dp on top and
                    // nothing below. The odd branch swaps the two side values.
                    outRect.set(DensityUtils.dp2px(4), DensityUtils.dp2px(9), DensityUtils.dp2px(16), 0);
                } else {
                    outRect.set(DensityUtils.dp2px(16), DensityUtils.dp2px(9), DensityUtils.dp2px(4), 0);
                }
            }
        };

        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mXrvMyLike.setLayoutManager(gridLayoutManager);
        mXrvMyLike.addItemDecoration(itemDecoration);
        // Both gestures start enabled. showLikers and showMoreLikers later turn load-more off once
        // the list size is no longer a multiple of 20.
        mXrvMyLike.setLoadingMoreEnabled(true);
        mXrvMyLike.setPullRefreshEnabled(true);

        mXrvMyLike.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });

        // Rows reuse the visitor item layout and are filled in convert. onRetry and the empty and
        // loading layout ids are the adapter's hooks for those states, and a retry reloads from
        // the first page.
        likerAdapter = new SimpleRecyclerAdapter<LikerItem>(this, likers, R.layout.item_my_visitor) {

            @Override
            protected void onRetry() {
                presenter.refresh();
            }

            @Override
            public void convert(final BaseRecyclerAdapter.BaseViewHolder holder, final LikerItem item, int position) {
                // If the avatar cannot be shown, the head drawable is used in its place.
                holder.loadPlaceholderImage(R.id.hi_header, item.getAvatar(), R.drawable.head);
                holder.setText2(R.id.tv_personal_des, item.getIntroduction());
                TextView username = (TextView) holder.findView(R.id.tv_username);
                username.setText(item.getName());
                // Any value other than MALE, compared ignoring case, gets the woman icon. This
                // includes a null gender, because equalsIgnoreCase returns false for null.
                if ("MALE".equalsIgnoreCase(item.getGender())) {
                    username.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_man_grzy, 0);
                } else {
                    username.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_woman_grzy, 0);
                }
                if (item.isHasLike()) {
                    holder.setImageResource(R.id.iv_like, R.drawable.btn_heart_press_owner);
                }else{
                    holder.setImageResource(R.id.iv_like,R.drawable.btn_heart_default_anchor);
                }
                // The icon and the item's hasLike flag flip right after the presenter call,
                // without waiting for any response. Keeping the flag on the item means the next
                // tap and the next rebind of this row both see the new state.
                holder.setOnClick(R.id.iv_like, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (item.isHasLike()) {
                            presenter.cancelLike(item.getLiker());
                            holder.setImageResource(R.id.iv_like, R.drawable.btn_heart_default_anchor);
                            item.setHasLike(false);
                        } else {
                            presenter.like(item.getLiker());
                            holder.setImageResource(R.id.iv_like, R.drawable.btn_heart_press_owner);
                            item.setHasLike(true);
                        }
                        // Each click handler reports the click to Sensors Data analytics after its
                        // own work is done.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                if (item.isHasFollow()) {
                    holder.setImageResource(R.id.iv_attention, R.drawable.btn_attention_finsh_grzy);
                    holder.setText2(R.id.tv_attention, getString(R.string.community_single_followed));
                }else {
                    holder.setImageResource(R.id.iv_attention, R.drawable.btn_add_like_grzy);
                    holder.setText2(R.id.tv_attention, getString(R.string.community_not_followed));
                }
                holder.setOnClick(R.id.ll_attention, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Unfollowing asks for confirmation first, while following happens at
                        // once.
                        if (item.isHasFollow()){
                            CustomAlertDialog alertDialog = new CustomAlertDialog(context).build();
                            alertDialog.setMessage(context.getResources().getString(R.string.is_cancel_friend));
                            alertDialog.setPositiveButton(context.getResources().getString(R.string.queding), new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    // This call passes item.getLiker() rather than the whole item,
                                    // and only this row's icon and label are reset here.
                                    presenter.cancelFollow(item.getLiker());
                                    holder.setImageResource(R.id.iv_attention, R.drawable.btn_add_like_grzy);
                                    holder.setText2(R.id.tv_attention, getString(R.string.community_not_followed));
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                            alertDialog.setNegativeButton(context.getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                            alertDialog.show();
                        }else {
                            holder.setImageResource(R.id.iv_attention, R.drawable.btn_attention_finsh_grzy);
                            holder.setText2(R.id.tv_attention, getString(R.string.community_single_followed));
                            // follow receives the whole LikerItem, whereas the other presenter
                            // calls in this adapter take item.getLiker().
                            presenter.follow(item);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.setItemClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, PersonalHomePageActivity.class);
                        // The profile screen receives the liker value under the USER_UNIQUE key.
                        intent.putExtra("USER_UNIQUE", item.getLiker());
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            protected int getEmptyLayoutId() {
                return R.layout.empty_like_me;
            }

            @Override
            protected int getLoadingLayoutId() {
                return R.layout.no_net_layout;
            }
        };

        mXrvMyLike.setAdapter(likerAdapter);
        // Requests the first page as soon as the grid, listener and adapter are in place.
        presenter.refresh();
    }

    @Override
    protected void initListener() {
        // Without a stored user row, the state set in initData is kept.
        IDreamUser user = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
        if (user == null) {
            return;
        }
        // Only the first membership row found for this user's unique value is checked.
        List<UserMemer> list = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(user.getUnique())).list();
        if (list.size() > 0) {
            // An expired membership and a missing one both hide the grid and show the prompt with
            // a gender panel. Only an unexpired row shows the grid.
            if (list.get(0).getExpired()) {
                mXrvMyLike.setVisibility(View.GONE);
                mRlNonVip.setVisibility(View.VISIBLE);
                // A null gender counts as MALE. FEMALE shows mLlMan, and every other value shows
                // mLlWoman.
                String gender = user.getGender() == null ? "MALE" : user.getGender();
                if (gender.equals("FEMALE")) {
                    mLlMan.setVisibility(View.VISIBLE);
                    mLlWoman.setVisibility(View.GONE);
                } else {
                    mLlMan.setVisibility(View.GONE);
                    mLlWoman.setVisibility(View.VISIBLE);
                }
            } else {
                mXrvMyLike.setVisibility(View.VISIBLE);
                mRlNonVip.setVisibility(View.GONE);
            }
        } else {
            mXrvMyLike.setVisibility(View.GONE);
            mRlNonVip.setVisibility(View.VISIBLE);
            // This is the same gender choice as in the expired-membership branch.
            String gender = user.getGender() == null ? "MALE" : user.getGender();
            if (gender.equals("FEMALE")) {
                mLlMan.setVisibility(View.VISIBLE);
                mLlWoman.setVisibility(View.GONE);
            } else {
                mLlMan.setVisibility(View.GONE);
                mLlWoman.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and nulls the bound view fields. Unbinding a second time
        // throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void showLikers() {
        // Ends both the refresh and the load-more spinners and brings the grid back into view.
        likerAdapter.showEndFooter();
        mXrvMyLike.refreshComplete();
        mXrvMyLike.loadMoreComplete();
        mXrvMyLike.setVisibility(View.VISIBLE);
        mRlNonVip.setVisibility(View.GONE);
        mXrvMyLike.refreshComplete();
        // A full page means more likers may follow
        if (likers.size() % 20 == 0) {
            mXrvMyLike.setLoadingMoreEnabled(true);
        } else {
            mXrvMyLike.setLoadingMoreEnabled(false);
        }
    }

    @Override
    public void showMoreLikers() {
        // Only the load-more spinner is stopped here, since this follows a load-more request.
        likerAdapter.showEndFooter();
        mXrvMyLike.setVisibility(View.VISIBLE);
        mRlNonVip.setVisibility(View.GONE);
        mXrvMyLike.loadMoreComplete();
        // With pages of 20, a list of 40 likers keeps load-more on and 37 turns it off. An empty
        // list also gives 0 % 20 == 0, so load-more stays on.
        if (likers.size() % 20 == 0) {
            mXrvMyLike.setLoadingMoreEnabled(true);
        } else {
            mXrvMyLike.setLoadingMoreEnabled(false);
        }
    }

    @Override
    public void showLoadError() {
        // Stops both spinners and leaves visibility and the load-more setting unchanged.
        likerAdapter.showEndFooter();
        mXrvMyLike.refreshComplete();
        mXrvMyLike.loadMoreComplete();
    }

    @OnClick({R.id.iv_phone_back, R.id.btn_open_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_phone_back:
                finish();
                break;
            case R.id.btn_open_vip:
                Intent intent = new Intent(activity, SnailMemberActivity.class);
                // The source extra tells the membership screen the request came from here.
                intent.putExtra("source", "LikeMe");
                startActivity(intent);
                break;
        }
    }
}
