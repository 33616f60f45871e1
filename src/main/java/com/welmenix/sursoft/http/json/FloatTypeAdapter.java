/*
 * Reads through DoubleTypeAdapter and narrows the result to a Float, so "1.5" becomes 1.5f; null
 * stays null.
 */
package com.welmenix.sursoft.http.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 *    desc   : 浮点类型适配器
 */
public class FloatTypeAdapter extends DoubleTypeAdapter {

    @Override
    public Number read(JsonReader reader) throws IOException {
        Number value = super.read(reader);
        if (value != null) {
            return value.floatValue();
        }
        return null;
    }
}
