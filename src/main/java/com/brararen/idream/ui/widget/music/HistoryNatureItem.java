/*
 * Shows one history entry for background sounds: a row of NaturalItem tiles built from a list of
 * NaturalMusic, a type text, and a play indicator that can take the type text's place. setNatural
 * rebuilds the row from scratch on each call. A tile returned by getNaturalItem therefore belongs
 * to the row only until the next setNatural. setPlayView switches between the indicator and the
 * type text and starts or stops the indicator.
 */
package com.brararen.idream.ui.widget.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.DensityUtils;

import java.util.List;

public class HistoryNatureItem extends RelativeLayout {

    //播放
    private MusicPlayIconView playIcon;

    //背景音类型
    private TextView typeText;
    //背景音layout
    private LinearLayout naturalLayout;

    public HistoryNatureItem(Context context) {
        this(context,null);
    }

    public HistoryNatureItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HistoryNatureItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Inflating with attachToRoot true makes this view the parent of the layout. The three lookups
     * search this view's own tree, and every other method depends on the fields they fill here in
     * the constructor.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr){
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.item_history_nature_view, this, true);
        naturalLayout = view.findViewById(R.id.ll_natural);
        typeText = view.findViewById(R.id.tv_type);
        playIcon = view.findViewById(R.id.playView);
    }

    /**
     * Returns the tile at index, or null when the row is empty, when index is at or past the child
     * count, or when that child is not a NaturalItem. With three tiles, index 3 gives null.
     */
    public NaturalItem getNaturalItem(int index) {
        if (naturalLayout != null && naturalLayout.getChildCount() > 0 && index < naturalLayout.getChildCount()) {
            View child = naturalLayout.getChildAt(index);
            if (child instanceof NaturalItem) {
                return (NaturalItem)child;
            }
        }
        return null;
    }

    public void setNatural(List<NaturalMusic> data){
        // A null or empty list hides the whole row and leaves the type text as it was.
        if (data != null && data.size() > 0) {
            // More than one sound shows the combined type text; exactly one shows the single-sound
            // text.
            if (data.size() > 1) {
                typeText.setText("组合音");
            } else {
                typeText.setText("自然音");
            }
            naturalLayout.setVisibility(VISIBLE);
            // Old tiles are removed first so that repeated calls don't append duplicates.
            if (naturalLayout.getChildCount() > 0) {
                naturalLayout.removeAllViews();
            }
            for (int i = 0; i < data.size(); i++) {
                final NaturalMusic music = data.get(i);
                NaturalItem item = new NaturalItem(getContext());
                String musicid = music.getMusicid();
                // Four known ids map to bundled cover images, and any other non-empty id loads its
                // image URL. An empty id leaves the tile's cover as it was when created.
                if (!StringUtils.isEmpty(musicid)) {
                    switch (musicid){
                        case "naturemusic1":
                            item.setCoverRes(R.mipmap.ic_dtqq_default_nature);
                            break;
                        case "naturemusic2":
                            item.setCoverRes(R.mipmap.ic_sjbt_default_nature);
                            break;
                        case "naturemusic3":
                            item.setCoverRes(R.mipmap.ic_xcrr_default_nature);
                            break;
                        case "naturemusic4":
                            item.setCoverRes(R.mipmap.ic_xlxy_default_nature);
                            break;
                        default:
                            item.setCover(music.getImageUrl());
                            break;
                    }
                }
                item.setName(music.getMuicname());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the gaps get the 13dp right margin: with three sounds, tiles 0 and 1 get it
                // and the last tile does not.
                if (i < data.size() - 1) {
                    lp.rightMargin = DensityUtils.dp2px(13);
                }
                item.setLayoutParams(lp);
                naturalLayout.addView(item);
            }
        } else {
            naturalLayout.setVisibility(GONE);
        }
    }

    public void setPlayView(boolean visible){
        if (visible){
            playIcon.setVisibility(VISIBLE);
            typeText.setVisibility(GONE);
            // The isPlaying checks keep repeated calls from restarting, or stopping again, an
            // indicator already in that state.
            if (!playIcon.isPlaying) {
                playIcon.startPlay();
            }
        } else {
            if (playIcon.isPlaying) {
                playIcon.stopPlay();
            }
            playIcon.setVisibility(GONE);
            typeText.setVisibility(VISIBLE);
        }
    }

}
