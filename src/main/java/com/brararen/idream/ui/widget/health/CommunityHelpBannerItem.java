/*
 * Shows a banner card with a rounded cover image, a title and a subtitle taken from an
 * ImproveSelectConfigBean. The view inflates its layout into itself and starts hidden. The first
 * setContent call with a non-null bean makes it visible, sizes the cover from the screen width and
 * loads it through Glide, then caps the text widths so they fit inside the card's fixed margins.
 * setClick attaches the caller's listener to the whole card.
 */
package com.brararen.idream.ui.widget.health;

import android.content.Context;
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

public class CommunityHelpBannerItem extends RelativeLayout {

    private ImageView coverView;
    private TextView titleView;
    private TextView descView;


    public CommunityHelpBannerItem(Context context) {
        this(context, null);
    }

    public CommunityHelpBannerItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommunityHelpBannerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }


    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_communityhelp_banner_view, this,true);
        coverView = (ImageView) view.findViewById(R.id.iv_cover);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        descView = (TextView) view.findViewById(R.id.tv_des);
        // Stays hidden until setContent receives a bean, so an empty card is never shown.
        setVisibility(GONE);
    }


    private void setCover(String content){
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(DensityUtils.dp(20))).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.icon_health_community_bg);
        int width = ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp(26);
        // Keeps the cover at a fixed 300:1047 height-to-width ratio using integer division: a 1047
        // px width gives 300 px, a 2094 px width gives 600 px, and any remainder is dropped.
        int height = width * 300 / 1047;
        //动态修改高度
        LayoutParams params = (LayoutParams) coverView.getLayoutParams();
        params.width = width;
        params.height = height;
        coverView.setLayoutParams(params);
        // An empty or null URL falls back to the bundled drawable, which is also the error image
        // if a URL load fails; DiskCacheStrategy.NONE keeps these loads out of Glide's disk cache.
        if(StringUtils.isEmpty(content)){
            Glide.with(getContext()).load(R.drawable.icon_health_community_bg).apply(options).into(coverView);
        }else{
            Glide.with(getContext()).load(content).apply(options).into(coverView);
        }
    }


    public void setClick(OnClickListener clickListener){
        // A null listener is ignored, so any listener set earlier stays attached.
        if(null != clickListener){
            setOnClickListener(clickListener);
        }
    }

    public void setContent(ImproveSelectConfigBean bean){
        if(null == bean){
            return;
        }
        setVisibility(VISIBLE);
        //初始化数据
        setCover(bean.cover);

        // Title max width is screen width minus 26 + 60 + 50 dp (136 dp in all); subtitle max
        // width leaves 26 + 60 + 30 dp (116 dp).
        int totalWidth = DensityUtils.dp(30) + DensityUtils.dp(30);
        int border = DensityUtils.dp(26);
        //设置标题
        String title = bean.title;
        if(!StringUtils.isEmpty(title)){
            int titleWidth = ScreenUtils.getScreenWidth(getContext()) - border - totalWidth - DensityUtils.dp(50);
            titleView.setMaxWidth(titleWidth);
            titleView.setText(title);
        }else{
            // An empty title clears old text but leaves the max width from an earlier call in
            // place; the subtitle below behaves the same way.
            titleView.setText("");
        }

        //设置主题
        String content = bean.subTitle;
        if(!StringUtils.isEmpty(content)){
            int subWidth = ScreenUtils.getScreenWidth(getContext()) - border -  totalWidth - DensityUtils.dp(30);
            descView.setMaxWidth(subWidth);
            descView.setText(content);
        }else{
            descView.setText("");
        }

    }

}
