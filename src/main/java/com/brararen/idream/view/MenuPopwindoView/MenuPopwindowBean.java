package com.brararen.idream.view.MenuPopwindoView;

/** One entry of the {@link MenuPopwindow} menu: the text it shows. */
public class MenuPopwindowBean {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
