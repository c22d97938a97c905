/*
 * A settings row made of a title, a CustomToggleButton, a progress spinner and a bottom line. A
 * tap on the row is forwarded to the button's performClick while the button is enabled. Every flip
 * of the button reaches OnToggleListener along with this row. initStauts records a baseline that
 * isChange compares against the button's current state, and setOpen and initStauts go through
 * setSwitchState, so neither calls a listener.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

/**
 * 设置行: 标题加一个开关。点击开关或整行都会切换并回调 OnToggleListener;
 * setOpen / initStauts 只改状态, 不回调。initStauts 记下初始状态, isChange 与之比较。
 */
public class ItemToggleLayout extends RelativeLayout {
    private TextView lableView;
    private CustomToggleButton toggleButton;
    private ProgressBar progressBar;
    private View bottomLine;
    private OnToggleListener onToggleListener;
    /**
     * The baseline state, which stays false until initStauts is called.
     */
    private boolean initStatus;

    public ItemToggleLayout(Context context) {
        this(context, null);
    }

    public ItemToggleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_item_toggle_layout, this, true);
        lableView = (TextView) findViewById(R.id.item_toggle_lable);
        toggleButton = (CustomToggleButton) findViewById(R.id.item_toggle_button);
        progressBar = (ProgressBar) findViewById(R.id.item_toggle_progress);
        bottomLine = findViewById(R.id.item_toggle_bottom_line);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemToggleLayout);
        String lable = a.getString(R.styleable.ItemToggleLayout_itl_lable);
        // The title text from the layout is replaced only when the attribute is present.
        if (lable != null) {
            lableView.setText(lable);
        }
        a.recycle();

        // The button's listener runs after each flip and forwards it. onToggleListener is read at
        // call time, so it can be set after construction.
        toggleButton.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isSwitchOn) {
                if (onToggleListener != null) {
                    onToggleListener.onToggle(ItemToggleLayout.this, isSwitchOn);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the button is disabled, a tap on the row does nothing, so the row cannot
                // flip a disabled switch.
                if (toggleButton.isEnabled()) {
                    toggleButton.performClick();
                }
            }
        });
    }

    public interface OnToggleListener {
        /**
         * @param layout 被切换的行
         * @param isOpen 切换后的状态
         */
        void onToggle(ItemToggleLayout layout, boolean isOpen);
    }

    public void setOnToggleListener(OnToggleListener onToggleListener) {
        this.onToggleListener = onToggleListener;
    }

    /**
     * 设置开关状态, 不回调监听
     */
    public void setOpen(boolean open) {
        toggleButton.setSwitchState(open);
    }

    /**
     * 设置初始状态, isChange 与它比较
     */
    public void initStauts(boolean open) {
        initStatus = open;
        setOpen(open);
    }

    /**
     * @return 当前状态与 initStauts 设的状态不同
     */
    public boolean isChange() {
        // After initStauts(true), one tap makes the state false, so this returns true. A second
        // tap brings the state back to true, so it returns false.
        return toggleButton.getSwitchState() != initStatus;
    }

    public void setHasBottomLine(boolean hasBottomLine) {
        bottomLine.setVisibility(hasBottomLine ? VISIBLE : GONE);
    }

    /**
     * 隐藏等待圈
     */
    public void cancelProgressBar() {
        progressBar.setVisibility(GONE);
    }
}
