/*
 * One shared Gson instance behind a singleton turns JSON text into objects or typed lists and
 * objects back into JSON. Failures are logged through LogUtils and come back as null or an empty
 * list.
 */
package com.zj.uni.support.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Gson 的 JSON 解析。解析失败不抛异常：对象返回 null，数组返回空列表。
 */
public class UniJsonUtil {

    private static final UniJsonUtil INSTANCE = new UniJsonUtil();
    private final Gson gson = new Gson();

    public static UniJsonUtil getInstance() {
        return INSTANCE;
    }

    public <T> T parse(String json, Class<T> clazz) {
        // Null and empty input return null without logging.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Any exception from Gson is caught, whether from malformed JSON or a type mismatch.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtils.e("UniJsonUtil", "parse " + clazz.getSimpleName() + " failed: " + e.getMessage());
            return null;
        }
    }

    public <T> ArrayList<T> parseJsonArray(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            // Text that is not a JSON array makes getAsJsonArray throw, which the catch turns into
            // an empty list.
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                // Elements are converted one by one, so a failure partway leaves the list holding
                // the elements converted before it.
                list.add(gson.fromJson(element, clazz));
            }
        } catch (Exception e) {
            LogUtils.e("UniJsonUtil", "parseJsonArray " + clazz.getSimpleName() + " failed: " + e.getMessage());
        }
        return list;
    }

    public String toJsonString(Object object) {
        // Gson writes a null object as the text "null".
        return gson.toJson(object);
    }
}
