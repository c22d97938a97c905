/*
 * Collects one bind record through setters only and turns it into JSON in toString. Nothing here
 * reads the fields back, so that JSON is the record's only output.
 */
package com.vallelia.veryfitpro.common.bean;

import com.google.gson.Gson;

/**
 * A bind record uploaded to the server; toString gives its JSON.
 */
public class DeviceLogBean {

    private String userId;
    private String wristbandModel;
    private String firmwareVersion;
    private String phoneBrand;
    private String phoneModel;
    /**
     * Being an int, this appears in the JSON as 0 when setPhoneOs is never called. The String
     * fields behave differently.
     */
    private int phoneOs;
    private String phoneOsVersion;
    private String country;
    private String city;
    private String createTime;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWristbandModel(String wristbandModel) {
        this.wristbandModel = wristbandModel;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneOs(int phoneOs) {
        this.phoneOs = phoneOs;
    }

    public void setPhoneOsVersion(String phoneOsVersion) {
        this.phoneOsVersion = phoneOsVersion;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Gson names each JSON key after its field, so renaming a field changes the uploaded key.
        // A default Gson leaves null fields out of the output, and a new Gson is built on every
        // call.
        return new Gson().toJson(this);
    }
}
