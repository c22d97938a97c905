package com.vallelia.veryfitpro.common.bean;

/**
 * A firmware file the band is being updated with.
 */
public class UpgradeFirmwareBean {

    public int version;
    public String url;
    public String filePath;
}
