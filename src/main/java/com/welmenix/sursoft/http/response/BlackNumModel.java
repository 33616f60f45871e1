/*
 * Holds one blackNum string that is read and written only through its getter and setter.
 */
package com.welmenix.sursoft.http.response;

public class BlackNumModel {
    String blackNum;

    public String getBlackNum() {
        return blackNum;
    }

    public void setBlackNum(String blackNum) {
        this.blackNum = blackNum;
    }
}
