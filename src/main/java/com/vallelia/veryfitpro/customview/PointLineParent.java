/*
 * Stacks a PointLineView, which takes all leftover height, above a full-width "go to this day"
 * text button. The setters pass the type, data, selected index and scroll listener straight to the
 * PointLineView. The button is returned to the caller, which attaches its own click handling.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

import java.util.LinkedList;

/**
 * 首页日期弹窗的内容: 上面是按天的折线图 (PointLineView), 下面是 "去这一天" 按钮。
 */
public class PointLineParent extends LinearLayout {

    public enum PointLineTypeEnum {
        SPORT_TYPE, SLEEP_TYPE, HEART_TYPE
    }

    private PointLineView pointLineView;
    private TextView goToTheDayView;

    public PointLineParent(Context context) {
        this(context, null);
    }

    public PointLineParent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pointLineView = new PointLineView(context);
        // A height of 0 with weight 1 gives the chart all the height that is left after the button
        // is measured.
        addView(pointLineView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        goToTheDayView = new TextView(context);
        goToTheDayView.setText(R.string.views_go_to_the_day);
        goToTheDayView.setTextColor(getResources().getColor(R.color.white));
        goToTheDayView.setGravity(Gravity.CENTER);
        // This is 12 dp in pixels, so 36 px at density 3.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        goToTheDayView.setPadding(padding, padding, padding, padding);
        addView(goToTheDayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnDateScrollingLinstener(PointLineView.onDateScrolling listener) {
        pointLineView.setOnDateScrollingLinstener(listener);
    }

    /**
     * @return "去这一天" 按钮
     */
    public View getGoToTheDayView() {
        // No click listener is set on the button here, so the caller must add one.
        return goToTheDayView;
    }

    public void setType(PointLineTypeEnum type) {
        pointLineView.setType(type);
    }

    /**
     * @param datas 每天的值, 第 0 个是今天
     */
    public void setDatas(LinkedList<Integer> datas) {
        pointLineView.setDatas(datas);
    }

    public void setCurrentItem(int index) {
        pointLineView.setCurrentItem(index);
    }
}
