/*
 * Pairs a ReportBackround with a ReportBanner. The fields are package-private, so classes in this
 * package can set them without going through the setters.
 */
package com.brararen.idream.data.network.model.advertisement;

import com.brararen.idream.data.db.model.ReportBackround;
import com.brararen.idream.data.db.model.ReportBanner;

public class ReportADBean {

    ReportBackround background;
    ReportBanner banner;

    public ReportBackround getBackground() {
        return background;
    }

    public void setBackground(ReportBackround background) {
        this.background = background;
    }

    public ReportBanner getBanner() {
        return banner;
    }

    public void setBanner(ReportBanner banner) {
        this.banner = banner;
    }
}
