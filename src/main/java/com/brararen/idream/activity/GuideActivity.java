/*
 * Shows the first-run guide: five fragments in a looping pager with a dot indicator, plus buttons
 * that lead into MainActivity for login or registration. onCreate closes the guide at once when
 * the activity is only brought to the front, and forwards an already logged-in user to
 * SloganActivity. The pager is started in onResume and stopped in onPause, alongside page tracking
 * for two analytics agents. Pressing back ends the whole process.
 */
package com.brararen.idream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.lorvatec.monitor.LorvatecMonitorAgent;
import com.brararen.idream.Guide.GuidFragment1;
import com.brararen.idream.Guide.GuidFragment2;
import com.brararen.idream.Guide.GuidFragment3;
import com.brararen.idream.Guide.GuidFragment4;
import com.brararen.idream.Guide.GuidFragment5;
import com.brararen.idream.Guide.LazyLoadFragment;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;

import xyz.cs.infiniteviewpager.CirclePageIndicator;
import xyz.cs.infiniteviewpager.FixedSpeedScroller;
import xyz.cs.infiniteviewpager.InfiniteFragmentStatePagerAdapter;
import xyz.cs.infiniteviewpager.InfiniteViewPager;

public class GuideActivity extends BaseActivity implements View.OnClickListener {


    Button button_login,button_regedist;
    private InfiniteViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When an existing task is brought to the front, this instance closes immediately instead
        // of showing the guide again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0) {
            setContentView(R.layout.activity_guide);
            button_login = (Button) findViewById(R.id.button_login);
            button_regedist = (Button) findViewById(R.id.button_regedist);
            button_login.setOnClickListener(this);
            button_regedist.setOnClickListener(this);
            init();
            // A cached login id other than "default" means a user is logged in, so the guide is
            // skipped in favour of SloganActivity, even though the views have already been built.
            String userId = CacheUtils.getString(this, "LOGIN_USER", "default");
            if (!userId.equals("default")) {
                Intent intent = new Intent(this, SloganActivity.class);
                startActivity(intent);
                this.finish();
            }
        } else {
            this.finish();
        }
    }

    private void init(){
        List<Integer> dataSet;



            // The values 1 to 5 select the five guide pages; the adapter maps each value to a new
            // fragment.
            dataSet = Arrays.asList(1, 2, 3, 4,5);


        FragmentManager fm = getSupportFragmentManager();

        InfiniteFragmentStatePagerAdapter<Integer> adapter = new InfiniteFragmentStatePagerAdapter<Integer>(fm, dataSet) {
            @Override
            public Fragment getFragment(Integer i, int position) {
                LazyLoadFragment fragment;
                Log.d("TAG", "getFragment: "+position);
                switch (i) {
                    case 1:
                        fragment = GuidFragment1.newInstance();
                        break;
                    case 2:
                        fragment = GuidFragment2.newInstance();
                        break;
                    case 3:
                        fragment = GuidFragment3.newInstance();
                        break;
                    case 4:
                        fragment = GuidFragment4.newInstance();
                        break;
                    case 5:
                        fragment = GuidFragment5.newInstance();
                        break;
                    default:
                        fragment = GuidFragment1.newInstance();
                }
                return fragment;
            }
        };

        mViewPager = (InfiniteViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(adapter);
        mViewPager.setItemInMiddle();

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.circle_indicator);
        indicator.setViewPager(mViewPager);

        FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(this);
        fixedSpeedScroller.initViewPagerScroll(mViewPager);
    }





    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onResume(this);
        //易观方舟
        LorvatecMonitorAgent.getInstance().onResume(this);
        // The pager is started here and stopped in onPause, so it only runs while the screen is in
        // front.
        mViewPager.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟页面统计
        MobclickAgent.onPause(this);
        //易观
        LorvatecMonitorAgent.getInstance().onPause(this);
        mViewPager.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        // Both buttons open MainActivity as a new task, clearing this one, and pass type 1 for
        // login or 2 for registration. Registration first records GUIDE_REGISTER in
        // SnailApplication.registerFrom.
        switch (v.getId()){
            case R.id.button_login:
                //直接进入主页面
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.button_regedist:
                //去注册
                SnailApplication.registerFrom = "GUIDE_REGISTER";
                Intent intent2RegisByPhone = new Intent(this, MainActivity.class);
                intent2RegisByPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent2RegisByPhone.putExtra("type",2);
                startActivity(intent2RegisByPhone);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back from the guide kills the whole process rather than only finishing the activity.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
