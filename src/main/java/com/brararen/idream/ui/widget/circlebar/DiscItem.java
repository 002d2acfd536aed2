package com.brararen.idream.ui.widget.circlebar;

/**
 * One slice of a DiscView: its value (its share of the disc is value / sum of values), the two
 * lines of its label and its colour.
 */
public class DiscItem {

    private int value;
    private String topText;
    private String bottomText;
    private int color;

    public DiscItem(int value, String topText, String bottomText, int color) {
        this.value = value;
        this.topText = topText;
        this.bottomText = bottomText;
        this.color = color;
    }

    public int getValue() {
        return value;
    }

    public String getTopText() {
        return topText;
    }

    public String getBottomText() {
        return bottomText;
    }

    public int getColor() {
        return color;
    }
}
