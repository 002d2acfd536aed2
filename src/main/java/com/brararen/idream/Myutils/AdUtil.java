/*
 * Fetches the ad screen entries for one placement from the server, mirrors them into the local
 * AdImage table, and then brings the image files under PIC_PATH in line with that table.
 * Getpicture sends a GET request with device, user and type parameters and reads the JSON message.
 * For "OK" it inserts or updates rows keyed by the unique field, marking new or changed rows with
 * a download flag of -1. CheckNeeds then removes expired rows and their files, and downloads
 * images for active rows that are flagged or whose file has gone. The other download helpers fetch
 * a user image or a song picture, and isInPicDir keeps every guarded write inside PIC_PATH.
 */
package com.brararen.idream.Myutils;

import android.content.Context;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.AdImage;
import com.brararen.idream.data.db.model.Berceuse;
import com.brararen.idream.data.db.dbhelper.AdImageDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.greenrobot.greendao.DaoException;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdUtil {

    /**
     * Starts with retried set to false, so an access-key error can cause at most one repeat of the
     * request.
     */
    public static void Getpicture(Context mcontext, String place){
        Getpicture(mcontext, place, false);
    }

    /**
     * Network, JSON and DAO failures are printed and swallowed. Once the URL is built, CheckNeeds
     * still runs, so cleanup and downloads happen even when the fetch fails.
     */
    private static void Getpicture(Context mcontext, String place, boolean retried){
        String AcessKey = "";
        // The stored "default" value means nobody is logged in, and it is sent as an empty user
        // parameter.
        String user = CacheUtils.getString(mcontext, "LOGIN_USER", "default");
        if (user.equals("default")) {
            user = "";
        }
        if (!AcessKey.equals("error")) {
            OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            HashMap<String, Object> map = new HashMap<>();
            map.put("device","ANDROID");
            map.put("user",user);
            map.put("type",place);
            try {
                String url = Httputil.baseurl + "/snail/v1/screen/qn/get" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                Log.d("Getpicture","Getpicture: "+url);
                final Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();
                try {
                    // execute() blocks the calling thread until the response arrives, so on
                    // Android this method must run off the main thread.
                    Response response = httpClient.newCall(request).execute();
                    // The body is closed before throwing so the connection is released. The
                    // IOException is caught at the outer handler and only printed.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("Unexpected code " + response);
                    }
                    String JSONstring = response.body().string();
                    Log.e("获取的广告返回值："+JSONstring);
                    try {
                        JSONObject allresultjson = new JSONObject(JSONstring);
                        // getString throws JSONException when "message" is absent, which skips the
                        // whole switch.
                        String message =allresultjson.getString("message");
                        // OK upserts the entries. no-task removes every stored row. Access key
                        // errors renew the key and repeat the whole request once. Any other message
                        // changes nothing.
                        switch (message){
                            case "OK":
                                JSONObject resultjson = (JSONObject)allresultjson.get("result");
                                JSONArray entities = (JSONArray)resultjson.get("entities");
                                for (int i=0;i<entities.length();i++){
                                    JSONObject imagejson = entities.getJSONObject(i);
                                    String event = imagejson.optString("event");
                                    String imageurl = imagejson.optString("image");
                                    long created = imagejson.optLong("created");
                                    long updated = imagejson.optLong("updated");
                                    String status = imagejson.optString("status");
                                    long start = imagejson.optLong("start");
                                    long end = imagejson.optLong("end");
                                    String tourl = imagejson.optString("url");
                                    String unique = imagejson.optString("unique");
                                    int showtime = imagejson.optInt("showTime");
                                    // The unique value links a server entry, its database row and
                                    // its image file name under PIC_PATH.
                                    List<AdImage> AdImages = SleepDaoFactory.adImageDao.queryBuilder().where(AdImageDao.Properties.Unique.eq(unique)).list();
                                    if (AdImages.size()>0){
                                        AdImage adImageforinsert = AdImages.get(0);
                                        // A stored row is rewritten only when the server's updated
                                        // stamp differs. For example, stored 1000 against server
                                        // 1000 leaves the row and its download flag as they are,
                                        // while server 1001 overwrites every field.
                                        if (adImageforinsert.getUpdated().longValue()!=updated){
                                            adImageforinsert.setStartTime(start);
                                            adImageforinsert.setEndTime(end);
                                            adImageforinsert.setUnique(unique);
                                            adImageforinsert.setUrl(tourl);
                                            adImageforinsert.setStatus(status);
                                            adImageforinsert.setUpdated(updated);
                                            adImageforinsert.setImage(imageurl);
                                            // A flag of -1 makes CheckNeeds fetch the image again
                                            // for an active row, even if a file with this unique
                                            // name is already on disk.
                                            adImageforinsert.setIsDownload(-1);
                                            adImageforinsert.setShowtime(showtime);
                                            adImageforinsert.setEvent(event);
                                            adImageforinsert.setIsShare(imagejson.optInt("isShare"));
                                            adImageforinsert.setTatil(imagejson.optString("shareTitle"));
                                            adImageforinsert.setText(imagejson.optString("shareContent"));
                                            adImageforinsert.setLinkType(imagejson.optString("linkType"));
                                            SleepDaoFactory.adImageDao.update(adImageforinsert);
                                        }
                                    }else {
                                        // A new entry gets the same fields and the -1 flag as an
                                        // updated one.
                                        AdImage adImageforinsert = new AdImage();
                                        adImageforinsert.setStartTime(start);
                                        adImageforinsert.setEndTime(end);
                                        adImageforinsert.setUnique(unique);
                                        adImageforinsert.setUrl(tourl);
                                        adImageforinsert.setStatus(status);
                                        adImageforinsert.setUpdated(updated);
                                        adImageforinsert.setImage(imageurl);
                                        adImageforinsert.setIsDownload(-1);
                                        adImageforinsert.setShowtime(showtime);
                                        adImageforinsert.setEvent(event);
                                        adImageforinsert.setIsShare(imagejson.optInt("isShare"));
                                        adImageforinsert.setTatil(imagejson.optString("shareTitle"));
                                        adImageforinsert.setText(imagejson.optString("shareContent"));
                                        adImageforinsert.setLinkType(imagejson.optString("linkType"));
                                        SleepDaoFactory.adImageDao.insert(adImageforinsert);
                                    }
                                }
                                break;
                            case "no-task":
                                // Only database rows are removed here. Image files already under
                                // PIC_PATH are not touched by this branch.
                                SleepDaoFactory.adImageDao.deleteAll();
                                break;
                            case "error-accesskey":
                            case "expired-accesskey":
                                if (SnailApplication.DEBUG) Log.e("error-accesskey");
                                String user_new = CacheUtils.getString(mcontext, "LOGIN_USER", "");
                                // The key is renewed before the repeat. The repeated call ends
                                // with its own CheckNeeds, so on this path CheckNeeds runs twice.
                                Httputil.getAcessKeyFormNet(mcontext, System.currentTimeMillis(), SnailApplication.DevicesID);
                                // This guard stops a second access-key error from recursing again.
                                if (!retried) {
                                    Getpicture(mcontext,place,true);
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (DaoException e){
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                CheckNeeds(SnailApplication.getApplication());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Visits each stored row once. A row that has expired loses its file and its row. An ACTIVED
     * row flagged below zero is downloaded. A row flagged above zero whose file is missing is
     * downloaded again. A row flagged zero is left alone.
     */
    public static void CheckNeeds(Context mcontext){
        List<AdImage> AdImages = SleepDaoFactory.adImageDao.queryBuilder().list();
        int size=AdImages.size();
        for (int i=0;i<size;i++){
            AdImage adImage = AdImages.get(i);
            // End times are compared as epoch milliseconds. For example, an end of 1000 with a
            // current time of 2000 counts as expired.
            if(adImage.getEndTime()<System.currentTimeMillis()){
                File imgfile = new File(SnailApplication.PIC_PATH+"/"+adImage.getUnique());
                if (imgfile.exists() && isInPicDir(imgfile)){
                    imgfile.delete();
                }
                SleepDaoFactory.adImageDao.delete(adImage);
                continue;
            }
            // A successful download sets the flag to 1 and creates the file, so the check below
            // finds the file and does not download a second time. A failed download keeps the flag
            // at -1, so the check below does not run either.
            if (adImage.getIsDownload()<0&&adImage.getStatus().equals("ACTIVED")){
                DownLoadPicture(mcontext,adImage);
            }
            if (adImage.getIsDownload()>0){
                String filename = adImage.getUnique();
                File checkfile = new File(SnailApplication.PIC_PATH+"/"+filename);
                if (!checkfile.exists()){
                    DownLoadPicture(mcontext,adImage);
                }
            }
        }
    }

    /**
     * Writes to PIC_PATH/unique. The row's flag becomes 1 and is saved only when the path stays
     * inside PIC_PATH and writeFile returns true. Otherwise the flag is unchanged and the next
     * CheckNeeds tries again. A null image URL does nothing.
     */
    public static void DownLoadPicture(Context mcontext ,AdImage adImage){
        // Each call builds a fresh client, unlike Getpicture, which uses the client from Httputil.
        final OkHttpClient httpClient = new OkHttpClient();
        String imgurl = adImage.getImage();
        if (imgurl!= null){
            final Request request = new Request.Builder().url(imgurl).get().build();
            try {
                Response response = httpClient.newCall(request).execute();
                if (response.isSuccessful()){
                    String path = SnailApplication.PIC_PATH +"/"+adImage.getUnique();
                    File file = new File(path);
                    boolean result =isInPicDir(file) && FileUtils.writeFile(response.body().byteStream(),path,true);
                    if (result){
                        adImage.setIsDownload(1);
                        SleepDaoFactory.adImageDao.update(adImage);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The target is always the same PIC_PATH/user.jpg. URLs that do not contain "http" are
     * ignored, and the caller gets no result back.
     */
    public static void DownLoadPicture(Context mcontext ,String imgurl){
        final OkHttpClient httpClient = new OkHttpClient();
        if (imgurl!= null&&imgurl.contains("http")){
            final Request request = new Request.Builder().url(imgurl).get().build();
            try {
                Response response = httpClient.newCall(request).execute();
                if (response.isSuccessful()){
                    String path = SnailApplication.PIC_PATH +"/user.jpg";
                    File file = new File(path);
                    FileUtils.writeFile(response.body().byteStream(),path,true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * complete() fires only after a successful response, and it fires even if writeFile reports
     * failure. It never fires on a failed response or an exception, so callers must not wait on it
     * unconditionally.
     */
    public static void DownLoadPicture(Context mcontext ,String imgurl,DownloadComplete downloadComplete){
        final OkHttpClient httpClient = new OkHttpClient();
        if (imgurl!= null&&imgurl.contains("http")){
            final Request request = new Request.Builder().url(imgurl).get().build();
            try {
                Response response = httpClient.newCall(request).execute();
                if (response.isSuccessful()){
                    String path = SnailApplication.PIC_PATH +"/user.jpg";
                    File file = new File(path);
                    FileUtils.writeFile(response.body().byteStream(),path,true);
                    downloadComplete.complete();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The file is named after the song's getMuicname value. If that name resolves outside
     * PIC_PATH, nothing is written and no error is reported.
     */
    public static void DownMusicPicture(Context mcontext ,String imgurl,Berceuse berceuse){
        final OkHttpClient httpClient = new OkHttpClient();
        if (imgurl!= null){
            final Request request = new Request.Builder().url(imgurl).get().build();
            try {
                Response response = httpClient.newCall(request).execute();
                if (response.isSuccessful()){
                    String path = SnailApplication.PIC_PATH +"/"+berceuse.getMuicname();
                    File file = new File(path);
                    if (isInPicDir(file)) {
                        FileUtils.writeFile(response.body().byteStream(),path,true);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Canonical paths resolve ".." segments before the prefix test. The trailing separator stops
     * sibling directories from matching: with a base of /a/pic/, /a/pic/f passes but /a/pics/f
     * fails. Any IOException counts as outside the directory.
     */
    private static boolean isInPicDir(File file) {
        try {
            String base = new File(SnailApplication.PIC_PATH).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs on whatever thread performed the download in the three-argument DownLoadPicture.
     */
    public interface DownloadComplete{
       public void complete();
    }
}
