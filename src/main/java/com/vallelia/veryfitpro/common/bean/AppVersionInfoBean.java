package com.vallelia.veryfitpro.common.bean;

/**
 * The newest app version the server offers. fileSize is in bytes.
 */
public class AppVersionInfoBean {

    private String url;
    private String versionName;
    private long fileSize;
    private boolean forceUpdate;
    private String description;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "AppVersionInfoBean{" +
                "url='" + url + '\'' +
                ", versionName='" + versionName + '\'' +
                ", fileSize=" + fileSize +
                ", forceUpdate=" + forceUpdate +
                '}';
    }
}
