/*
 * Mutable doctor entry whose available flag is worked out from consultMethod by setAvailable.
 */
package com.brararen.idream.data.db.model.healthreminder;

import com.brararen.idream.utils.StringUtils;

public class ConsultDoctorBean {

    public String unique;
    public String cover;
    public String describedContent;
    public String authenticatedContent;
    public String name;
    public String url;
    public String consultMethod;
    public int rank;
    public int clickNum;
    public int goodRate;
    public boolean selected;
    public boolean available;

    /**
     * Call after consultMethod is set: an empty value or "NONE" gives false, and any other text
     * gives true.
     */
    public void setAvailable() {
        if (StringUtils.isEmpty(consultMethod) || "NONE".equals(consultMethod)) {
            available = false;
        } else {
            available = true;
        }
    }
}
