/*
 * Shows one line of text for the state of the pull-to-sync header. The state code picks a string
 * resource, and the syncing state formats the stored progress into its text. Any unknown state
 * code clears the text.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

/**
 * 首页下拉同步的头部, 按状态显示一行提示:
 * 1 下拉同步, 2 松开同步, 3 同步中 (带百分比), 4 同步成功, 5 同步失败, 7 连接中。
 */
public class FreshView extends TextView {
    public static final int STATE_PULL = 1;
    public static final int STATE_RELEASE = 2;
    public static final int STATE_SYNCING = 3;
    public static final int STATE_SUCCESS = 4;
    public static final int STATE_FAILED = 5;
    public static final int STATE_CONNECTING = 7;

    private int state = STATE_PULL;
    private int progress;

    public FreshView(Context context) {
        this(context, null);
    }

    public FreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // A default minimum height is applied only when the layout did not set one.
        if (getMinHeight() <= 0) {
            setMinHeight(Math.round(getResources().getDimension(R.dimen.y123)));
        }
        // Shows the pull text from the start, because state begins as STATE_PULL.
        showState();
    }

    public void setState(int state) {
        this.state = state;
        showState();
    }

    /**
     * @param progress 同步进度 0..100, 只在状态 3 显示
     */
    public void setState(int state, int progress) {
        // The progress is stored before the redraw so showState formats the new value. Calling
        // setState(int) alone keeps the last stored progress.
        this.progress = progress;
        setState(state);
    }

    public int getState() {
        return state;
    }

    private void showState() {
        switch (state) {
            case STATE_PULL:
                setText(R.string.views_fresh_pull);
                break;
            case STATE_RELEASE:
                setText(R.string.views_fresh_release);
                break;
            case STATE_SYNCING:
                // The progress is passed as a format argument to the syncing string.
                setText(getResources().getString(R.string.views_fresh_syncing, progress));
                break;
            case STATE_SUCCESS:
                setText(R.string.views_fresh_success);
                break;
            case STATE_FAILED:
                setText(R.string.views_fresh_failed);
                break;
            case STATE_CONNECTING:
                setText(R.string.views_fresh_connecting);
                break;
            default:
                setText("");
                break;
        }
    }
}
