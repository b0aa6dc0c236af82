/*
 * Converts between JSON strings and Java objects through one shared Gson instance created when the
 * class loads. The typed list and BaseDomain conversions build a ParameterizedType by hand with
 * parameterizedTypeOf, so Gson sees the element class at run time despite erasure. On bad input,
 * GsonToBean returns null and GsonToList2 returns an empty or partial list after printing the
 * stack trace. The other parsing methods let Gson's exception reach the caller.
 */
package com.drarotro.mall.bussness.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.drarotro.mall.bussness.bean.BaseDomain;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    /**
     * Shared by every method except GsonToList2, which creates its own Gson.
     */
    private static Gson gson = null;
    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    private JsonUtils() {
    }

    /**
     * 将对象转成json格式
     *
     * @param object
     * @return String
     */
    public static String GsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 将json格式转成对象
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            try {
                // Any parse or mapping exception is printed and swallowed, so a null result can
                // mean bad input as well as a JSON null.
                t = gson.fromJson(gsonString, cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    /**
     * 转成list
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
        List<T> list = null;
        // Null or empty input returns null before Gson is called. Non-empty malformed JSON makes
        // fromJson throw to the caller.
        if(TextUtils.isEmpty(gsonString)){
            return null;
        }
        if (gson != null) {
            // Passing List.class with cls as its type argument, e.g. List<User>, makes Gson build
            // each element as cls rather than as a generic map.
            list = gson.fromJson(gsonString, parameterizedTypeOf(List.class, cls));
        }
        return list;
    }

    /**
     * 用来解决泛型擦除：json转化成list，可解决泛型问题
     * 方法2
     *
     * @param json
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> List<T> GsonToList2(String json, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            // Parses the text into a tree first, then maps each array element to cls in turn. If
            // an element fails, the catch returns the elements already added, so the result can be
            // partial.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (final JsonElement elem : array) {
                list.add(gson.fromJson(elem, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 转成list中有map的
     *
     * @param gsonString
     * @return
     */
    public static <T> List<Map<String, T>> GsonToListMaps(String gsonString) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            // T is erased here, so Gson treats the values as Object and fills them with its
            // default types (numbers as Double, objects as maps), whatever T the caller names.
            list = gson.fromJson(gsonString,
                    new TypeToken<List<Map<String, T>>>() {
                    }.getType());
        }
        return list;
    }

    /**
     * 转成map的
     *
     * @param gsonString
     * @return
     */
    public static <T> Map<String, T> GsonToMaps(String gsonString) {
        Map<String, T> map = null;
        if (gson != null) {
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }


     public static BaseDomain toNewDomain(String json,Class tClass) {

         if (gson == null) {
             gson = new Gson();
         }

         // Builds BaseDomain with tClass as its type argument, so any type parameter inside
         // BaseDomain is parsed as tClass. Malformed JSON throws to the caller.
         ParameterizedType type = parameterizedTypeOf(BaseDomain.class,tClass);
         BaseDomain tBaseBean99 = gson.fromJson(json, type);

         return tBaseBean99;
    }
    
    static ParameterizedType parameterizedTypeOf(final Class rawType, final Type... typeArguments) {
        // This minimal ParameterizedType reports a null owner, which is enough for Gson to read
        // the raw type and its arguments. It does not override equals or hashCode.
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return typeArguments;
            }

            @Override
            public Type getRawType() {
                return rawType;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

}
