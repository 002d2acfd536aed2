/*
 * Shows a centred purchase prompt for one item of type CHOSEN or COMBINE, with a blurred cover
 * behind a rounded cover, the item name, a direct-buy row and a VIP row. showDialog stores the
 * arguments and the FragmentManager. onCreate reads the arguments back, creates the presenter and
 * logs an exposure event. onViewCreated loads the cover and asks the presenter for type-specific
 * info, and the presenter answers through the NaturalBuyView callbacks onBuyStateChanged and
 * resetVipState, which decide which buy rows are visible. Clicks either close the dialog, open the
 * Flutter member page, or hand the item's data to NaturalBuyDialogFragment on the stored
 * FragmentManager.
 */
package com.brararen.idream.ui.widget.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.helpsleep.presenter.NaturalBuyPresenter;
import com.brararen.idream.ui.helpsleep.presenter.NaturalBuyView;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.OperationType;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.UserUtils;
import com.brararen.idream.utils.ui.ScreenUtils;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class NaturalBuyTipDialogFragment extends BaseDialogFragment implements NaturalBuyView {

    /**
     * Starts as "", but onCreate replaces it with whatever the bundle holds, so it can be null
     * when the "cover" key is missing.
     */
    private String cover = "";
    private String name;
    private String type;
    /**
     * Read with getInt, so a missing key gives 0. In onBuyStateChanged, a price of zero or less
     * hides the direct-buy row.
     */
    private int price;
    private String unique;
    private NaturalBuyPresenter presenter;

    ImageView backgroundImage;
    ImageView coverImage;
    TextView nameText;
    TextView priceText;
    RelativeLayout buyLayout;
    RelativeLayout vipBuyLayout;
    TextView vipTextView;

    /**
     * Matched against type with equals. Any other value skips the analytics events and presenter
     * requests.
     */
    public static String TYPE_COMBINE = "COMBINE";
    public static String TYPE_CHOSEN = "CHOSEN";

    /**
     * Set only in showDialog and later passed to NaturalBuyDialogFragment on a buy click, so a
     * dialog shown another way passes null there.
     */
    private FragmentManager fragmentManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are the arguments set by showDialog. With no bundle, every field keeps its
        // default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            cover = bundle.getString("cover");
            name = bundle.getString("name");
            type = bundle.getString("type");
            price = bundle.getInt("price");
            unique = bundle.getString("unique");
        }
        // Created before any view exists and detached in onDestroy.
        presenter = new NaturalBuyPresenter(this);
        // Logs an exposure event once per fragment creation.
        if (TYPE_CHOSEN.equals(type)) {
            AnalyticsUtils.onEvent("better_nature", "come_out");
        } else if (TYPE_COMBINE.equals(type)) {
            AnalyticsUtils.onEvent("group_nature", "come_out");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title feature has to be requested before the window's content is installed, which
        // happens after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE); // must
        // Dialog 动画
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        rootView = inflater.inflate(R.layout.dialog_natural_buy_tip, container, false);

        backgroundImage = rootView.findViewById(R.id.iv_bg);
        nameText = rootView.findViewById(R.id.tv_name);
        coverImage = rootView.findViewById(R.id.iv_cover);
        priceText = rootView.findViewById(R.id.tv_price);
        buyLayout = rootView.findViewById(R.id.rl_buy);
        vipTextView = rootView.findViewById(R.id.tv_vip);
        vipBuyLayout = rootView.findViewById(R.id.rl_buy_vip);
        // All three clickable views share onClick, which switches on the view id.
        vipBuyLayout.setOnClickListener(this::onClick);
        buyLayout.setOnClickListener(this::onClick);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this::onClick);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public PublishSubject<LifecycleEvent> getEventSubject() {
        // Returns the lifecycle subject inherited from the base class.
        return lifecycleSubject;
    }

    @Override
    public void onDestroy() {
        // The presenter is only null if onCreate never ran.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Returns true only when show() did not throw. A null manager returns false, but a non-null
     * bundle is still kept as the arguments. Exceptions from show() are logged and reported as
     * false.
     */
    public boolean showDialog(Bundle bundle, FragmentManager manager) {
        boolean isShow = false;
        if (bundle != null) {
            setArguments(bundle);
        }
        if (manager != null) {
            try {
                fragmentManager = manager;
                show(manager, "");
                isShow = true;
            } catch (Exception e) {
                LogUtils.i("error=" + e.getMessage());
                isShow = false;
            }

        }
        return isShow;
    }

    /**
     * Runs from onActivityCreated, once the dialog window exists. It sets the width to 259dp,
     * centres the window and makes the dialog cancelable.
     */
    private void setupDialogWindow() {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams p = window.getAttributes();
                p.width = ScreenUtils.dip2px(259);
                p.gravity = Gravity.CENTER;
                window.setAttributes(p);
            }
            setDialogCancelable(true);
        }
    }

    /**
     * Back-press cancellation and outside-touch cancellation are switched together.
     */
    private void setDialogCancelable(boolean cancelable) {
        if (getDialog() != null) {
            getDialog().setCancelable(cancelable);
            getDialog().setCanceledOnTouchOutside(cancelable);
        }
    }

    @Override
    public void resetVipState() {
        // 消除buyVip状态
        setDialogCancelable(true);
        updateVipView(false, "", "");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupDialogWindow();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cover and name are bound before the presenter request starts.
        bindCover();
        dispatchByType();
    }

    private void bindCover() {
        // The background image is processed by BlurTransformation, then centre-cropped, then given 20dp corners.
        // The foreground cover below uses only centre crop and 10dp corners.
        MultiTransformation multiTransformation = new MultiTransformation<Bitmap>(new BlurTransformation(25, 25), new CenterCrop(),new RoundedCorners(DensityUtils.dp2px(20)));
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = RequestOptions.bitmapTransform(new MultiTransformation<>(multiTransformation)).placeholder(R.drawable.loading_img_20).error(R.drawable.loading_img_20);
        Glide.with(getContext()).load(cover).apply(requestOptions).into(backgroundImage);

        // The foreground cover caches every disk variant and skips the load animation.
        RequestOptions requestOptions2 = new RequestOptions().transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(10)))).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.loading_img_10).error(R.drawable.loading_img_10).dontAnimate();
        Glide.with(getContext()).load(cover).apply(requestOptions2).into(coverImage);
        // The name is wrapped in title brackets. A null name shows as the text "null" inside them.
        nameText.setText("《" + name + "》");
    }

    private void dispatchByType() {
        if (presenter != null) {
            // Cancellation is turned off while a request is made. The presenter callbacks turn it
            // back on.
            setDialogCancelable(false);
            if (TYPE_CHOSEN.equals(type)) {
                presenter.loadChosenInfo();
            } else if (TYPE_COMBINE.equals(type)) {
                presenter.loadCombineInfo();
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onBuyStateChanged(String vipPrice, String sceneName, int type) {
        setDialogCancelable(true);
        switch (type) {
            case 0:
            case 1:
                if (StringUtils.isEmpty(sceneName) || price <= 0) {
                    updateVipView(false, vipPrice, sceneName);
                } else {
                    updateVipView(true, vipPrice, sceneName);
                }
                break;
            default:
                updateVipView(false, vipPrice, sceneName);
        }
    }

    /**
     * Both branches show the VIP row and set its text, using vipPrice or a fallback line when
     * vipPrice is empty. Only the false branch hides the direct-buy row; true leaves it as it was.
     * The null checks cover calls made before onCreateView has run.
     */
    private void updateVipView(boolean buyVip, String vipPrice, String sceneName) {
        if (buyVip) {
            if (vipBuyLayout != null) {
                vipBuyLayout.setVisibility(View.VISIBLE);
            }
            if (vipTextView != null) {
                if (StringUtils.isEmpty(vipPrice)) {
                    vipTextView.setText("解锁全站音乐 会员专享8大权益");
                } else {
                    vipTextView.setText(vipPrice);
                }
            }
        } else {
            if (buyLayout != null) {
                buyLayout.setVisibility(View.GONE);
            }
            if (vipBuyLayout != null) {
                vipBuyLayout.setVisibility(View.VISIBLE);
                if (vipTextView != null) {
                    if (StringUtils.isEmpty(vipPrice)) {
                        vipTextView.setText("解锁全站音乐 会员专享8大权益");
                    } else {
                        vipTextView.setText(vipPrice);
                    }
                }

            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
            case R.id.rl_buy_vip:
                if (TYPE_CHOSEN.equals(type)) {
                    AnalyticsUtils.onEvent("better_nature", "click_vip");
                } else if (TYPE_COMBINE.equals(type)) {
                    AnalyticsUtils.onEvent("group_nature", "click_vip");
                }
                // The source entry is left out for an unknown type. Request code 1006 goes with
                // the route.
                Map params = new HashMap();
                params.put("pageName", "SnailMemberPage");
                if (TYPE_CHOSEN.equals(type)) {
                    params.put("source", "better_nature_song");
                } else if (TYPE_COMBINE.equals(type)) {
                    params.put("source", "group_nature_song");
                }
                FlutterBoostRouteOptions page = new FlutterBoostRouteOptions.Builder()
                        .pageName("SnailMemberPage")
                        .arguments(params)
                        .requestCode(1006)
                        .build();
                FlutterBoost.instance().open(page);
                dismissAllowingStateLoss();
                break;
            case R.id.rl_buy:
                // A guest is sent to login, and the early return leaves this dialog open.
                if (UserUtils.isGuest()) {
                    UserUtils.startLogin(getContext(), OperationType.MUSIC_BUY.getValue());
                    return;
                }
                if (TYPE_CHOSEN.equals(type)) {
                    AnalyticsUtils.onEvent("better_nature", "click_buy");
                } else if (TYPE_COMBINE.equals(type)) {
                    AnalyticsUtils.onEvent("group_nature", "click_buy");
                }
                // These upper-case keys are what NaturalBuyDialogFragment receives. They differ
                // from the lower-case keys this dialog reads.
                Bundle params3 = new Bundle();
                params3.putInt("PRICE", price);
                params3.putString("UNIQUE", unique);
                params3.putString("NAME", name);
                params3.putString("TYPE", type);
                NaturalBuyDialogFragment fragment = new NaturalBuyDialogFragment();
                fragment.showDialog(fragmentManager, params3);
                dismissAllowingStateLoss();
                break;
        }
    }
}
