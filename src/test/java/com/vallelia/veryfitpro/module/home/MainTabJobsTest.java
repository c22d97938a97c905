/*
 * Drives MainActivity under Robolectric, with a StandInBand bound through BoundBand and a
 * StandInServer whose base URL is set as a system property, and checks each home-tab job apart
 * from the pull sync. Before every test, setUp clears the health database, enables the shadow
 * Bluetooth adapter and drops the default EventBus. Each test then opens the screen through
 * openMain, which empties the started-activity queue so later checks see only what the job under
 * test starts. Private view state is read by reflection through field, and due main-looper work is
 * flushed with idle before each check. tearDown destroys the screen before the bands are switched
 * off and the server stops.
 */
package com.vallelia.veryfitpro.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.server.StandInServer;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;
import com.vallelia.veryfitpro.common.bean.TimeLineRunData;
import com.vallelia.veryfitpro.common.ble.BoundBand;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.customview.DataShowView;
import com.vallelia.veryfitpro.customview.Drawn;
import com.vallelia.veryfitpro.customview.PointLineParent;
import com.vallelia.veryfitpro.customview.SportPieView;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.module.device.CameraActivity;
import com.vallelia.veryfitpro.module.device.DeviceUpdateActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The main tab's jobs beside the pull: date picker, live values, the band's camera button, the firmware prompt, timeline rows. */
@RunWith(RobolectricTestRunner.class)
public class MainTabJobsTest {
    /**
     * Each stored sport and activity row in these tests carries this address, the same one the
     * bound band is built with.
     */
    private static final String MAC = "C3:00:00:00:00:16";
    /**
     * Gives each test a fresh folder for the server's files, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private StandInBand band;
    private StandInServer server;
    /**
     * Kept so tearDown can pause, stop and destroy the screen; it stays null in a test that never
     * calls openMain, which tearDown checks for.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Must run before the database and preference calls that follow.
        IdoApp.init(app, "");
        // Starts every test from an empty database, so counts such as the single timeline row
        // depend only on what the test itself stores.
        ProHealthDataManager.deleteAllHealthData();
        SPUtils.put("DFU_MODEL", false);
        // Bluetooth is switched on in the shadow adapter before any screen opens.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        server = new StandInServer(tmp.newFolder("server")).start(0);
        // Set before any screen opens, so every HttpClient request in the test goes to this
        // server.
        System.setProperty(HttpClient.BASE_URL_KEY, server.getBaseUrl());
        // The third argument, 115, is the id the firmware test registers its file for with
        // addFirmware.
        band = new StandInBand("ID115", MAC, 115);
        band.functions.timeLine = true;
        // Version 1, one below the version 2 the firmware test puts on the server.
        band.firmwareVersion = 1;
        // a main screen another test left open would still take the bus's events (the OTA prompt)
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static instance set to null, the next EventBus.getDefault() builds a new bus,
        // so subscribers left by earlier tests' screens no longer receive events.
        bus.set(null, null);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The screen is paused, stopped and destroyed first, so it is gone before the bands
            // are switched off below.
            controller.pause().stop().destroy();
        }
        StandInBand.switchOffAll();
        // Runs the callbacks that switching the bands off posted to the main looper.
        idle();
        server.stop();
        // Cleared only after the server has stopped; the next setUp sets its own URL.
        System.clearProperty(HttpClient.BASE_URL_KEY);
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now; tasks posted with a delay wait until the
        // clock is advanced, as idleFor does in the live-values test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main screen; opening it syncs the band once. */
    private MainActivity openMain() {
        // setup takes the activity through create, start and resume and makes it visible; that
        // opening also syncs the band once.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Each call removes and returns the oldest started intent, so looping until null empties
        // the queue.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what the tested job starts counts
        }
        return controller.get();
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // getDeclaredField searches only the given class, not its superclasses, which is why
        // callers name the class that declares the field.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static int pieSteps(MainActivity main) throws Exception {
        // The private int sportSteps comes back boxed as an Integer and is unboxed for the caller.
        return (Integer) field(main.findViewById(R.id.sport_centerDataPie), SportPieView.class, "sportSteps");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void choosingAnotherDayInTheDatePickerShowsThatDaysSteps() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar.MONTH counts from 0, hence the +1; on the first of a month, yesterday falls in
        // the previous month and year and month follow it.
        int y = yesterday.get(Calendar.YEAR), m = yesterday.get(Calendar.MONTH) + 1, d = yesterday.get(Calendar.DAY_OF_MONTH);
        ProHealthSport sport = new ProHealthSport();
        sport.setMacAddress(MAC);
        sport.setYear(y);
        sport.setMonth(m);
        sport.setDay(d);
        sport.setTotalStepCount(4321);
        sport.setDate(ProDbUtils.getDate(y, m, d));
        // Stored before the screen opens, so the picked day has a row to show.
        ProHealthSportDataPresenter.getPresenter().addOrUpdate(sport);
        BoundBand.bind(band);
        MainActivity main = openMain();

        CheckBox date = (CheckBox) main.findViewById(R.id.cb_date);
        // Checking the date box opens the picker as a popup window, which the next line reads back
        // through the shadow application.
        date.setChecked(true);
        idle();
        PointLineParent picker = (PointLineParent) shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.main_pointLineParent);
        // drag the day chart one day to the right: yesterday comes under the middle
        View chart = picker.getChildAt(0);
        // One day on the chart is 44 dp; multiplying by the density gives pixels, for example 66
        // px at density 1.5.
        float day = 44 * main.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Down, a move one day width to the right 50 ms later, and up at the same point, all
        // sharing the same downTime t.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + day, 50, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + day, 50, 0));
        // The label shows the day under the middle as soon as the drag ends, formatted yyyy/MM/dd,
        // before the choice is confirmed.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(yesterday.getTime()), date.getText().toString());
        // The go-to-day view applies the picked day to the tab.
        picker.getGoToTheDayView().performClick();
        idle();

        // The pie now shows the 4321 steps stored for yesterday.
        assertEquals(4321, pieSteps(main));
        View backToday = main.findViewById(R.id.ll_back_today);
        // With a past day shown, the back-to-today row is visible.
        assertEquals(View.VISIBLE, backToday.getVisibility());
        backToday.performClick();
        // After the click, the pie reads 0 steps for today and the label shows the today string
        // instead of a date.
        assertEquals(0, pieSteps(main));
        assertEquals(main.getString(R.string.today), date.getText().toString());
    }

    @Test
    public void liveValuesOfTheBandReachTheDayPanel() throws Exception {
        BoundBand.bind(band);
        MainActivity main = openMain();
        // The live values are set only after the screen has opened, so only a later poll can carry
        // them to the panel.
        band.live.totalStep = 2345;
        band.live.totalCalories = 123;
        band.live.totalDistances = 1800;
        // 3720 seconds of active time, shown below as 62 minutes.
        band.live.totalActiveTime = 3720;
        // the tab polls the band every 2 s while it is shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(2345, pieSteps(main));
        DataShowView.DataMode[] shown = (DataShowView.DataMode[]) field(main.findViewById(R.id.dataShowView),
                DataShowView.class, "dataModes");
        // The first data mode holds the calories, compared exactly.
        assertEquals(123, shown[0].value, 0);
        // The second holds the distance as MainDataHelper.getDistance converts 1800, compared
        // within 0.001.
        assertEquals(MainDataHelper.getDistance(1800), shown[1].value, 0.001);
        // The third holds the active time in minutes: 3720 / 60 = 62.
        assertEquals(62, shown[2].value, 0);
    }

    @Test
    public void theBandsCameraButtonOpensTheCameraScreen() {
        // With the permission already granted, the screen has no request to make before opening
        // the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        BoundBand.bind(band);
        openMain();
        // The band reports an OPEN_CAMERA control event, as its camera button would.
        band.control(DeviceControlAppCallBack.DeviceControlEventType.OPEN_CAMERA);
        idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        // The default passed here is true, so the check passes only if the extra is present and
        // false.
        assertEquals(false, next.getBooleanExtra("isSendCmd", true));
    }

    @Test
    public void refusingTheCameraTakesTheBandOutOfCameraMode() {
        // Denied up front, so the screen has to ask for the permission.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        BoundBand.bind(band);
        MainActivity main = openMain();
        band.control(DeviceControlAppCallBack.DeviceControlEventType.OPEN_CAMERA);
        idle();

        // Robolectric records the request without answering it, so the test reads the request code
        // and delivers the result itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // After the refusal no screen is started.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The band's command log holds EXIT_CAMERA_MODE.
        assertTrue(band.commands.contains("EXIT_CAMERA_MODE"));
    }

    @Test
    public void aNewerFirmwareForTheBandIsOfferedAndOpensTheUpdateScreen() throws Exception {
        // A file for device id 115, the bound band's id, at version 2, newer than the band's
        // version 1; the text "faster sync" is checked in the prompt below.
        server.addFirmware(115, 2, new byte[]{1, 2, 3}, "新固件", "faster sync", false, true, 100);
        // These reminder keys end in the offered version 2; they are reset here to 0, false and 0
        // so values left by an earlier run do not carry over.
        SPUtils.put("ota_upgrade_remind_count_2", 0);
        SPUtils.put("ota_upgrade_dont_remind_2", false);
        SPUtils.put("ota_upgrade_remind_time_2", 0L);
        BoundBand.bind(band);
        // the server answers once the screen is up, as a network round trip would: a prompt that
        // arrives while the tab is not yet shown is dropped
        synchronized (server) {
            // The screen opens while the test holds the server's monitor, which is released as
            // soon as openMain returns.
            openMain();
        }
        long end = System.currentTimeMillis() + 10000;
        // Loops for up to 10 s, idling the main looper and sleeping 10 ms each time so the server
        // and the looper can make progress, until the prompt shows or time runs out.
        while (!MainFragment.isOtaUpdateDialogShowing() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("no firmware prompt", MainFragment.isOtaUpdateDialogShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The description given to addFirmware shows in the prompt's content text.
        assertTrue(text(prompt.getWindow().getDecorView(), R.id.tv_update_content).contains("faster sync"));
        prompt.findViewById(R.id.tv_update).performClick();
        // The prompt is dismissed after the update click, before the started screen is read.
        prompt.dismiss();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the prompt opened nothing", next);
        assertEquals(DeviceUpdateActivity.class.getName(), next.getComponent().getClassName());
        // The update screen receives the version 2 that the server offered.
        assertEquals(2, ((DeviceUpdateInfo) next.getSerializableExtra("deviceInfo")).getVersion());
    }

    @Test
    public void aStoredRunIsATimelineRowThatOpensItsDetail() {
        Calendar c = Calendar.getInstance();
        // Today's date, with the month made 1-based for the row.
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);
        ProHealthActivity run = new ProHealthActivity();
        run.setMacAddress(MAC);
        // Type 2 is shown as the run label, as checked below.
        run.setType(2);
        run.setYear(y);
        run.setMonth(m);
        run.setDay(d);
        run.setMinute(5);
        // 5234 m appears in the row as 3.25, since 5234 / 1609.344 is about 3.252 in miles.
        run.setDistance(5234);
        run.setDurations(1830);
        run.setCalories(321);
        // The zone minutes 4, 12 and 9 set here are the numbers the detail screen must draw.
        run.setLimit_mins(4);
        run.setAerobic_mins(12);
        run.setBurn_fat_mins(9);
        // The date is today at 00:05, matching the minute set above.
        run.setDate(ProDbUtils.getDate(y, m, d, 0, 5, 0));
        // Stored before the screen opens, so the opening sync builds the timeline with it.
        ProHealthDataManager.addDataFromApp(run);
        BoundBand.bind(band);
        MainActivity main = openMain();

        MainFragment tab = main.mainFragment;
        // The one stored run gives exactly one timeline row, and the footer stays hidden.
        assertEquals(1, tab.timeLineAdapter.getCount());
        assertEquals(View.GONE, tab.footerLayout.getVisibility());
        // A null convertView makes the adapter build a new row view.
        View row = tab.timeLineAdapter.getView(0, null, tab.mTimeLineLV);
        assertEquals(main.getString(R.string.run), text(row, R.id.run_type_tv));
        assertEquals("3.25" + MainDataHelper.getUnitStr(), text(row, R.id.run_type_distance));
        // Clicking the row's chart starts the run's detail screen.
        row.findViewById(R.id.chartView).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TimeAxisSportActivity.class.getName(), next.getComponent().getClassName());
        // The row passes the stored run on, its distance of 5234 included.
        assertEquals(5234, ((TimeLineRunData) next.getSerializableExtra("runData")).getSportData().getDistance());
        // the detail draws its heart-rate zone bars, each with its name and minutes
        TimeAxisSportActivity detail = Robolectric.buildActivity(TimeAxisSportActivity.class, next).setup().get();
        idle();
        List<String> drawn = Drawn.texts(detail.findViewById(R.id.have_hr_layout));
        // containsAll ignores order; the assertion message prints everything drawn, so a failure
        // shows what was there.
        assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList(main.getString(R.string.peak_exercise), "4",
                main.getString(R.string.cardiopulmonary_exercise), "12", main.getString(R.string.fat_heart_title), "9", "min")));
        // the heart-rate chart's axis labels and times show
        List<Integer> colours = Drawn.textColours(detail.findViewById(R.id.histroyRecordHrChartView));
        // At least one colour must be drawn and none may be 0, the int of a fully transparent
        // colour.
        assertTrue(colours.size() > 0 && !colours.contains(0));
    }
}
