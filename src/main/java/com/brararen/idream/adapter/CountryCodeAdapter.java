/*
 * Feeds country entries to an indexable list, where the library adapter asks for group title views
 * and for entry rows. Each row shows the country name in the language stored under "LANGUAGE" in
 * CacheUtils, defaulting to "zh", plus the dialling code with a leading plus sign.
 */
package com.brararen.idream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brararen.idream.Entity.CountryCodeBen;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;

import me.yokeyword.indexablelistview.IndexableAdapter;

public class CountryCodeAdapter extends IndexableAdapter<CountryCodeBen> {
    private Context context;

    @Override
    protected TextView onCreateTitleViewHolder(ViewGroup parent) {
        // Inflates the title layout but returns only its TextView, which the library uses as the
        // section header view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tv_title_contact, parent, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_title);
        return tv;
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.country_code_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, CountryCodeBen countryCodeBen) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The setting is read on every bind, so a language change shows up on any row bound
        // afterwards.
        String language = CacheUtils.getString(context, "LANGUAGE", "zh");
        // Both Chinese variants use getCountryName and en, ja and ko use the English name. Any
        // other value leaves whatever text the layout or the recycled row already holds.
        if (language.equals("zh") || language.equals("zh_TW")) {
            myViewHolder.tv_adapter_countryname.setText(countryCodeBen.getCountryName());
        } else if ("en".equals(language) || "ja".equals(language) || "ko".equals(language)) {
            myViewHolder.tv_adapter_countryname.setText(countryCodeBen.getCountryEnName());
        }
        // A country code of 86, for example, is shown as "+86".
        myViewHolder.cb_adapter_countrycode.setText("+" + countryCodeBen.getCountryCode());
    }

    public class MyViewHolder extends ViewHolder {

        private TextView cb_adapter_countrycode;
        private TextView tv_adapter_countryname;


        public MyViewHolder(View view) {

            super(view);
            tv_adapter_countryname = (TextView) view.findViewById(R.id.tv_adapter_countryname);
            cb_adapter_countrycode = (TextView) view.findViewById(R.id.cb_adapter_countrycode);

        }
    }

    public CountryCodeAdapter(Context context){
        this.context=context;
    }
}
