/*
 * Shows brand challenge records in a RecyclerView, one row per record. A month header appears
 * above the first row and above any row whose creation month differs from the row before it. bind
 * sets each row's name, date range and status look. The click listener set in onBindViewHolder
 * opens a web page chosen by status: the result page for success or failure, or, for processing or
 * settling, the clock page with a BrandChallengeBean built from the record and the logged-in
 * user's database row. The list is the caller's own reference; setRecords swaps it, and the caller
 * must notify the adapter.
 */
package com.brararen.idream.ui.challenge.record.pager;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.model.challenge.BrandChallengeBean;
import com.brararen.idream.data.network.model.challenge.BrandChallengeRecordBean;
import com.brararen.idream.ui.challenge.brand.WebViewForBrantChallengeActivity;
import com.brararen.idream.ui.challenge.record.activity.WebViewForBrantChallengeRecordActivity;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.UrlEncodeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChallengeRecordAdapter extends RecyclerView.Adapter {

    /**
     * Context for inflating rows, reading resources and starting activities.
     */
    private Context context;
    private List<BrandChallengeRecordBean> records = new ArrayList<>();
    /**
     * Application context, read for the login user preference and the device id.
     */
    private final Context appContext;

    public ChallengeRecordAdapter(Context context, List<BrandChallengeRecordBean> records) {
        appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
        this.context = context;
        // Keeps the caller's list itself, so later changes to that list show up here once the
        // adapter is notified.
        this.records = records;
    }

    /**
     * Replaces the list reference only; the caller has to call a notify method for the rows to
     * redraw.
     */
    public void setRecords(List<BrandChallengeRecordBean> records) {
        this.records = records;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_brand_challenge, parent, false);
        RecyclerView.ViewHolder holder = new BrandChallengeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BrandChallengeViewHolder viewHolder = (BrandChallengeViewHolder) holder;
        final BrandChallengeRecordBean record = records.get(position);

        // The month key is the first seven characters of the yyyy-MM-dd form of the creation time,
        // that is "yyyy-MM". The first row always gets a header. Later rows get one only when
        // their key differs from the row above, so adjacent records created in the same month
        // share one header.
        if (position == 0) {
            viewHolder.headerLayout.setVisibility(View.VISIBLE);
            String month = DateUtils3.formatDate("yyyy-MM-dd", new Date(record.getCreated())).substring(0, 7);
            viewHolder.monthText.setText(month);
        } else {
            // nextRecord holds the record at position - 1, the row above this one.
            BrandChallengeRecordBean nextRecord = records.get(position - 1);
            if (DateUtils3.formatDate("yyyy-MM-dd", new Date(record.getCreated())).substring(0, 7).equals(
                    DateUtils3.formatDate("yyyy-MM-dd", new Date(nextRecord.getCreated())).substring(0, 7))) {
                // Recycled holders may still show a header from an earlier row, so the hidden case
                // must be set explicitly.
                viewHolder.headerLayout.setVisibility(View.GONE);
            } else {
                viewHolder.headerLayout.setVisibility(View.VISIBLE);
                String month = DateUtils3.formatDate("yyyy-MM-dd", new Date(record.getCreated())).substring(0, 7);
                viewHolder.monthText.setText(month);
            }
        }

        viewHolder.bind(record, context);


        // A new listener is set on every bind and captures this record, so a recycled row opens
        // the record it now shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Switching on a String needs a non-null status; a null status throws
                // NullPointerException before any branch runs.
                String status = record.getStatus();
                String user = PrefsUtils.getString(appContext, "LOGIN_USER", "");
                switch (status) {
                    case "SUCCESS": {
                        /**
                         * 已成功,显示挑战结算页面
                         */
                        Intent intent1 = new Intent(context, WebViewForBrantChallengeRecordActivity.class);
                        // The result page URL is actionUrl followed directly by
                        // "challenge_result.html", with no separator added, and then the user and
                        // brand ids. isshare is true only for a successful record.
                        intent1.putExtra("brandChallengeRecordUrl", record.getActionUrl() + "challenge_result.html?user=" + user + "&id=" + record.getBrandUnique());
                        intent1.putExtra("brandChallengerecordBean", record);
                        intent1.putExtra("isshare", true);
                        context.startActivity(intent1);
                    }
                    break;
                    case "SETTLING":
                    case "PROCESSING": {
                        /**
                         * 进行中,结算中,显示相对应手机端应显示的界面
                         */
                        String actionUrl = record.getActionUrl();
                        String username = "";
                        String uId = "";
                        String headurl = "";
                        String loadurl = "";
                        // The clock page opens only when actionUrl is non-null, non-empty and not
                        // the text "null"; otherwise the tap does nothing beyond the tracking
                        // call.
                        if (actionUrl != null && !("null").equals(actionUrl) && !TextUtils.isEmpty(actionUrl)) {
                            Intent intent = new Intent(context, WebViewForBrantChallengeActivity.class);
                            String utDeviceId = UTDevice.getUtdid(appContext);
                            // The lookup uses "default" when no login user is stored, while the
                            // URL uses the empty-string default read above. With no matching row,
                            // name, id and head URL stay empty and become "null" after
                            // sanitizeValue.
                            String loginUser = PrefsUtils.getString(appContext, "LOGIN_USER", "default");
                            List<IDreamUser> list = SleepDaoFactory.iDreamUserDao
                                    .queryBuilder()
                                    .where(IDreamUserDao.Properties.Unique.eq(loginUser))
                                    .list();
                            // Only the first matching user row is used.
                            if (list != null && list.size() > 0) {
                                IDreamUser iDreamUser = list.get(0);
                                username = iDreamUser.getUserName();
                                uId = iDreamUser.getUId();
                                headurl = iDreamUser.getUserHeadImageUrl();
                            }

                            BrandChallengeBean brandChallengeBean = new BrandChallengeBean();
                            // Each value passes through sanitizeValue, so null, empty or "null"
                            // becomes the text "null"; the name and head URL are then URL-encoded,
                            // as in the query string below.
                            brandChallengeBean.brandActionUrl = sanitizeValue(actionUrl);
                            brandChallengeBean.brandUnique = sanitizeValue(record.getBrandUnique());
                            brandChallengeBean.userId = sanitizeValue(user);
                            brandChallengeBean.userName = UrlEncodeUtil.encode(sanitizeValue(username));
                            brandChallengeBean.woNiuId = sanitizeValue(uId);
                            brandChallengeBean.userHeadImageUrl = UrlEncodeUtil.encode(sanitizeValue(headurl));
                            // Start and end times are digit strings without a separator: five
                            // digits give one hour digit and six give two, e.g. "83000" becomes
                            // "8:30" and "213000" becomes "21:30". Any other length leaves the
                            // field unset.
                            if (record.getStartTime().length() == 5) {
                                brandChallengeBean.brandTime1 = record.getStartTime().substring(0, 1) + ":" + record.getStartTime().substring(1, 3);
                            } else if (record.getStartTime().length() == 6) {
                                brandChallengeBean.brandTime1 = record.getStartTime().substring(0, 2) + ":" + record.getStartTime().substring(2, 4);
                            }
                            if (record.getEndTime().length() == 5) {
                                brandChallengeBean.brandTime2 = record.getEndTime().substring(0, 1) + ":" + record.getEndTime().substring(1, 3);
                            } else if (record.getEndTime().length() == 6) {
                                brandChallengeBean.brandTime2 = record.getEndTime().substring(0, 2) + ":" + record.getEndTime().substring(2, 4);
                            }
                            // Dates arrive in the presenter's "yyyy.MM.dd" form, so the year is
                            // characters 0-4, the month 5-7 and the day everything from 8.
                            brandChallengeBean.brandYear1 = record.getStartDate().substring(0, 4);
                            brandChallengeBean.brandMonth1 = record.getStartDate().substring(5, 7);
                            brandChallengeBean.brandDay1 = record.getStartDate().substring(8);
                            brandChallengeBean.brandYear2 = record.getEndDate().substring(0, 4);
                            brandChallengeBean.brandMonth2 = record.getEndDate().substring(5, 7);
                            brandChallengeBean.brandDay2 = record.getEndDate().substring(8);
                            brandChallengeBean.brandName = record.getName();
                            brandChallengeBean.brandTitle = record.getTitle();
                            brandChallengeBean.brandBarTitle = record.getBrandBarTitle();
                            brandChallengeBean.deviceId = utDeviceId;
                            // Every record opened from this list is marked joined, and its status
                            // and record id travel with the bean.
                            brandChallengeBean.brandJoined = true;
                            brandChallengeBean.brandStatus = status;
                            brandChallengeBean.brandRecordId = record.getUnique();

                            // The username and head URL are URL-encoded in the query, and each
                            // value is replaced by "null" when it is empty.
                            loadurl = "?user=" + user + "&id=" + record.getBrandUnique() + "&username=" + UrlEncodeUtil.encode(sanitizeValue(username)) + "&woniu=" + sanitizeValue(uId) + "&headurl=" + UrlEncodeUtil.encode(sanitizeValue(headurl));

                            // The clock page name is appended to actionUrl with no separator,
                            // followed by the query string built above.
                            intent.putExtra("brandChallengeUrl", actionUrl + "challenge_clock.html" + loadurl);
                            intent.putExtra("brandChallengeBean", brandChallengeBean);
                            context.startActivity(intent);
                        }
                    }
                    break;
                    case "FAIL":
                    case "FAIL_NO_SIGN": {
                        /**
                         * 已失败,显示挑战结算页面
                         */
                        Intent intent2 = new Intent(context, WebViewForBrantChallengeRecordActivity.class);
                        // Failed records open the same result page as successful ones, but with
                        // isshare false.
                        intent2.putExtra("brandChallengeRecordUrl", record.getActionUrl() + "challenge_result.html?user=" + user + "&id=" + record.getBrandUnique());
                        intent2.putExtra("brandChallengerecordBean", record);
                        intent2.putExtra("isshare", false);
                        context.startActivity(intent2);
                    }
                    break;
                    // Unknown statuses open nothing.
                    default:
                        /**
                         * 其他,暂无跳转
                         */
                        break;
                }
                // Runs after every branch, including the default, so each tap is tracked whether
                // or not a page opens.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }


    /**
     * Looks up the row's views once, when the holder is created, so bind only sets their content.
     */
    class BrandChallengeViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout headerLayout;
        private TextView monthText;
        private TextView typeNameText;
        private TextView dateText;
        private ImageView resultImage;
        private TextView statusText;
        private ImageView typeIcon;
        private ImageView lineImage;

        public BrandChallengeViewHolder(View itemView) {
            super(itemView);
            headerLayout = (RelativeLayout)itemView.findViewById(R.id.rl_header);
            monthText = (TextView)itemView.findViewById(R.id.challenge_record_month);
            typeNameText = (TextView)itemView.findViewById(R.id.challenge_type_name);
            dateText = (TextView)itemView.findViewById(R.id.challenge_date);
            resultImage = (ImageView)itemView.findViewById(R.id.challenge_result);
            statusText = (TextView)itemView.findViewById(R.id.tv_challenge_status);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_type);
            lineImage = (ImageView) itemView.findViewById(R.id.item_line);
        }


        /**
         * The name gets a fixed suffix and the dates are joined with an em dash. Each known status
         * sets both views' visibility itself, because a recycled row may carry another status's
         * settings. An unknown status leaves whatever the previous binding set.
         */
        public void bind(BrandChallengeRecordBean record, Context context) {
            String startDateText = record.getStartDate();
            String endDateText = record.getEndDate();
            String status = record.getStatus();

            dateText.setText(startDateText + "—" + endDateText);
            typeNameText.setText(record.getName() + "品牌挑战");
            typeIcon.setImageResource(R.drawable.qbmx_pp_icon);
            Drawable endDrawble;

            switch (status) {
                case "SUCCESS": {
                    resultImage.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    resultImage.setImageResource(R.drawable.dztzcg_tzcg_pic);
                    endDrawble = context.getResources().getDrawable(R.drawable.wdtz_ycg_icon);
                    // setCompoundDrawables needs the drawable to have bounds, so they are set to
                    // its minimum size first.
                    endDrawble.setBounds(0, 0, endDrawble.getMinimumWidth(), endDrawble.getMinimumHeight());
                    statusText.setCompoundDrawables(null, null, endDrawble, null);
                    statusText.setText("已成功");
                    statusText.setTextColor(context.getResources().getColor(R.color.challenge_record_item_status_success_color));
                }
                break;
                case "PROCESSING": {
                    // In-progress and settling rows hide the result image and keep the success
                    // colour and icon.
                    resultImage.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("进行中");
                    endDrawble = context.getResources().getDrawable(R.drawable.wdtz_ycg_icon);
                    endDrawble.setBounds(0, 0, endDrawble.getMinimumWidth(), endDrawble.getMinimumHeight());
                    statusText.setCompoundDrawables(null, null, endDrawble, null);
                    statusText.setTextColor(context.getResources().getColor(R.color.challenge_record_item_status_success_color));
                }
                break;
                case "FAIL":
                case "FAIL_NO_SIGN": {
                    resultImage.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    // Both failure statuses share the failure picture, label, icon and colour.
                    resultImage.setImageResource(R.drawable.dztzcg_tzsb_pic);
                    statusText.setText("已失败");
                    endDrawble = context.getResources().getDrawable(R.drawable.wdtz_btc_icon);
                    endDrawble.setBounds(0, 0, endDrawble.getMinimumWidth(), endDrawble.getMinimumHeight());
                    statusText.setCompoundDrawables(null, null, endDrawble, null);
                    statusText.setTextColor(context.getResources().getColor(R.color.challenge_record_item_status_fail_color));
                }
                break;
                case "SETTLING": {
                    resultImage.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("结算中");
                    endDrawble = context.getResources().getDrawable(R.drawable.wdtz_ycg_icon);
                    endDrawble.setBounds(0, 0, endDrawble.getMinimumWidth(), endDrawble.getMinimumHeight());
                    statusText.setCompoundDrawables(null, null, endDrawble, null);
                    statusText.setTextColor(context.getResources().getColor(R.color.challenge_record_item_status_success_color));
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps null, the empty string and the literal "null" to "null", and returns any other value
     * unchanged, e.g. "abc" stays "abc".
     */
    public String sanitizeValue(String value) {
        if (value == null || ("null").equals(value) || TextUtils.isEmpty(value)) {
            return "null";
        }
        return value;
    }

}
