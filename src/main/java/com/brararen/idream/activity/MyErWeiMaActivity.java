/*
 * Shows the signed-in user's card and a QR code for that user. The user row is looked up in the
 * local database by the login key cached in preferences, and it fills the ID, name, gender icon
 * and avatar. onCreate runs bindViews, setListener and setdata in that order. setdata ends by
 * calling makeErWeiMa, which reads the ID and name back from the text views it just filled.
 * getLoacalBitmap is a static helper that decodes an image file from a path.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.view.HeadImage;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//我的二维码
public class MyErWeiMaActivity extends Activity implements View.OnClickListener
{
    private ImageView iv_erweima;
    private ImageView iv_back;
    private HeadImage iv_user_icon;
    private TextView tv_user_name;
    private ImageView iv_sex;
    private TextView woniu_id;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_er_wei_ma);
        bindViews();
        setListener();
        // Runs last because it writes into the views found by bindViews.
        setdata();
    }

    private void bindViews()
    {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_user_icon = (HeadImage) findViewById(R.id.iv_user_icon);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        woniu_id = (TextView) findViewById(R.id.woniu_id);

        iv_erweima = (ImageView) findViewById(R.id.iv_erweima);

    }

    private void setListener()
    {
        iv_back.setOnClickListener(this);
    }

    /**
     * 填充数据
     */
    private void setdata()
    {
        //数据库填充用户名和性别
        String unique = CacheUtils.getString(this, "LOGIN_USER", "default");
        // Matches users whose Unique column equals the cached login key; when nothing is cached
        // the key is the literal "default".
        List<IDreamUser> list = SleepDaoFactory.iDreamUserDao.queryBuilder().where
                (IDreamUserDao.Properties.Unique.eq
                        (unique)).list();
        // Only the first match is used, and the query must return at least one row for get(0) to
        // succeed.
        IDreamUser iDreamUser = list.get(0);
        String userName = iDreamUser.getUserName();
        String gender = iDreamUser.getGender();
        String Uid = iDreamUser.getUId();
        woniu_id.setText(Uid);
        tv_user_name.setText(userName);
        // Putting the literal first makes a null gender fall to the last branch, which hides the
        // icon, as any value other than MALE or FEMALE does.
        if ("MALE".equals(gender))
        {
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageResource(R.drawable.wdhy_boy_icon);
        }else if ("FEMALE".equals(gender))
        {
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageResource(R.drawable.wdhy_girl_icon);
        }else
        {
            iv_sex.setVisibility(View.GONE);
        }

        //设置头像


        File file = new File(SnailApplication.PIC_PATH + "/user.jpg");
        // Without the avatar file, the head image keeps whatever the layout gives it.
        if (file.exists())
        {
            iv_user_icon.setImageBitmap(getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
        }

        makeErWeiMa();
    }

    /**
     * 生成二维码图片
     */
    private void makeErWeiMa()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            // The ID and name are read back from the views, so this must run after setdata has set
            // them.
            jsonObject.put("UID",woniu_id.getText().toString());
            jsonObject.put("MAKE","SnailSleep");
            jsonObject.put("NAME",tv_user_name.getText().toString());
            // The JSON text is encoded as a 250 by 250 image with the avatar file as the logo
            // argument; if that file is missing, getLoacalBitmap returns null and null is what
            // gets passed.
            Bitmap mBitmap = CodeUtils.createImage(jsonObject.toString(),250,250,getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
            iv_erweima.setImageBitmap(mBitmap);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
        }
    }



    /**
     * 加载本地图片
     */
    public static Bitmap getLoacalBitmap(String url)
    {
        // Opens the file, decodes it with BitmapFactory and closes the stream in finally whether
        // or not decoding succeeds. A missing file prints the trace and returns null; a failure on
        // close is only printed, and the decoded bitmap is still returned.
        try
        {
            FileInputStream fis = new FileInputStream(url);
            try
            {
                return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
            } finally
            {
                try
                {
                    fis.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
