/*
 * Lists the user's challenge operation records from the last 30 days, with a header that stays at
 * the top while scrolling. onCreate first loads the login user and the records from the local
 * database, then finds the views and fills them, then binds the back button. The order matters:
 * the view setup reads loginUser and records, and bindListeners needs backView. While scrolling, a
 * listener updates the header's date from the first visible row. It also slides the header up as
 * the next section's header item approaches.
 */
package com.brararen.idream.ui.challenge.record.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.ChallengeOperationRecordDao;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.ChallengeOperationRecord;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ChallengeOperationRecordActivity extends BaseChallengeFragmentActivity implements View.OnClickListener {
  private XRecyclerView recyclerView;
  private ImageView backView;
  private TextView woniuIdView;
  private OperationRecordAdapter adapter;
  private RelativeLayout headerLayout;
  private TextView dateView;
  private IDreamUser loginUser;
  private List<ChallengeOperationRecord> records = new ArrayList<>();
  private final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_challenge_operation_record);
    loadRecords();
    registerEventManager();
    bindListeners();
  }

  /**
   * Despite its name, this finds the views, shows the user ID, seeds the header date from the
   * newest record, and sets up the list.
   */
  private void registerEventManager() {
    woniuIdView = (TextView) findViewById(R.id.woniu_id);
    backView = (ImageView) findViewById(R.id.iv_back);
    recyclerView = (XRecyclerView) findViewById(R.id.xrv);
    headerLayout = (RelativeLayout) findViewById(R.id.rl_header);
    dateView = (TextView) findViewById(R.id.tv_date);
    // The ID is shown only for a found user whose login type is not "OTHERS".
    if (loginUser != null && !loginUser.getLoginType().equals("OTHERS")) {
      String woniuId = loginUser.getUId();
      woniuIdView.setText("ID:" + woniuId);
    }
    if (records != null && records.size() > 0) {
      // Takes the first ten characters of the local time, the yyyy-MM-dd part, and turns the
      // dashes into dots. This needs the time string to be at least ten characters long.
      dateView.setText(records.get(0).getOperationLocalTime().substring(0, 10).replace("-", "."));
    }
    initRecyclerView();
  }

  private void initRecyclerView() {
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(manager);
    recyclerView.setLoadingMoreEnabled(false);
    recyclerView.setPullRefreshEnabled(false);
    // The adapter receives the list loaded by loadRecords, so loadRecords must run before this.
    adapter = new OperationRecordAdapter(this, records);
    recyclerView.setAdapter(adapter);
    recyclerView.addOnScrollListener(new StickyHeaderScrollListener());
  }

  private void bindListeners() {
    backView.setOnClickListener(this);
  }

  /**
   * Sets loginUser to the first user row matching the unique id stored under "LOGIN_USER", or to
   * null when there is none.
   */
  private void loadRecords(){
    String userId = PrefsUtils.getString(appContext, "LOGIN_USER", "default");
    List<IDreamUser> userList = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(userId)).list();
    if(userList!=null&& userList.size()>0){
      loginUser=userList.get(0);
    }else {
      loginUser=null;
    }

    // Keeps records whose OperationDate is on or after the date 30 days before today.
    String startDate = DateUtils3.minusDays(DateUtils3.today(), 30);
    // Ordered by descending Id, so index 0 is the record with the highest id. That record supplies
    // the initial header date.
    records = SleepDaoFactory.challengeOperationRecordDao.queryBuilder().where(ChallengeOperationRecordDao.Properties.OperationDate.ge(startDate)).orderDesc(ChallengeOperationRecordDao.Properties.Id).list();
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        this.finish();
        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * Makes headerLayout act as a sticky section header over the list.
   */
  class StickyHeaderScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // A first visible row that carries a content description sets the header's date text and
      // makes the header visible.
      final View childView = recyclerView.getChildAt(0);
      if (childView != null && childView.getContentDescription() != null) {
        headerLayout.setVisibility(View.VISIBLE);
        dateView.setText(String.valueOf(childView.getContentDescription()));
      }
      // Probes the list one pixel below the header's bottom edge, at its horizontal center, to
      // find the row the header currently overlaps.
      View view = recyclerView.findChildViewUnder(headerLayout.getMeasuredWidth() / 2,
          (headerLayout.getMeasuredHeight()) + 1);
      if (view != null && view.getTag() != null) {
        // The tag must be an Integer, or this cast throws.
        int tag = (int) view.getTag();
        int dealtY = view.getTop() - headerLayout.getMeasuredHeight();
        // tag 2 marks a section header item
        if (tag == 2) {
          // Example: with a 40px header and a section header row whose top is at 25, the
          // translation is 25 - 40 = -15, pushing the sticky header up by 15px. Once the row's top
          // is at 0 or above, the translation resets to 0.
          if (view.getTop() > 0) {
            headerLayout.setTranslationY(dealtY);
          } else {
            headerLayout.setTranslationY(0);
          }
        } else {
          headerLayout.setTranslationY(0);
        }
      }
    }
  }
}
