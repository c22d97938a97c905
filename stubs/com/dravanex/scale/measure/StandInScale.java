// Stands in for a Bluetooth body scale, the device behind the scale SDK's radio link (not in the
// project). A caller adds a scale (address, name, model, kind) and gives it frames; once the SDK
// connects, the frames go through the real ScaleDataDecoder. The scale does not answer the
// commands the decoder writes back. Nothing is sent that a caller did not give.
package com.dravanex.scale.measure;

import android.bluetooth.BluetoothAdapter;

import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.scale.utils.ScaleBleUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StandInScale {

    //秤类型，写在广播的厂商数据里（见 ScaleBleUtils）
    public static final int KIND_BLE = 0;
    public static final int KIND_WIFI = 3;

    private static final Map<String, StandInScale> SCALES = new LinkedHashMap<>();

    private final String mac;
    private final String name;
    private final int internalModel;
    private final int kind;
    private final boolean screenOn;
    private final int rssi = -60;
    private int battery = -1;
    private final List<byte[]> pending = new ArrayList<>();
    ScaleLink link;

    private StandInScale(String mac, String name, int internalModel, int kind, boolean screenOn) {
        this.mac = mac;
        this.name = name;
        this.internalModel = internalModel;
        this.kind = kind;
        this.screenOn = screenOn;
    }

    /**
     * 添加（或替换）一台秤，扫描中时立即被发现
     *
     * @param mac           蓝牙地址，如 "C4:7C:8D:00:00:01"
     * @param name          广播名称，可为 null
     * @param internalModel 内部型号，0..0xFFFF
     * @param kind          KIND_*
     */
    public static synchronized StandInScale add(String mac, String name, int internalModel, int kind, boolean screenOn) {
        String address = mac.toUpperCase(Locale.US);
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            throw new IllegalArgumentException("not a Bluetooth address: " + mac);
        }
        StandInScale old = SCALES.remove(address);
        if (old != null && old.link != null) {
            old.link.lost();
        }
        StandInScale scale = new StandInScale(address, name, internalModel & 0xFFFF, kind, screenOn);
        SCALES.put(address, scale);
        BleScanService.advertise(scale);
        ScaleLink.scaleAppeared(scale);
        return scale;
    }

    public static synchronized StandInScale find(String mac) {
        return mac == null ? null : SCALES.get(mac.toUpperCase(Locale.US));
    }

    public static synchronized List<StandInScale> all() {
        return new ArrayList<>(SCALES.values());
    }

    /**
     * 移除所有的秤，连接着的会断开
     */
    public static synchronized void removeAll() {
        for (StandInScale scale : SCALES.values()) {
            if (scale.link != null) {
                scale.link.lost();
            }
        }
        SCALES.clear();
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * 电量（0-100）；没有设置时秤不能读取电量
     */
    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getBattery() {
        return battery;
    }

    /**
     * Holtek 方案的秤由秤发 0x14 请求对时；这台秤不是 Holtek 方案
     */
    public boolean isHoltek() {
        return false;
    }

    public int getKind() {
        return kind;
    }

    /**
     * 广播数据：标志、名称、厂商数据（型号、亮屏标志、类型）
     */
    public byte[] getAdvertisement() {
        byte[] nameBytes = name == null ? new byte[0] : name.getBytes(Charset.forName("UTF-8"));
        int nameLength = nameBytes.length == 0 ? 0 : nameBytes.length + 2;
        byte[] adv = new byte[3 + nameLength + 8];
        int i = 0;
        adv[i++] = 2;
        adv[i++] = 0x01;
        adv[i++] = 0x06;
        if (nameLength > 0) {
            adv[i++] = (byte) (nameBytes.length + 1);
            adv[i++] = 0x09;
            System.arraycopy(nameBytes, 0, adv, i, nameBytes.length);
            i += nameBytes.length;
        }
        adv[i++] = 7;
        adv[i++] = (byte) 0xFF;
        adv[i++] = (byte) (ScaleBleUtils.MANUFACTURER_ID & 0xFF);
        adv[i++] = (byte) (ScaleBleUtils.MANUFACTURER_ID >> 8);
        adv[i++] = (byte) (internalModel >> 8);
        adv[i++] = (byte) internalModel;
        adv[i++] = (byte) (screenOn ? 1 : 0);
        adv[i] = (byte) kind;
        return adv;
    }

    /**
     * 秤发出这些帧：已连接时马上交给解码器，否则连接就绪后再发
     */
    public void send(byte[]... frames) {
        synchronized (pending) {
            for (byte[] frame : frames) {
                pending.add(frame.clone());
            }
        }
        if (link != null) {
            link.deliver();
        }
    }

    byte[] nextFrame() {
        synchronized (pending) {
            return pending.isEmpty() ? null : pending.remove(0);
        }
    }
}
