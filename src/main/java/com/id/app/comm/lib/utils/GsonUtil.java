package com.id.app.comm.lib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JSON with one shared Gson. Malformed JSON gives null (an empty list for arrays).
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * A generic class with its type argument, e.g. (json, ResultBean.class, UserBean.class) reads
     * a ResultBean&lt;UserBean&gt;.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<?> raw, Type typeArgument) {
        Type type = TypeToken.getParameterized(raw, typeArgument).getType();
        try {
            return (T) GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * A JSON array read through the array class, as a modifiable list.
     */
    public static <T> List<T> analysisJsonArrayToList(String json, Class<T[]> arrayClass) {
        T[] array = null;
        try {
            array = GSON.fromJson(json, arrayClass);
        } catch (JsonSyntaxException e) {
            array = null;
        }
        if (array == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(array));
    }
}
