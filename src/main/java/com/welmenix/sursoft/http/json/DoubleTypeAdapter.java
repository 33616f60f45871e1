/*
 * Reads numbers, numeric strings and null into a Number, falling back to 0 for text that won't
 * parse and for other token kinds; the Float, Integer and Long adapters narrow its result.
 */
package com.welmenix.sursoft.http.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 *    desc   : 双精度类型适配器
 */
public class DoubleTypeAdapter extends TypeAdapter<Number> {

    @Override
    public Number read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case NUMBER:
                return reader.nextDouble();
            case STRING:
                try {
                    return Double.parseDouble(reader.nextString());
                } catch (NumberFormatException ignored) {
                    // The literal 0 boxes to an Integer, not a Double, so "abc" yields Integer 0.
                    return 0;
                }
            case NULL:
                reader.nextNull();
                return null;
            default:
                reader.skipValue();
                // Arrays, objects and booleans are skipped whole, so the reader stays on the next
                // value.
                return 0;
        }
    }

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        out.value(value);
    }
}
