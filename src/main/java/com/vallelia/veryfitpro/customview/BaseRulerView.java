/*
 * Horizontal ruler picker. scrollPos, in pixels, is the driving state, and currentLine is always
 * derived from it by rounding. Drags move scrollPos directly. On release either a fling runs
 * through the Scroller, or a short snap scroll moves straight to the nearest line, and
 * computeScroll advances both. initData, setData and setLine jump straight to a line. Subclasses
 * hear of every change of the selected line through onLineChanged.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 横向刻度尺 (身高、体重)。每条刻度线是最小单位的 lineStep 倍, 中间的指示线对着的刻度就是选中值。
 * 只有一个单位时 (如 cm) 范围和大刻度都以这个单位计; 两个单位时 (ft, in) 1 ft = 12 in,
 * 范围和大刻度以 ft 计, 中刻度和 lineStep 以 in 计。
 */
public class BaseRulerView extends View {
    /**
     * Inches per foot, the factor between the two units when there are two.
     */
    private static final int SUB_UNITS = 12;
    private static final int LINE_COLOR = 0xFF9E9E9E;
    private static final int INDICATOR_COLOR = 0xFFE25832;
    private static final int TEXT_COLOR = 0xFF4B4B4B;

    /**
     * Its length alone decides whether the ruler uses one unit or two.
     */
    protected String[] units = new String[]{""};
    /**
     * With these defaults the ruler has (250 - 30) / 1 + 1 = 221 lines.
     */
    protected int maxData = 250;
    protected int minData = 30;
    protected int midStep = 5;
    protected int bigStep = 10;
    protected int lineStep = 1;

    /** 选中的刻度线序号 */
    private int currentLine;
    private float scrollPos;
    /**
     * 10 dp between neighbouring lines.
     */
    private float spacing;
    private Paint linePaint;
    private Paint textPaint;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastX;
    /**
     * True while the Scroller is moving to a line, false during a fling. computeScroll uses it to
     * tell whether the animation's end means done or calls for a snap.
     */
    private boolean snapping;
    private int minFling;
    private int maxFling;

    public BaseRulerView(Context context) {
        this(context, null);
    }

    public BaseRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        spacing = 10 * density;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(Math.max(1, density));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(TEXT_COLOR);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFling = configuration.getScaledMinimumFlingVelocity();
        maxFling = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * @param units    一个或两个单位, 如 {"cm"} 或 {"ft", "in"}
     * @param maxData  最大值 (第一个单位)
     * @param minData  最小值 (第一个单位)
     * @param midStep  中刻度间隔 (最小单位)
     * @param bigStep  大刻度间隔 (第一个单位), 大刻度下标数值
     * @param lineStep 每条刻度线的值 (最小单位)
     */
    public void initData(String[] units, int maxData, int minData, int midStep, int bigStep, int lineStep) {
        // A null or empty array becomes one blank unit, so units[0] always exists for
        // getCenterText.
        this.units = units == null || units.length == 0 ? new String[]{""} : units;
        this.maxData = maxData;
        this.minData = minData;
        // Steps below 1 become 1, which keeps the division in getLineCount and the modulo in
        // isBigLine and isMidLine from hitting zero.
        this.midStep = Math.max(1, midStep);
        this.bigStep = Math.max(1, bigStep);
        this.lineStep = Math.max(1, lineStep);
        setLine(Math.min(currentLine, getLineCount() - 1));
    }

    /**
     * @param offset 选中值减去最小值 (最小单位)
     */
    public void setData(int offset) {
        setLine(offset / lineStep);
    }

    /**
     * @return 一个单位时 {最小值, 选中值 - 最小值}, 两数之和是选中值; 两个单位时 {ft, in}
     */
    public int[] getData() {
        int value = getSmallestValue();
        if (isCompound()) {
            return new int[]{value / SUB_UNITS, value % SUB_UNITS};
        }
        return new int[]{minData, value - minData};
    }

    private boolean isCompound() {
        return units.length > 1;
    }

    private int factor() {
        return isCompound() ? SUB_UNITS : 1;
    }

    /** 选中值, 以最小单位计 */
    private int getSmallestValue() {
        return minData * factor() + currentLine * lineStep;
    }

    protected int getLineCount() {
        // 30 to 250 cm by 1 gives 221 lines, and 3 to 7 ft by 1 in gives 4 * 12 + 1 = 49 lines.
        // When maxData is below minData, the max keeps at least one line.
        return Math.max(1, (maxData - minData) * factor() / lineStep + 1);
    }

    protected int getCurrentLine() {
        return currentLine;
    }

    /** 第 i 条线的值, 以最小单位计 */
    private int lineValue(int i) {
        return minData * factor() + i * lineStep;
    }

    protected boolean isBigLine(int i) {
        // The test is on the value in the smallest unit, so with ft and bigStep 1 every 12th inch
        // is a big line.
        return lineValue(i) % (bigStep * factor()) == 0;
    }

    protected boolean isMidLine(int i) {
        // Counted from zero, not from minData: with minimum 31 and midStep 5 the mid lines fall on
        // 35, 40 and so on.
        return lineValue(i) % midStep == 0;
    }

    protected String getLineLabel(int i) {
        // The label is in the first unit. On a compound ruler, big lines fall on whole feet, so
        // the division leaves no remainder.
        return String.valueOf(lineValue(i) / factor());
    }

    protected String getCenterText() {
        int value = getSmallestValue();
        if (isCompound()) {
            return value / SUB_UNITS + " " + units[0] + " " + value % SUB_UNITS + " " + units[1];
        }
        return value + " " + units[0];
    }

    /** 选中的刻度线变了 */
    protected void onLineChanged(int line) {
    }

    private void setLine(int line) {
        // Stops any fling or snap, so the animation does not overwrite the jump.
        scroller.forceFinished(true);
        snapping = false;
        line = Math.max(0, Math.min(getLineCount() - 1, line));
        scrollPos = line * spacing;
        updateCurrentLine();
        invalidate();
    }

    private void updateCurrentLine() {
        int line = Math.max(0, Math.min(getLineCount() - 1, Math.round(scrollPos / spacing)));
        if (line != currentLine) {
            currentLine = line;
            onLineChanged(line);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // 90 dp plus padding is the wanted height. The width is whatever the parent allows.
        int height = (int) (90 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float centerX = getWidth() / 2f;
        float bottom = getHeight() - getPaddingBottom();
        float longLine = 28 * density;
        int count = getLineCount();
        // Only lines within half the width either side of the indicator are drawn, plus one more
        // at each end, so lines cut by the edges still appear.
        int first = Math.max(0, (int) ((scrollPos - centerX) / spacing) - 1);
        int last = Math.min(count - 1, (int) ((scrollPos + centerX) / spacing) + 1);
        linePaint.setColor(LINE_COLOR);
        textPaint.setTextSize(12 * density);
        for (int i = first; i <= last; i++) {
            // The selected line lands exactly on centerX once scrollPos equals currentLine *
            // spacing.
            float x = centerX + i * spacing - scrollPos;
            float length;
            if (isBigLine(i)) {
                length = longLine;
                canvas.drawText(getLineLabel(i), x, bottom - longLine - 6 * density, textPaint);
            } else if (isMidLine(i)) {
                length = longLine * 0.7f;
            } else {
                length = longLine * 0.4f;
            }
            canvas.drawLine(x, bottom, x, bottom - length, linePaint);
        }
        linePaint.setColor(INDICATOR_COLOR);
        // Drawn after the ticks, so the indicator lies on top of them.
        canvas.drawLine(centerX, bottom, centerX, bottom - longLine * 1.2f, linePaint);
        textPaint.setTextSize(20 * density);
        canvas.drawText(getCenterText(), centerX, getPaddingTop() + 22 * density, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Created on the first event of a gesture and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                snapping = false;
                lastX = event.getX();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the horizontal drag while the
                    // finger is down.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left gives a positive dx and scrolls toward higher lines.
                scrollByPx(lastX - event.getX());
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollByPx(lastX - event.getX());
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFling) {
                    snapping = false;
                    scroller.fling((int) scrollPos, 0, (int) -velocity, 0, 0, (int) ((getLineCount() - 1) * spacing), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    snap();
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void scrollByPx(float dx) {
        scrollPos = Math.max(0, Math.min((getLineCount() - 1) * spacing, scrollPos + dx));
        updateCurrentLine();
        invalidate();
    }

    private void snap() {
        // currentLine is already the nearest line, so this is where the snap ends.
        int target = Math.round(currentLine * spacing);
        int start = Math.round(scrollPos);
        // Already aligned: set exactly and skip the animation.
        if (target == start) {
            scrollPos = target;
            invalidate();
            return;
        }
        snapping = true;
        scroller.startScroll(start, 0, target - start, 0, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Nothing is animating, so there is nothing to advance.
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollPos = scroller.getCurrX();
            updateCurrentLine();
        }
        // A finished snap is pinned exactly to its line. A finished fling starts a snap, which
        // returns at once if the fling stopped on a line.
        if (scroller.isFinished()) {
            if (snapping) {
                snapping = false;
                scrollPos = currentLine * spacing;
                invalidate();
            } else {
                snap();
            }
        } else {
            postInvalidateOnAnimation();
        }
    }
}
