/*
 * Draws one day of heart-rate readings as a custom Android view. The view shows a tinted plot
 * area, hour labels along the bottom, dashed lines at the zone thresholds, a line coloured by the
 * zone each piece falls in, and a popup marker with the value and time at the touched or latest
 * point. setDatas turns relative minute offsets into minutes of the day, drops zero readings and
 * invalidates the view. onDraw recomputes the scales and draws the layers in a fixed order.
 * drawHeartRateValue records effectiveSize, leftTouchX and tempTouchX2, which drawTouch then reads
 * to pick and clamp the marker. onTouchEvent stores the touch x and reports short taps to a
 * listener.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.PageDataUtil;

import java.util.ArrayList;
import java.util.List;

public class HeartBarChart extends View {
    private Paint exelPaint;
    private Paint xPaint;
    private Paint yPaint;
    private Paint hrPaint;
    private Paint touchPaint;
    /**
     * Set up as a dashed stroke on each pass of drawValueAndDottedLine.
     */
    Paint linePaint = new Paint();

    /**
     * Holds whichever of popupLeft or popupRight drawTouch picked for the current marker.
     */
    private NinePatchDrawable popup;
    private NinePatchDrawable popupLeft;
    private NinePatchDrawable popupRight;
    private NinePatchDrawable popupCenter;

    /**
     * Pixel x offset of the first point from the plot's left edge, recomputed in onDraw.
     */
    private float surplusHeight;
    private int chartWidth;
    private int chartHeight;
    /**
     * Pixels per minute across the 1440 minutes of a day.
     */
    private float chartWidthSpan;
    /**
     * Pixels per beat per minute across 0..MAX_VALUE.
     */
    private float chartHeightSpan;

    /**
     * Count of leading points that drawHeartRateValue reached. For today, drawTouch only lets the
     * marker pick among these.
     */
    private int effectiveSize;
    private List<ProHealthHeartRateItem> healthHeartRateItems;

    /**
     * White with alpha 0x3b, the fill of the plot area.
     */
    private int exelColor = 0x3bffffff;
    private int bgColor;

    /**
     * Margins in dp, converted with ScreenUtil.dp2px at each use.
     */
    private int left = 30;//dp
    private int top = 30;
    private int right = 20;
    private int bottom = 30;

    private float textSize;
    private int textColor;
    private int startTime;
    private List<ProHealthHeartRateItem> items;
    private float MIN_VALUE = 0;
    /**
     * Top of the vertical scale, 225 bpm, used to derive chartHeightSpan.
     */
    private float MAX_VALUE = 220 + 5;
    /**
     * Band boundaries, replaced in setDatas by the interval's thresholds. A line piece between
     * scaleY[k-1] and scaleY[k] is drawn in colors[k].
     */
    private float[] scaleY = {MIN_VALUE, 60, 120, 180, MAX_VALUE};
    private int[] colors = new int[]{0xff3aa820, 0xff57aee5, 0xfffbce48, 0xfff46c0c, 0xffec310c, 0xfffb8720};
    /**
     * Readings with absolute minute-of-day offsets and non-zero values, rebuilt by setDatas.
     * tempPoints is scratch space for the filtering.
     */
    private List<ProHealthHeartRateItem> points = new ArrayList<>();
    private List<ProHealthHeartRateItem> tempPoints = new ArrayList<>();
    /**
     * Last lone non-zero reading, kept so that it becomes the start of the next segment. A value
     * of 0 means nothing is carried.
     */
    private float tempY1 = 0;
    private float tempX1 = 0;
    /**
     * Right-most pixel x reached by the drawn line. It is -1 after setDatas until
     * drawHeartRateValue sets it.
     */
    private float tempTouchX2 = 0;
    /**
     * Pixel x where the drawn line starts. It is recorded once per data set, guarded by
     * haveRecordLeftTouchX, and drawTouch keeps the marker from going left of it.
     */
    private float leftTouchX = 0;
    private boolean haveRecordLeftTouchX = false;

    /**
     * 记录第一个有效点的下标（from 0）
     */
    private int index = -1;
    /**
     * View size cached from onSizeChanged for use while drawing.
     */
    private int w;
    private int h;
    /**
     * Supplies the zone thresholds and user maximum that make up scaleY.
     */
    private ProHealthHeartRate interval;

    /**
     * One-shot flag so that index is set only for the first lone reading.
     */
    private boolean tempTouchX1b = true;
    private HeartBarChart.TouchOrClickListener clickListener;
    private boolean isOnclick = true;
    /**
     * Reused for the popup bounds on every draw.
     */
    private Rect selectRect;

    /**
     * When false, taps are not forwarded to the listener.
     */
    public boolean isOnclick() {
        return isOnclick;
    }

    public void setIsOnclick(boolean isOnclick) {
        this.isOnclick = isOnclick;
    }

    /**
     * Pixel x at ACTION_DOWN and ACTION_UP, compared to tell a tap from a drag.
     */
    private int touchX1 = 0;
    private int touchX2 = 0;
    private boolean isToday;

    /**
     * Reads text size (attribute index 2, default R.dimen.y25) and text colour (index 1, default
     * opaque white) from the styleable, then loads the three popup drawables. The context must be
     * an Activity because of the cast passed to ScreenUtil.initScreen.
     */
    public HeartBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeartBarChart);
        textSize = ta.getDimension(2, context.getResources().getDimension(R.dimen.y25));
        textColor = ta.getColor(1, 0xffffffff);
        ta.recycle();
        popupLeft = (NinePatchDrawable) getResources().getDrawable(R.drawable.popup_left);
        popupRight = (NinePatchDrawable) getResources().getDrawable(R.drawable.popup_right);
        popupCenter = (NinePatchDrawable) getResources().getDrawable(R.drawable.popup);
        selectRect = new Rect();
        ScreenUtil.initScreen((Activity) context);
        initPaint();
    }

    private void initPaint() {
        exelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hrPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Size is cached because onDraw derives every coordinate from w and h.
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example, with dp2px(20)=60, dp2px(30)=90 and w=1080: chartWidth = 1080-60-90 = 930, so
        // chartWidthSpan = 930/1440 ≈ 0.646 px per minute. With h=600, chartHeight = 420 and
        // chartHeightSpan = 420/225 ≈ 1.87 px per bpm.
        chartWidth = w - ScreenUtil.dp2px(right) - ScreenUtil.dp2px(left);
        chartHeight = h - ScreenUtil.dp2px(bottom) - ScreenUtil.dp2px(top);
        chartWidthSpan = chartWidth / 1440.0f;
        chartHeightSpan = chartHeight / MAX_VALUE;
        if (points.size() > 0) {
            surplusHeight = points.get(0).getOffsetMinute() * chartWidthSpan;
        } else {
            surplusHeight = 0;
        }
        // Layer order matters. drawTouch runs last because it reads the extents and effectiveSize
        // that drawHeartRateValue writes in the same pass.
        drawExelBackground(canvas);
        drawX(canvas);
        drawValueAndDottedLine(canvas);
        drawY(canvas);
        drawHeartRateValue(canvas);
        drawTouch(canvas);
    }

    /**
     * A value of -1 means no touch yet. drawTouch overwrites it with the x of the chosen point, so
     * the marker stays put between draws.
     */
    float touchX = -1;
    float touchY = -1;
    float tempTouchY = -1;
    float tempTouchX = -1;
    float tempXx;

    /**
     * Chooses a point index, snaps the marker to it, and draws a vertical guide, a dot and a popup
     * with the value and time.
     */
    private void drawTouch(Canvas canvas) {
        chartHeightSpan = chartHeight / MAX_VALUE;

        int size = 0;
        // For today only the points the line actually reached count, so the marker cannot land on
        // a future minute.
        if (isToday) {
            size = Math.min(effectiveSize, points.size());
        } else {
            size = points.size();
        }
        int position = -1;
        int valueMinute = -1;
        // With no points nothing is drawn. When size is 0 for today, the size >= 1 check below
        // skips the marker.
        if (points.size() == 0) return;
        // A single point always gets the marker, wherever the touch is.
        if (size == 1) {
            touchX = minutToX(points.get(0).getOffsetMinute(), chartWidth);
            valueMinute = points.get(0).getOffsetMinute();
            touchY = points.get(0).getHeartRaveValue();
            position = 0;
        } else if (size > 1) {
            if (touchX != -1) {// has touch event.
                int touchMinute = xToMinute(touchX, chartWidth);
                // A negative minute means the touch was left of the plot, so the first point is
                // used.
                if (touchMinute>=0) {
                    if (points.get(0).getOffsetMinute() < touchMinute) {
                        if (points.get(size - 1).getOffsetMinute() > touchMinute) {
                            // Finds the pair that brackets the touch and takes the nearer point,
                            // with ties going to the later one. Example: points at 600 and 610
                            // with a touch at 604 give 4 < 6, so the point at 600 wins. A touch at
                            // 605 gives 5 < 5, which is false, so the point at 610 wins.
                            for (int i = 0; i < size - 1; i++) {
                                if (points.get(i).getOffsetMinute() <= touchMinute && points.get(i + 1).getOffsetMinute() >= touchMinute) {
                                    if (Math.abs(points.get(i).getOffsetMinute() - touchMinute) < Math.abs(points.get(i+1).getOffsetMinute() - touchMinute)) {
                                        position = i;
                                        valueMinute = points.get(i).getOffsetMinute();
                                        touchY = points.get(i).getHeartRaveValue();
                                    } else {
                                        position = i + 1;
                                        valueMinute = points.get(i+1).getOffsetMinute();
                                        touchY = points.get(i+1).getHeartRaveValue();
                                    }
                                    if (points.get(i).getHeartRaveValue() > 0) {
                                        tempTouchY = touchY;
                                        tempXx = valueMinute;
                                    }
                                    break;
                                }
                            }
                        } else {
                            // A touch at or past the last point's minute selects the last point.
                            valueMinute = points.get(size - 1).getOffsetMinute();
                            touchY = points.get(size - 1).getHeartRaveValue();
                            position = size - 1;
                        }
                    } else {
                        valueMinute = points.get(0).getOffsetMinute();
                        touchY = points.get(0).getHeartRaveValue();
                        position = 0;
                    }
                } else {
                    valueMinute = points.get(0).getOffsetMinute();
                    touchY = points.get(0).getHeartRaveValue();
                    position = 0;
                }

                // Snapping touchX to the point's own x puts the guide on the data point and keeps
                // it there for the next draw.
                touchX = minutToX(valueMinute, chartWidth);
            } else {
                // Without a touch the marker defaults to the last selectable point.
                valueMinute = points.get(size - 1).getOffsetMinute();
                touchX = minutToX(valueMinute, chartWidth);
                touchY = points.get(size - 1).getHeartRaveValue();
                position = size - 1;
            }
        }

        if (size >= 1) {
            DebugLog.i("touchX:" + touchX + "    leftTouchX:" + leftTouchX + "    tempTouchX2:" + tempTouchX2);
            // Keeps the marker from sitting left of where the line starts. A positive reading
            // snaps to leftTouchX and remembers it in tempTouchX; otherwise the last remembered x
            // is reused.
            if (touchX < leftTouchX) {
                if (points.get(position).getHeartRaveValue() > 0) {
                    tempTouchX = touchX = leftTouchX;
                    DebugLog.i("leftTouchX");
                } else {
                    touchX = tempTouchX;
                    DebugLog.i("leftTouchX");
                }
            } else if (touchX > tempTouchX2) {
                if (points.get(position).getHeartRaveValue() > 0) {
                    DebugLog.i("tempTouchX2");
                } else {
                    DebugLog.i("tempTouchX2");
                }
            }
            // If the chosen value is not positive, the first positive reading in points is shown
            // instead.
            if (touchY <= 0) {
                X:
                for (ProHealthHeartRateItem item : points) {
                    if (item.getHeartRaveValue() > 0) {
                        touchY = item.getHeartRaveValue();
                        break X;
                    }
                }
            }

            touchPaint.setColor(0xffffffff);
            touchPaint.setStrokeWidth(1);
            // Pixel y of value 0, the bottom edge of the plot.
            int y = getHeight() - ScreenUtil.dp2px(bottom);

            if (touchY > 0) {
                canvas.drawLine(touchX, y, touchX, ScreenUtil.dp2px(top) / 2, touchPaint);
            }

            Paint p = new Paint();
            p.setColor(0xffffffff);
            p.setStyle(Paint.Style.FILL_AND_STROKE);
            p.setTextSize(20);

            // Example: touchY 72.0 gives "72" followed by the heart unit string.
            String string = (int) touchY + getContext().getString(R.string.heart_unit);

            DebugLog.d("onDraw...........position:" + position);
            ProHealthHeartRateItem touchItem = points.get(position);

            // Example: offset 605 gives 605/60 = 10 and 605%60 = 5, so the text is "10:05".
            String time = String.format("%02d", touchItem.getOffsetMinute() / 60) + ":" + String.format("%02d", touchItem.getOffsetMinute() % 60);

            // Matches the touchY fallback by showing the time of the first positive reading when
            // the chosen one is not positive.
            if (touchItem.getHeartRaveValue() <= 0) {
                for (ProHealthHeartRateItem item : points) {
                    if (item.getHeartRaveValue() > 0) {
                        time = String.format("%02d", item.getOffsetMinute() / 60) + ":" + String.format("%02d", item.getOffsetMinute() % 60);
                        break;
                    }
                }
            } else {
                time = String.format("%02d", touchItem.getOffsetMinute() / 60) + ":" + String.format("%02d", touchItem.getOffsetMinute() % 60);
            }
            float widthS = p.measureText(string);
            float widthT = p.measureText(time);
            float x_S = touchX + ScreenUtil.dp2px(5);
            float x_T = touchX + ScreenUtil.dp2px(5);
            popup = popupLeft;
            // Flips the labels to the left of the guide when they would pass the right edge.
            // Example: width 1080, touchX 1000, dp2px(10)=30 and widthS 70 give 1100 > 1080, so
            // x_S = 1000-15-70 = 915.
            if (touchX + ScreenUtil.dp2px(10) + widthS > getWidth()) {
                x_S = touchX - ScreenUtil.dp2px(5) - widthS;
                x_T = touchX - ScreenUtil.dp2px(5) - widthT;
                popup = popupRight;
            }

            // The same check is repeated for the time text, which may be the wider of the two.
            if (touchX + ScreenUtil.dp2px(10) + widthT > getWidth()) {
                x_S = touchX - ScreenUtil.dp2px(5) - widthS;
                x_T = touchX - ScreenUtil.dp2px(5) - widthT;
                popup = popupRight;
            }

            if ((touchY > 0)) {

                if (popup == popupRight) {
                    // The box reaches from one text height above the value baseline down to one
                    // text height below the time baseline, padded by 2dp. The right-side popup
                    // sits 17dp above the point and the left-side one 15dp above it.
                    selectRect.bottom = (int) (y - ((touchY - scaleY[0]) * chartHeightSpan) + ScreenUtil.dp2px(11) + ScreenUtil.getTextHeight(p, string) + ScreenUtil.dp2px(2) - ScreenUtil.dp2px(17));
                    selectRect.top = (int) (y - ((touchY - scaleY[0]) * chartHeightSpan) - ScreenUtil.getTextHeight(p, string) - (ScreenUtil.dp2px(2)) - ScreenUtil.dp2px(17));
                    selectRect.left = (int) x_S - ScreenUtil.dp2px(2);
                    selectRect.right = (int) (x_S + widthS + ScreenUtil.dp2px(2));
                } else {
                    selectRect.bottom = (int) (y - ((touchY - scaleY[0]) * chartHeightSpan) + ScreenUtil.dp2px(11) + ScreenUtil.getTextHeight(p, string) + ScreenUtil.dp2px(2) - ScreenUtil.dp2px(15));
                    selectRect.top = (int) (y - ((touchY - scaleY[0]) * chartHeightSpan) - ScreenUtil.getTextHeight(p, string) - (ScreenUtil.dp2px(2)) - ScreenUtil.dp2px(15));
                    // The box is placed at the time's x but sized by the value label's width.
                    selectRect.left = (int) (x_T) - ScreenUtil.dp2px(2);
                    selectRect.right = (int) (x_T + widthS + ScreenUtil.dp2px(2));
                }


                popup.setBounds(selectRect);
                popup.draw(canvas);
                // The value baseline is 17dp above the point and the time baseline is 11dp below
                // that, so the time is drawn under the value.
                canvas.drawText(time, x_T, y - ((touchY - scaleY[0]) * chartHeightSpan) + ScreenUtil.dp2px(11) - ScreenUtil.dp2px(17), p);

                // A dot with a radius of 5 px marks the reading itself.
                canvas.drawCircle(touchX, y - ((touchY - scaleY[0]) * chartHeightSpan), 5, p);
                canvas.drawText(string, x_S, y - ((touchY - scaleY[0]) * chartHeightSpan) - ScreenUtil.dp2px(17), p);

            }
        }
    }


    /**
     * Walks consecutive points and splits each segment where it crosses a scaleY boundary, so
     * every piece takes its band's colour. While doing this it records effectiveSize, leftTouchX
     * and tempTouchX2 for drawTouch.
     */
    private void drawHeartRateValue(Canvas canvas) {

        float x = 0;
        float y = 0;
        hrPaint.setStrokeWidth(4);

        if (points != null && points.size() > 0) {
            // The x origin is the left margin plus 1dp, and tempY2 is the pixel y of value 0.
            float tempX2 = ScreenUtil.dp2px(left) + ScreenUtil.dp2px(1);
            float tempY2 = h - ScreenUtil.dp2px(bottom);

            for (int i = 0; i < points.size(); i++) {
                if (i != 0) {

                    float tX = tempX1;
                    float tY = tempY1;
                    // When nothing is carried, the segment starts at the previous point.
                    if (tempY1 == 0) {
                        tX = points.get(i - 1).getOffsetMinute();
                        tY = points.get(i - 1).getHeartRaveValue();
                    }
                    float x1 = (float) points.get(i).getOffsetMinute();
                    float y1 = (float) points.get(i).getHeartRaveValue();

                    if (isToday) {
                        // For today, drawing stops at the first point later than the current
                        // minute of the day, and effectiveSize keeps the count reached so far.
                        if (TimeUtil.getToDayTotalMinutes(System.currentTimeMillis()) < x1) {
                            return;
                        }
                    }

                    effectiveSize = i + 1;
                    if (tY != 0 && y1 != 0) {
                        tempY1 = 0;
                        tempX1 = 0;
                        for (int k = 1; k < scaleY.length; k++) {
                            // Rising crossing: the piece up to the boundary is drawn, then the
                            // start moves to the crossing for higher bands. Example: 100 at minute
                            // 600 and 140 at 610, with boundary 120, give x = 20*10/40 + 600 =
                            // 605.
                            if (tY <= scaleY[k] && y1 >= scaleY[k]) {//(y>x>=a)
                                y = scaleY[k];
                                x = ((scaleY[k] - tY) * (x1 - tX) / (y1 - tY)) + tX;
                                hrPaint.setColor(colors[k]);
                                float tempX2_ = tempX2 + (tX) * chartWidthSpan;
                                float tempY2_ = tempY2 - ((tY - scaleY[0]) * chartHeightSpan);
                                float x2 = tempX2 + (x) * chartWidthSpan;
                                float y2 = tempY2 - ((scaleY[k] - scaleY[0]) * chartHeightSpan);

                                if (y1 != 0) {
                                    tempTouchX2 = x2;
                                } else if (tY != 0) {
                                    tempTouchX2 = tempX2_;
                                }

                                if (!haveRecordLeftTouchX) {
                                    if (points.get(i - 1).getHeartRaveValue() != 0) {
                                        tempTouchX = tempX2_;
                                        leftTouchX = tempX2_;
                                        haveRecordLeftTouchX = true;
                                    } else if (points.get(i).getHeartRaveValue() != 0) {
                                        tempTouchX = tempX2_;
                                        leftTouchX = tempX2_;
                                        haveRecordLeftTouchX = true;
                                    }
                                }
                                canvas.drawLine(tempX2_, tempY2_, x2, y2, hrPaint);
                                // The remaining part of the segment starts at the crossing.
                                tY = y;
                                tX = x;
                            } else if (tY > scaleY[k] && y1 < scaleY[k]) {//(y1<a<=tY)

                                y = scaleY[k];
                                x = ((tY - scaleY[k]) * (x1 - tX) / (tY - y1)) + tX;
                                hrPaint.setColor(colors[k]);
                                float tempX2_ = tempX2 + (x1) * chartWidthSpan;
                                float tempY2_ = tempY2 - (y1 - scaleY[0]) * chartHeightSpan;

                                float x2 = tempX2 + (x) * chartWidthSpan;
                                float y2 = tempY2 - ((scaleY[k] - scaleY[0]) * chartHeightSpan);

                                if (y1 != 0) {
                                    tempTouchX2 = x2;
                                } else if (tY != 0) {
                                    tempTouchX2 = tempX2_;
                                }

                                if (!haveRecordLeftTouchX) {
                                    if (points.get(i - 1).getHeartRaveValue() != 0) {
                                        leftTouchX = tempX2_;
                                        haveRecordLeftTouchX = true;
                                    } else if (points.get(i).getHeartRaveValue() != 0) {
                                        leftTouchX = tempX2_;
                                        haveRecordLeftTouchX = true;
                                    }
                                }

                                canvas.drawLine(tempX2_, tempY2_,
                                        x2, y2, hrPaint);


                                y1 = y;
                                x1 = x;
                            } else if (tY <= scaleY[k] && y1 <= scaleY[k] && tY >= scaleY[k - 1] && y1 >= scaleY[k - 1]) {
                                //(y<a;y1<a;a>=tY;a=>y1)
                                hrPaint.setColor(colors[k]);
                                float tempX2_ = tempX2 + (tX) * chartWidthSpan;
                                float tempY2_ = tempY2 - ((tY - scaleY[0]) * chartHeightSpan);

                                float x2 = tempX2 + (x1) * chartWidthSpan;
                                float y2 = tempY2 - ((y1 - scaleY[0]) * chartHeightSpan);
                                if (y1 != 0) {
                                    tempTouchX2 = x2;
                                } else if (tY != 0) {
                                    tempTouchX2 = tempX2_;
                                }
                                if (!haveRecordLeftTouchX) {
                                    if (points.get(i - 1).getHeartRaveValue() != 0) {
                                        leftTouchX = tempX2_;
                                        haveRecordLeftTouchX = true;
                                    } else if (points.get(i).getHeartRaveValue() != 0) {
                                        leftTouchX = tempX2_;
                                        haveRecordLeftTouchX = true;
                                    }
                                }
                                canvas.drawLine(tempX2_, tempY2_,
                                        x2, y2, hrPaint);
                            }
                        }
                        // A part that stays above the user's maximum is drawn in the top band colour.
                        float last = scaleY[scaleY.length - 1];
                        // Earlier crossings have already moved the start or end to the maximum, so
                        // only the part above it is drawn here. At least one end must be strictly
                        // above the maximum.
                        if (tY >= last && y1 >= last && (tY > last || y1 > last)) {
                            hrPaint.setColor(colors[scaleY.length - 1]);
                            float startX_ = tempX2 + tX * chartWidthSpan;
                            float endX_ = tempX2 + x1 * chartWidthSpan;
                            tempTouchX2 = endX_;
                            if (!haveRecordLeftTouchX) {
                                leftTouchX = startX_;
                                haveRecordLeftTouchX = true;
                            }
                            canvas.drawLine(startX_, tempY2 - ((tY - scaleY[0]) * chartHeightSpan),
                                    endX_, tempY2 - ((y1 - scaleY[0]) * chartHeightSpan), hrPaint);
                        }

                    } else if (tY != 0) {
                        tempY1 = tY;
                        tempX1 = tX;
                        if (tempTouchX1b) {
                            index = i - 1;
                            tempTouchX1b = false;
                        }
                    } else if (y1 != 0) {
                        tempY1 = y1;
                        tempX1 = x1;
                        if (tempTouchX1b) {
                            index = i;
                            tempTouchX1b = false;
                        }
                    }
                }
            }
        }
    }


    /**
     * Draws the vertical axis on the left margin, from half the top margin down to the baseline.
     */
    private void drawY (Canvas canvas){
        yPaint.setStrokeWidth(1);
        yPaint.setColor(0xffffffff);
        canvas.drawLine(ScreenUtil.dp2px(left), ScreenUtil.dp2px(top) / 2,
                ScreenUtil.dp2px(left), h - ScreenUtil.dp2px(bottom), yPaint);
    }

    private void drawX (Canvas canvas){

        xPaint.setColor(0xffffffff);
        xPaint.setTextSize(textSize);
        int[] xes;
        // Hour labels at the plot's left, middle and right.
        if (!TimeUtil.is24Hour((Activity) getContext())) {
            xes = new int[]{0, 12, 24};
        } else {
            xes = new int[]{0, 12, 24};
        }
        // Example: chartWidth 930 puts the labels 465 px apart.
        int xW = chartWidth / (xes.length - 1);
        for (int j = 0; j < xes.length; j++) {
            // The end labels are aligned inward so they stay within the plot's span.
            if (j == 0) {
                xPaint.setTextAlign(Paint.Align.LEFT);
            } else if (j == xes.length - 1) {
                xPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                xPaint.setTextAlign(Paint.Align.CENTER);
            }
            // The baseline sits half the bottom margin above the view's bottom.
            canvas.drawText(xes[j] + "", ScreenUtil.dp2px(left) + xW * j, h - ScreenUtil.dp2px(bottom) / 2, xPaint);
        }
    }

    /**
     * Each item's offset is added to a running total starting at startTime. Example: startTime 0
     * with offsets 5, 5 and 10 gives minutes 5, 10 and 20.
     */
    public void setDatas (ProHealthHeartRate interval, List<ProHealthHeartRateItem > items,
    int startTime,boolean isToday){
        this.isToday = isToday;
        this.startTime = startTime;
        // Clears the line extents so that drawHeartRateValue records them afresh for the new data.
        tempTouchX2 = -1;
        leftTouchX = -1;
        haveRecordLeftTouchX = false;

        // A null interval is replaced by one filled by PageDataUtil.initHeartRateValue with 255.
        if (interval == null) {
            ProHealthHeartRate tempInterval = new ProHealthHeartRate();
            PageDataUtil.initHeartRateValue(tempInterval, 255);
            interval = tempInterval;
        }
        this.interval = interval;
        this.items = items;

        // Band boundaries: zero, then the three thresholds, then the user maximum. Both the line
        // colouring and the dashed threshold lines use them.
        scaleY = new float[]{MIN_VALUE, interval.getBurn_fat_threshold(), interval.getAerobic_threshold(), interval.getLimit_threshold(), interval.getUserMaxHr()};
        points.clear();
        tempPoints.clear();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ProHealthHeartRateItem item = items.get(i);
                // The parameter accumulates the total, while the field keeps the value that was
                // passed in. Items whose total exceeds 1440 are left out.
                startTime += item.getOffsetMinute();//间隔时间
                if (startTime <= 1440) {
                    ProHealthHeartRateItem healthData = new ProHealthHeartRateItem();
                    healthData.setHeartRaveValue(item.getHeartRaveValue());
                    healthData.setOffsetMinute(startTime);
                    points.add(healthData);
                }
            }
        }
        // Zero readings are dropped only after the conversion, so their offsets still shift later
        // points.
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).getHeartRaveValue() != 0) {
                tempPoints.add(points.get(i));
            }
        }
        points.clear();
        points.addAll(tempPoints);
        invalidate();
        forceLayout();
        requestLayout();
    }

    /**
     * Draws a label and a dashed horizontal line at each inner boundary, scaleY[1] to scaleY[3].
     * Zero and the maximum get no line.
     */
    private void drawValueAndDottedLine (Canvas canvas){
        xPaint.setColor(0xffffffff);
        xPaint.setStrokeWidth(1);
        xPaint.setTextAlign(Paint.Align.CENTER);
        xPaint.setTextSize(textSize * 1f);

        linePaint.setColor(0xffffffff);
        linePaint.setStrokeWidth(1);
        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setTextSize(textSize * 1f);

        linePaint.setStyle(Paint.Style.STROKE);
        float[] value = new float[]{5, 5, 5, 5};
        DashPathEffect dash = new DashPathEffect(value, 1);
        linePaint.setPathEffect(dash);

        chartHeightSpan = chartHeight / MAX_VALUE;

        // y of the previous scale line
        float endY = 0;
        float startY = 0;
        // Ascent is normally negative, so subtracting this value lowers the baseline by about half
        // the text height and centres the label on its line.
        int fontHeight = (int) (xPaint.ascent() + xPaint.descent()) / 2;
        int screenWidth = ScreenUtil.dip2px(left);
        int chartWidth = w - screenWidth - ScreenUtil.dip2px(right);
        // A solid tick R long is followed by dashes R long separated by gaps of R/2. Example: with
        // R=18 the pattern is 0..18, then 27..45, then 54..72.
        int R = ScreenUtil.dp2px(6);
        int count = chartWidth / R;
        for (int i = 1; i < scaleY.length - 1; i++) {
            startY = h - scaleY[i] * chartHeightSpan - ScreenUtil.dp2px(bottom);
            // If this line sits closer to the previous one than the label's height, it is pushed
            // up by the overlap plus 3dp. Example: endY 300, startY 290 and text height 20 give
            // tempWidth -10, so startY becomes 290 - 10 - 9 = 271.
            if (i > 1) {
                int tempWidth = (int) (endY - startY - ViewUtil.getTextRectHeight(xPaint, (int) scaleY[i] + ""));
                if (tempWidth <= 0) {
                    startY = startY + (tempWidth - ScreenUtil.dp2px(3));
                }
            }

            canvas.drawText((int) scaleY[i] + "", left, startY - fontHeight, xPaint);
            float startX = screenWidth + R;
            canvas.drawLine(screenWidth, startY, screenWidth + R, startY, xPaint);

            for (int j = 1; j <= count; j++) {
                float dashStartX = R / 2 + startX;
                startX = dashStartX + R;
                // The last dash is cut at the plot's right edge.
                if (startX >= chartWidth + screenWidth) {
                    canvas.drawLine(dashStartX, startY, chartWidth + screenWidth, startY, xPaint);
                    break;
                } else {
                    canvas.drawLine(dashStartX, startY, startX, startY, xPaint);
                }
            }
            // Remembered for the next overlap check, since higher thresholds are drawn at smaller
            // y.
            endY = startY;
        }
    }

    /**
     * Fills the plot area inside the four margins.
     */
    private void drawExelBackground (Canvas canvas){
        exelPaint.setColor(exelColor);
        canvas.drawRect(ScreenUtil.dp2px(left), ScreenUtil.dp2px(top),
                w - ScreenUtil.dp2px(right),
                h - ScreenUtil.dp2px(bottom),
                exelPaint);
    }

    /**
     * Integer arithmetic truncates the result. Example: minute 605 with width 930 gives
     * 562650/1440 = 390, plus a 90 px margin, so x = 480.
     */
    private float minutToX(int minute, int width) {
        return minute * width / 1440 + ScreenUtil.dp2px(left);
    }

    /**
     * The inverse uses float math and then truncates. Example: x 480 with a 90 px margin and width
     * 930 gives 390*1440/930 ≈ 603.9, which becomes 603.
     */
    private int xToMinute(float value, int width) {
        return (int) ((value - ScreenUtil.dp2px(left)) * (float) 60 * (float) 24 / (float) width);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        touchX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX1 = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                touchX2 = (int) event.getX();
                int Ott = touchX2 - touchX1;
                if (Ott < 10 && Ott > -10 && isOnclick()) {
                    clickListener.doClick();
                }
                break;
        }
        invalidate();
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }

    /**
     * Registers the callback that is invoked on taps.
     */
    public void doClick(HeartBarChart.TouchOrClickListener listener) {
        clickListener = listener;
    }

    /**
     * Callback for a tap on the chart.
     */
    public interface TouchOrClickListener {
        public void doClick();
    }
}
