/*
 * Draws a line chart whose width grows with its data. It draws dashed grid rows for each y level,
 * x tick marks and labels, a value label above each point, ringed point markers and a
 * gradient-filled area under the line. onLayout fixes the plot origin from text measurements, and
 * onMeasure asks for a width of xInit plus one interval per x label. onDraw paints the background,
 * then axes and labels, then points and fill. Data comes in through setValue: the map must hold a
 * number for every x label, and the first and last yValue entries map to the baseline and to 90%
 * of the plot height. The three-argument setter also forces a new layout so the width follows the
 * label count.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceChartView extends View {
    /**
     * Height from the last measure spec, used to centre the no-data message.
     */
    int heightSize;
    private int xylinecolor = 0xffe2e2e2;
    private int xylinewidth = dpToPx(1);
    private int xytextcolor = 0xff7e7e7e;
    private int xytextsize = spToPx(12);
    private int linecolor = 0xff3992d4;
    private int interval = dpToPx(50);
    private int bgcolor = 0xffffffff;
    private boolean isScroll = false;
    private Paint xyPaint, xyTextPaint, linePaint, shaderPaint;
    private List<String> xValue = new ArrayList<String>();
    private List<Integer> yValue = new ArrayList<Integer>();
    private Rect xValueRect;
    private Map<String, Integer> value = new HashMap<String, Integer>();
    private boolean ispercent;
    /**
     * Set in onLayout; the grid rows and the x axis extend toward this right edge.
     */
    private int width;
    private int height;

    private int xOri, yOri;
    /**
     * Screen x of the first data point; onLayout sets it equal to xOri, so point i sits at xOri +
     * i * interval.
     */
    private float xInit;

    public BalanceChartView(Context context) {
        this(context, null);
    }

    public BalanceChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BalanceChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

        // Its shader is replaced on every draw with a gradient spanning the current plot height.
        shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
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
        Log.i(" ChartView", "onLayout");
        if (changed) {
            width = getWidth();
            height = getHeight();

            // The y-label column starts at the width of "000" and widens to fit the widest raw y
            // value.
            float lableXWidth = getTextBounds("000", xyTextPaint).width();
            float w;
            for (int i = 0; i < yValue.size(); i++) {
                w = getTextBounds("" + String.valueOf(yValue.get(i)), xyTextPaint).width();
                if (w > lableXWidth) {
                    lableXWidth = w;
                }
            }
            int pad1 = dpToPx(2);
            int pad2 = dpToPx(3);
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
            yOri = (int) (height - pad1 - lableYHeight - pad2 - xylinewidth);
            // The first point sits on the y axis.
            xInit = xOri;
        }
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width example: xInit 40, interval 150 and six labels give 40 + 900 = 940 px; before the
        // first layout xInit is still 0.
        setMeasuredDimension((int) (xInit + (interval * xValue.size())), heightSize);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Background first, then grid and labels, then points and fill, so the data layer stays on
        // top.
        canvas.drawColor(bgcolor);
        drawXY(canvas);
        drawBrokenLineAndPoint(canvas);
    }


    private void drawBrokenLineAndPoint(Canvas canvas) {
        // With no x labels nothing is drawn here, not even the no-data text.
        if (xValue.size() <= 0) return;
        drawBrokenPoint(canvas);
    }

    private void drawBrokenPoint(Canvas canvas) {
        int radius = dpToPx(2);
        Paint paint = new Paint();
        paint.setTextSize(20);
        paint.setColor(0xff000000);
        DebugLog.d("size:" + xValue.size());
        // An empty value map with x labels present falls through to the no-data message.
        if (value.size() != 0) {
            int color1 = 0x443992d4;
            int color2 = 0x001192d4;


            DebugLog.i("xInit:" + xInit + "     yOri + xylinewidth / 2:" + (yOri + xylinewidth / 2) + "     yOri:" + yOri);

            // Vertical gradient from the top of the view down to the baseline, fading from
            // translucent to fully transparent.
            Shader mShader = new LinearGradient(xInit, 0.0f, xInit, yOri, new int[]{color1, color2}, null, Shader.TileMode.CLAMP);
            shaderPaint.setShader(mShader);
            // Maps a value onto the scale as y = yOri - 0.9 * yOri * (v - first) / (last - first);
            // with yOri 400, a scale from 0 to 1000 and v 500, y = 400 - 180 = 220.
            float dy = (yOri - yOri * 0.9f * (value.get(xValue.get(0)).intValue() - yValue.get(0))
                    / (yValue.get(yValue.size() - 1) - yValue.get(0)));
            Path shapePath = new Path();
            shapePath.moveTo(xInit, dy);

            int j = 0;
            for (int i = 0; i < xValue.size(); i++) {
                float x = xInit + i * interval;
                // Same mapping as dy, applied to each x label's value.
                float y = yOri -
                        (yOri * 0.9f * (value.get(xValue.get(i)).intValue() - yValue.get(0))
                                / (yValue.get(yValue.size() - 1) - yValue.get(0)));

                DebugLog.d("yValue: value.get(xValue.get(i))" + (value.get(xValue.get(i))) + "       yValue.get(0):" + (yValue.get(0)) + "   ,yValue.get(yValue.size() - 1):" + (yValue.get(yValue.size() - 1))+ "     ,x:"+x+",y:"+y);

                // The first point restarts the path at itself, so the fill outline begins on the
                // line.
                if (j == 0) {
                    shapePath.moveTo(x, y);
                }
                j++;

                shapePath.lineTo(x, y);
                // A white filled disc under a ring stroked in the line colour gives a hollow
                // marker; the paint goes back to the line colour after the white fill.
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, radius, linePaint);

                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setColor(linecolor);

                DebugLog.d("TEXT1:"+(value.get(xValue.get(i)))+"   ,xValue.get(i):"+xValue.get(i)+",x:" +x+",y:"+y);

                canvas.drawCircle(x, y, radius, linePaint);
                getTextBounds("" + xValue.get(i), linePaint);
                DebugLog.d("TEXT2:"+(value.get(xValue.get(i)))+",x:" +x+",y:"+y);

                linePaint.setStyle(Paint.Style.FILL);


            }
            // A single point encloses no area, so the fill is drawn only for two or more points.
            if(xValue.size()!=1)
            {
                DebugLog.d("TEXT2:" +"       x:"+xInit+"    ,y:"+(yOri + xylinewidth / 2) +"     yOri:"+yOri+"     xylinewidth / 2:"+xylinewidth / 2 +"      yValue.get(0):"+(yValue.get(0)));

                // Closes the area along the baseline: down from the last point, then left by
                // interval * (j - 1), where j equals the point count. With 5 points, interval 150
                // and xInit 40, the corners are at x = 640 and x = 40.
                shapePath.lineTo((xInit + interval * (xValue.size() - 1)), yOri + xylinewidth / 2);
                shapePath.lineTo((xInit + interval * (xValue.size() - 1)) - interval * (j - 1), yOri + xylinewidth / 2);
                shapePath.close();
                canvas.drawPath(shapePath, shaderPaint);
            }
        } else {
            // Centres the message on the measured content width, shifted 5dp left, at half the
            // measured height.
            canvas.drawText(getResources().getString(R.string.noData),
                    0,
                    getResources().getString(R.string.noData).length(),
                    (int) (xInit + (interval * xValue.size())) / 2 - getTextBounds(getResources().getString(R.string.noData), xyTextPaint).width() / 2 - dpToPx(5),
                    heightSize / 2,
                    xyTextPaint);
        }

    }

    private void drawXY(Canvas canvas) {
        int TICK = dpToPx(4);

        xyPaint.setStyle(Paint.Style.STROKE);

        Path linePath = new Path();
        linePath.moveTo(xOri - xylinewidth / 2 - dpToPx(5),
                dpToPx(12));
        linePath.lineTo(xOri - xylinewidth / 2,
                xylinewidth / 2);
        linePath.lineTo(xOri - xylinewidth / 2 + dpToPx(5),
                dpToPx(12));

        // Grid row spacing uses the same 90%-of-yOri split as BalanceChartSimpleView.
        int intervalY = (int) (yOri * 0.9f / (yValue.size() - 1));
        for (int i = 0; i < yValue.size(); i++) {//y 左侧坐标

            Path linePath3 = new Path();
            linePath3.moveTo(xOri, yOri - i * intervalY + xylinewidth / 2);
            // Each dashed row runs from the y axis to the last point, plus 10% of the space right
            // of the axis.
            linePath3.lineTo((xInit + interval * (xValue.size() - 1)) + (width - xOri) * 0.1f, yOri - i * intervalY + xylinewidth / 2);

            DashPathEffect effect = new DashPathEffect(new float[]{10, 10, 10, 10}, 5);

            // The dash effect stays on xyPaint after the loop, so the baseline and ticks drawn
            // next use it too.
            xyPaint.setPathEffect(effect);
            canvas.drawPath(linePath3, xyPaint);

            xyTextPaint.setColor(xytextcolor);
        }
        // Baseline runs to the view's right edge, offset by half the stroke so the axis sits on
        // yOri.
        canvas.drawLine(xOri, yOri + xylinewidth / 2,
                width, yOri + xylinewidth / 2, xyPaint);
        xyPaint.setStyle(Paint.Style.STROKE);
        // endx is the grid end, raised to at least the view width.
        float endx = (xInit + interval * (xValue.size() - 1)) + (width - xOri) * 0.1f;
        if (endx < width) {
            endx = width;
        }
        Path linePath2 = new Path();
        linePath2.moveTo(endx - dpToPx(12),
                yOri + xylinewidth / 2 - dpToPx(5));
        linePath2.lineTo(endx - xylinewidth / 2,
                yOri + xylinewidth / 2);
        linePath2.lineTo(endx - dpToPx(12),
                yOri + xylinewidth / 2 + dpToPx(5));


        DebugLog.i("xValue.size():" + xValue.size() + "     value.size():" + value.size());
        for (int i = 0; i < xValue.size(); i++) {//x 底部坐标
            float x = xInit + interval * i;
            // Points left of the y axis get no tick or labels.
            if (x < xOri) {
                continue;
            }
            xyTextPaint.setColor(xytextcolor);
            // Each tick rises TICK (4dp) up from the baseline.
            canvas.drawLine(x, yOri, x, yOri - TICK, xyPaint);
            String xText = xValue.get(i);
            Rect rX = getTextBounds(xText, xyTextPaint);
            // A label equal to "0" gets neither an x label nor a value label, though its point is
            // still plotted.
            if (!xText.equals("0")) {
                canvas.drawText(xText, 0, xText.length(),
                        x - rX.width() / 2, yOri + xylinewidth + dpToPx(2) + rX.height(), xyTextPaint);
                DebugLog.i("xValue.size():" + xValue.size() + "    i" + i + "      yValue.size():" + yValue.size() + "    value.get(text):" + (value.get(xText)));
                DebugLog.i("xValue.get(i):" + xValue.get(i) + "      yValue.get(yValue.size() - 1):" + (yValue.get(yValue.size() - 1)) + "    value.get(xValue.get(i)):" + (value.get(xValue.get(i))));

                float y = yOri - (yOri * 0.9f * (value.get(xValue.get(i)).intValue() - yValue.get(0))
                        / (yValue.get(yValue.size() - 1) - yValue.get(0)));
                DebugLog.i("xValue.size():   " + y);
                // The float divide keeps the decimal, so 725 shows as "72.5".
                String yText = "" + value.get(xText).intValue() / 10f;
                if (ispercent) {
                    yText += "%";
                }

                Rect ry = getTextBounds(yText, xyTextPaint);
                // The value label is centred over the point, 9dp above it.
                canvas.drawText(yText, 0, yText.length(),
                        x - ry.width() / 2f, y - dpToPx(9), xyTextPaint);
            }

        }
    }


    /**
     * Replaces only the map and redraws; layout is unchanged, so the width still follows the
     * current x labels.
     */
    public void setValue(Map<String, Integer> value) {

        this.value = value;
        invalidate();
    }

    public void setValue(Map<String, Integer> value, List<String> xValue, List<Integer> yValue) {
        this.value = value;
        this.xValue = xValue;
        this.yValue = yValue;
        // Uses the same width formula as onMeasure; the new layout lets the parent take that width.
        setMeasuredDimension((int) (xInit + (interval * xValue.size())), heightSize);
        requestLayout();
        invalidate();
    }

    /**
     * Returns the same map instance last passed to a setter.
     */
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
        return (int) (dp >= 0 ? (dp * scale + 0.5f) : (dp * scale - 0.5f));
    }

    private int spToPx(int sp) {
        final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp >= 0 ? (sp * scale + 0.5f) : (sp * scale - 0.5f));
    }
}
