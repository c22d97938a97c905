package com.vallelia.veryfitpro.common.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.base.BaseMap;
import com.vallelia.veryfitpro.common.map.MapScreenShotCallback;
import com.vallelia.veryfitpro.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws a screen, or parts of it, into one PNG at tempPath for sharing. When the file is written
 * the OnShareListener is called on the main thread; callers set it before a shot and remove it
 * (unRegisterShareListener) after sharing. A shot that cannot be drawn or written logs the
 * failure and calls no listener.
 */
public class ShareHelper {

    public static final String tempPath = Constants.SHARE_PIC_PATH + "/share_temp.png";

    public interface OnShareListener {
        void onShare();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnShareListener onShareListener;

    public void setOnShareListener(OnShareListener listener) {
        this.onShareListener = listener;
    }

    public void unRegisterShareListener() {
        this.onShareListener = null;
    }

    /**
     * The whole window of the activity as it is shown.
     */
    public void shot(Activity activity) {
        if (activity == null) {
            DebugLog.e("shot: no activity to draw");
            return;
        }
        View decor = activity.getWindow().getDecorView();
        save(drawView(decor, decor.getWidth(), decor.getHeight()));
    }

    /**
     * The given views (a scroll view's sections, in their top-to-bottom order) stacked one under
     * another at the scroll view's width, each at its full height.
     */
    public void shotLongScreen(ScrollView scrollView, View[] views) {
        List<View> list = new ArrayList<View>();
        if (views != null) {
            for (View view : views) {
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    list.add(view);
                }
            }
        }
        int width = scrollView.getWidth();
        for (View view : list) {
            width = Math.max(width, view.getWidth());
        }
        save(stack(list, width));
    }

    /**
     * A title, a top block and every row of a list (also rows scrolled out of sight), stacked at
     * the width of the screen's content. top and tabHeight are the on-screen offsets of the list
     * part; only logged.
     */
    public void getViewScreenShot(Activity activity, int top, int tabHeight, View title, View topLayout, ListView listView) {
        DebugLog.d("getViewScreenShot top=" + top + " tabHeight=" + tabHeight);
        int width = activity.getWindow().getDecorView().getWidth();
        List<Bitmap> parts = new ArrayList<Bitmap>();
        if (title != null && title.getVisibility() == View.VISIBLE) {
            parts.add(drawView(title, width, title.getHeight()));
        }
        if (topLayout != null && topLayout.getVisibility() == View.VISIBLE) {
            parts.add(drawView(topLayout, width, topLayout.getHeight()));
        }
        ListAdapter adapter = listView == null ? null : listView.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, listView);
                row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
                parts.add(drawView(row, width, row.getMeasuredHeight()));
            }
        }
        save(join(parts, width));
    }

    /**
     * A screen with a map: the map's own snapshot is drawn first, at the top of the content and
     * across its width, and the content view over it (the map view itself draws nothing useful).
     * While drawing, logo and the two info views are shown and hideTips hidden; their visibility
     * is restored afterwards. isScroll says content is a ScrollView, drawn at its full height.
     */
    public void shotWithMapView(BaseMap mapModel, final View content, final boolean isScroll, final View logo,
                                final View info, final View state, final View title, final View hideTips) {
        mapModel.onMapScreenShot(new MapScreenShotCallback() {
            @Override
            public void shotComplet(Bitmap mapBitmap) {
                View[] shown = {logo, info, state, title};
                int[] old = new int[shown.length];
                for (int i = 0; i < shown.length; i++) {
                    if (shown[i] != null) {
                        old[i] = shown[i].getVisibility();
                        shown[i].setVisibility(View.VISIBLE);
                    }
                }
                int oldTips = hideTips == null ? View.GONE : hideTips.getVisibility();
                if (hideTips != null) {
                    hideTips.setVisibility(View.GONE);
                }
                int width = content.getWidth();
                int height = content.getHeight();
                if (isScroll && content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
                    height = Math.max(height, ((ViewGroup) content).getChildAt(0).getHeight());
                }
                Bitmap bitmap = newBitmap(width, height);
                if (bitmap != null) {
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(Color.WHITE);
                    if (mapBitmap != null) {
                        int mapHeight = mapBitmap.getWidth() == 0 ? 0
                                : Math.min(height, mapBitmap.getHeight() * width / mapBitmap.getWidth());
                        canvas.drawBitmap(mapBitmap, null, new Rect(0, 0, width, mapHeight), null);
                    }
                    if (isScroll && content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
                        ((ViewGroup) content).getChildAt(0).draw(canvas);
                    } else {
                        content.draw(canvas);
                    }
                }
                for (int i = 0; i < shown.length; i++) {
                    if (shown[i] != null) {
                        shown[i].setVisibility(old[i]);
                    }
                }
                if (hideTips != null) {
                    hideTips.setVisibility(oldTips);
                }
                save(bitmap);
            }
        });
    }

    private Bitmap stack(List<View> views, int width) {
        List<Bitmap> parts = new ArrayList<Bitmap>();
        for (View view : views) {
            parts.add(drawView(view, width, view.getHeight()));
        }
        return join(parts, width);
    }

    private static Bitmap join(List<Bitmap> parts, int width) {
        int height = 0;
        for (Bitmap part : parts) {
            if (part != null) {
                height += part.getHeight();
            }
        }
        Bitmap bitmap = newBitmap(width, height);
        if (bitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int y = 0;
        for (Bitmap part : parts) {
            if (part != null) {
                canvas.drawBitmap(part, 0, y, null);
                y += part.getHeight();
                part.recycle();
            }
        }
        return bitmap;
    }

    private static Bitmap drawView(View view, int width, int height) {
        Bitmap bitmap = newBitmap(width, height);
        if (bitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    private static Bitmap newBitmap(int width, int height) {
        if (width <= 0 || height <= 0) {
            DebugLog.e("share shot: nothing to draw (" + width + "x" + height + ")");
            return null;
        }
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Writes the PNG to tempPath, then calls the listener on the main thread.
     */
    private void save(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File file = new File(tempPath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            DebugLog.e("share shot: cannot write " + tempPath + ": " + e);
            return;
        } finally {
            bitmap.recycle();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onShareListener != null) {
                    onShareListener.onShare();
                }
            }
        });
    }
}
