package com.brararen.idream.view.MenuPopwindoView;

/**
 * One entry of a pop-up menu: its text.
 */
public class MenuPopwindowBean {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
