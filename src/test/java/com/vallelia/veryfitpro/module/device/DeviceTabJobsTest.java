/*
 * Drives the device tab end to end under Robolectric. setUp binds a StandInBand with a chosen
 * battery, firmware version and feature flags, and points the app's HTTP client at a
 * StandInServer. Each test then opens MainActivity's device tab or MoreActivity, taps rows and
 * settings screens, and checks either the tab's texts or what reached the band through its
 * commands, settings, notices and AGPS byte count. Screens started by a tap are taken from the
 * application's started-activity queue by nextStarted and built separately by open, so that queue
 * is cleared before any tap whose screen a test reads. Main-looper work runs only when idle or
 * idleFor drives it.
 */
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
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.syvofen.multi.ui.services.IntelligentNotificationService;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.MenstrualRemind;
import com.vallelia.ble.protocol.model.PressureParam;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.server.StandInServer;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.BoundBand;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.common.keeplive.AssistService;
import com.vallelia.veryfitpro.common.keeplive.MusicContrlService;
import com.vallelia.veryfitpro.module.bind.ScanDeviceActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.util.UpdateAgpsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The device tab's jobs through MainActivity's DeviceFragment and the more screen, against the bound stand-in band. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabJobsTest {
    /**
     * Address given to the StandInBand that setUp binds.
     */
    private static final String MAC = "C3:00:00:00:00:16";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Local HTTP server kept in its own subfolder of the rule's temporary folder; its base URL
     * reaches the app through a system property that tearDown removes again.
     */
    private StandInServer server;
    private Application app;
    /**
     * The band bound for every test. Tests read its commands, settings, notices and agpsBytes to
     * see what the app sent, and may change its fields before the app reads them.
     */
    private StandInBand band;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        IdoApp.init(app, "");
        // The server is started before its base URL is published under HttpClient.BASE_URL_KEY for
        // the app's HTTP client.
        server = new StandInServer(tmp.newFolder("server")).start(0);
        System.setProperty(HttpClient.BASE_URL_KEY, server.getBaseUrl());
        // Before any screen is built, shadows make the phone report Bluetooth on, the Bluetooth,
        // location and camera permissions granted, and the GPS provider enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SPUtils.put("first_start_app", false);
        // Battery 85 is replaced by 64 in tabShowsNameBatteryVersionAndLastSync before the tab
        // opens. Firmware 42 is what that test expects to see shown as V42.
        band = new StandInBand("ID115", MAC, 115);
        band.battery = 85;
        band.firmwareVersion = 42;
        // These flags are set before BoundBand.bind below. The rows test expects every row it taps
        // to be visible on the tab.
        band.functions.calling = true;
        band.functions.sedentariness = true;
        band.functions.alarmCount = 10;
        band.functions.bleControlMusic = true;
        band.functions.bleControlTakePhoto = true;
        band.functions.heartRate = true;
        band.functions.ex_gps = true;
        band.functions.ex_main3_menstruation = true;
        band.functions.findPhone = true;
        band.functions.ex_main3_spo2_data = true;
        band.functions.ex_main3_pressure = true;
        BoundBand.bind(band);
        // Drops any activity started while binding, so the first nextStarted in a test sees only
        // what that test started.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // Bands are switched off before the looper is drained, so work posted while switching off
        // runs now instead of in the next test. The server stops only after that.
        StandInBand.switchOffAll();
        idle();
        server.stop();
        // Clearing the property keeps the stopped server's URL away from the next test's client.
        System.clearProperty(HttpClient.BASE_URL_KEY);
    }

    /**
     * Runs the main-looper work that is already due without moving the clock forward. Delayed work
     * needs idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Set by openDeviceTab. Tests that switch tabs or check that the main screen finished read it.
     */
    private MainActivity main;

    /** Starts the main screen, lets its first sync run and checks the device tab: returns the tab's view. */
    private View openDeviceTab() {
        // setup() takes the activity through create, start and resume. The two looper seconds that
        // follow give the first sync and other delayed start-up work time to run before the device
        // tab is tapped.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.rb_tab_device).performClick();
        idle();
        // The tab is found by type among the fragment manager's fragments. If none is a
        // DeviceFragment, the helper fails with an AssertionError instead of returning null.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no device tab");
    }

    /**
     * Reads a TextView's text as a String. A missing id gives a NullPointerException, and a view
     * of another type gives a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent from the queue, so two calls return two
        // different starts. A null result means nothing is left, which fails the assertion.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", started);
        return started;
    }

    /** Taps a row of the tab and opens the screen it started. */
    private Activity openRow(View tab, int rowId) throws Exception {
        // Clearing first makes the intent taken after the click the one this row started, not one
        // left over from an earlier step.
        shadowOf(app).clearNextStartedActivities();
        tab.findViewById(rowId).performClick();
        idle();
        return open(nextStarted());
    }

    /**
     * Builds whichever activity the intent names: the class is loaded from the intent's explicit
     * component and built with that same intent. An intent without a component fails here with a
     * NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent started) throws Exception {
        Class<Activity> screen = (Class<Activity>) Class.forName(started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    @Test
    public void tabShowsNameBatteryVersionAndLastSync() {
        // Zeroing the stored sync time first means a positive value afterwards comes from this
        // opening of the app.
        SPUtils.put("SYNCH_TIME_KEY", 0L);
        band.battery = 64; // the tab reads the battery afresh
        View tab = openDeviceTab();

        assertEquals("ID115", text(tab, R.id.tv_device_name));
        // The battery text is the R.string.battery format filled with "64" and followed by a
        // percent sign. The version text is R.string.device_version followed by V and the firmware
        // number, here V42.
        assertEquals(app.getString(R.string.battery, "64") + "%", text(tab, R.id.tv_battery));
        assertEquals(app.getString(R.string.device_version) + "V42", text(tab, R.id.tv_device_version));
        long synced = (Long) SPUtils.get("SYNCH_TIME_KEY", 0L);
        assertTrue("opening the app synced nothing", synced > 0);
        // The expected day uses the pattern "yy/MM/dd " in the default locale, including the
        // trailing space. The tab's text only has to start with the sync_time string built from
        // it, so whatever follows the day is not checked.
        String day = new SimpleDateFormat("yy/MM/dd ", Locale.getDefault()).format(new Date(synced));
        assertTrue(text(tab, R.id.tv_sync_time), text(tab, R.id.tv_sync_time).startsWith(app.getString(R.string.sync_time, day)));
        // While a band is bound, the bind-state row shows the unbind label.
        assertEquals(app.getString(R.string.unbind), text(tab, R.id.tv_bind_state));
    }

    @Test
    public void unbindClearsTheBindingAndTheScanScreenBindsAgain() throws Exception {
        // A long-sit setting switched on before unbinding shows whether local band settings
        // survive the unbind: afterwards the stored long-sit must be gone or off.
        LongSit longSit = new LongSit();
        longSit.setOnOff(true);
        BLEManager.setLongSit(longSit);
        idle();
        View tab = openDeviceTab();
        shadowOf(app).clearNextStartedActivities();
        // Tapping the bind-state row opens a dialog, and that dialog's delete-device button is
        // what unbinds.
        tab.findViewById(R.id.tv_bind_state).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.unbund_dialog_delete_device).performClick();
        idle();

        // After unbinding, the band must have received UNBIND and both it and the app must report
        // unbound. The connection must also be down, and the main screen must be finishing with
        // the scan screen started next.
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
        // Waits for the device list in rounds of 20 ms real time plus 200 ms of looper time, at
        // most 50 rounds: about one real second and ten looper seconds. It stops as soon as the
        // adapter has a row.
        for (int i = 0; i < 50 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20); // the scan starts on its own thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals("the scan did not find the band", 1, list.getAdapter().getCount());
        // Selecting the only row, pressing bind and giving the looper one second must bind the
        // band again, start MainActivity and finish the scan screen.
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
        // Each entry pairs a tab row's id with the screen its tap must start. The loop below
        // checks them in this order.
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
        // A player is installed through DeviceSettingsTest.installPlayer before the music-control
        // row is tapped. musicControlGoesOnWithNoPlayerOnThePhone covers that row without one.
        DeviceSettingsTest.installPlayer(app, "org.example.player", "Player");
        View tab = openDeviceTab();
        shadowOf(app).clearNextStartedActivities();
        // Each row must be visible, and its tap must start exactly the listed screen. That screen,
        // built from the started intent and given a looper pass, must not be finishing. The queue
        // is cleared after each row so the next check sees only the next tap.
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

        // Once disconnected, the same kind of tap must start nothing and show the disConnected
        // toast instead. No idle runs in between, so the refusal is expected straight from the
        // click.
        BLEManager.disConnect();
        tab.findViewById(R.id.il_remind_sport).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.disConnected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restartFromMoreSyncsThenRebootsTheBandAndGoesBackToMain() {
        // FIRST_SYNC is set false first, so finding it true afterwards shows that the restart path
        // set it.
        SPUtils.put("FIRST_SYNC", false);
        // Starts from MoreActivity directly, without the main screen. The band bound in setUp is
        // the one that must receive REBOOT.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.restart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's right button confirms. Ten looper seconds then cover the sync before the
        // reboot and the return to MainActivity.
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
        // Clearing started services makes the next read return the service this switch starts.
        shadowOf(app).clearStartedServices();
        View row = more.findViewById(R.id.notice_found_phone);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        idle();

        // One tap must turn the switch on in three places: the band's FIND_PHONE_SWITCH setting,
        // the app's stored switch, and a started AssistService.
        assertEquals(Boolean.TRUE, band.settings.get("FIND_PHONE_SWITCH"));
        assertTrue(LocalDataManager.getFindPhoneSwitch());
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(AssistService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void anAddedAlarmIsSetOnTheBandAndListedAgainOnReopening() throws Exception {
        View tab = openDeviceTab();
        Activity alarms = openRow(tab, R.id.il_remind_alarm);
        ListView list = (ListView) alarms.findViewById(R.id.alarm_list);
        // The add row is the adapter's last item, so the footer view is built from position count
        // - 1 and its add button is tapped.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.findViewById(R.id.alarm_add).performClick();
        DeviceSettingsTest.save(alarms);

        // The band receives a list of alarms, and the freshly added alarm is expected at 7:30.
        @SuppressWarnings("unchecked")
        List<Alarm> sent = (List<Alarm>) band.settings.get("ALARM");
        assertEquals(7, sent.get(0).getAlarmHour());
        assertEquals(30, sent.get(0).getAlarmMinute());
        assertTrue(alarms.isFinishing());
        // Reopening builds a new alarm screen from the same tab. Its list must hold the saved
        // alarm plus the add row, and the alarm's cycle text must name all seven days from Sunday,
        // joined by commas.
        list = (ListView) openRow(tab, R.id.il_remind_alarm).findViewById(R.id.alarm_list);
        assertEquals("the alarm and the add row", 2, list.getAdapter().getCount());
        assertEquals("Sun,Mon,Tue,Wed,Thu,Fri,Sat", text(list.getAdapter().getView(0, null, list), R.id.alarm_cycle));
    }

    @Test
    public void aRingingCallAndAnAppNoticeReachTheBand() throws Exception {
        // Contact, phone-state, call, call-log and answer-call permissions are granted before the
        // phone-reminder screen opens. Notification access is enabled as in the rows test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + IntelligentNotificationService.class.getName());
        View tab = openDeviceTab();
        Activity phone = openRow(tab, R.id.il_remind_phone);
        phone.findViewById(R.id.toggleLayout).performClick();
        ((SeekBar) phone.findViewById(R.id.phone_remind_delay)).setProgress(7);
        // Progress 7 on the delay bar is expected to be stored as a phone value of 10, checked at
        // the end. The 11 looper seconds after the ringing broadcast cover that wait.
        DeviceSettingsTest.save(phone);
        Activity notices = openRow(tab, R.id.il_intelligent_remind);
        // The master switch and the R.id.toggle_whatsapp toggle are turned on. The toggle for the
        // other package posted below is left alone.
        notices.findViewById(R.id.toggle_switch).performClick();
        notices.findViewById(R.id.toggle_whatsapp).performClick();
        DeviceSettingsTest.save(notices);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // AssistService is created before the ringing broadcast goes out, and the call is expected
        // to reach the band afterwards.
        Robolectric.buildService(AssistService.class).create();
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550123"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // past the 10 s delay
        // One notification on channel "chat" is posted under two package names. Only the package
        // whose toggle was turned on may pass it to the band.
        Notification chat = new Notification.Builder(app, "chat").setContentTitle("Ann").setContentText("Lunch?").build();
        IntelligentNotificationService listener = Robolectric.buildService(IntelligentNotificationService.class).create().get();
        listener.onNotificationPosted(new StatusBarNotification("org.telegram.messenger", "org.telegram.messenger", 1, null, 0, 0,
                chat, Process.myUserHandle(), null, 0)); // switched off: not passed on
        listener.onNotificationPosted(
                new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, 0, 0, chat, Process.myUserHandle(), null, 0));

        // Exactly two notices are expected. The call comes first, with the incoming number as its
        // sender. Then comes the enabled package's notice, with the notification title as sender
        // and its content text as text.
        assertEquals(10, AppSharedPreferencesUtils.getInstance().getPhoneValue());
        assertEquals(2, band.notices.size());
        assertEquals("call", band.notices.get(0).kind);
        assertEquals("5550123", band.notices.get(0).from);
        assertEquals("com.whatsapp", band.notices.get(1).kind);
        assertEquals("Ann", band.notices.get(1).from);
        assertEquals("Lunch?", band.notices.get(1).text);
    }

    @Test
    public void aMusicKeyOnTheBandReachesThePlayer() throws Exception {
        // The installed player package is the one the media-key broadcast must be aimed at.
        DeviceSettingsTest.installPlayer(app, "org.example.player", "Player");
        View tab = openDeviceTab();
        Activity music = openRow(tab, R.id.il_contrl_music);
        // Started services are cleared just before the switch, so the next started service is the
        // one the switch launched.
        shadowOf(app).clearStartedServices();
        music.findViewById(R.id.music_play_switch_ctb).performClick();
        DeviceSettingsTest.save(music);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MusicContrlService.class.getName(), started.getComponent().getClassName());
        // The service is created from the intent the app started, and then the band sends a
        // next-track control event.
        Robolectric.buildService(MusicContrlService.class, started).create();
        band.control(DeviceControlAppCallBack.DeviceControlEventType.NEXT_MUSIC);
        idle();

        // Only the last broadcast is checked: a media-button intent addressed to the player
        // package, carrying a next-track key event.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent key = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_BUTTON, key.getAction());
        assertEquals("org.example.player", key.getPackage());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, ((KeyEvent) key.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode());
    }

    @Test
    public void musicControlGoesOnWithNoPlayerOnThePhone() throws Exception {
        View tab = openDeviceTab();
        Activity music = openRow(tab, R.id.il_contrl_music);
        music.findViewById(R.id.music_play_switch_ctb).performClick();
        DeviceSettingsTest.save(music);
        // Switching to the main page and back makes the tab show its state anew. The music row's
        // value must then read the nosetting string, even though the band's MUSIC_SWITCH setting
        // is on.
        main.findViewById(R.id.rb_tab_mainpage).performClick();
        main.findViewById(R.id.rb_tab_device).performClick();
        idle();

        assertEquals(Boolean.TRUE, band.settings.get("MUSIC_SWITCH"));
        assertTrue(music.isFinishing());
        assertEquals(app.getString(R.string.nosetting), text(tab.findViewById(R.id.il_contrl_music), R.id.value));
    }

    @Test
    public void menstrualPeriodAndRemindersReachTheBand() throws Exception {
        View tab = openDeviceTab();
        Activity care = openRow(tab, R.id.item_health_care);
        // The toggle switches the reminder on. The period and reminder screens are then started
        // from the care screen and built separately.
        care.findViewById(R.id.toggleLayout).performClick();
        care.findViewById(R.id.menstrual_set).performClick();
        Intent periodIntent = nextStarted();
        Activity period = open(periodIntent);
        ((NumberPicker) period.findViewById(R.id.menstrual_length_np)).setValue(6);
        ((NumberPicker) period.findViewById(R.id.menstrual_cycle_np)).setValue(30);
        DeviceSettingsTest.save(period);
        // Activities built one by one do not hand results to each other, so each child's result
        // code and intent are delivered to the care screen by hand before it goes on.
        shadowOf(care).receiveResult(periodIntent, shadowOf(period).getResultCode(), shadowOf(period).getResultIntent());
        care.findViewById(R.id.remind_set).performClick();
        Intent remindIntent = nextStarted();
        Activity remind = open(remindIntent);
        ((NumberPicker) remind.findViewById(R.id.remind_start_day_np)).setValue(2);
        DeviceSettingsTest.save(remind);
        shadowOf(care).receiveResult(remindIntent, shadowOf(remind).getResultCode(), shadowOf(remind).getResultIntent());
        DeviceSettingsTest.save(care);

        // The band must hold a switch value of 0xAA, a 6-day length and a 30-day cycle, plus a
        // reminder with start day 2: the values picked on the two number-picker screens.
        Menstrual menstrual = (Menstrual) band.settings.get("MENSTRUAL");
        assertEquals(0xAA, menstrual.on_off);
        assertEquals(6, menstrual.menstrual_length);
        assertEquals(30, menstrual.menstrual_cycle);
        assertEquals(2, ((MenstrualRemind) band.settings.get("MENSTRUAL_REMIND")).start_day);
        assertTrue(care.isFinishing());
    }

    @Test
    public void bloodOxygenAndStressRowsSetTheirWindowsOnTheBand() throws Exception {
        View tab = openDeviceTab();
        // Each screen's disturb_model_toggle is tapped once and then saved.
        Activity spo2 = openRow(tab, R.id.il_blood);
        spo2.findViewById(R.id.disturb_model_toggle).performClick();
        DeviceSettingsTest.save(spo2);
        Activity stress = openRow(tab, R.id.il_pressure);
        stress.findViewById(R.id.disturb_model_toggle).performClick();
        DeviceSettingsTest.save(stress);

        // Both parameters must reach the band with onOff 170, which is 0xAA in decimal, the value
        // the menstrual test expects for its switch.
        assertEquals(170, ((SPO2Param) band.settings.get("SPO2_PARAM")).onOff);
        assertEquals(170, ((PressureParam) band.settings.get("PRESSURE_PARAM")).onOff);
        assertTrue(spo2.isFinishing());
        assertTrue(stress.isFinishing());
    }

    @Test
    public void anAgpsFileOnTheServerReachesTheBandFromTheTabsTip() throws Exception {
        // 5000 bytes are served as the AGPS file. Only their count is compared with what reaches
        // the band.
        byte[] agps = new byte[5000];
        server.setAgpsFile(agps);
        SPUtils.put("agps_update_mode", 1);   // manual: the file waits for the user's tap
        View tab = openDeviceTab();
        // the first sync's check downloads the file and asks the band's GPS status
        for (int i = 0; i < 500 && !UpdateAgpsUtil.getInstance().has_new_version; i++) {
            // Polls up to 500 times, each a 10 ms sleep and a looper pass, until has_new_version
            // is set. The loop asserts nothing itself, so a file that never arrives shows up in
            // the tip check below.
            Thread.sleep(10);
            idle();
        }
        // In manual mode nothing may be sent to the band before the user taps.
        assertEquals(0, band.agpsBytes);
        // back to the tab, which now offers the file
        main.findViewById(R.id.rb_tab_mainpage).performClick();
        main.findViewById(R.id.rb_tab_device).performClick();
        idle();
        View tip = tab.findViewById(R.id.layout_agps);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Tapping the tip's button and giving five looper seconds must send all 5000 bytes, hide
        // the tip and show the upgrade_success toast.
        tab.findViewById(R.id.iv_update_or_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(agps.length, band.agpsBytes);
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(app.getString(R.string.upgrade_success), ShadowToast.getTextOfLatestToast());
    }
}
