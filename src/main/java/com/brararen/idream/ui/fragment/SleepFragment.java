/*
 * Drives the sleep screen: the user picks a wake-up hour and minute, sees the alarm time and the
 * computed sleep total, and starts or stops a sleep session backed by a service. Three panels
 * share one spot: the picker panel, the clock display and the no-alarm notice. Each state method
 * shows one of them and hides the others, based on the cached alarm-open and sleeping flags.
 * Picker changes arm a three-second SetRun that clicks root_content, which commits the chosen time
 * to CacheUtils. The start button then reads those values back, schedules alarm 0 through Alarms
 * and starts the service. Receivers registered in onCreate and unregistered in onDestroy react to
 * battery level, alarm stop and the service's report, and the static AlarmHandler flips the
 * alarm-open flag through static view fields.
 */
package com.brararen.idream.ui.fragment;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollenia.dao.MonitorTempDao;
import com.sollenia.dao.THDevOpenHelper;
import com.brararen.idream.MusicApp;
import com.brararen.idream.R;
import com.brararen.idream.model.AlarmItem;
import com.brararen.idream.model.Alarms;
import com.brararen.idream.task.RecordTask;
import com.brararen.idream.ui.activity.MainActivity;
import com.brararen.idream.ui.activity.ManualActivity;
import com.brararen.idream.ui.activity.SleepClockActivity;
import com.brararen.idream.ui.widget.PickerView;
import com.brararen.idream.utils.CacheUtils;
import com.brararen.idream.utils.DateUtil;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Description: 睡眠页面.
 */
@SuppressWarnings("SpellCheckingInspection")
public class SleepFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = SleepFragment.class.getSimpleName(); // log tag
    /**
     * Gates the lifecycle Log.d calls in onCreate and onDestroy.
     */
    private static final boolean DEBUG = true;
    /**
     * Intent action used both to start and to stop the service; both intents are pinned to this
     * app's package with setPackage.
     */
    private static final String SERVICE_NAME = "com.brararen.idream.service.sleepservice";

    /**
     * CacheUtils key that AlarmHandler writes; the false default means the no-alarm state
     * everywhere it is read.
     */
    public static final String IS_OPEN_ALARM = "is_open_alarm"; // 记录闹铃是否打开
    /**
     * These keys are used in two stores: the activity's own preferences, read in onCreate and
     * written by saveAlarm, and, under the same literal strings "hour" and "min", CacheUtils for
     * the picker positions.
     */
    public static final String HOUR = "hour"; // 小时
    public static final String MIN = "min"; // 分钟
    /**
     * Committed alarm time, written when root_content is clicked and read back when sleep starts
     * and in statuswakeintview.
     */
    public static final String ALARM_HOUR = "alarm_hour"; // 闹钟小时
    public static final String ALARM_MIN = "alarm_min"; // 闹钟分钟
    public static final String RESULT_HOUR = "result_hour";  // 计算睡眠时间
    public static final String RESULT_MIN = "result_min"; // 计算睡眠时间

    /**
     * Once firstOpenAlarm sets it to true, onResume no longer forces the picker panel when the
     * alarm is on.
     */
    public static final String IS_ALARM_FIRST = "is_alarm_first"; // 第一次打开闹屏
    private boolean isFirstOpenAlarm = false;

    /**
     * Static view references are rebound by each initView and read by the static AlarmHandler, so
     * they point at the views of the most recently created layout.
     */
    static TextView clock_time_hour;
    static TextView clock_time_to;
    static TextView clock_time_min;
    static TextView clock_time_status;
    static TextView tv_power_low_tips;
    EventBus eventBus;

    static RelativeLayout clock_time_ly;
    static LinearLayout clock_time;
    static RelativeLayout root_content;
    static RelativeLayout sleep_alarm_setup_content;
    static RelativeLayout sleep_clock_no_alarm;
    @SuppressWarnings("unused")
	private final boolean mIsInitial = false;
    /**
     * True while a sleep session runs. onResume reloads it from the cached "issleeping" flag, and
     * it selects which branch the start button takes.
     */
    public boolean start = false;
    
    /**
     * Per-instance flag. The first saveAlarm after the fragment is created passes true to
     * Alarms.saveAlarm and also stores HOUR and MIN in the activity preferences; later calls pass
     * false.
     */
    private boolean isFirstSetAlarm = true;
    PickerView minute_pv;
    PickerView second_pv;
	FrameLayout tipimage;
    ImageButton sleep_btn_clock;

    ImageButton title_bar_logo;
    ImageView fragment_content_sleep_start;

    private RecordTask recordTask = null;
    private boolean isRecording = false;
    private Object tmpObject = new Object();

    int currentimage = 0;

    String voiceNameDefine = new String("voiceRecordOne.pcm");
    String musicName = new String("manDream.mp3");
    private boolean isFirstRecord = false;

    private boolean isSetUpClock = false;

    private boolean seelpingflag = false;

    private AlarmItem initAlarm;
    private String mStartSleepDate;
    private static final int DAYS_MASK = 0x7f;

    /**
     * Weekday bits, Monday in bit 0 through Sunday in bit 6. saveAlarm ORs all seven, giving 127,
     * the same value as DAYS_MASK.
     */
    private static final int MONDAY = 1 << 0;
    private static final int TUESDAY = 1 << 1;
    private static final int WEDNESDAY = 1 << 2;
    private static final int THURSDAY = 1 << 3;
    private static final int FRIDAY = 1 << 4;
    private static final int SATURDAY = 1 << 5;
    private static final int SUNDAY = 1 << 6;

    private boolean hourChanged = false;
    private boolean minChanged = false;
    /**
     * Carries the SetRun auto-commit; the clock_time_ly click replaces it with a new Handler
     * before posting.
     */
    Handler sethandler = new Handler();
    static TextView sleep_no_alarm_clock;
    static TextView sleep_total_time;
    GregorianCalendar ca;
    /**
     * Chosen alarm time in 24-hour form. onCreate seeds it from the activity preferences (default
     * 7:00), the pickers overwrite it, and the state methods reload it from CacheUtils.
     */
    private int hour,min;
    /**
     * Stored under RESULT_HOUR and RESULT_MIN when the time is committed, and reloaded together
     * with the alarm time.
     */
    int resultHour,resultMin;
    /**
     * Latest pending auto-commit. Each picker event removes it before posting a new one, so only
     * the last change within three seconds fires.
     */
    SetRun setrun;
    private int count;
    
    AlarmStopReceiver alarmStopReceiver;
    BatteryReceiver batteryReceiver;
    ReportedReceiver ReportedReceiver;
    public int vibrate;
    /**
     * Static so AlarmHandler can reach CacheUtils. It is set to the host activity in onCreateView
     * and cast to MainActivity in the stop branch of onClick.
     */
    private static Context mContext;
    TextView alarm_set_ok;

    /**
     * Set as a session starts or stops; onResume uses a local of the same name rather than this
     * field.
     */
    public boolean issleeping = false;
    
    
    /**
     * Receivers registered here stay active from onCreate to onDestroy, regardless of whether the
     * fragment is visible. The wake time defaults to 7:00 when the activity preferences hold no
     * value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences share = getActivity().getPreferences(Context.MODE_PRIVATE);
        hour = share.getInt(HOUR, 7);
        min = share.getInt(MIN,0);	
 
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        getActivity().registerReceiver(batteryReceiver,intentFilter);
        
        IntentFilter Filter = new IntentFilter("Alarm is stop");
        alarmStopReceiver = new AlarmStopReceiver();
        getActivity().registerReceiver(alarmStopReceiver,Filter);
        
        IntentFilter reportfilter = new IntentFilter("reported");
        ReportedReceiver = new ReportedReceiver();
        getActivity().registerReceiver(ReportedReceiver,reportfilter);
        
        if (DEBUG)
            Log.d(TAG, "SleepFrament-onCreate: ");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Inflates with a null parent, so the layout root's layout_ attributes are not resolved
     * against a container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_content_sleep, null);
        // Must come before initView, which reads CacheUtils and font assets through mContext.
        mContext = getActivity();
        initView(contentView);
        
        // With the alarm switched off, any scheduled alarm 0 and its snooze alert are removed as
        // soon as the view is built.
        boolean isOpen = CacheUtils.getBoolean(mContext, IS_OPEN_ALARM, false);
        if (!isOpen) {
			cancelAlarm();
		}
        
        return contentView;
    }

    /**
     * Fills the two pickers, hands them the cached hour and minute (defaults 7 and 0) and wires
     * the debounce listeners. It then binds the views and fonts and picks the initial panel from
     * the cached alarm flag; onResume refines this state afterwards.
     */
    private void initView(View contentView) {
    	ca = new GregorianCalendar();
    	tipimage = (FrameLayout) contentView.findViewById(R.id.tipframe);
		tipimage.setOnClickListener(this);
 
    	boolean isOpen = CacheUtils.getBoolean(mContext, IS_OPEN_ALARM, false);
        minute_pv = (PickerView) contentView.findViewById(R.id.minute_pv);
        second_pv = (PickerView) contentView.findViewById(R.id.second_pv);
        
        int hourTime = CacheUtils.getInt(getContext(), "hour", 7);
        int minTime = CacheUtils.getInt(getContext(), "min", 0);
        eventBus = EventBus.getDefault();
        List<String> data = new ArrayList<String>();
        List<String> data2 = new ArrayList<String>();
        // Zero padding turns 5 into "05", and Integer.parseInt in the select listeners turns it
        // back into 5.
        for (int i = 0; i < 24; i++) {
            data.add(i < 10 ? "0" + i : "" + i);
        }
        for (int i = 0; i < 60; i++) {
            data2.add(i < 10 ? "0" + i : "" + i);
        }
        minute_pv.setData(data);
        second_pv.setData(data2);
        minute_pv.setSelected(hourTime);
        second_pv.setSelected(minTime);

        // Hour selection updates the field and the cache at once. The restart of the auto-commit
        // for the hour picker comes from its date-changed listener below.
        minute_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
            	hour = Integer.parseInt(text);
                minute_pv.setSelected(text);
                CacheUtils.putInt(getContext(), "hour", hour);
            }
        });
        // Minute selection restarts the three-second SetRun, so the picked time is committed
        // through root_content three seconds after the last change.
        second_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                min = Integer.parseInt(text);
                second_pv.setSelected(text);
                if (setrun!=null) {
                	sethandler.removeCallbacks(setrun);
                	
				}
                setrun = new SetRun();
                sethandler.postDelayed(setrun, 3000);
                CacheUtils.putInt(getContext(), "min", min);
            }
        });
        // Change notifications from either picker also restart the debounce and record the flag in
        // hourChanged or minChanged. The hour listener returns the flag, and the minute listener
        // always returns false.
        minute_pv.setOnDateChangedListener(new PickerView.onDateChangedListener() {
            @Override
            public boolean onDateChanged(boolean change) {
                if (setrun!=null) {
                	sethandler.removeCallbacks(setrun);
                	
				}
                setrun = new SetRun();
                sethandler.postDelayed(setrun, 3000);
                hourChanged = change;
                return change;
            }
        });
        second_pv.setOnDateChangedListener(new PickerView.onDateChangedListener() {

            @Override
            public boolean onDateChanged(boolean change) {
                if (setrun!=null) {
                	sethandler.removeCallbacks(setrun);
                	
				}
                setrun = new SetRun();
                sethandler.postDelayed(setrun, 3000);
                minChanged = change;
                return false;
            }

        });
        sleep_btn_clock = (ImageButton) contentView.findViewById(R.id.ib_title_bar_clock);
        title_bar_logo = (ImageButton) contentView.findViewById(R.id.ib_title_bar_logo);
        fragment_content_sleep_start = (ImageView) contentView.findViewById(R.id.fragment_content_sleep_start);

        sleep_alarm_setup_content = (RelativeLayout) contentView.findViewById(R.id.sleep_alarm_setup_content);
        root_content = (RelativeLayout) contentView.findViewById(R.id.root_content);
        sleep_clock_no_alarm = (RelativeLayout) contentView.findViewById(R.id.sleep_clock_no_alarm);
        clock_time_ly = (RelativeLayout) contentView.findViewById(R.id.clock_time_ly);
        clock_time = (LinearLayout) contentView.findViewById(R.id.clock_time);
        clock_time_hour = (TextView) contentView.findViewById(R.id.clock_time_hour);
        clock_time_to = (TextView) contentView.findViewById(R.id.clock_time_to);
        clock_time_min = (TextView) contentView.findViewById(R.id.clock_time_min);
        sleep_no_alarm_clock = (TextView) contentView.findViewById(R.id.sleep_no_alarm_clock);
        // Fonts are loaded from the app assets on each call; the three clock digit views share the
        // arial typeface.
        Typeface clocktitletype = Typeface.createFromAsset(mContext.getAssets(), "chaoxihei.ttf");
        sleep_no_alarm_clock.setTypeface(clocktitletype);
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "arial.ttf");
        clock_time_hour.setTypeface(typeface);
        clock_time_to.setTypeface(typeface);
        clock_time_min.setTypeface(typeface);
        sleep_total_time = (TextView) contentView.findViewById(R.id.sleep_total_time);
        clock_time_status = (TextView) contentView.findViewById(R.id.clock_time_status);
        tv_power_low_tips = (TextView) contentView.findViewById(R.id.tv_power_low_tips);

        // Listeners need the views bound above, so this call must stay after the findViewById
        // block.
        initListener();

        // Alarm on shows the clock display and lets root_content take clicks; alarm off shows the
        // no-alarm panel.
        if(isOpen){
        root_content.setClickable(true);
        clock_time_ly.setVisibility(View.VISIBLE);
        sleep_clock_no_alarm.setVisibility(View.GONE);
        }else {
        	root_content.setClickable(false);
        	clock_time_ly.setVisibility(View.GONE);
        	sleep_clock_no_alarm.setVisibility(View.VISIBLE);
        	
		}
    }

    /**
     * Rebuilds the screen from cached flags. Alarm on with IS_ALARM_FIRST still false shows the
     * picker panel. Alarm on and not sleeping shows the wake view, and alarm on while sleeping
     * shows the sleep view. Alarm off goes to noalarmintview, which also cancels alarm 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "arial.ttf");

        boolean isOpen = CacheUtils.getBoolean(mContext, IS_OPEN_ALARM, false);
        isFirstOpenAlarm = CacheUtils.getBoolean(mContext, IS_ALARM_FIRST, false);

        boolean issleeping = CacheUtils.getBoolean(mContext, "issleeping", false);
        // start follows the cached sleeping flag, so the start button's toggle matches the session
        // state when the fragment resumes.
        start = issleeping;
        if (isOpen){
        	if (!isFirstOpenAlarm){
        		firstOpenAlarm();
        	} else {  
                if (!start){	
                statuswakeintview(typeface);
                }else{
                statussleepintview(isOpen);
                }
            }
        }else {
        	noalarmintview();
        }
    }

    
    /**
     * Every target here routes to onClick; tipframe gets its listener in initView.
     */
    public void initListener() {
        clock_time_ly.setOnClickListener(this);
        sleep_btn_clock.setOnClickListener(this);
        title_bar_logo.setOnClickListener(this);
        root_content.setOnClickListener(this);
        fragment_content_sleep_start.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. root_content commits the picked time, and clock_time_ly reopens the
     * pickers with a fresh auto-commit. The start button toggles a sleep session, the two title
     * buttons open other screens, and tipframe dismisses the first-sleep tip.
     */
    @SuppressWarnings("static-access")
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_content:{
            	
            	// A click, whether tapped or from SetRun, removes the pending auto-commit so it
            	// does not run again afterwards. Nothing else happens while the alarm flag is off.
            	if (sethandler!=null) {
					sethandler.removeCallbacks(setrun);
				}
            	boolean isOpen = CacheUtils.getBoolean(mContext, IS_OPEN_ALARM, false);
            	isFirstOpenAlarm = CacheUtils.getBoolean(mContext, IS_ALARM_FIRST, false);
            	com.brararen.idream.utils.Log.d("dev.trace selected datetime=" + minute_pv.getSelected());
                if (isOpen){
                	sleep_alarm_setup_content.setVisibility(View.GONE);
                    clock_time_ly.setVisibility(View.VISIBLE);
                    String[] splitTime = DateUtil.getCurrentTime().split(" ");
                    String[] splitTime1 = splitTime[1].split(":");
                    Calendar now = Calendar.getInstance();
                    int currentHour = now.get(Calendar.HOUR_OF_DAY);
                    int currentmin = now.get(Calendar.MINUTE);
                    	
                    // Passes the current hour and minute and the chosen hour and minute to
                    // DateUtil.CalculateSleeptime for the total-time label.
                    sleep_total_time.setText(DateUtil.CalculateSleeptime(currentHour, currentmin,
                            hour, min));
                    clock_time_hour.setText(DateUtil.FormatTimeString(hour));
                    clock_time_min.setText(DateUtil.FormatTimeString(min));
                    // Built without zero padding, e.g. hour 7 and min 5 give "7:5", then parsed
                    // with the HH:mm pattern so ca can report AM_PM. Calendar reports am for hours
                    // 0 to 11 and pm for 12 to 23.
                    String dates = hour+":"+min;
                    Date date = DateUtil.stringToDate("HH:mm", dates);
                    
                    ca.setTime(date);
                    int result = ca.get(ca.AM_PM);
                    
                    if (result==ca.AM) {
						clock_time_status.setText("am");
					}else if (result==ca.PM) {
						clock_time_status.setText("pm");
					}
                    
                            // The start button and onResume read these values back, so a picked
                            // time only takes effect once this branch has run.
                            CacheUtils.putInt(getContext(), ALARM_HOUR, hour);
                            CacheUtils.putInt(getContext(), ALARM_MIN, min);
                            CacheUtils.putInt(getContext(), RESULT_HOUR, resultHour);
                            CacheUtils.putInt(getContext(), RESULT_MIN, resultMin);
        		
                }
        	}
                break;
            case R.id.clock_time_ly:
                    clock_time_ly.setVisibility(View.GONE);
                    sleep_alarm_setup_content.setVisibility(View.VISIBLE);
                    // Opens the picker panel and arms the auto-commit, so without further
                    // interaction the panel closes again after three seconds.
                    this.sethandler = new Handler();
                    this.setrun = new SetRun();
                    this.sethandler.postDelayed(setrun, 3000);
                break;
            case R.id.fragment_content_sleep_start:
                if (!start) {
                	// Commits the picker values first, so the cached alarm time read below is
                	// current; the commit only acts when the alarm is on.
                	root_content.performClick();
                	// Drops and recreates the MonitorTemp table in sleepapp.db, so each session
                	// begins with an empty table; the database is closed before the service
                	// starts.
                	SQLiteDatabase db = new THDevOpenHelper(mContext, "sleepapp.db", null).getWritableDatabase();
		    		MonitorTempDao.dropTable(db, true);
		    		MonitorTempDao.createTable(db, true);
		    		db.close();
		    		// FirstSleep defaults to true, so on the first session the tab bar is hidden
		    		// and the tip overlay shown until tipframe is tapped.
		    		if (CacheUtils.getBoolean(mContext, "FirstSleep", true)) {	
		    			((MainActivity) this.getActivity()).tabwidget.setVisibility(View.GONE);
		    			tipimage.setVisibility(View.VISIBLE);
					}
                    fragment_content_sleep_start.setBackgroundResource(R.drawable.sleep_stop);
                    start = true;
                    // Persisted before the service starts so that onResume restores the sleeping
                    // view.
                    CacheUtils.putBoolean(mContext, "issleeping", true);
                    Intent intent = new Intent();
                    intent.setAction(SERVICE_NAME);
                    // The service receives, through the musicstate extra, whether music was
                    // playing when the session began.
                    int i = MusicApp.mServiceManager.getPlayState();
                    // play state 2 means music is playing
                    if (i==2) {
						intent.putExtra("musicstate", true);
					} else {
						intent.putExtra("musicstate", false);
					}
                    intent.setPackage(mContext.getPackageName());
                    mContext.startService(intent);
                    
                    issleeping = true;

                    mStartSleepDate = DateUtil.getCurrentDay();

                    // During a session the clock, background, title buttons and status label
                    // ignore clicks; the stop branch re-enables them.
                    clock_time_ly.setClickable(false);
                    root_content.setClickable(false);

                    sleep_btn_clock.setClickable(false);
                    clock_time_status.setClickable(false);
                    title_bar_logo.setClickable(false);
                    sleep_alarm_setup_content.setVisibility(View.GONE);
                    clock_time_ly.setVisibility(View.VISIBLE);
        
                    boolean isOpen = CacheUtils.getBoolean(mContext, IS_OPEN_ALARM, false);
                    isFirstOpenAlarm = CacheUtils.getBoolean(mContext, IS_ALARM_FIRST, false);
                    // Alarm on: reloads the committed time (0:00 if nothing was ever committed),
                    // shows it in the sleep view and schedules alarm 0 through saveAlarm.
                    if(isOpen){
                    	hour = CacheUtils.getInt(getContext(), ALARM_HOUR, 0);
                    	min = CacheUtils.getInt(getContext(), ALARM_MIN, 0);
                    	resultHour = CacheUtils.getInt(getContext(), RESULT_HOUR, 0);
                    	resultMin = CacheUtils.getInt(getContext(), RESULT_MIN, 0);
        		        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "xianhei_GBK.ttf");
        		        sleep_total_time.setTypeface(typeface);
        		        String[] splitTime = DateUtil.getCurrentTime().split(" ");
                        String[] splitTime1 = splitTime[1].split(":");
        		        statussleepintview(isOpen);
        		        saveAlarm();
        		}else {
        			root_content.setClickable(false);
        			sleep_alarm_setup_content.setVisibility(View.GONE);
        			sleep_clock_no_alarm.setVisibility(View.GONE);
        			clock_time_ly.setVisibility(View.VISIBLE);
        			Calendar now = Calendar.getInstance();
        			int currentHour = now.get(Calendar.HOUR_OF_DAY);
                    int currentmin = now.get(Calendar.MINUTE);
        			clock_time_hour.setText(DateUtil.FormatTimeString(currentHour));
        			clock_time_min.setText(DateUtil.FormatTimeString(currentmin));
        			sleep_total_time.setText("闹钟未开启");
        			clock_time_ly.setClickable(false);
				}
                } else {
                	// Stop branch. The spinner appears only if the service class is still running,
                	// and ReportedReceiver dismisses it when "reported" arrives; otherwise a short
                	// error toast is shown.
                	if (isWorked("com.brararen.idream.service.SleepService")) {
                		MainActivity mainactivity = (MainActivity) mContext;
                		mainactivity.progressDialog = new ProgressDialog(mContext);
                		mainactivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                		mainactivity.progressDialog.setMessage("请稍等....");
                		mainactivity.progressDialog.setIndeterminate(false); // 设置进度条是否为不明确
                		mainactivity.progressDialog.setCancelable(true);
                		mainactivity.progressDialog.show();
        			}else {
        				Toast.makeText(mContext, "数据生成有误", Toast.LENGTH_SHORT).show();
        			}
                	
                	// A stored snooze id other than -1 means a snooze is pending, so only the
                	// snooze preference is cleared. Otherwise alarm 0 and its snooze alert are
                	// cancelled.
                	SharedPreferences prefs = mContext.getSharedPreferences("AlarmAndMusic", Context.MODE_PRIVATE);
        	        int snoozeId = prefs.getInt("snooze_id", -1);
        	        if (snoozeId != -1) {
       
        		        Alarms.clearSnoozePreference(mContext, prefs);
        
        	          } else { 
        	          cancelAlarm();
        	          }	
                    CacheUtils.putBoolean(mContext, "issleeping", false);
                    title_bar_logo.setClickable(true);
                    clock_time_status.setClickable(true);
                    sleep_btn_clock.setClickable(true);
                    root_content.setClickable(true);
                    clock_time_ly.setClickable(true);
                    fragment_content_sleep_start.setBackgroundResource(R.drawable.sleep_start);
                    start = false;
                    Intent intent2 = new Intent();
                    intent2.setAction(SERVICE_NAME);
                    intent2.setPackage(mContext.getPackageName());
                    // Uses the same action and package as the start intent so that it addresses
                    // the same service.
                    mContext.stopService(intent2);

                    issleeping = false;
                }
                break;
            case R.id.ib_title_bar_clock:
                Intent sleep_clock_intent = new Intent(getActivity(), SleepClockActivity.class);
                startActivity(sleep_clock_intent);
                break;
            case R.id.ib_title_bar_logo:
            	startActivity(new Intent(this.getActivity(),ManualActivity.class));
                break;
            // Restores the tab bar hidden at the first start and records that the tip has been
            // seen.
            case R.id.tipframe:
		    	 ((MainActivity) getActivity()).tabwidget.setVisibility(View.VISIBLE);
		    	 tipimage.setVisibility(View.GONE);
		    	 CacheUtils.putBoolean(mContext, "FirstSleep", false);
		    	 break;
            default:
                break;
        }
    }

	/**
	 * Schedules alarm id 0 at hour:min on all seven weekdays (weeks = 127) with snooze_time 5.
	 * Volume comes from the cached "progress" value, and the cached "vibration" flag is mapped to
	 * 1 or 0. The boolean first argument is true only on the first call per fragment instance, and
	 * that call also writes HOUR and MIN to the activity preferences read in onCreate.
	 */
	private void saveAlarm() {
		int weeks = 0;
		weeks = weeks | MONDAY | TUESDAY | WEDNESDAY | THURSDAY | FRIDAY | SATURDAY | SUNDAY;
		
		int snooze_time = 5;
		int enable = 1;
		int alert_type = 0;
		String title = "Get up!";
		int snooze = 0;
		String alert = "default";
		String ringuri = "ring";
		int volume = CacheUtils.getInt(getContext(), "progress", 0);
		com.brararen.idream.utils.Log.d(TAG, "dev.trace system volume = "+volume);
		
		boolean vibr =CacheUtils.getBoolean(getContext(), "vibration", false);
		if (vibr) {
			this.vibrate = 1;
		}else {
			this.vibrate = 0;
		}
		
		String background = "default";
		
		com.brararen.idream.utils.Log.d(TAG, "dev.trace 闹钟设置时间为" + hour + ":" + min);
		if(isFirstSetAlarm){
			isFirstSetAlarm=false;
			Alarms.saveAlarm(getActivity(), true, 0, hour, min, weeks, snooze_time, enable, alert_type, title, snooze, alert,ringuri, volume, this.vibrate, background);
			SharedPreferences share = getActivity().getPreferences(Context.MODE_PRIVATE);
			SharedPreferences.Editor eidt = share.edit();
			eidt.putInt(HOUR, hour);
			eidt.putInt(MIN, min);
			eidt.commit();
			com.brararen.idream.utils.Log.d(TAG, "dev.trace 第一次设置闹钟");
		}else{
			com.brararen.idream.utils.Log.d(TAG, "dev.trace 不是第一次设置闹钟");
			Alarms.saveAlarm(getActivity(), false, 0, hour, min, weeks, snooze_time, enable, alert_type, title, snooze, alert,ringuri, volume, this.vibrate, background);
			
		}
  }
    
  /**
   * Removes alarm 0, the id saveAlarm schedules, then disables the snooze alert stored under
   * snooze_id; when none is stored, the id passed is -1.
   */
  private void cancelAlarm(){
	  Alarms.deleteAlarm(getActivity(), 0);
	  SharedPreferences prefs = mContext.getSharedPreferences("AlarmAndMusic", Context.MODE_PRIVATE);
	  int snoozeId = prefs.getInt("snooze_id", -1);
	  Alarms.disableSnoozeAlert(getActivity(), snoozeId);
  }
  /**
   * Shows the chosen hour:min, the computed sleep total and the am/pm label, the same display the
   * root_content branch builds, but persists nothing. It needs initView to have run, since it
   * writes the static views and ca.
   */
  public void setclock(){
	  	Calendar now = Calendar.getInstance();
	    int currentHour = now.get(Calendar.HOUR_OF_DAY);
	    int currentmin = now.get(Calendar.MINUTE);
	    clock_time_hour.setText(DateUtil.FormatTimeString(hour));
	    clock_time_min.setText(DateUtil.FormatTimeString(min));
	    sleep_total_time.setText(DateUtil.CalculateSleeptime(currentHour, currentmin, hour, min));
        String date1 = hour+":"+min;
        Date date = DateUtil.stringToDate("HH:mm", date1);
        
		ca.setTime(date);
		int result = ca.get(ca.AM_PM);	
		if (result==ca.AM) {
			clock_time_status.setText("am");
		}else if (result==ca.PM) {
			clock_time_status.setText("pm");
		}
  }
  		/**
  		 * Runs when the alarm is on but IS_ALARM_FIRST is still false. It sets the flag so later
  		 * resumes skip this path, and shows only the picker panel with root_content clickable so a
  		 * tap or the auto-commit can close it.
  		 */
  		private void firstOpenAlarm(){
  			CacheUtils.putBoolean(getContext(), IS_ALARM_FIRST, true);
			sleep_alarm_setup_content.setVisibility(View.VISIBLE);
			clock_time_ly.setVisibility(View.GONE);
			sleep_clock_no_alarm.setVisibility(View.GONE);
			
			root_content.setClickable(true);
		 
			isFirstOpenAlarm = false;
  		}
  		
  		/**
  		 * Awake view with the alarm on. It reloads the committed time (7:00 by default) and shows
  		 * it with the remaining-sleep total and an am/pm label, restoring the start icon. The
  		 * passed typeface goes to the status label, while the total label uses xianhei_GBK.
  		 */
  		@SuppressLint("SetTextI18n")
		public void statuswakeintview(Typeface typeface){
  		fragment_content_sleep_start.setBackgroundResource(R.drawable.sleep_start);
        hour = CacheUtils.getInt(getContext(), ALARM_HOUR, 7);
        min = CacheUtils.getInt(getContext(), ALARM_MIN, 0);
        resultHour = CacheUtils.getInt(getContext(), RESULT_HOUR, 7);
        resultMin = CacheUtils.getInt(getContext(), RESULT_MIN, 0);
        
        root_content.setClickable(true);
        sleep_alarm_setup_content.setVisibility(View.GONE);
        clock_time_ly.setVisibility(View.VISIBLE);
        sleep_clock_no_alarm.setVisibility(View.GONE);

        Typeface typeface1 = Typeface.createFromAsset(mContext.getAssets(), "xianhei_GBK.ttf");
        sleep_total_time.setTypeface(typeface1);
        clock_time_status.setTypeface(typeface);
        String[] splitTime = DateUtil.getCurrentTime().split(" ");
        String[] splitTime1 = splitTime[1].split(":");
        Calendar now = Calendar.getInstance();
        int currentHour = now.get(Calendar.HOUR_OF_DAY);
        int currentmin = now.get(Calendar.MINUTE);
        com.brararen.idream.utils.Log.d(TAG, "dev.trace currentHour="+currentHour+":"+hour);
        clock_time_hour.setText(DateUtil.FormatTimeString(hour));
        clock_time_min.setText(DateUtil.FormatTimeString(min));
        sleep_total_time.setText(DateUtil.CalculateSleeptime(currentHour, currentmin,
                hour, min));
        String date1 = hour+":"+min;
        Date date = DateUtil.stringToDate("HH:mm", date1);
        ca.setTime(date);
		int result = ca.get(ca.AM_PM);

		if (result==ca.AM) {
			clock_time_status.setText("am");
		}else if (result==ca.PM) {
			clock_time_status.setText("pm");
		}
  }

		/**
		 * Sleeping view. The clock digits show the current time, and the clock, background and
		 * setup panel are locked against clicks. The total label shows either the not-enabled
		 * notice or the alarm time zero-padded, e.g. hour 7 and min 5 give 07:05.
		 */
		@SuppressLint("SetTextI18n")
		private void statussleepintview(boolean isOpen){
			fragment_content_sleep_start.setBackgroundResource(R.drawable.sleep_stop);
			sleep_clock_no_alarm.setVisibility(View.GONE);
			clock_time_ly.setVisibility(View.VISIBLE);
	        sleep_alarm_setup_content.setVisibility(View.GONE);
	        clock_time_ly.setClickable(false);
	        root_content.setClickable(false);
	        clock_time_status.setClickable(false);
	        sleep_alarm_setup_content.setClickable(false);
	        
	        Calendar now = Calendar.getInstance();
	        int currentHour = now.get(Calendar.HOUR_OF_DAY);
	        int currentmin = now.get(Calendar.MINUTE);
	        clock_time_hour.setText(DateUtil.FormatTimeString(currentHour));
	        clock_time_min.setText(DateUtil.FormatTimeString(currentmin));
	        if (!isOpen) {
		        sleep_total_time.setText("闹钟未开启");
			} else {
				 sleep_total_time.setText("闹钟"+" "+"  "+DateUtil.FormatTimeString(hour)+":"+DateUtil.FormatTimeString(min));
			}
		}
		
	   /**
	    * Alarm-off view, which always cancels alarm 0 first. During a session it keeps the stop
	    * icon and shows the current time with the not-enabled notice; otherwise it shows the start
	    * icon and the no-alarm panel.
	    */
	   private void noalarmintview(){
		   cancelAlarm();
		   root_content.setClickable(false);
		   clock_time_ly.setVisibility(View.GONE);
		   sleep_alarm_setup_content.setVisibility(View.GONE);
		   if (start) {
	        	fragment_content_sleep_start.setBackgroundResource(R.drawable.sleep_stop);
	        	root_content.setClickable(false);
				sleep_alarm_setup_content.setVisibility(View.GONE);
				sleep_clock_no_alarm.setVisibility(View.GONE);
				clock_time_ly.setVisibility(View.VISIBLE);
				Calendar now = Calendar.getInstance();
				int currentHour = now.get(Calendar.HOUR_OF_DAY);
	            int currentmin = now.get(Calendar.MINUTE);
				clock_time_hour.setText(DateUtil.FormatTimeString(currentHour));
				clock_time_min.setText(DateUtil.FormatTimeString(currentmin));
				sleep_total_time.setText("闹钟未开启");
				clock_time_ly.setClickable(false);
			}else {
				fragment_content_sleep_start.setBackgroundResource(R.drawable.sleep_start);
				sleep_clock_no_alarm.setVisibility(View.VISIBLE);
			}
		}
        
        /**
         * A static nested class holds no reference to a fragment instance, so it acts only through
         * the static mContext and view fields and needs onCreateView to have run. what 1 switches
         * the alarm flag off and shows the no-alarm panel, what 2 switches it on and shows the
         * clock; other codes are ignored.
         */
        public static class AlarmHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                // 关闭闹铃
                    case 1:
                        CacheUtils.putBoolean(mContext, IS_OPEN_ALARM, false);
                        clock_time_ly.setVisibility(View.GONE);
                        sleep_clock_no_alarm.setVisibility(View.VISIBLE);
                        com.brararen.idream.utils.Log.d(TAG, "dev.trace handler gone");
                        break;
                    // 打开闹铃
                    case 2:
                        CacheUtils.putBoolean(mContext, IS_OPEN_ALARM, true);
                        clock_time_ly.setVisibility(View.VISIBLE);
                        sleep_clock_no_alarm.setVisibility(View.GONE);
                        com.brararen.idream.utils.Log.d(TAG, "dev.trace handler on");
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * 判断电量的广播接收者
         */
        class BatteryReceiver extends BroadcastReceiver {
            /**
             * Only ACTION_BATTERY_CHANGED is handled. The percentage uses integer division before
             * the float assignment: level 49 and scale 100 give 49, and level 1 and scale 3 give
             * 33. Below 50 the low-power tip is shown, otherwise it is hidden.
             */
            @Override
            public void onReceive(Context context, Intent intent) {

        		int palaystate = MusicApp.mServiceManager.getPlayState();
        		Log.d(TAG, "onReceivepalaystate: "+palaystate);
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    int level = intent.getIntExtra("level", 0);
                    /* 获得手机总电量 */
                    int scale = intent.getIntExtra("scale", 100);

                    // 计算当前电量
                    float power = (level * 100) / scale;
                    DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String currenttime = sdf.format(System.currentTimeMillis());

                    com.brararen.idream.utils.Log.d(TAG, "当前电量:" + (int) power + "%\n" + "timestamp:" + currenttime);
                    if(power < 50) {
                        tv_power_low_tips.setVisibility(View.VISIBLE);
                    }else{
                        tv_power_low_tips.setVisibility(View.GONE);
                    }
                }
                }

        }
        
        /**
         * When the alarm stops during a session, clicking the start button runs the stop branch of
         * onClick, ending the session exactly as a tap would; outside a session it does nothing.
         */
        class AlarmStopReceiver extends BroadcastReceiver{

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals("Alarm is stop") && start) {
					fragment_content_sleep_start.performClick();
				}
			}
        	
        }
        
        /**
         * Auto-commit task posted by the picker listeners. Clicking root_content runs its onClick
         * branch, which removes pending posts and saves the picked time.
         */
        class SetRun implements Runnable {

			@Override
			public void run() {
				root_content.performClick();
			}
        	
        }
        
        /**
         * Compares the class name of each of at most 100 running services with className,
         * returning true on the first match and false when none match.
         */
        private boolean isWorked(String className){
        	ActivityManager myManager=(ActivityManager) mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        	ArrayList<ActivityManager.RunningServiceInfo> runningService= (ArrayList<ActivityManager.RunningServiceInfo>)myManager.getRunningServices(100);
        	for(int i = 0 ; i<runningService.size();i++){
        	Log.d(TAG, "Runingservices:"+runningService.get(i).service.getClassName().toString());
        	
        	if(runningService.get(i).service.getClassName().toString().equals(className)){
        	return true;
        		}
        	}
        	return false;
        }
        
        /**
         * Unregisters the three receivers registered in onCreate. Each must have been registered
         * once, since unregistering an unknown receiver throws IllegalArgumentException.
         */
        @Override
        public void onDestroy() {
        	super.onDestroy();
        	getActivity().unregisterReceiver(batteryReceiver);
        	getActivity().unregisterReceiver(alarmStopReceiver);
        	getActivity().unregisterReceiver(ReportedReceiver);
        	
            if (DEBUG)
                Log.d(TAG, "SleepFrament onDestroy: ");
        }
        
        
        class ReportedReceiver extends BroadcastReceiver{

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				Log.d(TAG, ("onReceive: "));
				// Dismisses the spinner that the stop branch of onClick creates on MainActivity.
				if (action.equals("reported")) {
						MainActivity mMainActivity = (MainActivity)getActivity();
			  		mMainActivity.progressDialog.dismiss();
				}
				
			}
			
		}

}
