/*
 * Builds a collapsible sleep-report card. It holds a title and description, an optional flashing
 * share button, a list of recorded sleep-talk clips, and a lower panel that shows either
 * statistics or a pillow-sync status prompt. Every section starts hidden and is revealed only by
 * the setter that fills it. The list adapter, the "view all" link and chained playback all share
 * visibleCount, which caps the rows shown and is raised to the list size on demand. Tapping a clip
 * plays it through PcmPalyHelp, and a finished clip can chain into getnext, which plays the next
 * unplayed visible clip using shared position and view fields.
 */
package com.brararen.idream.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.AudioUtil.PcmPalyHelp;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.DreamUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.ui.pillow.s1.RecordNetActivity;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.ui.widget.gridview.UnScrollGridView;
import com.brararen.idream.view.dialog.AlertDialog;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SleepInfoDreamView extends LinearLayout {
    Context context;
    View view;
    TextView tv_title;
    TextView tv_describe;
    BubleImageView iv_share;
    ImageView iv_switch;
    TextView tv_switch;
    LinearLayout ll_switch;
    View ll_all;
    TextView tv_visible_all;
    LinearLayout ll_switch_visible;
    UnscrollListView ulv_dream_list;
    MyAdapter myAdapter;    //梦谈数据的适配器
    boolean isHaveMore;     //是否有更多梦话数据
    boolean isOpen;         //默认关闭
    UnScrollGridView usgv_statistical;      //统计数据
    ViewStub stub_import;                         //枕头同步状态
    LinearLayout ll_no_pillow_record;       //未记录
    LinearLayout ll_transing_pillow_record; //同步中
    TextView tv_transport_byself;
    TextView tv_tips;
    private View mLine_bottom;

    public SleepInfoDreamView(Context context) {
        super(context);
        initMy(context);
    }

    public SleepInfoDreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMy(context);

    }

    public SleepInfoDreamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMy(context);
    }


    private void initMy(Context context) {
        this.context = context;
        // Inflating with attachToRoot true places the layout inside this view, so every
        // findViewById below searches those inflated children.
        view = LayoutInflater.from(context).inflate(R.layout.item_sleeep_info_dreame, this, true);
        ll_all = view.findViewById(R.id.ll_all);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_describe = (TextView) view.findViewById(R.id.tv_describe);
        iv_share = (BubleImageView) view.findViewById(R.id.iv_share);
        mLine_bottom = view.findViewById(R.id.line_bottom);
        // "zh" is the default when no language is stored, and any code other than the five matched
        // falls through to the same Chinese image.
        String language = CacheUtils.getString(context, "LANGUAGE", "zh");
        if (language.equals("zh")) {
            iv_share.setImageResource(R.drawable.sharesleep);
        } else if (language.equals("en")) {
            iv_share.setImageResource(R.drawable.share_yingwen);
        }else if (language.equals("ko")){
            iv_share.setImageResource(R.drawable.share_hanyu);
        }else if (language.equals("ja")){
            iv_share.setImageResource (R.drawable.share_riyu);
        }else if (language.equals("zh_TW")){
            iv_share.setImageResource(R.drawable.share_fanti);
        }else{
            iv_share.setImageResource(R.drawable.sharesleep);
        }
        iv_switch = (ImageView) view.findViewById(R.id.iv_switch);
        ll_switch = (LinearLayout) view.findViewById(R.id.ll_switch);
        tv_switch = (TextView) view.findViewById(R.id.tv_switch);
        ll_switch_visible = (LinearLayout) view.findViewById(R.id.ll_switch_visible);
        tv_visible_all = (TextView) view.findViewById(R.id.tv_visible_all);
        ulv_dream_list = (UnscrollListView) view.findViewById(R.id.ulv_dream_list);
        stub_import = (ViewStub) view.findViewById(R.id.stub_import);
        ll_no_pillow_record = (LinearLayout) view.findViewById(R.id.ll_no_pillow_record);
        ll_transing_pillow_record = (LinearLayout) view.findViewById(R.id.ll_transing_pillow_record);
        tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        tv_transport_byself = (TextView) view.findViewById(R.id.tv_transport_byself);
        tv_transport_byself.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //自己主动导入
                int mode = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                // MODE_STATE 1, which is also the default when nothing is stored, hands the import
                // to an EventBus subscriber. Any other mode notifies transportCallback and then
                // checks Wi-Fi and Bluetooth here.
                if (mode == 1) {
                    BluetoothEvent event = new BluetoothEvent(EventType.TRANSPORT_BYSELF_DIALOG);
                    EventBus.getDefault().post(event);
                } else {
                    // The callback runs before the connectivity checks, so it fires even when a
                    // dialog is shown instead of opening RecordNetActivity.
                    transportCallback.callBack();
                    boolean isWifiConnected = NetUtils.isWifiConnected(SnailApplication.getApplication());
                    if (isWifiConnected) {
                        //跳转到调试，导入
                        boolean bleConnected = SnailApplication.isBleConnected;
                        if (bleConnected) {
                            Intent intent = new Intent(context, RecordNetActivity.class);
                            intent.putExtra("fromSleepInfo", 1);
                            context.startActivity(intent);
                        } else {
                            AlertDialog iosDialog = new AlertDialog(context);
                            iosDialog.builder().setTitle(getResources().getString(R.string.tips)).
                                    setMsg(getResources().getString(R.string.transport_not_connected)).setPositiveButton(getResources().getString(R.string.queding), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            iosDialog.show();
                        }
                    } else {
                        // 弹窗提示去跳转去设置
                        AlertDialog iosDialog = new AlertDialog(context);
                        iosDialog.builder()
                                .setMsg(getResources().getString(R.string.transport_no_wifi))
                                .setPositiveButton(getResources().getString(R.string.transport_goto_wifisetting), new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the system Wi-Fi settings screen through UIUtils
                                        // rather than the view's own context.
                                        UIUtils.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.transport_cancle), new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                        iosDialog.show();
                    }
                }
            }
        });
        // All sections start hidden. Each becomes visible only when its setter runs, for example
        // ll_all through setMyTitle and iv_share through setShareClickEvent.
        ll_all.setVisibility(GONE);
        iv_share.setVisibility(GONE);
        ll_switch_visible.setVisibility(GONE);
        tv_visible_all.setVisibility(GONE);
        ulv_dream_list.setVisibility(GONE);
        ll_no_pillow_record.setVisibility(GONE);
        ll_transing_pillow_record.setVisibility(GONE);
    }

    /**
     * Set through setTransportCallback and invoked only on the non-1 mode path of the self-import
     * click.
     */
    TransportCallback transportCallback;

    public void setTransportCallback(TransportCallback transportCallback) {
        this.transportCallback = transportCallback;
    }

    public interface TransportCallback {
        void callBack();
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setMyTitle(String title) {
        // Setting the title is also what reveals the whole card.
        ll_all.setVisibility(VISIBLE);
        tv_title.setText(title);
    }

    /**
     * 设置分享这个模块的监听
     *
     * @param onClickListener
     */
    public void setShareClickEvent(OnClickListener onClickListener) {
        // The share button stays hidden until a listener is supplied, so a caller that never calls
        // this shows no share button.
        iv_share.setVisibility(VISIBLE);
        iv_share.setOnClickListener(onClickListener);
        iv_share.startflash();
    }

    /**
     * 设置介绍文字
     *
     * @param describe
     */
    public void setDescribe(String describe) {
        tv_describe.setText(describe);
    }

    /**
     * 设置是否可以展开...，
     *
     * @param isCanOpen       是否可以展开
     * @param isNotTransport  是否为未导入状态
     */
    public void setIsCanOpen(boolean isCanOpen, final boolean isNotTransport) {
        // The switch row is shown even when isCanOpen is false. In that case no new listener is
        // attached, so a tap does whatever listener was attached earlier, if any.
        ll_switch.setVisibility(VISIBLE);
        if (isCanOpen) {
            // isNotTransport decides what expanding reveals: true shows the pillow-sync status
            // panel through setPillowState, false shows the statistics panel ll_switch_visible.
            if (isNotTransport) {
                ll_switch.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isOpen) {
                            setClose();
                        } else {
                            setOpen(true);
                        }
                    }
                });
            } else {
                ll_switch.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isOpen) {
                            setClose();
                        } else {
                            setOpen(false);
                        }
                    }
                });
            }
        }
    }

    private void setOpen(boolean isNotTransport) {
        // isOpen must be set before setPillowState runs, because its states 1 and 2 change views
        // only while isOpen is true. The status path returns early and leaves ll_switch_visible to
        // setPillowState's state 0.
        isOpen = true;
        setOpenView(isOpen);
        if (isNotTransport) {
            setPillowState(SnailApplication.recordTransportState);
            return;
        }
        ll_switch_visible.setVisibility(VISIBLE);
    }

    private void setClose() {
        isOpen = false;
        setOpenView(isOpen);
        // Collapsing hides all three lower panels, whichever one was showing.
        ll_switch_visible.setVisibility(GONE);
        ll_no_pillow_record.setVisibility(GONE);
        ll_transing_pillow_record.setVisibility(GONE);
    }

    private void setOpenView(boolean isOpen) {
        // Swaps the label and arrow icon, and shows the bottom divider only while expanded.
        if (isOpen) {
            tv_switch.setText(getResources().getString(R.string.shouqi));
            iv_switch.setImageResource(R.drawable.zhankai2);
            mLine_bottom.setVisibility(VISIBLE);
        } else {
            tv_switch.setText(getResources().getString(R.string.zhankai));
            iv_switch.setImageResource(R.drawable.zhankai);
            mLine_bottom.setVisibility(GONE);
        }
    }

    /**
     * 是否需要显示，全部显示的按钮，
     * ＝》是否有更多的梦话数据
     */
    private boolean setIsVisibleAll(List<dreamRecord> list) {
        // Example: with 7 records and visibleCount 5, 7 > 5, so the link shows and isHaveMore
        // becomes true. With 5 or fewer records, the link is hidden.
        if (list.size() <= visibleCount) {
            tv_visible_all.setVisibility(GONE);
            isHaveMore = false;
            return false;
        } else {
            tv_visible_all.setVisibility(VISIBLE);
            isHaveMore = true;
            setViewMoreText();
            return true;
        }

    }

    public interface OnLongClickCallback {       //长按回调函数
        void callback(View v, int left, int top, dreamRecord dreamRecord);
    }


    /**
     * 设置梦谈数据列表
     *
     * @param context
     * @param list
     * @param onLongClickCallback 长按回调函数
     */
    public void setList(Context context, final List<dreamRecord> list, OnLongClickCallback onLongClickCallback) {
        // This runs against the passed list before any adapter exists, so the link state is
        // correct even when the list is empty.
        setIsVisibleAll(list);

        // The listener captures this list. A tap raises visibleCount to its size, then
        // updateListView re-runs the check, and with size <= visibleCount the link hides itself.
        tv_visible_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHaveMore) {
                    // When isHaveMore is false, visibleCount is left as is and the tap only
                    // refreshes the list.
                    visibleCount = list.size();
                }
                updateListView();
            }
        });

        // myAdapter is assigned only here, so an empty list hides the list view but leaves any
        // adapter from an earlier call in myAdapter.
        if (list.size() > 0) {
            ulv_dream_list.setVisibility(VISIBLE);
            myAdapter = new MyAdapter(context, list);
            myAdapter.setOnLongClickCallback(onLongClickCallback);
            ulv_dream_list.setAdapter(myAdapter);
        } else {
            ulv_dream_list.setVisibility(GONE);
        }
    }

    /**
     * 更新梦活数据，刷新数据
     */
    public void updateListView() {
        // Does nothing until setList has been given a non-empty list.
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
            // Re-evaluates against the adapter's own list so the link tracks the current
            // visibleCount after it has been raised.
            setIsVisibleAll(myAdapter.getData());
        }
    }

    private void setViewMoreText() {
        if (!isHaveMore) {
            // The label is chosen by isHaveMore. From setIsVisibleAll this is called only when
            // isHaveMore is true.
            tv_visible_all.setText(getResources().getString(R.string.fold));
        } else {
            tv_visible_all.setText(
                    getResources().getString(
                            R.string.xlistview_footer_hint_normal));
        }
    }

    /**
     * The adapter reads the outer visibleCount on every getCount call, so raising it and calling
     * notifyDataSetChanged shows more rows without building a new adapter.
     */
    public class MyAdapter extends BaseAdapter {
        Context context;
        List<dreamRecord> data;
        OnLongClickCallback mOnLongClickCallback;

        public MyAdapter(Context context, List<dreamRecord> data) {
            this.data = data;
            this.context = context;
        }


        public void setOnLongClickCallback(OnLongClickCallback onLongClickCallback) {
            mOnLongClickCallback = onLongClickCallback;
        }

        public List<dreamRecord> getData() {
            return data;
        }


        @Override
        public int getCount() {
            // Shows min(size, visibleCount) rows. Example: 7 records with a cap of 5 gives 5 rows,
            // and after "view all" the cap is 7, which gives 7 rows.
            return data.size()<visibleCount?data.size():visibleCount;
        }

        @Override
        public Object getItem(int i) {
            // Rows read records straight from data by position, so getItem and getItemId are not
            // relied on here.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Recycled rows are reused, so every text, width, dot state and listener below is set
            // again each time, and each listener captures the current position i.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_dream_voice, null);
            }
            TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
            final ImageView iv_voice = (ImageView) view.findViewById(R.id.iv_voice);
            final ImageView iv_voice_up = (ImageView) view.findViewById(R.id.iv_voice_up);
            final ImageView iv_hongdian = (ImageView) view.findViewById(R.id.iv_hongdian);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);

            // getBeginTime is passed to Date(long), so it is read as epoch milliseconds and shown
            // as hour:minute.
            tv_date.setText(
                    DateUtil.dateToString(
                            "HH:mm", new Date(data.get(i).getBeginTime())));

            tv_time.setText(data.get(i).getDuration() + "s");   //秒不用去国际化，是通用的


            // The voice bar width is capped at 220 dp converted to pixels.
            final int screenWidth = UIUtils.dip2px(220);

            // Width grows 3 dp per second of duration on top of a 30 dp base. Example: 10 s gives
            // 60 dp; 70 s gives 240 dp, which is clamped to 220 dp on the next line.
            final int newW = UIUtils.dip2px(data.get(i).getDuration() * 3 + 30);

            int width = newW > screenWidth ? screenWidth : newW;
            iv_voice.getLayoutParams().width = width;
            iv_voice.requestLayout();

            iv_voice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clip's file path is built from the record's dream data, dream ID and
                    // sleep ID.
                    final String filePath = DreamUtils.getFilePath(
                            data.get(i).getDreamData(),
                            data.get(i).getDreamID(),
                            data.get(i).getSleepID());
                    PcmPalyHelp.getInstance().startPlay(filePath, new PcmPalyHelp.AudioPlayCallBack() {
                        @Override
                        public void complete(int state) {
                            Log.d(TAG, "------------------------录音播放完成---------------------");
                            iv_voice_up.setImageResource(R.drawable.laba3);
                            // Only a completion reported with state 3 continues auto-play with the
                            // next row. Any other state just restores the speaker icon.
                            if (state == 3) {
                                // currentposition is shared with getnext, which advances from it.
                                currentposition = i;
                                getnext(data, currentposition);
                            }
                        }

                        @Override
                        public void start() {
                            // Marking the record as 1 hides the red dot now and also on later
                            // rebinding, since the dot shows only for null or 2.
                            data.get(i).setIsPlay(1);
                            iv_hongdian.setVisibility(GONE);
                            iv_voice_up.setImageResource(R.drawable.pcm_play_animation);
                            // The cast requires pcm_play_animation to be an AnimationDrawable.
                            AnimationDrawable animationDrawable = (AnimationDrawable) iv_voice_up.getDrawable();
                            animationDrawable.start();
                        }
                    });
                }
            });
            // The red dot marks records with no play state (null) or state 2. Any other value
            // hides it.
            if (data.get(i).getIsPlay() == null || data.get(i).getIsPlay() ==2) {
                iv_hongdian.setVisibility(VISIBLE);
            } else {
                iv_hongdian.setVisibility(GONE);
            }

            iv_voice.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnLongClickCallback != null) {
                        // Passes the bar's current layout width as left and a fixed 32 dp, in
                        // pixels, as top. Returning true consumes the long press so the click
                        // listener does not also fire.
                        mOnLongClickCallback.callback(view, view.getLayoutParams().width, UIUtils.dip2px(32),data.get(i));
                        return true;
                    }
                    return false;
                }
            });

            return view;
        }
    }

    String TAG = "SleepInfoDreamView";
    /**
     * Shared by the adapter, the "view all" link and getnext. It starts at 5 and is raised to the
     * full list size on demand.
     */
    int visibleCount = 5;              //默认显示个数
    /**
     * currentposition, cudata and the two cuiv fields hold chained-playback state. The callbacks
     * read these fields rather than captured locals, so each getnext call replaces what the
     * pending callbacks will use.
     */
    int currentposition = 0;
    List<dreamRecord> cudata;

    ImageView cuiv_voice_up;
    ImageView cuiv_hongdian;

    /**
     * Advances to position + 1 and plays that clip if allowed. Its completion with state 3 calls
     * back into this method, so playback walks forward one row at a time through callbacks rather
     * than a loop.
     */
    public void getnext(List<dreamRecord> data, int position) {
        int i = position + 1;
        currentposition = i;
        cudata = data;
        // Chaining is bounded by both list size and visibleCount. Example: with 7 records and a
        // cap of 5, after row 4 finishes i becomes 5 and nothing plays.
        if (i < data.size() && i < visibleCount) {
            // Only records never played (null) are auto-played. The first record with any play
            // state, including 2, ends the chain.
            if (data.get(i).getIsPlay() == null) {
                final String filePath = DreamUtils.getFilePath(
                        data.get(i).getDreamData(),
                        data.get(i).getDreamID(),
                        data.get(i).getSleepID());

                // The row view is looked up by child index equal to the data position, and its
                // icon and dot are kept in fields for the callback.
                View childAt = ulv_dream_list.getChildAt(currentposition);
                cuiv_voice_up = (ImageView) childAt.findViewById(R.id.iv_voice_up);
                cuiv_hongdian = (ImageView) childAt.findViewById(R.id.iv_hongdian);
                PcmPalyHelp.getInstance().startPlay(filePath, new PcmPalyHelp.AudioPlayCallBack() {
                    @Override
                    public void complete(int state) {
                        Log.d(TAG, "------------------------录音播放完成---------------------\n状态：" + state);
                        cuiv_voice_up.setImageResource(R.drawable.laba3);
                        // currentposition already points at the row that just finished, so this
                        // continues with the one after it.
                        if (state == 3) {
                            getnext(cudata, currentposition);
                        }
                    }

                    @Override
                    public void start() {
                        cudata.get(currentposition).setIsPlay(1);
                        cuiv_hongdian.setVisibility(GONE);
                        cuiv_voice_up.setImageResource(R.drawable.pcm_play_animation);
                        AnimationDrawable animationDrawable = (AnimationDrawable) cuiv_voice_up.getDrawable();
                        animationDrawable.start();
                    }
                });
            }
        }
    }


    /**
     * 设置统计数据
     *
     * @param adapter
     */
    public void setStatistical(BaseAdapter adapter) {
        // This calls the static View.inflate through the stub reference. It inflates
        // viewstub_un_gridview and attaches it to ll_switch_visible, leaving stub_import itself in
        // place. The grid is seen only when ll_switch_visible is shown.
        stub_import.inflate(
                SnailApplication.getApplication(),
                R.layout.viewstub_un_gridview, ll_switch_visible);
        usgv_statistical = (UnScrollGridView) view.findViewById(R.id.usgv_statistical);
        usgv_statistical.setAdapter(adapter);
    }


    /**
     * 枕头同步状态
     *
     * @param i      state = 0;状态为成功导入 隐藏提示
     *               state = 1;状态为  同步中 隐藏提示
     *               state = 2;状态为  未记录 显示提示
     */
    public void setPillowState(int i) {
        // State 0 clears both prompts even while collapsed. States 1 and 2 act only while
        // expanded, and any other value is ignored.
        switch (i) {
            case 0:
                ll_no_pillow_record.setVisibility(GONE);
                ll_transing_pillow_record.setVisibility(GONE);
                if (isOpen) {
                    ll_switch_visible.setVisibility(VISIBLE);
                }
                break;
            case 1:
                if (isOpen) {
                    ll_switch_visible.setVisibility(GONE);
                    ll_no_pillow_record.setVisibility(GONE);
                    ll_transing_pillow_record.setVisibility(VISIBLE);
                    // INVISIBLE hides the self-import button but keeps its space in the layout.
                    tv_transport_byself.setVisibility(INVISIBLE);
                }
                break;
            case 2:
                if (isOpen) {
                    ll_switch_visible.setVisibility(GONE);
                    ll_transing_pillow_record.setVisibility(GONE);
                    ll_no_pillow_record.setVisibility(VISIBLE);
                	tv_tips.setText(getResources().getString(R.string.transporting_tip));
                    tv_transport_byself.setVisibility(VISIBLE);
                }
                break;

            default:
                break;
        }
    }
}
