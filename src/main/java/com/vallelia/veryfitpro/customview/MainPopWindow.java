/*
 * Shows a full-width popup, one third of the screen high, holding a PointLineParent chart that
 * reports date scrolling to the listener passed in. Callers choose sport, sleep or heart either by
 * enum or by the numbers 1 to 3 through setDatas. setDatas stores the list, then sets the chart's
 * type, background, data and current item, in that order. Clicks on the chart's go-to-the-day view
 * can be forwarded to a caller's listener.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.vallelia.veryfitpro.R;

import java.util.LinkedList;

public class MainPopWindow extends PopupWindow {
    private View view;
    private PointLineParent pointLineParent;
    private PointLineView.onDateScrolling selectLinstener;
    /**
     * Starts empty. Each setDatas call replaces it with the caller's list object, and that list is
     * what the chart receives.
     */
    private LinkedList<Integer> datas = new LinkedList<Integer>();

    public MainPopWindow(Activity context,PointLineView.onDateScrolling selectLinstener) {
        super(context);
        this.selectLinstener = selectLinstener;
        view = View.inflate(context,R.layout.popwindow_main,null);
        //获取屏幕的高度
        int windowsHeight = context.getWindowManager().getDefaultDisplay().getHeight();
        setContentView(view);
        //设置dialog的宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // On a 1920-pixel-high display this gives 640 pixels. Integer division drops any
        // remainder.
        setHeight(windowsHeight/3);
        // Must run after the layout is inflated and selectLinstener is assigned, because initView
        // looks up the chart inside view and hands it that listener.
        initView();

        setOutsideTouchable(true);
        setFocusable(true);
        // Together with outside-touchable and focusable, a non-null background lets touches
        // outside the popup and the back key dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     *         type 为 1 设置的是运动，为2 设置的是睡眠，为3设置的是心率
     *         currentPosition 设置显示的哪一个界面
     */

    private void initView(){
        pointLineParent = (PointLineParent) view.findViewById(R.id.main_pointLineParent);
        pointLineParent.setOnDateScrollingLinstener(selectLinstener);
    }

    public void setDatas(PointLineParent.PointLineTypeEnum plte, LinkedList<Integer> datas, int currentPosition){
        this.datas = datas;
        setPointLineData(plte,currentPosition);
    }
    /**
     * The numeric form of setDatas, where 1 means sport, 2 sleep and 3 heart rate.
     */
    public void setDatas(int type, LinkedList<Integer> datas, int currentPosition){
        this.datas = datas;
        setPointLineData(type,currentPosition);
    }

    /**
     * Wraps the caller's listener and calls it on every click without a null check, so listener
     * must not be null.
     */
    public void setGoToTheDayOnClicKListener(final View.OnClickListener listener){
        pointLineParent.getGoToTheDayView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }


    private void setPointLineData(PointLineParent.PointLineTypeEnum plte,int currentPosition){
        pointLineParent.setType(plte);
        if (plte == PointLineParent.PointLineTypeEnum.SPORT_TYPE) {
            pointLineParent.setType(PointLineParent.PointLineTypeEnum.SPORT_TYPE);
            pointLineParent.setBackgroundResource(R.drawable.sport_bg);
        } else if (plte == PointLineParent.PointLineTypeEnum.SLEEP_TYPE) {
            pointLineParent.setBackgroundResource(R.drawable.sleep_bg);
        } else if(plte == PointLineParent.PointLineTypeEnum.HEART_TYPE) {
            pointLineParent.setBackgroundResource(R.drawable.heart_lp_bg);
        }
        // Data is set before the current item, so currentPosition is applied to the new list.
        pointLineParent.setDatas(datas);
        pointLineParent.setCurrentItem(currentPosition);
    }
    /**
     * Any type other than 1, 2 or 3 falls back to SPORT_TYPE but leaves the chart's existing
     * background unchanged.
     */
    private void setPointLineData(int type,int currentPosition){
        PointLineParent.PointLineTypeEnum plte = PointLineParent.PointLineTypeEnum.SPORT_TYPE;
        if(type == 1){
            plte = PointLineParent.PointLineTypeEnum.SPORT_TYPE;
            pointLineParent.setType(PointLineParent.PointLineTypeEnum.SPORT_TYPE);
            pointLineParent.setBackgroundResource(R.drawable.sport_bg);
        }else if(type == 2){
            plte = PointLineParent.PointLineTypeEnum.SLEEP_TYPE;
            pointLineParent.setBackgroundResource(R.drawable.sleep_bg);
        }else if(type == 3){
            plte = PointLineParent.PointLineTypeEnum.HEART_TYPE;
            pointLineParent.setBackgroundResource(R.drawable.heart_lp_bg);
        }
        pointLineParent.setType(plte);
        pointLineParent.setDatas(datas);
        pointLineParent.setCurrentItem(currentPosition);
    }
}
