/*
 * Readers and writers over org.json objects that return defaults instead of throwing when values
 * are missing or mistyped. Typed getters default to an empty string, zero, false or null. List
 * helpers fill lists supplied by the caller, and parsing of an object is handed to that IRes's own
 * parseJson.
 */
package com.weldera.andfk.app.http;

import com.weldera.andfk.app.util.ReflectUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON工具类.
 */
public class JsonUtils {
    public static JSONArray getJSONArray(JSONObject object, String key) {
        return object.optJSONArray(key);
    }

    public static Object get(JSONObject object, String key) {
        return object.opt(key);
    }

    public static String getString(JSONObject object, String key) {
        return getString(object, key, "");
    }

    /**
     * isNull is true both for an absent key and for JSON null, so either case yields defVal;
     * otherwise optString turns a number or boolean into its text.
     */
    public static String getString(JSONObject object, String key, String defVal) {
        return object.isNull(key) ? defVal : object.optString(key, defVal);
    }

    public static int getInt(JSONObject object, String key) {
        return getInt(object, key, 0);
    }

    public static int getInt(JSONObject object, String key, int defVal) {
        return object.optInt(key, defVal);
    }

    public static long getLong(JSONObject object, String key) {
        return getLong(object, key, 0L);
    }

    public static long getLong(JSONObject object, String key, long defVal) {
        return object.optLong(key, defVal);
    }

    public static double getDouble(JSONObject object, String key) {
        return getDouble(object, key, 0);
    }

    public static double getDouble(JSONObject object, String key, double defVal) {
        return object.optDouble(key, defVal);
    }

    public static float getFloat(JSONObject object, String key) {
        return getFloat(object, key, 0);
    }

    /**
     * The value is read as a double and narrowed, so it is rounded to float precision.
     */
    public static float getFloat(JSONObject object, String key, float defVal) {
        return (float) getDouble(object, key, defVal);
    }

    public static boolean getBoolean(JSONObject object, String key) {
        return getBoolean(object, key, false);
    }

    public static boolean getBoolean(JSONObject object, String key, boolean defVal) {
        return object.optBoolean(key, defVal);
    }

    public static Date getDate(JSONObject object, String key) {
        return getDate(object, key, null);
    }

    /**
     * A timestamp of 0, which is also what a missing or unparsable key yields, counts as absent:
     * {"t":1500} gives new Date(1500), while {} or {"t":0} give defVal.
     */
    public static Date getDate(JSONObject object, String key, Date defVal) {
        long time = getLong(object, key);
        Date date = null;
        if (time != 0) {
            date = new Date(time);
        } else {
            date = defVal;
        }
        return date;
    }

    public static boolean isNull(JSONObject object, String key) {
        return object.isNull(key);
    }

    /**
     * Unlike isNull, this counts a key holding JSON null as present, because opt returns the
     * non-null JSONObject.NULL marker.
     */
    public static boolean has(JSONObject object, String key) {
        return object.opt(key) != null;
    }

    public static JSONObject getJSONObject(JSONObject object, String key) {
        return object.optJSONObject(key);
    }

    /**
     * The cast is unchecked, so elements are added with whatever types org.json holds, such as
     * Integer or String, and a mismatch shows up only when the list is read.
     */
    public static <T> void parseToBaseTypeList(JSONArray jsonArray, List<T> list) {
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add((T) jsonArray.opt(i));
        }
    }

    public static <T> void parseToBaseTypeList(JSONObject jsonObject, String key, List<T> list) {
        JSONArray jsonArray = getJSONArray(jsonObject, key);
        if (jsonArray != null) {
            parseToBaseTypeList(jsonArray, list);
        }
    }

    /**
     * Each array element gets a fresh instance of clazz, filled by its parseJson; if reflective
     * creation gives null, null is still added, so list positions match array positions.
     */
    public static <T extends IRes> void parseToList(JSONArray jsonArray, List<T> list, Class<T> clazz) throws Exception {
        T instance;
        for (int i = 0; i < jsonArray.length(); i++) {
            instance = ReflectUtils.newInstance(clazz);
            if (instance != null) {
                // optJSONObject gives null for an element that is not an object, and parseJson
                // then receives that null.
                parseToObject(jsonArray.optJSONObject(i), instance);
            }
            list.add(instance);
        }
    }

    public static <T extends IRes> void parseToList(JSONObject jsonObject, String key, List<T> list, Class<T> clazz) throws Exception {
        JSONArray jsonArray = getJSONArray(jsonObject, key);
        if (jsonArray != null) {
            parseToList(jsonArray, list, clazz);
        }
    }

    public static void parseToObject(JSONObject jsonObject, IRes res) throws Exception {
        if (res == null) {
            return;
        }
        res.parseJson(jsonObject);
    }

    public static void parseToObject(JSONObject jsonObject, String key, IRes res) throws Exception {
        JSONObject childObject = getJSONObject(jsonObject, key);
        if (childObject != null) {
            parseToObject(childObject, res);
        }
    }

    /**
     * A null value is skipped, which leaves any earlier value under the key untouched.
     */
    public static void put(JSONObject jsonObject, String key, Object value) throws Exception {
        if (value == null) {
            return;
        }
        jsonObject.putOpt(key, value);
    }

    /**
     * A List argument binds to this overload at compile time and is copied element by element into
     * a new JSONArray; a null list leaves the object unchanged.
     */
    public static void put(JSONObject jsonObject, String key, List<?> list) throws Exception {
        if (list == null) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (Object element : list) {
            jsonArray.put(element);
        }
        jsonObject.putOpt(key, jsonArray);
    }
}
