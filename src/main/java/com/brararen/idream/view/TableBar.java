/*
 * Builds a bar of five tabs from tablebar_layout, numbered 1 to 5 as naozhong, music, pillow,
 * challenge and dream talk. Each tab has a LinearLayout container, a label and an indicator view.
 * setItem is the single place that marks a tab as selected: it shows that tab's indicator and
 * colors its label #35B1FF, while every other indicator is hidden and every other label is
 * #EDEFF6. setMode and setNatureVisable add or remove the music and pillow tabs. The hot logo's
 * visibility is stored under the cache key IS_SHOW_HOT_LOGO, so hiding it once keeps it hidden in
 * every TableBar created later.
 */
package com.brararen.idream.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;

public class TableBar extends LinearLayout {
    /**
     * Kept for writing the hot-logo flag in setHotInvisable.
     */
    Context mcontext;
    View rootView;
    ViewHolder viewHolder;
    /**
     * Stored only. The same listener is attached directly to the tab containers.
     */
    OnClickListener onClickListener;

    public TableBar(Context context) {
        super(context);
        init(context);
    }

    public TableBar(Context context, @Nullable AttributeSet attrs) {
        super(context , attrs);
        init(context);
    }

    public TableBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors, so the bar is fully set up however it is built.
     */
    private void init(Context context) {
        mcontext = context;
       // With attachToRoot true, inflate returns this TableBar itself, and the layout's children
       // become its children.
       rootView = LayoutInflater.from(mcontext).inflate(R.layout.tablebar_layout, this, true);
        // Binding has to happen here, before any use of viewHolder below; a missing id throws from
        // this call.
        viewHolder = new ViewHolder(rootView);
        viewHolder.viewMusic.setVisibility(INVISIBLE);
        viewHolder.viewNaozhong.setVisibility(INVISIBLE);
        viewHolder.viewPillow.setVisibility(INVISIBLE);
        viewHolder.viewChallenge.setVisibility(INVISIBLE);
        viewHolder.viewDreamTalk.setVisibility(INVISIBLE);
        // When the key has never been written, the default of true shows the logo; only
        // setHotInvisable stores false.
        if (CacheUtils.getBoolean(context, "IS_SHOW_HOT_LOGO", true)) {
            viewHolder.imgHotLogo.setVisibility(VISIBLE);
        } else {
            viewHolder.imgHotLogo.setVisibility(GONE);
        }
        // A new bar always starts with position 1 selected.
        setItem(1);
    }

    /**
     * The same listener goes to all five tab containers, so a tap anywhere in a tab's LinearLayout
     * reaches it. Labels and indicators are not registered separately.
     */
    public void setListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        viewHolder.tabMusic.setOnClickListener(onClickListener);
        viewHolder.tabNaozhong.setOnClickListener(onClickListener);
        viewHolder.tabPillow.setOnClickListener(onClickListener);
        viewHolder.tabChallenge.setOnClickListener(onClickListener);
        viewHolder.tabDreamTalk.setOnClickListener(onClickListener);
    }

    /**
     * Shows or hides only the music tab container; the current selection and the indicators are
     * left as they are.
     */
    public void setNatureVisable(boolean visable) {
        if (visable) {
            viewHolder.tabMusic.setVisibility(VISIBLE);
        } else {
            viewHolder.tabMusic.setVisibility(GONE);
        }
    }

    /**
     * In pillow mode the pillow tab is shown and selected (position 3). Otherwise the music and
     * pillow tabs are removed, and if one of them was selected the naozhong tab (position 1) is
     * selected instead; otherwise the highlight stays as it was.
     */
    public void setMode(boolean isPillowMode) {
        if (isPillowMode) {
            // The flag is read from the application-wide cache with a default of 2, and any
            // nonzero value shows the music tab. For example, a missing key gives 2 and the tab is
            // shown, while a stored 0 hides it.
            int natureState = CacheUtils.getInt(SnailApplication.getApplication(), "S2_IS_PLAY_NATURE", 2);
            if (natureState != 0) {
                viewHolder.tabMusic.setVisibility(VISIBLE);
            } else {
                viewHolder.tabMusic.setVisibility(GONE);
            }
            viewHolder.tabPillow.setVisibility(VISIBLE);
            setItem(3);
        } else {
            viewHolder.tabMusic.setVisibility(GONE);
            viewHolder.tabPillow.setVisibility(GONE);
            // The bar keeps no selected index, so the indicator visibility is the only record of
            // which tab is selected; this tests whether tab 2 or tab 3 was the active one.
            if (viewHolder.viewPillow.getVisibility() == VISIBLE || viewHolder.viewMusic.getVisibility() == VISIBLE) {
                setItem(1);
            }
        }
    }

    /**
     * Only the labels of tabs 1 and 2 are affected.
     */
    public void setConnectStatus(boolean isConnected) {
        if (!isConnected) {
            // Disconnecting dims both labels to the unselected color at 60% opacity, even if one
            // of them was selected.
            viewHolder.tvNaozhong.setTextColor(Color.parseColor("#EDEFF6"));
            viewHolder.tvMusic.setTextColor(Color.parseColor("#EDEFF6"));
            viewHolder.tvNaozhong.setAlpha(0.6f);
            viewHolder.tvMusic.setAlpha(0.6f);
        } else {
            // Reconnecting restores opacity only. The label colors stay as they are until the next
            // setItem call.
            viewHolder.tvNaozhong.setAlpha(1f);
            viewHolder.tvMusic.setAlpha(1f);
        }
    }

    /**
     * Every case sets all five indicators and all five colors, so the result does not depend on
     * earlier state. Positions outside 1 to 5 change nothing, and a tab that is GONE can still be
     * marked as selected.
     */
    public void setItem(int position) {
        switch (position) {
            case 1:
                viewHolder.viewNaozhong.setVisibility(VISIBLE);
                viewHolder.viewMusic.setVisibility(INVISIBLE);
                viewHolder.viewPillow.setVisibility(INVISIBLE);
                viewHolder.viewChallenge.setVisibility(INVISIBLE);
                viewHolder.viewDreamTalk.setVisibility(INVISIBLE);
                viewHolder.tvNaozhong.setTextColor(Color.parseColor("#35B1FF"));
                viewHolder.tvMusic.setTextColor(Color.parseColor("#EDEFF6"));
                viewHolder.tvPillow.setTextColor(Color.parseColor("#EDEFF6"));
                viewHolder.tvChallenge.setTextColor(Color.parseColor("#EDEFF6"));
                viewHolder.tvDreamTalk.setTextColor(Color.parseColor("#EDEFF6"));
                break;
            case 2:
                viewHolder.viewNaozhong.setVisibility(INVISIBLE);
                viewHolder.viewMusic.setVisibility(VISIBLE);
                viewHolder.viewPillow.setVisibility(INVISIBLE);
                viewHolder.viewChallenge.setVisibility(INVISIBLE);
                viewHolder.viewDreamTalk.setVisibility(INVISIBLE);
                viewHolder.tvNaozhong.setTextColor(Color.parseColor("#EDEFF6"));
                viewHolder.tvMusic.setTextColor(Color.parseColor("#35B1FF"));
                viewHolder.tvPillow.setTextColor(Color.parseColor("#EDEFF6"));
                viewHolder.tvChallenge.setTextColor(Color.parseColor("#EDEFF6"));
                viewHolder.tvDreamTalk.setTextColor(Color.parseColor("#EDEFF6"));
                break;
            case 3:
                viewHolder.viewNaozhong.setVisibility(INVISIBLE);
                viewHolder.viewMusic.setVisibility(INVISIBLE);
                viewHolder.viewPillow.setVisibility(VISIBLE);
                viewHolder.viewChallenge.setVisibility(INVISIBLE);
                viewHolder.viewDreamTalk.setVisibility(INVISIBLE);
                viewHolder.tvNaozhong.setTextColor(Color.parseColor("#EDEFF6"));
                viewHolder.tvMusic.setTextColor(Color.parseColor("#EDEFF6"));
                viewHolder.tvPillow.setTextColor(Color.parseColor("#35B1FF"));
                viewHolder.tvChallenge.setTextColor(Color.parseColor("#EDEFF6"));
                viewHolder.tvDreamTalk.setTextColor(Color.parseColor("#EDEFF6"));
                break;
            case 4:
                viewHolder.viewNaozhong.setVisibility(INVISIBLE);
                viewHolder.viewMusic.setVisibility(INVISIBLE);
                viewHolder.viewPillow.setVisibility(INVISIBLE);
                viewHolder.viewChallenge.setVisibility(VISIBLE);
                viewHolder.viewDreamTalk.setVisibility(INVISIBLE);
                viewHolder.tvNaozhong.setTextColor(Color.parseColor("#EDEFF6"));
                viewHolder.tvMusic.setTextColor(Color.parseColor("#EDEFF6"));
                viewHolder.tvPillow.setTextColor(Color.parseColor("#EDEFF6"));
                viewHolder.tvChallenge.setTextColor(Color.parseColor("#35B1FF"));
                viewHolder.tvDreamTalk.setTextColor(Color.parseColor("#EDEFF6"));
                break;
            case 5:
                viewHolder.viewNaozhong.setVisibility(INVISIBLE);
                viewHolder.viewMusic.setVisibility(INVISIBLE);
                viewHolder.viewPillow.setVisibility(INVISIBLE);
                viewHolder.viewChallenge.setVisibility(INVISIBLE);
                viewHolder.viewDreamTalk.setVisibility(VISIBLE);

                viewHolder.tvNaozhong.setTextColor(Color.parseColor("#EDEFF6"));
                viewHolder.tvMusic.setTextColor(Color.parseColor("#EDEFF6"));
                viewHolder.tvPillow.setTextColor(Color.parseColor("#EDEFF6"));
                viewHolder.tvChallenge.setTextColor(Color.parseColor("#EDEFF6"));
                viewHolder.tvDreamTalk.setTextColor(Color.parseColor("#35B1FF"));
                break;
        }
    }

    /**
     * Persisting false makes init hide the logo in every later TableBar, not only in this one.
     */
    public void setHotInvisable() {
        viewHolder.imgHotLogo.setVisibility(GONE);
        CacheUtils.putBoolean(mcontext, "IS_SHOW_HOT_LOGO", false);
    }

    /**
     * Its fields are filled when it is constructed and are not null until the binder's unbinder
     * clears them.
     */
    static class ViewHolder {
        @BindView(R.id.tv_naozhong)
        TextView tvNaozhong;
        @BindView(R.id.view_naozhong)
        View viewNaozhong;
        @BindView(R.id.tab_naozhong)
        LinearLayout tabNaozhong;
        @BindView(R.id.tv_music)
        TextView tvMusic;
        @BindView(R.id.view_music)
        View viewMusic;
        @BindView(R.id.tab_music)
        LinearLayout tabMusic;
        @BindView(R.id.tv_pillow)
        TextView tvPillow;
        @BindView(R.id.view_pillow)
        View viewPillow;
        @BindView(R.id.tab_pillow)
        LinearLayout tabPillow;
        @BindView(R.id.tv_challenge)
        TextView tvChallenge;
        @BindView(R.id.img_hot_logo)
        ImageView imgHotLogo;
        @BindView(R.id.view_challenge)
        View viewChallenge;
        @BindView(R.id.tab_challenge)
        LinearLayout tabChallenge;
        @BindView(R.id.tv_dream_talk)
        TextView tvDreamTalk;
        @BindView(R.id.view_dream_talk)
        View viewDreamTalk;
        @BindView(R.id.tab_dream_talk)
        LinearLayout tabDreamTalk;

        /**
         * The returned Unbinder is discarded, so these fields are never cleared through it.
         */
        ViewHolder(View view){
            new TableBar$ViewHolder$$ViewBinder<TableBar.ViewHolder>().bind(this, view);
        }
    }
}
