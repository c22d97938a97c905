/*
 * Period length picked on the detail screens' day/week/month/year radio group.
 */
package com.vallelia.veryfitpro.module.home;

public enum DetailTimeType {
    DAY,
    WEEK,
    MONTH,
    YEAR
}
