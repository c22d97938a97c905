/*
 * Binds a StandInBand whose function table lists French, then checks that DeviceConfigHelper
 * writes the phone's language into the units on the band and in local storage. setUp idles the
 * main looper after connect and after bind, so each step's queued callbacks finish before the
 * next. tearDown restores the default locale and switches bands off, so later tests start from a
 * clean state.
 */
package com.vallelia.veryfitpro.common.ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.Units;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** A bound band: DeviceConfigHelper sends it units that follow the phone and the band's function table. */
@RunWith(RobolectricTestRunner.class)
public class BandConfigTest {
    private static final String MAC = "C0:11:22:33:44:66";
    private Application app;
    private StandInBand band;
    private Locale locale;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        IdoApp.init(app, "");
        locale = Locale.getDefault();
        band = new StandInBand("ID115", MAC, 115);
        // The band's function table marks French as supported, which the language check depends
        // on.
        band.functions.lang_french = true;
        StandInBand.switchOn(band);
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = MAC;
        BleSdkWrapper.connect(device);
        idle();
        BLEManager.bind();
        idle();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        StandInBand.switchOffAll();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unitsFollowThePhoneAndTheBandsLanguages() {
        // Loads the function table into the app before any units are set.
        BleSdkWrapper.getFunctionTables(new GetDeviceInfoCallBackWrapper());
        idle();
        Locale.setDefault(Locale.FRENCH);
        DeviceConfigHelper.setUnitsFlowSystem(app, true);
        idle();

        // The value 3 must appear both in the band's stored UNIT setting and in LocalDataManager,
        // so the units reached the band and were also kept on the phone.
        assertEquals(3, ((Units) band.settings.get("UNIT")).language);
        assertEquals(3, LocalDataManager.getUnits().language);
    }
}
