/*
 * Draws a ring split into coloured arcs, one for each of up to four values, with a large centre
 * text and a smaller unit line below it. setList stores the values and redraws. onDraw sums the
 * non-negative values and gives each entry an arc in proportion to its share. When the sum is
 * zero, it draws a plain full ring instead.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.veryfitpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 压力分布圆环: setList 的四个值依次是放松、高、中、低的时长, 各占一段弧;
 * 中间显示 precentStr, 下面是 precentUnit。
 */
public class RoundRateView extends View {
    private static final int EMPTY_COLOR = 0x33FFFFFF;
    private static final int TEXT_COLOR = 0xFFFFFFFF;

    /** 中间数值下的单位 */
    public String precentUnit = "";
    /** 中间的数值 */
    public String precentStr = "";

    private List<Integer> list = new ArrayList<>();
    private int[] colors;
    private Paint paint;
    private Paint textPaint;
    private RectF oval = new RectF();

    public RoundRateView(Context context) {
        this(context, null);
    }

    public RoundRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        colors = new int[]{getResources().getColor(R.color.pressure_easy_color), getResources().getColor(R.color.pressure_max_color),
                getResources().getColor(R.color.pressure_mid_color), getResources().getColor(R.color.pressure_min_color)};
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12 * density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param list 放松、高、中、低四段的值
     */
    public void setList(List<Integer> list) {
        this.list = list == null ? new ArrayList<Integer>() : list;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // The radius leaves a full stroke width of margin, which is more than the half stroke that
        // spills outside the arc, so the ring stays inside the view.
        float radius = size / 2 - paint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        int total = 0;
        for (Integer v : list) {
            // Null and negative entries count as zero, both here and in the sweep below.
            total += v == null ? 0 : Math.max(0, v);
        }
        if (total == 0) {
            paint.setColor(EMPTY_COLOR);
            canvas.drawArc(oval, 0, 360, false, paint);
        } else {
            // Arcs start at the top (−90°) and follow one another clockwise, and only as many as
            // there are colours are drawn.
            float start = -90;
            for (int i = 0; i < list.size() && i < colors.length; i++) {
                Integer v = list.get(i);
                // For values 1, 1, 2, 0, the total is 4 and the sweeps are 90°, 90°, 180° and 0°.
                float sweep = 360f * (v == null ? 0 : Math.max(0, v)) / total;
                paint.setColor(colors[i]);
                canvas.drawArc(oval, start, sweep, false, paint);
                start += sweep;
            }
        }
        textPaint.setTextSize(radius * 0.45f);
        // The text baseline sits on the centre line, and both text sizes scale with the radius.
        // Assigning precentStr or precentUnit does not redraw by itself; a later invalidate or
        // setList call shows them.
        canvas.drawText(precentStr == null ? "" : precentStr, cx, cy, textPaint);
        textPaint.setTextSize(radius * 0.2f);
        canvas.drawText(precentUnit == null ? "" : precentUnit, cx, cy + radius * 0.35f, textPaint);
    }
}
