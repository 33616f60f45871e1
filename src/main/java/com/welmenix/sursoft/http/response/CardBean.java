/*
 * Picker item that can only be built through its constructor; getPickerViewText returns cardNo as
 * display text, while id has no getter.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 选择器里的一项（城市等）
 */
public class CardBean {

    private int id;
    private String cardNo;

    public CardBean(int id, String cardNo) {
        this.id = id;
        this.cardNo = cardNo;
    }

    public String getPickerViewText() {
        return cardNo;
    }
}
