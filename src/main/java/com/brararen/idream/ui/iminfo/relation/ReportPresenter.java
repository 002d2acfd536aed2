/*
 * Files a user report with attached images in three stages. submitReportImages requests one upload
 * token per image. ImageTokenSubscriber checks the reply and starts one Qiniu upload per image,
 * pairing token i with path i. Each finished upload writes its returned key into the shared
 * uploadedKeys slot for its index and calls submitReport, which sends the report only once every
 * slot is filled. ReportSubmitSubscriber then maps the server status to success or rejection, and
 * a failed step calls showError. setReportedUser must be called first, since requestReport reads
 * reportedUser.
 */
package com.brararen.idream.ui.iminfo.relation;

import com.brararen.idream.data.network.HttpUrlConfig;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.data.network.model.bean.ReportImgTokenBean;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.utils.DebugLogger;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ReportPresenter extends BasePresenter<ReportView> {

    /**
     * Replaced by a new UploadManager for every image, so it holds only the one created last.
     */
    private UploadManager uploadManager;
    String reportedUser;

    public ReportPresenter(ReportView view) {
        super(view);
    }

    public void setReportedUser(String reportedUser) {
        this.reportedUser = reportedUser;
    }

    class ImageTokenSubscriber extends CallSubscriber {
        int count;
        int reason;
        String content;
        /**
         * One slot per image, in the same order as imagePaths; filled by upload completions and
         * read by submitReport.
         */
        String[] uploadedKeys;
        List<String> imagePaths;

        public ImageTokenSubscriber(int reason, String content, List<String> imagePaths) {
            super(new TypeToken<ReportImgTokenBean>() {
            }.getType());
            this.reason = reason;
            this.content = content;
            this.imagePaths = imagePaths;
            // count is read once here and sets both how many tokens are expected and how many
            // uploads start.
            this.count = imagePaths.size();
            uploadedKeys = new String[count];
        }

        @Override
        protected Observable<String> getObservable() {
            return requestImageTokens(count);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            super.onSubscribe(disposable);
            // Also keeps the token request's disposable in the presenter's shared field.
            ReportPresenter.this.disposable = disposable;
        }

        public void onSuccess(Object response) {
            handleTokens((ReportImgTokenBean) response);
        }

        public void handleTokens(ReportImgTokenBean result) {
            // Fails when the status is not 200, tokens are missing or fewer tokens than images
            // came back; for example, 3 images with 2 tokens show an error. Extra tokens are
            // ignored. With an empty image list, count is 0, no upload starts and submitReport is
            // never reached.
            if (result.getStatus() != 200 || result.getTokens() == null || result.getTokens().size() < count) {
                ((ReportView)view).showError();
                return;
            }
            for (int i = 0; i < count; i++) {
                uploadImage(reason, content, result.getTokens().get(i), imagePaths.get(i), i, uploadedKeys);
            }
        }

        @Override
        public void onFailed(Throwable throwable) {
            ((ReportView)view).showError();
        }
    }

    class ReportSubmitSubscriber extends CallSubscriber {
        int reason;
        String content;
        String[] images;

        public ReportSubmitSubscriber(int reason, String content, String[] images) {
            super(new TypeToken<ResultBean>() {
            }.getType());
            this.reason = reason;
            this.content = content;
            this.images = images;
        }

        @Override
        protected Observable<String> getObservable() {
            return requestReport(reason, content, images);
        }

        @Override
        public void onSuccess(Object response) {
            handleReportResult((ResultBean) response);
        }

        public void handleReportResult(ResultBean result) {
            // Only status 200 counts as accepted; any other status shows the rejection.
            if (result.getStatus() == 200)
                ((ReportView)view).showReportSuccess();
            else
                ((ReportView)view).showReportRejected();
        }

        @Override
        public void onFailed(Throwable throwable) {
            ((ReportView)view).showError();
        }
    }

    public void submitReportImages(int reason, String content, List<String> imagePaths) {
        // The token count sent as "num" equals the number of image paths.
        Observable<String> observable = requestImageTokens(imagePaths.size());
        ImageTokenSubscriber subscriber = new ImageTokenSubscriber(reason, content, imagePaths);
        RxHttpUtil.createHttpRequest(observable).subscribe(subscriber);
    }

    private Observable<String> requestImageTokens(int count) {
        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign().put("num", count).build();
        return RxHttpUtil.getHttpSignRequestForChat().getReportImgToken(params);
    }

    private void uploadImage(int reason, String content, String token, String path, int i, String[] uploadedKeys) {
        // With the recorder set to null, uploaded chunks are not recorded for resuming.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(512 * 1024)    // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .responseTimeout(60)          // 服务器响应超时
                .recorder(null)               // recorder分片上传时，已上传片记录器
                .zone(FixedZone.zone0)        // 设置区域，指定不同区域的上传域名、备用域名、备用IP
                .urlConverter(HttpUrlConfig.QINIU_URL_CONVERTER) // the upload host through the idream.host setting
                .build();
        uploadManager = new UploadManager(config);
        String accessKey = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance(), "APP_ACESSKEY", "");
        HashMap<String, String> header = new HashMap<>();
        // The stored access key travels as the custom "x:accessKey" upload parameter.
        header.put("x:accessKey", accessKey);
        File file = new File(path);
        // A missing file shows an error and leaves its slot empty, so submitReport never sends the
        // report.
        if (file.exists()) {
            // A null key lets the upload service choose the key, which is read back from the
            // response below.
            uploadManager.put(file, null, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (response != null) {
                                DebugLogger.logStackTrace(response.toString());
                                String uploadedKey = response.optString("key");
                                // A response without a "key" shows an error and leaves the slot
                                // empty, which also keeps the report from being sent.
                                if (TextUtils.isEmpty(uploadedKey)) {
                                    ((ReportView)view).showError();
                                    return;
                                }
                                // Filling slot i before calling submitReport lets the last upload
                                // to finish see every slot set and send the report.
                                uploadedKeys[i] = uploadedKey;
                                submitReport(reason, content, uploadedKeys);
                            } else {
                                ((ReportView)view).showError();
                            }
                        }
                    },
                    new UploadOptions(
                            header,
                            null,
                            false,
                            new UpProgressHandler() {
                                @Override
                                public void progress(String key, double percent) {
                                    DebugLogger.printTagged("mytagupload", key + "progress = " + percent);
                                }
                            },
                            new UpCancellationSignal() {
                                @Override
                                public boolean isCancelled() {
                                    return false;
                                }
                            }
                    )
            );
        } else {
            view.showError();
        }
    }

    private void submitReport(int reason, String content, String[] uploadedKeys) {
        // Returns early while any slot is empty; with 3 images, the first two completions return
        // here and the third sends the report.
        for (int i = 0; i < uploadedKeys.length; i++) {
            if (TextUtils.isEmpty(uploadedKeys[i]))
                return;
        }
        // The subscriber gets the same reason, content and keys, so its getObservable can build
        // the same request again.
        RxHttpUtil.createHttpRequest(requestReport(reason, content, uploadedKeys)).subscribe(new ReportSubmitSubscriber(reason, content, uploadedKeys));
    }

    private Observable<String> requestReport(int reason, String content, String[] uploadedKeys) {
        // The reporter is the stored login user, or "default" when none is stored.
        String user = PrefsUtils.getString("LOGIN_USER", "default");
        String images = "";
        // Joins the keys by putting a comma before each and dropping the first character; keys a
        // and b give ",a,b", then "a,b".
        for (String image : uploadedKeys)
            images += "," + image;
        images = images.substring(1);
        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                .put("reporter", user)
                .put("reported", reportedUser)
                .put("reason", reason)
                .put("content", content)
                .put("images", images)
                .build();
        return RxHttpUtil.getHttpSignRequestForChat().talkReport(params);
    }
}
