/*
 * Shows a centred dialog that offers to buy one album or to buy a membership instead. The
 * arguments bundle is read once in onCreate, and onViewCreated fills the views from those values:
 * a blurred background and a rounded thumbnail are both loaded with Glide from the same cover url.
 * onViewCreated then starts a MusicDialogPresenter. The MusicDialogView methods showPrice and
 * showDefaultVipText set the membership button text. The two callbacks are plain fields set by
 * showDialog, and each click path dismisses the dialog before calling its callback.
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
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.member.presenter.MusicDialogPresenter;
import com.brararen.idream.ui.member.presenter.MusicDialogView;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.OperationType;
import com.brararen.idream.utils.PriceUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.UserUtils;
import com.brararen.idream.utils.ui.ScreenUtils;

import io.reactivex.subjects.PublishSubject;

public class MusicDialogFragment extends BaseDialogFragment implements MusicDialogView {

    ImageView bgView;
    ImageView albumView;
    TextView albumNameView;
    TextView authorView;
    TextView priceView;
    RelativeLayout buyLayout;
    RelativeLayout buyVipLayout;
    TextView buyVipText;
    ImageView closeView;

    /**
     * These empty defaults stay in place only when no arguments bundle was set. With a bundle,
     * albumName and author take whatever getString returns.
     */
    private String cover = "", albumName = "", author = "";
    private double price;
    private int songCount;
    private BuyCallback buyCallback;
    private VipCallback vipCallback;
    /**
     * 0 shows the album buy row in updateViews; any other value hides it, leaving only the
     * membership row and close button.
     */
    private int canBuy = 0;

    private MusicDialogPresenter presenter;

    /**
     * The callbacks are kept only in fields, not in the arguments. A fragment rebuilt from saved
     * state therefore has null callbacks, and the click handlers check for that. With a null
     * manager nothing is shown. A failing show call is logged and swallowed.
     */
    public void showDialog(Bundle extra, FragmentManager manager, BuyCallback buyCallback, VipCallback vipCallback) {
        this.buyCallback = buyCallback;
        this.vipCallback = vipCallback;
        if (extra != null) {
            setArguments(extra);
        }
        if (manager != null) {
            try {
                show(manager, "");
            } catch (Exception e) {
                LogUtils.info("error=" + e.getMessage());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String coverUrl = bundle.getString("album_cover");
            // A blank url is stored as an empty string, so both Glide loads later get a non-null
            // model.
            cover = StringUtils.isBlank(coverUrl) ? "" : coverUrl;
            albumName = bundle.getString("album_name");
            author = bundle.getString("album_author");
            // The price is later shown through PriceUtils.divide(price, 100.0, 2), so the bundle
            // value is in hundredths of the displayed amount.
            price = bundle.getDouble("album_price");
            songCount = bundle.getInt("album_songs");
            // A missing can_buy key reads as 0, which keeps the buy row visible.
            canBuy = bundle.getInt("can_buy", 0);
        }
        // The presenter is created once per fragment instance. It is started from onViewCreated
        // and destroyed in onDestroy.
        presenter = new MusicDialogPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去掉主题背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature must run before the dialog gets its content, so it belongs here rather
        // than in onActivityCreated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);

        rootView = inflater.inflate(R.layout.dialog_music, container, false);
        bgView = rootView.findViewById(R.id.iv_bg);
        albumView = rootView.findViewById(R.id.iv_album);
        albumNameView = rootView.findViewById(R.id.tv_album_name);
        authorView = rootView.findViewById(R.id.tv_author_name);
        priceView = rootView.findViewById(R.id.tv_price);
        buyLayout = rootView.findViewById(R.id.rl_buy);
        buyVipLayout = rootView.findViewById(R.id.rl_buy_vip);
        buyVipText = rootView.findViewById(R.id.tv_buy_vip);
        closeView = rootView.findViewById(R.id.iv_close);

        // All three clickable views share onClick, which tells them apart by view id.
        closeView.setOnClickListener(this::onClick);
        buyLayout.setOnClickListener(this::onClick);
        buyVipLayout.setOnClickListener(this::onClick);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are filled from the argument fields before the presenter starts.
        updateViews();
        startPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The width and gravity are set after super.onActivityCreated, once the dialog has its
        // window.
        configureDialog();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    public void onClick(View v) {
        // Ids other than the three below are ignored.
        switch (v.getId()) {
            case R.id.rl_buy: {
                onBuyClicked();
                break;
            }
            case R.id.iv_close: {
                dismissDialog();
                break;
            }
            case R.id.rl_buy_vip: {
                onBuyVipClicked();
                break;
            }
        }
    }

    private void updateViews() {
        // Glide applies these in list order: the blur (25, 25) first, then the centre crop, then 20 dp
        // rounded corners on the cropped bitmap.
        MultiTransformation<Bitmap> baseTransform = new MultiTransformation<Bitmap>(new jp.wasabeef.glide.transformations.BlurTransformation(25, 25), new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(20)));
        RequestOptions options1 = new RequestOptions();
        options1 = options1.bitmapTransform(new MultiTransformation<Bitmap>(baseTransform));
        options1 = options1.placeholder(R.drawable.loading_img_20).error(R.drawable.loading_img_20);
        // While loading, and on failure, the background shows the 20 dp placeholder.
        Glide.with(getContext()).load(cover).apply(options1).into(bgView);

        // The thumbnail uses 10 dp corners without blur and caches both the source and the
        // transformed result on disk. dontAnimate shows it without a fade.
        RequestOptions options2 = new RequestOptions()
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(10))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading_img_10) //加载成功之前占位图
                .error(R.drawable.loading_img_10) //加载错误之后的错误图
                .dontAnimate();

        Glide.with(getContext()).load(cover).apply(options2).into(albumView);
        albumNameView.setText("《" + albumName + "》");
        // An empty author hides the author line entirely rather than leaving a blank row.
        if (!StringUtils.isEmpty(author)) {
            authorView.setText("" + author);
            authorView.setVisibility(View.VISIBLE);
        } else {
            authorView.setVisibility(View.GONE);
        }

        priceView.setText(PriceUtils.divide(price, 100.0, 2) + "元购买专辑 永久使用");
        if (canBuy == 0) {
            buyLayout.setVisibility(View.VISIBLE);
        } else {
            buyLayout.setVisibility(View.GONE);
        }
    }

    private void onBuyClicked() {
        // A guest is sent to login tagged with the MUSIC_BUY operation value, and the dialog stays
        // open. Signed-in users get the dialog dismissed first and then the buy callback.
        if (UserUtils.isGuest()) {
            UserUtils.startLogin(getContext(), OperationType.MUSIC_BUY.getValue());
        } else {
            dismissDialog();
            if (buyCallback != null) {
                buyCallback.onBuy();
            }
        }

    }

    private void onBuyVipClicked() {
        // Unlike the album buy path, there is no guest check here; the VIP callback decides what
        // to do.
        dismissDialog();
        if (vipCallback != null) {
            vipCallback.onBuyVip();
        }
    }

    private void startPresenter() {
        if (presenter != null) {
            presenter.start();
        }
    }

    private void configureDialog() {
        if (this.getDialog() != null) {
            Window window = this.getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // A fixed width of 259 dp, centred; the height stays as the window already has it.
                attributes.width = ScreenUtils.dip2px(259);
                attributes.gravity = Gravity.CENTER;
                window.setAttributes(attributes);
            }
            this.getDialog().setCancelable(true);
            this.getDialog().setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public PublishSubject<LifecycleEvent> getSubject() {
        // Exposes the inherited lifecycleSubject through the MusicDialogView interface.
        return lifecycleSubject;
    }

    @Override
    public void showPrice(int price) {
        // The null check covers calls that arrive before onCreateView has bound buyVipText. A
        // positive price, in hundredths, shows a monthly amount; 0 or less falls back to the same
        // text as showDefaultVipText.
        if (buyVipText != null) {
            if (price > 0) {
                buyVipText.setText("解锁全站音乐 仅" + PriceUtils.divide(price, 100.0, 2) + "元/月");
            } else {
                buyVipText.setText("解锁全站音乐 会员专享8大权益");
            }
        }
    }

    @Override
    public void showDefaultVipText() {
        if (buyVipText != null) {
            buyVipText.setText("解锁全站音乐 会员专享8大权益");
        }
    }

    public void dismissDialog() {
        // Allowing state loss means a dismiss after the host has saved state does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Called only after the dialog has been dismissed by a signed-in user's buy click.
     */
    public interface BuyCallback {
        void onBuy();
    }

    public interface VipCallback {
        void onBuyVip();
    }
}
