/*
 * Shows a grid of share targets for one web page; a tap hands the page address to the social-share
 * library or to the clipboard, and may then report the user's share choice to the server. onCreate
 * reads the page address from the fragment arguments and cuts the record id out of it; the click
 * listener and isAgreeToShare both read these two fields later. onCreateView builds the grid rows
 * from the parallel icon and iconName arrays, so a grid position indexes straight back into icon.
 * Every handled tile ends with isAgreeToShare, which reads the consent check box and may post the
 * transfer flag asynchronously.
 */
package com.brararen.idream.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.brararen.idream.R;
import com.brararen.idream.httputil.Httputil;
import com.brararen.idream.utils.CacheUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareboardFragment extends Fragment {

    private GridView gview;
    private List<Map<String, Object>> data_list;
    private SimpleAdapter sim_adapter;
    /**
     * Parallel with iconName: index i gives both the drawable and the label of tile i. The click
     * listener switches on these drawable ids, so reordering one array without the other gives a
     * tile the wrong label but the action of its icon.
     */
    private int[] icon = {R.drawable.share_wechat, R.drawable.share_friend, R.drawable.share_qq, R.drawable.share_sina, R.drawable.share_qzone, R.drawable.share_copy};
    private String[] iconName = {"微信", "朋友圈", "QQ分享", "新浪微博", "QQ空间", "复制链接"};

    String url;//分享的网页地址
    String id;
    CheckBox check_agreeshare;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and must hold a "url" string; otherwise creating the
        // fragment throws a NullPointerException here or on the next lines.
        url = getArguments().getString("url");//接收分享的网页地址
        url.split("\\?");
        // The id is whatever lies between the first and second '=' of the address: "a?id=42"
        // splits into ["a?id", "42"] and gives "42". An address with no '=' throws
        // ArrayIndexOutOfBoundsException.
        id = url.split("=")[1].replace("id=","");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_shareboard, container, false);
        gview = (GridView) view.findViewById(R.id.gridview);
        //新建List
        data_list = new ArrayList<Map<String, Object>>();
        //获取数据
        getData();
        //新建适配器
        String[] from = {"image", "text"};
        int[] to = {R.id.socialize_shareboard_image, R.id.socialize_shareboard_pltform_name};
        // The keys "image" and "text" in each row map are bound to the icon view and the
        // platform-name view of each grid cell.
        sim_adapter = new SimpleAdapter(getActivity(), data_list, R.layout.snailsleep_shareboard_item, from, to);
        //配置适配器
        gview.setAdapter(sim_adapter);
        //配置监听器
        gview.setOnItemClickListener(new GridViewOnItemListener());

        // isAgreeToShare reads this box. It is found here, in the same call that installs the
        // click listener, so no tap can arrive before it is set.
        check_agreeshare = (CheckBox) view.findViewById(R.id.check_agreeshare);
        return view;
    }

    /**
     * Appends one map per icon to data_list and returns that same list. data_list is never cleared
     * here, so a second call would show every tile twice.
     */
    public List<Map<String, Object>> getData() {
        //cion和iconName的长度是相同的，这里任选其一都可以
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }

        return data_list;
    }

    /**
     * Runs the share action for the tapped tile, identified through its drawable id rather than
     * its position.
     */
    class GridViewOnItemListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long rowId) {
            // The thumbnail is decoded from R.drawable.icon on every tap, before the switch, and
            // is attached to each platform share. The copy branch does not use it.
            UMImage image = new UMImage(getContext(), BitmapFactory.decodeResource(getResources(), R.drawable.icon));
            // pos indexes icon because getData added rows in icon order. Switching on the drawable
            // id makes the case order irrelevant.
            switch (icon[pos]) {
                // The full page address is copied, not only the id.
                case R.drawable.share_copy:
                    ClipboardManager myClipboard;
                    myClipboard = (ClipboardManager)getActivity().
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip;
                    String text = url;
                    myClip = ClipData.newPlainText("text", text);
                    myClipboard.setPrimaryClip(myClip);
                    isAgreeToShare(id);
                    Toast.makeText(getActivity(), "已复制到您的剪贴板", Toast.LENGTH_SHORT).show();
                    break;
                case R.drawable.share_friend:
                    // Each platform branch differs only in the SHARE_MEDIA constant. share() is
                    // called before isAgreeToShare, so the report does not wait for the share to
                    // finish.
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withText("OMG,终于录到我的梦话了...")
                            .withTitle("OMG,终于录到我的梦话了...")
                            .withTargetUrl(url)
                            .withMedia(image)
                            .share();
                    isAgreeToShare(id);
                    break;
                case R.drawable.share_wechat:
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withText("OMG,终于录到我的梦话了...")
                            .withTitle("OMG,终于录到我的梦话了...")
                            .withTargetUrl(url)
                            .withMedia(image)
                            .share();
                    isAgreeToShare(id);
                    break;
                case R.drawable.share_qq:
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                            .withText("OMG,终于录到我的梦话了...")
                            .withTitle("OMG,终于录到我的梦话了...")
                            .withTargetUrl(url)
                            .withMedia(image)
                            .share();
                    isAgreeToShare(id);
                    break;
                case R.drawable.share_qzone:
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                            .withTitle("OMG,终于录到我的梦话了...")
                            .withText("OMG,终于录到我的梦话了...")
                            .withTargetUrl(url)
                            .withMedia(image)
                            .share();
                    isAgreeToShare(id);
                    break;
                case R.drawable.share_sina:

                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.SINA)
                            .withTitle("OMG,终于录到我的梦话了...")
                            .withText("OMG,终于录到我的梦话了...")
                            .withTargetUrl(url)
                            .withMedia(image)
                            .share();
                    isAgreeToShare(id);
                    break;
            }
        }
    }

    /**
     * Reports a transfer flag for the record id. Only an unchecked box reaches the request, with
     * transfer 0. A checked box sets 1 and returns before any key lookup or network work.
     */
    private void isAgreeToShare(String id){
        int transfer;//1为允许 0为禁止
        if(!check_agreeshare.isChecked()){
            transfer =0;
        }else {
            transfer =1;
            return;
        }
        //获取acc
        String devicesid = CacheUtils.getString(getActivity(), "DevicesID", "");
        // The default "AcessKey" acts as a "not cached" marker. When it comes back, a key is
        // obtained for the device id and stored, so later calls reuse the cached value.
        String AcessKey = CacheUtils.getString(getActivity(), "AcessKey", "AcessKey");
        if(AcessKey.equals("AcessKey")){
            AcessKey= Httputil.getAcessKey(devicesid);
            CacheUtils.putString(getActivity(),"AcessKey",AcessKey);
        }
        //请求分享状态
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormEncodingBuilder()
                .add("accessKey",AcessKey)
                .add("transfer",transfer+"")
                .add("id", id)
                .build();
        // This local url shadows the shared-page field; only the request target uses it.
        String url= Httputil.baseurl+ "/snail/v1/sleep/data/sdvoice/trans";
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // enqueue returns at once; both callbacks run on OkHttp's background thread, not the UI
        // thread.
        httpClient.newCall(request).enqueue(new Callback() {
            //请求失败的回调函数
            @Override
            public void onFailure(Request request, IOException e) {
                // getActivity() is null once the fragment is detached. Skipping the toast then
                // avoids handing a null context to Toast. The toast itself is posted to the main
                // looper because Toast needs the UI thread.
                final Context context = getActivity();
                if (context != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // string() reads the whole body and closes it. The text is not used further.
                String str = response.body().string();
            }
        });

    }

}
