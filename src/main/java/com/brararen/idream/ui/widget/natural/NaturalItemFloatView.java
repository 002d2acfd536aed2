/*
 * Renders one nature-sound tile: an icon and a progress ring of the same styled size, plus an
 * optional name label inside a background container. The constructors read the styled attributes,
 * inflate the layout, and apply the size, label and background choices once. After that, a caller
 * either binds a MusicRecorder, which picks the icon and sets brightness by play state, or calls
 * setProgress, which shows the ring and dims the tile until 100 is reached. Both paths write the
 * same alpha values to the label and icon, so the last call decides how bright the tile looks.
 */
package com.brararen.idream.ui.widget.natural;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.ui.helpsleep.entity.MusicRecorder;
import com.brararen.idream.ui.widget.analysisView.CBProgressBar;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.ui.ImageLoader;

public class NaturalItemFloatView extends RelativeLayout {

    String name;
    int progress;
    Drawable icon;


    TextView textView;
    ImageView imageView;
    CBProgressBar progressBar;

    View itemView;

    LinearLayout container;

    boolean showText = true;
    boolean showIndicator = true;
    boolean showBackground = true;

    public NaturalItemFloatView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public NaturalItemFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public NaturalItemFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);

    }


    /**
     * Attributes are read by position in the NaturalItemFloatView styleable array, so the indices
     * below must match that array's order. The TypedArray is recycled before inflating because
     * nothing reads it afterwards.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NaturalItemFloatView, defStyleAttr, 0);
        icon = typedArray.getDrawable(1);
        // When the attribute is absent, progress is -1. Only getProgress reports that value; the
        // ring is not set from it here.
        progress = typedArray.getInteger(3, -1);
        name = typedArray.getString(2);

        showText = typedArray.getBoolean(6, true);
        showIndicator = typedArray.getBoolean(5, true);
        showBackground = typedArray.getBoolean(4, true);

        // Edge length in pixels shared by the ring and the icon. Without the attribute it falls
        // back to 30 dp, converted through DensityUtils.
        float defaultSize = typedArray.getDimension(0, DensityUtils.dp2px(30));

        typedArray.recycle();

        // Inflating with this view as root attaches the layout to it, so itemView is this view
        // itself and the lookups below search the inflated children.
        itemView = inflate(context, R.layout.layout_natural_item_view, this);

        textView = itemView.findViewById(R.id.tv_natural);
        imageView = itemView.findViewById(R.id.img_natural);
        progressBar = itemView.findViewById(R.id.circle_progress);
        // Width and height are written straight into the existing layout params before the first
        // layout pass.
        progressBar.getLayoutParams().width = (int) defaultSize;
        progressBar.getLayoutParams().height = (int) defaultSize;

        imageView.getLayoutParams().width = (int) defaultSize;
        imageView.getLayoutParams().height = (int) defaultSize;

        // With a maximum of 100, setProgress values act as percentages, and 100 is the value
        // setProgress treats as finished.
        progressBar.setMax(100);

        // A hidden label stays hidden later too, because setMusicRecorder only makes it visible
        // when showText is true.
        if (!this.showText)
            textView.setVisibility(GONE);


        container = itemView.findViewById(R.id.ll_natural_container);

        if (!showBackground)
            container.setBackground(null);


    }

    public String getName() {
        return name;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * A null recorder, or a recorder without natural music, hides both icon and label. Otherwise
     * the icon comes from the id switch and the label shows the display name. Alpha reflects
     * isPlaying: 1.0 for both while playing, and 0.3 for the label and 0.4 for the icon when not.
     */
    public void setMusicRecorder(MusicRecorder musicRecorder) {
        if (musicRecorder != null) {
            if (musicRecorder.getNaturalMusic() != null) {
                NaturalMusic naturalMusic = musicRecorder.getNaturalMusic();
                String musicId = naturalMusic.getMusicid();
                // Four fixed ids map to bundled icons; any other id loads the music's play image
                // URL through ImageLoader.
                switch (musicId) {
                    case "naturemusic1":
                        imageView.setImageResource(R.mipmap.ic_dtqq_select_nature);
                        break;
                    case "naturemusic2":
                        imageView.setImageResource(R.mipmap.ic_sjbt_select_nature);
                        break;
                    case "naturemusic3":
                        imageView.setImageResource(R.mipmap.ic_xcrr_select_nature);
                        break;
                    case "naturemusic4":
                        imageView.setImageResource(R.mipmap.ic_xlxy_select_nature);
                        break;
                    default:
                        ImageLoader.loadImage(imageView, naturalMusic.getPlayImageUrl());
                        break;
                }
                if (showText) {
                    textView.setVisibility(VISIBLE);
                }
                textView.setText(naturalMusic.getShowName());
                imageView.setVisibility(VISIBLE);

                if (musicRecorder.isPlaying()) {
                    textView.setAlpha(1.0f);
                    imageView.setAlpha(1f);
                } else {
                    textView.setAlpha(0.3f);
                    imageView.setAlpha(0.4f);
                }
            } else {
                imageView.setVisibility(GONE);
                textView.setVisibility(GONE);
            }
        } else {
            imageView.setVisibility(GONE);
            textView.setVisibility(GONE);
        }

    }

    public void setName(String name) {
        this.name = name;
        textView.setText(name);
    }

    /**
     * Any value other than exactly 100 keeps the ring visible and dims the tile. For example, 45
     * shows the ring at 45 of 100 with the label at 0.3 and the icon at 0.4 alpha, while 100 hides
     * the ring and restores full opacity. A value such as 120 also takes the unfinished branch.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        progressBar.setProgress(progress);

        if (progress != 100) {
            progressBar.setVisibility(VISIBLE);
            textView.setAlpha(0.3f);
            imageView.setAlpha(0.4f);
        } else {
            textView.setAlpha(1.0f);
            imageView.setAlpha(1f);
            progressBar.setVisibility(GONE);
        }
    }

}
