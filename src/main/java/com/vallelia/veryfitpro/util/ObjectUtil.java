package com.vallelia.veryfitpro.util;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

public class ObjectUtil {

    private ObjectUtil() {
    }

    /**
     * Walks up from clazz to the nearest generic superclass that names a type argument and
     * returns a new instance of its first argument that is a concrete class with a no-argument
     * constructor. Returns null when there is none (a raw superclass, a type variable, an
     * interface or abstract class) or it cannot be built.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getParameterizedType(Class<?> clazz) {
        Class<?> c = clazz;
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                for (Type arg : args) {
                    Class<?> raw = null;
                    if (arg instanceof Class) {
                        raw = (Class<?>) arg;
                    } else if (arg instanceof ParameterizedType) {
                        raw = (Class<?>) ((ParameterizedType) arg).getRawType();
                    }
                    if (raw == null || raw.isInterface() || Modifier.isAbstract(raw.getModifiers())) {
                        continue;
                    }
                    try {
                        return (T) raw.newInstance();
                    } catch (Exception e) {
                        DebugLog.e("getParameterizedType: cannot create " + raw.getName() + ": " + e);
                        return null;
                    }
                }
                // Only type variables here: look further up, where a subclass may have bound them.
            }
            c = c.getSuperclass();
        }
        return null;
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
