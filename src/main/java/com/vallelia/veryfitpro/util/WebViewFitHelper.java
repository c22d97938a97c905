/*
 * Resizes an Activity's content view so it fits the visible window area when the soft keyboard
 * opens or closes. assistActivity must run after the content view is set, because the constructor
 * takes child 0 of the content frame. The layout listener keeps the helper instance alive and
 * calls possiblyResizeChildOfContent on every global layout.
 */
package com.vallelia.veryfitpro.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class WebViewFitHelper {
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always applies a height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity) {
        new WebViewFitHelper(activity);
    }

    private WebViewFitHelper(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);

        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new
                                                                                ViewTreeObserver.OnGlobalLayoutListener() {
                                                                                    public void onGlobalLayout() {
                                                                                        possiblyResizeChildOfContent();
                                                                                    }
                                                                                });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
                .getLayoutParams();
    }

    //根据可用高度调整内容高度
    private void possiblyResizeChildOfContent() {
        // Example: with a root height of 2000 and a visible height of 1200, the difference of 800
        // exceeds 500, so the height becomes 1200. A visible height of 1900 (a 100 difference)
        // restores the full 2000.
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView()
                    .getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                //键盘出现
                frameLayoutParams.height = usableHeightSansKeyboard
                        - heightDifference;
            } else {
                //键盘消失
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            // Remembered so layout passes with an unchanged visible height do nothing.
            usableHeightPrevious = usableHeightNow;
        }
    }


    //获取可用高度
    private int computeUsableHeight() {
        Rect r = new Rect();
        //获取当前窗口实际的可见区域
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Height of the visible frame, which shrinks while the soft keyboard covers the window.
        return r.bottom - r.top;
    }

}
