/*
 * Stores every value as a string and parses it back on read: putValue writes value.toString(), and
 * each typed getter reads the text through getString, converts it, and falls back to the default
 * when the key is absent or the text does not parse. Values must therefore be written as strings;
 * a key written with putInt or similar makes getString throw ClassCastException, which the getters
 * do not catch.
 */
package com.weldera.andfk.app.util;

import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    /**
     * 获取String
     */

    public static String getString(SharedPreferences sharedPreferences, final String key, final String defValue){
        // Passing defValue lets an absent key return it directly; a null result is also mapped
        // back to defValue below.
        String value = sharedPreferences.getString(key, defValue);
        if(value == null){
            value = defValue;
        }
        return value;
    }

    public static void putValue(SharedPreferences.Editor editor, final String key, final Object value){
        // Writing null removes the key, and the caller must still commit or apply the editor;
        // putValue(editor, "count", 5) stores "5".
        editor.putString(key, value == null ? null : value.toString());
    }

    public static int getInt(SharedPreferences sharedPreferences, final String key, final int defValue){
        int value = 0;
        // The default is turned into text so an absent key parses back to defValue; a stored "12a"
        // fails to parse and also yields defValue.
        String valueStr = getString(sharedPreferences, key, String.valueOf(defValue));
        try{
            value = Integer.parseInt(valueStr);
        }catch(Exception e){
            value = defValue;
        }
        return value;
    }

    public static long getLong(SharedPreferences sharedPreferences, final String key, final long defValue){
        long value = 0;
        // Values beyond the long range fail to parse and fall back to defValue.
        String valueStr = getString(sharedPreferences, key, String.valueOf(defValue));
        try{
            value = Long.parseLong(valueStr);
        }catch(Exception e){
            value = defValue;
        }
        return value;
    }

    public static boolean getBoolean(SharedPreferences sharedPreferences, final String key, final boolean defValue){
        boolean value = false;
        String valueStr = getString(sharedPreferences, key, String.valueOf(defValue));
        try{
            // parseBoolean never throws: any text other than "true", ignoring case, gives false,
            // so a stored "yes" returns false even when defValue is true.
            value = Boolean.parseBoolean(valueStr);
        }catch(Exception e){
            value = defValue;
        }
        return value;
    }

    public static float getFloat(SharedPreferences sharedPreferences, final String key, final float defValue){

        float value = 0;
        // String.valueOf(1.5f) gives "1.5", which parses back to the same float.
        String valueStr = getString(sharedPreferences, key, String.valueOf(defValue));
        try{
            value = Float.parseFloat(valueStr);
        }catch(Exception e){
            value = defValue;
        }
        return value;
    }

}
