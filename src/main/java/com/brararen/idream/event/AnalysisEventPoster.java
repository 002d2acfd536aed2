package com.brararen.idream.event;

import org.greenrobot.eventbus.EventBus;

/** EventBus event asking the analysis pages to show a period ("ANALYSIS_WEEK", "ANALYSIS_MONTH"). */
public class AnalysisEventPoster {
    public String operation;

    public void postEvent(String operation) {
        this.operation = operation;
        EventBus.getDefault().post(this);
    }
}
