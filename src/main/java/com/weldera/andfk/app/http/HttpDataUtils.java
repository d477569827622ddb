/*
 * Copies request parameters and headers into an HttpData and skips null values. A File value goes
 * in as a file part; any other value goes in as text via toString. Array values are spread over
 * repeated keys in one of three naming styles, chosen by a server-format constant passed to
 * addDatas.
 */
package com.weldera.andfk.app.http;

import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 网络实体数据处理工具类
 */
public class HttpDataUtils {
    /**
     * 服务器数据格式
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Server {
    }

    /**
     * Java 格式的服务器数据
     */
    public static final int SERVER_JAVA = 0;
    /**
     * PHP 格式的服务器数据
     */
    public static final int SERVER_PHP = 1;
    /**
     * C 格式的服务器数据
     */
    public static final int SERVER_C = 2;

    /**
     * A null value adds no entry at all, so an optional parameter left null is simply absent from
     * the request.
     */
    public static void addData(HttpData data, String key, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof File) {
            data.addFile(key, (File) value);
        } else {
            data.addText(key, value.toString());
        }
    }

    /**
     * A null header value is dropped the same way, so no header is added for it.
     */
    public static void addHeader(HttpData data, String key, String value) {
        if (value == null) {
            return;
        }
        data.addHeader(key, value);
    }

    /**
     * 通用方式数组赋值
     * <p>例如：</p>
     * <p>out = 1,out = 2</p>
     * <p>out = 2,out = 1</p>
     *
     * @param data
     * @param key
     * @param values
     */
    public static void addArrayData(HttpData data, String key, Object[] values) {
        if (values == null) {
            return;
        }
        // Each element goes through addData under the same key, so a File element becomes a file
        // part and any other element becomes text.
        for (int i = 0, len = values.length; i < len; i++) {
            addData(data, key, values[i]);
        }
    }

    /**
     * PHP 方式数组赋值（数组带下标）
     * <p>例如：</p>
     * <p>out[0] = 1,out[1] = 2</p>
     * <p>out[0] = 2,out[1] = 1</p>
     *
     * @param data
     * @param key
     * @param values
     */
    public static void addIndexedArrayData(HttpData data, String key, Object[] values) {
        if (values == null) {
            return;
        }
        // Null elements are skipped but still use up their index: values {1, null, 3} under key
        // out give out[0]=1 and out[2]=3.
        for (int i = 0, len = values.length; i < len; i++) {
            addData(data, StringUtils.format("%s[%d]", key, i), values[i]);
        }
    }

    /**
     * C 方式数组赋值
     * <p>例如：</p>
     * <p>out[] = 1,out[] = 2</p>
     * <p>out[] = 2,out[] = 1</p>
     *
     * @param data
     * @param key
     * @param values
     */
    public static void addBracketArrayData(HttpData data, String key, Object[] values) {
        if (values == null) {
            return;
        }
        for (int i = 0, len = values.length; i < len; i++) {
            // Every element gets the same key with a literal "[]" suffix, so only the order of the
            // parts tells the elements apart.
            addData(data, StringUtils.format("%s[]", key), values[i]);
        }
    }

    /**
     * A type value outside the three constants matches no case and adds nothing; the Server
     * annotation is kept only in source and enforces no range at runtime.
     */
    public static void addDatas(HttpData data, String key, Object[] values, @Server int type) {
        switch (type) {
            case SERVER_JAVA:
                addArrayData(data, key, values);
                break;
            case SERVER_PHP:
                addIndexedArrayData(data, key, values);
                break;
            case SERVER_C:
                addBracketArrayData(data, key, values);
                break;
        }
    }
}
