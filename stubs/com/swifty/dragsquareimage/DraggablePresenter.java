package com.swifty.dragsquareimage;

import android.content.Intent;

/**
 * Stand-in for the photo-wall presenter of com.swifty.dragsquareimage (not served): takes the
 * activity results of the pick and crop screens it started.
 */
public interface DraggablePresenter {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
