/*
 * Sends watch settings over Bluetooth and reads stored settings back, with defaults, for the
 * device settings screens. Most setters share one sequence: checkConfig stops the call and tells
 * the view when no device is connected; otherwise a new MyICallBack wrapping the view is
 * registered with BLEManager before the command goes out. Blood-oxygen and pressure settings go
 * through BleSdkWrapper instead. Their one-shot callback saves the parameters as JSON in SPUtils
 * only on success. The getters rebuild values from LocalDataManager or that JSON, filling in 23:00
 * to 07:00 when nothing is stored or an hour is 0.
 */
package com.vallelia.veryfitpro.module.me;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.DialPlate;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.PressureParam;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.ble.protocol.model.ShortCut;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceConfigHelper;
import com.vallelia.veryfitpro.common.ble.SettingCallBackWrapper;
import com.vallelia.veryfitpro.data.database.bean.ProDoNotDisturb;
import com.vallelia.veryfitpro.data.database.bean.SleepPeriod;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;

import java.util.List;

public class DeviceSetPresenter extends BasePresenter {

    /**
     * Returns true when the caller must stop. With no BLE connection it hands an exception to the
     * view, if one is given, and returns true. When connected it returns false and leaves the view
     * untouched.
     */
    public boolean checkConfig(IDeviceSetView view) {
        if (!BLEManager.isConnected()) {
            if (view != null) {
                view.error(new Exception("蓝牙未连接"));
            }
            return true;
        }
        return false;
    }

    public boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    /**
     * Each guarded setter runs in the same order: check, then register a fresh callback bound to
     * this view, then send. This way a listener is in place before the device can answer.
     */
    public void sendHeartRateMode(HeartRateMeasureMode heartRateMeasureMode, IDeviceSetView view) {
        if (checkConfig(view)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(view));
        BLEManager.setHeartRateMeasureMode(heartRateMeasureMode);
    }

    public void setDailPlate(DialPlate dialPlate, IDeviceSetView view) {
        if (checkConfig(view)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(view));
        BLEManager.setDialPlate(dialPlate);
    }

    public void setShortCutType(ShortCut shortCut, IDeviceSetView view) {
        if (checkConfig(view)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(view));
        BLEManager.setShortCut(shortCut);
    }
    public void setTartgetValue(Goal goal, IDeviceSetView view) {
        if (checkConfig(view)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(view));
        BLEManager.setGoal(goal);
    }
    public void setAlarm(List<Alarm> alarms, IDeviceSetView view) {
        if (checkConfig(view)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(view));
        BLEManager.setAlarm(alarms);
    }

    /**
     * Sends the units unchanged whenever a device is connected; setUnit below takes another path
     * for some values.
     */
    public void setUnitMethod(Units units, IDeviceSetView view) {
        if (checkConfig(view)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(view));
        BLEManager.setUnit(units);
    }

    public void setLongSit(LongSit longSit, IDeviceSetView view) {
        if (checkConfig(view)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(view));
        BLEManager.setLongSit(longSit);
    }

    public void setUnit(Units units, IDeviceSetView view) {
        if (checkConfig(view)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(view));
        // When either language or timeMode is 0, the units are not sent through
        // BLEManager.setUnit. DeviceConfigHelper.setUnitsFlowSystem is called with true instead.
        // For example, language 0 with timeMode 1 takes this branch, while language 1 with
        // timeMode 2 sends the units as given. The callback is registered in both branches.
        if (units.language == 0 || units.timeMode == 0) {
            DeviceConfigHelper.setUnitsFlowSystem(IdoApp.getAppContext(), true);
        } else {
            BLEManager.setUnit(units);
        }
    }

    public void setHeartRateRange(HeartRateInterval heartRateInterval, IDeviceSetView view) {
        if (checkConfig(view)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(view));
        BLEManager.setHeartRateInterval(heartRateInterval);
    }

    /**
     * Builds a new ProDoNotDisturb from the locally stored NotDisturbPara. When none is stored it
     * falls back to 23:00 to 07:00, switched off.
     */
    public ProDoNotDisturb getDoNotDisturb() {
        ProDoNotDisturb proDoNotDisturb;
        final int defaultStartHour = 23;
        final int defaultEndHour = 7;
        NotDisturbPara notDisturbPara = LocalDataManager.getNotDisturbPara();
        if (notDisturbPara == null) {
            proDoNotDisturb = new ProDoNotDisturb();
            proDoNotDisturb.setStartHour(defaultStartHour);
            proDoNotDisturb.setStartMinute(0);
            proDoNotDisturb.setEndHour(defaultEndHour);
            proDoNotDisturb.setEndMinute(0);
            proDoNotDisturb.setOnOFf(false);
        } else {
            proDoNotDisturb = new ProDoNotDisturb();
            // A stored hour of 0 is read as unset, so start 0 becomes 23 and end 0 becomes 7.
            // Minutes are copied as stored, so a stored start of 0:30 reads back as 23:30.
            proDoNotDisturb.setStartHour(notDisturbPara.startHour != 0 ? notDisturbPara.startHour : defaultStartHour);
            proDoNotDisturb.setStartMinute(notDisturbPara.startMinute);
            proDoNotDisturb.setEndHour(notDisturbPara.endHour != 0 ? notDisturbPara.endHour : defaultEndHour);
            proDoNotDisturb.setEndMinute(notDisturbPara.endMinute);
            // Both 0 and 0x55 map to off; any other stored value maps to on.
            if (notDisturbPara.onOFf == 0 || notDisturbPara.onOFf == 0x55) {
                proDoNotDisturb.setOnOFf(false);
            } else {
                proDoNotDisturb.setOnOFf(true);
            }
        }
        return proDoNotDisturb;
    }
    /**
     * Reads the blood-oxygen settings that setSPO2param saved as JSON under BLOOD_OXYGEN_KEY.
     */
    public SPO2Param getSPO2Param() {
        final int defaultStartHour = 23;
        final int defaultEndHour = 7;
        String bloodJsonStr = (String) SPUtils.get("BLOOD_OXYGEN_KEY", "");
        SPO2Param spo2Param = GsonUtil.fromJson(bloodJsonStr, SPO2Param.class);        SPO2Param spo2Param1;
        // When parsing yields null, the defaults are 23:00 to 07:00 with onOff 0x55.
        if (spo2Param == null) {
            spo2Param1 = new SPO2Param();
            spo2Param1.startHour = defaultStartHour;
            spo2Param1.startMinute = 0;
            spo2Param1.endHour = defaultEndHour;
            spo2Param1.endMinute = 0;
            spo2Param1.onOff = 0x55;
        } else {
            // The parsed object itself is returned, with its hours patched in place: a start hour
            // of 0 becomes 23 and an end hour of 0 becomes 7. Minutes and onOff stay as stored.
            spo2Param1 = spo2Param;
            spo2Param.startHour = spo2Param.startHour != 0 ? spo2Param.startHour: defaultStartHour;
            spo2Param.endHour = spo2Param.endHour != 0 ? spo2Param.endHour: defaultEndHour;
        }
        return spo2Param1;
    }
    /**
     * Works like getSPO2Param, but for PRESSURE_KEY, which setPressureParam writes after a
     * successful send.
     */
    public PressureParam getPressure() {
        final int defaultStartHour = 23;
        final int defaultEndHour = 7;
        String pressureJsonStr = (String) SPUtils.get("PRESSURE_KEY", "");
        PressureParam pressureParam = GsonUtil.fromJson(pressureJsonStr, PressureParam.class);
        PressureParam pressureParam1;
        if (pressureParam == null) {
            pressureParam1 = new PressureParam();
            pressureParam1.startHour = defaultStartHour;
            pressureParam1.startMinute = 0;
            pressureParam1.endHour = defaultEndHour;
            pressureParam1.endMinute = 0;
            pressureParam1.onOff = 0x55;
        } else {
            pressureParam1 = pressureParam;
            pressureParam.startHour = pressureParam.startHour != 0 ? pressureParam.startHour: defaultStartHour;
            pressureParam.endHour = pressureParam.endHour != 0 ? pressureParam.endHour: defaultEndHour;
        }
        return pressureParam1;
    }
    public void setDisturbMode(ProDoNotDisturb proDoNotDisturb, IDeviceSetView view) {
        if (checkConfig(view)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(view));
        // Converts the screen model into the protocol's NotDisturbPara before sending;
        // getDoNotDisturb and getSleepPeriod read the local copy of that type.
        BLEManager.setNotDisturbPara(ProDoNotDisturb.toNotDisturbPara(proDoNotDisturb));
    }

    public void setScreenBrightness(int brightness, IDeviceSetView view) {
        if (checkConfig(view)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(view));
        BLEManager.setScreenBrightness(brightness);
    }

    public void setUpHand(UpHandGesture upHandGesture, IDeviceSetView view) {
        if (checkConfig(view)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(view));
        BLEManager.setUpHandGesture(upHandGesture);
    }

    /**
     * Reads the same NotDisturbPara as getDoNotDisturb but keeps onOff as a raw value rather than
     * a boolean. A stored 0 becomes 0x55 and any other value passes through. Hours of 0 fall back
     * to 23 and 7 in the same way.
     */
    public SleepPeriod getSleepPeriod() {
        SleepPeriod sleepPeriod;
        final int defaultStartHour = 23;
        final int defaultEndHour = 7;
        final int defaultOnOff = 0x55;
        NotDisturbPara notDisturbPara = LocalDataManager.getNotDisturbPara();
        if (notDisturbPara == null) {
            sleepPeriod = new SleepPeriod();
            sleepPeriod.startHour = defaultStartHour;
            sleepPeriod.endHour = defaultEndHour;
            sleepPeriod.startMinute = 0;
            sleepPeriod.endMinute = 0;
            sleepPeriod.onOff = defaultOnOff;
        } else {
            sleepPeriod = new SleepPeriod();
            sleepPeriod.startHour = notDisturbPara.startHour != 0 ? notDisturbPara.startHour : defaultStartHour;
            sleepPeriod.endHour = notDisturbPara.endHour != 0 ? notDisturbPara.endHour : defaultEndHour;
            sleepPeriod.startMinute = notDisturbPara.startMinute;
            sleepPeriod.endMinute = notDisturbPara.endMinute;
            sleepPeriod.onOff = notDisturbPara.onOFf != 0 ? notDisturbPara.onOFf : defaultOnOff;
        }
        return sleepPeriod;
    }

    public void setDisplayMode(DisplayMode displayMode, IDeviceSetView view) {
        if (checkConfig(view)) {
            return;
        }
        BLEManager.registerSettingCallBack(new MyICallBack(view));
        BLEManager.setDisplayMode(displayMode);
    }

    /**
     * Adds no behaviour of its own. It hands the view to SettingCallBackWrapper, which is
     * registered just before each BLEManager command.
     */
    private static class MyICallBack extends SettingCallBackWrapper {

        public MyICallBack(IDeviceSetView view) {
            super(view);
        }
    }

    /**
     * The anonymous callback first runs the base onSuccess, which unregisters it and tells the
     * view. Only then does it store the parameters as JSON, so getSPO2Param sees only values the
     * device accepted.
     */
    public void setSPO2param(SPO2Param bloodParam, IDeviceSetView view) {
        BleSdkWrapper.registerOtherProtocolCallBack(new MyOtherProtocolCallBack(view) {
            @Override
            public void onSuccess(OtherProtocolCallBack.SettingType settingType) {
                super.onSuccess(settingType);
                String bloodJsonStr = GsonUtil.toJson(bloodParam);
                SPUtils.put("BLOOD_OXYGEN_KEY", bloodJsonStr);
            }
        });
        BleSdkWrapper.setSPO2Param(bloodParam);
    }
    /**
     * Mirrors setSPO2param. The pressure JSON is written under PRESSURE_KEY only in onSuccess, so
     * a failed send leaves the previously saved value for getPressure.
     */
    public void setPressureParam(PressureParam pressureParam, IDeviceSetView view) {
        BleSdkWrapper.registerOtherProtocolCallBack(new MyOtherProtocolCallBack(view) {
            @Override
            public void onSuccess(OtherProtocolCallBack.SettingType settingType) {
                super.onSuccess(settingType);
                String bloodJsonStr = GsonUtil.toJson(pressureParam);
                SPUtils.put("PRESSURE_KEY", bloodJsonStr);
            }
        });
        BleSdkWrapper.setPressureParam(pressureParam);
    }
    /**
     * A one-shot listener: both onSuccess and onFailed unregister it first, so each registration
     * handles a single result. It then reports to the view with a null argument.
     */
    private static class MyOtherProtocolCallBack implements OtherProtocolCallBack.ICallBack {
        IDeviceSetView view;
        public MyOtherProtocolCallBack(IDeviceSetView view) {
            this.view = view;
        }
        @Override
        public void onSuccess(OtherProtocolCallBack.SettingType settingType) {
            BleSdkWrapper.unregisterOtherProtocolCallBack(this);
            view.success(null);
        }

        @Override
        public void onFailed(OtherProtocolCallBack.SettingType settingType) {
            BleSdkWrapper.unregisterOtherProtocolCallBack(this);
            view.error(null);
        }
    }
}
