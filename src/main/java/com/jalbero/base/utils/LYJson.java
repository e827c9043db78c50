/*
 * Thin static wrappers over Gson for turning JSON into objects or lists and back, creating a new
 * Gson on every call.
 */
package com.jalbero.base.utils;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public class LYJson {

    public static <T> T parseObject(String source, Class<T> type) {

        Gson gson = new Gson();
        return gson.fromJson(source, type);
    }

    /**
     * The caller passes the array class, for example Foo[].class. The result is a fixed-size list
     * backed by that array, or null when Gson yields no array.
     */
    public static <T> List<T> parseArray(String source, Class<T[]> type) {

        Gson gson = new Gson();
        T[] ls = gson.fromJson(source, type);
        if (ls != null) {
            return Arrays.asList(ls);
        }
        return null;
    }

    public static String toJson(Object src) {
        Gson gson = new Gson();
        return gson.toJson(src);
    }

}
