/*
 * Plots a weight series from TimeLineWeightData as points joined by lines, with labels, plus a
 * dashed horizontal line at the target weight. onDraw first scans every map value together with
 * the target to find the vertical range. It then splits the width into one equal slot per list
 * entry. Each non-empty entry draws its first pair as a point at the centre of its slot, with the
 * value above it and the key along the bottom edge.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.veryfitpro.common.bean.TimeLineWeightData;

import java.util.List;
import java.util.Map;

/**
 * 时间轴体重卡片的折线: arrayList 的每一项是 {日期: 体重} (null 为空位), 加一条目标体重虚线。
 */
public class TimeaxisWeightView extends View {
    private static final int LINE_COLOR = 0xFF26A69A;
    private static final int TARGET_COLOR = 0xFFFFA726;
    private static final int TEXT_COLOR = 0xFF757575;

    private TimeLineWeightData data;
    private Paint linePaint;
    private Paint targetPaint;
    private Paint textPaint;
    private Path path = new Path();

    public TimeaxisWeightView(Context context) {
        this(context, null);
    }

    public TimeaxisWeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(2 * density);
        targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        targetPaint.setColor(TARGET_COLOR);
        targetPaint.setStyle(Paint.Style.STROKE);
        targetPaint.setStrokeWidth(density);
        targetPaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDatas(TimeLineWeightData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Text that cannot be parsed yields 0, and so does null, because the NullPointerException is
     * caught as well.
     */
    private static float parse(String s) {
        try {
            return Float.parseFloat(s);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.arrayList == null || data.arrayList.isEmpty()) {
            return;
        }
        List<Map<String, String>> list = data.arrayList;
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + 16 * density;
        float right = getWidth() - getPaddingRight() - 16 * density;
        float top = getPaddingTop() + 16 * density;
        float bottom = getHeight() - getPaddingBottom() - 16 * density;
        if (right <= left || bottom <= top) {
            return;
        }
        // Seeding both bounds with the target keeps the target line inside the plotted range.
        float max = data.targetValue;
        float min = data.targetValue;
        for (Map<String, String> map : list) {
            if (map == null) {
                continue;
            }
            for (String v : map.values()) {
                float f = parse(v);
                max = Math.max(max, f);
                // A minimum that is still zero or below is replaced outright by the next value.
                // With target 0 and weights 60 and 62, min becomes 60 rather than 0, and the range
                // becomes 2.
                min = min <= 0 ? f : Math.min(min, f);
            }
        }
        // The range is at least 1, which avoids dividing by zero when every value equals the
        // target.
        float range = Math.max(1, max - min);
        // Four entries across 400 px give slots of 100 and points at x = 50, 150, 250 and 350.
        float slot = (right - left) / list.size();
        if (data.targetValue > 0) {
            float y = bottom - (bottom - top) * (data.targetValue - min) / range;
            path.reset();
            path.moveTo(left, y);
            path.lineTo(right, y);
            canvas.drawPath(path, targetPaint);
        }
        float lastX = 0;
        float lastY = 0;
        boolean hasLast = false;
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> map = list.get(i);
            // Null or empty maps still use up a slot, so they leave a gap in x. The line that
            // follows then joins across the gap, because hasLast is not reset.
            if (map == null || map.isEmpty()) {
                continue;
            }
            // Only the first entry of each map is drawn, although every value in the map counted
            // toward min and max.
            Map.Entry<String, String> entry = map.entrySet().iterator().next();
            float x = left + slot * (i + 0.5f);
            float y = bottom - (bottom - top) * (parse(entry.getValue()) - min) / range;
            if (hasLast) {
                canvas.drawLine(lastX, lastY, x, y, linePaint);
            }
            canvas.drawCircle(x, y, 3 * density, linePaint);
            canvas.drawText(entry.getValue(), x, y - 6 * density, textPaint);
            canvas.drawText(entry.getKey(), x, getHeight() - getPaddingBottom() - 2 * density, textPaint);
            lastX = x;
            lastY = y;
            hasLast = true;
        }
    }
}
