// Stands in for Google Fit's Bluetooth device record (com.google.android.gms.fitness).
package com.google.android.gms.fitness.data;

public class BleDevice {
    private String address;
    private String name;
}
