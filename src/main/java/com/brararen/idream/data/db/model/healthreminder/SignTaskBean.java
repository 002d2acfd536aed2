package com.brararen.idream.data.db.model.healthreminder;

public class SignTaskBean {
    public boolean isSleepRecord;//是否睡眠记录
    public String content;//内容
    /**
     * resource and btnType start as empty strings rather than null, while content stays null until
     * set.
     */
    public String resource = "";//资源id
    public boolean custom;//是否自定义
    public boolean done;//是否完成
    public boolean selected;//是否选中
    public String btnType = "";
}
