package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.cloud.CloudListener;

/**
 * Cloud search requests; each takes the request URL and returns whether it was sent. Replies go
 * to the listener.
 */
public interface ICloudCenter {
    void setListener(CloudListener listener);

    boolean requestSearch(String ak);

    boolean requestDetailSearch(String ak);

    boolean requestRgc(String ak);
}
