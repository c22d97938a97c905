/*
 * Compound view, inflated from a layout, that shows current, average and resting heart rate as
 * text over an animated heart image and draws two concentric circles behind them. The constructor
 * loads the layout, the circle color and a bitmap whose larger side sets how far the circles sit
 * inside the view. onSizeChanged then sizes the outer radius and onDraw paints both circles.
 * Callers push values through setRealHeartRate and either setDatas overload, which only update the
 * text views.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;

import java.util.List;

public class HeartPieView extends RelativeLayout {
    private Paint paint;
    private Paint ringPaint;
    private int colorBg;
    private int ringColorBg = Color.WHITE;

    private float radTopPadding;

    private float ringW = 2;

    private Bitmap bitmap;

    private int w;
    private int h;
    private float outRadius;
    private float minSize;
    private TextView heartRateMinute;
    private TextView heartRateAvg;
    private TextView heartRateRest;
    private ImageView imageview;

    //默认尺寸
    private int defaultHeight = 750;
    private int bigScreenHeight = 780;
    private int largeScreenHeight = 950;
    private int twokScreenHeight = 1000;


    public HeartPieView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout must be inflated first, since the findViewById calls below look up its
        // children.
        LayoutInflater.from(context).inflate(R.layout.heart_pie_view,this);

        heartRateMinute = findViewById(R.id.heart_data);
        heartRateAvg = findViewById(R.id.heart_avg);
        heartRateRest = findViewById(R.id.heart_rest);

        imageview = findViewById(R.id.heart_stateImg);
        // Index 0 of the SleepPieView attribute set gives the outer circle's color, transparent by
        // default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SleepPieView);
        colorBg = a.getColor(0, 0);
        a.recycle();

        imageview.setImageResource(R.drawable.heart_rate_bg);
        // heart_rate_bg must be an animation drawable or this cast throws; the animation starts at
        // construction.
        AnimationDrawable animationDrawable =  (AnimationDrawable) imageview.getDrawable();
        animationDrawable.start();

        // Layouts skip onDraw by default; this turns it on so the circles get painted.
        setWillNotDraw(false);

        initPaint();

        bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.finish_before);
        // Only the bitmap's larger side is used, as a margin subtracted from the circle diameter.
        radTopPadding = (bitmap.getHeight() > bitmap.getWidth()) ? bitmap.getHeight() : bitmap.getWidth();

    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colorBg);
        paint.setStyle(Paint.Style.STROKE);
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColorBg);
        ringPaint.setStrokeWidth(ringW);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        // A 1080 by 1200 view gives 1080, capped to 1000; with a 60 px bitmap the outer radius is
        // 500 - 30 = 470.
        minSize = (w < h) ? w : h;
        if (minSize > 1000){
            minSize = 1000;
        }
        outRadius = (minSize / 2) - (radTopPadding / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(w / 2, h / 2, outRadius, paint);
        // The inner ring sits one stroke width inside the outer circle.
        canvas.drawCircle(w / 2, h / 2, outRadius - ringW, ringPaint);
    }

    /**
     * 实时数据
     */
    public void setRealHeartRate(int rateMinute) {
            // Zero means no reading and shows as dashes.
            if(rateMinute==0){
                heartRateMinute.setText("--");
            }else {
                heartRateMinute.setText(rateMinute + "");
            }
    }


    public void setDatas(ProHealthHeartRate intervals, List<ProHealthHeartRateItem> oneItems) {
        // Missing intervals show a resting rate of 0.
        int restHeartValue = (intervals != null) ? intervals.getSilentHeart() : 0;

        heartRateRest.setText(getResources().getString(R.string.heart_rest,restHeartValue));

        int dataCount = 0;
        int avg = 0;
        int heartAll = 0;
        if (oneItems != null) {
            for (int i = 0; i < oneItems.size(); i++) {
                // Zero readings are left out of the average: 60, 0 and 70 give 130 / 2 = 65, and
                // integer division truncates.
                if (oneItems.get(i).getHeartRaveValue()!=0) {
                    heartAll += oneItems.get(i).getHeartRaveValue();
                    dataCount++;
                }

            }
        }
        // With no nonzero readings the average stays 0 rather than dividing by zero.
        if (dataCount != 0) {
            avg = heartAll / dataCount;
        }


        heartRateAvg.setText(getResources().getString(R.string.heart_avg,avg));


    }

    /**
     * Shows already computed values unchanged.
     */
    public void setDatas(int heartRestValue,int avgHeartValue){
        heartRateRest.setText(getResources().getString(R.string.heart_rest,heartRestValue));
        heartRateAvg.setText(getResources().getString(R.string.heart_avg,avgHeartValue));

    }
}
