/*
 * Describes one scale found by a Bluetooth LE scan and carries it across Android components as a
 * Parcelable. buildDevice parses raw advertisement bytes and keeps only scans that pass
 * ScaleBleUtils.isQNScale and isMatchScale. getBleDevice then fills this same instance from the
 * scan result and the device table in QNFileDataUtils. isMatchScale decides acceptance from that
 * table and the global connectOther flag, and writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package com.yolanda.health.qnblesdk.out;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.utils.ScaleBleUtils;
import com.yolanda.health.qnblesdk.constant.QNInfoConst;
import com.yolanda.health.qnblesdk.utils.QNFileDataUtils;

/**
 * The type Qn ble device.广播数据
 *
 */
public class QNBleDevice implements Parcelable {

    private static final String TAG = "QNBleDevice";

    private String mac;

    /**
     * This name, modeId "0000" and deviceType 100 stay in place until a getBleDevice overload
     * overwrites them.
     */
    private String name = "Scale";

    private String bluetoothName;

    private int rssi;

    private boolean isScreenOn;

    private String modeId = "0000";

    private int method;

    private int deviceType = 100;

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public int getRssi() {
        return rssi;
    }

    public boolean isScreenOn() {
        return isScreenOn;
    }

    QNBleDevice() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; the screen flag travels as one
     * byte, where any nonzero value means true.
     */
    protected QNBleDevice(Parcel in) {
        mac = in.readString();
        name = in.readString();
        bluetoothName = in.readString();
        rssi = in.readInt();
        isScreenOn = in.readByte() != 0;
        modeId = in.readString();
        method = in.readInt();
        deviceType = in.readInt();
    }


    public String getModeId() {
        return modeId;
    }

    int getMethod() {
        return method;
    }

    /**
     * 从 scanResult 构造。
     */
    public QNBleDevice getBleDevice(final ScanResult scanResult) {
        // Overwrites this instance's fields and returns this instance rather than a new object.
        this.mac = scanResult.getMac();
        this.modeId = ScaleBleUtils.decodeInternalModel(scanResult);
        // The same modeId is looked up twice, for the model name here and for the method below.
        this.name = QNFileDataUtils.getTargetDeviceData(modeId).getModel();
        String deviceName = scanResult.getDevice().getName();
        // Falls back to the name in the advertisement when the system reports no device name.
        this.bluetoothName = deviceName == null ? scanResult.getTruthLocalName() : deviceName;
        this.rssi = scanResult.getRssi();
        this.isScreenOn = ScaleBleUtils.decodeState(scanResult.getScanRecord());
        this.method = QNFileDataUtils.getTargetDeviceData(modeId).getMethod();
        this.deviceType = ScaleBleUtils.checkScaleType(scanResult);

        return this;
    }

    /**
     * Sets only mac, modeId, name and method; bluetoothName, rssi, isScreenOn and deviceType keep
     * whatever this instance already holds.
     */
    public QNBleDevice getBleDevice(final String modeId, final String mac) {
        this.mac = mac;
        this.modeId = modeId;
        this.name = QNFileDataUtils.getTargetDeviceData(this.modeId).getModel();
        this.method = QNFileDataUtils.getTargetDeviceData(this.modeId).getMethod();

        return this;
    }

    /**
     * 用于蓝牙广播包数据解析
     */
    QNBleDevice buildDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // When the bytes cannot be parsed, the null record is logged and null is returned, so
        // callers must handle null.
        ScanRecord record = ScanRecord.parseFromBytes(scanRecord);
        if (record == null) {
            QNLogUtils.logAndWrite(TAG, "buildDevice--scanRecord为null");
            return null;
        }
        QNLogUtils.log(TAG, "buildDevice--广播数据：" + QNLogUtils.byte2hex(scanRecord));
        ScanResult result = new ScanResult(device, record, rssi);
        // Both checks must pass. A scan that fails either one also returns null, while a matching
        // one fills and returns this instance.
        if (ScaleBleUtils.isQNScale(result) && isMatchScale(result)) {
            return getBleDevice(result);
        }
        return null;
    }

    //判断扫描到的设备是否可连接：modeId在设备信息表中，或者允许连接其他设备且蓝牙名是公司的设备
    public boolean isMatchScale(ScanResult scanResult) {

        // A device whose modeId is in the table is accepted whatever the flag. Otherwise it is
        // accepted only when connectOther is set and the advertised name is in
        // QN_DEVICE_BLE_NAMES. Example: an unknown modeId with a listed name is rejected when
        // connectOther is 0 and accepted when it is 1.
        String localName = scanResult.getLocalName();// 获取名称

        String defaultModel = ScaleBleUtils.decodeInternalModel(scanResult);// 获取modeId
        boolean isContainBleName = QNInfoConst.QN_DEVICE_BLE_NAMES.contains(localName);


        boolean connectOther = false;
        // Any value other than 1 counts as off.
        if (QNFileDataUtils.connectOther == 1) {
            connectOther = true;
        }
        boolean isContainModel = QNFileDataUtils.isContainModel(defaultModel);


        if (!isContainModel && connectOther && !isContainBleName) {
            QNLogUtils.logAndWrite(TAG, "能连接其他设备，且扫描的设备不包含在设备信息表中，也不是公司的设备：" + localName + scanResult.getMac() + ";defaultModel:" + defaultModel);
            return false;
        } else if (!connectOther && !isContainModel) {
            QNLogUtils.logAndWrite(TAG, "不能连接其他设备，且扫描的设备不包含在设备信息表中：" + scanResult.getMac() + ";defaultModel:" + defaultModel);
            return false;

        }
        return true;
    }

    public int getDeviceType() {
        return deviceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor; changing one side alone shifts every
        // later value.
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeString(bluetoothName);
        dest.writeInt(rssi);
        dest.writeByte(isScreenOn ? (byte) 1 : (byte) 0);
        dest.writeString(modeId);
        dest.writeInt(method);
        dest.writeInt(deviceType);
    }

    public static final Parcelable.Creator<QNBleDevice> CREATOR = new Parcelable.Creator<QNBleDevice>() {

        @Override
        public QNBleDevice[] newArray(int size) {
            return new QNBleDevice[size];
        }

        @Override
        public QNBleDevice createFromParcel(Parcel source) {
            return new QNBleDevice(source);
        }
    };
}
