package com.vallelia.veryfitpro.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.syvofen.multi.ui.services.IntelligentNotificationService;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.BoundBand;
import com.vallelia.veryfitpro.common.keeplive.AssistService;
import com.vallelia.veryfitpro.module.bind.ScanDeviceActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** The device tab's jobs through MainActivity's DeviceFragment and the more screen, against the bound stand-in band. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabJobsTest {
    private static final String MAC = "C3:00:00:00:00:16";
    private Application app;
    private StandInBand band;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        IdoApp.init(app, "");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SPUtils.put("first_start_app", false);
        band = new StandInBand("ID115", MAC, 115);
        band.battery = 85;
        band.firmwareVersion = 42;
        band.functions.calling = true;
        band.functions.sedentariness = true;
        band.functions.alarmCount = 10;
        band.functions.bleControlMusic = true;
        band.functions.bleControlTakePhoto = true;
        band.functions.heartRate = true;
        band.functions.ex_gps = true;
        band.functions.ex_main3_menstruation = true;
        band.functions.findPhone = true;
        BoundBand.bind(band);
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        StandInBand.switchOffAll();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity main;

    /** Starts the main screen, lets its first sync run and checks the device tab: returns the tab's view. */
    private View openDeviceTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.rb_tab_device).performClick();
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no device tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", started);
        return started;
    }

    @Test
    public void tabShowsNameBatteryVersionAndLastSync() {
        SPUtils.put("SYNCH_TIME_KEY", 0L);
        band.battery = 64; // the tab reads the battery afresh
        View tab = openDeviceTab();

        assertEquals("ID115", text(tab, R.id.tv_device_name));
        assertEquals(app.getString(R.string.battery, "64") + "%", text(tab, R.id.tv_battery));
        assertEquals(app.getString(R.string.device_version) + "V42", text(tab, R.id.tv_device_version));
        long synced = (Long) SPUtils.get("SYNCH_TIME_KEY", 0L);
        assertTrue("opening the app synced nothing", synced > 0);
        String day = new SimpleDateFormat("yy/MM/dd ", Locale.getDefault()).format(new Date(synced));
        assertTrue(text(tab, R.id.tv_sync_time), text(tab, R.id.tv_sync_time).startsWith(app.getString(R.string.sync_time, day)));
        assertEquals(app.getString(R.string.unbind), text(tab, R.id.tv_bind_state));
    }

    @Test
    public void unbindClearsTheBindingAndTheScanScreenBindsAgain() throws Exception {
        LongSit longSit = new LongSit();
        longSit.setOnOff(true);
        BLEManager.setLongSit(longSit);
        idle();
        View tab = openDeviceTab();
        shadowOf(app).clearNextStartedActivities();
        tab.findViewById(R.id.tv_bind_state).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.unbund_dialog_delete_device).performClick();
        idle();

        assertTrue(band.commands.contains("UNBIND"));
        assertFalse(band.bound);
        assertFalse(BleSdkWrapper.isBind());
        LongSit kept = LocalDataManager.getLongSit();
        assertTrue("the band's settings were kept", kept == null || !kept.isOnOff());
        assertFalse(BLEManager.isConnected());
        assertTrue(main.isFinishing());
        Intent scanIntent = nextStarted();
        assertEquals(ScanDeviceActivity.class.getName(), scanIntent.getComponent().getClassName());

        ScanDeviceActivity scan = Robolectric.buildActivity(ScanDeviceActivity.class, scanIntent).setup().get();
        ListView list = (ListView) scan.findViewById(R.id.lv_device);
        for (int i = 0; i < 50 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20); // the scan starts on its own thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals("the scan did not find the band", 1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        scan.findViewById(R.id.btn_bind).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(band.bound);
        assertTrue(BleSdkWrapper.isBind());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void rowsOpenTheirScreensOnlyWhileConnected() {
        Object[][] rows = {
                {R.id.il_remind_phone, RemindPhoneActivity.class},
                {R.id.il_remind_sport, RemindSportSetActivity.class},
                {R.id.il_remind_alarm, AlarmListActivity.class},
                {R.id.il_intelligent_remind, IntelligentRemindActivity.class},
                {R.id.il_contrl_music, MusicControlActivity.class},
                {R.id.il_take_photos, CameraActivity.class},
                {R.id.il_heart_rate_monitor, HeartRateAutoDetectActivity.class},
                {R.id.agps_update, AGPSUpdateModeSettingActivity.class},
                {R.id.item_health_care, HealthCareActivity.class},
                {R.id.il_more_fun, MoreActivity.class},
        };
        // notification access, without which the notification screen closes itself
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + IntelligentNotificationService.class.getName());
        DeviceSettingsTest.installPlayer(app, "org.example.player", "Player");
        View tab = openDeviceTab();
        shadowOf(app).clearNextStartedActivities();
        for (Object[] row : rows) {
            View view = tab.findViewById((Integer) row[0]);
            String name = ((Class<?>) row[1]).getSimpleName();
            assertEquals(name + " row hidden", View.VISIBLE, view.getVisibility());
            view.performClick();
            idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull(name + " not started", started);
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) row[1], started).setup().get();
            idle();
            assertFalse(name + " closed at once", screen.isFinishing());
            shadowOf(app).clearNextStartedActivities();
        }

        BLEManager.disConnect();
        tab.findViewById(R.id.il_remind_sport).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.disConnected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restartFromMoreSyncsThenRebootsTheBandAndGoesBackToMain() {
        SPUtils.put("FIRST_SYNC", false);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.restart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.common_dialog_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertTrue(band.commands.contains("REBOOT"));
        assertFalse(BLEManager.isConnected());
        assertEquals(true, SPUtils.get("FIRST_SYNC", false));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(more.isFinishing());
    }

    @Test
    public void findPhoneSwitchReachesTheBandAndStartsTheAssistant() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        shadowOf(app).clearStartedServices();
        View row = more.findViewById(R.id.notice_found_phone);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        idle();

        assertEquals(Boolean.TRUE, band.settings.get("FIND_PHONE_SWITCH"));
        assertTrue(LocalDataManager.getFindPhoneSwitch());
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(AssistService.class.getName(), service.getComponent().getClassName());
    }
}
