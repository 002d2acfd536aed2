/*
 * Opens a sharing screen for the record passed in the "myDreamTalk" extra and fills it with one of
 * two fragments. A record that already has a share URL goes straight to ShareboardFragment with
 * that URL. Otherwise LoadingFragment gets the record's pcm file path, its duration and its id.
 * Closing plays an exit animation.
 */
package com.brararen.idream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.brararen.idream.Myutils.DreamUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.pager.RecordShare.LoadingFragment;
import com.brararen.idream.pager.RecordShare.ShareboardFragment;

/**
 * 梦话分享地址
 */

public class ShareMyDreamTalkActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_share);
        // A touch outside the window closes the screen.
        setFinishOnTouchOutside(true);
        Intent intent = getIntent();
        dreamRecord myDreamRecord = (dreamRecord) intent.getExtras().getSerializable("myDreamTalk");
        // Without a record, no fragment is added and the screen stays on its empty layout.
        if (myDreamRecord == null)
            return;
        String shareUrl = myDreamRecord.getShareUrl();
        Log.d("shareUrl1=" + shareUrl);
        //有分享地址
        if (!TextUtils.isEmpty(shareUrl) && !("null").equals(shareUrl) && shareUrl != null) {
            ShareboardFragment shareboardFragment = new ShareboardFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", shareUrl);
            bundle.putBoolean("isFirstShare", false);
            shareboardFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.conti, shareboardFragment).commit();
        } else {
            LoadingFragment loadingFragment = new LoadingFragment();
            Bundle bundle = new Bundle();
            String filePath = DreamUtils.getFilePath(myDreamRecord.getDreamData(), myDreamRecord.getDreamID(), myDreamRecord.getSleepID());
            bundle.putString("pcmfile", filePath);
            bundle.putInt("duration", myDreamRecord.getDuration());
            bundle.putLong("id", myDreamRecord.getId());
            loadingFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.conti, loadingFragment).commit();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so that the closing transition uses activity_out_normal,
        // with no enter animation.
        overridePendingTransition(0, R.anim.activity_out_normal);
    }
}
