/*
 * Shows one anchor's profile page and list of works, filled from the local anchor table when a
 * record exists and otherwise passed to HelpSleepPresenter to load by id. The base activity's
 * hooks split the work: initView inflates and binds the views, initData creates the presenter and
 * reads the anchor id, and initListener fills the fields, so it needs the other two to have run
 * first. As the HelpSleepSpecialListView, the page gets the works in showSpecialList, which fills
 * the list. A scroll listener cross-fades the header name with the title bar name, and back, share
 * and like clicks arrive through onViewClicked.
 */
package com.brararen.idream.ui.helpsleep.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Anchor;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepPresenter;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepSpecialListView;
import com.brararen.idream.ui.helpsleep.adapter.AnchorInfoAdapter;
import com.brararen.idream.ui.widget.gradationscrollview.GradationScrollView;
import com.brararen.idream.ui.widget.noscrolllistview.NoScrollListView;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AnchorInfoActivity extends BaseActivity implements HelpSleepSpecialListView{

    /**
     * Read from the "StoryAnchorID" intent extra; it keys the database lookup, every presenter
     * call and the share link.
     */
    private String anchorId;
    private HelpSleepPresenter presenter;
    /**
     * Local record for anchorId, or null when the database has none; sharing and the local like
     * count are skipped while it is null.
     */
    private Anchor anchor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        setContentView(R.layout.activity_anchor_info);
        // Binds the annotated fields and the onViewClicked handler to the views just inflated;
        // every later view access needs this to have run.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // presenter is assigned only here, so it is null in onDestroy if this hook never ran.
        presenter = new HelpSleepPresenter(this);
        anchorId = getIntent().getStringExtra("StoryAnchorID");
    }

    @Override
    protected void initListener() {

        // initLocale calls this method again, so the fields are refilled from the current database
        // row each time.
        anchor =  SleepDaoFactory.anchorDao.load(anchorId);
        if(anchor != null) {
            anchorName.setText(anchor.getName());
            tatilName.setText(anchor.getName());
            anchorLikeNumber.setText(""+anchor.getLikeNum());
            String gender = anchor.getGender();
            // Liked means the stored last-like time falls on the same day as now; otherwise the
            // default heart is shown and the listener is left as it is.
            if(DateUtils2.isSameDay(anchor.getLastLike(),System.currentTimeMillis())) {
                anchorLikeChoice.setImageResource(R.drawable.btn_heart_press_owner);
                // already liked today: clicks no longer trigger a like
                anchorLikeChoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                anchorLikeChoice.setImageResource(R.drawable.btn_heart_default_anchor);
            }

            // Only the exact value "MALE" picks the man icon; null, blank or any other value gets
            // the woman icon.
            if(!StringUtils2.isBlankText(gender)&&gender.equals("MALE")) {//man
                anchorIvGender.setImageResource(R.drawable.ic_man_story);
            } else {//famle
                anchorIvGender.setImageResource(R.drawable.ic_woman_story);

            }
            anchorPlayNumber.setText(""+anchor.getPlayNum());
            anchorDescribe.setText(anchor.getDesc());
            Glide.with(this).load(anchor.getAvatar()).into(anchorPic);
            // The tag holds labels separated by '#', and up to three are shown. For "#sleep#calm"
            // the pieces are "", "sleep" and "calm", so label one is hidden and labels two and
            // three read "#sleep" and "#calm"; for "a#b#c#d" the fourth piece is dropped.
            String[] labels = anchor.getTag().split("\\#");
            if(labels.length>0) {
                String label1 = "";
                String label2 = "";
                String label3 = "";
                for (int i = 0; i < labels.length; i++) {
                    switch (i) {
                        case 0:
                            label1 = labels[0].trim();
                            break;
                        case 1:
                            label2 = labels[1].trim();
                            break;
                        case 2:
                            label3 = labels[2].trim();
                            break;
                        default:
                            break;
                    }
                }
                // Each label is shown with a '#' prefix, or its view is taken out of the layout
                // with GONE when the label is blank.
                if (!StringUtils2.isBlankText(label1)) {
                    anchorLabelOne.setText("#" + label1);
                } else {
                    anchorLabelOne.setVisibility(View.GONE);
                }

                if (!StringUtils2.isBlankText(label2)) {
                    anchorLabelTow.setText("#" + label2);
                } else {
                    anchorLabelTow.setVisibility(View.GONE);
                }

                if (!StringUtils2.isBlankText(label3)) {
                    anchorLabelThree.setText("#" + label3);
                } else {
                    anchorLabelThree.setVisibility(View.GONE);
                }
            } else {
                // split drops trailing empty pieces, so the array is empty only when the tag is
                // made of '#' characters alone, such as "##"; the whole trimmed tag then goes into
                // label one.
                anchorLabelOne.setText("#" + anchor.getTag().trim());
                anchorLabelOne.setVisibility(View.VISIBLE);
                anchorLabelTow.setVisibility(View.GONE);
                anchorLabelThree.setVisibility(View.GONE);
            }
            // Works are requested only once the anchor is known locally, because the request needs
            // its content type.
            presenter.loadSpecials(this.anchorId, anchor.getContentType());
        } else {
            // With no local record the fields above stay unfilled and the presenter is asked to
            // load the anchor by id instead.
            presenter.loadAnchor(this.anchorId);
        }
    }

    @Override
    protected void obtainData() {
        // Scroll distance over which both fades run: 90 dp converted to pixels for this screen.
        final float maxOffset = ScreenUtils.dpToPx(90);
        anchorScrollview.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
                // fade the header name out and the title bar name in while scrolling
                float alphaScale = 1;
                // The header name fades out twice as fast as the title name appears. With
                // maxOffset at 270 px, y = 135 gives alpha1 0 and alpha2 0.5, and y = 270 gives
                // alpha1 -1, clamped to 0, and alpha2 1.
                float alpha1 = 1 - y * alphaScale / maxOffset * 2;
                float alpha2 = 0 + y * alphaScale / maxOffset;
                if (alpha1 < 0) {
                    alpha1 = 0;
                }
                anchorName.setAlpha(alpha1);
                if (alpha2 > 1) {
                    alpha2 = 1;
                }
                tatilName.setAlpha(alpha2);
            }
        });
    }

    @BindView(R.id.anchor_iv_back)
    ImageView anchorIvBack;
    @BindView(R.id.anchor_iv_share)
    ImageView anchorIvShare;
    @BindView(R.id.anchor_name)
    TextView anchorName;
    @BindView(R.id.anchor_iv_gender)
    ImageView anchorIvGender;
    @BindView(R.id.anchor_pic)
    RoundImageView anchorPic;
    @BindView(R.id.anchor_label_one)
    TextView anchorLabelOne;
    @BindView(R.id.anchor_label_tow)
    TextView anchorLabelTow;
    @BindView(R.id.anchor_label_three)
    TextView anchorLabelThree;
    @BindView(R.id.anchor_approve)
    TextView anchorApprove;
    @BindView(R.id.anchor_play_number)
    TextView anchorPlayNumber;
    @BindView(R.id.anchor_like_number)
    TextView anchorLikeNumber;
    @BindView(R.id.anchor_like_choice)
    ImageView anchorLikeChoice;
    @BindView(R.id.anchor_ll_info)
    LinearLayout anchorLlInfo;
    @BindView(R.id.anchor_describe)
    TextView anchorDescribe;
    @BindView(R.id.anchor_productions)
    TextView anchorProductions;
    @BindView(R.id.anchor_productions_list)
    NoScrollListView anchorProductionsList;
    @BindView(R.id.tatil_name)
    TextView tatilName;
    @BindView(R.id.rl_tatil)
    RelativeLayout rlTatil;
    @BindView(R.id.anchor_scrollview)
    GradationScrollView anchorScrollview;

    /**
     * Wired by the view binding for back, share and like; once a like is made or found for today,
     * the like view's listener is replaced and its clicks no longer come here.
     */
    @OnClick({R.id.anchor_iv_back, R.id.anchor_iv_share, R.id.anchor_like_choice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.anchor_iv_back:
                finish();
                break;
            case R.id.anchor_iv_share:

                // The link carries anchorId, but the share also needs the local record's name,
                // description and avatar, so nothing is shared while anchor is null.
                String shareUrl = "https://app.example/share/index.html#/anchor?id=" + anchorId;

                if (anchor != null) {
                    ShareHelper.shareInviteWithText(getActivityContext(), null, true,anchor.getName(), anchor.getDesc(),shareUrl,anchor.getAvatar());
                }
                break;
            case R.id.anchor_like_choice:
                // The like is sent by id even when anchor is null, and the heart turns pressed at
                // once without waiting for a reply.
                presenter.likeAnchor2(anchorId);
                anchorLikeChoice.setImageResource(R.drawable.btn_heart_press_owner);

                if (anchor != null) {
                    // Raises the shown count by one and writes it back to the local table, so
                    // initListener shows the new number when it runs again.
                    anchor.setLikeNum(anchor.getLikeNum()+1);
                    anchorLikeNumber.setText(""+anchor.getLikeNum());
                    SleepDaoFactory.anchorDao.update(anchor);
                }
                // Replacing the listener drops the one set by the binding, so further taps on the
                // heart only record the analytics click and cannot like twice.
                anchorLikeChoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                break;
        }
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    private AnchorInfoAdapter productionAdapter;
    @Override
    public void showSpecialList(List<HelpSleepMusicSpecial> specialList) {
        // Each call builds a new adapter over the given list, then scrolls back to the top so the
        // header is in view.
        productionAdapter = new AnchorInfoAdapter(this,specialList);
        anchorProductionsList.setAdapter(productionAdapter);
        anchorScrollview.smoothScrollTo(0,0);

    }

    @Override
    public void showLoadError(String s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void initLocale() {
        // Refreshing goes through initListener, which reads the anchor from the database again and
        // resets the texts.
        initListener();
    }
}
