/*
 * Uses the same dispatch as the publish screen, without sound: onCreate reads the serializable
 * "dreamList" extra and adds RecordListFragment, with the full extras as its arguments, when the
 * list has items, or NoRecordsFragment when it is empty. finish always uses the normal exit
 * animation.
 */
package com.brararen.idream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.brararen.idream.R;
import com.brararen.idream.pager.RecordShare.NoRecordsFragment;
import com.brararen.idream.pager.RecordShare.RecordListFragment;

import java.util.List;

public class RecordShareActivity extends FragmentActivity {
    /**
     * 该类接收两种状态的传参
     * 当有数据时展示查看界面
     * 当无数据时展示无分享界面
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_share);
        //设置是否触摸边框消失
        setFinishOnTouchOutside(true);
        Intent getIntent = getIntent();
        // The raw List cast means the element type is not checked here; only the size decides
        // which fragment is shown.
        List dreamList = (List) getIntent.getExtras().getSerializable("dreamList");
        if (dreamList.size() != 0) {
            RecordListFragment recordListFragment = new RecordListFragment();
            recordListFragment.setArguments(getIntent.getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.conti, recordListFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.conti, new NoRecordsFragment()).commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so this animation replaces the default transition; the 0 gives
        // the screen coming back no animation.
        overridePendingTransition(0,R.anim.activity_out_normal);
    }
}
