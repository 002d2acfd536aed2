/*
 * Shows a bottom dialog for paying for one nature or combined sound, by the "wx" or the "alipay"
 * method. onCreate reads price, unique, name and type from the arguments, and bindData shows them
 * along with an optional promotion row read from a stored JSON preference. The pay button sets the
 * paying flag, locks cancelling, shows a loading overlay and asks NaturalBuyPresenter2 to pay. The
 * outcome returns through the NaturalBuyView2 callbacks and, for "wx", through a WxPayEvent on
 * EventBus, which is registered only between onCreateView and onDestroyView. paying gates those
 * late results. Success posts a PaySuccessEvent and closes the dialog; failure resets the state
 * and shows an error overlay.
 */
package com.brararen.idream.ui.widget.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.support.v4.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.alipay.AlipayHelper;
import com.brararen.idream.event.music.PaySuccessEvent;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.helpsleep.presenter.NaturalBuyPresenter2;
import com.brararen.idream.ui.helpsleep.presenter.NaturalBuyView2;
import com.brararen.idream.ui.webview.WebViewActivity;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.PriceUtils;
import com.brararen.idream.utils.StringUtils;

import io.reactivex.subjects.PublishSubject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.brararen.idream.wxapi.WxPayEvent;

public class NaturalBuyDialogFragment extends BaseDialogFragment implements NaturalBuyView2 {

    /**
     * Argument keys read in onCreate; callers put their values under these keys before passing the
     * bundle to showDialog.
     */
    public static final String KEY_PRICE = "PRICE";
    public static final String KEY_UNIQUE = "UNIQUE";
    public static final String KEY_NAME = "NAME";
    public static final String KEY_TYPE = "TYPE";

    /**
     * Filled from the stored JSON's h5Url; while empty, tapping the protocol icon does nothing.
     */
    String protocolUrl = "";

    ImageView closeView;
    TextView titleView;
    TextView priceView;
    LinearLayout priceLayout;
    CheckBox wxCheck;
    RelativeLayout wxLayout;
    CheckBox alipayCheck;
    RelativeLayout alipayLayout;
    TextView payButton;
    LinearLayout activityLayout;
    TextView alipayDescView;
    ImageView protocolIcon;

    /**
     * True from the pay tap until onPaySuccess, onPayFailed or onPayError. A second pay tap, a
     * WxPayEvent or an alipay success arriving while it is false is not acted on.
     */
    private boolean paying = false;
    private boolean unusedFlag;

    /**
     * Only "wx" and "alipay" are recognised by the pay branch; the checkboxes only mirror this
     * value.
     */
    private String payMethod = "alipay"; //wx alipay
    /**
     * Hundredths of the displayed amount: 1990 is shown through divide(1990, 100.0, 2), while
     * analytics receives the integer 1990 / 100 = 19.
     */
    private int price;
    private String unique, name, type;

    private NaturalBuyPresenter2 presenter;

    /**
     * Each overlay shown by showNotifyDialog replaces this dialog, and lottieView then points into
     * the newest overlay's layout.
     */
    private AlertDialog loadingDialog;
    private LottieAnimationView lottieView;
    private ValueAnimator.AnimatorUpdateListener loadingUpdateListener;
    /**
     * Set by startAlipayPay, passed to queryOrder, and reset to empty on failure or error.
     */
    private String orderId = "";

    /**
     * Stopping first removes the listener, so a restart does not attach the same listener twice.
     */
    private void startLoadingAnimation() {
        if (lottieView != null) {
            stopLoadingAnimation();
            lottieView.playAnimation();
            ValueAnimator.AnimatorUpdateListener listener = loadingUpdateListener;
            if (listener != null) {
                lottieView.addAnimatorUpdateListener(listener);
            }
        }
    }

    /**
     * Only acts while the animation runs, so the listener is removed only in that case.
     */
    private void stopLoadingAnimation() {
        if (lottieView != null && lottieView.isAnimating()) {
            lottieView.cancelAnimation();
            ValueAnimator.AnimatorUpdateListener listener = loadingUpdateListener;
            if (listener != null) {
                lottieView.removeUpdateListener(listener);
            }
        }
    }

    private void onViewReady() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key reads as 0.
            price = bundle.getInt(KEY_PRICE);
            unique = bundle.getString(KEY_UNIQUE);
            name = bundle.getString(KEY_NAME);
            type = bundle.getString(KEY_TYPE);
        }
        presenter = new NaturalBuyPresenter2(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去掉主题背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title feature has to be requested before the dialog content is set, so it is done
        // here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        rootView = inflater.inflate(R.layout.dialog_natural_buy, container, false);
        closeView = rootView.findViewById(R.id.iv_close);
        titleView = rootView.findViewById(R.id.tv_title);
        priceView = rootView.findViewById(R.id.tv_price);
        priceLayout = rootView.findViewById(R.id.ll_price);
        wxCheck = rootView.findViewById(R.id.cb_wx);
        wxLayout = rootView.findViewById(R.id.rl_wx);
        alipayCheck = rootView.findViewById(R.id.cb_alipay);
        alipayLayout = rootView.findViewById(R.id.rl_alipay);
        payButton = rootView.findViewById(R.id.tv_pay);
        activityLayout = rootView.findViewById(R.id.ll_activity);
        alipayDescView = rootView.findViewById(R.id.tv_alipayDes);
        protocolIcon = rootView.findViewById(R.id.iv_alipayProtocol);

        closeView.setOnClickListener(this::onClick);
        wxLayout.setOnClickListener(this::onClick);
        alipayLayout.setOnClickListener(this::onClick);
        payButton.setOnClickListener(this::onClick);
        protocolIcon.setOnClickListener(this::onClick);
        // This is paired with the unregister call in onDestroyView. EventBus rejects a second
        // register of the same subscriber, so each view creation registers exactly once.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindData();
        onViewReady();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configureWindow();
    }

    @Override
    public void onDestroyView() {
        // Closes any overlay still showing so it does not outlive the fragment's view.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            stopLoadingAnimation();
            loadingDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wx: {
                // The two rows act as a radio pair: choosing one checks its box and unchecks the
                // other.
                payMethod = "wx";
                wxCheck.setChecked(true);
                alipayCheck.setChecked(false);
                break;
            }
            case R.id.rl_alipay: {
                payMethod = "alipay";
                wxCheck.setChecked(false);
                alipayCheck.setChecked(true);
                break;
            }
            case R.id.iv_close: {
                dismissAllowingStateLoss();
                break;
            }
            case R.id.tv_pay: {
                // The paying flag blocks a second payment; a repeat tap only shows a toast.
                if (paying) {
                    Toast.makeText(getContext(), "正在支付中", Toast.LENGTH_SHORT).show();
                } else {
                    paying = true;
                    // The dialog cannot be cancelled while paying; onPaySuccess, onPayFailed and
                    // onPayError make it cancellable again.
                    setDialogCancelable(false);
                    // This overlay has no auto-dismiss. It stays until the next showNotifyDialog
                    // call or until the view is destroyed.
                    showNotifyDialog(R.drawable.ic_svstatus_loading, "支付中", false, true);
                    if ("wx".equals(payMethod)) {
                        if (presenter != null) {
                            presenter.pay(unique, "wx", type);
                        } else {
                            onPayFailed();
                        }
                    } else if ("alipay".equals(payMethod)) {
                        if (presenter != null) {
                            presenter.pay(unique, "alipay", type);
                        } else {
                            onPayFailed();
                        }
                    }
                    // Records the "paying" stage, labelled by type; types other than chosen and
                    // combine are not tracked.
                    if (NaturalBuyTipDialogFragment.TYPE_CHOSEN.equals(type)) {
                        AnalyticsUtils.trackPay(SnailSleepApplication.getContext(), "nature", name, payMethod, "paying", "null", price / 100, "better_nature_song");
                    } else if (NaturalBuyTipDialogFragment.TYPE_COMBINE.equals(type)) {
                        AnalyticsUtils.trackPay(SnailSleepApplication.getContext(), "nature", name, payMethod, "paying", "null", price / 100, "group_nature_song");
                    }
                }
                break;
            }
            case R.id.iv_alipayProtocol: {
                // Opens the promotion rules page in WebViewActivity, passing the url and a title
                // as extras.
                if (!StringUtils.isEmpty(protocolUrl)) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", protocolUrl);
                    intent.putExtra("Discription", "活动规则");
                    startActivity(intent);
                }
                break;
            }
        }
    }

    private void bindData() {
        // The title is set only for the chosen and combine types; any other type keeps the
        // layout's text.
        if (NaturalBuyTipDialogFragment.TYPE_CHOSEN.equals(type)) {
            titleView.setText("购买" + name + "自然音");
        } else if (NaturalBuyTipDialogFragment.TYPE_COMBINE.equals(type)) {
            titleView.setText("购买" + name + "组合音");
        }
        priceView.setText("" + PriceUtils.divide(price, 100.0, 2));
        // The stored JSON supplies copyWrite for the promotion text and h5Url for the rules page;
        // optString yields an empty string for a missing key. The row becomes visible only when
        // copyWrite is non-empty. A parse failure is printed and leaves the layout and protocolUrl
        // unchanged.
        String activityStr = PreferenceUtils.getString("ALIPAY_PAY_ACTIVITY", "");
        if (!StringUtils.isEmpty(activityStr)) {
            try {
                JSONObject activityObj = new JSONObject(activityStr);
                String attentionStr = activityObj.optString("copyWrite");
                protocolUrl = activityObj.optString("h5Url");
                if (!StringUtils.isEmpty(attentionStr)) {
                    alipayDescView.setText(attentionStr);
                    activityLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void configureWindow() {
        if (this.getDialog() != null) {
            Window window = this.getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // A full-width sheet pinned to the bottom edge.
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attributes.gravity = Gravity.BOTTOM;
                window.setAttributes(attributes);
            }
            setDialogCancelable(true);
        }
    }

    /**
     * Sets both the back key and the outside touch, so the two cancel routes always agree.
     */
    private void setDialogCancelable(boolean cancelable) {
        if (getDialog() != null) {
            getDialog().setCancelable(cancelable);
            getDialog().setCanceledOnTouchOutside(cancelable);
        }
    }

    /**
     * Always tears down the current overlay first. With show false it only dismisses, which the
     * alipay success path uses to clear the loading overlay before querying the order.
     */
    private void showNotifyDialog(final int resId, final String desc, boolean autoDismiss, boolean show) {
        stopLoadingAnimation();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (show) {
            Context context = getContext();
            if (context != null) {
                // The overlay itself can never be cancelled, so while a payment is in progress the
                // user cannot close it either.
                loadingDialog = new AlertDialog.Builder(context, R.style.CustomLightDialogNoAnimation).create();
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_notify, null);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);

                // AlertDialog builds its own content when shown, so the custom view is set after
                // show() to replace that content.
                loadingDialog.show();
                ImageView logoImage = view.findViewById(R.id.toast_iv_letter);
                TextView recommendDia = view.findViewById(R.id.tv_content);
                lottieView = view.findViewById(R.id.animation_view);
                // The loading icon id selects the Lottie animation; any other id shows a static
                // image.
                if(R.drawable.ic_svstatus_loading == resId) {
                    lottieView.setVisibility(View.VISIBLE);
                    logoImage.setVisibility(View.GONE);
                    startLoadingAnimation();
                }else{
                    lottieView.setVisibility(View.GONE);
                    logoImage.setVisibility(View.VISIBLE);
                }
                recommendDia.setText(desc);
                logoImage.setImageResource(resId);
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();
                // The overlay content is sized to the full display width and height.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
                loadingDialog.setContentView(view, layoutParams);

                // Error overlays close after 2000 ms on the main looper, and only if an overlay is
                // still showing by then.
                if (autoDismiss) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                stopLoadingAnimation();
                                loadingDialog.dismiss();
                            }
                        }
                    }, 2000);
                }
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public PublishSubject<LifecycleEvent> getSubject() {
        return lifecycleSubject;
    }

    /**
     * Delivered on the main thread. Error code 0 leads to an order query with the stored orderId
     * and type; any other code ends in onPayFailed. Nothing happens when no payment is in
     * progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxPayEvent resp) {

        LogUtils.info("resp.errCode=" + resp.getErrCode()); // 0 成功
        if (paying) {
            if (resp.getErrCode() == 0) {
                if (presenter != null) {
                    presenter.queryOrder(orderId, type);
                } else {
                    onPayFailed();
                }

            } else {
                onPayFailed();
            }

        }

    }

    @Override
    public void onPaySuccess() {
        // The flag is cleared and cancelling restored before dismissing. The PaySuccessEvent
        // carries "SUCCESS" and the item's unique id.
        paying = false;
        setDialogCancelable(true);
        new PaySuccessEvent().post("SUCCESS", unique);
        if (NaturalBuyTipDialogFragment.TYPE_CHOSEN.equals(type)) {
            AnalyticsUtils.trackPay(SnailSleepApplication.getContext(), "nature", name, payMethod, "success", "null", price / 100, "better_nature_song");
        } else if (NaturalBuyTipDialogFragment.TYPE_COMBINE.equals(type)) {
            AnalyticsUtils.trackPay(SnailSleepApplication.getContext(), "nature", name, payMethod, "success", "null", price / 100, "group_nature_song");
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void startAlipayPay(final String ID, String payInfo) {
        // The id is kept for the queryOrder call once the alipay callback reports success.
        this.orderId = ID;
        PreferenceUtils.putBoolean("RI_PAY_PROCESS", false);
        AlipayHelper helper = AlipayHelper.getInstance();
        // The payment is started first, and the callback is attached to the shared helper instance
        // right after.
        helper.pay(payInfo, getActivity());
        helper.setPayCallback(new AlipayHelper.PayCallback() {
            @Override
            public void onFailure() {
                onPayFailed();
            }

            @Override
            public void onSuccess() {
                // The loading overlay is cleared without showing a new one; the order query then
                // decides between success and failure.
                showNotifyDialog(R.drawable.ic_svstatus_loading, "", false, false);
                if (paying) {
                    if (presenter != null) {
                        presenter.queryOrder(orderId, type);
                    } else {
                        onPayFailed();
                    }
                }
            }
        });

    }

    @Override
    public void onPayFailed() {
        // The order id is cleared so no later query uses it. The error overlay appears 500 ms
        // later and closes itself after 2000 ms. The no-argument Handler posts to the calling
        // thread's looper, so this must be called on a thread that has one.
        paying = false;
        setDialogCancelable(true);
        orderId = "";
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showNotifyDialog(R.drawable.ic_svstatus_error, "支付失败", true, true);
            }
        }, 500);
    }

    @Override
    public void onPayError(final String message) {
        paying = false;
        setDialogCancelable(true);
        orderId = "";
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An empty message falls back to the default failure text.
                showNotifyDialog(R.drawable.ic_svstatus_error, StringUtils.isEmpty(message) ? "支付失败" : message, true, true);
            }
        }, 500);
    }

    /**
     * Unlike MusicDialogFragment's version, the bundle is applied only when a manager is given.
     * Errors from show are logged and swallowed.
     */
    public void showDialog(FragmentManager manager, Bundle bundle) {
        if (manager != null) {
            if (bundle != null) {
                setArguments(bundle);
            }
            try {
                show(manager, "");
            } catch (Exception e) {
                LogUtils.info("error=" + e.getMessage());
            }
        }
    }
}
