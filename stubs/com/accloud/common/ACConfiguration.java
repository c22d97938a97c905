// Stands in for the AbleCloud SDK's network settings (com.accloud). The stand-in makes no network
// calls, so the timeouts are only kept.
package com.accloud.common;

public class ACConfiguration {
    public static int READ_TIMEOUT = 10;
    public static int CONNECT_TIMEOUT = 10;
}
