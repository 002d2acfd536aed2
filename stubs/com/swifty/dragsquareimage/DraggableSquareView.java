package com.swifty.dragsquareimage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for DraggableSquareView (com.swifty.dragsquareimage, not served): a square photo wall
 * of {@link #SLOT_COUNT} slots, a big one (slot 0) and five small ones, each showing the picture
 * at its URL. Tapping a slot asks the slot listener (the presenter) to pick a picture for it.
 * Setting, replacing or removing a slot's picture is told to the image-changes listener.
 * Dragging to reorder is not offered by this stand-in.
 */
public class DraggableSquareView extends ViewGroup {

    public static final int SLOT_COUNT = 6;

    /** Told when a slot's picture is added, replaced or removed. */
    public interface ImageChangesListener {
        void onImageAdded(String url, int position);

        void onImageEdited(String url, int position);

        void onImageDeleted(String url, int position);
    }

    /** Told which slot was tapped. */
    interface OnSlotClickListener {
        void onSlotClick(int position);
    }

    private final SparseArray<String> imageUrls = new SparseArray<>();
    private final ImageView[] slots = new ImageView[SLOT_COUNT];
    private ImageChangesListener imageChangesListener;
    private OnSlotClickListener slotClickListener;

    public DraggableSquareView(Context context) {
        this(context, null);
    }

    public DraggableSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < SLOT_COUNT; i++) {
            final int position = i;
            ImageView slot = new ImageView(context);
            slot.setScaleType(ImageView.ScaleType.CENTER_CROP);
            slot.setBackgroundColor(0xFFE0E0E0);
            slot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (slotClickListener != null) {
                        slotClickListener.onSlotClick(position);
                    }
                }
            });
            slots[i] = slot;
            addView(slot);
        }
    }

    public void setImageChangesListener(ImageChangesListener listener) {
        this.imageChangesListener = listener;
    }

    void setOnSlotClickListener(OnSlotClickListener listener) {
        this.slotClickListener = listener;
    }

    /** The slots that hold a picture, by position. */
    public SparseArray<String> getImageUrls() {
        return imageUrls;
    }

    /** Shows url in the slot (an empty url clears it) and tells the listener. */
    public void setImage(int position, String url) {
        if (position < 0 || position >= SLOT_COUNT) {
            return;
        }
        String old = imageUrls.get(position);
        if (url == null || url.isEmpty()) {
            imageUrls.remove(position);
            slots[position].setImageDrawable(null);
            if (old != null && imageChangesListener != null) {
                imageChangesListener.onImageDeleted(old, position);
            }
            return;
        }
        imageUrls.put(position, url);
        Glide.with(getContext()).load(url).into(slots[position]);
        if (imageChangesListener != null) {
            if (old == null) {
                imageChangesListener.onImageAdded(url, position);
            } else {
                imageChangesListener.onImageEdited(url, position);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = width / 3;
        for (int i = 0; i < SLOT_COUNT; i++) {
            int size = i == 0 ? cell * 2 : cell;
            slots[i].measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, cell * 3);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l) / 3;
        // Slot 0 fills the top-left 2x2 cells; 1 and 2 stand on the right, 3 to 5 make the bottom row.
        int[][] cells = {{0, 0}, {2, 0}, {2, 1}, {0, 2}, {1, 2}, {2, 2}};
        for (int i = 0; i < SLOT_COUNT; i++) {
            int left = cells[i][0] * cell;
            int top = cells[i][1] * cell;
            slots[i].layout(left, top, left + slots[i].getMeasuredWidth(), top + slots[i].getMeasuredHeight());
        }
    }
}
