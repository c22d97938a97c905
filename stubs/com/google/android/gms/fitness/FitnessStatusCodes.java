// Stands in for Google Fit's status codes (com.google.android.gms.fitness).
package com.google.android.gms.fitness;

public class FitnessStatusCodes {
    public static final int SUCCESS = 0;
    public static final int SUCCESS_ALREADY_SUBSCRIBED = -1;
}
