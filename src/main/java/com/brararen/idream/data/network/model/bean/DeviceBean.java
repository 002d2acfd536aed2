/*
 * Holds a device's id, name, owner and formatted time as public fields.
 */
package com.brararen.idream.data.network.model.bean;

import com.brararen.idream.utils.DateUtils;

import java.util.Date;

public class DeviceBean {

    public String deviceId;
    public String deviceName;
    public String deviceTime;
    public String user;// 设备归属

    /**
     * Formats timeM with DateUtils, stores the text in deviceTime and returns it; any exception
     * leaves deviceTime empty instead.
     */
    public String timeFormat(long timeM) {
        try {
            deviceTime = DateUtils.formatDate("yyyy.MM.dd HH:mm:ss", new Date(timeM));
        }catch (Exception e){
            deviceTime = "";
        }
        return deviceTime;
    }
}
