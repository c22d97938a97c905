/*
 * Answers device questions from BLE data. isAllAppNotice reads the supported-function info from
 * BleSdkWrapper, and is302Or303 reads the locally stored basic info. Each returns false when its
 * data is null.
 */
package com.vallelia.veryfitpro.util;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;

public class FunctionHelper {

    static SupportFunctionInfo info;

    /**
     * if device support allAppNotice All app push reminder
     * @return
     */
    public static boolean isAllAppNotice(){
        SupportFunctionInfo supportFunctionInfo = BleSdkWrapper.getSupportFunctionInfo();
        if (supportFunctionInfo == null){
            return false;
        }
        return supportFunctionInfo.allAppNotice;
    }

    /**
     * if device is 302, 303, 375 or 376
     * @return
     */
    public static boolean is302Or303(){
        BasicInfo basicInfo = LocalDataManager.getBasicInfo();
        if (basicInfo == null){
            return false;
        }
        // Returns true only for device ids 302, 303, 375 and 376; any other id returns false.
        switch (basicInfo.deivceId){
            case 302:
            case 303:
            case 375:
            case 376:
                return true;
        }
        return false;
    }
}
