/*
 * Walks from the object's own class up through its superclasses and returns the first declared
 * field with the given name. A subclass field therefore hides a parent field of the same name. If
 * the walk passes Object with no match, or access fails, the result is null, and a stored null
 * looks the same as a missing field.
 */
package com.dalreria.manage.libcommon.utils;

import java.lang.reflect.Field;

/**
 * Reads a field by name, private ones and those of superclasses included.
 */
public class ReflectionUtils {

    /** The value of the first field named {@code fieldName} up the class chain; null when there is none. */
    public static Object getFieldValue(Object object, String fieldName) {
        for (Class<?> cls = object.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                // Needed so that private and protected fields can be read with field.get.
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
