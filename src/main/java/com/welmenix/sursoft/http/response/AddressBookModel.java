/*
 * Wraps one list of AddressBookBean; getRows returns null if the list was never filled.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 通讯录（用户列表）
 */
public class AddressBookModel {

    private List<AddressBookBean> rows;

    public List<AddressBookBean> getRows() {
        return rows;
    }
}
