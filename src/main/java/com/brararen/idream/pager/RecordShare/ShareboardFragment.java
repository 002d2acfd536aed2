/*
 * Shows a grid of share targets for one record whose link arrives in the fragment arguments, and
 * sends that link to the chosen channel through ShareSDK or to the clipboard. On creation it takes
 * the record id from the link and broadcasts a refresh request. When its view is built it fills
 * the grid, ties the consent checkbox to the radio group and, unless the arguments flag a first
 * share, posts the id to a share endpoint. A grid click reads the public/private choice and the
 * consent box, may show a one-time confirmation dialog, then shares and posts a transfer flag for
 * the id. SDK and HTTP callbacks post message codes to a Handler, which shows the toasts.
 */
package com.brararen.idream.pager.RecordShare;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.squareup.leakcanary.RefWatcher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs arguments holding a "url" string that contains "=" and an "isFirstShare" boolean; onCreate
 * reads both before any view exists.
 */
public class ShareboardFragment extends Fragment {
    private GridView gview;
    RadioGroup radio_group_pub_pri;
    private List<Map<String, Object>> data_list;
    private SimpleAdapter sim_adapter;
    String url;
    CheckBox check_agreeshare;
    String TAG = "ShareboardFragment";
    /**
     * Grid position i matches index i here, and share(i) switches on icon[i], so this order sets
     * both what the grid shows and which action a click runs.
     */
    private int[] icon = {R.drawable.share_wechat, R.drawable.share_friend, R.drawable.share_qq, R.drawable.share_sina, R.drawable.share_qzone, R.drawable.share_copy};
    /**
     * Labels parallel to icon; getData loops over icon.length, so this array must be at least as
     * long as icon.
     */
    private String[] iconName = {"微信", "朋友圈", "QQ分享", "新浪微博", "QQ空间", "复制链接"};
    /**
     * Record id taken from url in onCreate and sent in both the share-count request and the
     * transfer request.
     */
    String id;
    /**
     * Set from the arguments and read only in onCreateView to decide on the share-count request;
     * the confirmation dialog uses a separate flag from CacheUtils.
     */
    boolean isFirstShare = false;

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that builds
     * the fragment; callbacks from other threads post here to show toasts. Codes: 0 success, 1
     * cancelled, 2 network error.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages can arrive after the fragment has left its activity; without the check the
            // toast calls would fail on a null activity.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.wancheng), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.ctv_quxiao), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    //sharesdk分享监听方法
    PlatformActionListener actionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Each of the three callbacks only posts a code; the toast comes later in
            // handleMessage.
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            handler.sendEmptyMessage(2);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            handler.sendEmptyMessage(1);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, or this throws before anything else runs.
        url = getArguments().getString("url");
        isFirstShare = getArguments().getBoolean("isFirstShare");
        url.split("\\?");
        // Splits on "=" and keeps the second piece, so for a link ending in "?id=42" the pieces
        // are "...?id" and "42" and id is "42"; a link with no "=" throws
        // ArrayIndexOutOfBoundsException.
        id = url.split("=")[1].replace("id=", "");
        // Sent on every creation, with action com.brararen.REFRESH_DATA and extra refreshData=1,
        // so any registered receiver can reload its data.
        Intent broasintent = new Intent();//发送刷新消息
        broasintent.putExtra("refreshData", 1);
        broasintent.setAction("com.brararen.REFRESH_DATA");
        getActivity().sendBroadcast(broasintent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shareboard, container, false);
        gview = (GridView) view.findViewById(R.id.gridview);
        radio_group_pub_pri = (RadioGroup) view.findViewById(R.id.radio_group_pub_pri);
        data_list = new ArrayList<Map<String, Object>>();
        // Must run after data_list is created and before the adapter is built, since SimpleAdapter
        // reads this list.
        getData();
        String[] from = {"image", "text"};
        // Keys "image" and "text" in each row map to the item layout's image and name views, in
        // that order.
        sim_adapter = new SimpleAdapter(getActivity(), data_list, R.layout.snailsleep_shareboard_item,
                from, new int[]{R.id.socialize_shareboard_image, R.id.socialize_shareboard_pltform_name});
        gview.setAdapter(sim_adapter);
        gview.setOnItemClickListener(new GridViewOnItemListener());
        check_agreeshare = (CheckBox) view.findViewById(R.id.check_agreeshare);
        // Disabling the radio buttons does not clear their checked state, so onItemClick still
        // reads the last choice while the box is unchecked.
        check_agreeshare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableRadioGroup(radio_group_pub_pri);
                } else {
                    disableRadioGroup(radio_group_pub_pri);
                }
            }
        });
        // Only a share flagged as not the first posts the record id to the share endpoint; the
        // reply goes to notFirstShareCallback.
        if (!isFirstShare) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient httpClient = Httputil.getOKhttp3ClientForSS(SnailApplication.getContext());
                    String url = Httputil.baseurl + "/snail/v1/sdvoice/share";
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", id);
                    try {
                        // Only UnsupportedEncodingException is caught while building the body;
                        // then nothing is sent and no toast is shown.
                        RequestBody requestBody = Httputil.getOkhttp3RequestBody(SnailApplication.getContext(), map);
                        Request request = new Request.Builder().url(url).post(requestBody).build();
                        httpClient.newCall(request).enqueue(notFirstShareCallback);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        return view;
    }

    /**
     * Runs on an OkHttp worker thread, so it only logs and retries and touches no views.
     */
    okhttp3.Callback notFirstShareCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Log.d("非首次分享梦话服务器访问错误");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body can be read only once; everything below parses this string.
            String result = response.body().string();
            try {
                JSONObject responseObject = new JSONObject(result);
                // Only status 200 is handled; any other status, or a message outside the cases
                // below, is ignored without a log.
                if (responseObject.getInt("status") == 200) {
                    String message = responseObject.getString("message");
                    switch (message) {
                        case "OK":
                            // On "OK" the reply holds result.shareNum, the record's share count,
                            // which is only logged.
                            int shareNum = responseObject.getJSONObject("result").getInt("shareNum");
                            Log.d("该梦话的分享数：" + shareNum);
                            break;
                        case "error-accesskey":
                        case "expired-accesskey":
                            if (SnailApplication.DEBUG) {
                                Log.e("error-accesskey");
                            }
                            // On either access-key message the key is requested again, then a
                            // clone of the same request is sent to this callback; each further key
                            // error repeats this.
                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                            // an executed call cannot be enqueued again, so retry with a copy
                            call.clone().enqueue(notFirstShareCallback);
                            break;
                    }

                }
            } catch (JSONException e) {
                // A malformed or incomplete reply ends here with only a stack trace.
                e.printStackTrace();
            }
        }
    };


    /*设置GridView的数据*/
    public List<Map<String, Object>> getData() {
        // Appends to data_list rather than replacing it, so each call adds six more rows;
        // onCreateView creates a fresh list first.
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }
        return data_list;
    }

    /*设置GridView的点击事件*/
    class GridViewOnItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
            // The id of the checked radio button; if neither rb_public nor rb_private is checked,
            // no case matches and the click does nothing.
            int checkid = radio_group_pub_pri.getCheckedRadioButtonId();
            // Defaults to true, so the dialog shows until a confirm button stores false under this
            // key.
            boolean isFirstShare = CacheUtils.getBoolean(getActivity(), "FIRST_SHARE_RECORD", true);
            switch (checkid) {
                case R.id.rb_public:
                    if (check_agreeshare.isChecked() == true) {
                        if (isFirstShare) {
                            // show() is called before the window is styled and the content
                            // replaced, because the dialog's window is set up on show and
                            // setContentView then swaps in the custom layout.
                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            alertDialog.show();
                            Window window = alertDialog.getWindow();
                            // A colour of 0 is fully transparent, so only the inflated layout's
                            // own background shows.
                            window.setBackgroundDrawable(new ColorDrawable(0));
                            View dialogView = alertDialog.getLayoutInflater().inflate(R.layout.confirm_to_publish, null);
                            Button bt_confirm = (Button) dialogView.findViewById(R.id.bt_confirm);
                            Button bt_think_more = (Button) dialogView.findViewById(R.id.bt_think_more);
                            bt_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cleared before sharing, so once confirmed the dialog is
                                    // skipped for later shares from either branch.
                                    CacheUtils.putBoolean(getActivity(), "FIRST_SHARE_RECORD", false);
                                    share(i);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            isAgreeToShare(id, true);
                                        }
                                    }).start();
                                    // The dialog closes right after the share and the transfer
                                    // request start; neither waits for a result.
                                    alertDialog.dismiss();
                                }
                            });
                            bt_think_more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Closes without sharing and leaves FIRST_SHARE_RECORD
                                    // unchanged, so the dialog shows again on the next click.
                                    alertDialog.dismiss();
                                }
                            });
                            WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();  // 获取对话框当前的参数值
                            WindowManager windowManager = getActivity().getWindowManager();
                            Display display = windowManager.getDefaultDisplay();
                            // Stores the current display width before use; the private branch
                            // reads this stored value without refreshing it.
                            SnailApplication.screenWidth = display.getWidth();
                            // The dialog's width is the screen width less 80dp in pixels; on a
                            // 1080px screen where dip2px(80) gives 240, that is 840px.
                            p.width = (int) (SnailApplication.screenWidth - UIUtils.dip2px(80));    // 宽度
                            alertDialog.getWindow().setAttributes(p);
                            alertDialog.setContentView(dialogView);
                        } else {
                            share(i);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    isAgreeToShare(id, true);
                                }
                            }).start();
                        }
                    } else {
                        // With the consent box unchecked, the share goes ahead with no dialog, and
                        // isAgreeToShare then sends transfer 0 even though isPublic is true.
                        share(i);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                isAgreeToShare(id, true);
                            }
                        }).start();
                    }
                    break;
                // Same flow as the public case, but with the confirm_to_private layout and
                // isPublic set to false.
                case R.id.rb_private:
                    if (check_agreeshare.isChecked() == true) {
                        if (isFirstShare) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            alertDialog.show();
                            Window window = alertDialog.getWindow();
                            window.setBackgroundDrawable(new ColorDrawable(0));
                            View dialogView = alertDialog.getLayoutInflater().inflate(R.layout.confirm_to_private, null);
                            Button bt_confirm = (Button) dialogView.findViewById(R.id.bt_confirm);
                            Button bt_think_more = (Button) dialogView.findViewById(R.id.bt_think_more);
                            bt_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CacheUtils.putBoolean(getActivity(), "FIRST_SHARE_RECORD", false);
                                    share(i);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            isAgreeToShare(id, false);
                                        }
                                    }).start();
                                    alertDialog.dismiss();
                                }
                            });
                            bt_think_more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();  // 获取对话框当前的参数值
                            // Uses SnailApplication.screenWidth as already stored; this branch
                            // never sets it.
                            p.width = (int) (SnailApplication.screenWidth - UIUtils.dip2px(80));    // 宽度
                            alertDialog.getWindow().setAttributes(p);
                            alertDialog.setContentView(dialogView);
                        } else {
                            share(i);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    isAgreeToShare(id, false);
                                }
                            }).start();
                        }
                    } else {
                        share(i);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                isAgreeToShare(id, false);
                            }
                        }).start();
                    }
                    break;
            }
        }

        private void share(int i) {
            // The app icon is decoded again on every share and used as the preview image for the
            // SDK channels.
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
            // Switches on the drawable at position i rather than on i, so reordering icon changes
            // grid order and actions together.
            switch (icon[i]) {
                case R.drawable.share_wechat:
                    Log.d(TAG, "你点击了微信分享");
                    //微信朋友分享（不是朋友圈）
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setTitle(getString(R.string.record_share_sharestring));
                    sp.setText(getString(R.string.record_share_sharestring));
                    sp.setImageData(logo);
                    sp.setUrl(url);
                    // Each SDK branch sends a webpage share of url with the same title and text;
                    // results go to actionListener and then to the handler as toasts.
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(actionListener);
                    wechat.share(sp);
                    // Each SDK branch hands SensorsUtils the tag "s_dream" and its own channel
                    // name.
                    SensorsUtils.getShareInfo(getActivity(), "s_dream", "WechatSession");

                    break;
                case R.drawable.share_friend:
                    // 微信朋友圈分享
                    Platform.ShareParams wechatMomentsp = new Platform.ShareParams();
                    wechatMomentsp.setTitle(getString(R.string.record_share_sharestring));
                    wechatMomentsp.setText(getString(R.string.record_share_sharestring));
                    wechatMomentsp.setImageData(logo);
                    wechatMomentsp.setUrl(url);
                    wechatMomentsp.setShareType(Platform.SHARE_WEBPAGE);
                    Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                    wechatMoments.setPlatformActionListener(actionListener);
                    wechatMoments.share(wechatMomentsp);
                    SensorsUtils.getShareInfo(getActivity(), "s_dream", "WechatTimeLine");
                    break;
                case R.drawable.share_qq:
                    //sharesdkQQ分享
                    Platform.ShareParams wechatMomentqq = new Platform.ShareParams();
                    wechatMomentqq.setTitle(getString(R.string.record_share_sharestring));
                    // This channel and the QZone branch also set titleUrl to the link, besides
                    // url.
                    wechatMomentqq.setTitleUrl(url);
                    wechatMomentqq.setText(getString(R.string.record_share_sharestring));
                    wechatMomentqq.setImageData(logo);
                    wechatMomentqq.setUrl(url);
                    wechatMomentqq.setShareType(Platform.SHARE_WEBPAGE);
                    Platform wechatMomentp = ShareSDK.getPlatform(QQ.NAME);
                    wechatMomentp.setPlatformActionListener(actionListener);
                    wechatMomentp.share(wechatMomentqq);
                    SensorsUtils.getShareInfo(getActivity(), "s_dream", "QQ");
                    break;
                case R.drawable.share_sina:
                    //sharesdk 新浪微博分享
                    Platform.ShareParams wechatMomentsina = new Platform.ShareParams();
                    wechatMomentsina.setTitle(getString(R.string.record_share_sharestring));
                    // For this channel the link is added to the end of the text as well as set as
                    // url.
                    wechatMomentsina.setText(getString(R.string.record_share_sharestring) + url);
                    wechatMomentsina.setImageData(logo);
                    wechatMomentsina.setUrl(url);
                    wechatMomentsina.setShareType(Platform.SHARE_WEBPAGE);
                    Platform wechatMoment = ShareSDK.getPlatform(SinaWeibo.NAME);
                    wechatMoment.setPlatformActionListener(actionListener);
                    wechatMoment.share(wechatMomentsina);
                    SensorsUtils.getShareInfo(getActivity(), "s_dream", "Sina");
                    break;
                case R.drawable.share_qzone:
                    //sharesdkQQ空间分享
                    Platform.ShareParams wechatMomentqqkongjian = new Platform.ShareParams();
                    wechatMomentqqkongjian.setTitle(getString(R.string.record_share_sharestring));
                    wechatMomentqqkongjian.setTitleUrl(url);
                    wechatMomentqqkongjian.setText(getString(R.string.record_share_sharestring));
                    wechatMomentqqkongjian.setImageData(logo);
                    wechatMomentqqkongjian.setUrl(url);
                    wechatMomentqqkongjian.setShareType(Platform.SHARE_WEBPAGE);
                    Platform wechatMomentkj = ShareSDK.getPlatform(QZone.NAME);
                    wechatMomentkj.setPlatformActionListener(actionListener);
                    wechatMomentkj.share(wechatMomentqqkongjian);
                    SensorsUtils.getShareInfo(getActivity(), "s_dream", "Qzone");
                    break;
                // Copying does not use ShareSDK: it sets no listener and reports nothing to
                // SensorsUtils, and shows its own toast at once.
                case R.drawable.share_copy:
                    ClipboardManager myClipboard;
                    myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip;
                    // Puts the link on the clipboard as plain text with the label "text".
                    myClip = ClipData.newPlainText("text", url);
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(getActivity(), getResources().getString(R.string.record_share_copy), Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }

        public List<Map<String, Object>> getData() {
            for (int i = 0; i < icon.length; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("image", icon[i]);
                map.put("text", iconName[i]);
                data_list.add(map);
            }
            return data_list;
        }


        /**
         * Called on a new thread from each click path; posts the record id with a transfer flag
         * through the older com.squareup.okhttp client, whose callbacks take a Request on failure
         * and only a Response on success.
         */
        private void isAgreeToShare(String id, boolean isPublic) {
            // Flag values: 0 when the consent box is unchecked, 2 for public, 1 for private; for
            // example, private with the box checked sends "1".
            int transfer = 0;
            if (check_agreeshare.isChecked()) {
                if (isPublic) {
                    transfer = 2;
                } else {
                    transfer = 1;
                }
            }
            com.squareup.okhttp.OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Sent as a string, so 2 becomes "2" in the request body.
            map.put("transfer", transfer + "");
            map.put("id", id);
            try {
                com.squareup.okhttp.RequestBody requestBody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                String url = Httputil.baseurl + "/snail/v1/sleep/data/sdvoice/trans";
                com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder().url(url).post(requestBody).build();
                httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                    @Override
                    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                        Log.d("分享梦话转载权限服务器访问错误");
                        // A transfer request failure posts code 2, so the user sees the network
                        // error toast.
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                        // The reply is only logged; its status is never checked and no toast is
                        // shown on success.
                        String JSONstring = response.body().string();
                        Log.d("分享梦话转载权限，服务器返回" + JSONstring);
                    }
                });
            } catch (UnsupportedEncodingException e) {
                // Only UnsupportedEncodingException is caught while building the body; then the
                // request is not sent and nothing is shown to the user.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs the callback and then passes it to the superclass with no handling of its own.
        Log.d(TAG, "--------------------------------------------------------------------+onActivityResult: ");
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the destroyed fragment to LeakCanary so it reports if the fragment stays
        // reachable; skipped when no watcher is returned.
        RefWatcher refWatcher = SnailApplication.getRefWatcher(getActivity());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    public void disableRadioGroup(RadioGroup radioGroup) {
        // Only direct children are changed; the group itself stays enabled and the checked button
        // stays checked.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(false);
        }
    }

    public void enableRadioGroup(RadioGroup radioGroup) {
        // Undoes disableRadioGroup for each direct child; it is called when the consent box
        // becomes checked.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(true);
        }
    }
}
