// Stands in for the AbleCloud SDK's list of third-party sign-in platforms (com.accloud).
package com.accloud.service;

public enum ACThirdPlatform {
    FACEBOOK
}
