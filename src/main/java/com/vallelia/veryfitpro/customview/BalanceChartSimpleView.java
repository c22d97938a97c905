/*
 * Draws only the left-hand y-axis labels of a balance chart. Each value is divided by ten,
 * truncated, optionally given a "%" suffix, and the labels are spaced evenly up to 90% of the plot
 * height. Styling comes from chartView XML attributes, which the constructor reads before it
 * builds the paints, so the paints pick up any overrides. onLayout measures the label sets to fix
 * the origin (xOri, yOri), and drawXY places labels against that origin. The setters swap the data
 * lists and redraw but do not request a new layout, so the origin reflects the lists present at
 * the last layout change.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.vallelia.veryfitpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceChartSimpleView extends View {
    private int xylinecolor = 0xffe2e2e2;
    /**
     * Field initializers run after the View super constructor, so dpToPx can reach the context
     * here; these are defaults that init may replace from XML.
     */
    private int xylinewidth = dpToPx(1);
    private int xytextcolor = 0xff7e7e7e;
    private int xytextsize = spToPx(12);
    private int linecolor = 0xff02bbb7;
    private int interval = dpToPx(50);
    private int bgcolor = 0xffffffff;
    private boolean isScroll = false;
    private Paint xyPaint, xyTextPaint, linePaint;
    private List<String> xValue = new ArrayList<String>();
    private List<Integer> yValue = new ArrayList<Integer>();
    private Rect xValueRect;
    private Map<String, Integer> value = new HashMap<String, Integer>();
    private boolean ispercent;
    private int height;

    /**
     * Plot origin in pixels: xOri is the left edge after the y-label column, and yOri is the
     * baseline above the x-label row; both are set in onLayout.
     */
    private int xOri, yOri;
    private float xInit;

    public BalanceChartSimpleView(Context context) {
        this(context, null);
    }

    public BalanceChartSimpleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BalanceChartSimpleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must come first because initPaint copies the colours, widths and text size into the
        // paints only once.
        init(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        xyPaint = new Paint();
        xyPaint.setAntiAlias(true);
        xyPaint.setStrokeWidth(xylinewidth);
        xyPaint.setStrokeCap(Paint.Cap.ROUND);
        xyPaint.setColor(xylinecolor);

        xyTextPaint = new Paint();
        xyTextPaint.setAntiAlias(true);
        xyTextPaint.setTextSize(xytextsize);
        xyTextPaint.setStrokeCap(Paint.Cap.ROUND);
        xyTextPaint.setColor(xytextcolor);
        xyTextPaint.setStyle(Paint.Style.STROKE);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(xylinewidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(linecolor);
        linePaint.setStyle(Paint.Style.STROKE);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.chartView, defStyleAttr, 0);
        int attrNum = typedArray.getIndexCount();
        int attr;
        for (int i = 0; i < attrNum; i++) {
            attr = typedArray.getIndex(i);
            // indices into R.styleable.chartView
            switch (attr) {
                case 2:
                    linecolor = typedArray.getColor(attr, linecolor);
                    break;
                case 1:
                    // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so the
                    // fallback is the current pixel default.
                    interval = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, interval, getResources().getDisplayMetrics()));
                    break;
                case 0:
                    bgcolor = typedArray.getColor(attr, bgcolor);
                    break;
                case 3:
                    isScroll = typedArray.getBoolean(attr, isScroll);
                    break;
                case 5:
                    xylinecolor = typedArray.getColor(attr, xylinecolor);
                    break;
                case 6:
                    xylinewidth = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, xylinewidth, getResources().getDisplayMetrics()));
                    break;
                case 7:
                    xytextcolor = typedArray.getColor(attr, xytextcolor);
                    break;
                case 8:
                    xytextsize = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, xytextsize, getResources().getDisplayMetrics()));
                    break;
                case 4:
                    ispercent = typedArray.getBoolean(attr, ispercent);
                    break;
            }
        }
        typedArray.recycle();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Metrics are recomputed only when the bounds change, not when a data setter runs.
        if (changed) {
            height = getHeight();

            // The label column is at least as wide as "0000" and grows to fit the widest raw y
            // value; the drawn labels are divided by ten, so this measures the longer undivided
            // text.
            float lableXWidth = getTextBounds("0000", xyTextPaint).width();
            float w;
            for (int i = 0; i < yValue.size(); i++) {
                w = getTextBounds("" + String.valueOf(yValue.get(i)), xyTextPaint).width();
                if (w > lableXWidth) {
                    lableXWidth = w;
                }
            }
            int pad1 = dpToPx(2);
            int pad2 = dpToPx(3);
            // Example at density 2: pad1 = 4, label width 30 and line width 2 give xOri = 4 + 4 +
            // 30 + 2 = 40.
            xOri = (int) (pad1 + pad1 + lableXWidth + xylinewidth);
            float lableYHeight;
            xValueRect = getTextBounds("000", xyTextPaint);
            lableYHeight = xValueRect.height();
            Rect r;
            for (int i = 0; i < xValue.size(); i++) {
                r = getTextBounds("" + xValue.get(i), xyTextPaint);
                if (r.height() > lableYHeight) {
                    lableYHeight = r.height();
                }
                if (r.width() > xValueRect.width()) {
                    xValueRect = r;
                }
            }
            // yOri leaves room below for the tallest x label, 2dp and 3dp of padding, and the axis
            // width.
            yOri = (int) (height - pad1 - lableYHeight - pad2 - xylinewidth);
            xInit = xOri + interval;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawXY(canvas);
    }

    private void drawXY(Canvas canvas) {
        xyPaint.setStyle(Paint.Style.STROKE);
        // Rows are spread over 90% of yOri: with yOri 300 and four values, intervalY = 270 / 3 =
        // 90, so labels sit 90, 180 and 270 px above the baseline.
        int intervalY = (int) (yOri * 0.9f / (yValue.size() - 1));
        for (int i = 0; i < yValue.size(); i++) {//y 左侧坐标
            xyTextPaint.setColor(xytextcolor);
            // The float divide followed by the int cast truncates, so 725 becomes "72".
            String y = "" + (int) (yValue.get(i) / 10f);
            if (ispercent) {
                y += "%";
            }
            Rect ry = getTextBounds(y, xyTextPaint);
            xyTextPaint.setTextAlign(Paint.Align.LEFT);
            // Index 0 is the baseline value and gets no label.
            if (i != 0) {
                // The label's right edge sits 4dp past the axis line, and the baseline moves down
                // by half the text height so the label centres on its row.
                canvas.drawText(y, 0, y.length(),
                        xOri - xylinewidth + dpToPx(4) - ry.width(), yOri - (i) * intervalY + ry.height() / 2, xyTextPaint);

            }
        }
    }

    public void setyValue(List<Integer> yValue) {
        this.yValue = yValue;
        invalidate();
    }

    public void setValue(Map<String, Integer> value) {
        this.value = value;
        invalidate();
    }

    public void setValue(Map<String, Integer> value, List<String> xValue, List<Integer> yValue) {
        this.value = value;
        this.xValue = xValue;
        this.yValue = yValue;
        invalidate();
    }

    public Map<String, Integer> getValue() {
        return value;
    }


    private Rect getTextBounds(String s, Paint p) {
        Rect r = new Rect();
        p.getTextBounds(s, 0, s.length(), r);
        return r;
    }

    private int dpToPx(int dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 1dp at density 2.75 gives 2.75 + 0.5 = 3.25, which casts to
        // 3.
        return (int) (dp >= 0 ? (dp * scale + 0.5f) : (dp * scale - 0.5f));
    }

    private int spToPx(int sp) {
        // Same rounding as dpToPx but with scaledDensity, so text follows the user's font scale.
        final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp >= 0 ? (sp * scale + 0.5f) : (sp * scale - 0.5f));
    }
}
