package com.brararen.idream.BluetoothManage;

/**
 * Kinds of BluetoothEvent posted on EventBus. Subscribers branch on the type, and extras are keyed
 * by strings set by the sender.
 */
public  enum  EventType {
    SEARCH_RESULT,
    BIND_RESULT,            //绑定结果
    /**
     * Sent by CommandRead with the int extra A2DP_BIND_STATUS, only on OPPO devices.
     */
    A2DP_STATUS,            //A2DP状态
    /**
     * Sent by CommandRead with GET_INFO_RESULT set to true after the sleep state read.
     */
    GET_INFO_COMPLETE,      //获取绑定信息成功
    BATTERY_STATUS,         //获取电量
    BIND_STATUS_DISABLE,       //绑定状态改变
    DEVICE_CONNECT_STATUS,  //连接状态改变
    DEVICE_SEARCHING_TIMEOUT,   //搜索超时
    DEVICE_CONNECT_TIMEOUT, //设备连接超时
    DEVICE_CONNECTING,      //设备连接中
    START_SLEEP_SUCESS,     //开始睡眠成功
    WIFI_CONNECT_SUCCESS,   //wifi连接成功
    DOWNLOAD_PROGRESS,      //下载进度
    MD5_RESULT,             //MD5检验是否文件损坏
    READ_REPORT_COMPLETE,    //数据接受完成
    /**
     * Carries the long extras PILLOW_MUSIC_ID and PILLOW_MUSIC_POSITION.
     */
    PILLOW_MUSIC_INFO,      //枕头音乐信息
    ALARM_TIME_UP,          //枕头告知闹钟时间到
    PILLOW_MUSIC_STOP,      //音乐停止播放
    /**
     * Posted without extras, after the new ring list is saved.
     */
    PILLOW_RING_COMPLETE,   //枕头铃声传输完成
    BLUETOOTH_DISABLE,      //蓝牙不可用
    BLUETOOTH_ENABLE,       //蓝牙可用
    JIANCE_MODE,            //监测中
    SERVICE_DISCOVERY_FAIL, //搜索服务失败
    RESET_MUSIC_STATE,
    PILLOW_NO_WIFI,         //枕头wifi断开，提示绑定wifi
    RECORD_TRANSPORT_STATE,
    TRANSPORT_PROGRESS,

    SOCKET_CONNECTED,           //socket连接成功
    SHOW_TRANSPORT_ERROR,       //显示传输失败对话框
    PILLOW_IP,

    AUTO_STOP,              //自动停止播放
    APP_FORCE_UPGRADE,      //App需要强制升级固件
    APP_UPGRADE,            //App需要升级固件
    PILLOW_FORCE_UPGRADE,   //枕头需要强制升级固件
    PILLOW_UPGRADE,         //枕头需要升级固件
    TRANSPORT_BYSELF_DIALOG,    //枕头上对话框
    FOTA_DOWN_FAIL,         //FOTA文件下载失败
    RECEIVE_SNORE_COMPLETE, //主动获取鼾声数据成功
    UNBIND_RESULT,          //解绑
    UPLOAD_RESULT,          //上传
    LOG_COMPLETE,           //APP本地日志成功保存本地
    NEED_TO_GETREPORT,      //需要获取报告
    REFSH_REPORT_COUNT,
    AUTO_CONNETING,
    GET_ALL_REPORT_COMPLETE,    //获取所有数据
    SYNC_COMPLETE,      //同步完成
    GET_STATUS_COMPLETE,
    SLEEP_STATUS,
    MD5_CHECK_RESULT,
    A2DP_BIND_SUCESS,
    A2DP_CONNECT_SUCESS,
    ALARM_UPDATE,
    REFRESH_PAGERS,
    NATURE_MUSIC,
    LOG_UPLOAD_PROGRESS,
    LOG_UPLOAD_STATE,
    PLAY_MUSIC_BY_USER,
    GET_MCU_SN,             //获取序列号
    PERMISSION_DIALOG,      //显示权限弹框
}
