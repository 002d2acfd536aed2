/*
 * Records 16 kHz mono 16-bit microphone audio on a background thread for as long as bRecording
 * stays true. Every sample goes to audioFile as a big-endian short and into the in-memory array
 * data, which starts again at index 0 when it is nearly full. The loudness of each chunk is
 * logged, and SendData then takes the samples not yet taken and wraps them into SleepData in
 * multiples of 24. The caller sets audioFile and bRecording before running the task, and clears
 * bRecording to stop it.
 */
package com.brararen.idream.task;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;

import com.brararen.idream.bean.SleepData;
import com.brararen.idream.utils.Log;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordTask extends AsyncTask<Void, Integer, Void> {
	static final int SAMPLE_RATE_IN_HZ = 8000;
	private static final String TAG = "RecordTask";
	private static final int frequence = 16000;
	private static final int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	private static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	private static final int MAX_LENGTH = 1000 * 60 * 10;// Maximum recording time
	public File audioFile = null;
	private   long startTime;
	private   long endTime;
	private Handler handle;
	private int BASE = 1;
	private int SPACE = 100;// 间隔取样时间
	/**
	 * Capacity of data in samples: 4,800,000, which is 300 seconds at 16000 samples per second.
	 */
	private int MAXLEN = 24*200*1000;//最大数据长度
	private int EACHLEN =  8000;//每次数据长度 
	boolean isGetVoiceRun;
	private short[] data = new short[MAXLEN];
	//上次上传的未继续上传的数据的下一个位置
	private int stPos =0;
	//上次数据未读取的其实位置
	private int readPos=0;

	Object mLock = new Object();

	AudioRecord record = null;

	public RecordTask(Context context) {
	}

	@Override
	protected Void doInBackground(Void... params) {
		DataOutputStream dos = null;
		stPos = 0;
		readPos= 0;
		try {
			dos = new DataOutputStream(new BufferedOutputStream(
					new FileOutputStream(audioFile)));
			int bufferSize = (int)EACHLEN;
			short[] buffer = new short[bufferSize];

			record = new AudioRecord(MediaRecorder.AudioSource.MIC, frequence,
					channelConfig, audioEncoding, bufferSize);
			record.startRecording();
			// If bRecording is already false, this loop is skipped and only the single read below
			// happens.
			while (bRecording) {
				int bufferReadResult = record.read(buffer, 0, buffer.length);
				for (int i = 0; i < bufferReadResult; i++) {
					dos.writeShort(buffer[i]);
					synchronized(this){
					data[stPos+i] = buffer[i];
					}
				}
				// The squares are summed in a long, so a full chunk of 8000 samples at most 32768
				// squared stays far inside its range.
				long v = 0;  
				// 将 buffer 内容取出，进行平方和运算  
                for (int i = 0; i < bufferReadResult; i++) {  
                    v += buffer[i] * buffer[i];  
                }  
                // 平方和除以数据总长度，得到音量大小。 
                
                double mean = v / (double) bufferReadResult;  
                double volume = 10 * Math.log10(mean);  
                Log.d(TAG, "分贝值:" + volume); 
				// Pauses for up to SPACE ms (100) after each chunk, before that chunk is handed to
				// SendData.
				synchronized (mLock) { 
				try {
					mLock.wait(SPACE);//先等待T ms 
				} catch (InterruptedException e) {
					e.printStackTrace(); 
				} 
				} 
                //在继续采样
				SendData(stPos,bufferReadResult);
				stPos += bufferReadResult;
				// Starts again at the array head when fewer than EACHLEN slots remain, so the next
				// read of up to 8000 samples fits. Example: stPos 4,796,000 leaves 4,000, so both
				// stPos and readPos reset to 0.
				if(MAXLEN-stPos<EACHLEN) {
					stPos = 0;
					readPos = 0;
				}
			}
			// Once bRecording turns false, one more read takes the audio still buffered, before
			// the recorder is stopped.
			int bufferReadResult = record.read(buffer, 0, buffer.length);
			for (int i = 0; i < bufferReadResult; i++) {
				dos.writeShort(buffer[i]);
				synchronized(this){
					data[stPos+i] = buffer[i];
					}
			}
			
		    SendData(stPos,bufferReadResult);
			stPos += bufferReadResult;
			if(MAXLEN-stPos<EACHLEN) {
				stPos = 0;
				readPos = 0;
			}
			record.stop();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (record != null) {
				record.release();
			}
			if (dos != null) {
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	/**
	 * Takes the samples from readPos up to st+ed, rounded down to a multiple of 24, and keeps the
	 * remainder for the next call. Example: readPos 0, st 0, ed 50 gives len 50 and newlen 48, so
	 * readPos becomes 48. Fewer than 24 samples copies nothing.
	 */
	void SendData(int st,int ed){
		int len = st+ed-readPos;
		int newlen = len - (len)%24;
		if(newlen<24)
			return;
		short[] actdata = new short[newlen];
		for(int i = 0;i<newlen;i++){
			actdata[i] = data[readPos+i];
		}
		readPos+=newlen;
		SleepData mdata = new SleepData(actdata);
	}
	
	
	
	public boolean bRecording = false;

}
