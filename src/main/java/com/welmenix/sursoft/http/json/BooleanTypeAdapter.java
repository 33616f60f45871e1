/*
 * Turns any JSON token into a Boolean instead of failing on a type mismatch, and writes values
 * back unchanged.
 */
package com.welmenix.sursoft.http.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 *    desc   : 布尔值类型适配器
 */
public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public Boolean read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BOOLEAN:
                return reader.nextBoolean();
            case STRING:
                // Only "true", in any letter case, gives true; "1" or "yes" give false.
                return Boolean.parseBoolean(reader.nextString());
            case NUMBER:
                // Only a number equal to 1 maps to true; 0, 2 or -1 map to false.
                return reader.nextInt() == 1;
            case NULL:
                reader.nextNull();
                return null;
            default:
                reader.skipValue();
                return null;
        }
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value);
    }
}
