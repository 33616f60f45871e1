/*
 * Deserializes a JSON array into an ArrayList, handing each element to the Gson context with the
 * list's element type; any other JSON shape gives null.
 */
package com.welmenix.sursoft.http.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Json 数组类型适配器
 */
public class ListTypeAdapter implements JsonDeserializer<List> {

  @Override
  public List deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    if (json.isJsonArray()) {
      JsonArray array = json.getAsJsonArray();
      // typeOfT must be parameterized: List<User> gives User, while a raw List fails this cast.
      Type itemType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
      List list = new ArrayList();
      for (int i = 0; i < array.size(); i++) {
        // Elements keep their array order.
        list.add(context.deserialize(array.get(i), itemType));
      }
      return list;
    } else {
      return null;
    }
  }

}
