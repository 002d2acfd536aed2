/*
 * A screen for choosing friends to notify. It shows the friend list, filters it live as the user
 * types, and returns the adapter's selected users as the "NotifyUsers" extra with RESULT_OK. The
 * base-class hooks inflate and bind the layout, set up the recycler and adapter, bind
 * FriendsService, and attach the text watcher and back handler. Once the service connects, this
 * class installs a listener and asks the service to load friends. The listener swaps in the loaded
 * list and switches between the empty, error and list views.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.service.FriendsService;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.main.fragment.commnutity_pager.adapter.CommunityFriendsAdapter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.model.DreamTalkItem;
import com.brararen.idream.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendsActivity extends BaseActivity implements BaseView {


    private Unbinder unbinder;
    private InputMethodManager inputMethodManager;
    /**
     * This starts as an empty list handed to the adapter. onLoaded later replaces it with the
     * service's list and passes that list to the adapter through updateItems.
     */
    private List<DreamTalkItem> friendList = new ArrayList<>();
    private FriendsService friendsService;
    private CommunityFriendsAdapter friendsAdapter;


    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.rv_friends)
    RecyclerView mRvFriends;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.ll_no_content)
    LinearLayout mLlNoContent;
    @BindView(R.id.ll_error)
    LinearLayout mLlError;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_search_friends);
        unbinder = ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvFriends.setLayoutManager(manager);
        friendsAdapter = new CommunityFriendsAdapter(this, friendList);
        mRvFriends.setAdapter(friendsAdapter);

    }

    @Override
    protected void initListener() {
        // BIND_AUTO_CREATE starts the service if needed. onDestroy pairs this with unbindService.
        bindService(new Intent(this, FriendsService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void obtainData() {
        mEtInput.addTextChangedListener(searchTextWatcher);
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                Intent intent = new Intent();
                // The back press and the back icon in onViewClicked both return the same extra, so
                // the selection comes back either way.
                intent.putExtra("NotifyUsers", friendsAdapter.getSelectedUsers());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The watcher is removed before unbinder.unbind nulls the bound views.
        if (mEtInput != null) {
            mEtInput.removeTextChangedListener(searchTextWatcher);
            mEtInput = null;
        }
        if (searchTextWatcher != null) {
            searchTextWatcher = null;
        }
        unbindService(serviceConnection);
        unbinder.unbind();
        super.onDestroy();
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FriendsService.LocalBinder binder = (FriendsService.LocalBinder) service;
            friendsService = binder.getService();
            // Both callbacks route their view changes through runOnUiThread, so the views are
            // touched on the main thread whichever thread the service reports from.
            friendsService.setListener(new FriendsService.FriendsListener() {
                @Override
                public void onLoaded(List<DreamTalkItem> friendList) {
                    SearchFriendsActivity.this.friendList = friendList;
                    LogUtils.error("SearchFriendsActivity=" + SearchFriendsActivity.this.friendList);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a non-null empty list shows the no-content layout. Any other
                            // result shows the list and is handed to the adapter.
                            if (SearchFriendsActivity.this.friendList != null && SearchFriendsActivity.this.friendList.size() == 0) {
                                mLlNoContent.setVisibility(View.VISIBLE);
                                mRvFriends.setVisibility(View.GONE);
                                mLlError.setVisibility(View.GONE);
                            } else {
                                mLlNoContent.setVisibility(View.GONE);
                                mLlError.setVisibility(View.GONE);
                                mRvFriends.setVisibility(View.VISIBLE);
                                friendsAdapter.updateItems(SearchFriendsActivity.this.friendList);
                            }
                        }
                    });
                }

                @Override
                public void onLoadFailed() {
                    LogUtils.error("SearchFriendsActivity=失败");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLlNoContent.setVisibility(View.GONE);
                            mRvFriends.setVisibility(View.GONE);
                            mLlError.setVisibility(View.VISIBLE);
                        }
                    });

                }
            });
            // Loading starts only after the listener is set, so the result always has a receiver.
            friendsService.loadFriends();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Losing the service connection shows the same error layout as a failed load.
            mLlNoContent.setVisibility(View.GONE);
            mRvFriends.setVisibility(View.GONE);
            mLlError.setVisibility(View.VISIBLE);
        }
    };


    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (friendsAdapter != null) {
                // Each change runs the adapter's filter on the whole current text. The clear icon
                // stays visible only while the text is non-empty.
                friendsAdapter.getFilter().filter(s);
            }
            if (s.length() > 0) {
                mIvClear.setVisibility(View.VISIBLE);
            } else {
                mIvClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    };

    /**
     * Hides the soft keyboard from the focused view unless the window's whole softInputMode equals
     * SOFT_INPUT_STATE_HIDDEN. Nothing happens when no view has focus.
     */
    private void initLocale() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // 隐藏软键盘
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

    @OnClick({R.id.iv_back, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Intent intent = new Intent();
                intent.putExtra("NotifyUsers", friendsAdapter.getSelectedUsers());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_clear:
                // Clearing the text fires onTextChanged with empty text. That resets the filter
                // and hides the clear icon before the keyboard is hidden.
                mEtInput.getText().clear();
                initLocale();
                break;
        }
    }

    /**
     * Supplies this activity as the context required by BaseView.
     */
    @Override
    public Activity getActivityContext() {
        return this;
    }
}
