package com.id.app.comm.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.id.app.comm.lib.IdoApp;

/**
 * Screen sizes and dp conversion, from the app context's display metrics.
 */
public class ScreenUtil {

    private static int sScreenW;
    private static int sScreenH;

    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : IdoApp.getAppContext();
        return c.getResources().getDisplayMetrics();
    }

    /**
     * dp to whole pixels, rounded: 10 dp at density 2 gives 20.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * metrics(null).density);
    }

    public static int dp2px(float dp, Activity activity) {
        return Math.round(dp * metrics(activity).density);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    /**
     * Keeps the activity's screen size for getScreenW/getScreenH.
     */
    public static void initScreen(Activity activity) {
        Point p = getScreenMetrics(activity);
        sScreenW = p.x;
        sScreenH = p.y;
    }

    /**
     * Screen width from initScreen, or from the app context's metrics before it.
     */
    public static int getScreenW() {
        return sScreenW > 0 ? sScreenW : getScreenWidth(null);
    }

    public static int getScreenH() {
        return sScreenH > 0 ? sScreenH : getScreenHeight(null);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(null);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static Point getScreenMetrics() {
        return getScreenMetrics(null);
    }

    /**
     * Width and height in pixels.
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = metrics(context);
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * The status bar's height from the system dimension, 0 when there is none.
     */
    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Height of the text's bounds with the paint.
     */
    public static int getTextHeight(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * True on a LeEco (Letv) phone.
     */
    public static boolean isLeEcoPhone() {
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return m.contains("letv") || m.contains("leeco") || m.contains("lemobile");
    }

    /**
     * Draws the activity under a transparent status bar.
     */
    public static void setImmersiveStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * With an immersive status bar, pads the view with that id down by the status bar's height
     * so its content is not under the bar.
     */
    public static void setNavigationBar(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        if (view == null) {
            return;
        }
        int top = getStatusBarHeight(activity.getResources());
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }
}
