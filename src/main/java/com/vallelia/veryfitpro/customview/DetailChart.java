/*
 * Draws one page of a detail chart from a PageData: the title at top left, the legend
 * right-aligned at top right, dashed lines for the goal and reference values, and then either bars
 * or, on heart-rate pages, a polyline with dots, with a day number under each position. Every
 * element shares one vertical scale whose top is the largest of the goal, the reference value and
 * all dot values. setPageData only stores the page, the week/month/year mode and the page type;
 * the work happens in onDraw.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.veryfitpro.module.detail.PageTypeEnum;
import com.vallelia.veryfitpro.module.detail.WeekMonthYearEnum;

import java.util.ArrayList;

/**
 * 详情页顶部的一页图表: 标题, 每个点一根柱子 (心率为折线), 目标值或参考值的虚线, 图例。
 * 多个序列时 (睡眠: 总、深、浅) 第一个序列画整根柱子, 第二个从底部叠在上面。
 */
public class DetailChart extends View {
    /**
     * Index 0 colors the first series and the heart-rate line, and index 1 colors the second,
     * stacked series. onDraw draws at most two series, so the third color is not used there.
     */
    private static final int[] SERIES_COLORS = {0xCCFFFFFF, 0xFF5E35B1, 0xFF9575CD};
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int GOAL_COLOR = 0xFFFFEB3B;

    /**
     * 一页的数据
     */
    public static class PageData {
        /** 短标题, 如 08/05-08/11 */
        public String title;
        /** 带年份的标题 */
        public String allTitle;
        /** 目标值, 空串表示没有目标线 */
        public String goal;
        /** 参考线的值, 0 表示不画 */
        public int lineValue;
        /** 一个或多个序列, 每个序列按时间排列 */
        public ArrayList<ArrayList<Dot>> dots;
        /** 底部卡片的六个数值 */
        public String[] datas;
        /** 图例, 与序列一一对应 */
        public String[] symbols;
    }

    /**
     * 一个点
     */
    public static class Dot {
        /**
         * A value of 0 or less draws no bar or dot at that slot, but the slot still gets its date
         * label.
         */
        public int data;
        /** yyyyMMdd 或 yyyyMM */
        public String date;
    }

    private PageData pageData;
    private PageTypeEnum pageType = PageTypeEnum.SPORT;
    private WeekMonthYearEnum weekMonthYear = WeekMonthYearEnum.WEEK;
    private Paint barPaint;
    private Paint textPaint;
    private Paint goalPaint;
    /**
     * Shared by the heart-rate polyline and drawHorizontal, each of which resets it before use.
     */
    private Path path = new Path();

    public DetailChart(Context context) {
        this(context, null);
    }

    public DetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStrokeWidth(2 * density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        goalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        goalPaint.setColor(GOAL_COLOR);
        goalPaint.setStyle(Paint.Style.STROKE);
        goalPaint.setStrokeWidth(density);
        goalPaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
    }

    public void setPageData(PageData pageData, WeekMonthYearEnum weekMonthYear, PageTypeEnum pageType) {
        this.pageData = pageData;
        this.weekMonthYear = weekMonthYear;
        this.pageType = pageType;
        invalidate();
    }

    /**
     * Turns a null, empty or non-numeric string into 0 instead of throwing. A bad goal therefore
     * just hides the goal line, and a bad date gives the label "0".
     */
    private static int parse(String s) {
        try {
            return s == null || s.length() == 0 ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Labels a point with the number in the last two characters of its date, so a yyyyMMdd date
     * ending in 05 gives "5". In month mode only every fifth index and the last one are labelled;
     * with 30 points the labels fall at 0, 5, 10, 15, 20, 25 and 29.
     */
    private String label(Dot dot, int index, int count) {
        if (dot.date == null || dot.date.length() < 2) {
            return "";
        }
        if (weekMonthYear == WeekMonthYearEnum.MONTH && index % 5 != 0 && index != count - 1) {
            return "";
        }
        return String.valueOf(parse(dot.date.substring(dot.date.length() - 2)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageData == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // The plot area is inset 12 dp at each side, 36 dp at the top for the title and legend,
        // and 20 dp at the bottom for the labels.
        float left = getPaddingLeft() + 12 * density;
        float right = getWidth() - getPaddingRight() - 12 * density;
        float top = getPaddingTop() + 36 * density;
        float bottom = getHeight() - getPaddingBottom() - 20 * density;
        float chartHeight = bottom - top;
        if (right <= left || chartHeight <= 0) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(14 * density);
        if (pageData.title != null) {
            canvas.drawText(pageData.title, left, getPaddingTop() + 18 * density, textPaint);
        }
        textPaint.setTextSize(11 * density);
        if (pageData.symbols != null) {
            float x = right;
            textPaint.setTextAlign(Paint.Align.RIGHT);
            // The legend is laid out from the last symbol to the first. Each step moves x left by
            // the symbol's width plus 8 dp, so the symbols end up in their original order,
            // finishing at the right edge.
            for (int i = pageData.symbols.length - 1; i >= 0; i--) {
                String symbol = pageData.symbols[i];
                if (symbol == null) {
                    continue;
                }
                canvas.drawText(symbol, x, getPaddingTop() + 18 * density, textPaint);
                x -= textPaint.measureText(symbol) + 8 * density;
            }
        }
        textPaint.setTextAlign(Paint.Align.CENTER);

        ArrayList<ArrayList<Dot>> dots = pageData.dots;
        int goal = parse(pageData.goal);
        // The scale top starts from the goal and the reference value and grows to the largest dot.
        // It is then floored at 1 so the divisions below never divide by zero. With a goal of 8000
        // and a largest dot of 12000, the goal line sits two-thirds of the way up.
        int max = Math.max(goal, pageData.lineValue);
        int count = 0;
        if (dots != null) {
            for (ArrayList<Dot> series : dots) {
                if (series == null) {
                    continue;
                }
                // count is the length of the longest series, so the i-th point of every series
                // lands in the same slot.
                count = Math.max(count, series.size());
                for (Dot dot : series) {
                    max = Math.max(max, dot.data);
                }
            }
        }
        max = Math.max(1, max);
        if (goal > 0) {
            drawHorizontal(canvas, left, right, bottom - chartHeight * goal / max);
        }
        if (pageData.lineValue > 0) {
            drawHorizontal(canvas, left, right, bottom - chartHeight * pageData.lineValue / max);
        }
        if (count == 0) {
            return;
        }
        // Each point owns an equal slot, and bars are half a slot wide with a minimum of 1 px. A
        // 700 px width with 7 points gives 100 px slots, 50 px bars and centers at 50, 150, and so
        // on.
        float slot = (right - left) / count;
        float barWidth = Math.max(1, slot * 0.5f);
        barPaint.setStyle(Paint.Style.FILL);
        if (pageType == PageTypeEnum.HEARTRATE) {
            // Only the first series is drawn here. Points of 0 or less are skipped, so the line
            // joins the positive points across any gaps, and the first positive point starts the
            // path.
            ArrayList<Dot> series = dots.get(0);
            path.reset();
            boolean started = false;
            barPaint.setColor(SERIES_COLORS[0]);
            for (int i = 0; i < series.size(); i++) {
                Dot dot = series.get(i);
                float x = left + slot * (i + 0.5f);
                if (dot.data > 0) {
                    float y = bottom - chartHeight * dot.data / max;
                    if (!started) {
                        path.moveTo(x, y);
                        started = true;
                    } else {
                        path.lineTo(x, y);
                    }
                    canvas.drawCircle(x, y, 3 * density, barPaint);
                }
                canvas.drawText(label(dot, i, series.size()), x, bottom + 14 * density, textPaint);
            }
            barPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, barPaint);
            return;
        }
        // At most two series are drawn. The second is drawn after the first with a different
        // color, so its shorter bars cover the lower part of the first series' bars.
        int seriesToDraw = Math.min(dots.size(), 2);
        for (int s = 0; s < seriesToDraw; s++) {
            ArrayList<Dot> series = dots.get(s);
            if (series == null) {
                continue;
            }
            barPaint.setColor(SERIES_COLORS[s]);
            for (int i = 0; i < series.size(); i++) {
                Dot dot = series.get(i);
                float x = left + slot * (i + 0.5f);
                if (dot.data > 0) {
                    float h = chartHeight * dot.data / max;
                    canvas.drawRect(x - barWidth / 2, bottom - h, x + barWidth / 2, bottom, barPaint);
                }
                // Date labels come only from the first series, so they are not drawn twice.
                if (s == 0) {
                    canvas.drawText(label(dot, i, series.size()), x, bottom + 14 * density, textPaint);
                }
            }
        }
    }

    /**
     * Draws a full-width dashed line at y using the dash pattern of goalPaint.
     */
    private void drawHorizontal(Canvas canvas, float left, float right, float y) {
        path.reset();
        path.moveTo(left, y);
        path.lineTo(right, y);
        canvas.drawPath(path, goalPaint);
    }
}
