/*
 * Shows the devices signed in to the account in a RecyclerView, one row per DeviceBean with its
 * name and last login time. setDevices swaps in a new list and redraws every row.
 * onCreateViewHolder inflates a row and DeviceViewHolder caches its three text views, which
 * onBindViewHolder then fills. The row for the device running the app is marked and has no logout
 * action; any other row passes a logout tap to the listener set through setOnLogoutListener.
 */
package com.brararen.idream.ui.phone_setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.bean.DeviceBean;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before any list is supplied.
     */
    private List<DeviceBean> devices = new ArrayList<>();
    private DeviceLogoutListener clickListener;

    public DeviceListAdapter(Context context) {
        this.context = context;
    }

    public void setDevices(List<DeviceBean> devices) {
        // Keeps the caller's list object itself, so later changes to that list only show after
        // another notify call.
        this.devices = devices;
        notifyDataSetChanged();
    }

    public void setOnLogoutListener(DeviceLogoutListener lis) {
        this.clickListener = lis;
    }

    @Override
    public int getItemCount() {
        // A null list passed to setDevices counts as zero rows instead of failing.
        return (devices == null) ? 0 : devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
        final DeviceBean device = devices.get(position);
        String name = device.deviceName;//设备名称
        final String locationMachine = device.deviceId;//本机uuid
        // The local device is found by matching this row's deviceId to the id UserUtils returns
        // for this install. An empty or null deviceId never matches, so such a row keeps its
        // logout action.
        if ((!StringUtils.isEmpty(locationMachine)) && locationMachine.equals(UserUtils.getDeviceId())) {//标记本机
            deviceHolder.nameView.setText(name + context.getString(R.string.local_machine));
            deviceHolder.logoutView.setVisibility(View.GONE);
        } else {
            // The else branch must set VISIBLE again because a recycled holder keeps the
            // visibility left by the row it showed before.
            deviceHolder.nameView.setText(name + "");
            deviceHolder.logoutView.setVisibility(View.VISIBLE);
        }
        String theTime = device.deviceTime;//设备登陆时间

        deviceHolder.timeView.setText(context.getString(R.string.recently_login) + "" + theTime);
        // A new click listener is set on every bind and captures this row's device, so a recycled
        // view reports the device it shows now. The null check runs at click time, so the listener
        // may be set after rows are bound.
        deviceHolder.logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onLogoutClick(device);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.item_device_lists, parent, false);
        DeviceViewHolder deviceViewHolder = new DeviceViewHolder(v);
        return deviceViewHolder;
    }


    class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView timeView;
        TextView logoutView;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_deviceName);
            timeView = itemView.findViewById(R.id.tv_deviceTime);
            logoutView = itemView.findViewById(R.id.tv_logout);
        }
    }

    public interface DeviceLogoutListener {
        void onLogoutClick(DeviceBean device);
    }
}
