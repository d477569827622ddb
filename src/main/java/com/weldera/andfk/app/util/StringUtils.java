package com.weldera.andfk.app.util;

import android.text.TextUtils;

import com.weldera.andfk.core.util.LogUtils;

import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    public static String format(String pattern, Object... args){
        // Uses the device locale, so separators follow it: "%.1f" with 1.5 gives "1.5" in English
        // and "1,5" in German.
        return String.format(Locale.getDefault(), pattern, args);
    }

    /**
     * 格式化时间
     */
    public static String formatDate(Date source, String pattern){
        // A new SimpleDateFormat is made per call because instances are not thread-safe; an
        // invalid pattern throws IllegalArgumentException.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return dateFormat.format(source);
    }

    /**
     * 解析时间
     */
    public static Date parseDate(String source, String pattern){
        if(TextUtils.isEmpty(source)){
            return null;
        }
        // Parse failures are logged and return null, just like an empty source, so null does not
        // tell the two apart.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return dateFormat.parse(source);
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    /**
     * 指定小数点个数
     */
    public static String formatDouble(double value, int scale, RoundingMode roundingMode){
        // Rounding is done on the BigDecimal from MathUtils.toBigDecimal: 2.5 with scale 2 gives
        // "2.50", and toPlainString keeps the result out of exponent notation.
        return MathUtils.toBigDecimal(value).setScale(scale, roundingMode).toPlainString();
    }

    /**
     * 小数点后指定最多小数点个数
     */
    public static String formatDoubleForMaxScale(double value, int scale, RoundingMode roundingMode) {
        // Rounds to scale and then drops trailing zeros: 3.14159 with scale 2 and HALF_UP gives
        // "3.14", and 2.5 with scale 3 gives "2.5".
        String result = MathUtils.toBigDecimal(value).setScale(scale, roundingMode).stripTrailingZeros().toPlainString();
        // The dot check keeps whole numbers intact: stripTrailingZeros turns 100 into 1E+2,
        // toPlainString prints "100", and with no dot no zeros are removed.
        if (result.indexOf(".") > 0) {
            result = result.replaceAll("0+?$", "");//去掉多余的0
            result = result.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return result;
    }

    /**
     * 格式化价格
     */
    public static String formatPrice(double value){
        // Same trimming without rounding: 12.50 gives "12.5" and 3.0 gives "3".
        String result = MathUtils.toBigDecimal(value).stripTrailingZeros().toPlainString();
        if (result.indexOf(".") > 0) {
            result = result.replaceAll("0+?$", "");//去掉多余的0
            result = result.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return result;
    }

    /**
     * 截串
     * @param str 原串
     * @param from 从第N位起
     */
    public static String substring(String str, int from){
        // A null string uses length 0 and so yields the empty string.
        return substring(str, from, str == null ? 0 : str.length());
    }

    /**
     * 截串
     * @param str 原串
     * @param from 从第N位起
     * @param to 截止第N位（大于原长度时则默认原长度）
     */
    public static String substring(String str, int from, int to){
        String result = "";
        if(str == null)
        {
            return result;
        }

        int length = str.length();
        // A from outside [0, length) returns "", and a to past the end is clamped, so ("hello", 1,
        // 10) gives "ello"; a to below from is not clamped, and String.substring throws.
        if(from >= 0 && from < length)
        {
            if(to > length)
            {
                result = str.substring(from);
            }
            else
            {
                result = str.substring(from, to);
            }
        }

        return result;
    }

    /**
     * string to double, null or empty will return 0
     */
    public static double parseDouble(String sourceString){
        double value = 0;
        // Null, empty and unparsable text all give 0, so 0 cannot be told apart from a real zero;
        // exponent forms such as "1e3" parse to 1000.0.
        if(TextUtils.isEmpty(sourceString))
        {
            return value;
        }

        try
        {
            value = Double.parseDouble(sourceString);
        }
        catch (Exception e)
        {
            LogUtils.e(e);
            value = 0;
        }
        return value;
    }

    /**
     * string to short, null or empty will return 0
     */
    public static short parseShort(String sourceString){
        short value = 0;
        if(TextUtils.isEmpty(sourceString))
        {
            return value;
        }

        try
        {
            // Values outside -32768..32767, such as "40000", throw and become 0.
            value = Short.parseShort(sourceString);
        }
        catch (Exception e)
        {
            LogUtils.e(e);
            value = 0;
        }
        return value;
    }

    /**
     * string to int, null or empty will return 0
     */
    public static int parseInt(String sourceString){
        int value = 0;
        if(TextUtils.isEmpty(sourceString))
        {
            return value;
        }

        try
        {
            // Surrounding spaces are not trimmed, so " 5" fails and gives 0.
            value = Integer.parseInt(sourceString);
        }
        catch (Exception e)
        {
            LogUtils.e(e);
            value = 0;
        }
        return value;
    }

    /**
     * string to float, null or empty will return 0
     */
    public static float parseFloat(String sourceString){
        float value = 0;
        if(TextUtils.isEmpty(sourceString))
        {
            return value;
        }

        try
        {
            // Float.parseFloat also accepts a trailing type suffix, so "1.5f" parses to 1.5.
            value = Float.parseFloat(sourceString);
        }
        catch (Exception e)
        {
            LogUtils.e(e);
            value = 0;
        }
        return value;
    }

    /**
     * string to long, null or empty will return 0L
     */
    public static long parseLong(String sourceString){
        long value = 0;
        if(TextUtils.isEmpty(sourceString))
        {
            return value;
        }

        try
        {
            // A suffix such as "5L" is not accepted and gives 0.
            value = Long.parseLong(sourceString);
        }
        catch (Exception e)
        {
            LogUtils.e(e);
            value = 0;
        }
        return value;
    }

    public static String randomUUID()
    {
        String uuid = UUID.randomUUID().toString();
        // Removing the four hyphens leaves 32 lowercase hex digits.
        uuid = uuid.replaceAll("-", "");

        return uuid;
    }

    /**
     * unicode转中文方法
     */
    public static String unicodeToCN(String utfString) {
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher matcher = pattern.matcher(utfString);
        char ch;
        while (matcher.find()) {
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            utfString = utfString.replace(matcher.group(1), ch + "");
        }
        return utfString;
    }

}
