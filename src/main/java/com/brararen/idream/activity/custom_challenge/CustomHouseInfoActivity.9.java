package com.brararen.idream.activity.custom_challenge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.brararen.idream.Myutils.AESutils;
import com.brararen.idream.Myutils.ScreenshotsUtil;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.MyFriendInfoActivity;
import com.brararen.idream.activity.MyInfoActivity;
import com.brararen.idream.view.HeadImage;
import com.brararen.idream.view.XianHeiTextView;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Screen for one custom challenge room, showing its member list and a shareable room card.
 */
public class CustomHouseInfoActivity extends Activity implements View.OnClickListener {
    private HouseInfoBen myHouseBen;
    private List<JoinPeopleBean> joinPeopleBeans = new ArrayList<>();
    private String userId;

    /**
     * Flags checked on back press. A value of 1 in any of them shows the sign-in prompt instead of
     * closing.
     */
    int sleep1=0,sleep2=0,sleep3=0;
    int up1=0,up2=0,up3=0;
    android.app.AlertDialog tichudialog;
    private String challengeResult="";

    @Override
    public void onBackPressed() {
        // Only room members can get the prompt; everyone else always leaves directly.
        if(myHouseBen.isJoind()) {
            if (up1 == 1 || up2 == 1 || up3 == 1||sleep1 ==1||sleep2 ==1||sleep3 ==1) {
                //弹出签到提示对话框
                showSignNotify();
            } else {
                finish();
            }
        }else{
            finish();
        }

    }
    /**
     * Builds the room share card, and does nothing when the room has no unique value. Any AES
     * exception from decrypting the password is printed and swallowed here.
     */
    private void showHouseShareDailog(){
        try {
            if(myHouseBen.getUnique()!=null) {
                final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_challenge_house_share, null);
                // show() comes before setContentView and the window calls. An AlertDialog from
                // create() builds its own content on first show, which would replace a view set
                // earlier.
                dialog.show();
                // Clearing FLAG_ALT_FOCUSABLE_IM lets views inside the dialog bring up the soft
                // keyboard.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.setContentView(view);

                RelativeLayout mPoint = (RelativeLayout) view.findViewById(R.id.point);
                final ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
                final LinearLayout ll_share_content = (LinearLayout) view.findViewById(R.id.ll_share_content);
                XianHeiTextView challenge_id= (XianHeiTextView) view.findViewById(R.id.challenge_id);
                XianHeiTextView challenge_time_up= (XianHeiTextView) view.findViewById(R.id.challenge_time_up);
                XianHeiTextView challenge_time_down= (XianHeiTextView) view.findViewById(R.id.challenge_time_down);
                XianHeiTextView challenge_time= (XianHeiTextView) view.findViewById(R.id.challenge_time);
                TextView challenge_date= (TextView) view.findViewById(R.id.challenge_date);
                HeadImage iv_owner_icon= (HeadImage) view.findViewById(R.id.iv_owner_icon);
                TextView tv_owner_name= (TextView) view.findViewById(R.id.tv_owner_name);
                TextView tv_uid= (TextView) view.findViewById(R.id.tv_uid);
                TextView tv_share_tatil= (TextView) view.findViewById(R.id.tv_share_tatil);
                TextView house_id= (TextView) view.findViewById(R.id.house_id);
                TextView house_password= (TextView) view.findViewById(R.id.house_password);
                final ImageView iv_wait_foryou= (ImageView) view.findViewById(R.id.iv_wait_foryou);
                final ImageView iv_ewm= (ImageView) view.findViewById(R.id.iv_ewm);
                Button btn_share= (Button) view.findViewById(R.id.btn_share);
                challenge_id.setText("ID："+myHouseBen.getRoom());
                // SubType "D" shows a single row with the D times and a "pm" suffix. "U" shows a
                // single row with the U times and "am". Any other value shows both rows.
                if(myHouseBen.getSubType().equals("D")){
                    challenge_time_up.setVisibility(View.GONE);
                    challenge_time_down.setVisibility(View.GONE);
                    challenge_time.setVisibility(View.VISIBLE);
                    challenge_time.setText(myHouseBen.getStartTimeD() + "-" + myHouseBen.getEndTimeD()+" pm");
                }else if(myHouseBen.getSubType().equals("U")){
                    challenge_time_up.setVisibility(View.GONE);
                    challenge_time_down.setVisibility(View.GONE);
                    challenge_time.setVisibility(View.VISIBLE);
                    challenge_time.setText(myHouseBen.getStartTimeU() + "-" + myHouseBen.getEndTimeU()+" am");

                }else{
                    challenge_time_up.setVisibility(View.VISIBLE);
                    challenge_time_down.setVisibility(View.VISIBLE);
                    challenge_time.setVisibility(View.GONE);
                    challenge_time_up.setText(myHouseBen.getStartTimeU() + "-" + myHouseBen.getEndTimeU()+" am");
                    challenge_time_down.setText(myHouseBen.getStartTimeD() + "-" + myHouseBen.getEndTimeD()+" pm");
                }
                // substring(5) drops the first five characters of each date. A value shaped
                // yyyy-MM-dd leaves MM-dd. A string shorter than five characters throws.
                challenge_date.setText("挑 战 日 期："+myHouseBen.getStartDate().substring(5)+"-"+myHouseBen.getEndDate().substring(5));
                // The avatar loads only when a URL is present; otherwise the layout's default
                // image stays.
                if (!StringUtils.isEmpty(myHouseBen.getOwnerHead())) {
                    Glide.with(SnailApplication.getContext()).load(myHouseBen.getOwnerHead()).error(R.drawable.head).into(iv_owner_icon);
                }
                tv_owner_name.setText(myHouseBen.getOwnerName());
                tv_uid.setText(myHouseBen.getOwnerUid());
                // The title depends first on whether the current user owns the room (created vs
                // joined), then on subType.
                if(userId.equals(myHouseBen.getOwner())){
                    if(myHouseBen.getSubType().equals("D")){
                        tv_share_tatil.setText("我已创建早睡挑战房间");
                    }else if(myHouseBen.getSubType().equals("U")){
                        tv_share_tatil.setText("我已创建早起挑战房间");
                    }else{
                        tv_share_tatil.setText("我已创建早睡早起挑战房间");
                    }
                }else{
                    if(myHouseBen.getSubType().equals("D")){
                        tv_share_tatil.setText("我已参加早睡挑战房间");
                    }else if(myHouseBen.getSubType().equals("U")){
                        tv_share_tatil.setText("我已参加早起挑战房间");
                    }else{
                        tv_share_tatil.setText("我参加建早睡早起挑战房间");
                    }
                }
                house_id.setText(myHouseBen.getRoom());

                //建房密码
                if (!StringUtils.isEmpty(myHouseBen.getPassword())) {
                    house_password.setText(AESutils.aesDecryptString(myHouseBen.getPassword(), AESutils.Key));
                }else{
                    house_password.setText("无");
                }

                mPoint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btn_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //生成截图
                        iv_ewm.setVisibility(View.VISIBLE);
                        iv_wait_foryou.setVisibility(View.VISIBLE);
                        Bitmap bitmap1 = ScreenshotsUtil.getViewBitmap(ll_share_content,0);
                        iv_ewm.setVisibility(View.INVISIBLE);
                        iv_wait_foryou.setVisibility(View.INVISIBLE);
                        // The bitmap is saved before recycle() frees its pixels, and it must not
                        // be used after that. The file path is fixed, so each share overwrites the
                        // previous image.
                        ScreenshotsUtil.savePic(bitmap1, SnailApplication.PIC_PATH+"/screen_test11.png");
                        bitmap1.recycle();
                        ShareUtils.showSharePicForChallenge(CustomHouseInfoActivity.this,null,true,SnailApplication.PIC_PATH+"/screen_test11.png","challenge_custom");
                    }
                });
            }
        }catch (InvalidKeyException E){
            E.printStackTrace();
        }catch (NoSuchAlgorithmException E){
            E.printStackTrace();
        }catch (NoSuchPaddingException E){
            E.printStackTrace();
        }catch (InvalidAlgorithmParameterException E){
            E.printStackTrace();
        }catch (IllegalBlockSizeException E){
            E.printStackTrace();
        }catch (BadPaddingException E){
            E.printStackTrace();
        }catch (UnsupportedEncodingException E){
            E.printStackTrace();
        }

    }
    /**
     * Non-cancelable dialog. Message 27 is posted to the handler 2000 ms after it is shown.
     */
    private void ShowTichuDailog(){
        tichudialog = new android.app.AlertDialog.Builder(this,R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_tichu_dialog,null);
        tichudialog.show();
        tichudialog.setCancelable(false);
        tichudialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        tichudialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        tichudialog.setContentView(view);
        handler.sendEmptyMessageDelayed(27, 2000);
    }

    /**
     * Caches the views of one custom_join_item row, so findViewById runs only when a row is first
     * inflated.
     */
    class ViewHole{
        private RelativeLayout join_people_item;
        private HeadImage mHeader;
        private TextView mParticipator_name;
        private ImageView iv_fz_icon;
        private ImageView mKick;
        private TextView daka_statues;
    }

    /**
     * Adapter over joinPeopleBeans. Item ids are positions, so they change whenever the list
     * changes.
     */
    class JoinPeopleAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return joinPeopleBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return joinPeopleBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHole viewHole = null;
            if (convertView == null) {
                convertView = View.inflate(CustomHouseInfoActivity.this,R.layout.custom_join_item,null);
                viewHole = new ViewHole();
                viewHole.join_people_item = (RelativeLayout) convertView.findViewById(R.id.join_people_item);
                viewHole.mHeader = (HeadImage) convertView.findViewById(R.id.header);
                viewHole.mParticipator_name = (TextView) convertView.findViewById(R.id.participator_name);
                viewHole.iv_fz_icon = (ImageView) convertView.findViewById(R.id.iv_fz_icon);
                viewHole.mKick = (ImageView) convertView.findViewById(R.id.kick);
                viewHole.daka_statues = (TextView) convertView.findViewById(R.id.daka_statues);
                convertView.setTag(viewHole);
            } else {
                viewHole = (ViewHole) convertView.getTag();
            }
            // For a position past the end of the list, the row is returned without being rebound.
            if(position<joinPeopleBeans.size()) {
                final JoinPeopleBean joinPeopleBean = joinPeopleBeans.get(position);

                Glide.with(CustomHouseInfoActivity.this).load(joinPeopleBean.getAvatar()).error(R.drawable.head).into(viewHole.mHeader);
                viewHole.mParticipator_name.setText(joinPeopleBean.getName());
                // The owner icon appears only on the owner's own row.
                if (myHouseBen.getOwner().equals(joinPeopleBean.getUser())) {
                    viewHole.iv_fz_icon.setVisibility(View.VISIBLE);
                } else {
                    viewHole.iv_fz_icon.setVisibility(View.GONE);
                }
                viewHole.mHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the current user owns the room this opens MyInfoActivity. Otherwise
                        // it opens the tapped member's profile with URL_TYPE 2.
                        if (myHouseBen.getOwner().equals(userId)) {
                            Intent intentuserInfo = new Intent(CustomHouseInfoActivity.this, MyInfoActivity.class);
                            startActivity(intentuserInfo);
                        } else {
                            Intent intent2 = new Intent(CustomHouseInfoActivity.this, MyFriendInfoActivity.class);
                            intent2.putExtra("KEY", joinPeopleBean.getUser());
                            intent2.putExtra("URL_TYPE", 2);
                            startActivity(intent2);
                        }
                    }
                });
                viewHole.join_people_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myHouseBen.getOwner().equals(userId)) {
                            Intent intentuserInfo = new Intent(CustomHouseInfoActivity.this, MyInfoActivity.class);
                            startActivity(intentuserInfo);
                        } else {
                            Intent intent2 = new Intent(CustomHouseInfoActivity.this, MyFriendInfoActivity.class);
                            intent2.putExtra("KEY", joinPeopleBean.getUser());
                            intent2.putExtra("URL_TYPE", 2);
                            startActivity(intent2);
                        }
                    }
                });
                // Before the challenge starts, the kick button appears only for type "OPay". It
                // shows only to the room owner, and only on other members' rows. When type is
                // null, mKick keeps whatever visibility the recycled row had.
                if (!myHouseBen.isAstart()) {
                    if (myHouseBen.getType() != null) {
                        if (myHouseBen.getType().equals("OPay")) {
                            if (userId.equals(myHouseBen.getOwner())) {
                                if (myHouseBen.getOwner().equals(joinPeopleBean.getUser())) {
                                    viewHole.mKick.setVisibility(View.GONE);
                                } else {
                                    viewHole.mKick.setVisibility(View.VISIBLE);
                                }
                            } else {
                                viewHole.mKick.setVisibility(View.GONE);
                            }
                        } else {
                            viewHole.mKick.setVisibility(View.GONE);
                        }
                    }
                    viewHole.daka_statues.setVisibility(View.GONE);

                } else {
                    // Once the challenge has started, no one can be kicked.
                    viewHole.mKick.setVisibility(View.GONE);
                    if (myHouseBen.isTstart()) {
                        viewHole.daka_statues.setVisibility(View.VISIBLE);
                        String realStartTimeU = "";
                        // latestTime is read as a packed clock value, HMMSS or HHMMSS, and the
                        // seconds are dropped. For example, 73015 becomes "07:30" and 213005
                        // becomes "21:30". Any other length, or 0, leaves the time empty, so the
                        // row shows only "打卡".
                        if (joinPeopleBean.getLatestTime() != 0) {
                            String startTimeU = joinPeopleBean.getLatestTime() + "";
                            if (startTimeU.length() == 5) {
                                realStartTimeU = "0" + startTimeU.substring(0, 1) + ":" + startTimeU.substring(1, 3);
                            } else if (startTimeU.length() == 6) {
                                realStartTimeU = startTimeU.substring(0, 2) + ":" + startTimeU.substring(2, 4);
                            }
                        }
                        if (myHouseBen.getSubType().equals("U")) {
                            if (joinPeopleBean.isSignU()) {
                                viewHole.daka_statues.setText(realStartTimeU + "打卡");
                            } else {
                                viewHole.daka_statues.setText("未打卡");

                            }
                            // This status check runs after the sign text is set, so a failed
                            // member always ends up showing "已出局" in the out colour. Reordering
                            // these blocks would let the sign text win.
                            if ("FAIL_NO_SIGN".equals(joinPeopleBean.getStatus()) || "FAIL".equals(joinPeopleBean.getStatus())) {
                                viewHole.daka_statues.setText("已出局");
                                viewHole.daka_statues.setTextColor(Color.parseColor("#C64B45"));
                            } else {
                                viewHole.daka_statues.setTextColor(Color.parseColor("#45CBC4"));
                            }
                        } else if (myHouseBen.getSubType().equals("D")) {
                            if (joinPeopleBean.isSignD()) {
                                viewHole.daka_statues.setText(realStartTimeU + "打卡");
                            } else {
                                viewHole.daka_statues.setText("未打卡");

                            }
                            if ("FAIL_NO_SIGN".equals(joinPeopleBean.getStatus()) || "FAIL".equals(joinPeopleBean.getStatus())) {
                                viewHole.daka_statues.setText("已出局");
                                viewHole.daka_statues.setTextColor(Color.parseColor("#C64B45"));
                            } else {
                                viewHole.daka_statues.setTextColor(Color.parseColor("#45CBC4"));
                            }
                        } else {
                            // In a combined challenge, the hour of getToday() decides which sign
                            // flag is shown. Hours 4 to 7 use signU and hours 20 to 23 use signD.
                            // At any other hour the row shows only the out status, or is hidden.
                            // The hour is the text before the first ":" and is parsed with
                            // parseInt, which throws on non-numeric text.
                            long netTime = myHouseBen.getToday();
                            String[] times = TimeUtil.getStrTimeHourAndMain(netTime).split(":");
                            if (times.length > 0) {
                                int house = Integer.parseInt(times[0]);
                                if (house >= 4 && house <= 7) {
                                    if (joinPeopleBean.isSignU()) {
                                        viewHole.daka_statues.setText(realStartTimeU + "打卡");
                                    } else {
                                        viewHole.daka_statues.setText("未打卡");

                                    }
                                    if ("FAIL_NO_SIGN".equals(joinPeopleBean.getStatus()) || "FAIL".equals(joinPeopleBean.getStatus())) {
                                        viewHole.daka_statues.setText("已出局");
                                        viewHole.daka_statues.setTextColor(Color.parseColor("#C64B45"));
                                    } else {
                                        viewHole.daka_statues.setTextColor(Color.parseColor("#45CBC4"));
                                    }
                                } else if (house >= 20 && house <= 23) {

                                    if (joinPeopleBean.isSignD()) {
                                        viewHole.daka_statues.setText(realStartTimeU + "打卡");
                                    } else {
                                        viewHole.daka_statues.setText("未打卡");

                                    }
                                    if ("FAIL_NO_SIGN".equals(joinPeopleBean.getStatus()) || "FAIL".equals(joinPeopleBean.getStatus())) {
                                        viewHole.daka_statues.setText("已出局");
                                        viewHole.daka_statues.setTextColor(Color.parseColor("#C64B45"));
                                    } else {
                                        viewHole.daka_statues.setTextColor(Color.parseColor("#45CBC4"));
                                    }
                                } else {
                                    if ("FAIL_NO_SIGN".equals(joinPeopleBean.getStatus()) || "FAIL".equals(joinPeopleBean.getStatus())) {
                                        viewHole.daka_statues.setVisibility(View.VISIBLE);
                                        viewHole.daka_statues.setText("已出局");
                                        viewHole.daka_statues.setTextColor(Color.parseColor("#C64B45"));
                                    } else {
                                        viewHole.daka_statues.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    } else {
                        // Between isAstart and isTstart, every member row shows either out or
                        // "进行中".
                        if ("FAIL_NO_SIGN".equals(joinPeopleBean.getStatus()) || "FAIL".equals(joinPeopleBean.getStatus())) {
                            viewHole.daka_statues.setVisibility(View.VISIBLE);
                            viewHole.daka_statues.setText("已出局");
                            viewHole.daka_statues.setTextColor(Color.parseColor("#C64B45"));
                        } else {
                            viewHole.daka_statues.setVisibility(View.VISIBLE);
                            viewHole.daka_statues.setText("进行中");
                            viewHole.daka_statues.setTextColor(Color.parseColor("#45CBC4"));
                        }
                    }
                }
                // The listener is attached on every bind, including rows where the kick button is
                // hidden.
                viewHole.mKick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showKicketDialog1(joinPeopleBean);
                    }
                });
                // Binding the current user's row copies that user's status into challengeResult
                // and sends message 26. This happens on every bind of that row, not once, so the
                // handler can receive 26 many times.
                if (joinPeopleBean.getUser().equals(userId)) {
                    challengeResult = joinPeopleBean.getStatus();
                    handler.sendEmptyMessage(26);
                }
            }
            return convertView;
        }
    }
}
