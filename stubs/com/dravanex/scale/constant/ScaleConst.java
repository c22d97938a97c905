// Stands in for the scale SDK's broadcast names (com.dravanex.scale.constant.ScaleConst), which are
// not in the project: the actions and extras of the measurement broadcasts that the stand-in link
// sends and the SDK's receivers listen for.
package com.dravanex.scale.constant;

/**
 * 测量数据广播
 */
public class ScaleConst {

    private static final String PREFIX = "com.dravanex.scale.constant.";

    //实时体重，EXTRA_WEIGHT：double，公斤
    public static final String BROADCAST_GET_REAL_TIME_WEIGHT = PREFIX + "BROADCAST_GET_REAL_TIME_WEIGHT";
    public static final String EXTRA_WEIGHT = PREFIX + "EXTRA_WEIGHT";
    //测量完成，EXTRA_MEASURED_DATA：ScaleMeasuredBean，另带 BleConst.EXTRA_DEVICE_ADDRESS
    public static final String BROADCAST_GET_REAL_TIME_DATA = PREFIX + "BROADCAST_GET_REAL_TIME_DATA";
    public static final String EXTRA_MEASURED_DATA = PREFIX + "EXTRA_MEASURED_DATA";
    //离线数据，EXTRA_STORE_DATAS：ArrayList<ScaleMeasuredBean>
    public static final String BROADCAST_GET_STORE_DATA = PREFIX + "BROADCAST_GET_STORE_DATA";
    public static final String EXTRA_STORE_DATAS = PREFIX + "EXTRA_STORE_DATAS";
    //电量，EXTRA_BATTERY_DATA：int
    public static final String BROADCAST_GET_BATTERY_DATA = PREFIX + "BROADCAST_GET_BATTERY_DATA";
    public static final String EXTRA_BATTERY_DATA = PREFIX + "EXTRA_BATTERY_DATA";

    private ScaleConst() {
    }
}
