/*
 * Shows a banner card with a rounded cover image, a title, a subtitle and an optional badge, all
 * filled from an ImproveSelectConfigBean. setContent first loads the cover through Glide at a
 * height derived from the screen width, then shows the badge only when the bean is marked free.
 * After that it measures the badge so the title and subtitle max widths leave room for it.
 * setClick attaches the caller's listener to the whole card. Unlike the community banner, this
 * view never changes its own visibility.
 */
package com.brararen.idream.ui.widget.health;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.healthreminder.ImproveSelectConfigBean;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.StringUtils;

public class GetImproveSchemeBannerItem extends RelativeLayout {

    private ImageView coverView;
    private TextView titleView;
    private TextView descView;
    private TextView buttonView;

    public GetImproveSchemeBannerItem(Context context) {
        this(context, null);
    }

    public GetImproveSchemeBannerItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GetImproveSchemeBannerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_onebyone_banner_view, this,true);
        coverView = (ImageView) view.findViewById(R.id.iv_cover);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        descView = (TextView) view.findViewById(R.id.tv_des);
        buttonView = (TextView) view.findViewById(R.id.tv_button);
    }

    private void setCover(String content){
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(DensityUtils.dp(20))).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.icon_improve_bg);
        int width = ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp(26);
        // Fixed 300:1047 height-to-width ratio with integer division; a 1047 px width gives a 300
        // px height.
        int height = width * 300 / 1047;
        //动态修改高度
        LayoutParams params = (LayoutParams) coverView.getLayoutParams();
        params.width = width;
        params.height = height;
        coverView.setLayoutParams(params);
        // An empty or null URL loads the bundled drawable, which is also the error image on a
        // failed URL load; nothing is written to Glide's disk cache.
        if(StringUtils.isEmpty(content)){
            Glide.with(getContext()).load(R.drawable.icon_improve_bg).apply(options).into(coverView);
        }else{
            Glide.with(getContext()).load(content).apply(options).into(coverView);
        }
    }


    public void setClick(OnClickListener clickListener){
        // A null listener is ignored, keeping any earlier one.
        if(null != clickListener){
            setOnClickListener(clickListener);
        }
    }

    public void setContent(ImproveSelectConfigBean bean){
        // A null bean leaves every view as it was.
        if(null == bean){
            return;
        }
        //初始化数据
        setCover(bean.cover);

        //设置按钮显示
        if(bean.free){
            // A free bean sets the badge text, colour and background each time; a non-free bean
            // only hides it.
            buttonView.setText("限时免费");
            buttonView.setVisibility(VISIBLE);
            buttonView.setTextColor(Color.parseColor("#4A85FF"));
            buttonView.setBackgroundResource(R.drawable.bg_gradient_eff7ff_ffffff_16);
        }else{
            buttonView.setVisibility(GONE);
        }

        // The four fixed spacings add up to 13 + 15 + 13 + 13 = 54 dp.
        int totalWidth = DensityUtils.dp(13) + DensityUtils.dp(15) + DensityUtils.dp(13) + DensityUtils.dp(13);
        int buttonWidth = 0;
        // Visibility was set just above, so this checks whether the badge is shown. measure(0, 0)
        // passes an unspecified spec and yields the badge's natural width, to which 20 dp of gap
        // is added.
        if(buttonView.getVisibility() == VISIBLE){
            buttonView.measure(0, 0);
            buttonWidth = buttonView.getMeasuredWidth() + DensityUtils.dp(20);
        }

        //设置标题
        String title = bean.title;
        if(!StringUtils.isEmpty(title)){
            // Title and subtitle share one cap: screen width minus 54 dp minus buttonWidth. On a
            // 1080 px screen at 2x density with no badge this is 1080 − 108 = 972 px; with a 60 px
            // badge it is 972 − 100 = 872 px.
            int titleWidth = ScreenUtils.getScreenWidth(getContext()) - totalWidth - buttonWidth;
            titleView.setMaxWidth(titleWidth);
            titleView.setText(title);
        }else{
            // An empty title clears the text but keeps the max width from an earlier call; the
            // subtitle works the same way.
            titleView.setText("");
        }

        //设置主题
        String content = bean.subTitle;
        if(!StringUtils.isEmpty(content)){
            int subWidth = ScreenUtils.getScreenWidth(getContext()) - totalWidth - buttonWidth;
            descView.setMaxWidth(subWidth);
            descView.setText(content);
        }else{
            descView.setText("");
        }

    }
}
