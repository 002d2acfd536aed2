/*
 * Row view for one track: cover, name, feature and attribute labels, duration text and a play
 * indicator. The name setters shorten text in different ways. setName and setFeaturesAndName cut
 * at a fixed character count, while bindTrack measures pixel widths against the screen width.
 * bindTrack can also cache the shortened name per track id in a map the caller owns. setPlayView
 * marks the playing row by showing the indicator and switching the name between two color
 * resources.
 */
package com.brararen.idream.ui.widget.music;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.TimeUtils;
import com.brararen.idream.utils.DensityUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class MusicItem extends RelativeLayout {

    //封面View
    private ImageView coverImage;
    //属性标签
    private MusicLabel attributesLabel;
    //名称View
    private TextView nameText;
    //特性标签
    private MusicLabel featuresLabel;
    //时长
    private TextView durationText;
    //封面解析配置
    private RequestOptions requestOptions;
    //播放
    private MusicPlayIconView playIcon;
    //时长格式化
    private DecimalFormat durationFormat;

    public MusicItem(Context context) {
        this(context,null);
    }

    public MusicItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MusicItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr){
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.item_music_view, this, true);
        coverImage = view.findViewById(R.id.iv_cover);
        attributesLabel = view.findViewById(R.id.attributesLabel);
        nameText = view.findViewById(R.id.tv_name);
        featuresLabel = view.findViewById(R.id.featuresLabel);
        durationText = view.findViewById(R.id.tv_duration);
        playIcon = view.findViewById(R.id.playView);

        // Center-crop, then 10dp rounded corners, full disk caching, one drawable for both
        // placeholder and error, and no transition animation.
        requestOptions = new RequestOptions()
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(10))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading_img_10)
                .error(R.drawable.loading_img_10)
                .dontAnimate();
        durationFormat = new DecimalFormat("#0.0");
    }

    /**
     * Feature labels share the name's line, so with features the name is cut to 7 characters plus
     * "..." and without them to 12. A 10-character name becomes its first 7 characters and "..."
     * when features show, and stays whole when they don't.
     */
    public void setFeaturesAndName(String name, List<String> features) {
        if (features != null && features.size() > 0) {
            featuresLabel.setVisibility(VISIBLE);
            featuresLabel.setLabels(features);
            if (!StringUtils.isEmpty(name)){
                if (name.length() > 7) {
                    name = name.substring(0, 7) + "...";
                }
                nameText.setText(name);
            } else {
                nameText.setText("");
            }
        } else {
            featuresLabel.setVisibility(GONE);
            if (!StringUtils.isEmpty(name)){
                if (name.length() > 12) {
                    name = name.substring(0, 12) + "...";
                }
                nameText.setText(name);
            } else {
                nameText.setText("");
            }
        }
    }

    /**
     * Binds a whole row. The caller's map acts as a cache from track id to the text last shown, so
     * later binds of the same track reuse that text and skip measuring.
     */
    public void bindTrack(String name, List<String> features, int duration, String trackId, Map<String, String> maps) {
        if (features != null && features.size() > 0) {
            featuresLabel.setVisibility(VISIBLE);
            featuresLabel.setLabels(features);
        } else {
            featuresLabel.setVisibility(GONE);
        }
        // Duration is set before the name because the name's available width is computed from the
        // duration text's measured width.
        if (duration > 0){
            String dur = TimeUtils.formatDuration(duration);
            if (!StringUtils.isEmpty(dur)){
                durationText.setText(dur);
            } else {
                durationText.setText("");
            }
        } else {
            durationText.setText("");
        }
        if (!StringUtils.isEmpty(name)) {
            // A cached, non-empty entry wins and returns before any measuring; in that case the
            // name argument is not shown.
            if (maps != null && !StringUtils.isEmpty(trackId) && maps.containsKey(trackId) && !StringUtils.isEmpty(maps.get(trackId))) {
                nameText.setText(maps.get(trackId));
                return;
            }
            try {
                // durationText is measured with measure(0, 0), which passes UNSPECIFIED specs, so
                // dw is the text's natural width whatever the current layout.
                int length = name.length();
                //获取时长占用像素
                durationText.measure(0, 0);
                int dw = durationText.getMeasuredWidth();
                //获取字体画笔
                Paint paint = nameText.getPaint();
                //layout边距和item边距
                int padding = DensityUtils.dp2px(50);
                int mg = DensityUtils.dp2px(50);
                int mg_n = DensityUtils.dp2px(12);
                //最大宽度
                int maxWidth = ScreenUtils.getScreenWidth(getContext()) - padding - mg - mg_n - dw;
                // maxWidth is the screen width minus 50dp padding, the 50dp and 12dp margins, and
                // the duration width. If dp2px gives 150, 150 and 36px on a 1080px screen with a
                // 120px duration, maxWidth is 624px. breakText then counts how many leading
                // characters fit in maxWidth minus the width of "...".
                if (maxWidth > 0) {
                    //计算末尾省略号所占宽度并求尾缀字符位置
                    int breakIndex = paint.breakText(name,true, maxWidth - (int) paint.measureText("..."),null);
                    // If every character fits, the name is shown whole; otherwise it is cut at
                    // that count and "..." is appended.
                    if (breakIndex == length) {
                        nameText.setText(name);
                        // Only new track ids are stored. An existing entry, even an empty one, is
                        // left as it is.
                        if (maps != null && !StringUtils.isEmpty(trackId) && !maps.containsKey(trackId)) {
                            maps.put(trackId, name);
                        }
                    } else {
                        // Keeps the count within the name's length before substring.
                        breakIndex = breakIndex > length ? length : breakIndex;
                        name = name.substring(0, breakIndex) + "...";
                        nameText.setText(name);
                        if (maps != null && !StringUtils.isEmpty(trackId) && !maps.containsKey(trackId)) {
                            maps.put(trackId, name);
                        }
                    }
                } else {
                    // When no positive width remains, or when measuring throws, the name falls
                    // back to setName's 12-character cut and nothing is cached.
                    setName(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
                setName(name);
            }
        } else {
            nameText.setText("");
        }
    }

    /**
     * A null or empty list hides the label view without calling setLabels, so its old children
     * stay but are not visible.
     */
    public void setAttributesLabel(List<String> data) {
        if (data != null && data.size() > 0) {
            attributesLabel.setVisibility(VISIBLE);
            attributesLabel.setLabels(data);
        } else {
            attributesLabel.setVisibility(GONE);
        }
    }

    public void setCover(String cover){
        // An empty cover cancels any pending load and shows the placeholder directly.
        if (StringUtils.isEmpty(cover)) {
            Glide.with(getContext()).clear(coverImage);
            coverImage.setImageResource(R.drawable.loading_img_10);
        } else {
            Glide.with(getContext()).load(cover).apply(requestOptions).into(coverImage);
        }
    }

    /**
     * Zero or negative durations, or an empty formatted string, clear the text.
     */
    public void setDuration(int dur) {
        if (dur > 0){
            String duration = TimeUtils.formatDuration(dur);
            if (!StringUtils.isEmpty(duration)){
                durationText.setText(duration);
            } else {
                durationText.setText("");
            }
        } else {
            durationText.setText("");
        }
    }

    /**
     * A 15-character name shows as its first 12 characters followed by "...".
     */
    public void setName(String name){
        if (!StringUtils.isEmpty(name)){
            if (name.length() > 12) {
                name = name.substring(0, 12) + "...";
            }
            nameText.setText(name);
        } else {
            nameText.setText("");
        }
    }

    /**
     * Switches the name between two color resources. The isPlaying checks keep repeated calls from
     * restarting or stopping the indicator again.
     */
    public void setPlayView(boolean visible){
        if (visible){
            playIcon.setVisibility(VISIBLE);
            nameText.setTextColor(getResources().getColor(R.color.text_normal_3368e3));
            if (!playIcon.isPlaying) {
                playIcon.startPlay();
            }
        } else {
            if (playIcon.isPlaying) {
                playIcon.stopPlay();
            }
            playIcon.setVisibility(GONE);
            nameText.setTextColor(getResources().getColor(R.color.text_normal_ffffff));
        }
    }
}
