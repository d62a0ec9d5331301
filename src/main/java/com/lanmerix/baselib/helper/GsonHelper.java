/*
 * Keeps one shared Gson to parse JSON into a given class and to write a string map as a JSON
 * object.
 */
package com.lanmerix.baselib.helper;

import com.google.gson.Gson;

import java.util.Map;

public class GsonHelper {

    private static final Gson gson = new Gson();

    public static <T> T jsonToObj(String json, Class<T> clz) {
        // Malformed JSON throws Gson's unchecked JsonSyntaxException.
        return gson.fromJson(json, clz);
    }

    public static String mapToStr(Map<String, String> map) {
        return gson.toJson(map);
    }
}
