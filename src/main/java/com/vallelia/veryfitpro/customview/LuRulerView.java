package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 记录体重的刻度尺, 带一位小数: 一个单位分为 stepData 条线, 每 stepLineNum 条一个中刻度,
 * 整数处是大刻度。
 */
public class LuRulerView extends BaseRulerView {
    private String unit = "";
    private int luMin = 25;
    private int linesPerUnit = 10;
    private int midLines = 5;

    public LuRulerView(Context context) {
        super(context);
    }

    public LuRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param unit        单位
     * @param unitBig     不用
     * @param maxData     最大值
     * @param minData     最小值
     * @param stepData    一个单位的刻度线数
     * @param stepLineNum 中刻度间隔的线数
     */
    public void initData(String unit, String unitBig, int maxData, int minData, int stepData, int stepLineNum) {
        this.unit = unit == null ? "" : unit;
        luMin = minData;
        linesPerUnit = Math.max(1, stepData);
        midLines = Math.max(1, stepLineNum);
        // 以 "线" 为最小单位: 范围 (max - min) * linesPerUnit 条线
        initData(new String[]{this.unit}, (maxData - minData) * linesPerUnit + minData, minData, midLines, linesPerUnit, 1);
    }

    /**
     * @param value 选中值, 超出范围时停在两端
     */
    public void setData(float value) {
        setData(Math.round((value - luMin) * linesPerUnit));
    }

    /**
     * @return 选中值, 保留一位小数
     */
    public float getCenterData() {
        return Math.round((luMin + (float) getCurrentLine() / linesPerUnit) * 10) / 10f;
    }

    @Override
    protected boolean isBigLine(int i) {
        return i % linesPerUnit == 0;
    }

    @Override
    protected boolean isMidLine(int i) {
        return i % midLines == 0;
    }

    @Override
    protected String getLineLabel(int i) {
        return String.valueOf(luMin + i / linesPerUnit);
    }

    @Override
    protected String getCenterText() {
        return getCenterData() + " " + unit;
    }
}
