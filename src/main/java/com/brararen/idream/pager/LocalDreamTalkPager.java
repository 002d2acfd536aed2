/*
 * Shows the audio clips recorded during one sleep session and lets the user play, delete, share or
 * upload them. setSleepIdDatas loads the chosen day's sessions into sleepList, with matching
 * labels in mSpinnerDatas, and setDreamList then rebuilds mDreamList for one session. mDreamList
 * holds three sections: a header, then that category's records or an "empty" placeholder.
 * RecordAdapter draws header and record rows with two view types, and the title objects in
 * titleList tell the two apart. Deleting files and database rows goes through delete or the
 * multi-select dialog, and both end by calling setDreamList(currentSleepId) so the list is queried
 * again.
 */
package com.brararen.idream.pager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brararen.idream.AudioUtil.PcmPalyHelp;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.DreamUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.ShareMyDreamTalkActivity;
import com.brararen.idream.activity.UploadCloudActivity;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.view.dialog.DreamListDialog;
import com.brararen.idream.view.dialog.ToolsPupouwindow;
import com.brararen.idream.view.nicespinner.NiceSpinner;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class LocalDreamTalkPager extends BasePager {


    /**
     * Flattened rows shown by the list, with section headers and placeholders between the records;
     * the adapter keeps a reference to this same list, so it is refilled in place rather than
     * replaced.
     */
    private List<dreamRecord> mDreamList = new ArrayList<>();
    private TextView mTv_empty;
    private ToolsPupouwindow mToolsPupouwindow;
    private RecordAdapter myAdapter;
    private ListView mLv_content;
    private DreamListDialog deleteDreamListDialog;
    private NiceSpinner mNiceSpinner;
    private TextView mTvPublishDate;
    private TextView mLocalAllDelete;
    /**
     * Session key (a BeginTime string) of the session on screen; delete paths reload with it, and
     * it is null when the chosen day has no session.
     */
    private String currentSleepId;
    private AlertDialog mDialog;
    /**
     * Index into sleepList of the session shown first after a load; it starts at 0, which is the
     * latest session because of the descending query order.
     */
    int position = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only fills lists and builds no views, because initViews later reads sleepList and
        // mSpinnerDatas to decide what to show.
        initDatas();
    }


    /**
     * The three category lists are refilled by setDreamList and are also edited by the delete
     * paths, so getAllCheckData builds its choices from them without a new query.
     */
    private List<dreamRecord> dreamTalkList = new ArrayList<>();
    private List<dreamRecord> snoreRecordList = new ArrayList<>();
    private List<dreamRecord> noisyRecordList = new ArrayList<>();
    private List<dreamRecord> titleList = new ArrayList<>();
    private List<String> sleepList = new ArrayList<>();
    /**
     * Spinner labels, kept index-aligned with sleepList so a spinner position maps directly to a
     * session key.
     */
    private List<String> mSpinnerDatas = new LinkedList<>();

    /***
     * 当选择日期的时候设置spinner的日期
     * @param calendar
     */
    public void setSleepIdDatas(String calendar) {
        // Both lists are cleared first so that picking another day replaces the old sessions
        // instead of adding to them.
        sleepList.clear();
        mSpinnerDatas.clear();
        // BeginTime is compared as a string against a yyyy-MM-dd value, so this returns every
        // session from that day onward, newest first, and skips records whose DataType is 100.
        List<SleepRecord> sleepRecordList = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.DataType.notEq(100),
                SleepRecordDao.Properties.BeginTime.ge(calendar)).orderDesc(SleepRecordDao.Properties.BeginTime).list();
        Log.d("sleepID=" + "sleepRecordList=" + calendar + "~~~~~" + sleepRecordList.size());
        for (int i = 0; i < sleepRecordList.size(); i++) {
            SleepRecord sleepRecord = sleepRecordList.get(i);
            Log.d("sleepID=" + "sleepRecord.getBeginTime().substring(0, 10)" + sleepRecord.getBeginTime());
            // Narrows the ge() result to the chosen day alone by comparing the first ten
            // characters, the date part, of BeginTime.
            if (sleepRecord.getBeginTime().substring(0, 10).equals(calendar)) {
                sleepList.add(sleepRecord.getBeginTime());
                String[] dateTime = getSleepTime(sleepRecord.getBeginTime());
                // The label is "start - end", or just the start when getSleepTime found no end
                // time, e.g. "23:10 - 06:45" or "23:10".
                mSpinnerDatas.add(dateTime[2] == null ? dateTime[1] : dateTime[1] + " - " + dateTime[2]);
            }
        }

    }

    /***
     * 选择日期
     */
    public void chooseLocalCalendar(String calendar) {
        // Sessions must be loaded first; the spinner and the session choice below both read the
        // lists this call refills.
        setSleepIdDatas(calendar);

        // With no sessions the old spinner data is left attached, but setDreamList hides the
        // spinner in that case.
        if (mSpinnerDatas.size() != 0) {
            mNiceSpinner.attachDataSource(mSpinnerDatas);
        }
        // Shows the session at index position, which is the newest one when position is 0.
        if (sleepList.size() != 0) {
            String sleepid = sleepList.get(position);
            currentSleepId = sleepid;
            setDreamList(sleepid);
        } else {
            // setDreamList(calendar) finds mSpinnerDatas empty and takes its empty-state branch,
            // so the date passed only serves as a key that matches no session.
            currentSleepId = null;
            setDreamList(calendar);
        }
    }


    /**
     * 初始化数据
     */
    private void initDatas() {
        // Loads today's sessions so the first screen can show the newest one as soon as the views
        // exist.
        setSleepIdDatas(DateUtil.getCurrentDay());
        Log.d("sleepList=" + sleepList.size());
        dreamRecord
                dreamRecord = new dreamRecord();
        // The title rows are dreamRecord objects whose SleepID holds the text to display; the
        // header rows show this text directly.
        dreamRecord.setSleepID("梦话");
        dreamRecord
                snoreRecord = new dreamRecord();
        snoreRecord.setSleepID("鼾声");
        dreamRecord
                noisyRecord = new dreamRecord();
        noisyRecord.setSleepID("噪音");
        dreamRecord
                emptyRecord = new dreamRecord();
        // The "empty" marker is inserted after a header that has no records; getView turns it into
        // a per-category "no content" line.
        emptyRecord.setSleepID("empty");
        titleList.add(dreamRecord);
        titleList.add(snoreRecord);
        titleList.add(noisyRecord);
        titleList.add(emptyRecord);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_local_dream_talk,
                                     null);

        return view;
    }


    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,
                            savedInstanceState);
        initViews(view);
        initEvents();
    }


    /**
     * 初始化布局
     *
     * @param view 传入的当前视图
     */
    private void initViews(View view) {

        // The popup is built once and reused; each long press clears it and adds its buttons
        // again.
        mToolsPupouwindow = new ToolsPupouwindow(SnailApplication.getContext());
        mTvPublishDate = (TextView) view.findViewById(R.id.tv_publish_date);
        mLv_content = (ListView) view.findViewById(R.id.lv_content);
        mTv_empty = (TextView) view.findViewById(R.id.empty);
        mLocalAllDelete = (TextView) view.findViewById(R.id.local_dream_edit);
        //获取listspinner的view
        mNiceSpinner = (NiceSpinner) view.findViewById(R.id.nice_spinner);
        // The adapter gets the same mDreamList instance that setDreamList later clears and
        // refills.
        myAdapter = new RecordAdapter(getActivity(),
                                      mDreamList);
        mLv_content.setAdapter(myAdapter);
        // Attaching an empty list is skipped; the else branch below hides the spinner anyway.
        if (mSpinnerDatas.size() != 0) {
            mNiceSpinner.attachDataSource(mSpinnerDatas);
        }
        Log.d("sleepList=" + sleepList.size());

        // Same choice as chooseLocalCalendar: show the session at position, or show the empty
        // state with today's date.
        if (sleepList != null && sleepList.size() > 0) {
            String sleepid = sleepList.get(position);
            currentSleepId = sleepid;
            setDreamList(sleepid);
        } else {
            mTvPublishDate.setText(DateUtil.getCurrentDay());
            mLv_content.setVisibility(View.GONE);
            mTv_empty.setVisibility(View.VISIBLE);
            mNiceSpinner.setVisibility(View.GONE);
            mLocalAllDelete.setVisibility(View.GONE);
        }

    }

    /***
     * 设置录音列表
     * @param sleepid
     */
    private void setDreamList(String sleepid) {
        Log.d("sleepid=" + sleepid);
        // Cleared before the query so a failed or empty lookup never leaves rows from the previous
        // session.
        mDreamList.clear();
        // This count, of records with audio data, only decides the visibility of the list, the
        // empty text and the delete-all button; the rows come from the three category queries
        // below.
        List<dreamRecord> tempRecordList = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.DreamData.isNotNull()).where(dreamRecordDao.Properties.SleepID.eq(sleepid)).build().list();
        Log.d("tempRecordList=" + tempRecordList.size());


        // The layout mode depends on whether the day has any session at all (mSpinnerDatas) and
        // then on whether this one has recordings.
        if (mSpinnerDatas.size() > 0) {

            if (tempRecordList.size() == 0) {
                mLocalAllDelete.setVisibility(View.GONE);
                // With exactly one session there is nothing to pick, so the spinner stays visible
                // as a label but shows no arrow and is disabled.
                if (mSpinnerDatas.size() == 1) {
                    mLv_content.setVisibility(View.GONE);
                    mTv_empty.setVisibility(View.VISIBLE);
                    mNiceSpinner.setVisibility(View.VISIBLE);
                    mNiceSpinner.hideArrow();
                    mNiceSpinner.setEnabled(false);
                } else {
                    mNiceSpinner.setEnabled(true);
                    mNiceSpinner.showArrow();
                    mLv_content.setVisibility(View.GONE);
                    mNiceSpinner.setVisibility(View.VISIBLE);
                    mTv_empty.setVisibility(View.VISIBLE);
                }
            } else {
                mLocalAllDelete.setVisibility(View.VISIBLE);
                if (mSpinnerDatas.size() == 1) {
                    mLv_content.setVisibility(View.VISIBLE);
                    mTv_empty.setVisibility(View.GONE);
                    mNiceSpinner.setVisibility(View.VISIBLE);
                    mNiceSpinner.hideArrow();
                    mNiceSpinner.setEnabled(false);
                } else {
                    mNiceSpinner.setEnabled(true);
                    mNiceSpinner.showArrow();
                    mLv_content.setVisibility(View.VISIBLE);
                    mNiceSpinner.setVisibility(View.VISIBLE);
                    mTv_empty.setVisibility(View.GONE);
                }
            }
            // Shows the date part of the session key, e.g. "yyyy-MM-dd" from "yyyy-MM-dd
            // HH:mm:ss".
            String[] dateTime = getSleepTime(sleepid);
            mTvPublishDate.setText(dateTime[0]);
            // DreamID selects the category: 0 is dream talk, 1 snore and 2 noise, matching the
            // title order used below.
            dreamTalkList = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(sleepid), dreamRecordDao.Properties.DreamID.eq(0)).build().list();
            snoreRecordList = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.DreamData.isNotNull()).where(dreamRecordDao.Properties.SleepID.eq(sleepid), dreamRecordDao.Properties.DreamID.eq(1)).build().list();
            noisyRecordList = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(sleepid), dreamRecordDao.Properties.DreamID.eq(2)).build().list();

            // Builds header, records or placeholder for each category; with 2 dream talks, no
            // snore and 1 noise the list becomes [dream talk header, d1, d2, snore header, empty,
            // noise header, n1], 7 rows.
            mDreamList.add(titleList.get(0));
            if (dreamTalkList.size() == 0) {
                mDreamList.add(titleList.get(3));
            } else {
                mDreamList.addAll(dreamTalkList);
            }
            mDreamList.add(titleList.get(1));

            if (snoreRecordList.size() == 0) {
                mDreamList.add(titleList.get(3));
            } else {
                mDreamList.addAll(snoreRecordList);
            }
            mDreamList.add(titleList.get(2));
            if (noisyRecordList.size() == 0) {
                mDreamList.add(titleList.get(3));
            } else {
                mDreamList.addAll(noisyRecordList);
            }
            // Passes the same list instance back, mainly to trigger notifyDataSetChanged.
            myAdapter.setData(mDreamList);
        } else {
            // No sessions that day: the date shown falls back to today whatever date was chosen,
            // and the list and spinner are hidden.
            mLocalAllDelete.setVisibility(View.GONE);
            mTvPublishDate.setText(DateUtil.getCurrentDay());
            mLv_content.setVisibility(View.GONE);
            mTv_empty.setVisibility(View.VISIBLE);
            mNiceSpinner.setVisibility(View.GONE);
        }

    }


    //上传云端
    private void uploadCloud(String cloudServerUnique, dreamRecord dreamRecord) {
        // Playback is stopped before leaving the screen or opening a dialog so audio does not keep
        // running.
        PcmPalyHelp.getInstance().stopPlay();
        if (!NetUtils.isNetworkConnected(getActivity())) {
            NetUtils.alertSetNetwork(getActivity());
        } else {
            // Membership is looked up by the cached login id; when nothing is cached the default
            // "default" is used, which finds no member and leads to the members-only dialog.
            String userID = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
            List<UserMemer> userMemers = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(userID)).list();
            if (userMemers.size() > 0) {
                UserMemer userMemer = userMemers.get(0);
                // An expired membership gets the same message as having no member row at all.
                if (userMemer.getExpired()) {

                    showDialog("上传云端梦话仅限会员");
                    return;
                }
                //如果为空，则直接跳转而到上传云端的页面,否则弹框提示已经上传
                if (cloudServerUnique == null || "null".equals(cloudServerUnique)) {
                    // The record travels to the upload screen as an intent extra; a value that is
                    // null or the literal text "null" both mean it has not been uploaded yet.
                    Intent uploadCloudDreamTalkIntent = new Intent(getActivity(),
                                                                   UploadCloudActivity.class);
                    uploadCloudDreamTalkIntent.putExtra("uploadDreamTalk", dreamRecord);
                    startActivity(uploadCloudDreamTalkIntent);
                    getActivity().overridePendingTransition(R.anim.activity_in,
                                                            R.anim.activity_out);
                } else {
                    // Already uploaded: only an information dialog is shown, and its OK handler
                    // does nothing itself.
                    final com.brararen.idream.view.dialog.AlertDialog iosDialog = new com.brararen.idream.view.dialog.AlertDialog(getActivity());
                    iosDialog.builder()
                             .setMsg(getResources().getString(R.string.cloud)).setTitle(getResources().getString(R.string.tips))
                             .setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {

                                 }
                             });
                    iosDialog.show();
                }
            } else {
                showDialog("上传云端梦话仅限会员");
            }

        }
    }

    private void share(final dreamRecord dreamRecord) {
        // Needs a network connection; without one it only shows the network-settings prompt.
        PcmPalyHelp.getInstance().stopPlay();
        if (!NetUtils.isNetworkConnected(getActivity())) {
            NetUtils.alertSetNetwork(getActivity());
        } else {
            Intent shareMyDreamTalkIntent = new Intent(getActivity(),
                                                       ShareMyDreamTalkActivity.class);
            shareMyDreamTalkIntent.putExtra("myDreamTalk", dreamRecord);
            startActivity(shareMyDreamTalkIntent);
            getActivity().overridePendingTransition(R.anim.activity_in,
                                                    R.anim.activity_out);
        }
    }

    private void delete(final dreamRecord dreamRecord) {
        PcmPalyHelp.getInstance().stopPlay();
        if (dreamRecord != null) {
            //从梦话、鼾声、噪音列表中移除
            dreamTalkList.remove(dreamRecord);
            snoreRecordList.remove(dreamRecord);
            noisyRecordList.remove(dreamRecord);
            // The audio file path is derived from the record's data, category id and session key,
            // the same way the click handler in getView builds the path it plays.
            String recordPath = DreamUtils.getFilePath(dreamRecord.getDreamData(), dreamRecord.getDreamID(), dreamRecord.getSleepID());
            File file = new File(recordPath);
            if (file.exists()) {
                file.delete();
            }
            // The database row is deleted after the file; setDreamList then queries the categories
            // again, so the view reflects the deletion.
            SleepDaoFactory.dreamRecordDao.delete(dreamRecord);
            //重新加载数据
            setDreamList(currentSleepId);
        }
        // The success toast is shown even when the record passed in is null.
        Toast.makeText(getContext(), getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT)
             .show();
    }

    /**
     * Two row types share one ListView: type 0 for header and placeholder rows, type 1 for
     * recordings, and getView picks the layout and view holder by that type.
     */
    class RecordAdapter extends BaseAdapter {
        Context context;
        List<dreamRecord> data;

        public RecordAdapter(Context context,
                             List data) {
            // Keeps the list reference, not a copy, so changes to mDreamList show up after
            // notifyDataSetChanged.
            this.data = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public boolean isEnabled(int position) {

            // Header and placeholder rows cannot be clicked or selected; contains uses equals to
            // find them in titleList.
            if (titleList.contains(getItem(position))) {
                return false;
            }
            return super.isEnabled(position);
        }

        @Override
        public int getItemViewType(int position) {

            if (titleList.contains(getItem(position))) {
                return 0;
            } else {
                return 1;

            }
        }

        /**
         * Swaps the backing list and redraws; callers pass mDreamList itself.
         */
        public void setData(List data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            // Must match the two values getItemViewType returns, or the ListView would recycle a
            // header view into a record row.
            return 2;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup parent) {
            // Only the holder for this row's type is set; the other stays null and is never used
            // in this call.
            RecordViewHolder recordViewHolder = null;
            RecordTitleViewHolder titleViewHolder = null;
            // A new view is inflated only when there is none to recycle; the ListView recycles by
            // view type, so a reused view already has the right layout.
            if (view == null) {
                if (getItemViewType(i) == 0) {
                    titleViewHolder = new RecordTitleViewHolder();
                    view = LayoutInflater.from(SnailApplication.getContext())
                                         .inflate(R.layout.item_local_title,
                                                  null);
                    titleViewHolder.tv_title = (TextView) view.findViewById(R.id.local_title);
                    titleViewHolder.defaultTextSize = titleViewHolder.tv_title.getTextSize();
                    titleViewHolder.defaultTextColors = titleViewHolder.tv_title.getTextColors();
                    // Each holder type has its own tag key, so reading a tag of the wrong type
                    // returns null instead of failing a cast.
                    view.setTag(R.id.titleTag,
                                titleViewHolder);
                } else if (getItemViewType(i) == 1) {
                    recordViewHolder = new RecordViewHolder();
                    view = LayoutInflater.from(SnailApplication.getContext())
                                         .inflate(R.layout.item_local_dream_voice,
                                                  null);
                    recordViewHolder.tv_date = (TextView) view.findViewById(R.id.tv_date);
                    recordViewHolder.iv_voice = (ImageView) view.findViewById(R.id.iv_voice);
                    recordViewHolder.iv_voice_up = (ImageView) view.findViewById(R.id.iv_voice_up);
                    recordViewHolder.iv_hongdian = (ImageView) view.findViewById(R.id.iv_hongdian);
                    recordViewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                    view.setTag(R.id.contentTag,
                                recordViewHolder);
                }
            } else {
                // Reused views get their holder back instead of calling findViewById again.
                if (getItemViewType(i) == 0) {
                    titleViewHolder = (RecordTitleViewHolder) view.getTag(R.id.titleTag);
                } else if (getItemViewType(i) == 1) {
                    recordViewHolder = (RecordViewHolder) view.getTag(R.id.contentTag);
                }
            }
            if (getItemViewType(i) == 0) {
                final dreamRecord
                        dreamRecord1 = data.get(i);
                // Margin, text size and colour are reset on every bind because a recycled title
                // view may still carry the smaller, faded style of an "empty" row.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.topMargin = UIUtils.dip2px(8);
                titleViewHolder.tv_title.setLayoutParams(params1);
                titleViewHolder.tv_title.setText(dreamRecord1.getSleepID());
                titleViewHolder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleViewHolder.defaultTextSize);
                titleViewHolder.tv_title.setTextColor(titleViewHolder.defaultTextColors);
                // Placeholder rows use 12 sp text with a faded colour and slimmer margins.
                if ("empty".equals(dreamRecord1.getSleepID())) {
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params2.topMargin = UIUtils.dip2px(2);
                    params2.bottomMargin = UIUtils.dip2px(2);
                    titleViewHolder.tv_title.setLayoutParams(params2);
                    titleViewHolder.tv_title.setTextSize(12);
                    titleViewHolder.tv_title.setTextColor(Color.parseColor("#99ECEFF5"));
                    // setDreamList always puts a placeholder right after its category header, so
                    // the row above gives the category for the "empty" message.
                    switch (data.get(i - 1)
                                .getSleepID()) {
                        case "梦话":
                            titleViewHolder.tv_title.setText("梦话内容为空");
                            break;
                        case "鼾声":
                            titleViewHolder.tv_title.setText("鼾声内容为空");
                            break;
                        case "噪音":
                            titleViewHolder.tv_title.setText("噪声内容为空");
                            break;
                        case "疑似呼吸暂停分析(OSAHS)":
                            titleViewHolder.tv_title.setText("疑似呼吸暂停分析(OSAHS)内容为空");
                            break;
                    }
                }
            } else if (getItemViewType(i) == 1) {
                final dreamRecord
                        dreamRecord1 = data.get(i);
                // Shows the clip's start time as hours and minutes, and the duration in seconds
                // next to it.
                recordViewHolder.tv_date.setText(DateUtil.dateToString("HH:mm",
                                                                       new Date(dreamRecord1.getBeginTime())));
                recordViewHolder.tv_time.setText((dreamRecord1.getDuration()) + "s");
                WindowManager windowManager = getActivity().getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                SnailApplication.screenWidth = display.getWidth();
                // The voice bar grows with the clip length and is capped so it leaves 208 dp of
                // the screen width for the other parts of the row.
                int max = (int) (SnailApplication.screenWidth - UIUtils.dip2px(160 + 26 + 22));
                // Example: a 10 s clip gets dip2px(30 + 20), i.e. 50 dp, unless that is more than
                // the cap; long clips all end at the cap width.
                int width = UIUtils.dip2px((int) (30 + dreamRecord1.getDuration() * 2));
                if (width > max) {
                    width = max;
                }
                recordViewHolder.iv_voice.getLayoutParams().width = width;
                recordViewHolder.iv_voice.requestLayout();
                final RecordViewHolder finalRecordViewHolder = recordViewHolder;
                recordViewHolder.iv_voice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The path is rebuilt from the record on each tap, with the same rule that
                        // delete uses to find the file.
                        final String path = DreamUtils.getFilePath(dreamRecord1.getDreamData(), dreamRecord1.getDreamID(), dreamRecord1.getSleepID());
                        PcmPalyHelp.getInstance().startPlay(path,
                                                            new PcmPalyHelp.AudioPlayCallBack() {
                                                                @Override
                                                                public void complete(int mCompleteCount) {
                                                                    finalRecordViewHolder.iv_voice_up.setImageResource(R.drawable.laba3);
                                                                }

                                                                @Override
                                                                public void start() {
                                                                    // Marks the clip as played in memory so a later bind
                                                                    // hides its red dot, then swaps in the playing
                                                                    // animation.
                                                                    dreamRecord1.setIsPlay(1);
                                                                    finalRecordViewHolder.iv_hongdian.setVisibility(View.GONE);
                                                                    finalRecordViewHolder.iv_voice_up.setImageResource(R.drawable.pcm_play_animation);
                                                                    AnimationDrawable animationDrawable = (AnimationDrawable) finalRecordViewHolder.iv_voice_up.getDrawable();
                                                                    animationDrawable.start();
                                                                }
                                                            });

                    }
                });
                //未播放(为空或为2)时显示红点
                if (dreamRecord1.getIsPlay() != null && dreamRecord1.getIsPlay().intValue() != 2) {
                    recordViewHolder.iv_hongdian.setVisibility(View.GONE);
                } else {
                    recordViewHolder.iv_hongdian.setVisibility(View.VISIBLE);
                }

                // Long press opens the action popup anchored on the voice bar.
                recordViewHolder.iv_voice.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        final String cloudServerUnique = dreamRecord1.getCloudServerUnique();
                        Log.d("cloudServerUnique=" + cloudServerUnique);
                        // Clearing first keeps buttons from piling up, since the one popup is
                        // reused for every row.
                        mToolsPupouwindow.clearButton();
                        mToolsPupouwindow.addButton(getResources().getString(R.string.delete_dream_talk), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Deletion goes through a confirm dialog; only its positive button
                                // calls delete.
                                final com.brararen.idream.view.dialog.AlertDialog iosDialog = new com.brararen.idream.view.dialog.AlertDialog(getActivity()).builder();
                                iosDialog.setMsg(getResources().getString(R.string.delete_dream_talk_msg));
                                iosDialog.setPositiveButton(getResources().getString(R.string.delete_dream_talk), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        delete(dreamRecord1);
                                    }
                                });
                                iosDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                                iosDialog.show();
                                mToolsPupouwindow.dismiss();
                            }
                        });
                        mToolsPupouwindow.addButton(getResources().getString(R.string.share), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                share(dreamRecord1);
                                mToolsPupouwindow.dismiss();
                            }
                        });
                        mToolsPupouwindow.addButton(getResources().getString(R.string.upload_cloud), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                uploadCloud(cloudServerUnique, dreamRecord1);
                                mToolsPupouwindow.dismiss();
                            }
                        });
                        mToolsPupouwindow.commite();
                        // x puts the popup centre 20 dp in from the bar's right end; the negative
                        // y moves it above the bar by its own height plus 32 dp.
                        mToolsPupouwindow.showAsDropDown(view,
                                                         view.getLayoutParams().width - UIUtils.dip2px(20) - mToolsPupouwindow.getMyWidth() / 2,
                                                         -(UIUtils.dip2px(32) + mToolsPupouwindow.getMyHeight()));
                        // Returning true consumes the long press, so the tap handler does not also
                        // start playback.
                        return true;
                    }
                });
            }
            return view;
        }
    }

    /**
     * Caches the record row's views; iv_hongdian is the unplayed marker and iv_voice_up the
     * speaker icon that animates during playback.
     */
    static class RecordViewHolder {
        public TextView tv_date, tv_time;
        public ImageView iv_voice, iv_voice_up, iv_hongdian;
    }

    static class RecordTitleViewHolder {
        public TextView tv_title;
        /**
         * The layout's original size and colours, saved at inflate time so a recycled title row
         * can be restored after it showed a placeholder.
         */
        public float defaultTextSize;
        public ColorStateList defaultTextColors;
    }

    /**
     * 暂停时停止语音播放
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stops audio when the pager pauses so playback does not outlive the visible screen.
        PcmPalyHelp.getInstance().stopPlay();
    }

    /**
     * 根据id，返回日期、开始时间和结束时间
     *
     * @param sleepID
     * @return
     */
    public static String[] getSleepTime(String sleepID) {
        // Returns {date, start HH:mm, end HH:mm}; an entry stays null when its parse fails or no
        // end time is found.
        String[] result = new String[3];
        // The date is taken as everything before the first space, without parsing, so it is filled
        // even when the time parse fails.
        String[] sleepString = sleepID.split(" ");
        result[0] = sleepString[0];

        SimpleDateFormat dateFormatnormal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormatTime = new SimpleDateFormat("HH:mm");
        Date date;
        try {
            // Example: "yyyy-MM-dd 23:05:00" yields "23:05" in result[1].
            date = dateFormatnormal.parse(sleepID);
            result[1] = dateFormatTime.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Looks up the session whose BeginTime equals this key and which has an EndTime; when
        // several match, the first one supplies the end time.
        List<SleepRecord> list = SleepDaoFactory.sleepDao.queryBuilder()
                                                         .where(SleepRecordDao.Properties.BeginTime.eq(sleepID),
                                                                SleepRecordDao.Properties.EndTime.isNotNull())
                                                         .list();
        if (list != null && list.size() > 0) {
            SleepRecord sleepRecord = list.get(0);
            if (sleepRecord != null) {
                try {
                    Date endTime = dateFormatnormal.parse(sleepRecord.getEndTime());
                    result[2] = dateFormatTime.format(endTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }

        return result;
    }

    /***
     * 选择spinner的点击事件
     */
    private void initEvents() {
        //选择日期
        mNiceSpinner.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id) {
                // The spinner position indexes sleepList directly, which works because
                // setSleepIdDatas fills it in step with mSpinnerDatas.
                if (sleepList != null && sleepList.size() > 0) {
                    setDreamList(sleepList.get(position));
                    currentSleepId = sleepList.get(position);
                    Log.d("mNiceSpinner=" + position + "=" + sleepList.get(position));
                }
            }
        });
        mLocalAllDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 列表为空时不弹出删除框
                if (mTv_empty.isShown()) {
                    return;
                }
                // Opens the multi-select delete only when the list is showing, not the empty text.
                showAllCheckDialog();
            }
        });
    }

    /**
     * 弹出多选删除
     */
    private void showAllCheckDialog() {
        // The dialog and its delete callback are created once and reused; each call passes fresh
        // choices to showDialog.
        if (deleteDreamListDialog == null) {
            deleteDreamListDialog = new DreamListDialog(getActivity(),
                                                        getResources().getString(R.string.plaec_choice),
                                                        getResources().getString(R.string.shangchu),
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                final com.brararen.idream.view.dialog.AlertDialog iosDialog = new com.brararen.idream.view.dialog.AlertDialog(
                                                                        getActivity()).builder();
                                                                iosDialog.setMsg(getResources().getString(
                                                                        R.string.delete_dream_talk_msg));
                                                                iosDialog.setPositiveButton(getResources().getString(R.string.delete_dream_talk), new View.OnClickListener() {
                                                                             @Override
                                                                             public void onClick(View view) {
                                                                                 // Same order as delete(): category lists first, then
                                                                                 // audio files, then database rows in one
                                                                                 // transaction, and finally a reload.
                                                                                 List<dreamRecord> checkedData = deleteDreamListDialog.getCheckedData();
                                                                                 //先删除指定的点击集合里面的数据
                                                                                 dreamTalkList.removeAll(
                                                                                         checkedData);
                                                                                 snoreRecordList.removeAll(
                                                                                         checkedData);
                                                                                 noisyRecordList.removeAll(
                                                                                         checkedData);
                                                                                 //再删除本地的数据
                                                                                 for (int i = 0; i < checkedData.size(); i++) {
                                                                                     dreamRecord
                                                                                             recordfordelete = checkedData.get(
                                                                                             i);
                                                                                     String recordPath = DreamUtils.getFilePath(
                                                                                             recordfordelete.getDreamData(),
                                                                                             recordfordelete.getDreamID(),
                                                                                             recordfordelete.getSleepID());
                                                                                     File file = new File(recordPath);
                                                                                     if (file.exists()) {
                                                                                         file.delete();
                                                                                     }
                                                                                 }
                                                                                 //再删除数据库里的数据
                                                                                 SleepDaoFactory.dreamRecordDao.deleteInTx(
                                                                                         checkedData);
                                                                                 // Cleared after deletion so the next opening of the
                                                                                 // dialog starts with nothing checked.
                                                                                 checkedData.clear();
                                                                                 deleteDreamListDialog.dismiss();
                                                                                 // Query again for the same session so both the list
                                                                                 // and the category lists drop the deleted records.
                                                                                 setDreamList(currentSleepId);
                                                                                 Toast.makeText(view.getContext(),
                                                                                                getResources().getString(
                                                                                                        R.string.delete_success),
                                                                                                Toast.LENGTH_SHORT)
                                                                                      .show();
                                                                             }
                                                                         });
                                                                iosDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {

                                                                    }
                                                                });
                                                                iosDialog.show();
                                                            }
                                                        });
        }
        // Each opening rebuilds the choices from the current category lists.
        deleteDreamListDialog.showDialog(getAllCheckData());
    }

    /**
     * 获取多选弹框的list集合
     *
     * @return
     */
    private List getAllCheckData() {
        // Mixed list: a String label starts each non-empty category, followed by its records, e.g.
        // 1 dream talk and 2 noise clips give [label, d1, label, n1, n2]; empty categories are
        // left out entirely.
        ArrayList allCheckDatas = new ArrayList();
        if (dreamTalkList.size() > 0) {
            allCheckDatas.add(getResources().getString(R.string.dream_talk));
            allCheckDatas.addAll(dreamTalkList);
        }
        if (snoreRecordList.size() > 0) {
            allCheckDatas.add(getResources().getString(R.string.snore));
            allCheckDatas.addAll(snoreRecordList);
        }
        if (noisyRecordList.size() > 0) {
            allCheckDatas.add(getResources().getString(R.string.environment_noise));
            allCheckDatas.addAll(noisyRecordList);
        }
        return allCheckDatas;
    }

    /**
     * Shows a tip dialog with the given text and one OK button whose handler does nothing itself;
     * uploadCloud uses it for the members-only message.
     */
    public void showDialog(String content) {
        final com.brararen.idream.view.dialog.AlertDialog iosDialog = new com.brararen.idream.view.dialog.AlertDialog(getActivity());
        iosDialog.builder()
                 .setMsg(content).setTitle(getResources().getString(R.string.tips))
                 .setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {

                     }
                 });
        iosDialog.show();
    }
}
