package com.vallelia.veryfitpro.common.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A bound band: DeviceSynchPresenter syncs its records into the app, and DeviceConfigHelper sends
 * it units that follow the phone and the band's function table.
 */
@RunWith(RobolectricTestRunner.class)
public class BandSyncAndConfigTest {
    private static final String MAC = "C0:11:22:33:44:66";
    private final List<String> results = new ArrayList<>();
    private Application app;
    private StandInBand band;
    private Locale locale;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        IdoApp.init(app, "");
        locale = Locale.getDefault();
        band = new StandInBand("ID115", MAC, 115);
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
        BleSdkWrapper.getFunctionTables(new GetDeviceInfoCallBackWrapper());
        idle();
        Locale.setDefault(Locale.FRENCH);
        DeviceConfigHelper.setUnitsFlowSystem(app, true);
        idle();

        assertEquals(3, ((Units) band.settings.get("UNIT")).language);
        assertEquals(3, LocalDataManager.getUnits().language);
    }

    @Test
    public void aSyncHandsTheBandsRecordsOver() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Calendar today = Calendar.getInstance();
        int y = today.get(Calendar.YEAR), m = today.get(Calendar.MONTH) + 1, d = today.get(Calendar.DAY_OF_MONTH);
        HealthSport sport = new HealthSport();
        sport.setYear(y);
        sport.setMonth(m);
        sport.setDay(d);
        sport.setTotalStepCount(4321);
        sport.setDate(today.getTime());
        band.sport.add(new StandInBand.Record<>(sport, Collections.<HealthSportItem>emptyList()));
        DeviceSynchPresenter.ISynchDeviceCallback callback = new DeviceSynchPresenter.ISynchDeviceCallback() {
            public void synchStart() { results.add("start"); }
            public void synchProgress(int progress) { }
            public void synchSuccess() { results.add("synced"); }
            public void synchFaild() { results.add("failed"); }
        };
        DeviceSynchPresenter.getInstance().addSynchDeviceCallback(callback);
        try {
            DeviceSynchPresenter.getInstance().startSynch();
            idle();
        } finally {
            DeviceSynchPresenter.getInstance().removeiSynchDeviceCallback(callback);
        }

        assertEquals("[start, synced]", results.toString());
        ProHealthSport stored = ProHealthDataManager.getProHealthSportByDay(y, m, d);
        assertNotNull(stored);
        assertEquals(4321, stored.getTotalStepCount());
        assertTrue(band.sport.isEmpty());
    }
}
