/*
 * Renders country code entries for IndexableLayout, which asks this adapter for two kinds of rows:
 * section titles and content entries. Each create method inflates its own layout into a matching
 * holder, and each bind method casts the holder back to that type. A title row therefore must
 * receive a TitleViewHolder, and a content row a CountryCodeViewHolder. Content rows show
 * getCountryName and the code with a leading "+".
 */
package com.brararen.idream.ui.countrycode.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brararen.idream.R;

public class CountryCodeAdapter extends me.yokeyword.indexablerv.IndexableAdapter<CountryCodeBean> {
    /**
     * The context is used only to obtain a LayoutInflater for the two row layouts.
     */
    private Context context;
    public CountryCodeAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // 头部adapter
        View view = LayoutInflater.from(context).inflate(R.layout.country_code_title, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // 内容adapter
        View view = LayoutInflater.from(context).inflate(R.layout.country_code_adapter, parent, false);
        return new CountryCodeViewHolder(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String title) {
        ((TitleViewHolder) holder).title.setText(title);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CountryCodeBean contact) {
        ((CountryCodeViewHolder) holder).countryName.setText(contact.getCountryName());
        ((CountryCodeViewHolder) holder).countryCode.setText("+"+contact.getCountryCode());
    }


    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Both text views are resolved once here and reused on every bind, which avoids a lookup per
     * row.
     */
    public class CountryCodeViewHolder extends RecyclerView.ViewHolder {
        private TextView countryName;
        private TextView countryCode;
        public CountryCodeViewHolder(View itemView) {
            super(itemView);
            countryName = itemView.findViewById(R.id.tv_adapter_countryname);
            countryCode = itemView.findViewById(R.id.cb_adapter_countrycode);
        }
    }
}
