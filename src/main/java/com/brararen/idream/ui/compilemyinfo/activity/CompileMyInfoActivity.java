/*
 * Shows the user's profile and lets the user edit it, then sends the edited profile when the
 * screen is left. initListener fills the labels from the local user row. The presenter's
 * loadPersonalHome later delivers the server's copy to showPersonalHome, which saves that copy
 * over the local row and refreshes the labels. Pickers and dialogs in onViewClicked change the
 * labels and the numeric fields birthMillis, weightValue and heightValue. onBackPressed calls
 * saveProfile, which reads those labels and fields, builds signed request parameters and hands
 * them to the presenter together with a photo-order update.
 */
package com.brararen.idream.ui.compilemyinfo.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.model.community.PersonalHomeHeaderBean;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.compilemyinfo.CompileMyInfoPresenter;
import com.brararen.idream.ui.compilemyinfo.CompileMyInfoView;
import com.brararen.idream.ui.widget.choiceheightdialogfragment.ChoiceHeightDialogFragment;
import com.brararen.idream.ui.widget.choiceweightdialogfragment.ChoiceWeightDialogFragment;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.PermissionHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.soundcloud.android.crop.Crop;
import com.swifty.dragsquareimage.DraggableSquareView;
import com.swifty.dragsquareimage.DraggablePresenter;
import com.swifty.dragsquareimage.DraggablePresenterImpl;
import com.swifty.dragsquareimage.DraggablePresenterImpl.OnPickImageListener;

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

public class CompileMyInfoActivity extends BaseActivity implements CompileMyInfoView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.myinfo_drag_square)
    DraggableSquareView myinfoDragSquare;
    @BindView(R.id.myinfo_tv_username)
    TextView myinfoTvUsername;
    @BindView(R.id.myinfo_rl_username)
    RelativeLayout myinfoRlUsername;
    @BindView(R.id.myinfo_tv_usersex)
    TextView myinfoTvUsersex;
    @BindView(R.id.myinfo_rl_usersex)
    RelativeLayout myinfoRlUsersex;
    @BindView(R.id.myinfo_tv_signature)
    TextView myinfoTvSignature;
    @BindView(R.id.myinfo_rl_signature)
    RelativeLayout myinfoRlSignature;
    @BindView(R.id.myinfo_tv_brith)
    TextView myinfoTvBrith;
    @BindView(R.id.myinfo_rl_brith)
    RelativeLayout myinfoRlBrith;
    @BindView(R.id.myinfo_tv_region)
    TextView myinfoTvRegion;
    @BindView(R.id.myinfo_rl_region)
    RelativeLayout myinfoRlRegion;
    @BindView(R.id.myinfo_tv_height)
    TextView myinfoTvHeight;
    @BindView(R.id.myinfo_rl_height)
    RelativeLayout myinfoRlHeight;
    @BindView(R.id.myinfo_tv_weight)
    TextView myinfoTvWeight;
    @BindView(R.id.myinfo_rl_weight)
    RelativeLayout myinfoRlWeight;

    /**
     * Declared as DraggablePresenter but always created as DraggablePresenterImpl in initData, so
     * the code casts it back wherever it needs the DraggablePresenterImpl members.
     */
    private DraggablePresenter photoHandler;
    /**
     * Starts from the "public" intent extra, is replaced by the inverse of the server's privacy
     * flag in showPersonalHome, and is sent as "isVisible" on save.
     */
    private boolean isPublic;
    private CompileMyInfoPresenter presenter;

    /**
     * Numeric copies of the birth, weight and height values that are sent on save, because the
     * matching labels hold formatted text such as "70kg". They stay 0 until a value is loaded or
     * picked.
     */
    private long birthMillis;
    private int weightValue;
    private int heightValue;
    /**
     * Local user row read in initListener; showPersonalHome does nothing to it while it is still
     * null.
     */
    IDreamUser user;

    /**
     * Parallel lists filled by loadAreaData: cities.get(i) holds the cities of provinces.get(i),
     * and areas.get(i).get(j) holds the areas of city j in that province. The region picker
     * depends on these indexes lining up.
     */
    ArrayList<String> provinces = new ArrayList<>();
    ArrayList<ArrayList<String>> cities = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        // When the extra is absent the profile is treated as public.
        isPublic = getIntent().getBooleanExtra("public", true);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_compile_my_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initData() {
        presenter = new CompileMyInfoPresenter(this);
        // initData uses myinfoDragSquare, which only exists after ButterKnife.bind in initView, so
        // initView must run first.
        photoHandler = new DraggablePresenterImpl(this, myinfoDragSquare);
        ((DraggablePresenterImpl) photoHandler).setOnPickImageListener(new OnPickImageListener() {
            @Override
            public void onPickImage() {
                // opens the image picker once the camera permission is granted
                PermissionHelper.requestPermissions(activity, new Comparable<List<String>>() {
                    @Override
                    public int compareTo(@NonNull List<String> permissions) {
                        Crop.pickImage(activity);
                        return 0;
                    }
                }, Manifest.permission.CAMERA);
            }
        });
        // The same presenter both receives image changes from the square view and drives it
        // through setPhotoView, so it can later send the photo order.
        myinfoDragSquare.setImageChangesListener(presenter);
        presenter.setPhotoView((DraggablePresenterImpl) photoHandler);
        presenter.loadPersonalHome();
        loadAreaData();

    }

    @Override
    protected void initListener() {
        // Takes the single user row. unique() expects at most one row to match the query.
        user = (IDreamUser) SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
        if(user != null) {
            String userName = user.getUserName();
            myinfoTvUsername.setText(userName);
            myinfoTvSignature.setText(user.getIndustry());
            String sex = user.getGender();
            // A gender stored as the literal text "null" is treated the same as a missing one and
            // leaves the label as it is. Any other value except "FEMALE" shows the men label.
            if(sex != null && !sex.equals("null")) {
                if (sex.equals("FEMALE")) {
                    myinfoTvUsersex.setText(getStringRes(R.string.userinfo_women));
                } else {
                    myinfoTvUsersex.setText(getStringRes(R.string.userinfo_men));
                }
            }

            long weight = 0;
            long height = 0;
            long birth = 0;
            if(user.getWeight()!=null)  {
                weight = user.getWeight().intValue();
                this.weightValue = (int) weight;
            }
            if(user.getHeight()!=null)  {
                height = user.getHeight().intValue();
                this.heightValue = (int) height;
            }
            if (user.getBirth() != null) {
                birth = user.getBirth();
                this.birthMillis = birth;
            }
            // A missing weight or height is shown as 0, for example "0kg". A missing birth is
            // passed to formatDate as 0.
            myinfoTvWeight.setText(weight + "kg");
            myinfoTvHeight.setText(height + "cm");
            myinfoTvBrith.setText(DateUtils2.formatDate(birth));
            // With no stored region, a fixed placeholder name is shown, and that placeholder text
            // is what saveProfile sends back unless the user picks a region.
            myinfoTvRegion.setText(user.getRegion()==null ?"蜗牛星球":user.getRegion());
        }
    }

    /**
     * Builds the update request from what the screen currently shows. Name, gender, region and
     * signature come from the label text, while birth, height and weight come from the numeric
     * fields. For example, a label "175cm" is not parsed; heightValue 175 is sent instead.
     */
    private void saveProfile() {
        String name = myinfoTvUsername.getText().toString();
        String gender = "MALE";
        // Only the men label (the string the label shows) maps to MALE; any other label,
        // including an empty one, is sent as FEMALE.
        if (myinfoTvUsersex.getText().toString().equals(getStringRes(R.string.userinfo_men))) {
            gender = "MALE";
        } else {
            gender = "FEMALE";
        }
        long birth = birthMillis;
        String region = myinfoTvRegion.getText().toString();
        // The signature label is sent under the key "personally", although the local row stores it
        // as industry.
        String signature = myinfoTvSignature.getText().toString();

        int weight = weightValue;
        int height = heightValue;
        boolean isVisible = isPublic;
        HashMap<String, String> stringParamsMap = HttpRequestParamsSign.getParamsSign()
                .put("name", name)
                .put("gender", gender)
                .put("birth", birth)
                .put("region", region)
                .put("personally", signature)
                .put("height", height)
                .put("weight", weight)
                .put("isVisible", isVisible).build();

        // The profile submit is started before the photo-order update. Both go through the
        // presenter.
        presenter.submitUserInfo(stringParamsMap);
        presenter.updatePhotoOrder();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button only finishes the activity. It does not call onBackPressed, so
        // saveProfile is skipped on this path.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(CompileMyInfoActivity.this,item);
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result, including the one from Crop.pickImage, is forwarded to the photo
        // handler.
        photoHandler.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Callback through which the height and weight dialogs report the chosen whole number back to
     * this activity.
     */
    public interface ValueListener{
        void onValueSelected(int value);
    }

    @Override
    public void finish() {
        // The caller always gets RESULT_OK, whether the screen closes through back, the back icon
        // or the home button.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Saving runs before the activity closes, every time back is pressed, even when nothing
        // was edited.
        saveProfile();
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.myinfo_rl_username, R.id.myinfo_rl_usersex, R.id.myinfo_rl_signature, R.id.myinfo_rl_brith, R.id.myinfo_rl_region, R.id.myinfo_rl_height, R.id.myinfo_rl_weight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.myinfo_rl_username:
                // User names are capped at 9 characters and signatures at 12, both for the
                // prefilled text and for what can be typed.
                showEditDialog(getStringRes(R.string.edit_input_username), "name", myinfoTvUsername.getText().toString(),9);
                break;
            case R.id.myinfo_rl_usersex:
                final ArrayList<String> genders = new ArrayList<>();
                genders.clear();
                genders.add(getStringRes(R.string.userinfo_men));
                genders.add(getStringRes(R.string.userinfo_women));
                final OptionsPickerView<String> sexOptions = new OptionsPickerView<>(this);
                sexOptions.setTitle(getResources().getString(R.string.myinfo_rl_usersex));
                sexOptions.setPicker(genders);
                sexOptions.setCyclic(false);
                sexOptions.setLabels("");
                // The list is men then women, so index 0 is men and the picker always opens on
                // men, whatever the label currently shows.
                sexOptions.setSelectOptions(0);
                sexOptions.setCancelable(true);
                sexOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3) {
                        myinfoTvUsersex.setText(""+genders.get(options1));
                    }
                });
                sexOptions.show();
                break;
            case R.id.myinfo_rl_signature:
                showEditDialog(getStringRes(R.string.edit_input_signature), "signature", myinfoTvSignature.getText().toString(),12);
                break;
            case R.id.myinfo_rl_brith:
                TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
                //控制时间范围
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Years run from 1000 up to the current year.
                pvTime.setRange(1000, calendar.get(Calendar.YEAR));
                String brith = myinfoTvBrith.getText().toString();
                Date date = null;
                // An empty label opens the picker at 1990-01-01. Otherwise the label text is
                // parsed back into a date.
                if (brith.equals("")) {
                    date = DateUtils2.parseDate("1990-01-01");
                } else {
                    date = DateUtils2.parseDate(brith);
                }
                pvTime.setTime(date);
                pvTime.setCyclic(false);
                pvTime.setCancelable(true);
                pvTime.setTitle(getStringRes(R.string.userinfo_choice_birth));
                //时间选择后回调
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date) {
                        myinfoTvBrith.setText(DateUtils2.formatDay(date));
                        // The label and birthMillis are updated together, so the value that is
                        // saved matches what is shown.
                        birthMillis = date.getTime();
                    }
                });
                pvTime.show();
                break;
            case R.id.myinfo_rl_region:
                final OptionsPickerView<String> pvOptions = new OptionsPickerView<String>(this);
                pvOptions.setTitle(getStringRes(R.string.userinfo_choice_city));
                pvOptions.setPicker(provinces, cities, areas, true);
                pvOptions.setCyclic(false);
                pvOptions.setSelectOptions(0, 0, 0);

                pvOptions.setCancelable(true);
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        //返回的分别是三个级别的选中位置
                        String loca = provinces.get(options1) + cities.get(options1).get(option2) + areas.get(options1).get(option2).get(options3);
                        myinfoTvRegion.setText("" + loca);
                    }
                });
                pvOptions.show();
                break;
            case R.id.myinfo_rl_height:
                FragmentManager heightFm = getSupportFragmentManager();
                ChoiceHeightDialogFragment heightDialogFragment = new ChoiceHeightDialogFragment();
                heightDialogFragment.setListener(new ValueListener() {
                    @Override
                    public void onValueSelected(int value) {
                        // Only the numeric field is set here. The label is passed to the dialog
                        // through setInitData.
                        heightValue = value;
                    }
                });
                heightDialogFragment.setInitData(myinfoTvHeight, heightValue);
                heightDialogFragment.show(heightFm, "fragment_bottom_dialog");
                break;
            case R.id.myinfo_rl_weight:
                FragmentManager fm = getSupportFragmentManager();
                ChoiceWeightDialogFragment dialogFragment = new ChoiceWeightDialogFragment();
                dialogFragment.setListener(new ValueListener() {
                    @Override
                    public void onValueSelected(int value) {
                        weightValue = value;
                    }
                });
                dialogFragment.setInitData(myinfoTvWeight, weightValue);
                dialogFragment.show(fm, "fragment_bottom_dialog");
                break;
        }
    }

    /**
     * Opens a custom edit dialog whose input is limited to count characters. Confirming writes the
     * text to the name or signature label, chosen by key.
     */
    private void showEditDialog(String title, final String key, String contextString,int count) {
        // Cuts the prefill down to the input limit so it fits the LengthFilter; for example, a
        // 12-character name with a count of 9 keeps its first 9 characters.
        if(contextString.length() > count) {
            contextString = contextString.substring(0, count);
        }
        final AlertDialog alertDialog = new AlertDialog.Builder(this,R.style.my_info).create();
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_edit_username, null);
        RelativeLayout point = (RelativeLayout) relativeLayout.findViewById(R.id.point);
        ImageView bg = (ImageView) relativeLayout.findViewById(R.id.bg);
        TextView titileTextView = (TextView) relativeLayout.findViewById(R.id.iv_title);
        LinearLayout editlayout = (LinearLayout) relativeLayout.findViewById(R.id.ll_edittext);
        final EditText editText1 = (EditText) relativeLayout.findViewById(R.id.edit_user_name);
        editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        Button quixiao = (Button) relativeLayout.findViewById(R.id.bt_quxiao);
        Button queding = (Button) relativeLayout.findViewById(R.id.bt_sure);

        if (!TextUtils.isEmpty(contextString)) {
            editText1.setText(contextString);
            editText1.setSelection(contextString.length());
        }
        // The dialog is shown before its window is set up, and the keyboard is requested 50 ms
        // later, once the dialog is on screen.
        alertDialog.show();
        editText1.postDelayed(new Runnable() {
            @Override
            public void run() {
                focusAndShowKeyboard(editText1);
            }
        }, 50);
        Window window = alertDialog.getWindow();
        // Clearing these flags lets the EditText in the custom view take focus and bring up the
        // soft keyboard inside the dialog.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Replaces the dialog's whole content with the inflated layout.
        window.setContentView(relativeLayout);


        titileTextView.setText(title);
        quixiao.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        queding.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                String inputText = editText1.getText().toString();
                if (key.equals("name")) {
                    // An empty name is ignored and the old name stays. An empty signature is
                    // accepted and clears the label.
                    if (!TextUtils.isEmpty(inputText)) {
                        myinfoTvUsername.setText(inputText);
                    }
                } else {
                    myinfoTvSignature.setText(inputText);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Makes the field focusable, focuses it and asks the input method to show the keyboard. A null
     * field is ignored.
     */
    public void focusAndShowKeyboard(EditText editText) {
        if(editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Parses the bundled address asset, an array of provinces each shaped as {name, city: [{name,
     * area: [strings]}]}, into the three parallel lists.
     */
    private void loadAreaData() {
        InputStream open = null;
        try {
            // The lists are cleared first so that calling this again does not add duplicate
            // entries.
            provinces.clear();
            cities.clear();
            areas.clear();
            open = getResources().getAssets().open("area/china_address.json");
            // The buffer is sized by available(), and a single read fills it.
            int length = open.available();
            //创建byte数组
            byte[] buffer = new byte[length];
            //将文件中的数据写到字节数组中
            open.read(buffer);
            String result = null;
            result = new String(buffer, "UTF-8");
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0 ; i < jsonArray.length() ; i ++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                StringBuffer sb = new StringBuffer();
                sb.append(jsonObject.getString("name"));
                provinces.add(sb.toString());
                ArrayList<String> cityList1 = new ArrayList<String>();
                ArrayList<ArrayList<String>> areaList1 = new ArrayList< ArrayList<String>>();
                JSONArray city = jsonObject.getJSONArray("city");
                for (int j = 0 ; j < city.length() ; j ++ ) {
                    JSONObject jsonObject1 = city.getJSONObject(j);
                    StringBuffer sb1 = new StringBuffer();
                    sb1.append(jsonObject1.getString("name"));
                    cityList1.add(sb1.toString());
                    ArrayList<String> areaList = new ArrayList<String>();
                    JSONArray area = jsonObject1.getJSONArray("area");
                    for (int g = 0 ; g < area.length(); g ++) {
                        String s = area.getString(g);
                        areaList.add(s);
                    }
                    areaList1.add(areaList);
                }
                // Each province's city list and area lists are added at the same position as its
                // name, which keeps the three lists indexed alike.
                cities.add(cityList1);
                areas.add(areaList1);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The asset stream is closed on every path, including after an error.
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showPersonalHome(PersonalHomeHeaderBean personalHomeHeaderBean) {
        // This is set before the null check, so it changes even when there is no local user.
        isPublic = !personalHomeHeaderBean.isPrivacy;
        if(user != null) {
            user.setUserName(personalHomeHeaderBean.username);
            user.setGender(personalHomeHeaderBean.userGender);
            user.setIndustry(personalHomeHeaderBean.signature);
            user.setBirth(personalHomeHeaderBean.userBirthday);
            user.setRegion(personalHomeHeaderBean.userLocation);
            user.setHeight(personalHomeHeaderBean.height);
            user.setWeight(personalHomeHeaderBean.weight);
            // Saves the server values locally, so the next initListener shows them even before the
            // network answers.
            SleepDaoFactory.iDreamUserDao.update(user);
        }else {
            return;
        }

        String userName = user.getUserName();
        myinfoTvUsername.setText(userName);
        myinfoTvSignature.setText(user.getIndustry());
        String sex = user.getGender();
        if(sex != null&& !sex.equals("null")) {
            if (sex.equals("FEMALE")) {
                myinfoTvUsersex.setText(getStringRes(R.string.userinfo_women));
            } else {
                myinfoTvUsersex.setText(getStringRes(R.string.userinfo_men));
            }
        }

        long weight = 0;
        long height = 0;
        long birth = 0;
        if(user.getWeight()!=null)  {
            weight = user.getWeight().intValue();
            this.weightValue = (int) weight;
        }
        if(user.getHeight()!=null)  {
            height = user.getHeight().intValue();
            this.heightValue = (int) height;
        }
        if (user.getBirth() != null) {
            birth = user.getBirth();
            this.birthMillis = birth;
        }
        myinfoTvWeight.setText(weight + "kg");
        myinfoTvHeight.setText(height + "cm");
        myinfoTvBrith.setText(DateUtils2.formatDate(birth));
        myinfoTvRegion.setText(user.getRegion()==null ?"蜗牛星球":user.getRegion());
    }

}
