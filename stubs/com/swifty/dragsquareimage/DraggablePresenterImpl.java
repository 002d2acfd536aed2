package com.swifty.dragsquareimage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.List;

/**
 * Stand-in for the photo-wall presenter of com.swifty.dragsquareimage (not served). A tap on a
 * slot of the wall remembers the slot and asks the pick listener to start the picture picker
 * (Crop.pickImage). The picked picture is cropped square (Crop, to a file in the app's cache);
 * the cropped file's path goes to the upload listener with the slot. The caller puts the uploaded
 * picture's URL back with {@link #setImage}.
 */
public class DraggablePresenterImpl implements DraggablePresenter {

    /** Asked to open the picture picker (the caller checks permissions first). */
    public interface OnPickImageListener {
        void onPickImage();
    }

    /** Gets the cropped picture for a slot, to upload it. */
    public interface ImageUploadListener {
        void onImageUpload(int position, String filePath);
    }

    private final Activity activity;
    private final DraggableSquareView squareView;
    private OnPickImageListener pickImageListener;
    private ImageUploadListener uploadListener;
    private int pendingPosition = -1;

    public DraggablePresenterImpl(Activity activity, DraggableSquareView squareView) {
        this.activity = activity;
        this.squareView = squareView;
        squareView.setOnSlotClickListener(new DraggableSquareView.OnSlotClickListener() {
            @Override
            public void onSlotClick(int position) {
                pendingPosition = position;
                if (pickImageListener != null) {
                    pickImageListener.onPickImage();
                } else {
                    Crop.pickImage(DraggablePresenterImpl.this.activity);
                }
            }
        });
    }

    public void setOnPickImageListener(OnPickImageListener listener) {
        this.pickImageListener = listener;
    }

    public void setImageUploadListener(ImageUploadListener listener) {
        this.uploadListener = listener;
    }

    /** Fills the slots in order with the URLs (at most the wall's slot count); the rest are cleared. */
    public void setImages(List<String> urls) {
        for (int i = 0; i < DraggableSquareView.SLOT_COUNT; i++) {
            squareView.setImage(i, urls != null && i < urls.size() ? urls.get(i) : null);
        }
    }

    public void setImage(int position, String url) {
        squareView.setImage(position, url);
    }

    public SparseArray<String> getImageUrls() {
        return squareView.getImageUrls();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || pendingPosition < 0) {
            return;
        }
        if (requestCode == Crop.REQUEST_PICK && data.getData() != null) {
            Uri destination = Uri.fromFile(cropFile());
            Crop.of(data.getData(), destination).asSquare().start(activity);
        } else if (requestCode == Crop.REQUEST_CROP) {
            Uri output = Crop.getOutput(data);
            if (output != null && uploadListener != null) {
                uploadListener.onImageUpload(pendingPosition, output.getPath());
            }
        }
    }

    private File cropFile() {
        return new File(activity.getCacheDir(), "drag_square_" + pendingPosition + "_" + System.currentTimeMillis() + ".jpg");
    }
}
