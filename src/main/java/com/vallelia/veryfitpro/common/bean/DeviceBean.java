/*
 * Plain value holder with public fields; unlike the numeric id, version and energy, time is kept
 * as text.
 */
package com.vallelia.veryfitpro.common.bean;

public class DeviceBean {

    //设备id
    public int deviceId;
    //设备名
    public String deviceName;
    //版本号
    public int deviceVersion;
    //电量
    public int energe;
    //mac地址
    public String macAddress;
    public String time;

}
