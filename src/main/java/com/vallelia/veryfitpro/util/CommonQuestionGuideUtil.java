/*
 * Shows a guide over a labelled item: a highlight popup centred on the item's text view, a tips
 * popup directly above it, and the given layout made visible while they are shown. There is one
 * lazily created instance. Its popups are built on the first show and reused after that, while
 * mActivity and mLayout are replaced on every call. Dismissing either popup closes the other and
 * hides the layout. Each show writes false under the "isFirstInMyselfFragment" key through
 * SPUtils.
 */
package com.vallelia.veryfitpro.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemLableValue;

public class CommonQuestionGuideUtil {
    /**
     * These hold the activity and layout from the latest showPopWindow call; the dismiss listeners
     * read mLayout when they run, so they hide the most recent layout.
     */
    Activity mActivity;
    View mLayout;
    private PopupWindow mHighLightPop;
    private PopupWindow mTipsPop;
    /**
     * These are measured sizes, set once when each popup is built and then used to place the
     * popups.
     */
    private int hLHeigh;
    private int hLWidth;
    private int tipHeigh;
    private int tipWidth;
    static CommonQuestionGuideUtil instance;

    /**
     * The instance is created on the first call; later calls return the same object together with
     * its already built popups.
     */
    public static CommonQuestionGuideUtil getInstance(){
        if(instance==null){
            instance=new CommonQuestionGuideUtil();
        }
        return instance;
    }

    private CommonQuestionGuideUtil(){

    }
    public void showPopWindow(Activity activity, View layout, ItemLableValue itemLableValue) {
        mActivity=activity;
        mLayout = layout;
        mLayout.setVisibility(View.VISIBLE);
        // The popups must be created before placement because hLHeigh and tipHeigh are filled in
        // only during creation. Because each popup is inflated only while its field is null, its
        // views come from the activity passed on the first call.
        createHighLightPop();
        createTipsPop();
        View tv=itemLableValue.getTextView();
        final int[] location=new int[2];
        // getLocationOnScreen writes into the same array right after, so the placement uses screen
        // coordinates.
        tv.getLocationInWindow(location);
        tv.getLocationOnScreen(location);
        DebugLog.d("location====> " + location[0]+" ;"+location[1]);
        // Centres the highlight vertically on the text view: with the top at 800, a text height of
        // 60 and a highlight height of 100, y is 800 + 30 - 50 = 780.
        mHighLightPop.showAtLocation(tv, Gravity.NO_GRAVITY,
                location[0],location[1] + tv.getHeight() / 2 - hLHeigh / 2);

        // The tips popup sits directly on top of the highlight; with the figures above and a tips
        // height of 150, y is 780 - 150 = 630.
        mTipsPop.showAtLocation(tv,Gravity.NO_GRAVITY,
                location[0],location[1] + tv.getHeight() / 2 - hLHeigh / 2 - tipHeigh);

        //设置为不是第一次，即不显示
        SPUtils.put("isFirstInMyselfFragment",false);
    }

    private void createTipsPop() {
        if(mTipsPop==null){
            View mTipsView = LayoutInflater.from(mActivity).inflate(R.layout.popuwindow_tips, null, false);
            TextView textView=mTipsView.findViewById(R.id.textView);
            textView.setText(R.string.faq_tips);
            // The text width is capped at three quarters of the screen width. The view is measured
            // with AT_MOST 1000 px on both axes, so its size wraps its content but never exceeds
            // 1000 px.
            textView.setMaxWidth(ScreenUtil.getScreenMetrics(mActivity).x*3/4);
            textView.setBackground(mActivity.getResources().getDrawable(R.drawable.pop_bg_down));
            mTipsView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
            tipHeigh=mTipsView.getMeasuredHeight();
            tipWidth=mTipsView.getMeasuredWidth();
            // Created focusable, with a transparent background and outside touches enabled, so a
            // tap outside the popup dismisses it.
            mTipsPop=new PopupWindow(mTipsView,tipWidth,tipHeigh,true);
            mTipsPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mTipsPop.setOutsideTouchable(true);
            mTipsPop.setTouchable(true);
            // Dismissing the tips popup also dismisses the highlight and hides the layout; the
            // highlight's listener does the reverse, so the two popups always close together.
            mTipsPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mHighLightPop.dismiss();
                    mLayout.setVisibility(View.GONE);
                }
            });
            // Tapping the tips view dismisses it, which through the listener above closes the
            // whole guide.
            mTipsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTipsPop.dismiss();
                }
            });
        }


    }

    private void createHighLightPop() {
        if(mHighLightPop==null){
            View mHighLightView = LayoutInflater.from(mActivity).inflate(R.layout.popuwindow_high_light, null, false);
            TextView tv_str=mHighLightView.findViewById(R.id.tv_str);
            tv_str.setText(R.string.mine_faq);
            tv_str.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_bg));
            // Measured the same way as the tips view; the resulting height feeds the centring
            // offset in showPopWindow.
            mHighLightView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
            hLHeigh=mHighLightView.getMeasuredHeight();
            hLWidth=mHighLightView.getMeasuredWidth();

            mHighLightPop=new PopupWindow(mHighLightView,hLWidth,hLHeigh,true);
            mHighLightPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mHighLightPop.setOutsideTouchable(true);
            mHighLightPop.setTouchable(true);
            mHighLightPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mTipsPop.dismiss();
                    mLayout.setVisibility(View.GONE);
                }
            });
            // Tapping the highlight dismisses it, and its dismiss listener then closes the tips
            // popup as well.
            mHighLightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHighLightPop.dismiss();
                }
            });

        }

    }

}
