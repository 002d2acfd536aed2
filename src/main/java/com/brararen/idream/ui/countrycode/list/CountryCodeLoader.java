/*
 * Reads countryCode.json from the app assets into CountryCodeBean objects and offers the result
 * through an RxJava Observable. subscribeCountryCodes wraps readCountryCodes in
 * Observable.fromCallable, so the file is read only when subscribed, then hands that source, the
 * observer and a lifecycle subject to RetrofitUtil.composeToSubscribe. A failure while reading or
 * parsing is printed and does not reach the observer as an error. The result holds the entries
 * built before the failure, possibly none.
 */
package com.brararen.idream.ui.countrycode.list;

import android.content.Context;

import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.ui.base.LifecycleEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryCodeLoader {
    Context context;
     public CountryCodeLoader(Context context){
         this.context = context;
     }
     /**
      * The observer parameter has a raw type, so any Observer is accepted; the presenter's
      * observer expects a List<CountryCodeBean>.
      */
     public void subscribeCountryCodes(Observer observer, PublishSubject<LifecycleEvent> lifecycleSubject){
         // fromCallable defers the file read until subscription, and each new subscription reads
         // the asset again.
         RetrofitUtil.composeToSubscribe(Observable.fromCallable(new Callable() {
             @Override
             public Object call() throws Exception {
                 return fetchCountryCodes();
             }
             public List<CountryCodeBean> fetchCountryCodes() throws Exception {
                 return readCountryCodes();
             }
         }),observer, lifecycleSubject);
     }



    /**
     * 读取assets文件夹下的国家电话区号的json文件, 转化为ArrayList<CountryCodeBean>
     * @return
     */
    public List<CountryCodeBean> readCountryCodes(){
        List<CountryCodeBean> countryCodes = new ArrayList<>();
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open("countryCode.json");
            // The whole asset is read in one call into a buffer sized by available(), then decoded
            // as UTF-8.
            int lenght = inputStream.available();
            byte[] buffer = new byte[lenght];
            inputStream.read(buffer);
            String result = new String(buffer, "UTF-8");
            JSONArray jsonArray = new JSONArray(result);

            // Each element needs country_name_cn, country_name_en and country_code. A missing key
            // throws JSONException, which is caught below, so that element and all later ones are
            // dropped.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                StringBuffer country_name_cn = new StringBuffer(jsonObject.getString("country_name_cn"));
                StringBuffer country_name_en = new StringBuffer(jsonObject.getString("country_name_en"));
                // The code is read as an int and turned into its decimal string at the setter
                // below, so 44 becomes "44".
                int country_code = jsonObject.getInt("country_code");
                CountryCodeBean countryCodeBen = new CountryCodeBean();
                countryCodeBen.setCountryName(country_name_cn.toString());
                countryCodeBen.setCountryNameEn(country_name_en.toString());
                countryCodeBen.setCountryCode(""+country_code);
                countryCodes.add(countryCodeBen);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released whether parsing succeeds or
            // fails.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return countryCodes;
    }
}
