/*
 * Shows a bottom-anchored dialog with three wheel pickers that spans the screen width, and reports
 * the chosen values to a listener. Callers get the wheels through the getters to fill them, and
 * can set a start offset for each wheel. When the set button is pressed, each wheel's current
 * index plus its offset goes to the listener, and the dialog closes. The cancel button closes the
 * dialog without calling the listener.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.wheel.NewWheelView;

public class WheelViewDialog extends Dialog {
    private OnSelectClick onSelectClick;
    /**
     * Each offset is added to its wheel's zero-based index when the result is reported. The
     * offsets default to 0, so without a setter call the raw index is passed.
     */
    private int startOffset1;
    private int startOffset2;
    private int startOffset3;

    public void setOnSelectClick(OnSelectClick onSelectClick) {
        this.onSelectClick = onSelectClick;
    }

    NewWheelView wv_1;
    NewWheelView wv_2;
    NewWheelView wv_3;

    public WheelViewDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor runs init(), so the layout and wheel fields are set only when the
     * dialog is built this way.
     */
    public WheelViewDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public NewWheelView getWv_1() {
        return wv_1;
    }

    public NewWheelView getWv_2() {
        return wv_2;
    }

    public NewWheelView getWv_3() {
        return wv_3;
    }

    public void setStartOffset1(int startOffset1) {
        this.startOffset1 = startOffset1;
    }

    public void setStartOffset2(int startOffset2) {
        this.startOffset2 = startOffset2;
    }

    public void setStartOffset3(int startOffset3) {
        this.startOffset3 = startOffset3;
    }

    private void init() {
        setContentView(R.layout.dialog_wheelviews);
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(true);
        // Setting the window's width attribute to the screen width makes the bottom sheet span
        // edge to edge.
        getWindow().getAttributes().width = ScreenUtil.getScreenWidth(getContext());
        wv_1 = (NewWheelView) findViewById(R.id.wv_1);
        wv_2 = (NewWheelView) findViewById(R.id.wv_2);
        wv_3 = (NewWheelView) findViewById(R.id.wv_3);
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onSelectClick) {
                    // For example, if wv_2 sits at index 5 and startOffset2 is 1, the listener
                    // receives 6 as its second value.
                    onSelectClick.onSelect(wv_1.getCurrentItem() + startOffset1, wv_2.getCurrentItem() + startOffset2, wv_3.getCurrentItem() + startOffset3);
                }
                dismiss();
            }
        });
    }

    /**
     * Receives the three offset-adjusted values in wheel order.
     */
    public interface OnSelectClick {
        void onSelect(int one, int two, int three);
    }
}
