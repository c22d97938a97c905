// Stands in for Google Fit's Bluetooth device record (com.google.android.gms.fitness).
package com.google.android.gms.fitness.data;

public class BleDevice {
    private String address;
    private String name;

    public BleDevice(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
