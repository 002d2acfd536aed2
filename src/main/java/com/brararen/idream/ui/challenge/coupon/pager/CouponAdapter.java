/*
 * Binds a list of challenge coupons into cards. Depending on a flag fixed at construction, a tap
 * either picks one usable coupon or opens the place where a usable coupon can be spent. All
 * drawing happens in the payload-aware bind: a full bind sets texts, margins, usable or greyed
 * styling, logo, section header and selection mark, while a bind carrying a payload only clears a
 * stale mark. The click handler, selectedPosition and each coupon's isSelected flag share the
 * selection state, and the owner learns of each pick through OnCouponSelectListener.
 */
package com.brararen.idream.ui.challenge.coupon.pager;

import android.content.Context;
import android.content.Intent;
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
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.model.challenge.ChallengeCouponsBean;
import com.brararen.idream.ui.challenge.official.OfficialChallengeRunningNewActivity;
import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import com.brararen.idream.ui.webview.WebViewActivity;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {

    /**
     * Holds the list passed in, not a copy, and reads it on every bind and click, so the caller
     * should change it only together with a notify call.
     */
    private List<ChallengeCouponsBean> coupons = new ArrayList<>();
    public final Context mApplicationContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    private Context mContext;
    /**
     * Pattern #0.00 always prints two decimals and at least one integer digit, so 5 shows as 5.00
     * and 0.5 as 0.50.
     */
    private DecimalFormat priceFormat;
    /**
     * True turns taps on usable cards into a selection; false turns them into navigation by coupon
     * type.
     */
    private boolean isSelectable = false;
    /**
     * Index of the selected card in coupons, or -1 for none. Full binds of a flagged coupon and
     * taps write it; payload binds read it to decide which mark to hide.
     */
    private int selectedPosition = -1;

    public CouponAdapter(Context context, List<ChallengeCouponsBean> list, boolean isSelectable) {
        this.mContext = context;
        this.coupons = list;
        this.isSelectable = isSelectable;
        priceFormat = new DecimalFormat("#0.00");
    }

    public void setData(List<ChallengeCouponsBean> list) {
        // The selection is recorded again by the full binds of the new list.
        selectedPosition = -1;
        this.coupons = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every card shares one layout and one holder class.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_challenge_coupons, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List payloads) {
        final CouponViewHolder viewHolder = (CouponViewHolder) holder;
        final ChallengeCouponsBean coupon = coupons.get(position);
        // Appending an empty string turns a null field into the literal text null.
        viewHolder.moneyText.setText(priceFormat.format(coupon.ticketMoney)+"");
        viewHolder.nameText.setText(coupon.sponsorName+"");
        viewHolder.expiredTimeText.setText(String.format(mContext.getResources().getString(R.string.challenge_coupon_expired), coupon.ticketExpired+""));
        viewHolder.describeText.setText(coupon.sponsorTitle+"");
        if(payloads.isEmpty()){
            // Always true inside a bind. Every card gets a 10dp top margin and the last one also a
            // 10dp bottom margin. New params are built each time so a recycled holder drops the
            // last card's bottom margin.
            if (coupons.size() > 0) {
                if(position == coupons.size() -1){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = DensityUtils.dpToPx(10);
                    params.topMargin = DensityUtils.dpToPx(10);
                    viewHolder.contentLayout.setLayoutParams(params);
                }else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = DensityUtils.dpToPx(10);
                    viewHolder.contentLayout.setLayoutParams(params);
                }
            }
            // Usable cards get full opacity and red price text, unusable ones grey at 0.4 alpha.
            // Every styled property is set in both branches because a recycled holder may still
            // carry the other style.
            if(coupon.isUseable){
                viewHolder.expiredDescribeText.setVisibility(View.INVISIBLE);
                viewHolder.nameText.setTextColor(mContext.getResources().getColor(R.color.wallet_text_gray_color));
                viewHolder.nameText.setAlpha(1);
                viewHolder.describeText.setTextColor(mContext.getResources().getColor(R.color.wallet_text_gray_color));
                viewHolder.describeText.setAlpha((float) 0.6);
                viewHolder.expiredTimeText.setTextColor(mContext.getResources().getColor(R.color.wallet_text_gray_color));
                viewHolder.expiredTimeText.setAlpha(1);
                viewHolder.markText.setTextColor(mContext.getResources().getColor(R.color.wallet_text_red_color));
                viewHolder.markText.setAlpha(1);
                viewHolder.moneyText.setTextColor(mContext.getResources().getColor(R.color.wallet_text_red_color));
                viewHolder.moneyText.setAlpha(1);
                viewHolder.unitText.setTextColor(mContext.getResources().getColor(R.color.wallet_text_red_color));
                viewHolder.unitText.setAlpha(1);

                RequestOptions options = new RequestOptions().error(R.drawable.wdyhq_logo);
                // Glide shows this logo when loading fails; unusable cards use a separate greyed
                // fallback.
                Glide.with(mContext).load(coupon.logoImageUrl).apply(options).into(viewHolder.logoImage);

                // Headers mark section starts, and a usable card shows the usable header only at
                // position 0. Example: for [usable, usable, unusable, unusable] headers appear at
                // 0 and 2.
                if(position>0){
                    viewHolder.titleLayout.setVisibility(View.GONE);
                }else{
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = DensityUtils.dpToPx(10);
                    viewHolder.titleLayout.setLayoutParams(params);
                    viewHolder.titleLayout.setVisibility(View.VISIBLE);
                    viewHolder.isUseableLabel.setText(mContext.getResources().getString(R.string.challenge_coupons_use));
                }
            }else{
                viewHolder.expiredDescribeText.setVisibility(View.VISIBLE);
                // Expiry takes priority over type; otherwise the reason names the challenge or
                // store the coupon type is limited to.
                if(coupon.isExpired){
                    viewHolder.expiredDescribeText.setText("不可用原因：已过期");
                }else{
                    // Types other than these four get an empty reason text here.
                    if("OFFICIALU".equals(coupon.type)){
                        viewHolder.expiredDescribeText.setText("不可用原因：该券仅支持早起挑战");
                    }else if("OFFICIALD".equals(coupon.type)){
                        viewHolder.expiredDescribeText.setText("不可用原因：该券仅支持早睡挑战");
                    }else if("SNAILGOOD".equals(coupon.type)){
                        viewHolder.expiredDescribeText.setText("不可用原因：该券仅支持有赞商城");
                    }else if("H5".equals(coupon.type)){
                        viewHolder.expiredDescribeText.setText("不可用原因：该券仅本合作商");
                    }else{
                        viewHolder.expiredDescribeText.setText("");
                    }
                }
                viewHolder.nameText.setTextColor(mContext.getResources().getColor(R.color.wallet_text_gray_color));
                viewHolder.nameText.setAlpha((float) 0.4);
                viewHolder.describeText.setTextColor(mContext.getResources().getColor(R.color.wallet_text_gray_color));
                viewHolder.describeText.setAlpha((float) 0.4);
                viewHolder.expiredTimeText.setTextColor(mContext.getResources().getColor(R.color.wallet_text_gray_color));
                viewHolder.expiredTimeText.setAlpha((float) 0.4);
                viewHolder.markText.setTextColor(mContext.getResources().getColor(R.color.wallet_text_gray_color));
                viewHolder.markText.setAlpha((float) 0.4);
                viewHolder.moneyText.setTextColor(mContext.getResources().getColor(R.color.wallet_text_gray_color));
                viewHolder.moneyText.setAlpha((float) 0.4);
                viewHolder.unitText.setTextColor(mContext.getResources().getColor(R.color.wallet_text_gray_color));
                viewHolder.unitText.setAlpha((float) 0.4);

                RequestOptions options2 = new RequestOptions().error(R.drawable.wdyhq_logo_bky);
                Glide.with(mContext).load(coupon.logoImageUrl).apply(options2).into(viewHolder.logoImage);

                // The unusable header goes on the first card of the list or on the card right
                // after a usable one.
                if(position > 0){
                    if(coupons.get(position - 1).isUseable){
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.topMargin = DensityUtils.dpToPx(10);
                        viewHolder.titleLayout.setLayoutParams(params);
                        viewHolder.titleLayout.setVisibility(View.VISIBLE);
                        viewHolder.isUseableLabel.setText(mContext.getResources().getString(R.string.challenge_coupons_unuse));
                    }else{
                        viewHolder.titleLayout.setVisibility(View.GONE);
                    }
                }else{
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = DensityUtils.dpToPx(10);
                    viewHolder.titleLayout.setLayoutParams(params);
                    viewHolder.titleLayout.setVisibility(View.VISIBLE);
                    viewHolder.isUseableLabel.setText(mContext.getResources().getString(R.string.challenge_coupons_unuse));
                }
            }

            // A usable coupon flagged isSelected gets the mark and its index is recorded; if
            // several are flagged, the last one bound wins. In non-selectable mode the mark is
            // always hidden.
            if(isSelectable && coupon.isUseable && coupon.isSelected){
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                selectedPosition = position;
            } else {
                viewHolder.selectedIcon.setVisibility(View.INVISIBLE);
            }
        }else{
            // By the time this payload bind runs, the tap has already moved selectedPosition to
            // the new card. The old card therefore hides its mark, while the new card keeps it.
            if (selectedPosition != position) {
                viewHolder.selectedIcon.setVisibility(View.INVISIBLE);
            }

        }

        // Listeners are set on every bind, so a recycled holder never keeps a previous coupon's
        // handler; unusable cards get a null listener.
        if (isSelectable) {//可选用点击
            if (coupon.isUseable) {
                viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // First pick: record it, flag the coupon, show the mark, then report the
                        // position.
                        if(selectedPosition == -1){
                            selectedPosition = position;
                            coupon.isSelected = true;
                            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                            if (listener != null) {
                                listener.sendResult(position);
                            }
                        }else{
                            // Switching: flag the new coupon, clear the old one's flag and redraw
                            // the old card with a payload so only its mark changes.
                            // selectedPosition is updated after the notify call, which works
                            // because the redraw runs at the next layout pass. Example: with 2
                            // selected, tapping 4 clears coupon 2, queues a payload bind for 2 and
                            // sets selectedPosition to 4.
                            if(selectedPosition != position){
                                coupon.isSelected = true;
                                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                                if (selectedPosition != -1) {
                                    coupons.get(selectedPosition).isSelected = false;
                                    notifyItemChanged(selectedPosition ,0);
                                }

                                if (listener != null) {
                                    listener.sendResult(position);
                                }
                                selectedPosition = position;
                            }else{
                                // Tapping the already selected card reports it again without
                                // changing state.
                                coupon.isSelected = true;
                                viewHolder.selectedIcon.setVisibility(View.VISIBLE);

                                if (listener != null) {
                                    listener.sendResult(position);
                                }
                            }

                        }
                    }
                });
            } else {
                viewHolder.contentLayout.setOnClickListener(null);
            }
        }else{
            if (coupon.isUseable) {
                viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The two official types open the running challenge screen with subType U
                        // or D, and the store and H5 types open a web view at the coupon's url.
                        // Any other type does nothing.
                        if("OFFICIALU".equals(coupon.type)){//官方挑战（早起）
                            Intent intent = new Intent(mContext, OfficialChallengeRunningNewActivity.class);
                            intent.putExtra("subType", "U");
                            mContext.startActivity(intent);
                        }else if("OFFICIALD".equals(coupon.type)){//官方挑战（早睡）
                            Intent intent = new Intent(mContext, OfficialChallengeRunningNewActivity.class);
                            intent.putExtra("subType", "D");
                            mContext.startActivity(intent);
                        }else if("SNAILGOOD".equals(coupon.type)){//有赞商城
                            String url = coupon.url;
                            // A url that is null, empty or the text null makes the tap do nothing,
                            // as in the H5 branch below.
                            if ((url == null) || ("null".equals(url)) || (TextUtils.isEmpty(url))) {return;}
                            Intent intent = new Intent(mContext, ShoppingWebViewActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("Discription", "有赞商城");
                            mContext.startActivity(intent);
                        }else if("H5".equals(coupon.type)){//H5
                            String url = coupon.url;
                            if ((url == null) || ("null".equals(url)) || TextUtils.isEmpty(url)) {
                                return;
                            }
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", url);
                            mContext.startActivity(intent);
                        }

                    }
                });
            } else {
                viewHolder.contentLayout.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With a null list the adapter shows no cards.
        return coupons == null ? 0 : coupons.size();
    }

    /**
     * Looks up the card's views once per holder, so binds only set values on them.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout titleLayout;
        private TextView isUseableLabel;
        private RelativeLayout contentLayout;
        private ImageView backgroundImage;
        private ImageView selectedIcon;
        private ImageView logoImage;
        private TextView nameText;
        private TextView describeText;
        private TextView expiredTimeText;
        private TextView markText;
        private TextView moneyText;
        private TextView expiredDescribeText;
        private TextView unitText;

        public CouponViewHolder(View itemView) {
            super(itemView);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.ll_title);
            isUseableLabel = (TextView) itemView.findViewById(R.id.tv_isUseable);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            backgroundImage = (ImageView) itemView.findViewById(R.id.iv_bg);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_Selected);
            logoImage = (ImageView) itemView.findViewById(R.id.iv_logo);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            describeText = (TextView) itemView.findViewById(R.id.tv_describe);
            expiredTimeText = (TextView) itemView.findViewById(R.id.tv_expired_time);
            markText = (TextView) itemView.findViewById(R.id.tv_mark);
            moneyText = (TextView) itemView.findViewById(R.id.tv_money);
            expiredDescribeText = (TextView) itemView.findViewById(R.id.tv_expired_describe);
            unitText = (TextView) itemView.findViewById(R.id.tv_unit);
        }
    }

    /**
     * Receives the position of each pick. It may stay null, and every call site checks it first.
     */
    public OnCouponSelectListener listener;

    public interface OnCouponSelectListener {
        void sendResult(int position);
    }

    /**
     * Can be set or replaced at any time, since clicks read the field when they fire.
     */
    public void setOnSelectListener(OnCouponSelectListener listener) {
        this.listener = listener;
    }
}
