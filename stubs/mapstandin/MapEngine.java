// Stand-in for the rendering engine inside the Baidu and AMap map SDKs (com.baidu.mapapi.map,
// com.amap.api.maps), shared by both vendors' stand-in classes. It keeps what was drawn (lines,
// markers, circles, ground overlays), the map type and the camera (centre and zoom, in Web
// Mercator), draws them onto the host view, and posts callbacks on the main looper. No tiles.
package mapstandin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapEngine {
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SATELLITE = 2;
    public static final float MIN_ZOOM = 3f;
    public static final float MAX_ZOOM = 21f;
    private static final double EARTH_RADIUS = 6378137.0;

    /** Something drawn on the map, ordered by z. */
    public abstract static class Shape {
        public float z;
        public boolean visible = true;

        abstract void draw(MapEngine e, Canvas c, int w, int h);
    }

    /**
     * A line over the first {@code count} points of a caller's list. The vendors' options keep the
     * caller's list, which only grows while a line is shown (a run adds a line per point), so the
     * line reads that prefix instead of copying it: a long run then costs no copies.
     */
    public abstract static class Line extends Shape {
        public List<Integer> colors;
        public int colorCount;
        public int color = Color.BLUE;
        public float width = 5;

        public abstract int size();

        public abstract double lat(int i);

        public abstract double lng(int i);

        void draw(MapEngine e, Canvas c, int w, int h) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setStrokeWidth(width);
            p.setStrokeCap(Paint.Cap.ROUND);
            int nc = colors == null ? 0 : Math.min(colorCount, colors.size());
            for (int i = 1; i < size(); i++) {
                float[] a = e.toScreen(lat(i - 1), lng(i - 1), w, h);
                float[] b = e.toScreen(lat(i), lng(i), w, h);
                // Segment i-1 takes colour i-1; a missing colour falls back to the last one given.
                p.setColor(nc == 0 ? color : colors.get(Math.min(i - 1, nc - 1)));
                c.drawLine(a[0], a[1], b[0], b[1], p);
            }
        }
    }

    public static class Marker extends Shape {
        public double lat, lng;
        public Bitmap icon;
        public float anchorX = 0.5f, anchorY = 1f;

        void draw(MapEngine e, Canvas c, int w, int h) {
            if (icon == null) return;
            float[] s = e.toScreen(lat, lng, w, h);
            c.drawBitmap(icon, s[0] - icon.getWidth() * anchorX, s[1] - icon.getHeight() * anchorY, null);
        }
    }

    public static class Circle extends Shape {
        public double lat, lng, radius;
        public int fillColor = Color.TRANSPARENT;

        void draw(MapEngine e, Canvas c, int w, int h) {
            float[] s = e.toScreen(lat, lng, w, h);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(fillColor);
            // Far larger than the view: clamp, so huge radii still fill it.
            float r = (float) Math.min(radius / e.metresPerPixel(lat), 1e6);
            c.drawCircle(s[0], s[1], r, p);
        }
    }

    /** An image laid on the ground: widthMetres x heightMetres, centred on its position. */
    public static class Ground extends Shape {
        public double lat, lng, widthMetres, heightMetres;
        public Bitmap image;

        void draw(MapEngine e, Canvas c, int w, int h) {
            if (image == null) return;
            float[] s = e.toScreen(lat, lng, w, h);
            double mpp = e.metresPerPixel(lat);
            float hw = (float) Math.min(widthMetres / mpp / 2, 1e6), hh = (float) Math.min(heightMetres / mpp / 2, 1e6);
            c.drawBitmap(image, null, new RectF(s[0] - hw, s[1] - hh, s[0] + hw, s[1] + hh), null);
        }
    }

    private final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Shape> shapes = new ArrayList<>();
    private int mapType = TYPE_NORMAL;
    private double centerLat = 39.9, centerLng = 116.4;
    private float zoom = 12f;

    public MapEngine(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void post(Runnable r) {
        main.post(r);
    }

    public void add(Shape s) {
        shapes.add(s);
        view.postInvalidate();
    }

    public void clear() {
        shapes.clear();
        view.postInvalidate();
    }

    /** What was drawn, in the order it was added. */
    public List<Shape> getShapes() {
        return Collections.unmodifiableList(shapes);
    }

    public void setMapType(int type) {
        mapType = type;
        view.postInvalidate();
    }

    public double getCenterLat() {
        return centerLat;
    }

    public double getCenterLng() {
        return centerLng;
    }

    public float getZoom() {
        return zoom;
    }

    public void moveTo(double lat, double lng, float z) {
        centerLat = lat;
        centerLng = lng;
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
        view.postInvalidate();
    }

    /** Centres the box and takes the largest zoom at which it fits into width x height pixels. */
    public void fit(double south, double west, double north, double east, int width, int height) {
        double x0 = worldX(west), x1 = worldX(east), y0 = worldY(north), y1 = worldY(south);
        double cx = (x0 + x1) / 2, cy = (y0 + y1) / 2;
        double dx = Math.abs(x1 - x0), dy = Math.abs(y1 - y0);
        float z = MAX_ZOOM;
        if (dx > 0 || dy > 0) {
            double scale = Math.min(dx > 0 ? Math.max(width, 1) / dx : Double.MAX_VALUE,
                    dy > 0 ? Math.max(height, 1) / dy : Double.MAX_VALUE);
            z = (float) (Math.log(scale / 256) / Math.log(2));
        }
        moveTo(latOf(cy), cx * 360 - 180, z);
    }

    private static double worldX(double lng) {
        return (lng + 180) / 360;
    }

    private static double worldY(double lat) {
        double phi = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat)));
        return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2;
    }

    private static double latOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private double worldSize() {
        return 256 * Math.pow(2, zoom);
    }

    public double metresPerPixel(double lat) {
        return 2 * Math.PI * EARTH_RADIUS * Math.cos(Math.toRadians(lat)) / worldSize();
    }

    public float[] toScreen(double lat, double lng, int w, int h) {
        double ws = worldSize();
        return new float[]{(float) ((worldX(lng) - worldX(centerLng)) * ws + w / 2.0),
                (float) ((worldY(lat) - worldY(centerLat)) * ws + h / 2.0)};
    }

    /** Plain ground colour for the map type, then every visible shape by z. */
    public void draw(Canvas canvas, int w, int h) {
        canvas.drawColor(mapType == TYPE_SATELLITE ? Color.rgb(52, 74, 58) : Color.rgb(242, 239, 233));
        List<Shape> sorted = new ArrayList<>(shapes);
        Collections.sort(sorted, (a, b) -> Float.compare(a.z, b.z));
        for (Shape s : sorted) {
            if (s.visible) s.draw(this, canvas, w, h);
        }
    }

    /** A drawable resource (a picture or a shape) as a bitmap; 48 px square when it has no size. */
    @SuppressWarnings("deprecation")
    public static Bitmap bitmapOf(Context context, int resId) {
        Drawable d = context.getResources().getDrawable(resId);
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 48;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 48;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A bitmap of the host view as it is drawn now (at least 1x1). */
    public Bitmap snapshot() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
