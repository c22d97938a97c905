/*
 * Builds and shows two lazily created popups, a tips bubble and a highlight marker, which the
 * caller places by screen coordinates. Each init method inflates and measures its layout once and
 * stores the measured size. The matching show method uses that size to offset the popup from the
 * given point, and does nothing until init has run. Tapping a popup's content or outside it
 * dismisses it, and the listener passed at init is notified.
 */
package com.vallelia.veryfitpro.module.bind;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.R;

public class PopupWindowHelper {
    private PopupWindow mHighLightPop;
    private PopupWindow mTipsPop;

    /**
     * Measured popup sizes in pixels, zero until the matching init method runs.
     */
    int tipWidth;
    int tipHeigh;
    int hLwidth;
    int hLheigh;

    public void showAtLocationTipsPop(View parent, int x, int y) {
        if (mTipsPop == null) {
            return;
        }

        if (parent == null) {
            return;
        }

        // The tip is placed so its right edge sits at x: with tipWidth 300 and x 900, its left
        // edge lands at 600.
        mTipsPop.showAtLocation(parent, Gravity.NO_GRAVITY, x - tipWidth, y);
    }

    public void showAtLocationHighLightPop(View parent, int x, int y) {
        if (mHighLightPop == null) {
            return;
        }

        if (parent == null) {
            return;
        }

        // Centres the highlight on the point: a 200 by 100 popup at (500, 400) is drawn from (400,
        // 350).
        mHighLightPop.showAtLocation(parent, Gravity.NO_GRAVITY, x - hLwidth / 2, y - hLheigh / 2);
    }

    public boolean isShowPop() {
        if (mHighLightPop != null && mHighLightPop.isShowing()) {
            return true;
        }

        if (mTipsPop != null && mTipsPop.isShowing()) {
            return true;
        }

        return false;
    }

    public void dismissTipsPop() {
        dismiss(mTipsPop);
    }

    public void dismissHighLightPop() {
        dismiss(mHighLightPop);
    }

    public void dismiss(PopupWindow popupWindow) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Only the first call builds the popup, so a listener passed on later calls is ignored.
     */
    public void initTipsPop(Activity activity, PopupWindow.OnDismissListener onDismissListener) {
        if (mTipsPop == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.popuwindow_tips, null, false);

            TextView textView = (TextView) contentView.findViewById(R.id.textView);
            // Caps the text width at three quarters of the screen metrics' x value, so 1080 gives
            // 810 and long tips wrap.
            textView.setMaxWidth(ScreenUtil.getScreenMetrics(activity).x * 3 / 4);

            // AT_MOST 1000 lets the view wrap its content up to 1000 pixels each way; the result
            // becomes the popup's fixed size.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
            tipWidth = contentView.getMeasuredWidth();
            tipHeigh = contentView.getMeasuredHeight();
            mTipsPop = new PopupWindow(contentView, tipWidth, tipHeigh, true);
            // A transparent background is set so that touches outside the popup dismiss it along
            // with setOutsideTouchable.
            Drawable drawable = new ColorDrawable(0);
            mTipsPop.setBackgroundDrawable(drawable);
            mTipsPop.setOutsideTouchable(true);
            mTipsPop.setTouchable(true);
            mTipsPop.setOnDismissListener(onDismissListener);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTipsPop.dismiss();
                }
            });
        }
    }

    public void initHighLightPop(Activity activity, PopupWindow.OnDismissListener onDismissListener) {
        if (mHighLightPop == null) {

            View contentView = LayoutInflater.from(activity).inflate(R.layout.popuwindow_high_light, null, false);
            contentView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
            hLwidth = contentView.getMeasuredWidth();
            hLheigh = contentView.getMeasuredHeight();
            mHighLightPop = new PopupWindow(contentView, hLwidth, hLheigh, true);
            Drawable drawable = new ColorDrawable(0);
            mHighLightPop.setBackgroundDrawable(drawable);
            mHighLightPop.setOutsideTouchable(true);
            mHighLightPop.setTouchable(true);
            mHighLightPop.setOnDismissListener(onDismissListener);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHighLightPop.dismiss();
                }
            });
        }
    }
}
