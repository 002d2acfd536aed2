/*
 * Lists a user's brand challenge records in a RecyclerView, grouping rows under month header bars
 * and opening a web page when a row is tapped. For each row, onBindViewHolder compares the
 * record's created month with the previous record's month to decide whether to show a header, and
 * ItemViewHolder.bindDatas then fills the name, date range and status badge. The click listener
 * picks a page by status: a result page for finished records, or a clock-in page for running ones,
 * built from the cached login id and the local user table. Records of the same month are grouped
 * only if the list keeps them next to each other.
 */
package com.brararen.idream.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.data.network.model.challenge.BrandChallengeBean;
import com.brararen.idream.data.network.model.challenge.BrandChallengeRecordBean;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.EscapeUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.WebViewForBrantChallengeActivity;
import com.brararen.idream.activity.WebViewForBrantChallengeRecordActivity;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyBrantChallengeRecordsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's reference, so the adapter and the
     * caller share one list.
     */
    private List<BrandChallengeRecordBean> mDatas = new ArrayList<BrandChallengeRecordBean>();

    public MyBrantChallengeRecordsAdapter(Context context, List<BrandChallengeRecordBean> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView, so the caller has to request
     * a refresh before new rows appear.
     */
    public void setPagerDatas(List<BrandChallengeRecordBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.my_challenge_item, parent, false);
        return new ItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final BrandChallengeRecordBean challengeRecordBean = mDatas.get(position);
        String month;
        // The first row always gets a header. The month key is the first seven characters of the
        // yyyy-MM-dd text, which is the yyyy-MM part.
        if (position == 0) {
            itemViewHolder.rl_header.setVisibility(View.VISIBLE);
            month = DateUtil.dateToString("yyyy-MM-dd",new Date(challengeRecordBean.getCreated())).substring(0, 7);
            itemViewHolder.challenge_record_month.setText(month);
        } else {
            // 如果month和前一条数据月份相同，则不显示横栏。
            BrandChallengeRecordBean pre = mDatas.get(position - 1);
            // Rows share a header only when both month keys match. Every branch sets visibility
            // because holders are recycled, and a hidden header would otherwise reappear or stay
            // hidden from an earlier row.
            if (DateUtil.dateToString("yyyy-MM-dd",new Date(challengeRecordBean.getCreated())).substring(0, 7).equals(DateUtil.dateToString("yyyy-MM-dd",new Date(pre.getCreated())).substring(0, 7))) {
                itemViewHolder.rl_header.setVisibility(View.GONE);
            } else {
                itemViewHolder.rl_header.setVisibility(View.VISIBLE);
                month = DateUtil.dateToString("yyyy-MM-dd",new Date(challengeRecordBean.getCreated())).substring(0, 7);
                itemViewHolder.challenge_record_month.setText(month);
            }
        }
        itemViewHolder.bindDatas(challengeRecordBean, mContext);
        // A new listener is set on every bind. It captures this row's record, so a recycled view
        // always opens the record it currently shows.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = challengeRecordBean.getStatus();
                // The cached login id, or "default" if none is stored, goes into the page query
                // string as user.
                String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                String url;
                // Switching on a String throws NullPointerException when the status is null. Any
                // status not listed makes the tap do nothing.
                switch (status) {
                    case "SUCCESS": //已成功
                        // A successful record opens the result page with sharing enabled. The
                        // failure cases below open the same page with sharing disabled.
                        Intent intent_failed = new Intent(mContext, WebViewForBrantChallengeRecordActivity.class);
                        url = challengeRecordBean.getActionUrl() + "challenge_result.html?user=" + userId + "&id=" + challengeRecordBean.getBrandUnique();
                        intent_failed.putExtra("brandChallengeRecordUrl", url);
                        intent_failed.putExtra("brandChallengerecordBean", challengeRecordBean);
                        intent_failed.putExtra("isshare", true);
                        mContext.startActivity(intent_failed);
                        break;
                    case "PROCESSING": //进行中
                    case "SETTLING": //进行中 结算中状态和进行中相同
                        String brandActionUrl = challengeRecordBean.getActionUrl();
                        String userName = "";
                        String woNiuId = "";
                        String userHeadImageUrl = "";
                        // The clock-in page opens only when the action URL is non-empty and not
                        // the literal "null"; otherwise the tap does nothing.
                        if (brandActionUrl != null && !"null".equals(brandActionUrl) && !TextUtils.isEmpty(brandActionUrl)) {
                            Intent intent = new Intent(mContext, WebViewForBrantChallengeActivity.class);
                            String deviceId = UTDevice.getUtdid(SnailApplication.getContext());
                            String unique = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                            // The first local user whose unique matches the cached login id
                            // supplies the name, id and head image. With no match these stay ""
                            // and are turned into "null" below.
                            List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();
                            if (iDreamUsers != null && iDreamUsers.size() > 0) {
                                IDreamUser iDreamUser = iDreamUsers.get(0);
                                userName = iDreamUser.getUserName();
                                woNiuId = iDreamUser.getUId();
                                userHeadImageUrl = iDreamUser.getUserHeadImageUrl();
                            }
                            BrandChallengeBean brandChallengeBean = new BrandChallengeBean();
                            brandChallengeBean.brandActionUrl = isNullorEmpty(brandActionUrl);//品牌自定义页面URL；
                            brandChallengeBean.brandUnique = isNullorEmpty(challengeRecordBean.getBrandUnique());    //品牌活动唯一标识；
                            brandChallengeBean.userId = isNullorEmpty(userId);   //用户id；
                            brandChallengeBean.userName = EscapeUtils.escape(isNullorEmpty(userName));    //用户昵称；
                            brandChallengeBean.woNiuId = isNullorEmpty(woNiuId);   //蜗牛ID；
                            brandChallengeBean.userHeadImageUrl = EscapeUtils.escape(isNullorEmpty(userHeadImageUrl));    //用户头像；
                            // Times are read as HHmmss with no leading zero on the hour. A length
                            // of 5, such as "93000", gives "9:30", and a length of 6, such as
                            // "103000", gives "10:30". Any other length leaves the field unset.
                            if (challengeRecordBean.getStartTime().length() == 5) {
                                brandChallengeBean.brandTime1 = challengeRecordBean.getStartTime().substring(0, 1) + ":" + challengeRecordBean.getStartTime().substring(1, 3);//活动开始时间（10:00）
                            } else if (challengeRecordBean.getStartTime().length() == 6) {
                                brandChallengeBean.brandTime1 = challengeRecordBean.getStartTime().substring(0, 2) + ":" + challengeRecordBean.getStartTime().substring(2, 4);//活动开始时间（10:00）
                            }
                            if (challengeRecordBean.getEndTime().length() == 5) {
                                brandChallengeBean.brandTime2 = challengeRecordBean.getEndTime().substring(0, 1) + ":" + challengeRecordBean.getEndTime().substring(1, 3);//活动结束时间（12:00）
                            } else if (challengeRecordBean.getEndTime().length() == 6) {
                                brandChallengeBean.brandTime2 = challengeRecordBean.getEndTime().substring(0, 2) + ":" + challengeRecordBean.getEndTime().substring(2, 4);//活动结束时间（12:00）
                            }
                            // Dates are cut as yyyy-MM-dd: characters 0–4 give the year, 5–7 the
                            // month, and the rest from 8 the day. A shorter string throws
                            // StringIndexOutOfBoundsException.
                            brandChallengeBean.brandYear1 = challengeRecordBean.getStartDate().substring(0, 4);
                            brandChallengeBean.brandMonth1 = challengeRecordBean.getStartDate().substring(5, 7);
                            brandChallengeBean.brandDay1 = challengeRecordBean.getStartDate().substring(8);
                            brandChallengeBean.brandYear2 = challengeRecordBean.getEndDate().substring(0, 4);
                            brandChallengeBean.brandMonth2 = challengeRecordBean.getEndDate().substring(5, 7);
                            brandChallengeBean.brandDay2 = challengeRecordBean.getEndDate().substring(8);
                            brandChallengeBean.brandName = challengeRecordBean.getName();//品牌名称；
                            brandChallengeBean.brandTitle = challengeRecordBean.getTitle();//品牌活动标题；
                            brandChallengeBean.brandBarTitle = challengeRecordBean.getBrandBarTitle();//品牌活动顶部标题；
                            brandChallengeBean.deviceId = deviceId;//用户手机唯一标识号；
                            brandChallengeBean.brandJoined = true;//当前用户的参赛状态；
                            brandChallengeBean.brandStatus = status;//用户参赛记录状态;
                            brandChallengeBean.brandRecordId = challengeRecordBean.getUnique();//参赛记录的unique
                            // Absent user values appear in the query as the literal text "null".
                            // Only the user name and head URL are escaped here.
                            String commentParams = "?user=" + userId + "&id="+challengeRecordBean.getBrandUnique()+"&username=" + EscapeUtils.escape(isNullorEmpty(userName)) + "&woniu=" + isNullorEmpty(woNiuId) + "&headurl=" + EscapeUtils.escape(isNullorEmpty(userHeadImageUrl));
                            // The page name is appended directly to the action URL, so it follows
                            // whatever character that URL ends with.
                            url = (brandActionUrl + "challenge_clock.html") + commentParams;
                            intent.putExtra("brandChallengeUrl", url);
                            intent.putExtra("brandChallengeBean", brandChallengeBean);
                            mContext.startActivity(intent);
                        }
                        break;
                    case "FAIL": //已失败
                    case "FAIL_NO_SIGN":
                        Intent intent = new Intent(mContext, WebViewForBrantChallengeRecordActivity.class);
                        // Unlike the clock-in branch, this URL uses the raw action URL and user id
                        // without passing them through isNullorEmpty.
                        url = challengeRecordBean.getActionUrl() + "challenge_result.html?user=" + userId + "&id=" + challengeRecordBean.getBrandUnique();
                        intent.putExtra("brandChallengeRecordUrl", url);
                        intent.putExtra("brandChallengerecordBean", challengeRecordBean);
                        intent.putExtra("isshare", false);
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Returns the literal "null" for null, "", and the text "null", and returns any other string
     * unchanged. For example, "" gives "null" and "abc" gives "abc".
     */
    public String isNullorEmpty(String str) {
        return str == null || "null".equals(str) || TextUtils.isEmpty(str) ? "null" : str;
    }

    /**
     * The class is static, so it holds no adapter reference, and bindDatas receives the Context it
     * needs for loading drawables.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView challenge_record_month, tv_challenge_status;
        private ImageView challenge_result, item_line, iv_type;
        private TextView challenge_type_name, challenge_date;
        private RelativeLayout rl_header;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rl_header = (RelativeLayout) itemView.findViewById(R.id.rl_header);
            challenge_record_month = (TextView) itemView.findViewById(R.id.challenge_record_month);
            challenge_type_name = (TextView) itemView.findViewById(R.id.challenge_type_name);
            challenge_date = (TextView) itemView.findViewById(R.id.challenge_date);
            challenge_result = (ImageView) itemView.findViewById(R.id.challenge_result);
            tv_challenge_status = (TextView) itemView.findViewById(R.id.tv_challenge_status);
            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
            item_line = (ImageView) itemView.findViewById(R.id.item_line);
        }

        /**
         * Fills the shared fields first: the date range joined by "—", the name plus a fixed
         * suffix, and the same type icon for every record. The status switch then styles the
         * badge.
         */
        public void bindDatas(BrandChallengeRecordBean challengeRecordBean, Context context) {
            String start_date = challengeRecordBean.getStartDate();
            String end_date = challengeRecordBean.getEndDate();
            String status = challengeRecordBean.getStatus();
            challenge_date.setText(start_date + "—" + end_date);
            challenge_type_name.setText(challengeRecordBean.getName() + "品牌挑战");
            iv_type.setImageResource(R.drawable.wdtz_zq_icon);
            Drawable drawable;
            // Each case sets the visibility of both status views because holders are reused. An
            // unknown status leaves whatever the previous record set, and a null status throws
            // NullPointerException.
            switch (status) {
                case "SUCCESS": //已成功
                    challenge_result.setVisibility(View.VISIBLE);
                    tv_challenge_status.setVisibility(View.VISIBLE);
                    challenge_result.setImageResource(R.drawable.dztzcg_tzcg_pic);
                    drawable = context.getResources().getDrawable(R.drawable.wdtz_ycg_icon);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so the
                    // bounds are set here to the drawable's minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_challenge_status.setCompoundDrawables(null, null, drawable, null); // 设置右图标
                    tv_challenge_status.setText("已成功");
                    tv_challenge_status.setTextColor(Color.parseColor("#35B1FF"));
                    break;
                case "PROCESSING": //进行中
                    challenge_result.setVisibility(View.GONE);
                    tv_challenge_status.setVisibility(View.VISIBLE);
                    tv_challenge_status.setText("进行中");
                    drawable = context.getResources().getDrawable(R.drawable.wdtz_ycg_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_challenge_status.setCompoundDrawables(null, null, drawable, null); // 设置右图标
                    tv_challenge_status.setTextColor(Color.parseColor("#35B1FF"));
                    break;
                case "FAIL": //已失败
                case "FAIL_NO_SIGN":
                    challenge_result.setVisibility(View.VISIBLE);
                    tv_challenge_status.setVisibility(View.VISIBLE);
                    challenge_result.setImageResource(R.drawable.dztzcg_tzsb_pic);
                    tv_challenge_status.setText("已失败");
                    drawable = context.getResources().getDrawable(R.drawable.wdtz_ysb_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_challenge_status.setCompoundDrawables(null, null, drawable, null); // 设置右图标
                    tv_challenge_status.setTextColor(Color.parseColor("#C64B45"));
                    break;
                // The settling status is styled like the processing one, with the same icon and
                // colour and no result image; only the text differs.
                case "SETTLING": //结算中
                    challenge_result.setVisibility(View.GONE);
                    tv_challenge_status.setVisibility(View.VISIBLE);
                    tv_challenge_status.setText("结算中");
                    drawable = context.getResources().getDrawable(R.drawable.wdtz_ycg_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_challenge_status.setCompoundDrawables(null, null, drawable, null); // 设置右图标
                    tv_challenge_status.setTextColor(Color.parseColor("#35B1FF"));
                    break;
            }
        }
    }
}
