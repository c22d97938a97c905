package com.vallelia.veryfitpro.util;

import com.google.gson.Gson;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.MenstrualRemind;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Working copies of the menstrual-cycle settings for the health-care screens, and the check
 * whether a copy differs from what the band holds.
 */
public class HealthCareUtil {

    /**
     * The on_off value the band uses for off.
     */
    public static final int OFF = 0x55;

    private static final HealthCareUtil INSTANCE = new HealthCareUtil();

    private final Gson gson = new Gson();

    private HealthCareUtil() {
    }

    public static HealthCareUtil getInstance() {
        return INSTANCE;
    }

    /**
     * A copy of the saved settings to edit, or new settings switched off when none are saved.
     */
    public Menstrual initTempMenstrual(Menstrual menstrual) {
        if (menstrual == null) {
            Menstrual temp = new Menstrual();
            temp.on_off = OFF;
            return temp;
        }
        return gson.fromJson(gson.toJson(menstrual), Menstrual.class);
    }

    /**
     * A copy of the saved reminder settings to edit, or new ones when none are saved.
     */
    public MenstrualRemind initTempMenstrualRemind(MenstrualRemind remind) {
        if (remind == null) {
            return new MenstrualRemind();
        }
        return gson.fromJson(gson.toJson(remind), MenstrualRemind.class);
    }

    /**
     * True when both are null, or both are of the same class and every instance field (up to
     * Object) holds equal values; arrays are compared by content.
     */
    public boolean compareAttributes(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.getClass() != b.getClass()) {
            return false;
        }
        for (Class<?> c = a.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    if (!Arrays.deepEquals(new Object[]{field.get(a)}, new Object[]{field.get(b)})) {
                        return false;
                    }
                } catch (IllegalAccessException e) {
                    return false;
                }
            }
        }
        return true;
    }
}
