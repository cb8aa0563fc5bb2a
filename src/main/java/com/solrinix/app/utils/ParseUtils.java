package com.solrinix.app.utils;

import com.google.gson.Gson;

/**
 * Reads a server reply into its bean; a reply that is not the bean's JSON throws.
 */
public class ParseUtils {

    private static final Gson GSON = new Gson();

    public static <T> T parseJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
