/*
 * Reads through DoubleTypeAdapter and truncates toward zero to an Integer, so 3.9 gives 3 and -3.9
 * gives -3; null stays null.
 */
package com.welmenix.sursoft.http.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 *    desc   : 整形类型适配器
 */
public class IntegerTypeAdapter extends DoubleTypeAdapter {

    @Override
    public Number read(JsonReader reader) throws IOException {
        Number value = super.read(reader);
        if (value != null) {
            return value.intValue();
        }
        return null;
    }
}
