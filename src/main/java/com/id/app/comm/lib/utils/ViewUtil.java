package com.id.app.comm.lib.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Drawing helpers of the chart views.
 */
public class ViewUtil {

    public static float getTextRectWidth(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    public static float getTextRectHeight(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * The paint's line height (descent minus ascent).
     */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * A dashed horizontal line at y from startX to endX, dashes and gaps dashLength long.
     */
    public static void drawLine(Canvas canvas, float startX, float y, float dashLength, float endX, Paint paint) {
        if (dashLength <= 0) {
            canvas.drawLine(startX, y, endX, y, paint);
            return;
        }
        for (float x = startX; x < endX; x += dashLength * 2) {
            canvas.drawLine(x, y, Math.min(x + dashLength, endX), y, paint);
        }
    }

    /**
     * Width of a bar for value out of maxValue: the share of viewWidth * proportion.
     */
    public static float calculateRectW(float value, float maxValue, float viewWidth, float proportion) {
        if (maxValue <= 0) {
            return 0;
        }
        float share = Math.max(0, Math.min(1, value / maxValue));
        return share * viewWidth * proportion;
    }

    /**
     * A bar from (left, top) of the given height whose width is calculateRectW(...), with
     * corners of the given radius.
     */
    public static void drawRect(Canvas canvas, float left, float top, float height, float value, float maxValue,
                                float viewWidth, float proportion, float radius, Paint paint) {
        float width = calculateRectW(value, maxValue, viewWidth, proportion);
        RectF rect = new RectF(left, top, left + width, top + height);
        if (radius > 0) {
            canvas.drawRoundRect(rect, radius, radius, paint);
        } else {
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * Minutes as "3h 20min" centred (or aligned) at x: the numbers in bigSize, the units in
     * normalSize, gap pixels apart, all in color. The hour part is left out under one hour.
     */
    public static void drawText(Canvas canvas, int minutes, float x, float y, float gap, float bigSize, float normalSize,
                                int color, String hourUnit, String minuteUnit, Paint.Align align) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.LEFT);
        String[] texts;
        float[] sizes;
        int hours = minutes / 60;
        int mins = minutes % 60;
        if (hours > 0) {
            texts = new String[]{String.valueOf(hours), hourUnit, String.valueOf(mins), minuteUnit};
            sizes = new float[]{bigSize, normalSize, bigSize, normalSize};
        } else {
            texts = new String[]{String.valueOf(mins), minuteUnit};
            sizes = new float[]{bigSize, normalSize};
        }
        float total = 0;
        float[] widths = new float[texts.length];
        for (int i = 0; i < texts.length; i++) {
            paint.setTextSize(sizes[i]);
            widths[i] = texts[i] == null ? 0 : paint.measureText(texts[i]);
            total += widths[i] + (i < texts.length - 1 ? gap : 0);
        }
        float start = x;
        if (align == Paint.Align.CENTER) {
            start = x - total / 2;
        } else if (align == Paint.Align.RIGHT) {
            start = x - total;
        }
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                paint.setTextSize(sizes[i]);
                canvas.drawText(texts[i], start, y, paint);
            }
            start += widths[i] + gap;
        }
    }

    /**
     * Sum of the heights of all rows and dividers of the list, each row measured at the list's
     * width.
     */
    public static int getTotalHeightOfListView(ListView listView, ListAdapter adapter) {
        if (adapter == null) {
            return 0;
        }
        int width = listView.getWidth() > 0 ? listView.getWidth() : ScreenUtil.getScreenWidth(listView.getContext());
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        total += listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        return total;
    }

    /**
     * True when the rows need at least maxHeight pixels.
     */
    public static boolean getTotalHeightOfListView(ListView listView, ListAdapter adapter, int maxHeight) {
        return getTotalHeightOfListView(listView, adapter) >= maxHeight;
    }

    /**
     * Spins the view around its centre, one turn a second, until its animation is cleared.
     */
    public static void startRotateAnimation(View view) {
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }
}
