/*
 * Drives a SportRunPresenter through a whole phone-timed run under Robolectric. setUp enables the
 * GPS provider on the framework's location manager, registers the tip sound with the media shadow
 * and creates LocationService. The test then feeds locations through fixAfter while moving the
 * main looper's clock forward. RunView copies what the presenter hands back into the test's
 * fields, and the assertions read those fields after each round of idling. A forced stop then
 * leads to the saved record and its track, which are read back from the database.
 */
package com.vallelia.veryfitpro.module.muilsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.SportRunningBean;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.common.location.LocationService;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

/** A GPS run timed by the phone: fixes give distance and pace, the 1 km tip sounds, a stop saves. */
@RunWith(RobolectricTestRunner.class)
public class SportRunPresenterTest {
    /** About 50 m of latitude. */
    private static final double STEP = 0.00045;

    /**
     * Shadowed in setUp, so simulated locations reach whatever listeners the service or presenter
     * registered.
     */
    private LocationManager locationManager;
    /**
     * Destroyed in tearDown so a live service does not carry over into the next test.
     */
    private ServiceController<LocationService> service;
    /**
     * The newest bean the presenter passed to getRunData; it stays null until the first update
     * arrives.
     */
    private SportRunningBean last;
    /**
     * Counts every MediaPlayer the shadow creates, which is how the number of tips played is
     * measured.
     */
    private int tips;
    private boolean stopped;
    /**
     * The default locale captured before setUp replaces it, restored in tearDown.
     */
    private Locale locale;

    /**
     * One object serves both attach calls; the callbacks the test does not check are left empty.
     */
    private class RunView implements ISportRunView, ISportDataView {
        public void getRunData(SportRunningBean bean) { last = bean; }
        public void pauseRun(boolean isMy) { }
        public void continueRun(boolean isMy) { }
        public void stopRun(boolean isForce) { stopped = isForce; }
        public void connecetTimeOut() { }
        public void bleDisconnect() { }
        public void bleConnect() { }
        public void startRun(int type) { }
        public void getTargetValue(String jsonStr) { }
    }

    @Before
    public void setUp() {
        // The database outlives a test in this JVM: start from an empty one.
        ProHealthDataManager.deleteAllHealthData();
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app, "");
        // Without a unit from the band, a Chinese locale means kilometres.
        locale = Locale.getDefault();
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Registers the tip sound with the shadow player, with a 1000 ms duration and no
        // preparation delay, so creating and preparing it behaves as for a known file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.target_tips_music),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> tips++);
        service = Robolectric.buildService(LocationService.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
        Locale.setDefault(locale);
    }

    /**
     * Advances the main looper first, so both the wall time and the elapsed-realtime stamp come
     * the given number of seconds after the previous location; the final idle delivers whatever
     * the location callback posted.
     */
    private void fixAfter(int seconds, double lat) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(113.98);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fixesGiveDistanceAndPaceAndAStopSavesTheRunWithItsTrack() {
        RunView view = new RunView();
        SportRunPresenter<RunView> presenter = new SportRunPresenter<>();
        presenter.attachView(view);
        presenter.attachISportDataView(view);
        presenter.setLocation(true);
        // The first argument reappears as the saved record's type, 2, which is checked below.
        presenter.startRun(2, 0, 0, true);

        // 25 fixes, 50 m apart, 15 s apart: 1.2 km at about 5 min/km.
        for (int i = 0; i < 25; i++) {
            // 0.00045 degrees of latitude is about 50.04 m, so 24 gaps make about 1201 m. At 15 s
            // each the run lasts 360 to 375 s, which is 300 to 312 s per km, so the pace starts
            // with 05' either way.
            fixAfter(15, 22.68 + i * STEP);
        }
        // One more second lets updates timed or posted after the last location reach getRunData
        // before last is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(last);
        assertEquals("1.20", last.distance);
        assertTrue(last.pace, last.pace.startsWith("05'"));
        // In 1.2 km only the 1 km mark is crossed, so a single player creation is expected.
        assertEquals(1, tips);

        // The argument is what stopRun hands on to the view, which is why stopped must become
        // true.
        presenter.stopRun(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stopped);
        ProHealthActivity saved = null;
        // setUp emptied the database, so a record marked dataFrom 1 can only be this run's; the
        // loop keeps the last such record.
        for (ProHealthActivity a : ProHealthDataManager.getProHealthActivityAllData()) {
            if (a.getDataFrom() == 1) saved = a;
        }
        assertNotNull(saved);
        assertEquals(2, saved.getType());
        // The same 24 × 50.04 m as above, allowed 3 m either way.
        assertEquals(1201, saved.getDistance(), 3);
        List<LatLngBean> track = SportDataHelper.getLatLngBeans(saved);
        // There is one track point per location, in order, so index 24 is the last one sent.
        assertEquals(25, track.size());
        assertEquals(22.68 + 24 * STEP, track.get(24).latitude, 1e-9);
    }
}
