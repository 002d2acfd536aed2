/*
 * Compound list item that inflates a cover image and a name label and lets callers fill them:
 * setCover loads a URL through Glide, setCoverRes takes a drawable resource, and setName sets the
 * text. The getters return the two inner views directly.
 */
package com.brararen.idream.ui.widget.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.brararen.idream.R;
import com.brararen.idream.utils.StringUtils;

public class NaturalItem extends LinearLayout {

    private ImageView cover;
    private TextView name;

    public NaturalItem(Context context) {
        this(context, null);
    }

    public NaturalItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaturalItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_nature_view, this, true);

        cover = rootView.findViewById(R.id.iv_cover);
        name = rootView.findViewById(R.id.tv_name);
    }

    public ImageView getIvCover() {
        return cover;
    }

    public TextView getTvName() {
        return name;
    }

    /**
     * An empty URL shows the circular loading drawable without calling Glide; otherwise Glide
     * loads into the cover with no placeholder or error image set here.
     */
    public void setCover(String url) {
        if (StringUtils.isEmpty(url)) {
            cover.setImageResource(R.drawable.loading_img_circle);
        } else {
            Glide.with(getContext()).load(url).into(cover);
        }
    }

    /**
     * -1 serves as the no-image value and maps to the same loading drawable as an empty URL.
     */
    public void setCoverRes(int res) {
        if (res == -1) {
            cover.setImageResource(R.drawable.loading_img_circle);
        } else {
            cover.setImageResource(res);
        }
    }

    /**
     * An empty name clears any previous text rather than leaving it in place.
     */
    public void setName(String nameStr) {
        if (!StringUtils.isEmpty(nameStr)) {
            name.setText(nameStr);
        } else {
            name.setText("");
        }
    }
}
