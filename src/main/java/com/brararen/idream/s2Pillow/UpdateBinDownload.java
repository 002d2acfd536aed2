/*
 * Downloads a file over HTTP to mLocalPath on a background thread, shows progress in a TextView,
 * and checks the result against an expected MD5. A first connection only reads the content length.
 * A second connection sends a Range request from mDownloadedSize and streams the body into a
 * RandomAccessFile. doInBackground runs download, and when that yields false it cancels the task
 * and posts a FOTA_DOWN_FAIL event on EventBus. onProgressUpdate turns each published percent into
 * text.
 */
package com.brararen.idream.s2Pillow;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.MD5Check;
import com.brararen.idream.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class UpdateBinDownload extends AsyncTask{

	// 文件存储
	private String mLocalPath;
	// 下载链接地址
	private String mURL;
	// 上下文对象
	private Context mContext;
	// 已经下载的大小
	private long mDownloadedSize = 0;
	// 整个文件的大小
	private long mTotalSize;
	// 已经下载的百分比
	private int mDownloadPercent;
	//MD5校验值
	private String md5;


	TextView tvProgress;

	// 各种参数的初始化
	public UpdateBinDownload(Context context, String url, String localPath,String md5,TextView tvProgress) {
		this.mLocalPath = localPath;
		this.mURL = url;
		this.mContext = context;
		this.md5 = md5;
		this.tvProgress = tvProgress;

	}

	/**
	 * Returns true only when the stream was read to its end and, if the file then exists, its MD5
	 * equals md5. The return in the finally block overrides the try block's return true, so an MD5
	 * mismatch turns a finished read into false.
	 */
	protected boolean download(Object[] params) {
		// 为什么要首先删除要下载的文件呢？
		File tmpFile = new File(mLocalPath);
		if (tmpFile.exists()) {
			tmpFile.delete();
		} else {
			mDownloadedSize = 0;
		}
		Log.d("mURL, " + mURL + " downloadedSize, " + mDownloadedSize);
		// connection 联接
		HttpURLConnection con = null;
		try {

			URL url = new URL(mURL);
			con = (HttpURLConnection) url.openConnection();
			// mTotalSize is the length the server reports, and it is used later as the divisor for
			// every percentage.
			mTotalSize = con.getContentLength();
			Log.d("totalSize, " + mTotalSize);

			// 用一种技巧判断当前是否已经下载完成
			if (mDownloadedSize == mTotalSize) {
			// With mDownloadedSize at 0, a reported length of 0 returns true here without writing
			// anything, and the MD5 check below never runs.
			return true;
			}

			// 如果已经下载的大小比 网络上获取的大小还要大是什么道理呢
			if(mDownloadedSize > mTotalSize){
			boolean res = tmpFile.delete();
			if(res == false && tmpFile.exists()){
			return false;
			}
			}
			con.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (con != null) {
				try {
					con.disconnect();
				} catch (Exception e) {

				}
			}
		}

		InputStream is = null;

		//http请求的链接对象
		HttpURLConnection httpConnection = null;

		RandomAccessFile saveFile = null;

		boolean completed = false;

		try {

			// 初始化httpConnection，添加请求的头信息
			URL url = new URL(mURL);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection
					.setRequestProperty(
							"Accept",
							"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			httpConnection.setRequestProperty("Accept-Language", "zh-CN");
			httpConnection.setRequestProperty("Referer", mURL);
			httpConnection.setRequestProperty("Charset", "UTF-8");
			// The Range offset equals mDownloadedSize, so the seek below places the server's first
			// byte at the matching file position.
			httpConnection.setRequestProperty("Range", "bytes="
					+ mDownloadedSize + "-");
			httpConnection.setRequestProperty("Connection", "Keep-Alive");
			//开始获取数据
			is = httpConnection.getInputStream();
			if (is != null) {
				//准备要保存的文件
				saveFile = new RandomAccessFile(mLocalPath, "rwd");
				//根据已经下载的大小，看看跳过那些内容
				saveFile.seek(mDownloadedSize);
				// This is a 1 MiB buffer; each read may fill only part of it.
				byte buf[] = new byte[1024 * 1024];
				//实际读取到的数据大小
				int byteCount = 0;
				//上一次通知的下载百分比
				int prepersent = 0;
				while ((byteCount = is.read(buf, 0, buf.length)) != -1) {
					// The percent is taken before this chunk is counted, so it lags one read
					// behind. With mTotalSize 2,000,000 and full 1,048,576-byte reads, the first
					// pass gives 0, which equals prepersent and is not published; the second gives
					// 52, which is published.
					int persent = (int) (mDownloadedSize * 100 / mTotalSize);
					saveFile.write(buf, 0, byteCount);
					if (persent != prepersent && mDownloadedSize < mTotalSize) {
						prepersent = persent;
						mDownloadPercent = (int) (mDownloadedSize * 100 / mTotalSize);
						publishProgress(mDownloadPercent);

						Log.d("当前下载进度："+ mDownloadPercent);
					}

					mDownloadedSize += byteCount;
				}
				if (mDownloadedSize == mTotalSize) {
					Log.d("当前下载进度："+ 100);
				}
				Log.d("download finished.");
				// completed must be set before leaving the try block, because the finally block
				// runs the MD5 check only when it is true.
				completed = true;
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			try {
				if (is != null)
					is.close();
				if (httpConnection != null)
					httpConnection.disconnect();
				if (saveFile != null)
					saveFile.close();
			} catch (Exception e2) {

			}
			//判断下载完成后文件的MD5校验值是否正确
			if (completed && tmpFile.exists()) {
				try {
					String Md5String = MD5Check.getFileMD5String(tmpFile,0);
					Log.d("通过计算得出的MD5校验字符串:"+Md5String+"\n服务器返回的MD5校验字符串："+md5);
					// This is an exact, case-sensitive String match, so md5 must use the same
					// letter case that getFileMD5String produces.
					if(!Md5String.equals(md5)){
						Log.d("反馈给手机校验失败  ");
						//MD5校验失败，发送MD5校验结果的Event到手机
						BluetoothEvent bluetoothEvent = new BluetoothEvent(com.brararen.idream.BluetoothManage.EventType.MD5_CHECK_RESULT);
						// After this event, doInBackground also posts FOTA_DOWN_FAIL, because
						// false is returned here.
						EventBus.getDefault().post(bluetoothEvent);
						return false;
					}else{
						Log.d("反馈给手机校验成功");
					}
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
			return completed;

		}

	}

	@Override
	protected Object doInBackground(Object[] params) {
		Boolean result = download(params);
		if(result == false){
			// Once cancelled, AsyncTask calls onCancelled instead of onPostExecute.
			cancel(true);
			BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.FOTA_DOWN_FAIL);
			EventBus.getDefault().post(bluetoothEvent);
			return null;
		}
		return result;
	}

	/**
	 * 更新UI
	 */
	@Override
	protected void onProgressUpdate(Object[] values) {
		super.onProgressUpdate(values);

		// This runs on the UI thread with the single int given to publishProgress. 5*progress/100
		// uses integer division, so 52 shows as 2%.
		int progress = (Integer) values[0];
		int pr = 5*progress/100;
		tvProgress.setText(mContext.getResources().getString(R.string.progress)+pr+"%");
	}

}
