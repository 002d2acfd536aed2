/*
 * Shows the dreams passed in the launching intent, or an empty-state fragment when that list is
 * empty. On close it picks an exit animation from a static success flag. onCreate adds exactly one
 * fragment into the R.id.conti container. When issucess is true, finish also plays an asset sound
 * through the MediaPlayManage created in onCreate.
 */
package com.brararen.idream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.brararen.idream.AlarmManager.MediaPlayManage;
import com.brararen.idream.R;
import com.brararen.idream.pager.PublishListFragment;
import com.brararen.idream.pager.RecordShare.NoRecordsPublishFragment;

import java.util.List;

public class RecordPublishActivity extends FragmentActivity {
    /**
     * 该类接收两种状态的传参
     * 当有数据时展示查看界面
     * 当无数据时展示无数据界面
     */
   /*播放类*/
    MediaPlayManage mediaPlayManage;

    /**
     * Static, so its value outlives any one instance; onCreate resets it to false so each showing
     * starts on the normal exit path.
     */
    public static boolean issucess =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_publish);
        issucess = false;
        //设置是否触摸边框消失
        setFinishOnTouchOutside(true);
        Intent getIntent = getIntent();
        // The launching intent must carry extras with a serializable "dreamList" entry; only its
        // size is checked here.
        List dreamList = (List) getIntent.getExtras().getSerializable("dreamList");
        if (dreamList.size() != 0) {
            PublishListFragment recordListFragment = new PublishListFragment();
            // The whole extras bundle, including "dreamList", is forwarded so the list fragment
            // gets the same data.
            recordListFragment.setArguments(getIntent.getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.conti, recordListFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.conti, new NoRecordsPublishFragment()).commit();
        }
        mediaPlayManage = new MediaPlayManage(this);
    }

    @Override
    public void finish() {
        super.finish();
        if (issucess) {
            overridePendingTransition(0, R.anim.activity_out);
            mediaPlayManage.palyMusicFormAssets("voice/fbmh.mp3");
        }else{
            overridePendingTransition(0,R.anim.activity_out_normal);
        }
    }


}
