package com.vallelia.veryfitpro.data.database.bean;

/**
 * An installed app in the notification reminder list, and whether its notifications go to the band.
 */
public class AppInfo {
    public String appLabel;
    public String pkgName;
    public boolean isChecked;

    public AppInfo(String appLabel, String pkgName, boolean isChecked) {
        this.appLabel = appLabel;
        this.pkgName = pkgName;
        this.isChecked = isChecked;
    }

    @Override
    public String toString() {
        return "AppInfo{appLabel='" + appLabel + "', pkgName='" + pkgName + "', isChecked=" + isChecked + "}";
    }
}
