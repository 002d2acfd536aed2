/*
 * Shares a screenshot image to one of five social platforms through ShareSDK, or forwards it to a
 * complaint screen, from a full-width menu at the bottom of the screen. The image path and the
 * reported value come from the fragment arguments read in onCreateView. onViewClicked uses them
 * for whichever entry was tapped and then always dismisses. Window styling happens in
 * onCreateView, before the dialog has content, while sizing and placement happen in
 * onActivityCreated.
 */
package com.brararen.idream.ui.widget.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.ui.iminfo.activity.ComplaintActivity;
import com.brararen.idream.utils.ScreenUtils;

import java.util.HashMap;

public class ScreenShotDialog extends BaseDialogFragment {

  Unbinder unbinder;

  /**
   * Argument key for the image path, reused as the extra key when starting ComplaintActivity.
   */
  public static final String IMG_PATH = "imgpath";

  String imgPath;
  /**
   * Read from the "reported" argument and passed unchanged to ComplaintActivity under the same
   * key.
   */
  String reported;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    // Reuses a view tree inflated for an earlier view of this fragment, but binds it again every
    // time.
    if (rootView == null)
      rootView = inflater.inflate(R.layout.dialog_screen_shot_menu, container, false);
    unbinder = ButterKnife.bind(this, rootView);

    // Without arguments both fields stay null, so a share gets a null image path and the complaint
    // screen gets null extras.
    if (getArguments() != null) {
      imgPath = getArguments().getString(IMG_PATH);
      reported = getArguments().getString("reported");
    }

    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);

    // Called after super so the dialog window already holds its content before its width and
    // gravity are changed.
    setLocation();
  }

  private void setLocation() {
    Window window = getDialog().getWindow();

    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();

      params.width = ScreenUtils.getScreenWidth(getActivity());
      params.gravity = Gravity.BOTTOM;

      window.setAttributes(params);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick({ R.id.weibo, R.id.qq, R.id.wechat, R.id.we_friend_circle, R.id.q_zone, R.id.complaint,
      R.id.cancel })
  public void onViewClicked(View view) {
    String appName = getString(R.string.app_name);

    // One image-share description of imgPath is built per click and shared by every platform
    // branch below.
    Platform.ShareParams shareParams = new Platform.ShareParams();
    shareParams.setImagePath(imgPath); //分享的图片路径
    shareParams.setShareType(Platform.SHARE_IMAGE); //分享方式（此代表分享图片）
    Platform plat = null;

    switch (view.getId()) {
      case R.id.weibo:
        plat = ShareSDK.getPlatform(SinaWeibo.NAME);
        plat.share(shareParams);
        break;
      case R.id.qq:
        plat = ShareSDK.getPlatform(QQ.NAME); //选择分享平台
        // Only the QQ and QZone branches attach listener; the other platforms share without result
        // callbacks.
        plat.setPlatformActionListener(listener); //设置操作监听
        plat.share(shareParams); //分享操作
        break;
      case R.id.wechat:
        plat = ShareSDK.getPlatform(Wechat.NAME); //选择分享平台
        plat.share(shareParams); //分享操作
        break;
      case R.id.we_friend_circle:
        plat = ShareSDK.getPlatform(WechatMoments.NAME); //选择分享平台
        plat.share(shareParams); //分享操作
        break;
      case R.id.q_zone:
        plat = ShareSDK.getPlatform(QZone.NAME); //选择分享平台
        plat.setPlatformActionListener(listener); //设置操作监听
        plat.share(shareParams); //分享操作
        break;
      // Hands the image path and reported value to ComplaintActivity instead of sharing.
      case R.id.complaint:
        Intent intent = new Intent(mActivity, ComplaintActivity.class);
        intent.putExtra(IMG_PATH, imgPath);
        intent.putExtra("reported", reported);
        startActivity(intent);
        break;
    }

    // Every entry reaches this line; the cancel entry has no case in the switch, so it only closes
    // the menu.
    dismissAllowingStateLoss();
  }

  /**
   * Receives QQ and QZone share results; each callback body is empty, so results change nothing
   * here.
   */
  PlatformActionListener listener = new PlatformActionListener() {
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
      // 分享成功的回调
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
      // 分享失败的回调
    }

    @Override
    public void onCancel(Platform platform, int i) {
      // 分享取消的回调
    }
  };
}
