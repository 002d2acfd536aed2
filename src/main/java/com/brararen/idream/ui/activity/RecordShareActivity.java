/*
 * Picks the fragment that fills the conti container from the "RecordCounts" extra. A missing extra
 * or a count of 0 shows NoRecordsFragment; any other value, negatives included, shows
 * RecordListFragment.
 */
package com.brararen.idream.ui.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.brararen.idream.R;
import com.brararen.idream.ui.fragment.NoRecordsFragment;
import com.brararen.idream.ui.fragment.RecordListFragment;

public class RecordShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_share);
        RelativeLayout conti = (RelativeLayout) findViewById(R.id.conti);
        int counts = getIntent().getIntExtra("RecordCounts", 0);
        if(counts == 0){
            getSupportFragmentManager().beginTransaction().add(R.id.conti, new NoRecordsFragment()).commit();
        }else{
            getSupportFragmentManager().beginTransaction().add(R.id.conti, new RecordListFragment()).commit();
        }
    }


}
