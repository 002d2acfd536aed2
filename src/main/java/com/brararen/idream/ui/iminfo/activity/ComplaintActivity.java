/*
 * A report form against another user: pick one of four categories, write at least 10 characters,
 * attach one to four pictures, then send everything through ReportPresenter. picPaths is the
 * single picture list, shared by the horizontal picture adapter, the album picker and
 * onActivityResult. The picker's result is passed straight into onActivityResult with request code
 * 111, so one code path updates the list. The presenter answers through the ReportView callbacks,
 * and each of them closes the progress dialog opened by submit.
 */
package com.brararen.idream.ui.iminfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.ui.adapter.BaseRecyclerAdapter;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.iminfo.relation.ReportPresenter;
import com.brararen.idream.ui.iminfo.relation.ReportView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

public class ComplaintActivity extends BaseActivity implements ReportView {

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_sexy)
  TextView tvSexy;
  @BindView(R.id.tv_ad)
  TextView tvAd;
  @BindView(R.id.tv_abuse)
  TextView tvAbuse;
  @BindView(R.id.tv_other)
  TextView tvOther;
  @BindView(R.id.ev_input)
  EditText evInput;
  @BindView(R.id.tv_num)
  TextView tvNum;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.commit)
  TextView commit;
  @BindView(R.id.submit)
  Button submit;
  @BindView(R.id.pic_tips)
  TextView picTips;
  @BindView(R.id.content_tips)
  TextView contentTips;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.rl_container)
  RelativeLayout rlContainer;
  /**
   * Taken from the "reported" extra and handed to the presenter. It may be null if the extra is
   * absent.
   */
  String reportedUser;
  /**
   * Display order of the pictures. A picker result replaces it completely, and the delete button
   * removes one entry.
   */
  ArrayList<String> picPaths = new ArrayList<>();
  RecyclerView.Adapter picAdapter;
  /**
   * Category codes set by the clicks: 1 sexy, 2 ad, 3 abuse, 4 other. It starts at 1.
   */
  int reportType = 1;
  ReportPresenter presenter = new ReportPresenter(this);

  @Override
  protected void initView() {
    setContentView(R.layout.activity_complaint);
    ButterKnife.bind(this);
    if (getIntent() != null) {
      reportedUser = getIntent().getStringExtra("reported");
      presenter.setReportedUser(reportedUser);
      // An "imgpath" extra pre-fills exactly one picture. An empty or missing extra leaves the
      // list empty.
      if (!TextUtils.isEmpty(getIntent().getStringExtra("imgpath"))) {
        picPaths.clear();
        picPaths.add(getIntent().getStringExtra("imgpath"));
      }
    }
  }

  @Override
  protected void initListener() {

  }

  @Override
  protected void initData() {
    evInput.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        int len = s.length();
        // The counter only shows the length against 200. Nothing here stops input beyond 200
        // characters.
        tvNum.setText(len + "/200");
        // Uses the same 10-character minimum as submit, so the tip hides as soon as the text would
        // pass that check.
        if (contentTips.getVisibility() == View.VISIBLE && len >= 10) {
          contentTips.setVisibility(View.GONE);
        }
      }
    });
  }

  @Override
  protected void obtainData() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initPicAdapter sets up recyclerView, so this requires the view to be bound already by the
    // end of super.onCreate.
    initPicAdapter();
  }

  void initPicAdapter() {
    picAdapter = new RecyclerView.Adapter() {
      @NonNull @Override
      public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // View type 0 is a picked picture, and type 1 is the add slot, whose click opens the
        // picker.
        if (viewType == 0) {
          view = LayoutInflater.from(activity).inflate(R.layout.item_add_pic, parent, false);
        } else {
          view = LayoutInflater.from(activity)
              .inflate(R.layout.item_add_pic_voucher, parent, false);
          view.setOnClickListener(new View.OnClickListener() {
            @Override @SensorsDataInstrumented public void onClick(View v) {
              // The picker allows up to 4 pictures in 3 columns with no camera. It pre-checks the
              // current picks, so reopening it keeps earlier choices.
              Album.image(activity).multipleChoice()
                  .selectCount(4)
                  .columnCount(3)
                  .camera(false)
                  .checkedList(toAlbumFiles(picPaths))
                  .onResult(new com.yanzhenjie.album.Action<ArrayList<AlbumFile>>() {
                    @Override public void onAction(@NonNull ArrayList<AlbumFile> result) {
                      // Feeds the selection to onActivityResult directly, with request code 111
                      // and RESULT_OK, rather than through the system's result delivery.
                      onActivityResult(111, Activity.RESULT_OK, toResultIntent(result));
                    }
                  })
                  .start();
              SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
          });
        }
        return new BaseRecyclerAdapter.BaseViewHolder(view);
      }

      @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The add slot sits past the end of picPaths, so it binds no picture or delete button.
        if (position >= picPaths.size()) {
          return;
        }
        BaseRecyclerAdapter.BaseViewHolder baseViewHolder =
            (BaseRecyclerAdapter.BaseViewHolder) holder;
        baseViewHolder.loadImage(R.id.pic, picPaths.get(position));
        baseViewHolder.setOnClick(R.id.delete, new View.OnClickListener() {
          @Override @SensorsDataInstrumented public void onClick(View v) {
            // Removes by the position captured at bind time. notifyDataSetChanged rebinds every
            // row, so the captured positions are refreshed. Example: with 3 pictures, deleting
            // position 0 leaves 2 pictures and 3 items.
            ComplaintActivity.this.picPaths.remove(position);
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
        });
      }

      // picked pictures plus one add slot, four items at most
      @Override public int getItemCount() {
        // Traced: 0 picks gives 1 item, just the add slot. 2 picks give 3 items. 3 picks give 4,
        // three pictures plus the add slot. 4 picks give 4, all pictures, because position 3 is
        // below size and so is type 0.
        if (picPaths.size() >= 3) {
          return 4;
        }
        return picPaths.size() + 1;
      }

      @Override public int getItemViewType(int position) {
        return position < picPaths.size() ? 0 : 1;
      }
    };
    LinearLayoutManager manager = new LinearLayoutManager(activity);
    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerView.setLayoutManager(manager);
    recyclerView.setAdapter(picAdapter);
    picAdapter.notifyDataSetChanged();
  }

  /**
   * Every category icon goes back to unselected before the clicked one is marked, so only one ever
   * shows as selected.
   */
  void resetReportTypes() {
    tvSexy.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.btn_default_snail_sleepless, 0, 0, 0);
    tvAd.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.btn_default_snail_sleepless, 0, 0, 0);
    tvAbuse.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.btn_default_snail_sleepless, 0, 0, 0);
    tvOther.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.btn_default_snail_sleepless, 0, 0, 0);
  }

  @Override public void startActivityForResult(Intent intent, int requestCode) {
    super.startActivityForResult(intent, requestCode);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
      ArrayList<String> pictures = data.getStringArrayListExtra(Album.KEY_INPUT_CHECKED_LIST);
      // The list is replaced, not appended to, because the picker returns the whole selection,
      // including the pre-checked pictures.
      picPaths.clear();
      picPaths.addAll(pictures);
      picAdapter.notifyDataSetChanged();
      // The picture tip is only hidden here. An empty result does not show it again until submit
      // checks.
      if (picPaths.size() > 0) {
        picTips.setVisibility(View.GONE);
      }
    }
  }

  @OnClick({ R.id.iv_back, R.id.tv_sexy, R.id.tv_ad, R.id.tv_abuse, R.id.tv_other, R.id.commit,
      R.id.submit, R.id.close })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // close and iv_back both just finish the activity. commit and submit both go to the same
      // submit.
      case R.id.close:
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_sexy:
        resetReportTypes();
        tvSexy.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.btn_select_snail_sleepless, 0, 0, 0);
        reportType = 1;
        break;
      case R.id.tv_ad:
        resetReportTypes();
        tvAd.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.btn_select_snail_sleepless, 0, 0, 0);
        reportType = 2;
        break;
      case R.id.tv_abuse:
        resetReportTypes();
        tvAbuse.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.btn_select_snail_sleepless, 0, 0,
            0);
        reportType = 3;
        break;
      case R.id.tv_other:
        resetReportTypes();
        tvOther.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.btn_select_snail_sleepless, 0, 0,
            0);
        reportType = 4;
        break;
      case R.id.commit:
      case R.id.submit:
        submit();
        break;
    }
  }

  private void submit() {
    // Text is checked before pictures, so only the first failing tip appears. Example: 5
    // characters and no pictures shows only contentTips.
    if (evInput.getText().length() < 10) {
      contentTips.setVisibility(View.VISIBLE);
      return;
    }
    if (picPaths.size() < 1) {
      picTips.setVisibility(View.VISIBLE);
      return;
    }
    presenter.submitReportImages(reportType, evInput.getText().toString(), picPaths);
    // The dialog opens after the request is handed to the presenter. It is closed by showError,
    // showReportRejected or showReportSuccess.
    showDefaultProgressDialog();
  }

  @Override public void showError() {
    dismissProgressDialog();
  }

  @Override public void showReportRejected() {
    dismissProgressDialog();
  }

  @Override public void showReportSuccess() {
    dismissProgressDialog();
    // Success hides the commit control and shows the success_mask overlay, but the activity stays
    // open.
    commit.setVisibility(View.GONE);
    findViewById(R.id.success_mask).setVisibility(View.VISIBLE);
    commit.setVisibility(View.GONE);
  }

  /** The picked paths as the album's checked files. */
  private static ArrayList<AlbumFile> toAlbumFiles(ArrayList<String> paths) {
    ArrayList<AlbumFile> files = new ArrayList<>();
    for (String path : paths) {
      // Only the path is set, and that is all the picker gets for marking a picture as checked.
      AlbumFile file = new AlbumFile();
      file.setPath(path);
      files.add(file);
    }
    return files;
  }

  /** The album's result as the intent onActivityResult reads (request 111). */
  private static Intent toResultIntent(ArrayList<AlbumFile> result) {
    ArrayList<String> paths = new ArrayList<>();
    for (AlbumFile file : result) {
      // Keeps the picker's order, which becomes the new order of picPaths.
      paths.add(file.getPath());
    }
    // Uses the same key that onActivityResult reads the list back from.
    return new Intent().putStringArrayListExtra(Album.KEY_INPUT_CHECKED_LIST, paths);
  }
}
