package com.vallelia.veryfitpro.common.bean;

/**
 * Where the current AGPS file is and its MD5.
 */
public class AgpsInfoBean {

    private String md5;
    private String url;

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "AgpsInfoBean{md5='" + md5 + "', url='" + url + "'}";
    }
}
