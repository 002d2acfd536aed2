package com.brararen.idream.ui.challenge.custom.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d.e;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.model.challenge.HouseInfoBen;
import com.brararen.idream.data.network.model.challenge.JoinPeopleBean;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.personalhome.activity.PersonalHomePageActivity;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.xianheitextview.XianHeiTextView;
import com.brararen.idream.utils.AesCipher;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.ImageUtils;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CustomHouseInfoActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, BaseView {

	private String currentUserId;
    private HouseInfoBen houseInfo;
    private List<JoinPeopleBean> joinPeople = new ArrayList<>();
    private String currentUserStatus = "";

    AlertDialog alertDialog2;
    com.bigkoo.svprogresshud.a_2 progressHud;
    private TextView joinedBadge;
    private TextView titleText,subtitleText;
    private ImageView ivSettling;
    private LinearLayout contentLayout;
    private LinearLayout containerLayout;

    public final Context appContext = SnailSleepApplication.getInstance().getApplicationContext();

    int day1SleepStatus = 0;
    int day2SleepStatus = 0;
    int day3SleepStatus = 0;
    int day1UpStatus = 0;
    int day2UpStatus = 0;
    int day3UpStatus = 0;

	InputMethodManager inputMethodManager;
    @Override
    public void onBackPressed() {
        // Leaving is blocked only for a joined user when any day's sleep or wake status equals 1;
        // the dialog is shown instead of finishing. houseInfo must already be loaded.
        if (houseInfo.isJoind()) {
            if (day1UpStatus == 1 || day2UpStatus == 1 || day3UpStatus == 1
                    || day1SleepStatus == 1 || day2SleepStatus == 1 || day3SleepStatus == 1) {
                showSignNotifyDialog();
                return;
            }
        }
        finish();
    }


    /** 分享挑战房间 */
    private void showShareDialog() {
        try {
            // Without a unique value, no dialog is shown at all.
            if (houseInfo.getUnique() != null) {
                AlertDialog creatTipsDialog = new AlertDialog.Builder(CustomHouseInfoActivity.this, R.style.challenge_dialog).create();
                View view = LayoutInflater.from(CustomHouseInfoActivity.this).inflate(R.layout.dialog_custom_challenge_house_share, null);
                creatTipsDialog.show();
                creatTipsDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                creatTipsDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                creatTipsDialog.setContentView(view);
                RelativeLayout pointLayout = view.findViewById(R.id.point);
                ImageView ivClose = view.findViewById(R.id.iv_close);
                LinearLayout llShareContent = view.findViewById(R.id.ll_share_content);
                XianHeiTextView challengeId = view.findViewById(R.id.challenge_id);
                XianHeiTextView challengeTimeUp = view.findViewById(R.id.challenge_time_up);
                XianHeiTextView challengeTimeDown = view.findViewById(R.id.challenge_time_down);
                XianHeiTextView challengeTime = view.findViewById(R.id.challenge_time);
                TextView challengeDate = view.findViewById(R.id.challenge_date);
                HeadImage ivOwnerIcon = view.findViewById(R.id.iv_owner_icon);
                TextView tvOwnerName = view.findViewById(R.id.tv_owner_name);
                TextView tvUID = view.findViewById(R.id.tv_uid);
                TextView tvShareTitle = view.findViewById(R.id.tv_share_tatil);
                TextView houseId = view.findViewById(R.id.house_id);
                TextView housePassword = view.findViewById(R.id.house_password);
                ImageView ivWaitForYou = view.findViewById(R.id.iv_wait_foryou);
                ImageView ivEwm = view.findViewById(R.id.iv_ewm);
                Button btnShare = view.findViewById(R.id.btn_share);
                challengeId.setText("ID：" + houseInfo.getRoom());
                // "D" shows only the evening window, "U" only the morning window, and any other
                // non-null subtype shows both lines. A null subtype throws here.
                if (houseInfo.getSubType().equals("D")) {
                    challengeTimeUp.setVisibility(View.GONE);
                    challengeTimeDown.setVisibility(View.GONE);
                    challengeTime.setVisibility(View.VISIBLE);
                    challengeTime.setText(houseInfo.getStartTimeD() + "-" + houseInfo.getEndTimeD() + " pm");
                } else if (houseInfo.getSubType().equals("U")) {
                    challengeTimeUp.setVisibility(View.GONE);
                    challengeTimeDown.setVisibility(View.GONE);
                    challengeTime.setVisibility(View.VISIBLE);
                    challengeTime.setText(houseInfo.getStartTimeU() + "-" + houseInfo.getEndTimeU() + " am");
                } else {
                    challengeTimeUp.setVisibility(View.VISIBLE);
                    challengeTimeDown.setVisibility(View.VISIBLE);
                    challengeTime.setVisibility(View.GONE);
                    challengeTimeUp.setText(houseInfo.getStartTimeU() + "-" + houseInfo.getEndTimeU() + " am");
                    challengeTimeDown.setText(houseInfo.getStartTimeD() + "-" + houseInfo.getEndTimeD() + " pm");
                }
                // substring(5) drops the first five characters, so a yyyy-MM-dd value keeps only
                // month and day. Shorter strings throw StringIndexOutOfBoundsException.
                challengeDate.setText("挑 战 日 期：" + houseInfo.getStartDate().substring(5) + "-" + houseInfo.getEndDate().substring(5));
                if (!StringUtils2.isBlankText(houseInfo.getOwnerHead())) {
                    e options = new e()
                            .b(R.drawable.head);
                    c_2.b(appContext)
                            .a(houseInfo.getOwnerHead())
                            .a(options)
                            .a(ivOwnerIcon);
                }
                tvOwnerName.setText(houseInfo.getOwnerName());
                tvUID.setText(houseInfo.getOwnerUid());
                // Owners get the "created" wording and everyone else gets the "joined" wording;
                // currentUserId must be non-null.
                if (currentUserId.equals(houseInfo.getOwner())) {
                    if (houseInfo.getSubType().equals("D")) {
                        tvShareTitle.setText("我已创建早睡挑战房间");
                    } else if (houseInfo.getSubType().equals("U")) {
                        tvShareTitle.setText("我已创建早起挑战房间");
                    } else {
                        tvShareTitle.setText("我已创建早睡早起挑战房间");
                    }
                } else {
                    if (houseInfo.getSubType().equals("D")) {
                        tvShareTitle.setText("我已参加早睡挑战房间");
                    } else if (houseInfo.getSubType().equals("U")) {
                        tvShareTitle.setText("我已参加早起挑战房间");
                    } else {
                        tvShareTitle.setText("我参加建早睡早起挑战房间");
                    }
                }
                houseId.setText(houseInfo.getRoom());
                // A blank password is shown as "无" rather than decrypted.
                if (!StringUtils2.isBlankText(houseInfo.getPassword())) {
                    // If decryption throws, control jumps to the catch blocks below. The dialog is
                    // already shown but keeps the remaining fields unset, and has no dismiss or
                    // share listeners.
                    housePassword.setText(AesCipher.decryptString(houseInfo.getPassword(), AesCipher.defaultIv));
                } else {
                    housePassword.setText("无");
                }
                pointLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        creatTipsDialog.dismiss();
                    }
                });
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        creatTipsDialog.dismiss();
                    }
                });
                btnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The code image and the "waiting for you" image are shown only for the
                        // capture and hidden again right after, so they appear in the shared
                        // picture but never on screen.
                        ivEwm.setVisibility(View.VISIBLE);
                        ivWaitForYou.setVisibility(View.VISIBLE);
                        Bitmap bitmap = ImageUtils.captureView(llShareContent, 0);
                        ivEwm.setVisibility(View.INVISIBLE);
                        ivWaitForYou.setVisibility(View.INVISIBLE);
                        // The same fixed file name is used on every share, so each share
                        // overwrites the last image. The bitmap is recycled once saved and must
                        // not be used after this point.
                        String fileName = SnailSleepApplication.picsDir + "/screen_test11.png";
                        ImageUtils.saveBitmapToFile(bitmap, fileName);
                        bitmap.recycle();
                        ShareHelper.shareWithResultLog(CustomHouseInfoActivity.this, null, true, SnailSleepApplication.picsDir + "/screen_test11.png", "challenge_custom");
                    }
                });
            }
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void showTichuDialog() {
        alertDialog2 = new AlertDialog.Builder(CustomHouseInfoActivity.this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(CustomHouseInfoActivity.this).inflate(R.layout.dialog_custom_tichu_dialog, null);
        alertDialog2.show();
        // The dialog cannot be dismissed with back or an outside touch; after 2000 ms message 27
        // goes to messageHandler.
        alertDialog2.setCancelable(false);
        alertDialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog2.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog2.setContentView(view);
        messageHandler.sendEmptyMessageDelayed(27, 2000);
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }


    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    class JoinPeopleViewHolder{
        private RelativeLayout rootLayout;
        private HeadImage headImage;
        private TextView nameText;
        private ImageView iconImage;
        private ImageView crownIcon;
        private TextView statusText;
    }

    /**
     * Binds joinPeople to rows. Positions double as ids, so ids are not stable when the list
     * changes.
     */
    class JoinPeopleAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return joinPeople.size();
        }

        @Override
        public Object getItem(int i) {
            return joinPeople.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated only when there is no view to reuse; a reused row already
            // carries its holder in the tag.
            JoinPeopleViewHolder holder;
            if(view == null) {
                view = View.inflate(CustomHouseInfoActivity.this, R.layout.custom_join_item, null);
                holder = new JoinPeopleViewHolder();
                holder.rootLayout = view.findViewById(R.id.join_people_item);
                holder.headImage = view.findViewById(R.id.header);
                holder.nameText = view.findViewById(R.id.participator_name);
                holder.iconImage = view.findViewById(R.id.iv_fz_icon);
                holder.crownIcon = view.findViewById(R.id.kick);
                holder.statusText = view.findViewById(R.id.daka_statues);
                view.setTag(holder);
            }else{
                holder = (JoinPeopleViewHolder) view.getTag();
            }
            // Guards against a position past the list end if the list shrank before this bind.
            if (i < joinPeople.size()){
				final JoinPeopleBean bean = joinPeople.get(i);
                e options = new e()
                        .b(R.drawable.man_avatar);
                c_2.a(CustomHouseInfoActivity.this)
                        .a(bean.getAvatar())
                        .a(options)
                        .a(holder.headImage);
                holder.nameText.setText(bean.getName());
				// The owner marker shows only on the row whose user is the house owner.
				if(houseInfo.getOwner().equals(bean.getUser())) {
                    holder.iconImage.setVisibility(View.VISIBLE);
                } else {
                    holder.iconImage.setVisibility(View.GONE);
                }
                holder.headImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String ownerUid = bean.getUser();
                        String houseInfoOwnerUni = houseInfo.getOwner();

                        // Nothing opens if either id is null. Both branches open the same page for
                        // the row's user, because the ids are equal in the first branch.
                        if (ownerUid != null && houseInfoOwnerUni != null) {
                            if (ownerUid.equals(houseInfoOwnerUni)) {

                                //跳转个人信息界面
                                Intent intent = new Intent(CustomHouseInfoActivity.this, PersonalHomePageActivity.class);
                                intent.putExtra("USER_UNIQUE", houseInfoOwnerUni);
                                startActivity(intent);

                            } else {

                                //跳转个人信息界面
                                Intent intent = new Intent(CustomHouseInfoActivity.this, PersonalHomePageActivity.class);
                                intent.putExtra("USER_UNIQUE", ownerUid);
                                startActivity(intent);

                            }
                        }
                    }
                });
                // The whole row opens the same personal page as the avatar.
                holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String ownerUid = bean.getUser();
                        String houseInfoOwnerUni = houseInfo.getOwner();

                        if (ownerUid != null && houseInfoOwnerUni != null) {
                            if (ownerUid.equals(houseInfoOwnerUni)) {

                                //跳转个人信息界面
                                Intent intent = new Intent(CustomHouseInfoActivity.this, PersonalHomePageActivity.class);
                                intent.putExtra("USER_UNIQUE", houseInfoOwnerUni);
                                startActivity(intent);

                            } else {

                                //跳转个人信息界面
                                Intent intent = new Intent(CustomHouseInfoActivity.this, PersonalHomePageActivity.class);
                                intent.putExtra("USER_UNIQUE", ownerUid);
                                startActivity(intent);

                            }
                        }
                    }
                });
                // Rows are recycled, so each branch sets crownIcon and statusText explicitly; a
                // branch that skips one leaves the value from the previously bound row. The kick
                // icon shows only before the start, for type "OPay", when the viewer owns the
                // house and the row is not the owner.
                if (!houseInfo.isAstart()){
					if (houseInfo.getType() != null) {
						if (houseInfo.getType().equals("OPay")) {
							if (currentUserId.equals(houseInfo.getOwner())) {
								if (houseInfo.getOwner().equals(bean.getUser())) {
									holder.crownIcon.setVisibility(View.GONE);
								} else {
									holder.crownIcon.setVisibility(View.VISIBLE);
								}
							} else {
								holder.crownIcon.setVisibility(View.GONE);
							}
						} else {
							holder.crownIcon.setVisibility(View.GONE);
						}
					}
					holder.statusText.setVisibility(View.GONE);
                } else {
                        holder.crownIcon.setVisibility(View.GONE);
                    // Once sign-in has started, the status text is shown, and the branch below
                    // fills it according to the subtype.
                    if (houseInfo.isTstart()){
                        holder.statusText.setVisibility(View.VISIBLE);
                        String ttt = "";

                        if(bean.getLatestTime() != 0){
                            String time = bean.getLatestTime() + "";
                            // The time is read as digits in hour-minute-second order with no
                            // leading zero, so five digits mean a one-digit hour: 73015 becomes
                            // "07:30" and 223045 becomes "22:30". Any other length, and a zero
                            // time, leave ttt empty and the row shows just "打卡".
                            if(time.length() == 5){
                                ttt = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                            }else if(time.length() == 6){
                                ttt = time.substring(0, 2) + ":" + time.substring(2, 4);
                            }
                        }

                        if(houseInfo.getSubType().equals("U")){
                            if(bean.isSignU()){
                                holder.statusText.setText(ttt + "打卡");
                            }else{
                                holder.statusText.setText("未打卡");
                            }
                            // This check has to come after the sign text, because an out status
                            // replaces whatever was written just above. It also sets the colour
                            // every time, since recycled rows keep the previous row's colour.
                            if("FAIL_NO_SIGN".equals(bean.getStatus()) || "FAIL".equals(bean.getStatus())){
                                holder.statusText.setText("已出局");
								holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_red_color));
                            }else{
								holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_blue_color));
                            }
                        }else if(houseInfo.getSubType().equals("D")){
                            if(bean.isSignD()){
                                holder.statusText.setText(ttt + "打卡");
                            }else{
                                holder.statusText.setText("未打卡");
                            }
                            if("FAIL_NO_SIGN".equals(bean.getStatus()) || "FAIL".equals(bean.getStatus())){
                                holder.statusText.setText("已出局");
								holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_red_color));
                            }else{
								holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_blue_color));
                            }
                        }else{
                            // For the combined sleep-and-wake type, the hour of the server's
                            // "today" picks the column: 4 to 7 inclusive shows the wake-up sign,
                            // 20 to 23 inclusive shows the sleep sign. Any other hour shows only
                            // "已出局" and otherwise hides the status.
                            String today = houseInfo.getToday();
                            String[] split = DateUtils2.parseDateToMillis(today).split(":");
                            if(split.length > 0){
                                // Integer.parseInt throws NumberFormatException if the text before
                                // the first colon is not a number.
                                int nowH = Integer.parseInt(split[0]);
                                if(nowH >= 4 && nowH <= 7) {
                                    if(bean.isSignU()){
                                        holder.statusText.setText(ttt + "打卡");
                                    }else{
                                        holder.statusText.setText("未打卡");
                                    }
                                    if("FAIL_NO_SIGN".equals(bean.getStatus()) || "FAIL".equals(bean.getStatus())){
                                        holder.statusText.setText("已出局");
                                        holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_red_color));
                                    }else{
                                        holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_blue_color));
                                    }
                                } else if(nowH >= 20 && nowH <= 23){
                                    if(bean.isSignD()){
                                        holder.statusText.setText(ttt + "打卡");
                                    }else{
                                        holder.statusText.setText("未打卡");
                                    }
                                    if("FAIL_NO_SIGN".equals(bean.getStatus()) || "FAIL".equals(bean.getStatus())){
                                        holder.statusText.setText("已出局");
                                        holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_red_color));
                                    }else{
                                        holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_blue_color));
                                    }
                                } else {
                                    if("FAIL_NO_SIGN".equals(bean.getStatus()) || "FAIL".equals(bean.getStatus())){
                                        holder.statusText.setVisibility(View.VISIBLE);
                                        holder.statusText.setText("已出局");
                                        holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_red_color));
                                    }else{
										holder.statusText.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }else{
                        if("FAIL_NO_SIGN".equals(bean.getStatus()) || "FAIL".equals(bean.getStatus())){
							holder.statusText.setVisibility(View.VISIBLE);
                            holder.statusText.setText("已出局");
                            holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_red_color));
                        }else{
							holder.statusText.setVisibility(View.VISIBLE);
                            holder.statusText.setText("进行中");
							holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_blue_color));
                        }
                    }
                }

                // The listener is attached even when the icon is hidden; a hidden view does not
                // receive clicks.
                holder.crownIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showKickedDialog(bean);
                    }
                });

				// This runs on every bind of the current user's row, including rebinds while
				// scrolling, so currentUserStatus is refreshed and message 26 is posted each time.
				if(bean.getUser().equals(currentUserId)){
					currentUserStatus = bean.getStatus();
					messageHandler.sendEmptyMessage(26);
				}
			}
            return view;
        }
    }

}
