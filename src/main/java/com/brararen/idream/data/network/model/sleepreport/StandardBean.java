/*
 * Holds one sleep-report standard record as it arrives from the network, mostly as raw strings.
 * Two of those strings carry JSON: sleepRegion holds a list of SleepCompareBean and sleepScoreData
 * holds the fields of the inner sleepScoreData class, and each is parsed with the shared Gson
 * instance every time its getter runs. sleepArithmeticData and a parsed score object can be
 * written to PreferenceUtils under fixed keys. toString packs the region, the text fields and
 * unique into a JSON object string.
 */
package com.brararen.idream.data.network.model.sleepreport;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.brararen.idream.data.db.model.SleepCompareBean;
import com.brararen.idream.data.network.GsonManager;
import com.brararen.idream.utils.PreferenceUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StandardBean {
    private long created;
    /**
     * Kept as an opaque string; saveSleepArithmeticData stores it unchanged and no parsing happens
     * in this class.
     */
    private String sleepArithmeticData;
    private String sleepCommonContent;
    private String sleepDeepContent;
    private String sleepDeepProportionContent;
    private String sleepDurationContentBad;
    private String sleepDurationContentGood;
    private String sleepEnterContentBad;
    private String sleepEnterContentGood;
    /**
     * JSON text for a list of SleepCompareBean. The setter takes the raw text and getSleepRegion
     * parses it on demand.
     */
    private String sleepRegion;
    /**
     * JSON text whose shape matches the inner class of the same name. In getSleepScoreData the
     * name means this String field. In getSleepScoreDataBean, sleepScoreData.class means the type.
     */
    private String sleepScoreData;
    private String unique;
    private long updated;

    /**
     * Score statistics (average, minimum, standard deviation) rebuilt from the sleepScoreData text
     * by getSleepScoreDataBean. It can write itself back to preferences.
     */
    public class sleepScoreData{
        private float sleepscore_avg;
        private float sleepscore_min;
        private float sleepscore_std;

        public float getSleepscore_avg() {
            return sleepscore_avg;
        }
        public void setSleepscore_avg(float sleepscore_avg) {
            this.sleepscore_avg = sleepscore_avg;
        }

        public float getSleepscore_min() {
            return sleepscore_min;
        }
        public void setSleepscore_min(float sleepscore_min) {
            this.sleepscore_min = sleepscore_min;
        }

        public float getSleepscore_std() {
            return sleepscore_std;
        }
        public void setSleepscore_std(float sleepscore_std) {
            this.sleepscore_std = sleepscore_std;
        }

        public void saveSleepScoreDataBean(){
            // Serialises this object with Gson and stores the JSON under the key SLEEPSCOREDATA,
            // replacing any earlier value under that key.
            PreferenceUtils.put("SLEEPSCOREDATA",GsonManager.getGson().toJson(this,sleepScoreData.class));
        }

    }

    public long getCreated() {
        return this.created;
    }

    public String getSleepArithmeticData() {
        return this.sleepArithmeticData;
    }

    public String getSleepCommonContent() {
        return this.sleepCommonContent;
    }

    public String getSleepDeepContent() {
        return this.sleepDeepContent;
    }

    public String getSleepDeepProportionContent() {
        return this.sleepDeepProportionContent;
    }

    public String getSleepDurationContentBad() {
        return this.sleepDurationContentBad;
    }

    public String getSleepDurationContentGood() {
        return this.sleepDurationContentGood;
    }

    public String getSleepEnterContentBad() {
        return this.sleepEnterContentBad;
    }

    public String getSleepEnterContentGood() {
        return this.sleepEnterContentGood;
    }

    public List<SleepCompareBean> getSleepRegion() {
        // Parses a new list on every call, so changes to the returned list do not reach the stored
        // text. The anonymous TypeToken subclass keeps the element type, so Gson builds
        // SleepCompareBean items rather than generic maps. When sleepRegion is null, Gson returns
        // null.
        return GsonManager.getGson().fromJson(this.sleepRegion, new TypeToken<List<SleepCompareBean>>() {}.getType());
    }

    public void saveSleepArithmeticData(){
        // Stores the raw string under SLEEPARITHMETICDATA; a null field is passed straight
        // through.
        PreferenceUtils.put("SLEEPARITHMETICDATA",sleepArithmeticData);
    }

    public String getSleepScoreData() {
        return this.sleepScoreData;
    }

    public sleepScoreData getSleepScoreDataBean() {
        // Builds a fresh object from the JSON text on each call. Gson returns null when the field
        // is null.
        return GsonManager.getGson().fromJson(this.sleepScoreData, sleepScoreData.class);
    }

    public String getUnique() {
        return this.unique;
    }

    public long getUpdated() {
        return this.updated;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setSleepArithmeticData(String sleepArithmeticData) {
        this.sleepArithmeticData = sleepArithmeticData;
    }

    public void setSleepCommonContent(String sleepCommonContent) {
        this.sleepCommonContent = sleepCommonContent;
    }

    public void setSleepDeepContent(String sleepDeepContent) {
        this.sleepDeepContent = sleepDeepContent;
    }

    public void setSleepDeepProportionContent(String sleepDeepProportionContent) {
        this.sleepDeepProportionContent = sleepDeepProportionContent;
    }

    public void setSleepDurationContentBad(String sleepDurationContentBad) {
        this.sleepDurationContentBad = sleepDurationContentBad;
    }

    public void setSleepDurationContentGood(String sleepDurationContentGood) {
        this.sleepDurationContentGood = sleepDurationContentGood;
    }

    public void setSleepEnterContentBad(String sleepEnterContentBad) {
        this.sleepEnterContentBad = sleepEnterContentBad;
    }

    public void setSleepEnterContentGood(String sleepEnterContentGood) {
        this.sleepEnterContentGood = sleepEnterContentGood;
    }

    public void setSleepRegion(String sleepRegion) {
        this.sleepRegion = sleepRegion;
    }

    public void setSleepScoreData(String sleepScoreData) {
        this.sleepScoreData = sleepScoreData;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }



    @Override
    @NonNull
    public String toString() {
        // Only the region, the text fields and unique are written; created, updated,
        // sleepArithmeticData and sleepScoreData are left out. sleepRegion goes in as a string
        // value, not as a nested array. On Android, putting a null value removes the key, so unset
        // fields are simply absent.
        JSONObject jSONObject = new JSONObject();
        try{
            jSONObject.put("sleepRegion",this.sleepRegion);
            jSONObject.put("sleepDurationContentGood",this.sleepDurationContentGood);
            jSONObject.put("sleepDurationContentBad",this.sleepDurationContentBad);
            jSONObject.put("sleepEnterContentGood",this.sleepEnterContentGood);
            jSONObject.put("sleepEnterContentBad",this.sleepEnterContentBad);
            jSONObject.put("sleepDeepContent",this.sleepDeepContent);
            jSONObject.put("sleepDeepProportionContent",this.sleepDeepProportionContent);
            jSONObject.put("sleepCommonContent",this.sleepCommonContent);
            jSONObject.put("unique",this.unique);

        } catch (JSONException e) {
            // If any put throws, the keys added before it are still returned as the string.
            e.printStackTrace();
        }
        return jSONObject.toString();
    }
}
