/*
 * Draws a row of equal-width columns from an array of DetailDataModel, each column showing a title
 * with a value and its units below it. initDatas sets the models and the page type, and
 * onSizeChanged divides the width among the models. onDraw lays out each column, using the number
 * of unit resource ids to choose between a value-plus-unit, an hours-and-minutes or a clock-time
 * layout. The updataDatas methods overwrite fields of existing models in place and redraw, so
 * initDatas must already have supplied an array that covers the index.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ViewUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.module.detail.PageTypeEnum;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.UnitUtil;

public class DetailDataShowView extends View {

    /**
     * Set by initDatas; the number of entries fixes the number of columns.
     */
    private DetailDataModel[] dataModels;

    private PageTypeEnum pageType;

    /**
     * Working baselines per column: index 0 for the title and index 1 for the value row. Both are
     * recomputed for every column.
     */
    private float[] yScale = new float[2];
    private int w, h;
    private float xSpace;
    private Paint valuePaint, titlePaint, unitPaint;
    private float textSize;


    public DetailDataShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.DataShowView);
        // Reads the DataShowView attribute at index 5 as the base text size, or 20px if it is
        // absent. Titles and values are drawn at 1.4 times it and units at 1.1 times.
        textSize = tArray.getDimension(5, 20);
        tArray.recycle();
        initPaint();
    }

    private void initPaint() {
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        if (dataModels != null && dataModels.length > 0) {
            // w / length is integer division: a width of 900 with 3 models gives 300, and 1000
            // with 3 gives 333. xSpace is only updated here, so models given to initDatas after
            // layout keep the previous column width until the size changes.
            xSpace = w / dataModels.length;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (dataModels != null && dataModels.length > 0) {
            for (int i = 0; i < dataModels.length; i++) {
                DetailDataModel model = dataModels[i];
                // Column centre: with xSpace 300, the columns centre at 150, 450 and 750.
                float centerX = xSpace * ((float) i + 0.5f);
                //画标题
                yScale[0] = h * 4 / 10;
                titlePaint.setTextAlign(Paint.Align.CENTER);
                titlePaint.setTextSize(textSize * 1.4f);

                // Each "#" in the title starts a new line. Each extra line is drawn one text
                // height lower, measured from the bounds of the whole title, and yScale[0] ends at
                // the last line's baseline.
                String[] ss = model.title.split("#");
                Rect rect = new Rect();
                titlePaint.getTextBounds(model.title, 0, model.title.length(), rect);
                int height = rect.height();
                if (ss.length >= 2) {
                    canvas.drawText(ss[0], centerX, yScale[0], titlePaint);
                    for (int j = 1; j < ss.length; j++) {
                        String s = ss[j];
                        canvas.drawText(s, centerX, yScale[0] + (float) height, titlePaint);
                        yScale[0] += (float) height;
                    }
                } else {
                    canvas.drawText(model.title, centerX, yScale[0], titlePaint);
                }
                //取值
                float fontTotalHeight = -(titlePaint.ascent() + titlePaint.descent());
                float fontH = ViewUtil.getTextRectHeight(titlePaint, model.title);
                // The value row sits below the last title line by the title's text height plus
                // -(ascent + descent), both measured with the title paint.
                yScale[1] = yScale[0] + fontH + fontTotalHeight;

                // An empty value is written back to the model as "0", so later draws and getValue
                // also see "0".
                if (TextUtils.isEmpty(model.value)) model.value = "0";

                float f = NumUtil.valueOf(model.value);
                Integer[] unit = model.unit;

                valuePaint.setTextSize(textSize * 1.4f);
                unitPaint.setTextSize(textSize * 1.1f);

                if (unit.length == 1) {
                    valuePaint.setTextAlign(Paint.Align.LEFT);
                    unitPaint.setTextAlign(Paint.Align.LEFT);
                    String str = model.value;
                    String unitStr = getResources().getString(unit[0]);

                    // On the sport page, columns 0 and 3 are parsed as floats and shown with two
                    // decimals. When UnitUtil.getMode() returns 2, the number is converted with
                    // getKm2mile and the unit becomes unit_mi.
                    if (pageType == PageTypeEnum.SPORT) {
                        if (i == 0 || i == 3) {
                            float res = NumUtil.isEmptyFloat(str);
                            if (UnitUtil.getMode() == 2) {
                                //英制
                                res = UnitUtil.getKm2mile(res);
                                unitStr = IdoApp.getAppContext().getResources().getString(R.string.unit_mi);
                            }
                            str = NumUtil.float2String(res, 2);
                        }
                    }

                    float value_wh = ViewUtil.getTextRectWidth(valuePaint, str);
                    float value_wh_h = ViewUtil.getTextRectHeight(valuePaint, str);

                    float unit_wh = ViewUtil.getTextRectWidth(unitPaint, unitStr);
                    float unit_wh_h = ViewUtil.getTextRectHeight(unitPaint, unitStr);
                    // The value starts half the combined width left of centre. The unit's x,
                    // centerX - unit_wh/2 + value_wh/2, equals that start plus value_wh, so the
                    // unit follows the value directly and the pair is centred.
                    canvas.drawText(str, centerX - (value_wh + unit_wh) / 2, yScale[1], valuePaint);
                    canvas.drawText(unitStr, centerX - unit_wh / 2 + value_wh / 2, yScale[1], unitPaint);
                } else {
                    //详情的睡眠数据，需要显示两种字体大小，2个单位
                    String str1 = String.format("%02d", (int) (f / 60));
                    String str2 = String.format("%02d", (int) (f % 60));

                    // With two unit ids, the hours and first unit end at the centre and the
                    // minutes and second unit start there. Both units are raised by half the
                    // height difference between value text and unit text so they sit mid-height.
                    if (unit.length == 2) {

                        float value_wh = ViewUtil.getTextRectHeight(valuePaint, str1);
                        float unit_wh = ViewUtil.getTextRectHeight(unitPaint, getResources().getString(unit[0]));
                        float dValue = value_wh - unit_wh;

                        unitPaint.setTextAlign(Paint.Align.LEFT);
                        valuePaint.setTextAlign(Paint.Align.LEFT);

                        float value_wh_h2 = ViewUtil.getTextRectWidth(valuePaint, str1);
                        float unit_wh_h2 = ViewUtil.getTextRectWidth(unitPaint, getResources().getString(unit[0]));
                        float str2_valuet_h = ViewUtil.getTextRectWidth(valuePaint, str2);
                        float str2_unit_h = ViewUtil.getTextRectWidth(unitPaint, getResources().getString(unit[1]));

                        canvas.drawText(str1, centerX - value_wh_h2 - unit_wh_h2, yScale[1], valuePaint);
                        canvas.drawText(getResources().getString(unit[0]), centerX - unit_wh_h2, yScale[1] - dValue / 2, unitPaint);
                        canvas.drawText(str2, centerX, yScale[1], valuePaint);
                        canvas.drawText(getResources().getString(unit[1]), centerX + str2_valuet_h, yScale[1] - dValue / 2, unitPaint);
                    } else {
                        // Any other count of unit ids shows a time. In 12-hour mode, model.value
                        // goes through Integer.parseInt, which throws NumberFormatException for
                        // text such as "7.5", and is then formatted with the am/pm strings.
                        // getContext() must be an Activity for the cast to succeed.
                        if (!TimeUtil.is24Hour((Activity) getContext())) {
                            DebugLog.d("详情的睡眠数据value=" + f);
                            int useTime = Integer.parseInt(model.value);
                            DebugLog.d("详情的睡眠数据useTime=" + useTime);
                            String tmeSleep = TimeUtil.timeFormatter(useTime, TimeUtil.is24Hour((Activity) getContext()), getResources().getStringArray(R.array.amOrpm), true);
                            valuePaint.setTextAlign(Paint.Align.CENTER);
                            canvas.drawText(tmeSleep, centerX, yScale[1], valuePaint);
                        } else {
                            // In 24-hour mode the colon is centred and raised by half its height
                            // difference from the digits. The centre-aligned hour digits end one
                            // colon width left of centre, and the minutes start one colon width
                            // right of it.
                            float value_wh = ViewUtil.getTextRectHeight(valuePaint, str1);
                            float unit_wh = ViewUtil.getTextRectHeight(valuePaint, ":");
                            float dValue = value_wh - unit_wh;

                            titlePaint.setTextAlign(Paint.Align.CENTER);
                            valuePaint.setTextAlign(Paint.Align.CENTER);
                            canvas.drawText(":", centerX, yScale[1] - dValue / 2, valuePaint);

                            float _xInt = ViewUtil.getTextRectWidth(valuePaint, ":"); //:的站位宽度

                            float str1Length = ViewUtil.getTextRectWidth(valuePaint, str1);
                            canvas.drawText(str1, centerX - str1Length / 2 - _xInt, yScale[1], valuePaint);

                            float str2Length = ViewUtil.getTextRectWidth(valuePaint, str2);
                            canvas.drawText(str2, centerX + str2Length / 2 + _xInt, yScale[1], valuePaint);
                        }

                    }


                }

            }
        }

    }

    /**
     * Changes only the paint, so the new colour shows on the next redraw.
     */
    public void setTitleColor(int color) {
        titlePaint.setColor(color);
    }

    public void setTextColor(int color) {
        valuePaint.setColor(color);
        unitPaint.setColor(color);
    }

    /**
     * Stores the models without redrawing; the column width is set in onSizeChanged.
     */
    public void initDatas(PageTypeEnum pageType, DetailDataModel... models) {
        this.pageType = pageType;
        dataModels = models;
    }

    /**
     * Returns 0 before initDatas has been called.
     */
    public int getCount() {
        if (dataModels != null) {
            return dataModels.length;
        } else {
            return 0;
        }
    }

    /**
     * Copies title, value and unit into the existing model at index, which changes the array that
     * was passed to initDatas. A null model leaves that entry as it is, but the page type still
     * changes and the view still redraws. invalidate must run on the UI thread.
     */
    public void updataDatas(int index, DetailDataModel model, PageTypeEnum type) {
        this.pageType = type;
        if (null != model) {
            dataModels[index].title = model.title;
            dataModels[index].value = model.value;
            dataModels[index].unit = model.unit;
        }
        invalidate();
    }

    /**
     * The same update from separate values: resIds becomes the model's unit array, and its length
     * chooses the layout in onDraw.
     */
    public void updataDatas(PageTypeEnum type, int index, String title, String value, Integer... resIds) {
        this.pageType = type;
        dataModels[index].title = title;
        dataModels[index].value = value;
        dataModels[index].unit = resIds;
        invalidate();
    }

    /**
     * Sets only the value, taken from valuesArr[valuesIndex]. A null array still triggers a
     * redraw.
     */
    public void updataDatas(int index, String[] valuesArr, int valuesIndex) {
        if (valuesArr != null) {
            dataModels[index].value = valuesArr[valuesIndex];
        }
        invalidate();
    }

    /**
     * One column: title may hold "#" line breaks, value is text that is parsed as a number when
     * drawn, and unit holds string resource ids whose count chooses the layout.
     */
    public static class DetailDataModel {
        public String title;
        public String value;
        public Integer[] unit;

        public DetailDataModel() {

        }

        public DetailDataModel(String title, String value, Integer... resIds) {
            this.title = title;
            this.value = value;
            this.unit = resIds;
        }

        public void setModel(String title, String value, Integer... resIds) {
            this.title = title;
            this.value = value;
            this.unit = resIds;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Integer[] getUnit() {
            return unit;
        }

        public void setUnit(Integer[] unit) {
            this.unit = unit;
        }

        @Override
        public String toString() {
            // The unit ids are resolved to their strings and joined without separators, and title,
            // value and unit are then appended without separators as well.
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < unit.length; i++) {
                String str = IdoApp.getString(unit[i]);
                buffer.append(str);
            }

            StringBuffer result = new StringBuffer();
            result.append("title=" + title);


            result.append("value=" + value);
            result.append("unit=" + buffer.toString());
            return result.toString();
        }
    }
}
