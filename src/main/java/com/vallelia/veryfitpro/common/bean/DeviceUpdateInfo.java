/*
 * A Serializable holder for one firmware version, with public fields and getter/setter pairs over
 * most of them. url has only a setter and needUpdate has neither, so code reads and writes those
 * two fields directly. Nothing here is checked or derived: the class only stores what its callers
 * put in.
 */
package com.vallelia.veryfitpro.common.bean;

import java.io.Serializable;

/**
 * A firmware version for the bound band: the server's latest, or the installed one when
 * needUpdate is false.
 */
public class DeviceUpdateInfo implements Serializable {

    public int id;
    public int version;
    public String url;
    public String info_ch;
    public String info_en;
    public boolean needUpdate;
    public boolean forceUpdate;
    public boolean specialUpgrade;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInfo_ch() {
        return info_ch;
    }

    public void setInfo_ch(String info_ch) {
        this.info_ch = info_ch;
    }

    public String getInfo_en() {
        return info_en;
    }

    public void setInfo_en(String info_en) {
        this.info_en = info_en;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isSpecialUpgrade() {
        return specialUpgrade;
    }

    public void setSpecialUpgrade(boolean specialUpgrade) {
        this.specialUpgrade = specialUpgrade;
    }

    @Override
    public String toString() {
        // Prints id, version, url and the three flags. The two release-note texts, info_ch and
        // info_en, are left out.
        return "DeviceUpdateInfo{" +
                "id=" + id +
                ", version=" + version +
                ", url='" + url + '\'' +
                ", needUpdate=" + needUpdate +
                ", forceUpdate=" + forceUpdate +
                ", specialUpgrade=" + specialUpgrade +
                '}';
    }
}
