/*
 * Shows one sleep session at a time, taken from a list of sleep IDs passed in the arguments, with
 * the dream recordings of that session listed under its date and time. The arrow images step a
 * position index through that list and reload the recordings, and only one recording can be
 * checked at a time. The OK button checks the network and the selection, shows a confirm dialog on
 * the first share, then publishes the checked recording. Publishing either hands the recording to
 * a loading fragment or finishes the host activity. The position field and the adapter's checked
 * list are the state shared by the click handlers.
 */
package com.brararen.idream.pager;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.AudioUtil.PcmPalyHelp;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.DreamUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.RecordPublishActivity;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.pager.RecordShare.PublishLoadingFragment;
import com.squareup.leakcanary.RefWatcher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublishListFragment extends Fragment {
    @BindView(R.id.check_agreeshare)
    CheckBox checkAgreeshare;
    @BindView(R.id.tv_publish_date)
    TextView tvPublishDate;
    @BindView(R.id.tv_publish_time)
    TextView tvPublishTime;
    @BindView(R.id.publish_left)
    ImageView publishLeft;
    @BindView(R.id.publish_right)
    ImageView publishRight;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.tv_publish_cancel)
    TextView tvPublishCancel;
    @BindView(R.id.tv_publish_ok)
    TextView tvPublishOk;
    Unbinder unbinder;
    /**
     * Raw list, because the adapter treats String items as text rows and dreamRecord items as
     * recording rows.
     */
    private List mDreamList = new ArrayList<>();
    /**
     * Replaced in setArguments; the list may end up null if the argument key is missing, which is
     * why onCreateView and the left arrow check for null.
     */
    private List<String> sleepList = new ArrayList<>();

    /**
     * Looked up by the same id as lvContent, so both names refer to one ListView.
     */
    private ListView mLv_content;


    /**
     * Expects a non-null bundle holding a serialized List of sleep ID strings under the key
     * "dreamList"; the cast is unchecked.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        sleepList = (List<String>) args.getSerializable("dreamList");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_publish_listview, container, false);
        // Binding happens before anything below touches the bound fields, because they are null
        // until bind returns.
        unbinder = new PublishListFragment$$ViewBinder<PublishListFragment>().bind(this, view);
        mLv_content = (ListView) view.findViewById(R.id.lv_content);
        // Stays at this initial value when there are no sleep IDs, and the dream query below still
        // runs with it.
        String sleepid = "";
        if (sleepList != null && sleepList.size() > 0) {
            // position is 0 here, so the first ID in the list is shown first.
            sleepid = sleepList.get(position);
            String[] dateTime = getSleepTime(sleepid);
            tvPublishDate.setText(dateTime[0]);
            // The end time is null when no sleep record matches, so only the start shows; with
            // both times the text reads like "23:10 - 06:45".
            tvPublishTime.setText(dateTime[2] == null ? dateTime[1] : dateTime[1] + " - " + dateTime[2]);
            // With one entry there is nowhere for the left arrow to go, so it is dimmed along with
            // the right one.
            if(sleepList.size()==1){
                publishLeft.setAlpha(0.3f);
            }
            // The right arrow moves toward index 0, and the view opens at index 0, so it always
            // starts dimmed.
            publishRight.setAlpha(0.3f);
        }
        // Loads every dream record whose SleepID equals the session shown.
        mDreamList = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(sleepid)).build().list();
        myAdapter = new AllCheckAdapter(getActivity(), mDreamList);
        mLv_content.setAdapter(myAdapter);

        return view;
    }

    /**
     * 获取睡眠时间
     */
    public static String[] getSleepTime(String sleepID) {
        // Returns date, start time and end time as strings. For an ID such as "<date> 23:05:12",
        // slot 0 is the text before the first space and slot 1 is "23:05". Any slot that cannot be
        // worked out stays null.
        String[] result = new String[3];
        // If there is no space, split returns the whole ID as the only element, so slot 0 is the
        // full string.
        String sleepString[] = sleepID.split(" ");

        result[0] = sleepString[0];
        SimpleDateFormat dateFormatnormal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormatTime = new SimpleDateFormat("HH:mm");
        // A parse failure is only logged, leaving slot 1 null.
        try {
            Date date = dateFormatnormal.parse(sleepID);
            result[1] = dateFormatTime.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The sleep ID is matched against a session's begin time to find its end time.
        SleepRecord sleepRecord = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.BeginTime.eq(sleepID)).unique();
        if (sleepRecord != null) {
            try {
                // The stored end time must use the same pattern as the ID, or slot 2 stays null
                // after the logged exception.
                Date endTime = dateFormatnormal.parse(sleepRecord.getEndTime());
                result[2] = dateFormatTime.format(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Created in onCreateView; the click handlers and publishRecord read its selection, so they
     * assume the view exists.
     */
    private AllCheckAdapter myAdapter;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and listeners; the unbinder throws if used twice, so this relies
        // on one bind per created view.
        unbinder.unbind();
    }

    /**
     * Date and time taps reach this method too, but no case matches them, so they do nothing.
     */
    @OnClick({R.id.tv_publish_date, R.id.tv_publish_time, R.id.publish_left, R.id.publish_right, R.id.tv_publish_cancel, R.id.tv_publish_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // The left arrow moves to the next index in sleepList, not the previous one.
            case R.id.publish_left:
                // Steps only while a later entry exists; with three IDs, position goes 0, 1, 2,
                // and at 2 the arrow dims.
                if(sleepList != null && position<sleepList.size()-1){
                    String nextsleepid;
                    // Pre-increment, so position already points at the entry being shown.
                    nextsleepid = sleepList.get(++position);
                    String[] dateTime = getSleepTime(nextsleepid);
                    tvPublishDate.setText(dateTime[0]);
                    tvPublishTime.setText(dateTime[2] == null ? dateTime[1] : dateTime[1] + " - " + dateTime[2]);
                    if(position==sleepList.size()-1){
                        publishLeft.setAlpha(0.3f);
                    }else{
                        publishLeft.setAlpha(1f);
                    }
                    // After a forward step there is always an earlier entry, so the right arrow is
                    // re-enabled whenever the list has more than one ID.
                    if(sleepList.size()>1){
                        publishRight.setAlpha(1f);
                    }
                    mDreamList = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(nextsleepid)).build().list();
                    // setData also clears the checked recording, since it belongs to the session
                    // just left.
                    myAdapter.setData(mDreamList);
                }
                break;
            case R.id.publish_right:
                // position can only be above 0 after a left step, and that step required a
                // non-null list.
                if (position > 0) {
                    // Pre-decrement, so the entry shown and position stay in step; reaching 0 dims
                    // this arrow below.
                    String sleepid = sleepList.get(--position);
                    String[] dateTime = getSleepTime(sleepid);
                    tvPublishDate.setText(dateTime[0]);
                    tvPublishTime.setText(dateTime[2] == null ? dateTime[1] : dateTime[1] + " - " + dateTime[2]);
                    if(position==0){
                        publishRight.setAlpha(0.3f);
                    }else{
                        publishRight.setAlpha(1f);
                    }
                    if(sleepList.size()>1){
                        publishLeft.setAlpha(1f);
                    }
                    mDreamList = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(sleepid)).build().list();
                    myAdapter.setData(mDreamList);
                }
                break;
            case R.id.tv_publish_cancel:
                // Cancel closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.tv_publish_ok:
                // Without a connection, the user is sent to network settings and nothing is
                // published.
                if (!NetUtils.isNetworkConnected(getActivity())) {
                    NetUtils.alertSetNetwork(getActivity());
                    break;
                }
                List<dreamRecord> checkedData = myAdapter.getCheckedData();
                // With nothing checked, a toast is shown and nothing is published.
                if(checkedData.size() == 0) {
                    Toast.makeText(getActivity(),getResources().getString(R.string.meiluyin),Toast.LENGTH_SHORT).show();
                    break;
                }
                boolean isPublish = checkAgreeshare.isChecked();
                // The flag defaults to true, so the confirm dialog appears until it is set to
                // false.
                boolean isFirstPublish = CacheUtils.getBoolean(getActivity(), "FIRST_SHARE_RECORD", true);
                if (isFirstPublish) {
                    // The checkbox picks the dialog layout: confirm_to_publish when sharing is
                    // ticked, confirm_to_private otherwise; both confirm to the same publishRecord
                    // call.
                    if (isPublish) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        // The dialog is shown before the custom layout is set on its window, so
                        // that layout replaces the dialog's default content.
                        alertDialog.show();
                        View dialogView = View.inflate(getActivity(), R.layout.confirm_to_publish, null);
                        Window window = alertDialog.getWindow();
                        // A transparent background lets the custom layout's own shape show.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        WindowManager m = getActivity().getWindowManager();
                        Display d = m.getDefaultDisplay();
                        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
                        // The dialog window is given a fixed size of 262 by 330 dp.
                        p.height = UIUtils.dip2px(330);
                        p.width = UIUtils.dip2px(262);
                        alertDialog.getWindow().setAttributes(p);
                        window.setContentView(dialogView);
                        Button bt_confirm = (Button) dialogView.findViewById(R.id.bt_confirm);
                        Button bt_think_more = (Button) dialogView.findViewById(R.id.bt_think_more);
                        bt_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The first-share flag is cleared only on confirm, so backing out
                                // with the other button shows the dialog again next time.
                                CacheUtils.putBoolean(getActivity(), "FIRST_SHARE_RECORD", false);
                                alertDialog.dismiss();
                                publishRecord();
                            }
                        });
                        bt_think_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                    } else {
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.show();
                        View dialogView = View.inflate(getActivity(), R.layout.confirm_to_private, null);
                        Window window = alertDialog.getWindow();
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        WindowManager m = getActivity().getWindowManager();
                        Display d = m.getDefaultDisplay();
                        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
                        p.height = UIUtils.dip2px(330);
                        p.width = UIUtils.dip2px(262);
                        alertDialog.getWindow().setAttributes(p);
                        window.setContentView(dialogView);
                        Button bt_confirm = (Button) dialogView.findViewById(R.id.bt_confirm);
                        Button bt_think_more = (Button) dialogView.findViewById(R.id.bt_think_more);
                        bt_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CacheUtils.putBoolean(getActivity(), "FIRST_SHARE_RECORD", false);
                                alertDialog.dismiss();
                                publishRecord();
                            }
                        });
                        bt_think_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                    }
                } else {
                    // After the first confirmed share, OK publishes with no dialog.
                    publishRecord();
                }
                break;
        }
    }

    /**
     * Index into sleepList of the session on screen; 0 is the first entry, the left arrow raises
     * it and the right arrow lowers it.
     */
    int position = 0;

    private void publishRecord() {
        // The checked list holds at most one record, because the adapter clears it before each
        // add.
        List<dreamRecord> checkedData = myAdapter.getCheckedData();
        // 只处理第一条选中的录音
        int i = 0;
        // An empty selection does nothing.
        if (i < checkedData.size()) {
            boolean ispublished = false;
            // A null share flag counts as not yet shared.
            if (checkedData.get(i).getIsShareDreamCircle() != null) {
                ispublished = checkedData.get(i).getIsShareDreamCircle();
            }
            // With no share URL yet, the recording goes to the loading fragment with its PCM file
            // path, duration, id and transfer mode.
            if (checkedData.get(i).getShareUrl() == null) {
                PublishLoadingFragment loadingFragment = new PublishLoadingFragment();
                Bundle bundle = new Bundle();
                String filePath = DreamUtils.getFilePath(checkedData.get(i).getDreamData(), checkedData.get(i).getDreamID(), checkedData.get(i).getSleepID());
                bundle.putString("pcmfile", filePath);//Pcm问件地址
                bundle.putInt("duration", checkedData.get(i).getDuration());//录音时长
                bundle.putLong("id", checkedData.get(i).getId());
                // The checkbox is read again at this moment, so the transfer mode follows its
                // current state.
                boolean isPublish = checkAgreeshare.isChecked();
                if (isPublish) {
                    bundle.putInt("transfer", 2);//2 上传
                } else {
                    bundle.putInt("transfer", 1);//1 默认1 不上传
                }
                loadingFragment.setArguments(bundle);
                // Replaces whatever fragment is in the container with id conti, under the tag
                // "loading".
                getFragmentManager().beginTransaction().replace(R.id.conti, loadingFragment, "loading").commit();
            } else {
                // If a share URL exists but the recording is not flagged as shared, the activity
                // is marked successful through its static field and closed.
                if (!ispublished) {
                    RecordPublishActivity.issucess = true;
                    getActivity().finish();
                } else {
                    // An already shared recording only gets a notice; the positive button's
                    // handler has an empty body.
                    final com.brararen.idream.view.dialog.AlertDialog iosDialog = new com.brararen.idream.view.dialog.AlertDialog(getActivity());
                    iosDialog.builder().setMsg(getResources().getString(R.string.published))
                            .setTitle(getResources().getString(R.string.tips))
                            .setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                    iosDialog.show();
                }
            }
        }
    }

    /**
     * Shows String items as plain text rows and dreamRecord items as recording rows with a check
     * mark, play bubble and duration. Selection is single: checkedData is cleared before each add.
     */
    class AllCheckAdapter extends BaseAdapter {
        List data;
        Context context;
        /**
         * Holds at most one record, the one whose check icon is drawn as selected.
         */
        List<dreamRecord> checkedData;


        public AllCheckAdapter(Context context, List data) {
            this.data = data;
            this.context = context;
            checkedData = new ArrayList<>();

        }

        /**
         * Swapping in another session's records clears the selection, so a record from the
         * previous session is never published.
         */
        public void setData(List data) {
            this.data = data;
            checkedData.clear();
            notifyDataSetChanged();
        }

        public List<dreamRecord> getCheckedData() {
            return checkedData;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * String gives 0 and dreamRecord gives 1; any other type also gives 0.
         */
        @Override
        public int getItemViewType(int position) {
            if (data.get(position) instanceof String) {
                return 0;
            } else if (data.get(position) instanceof dreamRecord) {
                return 1;
            }
            return 0;
        }

        /**
         * Must match the two values from getItemViewType so the ListView recycles each row only
         * into a row of the same type.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Text rows always inflate a new view and ignore the recycled one.
            if (getItemViewType(i) == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.item_text2, null);
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
                ((TextView)view).setText((String) data.get(i));
            } else if (getItemViewType(i) == 1) {

                // Recording rows reuse the recycled view, which per view type is always an
                // item_dream_voice row.
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_dream_voice, null);
                }
                final dreamRecord dr = (dreamRecord) data.get(i);


                TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
                final ImageView iv_voice = (ImageView) view.findViewById(R.id.iv_voice);
                final ImageView iv_voice_up = (ImageView) view.findViewById(R.id.iv_voice_up);
                final ImageView iv_hongdian = (ImageView) view.findViewById(R.id.iv_hongdian);
                ImageView iv_check = (ImageView) view.findViewById(R.id.iv_check);

                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                // The begin time is read as epoch milliseconds and shown as HH:mm.
                tv_date.setText(DateUtil.dateToString("HH:mm", new Date(dr.getBeginTime())));
                tv_time.setText(dr.getDuration() + "s");

                WindowManager m = getActivity().getWindowManager();
                Display d = m.getDefaultDisplay();
                // The screen width is written to the shared static on every row bind, before being
                // used below.
                SnailApplication.screenWidth = d.getWidth();

                // The voice bubble may be at most the screen width minus 208 dp.
                int max = (int) (SnailApplication.screenWidth - UIUtils.dip2px(208));
                // Width grows 2 dp per second plus 30 dp: 10 s gives 50 dp and 100 s gives 230 dp,
                // clipped to max on narrow screens.
                int width = UIUtils.dip2px(dr.getDuration() * 2 + 30);
                if (width > max)
                    width = max;
                iv_voice.getLayoutParams().width = width;
                iv_voice.requestLayout();

                iv_check.setVisibility(View.VISIBLE);
                // The check icon is chosen by whether checkedData contains this row's record.
                iv_check.setBackgroundResource(checkedData.contains(dr) ? R.drawable.mhq_issue_xz : R.drawable.mhq_issue_wxz);
                // Tapping selects only this record; the redraw then updates the icon of every
                // visible row.
                iv_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkedData.clear();
                        checkedData.add(dr);
                        notifyDataSetChanged();
                    }
                });
                // Playback reads the PCM file that DreamUtils builds from the record's data, dream
                // ID and sleep ID.
                iv_voice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String path = DreamUtils.getFilePath(dr.getDreamData(), dr.getDreamID(), dr.getSleepID());
                        // The callbacks update the icon views captured when this row was bound.
                        PcmPalyHelp.getInstance().startPlay (path, new PcmPalyHelp.AudioPlayCallBack() {
                            @Override
                            public void complete(int state) {
                                // 还原播放动画
                                iv_voice_up.setImageResource(R.drawable.laba3);
                            }

                            @Override
                            public void start() {
                                // 开始播动画
                                dr.setIsPlay(1);
                                iv_hongdian.setVisibility(View.GONE);
                                iv_voice_up.setImageResource(R.drawable.pcm_play_animation);
                                AnimationDrawable animationDrawable = (AnimationDrawable) iv_voice_up.getDrawable();
                                animationDrawable.start();
                            }
                        });
                    }
                });
                // The red dot is hidden for every recording row, whether or not it was played.
                iv_hongdian.setVisibility(View.GONE);
            }

            return view;
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shared player so audio does not continue once the fragment is no longer in the
        // foreground.
        PcmPalyHelp.getInstance().stopPlay();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the application supplies a LeakCanary watcher, this fragment is watched after
        // destruction so a retained reference is reported.
        RefWatcher refWatcher = SnailApplication.getRefWatcher(getActivity());
        if(refWatcher!=null){
            refWatcher.watch(this);
        }
    }
    /**
     * Any message closes the host activity; the null check covers a message that arrives after the
     * fragment is detached.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };

}
