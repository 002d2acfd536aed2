/*
 * Pairs a dreamRecord with a string mp3Path in public fields, both null until assigned.
 */
package com.brararen.idream.Entity;

import com.brararen.idream.data.db.model.dreamRecord;

public class UploadCloudBean {
    public dreamRecord mDreamRecord;
    public String mp3Path;
}
