/*
 * Draws a row of equal-width columns, one per DataMode, each with an image on top, a title below
 * it and a value with its unit at the bottom. Callers hand data in through initDatas, updateDatas
 * or updatas, which store it and request a redraw. onDraw then walks the columns and runs the
 * image, title and value steps in that order. The steps share dataShowHeight as running row
 * positions and bitmapHeight as the last image height, so each row is placed below the previous
 * one. The type field chooses between the sport/heart-rate layouts and the symbol-block title
 * layout.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;

public class DataShowView extends View {
    public static final int SPORT_TYPE = 1;
    public static final int SLEEP_TYPE = 2;
    public static final int HEARTRATE_TYPE = 3;

    /**
     * symbolAect is the side length of the coloured square beside a title, recomputed per title as
     * two thirds of its text height.
     */
    private Paint picturePaint, symbolPaint, titlePaint, bottomPaint, valuePaint;
    private float symbolAect = 0f;
    private DataMode[] dataModes; //数据
    private int mWidth, mHeight;  //view的宽度和高度
    private int titleTextColor, valueTextColor;     //字体颜色
    private float titleTextSize, valueTextSize;     //字体大小
    private float xSpace;         //数据显示的时候，x轴的间隔
    private float[] dataShowHeight; //数据显示的位置
    private int type;


    public DataShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by fixed index into the DataShowView styleable array, so reordering
        // that array's attributes changes which values land here. Sizes default to 20 px and
        // colours to black.
        TypedArray tArray = context.obtainStyledAttributes(attrs,R.styleable.DataShowView);
        titleTextColor = tArray.getColor(4,Color.BLACK);
        valueTextColor = tArray.getColor(7,Color.BLACK);
        titleTextSize = tArray.getDimension(5,20);
        valueTextSize = tArray.getDimension(8,20);
        tArray.recycle();

        initPaint();
    }

    private void initPaint() {
        picturePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        symbolPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        calculateX();
    }

    /**
     * Runs from onSizeChanged and from the data setters, because data may arrive before or after
     * the view is measured. Allocating dataShowHeight only here keeps it non-null whenever onDraw
     * gets past its null check.
     */
    private void calculateX() {
        if(dataModes!=null) {              //通过数据个数计算每个数据占得宽度
            // Both operands are int, so the division truncates before the result is stored as a
            // float: 1000 px over 3 items gives 333, not 333.33.
            xSpace = mWidth / dataModes.length;         //获取数据显示时x轴的间隔，xSpace值为显示每一个数据时需要的宽度范围
            dataShowHeight = new float[3];//用来存储各行绘制的高度
        }
    }

    /**
     * 用于获取文字扣去“...”之前的串
     * @param width
     * @param name
     * @return
     */
    private String getRealShowText(float width,String name) {
        // Builds the string one character at a time, measuring with titlePaint. When the prefix
        // first reaches the width, its last three characters are replaced by "...". If the full
        // text never reaches the width, it is returned whole. For example, a limit first met at
        // the 8th character returns the first 5 characters plus "...".
        if(width<=0 || TextUtils.isEmpty(name))
            return name;
        String temp = "";
        for(int i=0;i<name.length();i++){
            temp+=name.substring(i,i+1);
            if(ViewUtil.getTextRectWidth(titlePaint,temp)>=width){
                temp = temp.substring(0,temp.length()-3)+"...";
                break;
            }
        }
        return temp;
    }

    float bitmapHeight;
    /**
     * 用于绘制顶部图片
     * @param canvas
     * @param resourceId
     * @param centerX
     */
    void drawTopImg(Canvas canvas,int resourceId,float centerX){
        // The bitmap is decoded again on every draw. Its top edge sits at row 0, centred on
        // centerX, and its height is kept for drawCenterTitle.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),resourceId);
        float bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        picturePaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawBitmap(bitmap,centerX - bitmapWidth / 2,dataShowHeight[0],picturePaint);
    }

    /**
     * Reused by the sport/heart-rate branch of drawCenterTitle to avoid allocating during onDraw.
     */
    Rect rect = new Rect();
    /**
     * 顶部图片下面的底部title
     * @param canvas
     * @param dataBean
     * @param centerX
     */
    void drawCenterTitle(Canvas canvas, DataMode dataBean,float centerX) {
        // The title baseline sits below the image plus a quarter of the view height. 5*mHeight/20
        // is integer arithmetic, so a height of 410 gives 102, not 102.5.
        dataShowHeight[1] = dataShowHeight[0] + bitmapHeight  + 5*mHeight/20 ;
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(titleTextColor);
        titlePaint.setTextSize(titleTextSize);
        if(type == SPORT_TYPE || type == HEARTRATE_TYPE ){
                if(dataBean.title.contains("\n")){
                    rect.setEmpty();
                    // Bounds are taken over the whole title, newline included, and their height is
                    // used as the line step for the split lines.
                    titlePaint.getTextBounds(dataBean.title,0,dataBean.title.length(),rect);
                    int height = rect.height();
                    String[] sp = dataBean.title.split("\n");
                    if(sp.length==2){
                        // The two lines straddle the row-1 baseline by half that height, 4 px
                        // apart. Row 1 then moves to the second line's baseline so the value row
                        // goes below it.
                        canvas.drawText(sp[0],centerX,dataShowHeight[1] - height /2,titlePaint);
                        canvas.drawText(sp[1],centerX,dataShowHeight[1] + height / 2 + 4,titlePaint);
                        dataShowHeight[1] = dataShowHeight[1] + height / 2 + 4;
                    }else {
                        canvas.drawText(dataBean.title,centerX,dataShowHeight[1],titlePaint);
                    }
                }else {
                    // Single-line titles are truncated to the column width with an ellipsis.
                    canvas.drawText(getRealShowText(xSpace,dataBean.title),centerX,dataShowHeight[1],titlePaint);
                }

        }else {
            // Width is measured over the whole title, and the square's right edge is placed at the
            // left edge of that centred text. The text is drawn shifted right by half the square
            // so that the square and text together stay roughly centred.
            float textWidth = ViewUtil.getTextRectWidth(titlePaint,dataBean.title);
            symbolAect = ViewUtil.getTextRectHeight(titlePaint,dataBean.title)*2f/3;
            symbolPaint.setColor(dataBean.symbolColor);
            symbolPaint.setTextAlign(Paint.Align.RIGHT);
            if(dataBean.title.contains("\n")){                //判断title是否有换行
                Rect rect = new Rect();
                titlePaint.getTextBounds(dataBean.title,0,dataBean.title.length(),rect);
                int height = rect.height();
                String[] titleS = dataBean.title.split("\n");
                if(titleS.length>=2){
                    canvas.drawRect(centerX - textWidth/2 - symbolAect, dataShowHeight[1] - symbolAect , centerX - textWidth/2, dataShowHeight[1], symbolPaint);
                    canvas.drawText(titleS[0], centerX + symbolAect / 2, dataShowHeight[1], titlePaint);

                    // Each further line goes one bounds height lower, and row 1 advances with it
                    // so the value row clears the last line.
                    for(int i=1;i<titleS.length;i++){
                        canvas.drawText(titleS[i], centerX + symbolAect / 2, dataShowHeight[1] + height, titlePaint);
                        dataShowHeight[1] += height;
                    }
                }
            }
            else {

                canvas.drawRect(centerX - textWidth/2 - symbolAect, dataShowHeight[1] - symbolAect , centerX - textWidth/2, dataShowHeight[1], symbolPaint);
                canvas.drawText(dataBean.title, centerX + symbolAect / 2, dataShowHeight[1], titlePaint);
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(dataModes==null)
            return;
        for(int i=0;i<dataModes.length;i++){
            DataMode dataBean = dataModes[i];
            // Column centre: with xSpace 333, index 1 gives 499.5.
            float centerX = (i + 0.5f) * xSpace;
            // Row 0 is reset for each column because the later steps push rows 1 and 2 down
            // cumulatively. The three calls must keep this order, since each reads the row its
            // predecessor set.
            dataShowHeight[0] = 3*mHeight / 20;
            drawTopImg(canvas,dataBean.resource,centerX);
            drawCenterTitle(canvas,dataBean,centerX);
            drawButtomDataAndUnit(canvas, dataBean,centerX,i,i*xSpace);
        }
    }

    /**
     * 绘制底部数据以及单位
     * @param canvas
     * @param dataBean
     * @param centerX
     */
    void drawButtomDataAndUnit(Canvas canvas, DataMode dataBean, float centerX,int i,float x) {
        //titilPaint的高度
        dataShowHeight[2] = dataShowHeight[1] + ViewUtil.getTextRectHeight(titlePaint,dataBean.title) + 3*mHeight/40;
        bottomPaint.setColor(valueTextColor);
        bottomPaint.setTextSize(valueTextSize);
        valuePaint.setColor(valueTextColor);
        valuePaint.setTextSize(valueTextSize*1.8f);
        String[] dataUnits = dataBean.unit;
        // One unit: the value is right-aligned and the unit left-aligned at the same x, so they
        // meet at x. x is shifted right by two thirds of their width difference. A 90 px value and
        // a 30 px unit give x = centerX + 40. All three branches apply the same formula, and the
        // third one's difference is zero.
        if(dataUnits.length == 1){
            valuePaint.setTextAlign(Paint.Align.RIGHT);
            bottomPaint.setTextAlign(Paint.Align.LEFT);
            String value  =  "" ;
            // Sport formatting depends on column index: column 0 is truncated to an int, column 1
            // gets two decimals, and the rest use float toString. Heart-rate values are truncated
            // with a trailing space. Any other type leaves the value text empty.
            if(type == SPORT_TYPE){
                if(i==0){
                    value =(int)dataBean.value + "";
                }else if(i == 1){
                    value = NumUtil.float2String(dataBean.value, 2);
                }else {
                    value = dataBean.value + "";
                }
            } else if(type == HEARTRATE_TYPE){
                value = (int)dataBean.value + " " ;
            }
            String unit = dataUnits[0];
            float dataWidth = ViewUtil.getTextRectWidth(valuePaint,value);
            ViewUtil.getTextRectHeight(valuePaint,value);
            float unitWidth = ViewUtil.getTextRectWidth(bottomPaint,unit);
            ViewUtil.getTextRectHeight(bottomPaint,unit);
            if(dataWidth - unitWidth>0){
                x = centerX + (dataWidth-unitWidth)*2/3;
                canvas.drawText(value, x, dataShowHeight[2], valuePaint);
                canvas.drawText(unit, x, dataShowHeight[2], bottomPaint);
            }else if(dataWidth - unitWidth<0){
                x = centerX  + (dataWidth-unitWidth)*2/3;
                canvas.drawText(value, x, dataShowHeight[2], valuePaint);
                canvas.drawText(unit, x, dataShowHeight[2], bottomPaint);
            }else {
                x = centerX ;
                canvas.drawText(value, x, dataShowHeight[2], valuePaint);
                canvas.drawText(unit, x, dataShowHeight[2], bottomPaint);
            }


        }else if(dataUnits.length == 2){
            // Two units: the value is treated as seconds and split into zero-padded minutes and
            // seconds, so 125 gives "02" and "05".
            float value = dataBean.value;
            String dataMinute =  String.format("%02d",(int)(value/60));
            String dataSecond =  String.format("%02d", (int)(value%60));
            String unitMinute = dataUnits[0];           //分钟的单位
            String unitSecond = dataUnits[1];       //秒的单位
            valuePaint.setTextAlign(Paint.Align.LEFT);
            bottomPaint.setTextAlign(Paint.Align.LEFT);
            float dataMinuteWidth = ViewUtil.getTextRectWidth(valuePaint,dataMinute);
            float unitMinuteWidth = ViewUtil.getTextRectWidth(bottomPaint,unitMinute);
            float dataSencondWidth = ViewUtil.getTextRectWidth(valuePaint,dataSecond);
            float unitSencondWidth = ViewUtil.getTextRectWidth(bottomPaint,unitSecond);
            //在当前区域内居中，起点不小于0
            float startX = x + (xSpace-dataMinuteWidth-unitMinuteWidth-dataSencondWidth-unitSencondWidth)/2;
            startX = startX>0 ? startX : 0;
            canvas.drawText(dataMinute, startX, dataShowHeight[2], valuePaint);
            canvas.drawText(unitMinute, startX + dataMinuteWidth, dataShowHeight[2], bottomPaint);

            canvas.drawText(dataSecond, startX + dataMinuteWidth + unitMinuteWidth, dataShowHeight[2], valuePaint);

            canvas.drawText(unitSecond, startX + dataMinuteWidth + unitMinuteWidth + dataSencondWidth, dataShowHeight[2], bottomPaint);
        }
    }

    /**
     * 更新数据并刷新view
     * @param data
     */
    public void updateDatas(DataMode...data){
        // Keeps the current type and replaces the whole array.
        dataModes = data;
        calculateX();
        invalidate();
    }

    /**
     * 初始化数据以及数据类型并刷新view
     * @param type
     * @param data
     */
    public void initDatas(int type,DataMode... data){
        this.type = type;
        dataModes = data;
        calculateX();
        invalidate();
    }

    /**
     * Copies the fields into the existing element at position, which must already exist, and
     * leaves the column count and xSpace unchanged. A null dataMode changes only the type before
     * the redraw.
     */
    public void updatas(int type,int position,DataMode dataMode){
        this.type = type;
        if (dataMode != null){
            dataModes[position].resource = dataMode.resource;
            dataModes[position].symbolColor = dataMode.symbolColor;
            dataModes[position].title = dataMode.title;
            dataModes[position].value = dataMode.value;
            dataModes[position].unit = dataMode.unit;
        }
        invalidate();
    }
    //定义一个内部类为显示的数据封装成一个bean类
    public static class DataMode {
        public int resource;         //顶部图片的id
        public int symbolColor = 0;        //标题旁边色块的颜色
        public String title;            //标题
        public float value;                  //显示的数据
        public String[] unit;        //单位
        public DataMode(){
        }
        public DataMode(int resource,int symbolColor,String title,float data,String... unit){
            this.resource = resource;
            this.symbolColor = symbolColor;
            this.title = title;
            this.value = data;
            this.unit = unit;
        }
    }
}
