/*
 * Mutable solution holder with level, timing and push settings, plus the HealthSchemeBean entries
 * it offers.
 */
package com.brararen.idream.data.db.model.healthreminder;

import java.util.List;

public class HealthSolution {

    public String unique;
    public String name;
    public String symptom;
    public int time;
    public int reportTimes;
    public int period;
    public String level;
    public boolean push;
    public int frequency;
    public String pushContent;
    public List<HealthSchemeBean> schemes;

}
