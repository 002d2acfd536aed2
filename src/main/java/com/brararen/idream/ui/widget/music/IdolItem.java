/*
 * Card view for one item: a rounded cover, a name, an author and an optional tip mark, each filled
 * in by its own setter after inflation. The cover is loaded through Glide with request options
 * built once per view. setCoverSize resizes the card width and the cover height together.
 */
package com.brararen.idream.ui.widget.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.DensityUtils;

public class IdolItem extends FrameLayout {

    //封面View
    private ImageView coverImage;
    //根布局
    private RelativeLayout rootLayout;
    //名称View
    private TextView nameText;
    //作者View
    private TextView authorText;
    //提示标记
    private ImageView tipImage;
    //封面解析配置
    private RequestOptions requestOptions;

    public IdolItem(Context context) {
        this(context,null);
    }

    public IdolItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public IdolItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr){
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.item_idol_view, this, true);
        rootLayout = view.findViewById(R.id.rl_root);
        coverImage = view.findViewById(R.id.iv_cover);
        nameText = view.findViewById(R.id.tv_name);
        authorText = view.findViewById(R.id.tv_author);
        tipImage = view.findViewById(R.id.iv_tip);

        // Reused for every load on this view. Center-crop runs first and the 10dp rounded corners
        // second, so the corners are cut on the cropped image. The same drawable serves as
        // placeholder and error image, and dontAnimate shows the result without a transition.
        requestOptions = new RequestOptions()
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(10))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading_img_10)
                .error(R.drawable.loading_img_10)
                .dontAnimate();
    }

    /**
     * A null or empty author sets empty text, so a reused card does not keep an earlier author.
     */
    public void setAuthor(String author){
        if (!StringUtils.isEmpty(author)){
            authorText.setText(author);
        } else {
            authorText.setText("");
        }
    }

    /**
     * An empty cover cancels any pending load and shows the placeholder directly.
     */
    public void setCover(String cover){
        if (StringUtils.isEmpty(cover)) {
            Glide.with(getContext()).clear(coverImage);
            coverImage.setImageResource(R.drawable.loading_img_10);
        } else {
            Glide.with(getContext()).load(cover).apply(requestOptions).into(coverImage);
        }
    }

    /**
     * Makes the cover square at size pixels: the root's width and the cover's height both become
     * size. The casts assume the root sits directly in this FrameLayout and the cover directly in
     * a RelativeLayout. Any other parent type throws ClassCastException.
     */
    public void setCoverSize(int size){
        LayoutParams lp = (LayoutParams) rootLayout.getLayoutParams();
        lp.width = size;
        rootLayout.setLayoutParams(lp);

        RelativeLayout.LayoutParams lv = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
        lv.height = size;
        coverImage.setLayoutParams(lv);
    }

    public void setName(String name){
        if (!StringUtils.isEmpty(name)){
            nameText.setText(name);
        } else {
            nameText.setText("");
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden tip takes no space.
     */
    public void setTip(boolean visible){
        if (visible){
            tipImage.setVisibility(VISIBLE);
        } else {
            tipImage.setVisibility(GONE);
        }
    }
}
