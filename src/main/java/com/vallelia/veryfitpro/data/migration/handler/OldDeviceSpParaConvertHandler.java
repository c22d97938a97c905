/*
 * Converts device settings stored in the old app's shared preferences into pending BLE commands
 * and stored BLE state. handle runs eleven settings steps in a fixed order and then looks up the
 * bound MAC address as its last step. Most steps read a JSON string, parse it with GsonUtil and
 * queue the result only when parsing returns an object, so a missing entry skips that setting. The
 * quick sport mode step instead falls back to a default. The MAC address step returns the address
 * it resolves, or an empty string when none is found.
 */
package com.vallelia.veryfitpro.data.migration.handler;

import android.text.TextUtils;

import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.BLESpecialAPI;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.MenstrualRemind;
import com.vallelia.ble.protocol.model.QuickSportMode;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.veryfitpro.data.migration.old.bean.OldUpHandGestrue;
import com.vallelia.veryfitpro.data.migration.old.utils.OldDeviceSpUtils;
import com.vallelia.veryfitpro.data.migration.old.utils.SPOldUtils;

class OldDeviceSpParaConvertHandler {

    static String handle( ){
        handleBindInfo();
        handleSupportFunction();
        handleUnits();
        handleSportType();
        handleUpHandGesture();
        handleHeartRateModel();
        handleWeatherSwitch();
        handleMenstruation();
        handleMenstrualRemind();
        handleCalorieAndDistanceGoal();
        handleSportModeSort();
        return handleLastBindMacAddress();
    }

    /**
     * The old bound address takes priority. Only when it is empty is the last connected device's
     * address from LocalDataManager used. If both are empty, the method returns "" without calling
     * setBindMacAddress.
     */
    private static String handleLastBindMacAddress(){
        String bindMacAddress = OldDeviceSpUtils.getInstance().getBindDeviceAddr();
        if (TextUtils.isEmpty(bindMacAddress)){
            BLEDevice bleDevice = LocalDataManager.getLastConnectedDeviceInfo();
            if (bleDevice != null && !TextUtils.isEmpty(bleDevice.mDeviceAddress )){
                bindMacAddress = bleDevice.mDeviceAddress;
            }
        }
        if (TextUtils.isEmpty(bindMacAddress)) return "";
        BLESpecialAPI.setBindMacAddress(bindMacAddress);
        return bindMacAddress;
    }

    private static void handleWeatherSwitch(){
        boolean checked = OldDeviceSpUtils.getInstance().getWeatherSwitch();
        BLEManager.setWeatherSwitchPending(checked);
    }

    private static void handleHeartRateModel(){
        String modelJson = OldDeviceSpUtils.getInstance().getHeartRateMode();
        // This step has no empty-string guard; only a non-null parse result is queued.
        HeartRateMeasureMode mode = GsonUtil.fromJson(modelJson, HeartRateMeasureMode.class);
        if (mode != null){
            BLEManager.setHeartRateMeasureModePending(mode);
        }
    }

    private static void handleSportType(){
        String s = OldDeviceSpUtils.getInstance().getSportMode();
        QuickSportMode mode = GsonUtil.fromJson(s, QuickSportMode.class);
        // Unlike the other steps, a missing or unparsable sport mode is replaced by a default with
        // eight types enabled, so a quick sport mode is queued on every call.
        if (mode == null) {
            mode = new QuickSportMode();
            mode.sport_type0_walk=true;
            mode.sport_type0_run=true;
            mode.sport_type0_by_bike=true;
            mode.sport_type2_basketball=true;
            mode.sport_type0_on_foot=true;
            mode.sport_type0_badminton=true;
            mode.sport_type1_fitness=true;
            mode.sport_type1_treadmill=true;
        }
        BLEManager.setQuickSportModePending(mode);
    }

    private static void handleUnits(){
        // Units are read from the generic old preferences store under Unit_KEY rather than from
        // OldDeviceSpUtils.
        String s = (String) SPOldUtils.get("Unit_KEY", "");
        Units oldUnits = GsonUtil.fromJson(s, Units.class);
        if (oldUnits == null) return;
        // The old unit fields are copied onto the units LocalDataManager currently holds, so any
        // field not listed keeps its current value. A new Units object is used only when none is
        // stored.
        Units deviceUnit = LocalDataManager.getUnits();
        if (deviceUnit == null){
            deviceUnit = new Units();
        }
        deviceUnit.dist = oldUnits.dist;
        deviceUnit.language = oldUnits.language;
        deviceUnit.stride = oldUnits.stride;
        deviceUnit.strideGPSCal = oldUnits.strideGPSCal;
        deviceUnit.temp = oldUnits.temp;
        deviceUnit.timeMode = oldUnits.timeMode;
        deviceUnit.weight = oldUnits.weight;
        deviceUnit.strideRun = oldUnits.strideRun;
        deviceUnit.weekStartDate = oldUnits.weekStartDate;
        BLEManager.setUnitPending(deviceUnit);
    }

    private static void handleSupportFunction(){
        String jsonStr = OldDeviceSpUtils.getInstance().getFunctionInfos();
        // Support-function info is saved directly through BLESpecialAPI instead of being queued as
        // a pending command.
        if (TextUtils.isEmpty(jsonStr)) return;
        SupportFunctionInfo info = GsonUtil.fromJson(jsonStr, SupportFunctionInfo.class);
        if (info != null){
            BLESpecialAPI.saveSupportFunctionInfo(info);
        }
    }

    private static void handleUpHandGesture(){
        String s = OldDeviceSpUtils.getInstance().getUpHandGestrue();
        OldUpHandGestrue old = GsonUtil.fromJson(s, OldUpHandGestrue.class);
        if (old != null){
            // The old gesture object is copied field by field into the protocol model.
            UpHandGesture gesture = new UpHandGesture();
            gesture.onOff = old.onOff;
            gesture.endHour = old.endHour;
            gesture.showSecond = old.showSecond;
            gesture.endMinute = old.endMinute;
            gesture.hasTimeRange = old.hasTimeRange;
            gesture.startHour = old.startHour;
            gesture.startMinute = old.startMinute;
            BLEManager.setUpHandGesturePending(gesture);
        }
    }

    private static void handleBindInfo(){
        // The bind flag is written straight from the old preferences without a pending step. It
        // runs first in handle.
        BLESpecialAPI.setBind(OldDeviceSpUtils.getInstance().getIsBind());
    }

    private static void handleMenstruation(){
        String s = OldDeviceSpUtils.getInstance().getMenstruation();
        // An empty string skips parsing. The remaining three steps use the same guard-then-parse
        // pattern and queue a setting only when the parse result is non-null.
        if (TextUtils.isEmpty(s)) return;
        Menstrual m = GsonUtil.fromJson(s, Menstrual.class);
        if (m != null){
            BLEManager.setMenstrualPending(m);
        }
    }

    private static void handleMenstrualRemind(){
        String s = OldDeviceSpUtils.getInstance().getMenstrualRemind();
        if (TextUtils.isEmpty(s)) return;
        MenstrualRemind m = GsonUtil.fromJson(s, MenstrualRemind.class);
        if (m != null){
            BLEManager.setMenstrualRemindPending(m);
        }
    }

    private static void handleCalorieAndDistanceGoal(){
        String s = OldDeviceSpUtils.getInstance().getCalorieAndDistanceGoal();
        if (TextUtils.isEmpty(s)) return;
        CalorieAndDistanceGoal m = GsonUtil.fromJson(s, CalorieAndDistanceGoal.class);
        if (m != null){
            BLEManager.setCalorieAndDistanceGoalPending(m);
        }
    }

    private static void handleSportModeSort(){
        String s = OldDeviceSpUtils.getInstance().getSportModeSort();
        if (TextUtils.isEmpty(s)) return;
        SportModeSort m = GsonUtil.fromJson(s, SportModeSort.class);
        if (m != null){
            BLEManager.setSportModeSortInfoPending(m);
        }
    }

}
