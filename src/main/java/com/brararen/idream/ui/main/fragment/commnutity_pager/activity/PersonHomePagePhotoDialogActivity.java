/*
 * Shows a horizontally scrolling set of photos in a window sized to its content. onCreate reads an
 * optional PHOTO bundle from the launching intent, which gives a start index, a data type and the
 * photo list. setupRecycler then picks an adapter by that type, attaches a horizontal
 * LinearLayoutManager, and passes the index to a PageScaleHelper attached to the list. The
 * ButterKnife binding made in onCreate is released in onDestroy.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.ui.main.fragment.commnutity_pager.adapter.PersonalHomePageLocalPhotoCardAdapter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.adapter.PersonalHomePagePhotoCardAdapter;
import com.brararen.idream.ui.widget.personal_homepage.PageScaleHelper;
import com.brararen.idream.ui.widget.personal_homepage.SpeedRecyclerView;

import java.util.ArrayList;

/**
 * @desc 查看头像的弹窗
 */
public class PersonHomePagePhotoDialogActivity extends Activity {
    @BindView(R.id.recycler_view)
    SpeedRecyclerView mRecyclerView;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;

    private Unbinder unbinder;

    //网络头像集合
    private ArrayList<String> netPhotos = new ArrayList<>();
    /**
     * When the type is LOCAL, this is replaced by whatever index_data holds, including null if the
     * key is missing. The empty default survives only for other types.
     */
    private ArrayList<Integer> localPhotos = new ArrayList<>();

    //网络横滑图片适配器
    private PersonalHomePagePhotoCardAdapter netAdapter;
    //本地横滑图片适配器
    private PersonalHomePageLocalPhotoCardAdapter localAdapter;

    /**
     * 横滑图片滑动手势帮助类
     */
    private PageScaleHelper photoScaleHelper;
    //传递过来的Index下标
    private int index;

    /**
     * 数据集合类型
     */
    private String dataType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_homepage_photo_dialog);
        // Full screen width, with the height wrapping the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Lets a touch outside the window finish the activity.
        setFinishOnTouchOutside(true);
        // Must run before setupRecycler, which uses the mRecyclerView field filled in by this
        // bind.
        unbinder = ButterKnife.bind(this);
        Intent inten = getIntent();
        if (inten != null) {
            Bundle bundle = inten.getBundleExtra("PHOTO");
            if (bundle != null) {
                // Defaults to 0 when index_key is absent.
                index = bundle.getInt("index_key", 0);
                dataType = bundle.getString("index_type");
                // The constant is the receiver, so a missing index_type (null) simply matches
                // neither branch. No list is read then, and setupRecycler creates no adapter.
                if ("NET".equals(dataType)) {
                    // The cast checks only for ArrayList, not its element type. A missing
                    // index_data key yields null, which setupRecycler checks before building the
                    // net adapter.
                    netPhotos = (ArrayList<String>) bundle.getSerializable("index_data");
                } else if ("LOCAL".equals(dataType)) {
                    // The same key is read here, this time as a list of Integer. A missing key
                    // leaves localPhotos null.
                    localPhotos = (ArrayList<Integer>) bundle.getSerializable("index_data");
                }
            }
        }
        setupRecycler();
    }


    protected void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //数据集合不为空加载视图 （网络集合）
        if ("NET".equals(dataType)) {
            if (netPhotos != null) {
                netAdapter = new PersonalHomePagePhotoCardAdapter(netPhotos);
                mRecyclerView.setAdapter(netAdapter);
            }
        } else if ("LOCAL".equals(dataType)) {
            localAdapter = new PersonalHomePageLocalPhotoCardAdapter(this, localPhotos);
            mRecyclerView.setAdapter(localAdapter);
        }
        // The layout manager is set whatever the type, so an unrecognised type still ends with an
        // attached but adapter-less list.
        mRecyclerView.setLayoutManager(layoutManager);
        //设置滑动手势帮助类
        photoScaleHelper = new PageScaleHelper();
        //设置当前坐标
        photoScaleHelper.setCurrentPosition(index);
        //关联recyclerview
        photoScaleHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding from onCreate, which nulls the two bound view fields.
        unbinder.unbind();
    }
}
