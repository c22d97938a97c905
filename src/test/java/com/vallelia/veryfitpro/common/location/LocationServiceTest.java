/*
 * Feeds GPS fixes to LocationService through the shadowed LocationManager and collects the
 * LocationMessage events it posts on EventBus. Before each fix, feed advances the looper 5 s so
 * fixes are spaced in time. After the fix it runs the queued work, so posts reach the main-thread
 * subscriber. The tests check that total distance grows by about 50 m per step, that
 * near-duplicate and very inaccurate fixes add no distance, and that events 201 and 200 pause and
 * resume the tracking.
 */
package com.vallelia.veryfitpro.common.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.util.EventBusHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A run's distance: phone fixes through LocationService to the posted LocationMessages. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    /** About 50 m of latitude. */
    private static final double STEP = 0.00045;

    /**
     * Filled by onLocation in the order the messages were posted.
     */
    private final List<LocationMessage> posted = new ArrayList<>();
    private LocationManager locationManager;
    private ServiceController<LocationService> service;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(LocationMessage message) {
        posted.add(message);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app, "");
        // Permissions are granted and GPS is enabled before the service is created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Registered before the service starts, so no early post is missed.
        EventBus.getDefault().register(this);
        service = Robolectric.buildService(LocationService.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
        EventBus.getDefault().unregister(this);
    }

    private void feed(double lat) {
        // 8 m is the accuracy used for an ordinary, usable fix.
        feed(lat, 8);
    }

    private void feed(double lat, float accuracy) {
        // Places this fix 5 s of looper time after the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(113.98);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fixesGiveAGrowingTotalDistanceAndStopAndStartFollowTheMessages() {
        feed(22.68);
        feed(22.68 + STEP);
        // Under a metre from the last point: dropped, nothing posted.
        feed(22.68 + STEP + 0.000001);
        feed(22.68 + 2 * STEP);

        assertEquals(3, posted.size());
        // The first fix gives a starting point with no distance yet.
        assertEquals(0, posted.get(0).totalDistance);
        assertEquals(50, posted.get(1).totalDistance, 1);
        assertEquals(100, posted.get(2).totalDistance, 1);
        // The last message has type 202, carries the latitude that was fed in, and has
        // gpsAccuracyStatus 0 for an 8 m fix.
        assertEquals(202, posted.get(2).getType());
        assertEquals(22.68 + 2 * STEP, posted.get(2).getData().latitude, 1e-9);
        assertEquals(0, posted.get(2).gpsAccuracyStatus);

        // After event 201, the next fix posts nothing.
        EventBusHelper.post(201);
        feed(22.68 + 3 * STEP);
        assertEquals(3, posted.size());

        // After event 200, fixes are taken again.
        EventBusHelper.post(200);
        feed(22.68 + 4 * STEP);
        assertEquals(4, posted.size());
        // The fix during the stop was never taken: the step is measured from the last posted point.
        assertEquals(200, posted.get(3).totalDistance, 1);
    }

    @Test
    public void aFixTooInaccurateToUseAddsNoDistance() {
        feed(22.68);
        // A 500 m jump with 400 m accuracy: posted, but not counted.
        feed(22.68 + 10 * STEP, 400);
        feed(22.68 + STEP);

        // The inaccurate fix is still posted, so there are three messages in all.
        assertEquals(3, posted.size());
        assertEquals(0, posted.get(1).totalDistance);
        // The third total is 50 m, so the step was measured from the first point and not from the
        // 500 m jump.
        assertEquals(50, posted.get(2).totalDistance, 1);
    }
}
