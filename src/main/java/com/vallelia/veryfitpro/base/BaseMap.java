package com.vallelia.veryfitpro.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.BitmapUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.map.MapHelper;
import com.vallelia.veryfitpro.common.map.MapScreenShotCallback;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动轨迹地图模型：轨迹点、按速度着色、起终点标记、公里/英里标记、视角调整和截图。
 * V is the vendor's map view, L the vendor's coordinate type.
 */
public abstract class BaseMap<V extends View, L> {
    /** A shot that has not arrived after this long is given up, and the caller gets null. */
    private static final int SHOT_TIME_OUT = 5000;
    /** Time for the map to settle after drawing before the shot is taken. */
    private static final int SHOT_DELAY = 500;
    private static final double METRES_PER_MILE = 1609.344;

    protected boolean isBaidu;
    public boolean isHideMapView;
    protected boolean onMapLoaded;
    protected float zoomLevel = 17f;
    protected List<Integer> colorList = new ArrayList<>();
    protected List<L> latLngList = new ArrayList<>();
    protected LatLngBean centerLatlng;
    protected LatLngBean lastLatLng;
    protected long startTime;
    protected int sporType;
    protected boolean isMarker = true;
    /** Indexes into getLatLngBeanList() of the points where each whole km (or mile) is passed. */
    protected List<Integer> mileMarkList = new ArrayList<>();
    protected V mapView;
    protected Activity activity;

    private final List<LatLngBean> latLngBeanList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapScreenShotCallback pendingShotCallback;
    private final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            DebugLog.d("map shot time out");
            handler.removeCallbacks(shotRunnable);
            MapScreenShotCallback callback = pendingShotCallback;
            pendingShotCallback = null;
            if (callback != null) {
                callback.shotComplet(null);
            }
        }
    };
    private final Runnable shotRunnable = new Runnable() {
        @Override
        public void run() {
            // The shot waits until the map has loaded.
            if (!onMapLoaded) {
                handler.postDelayed(this, SHOT_DELAY);
                return;
            }
            onMapScreenShot(pendingShotCallback);
        }
    };

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void initMapView(V mapView) {
        this.mapView = mapView;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public List<LatLngBean> getLatLngBeanList() {
        return latLngBeanList;
    }

    public void setLatLngBeanList(List<LatLngBean> beans) {
        latLngBeanList.clear();
        latLngBeanList.addAll(beans);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setIsHideMapView(boolean enable) {
        isHideMapView = enable;
    }

    /** Shows or hides the km/mile marks: the whole track is drawn again. */
    public void setIsMarker(boolean enable) {
        isMarker = enable;
        drawAllAndShot(startTime, sporType);
    }

    /**
     * The saved country decides whether coordinates need China's offsets (GCJ-02, BD-09).
     */
    protected boolean isLocationChina() {
        return "\u4e2d\u56fd".equals(SPUtils.get("COUNTRY_KEY", ""));
    }

    /**
     * WGS-84 → GCJ-02, in place. Points outside China's box are left as they are.
     */
    protected void convert(LatLngBean latLngBean) {
        double lat = latLngBean.latitude, lon = latLngBean.longitude;
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return;
        }
        double a = 6378245.0, ee = 0.00669342162296594323;
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        latLngBean.latitude = lat + dLat;
        latLngBean.longitude = lon + dLon;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    protected abstract L fromLatLngBean(LatLngBean latLngBean);

    /** Covers the map (hidden) or shades it (shown), under the track. */
    protected abstract void showOrHideMap(LatLngBean latLngBean);

    /** Draws latLngList as one line, coloured by colorList. */
    protected abstract void drawPolyline();

    public abstract void addMarker(LatLngBean latLngBean, int resourceId);

    /** true: normal map, false: satellite. */
    public abstract void setMapType(boolean enable);

    /** Fits the view to every track point. */
    public abstract void ajustMapView();

    /** Adds one live point to the line. */
    public abstract void addPolyline(LatLngBean centerLatlng);

    public abstract void addMileMark();

    public abstract void animateCamera(LatLngBean latLngBean);

    /** Takes the map's picture, saves it to getShotFilePath(), then hands it to the callback. */
    public abstract void onMapScreenShot(MapScreenShotCallback mapScreenShotCallback);

    protected void preDrawAllAndShot() {
        latLngList.clear();
    }

    /**
     * 绘制整条轨迹（按速度着色）、起终点和公里标记，调整视角后截图保存。
     */
    public void drawAllAndShot(long date, int type) {
        startTime = date;
        sporType = type;
        List<LatLngBean> beans = getLatLngBeanList();
        if (beans.isEmpty()) {
            return;
        }
        preDrawAllAndShot();
        colorList.clear();
        for (int i = 0; i < beans.size(); i++) {
            latLngList.add(fromLatLngBean(beans.get(i)));
            if (i > 0) {
                colorList.add(getColorList(beans.get(i), beans.get(i - 1)));
            }
        }
        lastLatLng = beans.get(beans.size() - 1);
        centerLatlng = lastLatLng;
        showOrHideMap(beans.get(0));
        if (latLngList.size() > 1) {
            drawPolyline();
        }
        addMarker(beans.get(0), R.drawable.map_start_point);
        addMarker(lastLatLng, R.drawable.map_end_point);
        computeMileMarks();
        addMileMark();
        ajustMapView();
        shot(null);
    }

    /** End of a live run: the end marker goes on, the view fits the track and the shot is taken. */
    public void endAndShot(MapScreenShotCallback callback) {
        if (lastLatLng != null) {
            addMarker(lastLatLng, R.drawable.map_end_point);
        }
        ajustMapView();
        shot(callback);
    }

    /**
     * 实时轨迹：添加一个点。The first point gets the start marker and brings the camera to it.
     */
    public void addPolylineAndMove(LatLngBean latLngBean, boolean shouldMove) {
        boolean first = lastLatLng == null;
        getLatLngBeanList().add(latLngBean);
        addPolyline(latLngBean);
        if (first) {
            addMarker(latLngBean, R.drawable.map_start_point);
        }
        if (first || shouldMove) {
            animateCamera(latLngBean);
        }
    }

    public void move2CurrentLocation() {
        if (centerLatlng != null) {
            animateCamera(centerLatlng);
        }
    }

    /**
     * Colour of the segment from last to current by its speed: red when slow, through yellow, to
     * green when fast for the sport type. Points without times get yellow.
     */
    protected int getColorList(LatLngBean current, LatLngBean last) {
        long ms = timeOf(current) - timeOf(last);
        if (ms <= 0) {
            return blend(0.5f);
        }
        double speed = MapHelper.getDistance(current, last) * 1000 / ms;
        return blend((float) Math.min(1, speed / fastSpeed(sporType)));
    }

    private static long timeOf(LatLngBean bean) {
        return bean.currentTimeMillis == null ? 0 : DateUtil.getLongFromDateStr(bean.currentTimeMillis);
    }

    /** m/s that counts as fast: 1 walk, 2 run, 3 ride, other on foot. */
    private static double fastSpeed(int type) {
        switch (type) {
            case 1:
                return 2.5;
            case 2:
                return 5;
            case 3:
                return 10;
            default:
                return 3;
        }
    }

    private static int blend(float ratio) {
        int slow = Color.rgb(0xF4, 0x43, 0x36), middle = Color.rgb(0xFF, 0xC1, 0x07), fast = Color.rgb(0x4C, 0xAF, 0x50);
        int from = ratio < 0.5f ? slow : middle, to = ratio < 0.5f ? middle : fast;
        float t = ratio < 0.5f ? ratio * 2 : (ratio - 0.5f) * 2;
        return Color.rgb((int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    /** The points where the track passes each whole km, or each mile with imperial units. */
    private void computeMileMarks() {
        mileMarkList.clear();
        double unit = UnitUtil.getMode() == 2 ? METRES_PER_MILE : 1000;
        double total = 0;
        List<LatLngBean> beans = getLatLngBeanList();
        for (int i = 1; i < beans.size(); i++) {
            total += MapHelper.getDistance(beans.get(i), beans.get(i - 1));
            while (total >= unit * (mileMarkList.size() + 1)) {
                mileMarkList.add(i);
            }
        }
    }

    /** mark_bg with the mark's number in the middle. */
    protected Bitmap getMileMarkBitmap(int index) {
        Bitmap bitmap = BitmapFactory.decodeResource(IdoApp.getAppContext().getResources(), R.drawable.mark_bg);
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        String text = String.valueOf(index);
        p.setColor(Color.WHITE);
        p.setTextSize(40f);
        Paint.FontMetrics fm = p.getFontMetrics();
        canvas.drawText(text, (bitmap.getWidth() - p.measureText(text)) / 2, (bitmap.getHeight() - fm.descent - fm.ascent) / 2, p);
        return bitmap;
    }

    /**
     * Asks for the map's picture once the map has loaded. The callback hears exactly once: the
     * bitmap, or null after SHOT_TIME_OUT.
     */
    protected void shot(final MapScreenShotCallback callback) {
        removeTimeOut();
        handler.removeCallbacks(shotRunnable);
        pendingShotCallback = new MapScreenShotCallback() {
            private boolean done;

            @Override
            public void shotComplet(Bitmap bitmap) {
                if (done) {
                    return;
                }
                done = true;
                if (callback != null) {
                    callback.shotComplet(bitmap);
                }
            }
        };
        handler.postDelayed(timeOutRunnable, SHOT_TIME_OUT);
        handler.postDelayed(shotRunnable, SHOT_DELAY);
    }

    protected void removeTimeOut() {
        handler.removeCallbacks(timeOutRunnable);
    }

    /** Saves the picture off the main thread, then hands it to the callback. */
    protected void saveShot(final Bitmap bitmap, final MapScreenShotCallback callback) {
        removeTimeOut();
        new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
            @Override
            public Object doInBackground(String... params) {
                BitmapUtil.saveBitmap(bitmap, getShotFilePath());
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                if (callback != null) {
                    callback.shotComplet(bitmap);
                }
            }
        }).execute("");
    }

    /** 地图截图文件：PIC_PATH/<运动开始时间>.png */
    public String getShotFilePath() {
        return LogPath.PIC_PATH + "/" + startTime + ".png";
    }
}
