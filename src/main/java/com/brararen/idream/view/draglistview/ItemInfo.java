/*
 * Pairs a list element with the image view drawn while it is dragged.
 */
package com.brararen.idream.view.draglistview;

import android.widget.ImageView;

public class ItemInfo {
    public Object obj; //element
    public ImageView dragImgView;//drag img
}
