/*
 * Stand-in for the uni-app runtime's io.dcloud.uts.UTSObject, which can't be had: the base of
 * UTS option types. Its values are the fields its subclasses declare; get reads one by name.
 */
package io.dcloud.uts;

import java.lang.reflect.Field;

public class UTSObject {

    public Object get(String key) {
        for (Class<?> c = getClass(); c != UTSObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(key);
                field.setAccessible(true);
                return field.get(this);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
