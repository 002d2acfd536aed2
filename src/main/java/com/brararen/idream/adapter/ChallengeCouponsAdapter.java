/*
 * Binds coupon records into RecyclerView rows, styles each row as usable or unusable, and groups
 * rows under section headers whose placement depends on the neighbouring row. In pay mode
 * (fromPay), a tap on a usable row makes it the single checked coupon. The row position is kept in
 * isSelected, the bean's isSelected flag is updated, the previously checked row is redrawn through
 * a payload-only change, and the registered ISendSelectedResult receives the position. Outside pay
 * mode, a tap on a usable row opens a screen chosen by the coupon's type code. All binding is done
 * in the payload overload of onBindViewHolder.
 */
package com.brararen.idream.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brararen.idream.data.network.model.challenge.ChallengeCouponsBean;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import com.brararen.idream.activity.WebViewActivity;
import com.brararen.idream.activity.official_challenge.OfficialChallengeRunningNewActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ChallengeCouponsAdapter extends RecyclerView.Adapter {
    /**
     * Backing list; the constructor and setDatas replace it by reference, and getItemCount treats
     * a null list as zero rows.
     */
    private List<ChallengeCouponsBean> mDatas = new ArrayList<>();
    private Context mContext;
    /**
     * Formats ticketMoney with at least one integer digit and exactly two decimals, so 5 becomes
     * 5.00 and 0.5 becomes 0.50.
     */
    private DecimalFormat mDf;
    /**
     * Fixed at construction; it switches rows between picking a coupon and opening the coupon's
     * destination.
     */
    private boolean mFromPay = false;
    /**
     * Adapter position of the checked row, or -1 when none; it is set by full binds of flagged
     * rows and by taps in pay mode, and payload binds read it to decide which check marks to hide.
     */
    private int isSelected = -1;
    /**
     * Receives the tapped position in pay mode; it may stay null, in which case taps only update
     * the check marks.
     */
    public ISendSelectedResult mISendSelectedResult;

    public ChallengeCouponsAdapter(Context context, List<ChallengeCouponsBean> datas, boolean fromPay) {
        mContext = context;
        mDatas = datas;
        mFromPay = fromPay;
        mDf = new DecimalFormat("#0.00");
    }

    public void setDatas(List<ChallengeCouponsBean> datas) {

        // Replaces the list and redraws every row. isSelected is cleared; full binds record it again.
        isSelected = -1;
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_challenge_coupons, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * Does the whole bind: an empty payloads list means a full bind, while a non-empty one (sent
     * by the selection change below) only clears a stale check mark. Text fields and click
     * listeners are refreshed in both cases.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final ChallengeCouponsBean challengeCouponsBean = mDatas.get(position);
        final ItemViewHolder finalItemViewHolder = itemViewHolder;
        final int finalPosition = position;

        // Text is set before the payload check, so every bind, partial or full, shows the current
        // amount, sponsor and expiry values.
        itemViewHolder.tv_money.setText(mDf.format(challengeCouponsBean.ticketMoney) + "");
        itemViewHolder.tv_name.setText(challengeCouponsBean.sponsorName + "");
        // The expiry value is inserted into a string resource template with String.format.
        itemViewHolder.tv_expired_time.setText(String.format(mContext.getResources().getString(R.string.challenge_coupon_expired), challengeCouponsBean.ticketExpired + ""));
        itemViewHolder.tv_describe.setText(challengeCouponsBean.sponsorTitle + "");

        if (payloads.isEmpty()) {
            if (mDatas.size() > 0) {
                // The last row gets an extra 10dp bottom margin so the list ends with spacing;
                // every other row gets only the 10dp top gap.
                if (position == mDatas.size() - 1) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = UIUtils.dip2px(10);
                    params.topMargin = UIUtils.dip2px(10);
                    itemViewHolder.rl_content.setLayoutParams(params);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = UIUtils.dip2px(10);
                    itemViewHolder.rl_content.setLayoutParams(params);
                }
            }
            // Usable coupons use the accent colour at full opacity and the normal logo fallback;
            // unusable ones below are drawn in black at 40% alpha with a separate fallback image.
            if (challengeCouponsBean.isUseable) {
                itemViewHolder.tv_expired_describe.setVisibility(View.INVISIBLE);
                itemViewHolder.tv_name.setTextColor(Color.parseColor("#EF5357"));
                itemViewHolder.tv_name.setAlpha(1f);
                itemViewHolder.tv_describe.setTextColor(Color.parseColor("#000000"));
                itemViewHolder.tv_describe.setAlpha(0.4f);
                itemViewHolder.tv_expired_time.setTextColor(Color.parseColor("#333333"));
                itemViewHolder.tv_expired_time.setAlpha(1f);
                itemViewHolder.tv_mark.setTextColor(Color.parseColor("#EF5357"));
                itemViewHolder.tv_mark.setAlpha(1f);
                itemViewHolder.tv_money.setTextColor(Color.parseColor("#EF5357"));
                itemViewHolder.tv_money.setAlpha(1f);
                itemViewHolder.tv_unit.setTextColor(Color.parseColor("#EF5357"));
                itemViewHolder.tv_unit.setAlpha(1f);
                Glide.with(mContext).load(challengeCouponsBean.logoImageUrl).error(R.drawable.wdyhq_logo).into(itemViewHolder.iv_logo);
                // Usable coupons are expected to come first, so only position 0 shows the usable
                // section header.
                if (position > 0) {
                    itemViewHolder.ll_title.setVisibility(View.GONE);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = UIUtils.dip2px(10);
                    itemViewHolder.ll_title.setLayoutParams(params);
                    itemViewHolder.ll_title.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_isUseable.setText(mContext.getResources().getString(R.string.challenge_coupons_use));
                }
            } else {
                itemViewHolder.tv_expired_describe.setVisibility(View.VISIBLE);
                // The reason text is picked by expiry first, then by type code; an unknown type
                // leaves it blank.
                if (challengeCouponsBean.isExpired) {
                    itemViewHolder.tv_expired_describe.setText("不可用原因：已过期");
                } else if ("OFFICIALU".equals(challengeCouponsBean.type)) {
                    itemViewHolder.tv_expired_describe.setText("不可用原因：该券仅支持早起挑战");
                } else if ("OFFICIALD".equals(challengeCouponsBean.type)) {
                    itemViewHolder.tv_expired_describe.setText("不可用原因：该券仅支持早睡挑战");
                } else if ("SNAILGOOD".equals(challengeCouponsBean.type)) {
                    itemViewHolder.tv_expired_describe.setText("不可用原因：该券仅支持有赞商城");
                } else if ("H5".equals(challengeCouponsBean.type)) {
                    itemViewHolder.tv_expired_describe.setText("不可用原因：该券仅本合作商");
                } else {
                    itemViewHolder.tv_expired_describe.setText("");
                }
                itemViewHolder.tv_name.setTextColor(Color.parseColor("#000000"));
                itemViewHolder.tv_name.setAlpha(0.4f);
                itemViewHolder.tv_describe.setTextColor(Color.parseColor("#000000"));
                itemViewHolder.tv_describe.setAlpha(0.4f);
                itemViewHolder.tv_expired_time.setTextColor(Color.parseColor("#000000"));
                itemViewHolder.tv_expired_time.setAlpha(0.4f);
                itemViewHolder.tv_mark.setTextColor(Color.parseColor("#000000"));
                itemViewHolder.tv_mark.setAlpha(0.4f);
                itemViewHolder.tv_money.setTextColor(Color.parseColor("#000000"));
                itemViewHolder.tv_money.setAlpha(0.4f);
                itemViewHolder.tv_unit.setTextColor(Color.parseColor("#000000"));
                itemViewHolder.tv_unit.setAlpha(0.4f);
                Glide.with(mContext).load(challengeCouponsBean.logoImageUrl).error(R.drawable.wdyhq_logo_bky).into(itemViewHolder.iv_logo);
                // The unusable header appears at position 0 or where the previous row is usable,
                // which is the start of the unusable group. Example: usable, usable, unusable,
                // unusable gives headers at positions 0 and 2 only.
                if (position > 0) {
                    ChallengeCouponsBean preChallengeCouponsBean = mDatas.get(position - 1);
                    if (preChallengeCouponsBean.isUseable) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.topMargin = UIUtils.dip2px(10);
                        itemViewHolder.ll_title.setLayoutParams(params);
                        itemViewHolder.ll_title.setVisibility(View.VISIBLE);
                        itemViewHolder.tv_isUseable.setText(mContext.getResources().getString(R.string.challenge_coupons_unuse));
                    } else {
                        itemViewHolder.ll_title.setVisibility(View.GONE);
                    }
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = UIUtils.dip2px(10);
                    itemViewHolder.ll_title.setLayoutParams(params);
                    itemViewHolder.ll_title.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_isUseable.setText(mContext.getResources().getString(R.string.challenge_coupons_unuse));
                }
            }
            // A full bind restores the check mark from the bean's own flag and records its
            // position; if several beans are flagged, the last one bound becomes isSelected.
            if (mFromPay && challengeCouponsBean.isUseable && challengeCouponsBean.isSelected) {
                itemViewHolder.iv_Selected.setVisibility(View.VISIBLE);
                isSelected = position;
            } else {
                itemViewHolder.iv_Selected.setVisibility(View.INVISIBLE);
            }
        } else {
            // On a payload bind, the mark is hidden unless this row is still the current
            // selection, which clears the old row after a different coupon is tapped.
            if (isSelected != position) {
                itemViewHolder.iv_Selected.setVisibility(View.INVISIBLE);
            }
        }
        if (mFromPay) {
            if (challengeCouponsBean.isUseable) {
                // The listener is recreated on each bind so it captures this row's bean and
                // position.
                itemViewHolder.rl_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On the first pick, the position is simply recorded and the mark shown.
                        if (isSelected == -1) {
                            isSelected = finalPosition;
                            challengeCouponsBean.isSelected = true;
                            finalItemViewHolder.iv_Selected.setVisibility(View.VISIBLE);
                            if (mISendSelectedResult != null) {
                                mISendSelectedResult.sendResult(finalPosition);
                            }
                        } else {
                            // When switching rows, the new bean is flagged, the old one is
                            // unflagged, and a payload-only redraw of the old row is requested.
                            // That redraw runs on a later layout pass, after isSelected already
                            // holds the new position, so the old row's payload bind hides its
                            // mark. Example: with row 2 checked, tapping row 4 clears bean 2,
                            // redraws row 2 without a mark and reports 4.
                            if (isSelected != finalPosition) {
                                challengeCouponsBean.isSelected = true;
                                finalItemViewHolder.iv_Selected.setVisibility(View.VISIBLE);
                                if (isSelected != -1) {
                                    ChallengeCouponsBean pre = mDatas.get(isSelected);
                                    pre.isSelected = false;
                                    notifyItemChanged(isSelected, 0);
                                }
                                if (mISendSelectedResult != null) {
                                    mISendSelectedResult.sendResult(finalPosition);
                                }
                                isSelected = finalPosition;
                            } else {
                                challengeCouponsBean.isSelected = true;
                                finalItemViewHolder.iv_Selected.setVisibility(View.VISIBLE);
                                if (mISendSelectedResult != null) {
                                    mISendSelectedResult.sendResult(finalPosition);
                                }
                            }
                        }

                    }
                });
            } else {
                // Unusable rows get no listener, which also removes one left on a recycled holder.
                itemViewHolder.rl_content.setOnClickListener(null);
            }

        } else {
            if (challengeCouponsBean.isUseable) {
                itemViewHolder.rl_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Outside pay mode, the type code picks the destination. The two official
                        // types open the same challenge screen with subType U or D, and the two
                        // URL types open a web screen. Any other type does nothing.
                        if ("OFFICIALU".equals(challengeCouponsBean.type)) {
                            Intent intent = new Intent(mContext, OfficialChallengeRunningNewActivity.class);
                            intent.putExtra("subType", "U");
                            mContext.startActivity(intent);
                        } else if ("OFFICIALD".equals(challengeCouponsBean.type)) {
                            Intent intent = new Intent(mContext, OfficialChallengeRunningNewActivity.class);
                            intent.putExtra("subType", "D");
                            mContext.startActivity(intent);
                        } else if ("SNAILGOOD".equals(challengeCouponsBean.type)) {
                            String url = challengeCouponsBean.url;
                            // The URL must be non-null, non-empty and not the literal text null
                            // before a web screen is opened; otherwise the tap is ignored.
                            if (url != null && !"null".equals(url) && !TextUtils.isEmpty(url)) {
                                Intent intent = new Intent(mContext, ShoppingWebViewActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("Discription", "有赞商城");
                                mContext.startActivity(intent);
                            }
                        } else if ("H5".equals(challengeCouponsBean.type)) {
                            String url = challengeCouponsBean.url;
                            if (url != null && !"null".equals(url) && !TextUtils.isEmpty(url)) {
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("url", url);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
            } else {
                itemViewHolder.rl_content.setOnClickListener(null);
            }
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Caches the row's child views once per inflated layout, so binds avoid repeated lookups.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_bg;
        private ImageView iv_logo;
        private ImageView iv_Selected;
        private TextView tv_name;
        private TextView tv_describe;
        private TextView tv_expired_time;
        private TextView tv_expired_describe;
        private TextView tv_money;
        private TextView tv_mark;
        private TextView tv_unit;
        private LinearLayout ll_title;
        private TextView tv_isUseable;
        private RelativeLayout rl_content;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ll_title = itemView.findViewById(R.id.ll_title);
            tv_isUseable = itemView.findViewById(R.id.tv_isUseable);
            rl_content = itemView.findViewById(R.id.rl_content);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            iv_Selected = itemView.findViewById(R.id.iv_Selected);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_describe = itemView.findViewById(R.id.tv_describe);
            tv_expired_time = itemView.findViewById(R.id.tv_expired_time);
            tv_mark = itemView.findViewById(R.id.tv_mark);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_expired_describe = itemView.findViewById(R.id.tv_expired_describe);
            tv_unit = itemView.findViewById(R.id.tv_unit);
        }
    }

    /**
     * Callback for pay mode; sendResult gets the adapter position of the coupon just tapped,
     * possibly the same position twice in a row.
     */
    public interface ISendSelectedResult {
        void sendResult(int position);
    }

    public void setISendSelectedResultListener(ISendSelectedResult iSendSelectedResult) {
        mISendSelectedResult = iSendSelectedResult;
    }
}
