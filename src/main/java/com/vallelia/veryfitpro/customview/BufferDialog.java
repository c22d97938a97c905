/*
 * Builds a waiting dialog entirely in code: a vertical layout with a spinner above one line of
 * text. feedbackSuccess later hides the spinner and swaps the text for a success message, and the
 * dialog stays open until the caller dismisses it.
 */
package com.vallelia.veryfitpro.customview;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

/**
 * 发送中的等待框: 转圈加一行文字, feedbackSuccess 换成成功提示。不能点外部取消。
 */
public class BufferDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView messageView;

    public BufferDialog(Activity activity) {
        this(activity, activity.getString(R.string.views_buffer_loading));
    }

    public BufferDialog(Activity activity, String message) {
        super(activity);
        // With both flags off, neither the back key nor a tap outside closes the dialog, so only
        // an explicit dismiss from the caller removes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        float density = activity.getResources().getDisplayMetrics().density;
        // This is 20 dp in pixels. At density 2.0 it gives 40 px on every side of the layout, and
        // half of it, 20 px, goes above the text.
        int padding = Math.round(20 * density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(activity);
        content.addView(progressBar);
        messageView = new TextView(activity);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding / 2, 0, 0);
        content.addView(messageView);
        setContentView(content);
    }

    public boolean isShow() {
        return isShowing();
    }

    /**
     * 停止转圈, 显示发送成功
     */
    public void feedbackSuccess() {
        // GONE rather than INVISIBLE frees the spinner's space, so the centered layout leaves the
        // success text alone in the middle.
        progressBar.setVisibility(LinearLayout.GONE);
        messageView.setText(R.string.views_buffer_success);
    }
}
