/*
 * Custom row view that inflates its layout into itself and exposes setters for a song name,
 * feature labels, author, duration and a play indicator. Callers construct it, then call bindData,
 * setAuthor, setDuration and setPlayView in any order. Each setter overwrites only the views it
 * touches, so a reused row keeps whatever was last set elsewhere. Name truncation depends on
 * whether feature labels are shown, and the play state also changes the name colour.
 */
package com.brararen.idream.ui.widget.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.TimeUtils;

import java.util.List;

public class RecommendMusicItem extends RelativeLayout {

    private TextView tvName, tvAuthor, tvDuration;
    private MusicLabel featuresLabel;
    private MusicPlayIconView playIconView;

    public RecommendMusicItem(Context context) {
        this(context, null);
    }

    public RecommendMusicItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendMusicItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // With attachToRoot true, the layout's children are added under this view, so the lookups
        // below search the inflated layout.
        View root = LayoutInflater.from(context).inflate(R.layout.item_recommend_music_view, this, true);
        tvName = root.findViewById(R.id.tv_name);
        tvAuthor = root.findViewById(R.id.tv_author);
        featuresLabel = root.findViewById(R.id.featuresLabel);
        playIconView = root.findViewById(R.id.playView);
        tvDuration = root.findViewById(R.id.tv_duration);
    }

    /**
     * When features is non-empty, the label row is shown and the name is cut to its first 7
     * characters plus "...". For example, a 10-character name shows 7 characters and the dots,
     * while a name of 7 or fewer is unchanged. With no features, the label is hidden and the full
     * name is shown. A null or empty name clears the text in both cases.
     */
    public void bindData(String music, List<String> features) {
        if (features != null && features.size() > 0) {
            featuresLabel.setVisibility(View.VISIBLE);
            featuresLabel.setLabels(features);
            if (!StringUtils.isEmpty(music)) {
                String name;
                if (music.length() > 7) {
                    name = music.substring(0, 7) + "...";
                } else {
                    name = music;
                }
                tvName.setText(name);
            } else {
                tvName.setText("");
            }
        } else {
            featuresLabel.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(music)) {
                tvName.setText(music);
            }else {
                tvName.setText("");
            }
        }
    }

    public void setAuthor(String author) {
        if (!StringUtils.isEmpty(author)) {
            tvAuthor.setText(author);
        }else {
            tvAuthor.setText("");
        }
    }

    /**
     * Zero or negative seconds, or an empty formatted result, clear the text instead of showing a
     * zero duration.
     */
    public void setDuration(int second) {
        if(second > 0){
            String duration = TimeUtils.formatDuration(second);
            if (!StringUtils.isEmpty(duration)) {
                tvDuration.setText(duration);
            }else {
                tvDuration.setText("");
            }
        }else {
            tvDuration.setText("");
        }
    }

    /**
     * The isPlaying checks keep start and stop from being called again on an icon that is already
     * in that state. The name is drawn in the highlight colour only while playing.
     */
    public void setPlayView(boolean play) {
        if (play) {
            playIconView.setVisibility(View.VISIBLE);
            tvName.setTextColor(getResources().getColor(R.color.text_normal_3167e3));
            if(!playIconView.isPlaying){
                playIconView.start();
            }
        } else {
            if(playIconView.isPlaying){
                playIconView.stop();
            }
            playIconView.setVisibility(View.GONE);
            tvName.setTextColor(getResources().getColor(R.color.text_normal_ffffff));
        }
    }
}
