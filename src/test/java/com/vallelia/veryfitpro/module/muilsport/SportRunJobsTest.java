package com.vallelia.veryfitpro.module.muilsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.protocol.model.AppExchangeDataStartPara;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.SportTypeBean;
import com.vallelia.veryfitpro.common.ble.BoundBand;
import com.vallelia.veryfitpro.common.location.LocationService;
import com.vallelia.veryfitpro.customview.Drawn;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The sport jobs from the main screen's arc menu: a GPS run from its home screen to the saved detail, and multi-sport from its grid. */
@RunWith(RobolectricTestRunner.class)
public class SportRunJobsTest {
    /** About 50 m of latitude. */
    private static final double STEP = 0.00045;

    private Application app;
    private Locale locale;
    private ServiceController<LocationService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        IdoApp.init(app, "");
        ProHealthDataManager.deleteAllHealthData();
        CacheHelper.getInstance().clearCache();
        // Without a unit from the band, a Chinese locale means kilometres.
        locale = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        // Settings persist in this JVM: the run type, no tip sound, the map picked by default (Baidu).
        SharePreferenceUtils.putInt(app, "RUN_CHANGE_TYPE", 2);
        AppSharedPreferencesUtils.getInstance().setOpenTipsMusic(false);
        SPUtils.remove("MAP_SOUCE_KEY");
        SPUtils.remove("COUNTRY_KEY");
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        StandInBand.switchOffAll();
        idle();
        // The screens fill the app's activity cache, which outlives the database rows in this JVM.
        ProHealthDataManager.deleteAllHealthData();
        CacheHelper.getInstance().clearCache();
        Locale.setDefault(locale);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private Intent next(Class<? extends Activity> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the main screen and taps an entry of its arc menu. */
    private Intent fromMainMenu(int entry, Class<? extends Activity> expected) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        // ButterKnife takes one click per frame: let the looper run between the two.
        main.findViewById(R.id.rb_tab_run).performClick();
        idle();
        main.findViewById(entry).performClick();
        idle();
        return next(expected);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void runFromHomeThroughCountdownAndLiveTrackIsSavedAndShownInDetail() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Intent home = fromMainMenu(R.id.iv_path_sport, SportRunMainActivity.class);
        SportRunMainActivity main = Robolectric.buildActivity(SportRunMainActivity.class, home).setup().get();
        main.findViewById(R.id.iv_start).performClick();
        Intent ready = next(SportRunReadyActivity.class);
        assertEquals(2, ready.getIntExtra("SPORT_TYPE", 0));

        // The countdown ends; no band is connected, so the user is asked to run on the phone alone.
        SportRunReadyActivity countdown = Robolectric.buildActivity(SportRunReadyActivity.class, ready).setup().get();
        idleFor(3);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.ble_disconnet), ((TextView) ask.findViewById(R.id.common_dialog_message)).getText().toString());
        ask.findViewById(R.id.common_dialog_right).performClick();
        idle();
        Intent live = next(SportRunActivity.class);
        assertTrue(countdown.isFinishing());

        SportRunActivity run = Robolectric.buildActivity(SportRunActivity.class, live).setup().get();
        // Its first frame draws each figure with its unit.
        List<String> drawn = Drawn.texts(run.getWindow().getDecorView());
        assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList("0.00", "km", "00'00\"", "min/km", "kcal", "bpm")));
        // The live screen starts the location service (the main screen has started others before it).
        Intent locationIntent;
        do {
            locationIntent = shadowOf(app).getNextStartedService();
            assertNotNull("the live screen started no LocationService", locationIntent);
        } while (!LocationService.class.getName().equals(locationIntent.getComponent().getClassName()));
        service = Robolectric.buildService(LocationService.class, locationIntent).create();

        // 10 fixes, 50 m and 10 s apart: 450 m in 100 s.
        for (int i = 0; i < 10; i++) {
            idleFor(10);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(22.68 + i * STEP);
            fix.setLongitude(113.98);
            fix.setAccuracy(8);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager).simulateLocation(fix);
            idle();
        }
        idleFor(1);
        assertEquals("0.45", text(run, R.id.tv_map_distance));
        String shownTime = text(run, R.id.tv_total_time);

        // End: the run is long enough, so the dialog offers to end and save.
        run.findViewById(R.id.iv_end).performClick();
        Dialog end = ShadowDialog.getLatestDialog();
        assertEquals(run.getString(R.string.more_sport_exit), ((TextView) end.findViewById(R.id.common_dialog_message)).getText().toString());
        end.findViewById(R.id.common_dialog_left).performClick();
        // The map shot is saved on a worker thread before the detail screen opens.
        for (int i = 0; i < 200 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        Intent detailIntent = next(SportRunHistoryDetailActivity.class);
        assertTrue(run.isFinishing());

        ProHealthActivity saved = null;
        for (ProHealthActivity a : ProHealthDataManager.getProHealthActivityAllData()) {
            if (a.getDataFrom() == 1) saved = a;
        }
        assertNotNull("the run was not stored", saved);
        assertEquals(2, saved.getType());
        assertEquals(450, saved.getDistance(), 3);
        assertEquals(shownTime, DateUtil.computeTimeHMS(saved.getDurations()));

        SportRunHistoryDetailActivity detail = Robolectric.buildActivity(SportRunHistoryDetailActivity.class, detailIntent).setup().get();
        idle();
        assertEquals("0.45", text(detail, R.id.history_record_distance_tv));
        assertEquals(shownTime, text(detail, R.id.history_record_time_tv));
    }

    @Test
    public void multiSportPickedInTheGridRunsThatTypeOnTheBandAndIsSaved() {
        StandInBand band = new StandInBand("ID115", "C2:00:00:00:00:17", 115);
        band.functions.sport_type0_swim = true;
        band.functions.sport_type2_yoga = true;
        BoundBand.bind(band);

        Intent gridIntent = fromMainMenu(R.id.iv_muil_sport, SportTypeActivity.class);
        SportTypeActivity grid = Robolectric.buildActivity(SportTypeActivity.class, gridIntent).setup().get();
        idle();
        GridView gridView = grid.findViewById(R.id.gridview);
        assertEquals(2, gridView.getAdapter().getCount());
        gridView.performItemClick(null, 1, 1);
        Intent runIntent = next(SportTypeRunActivity.class);
        assertEquals(18, ((SportTypeBean) runIntent.getSerializableExtra("SPORT_TYPE_BEAN")).getType());

        SportTypeRunActivity run = Robolectric.buildActivity(SportTypeRunActivity.class, runIntent).setup().get();
        TextView title = (TextView) ((ViewGroup) run.findViewById(R.id.layout_mid)).getChildAt(0);
        assertEquals(run.getString(R.string.sport_type2_yoga), title.getText().toString());
        run.findViewById(R.id.iv_start_run).performClick();
        idle();
        assertTrue(band.exchanging);
        assertEquals(18, ((AppExchangeDataStartPara) band.settings.get("EXCHANGE_START")).sportType);
        assertEquals(View.VISIBLE, run.findViewById(R.id.iv_end_run).getVisibility());
        // One tick a second. The looper's clock overshoots each second slightly (idleFor(10) sees 9 ticks): idle second by second.
        for (int s = 0; s < 10; s++) {
            idleFor(1);
        }
        assertEquals("00:00:10", text(run, R.id.tv_sport_duration));

        // The wearer ends and saves on the band: the record is stored and the app returns to the main screen.
        band.stopSport(true);
        idle();
        next(MainActivity.class);
        assertTrue(run.isFinishing());
        ProHealthActivity saved = null;
        for (ProHealthActivity a : ProHealthDataManager.getProHealthActivityAllData()) {
            if (a.getType() == 18) saved = a;
        }
        assertNotNull("the yoga session was not stored", saved);
        assertEquals(10, saved.getDurations());
    }
}
