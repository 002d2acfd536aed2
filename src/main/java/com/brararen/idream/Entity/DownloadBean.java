/*
 * Bundles one data object with the image view, progress bar and text view that show it; all fields
 * are public and set by callers.
 */
package com.brararen.idream.Entity;

import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.data.db.model.CloudDreamTalk;
import com.brararen.idream.view.CBProgressBar;

/**
 * 梦话列表下载进度条
 */

public class DownloadBean {
    public ImageView iv_voice_up;//gif动画显示ImageView
    public CBProgressBar cbProgressBar;//下载进度条
    public CloudDreamTalk cloudDreamBean;//梦话对象
    public TextView yixiazai;//已下载 TextView
}
