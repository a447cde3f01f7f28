/*
 * Static wrappers around one shared Gson instance for converting between JSON and objects.
 * gsonJson returns null when Gson throws a JsonParseException, while gsonToObject and gsonToList
 * let such exceptions through.
 */
package com.common.myapplibrary.gson;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson解析工具
 */
public class GsonUtils {
    private static final Gson gson = new Gson();
    private static final GsonUtils instance = new GsonUtils();

    private GsonUtils() {
    }

    public static GsonUtils getInstance() {
        return instance;
    }

    /** 按类型解析json，解析失败返回null */
    public static <T> T gsonJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** json转对象 */
    public static <T> T gsonToObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /** json数组转List */
    public static <T> List<T> gsonToList(String json, Class<T> cls) {
        // Builds the runtime type List<cls>, e.g. List<User> for User.class, because a plain Class
        // cannot carry the element type.
        Type type = TypeToken.getParameterized(List.class, cls).getType();
        return gson.fromJson(json, type);
    }

    /** 对象转json */
    public static String gsonToString(Object object) {
        return gson.toJson(object);
    }
}
