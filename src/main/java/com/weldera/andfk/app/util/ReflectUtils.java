/*
 * Creates objects reflectively, turning every failure into null.
 */
package com.weldera.andfk.app.util;

import com.weldera.andfk.core.util.LogUtils;

/**
 * 反射工具类
 */
public class ReflectUtils {
    /**
     * 以无参构造方法创建实例，失败时返回 null
     */
    public static <T> T newInstance(Class<T> clazz) {
        try {
            // Abstract types, missing or inaccessible no-argument constructors, and exceptions
            // thrown by the constructor all end up as null. Errors still propagate.
            return clazz.newInstance();
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }
}
