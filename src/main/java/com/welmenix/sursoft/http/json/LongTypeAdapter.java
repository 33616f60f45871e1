/*
 * Reads through DoubleTypeAdapter and truncates toward zero to a Long, so "42.7" gives 42; null
 * stays null.
 */
package com.welmenix.sursoft.http.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 *    desc   : 长整形类型适配器
 */
public class LongTypeAdapter extends DoubleTypeAdapter {

    @Override
    public Number read(JsonReader reader) throws IOException {
        Number value = super.read(reader);
        if (value != null) {
            return value.longValue();
        }
        return null;
    }
}
