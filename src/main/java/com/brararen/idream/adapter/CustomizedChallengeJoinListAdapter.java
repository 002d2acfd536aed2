/*
 * Presents a list of strings under a single header row in a RecyclerView. Position 0 is always the
 * header, and each later position maps to mDatas at that position minus one, which is why
 * getItemCount adds one. Both holders only wrap their inflated views. Binding casts the holder
 * and, for data rows, reads that row's string.
 */
package com.brararen.idream.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;

import java.util.ArrayList;
import java.util.List;

public class CustomizedChallengeJoinListAdapter extends RecyclerView.Adapter {


    private List<String> mDatas = new ArrayList();
    private Context mContext;
    public CustomizedChallengeJoinListAdapter(Context mContext, List<String> mDatas) {

        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    /**
     * Replaces only the reference, so RecyclerView needs a notify call afterwards.
     */
    public void setDatas(List<String> datas) {

        mDatas = datas;
    }

    @Override
    public int getItemViewType(int position) {

        // -1 marks the header and -2 every data row, and onCreateViewHolder and onBindViewHolder
        // switch on these same two values.
        return position == 0 ? -1 : -2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == -1){

            view = LayoutInflater.from(mContext).inflate(R.layout.custom_challenge_details_header, parent, false);
            holder = new HeaderViewHolder(view);
        }else if (viewType == -2){

            view = LayoutInflater.from(mContext).inflate(R.layout.custom_join_item, parent, false);
            holder = new ItemViewHolder(view);
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {

            case - 1:

                HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;
                break;

            case - 2:

                Log.e("position="+position);
                ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
                // Steps back one past the header, so position 1 reads mDatas at index 0.
                String data = mDatas.get(position-1);

                break;

        }

    }

    @Override
    public int getItemCount() {
        // One extra slot holds the header, so an empty list still shows the header alone.
        return mDatas.size()+1;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder{

        public ItemViewHolder(View itemView) {
            super(itemView);

        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder{

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
