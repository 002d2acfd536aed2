/*
 * Recommended album card that shows a blurred background and a rounded cover from one URL, a play
 * count, a title with song count, attribute and feature labels, a reward note, a "check all" text
 * and an embedded vertical song list. setupRecyclerView must run before setMusicList, because
 * setMusicList forwards data only once the adapter exists. Getters hand out the play button,
 * check-all text, reward text and adapter so the owner can attach listeners. The Chinese strings
 * build UI text such as the song count and a play count expressed in units of ten thousand.
 */
package com.brararen.idream.ui.widget.music;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.MusicList511Bean;
import com.brararen.idream.ui.helpsleep.adapter.newmusic.RecoMusicListAdapter;
import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;
import com.brararen.idream.ui.widget.xrecyclerview.MyLinearLayoutManager;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class SleepRecommendItem extends RelativeLayout {

    private RelativeLayout rlRoot;
    private ImageView ivBg, ivCover, ivPlay, ivPlayNumsTip;
    private TextView tvPlayNums, tvName, tvSongs, tvCheckAll, tvReward;
    private MusicLabel attributesLabel, featuresLabel;
    private RecyclerView recyclerView;
    private RequestOptions coverOptions, bgOptions;
    /**
     * Stays null until setupRecyclerView runs, and getAdapter returns it as is.
     */
    private RecoMusicListAdapter adapter;
    /**
     * Formats play counts in units of ten thousand with exactly one decimal digit; for example,
     * 1.2345 is formatted as "1.2".
     */
    private DecimalFormat numberFormat;

    public SleepRecommendItem(Context context) {
        this(context, null);
    }

    public SleepRecommendItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepRecommendItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_sleep_recommend_view, this, true);
        rlRoot = root.findViewById(R.id.rl_root);
        ivBg = root.findViewById(R.id.iv_bg);
        ivCover = root.findViewById(R.id.iv_cover);
        ivPlay = root.findViewById(R.id.iv_play);
        tvPlayNums = root.findViewById(R.id.tv_playNums);
        attributesLabel = root.findViewById(R.id.attributesLabel);
        tvName = root.findViewById(R.id.tv_name);
        tvSongs = root.findViewById(R.id.tv_songs);
        featuresLabel = root.findViewById(R.id.featuresLabel);
        tvReward = root.findViewById(R.id.tv_reward);
        tvCheckAll = root.findViewById(R.id.tv_checkAll);
        recyclerView = root.findViewById(R.id.xrv);
        ivPlayNumsTip = root.findViewById(R.id.iv_playNumsTip);
        coverOptions = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(10))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading_img_10)
                .error(R.drawable.loading_img_10)
                .dontAnimate();
        numberFormat = new DecimalFormat("#0.0");
        // The background is transformed in this order: BlurTransformation(25, 25), then center crop, then 20dp
        // rounded corners. Unlike the cover options, it sets no disk cache strategy and keeps the
        // default animation.
        MultiTransformation transformation = new MultiTransformation(
                new BlurTransformation(25, 25), new CenterCrop(),
                new RoundedCorners(DensityUtils.dp2px(20)));
        // The background options pair the blur chain above with the 20dp loading drawable as
        // placeholder and error image.
        bgOptions = new RequestOptions()
                .bitmapTransform(new MultiTransformation<>(transformation))
                .placeholder(R.drawable.loading_img_20)
                .error(R.drawable.loading_img_20);
    }

    /**
     * Does nothing until setupRecyclerView has created the adapter, so data passed earlier is not
     * kept.
     */
    public void setMusicList(List<MusicList511Bean> musics, String albumName, AlbumList511Bean album, String from) {
        if (adapter != null) {
            adapter.setData(musics, albumName, album, from);
        }
    }

    /**
     * Builds the embedded list with no item animator, no nested scrolling and no focus, so the
     * list scrolls with its parent and does not take focus. Call it once: each call adds another
     * decoration and installs a new adapter.
     */
    public void setupRecyclerView() {
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the bottom offset is set, so every row, including the last one, gets a 13dp
                // gap below it.
                int margin = DpConverter.dp2px(13);
                outRect.set(0, 0, 0, margin);
            }
        };
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(llm);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        adapter = new RecoMusicListAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * When songs is positive, the count reads "共N首" (N songs in total), and names longer than 8
     * characters are cut to 8 plus "...". For example, a 10-character name shows 8 characters and
     * the dots. With zero or negative songs, the count is cleared and the full name is shown.
     */
    public void setTitle(String name, int songs) {
        if (songs > 0) {
            tvSongs.setText("共" + songs + "首");
            if (!StringUtils.isEmpty(name)) {
                String newName;
                if (name.length() > 8) {
                    newName = name.substring(0, 8) + "...";
                }else{
                    newName = name;
                }
                tvName.setText(newName);
            } else {
                tvName.setText("");
            }
        } else {
            tvSongs.setText("");
            if (!StringUtils.isEmpty(name)) {
                tvName.setText(name);
            } else {
                tvName.setText("");
            }
        }
    }

    /**
     * The info text is written only when reward is true. Hiding the view leaves the old text in
     * place.
     */
    public void setReward(boolean reward, String info) {
        if(reward){
            tvReward.setText(info);
            tvReward.setVisibility(View.VISIBLE);
        }else{
            tvReward.setVisibility(View.GONE);
        }
    }

    public RecoMusicListAdapter getAdapter() {
        return adapter;
    }

    public ImageView getIvPlay() {
        return ivPlay;
    }

    public TextView getTvCheckAll() {
        return tvCheckAll;
    }

    public TextView getTvReward() {
        return tvReward;
    }

    public void setAttributesLabel(List<String> labels) {
        if (labels != null && labels.size() > 0) {
            attributesLabel.setVisibility(View.VISIBLE);
            attributesLabel.setLabels(labels);
        } else {
            attributesLabel.setVisibility(View.GONE);
        }
    }

    /**
     * A positive count is appended in brackets to the "view all" text; for example, 12 gives
     * "查看全部(12)". Zero or less shows the bare text.
     */
    public void setCheckAll(int count) {
        String allTag = "查看全部";
        if (count > 0) {
            allTag = "查看全部(" + count + ")";
        }
        tvCheckAll.setText(allTag);
    }

    /**
     * One URL feeds both views: the cover uses the rounded options and the background uses the
     * blurred options. An empty URL sets both placeholders directly.
     */
    public void setCover(String url) {
        if (StringUtils.isEmpty(url)) {
            ivCover.setImageResource(R.drawable.loading_img_10);
            ivBg.setImageResource(R.drawable.loading_img_20);
        } else {
            Glide.with(getContext()).load(url).apply(coverOptions).into(ivCover);
            Glide.with(getContext()).load(url).apply(bgOptions).into(ivBg);
        }
    }

    public void setFeaturesLabel(List<String> labels) {
        if (labels != null && labels.size() > 0) {
            featuresLabel.setVisibility(View.VISIBLE);
            featuresLabel.setLabels(labels);
        } else {
            featuresLabel.setVisibility(View.GONE);
        }
    }

    public void setName(String name) {
        if (!StringUtils.isEmpty(name)) {
            tvName.setText(name);
        } else {
            tvName.setText("");
        }
    }

    /**
     * Counts of 10000 or more are divided by 10000 and shown with one decimal and "万" (ten
     * thousand); for example, 25600 becomes "2.6万". Smaller positive counts are shown as they are.
     * Zero or less clears the text and hides the tip icon.
     */
    public void setPlayNums(int nums) {
        if (nums > 0) {
            String playNmus = "";
            if (nums >= 10000) {
                playNmus = numberFormat.format(nums / 10000f) + "万";
            } else {
                playNmus = "" + nums;
            }
            tvPlayNums.setText(playNmus);
            ivPlayNumsTip.setVisibility(View.VISIBLE);
        } else {
            tvPlayNums.setText("");
            ivPlayNumsTip.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the same count text as setTitle but leaves the name untouched.
     */
    public void setSongs(int songs) {
        if (songs > 0) {
            tvSongs.setText("共" + songs + "首");
        } else {
            tvSongs.setText("");
        }
    }
}
