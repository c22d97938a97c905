// Stand-in for the AMap location SDK's client options (com.amap.api.location.AMapLocationClientOption):
// a plain builder. The client reads it at each start and each fix, so a change made after
// setLocationOption still counts.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /** GPS and network fixes. */
        Hight_Accuracy
    }

    long interval = 2000;
    boolean mockEnable;

    /** The one mode there is: the client always listens to both providers. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean enable) {
        this.mockEnable = enable;
        return this;
    }
}
