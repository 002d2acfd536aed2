/*
 * Records accelerometer Z readings while sleeping is true, reduces each second of readings to two
 * values, stores them as MonitorTemp rows and passes them to the sleepstatus native code in
 * 30-value frames. startSleep must run first: it registers the listener and seeds the native state
 * from the saved status and counts. Each sensor event calls recordSample, which calls analyseFrame
 * once 15 seconds of values have been collected; analyseFrame saves the new state to preferences,
 * posts it on the EventBus and broadcasts any alarm that is due. endSleep stops recording, writes
 * every stored row to a log file through saveDataToFile, hands that file to analysisSleepStatus
 * and returns the result JSON through the callback.
 */
package com.brararen.idream.snailsleep_sdk.Internal;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Environment;
import android.util.Log;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.MonitorTempDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.MonitorTemp;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.service.SleepService;
import com.brararen.idream.snailsleep_sdk.api.SleepCallback;
import com.brararen.idream.snailsleep_sdk.api.SleepStage;
import com.brararen.idream.snailsleep_sdk.file.FileUtils;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SysUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SleepStatusManager {
	/**
	 * Created on first use by getInstance and set back to null by endSleep, so the next session
	 * gets a new manager.
	 */
	private static SleepStatusManager instance;
	Context context;
	public static float[] sampleBuffer = new float[30];
	private int bufferIndex = 0;
	/**
	 * Receives two values per recorded second; when all 30 slots are filled (15 seconds), the
	 * frame goes to analyseFrame and bufferIndex starts again at 0.
	 */
	private float[] buffer = new float[30];
	private SensorManager sensorManager;
	private Sensor accelerometer;
	public boolean sleeping = false;
	/**
	 * Latest Z-axis reading; recordSample does nothing while it is exactly 0.
	 */
	private float lastZ;
	/**
	 * prevSecond is the epoch second whose readings are being collected in pendingValues; 0 means
	 * no second has started yet.
	 */
	long prevSecond = 0, currentSecond = 0;
	StringBuilder pendingValues = null;
	long idleTime = 0;
	public static boolean hasSensorData;
	public static File dataFile;
	/**
	 * Epoch-millisecond alarm times that analyseFrame checks. startSleep loads alarmTime and
	 * smartAlarmTime once; analyseFrame reloads napTime on every frame.
	 */
	public static long alarmTime;
	public static long smartAlarmTime;
	public static long napTime;
	private final SensorEventListener sensorListener = new SensorEventListener() {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			LogUtils.debugTagged("SleepStatusManager", "g-sensor采集精度发生变化");
			// 当前采集精度变化
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			hasSensorData = true;
			lastZ = event.values[2];
			// When sleeping is false, the listener unregisters itself on the next event, so
			// leftover registrations stop delivering data.
			if (sleeping) {
				recordSample();
			} else {
				if (sensorManager != null) {
					sensorManager.unregisterListener(sensorListener);
				}
			}
		}
	};
	boolean enabled = true;
	DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	public SleepStatusManager(Context ctx) {
		super();
		this.context = ctx.getApplicationContext();
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	/**
	 * Only the first caller's context is used; contexts from later calls are ignored until
	 * endSleep clears the instance.
	 */
	public static SleepStatusManager getInstance(Context context) {
		if (instance == null) {
			instance = new SleepStatusManager(context);
		}
		return instance;
	}

	public JSONObject saveDataToFile(Context context) {
		LogUtils.debugTagged("SleepStatusManager", "开始将数据写入文件");
		StringBuilder sb = new StringBuilder();
		int dataCount = 0;
		String fileName = Environment.getExternalStorageDirectory() + "/SnailSleep/datalog/data.log";
		dataFile = new File(fileName);
		File dir = new File(dataFile.getParent());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// 按时间排序取出全部采集数据
		List<MonitorTemp> monitorTemps = SleepDaoFactory.monitorTempDao.queryBuilder()
				.orderAsc(MonitorTempDao.Properties.Time).list();
		LogUtils.debug("总数据数量：" + monitorTemps.size());
		long lastTime = 0;
		for (int i = 0; i < monitorTemps.size(); i++) {
			MonitorTemp monitorTemp = monitorTemps.get(i);
			long currentTime;
			// 毫秒时间戳转换为秒
			if (monitorTemp.getTime().getTime() > 964587031000L) {
				currentTime = monitorTemp.getTime().getTime() / 1000L;
			} else {
				currentTime = monitorTemp.getTime().getTime();
			}
			// Each second normally has two rows with the same time: the first gives dValue 1 and
			// the second gives 0, so both take the else branch and add one line each. If the gap
			// is 3 (for example from 100 to 103), the loop adds 4 copies of this value, two for
			// each missing second, and then this row adds one more line.
			long dValue = currentTime - lastTime;
			if (dValue > 1 && dValue < 100) {
				for (int j = 1; j < dValue; j++) {
					sb.append(monitorTemp.getDatavalue() + "\n");
					sb.append(monitorTemp.getDatavalue() + "\n");
					dataCount += 2;
				}
				sb.append(monitorTemp.getDatavalue() + "\n");
				dataCount++;
			} else if (dValue >= 100 && dValue < 48 * 60 * 60 && lastTime != 0) {
				for (int j = 1; j < dValue; j++) {
					sb.append("100\n");
					sb.append("100\n");
					dataCount += 2;
				}
				sb.append(monitorTemp.getDatavalue() + "\n");
				dataCount++;
			} else {
				sb.append(monitorTemp.getDatavalue() + "\n");
				dataCount++;
			}
			lastTime = currentTime;
		}
		FileUtils.writeString(new String(sb), fileName, true);
		JSONObject result = new JSONObject();
		try {
			result.put("dataCount", dataCount);
			result.put("fileName", fileName);
			result.put("undetectedDuration", dataCount - 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.debugTagged("SleepStatusManager", "写入完成准备返回result：" + result.toString());

		return result;

	}

	public void startSleep(float mShockBarProgress, long time) {
		sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
		sleeping = true;
		// The defaults 3, 0 and 0 are the same values endSleep writes back, so a fresh session and
		// a finished one start from the same state.
		char status = (char) PrefsUtils.getInt(context, "STATUS", 3);
		int sleepCount = PrefsUtils.getInt(context, "COUNT", 0);
		int lightSleepCount = PrefsUtils.getInt(context, "LIGHT_SLEEP_COUNT", 0);
		// The native side gets the start time as yyyy:MM:dd:HH:mm:ss, the saved counts, and
		// mShockBarProgress as lastSenseValue; the other two floats are 0.
		SleepStatusJni.setStartSleep(DateUtils3.formatDate("yyyy:MM:dd:HH:mm:ss", new Date(time)), status,
				sleepCount, lightSleepCount, 0, mShockBarProgress, 0);
		alarmTime = PrefsUtils.getLong(SnailSleepApplication.getApplicationInstance(), "ALARM_TIME", 0);
		smartAlarmTime = PrefsUtils.getLong(SnailSleepApplication.getApplicationInstance(), "SMART_ALARM_TIME", 0);
	}

	/**
	 * 结束睡眠
	 * */
	public void endSleep(SleepCallback.FinishCallback finishCallback) {
		LogUtils.debugTagged("SleepStatusManager", "结束睡眠");
		// The listener is removed and sleeping is cleared before the file is written, so no new
		// rows are added while saveDataToFile reads the table.
		sensorManager.unregisterListener(sensorListener);
		sleeping = false;
		instance = null;
		JSONObject result = saveDataToFile(context);
		String fileName = null;
		int dataCount = 0;
		try {
			fileName = result.getString("fileName");
			dataCount = result.getInt("dataCount");
			result.getInt("undetectedDuration");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, -15);
		DateUtils3.formatDate("yyyy-MM-dd HH:mm:ss", cal.getTime());
		long st = PrefsUtils.getLong(context, "START_SLEEP_TIME_STAMP", 0);
		long ed = System.currentTimeMillis();
		String ed_time = DateUtils3.formatDate("yyyy:MM:dd:HH:mm:ss", new Date(ed));
		String st_time = DateUtils3.formatDate("yyyy:MM:dd:HH:mm:ss", new Date(st));
		LogUtils.debug("写入文件成功，准备交给算法去处理，开始睡眠时间:" + st_time + "结束睡眠时间：" + ed_time);
		// If reading the JSON failed, fileName is still null and dataCount is still 0 when they
		// are passed here.
		String sleepInfoJson = SleepStatusJni.analysisSleepStatus(fileName, dataCount, st_time, ed_time);

		// Resets the status and counts that analyseFrame saved during the night, so the next
		// startSleep does not carry them over.
		PrefsUtils.saveInt(context, "STATUS", 3);
		PrefsUtils.saveInt(context, "COUNT", 0);
		PrefsUtils.saveInt(context, "LIGHT_SLEEP_COUNT", 0);
		finishCallback.onFinished(sleepInfoJson);
	}

	public void recordSample() {
		try {
			// Zero readings are skipped, and a zero reading never starts a new second.
			if (lastZ != 0) {
				currentSecond = System.currentTimeMillis() / 1000;
				if (prevSecond == 0) {
					prevSecond = currentSecond;
				}
				// Readings from the same second are only collected; the second is written out when
				// the first reading of a later second arrives.
				if (currentSecond == prevSecond) {
					if (pendingValues == null) {
						pendingValues = new StringBuilder();
					}
					pendingValues.append(lastZ + ";");
				} else {
					if (pendingValues == null || pendingValues.length() == 0) {
						prevSecond = currentSecond;
						pendingValues.delete(0, pendingValues.length());
						return;
					}
					// For example, "9.8;4.9;19.6;" splits into 3 entries, because split drops the
					// trailing empty string. initValue is 9.8/9.8 = 1.0, and middleValue comes
					// from index floor(1.5) = 1, giving 0.5.
					String sValues = pendingValues.toString();
					String[] sVarr = sValues.split(";");
					float sampleCount = sVarr.length;
					float initValue = Float.parseFloat(sVarr[0]) / 9.8f;
					float middleValue;
					if (sampleCount == 1) {
						middleValue = Float.parseFloat(sVarr[0]) / 9.8f;
					} else {
						middleValue = Float.parseFloat(sVarr[(int) Math.floor(sampleCount / 2)]) / 9.8f;
					}
					MonitorTemp monitorTemp1 = new MonitorTemp();
					monitorTemp1.setDatavalue(initValue);
					// Both rows carry prevSecond, the second the samples came from.
					monitorTemp1.setTime(new Date(prevSecond * 1000L));
					MonitorTemp monitorTemp2 = new MonitorTemp();
					monitorTemp2.setDatavalue(middleValue);
					monitorTemp2.setTime(new Date(prevSecond * 1000L));
					// These rows are what saveDataToFile reads back at the end of the night,
					// sorted by time.
					SleepDaoFactory.monitorTempDao.insert(monitorTemp1);
					SleepDaoFactory.monitorTempDao.insert(monitorTemp2);
					// The index always goes up by 2 and the buffer length of 30 is even, so the
					// equality check is reached exactly when the buffer is full.
					buffer[bufferIndex++] = initValue;
					buffer[bufferIndex++] = middleValue;
					if (bufferIndex == buffer.length) {
						bufferIndex = 0;
						analyseFrame(buffer);
					}
					prevSecond = currentSecond;
					pendingValues.delete(0, pendingValues.length());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void analyseFrame(float[] buffer) {
		LogUtils.debug("将原始体动数据发送到算法进行计算调用");
		napTime = PrefsUtils.getLong(SnailSleepApplication.getApplicationInstance(), "XIAOSHUI_TIME", 0);
		SleepStatusJni.handleGSensorFrame(buffer);
		String statusStr = SleepStatusJni.getCurrentSleepStatus();
		LogUtils.debugTagged("SleepStatusManager", "算法返回的当前睡眠状态字符串" + statusStr);
		long now = System.currentTimeMillis();
		// An alarm fires only if now is past it by less than 17 seconds. A stored time of 0 is
		// always far in the past, so it never fires. With one frame every 15 recorded seconds, a
		// steady stream of data puts at least one frame inside that window.
		if (now > alarmTime && Math.abs(now - alarmTime) < 17 * 1000
				&& !SysUtils.isServiceRunning("com.brararen.idream.AlarmManager.AlarmNoiseService")) {
			Intent intent = new Intent(SleepService.sleepServiceAction);
			intent.putExtra("AlarmType", 0);
			context.sendBroadcast(intent);
			LogUtils.debug("发送闹钟广播，alarmTime：" + alarmTime + ";current:" + now);
		}

		if (now > smartAlarmTime && Math.abs(now - smartAlarmTime) < 17 * 1000
				&& !SysUtils.isServiceRunning("com.brararen.idream.AlarmManager.AlarmService")) {
			Intent intent = new Intent(SleepService.sleepServiceAction);
			intent.putExtra("AlarmType", 1);
			context.sendBroadcast(intent);
			LogUtils.debug("发送闹钟广播，alarmTime：" + smartAlarmTime + ";current:" + now);
		}

		if (now > napTime && Math.abs(now - napTime) < 17 * 1000
				&& !SysUtils.isServiceRunning("com.brararen.idream.AlarmManager.AlarmNoiseService")) {
			Intent intent = new Intent(SleepService.sleepServiceAction);
			intent.putExtra("AlarmType", 2);
			context.sendBroadcast(intent);
			LogUtils.debug("发送闹钟广播，alarmTime：" + napTime + ";current:" + now);
		}

		JSONObject json = null;
		try {
			// The state and counts are saved to preferences so that startSleep can seed the native
			// code with them if sleep is started again.
			json = new JSONObject(statusStr);
			int state = json.getInt("SleepStatus");
			int lightSleepCount = json.getInt("LightSleepCount");
			int sleepCount = json.getInt("SleepCount");

			PrefsUtils.saveInt(context, "STATUS", state);
			PrefsUtils.saveInt(context, "LIGHT_SLEEP_COUNT", lightSleepCount);
			PrefsUtils.saveInt(context, "COUNT", sleepCount);
			JsonPayload payload = new JsonPayload(EventType.SLEEP_STATE);
			// The state is used as an index into SleepStage.values(), so it must be a valid
			// ordinal; an out-of-range value throws an exception that the catch in recordSample
			// handles.
			payload.put("status", SleepStage.values()[state]);
			EventBus.getDefault().post(payload);

			Intent intent = new Intent("com.brararen.idream.SleepManage.PEROID_TIME");
			context.sendBroadcast(intent);
			Log.d("SleepStatusManager", "Current State:" + state);
			Log.d("SleepStatusManager", "LightSleep Count:" + lightSleepCount);
			Log.d("SleepStatusManager", "Sleep Count:" + sleepCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
