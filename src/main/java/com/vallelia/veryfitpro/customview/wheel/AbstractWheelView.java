/*
 * Renders a vertical wheel picker whose selected row is currentItem, with all rows shifted by a
 * fractional scrollOffset. Finger drags and Scroller-driven flings both pass pixel deltas to
 * doScroll. doScroll moves the offset and rolls currentItem by one each time a full row height is
 * crossed, notifying the subclass through notifyChangingListeners. When a gesture or fling ends,
 * justify animates the leftover offset to zero. computeScroll uses the justifying flag to tell a
 * fling from a snap. stopScrolling runs on touch down and in the setters; it cancels any animation
 * and zeroes the offset so rows redraw centred.
 */
package com.vallelia.veryfitpro.customview.wheel;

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
 * 竖直滚轮的公共部分: 绘制可见的条目, 拖动与惯性滑动, 停下时对齐到最近的条目。
 * 当前项每变化一次, 子类的 notifyChangingListeners 就被调用一次。
 */
public abstract class AbstractWheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int ITEM_TEXT_COLOR = 0xFFA0A0A0;
    private static final int CURRENT_TEXT_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private WheelAdapter adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * When true, indices wrap around modulo the item count instead of stopping at the first and
     * last item.
     */
    private boolean cyclic;
    private boolean addZero = true;

    /** 条目整体的偏移, 正数表示内容被向下拖动 */
    private float scrollOffset;
    private int itemHeight;
    private float itemTextSize;
    private float currentTextSize;
    private Paint textPaint;
    private Paint linePaint;

    private Scroller scroller;
    /**
     * Last Scroller Y already applied, so computeScroll passes only the difference to doScroll; it
     * is reset to 0 before every fling or snap because both start at Y 0.
     */
    private int lastScrollY;
    /**
     * True while the snap animation from justify runs and false during a fling; it decides what
     * computeScroll does when the Scroller finishes.
     */
    private boolean justifying;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    public AbstractWheelView(Context context) {
        super(context);
        init(context);
    }

    public AbstractWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbstractWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        itemTextSize = 16 * sp;
        currentTextSize = 19 * sp;
        // Row height follows the larger text size: with scaledDensity 2 the current text is 38 px
        // and the row is (int) 83.6 = 83 px.
        itemHeight = (int) (currentTextSize * 2.2f);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 当前项由 oldValue 变为 newValue
     */
    protected abstract void notifyChangingListeners(int oldValue, int newValue);

    /**
     * 更换数据源。当前项保留, 超出新数据源时改为最后一项 (不通知监听)。
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // Example: currentItem 10 with a new 5-item adapter becomes 4; an empty or null adapter
        // gives 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        stopScrolling();
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 选中第 index 项。没有数据源时什么都不做; 越界时循环滚轮取模, 否则忽略。
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Floor modulo keeps negative indices in range: index -1 with 5 items gives ((-1 % 5)
            // + 5) % 5 = 4, and index 12 gives 2.
            index = ((index % count) + count) % count;
        }
        stopScrolling();
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    /**
     * 为 true (默认) 时一位数的条目前补 0, 如 "7" 显示为 "07"
     */
    protected void setAddZeroInternal(boolean addZero) {
        this.addZero = addZero;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * 第 index 项的显示文字, 循环滚轮取模, 越界为 null
     */
    protected String getItemText(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return null;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return null;
            }
            index = ((index % count) + count) % count;
        }
        String text = adapter.getItem(index);
        // Only a single-character digit is padded, so "7" becomes "07" while "12" or "a" stay
        // unchanged.
        if (text != null && addZero && text.length() == 1 && Character.isDigit(text.charAt(0))) {
            text = "0" + text;
        }
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(currentTextSize);
        int maxLength = adapter == null ? -1 : adapter.getMaximumLength();
        // Width is the width of "0" times the maximum length clamped to 4..12; an unlimited length
        // (-1) or no adapter falls back to 4 characters.
        float textWidth = textPaint.measureText("0") * Math.max(4, Math.min(maxLength, 12));
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        // The two dividers bound a band one row high around the centre and are drawn even when
        // there are no items.
        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getWidth() - getPaddingRight(), centerY + itemHeight / 2f, linePaint);
        if (getItemsCount() == 0) {
            return;
        }
        // One more row than half the visible count is drawn on each side, so a row sliding in
        // during a drag is already painted; 5 visible items give rows -3..3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = getItemText(currentItem + i);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            // The highlight follows the drawn position, not currentItem, so while the offset
            // exceeds half a row the neighbouring row is drawn in the current style.
            boolean current = distance < 0.5f;
            textPaint.setTextSize(current ? currentTextSize : itemTextSize);
            textPaint.setColor(current ? CURRENT_TEXT_COLOR : ITEM_TEXT_COLOR);
            // Opacity falls linearly with distance and never drops below 20%: with half 3, a row
            // two items away gets 255 * (1 - 2 / 3.5) = 109.
            int alpha = (int) (255 * Math.max(0.2f, 1f - distance / (half + 0.5f)));
            textPaint.setAlpha(alpha);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs
            // vertically on y.
            canvas.drawText(text, centerX, y - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch halts a running fling or snap and zeroes the offset before tracking
                // starts.
                stopScrolling();
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag; this is
                    // released again on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                doScroll(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                doScroll(event.getY() - lastTouchY);
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    justifying = false;
                    lastScrollY = 0;
                    // The fling starts at Y 0 with bounds near the int range, so it is effectively
                    // unbounded; computeScroll turns its progress into doScroll deltas and stops
                    // it at the ends.
                    scroller.fling(0, 0, 0, (int) velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postInvalidateOnAnimation();
                } else {
                    justify();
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

    /**
     * 把内容移动 dy 像素; 每移过一整项, 当前项就跟着变化。非循环滚轮在两端停住。
     */
    private void doScroll(float dy) {
        int count = getItemsCount();
        if (count == 0 || dy == 0) {
            return;
        }
        scrollOffset += dy;
        // The cast truncates toward zero, so the remainder keeps the drag's sign: with 80 px rows
        // an offset of 170 gives 2 steps back (offset 10), and -90 gives 1 step forward (offset
        // -10).
        int steps = (int) (scrollOffset / itemHeight);
        int pos = currentItem - steps;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else {
            if (pos < 0) {
                // At either end the step count is cut to what reaches the first or last item, and
                // the unused distance stays in scrollOffset for the overscroll limit below.
                steps = currentItem;
                pos = 0;
            } else if (pos >= count) {
                steps = currentItem - (count - 1);
                pos = count - 1;
            }
        }
        scrollOffset -= steps * itemHeight;
        if (!cyclic) {
            float limit = itemHeight / 2f;
            if (pos == 0 && scrollOffset > limit) {
                scrollOffset = limit;
            }
            if (pos == count - 1 && scrollOffset < -limit) {
                scrollOffset = -limit;
            }
        }
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    /**
     * 对齐到最近的条目
     */
    private void justify() {
        int count = getItemsCount();
        float offset = scrollOffset;
        int delta;
        // Beyond half a row the snap completes the move to the neighbouring row when one exists;
        // otherwise it returns to zero. With 80 px rows, offset 50 gives delta 30, after which
        // doScroll rolls one item back at offset 80; offset 30 gives delta -30.
        if (Math.abs(offset) > itemHeight / 2f) {
            // A positive offset means the content was dragged down, which needs a previous item; a
            // negative one needs a next item.
            boolean canMove = cyclic
                    || (offset > 0 && currentItem > 0)
                    || (offset < 0 && currentItem < count - 1);
            delta = canMove ? Math.round((offset > 0 ? itemHeight : -itemHeight) - offset) : Math.round(-offset);
        } else {
            delta = Math.round(-offset);
        }
        if (delta == 0) {
            scrollOffset = 0;
            invalidate();
            return;
        }
        // Marks the snap, so computeScroll zeroes the offset when it ends instead of calling
        // justify again.
        justifying = true;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, delta, 200);
        postInvalidateOnAnimation();
    }

    private void stopScrolling() {
        scroller.forceFinished(true);
        justifying = false;
        scrollOffset = 0;
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            // On a non-cyclic wheel, a fling still heading past the first or last item is cut
            // short, but only while flinging, so the snap back from the edge can still run.
            boolean atEnd = !cyclic && ((currentItem == 0 && scrollOffset > 0 && scroller.getFinalY() > 0)
                    || (currentItem == getItemsCount() - 1 && scrollOffset < 0 && scroller.getFinalY() < 0));
            if (!justifying && atEnd) {
                scroller.forceFinished(true);
            }
        }
        if (scroller.isFinished()) {
            // After a snap the offset is zeroed to drop rounding residue; after a fling a snap is
            // started.
            if (justifying) {
                justifying = false;
                scrollOffset = 0;
                invalidate();
            } else {
                justify();
            }
        } else {
            postInvalidateOnAnimation();
        }
    }
}
