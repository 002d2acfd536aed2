/*
 * Turns a config bean into a banner row. The view inflates its own layout and stays hidden until
 * setContent gets a non-null bean. setContent then shows the cover and chooses whether the free
 * badge and the original price appear. It measures whichever of those are visible and caps the
 * title and subtitle widths with the result. The visibility choices have to come before the
 * measuring, because only visible parts reserve width. setCover sizes the image from the screen
 * width and loads it through Glide.
 */
package com.brararen.idream.ui.widget.health;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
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

public class OneByOneBannerItem extends RelativeLayout {

    private ImageView coverImage;
    private TextView titleText;
    private FrameLayout priceLayout;
    private TextView priceText;
    private TextView desText;
    private TextView buttonText;

    public OneByOneBannerItem(Context context) {
        this(context, null);
    }

    public OneByOneBannerItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneByOneBannerItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_onebyone_banner_view, this, true);
        coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        priceLayout = (FrameLayout) itemView.findViewById(R.id.fl_price);
        priceText = (TextView) itemView.findViewById(R.id.tv_price);
        desText = (TextView) itemView.findViewById(R.id.tv_des);
        buttonText = (TextView) itemView.findViewById(R.id.tv_button);

        // Starting hidden means an item that never gets a bean takes up no space in its parent.
        setVisibility(GONE);
    }

    public void setContent(ImproveSelectConfigBean bean){
        // A null bean changes nothing, so a view that was never filled stays hidden and a filled
        // one keeps its old content.
        if (bean == null) {
            return;
        }
        setVisibility(VISIBLE);

        setCover(bean.cover);

        if (bean.free) {
            buttonText.setText("\u9650\u65f6\u514d\u8d39");
            buttonText.setVisibility(VISIBLE);
        } else {
            buttonText.setVisibility(GONE);
        }

        // The price goes through integer division by 100, so 1999 shows as 19. Zero or a negative
        // value hides the whole price block.
        int price = bean.price;
        if (price > 0) {
            priceLayout.setVisibility(VISIBLE);
            priceText.setText("\u539f\u4ef7" + price / 100);
        } else {
            priceLayout.setVisibility(GONE);
        }

        // This is fixed horizontal spacing of 15 + 13*2 + 7 = 48dp, converted to pixels.
        int baseLength = DensityUtils.dp2px(15) + DensityUtils.dp2px(13) * 2 + DensityUtils.dp2px(7);

        int buttonWidth = 0;
        if (buttonText.getVisibility() == VISIBLE) {
            // measure(0, 0) passes an UNSPECIFIED spec, so the badge reports its natural width
            // before layout has run.
            buttonText.measure(0, 0);
            buttonWidth = buttonText.getMeasuredWidth() + DensityUtils.dp2px(20);
        }
        int priceWidth = 0;
        if (priceLayout.getVisibility() == VISIBLE) {
            priceLayout.measure(0, 0);
            priceWidth = priceLayout.getMeasuredWidth() + DensityUtils.dp2px(3);
        }

        String title = bean.title;
        if (!StringUtils.isEmpty(title)) {
            // Example at density 3 on a 1080px screen: base is 144px, a 150px badge adds 60px to
            // make 210px, and a 90px price adds 9px to make 99px. The title is then capped at 1080
            // - 144 - 210 - 99 = 627px.
            int width = ScreenUtils.getScreenWidth(getContext()) - baseLength - buttonWidth - priceWidth;
            titleText.setMaxWidth(width);
            titleText.setText(title);
        } else {
            titleText.setText("");
        }

        String subTitle = bean.subTitle;
        if (!StringUtils.isEmpty(subTitle)) {
            // Unlike the title, the subtitle cap does not subtract the price width.
            int width = ScreenUtils.getScreenWidth(getContext()) - baseLength - buttonWidth;
            desText.setMaxWidth(width);
            desText.setText(subTitle);
        } else {
            desText.setText("");
        }


    }

    /**
     * A null listener is ignored, so any earlier listener stays in place.
     */
    public void setClick(OnClickListener listener) {
        if (listener != null) {
            setOnClickListener(listener);
        }
    }

    private void setCover(String cover) {
        int radius = DensityUtils.dp2px(20);

        RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(radius))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.icon_onebyone_bg);

        // The cover is the screen width minus 26dp, and its height keeps a 1047:300 ratio with
        // integer division. For example, 1002px wide gives 1002*300/1047 = 287px high.
        int width = ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(26);
        int height = width * 300 / 1047;

        // The cast expects coverImage's parent in the inflated layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (LayoutParams) coverImage.getLayoutParams();
        params.width = width;
        params.height = height;
        coverImage.setLayoutParams(params);

        // An empty URL loads the fallback drawable through the same options, so it also gets the
        // rounded corners and the same sizing.
        if (StringUtils.isEmpty(cover)) {
            Glide.with(getContext())
                    .load(R.drawable.icon_onebyone_bg)
                    .apply(options)
                    .into(coverImage);
        } else {
            Glide.with(getContext())
                    .load(cover)
                    .apply(options)
                    .into(coverImage);
        }
    }

}
