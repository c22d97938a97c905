/*
 * Draws a heart-rate zone chart: it fills the background, centers a zone image, writes three zone
 * titles to the right of the image, and places three value markers vertically. Each marker's
 * height comes from mapping its heart rate linearly from the 30–225 range onto the image.
 * setHeartRateValue supplies the three values and requests a redraw. onSizeChanged stores the view
 * size that onDraw uses to center everything. Colors and text sizes come from styled attributes,
 * and the sizes are applied through setTextSize.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.util.DebugLog;

public class CustomHeartPhotoView extends View {
    /**
     * View width and height, stored by onSizeChanged; they stay 0 until the first layout, so
     * onDraw must not run before it for correct centering.
     */
    private int w;
    private int h;
    //左侧内间距
    private int leftPadding = 20;
    //右侧内间距
    private int rightPadding = 50;
    //可设置最大心率值
    private int MAX_HEART_RATE = 225;
    //可设置最小心率值，默认30
    private int MIN_HEART_RATE = 30;
    //总高度
    private float heartTotalHeight = MAX_HEART_RATE - MIN_HEART_RATE;
    private String title1;
    private String title2;
    private String title3;
    /**
     * The three marker values default to 0. Before setHeartRateValue is called, 0 maps below the
     * image bottom: with photoH 390 the marker lands at predictY + 390 + 60.
     */
    private int value1;
    private int value2;
    private int value3;
    //背景颜色
    private int bgColor;
    private boolean centerY;
    //文字画笔
    private Paint valuePaint;
    private Paint photoPaint;
    private Paint titlePaint;
    private Bitmap photoBitmap;
    private Bitmap valueBitmap;

    /**
     * The value and title text sizes fall back to 10 and 15 when the attributes are absent, and
     * both are handed to setTextSize. The background color falls back to white.
     */
    public CustomHeartPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomHeartPhotoView);
        int valueColor = a.getColor(R.styleable.CustomHeartPhotoView_value_text_color, getResources().getColor(R.color.white));
        int titleColor = a.getColor(R.styleable.CustomHeartPhotoView_title_text_color, getResources().getColor(R.color.details_title_color));
        float valueTextSize = a.getDimension(R.styleable.CustomHeartPhotoView_value_text_size, 10);
        float titleTextSize = a.getDimension(R.styleable.CustomHeartPhotoView_title_text_size, 15);
        bgColor = a.getColor(R.styleable.CustomHeartPhotoView_bgColor, getResources().getColor(R.color.white));
        centerY = a.getBoolean(R.styleable.CustomHeartPhotoView_centerY, false);
        // All attributes are read into locals before recycling, because the TypedArray must not be
        // used after recycle.
        a.recycle();
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(valueTextSize, valuePaint);
        valuePaint.setColor(valueColor);
        photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(titleTextSize, titlePaint);
        titlePaint.setColor(titleColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        // Forces a redraw so that the image and markers are re-centered for the new size.
        invalidate();
    }

    private void calculateY(int y) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(bgColor);
        photoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.heart_rate_region);
        int photoW = photoBitmap.getWidth();
        int photoH = photoBitmap.getHeight();
        // The top of the zone image, so that it is centered vertically. The integer division
        // rounds down, and the value goes negative when the image is taller than the view.
        int predictY = (h - photoH) / 2;
        canvas.drawBitmap(photoBitmap, (w - photoW) / 2, predictY, photoPaint);
        title1 = getResources().getString(R.string.peak_exercise);
        title2 = getResources().getString(R.string.cardiopulmonary_exercise);
        title3 = getResources().getString(R.string.fat_heart_title);
        // Titles switch to left alignment, overriding the CENTER set in the constructor. They
        // start 2 * leftPadding = 40 px to the right of the image's right edge, (w + photoW) / 2.
        titlePaint.setTextAlign(Paint.Align.LEFT);
        // The title baselines sit at 1/6, 1/2 and 5/6 of the image height, the middles of three
        // equal bands. With photoH 390 they fall at 65, 195 and 325 below predictY.
        canvas.drawText(title1, (w + photoW) / 2 + leftPadding * 2, predictY + (photoH / 6), titlePaint);
        canvas.drawText(title2, (w + photoW) / 2 + leftPadding * 2, predictY + (photoH / 2), titlePaint);
        canvas.drawText(title3, (w + photoW) / 2 + leftPadding * 2, predictY + (photoH * 5 / 6), titlePaint);
        valueBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.com_region);
        int valueW = valueBitmap.getWidth();
        int valueH = valueBitmap.getHeight();
        // Maps a value linearly onto the image over heartTotalHeight (195): MIN_HEART_RATE is the
        // bottom and MAX_HEART_RATE is the top. With photoH 390, value 150 gives
        // 390 / 195 * (150 - 30) = 240, so y = predictY + 150.
        float y1 = predictY + (photoH - (photoH / heartTotalHeight * (value1 - MIN_HEART_RATE)));
        float y2 = predictY + (photoH - (photoH / heartTotalHeight * (value2 - MIN_HEART_RATE)));
        float y3 = predictY + (photoH - (photoH / heartTotalHeight * (value3 - MIN_HEART_RATE)));
        // Both gaps are non-negative only while the values are ordered, which setHeartRateValue
        // ensures.
        float distance12 = y2 - y1;
        float distance23 = y3 - y2;
        // Relies on value1 >= value2 >= value3, so y1 <= y2 <= y3. If markers 2 and 3 are closer
        // than one marker height, marker 2 moves up to exactly valueH above marker 3 and marker 1
        // moves up, if needed, to at least valueH above marker 2. Otherwise only the 1–2 gap is
        // checked.
        if (distance23 < valueH) {//说明②中间图片和下面出现重叠 + ①中间图片和上面图片出现重叠
            y2 = y2 - (valueH - distance23);
            y1 = Math.min(y1, y2 - valueH);
            DebugLog.e("②中间图片和下面出现重叠 + 中间图片和上面图片出现重叠");
        } else if (distance12 < valueH) {//说明①中间图片和上面图片出现重叠
            y1 = y1 - (valueH - distance12);
            DebugLog.e("①中间图片和上面图片出现重叠");
        }
        // Each marker image is centered horizontally at 5/12 of the view width and vertically on
        // its y. Its number is drawn with the center-aligned value paint, offset left by valueW /
        // 10 and with the baseline valueH / 10 below center.
        canvas.drawBitmap(valueBitmap, w * 5 / 12 - valueW / 2, y1 - valueH / 2, valuePaint);
        canvas.drawText(value1 + "", w * 5 / 12 - valueW / 10, y1 + valueH / 10, valuePaint);
        canvas.drawBitmap(valueBitmap, w * 5 / 12 - valueW / 2, y2 - valueH / 2, valuePaint);
        canvas.drawText(value2 + "", w * 5 / 12 - valueW / 10, y2 + valueH / 10, valuePaint);
        canvas.drawBitmap(valueBitmap, w * 5 / 12 - valueW / 2, y3 - valueH / 2, valuePaint);
        canvas.drawText(value3 + "", w * 5 / 12 - valueW / 10, y3 + valueH / 10, valuePaint);
    }

    public void setHeartRateValue(ProHealthHeartRate healthHeartRate) {
        // The highest and lowest of the three thresholds go to value1 and value3, and the aerobic
        // threshold goes to value2, which gives the descending order the overlap logic needs. For
        // example, burn 120, limit 170 and aerobic 150 give 170, 150, 120.
        int maxValue = Math.max(healthHeartRate.getBurn_fat_threshold(), Math.max(healthHeartRate.getLimit_threshold(), healthHeartRate.getAerobic_threshold()));
        int minValue = Math.min(healthHeartRate.getBurn_fat_threshold(), Math.min(healthHeartRate.getLimit_threshold(), healthHeartRate.getAerobic_threshold()));
        this.value1 = maxValue;
        this.value2 = healthHeartRate.getAerobic_threshold();
        this.value3 = minValue;
        invalidate();
    }

    /**
     * @param size            sp
     */
    public void setTextSize(float size, Paint mutableTextPaint) {
        // Falls back to system resources when there is no context, so the sp conversion still has
        // display metrics.
        Context c = getContext();
        Resources r;
        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        // Converts sp to pixels and truncates to an int; 15 sp at a scaled density of 3 gives 45
        // px.
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, r.getDisplayMetrics());
        mutableTextPaint.setTextSize((int) size);
    }
}
