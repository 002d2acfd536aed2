package com.brararen.idream.TalkUi;

import com.brararen.idream.TalkUi.bean.Emojicon;
import com.brararen.idream.TalkUi.bean.Faceicon;

/**
 * 聊天键盘活动监听
 */
public interface OnOperationListener {

    /**
     * 底部布局弹出,输入文本
     * 
     * @param content
     */
    void send(String content);

    /**
     * 底部布局弹出,输入表情
     * 
     * @param content
     */
    void selectedFace(Faceicon content);

    /**
     * 底部布局弹出,点击表情
     * 
     * @param content
     */
    void selectedEmoji(Emojicon content);

    /**
     * 底部布局弹出，点击退格
     * 
     * @param content
     */
    void selectedBackSpace(Emojicon content);

    /**
     * 底部布局弹出,底部Bottom点击
     * 
     * @param index
     */
    void selectedFunction(int index);
}
