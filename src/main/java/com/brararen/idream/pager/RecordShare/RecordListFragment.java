/*
 * Shows a list of recordings mixed with plain text rows, lets the user tick one recording and
 * share it. The list comes in through setArguments. OK sends the first ticked record either to
 * LoadingFragment, when it has no share URL, or to ShareboardFragment, when it has one; either
 * fragment replaces the content of R.id.conti. The adapter keeps the single selection and plays
 * recordings through PcmPalyHelp. The listen action fetches another user's record on a worker
 * thread, then the handler closes the activity. An OkHttp callback logs share counts and retries
 * the call after access-key errors.
 */
package com.brararen.idream.pager.RecordShare;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brararen.idream.AudioUtil.PcmPalyHelp;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.DreamUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.dreamRecord;
import com.squareup.leakcanary.RefWatcher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordListFragment extends Fragment {

    /**
     * Raw list that mixes dreamRecord entries with String entries; the adapter draws the first as
     * voice rows and casts everything else to String. It is filled only in setArguments, and
     * onCreateView dereferences it, so arguments holding "dreamList" must be set before the view
     * is created.
     */
    private List mDreamList;
    private ListView mLv_content;
    private AllCheckAdapter myAdapter;
    /**
     * Random inputs for ShareUtils.getShareRecord, drawn again on each listen click; transfer ends
     * as 0 or 1.
     */
    int transfer;
    int position;
    /**
     * Any message, whatever its what value, finishes the host activity if the fragment is still
     * attached; the listen worker sends one when its fetch returns.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(getActivity()!=null){
                getActivity().finish();
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Reads the list straight from args, so args must not be null and must carry the
        // "dreamList" key.
        mDreamList = (List) args.getSerializable("dreamList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_listview, container, false);
        //初始化控件
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_listen_to_others= (TextView) view.findViewById(R.id.tv_listen_to_others);
        mLv_content = (ListView) view.findViewById(R.id.lv_content);

        tv_title.setText(getResources().getString(R.string.xuanzeduanluo));
        tv_cancel.setText(getResources().getString(R.string.ctv_quxiao));
        tv_ok.setText(getResources().getString(R.string.queding));

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network this only shows the settings prompt; no selection is read.
                if(!NetUtils.isNetworkConnected(getActivity())){
                    NetUtils.alertSetNetwork(getActivity());
                }else {
                    List<dreamRecord> checkedData = myAdapter.getCheckedData();
                    //只处理第一条选中的梦话
                    for (int i = 0; i < checkedData.size(); i++) {
                        String shareUrl = checkedData.get(i).getShareUrl();
                        // A null or empty URL sends LoadingFragment the record's local file path,
                        // duration and database id. A stored URL goes to ShareboardFragment with
                        // isFirstShare false. Both transactions use the tag "loading".
                        if (TextUtils.isEmpty(shareUrl)) {
                            LoadingFragment loadingFragment = new LoadingFragment();
                            Bundle bundle = new Bundle();
                            String serverPath = DreamUtils.getFilePath(checkedData.get(i).getDreamData(), checkedData.get(i).getDreamID(), checkedData.get(i).getSleepID());
                            bundle.putString("pcmfile", serverPath);
                            bundle.putInt("duration", checkedData.get(i).getDuration());
                            bundle.putLong("id", checkedData.get(i).getId());
                            loadingFragment.setArguments(bundle);
                            getFragmentManager().beginTransaction().replace(R.id.conti, loadingFragment, "loading").commit();
                        } else {
                            checkedData.get(i).getServerUnique();
                            ShareboardFragment shareboardFragment = new ShareboardFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("url", shareUrl);
                            bundle.putBoolean("isFirstShare", false);
                            shareboardFragment.setArguments(bundle);
                            getFragmentManager().beginTransaction().replace(R.id.conti, shareboardFragment, "loading").commit();
                        }
                        // Returning inside the loop means at most one record is handled and one
                        // transaction committed per click.
                        return;
                    }
                    // Reached only when nothing is ticked; with an empty list there is nothing to
                    // pick, so the activity is also closed.
                    Toast.makeText(getActivity(),getResources().getString(R.string.meiluyin), Toast.LENGTH_SHORT).show();
                    if(mDreamList.size()==0){
                        getActivity().finish();
                    }
                }
            }
        });

        //监听取消事件
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        //设置片段适配器
        myAdapter = new AllCheckAdapter(getActivity(), mDreamList);
        mLv_content.setAdapter(myAdapter);
        // An empty list hides the ListView, leaving only the title and the buttons.
        if (mDreamList.size() == 0) {
            mLv_content.setVisibility(View.GONE);
        }else {
            mLv_content.setVisibility(View.VISIBLE);
        }

        //配置“听听别人的梦”点击事件
        tv_listen_to_others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtils.isNetworkConnected(getActivity())) {
                    NetUtils.alertSetNetwork(getActivity());
                } else {

                    //执行异步获取他人梦境任务
                    transfer = (int) (Math.random()*10)%2;
                    // position lands in 0 to 29. For example, a random value of 0.734 gives
                    // (int)7.34 = 7, and 7 % 2 = 1 for transfer; (int)73.4 = 73, and 73 % 30 = 13
                    // for position.
                    position = (int) (Math.random()*100)%30;
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs off the click thread. The empty message is sent only after
                            // getShareRecord returns, so the activity closes after the fetch.
                            ShareUtils.getShareRecord(getActivity(),transfer,position);
                            handler.sendEmptyMessage(0);
                        }
                    });
                    thread.start();
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The leak watcher is optional; when the application supplies one, the destroyed fragment
        // is registered so a lingering reference can be reported.
        RefWatcher refWatcher = SnailApplication.getRefWatcher(getActivity());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    /**
     * Adapter with two row types, text and voice, that keeps a single selection in checkedData.
     */
    class AllCheckAdapter extends BaseAdapter {
        List data;
        Context context;
        List<dreamRecord> checkedData; //保存被选中的条目

        public AllCheckAdapter(Context context, List data) {
            this.data = data;
            this.context = context;
            checkedData = new ArrayList<>();
        }

        /**
         * Returns the adapter's own list, so the OK handler sees the current selection.
         */
        public List<dreamRecord> getCheckedData() {
            return checkedData;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        //条目类型：1 为梦话记录，0 为文字条目
        @Override
        public int getItemViewType(int position) {
            // Anything that is not a dreamRecord is treated as a text row, and getView casts it to
            // String.
            if (data.get(position) instanceof dreamRecord) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Must match the two values getItemViewType returns (0 and 1) so ListView keeps
            // separate recycling pools for each row type.
            return 2;
        }

        //梦话条目在 convertView 为空时加载布局，否则复用
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                // Text rows always inflate a fresh view and never reuse convertView.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_text2, null);
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                convertView.setLayoutParams(lp);
                ((TextView) convertView).setText((String) data.get(position));

            } else if (getItemViewType(position) == 1) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_dream_voice, null);
                }
                final dreamRecord dr = (dreamRecord) data.get(position);
                TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                ImageView iv_voice = (ImageView) convertView.findViewById(R.id.iv_voice);
                final ImageView iv_voice_up = (ImageView) convertView.findViewById(R.id.iv_voice_up);
                final ImageView iv_hongdian = (ImageView) convertView.findViewById(R.id.iv_hongdian);
                ImageView iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
                TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                // Shows the recording's begin time as hours and minutes only.
                tv_date.setText(DateUtil.dateToString("HH:mm", new Date(dr.getBeginTime())));
                tv_time.setText(dr.getDuration() + "s");

                //动态调整长度
                int screenWidthForPortrait = (int) (SnailApplication.screenWidth - UIUtils.dip2px(205));

                // Bar width grows by 3dp per second on top of a 30dp base. For example, a 20 s
                // clip gives dip2px(90); if that is wider than the bound, the bound is used.
                int length = UIUtils.dip2px(dr.getDuration() * 3 + 30);
                length = length > screenWidthForPortrait ? screenWidthForPortrait : length;
                iv_voice.getLayoutParams().width = length;
                iv_voice.requestLayout();

                iv_check.setVisibility(View.VISIBLE);
                // The icon is set on every bind because rows are recycled; membership in
                // checkedData decides it.
                iv_check.setBackgroundResource(checkedData.contains(dr) ? R.drawable.check_true : R.drawable.check_false);

                //设置对勾点击事件
                iv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing before adding keeps at most one entry. notifyDataSetChanged
                        // rebinds visible rows, so the previous tick is removed.
                        checkedData.clear();
                        checkedData.add(dr);
                        notifyDataSetChanged();
                    }
                });

                iv_voice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the same path from the record's data, dream and sleep ids that
                        // the OK handler passes to LoadingFragment.
                        String filePath = DreamUtils.getFilePath(dr.getDreamData(), dr.getDreamID(), dr.getSleepID());
                        PcmPalyHelp.getInstance().startPlay(filePath, new PcmPalyHelp.AudioPlayCallBack() {
                            @Override
                            public void complete(int errorCode) {
                                // Whatever the error code, the speaker icon goes back to its
                                // static image when playback finishes.
                                iv_voice_up.setImageResource(R.drawable.laba3);
                            }

                            @Override
                            public void start() {
                                //设置条目为已播放
                                dr.setIsPlay(1);
                                // Marking the record as played (1) and hiding the red dot at once
                                // keeps it hidden when the row is bound again.
                                iv_hongdian.setVisibility(View.GONE);
                                //显示播放动画
                                iv_voice_up.setImageResource(R.drawable.pcm_play_animation);
                                // The cast works because pcm_play_animation was just set as the
                                // image; the frames play until complete replaces the image.
                                AnimationDrawable animationDrawable = (AnimationDrawable) iv_voice_up.getDrawable();
                                animationDrawable.start();
                            }
                        });
                    }
                });

                // The red dot marks an unheard recording: the state is null or 2. Once playback
                // starts the state is set to 1 and the dot stays hidden.
                if (dr.getIsPlay() == null || dr.getIsPlay() == 2) {
                    iv_hongdian.setVisibility(View.VISIBLE);
                } else {
                    iv_hongdian.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

    /**
     * Handles the server reply for sharing a record again. It logs the share count on success, and
     * on a bad or expired access key it requests a new key and sends the request again.
     */
    okhttp3.Callback notFirstShareCallback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            com.brararen.idream.Myutils.Log.d("非首次分享梦话服务器访问错误");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body can be read only once, so it is kept as a string before parsing.
            String json = response.body().string();
            try {
                JSONObject jsonObject = new JSONObject(json);
                int state = jsonObject.getInt("status");
                // Only status 200 is examined; any other status returns without action.
                if (state == 200) {
                    String message = jsonObject.getString("message");
                    switch (message) {
                        case "OK":
                            JSONObject result = jsonObject.getJSONObject("result");
                            int shareNum = result.getInt("shareNum");
                            com.brararen.idream.Myutils.Log.d("该梦话的分享数：" + shareNum);
                            break;
                        case "error-accesskey":
                        case "expired-accesskey":
                            if(SnailApplication.DEBUG){
                                Log.e("error-accesskey");
                            }
                            // Requests a fresh access key, passing the current time and the device
                            // id, before the clone below is sent.
                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                            //已执行的 Call 不能再次入队，需克隆后重试
                            call.clone().enqueue(notFirstShareCallback);
                            break;
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed; there is no retry and no user message.
                e.printStackTrace();
            }
        }
    };
}
