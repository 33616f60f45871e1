/*
 * Read-only sensitive-word entry: the word text, an ifDefault flag that is false when absent, and
 * an int state that is 0 when absent.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 敏感词
 */
public class KeywordBean {

    private String pid;
    private String word;
    private boolean ifDefault;
    private int state;

    public String getPid() {
        return pid;
    }

    public String getWord() {
        return word;
    }

    public boolean isIfDefault() {
        return ifDefault;
    }

    public int getState() {
        return state;
    }
}
