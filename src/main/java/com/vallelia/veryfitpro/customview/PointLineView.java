/*
 * Draws daily values as a horizontally scrolling polyline and selects the day under the centre.
 * Every draw places day i at x = centre − i·spacing + scrollPos, so day 0 lies furthest right and
 * older days lie to its left. Dragging changes scrollPos through scrollByPx, which clamps it,
 * derives currentItem from it and fires onDateScrolling when that index changes. On release, a
 * Scroller snaps scrollPos back to currentItem·spacing. computeScroll feeds each animation frame
 * back into scrollPos.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 按天的折线图, 第 0 个点 (今天) 在最右边, 越往左越早。左右拖动时中间对着的点被选中,
 * 选中的序号变化时回调 onDateScrolling。
 */
public class PointLineView extends View {
    private static final int LINE_COLOR = 0xCCFFFFFF;
    private static final int POINT_COLOR = 0xFFFFFFFF;
    private static final int SELECT_COLOR = 0xFFFFEB3B;

    private List<Integer> datas = new ArrayList<>();
    private PointLineParent.PointLineTypeEnum type = PointLineParent.PointLineTypeEnum.SPORT_TYPE;
    /**
     * Index of the selected day. setDatas and setCurrentItem keep it within 0..size−1, and
     * scrollByPx clamps scrollPos so it stays in range. When the view is at rest, scrollPos equals
     * currentItem·spacing.
     */
    private int currentItem;
    /** 向左拖过的距离 (像素), 0 表示第 0 个点在中间 */
    private float scrollPos;
    /**
     * Distance in pixels between neighbouring days, for example 88 px at density 2.
     */
    private float spacing;
    /**
     * X of the previous touch event, so each move scrolls only by the change since the last event.
     */
    private float lastX;
    private Paint paint;
    private Paint textPaint;
    private Path path = new Path();
    private Scroller scroller;
    private onDateScrolling dateScrolling;

    public interface onDateScrolling {
        /**
         * @param index 选中的天的序号, 0 是今天
         */
        void onScrolling(int index);
    }

    public PointLineView(Context context) {
        this(context, null);
    }

    public PointLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        spacing = 44 * density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2 * density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        textPaint.setColor(POINT_COLOR);
        scroller = new Scroller(context);
    }

    public void setOnDateScrollingLinstener(onDateScrolling dateScrolling) {
        this.dateScrolling = dateScrolling;
    }

    public void setType(PointLineParent.PointLineTypeEnum type) {
        this.type = type;
        invalidate();
    }

    public void setDatas(List<Integer> datas) {
        this.datas = datas == null ? new ArrayList<Integer>() : datas;
        // An existing selection is kept if it still fits the new list, otherwise it moves to the
        // last day, or to 0 for an empty list. No callback fires here.
        if (currentItem >= this.datas.size()) {
            currentItem = Math.max(0, this.datas.size() - 1);
        }
        // Realigns scrolling so the selected day sits exactly at the horizontal centre.
        scrollPos = currentItem * spacing;
        invalidate();
    }

    /**
     * 选中第 index 天 (0 是今天), 不回调
     */
    public void setCurrentItem(int index) {
        // Stops any running snap animation, otherwise computeScroll would keep overwriting the new
        // scrollPos.
        scroller.forceFinished(true);
        currentItem = Math.max(0, Math.min(index, datas.size() - 1));
        scrollPos = currentItem * spacing;
        invalidate();
    }

    private String valueText(int value) {
        if (type == PointLineParent.PointLineTypeEnum.SLEEP_TYPE) {
            // Treats the value as minutes, so 125 becomes "2h5m".
            return value / 60 + "h" + value % 60 + "m";
        }
        return String.valueOf(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = datas.size();
        if (size == 0) {
            return;
        }
        // Starting at 1 avoids dividing by zero when all values are 0 or null; such points then
        // lie on the bottom line.
        int max = 1;
        for (Integer v : datas) {
            if (v != null && v > max) {
                max = v;
            }
        }
        float density = getResources().getDisplayMetrics().density;
        float centerX = getWidth() / 2f;
        float top = getPaddingTop() + 24 * density;
        float bottom = getHeight() - getPaddingBottom() - 12 * density;
        float chartHeight = Math.max(1, bottom - top);
        path.reset();
        boolean started = false;
        for (int i = 0; i < size; i++) {
            // With spacing 88 and scrollPos 264, day 3 lands at centreX, and day 0 lands 264 px to
            // its right.
            float x = centerX - i * spacing + scrollPos;
            Integer v = datas.get(i);
            float y = bottom - chartHeight * (v == null ? 0 : v) / max;
            if (!started) {
                path.moveTo(x, y);
                started = true;
            } else {
                path.lineTo(x, y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(LINE_COLOR);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < size; i++) {
            float x = centerX - i * spacing + scrollPos;
            // Points more than one spacing outside the view are skipped. The path above still
            // joins every day, so the line runs off both edges.
            if (x < -spacing || x > getWidth() + spacing) {
                continue;
            }
            Integer v = datas.get(i);
            int value = v == null ? 0 : v;
            float y = bottom - chartHeight * value / max;
            boolean selected = i == currentItem;
            paint.setColor(selected ? SELECT_COLOR : POINT_COLOR);
            canvas.drawCircle(x, y, (selected ? 5 : 3) * density, paint);
            if (selected) {
                canvas.drawText(valueText(value), x, y - 10 * density, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (datas.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = event.getX();
                if (getParent() != null) {
                    // Keeps the parent from taking over the drag, so horizontal swipes stay with
                    // this view.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollByPx(event.getX() - lastX);
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollByPx(event.getX() - lastX);
                int start = Math.round(scrollPos);
                // Animates over 200 ms from the current position to the selected day's resting
                // position. For example, a scrollPos of 130 with currentItem 1 and spacing 88
                // snaps back by 42 px.
                scroller.startScroll(start, 0, Math.round(currentItem * spacing) - start, 0, 200);
                postInvalidateOnAnimation();
                break;
            default:
                break;
        }
        return true;
    }

    private void scrollByPx(float dx) {
        // Dragging right raises scrollPos and brings older days to the centre. Clamping to [0,
        // (size−1)·spacing] stops the drag at today and at the oldest day.
        scrollPos = Math.max(0, Math.min((datas.size() - 1) * spacing, scrollPos + dx));
        // The nearest day wins. With spacing 88, a scrollPos of 130 gives 1.48, which rounds to 1;
        // a scrollPos of 133 gives 1.51, which rounds to 2.
        int index = Math.round(scrollPos / spacing);
        if (index != currentItem) {
            currentItem = index;
            if (dateScrolling != null) {
                dateScrolling.onScrolling(index);
            }
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Scroller positions are whole pixels, so scrollPos ends on an exact multiple of the
            // rounded spacing.
            scrollPos = scroller.getCurrX();
            postInvalidateOnAnimation();
        }
    }
}
