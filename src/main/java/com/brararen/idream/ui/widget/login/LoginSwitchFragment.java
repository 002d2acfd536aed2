/*
 * Shows one page of login choices as a four-column grid of icons and reports taps to a listener.
 * The choice keys come from the arguments bundle built by newInstance and are read back in
 * onCreateView. The grid is built in onActivityCreated, once the host activity is known. Each
 * known key maps to an icon, and a tap passes its key to the current listener.
 */
package com.brararen.idream.ui.widget.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;

public class LoginSwitchFragment extends Fragment {
    RecyclerView recyclerView;
    String[] choices;
    Activity activity;
    /**
     * Read on every tap, so a listener set after binding still gets clicks; while it is null, taps
     * do nothing.
     */
    LoginSwitchView.ItemClickListener itemClickListener;

    /**
     * Needs recyclerView from onCreateView and activity from onActivityCreated, so it can only run
     * after both.
     */
    private void setupRecyclerView(){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity,4);
        recyclerView.setLayoutManager(gridLayoutManager);
        LoginChoiceAdapter loginChoiceAdapter = new LoginChoiceAdapter();
        recyclerView.setAdapter(loginChoiceAdapter);
    }
    /**
     * Keeping the keys in the arguments lets the framework give them back when it recreates the
     * fragment.
     */
    public static LoginSwitchFragment newInstance(String[] choices){
        Bundle args = new Bundle();
        args.putStringArray("choices",choices);
        LoginSwitchFragment fragment = new LoginSwitchFragment();
        fragment.setArguments(args);

        return fragment;
    }
    public void setItemClickListener(LoginSwitchView.ItemClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        setupRecyclerView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_switch_layout, null);
        recyclerView = view.findViewById(R.id.recycle_login_type);
        Bundle args = getArguments();
        // Without arguments, choices stays null while the adapter reads its length, so the
        // fragment must be created through newInstance.
        if (args!=null){
            choices = args.getStringArray("choices");
        }
        return view;
    }

    public class LoginChoiceAdapter extends RecyclerView.Adapter<LoginChoiceViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull LoginChoiceViewHolder holder, int position) {
            final String choice = choices[position];
            // A key not listed here sets no image, so a recycled icon keeps whatever it showed
            // before.
            switch (choice) {
                case "WECHAT":
                    holder.icon.setImageResource(R.drawable.log_in_wechat);
                    break;
                case "QQ":
                    holder.icon.setImageResource(R.drawable.log_in_qq);
                    break;
                case "WEIBO":
                    holder.icon.setImageResource(R.drawable.log_in_microblog);
                    break;
                case "EMAIL":
                    holder.icon.setImageResource(R.drawable.log_in_email);
                    break;
                case "PHONE":
                    holder.icon.setImageResource(R.drawable.log_in_phone);
                    break;

            }
            // Each bind replaces the click listener, so a recycled holder reports the key of its
            // current row and not an earlier one.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(choice);
                }
            });
        }

        @NonNull
        @Override
        public LoginChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The parent supplies the layout params, while attach stays false because RecyclerView
            // adds the view itself.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_login_choice_layout, parent, false);
            LoginChoiceViewHolder holder = new LoginChoiceViewHolder(view);

            return holder;
        }

        @Override
        public int getItemCount() {
            return choices.length;
        }
    }

    /**
     * Looks up the icon view once when the holder is created, so binding does not search the
     * layout again.
     */
    class LoginChoiceViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        public LoginChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_choic);
        }
    }

}
