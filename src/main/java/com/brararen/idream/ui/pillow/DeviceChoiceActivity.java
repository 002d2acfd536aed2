/*
 * Lets the user pick between two pillow models or open a shop page. initView sets the layout,
 * binds views with Butter Knife and empties the pillow rings table. onViewClicked routes each tap
 * by view id: back closes the screen, the two model rows open their next binding step with a
 * "type" extra and close this screen, and the container row opens a web view when a goods URL is
 * stored.
 */
package com.brararen.idream.ui.pillow;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.pillow.s1.BindingRemindActivity;
import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import com.brararen.idream.utils.PrefsUtils;

public class DeviceChoiceActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_pillow_s1)
    LinearLayout llPillowS1;
    @BindView(R.id.ll_pillow_s2)
    LinearLayout llPillowS2;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_device_choice);
        ButterKnife.bind(this);
        // Runs on every initView, so all stored pillow rings rows are removed whenever this
        // chooser is shown.
        SleepDaoFactory.pillowRingsDao.deleteAll();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void obtainData() {

    }

    /**
     * ll_container_pillow has no field here; it is only registered for clicks.
     */
    @OnClick({R.id.iv_back, R.id.ll_pillow_s1, R.id.ll_pillow_s2,R.id.ll_container_pillow})
    public void onViewClicked(View view) {

        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_pillow_s1:
                intent = new Intent(this, BindingRemindActivity.class);
                // The S1 row sends type 1 and the S2 row sends type 2; finish removes the chooser,
                // so Back from the next screen does not return here.
                intent.putExtra("type", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.ll_pillow_s2:
                intent = new Intent(this, S2BindTipTwoActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                finish();
                break;
            case R.id.ll_container_pillow:
                // An absent preference yields "", which makes the isEmpty check below skip the
                // launch, so the tap does nothing.
                String url = PrefsUtils.getString("GOODS_URL", "");
                if (!TextUtils.isEmpty(url)){
                    intent = new Intent(this, ShoppingWebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("isShare", false);
                    intent.putExtra("shareTatil", "");
                    intent.putExtra("shareContent", "");
                    intent.putExtra("Discription", "蜗牛商城");
                    // NEW_TASK with CLEAR_TOP reuses an existing web view instance in the task
                    // instead of stacking another; this screen stays open.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                break;

        }

    }

}
