/*
 * Draws a horizontal segmented scale: colored segments with labels under them, boundary numbers
 * above them, and an arrow image marking a value. initData sets the colors, labels, boundaries and
 * unit, and setValueAndProgress sets the value; both trigger a redraw. onMeasure fixes the height
 * at 120 dp and derives the drawing width. onDraw copies an offscreen bitmap onto the view and
 * then calls drawLine, which finds the segment holding the value and interpolates the arrow's x
 * position inside it.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.id.app.comm.lib.utils.NumUtil;
import com.vallelia.veryfitpro.R;

public class CustomSeekbar extends View {

    private final String TAG = "CustomSeekbar";
    private int width;
    private int height;
    private int downX = 0;
    private int downY = 0;
    private int upX = 0;
    private int upY = 0;
    private int moveX = 0;
    private int moveY = 0;
    private float scale = 0;
    private Bitmap thumb;
    private int perWidth = 0;
    private int maxProgress = 100;
    private int cur_sections = 2;
    private int type = 0;

    /**
     * 位图的高度
     */
    private int bitMapHeight = 38;
    private int textMove = 20;
    /**
     * Ascending segment boundaries. The drawing width is split into as many equal parts as there
     * are boundaries, and the arrow search relies on the ascending order.
     */
    private float[] standardTitle = new float[]{0, 18.5f, 24, 28, 40};
    private String title = "BMI";
    private String value = "0";
    private int[] colors = new int[]{0xff2ddea6, 0xfff68c4d, 0xfff7650c};
    private String[] valueTitles = new String[]{"低", "中", "高",};
    private String unit = "";
    private Bitmap bitmap;
    private Canvas canvas;
    private int textSize;
    private Paint mPaint;
    private TextPaint mTextPaint;
    //凸状小圆圈的半径
    private int circleRadius;
    private Paint buttonPaint;
    int averLength;
    public CustomSeekbar(Context context) {
        this(context, null);
    }

    public CustomSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cur_sections = 0;
        //定义View中使用到的画布canvas
        bitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);
        // With bitMapHeight at 10, textMove becomes 32 px, which is the gap from the line to the
        // labels below it and to the numbers above it. onMeasure also trims 5 px from the drawing
        // width.
        bitMapHeight = 10;
        //设置文本离bitmap的距离

        textMove = bitMapHeight + 22;
        // Converts 12 sp to pixels for all scale text.
        textSize = (int) TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_SP
                        , 12,
                        getResources().getDisplayMetrics());
        circleRadius = (int) TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_DIP, 3,
                        getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.DITHER_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(6);

        mTextPaint = new TextPaint(Paint.DITHER_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(0xffb5b5b4);

        buttonPaint = new Paint(Paint.DITHER_FLAG);
        buttonPaint.setAntiAlias(true);

    }

        /*
        MeasureSpec.UNSPECIFIED 未指定大小,没给出约束,在自定义控件的时候不会用到,系统内部使用较多
        MeasureSpec.EXACTLY 给出了具体的大小，填充窗口
        MeasureSpec.AT_MOST 给出了大小，并且设置的在限定大小之内
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super result is replaced by setMeasuredDimension below, so only the width from the
        // spec is kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);

        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        width = wSize;
        scale = Math.max(width / 1080, hSize / 1920);
        height = dpToPx(120);
        setMeasuredDimension(width, height);
        // The width is trimmed after the measured size has been set, so drawing uses an area
        // slightly narrower than the view.
        width = width - bitMapHeight / 2;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(0xffffffff);
        mPaint.setStyle(Paint.Style.FILL);
        // Alpha 0 makes this full-view rectangle invisible.
        mPaint.setAlpha(0);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
        canvas.drawBitmap(bitmap, 0, 0, null);
        mPaint.setAlpha(255);
        mPaint.setColor(colors[1]);
        drawLine(canvas);
    }

    private void drawLine(Canvas canvas) {
        // Segments are shifted right by half the arrow width, so the arrow's left edge at a scale
        // position puts its center on the line.
        Bitmap indexBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.index_arrow);
        int indexBitmapWidth = indexBitmap.getWidth();
        // Integer width per boundary; with width 1000 and 5 boundaries, each segment is 200 px.
        averLength = width / standardTitle.length;
        //绘制刻度
        for (int i = 0; i < valueTitles.length && i < standardTitle.length && i < colors.length; i++) {
            mPaint.setColor(colors[i]);
            canvas.drawLine(i * averLength + indexBitmapWidth / 2, height * 1 / 3, averLength * (i + 1) + indexBitmapWidth / 2, height * 1 / 3, mPaint);
            //绘制文本
            mTextPaint.setColor(colors[i]);
            // Each label wraps within the view width divided by the label count, minus 5 px. It is
            // translated to its segment start and placed textMove below the line.
            StaticLayout myStaticLayout = new StaticLayout(valueTitles[i], mTextPaint, getMeasuredWidth() / valueTitles.length - 5, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
            canvas.save();
            canvas.translate(i * averLength, height * 1 / 3 + textMove);
            myStaticLayout.draw(canvas);
            canvas.restore();
            // Boundary 0 gets no number. Whole values print without a decimal, so 24.0 shows as
            // "24" while 18.5 stays "18.5".
            if (i != 0) {
                mTextPaint.setColor(0xff888888);
                if (standardTitle[i] == (int) standardTitle[i]) {
                    canvas.drawText((int) standardTitle[i] + unit, i * averLength, height * 1 / 3 - textMove, mTextPaint);
                } else {
                    canvas.drawText((standardTitle[i] + unit), i * averLength, height * 1 / 3 - textMove, mTextPaint);
                }

            }

        }

        if (value == null) {
            value = "0";
        }
        float progress = NumUtil.parseFloat(value);
        int i;
        // Finds the i with standardTitle[i] <= progress < standardTitle[i + 1]. If no pair matches
        // up to the last one, i becomes -1. For 26 with the defaults, i is 2 and the arrow sits at
        // 2 * averLength + (26 - 24) / (28 - 24) * averLength = 2.5 segments.
        for (i = 0; i < standardTitle.length - 1; i++) {
            if (standardTitle[i] <= progress && progress < standardTitle[i + 1]) {
                break;
            } else if (i == standardTitle.length - 2) {
                i = -1;
                break;
            }
        }
        // Values below the first boundary also leave i at -1, so this check must come first; it
        // pins the arrow at x 0.
        if (progress < standardTitle[0]) {
            canvas.drawBitmap(indexBitmap, 0, height * 1 / 3f + dpToPx(3), mTextPaint);
        } else if (i == -1) {//预留比最大标准值还大的情况
            int j = standardTitle.length - 1;
            canvas.drawBitmap(indexBitmap, (j) * averLength + (NumUtil.parseFloat(value) - standardTitle[j]) / (standardTitle[j] - standardTitle[j - 1]) * averLength, height * 1 / 3f + dpToPx(3), mTextPaint);
        } else {
            canvas.drawBitmap(indexBitmap, i * averLength + (NumUtil.parseFloat(value) - standardTitle[i]) / (standardTitle[i + 1] - standardTitle[i]) * averLength, height * 1 / 3f + dpToPx(3), mTextPaint);

        }
    }

    private void drawTitle(Canvas canvas) {
        mTextPaint.setColor(0xff000000);
        canvas.drawText(title, 0, height * 2 / 3 - textMove - dpToPx(10), mTextPaint);
        canvas.drawText(value, 0, 0, mTextPaint);
    }


    /**
     * The arrays are stored by reference, not copied, so later changes to them show up on the next
     * draw.
     */
    public void initData(int[] colors, String[] valueTitles, float[] standardTitle, String unit, int type) {
        this.colors = colors;
        this.valueTitles = valueTitles;
        this.standardTitle = standardTitle;
        this.unit = unit;
        this.type = type;

        invalidate();

    }

    public void setValueAndProgress(String value) {
        this.value = value;
        invalidate();
    }


    private Rect getTextBounds(String str, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect;
    }


    /**
     * Rounds half away from zero; 3 dp at density 2.5 gives 7.5 + 0.5 = 8 px.
     */
    private int dpToPx(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f : -0.5f));

    }

    private int spToPx(int sp) {
        return (int) (sp * getContext().getResources().getDisplayMetrics().scaledDensity + (sp >= 0 ? 0.5f : -0.5f));

    }

}
