/*
 * Draws a slide-to-unlock track sized to its background bitmap, with a knob bitmap dragged along
 * it horizontally. The constructor turns the styled drawables into bitmaps and derives the knob's
 * travel range from their widths. A drag counts only if ACTION_DOWN lands on the knob's resting
 * area. ACTION_MOVE then moves the knob offset x within that range and notifies the listener once
 * when x reaches the far end. ACTION_UP snaps an unfinished drag back to 0. onDraw paints the part
 * of the track the knob has passed, then draws the knob at x.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;

/**
 * 自定义滑动解锁UI
 *
 * */

public class SlideUnLockView extends LinearLayout {
    /** 滑动按钮 */
    private Drawable slideDrawable;
    private Bitmap slideBitmap;
    /** 滑动条 */
    private Drawable slideBgDrawable;
    private Bitmap slideBgBitmap;
    /** 滑过颜色 */
    private Drawable slideUnderBgDrawable;
    private Bitmap slideUnderBgBitmap;
    /** 文本颜色 */
    private int textNormalColor;
    private int textGradientColor;
    /** 文本大小 */
    private float textSize;
    /** 文本 */
    private String text;
    /** 宽高 */
    private int w,h;
    /** 按钮移动宽度，达到最小最大宽度，即解锁成功 */
    private int slideMinWidth,slideMaxWidth;
    private int slideWidth;
    /** 文本移动距离 */
    private float x;
    /** 用于移动更新 */
    private float startX,startY;
    /** 起始位置是否有效 */
    private boolean startLocationEffective=false;
    /** 是否解锁 */
    private boolean isLock=false;
    /** 文本画笔 */
    private Paint textPaint;

    private SlideUnLockListener listener;

    public SlideUnLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        /** 获取自定义属性 */
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.SlideUnLockView);
        // Styleable indices 0 to 6 follow the attribute declaration order. The knob and background
        // drawables must be set, because their widths are read below.
        slideDrawable=ta.getDrawable(0);
        slideBgDrawable=ta.getDrawable(1);
        slideUnderBgDrawable=ta.getDrawable(2);
        textNormalColor=ta.getColor(5,0x00000000);
        textGradientColor=ta.getColor(4,0x00000000);
        textSize=ta.getDimension(6, 16);
        text=ta.getString(3);
        ta.recycle();
        /** 文本画笔设置 */
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        /** drawable转换为bitmap */
        slideBitmap=drawable2Bitmap(slideDrawable);
        slideBgBitmap=drawable2Bitmap(slideBgDrawable);
        slideUnderBgBitmap=drawable2Bitmap(slideUnderBgDrawable);
        /** 最小、最大移动距离，滑块宽度，起始坐标 */
        slideMinWidth = 0;
        // Example: a 600 px track and a 100 px knob let the knob's left edge travel from 0 to 500.
        slideMaxWidth =slideBgBitmap.getWidth()-slideBitmap.getWidth();
        slideWidth = slideBitmap.getWidth();
        // startX is half the knob width, so x = touch x - startX keeps the knob centered under the
        // finger.
        startX = slideWidth/2;
        startY = 0;
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w=w;
        this.h=h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size always equals the background bitmap, whatever the measure spec allows.
        setMeasuredDimension(slideBgBitmap.getWidth(), slideBgBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(x>0&&slideUnderBgBitmap!=null){
            // Crops the passed-over bitmap from its left edge to the knob's center. For example,
            // x=200 with a 100 px knob gives a width of 250. The knob is drawn afterwards so it
            // stays on top.
            Bitmap bitmap2=Bitmap.createBitmap(slideUnderBgBitmap, 0,0, (int)(x+ slideBitmap.getWidth()/2f), slideUnderBgBitmap.getHeight());
            canvas.drawBitmap(bitmap2,startY,startY,textPaint);
        }
        canvas.drawBitmap(slideBitmap, x, startY, textPaint);
    }

    private float getTextHeight(){
        return slideBitmap.getHeight()-(slideBitmap.getHeight()-ViewUtil.getTextRectHeight(textPaint,text))/2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The press must fall on the knob at rest (0 to knob width). Clearing isLock here
                // is what allows a new unlock after an earlier one.
                if(event.getX()>=slideMinWidth&&event.getX()<=slideWidth){
                    isLock=false;
                    startLocationEffective=true;
                }else{
                    startLocationEffective=false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(startLocationEffective&&!isLock){
                    x=event.getX()-startX;
                    if(x<=slideMinWidth){
                        x=slideMinWidth;
                    }
                    // unLock is called once at the track end; the rest of the drag is ignored.
                    if(x>=slideMaxWidth){
                        x=slideMaxWidth;
                        isLock=true;
                        //按钮解锁
                        if(listener!=null){
                            listener.unLock();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // After an unlock, x stays at slideMaxWidth until reset is called.
                if(x<slideMaxWidth){
                    x=0;
                }
                break;
            default:break;
        }
        // Every event redraws, and returning true keeps the rest of the gesture coming to this
        // view.
        postInvalidate();
        return true;
    }

    public void reset(){
        // isLock is left set; the next valid ACTION_DOWN clears it.
        x = slideMinWidth;
        postInvalidate();
    }

    /** 获取Shader渐变 */
    private Shader getShader(){
        return new LinearGradient(0, 0, w, 0, new int[]{textNormalColor,textGradientColor}, new float[]{0,1}, Shader.TileMode.CLAMP);
    }


    private Bitmap drawable2Bitmap(Drawable drawable){
        // Any drawable other than a BitmapDrawable throws ClassCastException here.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }

    /**
     * unLock is invoked from onTouchEvent, at most once per drag.
     */
    public void setSlideUnLockListener(SlideUnLockListener listener) {
        this.listener = listener;
    }

    public interface SlideUnLockListener {
        void unLock();
    }
}
