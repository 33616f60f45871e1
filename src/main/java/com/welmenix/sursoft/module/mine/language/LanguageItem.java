package com.welmenix.sursoft.module.mine.language;

/**
 * One row of the language list: the name shown and whether it is the language in use.
 */
public class LanguageItem {

    private String content;
    private Boolean selected;

    public LanguageItem(String content, Boolean selected) {
        this.content = content;
        this.selected = selected;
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
