/*
 * Exercises the map layer through MapFactory and MapHelper, with the map SDK views backed by
 * MapEngine so drawn overlays can be counted. The choice of map source depends on the saved
 * MAP_SOUCE_KEY and COUNTRY_KEY; setUp clears both so each test starts with nothing saved. A
 * 30-point track is drawn either all at once from history or point by point as a live run. settle
 * waits for the map shot, which is written on a worker thread, before the overlays and the file
 * are checked.
 */
package com.vallelia.veryfitpro.common.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseMap;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.util.UnitUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import mapstandin.MapEngine;

/** A run's track on the map: the line, the markers and the saved map shot. */
@RunWith(RobolectricTestRunner.class)
public class MapTrackTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        IdoApp.init(app, "");
        // Both keys persist in shared preferences between tests, so they are removed here.
        SPUtils.remove("MAP_SOUCE_KEY");
        SPUtils.remove("COUNTRY_KEY");
    }

    @Test
    public void mapSourcePicksTheModelAndTheViewTogether() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity gets the stub layout before getMapView is asked for a view.
        activity.setContentView(R.layout.map_view_stubs);
        // Nothing saved: the country decides (China: GaoDe).
        SPUtils.put("COUNTRY_KEY", "\u4e2d\u56fd");
        // MapHelper returns source 1 here; the live GaoDe test saves the same 1.
        assertEquals(1, MapHelper.getMapSource());
        // An unknown saved source gets the GaoDe model for the GaoDe view.
        SPUtils.put("MAP_SOUCE_KEY", 7);
        assertTrue(MapFactory.getMap() instanceof GaoDeMap);
        assertTrue(MapFactory.getMapView(activity) instanceof com.amap.api.maps.TextureMapView);
    }

    /** 30 points, 83 m and 20 s apart: about 2.4 km. */
    private static List<LatLngBean> track(long start) {
        List<LatLngBean> list = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            LatLngBean bean = new LatLngBean();
            // i = 29 gives 40.02175 for the last point. The midpoint between the first and last
            // point is 40.0 + 14.5 * 0.00075, which is the centre the history test expects.
            bean.latitude = 40.0 + i * 0.00075;
            bean.longitude = 10.0;
            bean.currentTimeMillis = DateUtil.format(DateUtil.simpleDateFormat, new Date(start + i * 20000L));
            list.add(bean);
        }
        return list;
    }

    private static View inflate(Application app, int layout) {
        View view = LayoutInflater.from(app).inflate(layout, null);
        // Fixes the view at 540x960, so the map has a size to draw into and the GaoDe shot comes
        // back 540 pixels wide.
        view.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 540, 960);
        return view;
    }

    /**
     * Uses isInstance, so subclasses of the given type are counted too.
     */
    private static int count(List<MapEngine.Shape> shapes, Class<?> type) {
        int n = 0;
        for (MapEngine.Shape s : shapes) {
            if (type.isInstance(s)) n++;
        }
        return n;
    }

    /** Runs the main looper until done: the shot is saved on a worker thread, then handed back. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds of 100 ms looper time plus a 10 ms real sleep, about 20 s of
        // looper time at most. It returns quietly on timeout, so callers assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void historyTrackIsDrawnWithMarkersAndKmMarksAndItsShotIsSaved() throws Exception {
        // Nothing saved, not in China, no Play services: the Baidu map.
        BaseMap map = MapFactory.getMap();
        assertTrue(map instanceof BaiduMap);
        com.baidu.mapapi.map.TextureMapView view = (com.baidu.mapapi.map.TextureMapView) inflate(app, R.layout.map_view_baidu);
        map.initMapView(view);
        // The fixed start time names the shot file, checked later as pic/<start>.png.
        long start = 1500000000000L;
        map.setLatLngBeanList(track(start));
        map.drawAllAndShot(start, 2);
        final File shot = new File(map.getShotFilePath());
        // Waits until the worker has written a non-empty file.
        settle(() -> shot.length() > 0);

        List<MapEngine.Shape> shapes = view.getMap().getOverlays();
        assertEquals(1, count(shapes, MapEngine.Line.class));
        MapEngine.Line line = null;
        // Keeps the last Line in the overlay list.
        for (MapEngine.Shape s : shapes) if (s instanceof MapEngine.Line) line = (MapEngine.Line) s;
        assertEquals(30, line.size());
        // One speed colour per segment.
        assertEquals(29, line.colorCount);
        // Start, end, and a mark at each whole km (1 and 2) or mile (1) passed.
        assertEquals(UnitUtil.getMode() == 2 ? 3 : 4, count(shapes, MapEngine.Marker.class));
        assertEquals(1, count(shapes, MapEngine.Circle.class));
        // The view is centred on the track.
        assertEquals(40.0 + 14.5 * 0.00075, view.getMap().getMapStatus().target.latitude, 1e-5);

        assertTrue(shot.getPath().endsWith("/pic/" + start + ".png"));
        assertTrue(shot.length() > 0);
    }

    @Test
    public void liveRunOnTheGaoDeMapEndsWithAShotForTheCaller() throws Exception {
        SPUtils.put("MAP_SOUCE_KEY", 1);
        BaseMap map = MapFactory.getMap();
        assertTrue(map instanceof GaoDeMap);
        com.amap.api.maps.TextureMapView view = (com.amap.api.maps.TextureMapView) inflate(app, R.layout.map_view_gaode);
        map.initMapView(view);
        // Adds the 30 points one at a time, as they would arrive during a run.
        for (LatLngBean bean : track(System.currentTimeMillis())) {
            map.addPolylineAndMove(bean, false);
        }
        map.setStartTime(1600000000000L);
        final Bitmap[] got = new Bitmap[1];
        map.endAndShot(new MapScreenShotCallback() {
            @Override
            public void shotComplet(Bitmap bitmap) {
                got[0] = bitmap;
            }
        });
        // Waits until the callback has handed back a bitmap.
        settle(() -> got[0] != null);

        assertNotNull(got[0]);
        // The width matches the 540 px the view was laid out at.
        assertEquals(540, got[0].getWidth());
        List<MapEngine.Shape> shapes = view.getMap().getOverlays();
        // The last line drawn covers the whole run; start and end markers.
        MapEngine.Line line = null;
        for (MapEngine.Shape s : shapes) if (s instanceof MapEngine.Line) line = (MapEngine.Line) s;
        assertEquals(30, line.size());
        assertEquals(2, count(shapes, MapEngine.Marker.class));
        // Besides going to the callback, the shot is also written to the shot file path.
        assertTrue(new File(map.getShotFilePath()).length() > 0);
    }
}
