/*
 * Plain data holder for one row of a device-information table in the older database.
 * OldBasicInfosDao reads and writes it column by column through its getters, setters and the
 * eleven-argument constructor. All fields are public as well as wrapped by accessors, so callers
 * can change them directly without passing through the setters.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

public class OldBasicInfos {
    /**
     * dId is bound as the first statement parameter and read from the first cursor column. The
     * table has no primary key, so it does not identify a row to the DAO.
     */
    public long dId;
    public int deivceId;          //设备类型
    public String macAddress;     //设备mac地址
    public String basicName;
    public long sysTime;
    public int firmwareVersion;
    public int battStatus;        //电量值
    public int mode;              //运动模式
    public int pairFlag;          //配对标志位
    public int reboot;            //重启标志位
    public int energe;            //电量

    /**
     * The argument order matches the column order that OldBasicInfosDao reads from the cursor.
     * Reordering these parameters without changing the DAO's call would silently shift values
     * between fields.
     */
    public OldBasicInfos(long dId, int deivceId, String macAddress,
            String basicName, long sysTime, int firmwareVersion, int battStatus,
            int mode, int pairFlag, int reboot, int energe) {
        this.dId = dId;
        this.deivceId = deivceId;
        this.macAddress = macAddress;
        this.basicName = basicName;
        this.sysTime = sysTime;
        this.firmwareVersion = firmwareVersion;
        this.battStatus = battStatus;
        this.mode = mode;
        this.pairFlag = pairFlag;
        this.reboot = reboot;
        this.energe = energe;
    }

    /**
     * The empty constructor leaves every number at zero and both strings null. The readEntity
     * overload of OldBasicInfosDao that fills an existing instance then sets all eleven fields.
     */
    public OldBasicInfos() {
    }

    public long getDId() {
        return this.dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public int getDeivceId() {
        return this.deivceId;
    }

    public void setDeivceId(int deivceId) {
        this.deivceId = deivceId;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getBasicName() {
        return this.basicName;
    }

    public void setBasicName(String basicName) {
        this.basicName = basicName;
    }

    public long getSysTime() {
        return this.sysTime;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    public int getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public void setFirmwareVersion(int firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public int getBattStatus() {
        return this.battStatus;
    }

    public void setBattStatus(int battStatus) {
        this.battStatus = battStatus;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPairFlag() {
        return this.pairFlag;
    }

    public void setPairFlag(int pairFlag) {
        this.pairFlag = pairFlag;
    }

    public int getReboot() {
        return this.reboot;
    }

    public void setReboot(int reboot) {
        this.reboot = reboot;
    }

    public int getEnerge() {
        return this.energe;
    }

    public void setEnerge(int energe) {
        this.energe = energe;
    }

}
