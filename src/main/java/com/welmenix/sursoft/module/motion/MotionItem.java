package com.welmenix.sursoft.module.motion;

/**
 * One row of a dropdown filter (type, status, choose): its text, whether it is the chosen row,
 * and the value it stands for.
 */
public class MotionItem {

    private String content;
    private boolean selected;
    private int value;

    public MotionItem(String content, boolean selected, int value) {
        this.content = content;
        this.selected = selected;
        this.value = value;
    }

    public MotionItem(String content, boolean selected) {
        this(content, selected, 0);
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
