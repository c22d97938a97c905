/*
 * Runs ScanDeviceTask under Robolectric with a band object switched on, and records each listener
 * callback as a word in events or as a found device. setUp grants the Bluetooth and location
 * permissions and turns on the adapter and the GPS provider, so a scan has no reason to stop
 * early. The second test switches GPS and then Bluetooth off to check the reported reason.
 * tearDown switches all bands off and drains the main looper so nothing carries over to the next
 * test.
 */
package com.id.app.comm.lib.device.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.bluetooth.device.BLEDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Scanning for bands through ScanDeviceTask against the stand-in band. */
@RunWith(RobolectricTestRunner.class)
public class ScanDeviceTaskTest {
    private final List<String> events = new ArrayList<>();
    private final List<BLEDevice> found = new ArrayList<>();
    private List<BLEDevice> finished;
    private LocationManager locationManager;

    private final IScanDeviceListener listener = new IScanDeviceListener() {
        public void onNeedBluetoothPermission() { events.add("permission"); }
        public void onNeedOpenBluetooth() { events.add("bluetooth"); }
        public void onNeedOpenLocation() { events.add("location"); }
        public void onNeedOpenGPS() { events.add("gps"); }
        public void onStart() { events.add("start"); }
        public void onFindOne(BLEDevice device) { found.add(device); }
        public void onFinished(List<BLEDevice> list) { finished = list; }
        public void onFailed() { events.add("failed"); }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app, "");
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        StandInBand.switchOffAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanFindsTheBandsInRangeOnce() {
        StandInBand band = new StandInBand("ID115", "C0:11:22:33:44:55", 115);
        band.rssi = -50;
        StandInBand.switchOn(band);

        new ScanDeviceTask().start(listener);
        // Eleven seconds of looper time let the scan run to its end, so onFinished has been called
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        // Only start is recorded: with every permission and switch on, none of the need-callbacks
        // fire.
        assertEquals("[start]", events.toString());
        assertEquals(1, found.size());
        assertEquals("C0:11:22:33:44:55", found.get(0).mDeviceAddress);
        assertEquals("ID115", found.get(0).mDeviceName);
        assertEquals(115, found.get(0).mDeviceId);
        // The finished list equals the found list, so the one band was reported once even over
        // eleven seconds of scanning.
        assertEquals(found, finished);
    }

    @Test
    public void noScanWithoutBluetoothOrGps() {
        StandInBand.switchOn(new StandInBand("ID115", "C0:11:22:33:44:55", 115));
        // GPS is off while Bluetooth is still on, so the first start reports only gps.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        new ScanDeviceTask().start(listener);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        new ScanDeviceTask().start(listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        // The second start, with both off, adds only bluetooth, and neither call reports start or
        // finds a device.
        assertEquals("[gps, bluetooth]", events.toString());
        assertTrue(found.isEmpty());
    }
}
