/*
 * Backs a list of pre-sleep states from which the user can pick one or none. Items are built as
 * PreSleepStateBean objects, either from the seven built-in names or from a seven-entry list
 * passed to setSleepStates, and each is paired with the icon at the same index. Selection is held
 * both in each bean's selected flag and in selectedPosition. A click toggles these, restyles the
 * tapped row directly and sends a payload-only rebind to the row that was selected before. The
 * listener hears every click with the new selected index, or -1 once nothing is selected.
 */
package com.brararen.idream.ui.clock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.PreSleepStateBean;
import com.brararen.idream.ui.main.fragment.sleep_pager.model.SleepStateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 私人定制的睡前状态选择adapter，显示7种状态类型数据
 */

public class PreSleepStateAdapter extends RecyclerView.Adapter {
    /**
     * Rebuilt by initItems; its order gives the positions used by selectedPosition,
     * getSelectedItem and the listener.
     */
    private List<PreSleepStateBean> stateBeans=new ArrayList<>();//缓存状态信息
    /**
     * Either empty or holding exactly seven entries, as setSleepStates enforces; when it is
     * non-empty it takes the place of stateNames.
     */
    private List<SleepStateBean>    sleepStates=new ArrayList<>();//当前在使用的用户状态

    private String[] stateNames={"舒适","忧虑","紧张","压力","疲惫","活跃","饮酒"};
    /**
     * Looked up by item index alone, so item i from either name source gets stateIcons[i].
     */
    private int[] stateIcons={R.drawable.icon_presleep_state_1,
            R.drawable.icon_presleep_state_2,
            R.drawable.icon_presleep_state_3,
            R.drawable.icon_presleep_state_4,
            R.drawable.icon_presleep_state_5,
            R.drawable.icon_presleep_state_6,
            R.drawable.icon_presleep_state_7,
            R.drawable.icon_presleep_state_8};

    private OnStateSelectedListener listener;
    private Context context;
    /**
     * -1 means no selection; otherwise an index into stateBeans, kept in step with the bean whose
     * selected flag is true.
     */
    private int selectedPosition=-1;

    public PreSleepStateAdapter(Context context,OnStateSelectedListener listener) {
        this.context = context;
        this.listener=listener;
        // Fills the seven default items straight away, so the list has content before any
        // setSleepStates call.
        initItems();
    }

    /**
     * Rebuilds every bean from scratch, so all items start unselected; selectedPosition is reset
     * to match.
     */
    private void initItems(){
        if(stateBeans!=null&&stateBeans.size()>0)
            stateBeans.clear();
        selectedPosition=-1;

        // A non-empty sleepStates always has seven entries, so i stays within stateIcons.
        if(sleepStates!=null&&sleepStates.size()>0){
            for (int i = 0; i < sleepStates.size(); i++) {
                PreSleepStateBean bean=new PreSleepStateBean();
                bean.index=i;
                bean.des=sleepStates.get(i).getName();
                bean.iconId=stateIcons[i];
                bean.selected=false;
                stateBeans.add(bean);
            }
        }else{
            for (int i = 0; i < stateNames.length; i++) {
                PreSleepStateBean bean=new PreSleepStateBean();
                bean.index=i;
                bean.des=stateNames[i];
                bean.iconId=stateIcons[i];
                bean.selected=false;
                stateBeans.add(bean);
            }
        }
    }
    @Override
    public int getItemCount() {
        return stateBeans==null?0:stateBeans.size();
    }

    /**
     * Returns null while nothing is selected or when the index no longer fits the list, e.g. -1
     * after clearSelection.
     */
    public PreSleepStateBean getSelectedItem(){
        if(selectedPosition>=0&&selectedPosition<stateBeans.size())
            return stateBeans.get(selectedPosition);
        else
            return null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Drops any selection and redraws every row; setSleepStates does not notify, so this call is
     * what shows its items.
     */
    public void refreshItems(){
        initItems();
        notifyDataSetChanged();
    }

    /**
     * Unsets the bean and the index without any notify call, so a highlighted row keeps its look
     * until it is next bound.
     */
    public void clearSelection(){
        PreSleepStateBean item=getSelectedItem();
        if(item!=null) item.selected=false;
        selectedPosition=-1;
        SnailSleepApplication.e1=-1;
    }
    /**设置当前使用的用户状态*/
    public void setSleepStates(List<SleepStateBean> sleepStateList){
        sleepStates.clear();
        // A list that is null or not exactly seven long is ignored, leaving sleepStates empty so
        // initItems falls back to the built-in names; e.g. a six-entry list yields the seven
        // defaults.
        if(sleepStateList!=null&&sleepStateList.size()>0&&sleepStateList.size()==7)
            sleepStates.addAll(sleepStateList);
        initItems();
    }

    /**
     * Left empty because all binding is done in the payload overload below.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {}

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_pre_sleep_state,viewGroup,false);
        StateViewHolder stateViewHolder=new StateViewHolder(view);
        return stateViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position, @NonNull List payloads) {
        // The base implementation only forwards to the empty two-argument overload.
        super.onBindViewHolder(holder, position, payloads);
        final StateViewHolder stateViewHolder= (StateViewHolder) holder;
        final PreSleepStateBean stateBean=stateBeans.get(position);
        stateViewHolder.description.setText(stateBean.des);
        stateViewHolder.icon.setImageResource(stateBean.iconId);

        // An empty payload is a full bind: styling follows the bean's flag, and a selected bean
        // also restores selectedPosition.
        if (payloads.isEmpty()) {
            if (stateBean.selected) {
                selectedPosition=position;
                stateViewHolder.icon.setAlpha(1.0f);
                stateViewHolder.description.setTextColor(context.getResources().getColor(R.color.text_normal_ffffff));
                stateViewHolder.container.setBackgroundResource(R.drawable.bg_solid_4970f5_20);
            } else {
                stateViewHolder.icon.setAlpha(0.6f);
                stateViewHolder.description.setTextColor(context.getResources().getColor(R.color.text_normal_636b93));
                stateViewHolder.container.setBackgroundResource(0);
            }
        }
        else {
            // Payload binds come from notifyItemChanged(selectedPosition, 0) in the click handler;
            // the rebind runs on a later layout pass, after selectedPosition has moved to the
            // tapped row, so the old row is dimmed here.
            if (selectedPosition != position) {
                stateViewHolder.icon.setAlpha(0.6f);
                stateViewHolder.description.setTextColor(context.getResources().getColor(R.color.text_normal_636b93));
                stateViewHolder.container.setBackgroundResource(0);
            }
        }

        stateViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a new row restyles it in place, then unsets the old bean and rebinds its
                // row with a payload; e.g. going from row 2 to row 5 clears bean 2, rebinds row 2
                // and sets selectedPosition to 5.
                if (selectedPosition != position) {
                    stateBean.selected = true;
                    stateViewHolder.icon.setAlpha(1.0f);
                    stateViewHolder.description.setTextColor(context.getResources().getColor(R.color.text_normal_ffffff));
                    stateViewHolder.container.setBackgroundResource(R.drawable.bg_solid_4970f5_20);
                    if(selectedPosition!=-1&&selectedPosition<stateBeans.size()){
                        stateBeans.get(selectedPosition).selected=false;
                        notifyItemChanged(selectedPosition, 0);
                    }
                    selectedPosition = position;
                }else {
                    final PreSleepStateBean bean=stateBean;
                    if(bean.selected){
                        bean.selected=false;
                        stateViewHolder.icon.setAlpha(0.6f);
                        stateViewHolder.description.setTextColor(context.getResources().getColor(R.color.text_normal_636b93));
                        stateViewHolder.container.setBackgroundResource(0);
                        selectedPosition=-1;
                    }
                }

                // Called on every click, so the listener receives either the tapped index or -1
                // after a deselect.
                if (listener != null)
                    listener.onStateSelected(selectedPosition);
            }
        });

    }

    public interface OnStateSelectedListener {
        void onStateSelected(int position);
    }

    /**
     * Holds the three views whose alpha, text color and background show the selection state.
     */
    class StateViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView icon;
        TextView description;

        public StateViewHolder(@NonNull View itemView) {
            super(itemView);

            container = (LinearLayout) itemView.findViewById(R.id.ll_container);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            description = (TextView) itemView.findViewById(R.id.tv_des);
        }
    }
}
