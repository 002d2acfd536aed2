/*
 * Binds country entries to an indexed RecyclerView list. The base indexable adapter asks it to
 * create and fill two kinds of rows: section titles, which show the index title passed in, and
 * content rows, which show a country's name and dialing code. Both row layouts are inflated with
 * the context given to the constructor.
 */
package com.brararen.idream.ui.countrycode.datamanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CountryCodeAdapter extends IndexableAdapter<CountryCodeBean> {
    private Context context;
    public CountryCodeAdapter(Context context) {
        this.context = context;
    }
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TitleViewHolder) holder).titleView.setText(indexTitle);
    }
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CountryCodeBean entity) {
        ((MyViewHolder) holder).nameView.setText(entity.getCountryName());
        ((MyViewHolder) holder).codeView.setText("+"+entity.getCountryCode());
    }
    /**
     * Builds a content row; passing false for attachToRoot lets the RecyclerView attach the view
     * itself, while the parent still supplies layout params.
     */
    @Override
    public RecyclerView.ViewHolder l(ViewGroup parent) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.country_code_adapter, parent, false);
        return new MyViewHolder(inflate);
    }
    /**
     * Builds a section title row, whose TextView the title binder above fills.
     */
    @Override
    public RecyclerView.ViewHolder m(ViewGroup parent) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.country_code_title, parent, false);
        return new TitleViewHolder(inflate);
    }
    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView codeView;
        public MyViewHolder(final View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_adapter_countryname);
            codeView = itemView.findViewById(R.id.cb_adapter_countrycode);
        }
    }
}
