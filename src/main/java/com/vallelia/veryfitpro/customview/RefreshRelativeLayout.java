/*
 * Pull-down refresh container: the header FreshView is hidden by giving this layout a negative top
 * padding equal to the header height, and a downward drag shrinks that padding toward zero.
 * Touches are intercepted only once a drag of more than MIN_SCROLL starts with the header fully
 * hidden; onTouchEvent then routes move and up events to handlerMove and handlerUp. Releasing at
 * zero padding calls the RefreshCallback, after which the host reports progress through syncData
 * and the end through onFinishUpdate, which collapses the header again. Inflation drives setup:
 * onFinishInflate runs init, which finds the children, offsets them for the status bar and caches
 * the header height.
 */
package com.vallelia.veryfitpro.customview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.util.DebugLog;

public class RefreshRelativeLayout extends RelativeLayout {

    /**
     * Drag distance in pixels that must be exceeded before the gesture is taken from the children.
     */
    private static final int MIN_SCROLL = 100;
    /**
     * Time in ms for a slide across the whole header height; shorter slides get a proportional
     * share.
     */
    private static final int DURATION = 500;
    private static final int OPEN_CLOSE_DURATION = 500;
    /**
     * Y of the last ACTION_DOWN, the origin for all drag distances; reset to 0 on up or cancel.
     */
    private float startY;

    @Bind(R.id.fresh_view)
    FreshView freshView;

    @Bind(R.id.link_state)
    ImageButton link_state;
    View fresh_kongview;

    private Handler updateHandler = new Handler();

    private int freshHeight;

    public RefreshRelativeLayout(Context context) {
        super(context);
    }

    public RefreshRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        init();
    }

    void initFreshView() {
        freshView = (FreshView) findViewById(R.id.fresh_view);
        // Copies the existing params and adds a top margin of the status bar height, so the header
        // sits below the status bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(freshView.getLayoutParams());
        layoutParams.setMargins(0, ScreenUtil.getStatusBarHeight(getResources()), 0, 0);
        freshView.setLayoutParams(layoutParams);
    }

    void initEmptyView() {
        fresh_kongview = findViewById(R.id.fresh_kongview);
        // The spacer's height is set to the status bar height; handlerMove and stopAnim later
        // animate it to y55.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(fresh_kongview.getLayoutParams());
        layoutParams.height = ScreenUtil.getStatusBarHeight(getResources());
        fresh_kongview.setLayoutParams(layoutParams);
    }

    private void init() {

        initFreshView();

        initEmptyView();

        link_state = (ImageButton) findViewById(R.id.link_state);

        // Measured height is 0 until layout has run, so the read is posted to run later instead of
        // being done here.
        post(new Runnable() {
            @Override
            public void run() {
                freshHeight = freshView.getMeasuredHeight();
            }
        });

    }

    /**
     * Uses the cached height, else the current measured height, else the y123 dimension, so the
     * result is not 0 even before the first layout.
     */
    public int getFreshViewHeight() {
        if (freshHeight == 0 && freshView != null) {
            freshHeight = freshView.getMeasuredHeight();
        }
        if (freshHeight == 0) {
            freshHeight = Math.round(getResources().getDimension(R.dimen.y123));
        }
        return freshHeight;
    }

    private void setPaddingTop(int dy) {
        setPadding(getPaddingLeft(), dy, getPaddingRight(), getPaddingBottom());
        invalidate();

    }

    boolean isFreshViewVisiable() {
        return getPaddingTop() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepts only when the finger has moved down more than MIN_SCROLL and the
                // header is fully hidden, so children keep ordinary scrolls and upward moves.
                if (ev.getY() - startY > MIN_SCROLL && getPaddingTop() == -getFreshViewHeight()) {
                    intercept = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startY = 0;
                break;
        }

        return intercept;
    }


    void handlerMove(MotionEvent event, int top) {

        // Extra offset: the header only starts to appear after the drag exceeds its own height
        // plus 100 px.
        int min = -100;

        // Top padding follows the drag, clamped between fully hidden and fully shown
        setPaddingTop(Math.max(-getFreshViewHeight(), Math.min(0, ((int) (event.getY() - startY)) - getFreshViewHeight() + min)));
        // top is the padding read before this move was applied, so the spacer and header state
        // follow the previous position.
        if (top < 0) {
            fresh_kongview.setVisibility(View.VISIBLE);
            // The spacer grows from 0 to y55 over OPEN_CLOSE_DURATION; a new animator is started
            // on every move event while top is negative.
            ValueAnimator animator = ValueAnimator.ofInt(0, Math.round(getResources().getDimension(R.dimen.y55)));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int AnimatedValue = (int) animation.getAnimatedValue();
                    fresh_kongview.getLayoutParams().height = AnimatedValue;
                    fresh_kongview.requestLayout();
                }
            });
            animator.setDuration(OPEN_CLOSE_DURATION).start();
            freshView.setState(1);
        } else if (top >= 0) {
            freshView.setState(2);
            fresh_kongview.setVisibility(View.GONE);
        }
    }

    /**
     * 处理手势离开屏幕的逻辑
     */
    void handlerUp(int top) {
        // A partly opened header slides back to hidden; once fully open (padding clamped at 0) the
        // refresh callback runs instead.
        if (top < 0 && top > -getFreshViewHeight()) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "paddingTop", top, -getFreshViewHeight());
            // Duration is proportional to the distance left, e.g. height 200 and top -50 give 500
            // / 200 * 50 = 125 ms.
            objectAnimator.setDuration((long) (DURATION / (float) getFreshViewHeight() * -top)).start();
        } else if (top >= 0) {
            LogUtil.dAndSave("主页下拉....", Constants.SYCN_PATH);
            if (callback != null) {
                callback.refresh();
            }
        }

    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the header is fully shown in state 3 (the state syncData sets with a progress
        // value), touches are not consumed, so dragging cannot disturb a running sync.
        if(freshView.getState()==3&&isShowFreshView()){
            return false;
        }


        int top = getPaddingTop();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                handlerMove(event, top);
                break;
            }
            case MotionEvent.ACTION_UP: {
                handlerUp(top);
                break;
            }
            default:
                break;
        }

        // Every other event is consumed so that the rest of the gesture keeps arriving here.
        return true;
    }

    public boolean isShowFreshView(){
        boolean isSynchStatr=getPaddingTop()==0;
        DebugLog.d("isSynchStatr:"+isSynchStatr);
        return isSynchStatr;
    }

    private void stopAnim() {
        DebugLog.d("stopAnim........"+getFreshViewHeight());

        // Only a fully shown header is collapsed; at any other padding nothing happens.
        if (getPaddingTop() == 0){
            // Collapses to the y123 dimension rather than getFreshViewHeight, both over
            // OPEN_CLOSE_DURATION, while the spacer grows to y55 at the same time.
            ValueAnimator collapseAnimator =ValueAnimator.ofInt(0,-Math.round(getResources().getDimension(R.dimen.y123)));
            collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setPaddingTop((int) animation.getAnimatedValue());
                }
            });
            collapseAnimator.setDuration(OPEN_CLOSE_DURATION).start();
            DebugLog.d("objectAnimator start........");
            fresh_kongview.setVisibility(View.VISIBLE);
            ValueAnimator animator = ValueAnimator.ofInt(0, Math.round(getResources().getDimension(R.dimen.y55)));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int AnimatedValue = (int) animation.getAnimatedValue();
                    fresh_kongview.getLayoutParams().height = AnimatedValue;
                    fresh_kongview.requestLayout();
                }
            });
            animator.setDuration(OPEN_CLOSE_DURATION).start();
        }
    }

    public void onFinishUpdate(boolean isSuccess) {
        DebugLog.d("onFinishUpdate.........isSuccess:"+isSuccess);
        // Drops every pending message and runnable on updateHandler before the final state is
        // shown.
        updateHandler.removeCallbacksAndMessages(null);
        // State 4 on success and 5 on failure, set before the collapse starts.
        setFreshViewState(isSuccess ? 4 : 5);
        stopAnim();
    }

    public void setFreshViewState(int  state){
        freshView.setState(state);
    }

    public void setFreshViewVisiable() {
        setPaddingTop(0);
    }

    public void setFreshViewVisiable(boolean isShow) {
        if(!isShow){
            stopAnim();
        }else{
            setPaddingTop(0);
        }
    }

    public void setFreshViewinVisiable() {
        // Hides the header at once without animation by moving it up by its full height.
        setPaddingTop(-getFreshViewHeight());
    }

    public void setLinkState(boolean isLinked) {
        link_state.setImageResource(isLinked ? R.drawable.link_state : R.drawable.unlink_state);
    }

    public void syncData(int progress) {
        // Values above 100 are capped to 100; values below 0 are passed on unchanged.
        if (progress >= 100) {
            progress = 100;
        }
        freshView.setState(3, progress);
    }

    public void startSyn(){

    }

    private RefreshCallback callback;

    public RefreshCallback getCallback() {
        return callback;
    }

    public void setCallback(RefreshCallback callback) {
        this.callback = callback;
    }

    public interface RefreshCallback{
        void refresh();
    }
}
