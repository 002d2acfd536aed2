/*
 * Shows the user's block list as a paged list with pull-to-refresh and load-more, backed by
 * BlackListPresenter. Loads start here, and the presenter answers through the UserListView
 * callbacks: showUserList on success, showMessage on a failed load, showError with a message, and
 * initActivityCollector after a removal. pageNum and totalPages hold the paging state that these
 * listeners and callbacks share. initData must run before initListener, because the adapter and
 * the first load both use the presenter that initData creates.
 */
package com.brararen.idream.ui.iminfo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.iminfo.adapter.BlackFriendsListAdapter;
import com.brararen.idream.ui.iminfo.model.BlackUser;
import com.brararen.idream.ui.iminfo.relation.BlackListPresenter;
import com.brararen.idream.ui.iminfo.relation.UserListView;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class BlackFriendActivity extends BaseActivity implements UserListView {

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.ll_no_net)
  RelativeLayout llNoNet;
  @BindView(R.id.lv_balck_friend_list)
  XRecyclerView lvBalckFriendList;
  private BlackFriendsListAdapter adapter = null;
  /**
   * The adapter is built on this list. Later data reaches it only through adapter.setFriends, not
   * by adding to this list here.
   */
  List<BlackUser> friendList = new ArrayList<>();
  private BlackListPresenter presenter;
  /**
   * The 1-based page asked for last. onLoadMore raises it before a request, and showMessage lowers
   * it again when that request fails.
   */
  int pageNum = 1;
  /**
   * The page count from the last successful load. It stays 0 until then, so load-more finishes at
   * once without sending a request.
   */
  int totalPages = 0;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initView() {
    setContentView(R.layout.activity_black_friend);
    ButterKnife.bind(this);
  }

  @Override
  protected void initData() {
    presenter = new BlackListPresenter(this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    lvBalckFriendList.setLayoutManager(layoutManager);
    lvBalckFriendList.setLoadingMoreEnabled(true);
    lvBalckFriendList.setPullRefreshEnabled(true);
    lvBalckFriendList.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override
      public void onRefresh() {
        // Without a network the refresh spinner is stopped at once, so the list never stays in the
        // refreshing state.
        if (NetworkUtils.isNetworkAvailable(BlackFriendActivity.this)) {
          // A refresh always starts again from page 1 and passes null as the second argument, the
          // same as the first load does.
          pageNum = 1;
          presenter.loadBlackList(pageNum, null);
        } else {
          lvBalckFriendList.refreshComplete();
        }
      }

      @Override
      public void onLoadMore() {
        if (NetworkUtils.isNetworkAvailable(BlackFriendActivity.this)) {
          // Example: a first load reports 3 pages, so pageNum goes from 1 to 2 and
          // loadBlackList(2, "3") is sent.
          if (totalPages != 0) {
            pageNum++;
            presenter.loadBlackList(pageNum, totalPages + "");
          } else {
            lvBalckFriendList.loadMoreComplete();
          }
        } else {
          lvBalckFriendList.loadMoreComplete();
        }
      }
    });
  }

  @Override
  protected void initListener() {
    // The adapter must exist before the first load, because showUserList writes into it through
    // setFriends.
    adapter = new BlackFriendsListAdapter(BlackFriendActivity.this, friendList, presenter);
    lvBalckFriendList.setAdapter(adapter);
    // Only the online case sends the first load. Offline, the no-network panel stays visible, and
    // tapping it retries through onViewClicked.
    if (NetworkUtils.isNetworkAvailable(BlackFriendActivity.this)) {
      llNoNet.setVisibility(View.GONE);
      presenter.loadBlackList(pageNum, null);
    } else {
      llNoNet.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.detach();
  }

  @Override
  protected void obtainData() {

  }

  @Override
  public void showError(String msg) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void initLocale() {

  }

  @Override
  public void initActivityCollector() {
    // Reads the adapter, so this callback must not come before initListener has created it.
    adapter.notifyDataSetChanged();
    Toast.makeText(this, "移除成功", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showUserList(int totalPages, List<BlackUser> users) {
    // Both finish calls are made because this one callback answers both refresh and load-more
    // requests.
    this.totalPages = totalPages;
    adapter.setFriends(users);
    llNoNet.setVisibility(View.GONE);
    lvBalckFriendList.refreshComplete();
    lvBalckFriendList.loadMoreComplete();
  }

  @Override
  public void showMessage(String message) {
    // The presenter reports a failed list load here: the page that failed is asked for again next time.
    if (pageNum > 1) {
      // Example: a load-more for page 2 fails, so pageNum drops back to 1 and the next load-more
      // asks for page 2 again. Page 1 is never lowered further.
      pageNum--;
    }
    llNoNet.setVisibility(View.GONE);
    lvBalckFriendList.refreshComplete();
    lvBalckFriendList.loadMoreComplete();
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  @OnClick({ R.id.iv_back, R.id.ll_no_net })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.ll_no_net:
        // The retry asks for the current pageNum rather than resetting it to 1.
        if (NetworkUtils.isNetworkAvailable(BlackFriendActivity.this)) {
          llNoNet.setVisibility(View.GONE);
          presenter.loadBlackList(pageNum, null);
        } else {
          NetworkUtils.showNoNetworkDialog(BlackFriendActivity.this);
        }
        break;
    }
  }
}
