package com.brararen.idream.ui.helpsleep.presenter;

import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.ui.base.BaseView;

/**
 * The cloud recordings screen as CloudDreamPresenter reports to it. count is how many of the
 * asked downloads are still running.
 */
public interface CloudDreamView extends BaseView {

    /** The cloud list was stored as dreamRecord rows. */
    void onCloudRecordsLoaded();

    void onCloudRecordsLoadFailed();

    /** The cloud holds no recordings (or its list could not be read). */
    void onCloudRecordsCleared();

    void onDeleteSuccess();

    void onDeleteFailed();

    void onDownloadSuccess(AudioEntivy entity, int count);

    void onDownloadFailed(int count);
}
