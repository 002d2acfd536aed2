/*
 * Shows a shareable certificate of a completed brand early-rise challenge, listing its daily
 * check-ins. onCreate reads the record id, brand name, back image URL, bar title and profit from
 * the intent, and creates the presenter. Every onResume fills the user header from the local user
 * database and asks the presenter to load the check-in records. The presenter answers through
 * showPunchClockRecords, which sets the tips and profit text and attaches the day grid adapter.
 * The share button captures the scroll view into a bitmap, writes it to a fixed file, then hands
 * that path to the share helper.
 */
package com.brararen.idream.ui.challenge.record.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.ImageUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BrandChallengeRecordShareActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, PunchClockView {
  /**
   * Uses the application context for preference reads, so those reads do not depend on this
   * activity's lifetime.
   */
  private final Context appContext = SnailSleepApplication.getApplicationInstance()
      .getApplicationContext();
  private ImageView backView;
  private TextView titleView;
  private ImageView shareView;
  private NestedScrollView scrollView;
  private TextView certificateNameView;
  private HeadImage headImageView;
  private TextView usernameView;
  private TextView tipsView;
  private TextView profitView;
  private XRecyclerView recyclerView;
  private BrandChallengeRecordPresenter presenter;
  private List<PunchClockBean> punchClockList = new ArrayList<>();
  private ShareDayAdapter dayAdapter;
  /**
   * These values come from the intent in onCreate and are read later by fillViews,
   * showPunchClockRecords and the day holders.
   */
  String brandName;
  String brandChallengeRecordId;
  String brandBackImageUrl;
  String brandBarTitle;
  int profit;
  int punchClockDays;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_brand_challenge_record_share);
    initViews();
    // The presenter is built here but used only from onResume, so the intent values below are
    // always set before the first load.
    presenter = new BrandChallengeRecordPresenter(this);
    Intent intent = getIntent();
    // The extra keys must match the sender's spelling exactly, including their unusual casing and
    // letters; otherwise these fields are null.
    brandChallengeRecordId = intent.getStringExtra("brandChallengerecordID");
    brandBackImageUrl = intent.getStringExtra("brandBcakImageUrl");
    brandName = intent.getStringExtra("brandName");
    brandBarTitle = intent.getStringExtra("brandBarTitle");
    // Profit defaults to 0 when absent and is shown divided by 100.
    profit = intent.getIntExtra("profit", 0);
    bindClickListeners();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Both the header and the record request run on every resume, so returning from the share
    // sheet reloads the records.
    fillViews();
    registerEventManager();
  }

  private void bindClickListeners() {
    backView.setOnClickListener(this);
    shareView.setOnClickListener(this);
  }

  private void fillViews() {
    String username;
    // The logged-in user's unique id comes from preferences. If no database row matches it, the
    // name and avatar keep their layout defaults, but the title and certificate text are still
    // set.
    String userId = PrefsUtils.getString(appContext, "LOGIN_USER", "default");
    List<IDreamUser> userList = SleepDaoFactory.iDreamUserDao.queryBuilder()
        .where(IDreamUserDao.Properties.Unique.eq(userId)).list();
    IDreamUser user = userList.isEmpty() ? null : userList.get(0);
    if (user != null) {
      username = user.getUserName();
      // A null or blank user name falls back to the empty_name string resource.
      if (username == null || StringUtils2.isBlankText(username)) {
        username = getResources().getString(R.string.empty_name);
        usernameView.setText(username);
      } else {
        usernameView.setText(username);
      }
      //头像
      DensityUtils.loadUserHead(user, headImageView);
    }
    titleView.setText(brandBarTitle);
    certificateNameView.setText(brandName + " - 早起挑战计划荣誉证书");
  }

  private void initViews() {
    backView = (ImageView) findViewById(R.id.challenge_success_back);
    titleView = (TextView) findViewById(R.id.title);
    shareView = (ImageView) findViewById(R.id.challenge_success_share);
    scrollView = (NestedScrollView) findViewById(R.id.success_scrollView);
    certificateNameView = (TextView) findViewById(R.id.certificate_name);
    headImageView = (HeadImage) findViewById(R.id.iv_userhead);
    usernameView = (TextView) findViewById(R.id.username);

    tipsView = (TextView) findViewById(R.id.tv_tips0);
    profitView = (TextView) findViewById(R.id.profit);
    recyclerView=(XRecyclerView)findViewById(R.id.xrv);

    // A five-column vertical grid with pull refresh and load-more both disabled. Nested scrolling
    // is turned off so that the outer NestedScrollView alone scrolls the content.
    GridLayoutManager manager = new GridLayoutManager(this, 5);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(manager);
    recyclerView.setLoadingMoreEnabled(false);
    recyclerView.setPullRefreshEnabled(false);
    recyclerView.setNestedScrollingEnabled(false);
  }

  public void registerEventManager() {
    presenter.loadRecord(brandChallengeRecordId);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.challenge_success_back:
        this.finish();
        break;
      case R.id.challenge_success_share:
        // The bitmap is saved to the same file name each time, overwriting the previous share. The
        // save must finish before ShareHelper reads that path.
        Bitmap successShareBitmap = ImageUtils.captureNestedScrollView(scrollView, R.drawable.zqjh_tzcgtc_bg);
        ImageUtils.saveBitmapToFile(successShareBitmap,  SnailSleepApplication.picsDir+ "/challenge_record_share.png");
        ShareHelper.shareWithResultLog(this, null, true, SnailSleepApplication.picsDir + "/challenge_record_share.png", "challenge_brand");
        break;
    }
    // Tracking runs after the switch, for every click including back.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public void showPunchClockRecords(List<PunchClockBean> punchClockList, int punchClockDays) {
    this.punchClockList = punchClockList;
    this.punchClockDays = punchClockDays;
    if (this.punchClockList.size() > 0) {
      tipsView.setText("连续" + this.punchClockDays + "天" + "完成" + brandName + "早起挑战");
      // Example: profit 1250 becomes 12.5f, which DecimalFormat "#0.00" renders as "12.50"; profit
      // 5 renders as "0.05".
      float profit1 = (float) profit / 100;
      DecimalFormat df = new DecimalFormat("#0.00");
      profitView.setText(df.format(profit1));
      dayAdapter = new ShareDayAdapter();
      recyclerView.setAdapter(dayAdapter);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The presenter may be null if onCreate failed before it was assigned.
    if (presenter != null) presenter.release();
  }

  @Override
  public Activity getActivityContext() {
    return this;
  }

  /**
   * Binds one check-in day: its date and day label, and for successful days an icon and the
   * check-in time.
   */
  class DayViewHolder extends RecyclerView.ViewHolder {
    private TextView dayTextView;
    private ImageView dayIconView;
    private TextView dateTextView;
    private TextView timeTextView;

    public DayViewHolder(View itemView) {
      super(itemView);
      dayTextView = (TextView) itemView.findViewById(R.id.tv_day);
      dayIconView = (ImageView) itemView.findViewById(R.id.iv_day);
      dateTextView = (TextView) itemView.findViewById(R.id.tv_date);
      timeTextView = (TextView) itemView.findViewById(R.id.tv_time);

    }

    public void bindData(final PunchClockBean punchClockBean) {
      final String status = punchClockBean.punch_clock_status;
      final String date = punchClockBean.date;
      final String cloakTime = punchClockBean.time;
      final String day = punchClockBean.day;
      dateTextView.setText(date);
      dayTextView.setText(day);
      // Only status "SUCCESS" changes the icon and shows the time. It uses the brand image via
      // Glide when a URL was passed, and the local shape drawable otherwise.
      if ("SUCCESS".equals(status)) {
        if (brandBackImageUrl != null) {
          Glide.with(BrandChallengeRecordShareActivity.this).load(brandBackImageUrl).into(dayIconView);
        } else {
          dayIconView.setImageResource(R.drawable.zqjh_cg_shape);
        }
        timeTextView.setVisibility(View.VISIBLE);
        timeTextView.setText(cloakTime);
      }
    }
  }

  /**
   * Builds day holders from item_challenge_result_share. Item count and contents follow the outer
   * punchClockList field at the moment of each call.
   */
  class ShareDayAdapter extends RecyclerView.Adapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(BrandChallengeRecordShareActivity.this)
          .inflate(R.layout.item_challenge_result_share, parent, false);
      return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((DayViewHolder) holder).bindData(punchClockList.get(position));
    }

    @Override
    public int getItemCount() {
      return punchClockList.size();
    }
  }
}
