/*
 * Collects a user's profile (head image, name, gender, birth date and region) and then moves on to
 * SetHeightAndWeightActivity. A single IDreamUser row is read from the local database, or inserted
 * when none exists. The click handlers and pickers edit that row in place, and onDestroy writes it
 * back. Region choices come from a bundled JSON asset parsed into three index-aligned lists. A new
 * head image is picked, cropped square into user.jpg under picsDir, shown locally, and then
 * uploaded to Qiniu in onTokenLoaded once UserInfoPresenter delivers a token; the returned avatar
 * URL is stored on the user.
 */
package com.brararen.idream.ui.userinfo.activity;

import com.brararen.idream.data.network.HttpUrlConfig;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kevin.crop.UCrop;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.receiver.JPushReceiver;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.register.activity.RegisterActivity;
import com.brararen.idream.ui.widget.dialog.ActionSheet;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PermissionHelper;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;
import com.swifty.dragsquareimage.CropActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 用户基本信息设置界面
 */

public class UserInfoActivity extends BaseActivity implements UserInfoView {

    /**
     * Shows the local cropped file as soon as a crop succeeds, then the uploaded URL once the
     * upload completes; Glide falls back to the default drawable on load errors.
     */
    @BindView(R.id.userinfo_user_head)
    HeadImage userinfoUserHead;
    @BindView(R.id.bg_man)
    ImageView bgMan;
    @BindView(R.id.bg_women)
    ImageView bgWomen;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_woman)
    TextView tvWoman;
    @BindView(R.id.userinfo_et_name)
    EditText userinfoEtName;
    @BindView(R.id.userinfo_et_brith)
    TextView userinfoEtBrith;
    @BindView(R.id.userinfo_et_region)
    TextView userinfoEtRegion;
    @BindView(R.id.iv_woman)
    ImageView ivWoman;
    @BindView(R.id.iv_man)
    ImageView ivMan;
    @BindView(R.id.userinfo_bt_next)
    Button userinfoBtNext;
    @BindView(R.id.userinfo_img_back)
    ImageView userinfoImgBack;
    /**
     * Tapping rlMen or rlWoman is what changes the gender; the icon, background and label views
     * above only reflect that choice.
     */
    @BindView(R.id.rl_men)
    RelativeLayout rlMen;
    @BindView(R.id.rl_woman)
    RelativeLayout rlWoman;
    /**
     * Shows the validation messages for the next button and the upload progress, which runs from a
     * successful crop until the upload callback shows success or a failure dismisses it.
     */
    private SVProgressHUD progressHud38;
    /**
     * The single profile row edited by every handler on this screen; changes reach the database
     * only through the update in onDestroy.
     */
    IDreamUser user;
    /**
     * Presenter whose fetchAvatarToken reports back through onTokenLoaded or onLoadError.
     */
    UserInfoPresenter headUploader;
    /**
     * Built once in initData with the Qiniu configuration and used from the background thread
     * started in onTokenLoaded.
     */
    UploadManager uploadManager;
    Uri imageUri;
    /**
     * Set in initData; hideKeyboare dereferences it, so it must be set before a gender row is
     * tapped.
     */
    InputMethodManager inputMethodManager;
    /**
     * Filled by initLocale as parallel lists: province i's cities are cities.get(i), and city j's
     * districts are districts.get(i).get(j).
     */
    ArrayList<String> provinces = new ArrayList<>();
    ArrayList<ArrayList<String>> cities = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();
    /**
     * From the TYPE extra: 1 sends back navigation to LoginActivity, any other value to
     * RegisterActivity, and the value is forwarded to the next screen.
     */
    int entryType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // ButterKnife looks up each @BindView id in the content view, so the layout has to be set
        // before bind.
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        progressHud38 = new SVProgressHUD(this);
        headUploader = new UserInfoPresenter(this, this);
        // Defaults to 0 when the extra is absent, which takes the register branch on back.
        entryType = getIntent().getIntExtra("TYPE", 0);
        // Load the province/city/district data
        initLocale();
        // Set up the Qiniu upload manager
        Configuration config = new Configuration.Builder()
                // 分块上传时，每片的大小
                .chunkSize(256 * 1024)
                // 启用分块上传阀值
                .putThreshhold(512 * 1024)
                // 链接超时
                .connectTimeout(10)
                // 服务器响应超时
                .responseTimeout(60)
                // recorder分块上传时，已上传片记录器
                .recorder(null)
                .zone(FixedZone.zone0).urlConverter(HttpUrlConfig.QINIU_URL_CONVERTER).build();

        // Files larger than putThreshhold (512 * 1024 = 524,288 bytes) go up in 256 * 1024 =
        // 262,144-byte chunks, so a 1,048,576-byte image is sent as 4 chunks; smaller files go up
        // in one request.
        uploadManager = new UploadManager(config);
    }

    @Override
    protected void initListener() {
        // 数据绑定
        user = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
        // With no stored row, the else branch inserts an empty user, so the update in onDestroy
        // always has a row to write.
        if (user != null) {
            // 头像绑定
            String userHeadImageUrl = user.getUserHeadImageUrl();
            // Only a non-null URL is loaded; an empty or unreachable one shows the default head
            // drawable through the error option.
            if (userHeadImageUrl != null ) {
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_man_default_login);
                Glide.with(this)
                        .load(userHeadImageUrl)
                        .apply(options)
                        .into(userinfoUserHead);
            }
            // 名字绑定
            String userName = user.getUserName();
            // The literal string "null" counts as no name. The default name is then stored on the
            // user only, and the field stays empty; onDestroy keeps that default because it copies
            // only non-blank field text.
            if (userName != null && !userName.equals("null")) {
                userinfoEtName.setText(userName);
            }else {
                user.setUserName("蜗牛未知用户");
            }
            // 性别绑定
            String gender = user.getGender();
            // Any stored value other than "FEMALE" shows male as selected; a null or "null" gender
            // leaves both options in their layout state.
            if (gender != null && !gender.equals("null")) {
                if (gender.equals("FEMALE")) {
                    ivWoman.setImageResource(R.drawable.btn_woman_default);
                    bgWomen.setVisibility(View.VISIBLE);
                    tvWoman.setText(getStringRes(R.string.userinfo_women_check));
                    tvWoman.setTextColor(getColorRes(R.color.userinfo_women_color));
                    ivMan.setImageResource(R.drawable.btn_man_unchecked);
                    bgMan.setVisibility(View.INVISIBLE);
                    tvMan.setText(getStringRes(R.string.userinfo_men));
                    tvMan.setTextColor(getColorRes(R.color.userinfo_men_unchecked_color));
                } else {
                    ivWoman.setImageResource(R.drawable.btn_woman_unchecked);
                    bgWomen.setVisibility(View.INVISIBLE);
                    tvWoman.setText(getStringRes(R.string.userinfo_women));
                    tvWoman.setTextColor(getColorRes(R.color.userinfo_women_unchecked_color));
                    ivMan.setImageResource(R.drawable.btn_man_default);
                    bgMan.setVisibility(View.VISIBLE);
                    tvMan.setText(getStringRes(R.string.userinfo_men_check));
                    tvMan.setTextColor(getColorRes(R.color.userinfo_men_color));
                }
            }
            // 生日绑定
            Long birth = user.getBirth();
            // Birth is kept as epoch milliseconds and shown through DateUtils2.formatDate.
            if (birth != null) {
                userinfoEtBrith.setAlpha(1.0f);
                userinfoEtBrith.setText(DateUtils2.formatDate(birth));
            }
            // 地区绑定
            String region = user.getRegion();
            if (region != null) {
                userinfoEtRegion.setText(region);
                userinfoEtRegion.setAlpha(1.0f);
            }
        } else {
            // The new row has no fields set, so the next button's checks fail until the user fills
            // each one in.
            user = new IDreamUser();
            SleepDaoFactory.iDreamUserDao.insert(user);
        }
    }

    @Override
    protected void obtainData() {
        // Mirrors the userinfo_img_back branch of onViewClicked, so the system back key and the
        // on-screen back arrow leave the screen the same way.
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                if (entryType == 1) {
                    Intent toResigter = new Intent(UserInfoActivity.this, LoginActivity.class);
                    startActivity(toResigter);
                } else {
                    Intent toResigter = new Intent(UserInfoActivity.this, RegisterActivity.class);
                    startActivity(toResigter);
                }
                // Overwrites LOGIN_USER with an empty value; onTokenLoaded reads the user id from
                // this same key.
                PrefsUtils.saveString(UserInfoActivity.this,"LOGIN_USER","");
                JPushReceiver.registerJPush();
                UserInfoActivity.this.finish();
                ActivityAnimUtils.exitToBottom(UserInfoActivity.this);
            }
        });
    }

    @OnClick({R.id.userinfo_user_head, R.id.userinfo_et_brith, R.id.userinfo_et_region, R.id.userinfo_bt_next, R.id.userinfo_img_back,R.id.rl_men,R.id.rl_woman})
    public void onViewClicked(View view) {
        // Each branch below updates both the views and the user object; only onDestroy persists
        // the user.
        int id = view.getId();
        switch (id) {
            case R.id.userinfo_user_head:
                // Two sheet items: the gallery item starts the system picker under request code 1,
                // and the camera item goes through requestCameraPermission; the which index is not
                // used.
                new ActionSheet(this)
                        .build()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addItem(null, 0, getResources().getString(R.string.userinfo_tu_ku), ActionSheet.SheetColor.Blue, new ActionSheet.OnItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                //请求相册
                                initActivityCollector();
                            }
                        })
                        .addItem(null, 0, getResources().getString(R.string.userinfo_paizhao), ActionSheet.SheetColor.Blue, new ActionSheet.OnItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                requestCameraPermission();
                            }
                        }).show();
                break;
            case R.id.userinfo_et_brith:
                //时间选择器-年月日
                TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
                //控制时间范围
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // 年份范围
                pvTime.setRange(1000,calendar.get(Calendar.YEAR));
                pvTime.setTime(DateUtils2.parseDate("1990-01-01"));
                pvTime.setCyclic(false);
                pvTime.setCancelable(true);
                pvTime.setTitle(getStringRes(R.string.userinfo_choice_birth));
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // The stored millis come from parsing the formatted day text back, so the
                        // saved value matches exactly what the field shows.
                        userinfoEtBrith.setText(DateUtils2.formatDay(date));
                        userinfoEtBrith.setAlpha(1.0f);
                        user.setBirth(DateUtils2.parseDateToMillis(userinfoEtBrith.getText().toString()));
                    }
                });
                pvTime.show();
                break;
            case R.id.userinfo_et_region:
                OptionsPickerView<String> loactionPickerView = new OptionsPickerView<>(this);
                //设置title
                loactionPickerView.setTitle(getStringRes(R.string.userinfo_choice_city));
                //设置数据
                loactionPickerView.setPicker(provinces, cities, districts, true);
                loactionPickerView.setCyclic(false);
                loactionPickerView.setSelectOptions(0, 0, 0);
                loactionPickerView.setCancelable(true);
                loactionPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int optionsItem1, int optionsItem2, int p3) {
                        // Indices pick one entry from each level and join them with no separator;
                        // for example, (0, 1, 2) gives provinces[0] + cities[0][1] +
                        // districts[0][1][2].
                        String region = provinces.get(optionsItem1)
                                + cities.get(optionsItem1).get(optionsItem2)
                                + districts.get(optionsItem1).get(optionsItem2).get(p3);
                        userinfoEtRegion.setText(""+region);
                        userinfoEtRegion.setAlpha(1.0f);
                        if (region == null) {
                            user.setRegion("中国");
                        } else {
                            user.setRegion(region);
                        }
                    }
                });
                loactionPickerView.show();
                break;
            case R.id.userinfo_bt_next:
                // 合法性校验
                if (StringUtils2.isBlankText(user.getUserHeadImageUrl())) {
                    progressHud38.showInfoWithStatus(getStringRes(R.string.login_no_icon));
                } else if (StringUtils2.isBlankText(userinfoEtName.getText().toString())) {
                    progressHud38.showInfoWithStatus(getStringRes(R.string.login_no_name));
                } else if (user.getGender() == null) {
                    progressHud38.showInfoWithStatus(getStringRes(R.string.login_no_gender));
                } else if (user.getBirth() == null) {
                    progressHud38.showInfoWithStatus(getStringRes(R.string.login_no_birth));
                } else if (user.getRegion() == null) {
                    progressHud38.showInfoWithStatus(getStringRes(R.string.login_no_region));
                } else {
                    // finish() leads to onDestroy, which copies the name field into the user and
                    // saves the row before the next screen reads it.
                    Intent setHeightWeight = new Intent(this, SetHeightAndWeightActivity.class);
                    setHeightWeight.putExtra("TYPE",entryType);
                    startActivity(setHeightWeight);
                    finish();
                    ActivityAnimUtils.enterSlideRight(this);
                }
                break;
            case R.id.userinfo_img_back:
                if (entryType == 1) {
                    startActivity(new Intent(this,LoginActivity.class));
                } else {
                    startActivity(new Intent(this, RegisterActivity.class));
                }
                PrefsUtils.saveString(UserInfoActivity.this,"LOGIN_USER","");
                JPushReceiver.registerJPush();
                finish();
                ActivityAnimUtils.exitToBottom(UserInfoActivity.this);
                break;
            case R.id.rl_men:
                // Closes any soft keyboard opened for the name field, using that field's window
                // token.
                hideKeyboare(userinfoEtName);
                ivWoman.setImageResource(R.drawable.btn_woman_unchecked);
                bgWomen.setVisibility(View.INVISIBLE);
                tvWoman.setText(getStringRes(R.string.userinfo_women));
                tvWoman.setTextColor(getColorRes(R.color.userinfo_women_unchecked_color));
                ivMan.setImageResource(R.drawable.btn_man_default);
                bgMan.setVisibility(View.VISIBLE);
                tvMan.setText(getStringRes(R.string.userinfo_men_check));
                tvMan.setTextColor(getColorRes(R.color.userinfo_men_color));
                // Stored as "MALE" or "FEMALE"; initListener checks for "FEMALE" when it rebinds,
                // so these strings must stay in step.
                user.setGender("MALE");
                break;
            case R.id.rl_woman:
                hideKeyboare(userinfoEtName);
                ivWoman.setImageResource(R.drawable.btn_woman_default);
                bgWomen.setVisibility(View.VISIBLE);
                tvWoman.setText(getStringRes(R.string.userinfo_women_check));
                tvWoman.setTextColor(getColorRes(R.color.userinfo_women_color));
                ivMan.setImageResource(R.drawable.btn_man_unchecked);
                bgMan.setVisibility(View.INVISIBLE);
                tvMan.setText(getStringRes(R.string.userinfo_men));
                tvMan.setTextColor(getColorRes(R.color.userinfo_men_unchecked_color));
                user.setGender("FEMALE");
                break;
            default:
                break;
        }
    }

    /**
     * Parses the bundled china_address.json into the provinces, cities and districts lists used by
     * the region picker.
     */
    private void initLocale() {
        InputStream inputStream = null;
        try {
            // Clearing first means a repeat call rebuilds the lists instead of appending
            // duplicates.
            provinces.clear();
            cities.clear();
            districts.clear();
            inputStream = getResources().getAssets().open(
                    "area" + File.separator + "china_address.json");
            // Sizes the buffer from available() and decodes the whole asset as UTF-8 in one
            // string.
            byte[] bs = new byte[inputStream.available()];
            inputStream.read(bs);
            String jsonString = new String(bs, "UTF-8");

            // The top level is an array of provinces, each with a name and a city array; each city
            // has a name and an area array of plain district strings.
            JSONArray citys = new JSONArray(jsonString);
            // 解析省份数组
            for (int i = 0; i < citys.length(); i++) {
                JSONObject item = citys.getJSONObject(i);
                StringBuffer province = new StringBuffer(item.getString("name"));
                provinces.add(province.toString());
                // Per-province lists: city names, and one district list per city, in the same
                // order.
                ArrayList<String> province_AreaList = new ArrayList<String>();
                ArrayList<ArrayList<String>> province_AllAreaList = new ArrayList<ArrayList<String>>();
                JSONArray citys2 = item.getJSONArray("city");
                // 解析城市数组
                for (int j = 0; j < citys2.length(); j++) {
                    JSONObject item2 = citys2.getJSONObject(j);
                    StringBuffer city = new StringBuffer(item2.getString("name"));
                    province_AreaList.add(city.toString());
                    ArrayList<String> city_Area = new ArrayList<String>();// 区域列表
                    JSONArray areas2 = item2.getJSONArray("area");
                    // 解析区域数组
                    for (int k = 0; k < areas2.length(); k++) {
                        city_Area.add(areas2.getString(k));
                    }

                    // Appending inside the same loop iteration keeps the city index j the same in
                    // cities and districts.
                    province_AllAreaList.add(city_Area);// 将该城市所属区域列表加入该省份区域中
                }
                // Adding both lists right after the province name keeps index i aligned across all
                // three lists.
                cities.add(province_AreaList);// 将该省份的城市列表加入
                districts.add(province_AllAreaList);// 将该省份的区域列表加入
            }
        }
        catch (IOException e) {
            // Read and parse errors are only logged; the lists keep whatever was added before the
            // failure.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the asset stream on both success and error paths.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch either hands a picked image to cropImage or, for a finished crop, shows the
        // image and asks the presenter for an upload token.
        switch (requestCode) {
            // On RESULT_OK, loads the crop output user.jpg into the head view, starts the progress
            // display and requests the upload token; other results leave everything unchanged.
            case 69:
                if (resultCode == RESULT_OK) {
                    // Same path that cropImage writes to and that onTokenLoaded uploads.
                    File cropImage = new File(SnailSleepApplication.picsDir, "user.jpg");
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.ic_man_default_login);
                    Glide.with(this)
                            .load(cropImage)
                            .apply(options)
                            .into(userinfoUserHead);
                    progressHud38.showWithStatus(getStringRes(R.string.login_userhead_ing));
                    // The token comes back through onTokenLoaded, or an error through onLoadError,
                    // which dismisses the progress.
                    headUploader.fetchAvatarToken();
                }
                break;
            case 6709:
                com.soundcloud.android.crop.Crop.getOutput(data);
                if (resultCode == RESULT_OK) {
                    File cropImage = new File(SnailSleepApplication.picsDir, "user.jpg");
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.ic_man_default_login);
                    Glide.with(this)
                            .load(cropImage)
                            .apply(options)
                            .into(userinfoUserHead);
                    progressHud38.showWithStatus(getStringRes(R.string.login_userhead_ing));
                    headUploader.fetchAvatarToken();
                }
                break;
            // Passes the returned image URI to cropImage.
            case 9163:
                cropImage(data.getData());
                break;
            // Decodes the image at imageUri, shows it without cropping and requests the token; a
            // missing file is only logged.
            case 3:
                if (imageUri != null) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = BitmapFactory.decodeStream(this.getContentResolver()
                                .openInputStream(imageUri));
                        if (bitmap != null) {
                            userinfoUserHead.setImageBitmap(bitmap);
                            progressHud38.showWithStatus(getStringRes(R.string.login_userhead_ing));
                            headUploader.fetchAvatarToken();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Gallery result from initActivityCollector; only a successful pick is cropped.
            case 1:
                if (resultCode == RESULT_OK) {
                    cropImage(data.getData());
                }
                break;
            default:
                break;
        }
    }

    private void initActivityCollector() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        this.startActivityForResult(intent, 1);
    }

    private void requestCameraPermission() {
        // The Comparable serves as the callback handed to PermissionHelper; its compareTo opens
        // the crop library's image picker, and the returned 0 carries no meaning here.
        PermissionHelper.requestPermissions(activity, new Comparable<List<String>>() {
            @Override
            public int compareTo(@NonNull List<String> o) {
                com.soundcloud.android.crop.Crop.pickImage(activity);
                return 0;
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * 隐藏虚拟键盘
     */
    public void hideKeyboare(View view){
        //关闭键盘
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * Crops to a 1:1 ratio capped at 800 x 800 pixels, using CropActivity as the crop screen. The
     * output always overwrites the same user.jpg, so only the latest crop is uploaded.
     */
    public void cropImage(Uri uri) {
        Uri dest = Uri.fromFile(new File(SnailSleepApplication.picsDir, "user.jpg"));
        UCrop.of(uri, dest)
                .withAspectRatio(1f,1f)
                .withMaxResultSize(800, 800)
                .withTargetActivity(CropActivity.class)
                .start(this);
    }

    @Override
    protected void onDestroy() {
        // Copies a non-blank name into the user, then updates the row, so edits made here persist
        // however the screen is left.
        super.onDestroy();
        if (!StringUtils2.isBlankText(userinfoEtName.getText().toString())) {
            user.setUserName(userinfoEtName.getText().toString());
        }
        SleepDaoFactory.iDreamUserDao.update(user);
        // Detaches the presenter so a late token or error result does not call back into this
        // destroyed screen.
        if (headUploader != null) {
            headUploader.detach();
        }

    }

    @Override
    public void onTokenLoaded(final String token) {
        // The upload runs off the UI thread; results that touch views are posted back with
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The logged-in user id is attached as the Qiniu custom variable x:uid; it is
                // empty when LOGIN_USER is unset.
                String userId = PrefsUtils.getString(getApplicationContext(), "LOGIN_USER", "");
                File cropImage = new File(SnailSleepApplication.picsDir, "user.jpg");
                // With no cropped file there is nothing to upload, so the thread ends without
                // starting an upload.
                if (!cropImage.exists()) {
                    return;
                }
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("x:uid", userId);
                    // Custom parameters only: no mime type, no CRC check, no progress handler and
                    // no cancellation signal.
                    UploadOptions opt = new UploadOptions(params, null, false, null, null);
                    // No key is passed, so the stored object's name is decided by the upload token
                    // and the server.
                    uploadManager.put(cropImage, null, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            // res is null when the upload fails
                            LogUtils.debug("上传返回的数据：" + res);
                            try {
                                // optString returns an empty string when avatar is missing. When
                                // res is null, this call throws, and the catch below dismisses the
                                // progress instead.
                                String avatar = res.optString("avatar");
                                // The URL is set on the callback thread, and the UI reload reads
                                // it back from the user inside the posted runnable.
                                user.setUserHeadImageUrl(avatar);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RequestOptions options = new RequestOptions()
                                                .error(R.drawable.ic_man_default_login);
                                        Glide.with(UserInfoActivity.this)
                                                .load(user.getUserHeadImageUrl())
                                                .apply(options)
                                                .into(userinfoUserHead);
                                        progressHud38.showSuccessWithStatus(getStringRes(R.string.login_userhead_success));
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressHud38.dismiss();
                                    }
                                });
                            }
                        }
                    }, opt);
                } catch (Exception e) {
                    // Errors raised while starting the upload are only logged.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Required by UserInfoView. Save results cause no action on this screen; a load error ends
     * the head upload's progress.
     */
    @Override
    public void onSaveSuccess() {

    }

    @Override
    public void onLoadError(String error) {
        // Ends the progress display started when a crop result requested the upload token.
        progressHud38.dismiss();
    }

    @Override
    public void onSaveError(String error) {

    }

    @Override
    public Activity getActivityContext() {
        // Lets the presenter created in initData reach this activity as its Context.
        return this;
    }
}
