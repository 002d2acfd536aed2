/*
 * Shows how the signed-in user logged in and whether a phone number is bound, and routes to
 * binding or changing that number. setData loads the user whose unique id matches the cached
 * LOGIN_USER, picks a label, icon and displayed name by login type, and toggles the bind button,
 * reminder and bound-number row. It runs in onResume, so the screen refreshes after returning from
 * the bind or change screens; findViews must run first in onCreate because setData and onClick use
 * the fields it fills. loginType is shared between setData and the bind button handler.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;

import java.util.List;

public class PhoneBindActivity extends Activity implements View.OnClickListener{

    private ImageView ivBack;
    private TextView dengluFangshi; //登录方式
    private TextView userName; //用户名
    private Button btBingphone; //绑定手机号按钮
    private TextView bindRemind; //绑定温馨提醒
    private LinearLayout llYibangding; //已绑定账号
    private TextView bindPhoneNumber; //已绑定的手机号
    private Button btGenghuan; //更换按钮
    /**
     * Null until setData finds a user; the bind button handler compares it with PHONE.
     */
    private String loginType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);

        findViews();

    }

    @Override
    protected void onResume() {
        super.onResume();

        setData();
    }

    private void setData() {

        //根据登录用户的信息来判断 第三方软件登录还是手机登录或者邮箱登录
        String userUnique = CacheUtils.getString(this, "LOGIN_USER", "default");
        // When LOGIN_USER is unset the literal default is queried as the id; if no row matches,
        // the list is empty and every view keeps its layout state.
        List<IDreamUser> list = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(userUnique)).list();
        if (list.size() > 0) {

            // Only the first match is used when several rows share the id.
            IDreamUser iDreamUser = list.get(0);
            loginType = iDreamUser.getLoginType();
            // Every branch below assigns a drawable, so it is non-null by the time setBounds runs.
            Drawable drawable = null;
            //修改登录方式及账号信息
            if ("weixin".equals(loginType) || "WECHAT".equals(loginType)) {
                // Each third-party type is accepted in both lower-case and upper-case spellings.
                dengluFangshi.setText(getResources().getString(R.string.wei_xin));
                drawable = getResources().getDrawable(R.drawable.wxzc_wx_icon);
                userName.setText(iDreamUser.getUserName());
            } else if ("weibo".equals(loginType) || "WEIBO".equals(loginType)) {
                dengluFangshi.setText(getResources().getString(R.string.wei_Bo));
                drawable = getResources().getDrawable(R.drawable.wbzc_wb_icon);
                userName.setText(iDreamUser.getUserName());
            } else if ("qq".equals(loginType) || "QQ".equals(loginType)){
                dengluFangshi.setText("QQ");
                drawable = getResources().getDrawable(R.drawable.qqzc_qq_icon);
                userName.setText(iDreamUser.getUserName());
            } else if("EMAIL".equals(loginType)) {
                dengluFangshi.setText(getResources().getString(R.string.you_xiang));
                drawable = getResources().getDrawable(R.drawable.yxzc_yx_icon);
                userName.setText(iDreamUser.getUserName());
            } else {
                // Any other type, including PHONE or null, is labelled as phone login and shows
                // the stored phone number as the name.
                dengluFangshi.setText(getResources().getString(R.string.shou_ji));
                drawable = getResources().getDrawable(R.drawable.bdsjh_iphone_icon);
                userName.setText(iDreamUser.getPhone());
            }
            // setCompoundDrawables uses the drawable's own bounds, so they are set here to its
            // minimum size before it is attached.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            dengluFangshi.setCompoundDrawables(drawable, null, null, null);

            /**
             * 用户手机号的绑定与非绑定
             * 没有绑定的情况下显示绑定按钮以及温馨提示
             * 绑定之后显示更换按钮以及绑定账号的手机号
             * */
            if (iDreamUser.getIsBindPhone() == null) {
                // The missing flag is stored as false on this in-memory object so the unboxing on
                // the next line cannot hit null.
                iDreamUser.setIsBindPhone(false);
            }
            boolean isBindPhone = iDreamUser.getIsBindPhone();
            //如果手机号登录则都不显示
            if ("PHONE".equals(loginType)) {
                // Only the exact PHONE type hides all three; a user whose type fell into the phone
                // branch above without being PHONE still sees the bind controls.
                btBingphone.setVisibility(View.GONE);
                bindRemind.setVisibility(View.GONE);
                llYibangding.setVisibility(View.GONE);
            } else {
                //判断是否已绑定手机号
                if (isBindPhone) {
                    btBingphone.setVisibility(View.GONE);
                    bindRemind.setVisibility(View.GONE);
                    llYibangding.setVisibility(View.VISIBLE);
                    // The bound number comes from getBindPhone, separate from the phone shown for
                    // phone logins.
                    bindPhoneNumber.setText(iDreamUser.getBindPhone());
                } else {
                    btBingphone.setVisibility(View.VISIBLE);
                    bindRemind.setVisibility(View.VISIBLE);
                    llYibangding.setVisibility(View.GONE);
                }

            }

        }

    }

    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        dengluFangshi = (TextView) findViewById(R.id.denglu_fangshi);
        userName = (TextView) findViewById(R.id.user_name);
        btBingphone = (Button) findViewById(R.id.bt_bingphone);
        bindRemind = (TextView) findViewById(R.id.bind_remind);
        llYibangding = (LinearLayout) findViewById(R.id.ll_yibangding);
        bindPhoneNumber = (TextView) findViewById(R.id.bind_phone_number);
        btGenghuan = (Button) findViewById(R.id.bt_genghuan);

        // Only back, bind and change are clickable; the other views are display-only.
        ivBack.setOnClickListener(this);
        btBingphone.setOnClickListener(this);
        btGenghuan.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_bingphone:
                // loginType stays null when setData found no user, so in that case the bind screen
                // still opens.
                if ("PHONE".equals(loginType)) {
                    Toast.makeText(this, getResources().getString(R.string.shouji_remind), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, BindYanzhengActivity.class);
                    intent.putExtra("IS_SKIP", false);
                    intent.putExtra("TYPE", 0);
                    startActivity(intent);
                }

                break;
            case R.id.bt_genghuan:
                Intent intent = new Intent(this, CheageBindPhoneActivity.class);
                startActivity(intent);
                break;
        }
    }
}
