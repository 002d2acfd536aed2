/*
 * Runs a one-time pass over the files in the app's external "pcm" folder, renaming each file whose
 * name contains ':' so it uses '-', and shows progress in a SnailProgress view. onCreateView
 * checks the stored "isConverted" flag and either navigates away at once or lists the folder.
 * onResume then starts a worker thread that walks the list, posts percentages to a main-thread
 * Handler and, at the end, stores the flag and opens the next screen. That screen is
 * AdvertActivity when IS_OPEN_MAIN_PAGER_KEY is stored as true and GuideUI otherwise, after which
 * the welcome activity and the host activity are finished.
 */
package com.brararen.idream.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qiniu.android.storage.UploadManager;
import com.brararen.idream.R;
import com.brararen.idream.ui.activity.AdvertActivity;
import com.brararen.idream.ui.activity.GuideUI;
import com.brararen.idream.ui.activity.WelcomeUI;
import com.brararen.idream.ui.widget.SnailProgress;
import com.brararen.idream.utils.CacheUtils;
import com.brararen.idream.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class ConvertFragment extends Fragment {


    SnailProgress snailProgress;
    public static String uploadtoken = null;
    UploadManager uploadManager;
    String TAG = "LoadingFragment";
    String pcmfile;
    int duration;
    Thread thread;

    Handler handler;

    public static final String IS_OPEN_MAIN_PAGER_KEY = "is_open_main_pager_key";

    ArrayList<String> fileList;

    String mPath;

    int i=0;
    int filelistsize;
    boolean isConverted = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_converting, container, false);
        // A true flag means an earlier pass finished, so the same navigation as at the end of the
        // worker runs straight away and no folder is read.
        isConverted = CacheUtils.getBoolean(getActivity(),"isConverted",false);
        if(isConverted){
            boolean isOpenMainPager = CacheUtils.getBoolean(getActivity(), IS_OPEN_MAIN_PAGER_KEY, false);
            if(isOpenMainPager){
                startActivity(new Intent(getActivity(), AdvertActivity.class));
            }else{
                startActivity(new Intent(getActivity(), GuideUI.class));
            }
            WelcomeUI.mInstace.finish();
            getActivity().finish();
        }else {
            snailProgress = (SnailProgress) root.findViewById(R.id.snailprogress);
            snailProgress.settext("正在进行数据转换...");

            File file = getActivity().getExternalFilesDir(null);
            // The folder scanned is the external files dir plus "/pcm"; fileList stays null if
            // FileUtils.getfileList returns null, and onResume treats that like an empty folder.
            this.mPath = file.getPath() + "/pcm";
            fileList = FileUtils.getfileList(mPath);
            if(fileList!=null){
                filelistsize = fileList.size();
            }
        }
        // Created on the thread running onCreateView, so handleMessage runs there and may touch
        // the view; msg.what carries a percent from 0 to 100.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 已转换过时不会初始化进度条
                if (snailProgress != null) {
                    snailProgress.setprogress(msg.what);
                }
            }
        };

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // With nothing to rename, the pass counts as done: the flag is stored and the next
                // screen opens at once.
                if(fileList==null||fileList.size()==0){
                    // The flag is written here and after the last file has been handled.
                    CacheUtils.putBoolean(getActivity(),"isConverted",true);
                    boolean isOpenMainPager = CacheUtils.getBoolean(getActivity(), IS_OPEN_MAIN_PAGER_KEY, false);
                    if(isOpenMainPager){
                        startActivity(new Intent(getActivity(), AdvertActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(), GuideUI.class));
                    }
                    WelcomeUI.mInstace.finish();
                    getActivity().finish();
                    handler.sendEmptyMessage(1);
                }else{
                    for(int i=0;i<fileList.size();i++){
                        String filename = fileList.get(i);
                        // 文件名中的":"替换为"-"
                        if (filename.contains(":")) {
                            String newfilename = filename.replace(':', '-');
                            FileUtils.renameFile(mPath, filename, newfilename);
                        }
                        // percent is i/(size-1), so the last index gives exactly 1; with 5 files
                        // it is 0, .25, .5, .75, 1, which sends 0, 25, 50 and 75 and then finishes
                        // at i=4, while a single file gives 1 immediately.
                        float percent = filelistsize > 1 ? (float) i / (filelistsize - 1) : 1.0F;
                        if (percent==1){
                            CacheUtils.putBoolean(getActivity(),"isConverted",true);
                            boolean isOpenMainPager = CacheUtils.getBoolean(getActivity(), IS_OPEN_MAIN_PAGER_KEY, false);
                            if(isOpenMainPager){
                                startActivity(new Intent(getActivity(), AdvertActivity.class));
                            }else{
                                startActivity(new Intent(getActivity(), GuideUI.class));
                            }
                            WelcomeUI.mInstace.finish();
                            getActivity().finish();
                        }else{
                            handler.sendEmptyMessage((int)(percent*100));
                        }
                    }

                }
            }
        };
        // Keeps one worker at a time: a resume while the previous pass is still running returns
        // without starting another.
        if (thread != null && thread.isAlive()) {
            return;
        }
        thread = new Thread(runnable);
        thread.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        thread.interrupt();
    }

}
