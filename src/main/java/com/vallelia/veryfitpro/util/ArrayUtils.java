package com.vallelia.veryfitpro.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Fixed lists of band models.
 */
public class ArrayUtils {

    /**
     * Models of the 115 Plus HR series, which share its dial set (the biao_pan581 pictures) and
     * default dial.
     */
    private static final List<Integer> ID115_PLUS_HR_SERIES = Collections.unmodifiableList(Arrays.asList(581));

    private ArrayUtils() {
    }

    public static List<Integer> get_115PlusHrSeriesDeviceId() {
        return ID115_PLUS_HR_SERIES;
    }
}
